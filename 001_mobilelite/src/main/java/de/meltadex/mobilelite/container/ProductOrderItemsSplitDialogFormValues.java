/*
 * Holds both sides of an order item split dialog: the items still to split and the items already
 * split. Each side has a display string list, an OrderItems collection and a selected index and
 * item. init allocates only the two string lists, so the OrderItems fields stay null until
 * something assigns them.
 */
package de.meltadex.mobilelite.container;

import de.meltadex.mobilelite.bean.OrderItem;
import de.meltadex.mobilelite.bean.OrderItems;
import de.meltadex.mobilelite.config.Constants;

import java.util.ArrayList;

public class ProductOrderItemsSplitDialogFormValues {

	public ArrayList<String> orderItemsToSplitViewArrayList;
	public OrderItems orderItemsToSplitList;
	
	public int selectedToSplitIndex = Constants.ORDER_ITEM_UNSELECTED;


	public OrderItem selectedToSplitOrderItem = null;
	

	public ArrayList<String> orderItemsSplitedViewArrayList;
	public OrderItems orderItemsSplitedList;

	public int selectedSplitedIndex = Constants.ORDER_ITEM_UNSELECTED;
	

	public OrderItem selectedSplitedOrderItem = null;
	
	
	public ProductOrderItemsSplitDialogFormValues(){ 
		init();
	}
	
	private void init() {
		
		this.orderItemsToSplitViewArrayList = new ArrayList<String>();		
		
		
		this.orderItemsSplitedViewArrayList = new ArrayList<String>();		
		
	}
	
	
	/**
	 * Clears both selections but leaves all four lists as they are.
	 */
	public void initTempValues() {
		
		this.selectedToSplitIndex = Constants.ORDER_ITEM_UNSELECTED;
		this.selectedToSplitOrderItem = null;
		
		this.selectedSplitedIndex = Constants.ORDER_ITEM_UNSELECTED;		
		this.selectedSplitedOrderItem = null;
		
	}

	
}
