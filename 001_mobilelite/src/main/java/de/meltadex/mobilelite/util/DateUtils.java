/*
 * Date helpers for formatting, building dates, local timestamps and remaining licence days.
 * getLizenzTrialExpireDays reads the first start time and an optional licence expiry time from
 * SettingsParameterModul and measures both against the current time.
 */
package de.meltadex.mobilelite.util;

import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.modul.SettingsParameterModul;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateUtils {
	private static final String LOG_TAG = "DateUtils";
	private final static boolean PRINT_LOG = false;

	/**
	 * Unlike getFormatedString, it has no null check.
	 */
	public static String getDayString(Date date) {
		SimpleDateFormat dateFormater = new SimpleDateFormat(Config.DATE_FORMAT);
		String dayString = "";

		dayString = dateFormater.format(date);

		return dayString;
	}

	public static String getFormatedString(Date date, String format) {
		String dateAsString = "";
		if (date == null || format == null || format.trim().equals("")) {
			return dateAsString;
		} else {
			SimpleDateFormat dateFormater = new SimpleDateFormat(format);
			dateAsString = dateFormater.format(date);
			return dateAsString;
		}
	}

	/**
	 * month is 1-based and converted to Calendar's 0-based month. clear() first zeroes the
	 * milliseconds.
	 */
	public static Date createDate(int day, int month, int year, int hours, int minutes, int seconds) {
		GregorianCalendar gr = new GregorianCalendar();

		gr.clear();
		gr.set(year, month - 1, day, hours, minutes, seconds);

		return gr.getTime();
	}

	public static Date getNowDate() {
		return new Date();
	}

	/**
	 * Epoch milliseconds plus the default zone's offset at that moment, which gives local
	 * wall-clock time counted as if it were UTC.
	 */
	public static long getNowTimeStamp() {
		TimeZone tz = Calendar.getInstance().getTimeZone();
		Calendar aCal = Calendar.getInstance(TimeZone.getDefault());
		long dateAsLong = aCal.getTime().getTime();
		return dateAsLong + tz.getOffset(dateAsLong);
	}

	public static int getLizenzTrialExpireDays() {
		Date now = new Date();
		long nowTimeStamp = now.getTime();
		System.out.println("now " + nowTimeStamp);
		double diffrentDays = 0;

		long firstStartTimeStamp = SettingsParameterModul
				.getSettingsParameterLongValueByName("FIRST_START_TIME");
		// ganze Tage seit dem ersten Start
		double trialExpireDays = (nowTimeStamp - firstStartTimeStamp) / 86400000L;
		trialExpireDays = Constants.TRIAL_PERIOD - trialExpireDays;
		if (!SettingsParameterModul.isSettingsParameterByName("TIME_LIZENZ_EXPIRE_DATE"))
			return (int) trialExpireDays;
		long lizenzExpireTime = SettingsParameterModul.getSettingsParameterLongValueByName("TIME_LIZENZ_EXPIRE_DATE");
		diffrentDays = lizenzExpireTime - nowTimeStamp;
		diffrentDays = diffrentDays / 86400000L;
		// The licence days here keep their fraction. The larger count wins, and the int cast
		// truncates toward zero, so 3.7 becomes 3 and -0.5 becomes 0.
		trialExpireDays = trialExpireDays > diffrentDays ? trialExpireDays : diffrentDays;
		return (int) trialExpireDays;
	}
}
