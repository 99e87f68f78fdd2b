/*
 * Carries the settings for one button: the ID, text and tag that every constructor takes, plus
 * optional text and background colors, an image resource ID and an arbitrary value object. Each
 * overloaded constructor fills a different subset, and the fields it does not set keep their
 * defaults: the unset color marker, resource 0 and a null value tag.
 */
package de.meltadex.mobilelite.bean;

import de.meltadex.mobilelite.config.Constants;

import java.io.Serializable;

public class ButtonParameter implements Serializable {
	
	/**
	 * Field LOG_TAG
	 */
	private final static String LOG_TAG = "ButtonParameter";	
	private final static boolean PRINT_LOG = false; 	 

	/**
	 * Field serialVersionUID
	 */
	private static final long serialVersionUID = 4L;
	
	private int buttonVisible = 0;
	/**
	 * A new button starts enabled and with a visibility value of 0 until the setters change them.
	 */
	private boolean buttonEnabled = true;
	
	private int buttonTextColor = Constants.COLOR_UNSET; // no any color set
	private int buttonBackGroundColor = Constants.COLOR_UNSET;
	
	private int resourceId = 0;
	/**
	 * This is held as a plain Object; serializing a ButtonParameter also serializes this value, so
	 * it must be serializable for that to succeed.
	 */
	private Object valueTag = null;
	
	private int buttonId;
	private String buttonText;
	private String buttonTag;

	
	// --------------------------------------------------------------------
	public ButtonParameter(int buttonId, String buttonText, String buttonTag) {
		super();
		this.buttonId = buttonId;
		this.buttonText = buttonText;
		this.buttonTag = buttonTag;
	}

	/**
	 * This overload colors only the text; the background keeps Constants.COLOR_UNSET.
	 */
	public ButtonParameter(int buttonId, String buttonText, String buttonTag, int buttonTextColor) {
		super();
		this.buttonId = buttonId;
		this.buttonText = buttonText;
		this.buttonTag = buttonTag;
		this.buttonTextColor = buttonTextColor;
	}
	
	/**
	 * This overload sets both colors at once; resourceId stays 0 and valueTag stays null.
	 */
	public ButtonParameter(int buttonId, String buttonText, String buttonTag, int buttonTextColor, int buttonBackGroundColor) {
		super();
		this.buttonId = buttonId;
		this.buttonText = buttonText;
		this.buttonTag = buttonTag;
		this.buttonTextColor = buttonTextColor;
		this.buttonBackGroundColor = buttonBackGroundColor;
	}

	
	/**
	 * Overload resolution matters here: a call with two int arguments after the tag picks the
	 * text-and-background color constructor. An int meant as valueTag must be passed as an Object
	 * or Integer to reach this one, which leaves both colors at Constants.COLOR_UNSET.
	 */
	public ButtonParameter(int buttonId, String buttonText, String buttonTag, int resourceId, Object valueTag) {
		super();
		this.buttonId = buttonId;
		this.buttonText = buttonText;
		this.buttonTag = buttonTag;
		this.resourceId = resourceId;
		this.valueTag = valueTag; 
	}

	
	// ------------------------------------------------------------------------------
	public int getButtonId() {
		return buttonId;
	}
	
	public void setButtonId(int buttonId) {
		this.buttonId = buttonId;
	}
	
	public String getButtonText() {
		return buttonText;
	}
	
	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}
	
	public String getButtonTag() {
		return buttonTag;
	}
	
	public void setButtonTag(String buttonTag) {
		this.buttonTag = buttonTag;
	}

	public int getButtonVisible() {
		return buttonVisible;
	}

	public void setButtonVisible(int buttonVisible) {
		this.buttonVisible = buttonVisible;
	}

	public boolean isButtonEnabled() {
		return buttonEnabled;
	}

	public void setButtonEnabled(boolean buttonEnabled) {
		this.buttonEnabled = buttonEnabled;
	}
	
	
	public int getButtonTextColor() {
		return buttonTextColor;
	}


	public void setButtonTextColor(int buttonTextColor) {
		this.buttonTextColor = buttonTextColor;
	}


	public int getButtonBackGroundColor() {
		return buttonBackGroundColor;
	}


	public void setButtonBackGroundColor(int buttonBackGroundColor) {
		this.buttonBackGroundColor = buttonBackGroundColor;
	}


	public int getResourceId() {
		return resourceId;
	}
	
	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}
	
	public Object getValueTag() {
		return valueTag;
	}
	
	public void setValueTag(Object valueTag) {
		this.valueTag = valueTag;
	}
	
	
	
	// --------------------------------------------------------------------
	public String toString() {
		// Lists every field except buttonEnabled.
		return "ButtonParameter [buttonId=" + buttonId + ", buttonText=" + buttonText + 
				", buttonTag=" + buttonTag +
				", buttonVisible=" + buttonVisible +
				", buttonTextColor=" + buttonTextColor +
				", buttonBackGroundColor=" + buttonBackGroundColor +
				", resourceId=" + resourceId + ", valueTag=" + valueTag + "]";
	}
	

	
	
}
