/*
 * Stand-in for SQLCipher's net.sqlcipher.SQLException: the platform's SQLException.
 */
package net.sqlcipher;

public class SQLException extends android.database.SQLException {

    public SQLException(String error) {
        super(error);
    }
}
