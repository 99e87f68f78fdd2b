/*
 * Supplies LayoutParameter values for a 600 by 976 display with an empty prefix, 9 category
 * buttons, 20 in the dialog and text sizes 22 and 24. The constructor runs initLayout, so the
 * fields are set on creation.
 */
package de.meltadex.mobilelite.commander.config;

import de.meltadex.mobilelite.commander.interfaces.LayoutParameter;

public class LayoutsParameter_Vertical extends LayoutParameter  {

	private static final String LOG_TAG = "LayoutsParameter_7";
	
	private static final boolean PRINT_LOG = false;
	
	public LayoutsParameter_Vertical() {
		
		initLayout();
		
		
	}
	
	/* (non-Javadoc)
	 * @see de.meltadex.mobilelite.commander.interfaces.LayoutParameter#initLayout()
	 */
	@Override
	public void initLayout() {
		DISPLAY_WIDTH = 600;
		DISPLAY_HIGHT = 976;
		LAYOUT_PREFIX = "";
		CATEGORIE_BUTTONS_COUNT = 9;
		CATEGORIE_BUTTONS_DIALOG_COUNT = 20;

		LISTVIEW_TEXT_SIZE = 22;
		
		MESSAGE_TEXT_SIZE = 24;

	}

}
