/*
 * Manages Categorie rows through CategorieDBAdapter (read, save, delete) and builds paged category
 * button lists from them. The page count and the button lists both use only categories that still
 * have products, filtered with ProductDBAdapter, so the number of pages matches the buttons shown
 * on each page. Each database call opens and closes its own adapter.
 */
package de.meltadex.mobilelite.commander.modul;

import android.graphics.Color;
import android.view.View;

import de.meltadex.mobilelite.commander.bean.ButtonParameter;
import de.meltadex.mobilelite.commander.bean.Categorie;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.converter.ButtonParameterConverter;
import de.meltadex.mobilelite.commander.dbadapter.CategorieDBAdapter;
import de.meltadex.mobilelite.commander.dbadapter.ProductDBAdapter;
import de.meltadex.mobilelite.commander.util.ParserUtils;

import java.util.List;
import java.util.Vector;

public class CategoriesModul {
	
	private static final String LOG_TAG = CategoriesModul.class.getSimpleName();
	private final static boolean PRINT_LOG = false; 
	 
	/**
	 * Starts at Constants.NO_FIND_INDEX, so a failed open returns that value instead of a row
	 * count.
	 */
	public static int getCategoriesCount() {
		
		int count = Constants.NO_FIND_INDEX;
		
		CategorieDBAdapter categorieDBAdapter = new CategorieDBAdapter();
		if (categorieDBAdapter.open() != null) {
			count = categorieDBAdapter.getRowCount();				
			categorieDBAdapter.close();
		}
		return count;	
	}
		
	public static Vector<Categorie> getAllCategories() {

		Vector<Categorie> allCategories = null;
		
		CategorieDBAdapter categorieDBAdapter = new CategorieDBAdapter();
		if (categorieDBAdapter.open() != null) {
			allCategories = categorieDBAdapter.getAllCategories();				 
			categorieDBAdapter.close();
		}
		if (allCategories == null) return null;
		
		return allCategories;	
	}	
	
	public static Categorie getCategorieById(int id) {

		Categorie categorie = null;
		
		CategorieDBAdapter categorieDBAdapter = new CategorieDBAdapter();
		if (categorieDBAdapter.open() != null) {
			categorie = categorieDBAdapter.getCategorieById(id);				 
			categorieDBAdapter.close();
		}
		return categorie;	
	}
	
	public static Categorie getCategorieById(String idStr) {
		int id = ParserUtils.getIntFromString(idStr);
		return getCategorieById(id);	
	}	
	
	/**
	 * Builds the buttons for one page, with page numbers starting at 1: fromIndex = (page - 1) *
	 * buttonsCount. With 8 buttons, page 2 starts at category 8 and takes up to categories 8 to
	 * 15. A negative page falls back to the first page. The loop stops once the categories run
	 * out, so the last page may hold fewer buttons. The first button on each page has its text
	 * colour set to white. An exception while building a button is swallowed and that button is
	 * left out. Returns an empty vector when categories cannot be loaded.
	 */
	public static Vector<ButtonParameter> getCategorieButtonParameterVector(int buttonsCount, int categoriePageSeleced) {
		
		Vector<ButtonParameter> allCategorieButtons = new Vector<ButtonParameter>();
		Vector<Categorie> allCategories = getAllCategories();
		if (allCategories == null) return allCategorieButtons;
		
		allCategories = removeCategoriesWithoutProducts(allCategories);
						
		int fromIndex = (categoriePageSeleced - 1) * buttonsCount;
		if (categoriePageSeleced < 0) fromIndex = 0;
		
		for (int i=0; i<buttonsCount; i++) {
			try {							
				if (i < allCategories.size() - fromIndex) {
					Categorie categorie = allCategories.get(i + fromIndex);
					// i is the position on the page, not the category's position in the full list.
					ButtonParameter categorieButton = ButtonParameterConverter.convertCategorieToButtonParameter(i, categorie);
					
					if (i == 0) categorieButton.setButtonTextColor(Color.WHITE);
					
					categorieButton.setButtonVisible(View.VISIBLE);
					allCategorieButtons.add(categorieButton);
				} else {
					break;
				}	
				
			} catch (Exception e) {
				// OK do nothing 
			}
		}			
		return allCategorieButtons;
	}
	
	public static int getCategoriesCountWithProducts() {		
		
		int categoriesCountWithProducts = 0;
		
		Vector<Categorie> allCategoriesList = getAllCategories();				
		if (allCategoriesList != null) {										
			allCategoriesList = removeCategoriesWithoutProducts(allCategoriesList);
			categoriesCountWithProducts = allCategoriesList.size();									
		}			
		return categoriesCountWithProducts;
	}	
	
	/**
	 * Rounds the division up. With 8 buttons, 17 categories give 2.125 and so 3 pages, while 16
	 * give exactly 2.0 and stay at 2 pages.
	 */
	public static int getProductCategoriesPagesCount(int buttonsCount) {
		
		int pagesCount = 0;
		
		double categoriesCount 	= getCategoriesCountWithProducts();		
		double pageSize 		= buttonsCount;
		
		double doublePagesCount = categoriesCount / pageSize;
		
		if (doublePagesCount > Math.floor(doublePagesCount)) {
			pagesCount = ((int) Math.floor(doublePagesCount)) + 1;
		} else {
			pagesCount = (int) Math.floor(doublePagesCount);
		}
				
		return pagesCount;
	}
	
	/**
	 * Filters the given vector in place and returns the same instance. One ProductDBAdapter is
	 * opened for the whole pass; if it cannot be opened, the list comes back unfiltered. A
	 * category whose count lookup throws is kept.
	 */
	private static Vector<Categorie> removeCategoriesWithoutProducts(Vector<Categorie> allCategoriesItems) {
		
		ProductDBAdapter productDBAdapter = new ProductDBAdapter();
		
		if (productDBAdapter.open() != null) {
			for (int i=0; i<allCategoriesItems.size(); i++) {
				try {
					Categorie categorieItem = allCategoriesItems.get(i);
					int categorieId = categorieItem.getCategorieId();
					int productsCount = productDBAdapter.getProductsCountByCategorieId(categorieId);
					
					if (productsCount == 0) {
						allCategoriesItems.remove(i);
						// Stepping back stops the element that slid into slot i from being
						// skipped. Removing A from [A, B] moves B to slot 0, and i-- followed by
						// i++ checks slot 0 again.
						i--;
					}						
				} catch (Exception e) {
					// Ok do nothing
				}				
			}			
			productDBAdapter.close();
		}		
		return allCategoriesItems;
	}
	
	/**
	 * A null vector yields an empty array. Null entries leave null slots, so each name keeps the
	 * same index as its category in the input.
	 */
	public static String[] getCategoriesNamesArrayFromCategories(Vector<Categorie> categoriesVector) {
		
		if (categoriesVector == null) return new String[0];
		
		String[] elements = new String[categoriesVector.size()];
		
		for (int i = 0; i < categoriesVector.size(); i++) {
			Categorie categorie = categoriesVector.get(i);
			
			if (categorie != null) {
				elements[i] = categorie.getCategorieName(); 			 
			}
		}
		return elements;
	}
	
	/**
	 * Skips null entries. Each insert opens and closes its own adapter, so a long list means one
	 * open per category.
	 */
	public static void insertCategoriesList(List<Categorie> categoriesList) {			
		
		if (categoriesList == null) return;
		
		for (int i = 0; i < categoriesList.size(); i++) {
			Categorie categorie = categoriesList.get(i);
			
			if (categorie != null) {
				insertCategorie(categorie);			 
			}
		}
	}
	
	/**
	 * Returns 0 for a null categorie or a failed open.
	 */
	public static long insertCategorie(Categorie categorie) {

		if (categorie==null)  return 0;
		
		long rowIndex = 0;
		
		CategorieDBAdapter categorieDBAdapter = new CategorieDBAdapter();
		if (categorieDBAdapter.open() != null) {	
			rowIndex = categorieDBAdapter.insertCategorie(categorie);
			categorieDBAdapter.close();
		}		
		return rowIndex;	
	}	
	
	/**
	 * Upsert keyed on getCategorieId(): an existing row is updated, otherwise a new one is
	 * inserted. A result of 0 or less is reported as false.
	 */
	public static boolean saveCategorie(Categorie categorie) {
		
		long rowIndex = 0;
		
		CategorieDBAdapter categorieDBAdapter = new CategorieDBAdapter();
		if (categorieDBAdapter.open() != null) {			
			
			Categorie existingCategorie = categorieDBAdapter.getCategorieById(categorie.getCategorieId());
			
			if (existingCategorie == null) {
				rowIndex = categorieDBAdapter.insertCategorie(categorie);
			} else {
				rowIndex = categorieDBAdapter.updateCategorie(categorie);
			}
			categorieDBAdapter.close();
		}
		
		if (rowIndex <= 0) {
			return false;
		}		
		return true;
	}	
	
	public static boolean deleteCategorie(Categorie categorie) {
		
		long rowsCount = 0;
		
		CategorieDBAdapter categorieDBAdapter = new CategorieDBAdapter();
		if (categorieDBAdapter.open() != null) {	
			rowsCount = categorieDBAdapter.deleteCategorie(categorie);
			categorieDBAdapter.close();
		}
		
		return rowsCount > 0;	
	}	
	
	/**
	 * Starts at -1 so that deleting zero rows from an empty table still counts as success, while a
	 * failed open stays negative and returns false.
	 */
	public static boolean deleteAllCategories() {
		
		long rowsCount = -1;
		
		CategorieDBAdapter categorieDBAdapter = new CategorieDBAdapter();
		if (categorieDBAdapter.open() != null) {	
			rowsCount = categorieDBAdapter.deleteAllCategories();
			categorieDBAdapter.close();
		}
		
		return rowsCount >= 0;	
	}
	
	/**
	 * Joins the toCSV() output of each non-null category, each followed by Constants.LINE_END.
	 * Null input gives an empty string.
	 */
	public static String getCSVFromCategoriesVector(Vector<Categorie> allCategoriesVector) {
		
		String allCSVData = "";
		
		if (allCategoriesVector == null) return "";
		
		for (int i = 0; i < allCategoriesVector.size(); i++) {
			Categorie category = allCategoriesVector.get(i);
			if (category != null) {
				String categoryCSVString = category.toCSV();				
				allCSVData += categoryCSVString + Constants.LINE_END;				
			}
		}				
		return allCSVData;
	}
}
