/*
 * Handles the buttons of the products consisted report dialog. Cancel dismisses the dialog. Print
 * loads every product through ProductsModul.getAllProducts() and hands the result to
 * PrintModul.printProductsConsistedReport. The dialog's printButton is disabled for the length of
 * that call.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.ReportsManagerActivity;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.ProductsConsistedReportDialog;
import de.meltadex.mobilelite.commander.modul.PrintModul;
import de.meltadex.mobilelite.commander.modul.ProductsModul;

@SuppressLint("NewApi")
public class ProductsConsistedReportDialog_ControlButtonsListener implements
        View.OnTouchListener {

    public ReportsManagerActivity activity;
    /**
     * Supplies printButton, which is toggled around printing, and is the target of dismiss.
     */
    public ProductsConsistedReportDialog parentDialog;

    private static final boolean PRINT_LOG = false;

    private static final String LOG_TAG = "XPartPaymentDialogButtonsListener";

    public ProductsConsistedReportDialog_ControlButtonsListener(
            ReportsManagerActivity main_activity,
            ProductsConsistedReportDialog category_Dialog) {
        this.activity = main_activity;
        this.parentDialog = category_Dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only finger release acts. Every event returns false.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (PRINT_LOG)
                Log.d(LOG_TAG, "User Touch...");

            // The touched view must be a TextView with a non-null tag.
            final TextView touched_TextView = (TextView) v;
            if (PRINT_LOG)
                Log.d(LOG_TAG,
                        "touched_ImageView: "
                                + touched_TextView.getTag().toString());

            if (touched_TextView.getTag().toString()
                    .equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
                if (PRINT_LOG)
                    Log.d(LOG_TAG, "User Touch: CONTROL_CANCEL_BOTTON_TAG");
                this.parentDialog.dismiss();
            }

            if (touched_TextView.getTag().toString()
                    .equals(Constants.CONTROL_PRINT_PRODUCTS_CONSISTED_REPORT_BOTTON_TAG)) {
                if (PRINT_LOG)
                    Log.d(LOG_TAG,
                        "User Touch: CONTROL_PRINT_PRODUCTS_CONSISTED_REPORT_BOTTON_TAG");
                // The dialog stays open after printing, and the boolean result of the call is
                // ignored.
                doPrintProductsConsistedReport();
            }

        }
        return false;
    }

    /**
     * The product list is fetched fresh on each tap, so the report reflects the current database.
     * The method returns false on every path.
     */
    private boolean doPrintProductsConsistedReport() {

        // The button is disabled before the print call and re-enabled right after it returns. If
        // the print call throws, the enabling line is not reached and the button stays disabled.
        this.parentDialog.printButton.setEnabled(false);

        PrintModul.printProductsConsistedReport(ProductsModul.getAllProducts());

        this.parentDialog.printButton.setEnabled(true);
        return false;
    }

}
