/*
 * Shows a form with a free-text field and a spinner of preset entries for the SaldoStorno case.
 * onCreateDialog inflates the layout, then binds the text field, wires OK and cancel to
 * SaldoStornoDialogButtonsListener, and builds the spinner. All of these steps look up views
 * inside the inflated form, so inflation must come first. Spinner selections go to
 * SaldoStornoDialog_StornoGroundSpinnerListener, which gets the activity and this dialog.
 */
package de.meltadex.mobilelite.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.listener.SaldoStornoDialogButtonsListener;
import de.meltadex.mobilelite.listener.SaldoStornoDialog_StornoGroundSpinnerListener;

@SuppressLint({ "ValidFragment", "NewApi" })
public class SaldoStornoDialog extends BaseDialog {

	private static final String LOG_TAG = SaldoStornoDialog.class.getSimpleName();

	// Public so the listeners, which receive this dialog, can read or fill in the entered text.
	public EditText saldoStronoGround;

	public Spinner defaultStronoGroundList;

	public Button okButton;
	public Button cancelButton;

	// Package-private, set in onCreateDialog and read by the helper methods below.
	View saldoStornoDialogForm;

	private MainActivity activity;

	@SuppressLint("ValidFragment")
	public SaldoStornoDialog(MainActivity activity) {

		this.activity = activity;

	}

	@SuppressLint("NewApi")
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		LayoutInflater inflater = activity.getLayoutInflater();

		saldoStornoDialogForm = inflater.inflate(getLayoutResourceID(activity,
				R.layout.saldo_storno_dialog), null);

		initInputElements();

		showControlButtons();

		showDefaultStronoGroundList();

		builder.setView(saldoStornoDialogForm);

		return builder.create();
	}

	public void initInputElements() {

		saldoStronoGround = findEditTextById(saldoStornoDialogForm,
				R.id.saldoStornoDialogForm_saldoStornoGround);

	}

	// Both buttons share one listener class and are told apart by their tags.
	public void showControlButtons() {

		okButton = findButtonById(saldoStornoDialogForm,
				R.id.saldoStornoDialogForm_controlOKButton);
		okButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		okButton.setOnTouchListener(new SaldoStornoDialogButtonsListener(
				activity, this));

		cancelButton = findButtonById(saldoStornoDialogForm,
				R.id.saldoStornoDialogForm_controlNOButton);
		cancelButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);		
		cancelButton.setOnTouchListener(new SaldoStornoDialogButtonsListener(
				activity, this));

	}

	// Fills the spinner with the entries of default_stornoground_array, in array order.
	public void showDefaultStronoGroundList() {

		defaultStronoGroundList = findSpinnerById(saldoStornoDialogForm,
				R.id.saldoStornoDialogForm_defaultStornoGroundList);

		// Uses the fragment's own getResources, which needs the fragment attached to an activity,
		// as it is when onCreateDialog runs.
		String[] data = getResources().getStringArray(
				R.array.default_stornoground_array);

		// The raw ArrayAdapter type is why the unchecked warning is suppressed. The same layout
		// serves the closed spinner and, via setDropDownViewResource, the drop-down rows.
		@SuppressWarnings("unchecked")
		ArrayAdapter<String> adapter = new ArrayAdapter(
				activity.getApplicationContext(), getLayoutResourceID(activity, R.layout.select_session_spinner_dropdown_item),
				data);

		int dropDownItemResource = getLayoutResourceID(activity, R.layout.select_session_spinner_dropdown_item);
		adapter.setDropDownViewResource(dropDownItemResource);
		defaultStronoGroundList.setAdapter(adapter);

		// Set after the adapter, so selections come from the filled list.
		SaldoStornoDialog_StornoGroundSpinnerListener adapterListener = new SaldoStornoDialog_StornoGroundSpinnerListener(
				activity, this);
		defaultStronoGroundList.setOnItemSelectedListener(adapterListener);

	}

}
