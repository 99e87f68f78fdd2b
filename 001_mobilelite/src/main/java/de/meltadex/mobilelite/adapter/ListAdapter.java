/*
 * Shows each string of a list as a newly built TextView with a fixed text size. Only the row that
 * the parent ListView reports as checked is coloured. getView never reuses the recycled view, and
 * setViewColors reads both colours from resources for that one row, so the other rows keep the
 * default TextView colours.
 */
package de.meltadex.mobilelite.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.config.Constants;

import java.util.ArrayList;

public class ListAdapter extends ArrayAdapter<String>
{
	private static final boolean PRINT_LOG = false;
	private Context ctxt;
	private ArrayList<String> itemsList;

	private final static String LOG_TAG = "ListAdapter";

	public ListAdapter(Context categorieListViewActivity, int textViewResourceId, ArrayList<String> listItem)
	{
		super(categorieListViewActivity, textViewResourceId, listItem);
		ctxt = categorieListViewActivity;
		itemsList = listItem;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent)
	{
		TextView oneTextView = new TextView(ctxt);

		// The parent is cast to ListView, so this adapter only works inside a ListView. Its
		// checked position is compared with each row position, and at most one row matches.
		ListView listView = (ListView) parent;
		if (listView.getCheckedItemPosition() == pos)
			setViewColors(oneTextView);

		oneTextView.setTextSize(Constants.LISTVIEW_TEXT_SIZE);
		oneTextView.setText(itemsList.get(pos));
		return oneTextView;
	}

	private void setViewColors(TextView viewTextView)
	{
		try
		{
			// The colour resources are read as strings and parsed with Color.parseColor. If the
			// lookup or the parsing throws, the exception is dropped and the row keeps its default
			// colours.
			Resources resources = getContext().getApplicationContext().getResources();
			String backgroundColorStr = resources.getString(R.color.checked_list_item_background);
			String textColorStr = resources.getString(R.color.checked_list_item_textcolor);
			viewTextView.setTextColor(Color.parseColor(textColorStr));
			viewTextView.setBackgroundColor(Color.parseColor(backgroundColorStr));
		} catch (Exception e)
		{
		}
	}

	/** Holds child views for one row. */
	static class ViewHolder
	{
		public TextView text;
		public ImageView image;
	}

}
