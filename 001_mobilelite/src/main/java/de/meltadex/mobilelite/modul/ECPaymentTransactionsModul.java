/*
 * Static helpers around ECPaymentTransactionsDBAdapter. Each call makes a new adapter, opens it,
 * does one read or write and closes it, so no connection is kept between calls. When open() gives
 * null, the method skips the database and returns its empty result: 0, null, or false for save.
 * ECPaymentModul stores each paid card transaction through saveECPaymentTransaction.
 */
package de.meltadex.mobilelite.modul;

import de.meltadex.mobilelite.dbadapter.ECPaymentTransactionsDBAdapter;
import de.meltadex.mobilelite.ecpayment.bean.ECPaymentTransaction;

import java.util.Vector;

public class ECPaymentTransactionsModul {

    private static final boolean PRINT_LOG = false;

    private static final String LOG_TAG = "ECPaymentTransactionsModul";

    public static int getECPaymentTransactionsCount() {
        int ECPaymentTransactionsCount = 0;
        ECPaymentTransactionsDBAdapter ecPaymentTransactionsDBAdapter = new ECPaymentTransactionsDBAdapter();
        if (ecPaymentTransactionsDBAdapter.open() != null) {
            ECPaymentTransactionsCount = ecPaymentTransactionsDBAdapter.getRowCount();
            ecPaymentTransactionsDBAdapter.close(); // close db
        }
        return ECPaymentTransactionsCount;
    }

    /**
     * Gives null, not an empty vector, when the database cannot be opened, so callers must check
     * for null.
     */
    public static Vector<ECPaymentTransaction> getAllECPaymentTransactions() {
        Vector<ECPaymentTransaction> ecPaymentTransactionsVector = null;
        ECPaymentTransactionsDBAdapter ecPaymentTransactionsDBAdapter = new ECPaymentTransactionsDBAdapter();
        if (ecPaymentTransactionsDBAdapter.open() != null) {
            ecPaymentTransactionsVector = ecPaymentTransactionsDBAdapter.getAllECPaymentTransactions();
            ecPaymentTransactionsDBAdapter.close(); // close db
        }
        return ecPaymentTransactionsVector;
    }

    /**
     * Null when open() fails or when the adapter returns no row for bonNumber.
     */
    public static ECPaymentTransaction getECPaymentTransactionByBonNumber(String bonNumber) {
        ECPaymentTransaction ecPaymentTransaction = null;
        ECPaymentTransactionsDBAdapter ecPaymentTransactionsDBAdapter = new ECPaymentTransactionsDBAdapter();
        if (ecPaymentTransactionsDBAdapter.open() != null) {
            ecPaymentTransaction = ecPaymentTransactionsDBAdapter.getECPaymentTransactionByBonNumber(bonNumber);
            ecPaymentTransactionsDBAdapter.close(); // close db
        }
        return ecPaymentTransaction;
    }

    /**
     * Chooses between insert and update by looking the ID up first. A transaction built by
     * ECPaymentModul keeps the int default ID 0, so it is inserted unless a row with ID 0 already
     * exists, in which case that row is updated instead. Returns true only when the adapter
     * reports a value above 0; a failed open leaves row at 0 and gives false.
     */
    public static boolean saveECPaymentTransaction(ECPaymentTransaction ecPaymentTransaction) {
        long row = 0;
        ECPaymentTransactionsDBAdapter ecPaymentTransactionsDBAdapter = new ECPaymentTransactionsDBAdapter();
        if (ecPaymentTransactionsDBAdapter.open() != null) {
            ECPaymentTransaction dbEcPaymentTransaction = ecPaymentTransactionsDBAdapter.getECPaymentTransactionByID(ecPaymentTransaction.getID());
            if (dbEcPaymentTransaction == null) {
                row = ecPaymentTransactionsDBAdapter.insertECPaymentTransaction(ecPaymentTransaction);
            } else {
                row = ecPaymentTransactionsDBAdapter.updateECPaymentTransaction(ecPaymentTransaction);
            }
            ecPaymentTransactionsDBAdapter.close(); // close db
        }
        if (row > 0) {
            return true;
        }
        return false;
    }

    public static boolean deleteAllECPaymentTransactions() {
        long row = 0;
        ECPaymentTransactionsDBAdapter ecPaymentTransactionsDBAdapter = new ECPaymentTransactionsDBAdapter();
        if (ecPaymentTransactionsDBAdapter.open() != null) {
            row = ecPaymentTransactionsDBAdapter.deleteAllECPaymentTransactions();

            ecPaymentTransactionsDBAdapter.close(); // close db
        }
        return true;
    }

}
