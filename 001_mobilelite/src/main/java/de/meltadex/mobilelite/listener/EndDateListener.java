/*
 * Receives the date picked as the end of a search range and writes it into the search activity's
 * endDate field as day.month.year.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import de.meltadex.mobilelite.SearchBonActivity;

@SuppressLint("NewApi")
public class EndDateListener implements DatePickerDialog.OnDateSetListener  {

	private final static String LOG_TAG = "EndDateListener";

	private final static boolean PRINT_LOG = false;
	
	public SearchBonActivity activity;
	
	
	public EndDateListener(SearchBonActivity activity) {
		
		this.activity = activity;
		
	}

	
	@Override
	  public void onDateSet(DatePicker view, int year, int month, int day) {

		// DatePicker months start at 0, hence the +1. There is no zero padding, so day 5 with
		// month index 2 gives "5.3." followed by the year.
		activity.endDate.setText( day+"."+(month+1)+"."+year );
		
	}

}
