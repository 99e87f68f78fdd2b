/*
 * Handles the cancel and OK buttons of the add-customer dialog when the finger is released. Cancel
 * closes the dialog. OK runs a validation pass that gathers a message in errorMessage and shows it
 * in an alert if anything fails. Otherwise it builds a Customer from the dialog's fields, saves it
 * through CustomersModul and closes the dialog. The state shared here is the dialog's text fields
 * and its customerBirthDayDate, which the birthday listener sets.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.Customer;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.AddNewCustomerDialog;
import de.meltadex.mobilelite.modul.CustomersModul;
import de.meltadex.mobilelite.util.ParserUtils;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.Date;

@SuppressLint("NewApi")
public class AddNewCustomerDialog_ControlButtonsListener implements View.OnTouchListener {

	private static final String LOG_TAG = "AddNewCustomerDialog_ControlButtonsListener";
	private static final boolean PRINT_LOG = false;
	
    public MainActivity activity;
    public AddNewCustomerDialog parentDialog;
    
    /**
     * Filled by checkCustomersInput and shown by doSaveNewCustomer; it is cleared before each
     * check.
     */
    private String errorMessage = "";
    
    public AddNewCustomerDialog_ControlButtonsListener(MainActivity activity, 
    		AddNewCustomerDialog parentDialog) {
        this.activity = activity;
        this.parentDialog = parentDialog;
    }
	
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		 // Only the release ends a tap; other actions pass through. Each view this listener serves
		 // must be a TextView with a tag, because of the cast and getTag().toString(). Returning
		 // false leaves the event unconsumed, so the view's own touch handling still runs.
		 if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
	        	TextView tv = (TextView) view;
	        	
	    		if (tv.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
	    			
	    			parentDialog.dismiss();
	    			
	    			return false;
	    			
	    		} else if (tv.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
	    			
	    			doSaveNewCustomer();
	    			
	    		}

		    }
		return false;
	}

/* *************************************************************************************** */	
	
	private void doSaveNewCustomer() {

		// Without this reset, messages from an earlier failed tap would pile up in the next alert.
		errorMessage = "";
		
		if (!checkCustomersInput()) {
			
			StringsUtil.showAlertMessage(activity, errorMessage);
			
			return;
			
		} else {
			
			boolean savedFlag = CustomersModul.saveCustomer(createCustomerFromForm());
			
			if (!savedFlag) {
				
				StringsUtil.showAlertMessageFromResource(activity, 
						R.string.add_new_customer_save_error);
				
			}
			
			// The dialog closes even when saving failed, after the error alert has been raised.
			parentDialog.dismiss();
			
		}
		
	}
	
	/**
	 * Checks run in order. The number, name and birthday are required, with one combined message
	 * if any is missing. Next, the number must not already belong to a customer. Last, only if a
	 * card was entered, the card must be unused. An empty card skips the card lookup, so any
	 * number of customers may have no card.
	 */
	private boolean checkCustomersInput() {
		
		boolean falseFlag = false;

		String customerNumber = parentDialog.customerNumber.getEditableText().toString();
		
		if ((customerNumber == null) || customerNumber.equals("")) {
			
			falseFlag = true;
			
		}
		
		String customerName = parentDialog.customerName.getEditableText().toString();
		
		if ((customerName == null) || customerName.equals("")) {
			
			falseFlag = true;
			
		}
		
		if (parentDialog.customerBirthDayDate == null) {
			
			falseFlag = true;
			
		}
		
		if (falseFlag) {
			
			errorMessage = errorMessage + activity.getResources().getString(R.string.add_new_customer_false_values) + Constants.LINE_END; 
			return false;
		    
		} else {
			
			// The lookup runs only after the required fields pass, so a blank number never reaches
			// CustomersModul.
			Customer customer = CustomersModul.getCustomerByNumber(customerNumber);
			
			if (customer != null) {
				
				errorMessage = errorMessage + activity.getResources().getString(R.string.add_new_customer_number_alredy_exist) +
						Constants.LINE_END ;
				return false;
				
			} else {
				
				String customerCard = parentDialog.customerCard.getEditableText().toString();
				
				if ((customerCard != null) && (!customerCard.equals(""))) {
					
					customer = CustomersModul.getCustomerByCard(customerCard);
					
					if (customer != null) {
						
						errorMessage = errorMessage + activity.getResources().getString(R.string.add_new_customer_card_alredy_exist) +
								Constants.LINE_END ;
						return false;
						
					} else {
						
						return true;
						
					}
					
				}
				
			}
			
		}

		return true;
		
	}

	/**
	 * Copies each form field as typed. The discount is parsed to a float by ParserUtils, the
	 * customer date is the current moment, and the birthday is the Date the picker stored on the
	 * dialog.
	 */
	private Customer createCustomerFromForm() {
		
		Customer customer = new Customer();
	
		customer.setCustomerNumber(parentDialog.customerNumber.getEditableText().toString());
		customer.setCustomerFirma(parentDialog.customerFirma.getEditableText().toString());
		customer.setCustomerName(parentDialog.customerName.getEditableText().toString());
		customer.setCustomerStreet(parentDialog.customerStreet.getEditableText().toString());
		customer.setCustomerZipCode(parentDialog.customerZip.getEditableText().toString());
		customer.setCustomerCity(parentDialog.customerCity.getEditableText().toString());
		customer.setCustomerCart(parentDialog.customerCard.getEditableText().toString());
		
		customer.setCustomerDiscount(ParserUtils.getFloatFromString(
				parentDialog.customerDiscount.getEditableText().toString()));

		customer.setCustomerEmail(parentDialog.customerEmail.getEditableText().toString());
		customer.setCustomerMobilePhone(parentDialog.customerMobilTelephone.getEditableText().toString());
		customer.setCustomerLandLinePhone(parentDialog.customerLandLineTelephone.getEditableText().toString());
		customer.setCustomerComment(parentDialog.customerComment.getEditableText().toString());
		
		customer.setCustomerDate(new Date());
		
		customer.setCustomerBirthDay(parentDialog.customerBirthDayDate);

		return customer;
		
	}
	
}
