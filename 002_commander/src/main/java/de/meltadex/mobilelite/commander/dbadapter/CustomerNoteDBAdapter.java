/*
 * Stores customer notes in tbl_customer_notes, each row tied to a customer by its CustomerID
 * column. Reads map cursor rows to CustomerNote beans through getCustomerNoteFromResult: one row
 * by ID, all notes of one customer, or the whole table, with both lists in ascending ID order.
 * Writes build values with getContentValuesFromCustomerNote and pass them to the mDb inherited
 * from SettingsDBAdapter. Insert, update and delete catch every exception and return 0 instead.
 */
package de.meltadex.mobilelite.commander.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelite.commander.bean.CustomerNote;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.helper.SettingsDBAdapter;
import de.meltadex.mobilelite.commander.util.DevicesUtil;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.Date;
import java.util.Vector;

public class CustomerNoteDBAdapter extends SettingsDBAdapter {

	private static final String LOG_TAG = "CustomerNoteDBAdapter";
	private static final boolean PRINT_LOG = false;
	
	private static final String DB_TABLE_NAME = "tbl_customer_notes";	
	
	public CustomerNoteDBAdapter(Context context){
		super(context);
	}
	
	public CustomerNoteDBAdapter(){
		super();
	}
	
	public int getRowCount(){
		
		// Returns Constants.NO_FIND_INDEX on failure or an empty result; otherwise returns the
		// count from the single COUNT(*) row.
		int rowCount = Constants.NO_FIND_INDEX;
	
		try {		
			String sql = "SELECT COUNT(*) FROM " + DB_TABLE_NAME;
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

	/**
	 * Returns the note whose ID equals findNumer, bound as text, or null when no such row exists.
	 */
	public CustomerNote getCustomerNoteById(int findNumer){
		
		CustomerNote customerNote = null;
		String sql = "SELECT * FROM  " + DB_TABLE_NAME + " ";
		sql = sql + " where ID=?";
		
		Cursor cursor = mDb.rawQuery( sql, new String[] { "" + findNumer });
		if (cursor != null){
		
			if ( cursor.moveToFirst()){
		
				customerNote = getCustomerNoteFromResult( cursor );
			}
			cursor.close();
		}
		
		return customerNote;
	}
	
	public Vector<CustomerNote> getCustomerNotesByCustomerID(int customerID){
		
		CustomerNote customerNote;
		Vector<CustomerNote> customerNoteVector = null;
		
		// Only notes of the given customer are returned, lowest ID first; for customerID 7 the
		// bound argument is "7".
		String sql = "SELECT * FROM  " + DB_TABLE_NAME + " where CustomerID = ? order by ID asc";
		
		Cursor cursor = mDb.rawQuery( sql, new String[] { "" + customerID });
		// Created before the null check, so a customer with no notes yields an empty vector rather
		// than null.
		customerNoteVector = new Vector<CustomerNote>();
		
		if (cursor != null) {
			while (cursor.moveToNext()){
				
				customerNote = getCustomerNoteFromResult( cursor );
				if ( customerNote != null ) {
					customerNoteVector.add(customerNote);
				}
			}
			cursor.close();
		}
		return customerNoteVector;
	}

	/**
	 * Same mapping as above, without the CustomerID filter.
	 */
	public Vector<CustomerNote> getAllCustomerNotes(){
		
		CustomerNote customerNote;
		Vector<CustomerNote> customerNoteVector = null;
		
		String sql = "SELECT * FROM  " + DB_TABLE_NAME + " order by ID asc";
		
		Cursor cursor = mDb.rawQuery( sql, null);
		customerNoteVector = new Vector<CustomerNote>();
		
		if (cursor != null) {
			while (cursor.moveToNext()){
				
				customerNote = getCustomerNoteFromResult( cursor );
				if ( customerNote != null ) {
					customerNoteVector.add(customerNote);
				}
			}
			cursor.close();
		}
		return customerNoteVector;
	}
	
	public long insertCustomerNote(CustomerNote customerNote){
		
		// 0 signals that building the values or the insert threw; the exception itself is dropped.
		long insertID = 0;
		try {
			
			ContentValues values = getContentValuesFromCustomerNote( customerNote );
			insertID =  mDb.insert(DB_TABLE_NAME, null, values);
					
		} catch (Exception ex) {
		}
		
		return insertID;
	}
	
	public long updateCustomerNote(CustomerNote customerNote){	
		long updateID = 0;
		try {
			
			ContentValues values = getContentValuesFromCustomerNote( customerNote );
			// Matches on the note's ID. CustomerID is rewritten from the bean, so an update can
			// move a note to another customer.
			updateID =  mDb.update(DB_TABLE_NAME, values, "ID=?", new String[] {"" + customerNote.getId()});
					
		} catch (Exception ex) {
		}
		
		return updateID;
	}	

	public long deleteCustomerNote(CustomerNote customerNote){
		
		long deleteID = 0;
		try {
					
			// Deletes by ID only; the rest of the bean is ignored.
			deleteID =  mDb.delete(DB_TABLE_NAME, "ID=?", new String[] {"" + customerNote.getId()});
					
		} catch (Exception ex) {
		}
		
		return deleteID;
	}	
	
	/**
	 * Reads the cursor's current row, so the caller must have positioned it; a stored
	 * CustomerNoteDate of 0 gives a Date at the epoch.
	 */
	private CustomerNote getCustomerNoteFromResult(Cursor cursor){
		
		CustomerNote customerNote = new CustomerNote();
		
		customerNote.setId( getIntValueByName( cursor, "ID" ) );
		
		customerNote.setCustomerID( getIntValueByName( cursor, "CustomerID" ) );
		customerNote.setCustomerName( getStringValueByName( cursor, "CustomerName" ) );
		customerNote.setUserName( getStringValueByName( cursor, "UserName" ) );
		customerNote.setCustomerNote( getStringValueByName( cursor, "CustomerNote" ) );
		customerNote.setCustomerNoteDate( new Date( getLongValueByName( cursor, "CustomerNoteDate") ));
		
		return customerNote;
	}
	
	/**
	 * ID is left out of the values, so an insert does not set it and an update keeps it. DeviceID
	 * is written but never read back by this class.
	 */
	private ContentValues getContentValuesFromCustomerNote(CustomerNote customerNote){	
		UmlautsDecryptedEnctEncryptedContentValues values = new UmlautsDecryptedEnctEncryptedContentValues();
		
		// If a step throws, for example on a null note date, the exception is passed on and no
		// partial values are returned.
		try {	
			
			// CustomerID is stored as the int itself, while the three text fields pass through
			// StringsUtil.replaceSpicialChars.
			values.put( "CustomerID", customerNote.getCustomerID() );
			values.put( "CustomerName", StringsUtil.replaceSpicialChars( customerNote.getCustomerName() ));
			values.put( "UserName", StringsUtil.replaceSpicialChars( customerNote.getUserName() ));
			values.put( "CustomerNote", StringsUtil.replaceSpicialChars( customerNote.getCustomerNote() ));
			// Stored as milliseconds from getTime() and read back with new Date(long); a null date
			// throws a NullPointerException, which the catch wraps.
			values.put( "CustomerNoteDate", customerNote.getCustomerNoteDate().getTime());
			values.put( "DeviceID", DevicesUtil.getDeviceID());

		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		
		ContentValues encryptedValues = values.getContentValues();
		
		return encryptedValues;
	}
	
}
