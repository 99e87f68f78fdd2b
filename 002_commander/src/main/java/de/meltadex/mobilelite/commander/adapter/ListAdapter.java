/*
 * Renders a string list in a ListView as fresh TextViews of a fixed text size, giving the row at
 * the list's checked position the checked colors from the app's color resources.
 */
package de.meltadex.mobilelite.commander.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.config.Constants;

import java.util.ArrayList;

public class ListAdapter extends ArrayAdapter<String>{

	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = ListAdapter.class.getSimpleName();
	
	private Context ctxt;
	private ArrayList<String> itemsList;
	
	public ListAdapter(Context context, int textViewResourceId,
			ArrayList<String> objects) {
		super(context, textViewResourceId, objects);
		
		ctxt = context;
		itemsList = objects;
		
		
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView textView = new TextView(ctxt);

		// The parent must be a ListView, since the checked position is read from it; with no
		// checked item the position is ListView.INVALID_POSITION (-1), which matches no row.
		ListView listView = (ListView) parent;
		if (listView.getCheckedItemPosition() == position) {

			setViewColors(textView);
		}
		
		textView.setTextSize(Constants.LISTVIEW_TEXT_SIZE);
		
		textView.setText(itemsList.get(position));

		return textView;

	}

	static class ViewHolder {
		public ImageView image;
		public TextView text;
	}
	
	private void setViewColors(TextView textview) {

		// Both colors are read as resource strings and parsed; a missing resource or unparsable
		// value is swallowed, and the row keeps its default colors.
		try {
			Resources res = this.getContext().getApplicationContext()
					.getResources();
			String color_checked_background = res
					.getString(R.color.checked_list_item_background);

			String color_checked_textcolor = res
					.getString(R.color.checked_list_item_textcolor);

			textview.setTextColor(Color
					.parseColor(color_checked_textcolor));
			textview.setBackgroundColor(Color
					.parseColor(color_checked_background));

		} catch (Exception ex) {
		}

	}
	
	
}
