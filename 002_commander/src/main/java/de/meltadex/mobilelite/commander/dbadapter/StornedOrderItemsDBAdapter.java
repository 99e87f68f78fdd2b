/*
 * Keeps cancelled order items in tbl_storned_order_item, keyed for lookup, update and delete by
 * the tpOrderItemIdName text rather than the numeric ID. getStornedOrderItemsFromResult turns rows
 * into StornedOrderItem beans, and getContentValuesFromStornedOrderItems turns beans back into
 * column values; both work on the inherited mDb. Insert and update run inside a transaction on
 * mDb, while reads and deletes do not. Failures in writes are caught and reported as a 0 id or
 * count, and the row count falls back to NO_FIND_INDEX.
 */
package de.meltadex.mobilelite.commander.dbadapter;

import android.content.ContentValues;
import android.content.Context;

import de.meltadex.mobilelite.commander.bean.StornedOrderItem;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.helper.SalesDBAdapter;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.Date;
import java.util.Vector;

import net.sqlcipher.Cursor;

public class StornedOrderItemsDBAdapter extends SalesDBAdapter {

	private static final String LOG_TAG = "StornedOrderItemsDBAdapter";
	/**
	 * Used by insert, update and delete; the SELECT statements spell the table name out instead.
	 */
	private static final String DB_TABLE_NAME = "tbl_storned_order_item"; 
	private static final boolean PRINT_LOG = false;

	public StornedOrderItemsDBAdapter(Context context) {
		super(context);
		
	}
	

	
	public StornedOrderItemsDBAdapter() {
		super();
	}

	
	
	
    public int getRowCount(){ 
    
		// Constants.NO_FIND_INDEX remains only if the COUNT query throws or yields no row.
		int counter=Constants.NO_FIND_INDEX;
		try {
			String sqlTest="SELECT COUNT(*) FROM tbl_storned_order_item";
			Cursor cursorTest = mDb.rawQuery(sqlTest, null);
			if (cursorTest != null && cursorTest.moveToFirst()) {
				counter = cursorTest.getInt(0); 
				cursorTest.close();
		    }
			if (cursorTest != null){
				cursorTest.close();
			}
		} catch (Exception e) {
		}
		return counter;
    }

	

	
	/**
	 * DB Method:<br>
	 * Liest einen stornierten Eintrag anhand seines ID-Namens aus der Datenbank.
	 * @return StornedOrderItem     
	 */
	public StornedOrderItem getStornedOrderItemsByOrderItemIDName(String orderItemIdName) 
	{
		// Several rows can share a tpOrderItemIdName. Only the lowest-ID one is returned, or null
		// when none match.
		Cursor cursor = mDb.rawQuery("SELECT * FROM tbl_storned_order_item where tpOrderItemIdName=? order by ID asc", 
				new String[]{""+orderItemIdName});

		if (cursor == null) {			 
			return null;	
		}
		
		StornedOrderItem result=null;
		if (cursor.moveToNext()) {
			result=getStornedOrderItemsFromResult(cursor);
		}
		
		cursor.close();
		return result;
	}
	
	
	
	/**
	 * DB Method:<br>
	 * Liest alle stornierten Eintraege aus der Datenbank.
	 * @return Vector<StornedOrderItem>     
	 */
	public Vector<StornedOrderItem> getAllStornedOrderItems() 
	{
		Cursor cursor = mDb.rawQuery("SELECT * FROM tbl_storned_order_item order by ID asc", 
				null);
		
		Vector<StornedOrderItem> resultList=new Vector<StornedOrderItem>();
		if (cursor != null) {
			StornedOrderItem stornedOrderItem;
			while (cursor.moveToNext()) {
				stornedOrderItem=getStornedOrderItemsFromResult(cursor);
				if (stornedOrderItem != null){ 
					resultList.add(stornedOrderItem);
				}
			}
			cursor.close();
		}
		return resultList;
	}
	
	public Vector<StornedOrderItem> getAllStornedOrderItemsByStartEndDate(long startDate, long endDate) 
	{
		Vector<StornedOrderItem> resultList=new Vector<StornedOrderItem>();
		
		// Both ends are inclusive on tpStornoDate, unlike the exclusive Date bounds of the sold
		// products table: with 1000 and 2000, a row cancelled at exactly 2000 is kept.
		Cursor cursor = mDb.rawQuery("SELECT * FROM tbl_storned_order_item where tpStornoDate >= ? and tpStornoDate <= ? order by ID asc", 
				new String[]{""+startDate, ""+endDate});
		
		if (cursor != null) {
			StornedOrderItem stornedOrderItem;
			while (cursor.moveToNext()) {
				stornedOrderItem=getStornedOrderItemsFromResult(cursor);
				if (stornedOrderItem != null){ 
					resultList.add(stornedOrderItem);
				}
			}
			cursor.close();
		}
		return resultList;
	}
	
	
	/**
	 * DB Method:<br>
	 * Insert a <code>StornedOrderItem</code> into the database.<br>
	 * @param <code>StornedOrderItem</code>
	 * @return long the row ID of the inserted StornedOrderItem     
	 */
	public long insertStornedOrderItem(StornedOrderItem stornedOrderItem) 
	{
        // The transaction opens before the try, so endTransaction in finally always pairs with it.
        // setTransactionSuccessful is reached only when mapping and insert do not throw; otherwise
        // the insert is rolled back and 0 is returned.
        this.mDb.beginTransaction();
		
		ContentValues args;
		long inserId = 0;

        try {
			
			args = this.getContentValuesFromStornedOrderItems(stornedOrderItem);
			inserId = mDb.insert(DB_TABLE_NAME, null, args);
	  
			this.mDb.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			this.mDb.endTransaction();
		}

		return inserId;
	}
	
	/**
	 * DB Method:<br>
	 * Delete <code>StornedOrderItem</code> from the database.<br>
	 * @param <code>StornedOrderItem</code>
	 * @return long deleteCounter     
	 */
	public long deleteStornedOrderItem(StornedOrderItem stornedOrderItem) 
	{
		long deleteCounter = 0;
		try {
			// Removes every row carrying the item's tpOrderItemIdName, not just one, and returns
			// how many were removed.
			deleteCounter = this.mDb.delete(DB_TABLE_NAME, "tpOrderItemIdName=?", new String[]{stornedOrderItem.getItemIdName()});
		} catch (Exception e) {
		}
		return deleteCounter;
	}
	
	
	public long deleteAllStornedOrderItems(){

		long deleteCounter=0;
		
		try {
			// A null where clause empties the whole table.
			deleteCounter = mDb.delete(DB_TABLE_NAME, null, null);
		} catch (Exception e) {
		}

		return deleteCounter;
	}
	
	
	
	
	/**
	 * DB Method:<br>
	 * Update a <code>StornedOrderItem</code> in the database.<br>
	 * @param <code>StornedOrderItem</code>
	 * @return update counter:     
	 */
	public long updateStornedOrderItem(StornedOrderItem stornedOrderItem){
		
        // Same transaction pattern as insert: a throw skips setTransactionSuccessful, so the
        // update is rolled back and 0 is returned.
        this.mDb.beginTransaction();
		
		ContentValues args=null;
		long updateCounter=0;
        
		try {
			args = getContentValuesFromStornedOrderItems(stornedOrderItem);
	
			// Keyed by tpOrderItemIdName, so all rows sharing that name receive the same values.
			// The ID column is absent from args and stays as is.
			updateCounter = mDb.update(DB_TABLE_NAME, args, 
					"tpOrderItemIdName=?", new String[]{stornedOrderItem.getItemIdName()});
	 
			this.mDb.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			this.mDb.endTransaction();
		}
		
		return updateCounter;
	}
	

	/**
	 * Generates a <code>StornedOrderItem</code> from a cursor object.<br>
	 * @param cursor The <code>Cursor</code>
	 * @return a <code>StornedOrderItem</code>      
	 */
	private StornedOrderItem getStornedOrderItemsFromResult(Cursor cursor){
		
		// Reads must use the same column names that getContentValuesFromStornedOrderItems writes;
		// ID is only read, never written.
		StornedOrderItem stornedOrderItem = new StornedOrderItem();
		
		stornedOrderItem.setId(getIntValueByName(cursor,"ID"));
		
		stornedOrderItem.setItemIdName(getStringValueByName(cursor,"tpOrderItemIdName"));
		
		stornedOrderItem.setTableId(getIntValueByName(cursor,"tpTableID"));
		stornedOrderItem.setTableName(getStringValueByName(cursor,"tpTableName"));
		
		stornedOrderItem.setProductId(getIntValueByName(cursor,"tpProdID"));
		stornedOrderItem.setProductPLU(getStringValueByName(cursor,"tpPLU"));
		
		stornedOrderItem.setUserId(getIntValueByName(cursor,"tpKellnerID"));
		stornedOrderItem.setUserName(getStringValueByName(cursor,"tpKellnerName"));
		
		stornedOrderItem.setStornoUserId(getIntValueByName(cursor,"tpStornoKellnerID"));
		stornedOrderItem.setStornoUserName(getStringValueByName(cursor,"tpStornoKellnerName"));

		stornedOrderItem.setProductName(getStringValueByName(cursor,"tpProdName"));
		stornedOrderItem.setProductCount(getIntValueByName(cursor,"tpProdVol"));
		stornedOrderItem.setProductPrice(getFloatValueByName(cursor,"tpProdPrice"));
		stornedOrderItem.setProductDiscount(getFloatValueByName(cursor,"tpProdDiscount"));
		stornedOrderItem.setProductTax(getFloatValueByName(cursor,"tpProdTax"));
		
		// Dates saved as 0 for a missing value come back as new Date(0), not null.
		stornedOrderItem.setDate(new Date(getLongValueByName(cursor,"tpDate")));
		
		stornedOrderItem.setStornoDate(new Date(getLongValueByName(cursor,"tpStornoDate")));
		
		stornedOrderItem.setProductCategorieId(getIntValueByName(cursor,"tpCatID"));
		stornedOrderItem.setDiscount(getBooleanValueByName(cursor,"tpRabatt"));
		
		stornedOrderItem.setComment(getStringValueByName(cursor,"tpComment"));
		stornedOrderItem.setStornoComment(getStringValueByName(cursor,"tpStornoComment"));
		
		return stornedOrderItem;
	}
	
	/** 
	 * Generates ContentValues object for an StornedOrderItem to insert or update.<br> 
	 * @param stornedOrderItem The StornedOrderItem
	 * @return ContentValues object     
	 */
	private ContentValues getContentValuesFromStornedOrderItems(StornedOrderItem stornedOrderItem){
	
		UmlautsDecryptedEnctEncryptedContentValues initialValues = new UmlautsDecryptedEnctEncryptedContentValues();
		
		initialValues.put("tpOrderItemIdName", stornedOrderItem.getItemIdName());
		
		initialValues.put("tpTableID", stornedOrderItem.getTableId());
		initialValues.put("tpTableName", stornedOrderItem.getTableName());
		initialValues.put("tpProdID", stornedOrderItem.getProductId());
		initialValues.put("tpPLU", stornedOrderItem.getProductPLU());
		
		initialValues.put("tpKellnerID", stornedOrderItem.getUserId());
		initialValues.put("tpKellnerName", stornedOrderItem.getUserName());
		
		initialValues.put("tpStornoKellnerID", stornedOrderItem.getStornoUserId());
		initialValues.put("tpStornoKellnerName", stornedOrderItem.getStornoUserName());

		// Only the product name and the storno comment go through StringsUtil.setSpicialChars;
		// tpComment and the table and user names are stored as given.
		initialValues.put("tpProdName", StringsUtil.setSpicialChars(stornedOrderItem.getProductName()));
		initialValues.put("tpProdVol", stornedOrderItem.getProductCount());
		initialValues.put("tpProdDiscount", stornedOrderItem.getProductDiscount());
		initialValues.put("tpProdPrice", stornedOrderItem.getProductPrice());
		initialValues.put("tpProdTax", stornedOrderItem.getProductTax());
		
		// Null dates are stored as 0, so such a row falls inside
		// getAllStornedOrderItemsByStartEndDate only when startDate is 0 or less.
		long saveDateLong = 0;
		Date saveDate = stornedOrderItem.getDate();
		if (saveDate != null){							
			saveDateLong = saveDate.getTime();					
		}
		initialValues.put("tpDate", saveDateLong);
		
		
		long saveStornoDateLong = 0;
		Date saveStornoDate = stornedOrderItem.getStornoDate();
		if (saveStornoDate != null){							
			saveStornoDateLong = saveStornoDate.getTime();					
		}
		initialValues.put("tpStornoDate", saveStornoDateLong);
		
		
		
		initialValues.put("tpCatID", stornedOrderItem.getProductCategorieId());
		initialValues.put("tpRabatt", stornedOrderItem.isDiscount());
		initialValues.put("tpComment", stornedOrderItem.getComment());
		initialValues.put("tpStornoComment", StringsUtil.setSpicialChars(stornedOrderItem.getStornoComment()));
		
		return initialValues.getContentValues();
	}	
	
	

	
	// check database table structure:
	public boolean checkTableStructurFromStornedOrderItems() {
		// Returns true whenever the SELECT runs without throwing, which shows that the table and
		// its ID column exist but checks no other column. A missing table, or a null cursor
		// failing on close, lands in the catch and yields false.
		try {		
			@SuppressWarnings("unused")
			Cursor cursor = mDb.rawQuery(" SELECT * FROM tbl_storned_order_item order by ID asc", null);
			cursor.close();
			return true;
		} catch (Exception e) {
		}
		return false;
	}
  

}
