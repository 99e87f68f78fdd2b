package de.meltadex.mobilelite.modul;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.ButtonParameter;
import de.meltadex.mobilelite.bean.Product;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.converter.ButtonParameterConverter;
import de.meltadex.mobilelite.dbadapter.ProductDBAdapter;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.Vector;

/**
 * Static helpers around ProductDBAdapter. Each call opens and closes its own adapter.
 */
public class ProductsModul {

	private static final boolean PRINT_LOG = false; 
	private static final String LOG_TAG = ProductsModul.class.getSimpleName();
	
	public ProductsModul() {
		super();
	}	

	/**
	 * Get products items count from database
	 * @return items count
	 */
	public static int getProductsItemsCount() {
		// 0 when the database cannot be opened.
		int res = 0;
		ProductDBAdapter dbAdapter = new ProductDBAdapter();
		if (dbAdapter.open() != null) {
			res = dbAdapter.getRowCount();
			dbAdapter.close();
		}
		return res;
	}
	
	/**
	 * Generate pages data from page number and categorie id
	 * @param activity current activity
	 * @param productsCountPerPage buttons count on one page (including back button)
	 * @param CategoryID current categorie id
	 * @param pageNumber current page number
	 * @return vector with ButtonParameter (store products for current page)
	 */
	public static Vector<ButtonParameter> getProductsByCategorieButtonParameter(
			MainActivity activity, 
			int productsCountPerPage, 		
			int CategoryID, 
			int pageNumber) {		
   		// Slot 0 always holds the back button, so a page shows at most productsCountPerPage - 1
   		// products.
   		Vector<ButtonParameter> res = new Vector<ButtonParameter>();
   		
   		// Generate back button on the first position
		String backButtonValue = StringsUtil.getStringFromResource(activity, R.string.back_button_text); 
   		res.add(new ButtonParameter(0, backButtonValue, Constants.CATEGORIE_BACK_BOTTON_TAG, Constants.DEFAULT_BACK_BUTTON_TEXT_COLOR, Constants.DEFAULT_BACK_BUTTON_BACKGROUND_COLOR ));

   		// Write category products to the page from button with number 1 to products buttons count
		int startPosition = (pageNumber-1) * productsCountPerPage;
		if (pageNumber < 0) {
			startPosition = 0;
		} else if (pageNumber > 1) {
			startPosition = (startPosition - (pageNumber-1));
		} 
	
   		Vector<Product> allProducts = getAllProductsByCategorieId(CategoryID);
   		if (allProducts == null) {
   			return res;
   		}
   		// The second bound keeps itemPosition below allProducts.size(). Button numbers run from 1,
   		// right after the back button.
   		for (int i = 1; ((i < productsCountPerPage) && (i < (allProducts.size() + 1 - startPosition))); i++) {
   			Product currentProduct = null;
   			int itemPosition = startPosition + i - 1;
   			try {
   				currentProduct = allProducts.get(itemPosition); 
   			} catch (Exception e) {
				continue;
			}
   			// The button number i is also the on-page position passed to the converter.
   			ButtonParameter btParam = ButtonParameterConverter.convertProductToButtonParameter(i, currentProduct);
   			res.add(btParam);
   		}

   		return res;
	}
	
	/**
	 * Get product by PLU
	 * @param plu  PLU
	 * @return Product
	 */
	public static Product getProductByPLU(String plu) {
		Product res = null;
		ProductDBAdapter dbAdapter = new ProductDBAdapter();
		if (dbAdapter.open() != null) {
			res = dbAdapter.getProductByPLU(plu);
			dbAdapter.close();
		}
		return res;
	}
	
	/**
	 * Get products by EAN
	 * !! NOTE: Can be more then 1 products with the same EAN !!
	 * @param ean  EAN
	 * @return Product vector
	 */
	public static Vector<Product> getProductsByEAN(String ean) {
		Vector<Product> res = null;
		ProductDBAdapter dbAdapter = new ProductDBAdapter();
		if (dbAdapter.open() != null) {
			res = dbAdapter.getProductsByEAN(ean);
			dbAdapter.close();
		}
		return res;
	}
	
	/**
	 * Get products by PLU or EAN
	 * If Product cannt find by PLU then find it by EAN
	 * @param searchString  PLU or EAN
	 */
	public static Product getProductsByPLUEAN(String searchString) {
		Product res = null;
		// PLU wins. EAN is tried only when no product has this PLU, and then the first of possibly
		// several matches is taken.
		res = getProductByPLU(searchString);
		if (res == null) {
			Vector<Product> allProdcuts = getProductsByEAN(searchString);
			if (allProdcuts != null) {
				if (allProdcuts.size() > 0) {
					res = allProdcuts.get(0);
				}
			}
		}
		return res;
	}
	
	/**
	 * Get all prodcuts by categorei if from db
	 * @param categorieId current categorei id
	 * @return Vector with products or null 
	 */
	public static Vector<Product> getAllProductsByCategorieId(int categorieId) {
		Vector<Product> res = null;
   		ProductDBAdapter dbAdapter = new ProductDBAdapter();
   		if (dbAdapter.open() != null) {
   			res = dbAdapter.getAllProductsByCategoryID(categorieId);
   			dbAdapter.close();
   		}
   		
   		if (res == null) {
   			return null; 
   		}
   		
   		return res;
	}
	
	/**
	 * Decrement consisted products items count
	 * @param plu product plu
	 * @param countDecrement decrement
	 */
	public static void decrementProductConsistedByPLU(String plu, int countDecrement) {
		Product currentProduct = getProductByPLU(plu);
		// The skip applies only when the product exists, has a float price and a buy price above
		// 0. An unknown PLU still goes on to the database decrement.
		if ((currentProduct != null)
			&& 
			(currentProduct.isFloatPrice())
			&&
			(currentProduct.getProductBuyPrice() > 0)
		   ) 
		{
			return; // Skip decrement consisted for floatprice articles with buy price
		}
		
		ProductDBAdapter dbAdapter = new ProductDBAdapter();
		if (dbAdapter.open() != null) {
			dbAdapter.decrementProductConsistedByPLU(plu, countDecrement);
			dbAdapter.close();
		}

	}
	
	/**
	 * Get all prodcuts from db
	 * @return Vector with products or null 
	 */
	public static Vector<Product> getAllProducts() {
		Vector<Product> res = null;
   		ProductDBAdapter dbAdapter = new ProductDBAdapter();
   		if (dbAdapter.open() != null) {
   			res = dbAdapter.getAllProducts();
   			dbAdapter.close();
   		}
   		
   		if (res == null) {
   			return null; 
   		}
   		
   		return res;
	}
	
	
	/**
	 * Get products pages count
	 * @return products pages count
	 */
	public static int getProductsByCategoryPagesCount(int categoryId, int productsCountPerPage) {
		// The default of 1 is kept when the category list is null.
		int res = 1;
		Vector<Product> productsByCategory = getAllProductsByCategorieId(categoryId);
   		if (productsByCategory != null) {
   			// Ceiling of size / (productsCountPerPage - 1), because one slot per page is the back
   			// button. With 12 slots, 23 products give 3 pages and 22 give 2. An empty category
   			// gives 0. productsCountPerPage must be greater than 1.
   			double pagesCount = ((double)productsByCategory.size()) / (productsCountPerPage -1);
   			if (pagesCount > Math.floor(pagesCount)) {
   				res = (int) Math.floor(pagesCount) + 1;
   			} else {
   				res = (int) Math.floor(pagesCount);
   			}
   		}
   		return res;
	}
	
	
}
