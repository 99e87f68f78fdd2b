/*
 * Describes one product category by id, name, colour string, sort index and a notPrintSaldo flag,
 * and writes itself as a CSV row with a matching header. toCSV and getCSVFieldsName emit the same
 * four columns in the same order.
 */
package de.meltadex.mobilelite.commander.bean;

import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.interfaces.ToCSV;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.io.Serializable;

public class Categorie implements Serializable, ToCSV {

	private static final String LOG_TAG = Categorie.class.getSimpleName();
	private static final long serialVersionUID = 5L;

	/**
	 * Category modes for foods and drinks; this class stores no mode field of its own.
	 */
	public static final int CATEGORIE_FOODS_MODE = 1;
	public static final int CATEGORIE_DRINKS_MODE = 2;

	private String categorieName = "";
	private String categorieColor = "";
	private int categorieSortIndex;

	private int CategorieId = 0;
	private boolean notPrintSaldo;

	/**
	 * Name and colour start as empty strings rather than null, so a fresh object writes empty
	 * columns in toCSV.
	 */
	public Categorie() {
		categorieName = "";
		categorieColor = "";
		categorieSortIndex = 0;
		notPrintSaldo = false;
	}

	public int getCategorieId() {
		return this.CategorieId;

	}

	public void setCategorieId(int categorieId) {
		this.CategorieId = categorieId;
	}

	public String getCategorieName() {
		return this.categorieName;

	}

	public void setCategorieName(String categorieName) {
		this.categorieName = categorieName;
	}

	public String getCategorieColor() {
		return this.categorieColor;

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

	@Override
	public String toString() {
		return "Categorie [CategorieId=" + CategorieId + ", categorieName=" + categorieName + ", categorieColor=" + categorieColor + ", categorieSortIndex=" + categorieSortIndex + ", notPrintSaldo=" + notPrintSaldo + "]";
	}
	
	/**
	 * Row of id, name with umlauts replaced, colour and sort index, each followed by the
	 * separator; notPrintSaldo is not exported, and no line end is added, unlike the header.
	 */
	@Override 
	public String toCSV(){
		
		String CSV= "";
		String CSV_Separater = Constants.CSV_SEPARATER;
		String CSV_LINE_END = Constants.LINE_END;
		
		CSV = CategorieId +CSV_Separater;
		CSV = CSV + StringsUtil.replaceUmlauts(categorieName) + CSV_Separater; 
		CSV = CSV + categorieColor + CSV_Separater; 
		CSV = CSV + categorieSortIndex + CSV_Separater; 
		return CSV;
	}
	
	/**
	 * Header names in the row's column order; the line end follows the last separator.
	 */
	@Override 
	public String getCSVFieldsName(){
		
		String CSVFieldsNames= "";
		String CSV_Separater = Constants.CSV_SEPARATER;
		String CSV_LINE_END = Constants.LINE_END;
		
		
		CSVFieldsNames = "ID" +CSV_Separater;
		CSVFieldsNames = CSVFieldsNames + "Catname" +CSV_Separater;
		CSVFieldsNames = CSVFieldsNames + "CatColor" +CSV_Separater;
		CSVFieldsNames = CSVFieldsNames + "SortID" +CSV_Separater;
		CSVFieldsNames = CSVFieldsNames +CSV_LINE_END;
		
		return CSVFieldsNames;
	}
	
	
}
