/*
 * Supplies product categories to the category buttons of the UI. Categories are read through
 * CategorieDBAdapter and filtered down to those that have products, using a ProductDBAdapter
 * count. The filtered list is then split into pages of a fixed button count. The paging count and
 * the button contents both come from that same filtered list, so page numbers and buttons line up.
 */
package de.meltadex.mobilelite.modul;

import de.meltadex.mobilelite.bean.ButtonParameter;
import de.meltadex.mobilelite.bean.Categorie;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.converter.ButtonParameterConverter;
import de.meltadex.mobilelite.dbadapter.CategorieDBAdapter;
import de.meltadex.mobilelite.dbadapter.ProductDBAdapter;
import de.meltadex.mobilelite.util.ParserUtils;

import java.util.Vector;

public class CategoriesModul {
		
	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = "CategoriesModul";
	
	public static int getCategoriesCount(){
		int categoriesCount = 0;
		CategorieDBAdapter categoryDBAdapter = new CategorieDBAdapter();
		if (categoryDBAdapter.open() != null){
			// get count of items in db
			categoriesCount = categoryDBAdapter.getRowCount() ;
			categoryDBAdapter.close();
		}
		return categoriesCount;
	}
	
	
	public static Vector<Categorie> getAllCategories(){
		Vector<Categorie> categoriesList = null;
		CategorieDBAdapter categoryDBAdapter = new CategorieDBAdapter();
		if (categoryDBAdapter.open() != null){
			categoriesList = categoryDBAdapter.getAllCategories();
			categoryDBAdapter.close();
		}
		if (categoriesList==null) return null;
		return categoriesList;
	}
	
	
	public static Categorie getCategorieById(int id){
		Categorie entity = null;		
		CategorieDBAdapter categoryDBAdapter = new CategorieDBAdapter();
		if (categoryDBAdapter.open() != null){
			entity = categoryDBAdapter.getCategorieById(id);	
			categoryDBAdapter.close();
		}
		return entity;
	}
	
	
	public static Categorie getCategorieById(String strId){
		return getCategorieById( ParserUtils.getIntFromString(strId) );
	}		
	
	
	/**
	 * Returns the buttons for one page, numbered from 1; an empty vector when categories cannot be
	 * loaded.
	 */
	public static Vector<ButtonParameter> getCategorieButtonParameterVector(int buttonsCount, int categorieSheetNumber){
		
		Vector<ButtonParameter> buttonParameterList = new Vector<ButtonParameter>();
		Vector<Categorie> categoryList = CategoriesModul.getAllCategories();
		if (categoryList == null) return buttonParameterList;
		categoryList = removeCategoriesWithoutProducts(categoryList);
		int offset = 0;		
		
		// A sheet number below zero falls back to the first page. Example: 12 buttons and sheet 2
		// give offset 12; with 15 categories only j = 0..2 pass the size check and show categories
		// 12 to 14.
		offset = (categorieSheetNumber-1) * buttonsCount;
		if(categorieSheetNumber < 0 ) offset = 0;
				
    	for(int j=0;j < buttonsCount;j++){
		
    		try{ 
    			int k = j+offset;
    			if (j<categoryList.size() - offset) {

    				ButtonParameter bp= ButtonParameterConverter.convertCategorieToButtonParameter(j, categoryList.get(k));
    				// Only the first button on the page gets the default text color here; a failed
    				// conversion skips just that button.
    				if(j == 0) bp.setButtonTextColor(Constants.DEFAULT_BUTTON_TEXT_COLOR_INT);
    				bp.setButtonVisible(0);
    				buttonParameterList.add(bp);

    			}
    		}catch(Exception ex){
    			// do nothing
    		}			
    	}	
    	return buttonParameterList;
	}
		

	public static int getCategoriesCountWithProducts(){
		int categoriesCountWithProducts  = 0;
		Vector<Categorie> categoryList = CategoriesModul.getAllCategories();
		
		if (categoryList!=null) categoriesCountWithProducts = removeCategoriesWithoutProducts(categoryList).size();
		
		return categoriesCountWithProducts;
	}


	public static int getProductCategoriesPagesCount(int buttonsCount){
		int sheetsCount = 0;
		
		// Rounds up: 25 categories over 12 buttons is 2.08, giving 3 pages, while 24 categories
		// give exactly 2.
		double sheetsCountTmp = (double) CategoriesModul.getCategoriesCountWithProducts() / (double) buttonsCount;

		if( sheetsCountTmp > Math.floor(sheetsCountTmp) )
			sheetsCount = (int) Math.floor(sheetsCountTmp) +1;
		else
			sheetsCount = (int) Math.floor(sheetsCountTmp);
		
		return sheetsCount;
	}
	
	/**
	 * Removes entries from the given vector in place and returns that same vector; i is stepped
	 * back after a removal so the element shifted into slot i is checked too. A category whose
	 * check throws is kept, and if the adapter cannot be opened the list comes back unfiltered.
	 */
	private static Vector<Categorie> removeCategoriesWithoutProducts( Vector<Categorie> categoryList){
		
		ProductDBAdapter productDBAdapter = new ProductDBAdapter();
		if (productDBAdapter.open() != null){
			for(int i=0;i<categoryList.size();i++){

				try{ 
					if( productDBAdapter.getProductsCountByCategorieId(categoryList.get(i).getCategorieId()) == 0 ){
		    			categoryList.remove(i);
		    			i--;
		    		}
				}catch (Exception ex){
					// skip categories that cannot be checked
				}
				
			}
			productDBAdapter.close();
		}
		
		return categoryList;
	}
	
	
}
