/*
 * Reads barcode format field rows from tbl_barcodeformatfields through the mDb handle inherited
 * from CategoriesProductsDBAdapter. Each row is tied to a barcode format by its BarcodeFormatID
 * column. Every query maps its cursor rows through getBarcodeFormatFieldFromResult into
 * BarcodeFormatField beans. getBarcodeFormatFieldById returns one bean or null, and the list
 * queries return a Vector in ascending ID order that is empty, not null, when no row matches.
 */
package de.meltadex.mobilelite.dbadapter;

import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelite.bean.BarcodeFormatField;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.helper.CategoriesProductsDBAdapter;

import java.util.Vector;

public class BarcodeFormatFieldDBAdapter
extends CategoriesProductsDBAdapter {

	private static final String LOG_TAG = "BarcodeFormatFieldFieldDBAdapter";

	private final static boolean PRINT_LOG = false;	

    private static final String DB_TABLE_NAME = "tbl_barcodeformatfields";		

	public BarcodeFormatFieldDBAdapter(Context context) {
		super(context);
	}

	public BarcodeFormatFieldDBAdapter() {
		super();
	}

	/**
	 * An empty table gives 0. A failing query, such as one on a missing table, is caught and gives
	 * the NO_FIND_INDEX sentinel.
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
			// The close inside the moveToFirst branch is skipped when the count query returned no
			// row, so this close covers that case.
			if (cursorCount != null)
			{
				cursorCount.close();				
			}
		} catch (Exception ex) {
		}
		return rowCount;
	}	

	public BarcodeFormatField getBarcodeFormatFieldById(int articleId) {
		BarcodeFormatField barcodeFormatField = null;
		// ---get the barcode format field from the table by id---
		Cursor cursor = mDb.rawQuery("SELECT * FROM  tbl_barcodeformatfields  where ID=?", new String[]{"" + articleId});
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				barcodeFormatField = getBarcodeFormatFieldFromResult(cursor);
				cursor.close();
			}
		}		
		if (cursor != null) {
			cursor.close();				
		}
		return barcodeFormatField;
	}

	public Vector<BarcodeFormatField> getAllBarcodeFormatFields() {
		BarcodeFormatField barcodeFormatField = null;
		// ---get all barcode format fields from the table---
		String sqlStr = "SELECT * FROM  tbl_barcodeformatfields  order by ID asc";
		Cursor cursor = mDb.rawQuery(sqlStr, null);
		Vector<BarcodeFormatField> barcodeFormatFieldsList = new Vector<BarcodeFormatField>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				barcodeFormatField = getBarcodeFormatFieldFromResult(cursor);
				barcodeFormatFieldsList.add(barcodeFormatField);
			}
			cursor.close();
		}	
		if (cursor != null)
		{
			cursor.close();				
		}
		return barcodeFormatFieldsList;
	}
	
	/**
	 * Collects every field whose BarcodeFormatID equals the argument, bound as text (3 becomes
	 * "3"). The fields are ordered by their own ID, and the result is an empty Vector when the
	 * format has no fields.
	 */
	public Vector<BarcodeFormatField> getAllBarcodeFormatFieldsByBarcodeFormatID(int barcodeFormatID) {
		BarcodeFormatField barcodeFormatField = null;
		// ---get the barcode format fields from the table by barcode format id---
		String sqlStr = "SELECT * FROM  tbl_barcodeformatfields  where BarcodeFormatID = ? order by ID asc";
		
		Cursor cursor = mDb.rawQuery(sqlStr, new String[]{"" + barcodeFormatID});
		Vector<BarcodeFormatField> barcodeFormatFieldsList = new Vector<BarcodeFormatField>();
		if (cursor != null) {
			while (cursor.moveToNext()) {				
				barcodeFormatField = getBarcodeFormatFieldFromResult(cursor);
				barcodeFormatFieldsList.add(barcodeFormatField);
			}
			cursor.close();
		}	
		if (cursor != null) {
			cursor.close();				
		}
		return barcodeFormatFieldsList;
	}	
	
	/**
	 * Start and stop are read as plain ints. BarcodeFormatFieldMinusPrice follows the text rule of
	 * getBooleanValueByName, so only "1" or "true", ignoring case and surrounding spaces, gives
	 * true; "0" or "yes" give false. A column that cannot be read leaves its reader's default.
	 */
	private BarcodeFormatField getBarcodeFormatFieldFromResult(Cursor cursor) {
		BarcodeFormatField barcodeFormatField = new BarcodeFormatField();
		barcodeFormatField.setId(getIntValueByName(cursor, "ID"));
		barcodeFormatField.setBarcodeFormatID(getIntValueByName(cursor, "BarcodeFormatID"));
		barcodeFormatField.setBarcodeFormatFieldTyp(getIntValueByName(cursor, "BarcodeFormatFieldTyp"));
		barcodeFormatField.setBarcodeFormatFieldStart(getIntValueByName(cursor, "BarcodeFormatFieldStart"));
		barcodeFormatField.setBarcodeFormatFieldStop(getIntValueByName(cursor, "BarcodeFormatFieldStop"));
		barcodeFormatField.setBarcodeFormatFieldMinusPrice(getBooleanValueByName(cursor, "BarcodeFormatFieldMinusPrice"));
		barcodeFormatField.setDeviceID(getStringValueByName(cursor, "DeviceID"));
		return barcodeFormatField;
	}	

}
