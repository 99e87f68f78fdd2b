/*
 * Handles the release of each button in the payment's customer dialog, choosing the action by the
 * button's tag string. Search reads the typed text and either puts a single match straight into
 * the dialog's selectedCustomer or opens a list dialog for the user to pick from. The discount
 * buttons switch a flag on that customer. Delete detaches the customer from the activity's order
 * and closes the dialog. OK attaches the selected customer to the order and recomputes the total.
 * The dialog's selectedCustomer is the shared state that search, the list dialog, delete and OK
 * all read or write.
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
import de.meltadex.mobilelite.dialogs.PaymentCustomerNotesDialog;
import de.meltadex.mobilelite.modul.CustomersModul;

import java.util.Vector;

@SuppressLint("NewApi")
public class PaymentCustomerDialogButtonsListener implements View.OnTouchListener {

    public PaymentActivity activity;
    public PaymentCustomerDialog parentDialog;

    private static final String LOG_TAG = PaymentCustomerDialogButtonsListener.class
            .getSimpleName();

    public PaymentCustomerDialogButtonsListener(PaymentActivity activity,
            PaymentCustomerDialog parentDialog) {

        this.activity = activity;
        this.parentDialog = parentDialog;
    }

    /**
     * Only ACTION_UP does any work, so down and move events pass straight through. Every button
     * wired to this listener must carry a tag, because getTag().toString() is called on it. Each
     * matching branch returns, so one release runs at most one action. The method always returns
     * false, so the event is never consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // define button touch action
        if (event.getAction() == MotionEvent.ACTION_UP) {

            TextView selectedControlButton = (TextView) v;

            if (selectedControlButton.getTag().toString()
                    .equals(Constants.CONTROL_SEARCH_CUSTOMER_BUTTON_TAG)) {

                searchCustomer();
                return false;
            }

            if (selectedControlButton.getTag().toString()
                    .equals(Constants.CONTROL_CUSTOMER_WITHOUT_DISCOUNT_BOTTON_TAG)) {

                // The flag changes only when a customer is selected, but the info view is
                // refreshed either way so it shows the current state.
                if (this.parentDialog.selectedCustomer != null) {

                    this.parentDialog.selectedCustomer.setWithoutCustomerDiscount(true);
                }
                this.parentDialog.showCustomerInfo();
                return false;
            }

            if (selectedControlButton.getTag().toString()
                    .equals(Constants.CONTROL_CUSTOMER_WITH_DISCOUNT_BOTTON_TAG)) {

                if (this.parentDialog.selectedCustomer != null) {

                    this.parentDialog.selectedCustomer.setWithoutCustomerDiscount(false);
                }
                this.parentDialog.showCustomerInfo();
                return false;
            }

            if (selectedControlButton.getTag().toString()
                    .equals(Constants.CONTROL_CUSTOMER_DELETE_BOTTON_TAG)) {

                // With no customer selected, delete does nothing and the dialog stays open.
                if (this.parentDialog.selectedCustomer != null) {

                    // delete customer
                    doRemoveSelectedCustomer();

                    // init buttons
                    this.activity.showControlButtons();

                    // close dialog
                    doCancel();
                }
                return false;
            }

            if (selectedControlButton.getTag().toString()
                    .equals(Constants.CONTROL_CUSTOMER_NOTES_BUTTON_TAG)) {

                showPaymentCustomerNotesDialog();
                return false;
            }

            if (selectedControlButton.getTag().toString()
                    .equals(Constants.KEYBOARD_NO_BOTTON_TAG)) {

                doCancel();
                return false;
            }

            if (selectedControlButton.getTag().toString()
                    .equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {

                // When no customer is selected, doSetActiveCustomer returns false and the dialog
                // stays open for another search.
                if (doSetActiveCustomer()) {

                    this.activity.showControlButtons();
                    this.activity.setTotalSumm();
                    doCancel();
                }
            }
        }
        return false;
    }

    private void showPaymentCustomerListDialog(String customerNumberCartName) {

        PaymentCustomerListDialog paymentCustomerList = new PaymentCustomerListDialog(this.activity,
                this.parentDialog, customerNumberCartName);
        paymentCustomerList.show(this.activity.getFragmentManager(), "PaymentCustomerListDialog");
    }

    private void showPaymentCustomerNotesDialog() {

        PaymentCustomerNotesDialog paymentCustomerNotesDialog = new PaymentCustomerNotesDialog(
                this.activity, this.parentDialog.selectedCustomer);
        paymentCustomerNotesDialog.show(this.activity.getFragmentManager(),
                "CustomerNotesDialog");
    }

    /**
     * Chooses between direct selection and the list dialog by the size of the match list. One
     * match is taken at once. A null result does nothing. Zero or several matches open the list
     * dialog with the same search text, so an empty but non-null list still opens it.
     */
    private void searchCustomer() {

        String customerNumberCartName = this.parentDialog.customerNumberCartName.getText()
                .toString();

        // get all customer by customerNumberCartName:
        Vector<Customer> customerList = CustomersModul
                .getCustomerListByNumberCartName(customerNumberCartName);

        if (customerList == null) return;

        if (customerList.size() == 1) {

            // set selected customer
            Customer selectedCustomer = customerList.get(0);
            this.parentDialog.selectedCustomer = selectedCustomer;

            // show customer info
            this.parentDialog.showCustomerInfo();

            return;
        }

        // otherwise show customer list
        showPaymentCustomerListDialog(customerNumberCartName);
    }

    /**
     * Clears the customer on the order and the stored shipping address, drops the dialog's
     * selection, then recomputes the total with no customer attached. Finally it redraws the info
     * view, which now has no customer to show.
     */
    private void doRemoveSelectedCustomer() {

        // remove customer from order
        this.activity.toPaymentOrderItems.setCustomer(null);

        this.activity.formValues.shippingAddress = "";

        // remove customer from order
        this.activity.toPaymentOrderItems.setCustomer(null);

        // remove selected customer
        this.parentDialog.selectedCustomer = null;

        // update tottal summ
        this.activity.setTotalSumm();

        // re-init view
        this.parentDialog.showCustomerInfo();
    }

    /**
     * Returns false without touching the order when nothing is selected. Otherwise it sets the
     * customer on the order and recomputes the total, and the caller then closes the dialog.
     */
    private boolean doSetActiveCustomer() {

        if (this.parentDialog.selectedCustomer == null) return false;

        this.activity.toPaymentOrderItems.setCustomer(this.parentDialog.selectedCustomer);

        // update tottal summ
        this.activity.setTotalSumm();

        return true;
    }

    private void doCancel() {

        // close dialog
        this.parentDialog.dismiss();
    }

}
