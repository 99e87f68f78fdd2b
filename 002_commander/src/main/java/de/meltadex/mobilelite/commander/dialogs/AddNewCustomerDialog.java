/*
 * Builds the add-customer dialog for CustomersManagerActivity. onCreateDialog inflates the form
 * layout, looks up each input and control view into public fields, wires the listeners and returns
 * an AlertDialog whose window keeps the soft keyboard visible. The public view fields are the
 * state shared with the two listener classes, which are handed this dialog instance. Those fields
 * stay null until onCreateDialog has run, so any code reading them must wait until the dialog is
 * created. Cancel and save use separate instances of one touch-listener class, told apart by the
 * tag on each button, while the birthday field gets a click listener of its own.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.CustomersManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.AddNewCustomerDialog_ControlButtonsListener;
import de.meltadex.mobilelite.commander.listener.AddNewCustomerDialog_DateAndBirthDayListener;

import java.util.Date;

@SuppressLint({"ValidFragment", "NewApi"})
public class AddNewCustomerDialog  extends  BaseDialog {

    private static final String LOG_TAG = "AddNewCustomerDialog";

    private static final boolean PRINT_LOG = false;


    // Root of the inflated form. Every view lookup in this class searches inside it, so it must be
    // assigned before initInputsElements or showControllButtons run.
    public View addNewCustomerDialogForm;

    public TextView messageBox;

    public Button saveButton;

    public Button noButton;

    public ImageButton hideKayboard;

    public EditText customerCard;

    public EditText customerDiscount;

    public EditText customerName;

    public EditText customerFirma;

    public EditText customerNumber;

    public EditText customerStreet;

    public EditText customerZip;

    public EditText customerCity;

    public EditText customerEmail;

    public EditText customerComment;

    public EditText customerMobilTelephone;

    public EditText customerLandLineTelephone;

    // Starts null, and nothing in this class assigns it. It is public, so code holding this dialog
    // can set it, such as the birthday listener that is given this instance.
    public Date customerBirthDayDate = null;

    public TextView customerBirthDay;

    // Set only by the constructor. It serves as the builder context, the inflater source and the
    // system-service source, and it is the owner passed to each listener.
    private CustomersManagerActivity activity;

    @SuppressLint("ValidFragment")
    public AddNewCustomerDialog(CustomersManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();

        int layoutResourceID = getLayoutResourceID(activity, R.layout.add_new_customer_dialog);

        // Inflated with no parent view; builder.setView below is what attaches the form to the
        // dialog.
        addNewCustomerDialogForm = inflater.inflate(layoutResourceID, null);

        messageBox = findTextViewById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_messageBox);

        // Inputs are looked up before the buttons are wired, so every field is already set by the
        // time a listener holding this dialog can fire.
        initInputsElements();

        showControllButtons();

        builder.setView(addNewCustomerDialogForm);

        AlertDialog dialog = builder.create();
        // Set on the dialog's own window, so the soft keyboard is shown for its fields and the
        // activity's window is left as it was.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    }

    // Public, but it only works once onCreateDialog has inflated the form. Called earlier, it
    // would search a null view.
    public void showControllButtons() {

        noButton = findButtonById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_keyboardNOButton);

        // Both buttons get the same listener type, and this tag is what lets the listener tell
        // cancel from save.
        noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);

        noButton.setOnTouchListener(new AddNewCustomerDialog_ControlButtonsListener(activity, this));


        saveButton = findButtonById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_keyboardSaveButton);

        saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);

        saveButton.setOnTouchListener(new AddNewCustomerDialog_ControlButtonsListener(activity, this));

        hideKayboard = findImageButtonById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_hideKayboard);

        hideKayboard.setFocusable(true);

        // Hides the soft keyboard through the window token of this button, which belongs to the
        // dialog's window rather than the activity's.
        hideKayboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from the service lookup or the hide call is caught and ignored,
                // and the keyboard is then left as it is.
                try {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(hideKayboard.getWindowToken(), 0);

                } catch (Exception e) {

                }
            }
        });


    }


    private void initInputsElements() {

        customerNumber = findEditTextById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_customerNumber);

        customerFirma = findEditTextById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_customerFirma);
        customerName = findEditTextById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_customerName);

        customerStreet = findEditTextById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_customerStreet);
        customerZip = findEditTextById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_customerZip);
        customerCity = findEditTextById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_customerCity);

        customerEmail = findEditTextById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_customerEmail);
        customerMobilTelephone = findEditTextById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_customerMobilTelephone);
        customerLandLineTelephone = findEditTextById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_customerLandLineTelephone);

        customerCard = findEditTextById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_customerCard);

        customerDiscount = findEditTextById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_customerDiscount);

        customerComment = findEditTextById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_customerComment);

        customerBirthDay = findTextViewById(addNewCustomerDialogForm, R.id.addNewCustomerDialogForm_customerBirthDay);

        // The tag marks this view as the birthday picker for the date listener, which receives
        // both the activity and this dialog.
        customerBirthDay.setTag(Constants.CONTROL_CUSTOMER_BIRTHDAY_PICKER_TAG);

        customerBirthDay.setOnClickListener(new AddNewCustomerDialog_DateAndBirthDayListener(activity, this));


    }

}
