/*
 * Opens a date picker for either the start or the end field of the bon search, chosen by comparing
 * the clicked view's tag with two constants. Each picker is bound to a fresh StartDateListener or
 * EndDateListener, which writes the picked date back into the activity's field.
 * doSearchBonsByBonDates later parses that text. The start picker opens a configured number of
 * days before today, and the end picker opens on today.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.view.View;

import de.meltadex.mobilelite.SearchBonActivity;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;

import java.util.Calendar;

@SuppressLint("NewApi")
public class SearchBonStartEndDateListener implements View.OnClickListener {
	
	private static final String                   LOG_TAG="SearchBonStartEndDateListener";
	
	private static final boolean                  PRINT_LOG = false;  

	/**
	 * Passed to each date listener so the picked date lands in this activity's text fields.
	 */
	public SearchBonActivity activity;
	
	public SearchBonStartEndDateListener(SearchBonActivity searchBonActivity) {
		activity=searchBonActivity;
	}

	//Listener für die Start- und End-Buttons
	@Override
	public void onClick(View v) {  

		   // ************************************
		   // Start - Button
		   // ************************************
			
		   if  (v.getTag().toString().equals(Constants.CONTROL_START_DATE_PICKER_TAG)) {
			   showStartDateDialog();
		   } 
			   
		   // ************************************
		   // End - Button
		   // ************************************
			
		   if  (v.getTag().toString().equals(Constants.CONTROL_END_DATE_PICKER_TAG)) {
			   showEndDateDialog();
		   } 
			
	}

	private void showStartDateDialog() {
		StartDateListener start_date_listener = new StartDateListener(activity);
        // Calendar months are zero-based, and DatePickerDialog takes them the same way, so the
        // month is passed through unchanged.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        // The configured interval is subtracted from the day of the month only; the month and year
        // stay as they are. Example: on day 20 with an interval of 7, the picker is preset to day
        // 13 of the current month.
        int day = c.get(Calendar.DAY_OF_MONTH)-Config.SEARCH_BON_START_DATE_INTERVAL_FROM_TODAY;
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, start_date_listener,
                          year, month, day);
        datePickerDialog.show();

	}
	
	private void showEndDateDialog() {
		EndDateListener end_date_listener = new EndDateListener(activity);
		 final Calendar c = Calendar.getInstance();
	        int year = c.get(Calendar.YEAR);
	        int month = c.get(Calendar.MONTH);
	        // The end picker starts on today's date without any offset.
	        int day = c.get(Calendar.DAY_OF_MONTH);
	        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, end_date_listener,
	                          year, month, day);
	        datePickerDialog.show(); 

	}

}
