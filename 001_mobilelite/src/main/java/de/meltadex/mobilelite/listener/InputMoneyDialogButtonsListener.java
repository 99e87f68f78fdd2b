/*
 * Handles the cash-deposit dialog. NO closes it. OK first requires the entered amount to parse as
 * greater than zero, then shows a blocking progress dialog and, on a new thread, creates a deposit
 * bon from the amount, the comment and the logged-in user. Only when creation reports success does
 * it open the cash box, print the bon of the last paid orders and close the dialog. The progress
 * dialog is closed on both the success and the failure path, and exceptions are written to the app
 * log.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.Bon;
import de.meltadex.mobilelite.bean.User;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.InputMoneyDialog;
import de.meltadex.mobilelite.modul.CommunicateModul;
import de.meltadex.mobilelite.modul.PaymentModul;
import de.meltadex.mobilelite.modul.PrintModul;
import de.meltadex.mobilelite.util.ParserUtils;
import de.meltadex.mobilelite.util.StringsUtil;

/**
 * Touch listener for the OK and NO buttons of the money-input dialog; it always returns false.
 */
@SuppressLint("NewApi")
public class InputMoneyDialogButtonsListener implements View.OnTouchListener{
	
	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = InputMoneyDialogButtonsListener.class.getSimpleName();	
	
	public InputMoneyDialog parentDialog;
	
	public MainActivity activity;
	/**
	 * Shown in doInputMoney and dismissed by the worker thread on every path.
	 */
	private ProgressDialog progressDialog;		

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {	
		if(event.getAction() == MotionEvent.ACTION_UP) {		        	
			TextView tv = (TextView) v;
			
			if ( tv.getTag().toString().equals( Constants.KEYBOARD_NO_BOTTON_TAG )  ) {									
				parentDialog.dismiss();				
			}

			if ( tv.getTag().toString().equals( Constants.KEYBOARD_OK_BOTTON_TAG )  ) {									
				doInputMoney();				
			}			
		}
		return false;
	}	
	
	
	public InputMoneyDialogButtonsListener (MainActivity activity, InputMoneyDialog parentDialog) {	
		this.activity      = activity;
		this.parentDialog  = parentDialog;
	}	
	
	
	
	/**
	 * Valid only when the parsed cash field is strictly positive, so a value of 0 or a negative
	 * amount is rejected before any bon is made.
	 */
	private boolean checkInputMoneyFormValues(){
		if ( ParserUtils.getFloatFromString( parentDialog.inputCashMoney.getEditableText().toString() ) > 0 ){
			return true;
		}
		else
			return false;
	}
	
	
	/**
	 * Validation runs on the touch thread, so an invalid amount shows an alert and never starts
	 * the worker or the progress dialog.
	 */
	private void doInputMoney(){
		
		if ( !checkInputMoneyFormValues() ){
			StringsUtil.showAlertMessageFromResource(activity, R.string.input_money_false_value);
			return;
		}
		
		String title = StringsUtil.getStringFromResource(activity, R.string.app_name);
		String message = StringsUtil.getStringFromResource(activity, R.string.button_waiting_name);
		
		progressDialog = ProgressDialog.show( activity, title, message, true );
		
		new Thread() {
	        public void run() {
	        	// Tracks whether the bon was stored, so the catch closes the input dialog only
	        	// when a deposit really exists and the user cannot enter it twice.
	        	boolean bonCreated = false;
	        	
	        	try {	        	                	            	
	        		
	        		// Geld einlegen
	        		float inputMoney =  ParserUtils.getFloatFromString( parentDialog.inputCashMoney.getEditableText().toString() );
	        		String comment = parentDialog.inputCashComment.getEditableText().toString();
	        		User loggedUser = activity.activitysSession.getLoggedUser();
					
					// The cash box opens and the bon prints only when creating the deposit bon
					// succeeds; once it exists the dialog closes. Otherwise the dialog stays open.
					if ( PaymentModul.createNewInputMoneyBon(inputMoney, comment, loggedUser) ){					
						bonCreated = true;
						// Takes the bon from the most recently paid orders, which the code assumes
						// is the deposit just created above.
						Bon bon = PaymentModul.getBonFromPaidOrders(PaymentModul.getLastPaidOrders());					
						PrintModul.openCashbox();
						PrintModul.printInputMoneyBon(bon);	
						
						parentDialog.dismiss();
					}					
	        		
					
					// Progressdialog schliessen
					progressDialog.dismiss(); 					
		        	
	        	}
	        	catch (Exception ex){
	        		// Only the exception message goes to the log under this class's tag; the
	        		// dialog stays open unless the bon was created.
	        		CommunicateModul.appendToLog(ex.getMessage(), LOG_TAG );
	        		if ( bonCreated ) parentDialog.dismiss();
	        		progressDialog.dismiss();
	        	}
	        }
	    }.start();		
		
	}
	
	
}
