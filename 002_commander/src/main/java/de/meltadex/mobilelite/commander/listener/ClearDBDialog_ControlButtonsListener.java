/*
 * Handles the clear-database confirm dialog. The no button only closes the dialog. OK deletes all
 * categories, products, composite order items and parking sessions, writes a log entry under the
 * logged-in user, and then closes the dialog.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.BaseActivity;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.ClearDBDialog;
import de.meltadex.mobilelite.commander.modul.CategoriesModul;
import de.meltadex.mobilelite.commander.modul.CommunicateModul;
import de.meltadex.mobilelite.commander.modul.CompositeOrderItemModul;
import de.meltadex.mobilelite.commander.modul.ParkingSessionsModul;
import de.meltadex.mobilelite.commander.modul.ProductsModul;
import de.meltadex.mobilelite.commander.util.LogUtils;

@SuppressLint("NewApi")
public class ClearDBDialog_ControlButtonsListener implements View.OnTouchListener {

	private static final String LOG_TAG = "ClearDBDialog_ControlButtonsListener";
	private static final boolean PRINT_LOG = false;

	public BaseActivity activity;
	public ClearDBDialog parentDialog;

	public ClearDBDialog_ControlButtonsListener(BaseActivity activity,
			ClearDBDialog parentDialog) {
		this.activity = activity;
		this.parentDialog = parentDialog;
	}

	public boolean onTouch(View b, MotionEvent event) {

		// Only a touch release acts. Tags that match neither button are ignored, and the event is
		// never consumed.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			TextView keyboardButton = (TextView) b;
			if (keyboardButton.getTag().toString()
					.equals(Constants.KEYBOARD_NO_BOTTON_TAG)) {
				parentDialog.dismiss();
			}
			if (keyboardButton.getTag().toString()
					.equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
				doClearDatabase();
				parentDialog.dismiss();
			}
		}

		return false;
	}

	/**
	 * The four deletions run in this order, and then a log entry with empty text records the
	 * action.
	 */
	private void doClearDatabase() {
		CategoriesModul.deleteAllCategories();
		ProductsModul.deleteAllProducts();
		CompositeOrderItemModul.deleteAllCompositeOrderItems();
		ParkingSessionsModul.deleteAllParkingSessions();

		CommunicateModul.saveToLog("", activity.activitysSession
				.getLoggedUser(), LogUtils.CLEAR_DATABASE_ACTION);
	}
}
