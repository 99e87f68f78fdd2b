/*
 * Fetches taxes, categories and products from the REST server into three public static Vectors,
 * then writes those Vectors into the local database tables. makeMemoryDB fills the Vectors in the
 * order taxes, categories, products. saveMemoryDB must run afterwards, because the save methods
 * read only these Vectors and never fetch anything. Each fetch method returns its Vector unchanged
 * if it already holds data, so data is taken from the server again only for Vectors that are
 * empty.
 */
package de.meltadex.mobilelite.commander.dbimport.modul;

import de.meltadex.mobilelite.commander.bean.Categorie;
import de.meltadex.mobilelite.commander.bean.Product;
import de.meltadex.mobilelite.commander.bean.Tax;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dbadapter.CategorieDBAdapter;
import de.meltadex.mobilelite.commander.dbadapter.ProductDBAdapter;
import de.meltadex.mobilelite.commander.dbadapter.TaxesDBAdapter;
import de.meltadex.mobilelite.commander.dbimport.bean.CategorieWrapper;
import de.meltadex.mobilelite.commander.dbimport.bean.ConfigWrapper;
import de.meltadex.mobilelite.commander.dbimport.bean.ProductWrapper;
import de.meltadex.mobilelite.commander.dbimport.bean.TaxWrapper;
import de.meltadex.mobilelite.commander.dbimport.converter.RESTWrapperBeansConverter;
import de.meltadex.mobilelite.commander.helper.CategoriesProductsDBAdapter;

import java.util.List;
import java.util.Vector;

public class DBImportModul {

	private static final String LOG_TAG = DBImportModul.class.getSimpleName();
	private static final boolean PRINT_LOG = true;

	/**
	 * These Vectors are shared by every fetch and save method. makeMemoryDB replaces them, and the
	 * save methods read them.
	 */
	public static  Vector<Categorie> ALL_DB_CATEGORIES = new Vector<Categorie>();
	public static  Vector<Product>   ALL_DB_PRODUCTS   = new Vector<Product>();
	public static  Vector<Tax>       ALL_DB_TAXES       = new Vector<Tax>();

	/**
	 * Returns true only if all three fetches finish without an exception. If one fails, for
	 * example because RESTModul returned a null list and the converter calls size() on it, the
	 * Vectors assigned before it keep their new values and the rest stay as they were.
	 */
	public static boolean makeMemoryDB(String serverIP) {
		boolean resultOK = false;

		try {
			ALL_DB_TAXES = getAllRestTaxes(serverIP);
			ALL_DB_CATEGORIES = getAllRestCategories(serverIP);
			ALL_DB_PRODUCTS = getAllRestProducts(serverIP);
			resultOK = true;
			
		} catch (Exception ex) {
		}

		return resultOK;
	}

	/**
	 * Treats the server as reachable only when ConfigComplete parses to a wrapper with a non-empty
	 * databaseVersion. A null databaseVersion throws inside the try block and also gives false.
	 */
	public static boolean checkRESTServerConnection(String serverIP) {
		
		try {
			ConfigWrapper configWrapper =	RESTModul.getRESTConfigEntrys(serverIP,Constants.REST_SERVER_PORT);
			if ( configWrapper != null &&
				 !configWrapper.databaseVersion.equals("")
               ) {
				return true;
			}
		} catch (Exception ex) {
		}
		
		return false;
	}
	
	
	/**
	 * Saves taxes, then categories, then products, and ignores the three boolean results.
	 */
	public static void saveMemoryDB() {
		saveAllTaxes();
		saveAllCategories();
		saveAllProducts();
	}

	
	/**
	 * Returns the shared Vector itself when it is non-empty, so a fresh fetch needs ALL_DB_TAXES
	 * to be empty first. Otherwise it gives an empty Vector when the server sends an empty list.
	 */
	public static  Vector<Tax> getAllRestTaxes(String serverIP) {

		// cache taxes
		if ( ALL_DB_TAXES != null
			 && ALL_DB_TAXES.size() > 0
		   ) {
			return ALL_DB_TAXES;
		}

		List<TaxWrapper> taxesWrapperList = RESTModul.getRESTTaxesList(serverIP,Constants.REST_SERVER_PORT);
		Vector<Tax> taxesList = RESTWrapperBeansConverter.convertTaxWrapperListToTaxList(taxesWrapperList);

		if ( taxesList == null ) {
			taxesList = new Vector<Tax>();
		}

		return taxesList;

	}

	/**
	 * Deletes every tax row and then inserts ALL_DB_TAXES. The result is true only when the sum of
	 * the insertTax return values is above zero, so an empty Vector leaves the table empty and
	 * returns false.
	 */
	public static boolean saveAllTaxes() {
		
		long insertIds = 0;
		
		TaxesDBAdapter tda = new TaxesDBAdapter();
		// A null result means the database could not be opened: nothing is deleted or inserted,
		// and the method returns false.
		CategoriesProductsDBAdapter cpda = tda.open();
		if (cpda != null) {
			
			tda.deleteAllTaxes();

			for (int i = 0; i < ALL_DB_TAXES.size(); i++) {
				Tax tax = ALL_DB_TAXES.get(i);
				if ( tax != null ) {
					// Null entries are skipped, and the return value of each insert is added to
					// the total that decides the result.
					insertIds = insertIds + tda.insertTax(tax);
				}
			}

			tda.close();
		}

		if ( insertIds > 0 ) {
			return true;
		} else {
			return false;
		}

	}
	
	
	/**
	 * Uses the same cache rule as getAllRestTaxes: a non-empty ALL_DB_CATEGORIES is returned
	 * unchanged, and a null result from the converter becomes an empty Vector.
	 */
	public static  Vector<Categorie> getAllRestCategories(String serverIP) {
		
		// cache categories
		if ( ALL_DB_CATEGORIES != null
			 && ALL_DB_CATEGORIES.size() > 0
		   ) {
			return ALL_DB_CATEGORIES;
		}
		
		List<CategorieWrapper> categorieWrapperList = RESTModul.getRESTCategoriesList(serverIP, Constants.REST_SERVER_PORT);
		Vector<Categorie> categorieList = RESTWrapperBeansConverter.convertCategorieWrapperListToCategorieList(categorieWrapperList);

		if ( categorieList == null ) {
			categorieList = new Vector<Categorie>();
		}
		
		return categorieList;
	}

	
	/**
	 * Works the same way as saveAllTaxes for the category table: all rows are cleared first, and
	 * the result is true only when the summed insert results are positive.
	 */
	public static boolean saveAllCategories() {
		
		long insertIds = 0;
		
		CategorieDBAdapter cda = new CategorieDBAdapter();
		CategoriesProductsDBAdapter cpda = cda.open();
		if (cpda != null) {
			
			cda.deleteAllCategories();

			for (int i = 0; i < ALL_DB_CATEGORIES.size(); i++) {
				Categorie categorie = ALL_DB_CATEGORIES.get(i);
				if ( categorie != null ) {
					insertIds = insertIds + cda.insertCategorie(categorie);
				}
			}

			cda.close();
		}

		if ( insertIds > 0 ) {
			return true;
		} else {
			return false;
		}

	}

	
	/**
	 * Uses the same cache rule as the other fetch methods, based on ALL_DB_PRODUCTS.
	 */
	public static  Vector<Product> getAllRestProducts(String serverIP) {
		
        // cache products
		if ( ALL_DB_PRODUCTS != null
			 && ALL_DB_PRODUCTS.size() > 0
		   ) {
			return ALL_DB_PRODUCTS;
		}

		List<ProductWrapper> productWrapperList = RESTModul.getRESTProductsList(serverIP, Constants.REST_SERVER_PORT);
		Vector<Product> productList = RESTWrapperBeansConverter.convertProductWrapperListToProductList(productWrapperList);

		if ( productList == null ) {
			productList = new Vector<Product>();
		}

		return productList;
	}
	

	/**
	 * Works the same way as saveAllTaxes for the product table. Because saveMemoryDB calls it
	 * last, the taxes and categories are already written when products are inserted.
	 */
	public static boolean saveAllProducts() {
		
		long insertIds = 0;
		
		ProductDBAdapter pda = new ProductDBAdapter();
		CategoriesProductsDBAdapter cpda = pda.open();
		if (cpda != null) {
			
			pda.deleteAllProducts();

			for (int i = 0; i < ALL_DB_PRODUCTS.size(); i++) {
				Product product = ALL_DB_PRODUCTS.get(i);
				if ( product != null ) {
					insertIds = insertIds + pda.insertProduct(product);
				}
			}

			pda.close();
		}

		if ( insertIds > 0 ) {
			return true;
		} else {
			return false;
		}

	}

	
	
}
