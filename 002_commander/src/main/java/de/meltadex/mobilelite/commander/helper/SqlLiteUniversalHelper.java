/*
 * Opens or creates a plain SQLite database at a location given by the caller, joining directory
 * and file name with the platform separator. Unlike the settings and categories helpers, it
 * creates the file when it is missing. The base helper's name and version play no part, so
 * onCreate and onUpgrade stay empty. close releases the connection last opened.
 */
package de.meltadex.mobilelite.commander.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.meltadex.mobilelite.commander.util.FileUtil;

import java.io.File;

public class SqlLiteUniversalHelper extends SQLiteOpenHelper {


    private static final boolean PRINT_LOG=false;
    public static final String LOG_TAG = "SqlLiteUniversalHelper";

    @SuppressLint("SdCardPath")
    private SQLiteDatabase myDataBase;

    private final Context myContext;

    private String dbDirPath = "";
    private String dbFileName = "";

    /**
     * Constructor
     * Takes and keeps a reference of the passed context and the database location.
     * @param context the context
     */
    public SqlLiteUniversalHelper(Context context, String aDbDirPath, String aDbFileName) {
        super(context, "", null, 1);
        this.myContext = context;
        dbDirPath = aDbDirPath;
        dbFileName = aDbFileName;
    }




    /**
     * Open the database, creating it if it does not exist
     * @return the opened database
     * @throws SQLException
     */
    public SQLiteDatabase openDataBase() throws SQLException {

        String dbFilePath ="";

        // The separator is always inserted: directory /sdcard/db and name shop.db give
        // /sdcard/db/shop.db, while a directory already ending in a separator gives a doubled one.
        dbFilePath = dbDirPath
                + File.separator
                + dbFileName;

        FileUtil.makeDirReadable(dbDirPath);
        FileUtil.makeFileReadable(dbFilePath);


        // trim strips leading and trailing whitespace from the joined path; with a null factory
        // the default cursor factory is used.
        myDataBase = SQLiteDatabase.openOrCreateDatabase(dbFilePath.trim(), null);


        return myDataBase;


    }
    /**
     * Closes the latest connection, then the base helper.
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
