/*
 * Presents the first field definition of a given BarcodeFormat for editing in
 * ProductsManagerActivity. The constructor stores the format. onCreateDialog inflates the layout
 * and binds the start, end and minus-price inputs. It fills them from the first field that
 * BarcodeFormatFieldModul returns for the format's id, then wires the cancel, update and
 * keyboard-hide buttons. The loaded field stays in selectedBarcodeFormatField and the widgets in
 * public fields, where ChangeBarcodeFieldDialog_ControlButtonsListener, given the activity and
 * this dialog, can reach them.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.ProductsManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.BarcodeFormat;
import de.meltadex.mobilelite.commander.bean.BarcodeFormatField;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.ChangeBarcodeFieldDialog_ControlButtonsListener;
import de.meltadex.mobilelite.commander.modul.BarcodeFormatFieldModul;

import java.util.Vector;

@SuppressLint({ "ValidFragment", "NewApi" })
public class ChangeBarcodeFieldDialog extends BaseDialog {

	private static final String LOG_TAG = "ChangeBarcodeFieldDialog";
	private static final boolean PRINT_LOG = true;

	public ProductsManagerActivity activity;

	// Supplied by the caller; only its id is read here, to choose which fields to load.
	public BarcodeFormat barcodeFormat;
	// Null until initInputsElements gets a non-null vector for the format; from then on it is that
	// vector's first element.
	public BarcodeFormatField selectedBarcodeFormatField;

	public Button noButton;
	public Button updateButton;
	public Button saveButton;
	public Button deleteButton;
	public TextView messageBox;
	public View changeBarcodeFormatFieldDialogForm;
	public ImageButton hideKayboard;

	// --------------------------------
	// input widgets
	// --------------------------------

	public EditText barcodeFormatFieldStart;
	public EditText barcodeFormatFieldEnd;
	public CheckBox barcodeFormatFieldMinus;

	@SuppressLint("ValidFragment")
	public ChangeBarcodeFieldDialog(ProductsManagerActivity myActivity,
			BarcodeFormat barcodeFormat) {
		this.barcodeFormat = barcodeFormat;
		this.activity = myActivity;
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		int layoutID = getLayoutResourceID(activity,
				R.layout.change_barcodeformat_field_dialog);
		changeBarcodeFormatFieldDialogForm = inflater.inflate(layoutID, null);
		messageBox = findTextViewById(changeBarcodeFormatFieldDialogForm,
				R.id.changeBarcodeFormatFieldDialogForm_messageBox);
		// Must follow inflation, since it searches changeBarcodeFormatFieldDialogForm, and it also
		// fills the inputs from stored data before the dialog is built.
		initInputsElements();
		showControllButtons();
		builder.setView(changeBarcodeFormatFieldDialogForm);
		AlertDialog dialog = builder.create();
		// Set on the dialog's own window, so the soft keyboard is shown for its fields and the
		// activity's window is left as it was.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		return dialog;
	}

	public void showControllButtons() {
		noButton = findButtonById(changeBarcodeFormatFieldDialogForm,
				R.id.changeBarcodeFormatFieldDialogForm_keyboardNOButton);
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		// Only the cancel and update buttons get listeners here; the second one is marked with the
		// update tag rather than the OK tag used by the other dialogs.
		noButton.setOnTouchListener(new ChangeBarcodeFieldDialog_ControlButtonsListener(
				activity, this));
		updateButton = findButtonById(changeBarcodeFormatFieldDialogForm,
				R.id.changeBarcodeFormatFieldDialogForm_updateButton);
		updateButton.setTag(Constants.KEYBOARD_UPDATE_BOTTON_TAG);
		updateButton.setOnTouchListener(new ChangeBarcodeFieldDialog_ControlButtonsListener(
				activity, this));
		hideKayboard = findImageButtonById(changeBarcodeFormatFieldDialogForm,
				R.id.changeBarcodeFormatFieldDialogForm_hideKayboard);
		hideKayboard.setFocusable(true);
		// Hides the soft keyboard through this button's window token; since the dialog window asks
		// for the keyboard to stay visible, this is the in-form way to dismiss it, and any
		// exception is swallowed.
		hideKayboard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					InputMethodManager inputManager = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(
							hideKayboard.getWindowToken(), 0);
				} catch (Exception e) {
				}
			}
		});
	}

	// Public, but it reads changeBarcodeFormatFieldDialogForm and barcodeFormat, so it only has an
	// effect after onCreateDialog has inflated the form.
	public void initInputsElements() {
		barcodeFormatFieldStart = findEditTextById(
				changeBarcodeFormatFieldDialogForm,
				R.id.changeBarcodeFormatFieldDialogForm_barcodeFormatFieldStart);
		barcodeFormatFieldEnd = findEditTextById(
				changeBarcodeFormatFieldDialogForm,
				R.id.changeBarcodeFormatFieldDialogForm_barcodeFormatFieldEnd);
		barcodeFormatFieldMinus = findCheckBoxById(
				changeBarcodeFormatFieldDialogForm,
				R.id.changeBarcodeFormatFieldDialogForm_barcodeFormatFieldMinus);

		// A null result leaves all three inputs as the layout defines them; a non-null vector is
		// expected to hold at least one field, since only index 0 is read.
		Vector<BarcodeFormatField> barcodeFormatFields = BarcodeFormatFieldModul
				.getAllBarcodeFormatFieldsByFormatId(barcodeFormat.getId());
		if (barcodeFormatFields != null) {
			selectedBarcodeFormatField = barcodeFormatFields.get(0);
			// Concatenating with the empty string turns the value into text, so a start of 3 shows
			// as "3"; the end field is filled from the stop value the same way.
			barcodeFormatFieldStart
					.setText(""
							+ selectedBarcodeFormatField
									.getBarcodeFormatFieldStart());
			barcodeFormatFieldEnd
					.setText(""
							+ selectedBarcodeFormatField
									.getBarcodeFormatFieldStop());
			// The box is only ever checked, never cleared, so a false flag keeps whatever state
			// the layout gives it.
			if (selectedBarcodeFormatField.isBarcodeFormatFieldMinusPrice()) {
				barcodeFormatFieldMinus.setChecked(true);
			}
		}
	}

}
