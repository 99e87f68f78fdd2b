/*
 * Static helpers used across the app: fixed-width cutting and padding, conversion between German
 * umlauts, HTML entities and a template line-end marker, resource lookup with String.format
 * filling, toast alerts that also play an error sound, hex encoding of text, CSV field access and
 * a timestamp in the database format. No method keeps state. Only the alert methods and
 * playErrorSound touch Android UI or media, and the sound needs Constants.APPLICATION_CONTEXT to
 * be set.
 */
package de.meltadex.mobilelite.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

public class StringsUtil {
	
	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = "StringsUtil";
	
	/**
	 * ==========================================================================
	 * cutString
	 * ==========================================================================
	 */
	public static String cutString(String klartext, int anzahlZeichen) {
		// Returns exactly anzahlZeichen characters after trimming: longer text is cut, and shorter
		// text is right-padded with spaces through getCopyString. For example, '  ab ' with 4
		// gives 'ab  ', and with 1 gives 'a'. Null yields an empty string, not a padded one.
		if (klartext == null) {
			return "";
		}
		String retString = "";
		retString = klartext.trim();
		if (retString.length() > anzahlZeichen) {
			retString = retString.substring(0, anzahlZeichen);
		} else if (retString.length() < anzahlZeichen) {
			String fillUpString = " ";
			fillUpString = getCopyString(" ", anzahlZeichen
					- retString.length());
			retString = retString + fillUpString;
		}
		return retString;
	}

	/**
	 * ==========================================================================
	 * replaceUmlauts
	 * ==========================================================================
	 */
	public static String replaceUmlauts(String s) {
		// Folds umlauts and eszett into ASCII digraphs, both as raw characters and as HTML
		// entities, so ä and &auml; both become ae; null yields an empty string.
		if (s == null) {
			return "";
		}
		String retString = s;
		retString = retString.replace("\u00e4", "ae");
		retString = retString.replace("\u00c4", "Ae");
		retString = retString.replace("\u00f6", "oe");
		retString = retString.replace("\u00d6", "Oe");
		retString = retString.replace("\u00fc", "ue");
		retString = retString.replace("\u00dc", "Ue");
		retString = retString.replace("\u00df", "ss");
		retString = retString.replace("&auml;", "ae");
		retString = retString.replace("&Auml;", "Ae");
		retString = retString.replace("&ouml;", "oe");
		retString = retString.replace("&Ouml;", "Oe");
		retString = retString.replace("&uuml;", "ue");
		retString = retString.replace("&Uuml;", "Ue");
		retString = retString.replace("&szlig;", "ss");
		return retString;
	}

	/**
	 * ==========================================================================
	 * replaceSpicialChars
	 * ==========================================================================
	 */
	public static String replaceSpicialChars(String s) {
		// Turns entity forms back into umlaut characters and expands Constants.TEMPLATE_LINE_END
		// into the platform line separator. setSpicialChars does the reverse mapping, so text
		// stored in entity form can pass through both.
		if (s == null) {
			return "";
		}
		String retString = s;
		retString = retString.replace("&auml;", "\u00e4");
		retString = retString.replace("&Auml;", "\u00c4");
		retString = retString.replace("&ouml;", "\u00f6");
		retString = retString.replace("&Ouml;", "\u00d6");
		retString = retString.replace("&uuml;", "\u00fc");
		retString = retString.replace("&Uuml;", "\u00dc");
		retString = retString.replace("&szlig;", "\u00df");
		retString = retString.replace(Constants.TEMPLATE_LINE_END, System.getProperty("line.separator"));
		return retString;
	}

	/**
	 * ==========================================================================
	 * setSpicialChars
	 * ==========================================================================
	 */
	public static String setSpicialChars(String s) {
		if (s == null) {
			return "";
		}
		String retString = s;
		retString = retString.replace("\u00e4", "&auml;");
		retString = retString.replace("\u00c4", "&Auml;");
		retString = retString.replace("\u00f6", "&ouml;");
		retString = retString.replace("\u00d6", "&Ouml;");
		retString = retString.replace("\u00fc", "&uuml;");
		retString = retString.replace("\u00dc", "&Uuml;");
		retString = retString.replace("\u00df", "&szlig;");
		retString = retString.replace(System.getProperty("line.separator"), Constants.TEMPLATE_LINE_END);
		return retString;
	}

	/**
	 * ==========================================================================
	 * setXMLSpicialChars
	 * ==========================================================================
	 */
	public static String setXMLSpicialChars(String s) {
		// Replaces every ampersand with %amp; and expands the template line-end marker; the
		// argument must not be null.
		String retString = s;
		retString = retString.replace("&", "%amp;");
		retString = retString.replace(Constants.TEMPLATE_LINE_END, System.getProperty("line.separator"));
		return retString;
	}


	/**
	 * Only values shorter than Constants.MIN_STRING_COLOR_LENGTH are rebuilt: trimmed, every '#'
	 * removed, then one '#' put in front. So ' ff00', if under that limit, becomes '#ff00'; longer
	 * values and null come back unchanged.
	 */
	public static String getNormirtColorString(String color) {
		if (color != null && color.length() < Constants.MIN_STRING_COLOR_LENGTH) {
			String colorTrim = color.trim();
			color = "#" + colorTrim.replace("#", "");
		}
		return color;
	}

	/**
	 * ==========================================================================
	 * format %s...
	 * ==========================================================================
	 */
	public static String getFormatedString(Activity activity, int stringId, String[] strings) {
		// Fills the placeholders of a string resource from strings, which must hold no more than
		// five entries. Slots left unfilled stay null, and if the format asks for them,
		// String.format prints them as null.
		String text = "";
		int maxFormatStringValues = 5;
		String formatStringValue[] = new String[maxFormatStringValues];
		for (int i = 0; i < strings.length; i++) {
			formatStringValue[i] = strings[i];
		}
		text = getStringFromResource(activity, stringId);
		text = formatString(text, formatStringValue[0], formatStringValue[1],
				formatStringValue[2], formatStringValue[3], formatStringValue[4]);
		return text;
	}

	/**
	 * ==========================================================================
	 * format(String,...)
	 * ==========================================================================
	 */
	public static String formatString(String format, Object... formatArgs) {
		// Any formatting exception, such as a missing argument or a null format, is swallowed and
		// yields an empty string.
		String text = "";
		try {
			text = String.format(format, formatArgs);
		} catch (Exception e) {
		}
		return text;
	}

	public static String getCopyString(String copyString, int count) {
		// Concatenates copyString count times, so ('-', 3) gives '---'; a count of zero or less
		// gives an empty string.
		if (copyString == null) {
			return null;
		}
		String retString = "";
		for (int i = 0; i < count; i++) {
			retString = retString + copyString;
		}
		return retString;
	}

	/**
	 * ==========================================================================
	 * getStringFromResource
	 * ==========================================================================
	 */

	public static String getStringFromResource(Activity activity, int stringId) {
		String resultString = activity.getResources().getString(stringId);
		return resultString;
	}

	public static String getStringFromResource(Context context, int stringId) {
		String resultString = context.getResources().getString(stringId);
		return resultString;
	}

	/**
	 * ==========================================================================
	 * showAlertMessage
	 * ==========================================================================
	 */
	public static void showAlertMessage(Context context, String message) {
		// The cast selects the path. Because the argument's static type becomes Activity, the call
		// binds to the Activity overload rather than recursing. Any other Context, or any failure
		// inside that overload, lands in the catch branch, which shows a plain grey TextView toast
		// with red text.
		try {
			showAlertMessage((Activity)context,message);
		}catch(Exception e) {
			Toast toast = new Toast(context);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 120);
			TextView textView = new TextView(context);
			textView.setText(message);
			textView.setTextSize(Constants.MESSAGE_TEXT_SIZE);
			textView.setBackgroundColor(Color.DKGRAY);
			textView.setTextColor(Color.RED);
			toast.setView(textView);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();
			playErrorSound();
		}
	}

	public static void showAlertMessageFromResource(Context context,
			int msgStringResourceId) {
		showAlertMessage(context, context.getResources().getString(
				msgStringResourceId));
	}

	public static void showAlertMessage(Activity activity, String message) {
		// The Toast uses the application context while the custom R.layout.toast is inflated
		// through the Activity's own inflater.
		Toast toast = new Toast(activity.getApplicationContext());
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 120);
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast, (ViewGroup) activity
				.findViewById(R.id.toastLayoutContainer));
		TextView text = (TextView) layout
				.findViewById(R.id.toastLayoutContainer_messageText);
		text.setText(message);
		text.setText(message);
		text.setTextSize(Constants.MESSAGE_TEXT_SIZE);
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
		playErrorSound();
	}

	public static void showAlertMessageFromResource(Activity activity,
			int msgStringResourceId) {
		String message = StringsUtil.getStringFromResource(activity,
				msgStringResourceId);
		showAlertMessage(activity, message);
	}

	/**
	 * ==========================================================================
	 * getIndexOfString
	 * ==========================================================================
	 */
	public static int getIndexOfString(String[] data, String searchText) {
		// Returns the index of the first element equal to searchText once both are trimmed, so
		// {'a', ' b '} with 'b' gives 1. Null inputs or no match give Constants.NO_FIND_INDEX;
		// elements must not be null.
		int retValue = Constants.NO_FIND_INDEX;
		if (searchText == null || data == null) {
			return retValue;
		}
		String searchTextTrim = searchText.trim();
		for (int i = 0; i < data.length; i++) {
			String dataTrim = data[i].trim();
			if (dataTrim.equals(searchTextTrim)) {
				retValue = i;
				break;
			}
		}
		return retValue;
	}
	
	/**
	 * ==========================================================================
	 * getNumbersStringArray
	 * ==========================================================================
	 */
	public static String[] getNumbersStringArray(int start, int end) {
		// Builds the inclusive range as decimal strings, so (3, 5) gives {'3','4','5'}; end equal
		// to start minus one gives an empty array.
		int cnt = end - start + 1;
		String[] retValue = new String[cnt];
		for (int i = 0; i < cnt; i++) {
			String number = Integer.valueOf(start + i) + "";
			retValue[i] = number;
		}
		return retValue;
	}

/**
	 * ==========================================================================
	 * getFormatedTimeNowString
	 * ==========================================================================
	 */
	public static String getFormatedTimeNowString() {
		// Formats the current moment with Config.DB_DATETIME_FORMAT, using the default time zone
		// and locale, with a new SimpleDateFormat on every call.
		GregorianCalendar gregorianCalendar = new GregorianCalendar();
		SimpleDateFormat simpleDateFormat;
		simpleDateFormat = new SimpleDateFormat(Config.DB_DATETIME_FORMAT);
		String formatedDateNowString = simpleDateFormat.
				format(gregorianCalendar.getTime());
		return formatedDateNowString;
	}
	
	public static void playErrorSound() {
		// MediaPlayer.create returns null when the sound cannot be loaded; the next call then
		// throws, and the catch ends the method silently. On success, the listener releases the
		// player once playback finishes, so each call frees its own player.
		try {
			MediaPlayer player = MediaPlayer.create(Constants.APPLICATION_CONTEXT, R.raw.error_sound);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.start();
		} catch (Exception e) {
		}
	}
	
	public static String convertStringToHex(String str){

		   // Writes each char code as unpadded hex, so 'Hi' gives '4869'. Only chars from 0x10 to
		   // 0xFF produce exactly two digits, which convertHexToString needs in order to read the
		   // result back.
		   char[] chars = str.toCharArray();

		   StringBuffer hex = new StringBuffer();
		   for(int i = 0; i < chars.length; i++){
		       hex.append(Integer.toHexString((int)chars[i]));
		   }

		   return hex.toString();
		}

	
	public static String convertHexToString(String hex){

		   // Reads two hex digits at a time as one char, so '4869' gives 'Hi'. An odd trailing
		   // digit is ignored, and a non-hex pair throws NumberFormatException.
		   StringBuilder sb = new StringBuilder();
		   StringBuilder temp = new StringBuilder();

		   //49204c6f7665204a617661 split into two characters 49, 20, 4c...
		   for( int i=0; i<hex.length()-1; i+=2 ){

		      //grab the hex in pairs
		      String output = hex.substring(i, (i + 2));
		      //convert hex to decimal
		      int decimal = Integer.parseInt(output, 16);
		      //convert the decimal to character
		      sb.append((char)decimal);

		      temp.append(decimal);
		   }

		   return sb.toString();
		}


	public static String getCSVField(String zeile, String sep, int index) {
		// sep is a regular expression, so '|' or '.' must be escaped. For example, ('a;b;c', ';',
		// 1) gives 'b'. A null line, or an index past the fields (trailing empty fields are
		// dropped by split), gives an empty string.
		String retValue = "";
		try {
			String[] zeileSplit = zeile.split(sep);
			retValue = zeileSplit[index];
		} catch (Exception e) {
		}
		return retValue;
	}
	
}
