/*
 * Builds a dialog showing the paid orders of the customer selected in the customers activity, one
 * entry per bon with its date and amount, then a grand total, with cancel, print and hide-keyboard
 * buttons. onCreateDialog inflates the layout, then showCustomerSalesTexts and showControllButtons
 * look up their views inside it, so both depend on that view being set first. The orders come from
 * PaymentModul by customer number rather than ID, and the currency name from the settings
 * parameters. The buttons are public so the listener, which gets both the activity and this
 * dialog, can reach them.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.CustomersManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.Customer;
import de.meltadex.mobilelite.commander.bean.PaidOrders;
import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.CustomerSalesDialog_ControlButtonsListener;
import de.meltadex.mobilelite.commander.modul.PaymentModul;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.util.DateUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.Vector;

@SuppressLint({ "ValidFragment", "NewApi" })
public class CustomerSalesDialog extends BaseDialog {

	private static final String LOG_TAG = "CustomerSalesDialog";
	private static final boolean PRINT_LOG = false;

	private CustomersManagerActivity activity;

	public TextView messageBox;
	public View customerSalesDialogForm;
	public Button noButton;
	public Button printButton;
	public EditText newCustomerNote;
	public TextView customerNotesTexts;
	public ImageButton hideKayboard;

	@SuppressLint("ValidFragment")
	public CustomerSalesDialog(CustomersManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);

		LayoutInflater inflater = this.activity.getLayoutInflater();
		this.customerSalesDialogForm = inflater.inflate(
				getLayoutResourceID(this.activity,
						R.layout.customer_sales_dialog), null);

		this.messageBox = findTextViewById(this.customerSalesDialogForm,
				R.id.customerSalesDialogForm_messageBox);

		showCustomerSalesTexts();
		showControllButtons();

		builder.setView(this.customerSalesDialogForm);

		// Create the AlertDialog object and return it
		return builder.create();
	}

	public void showControllButtons() {

		this.noButton = findButtonById(this.customerSalesDialogForm,
				R.id.customerSalesDialogForm_keyboardNOButton);
		this.noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		// Both buttons share the listener class; their tags, cancel versus print customer sales,
		// are what set them apart.
		this.noButton.setOnTouchListener(new CustomerSalesDialog_ControlButtonsListener(
				this.activity, this));

		this.printButton = findButtonById(this.customerSalesDialogForm,
				R.id.customerSalesDialogForm_keyboardPrintButton);
		this.printButton
				.setTag(Constants.CONTROL_PRINT_CUSTOMER_SALES_BUTTON_TAG);
		this.printButton.setOnTouchListener(new CustomerSalesDialog_ControlButtonsListener(
				this.activity, this));

		this.hideKayboard = findImageButtonById(this.customerSalesDialogForm,
				R.id.customerSalesDialogForm_hideKayboard);
		this.hideKayboard.setFocusable(true);
		this.hideKayboard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Exceptions are swallowed, so a failed lookup of the input service leaves the
				// keyboard as it is.
				try {
					InputMethodManager imm = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(hideKayboard.getWindowToken(),
							0);
				} catch (Exception e) {
				}
			}
		});

	}

	public void showCustomerSalesTexts() {

		// Read before the null-customer check, so the settings lookup runs even when no sales are
		// shown.
		String currencyName = SettingsParameterModul
				.getSettingsParameterValueByName(Constants.CONFIG_CURRENCY_NAME_SETTINGS_NAME);

		// Despite its name, this field holds the sales text view in this dialog.
		this.customerNotesTexts = findTextViewById(this.customerSalesDialogForm,
				R.id.customerSalesDialogForm_customerSalesTexts);

		Customer selectedCustomer = this.activity.formValues.selectedCustomerItem;

		// Returns before setText, so with no selected customer the text view keeps the layout's
		// text and no total is shown.
		if (selectedCustomer == null) {
			return;
		}

		String customerNotesTextsStr = "";
        // Sums only the non-null orders, the same ones that get listed, in float.
        float totalSumm = 0;

		Vector<PaidOrders> paidOrders = PaymentModul
				.getAllPaidOrdersByCustomerNumber(selectedCustomer
						.getCustomerNumber());

		for (int i = 0; i < paidOrders.size(); i++) {
			PaidOrders paidOrdersItem = paidOrders.get(i);

			if (paidOrdersItem != null) {

				String paidOrdersDate = DateUtils.getFormatedString(
						paidOrdersItem.getDate(), Config.BON_DATE_FORMAT_SHORT);

				String paidordersSumm = StringsUtil.formatString(
						Config.XPARTPAYMENT_FLOAT_FORMAT,
						paidOrdersItem.getSumm());

				// Example: bon 17 paid 12.5 gives the date line, then "Bon 17: " followed by 12.5
				// formatted with XPARTPAYMENT_FLOAT_FORMAT, a space and the currency name.
				String paidordersStr = paidOrdersDate + ":" + "\n"
						+ "Bon " + paidOrdersItem.getBonNumber() + ": " + paidordersSumm + " " + currencyName + "\n";

				customerNotesTextsStr += paidordersStr;

                totalSumm += paidOrdersItem.getSumm();

			}
		}

        // The total line is added only when the sum is positive, so an empty list or a zero sum
        // shows no Total line; bons of 12.5 and 7.5 add a blank line, then "Total:" with 20.0
        // formatted and the currency name.
        if(totalSumm > 0) {
            customerNotesTextsStr += "\nTotal:"
                    + StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT,totalSumm)
                    + " " + currencyName;
        }


		this.customerNotesTexts.setText(customerNotesTextsStr);
	}

}
