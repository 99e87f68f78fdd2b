package de.meltadex.mobilelite.modul;

import de.meltadex.mobilelite.bean.ParkingSession;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dbadapter.ParkingSessionDBAdapter;
import de.meltadex.mobilelite.util.ParserUtils;

import java.util.Vector;

/**
 * Static helpers around ParkingSessionDBAdapter. Each call opens its own adapter and closes it
 * again. When open() returns null the call behaves as if nothing was found.
 */
public class ParkingSessionsModul {

		private static final boolean PRINT_LOG = false;
		private static final String LOG_TAG = ParkingSessionsModul.class
				.getSimpleName();

		public ParkingSessionsModul() {
			super();
		}

		/**
		 * Get ParkingSession items count from database
		 * @return items count
		 */
		public static int getParkingSessionsCount() {
			// Stays 0 when the database cannot be opened, so an empty table and a failed open look
			// the same.
			int res = 0;
			ParkingSessionDBAdapter dbAdapter = new ParkingSessionDBAdapter();
			if (dbAdapter.open() != null) {
				res = dbAdapter.getRowCount();
				dbAdapter.close();
			}
			return res;
		}
		
		/**
		 * Get All ParkingSessions items from database
		 * @return all items
		 */
		public static Vector<ParkingSession> getAllParkingSessions() {
			// Stays null when the database cannot be opened. Callers must handle null, not just an
			// empty vector.
			Vector<ParkingSession> res = null;
			ParkingSessionDBAdapter dbAdapter = new ParkingSessionDBAdapter();
			if (dbAdapter.open() != null) {
				res = dbAdapter.getAllParkigSessions();
				dbAdapter.close();
			}
			
			if (res == null) {
				return null;
			}

			return res;
		}
		
		/**
		 * Get ParkingSession by Id
		 * @param id ParkingSession Id
		 * @return found ParkingSession
		 */
		public static ParkingSession getParkingSessionById(int id) {
			ParkingSession res = null;
			ParkingSessionDBAdapter dbAdapter = new ParkingSessionDBAdapter();
			if (dbAdapter.open() != null) {
				res = dbAdapter.getParkigSessionById(id);
				dbAdapter.close();
			}
			return res;
		}
		
		/**
		 * Get ParkingSession by Id
		 * @param id ParkingSession Id as string
		 * @return found ParkingSession
		 */
		public static ParkingSession getParkingSessionById(String id) {
			// The string is parsed with ParserUtils before the lookup. What an unparsable id turns
			// into is decided there.
			return getParkingSessionById(ParserUtils.getIntFromString(id));
		}
		
		/**
		 * Get ParkingSession by Name
		 * @param parkingSessionName ParkingSession Name
		 * @return found ParkingSession
		 */
		public static ParkingSession getParkingSessionByName(String parkingSessionName) {
			ParkingSession res = null;
			ParkingSessionDBAdapter dbAdapter = new ParkingSessionDBAdapter();
			if (dbAdapter.open() != null) {
				res = dbAdapter.getParkigSessionByName(parkingSessionName);
				dbAdapter.close();
			}
			return res;
		}
		
		/**
		 * Get ParkingSession number by Name from all ParkingSessions table
		 * @param parkingSessionName Parking Session Name
		 * @return found ParkingSession Number
		 */
		public static int getParkingSessionNumberByName(String parkingSessionName) {
			// Returns 0 for every miss: null name, unknown name, failed open. Callers cannot tell
			// a miss from a match at index 0.
			if (parkingSessionName == null) {
				return 0;
			}
			// Only the lookup uses the trimmed name. The match itself is made on the session id.
			ParkingSession parkingSessionsByName = getParkingSessionByName(parkingSessionName.trim());
			if (parkingSessionsByName == null) {
				return 0;
			}
			Vector<ParkingSession> allParkingSessions = getAllParkingSessions();
			if (allParkingSessions == null) {
				return 0;
			}
			// The result is the position in the getAllParkingSessions() order, which is the index
			// the names array below uses.
			for (int cnt = 0; cnt < allParkingSessions.size(); cnt++) {
				ParkingSession currentParkingSession = (ParkingSession) allParkingSessions.get(cnt);
				if (currentParkingSession != null) {
					if (currentParkingSession.getParkingSessionId() == parkingSessionsByName.getParkingSessionId()) {
						return cnt;
					}
				}
			}
			return 0;
		}
		
		/**
		 * Get all ParkingSessions Names as arraya
		 * @param allParkingSessions all parking sessions
		 * @return array with Parking Sessions Names
		 */
		public static String[] getParkingSessionsNamesArrayFromParkingSessions(Vector<ParkingSession> allParkingSessions) {
			if (allParkingSessions == null) {
				return new String[0];
			}
			// The array has the same length as the vector. A null session leaves a null slot, so
			// indices stay aligned with getParkingSessionNumberByName.
			String res[] = new String[allParkingSessions.size()];
			for (int i=0; i < allParkingSessions.size(); i++) {
				ParkingSession currentParkingSession = (ParkingSession) allParkingSessions.get(i);
				if (currentParkingSession == null) {
					continue;
				}
				res[i] = currentParkingSession.getParkingSessionName();
			}
			return res;
		}
		
		/**
		 * Save ParkingSession to database
		 * @param curParkingSession current updated ParkingSession
		 * @return true if item was updated, false otherwise
		 */
		public static boolean saveParkingSession(ParkingSession curParkingSession) {
			// A database that cannot be opened leaves 0 here, which is reported as false.
			long res = 0;
			ParkingSessionDBAdapter dbAdapter = new ParkingSessionDBAdapter();
			if (dbAdapter.open() != null) {
				// Check if parking session already exists, then update it
					ParkingSession parkingExist = dbAdapter.getParkigSessionById(curParkingSession.getParkingSessionId());
					if (parkingExist == null) {
						res = dbAdapter.insertParkigSession(curParkingSession);
					} else {
						res = dbAdapter.updateParkigSession(curParkingSession);
					}
				dbAdapter.close();
			}
			
			// Insert and update results of zero or below count as failure.
			if (res <= 0)
				return false;

			return true;
		}
		
		/**
		 * Delete ParkingSession from DB
		 * @param curParkingSession current deleting ParkingSession
		 * @return always true
		 */
		public static boolean deleteParkingSession(ParkingSession curParkingSession) {
			long res = 0;
			ParkingSessionDBAdapter dbAdapter = new ParkingSessionDBAdapter();
			if (dbAdapter.open() != null) {
				res = dbAdapter.deleteParkigSession(curParkingSession);
				dbAdapter.close();
			}
			
			return true;
		}
		
		/**
		 * Delete all ParkingSessions from DB
		 * @return always true
		 */
		public static boolean deleteAllParkingSessions() {
			long res = 0;
			ParkingSessionDBAdapter dbAdapter = new ParkingSessionDBAdapter();
			if (dbAdapter.open() != null) {
				res = dbAdapter.deleteAllParkigSessions();
				dbAdapter.close();
			}
			
			return true;
		}
		
		/**
		 * Each non-null session becomes one toCSV() line followed by Constants.LINE_END, including
		 * the last one. A null vector gives "".
		 */
		public static String getCSVFromParkingSessionsVector(Vector<ParkingSession> parkingSessions) {
			String res = "";
			
			if (parkingSessions == null) {
				return res;
			}
			
			for (int cnt = 0; cnt < parkingSessions.size(); cnt++) {
				ParkingSession currentParkingSession = parkingSessions.get(cnt);
				if (currentParkingSession != null) {
					res = res + currentParkingSession.toCSV() + Constants.LINE_END;
				}
			}
			
			return res;
		}
		
}
