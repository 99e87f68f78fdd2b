package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import de.meltadex.mobilelite.commander.dialogs.AddNewCustomerDialog;
import de.meltadex.mobilelite.commander.util.DateUtils;

/**
 * Listener for birthday date picker.
 */
@SuppressLint("NewApi")
public class AddNewCustomerDialog_BirthDayListener implements DatePickerDialog.OnDateSetListener{
    
    private final static String LOG_TAG = "AddNewCustomerDialog_BirthDayListener";
    private final static boolean PRINT_LOG = false;
    
    public AddNewCustomerDialog dialog;
    
    /**
     * Constructor.
     * 
     * @param dialog
     */
    public AddNewCustomerDialog_BirthDayListener(AddNewCustomerDialog dialog){
        
        this.dialog = dialog;
    }

    /**
     * Stores the selected birthday in the dialog and shows it.
     * 
     * @param view
     * @param year
     * @param month
     * @param day
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        
        // The time is fixed at 12:00:00, so every birthday is stored with the same time of day.
        // For example, picking 5 March 1990 arrives as month 2 and is stored as day 5, month 3,
        // year 1990.
        dialog.customerBirthDayDate = DateUtils.createDate(day,       // day
                month +1, // + 1 because Java-Calendar Month is starting from 0.
                year,
                12,                                                   // hour
                0,                                                    // minute
                0);                                                   // second
            
        
        // The text field is filled from the stored Date, so the shown text and the saved value
        // come from the same source.
        dialog.customerBirthDay.setText(DateUtils.getDayString(dialog.customerBirthDayDate));
        
    }
}
