/*
 * Shows a dialog listing the customers that CustomersModul returns for the given
 * customerNumberCartName string and wires it back to the payment screen. onCreateDialog inflates
 * the form, attaches an item-click listener and fills the list. It then hooks the OK and NO
 * buttons to PaymentCustomersListDialogControlButtonsListener, which gets the activity, the
 * PaymentCustomerDialog and this dialog. The fetched Customer objects and their display strings
 * live in formValues, and every added row rebuilds the list's adapter. The form must be inflated
 * before any show or refresh method runs, since they all look up views inside
 * customersListDialogForm.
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

import de.meltadex.mobilelite.PaymentActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.adapter.ListAdapter;
import de.meltadex.mobilelite.bean.Customer;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.container.CustomersListDialogFormValues;
import de.meltadex.mobilelite.listener.PaymentCustomersListDialogControlButtonsListener;
import de.meltadex.mobilelite.listener.PaymentCustomersListDialogCustomersListListener;
import de.meltadex.mobilelite.modul.CustomersModul;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.ArrayList;

@SuppressLint({ "ValidFragment", "NewApi" })
public class PaymentCustomerListDialog extends BaseDialog {

	private static final String LOG_TAG = PaymentCustomerListDialog.class
			.getSimpleName();

	// Serves as the context for the builder, the inflater, string lookups and the list adapter,
	// and is handed to the button listeners.
	private PaymentActivity payActivity;

	public TextView messageBox;
	public View customersListDialogForm;
	public ListView customersListView;
	// Holds both the fetched Customer list and the strings shown in the ListView. Strings are
	// added only for non-null customers, so row positions match listFromCustomers only when that
	// list has no null entries.
	public CustomersListDialogFormValues formValues = new CustomersListDialogFormValues();

	private String customerNumberCartName;
	PaymentCustomerDialog paymentCustomerDialog;

	// Only stores references; all view work waits for onCreateDialog.
	@SuppressLint("ValidFragment")
	public PaymentCustomerListDialog(PaymentActivity activity,
			PaymentCustomerDialog paymentCustomerDialog,
			String customerNumberCartName) {
		this.payActivity = activity;
		this.paymentCustomerDialog = paymentCustomerDialog;
		this.customerNumberCartName = customerNumberCartName;
	}

	@SuppressLint("NewApi")
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(payActivity);
		LayoutInflater inflater = payActivity.getLayoutInflater();
		customersListDialogForm = inflater.inflate(getLayoutResourceID(
				payActivity, R.layout.customers_list_dialog), null);

		messageBox = (TextView) customersListDialogForm
				.findViewById(R.id.customersListDialogForm_messageBox);
		
		customersListView = (ListView) customersListDialogForm
				.findViewById(R.id.customersListDialogForm_customersListView);
		// Set once on the ListView; later refreshes only swap the adapter, so this listener stays
		// in place.
		customersListView
				.setOnItemClickListener(new PaymentCustomersListDialogCustomersListListener(
						this));
		
		showCustomersListView();

		showControlButtons();

		builder.setView(customersListDialogForm);

		return builder.create();
	}

	// Both buttons get their own instance of the same listener class, and the tag set on each
	// button is what tells them apart.
	public void showControlButtons() {

		Button okButton = null;
		okButton = (Button) customersListDialogForm
				.findViewById(R.id.customersListDialogForm_OKButton);
		okButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		okButton.setOnTouchListener(new PaymentCustomersListDialogControlButtonsListener(
				payActivity, paymentCustomerDialog, this));

		Button noButton = null;
		noButton = (Button) customersListDialogForm
				.findViewById(R.id.customersListDialogForm_NOButton);
		noButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
		noButton.setOnTouchListener(new PaymentCustomersListDialogControlButtonsListener(
				payActivity, paymentCustomerDialog, this));

	}

	@SuppressLint("NewApi")
	public void showCustomersListView() {

		// A fresh list on every call keeps repeated calls from appending the same customers twice.
		formValues.customerListViewArrayList = new ArrayList<String>();

		formValues.listFromCustomers = CustomersModul
				.getCustomerListByNumberCartName(this.customerNumberCartName);

		// With an empty result the loop below adds nothing, so this sets an empty adapter and
		// clears rows from an earlier call. A null result skips both branches and leaves the old
		// adapter showing.
		if (formValues.listFromCustomers != null
				&& formValues.listFromCustomers.size() == 0) {
			// Clear all ListView
			refreshCustomersListView();
		}

		// Each added customer replaces the adapter, so three customers create three adapters, each
		// with the complete list so far.
		for (int i = 0; formValues.listFromCustomers != null && i < formValues.listFromCustomers.size(); i++) {
			Customer customer = formValues.listFromCustomers.get(i);
			if (customer != null) {
				refreshCustomersListViewByAdd(payActivity, customer);
			}
		}

		customersListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

	}

	// Appends one formatted row to formValues and rebuilds the adapter from the whole list, not
	// just the new entry.
	public void refreshCustomersListViewByAdd(PaymentActivity activity,
			Customer customer) {
		String customerItemText = makeCustomerItemText(activity, customer);
		formValues.customerListViewArrayList.add(customerItemText);
		this.refreshCustomersListView();
	}

	// Looks the ListView up again in the form and wraps all current strings in a new ListAdapter
	// using the platform's single-line item layout.
	public void refreshCustomersListView() {

		customersListView = (ListView) customersListDialogForm
				.findViewById(R.id.customersListDialogForm_customersListView);
		customersListView.setAdapter(new ListAdapter(payActivity,
				android.R.layout.simple_list_item_1,
				formValues.customerListViewArrayList));

	}

	// Formats one row from the customer_list_item template with five arguments: cart, number,
	// name, a joined address and mobile phone. Street, zip code and city are joined with single
	// spaces, so S, Z and C give "S Z C". String concatenation turns a null part into the text
	// null.
	public static String makeCustomerItemText(PaymentActivity activity,
			Customer customer) {

		String customersListItemTemplate = StringsUtil
				.getStringFromResource(activity,
						R.string.customer_list_item);

		String customerItemText = String.format(customersListItemTemplate,

		customer.getCustomerCart(), customer.getCustomerNumber(),
				customer.getCustomerName(), customer.getCustomerStreet() + " "
						+ customer.getCustomerZipCode() + " "
						+ customer.getCustomerCity(),
				customer.getCustomerMobilePhone());

		return customerItemText;

	}

}
