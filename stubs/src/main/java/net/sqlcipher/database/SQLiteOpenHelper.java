/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteOpenHelper: holds nothing, the callers open
 * their files themselves through SQLiteDatabase.openOrCreateDatabase.
 */
package net.sqlcipher.database;

import android.content.Context;

public abstract class SQLiteOpenHelper {

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    }

    public synchronized void close() {
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
