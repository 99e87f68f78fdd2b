package de.meltadex.mobilelite.commander.async;

import android.os.AsyncTask;
import android.util.Log;

import de.meltadex.mobilelite.commander.modul.DATEVExportModul;

import java.util.Date;

/**
 * Runs the DATEV export of startDate to endDate into dirName off the UI thread.
 */
public class SaveDatevDemon  extends AsyncTask{
	
	
	private static final boolean PRINT_LOG = true;
	private static final String LOG_TAG = SaveDatevDemon.class.getSimpleName();
	
	private Date startDate; 
	private Date endDate;
	private String dirName = "";
	private Exception exportError;
 	 
	
	public String getDirName() {
		return dirName;
	}
	public void setDirName(String dirName) {
		this.dirName = dirName;
	}
	
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	 
	/**
	 * The fields are read on the background thread, so set them before execute().
	 */
	protected Object doInBackground(Object... v) {
		start();
		return exportError != null ? exportError : "";
	}
	
	private void start() {
		
		
			try{
			 
			// A null or blank dirName skips the export. The dates are passed as set, even null,
			// and errors are logged and returned as the task result.
			if ( dirName != null
					&& !dirName.trim().equals("")) {
				DATEVExportModul.exportToDatev(dirName, startDate, endDate);
			}
			 
		} catch (Exception ex) {
			exportError = ex;
			if (PRINT_LOG) {
				Log.e(LOG_TAG, "DATEV export failed", ex);
			}
		}
		
		
	}
}
