/*
 * Builds the dialog offering to reprint the last receipt or the last business receipt.
 * onCreateDialog inflates the form and makes the cancel button close the dialog itself. It then
 * hands the two print buttons, each tagged with its own constant, to one listener class along with
 * the activity and this dialog. The print buttons and the message box are public, so they stay
 * reachable through that dialog reference.
 */
package de.meltadex.mobilelite.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.listener.LastBonDialogButtonsListener;

@SuppressLint( { "ValidFragment", "NewApi" })
public class LastBonDialog extends BaseDialog {

	private static final String LOG_TAG = "LastBonDialog";

	private static final boolean PRINT_LOG = false;

	private MainActivity activity;

	View lastBonDialogForm;
	public TextView messageBox;

	Button cancelNoButton;
	public Button controlPrintLastBonButton;
	public Button controlPrintBusinessReceiptButton;

	@SuppressLint("ValidFragment")
	public LastBonDialog(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		// Get the layout inflater
		LayoutInflater inflater = activity.getLayoutInflater();

		lastBonDialogForm = inflater.inflate(
				getLayoutResourceID(activity, R.layout.lastbon_dialog), null);

		messageBox = findTextViewById(lastBonDialogForm, R.id.lastBonDialogForm_messageBox);

		cancelNoButton = findButtonById(lastBonDialogForm, R.id.lastBonDialogForm_cancelNoButton);
		// Dismisses on ACTION_UP only; returning false leaves the touch unconsumed, so the
		// button's own touch handling still runs.
		cancelNoButton.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_UP)
					dismiss();
				return false;
			}
		});
		
		showFunctionsDialogControlButtons();

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog
		// layout
		builder.setView(lastBonDialogForm);

		return builder.create();
	}

	// Relies on lastBonDialogForm being inflated already, so it must run after the inflate in
	// onCreateDialog.
	private void showFunctionsDialogControlButtons() {

		controlPrintLastBonButton = findButtonById(lastBonDialogForm, R.id.lastBonDialogForm_controlPrintLastBonButton);
		controlPrintBusinessReceiptButton = findButtonById(lastBonDialogForm,
				R.id.lastBonDialogForm_controlPrintBusinessReceiptButton);

		// The tags are the only values that differ between the two buttons, whose listeners are
		// otherwise built the same way.
		controlPrintLastBonButton.setTag(Constants.CONTROL_PRINT_LASTBON_BOTTON_TAG);
		controlPrintBusinessReceiptButton
				.setTag(Constants.CONTROL_PRINT_LAST_BUSINESSRECEIPT_BUTTON_TAG);

		controlPrintLastBonButton.setOnTouchListener(new LastBonDialogButtonsListener(activity,
				this));
		controlPrintBusinessReceiptButton.setOnTouchListener(new LastBonDialogButtonsListener(
				activity, this));

	}
}
