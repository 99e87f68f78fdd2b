/*
 * Holds one named setting as text and converts that text on demand to int, long, byte, float,
 * boolean or arrays, handing numeric parsing to ParserUtils. The value stays a string, so each
 * typed getter parses it again on every call and sees whatever the setters last stored.
 */
package de.meltadex.mobilelite.bean;

import de.meltadex.mobilelite.util.ParserUtils;

import java.io.Serializable;

public class SettingsParameter implements Serializable{

	private static final String LOG_TAG = "SettingsParameter";
	private static final boolean PRINT_LOG = false;

	private static final long serialVersionUID = 25l;

	private String settingsName; // Название настройки 
	private String settingsValue; // Значение настройки

	/**
	 * Starts with an empty name and value instead of null, so the split-based getters work before
	 * any setter has run.
	 */
	public SettingsParameter() {
		settingsName = "";
		settingsValue = "";
	}
	
	/**
	 * Stores both arguments as given; a null value is kept, and the array getters then need a
	 * non-null value to split.
	 */
	public SettingsParameter(String settingsName, String settingsValue) {
		super();
		this.settingsName = settingsName;
		this.settingsValue = settingsValue;
	}
	
	public String getSettingsName() {
		return settingsName;
	}
	public void setSettingsName(String settingsName) {
		this.settingsName = settingsName;
	}
	public String getSettingsValue() {
		return settingsValue;
	}
	
	public int getSettingsIntValue() {
		return ParserUtils.getIntFromString(settingsValue);
	}
	  
	public long getSettingsLongValue() {
		return ParserUtils.getLongFromString(settingsValue);
	}

	public byte getSettingsByteValue() {
		return ParserUtils.getByteFromString(settingsValue);
	}

	/**
	 * The delimiter is a regular expression for String.split, so characters such as "." or "|"
	 * must be escaped, and trailing empty pieces are dropped, e.g. "1;2;;" split on ";" gives two
	 * elements.
	 */
	public String[] getSettingsStringArrayValues(String delimiterString) {
		return settingsValue.split(delimiterString);
	}
	
	/**
	 * Each piece is trimmed before parsing; if parsing one piece throws, that slot keeps the
	 * default 0 and the loop goes on with the next piece.
	 */
	public byte[] getSettingsByteArrayValues(String delimiterString) {
		String[] tempStringArray = getSettingsStringArrayValues(delimiterString);
		byte[] byteArray = new byte[tempStringArray.length];
		for (int i=0;i<tempStringArray.length;i++) {
			try {
				if (tempStringArray[i]!=null) {tempStringArray[i]= tempStringArray[i].trim();}
				byteArray[i] = ParserUtils.getByteFromString(tempStringArray[i]);
			}
			catch(Exception ex) {}
		}	
		return byteArray;
	}

	public float getSettingsFloatValue() {
		return ParserUtils.getFloatFromString(settingsValue);
	}

	/**
	 * True only for "1" or "true" in any letter case after trimming, so " TRUE " gives true while
	 * "yes", "2" and null give false.
	 */
	public boolean getSettingsBooleanValue() {
		if (settingsValue!= null && settingsValue.trim().toLowerCase().equals("1")) {
			return true;
		}
		if (settingsValue!= null && settingsValue.trim().toLowerCase().equals("true")) {
			return true;
		}
		return false;
	}
	    
	public void setSettingsValue(String settingsValue) {
		this.settingsValue = settingsValue;
	}

	@Override
	public String toString() {
		return "SettingsParameter [settingsName=" + settingsName
				+ ", settingsValue=" + settingsValue + "]";
	}
	
}
