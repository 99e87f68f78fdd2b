/*
 * Handles touches on the buttons of the per-user X part-payment dialog. On finger release it picks
 * the action by the button's tag: it either dismisses the dialog or builds and prints the
 * logged-in user's X part payment.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.bean.XPartPayment;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.UserXPartPaymentDialog;
import de.meltadex.mobilelite.modul.PrintModul;
import de.meltadex.mobilelite.modul.ReportsModul;

@SuppressLint("NewApi")
public class UserXPartPaymentDialogButtonsListener implements View.OnTouchListener {

	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = "UserXPartPaymentDialogButtonsListener";
	
	/**
	 * Dialog closed by the cancel button; the activity supplies the session whose logged-in user
	 * the report is built for.
	 */
	public UserXPartPaymentDialog parentDialog;
	public MainActivity activity; 

	
	public UserXPartPaymentDialogButtonsListener(MainActivity activity, UserXPartPaymentDialog parentDialog) {
		super();
		this.activity = activity;
		this.parentDialog = parentDialog;
	}


	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
	    // Only the release acts, so one tap runs the action once; returning false leaves the event
	    // unconsumed for the view's own handling. The touched view must be a TextView with a
	    // non-null tag.
	    if (event.getAction() == MotionEvent.ACTION_UP) {

	    	TextView textView = (TextView) view;	     
	    	
	    	if (textView.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)){
				parentDialog.dismiss();	    		
	    	}
	    	
	    	if (textView.getTag().toString().equals(Constants.CONTROL_PRINT_USER_XPARTPAYMENT_BOTTON_TAG)){
	    		doPrintUserXPartPayment();	    		
	    	}
	      
	    }
	    return false; 
	}
	
	
	private void doPrintUserXPartPayment(){
		
		XPartPayment userXPartPayment= ReportsModul.makeNewUserXPartPayment(activity.activitysSession.getLoggedUser());
		userXPartPayment.setUser( activity.activitysSession.getLoggedUser() );
		
		PrintModul.printUserXPartPayment(userXPartPayment);		
	}	
}
