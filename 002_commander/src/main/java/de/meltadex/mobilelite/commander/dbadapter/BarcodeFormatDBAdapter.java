package de.meltadex.mobilelite.commander.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelite.commander.bean.BarcodeFormat;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.helper.CategoriesProductsDBAdapter;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.Vector;

/**
 * Reads and writes tbl_barcodeformat through the database handle mDb inherited from
 * CategoriesProductsDBAdapter.
 */
public class BarcodeFormatDBAdapter extends CategoriesProductsDBAdapter {

	private static final String LOG_TAG = "BarcodeFormatDBAdapter";

	private static final boolean PRINT_LOG = false;

	private static final String DB_TABLE_NAME = "tbl_barcodeformat";

	public BarcodeFormatDBAdapter(Context context) {
		super(context);
	}

	public BarcodeFormatDBAdapter() {
	}

	/**
	 * get number of records from local SQLite database
	 * 
	 * @return number of records from local SQLite database
	 */
	public int getRowCount() {
		// This value is returned unchanged if the query throws or yields no row.
		int rowCount = Constants.NO_FIND_INDEX;

		try {
			String sql = "SELECT COUNT(*) FROM " + DB_TABLE_NAME;
			Cursor cursor = mDb.rawQuery(sql, null);
			if (cursor != null) {
				// COUNT(*) always returns exactly one row, with 0 for an empty table.
				if (cursor.moveToFirst()) {
					rowCount = cursor.getInt(0);
					cursor.close();
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
		}
		return rowCount;
	}

	/**
	 * get barcode format by id from local SQLite database
	 * 
	 * @param id
	 *            barcode format id
	 * @return barcode format data or null
	 */
	public BarcodeFormat getBarcodeFormatById(int id) {
		BarcodeFormat barcodeFormat = null;
		// The id is bound as a query parameter. Only the first matching row is read, and null is
		// returned when none matches.
		String sql = "SELECT * FROM  " + DB_TABLE_NAME + "  where ID=?";
		Cursor cursor = mDb.rawQuery(sql, new String[] { "" + id });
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

	/**
	 * get all records from the local SQLite database table
	 * 
	 * @return all data in a vector
	 */
	public Vector<BarcodeFormat> getAllBarcodeFormats() {
		// Sorted by ascending ID so callers get a stable order. An empty table gives an empty
		// vector.
		String sql = "SELECT * FROM  " + DB_TABLE_NAME + "  order by ID asc";
		Cursor cursor = mDb.rawQuery(sql, null);
		Vector<BarcodeFormat> barcodeFormat = new Vector<BarcodeFormat>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				BarcodeFormat barcodeFormatNext = getBarcodeFormatFromResult(cursor);
				barcodeFormat.add(barcodeFormatNext);
			}
			cursor.close();
		}

		if (cursor != null) {
			cursor.close();
		}
		return barcodeFormat;
	}

	/**
	 * get all records with the given barcode length from the local SQLite database table
	 * 
	 * @param barcodeFormatLength
	 *            barcode length
	 * @return matching data in a vector
	 */
	public Vector<BarcodeFormat> getAllBarcodeFormatsByLength(int barcodeFormatLength) {
		// Only rows whose BarcodeFormatLength equals the argument match. For example, 13 returns
		// the formats stored with length 13, in ascending ID order.
		String sql = "SELECT * FROM  " + DB_TABLE_NAME + "  where BarcodeFormatLength = ? order by ID asc";
		Cursor cursor = mDb.rawQuery(sql, new String[] { barcodeFormatLength + "" });
		Vector<BarcodeFormat> barcodeFormat = new Vector<BarcodeFormat>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				BarcodeFormat barcodeFormatNext = getBarcodeFormatFromResult(cursor);
				barcodeFormat.add(barcodeFormatNext);
			}
			cursor.close();
		}
		return barcodeFormat;
	}

	/**
	 * insert record in the local SQLite database table
	 * 
	 * @param barcodeFormat
	 *            new record data
	 * @return id of new record
	 */
	public long insertBarcodeFormat(BarcodeFormat barcodeFormat) {
		// The result is 0 when building the values or inserting throws. Any other failure value
		// comes straight from mDb.insert.
		long rowID = 0;
		try {
			ContentValues values = getContentValuesFromBarcodeFormat(barcodeFormat);
			rowID = mDb.insert(DB_TABLE_NAME, null, values);
		} catch (Exception e) {
		}
		return rowID;
	}

	/**
	 * delete record from local SQLite database table
	 * 
	 * @param barcodeFormat
	 *            delete record data
	 * @return number of deleted records
	 */
	public long deleteBarcodeFormat(BarcodeFormat barcodeFormat) {
		// Matches by ID only, and the other fields of the argument are ignored. Rows in
		// tbl_barcodeformatfields with this format's ID are not touched;
		// deleteAllBarcodeFormatFieldsByBarcodeFormatID removes those.
		long rowID = 0;
		try {
			String whereClause = "ID=?";
			String[] whereArgs = new String[] { "" + barcodeFormat.getId() };
			rowID = mDb.delete(DB_TABLE_NAME, whereClause, whereArgs);
		} catch (Exception e) {
		}
		return rowID;
	}

	/**
	 * update record from local SQLite database table
	 * 
	 * @param barcodeFormat
	 *            updating record data
	 * @return number of updated records
	 */
	public long updateBarcodeFormat(BarcodeFormat barcodeFormat) {
		// Rewrites every column except ID with the object's values. The ID only selects the row.
		long rowID = 0;
		try {
			ContentValues values = getContentValuesFromBarcodeFormat(barcodeFormat);
			String whereClause = "ID=?";
			String[] whereArgs = new String[] { "" + barcodeFormat.getId() };
			rowID = mDb.update(DB_TABLE_NAME, values, whereClause, whereArgs);
		} catch (Exception e) {
		}
		return rowID;
	}

	/**
	 * get barcode format data from result of SQL query
	 * 
	 * @param cursor
	 *            SQL result
	 */
	private BarcodeFormat getBarcodeFormatFromResult(Cursor cursor) {
		// A column that is missing or unreadable comes back as 0, "" or 0.0 from the base getters
		// instead of failing. The tax is rounded to two decimals on read.
		BarcodeFormat barcodeFormat = new BarcodeFormat();

		int id = getIntValueByName(cursor, "ID");
		barcodeFormat.setId(id);

		String barcodeFormatName = getStringValueByName(cursor, "BarcodeFormatName");
		barcodeFormat.setBarcodeFormatName(barcodeFormatName);

		String barcodeFormatPrefix = getStringValueByName(cursor, "BarcodeFormatPrefix");
		barcodeFormat.setBarcodeFormatPrefix(barcodeFormatPrefix);

		int barcodeFormatLength = getIntValueByName(cursor, "BarcodeFormatLength");
		barcodeFormat.setBarcodeFormatLength(barcodeFormatLength);

		int barcodeFormatTaxID = getIntValueByName(cursor, "BarcodeFormatTaxID");
		barcodeFormat.setBarcodeFormatTaxID(barcodeFormatTaxID);

		float barcodeFormatTax = getFloatValueByName(cursor, "BarcodeFormatTax");
		barcodeFormat.setBarcodeFormatTax(barcodeFormatTax);

		String deviceID = getStringValueByName(cursor, "DeviceID");
		barcodeFormat.setDeviceID(deviceID);

		return barcodeFormat;
	}

	/**
	 * get SQL data from modell object
	 * 
	 * @param barcodeFormat
	 *            barcode format
	 */
	private ContentValues getContentValuesFromBarcodeFormat(BarcodeFormat barcodeFormat) {
		// ID is never put, so insert lets the database assign it and update cannot change it. Name
		// and prefix pass through setSpicialChars before storing. On read they pass through
		// replaceSpicialChars.
		UmlautsDecryptedEnctEncryptedContentValues values = new UmlautsDecryptedEnctEncryptedContentValues();

		values.put("BarcodeFormatName",
				StringsUtil.setSpicialChars(barcodeFormat.getBarcodeFormatName()));
		values.put("BarcodeFormatPrefix",
				StringsUtil.setSpicialChars(barcodeFormat.getBarcodeFormatPrefix()));
		values.put("BarcodeFormatLength", barcodeFormat.getBarcodeFormatLength());
		values.put("BarcodeFormatTaxID", barcodeFormat.getBarcodeFormatTaxID());
		values.put("BarcodeFormatTax", barcodeFormat.getBarcodeFormatTax());
		values.put("DeviceID", barcodeFormat.getDeviceID());

		return values.getContentValues();
	}

}
