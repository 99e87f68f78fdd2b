package de.meltadex.mobilelite.modul;

import de.meltadex.mobilelite.bean.SettingsParameter;
import de.meltadex.mobilelite.dbadapter.SettingsParameterDBAdapter;

import java.util.HashMap;
import java.util.Vector;

/**
 * Static access to SettingsParameter rows, keyed by settings name. Each call opens and closes its
 * own adapter.
 */
public class SettingsParameterModul {

		private static final boolean PRINT_LOG = false;
		private static final String LOG_TAG = SettingsParameterModul.class
				.getSimpleName();

		public SettingsParameterModul() {
			super();
		}

		/**
		 * Get SettingsParameter items count from database
		 * @return items count
		 */
		public static int getSettingsParametersItemsCount() {
			// 0 when the database cannot be opened.
			int res = 0;
			SettingsParameterDBAdapter dbAdapter = new SettingsParameterDBAdapter();
			if (dbAdapter.open() != null) {
				res = dbAdapter.getRowCount();
				dbAdapter.close();
			}
			return res;
		}
		
		
		/**
		 * Get SettingsParameter value by SettingsParameter Name
		 * @param settingsName
		 * @return SettingsParameter value 
		 */
		public static String getSettingsParameterValueByName (String settingsName) {
			// Precondition: the parameter must exist and the database must open, because the
			// result is dereferenced directly.
			SettingsParameter tmpSettings = getSettingsParameterByName(settingsName);
			return tmpSettings.getSettingsValue();
		}
		
		/**
		 * Get SettingsParameter value by SettingsParameter Name
		 * @param settingsName
		 * @return SettingsParameter value 
		 */
		public static float getSettingsParameterFloatValueByName (String settingsName) {
			SettingsParameter tmpSettings = getSettingsParameterByName(settingsName);
			// Missing parameter or failed open returns Float.MIN_VALUE. That is the smallest
			// positive float, not a negative number, so callers must compare with it exactly.
			if (tmpSettings == null) {
				return Float.MIN_VALUE;
			} else {
				return tmpSettings.getSettingsFloatValue();
			}
		}
		
		/**
		 * Get SettingsParameter value by SettingsParameter Name
		 * @param settingsName
		 * @return SettingsParameter value 
		 */
		public static int getSettingsParameterIntValueByName (String settingsName) {
			SettingsParameter tmpSettings = getSettingsParameterByName(settingsName);
			// Missing parameter or failed open returns Integer.MIN_VALUE as a marker. Compare with
			// it before using the value.
			if (tmpSettings == null) {
				return Integer.MIN_VALUE;
			} else {
				return tmpSettings.getSettingsIntValue();
			}
		}
		
		/**
		 * Get SettingsParameter value by SettingsParameter Name
		 * @param settingsName
		 * @return SettingsParameter value 
		 */
		public static long getSettingsParameterLongValueByName (String settingsName) {
			SettingsParameter tmpSettings = getSettingsParameterByName(settingsName);
			// Missing parameter or failed open returns Long.MIN_VALUE as a marker.
			if (tmpSettings == null) {
				return Long.MIN_VALUE;
			} else {
				return tmpSettings.getSettingsLongValue();
			}
			
		}
		
		/**
		 * Get SettingsParameter value by SettingsParameter Name
		 * @param settingsName
		 * @return SettingsParameter value 
		 */
		public static byte getSettingsParameterByteValueByName (String settingsName) {
			SettingsParameter tmpSettings = getSettingsParameterByName(settingsName);
			// Missing parameter or failed open returns Byte.MIN_VALUE, which is -128.
			if (tmpSettings == null) {
				return Byte.MIN_VALUE;
			} else {
				return tmpSettings.getSettingsByteValue();
			}
			
		}

		/**
		 * Get SettingsParameter value by SettingsParameter Name
		 * @param settingsName
		 * @return SettingsParameter value 
		 */
		public static boolean getSettingsParameterBooleanValueByName (String settingsName) {
			SettingsParameter tmpSettings = getSettingsParameterByName(settingsName);
			// Precondition: the parameter must exist and the database must open. Unlike the
			// numeric getters, there is no marker value.
			return tmpSettings.getSettingsBooleanValue();
		}
		
		public static boolean isSettingsParameterByName (String settingsName) {
			// A database that cannot be opened also reports false.
			SettingsParameter tmpSettings = getSettingsParameterByName(settingsName);
			if (tmpSettings == null) {
				return false;
			} else {
				return true;
			}
		}

		/**
		 * Get SettingsParameter byte [] value by SettingsParameter Name and Key
		 * @param settingsName
		 * @param key
		 * @return SettingsParameter byte values or null
		 */
		public static byte[] getSettingsParameterByteArrayValueByName (String settingsName, String key) {
			SettingsParameter tmpSettings = getSettingsParameterByName(settingsName);
			if (tmpSettings == null) {
				return null;
			} else {
				// How key selects the values is decided by SettingsParameter.
				return tmpSettings.getSettingsByteArrayValues(key);
			}
		}
		
		/**
		 * Get SettingsParameter String [] value by SettingsParameter Name and Key
		 * @param settingsName
		 * @param key
		 * @return SettingsParameter string values or null
		 */
		public static String[] getSettingsParameterStringArrayValueByName (String settingsName, String key) {
			SettingsParameter tmpSettings = getSettingsParameterByName(settingsName);
			if (tmpSettings == null) {
				return null;
			} else {
				return tmpSettings.getSettingsStringArrayValues(key);
			}
		}
		
		/**
		 * Get SettingsParameter by SettingsParameterName
		 * @param settingsName SettingsParameter Name
		 * @return found SettingsParameter
		 */
		public static SettingsParameter getSettingsParameterByName(String settingsName) {
			// Null when the name is unknown or the database cannot be opened.
			SettingsParameter res = null;
			SettingsParameterDBAdapter dbAdapter = new SettingsParameterDBAdapter();
			if (dbAdapter.open() != null) {
				res = dbAdapter.getSettingsParameterByName(settingsName);
				dbAdapter.close();
			}
			return res;
		}
		
		/**
		 * Get All SettingsParameters
		 * @return all items
		 */
		public static Vector<SettingsParameter> getAllSettingsParameters() {
			// Null when the database cannot be opened.
			Vector<SettingsParameter> res = null;
			SettingsParameterDBAdapter dbAdapter = new SettingsParameterDBAdapter();
			if (dbAdapter.open() != null) {
				res = dbAdapter.getAllSettingsParameters();
				dbAdapter.close();
			}
			
			if (res == null) {
				return null;
			}

			return res;
		}
		
		/**
		 * Get All SettingsParameters as HashMap
		 * @return all items
		 */
		public static HashMap<String, SettingsParameter> getAllSettingsParametersAsHashMap() {
			// Always a map, never null, and empty on failure. If two parameters share a name, the
			// later one in the vector replaces the earlier.
			HashMap<String, SettingsParameter> res = new HashMap<String, SettingsParameter>();
			Vector<SettingsParameter> allServiceParameters = getAllSettingsParameters(); 
			
			if (allServiceParameters == null) {
				return res;
			}

			for (int cnt = 0; cnt < allServiceParameters.size(); cnt++) {
				SettingsParameter curParm = allServiceParameters.get(cnt);
				if (curParm == null) continue;
				
				res.put(curParm.getSettingsName(), curParm);
			}

			return res;
		}
		

		/**
		 * Insert new SettingsParameter to database
		 * @param curSettingsParameter current inserted SettingsParameter
		 * @return DB result, 0 if database could not be opened
		 */
		public static long insertSettingsParameter(SettingsParameter curSettingsParameter) {
			// Plain insert with no existence check. Use saveSettingsParameter when the name may
			// already exist.
			long res = 0;
			SettingsParameterDBAdapter dbAdapter = new SettingsParameterDBAdapter();
			if (dbAdapter.open() != null) {
				res = dbAdapter.insertSettingsParameter(curSettingsParameter);
				dbAdapter.close();
			}
			
			return res;
		}
		
		/**
		 * Update current SettingsParameter in DB
		 * @param curSettingsParameter current updated SettingsParameter
		 * @return DB result, 0 if database could not be opened
		 */
		public static long updateSettingsParameter(SettingsParameter curSettingsParameter) {
			long res = 0;
			SettingsParameterDBAdapter dbAdapter = new SettingsParameterDBAdapter();
			if (dbAdapter.open() != null) {
				res = dbAdapter.updateSettingsParameter(curSettingsParameter);
				dbAdapter.close();
			}
			
			return res;
		}
		
		
		/**
		 * Save SettingsParameter in DB
		 * @param curSettingsParameter current SettingsParameter
		 * @return DB result of insert or update, 0 if database could not be opened
		 */
		public static long saveSettingsParameter(SettingsParameter curSettingsParameter) {
			long res = 0;
			SettingsParameterDBAdapter dbAdapter = new SettingsParameterDBAdapter();
			// Upsert by settings name. curSettingsParameter must not be null.
			if (dbAdapter.open() != null) {
				// Check if settings parameters exists already then update it
				SettingsParameter settingsExist = dbAdapter.getSettingsParameterByName(curSettingsParameter.getSettingsName());
				if (settingsExist == null) {
					res = dbAdapter.insertSettingsParameter(curSettingsParameter);
				} else {
					res = dbAdapter.updateSettingsParameter(curSettingsParameter);
				}
				dbAdapter.close();
			}
			
			return res;
		}

		
		
}
