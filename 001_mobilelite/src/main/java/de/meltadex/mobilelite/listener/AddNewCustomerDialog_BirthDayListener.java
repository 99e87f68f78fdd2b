/*
 * Receives the date chosen in the birthday picker and writes it back into the add-customer dialog,
 * both as a Date field and as the visible text, so the save step can later read the Date.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import de.meltadex.mobilelite.dialogs.AddNewCustomerDialog;
import de.meltadex.mobilelite.util.DateUtils;

@SuppressLint("NewApi")
public class AddNewCustomerDialog_BirthDayListener implements DatePickerDialog.OnDateSetListener {
	private static final String LOG_TAG = "AddNewCustomerDialog_BirthDayListener";
	private static final boolean PRINT_LOG = false;
	
    public AddNewCustomerDialog dialog;
    
    public AddNewCustomerDialog_BirthDayListener(AddNewCustomerDialog dialog) {
    	this.dialog = dialog;
    }

    public void onDateSet(DatePicker _view, int selectedYear,
            int selectedMonth, int selectedDay) {
    	
        // DatePicker months are zero-based, hence the +1: picking March gives selectedMonth 2 and
        // month 3. The time of day is fixed at 12:00:00.
        dialog.customerBirthDayDate = DateUtils.createDate(selectedDay, (selectedMonth + 1), 
        		selectedYear, 12, 0, 0);
        
        dialog.customerBirthDay.setText(DateUtils.getDayString(dialog.customerBirthDayDate));
        
    }
}
