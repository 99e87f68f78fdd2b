/*
 * Shows the notes stored for one customer as a single text block and offers a field for a new
 * note. onCreateDialog inflates the form and looks up the message box. It then binds the new-note
 * EditText, loads the notes through CustomerNotesModul and hooks up the controls. Cancel, print
 * and save all send touches to PaymentCustomerNotesDialogControlButtonsListener with this dialog,
 * told apart by their tags. A separate image button only hides the soft keyboard.
 */
package de.meltadex.mobilelite.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import de.meltadex.mobilelite.PaymentActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.Customer;
import de.meltadex.mobilelite.bean.CustomerNote;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.listener.PaymentCustomerNotesDialogControlButtonsListener;
import de.meltadex.mobilelite.modul.CustomerNotesModul;
import de.meltadex.mobilelite.util.DateUtils;

import java.util.Vector;

@SuppressLint({ "ValidFragment", "NewApi" })
public class PaymentCustomerNotesDialog extends BaseDialog {

	private static final String LOG_TAG = PaymentCustomerNotesDialog.class
			.getSimpleName();

	private static final boolean PRINT_LOG = false;

	private PaymentActivity payActivity;

	public View customerNotesDialogForm;
	public TextView messageBox;

	// May be null; then the notes area stays empty and no notes are loaded.
	public Customer selectedCustomer;
	public TextView customerNotesTexts;
	public EditText newCustomerNote;
	
	public Button saveButton, printButton;
	public Button noButton;
	public ImageButton hideKayboard;

	@SuppressLint("ValidFragment")
	public PaymentCustomerNotesDialog(PaymentActivity activity, Customer customer) {

		this.payActivity = activity;
		this.selectedCustomer = customer;

	}

	// Order matters: the form must exist before the input, notes and button helpers run, because
	// each finds its views inside customerNotesDialogForm.
	@SuppressLint("NewApi")
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(payActivity);

		LayoutInflater inflater = payActivity.getLayoutInflater();
		customerNotesDialogForm = inflater.inflate(getLayoutResourceID(
				payActivity, R.layout.customer_notes_dialog), null);

		messageBox = findTextViewById(customerNotesDialogForm,
				R.id.customerNotesDialogForm_messageBox);

		initInputsElements();

		showCustomerNotesTexts();

		showControllButtons();

		builder.setView(customerNotesDialogForm);

		return builder.create();
	}

	// The save button carries the generic KEYBOARD_OK tag, while cancel and print use CONTROL
	// tags. Each button gets its own listener instance.
	public void showControllButtons() {

		// Cancel Button
		noButton = findButtonById(customerNotesDialogForm,
				R.id.customerNotesDialogForm_keyboardNOButton);
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		noButton
				.setOnTouchListener(new PaymentCustomerNotesDialogControlButtonsListener(
						payActivity, this));

		// Print Button
		printButton = findButtonById(customerNotesDialogForm,
				R.id.customerNotesDialogForm_keyboardPrintButton);
		printButton.setTag(Constants.CONTROL_PRINT_CUSTOMER_NOTES_BUTTON_TAG);
		printButton
				.setOnTouchListener(new PaymentCustomerNotesDialogControlButtonsListener(
						payActivity, this));

		// OK Button
		saveButton = findButtonById(customerNotesDialogForm,
				R.id.customerNotesDialogForm_keyboardSaveButton);
		saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		saveButton
				.setOnTouchListener(new PaymentCustomerNotesDialogControlButtonsListener(
						payActivity, this));

		hideKayboard = findImageButtonById(customerNotesDialogForm,
				R.id.customerNotesDialogForm_hideKayboard);
		// Being focusable lets a tap on it take focus away from the note field.
		hideKayboard.setFocusable(true);
		// Uses this button's window token, which belongs to the dialog window. Any exception is
		// ignored, so the tap then just does nothing.
		hideKayboard.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					InputMethodManager imm = (InputMethodManager) payActivity
							.getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(hideKayboard.getWindowToken(),
							0);
				} catch (Exception exc) {
				}
			}
		});

	}

	private void initInputsElements() {

		newCustomerNote = findEditTextById(customerNotesDialogForm,
				R.id.customerNotesDialogForm_newCustomerNote);

	}

	// The notes TextView is looked up before the null check, so the field is set even when there
	// is no customer.
	public void showCustomerNotesTexts() {

		int customerID = 0;

		customerNotesTexts = findTextViewById(customerNotesDialogForm,
				R.id.customerNotesDialogForm_customerNotesTexts);

		if (selectedCustomer == null) {
			return;
		}

		customerID = selectedCustomer.getId();

		// Notes are fetched by the customer's numeric id and kept in the order the module returns
		// them.
		Vector<CustomerNote> noteList = CustomerNotesModul
				.getAllCustomerNotesByCustomerID(customerID);

		String customerNotesText = "";

		for (int i = 0; i < noteList.size(); i++) {

			CustomerNote note = (CustomerNote) noteList.get(i);

			if (note != null) {

				String customerDateText = DateUtils.getFormatedString(
						note.getCustomerNoteDate(), Config.BON_DATE_FORMAT_SHORT);

				// Each note becomes "<short date> <user>:\n<note>" followed by a blank line. Two
				// notes give two such blocks, and the text ends with two newlines.
				String customerText = customerDateText + " "
						+ note.getUserName() + ":\n" + note.getCustomerNote()
						+ "\n\n";

				customerNotesText += customerText;

			}

		}

		// setText replaces the whole text, so calling this again reloads the notes instead of
		// appending them.
		customerNotesTexts.setText(customerNotesText);

	}

}
