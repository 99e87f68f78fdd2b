/*
 * Static wrappers around BarcodeFormatFieldDBAdapter for counting, loading, saving and deleting
 * barcode format fields. Each method opens its own adapter, makes one call and closes it again, so
 * no connection is held between calls. When open() returns null, the database work is skipped and
 * the method returns its starting value (0, null or false). Failures are logged only when
 * PRINT_LOG is set, and it is false here.
 */
package de.meltadex.mobilelite.commander.modul;

import android.util.Log;

import de.meltadex.mobilelite.commander.bean.BarcodeFormatField;
import de.meltadex.mobilelite.commander.dbadapter.BarcodeFormatFieldDBAdapter;
import de.meltadex.mobilelite.commander.util.ParserUtils;

import java.util.Vector;

public class BarcodeFormatFieldModul {

	private static final String LOG_TAG = "BarcodeFormatFieldFieldModul"; 
	private final static boolean PRINT_LOG = false;		
	
	/**
	 * Returns 0 both for an empty table and when the adapter cannot be opened, so callers cannot
	 * tell those cases apart.
	 */
	public static int getBarcodeFormatFieldsCount() {
		
		int count = 0;
		
		BarcodeFormatFieldDBAdapter barcodeFormatFieldDBAdapter = new BarcodeFormatFieldDBAdapter();
		if (barcodeFormatFieldDBAdapter.open() != null) {
			count = barcodeFormatFieldDBAdapter.getRowCount();				
			barcodeFormatFieldDBAdapter.close();
		}
		return count;	
	}
		
	/**
	 * Returns null when the adapter cannot be opened or yields no vector.
	 */
	public static Vector<BarcodeFormatField> getAllBarcodeFormatFields() {

		Vector<BarcodeFormatField> allbarcodeFormatFields = null;
		
		BarcodeFormatFieldDBAdapter barcodeFormatFieldDBAdapter = new BarcodeFormatFieldDBAdapter();
		if (barcodeFormatFieldDBAdapter.open() != null) {
			allbarcodeFormatFields = barcodeFormatFieldDBAdapter.getAllBarcodeFormatFields();				 
			barcodeFormatFieldDBAdapter.close();
		}
		
		if (allbarcodeFormatFields == null) {
			if (PRINT_LOG) Log.w(LOG_TAG, "can not load barcodeFormatFields");
			return null;				
		}	
		return allbarcodeFormatFields;	
	}	
	
	/**
	 * Loads only the fields that belong to one barcode format id; BarcodeFormatModul uses this to
	 * attach fields to each format. A null result means the adapter could not be opened or
	 * returned nothing.
	 */
	public static Vector<BarcodeFormatField> getAllBarcodeFormatFieldsByFormatId(int barcodeFormatId) {

		Vector<BarcodeFormatField> allbarcodeFormatFields = null;
		
		BarcodeFormatFieldDBAdapter barcodeFormatFieldDBAdapter = new BarcodeFormatFieldDBAdapter();
		if (barcodeFormatFieldDBAdapter.open() != null) {
			allbarcodeFormatFields = barcodeFormatFieldDBAdapter.getAllBarcodeFormatFieldsByBarcodeFormatID(barcodeFormatId);				 
			barcodeFormatFieldDBAdapter.close();
		}
		
		if (allbarcodeFormatFields == null) {
			if (PRINT_LOG) Log.w(LOG_TAG, "can not load barcodeFormatFields by barcodeFormatId=" +  barcodeFormatId);
			return null;				
		}	
		return allbarcodeFormatFields;	
	}	
	
	public static BarcodeFormatField getBarcodeFormatFieldById(int id) {

		BarcodeFormatField barcodeFormatField = null;
		
		BarcodeFormatFieldDBAdapter barcodeFormatFieldDBAdapter = new BarcodeFormatFieldDBAdapter();
		if (barcodeFormatFieldDBAdapter.open() != null) {
			barcodeFormatField = barcodeFormatFieldDBAdapter.getBarcodeFormatFieldById(id);				 
			barcodeFormatFieldDBAdapter.close();
		}
		
		if (barcodeFormatField == null) {
			if (PRINT_LOG) Log.w(LOG_TAG, "can not load barcodeFormatField by id " + id);
		}	
		return barcodeFormatField;	
	}
	
	/**
	 * Parses the text with ParserUtils.getIntFromString and delegates to the int overload, so the
	 * lookup depends on what that parser returns for unparsable input.
	 */
	public static BarcodeFormatField getBarcodeFormatFieldById(String idStr) {
		int id = ParserUtils.getIntFromString(idStr);
		return getBarcodeFormatFieldById(id);	
	}	
	
	/**
	 * Returns the adapter's insert result; 0 means the adapter could not be opened or the insert
	 * returned 0.
	 */
	public static long insertBarcodeFormatField(BarcodeFormatField barcodeFormatField) {

		long rowIndex = 0;
		
		BarcodeFormatFieldDBAdapter barcodeFormatFieldDBAdapter = new BarcodeFormatFieldDBAdapter();
		if (barcodeFormatFieldDBAdapter.open() != null) {	
			rowIndex = barcodeFormatFieldDBAdapter.insertBarcodeFormatField(barcodeFormatField);
			barcodeFormatFieldDBAdapter.close();
		}
		
		if (rowIndex == 0) {
			if (PRINT_LOG) Log.w(LOG_TAG, "can not insert barcodeFormatField=" + barcodeFormatField.toString());
		}	
		
		return rowIndex;	
	}	
	
	/**
	 * Upsert keyed on the field's id. The id is looked up first within the same open session: an
	 * existing row is updated, otherwise a new row is inserted. Any result of 0 or below,
	 * including a failed open, is reported as false.
	 */
	public static boolean saveBarcodeFormatField(BarcodeFormatField barcodeFormatField) {
		
		long rowIndex = 0;
		
		BarcodeFormatFieldDBAdapter barcodeFormatFieldDBAdapter = new BarcodeFormatFieldDBAdapter();
		if (barcodeFormatFieldDBAdapter.open() != null) {			
			
			BarcodeFormatField existingBarcodeFormatField = barcodeFormatFieldDBAdapter.getBarcodeFormatFieldById(barcodeFormatField.getId());
			
			if (existingBarcodeFormatField == null) {
				rowIndex = barcodeFormatFieldDBAdapter.insertBarcodeFormatField(barcodeFormatField);
			} else {
				rowIndex = barcodeFormatFieldDBAdapter.updateBarcodeFormatField(barcodeFormatField);
			}
			barcodeFormatFieldDBAdapter.close();
		}
		
		if (rowIndex <= 0) {
			if (PRINT_LOG) Log.w(LOG_TAG, "can not save barcodeFormatField=" + barcodeFormatField.toString());
			return false;
		}		
		return true;
	}	
	
	/**
	 * True only when the adapter reports at least one removed row.
	 */
	public static boolean deleteBarcodeFormatField(BarcodeFormatField barcodeFormatField) {
		
		long rowsCount = 0;
		
		BarcodeFormatFieldDBAdapter barcodeFormatFieldDBAdapter = new BarcodeFormatFieldDBAdapter();
		if (barcodeFormatFieldDBAdapter.open() != null) {	
			rowsCount = barcodeFormatFieldDBAdapter.deleteBarcodeFormatField(barcodeFormatField);
			barcodeFormatFieldDBAdapter.close();
		}
		
		return rowsCount > 0;	
	}	
	
	/**
	 * Removes the field rows tied to one format id with a single adapter call.
	 */
	public static boolean deleteBarcodeFormatFieldsByBarcodeFormatID(int barcodeFormatId) {
		
		long rowsCount = 0;
		
		BarcodeFormatFieldDBAdapter barcodeFormatFieldDBAdapter = new BarcodeFormatFieldDBAdapter();
		if (barcodeFormatFieldDBAdapter.open() != null) {	
			rowsCount = barcodeFormatFieldDBAdapter.deleteAllBarcodeFormatFieldsByBarcodeFormatID(barcodeFormatId);
			barcodeFormatFieldDBAdapter.close();
		}
		
		return true;	
	}
		
}
