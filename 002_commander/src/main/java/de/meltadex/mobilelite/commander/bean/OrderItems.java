/*
 * Holds the line items of one order in a Vector, together with a cached total price and total
 * product count. Adding, replacing, removing and bulk setting each end in
 * calculateTotalPriceAndTotalProductCount, which rescans the whole list. getTotalPrice and
 * getTotalProductCount therefore stay current only while items are changed through these methods,
 * not through the Vector returned by getOrderItems. clone copies the list and recomputes, and
 * toCSV writes one row per item, prefixed by its index.
 */
package de.meltadex.mobilelite.commander.bean;

import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.interfaces.ToCSV;

import java.io.Serializable;
import java.util.Vector;

public class OrderItems implements Serializable, ToCSV{

    private static final String LOG_TAG = "OrderItems";
    
	private static final long serialVersionUID = 2L;
	
	private String      customerNumber;
	private int         totalProductCount;
	
	/**
	 * Changes made directly to this Vector, for example through getOrderItems, do not refresh
	 * totalPrice or totalProductCount.
	 */
	private Vector<OrderItem> orderItems; 
	private float             totalPrice;

	public OrderItems() {
		super();
		this.orderItems = new Vector<OrderItem>();
		totalPrice = 0;
	}

	/**
	 * A null vector is kept as it is and leaves both totals at zero, since recalculation is
	 * skipped.
	 */
	public OrderItems(Vector<OrderItem> orderItems) {
		super();
		this.orderItems = orderItems;
		if(orderItems!=null){
			calculateTotalPriceAndTotalProductCount();
		}
	}
	
	public void addOrderItem(OrderItem orderItem) {
		orderItems.add(orderItem);
		calculateTotalPriceAndTotalProductCount();
	}

	public void setOrderItem(int index, OrderItem orderItem) {
		orderItems.set(index, orderItem);
		calculateTotalPriceAndTotalProductCount();
	}

	public String getCustomerNumber() {
		return customerNumber;
	}

	public void addOrderItem(int index, OrderItem orderItem) {
		orderItems.add(index, orderItem);
		calculateTotalPriceAndTotalProductCount();
	}

	/**
	 * Returns null instead of throwing when the list is null or the index is out of range.
	 */
	public OrderItem getOrderItem(int index) {
		OrderItem orderItem = null;

		if(orderItems!=null){
			try {
				orderItem = orderItems.get(index);
			} catch (Exception e) {
				orderItem = null;
			}
		}
		
		return orderItem;
	}

	public int size(){
		return orderItems.size();
	}

	public void clear(){
		
		orderItems.clear();

		totalPrice = 0;
		totalProductCount = 0;
	}

	/**
	 * Matches each item's getOrderIdName with equals, so every item of that order id is removed,
	 * not just the first; null items are skipped.
	 */
	public void removeItemsByOrderIdName(String orderIdName){
		
		if(orderIdName==null){
			return;
		} else if(this.orderItems==null){
			return;
		} else if(this.orderItems.size()==0){
			return;
		}
		
		for(int i=0; i<this.orderItems.size(); i++){
			OrderItem orderItem = this.orderItems.get(i);
			if(orderItem!=null){
				if(orderItem.getOrderIdName().equals(orderIdName)){
					this.orderItems.remove(i);
					// the next item moved to index i, check it again
					i--;
				}
			}
		}
		calculateTotalPriceAndTotalProductCount();
	}
	
	/**
	 * An out-of-range index is ignored, yet the totals are still recomputed.
	 */
	public void removeOrderItems(int index) {
		if(orderItems!=null){
			try {
				orderItems.remove(index);
			} catch (Exception e) {
			}
		}
		calculateTotalPriceAndTotalProductCount();
	}

	/**
	 * Rebuilds both totals from scratch. Each item adds getProductPriceWithAll times its count to
	 * the price and its count to the product count; items priced 2.5 x 3 and 1.0 x 2 give 9.5 and
	 * 5. Null entries add nothing.
	 */
	private void calculateTotalPriceAndTotalProductCount() {
		int c = 0;
		int n = orderItems.size();
		float sum = 0;
		int   count = 0;
		OrderItem orderItem;
		for (c = 0; c < n; c++) {
			orderItem = null;
			try{
				orderItem = orderItems.get(c); 
			} catch (Exception e) {
				orderItem = null;
			}
			
			if (orderItem != null) {
				sum += orderItem.getProductPriceWithAll()
						* orderItem.getProductCount();
				count += orderItem.getProductCount();
			}
		}
		totalPrice = sum;
		totalProductCount = count;
	}

	public Vector<OrderItem> getOrderItems() {
		return orderItems;
	}

	public void setOrderItems(Vector<OrderItem> orderItems) {
		this.orderItems = orderItems;
		calculateTotalPriceAndTotalProductCount();
	}

	public float getTotalPrice() {
		return totalPrice;
	}

	public int getTotalProductCount() {
		return totalProductCount;
	}
	
	

	@Override
	public OrderItems clone(){
		OrderItems o = new OrderItems();
		
		// Daten kopieren:
		if(this.orderItems!=null){
			// Vector.clone copies only the list, so the clone shares the same OrderItem objects
			// with this instance.
			o.setOrderItems( (Vector<OrderItem>)this.orderItems.clone() );
		}
		
		// Summin neu berechnen:
		o.calculateTotalPriceAndTotalProductCount();
		

		return o;
	}
	
	
	
	@Override
	public String toString() {
		
		String res = "OrderItemList [totalPrice=" + totalPrice + ", totalProductCount=" + totalProductCount;
		
		for(int i=0; i<orderItems.size();i++){
			res+= "i=" + i + " " + orderItems.get(i);
		}
		res+= "]";
		
		return res;
	}

	@Override
	public String toCSV() {
	
		String RES = "";
		
		String CSV_SEPARATER = Constants.CSV_SEPARATER;
   	    String LINE_END 	 = Constants.LINE_END;
   	    
   	    // Each row is the item index, a separator and the item's own CSV text; no line end is
   	    // added between items here.
   	    for(int i=0; i<orderItems.size(); i++){
   	    	RES+=(i + CSV_SEPARATER + orderItems.get(i).toCSV());
   	    }
		
   	    return RES;
		
	}

	
	@Override
	public String getCSVFieldsName() {
		
		String RES = "";
		
		String CSV_SEPARATER = Constants.CSV_SEPARATER;
   	    String LINE_END 	 = Constants.LINE_END;

 		RES += "ID" + CSV_SEPARATER ;
   	    return RES + LINE_END;
		
	}
	
}
