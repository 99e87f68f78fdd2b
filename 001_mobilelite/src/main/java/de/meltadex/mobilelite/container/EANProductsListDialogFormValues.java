/*
 * Holds the state of a product list dialog. Display strings go in productListViewArrayList and the
 * Product objects in listFromEANProducts, together with the chosen index and item. initTempValues
 * drops only the selection, so both lists keep their contents.
 */
package de.meltadex.mobilelite.container;

import de.meltadex.mobilelite.bean.Product;
import de.meltadex.mobilelite.config.Constants;

import java.util.ArrayList;
import java.util.Vector;

public class EANProductsListDialogFormValues {

	public int selectedProductListIndex        = Constants.ORDER_ITEM_UNSELECTED;
	public Product selectedProductItem         = null;
	
	public ArrayList<String> productListViewArrayList;
	
	public Vector<Product> listFromEANProducts;
	
	
	public EANProductsListDialogFormValues(){ 
		init();
	}
	
	private void init() {
		productListViewArrayList = new ArrayList<String>();		
		this.listFromEANProducts = new Vector<Product>();
	}
	
	
	public void initTempValues() {

		selectedProductListIndex = Constants.ORDER_ITEM_UNSELECTED;
		selectedProductItem      = null;

	}

	
	
}
