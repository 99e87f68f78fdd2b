/*
 * Feeds a drop-down list of item names and colours an item's text differently when its entry in a
 * parallel count array is above zero. getDropDownView delegates to getView, so the closed view and
 * the drop-down rows share one look. The optional height from the five-argument constructor
 * applies to both.
 */
package de.meltadex.mobilelite.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.meltadex.mobilelite.R;

public class SessionsListAdapter extends ArrayAdapter<String>
{
	private static final boolean PRINT_LOG = false;
	private Context ctxt;
	private String[] itemNamesList;
	/**
	 * Runs parallel to itemNamesList: entry i is the count for name i, so this array must be at
	 * least as long as the positions shown.
	 */
	private int[] itemOrderCountsList;
	/**
	 * Stays 0 when the four-argument constructor is used, which leaves the row height as the
	 * layout resource defines it.
	 */
	private int dropDownItemHeight;

	private final static String LOG_TAG = "SessionsListAdapter";

	public SessionsListAdapter(Context categorieListViewActivity, int textViewResourceId, String[] listItem,
			int[] itemOrderCounts, int dropDownItemHeight)
	{
		super(categorieListViewActivity, textViewResourceId, listItem);
		ctxt = categorieListViewActivity;
		itemNamesList = listItem;
		itemOrderCountsList = itemOrderCounts;
		this.dropDownItemHeight = dropDownItemHeight;
	}

	public SessionsListAdapter(Context categorieListViewActivity, int textViewResourceId, String[] listItem,
			int[] itemOrderCounts)
	{
		super(categorieListViewActivity, textViewResourceId, listItem);
		ctxt = categorieListViewActivity;
		itemNamesList = listItem;
		itemOrderCountsList = itemOrderCounts;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent)
	{
		// Unlike the other adapters, the row comes from ArrayAdapter.getView, which inflates
		// textViewResourceId or reuses the recycled view. That resource must therefore yield a
		// TextView.
		TextView oneTextView = (TextView) super.getView(pos, view, parent);
		if (dropDownItemHeight > 0)
			oneTextView.setHeight(dropDownItemHeight);

		oneTextView.setText(itemNamesList[pos]);
		setViewColors(oneTextView, pos);
		return oneTextView;
	}

	@Override
	public View getDropDownView(int position, View view, ViewGroup parent)
	{
		return getView(position, view, parent);
	}

	private void setViewColors(TextView viewTextView, int pos)
	{
		try
		{
			Resources resources = getContext().getApplicationContext().getResources();
			String backgroundColorStr = resources.getString(R.color.sessions_list_item_background);
			String textColorStr = resources.getString(R.color.sessions_list_item_textcolor);
			String textConsistedColorStr = resources.getString(R.color.sessions_list_cosisted_item_textcolor);
			viewTextView.setTextColor(Color.parseColor(textColorStr));
			viewTextView.setBackgroundColor(Color.parseColor(backgroundColorStr));
			// The text colour is set twice: first the normal colour, then the consisted colour
			// when the count is positive. For example, counts {0, 2} give item 1 the consisted
			// colour. A thrown exception, including an index past the end of the count array,
			// skips the remaining steps.
			if (itemOrderCountsList[pos] > 0)
			{
				viewTextView.setTextColor(Color.parseColor(textConsistedColorStr));
			}
		} catch (Exception e)
		{
		}
	}

}
