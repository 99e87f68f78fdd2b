/*
 * Opens the settings SQLite file in the settings folder directly by path in read-write mode. The
 * inherited create and upgrade hooks are never reached, because opening bypasses
 * SQLiteOpenHelper's managed open.
 */
package de.meltadex.mobilelite.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.util.FileUtil;

import java.io.File;

public class SqlLiteSettingsHelper extends SQLiteOpenHelper {

	public static final String LOG_TAG = "SqlLiteSettingsHelper";

	private static final boolean PRINT_LOG = false;


	@SuppressLint("SdCardPath")
	private final Context myContext;
	

	private SQLiteDatabase myDataBase;

	public SqlLiteSettingsHelper(Context context) {
			super(context, "", null, 1);
			myContext = context;
	}
	
	
	/**
	 * The file must already exist, since no create flag is passed. Each call opens a new handle
	 * and replaces myDataBase.
	 */
	public SQLiteDatabase openDataBase() throws SQLException{
		String lDBDirPath = Constants.BASE_DIR_PATH + Constants.SETTINGS_DIR  + File.separator;
		String lDBPath = lDBDirPath + Constants.SETTINGS_FILE_NAME;
		
		FileUtil.makeDirReadable(lDBDirPath);
		FileUtil.makeFileReadable(lDBPath);

		myDataBase = SQLiteDatabase.openDatabase(lDBPath.trim(), null, SQLiteDatabase.OPEN_READWRITE);
		
		return myDataBase;
	}

	/**
	 * Closes the handle from openDataBase, then runs the base helper's cleanup.
	 */
	@Override
	public synchronized void close() {
	    if(myDataBase != null)
	    	myDataBase.close();
	    super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
