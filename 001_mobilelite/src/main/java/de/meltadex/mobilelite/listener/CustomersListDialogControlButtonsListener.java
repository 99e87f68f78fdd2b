/*
 * Handles OK and cancel on the customer search results dialog and passes the chosen row back to
 * the customer dialog that opened it. OK copies formValues.selectedCustomerItem into the customer
 * dialog's selectedCustomer and redraws that dialog. Both buttons then dismiss the list and show
 * the activity's order list view.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.bean.Customer;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.CustomerDialog;
import de.meltadex.mobilelite.dialogs.CustomerListDialog;

@SuppressLint("NewApi")
public class CustomersListDialogControlButtonsListener implements View.OnTouchListener  {

	private final static String LOG_TAG = "CustomersListDialogControlButtonsListener";
    
	public MainActivity activity;
	public CustomerDialog customerDialog;
	public CustomerListDialog customerListDialog;
	
	
	public CustomersListDialogControlButtonsListener(MainActivity activity, CustomerDialog customerDialog, CustomerListDialog customerListDialog)	{
		
		this.activity = activity;
		this.customerDialog = customerDialog;
		this.customerListDialog = customerListDialog;
	}

	
	@Override
	public boolean onTouch(View v, MotionEvent touchEvent) {

        TextView tv = null;
        
		if (touchEvent.getAction() == MotionEvent.ACTION_UP) {

			tv = (TextView)v;

			if( tv.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG) ) {
				
				doClose();
				
			}
			
			else if( tv.getTag().toString().equals( Constants.KEYBOARD_OK_BOTTON_TAG) ) {
			
				selectCustomerFromList();
				
			}// eof KEYBOARD_OK_BOTTON_TAG
			
		}

		return false;

	}
	
	
	// BUTTONS
	
	
	private boolean selectCustomerFromList() {
		
		// formValues
		Customer selectedCustomer = customerListDialog.formValues.selectedCustomerItem;
		
		// With no row picked, OK acts like cancel and the customer dialog keeps its earlier
		// selection.
		if( selectedCustomer != null ) {
			
			this.customerDialog.selectedCustomer = selectedCustomer; 
			this.customerDialog.showCustomerInfo();
			
		}
		
		doClose();
		
		// The result is always false, and onTouch ignores it.
		return false;
	}
	
	
	private void doClose() {
		
		customerListDialog.dismiss();
		
		activity.showOrderListView();
		
	}
	
	
}
