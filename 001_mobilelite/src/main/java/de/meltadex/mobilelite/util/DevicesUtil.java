/*
 * Reads device facts through Android services: storage, build fields, the secure Android id, Wi-Fi
 * MAC, battery status, display metrics and network state. getEnvironmentParams joins most of them
 * into one multi-line text, using getBatteryStatus with getBatteryStatusString, getMetricsDisplay
 * and getSystemKey. getSystemKey encrypts the last four characters of the Android id with
 * CryptUtil.encryptText. Sleep wraps Thread.sleep and keeps the interrupt status.
 */
package de.meltadex.mobilelite.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;

import de.meltadex.mobilelite.config.Constants;

import java.util.Date;

public class DevicesUtil {

	private static final String LOG_TAG = "DevicesUtil";

	private final static boolean PRINT_LOG = false;

	@SuppressLint("NewApi")
	public static String getEnvironmentParams(Activity activity) {
		// Each entry is name=value, starting with a newline and a space; every value is read again
		// on each call.
		String result = "getExternalStorageDirectory()="
				+ Environment.getExternalStorageDirectory().getAbsolutePath();
		result += "\n ExternalStorageRemovable=" + Environment.isExternalStorageRemovable();
		result += "\n getExternalStorageState()=" + Environment.getExternalStorageState();
		result += "\n android.os.Build.MANUFACTURER=" + android.os.Build.MANUFACTURER;
		result += "\n android.os.Build.DEVICE=" + android.os.Build.DEVICE;
		result += "\n android.os.Build.PRODUCT=" + android.os.Build.PRODUCT;
		result += "\n android.os.Build.MODEL=" + android.os.Build.MODEL;
		result += "\n android.os.Build.ID=" + android.os.Build.ID;
		result += "\n android_ID=" + android.provider.Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wInfo = wifiManager.getConnectionInfo();
		String macAddress = wInfo.getMacAddress();
		result += "\n MAC=" + macAddress;
		int status = getBatteryStatus(activity);
		result += "\n BATTERY_STATUS=" + getBatteryStatusString(status);

		DisplayMetrics metrics = getMetricsDisplay(activity);
		result += "\n DisplayMetric=" + metrics.toString();
		long nowTimeStamp = (new Date()).getTime();
		result += "\n Time=" + StringsUtil.getFormatedTimeNowString() + "(" + nowTimeStamp + ")";
		result += "\n SystemKey=" + getSystemKey(activity);

		return result;

	}

	/**
	 * Returns only displays in the presentation category.
	 */
	public static Display[] getAllPesentationDisplays(final Context context) {
		return getAllDisplays(context, true);
	}

	public static Display[] getAllDisplays(final Context context, boolean presentationDisplays) {
		Display[] resDisplays = null;
		DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
		// All displays are queried even when only presentation displays are returned.
		Display[] allDisplays = displayManager.getDisplays();
		if (presentationDisplays) {
			resDisplays = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
		} else {
			resDisplays = allDisplays;
		}

		return resDisplays;
	}

	/**
	 * The id must have at least four characters or substring throws. The result is null when
	 * encryption fails.
	 */
	public static String getSystemKey(Activity activity) {
		String android_id = android.provider.Settings.Secure.getString(activity.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		android_id = android_id.substring(android_id.length() - 4, android_id.length());

		return CryptUtil.encryptText(android_id, Constants.CRYPT_PASSWORD);
	}

	/**
	 * Reads through Constants.APPLICATION_CONTEXT, so no Activity is needed.
	 */
	public static String getDeviceID() {
		String android_id = android.provider.Settings.Secure.getString(
				Constants.APPLICATION_CONTEXT.getContentResolver(), Settings.Secure.ANDROID_ID);
		return android_id;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null means no default network is active, and it is reported as unavailable.
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// if isConnected is true, you are connected to a network whether it is
		// 2g,3g , wifi etc
		if (activeNetwork == null)
			return false;
		else
			return activeNetwork.isConnected();
	}

	@SuppressWarnings("deprecation")
	public static DisplayMetrics getMetricsDisplay(Activity activity) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(outMetrics);
		return outMetrics;

	}

	public static int getBatteryStatus(Activity activity) {
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// A null receiver registers nothing and only returns the last sticky battery broadcast. -1
		// is returned when the status extra is missing.
		Intent batteryStatus = activity.getApplicationContext().registerReceiver(null, ifilter);
		return batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
	}

	public static void Sleep(long milliseconds) {
		try {
			// On interrupt, the flag is set again and the method returns early, so callers can
			// still see the interruption.
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Any code not listed, including -1 from getBatteryStatus, maps to "BATTERY_STATUS_UNKNOWN".
	 */
	public static String getBatteryStatusString(int status) {
		String result = "BATTERY_STATUS_UNKNOWN";
		switch (status) {
		case BatteryManager.BATTERY_STATUS_DISCHARGING:
			result = "BATTERY_STATUS_DISCHARGING";
			break;
		case BatteryManager.BATTERY_STATUS_FULL:
			result = "BATTERY_STATUS_FULL";
			break;
		case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
			result = "BATTERY_STATUS_NOT_CHARGING";
			break;
		case BatteryManager.BATTERY_HEALTH_COLD:
			result = "BATTERY_HEALTH_COLD";
			break;
		case BatteryManager.BATTERY_STATUS_CHARGING:
			result = "BATTERY_STATUS_CHARGING";
			break;
		default:
			break;
		}

		return result;
	}

}
