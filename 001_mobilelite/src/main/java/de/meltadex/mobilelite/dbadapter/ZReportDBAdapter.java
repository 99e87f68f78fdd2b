/*
 * Reads saved Z report rows from the tbl_zreports table through the inherited mDb handle and turns
 * each row into a ZPartPayment bean. getRowCount counts rows. The other queries select full rows:
 * all of them newest ID first, only the newest, those with one report number, or those ending
 * after a timestamp. Each of these passes every cursor row to getZPartPaymentFromResult for the
 * column-by-column mapping, which also resolves the cashier through UsersModul. Only getRowCount
 * catches exceptions; the other queries let database errors reach the caller.
 */
package de.meltadex.mobilelite.dbadapter;

import android.content.Context;

import de.meltadex.mobilelite.bean.ZPartPayment;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.helper.SalesDBAdapter;
import de.meltadex.mobilelite.modul.UsersModul;

import java.util.Vector;

import net.sqlcipher.Cursor;

public class ZReportDBAdapter extends SalesDBAdapter {

    private static final String LOG_TAG = "ZReportDBAdapter";

    private static final boolean PRINT_LOG = false;

    private static final String DB_TABLE_NAME = "tbl_zreports";

    public ZReportDBAdapter(Context context) {
        super(context);
    }

    public ZReportDBAdapter() {
        super();
    }

    /**
     * Returns the number of rows, or Constants.NO_FIND_INDEX when the query throws or the cursor
     * is null or has no first row; for a table holding 5 reports it returns 5.
     */
    public int getRowCount() {
        int id = Constants.NO_FIND_INDEX;
        try {
            Cursor cursor = null;
            String query = "SELECT COUNT(*) FROM " + DB_TABLE_NAME;
            cursor = mDb.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getInt(0);
                cursor.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            id = Constants.NO_FIND_INDEX;
        }
        return id;
    }

    public Vector<ZPartPayment> getAllZPartPayments() {
        Cursor cursor = null;
        // Highest ID first, so the newest inserted report leads the Vector; an empty table or a
        // null cursor gives an empty Vector, never null.
        String query = "SELECT * FROM " + DB_TABLE_NAME + " order by ID desc";
        cursor = mDb.rawQuery(query, new String[] {});
        Vector<ZPartPayment> zPartPayments = new Vector<ZPartPayment>();
        ZPartPayment zPartPayment = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                zPartPayment = getZPartPaymentFromResult(cursor);
                if (zPartPayment != null) {
                    zPartPayments.add(zPartPayment);
                }
            }
            cursor.close();
        }
        return zPartPayments;
    }

    public ZPartPayment getLastZPartPayment() {
        Cursor cursor = null;
        // Descending ID with limit 1 picks the single row with the largest ID; the method returns
        // null when the table is empty or the cursor is null.
        String query = "SELECT * FROM " + DB_TABLE_NAME + " order by ID desc limit 1";
        cursor = mDb.rawQuery(query, null);
        if (cursor == null)
            return null;
        ZPartPayment zPartPayment = null;
        if (cursor.moveToNext()) {
            zPartPayment = getZPartPaymentFromResult(cursor);
        }
        cursor.close();
        return zPartPayment;
    }

    public Vector<ZPartPayment> getZPartPaymentsByReportNumber(int reportNumber) {
        Cursor cursor = null;
        // The number is bound as a text argument, so report 12 is passed as "12"; no ORDER BY is
        // given, so row order is whatever the database returns.
        String query = "SELECT * FROM " + DB_TABLE_NAME + " where ReportNumber=? ";
        cursor = mDb.rawQuery(query, new String[] { "" + reportNumber });
        Vector<ZPartPayment> zPartPayments = new Vector<ZPartPayment>();
        ZPartPayment zPartPayment = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                zPartPayment = getZPartPaymentFromResult(cursor);
                if (zPartPayment != null) {
                    zPartPayments.add(zPartPayment);
                }
            }
            cursor.close();
        }
        return zPartPayments;
    }

    public Vector<ZPartPayment> getAllZPartPaymentsFromDate(long dateFrom) {
        Cursor cursor = null;
        // Strictly greater: a report whose EndDate equals dateFrom is left out, and matches come
        // newest ID first.
        String query = "SELECT * FROM " + DB_TABLE_NAME + " where EndDate > ? order by ID desc";
        cursor = mDb.rawQuery(query, new String[] { "" + dateFrom });
        Vector<ZPartPayment> zPartPayments = new Vector<ZPartPayment>();
        ZPartPayment zPartPayment = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                zPartPayment = getZPartPaymentFromResult(cursor);
                if (zPartPayment != null) {
                    zPartPayments.add(zPartPayment);
                }
            }
            cursor.close();
        }
        return zPartPayments;
    }

    /**
     * Builds a new bean from the cursor's current row by looking columns up by name with the
     * inherited getters, so the cursor must already be positioned on a row and column order in the
     * table does not matter.
     */
    private ZPartPayment getZPartPaymentFromResult(Cursor cursor) {
        ZPartPayment zPartPayment = new ZPartPayment();
        zPartPayment.setId(getIntValueByName(cursor, "ID"));
        zPartPayment.setReportNumber(getIntValueByName(cursor, "ReportNumber"));
        zPartPayment.setStartDate(getLongValueByName(cursor, "StartDate"));
        zPartPayment.setEndDate(getLongValueByName(cursor, "EndDate"));

        // look the user up by ID, fall back to the stored name
        int personalID = getIntValueByName(cursor, "PersonalID");
        String personalName = getStringValueByName(cursor, "PersonalName");
        // When the ID lookup finds nobody, the user comes from the name lookup instead, and
        // whatever that returns is stored as is.
        if (UsersModul.getUserByID(personalID) == null) {
            zPartPayment.setUser(UsersModul.getUserByName(personalName));
        } else {
            zPartPayment.setUser(UsersModul.getUserByID(personalID));
        }


        // Money sums are read as float and counters as int; the cash and EC totals sit in their
        // own columns next to the overall totals.
        zPartPayment.setTotalPrice(getFloatValueByName(cursor, "TotalPrice"));
        zPartPayment.setTotalPriceWithoutTax(getFloatValueByName(cursor, "TotalPriceWithoutTax"));
        zPartPayment.setTotalTax(getFloatValueByName(cursor, "TotalTax"));
        zPartPayment.setTotalPriceCashPayment(getFloatValueByName(cursor, "TotalPriceCashPayment"));
        zPartPayment.setTotalTaxCashPayment(getFloatValueByName(cursor, "TotalTaxCashPayment"));
        zPartPayment.setTotalPriceECPayment(getFloatValueByName(cursor, "TotalPriceECPayment"));
        zPartPayment.setTotalTaxECPayment(getFloatValueByName(cursor, "TotalTaxECPayment"));
        zPartPayment.setTotalPriceStorno(getFloatValueByName(cursor, "TotalPriceStorno"));
        zPartPayment.setTotalStornoProductsCount(getIntValueByName(cursor, "TotalStornoProductsCount"));
        zPartPayment.setTotalInvoicesCount(getIntValueByName(cursor, "TotalInvoicesCount"));
        zPartPayment.setTotalSoldProductsCount(getIntValueByName(cursor, "TotalSoldProductsCount"));
        zPartPayment.setTotalInputMoney(getFloatValueByName(cursor, "TotalInputMoney"));
        zPartPayment.setTotalInputMoneyCount(getIntValueByName(cursor, "TotalInputMoneyCount"));
        zPartPayment.setTotalOutputMoney(getFloatValueByName(cursor, "TotalOutputMoney"));
        zPartPayment.setTotalOutputMoneyCount(getIntValueByName(cursor, "TotalOutputMoneyCount"));
        // The cash box has both a starting amount and a CashInCashBox amount, each read from its
        // own column.
        zPartPayment.setStartCashInCashBox(getFloatValueByName(cursor, "StartCashInCashBox"));

        zPartPayment.setCashInCashBox(getFloatValueByName(cursor, "CashInCashBox"));
        return zPartPayment;
    }
}
