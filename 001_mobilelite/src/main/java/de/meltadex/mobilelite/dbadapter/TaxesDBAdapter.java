/*
 * Reads and inserts the rows of tbl_tax through the mDb handle inherited from
 * CategoriesProductsDBAdapter. getTaxFromResult maps each row to a Tax bean, and
 * getContentValuesFromTax maps each bean to column values. Both read queries leave out rows whose
 * Status is 2.
 */
package de.meltadex.mobilelite.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelite.bean.Tax;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.helper.CategoriesProductsDBAdapter;
import de.meltadex.mobilelite.util.DevicesUtil;

import java.util.Vector;

public class TaxesDBAdapter extends CategoriesProductsDBAdapter {

	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = "TaxesDBAdapter";

	private static final String DB_TABLE_NAME = "tbl_tax";

	// Constructor
	public TaxesDBAdapter(Context ctx) {
		super(ctx);
	}
	
	// Constructor
	public TaxesDBAdapter() {
	}	
	
	public int getRowCount() {
		// Stays at Constants.NO_FIND_INDEX when the query throws or returns no row; rows of every
		// Status are counted, unlike in the read methods.
		int result = Constants.NO_FIND_INDEX;
		
		try {
			String sql="SELECT COUNT(*) FROM "+DB_TABLE_NAME;
			Cursor c = mDb.rawQuery(sql, null);	
			if(c != null) {
				if (c.moveToFirst()) {
					result = c.getInt(0); //The 0 is the column index, we only have 1 column, so the index is 0
					c.close();
				}
			}
			
			if(c != null) {
				c.close();
			}
		} catch (Exception e) {
			
		}
			
			return result;
	}	
	
	// Get all not deleted Taxes ordered by id
	public Vector<Tax> getAllTaxes() {

		Vector<Tax> vTaxes = new Vector<Tax>();
		Tax resultTax;		
		// Rows with Status 2 are skipped, and the rest come back highest ID first.
		Cursor c = mDb.rawQuery("SELECT * FROM "+DB_TABLE_NAME+" where Status!=? order by ID desc", 	
										new String[] {"2"});
		
		if (c != null) {
			while (c.moveToNext()) {
				resultTax = getTaxFromResult(c);
				
				if (resultTax != null) {
					vTaxes.add(resultTax);
				}
			}
			c.close();
		}
		if(c != null) {
			c.close();
		}
		return vTaxes;
	}
	

	/**
	 * Getting Tax by Value (WHERE)
	 */
	public Tax getTaxByValue(float taxValue) {

		Tax resultTax = null;

		// The float is bound as text from Float.toString, so 7f is passed as "7.0". When several
		// rows with a Status other than 2 share the value, the one with the highest ID is
		// returned; when none matches, null is returned.
		Cursor c = mDb.rawQuery("SELECT * FROM "+DB_TABLE_NAME+" where Status!=? and Tax=? order by ID desc", 		
				new String[] { "2", ""+taxValue });
		
		if (c != null) {
			if (c.moveToNext()) {
				resultTax = getTaxFromResult(c);
			}
			c.close();
		}
		
		if(c != null) {
			c.close();
		}

		return resultTax;
	}	

	public long insertTax(Tax tax) {
		long result = 0;

		try {
			ContentValues initialValues = getContentValuesFromTax(tax);
			// Any exception while building the values or inserting leaves the result at 0.
			result = mDb.insert(DB_TABLE_NAME, null, initialValues);
		} catch (Exception e) {
		}
		return result;
	}
	
	private Tax getTaxFromResult(Cursor c) {

		Tax tax = new Tax();

		tax.setId(getIntValueByName(c, "ID"));
		tax.setTax(getFloatValueByName(c, "Tax"));
		tax.setName(getStringValueByName(c, "Name"));
		tax.setDescription(getStringValueByName(c, "Description"));
		tax.setCountry(getIntValueByName(c, "Country"));
		tax.setStatus(getIntValueByName(c, "Status"));

		return tax;
	}

	private ContentValues getContentValuesFromTax(Tax tax) {
		// A plain ContentValues is used here, so unlike the wrapper no string conversion or
		// two-decimal rounding is applied. ID is not written, and DeviceID is written but not read
		// back by getTaxFromResult.
		ContentValues initialValues = new ContentValues();
		
		initialValues.put("Tax", tax.getTax());
		initialValues.put("Name", tax.getName());
		initialValues.put("Description", tax.getDescription());
		initialValues.put("Country", tax.getCountry());
		
		initialValues.put("Status", tax.getStatus());
		initialValues.put("DeviceID",DevicesUtil.getDeviceID());

		return initialValues;
	}
	
}
