/*
 * Builds a one-field edit form for a parking session as an AlertDialog owned by a
 * ParkingSessionsManagerActivity. onCreateDialog inflates the layout and fills the name from the
 * activity's formValues.selectedParkingSessionItem. It then wires cancel and save to one shared
 * listener class, which receives this dialog and reads parkingSessionName through it.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.ParkingSessionsManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.ParkingSession;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.ChangeParkingSessionDialog_ControlButtonsListener;

@SuppressLint({"ValidFragment", "NewApi"})
public class ChangeParkingSessionDialog extends BaseDialog
{
	private static final String LOG_TAG = "ChangeParkingSessionDialog";
	private static final boolean PRINT_LOG           = false;

	// Used directly for the builder, the inflater and formValues. There is no getActivity()
	// fallback here, so the constructor argument must not be null.
	private ParkingSessionsManagerActivity activity;

	// Root of the inflated form. All lookups search inside it, so it is set before the input and
	// button setup.
	public View         changeParkingSessionDialogForm;

	public Button       noButton;
	public Button       saveButton;

	// Looked up but not written in this class. It is public so the listener holding the dialog can
	// reach it.
	public TextView     messageBox;
	public EditText     parkingSessionName;
   
    
    @SuppressLint("ValidFragment")
    public ChangeParkingSessionDialog(ParkingSessionsManagerActivity activity)
    {
        super();
        this.activity = activity;
    } // end constructor

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // this is dialogs Layout
        changeParkingSessionDialogForm = activity.getLayoutInflater().inflate(
                getLayoutResourceID(activity,R.layout.change_parking_session_dialog),
                null);
        messageBox = findTextViewById(changeParkingSessionDialogForm, R.id.changeParkingSessionDialogForm_messageBox);

        initInputsElements();
        showControllButtons();

        builder.setView(changeParkingSessionDialogForm);

        // Create the AlertDialog object and return it
        AlertDialog dialog = builder.create();
        // Set on the dialog's own window, so the soft keyboard is shown for its fields and the
        // activity's window is left as it was.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    } // end onCreateDialog(

    public void showControllButtons()
    {

        // cancel button
        noButton = findButtonById(changeParkingSessionDialogForm,
                R.id.changeParkingSessionDialogForm_keyboardNOButton);
        // Both buttons get instances of the same listener class, and the tag is how it tells
        // cancel from save.
        noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
        noButton.setOnTouchListener(new ChangeParkingSessionDialog_ControlButtonsListener(activity, this));

        // save button
        saveButton = findButtonById(changeParkingSessionDialogForm,
                R.id.changeParkingSessionDialogForm_keyboardSaveButton);
        saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
        saveButton.setOnTouchListener(new ChangeParkingSessionDialog_ControlButtonsListener(activity, this));

    } // end showControllButtons

    private void initInputsElements()
    {
        // Read once when the dialog is built. A later change to the selection does not refresh an
        // open form.
        ParkingSession selectedParkingSessionItem = activity.formValues.selectedParkingSessionItem;

        // parking session name
        parkingSessionName = findEditTextById(changeParkingSessionDialogForm,
                R.id.changeParkingSessionDialogForm_parkingSessionName);

        // With no selection, the name field keeps the layout's text, which is how a new parking
        // session starts.
        if (selectedParkingSessionItem != null) {
        parkingSessionName.setText(selectedParkingSessionItem.getParkingSessionName());
        }

    } // end initInputsElements


} // end class
