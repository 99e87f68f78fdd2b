/*
 * Reads typed column values from query cursors by column name, for subclasses that map rows to
 * beans. Each getter finds the column index with StringsUtil.getIndexOfString over the cursor's
 * column names and reads the current row, so the cursor must already be positioned on a row. Any
 * exception during lookup or read is swallowed and a default comes back: 0, 0.0, an empty string
 * or false. Apart from getByteArrayValueByName, each android.database.Cursor getter has a
 * net.sqlcipher.Cursor overload, chosen by the cursor's static type.
 */
package de.meltadex.mobilelite.commander.dbadapter;

import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelite.commander.bean.SettingsParameter;
import de.meltadex.mobilelite.commander.util.ParserUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressWarnings("unused")
public class BaseDBAdapter {

	private static final String LOG_TAG = BaseDBAdapter.class.getSimpleName();

	private static final boolean PRINT_LOG = false;

	/**
	 * The Context is accepted but not stored, so this class holds no state.
	 */
	public BaseDBAdapter(Context context) {
	}

	public BaseDBAdapter() {
	}

	public int getIntValueByName(Cursor cursor, String fieldName) {
		int intValue = 0;
		try {
			String[] colunmNames = cursor.getColumnNames();
			int index = StringsUtil.getIndexOfString(colunmNames, fieldName);
			intValue = cursor.getInt(index);
		} catch (Exception e1) {
		}
		return intValue;
	}

	/**
	 * A readable value is passed through ParserUtils.roundFloat with 2. A failure before that
	 * point leaves 0.
	 */
	public float getFloatValueByName(Cursor cursor, String fieldName) {
		float floatValue = 0;
		try {
			String[] colunmNames = cursor.getColumnNames();
			int index = StringsUtil.getIndexOfString(colunmNames, fieldName);
			floatValue = cursor.getFloat(index);
			floatValue = ParserUtils.roundFloat(floatValue, 2);
		} catch (Exception e) {
		}
		return floatValue;
	}

	public double getDoubleValueByName(Cursor cursor, String fieldName) {
		double doubleValue = 0;
		try {
			String[] colunmNames = cursor.getColumnNames();
			int index = StringsUtil.getIndexOfString(colunmNames, fieldName);
			doubleValue = cursor.getDouble(index);
			doubleValue = ParserUtils.roundDouble(doubleValue, 2);
		} catch (Exception e) {
		}
		return doubleValue;
	}

	/**
	 * Starts from an empty string so that any failure still returns "". A NULL column makes
	 * value.getBytes() throw a NullPointerException, which lands in the catch, so NULL reads back
	 * as "". The byte round trip uses the platform default charset, followed by
	 * StringsUtil.replaceSpicialChars and a trim.
	 */
	public String getStringValueByName(Cursor cursor, String fieldName) {
		String resultValue = "";
		try {
			String[] colunmNames = cursor.getColumnNames();
			int index = StringsUtil.getIndexOfString(colunmNames, fieldName);
			String value = cursor.getString(index);
			resultValue = new String(value.getBytes());
			resultValue = StringsUtil.replaceSpicialChars(resultValue);
			if (resultValue != null) {
				resultValue = resultValue.trim();
			}
		} catch (Exception e) {
		}
		return resultValue;
	}

	/**
	 * The primitive is boxed on return, so the Long is never null, even on failure.
	 */
	public Long getLongValueByName(Cursor cursor, String fieldName) {
		long longValue = 0;
		try {
			String[] colunmNames = cursor.getColumnNames();
			int index = StringsUtil.getIndexOfString(colunmNames, fieldName);
			longValue = cursor.getLong(index);
		} catch (Exception e1) {
		}
		return longValue;
	}

	/**
	 * Reads the column as text and returns true only when the trimmed, lower-cased value is "1" or
	 * "true". For example, "TRUE " gives true, while "yes", "2" or NULL give false.
	 */
	public boolean getBooleanValueByName(Cursor cursor, String fieldName) {
		boolean booleanValue = false;
		try {
			String[] colunmNames = cursor.getColumnNames();
			int index = StringsUtil.getIndexOfString(colunmNames, fieldName);
			String value = cursor.getString(index);
			if (value != null && value.trim().toLowerCase().equals("1")) {
				booleanValue = true;
			}

			try {
				if (value != null && value.trim().toLowerCase().equals("true")) {
					booleanValue = true;
				}
			} catch (Exception e12) {
			}

		} catch (Exception e) {
		}
		return booleanValue;
	}

	/**
	 * Any positive integer counts as true: 2 gives true and -1 gives false. An unreadable column
	 * reads as 0 and gives false.
	 */
	public boolean getBooleanFromIntValueByName(Cursor cursor, String fieldName) {
		int intValue = getIntValueByName(cursor, fieldName);
		return (intValue > 0);
	}

	/**
	 * The text comes from getStringValueByName, so a NULL column arrives as "". It is wrapped in a
	 * SettingsParameter named after the column, whose getSettingsByteArrayValues builds the bytes
	 * for the given languageExtension.
	 */
	public byte[] getByteArrayValueByName(Cursor cursor, String fieldName, String languageExtension) {
		String stringValue = getStringValueByName(cursor, fieldName);
		SettingsParameter settingsParameter = new SettingsParameter(fieldName, stringValue);
		return settingsParameter.getSettingsByteArrayValues(languageExtension);
	}

	/**
	 * The SQLCipher overloads below repeat the android.database.Cursor versions line for line, so
	 * a change to one set must also be made to the other for both cursor types to read alike.
	 */
	public int getIntValueByName(net.sqlcipher.Cursor cursor, String fieldName) {
		int intValue = 0;
		try {
			String[] colunmNames = cursor.getColumnNames();
			int index = StringsUtil.getIndexOfString(colunmNames, fieldName);
			intValue = cursor.getInt(index);
		} catch (Exception e1) {
		}
		return intValue;
	}

	public float getFloatValueByName(net.sqlcipher.Cursor cursor, String fieldName) {
		float floatValue = 0;
		try {
			String[] colunmNames = cursor.getColumnNames();
			int index = StringsUtil.getIndexOfString(colunmNames, fieldName);
			floatValue = cursor.getFloat(index);
			floatValue = ParserUtils.roundFloat(floatValue, 2);
		} catch (Exception e) {
		}
		return floatValue;
	}

	public double getDoubleValueByName(net.sqlcipher.Cursor cursor, String fieldName) {
		double doubleValue = 0;
		try {
			String[] colunmNames = cursor.getColumnNames();
			int index = StringsUtil.getIndexOfString(colunmNames, fieldName);
			doubleValue = cursor.getDouble(index);
			doubleValue = ParserUtils.roundDouble(doubleValue, 2);
		} catch (Exception e) {
		}
		return doubleValue;
	}

	public String getStringValueByName(net.sqlcipher.Cursor cursor, String fieldName) {
		String resultValue = "";
		try {
			String[] colunmNames = cursor.getColumnNames();
			int index = StringsUtil.getIndexOfString(colunmNames, fieldName);
			String value = cursor.getString(index);
			resultValue = new String(value.getBytes());
			resultValue = StringsUtil.replaceSpicialChars(resultValue);
			if (resultValue != null) {
				resultValue = resultValue.trim();
			}
		} catch (Exception e) {
		}
		return resultValue;
	}

	public Long getLongValueByName(net.sqlcipher.Cursor cursor, String fieldName) {
		long longValue = 0;
		try {
			String[] colunmNames = cursor.getColumnNames();
			int index = StringsUtil.getIndexOfString(colunmNames, fieldName);
			longValue = cursor.getLong(index);
		} catch (Exception e1) {
		}
		return longValue;
	}

	public boolean getBooleanValueByName(net.sqlcipher.Cursor cursor, String fieldName) {
		boolean booleanValue = false;
		try {
			String[] colunmNames = cursor.getColumnNames();
			int index = StringsUtil.getIndexOfString(colunmNames, fieldName);
			String value = cursor.getString(index);

			if (value != null && value.trim().toLowerCase().equals("1")) {
				booleanValue = true;
			}

			try {
				if (value != null && value.trim().toLowerCase().equals("true")) {
					booleanValue = true;
				}
			} catch (Exception e12) {
			}
		} catch (Exception e) {
		}
		return booleanValue;
	}

	public boolean getBooleanFromIntValueByName(net.sqlcipher.Cursor cursor, String fieldName) {
		int intValue = getIntValueByName(cursor, fieldName);
		return (intValue > 0);
	}

}
