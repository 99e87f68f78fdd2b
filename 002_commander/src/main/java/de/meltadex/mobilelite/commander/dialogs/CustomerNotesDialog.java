/*
 * Builds a dialog that lists every stored note of the customer currently selected in the customers
 * activity, with cancel, print and save buttons and a hide-keyboard button. onCreateDialog
 * inflates the layout once, then fills the input field, the notes text and the buttons from that
 * one view, so those helpers depend on customerNotesDialogForm being set first. The selected
 * customer is read from the activity's formValues, and its notes come from CustomerNotesModul by
 * the customer's ID. The buttons and the new-note field are public so the touch listener, which
 * receives both the activity and this dialog, can reach them.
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
import de.meltadex.mobilelite.commander.bean.CustomerNote;
import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.CustomerNotesDialog_ControlButtonsListener;
import de.meltadex.mobilelite.commander.modul.CustomerNotesModul;
import de.meltadex.mobilelite.commander.util.DateUtils;

import java.util.Vector;

@SuppressLint({ "ValidFragment", "NewApi" })
public class CustomerNotesDialog extends BaseDialog {

	private static final String LOG_TAG = "CustomerNotesDialog";
	private static final boolean PRINT_LOG = false;

	// Supplies the builder context, the layout inflater, the selected customer and the activity
	// reference handed to each button listener.
	private CustomersManagerActivity activity;

	public TextView messageBox;
	public View customerNotesDialogForm;
	public Button noButton;
	public Button saveButton;
	public Button printButton;
	public EditText newCustomerNote;
	public TextView customerNotesTexts;
	public ImageButton hideKayboard;

	@SuppressLint("ValidFragment")
	public CustomerNotesDialog(CustomersManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);

		LayoutInflater inflater = this.activity.getLayoutInflater();
		// Inflated without a parent; the view is only attached when handed to the builder below,
		// and every view lookup in this class searches inside it.
		this.customerNotesDialogForm = inflater.inflate(
				getLayoutResourceID(this.activity,
						R.layout.customer_notes_dialog), null);

		this.messageBox = findTextViewById(this.customerNotesDialogForm,
				R.id.customerNotesDialogForm_messageBox);

		// These three calls must follow the inflation, since each looks up its views in
		// customerNotesDialogForm.
		initInputsElements();
		showCustomerNotesTexts();
		showControllButtons();

		builder.setView(this.customerNotesDialogForm);

		// Create the AlertDialog object and return it
		return builder.create();
	}

	public void showControllButtons() {

		this.noButton = findButtonById(this.customerNotesDialogForm,
				R.id.customerNotesDialogForm_keyboardNOButton);
		this.noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		// Each button gets its own instance of the same listener class; the tag set just before is
		// the only value that differs between the three buttons.
		this.noButton.setOnTouchListener(new CustomerNotesDialog_ControlButtonsListener(
				this.activity, this));

		this.printButton = findButtonById(this.customerNotesDialogForm,
				R.id.customerNotesDialogForm_keyboardPrintButton);
		this.printButton.setTag(Constants.CONTROL_PRINT_CUSTOMER_NOTES_BUTTON_TAG);
		this.printButton.setOnTouchListener(new CustomerNotesDialog_ControlButtonsListener(
				this.activity, this));

		this.saveButton = findButtonById(this.customerNotesDialogForm,
				R.id.customerNotesDialogForm_keyboardSaveButton);
		this.saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		this.saveButton.setOnTouchListener(new CustomerNotesDialog_ControlButtonsListener(
				this.activity, this));

		this.hideKayboard = findImageButtonById(this.customerNotesDialogForm,
				R.id.customerNotesDialogForm_hideKayboard);
		this.hideKayboard.setFocusable(true);
		this.hideKayboard.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // Any exception, for example from a null input service, is swallowed, so the tap
                // then just does nothing.
                try {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(hideKayboard.getWindowToken(), 0);
                } catch(Exception e){}
			}
		});

	}

    private void initInputsElements(){
        this.newCustomerNote = findEditTextById(this.customerNotesDialogForm,
                        R.id.customerNotesDialogForm_newCustomerNote);
    }

	public void showCustomerNotesTexts() {
		this.customerNotesTexts = findTextViewById(this.customerNotesDialogForm,
				R.id.customerNotesDialogForm_customerNotesTexts);

		// With no customer selected the method returns before setText, so the text view keeps
		// whatever text the layout gave it.
		Customer selectedCustomer = this.activity.formValues.selectedCustomerItem;

		if (selectedCustomer == null) {
			return;
		}

		String customerNotesTextsStr = "";

		Vector<CustomerNote> customerNotesItems = CustomerNotesModul
				.getAllCustomerNotesByCustomerID(selectedCustomer.getId());

		// Null entries are skipped, and an empty list leaves the text empty.
		for (int i = 0; i < customerNotesItems.size(); i++) {
			CustomerNote customerNoteItem = customerNotesItems.get(i);

			if (customerNoteItem != null) {

				String customerNoteDate = DateUtils.getFormatedString(
						customerNoteItem.getCustomerNoteDate(),
						Config.BON_DATE_FORMAT_SHORT);

				// Each note becomes two lines: for user admin writing Call back, the block is the
				// short date, then " admin:", a newline, "Call back" and a newline.
				String customerNoteStr = customerNoteDate + " "
						+ customerNoteItem.getUserName() + ":" + "\n"
						+ customerNoteItem.getCustomerNote() + "\n";
				customerNotesTextsStr += customerNoteStr;
			}

		}

		this.customerNotesTexts.setText(customerNotesTextsStr);
	}

}
