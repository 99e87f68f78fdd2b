/*
 * Builds a yes/no confirmation dialog with a message box, an info text and OK and NO buttons,
 * hosted by any BaseActivity. onCreateDialog inflates the form, looks up both text views, and
 * wires the buttons. It then wraps the form in an AlertDialog whose own window keeps the soft
 * keyboard visible. No settings are read here. The buttons are tagged KEYBOARD_OK_BOTTON_TAG and
 * KEYBOARD_NO_BOTTON_TAG, and a shared listener class receives this dialog.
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
import android.widget.TextView;

import de.meltadex.mobilelite.commander.BaseActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.PrepareDBToFirstWorkDialog_ControlButtonsListener;

@SuppressLint({"ValidFragment","NewApi"})
public class PrepareDBToFirstWorkDialog extends BaseDialog {

	private static final String LOG_TAG = "PrepareDBToFirstWorkDialog";
	private static final boolean PRINT_LOG = false;

	private BaseActivity activity;
	public View prepareDBToFirstWorkDialogForm;
	public TextView messageBox;
	public TextView infoText;
    public Button noButton;
	public Button okButton;

	@SuppressLint("ValidFragment")
	public PrepareDBToFirstWorkDialog(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();

		int formResourceID = getLayoutResourceID(activity,
				R.layout.prepare_db_to_first_work_dialog);

		prepareDBToFirstWorkDialogForm = inflater.inflate(formResourceID, null);

		messageBox = findTextViewById(prepareDBToFirstWorkDialogForm,
                R.id.prepareDBToFirstWorkDialogForm_messageBox);
		
		// Only looked up here, not filled; as a public field, code holding the dialog can set its
		// text.
		infoText =  findTextViewById(prepareDBToFirstWorkDialogForm,
                R.id.prepareDBToFirstWorkDialogForm_infoText);

		// Runs after the inflate, since the buttons are searched for inside this form.
		showControllButtons();

		builder.setView(prepareDBToFirstWorkDialogForm);
		AlertDialog dialog = builder.create();
		// Set on the dialog's own window, so the soft keyboard is shown for its fields and the
		// activity's window is left as it was.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		return dialog;

	}

	public void showControllButtons() {
		// Both buttons are looked up first, then tagged, then given listeners.
		okButton = findButtonById(prepareDBToFirstWorkDialogForm,
				R.id.prepareDBToFirstWorkDialogForm_keyboardOKButton);
		
		noButton = findButtonById(prepareDBToFirstWorkDialogForm,
				R.id.prepareDBToFirstWorkDialogForm_keyboardNOButton);

		// set tag for Button:
		okButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		// This dialog uses the NO tag where the settings dialogs use the cancel tag.
		noButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
		
		// Both listeners are built from the same activity and dialog, so the tags above are what
		// tell OK and NO apart.
		okButton.setOnTouchListener(new PrepareDBToFirstWorkDialog_ControlButtonsListener(
						activity, PrepareDBToFirstWorkDialog.this));

		noButton.setOnTouchListener(new PrepareDBToFirstWorkDialog_ControlButtonsListener(
				activity, PrepareDBToFirstWorkDialog.this));

	}

}
