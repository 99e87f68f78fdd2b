/*
 * Renders the main list's strings as freshly created TextViews and picks one of two resource
 * colour pairs, depending on whether the row is the parent ListView's checked position. Every row
 * also gets a fixed text size and a typeface loaded from the app's assets. Both colour methods
 * follow the same steps: read a background and a text colour string from resources, parse both and
 * apply them. Any exception is dropped, so the row then keeps the colours it already had.
 */
package de.meltadex.mobilelite.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.config.Constants;

import java.util.ArrayList;

public class MainListAdapter extends ArrayAdapter<String> {

    private static final boolean PRINT_LOG = false;
    private Context ctxt;
    private ArrayList<String> itemsList;

    private final static String LOG_TAG = "MainListAdapter";

    public MainListAdapter(Context categorieListViewActivity, int textViewResourceId, ArrayList<String> listItem) {
        super(categorieListViewActivity, textViewResourceId, listItem);
        ctxt = categorieListViewActivity;
        itemsList = listItem;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        // A new TextView is built on each call and the recycled view is ignored, so nothing from
        // earlier rows carries over.
        TextView oneTextView = new TextView(ctxt);

        ListView listView = (ListView) parent;
        // Every row is coloured by exactly one branch. For example, with position 2 checked, row 2
        // gets the checked pair while rows 0, 1 and 3 use the main_list_item colours.
        if (listView.getCheckedItemPosition() == pos) {
            setCheckedViewColors(oneTextView);
        } else {
            setViewColors(oneTextView);
        }

        oneTextView.setTextSize(Constants.LISTVIEW_TEXT_SIZE);

        // The font is read from the assets on every getView call, so this asset path has to exist
        // in the packaged assets.
        Typeface myTypeface = Typeface.createFromAsset(ctxt.getAssets(), "fonts/meltadex_suite_light_bd.ttf");
        oneTextView.setTypeface(myTypeface);

        oneTextView.setText(itemsList.get(pos));
        return oneTextView;
    }

    private void setCheckedViewColors(TextView viewTextView) {
        try {
            Resources resources = getContext().getApplicationContext().getResources();
            String backgroundColorStr = resources.getString(R.color.checked_main_list_item_background);
            String textColorStr = resources.getString(R.color.checked_main_list_item_textcolor);
            viewTextView.setTextColor(Color.parseColor(textColorStr));
            viewTextView.setBackgroundColor(Color.parseColor(backgroundColorStr));
        } catch (Exception e) {
        }
    }

    /**
     * Same steps as setCheckedViewColors, but with the unchecked colour resources.
     */
    private void setViewColors(TextView viewTextView) {
        try {
            Resources resources = getContext().getApplicationContext().getResources();
            String backgroundColorStr = resources.getString(R.color.main_list_item_background);
            String textColorStr = resources.getString(R.color.main_list_item_textcolor);
            viewTextView.setTextColor(Color.parseColor(textColorStr));
            viewTextView.setBackgroundColor(Color.parseColor(backgroundColorStr));
        } catch (Exception e) {
        }
    }

    /**
     * Holds child views for one row.
     */
    static class ViewHolder {
        public TextView text;
        public ImageView image;
    }

}
