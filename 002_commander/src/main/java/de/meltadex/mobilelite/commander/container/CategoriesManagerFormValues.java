/*
 * Keeps a list of categories and the chosen entry with its index for a management form. The
 * constructor calls init. init and initTempValues are identical: each clears the selection to null
 * and Constants.ORDER_ITEM_UNSELECTED and reloads the list from CategoriesModul.getAllCategories.
 */
package de.meltadex.mobilelite.commander.container;

import de.meltadex.mobilelite.commander.bean.Categorie;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.modul.CategoriesModul;

import java.util.Vector;

public class CategoriesManagerFormValues {

	public Categorie selectedCategorieItem;
	public int selectedCategorieItemIndex;
	public Vector<Categorie> categoriesItemsList;
	
	
	public CategoriesManagerFormValues() {
		
		init();
		
	}
	
	
	public void init() {

		selectedCategorieItem = null;
		selectedCategorieItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		categoriesItemsList = CategoriesModul.getAllCategories();	
		
	}
	
	
	public void initTempValues() {

		selectedCategorieItem = null; 
		selectedCategorieItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		categoriesItemsList = CategoriesModul.getAllCategories();	

	}
	
	
}
