/*
 * Landscape layout set matching LayoutsParameter_Horizontal in display size, text sizes, text
 * length and spinner height, but with its own "_horizontal_wz" prefix strings and only 9 category
 * buttons; the constructor fills the inherited fields through initLayout.
 */
package de.meltadex.mobilelite.config;

import de.meltadex.mobilelite.interfaces.LayoutParameter;

public class LayoutsParameter_Horizontal_WZ extends LayoutParameter {
	
	private final static String LOG_TAG       = "LayoutsParameter_Horizontal";
	private final static boolean PRINT_LOG    = false;
	
			
	public LayoutsParameter_Horizontal_WZ() {
		initLayout();
    }
     
	
	    
	@Override
	public void initLayout(){
		
		DISPLAY_WIDTH   = 950;
		DISPLAY_HIGHT = 550;
		
				
		LAYOUT_PREFIX  = "_horizontal_wz";
		
		LAYOUT_PREFIX_NAME = "horizontal_wz";
		
		CATEGORIE_BUTTONS_COUNT         = 9;
		CATEGORIE_BUTTONS_DIALOG_COUNT  = 12;
		
		LISTVIEW_TEXT_SIZE = 18;
		
		LISTVIEW_PRODUCT_TEXT_LENGTH = 15;
		
		MESSAGE_TEXT_SIZE = 24;
		
		SESSIONS_SPINNER_ITEMS_HEIGHT = 70;
			
		
		
		
		
	}        
	
	
	
	
}
