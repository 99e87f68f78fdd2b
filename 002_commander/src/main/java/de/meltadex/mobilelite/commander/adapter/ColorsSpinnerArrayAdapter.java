/*
 * Shows each array entry of a spinner as a TextView filled with the color that entry names, for
 * both the closed spinner and its drop-down list.
 */
package de.meltadex.mobilelite.commander.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ColorsSpinnerArrayAdapter<T> extends ArrayAdapter<T> {

	private final static boolean PRINT_LOG = false;

	private Context ctxt;
	private T[] colorsArray;
	private int dropDownItemHeight;

	public ColorsSpinnerArrayAdapter(Context context, int textViewResourceId,
			T[] objects, int height) {
		super(context, textViewResourceId, objects);
		ctxt = context;
		colorsArray = objects;
		dropDownItemHeight = height;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView color = new TextView(ctxt);

		T color_string = colorsArray[position];

		try {

			// An entry that is not a String or not a parsable color throws here, and the catch
			// returns a plain empty TextView for it.
			int color_value = Color.parseColor((String) color_string);

			// Zero or a negative height keeps the TextView's default height.
			if (dropDownItemHeight > 0)
				color.setHeight(dropDownItemHeight);

			color.setBackgroundColor(color_value);
			
			color.setText((CharSequence) color_string);
			color.setTextColor(color_value);

		} catch (Exception ex) {
		}

		return color;
	}

	@Override

	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);

	}

}
