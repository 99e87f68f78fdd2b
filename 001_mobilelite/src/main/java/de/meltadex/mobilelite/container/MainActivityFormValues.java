/*
 * Keeps the working state of the main order screen: the current category, order item selection,
 * pending quantity input, product PLU and supplement, scroll pages and the last scanned EAN. The
 * constructor runs init. initTempValues is a separate reset that also clears tempBonID and the
 * scroll pages, but leaves the PLU, supplement and category page count alone. Neither method
 * touches scannedEAN or lastScannedEANTime.
 */
package de.meltadex.mobilelite.container;

import de.meltadex.mobilelite.bean.OrderItem;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.modul.CategoriesModul;

public class MainActivityFormValues {

	/**
	 * Static, so every MainActivityFormValues instance reads and writes this same category id.
	 */
	public static int selectedCategorieId;
		
	
	public long newOrderItemsCount           = Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;
	public boolean newOrderItemsFirstInputFlag = true;
	public int selectedOrderItemIndex        = Constants.ORDER_ITEM_UNSELECTED;
	public OrderItem selectedOrderItem       = null;
	public int tempBonID                     = 0;
	public String selectedProductPLU         = "";
	
	public int selectedProductSupplemetId    = 0;
	
	public int categoriesScrollPage    = 1;
	public int productsScrollPage      = 1;
    public int categorieItemsPagesCount= 1;
    public int productItemsPagesCount  = 1;
	
    public String scannedEAN           = "";
    public long lastScannedEANTime     = 0;
    
	
	
	public MainActivityFormValues(){ 
	   init();
	}
	
	public void init() {
		
		this.selectedProductPLU         = "";
		this.selectedProductSupplemetId = 0;
		
		// The page count is computed from Constants.CATEGORIE_BUTTONS_COUNT, not from a layout
		// parameter value, and initTempValues does not recompute it.
		this.categorieItemsPagesCount = CategoriesModul.getProductCategoriesPagesCount(Constants.CATEGORIE_BUTTONS_COUNT);

		this.selectedOrderItemIndex = Constants.ORDER_ITEM_UNSELECTED;

		this.newOrderItemsCount = Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;		
		this.newOrderItemsFirstInputFlag = true;		
		
		this.selectedOrderItem = null;
		
		// When REMEMBER_LAST_CATEGORIE_ON_START is true, the static id carries over into each new
		// instance; initTempValues clears it regardless.
		if (!Config.REMEMBER_LAST_CATEGORIE_ON_START) {
			selectedCategorieId = 0;
		}
		
	}
	
	
	public void initTempValues() {
		
		tempBonID = 0;
		
		selectedCategorieId = 0;

		
		productsScrollPage   = 1; 
		productItemsPagesCount  = 1;
		
		categoriesScrollPage   = 1; 

		this.selectedOrderItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		
		this.newOrderItemsCount = Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;		
		this.newOrderItemsFirstInputFlag = true;		

		
		this.selectedOrderItem = null;
	
	}
	
	
}
