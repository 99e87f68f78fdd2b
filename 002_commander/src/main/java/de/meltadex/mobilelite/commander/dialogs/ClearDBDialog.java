/*
 * Asks for confirmation in an AlertDialog that any BaseActivity can host. The dialog holds a
 * message box, an info text and OK and NO buttons, and has no input fields. Both buttons get a
 * ClearDBDialog_ControlButtonsListener with the activity and this dialog, and their tags are the
 * only thing that tells them apart.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.BaseActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.ClearDBDialog_ControlButtonsListener;

@SuppressLint({ "ValidFragment", "NewApi" })
public class ClearDBDialog extends BaseDialog {

	private final static boolean PRINT_LOG = false;
	private final static String LOG_TAG = "ClearDBDialog";
	// Typed as BaseActivity, unlike the other dialogs, so no specific manager activity is needed
	// to show it.
	private BaseActivity activity;
	
	public View clearDBDialogForm;
	public TextView messageBox;
	public TextView infoText;

	public Button okButton;
	public Button noButton;
	
	@SuppressLint("ValidFragment")
	public ClearDBDialog( BaseActivity activity) {
		this.activity = activity;		
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		clearDBDialogForm = inflater.inflate(getLayoutResourceID(activity, R.layout.clear_db_dialog), null);

		messageBox = (TextView) findTextViewById(clearDBDialogForm, R.id.clearDBDialogForm_messageBox);
		// Looked up but not given any text here, so it shows the layout's text until other code
		// sets it.
		infoText = (TextView) findTextViewById(clearDBDialogForm, R.id.clearDBDialogForm_infoText);
		
		
		showControllButtons();
		builder.setView(clearDBDialogForm);

		// Create the AlertDialog object and return it
		AlertDialog dialog = builder.create();
		// Set on the dialog's own window, so the soft keyboard is shown for its fields and the
		// activity's window is left as it was.
		dialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		return dialog;
	}

	public void showControllButtons() {
		okButton = findButtonById(clearDBDialogForm, R.id.clearDBDialogForm_keyboardOKButton);
		noButton = findButtonById(clearDBDialogForm, R.id.clearDBDialogForm_keyboardNOButton);
		
		// The NO button uses KEYBOARD_NO_BOTTON_TAG, whereas the change dialogs tag their cancel
		// button with CONTROL_CANCEL_BOTTON_TAG.
		okButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		noButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);

		okButton.setOnTouchListener(new ClearDBDialog_ControlButtonsListener(activity, this));
		noButton.setOnTouchListener(new ClearDBDialog_ControlButtonsListener(activity, this));

	}
	
}
