/*
 * Stores named settings in tbl_config as SettingsParameter objects, keyed by the Setting column,
 * through the inherited mDb handle. Values pass through StringsUtil.setSpicialChars when written
 * and StringsUtil.replaceSpicialChars when read back. Names are transformed only for the lookup by
 * name. As in the product adapter, a lookup returns null on no match, the list is an empty Vector
 * when the table is empty, and insert, update and delete return 0 when they throw.
 */
package de.meltadex.mobilelite.commander.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelite.commander.bean.SettingsParameter;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.helper.SettingsDBAdapter;
import de.meltadex.mobilelite.commander.util.DevicesUtil;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.Vector;

public class SettingsParameterDBAdapter extends SettingsDBAdapter {

    private static final boolean PRINT_LOG = false;
    private static final String LOG_TAG = SettingsParameterDBAdapter.class.getSimpleName();


    private static final String DB_TABLE_NAME = "tbl_config";

    public SettingsParameterDBAdapter() {
        super();
    }

    public SettingsParameterDBAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps Constants.NO_FIND_INDEX when the query throws or returns no row; an empty table gives
     * 0.
     */
    public int getRowCount() {
        int result = Constants.NO_FIND_INDEX;
        try {
            String sqlQuery = "SELECT COUNT(*) FROM " + DB_TABLE_NAME;
            Cursor cursor = mDb.rawQuery(sqlQuery, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = cursor.getInt(0);
                    cursor.close();
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The name is transformed before binding here, while updateSettingsParameter and
     * deleteSettingsParameterByName bind the name as given, so a name the transform changes is
     * matched differently by this lookup.
     */
    public SettingsParameter getSettingsParameterByName(String settingsParameterName) {
        settingsParameterName = StringsUtil.setSpicialChars(settingsParameterName);
        SettingsParameter settingsParameter = null;
        String sqlQuery = "SELECT * FROM " + DB_TABLE_NAME + " where Setting=?";
        Cursor cursor = mDb.rawQuery(sqlQuery, new String[]{"" + settingsParameterName});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                settingsParameter = getSettingsParameterFromResult(cursor);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return settingsParameter;
    }

    /**
     * No ORDER BY, so settings come back in whatever order the database yields; the result is
     * empty when the table is.
     */
    public Vector<SettingsParameter> getAllSettingsParameters() {
        String sqlQuery = "SELECT * FROM " + DB_TABLE_NAME;
        Cursor cursor = mDb.rawQuery(sqlQuery, null);
        Vector<SettingsParameter> settingsParameters = new Vector<SettingsParameter>();
        SettingsParameter settingsParameter = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                settingsParameter = getSettingsParameterFromResult(cursor);
                if (settingsParameter != null) {
                    settingsParameters.add(settingsParameter);
                }
            }
            cursor.close();
        }
        return settingsParameters;
    }

    /**
     * Returns the id reported for the new row, or 0 when building values or inserting throws.
     */
    public long insertSettingsParameter(SettingsParameter settingsParameter) {
        long result = 0;

        try {
            ContentValues initialValues = getContentValuesFromSettingsParameter(settingsParameter);
            result = mDb.insert(DB_TABLE_NAME, null, initialValues);
        } catch (Exception e) {
            result = 0;
        }

        return result;
    }

    /**
     * Rewrites Setting, Value and DeviceID on rows whose Setting equals the bean's untransformed
     * name, and returns the affected count or 0 on an exception.
     */
    public long updateSettingsParameter(SettingsParameter settingsParameter) {
        long result = 0;

        try {
            ContentValues values = getContentValuesFromSettingsParameter(settingsParameter);

            result = mDb.update(DB_TABLE_NAME, values, "Setting=?",
                    new String[]{settingsParameter.getSettingsName()});
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }

    public long deleteSettingsParameterByName(String settingsParameterName) {
        long numDeleted = 0;
        try {
            String sqlWhereString = "Setting=?";

            // String concatenation turns a null name into the text "null", which is then bound and
            // matched literally instead of failing.
            numDeleted = mDb.delete(DB_TABLE_NAME, sqlWhereString, new String[]{"" + settingsParameterName});

        } catch (Exception e) {
            numDeleted = 0;
        }
        return numDeleted;
    }

    private ContentValues getContentValuesFromSettingsParameter(SettingsParameter settingsParameter) {
        UmlautsDecryptedEnctEncryptedContentValues initVals =
                new UmlautsDecryptedEnctEncryptedContentValues();
        initVals.put("Setting", settingsParameter.getSettingsName());

        // Only the value is transformed before storage; the name is stored as given.
        initVals.put("Value",
                StringsUtil.setSpicialChars(settingsParameter.getSettingsValue()));
        initVals.put("DeviceID", DevicesUtil.getDeviceID());

        return initVals.getContentValues();
    }

    private SettingsParameter getSettingsParameterFromResult(Cursor cursor) {
        SettingsParameter settingsParameter = new SettingsParameter();
        settingsParameter.setSettingsName(getStringValueByName(cursor, "Setting"));
        // The stored value goes through replaceSpicialChars, the read-side counterpart to the
        // setSpicialChars call in getContentValuesFromSettingsParameter.
        settingsParameter.setSettingsValue(StringsUtil.replaceSpicialChars(getStringValueByName(cursor, "Value")));
        return settingsParameter;
    }
}
