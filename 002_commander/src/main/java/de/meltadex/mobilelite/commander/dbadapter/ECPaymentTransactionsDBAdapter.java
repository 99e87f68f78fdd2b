/*
 * Keeps payment terminal transactions in tbl_ecpayment_transactions, using the mDb and cursor
 * helpers inherited from SalesDBAdapter with SQLCipher's Cursor type. Each row pairs a BonNumber
 * with the terminal type and the raw terminal response. Reads map rows to ECPaymentTransaction
 * beans through getECPaymentTransactionFromResult, and writes build values with the public static
 * getContentValuesFromECPaymentTransaction. Rows can be removed only all at once, and the write
 * methods swallow exceptions and return 0.
 */
package de.meltadex.mobilelite.commander.dbadapter;

import android.content.ContentValues;
import android.content.Context;

import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.ecpayment.bean.ECPaymentTransaction;
import de.meltadex.mobilelite.commander.helper.SalesDBAdapter;

import java.util.Vector;

import net.sqlcipher.Cursor;

public class ECPaymentTransactionsDBAdapter extends SalesDBAdapter {

	private static final String LOG_TAG = "ECPaymentsDBAdapter";
	private static final boolean PRINT_LOG = false;
	
	private static final String DB_TABLE_NAME = "tbl_ecpayment_transactions";	
	
	public ECPaymentTransactionsDBAdapter(Context context){
		super(context);
	}
	
	public ECPaymentTransactionsDBAdapter(){
		super();
	}
	
	public int getRowCount(){
		
		// Left at Constants.NO_FIND_INDEX if the count query on SalesDBAdapter's database throws
		// or returns no row.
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
	
	
	public ECPaymentTransaction getECPaymentTransactionByID(int ID){
		
		ECPaymentTransaction ecPaymentTransaction = null;
		String sql = "SELECT * FROM " + DB_TABLE_NAME + " ";
		sql = sql + "where ID=? ";
		// The int ID is bound as text. On a fresh cursor moveToNext lands on the first row, so the
		// method returns the first match or null.
		Cursor cursor = mDb.rawQuery( sql, new String[] { "" + ID });
		if (cursor != null){
		
			if ( cursor.moveToNext()){
		
				ecPaymentTransaction = getECPaymentTransactionFromResult( cursor );
			}
			cursor.close();
		}
		
		return ecPaymentTransaction;
	}
	
	public ECPaymentTransaction getECPaymentTransactionByBonNumber(String bonNumber){
		
		ECPaymentTransaction ecPaymentTransaction = null;
		String sql = "SELECT * FROM " + DB_TABLE_NAME + " ";
		sql = sql + "where BonNumber=? ";
		// String concatenation turns a null bonNumber into the four-letter text "null", which is
		// then bound as the argument.
		Cursor cursor = mDb.rawQuery( sql, new String[] { "" + bonNumber });
		if (cursor != null){
		
			if ( cursor.moveToNext()){
		
				ecPaymentTransaction = getECPaymentTransactionFromResult( cursor );
			}
			cursor.close();
		}
		
		return ecPaymentTransaction;
	}
	
	public Vector<ECPaymentTransaction> getAllECPaymentTransactions(){
		
		ECPaymentTransaction ecPaymentTransaction;
		Vector<ECPaymentTransaction> ecPaymentTransactionVector = null;
		
		// Descending ID order puts the highest ID first.
		String sql = "SELECT * FROM " + DB_TABLE_NAME + " order by ID desc";
		
		Cursor cursor = mDb.rawQuery( sql, null);
		// Never null; it is empty when the table has no rows or the cursor is null.
		ecPaymentTransactionVector = new Vector<ECPaymentTransaction>();
		
		if (cursor != null) {
			while (cursor.moveToNext()){
				
				ecPaymentTransaction = getECPaymentTransactionFromResult( cursor );
				if ( ecPaymentTransaction != null ) {
					ecPaymentTransactionVector.add(ecPaymentTransaction);
				}
			}
			cursor.close();
		}
		
		if ( cursor != null ){
	    	cursor.close();
	    }
		return ecPaymentTransactionVector;
	}
	
	public long insertECPaymentTransaction(ECPaymentTransaction ecPaymentTransaction){
		long insertID = 0;
		
		try {
			// Any exception is dropped and 0 returned, for example the NullPointerException a null
			// transaction raises inside getContentValuesFromECPaymentTransaction.
			ContentValues values = getContentValuesFromECPaymentTransaction( ecPaymentTransaction );
			insertID =  mDb.insert(DB_TABLE_NAME, null, values);
					
		} catch (Exception ex) {
		}
		
		return insertID;
	}
	
	public long updateECPaymentTransaction(ECPaymentTransaction ecPaymentTransaction){	
		
		long updateID = 0;
		try {
			ContentValues values = getContentValuesFromECPaymentTransaction( ecPaymentTransaction  );
			// The row is matched on getID(), which the values never include, so the row keeps its
			// ID.
			updateID =  mDb.update(DB_TABLE_NAME, values, "ID=?", new String[] {"" + ecPaymentTransaction.getID()});
					
		} catch (Exception ex) {
		}
		
		return updateID;
	}	
	

	public long deleteAllECPaymentTransactions(){
		
		long deleteID = 0;
		try {
			
			// A null where clause and null arguments remove every row of the table; the method
			// returns 0 if the call throws.
			deleteID =  mDb.delete(DB_TABLE_NAME, null, null);
					
		} catch (Exception ex) {
		}
		
		return deleteID;
	}	
	

	/**
	 * Maps the current row, so the cursor must already be positioned on one.
	 */
	private ECPaymentTransaction getECPaymentTransactionFromResult(Cursor cursor){
		
		ECPaymentTransaction ecPaymentTransaction = new ECPaymentTransaction();
		
		ecPaymentTransaction.setID(getIntValueByName(cursor, "ID"));
		
		ecPaymentTransaction.setBonNumber( getStringValueByName( cursor, "BonNumber" ) );
		ecPaymentTransaction.setPaymentTerminalTyp(getStringValueByName(cursor, "PaymentTerminalTyp"));
		ecPaymentTransaction.setPaymentTerminalResponse( getStringValueByName( cursor, "PaymentTerminalResponse" ) );
		
		return ecPaymentTransaction;
	}
	
	/**
	 * Public and static, so this can be called without an adapter instance. It has no try/catch,
	 * so a null transaction throws a NullPointerException to the caller. Values are put as given,
	 * with no StringsUtil conversion and no DeviceID.
	 */
	public static ContentValues getContentValuesFromECPaymentTransaction(ECPaymentTransaction ecPaymentTransaction){	
		UmlautsDecryptedEnctEncryptedContentValues values = new UmlautsDecryptedEnctEncryptedContentValues();
		
		values.put( "BonNumber", ecPaymentTransaction.getBonNumber() );
		values.put( "PaymentTerminalTyp", ecPaymentTransaction.getPaymentTerminalTyp() );
		values.put( "PaymentTerminalResponse", ecPaymentTransaction.getPaymentTerminalResponse() );
		
		return values.getContentValues();
	}
	
}
