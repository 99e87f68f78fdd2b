/*
 * Stand-in for SQLCipher's net.sqlcipher.Cursor (encrypted SQLite; its native library does not load here).
 * Same calls as android.database.Cursor.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
