package de.meltadex.mobilelite.dbadapter;

import android.content.ContentValues;

import de.meltadex.mobilelite.util.ParserUtils;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.Set;

public class UmlautsDecryptedEnctEncryptedContentValues {
	
	private ContentValues contentValues;
	
	// Constructor
	public UmlautsDecryptedEnctEncryptedContentValues() {
		contentValues = new ContentValues();
	}
	
	/**
	 * Adds a value to the set after converting its special characters.
	 * @param key The name of the value to put
	 * @param value The String data value
	 */
	public void put(String key, String value) {
		String value2 = StringsUtil.setSpicialChars(value);
		contentValues.put(key, value2);
	}
	
	/**
	 * Adds all values from the passed in ContentValues.
	 * @param other the ContentValues from which to copy
	 */
	public void putAll(ContentValues other) {
		contentValues.putAll(other);
	}
	
	/**
	 * Adds a value to the set.
	 * @param key The name of the value to put
	 * @param value The Byte data value
	 */
	public void put(String key, Byte value) {
		contentValues.put(key, value);
	}	

	/**
	 * Adds a value to the set.
	 * @param key The name of the value to put
	 * @param value The Short data value
	 */
	public void put(String key, Short value) {
		contentValues.put(key, value);
	}	

	/**
	 * Adds a value to the set.
	 * @param key The name of the value to put
	 * @param value The Integer data value
	 */
	public void put(String key, Integer value) {
		contentValues.put(key, value);
	}	

	/**
	 * Adds a value to the set.
	 * @param key The name of the value to put
	 * @param value The Long data value
	 */
	public void put(String key, Long value) {
		contentValues.put(key, value);
	}	

	/**
	 * Adds a value, rounded to two decimal places, to the set.
	 * @param key The name of the value to put
	 * @param value The Float data value
	 */
	public void put(String key, Float value) {
		Float value2 = ParserUtils.roundFloat(value, 2);
		contentValues.put(key, value2);
	}		

	/**
	 * Adds a value, rounded to two decimal places, to the set.
	 * @param key The name of the value to put
	 * @param value The Double data value
	 */
	public void put(String key, Double value) {
		Double value2 = ParserUtils.roundDouble(value, 2);
		contentValues.put(key, value2);
	}		
	
	/**
	 * Adds a value to the set.
	 * @param key The name of the value to put
	 * @param value The Boolean data value
	 */
	public void put(String key, Boolean value) {
		contentValues.put(key, value);
	}
	
	/**
	 * Adds a value to the set.
	 * @param key The name of the value to put
	 * @param value The byte array data value
	 */
	public void put(String key, byte[] value) {
		contentValues.put(key, value);
	}

	/**
	 * Adds a null value to the set.
	 * @param key The name of the value to make null
	 */	
	public void putNull(String key) {
		contentValues.putNull(key);
	}

	/**
	 * Returns a set of all of the keys.
	 * @return a Set of all of the keys
	 */	
	public Set<String> keySet() {
		return contentValues.keySet();
	}
	
	/**
	 * Gets the wrapped ContentValues.
	 * @return the wrapped ContentValues
	 */	
	public ContentValues getContentValues() {
		return contentValues;
	}
}
