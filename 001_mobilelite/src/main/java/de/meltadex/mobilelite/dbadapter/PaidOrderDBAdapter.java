/*
 * Persists paid orders in tbl_orders and reads them back as PaidOrders beans. Every query hands
 * its rows to getPaidOrdersFromResult, and both insertPaidOrders and updatePaidOrders build their
 * columns with getContentValuesFromPaidOrder, so a new column must be added to both mappers to
 * survive a round trip. ID is never written; updates locate their row by the bean's id. The count,
 * insert and update methods catch every exception and return a fallback, while the query methods
 * let exceptions propagate.
 */
package de.meltadex.mobilelite.dbadapter;

import android.content.ContentValues;
import android.content.Context;

import de.meltadex.mobilelite.bean.PaidOrders;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.helper.SalesDBAdapter;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.ParserUtils;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.Date;
import java.util.Vector;

import net.sqlcipher.Cursor;

public class PaidOrderDBAdapter extends SalesDBAdapter {

	private static final String LOG_TAG = PaidOrderDBAdapter.class.getSimpleName();
	private static final boolean PRINT_LOG = false;

	private static final String DB_TABLE_NAME = "tbl_orders";

	public PaidOrderDBAdapter(Context context) {
		super(context);
	}

	public PaidOrderDBAdapter() {
		super();
	}

	/**
	 * Returns NO_FIND_INDEX rather than a count when the query throws or gives no row.
	 */
	public int getRowCount() {
		int rowCount = Constants.NO_FIND_INDEX;
		try {
			Cursor cursor = mDb.rawQuery("SELECT COUNT(*) FROM " + DB_TABLE_NAME, null);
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
	 * Counts only rows whose BookingSequenceNummer is greater than 0, with the same NO_FIND_INDEX
	 * fallback; neither mapper in this class reads or writes that column.
	 */
	public int getINSIKARowCount() {
		int rowCount = Constants.NO_FIND_INDEX;
		try {
			Cursor cursor = mDb.rawQuery("SELECT COUNT(*) FROM " + DB_TABLE_NAME + " WHERE BookingSequenceNummer > 0", null);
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
	 * The argument is bound as is, and getContentValuesFromPaidOrder stores PaymentOrdersNumber
	 * unchanged, so callers must pass the number in the same form the bean held when saved.
	 * Returns every matching row in no set order, or an empty Vector.
	 */
	public Vector<PaidOrders> getPaidOrdersListByPaymentOrderNumber(String paymentOrderNumberEncrypted) {

		String query = null;
		Cursor cursor = null;
		PaidOrders paidOrders = null;

		query = "SELECT * FROM " + DB_TABLE_NAME + " where PaymentOrdersNumber=? ";
		cursor = mDb.rawQuery(query, new String[] { "" + paymentOrderNumberEncrypted });

		Vector<PaidOrders> result = new Vector<PaidOrders>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paidOrders = getPaidOrdersFromResult(cursor);
				if (paidOrders != null) {
					result.add(paidOrders);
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
	 * Returns only the first row with this BonNumber, or null when none matches.
	 */
	public PaidOrders getPaidOrdersByBonNumber(String paidOrdersBonNumberEncrypted) {

		String query = null;
		Cursor cursor = null;
		PaidOrders paidOrders = null;

		query = "SELECT * FROM " + DB_TABLE_NAME + " where BonNumber=? ";
		cursor = mDb.rawQuery(query, new String[] { "" + paidOrdersBonNumberEncrypted });
		if (cursor == null) {
			return null;
		}
		if (cursor.moveToNext()) {
			paidOrders = getPaidOrdersFromResult(cursor);
		}
		cursor.close();

		return paidOrders;
	}

	/**
	 * Returns the row with the highest ID, or null when the table is empty.
	 */
	public PaidOrders getLastPaidOrders() {

		PaidOrders paidOrders = null;

		String query = "SELECT * FROM " + DB_TABLE_NAME + " order by ID desc limit 1";

		Cursor cursor = mDb.rawQuery(query, null);
		if (cursor == null) {
			return null;
		}
		if (cursor.moveToNext()) {
			paidOrders = getPaidOrdersFromResult(cursor);
		}
		cursor.close();

		return paidOrders;
	}

	/**
	 * Like getLastPaidOrders, but skips any row where Storno, InputMoney or OutputMoney is not 0,
	 * so cash-in, cash-out and Storno entries are never returned as the last Bon.
	 */
	public PaidOrders getLastBonPaidOrders() {

		PaidOrders paidOrders = null;

		String query = "SELECT * FROM " + DB_TABLE_NAME + " where Storno = 0 " + " and InputMoney = 0 "
				+ " and OutputMoney = 0 " + " order by ID desc limit 1";

		Cursor cursor = mDb.rawQuery(query, null);
		if (cursor == null) {
			return null;
		}
		if (cursor.moveToNext()) {
			paidOrders = getPaidOrdersFromResult(cursor);
		}
		cursor.close();

		return paidOrders;
	}

	/**
	 * Sorted by the stored Date millisecond value, newest first; an order saved with a null date
	 * was written as 0.
	 */
	public Vector<PaidOrders> getAllPaidOrders() {

		Cursor cursor = mDb.rawQuery("SELECT * FROM " + DB_TABLE_NAME + " order by Date desc", null);

		PaidOrders paidOrders = null;
		Vector<PaidOrders> result = new Vector<PaidOrders>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paidOrders = getPaidOrdersFromResult(cursor);
				if (paidOrders != null) {
					result.add(paidOrders);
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
	 * date must be in epoch milliseconds, the unit getContentValuesFromPaidOrder writes to the
	 * Date column; matching orders come back newest first, or as an empty Vector.
	 */
	public Vector<PaidOrders> getAllPaidOrdersFomDate(long date) {

		Cursor cursor = mDb.rawQuery("SELECT * FROM " + DB_TABLE_NAME + " where Date >= ? order by Date desc", new String[] { "" + date });

		PaidOrders paidOrders = null;
		Vector<PaidOrders> result = new Vector<PaidOrders>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paidOrders = getPaidOrdersFromResult(cursor);
				if (paidOrders != null) {
					result.add(paidOrders);
				}
			}
			cursor.close();
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}

	public long insertPaidOrders(PaidOrders paidOrders) {
		long result = 0;
		try {
			ContentValues initialValues = getContentValuesFromPaidOrder(paidOrders);

			result = mDb.insert(DB_TABLE_NAME, null, initialValues);
		} catch (Exception ex) {
		}
		return result;
	}

	/**
	 * The WHERE clause on getId() selects the row, and every other mapped column, DeviceID
	 * included, is overwritten from the bean; returns 0 if anything throws.
	 */
	public long updatePaidOrders(PaidOrders paidOrders) {
		long result = 0;
		try {
			ContentValues initialValues = getContentValuesFromPaidOrder(paidOrders);

			result = mDb.update(DB_TABLE_NAME, initialValues, "ID=?", new String[] { "" + paidOrders.getId() });
		} catch (Exception ex) {
		}
		return result;
	}

	/**
	 * Builds a fresh bean from one cursor row; Date is turned back into a java.util.Date from its
	 * millisecond value.
	 */
	private PaidOrders getPaidOrdersFromResult(Cursor cursor) {
		PaidOrders paidOrders = new PaidOrders();

		paidOrders.setId(getIntValueByName(cursor, "ID"));
		paidOrders.setDeviceId(getStringValueByName(cursor, "DeviceID"));

		paidOrders.setPaymentOrdersNumber(getStringValueByName(cursor, "PaymentOrdersNumber"));
		paidOrders.setBonNumber(getStringValueByName(cursor, "BonNumber"));
		paidOrders.setPersonalId(getIntValueByName(cursor, "PersonalID"));
		paidOrders.setPersonalName(getStringValueByName(cursor, "PersonalName"));

		paidOrders.setDate(new Date(getLongValueByName(cursor, "Date").longValue()));
		paidOrders.setSumm(getFloatValueByName(cursor, "Summe"));
		paidOrders.setPaid(getBooleanValueByName(cursor, "Paid"));
		paidOrders.setStorno(getBooleanValueByName(cursor, "Storno"));
		paidOrders.setGivenMoney(getFloatValueByName(cursor, "GivenMoney"));
		paidOrders.setBackMoney(getFloatValueByName(cursor, "BackMoney"));

		paidOrders.setPaymentMode(getStringValueByName(cursor, "PaymentMode"));
		paidOrders.setECPaymentTypName(getStringValueByName(cursor, "ECPaymentTypeName"));
		paidOrders.setOrderMode(getIntValueByName(cursor, "OrderMode"));
		// Column names must match the schema exactly, for example ShippmentAdress here feeds
		// setShippingAdress.
		paidOrders.setShippingAdress(getStringValueByName(cursor, "ShippmentAdress"));
		paidOrders.setInputMoney(getBooleanValueByName(cursor, "InputMoney"));
		paidOrders.setOutputMoney(getBooleanValueByName(cursor, "OutputMoney"));
		paidOrders.setComment(getStringValueByName(cursor, "Comment"));
		paidOrders.setLatitude(getDoubleValueByName(cursor, "Latitude"));
		paidOrders.setLongitude(getDoubleValueByName(cursor, "Longitude"));
		paidOrders.setCustomerNumber(getStringValueByName(cursor, "CustomerNumber"));
		paidOrders.setCustomerDiscount(getFloatValueByName(cursor, "CustomerDiscount"));
		paidOrders.setCustomerText(getStringValueByName(cursor, "CustomerText"));
		paidOrders.setSessionName(getStringValueByName(cursor, "SessionName"));

		paidOrders.setLogTime(getLongValueByName(cursor, "LogTime"));

		paidOrders.setSerialNumber(getStringValueByName(cursor, "SerialNumber"));
		paidOrders.setSignatureCounter(getIntValueByName(cursor, "SignatureCounter"));
		paidOrders.setSignatureValue(getStringValueByName(cursor, "SignatureValue"));
		paidOrders.setTransactionId(getIntValueByName(cursor, "TransactionId"));
		paidOrders.setResult(getIntValueByName(cursor, "Result"));

		paidOrders.setSyncExpirationDate(getLongValueByName(cursor, "SyncExpirationDate"));
		paidOrders.setProcessData(getStringValueByName(cursor, "ProcessData"));

		return paidOrders;
	}

	/**
	 * Public and static so the mapping can be used without an adapter instance. PersonalName,
	 * PaymentMode, ShippmentAdress, Comment, CustomerNumber and CustomerText go through
	 * StringsUtil.setSpicialChars, while PaymentOrdersNumber, BonNumber, ECPaymentTypeName and
	 * SessionName are stored as given, which matters to the lookups that bind PaymentOrdersNumber
	 * and BonNumber directly.
	 */
	public static ContentValues getContentValuesFromPaidOrder(PaidOrders paidOrders) {

		UmlautsDecryptedEnctEncryptedContentValues initialValues = new UmlautsDecryptedEnctEncryptedContentValues();

		initialValues.put("PaymentOrdersNumber", paidOrders.getPaymentOrdersNumber());
		initialValues.put("BonNumber", paidOrders.getBonNumber());

		initialValues.put("PersonalID", paidOrders.getPersonalId());
		initialValues.put("PersonalName", StringsUtil.setSpicialChars(paidOrders.getPersonalName()));

		// A null date is stored as 0 rather than left empty, so such orders sort after every order
		// with a positive date.
		initialValues.put("Date", paidOrders.getDate() != null ? paidOrders.getDate().getTime() : 0L);
		// Only the sum is rounded to two decimals through ParserUtils.roundFloat; GivenMoney,
		// BackMoney and CustomerDiscount are stored exactly as the bean holds them.
		initialValues.put("Summe", ParserUtils.roundFloat(paidOrders.getSumm(), 2));
		initialValues.put("Paid", paidOrders.isPaid());
		initialValues.put("Storno", paidOrders.isStorno());
		initialValues.put("GivenMoney", paidOrders.getGivenMoney());
		initialValues.put("BackMoney", paidOrders.getBackMoney());

		initialValues.put("PaymentMode", StringsUtil.setSpicialChars(paidOrders.getPaymentMode()));
		initialValues.put("ECPaymentTypeName", paidOrders.getECPaymentTypName());
		initialValues.put("OrderMode", paidOrders.getOrderMode());
		initialValues.put("ShippmentAdress", StringsUtil.setSpicialChars(paidOrders.getShippingAdress()));
		initialValues.put("InputMoney", paidOrders.isInputMoney());
		initialValues.put("OutputMoney", paidOrders.isOutputMoney());
		initialValues.put("Comment", StringsUtil.setSpicialChars(paidOrders.getComment()));
		initialValues.put("CustomerNumber", StringsUtil.setSpicialChars(paidOrders.getCustomerNumber()));
		initialValues.put("CustomerDiscount", paidOrders.getCustomerDiscount());
		initialValues.put("CustomerText", StringsUtil.setSpicialChars(paidOrders.getCustomerText()));

		// Always the current device's id, not the bean's DeviceID, so reading an order and then
		// updating it rewrites the device recorded for it.
		initialValues.put("DeviceID", DevicesUtil.getDeviceID());
		initialValues.put("Latitude", paidOrders.getLatitude());
		initialValues.put("Longitude", paidOrders.getLongitude());

		initialValues.put("SessionName", paidOrders.getSessionName());

		initialValues.put("LogTime", paidOrders.getLogTime());

		// KassenSichV
		initialValues.put("SerialNumber", paidOrders.getSerialNumber());
		// These fields and SyncExpirationDate are copied unchanged and read back under the same
		// column names in getPaidOrdersFromResult.
		initialValues.put("SignatureCounter", paidOrders.getSignatureCounter());
		initialValues.put("SignatureValue", paidOrders.getSignatureValue());
		initialValues.put("TransactionId", paidOrders.getTransactionId());
		initialValues.put("Result", paidOrders.getResult());
		initialValues.put("SyncExpirationDate", paidOrders.getSyncExpirationDate());
		// Prozessdaten
		initialValues.put("ProcessData", paidOrders.getProcessData());

		return initialValues.getContentValues();
	}

}
