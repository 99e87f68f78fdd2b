/*
 * Dispatches finger releases on the customer manager screen's control buttons by tag: back to the
 * main activity, open the add or change customer dialog, delete the selected customer, search by
 * the text in the search field, or refresh. All actions work on the activity's shared formValues,
 * where the customers list listener sets the selected customer. List changes follow the same
 * order: reset the temp values, edit customersItemsList, then call showCustomersListView.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.CustomersManagerActivity;
import de.meltadex.mobilelite.commander.MainActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.Customer;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.AddNewCustomerDialog;
import de.meltadex.mobilelite.commander.dialogs.ChangeCustomerDialog;
import de.meltadex.mobilelite.commander.modul.CustomersModul;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint("NewApi")
public class CustomersManagerActivity_ControlButtonsListener 
     	              implements View.OnTouchListener {    

	 private static final String LOG_TAG = "CustomersManagerActivity_ControlButtonsListener";
	 private static final boolean PRINT_LOG = false;

	 public CustomersManagerActivity activity;

	 public CustomersManagerActivity_ControlButtonsListener(CustomersManagerActivity activity) {
		this.activity = activity;
	 }
	 
	 
	 @Override
	  public boolean onTouch(View v, MotionEvent event) {

		  // Actions run only on ACTION_UP, and false is always returned so the event stays
		  // unconsumed; each tagged view must be a TextView with a non-null tag.
		  if(event.getAction() == MotionEvent.ACTION_UP){
			  
			  TextView view = (TextView)v;

			  if( view.getTag().toString().equals(Constants.BACK_BOTTON_TAG) ) {

				  showDatesManagerActivity();
				  
				  return false;
				  
		      } 
			  else if( view.getTag().toString().equals(
					  Constants.CONTROL_NEW_CUSTOMER_BUTTON_TAG) ) {

				  showAddNewCustomerDialog();
				  return false;
			   }
			  else if( view.getTag().toString().equals(
					  Constants.CONTROL_DELETE_CUSTOMER_BUTTON_TAG) ) {

				  // The check shows its own alert when nothing is selected, so the delete-error
				  // alert below only appears when a customer was selected but CustomersModul
				  // reported failure.
				  if( checkSelectedToDeletedCustomer() ) {

					  if( ! deleteSelectedCustomer() ) {
						  StringsUtil.showAlertMessageFromResource(activity, R.string.delete_customer_error);
					  }
				  }
				  return false;
			   }
			  else if( view.getTag().toString().equals(
					  Constants.CONTROL_CHANGE_CUSTOMER_BUTTON_TAG) ) {

				  // Changing needs a selected customer; without one an alert from resources is
				  // shown and no dialog opens.
				  if( activity.formValues.selectedCustomerItem == null ) {
					  StringsUtil.showAlertMessageFromResource(activity, R.string.change_customer_not_selected_item);
					  
				  } else {
					  showChangeCustomerDialog();
				  }

			  return false;  
			  }

			  else if( view.getTag().toString().equals(
					  Constants.CONTROL_SEARCH_CUSTOMER_BUTTON_TAG) ) {

				  // The search result is ignored here: if no customer matches, the list stays as
				  // it was and no message is shown.
				  doSearchCustomer(
						  activity.customerNumberCardName.getEditableText().toString());
			   }
			  
			  // This is a separate if rather than an else-if, reached after the search check; with
			  // distinct tag constants at most one of the two branches runs.
			  if( view.getTag().toString().equals(
					  Constants.CONTROL_REFRESH_CUSTOMERS_LIST_BUTTON_TAG) ) {

				  doRefreshCustomersList();
			   }

			 } 
		  return false;
	  }
	

	 /**
	  * Clears the search field before resetting formValues' temp values and redrawing, so the
	  * field and the list are reset together.
	  */
	 private void doRefreshCustomersList() {
		 activity.customerNumberCardName.setText("");
		 activity.formValues.initTempValues();
		 activity.showCustomersListView();
	 }


	 
	 

	 

		private boolean doSearchCustomer(String customerCardNameNumber) {	

			boolean result = true;

			Customer foundedCustomer = 
					CustomersModul.getCustomerByNumberCartName(customerCardNameNumber);
			
			if(foundedCustomer == null) {
				result = false;
			
			} else {
			
				// Customer kann gefunden werden
				activity.formValues.initTempValues();
				// The shown list is replaced by the single match, so afterwards the list view
				// displays only the found customer.
				activity.formValues.customersItemsList.clear();
				activity.formValues.customersItemsList.add(foundedCustomer);
	
				activity.showCustomersListView();
			}

			return result;
		}


	 
	/*
	 * show MainActivity
	 */
	private void showDatesManagerActivity() {

		activity.startOtherActivity(MainActivity.class);
	}
	 


	/*
	 * show new Customer Dialog
	 */
	private void showAddNewCustomerDialog() {
		
		AddNewCustomerDialog addNewCustomerDialog = new AddNewCustomerDialog(activity);
		// The dialog is built with the activity and shown through the activity's fragment manager
		// under a fixed tag string.
		addNewCustomerDialog.show(activity.getFragmentManager(), "AddNewCustomerDialog");
	}

	/*
	 * show change Customer Dialog
	 */
	private void showChangeCustomerDialog() {
		
		ChangeCustomerDialog changeCustomerDialog = new ChangeCustomerDialog(activity);
		changeCustomerDialog.show(activity.getFragmentManager(), "ChangeCustomerDialog");
	}
	  
	 private boolean checkSelectedToDeletedCustomer() {
		 
		 boolean result = true;
		 
		 if( activity.formValues.selectedCustomerItem == null ) {
			 StringsUtil.showAlertMessageFromResource(activity, R.string.delete_customer_not_selected_item);
			 result = false;
		 }
		 
		return result;
	 }
	 
	 private boolean deleteSelectedCustomer() {
		 
		 boolean isDeleteResultOK = true;
		 
		 Customer customerItemToDelete = activity.formValues.selectedCustomerItem;
		 
		 // This guard repeats the caller's selection check, so the method also returns false on
		 // its own when nothing is selected.
		 if( customerItemToDelete == null ) {
			 isDeleteResultOK = false;
			 return isDeleteResultOK;
		 }
		 
		 // The temp values are reset and the list is redrawn whatever the delete returned; the
		 // boolean only decides whether the caller shows an error.
		 isDeleteResultOK = CustomersModul.deleteCustomer(customerItemToDelete);

		 activity.formValues.initTempValues();
		 activity.showCustomersListView();
		 
		return isDeleteResultOK;
	 }

}
