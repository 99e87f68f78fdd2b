/*
 * Handles the shipping address dialog. Cancel just closes it. OK copies the typed address into
 * formValues.shippingAddress on the payment activity, refreshes the activity's control buttons and
 * closes.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.PaymentActivity;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.PaymentShippingAdressDialog;

@SuppressLint("NewApi")
public class PaymentShippingAdressDialogControlButtonsListener implements View.OnTouchListener {

    public PaymentActivity activity;
    public PaymentShippingAdressDialog parentDialog;

    @SuppressWarnings("unused")
    private static final String LOG_TAG = PaymentShippingAdressDialogControlButtonsListener.class
            .getSimpleName();

    private static final boolean PRINT_LOG = false;

    public PaymentShippingAdressDialogControlButtonsListener(PaymentActivity activity,
            PaymentShippingAdressDialog parentDialog) {

        this.activity = activity;
        this.parentDialog = parentDialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {

            TextView selectedControlButton = (TextView) v;

            // This branch does not return, but the OK check below cannot match the same tag, so
            // only one branch runs per release.
            if (selectedControlButton.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG)) {

                this.parentDialog.dismiss();
            }

            if (selectedControlButton.getTag().toString()
                    .equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {

                // save sippings adress
                this.activity.formValues.shippingAddress = this.parentDialog.shippingsAdressView
                        .getText().toString();

                this.activity.showControlButtons();

                // close dialog
                this.parentDialog.dismiss();
            }
        }
        return false;
    }
}
