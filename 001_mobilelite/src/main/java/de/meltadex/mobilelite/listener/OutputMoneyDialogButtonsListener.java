/*
 * Handles the cancel and OK buttons of the cash-out dialog. OK checks that the amount is above
 * zero, then books it as a negative amount through PaymentModul on a background thread. An
 * indeterminate progress dialog covers the screen while this runs. On success the last bon is read
 * back, the cashbox is opened and the bon is printed.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.Bon;
import de.meltadex.mobilelite.bean.User;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.OutputMoneyDialog;
import de.meltadex.mobilelite.modul.CommunicateModul;
import de.meltadex.mobilelite.modul.PaymentModul;
import de.meltadex.mobilelite.modul.PrintModul;
import de.meltadex.mobilelite.util.ParserUtils;
import de.meltadex.mobilelite.util.StringsUtil;

@SuppressLint("NewApi")
public class OutputMoneyDialogButtonsListener implements View.OnTouchListener {

    private static final boolean PRINT_LOG = false;
    private static final String LOG_TAG = "OutputMoneyDialogButtonsListener";

    public MainActivity activity;
    public OutputMoneyDialog parentDialog;
    private ProgressDialog progressDialog;

    public OutputMoneyDialogButtonsListener(MainActivity activity, OutputMoneyDialog parentDialog) {
        this.activity = activity;
        this.parentDialog = parentDialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Only the release acts; the tag picks cancel or OK, and false is returned so the event is
        // not consumed.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

            TextView textView = (TextView) view;

            if (textView.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG)) {
                parentDialog.dismiss();
            }

            if (textView.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
                doOutputMoney();
            }

        }
        return false;

    }

    /**
     * The negated comparison also rejects a NaN result, so only strictly positive amounts pass; 0
     * and negative amounts fail.
     */
    private boolean checkInputMoneyFormValues() {
        boolean isCheckOK = true;
        String amount = parentDialog.outputCashMoney.getEditableText().toString();
        float amountFloat = ParserUtils.getFloatFromString(amount);
        if (!(amountFloat > 0)) {
            isCheckOK = false;
        }
        return isCheckOK;
    }

    private void doOutputMoney() {

        if (!checkInputMoneyFormValues()) {
            StringsUtil.showAlertMessageFromResource(activity,
                    R.string.output_money_false_value);
            return;
        }

        String dialogName = StringsUtil.getStringFromResource(activity, R.string.app_name);
        String message = StringsUtil.getStringFromResource(activity, R.string.button_waiting_name);
        // The progress dialog is kept in a field so the worker thread can dismiss it on both the
        // success path and the exception path.
        progressDialog = ProgressDialog.show(activity, dialogName, message, true);

        new Thread() {
            public void run() {
                boolean bonCreated = false;
                try {
                    // The amount is read and parsed again inside the thread; the earlier check
                    // only confirmed that it is positive.
                    String strinAmountValue = parentDialog.outputCashMoney.getEditableText().toString();
                    float amountValueFloat = ParserUtils.getFloatFromString(strinAmountValue);
                    // Cash out is stored as a negative value, so an entry of 25.50 is booked as
                    // -25.50.
                    amountValueFloat = amountValueFloat * -1;
                    String comment = parentDialog.outputCashComment.getEditableText().toString();
                    User user = activity.activitysSession.getLoggedUser();
                    boolean result = PaymentModul.createNewOutputMoneyBon(
                            amountValueFloat,
                            comment,
                            user
                    );
                    if (result) {
                        // The flag is set before printing. If the cashbox or print call throws,
                        // the catch block still closes the dialog for a bon that was already
                        // saved.
                        bonCreated = true;
                        Bon bon = PaymentModul.getBonFromPaidOrders(PaymentModul.getLastPaidOrders());

                        PrintModul.openCashbox();
                        PrintModul.printOutputMoneyBon(bon);

                        // The dialog is closed once the bon exists. On a failed save it stays
                        // open with its values.
                        parentDialog.dismiss();

                    }
                    progressDialog.dismiss();

                } catch (Exception e) {
                    CommunicateModul.appendToLog(e.getMessage(), LOG_TAG);
                    // Only the exception message is logged. The input dialog stays open when the
                    // failure came before the bon was saved.
                    if (bonCreated) parentDialog.dismiss();
                    progressDialog.dismiss();
                }
            }
        }.start();

    }
}
