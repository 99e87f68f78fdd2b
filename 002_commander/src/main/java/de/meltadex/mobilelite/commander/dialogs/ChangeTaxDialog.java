/*
 * Shows an edit form for the tax in activity.formValues.selectedTaxItem inside an AlertDialog
 * owned by a TaxesManagerActivity. onCreateDialog inflates the layout and fills the name, value,
 * description and in-house checkbox from that tax. It then wires the cancel and save buttons to a
 * ChangeTaxDialog_ControlButtonsListener built with the activity and this dialog, and adds a
 * button that hides the soft keyboard. The widgets are public fields filled during onCreateDialog,
 * and they stay null before it runs.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.TaxesManagerActivity;
import de.meltadex.mobilelite.commander.bean.Tax;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.ChangeTaxDialog_ControlButtonsListener;
import de.meltadex.mobilelite.commander.modul.TaxesModul;

@SuppressLint({ "ValidFragment", "NewApi" })
public class ChangeTaxDialog extends BaseDialog {

	private final static boolean PRINT_LOG = false;
	private final static String LOG_TAG = "ChangeTaxDialog";
	private TaxesManagerActivity activity;
	
	public View changeTaxDialogForm;
	public TextView messageBox;

	public EditText taxName;
	// Held as a TextView, unlike the other text inputs, which are EditTexts.
	public TextView taxValue;
	public EditText taxDescription;
	public CheckBox taxIsDefaultInHouseSetting;
	
	public ImageButton hideKayboard;
	public Button saveButton;
	public Button noButton;
	
	@SuppressLint("ValidFragment")
	public ChangeTaxDialog( TaxesManagerActivity activity) {
		this.activity = activity;		
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		changeTaxDialogForm = inflater.inflate(getLayoutResourceID(activity, R.layout.change_tax_dialog), null);
		
		messageBox = (TextView) findTextViewById(changeTaxDialogForm, R.id.changeTaxDialogForm_messageBox);

		// Filling the fields and wiring the buttons both search changeTaxDialogForm, so they must
		// follow the inflate.
		initInputsElements();
		showControllButtons();
		builder.setView(changeTaxDialogForm);

		// Create the AlertDialog object and return it
		AlertDialog dialog = builder.create();
	    // Keeps the soft keyboard open for the text fields. This sets the dialog's own
	    // window, so the hosting activity's window is left as it was.
	    dialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		return dialog;
	}

	public void showControllButtons() {
		noButton = findButtonById(changeTaxDialogForm, R.id.changeTaxDialogForm_keyboardNOButton);
		// The tag is the only setting that differs between the two buttons handed to the same
		// listener type.
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		noButton.setOnTouchListener(new ChangeTaxDialog_ControlButtonsListener(activity, this));
		saveButton = findButtonById(changeTaxDialogForm, R.id.changeTaxDialogForm_keyboardSaveButton);
		saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		saveButton.setOnTouchListener(new ChangeTaxDialog_ControlButtonsListener(activity, this));
		hideKayboard = findImageButtonById(changeTaxDialogForm, R.id.changeTaxDialogForm_hideKayboard);
		hideKayboard.setFocusable(true);
		// Hides the keyboard using this button's window token, which is the dialog's window. Any
		// exception thrown while doing so is caught and ignored, so the tap has no further effect.
		hideKayboard.setOnClickListener( new OnClickListener(){
			   @Override
			   public void onClick(View v){				   
				   try {
					   InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			    	   imm.hideSoftInputFromWindow(hideKayboard.getWindowToken(), 0);		
				   } catch (Exception eeK) {
				   }
			   }
		} );

	}
	
	private void initInputsElements() {

		// Used without a null check, so a tax must be selected in formValues before this dialog is
		// created.
		Tax selectedTaxItem = activity.formValues.selectedTaxItem;

		taxName = findEditTextById(changeTaxDialogForm, R.id.changeTaxDialogForm_taxName);
		taxName.setText(selectedTaxItem.getName());

		taxValue = findTextViewById(changeTaxDialogForm, R.id.changeTaxDialogForm_taxValue);
		taxValue.setText(""+selectedTaxItem.getTax());

		taxDescription = findEditTextById(changeTaxDialogForm, R.id.changeTaxDialogForm_taxDescription);
		taxDescription.setText(selectedTaxItem.getDescription());

		taxIsDefaultInHouseSetting = findCheckBoxById(changeTaxDialogForm, R.id.changeTaxDialogForm_taxIsDefaultInHouseSetting);

		// The checkbox is only ever set to checked here. For any other tax it keeps the state
		// given by the layout.
		if (TaxesModul.isInHouseTax(selectedTaxItem)) {
			taxIsDefaultInHouseSetting.setChecked(true);
		}
		
	}

}
