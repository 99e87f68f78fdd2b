/*
 * Service layer over CompositeOrderItemsDBAdapter for composite order items. It counts, validates,
 * inserts, updates, upserts, deletes, lists and flags them, and joins them into CSV, JSON or text.
 * Each database method opens its own adapter, does its work and closes it again, so no connection
 * is held between calls. When open returns null, the method returns its default (0, null or an
 * all-zero array) instead of an error. The flag setters change the item in memory first and then
 * write it back through updateCompositeOrderItem.
 */
package de.meltadex.mobilelite.modul;

import de.meltadex.mobilelite.bean.CompositeOrderItem;
import de.meltadex.mobilelite.bean.Customer;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dbadapter.CompositeOrderItemsDBAdapter;

import java.util.Vector;

public class CompositeOrderItemModul {
			
	private static final boolean PRINT_LOG=false;
	private static final String LOG_TAG="CompositeOrderItemModul";	
	
	/**
	 * Returns 0 both for an empty table and when the database cannot be opened.
	 */
	public static int getCompositeOrderItemsCount(){
		
		int itemsCount=0;

		CompositeOrderItemsDBAdapter compositeOrderItemsDBAdapter;
		compositeOrderItemsDBAdapter=new CompositeOrderItemsDBAdapter();
		if (compositeOrderItemsDBAdapter.open() != null){
			itemsCount=compositeOrderItemsDBAdapter.getRowCount();
			compositeOrderItemsDBAdapter.close();
		}
		
		return(itemsCount);
		
	}
	
	/**
	 * Checks the fields needed before storing and stops at the first one that fails. Item id name,
	 * PLU and product name must be non-empty after trimming, the date must be set, and product id,
	 * category id, count and user id must be positive. A null item is invalid.
	 */
	public static boolean checkCompositeOrderItem(CompositeOrderItem compositeOrderItem){		
		boolean retFlag=true;
		if (compositeOrderItem==null){
			retFlag=false;
		} else if (compositeOrderItem.getItemIdName()==null || compositeOrderItem.getItemIdName().trim().equals("")){
			retFlag=false;
		} else if (compositeOrderItem.getDate()==null){
			retFlag=false;
		} else if (compositeOrderItem.getProductId()<=0){
			retFlag=false;
		} else if (compositeOrderItem.getProductCategorieId()<=0){
			retFlag=false;
		} else if (compositeOrderItem.getProductCount()<=0){
			retFlag=false;
		} else if (compositeOrderItem.getProductPLU()==null || compositeOrderItem.getProductPLU().trim().equals("")){
			retFlag=false;
		} else if (compositeOrderItem.getProductName()==null || compositeOrderItem.getProductName().trim().equals("")){
			retFlag=false;
		} else if (compositeOrderItem.getUserId()<=0){
			retFlag=false;
		}
		return(retFlag);		
	}
	
	/**
	 * Returns one count per session id from 0 to sessionsCount-1, indexed by that id; with 3, the
	 * adapter is asked about ids 0, 1 and 2. Every entry stays 0 if the database cannot be opened,
	 * and a sessionsCount of 0 gives an empty array.
	 */
	public static int[] getCompositeOrdersCountSessionsArray(final int sessionsCount){
		
		int[] compositeOrdersCountSessionsArray=new int[sessionsCount];		

		CompositeOrderItemsDBAdapter compositeOrderItemsDBAdapter;
		compositeOrderItemsDBAdapter=new CompositeOrderItemsDBAdapter();
		if (compositeOrderItemsDBAdapter.open() != null){
			for (int i=0; i<sessionsCount; i++){
				compositeOrdersCountSessionsArray[i]=compositeOrderItemsDBAdapter.getCompositeOrdersCountBySessionID(i);
			}			
			compositeOrderItemsDBAdapter.close();
		}
		
		return(compositeOrdersCountSessionsArray);
		
	}
	
	/**
	 * Deletes the items one at a time, each in its own open/close cycle. Null entries are passed
	 * on and ignored by deleteCompositeOrderItem, and the individual results are not collected.
	 */
	public static void deleteCompositeOrderItems(Vector<CompositeOrderItem> compositeOrderItemsVector){		
		if (compositeOrderItemsVector==null){
			return;
		}		
		for (int i=0; i<compositeOrderItemsVector.size(); i++){
			deleteCompositeOrderItem(compositeOrderItemsVector.get(i));
		}		
	}
	
	/**
	 * Returns the adapter's delete result, or 0 for a null item or a database that cannot be
	 * opened.
	 */
	public static long deleteCompositeOrderItem(CompositeOrderItem compositeOrderItem){		
		
		long retFlag=0;
		if (compositeOrderItem==null){
			return(retFlag);
		}
	
		CompositeOrderItemsDBAdapter compositeOrderItemsDBAdapter;
		compositeOrderItemsDBAdapter=new CompositeOrderItemsDBAdapter();
		if (compositeOrderItemsDBAdapter.open() != null){			
			retFlag=compositeOrderItemsDBAdapter.deleteCompositeOrderItem(compositeOrderItem);
			compositeOrderItemsDBAdapter.close();
		}
		return(retFlag);		
	}
	
	/**
	 * Deletes by the stored id name instead of by the object; a null name returns 0 without
	 * opening the database.
	 */
	public static long deleteCompositeOrderItemByOrderItemIdName(String orderItemIdName){		
		
		long retFlag=0;
		if (orderItemIdName==null){
			return(retFlag);
		}
	
		CompositeOrderItemsDBAdapter compositeOrderItemsDBAdapter;
		compositeOrderItemsDBAdapter=new CompositeOrderItemsDBAdapter();
		if (compositeOrderItemsDBAdapter.open() != null){			
			retFlag=compositeOrderItemsDBAdapter.deleteCompositeOrderItemByOrderItemIdName(orderItemIdName);
			compositeOrderItemsDBAdapter.close();
		}
		return(retFlag);		
	}
	
	/**
	 * Returns the new record id from the adapter, or 0 when the item is null or the database
	 * cannot be opened.
	 */
	public static long insertCompositeOrderItem(CompositeOrderItem compositeOrderItem){		
		
		long recordID=0;
		if (compositeOrderItem==null){
			return(recordID);
		}
		CompositeOrderItemsDBAdapter compositeOrderItemsDBAdapter;
		compositeOrderItemsDBAdapter=new CompositeOrderItemsDBAdapter();
		if (compositeOrderItemsDBAdapter.open() != null){
			recordID=compositeOrderItemsDBAdapter.insertCompositeOrderItem(compositeOrderItem);
			compositeOrderItemsDBAdapter.close();
		}
		return(recordID);		
	}
	
	/**
	 * Returns the adapter's update result, or 0 for a null item or a database that cannot be
	 * opened.
	 */
	public static long updateCompositeOrderItem(CompositeOrderItem compositeOrderItem){		
		
		long recordID=0;
		if (compositeOrderItem==null){
			return(recordID);
		}
		CompositeOrderItemsDBAdapter compositeOrderItemsDBAdapter;
		compositeOrderItemsDBAdapter=new CompositeOrderItemsDBAdapter();
		if (compositeOrderItemsDBAdapter.open() != null){
			recordID=compositeOrderItemsDBAdapter.updateCompositeOrderItem(compositeOrderItem);
			compositeOrderItemsDBAdapter.close();
		}
		return(recordID);		
	}	
	
	/**
	 * Inserts when no stored item has the same item id name and updates otherwise, so the id name
	 * acts as the key. The lookup and the write share one open adapter. The item must not be null,
	 * since its id name is read before anything else.
	 */
	public static long saveCompositeOrderItem(CompositeOrderItem compositeOrderItem){		
		
		long recordID=0;		
		CompositeOrderItem compositeOrderItem_old;
		CompositeOrderItemsDBAdapter compositeOrderItemsDBAdapter;
		
		compositeOrderItemsDBAdapter=new CompositeOrderItemsDBAdapter();
		if (compositeOrderItemsDBAdapter.open() != null){			
			// Prüfung: Abspeichern oder update:		
			compositeOrderItem_old=compositeOrderItemsDBAdapter.getCompositeOrderItemsByOrderItemIDName(compositeOrderItem.getItemIdName());
			if (compositeOrderItem_old == null){
				recordID=compositeOrderItemsDBAdapter.insertCompositeOrderItem(compositeOrderItem);
			} else {
				recordID=compositeOrderItemsDBAdapter.updateCompositeOrderItem(compositeOrderItem);
			}
			compositeOrderItemsDBAdapter.close();
		}
		return(recordID);		
	}	
	
	/**
	 * Returns null, not an empty vector, when the database cannot be opened; the callers below
	 * check for that.
	 */
	public static Vector<CompositeOrderItem> getAllCompositeOrderItems(){		
		
		Vector<CompositeOrderItem> allCompositeOrderItemsVector = null;
		CompositeOrderItemsDBAdapter compositeOrderItemsDBAdapter;
		compositeOrderItemsDBAdapter=new CompositeOrderItemsDBAdapter();
		if (compositeOrderItemsDBAdapter.open() != null){
			allCompositeOrderItemsVector=compositeOrderItemsDBAdapter.getAllCompositeOrderItems();
			compositeOrderItemsDBAdapter.close();
		}
		return(allCompositeOrderItemsVector);		
	}
	
	public static CompositeOrderItem getCompositeOrderItemsByOrderItemIDName(String orderItemIdName){		
		
		CompositeOrderItem compositeOrderItem = null;
		CompositeOrderItemsDBAdapter compositeOrderItemsDBAdapter;
		compositeOrderItemsDBAdapter=new CompositeOrderItemsDBAdapter();
		if (compositeOrderItemsDBAdapter.open() != null){
			compositeOrderItem=compositeOrderItemsDBAdapter.getCompositeOrderItemsByOrderItemIDName(orderItemIdName);
			compositeOrderItemsDBAdapter.close();
		}
		return(compositeOrderItem);		
	}
	
	/**
	 * Sets the print-saldo flag on every non-null item and writes each one back separately. If a
	 * write fails, the in-memory flag stays changed.
	 */
	public static void setCompositeOrderItemsPrintSaldoFlags(Vector<CompositeOrderItem> compositeOrderItems, boolean printSaldoFlag){
		
		CompositeOrderItem compositeOrderItem;
		
		if (compositeOrderItems == null){
			return;
		}
		for (int i=0; i<compositeOrderItems.size(); i++){
			compositeOrderItem = compositeOrderItems.get(i);
			if (compositeOrderItem != null){					
				compositeOrderItem.setPrintSaldo(printSaldoFlag);					
				setCompositeOrderItemPrintSaldoFlagInDB(compositeOrderItem, printSaldoFlag);
			}			
		}		
		
		return;
		
	}	
	
	/**
	 * Keeps the items whose print-saldo flag is false and skips null entries. Returns an empty
	 * vector, never null, even when loading fails.
	 */
	public static Vector<CompositeOrderItem> getOnlyNotSaldedCompositeOrderItemsList(){
		
		Vector<CompositeOrderItem> resultVector;
		Vector<CompositeOrderItem> allCompositeOrderItems;
		
		CompositeOrderItem compositeOrderItem;
		
		resultVector = new Vector<CompositeOrderItem>();
		
		allCompositeOrderItems = getAllCompositeOrderItems();
		
		if (allCompositeOrderItems == null){
			return(resultVector);
		}
		
		for (int i=0; i<allCompositeOrderItems.size(); i++){
			
			compositeOrderItem = allCompositeOrderItems.get(i);
			
			if (compositeOrderItem == null){
				continue;
			}
			if (compositeOrderItem.isPrintSaldo() == false){
				resultVector.add(compositeOrderItem);
			}
			
		}	
		
		return(resultVector);
		
	}	
	
	/**
	 * Returns true whenever updateCompositeOrderItem finishes without an exception, whatever value
	 * it returns.
	 */
	public static boolean setCompositeOrderItemPrintSaldoFlagInDB(CompositeOrderItem compositeOrderItem, final boolean printSaldoFlag){		
		
		boolean ret=false;
		
		if (compositeOrderItem==null){
			return(ret);
		}
		
		compositeOrderItem.setPrintSaldo(printSaldoFlag);
		
		try {
			updateCompositeOrderItem(compositeOrderItem);
			ret=true;
		} catch (Exception e) {
			ret=false;
		}
		
		return(ret);		
	}	
	
	/**
	 * Storno version of setCompositeOrderItemsPrintSaldoFlags, with the same loop, null skipping
	 * and per-item write.
	 */
	public static void setCompositeOrderItemsStornoFlags(Vector<CompositeOrderItem> compositeOrderItems, boolean stornoFlag){
		
		CompositeOrderItem compositeOrderItem;
		
		if (compositeOrderItems == null){
			return;
		}
		for (int i=0; i<compositeOrderItems.size(); i++){
			compositeOrderItem = compositeOrderItems.get(i);
			if (compositeOrderItem != null){	
				compositeOrderItem.setStorno(stornoFlag);
				setCompositeOrderItemStornoFlagInDB(compositeOrderItem, stornoFlag);
			}			
		}		
		
		return;
		
	}
	
	/**
	 * Follows the print-saldo version: the flag is set in memory, then written by update, and the
	 * result is true unless an exception is thrown.
	 */
	public static boolean setCompositeOrderItemStornoFlagInDB(CompositeOrderItem compositeOrderItem, final boolean stornoFlag){		
		
		boolean ret=false;
		
		if (compositeOrderItem==null){
			return(ret);
		}
		
		compositeOrderItem.setStorno(stornoFlag);
		
		try {
			updateCompositeOrderItem(compositeOrderItem);
			ret=true;
		} catch (Exception e) {
			ret=false;
		}
		
		return(ret);		
	}	
	
	/**
	 * Joins each item's toCSV output with nothing in between, so any line endings must come from
	 * toCSV. A null list gives an empty string.
	 */
	public static String makeCSVStringFromCompositeOrderItems(Vector<CompositeOrderItem> compositeOrderItems){
		
		String retString = "";		
		String compositeOrderItemCSVString;
		CompositeOrderItem compositeOrderItem;
		
		if (compositeOrderItems == null){
			return(retString);
		}
		
		for (int i=0; i<compositeOrderItems.size(); i++){
			compositeOrderItem = compositeOrderItems.get(i);
			if (compositeOrderItem != null){		
				compositeOrderItemCSVString = compositeOrderItem.toCSV();
				retString += compositeOrderItemCSVString;
			}			
		}		

		return(retString);
	}	
	
	/**
	 * Places the items' toJson texts back to back; no array brackets or commas are added here.
	 */
	public static String makeJsonStringFromCompositeOrderItems(Vector<CompositeOrderItem> compositeOrderItems){
				
		String retString = "";		
		String compositeOrderItemJSONString;
		CompositeOrderItem compositeOrderItem;
		
		if (compositeOrderItems == null){
			return(retString);
		}
		
		for (int i=0; i<compositeOrderItems.size(); i++){
			compositeOrderItem = compositeOrderItems.get(i);
			if (compositeOrderItem != null){		
				compositeOrderItemJSONString = compositeOrderItem.toJson();
				retString += compositeOrderItemJSONString;
			}			
		}		

		return(retString);
	}	
	
	/**
	 * Puts Constants.LINE_END before every item, so a non-empty result starts with a line end and
	 * has none at the end.
	 */
	public static String toStringFromCompositeOrderItems(Vector<CompositeOrderItem> compositeOrderItems){
		
		String retString = "";		
		String compositeOrderItemString;
		CompositeOrderItem compositeOrderItem;
		
		if (compositeOrderItems == null){
			return(retString);
		}
		
		for (int i=0; i<compositeOrderItems.size(); i++){
			compositeOrderItem = compositeOrderItems.get(i);
			if (compositeOrderItem != null){	
				compositeOrderItemString = compositeOrderItem.toString();				
				retString += (Constants.LINE_END + compositeOrderItemString);
			}			
		}		

		return(retString);
	}		
	
	/**
	 * Copies the customer's number and discount onto every stored item, with no filtering, and
	 * saves each one. The discount becomes 0 when the customer is marked as without customer
	 * discount. Nothing happens if loading fails or the customer is null.
	 */
	public static void setCustomersInfoToCompositeOrderItemsToAktiveSessionID(Customer customer){
		
		Vector<CompositeOrderItem> allCompositeOrderItems;
		CompositeOrderItem compositeOrderItem;
		
		allCompositeOrderItems=getAllCompositeOrderItems();
		
		if (allCompositeOrderItems == null){
			return;
		}
		if (customer == null){
			return;
		}
						
		for (int i=0; i<allCompositeOrderItems.size(); i++){
			
			compositeOrderItem = allCompositeOrderItems.get(i);
			
			if (compositeOrderItem == null){
				continue;
			}
			compositeOrderItem.setCustomerNumber(customer.getCustomerNumber());
			
			
			float customerDiscount = customer.getCustomerDiscount();
			
			if (customer.isWithoutCustomerDiscount()){
				customerDiscount = 0;
			}

			compositeOrderItem.setCustomerDiscount(customerDiscount);
			
			// The item came from the table, so saveCompositeOrderItem finds its id name and
			// updates the row instead of inserting a new one.
			saveCompositeOrderItem(compositeOrderItem);
			
		}		
		
	}
	
}
