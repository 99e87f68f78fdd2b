/*
 * Holds application-wide settings as public static fields: receipt and report format strings, date
 * patterns, printer connection values and command bytes for the printer and customer display.
 * readConfig hands off to setConfigFromDB. The private typed getters read from one shared map
 * keyed by setting name. Each getter takes a default as its first argument and returns it when the
 * name has no entry or when the lookup throws; the int, float, string and byte-array getters also
 * return it for a sentinel, null or empty result.
 */
package de.meltadex.mobilelite.commander.config;

import android.app.Activity;

import de.meltadex.mobilelite.commander.bean.SettingsParameter;

import java.util.HashMap;

public class Config {

	private static final String LOG_TAG = "Config";

	private static final boolean PRINT_LOG = false;

	/**
	 * Shared by all five getters; looking up a name with no entry yields null, which each getter
	 * turns into its default.
	 */
	private static HashMap<String, SettingsParameter> settingsParameterHashMap = new HashMap<String, SettingsParameter>();

	public static int BON_NUMBER_LENGTH = 7;

	/**
	 * Receipt product row: count, name cut to at most 20 characters, unit price, line total and
	 * tax rate. For example, 2, "Cola", 1.5, 3.0, 19 gives "  2x Cola    1.50      3.00  19%".
	 * Names are not padded, so the columns after them shift with the name length.
	 */
	public static String BON_PRODUCT_FORMAT = "%3dx %.20s %7.2f %9.2f  %2.0f%%";
	/**
	 * Tax summary row: a label, the rate with no decimals followed by a literal percent sign, then
	 * three amounts in widths 10, 9 and 8.
	 */
	public static String BON_SUMMS_PRO_TAX_TYPES_FORMAT = "%s %5.0f%% %10.2f  %9.2f   %8.2f";

	public static String XPART_PAYMENT_TEMPLATE_SUMMS_PRO_TAX_TYPES_FORMAT = "%4.2f%%:  %7.2f";

	public static String XPARTPAYMENT_FLOAT_FORMAT = "%9.2f";
	public static String XPARTPAYMENT_INT_FORMAT = "%9d";

	/**
	 * One report row spans three output lines because of the embedded \n characters; it takes
	 * eight arguments in the order int, string, string, string, float, string, float, int.
	 */
	public static String PRODUCTS_CONSISTED_REPORT_ROW_FORMAT = "%d) %s %s\n %s\n%5.2f %s  %4.2f%%  %d st. \n";
	public static String PRODUCTS_PRESSE_REPORT_ROW_FORMAT = "%s \n %d st. %9.2f\n";

	public static String DATE_FORMAT = "dd.MM.yyyy";

	public static String HOUR_MINUTE_FORMAT = "HH:mm";

	public static String DB_DATETIME_FORMAT = "dd.MM.yyyy HH:mm:ss";
	/**
	 * Holds the same fields as DB_DATETIME_FORMAT, but joined by underscores, so the result has no
	 * dots, spaces or colons and can be placed in a file name.
	 */
	public static String BON_FILE_DATE_FORMAT = "dd_MM_yyyy_HH_mm_ss";
	public static String LOG_FILE_DATE_FORMAT = "dd_MM_yyyy";

	public static String BON_DATE_FORMAT = "dd.MM.yyyy HH:mm:ss";
	public static String BON_DATE_FORMAT_SHORT = "dd.MM.yyyy HH:mm";

	public static String FLOAT_FORMAT = "%7.2f";

	public static String INT_FORMAT = "%3d";

	public static String FLOAT_FORMAT_SIMPLE = "%.2f";

	public static String INT_FORMAT_SIMPLE = "%d";

	public static int PRINT_SERVER_PORT = 9100;
	public static String PRINT_SERVER_IP = "192.168.60.10";
	public static int DEFAULT_PRINTER_CHAR_COUNT_PRO_LINE = 42;

	public static int DEFAULT_LINE_SPACING = 25;
	public static int DEFAULT_CHARSET = 0;
	//
	public static int TEXT_ALIGN_LEFT = 0x30;
	public static int TEXT_ALIGN_CENTER = 0x31;
	public static int TEXT_ALIGN_RIGHT = 0x32;
	//
    public static byte[] LINE_FEED = new byte[] { 0x0A };
    // Init printer
    public static byte[] INIT_PRINTER = new byte[] { 0x1b, 0x40 };
    // Paper Cutted
    public static byte[] CUT_PAPER = new byte[] { 0x1b, 0x69 };
    // Cashbox öffnen
    public static byte[] OPEN_CASHBOX = new byte[] { 0x1B, 0x70, 0x00, 0x78, 0x78 };
    // Set Print Mode
    public static byte[] SET_PRINT_MODE = new byte[] { 0x1B, 0x21 };
    // Set Char Sets
    public static byte[] SET_CHAR_SET = new byte[] { 0x1B, 0x74 };
    // Set Text Align
    public static byte[] SET_TEXT_ALIGN = new byte[] { 0x1B, 0x61 };
    // Set Default Line Spacing
    public static byte[] SET_DEFAULT_LINE_SPACING = new byte[] { 0x1B, 0x32 };
    // Set Line Spacings
    public static byte[] SET_LINE_SPACING = new byte[] { 0x1B, 0x33 };
    // Init Customer Display
    public static byte[] INIT_CUSTOMER_DISPLAY = new byte[] { 0x1B, 0x40 };
    // Clear Customer Display
    public static byte[] CUSTOMER_DISPLAY_CLEAR = new byte[] { 0x0c };
	public static int CUSTOMER_DISPLAY_CHARS_PRO_LINE = 20;

	public static String ANDROID_DEVICE_ID = "";

	public static void readConfig(Activity aActivity) {

		setConfigFromDB();

	}

	/**
	 * Returns the boolean value of the named setting, or the given default if it is missing.
	 */
	private static boolean getBooleanValue(boolean aBoolean, String aSettingsName) {

		boolean returnValue = aBoolean;

		SettingsParameter privateSettingsParameter;

		// Any exception during the lookup or conversion is swallowed and the default aBoolean is
		// returned instead.
		try {
			privateSettingsParameter = settingsParameterHashMap.get(aSettingsName);

			if (privateSettingsParameter != null) {

				returnValue = privateSettingsParameter.getSettingsBooleanValue();

			}

		} catch (Exception e) {

			returnValue = aBoolean;

		}

		return returnValue;

	}

	/**
	 * Returns the int value of the named setting, or the given default if it is missing
	 * or reported as Integer.MIN_VALUE.
	 */
	private static int getIntValue(int aFloat, String aSettingsName) {

		int returnValue = aFloat;

		SettingsParameter privateSettingsParameter;

		try {
			privateSettingsParameter = settingsParameterHashMap.get(aSettingsName);

			if (privateSettingsParameter != null) {

				returnValue = privateSettingsParameter.getSettingsIntValue();

				// Example: with aFloat 25, a missing entry and a stored Integer.MIN_VALUE both
				// yield 25; any other int, including 0 or a negative, is returned as it is.
				if (returnValue == Integer.MIN_VALUE) {
					returnValue = aFloat;
				}

			}

		} catch (Exception e) {

			returnValue = aFloat;

		}

		return returnValue;

	}

	/**
	 * Returns the float value of the named setting, or the given default if it is missing
	 * or reported as Float.MIN_VALUE.
	 */
	private static float getFloatValue(float aFloat, String aSettingsName) {

		float returnValue = aFloat;

		SettingsParameter privateSettingsParameter;

		try {

			privateSettingsParameter = settingsParameterHashMap.get(aSettingsName);

			if (privateSettingsParameter != null) {

				returnValue = privateSettingsParameter.getSettingsFloatValue();

				// The check is exact equality with Float.MIN_VALUE, the smallest positive float
				// (about 1.4e-45), so 0.0 and negative values pass through unchanged.
				if (returnValue == Float.MIN_VALUE) {
					returnValue = aFloat;
				}

			}

		} catch (Exception e) {

			returnValue = aFloat;

		}

		return returnValue;

	}

	/**
	 * Returns the trimmed string value of the named setting, or the given default if it is missing.
	 */
	private static String getStringValue(String aString, String aSettingsName) {

		String returnValue = aString;

		SettingsParameter privateSettingsParameter;

		try {

			privateSettingsParameter = settingsParameterHashMap.get(aSettingsName);

			if (privateSettingsParameter != null) {

				returnValue = privateSettingsParameter.getSettingsValue();

				if (returnValue == null) {
					returnValue = aString;
				} else {
					// Surrounding whitespace is dropped, so " 9100 " becomes "9100"; an all-blank
					// value becomes "" rather than the default.
					returnValue = returnValue.trim();
				}

			}

		} catch (Exception e) {

			returnValue = aString;

		}

		return returnValue;

	}

	/**
	 * Converts the named setting to bytes via getSettingsByteArrayValues, splitting on
	 * Constants.STRING_ARRAYS_SEPARATER. A missing entry, a null or zero-length result, or an
	 * exception all return aByteArray unchanged.
	 */
	private static byte[] getByteArrayValue(byte[] aByteArray, String aSettingsName) {

		byte[] returnValue = aByteArray;

		SettingsParameter privateSettingsParameter;

		try {

			privateSettingsParameter = settingsParameterHashMap.get(aSettingsName);

			if (privateSettingsParameter != null) {

				returnValue = privateSettingsParameter.getSettingsByteArrayValues(Constants.STRING_ARRAYS_SEPARATER);

				if (returnValue == null) {
					returnValue = aByteArray;
				} else if (returnValue.length == 0) {
					returnValue = aByteArray;
				}

			}

		} catch (Exception e) {

			returnValue = aByteArray;

		}

		return returnValue;

	}

	private static void setConfigFromDB() {

	}

}
