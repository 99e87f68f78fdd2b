/*
 * Drives the add-customer dialog's OK and Cancel buttons. Cancel dismisses the dialog. OK clears
 * the error text and validates the form; on failure it shows the collected message and keeps the
 * dialog open. Valid input is copied field by field into a Customer stamped with the current time,
 * saved through CustomersModul and, on success, logged for the session's user. After any save
 * attempt, every customer is reloaded into the activity's form values, the list is redrawn and the
 * dialog closes.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.CustomersManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.Customer;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.AddNewCustomerDialog;
import de.meltadex.mobilelite.commander.modul.CommunicateModul;
import de.meltadex.mobilelite.commander.modul.CustomersModul;
import de.meltadex.mobilelite.commander.util.LogUtils;
import de.meltadex.mobilelite.commander.util.ParserUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.Date;

/**
 * Listener for buttons in AddNewCustomerDialog.
 */
@SuppressLint("NewApi")
public class AddNewCustomerDialog_ControlButtonsListener implements View.OnTouchListener{
    private static final boolean PRINT_LOG = false;
    private static final String LOG_TAG = "AddNewCustomerDialog_ControlButtonsListener";
    
    /**
     * Activity that supplies resources for the messages, the logged-in user for the log entry, and
     * the list that is refreshed after saving.
     */
    public CustomersManagerActivity activity;
    public AddNewCustomerDialog parentDialog;
      
    /**
     * Holds the validation message; each failing check appends a resource string plus
     * Constants.LINE_END.
     */
    private String errorMessage = "";
    
    /**
     * Constructor.
     */      
    public AddNewCustomerDialog_ControlButtonsListener(CustomersManagerActivity  activity,
    		                                            AddNewCustomerDialog parentDialog){
        
    	this.activity = activity;
    	this.parentDialog = parentDialog;
        
    }
    
    
    /**
     * Save new customer.
     */      
    private void doSaveNewCustomer(){
    	
    	// This reset must happen before checkCustomersInput, which only appends, so that text from
    	// an earlier tap is not shown again.
    	errorMessage = "";
    	
    	// check form:
    	if(!checkCustomersInput()){
    		
    		// Each failing branch in checkCustomersInput returns at once, so this alert holds
    		// exactly one message.
    		StringsUtil.showAlertMessage(activity, errorMessage);
            
        	return;
    	}
    	
    	// create customer item from form values:
    	Customer customer = createCustomerFromForm();
		
		// save item:
		boolean result = CustomersModul.saveCustomer(customer);
		
		// A failed save shows this alert but still falls through to the list reload and the
		// dismissal below.
		if(result == false){
    		
    		StringsUtil.showAlertMessageFromResource(activity, R.string.add_new_customer_save_error);
        	
    	}
		
		if(result == true){
        	
        	// save log:        	
    		CommunicateModul.saveToLog(customer.toString(), 
    				                   activity.activitysSession.getLoggedUser(), 
    				                   LogUtils.ADD_NEW_CUSTOMER_ACTION);
        	
    	}
		
		// update customers list items:
    	activity.formValues.customersItemsList = CustomersModul.getAllCustomers();
    	// The customer list was just reassigned from getAllCustomers; the new row appears only
    	// because of that reload.
    	activity.showCustomersListView();
		
		// finish dialog:
		parentDialog.dismiss();
    	
    }
    
    
    /**
     * Check the input fields for customer item.
     */      
    private boolean checkCustomersInput(){
    	
    	// Number and name are both required and are checked before any database lookup. If either
    	// is empty, the single false-values message is used: an empty number with a filled name
    	// still fails here.
    	String customerNumber = parentDialog.customerNumber.getEditableText().toString();
    	boolean isOK = true;
    	if(customerNumber == null || customerNumber.equals("")){
    	    
    	    isOK = false;
    	}
    	
    	String customerName = parentDialog.customerName.getEditableText().toString();
        if(customerName == null || customerName.equals("")){
            
            isOK = false;
        }
        
        if(isOK == false){
        
            errorMessage +=  activity.getResources().getString(R.string.add_new_customer_false_values)
                                + Constants.LINE_END;
            
            return false;
        }
    	
        // Customer numbers must be unique, so any record returned by getCustomerByNumber rejects
        // the form.
        Customer dbCustomer = CustomersModul.getCustomerByNumber(customerNumber);
        if(dbCustomer != null){
            
            errorMessage +=  activity.getResources().getString(R.string.add_new_customer_number_alredy_exist)
                                + Constants.LINE_END;
            
            return false;
        }
        
        // The card is optional: only a card that is not blank after trimming is looked up, so many
        // customers can be saved with an empty card field. The stored card text itself is not
        // trimmed.
        String customerCard = parentDialog.customerCard.getEditableText().toString();
        if( customerCard != null
        &&  !customerCard.trim().equals("")
        &&  CustomersModul.getCustomerByCard(customerCard) != null){
            
            errorMessage +=  activity.getResources().getString(R.string.add_new_customer_card_alredy_exist)
                                + Constants.LINE_END;
            
            return false;
        }
        
        return true;
    }
    
    
    /**
     * Create Customer object from form input.
     */      
    private Customer createCustomerFromForm(){
    	
    	Customer customer = new Customer();
    	
    	// customernumber:
    	customer.setCustomerNumber(parentDialog.customerNumber.getEditableText().toString());
    	// customerfirma:
    	customer.setCustomerFirma(parentDialog.customerFirma.getEditableText().toString());
    	// customername:
    	customer.setCustomerName(parentDialog.customerName.getEditableText().toString());
    	
    	// customerstreet:
    	customer.setCustomerStreet(parentDialog.customerStreet.getEditableText().toString());
    	
    	// customerzipcode:
    	customer.setCustomerZipCode(parentDialog.customerZip.getEditableText().toString());
    	
        // customercity:
        customer.setCustomerCity(parentDialog.customerCity.getEditableText().toString());
        
    	// customeremail:
    	customer.setCustomerEmail(parentDialog.customerEmail.getEditableText().toString());
    	
    	// customermobilephone:
    	customer.setCustomerMobilePhone(parentDialog.customerMobilTelephone.getEditableText().toString());
    	
        // customerlandlinephone:
        customer.setCustomerLandLinePhone(parentDialog.customerLandLineTelephone.getEditableText().toString());
        
    	// customercart:
        customer.setCustomerCart(parentDialog.customerCard.getEditableText().toString());
        
        // customerdiscount:
        String discount = parentDialog.customerDiscount.getEditableText().toString();
        // The discount has no format check before this point; whatever getFloatFromString returns
        // for the raw text is stored.
        customer.setCustomerDiscount(ParserUtils.getFloatFromString(discount));
    	
        // customercomment
        customer.setCustomerComment(parentDialog.customerComment.getEditableText().toString());
        
        // customerdate:
        customer.setCustomerDate(new Date());
    	
    	// customerbirthday:
        if(parentDialog.customerBirthDayDate == null){
            
            // Without a picked birthday, the dialog's own field is set to new Date(0), the epoch
            // instant. Because this value stays in the dialog, a later save from the same dialog
            // reuses it.
            parentDialog.customerBirthDayDate = new Date(0);
        }
        // A picked date comes from AddNewCustomerDialog_BirthDayListener, which stores the chosen
        // day at 12:00:00.
        customer.setCustomerBirthDay(parentDialog.customerBirthDayDate);
    	
    	return customer;
    }
    
    
    /**
     * Handles the control buttons on touch up.
     */      
    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
       
       // Action value 1 is MotionEvent.ACTION_UP, so Cancel and OK fire only when the finger
       // lifts.
       if(arg1.getAction() == 1){   // up event
    	  
    	   // The buttons are identified by their tag constants; a view with any other tag does
    	   // nothing here.
    	   TextView button = (TextView)arg0;
           
           // Cancel button:
           if(button.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)){
               
        	 // close dialog:
        	 parentDialog.dismiss();  
               
          // OK button:
          } else if(button.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)){
                
               doSaveNewCustomer(); 
           }
       }     
       
       // Returning false leaves the touch event unconsumed, so the view's default handling
       // continues.
       return false;
    }


}
