/*
 * Records which customer row was tapped in the list dialog. It stores both the row index and the
 * matching customer from listFromCustomers into the dialog's formValues, where the OK button
 * listener reads the customer.
 */
package de.meltadex.mobilelite.listener;

import android.view.View;
import android.widget.AdapterView;

import de.meltadex.mobilelite.dialogs.PaymentCustomerListDialog;

public class PaymentCustomersListDialogCustomersListListener implements AdapterView.OnItemClickListener {

    public PaymentCustomerListDialog parentDialog;

    @SuppressWarnings("unused")
    private static final String LOG_TAG = PaymentCustomersListDialogCustomersListListener.class
            .getSimpleName();

    public PaymentCustomersListDialogCustomersListListener(
            PaymentCustomerListDialog paymentCustomerListDialog) {

        this.parentDialog = paymentCustomerListDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long arg3) {

        // Any exception from the lookup is swallowed. The index is set first, so after a failing
        // get the index is updated while selectedCustomerItem keeps its previous value. The row is
        // checked in the list view in either case.
        try {
            // set selectedCustomerListIndex
            this.parentDialog.formValues.selectedCustomerListIndex = index;

            // set selectedCustomerItem:
            this.parentDialog.formValues.selectedCustomerItem = this.parentDialog.formValues.listFromCustomers
                    .get(index);
        } catch (Exception ce) {}

        // select view
        this.parentDialog.customersListView.setItemChecked(index, true);
    }

}
