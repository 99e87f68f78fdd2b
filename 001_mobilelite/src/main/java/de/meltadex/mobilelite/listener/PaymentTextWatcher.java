/*
 * Makes the payment activity recalculate its delivery money on every change to the watched text.
 * The before and after callbacks are left empty.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import de.meltadex.mobilelite.PaymentActivity;

@SuppressLint("NewApi")
public class PaymentTextWatcher implements TextWatcher {

    public PaymentActivity activity;

    @SuppressWarnings("unused")
    private static final String LOG_TAG = PaymentTextWatcher.class.getSimpleName();

    private static final boolean PRINT_LOG = false;

    public PaymentTextWatcher(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable view) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs for each edit, including programmatic setText calls on the watched field, since a
     * TextWatcher fires for any text change.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // recalculate delivery money
        this.activity.calculateDeliveryMoney();
    }

}
