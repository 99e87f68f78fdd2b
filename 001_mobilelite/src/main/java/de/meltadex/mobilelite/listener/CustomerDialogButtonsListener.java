/*
 * Handles taps on the customer dialog's buttons. On touch release, the tapped view's tag picks one
 * action: search customers by the text in the dialog's input field, toggle the selected customer's
 * discount flag, remove the customer from the order, open the notes dialog, cancel, or confirm.
 * The dialog's selectedCustomer field is the shared state: the search and the list dialog set it,
 * and delete, notes and OK act only when it is non-null. Confirming puts it into the activity's
 * order list and persists it. Both delete and OK end through doCancel, which refreshes the order
 * total and dismisses the dialog.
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
import de.meltadex.mobilelite.dialogs.CustomerNotesDialog;
import de.meltadex.mobilelite.modul.CustomersModul;
import de.meltadex.mobilelite.modul.OrderItemsModul;

import java.util.Vector;

@SuppressLint("NewApi")
public class CustomerDialogButtonsListener implements View.OnTouchListener  {

	private final static String LOG_TAG = "CustomerDialogButtonsListener";
	
	public MainActivity activity;
	public CustomerDialog parentDialog;
	
	
	public CustomerDialogButtonsListener(MainActivity activity, CustomerDialog parentDialog)	{
		this.activity = activity;
		this.parentDialog = parentDialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent touchEvent) {

        TextView tv = null;
        
		// Only ACTION_UP acts, so one tap fires one action, while down and move events fall
		// through. Each view wired here must be a TextView with a non-null tag, because the cast
		// and getTag().toString() are not guarded.
		if (touchEvent.getAction() == MotionEvent.ACTION_UP) {

			tv = (TextView)v;

			if( tv.getTag().toString().equals(Constants.CONTROL_SEARCH_CUSTOMER_BUTTON_TAG) ) {
			
				searchCustomer();
				
			}// eof CONTROL_SEARCH_CUSTOMER_BUTTON_TAG
			
			else if( tv.getTag().toString().equals(Constants.CONTROL_CUSTOMER_WITHOUT_DISCOUNT_BOTTON_TAG) ) {
				
				// With no selected customer the flag is left alone, but showCustomerInfo still
				// runs and redraws the dialog.
				if( parentDialog.selectedCustomer != null ) {
					parentDialog.selectedCustomer.setWithoutCustomerDiscount(true);
				}
				
				parentDialog.showCustomerInfo();
				
			}// eof CONTROL_CUSTOMER_WITHOUT_DISCOUNT_BOTTON_TAG
			
			else if( tv.getTag().toString().equals(Constants.CONTROL_CUSTOMER_WITH_DISCOUNT_BOTTON_TAG) ) {
				
				if( parentDialog.selectedCustomer != null ) {
					parentDialog.selectedCustomer.setWithoutCustomerDiscount(false);
				}
				
				parentDialog.showCustomerInfo();
				
			}// eof CONTROL_CUSTOMER_WITH_DISCOUNT_BOTTON_TAG
			else if( tv.getTag().toString().equals(Constants.CONTROL_CUSTOMER_DELETE_BOTTON_TAG) ) {
				
				if( parentDialog.selectedCustomer != null ) {
				
					doRemoveSelectedCustomer();
					
					// close dialog
					doCancel();
					
				}
				
			}// eof CONTROL_CUSTOMER_DELETE_BOTTON_TAG
			
			else if( tv.getTag().toString().equals(Constants.CONTROL_CUSTOMER_NOTES_BUTTON_TAG) ) {
				
				if( parentDialog.selectedCustomer != null ) {
					// The order's customer is set before the notes dialog opens, because the notes
					// listener reads the customer from activity.orderItemsList to save and print
					// notes.
					activity.orderItemsList.setCustomer( parentDialog.selectedCustomer.clone() );
					
					showCustomerNotesDialog();
				}
				
			}// eof CONTROL_CUSTOMER_NOTES_BUTTON_TAG
			
			else if (tv.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG)) {
				
				// close dialog
				doCancel();
				
			}  // eof KEYBOARD_NO_BOTTON_TAG
			
			else if (tv.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
				
				// The dialog closes only when a customer was selected; with none, OK leaves it
				// open.
				if( doSetActiveCustomer() ) {
					
					// close dialog
					doCancel();
					
				}
				
			}// eof KEYBOARD_OK_BOTTON_TAG
			
		}

		// Returning false leaves the event unconsumed, so any other handling of the touch on the
		// view still runs.
		return false;

	}
	
	
	private void showCustomerListDialog(String customerNumberCartNameString) {
		
		CustomerListDialog customerListDialog = new CustomerListDialog(activity, parentDialog, customerNumberCartNameString);
	
		customerListDialog.show(activity.getFragmentManager(), "CustomerListDialog");
		
	}
	
	
	private void showCustomerNotesDialog() {
		
		CustomerNotesDialog customerNotesDialog = new CustomerNotesDialog(activity);
		customerNotesDialog.show(activity.getFragmentManager(), "CustomerNotesDialog");
		
	}
	
	
	// SEARCH CUSTOMER
	
	private void searchCustomer() {
		
		String customerNumberCartNameString = parentDialog.customerNumberCartName.getText().toString();
		
		// A null result returns silently. Exactly one hit is selected and shown at once. Zero or
		// several hits open the list dialog with the same search text, so 3 hits, or an empty
		// non-null vector, both go to the list.
		Vector<Customer> foundedCustomers = CustomersModul.getCustomerListByNumberCartName( customerNumberCartNameString );
		
		if( foundedCustomers == null ) {
			return;
		}
		
		if( foundedCustomers.size() == 1 ) {
			
			Customer customer = foundedCustomers.get(0);
			this.parentDialog.selectedCustomer = customer;
			this.parentDialog.showCustomerInfo();
			
		} else {
			
			this.showCustomerListDialog(customerNumberCartNameString);
		
		}
		
	}
	
	
	// SET/REMOVE SELECTED CUSTOMER
	
	private void doRemoveSelectedCustomer() {
		
		// The order's customer is cleared, its stored copy is removed from the database, and both
		// the dialog and the order view are redrawn to show no customer.
		activity.orderItemsList.setCustomer(null);
		OrderItemsModul.removeCustomerInfoFromDB(activity);
		
		activity.orderItemsList.setCustomer(null);
		parentDialog.selectedCustomer = null;
		
		parentDialog.showCustomerInfo();
		
		activity.initOrderListCustomerInfoView();
		
	}// eof doRemoveSelectedCustomer()
	

	private boolean doSetActiveCustomer() {
		
		if( parentDialog.selectedCustomer == null ) {
			
			return false;
			
		}
		
		// The selected instance itself becomes the order's customer. setCustomerInfoToDB takes
		// only the activity, so it must run after setCustomer to store the new customer.
		activity.orderItemsList.setCustomer( parentDialog.selectedCustomer );
		
		// setze this customer in DB
        OrderItemsModul.setCustomerInfoToDB(activity);
        activity.initOrderListCustomerInfoView();
        
        return true;
	}
	
	
	private void  doCancel() {
		// The order total is refreshed before the dialog is dismissed.
		activity.showOrderTotalInfo();
		parentDialog.dismiss();
	}
	
	
}
