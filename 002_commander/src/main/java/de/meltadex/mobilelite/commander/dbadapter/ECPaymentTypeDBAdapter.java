/*
 * Manages EC payment types in tbl_ecpaymenttypes, where each row is an ECPaymentTypeID with an
 * ECPaymentTypeName. Lookups by ID or name, and the full list, map rows through
 * getECPaymentTypeFromResult. Insert, update and the two deletes write through the mDb from
 * SettingsDBAdapter and return 0 when an exception is thrown. Names pass through
 * StringsUtil.setSpicialChars both when written and when searched, so name lookups compare in that
 * converted form. Rows are keyed by ECPaymentTypeID, which the written values never contain.
 */
package de.meltadex.mobilelite.commander.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelite.commander.bean.ECPaymentType;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.helper.SettingsDBAdapter;
import de.meltadex.mobilelite.commander.util.DevicesUtil;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.Vector;

public class ECPaymentTypeDBAdapter extends SettingsDBAdapter {

	private static final String LOG_TAG = "ECPaymentTypeDBAdapter";
	private static final boolean PRINT_LOG = false;
	
	/**
	 * Every query of this instance reads the table name from this field.
	 */
	private String DB_TABLE_NAME = "tbl_ecpaymenttypes";	
	
	public ECPaymentTypeDBAdapter(){
		super();
	}
	public ECPaymentTypeDBAdapter(Context context){
		super(context);
	}
	
	public int getRowCount(){
		
		// Stays at NO_FIND_INDEX when the count query throws or returns no row.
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
	
	public ECPaymentType getECPaymentTypeById(int id){
		ECPaymentType ecPaymentType = null;	
	
		String sql = "SELECT * FROM " + DB_TABLE_NAME + " ";
		sql = sql + "where ECPaymentTypeID=?";
			    
		// Matches ECPaymentTypeID, with the int bound as text, for example 3 becomes "3".
		Cursor cursor = mDb.rawQuery( sql, new String[] { "" + id });
		if (cursor != null){
		
			if ( cursor.moveToFirst()){
		
				ecPaymentType = getECPaymentTypeFromResult( cursor );
			}
			cursor.close();
		}
		
		if ( cursor != null ){
	    	cursor.close();
	    }
		return ecPaymentType;
	}
	
	public ECPaymentType getECPaymentTypeByName(String name){
		
		// A null name returns null at once, before setSpicialChars or the query runs.
		if ( name == null  ){
			return null;
		}
		ECPaymentType ecPaymentType = null;
		
		// Converted the same way getContentValuesFromECPaymentType converts names on write, so the
		// bound value is in the stored form.
		name = StringsUtil.setSpicialChars( name );
		
		String sql = "SELECT * FROM " + DB_TABLE_NAME + " ";
		sql = sql + "where ECPaymentTypeName=?";
			    
		Cursor cursor = mDb.rawQuery( sql, new String[] { "" + name });
		if (cursor != null){
		
			if ( cursor.moveToFirst()){
		
				ecPaymentType = getECPaymentTypeFromResult( cursor );
			}
			cursor.close();
		}
		
		if ( cursor != null ){
	    	cursor.close();
	    }
		return ecPaymentType;
	}
	
	public Vector<ECPaymentType> getAllECPaymentTypes(){
		
		ECPaymentType ecPaymentType;
		Vector<ECPaymentType> ecPaymentTypeVector = null;
		
		// Ordered by ECPaymentTypeID ascending; an empty table gives an empty, non-null vector.
		String sql = "SELECT * FROM " + DB_TABLE_NAME + " order by ECPaymentTypeID asc";
		
		Cursor cursor = mDb.rawQuery( sql, null);
		ecPaymentTypeVector = new Vector<ECPaymentType>();
		
		if (cursor != null) {
			while (cursor.moveToNext()){
				
				ecPaymentType = getECPaymentTypeFromResult( cursor );
				if ( ecPaymentType != null ) {
					ecPaymentTypeVector.add(ecPaymentType);
				}
			}
			cursor.close();
		}
		
		if ( cursor != null ){
	    	cursor.close();
	    }
		return ecPaymentTypeVector;
	}

	public long insertECPaymentType(ECPaymentType ecPaymentType){
		long insertId = 0;		
		
		try {
			ContentValues c_values = getContentValuesFromECPaymentType( ecPaymentType );
			// Returns 0 if building the values or the insert throws. The name is written through
			// setSpicialChars, and the ID is left to the table.
			insertId = mDb.insert("" + DB_TABLE_NAME, null, c_values);
					
		} catch (Exception ex) {
		}
		
		return insertId;
	}
	
	public long deleteECPaymentType(ECPaymentType ecPaymentType){
		
		long deleteId = 0;			
		
		try {
			
			// Deletes by the bean's ECPaymentTypeID; a null bean throws inside the try, so the
			// method returns 0.
			deleteId = mDb.delete( ""+DB_TABLE_NAME, "ECPaymentTypeID=?", new String[] { "" + ecPaymentType.getECPaymentTypeId() });
				
		} catch (Exception ex) {
		}
			
		return deleteId;
			
	}
	
	public long deleteAllECPaymentTypes(){
		
		long deleteId = 0;			
		
		try {
			
			// A null where clause removes every payment type row.
			deleteId = mDb.delete( DB_TABLE_NAME, null, null );
				
		} catch (Exception ex) {
		}
			
		return deleteId;
			
	}
	
	public long updateECPaymentType(ECPaymentType ecPaymentType){
		long updateId = 0;			
		
		try {
			ContentValues c_values = getContentValuesFromECPaymentType(ecPaymentType);
			// Only the name and DeviceID are rewritten; ECPaymentTypeID selects the row and is not
			// changed.
			updateId =  mDb.update( ""+DB_TABLE_NAME, c_values, "ECPaymentTypeID=?", new String[] { "" + ecPaymentType.getECPaymentTypeId() });
					
		} catch (Exception ex) {
		}
		
		return updateId;
	}
	
	/**
	 * Reads the cursor's current row, so the cursor must already be positioned there.
	 */
	private ECPaymentType getECPaymentTypeFromResult(Cursor cursor){
		
		ECPaymentType ecPaymentType = new ECPaymentType();		
		
		ecPaymentType.setECPaymentTypeId(getIntValueByName(cursor, "ECPaymentTypeID"));
		ecPaymentType.setECPaymentTypeName(getStringValueByName(cursor, "ECPaymentTypeName"));
	
		return ecPaymentType;
	}
	
	/**
	 * Puts only the converted name and the DeviceID from DevicesUtil. With no try/catch, a null
	 * bean throws to the caller, where insert and update catch it.
	 */
	private ContentValues getContentValuesFromECPaymentType(ECPaymentType ecPaymentType){	
		UmlautsDecryptedEnctEncryptedContentValues values = new UmlautsDecryptedEnctEncryptedContentValues();
		
		values.put( "ECPaymentTypeName", StringsUtil.setSpicialChars(ecPaymentType.getECPaymentTypeName()) );	
		values.put( "DeviceID", DevicesUtil.getDeviceID());

		return values.getContentValues();
	}
	
}
