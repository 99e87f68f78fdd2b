/*
 * Drives the EC card payment dialog. Cancel closes the dialog and sends a ZVT abort to the
 * configured terminal. The terminal button runs a SumUp payment when the SumUp key in Config is
 * non-empty, and otherwise starts a ZVT transaction on ECTransactionAsyncTask. OK marks the order
 * as EC-paid, puts the order total into the cash field and hands off to
 * PaymentControlButtonsListener.doPayment. A successful SumUp payment closes the dialog and takes
 * that same OK path.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.PaymentActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.async.ECTransactionAsyncTask;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.ECPaymentDialog;
import de.meltadex.mobilelite.modul.ECPaymentModul;
import de.meltadex.mobilelite.util.StringsUtil;

@SuppressLint("NewApi")
public class PaymentECDialogControlButtonsListener implements View.OnTouchListener {

    public PaymentActivity activity;
    public ECPaymentDialog parentDialog;

    @SuppressWarnings("unused")
    private static final String LOG_TAG = PaymentECDialogControlButtonsListener.class
            .getSimpleName();

    public PaymentECDialogControlButtonsListener(PaymentActivity activity,
            ECPaymentDialog parentDialog) {

        this.activity = activity;
        this.parentDialog = parentDialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // define button touch action
        if (event.getAction() == MotionEvent.ACTION_UP) {

            TextView selectedControlButton = (TextView) v;

            // The dialog closes first. The abort that follows catches every exception, so a
            // failing terminal call never reaches this handler.
            if (selectedControlButton.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG)) {

                this.parentDialog.dismiss();

                // send ZVT abort:
                doZVTAbort();

                return false;
            }

            if (selectedControlButton.getTag().toString()
                    .equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {

                // process payment:
                doPayment();
                return false;
            }

            if (selectedControlButton.getTag().toString()
                    .equals(Constants.CONTROL_PAYMENT_EC_CARD_ZVT_BUTTON_TAG)) {

                // EC SUMUP:
                if (Config.EC_CASH_SUMUP_AFFIKEY != null
                        && !Config.EC_CASH_SUMUP_AFFIKEY.isEmpty()) {

                    doSumUpTransaction();
                    return false;
                }

                // EC ZVT:
                doZVTTransaction();
            }
        }
        return false;
    }

    /**
     * Hides OK and disables the start button with a "started" label before launching the task. A
     * disabled view no longer passes touches to its listener, so the button cannot start a second
     * transaction. Any exception is ignored.
     */
    public void doZVTTransaction() {

        try {

            // show buttons for communication
            this.parentDialog.ecOKButton.setVisibility(View.INVISIBLE);
            this.parentDialog.startECTransactionButton.setEnabled(false);
            this.parentDialog.startECTransactionButton
                    .setText(StringsUtil.getStringFromResource(this.activity,
                            R.string.ec_payment_dialog_ec_transaction_is_started_name));

            // start AsyncTask:
            new ECTransactionAsyncTask(this.activity, this.parentDialog).start();

        } catch (Exception e) {
        }
    }

    /**
     * Sends the abort only when a server IP is configured, using the configured port. Failures are
     * ignored.
     */
    public void doZVTAbort() {

        try {

            // start ZVT Abort if EC server IP is set
            if (Config.EC_CASH_SERVER_IP != null && !Config.EC_CASH_SERVER_IP.isEmpty()) {

                ECPaymentModul.Abort(Config.EC_CASH_SERVER_IP, Config.EC_CASH_SERVER_PORT);
            }

        } catch (Exception e) {
        }
    }

    /**
     * The EC flag and the cash sum must be set before the payment starts. A fresh
     * PaymentControlButtonsListener bound to the same activity then performs it.
     */
    private void doPayment() {

        // set payment parameters
        doSetECPaymentFlag();

        // start payment
        new PaymentControlButtonsListener(this.activity).doPayment();
    }

    /**
     * Needs an item selected in ecPaymentTypeNames, since getSelectedItem() is converted to a
     * string without a check. The cash field gets the float total through string concatenation: a
     * total of 12.5 shows "12.5", and 10 shows "10.0". Disabling the field and the activity's OK
     * button keeps that amount fixed.
     */
    private void doSetECPaymentFlag() {

        // 1. Save EC flag and name:
        this.activity.okButton.setEnabled(false);
        this.activity.okButton.setVisibility(View.INVISIBLE);

        this.activity.formValues.ecPaymentFlag = true;
        this.activity.formValues.ecPaymentTypeName = this.parentDialog.ecPaymentTypeNames
                .getSelectedItem().toString();

        // 2. Set cash money summ
        float cashMoneySumm = this.activity.toPaymentOrderItems.getTotalPrice();
        this.activity.cachMoneyView.setText("" + cashMoneySumm);
        this.activity.cachMoneyView.setEnabled(false);

        // 3. Show control buttons:
        this.activity.showControlButtons();
    }

    /**
     * Locks the dialog's buttons, then calls SumUp with the order total. On failure the start
     * button is hidden, OK is shown again with its label, and an error text appears in the message
     * box.
     */
    private void doSumUpTransaction() {

        this.parentDialog.ecOKButton.setVisibility(View.INVISIBLE);
        this.parentDialog.startECTransactionButton.setEnabled(false);

        float cashMoneySumm = this.activity.toPaymentOrderItems.getTotalPrice();

        boolean result = ECPaymentModul.processSumUpPayment(this.activity, cashMoneySumm);
        if (result) {

            this.parentDialog.dismiss();
            doPayment();
        } else {

            this.parentDialog.startECTransactionButton.setVisibility(View.INVISIBLE);

            this.parentDialog.ecOKButton.setText(StringsUtil.getStringFromResource(this.activity,
                    R.string.ec_payment_dialog_ec_ok_name));
            this.parentDialog.ecOKButton.setVisibility(View.VISIBLE);

            this.parentDialog.messageBox.setText(StringsUtil.getStringFromResource(this.activity,
                    R.string.ec_payment_dialog_zwt_error));
        }
    }
}
