/*
 * Shows the dialog for importing from a Meltadex database, asking for a server IP in one text
 * field and offering cancel and save buttons. onCreateDialog resolves and inflates the layout,
 * binds a message box, an info box and the serverIP field. It then attaches a
 * MeltaDexDBImportDialog_ControlButtonsListener to each button, built with the activity and this
 * dialog so it can read the public widgets. The steps mirror BlitzConnectImportDialog, with
 * infoBox added.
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
import de.meltadex.mobilelite.commander.listener.MeltaDexDBImportDialog_ControlButtonsListener;

@SuppressLint({ "ValidFragment", "NewApi" })
public class MeltadexDBImportDialog extends BaseDialog {

	private static final String LOG_TAG = "MeltadexDBImportDialog";
	private static final boolean PRINT_LOG = false;

	private BaseActivity activity;

	public Button noButton;
	public Button saveButton;
	public TextView messageBox;
	public TextView infoBox;
	// Holds the inflated Meltadex import form despite its name; every lookup in this class
	// searches this view.
	public View blitzConnectImportDialogForm;

	// ----------------------------------
	// input widgets
	// ----------------------------------

	public EditText serverIP;

	@SuppressLint("ValidFragment")
	public MeltadexDBImportDialog(BaseActivity myActivity) {
		this.activity = myActivity;
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		int layoutID = getLayoutResourceID(activity,
				R.layout.meltadex_db_import_dialog);
		blitzConnectImportDialogForm = inflater.inflate(layoutID, null);
		messageBox = findTextViewById(blitzConnectImportDialogForm,
				R.id.meltadexDBImportDialogForm_messageBox);
		// Found the same way as messageBox; if the layout lacks the id, a detached TextView is
		// returned, so later setText calls still succeed but show nothing.
		infoBox = findTextViewById(blitzConnectImportDialogForm,
				R.id.meltadexDBImportDialogForm_infoBox);
		initInputsElements();
		showControllButtons();
		builder.setView(blitzConnectImportDialogForm);
		return builder.create();
	}

	public void showControllButtons() {
		noButton = findButtonById(blitzConnectImportDialogForm,
				R.id.meltadexDBImportDialogForm_keyboardNOButton);
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		noButton.setOnTouchListener(
				new MeltaDexDBImportDialog_ControlButtonsListener(activity,
						this));
		// Like the cancel button, it gets its own listener instance, and the OK tag is what sets
		// it apart.
		saveButton = findButtonById(blitzConnectImportDialogForm,
				R.id.meltadexDBImportDialogForm_keyboardSaveButton);
		saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		saveButton.setOnTouchListener(
				new MeltaDexDBImportDialog_ControlButtonsListener(activity,
						this));
	}

	private void initInputsElements() {
		// Comes back with the Done keyboard action set by findEditTextById and is filled only by
		// the user.
		serverIP = findEditTextById(blitzConnectImportDialogForm,
				R.id.meltadexDBImportDialogForm_serverIP);

	}

}
