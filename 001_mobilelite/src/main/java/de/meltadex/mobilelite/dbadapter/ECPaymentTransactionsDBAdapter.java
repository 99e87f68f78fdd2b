/*
 * Stores and reads payment-terminal transaction records in tbl_ecpayment_transactions through the
 * inherited mDb. Reads run a query, turn each row into an ECPaymentTransaction with
 * getECPaymentTransactionFromResult and close the cursor. Inserts and updates both build their
 * columns with getContentValuesFromECPaymentTransaction, which leaves out ID, so an update finds
 * its row by the bean's ID alone. The single-row lookups let query exceptions propagate, while
 * count, insert, update and delete swallow them and return a fallback.
 */
package de.meltadex.mobilelite.dbadapter;

import android.content.ContentValues;
import android.content.Context;

import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.ecpayment.bean.ECPaymentTransaction;
import de.meltadex.mobilelite.helper.SalesDBAdapter;

import java.util.Vector;

import net.sqlcipher.Cursor;

public class ECPaymentTransactionsDBAdapter extends SalesDBAdapter {

	private static final String LOG_TAG = "ECPaymentsDBAdapter";
	private static final boolean PRINT_LOG = false;

	private static final String DB_TABLE_NAME = "tbl_ecpayment_transactions";

	public ECPaymentTransactionsDBAdapter(Context context) {
		super(context);
	}

	public ECPaymentTransactionsDBAdapter() {
		super();
	}

	/**
	 * Returns the row count, or Constants.NO_FIND_INDEX when the query throws or yields no row, so
	 * callers must test for that value before treating the result as a count.
	 */
	public int getRowCount() {
		int rowCount = Constants.NO_FIND_INDEX;
		try {
			String countQuery = "SELECT COUNT(*) FROM " + DB_TABLE_NAME;
			Cursor cursor = mDb.rawQuery(countQuery, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					rowCount = cursor.getInt(0);
					cursor.close();
				}
			}

			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception ex) {
		}

		return rowCount;
	}

	/**
	 * Returns the first row whose ID equals eCPaymentID, or null when none matches or rawQuery
	 * gives no cursor.
	 */
	public ECPaymentTransaction getECPaymentTransactionByID(int eCPaymentID) {

		String query = null;
		Cursor cursor = null;
		ECPaymentTransaction eCPaymentTransaction = null;

		query = "SELECT * FROM " + DB_TABLE_NAME + " where ID=? ";
		cursor = mDb.rawQuery(query, new String[] { "" + eCPaymentID });
		if (cursor == null) {
			return null;
		}
		if (cursor.moveToNext()) {
			eCPaymentTransaction = getECPaymentTransactionFromResult(cursor);
		}
		cursor.close();

		return eCPaymentTransaction;
	}

	/**
	 * Same lookup keyed on BonNumber; the argument is compared as given, which matches the
	 * unchanged BonNumber that getContentValuesFromECPaymentTransaction writes, and only the first
	 * match is returned.
	 */
	public ECPaymentTransaction getECPaymentTransactionByBonNumber(String bonNumber) {

		String query = null;
		Cursor cursor = null;
		ECPaymentTransaction eCPaymentTransaction = null;

		query = "SELECT * FROM " + DB_TABLE_NAME + " where BonNumber=? ";
		cursor = mDb.rawQuery(query, new String[] { "" + bonNumber });
		if (cursor == null) {
			return null;
		}
		if (cursor.moveToNext()) {
			eCPaymentTransaction = getECPaymentTransactionFromResult(cursor);
		}
		cursor.close();

		return eCPaymentTransaction;
	}

	/**
	 * Returns every row, highest ID first, as a new Vector that is empty rather than null when
	 * there are no rows.
	 */
	public Vector<ECPaymentTransaction> getAllECPaymentTransactions() {

		Cursor cursor = mDb.rawQuery("SELECT * FROM " + DB_TABLE_NAME + " order by ID desc", null);

		ECPaymentTransaction eCPaymentTransaction = null;
		Vector<ECPaymentTransaction> result = new Vector<ECPaymentTransaction>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				eCPaymentTransaction = getECPaymentTransactionFromResult(cursor);
				if (eCPaymentTransaction != null) {
					result.add(eCPaymentTransaction);
				}
			}
			cursor.close();
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}

	/**
	 * Returns whatever mDb.insert returns, or 0 if building the values or the insert throws.
	 */
	public long insertECPaymentTransaction(ECPaymentTransaction eCPaymentTransaction) {
		long result = 0;
		try {
			ContentValues initialValues = getContentValuesFromECPaymentTransaction(eCPaymentTransaction);

			result = mDb.insert(DB_TABLE_NAME, null, initialValues);
		} catch (Exception ex) {
		}
		return result;
	}

	public long updateECPaymentTransaction(ECPaymentTransaction eCPaymentTransaction) {
		long result = 0;
		try {
			ContentValues initialValues = getContentValuesFromECPaymentTransaction(eCPaymentTransaction);

			// ID is not among the content values, so only the WHERE clause ties this update to the
			// bean's ID; the result stays 0 if the call throws.
			result = mDb.update(DB_TABLE_NAME, initialValues, "ID=?", new String[] { "" + eCPaymentTransaction.getID() });
		} catch (Exception ex) {
		}
		return result;
	}

	public long deleteAllECPaymentTransactions() {
		long result = 0;
		try {
			result = mDb.delete(DB_TABLE_NAME, null, null);
		} catch (Exception ex) {
		}
		return result;
	}

	private ECPaymentTransaction getECPaymentTransactionFromResult(Cursor cursor) {
		ECPaymentTransaction eCPaymentTransaction = new ECPaymentTransaction();

		eCPaymentTransaction.setID(getIntValueByName(cursor, "ID"));
		eCPaymentTransaction.setBonNumber(getStringValueByName(cursor, "BonNumber"));
		eCPaymentTransaction.setPaymentTerminalTyp(getStringValueByName(cursor, "PaymentTerminalTyp"));
		eCPaymentTransaction.setPaymentTerminalResponse(getStringValueByName(cursor, "PaymentTerminalResponse"));

		return eCPaymentTransaction;
	}

	/**
	 * Public and static so the same column mapping can be built without an adapter instance; all
	 * three text fields are written unchanged.
	 */
	public static ContentValues getContentValuesFromECPaymentTransaction(ECPaymentTransaction eCPaymentTransaction) {

		UmlautsDecryptedEnctEncryptedContentValues initialValues = new UmlautsDecryptedEnctEncryptedContentValues();

		initialValues.put("BonNumber", eCPaymentTransaction.getBonNumber());
		initialValues.put("PaymentTerminalTyp", eCPaymentTransaction.getPaymentTerminalTyp());
		initialValues.put("PaymentTerminalResponse", eCPaymentTransaction.getPaymentTerminalResponse());

		return initialValues.getContentValues();
	}

}
