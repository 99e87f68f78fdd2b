/*
 * Handles finger releases on the bon search screen's buttons and routes each one by its tag string
 * to a handler that goes back to the main activity, searches, reprints or cancels (storno). The
 * searches write their results into activity.formValues (bonItemsList, selectedBonItem,
 * selectedBonProductItemsList) and then ask the activity to redraw. The print and storno paths
 * read the selection back from those same fields, so a search and a selection must come first. A
 * whole-bon storno opens BonStornoDialog, first trying TSE initialisation when Config.USE_TSE is
 * set. A single-line storno checks the selection on the UI thread and then does the insert and the
 * printing on a background thread, behind a progress dialog.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.SearchBonActivity;
import de.meltadex.mobilelite.bean.Bon;
import de.meltadex.mobilelite.bean.PaidOrders;
import de.meltadex.mobilelite.bean.SoldProduct;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.BonStornoDialog;
import de.meltadex.mobilelite.fiskal.tse.modul.TSETransactionModul;
import de.meltadex.mobilelite.modul.CommunicateModul;
import de.meltadex.mobilelite.modul.PaymentModul;
import de.meltadex.mobilelite.modul.PrintModul;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.ParserUtils;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

@SuppressLint("NewApi")
public class SearchBonButtonsListener implements View.OnTouchListener {
	
	/**
	 * Tag under which the storno worker thread logs exception messages through CommunicateModul.
	 */
	private static final String LOG_TAG="SearchBonDialogButtonsListener";
	
	private static final boolean                  PRINT_LOG = false;  
	
	/**
	 * Activity whose formValues, text fields and redraw methods every handler below reads or
	 * drives.
	 */
	public SearchBonActivity activity;
	/**
	 * Kept as a field so the anonymous storno thread can dismiss the dialog that
	 * doStornoBonProduct opened.
	 */
	private ProgressDialog progressDialog;
		
	public SearchBonButtonsListener(SearchBonActivity parentActivity) {
		activity=parentActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// ***********************************
		// Check the control Button
		// ***********************************
		
		if(event.getAction()==MotionEvent.ACTION_UP)
		{
		    // Every view this listener is attached to must be a TextView with a non-null tag;
		    // otherwise the cast or getTag().toString() throws.
		    TextView button=(TextView)v;
		    
		    // ************************************
	  	    // cancel button
	  	    // ************************************
		    
		    if  (button.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG))
		    {
		    	toMainActivity();
		    }			
		    // ************************************
		    // search bon by bonnumber button
		    // ************************************
		    
  		   if  (button.getTag().toString().equals(Constants.CONTROL_SEARCH_BON_BY_BONNUMBER_TAG))
 		    {
		    	   doSearchBonByBonNumber();
 		    }
		    // ************************************
		    // search bon by dates button
		    // ************************************
		    
  		   if  (button.getTag().toString().equals(Constants.CONTROL_SEARCH_BON_BY_DATES_TAG))
		    {
		    	   doSearchBonsByBonDates();
		    }

		    // ************************************
		    // print button
		    // ************************************
		    
  		   if  (button.getTag().toString().equals(Constants.CONTROL_PRINT_BON_BOTTON_TAG))
		    {
		    	 
        	 printSelectedBon();
        	 
		    }
  	        // ************************************
		    // print business_receipt button
		    // ************************************
		    
  		   if  (button.getTag().toString().equals(Constants.CONTROL_PRINT_BUSINESSRECEIPT_BUTTON_TAG))
		    {

      	         printSelectedBonBusinessReceipt();
      	         
		    }
  		   
		    // ************************************
		    // storno button
		    // ************************************
		    
  		   if  (button.getTag().toString().equals(Constants.CONTROL_STORNO_BON_BUTTON_TAG))
		    {
		    	// TSE initialisation is tried only when the configuration enables it. A failure
		    	// shows an alert and waits 500 ms, and the storno dialog below opens whether or
		    	// not initialisation succeeded.
		    	if(Config.USE_TSE){ 
		    		 
		    		if (!TSETransactionModul.initTSE(Config.TSE_SERVER_IP, Config.TSE_SERVER_PORT))
		    		{
		    			StringsUtil.showAlertMessageFromResource(activity,R.string.payment_tse_false_status_error);
		    			DevicesUtil.Sleep(500L);
		    			
		    		} 
		    	}
		    	showBonStornoDialog();
		  	  }

		    
            // ************************************
		    // storno product button
		    // ************************************
		  
	            if  (button.getTag().toString().equals(Constants.CONTROL_STORNO_BON_PRODUCT_BUTTON_TAG))
	   		    {
	    		 // doStornoBonProduct checks the line first, then returns once its worker thread is
	    		 // started. The storno runs on that thread, and any failure there is only logged.
	    		 if(!doStornoBonProduct())
				    StringsUtil.showAlertMessageFromResource(activity,R.string.search_bon_bon_product_storno_not_succesfull);   
	   		   }
	    	   
		   
		    
		} 
		
		// Every path ends here, so the listener never reports the touch as consumed.
		return false;
	}

	private void showBonStornoDialog()
	{

		// stornirung eines Bon
		BonStornoDialog bonStornoDialog = new BonStornoDialog(activity);
		// The dialog is shown through the activity's framework FragmentManager under the tag
		// "BonStornoDialog".
		FragmentManager fm  =   activity.getFragmentManager();
        bonStornoDialog.show(fm, "BonStornoDialog");        
	}
	
	//Check if the selected bon can be storned
	private boolean checkToStornedBon(){
		
		// Three checks run in order, and each failure shows its own alert before returning false:
		// no bon selected, the bon is not a paid bon, or PaymentModul says its payment order
		// number can no longer be cancelled. The null check comes first so the later calls never
		// run on a missing selection.
		PaidOrders selectedBonItem = activity.formValues.selectedBonItem;
		SoldProduct selectedBonProductsItem = activity.formValues.selectedBonProductsItem;
		
		if( selectedBonItem == null){
			StringsUtil.showAlertMessageFromResource(activity,R.string.search_bon_bon_product_not_selected_item);
			return false;
		} else if(!selectedBonItem.isPaidBon()) {
			StringsUtil.showAlertMessageFromResource(activity,R.string.search_bon_not_stornable_bon_item);
			return false;
		} else if(!PaymentModul.isStornablePaidOrdersByPayOrderNumber(selectedBonItem.getPaymentOrdersNumber()  )) {
			StringsUtil.showAlertMessageFromResource(activity,R.string.search_bon_already_stornabled_bon_item);
			return false;
        }
		
		return true;
	}
	
	/**
	 * Cancels the selected product line of the selected bon. A failed check returns false before the
	 * indeterminate progress dialog is shown. Every exit of the worker dismisses it: the end of the
	 * work, or an exception.
	 */
	private boolean doStornoBonProduct()
	{
		
		// Title and message for the progress dialog are read before the check, even when the check
		// then fails.
		String appName = StringsUtil.getStringFromResource(activity,R.string.app_name);
		String waitingText = StringsUtil.getStringFromResource(activity,R.string.button_waiting_name);
		// Because checkToStornedBon shows its own alert, a failed bon-level check can be followed
		// by the caller's generic failure alert, so the user sees two messages.
		if (!checkToStornedBonProduct())
			return false;
		// The final true makes the dialog indeterminate: a spinner with no progress value.
		progressDialog=ProgressDialog.show(activity,appName,waitingText,true);
	    
		 new Thread()
		 {
			 public void run()
				  {
	              try
	              {
	            	    
	            	// The selection is read when the thread runs, not when it was checked, so it
	            	// must not change while the worker is starting.
	            	PaidOrders selectedBonItem = activity.formValues.selectedBonItem;
					SoldProduct selectedBonProductsItem = activity.formValues.selectedBonProductsItem;
	            	  
					//Berechnung der Bons stornieren
					Bon storno_bon = PaymentModul.getBonFromPaidOrders(selectedBonItem);
		    		Vector<SoldProduct> list=new Vector<SoldProduct>();
		    		list.add(selectedBonProductsItem);
		    		storno_bon.setSoldProductsList(list);

		    		//Make Storno Bon
					storno_bon =PaymentModul.makeProductStornoBon(activity, storno_bon );

					//insert into Base
		    		if ( PaymentModul.insertBon(storno_bon) ) {
		    			// The print reads back the newest paid order rather than storno_bon
		    			// itself, so it relies on the successful insert having made this bon the
		    			// last one. A failed insert skips the printing and the cash drawer.
		    			PaidOrders lastPayOrders=PaymentModul.getLastPaidOrders(); 
		    		   	PrintModul.printStornoBon(PaymentModul.getBonFromPaidOrders(lastPayOrders));
		    		   	PrintModul.openCashbox();
		    		  
		    		}

					progressDialog.dismiss();

			         } catch (Exception e) {
			        	CommunicateModul.appendToLog(e.getMessage(), LOG_TAG);
			            progressDialog.dismiss();
			         } 
			      }
				  }.start();

		return true;
	}
	
	/**
	 * A missing product line returns false without an alert of its own, leaving only the caller's
	 * generic alert. Otherwise the bon-level checks run, and a line that is already a storno is
	 * rejected. The null check must stay first because isStorno is called on the item.
	 */
	private boolean checkToStornedBonProduct()
	{

		PaidOrders selectedBonItem = activity.formValues.selectedBonItem;
		SoldProduct selectedBonProductsItem = activity.formValues.selectedBonProductsItem;

		if ( selectedBonProductsItem == null )  {
			return false;
		} else if ( !checkToStornedBon() || selectedBonProductsItem.isStorno() ) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * The type flags are tested one after another without else, so a bon with several flags set
	 * prints each matching special form. The normal bon print runs only when none matched.
	 * Example: a storno bon that is neither input nor output money goes only to printStornoBon.
	 */
	private void printSelectedBon(){
		
		PaidOrders selectedBonItem = activity.formValues.selectedBonItem;
		boolean print_special_bon=false;
	  	if(selectedBonItem==null) {
	  		StringsUtil.showAlertMessageFromResource(activity,R.string.search_bon_print_bon_not_selected_item);
	  		return;
	   	}

		Bon printBon=PaymentModul.getBonFromPaidOrders(selectedBonItem);

	  	//Rein geld
	  	if(selectedBonItem.isInputMoney()){
	   		PrintModul.printInputMoneyBon(printBon);
	   		print_special_bon=true;
	   	}
	  	//Raus geld
		if(selectedBonItem.isOutputMoney()){
		   	PrintModul.printOutputMoneyBon(printBon);
		   	print_special_bon=true;
		}
		//Storno
	    if(selectedBonItem.isStorno()){
	    	PrintModul.printStornoBon(printBon);
	   		print_special_bon=true;
	    }
		if(!print_special_bon)
			PrintModul.printBon(printBon);

	}
	
	/**
	 * Unlike printSelectedBon, this has no storno case, so a storno bon prints as a business
	 * receipt. Input-money and output-money bons print their own form instead of a receipt.
	 */
	private void printSelectedBonBusinessReceipt(){
		
		PaidOrders selectedBonItem = activity.formValues.selectedBonItem;
		boolean print_special_bon=false;
	  	if(selectedBonItem==null){
	  		StringsUtil.showAlertMessageFromResource(activity,R.string.search_bon_print_bon_not_selected_item);
	  		return;
	  	}

		Bon printBon=PaymentModul.getBonFromPaidOrders(selectedBonItem);

		//Rein geld
	  	if(selectedBonItem.isInputMoney()){
	  		PrintModul.printInputMoneyBon(printBon);
	  		print_special_bon=true;
	  	 }
		//Raus geld
		if(selectedBonItem.isOutputMoney()){
			PrintModul.printOutputMoneyBon(printBon);
			print_special_bon=true;
		}
		// Business Receipt
		if(!print_special_bon)
		   PrintModul.printBusinessReceipt(printBon);
 
	}
	
	private void doSearchBonByBonNumber()
	{
		  // Blank or whitespace-only input, such as "  ", returns without changing the list.
		  String scanned_bon_number = activity.bonNumber.getText().toString();
		   if  (scanned_bon_number == null || scanned_bon_number.trim().equals("")) {
		    	return;
		    }
					    				
		    //when we scan a receipt bon, we must convert the scanned number to a bon number
		    
		    String bon_numer = PaymentModul.convertScannedBonNumberToBonNumber( scanned_bon_number.trim() );
		   
		    // An unknown bon number also returns silently, leaving the previous results and
		    // selection on screen.
		    PaidOrders payorder=PaymentModul.getPaidOrdersByBonNumber(bon_numer);
		    if(payorder==null) 
		    	return;
		    // The products are loaded with the converted bon number, the same key used for the
		    // lookup above, not the raw scanned text.
		    activity.formValues.selectedBonProductItemsList = PaymentModul.getSoldProductsByBonNumber(bon_numer);
		    // A hit replaces the list with just this bon, selected at index 0. The input field is
		    // then cleared and refocused so the next scan can follow at once.
		    activity.formValues.bonItemsList.clear();
		    activity.formValues.bonItemsList.add(payorder);
		    activity.formValues.selectedBonItem = payorder;
			activity.formValues.selectedBonItemIndex = 0;
		    activity.bonNumber.setText("");
		    activity.bonNumber.requestFocus();
	    	activity.setBonInfo(payorder);
		    activity.showBonListView();		
	    	activity.showSelectedBonProductsListView();

	}

	private void doSearchBonsByBonDates()
	{
		
		String start_date_from = activity.startDate.getText().toString();
	    String start_date_to = activity.endDate.getText().toString();
	    
		// Calendar from
		Calendar calendarFrom=ParserUtils.parseDateFromString( start_date_from, Config.DATE_FORMAT);
     	if (calendarFrom != null ){
     		calendarFrom.set(Calendar.HOUR_OF_DAY, 0);
        	calendarFrom.set(Calendar.MINUTE, 1);
        } else {
        	calendarFrom=Calendar.getInstance();
        	
        }
     	// Calendar to
     	Calendar calendarTo=ParserUtils.parseDateFromString(start_date_to, Config.DATE_FORMAT);
     	if (calendarTo != null ){
     		calendarTo.set(Calendar.HOUR_OF_DAY, 23);
     		calendarTo.set(Calendar.MINUTE, 59);
     	} else {
        	calendarTo=Calendar.getInstance();
        	calendarTo.setTime(new Date());
        }

		    // The temporary form values are reset before the new list is assigned. The bon info is
		    // then set to null, and both list views are redrawn.
		    activity.formValues.initTempValues();
	    	activity.formValues.bonItemsList= PaymentModul.getAllPaidOrdersFromDates( calendarFrom.getTime(), calendarTo.getTime());
	    	activity.setBonInfo(null);
	    	activity.showBonListView();
	    	activity.showSelectedBonProductsListView();

	}
	 
	/**
	 * Navigation is delegated to the activity's startOtherActivity with MainActivity as the
	 * target.
	 */
	private void toMainActivity()
	{
		  // back to the main activity
		activity.startOtherActivity(MainActivity.class);
 	}
	

	
}
