/*
 * Builds the dialog for a new receipt, offering a receipt print and a business-receipt print.
 * onCreateDialog inflates the form and lets the cancel button dismiss the dialog on release. It
 * attaches one listener class, given the activity and this dialog, to both tagged print buttons.
 * Config.SHOW_BUSINESSRECEIPT_BUTTON decides whether the business-receipt button is then passed to
 * ButtonsUtil.disableButton.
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

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.listener.NewBonDialogButtonsListener;
import de.meltadex.mobilelite.util.ButtonsUtil;

@SuppressLint( { "ValidFragment", "NewApi" })
public class NewBonDialog extends BaseDialog {

	private static final String LOG_TAG = "NewBonDialog";

	private static final boolean PRINT_LOG = false;

	private MainActivity activity;

	View newBonDialogForm;

	Button cancelNoButton;
	Button controlPrintNewBonButton;
	Button controlPrintBusinessReceiptButton;

	@SuppressLint("ValidFragment")
	public NewBonDialog(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		// Get the layout inflater
		LayoutInflater inflater = activity.getLayoutInflater();

		newBonDialogForm = inflater.inflate(getLayoutResourceID(activity, R.layout.newbon_dialog),
				null);

		cancelNoButton = findButtonById(newBonDialogForm, R.id.newBonDialogForm_cancelNoButton);
		// Closes the dialog when the finger lifts; returning false lets the button's default touch
		// handling continue.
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
		builder.setView(newBonDialogForm);

		return builder.create();
	}

	// Called from onCreateDialog after newBonDialogForm is inflated, since both lookups search
	// that view.
	private void showFunctionsDialogControlButtons() {

		// PrintNewBon-Button
		controlPrintNewBonButton = findButtonById(newBonDialogForm,
				R.id.newBonDialogForm_controlPrintNewBonButton);
		// Uses the same tag constant that the last-receipt dialog sets on its print button.
		controlPrintNewBonButton.setTag(Constants.CONTROL_PRINT_LASTBON_BOTTON_TAG);
		controlPrintNewBonButton.setOnTouchListener(new NewBonDialogButtonsListener(activity, this));

		// PrintBusinessReceiptButton-Button
		// через Config эту кнопку можно отключить
		controlPrintBusinessReceiptButton = findButtonById(newBonDialogForm,
				R.id.newBonDialogForm_controlPrintBusinessReceiptButton);
		controlPrintBusinessReceiptButton
				.setTag(Constants.CONTROL_PRINT_LAST_BUSINESSRECEIPT_BUTTON_TAG);
		// The listener is attached before the config check, so when the flag is false
		// disableButton receives a button that already has its listener.
		controlPrintBusinessReceiptButton
				.setOnTouchListener(new NewBonDialogButtonsListener(activity, this));

		if (!Config.SHOW_BUSINESSRECEIPT_BUTTON) {
			ButtonsUtil.disableButton(controlPrintBusinessReceiptButton);
		}
	}
}
