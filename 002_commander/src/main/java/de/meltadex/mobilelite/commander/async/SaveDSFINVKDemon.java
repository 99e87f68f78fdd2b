package de.meltadex.mobilelite.commander.async;

import android.os.AsyncTask;
import android.util.Log;

import de.meltadex.mobilelite.commander.modul.DSFINVKExportModul;

/**
 * Runs the DSFinV-K export into dirName off the UI thread. A null or blank name does nothing, and
 * any exception is logged.
 */
public class SaveDSFINVKDemon extends AsyncTask {

	private static final boolean PRINT_LOG = true;
	private static final String LOG_TAG = SaveGDPDUDemon.class.getSimpleName();
	
	private String dirName = "";

	public String getDirName() {
		return dirName;
	}

	public void setDirName(String dirName) {
		this.dirName = dirName;
	}

	@Override
	protected Object doInBackground(Object... v) {
		start();
		// The result is always an empty string.
		return "";
	}

	private void start() {

		try {

			if (dirName != null && !dirName.trim().equals("")) {
				DSFINVKExportModul.exportDSFINVK(dirName);
			}

		} catch (Exception ex) {
			if (PRINT_LOG) {
				Log.e(LOG_TAG, "DSFinV-K export to " + dirName + " failed", ex);
			}
		}

	}
}
