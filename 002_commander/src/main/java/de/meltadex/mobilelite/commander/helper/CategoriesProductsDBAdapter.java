/*
 * Opens the categories/products SQLite database through SqlLiteCategorieProductsHelper and runs
 * raw SQL on it. open() must come first: it creates the helper and the connection and returns
 * this, or null if the file cannot be opened. execSQL and close rely on what open() set.
 */
package de.meltadex.mobilelite.commander.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dbadapter.BaseDBAdapter;

public class CategoriesProductsDBAdapter extends BaseDBAdapter {

    private static final boolean PRINT_LOG=false;

    private static final String LOG_TAG="CategoriesProductsDBAdapter";

    protected SqlLiteCategorieProductsHelper dbHelper;
    protected SQLiteDatabase mDb;
    protected Context adapterContext;


    public CategoriesProductsDBAdapter(Context aContext) {
        super();
        this.adapterContext = aContext;
    }


    /**
     * Takes its context from Constants.APPLICATION_CONTEXT instead of from the caller.
     */
    public CategoriesProductsDBAdapter() {
        super();
        this.adapterContext = (Context) Constants.APPLICATION_CONTEXT;
    }




    /**
     * Each call builds a new helper and so opens a fresh connection.
     */
    public CategoriesProductsDBAdapter open()  {

        dbHelper = new SqlLiteCategorieProductsHelper(adapterContext);

        try {
            mDb = dbHelper.openDataBase();
            return this;
        }
        catch (Exception ex){
            // Failure is reported only as null; the cause is dropped.
            return null;
        }

    }


    public void execSQL(String execQuery){

        try{

            mDb.execSQL(execQuery);

        }catch(Exception sqlExcept){
            // Errors are logged and swallowed, so the caller cannot see that a statement failed;
            // SalesDBAdapter and SettingsDBAdapter rethrow instead.
            Log.e(LOG_TAG, "execSQL failed", sqlExcept);
            if(PRINT_LOG){System.out.println(LOG_TAG+"|execSQL| SQL Exception = "+sqlExcept);}
        }

    }


    /**
     * Closes the connection, then the helper; call only after open() has set dbHelper.
     */
    public void close() {
        if(mDb!=null)mDb.close();
        dbHelper.close();
    }

}
