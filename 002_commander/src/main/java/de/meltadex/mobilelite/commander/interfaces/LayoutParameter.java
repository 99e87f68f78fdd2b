/*
 * Holds one layout's sizing values as public fields with defaults; a subclass assigns them in
 * initLayout, and setLayoutsParameter then copies all eight into the matching static fields of
 * Constants. Calling setLayoutsParameter without first calling initLayout copies the defaults
 * shown here. getLayoutsParameterString renders the same eight fields as a single line of
 * NAME=value pairs.
 */
package de.meltadex.mobilelite.commander.interfaces;

import de.meltadex.mobilelite.commander.config.Constants;

public abstract class LayoutParameter {

    public int DISPLAY_WIDTH  = 768;  // SCREEN RESOLUTION
    public int DISPLAY_HIGHT  = 976;

    public String LAYOUT_PREFIX = "";

    public int CATEGORIE_BUTTONS_COUNT = 12;
    public int CATEGORIE_BUTTONS_DIALOG_COUNT = 18;
    public int COLORS_SPINNER_ITEMS_HEIGHT = 50;
    public int LISTVIEW_TEXT_SIZE = 20;
    public int MESSAGE_TEXT_SIZE = 24;


    /**
     * Each concrete layout must implement this to overwrite the default field values above before
     * setLayoutsParameter is called.
     */
    public abstract void initLayout();

    /**
     * Overwrites the static values in Constants, so whichever LayoutParameter instance calls this
     * last decides the values held there.
     */
    public void setLayoutsParameter(){
        Constants.DISPLAY_WIDTH = DISPLAY_WIDTH;  // SCREEN RESOLUTION
        Constants.DISPLAY_HIGHT = DISPLAY_HIGHT;
        Constants.LAYOUT_PREFIX = LAYOUT_PREFIX;
        Constants.CATEGORIE_BUTTONS_COUNT = CATEGORIE_BUTTONS_COUNT;
        Constants.CATEGORIE_BUTTONS_DIALOG_COUNT = CATEGORIE_BUTTONS_DIALOG_COUNT;
        Constants.COLORS_SPINNER_ITEMS_HEIGHT = COLORS_SPINNER_ITEMS_HEIGHT;
        Constants.LISTVIEW_TEXT_SIZE = LISTVIEW_TEXT_SIZE;
        Constants.MESSAGE_TEXT_SIZE = MESSAGE_TEXT_SIZE;
    }

    /**
     * With the defaults the result starts "DISPLAY_WIDTH=768 DISPLAY_HIGHT=976 LAYOUT_PREFIX=
     * CATEGORIE_BUTTONS_COUNT=12", so an empty prefix shows as a bare "LAYOUT_PREFIX=".
     */
    public String getLayoutsParameterString(){
        String layoutsParameterString = "";
        layoutsParameterString = layoutsParameterString + "DISPLAY_WIDTH=" + DISPLAY_WIDTH;
        layoutsParameterString = layoutsParameterString + " DISPLAY_HIGHT=" + DISPLAY_HIGHT;
        layoutsParameterString = layoutsParameterString + " LAYOUT_PREFIX=" + LAYOUT_PREFIX;
        layoutsParameterString = layoutsParameterString +
                " CATEGORIE_BUTTONS_COUNT=" + CATEGORIE_BUTTONS_COUNT;
        layoutsParameterString = layoutsParameterString +
                " CATEGORIE_BUTTONS_DIALOG_COUNT=" + CATEGORIE_BUTTONS_DIALOG_COUNT;
        layoutsParameterString = layoutsParameterString +
                " COLORS_SPINNER_ITEMS_HEIGHT=" + COLORS_SPINNER_ITEMS_HEIGHT;
        layoutsParameterString = layoutsParameterString +
                " LISTVIEW_TEXT_SIZE=" + LISTVIEW_TEXT_SIZE;
        layoutsParameterString = layoutsParameterString +
                " MESSAGE_TEXT_SIZE=" + MESSAGE_TEXT_SIZE;
        return layoutsParameterString;
    }

}
