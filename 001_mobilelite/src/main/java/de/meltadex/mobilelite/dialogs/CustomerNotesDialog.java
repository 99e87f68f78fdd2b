/*
 * Shows the saved notes of the current order's customer as one block of text, with a field for a
 * new note and buttons for save, print, cancel and hiding the keyboard. onCreateDialog inflates
 * the form, finds the message box and the note input, renders the notes with
 * showCustomerNotesTexts, and then wires the buttons. Save, print and cancel each get a
 * CustomerNotesDialog_ControlButtonsListener with the activity and this dialog, told apart by
 * tags. The public view fields let that listener reach the form.
 */
package de.meltadex.mobilelite.dialogs;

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

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.Customer;
import de.meltadex.mobilelite.bean.CustomerNote;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.listener.CustomerNotesDialog_ControlButtonsListener;
import de.meltadex.mobilelite.modul.CustomerNotesModul;
import de.meltadex.mobilelite.util.DateUtils;

import java.util.Vector;

@SuppressLint({"ValidFragment", "NewApi"})
public class CustomerNotesDialog extends BaseDialog {
    private static final String LOG_TAG = "CustomerNotesDialog";
    private static final boolean PRINT_LOG = false;
    private MainActivity activity;

    public View customerNotesDialogForm;

    public EditText newCustomerNote;
    public TextView customerNotesTexts;
    public TextView messageBox;

    public Button printButton;
    public Button noButton;
    public Button saveButton;

    public ImageButton hideKayboard;

    @SuppressLint("ValidFragment")
    public CustomerNotesDialog(MainActivity activity) {
        this.activity = activity;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        customerNotesDialogForm = inflater.inflate(getLayoutResourceID(activity, R.layout.customer_notes_dialog), null);
        // The message box is looked up first so it is available to the listeners created later in
        // showControllButtons.
        messageBox = findTextViewById(customerNotesDialogForm, R.id.customerNotesDialogForm_messageBox);

        initInputsElements();

        showCustomerNotesTexts();

        showControllButtons();

        builder.setView(customerNotesDialogForm);
        return builder.create();
    }

    public void showControllButtons() {
        noButton = findButtonById(customerNotesDialogForm, R.id.customerNotesDialogForm_keyboardNOButton);
        noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
        noButton.setOnTouchListener(new CustomerNotesDialog_ControlButtonsListener(activity, this));
        printButton = findButtonById(customerNotesDialogForm, R.id.customerNotesDialogForm_keyboardPrintButton);
        printButton.setTag(Constants.CONTROL_PRINT_CUSTOMER_NOTES_BUTTON_TAG);
        printButton.setOnTouchListener(new CustomerNotesDialog_ControlButtonsListener(activity, this));
        saveButton = findButtonById(customerNotesDialogForm, R.id.customerNotesDialogForm_keyboardSaveButton);
        // The save button carries the generic OK tag, not a notes-specific one.
        saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
        saveButton.setOnTouchListener(new CustomerNotesDialog_ControlButtonsListener(activity, this));

        hideKayboard = findImageButtonById(customerNotesDialogForm, R.id.customerNotesDialogForm_hideKayboard);
        // Hides the soft keyboard using this button's window token. Any exception is ignored, so a
        // failure leaves the keyboard as it is.
        hideKayboard.setFocusable(true);
        hideKayboard.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                try{
                    InputMethodManager inputManager = (InputMethodManager)
                            activity.getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputManager.hideSoftInputFromWindow(hideKayboard.getWindowToken(),0);
                } catch(Exception ex){}
            }
        });

    }

    private void initInputsElements() {
        newCustomerNote = findEditTextById(customerNotesDialogForm, R.id.customerNotesDialogForm_newCustomerNote);
    }

    // Rebuilds the whole notes text on each call, so it can be called again after the notes change
    // to refresh the view.
    public void showCustomerNotesTexts() {
        // The text view is looked up before the customer check, so the field is set even when no
        // customer exists. In that case the view keeps its layout text.
        customerNotesTexts = findTextViewById(customerNotesDialogForm, R.id.customerNotesDialogForm_customerNotesTexts);
        Customer customer = activity.orderItemsList.getCustomer();
        if (customer == null) {
            return;
        }
        Vector<CustomerNote> customerNotes = CustomerNotesModul.getAllCustomerNotesByCustomerID(customer.getId());

        String customerNotesString = "";

        for(int i = 0; i < customerNotes.size(); i++) {
            CustomerNote customerNote = customerNotes.get(i);
            if (customerNote != null) {

                // Each note becomes the date in BON_DATE_FORMAT_SHORT, a space, the user name and
                // a colon on the first line, then the note text and a blank line. Two notes
                // therefore produce two blocks separated by an empty line, in the order the module
                // returns them. Null entries are skipped.
                String customerNotesTemplate = DateUtils.getFormatedString(customerNote.getCustomerNoteDate(), Config.BON_DATE_FORMAT_SHORT) + " "
                        + customerNote.getUserName() + ":\n"
                        + customerNote.getCustomerNote() + "\n\n";

                customerNotesString = customerNotesString + customerNotesTemplate;
            }
        }
        customerNotesTexts.setText(customerNotesString);
    }
}
