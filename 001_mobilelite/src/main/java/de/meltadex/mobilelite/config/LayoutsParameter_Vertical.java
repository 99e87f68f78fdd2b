/*
 * Portrait layout set: the constructor calls initLayout, which assigns the inherited
 * LayoutParameter fields a 600 by 976 display, 20 category buttons, message text of 28 and spinner
 * items of 50, which are larger and shorter than in the landscape sets.
 */
package de.meltadex.mobilelite.config;

import de.meltadex.mobilelite.interfaces.LayoutParameter;

public class LayoutsParameter_Vertical extends LayoutParameter{

	private final static String LOG_TAG       = "LayoutsParameter_7";
	
	private final static boolean PRINT_LOG  = false;
		
	public LayoutsParameter_Vertical() {
		initLayout();
    }
	
	
	@Override
	public void initLayout(){
		
		DISPLAY_WIDTH = 600;
		DISPLAY_HIGHT = 976;
		
		LAYOUT_PREFIX = "";
		
		LAYOUT_PREFIX_NAME = "vertical";
		
		CATEGORIE_BUTTONS_COUNT         = 20;
		CATEGORIE_BUTTONS_DIALOG_COUNT  = 12;
	
		LISTVIEW_TEXT_SIZE = 18;
		
		LISTVIEW_PRODUCT_TEXT_LENGTH = 20;
		
		MESSAGE_TEXT_SIZE = 28;
		
		SESSIONS_SPINNER_ITEMS_HEIGHT = 50;

	}        
	
	

}
