/*
 * Stores and reads the rows of tbl_storned_order_item, one StornedOrderItem bean per row, through
 * the database handle mDb inherited from SalesDBAdapter. Reads go through
 * getStornedOrderItemsFromResult, which copies each column by name into a new bean. Writes go
 * through getContentValuesFromStornedOrderItems, which fills an
 * UmlautsDecryptedEnctEncryptedContentValues wrapper so that strings and floating values are
 * converted before storage. Insert, update and delete pick rows by the tpOrderItemIdName column,
 * not by ID.
 */
package de.meltadex.mobilelite.dbadapter;

import android.content.ContentValues;
import android.content.Context;

import de.meltadex.mobilelite.bean.StornedOrderItem;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.helper.SalesDBAdapter;

import java.util.Date;
import java.util.Vector;

import net.sqlcipher.Cursor;

public class StornedOrderItemsDBAdapter extends SalesDBAdapter {

	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = "StornedOrderItemsDBAdapter";

	private static final String DB_TABLE_NAME = "tbl_storned_order_item";

	// Constructor
	public StornedOrderItemsDBAdapter(Context ctx) {
		super(ctx);
	}
	
	// Constructor
	public StornedOrderItemsDBAdapter() {
	}	
	
	public int getRowCount() {
		// Stays at Constants.NO_FIND_INDEX when the query throws or the cursor has no first row;
		// otherwise COUNT(*) yields exactly one row, whose first column is the count.
		int result = Constants.NO_FIND_INDEX;

		try {
			String sql="SELECT COUNT(*) FROM "+DB_TABLE_NAME;
			Cursor c = mDb.rawQuery(sql, null);	

			if (c != null && c.moveToFirst()) {
					result = c.getInt(0); //The 0 is the column index, we only have 1 column, so the index is 0
					c.close();
			}
			
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			
		}
			
		return result;
	}		
	
	/**
	 * Getting StornedOrderItem by order item ID name
	 */
	public StornedOrderItem getStornedOrderItemsByOrderItemIDName(String orderItemIDName) {

		StornedOrderItem resultStornedOrderItem = null;

		// The "" + prefix turns a null argument into the text "null", so a null id name matches
		// only rows that store that literal text; when several rows match, the one with the lowest
		// ID is returned.
		Cursor c = mDb.rawQuery("SELECT * FROM "+DB_TABLE_NAME+" where tpOrderItemIdName=? order by ID asc",
														new String[] { "" + orderItemIDName });

		if (c == null)
			return resultStornedOrderItem;

		// Only the first row is read; when no row matches, the result stays null.
		if (c.moveToNext()) {
			resultStornedOrderItem = getStornedOrderItemsFromResult(c);
		}

		c.close();

		return resultStornedOrderItem;
	}

	public Vector<StornedOrderItem> getAllStornedOrderItems() {

		Cursor c = mDb.rawQuery("SELECT * FROM "+DB_TABLE_NAME+" order by ID asc", null);
		Vector<StornedOrderItem> vOrdersHeads = new Vector<StornedOrderItem>();
		StornedOrderItem resultStornedOrderItem;

		if (c != null) {
			while (c.moveToNext()) {
				resultStornedOrderItem = getStornedOrderItemsFromResult(c);
			
				if (resultStornedOrderItem != null) {
					vOrdersHeads.add(resultStornedOrderItem);
				}
			}			
			c.close();
		}

		return vOrdersHeads;
	}

	public long insertStornedOrderItem(StornedOrderItem orderHead) {
		long result = 0;

		// The insert runs in its own transaction: if building the values or the insert throws,
		// setTransactionSuccessful is skipped, endTransaction rolls back, and the method returns
		// 0.
		mDb.beginTransaction();
		
		try {
			
			ContentValues initialValues = getContentValuesFromStornedOrderItems(orderHead);	
			
			result = mDb.insert(DB_TABLE_NAME, null, initialValues);

			mDb.setTransactionSuccessful();
			
		} catch (Exception e) {
			
		} finally {
			mDb.endTransaction();
		}
		
		return result;
	}
	
	public long deleteStornedOrderItem(StornedOrderItem orderHead) {

		long result = 0;

		try {

			// Removes every row that shares the item's tpOrderItemIdName, not only the row with
			// its ID; any exception leaves the result at 0.
			result = mDb.delete(DB_TABLE_NAME,
					"tpOrderItemIdName=?", new String[] { orderHead.getItemIdName() });
		} catch (Exception e) {
		}
		return result;
	}
	
	public long deleteAllStornedOrderItems() {

		long result = 0;

		try {

			// A null where clause with no arguments removes every row of the table.
			result = mDb.delete(DB_TABLE_NAME,null,null);
		} catch (Exception e) {
		}
		return result;
	}	
	

	/**
	 * Updating StornedOrderItem
	 */
	public long updateStornedOrderItem(StornedOrderItem orderHead) {
		long result = 0;

		mDb.beginTransaction();
		
		try {
			
			ContentValues initialValues = getContentValuesFromStornedOrderItems(orderHead);	
			
			// Updates every row whose tpOrderItemIdName equals the bean's; the values carry no ID,
			// so those rows keep their IDs. On an exception the transaction rolls back and 0 is
			// returned.
			result = mDb.update(DB_TABLE_NAME, initialValues,
					"tpOrderItemIdName=?",
					new String[] { orderHead.getItemIdName() });

			mDb.setTransactionSuccessful();
			
		} catch (Exception e) {
			
		} finally {
			mDb.endTransaction();
		}
		
		return result;
	}

	private StornedOrderItem getStornedOrderItemsFromResult(Cursor cursor) {

		StornedOrderItem orderHead = new StornedOrderItem();

		// Columns are looked up by name with the inherited helpers, so the mapping does not depend
		// on the column order of SELECT *.
		orderHead.setId(getIntValueByName(cursor, "ID"));		
		orderHead.setItemIdName(getStringValueByName(cursor, "tpOrderItemIdName"));
		orderHead.setTableId(getIntValueByName(cursor, "tpTableID"));
		orderHead.setTableName(getStringValueByName(cursor, "tpTableName"));
		orderHead.setProductId(getIntValueByName(cursor, "tpProdID"));
		orderHead.setProductPLU(getStringValueByName(cursor, "tpPLU"));
		orderHead.setUserId(getIntValueByName(cursor, "tpKellnerID"));
		orderHead.setUserName(getStringValueByName(cursor, "tpKellnerName"));
		orderHead.setStornoUserId(getIntValueByName(cursor,	"tpStornoKellnerID"));
		orderHead.setStornoUserName(getStringValueByName(cursor, "tpStornoKellnerName"));
		orderHead.setProductName(getStringValueByName(cursor, "tpProdName"));
		orderHead.setProductCount(getIntValueByName(cursor, "tpProdVol"));
		orderHead.setProductPrice(getFloatValueByName(cursor, "tpProdPrice"));
		orderHead.setProductDiscount(getFloatValueByName(cursor, "tpProdDiscount"));
		orderHead.setProductTax(getFloatValueByName(cursor, "tpProdTax"));
		// Dates are kept as epoch milliseconds; a row written with a null date holds 0 and reads
		// back as new Date(0), the epoch instant, not as null.
		orderHead.setDate(new Date(getLongValueByName(cursor, "tpDate")));
		orderHead.setStornoDate(new Date(getLongValueByName(cursor,	"tpStornoDate")));
		orderHead.setProductCategorieId(getIntValueByName(cursor, "tpCatID"));
		orderHead.setDiscount(getBooleanValueByName(cursor, "tpRabatt"));
		orderHead.setComment(getStringValueByName(cursor, "tpComment"));
		orderHead.setStornoComment(getStringValueByName(cursor, "tpStornoComment"));

		return orderHead;
	}

	private ContentValues getContentValuesFromStornedOrderItems(StornedOrderItem orderHead) {

		// The wrapper's String put applies StringsUtil.setSpicialChars, and its Float and Double
		// puts round to two decimal places, so price, discount and tax are stored rounded.
		UmlautsDecryptedEnctEncryptedContentValues initialValues = new UmlautsDecryptedEnctEncryptedContentValues();	
		// ID is never written, so an insert leaves it to the table and an update never changes it.
		initialValues.put("tpOrderItemIdName", orderHead.getItemIdName());
		initialValues.put("tpTableID", orderHead.getTableId());
		initialValues.put("tpTableName", orderHead.getTableName());
		initialValues.put("tpProdID", orderHead.getProductId());
		initialValues.put("tpPLU",	orderHead.getProductPLU());
		initialValues.put("tpKellnerID", orderHead.getUserId());
		initialValues.put("tpKellnerName", orderHead.getUserName());
		initialValues.put("tpStornoKellnerID", orderHead.getStornoUserId());
		initialValues.put("tpStornoKellnerName", orderHead.getStornoUserName());
		initialValues.put("tpProdName", orderHead.getProductName());
		initialValues.put("tpProdVol", orderHead.getProductCount());
		initialValues.put("tpProdDiscount", orderHead.getProductDiscount());
		initialValues.put("tpProdPrice", orderHead.getProductPrice());
		initialValues.put("tpProdTax",	orderHead.getProductTax());
		// A missing date is written as 0 rather than as SQL NULL.
		initialValues.put("tpDate", orderHead.getDate() != null ? orderHead.getDate().getTime() : 0);
		initialValues.put("tpStornoDate", orderHead.getStornoDate() != null ? orderHead.getStornoDate().getTime() : 0);
		initialValues.put("tpCatID", orderHead.getProductCategorieId());

		initialValues.put("tpRabatt",orderHead.isDiscount());
		initialValues.put("tpComment",	orderHead.getComment());
		initialValues.put("tpStornoComment", orderHead.getStornoComment());
		
		return initialValues.getContentValues();
	}

	// The table counts as valid as long as it can be queried
	public boolean checkTableStructurFromStornedOrderItems() {
		boolean tableStructureIsCorrect = true;

		try {
			// Besides a missing table, the ORDER BY ID makes the query fail when the ID column
			// does not exist; other missing columns go unnoticed, because the cursor is only
			// opened and closed.
			Cursor c = mDb.rawQuery("SELECT *" + " FROM "
					+ DB_TABLE_NAME +" order by ID asc", null);
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			tableStructureIsCorrect = false;
		}

		return tableStructureIsCorrect;
	}
}
