/*
 * Converts strings to numbers and dates, returning 0, false or null instead of throwing on bad
 * input, and rounds numbers half up to a given number of decimal places.
 */
package de.meltadex.mobilelite.commander.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Parser for differend purposes.
 */
public class ParserUtils {

    private static final String LOG_TAG = "ParserUtils";
    private static final boolean PRINT_LOG = false;

    public static float getFloatFromString(String value) {
        float faktor = 0f;
        try {
            // A comma is taken as the decimal separator, so "3,5" gives 3.5f; null, empty or
            // non-numeric text gives 0.
            faktor = Float.parseFloat(value.replace(",", "."));
        } catch (Exception exp) {

        }
        return faktor;
    }

    public static boolean isFloatString(String value) {
        boolean result = false;
        try {
            // Same conversion as getFloatFromString; true only when that conversion would succeed.
            Float.parseFloat(value.replace(",", "."));
            result = true;
        } catch (Exception exp) {

        }
        return result;
    }

    public static int getIntFromString(String value) {
        int result = 0;
        try {
            // No trimming or comma handling: " 5", "5,0" and any value beyond int range all give
            // 0.
            result = Integer.parseInt(value);
        } catch (Exception exp) {

        }
        return result;
    }

    public static long getLongFromString(String value) {
        long result = 0;
        try {
            result = Long.parseLong(value);
        } catch (Exception exp) {

        }
        return result;
    }

    public static byte getByteFromString(String value) {
        byte result = 0;
        try {
            // Values outside -128..127, such as "200", give 0.
            result = Byte.parseByte(value);
        } catch (Exception exp) {

        }
        return result;
    }

    /**
     * Check if string contains integer.
     */
    public static boolean isIntString(String text) {
        boolean result = false;
        try {
            // The comma becomes a dot, so "1,0" turns into "1.0" and gives false; only plain
            // integers such as "12" or "-3" pass.
            Integer.parseInt(text.replace(",", "."));
            result = true;
        } catch (Exception exp) {

        }
        return result;
    }

    /**
     * Round float with predefined type round type.
     *
     * @param number - number to round
     * @param scale  - number of signs after comma
     * @return rounded value
     */
    public static float roundFloat(float number, int scale) {
        // The decimal string form of the value is used, so 0.125 and 2.675 round half up to 0.13
        // and 2.68.
        float result = new BigDecimal(Float.toString(number)).setScale(scale, RoundingMode.HALF_UP).floatValue();
        return result;
    }

    public static double roundDouble(double number, int scale) {
        // valueOf goes through the double's decimal string, so 2.675 at scale 2 gives 2.68.
        double result = BigDecimal.valueOf(number).setScale(scale, RoundingMode.HALF_UP).doubleValue();
        return result;
    }

    public static Calendar parseDateFromString(String dateString, String dateFormatString) {
        Calendar result = new GregorianCalendar();
        try {
            // An invalid pattern or unparseable text gives null; otherwise the calendar holds the
            // parsed instant.
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormatString);
            result.setTime(formatter.parse(dateString));
        } catch (Exception ex) {
            return null;
        }
        return result;
    }

}
