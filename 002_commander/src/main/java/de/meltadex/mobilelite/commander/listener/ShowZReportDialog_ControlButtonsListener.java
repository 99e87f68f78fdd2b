/*
 * Handles the two control buttons of the Z report display dialog. When a touch is released, cancel
 * closes the dialog. The print button prints the Z report selected in the activity's form state,
 * then uploads it to an FTP server for the logged-in user. The activity is the shared state,
 * supplying both the current selection and the session.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.ZReportsManagerActivity;
import de.meltadex.mobilelite.commander.bean.ZPartPayment;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.ShowZReportDialog;
import de.meltadex.mobilelite.commander.modul.PrintModul;
import de.meltadex.mobilelite.commander.modul.ReportsModul;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint("NewApi")
public class ShowZReportDialog_ControlButtonsListener implements View.OnTouchListener {

    private static final String LOG_TAG = "ShowZReportDialog_ControlButtonsListener";
    private static final boolean PRINT_LOG = false;

    /**
     * Source of the selected report and of the session user passed to the upload.
     */
    public ZReportsManagerActivity activity;

    public ShowZReportDialog parentDialog;

    public ShowZReportDialog_ControlButtonsListener(ZReportsManagerActivity activity,
                                                    ShowZReportDialog parentDialog) {

        this.activity = activity;
        this.parentDialog = parentDialog;
    }

    /**
     * Acts only on ACTION_UP and returns false, so the touch is not consumed. Both tag checks run,
     * with no early return between them. The view must be a TextView with a non-null tag.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            TextView buttonText = (TextView) v;
            if (buttonText.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
                parentDialog.dismiss();
            }
            if (buttonText.getTag().toString().equals(Constants.CONTROL_PRINT_ZPARTPAYMENT_BOTTON_TAG)) {
                doPrintZPartPayment();
            }
        }
        return false;
    }


    /**
     * Does nothing when no Z report is selected. Printing comes first, then the FTP upload. Any
     * exception from the upload is logged and shown in an alert, and the dialog stays open after
     * printing.
     */
    private void doPrintZPartPayment() {
        ZPartPayment selectedZPartPayment = activity.formValues.selectedZReportItem;
        if (selectedZPartPayment == null) {
            return;
        }
        // Printing sits outside the try block, so an exception thrown while printing is not caught
        // here, and the upload is then skipped.
        PrintModul.printZPartPayment(selectedZPartPayment);
        try{
            ReportsModul.saveZPartPaymentToFTPServer(
                    selectedZPartPayment,
                    activity.activitysSession.getLoggedUser());
        }catch(Exception e){
            Log.e(LOG_TAG, "Z report upload to FTP server failed", e);
            StringsUtil.showAlertMessageFromResource(activity, R.string.ftp_server_check_error);
        }

    }
}
