/*
 * Shows a form for entering a new customer and exposes its input views as public fields to the two
 * listener classes, each of which is given this dialog. onCreateDialog inflates the layout picked
 * by getLayoutResourceID, binds the message box and the inputs, then wires the No, Save and
 * hide-keyboard buttons, so every view field stays null until the framework has called it. No and
 * Save share one listener class, while tapping the birthday text goes to the date listener. The
 * birthday starts at Date(0), the epoch.
 */
package de.meltadex.mobilelite.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.listener.AddNewCustomerDialog_ControlButtonsListener;
import de.meltadex.mobilelite.listener.AddNewCustomerDialog_DateAndBirthDayListener;
import de.meltadex.mobilelite.util.DateUtils;

import java.util.Date;

@SuppressLint({ "ValidFragment", "NewApi" })
public class AddNewCustomerDialog extends BaseDialog {

	private static final String LOG_TAG = "AddNewCustomerDialog";

	private static final boolean PRINT_LOG = false;

	public Button saveButton;
	public Button noButton;

// Kayboard buttons
	public ImageButton hideKayboard;

// Input vars
	public TextView messageBox;
	public EditText customerNumber;
	public EditText customerFirma;
	public EditText customerName;
	public EditText customerStreet;
	public EditText customerZip;
	public EditText customerCity;
	public EditText customerCard;
	public EditText customerDiscount;
	public EditText customerEmail;
	public EditText customerMobilTelephone;
	public EditText customerLandLineTelephone;
	public EditText customerComment;
	public TextView customerBirthDay;
	// Date(0) is the epoch; it is shown through DateUtils.getDayString and stays this value unless
	// something replaces it.
	public Date customerBirthDayDate = new Date(0);

	public View addNewCustomerDialogForm;
	public View addNewCustomerDialogFormContainer;

	private MainActivity activity;

	// The only constructor takes the activity, which is why the ValidFragment lint check is
	// suppressed; the activity serves for inflating, for the listeners and for the keyboard
	// service.
	@SuppressLint("ValidFragment")
	public AddNewCustomerDialog(MainActivity activity) {
		this.activity = activity;
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		addNewCustomerDialogForm = activity.getLayoutInflater().inflate(
				getLayoutResourceID(activity, R.layout.add_new_customer_dialog), null);

		messageBox = (TextView) findTextViewById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_messageBox);
		// Inputs are bound before the buttons, so by the time a listener is attached every input
		// field already refers to a view.
		initInputsElements();

		showControllButtons();

		builder.setView(addNewCustomerDialogForm);
		return builder.create();
	}

	public void showControllButtons() {

		noButton = (Button) findButtonById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_keyboardNOButton);
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		// Each button gets its own instance of the same listener class; the two buttons differ
		// only in the tag set on them.
		noButton.setOnTouchListener(new AddNewCustomerDialog_ControlButtonsListener(activity, this));

		saveButton = (Button) findButtonById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_keyboardSaveButton);
		saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		saveButton.setOnTouchListener(new AddNewCustomerDialog_ControlButtonsListener(activity, this));

		hideKayboard = (ImageButton) findImageButtonById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_hideKayboard);
		hideKayboard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					InputMethodManager imm = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hiding uses the window token of the hide button itself; any exception is
					// swallowed, so a failed hide just leaves the keyboard open.
					imm.hideSoftInputFromWindow(hideKayboard.getWindowToken(), 0);
					return;
				} catch (Exception ex) {
					return;
				}
			}
		});
	}

	// The BaseDialog find helpers never return null: an ID missing from the layout yields a new
	// detached view, so later getText calls read an empty field instead of throwing.
	private void initInputsElements() {

		customerFirma = (EditText) findEditTextById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_customerFirma);
		customerNumber = (EditText) findEditTextById(addNewCustomerDialogForm,
				R.id.addNewCustomerDialogForm_customerNumber);
		customerName = (EditText) findEditTextById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_customerName);
		customerStreet = (EditText) findEditTextById(addNewCustomerDialogForm,
				R.id.addNewCustomerDialogForm_customerStreet);
		customerZip = (EditText) findEditTextById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_customerZip);
		customerCity = (EditText) findEditTextById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_customerCity);
		customerCard = (EditText) findEditTextById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_customerCard);
		customerDiscount = (EditText) findEditTextById(addNewCustomerDialogForm,
				R.id.addNewCustomerDialogForm_customerDiscount);

		customerEmail = (EditText) findEditTextById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_customerEmail);
		customerMobilTelephone = (EditText) findEditTextById(addNewCustomerDialogForm,
				R.id.addNewCustomerDialogForm_customerMobilTelephone);
		customerLandLineTelephone = (EditText) findEditTextById(addNewCustomerDialogForm,
				R.id.addNewCustomerDialogForm_customerLandLineTelephone);
		customerComment = (EditText) findEditTextById(addNewCustomerDialogForm,
				R.id.addNewCustomerDialogForm_customerComment);

		customerBirthDay = (TextView) findTextViewById(addNewCustomerDialogForm,
				R.id.addNewCustomerDialogForm_customerBirthDay);
		// Fills the text from customerBirthDayDate, which at this point still holds the Date(0)
		// default.
		customerBirthDay.setText(DateUtils.getDayString(customerBirthDayDate));
		customerBirthDay.setTag(Constants.CONTROL_CUSTOMER_BIRTHDAY_PICKER_TAG);
		customerBirthDay.setOnClickListener(new AddNewCustomerDialog_DateAndBirthDayListener(activity, this));
	}
}
