/*
 * Static helpers for the commander app that pad, cut, search and convert strings, swap German
 * umlauts for plain spellings or HTML entity codes, format resource strings, and show error
 * messages as toasts. The message methods share one flow: build a toast near the top of the screen
 * from either an inflated layout or a plain TextView, show it for a long time, and then play a
 * short error sound through playErrorSound. The code that plays sound and builds toasts outside an
 * Activity relies on Constants.APPLICATION_CONTEXT being set before it is called.
 */
package de.meltadex.mobilelite.commander.util;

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

import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

public class StringsUtil {
	
	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = "StringsUtil";
	
	
	/**
	 * Returns the trimmed text forced to exactly aMaxlength characters: longer text is cut and
	 * shorter text is padded on the right with spaces, so "  ab " with 4 gives "ab  ". A null
	 * input gives "" rather than a padded string.
	 */
	public static String cutString(String aString, int aMaxlength) {
		if (aString == null)
			return "";
		String lString = aString.trim();
		if (lString.length() > aMaxlength)
			lString = lString.substring(0, aMaxlength); 
		else if (lString.length() < aMaxlength) {
			// getCopyString builds the padding by repeating a single space for the missing count.
			lString = lString + StringsUtil.getCopyString(" ", aMaxlength - lString.length());
		}
		return lString;
	}

	/***************************************************************************
	 * liefert den Substring bis zum rightString 
	 ***************************************************************************/	
	public static String leftSubStringToRightString(String aText, String aRightString) {
		// Starts with the whole text, so the text comes back unchanged when it or aRightString is
		// null, or when the search finds nothing.
		String lResult = aText;
		if (aText != null && aRightString != null) {
	        try {
	        	int lFindIndex = aText.indexOf(aRightString);
	            // indexOf's result is compared with Constants.NO_FIND_INDEX; any other index cuts
	            // the text just before the first match, so ("key=value", "=") gives "key".
	            if (lFindIndex != Constants.NO_FIND_INDEX) {
	                lResult = aText.substring(0, lFindIndex);
	            }            
	        } catch (Exception ex) {
	        }
	    }
	    return lResult;
	}

	
	/** ---------------------------------------------------------------------------------------
	 * Ersetzt im übergebenen Text alle Umlaute: "ä" -> "ae", "ö" -> "oe", "ü" -> "ue" usw.
	 * 
	 * @param sText Text, in dem die Umlaute gesucht
	 * @return resultierender Text, in dem alle Umlaute ersetzt sind
	 * ---------------------------------------------------------------------------------------*/
	public static String replaceUmlauts(String sText) {
    	// sText must not be null, because replace is called on it straight away; the same holds
    	// for the three replace methods below.
    	String sTempText = sText;
    	sTempText = sTempText.replace("\u00e4", "ae").replace("\u00c4", "Ae");
    	sTempText = sTempText.replace("\u00f6", "oe").replace("\u00d6", "Oe");
    	sTempText = sTempText.replace("\u00fc", "ue").replace("\u00dc", "Ue");
    	sTempText = sTempText.replace("\u00df", "ss");
    	// Entities for capitals become all capitals ("&Auml;" gives "AE"), while the literal
    	// capital "Ä" above gives "Ae".
    	sTempText = sTempText.replace("&auml;", "ae").replace("&Auml;", "AE");
    	sTempText = sTempText.replace("&ouml;", "oe").replace("&Ouml;", "OE");
    	sTempText = sTempText.replace("&uuml;", "ue").replace("&Uuml;", "UE");
    	sTempText = sTempText.replace("&szlig;", "ss");
    	return sTempText;
    }

	
	/** ---------------------------------------------------------------------------------------
	 * Ersetzt im übergebenen Text alle Spezialzeichen: "&auml;" -> "ä" usw.
	 * 
	 * @param sText Text, in dem die Spezialzeichen gesucht
	 * @return resultierender Text, in dem alle Spezialzeichen gesetzt sind
	 * ---------------------------------------------------------------------------------------*/
	public static String replaceSpicialChars(String sText) {
    	// Reverses setSpicialChars: entity codes become umlauts again, and the template line-end
    	// marker becomes the platform line separator.
    	String sTempText = sText;
    	sTempText = sTempText.replace("&auml;", "ä").replace("&Auml;", "Ä");
    	sTempText = sTempText.replace("&ouml;", "ö").replace("&Ouml;", "Ö");
    	sTempText = sTempText.replace("&uuml;", "ü").replace("&Uuml;", "Ü");
    	sTempText = sTempText.replace("&szlig;", "ß");
    	sTempText = sTempText.replace(Constants.TEMPLATE_LINE_END, System.getProperty("line.separator"));
    	return sTempText;
    }

	
	/** ---------------------------------------------------------------------------------------
	 * Setzt im übergebenen Text alle Spezialzeichen durch html-codes: "ä" -> "&auml;" usw.
	 * 
	 * @param sText Text, in dem die Spezialzeichen gesucht
	 * @return resultierender Text, in dem alle Spezialzeichen durch Codes ersetzt sind
	 * ---------------------------------------------------------------------------------------*/
	public static String setSpicialChars(String sText) {
    	// Runs in the opposite direction to replaceSpicialChars, so a text passed through both
    	// comes back the same unless it already held entity codes or line-end markers.
    	String sTempText = sText;
    	sTempText = sTempText.replace("ä", "&auml;").replace("Ä", "&Auml;");
    	sTempText = sTempText.replace("ö", "&ouml;").replace("Ö", "&Ouml;");
    	sTempText = sTempText.replace("ü", "&uuml;").replace("Ü", "&Uuml;");
    	sTempText = sTempText.replace("ß", "&szlig;");
    	sTempText = sTempText.replace(System.getProperty("line.separator"), Constants.TEMPLATE_LINE_END);
    	return sTempText;
    }    

	
	/** ---------------------------------------------------------------------------------------
	 * Ersetzt im übergebenen Text alle "&" durch "%amp;".
	 * 
	 * @param sText XML-Text, in dem die Spezialzeichen gesucht werden
	 * @return resultierender Text, in dem alle "&" ersetzt sind
	 * ---------------------------------------------------------------------------------------*/
	public static String setXMLSpicialChars(String sText) {
    	// Every "&" is replaced, including one that already starts an entity, so "&auml;" becomes
    	// "%amp;auml;".
    	String StempText = sText;
    	StempText = StempText.replace("&", "%amp;");
    	return StempText;    	
    }
	
	
	public static String getNormirtColorString(String aColor) { 
		// Only values shorter than Constants.MIN_STRING_COLOR_LENGTH are changed: they are
		// trimmed, all '#' characters are removed and one '#' is put at the front. A null value
		// comes back as null.
		if (aColor != null && aColor.length() < Constants.MIN_STRING_COLOR_LENGTH) {
			aColor = "#" + aColor.trim().replace("#", "");
		}
		return aColor;
		
	}
	

	public static String getFormatedString(Activity aContext, int aResourceID, String[] aParams) {
        // Holds exactly five format arguments; aParams may have at most five entries, or arraycopy
        // throws, and any slot that is not filled stays null.
        String[] lFixLengthParams = new String[5];  
        System.arraycopy( aParams, 0, lFixLengthParams, 0, aParams.length );
        String aFormatString = aContext.getResources().getString(aResourceID);
        return StringsUtil.formatString(aFormatString, 
                								lFixLengthParams[0],
                								lFixLengthParams[1],
                								lFixLengthParams[2],
                								lFixLengthParams[3],
                								lFixLengthParams[4]);
	}
	
	
	public static String formatString(String aFormat, Object ... aParameter) {
		String lString = "";
		try {
			// Any formatting failure, such as a null or malformed pattern or arguments that do not
			// fit it, is swallowed, and the caller gets "" instead.
			lString = String.format(aFormat, aParameter);
		} catch (Exception ex) { 
		}
		return lString;
	}

	
	public static String getCopyString(String aString, int aCopyAnzahl) {
		if (aString == null)
			return null;
		String lCopyString = "";
		// A count of zero or less skips the loop and gives "", while ("ab", 3) gives "ababab".
		for (int i = 0; i < aCopyAnzahl; i++) {
            lCopyString = lCopyString + aString;
        }
        return lCopyString;
	}	
	
	public static String getStringFromResource(Activity aContext, int InputStringId) {
		return aContext.getResources().getString(InputStringId);
	}
    
	public static String getStringFromResource(Context aContext, int InputStringId) {
		return aContext.getResources().getString(InputStringId);
	}
	
	public static void showAlertMessage(Context aContext, 			
			   							String aAlertMessage) {
		try {
			// The cast throws when the context is not an Activity. Any exception from the Activity
			// overload is caught as well, so both cases fall back to the plain TextView toast
			// below.
			Activity lActivity = (Activity) aContext;
			showAlertMessage(lActivity, aAlertMessage);
		} catch (Exception e) {
			// kein Activity-Context: einfache TextView als Toast anzeigen
			Toast lAlertMessageToast = new Toast(aContext);
			// Shows the toast at the top, centred, 120 pixels down, the same as the other message
			// methods.
			lAlertMessageToast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 120);
			TextView lMessageTextView = new TextView(aContext);
			lMessageTextView.setText(aAlertMessage);
			lMessageTextView.setTextSize(Constants.MESSAGE_TEXT_SIZE);
			lMessageTextView.setBackgroundColor(Color.DKGRAY);
			lMessageTextView.setTextColor(Color.RED);
			lAlertMessageToast.setView(lMessageTextView);
			lAlertMessageToast.setDuration(Toast.LENGTH_LONG);
			lAlertMessageToast.show();			
			StringsUtil.playErrorSound();
		}	
	}
	
	
	public static void showAlertMessageFromResource(Context aContext, 			
		 			                                int AlertMessageStringId) {
		String lAlertMessageString = aContext.getResources().getString(AlertMessageStringId);
		showAlertMessage(aContext, lAlertMessageString); 	   							
	}    
	
	
	public static void showAlertMessage(Activity aActivity,
										String aAlertMessage) {
		// The Activity needs a toastLayoutContainer view and its message TextView, because both
		// IDs are looked up to fill the inflated toast layout.
		Toast toast = new Toast(aActivity.getApplicationContext());
		toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 120);
		LayoutInflater lLayoutInflater = aActivity.getLayoutInflater();		
		View lLayout = lLayoutInflater.inflate(R.layout.toast, (ViewGroup)aActivity.findViewById(R.id.toastLayoutContainer));
		TextView lMessageTextView = (TextView) lLayout.findViewById(R.id.toastLayoutContainer_messageText);
		lMessageTextView.setText(aAlertMessage);
		lMessageTextView.setText(aAlertMessage);
		lMessageTextView.setTextSize(Constants.MESSAGE_TEXT_SIZE);
		toast.setView(lLayout);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
		StringsUtil.playErrorSound();
	}		
	
	
	public static int getIndexOfString(String[] aStringArray, String aSearchString) {
		int lIndexStringFound = Constants.NO_FIND_INDEX;
		if (aSearchString == null ||
			aStringArray == null) {
			return lIndexStringFound;
		}
		String lSearchString = aSearchString.trim();
		for (int i = 0; i < aStringArray.length; i++) {
			// Both the array element and the search text are trimmed before comparison, so " b"
			// matches "b "; the first match wins, and any null element throws.
			String lString = aStringArray[i].trim();						
			if (lString.equals(lSearchString)) {
				return i;
			}
		}
		return lIndexStringFound;
	}
	
	
	public static String[] getNumbersStringArray(int aMinValue, int aMaxValue) {
		// The range is inclusive, so (3, 5) gives size 3 and {"3", "4", "5"}; a maximum one below
		// the minimum gives an empty array, and a lower maximum makes the size negative, so
		// creating the array throws.
		int lSize = aMaxValue - aMinValue + 1;
        String[] lStringArray = new String[lSize];
		for (int i = 0; i < lSize; i++) {
			lStringArray[i] = ""
                    + (aMinValue + i);
        }
		return lStringArray;
	}
	
	
	public static String getFormatedTimeNowString() {
		GregorianCalendar lCalendarNow = new GregorianCalendar();
		// Uses the database date-time pattern from Config with the default time zone and locale of
		// the device.
		SimpleDateFormat lDateFormat = new SimpleDateFormat(Config.DB_DATETIME_FORMAT);
		String lTimeString = lDateFormat.format(lCalendarNow.getTime());
		return lTimeString;
	}

	
	public static void showMessageInThread(Activity aContext, final String message) {
		if (aContext == null)
			return;
		// The toast is built and shown on the UI thread, so this method can be called from a
		// worker thread; with no Activity it does nothing.
		aContext.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {											        	
	        	// The toast uses the application context rather than the given Activity, and
	        	// unlike showAlertMessage it plays no error sound.
	        	Toast toast = new Toast(Constants.APPLICATION_CONTEXT);
				toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 120);
				toast.setDuration(Toast.LENGTH_LONG);
				TextView lMessageTextView = new TextView(Constants.APPLICATION_CONTEXT);
				lMessageTextView.setText(message);
				lMessageTextView.setTextSize(Constants.MESSAGE_TEXT_SIZE);
				lMessageTextView.setBackgroundColor(Color.DKGRAY);
				lMessageTextView.setTextColor(Color.RED);
				toast.setView(lMessageTextView);
				toast.show();				
	        }
	    });
	}
	
	
	public static void playErrorSound() {
        try {
            MediaPlayer lMediaPlayer;
        	// MediaPlayer.create returns null when the sound cannot be loaded. The resulting
        	// exception, like any other here, is swallowed, so a failed sound never stops the
        	// message.
        	lMediaPlayer = MediaPlayer.create(Constants.APPLICATION_CONTEXT, R.raw.error_sound);
            // Each call creates its own player, which is released when playback finishes.
            lMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer aMediaPlayer) {
                    aMediaPlayer.release();
                }
            });
            lMediaPlayer.start();        	    	
        } catch (Exception ex) {
        }
	}	
	
}
