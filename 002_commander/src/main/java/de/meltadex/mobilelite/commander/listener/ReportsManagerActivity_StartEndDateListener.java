/*
 * Opens a date picker when the start or end date control is clicked, choosing which one by the
 * view's tag. Each picker is wired to the matching listener, which writes the chosen day into the
 * activity. The start picker opens on yesterday and the end picker on today.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.view.View;

import de.meltadex.mobilelite.commander.ReportsManagerActivity;
import de.meltadex.mobilelite.commander.config.Constants;

import java.util.Calendar;

@SuppressLint("NewApi")
public class ReportsManagerActivity_StartEndDateListener implements
		View.OnClickListener {

	private static final String LOG_TAG = ReportsManagerActivity_StartEndDateListener.class
			.getSimpleName();

	private static final boolean PRINT_LOG = false;

	public ReportsManagerActivity activity;

	public ReportsManagerActivity_StartEndDateListener(
			ReportsManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// These are two separate checks, not else-if; a view whose tag matches neither does
		// nothing, and a null tag throws.
		if (view.getTag().toString().equals(Constants.CONTROL_START_DATE_PICKER_TAG)) {
			showStartDateDialog();
		}
		if (view.getTag().toString().equals(Constants.CONTROL_END_DATE_PICKER_TAG)) {
			showEndDateDialog();
		}
	}

	private void showStartDateDialog() {

		// A new listener is made for each dialog and holds only the activity, so nothing is kept
		// between picks.
		ReportsManagerActivity_StartDateListener startDateListener = new ReportsManagerActivity_StartDateListener(
				activity);

		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so it is passed on
		// unchanged. On the 15th the start picker opens on the 14th.
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		// preselect the previous day
		day = day - 1;

		DatePickerDialog picker = new DatePickerDialog(activity,
				startDateListener, year, month, day);
		picker.show();
	}
	
	private void showEndDateDialog() {

    	ReportsManagerActivity_EndDateListener endDateListener = new ReportsManagerActivity_EndDateListener(
                activity);

		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog picker = new DatePickerDialog(activity,
                endDateListener, year, month, day);
		picker.show();
	}

}
