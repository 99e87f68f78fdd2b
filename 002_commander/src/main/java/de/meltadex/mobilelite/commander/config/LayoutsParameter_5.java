/*
 * Fills the inherited LayoutParameter fields for a 400 by 800 display with the "_5" prefix, 12
 * category buttons and 18 in the dialog. The constructor calls initLayout, so the values are set
 * as soon as the object exists; this layout also sets COLORS_SPINNER_ITEMS_HEIGHT.
 */
package de.meltadex.mobilelite.commander.config;

import de.meltadex.mobilelite.commander.interfaces.LayoutParameter;

public class LayoutsParameter_5 extends LayoutParameter {

	private static final String LOG_TAG = "LayoutsParameter_5";

	private static final boolean PRINT_LOG = false;

	public LayoutsParameter_5() {

		initLayout();

	}

	/* (non-Javadoc)
	 * @see de.meltadex.mobilelite.commander.interfaces.LayoutParameter#initLayout()
	 */
	@Override
	public void initLayout() {

		DISPLAY_WIDTH = 400;
		DISPLAY_HIGHT = 800;
		LAYOUT_PREFIX = "_5";
		CATEGORIE_BUTTONS_COUNT = 12;
		CATEGORIE_BUTTONS_DIALOG_COUNT = 18;

		LISTVIEW_TEXT_SIZE = 18;

		COLORS_SPINNER_ITEMS_HEIGHT = 50;

		MESSAGE_TEXT_SIZE = 24;

	}

}
