/*
 * Holds one named setting as a string and offers typed readings of it, passing number parsing to
 * ParserUtils and splitting lists with a regular expression the caller supplies.
 */
package de.meltadex.mobilelite.commander.bean;

import de.meltadex.mobilelite.commander.util.ParserUtils;

import java.io.Serializable;

public class SettingsParameter implements Serializable {

    private static final long serialVersionUID = 25L;
    
    // Settings Paramenter
    private String settingsName;
    private String settingsValue;

    public SettingsParameter(){
    	
    	settingsName = "";
    	settingsValue = "";

    }

    public SettingsParameter(String settingsName,
    		                 String settingsValue){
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
	 * regSymbol is a regular expression, so separators such as . or | need escaping; String.split
	 * also drops trailing empty entries.
	 */
	public String[] getSettingsStringArrayValues(String regSymbol) {
		return settingsValue.split(regSymbol);
	}
	
	/**
	 * Trims each split token before parsing it, so "1, 2" split on "," gives tokens "1" and "2". A
	 * token whose parsing throws leaves its slot at the array default 0.
	 */
	public byte[] getSettingsByteArrayValues(String regSymbol) {
		String[] byteStringArray = getSettingsStringArrayValues(regSymbol);
		byte[] byteArray = new byte[byteStringArray.length];
		for(int i = 0; i < byteStringArray.length; i++){
			try{
				if(byteStringArray[i] != null){
					byteStringArray[i] = byteStringArray[i].trim();
				}
				byteArray[i] = ParserUtils.getByteFromString(byteStringArray[i]);
			}catch (Exception ex){
			}
		}
		return byteArray;
	}

	public float getSettingsFloatValue() {
		return ParserUtils.getFloatFromString(settingsValue);
	}
	
	/**
	 * The test ignores case and surrounding spaces, so " TRUE " gives true; null or any other text
	 * gives false.
	 */
	public boolean getSettingsBooleanValue(){
		
		if((null != settingsValue) && 
		   (settingsValue.trim().toLowerCase().equals("true"))){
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
