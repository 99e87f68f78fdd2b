/*
 * Handles the two buttons of the Z report dialog: cancel dismisses it, and print hands the
 * dialog's zPartPaymentReport to PrintModul. Only ACTION_UP triggers anything, and false is always
 * returned, so the view still receives the touch.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.BaseActivity;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.ZPartPaymentDialog;
import de.meltadex.mobilelite.commander.modul.PrintModul;

@SuppressLint("NewApi")
public class ZPartPaymentDialog_ControlButtonsListener implements
		View.OnTouchListener {

	
	private final static String LOG_TAG = "XPartPaymentDialogButtonsListener";
	private static final boolean PRINT_LOG = false;	
	
	public BaseActivity activity;
	public ZPartPaymentDialog parentDialog;
	
	public ZPartPaymentDialog_ControlButtonsListener(BaseActivity activity, ZPartPaymentDialog parentDialog) {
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
				doPrintZPartPayment();
			}
		}
		return false;
	}
	
	
	// Z-Bericht drucken
	private void doPrintZPartPayment() {
		// Prints the report object the dialog holds at the time of the tap; this listener neither
		// builds nor checks it.
		PrintModul.printZPartPayment(parentDialog.zPartPaymentReport);
	}			
	
	
}
