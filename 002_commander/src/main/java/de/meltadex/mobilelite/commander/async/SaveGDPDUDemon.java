package de.meltadex.mobilelite.commander.async;

import android.os.AsyncTask;
import android.util.Log;

import de.meltadex.mobilelite.commander.modul.GDPDUExportModul;

/**
 * Runs the GDPdU export into dirName off the UI thread. A null or blank name does nothing, errors
 * are logged, and the result is always "".
 */
public class SaveGDPDUDemon extends AsyncTask{
	
	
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
		return "";
	}
	
	private void start() {
		
		
			try{
			 
				if (dirName != null
						&& !dirName.trim().equals("")) {
					GDPDUExportModul.exportGDPDU(dirName);
				}
				 
			} catch (Exception ex) {
				if (PRINT_LOG) {
					Log.e(LOG_TAG, "GDPdU export failed", ex);
				}
			}
		
		
		
	}
}
