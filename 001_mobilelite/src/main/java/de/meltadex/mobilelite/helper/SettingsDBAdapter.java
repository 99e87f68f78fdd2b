/*
 * Wraps the settings SQLite database with the same open, execSQL and close sequence as the other
 * adapters. open creates a SqlLiteSettingsHelper and keeps its database, and it must succeed
 * before the other calls.
 */
package de.meltadex.mobilelite.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dbadapter.BaseDBAdapter;

public class SettingsDBAdapter extends BaseDBAdapter{

	private static final String LOG_TAG = "SettingsDBAdapter";

	private static final boolean PRINT_LOG = false;

	protected Context adapterContext; 

	protected SqlLiteSettingsHelper dbHelper;
	protected SQLiteDatabase mDb;

	public SettingsDBAdapter(Context context) {
		this.adapterContext = context;
	}
	
	public SettingsDBAdapter() {
		this.adapterContext = Constants.APPLICATION_CONTEXT;
	}

	/**
	 * Returns this, or null when the settings file cannot be opened.
	 */
	public SettingsDBAdapter open(){
		dbHelper = new SqlLiteSettingsHelper(adapterContext);
		try {
			mDb = dbHelper.openDataBase();
			return this;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Unlike the other adapters, a failing statement is logged with its SQL and swallowed, so the
	 * caller gets no failure signal.
	 */
	public void execSQL(String iSQLString){
		try {
			mDb.execSQL(iSQLString);
		} catch (Exception e) {
			Log.e(LOG_TAG, "execSQL failed: " + iSQLString, e);
		}
	}
	
	/**
	 * Requires an earlier open, since dbHelper is only set there.
	 */
	public void close(){
		if (mDb != null) {
			mDb.close();
		}
		dbHelper.close();
	}
}
