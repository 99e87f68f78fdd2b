/*
 * Handles the two buttons of the customer actions dialog. On release, a tag matching the
 * add-new-customer constant opens AddNewCustomerDialog, and one matching the search constant opens
 * CustomerDialog. In both cases the parent dialog is then dismissed, so the new dialog takes its
 * place. False is always returned, which leaves the event to the view.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.AddNewCustomerDialog;
import de.meltadex.mobilelite.dialogs.CustomerActionsDialog;
import de.meltadex.mobilelite.dialogs.CustomerDialog;

@SuppressLint("NewApi")
public class CustomerActionsDialogButtonsListener implements View.OnTouchListener {
	
	private static final String LOG_TAG = CustomerActionsDialogButtonsListener.class.getSimpleName();

	// --------------------------
	// Members:
	
	public MainActivity 			   activity;
	/**
	 * Dismissed after either action, so it must be the dialog that holds these buttons.
	 */
	public CustomerActionsDialog parentDialog;
	
	// --------------------------
	 
	
	public CustomerActionsDialogButtonsListener(MainActivity activity, CustomerActionsDialog parentDialog) {
		this.activity     = activity;
		this.parentDialog = parentDialog;
	}
	
	
	@Override
    public boolean onTouch(View view, MotionEvent event) {

 		if(event.getAction() == MotionEvent.ACTION_UP) {
 			
 			TextView textView = (TextView)view;
 			
 			// *************************************************************************************
 			// ADD NEW CUSTOMER	 			
 			
 			if ( textView.getTag().toString().equals( Constants.CONTROL_ADD_NEW_CUSTOMER_BUTTON_TAG  ) ) {
 			
 				showAddNewCustomerDialog();	 		    
				
			}
 			
 			// *************************************************************************************
 			// SEARCH CUSTOMER 
 			
 			if ( textView.getTag().toString().equals( Constants.CONTROL_SEARCH_CUSTOMER_BUTTON_TAG  ) ) {
 			
 				showCustomerDialog();	 		    
				
			}
 			
 			
		}
		
	    return false;
		
	}
	
	private void showAddNewCustomerDialog() {
		
		// The new dialog is shown through the activity's fragment manager before the parent is
		// dismissed.
		new AddNewCustomerDialog( activity).show( 
			activity.getFragmentManager(), "AddNewCustomerDialog");
		
		parentDialog.dismiss();
		
	}
	
	
	private void showCustomerDialog() {
		
		new CustomerDialog( activity).show( 
			activity.getFragmentManager(), "CustomerDialog");
		
		parentDialog.dismiss();
		
	}	
	
	
}
