/*
 * Wraps the categories/products SQLite database behind open, execSQL and close. open creates a
 * SqlLiteCategorieProductsHelper and keeps the database it opens, execSQL runs statements on it,
 * and close releases both; open must succeed first.
 */
package de.meltadex.mobilelite.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dbadapter.BaseDBAdapter;

public class CategoriesProductsDBAdapter extends BaseDBAdapter{

	private static final String LOG_TAG = "CategoriesProductsDBAdapter";

	private static final boolean PRINT_LOG = false;

	protected Context adapterContext; 

	protected SqlLiteCategorieProductsHelper dbHelper;
	protected SQLiteDatabase mDb;

	public CategoriesProductsDBAdapter(Context context) {
		this.adapterContext = context;
	}

	/**
	 * Uses the shared application context from Constants, so that context must be set before this
	 * constructor runs.
	 */
	public CategoriesProductsDBAdapter() {
		this.adapterContext = Constants.APPLICATION_CONTEXT;
	}

	/**
	 * Returns this for chaining, or null when the database cannot be opened, so callers must check
	 * the result.
	 */
	public CategoriesProductsDBAdapter open(){
		dbHelper = new SqlLiteCategorieProductsHelper(adapterContext);
		try {
			mDb = dbHelper.openDataBase();
			return this;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Any failure, including a call made before open, is rethrown unchecked with the cause
	 * attached.
	 */
	public void execSQL(String iSQLString){
		try {
			mDb.execSQL(iSQLString);
		} catch (Exception e) {
			throw new RuntimeException("execSQL failed", e);
		}
	}
	
	/**
	 * dbHelper is assigned only in open, so calling close before open throws.
	 */
	public void close(){
		if (mDb != null) {
			mDb.close();
		}
		dbHelper.close();
	}
}
