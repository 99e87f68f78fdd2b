/*
 * Holds one product category: its ID, name, color text, sort index and notPrintSaldo flag,
 * alongside two mode constants for foods and drinks.
 */
package de.meltadex.mobilelite.bean;

import java.io.Serializable;

//Categorie
public class Categorie implements Serializable {
	
	// ----------------------------------------------------------
	private static final String LOG_TAG = "Categorie";
	
	private static final boolean PRINT_LOG = false;
	
	/**
	 * Field serialVersionUID
	 */
	private static final long serialVersionUID = 5L;
	
	// ----------------------------------------------------------
	private int CategorieId;
	private String categorieName;
	private String categorieColor;
	/**
	 * The sort index is stored as given, with no range check.
	 */
	private int categorieSortIndex;
	private boolean notPrintSaldo;
	
	// --- Categorie Mode -------------------------------------------------------
	public static final int CATEGORIE_FOODS_MODE = 1;
	public static final int CATEGORIE_DRINKS_MODE = 2;

	
	
    public Categorie() {
        super();
        // The constructor leaves no field null: strings start empty and the ID and sort index
        // start at 0, so toString and the getters work before any setter is called.
        CategorieId 		= 0;
		categorieName 		= "";
		categorieColor 		= "";
		categorieSortIndex 	= 0;
		notPrintSaldo		= false;
 	}

    
	// == Getter and Setter ===============================================
	public int getCategorieId() {
		return CategorieId;
	}

	public void setCategorieId(int categorieID) {
		CategorieId = categorieID;
	}

	public String getCategorieName() {
		return categorieName;
	}

	public void setCategorieName(String categorieName) {
		this.categorieName = categorieName;
	}

	public String getCategorieColor() {
		return categorieColor;
	}

	public void setCategorieColor(String categorieColor) {
		this.categorieColor = categorieColor;
	}

	public int getCategorieSortIndex() {
		return categorieSortIndex;
	}

	public void setCategorieSortIndex(int categorieSortIndex) {
		this.categorieSortIndex = categorieSortIndex;
	}
	
	
	public boolean isNotPrintSaldo() {
		return notPrintSaldo;
	}


	public void setNotPrintSaldo(boolean notPrintSaldo) {
		this.notPrintSaldo = notPrintSaldo;
	}


	// -----------------------------------------------------------------
	public String toString() {
		// Prints every field, including notPrintSaldo, in declaration order.
		return "Categorie [CategorieId=" + CategorieId
				+ ", categorieName=" + categorieName + ", categorieColor="
				+ categorieColor + ", categorieSortIndex="
				+ categorieSortIndex + ", notPrintSaldo=" + notPrintSaldo + "]";
	}



}
