/*
 * Maps customer records between Customer beans and rows of tbl_customers, using the mDb handle
 * inherited from SettingsDBAdapter. Reads run a parameterised SELECT and pass each cursor row to
 * getCustomerFromResult, which copies every column into a new Customer. Writes go the other way
 * through getContentValuesFromCustomer, which puts the column values into an
 * UmlautsDecryptedEnctEncryptedContentValues and returns its getContentValues() result. Insert,
 * update and delete swallow exceptions and report 0, so callers learn of a failure only from the
 * return value. Rows are identified by the ID column, which the write path never sets.
 */
package de.meltadex.mobilelite.commander.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelite.commander.bean.Customer;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.helper.SettingsDBAdapter;
import de.meltadex.mobilelite.commander.util.DevicesUtil;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.Date;
import java.util.Vector;

public class CustomerDBAdapter extends SettingsDBAdapter {

	private static final String LOG_TAG = "CustomerDBAdapter";
	private static final boolean PRINT_LOG = false;
	
	private static final String DB_TABLE_NAME = "tbl_customers";	
	
	public CustomerDBAdapter(Context context){
		super(context);
	}
	
	public CustomerDBAdapter(){
		super();
	}
	
	public int getRowCount(){
		
		// Stays at Constants.NO_FIND_INDEX when the query throws or returns no row; the empty
		// catch below drops any exception.
		int rowCount = Constants.NO_FIND_INDEX;
	
		try {		
			String sql = "SELECT COUNT(*) FROM " + DB_TABLE_NAME;
		    // A successful COUNT(*) query returns exactly one row, so column 0 of the first row
		    // holds the count.
		    Cursor cursor = mDb.rawQuery(sql, null);
		    
		    if (cursor != null && cursor.moveToFirst()) {
		    	rowCount = cursor.getInt(0);
	            cursor.close();
	        }
		    
		    if ( cursor != null ){
		    	cursor.close();
		    }
		    
		} catch (Exception ex) {
		}
		return rowCount;
		
	}
	
	public Customer getCustomerByNumberCartName(String findString){
		
		// The lookup binds the text as converted by StringsUtil.setSpicialChars, not the caller's
		// raw string.
		findString = StringsUtil.setSpicialChars( findString );
		
		Customer customer = null;
		String sql = "SELECT * FROM  " + DB_TABLE_NAME + " ";
		// The same string is bound to all three placeholders, so one input matches a row whose
		// number, name or card equals it; with several matches, only the first row the query
		// returns is mapped.
		sql = sql + " where CustomerNummer=? or CustomerName=? or CustomerCard=?";
		
		Cursor cursor = mDb.rawQuery( sql, new String[] { findString, findString, findString });
		if (cursor != null){
		
			// When no row matches, customer stays null, and that null is what the caller receives.
			if ( cursor.moveToFirst()){
		
				customer = getCustomerFromResult( cursor );
			}
			cursor.close();
		}
		
		return customer;
	}

	/**
	 * Same single-row lookup as above, but on CustomerNummer alone; returns null when no row
	 * matches.
	 */
	public Customer getCustomerByNumber(String findString){
		
		findString = StringsUtil.setSpicialChars( findString );
		
		Customer customer = null;
		String sql = "SELECT * FROM  " + DB_TABLE_NAME + " ";
		sql = sql + " where CustomerNummer=?";
		
		Cursor cursor = mDb.rawQuery( sql, new String[] { findString});
		if (cursor != null){
		
			if ( cursor.moveToFirst()){
		
				customer = getCustomerFromResult( cursor );
			}
			cursor.close();
		}
		
		return customer;
	}

	/**
	 * Lookup on CustomerCard only; returns the first match or null.
	 */
	public Customer getCustomerByCard(String findString){

		findString = StringsUtil.setSpicialChars( findString );
		
		Customer customer = null;
		String sql = "SELECT * FROM  " + DB_TABLE_NAME + " ";
		sql = sql + " where CustomerCard=?";
		
		Cursor cursor = mDb.rawQuery( sql, new String[] { findString });
		if (cursor != null){
		
			if ( cursor.moveToFirst()){
		
				customer = getCustomerFromResult( cursor );
			}
			cursor.close();
		}
		
		return customer;
	}

	public Customer getCustomerById(int findNumer){
	
		Customer customer = null;
		String sql = "SELECT * FROM  " + DB_TABLE_NAME + " ";
		sql = sql + " where ID=?";
		
		// The int is bound as text, for example 42 becomes the argument "42".
		Cursor cursor = mDb.rawQuery( sql, new String[] { "" + findNumer });
		if (cursor != null){
		
			if ( cursor.moveToFirst()){
		
				customer = getCustomerFromResult( cursor );
			}
			cursor.close();
		}
		
		return customer;
	}
	
	public Vector<Customer> getAllCustomers(){
		
		Vector<Customer> customerVector = null;
		
		// Rows come in ascending ID order. The vector is created even when the cursor is null, so
		// the result is never null and is empty when the table has no rows.
		String sql = "SELECT * FROM  " + DB_TABLE_NAME + " order by ID asc";
		
		Cursor cursor = mDb.rawQuery( sql, null);
		customerVector = new Vector<Customer>();
		
		if (cursor != null) {
			// On a fresh cursor, moveToNext steps to the first row, so the loop visits each row
			// once.
			while (cursor.moveToNext()){
				
				Customer customer = getCustomerFromResult( cursor );
				if ( customer != null ) {
					customerVector.add(customer);
				}
			}
			cursor.close();
		}
		return customerVector;
	}
	
	public long insertCustomer(Customer customer){
		
		// Stays 0 if building the values or the insert throws; otherwise holds the value
		// mDb.insert returns.
		long insertID = 0;
		try {
			
			// A null date in the customer makes getContentValuesFromCustomer throw a
			// RuntimeException, which lands in the catch below and leaves insertID at 0.
			ContentValues values = getContentValuesFromCustomer( customer );
			insertID =  mDb.insert(DB_TABLE_NAME, null, values);
					
		} catch (Exception ex) {
		}
		
		return insertID;
	}
	
	public long updateCustomer(Customer customer){	
		long updateID = 0;
		try {
			
			ContentValues values = getContentValuesFromCustomer( customer );
			// The row is matched on the bean's ID, bound as text; an ID with no row gives an
			// update that changes nothing.
			updateID =  mDb.update(DB_TABLE_NAME, values, "ID=?", new String[] {"" + customer.getId()});
					
		} catch (Exception ex) {
		}
		
		return updateID;
	}	

	public long deleteCustomer(Customer customer){
		
		long deleteID = 0;
		try {
					
			// Only the ID of the passed customer is used; its other fields are ignored.
			deleteID =  mDb.delete(DB_TABLE_NAME, "ID=?", new String[] {"" + customer.getId()});
					
		} catch (Exception ex) {
		}
		
		return deleteID;
	}	
	
	/**
	 * Builds a new Customer from the cursor's current row by column name, so the cursor must
	 * already be positioned on a row; it never returns null.
	 */
	private Customer getCustomerFromResult(Cursor cursor){
		
		Customer customer = new Customer();
		
		customer.setId( getIntValueByName( cursor, "ID" ) );
		
		customer.setCustomerNumber( getStringValueByName( cursor, "CustomerNummer" ) );
		customer.setCustomerFirma( getStringValueByName( cursor, "CustomerFirma" ) );
		customer.setCustomerName( getStringValueByName( cursor, "CustomerName" ) );
		customer.setCustomerStreet( getStringValueByName( cursor, "CustomerStreet" ) );
		customer.setCustomerZipCode( getStringValueByName( cursor, "CustomerZip" ) );
		customer.setCustomerCity( getStringValueByName( cursor, "CustomerCity" ) );
		customer.setCustomerCart( getStringValueByName( cursor, "CustomerCard" ) );
		customer.setCustomerDiscount(getFloatValueByName(cursor, "CustomerDiscount"));
		customer.setCustomerEmail( getStringValueByName( cursor, "CustomerEmail" ) );
		customer.setCustomerMobilePhone( getStringValueByName( cursor, "CustomerMobilePhone" ) );
		customer.setCustomerLandLinePhone( getStringValueByName( cursor, "CustomerLandLinePhone" ) );
		customer.setCustomerFotoFileName( getStringValueByName( cursor, "CustomerFotoFileName" ) );
		customer.setCustomerComment( getStringValueByName( cursor, "CustomerComment" ) );
		// The two date columns hold millisecond values as written by getTime(); a stored 86400000
		// becomes a Date one day after the epoch.
		customer.setCustomerDate( new Date( getLongValueByName( cursor, "CustomerDate") ));
		customer.setCustomerBirthDay( new Date( getLongValueByName( cursor, "CustomerBirthday") ));
		
		return customer;
	}
	
	/**
	 * ID is not put, so an insert leaves it to the table and an update keeps the row's existing
	 * ID. DeviceID is written here but not read back in getCustomerFromResult.
	 */
	private ContentValues getContentValuesFromCustomer(Customer customer){	
		UmlautsDecryptedEnctEncryptedContentValues values = new UmlautsDecryptedEnctEncryptedContentValues();
		
		// If any getter or conversion throws, for example on a null date, the exception is passed
		// on to the caller and no values are returned.
		try {	
			
			// Most text fields go through StringsUtil.replaceSpicialChars, while email, the phone
			// numbers and the photo file name are stored unconverted.
			values.put( "CustomerNummer", StringsUtil.replaceSpicialChars( customer.getCustomerNumber()) );
			values.put( "CustomerFirma", StringsUtil.replaceSpicialChars( customer.getCustomerFirma() ));
			values.put( "CustomerName", StringsUtil.replaceSpicialChars( customer.getCustomerName() ));
			
			values.put( "CustomerStreet", StringsUtil.replaceSpicialChars( customer.getCustomerStreet() ));
			values.put( "CustomerZip", StringsUtil.replaceSpicialChars( customer.getCustomerZipCode() ));
			values.put( "CustomerCity", StringsUtil.replaceSpicialChars( customer.getCustomerCity() ));

			values.put( "CustomerCard", StringsUtil.replaceSpicialChars( customer.getCustomerCart() ));
			values.put( "CustomerDiscount", customer.getCustomerDiscount() );
			
			values.put( "CustomerEmail", customer.getCustomerEmail() );
			values.put( "CustomerMobilePhone", customer.getCustomerMobilePhone() );
			values.put( "CustomerLandLinePhone", customer.getCustomerLandLinePhone() );
			values.put( "CustomerFotoFileName", customer.getCustomerFotoFileName() );
			
			values.put( "CustomerComment", StringsUtil.replaceSpicialChars( customer.getCustomerComment() ));
			// getTime() stores each date as milliseconds, matching new Date(long) on the read
			// side; a null date throws here.
			values.put( "CustomerDate", customer.getCustomerDate().getTime() );
			values.put( "CustomerBirthday", customer.getCustomerBirthDay().getTime() );
			
			values.put( "DeviceID", DevicesUtil.getDeviceID());

		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		
		// The caller receives the ContentValues produced from the values put above, not the
		// wrapper object itself.
		ContentValues encryptedValues = values.getContentValues();
		
		return encryptedValues;
	}
	
}
