/*
 * Builds the add-tax dialog for TaxesManagerActivity. onCreateDialog inflates the form, stores the
 * message box and the name, value and description fields in public fields, wires the buttons, and
 * returns an AlertDialog that keeps the soft keyboard visible. Cancel and save get separate
 * instances of one touch-listener class that receive this dialog and are told apart by button tag,
 * and a third, image button hides the keyboard. The view fields stay null until onCreateDialog has
 * run.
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

import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.TaxesManagerActivity;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.AddNewTaxDialog_ControlButtonsListener;

@SuppressLint({"ValidFragment", "NewApi"})
public class AddNewTaxDialog extends BaseDialog {

    private static final String LOG_TAG = "AddNewTaxDialog";

    private static final boolean PRINT_LOG = false;


    public View addNewTaxDialogForm;

    public TextView messageBox;

    public Button saveButton;

    public Button noButton;

    public ImageButton hideKayboard;

    public EditText taxName;

    public EditText taxValue;

    public EditText taxDescription;

    // Set only by the constructor. It serves as the builder context, the inflater source and the
    // system-service source, and it is the owner passed to the button listeners.
    private TaxesManagerActivity activity;

    @SuppressLint("ValidFragment")
    public AddNewTaxDialog(TaxesManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();

        int layoutResourceID = getLayoutResourceID(activity, R.layout.add_new_tax_dialog);

        // Inflated with no parent; builder.setView attaches it. Every lookup in this class
        // searches this view, so it must be set first.
        addNewTaxDialogForm = inflater.inflate(layoutResourceID, null);

        messageBox = findTextViewById(addNewTaxDialogForm, R.id.addNewTaxDialogForm_messageBox);

        // The three tax fields are looked up before the buttons are wired, so they are set before
        // either listener can act on this dialog.
        initInputsElements();

        showControllButtons();

        builder.setView(addNewTaxDialogForm);

        AlertDialog dialog = builder.create();
        // Set on the dialog's own window, so the soft keyboard is shown for its fields and the
        // activity's window is left as it was.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    }

    public void showControllButtons() {

        noButton = findButtonById(addNewTaxDialogForm, R.id.addNewTaxDialogForm_keyboardNOButton);

        // Both buttons get the same listener type, and this tag is what marks this one as cancel.
        noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);

        noButton.setOnTouchListener(new AddNewTaxDialog_ControlButtonsListener(activity, this));


        saveButton = findButtonById(addNewTaxDialogForm, R.id.addNewTaxDialogForm_keyboardSaveButton);

        saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);

        saveButton.setOnTouchListener(new AddNewTaxDialog_ControlButtonsListener(activity, this));

        hideKayboard = findImageButtonById(addNewTaxDialogForm, R.id.addNewTaxDialogForm_hideKayboard);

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
        taxName = findEditTextById(addNewTaxDialogForm, R.id.addNewTaxDialogForm_taxName);
        taxValue = findEditTextById(addNewTaxDialogForm, R.id.addNewTaxDialogForm_taxValue);
        taxDescription = findEditTextById(addNewTaxDialogForm, R.id.addNewTaxDialogForm_taxDescription);
    }


}
