/*
 * Finds barcode formats in the database and attaches their field definitions. A scanned code is
 * matched by first loading every format of the same length, with fields attached through
 * BarcodeFormatFieldModul. Each format's prefix is then compared with the start of the code. Each
 * database method opens its own BarcodeFormatDBAdapter and closes it after one query.
 */
package de.meltadex.mobilelite.modul;

import de.meltadex.mobilelite.bean.BarcodeFormat;
import de.meltadex.mobilelite.bean.BarcodeFormatField;
import de.meltadex.mobilelite.dbadapter.BarcodeFormatDBAdapter;
import de.meltadex.mobilelite.util.ParserUtils;

import java.util.Vector;

public class BarcodeFormatModul {

	private static final boolean PRINT_LOG = true;
	private static final String LOG_TAG = "BarcodeFormatModul";
	
	
	public static BarcodeFormat selectBarcodeFormatByScannedBarcode(String barcode){
		BarcodeFormat result = null;
		
		// Null or blank input yields null before any database access; the code is trimmed before
		// both the length lookup and the prefix comparison.
		if ((barcode == null) || ((barcode != null) && (barcode.trim().equals("")))) return null;
		
		int barcodeLength = barcode.trim().length();

		Vector<BarcodeFormat> barcodeFormatList = getAllBarcodeFormatsByLength(barcodeLength);
		if (barcodeFormatList != null){
			// Formats are tried in list order and the first whose trimmed prefix equals the
			// leading characters wins. For example, a trimmed 13-character code starting "20"
			// matches a length-13 format with prefix "20", since substring(0, 2) gives "20".
			for (int i=0;i < barcodeFormatList.size();i++){
				BarcodeFormat bf = barcodeFormatList.get(i);
				if (bf != null){
					String barcodePrefix = bf.getBarcodeFormatPrefix().trim();
					String barcodeSubstring = barcode.trim().substring(0, barcodePrefix.length() );
					
					if (barcodePrefix.equals(barcodeSubstring)) return bf;
				}
			}
		}
		
		return result;
	}

	
	public static int getBarcodeFormatsCount(){
		int barcodeFormatsCount=0;
		BarcodeFormatDBAdapter barcodeFormatDBAdapter = new BarcodeFormatDBAdapter();
		if (barcodeFormatDBAdapter.open() != null){
			// get count of barcodeFormats in db
			barcodeFormatsCount=barcodeFormatDBAdapter.getRowCount();
			barcodeFormatDBAdapter.close();
		}
		return barcodeFormatsCount;
	}
	
	
	public static Vector<BarcodeFormat> getAllBarcodeFormats(){

		Vector<BarcodeFormat> barcodeFormatList = null;
		BarcodeFormatDBAdapter barcodeFormatDBAdapter = new BarcodeFormatDBAdapter();
		if (barcodeFormatDBAdapter.open() != null){
			barcodeFormatList = barcodeFormatDBAdapter.getAllBarcodeFormats();
			barcodeFormatDBAdapter.close();
		}
		if (barcodeFormatList==null) return null;
		return barcodeFormatList;
	}
	
	
	// add fields to barcodesFormat-vector
	public static Vector<BarcodeFormat> setFieldsToBarcodeFormatList(Vector<BarcodeFormat> originBarcodeFormatVector){
		
		Vector<BarcodeFormat> resultBarcodeFormatVector = null;

		if (originBarcodeFormatVector == null) return null;
		
		resultBarcodeFormatVector = new Vector<BarcodeFormat>();
		
		// Builds a new vector rather than filtering in place. Null entries and formats whose field
		// list is null or empty are left out, while kept formats are changed by having their field
		// list set. For example, three formats where one has no fields give a result of two.
		for (int i =0;i < originBarcodeFormatVector.size();i++){
			BarcodeFormat barcodeFormat = originBarcodeFormatVector.get(i);
			if (barcodeFormat != null){
				
				Vector<BarcodeFormatField> barcodeFormatFieldsList = BarcodeFormatFieldModul.getAllBarcodeFormatFieldsByFormatId(barcodeFormat.getId() );
			
				if (barcodeFormatFieldsList == null) continue;
				if (barcodeFormatFieldsList.size() == 0) continue;
				barcodeFormat.setBarcodeFormatFieldsList(barcodeFormatFieldsList);
				
				resultBarcodeFormatVector.add(barcodeFormat);
			}
		}		
		
		return resultBarcodeFormatVector;
	}
	
	
	// add fields to barcodesFormat
	public static BarcodeFormat setFieldsToBarcodeFormat(BarcodeFormat originBarcodeFormat){
		
		BarcodeFormat resultBarcodeFormat = null;

		if (originBarcodeFormat == null) return null;
		
		Vector<BarcodeFormatField> barcodeFormatFieldsList = BarcodeFormatFieldModul.getAllBarcodeFormatFieldsByFormatId(originBarcodeFormat.getId() );
			
		// Unlike the list variant, an empty field list is accepted here; only a null list makes
		// the whole result null.
		if (barcodeFormatFieldsList == null) return null;
		originBarcodeFormat.setBarcodeFormatFieldsList(barcodeFormatFieldsList);
		resultBarcodeFormat = originBarcodeFormat;
		
		return resultBarcodeFormat;
	}
	
	
	
	public static Vector<BarcodeFormat> getAllBarcodeFormatsByLength(int length){

		Vector<BarcodeFormat> barcodeFormatList = null;
		BarcodeFormatDBAdapter barcodeFormatDBAdapter = new BarcodeFormatDBAdapter();
		if (barcodeFormatDBAdapter.open() != null){
			barcodeFormatList = barcodeFormatDBAdapter.getAllBarcodeFormatsByLength(length);
			barcodeFormatDBAdapter.close();
		}
		if (barcodeFormatList==null) return null;
		
		// add fields to barcodesFormat-vector
		if (barcodeFormatList!= null) barcodeFormatList = setFieldsToBarcodeFormatList( barcodeFormatList );
		
		// Returned formats have been through setFieldsToBarcodeFormatList, so formats without
		// fields never reach selectBarcodeFormatByScannedBarcode.
		return barcodeFormatList;
	}

	
	/**
	 * Null when the adapter cannot be opened; the returned format has no fields attached, unlike
	 * the by-length lookup.
	 */
	public static BarcodeFormat getBarcodeFormatById(int id){
		BarcodeFormat entity = null;		
		BarcodeFormatDBAdapter barcodeFormatDBAdapter = new BarcodeFormatDBAdapter();
		if (barcodeFormatDBAdapter.open() != null){
			entity = barcodeFormatDBAdapter.getBarcodeFormatById(id);	
			barcodeFormatDBAdapter.close();
		}
		return entity;
	}
	
	
	public static BarcodeFormat getBarcodeFormatById(String strId){
		return getBarcodeFormatById( ParserUtils.getIntFromString(strId) );
	}		
	
}
