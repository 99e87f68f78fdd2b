/*
 * Handles touches on the X part-payment dialog's buttons. On finger release the cancel tag
 * dismisses the dialog, and the print tag builds an X part payment with ReportsModul, stamps it
 * with the session's user and prints it via PrintModul.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.bean.XPartPayment;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.XPartPaymentDialog;
import de.meltadex.mobilelite.modul.PrintModul;
import de.meltadex.mobilelite.modul.ReportsModul;

@SuppressLint("NewApi")
public class XPartPaymentDialogButtonsListener implements View.OnTouchListener {

	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = "XPartPaymentDialogButtonsListener";
	
	/**
	 * Dialog dismissed by the cancel button; the activity's session gives the logged-in user
	 * placed on the printout.
	 */
	public XPartPaymentDialog parentDialog;
	public MainActivity activity; 

	
	public XPartPaymentDialogButtonsListener(MainActivity activity, XPartPaymentDialog parentDialog) {
		super();
		this.activity = activity;
		this.parentDialog = parentDialog;
	}


	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
	    // Acts only on ACTION_UP, and the two tag checks are independent equals tests against
	    // different constants; false is returned so the touch is not consumed. The view must be a
	    // TextView whose tag is set.
	    if (event.getAction() == MotionEvent.ACTION_UP) {

	    	TextView textView = (TextView) view;	     
	    	
	    	if (textView.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)){
				parentDialog.dismiss();	    		
	    	}
	    	
	    	if (textView.getTag().toString().equals(Constants.CONTROL_PRINT_XPARTPAYMENT_BOTTON_TAG)){
	    		doPrintUserXPartPayment();	    		
	    	}
	      
	    }
	    return false; 
	}
	
	
	private void doPrintUserXPartPayment(){
		
		// The payment is built for all users, as the dialog shows it; the logged-in user is set
		// for the printout's user line.
		XPartPayment userXPartPayment= ReportsModul.makeNewXPartPayment();
		userXPartPayment.setUser( activity.activitysSession.getLoggedUser() );
		
		PrintModul.printXPartPayment(userXPartPayment);		
	}	
}
