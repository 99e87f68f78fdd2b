/*
 * Looks up barcode formats and matches scanned codes against them. Formats are read through
 * BarcodeFormatDBAdapter and paired with their fields through BarcodeFormatFieldModul.
 * getAllBarcodeFormatsByLength drops any format that has no fields, so both the scan lookup and
 * the presse prefix table only see formats with fields. The prefix table is built once at class
 * initialisation and then consulted by isPressePrefix. The CRUD methods open and close an adapter
 * on every call, the same way BarcodeFormatFieldModul does.
 */
package de.meltadex.mobilelite.commander.modul;

import android.util.Log;

import de.meltadex.mobilelite.commander.bean.BarcodeFormat;
import de.meltadex.mobilelite.commander.bean.BarcodeFormatField;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dbadapter.BarcodeFormatDBAdapter;
import de.meltadex.mobilelite.commander.util.ParserUtils;

import java.util.Vector;

public class BarcodeFormatModul {

	private static final String LOG_TAG = "BarcodeFormatModul";
	private final static boolean PRINT_LOG = false;	
	
	/**
	 * Filled by a database query during class initialisation, so the database must be reachable
	 * the first time this class is used. It stays null when no presse-length formats with fields
	 * exist, and nothing in this class reloads it later.
	 */
	public static String[] PRESSE_PREFIXES_ARRAY = getPressePrefixArray();
	
	 
	
	/**
	 * Compares the start of the trimmed input with each trimmed table prefix and returns true on
	 * the first match. When the input is shorter than a table prefix, substring throws and that
	 * entry is skipped. For input "41", a prefix "419" fails at substring(0, 3), while a prefix
	 * "41" would match. Null slots in the table are passed over.
	 */
	public static boolean isPressePrefix(String prefix) {
		
		if ( (PRESSE_PREFIXES_ARRAY == null) ||
			 (prefix == null) ||
			 (prefix.trim().equals(""))  ) {
			
			return false;
		}
		
		prefix = prefix.trim();
		
		for (int i = 0; i < PRESSE_PREFIXES_ARRAY.length; i++) {
			if (PRESSE_PREFIXES_ARRAY[i] != null) {
				try {
					String presseItemPrefix = PRESSE_PREFIXES_ARRAY[i].trim();
					String actualPrefix = prefix.substring(0, presseItemPrefix.length());
					if (actualPrefix.equals(presseItemPrefix)) {
						return true;
					}
				} catch (Exception e) {
					// ignore
				}				
			}
		}		
		return false;
	}

	/**
	 * Fills one slot per loaded format, in the order the formats are returned; a null format
	 * leaves its slot null. Returns null, not an empty array, when nothing is found.
	 */
	public static String[] getPressePrefixArray() {
		
		Vector<BarcodeFormat> allPresseBarcodeFormats = getAllBarcodeFormatsByLength(Constants.PRESSE_BARCODE_LENGTH);
				
		if (allPresseBarcodeFormats==null || allPresseBarcodeFormats.size()==0) return null;		
		
		String[] prefixes = new String[allPresseBarcodeFormats.size()];
		for (int i = 0; i < allPresseBarcodeFormats.size(); i++) {
			BarcodeFormat barcodeFormat = allPresseBarcodeFormats.get(i);
			if (barcodeFormat != null) {
				prefixes[i] = barcodeFormat.getBarcodeFormatPrefix();			 
			}
		}		
		return prefixes;
	}	
	 
	/**
	 * The scanned text is trimmed, and its length selects the candidate formats, each already
	 * carrying its fields. The first format whose trimmed prefix equals the same number of leading
	 * characters of the scan wins. For a 13-character scan, a format with prefix "40" is checked
	 * against the scan's first two characters. Returns null for a null, blank or unmatched scan,
	 * or when the formats cannot be loaded.
	 */
	public static BarcodeFormat selectBarcodeFormatByScannedBarcode(String scannedBarcodeItem) {				
			
		if ( (scannedBarcodeItem == null)  ||  (scannedBarcodeItem.trim().equals(""))  ) return null; 		
							
		scannedBarcodeItem = scannedBarcodeItem.trim();		
		
		int scannedBarcodeItemLength = scannedBarcodeItem.length();
		
		Vector<BarcodeFormat> allBarcodeFormats = getAllBarcodeFormatsByLength(scannedBarcodeItemLength);				
		if (allBarcodeFormats==null) return null;
				
		// find barcode-format for known prefixes 
		for (int i = 0; i < allBarcodeFormats.size(); i++) {
			
			BarcodeFormat barcodeFormatItem = allBarcodeFormats.get(i);
									
			if (barcodeFormatItem != null) {
				
				String formatItemPrefix = barcodeFormatItem.getBarcodeFormatPrefix().trim();
				int prefixLength = formatItemPrefix.length();
				String scannedItemPrefix = scannedBarcodeItem.substring(0, prefixLength);
								
				if (formatItemPrefix.equals(scannedItemPrefix)) {					
					return barcodeFormatItem;
				}	
			}
		}
		return null;				
	}	
	
	
	public static int getBarcodeFormatsCount() {
		
		int count = 0;
		
		BarcodeFormatDBAdapter barcodeFormatDBAdapter = new BarcodeFormatDBAdapter();
		if (barcodeFormatDBAdapter.open() != null) {
			count = barcodeFormatDBAdapter.getRowCount();				
			barcodeFormatDBAdapter.close();
		}
		return count;	
	}
		
	public static Vector<BarcodeFormat> getAllBarcodeFormats() {

		Vector<BarcodeFormat> allBarcodeFormats = null;
		
		BarcodeFormatDBAdapter barcodeFormatDBAdapter = new BarcodeFormatDBAdapter();
		if (barcodeFormatDBAdapter.open() != null) {
			allBarcodeFormats = barcodeFormatDBAdapter.getAllBarcodeFormats();				 
			barcodeFormatDBAdapter.close();
		}
		
		if (allBarcodeFormats == null) {
			if (PRINT_LOG) Log.w(LOG_TAG, "can not load barcodeFormats");			
			return null;				
		}
		
		return allBarcodeFormats;	
	}	
	
	/**
	 * Attaches field lists to the given formats in place and returns a new vector holding only the
	 * formats that received at least one field. Null entries, and formats whose fields are null or
	 * empty, are left out. Each format triggers its own field query.
	 */
	public static Vector<BarcodeFormat> setFieldsToBarcodeFormatList(Vector<BarcodeFormat> allBarcodeFormatsWithoutFields) {
		
		if (allBarcodeFormatsWithoutFields == null) return null;
				
		Vector<BarcodeFormat> barcodeFormatsWithFields = new Vector<BarcodeFormat>();
		
		for (int i=0; i< allBarcodeFormatsWithoutFields.size(); i++) {

			BarcodeFormat barcodeFormatWithoutFields = allBarcodeFormatsWithoutFields.get(i);			
			if (barcodeFormatWithoutFields == null) continue;
			
			Vector<BarcodeFormatField> allBarcodeFormatFieldsByBarcodeFormat =
					BarcodeFormatFieldModul.getAllBarcodeFormatFieldsByFormatId(barcodeFormatWithoutFields.getId());
			
			if (allBarcodeFormatFieldsByBarcodeFormat == null      ||  
				allBarcodeFormatFieldsByBarcodeFormat.size() == 0) {
				
				if (PRINT_LOG) Log.w(LOG_TAG, "barcodeFormat without fields! " + barcodeFormatWithoutFields.toString());
				continue;
			}
			
			barcodeFormatWithoutFields.setBarcodeFormatFieldsList(allBarcodeFormatFieldsByBarcodeFormat);
			barcodeFormatsWithFields.add(barcodeFormatWithoutFields);
		}		
		return barcodeFormatsWithFields;
	}
	
	/**
	 * Unlike the list version, this attaches an empty field list and still returns the format;
	 * only a null list makes it return null.
	 */
	public static BarcodeFormat setFieldsToBarcodeFormat(BarcodeFormat barcodeFormatWithoutFields) {
			
		if (barcodeFormatWithoutFields == null) return null;
		
		Vector<BarcodeFormatField> allBarcodeFormatFieldsByBarcodeFormat =
				BarcodeFormatFieldModul.getAllBarcodeFormatFieldsByFormatId(barcodeFormatWithoutFields.getId());
		
		if (allBarcodeFormatFieldsByBarcodeFormat == null) return null;
		 
		barcodeFormatWithoutFields.setBarcodeFormatFieldsList(allBarcodeFormatFieldsByBarcodeFormat);
		
		return barcodeFormatWithoutFields;
	}
	
	/**
	 * Returns null when the formats cannot be loaded; otherwise the result is already filtered
	 * down to formats that have fields.
	 */
	public static Vector<BarcodeFormat> getAllBarcodeFormatsByLength(int length) {

		Vector<BarcodeFormat> allBarcodeFormats = null;
		
		BarcodeFormatDBAdapter barcodeFormatDBAdapter = new BarcodeFormatDBAdapter();
		if (barcodeFormatDBAdapter.open() != null) {
			allBarcodeFormats = barcodeFormatDBAdapter.getAllBarcodeFormatsByLength(length);				 
			barcodeFormatDBAdapter.close();
		}
		
		if (allBarcodeFormats == null) {
			if (PRINT_LOG) Log.w(LOG_TAG, "can not load barcodeFormats");
			return null;				
		}		
		
		Vector<BarcodeFormat> barcodeFormats = setFieldsToBarcodeFormatList(allBarcodeFormats);		
		
		return barcodeFormats;	
	}	
	
	public static BarcodeFormat getBarcodeFormatById(int id) {

		BarcodeFormat barcodeFormat = null;
		
		BarcodeFormatDBAdapter barcodeFormatDBAdapter = new BarcodeFormatDBAdapter();
		if (barcodeFormatDBAdapter.open() != null) {
			barcodeFormat = barcodeFormatDBAdapter.getBarcodeFormatById(id);				 
			barcodeFormatDBAdapter.close();
		}
		
		if (barcodeFormat == null) {
			if (PRINT_LOG) Log.w(LOG_TAG, "can not load barcodeFormat by id " + id);
		}	
		
		return barcodeFormat;	
	}
	
	/**
	 * Parses the text with ParserUtils.getIntFromString and delegates to the int lookup.
	 */
	public static BarcodeFormat getBarcodeFormatById(String idStr) {
		int id = ParserUtils.getIntFromString(idStr);
		return getBarcodeFormatById(id);	
	}	
	
	public static long insertBarcodeFormat(BarcodeFormat barcodeFormat) {

		long rowIndex = 0;
		
		BarcodeFormatDBAdapter barcodeFormatDBAdapter = new BarcodeFormatDBAdapter();
		if (barcodeFormatDBAdapter.open() != null) {	
			rowIndex = barcodeFormatDBAdapter.insertBarcodeFormat(barcodeFormat);
			barcodeFormatDBAdapter.close();
		}
		
		if (rowIndex == 0) {
			if (PRINT_LOG) Log.w(LOG_TAG, "can not insert barcodeFormat=" + barcodeFormat.toString());
		}	
		
		return rowIndex;	
	}
	
	/**
	 * Upsert keyed on getId(), done within one open adapter: the row is updated when that id
	 * exists, otherwise it is inserted. A result of 0 or below counts as failure.
	 */
	public static boolean saveBarcodeFormat(BarcodeFormat barcodeFormat) {
		
		long rowIndex = 0;
		
		BarcodeFormatDBAdapter barcodeFormatDBAdapter = new BarcodeFormatDBAdapter();
		if (barcodeFormatDBAdapter.open() != null) {			
			
			BarcodeFormat existingBarcodeFormat = barcodeFormatDBAdapter.getBarcodeFormatById(barcodeFormat.getId());
			
			if (existingBarcodeFormat == null) {
				rowIndex = barcodeFormatDBAdapter.insertBarcodeFormat(barcodeFormat);
			} else {
				rowIndex = barcodeFormatDBAdapter.updateBarcodeFormat(barcodeFormat);
			}
			barcodeFormatDBAdapter.close();
		}
		
		if (rowIndex <= 0) {
			if (PRINT_LOG) Log.w(LOG_TAG, "can not save barcodeFormat=" + barcodeFormat.toString());
			return false;
		}		
		return true;
	}	
	
	/**
	 * True only when the adapter reports at least one removed row.
	 */
	public static boolean deleteBarcodeFormat(BarcodeFormat barcodeFormat) {
		
		long rowsCount = 0;
		
		BarcodeFormatDBAdapter barcodeFormatDBAdapter = new BarcodeFormatDBAdapter();
		if (barcodeFormatDBAdapter.open() != null) {	
			rowsCount = barcodeFormatDBAdapter.deleteBarcodeFormat(barcodeFormat);
			barcodeFormatDBAdapter.close();
		}
		
		return rowsCount > 0;	
	}	
		
}
