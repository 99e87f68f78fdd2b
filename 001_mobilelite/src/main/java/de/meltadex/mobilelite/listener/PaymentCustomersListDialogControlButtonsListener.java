/*
 * Handles OK and cancel in the customer list dialog. OK copies the list's current selection into
 * the parent customer dialog and refreshes its info view. Both buttons close the list dialog.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.PaymentActivity;
import de.meltadex.mobilelite.bean.Customer;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.PaymentCustomerDialog;
import de.meltadex.mobilelite.dialogs.PaymentCustomerListDialog;

@SuppressLint("NewApi")
public class PaymentCustomersListDialogControlButtonsListener implements View.OnTouchListener {

    public PaymentActivity activity;
    public PaymentCustomerDialog customerDialog;
    public PaymentCustomerListDialog customerListDialog;

    @SuppressWarnings("unused")
    private static final String LOG_TAG = PaymentCustomersListDialogControlButtonsListener.class
            .getSimpleName();

    public PaymentCustomersListDialogControlButtonsListener(
            PaymentActivity paymentActivity, PaymentCustomerDialog customerDialog,
            PaymentCustomerListDialog customersListDialog) {

        this.activity = paymentActivity;
        this.customerDialog = customerDialog;
        this.customerListDialog = customersListDialog;
    }

    /**
     * Only ACTION_UP acts, and tagged buttons are matched by their tag string. Returns false in
     * every case.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {

            TextView selectedControlButton = (TextView) v;

            if (selectedControlButton.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG)) {

                doClose();
                return false;
            }

            if (selectedControlButton.getTag().toString()
                    .equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {

                selectCustomerFromList();
                return false;
            }
        }
        return false;
    }

    /**
     * Reads the item that the list's click listener stored in formValues. If nothing was tapped,
     * the customer dialog keeps its earlier customer, but the list dialog still closes. The return
     * value is always false.
     */
    private boolean selectCustomerFromList() {

        Customer selectedCustomer = this.customerListDialog.formValues.selectedCustomerItem;
        if (selectedCustomer != null) {

            // copy selected list item to PaymentCustomerDialog selectedCustomer
            this.customerDialog.selectedCustomer = selectedCustomer;

            // show customer info
            this.customerDialog.showCustomerInfo();
        }

        doClose();

        return false;

    }

    private void doClose() {

        // close dialog
        this.customerListDialog.dismiss();
    }
}
