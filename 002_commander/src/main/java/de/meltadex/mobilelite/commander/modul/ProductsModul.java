/*
 * Static helpers for the product table. Each database method creates its own ProductDBAdapter,
 * continues only when open() returns non-null, and closes it afterwards, so no connection is
 * shared between calls. When open fails, lookups return null, counts return 0 and writes do
 * nothing. Category paging splits a category's products into pages of buttons, with slot 0 kept
 * for a back button. The other helpers work on in-memory vectors: PLU search, CSV export and
 * summing consisted quantities.
 */
package de.meltadex.mobilelite.commander.modul;

import android.graphics.Color;

import de.meltadex.mobilelite.commander.MainActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.ButtonParameter;
import de.meltadex.mobilelite.commander.bean.Product;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.converter.ButtonParameterConverter;
import de.meltadex.mobilelite.commander.dbadapter.ProductDBAdapter;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.List;
import java.util.Vector;

public class ProductsModul {

	private static final String LOG_TAG = "ProductsModul";
	private static final boolean PRINT_LOG = false;


	/**
	 * Returns 0 when the adapter cannot be opened, which looks the same as an empty table.
	 */
	public static int getProductsCount() {
		ProductDBAdapter productDBAdapter=new ProductDBAdapter();
		int rows_count=0;
		if (productDBAdapter.open()!=null) {
			 rows_count = productDBAdapter.getRowCount();
			 productDBAdapter.close();
		}
		return rows_count;
		
	}

	
	/**
	 * Builds one page of buttons: a back button at position 0, then up to buttons_count-1 products
	 * of the category, numbered from 1. A null product list leaves only the back button.
	 */
	public static Vector<ButtonParameter> getProductsByCategorieButtonParameter(
			MainActivity mainActivity, int buttons_count, int categorie_id, int categorie_page_number) {


		Vector<ButtonParameter> buttonList = new Vector<ButtonParameter>();
		
		ButtonParameter back_bottonParameter;
		
		String text_BackButton = StringsUtil.getStringFromResource(mainActivity, R.string.back_button_text);
		// The back button takes id 0, so product buttons can be numbered from 1 and line up with
		// the loop positions below.
		back_bottonParameter = new ButtonParameter(0, text_BackButton, Constants.CATEGORIE_BACK_BOTTON_TAG, Color.RED);
		
		buttonList.add(back_bottonParameter);
		
		// Page numbers start at 1, and each page holds buttons_count-1 products. Page 3 with
		// buttons_count 8 starts at list index 14. Negative pages start from the first product.
		int startcount_offset=(categorie_page_number-1)*(buttons_count-1);
		if (categorie_page_number < 0) {
			startcount_offset=0;
		}
		
		Vector<Product> products_list = getAllProductsByCategorieId(categorie_id);
		

		// Position stops before buttons_count and after the last product past the offset. With 10
		// products, buttons_count 8 and page 2, the offset is 7 and position must stay below
		// 11-7=4, so positions 1 to 3 take list indexes 7 to 9. If the offset is past the end of
		// the list, no product buttons are added.
		for (int position = 1; products_list != null && position < buttons_count && position < products_list.size() + 1 - startcount_offset; position++) {
			buttonList.add(
					ButtonParameterConverter.convertProductToButtonParameter(position, products_list.get(position - 1 + startcount_offset)));
		}

		return buttonList;
	}
	

	/**
	 * Linear search that returns the first product whose PLU equals the scanned value. Null
	 * entries are skipped, and a null list or PLU gives null.
	 */
	public static Product getProductByPLUFromList(Vector<Product> products_list, String scannedProductPLU) {
		
		if (products_list == null || scannedProductPLU == null) {
			return null;
		}
		
		Product product;
		for (int i=0; i<products_list.size(); i++) {
			
			product = products_list.get(i);
			if (product != null) {
				if (product.getPLU().equals(scannedProductPLU)) {
					return product;
				}
			}
		}
		
		
		return null;
	}

	
	/**
	 * Null both when no product matches and when the adapter cannot be opened.
	 */
	public static Product getProductByPLU(String p_plu) {
		Product product=null;
		ProductDBAdapter productDBAdapter=new ProductDBAdapter();
		if (productDBAdapter.open()!=null) {
			product = productDBAdapter.getProductByPLU(p_plu);
			productDBAdapter.close();
		}
		
		return product;
	}
	
	public static Product getProductByEAN(String p_ean) {
		Product product=null;
		ProductDBAdapter productDBAdapter=new ProductDBAdapter();
		if (productDBAdapter.open()!=null) {
			product = productDBAdapter.getProductByEAN(p_ean);
			productDBAdapter.close();
		}
		
		return product;
	}
	

	/**
	 * Hands the decrement to the adapter and reports nothing back. Nothing changes if open fails.
	 */
	public static void decrementProductConsistedByPLU(String product_PLU, int product_consisted) {
		ProductDBAdapter productDBAdapter=new ProductDBAdapter();
		if (productDBAdapter.open()!=null) {
			productDBAdapter.decrementProductConsistedByPLU(product_PLU, product_consisted);
			productDBAdapter.close();
		}
	}
	

	/**
	 * Null when open fails or when the adapter returns null.
	 */
	public static Vector<Product> getAllProducts() {
		Vector<Product> productsList=null;
		ProductDBAdapter productDBAdapter=new ProductDBAdapter();
		if (productDBAdapter.open()!=null) {
			productsList = productDBAdapter.getAllProducts();
			productDBAdapter.close();
		}
		
		if (productsList == null) {
			return null;
		}
		
		return productsList;
	}

	
	public static Vector<Product> getAllProductsByCategorieId(int categorieID) {
		Vector<Product> productsList = null;
		ProductDBAdapter productDBAdapter = new ProductDBAdapter();
		if (productDBAdapter.open()!=null) {
			productsList = productDBAdapter.getAllProductsByCategoryID(categorieID);
			productDBAdapter.close();
		}
		
		if (productsList == null) {
			return null;
		}
		
		return productsList;
	}
	
	
	/**
	 * Ceiling of products / productOnPageCount, worked out by checking for a fractional remainder.
	 * With 15 products and 7 per page, 2.14 gives 3 pages, while 14 gives exactly 2. An empty
	 * category gives 0 pages and an unreadable one gives 1. To match the button paging,
	 * productOnPageCount must equal buttons_count-1.
	 */
	public static int getProductsByCategoryPagesCount(int categorieID, int productOnPageCount) {


		int buttonPages = 1;
		
		Vector<Product> products_list = getAllProductsByCategorieId(categorieID);
		
		if (products_list != null) {
			
			double productsCount = products_list.size();
			double productsCountOnPage=productOnPageCount;
			double i = productsCount/productsCountOnPage;
			
			if ( (i-Math.floor(i) ) > 0) {
				//im Rest
				buttonPages = (int)Math.floor(i)+1;
			} else {
				//restlos
				buttonPages = (int)Math.floor(i);
			}
		}
		
		return buttonPages;
		
		
	}

	
	
	/**
	 * Inserts each non-null product one at a time. Each insert opens and closes its own adapter,
	 * and the results are ignored.
	 */
	public static void insertProductsList(List<Product> productsList) {
		if (productsList == null) return;
		Product product;
		for (int i=0; i<productsList.size(); i++) {
			product = productsList.get(i);
			if (product != null) {
				insertProduct(product);
			}
		}
	}
	
	
	/**
	 * Returns 0 for a null product or when open fails; otherwise it returns the adapter's insert
	 * result.
	 */
	public static long insertProduct(Product product) {
		if (product == null) return 0;
		long rowId_or_error_code = 0;
		ProductDBAdapter productDBAdapter=new ProductDBAdapter();
		if (productDBAdapter.open()!=null) {
			rowId_or_error_code = productDBAdapter.insertProduct(product);
			productDBAdapter.close();
		}
		return rowId_or_error_code;
	}
	
	public static long updateProduct(Product product) {
		if (product == null) return 0;
		long rowId_or_error_code = 0;
		ProductDBAdapter productDBAdapter=new ProductDBAdapter();
		if (productDBAdapter.open()!=null) {
			rowId_or_error_code = productDBAdapter.updateProduct(product);
			productDBAdapter.close();
		}
		return rowId_or_error_code;
	}

	
	/**
	 * Upsert keyed by PLU. product must be non-null, because getPLU is called before any check.
	 * The existence check holds one adapter open while insertProduct or updateProduct opens a
	 * second one. The method returns true whatever happens.
	 */
	public static boolean saveProduct(Product product) {
		long rowId_or_error_code = 0;
		ProductDBAdapter db=new ProductDBAdapter();
		if (db.open()!=null) {
			Product dbProduct = db.getProductByPLU(product.getPLU());
			if (dbProduct == null) {
				//Datensatz wurde noch nicht gespeichert, wird jetzt in die DB geschrieben:
				rowId_or_error_code = insertProduct(product);
			} else {
				//bekannter Datensatz, schreibe Datensatz ueber die DB
				rowId_or_error_code = updateProduct(product);
			}
			db.close();
		}
		
		//das Ergebnis wird nicht ausgewertet
		return true;
	}
	
	
	

	/**
	 * Returns true whether or not the delete ran.
	 */
	public static boolean deleteProduct(Product product) {
		long rowId_or_error_code = 0;
		ProductDBAdapter db=new ProductDBAdapter();
		if (db.open()!=null) {
			rowId_or_error_code = db.deleteProduct(product);
			db.close();
		}
		//das Ergebnis wird nicht ausgewertet
		return true;
	}
	
	/**
	 * Returns true even when open fails and nothing is deleted.
	 */
	public static boolean deleteAllProducts() {
		long rowId_or_error_code = 0;
		ProductDBAdapter db=new ProductDBAdapter();
		if (db.open()!=null) {
			rowId_or_error_code = db.deleteAllProducts();
			db.close();
		}
		//das Ergebnis wird nicht ausgewertet
		return true;
	}

	
	/**
	 * Counts the category's products first and then deletes them. It returns true only when the
	 * deleted row count equals that count. If open fails and the category had products, it returns
	 * false; a category reported as empty or null gives 0 == 0 and true.
	 */
	public static boolean deleteProductsByCategorieId(int categorieId) {
		long products_count = 0;
		Vector<Product> products = getAllProductsByCategorieId(categorieId);
		if (products != null) {
			products_count = products.size();
		}

		
		long affectedRowsCount = 0;
		ProductDBAdapter db=new ProductDBAdapter();
		if (db.open()!=null) {
			affectedRowsCount = db.deleteProductsByCategorieId(categorieId);
			db.close();
		}
		
		if (products_count == affectedRowsCount) {
			// Beide Zahlen stimmen überein, alles ist gut
			return true;
		} else {
			// tritt ein, wenn entweder welche wo keine waren oder sie sind nicht mehr da
			return false;
		}
		
	}



	
	/**
	 * Appends toCSV() plus LINE_END for each non-null product. A null or empty vector gives an
	 * empty string.
	 */
	public static String getCSVFromProductsVector(Vector<Product> productsList) {
		String csvString = "";
		
		if (productsList == null) {
			return ""; 
		}
		
		Product product;
		
		for (int i= 0; i < productsList.size(); i++) {
			product = productsList.get(i);
			if (product != null) {
				csvString = csvString + product.toCSV() + Constants.LINE_END;
				
			}
		}

		
		return csvString;
	}

	
	
	/**
	 * Sums getProductConsisted over the non-null products, giving 0 for a null vector.
	 */
	public static int getTotalProductsConsisted(Vector<Product> products) {


		int productsConsisted = 0; 
		
		if (products == null) {
			return productsConsisted;
		}
		Product product;
		for (int i=0; i<products.size(); i++) {
			product = products.get(i);
			if (product != null) {
				productsConsisted = productsConsisted + product.getProductConsisted();
			}
		}
		
		
		return productsConsisted;
	}

}
