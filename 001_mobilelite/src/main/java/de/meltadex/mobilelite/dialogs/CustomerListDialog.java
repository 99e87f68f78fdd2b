/*
 * Lists the customers that match the customerNumberCartName term and lets the user pick one,
 * working on behalf of a CustomerDialog. onCreateDialog inflates the form, attaches the item-click
 * listener, fills the list through showCustomersListView, and wires the OK and no buttons. Each
 * button gets a CustomersListDialogControlButtonsListener with the activity, the parent
 * CustomerDialog and this dialog. formValues holds the shared state: the Customer list returned by
 * CustomersModul and the list of display strings. Null customers are skipped when building the
 * display list, so index i of both lists only matches while the customer list has no null entries.
 */
package de.meltadex.mobilelite.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.adapter.ListAdapter;
import de.meltadex.mobilelite.bean.Customer;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.container.CustomersListDialogFormValues;
import de.meltadex.mobilelite.listener.CustomersListDialogControlButtonsListener;
import de.meltadex.mobilelite.listener.CustomersListDialogCustomersListListener;
import de.meltadex.mobilelite.modul.CustomersModul;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.ArrayList;

@SuppressLint({"ValidFragment", "NewApi"})
public class CustomerListDialog extends BaseDialog {
    private static final String LOG_TAG = "CustomerListDialog";
    private MainActivity activity;
    public View customersListDialogForm;
    public ListView customersListView;
    public TextView messageBox;
    CustomerDialog customerDialog;
    private String customerNumberCartName;

    // Public so the listeners can read the fetched customers and their display strings after the
    // list is built.
    public CustomersListDialogFormValues formValues = new CustomersListDialogFormValues();


    @SuppressLint("ValidFragment")
    public CustomerListDialog(MainActivity activity, CustomerDialog customerDialog, String customerNumberCartName) {
        this.activity = activity;
        this.customerDialog = customerDialog;
        this.customerNumberCartName = customerNumberCartName;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        customersListDialogForm = inflater.inflate(getLayoutResourceID(activity, R.layout.customers_list_dialog), null);
        messageBox = (TextView)customersListDialogForm.findViewById(R.id.customersListDialogForm_messageBox);
        customersListView = (ListView) customersListDialogForm.findViewById(R.id.customersListDialogForm_customersListView);

        customersListView.setOnItemClickListener(new CustomersListDialogCustomersListListener(this));
        showCustomersListView();
        showControlButtons();

        builder.setView(customersListDialogForm);
        return builder.create();
    }

    public void showControlButtons() {
        Button okButton = (Button)customersListDialogForm.findViewById(R.id.customersListDialogForm_OKButton);
        okButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
        okButton.setOnTouchListener(new CustomersListDialogControlButtonsListener(activity, customerDialog, this));
        Button noButton = (Button)customersListDialogForm.findViewById(R.id.customersListDialogForm_NOButton);
        noButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
        noButton.setOnTouchListener(new CustomersListDialogControlButtonsListener(activity, customerDialog, this));
    }

    public void showCustomersListView() {
        // Starts a new display list on every call, so calling this again replaces the rows instead
        // of adding to them.
        formValues.customerListViewArrayList = new ArrayList<String>();
        formValues.listFromCustomers = CustomersModul.getCustomerListByNumberCartName(customerNumberCartName);

        if(formValues.listFromCustomers != null) {
            // An empty result still sets an adapter, so the view shows no rows. A null result sets
            // no adapter here at all.
            if (formValues.listFromCustomers.size() == 0) {
                refreshCustomersListView();
            }
        }

        // Each customer added rebuilds the adapter. For n customers that makes n adapters, and the
        // last one shows all n rows.
        for (int row=0; formValues.listFromCustomers != null && row<formValues.listFromCustomers.size(); row++) {
            Customer customer = formValues.listFromCustomers.get(row);
            if (customer != null) {
                refreshCustomersListViewByAdd(activity, customer);
            }

        }
        // Single choice mode lets the list keep one selected row for the item-click listener.
        customersListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    public void refreshCustomersListViewByAdd(MainActivity activity, Customer customer) {
        String listViewItemText = makeCustomerItemText(activity, customer);
        formValues.customerListViewArrayList.add(listViewItemText);
        refreshCustomersListView();
    }

    public void refreshCustomersListView() {
        // Looks the list view up again in the inflated form, so this requires
        // customersListDialogForm to be set. It works whether it is called from the fill loop or
        // from elsewhere.
        customersListView = (ListView) customersListDialogForm.findViewById(R.id.customersListDialogForm_customersListView);
        customersListView.setAdapter(new ListAdapter(activity, android.R.layout.simple_list_item_1, formValues.customerListViewArrayList));
    }

    // Static so other code can build the same row text. The customer_list_item pattern receives
    // cart, number, name, address and mobile, in that order. The address joins street, zip and
    // city with single spaces, so street S, zip Z and city C give "S Z C".
    public static String makeCustomerItemText(MainActivity activity, Customer customer) {
        String customerMask = StringsUtil.getStringFromResource(activity, R.string.customer_list_item);
        String addr = customer.getCustomerStreet() + " " + customer.getCustomerZipCode() + " " + customer.getCustomerCity();
        String result = String.format(
                customerMask,
                customer.getCustomerCart(),
                customer.getCustomerNumber(),
                customer.getCustomerName(),
                addr,
                customer.getCustomerMobilePhone()
        );
        return result;
    }
}
