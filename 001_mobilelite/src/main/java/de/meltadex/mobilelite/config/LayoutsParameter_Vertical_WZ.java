/*
 * Portrait layout set identical to LayoutsParameter_Vertical in every size and count except the
 * category bar, which drops from 20 to 9 buttons, and the "_wz" prefix strings; initLayout runs
 * once from the constructor.
 */
package de.meltadex.mobilelite.config;

import de.meltadex.mobilelite.interfaces.LayoutParameter;

public class LayoutsParameter_Vertical_WZ extends LayoutParameter{

	private final static String LOG_TAG       = "LayoutsParameter_7";
	
	private final static boolean PRINT_LOG  = false;
		
	public LayoutsParameter_Vertical_WZ() {
		initLayout();
    }
	
	
	@Override
	public void initLayout(){
		
		DISPLAY_WIDTH = 600;
		DISPLAY_HIGHT = 976;
		
		LAYOUT_PREFIX = "_wz";
		
		LAYOUT_PREFIX_NAME = "vertical_wz";
		
		CATEGORIE_BUTTONS_COUNT         = 9;
		CATEGORIE_BUTTONS_DIALOG_COUNT  = 12;
	
		LISTVIEW_TEXT_SIZE = 18;
		
		LISTVIEW_PRODUCT_TEXT_LENGTH = 20;
		
		MESSAGE_TEXT_SIZE = 28;
		
		SESSIONS_SPINNER_ITEMS_HEIGHT = 50;

	}        
	
	

}
