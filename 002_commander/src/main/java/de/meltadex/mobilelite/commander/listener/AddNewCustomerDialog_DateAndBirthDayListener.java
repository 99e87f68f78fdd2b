/*
 * Opens a date picker for the customer's birthday when the view tagged as the birthday picker is
 * clicked. The chosen date is passed to AddNewCustomerDialog_BirthDayListener, which stores it in
 * the dialog and shows it as text.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.view.View;

import de.meltadex.mobilelite.commander.CustomersManagerActivity;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.AddNewCustomerDialog;

import java.util.Calendar;

/**
 * Listener for date picker.
 */
@SuppressLint("NewApi")
public class AddNewCustomerDialog_DateAndBirthDayListener implements View.OnClickListener {
    
    private final static String LOG_TAG = "AddNewCustomerDialog_DateAndBirthDayListener";
    private final static boolean PRINT_LOG = false;
    
    /**
     * Used as the Context that the date picker dialog is built on.
     */
    public CustomersManagerActivity  activity;
    public AddNewCustomerDialog dialog;
    

    /**
     * Constructor.
     */
    public AddNewCustomerDialog_DateAndBirthDayListener(CustomersManagerActivity  activity,
    		                                               AddNewCustomerDialog dialog){
        
    	this.activity = activity;
    	this.dialog = dialog;
        
    }
    
    /**
     * Opens date picker dialog.
     * 
     * @param v
     */
    @Override
    public void onClick(View v) {
        
        // show dialog to select birthday:
        if(v.getTag().toString().equals(Constants.CONTROL_CUSTOMER_BIRTHDAY_PICKER_TAG)){
             
            // Clicks from views carrying any other tag are ignored.
            showBirthDayDialog(); 
        }
        
    }
    
    
    /**
     * Show dialog to select birthday.
     */
    private void showBirthDayDialog(){
    	
    	// A new date listener is created each time the picker opens, bound to the same customer
    	// dialog, so the picked date always lands in that dialog's birthday fields.
    	DatePickerDialog.OnDateSetListener listen = new AddNewCustomerDialog_BirthDayListener(dialog);
        
        // The picker opens thirty years before the current year, on the current month and day.
        // Calendar.MONTH is zero-based like DatePickerDialog's month argument, so it is passed
        // unchanged; the listener adds 1 when it builds the date.
        Calendar calendar = Calendar.getInstance();
    	
        // create dialog:
    	DatePickerDialog dayDialog = new DatePickerDialog(activity,      
                listen,                                                
                calendar.get(Calendar.YEAR)       - 30,                // minus 30 years
                calendar.get(Calendar.MONTH),                          // current month 
                calendar.get(Calendar.DAY_OF_MONTH)                    // current day
        );
        
        dayDialog.show();
        
    }


}
