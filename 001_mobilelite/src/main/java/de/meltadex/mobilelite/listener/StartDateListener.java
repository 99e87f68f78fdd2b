/*
 * Writes the date picked in the start-date picker into the search screen's start field as
 * day.month.year, adding one to the zero-based month with no zero padding (day 5, month index 2
 * gives "5.3." followed by the year). The date search later parses this text with
 * Config.DATE_FORMAT.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import de.meltadex.mobilelite.SearchBonActivity;

@SuppressLint("NewApi")
public class StartDateListener implements DatePickerDialog.OnDateSetListener { 
	
	private static final String                        LOG_TAG="StartDatePickerListener";
	
	private static final boolean                        PRINT_LOG = false;  

    
	public SearchBonActivity activity;
	
	public StartDateListener(SearchBonActivity searchBonActivity) {
		this.activity=searchBonActivity;
	}

	@Override
	public void onDateSet(DatePicker startDatePicker, int year, int month, int day) {
		String date=day+"."+(month+1) +"."+year;
        activity.startDate.setText(date);   
	}
	
}
