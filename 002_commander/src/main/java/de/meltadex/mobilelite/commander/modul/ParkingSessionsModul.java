/*
 * Static helpers for parking session records stored through ParkingSessionDBAdapter. Each database
 * method creates an adapter and calls open(); only when open() returns non-null does it run its
 * query and close the adapter. createUpdateDefaultParkingSession keeps a session with id 0 in
 * place by going through saveParkingSession's insert-or-update path. The two delete methods judge
 * success differently: a single delete needs removed rows, while the full delete needs only a
 * non-negative result from the adapter.
 */
package de.meltadex.mobilelite.commander.modul;

import de.meltadex.mobilelite.commander.bean.ParkingSession;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dbadapter.ParkingSessionDBAdapter;
import de.meltadex.mobilelite.commander.util.ParserUtils;

import java.util.Vector;

public class ParkingSessionsModul {

	// ***************************************************************************************************
	// *
	// * FIELDS
	// *
	// ***************************************************************************************************

	private static final String LOG_TAG = "ParkingSessionsModul";
	private final static boolean PRINT_LOG = false;

	public ParkingSessionsModul() {

	}

	/**
	 * Saves a session with id 0 and the fixed name shown. When no row with id 0 is found it is
	 * inserted, otherwise the update branch runs, which also resets the name.
	 */
	public static void createUpdateDefaultParkingSession() {

		ParkingSession parkingSession = new ParkingSession();
		parkingSession.setParkingSessionId(0);
		parkingSession.setParkingSessionName("Sofort verkauf");

		saveParkingSession(parkingSession);

	} // createUpdateDefaultParkingSession()

	public static int getParkingSessionsCount() {

		int result = 0;

		ParkingSessionDBAdapter parkingSessionDBAdapter = new ParkingSessionDBAdapter();

		if (parkingSessionDBAdapter.open() != null) {

			result = parkingSessionDBAdapter.getRowCount();
			parkingSessionDBAdapter.close();

		}

		return result;

	} // getParkingSessionsCount()

	/**
	 * Returns null, not an empty Vector, when the database does not open; the names-array and CSV
	 * helpers below both accept that null.
	 */
	public static Vector<ParkingSession> getAllParkingSessions() {

		Vector<ParkingSession> result = null;

		ParkingSessionDBAdapter parkingSessionDBAdapter = new ParkingSessionDBAdapter();

		if (parkingSessionDBAdapter.open() != null) {

			result = parkingSessionDBAdapter.getAllParkigSessions();
			parkingSessionDBAdapter.close();

		}

		if (result == null)
			return null;
		else
			return result;

	} // getAllParkingSessions()

	public static ParkingSession getParkingSessionById(int parkingSessionId) {

		ParkingSession result = null;

		ParkingSessionDBAdapter parkingSessionDBAdapter = new ParkingSessionDBAdapter();

		if (parkingSessionDBAdapter.open() != null) {

			result = parkingSessionDBAdapter.getParkigSessionById(parkingSessionId);

			parkingSessionDBAdapter.close();

		}

		return result;

	} // getParkingSessionById(int parkingSessionId)

	public static ParkingSession getParkingSessionById(String parkingSessionId) {

		return getParkingSessionById(ParserUtils.getIntFromString(parkingSessionId));

	} // getParkingSessionById(String parkingSessionId)

	/**
	 * Array positions match list positions, and a null element leaves a null name at its index; a
	 * null list gives an empty array.
	 */
	public static String[] getParkingSessionsNamesArrayFromParkingSessions(Vector<ParkingSession> parkingSessions) {

		if (parkingSessions == null)
			return (new String[0]);

		String[] result = new String[parkingSessions.size()];

		for (int i = 0; i < parkingSessions.size(); i++) {

			ParkingSession parkingSession = parkingSessions.get(i);

			if (parkingSession != null) {

				result[i] = parkingSession.getParkingSessionName();

			}

		}

		return result;

	} // getParkingSessionsNamesArrayFromParkingSessions()

	/**
	 * Insert-or-update by id; the argument must not be null. Returns true only when the adapter
	 * returns a value above 0, so a failed open returns false.
	 */
	public static boolean saveParkingSession(ParkingSession myParkingSession) {

		long result = 0;

		ParkingSessionDBAdapter parkingSessionDBAdapter = new ParkingSessionDBAdapter();

		if (parkingSessionDBAdapter.open() != null) {

			if (parkingSessionDBAdapter.getParkigSessionById(myParkingSession.getParkingSessionId()) == null) {

				result = parkingSessionDBAdapter.insertParkigSession(myParkingSession);

			} else {

				result = parkingSessionDBAdapter.updateParkigSession(myParkingSession);

			} //

			parkingSessionDBAdapter.close();

		}

		if (result > 0)
			return true;
		else
			return false;

	} // saveParkingSession(ParkingSession myParkingSession)

	/**
	 * Returns true only when at least one row was deleted; a failed open or a session with no
	 * matching row gives false.
	 */
	public static boolean deleteParkingSession(ParkingSession myParkingSession) {

		long delCount = 0;

		ParkingSessionDBAdapter parkingSessionDBAdapter = new ParkingSessionDBAdapter();

		if (parkingSessionDBAdapter.open() != null) {

			delCount = parkingSessionDBAdapter.deleteParkigSession(myParkingSession);

			parkingSessionDBAdapter.close();

		}

		return delCount > 0;

	} // deleteParkingSession(ParkingSession myParkingSession)

	/**
	 * Starts at -1 so that a failed open returns false. Any adapter result of 0 or more counts as
	 * success, including 0.
	 */
	public static boolean deleteAllParkingSessions() {

		long delCount = -1;

		ParkingSessionDBAdapter parkingSessionDBAdapter = new ParkingSessionDBAdapter();

		if (parkingSessionDBAdapter.open() != null) {

			delCount = parkingSessionDBAdapter.deleteAllParkigSessions();
			parkingSessionDBAdapter.close();

		}

		return delCount >= 0;

	} // deleteAllParkingSessions()

	/**
	 * Each non-null session becomes one toCSV() line ended by Constants.LINE_END; a null list
	 * gives an empty string.
	 */
	public static String getCSVFromParkingSessionsVector(Vector<ParkingSession> parkingSessions) {

		String result = "";

		if (parkingSessions == null)
			return result;

		for (int i = 0; i < parkingSessions.size(); i++) {

			ParkingSession parkingSession = parkingSessions.elementAt(i);

			if (parkingSession != null) {

				result += parkingSession.toCSV() + Constants.LINE_END;

			} //

		} //

		return result;

	} // getCSVFromParkingSessionsVector(Vector<ParkingSession> parkingSessions)

}
