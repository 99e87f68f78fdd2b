/*
 * Handles the two buttons of the time-period Z report dialog: cancel dismisses the dialog, and
 * print hands the dialog's timePeriodZPartPaymentReport to PrintModul. Only ACTION_UP is acted on,
 * and false is always returned, so the view still receives the touch.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.BaseActivity;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.TimePeriodZPartPaymentDialog;
import de.meltadex.mobilelite.commander.modul.PrintModul;

@SuppressLint("NewApi")
public class TimePeriodZPartPaymentDialog_ControlButtonsListener implements
		View.OnTouchListener {

	private final static String LOG_TAG = TimePeriodZPartPaymentDialog_ControlButtonsListener.class.getSimpleName();
	private static final boolean PRINT_LOG = false;	
	
	public BaseActivity activity;
	public TimePeriodZPartPaymentDialog parentDialog;
	
	public TimePeriodZPartPaymentDialog_ControlButtonsListener(BaseActivity activity, 
			TimePeriodZPartPaymentDialog parentDialog) {
		this.activity = activity;
		this.parentDialog = parentDialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			TextView tw = (TextView) v;
			if(tw.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
				parentDialog.dismiss();
			}				
			if(tw.getTag().toString().equals(Constants.CONTROL_PRINT_ZPARTPAYMENT_BOTTON_TAG)) {
				doPrintTimePeriodZPartPayment();
			}
		}
		return false;
	}


	// Z-Bericht fuer den Zeitraum drucken
	private void doPrintTimePeriodZPartPayment() {
		// Prints whatever report object the dialog holds at the moment of the tap; this listener
		// neither builds nor checks it.
		PrintModul.printTimePeriodZPartPayment(parentDialog.timePeriodZPartPaymentReport);
	}			
	
}
