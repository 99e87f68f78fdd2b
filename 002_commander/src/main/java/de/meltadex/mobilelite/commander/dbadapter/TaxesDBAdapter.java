/*
 * Reads and writes rows of the tbl_tax table through the inherited mDb handle. getTaxFromResult
 * turns each row into a Tax bean, and getContentValuesFromTax turns a bean back into column
 * values. The lookups skip rows whose Status is 2, but getRowCount and deleteAllTaxes act on every
 * row. The write methods swallow exceptions and return 0, so a caught error looks like an update
 * that matched nothing.
 */
package de.meltadex.mobilelite.commander.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelite.commander.bean.Tax;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.helper.CategoriesProductsDBAdapter;
import de.meltadex.mobilelite.commander.util.DevicesUtil;

import java.util.Vector;

public class TaxesDBAdapter extends CategoriesProductsDBAdapter {

	private static final String LOG_TAG = "TaxesDBAdapter";
	
	private static final boolean PRINT_LOG			= false;
	
	private static final String DB_TABLE_NAME = "tbl_tax";

	// Constructors
	public TaxesDBAdapter() {
		super();
	}

	public TaxesDBAdapter(Context context) {
		super(context);
	}
	
	// Methods
	/**
	 * Returns the number of rows in the tax table
	 */
	public int getRowCount() {
		// A failed query or a cursor with no row returns Constants.NO_FIND_INDEX instead of a
		// count, and rows with Status 2 are counted.
		int result = Constants.NO_FIND_INDEX;

		try {
			Cursor cursor = mDb.rawQuery("SELECT COUNT(*) FROM " + DB_TABLE_NAME, null);
			if ((cursor != null) && (cursor.moveToFirst())) {
				result = cursor.getInt(0);
				cursor.close();
			}
			
			if ((cursor != null) ) {
				cursor.close();
			}

		} catch(Exception e) {
		}

		return result;
	}

	
	public Vector<Tax> getAllTaxes(){
		// status 2 marks a deleted tax
		Cursor cursor = mDb.rawQuery("SELECT * FROM " + DB_TABLE_NAME + " where " 
			+ "Status!=? order by ID desc", 
			new String[] {"2"}
			);

		// Rows come highest ID first, and an empty table gives an empty Vector rather than null.
		Vector<Tax> result = new Vector<Tax>();
		if(cursor != null ) { 
			while (cursor.moveToNext()) {
				Tax tax = getTaxFromResult(cursor);
				if(tax != null) {
					result.add(tax);
				}
			}
			cursor.close();
		}
		return result;
		
	}

	public Tax getTaxByName(String name){
		Cursor cursor = mDb.rawQuery("SELECT * FROM " + DB_TABLE_NAME + " where " 
			+ "Name=? and Status" 
			+ "!=? order by ID desc", 
			new String[] {name, "2"}
			);

		Tax tax = null;		
		// When several live taxes share a name, the descending ID order makes moveToFirst pick the
		// one with the highest ID.
		if((cursor != null ) && (cursor.moveToFirst())){
			tax = getTaxFromResult(cursor);
			cursor.close();
		}
		if (cursor != null) {
			cursor.close();
		}
		return tax;
	}

	public Tax getTaxByID(int taxID){
		// The int becomes a string parameter, so 7 is bound as "7"; a tax with Status 2 is not
		// found and null is returned.
		Cursor cursor = mDb.rawQuery("SELECT * FROM " + DB_TABLE_NAME + " where " 
			+ "ID=? and Status" 
			+ "!=? order by ID desc", 
			new String[] {""+taxID, "2"}
			);

		Tax tax = null;		
		if((cursor != null ) && (cursor.moveToFirst())){
			tax = getTaxFromResult(cursor);
			cursor.close();
		}
		if (cursor != null) {
			cursor.close();
		}
		return tax;
	}

	public long insertTax(Tax tax) {
		long result = 0;
		try {
			ContentValues taxValues = getContentValuesFromTax(tax);
			// SQLiteDatabase.insert returns the new row ID, or -1 when the insert fails; 0 remains
			// only when an exception is caught here.
			result = mDb.insert(DB_TABLE_NAME, null, taxValues);
		} catch (Exception e) {
			
		}
		return result;
	}

	public long updateTax(Tax tax) {
		long result = 0;
		try {
			ContentValues taxValues = getContentValuesFromTax(tax);
			mDb.isOpen();
			result = mDb.update(DB_TABLE_NAME, taxValues, "ID=?", new String[] { "" + tax.getId() });
		} catch (Exception e) {
		}
		return result;
	}

	public long deleteAllTaxes() {
		long result = 0;
		try {
			// A null where clause removes every row, deleted or not, and returns how many were
			// removed.
			result = mDb.delete(DB_TABLE_NAME, null, null);
		} catch (Exception e) {
			
		}
		return result;
	}
	

	
	private Tax getTaxFromResult(Cursor cursor){
		Tax tax = new Tax();
		tax.setId(getIntValueByName(cursor, "ID"));
		tax.setTax(getFloatValueByName(cursor, "Tax"));
		tax.setName(getStringValueByName(cursor, "Name"));
		tax.setDescription(getStringValueByName(cursor, "Description"));
		tax.setCountry(getIntValueByName(cursor, "Country"));
		tax.setStatus(getIntValueByName(cursor, "Status"));
		return tax;
		
	}
	
	private ContentValues getContentValuesFromTax(Tax tax) {
		ContentValues contentValues = new ContentValues();

		// An ID of 0 or below leaves the ID column out, so the table rather than the bean supplies
		// it on insert.
		if(tax.getId() > 0) {
			contentValues.put("ID", tax.getId());
		}
		contentValues.put("Tax", tax.getTax());
		contentValues.put("Name", tax.getName());
		contentValues.put("Description", tax.getDescription());

		contentValues.put("Country", tax.getCountry());
		contentValues.put("Status", tax.getStatus());
		// Every insert and update stamps the device's ID, which getTaxFromResult never reads back.
		contentValues.put("DeviceID", DevicesUtil.getDeviceID());
		
		return contentValues;
	}
	
}
