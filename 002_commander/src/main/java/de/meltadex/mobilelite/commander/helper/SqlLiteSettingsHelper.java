/*
 * Opens the existing settings database file at BASE_DIR_PATH + SETTINGS_DIR + separator +
 * SETTINGS_FILE_NAME for reading and writing, after asking FileUtil to make the directory and file
 * readable. The file is opened directly rather than through the base helper, so onCreate and
 * onUpgrade are never called and a missing file makes openDataBase throw. SettingsDBAdapter
 * creates one of these per open() and calls close when done.
 */
package de.meltadex.mobilelite.commander.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.util.FileUtil;

import java.io.File;

public class SqlLiteSettingsHelper extends SQLiteOpenHelper {


    private static final boolean PRINT_LOG=false;
    public static final String LOG_TAG = "SqlLiteSettingsHelper";

    @SuppressLint("SdCardPath")
    private SQLiteDatabase myDataBase;

    private final Context myContext;

    /**
     * Constructor
     * Takes and keeps a reference of the passed context.
     * @param context the context
     */
    public SqlLiteSettingsHelper(Context context) {

        super(context, "", null, 1);

        this.myContext = context;


    }




    /**
     * Open the settings database for reading and writing
     * @return the opened database
     * @throws SQLException
     */
    public SQLiteDatabase openDataBase() throws SQLException {

        String databaseFilePath="";
        String databaseFileName ="";
        String databaseFileDirPath="";

        // Same directory as the categories/products database; only the file name differs.
        databaseFileDirPath= Constants.BASE_DIR_PATH
            +Constants.SETTINGS_DIR
            + File.separator;

        databaseFileName = Constants.SETTINGS_FILE_NAME;

        databaseFilePath = databaseFileDirPath
                +databaseFileName;



        FileUtil.makeDirReadable(databaseFileDirPath);
        FileUtil.makeFileReadable(databaseFilePath);


        // Each call opens a new connection and replaces myDataBase; close releases only the latest
        // one.
        myDataBase = SQLiteDatabase.openDatabase(databaseFilePath.trim(), null, SQLiteDatabase.OPEN_READWRITE);


        return myDataBase;


    }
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
