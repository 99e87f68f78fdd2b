/*
 * Handles the customer notes dialog's buttons. Cancel dismisses the dialog. OK checks the text
 * typed into the dialog's newCustomerNote field and saves it as a note for the order's current
 * customer. Print sends all stored notes of that customer to the print module. Saving and printing
 * both read the customer from activity.orderItemsList, which the customer dialog sets before it
 * opens this dialog. After each save attempt the note list is redrawn and the input is cleared.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.Customer;
import de.meltadex.mobilelite.bean.CustomerNote;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.CustomerNotesDialog;
import de.meltadex.mobilelite.modul.CustomerNotesModul;
import de.meltadex.mobilelite.modul.PrintModul;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.Vector;

@SuppressLint("NewApi")
public class CustomerNotesDialog_ControlButtonsListener implements View.OnTouchListener  {

	private final static String LOG_TAG = "AddNewCustomerDialog_ControlButtonsListener";

	private final static boolean PRINT_LOG = false;
	
	public MainActivity activity;
	public CustomerNotesDialog parentDialog;
	
	private String errorMessage = "";
	
	
	public CustomerNotesDialog_ControlButtonsListener(MainActivity activity, CustomerNotesDialog parentDialog)	{
		this.activity = activity;
		this.parentDialog = parentDialog;
	}

	
	@Override
	public boolean onTouch(View v, MotionEvent touchEvent) {

        TextView tv = null;
        
		if (touchEvent.getAction() == MotionEvent.ACTION_UP) {

			tv = (TextView)v;

			if( tv.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG) ) {
				
				this.parentDialog.dismiss();
				
			}
			
			else if( tv.getTag().toString().equals( Constants.KEYBOARD_OK_BOTTON_TAG) ) {
				this.addNewCustomerNote();
			} // eof KEYBOARD_OK_BOTTON_TAG
			
			else if( tv.getTag().toString().equals(Constants.CONTROL_PRINT_CUSTOMER_NOTES_BUTTON_TAG) ) {
			
				printCustomerNotes();
				
			}// eof CONTROL_PRINT_CUSTOMER_NOTES_BUTTON_TAG
			
		}

		return false;

	}
	
	
	private void printCustomerNotes() {
		
		Customer customer = this.activity.orderItemsList.getCustomer();
		
		// Nothing is printed when the order has no customer, or when the customer's notes come
		// back null or empty.
		if( customer == null ){
			return;
		}
		
		Vector<CustomerNote> customerNotes = CustomerNotesModul.getAllCustomerNotesByCustomerID( customer.getId() );
		
		if( customerNotes == null || customerNotes.size() == 0 ) {
			return;
		}
			
		PrintModul.printCustomerNotes(customer, customerNotes);
		
	}// eof printCustomerNotes()
	

	private void addNewCustomerNote() {
		
		 // check input
		boolean checkResult = checkCustomersNoteInput();

    	// Empty input shows an alert and returns before any note is built, so the field keeps its
    	// text.
    	if( !checkResult ) {
    		// note text is empty
    		
    		StringsUtil.showAlertMessageFromResource(activity, R.string.add_new_customer_note_false_values);
    		return;
    	}
    	
    	// create note
    	CustomerNote customerNote = createCustomerNoteFromForm();

    	// save note
    	boolean saveResult = CustomerNotesModul.saveCustomerNote( customerNote );
    	
    	// A failed save only shows an alert. The list is still redrawn and the input cleared
    	// below, so the typed text is gone in both cases.
    	if( !saveResult) {
    		// saving note failed
    		StringsUtil.showAlertMessageFromResource(activity, R.string.add_new_customer_note_save_error);

    	}
    	
    	this.parentDialog.showCustomerNotesTexts();
    	
    	this.parentDialog.newCustomerNote.setText("");
		
	}// eof addNewCustomerNote()
	
	
	private boolean checkCustomersNoteInput() {
		
		boolean errorFlag = false;

		String buchungString = parentDialog.newCustomerNote.getEditableText().toString();
		
		// Only the empty string fails; whitespace-only text such as " " passes the check.
		errorFlag = ( buchungString == null || buchungString.equals("") );
		
    	
		return !errorFlag;
		 
	}// eof checkCustomersNoteInput()
	
	
	private CustomerNote createCustomerNoteFromForm() {
		
		// Requires the order to have a customer, since customer.getId() below throws on null.
		Customer customer = activity.orderItemsList.getCustomer();
		
		String loggedUserName = activity.activitysSession.getLoggedUserName();
		
		CustomerNote customerNote = new CustomerNote();
		
		customerNote.setCustomerNote( parentDialog.newCustomerNote.getEditableText().toString() );
		
		customerNote.setCustomerID( customer.getId() );
		customerNote.setUserName( loggedUserName );
		
		customerNote.setCustomerName( customer.getCustomerName() );
		
		return customerNote;

	}// eof createCustomerNoteFromForm()
	
	
}
