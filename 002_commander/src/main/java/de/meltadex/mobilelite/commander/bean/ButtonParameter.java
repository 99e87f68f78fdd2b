/*
 * Carries the settings for one button: id, text, tag, a visibility value, an enabled flag, text
 * and background colours, a resource id and an arbitrary value object. Each constructor fills a
 * different subset and leaves the rest at the field defaults, and the setters change any of them
 * afterwards.
 */
package de.meltadex.mobilelite.commander.bean;

import de.meltadex.mobilelite.commander.config.Constants;

import java.io.Serializable;

public class ButtonParameter implements Serializable {

	private static final long serialVersionUID = 4L;

	private int buttonId;
	private String buttonText;
	private String buttonTag;
	private int buttonVisible = 0;

	private boolean buttonEnabled = true; // Button ist Enabled

	/**
	 * Both colours stay Constants.COLOR_UNSET unless a colour constructor or a setter supplies
	 * one.
	 */
	private int buttonTextColor = Constants.COLOR_UNSET;
	private int buttonBackGroundColor = Constants.COLOR_UNSET;

	private int resourceId = 0;
	/**
	 * As a field of a Serializable class, whatever is stored here must itself be serializable when
	 * a ButtonParameter is serialized, or Java throws NotSerializableException.
	 */
	private Object valueTag = null;

	public ButtonParameter(int _ID, String _text, String _tag) {
		this.buttonId = _ID;
		this.buttonText = _text;
		this.buttonTag = _tag;
	}

	public ButtonParameter(int _ID, String _text, String _tag, int _textColor) {
		this.buttonId = _ID;
		this.buttonText = _text;
		this.buttonTag = _tag;
		this.buttonTextColor = _textColor;
	}
	
	/**
	 * With an int fifth argument Java picks this overload over the (int, String, String, int,
	 * Object) one, since an exact primitive match beats boxing; to reach the resource form with an
	 * int value, pass it as an Integer or Object.
	 */
	public ButtonParameter(int _ID, String _text, String _tag, int _textColor, int _backgroundColor) {
		this.buttonId = _ID;
		this.buttonText = _text;
		this.buttonTag = _tag;
		this.buttonTextColor = _textColor;
		this.buttonBackGroundColor = _backgroundColor;
	}

	/**
	 * Leaves both colours at COLOR_UNSET; the fourth int here is a resource id, not a text colour
	 * as in the four-argument constructor.
	 */
	public ButtonParameter(int _ID, String _text, String _tag, int _resourceId,Object _valueTag) {
		this.buttonId = _ID;
		this.buttonText = _text;
		this.buttonTag = _tag;
		this.resourceId = _resourceId;
		this.valueTag = _valueTag;
	}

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

	@Override
	public String toString() {
		return "ButtonParameter [buttonId=" + buttonId + ", buttonText="
				+ buttonText + ", buttonTag=" + buttonTag + ", buttonVisible="
				+ buttonVisible + ", buttonTextColor="
				+ buttonTextColor +  ", buttonBackGroundColor="
				+ buttonBackGroundColor + ", resourceId=" + resourceId + ", valueTag=" + valueTag +"]";
	}

}
