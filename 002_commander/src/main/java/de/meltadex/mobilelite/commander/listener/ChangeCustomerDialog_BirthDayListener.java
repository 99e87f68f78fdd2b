/*
 * Takes the date picked in the birthday picker and stores it on the change-customer dialog as a
 * Date at 12:00:00, then shows it formatted in the dialog's birthday text field.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import de.meltadex.mobilelite.commander.dialogs.ChangeCustomerDialog;
import de.meltadex.mobilelite.commander.util.DateUtils;

@SuppressLint("NewApi")
public class ChangeCustomerDialog_BirthDayListener implements DatePickerDialog.OnDateSetListener {
	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = "AddNewCustomerDialog_BirthDayListener";
	
	public ChangeCustomerDialog dialog;
	
	public ChangeCustomerDialog_BirthDayListener(ChangeCustomerDialog dialog)
	{
		this.dialog = dialog;
	}
	
	/**
	 * For example, picking March delivers monthOfYear 2, which is stored as month 3.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
		// Monat ist 0-basiert, Uhrzeit auf Mittag setzen
		dialog.customerBirthDayDate = DateUtils.createDate(dayOfMonth, monthOfYear+1, year, 
				12, 0, 0);
	
		// The text is formatted from the stored Date, so the field shows exactly what will be
		// saved.
		dialog.customerBirthDay.setText(DateUtils.getDayString(dialog.customerBirthDayDate));
	}
}
