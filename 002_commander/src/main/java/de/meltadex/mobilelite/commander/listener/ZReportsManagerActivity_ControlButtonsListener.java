/*
 * Handles taps on the Z-report screen's control buttons, using the touched view's tag to pick an
 * action: go back to the main activity, reload the Z part payment list through ReportsModul, or
 * open a dialog for the selected report. The selection it checks lives in the shared
 * activity.formValues and is written there by the list listener, so the show action only proceeds
 * after a row has been tapped.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.MainActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.ZReportsManagerActivity;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.ShowZReportDialog;
import de.meltadex.mobilelite.commander.modul.ReportsModul;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint("NewApi")
public class ZReportsManagerActivity_ControlButtonsListener implements OnTouchListener {

	private static final String LOG_TAG = ZReportsManagerActivity_ControlButtonsListener.class.getSimpleName();
	private final static boolean PRINT_LOG = false;	 
	
	public ZReportsManagerActivity activity;
	
	public ZReportsManagerActivity_ControlButtonsListener(ZReportsManagerActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Acts only on ACTION_UP, so one tap runs one action instead of also firing on the down event.
	 * Every path returns false, leaving the event unconsumed. The view must be a TextView with a
	 * non-null tag, because the tag's string picks the branch.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent m) {
		
		boolean isActionUp = m.getAction() == MotionEvent.ACTION_UP;
		if (isActionUp) {
			TextView touchedButton = (TextView) v;
			String buttonAction = touchedButton.getTag().toString();
			
			if (buttonAction.equals(Constants.BACK_BOTTON_TAG)) {
				this.showMainActivity();
				return false;
			}
			
			if (buttonAction.equals(Constants.CONTROL_SHOW_ALL_ZREPORT_BUTTON_TAG)) {
				this.showAllZPayments();				
				return false;
			}
			
			if (buttonAction.equals(Constants.CONTROL_SHOW_ZREPORT_BUTTON_TAG)) { 

				// When no row is chosen, the dialog is not opened and an alert from a string
				// resource is shown instead.
				if (this.activity.formValues.selectedZReportItem == null) {
					StringsUtil.showAlertMessageFromResource(this.activity, R.string.show_zreport_not_selected_item);					
					return false;
				}
				
				this.showSelectedZReportDialog();				
				return false;
			}			
		}	    	
	    
		return false;
	}		
	
	private void showSelectedZReportDialog() {
		DialogFragment showZReportDialog = new ShowZReportDialog(this.activity);
		showZReportDialog.show(this.activity.getFragmentManager(), "ShowZReportDialog");
	}
	private void showMainActivity() {
			this.activity.startOtherActivity(MainActivity.class);
	}	
	/**
	 * Replaces the activity's list with a fresh load and then asks the activity to redraw its list
	 * view, so the screen shows the new data.
	 */
	private void showAllZPayments() {
		this.activity.formValues.zReportsItemsList = ReportsModul.getAllZPartPayment(Constants.NO_FIND_INDEX);
		this.activity.showZReportsListView();
	}
}
