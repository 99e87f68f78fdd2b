/*
 * Supplies one fixed set of layout values: the constructor runs initLayout, which fills the
 * inherited LayoutParameter fields with a 400 by 800 display, the "_5" layout prefix, 8 category
 * buttons and 10 in the category dialog.
 */
package de.meltadex.mobilelite.config;

import de.meltadex.mobilelite.interfaces.LayoutParameter;

public class LayoutsParameter_5 extends LayoutParameter{

	private final static String LOG_TAG       = "LayoutsParameter_5";
	
	private final static boolean PRINT_LOG  = false;
	
	
	public LayoutsParameter_5() {
		initLayout();
    }
     
	
	
	
	

	
	
	@Override
	public void initLayout(){
		
		DISPLAY_WIDTH   = 400;
		DISPLAY_HIGHT   = 800;
		
		LAYOUT_PREFIX  = "_5";
		
		LAYOUT_PREFIX_NAME = "5_zoll";
		
		CATEGORIE_BUTTONS_COUNT         = 8;
		CATEGORIE_BUTTONS_DIALOG_COUNT  = 10;
		
		LISTVIEW_TEXT_SIZE = 16;
		
		LISTVIEW_PRODUCT_TEXT_LENGTH = 20;
		
		MESSAGE_TEXT_SIZE = 18;
		
		SESSIONS_SPINNER_ITEMS_HEIGHT = 70;

		
		
	}        
	

}
