/*
 * Persists notes attached to customers in tbl_customer_notes through the inherited mDb connection.
 * Reads map rows with getCustomerNoteFromResult, either one note by ID, all notes of one
 * CustomerID, or every note, and lists come back in ascending ID order. Insert and update build
 * their values with getContentValuesFromCustomerNote, which rethrows any failure as a
 * RuntimeException. The write methods catch that exception and return 0.
 */
package de.meltadex.mobilelite.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelite.bean.CustomerNote;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.helper.SettingsDBAdapter;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.Date;
import java.util.Vector;

public class CustomerNoteDBAdapter extends SettingsDBAdapter {
	private static final boolean PRINT_LOG           = false;
	private static final String  LOG_TAG             = "CustomerNoteDBAdapter";	
	private static final String  DB_TABLE_NAME       = "tbl_customer_notes";

	
	public CustomerNoteDBAdapter(Context aContext) {
		super(aContext);
	}

	public CustomerNoteDBAdapter() {
		super();
	}

	/**
	 * Counts all notes. The result stays Constants.NO_FIND_INDEX when the cursor is null, when it
	 * has no row, or when the query throws.
	 */
	public int getRowCount() {
		int res = Constants.NO_FIND_INDEX;
		try {
			Cursor aCursor = mDb.rawQuery("SELECT COUNT(*) FROM "
					+ "tbl_customer_notes", null);
			if ( aCursor != null ) {
				if ( aCursor.moveToFirst() ) {
					res = aCursor.getInt(0);
					aCursor.close();
				}		
			}
			if ( aCursor != null )
				aCursor.close();
		} catch (Exception e) {
		}
		return res;						
	}
	
	/**
	 * Returns null when no note has this ID.
	 */
	public CustomerNote getCustomerNoteById(int anID) {
		CustomerNote aCustomerNote = null;
		Cursor aCursor = mDb.rawQuery("SELECT * FROM "
				+ " " + "tbl_customer_notes" 
				+ " " + " where "
				+ " " + "ID" + "=?", 
				new String[] { "" + anID });
		if (aCursor != null) {
			if(aCursor.moveToFirst()) {
				aCustomerNote = getCustomerNoteFromResult(aCursor);
				aCursor.close();
			}				
		} 
		if (aCursor != null)
			aCursor.close();
		return aCustomerNote;
	}
	
	/**
	 * Returns one customer's notes ordered by ascending ID, or an empty vector when that customer
	 * has none.
	 */
	public Vector<CustomerNote> getCustomerNotesByCustomerID(int anCustomerID) {
		Cursor aCursor = mDb.rawQuery("SELECT * FROM "
				+ " " + "tbl_customer_notes" 
				+ " " + " where "
				+ " " + "CustomerID" + " = ? "
				+ " " + " order by " + "ID" + " asc", new String[] { "" + anCustomerID });
		Vector<CustomerNote> aVector = new Vector<CustomerNote>( );
		if (aCursor != null) {
			while (aCursor.moveToNext()) {
				CustomerNote aCustomerNote = getCustomerNoteFromResult(aCursor);
				if(aCustomerNote != null) {
					aVector.add(aCustomerNote);
				}
			}
			aCursor.close();
		} 
		if (aCursor != null)
			aCursor.close();
		return aVector;
	}
	
	public Vector<CustomerNote> getAllCustomerNotes() {
		Cursor aCursor = mDb.rawQuery("SELECT * FROM "
				+ " " + "tbl_customer_notes" 
				+ " " + " order by " + "ID" + " asc", null);
		Vector<CustomerNote> aVector = new Vector<CustomerNote>( );
		if (aCursor != null) {
			while (aCursor.moveToNext()) {
				CustomerNote aCustomerNote = getCustomerNoteFromResult(aCursor);
				if(aCustomerNote != null) {
					aVector.add(aCustomerNote);
				}
			}
			aCursor.close();
		} 
		if (aCursor != null)
			aCursor.close();
		return aVector;
	}
	
	/**
	 * A note with a null date makes the value builder throw. That exception is caught here and 0
	 * is returned, so nothing is written. Otherwise returns whatever mDb.insert returns.
	 */
	public long insertCustomerNote(CustomerNote aCustomerNote) {
		long aReturnValue = 0;
		try {
			ContentValues aContentValues = getContentValuesFromCustomerNote(aCustomerNote);
			aReturnValue = mDb.insert("tbl_customer_notes", null, aContentValues);
		} catch (Exception e) {
		}
		return aReturnValue;
	}
	
	/**
	 * Overwrites the row with the note's ID, restamping DeviceID with the current device. Returns
	 * 0 on any failure.
	 */
	public long updateCustomerNote(CustomerNote aCustomerNote) {
		long aReturnValue = 0;
		try {
			ContentValues aContentValues = getContentValuesFromCustomerNote(aCustomerNote);
			aReturnValue = mDb.update("tbl_customer_notes", aContentValues, 
					"ID" + "=?", new String[]{ "" + aCustomerNote.getId()});
		} catch (Exception e) {
		}
		return aReturnValue;
	}

	/**
	 * Deletes by ID alone. Returns 0 when no row matched or when an exception was thrown.
	 */
	public long deleteCustomerNote(CustomerNote aCustomerNote) {
		long aReturnValue = 0;
		try {
			aReturnValue = mDb.delete("tbl_customer_notes"
					, "ID" + "=?", 
					new String[] { ""+aCustomerNote.getId() });
		} catch (Exception e) {
		}
		return aReturnValue;
	}

	/**
	 * CustomerNoteDate is read as epoch milliseconds into a new Date, and ID and CustomerID come
	 * back as ints. DeviceID is not read.
	 */
	private CustomerNote getCustomerNoteFromResult(Cursor aCursor) {
		CustomerNote aCustomerNote = new CustomerNote();
		aCustomerNote.setId(getIntValueByName(aCursor,"ID"));
		aCustomerNote.setCustomerID(getIntValueByName(aCursor,"CustomerID"));
		aCustomerNote.setCustomerName(getStringValueByName(aCursor,"CustomerName"));
		aCustomerNote.setUserName(getStringValueByName(aCursor,"UserName"));
		aCustomerNote.setCustomerNote(getStringValueByName(aCursor,"CustomerNote"));
		aCustomerNote.setCustomerNoteDate(new Date(getLongValueByName(aCursor,"CustomerNoteDate")));
		return aCustomerNote;
	}

	/**
	 * Text fields go through StringsUtil.replaceSpicialChars. ID is never put, so it stays only
	 * the key for update and delete.
	 */
	private ContentValues getContentValuesFromCustomerNote(CustomerNote aCustomerNote) {
		UmlautsDecryptedEnctEncryptedContentValues aUmlautsDecryptedEnctEncryptedContentValues = new UmlautsDecryptedEnctEncryptedContentValues();
		try {
			aUmlautsDecryptedEnctEncryptedContentValues.put("CustomerID", aCustomerNote.getCustomerID());
			aUmlautsDecryptedEnctEncryptedContentValues.put("CustomerName", StringsUtil.replaceSpicialChars(aCustomerNote.getCustomerName()));
			aUmlautsDecryptedEnctEncryptedContentValues.put("UserName", StringsUtil.replaceSpicialChars(aCustomerNote.getUserName()));
			aUmlautsDecryptedEnctEncryptedContentValues.put("CustomerNote", StringsUtil.replaceSpicialChars(aCustomerNote.getCustomerNote()));
			// A null note date throws here, so no partial values are returned.
			aUmlautsDecryptedEnctEncryptedContentValues.put("CustomerNoteDate", aCustomerNote.getCustomerNoteDate().getTime() );
			aUmlautsDecryptedEnctEncryptedContentValues.put("DeviceID"  , DevicesUtil.getDeviceID());
			
		} catch (Exception e) {
			// Unlike getContentValuesFromCustomer, a failure here is wrapped and rethrown, so
			// callers never receive a partial set of values.
			throw new RuntimeException(e);
		}
		ContentValues aValues = aUmlautsDecryptedEnctEncryptedContentValues.getContentValues();
		return aValues;
	}
}
