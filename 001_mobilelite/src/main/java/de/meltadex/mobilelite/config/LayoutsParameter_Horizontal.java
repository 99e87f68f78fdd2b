/*
 * Holds a landscape layout set: the constructor calls initLayout, which writes the inherited
 * LayoutParameter fields, giving a 950 by 550 display and the "_horizontal" prefix.
 */
package de.meltadex.mobilelite.config;

import de.meltadex.mobilelite.interfaces.LayoutParameter;

public class LayoutsParameter_Horizontal extends LayoutParameter {
	
	private final static String LOG_TAG       = "LayoutsParameter_Horizontal";
	private final static boolean PRINT_LOG    = false;
	
			
	public LayoutsParameter_Horizontal() {
		initLayout();
    }
     
	
	    
	@Override
	public void initLayout(){
		
		DISPLAY_WIDTH   = 950;
		DISPLAY_HIGHT = 550;
		
				
		LAYOUT_PREFIX  = "_horizontal";
		
		LAYOUT_PREFIX_NAME = "horizontal";
		
		// Most category buttons of all the sets here; the _WZ landscape variant shares every other
		// number but uses 9.
		CATEGORIE_BUTTONS_COUNT         = 28;
		CATEGORIE_BUTTONS_DIALOG_COUNT  = 12;
		
		LISTVIEW_TEXT_SIZE = 18;
		
		LISTVIEW_PRODUCT_TEXT_LENGTH = 15;
		
		MESSAGE_TEXT_SIZE = 24;
		
		SESSIONS_SPINNER_ITEMS_HEIGHT = 70;
			
		
		
		
		
	}        
	
	
	
	
}
