/*
 * Reads and writes paid-order rows in the tbl_orders table of the sales database, mapping each row
 * to a PaidOrders bean and back. Instance methods run their SQL on the inherited mDb and hand each
 * net.sqlcipher Cursor row to the instance getPaidOrdersFromResult. The static lookups take a
 * plain Android SQLiteDatabase and use the static overload, which reads the same columns through
 * BaseDBModul. Writes go the other way through getContentValuesFromPaidOrder, which fills only
 * part of the columns the readers map. Order dates are kept as epoch milliseconds, so the
 * date-range queries take millisecond bounds.
 */
package de.meltadex.mobilelite.commander.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.meltadex.mobilelite.commander.bean.PaidOrders;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.helper.SalesDBAdapter;
import de.meltadex.mobilelite.commander.util.DevicesUtil;
import de.meltadex.mobilelite.commander.util.ParserUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.Date;
import java.util.Vector;

import net.sqlcipher.Cursor;

public class PaidOrderDBAdapter extends SalesDBAdapter {

	private static final boolean PRINT_LOG = true;
	private static final String LOG_TAG = "PaidOrderDBAdapter";
	/**
	 * Static so the static lookups, which receive their database as a parameter, can build their
	 * SQL from the same table name as the instance methods.
	 */
	private static final String DB_TABLE_NAME = "tbl_orders";

	public PaidOrderDBAdapter() {
	}
	
	
	public PaidOrderDBAdapter(Context context) {
		super(context);
	}

	/**
	 * Counts all rows in tbl_orders. If the query throws, the exception is swallowed and
	 * Constants.NO_FIND_INDEX is returned; the same value comes back when the cursor has no first
	 * row.
	 */
	public int getRowCount() {
		int result = Constants.NO_FIND_INDEX;
		Cursor cursor = null;
		try {
			cursor = mDb.rawQuery("SELECT COUNT(*) FROM "+DB_TABLE_NAME, null);
			if ((cursor != null)&&(cursor.moveToFirst())) {
				result=cursor.getInt(0);
				cursor.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		catch (Exception ex) {
		}
		return result;
	}

	/**
	 * Returns the largest ID in tbl_orders, or 0 if the query throws or yields no row.
	 * getAllPaidOrdersParts uses it as the upper end of its ID windows.
	 */
	public int getMaxID() {
		int result = 0;
		Cursor cursor = null;
		try {
			cursor = mDb.rawQuery("SELECT MAX(ID) FROM "+DB_TABLE_NAME, null);
			if ((cursor != null)&&(cursor.moveToFirst())) {
				result=cursor.getInt(0);
				cursor.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		catch (Exception ex) {
		}
		return result;
	}	

	
	/**
	 * Collects every row whose PaymentOrdersNumber equals the argument, in whatever order SQLite
	 * returns them, since no ORDER BY is given. A number with no match gives an empty Vector, not
	 * null.
	 */
	public Vector<PaidOrders> getPaidOrdersListByPaymentOrderNumber(String aPaymentOrdersNumber)
	{
		String SEL_360 = 
		"SELECT * "+
		"FROM "+PaidOrderDBAdapter.DB_TABLE_NAME+
		" where PaymentOrdersNumber"+"="+
		"?"+
		" ";

		// Appending "" turns a null argument into the text "null", so a null number searches for
		// that literal instead of binding SQL NULL.
		Cursor cursor = mDb.rawQuery(SEL_360, new String[] {aPaymentOrdersNumber+""});
		
		Vector<PaidOrders> orders = new Vector<PaidOrders>();
		
		PaidOrders order;
		if (cursor != null) {
			while (cursor.moveToNext()){
				order = getPaidOrdersFromResult(cursor);
				if (order!=null)
					orders.add(order);
			}
			cursor.close();
		}
		return orders;
	}
		

	/**
	 * Static lookup for callers holding a plain Android SQLiteDatabase instead of this adapter's
	 * mDb. The ID is bound as text and only the first matching row is mapped; if no row matches,
	 * null is returned.
	 */
	public static PaidOrders getPaidOrdersByID(SQLiteDatabase db, int aID)
	{
		String SEL_360 = 
		"SELECT * "+
		"FROM "+PaidOrderDBAdapter.DB_TABLE_NAME+
		" where ID"+"="+
		"?"+
		" ";

		// Because the cursor is declared as android.database.Cursor, the mapping call below
		// resolves to the static getPaidOrdersFromResult overload.
		android.database.Cursor cursor = db.rawQuery(SEL_360, new String[] {aID+""});
		
		PaidOrders order = null;
		if (cursor == null) {
			return null;
		}
		if (cursor.moveToNext()){
			order = getPaidOrdersFromResult(cursor);
		}		
		cursor.close();
		return order;
	}

	/**
	 * Static counterpart of getPaidOrdersByBonNumber(String). It returns the first row SQLite
	 * yields for that BonNumber, with no ordering requested, or null when none matches.
	 */
	public static PaidOrders getPaidOrdersByBonNumber(SQLiteDatabase db, String aBonNumber)
	{
		String SEL_360 = 
		"SELECT * "+
		"FROM "+PaidOrderDBAdapter.DB_TABLE_NAME+
		" where BonNumber"+"="+
		"?"+
		" ";

		android.database.Cursor cursor = db.rawQuery(SEL_360, new String[] {aBonNumber+""});
		
		PaidOrders order = null;
		if (cursor == null) {
			return null;
		}
		if (cursor.moveToNext()){
			order = getPaidOrdersFromResult(cursor);
		}		
		cursor.close();
		return order;
	}
	
	/**
	 * Same lookup run against mDb. If several rows share a BonNumber, which one comes back depends
	 * on SQLite's row order.
	 */
	public PaidOrders getPaidOrdersByBonNumber(String aBonNumber)
	{
		String SEL_360 = 
		"SELECT * "+
		"FROM "+PaidOrderDBAdapter.DB_TABLE_NAME+
		" where BonNumber"+"="+
		"?"+
		" ";

		Cursor cursor = mDb.rawQuery(SEL_360, new String[] {aBonNumber+""});
		
		PaidOrders order = null;
		if (cursor == null) {
			return null;
		}
		if (cursor.moveToNext()){
			order = getPaidOrdersFromResult(cursor);
		}		
		cursor.close();
		return order;
	}

	/**
	 * Picks the single row with the highest ID through ORDER BY ID DESC LIMIT 1, or returns null
	 * on an empty table.
	 */
	public PaidOrders getLastPaidOrders()
	{
		String SEL_360 = 
		"SELECT * "+
		"FROM "+PaidOrderDBAdapter.DB_TABLE_NAME+
		" order by ID desc limit 1";

		Cursor cursor = mDb.rawQuery(SEL_360, null);
		
		PaidOrders order = null;
		if (cursor == null) {
			return null;
		}
		if (cursor.moveToNext()){
			order = getPaidOrdersFromResult(cursor);
		}		
		cursor.close();
		return order;
	}

	/**
	 * Like getLastPaidOrders, but only among rows whose Storno, InputMoney and OutputMoney columns
	 * all hold 0. A row with any of these flags written as true is skipped, and the next lower ID
	 * that passes is returned instead.
	 */
	public PaidOrders getLastBonPaidOrders()
	{
		String SEL_360 = 
		"SELECT * "+
		"FROM "+PaidOrderDBAdapter.DB_TABLE_NAME+
		" where Storno = 0 "+
		" and InputMoney = 0 "+
		" and OutputMoney = 0 "+
		" order by ID desc"+
		" limit 1";

		Cursor cursor = mDb.rawQuery(SEL_360, null);
		
		PaidOrders order = null;
		if (cursor == null) {
			return null;
		}
		if (cursor.moveToNext()){
			order = getPaidOrdersFromResult(cursor);
		}		
		cursor.close();
		return order;
	}
	
	// reads all orders in blocks of ID ranges
	public Vector<PaidOrders> getAllPaidOrdersParts()
	{
		// A maxID of 0, from an empty table or a failed query, skips the loop and returns an empty
		// Vector.
		int maxID = getMaxID();
		Vector<PaidOrders> orders = new Vector<PaidOrders>();
		int fromID=0;
		// Window width: each pass reads IDs in (fromID, fromID+500]. With maxID 1200 the passes
		// cover (0,500], (500,1000] and (1000,1500]; fromID then reaches 1500 and the loop stops.
		// Rows with an ID of 0 or below are never read.
		int delta = 500;
		while (fromID<maxID){
			
			String SEL_360 = 
			"SELECT * "+
			"FROM "+PaidOrderDBAdapter.DB_TABLE_NAME+
			" where ID"+" > "+"?"+" "+
			" and ID"+" <= "+"?"+" "+
			" ";
	
			Cursor cursor = mDb.rawQuery(SEL_360, new String[] {fromID+"", (fromID+delta)+""});
			
			PaidOrders order;
			if (cursor != null) {
				while (cursor.moveToNext()){
					order = getPaidOrdersFromResult(cursor);
					if (order!=null)
						orders.add(order);
				}
				cursor.close();
				fromID+=delta;
			}
		}
		return orders;
	}
		
	/**
	 * Loads the whole table in one query, newest Date first, unlike the ID-windowed
	 * getAllPaidOrdersParts.
	 */
	public Vector<PaidOrders> getAllPaidOrders()
	{
		String SEL_360 = 
		"SELECT * "+
		"FROM "+PaidOrderDBAdapter.DB_TABLE_NAME+
		" order by Date desc"+
		" ";
		Cursor cursor = mDb.rawQuery(SEL_360,null);
		Vector<PaidOrders> orders = new Vector<PaidOrders>();
		PaidOrders order;
		if (cursor != null) {
			while (cursor.moveToNext()){
				order = getPaidOrdersFromResult(cursor);
				if (order!=null)
					orders.add(order);
			}
			cursor.close();
		}
		return orders;
	}
	
	/**
	 * Returns orders whose stored Date is at or after aDateTime, newest first. aDateTime must use
	 * the same epoch-millisecond scale that getContentValuesFromPaidOrder writes.
	 */
	public Vector<PaidOrders> getAllPaidOrdersFomDate(long aDateTime)
	{
		String SEL_360 = 
		"SELECT * "+
		"FROM "+PaidOrderDBAdapter.DB_TABLE_NAME+
		" where Date >= ? "+
		" order by Date desc"+
		" ";		
		Cursor cursor = mDb.rawQuery(SEL_360, new String[] {aDateTime+""});
		Vector<PaidOrders> orders = new Vector<PaidOrders>();
		PaidOrders order;
		if (cursor != null) {
			while (cursor.moveToNext()){
				order = getPaidOrdersFromResult(cursor);
				if (order!=null)
					orders.add(order);
			}
			cursor.close();
		}
		return orders;
	}
	
	/**
	 * Returns all rows for one CustomerNumber, ordered by ascending ID. An unknown number yields
	 * an empty Vector.
	 */
	public Vector<PaidOrders> getAllPaidOrdersByCustomerNumber(String aCustomerNumber)
	{
		String SEL_360 = 
		"SELECT * "+
		"FROM "+PaidOrderDBAdapter.DB_TABLE_NAME+
		" where CustomerNumber = ? "+
		" order by ID asc"+
		" ";		
		Cursor cursor = mDb.rawQuery(SEL_360, new String[] {aCustomerNumber+""});
		Vector<PaidOrders> orders = new Vector<PaidOrders>();
		PaidOrders order;
		if (cursor != null) {
			while (cursor.moveToNext()){
				order = getPaidOrdersFromResult(cursor);
				if (order!=null)
					orders.add(order);
			}
			cursor.close();
		}
		return orders;
	}

	
	
	/**
	 * Writes a new row from the bean and returns the row ID reported by insert, or 0 if an
	 * exception is caught. The bean's own ID is not among the written values, so the stored row's
	 * ID does not come from aPaidOrders.getId().
	 */
	public long insertPaidOrders(PaidOrders aPaidOrders)
	{
		long id = 0; 
		try {
			ContentValues initialValues = getContentValuesFromPaidOrder(aPaidOrders);
			id = mDb.insert(DB_TABLE_NAME, null, initialValues);
		}
		catch (Exception ex) {
		}
		return id;
	}

	/**
	 * Both bounds are inclusive: with aFromDateTime 1000 and aToDateTime 2000, rows dated 1000 and
	 * 2000 are both returned. Results come newest first.
	 */
	public Vector<PaidOrders> getAllPaidOrdersFomDates(long aFromDateTime, long aToDateTime)
	{
		String SEL_360 = 
		"SELECT * "+
		"FROM "+PaidOrderDBAdapter.DB_TABLE_NAME+
		" where Date >= ? "+
		" and Date <= ? "+
		" order by Date desc"+
		" ";		
		Cursor cursor = mDb.rawQuery(SEL_360, new String[] {aFromDateTime+"", aToDateTime+""});
		Vector<PaidOrders> orders = new Vector<PaidOrders>();
		PaidOrders order;
		if (cursor != null) {
			while (cursor.moveToNext()){
				order = getPaidOrdersFromResult(cursor);
				if (order!=null)
					orders.add(order);
			}
			cursor.close();
		}
		return orders;
	}

	/**
	 * Matches on ID, so only the row of this order gets the values. Columns not produced by
	 * getContentValuesFromPaidOrder keep their stored values.
	 * Returns the affected row count, or 0 on an exception.
	 */
	public long updatePaidOrders(PaidOrders aPaidOrders)
	{
		long result = 0;
		try {
			ContentValues contentValues = getContentValuesFromPaidOrder(aPaidOrders);
			String whereClause = "ID=?";
			// The bean must carry the ID of an existing row, for example one read through
			// getPaidOrdersFromResult. Otherwise no row matches and 0 is returned.
			String[] whereArgs = new String[] {aPaidOrders.getId()+""};
			result = mDb.update(DB_TABLE_NAME, contentValues, whereClause, whereArgs);
		}
		catch (Exception ex) {
		}
		return result;
	}
	
	/**
	 * A null where clause removes every row of tbl_orders. The result is the count of deleted
	 * rows, or 0 if an exception is caught.
	 */
	public long deleteAllPaidOrders()
	{
		long result = 0;
		try {
			String whereClause = null;
			String[] whereArgs = null;
			result = mDb.delete(DB_TABLE_NAME, whereClause, whereArgs);
		}
		catch (Exception ex) {
		}
		return result;
	}
		
	/**
	 * Maps the current cursor row to a new PaidOrders and never returns null. The caller must
	 * already have moved the cursor onto a row. This overload takes the net.sqlcipher Cursor from
	 * mDb and reads through the inherited getters.
	 */
	public PaidOrders getPaidOrdersFromResult(Cursor cursor)
	{
		PaidOrders paidOrders = new PaidOrders();
		paidOrders.setId(getIntValueByName(cursor, "ID"));
		
		paidOrders.setDeviceId(getStringValueByName(cursor, "DeviceID"));
		paidOrders.setPaymentOrdersNumber(getStringValueByName(cursor, "PaymentOrdersNumber"));
		paidOrders.setBonNumber(getStringValueByName(cursor, "BonNumber"));
		
		paidOrders.setPersonalId(getIntValueByName(cursor, "PersonalID"));
		paidOrders.setPersonalName(getStringValueByName(cursor, "PersonalName"));
		
		// Date is stored as epoch milliseconds. A row written with a null date holds 0 and comes
		// back as the Date at the epoch, not as null.
		long longDate = getLongValueByName(cursor, "Date");
		Date date = new Date(longDate);  
		paidOrders.setDate(date);
		paidOrders.setSumm(getFloatValueByName(cursor, "Summe"));
		paidOrders.setPaid(getBooleanValueByName(cursor, "Paid"));
		paidOrders.setStorno(getBooleanValueByName(cursor, "Storno"));
		paidOrders.setGivenMoney(getFloatValueByName(cursor, "GivenMoney"));
		paidOrders.setBackMoney(getFloatValueByName(cursor, "BackMoney"));
		paidOrders.setPaymentMode(getStringValueByName(cursor, "PaymentMode"));
		
		paidOrders.setECPaymentTypName(getStringValueByName(cursor, "ECPaymentTypeName"));
		paidOrders.setOrderMode(getIntValueByName(cursor, "OrderMode"));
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

		// LogTime and the fields read below it are never put by getContentValuesFromPaidOrder.
		// Rows written through this adapter therefore hold whatever the table already has in those
		// columns.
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
	 * Applies the same column mapping as the instance overload, but for android.database.Cursor.
	 * It reads through BaseDBModul's static getters, so it works without an adapter instance. A
	 * column added to one overload has to be added to the other to keep both readers in step.
	 */
	public static PaidOrders getPaidOrdersFromResult(android.database.Cursor cursor)
	{
		PaidOrders paidOrders = new PaidOrders();
		paidOrders.setId(BaseDBModul.getIntValueByName(cursor, "ID"));
		
		paidOrders.setDeviceId(BaseDBModul.getStringValueByName(cursor, "DeviceID"));
		paidOrders.setPaymentOrdersNumber(BaseDBModul.getStringValueByName(cursor, "PaymentOrdersNumber"));
		paidOrders.setBonNumber(BaseDBModul.getStringValueByName(cursor, "BonNumber"));
		
		paidOrders.setPersonalId(BaseDBModul.getIntValueByName(cursor, "PersonalID"));
		paidOrders.setPersonalName(BaseDBModul.getStringValueByName(cursor, "PersonalName"));
		
		long longDate = BaseDBModul.getLongValueByName(cursor, "Date");
		Date date = new Date(longDate);  
		paidOrders.setDate(date);
		paidOrders.setSumm(BaseDBModul.getFloatValueByName(cursor, "Summe"));
		paidOrders.setPaid(BaseDBModul.getBooleanValueByName(cursor, "Paid"));
		paidOrders.setStorno(BaseDBModul.getBooleanValueByName(cursor, "Storno"));
		paidOrders.setGivenMoney(BaseDBModul.getFloatValueByName(cursor, "GivenMoney"));
		paidOrders.setBackMoney(BaseDBModul.getFloatValueByName(cursor, "BackMoney"));
		paidOrders.setPaymentMode(BaseDBModul.getStringValueByName(cursor, "PaymentMode"));
		
		paidOrders.setECPaymentTypName(BaseDBModul.getStringValueByName(cursor, "ECPaymentTypeName"));
		paidOrders.setOrderMode(BaseDBModul.getIntValueByName(cursor, "OrderMode"));
		paidOrders.setShippingAdress(BaseDBModul.getStringValueByName(cursor, "ShippmentAdress"));
		paidOrders.setInputMoney(BaseDBModul.getBooleanValueByName(cursor, "InputMoney"));
		paidOrders.setOutputMoney(BaseDBModul.getBooleanValueByName(cursor, "OutputMoney"));
		paidOrders.setComment(BaseDBModul.getStringValueByName(cursor, "Comment"));
		paidOrders.setLatitude(BaseDBModul.getDoubleValueByName(cursor, "Latitude"));
		paidOrders.setLongitude(BaseDBModul.getDoubleValueByName(cursor, "Longitude"));
		
		paidOrders.setCustomerNumber(BaseDBModul.getStringValueByName(cursor, "CustomerNumber"));
		paidOrders.setCustomerDiscount(BaseDBModul.getFloatValueByName(cursor, "CustomerDiscount"));
		paidOrders.setCustomerText(BaseDBModul.getStringValueByName(cursor, "CustomerText"));
		paidOrders.setSessionName(BaseDBModul.getStringValueByName(cursor, "SessionName"));

		paidOrders.setLogTime(BaseDBModul.getLongValueByName(cursor, "LogTime"));

		paidOrders.setSerialNumber(BaseDBModul.getStringValueByName(cursor, "SerialNumber"));
		paidOrders.setSignatureCounter(BaseDBModul.getIntValueByName(cursor, "SignatureCounter"));
		paidOrders.setSignatureValue(BaseDBModul.getStringValueByName(cursor, "SignatureValue"));
		paidOrders.setTransactionId(BaseDBModul.getIntValueByName(cursor, "TransactionId"));
		paidOrders.setResult(BaseDBModul.getIntValueByName(cursor, "Result"));
		
		paidOrders.setSyncExpirationDate(BaseDBModul.getLongValueByName(cursor, "SyncExpirationDate"));
		paidOrders.setProcessData(BaseDBModul.getStringValueByName(cursor, "ProcessData"));

		return paidOrders;
	}
	
	/**
	 * Builds the values for both insert and update. ID is left out, so an update never changes it.
	 * DeviceID is taken from DevicesUtil.getDeviceID() instead of the bean, so updating a row
	 * written on another device rewrites its DeviceID. PersonalName, PaymentMode, ShippmentAdress,
	 * Comment, CustomerNumber and CustomerText pass through StringsUtil.setSpicialChars.
	 * PaymentOrdersNumber, BonNumber, ECPaymentTypeName and SessionName are stored as given.
	 */
	public static ContentValues getContentValuesFromPaidOrder(PaidOrders aPaidOrders)
	{
		UmlautsDecryptedEnctEncryptedContentValues encryptContentValues = new UmlautsDecryptedEnctEncryptedContentValues();

		encryptContentValues.put("PaymentOrdersNumber", aPaidOrders.getPaymentOrdersNumber());
		encryptContentValues.put("BonNumber", aPaidOrders.getBonNumber());
		encryptContentValues.put("PersonalID", Integer.valueOf(aPaidOrders.getPersonalId()));
		encryptContentValues.put("PersonalName", StringsUtil.setSpicialChars(aPaidOrders.getPersonalName()));
		
		// A missing date is stored as 0 rather than left out, so the Date column is always
		// written.
		long longDate;
		if (aPaidOrders.getDate() != null)
			longDate = aPaidOrders.getDate().getTime();
		else
			longDate = 0;
		encryptContentValues.put("Date", Long.valueOf(longDate));

		// Summe passes through ParserUtils.roundFloat with 2 before storing. GivenMoney, BackMoney
		// and CustomerDiscount are stored unchanged.
		encryptContentValues.put("Summe", Float.valueOf(ParserUtils.roundFloat(aPaidOrders.getSumm(), 2)));
		encryptContentValues.put("Paid", Boolean.valueOf(aPaidOrders.isPaid()));
		encryptContentValues.put("Storno", Boolean.valueOf(aPaidOrders.isStorno()));
		encryptContentValues.put("GivenMoney", Float.valueOf(aPaidOrders.getGivenMoney()));
		encryptContentValues.put("BackMoney", Float.valueOf(aPaidOrders.getBackMoney()));

		encryptContentValues.put("PaymentMode", StringsUtil.setSpicialChars(aPaidOrders.getPaymentMode()));
		encryptContentValues.put("ECPaymentTypeName", aPaidOrders.getECPaymentTypName());
		encryptContentValues.put("OrderMode", Integer.valueOf(aPaidOrders.getOrderMode()));
		encryptContentValues.put("ShippmentAdress", StringsUtil.setSpicialChars(aPaidOrders.getShippingAdress()));

		encryptContentValues.put("InputMoney", Boolean.valueOf(aPaidOrders.isInputMoney()));
		encryptContentValues.put("OutputMoney", Boolean.valueOf(aPaidOrders.isOutputMoney()));
		encryptContentValues.put("Comment", StringsUtil.setSpicialChars(aPaidOrders.getComment()));

		encryptContentValues.put("CustomerNumber", StringsUtil.setSpicialChars(aPaidOrders.getCustomerNumber()));
		encryptContentValues.put("CustomerDiscount", Float.valueOf(aPaidOrders.getCustomerDiscount()));
		encryptContentValues.put("CustomerText", StringsUtil.setSpicialChars(aPaidOrders.getCustomerText()));
		encryptContentValues.put("DeviceID", DevicesUtil.getDeviceID());
 
		encryptContentValues.put("Latitude", Double.valueOf(aPaidOrders.getLatitude()));
		encryptContentValues.put("Longitude", Double.valueOf(aPaidOrders.getLongitude()));
		encryptContentValues.put("SessionName", aPaidOrders.getSessionName());
		 
		// The ContentValues taken from the UmlautsDecryptedEnctEncryptedContentValues builder are
		// what insert and update receive.
		return encryptContentValues.getContentValues();
	}

}
