/*
 * Keeps the EC payment type names in tbl_ecpaymenttypes through the mDb inherited from
 * SettingsDBAdapter. Writes build their columns in getContentValuesFromECPaymentType, which passes
 * the name through StringsUtil.setSpicialChars and adds DevicesUtil.getDeviceID().
 * getECPaymentTypeByName applies the same setSpicialChars call to its argument, so the lookup
 * compares values in the stored form. Rows come back through getECPaymentTypeFromResult, which
 * maps only the id and the name.
 */
package de.meltadex.mobilelite.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelite.bean.ECPaymentType;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.helper.SettingsDBAdapter;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.Vector;

public class ECPaymentTypeDBAdapter extends SettingsDBAdapter {

	private static final String LOG_TAG = ECPaymentTypeDBAdapter.class.getSimpleName();
	private static final boolean PRINT_LOG = false;

	private String DB_TABLE_NAME = "tbl_ecpaymenttypes";

	public ECPaymentTypeDBAdapter() {
		super();
	}

	public ECPaymentTypeDBAdapter(Context context) {
		super(context);
	}

	/**
	 * Returns NO_FIND_INDEX instead of a count when the query throws or returns no row.
	 */
	public int getRowCount() {
		int rowCount = Constants.NO_FIND_INDEX;
		try {
			String countQuery = "SELECT COUNT(*) FROM " + this.DB_TABLE_NAME;
			Cursor cursor = mDb.rawQuery(countQuery, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					rowCount = cursor.getInt(0);
					cursor.close();
				}
			}

			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception ex) {
		}

		return rowCount;
	}

	/**
	 * Returns the first row with this ECPaymentTypeID, or null when there is none; query
	 * exceptions are not caught here.
	 */
	public ECPaymentType getECPaymentTypeById(int eCPaymentTypeID) {

		String query = null;
		Cursor cursor = null;
		ECPaymentType eCPaymentType = null;

		query = "SELECT * FROM " + this.DB_TABLE_NAME + " where ECPaymentTypeID=?";
		cursor = mDb.rawQuery(query, new String[] { "" + eCPaymentTypeID });

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				eCPaymentType = getECPaymentTypeFromResult(cursor);
				cursor.close();
			}
		}

		if (cursor != null) {
			cursor.close();
		}
		return eCPaymentType;
	}

	/**
	 * A null name returns null before any query runs.
	 */
	public ECPaymentType getECPaymentTypeByName(String eCPaymentTypeName) {

		if (eCPaymentTypeName == null) {
			return null;
		}
		// Must stay the same transformation used for ECPaymentTypeName in
		// getContentValuesFromECPaymentType, or stored names will no longer be found.
		String eCPaymentTypeNameEncrypted = StringsUtil.setSpicialChars(eCPaymentTypeName);

		String query = null;
		Cursor cursor = null;
		ECPaymentType eCPaymentType = null;

		query = "SELECT * FROM " + this.DB_TABLE_NAME + " where ECPaymentTypeName=?";
		cursor = mDb.rawQuery(query, new String[] { "" + eCPaymentTypeNameEncrypted });

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				eCPaymentType = getECPaymentTypeFromResult(cursor);
				cursor.close();
			}
		}

		if (cursor != null) {
			cursor.close();
		}
		return eCPaymentType;
	}

	/**
	 * Returns all types in ascending ECPaymentTypeID order, as an empty Vector when the table is
	 * empty.
	 */
	public Vector<ECPaymentType> getAllECPaymentTypes() {

		String query = null;
		query = "SELECT * FROM " + this.DB_TABLE_NAME + " order by ECPaymentTypeID asc";
		Cursor cursor = mDb.rawQuery(query, null);

		ECPaymentType eCPaymentType = null;
		Vector<ECPaymentType> result = new Vector<ECPaymentType>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				eCPaymentType = getECPaymentTypeFromResult(cursor);
				if (eCPaymentType != null) {
					result.add(eCPaymentType);
				}
			}
			cursor.close();
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}

	public long insertECPaymentType(ECPaymentType eCPaymentType) {
		long result = 0;
		try {
			ContentValues initialValues = getContentValuesFromECPaymentType(eCPaymentType);

			result = mDb.insert(this.DB_TABLE_NAME + "", null, initialValues);
		} catch (Exception ex) {
		}
		return result;
	}

	/**
	 * Deletes by the bean's ECPaymentTypeId only, ignoring its name; returns 0 if the call throws.
	 */
	public long deleteECPaymentType(ECPaymentType eCPaymentType) {
		long result = 0;
		try {
			result = mDb.delete(this.DB_TABLE_NAME + "", "ECPaymentTypeID=?", new String[] { "" + eCPaymentType.getECPaymentTypeId() });
		} catch (Exception ex) {
		}
		return result;
	}

	public long deleteAllECPaymentTypes() {
		long result = 0;
		try {
			result = mDb.delete(this.DB_TABLE_NAME, null, null);
		} catch (Exception ex) {
		}
		return result;
	}

	/**
	 * Rewrites the name and DeviceID of the row whose ECPaymentTypeID matches; the id itself is
	 * never written, so it cannot be changed here.
	 */
	public long updateECPaymentType(ECPaymentType eCPaymentType) {
		long result = 0;
		try {
			ContentValues initialValues = getContentValuesFromECPaymentType(eCPaymentType);

			result = mDb.update(this.DB_TABLE_NAME + "", initialValues, "ECPaymentTypeID=?",
					new String[] { "" + eCPaymentType.getECPaymentTypeId() });
		} catch (Exception ex) {
		}
		return result;
	}

	private ECPaymentType getECPaymentTypeFromResult(Cursor cursor) {

		ECPaymentType eCPaymentType = new ECPaymentType();

		// key from sqlite
		eCPaymentType.setECPaymentTypeId(getIntValueByName(cursor, "ECPaymentTypeID"));

		eCPaymentType.setECPaymentTypeName(getStringValueByName(cursor, "ECPaymentTypeName"));
		return eCPaymentType;
	}

	private ContentValues getContentValuesFromECPaymentType(ECPaymentType eCPaymentType) {

		UmlautsDecryptedEnctEncryptedContentValues initialValues = new UmlautsDecryptedEnctEncryptedContentValues();

		initialValues.put("ECPaymentTypeName", StringsUtil.setSpicialChars(eCPaymentType.getECPaymentTypeName()));

		// Set on every insert and update from the current device, so updating a type replaces any
		// DeviceID stored before; getECPaymentTypeFromResult does not read this column.
		initialValues.put("DeviceID", DevicesUtil.getDeviceID());

		return initialValues.getContentValues();
	}

}
