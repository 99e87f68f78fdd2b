/*
 * Receives the day chosen in the end-date picker, stores it on the activity as the end of the
 * report range, and asks the activity to refresh its start and end display.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import de.meltadex.mobilelite.commander.ReportsManagerActivity;

import java.util.Calendar;
import java.util.Date;

@SuppressLint("NewApi")
public class ReportsManagerActivity_EndDateListener implements
        DatePickerDialog.OnDateSetListener {

    private static final String LOG_TAG = "EndDateListener";

    private static final boolean PRINT_LOG = false;

    public ReportsManagerActivity activity;

    public ReportsManagerActivity_EndDateListener(
            ReportsManagerActivity reportsManagerActivity) {
        this.activity = reportsManagerActivity;
    }

    /**
     * Sets the end of the report range to the picked day at 23:59. monthOfYear is zero-based, as
     * Calendar expects. Seconds and milliseconds are set to their last values, i.e.
     * 23:59:59.999.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {

        // getInstance() starts from now in the default time zone, and the three date fields are
        // then overwritten. For example, monthOfYear 11 with dayOfMonth 31 gives the last day of
        // December.
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.set(Calendar.YEAR, year);
        selectedCalendar.set(Calendar.MONTH, monthOfYear);
        selectedCalendar.set(Calendar.DATE, dayOfMonth);

        selectedCalendar.set(Calendar.HOUR_OF_DAY, 23);
        selectedCalendar.set(Calendar.MINUTE, 59);
        selectedCalendar.set(Calendar.SECOND, 59);
        selectedCalendar.set(Calendar.MILLISECOND, 999);

        // The stored instant is taken from the calendar's milliseconds, so it includes the
        // 23:59:59.999 time set above.
        activity.endDateObject = new Date(selectedCalendar.getTimeInMillis());
        activity.setStartEndDateView();

    }
}
