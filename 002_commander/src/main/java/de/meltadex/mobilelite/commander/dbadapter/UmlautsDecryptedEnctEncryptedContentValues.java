/*
 * Gathers column values for an insert or update, but rewrites some of them on the way in. Strings
 * pass through StringsUtil.setSpicialChars, and floats and doubles pass through the ParserUtils
 * rounding calls with 2. All other types are stored unchanged. Callers fill it with put and then
 * hand getContentValues to the database.
 */
package de.meltadex.mobilelite.commander.dbadapter;

import android.content.ContentValues;

import de.meltadex.mobilelite.commander.util.ParserUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.Set;

public class UmlautsDecryptedEnctEncryptedContentValues {

	private static boolean PRINT_LOG  = false; 
    private static String LOG_TAG = "UmlautsDecryptedEnctEncryptedContentValues";

    private ContentValues contentValues = new ContentValues();

    
    public UmlautsDecryptedEnctEncryptedContentValues() {
	}

	public void put(String key, String value) {
		String cryptedValue = StringsUtil.setSpicialChars(value);
		contentValues.put(key, cryptedValue);
	}
 
	public void putAll(ContentValues contentValuesIn) {
		// Copies the given values exactly as they are, with no string or number conversion.
		contentValues.putAll(contentValuesIn);
	}
 
    public void put(String key, Byte value) {
    	contentValues.put(key, value);
    }

    public void put(String key, Short value) {
    	contentValues.put(key, value);
    }

    public void put(String key, Integer value) {
    	contentValues.put(key, value);
    }

    public void put(String key, Long value) {
    	contentValues.put(key, value);
    }

    public void put(String key, Float value) {
    	Float fValue = ParserUtils.roundFloat(value, 2);
    	contentValues.put(key, fValue);
    }

    public void put(String key, Double value) {
    	Double dValue = ParserUtils.roundDouble(value, 2);
    	contentValues.put(key, dValue);
    }

    public void put(String key, Boolean value) {
    	contentValues.put(key, value);
    }

    public void put(String key, byte[] value) {
    	contentValues.put(key, value);
    }

    public void putNull(String key) {
    	contentValues.putNull(key);
    }

    public Set<String> keySet() {
    	return contentValues.keySet();
    }

    public ContentValues getContentValues() {
    	// Returns the internal object itself, so any later put on this wrapper also shows up in
    	// it.
    	return contentValues;
    }

}
