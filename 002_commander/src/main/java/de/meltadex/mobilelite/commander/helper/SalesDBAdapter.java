/*
 * Opens the encrypted sales database through SqlLiteSalesHelper, using the SQLCipher
 * SQLiteDatabase type, and runs raw SQL on it. open() returns this or null. Unlike the categories
 * and universal adapters, execSQL surfaces failures by wrapping them in a RuntimeException, so a
 * failed sales statement stops the caller.
 */
package de.meltadex.mobilelite.commander.helper;

import android.content.Context;

import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dbadapter.BaseDBAdapter;

import net.sqlcipher.database.SQLiteDatabase;

public class SalesDBAdapter extends BaseDBAdapter {

    private static final boolean PRINT_LOG=false;

    private static final String LOG_TAG="SalesDBAdapter";

    protected SqlLiteSalesHelper dbHelper;
    protected SQLiteDatabase mDb;
    protected Context adapterContext;


    public SalesDBAdapter(Context aContext) {
        super();
        this.adapterContext = aContext;
    }


    public SalesDBAdapter() {
        super();
        this.adapterContext = (Context) Constants.APPLICATION_CONTEXT;
    }




    /**
     * A new helper per call means its cached connection is never reused across open() calls.
     */
    public SalesDBAdapter open()  {

        dbHelper = new SqlLiteSalesHelper(adapterContext);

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
            // Wrapping keeps the cause and lets the unchecked exception propagate without a throws
            // clause.
            throw new RuntimeException(sqlExcept);
        }

    }


    public void close() {
        if(mDb!=null) mDb.close();
        dbHelper.close();
    }

}
