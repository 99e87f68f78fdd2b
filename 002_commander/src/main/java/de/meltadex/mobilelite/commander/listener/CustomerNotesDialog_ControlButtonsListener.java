/*
 * Handles the buttons of the customer notes dialog. Cancel closes it. OK checks the note text,
 * saves it as a new note for the activity's selected customer, then refreshes the shown notes and
 * clears the input. Print sends every note of the selected customer to PrintModul.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.CustomersManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.Customer;
import de.meltadex.mobilelite.commander.bean.CustomerNote;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.CustomerNotesDialog;
import de.meltadex.mobilelite.commander.modul.CustomerNotesModul;
import de.meltadex.mobilelite.commander.modul.PrintModul;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.Vector;

@SuppressLint("NewApi")
public class CustomerNotesDialog_ControlButtonsListener implements
		View.OnTouchListener {

	@SuppressWarnings("unused")
	private static final String LOG_TAG = "CustomerNotesDialog_ControlButtonsListener";

	@SuppressWarnings("unused")
	private static final boolean PRINT_LOG = true;

	public CustomersManagerActivity activity;
	public CustomerNotesDialog parentDialog;

	private String errorMessage = "";

	public CustomerNotesDialog_ControlButtonsListener(
			CustomersManagerActivity activity, CustomerNotesDialog parentDialog) {
		this.activity = activity;
		this.parentDialog = parentDialog;
	}

	public boolean onTouch(View b, MotionEvent event) {

		// Only a touch release acts. The print branch has no return of its own, but it falls
		// through to the same return false.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			TextView keyboardButton = (TextView) b;

			if (keyboardButton.getTag().toString()
					.equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
				parentDialog.dismiss();
				return false;
			}

			if (keyboardButton.getTag().toString()
					.equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
				addNewCustomerNote();
				return false;
			}
			
			if (keyboardButton.getTag().toString()
					.equals(Constants.CONTROL_PRINT_CUSTOMER_NOTES_BUTTON_TAG)) {
				printCustomerNotes();
			}			
			
		}

		return false;
	}

	/**
	 * Does nothing when no customer is selected or when the customer has no notes. Otherwise it
	 * passes the customer and the note list to PrintModul.
	 */
	private void printCustomerNotes() {
		Customer selectedCustomerItem = activity.formValues.selectedCustomerItem;

		if (selectedCustomerItem == null) {
			return;
		}

		Vector<CustomerNote> customerNotesItemsList = CustomerNotesModul
				.getAllCustomerNotesByCustomerID(selectedCustomerItem.getId());

		if ((customerNotesItemsList == null)
				|| (customerNotesItemsList.size() == 0)) {
			return;
		}

		PrintModul.printCustomerNotes(selectedCustomerItem, customerNotesItemsList);
	}

	/**
	 * Invalid input shows an alert and leaves the typed text in place. Once a save has been tried,
	 * the list refreshes and the field is cleared even if the save failed.
	 */
	private void addNewCustomerNote() {
		if (checkCustomersNoteInput() == false) {
			StringsUtil.showAlertMessageFromResource(activity,
					R.string.add_new_customer_note_false_values);
			return;
		}

		CustomerNote customersNote = createCustomerNoteFromForm();
		boolean result = CustomerNotesModul
				.saveCustomerNote(customersNote);

		if (result == false) {
			StringsUtil.showAlertMessageFromResource(activity,
					R.string.add_new_customer_note_save_error);
		}
				
		// Redraws the notes from storage so the new note appears, then empties the field for the
		// next entry.
		parentDialog.showCustomerNotesTexts();
		parentDialog.newCustomerNote.setText("");
	}

	private boolean checkCustomersNoteInput() {
		String customerNote = parentDialog.newCustomerNote
				.getEditableText().toString();

		// Only an exactly empty string is rejected, so a note made only of spaces passes.
		if ((customerNote == null) || (customerNote.equals(""))) {
			return false;
		}
		return true;
	}

	/**
	 * Fills a new note with the typed text, the selected customer's id and name, and the logged-in
	 * user's name. A customer must be selected, since its fields are read without a null check.
	 */
	private CustomerNote createCustomerNoteFromForm() {
		Customer selectedCustomerItem = activity.formValues.selectedCustomerItem;
		String loggedUserName = activity.activitysSession.getLoggedUserName();

		CustomerNote taxItem = new CustomerNote();
		taxItem.setCustomerNote(parentDialog.newCustomerNote.getEditableText()
				.toString());
		taxItem.setCustomerID(selectedCustomerItem.getId());
		taxItem.setUserName(loggedUserName);
		taxItem.setCustomerName(selectedCustomerItem.getCustomerName());
		
		return taxItem;
	}
}
