/*
 * Stores named settings as rows of tbl_config and maps them to SettingsParameter beans. Values
 * pass through StringsUtil.setSpicialChars when written and through
 * StringsUtil.replaceSpicialChars when read, so a value read back has gone through both steps.
 * Each write also stamps the current device ID. A read by name returns null when the setting is
 * absent, and write failures are caught and reported as 0.
 */
package de.meltadex.mobilelite.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelite.bean.SettingsParameter;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.helper.SettingsDBAdapter;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.Vector;

public class SettingsParameterDBAdapter extends SettingsDBAdapter {

	private static final String LOG_TAG = "SettingsParameterDBAdapter";

	private static final boolean PRINT_LOG = false;

	private static final String DB_TABLE_NAME = "tbl_config";

	public SettingsParameterDBAdapter(Context context) {

		super(context);

	}

	public SettingsParameterDBAdapter() {
	}

	public int getRowCount() {

		// Gives the COUNT(*) value, or Constants.NO_FIND_INDEX when the query throws or yields no
		// row.
		int row_count = Constants.NO_FIND_INDEX;

		try {

			String SQL_get_row_count = "SELECT COUNT(*) FROM " + DB_TABLE_NAME;

			Cursor cursor = mDb.rawQuery(SQL_get_row_count, null);

			if (cursor != null) {

				if (cursor.moveToFirst()) {

					row_count = cursor.getInt(0);
					cursor.close();
					
				}
			}

			if (cursor != null) {

				cursor.close();
			}

		} catch (Exception ex) {
		}

		return row_count;
	}

	public SettingsParameter getSettingsParameterByName(String key) {

		SettingsParameter settingsParameter = null;

		// The key is converted with setSpicialChars before it is matched against the Setting
		// column. The first matching row wins, and null means there is no such setting.
		key = StringsUtil.setSpicialChars(key);

		String SQL_get_row_count = "SELECT * FROM " + DB_TABLE_NAME + " where Setting=?";

		Cursor cursor = mDb.rawQuery(SQL_get_row_count, new String[] { key + "" });

		if (cursor != null) {

			if (cursor.moveToFirst()) {

				settingsParameter = getSettingsParameterFromResult(cursor);

				cursor.close();
			}
		}

		if (cursor != null) {

			cursor.close();
		}

		return settingsParameter;
	}

	public Vector<SettingsParameter> getAllSettingsParameters() {

		// There is no ORDER BY, so the rows come back in whatever order the database returns them.
		String SQL_get_row_count = "SELECT * FROM " + DB_TABLE_NAME;

		Cursor cursor = mDb.rawQuery(SQL_get_row_count, null);

		Vector<SettingsParameter> allSettingsParameters = new Vector<SettingsParameter>();

		SettingsParameter settingsParameter = null;

		if (cursor != null) {

			while (cursor.moveToNext()) {

				settingsParameter = getSettingsParameterFromResult(cursor);

				if (settingsParameter != null) {

					allSettingsParameters.add(settingsParameter);

				}
			}
			cursor.close();
		}

		if (cursor != null) {

			cursor.close();
		}

		return allSettingsParameters;
	}

	public long insertSettingsParameter(SettingsParameter settingsParameter) {

		long rowId = 0;

		try {

			// Writes Setting, Value and DeviceID as a new row, and returns 0 if building the
			// values or the insert throws. Nothing here checks for an existing row with the same
			// Setting, so the caller must choose between this method and updateSettingsParameter.
			ContentValues ContentValues = getContentValuesFromSettingsParameter(settingsParameter);
			rowId = mDb.insert(DB_TABLE_NAME, null, ContentValues);

		} catch (Exception ex) {

		}

		return rowId;
	}

	public long updateSettingsParameter(SettingsParameter settingsParameter) {

		long updatedRowId = 0;

		try {
			ContentValues ContentValues = getContentValuesFromSettingsParameter(settingsParameter);

			// The where clause matches the raw settings name, which is the same raw form that
			// getContentValuesFromSettingsParameter writes into Setting.
			updatedRowId = mDb.update(DB_TABLE_NAME, ContentValues, "Setting=?",
					new String[] { settingsParameter.getSettingsName() });

		} catch (Exception ex) {
		}

		return updatedRowId;
	}

	private ContentValues getContentValuesFromSettingsParameter(SettingsParameter settingsParameter) {

		ContentValues initialValues = new ContentValues();

		// Setting is stored as given, while Value is converted with setSpicialChars.
		// getSettingsParameterFromResult reads Value back through replaceSpicialChars.
		initialValues.put("Setting", settingsParameter.getSettingsName());
		initialValues.put("Value", StringsUtil.setSpicialChars(settingsParameter.getSettingsValue()));
		initialValues.put("DeviceID", DevicesUtil.getDeviceID());

		return initialValues;

	}

	private SettingsParameter getSettingsParameterFromResult(Cursor cursor) {

		SettingsParameter settingsParameter = new SettingsParameter();

		settingsParameter.setSettingsName(getStringValueByName(cursor, "Setting"));

		settingsParameter.setSettingsValue(StringsUtil.replaceSpicialChars(getStringValueByName(cursor, "Value")));

		return settingsParameter;
	}

}
