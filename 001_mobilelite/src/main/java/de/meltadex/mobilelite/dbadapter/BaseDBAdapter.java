/*
 * Column readers that return a typed value from the current row of a cursor, looked up by column
 * name. One set serves android.database.Cursor and a second set with the same logic serves
 * net.sqlcipher.Cursor. Each reader finds the column position with StringsUtil.getIndexOfString
 * over the cursor's column names, reads the value, and on any exception returns a fixed default
 * (0, 0.0, empty string or false) instead of throwing. Subclass adapters call these readers while
 * mapping rows to beans, so a bad column becomes a default field value rather than a failed query.
 */
package de.meltadex.mobilelite.dbadapter;

import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelite.bean.SettingsParameter;
import de.meltadex.mobilelite.util.ParserUtils;
import de.meltadex.mobilelite.util.StringsUtil;

public class BaseDBAdapter {

	private static final String LOG_TAG = "SettingsDBAdapter";

	private final static boolean PRINT_LOG = false;
	
	/**
	 * The context argument is not used, and the class holds no fields.
	 */
	public BaseDBAdapter(Context context) {
	}
	
	public BaseDBAdapter() {
	}	
	
	/**
	 * Any failure in the lookup or in getInt is caught and 0 is returned, so a stored 0 and a read
	 * error look the same to callers.
	 */
	public int getIntValueByName(Cursor cursor, String colomnName){
		int colomnValue = 0;
		try{
			int index = 0;
			index = StringsUtil.getIndexOfString(cursor.getColumnNames(), colomnName);
			colomnValue = cursor.getInt(index);
		} catch (Exception ex) {
		}
		return colomnValue;
	}

	/**
	 * The raw float is passed to ParserUtils.roundFloat with the argument 2 before it is returned.
	 * On error the default 0.0f is returned without that step.
	 */
	public float getFloatValueByName(Cursor cursor, String colomnName){
		float colomnValue = 0.0f;
		try{
			int index = 0;
			index = StringsUtil.getIndexOfString(cursor.getColumnNames(), colomnName);
			colomnValue = cursor.getFloat(index);
			colomnValue = ParserUtils.roundFloat(colomnValue, 2);
		} catch (Exception ex) {
		}
		return colomnValue;
	}
	
	/**
	 * Works like the float reader, but uses getDouble and ParserUtils.roundDouble with 2.
	 */
	public double getDoubleValueByName(Cursor cursor, String colomnName) {
		double colomnValue = 0.0;
		try {
			int index = 0;
			index = StringsUtil.getIndexOfString(cursor.getColumnNames(), colomnName);
			colomnValue = cursor.getDouble(index);
			colomnValue = ParserUtils.roundDouble(colomnValue, 2);
		} catch (Exception ex) {
		}
		return colomnValue;
	}
	
	/**
	 * The text makes a byte round trip in the platform default charset, then goes through
	 * StringsUtil.replaceSpicialChars and is trimmed. If getString yields null, the getBytes call
	 * throws NullPointerException, which is caught, so the empty string comes back as it does for
	 * any other failure.
	 */
	public String getStringValueByName(Cursor cursor, String colomnName){
		String colomnValue = "";
		try{
			int index = 0;
			index = StringsUtil.getIndexOfString(cursor.getColumnNames(), colomnName);
			byte[] arrValue = cursor.getString(index).getBytes();
			String  tmpColomnValue = new String(arrValue);
			colomnValue = StringsUtil.replaceSpicialChars(tmpColomnValue);
			if (colomnValue != null){
				colomnValue = colomnValue.trim();
			}
		} catch (Exception ex){
		}
		return colomnValue;
	}	
	
	/**
	 * The primitive long is autoboxed on return, so this reader never returns null; a failure
	 * gives 0.
	 */
	public Long getLongValueByName(Cursor cursor, String colomnName){
		long colomnValue = 0L;
		try{
			int index = 0;
			index = StringsUtil.getIndexOfString(cursor.getColumnNames(), colomnName);
			colomnValue = cursor.getLong(index);
		} catch (Exception ex) {
		}
		return colomnValue;
	}	
	
	/**
	 * True only when the trimmed, lower-cased text is "1" or "true". " TRUE " gives true, while
	 * "2", "yes", null or a read error give false. getBooleanFromIntValueByName treats 2 as true,
	 * unlike this reader.
	 */
	public boolean getBooleanValueByName(Cursor cursor, String colomnName){
		boolean b = false;
		try{
			int index = 0;
			index = StringsUtil.getIndexOfString(cursor.getColumnNames(), colomnName);
			String bStr = cursor.getString(index);
			if ((bStr != null) && (bStr.trim().toLowerCase().equals("1"))){
				b = true;
			}
			if (bStr != null) {
				if (bStr.trim().toLowerCase().equals("true")) {
					b = true;
				}
			}
		} catch (Exception ex) {
		}
		return b;
	}
	
	/**
	 * Any integer above zero counts as true: 2 gives true, while 0 and -1 give false. A failed
	 * read also gives false, because getIntValueByName then returns 0.
	 */
	public boolean getBooleanFromIntValueByName(Cursor cursor, String fieldName)
	{
		int value = getIntValueByName(cursor, fieldName);
		if (value > 0)
		{
			return true;
		} else {
			return false;
		}
	}	
	
	/**
	 * Reads the column with the string rules of getStringValueByName and wraps it, with its column
	 * name, in a SettingsParameter. The conversion to bytes, which depends on deviceID, is left to
	 * that bean.
	 */
	public byte[] getByteArrayValueByName(Cursor cursor, String colomnName, String deviceID) {
		String colomnValue = getStringValueByName(cursor, colomnName);
		SettingsParameter settingsParameter = new SettingsParameter(colomnName, colomnValue);
		return settingsParameter.getSettingsByteArrayValues(deviceID);
	}	
	
	/*
	 * Overloads for SQLCipher cursors
	 */
	
	public int getIntValueByName(net.sqlcipher.Cursor cursor, String colomnName){
		// The SQLCipher overloads repeat the Android cursor readers step for step. A change to one
		// reader's rules has to be made in both sets for the two cursor types to give equal
		// results.
		int colomnValue = 0;
		try{
			int index = 0;
			index = StringsUtil.getIndexOfString(cursor.getColumnNames(), colomnName);
			colomnValue = cursor.getInt(index);
		} catch (Exception ex) {
		}
		return colomnValue;
	}

	public float getFloatValueByName(net.sqlcipher.Cursor cursor, String colomnName){
		float colomnValue = 0.0f;
		try{
			int index = 0;
			index = StringsUtil.getIndexOfString(cursor.getColumnNames(), colomnName);
			colomnValue = cursor.getFloat(index);
			colomnValue = ParserUtils.roundFloat(colomnValue, 2);
		} catch (Exception ex) {
		}
		return colomnValue;
	}
	
	public double getDoubleValueByName(net.sqlcipher.Cursor cursor, String colomnName) {
		double colomnValue = 0.0;
		try {
			int index = 0;
			index = StringsUtil.getIndexOfString(cursor.getColumnNames(), colomnName);
			colomnValue = cursor.getDouble(index);
			colomnValue = ParserUtils.roundDouble(colomnValue, 2);
		} catch (Exception ex) {
		}
		return colomnValue;
	}
	
	public String getStringValueByName(net.sqlcipher.Cursor cursor, String colomnName){
		String colomnValue = "";
		try{
			int index = 0;
			index = StringsUtil.getIndexOfString(cursor.getColumnNames(), colomnName);
			byte[] arrValue = cursor.getString(index).getBytes();
			String  tmpColomnValue = new String(arrValue);
			colomnValue = StringsUtil.replaceSpicialChars(tmpColomnValue);
			if (colomnValue != null){
				colomnValue = colomnValue.trim();
			}
		} catch (Exception ex){
		}
		return colomnValue;
	}	
	
	public Long getLongValueByName(net.sqlcipher.Cursor cursor, String colomnName){
		long colomnValue = 0;
		try{
			int index = 0;
			index = StringsUtil.getIndexOfString(cursor.getColumnNames(), colomnName);
			colomnValue = cursor.getLong(index);
		} catch (Exception ex) {
		}
		return colomnValue;
	}	
	
	public boolean getBooleanValueByName(net.sqlcipher.Cursor cursor, String colomnName){
		boolean b = false;
		try{
			int index = 0;
			index = StringsUtil.getIndexOfString(cursor.getColumnNames(), colomnName);
			// The same "1" or "true" text rule applies as in the Android cursor version.
			String bStr = cursor.getString(index);
			if ((bStr != null) && (bStr.trim().toLowerCase().equals("1"))){
				b = true;
			}
			if (bStr != null) {
				if (bStr.trim().toLowerCase().equals("true")) {
					b = true;
				}
			}
		} catch (Exception ex) {
		}
		return b;
	}
	
	public boolean getBooleanFromIntValueByName(net.sqlcipher.Cursor cursor, String fieldName)
	{
		int value = getIntValueByName(cursor, fieldName);
		if (value > 0)
		{
			return true;
		} else {
			return false;
		}
	}	
	
}
