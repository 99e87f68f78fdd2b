/*
 * Reads barcode-format field rows through BarcodeFormatFieldDBAdapter. Every method opens a fresh
 * adapter, runs one query and closes it again, so callers never hold a connection. When open()
 * returns null nothing is queried and the method falls back to 0 or null.
 */
package de.meltadex.mobilelite.modul;

import de.meltadex.mobilelite.bean.BarcodeFormatField;
import de.meltadex.mobilelite.dbadapter.BarcodeFormatFieldDBAdapter;
import de.meltadex.mobilelite.util.ParserUtils;

import java.util.Vector;

public class BarcodeFormatFieldModul {

	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = "BarcodeFormatFieldFieldModul";
	
	/**
	 * Returns the row count, or 0 when the adapter cannot be opened, so 0 does not tell an empty
	 * table from an unavailable one.
	 */
	public static int getBarcodeFormatFieldsCount(){
		int barcodeFormatFieldsCount=0;
		BarcodeFormatFieldDBAdapter barcodeFormatFieldDBAdapter = new BarcodeFormatFieldDBAdapter();
		if (barcodeFormatFieldDBAdapter.open() != null){
			// get count of barcodeFormatFields in db
			barcodeFormatFieldsCount=barcodeFormatFieldDBAdapter.getRowCount();
			barcodeFormatFieldDBAdapter.close();
		}
		return barcodeFormatFieldsCount;
	}
	
	
	public static Vector<BarcodeFormatField> getAllBarcodeFormatFields(){
		Vector<BarcodeFormatField> barcodeFormatFieldList = null;
		BarcodeFormatFieldDBAdapter barcodeFormatFieldDBAdapter = new BarcodeFormatFieldDBAdapter();
		if (barcodeFormatFieldDBAdapter.open() != null){
			barcodeFormatFieldList = barcodeFormatFieldDBAdapter.getAllBarcodeFormatFields();
			barcodeFormatFieldDBAdapter.close();
		}
		if (barcodeFormatFieldList==null) return null;
		return barcodeFormatFieldList;
	}
	
	
	/**
	 * Fields belonging to one barcode format; BarcodeFormatModul uses this to attach fields to
	 * formats. Null when the adapter cannot be opened.
	 */
	public static Vector<BarcodeFormatField> getAllBarcodeFormatFieldsByFormatId(int barcodeFormatID){
		Vector<BarcodeFormatField> barcodeFormatFieldList = null;
		BarcodeFormatFieldDBAdapter barcodeFormatFieldDBAdapter = new BarcodeFormatFieldDBAdapter();
		if (barcodeFormatFieldDBAdapter.open() != null){
			barcodeFormatFieldList = barcodeFormatFieldDBAdapter.getAllBarcodeFormatFieldsByBarcodeFormatID(barcodeFormatID);
			barcodeFormatFieldDBAdapter.close();
		}
		if (barcodeFormatFieldList==null) return null;
		return barcodeFormatFieldList;
	}

	
	public static BarcodeFormatField getBarcodeFormatFieldById(int id){
		BarcodeFormatField entity = null;		
		BarcodeFormatFieldDBAdapter barcodeFormatFieldDBAdapter = new BarcodeFormatFieldDBAdapter();
		if (barcodeFormatFieldDBAdapter.open() != null){
			entity = barcodeFormatFieldDBAdapter.getBarcodeFormatFieldById(id);	
			barcodeFormatFieldDBAdapter.close();
		}
		return entity;
	}
	
	
	/**
	 * String variant: the id is parsed with ParserUtils.getIntFromString and passed to the int
	 * lookup, so the result follows whatever id that parser yields.
	 */
	public static BarcodeFormatField getBarcodeFormatFieldById(String strId){
		return getBarcodeFormatFieldById( ParserUtils.getIntFromString(strId) );
	}	
	
}
