/*
 * Handles button releases in the customer notes dialog. Cancel closes the dialog. OK validates the
 * input field, saves a new note for the dialog's selected customer, then refreshes the shown notes
 * and empties the field. Print sends every stored note of that customer to the printer. A new note
 * combines the input text, the selected customer's id and name, and the logged-in user name from
 * the activity's session.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.PaymentActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.Customer;
import de.meltadex.mobilelite.bean.CustomerNote;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.PaymentCustomerNotesDialog;
import de.meltadex.mobilelite.modul.CustomerNotesModul;
import de.meltadex.mobilelite.modul.PrintModul;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.Vector;

@SuppressLint("NewApi")
public class PaymentCustomerNotesDialogControlButtonsListener implements View.OnTouchListener {

    public PaymentActivity activity;
    public PaymentCustomerNotesDialog parentDialog;

    private static final String LOG_TAG = PaymentCustomerNotesDialogControlButtonsListener.class
            .getSimpleName();

    private static final boolean PRINT_LOG = false;

    private String errorMessage = "";

    public PaymentCustomerNotesDialogControlButtonsListener(PaymentActivity activity,
            PaymentCustomerNotesDialog parentDialog) {

        this.activity = activity;
        this.parentDialog = parentDialog;
    }

    /**
     * Only ACTION_UP acts, and the touched view's tag chooses the branch, so every wired button
     * needs a non-null tag. The method always returns false, leaving the event unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // define button touch action
        if (event.getAction() == MotionEvent.ACTION_UP) {

            TextView selectedControlButton = (TextView) v;

            if (selectedControlButton.getTag().toString()
                    .equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {

                this.parentDialog.dismiss();
                return false;
            }

            if (selectedControlButton.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {

                addNewCustomerNote();
                return false;
            }

            if (selectedControlButton.getTag().toString()
                    .equals(Constants.CONTROL_PRINT_CUSTOMER_NOTES_BUTTON_TAG)) {

                printCustomerNotes();
                return false;
            }

        }

        return false;
    }

    /**
     * Returns silently when no customer is selected, or when the lookup gives null or an empty
     * list, so the printer is called only with at least one note.
     */
    private void printCustomerNotes() {

        // check selected customer
        Customer selectedCustomer = this.parentDialog.selectedCustomer;
        if (selectedCustomer == null) return;

        // get all customer notes from DB
        Vector<CustomerNote> customerNotes = CustomerNotesModul
                .getAllCustomerNotesByCustomerID(selectedCustomer.getId());
        if (customerNotes == null) return;
        if (customerNotes.size() == 0) return;

        // print all customer notes to printer
        PrintModul.printCustomerNotes(selectedCustomer, customerNotes);
    }

    /**
     * Invalid input shows an alert and returns, leaving the typed text in place. A failed save
     * also shows an alert, but then carries on: the notes view is refreshed and the input is
     * emptied just as on success.
     */
    private void addNewCustomerNote() {

        if (!checkCustomersNoteInput()) {

            StringsUtil.showAlertMessageFromResource(this.activity,
                    R.string.add_new_customer_note_false_values);

            return;
        }

        CustomerNote customerNote = createCustomerNoteFromForm();
        boolean saveCustomerNoteResult = CustomerNotesModul.saveCustomerNote(customerNote);

        // show error message
        if (!saveCustomerNoteResult) {

            StringsUtil.showAlertMessageFromResource(this.activity,
                    R.string.add_new_customer_note_save_error);
        }

        // init customer notes view
        this.parentDialog.showCustomerNotesTexts();

        // clear new customer note view
        this.parentDialog.newCustomerNote.setText("");
    }

    /**
     * Only an empty text fails. A text of just spaces passes, since it is not trimmed; for example
     * "  " is accepted.
     */
    private boolean checkCustomersNoteInput() {

        boolean errorFlag = false;

        // check the new customer notes:
        String newCustomerNote = this.parentDialog.newCustomerNote.getEditableText().toString();
        if (newCustomerNote == null || newCustomerNote.equals("")) {

            errorFlag = true;
        }

        if (errorFlag) return false;

        return true;
    }

    /**
     * Needs parentDialog.selectedCustomer to be set, since its id and name are read without a
     * check. The note text is stored exactly as typed.
     */
    private CustomerNote createCustomerNoteFromForm() {

        Customer selectedCustomer = this.parentDialog.selectedCustomer;
        String userName = this.activity.activitysSession.getLoggedUserName();

        CustomerNote result = new CustomerNote();

        result.setCustomerNote(this.parentDialog.newCustomerNote.getEditableText().toString());
        result.setCustomerID(selectedCustomer.getId());
        result.setUserName(userName);
        result.setCustomerName(selectedCustomer.getCustomerName());

        return result;
    }

}
