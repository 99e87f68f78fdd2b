/*
 * Opens the sales database as an SQLCipher-encrypted file keyed with Constants.DB_PASSWORD,
 * creating the file and its folders when they are missing. The handle is cached and reused while
 * it stays open, and the native libraries are loaded once, guarded by a shared flag in Constants.
 */
package de.meltadex.mobilelite.helper;

import android.annotation.SuppressLint;
import android.content.Context;

import de.meltadex.mobilelite.config.Constants;

import java.io.File;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class SqlLiteSalesHelper extends SQLiteOpenHelper {

	public static final String LOG_TAG = "SqlLiteHelper";

	private static final boolean PRINT_LOG = false;

	@SuppressLint("SdCardPath")
	private final Context myContext;

	private SQLiteDatabase myDataBase;

	public SqlLiteSalesHelper(Context context) {
		super(context, "", null, 1);
		myContext = context;
	}

	@SuppressLint("NewApi")
	public SQLiteDatabase openDataBase() throws SQLException {
		String lDBFilePath = "";

		// Reuses the cached handle; an absent or closed one leads to a fresh open.
		if (myDataBase == null || !myDataBase.isOpen()) {
			String lDBDirPath = Constants.BASE_DIR_PATH + Constants.SALES_DIR
					+ File.separator;
			lDBFilePath = lDBDirPath + Constants.SALES_FILE_NAME;

			// SQLCipher's native libraries must be loaded before any encrypted database call; the
			// shared flag limits this to one load.
			if (!Constants.LOAD_CRYPTO_DB_LIBS_FLAG) {
				SQLiteDatabase.loadLibs(myContext);
				Constants.LOAD_CRYPTO_DB_LIBS_FLAG = true;
			}

			File lDbFile = new File(lDBFilePath);
			// Only the parent folders are created here; openOrCreateDatabase creates the file
			// itself.
			if (!lDbFile.exists()) {
				// Create the directories that hold a new database file
				File lDbDirFile = lDbFile.getParentFile();
				if (lDbDirFile != null)
					lDbDirFile.mkdirs();
			}

			lDbFile.setReadable(true);
			lDbFile.setWritable(true);
			
			myDataBase = SQLiteDatabase.openOrCreateDatabase(lDbFile,
					Constants.DB_PASSWORD, null);
			return myDataBase;
		} else {
			return myDataBase;
		}
	}

	/**
	 * Closes the cached handle, so the next openDataBase opens a new one.
	 */
	@Override
	public synchronized void close() {
		if (myDataBase != null)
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
