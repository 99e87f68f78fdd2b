/*
 * Wraps the settings table: each method opens a SettingsParameterDBAdapter, does one lookup or
 * write, and closes it only if open() succeeded. The typed getters all go through
 * getSettingsParameterByName. When the row is missing or the database cannot be opened, they
 * return a fixed fallback: "", the type's MIN_VALUE, false or null. Writes return the adapter's
 * result, or 0 when the database is unavailable.
 */
package de.meltadex.mobilelite.commander.modul;

import de.meltadex.mobilelite.commander.bean.SettingsParameter;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dbadapter.SettingsParameterDBAdapter;
import de.meltadex.mobilelite.commander.helper.SettingsDBAdapter;

import java.util.Vector;

public class SettingsParameterModul {

	private static final String    LOG_TAG            = "SettingsParameterModul";
	private static final boolean   PRINT_LOG          = false;
	
	// gibt die Anzahl der Settings zurück
	public static int getSettingsCount() {

		// Constants.NO_FIND_INDEX when the database cannot be opened.
		int settingsCount = Constants.NO_FIND_INDEX;
		
		SettingsParameterDBAdapter settingsDBAdapter = new SettingsParameterDBAdapter();
		SettingsDBAdapter db = settingsDBAdapter.open();

		if (db != null) {

			settingsCount = settingsDBAdapter.getRowCount();
			settingsDBAdapter.close();
		}
		return settingsCount;		
		
	}


	/**
	 * A missing setting and a stored empty value both come back as "".
	 */
	public static String getSettingsParameterValueByName( String name) {

		SettingsParameter sp = SettingsParameterModul
				.getSettingsParameterByName(name);

		if (sp == null) {
			return "";
		}

		return sp.getSettingsValue();
		
	}

	public static float getSettingsParameterFloatValueByName( String name) {

		SettingsParameter sp = SettingsParameterModul
				.getSettingsParameterByName(name);

		if (sp == null) {
			// Float.MIN_VALUE is the smallest positive float (about 1.4e-45), not the most
			// negative one, so a missing setting yields a tiny positive number.
			return Float.MIN_VALUE;
		}

		return sp.getSettingsFloatValue();
		
	}
	
	public static int getSettingsParameterIntValueByName( String name) {

		SettingsParameter sp = SettingsParameterModul
				.getSettingsParameterByName(name);

		if (sp == null) {
			// A missing integer setting, such as the FTP port, comes back as Integer.MIN_VALUE
			// rather than 0.
			return Integer.MIN_VALUE;
		}

		return sp.getSettingsIntValue();
		
	}
	
	public static long getSettingsParameterLongValueByName( String name) {

		SettingsParameter sp = SettingsParameterModul
				.getSettingsParameterByName(name);

		if (sp == null) {
			// Callers that cast this to a Date, such as FIRST_START_TIME users, get Long.MIN_VALUE
			// when the row is missing.
			return Long.MIN_VALUE;
		}

		return sp.getSettingsLongValue();
		
	}

	public static byte getSettingsParameterByteValueByName( String name) {

		SettingsParameter sp = SettingsParameterModul
				.getSettingsParameterByName(name);

		if (sp == null) {
			return Byte.MIN_VALUE;
		}

		return sp.getSettingsByteValue();
		
	}

	
	public static boolean getSettingsParameterBooleanValueByName( String name) {

		SettingsParameter sp = SettingsParameterModul
				.getSettingsParameterByName(name);

		if (sp == null) {
			// A missing setting reads the same as one stored as false; use
			// isSettingsParameterByName to tell them apart.
			return Boolean.FALSE;
		}

		return sp.getSettingsBooleanValue();
		
	}
	
	/**
	 * The existence check does a full open, read and close of the database.
	 */
	public static boolean isSettingsParameterByName( String name) {

		SettingsParameter sp = SettingsParameterModul
				.getSettingsParameterByName(name);

		if (sp == null) {
			return false;
		}

		return true;
		
	}
	
	
	/**
	 * Returns null when the setting is missing; the bean splits the stored value by the given
	 * delimiter.
	 */
	public static byte[] getSettingsParameterByteArrayValueByName ( String name, String delemiter) {

		SettingsParameter sp = SettingsParameterModul
				.getSettingsParameterByName(name);

		if (sp == null) {
			return null;
		}

		return sp.getSettingsByteArrayValues(delemiter);
		
	}

	public static String[] getSettingsParameterStringArrayValueByName ( String name, String delemiter) {

		SettingsParameter sp = SettingsParameterModul
				.getSettingsParameterByName(name);

		if (sp == null) {
			return null;
		}

		return sp.getSettingsStringArrayValues(delemiter);
		
	}
	
	/**
	 * Returns null both when the database cannot be opened and when no row has this name.
	 */
	public static SettingsParameter getSettingsParameterByName(String pName) {

		SettingsParameter sp = null;

		SettingsParameterDBAdapter settingsParameterDBAdapter = new SettingsParameterDBAdapter();
		SettingsDBAdapter db = settingsParameterDBAdapter.open();

		if (db != null) {
			sp = settingsParameterDBAdapter.getSettingsParameterByName(pName);
			settingsParameterDBAdapter.close();
		}

		return sp;

	}


	
	public static Vector<SettingsParameter> getAllSettingsParameters() {

		Vector<SettingsParameter> allSettingsParameters = null;

		SettingsParameterDBAdapter settingsParameterDBAdapter = new SettingsParameterDBAdapter();
		SettingsDBAdapter db = settingsParameterDBAdapter.open();

		if (db != null) {

			allSettingsParameters = settingsParameterDBAdapter
					.getAllSettingsParameters();
			settingsParameterDBAdapter.close();
		}

		if (allSettingsParameters == null) {
			return null;
		}

		return allSettingsParameters;

	}
	
	/**
	 * Returns whatever the adapter's insert returns, or 0 if the database cannot be opened.
	 */
	public static long insertSettingsParameter(SettingsParameter pSettingsParameter) {

		long settingsParametersId = 0;
		SettingsParameterDBAdapter settingsParameterDBAdapter = new SettingsParameterDBAdapter();
		SettingsDBAdapter db = settingsParameterDBAdapter.open();

		if (db != null) {

			settingsParametersId = settingsParameterDBAdapter
					.insertSettingsParameter(pSettingsParameter);
			settingsParameterDBAdapter.close();
		}
		return settingsParametersId;

	}
	
	public static long updateSettingsParameter(SettingsParameter pSettingsParameter) {

		long settingsParametersId = 0;
		SettingsParameterDBAdapter settingsParameterDBAdapter = new SettingsParameterDBAdapter();
		SettingsDBAdapter db = settingsParameterDBAdapter.open();

		if (db != null) {

			settingsParametersId = settingsParameterDBAdapter
					.updateSettingsParameter(pSettingsParameter);
			settingsParameterDBAdapter.close();
		}
		return settingsParametersId;

	}
	
	public static long deleteSettingsParameterByName(String pSettingsParameterName) {

		long settingsParametersDeletedNumber = 0;
		SettingsParameterDBAdapter settingsParameterDBAdapter = new SettingsParameterDBAdapter();
		SettingsDBAdapter db = settingsParameterDBAdapter.open();

		if (db != null) {

			settingsParametersDeletedNumber = settingsParameterDBAdapter
					.deleteSettingsParameterByName(pSettingsParameterName);
			settingsParameterDBAdapter.close();
		}
		return settingsParametersDeletedNumber;

	}


	
	/**
	 * Upsert: the existence check and the insert or update run on the same open adapter. The
	 * return value comes from whichever branch ran, so it may be an insert result or an update
	 * result.
	 */
	public static long saveSettingsParameter(SettingsParameter pSettingsParameter) {

		long settingsParametersId = 0;
		SettingsParameterDBAdapter settingsParameterDBAdapter = new SettingsParameterDBAdapter();
		SettingsDBAdapter db = settingsParameterDBAdapter.open();

		if (db != null) {

			// neuen Parameter anlegen oder vorhandenen aktualisieren
			if (settingsParameterDBAdapter.getSettingsParameterByName( pSettingsParameter.getSettingsName() )  == null) {
				settingsParametersId = settingsParameterDBAdapter.insertSettingsParameter(pSettingsParameter);
			} else {
				settingsParametersId = settingsParameterDBAdapter.updateSettingsParameter(pSettingsParameter);
			}
			
			settingsParameterDBAdapter.close();
		}
		return settingsParametersId;

	}
}
