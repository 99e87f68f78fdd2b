/*
 * Opens a date picker when the birthday control of the add-customer dialog is clicked. The picked
 * date goes to AddNewCustomerDialog_BirthDayListener, which stores it on the same dialog. Clicks
 * on views with other tags do nothing.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.view.View;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.AddNewCustomerDialog;

import java.util.Calendar;

@SuppressLint("NewApi")
public class AddNewCustomerDialog_DateAndBirthDayListener implements View.OnClickListener {

	private static final String LOG_TAG = "AddNewCustomerDialog_DateAndBirthDayListener";
	private static final boolean PRINT_LOG = false;

	public MainActivity activity;
	public AddNewCustomerDialog dialog;

	public AddNewCustomerDialog_DateAndBirthDayListener(MainActivity activity, AddNewCustomerDialog dialog) {

		this.activity = activity;
		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {

		// The clicked view must carry a tag, since getTag().toString() is called on it; only the
		// birthday picker tag is acted on.
		if (v.getTag().toString().equals(Constants.CONTROL_CUSTOMER_BIRTHDAY_PICKER_TAG)) {
			
			showBirthDayDialog();
			
		}
	}

/* *************************************************************************************** */	
	
	private void showBirthDayDialog() {
		
		// A new listener is made for each opening and bound to this dialog, so the picked date
		// lands in this dialog's fields.
		DatePickerDialog.OnDateSetListener birthDayListener = new AddNewCustomerDialog_BirthDayListener(dialog);
		
        Calendar cal = Calendar.getInstance();
        
        // The picker starts twenty years before today on the same month and day: for current year
        // Y it opens at Y-20. Calendar.MONTH is zero-based, which is what the picker expects.
        DatePickerDialog birthDayPicker = new DatePickerDialog(activity, 
        		birthDayListener,
                  cal.get(Calendar.YEAR) - 20,
                  cal.get(Calendar.MONTH),
                  cal.get(Calendar.DAY_OF_MONTH));
        
        birthDayPicker.show(); 

	}

}
