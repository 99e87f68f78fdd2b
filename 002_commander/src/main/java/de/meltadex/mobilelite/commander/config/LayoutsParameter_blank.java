/*
 * Sets the display size, both button counts and the list text size of LayoutParameter to zero, the
 * message text size to 20 and the prefix to "_blank". The constructor calls initLayout, so these
 * values apply at once.
 */
package de.meltadex.mobilelite.commander.config;

import de.meltadex.mobilelite.commander.interfaces.LayoutParameter;

public class LayoutsParameter_blank extends LayoutParameter {

	private static final String LOG_TAG = "LayoutsParameter_blank";

	private static final boolean PRINT_LOG = false;
	
	public LayoutsParameter_blank() {

		initLayout();

	}

	/* (non-Javadoc)
	 * @see de.meltadex.mobilelite.commander.interfaces.LayoutParameter#initLayout()
	 */
	@Override
	public void initLayout() {

		DISPLAY_WIDTH = 0;
		DISPLAY_HIGHT = 0;
		LAYOUT_PREFIX = "_blank";
		CATEGORIE_BUTTONS_COUNT = 0;
		CATEGORIE_BUTTONS_DIALOG_COUNT = 0;
	
		LISTVIEW_TEXT_SIZE = 0;
		
		MESSAGE_TEXT_SIZE = 20;

	}

}
