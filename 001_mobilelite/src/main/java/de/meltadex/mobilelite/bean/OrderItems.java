/*
 * Holds the line items of one order in a Vector, together with a cached total price, a cached
 * total product count and an optional customer. Each method that adds, replaces or removes items
 * calls calculateTotalPriceAndTotalProductCount afterwards, and clear resets the totals directly.
 * The totals therefore match the list as long as it is changed through this class. The items can
 * be written out as customer-display text, as CSV or as a debug string. clone gives a new
 * container over a copy of the list.
 */
package de.meltadex.mobilelite.bean;

import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.interfaces.ToCSV;

import java.io.Serializable;
import java.util.Vector;

public class OrderItems implements Serializable, ToCSV {
	/**
	 * The live list. getOrderItems hands out this same Vector, so changes made through it do not
	 * recompute the totals.
	 */
	private Vector<OrderItem> orderItems;
	/**
	 * Cached sums rebuilt by calculateTotalPriceAndTotalProductCount; there is no setter for
	 * either.
	 */
	private float totalPrice;
	private int totalProductCount;
	private Customer customer;
	
	/**
	 * Copied from the customer in setCustomer. Passing a null customer clears the customer but
	 * leaves the last copied number in place.
	 */
	private String customerNumber;
	
	/**
	 * Changing this value makes item lists serialized under the old value unreadable by Java
	 * deserialization.
	 */
	private static final long serialVersionUID = 2l;


	private static final String LOG_TAG = "OrderItems";
	private static final boolean PRINT_LOG = false;


	public OrderItems() {
		super();
		this.orderItems = new Vector<OrderItem>();
		this.totalPrice = 0;
	}

	/**
	 * A null vector skips the total calculation. Both totals stay at zero and orderItems stays
	 * null until setOrderItems supplies a list.
	 */
	public OrderItems(Vector<OrderItem> orderItems) {
		super();
		this.orderItems = orderItems;
		this.totalPrice = 0;
		if (orderItems != null)
			calculateTotalPriceAndTotalProductCount();
	}
	
	public void addOrderItem(OrderItem orderItem) {
		orderItems.add(orderItem);
		// calculate total price:
		calculateTotalPriceAndTotalProductCount();
	}
	public void setOrderItem(int index, OrderItem orderItem) {
		orderItems.set(index, orderItem);
		// calculate total price:
		calculateTotalPriceAndTotalProductCount();
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		if (customer != null) 
			this.customerNumber = customer.getCustomerNumber();
		this.customer = customer;
	}

	public String getCustomerNumber() {
		return customerNumber;
	}
	
	public void addOrderItem(int index, OrderItem orderItem) {
		orderItems.add(index, orderItem);
		// calculate total price:
		calculateTotalPriceAndTotalProductCount();
	}

	/**
	 * Any failure of the lookup, such as an index outside 0..size-1, is swallowed and gives null.
	 */
	public OrderItem getOrderItem(int index) {
		OrderItem orderItem = null;
		try {
			orderItem = orderItems.get(index);
		} catch (Exception e) {
		}
		return orderItem;
	}

	/**
	 * An item matches when its PLU, trimmed and lowercased, equals plu exactly, so the caller must
	 * pass plu already trimmed and lowercased. For example, item PLU " AB12 " matches "ab12" but
	 * not "AB12". An exception while scanning stops the scan and returns the matches found so far.
	 */
	public Vector<OrderItem> getOrderItemsByPlu(String plu) {
		Vector<OrderItem> result = new Vector<OrderItem>();
		OrderItem orderItem = null;
		int i=0;
		try { 
			while (i<orderItems.size()) {
				orderItem = orderItems.get(i);
				if ((orderItem != null) && (orderItem.getPLU().trim().toLowerCase().equals(plu))) 
						result.add(orderItem);
				i++;
			}
		} catch (Exception e) {
		}
		return result;
	}	

	public int size() {
		return orderItems.size();
	}

	public void clear() {
		orderItems.clear();
		totalPrice = 0;
		totalProductCount = 0;
	}

	/**
	 * Returns without recomputing when the name is null or the list is empty. Each non-null item's
	 * getOrderIdName is called with equals, so it must not be null.
	 */
	public void removeItemsByOrderIdName(String orderIdName) {
		if (orderIdName == null) return;
		if (orderItems == null || orderItems.size() == 0) return;
		
		for (int i=0; i<orderItems.size(); i++) {
			OrderItem orderItem = orderItems.get(i);
			if (orderItem != null && orderItem.getOrderIdName().equals(orderIdName)) {
				orderItems.remove(i);
				// the next item has moved to index i
				i--;
			}
				
		}
		// calculate total price:
		calculateTotalPriceAndTotalProductCount();
	}
	
	/**
	 * An invalid index is ignored, but the totals are still recomputed.
	 */
	public void removeOrderItems(int index) {
		try {
			orderItems.remove(index);
		} catch (Exception e) {
		}
		// calculate total price:
		calculateTotalPriceAndTotalProductCount();
	}	
	
	/**
	 * Sums price-with-all times count, and the counts, over the non-null items into locals, then
	 * stores both fields together. For example, 2 × 1.50 and 3 × 0.20 give a total price of 3.60
	 * and a product count of 5.
	 */
	private void calculateTotalPriceAndTotalProductCount() {
		float totalPrice = 0;
		int totalProductCount = 0;
		int orderItemsSize = orderItems.size();
		for (int i=0; i<orderItemsSize; i++){
			OrderItem orderItem = null;
			try {
				orderItem = orderItems.get(i);
			} catch (Exception e) {
			}
			if (orderItem != null) {
			    totalPrice += orderItem.getProductPriceWithAll() * orderItem.getProductCount();
			    totalProductCount += orderItem.getProductCount();
			}
		}
		this.totalPrice = totalPrice;
		this.totalProductCount = totalProductCount;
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

	/**
	 * Builds the customer-display text. Each non-null item gives one line: count, name, unit price
	 * and the running total up to that item, each followed by the display separator, then the line
	 * end. The package end marker closes the text. For items 2 × 1.50 and 1 × 3.00, the last
	 * column shows 3 and then 6, formatted by FLOAT_FORMAT_SIMPLE.
	 */
	public String getAllOrderItemsString() {

		if(orderItems == null) return "";
		
		// A local running total, separate from the cached totalPrice field.
		float totalPrice = 0;
		String allOrderItemsString = "";
		OrderItem orderItem = null;
		
		for (int i=0; i<orderItems.size(); i++){
			orderItem = orderItems.get(i);
			if (orderItem != null) {
			    totalPrice += orderItem.getProductPriceWithAll() * orderItem.getProductCount();
				String totalPriceString = String.format(Config.FLOAT_FORMAT_SIMPLE, totalPrice);
				String priceWithAll = String.format(Config.FLOAT_FORMAT_SIMPLE, orderItem.getProductPriceWithAll());
				allOrderItemsString += orderItem.getProductCount() +
										Constants.MULTIMEDIA_CUSTOMER_DISPLAY_SEPARATOR +
										orderItem.getProductName() +
										Constants.MULTIMEDIA_CUSTOMER_DISPLAY_SEPARATOR +
										priceWithAll +
										Constants.MULTIMEDIA_CUSTOMER_DISPLAY_SEPARATOR +
										totalPriceString +
										Constants.MULTIMEDIA_CUSTOMER_DISPLAY_SEPARATOR +
										Constants.MULTIMEDIA_CUSTOMER_DISPLAY_LINEEND;
			}
		}
		allOrderItemsString += Constants.MULTIMEDIA_CUSTOMER_DISPLAY_PAKETEND;
		return allOrderItemsString;
	}

	/**
	 * Vector.clone gives a new list that holds the same OrderItem objects. The copy can add or
	 * remove items on its own, but edits to a shared item show in both. The customer object is
	 * shared as well.
	 */
	@Override
	public OrderItems clone()  {
		OrderItems clonedOrderItems = new OrderItems();
		if (orderItems != null)
			clonedOrderItems.setOrderItems((Vector<OrderItem>)orderItems.clone());
		clonedOrderItems.setCustomer(customer);
		// When no list was copied, the clone keeps the empty Vector from its constructor and this
		// gives zero totals.
		clonedOrderItems.calculateTotalPriceAndTotalProductCount();
		return clonedOrderItems;
	}

	@Override
	public String toString() {
		String orderItemString = "OrderItemList [totalPrice=" + totalPrice+ ", totalProductCount=" + totalProductCount;

		for (int i=0; i<orderItems.size(); i++) {
			orderItemString += "i=" + i + " " + orderItems.get(i);
		}
		orderItemString +=  "]";
		
		return orderItemString;
	}

	/**
	 * Each row is the item index and a separator, followed directly by the item's own CSV. No line
	 * end is added here, so any row breaks must come from OrderItem.toCSV.
	 */
	@Override
	public String toCSV() {
		String SEPARATER = Constants.CSV_SEPARATER;
		String LINE_END = Constants.LINE_END;
		String csvString = "";

		for (int i=0; i<orderItems.size(); i++) {
			csvString +=  i + SEPARATER + orderItems.get(i).toCSV();
		}

		return csvString;
	}

}
