/*
 * Reads and writes Z-report rows of the tbl_zreports table, mapping each row to a ZPartPayment and
 * back. Queries run through the inherited mDb handle. Each list query walks its cursor, turns
 * every row into a ZPartPayment through getZPartPaymentFromResult, and closes the cursor before
 * returning. The static lookup by ID takes a plain Android database and uses a static twin of the
 * mapper that reads columns through BaseDBModul. Writing goes through
 * getContentValuesFromZPartPayment, which also adds the device ID, and mapping a row resolves its
 * User through UsersModul, first by ID and then by name.
 */
package de.meltadex.mobilelite.commander.dbadapter;

import android.content.ContentValues;
import android.content.Context;

import de.meltadex.mobilelite.commander.bean.User;
import de.meltadex.mobilelite.commander.bean.ZPartPayment;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.helper.SalesDBAdapter;
import de.meltadex.mobilelite.commander.modul.UsersModul;
import de.meltadex.mobilelite.commander.util.DevicesUtil;

import java.util.Vector;

import net.sqlcipher.Cursor;

/**
 * Depends on the mDb handle and the column helpers inherited from SalesDBAdapter, so mDb must be
 * set before any instance query method is called.
 */
public class ZReportDBAdapter extends SalesDBAdapter {

	private static final String LOG_TAG = "ZReportDBAdapter";
	private static final boolean PRINT_LOG = false;


	/**
	 * Used by the list, lookup, insert and delete methods; getRowCount and getMaxID spell the
	 * table name out in their own SQL, so renaming the table means changing those queries too.
	 */
	private static final String DB_TABLE_NAME = "tbl_zreports";



    public  ZReportDBAdapter(Context context)
    {
    	super(context);
    }

    /**
     * Passes no context, so this instance gets only what the superclass no-argument constructor
     * sets up.
     */
    public  ZReportDBAdapter()
    {

    }

    /**
     * Rangebnis als int.
     * @return
     */
    public int getRowCount() {
		   // Stays NO_FIND_INDEX when the query throws or yields no row, so a caller can tell a
		   // failed count from an empty table, which counts 0.
		   int rowCount = Constants.NO_FIND_INDEX;
		   try {
			   Cursor cursor = mDb.rawQuery("SELECT COUNT(*) FROM tbl_zreports", null);
			   if (cursor != null ){
				   if  (cursor.moveToFirst()){
					   rowCount = cursor.getInt(0);
					   cursor.close();
				   }
			   }

			   if (cursor != null)
				   cursor.close();
		   }
		   catch (Exception e)
           {
           }
    	   return rowCount;
    }


    /**
     * Rangebnis als int.
     * @return
     */
    public int getMaxID() {
		   // Stays 0 when the query throws; getAllZPartPaymentParts uses this value as the upper
		   // bound of its loop, so 0 there means no window is read and an empty list comes back.
		   int maxID = 0;
		   try {
			   Cursor cursor = mDb.rawQuery("SELECT MAX(ID) FROM tbl_zreports", null);
			   if (cursor != null ){
				   if  (cursor.moveToFirst()){
					   maxID = cursor.getInt(0);
					   cursor.close();
				   }
			   }

			   if (cursor != null)
				   cursor.close();
		   }
		   catch (Exception e)
           {
           }
    	return maxID;
    }

    public Vector<ZPartPayment> getAllZPartPayments()
    {
    	// Passing NO_FIND_INDEX as maxCount selects the query without a limit below.
    	return getAllZPartPayments(Constants.NO_FIND_INDEX);
    }


    /**
     * Alle Z-Partialzahlen-Eintraege  limitiert.
     *
     * @return
     */
    public Vector<ZPartPayment> getAllZPartPayments(int maxCount)
    {
    	String query = null;

		// maxCount is appended to the SQL text rather than bound; for example maxCount 10 gives
		// "... order by ID desc limit 10", the ten rows with the highest IDs, newest first.
		if (maxCount != Constants.NO_FIND_INDEX)
		{
			query = "SELECT * FROM " + DB_TABLE_NAME + " order by ID desc limit " + maxCount;
		}
		else
		{
			query = "SELECT * FROM " + DB_TABLE_NAME + " order by ID desc";
		}
		// The query has no placeholders, so the argument array is empty.
		String[] selectionArgs = {};

		// Select All Query
	    Cursor cursor = mDb.rawQuery(query, selectionArgs);

		Vector<ZPartPayment>  zPartPayments = new Vector<ZPartPayment>();
	    // looping through all rows and adding to list
		if (cursor != null)
		{
		    // The cursor starts before the first row, so the first moveToNext lands on row one and
		    // the loop ends after the last row.
		    while (cursor.moveToNext())
		    {
		    	ZPartPayment zPartPayment = getZPartPaymentFromResult(cursor);

		    	if (zPartPayment != null)
		    	{
		    		zPartPayments.add(zPartPayment);
		    	}
		    }

		    cursor.close();
		}
	    return zPartPayments;

    }


    /**
     * Alle Z-Partialzahlen-Eintraege  in 500-er Paketen.
     *
     * @return
     */
    public Vector<ZPartPayment> getAllZPartPaymentParts()
    {
    	// The ID range is read in windows of step IDs, so each cursor holds at most step rows
    	// instead of the whole table.
    	int maxID = getMaxID();

    	// Step
    	int step  = 500;


		Vector<ZPartPayment>  zPartPayments = new Vector<ZPartPayment>();
		Cursor cursor = null;
		int min = 0;
		int max = 0;
		String query = null;


		// Example with maxID 1200: the windows are ID in (0,500], (500,1000] and (1000,1500],
		// after which min is 1500 and the loop ends. Rows with ID 0 or below are never read, and
		// gaps in the IDs only make a window hold fewer rows.
		while (min < maxID)
		{
			max = min + step;

			// There is no ORDER BY, so rows inside a window come in whatever order the database
			// returns, while the windows themselves run upward by ID.
			query = "SELECT * FROM " + DB_TABLE_NAME + " where ID > ? and ID <= ? ";
			String args[] = {""+min, ""+max};
		    cursor = mDb.rawQuery(query, args);

			// looping through all rows and adding to list
			if (cursor != null)
			{
			    while (cursor.moveToNext())
			    {
			    	ZPartPayment zPartPayment = getZPartPaymentFromResult(cursor);

			    	if (zPartPayment != null)
			    	{
			    		zPartPayments.add(zPartPayment);
			    	}
			    }
			    cursor.close();

			    min += step;
			}
		}

	    return zPartPayments;

    }


    /**
     * Eintrag aus Liste von Z-Partialzahlen über ID finden..
     *
     * @return
     */
    public static ZPartPayment getZPartPaymentByID(android.database.sqlite.SQLiteDatabase mDb, String id)
    {
    	ZPartPayment zPartPayment = null;

		// Static so it can run on a plain Android database without an adapter instance; the id is
		// bound as a string argument.
		String query = "SELECT * FROM " + DB_TABLE_NAME + " where ID=? ";
		String args[] = {""+id};
	    android.database.Cursor cursor = mDb.rawQuery(query, args);

	    if (cursor == null)
	    	return null;

	    // Only the first matching row is mapped; null is returned when no row has this ID.
	    if (cursor.moveToNext())
	    {
	    	zPartPayment = getZPartPaymentFromResult(cursor);
	    }

	    cursor.close();

	    return zPartPayment;

    }


    /**
     * Eintrag aus Liste von Z-Partialzahlen über ReportNumber finden..
     *
     * @return
     */
    public Vector<ZPartPayment> getZPartPaymentsByReportNumber(int reportNumber)
    {
		// ReportNumber is not treated as unique here, so every matching row is returned, in no set
		// order.
		String query = "SELECT * FROM " + DB_TABLE_NAME + " where ReportNumber=? ";
		String args[] = {""+reportNumber};
	    Cursor cursor = mDb.rawQuery(query, args);

		Vector<ZPartPayment>  zPartPayments = new Vector<ZPartPayment>();

	    // looping through all rows and adding to list
		if (cursor != null)
		{
		    while (cursor.moveToNext())
		    {
		    	ZPartPayment zPartPayment = getZPartPaymentFromResult(cursor);

		    	if (zPartPayment != null)
		    	{
		    		zPartPayments.add(zPartPayment);
		    	}
		    }

		    cursor.close();
		}
	    return zPartPayments;

    }

    /**
     * Alle Z-PartialzahlenEintraege ab bestimmten Zeitpunkt
     * @return
     */
    public Vector<ZPartPayment> getAllZPartPaymentsFromDate(long date)
    {
		// The comparison is strict, so rows whose EndDate equals the given value are not included.
		// The bound is passed as a string argument.
		String query = "SELECT * FROM " + DB_TABLE_NAME + " where EndDate > ? order by ID desc";

		String args[] = {""+date};

	    Cursor cursor = mDb.rawQuery(query, args);

		Vector<ZPartPayment>  zPartPayments = new Vector<ZPartPayment>();

	    // looping through all rows and adding to list
		if (cursor != null)
		{
		    while (cursor.moveToNext())
		    {
		    	ZPartPayment zPartPayment = getZPartPaymentFromResult(cursor);

		    	if (zPartPayment != null)
		    	{
		    		zPartPayments.add(zPartPayment);
		    	}
		    }

		    cursor.close();
		}

	    return zPartPayments;

    }

    /**
     * Neuen Eintrag in Liste von Z-Partialzahlen eintragen.
     *
     * @return
     */
    public  long insertZPartPayment(ZPartPayment zPartPayment)
    {
        // Stays 0 when building the values or the insert throws; otherwise holds whatever
        // mDb.insert returns.
        long insertId = 0;

        try {
			ContentValues initialValues = getContentValuesFromZPartPayment(zPartPayment);

			insertId = mDb.insert(DB_TABLE_NAME, null, initialValues);

        } catch (Exception e) {
        }

        return insertId;
    }


    /**
     * Alle Z-Partialzahlen löschen.
     *
     * @return
     */
    public  long deleteAllZPartPayments()
    {
       long deleteResult = 0;

        try {
             // A null where clause removes every row of the table; the result is the number of
             // rows deleted, or 0 if the delete throws.
             deleteResult = mDb.delete(DB_TABLE_NAME, null, null);

        } catch (Exception e) {
        }

        return deleteResult;
    }

    /**
     * Z-Partialzahlen Eintrag in Objekt wandeln.
     *
     * @return
     */
    private ZPartPayment getZPartPaymentFromResult(Cursor cursor)
    {
		// Columns are read by name through the inherited helpers, so the column order that SELECT
		// * returns does not matter.
		ZPartPayment zPartPayment = new ZPartPayment();

		zPartPayment.setId(getIntValueByName(cursor, "ID"));

		zPartPayment.setReportNumber(getIntValueByName(cursor, "ReportNumber"));

		zPartPayment.setStartDate(getLongValueByName(cursor, "StartDate"));
		zPartPayment.setEndDate(getLongValueByName(cursor, "EndDate"));

		zPartPayment.setStartBonNumber(getStringValueByName(cursor, "StartBonNumber"));
		zPartPayment.setEndBonNumber(getStringValueByName(cursor, "EndBonNumber"));


		// The stored ID and name are set on the object even when no matching User is found.
		int    userID      = getIntValueByName(cursor, "PersonalID");
		String userName    = getStringValueByName(cursor, "PersonalName");

		zPartPayment.setUserID(userID);
		zPartPayment.setUserName(userName);

		// The name lookup runs only when the ID lookup finds nothing, and user stays null when
		// both miss.
		User user = UsersModul.getUserByID(userID);

        if (user == null)
        {
        	user = UsersModul.getUserByName(userName);
        }

        zPartPayment.setUser(user);

		zPartPayment.setTotalPrice(getFloatValueByName(cursor, "TotalPrice"));
		zPartPayment.setTotalPriceWithoutTax(getFloatValueByName(cursor, "TotalPriceWithoutTax"));
		zPartPayment.setTotalTax(getFloatValueByName(cursor, "TotalTax"));

		zPartPayment.setTotalPriceCashPayment(getFloatValueByName(cursor, "TotalPriceCashPayment"));
		zPartPayment.setTotalTaxCashPayment(getFloatValueByName(cursor, "TotalTaxCashPayment"));

		zPartPayment.setTotalPriceECPayment(getFloatValueByName(cursor, "TotalPriceECPayment"));
		zPartPayment.setTotalTaxECPayment(getFloatValueByName(cursor, "TotalTaxECPayment"));

		zPartPayment.setTotalPriceStorno(getFloatValueByName(cursor, "TotalPriceStorno"));
		zPartPayment.setTotalStornoProductsCount(getIntValueByName(cursor,"TotalStornoProductsCount"));

		zPartPayment.setTotalInvoicesCount(getIntValueByName(cursor, "TotalInvoicesCount"));
		zPartPayment.setTotalSoldProductsCount(getIntValueByName(cursor, "TotalSoldProductsCount"));

		zPartPayment.setTotalInputMoney(getFloatValueByName(cursor, "TotalInputMoney"));
		zPartPayment.setTotalInputMoneyCount(getIntValueByName(cursor,"TotalInputMoneyCount"));

		zPartPayment.setTotalOutputMoney(getFloatValueByName(cursor, "TotalOutputMoney"));
		zPartPayment.setTotalOutputMoneyCount(getIntValueByName(cursor,"TotalOutputMoneyCount"));

		zPartPayment.setStartCashInCashBox(getFloatValueByName(cursor, "StartCashInCashBox"));
		zPartPayment.setCashInCashBox(getFloatValueByName(cursor, "CashInCashBox"));

		zPartPayment.setTotalCategoriesStatictic(getStringValueByName(cursor, "TotalCategoriesStatictic"));

		return zPartPayment;
    }


    /**
     * Z-Partialzahlen Eintrag in Objekt wandeln.
     *
     * @return
     */
    private static ZPartPayment getZPartPaymentFromResult(android.database.Cursor cursor)
    {
		// Same mapping as the instance version, but for android.database.Cursor and through the
		// static BaseDBModul helpers, so a change to the column list must be made in both mappers.
		ZPartPayment zPartPayment = new ZPartPayment();

		zPartPayment.setId(BaseDBModul.getIntValueByName(cursor, "ID"));

		zPartPayment.setReportNumber(BaseDBModul.getIntValueByName(cursor, "ReportNumber"));

		zPartPayment.setStartDate(BaseDBModul.getLongValueByName(cursor, "StartDate"));
		zPartPayment.setEndDate(BaseDBModul.getLongValueByName(cursor, "EndDate"));

		zPartPayment.setStartBonNumber(BaseDBModul.getStringValueByName(cursor, "StartBonNumber"));
		zPartPayment.setEndBonNumber(BaseDBModul.getStringValueByName(cursor, "EndBonNumber"));


		int    userID      = BaseDBModul.getIntValueByName(cursor, "PersonalID");
		String userName    = BaseDBModul.getStringValueByName(cursor, "PersonalName");

		zPartPayment.setUserID(userID);
		zPartPayment.setUserName(userName);

		User user = UsersModul.getUserByID(userID);

        if (user == null)
        {
        	user = UsersModul.getUserByName(userName);
        }

        zPartPayment.setUser(user);

		zPartPayment.setTotalPrice(BaseDBModul.getFloatValueByName(cursor, "TotalPrice"));
		zPartPayment.setTotalPriceWithoutTax(BaseDBModul.getFloatValueByName(cursor, "TotalPriceWithoutTax"));
		zPartPayment.setTotalTax(BaseDBModul.getFloatValueByName(cursor, "TotalTax"));

		zPartPayment.setTotalPriceCashPayment(BaseDBModul.getFloatValueByName(cursor, "TotalPriceCashPayment"));
		zPartPayment.setTotalTaxCashPayment(BaseDBModul.getFloatValueByName(cursor, "TotalTaxCashPayment"));

		zPartPayment.setTotalPriceECPayment(BaseDBModul.getFloatValueByName(cursor, "TotalPriceECPayment"));
		zPartPayment.setTotalTaxECPayment(BaseDBModul.getFloatValueByName(cursor, "TotalTaxECPayment"));

		zPartPayment.setTotalPriceStorno(BaseDBModul.getFloatValueByName(cursor, "TotalPriceStorno"));
		zPartPayment.setTotalStornoProductsCount(BaseDBModul.getIntValueByName(cursor,"TotalStornoProductsCount"));

		zPartPayment.setTotalInvoicesCount(BaseDBModul.getIntValueByName(cursor, "TotalInvoicesCount"));
		zPartPayment.setTotalSoldProductsCount(BaseDBModul.getIntValueByName(cursor, "TotalSoldProductsCount"));

		zPartPayment.setTotalInputMoney(BaseDBModul.getFloatValueByName(cursor, "TotalInputMoney"));
		zPartPayment.setTotalInputMoneyCount(BaseDBModul.getIntValueByName(cursor,"TotalInputMoneyCount"));

		zPartPayment.setTotalOutputMoney(BaseDBModul.getFloatValueByName(cursor, "TotalOutputMoney"));
		zPartPayment.setTotalOutputMoneyCount(BaseDBModul.getIntValueByName(cursor,"TotalOutputMoneyCount"));

		zPartPayment.setStartCashInCashBox(BaseDBModul.getFloatValueByName(cursor, "StartCashInCashBox"));
		zPartPayment.setCashInCashBox(BaseDBModul.getFloatValueByName(cursor, "CashInCashBox"));

		zPartPayment.setTotalCategoriesStatictic(BaseDBModul.getStringValueByName(cursor, "TotalCategoriesStatictic"));

		return zPartPayment;
    }


	private static  ContentValues getContentValuesFromZPartPayment(ZPartPayment zPartPayment)
	{
		// ID is not put into the values, so an insert leaves it to the table to fill; the other
		// columns match the ones the mappers read back.
		UmlautsDecryptedEnctEncryptedContentValues zReportValues = new  UmlautsDecryptedEnctEncryptedContentValues();

		zReportValues.put("ReportNumber",            zPartPayment.getReportNumber());

		// Dates are stored as epoch milliseconds via getTime(); a missing date is stored as 0,
		// which the EndDate filter in getAllZPartPaymentsFromDate never matches for a bound of 0
		// or more.
		long startDate = (zPartPayment.getStartDate() != null)?zPartPayment.getStartDate().getTime():0;
		long endDate   = (zPartPayment.getEndDate() != null  )?zPartPayment.getEndDate().getTime():0;

		zReportValues.put("StartDate",               startDate);
		zReportValues.put("EndDate",                 endDate);

		zReportValues.put("StartBonNumber",          zPartPayment.getStartBonNumber());
		zReportValues.put("EndBonNumber",            zPartPayment.getEndBonNumber());


		// A linked User wins over the stored userID and userName; for example a payment with
		// userID 3 and a User whose ID is 7 is written with PersonalID 7. Without a User both
		// stored values are written as they are.
		int personalID   = zPartPayment.getUserID();

		if (zPartPayment.getUser() != null)
		{
			personalID   = zPartPayment.getUser().getId();
		}

		String personalName = zPartPayment.getUserName();

		if (zPartPayment.getUser() != null)
		{
			personalName = zPartPayment.getUser().getName();
		}

		zReportValues.put("PersonalID",              personalID);
		zReportValues.put("PersonalName",            personalName);

		zReportValues.put("TotalPrice",              zPartPayment.getTotalPrice());
		zReportValues.put("TotalPriceWithoutTax",    zPartPayment.getTotalPriceWithoutTax());
		zReportValues.put("TotalTax",                zPartPayment.getTotalTax());

		zReportValues.put("TotalPriceCashPayment",   zPartPayment.getTotalPriceCashPayment());
		zReportValues.put("TotalTaxCashPayment",     zPartPayment.getTotalTaxCashPayment());

		zReportValues.put("TotalPriceECPayment",     zPartPayment.getTotalPriceECPayment());
		zReportValues.put("TotalTaxECPayment",       zPartPayment.getTotalTaxECPayment());

		zReportValues.put("TotalPriceStorno",        zPartPayment.getTotalPriceStorno());
		zReportValues.put("TotalStornoProductsCount",zPartPayment.getTotalStornoProductsCount());

		zReportValues.put("TotalInvoicesCount",      zPartPayment.getTotalInvoicesCount());
		zReportValues.put("TotalSoldProductsCount",  zPartPayment.getTotalSoldProductsCount());

		zReportValues.put("TotalInputMoney",         zPartPayment.getTotalInputMoney());
		zReportValues.put("TotalInputMoneyCount",    zPartPayment.getTotalInputMoneyCount());

		zReportValues.put("TotalOutputMoney",        zPartPayment.getTotalOutputMoney());
		zReportValues.put("TotalOutputMoneyCount",   zPartPayment.getTotalOutputMoneyCount());

		zReportValues.put("StartCashInCashBox",      zPartPayment.getStartCashInCashBox());
		zReportValues.put("CashInCashBox",           zPartPayment.getCashInCashBox());

		zReportValues.put("TotalCategoriesStatictic",zPartPayment.getTotalCategoriesStatictic());
		// DeviceID is written on every insert but neither mapper reads it back.
		zReportValues.put("DeviceID",                DevicesUtil.getDeviceID());

		return zReportValues.getContentValues();
	}

}
