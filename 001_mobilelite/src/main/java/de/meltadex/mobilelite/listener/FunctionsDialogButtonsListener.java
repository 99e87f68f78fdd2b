/*
 * Routes taps on the functions dialog's buttons, matched by view tag, to cash-register actions on
 * the owning MainActivity. Customer actions, parked orders, user and overall X reports and bon
 * search open a new dialog fragment or activity and close the functions dialog. The temporary bon,
 * money in and out, TSE test and system info leave it open, while opening the cash box closes it
 * inside its own method. Every tag is tested in turn with no else, so one tap runs each branch
 * whose constant matches. The handlers share the activity's logged-in session, its order list and
 * its fragment manager.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.SearchBonActivity;
import de.meltadex.mobilelite.bean.Customer;
import de.meltadex.mobilelite.bean.OrderItems;
import de.meltadex.mobilelite.bean.PaidOrders;
import de.meltadex.mobilelite.bean.User;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.container.PaymentActivityFormValues;
import de.meltadex.mobilelite.converter.ProductOrderItemConverter;
import de.meltadex.mobilelite.dialogs.CustomerActionsDialog;
import de.meltadex.mobilelite.dialogs.FunctionsDialog;
import de.meltadex.mobilelite.dialogs.InputMoneyDialog;
import de.meltadex.mobilelite.dialogs.OutputMoneyDialog;
import de.meltadex.mobilelite.dialogs.ParkOrderItemsDialog;
import de.meltadex.mobilelite.dialogs.SystemInfoDialog;
import de.meltadex.mobilelite.dialogs.UserXPartPaymentDialog;
import de.meltadex.mobilelite.dialogs.XPartPaymentDialog;
import de.meltadex.mobilelite.fiskal.tse.modul.TSETransactionModul;
import de.meltadex.mobilelite.modul.CommunicateModul;
import de.meltadex.mobilelite.modul.PaymentModul;
import de.meltadex.mobilelite.modul.PrintModul;
import de.meltadex.mobilelite.util.LogUtils;
import de.meltadex.mobilelite.util.StringsUtil;

/**
 * Touch listener for every button of the functions dialog; it never consumes the event.
 */
@SuppressLint("NewApi")
public class FunctionsDialogButtonsListener implements View.OnTouchListener{
	
	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = FunctionsDialogButtonsListener.class.getSimpleName();	
	
	public MainActivity      activity;
	public FunctionsDialog   parentDialog;
    
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {	
		// Only the release of a touch triggers an action, so one tap runs its handler once.
		if(event.getAction() == MotionEvent.ACTION_UP) {		        	
			TextView tv = (TextView) v;
			
			// *********************************************************
			// Control
			// *********************************************************			
			if ( tv.getTag().toString().equals( Constants.CONTROL_TO_CUSTOMER_BOTTON_TAG )  ) {		
				// The next dialog is shown before this one is dismissed, so both use the
				// still-valid activity's fragment manager.
				showCustomerActionsDialog();
				parentDialog.dismiss();				
			}	
			
			if ( tv.getTag().toString().equals( Constants.CONTROL_PARK_ORDER_ITEMS_BOTTON_TAG )  ) {	
				showParkOrderItemsDialog();
				parentDialog.dismiss();				
			}
			
			if ( tv.getTag().toString().equals( Constants.CONTROL_USER_XRESULTS_BOTTON_TAG )  ) {	
				showUserXPartPaymentDialog();
				parentDialog.dismiss();				
			}			
			
			if ( tv.getTag().toString().equals( Constants.CONTROL_XRESULTS_BOTTON_TAG )  ) {	
				showXPartPaymentDialog();
				parentDialog.dismiss();				
			}
			
			if ( tv.getTag().toString().equals( Constants.CONTROL_FIND_BON_BOTTON_TAG )  ) {	
				toSearchBonActivity();
				parentDialog.dismiss();				
			}
			
			// The functions dialog stays open after printing, so several temporary bons can be
			// printed in a row.
			if ( tv.getTag().toString().equals( Constants.CONTROL_TEMPORARY_BON_BUTTON_TAG )  ) {	
				printTemporaryBon();	
			}
			
			if ( tv.getTag().toString().equals( Constants.CONTROL_MONEY_INPUT_BOTTON_TAG )  ) {	
				showInputMoneyDialog();				
			}

			if ( tv.getTag().toString().equals( Constants.CONTROL_MONEY_OUTPUT_BOTTON_TAG )  ) {	
				showOutputMoneyDialog();				
			}
			
			// doOpenCashBox dismisses the dialog itself after logging.
			if ( tv.getTag().toString().equals( Constants.CONTROL_OPEN_CASHBOX_BOTTON_TAG )  ) {	
				doOpenCashBox();				
			}

			if ( tv.getTag().toString().equals( Constants.CONTROL_TEST_TSE_BOTTON_TAG )  ) {	
				testTSE();
			}
			
			if ( tv.getTag().toString().equals( Constants.CONTROL_SYSTEMINFO_BOTTON_TAG )  ) {				
				showSystemInfoDialog();				
			}		
		}		
 
		return false;
	}	
	
	
	public FunctionsDialogButtonsListener (MainActivity activity, FunctionsDialog parentDialog) {	
		this.activity      = activity;
		this.parentDialog  = parentDialog;
	}
	
	/**
	 * Does nothing unless Config.USE_TSE is set. Otherwise it shows an init notice, calls initTSE
	 * with the configured IP and port synchronously on the touch-handling thread, and then shows a
	 * success or an error message depending on the boolean it returns.
	 */
	private void testTSE(){
		if ( Config.USE_TSE ) {
			
			StringsUtil.showAlertMessageFromResource(activity, R.string.payment_start_init_tse);	
		
			boolean tseAvaialable = TSETransactionModul.initTSE(Config.TSE_SERVER_IP,
					 				Config.TSE_SERVER_PORT);
					
			if ( tseAvaialable ){
				StringsUtil.showAlertMessageFromResource(activity, R.string.payment_tse_false_status_success);							
			}
			else {					
				StringsUtil.showAlertMessageFromResource(activity, R.string.payment_tse_false_status_error);							
			}		
			
		}
	}
	
	
	/**
	 * Opens the drawer first, then writes an OPEN_CASHBOX log entry with empty text for the
	 * logged-in user, then closes the functions dialog.
	 */
	private void doOpenCashBox() {
		PrintModul.openCashbox();	
		CommunicateModul.saveToLog("", activity.activitysSession.getLoggedUser(), LogUtils.OPEN_CASHBOX);
		parentDialog.dismiss();						
	}


	/**
	 * Dismisses before switching activity so the dialog is not left attached to MainActivity.
	 */
	private void toSearchBonActivity() {
		
		parentDialog.dismiss();
		
		// ********************************************************* 
        // Zur Suche / Bonverwaltung
		// *********************************************************  	        	
		activity.startOtherActivity(SearchBonActivity.class);				
	}
	
	
	/**
	 * Each show* helper passes its class name as the fragment tag, so a dialog can be looked up by
	 * that name in the activity's fragment manager.
	 */
	private void showXPartPaymentDialog() {		    
		XPartPaymentDialog newFragment = new XPartPaymentDialog(activity);	    	
		newFragment.show(activity.getFragmentManager(), "XPartPaymentDialog");		
	}

	
	private void showUserXPartPaymentDialog() {		    
		UserXPartPaymentDialog newFragment = new UserXPartPaymentDialog(activity);	    	
		newFragment.show(activity.getFragmentManager(), "UserXPartPaymentDialog");		
	}
	
	private void showInputMoneyDialog() {		    
		InputMoneyDialog newFragment = new InputMoneyDialog(activity);	    	
		newFragment.show(activity.getFragmentManager(), "InputMoneyDialog");		
	}			

	private void showOutputMoneyDialog() {		    
		OutputMoneyDialog newFragment = new OutputMoneyDialog(activity);	    	
		newFragment.show(activity.getFragmentManager(), "OutputMoneyDialog");		
	}	
	
	private void showSystemInfoDialog() {		    
		SystemInfoDialog newFragment = new SystemInfoDialog(activity);	    	
		newFragment.show(activity.getFragmentManager(), "SystemInfoDialog");		
	}	
	
	
	private void showParkOrderItemsDialog() {		    
		ParkOrderItemsDialog newFragment = new ParkOrderItemsDialog(activity);	    	
		newFragment.show(activity.getFragmentManager(), "ParkOrderItemsDialog");		
	}
	private void showCustomerActionsDialog() {		    
		CustomerActionsDialog newFragment = new CustomerActionsDialog(activity);	    	
		newFragment.show(activity.getFragmentManager(), "CustomerActionsDialog");		
	}
	
	
	/**
	 * Prints a provisional receipt for the current order without taking payment. It works on a
	 * clone of activity.orderItemsList and returns at once if that is null or empty. The clone is
	 * turned into a PaidOrders with blank form values, the logged-in user and 0.0F. That result
	 * supplies the order number, as a string, and the order mode for converting the same items
	 * into sold products. makeNewBon combines both into a bon that PrintModul prints as temporary.
	 */
	private void printTemporaryBon() {
		OrderItems orderItems = activity.orderItemsList.clone(); 
		
		if ( orderItems==null || orderItems.size()==0 )return;
		
		User User = activity.activitysSession.getLoggedUser();
		
		// Der Customer merken...
		Customer customer = orderItems.getCustomer();
		
		// A fresh form-values object stands in for the payment screen's input, since no payment
		// dialog was filled in.
		PaymentActivityFormValues empPaymentFormValues = new PaymentActivityFormValues();
		
		
		// Aus den Daten eine neue Bezahlung machen
		PaidOrders paidOrders = ProductOrderItemConverter.convertOrderItemsToPaidOrders(orderItems,
				 				  						   empPaymentFormValues,
								                           User,    				  	
												           0.0F);
		
		// Aus den Orders die verkauften Produkte machen, den Bon erstellen und drucken
		PrintModul.printTemporaryBon(PaymentModul.makeNewBon(paidOrders,
				ProductOrderItemConverter.convertOrderItemsToSoldProductsVector(orderItems,
				                                                                "" + paidOrders.getPaymentOrdersNumber(),
				                                                                User,
				                                                                customer,
				                                                                paidOrders.getOrderMode())));
	
	}
	
}
