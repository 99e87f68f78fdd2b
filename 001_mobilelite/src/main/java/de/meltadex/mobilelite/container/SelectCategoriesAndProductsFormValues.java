/*
 * Holds paging and category selection for the category and product picker. init computes the
 * category page count from Constants.CATEGORIE_BUTTONS_DIALOG_COUNT, and initTempValues resets
 * selection and scroll pages but keeps that count. Unlike in MainActivityFormValues,
 * selectedCategorieId here belongs to each instance.
 */
package de.meltadex.mobilelite.container;

import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.modul.CategoriesModul;

public class SelectCategoriesAndProductsFormValues {
			
	public int categoriesScrollPage   = 1;
	public int productsScrollPage     = 1;
	
	public int categorieItemsPagesCount = 1;
	public int productItemsPagesCount   = 1;
	
	public int selectedCategorieId = 0;
	
	
	
	public SelectCategoriesAndProductsFormValues(){ 
	   init();
	}

	
	public void init() {
		
		this.categorieItemsPagesCount = CategoriesModul.getProductCategoriesPagesCount(Constants.CATEGORIE_BUTTONS_DIALOG_COUNT);
	}
		
	
	public void initTempValues() {
		
		this.selectedCategorieId = 0;
		
		this.productsScrollPage      = 1;  
		this.productItemsPagesCount  = 1; 
		
		this.categoriesScrollPage = 1;
	
	}
	
	
}
