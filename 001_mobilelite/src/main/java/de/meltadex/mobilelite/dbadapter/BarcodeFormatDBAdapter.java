/*
 * Reads barcode format definitions from the tbl_barcodeformat table through the database handle
 * mDb inherited from CategoriesProductsDBAdapter. Each query runs raw SQL, walks the cursor and
 * passes each row to getBarcodeFormatFromResult, which builds a BarcodeFormat bean with the column
 * readers of the adapter hierarchy. The list queries return rows in ascending ID order and give an
 * empty Vector, not null, when nothing matches. The single-row lookup returns null when there is
 * no match.
 */
package de.meltadex.mobilelite.dbadapter;

import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelite.bean.BarcodeFormat;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.helper.CategoriesProductsDBAdapter;

import java.util.Vector;

public class BarcodeFormatDBAdapter
extends CategoriesProductsDBAdapter {

	private static final String LOG_TAG = BarcodeFormatDBAdapter.class.getSimpleName();

	private final static boolean PRINT_LOG = false;

    private static final String DB_TABLE_NAME = "tbl_barcodeformat";	

	public BarcodeFormatDBAdapter(Context context) {
		super(context);
	}

	public BarcodeFormatDBAdapter() {
	}

	/**
	 * Returns the COUNT(*) result, so an empty table gives 0. If the query throws, for example
	 * because the table is absent, the exception is swallowed and the NO_FIND_INDEX sentinel is
	 * returned.
	 */
	public int getRowCount() {
		int rowCount = Constants.NO_FIND_INDEX;
		try {
			// ---get the number of rows in the DB table---
			Cursor cursorCount = mDb.rawQuery("SELECT COUNT(*) FROM " + DB_TABLE_NAME, null);
			if (cursorCount != null) { 
				if (cursorCount.moveToFirst()) {
					rowCount = cursorCount.getInt(0);
					cursorCount.close();
				}
			}
			// The close inside the moveToFirst branch runs only when a row was read, so this close
			// releases the cursor when no row came back.
			if (cursorCount != null) {
				cursorCount.close();				
			}
		} catch (Exception ex) {
		}
		return rowCount;
	}	

	public BarcodeFormat getBarcodeFormatById(int catId) {
		BarcodeFormat barcodeFormat = null;
		// ---get the barcode format from the table by id---
		Cursor cursor = mDb.rawQuery("SELECT * FROM  tbl_barcodeformat  where ID=?", new String[]{"" + catId});
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				barcodeFormat = getBarcodeFormatFromResult(cursor);
				cursor.close();
			}
		}		
		if (cursor != null) {
			cursor.close();				
		}
		return barcodeFormat;
	}

	public Vector<BarcodeFormat> getAllBarcodeFormats() {
		BarcodeFormat barcodeFormat = null;
		// ---get all barcode formats from the table---
		String sqlStr = "SELECT * FROM  tbl_barcodeformat  order by ID asc";
		Cursor cursor = mDb.rawQuery(sqlStr, null);
		Vector<BarcodeFormat> categoryList = new Vector<BarcodeFormat>();
		if (cursor != null) {
			while (cursor.moveToNext()) {				
				barcodeFormat = getBarcodeFormatFromResult(cursor);
				categoryList.add(barcodeFormat);
			}
			cursor.close();
		}	
		if (cursor != null) {
			cursor.close();				
		}
		return categoryList;
	}

	public Vector<BarcodeFormat> getAllBarcodeFormatsByLength(int length) {
		BarcodeFormat barcodeFormat = null;
		// ---get the barcode formats from the table by length---
		String sqlStr = "SELECT * FROM  tbl_barcodeformat  where BarcodeFormatLength = ? order by ID asc";
		// Uses the same text binding as the id lookup: a length of 13 is passed as "13" and
		// compared with BarcodeFormatLength.
		Cursor cursor = mDb.rawQuery(sqlStr, new String[]{"" + length});
		Vector<BarcodeFormat> categoryList = new Vector<BarcodeFormat>();
		if (cursor != null) {
			while (cursor.moveToNext()) {				
				barcodeFormat = getBarcodeFormatFromResult(cursor);
				categoryList.add(barcodeFormat);
			}
			cursor.close();
		}	
		return categoryList;
	}
	
	/**
	 * Reads the current cursor row by column name, so the column order of the table does not
	 * matter. When a reader fails, the field gets that reader's default (0, 0.0f or empty string).
	 * The tax value also goes through the rounding step in getFloatValueByName.
	 */
	private BarcodeFormat getBarcodeFormatFromResult(Cursor cursor) {
		BarcodeFormat barcodeFormat = new BarcodeFormat();
		barcodeFormat.setId(getIntValueByName(cursor, "ID"));
		barcodeFormat.setBarcodeFormatName(getStringValueByName(cursor, "BarcodeFormatName"));
		barcodeFormat.setBarcodeFormatPrefix(getStringValueByName(cursor, "BarcodeFormatPrefix"));
		barcodeFormat.setBarcodeFormatLength(getIntValueByName(cursor, "BarcodeFormatLength"));
		barcodeFormat.setBarcodeFormatTaxID(getIntValueByName(cursor, "BarcodeFormatTaxID"));
		barcodeFormat.setBarcodeFormatTax(getFloatValueByName(cursor, "BarcodeFormatTax"));
		barcodeFormat.setDeviceID(getStringValueByName(cursor, "DeviceID"));
		return barcodeFormat;
	}	
	
}
