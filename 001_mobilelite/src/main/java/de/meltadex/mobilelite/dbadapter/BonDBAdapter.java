/*
 * Stores a completed sale: one order row in tbl_orders and its sold product rows in
 * tbl_soldproducts. It writes through the mDb handle inherited from SalesDBAdapter, whose queries
 * here return SQLCipher cursors. The row contents come from the static ContentValues builders of
 * PaidOrderDBAdapter and SoldProductsDBAdapter. getRowCount counts sold product rows, not orders.
 */
package de.meltadex.mobilelite.dbadapter;

import android.content.ContentValues;
import android.content.Context;

import de.meltadex.mobilelite.bean.PaidOrders;
import de.meltadex.mobilelite.bean.SoldProduct;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.helper.SalesDBAdapter;

import java.util.Vector;

import net.sqlcipher.Cursor;

public class BonDBAdapter
extends SalesDBAdapter {

	private static final String LOG_TAG = BonDBAdapter.class.getSimpleName();

	private final static boolean PRINT_LOG = false;

	private static final String PAID_ORDERS_TABLE_NAME = "tbl_orders";
	
	private static final String SOLD_PRODUCTS_TABLE_NAME = "tbl_soldproducts";	
		
	public BonDBAdapter(Context context) {
		super(context);		
	}
	
	public BonDBAdapter() {
		super();
	}		
	
	/**
	 * An empty sold products table gives 0. A failing query gives the NO_FIND_INDEX sentinel.
	 */
	public int getRowCount() {
		int rowCount = Constants.NO_FIND_INDEX;
		try {
			// ---get the number of rows in the DB table---
			Cursor cursorCount = mDb.rawQuery("SELECT COUNT(*) FROM " + SOLD_PRODUCTS_TABLE_NAME, null);
			if (cursorCount != null) { 
				if (cursorCount.moveToFirst()) {
					rowCount = cursorCount.getInt(0);
					cursorCount.close();
				}
			}
			if (cursorCount != null) {
				cursorCount.close();				
			}
		} catch (Exception ex) {
		}
		return rowCount;
	}
	
	
	/**
	 * Inserts the order first, then each product in list order, and stops at the first insert that
	 * returns DATABASE_NO_INSERT_INDEX or throws. The method opens no transaction, so a false
	 * result after the order insert leaves any rows already written in place. A null list returns
	 * false after the order row is stored, and an empty list returns true.
	 */
	public boolean insertBon(PaidOrders order, Vector<SoldProduct> soldProductList) {		
		if (order == null) {
			return false;
		}
		try {
			ContentValues cv = PaidOrderDBAdapter.getContentValuesFromPaidOrder(order);
			long id = mDb.insert(PAID_ORDERS_TABLE_NAME, null, cv);
			if (id == Constants.DATABASE_NO_INSERT_INDEX) {	
				return false;
			} else {
				if (soldProductList == null) {
					return false;
				} 
				for (int i=0; i<soldProductList.size(); i++) {
					SoldProduct soldProduct = soldProductList.get(i);
					// null entries are skipped
					if (soldProduct != null) {
						cv = SoldProductsDBAdapter.getContentValuesFromSoldProduct(soldProduct);
						id = mDb.insert(SOLD_PRODUCTS_TABLE_NAME, null, cv);
						if (id == Constants.DATABASE_NO_INSERT_INDEX)
						{
							return false;
						}
					}
				}
			} 
		} catch (Exception ex) {			
			// an exception while inserting counts as a failed insert
			return false;
		}
		return true;		
	}	
}
