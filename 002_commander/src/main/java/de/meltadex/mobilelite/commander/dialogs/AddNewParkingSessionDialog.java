/*
 * Builds the dialog for adding a parking session in ParkingSessionsManagerActivity. onCreateDialog
 * inflates the form, stores the message box and the single name field in public fields, wires the
 * cancel and save buttons, and returns an AlertDialog that keeps the soft keyboard visible. Both
 * buttons get instances of one listener class that receives this dialog, and each button's tag
 * tells the listener which one was touched. The public view fields stay null until onCreateDialog
 * has run.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.ParkingSessionsManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.AddNewParkingSessionDialog_ControlButtonsListener;

@SuppressLint({"ValidFragment", "NewApi"})
public class AddNewParkingSessionDialog extends BaseDialog {

    private static final String LOG_TAG = "AddNewParkingSessionDialog";

    private static final boolean PRINT_LOG = false;


    public View addNewParkingSessionDialogForm;

    public TextView messageBox;

    public Button saveButton;

    public Button noButton;

    public EditText parkingSessionName;

    // Set only by the constructor. It is used as the builder context and the inflater source, and
    // it is the owner handed to each button listener.
    private ParkingSessionsManagerActivity activity;

    @SuppressLint("ValidFragment")
    public AddNewParkingSessionDialog(ParkingSessionsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();

        int layoutResourceID = getLayoutResourceID(activity, R.layout.add_new_parking_session_dialog);

        // No parent is given; builder.setView below attaches the form to the dialog. Every later
        // lookup searches this view, so it must be set first.
        addNewParkingSessionDialogForm = inflater.inflate(layoutResourceID, null);

        messageBox = findTextViewById(addNewParkingSessionDialogForm, R.id.addNewParkingSessionDialogForm_messageBox);

        initInputsElements();

        showControllButtons();

        builder.setView(addNewParkingSessionDialogForm);

        AlertDialog dialog = builder.create();
        // Set on the dialog's own window, so the soft keyboard is shown for its fields and the
        // activity's window is left as it was.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    }

    public void showControllButtons() {

        noButton = findButtonById(addNewParkingSessionDialogForm, R.id.addNewParkingSessionDialogForm_keyboardNOButton);

        // The tag is what separates cancel from save, since both buttons get the same listener
        // type.
        noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);

        noButton.setOnTouchListener(new AddNewParkingSessionDialog_ControlButtonsListener(activity, this));


        saveButton = findButtonById(addNewParkingSessionDialogForm, R.id.addNewParkingSessionDialogForm_keyboardSaveButton);

        saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);

        saveButton.setOnTouchListener(new AddNewParkingSessionDialog_ControlButtonsListener(activity, this));

    }


    // Called before the buttons are wired, so the name field is set before either listener can act
    // on this dialog.
    private void initInputsElements() {
        parkingSessionName = findEditTextById(addNewParkingSessionDialogForm, R.id.addNewParkingSessionDialogForm_parkingSessionName);
    }

}
