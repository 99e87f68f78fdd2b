package de.meltadex.mobilelite.commander.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelite.commander.bean.BarcodeFormatField;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.helper.CategoriesProductsDBAdapter;

import java.util.Vector;

/**
 * Reads and writes tbl_barcodeformatfields. Each row belongs to one barcode format through
 * BarcodeFormatID.
 */
public class BarcodeFormatFieldDBAdapter extends CategoriesProductsDBAdapter {

	private static final String LOG_TAG = "BarcodeFormatFieldFieldDBAdapter";

	private static final boolean PRINT_LOG = false;

	private static final String DB_TABLE_NAME = "tbl_barcodeformatfields";

	public BarcodeFormatFieldDBAdapter(Context context) {
		super(context);
	}

	public BarcodeFormatFieldDBAdapter() {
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
	 * get barcode format field by id from local SQLite database
	 * 
	 * @param id
	 *            barcode format field id
	 * @return barcode format field data or null
	 */
	public BarcodeFormatField getBarcodeFormatFieldById(int id) {
		BarcodeFormatField barcodeFormatField = null;
		// The id is bound as a query parameter. Only the first matching row is read, and null is
		// returned when none matches.
		String sql = "SELECT * FROM  " + DB_TABLE_NAME + "  where ID=?";
		Cursor cursor = mDb.rawQuery(sql, new String[] { "" + id });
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

	/**
	 * get all records from the local SQLite database table
	 * 
	 * @return all data in a vector
	 */
	public Vector<BarcodeFormatField> getAllBarcodeFormatFields() {
		// Sorted by ascending ID so callers get a stable order. An empty table gives an empty
		// vector.
		String sql = "SELECT * FROM  " + DB_TABLE_NAME + "  order by ID asc";
		Cursor cursor = mDb.rawQuery(sql, null);
		Vector<BarcodeFormatField> barcodeFormatField = new Vector<BarcodeFormatField>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				BarcodeFormatField barcodeFormatFieldNext = getBarcodeFormatFieldFromResult(cursor);
				barcodeFormatField.add(barcodeFormatFieldNext);
			}
			cursor.close();
		}

		if (cursor != null) {
			cursor.close();
		}
		return barcodeFormatField;
	}

	/**
	 * get all records of the given barcode format from the local SQLite database table
	 * 
	 * @return matching data in a vector
	 */
	public Vector<BarcodeFormatField> getAllBarcodeFormatFieldsByBarcodeFormatID(int barcodeformatID) {
		// Returns the fields of one format in ascending ID order. The vector is empty when the
		// format has no fields or the ID does not exist.
		String sql = "SELECT * FROM  " + DB_TABLE_NAME + "  where BarcodeFormatID = ? order by ID asc";
		Cursor cursor = mDb.rawQuery(sql, new String[] { barcodeformatID + "" });
		Vector<BarcodeFormatField> barcodeFormatField = new Vector<BarcodeFormatField>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				BarcodeFormatField barcodeFormatFieldNext = getBarcodeFormatFieldFromResult(cursor);
				barcodeFormatField.add(barcodeFormatFieldNext);
			}
			cursor.close();
		}
		if (cursor != null) {
			cursor.close();
		}
		return barcodeFormatField;
	}

	/**
	 * insert record in the local SQLite database table
	 * 
	 * @param barcodeFormatField
	 *            new record data
	 * @return id of new record
	 */
	public long insertBarcodeFormatField(BarcodeFormatField barcodeFormatField) {
		// The result is 0 when building the values or inserting throws. Any other failure value
		// comes straight from mDb.insert.
		long rowID = 0;
		try {
			ContentValues values = getContentValuesFromBarcodeFormatField(barcodeFormatField);
			rowID = mDb.insert(DB_TABLE_NAME, null, values);
		} catch (Exception e) {
		}
		return rowID;
	}

	/**
	 * delete record from local SQLite database table
	 * 
	 * @param barcodeFormatField
	 *            delete record data
	 * @return number of deleted records
	 */
	public long deleteBarcodeFormatField(BarcodeFormatField barcodeFormatField) {
		// Matches by ID only, and the other fields of the argument are ignored. The result is 0 if
		// no row matched or the delete threw.
		long rowID = 0;
		try {
			String whereClause = "ID=?";
			String[] whereArgs = new String[] { "" + barcodeFormatField.getId() };
			rowID = mDb.delete(DB_TABLE_NAME, whereClause, whereArgs);
		} catch (Exception e) {
		}
		return rowID;
	}

	/**
	 * delete all records from local SQLite database table by barcodeformatId
	 * 
	 * @param barcodeformatId
	 *            barcodeformat Id
	 * @return number of deleted records
	 */
	public long deleteAllBarcodeFormatFieldsByBarcodeFormatID(int barcodeformatId) {
		// deleteBarcodeFormat removes only the format row, so this clears all fields of one format
		// in a single statement. The result is the number of removed rows, or 0 when none matched
		// or on error.
		long rowID = 0;
		try {
			String whereClause = "BarcodeFormatID=?";
			String[] whereArgs = new String[] { barcodeformatId + "" };
			rowID = mDb.delete(DB_TABLE_NAME, whereClause, whereArgs);
		} catch (Exception e) {
		}
		return rowID;
	}

	/**
	 * update record from local SQLite database table
	 * 
	 * @param barcodeFormatField
	 *            updating record data
	 * @return number of updated records
	 */
	public long updateBarcodeFormatField(BarcodeFormatField barcodeFormatField) {
		// Rewrites every column except ID with the object's values. The ID only selects the row.
		long rowID = 0;
		try {
			ContentValues values = getContentValuesFromBarcodeFormatField(barcodeFormatField);
			String whereClause = "ID=?";
			String[] whereArgs = new String[] { "" + barcodeFormatField.getId() };
			rowID = mDb.update(DB_TABLE_NAME, values, whereClause, whereArgs);
		} catch (Exception e) {
		}
		return rowID;
	}

	/**
	 * get all barcodeFormatField`s data from result of SQL query
	 * 
	 * @param cursor
	 *            SQL result
	 */
	private BarcodeFormatField getBarcodeFormatFieldFromResult(Cursor cursor) {
		// A column that is missing or unreadable comes back as 0, "" or false from the base
		// getters. So start and stop positions read as 0 when their column is absent.
		BarcodeFormatField barcodeFormatField = new BarcodeFormatField();

		int id = getIntValueByName(cursor, "ID");
		barcodeFormatField.setId(id);

		int barcodeformatID = getIntValueByName(cursor, "BarcodeFormatID");
		barcodeFormatField.setBarcodeFormatID(barcodeformatID);

		int barcodeformatTyp = getIntValueByName(cursor, "BarcodeFormatFieldTyp");
		barcodeFormatField.setBarcodeFormatFieldTyp(barcodeformatTyp);

		int barcodeformatStart = getIntValueByName(cursor, "BarcodeFormatFieldStart");
		barcodeFormatField.setBarcodeFormatFieldStart(barcodeformatStart);

		int barcodeformatStop = getIntValueByName(cursor, "BarcodeFormatFieldStop");
		barcodeFormatField.setBarcodeFormatFieldStop(barcodeformatStop);

		// This is true only for stored text "1" or "true", ignoring case and surrounding spaces.
		boolean barcodeformatMinusPrice = getBooleanValueByName(cursor,
				"BarcodeFormatFieldMinusPrice");
		barcodeFormatField.setBarcodeFormatFieldMinusPrice(barcodeformatMinusPrice);

		String deviceID = getStringValueByName(cursor, "DeviceID");
		barcodeFormatField.setDeviceID(deviceID);

		return barcodeFormatField;
	}

	/**
	 * get SQL data from modell object
	 * 
	 * @param barcodeFormatField
	 *            barcode format field
	 */
	private ContentValues getContentValuesFromBarcodeFormatField(BarcodeFormatField barcodeFormatField) {
		// ID is never put, so insert lets the database assign it and update cannot change it.
		// Unlike the format name and prefix, no value here passes through setSpicialChars.
		UmlautsDecryptedEnctEncryptedContentValues values = new UmlautsDecryptedEnctEncryptedContentValues();
		values.put("BarcodeFormatID",
				barcodeFormatField.getBarcodeFormatID());
		values.put("BarcodeFormatFieldTyp", barcodeFormatField.getBarcodeFormatFieldTyp());
		values.put("BarcodeFormatFieldStart",
				barcodeFormatField.getBarcodeFormatFieldStart());
		values.put("BarcodeFormatFieldStop", barcodeFormatField.getBarcodeFormatFieldStop());
		values.put("BarcodeFormatFieldMinusPrice",
				barcodeFormatField.isBarcodeFormatFieldMinusPrice());
		values.put("DeviceID", barcodeFormatField.getDeviceID());

		return values.getContentValues();
	}

}
