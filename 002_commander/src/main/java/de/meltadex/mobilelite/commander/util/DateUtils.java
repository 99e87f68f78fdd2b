/*
 * Formats, builds and adjusts java.util.Date values and decides whether the trial period is still
 * running. The format helpers return "" for a null date instead of throwing. The trial check
 * compares the current time with a first-start timestamp read through SettingsParameterModul.
 */
package de.meltadex.mobilelite.commander.util;

import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateUtils {

    private static final String LOG_TAG = "DateUtils";
    private static final boolean PRINT_LOG = false;

    public static String getDayString(Date date) {
        if (date == null) {
            return "";
        } else {
            Format formatter = new SimpleDateFormat(Config.DATE_FORMAT);
            java.util.Date oeffnungzeitDate = (java.util.Date) date;
            return formatter.format(oeffnungzeitDate);
        }
    }

    public static String getFormatedString(Date date, String format) {
        if (date == null) return "";
        // A null, empty or whitespace-only pattern also yields "", so "  " gives "" rather than a
        // formatted date.
        if ((format == null) || format.trim().equals("")) return "";

        Format formatter = new SimpleDateFormat(format);
        java.util.Date oeffnungzeitDate = (java.util.Date) date;
        return formatter.format(oeffnungzeitDate);
    }

    public static java.util.Date getStartDayOfDate(Date date) {
        // Works in the default time zone and keeps the input's milliseconds, so 14:23:10.250
        // becomes 00:00:05.250 of the same day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 5);
        Date startDate = new Date(calendar.getTimeInMillis());

        return startDate;
    }

    public static java.util.Date createDate(int day, int month, int year, int hour, int min, int sec) {
        GregorianCalendar gcal = new GregorianCalendar();
        // clear() zeroes every field, including milliseconds, so only the given values count;
        // month is 1-based here, so month 12 reaches Calendar as 11.
        gcal.clear();
        gcal.set(year, month - 1, day, hour, min, sec);
        return gcal.getTime();
    }

    /***
     * - jetzt
     */
    public static java.util.Date getNowDate() {
        return new Date();
    }

    public static long getNowTimeStamp() {
        // Adds the default zone's offset to epoch milliseconds, so a UTC+2 device gets now plus
        // 7,200,000 ms, which is local wall-clock time rather than an epoch instant.
        TimeZone time = java.util.Calendar.getInstance().getTimeZone();
        long renDate = java.util.Calendar.getInstance(TimeZone.getDefault()).getTime().getTime();
        renDate = renDate + time.getOffset(renDate);
        return renDate;
    }

    public static boolean isTrialPeriod() {
        if (Constants.RUN_WITHOUT_LIZENS) {
            return true;
        }
        Date now = new Date();
        long nowTime = now.getTime();

        // A value of 0 or less means no first start is recorded, so the trial counts as running;
        // otherwise the elapsed seconds are compared with TRIAL_DAYS_PERIODE days, e.g. 30 days
        // give a limit of 2,592,000 seconds.
        float firstStartTimeStampl = SettingsParameterModul.getSettingsParameterFloatValueByName("FIRST_START_TIME");
        if ((firstStartTimeStampl > 0)
                && ((nowTime - (long) firstStartTimeStampl) / 1000) > Constants.TRIAL_DAYS_PERIODE * 24 * 60 * 60) {
            return false;
        } else {
            return true;
        }
    }

}
