/*
 * Reads and writes storned order items through StornedOrderItemsDBAdapter, and picks out the items
 * that belong to one paid order. Every database method opens a fresh adapter, makes one call and
 * closes it; when open() returns null the method falls back to 0, false or null. The matching
 * method works only on the vectors passed in. It gets the time window by asking PaymentModul for
 * the earlier payment of the same bon and table.
 */
package de.meltadex.mobilelite.commander.modul;

import de.meltadex.mobilelite.commander.bean.PaidOrders;
import de.meltadex.mobilelite.commander.bean.StornedOrderItem;
import de.meltadex.mobilelite.commander.dbadapter.StornedOrderItemsDBAdapter;

import java.util.Date;
import java.util.Vector;

/*
 * This class is modul of the stornedOrderItems
 * 	 
 */
public class StornedOrderItemsModul {
	private final static String LOG_TAG = "StornedOrderItemsModul";
    private final static boolean PRINT_LOG = false;

	// Return all storned order items for a special tables after a special paidorders
	// It is look for the bevor bon with the same ID and for the table similar.
	// This method return all storned order items for the time between the bevor paidorders and the current payed paidorders
	public static Vector<StornedOrderItem> getStornedOrderItemsByPaidOrders(Vector<PaidOrders> sortedPaidOrders,Vector<StornedOrderItem> stornedOrderItems,PaidOrders currentPaidOrders){
		// Returns null when there is no current payment or no earlier payment to bound the window,
		// which callers can tell apart from an empty vector of matches.
		if(currentPaidOrders == null){
			return null;
		}
		Vector<StornedOrderItem> stornedOrderItemsForPaidOrders = new Vector<StornedOrderItem>(); 
		// Get the previous paid orders with the same bon ID and table.
		PaidOrders previousPaidOrders = PaymentModul.getBevorPaidOrdersByBonIDAndTableID(sortedPaidOrders,currentPaidOrders.getId(), currentPaidOrders.getSessionName()); 
		if(previousPaidOrders==null){
			return null;
		}
		StornedOrderItem stornedOrderItem;
		for(int i=0;i<stornedOrderItems.size();i++){
			stornedOrderItem = stornedOrderItems.get(i);
			if(stornedOrderItem==null){
				continue;
			}
			// Keeps items of the same table whose storno time lies between the earlier payment
			// time and the current payment time, both ends included. Example: with an earlier
			// payment at 10:00 and a current one at 10:30, an item storned at 10:00 matches, so an
			// item exactly on a boundary also falls in the neighbouring window.
			if(stornedOrderItem.getTableName().equals(currentPaidOrders.getSessionName()) &&
				stornedOrderItem.getStornoDate().getTime() >= previousPaidOrders.getDate().getTime() && 
				stornedOrderItem.getStornoDate().getTime() <= currentPaidOrders.getDate().getTime()
			   ){
					stornedOrderItemsForPaidOrders.add(stornedOrderItem);
			}
		}
		return stornedOrderItemsForPaidOrders;	
	}	
	
	/**
	 * True only when the insert returned a row id above 0; a failed open leaves the id at 0.
	 */
	public static boolean insertStornedOrderItem(StornedOrderItem stornedOrderItem) {
    	long rowId = 0;
    	StornedOrderItemsDBAdapter stornedOrderItemsDBAdapter = new StornedOrderItemsDBAdapter();
		if(stornedOrderItemsDBAdapter.open()!=null){
			rowId = stornedOrderItemsDBAdapter.insertStornedOrderItem(stornedOrderItem);
		}				
		stornedOrderItemsDBAdapter.close();
    	return (rowId > 0);
	}	
	
	/**
	 * Returns true whether or not the adapter opened.
	 */
	public static boolean deleteStornedOrderItem(StornedOrderItem stornedOrderItem) {
    	StornedOrderItemsDBAdapter stornedOrderItemsDBAdapter = new StornedOrderItemsDBAdapter();
		if(stornedOrderItemsDBAdapter.open()!=null){
			stornedOrderItemsDBAdapter.deleteStornedOrderItem(stornedOrderItem);
			stornedOrderItemsDBAdapter.close();
		}				
    	return true;
	}	
	
	public static boolean deleteAllStornedOrderItems() {
    	StornedOrderItemsDBAdapter stornedOrderItemsDBAdapter = new StornedOrderItemsDBAdapter();
		if(stornedOrderItemsDBAdapter.open()!=null){
			stornedOrderItemsDBAdapter.deleteAllStornedOrderItems();
			stornedOrderItemsDBAdapter.close();
		}				
    	return true;
	}	
	
	/**
	 * Null when the adapter cannot be opened or itself returns null.
	 */
	public static Vector<StornedOrderItem> getAllStornedOrderItems() {
		Vector<StornedOrderItem> allStornedOrderItems = null; 
		StornedOrderItemsDBAdapter stornedOrderItemsDBAdapter = new StornedOrderItemsDBAdapter();
		if(stornedOrderItemsDBAdapter.open()!=null){
			allStornedOrderItems = stornedOrderItemsDBAdapter.getAllStornedOrderItems();		
			stornedOrderItemsDBAdapter.close();
		}
		if(allStornedOrderItems==null){
			return null;
		} else {
			return allStornedOrderItems;
		}
	}		

	/**
	 * A null fromDate means from time 0 and a null toDate means now, so passing both as null
	 * covers everything up to the moment of the call.
	 */
	public static Vector<StornedOrderItem> getAllStornedOrderItemsByStartEndDate(Date fromDate, Date toDate) {
		Vector<StornedOrderItem> allStornedOrderItems = null; 
		long fromTimeStamp = 0;
		long toTimeStamp = new Date().getTime();
		if(fromDate!=null){
			fromTimeStamp = fromDate.getTime(); 
		}
		if(toDate!=null){
			toTimeStamp = toDate.getTime(); 
		}
		StornedOrderItemsDBAdapter stornedOrderItemsDBAdapter = new StornedOrderItemsDBAdapter();
		if(stornedOrderItemsDBAdapter.open()!=null){
			allStornedOrderItems = stornedOrderItemsDBAdapter.getAllStornedOrderItemsByStartEndDate(fromTimeStamp, toTimeStamp);		
			stornedOrderItemsDBAdapter.close();
		}
		if(allStornedOrderItems==null){
			return null;
		} else {
			return allStornedOrderItems;
		}
	}	
	
	/**
	 * Gives 0 when the adapter cannot be opened, the same as for an empty table.
	 */
	public static int getStornedOrderItemsCount() {
		int countOfStornedOrderItems = 0; 
		StornedOrderItemsDBAdapter stornedOrderItemsDBAdapter = new StornedOrderItemsDBAdapter();
		if(stornedOrderItemsDBAdapter.open()!=null){
			countOfStornedOrderItems = stornedOrderItemsDBAdapter.getRowCount();		
			stornedOrderItemsDBAdapter.close();
		}
		return countOfStornedOrderItems;
	}	
	
	/**
	 * False both for a failed check and for a failed open.
	 */
	public static boolean checkStornedOrderItemsTableStructur() {
		boolean result = false; 
		StornedOrderItemsDBAdapter stornedOrderItemsDBAdapter = new StornedOrderItemsDBAdapter();
		if(stornedOrderItemsDBAdapter.open()!=null){
			result = stornedOrderItemsDBAdapter.checkTableStructurFromStornedOrderItems();		
			stornedOrderItemsDBAdapter.close();
		}
		return result;
	}		

}
