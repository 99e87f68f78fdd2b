/*
 * Opens or creates the encrypted sales database with SQLCipher at BASE_DIR_PATH + SALES_DIR +
 * separator + SALES_FILE_NAME. A held connection is returned while it is still open. Otherwise the
 * native libraries are loaded once per process through the Constants flag shared with
 * SqlLiteCryptedHelper, the parent directories are created, and the file is opened with
 * Constants.DB_PASSWORD. SalesDBAdapter builds a new helper for every open(), so the cache helps
 * only repeated openDataBase calls on one helper.
 */
package de.meltadex.mobilelite.commander.helper;

import android.annotation.SuppressLint;
import android.content.Context;

import de.meltadex.mobilelite.commander.config.Constants;

import java.io.File;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class SqlLiteSalesHelper extends SQLiteOpenHelper {


    private static final boolean PRINT_LOG=false;
    public static final String LOG_TAG = "SqlLiteHelper";

    @SuppressLint("SdCardPath")
    private SQLiteDatabase myDataBase;

    private final Context myContext;

    /**
     * Constructor
     * Takes and keeps a reference of the passed context.
     * @param context the context
     */
    public SqlLiteSalesHelper(Context context) {

        super(context, "", null, 1);

        this.myContext = context;

    }




    /**
     * Open the encrypted sales database, or return it if it is already open
     * @return the opened database
     * @throws SQLException
     */
    @SuppressLint("NewApi")
    public SQLiteDatabase openDataBase() throws SQLException {

        String salesDirPathStr;
        String databaseFilePath="";

        salesDirPathStr= Constants.BASE_DIR_PATH
                +Constants.SALES_DIR
                + File.separator;

        databaseFilePath = salesDirPathStr
                +Constants.SALES_FILE_NAME;

        // The path is built above but used only when no open connection is held.
        if(myDataBase!=null && myDataBase.isOpen())
        {
            return myDataBase;
        }


        File databaseFile =null;

        // loadLibs must precede any SQLCipher call; once either helper has set the flag, neither
        // loads again.
        if(!Constants.LOAD_CRYPTO_DB_LIBS_FLAG){
            SQLiteDatabase.loadLibs(myContext);
            Constants.LOAD_CRYPTO_DB_LIBS_FLAG=true;
            if(PRINT_LOG){System.out.println(LOG_TAG+"| openDataBase | loadLibs");}
        }

        databaseFile = new File(databaseFilePath);
        // Creates the sales directory, the parent of the database file, so openOrCreateDatabase
        // can create the file on first use.
        databaseFile.getParentFile().mkdirs();
        databaseFile.setReadable(true);
        databaseFile.setWritable(true);


        // Creates the file on first open; an existing file must match Constants.DB_PASSWORD or
        // opening throws, which SalesDBAdapter.open() turns into null.
        myDataBase = SQLiteDatabase.openOrCreateDatabase(databaseFile, Constants.DB_PASSWORD, null);

        if(PRINT_LOG){System.out.println(LOG_TAG+"| openDataBase | databaseFile="+databaseFilePath);}



        return myDataBase;


    }
    /**
     * After closing, the next openDataBase on this helper reopens instead of reusing.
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
