/*
 * Opens the settings SQLite database through SqlLiteSettingsHelper and runs raw SQL on it; open()
 * must be called before execSQL or close. Failures in execSQL reach the caller unchanged.
 */
package de.meltadex.mobilelite.commander.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dbadapter.BaseDBAdapter;

public class SettingsDBAdapter extends BaseDBAdapter {

    private static final boolean PRINT_LOG=false;

    private static final String LOG_TAG="SettingsDBAdapter";

    protected SqlLiteSettingsHelper dbHelper;
    protected SQLiteDatabase mDb;
    protected Context adapterContext;


    public SettingsDBAdapter(Context aContext) {
        super();
        this.adapterContext = aContext;
    }


    public SettingsDBAdapter() {
        super();
        this.adapterContext = (Context) Constants.APPLICATION_CONTEXT;
    }




    /**
     * Returns null if the settings file cannot be opened, so callers must check before use.
     */
    public SettingsDBAdapter open()  {

        dbHelper = new SqlLiteSettingsHelper(adapterContext);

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
            if(PRINT_LOG){System.out.println(LOG_TAG+"|execSQL| SQL Exception = "+sqlExcept);}
            // Rethrows the original exception; this compiles without a throws clause because the
            // try body throws only unchecked exceptions.
            throw sqlExcept;
        }

    }


    public void close() {
        if(mDb!=null) mDb.close();
        dbHelper.close();
    }

}
