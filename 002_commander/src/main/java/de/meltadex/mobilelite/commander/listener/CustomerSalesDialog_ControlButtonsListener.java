/*
 * Reacts to finger releases on the customer sales dialog's control buttons and picks the action by
 * the button's tag. Cancel dismisses the dialog. Print takes the customer currently selected in
 * the activity's formValues, loads that customer's paid orders through PaymentModul and hands both
 * to PrintModul.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.CustomersManagerActivity;
import de.meltadex.mobilelite.commander.bean.Customer;
import de.meltadex.mobilelite.commander.bean.PaidOrders;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.CustomerSalesDialog;
import de.meltadex.mobilelite.commander.modul.PaymentModul;
import de.meltadex.mobilelite.commander.modul.PrintModul;

import java.util.Vector;

@SuppressLint("NewApi")
public class CustomerSalesDialog_ControlButtonsListener 
     	              implements View.OnTouchListener {    

	 private static final String LOG_TAG = "CustomerSalesDialog_ControlButtonsListener";
	 private static final boolean PRINT_LOG = false;
	 
	 private String errorMessage = "";
	 public CustomersManagerActivity activity;
	 public CustomerSalesDialog parentDialog;

	 public CustomerSalesDialog_ControlButtonsListener(CustomersManagerActivity activity, CustomerSalesDialog parentDialog) {
		this.activity = activity;
		this.parentDialog = parentDialog;
	 }
	 
	 @Override
	  public boolean onTouch(View v, MotionEvent event) {

		  // Only ACTION_UP triggers an action, so a button acts once when released, not on press
		  // or move; false is returned in every case, leaving the event unconsumed.
		  if(event.getAction() == MotionEvent.ACTION_UP){
			  
			  TextView view = (TextView)v;

			  // Each view this listener is attached to must be a TextView with a non-null tag, or
			  // the cast or getTag().toString() throws.
			  if( view.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG) ) {
				  
				  parentDialog.dismiss();
				  
				  return false;
				  
		      } 
			  else if( view.getTag().toString().equals(
					  Constants.CONTROL_PRINT_CUSTOMER_SALES_BUTTON_TAG) ) {

				  printCustomerSales();
			   }

			 } 
		  return false;
	  }
	 
	 
		/*
		 * drucke Kundenverkaeufe
		 */
		private void printCustomerSales() {

			// The selection is set by the customers list listener when a row is tapped; with no
			// selection, nothing happens and no message is shown.
			Customer customer = activity.formValues.selectedCustomerItem;
			
			if( customer == null ) {
				// nothing selected
				return;
			}
			
			Vector<PaidOrders> saledOrders = 
					PaymentModul.getAllPaidOrdersByCustomerNumber(customer.getCustomerNumber());
			
			// A null result and an empty vector are treated alike: nothing is printed and no
			// message is shown.
			if( saledOrders == null || saledOrders.size() == 0 ) {
				// no sales
				return;
			}
			
			PrintModul.printCustomerSales(customer, saledOrders);
		 }	 
		  
	 
}
