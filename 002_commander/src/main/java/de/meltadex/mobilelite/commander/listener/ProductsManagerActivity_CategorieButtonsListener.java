/*
 * A touch listener tied to a MainActivity. When the finger is lifted, it casts the touched view to
 * TextView and takes no further action. It returns false for every event, so the touch is never
 * consumed.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.MainActivity;

@SuppressLint("NewApi")
public class ProductsManagerActivity_CategorieButtonsListener implements
		View.OnTouchListener {

	/**
	 * Stored by the constructor but not read in onTouch.
	 */
	public MainActivity activity;

    private static final boolean PRINT_LOG = false;
    private static final String LOG_TAG = "CategorieButtonsListener";

	public ProductsManagerActivity_CategorieButtonsListener(
			MainActivity categorie_activity) {
		this.activity = categorie_activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_UP) {
            if (PRINT_LOG) Log.d(LOG_TAG, "User Touch...");

			// The cast throws ClassCastException if the listener is attached to a view that is not
			// a TextView.
			final TextView touchedButton = (TextView) v;

		}
		return false;
	}

}
