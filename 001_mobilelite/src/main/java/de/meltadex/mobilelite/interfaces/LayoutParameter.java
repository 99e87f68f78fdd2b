/*
 * Holds one screen layout's sizing values as public instance fields with defaults.
 * setLayoutsParameter copies each of them into the matching static field of Constants, where the
 * rest of the app reads them. Subclasses implement initLayout to set their own values. Because the
 * copy takes whatever the fields hold when it is called, those changes must be made before
 * setLayoutsParameter runs. getLayoutsParameterString renders the same values as one line of text.
 */
package de.meltadex.mobilelite.interfaces;

import de.meltadex.mobilelite.config.Constants;

public abstract class LayoutParameter
{
	
	/**
	 * Defaults apply when a subclass leaves a field unchanged. Each value is copied as is, with no
	 * range check.
	 */
	public int  DISPLAY_WIDTH = 768;
	public int  DISPLAY_HIGHT = 976;
	
	public String LAYOUT_PREFIX 		= "";
	public String LAYOUT_PREFIX_NAME 	= "";
	
	public int  CATEGORIE_BUTTONS_COUNT 		= 12; 
	public int  CATEGORIE_BUTTONS_DIALOG_COUNT 	= 18; 
	
	public int LISTVIEW_TEXT_SIZE 				= 20; 
	public int LISTVIEW_PRODUCT_TEXT_LENGTH 	= 40; 
	public int MESSAGE_TEXT_SIZE 				= 24; 
	
	public int SESSIONS_SPINNER_ITEMS_HEIGHT 	= 50; 	
	
	/**
	 * Overwrites the static Constants values wholesale, so the last instance to call this sets
	 * them for the whole app.
	 */
	public void setLayoutsParameter()
	{
		Constants.DISPLAY_WIDTH 		= DISPLAY_WIDTH;
		Constants.DISPLAY_HIGHT 		= DISPLAY_HIGHT;
		Constants.LAYOUT_PREFIX 		= LAYOUT_PREFIX;
		Constants.LAYOUT_PREFIX_NAME 	= LAYOUT_PREFIX_NAME;
		Constants.CATEGORIE_BUTTONS_COUNT 		= CATEGORIE_BUTTONS_COUNT;
		Constants.CATEGORIE_BUTTONS_DIALOG_COUNT = CATEGORIE_BUTTONS_DIALOG_COUNT; 
		Constants.LISTVIEW_TEXT_SIZE 			= LISTVIEW_TEXT_SIZE;
		Constants.LISTVIEW_PRODUCT_TEXT_LENGTH 	= LISTVIEW_PRODUCT_TEXT_LENGTH;
		Constants.MESSAGE_TEXT_SIZE 			= MESSAGE_TEXT_SIZE;
		Constants.SESSIONS_SPINNER_ITEMS_HEIGHT = SESSIONS_SPINNER_ITEMS_HEIGHT;
	}
	
	/**
	 * Builds space-separated NAME=value pairs; with the defaults the text starts
	 * "DISPLAY_WIDTH=768 DISPLAY_HIGHT=976". LISTVIEW_PRODUCT_TEXT_LENGTH is written before
	 * LISTVIEW_TEXT_SIZE, unlike the field order.
	 */
	public String getLayoutsParameterString()
	{
		String text = "";
		text = text + "DISPLAY_WIDTH=" 		+ DISPLAY_WIDTH;
		text = text + " DISPLAY_HIGHT=" 	+ DISPLAY_HIGHT;
		text = text + " LAYOUT_PREFIX=" 	+ LAYOUT_PREFIX;
		text = text + " LAYOUT_PREFIX_NAME=" + LAYOUT_PREFIX_NAME;
		text = text + " CATEGORIE_BUTTONS_COUNT=" 		+ CATEGORIE_BUTTONS_COUNT;
		text = text + " CATEGORIE_BUTTONS_DIALOG_COUNT=" + CATEGORIE_BUTTONS_DIALOG_COUNT; 
		text = text + " LISTVIEW_PRODUCT_TEXT_LENGTH=" 	+ LISTVIEW_PRODUCT_TEXT_LENGTH; 
		text = text + " LISTVIEW_TEXT_SIZE=" 			+ LISTVIEW_TEXT_SIZE;
		text = text + " MESSAGE_TEXT_SIZE=" 			+ MESSAGE_TEXT_SIZE;
		text = text + " SESSIONS_SPINNER_ITEMS_HEIGHT=" + SESSIONS_SPINNER_ITEMS_HEIGHT;
		
		return text;
	}
	
	public abstract void initLayout();
	
}
