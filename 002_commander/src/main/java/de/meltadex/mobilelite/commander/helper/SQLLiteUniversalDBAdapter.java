/*
 * Same open/execSQL/close wrapper as the other adapters, but for a database whose directory and
 * file name the caller supplies; the helper opens that file or creates it. mDb is public so
 * callers can query the connection directly after open().
 */
package de.meltadex.mobilelite.commander.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dbadapter.BaseDBAdapter;

public class SQLLiteUniversalDBAdapter extends BaseDBAdapter {

    private static final boolean PRINT_LOG=false;

    private static final String LOG_TAG="SQLLiteUniversalDBAdapter";

    protected SqlLiteUniversalHelper dbHelper;
    public SQLiteDatabase mDb;
    protected Context adapterContext;

    private String dbDirPath = "";
    private String dbFileName = "";


    public SQLLiteUniversalDBAdapter(Context aContext, String aDbDirPath, String aDbFileName) {
        super();
        this.adapterContext = aContext;
        dbDirPath = aDbDirPath;
        dbFileName = aDbFileName;
    }


    /**
     * Leaves the directory and file name at their initial values, so open() from this form has no
     * caller-supplied location.
     */
    public SQLLiteUniversalDBAdapter() {
        super();
        this.adapterContext = (Context) Constants.APPLICATION_CONTEXT;
    }




    /**
     * Passes the stored location to a new helper on each call; returns null when opening throws.
     */
    public SQLLiteUniversalDBAdapter open()  {

        dbHelper = new SqlLiteUniversalHelper(adapterContext, dbDirPath, dbFileName);

        try {
            mDb = dbHelper.openDataBase();
            return this;
        }
        catch (Exception ex){
            return null;
        }

    }


    public void execSQL(String execQuery){

        try{

            mDb.execSQL(execQuery);

        }catch(Exception sqlExcept){
            // Logged to the Android log and swallowed; the caller cannot tell that the statement
            // failed.
            Log.e(LOG_TAG, "execSQL| SQL Exception", sqlExcept);
        }

    }


    /**
     * Call only after open(), which sets dbHelper.
     */
    public void close() {
        if(mDb!=null)mDb.close();
        dbHelper.close();
    }

}
