/*
 * Stores CompositeOrderItem rows in tbl_temp, with tpOrderItemIdName as the key for lookup, update
 * and single delete. getCompositeOrderItemsFromResult and getContentValuesFromCompositeOrderItems
 * define the column mapping in both directions. Each public method runs on the mDb handle
 * inherited from SettingsDBAdapter. Rows can also be removed all at once, or by SessionID, which
 * renumbers the sessions above the removed one.
 */
package de.meltadex.mobilelite.commander.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelite.commander.bean.CompositeOrderItem;
import de.meltadex.mobilelite.commander.helper.SettingsDBAdapter;
import de.meltadex.mobilelite.commander.util.ParserUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.Date;
import java.util.Vector;

public class CompositeOrderItemsDBAdapter extends SettingsDBAdapter{

	private static final String LOG_TAG = "CompositeOrderItemsDBAdapter";
	private static final boolean PRINT_LOG = false;

	private static final String DB_TABLE_NAME = "tbl_temp";    
	
	public CompositeOrderItemsDBAdapter(Context context) {
		super(context);		
	}  
	
	public CompositeOrderItemsDBAdapter() {		
	}

	/**
	 * Returns the matching row with the lowest ID, or null if none; a null argument is bound as
	 * the text "null" because of the string concatenation.
	 */
	public CompositeOrderItem getCompositeOrderItemsByOrderItemIDName(String aCompositeOrderItemsIDName) {
		String lQueryString = "SELECT * FROM " + DB_TABLE_NAME +" where tpOrderItemIdName=? order by ID asc";
		Cursor lCursor =  mDb.rawQuery( lQueryString, new String[] { aCompositeOrderItemsIDName+""});
		CompositeOrderItem lCompositeOrderItems = null;
		if(lCursor!=null){
			if ((lCursor.moveToNext())){
				lCompositeOrderItems = getCompositeOrderItemsFromResult(lCursor);		
			}
			lCursor.close();
		}
		return lCompositeOrderItems;
	}

	/**
	 * Returns an empty Vector, not null, when there are no rows or the cursor is null.
	 */
	public Vector<CompositeOrderItem> getAllCompositeOrderItems() {
		String lQueryString = "SELECT * FROM " + DB_TABLE_NAME +" order by ID asc";
		Cursor lCursor =  mDb.rawQuery( lQueryString, null );
		Vector<CompositeOrderItem> lCompositeOrderItemsAr = new Vector<CompositeOrderItem>();
		if(lCursor!=null){
			while(lCursor.moveToNext()){
				CompositeOrderItem lCompositeOrderItems = getCompositeOrderItemsFromResult(lCursor);		
				if (lCompositeOrderItems!=null){
					lCompositeOrderItemsAr.add(lCompositeOrderItems);
				}
			}
			lCursor.close();
		}
		return lCompositeOrderItemsAr;
	}	
		
	/**
	 * Returns the result of mDb.insert, or 0 if the mapping or the insert throws; ID is not among
	 * the written columns.
	 */
	public long insertCompositeOrderItem(CompositeOrderItem aCompositeOrderItems) {
		try{			
			ContentValues lIV = getContentValuesFromCompositeOrderItems(aCompositeOrderItems);
			long lResult =  mDb.insert( DB_TABLE_NAME, null, lIV);
			return lResult;
		}catch(Exception e){			
		}		
		return 0;
	}

	public long deleteAllCompositeOrderItems() {
		try{			
			long lRows = mDb.delete(DB_TABLE_NAME, null, null);
			return lRows;
		}catch(Exception e){			
		}		
		return 0;
	}
 
	/**
	 * Removes one session's rows and shifts each higher session down by one so the numbering stays
	 * contiguous: with sessions 1, 2, 3 and aSessionId 2, session 2's rows are deleted and session
	 * 3's rows become session 2.
	 */
	public long deleteAllCompositeOrderItemsBySessionID(int aSessionId) {
		long lRows = 0;
		try{		
			lRows = mDb.delete(DB_TABLE_NAME, "SessionID=?", new String[] {aSessionId+""});
			// Rows at exactly aSessionId are already deleted, so >= only moves higher sessions;
			// the returned count is the delete's and is kept even if this update throws.
			String lSQL = "update " + DB_TABLE_NAME + " set SessionID=SessionID - 1  where SessionID>="+ aSessionId;
			mDb.execSQL(lSQL);
		}catch(Exception e){			
		}		
		return lRows;
	}
	
 	/**
 	 * Deletes every row sharing the item's id name; a null item gives 0 through the caught
 	 * exception.
 	 */
 	public long deleteCompositeOrderItem(CompositeOrderItem aCompositeOrderItems) {
		long lRows = 0;
 		try{			
			lRows = mDb.delete(DB_TABLE_NAME, "tpOrderItemIdName=?", new String[] {aCompositeOrderItems.getItemIdName()});
 		}catch(Exception e){			
		}
 		return lRows;
	}	
	
	public long updateCompositeOrderItem(CompositeOrderItem aCompositeOrderItems) {
		long lRows = 0;
		try{					
			ContentValues lIV = getContentValuesFromCompositeOrderItems(aCompositeOrderItems);
			// Overwrites all mapped columns on rows with the same tpOrderItemIdName; ID and
			// SessionID are not mapped, so they keep their values.
			lRows = mDb.update(DB_TABLE_NAME, lIV, "tpOrderItemIdName=?", new String[] {aCompositeOrderItems.getItemIdName()});
		}catch(Exception e){			
		}
		return lRows;
	}	
	
	private CompositeOrderItem getCompositeOrderItemsFromResult(Cursor aCompositeOrderItemsCursor) {
		CompositeOrderItem lCompositeOrderItem = new CompositeOrderItem();
		lCompositeOrderItem.setId(getIntValueByName(aCompositeOrderItemsCursor, "ID"));
		lCompositeOrderItem.setItemIdName(getStringValueByName(aCompositeOrderItemsCursor, "tpOrderItemIdName"));
		lCompositeOrderItem.setProductId(getIntValueByName(aCompositeOrderItemsCursor, "tpProdID"));
		lCompositeOrderItem.setProductPLU(getStringValueByName(aCompositeOrderItemsCursor, "tpPLU"));
	   	lCompositeOrderItem.setUserId(getIntValueByName(aCompositeOrderItemsCursor, "tpUserID"));	
	   	lCompositeOrderItem.setUserName(getStringValueByName(aCompositeOrderItemsCursor, "tpUserName"));
		lCompositeOrderItem.setProductName(getStringValueByName(aCompositeOrderItemsCursor, "tpProdName"));
		lCompositeOrderItem.setProductPrice(getFloatValueByName(aCompositeOrderItemsCursor, "tpProdPrice"));
	   	lCompositeOrderItem.setProductDiscount(getFloatValueByName(aCompositeOrderItemsCursor, "tpProdDiscount"));
	   	lCompositeOrderItem.setProductCategorieId(getIntValueByName(aCompositeOrderItemsCursor, "tpCatID"));
		lCompositeOrderItem.setProductTaxId(getIntValueByName(aCompositeOrderItemsCursor, "tpProdTaxID"));		
		lCompositeOrderItem.setProductTax(getFloatValueByName(aCompositeOrderItemsCursor, "tpProdTax"));	
	   	lCompositeOrderItem.setProductCount(getIntValueByName(aCompositeOrderItemsCursor, "tpProdVol"));
	   	// tpDate holds epoch milliseconds, so a stored 0 (written for a null date) comes back as a
	   	// Date at the epoch, not as null.
	   	lCompositeOrderItem.setDate(new Date(getLongValueByName(aCompositeOrderItemsCursor, "tpDate")));
	   	lCompositeOrderItem.setBonId(getIntValueByName(aCompositeOrderItemsCursor, "tpBonID"));
	   	lCompositeOrderItem.setComment(getStringValueByName(aCompositeOrderItemsCursor, "tpComment"));		
	   	lCompositeOrderItem.setStorno(getBooleanValueByName(aCompositeOrderItemsCursor, "tpStorno"));
	   	return lCompositeOrderItem;
	}
	 	
	private ContentValues getContentValuesFromCompositeOrderItems(CompositeOrderItem aCompositeOrderItems){	
		UmlautsDecryptedEnctEncryptedContentValues lIV = new UmlautsDecryptedEnctEncryptedContentValues();
    	
    	lIV.put("tpOrderItemIdName", aCompositeOrderItems.getItemIdName());
    	
    	lIV.put("tpProdID", aCompositeOrderItems.getProductId());	    	    	
    	lIV.put("tpPLU", aCompositeOrderItems.getProductPLU());	    	    	
    	
	   	lIV.put("tpUserID", aCompositeOrderItems.getUserId());	
	   	lIV.put("tpUserName", aCompositeOrderItems.getUserName());
    	
    	// The product name passes through StringsUtil.replaceSpicialChars on write, unlike the
    	// setSpicialChars used for categorie names.
    	lIV.put("tpProdName", StringsUtil.replaceSpicialChars(aCompositeOrderItems.getProductName()));
    	// Only the price is passed through ParserUtils.roundFloat with argument 2; discount and
    	// tax are stored as given.
    	lIV.put("tpProdPrice", ParserUtils.roundFloat(aCompositeOrderItems.getProductPrice(), 2));	    	    
	   	lIV.put("tpProdDiscount", aCompositeOrderItems.getProductDiscount());	
	   	lIV.put("tpCatID", aCompositeOrderItems.getProductCategorieId());
    	
	   	lIV.put("tpProdTaxID", aCompositeOrderItems.getProductTaxId());	    		    		
	   	lIV.put("tpProdTax", aCompositeOrderItems.getProductTax());	    		    		
    	lIV.put("tpProdVol", aCompositeOrderItems.getProductCount());	    		    		
    	// A null date is stored as 0L.
    	lIV.put("tpDate", aCompositeOrderItems.getDate()!=null?aCompositeOrderItems.getDate().getTime():0L);	    		    		
    	lIV.put("tpBonID", aCompositeOrderItems.getBonId());	    		    		
    	lIV.put("tpComment", aCompositeOrderItems.getComment());	    		    		
    	lIV.put("tpStorno", aCompositeOrderItems.isStorno());	    		    		
	   	return lIV.getContentValues();
    }	    
	
}
