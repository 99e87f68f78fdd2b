/*
 * Reads and writes parking sessions in tbl_parkingsessions of the settings database, mapping each
 * row to a ParkingSession that carries only SessionID and SessionName. Lookups, updates and
 * deletes all match on SessionID. Writes send just SessionName and the current DeviceID, so an
 * update never changes a session's SessionID.
 */
package de.meltadex.mobilelite.commander.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelite.commander.bean.ParkingSession;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.helper.SettingsDBAdapter;
import de.meltadex.mobilelite.commander.util.DevicesUtil;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.Vector;

public class ParkingSessionDBAdapter extends SettingsDBAdapter {

	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = "ParkingSessionDBAdapter";

	/**
	 * Unlike PaidOrderDBAdapter, the table name is a per-instance field, which only instance
	 * methods can reach.
	 */
	private String DB_TABLE_NAME = "tbl_parkingsessions";
	
	public ParkingSessionDBAdapter() {
	}
	
	public ParkingSessionDBAdapter(Context context) {
		super(context);
	}

	/**
	 * Counts all rows. Constants.NO_FIND_INDEX comes back when the query throws or returns no row.
	 */
	public int getRowCount() {
		int result = Constants.NO_FIND_INDEX;
		Cursor cursor = null;
		String SEL_360 = 
		"SELECT COUNT(*) "+
		"FROM "+DB_TABLE_NAME;
		try {
			cursor = mDb.rawQuery(SEL_360, null);
			if ((cursor != null)&&(cursor.moveToFirst())) {
				result=cursor.getInt(0);
				cursor.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		catch (Exception ex) {
		}
		return result;
	}
	
	/**
	 * Returns the session with this SessionID, or null when none matches. Only the first row is
	 * mapped.
	 */
	public ParkingSession getParkigSessionById(int aSessionID)
	{
		String SEL_360 = 
		"SELECT * "+
		"FROM "+DB_TABLE_NAME+
		" where SessionID=?";

		Cursor cursor = mDb.rawQuery(SEL_360, new String[] {aSessionID+""});
		ParkingSession parkingSession = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				parkingSession = getParkigSessionFromResult(cursor);
				cursor.close();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return parkingSession;
	}

	/**
	 * Returns all sessions in ascending SessionID order. An empty table gives an empty Vector.
	 */
	public Vector<ParkingSession> getAllParkigSessions()
	{
		String SEL_360 = 
		"SELECT * "+
		"FROM "+DB_TABLE_NAME+
		" order by SessionID asc";
		Cursor cursor = mDb.rawQuery(SEL_360, null);
		Vector<ParkingSession> parkingSessions = new Vector<ParkingSession>();
		ParkingSession parkingSession;
		if (cursor != null) {
			while (cursor.moveToNext()){
				parkingSession = getParkigSessionFromResult(cursor);
				if (parkingSession!=null)
					parkingSessions.add(parkingSession);
			}
			cursor.close();
		}
		if (cursor != null) {
			cursor.close();
		}
		return parkingSessions;
	}
	
	/**
	 * SessionID is not part of the written values, so the stored row's SessionID does not come
	 * from the bean. Returns the row ID from insert, or 0 if an exception is caught.
	 */
	public long insertParkigSession(ParkingSession aParkingSession)
	{
		long id = 0; 
		try {
			ContentValues contentValues = getContentValuesFromParkigSession(aParkingSession);
			id = mDb.insert(DB_TABLE_NAME, null, contentValues);
		}
		catch (Exception ex) {
		}
		return id;
	}	
	
	/**
	 * Deletes by the bean's SessionID and returns the number of rows removed, or 0 on a caught
	 * exception.
	 */
	public long deleteParkigSession(ParkingSession aParkingSession)
	{
		long result = 0;
		try {
			String whereClause = "SessionID=?";
			String[] whereArgs = new String[] {aParkingSession.getParkingSessionId()+""};
			result = mDb.delete(DB_TABLE_NAME, whereClause, whereArgs);
		}
		catch (Exception ex) {
		}
		return result;
	}
		
	/**
	 * A null where clause empties the whole table. Returns the count of deleted rows, or 0 on a
	 * caught exception.
	 */
	public long deleteAllParkigSessions()
	{
		long result = 0;
		try {
			String whereClause = null;
			String[] whereArgs = null;
			result = mDb.delete(DB_TABLE_NAME, whereClause, whereArgs);
		}
		catch (Exception ex) {
		}
		return result;
	}
		
	/**
	 * Rewrites SessionName and DeviceID of the row matching the bean's SessionID. DeviceID becomes
	 * this device's ID even if another device wrote the row.
	 */
	public long updateParkigSession(ParkingSession aParkingSession)
	{
		long result = 0;
		try {
			ContentValues contentValues = getContentValuesFromParkigSession(aParkingSession);
			String whereClause = "SessionID=?";
			String[] whereArgs = new String[] {aParkingSession.getParkingSessionId()+""};
			result = mDb.update(DB_TABLE_NAME, contentValues, whereClause, whereArgs);
		}
		catch (Exception ex) {
		}
		return result;
	}
		
	/**
	 * DeviceID is written but not read back here, so a loaded session does not carry it.
	 */
	private ParkingSession getParkigSessionFromResult(Cursor cursor)
	{
		ParkingSession parkingSession = new ParkingSession();
		
		parkingSession.setParkingSessionId(
				getIntValueByName(cursor, "SessionID"));
		
		parkingSession.setParkingSessionName(
				getStringValueByName(cursor, "SessionName"));
		return parkingSession;
	}

	private ContentValues getContentValuesFromParkigSession(ParkingSession aParkingSession)
	{
		UmlautsDecryptedEnctEncryptedContentValues initialValues = new UmlautsDecryptedEnctEncryptedContentValues();

		// SessionName passes through StringsUtil.setSpicialChars before it is stored.
		initialValues.put("SessionName", StringsUtil.setSpicialChars(aParkingSession.getParkingSessionName()));
		initialValues.put("DeviceID", DevicesUtil.getDeviceID());
		return initialValues.getContentValues();
	}
}
