/*
 * Receives the day chosen in the start-date picker, stores it on the activity as the start of the
 * report range, and refreshes the activity's date display.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import de.meltadex.mobilelite.commander.ReportsManagerActivity;

import java.util.Calendar;
import java.util.Date;

@SuppressLint("NewApi")
public class ReportsManagerActivity_StartDateListener implements
		DatePickerDialog.OnDateSetListener {

	private static final String LOG_TAG = "StartDatePickerListener";

	private static final boolean PRINT_LOG = false;

	public ReportsManagerActivity activity;

	public ReportsManagerActivity_StartDateListener(
			ReportsManagerActivity reportsManagerActivity) {
		this.activity = reportsManagerActivity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

		Calendar selectedCalendar = Calendar.getInstance();
		selectedCalendar.set(Calendar.YEAR, year);
		selectedCalendar.set(Calendar.MONTH, monthOfYear);
		selectedCalendar.set(Calendar.DATE, dayOfMonth);
		// start at the beginning of the selected day
		selectedCalendar.set(Calendar.HOUR_OF_DAY, 0);
		selectedCalendar.set(Calendar.MINUTE, 0);
		// The time becomes 00:00:05. MILLISECOND is not set, so it keeps the millisecond value of
		// the moment getInstance() was called.
		selectedCalendar.set(Calendar.SECOND, 5);

		activity.startDateObject = new Date(selectedCalendar.getTimeInMillis());
		activity.setStartEndDateView();

	}
}
