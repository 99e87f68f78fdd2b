/*
 * Keeps the state of the bon search screen: the found PaidOrders, the sold products of the
 * selected bon, both selections, and three flags about the selected bon. init builds new Vectors,
 * while initTempValues empties the existing ones in place. Any other holder of those same Vector
 * references therefore sees them emptied.
 */
package de.meltadex.mobilelite.container;

import de.meltadex.mobilelite.bean.PaidOrders;
import de.meltadex.mobilelite.bean.SoldProduct;
import de.meltadex.mobilelite.config.Constants;

import java.util.Vector;

public class SearchBonActivityFormValues{
	
	public PaidOrders selectedBonItem;
	
	public int selectedBonItemIndex;
	
	public Vector<PaidOrders> bonItemsList;
	
	
	public SoldProduct selectedBonProductsItem;
	
	public int  selectedBonProductsItemIndex;
	
	public Vector<SoldProduct> selectedBonProductItemsList;
	
	public boolean selectedBonIsInOutputMoneyFlag = false;
	public boolean selectedStornableBonFlag  = false;
	public boolean selectedStornableBonProductsFlag  = false;
	
	
	public SearchBonActivityFormValues(){ 
	   init();
	}

	
	public void init() {
	    
		this.selectedBonItem = null;
		this.selectedBonItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		this.bonItemsList = new Vector<PaidOrders>();
		this.selectedBonProductsItem = null;
		this.selectedBonProductsItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		this.selectedBonProductItemsList = new Vector<SoldProduct>();
		
		this.selectedBonIsInOutputMoneyFlag = false;
		this.selectedStornableBonFlag  = false;
		this.selectedStornableBonProductsFlag = false;
		
	}
	
	
	/**
	 * Depends on the constructor having run init, since clear is called directly on both Vectors.
	 */
	public void initTempValues() {
	    
		this.selectedBonItem = null;
		this.selectedBonItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		this.bonItemsList.clear(); 
		
		this.selectedBonProductsItem = null;
		this.selectedBonProductsItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		this.selectedBonProductItemsList.clear(); 

		this.selectedBonIsInOutputMoneyFlag = false;
		this.selectedStornableBonFlag  = false;
		this.selectedStornableBonProductsFlag  = false;
		
	}
	
	
	
	
	
	
}
