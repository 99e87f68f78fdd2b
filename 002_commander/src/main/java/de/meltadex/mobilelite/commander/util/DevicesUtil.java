/*
 * Reads device, display, network and battery facts from the Android platform. getEnvironmentParams
 * gathers several of the other readings into one multi-line text for display or logging.
 * getSystemKeyPlainText and getSystemKeyCrypted derive a short key from the Android ID, and the
 * second encrypts it with CryptUtil.
 */
package de.meltadex.mobilelite.commander.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;

import de.meltadex.mobilelite.commander.config.Constants;

import java.io.File;
import java.util.Date;

/**
 * Util for detect devices.
 */
public class DevicesUtil {

    private static final String LOG_TAG = "DevicesUtil";
    private static final boolean PRINT_LOG = false;

    @SuppressLint("NewApi")
    public static String getEnvironmentParams(Activity activity) {
        // Each value goes on its own line, prefixed with "\n " and a label; the text starts with
        // the storage path and ends with the formatted current time and its epoch milliseconds.
        String result = "";

        File externalStorageDir = Environment.getExternalStorageDirectory();
        result = "getExternalStorageDirectory()=" + externalStorageDir.getAbsolutePath();
        result += "\n ExternalStorageRemovable=" + Environment.isExternalStorageRemovable();
        result += "\n getExternalStorageState()=" + Environment.getExternalStorageState();
        result += "\n android.os.Build.MANUFACTURER=" + Build.MANUFACTURER;
        result += "\n android.os.Build.DEVICE=" + Build.DEVICE;
        result += "\n android.os.Build.PRODUCT=" + Build.PRODUCT;
        result += "\n android.os.Build.MODEL=" + Build.MODEL;
        result += "\n android.os.Build.ID=" + Build.ID;
        String androidID = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        result += "\n android_ID=" + androidID;
        WifiManager manager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        result += "\n MAC=" + manager.getConnectionInfo().getMacAddress();
        // The battery reading goes through getBatteryStatus and then getBatteryStatusString, so an
        // unmatched or missing status shows as "BATTERY_STATUS_UNKNOWN".
        result += "\n BATTERY_STATUS=" + getBatteryStatusString(getBatteryStatus(activity));

        DisplayMetrics metrics = getMetricsDisplay(activity);
        result += "\n DisplayMetric=" + metrics.toString();

        long timestamp = new Date().getTime();
        result += "\n Time=" + StringsUtil.getFormatedTimeNowString() + "(" + timestamp + ")";

        return result;
    }

    public static String getSystemKeyPlainText(Activity activity) {

        String androidID = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Keeps only the last four characters, e.g. an ID ending in "9f3a" gives "9f3a"; the ID
        // must be at least four characters long, or substring throws.
        androidID = androidID.substring(androidID.length() - 4, androidID.length());

        return androidID;
    }

    public static String getSystemKeyCrypted(Activity activity) {
        String systemKeyDescrypted = getSystemKeyPlainText(activity);
        // Encrypts the four-character key with the password constant from Constants, so the result
        // changes whenever the Android ID does.
        String systemKey = CryptUtil.encryptText(systemKeyDescrypted, Constants.CRYPT_PASSWORD);

        return systemKey;
    }

    /**
     * Get Android-ID
     */
    public static String getDeviceID() {
        // Uses Constants.APPLICATION_CONTEXT instead of a passed context, so that field must be
        // set before this is called.
        String androidID = Settings.Secure.getString(
                Constants.APPLICATION_CONTEXT.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidID;
    }

    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // No active network at all, as with no connection, counts as unavailable.
        if (activeNetworkInfo == null)
            return false;
        return activeNetworkInfo.isConnected();
    }

    /**
     * Get metrics from display
     */
    public static DisplayMetrics getMetricsDisplay(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Returns the battery status from the last battery-changed broadcast.
     */
    public static int getBatteryStatus(Activity activity) {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver registers nothing and just returns the last sticky
        // ACTION_BATTERY_CHANGED intent.
        Intent batteryStatus = activity.getApplicationContext().registerReceiver(null, ifilter);

        // -1 means the intent had no status extra; getBatteryStatusString maps it to
        // "BATTERY_STATUS_UNKNOWN".
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

        return status;
    }

    /**
     * Sleeps current Thread for some millisecond
     */
    public static void Sleep(long sleepMillisecond) {
        try {
            Thread.sleep(sleepMillisecond);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see the interruption after the
            // sleep ends early.
            Thread.currentThread().interrupt();
        }
    }

    public static String getBatteryStatusString(int status) {
        // Any status not matched by a case falls to "BATTERY_STATUS_UNKNOWN".
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return "BATTERY_STATUS_CHARGING";
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return "BATTERY_STATUS_DISCHARGING";
            case BatteryManager.BATTERY_STATUS_FULL:
                return "BATTERY_STATUS_FULL";
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return "BATTERY_STATUS_NOT_CHARGING";
            case BatteryManager.BATTERY_HEALTH_COLD:
                return "BATTERY_HEALTH_COLD";
            default:
                return "BATTERY_STATUS_UNKNOWN";
        }
    }

}
