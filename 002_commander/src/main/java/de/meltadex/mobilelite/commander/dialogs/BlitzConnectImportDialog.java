/*
 * Shows a small dialog for a BlitzConnect import that asks for a connector ID and offers cancel
 * and save buttons. onCreateDialog resolves and inflates the layout, binds the message box and the
 * connectorID field, then attaches one BlitzConnectImportDialog_ControlButtonsListener to each
 * button. Each listener gets the activity and this dialog, so it can read the public fields.
 * Unlike the user and barcode dialogs, it has no keyboard-hide button.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.BaseActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.BlitzConnectImportDialog_ControlButtonsListener;

@SuppressLint({ "ValidFragment", "NewApi" })
public class BlitzConnectImportDialog extends BaseDialog {

	private static final String LOG_TAG = "BlitzConnectImportDialog";
	private static final boolean PRINT_LOG = false;

	// Any BaseActivity can host this dialog; it supplies the builder context and the inflater, and
	// is passed to both listeners.
	private BaseActivity activity;

	public Button noButton;
	public Button saveButton;
	public TextView messageBox;
	public View blitzConnectImportDialogForm;

	// ----------------------------------
	// input widgets
	// ----------------------------------

	public EditText connectorID;

	@SuppressLint("ValidFragment")
	public BlitzConnectImportDialog(BaseActivity myActivity) {
		this.activity = myActivity;
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		int layoutID = getLayoutResourceID(activity,
				R.layout.blitzconnect_import_dialog);
		// Inflated with no parent; the builder receives this view after all lookups on it are
		// done.
		blitzConnectImportDialogForm = inflater.inflate(layoutID, null);
		messageBox = findTextViewById(blitzConnectImportDialogForm,
				R.id.blitzconnectImportDialogForm_messageBox);
		initInputsElements();
		showControllButtons();
		builder.setView(blitzConnectImportDialogForm);
		return builder.create();
	}

	public void showControllButtons() {
		noButton = findButtonById(blitzConnectImportDialogForm,
				R.id.blitzconnectImportDialogForm_keyboardNOButton);
		// The two buttons use separate instances of one listener class, built with the same
		// arguments; only their tags differ.
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		noButton.setOnTouchListener(
				new BlitzConnectImportDialog_ControlButtonsListener(activity,
						this));
		saveButton = findButtonById(blitzConnectImportDialogForm,
				R.id.blitzconnectImportDialogForm_keyboardSaveButton);
		saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		saveButton.setOnTouchListener(
				new BlitzConnectImportDialog_ControlButtonsListener(activity,
						this));
	}

	private void initInputsElements() {
		// Returned with IME_ACTION_DONE already set by findEditTextById; if the id is missing, a
		// detached EditText keeps the field non-null.
		connectorID = findEditTextById(blitzConnectImportDialogForm,
				R.id.blitzconnectImportDialogForm_connectorID);

	}

}
