/*
 * Collects every entry in the bons directory under Constants.BASE_DIR_PATH and hands their
 * absolute paths and names to FtpPaketUploadUtil with the FTP settings from Config. doInBackground
 * runs this off the UI thread and returns an empty string.
 */
package de.meltadex.mobilelite.demon;

import android.os.AsyncTask;
import android.util.Log;

import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.util.FtpPaketUploadUtil;

import java.io.File;

public class SendBonsToServerDemon extends AsyncTask {

	private static final String LOG_TAG = "SendSaldosToServerDemon";

	private static final boolean PRINT_LOG = true;

	@Override
	protected Object doInBackground(Object... params) {
		start();
		return "";
	}

	private void start() {
		try {
			String path = Constants.BASE_DIR_PATH + Constants.BONS_DIR;
			File folder = new File(path);
			File[] files = folder.listFiles();
			// listFiles returns null when the folder is missing or cannot be read, and then
			// nothing is uploaded.
			if (files == null)
				return;
			// Index i in both arrays refers to the same file, so the upload helper can pair each
			// path with its name.
			String[] filesList = new String[files.length];
			String[] fileNames = new String[files.length];
			for (int i = 0; i < files.length; i++) {
				if (files[i] == null)
					continue;
				filesList[i] = files[i].getAbsolutePath();
				fileNames[i] = files[i].getName();
			}
			FtpPaketUploadUtil ftpPaketUploadUtil = new FtpPaketUploadUtil(Config.FTP_SERVER_IP, Config.FTP_SERVER_PORT,
					Config.FTP_SERVER_USERNAME, Config.FTP_SERVER_USERPASSWORD, filesList, fileNames,
					Config.FTP_SERVER_DIR, true);
			ftpPaketUploadUtil.execute();
		} catch (Exception ex) {
			if (PRINT_LOG)
				Log.e(LOG_TAG, "Uploading bons failed", ex);
		}
	}
}
