/*
 * Appends one log message to a text file as an AsyncTask. params[0] is the message and the
 * optional params[1] is a file name. With a name, the file sits at the root of external storage;
 * otherwise it goes in the logs directory built from Constants, with a name taken from the current
 * date. Both paths make sure the directory exists and hand the write to
 * FileUtil.appendContentToFile, which adds the message as one line.
 */
package de.meltadex.mobilelite.util;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Environment;

import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtils extends AsyncTask {

	private final static String LOG_TAG = "LogUtils";
	private final static boolean PRINT_LOG = false;

	public static String OPEN_CASHBOX = "open cashbox:";

	public static String INPUT_MONEY = "Input Money:";
	public static String OUTPUT_MONEY = "Output Money:";

	public static String SOLD_PRODUCT_ACTION = "Sold product:";
	public static String ADD_NEW_PRODUCT_ACTION = "Add new product:";
	public static String DELETE_PRODUCT_ACTION = "Delete product:";
	public static String CHANGE_PRODUCT_ACTION = "Change product:";

	/**
	 * Writes to logFileName at the root of external storage. The file is created on first use.
	 */
	@SuppressLint("NewApi")
	private boolean appendToLog(String logMessage, String logFileName) {
		if (logMessage == null) {
			return false;
		}

		boolean operationStatus = true;

		try {
			String SD_PATH = Environment.getExternalStorageDirectory()
					.getAbsolutePath();

			File log_file_dir = new File(SD_PATH);

			if (!log_file_dir.isDirectory()) {
				log_file_dir.mkdirs();
			}

			log_file_dir.setWritable(true);

			operationStatus = FileUtil.appendContentToFile(log_file_dir
					+ File.separator + logFileName, logMessage);

		}

		catch (Exception e) {
		}

		return operationStatus;
	}

	/**
	 * The file name is "log_", then the current date formatted with Config.LOG_FILE_DATE_FORMAT,
	 * then "." and the extension. All messages with the same formatted date share one file.
	 */
	@SuppressLint("NewApi")
	private boolean appendToLog(String logMessage) {
		if (logMessage == null) {
			return false;
		}

		boolean operationStatus = true;

		try {
			String logFileName = "";

			File log_file_dir = new File(Constants.BASE_DIR_PATH
					+ Constants.LOGS_DIR);

			if (!log_file_dir.isDirectory()) {
				log_file_dir.mkdirs();
			}

			log_file_dir.setWritable(true);

			SimpleDateFormat sdf = new SimpleDateFormat(
					Config.LOG_FILE_DATE_FORMAT);
			String dateString = sdf.format(new Date());

			logFileName = "log_" + dateString + "."
					+ Constants.LOG_FILE_EXTENSION;

			operationStatus = FileUtil.appendContentToFile(log_file_dir
					+ File.separator + logFileName, logMessage);

		}

		catch (Exception e) {
		}

		return operationStatus;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String logMessage = "";
		String logMessageFile = null;

		// Missing or null params leave an empty message, which is still written as a blank line. A
		// missing or null params[1] selects the dated file.
		if (params != null && params.length > 0) {
			if (params[0] != null) {
				logMessage = params[0].toString();
			}
			if (params.length > 1) {
				if (params[1] != null) {
					logMessageFile = params[1].toString();
				}
			}
		}

		boolean flag = false;

		if (logMessageFile != null) {
			flag = appendToLog(logMessage, logMessageFile);

		} else {
			flag = appendToLog(logMessage);
		}
		return flag;
	}
}
