/*
 * Reads and writes composite order items in the tbl_temp table through the inherited mDb
 * connection, scoped to the session held in Config.AKTIVE_SESSION_ID. Queries turn each cursor row
 * into a CompositeOrderItem with getCompositeOrderItemsFromResult. Insert and update build their
 * columns with getContentValuesFromCompositeOrderItems, so the column names in both helpers must
 * stay in step. When Config.SHOW_ITEMS_ONLY_FROM_AKTIVE_USER is set and Constants.AKTIVE_USER is
 * present, listing and counting also filter on that user's id. Lookup, update and delete find rows
 * by tpOrderItemIdName rather than by ID.
 */
package de.meltadex.mobilelite.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelite.bean.CompositeOrderItem;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.helper.SettingsDBAdapter;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.ParserUtils;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.Date;
import java.util.Vector;

public class CompositeOrderItemsDBAdapter extends SettingsDBAdapter {
	private static final boolean PRINT_LOG           = false;
	private static final String  LOG_TAG             = "CompositeOrderItemsDBAdapter";	
	private static final String  DB_TABLE_NAME       = "tbl_temp";

	
	public CompositeOrderItemsDBAdapter(Context aContext) {
		super(aContext);
	}

	public CompositeOrderItemsDBAdapter() {
		super();
	}

	/**
	 * Counts every row of tbl_temp across all sessions and users. The result stays
	 * Constants.NO_FIND_INDEX when the cursor is null, when it yields no row, or when the query
	 * throws.
	 */
	public int getRowCount() {
		int res = Constants.NO_FIND_INDEX;
		try {
			Cursor aCursor = mDb.rawQuery("SELECT COUNT(*) FROM "
					+ "tbl_temp", null);
			if (aCursor != null)
				if (aCursor.moveToFirst()) {
					res = aCursor.getInt(0);
					aCursor.close();
				}
			if (aCursor != null)
				aCursor.close();
		} catch (Exception e) {
		}
		return res;
	}
	
	/**
	 * Returns the lowest-ID row whose tpOrderItemIdName equals the argument exactly, or null when
	 * none matches or the cursor is null. The argument is bound as given, whereas both delete
	 * methods first pass theirs through StringsUtil.setSpicialChars.
	 */
	public CompositeOrderItem getCompositeOrderItemsByOrderItemIDName(String aCompositeOrderItemIDName) {
		CompositeOrderItem aCompositeOrderItem = null;
		Cursor aCursor = mDb.rawQuery("SELECT * FROM "
				+ "tbl_temp"
				+ " where " + "tpOrderItemIdName" + "=?"
				+ " order by " + "ID" + " asc", new String[] { ""  + aCompositeOrderItemIDName });
		if (aCursor != null) {
			while (aCursor.moveToNext()) {
				aCompositeOrderItem = getCompositeOrderItemsFromResult(aCursor);
				// Only the first row is kept, so any further rows with the same name are ignored.
				break;
			}
		} else
			return null;
		aCursor.close();
		if (aCursor != null)
			aCursor.close();
		return aCompositeOrderItem;
	}
	
	/**
	 * Lists the current session's items in ascending ID order and returns an empty vector, not
	 * null, when none match.
	 */
	public Vector<CompositeOrderItem> getAllCompositeOrderItems() {
		Vector<CompositeOrderItem> aVector = new Vector<CompositeOrderItem>();
		Cursor aCursor = null;
		// The user filter applies only when the flag is on and an active user exists. With the
		// flag on but no active user, every item of the session is returned.
		if (Config.SHOW_ITEMS_ONLY_FROM_AKTIVE_USER && Constants.AKTIVE_USER != null) {
			aCursor = mDb.rawQuery("SELECT * FROM "
					+ "tbl_temp"
					+ " where " + "SessionID" + " = ? "
									+ " and " + "tpUserID" + " = ? "
					+ " order by " + "ID" + " asc", new String[] { ""  + Config.AKTIVE_SESSION_ID, "" + Constants.AKTIVE_USER.getId()});	
		} else {
			aCursor = mDb.rawQuery("SELECT * FROM "
					+ "tbl_temp"
					+ " where " + "SessionID" + " = ? "
					+ " order by " + "ID" + " asc", new String[] { ""  + Config.AKTIVE_SESSION_ID });	
		}
		if (aCursor != null) {
			while (aCursor.moveToNext()) {
				CompositeOrderItem aCompositeOrderItemsTemp = getCompositeOrderItemsFromResult(aCursor);
				if(aCompositeOrderItemsTemp != null)
					aVector.add(aCompositeOrderItemsTemp);
			}
			aCursor.close();
		}
		if (aCursor != null)
			aCursor.close();
		return aVector;
	}
	
	/**
	 * Returns whatever mDb.insert returns, or 0 when building the values or inserting throws, for
	 * example on a null item. The stored SessionID and DeviceID come from the current config and
	 * device, not from the item.
	 */
	public long insertCompositeOrderItem(CompositeOrderItem compositeOrderItems) {
		long aReturnValue = 0;
		try {
			ContentValues aContentValues = getContentValuesFromCompositeOrderItems(compositeOrderItems);
			aReturnValue = mDb.insert("tbl_temp", null, aContentValues);
		} catch (Exception e) {
		}
		return aReturnValue;
	}	
	
	/**
	 * Removes every row whose tpOrderItemIdName equals the item's name after
	 * StringsUtil.setSpicialChars, so duplicates are all deleted. Returns the count from
	 * mDb.delete, or 0 if anything throws, including on a null item.
	 */
	public long deleteCompositeOrderItem(CompositeOrderItem storedItem) {
		long aReturnValue = 0;
		try {
			aReturnValue = mDb.delete("tbl_temp", 
					"tpOrderItemIdName" + "=?", 
					new String[]{ StringsUtil.setSpicialChars(storedItem.getItemIdName())});
		} catch (Exception e) {
		}
		return aReturnValue;
	}	
	
	/**
	 * Same deletion as deleteCompositeOrderItem, but it takes the name directly.
	 */
	public long deleteCompositeOrderItemByOrderItemIdName(String orderItemIdName) {
		long aReturnValue = 0;
		try {
			aReturnValue = mDb.delete("tbl_temp", 
					"tpOrderItemIdName" + "=?", 
					new String[]{ StringsUtil.setSpicialChars(orderItemIdName)});
		} catch (Exception e) {
		}
		return aReturnValue;
	}
	
	/**
	 * Rewrites all mapped columns of the rows that match the item's unconverted name. Because
	 * SessionID is filled from Config.AKTIVE_SESSION_ID, an update also moves those rows into the
	 * current session. Returns the affected-row count, or 0 on any exception.
	 */
	public long updateCompositeOrderItem( CompositeOrderItem compositeOrderItem) {
		long aReturnValue = 0;
		try {
			ContentValues aContentValues = getContentValuesFromCompositeOrderItems(compositeOrderItem);
			aReturnValue = mDb.update("tbl_temp", aContentValues, 
					"tpOrderItemIdName" + "=?", 
					new String[]{ compositeOrderItem.getItemIdName()});
		} catch (Exception e) {
		}
		return aReturnValue;
	}
	
	/**
	 * Counts the rows of the given session, using the same user filter as
	 * getAllCompositeOrderItems, and gives 0 when the result has no row. Unlike getRowCount, it
	 * has no try block, so query failures reach the caller.
	 */
	public int getCompositeOrdersCountBySessionID(int aSessionID) {
		int res = 0;
		Cursor aCursor = null;
		if (Config.SHOW_ITEMS_ONLY_FROM_AKTIVE_USER && Constants.AKTIVE_USER != null) {
			aCursor = mDb.rawQuery("SELECT COUNT(*) FROM "
					+ "tbl_temp"
					+ " where " + "SessionID" + " = ? "
									+ " and " + "tpUserID" + " = ? ",
					new String[] { "" + aSessionID, "" + Constants.AKTIVE_USER.getId() });	
		} else {
			aCursor = mDb.rawQuery("SELECT COUNT(*) FROM "
					+ "tbl_temp"
					+ " where " + "SessionID" + " = ?",
					new String[] { "" + aSessionID });	
		}
		if ( aCursor != null ) {
			if ( aCursor.moveToFirst() ) {
				res = aCursor.getInt(0);
				aCursor.close();
			}		
		}
		if ( aCursor != null )
			aCursor.close();
		return res;						
	}
	
	/**
	 * Maps the row the cursor is currently on, so the caller must have positioned it first. tpDate
	 * is read as epoch milliseconds, so an item saved with a null date (stored as 0) comes back as
	 * new Date(0), not null. DeviceID is written but never read back.
	 */
	private CompositeOrderItem getCompositeOrderItemsFromResult(Cursor aCursor) {
		CompositeOrderItem compositeOrderItems = new CompositeOrderItem();
		compositeOrderItems.setId(getIntValueByName(aCursor, "ID"));
		compositeOrderItems.setItemIdName(getStringValueByName(aCursor, "tpOrderItemIdName"));
		compositeOrderItems.setProductId(getIntValueByName(aCursor, "tpProdID"));
		compositeOrderItems.setProductPLU(getStringValueByName(aCursor, "tpPLU"));
		compositeOrderItems.setUserId(getIntValueByName(aCursor, "tpUserID"));
		compositeOrderItems.setUserName(getStringValueByName(aCursor, "tpUserName"));
		compositeOrderItems.setProductName(getStringValueByName(aCursor, "tpProdName"));
		compositeOrderItems.setProductPrice(getFloatValueByName(aCursor, "tpProdPrice"));
		compositeOrderItems.setProductDiscount(getFloatValueByName(aCursor, "tpProdDiscount"));
		compositeOrderItems.setProductCategorieId(getIntValueByName(aCursor, "tpCatID"));
		compositeOrderItems.setProductTaxId(getIntValueByName(aCursor, "tpProdTaxID"));
		compositeOrderItems.setProductTax(getFloatValueByName(aCursor, "tpProdTax"));
		compositeOrderItems.setProductCount(getIntValueByName(aCursor, "tpProdVol"));
		compositeOrderItems.setDate(new Date(getLongValueByName(aCursor, "tpDate")));
		compositeOrderItems.setBonId(getIntValueByName(aCursor, "tpBonID"));
		compositeOrderItems.setComment(getStringValueByName(aCursor, "tpComment"));
		compositeOrderItems.setStorno(getBooleanValueByName(aCursor, "tpStorno"));
		compositeOrderItems.setSessionId(getIntValueByName(aCursor, "SessionID"));
		compositeOrderItems.setPrintSaldo(getBooleanValueByName(aCursor, "tpPrintSaldo"));
		compositeOrderItems.setCustomerNumber(getStringValueByName(aCursor, "tpKundenNr"));
		compositeOrderItems.setCustomerDiscount(getFloatValueByName(aCursor, "tpKundenRabatt"));
		return compositeOrderItems;
	}

	/**
	 * ID is never put, so insert and update never set it from the item. The item's own sessionId
	 * is ignored in favour of the active session.
	 */
	private ContentValues getContentValuesFromCompositeOrderItems(CompositeOrderItem compositeOrderItem) {		
		UmlautsDecryptedEnctEncryptedContentValues aUmlautsDecryptedEnctEncryptedContentValues = new UmlautsDecryptedEnctEncryptedContentValues();
		aUmlautsDecryptedEnctEncryptedContentValues.put("tpOrderItemIdName"  , compositeOrderItem.getItemIdName());
		aUmlautsDecryptedEnctEncryptedContentValues.put("tpProdID"  , compositeOrderItem.getProductId());
		aUmlautsDecryptedEnctEncryptedContentValues.put("tpPLU"  , compositeOrderItem.getProductPLU());
		aUmlautsDecryptedEnctEncryptedContentValues.put("tpUserID"  , compositeOrderItem.getUserId());
		aUmlautsDecryptedEnctEncryptedContentValues.put("tpUserName"  , compositeOrderItem.getUserName());
		// Only the product name goes through StringsUtil.replaceSpicialChars. PLU, user name,
		// customer number and comment are stored as given.
		aUmlautsDecryptedEnctEncryptedContentValues.put("tpProdName"  , StringsUtil.replaceSpicialChars(compositeOrderItem.getProductName()));
		// Only the price passes through ParserUtils.roundFloat with 2. Discount, tax and customer
		// discount are stored unchanged.
		aUmlautsDecryptedEnctEncryptedContentValues.put("tpProdPrice"  , ParserUtils.roundFloat(compositeOrderItem.getProductPrice(),2));
		aUmlautsDecryptedEnctEncryptedContentValues.put("tpProdDiscount"  , compositeOrderItem.getProductDiscount());
		aUmlautsDecryptedEnctEncryptedContentValues.put("tpCatID"  , compositeOrderItem.getProductCategorieId());
		aUmlautsDecryptedEnctEncryptedContentValues.put("tpProdTaxID"  , compositeOrderItem.getProductTaxId());
		aUmlautsDecryptedEnctEncryptedContentValues.put("tpProdTax"  , compositeOrderItem.getProductTax());
		aUmlautsDecryptedEnctEncryptedContentValues.put("tpProdVol"  , compositeOrderItem.getProductCount());
		// A null date is stored as 0 rather than leaving the column out.
		aUmlautsDecryptedEnctEncryptedContentValues.put("tpDate"  , compositeOrderItem.getDate() != null ? compositeOrderItem.getDate().getTime() : 0);
		aUmlautsDecryptedEnctEncryptedContentValues.put("tpBonID"  , compositeOrderItem.getBonId());
		aUmlautsDecryptedEnctEncryptedContentValues.put("tpComment"  , compositeOrderItem.getComment());
		aUmlautsDecryptedEnctEncryptedContentValues.put("tpStorno"  , compositeOrderItem.isStorno());
		aUmlautsDecryptedEnctEncryptedContentValues.put("DeviceID"  , DevicesUtil.getDeviceID());
		aUmlautsDecryptedEnctEncryptedContentValues.put("SessionID"  , Config.AKTIVE_SESSION_ID);
		aUmlautsDecryptedEnctEncryptedContentValues.put("tpPrintSaldo"  , compositeOrderItem.isPrintSaldo());
		aUmlautsDecryptedEnctEncryptedContentValues.put("tpKundenNr"  , compositeOrderItem.getCustomerNumber());
		aUmlautsDecryptedEnctEncryptedContentValues.put("tpKundenRabatt"  , compositeOrderItem.getCustomerDiscount());
		
		return aUmlautsDecryptedEnctEncryptedContentValues.getContentValues();
	}

}
