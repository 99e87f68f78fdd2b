/*
 * Static access to the stored EC payment types through ECPaymentTypeDBAdapter, with each call
 * opening its own adapter and closing it after one operation. On top of the plain reads and writes
 * it builds views of the full list: the position of a named type, an array of names and CSV text.
 * These helpers line up with getAllECPaymentTypes by index, so a names array and a position found
 * by name match only while the table is not changed between the calls.
 */
package de.meltadex.mobilelite.modul;

import de.meltadex.mobilelite.bean.ECPaymentType;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dbadapter.ECPaymentTypeDBAdapter;
import de.meltadex.mobilelite.util.ParserUtils;

import java.util.Vector;

public class ECPaymentTypesModul {

	// ***************************************************************************************************
	// *
	// * FIELDS
	// *
	// ***************************************************************************************************

	private static final String LOG_TAG = "ECPaymentTypesModul";
	private final static boolean PRINT_LOG = false;

	/**
	 * Holds no state, and every other member is static.
	 */
	public ECPaymentTypesModul() {

	}

	public static int getECPaymentTypesCount() {

		int result = 0;

		ECPaymentTypeDBAdapter ecPaymentTypeDBAdapter = new ECPaymentTypeDBAdapter();

		if (ecPaymentTypeDBAdapter.open() != null) {

			result = ecPaymentTypeDBAdapter.getRowCount();
			ecPaymentTypeDBAdapter.close();

		}

		return result;

	} // getECPaymentTypesCount()

	/**
	 * Null when the database cannot be opened or the adapter returns null; the if-else below
	 * returns result in both cases.
	 */
	public static Vector<ECPaymentType> getAllECPaymentTypes() {

		Vector<ECPaymentType> result = null;

		ECPaymentTypeDBAdapter ecPaymentTypeDBAdapter = new ECPaymentTypeDBAdapter();

		if (ecPaymentTypeDBAdapter.open() != null) {

			result = ecPaymentTypeDBAdapter.getAllECPaymentTypes();
			ecPaymentTypeDBAdapter.close();

		}

		if (result == null)
			return null;
		else
			return result;

	} // getAllECPaymentTypes()

	public static ECPaymentType getECPaymentTypeById(int ecPaymentTypeId) {

		ECPaymentType result = null;

		ECPaymentTypeDBAdapter ecPaymentTypeDBAdapter = new ECPaymentTypeDBAdapter();

		if (ecPaymentTypeDBAdapter.open() != null) {

			result = ecPaymentTypeDBAdapter.getECPaymentTypeById(ecPaymentTypeId);
			ecPaymentTypeDBAdapter.close();

		}

		return result;

	} // getECPaymentTypeById(int ecPaymentTypeId)

	public static ECPaymentType getECPaymentTypeById(String ecPaymentTypeId) {

		return getECPaymentTypeById(ParserUtils.getIntFromString(ecPaymentTypeId));

	} // getECPaymentTypeById(String ecPaymentTypeId)

	public static ECPaymentType getECPaymentTypeByName(String ecPaymentTypeName) {

		ECPaymentType result = null;

		ECPaymentTypeDBAdapter ecPaymentTypeDBAdapter = new ECPaymentTypeDBAdapter();

		if (ecPaymentTypeDBAdapter.open() != null) {

			result = ecPaymentTypeDBAdapter.getECPaymentTypeByName(ecPaymentTypeName);
			ecPaymentTypeDBAdapter.close();

		}

		return result;

	} // getECPaymentTypeByName(String ecPaymentTypeName)

	/**
	 * Gives the index of the named type inside getAllECPaymentTypes, matched by ID rather than by
	 * name. Example: with stored types A (ID 3) and B (ID 7), the name " B " is trimmed to "B",
	 * resolves to ID 7 and yields 1. A null name, an unknown name, a null list or no ID match all
	 * give 0, the same value as for the first entry. The database is opened twice, once for the
	 * name lookup and once for the list.
	 */
	public static int getECPaymentTypeNumberByName(String ecPaymentTypeName) {

		int result = 0;

		if (ecPaymentTypeName == null)
			return result;

		ECPaymentType localECPaymentType = getECPaymentTypeByName(ecPaymentTypeName.trim());

		if (localECPaymentType == null)
			return result;

		Vector<ECPaymentType> ecPaymentTypes = getAllECPaymentTypes();

		if (ecPaymentTypes == null)
			return result;

		for (int i = 0; i < ecPaymentTypes.size(); i++) {

			ECPaymentType ecPaymentType = ecPaymentTypes.get(i);

			if (ecPaymentType != null) {

				// Compares IDs, so the match does not depend on the two reads returning the same
				// objects.
				if (ecPaymentType.getECPaymentTypeId() == localECPaymentType.getECPaymentTypeId())
					return i;

			} //

		} // for

		return result;

	} // getECPaymentTypeNumberByName(String ecPaymentTypeName)

	/**
	 * A null vector gives an empty array. Each position mirrors the vector: a null entry leaves
	 * null at its index instead of shifting later names, so an index from
	 * getECPaymentTypeNumberByName still points at the right name.
	 */
	public static String[] getECPaymentTypesNamesArrayFromECPaymentTypes(Vector<ECPaymentType> ecPaymentTypes) {

		if (ecPaymentTypes == null)
			return (new String[0]);

		String[] result = new String[ecPaymentTypes.size()];

		for (int i = 0; i < ecPaymentTypes.size(); i++) {

			ECPaymentType ecPaymentType = ecPaymentTypes.get(i);

			if (ecPaymentType != null) {

				result[i] = ecPaymentType.getECPaymentTypeName();

			}

		} //

		return result;

	} // getECPaymentTypesNamesArrayFromECPaymentTypes()

	public static String[] getECPaymentTypesNamesArray() {

		Vector<ECPaymentType> ecPaymentTypes = getAllECPaymentTypes();

		return getECPaymentTypesNamesArrayFromECPaymentTypes(ecPaymentTypes);

	} // getECPaymentTypesNamesArray()

	/**
	 * Inserts when no row has the type's ID and otherwise updates that row. Returns true only when
	 * the adapter returns a value above 0, and false when the database cannot be opened.
	 */
	public static boolean saveECPaymentType(ECPaymentType myECPaymentType) {

		long result = 0;

		ECPaymentTypeDBAdapter ecPaymentTypeDBAdapter = new ECPaymentTypeDBAdapter();

		if (ecPaymentTypeDBAdapter.open() != null) {

			if (ecPaymentTypeDBAdapter.getECPaymentTypeById(myECPaymentType.getECPaymentTypeId()) == null) {

				result = ecPaymentTypeDBAdapter.insertECPaymentType(myECPaymentType);

			} else {

				result = ecPaymentTypeDBAdapter.updateECPaymentType(myECPaymentType);

			} //

			ecPaymentTypeDBAdapter.close();

		}

		if (result > 0)
			return true;
		else
			return false;

	} // saveECPaymentType(ECPaymentType myECPaymentType)

	public static boolean deleteECPaymentType(ECPaymentType myECPaymentType) {

		long delCount = 0;

		ECPaymentTypeDBAdapter ecPaymentTypeDBAdapter = new ECPaymentTypeDBAdapter();

		if (ecPaymentTypeDBAdapter.open() != null) {

			delCount = ecPaymentTypeDBAdapter.deleteECPaymentType(myECPaymentType);

			ecPaymentTypeDBAdapter.close();

		}

		return true;

	} // deleteECPaymentType(ECPaymentType myECPaymentType)

	public static boolean deleteAllECPaymentTypes() {

		long delCount = 0;

		ECPaymentTypeDBAdapter ecPaymentTypeDBAdapter = new ECPaymentTypeDBAdapter();

		if (ecPaymentTypeDBAdapter.open() != null) {

			delCount = ecPaymentTypeDBAdapter.deleteAllECPaymentTypes();

			ecPaymentTypeDBAdapter.close();

		}

		return true;

	} // deleteAllECPaymentTypes()

	/**
	 * Joins toCSV() of each non-null entry, each followed by Constants.LINE_END, so the text ends
	 * with a line end after the last type. Null entries are skipped here, unlike in the names
	 * array, and a null vector gives "".
	 */
	public static String getCSVFromECPaymentTypesVector(Vector<ECPaymentType> ecPaymentTypes) {

		String result = "";

		if (ecPaymentTypes == null)
			return result;

		for (int i = 0; i < ecPaymentTypes.size(); i++) {

			ECPaymentType ecPaymentType = ecPaymentTypes.elementAt(i);

			if (ecPaymentType != null) {

				result += ecPaymentType.toCSV() + Constants.LINE_END;

			} //

		} //

		return result;

	} // getCSVFromECPaymentTypesVector(Vector<ECPaymentType> ecPaymentTypes)

}
