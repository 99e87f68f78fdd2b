/*
 * Placeholder layout set whose initLayout, run from the constructor, zeroes display size, button
 * counts and list text values while keeping a message text size of 20.
 */
package de.meltadex.mobilelite.config;

import de.meltadex.mobilelite.interfaces.LayoutParameter;

public class LayoutsParameter_blank extends LayoutParameter{
	
	private final static String LOG_TAG        = "LayoutsParameter_blank";
	private final static boolean PRINT_LOG    = false;
	
		    
	
	public LayoutsParameter_blank() {
		initLayout();
    }
     
	    
	@Override
	public void initLayout(){
		
		DISPLAY_WIDTH   = 0;
		DISPLAY_HIGHT   = 0;
		
				
		// LAYOUT_PREFIX_NAME and SESSIONS_SPINNER_ITEMS_HEIGHT are not assigned here, so they keep
		// whatever the base class holds.
		LAYOUT_PREFIX  = "_blank";
		
		CATEGORIE_BUTTONS_COUNT         = 0; 
		CATEGORIE_BUTTONS_DIALOG_COUNT  = 0; 
		
		LISTVIEW_PRODUCT_TEXT_LENGTH = 0;
		LISTVIEW_TEXT_SIZE = 0;
		
		MESSAGE_TEXT_SIZE = 20;
			
		
		
	}        
	
	
	
	
}
