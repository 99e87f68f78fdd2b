/*
 * Lenient conversions of strings to numbers and dates, plus half-up decimal rounding. Parse
 * failures, including null input, are caught and turned into a default of zero, false or null, so
 * callers never see an exception.
 */
package de.meltadex.mobilelite.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class ParserUtils {

	private final static String LOG_TAG = "ParserUtils";
	private final static boolean PRINT_LOG = false;

	/**
	 * Accepts a comma as the decimal separator, so "3,5" gives 3.5. Null, or text that does not
	 * parse, gives 0.
	 */
	public static float getFloatFromString(String source) {
		float floatValue = 0f;
		try {
			floatValue = Float.parseFloat(source.replace(",", "."));
		} catch (Exception e) {

		}
		return floatValue;
	}

	public static boolean isFloatString(String source) {
		boolean flag = false;
		try {
			float floatValue = Float.parseFloat(source.replace(",", "."));
			flag = true;
		} catch (Exception e) {

		}
		return flag;
	}

	/**
	 * No comma handling or trimming: "12 " fails to parse and gives 0.
	 */
	public static int getIntFromString(String source) {
		int intValue = 0;
		try {
			intValue = Integer.parseInt(source);
		} catch (Exception e) {

		}
		return intValue;
	}

	public static long getLongFromString(String source) {
		long longValue = 0l;
		try {
			longValue = Long.parseLong(source);
		} catch (Exception e) {

		}
		return longValue;
	}

	/**
	 * The narrowing cast keeps only the low 8 bits, so "300" gives 44 and "200" gives -56.
	 */
	public static byte getByteFromString(String source) {
		byte byteValue = 0x00;
		try {
			int byteInt = Integer.parseInt(source);
			byteValue = (byte) byteInt;
		} catch (Exception e) {

		}
		return byteValue;
	}

	public static boolean isIntString(String source) {
		boolean flag = false;
		try {
			// The comma becomes a dot, which Integer.parseInt also rejects, so "1,5" gives false.
			int intValue = Integer.parseInt(source.replace(",", "."));
			flag = true;
		} catch (Exception e) {

		}
		return flag;
	}

	public static float roundFloat(float value, int scale) {
		// The decimal string form of the value is used, so 2.675 rounds half up to 2.68.
		BigDecimal bigDecimal = new BigDecimal(Float.toString(value));
		bigDecimal = bigDecimal.setScale(scale, RoundingMode.HALF_UP);
		return bigDecimal.floatValue();
	}

	public static double roundDouble(double value, int scale) {
		// valueOf goes through Double.toString, so 1.005 rounds to 1.01 instead of the 1.00 its
		// binary value would give.
		BigDecimal bigDecimal = BigDecimal.valueOf(value);
		bigDecimal = bigDecimal.setScale(scale, RoundingMode.HALF_UP);
		return bigDecimal.doubleValue();
	}

	/**
	 * Returns null on any failure. SimpleDateFormat is lenient by default, so out-of-range fields
	 * roll over instead of failing.
	 */
	public static Calendar parseDateFromString(String dateCalendarString,
			String dateCalendarFormat) {
		Calendar calendar = new GregorianCalendar();
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					dateCalendarFormat);
			calendar.setTime(simpleDateFormat.parse(dateCalendarString));
		}

		catch (Exception exception) {
			calendar = null;
		}
		return calendar;
	}

}
