/*
 * Wraps the SQLCipher-encrypted sales database. open obtains the handle from SqlLiteSalesHelper,
 * execSQL runs statements on it and close releases the handle and the helper; open must succeed
 * first.
 */
package de.meltadex.mobilelite.helper;

import android.content.Context;

import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dbadapter.BaseDBAdapter;

import net.sqlcipher.database.SQLiteDatabase;

public class SalesDBAdapter extends BaseDBAdapter{

	private static final String LOG_TAG = "SalesDBAdapter";

	private static final boolean PRINT_LOG = false;

	protected Context adapterContext; 

	protected SqlLiteSalesHelper dbHelper;
	protected SQLiteDatabase mDb;

	public SalesDBAdapter(Context context) {
		this.adapterContext = context;
	}
	
	public SalesDBAdapter() {
		this.adapterContext = Constants.APPLICATION_CONTEXT;
	}

	/**
	 * Returns this, or null if opening or decrypting fails; callers must check.
	 */
	public SalesDBAdapter open(){
		dbHelper = new SqlLiteSalesHelper(adapterContext);
		try {
			mDb = dbHelper.openDataBase();
			return this;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Failures, including a call before open, surface as an unchecked exception.
	 */
	public void execSQL(String iSQLString){
		try {
			mDb.execSQL(iSQLString);
		} catch (Exception e) {
			throw new RuntimeException(e);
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
