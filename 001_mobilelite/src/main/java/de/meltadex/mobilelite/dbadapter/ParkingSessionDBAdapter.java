/*
 * Reads and writes parking session rows in tbl_parkingsessions through the inherited mDb handle,
 * and turns each row into a ParkingSession with only its SessionID and SessionName filled in.
 * Lookups bind their argument as a text parameter, map the first matching row and return null when
 * none matches. List reads return a possibly empty Vector rather than null. Writes get their
 * column values from getContentValuesFromParkigSession, which also stamps the current device ID,
 * and they catch any exception and return 0 instead.
 */
package de.meltadex.mobilelite.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelite.bean.ParkingSession;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.helper.SettingsDBAdapter;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.Vector;

public class ParkingSessionDBAdapter extends SettingsDBAdapter {

	private static final String LOG_TAG = "ParkingSessionDBAdapter";

	private static final boolean PRINT_LOG = false;

	private String DB_TABLE_NAME = "tbl_parkingsessions";

	public ParkingSessionDBAdapter(Context context) {

		super(context);

	}

	public ParkingSessionDBAdapter() {
	}

	/**
	 * Returns the COUNT(*) of the table, e.g. 4 for four stored sessions; if the query throws or
	 * yields no row, the result stays Constants.NO_FIND_INDEX.
	 */
	public int getRowCount() {

		int row_count = Constants.NO_FIND_INDEX;

		try {

			String SQL_get_row_count = "SELECT COUNT(*) FROM " + DB_TABLE_NAME;

			Cursor cursor = mDb.rawQuery(SQL_get_row_count, null);

			if (cursor != null) {

				if (cursor.moveToFirst()) {

					row_count = cursor.getInt(0);
					cursor.close();
				}
			}

			if (cursor != null) {

				cursor.close();
			}

		} catch (Exception ex) {
		}

		return row_count;
	}

	/**
	 * Binds id as text, e.g. 7 becomes "7", and maps only the first matching row, giving null when
	 * there is none. Unlike getRowCount, this method does not catch query errors, so they reach
	 * the caller.
	 */
	public ParkingSession getParkigSessionById(int id) {

		ParkingSession parkigSession = null;

		String SQL_get_row_count = "SELECT * FROM " + DB_TABLE_NAME + " where SessionID=?";

		Cursor cursor = mDb.rawQuery(SQL_get_row_count, new String[] { id + "" });

		if (cursor != null) {

			if (cursor.moveToFirst()) {

				parkigSession = getParkigSessionFromResult(cursor);

				cursor.close();
			}
		}

		if (cursor != null) {

			cursor.close();
		}

		return parkigSession;
	}

	public ParkingSession getParkigSessionByName(String sessionName) {

		ParkingSession parkigSession = null;

		if (sessionName == null) {

			return null;
		}

		// The name goes through the same StringsUtil.setSpicialChars step used when SessionName is
		// written, so the lookup compares against the stored form.
		sessionName = StringsUtil.setSpicialChars(sessionName);

		String SQL_get_row_count = "SELECT * FROM " + DB_TABLE_NAME + " where SessionName=?";

		Cursor cursor = mDb.rawQuery(SQL_get_row_count, new String[] { sessionName + "" });

		if (cursor != null) {

			if (cursor.moveToFirst()) {

				parkigSession = getParkigSessionFromResult(cursor);

				cursor.close();
			}
		}

		if (cursor != null) {

			cursor.close();
		}

		return parkigSession;
	}

	public Vector<ParkingSession> getAllParkigSessions() {

		// Rows come back by ascending SessionID, and an empty table gives an empty Vector.
		String SQL_get_row_count = "SELECT * FROM " + DB_TABLE_NAME + " order by SessionID asc";

		Cursor cursor = mDb.rawQuery(SQL_get_row_count, null);

		Vector<ParkingSession> allParkigSessions = new Vector<ParkingSession>();

		ParkingSession parkigSession = null;

		if (cursor != null) {

			while (cursor.moveToNext()) {

				parkigSession = getParkigSessionFromResult(cursor);

				if (parkigSession != null) {

					allParkigSessions.add(parkigSession);
				}
			}
			cursor.close();
		}

		if (cursor != null) {

			cursor.close();
		}

		return allParkigSessions;
	}

	public long insertParkigSession(ParkingSession parkigSession) {

		long rowId = 0;

		try {

			// SessionID is not among the written columns. The result is 0 when building the values
			// or the insert throws.
			ContentValues ContentValues = getContentValuesFromParkigSession(parkigSession);

			rowId = mDb.insert("" + DB_TABLE_NAME, null, ContentValues);

		} catch (Exception ex) {
		}

		return rowId;
	}

	public long deleteParkigSession(ParkingSession parkigSession) {

		long rowId = 0;

		try {

			// Only the session's id is matched, so the argument's other fields play no part. A
			// null argument throws inside the try, and the method returns 0.
			rowId = mDb.delete("" + DB_TABLE_NAME, "SessionID=?",
					new String[] { parkigSession.getParkingSessionId() + "" });

		} catch (Exception ex) {
		}

		return rowId;
	}

	public long deleteAllParkigSessions() {

		long rowId = 0;

		try {

			// With no where clause and no arguments, the delete applies to every row of the table.
			rowId = mDb.delete(DB_TABLE_NAME, null, null);

		} catch (Exception ex) {
		}

		return rowId;
	}

	public long updateParkigSession(ParkingSession parkigSession) {

		long updatedRowId = 0;

		try {

			ContentValues ContentValues = getContentValuesFromParkigSession(parkigSession);

			// Rewrites SessionName and DeviceID of the row whose SessionID equals the argument's
			// id. SessionID itself is not in the values, so it stays unchanged.
			updatedRowId = mDb.update("" + DB_TABLE_NAME, ContentValues, "SessionID=?",
					new String[] { parkigSession.getParkingSessionId() + "" });

		} catch (Exception ex) {
		}

		return updatedRowId;
	}

	private ParkingSession getParkigSessionFromResult(Cursor cursor) {

		// Fills only the id and name. The DeviceID column that the writers store is not read back.
		ParkingSession parkigSession = new ParkingSession();

		parkigSession.setParkingSessionId(getIntValueByName(cursor, "SessionID"));
		parkigSession.setParkingSessionName(getStringValueByName(cursor, "SessionName"));

		return parkigSession;
	}

	private ContentValues getContentValuesFromParkigSession(ParkingSession parkigSession) {

		// DeviceID is fetched from DevicesUtil on every write, so an update replaces whatever
		// device ID the row held before.
		UmlautsDecryptedEnctEncryptedContentValues umlautsDecryptedEnctEncryptedContentValues = new UmlautsDecryptedEnctEncryptedContentValues();

		umlautsDecryptedEnctEncryptedContentValues.put("SessionName", StringsUtil.setSpicialChars(parkigSession.getParkingSessionName()));
		umlautsDecryptedEnctEncryptedContentValues.put("DeviceID", DevicesUtil.getDeviceID());

		return umlautsDecryptedEnctEncryptedContentValues.getContentValues();

	}

}
