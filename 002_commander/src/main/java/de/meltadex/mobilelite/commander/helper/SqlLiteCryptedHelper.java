/*
 * Opens or creates an SQLCipher-encrypted database keyed with Constants.DB_PASSWORD and keeps the
 * connection in the public myDataBase. openDataBase returns the held connection while it is open.
 * Otherwise it loads the SQLCipher native libraries once per process, using a flag in Constants
 * shared with SqlLiteSalesHelper, prepares the directory and opens the database. onCreate and
 * onUpgrade are empty because the base helper's open path is not used.
 */
package de.meltadex.mobilelite.commander.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.SQLException;

import de.meltadex.mobilelite.commander.config.Constants;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class SqlLiteCryptedHelper extends SQLiteOpenHelper {


    private static final boolean PRINT_LOG=true;
    public static final String LOG_TAG = "SqlLiteSettingsHelper";

    @SuppressLint("SdCardPath")
    public  SQLiteDatabase myDataBase;

    private final Context myContext;

    /**
     * Constructor
     * Takes and keeps a reference of the passed context.
     * @param context the context
     */
    public SqlLiteCryptedHelper(Context context) {

        super(context, "", null, 1);

        this.myContext = context;

    }




    /**
     * Open the encrypted database, or return it if it is already open
     * @return the opened database
     * @throws SQLException
     */
    @SuppressLint("NewApi")
    public SQLiteDatabase openDataBase(String databaseFileDirPath, String databaseFileName) throws SQLException {

        // Repeated calls on one helper share a single open connection, and the arguments are
        // ignored while it stays open.
        if(myDataBase!=null && myDataBase.isOpen())
        {
            return myDataBase;
        }


        File databaseFile =null;

        // Native libraries must be loaded before any SQLCipher database call; the shared flag
        // stops a second load once either helper has done it.
        if(!Constants.LOAD_CRYPTO_DB_LIBS_FLAG){
            SQLiteDatabase.loadLibs(myContext);
            Constants.LOAD_CRYPTO_DB_LIBS_FLAG=true;
        }

        // Creates the directory chain and marks it readable and writable before opening.
        databaseFile = new File(databaseFileDirPath);
        databaseFile.mkdirs();
        databaseFile.setReadable(true);
        databaseFile.setWritable(true);


        myDataBase = SQLiteDatabase.openOrCreateDatabase(databaseFile, Constants.DB_PASSWORD, null);


        return myDataBase;


    }

    /**
     * Closing the held connection makes the next openDataBase open a new one.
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
