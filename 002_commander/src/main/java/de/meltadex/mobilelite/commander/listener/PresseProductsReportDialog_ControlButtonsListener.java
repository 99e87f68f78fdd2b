/*
 * Handles the buttons of the press products report dialog. Cancel dismisses the dialog. The button
 * tagged CONTROL_PRINT_ZPARTPAYMENT_BOTTON_TAG sends the dialog's bonsReport to
 * PrintModul.printPresseProductsReport and leaves the dialog open, so the report can be printed
 * again or closed afterwards.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.ReportsManagerActivity;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.PresseProductsReportDialog;
import de.meltadex.mobilelite.commander.modul.PrintModul;

@SuppressLint("NewApi")
public class PresseProductsReportDialog_ControlButtonsListener implements
        View.OnTouchListener {

    /**
     * Held for the dialog's context but not read by the code here.
     */
    public ReportsManagerActivity activity;
    /**
     * The source of bonsReport at print time and the target of dismiss.
     */
    public PresseProductsReportDialog parentDialog;

    private static final boolean PRINT_LOG = false;

    private static final String LOG_TAG = PresseProductsReportDialog_ControlButtonsListener.class
            .getSimpleName();

    public PresseProductsReportDialog_ControlButtonsListener(
            ReportsManagerActivity main_activity,
            PresseProductsReportDialog category_Dialog) {
        this.activity = main_activity;
        this.parentDialog = category_Dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only finger release acts. The return value is always false.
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

            // The print action is identified by the Z part payment tag, not by a tag specific to
            // this report.
            if (touched_TextView.getTag().toString()
                    .equals(Constants.CONTROL_PRINT_ZPARTPAYMENT_BOTTON_TAG)) {
                if (PRINT_LOG)
                    Log.d(LOG_TAG,
                            "User Touch: CONTROL_PRINT_ZPARTPAYMENT_BOTTON_TAG");
                // The dialog is not dismissed here, unlike the cancel branch.
                doPrintBonsReport();
            }

        }
        return false;
    }

    /**
     * Reads parentDialog.bonsReport at the moment of the tap. The dialog must have filled that
     * field before print is pressed.
     */
    private void doPrintBonsReport() {

        PrintModul.printPresseProductsReport(this.parentDialog.bonsReport);
    }

}
