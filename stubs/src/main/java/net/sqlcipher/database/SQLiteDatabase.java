/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (encrypted SQLite; its native library
 * does not load here). Hands each call on to android.database.sqlite.SQLiteDatabase: no encryption,
 * the password is accepted and not used, loadLibs does nothing.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.CursorWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sqlcipher.Cursor;

/**
 * Hands each call to one wrapped platform SQLite database; queries come back wrapped as
 * net.sqlcipher cursors.
 */
public class SQLiteDatabase {

    public interface CursorFactory {
    }

    private static final Pattern ATTACH_KEY = Pattern.compile("(?is)(ATTACH\\s+DATABASE\\s+.+?\\s+AS\\s+\\w+)\\s+KEY\\s+'.*'\\s*");
    private static final Pattern EXPORT = Pattern.compile("(?is)SELECT\\s+sqlcipher_export\\s*\\(\\s*'(\\w+)'\\s*\\)\\s*");

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openOrCreateDatabase(File file, String password, CursorFactory factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null));
    }

    private static class CipherCursor extends CursorWrapper implements Cursor {
        CipherCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    /** Runs what plain SQLite can run: a key is not used, and an export copies every table into the attached database. */
    public void rawExecSQL(String sql) {
        if (sql.trim().toUpperCase().startsWith("PRAGMA KEY")) return;
        Matcher attach = ATTACH_KEY.matcher(sql);
        if (attach.matches()) {
            // The attached file is opened without its KEY clause, so it stays plain, whereas
            // SQLCipher would encrypt it with that key.
            db.execSQL(attach.group(1));
            return;
        }
        Matcher export = EXPORT.matcher(sql);
        if (export.matches()) {
            exportTo(export.group(1));
            return;
        }
        db.execSQL(sql);
    }

    private void exportTo(String schema) {
        List<String[]> tables = new ArrayList<>();
        try (android.database.Cursor c = db.rawQuery(
                "SELECT name, sql FROM main.sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%'", null)) {
            while (c.moveToNext()) tables.add(new String[]{c.getString(0), c.getString(1)});
        }
        for (String[] table : tables) {
            // Only tables are copied, each recreated in the attached schema from its stored CREATE
            // statement; sqlcipher_export also carries indexes, views and triggers.
            db.execSQL(table[1].replaceFirst("(?i)CREATE\\s+TABLE\\s+", "CREATE TABLE " + schema + "."));
            db.execSQL("INSERT INTO " + schema + ".\"" + table[0] + "\" SELECT * FROM main.\"" + table[0] + "\"");
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return new CipherCursor(db.rawQuery(sql, selectionArgs));
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }
}
