/*
 * Handles the Yes and No buttons of the dialog that prepares the database for its first real use.
 * No only closes the dialog. OK runs the preparation and then closes it. The preparation has a
 * fixed order. It first backs up the sales database, then deletes order, payment, report, storno
 * and EC transaction data. It then restores the sales files from a prepared directory, resets the
 * LAST_BONID setting to "0" and writes a log entry. The backup must run before the deletes so the
 * copy still holds that data.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.BaseActivity;
import de.meltadex.mobilelite.commander.bean.SettingsParameter;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.PrepareDBToFirstWorkDialog;
import de.meltadex.mobilelite.commander.modul.CommunicateModul;
import de.meltadex.mobilelite.commander.modul.CompositeOrderItemModul;
import de.meltadex.mobilelite.commander.modul.ECPaymentTransactionsModul;
import de.meltadex.mobilelite.commander.modul.PaymentModul;
import de.meltadex.mobilelite.commander.modul.ReportsModul;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.modul.StornedOrderItemsModul;
import de.meltadex.mobilelite.commander.util.LogUtils;

import java.io.File;

@SuppressLint("NewApi")
public class PrepareDBToFirstWorkDialog_ControlButtonsListener implements
        View.OnTouchListener {

    /**
     * Provides getFilesDir for the backup and restore steps, and the logged user for the log
     * entry.
     */
    public BaseActivity activity;
    /**
     * The dialog that owns these buttons. It is dismissed after either choice.
     */
    public PrepareDBToFirstWorkDialog parentDialog;

    private static final boolean PRINT_LOG = false;

    private static final String LOG_TAG = PrepareDBToFirstWorkDialog_ControlButtonsListener.class.getSimpleName();

    public PrepareDBToFirstWorkDialog_ControlButtonsListener(BaseActivity main_activity, PrepareDBToFirstWorkDialog category_Dialog) {
        this.activity = main_activity;
        this.parentDialog = category_Dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only finger release acts. All events return false and stay unconsumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (PRINT_LOG) Log.d(LOG_TAG, "User Touch...");

            // Assumes a TextView with a non-null tag, as in the other button listeners.
            final TextView touched_TextView = (TextView) v;
            if (PRINT_LOG)
                Log.d(LOG_TAG, "touched_ImageView: " + touched_TextView.getTag().toString());

            // These are two separate ifs, not an else-if chain. A tag can equal only one of the
            // constants, so at most one branch runs.
            if (touched_TextView.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG)) {
                if (PRINT_LOG)
                    Log.d(LOG_TAG, "User Touch: KEYBOARD_NO_BOTTON_TAG");
                this.parentDialog.dismiss();
            }

            if (touched_TextView.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
                if (PRINT_LOG)
                    Log.d(LOG_TAG, "User Touch: KEYBOARD_OK_BOTTON_TAG");
                doPrepareDatabaseToFirstWork();
                // The dialog is dismissed even when the preparation returned early because no paid
                // orders were found.
                this.parentDialog.dismiss();
            }

        }
        return false;
    }

    /**
     * Runs the four steps in order. Each step calls a module method without checking its result,
     * so a failed backup does not stop the deletes that follow.
     */
    private void doPrepareDatabaseToFirstWork() {

        // A null result from getLastPaidOrders aborts everything. Nothing is backed up, deleted,
        // restored or logged.
        if (PaymentModul.getLastPaidOrders() == null) {
            return;
        }

        // _1 Create backup:
        final File filesDir = this.activity.getFilesDir();
        // Two copies are made: one into the app's files directory and one through backupDatabase.
        CommunicateModul.saveSalesDBToData(filesDir);
        CommunicateModul.backupDatabase();

        // _2 Delete some Data:
        CompositeOrderItemModul.deleteAllCompositeOrderItems();
        // Paid orders and sold products are deleted in separate calls. Both must run to clear the
        // payment data.
        PaymentModul.deleteAllPaidOrders();
        PaymentModul.deleteAllSoldProducts();
        ReportsModul.deleteAllZPartPayments();
        StornedOrderItemsModul.deleteAllStornedOrderItems();
        ECPaymentTransactionsModul.deleteAllECPaymentTransactions();

        // _3 Exchange prepared Sales_Database file:
        final String assetsDir = Constants.BASE_DIR_PATH + Constants.BACKUP_DIR + File.separator + "PrepareDatabaseToFirstWork";
        // The prepared files come from the PrepareDatabaseToFirstWork folder, built from
        // Constants.BASE_DIR_PATH plus Constants.BACKUP_DIR.
        final File assetsDirFile = new File(assetsDir);
        // Copies the prepared sales files from that folder into the app's files directory. This
        // replaces the sales database that was backed up in step 1.
        CommunicateModul.restoreSalesFilesFromData(filesDir, assetsDirFile);

        // _4 Reset LAST_BONID parameter to zero:
        final SettingsParameter lastBonIDParam = SettingsParameterModul.getSettingsParameterByName("LAST_BONID");
        // If no LAST_BONID parameter exists, the reset is skipped silently and no new parameter is
        // created.
        if (lastBonIDParam != null) {
            // The value is stored as the string "0". The change is only persisted by the save call
            // that follows.
            lastBonIDParam.setSettingsValue("0");
            SettingsParameterModul.saveSettingsParameter(lastBonIDParam);
        }

        // The log entry has empty detail text and records the logged-in user with the
        // PREPARE_FIRST_DATABASE_ACTION code.
        CommunicateModul.saveToLog("",
                this.activity.activitysSession.getLoggedUser(),
                LogUtils.PREPARE_FIRST_DATABASE_ACTION);
    }

}
