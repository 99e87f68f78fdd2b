/*
 * Appends log lines to text files on an AsyncTask background thread. doInBackground takes the text
 * and an optional file name. With a name, the line goes to that file directly under external
 * storage; without one, it goes to the commander log file in the app's log directory. Both paths
 * create the directory if needed and write through FileUtil.appendContentToFile, which ends each
 * entry with a line separator. The public static strings are action labels for use in log entries.
 */
package de.meltadex.mobilelite.commander.util;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Environment;

import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtils extends AsyncTask {

    private static final String LOG_TAG = "LogUtils";
    private static final boolean PRINT_LOG = false;

    /**
     * Daten fopr die Log-Datei
     */
    public static String CHANGE_CATEGORIE_ACTION = "Change categorie:";
    public static String ADD_NEW_CATEGORIE_ACTION = "Add new categorie:";
    public static String DELETE_CATEGORIE_ACTION = "Delete categorie:";

    public static String CHANGE_PRODUCT_ACTION = "Change product:";
    public static String ADD_NEW_PRODUCT_ACTION = "Add new product:";
    public static String DELETE_PRODUCT_ACTION = "Delete product:";

    public static String CHANGE_CUSTOMER_ACTION = "Change customer:";
    public static String ADD_NEW_CUSTOMER_ACTION = "Add new customer:";
    public static String DELETE_CUSTOMER_ACTION = "Delete customer:";

    public static String CHANGE_FIRMSDATA_ACTION = "Change firmsdata:";

    public static String CHANGE_TAX_ACTION = "Change tax:";
    public static String ADD_NEW_TAX_ACTION = "Add new tax:";
    public static String DELETE_TAX_ACTION = "Delete tax:";

    public static String CHANGE_EC_PAYMENT_TYP_ACTION = "Change ec payment typ:";
    public static String ADD_NEW_EC_PAYMENT_TYP_ACTION = "Add new ec payment typ:";
    public static String DELETE_EC_PAYMENT_TYP_ACTION = "Delete ec payment typ:";

    public static String CHANGE_USER_ACTION = "Change user:";
    public static String ADD_NEW_USER_ACTION = "Add new user:";
    public static String DELETE_USER_ACTION = "Delete user:";

    public static String CLEAR_DATABASE_ACTION = "Clear database:";
    public static String PREPARE_FIRST_DATABASE_ACTION = "Prepare first start:";

    public static String MAKE_ZPARTPAYMENT_ACTION = "Make Zpartreport:";

    public LogUtils() {

	}

    /**
     * Die Methode dient dem Eintragen einer Aktion in die angegebene Datei im externen Speicher.
     */
    @SuppressLint("NewApi")
    private boolean appendToLog(String text, String fileName) {
        // Null text writes nothing and gives false.
        if (text == null) {
            return false;
        }
        boolean res = true;
        try {
            // The file sits directly in the external storage root, e.g. fileName "trace.txt"
            // becomes the external storage path followed by "/trace.txt".
            String dirName = Environment.getExternalStorageDirectory().getAbsolutePath();

            File baseDir = new File(dirName);
            if (!baseDir.isDirectory()) {
                baseDir.mkdirs();
            }
            baseDir.setWritable(true);

            String filePath = baseDir + File.separator + fileName;
            // Passes on the append result, which is false if the write failed.
            res = FileUtil.appendContentToFile(filePath, text);
        } catch (Exception ex) {

        }
        return res;
    }

    /**
     * Die Methode dient dem Eintragen einer Aktion in die Log-Datei.
     */
    @SuppressLint("NewApi")
    private boolean appendToLog(String text) {
        if (text == null) {
            return false;
        }
        boolean res = true;
        try {
            // The directory is BASE_DIR_PATH followed by LOGS_DIR; mkdirs creates it and its
            // parents on first use.
            String dirName = Constants.BASE_DIR_PATH + Constants.LOGS_DIR;
            File baseDir = new File(dirName);
            if (!baseDir.isDirectory()) {
                baseDir.mkdirs();
            }
            baseDir.setWritable(true);

            String dateString = new SimpleDateFormat(Config.LOG_FILE_DATE_FORMAT).format(new Date());

            String fileName = Constants.LOG_FILE_EXTENSION;
            // Every entry from this path goes to COMMANDER_LOG_FILE_NAME in that directory.
            String filePath = baseDir + File.separator + Constants.COMMANDER_LOG_FILE_NAME;
            res = FileUtil.appendContentToFile(filePath, text);
        } catch (Exception ex) {

        }
        return res;
    }


    @Override
    protected Object doInBackground(Object... arg0) {
        // Das Array enthält:
        // Fopr Externen Log-Pfad: 0-Text, 1-Dateiname
        // fopr Standart-Log-Pfad: 0-Text
        String text = "";
        String fileName = null;
        // Trace: execute("Change tax: x") leaves fileName null and writes to the default log,
        // execute("msg", "x.log") writes to the external storage file, and no arguments or a null
        // first element write an empty line to the default log.
        if (arg0 != null && arg0.length > 0) {
            if (arg0[0] != null) text = arg0[0].toString();
            if (arg0.length > 1) {
                if (arg0[1] != null) fileName = arg0[1].toString();
            }
        }
        boolean execResult = true;
        if (fileName != null) {
            execResult = this.appendToLog(text, fileName);
        } else {
            execResult = this.appendToLog(text);
        }

        // The Boolean reaches callers through onPostExecute or get().
        return new Boolean(execResult);
    }

}
