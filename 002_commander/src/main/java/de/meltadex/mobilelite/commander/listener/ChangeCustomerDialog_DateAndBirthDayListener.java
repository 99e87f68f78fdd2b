/*
 * Opens a date picker when the view tagged as the customer birthday picker is clicked, and passes
 * the chosen date to a ChangeCustomerDialog_BirthDayListener that writes it into the dialog.
 * Clicks on views with any other tag are ignored.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.view.View;

import de.meltadex.mobilelite.commander.CustomersManagerActivity;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.ChangeCustomerDialog;

import java.util.Calendar;

@SuppressLint("NewApi")
public class ChangeCustomerDialog_DateAndBirthDayListener implements View.OnClickListener{
	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = ChangeCustomerDialog_DateAndBirthDayListener.class
			.getSimpleName();
	
	public CustomersManagerActivity activity;
	public ChangeCustomerDialog dialog;
	
	public ChangeCustomerDialog_DateAndBirthDayListener(CustomersManagerActivity activity, ChangeCustomerDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
		
	@Override
	public void onClick(View v) {
		
		// Every view this listener is attached to needs a tag, since toString() is called on it.
		String viewTag = v.getTag().toString();
		
		if (viewTag.equals(Constants.CONTROL_CUSTOMER_BIRTHDAY_PICKER_TAG)) // Geburtstag ==>> showBirthDayDialog
		{
			showBirthDayDialog();
		}
	}
	
	private void showBirthDayDialog()
	{
		DatePickerDialog.OnDateSetListener dateListener = new ChangeCustomerDialog_BirthDayListener(dialog);
		
		final Calendar c = Calendar.getInstance();
		// The picker starts 30 years back on today's month and day; opened on the 5th of a month
		// in year Y, it shows the 5th of that month in Y-30. Calendar.MONTH is 0-based, as
		// DatePickerDialog expects, so no +1 is needed here.
		int year = c.get(Calendar.YEAR) - 30;
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
	
		DatePickerDialog dateDialog = new DatePickerDialog(activity,dateListener, year, month,day);
		dateDialog.show();
	}
}
