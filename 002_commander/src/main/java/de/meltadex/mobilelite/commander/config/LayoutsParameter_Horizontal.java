/*
 * Supplies LayoutParameter values for a display 900 wide and 550 high with the "_horizontal"
 * prefix, 9 category buttons, 20 in the dialog, list text size 22 and message text size 24. The
 * constructor runs initLayout at once.
 */
package de.meltadex.mobilelite.commander.config;

import de.meltadex.mobilelite.commander.interfaces.LayoutParameter;

public class LayoutsParameter_Horizontal extends LayoutParameter {

	private static final String LOG_TAG = "LayoutsParameter_Horizontal";

	private static final boolean PRINT_LOG = false;

	public LayoutsParameter_Horizontal() {

		initLayout();

	}

	/* (non-Javadoc)
	 * @see de.meltadex.mobilelite.commander.interfaces.LayoutParameter#initLayout()
	 */
	@Override
	public void initLayout() {

		DISPLAY_WIDTH = 900;
		DISPLAY_HIGHT = 550;
		LAYOUT_PREFIX = "_horizontal";
		CATEGORIE_BUTTONS_COUNT = 9;
		CATEGORIE_BUTTONS_DIALOG_COUNT = 20;
	
		LISTVIEW_TEXT_SIZE = 22;
		
		MESSAGE_TEXT_SIZE = 24;

	}

}
