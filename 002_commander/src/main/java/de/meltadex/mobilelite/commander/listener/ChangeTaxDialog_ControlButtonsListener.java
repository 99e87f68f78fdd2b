package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.TaxesManagerActivity;
import de.meltadex.mobilelite.commander.bean.SettingsParameter;
import de.meltadex.mobilelite.commander.bean.Tax;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.ChangeTaxDialog;
import de.meltadex.mobilelite.commander.modul.CommunicateModul;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.modul.TaxesModul;
import de.meltadex.mobilelite.commander.util.LogUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

/**
 * Listener implementation for change tax dialog
 */
@SuppressLint("NewApi")
public class ChangeTaxDialog_ControlButtonsListener implements View.OnTouchListener {

	// tag for logger
	private static final String LOG_TAG = ChangeTaxDialog_ControlButtonsListener.class.getSimpleName();

	// flag for print ot use log
	private static final boolean PRINT_LOG = false;

	/**
	 * context of created activity
	 */
	public TaxesManagerActivity activity;
	
	/**
	 * parent dialog activity
	 */
	public ChangeTaxDialog parentDialog;
	
	/**
	 * error message of the input check
	 */
	private String errorMessage = "";

	public ChangeTaxDialog_ControlButtonsListener(TaxesManagerActivity activity, ChangeTaxDialog parentDialog) {
		this.activity = activity;
		this.parentDialog = parentDialog;
		this.errorMessage = "";
	}

	/**
	 * Cancel closes the dialog. OK validates and saves. Tags choose the action, so attached views
	 * need a non-null tag.
	 */
	public boolean onTouch(View view, MotionEvent event) {

		if(event.getAction() == MotionEvent.ACTION_UP) {
			TextView button = (TextView) view;
			if(button.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
				
				// close dialog
				parentDialog.dismiss();

				return false;
			} else
			if(button.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
				
				doSaveChangedTax();

				return false;
			}
		}

		return false;

	}


	/**
	 * save changes of tax and close dialog
	 */
	private void doSaveChangedTax() {

		// Clears the message from an earlier attempt, so the alert shows only this check's error.
		errorMessage = "";
		
		// input check
		if (!checkTaxInput()) {
			// show alert about input error
			StringsUtil.showAlertMessage(activity,errorMessage);
			// input error. dont close dialog, let user to correct his input!

			return;
		}

		Tax changedTax = createTaxFromForm();

		// save changes in db
		boolean isTaxSaved = TaxesModul.saveTax(changedTax);

		// check if saved
		if (!isTaxSaved) {

			// show alert aboute DB error
			StringsUtil.showAlertMessageFromResource(activity,R.string.tax_change_tax_save_error);
		}
		
		// save settings if selected
		if (isTaxSaved && parentDialog.taxIsDefaultInHouseSetting.isChecked()) {
			// The default is written only after the tax itself has been saved, so settings never
			// point at an unsaved change.
			doSaveChangedTaxInConfigAsInHouseTax(changedTax);
		}

		if(isTaxSaved) {
			// save log data
			CommunicateModul.saveToLog(changedTax.toString(), activity.activitysSession.getLoggedUser(), LogUtils.CHANGE_TAX_ACTION);
		}

		// reload tax list and show it
		activity.formValues.taxesItemsList = TaxesModul.getAllTaxes();
		activity.showTaxesListView();

		// close dialog
		parentDialog.dismiss();

	}

	/**
	 * Stores the tax id and rate as two separate settings, e.g. id 3 and rate 19.0 become "3" and
	 * "19.0". These are two independent saves, and a failure of the second does not undo the
	 * first.
	 */
	private void doSaveChangedTaxInConfigAsInHouseTax(Tax tax) {

		if(tax == null) return;
		
		// save tax default tax id in settings
		SettingsParameter taxIdSettings = new SettingsParameter(
				Constants.CONFIG_PRODUCT_TAX_ID_DEFAULT_VALUE_SETTINGS_NAME,
				"" + tax.getId()
			);
		SettingsParameterModul.saveSettingsParameter(taxIdSettings);
		
		// save default tax in settings
		SettingsParameter taxSettings = new SettingsParameter(
				Constants.CONFIG_PRODUCT_TAX_DEFAULT_VALUE_SETTINGS_NAME,
				"" + tax.getTax()
			);
		SettingsParameterModul.saveSettingsParameter(taxSettings);
	}

	/**
	 * check input
	 */
	private boolean checkTaxInput() {

		// selectedTax is dereferenced only when a tax with the entered name exists.
		Tax selectedTax = activity.formValues.selectedTaxItem;
		
		// check Name !
		String taxName = parentDialog.taxName.getEditableText().toString();
		if(taxName == null || taxName.trim().equals("")) {
			errorMessage = StringsUtil.getStringFromResource(activity, R.string.tax_name_is_empty);
			return false;
		}

		// The duplicate lookup and the length rule use the trimmed name, as createTaxFromForm
		// stores it.
		taxName = taxName.trim();

		Tax tax = TaxesModul.getTaxByName(taxName);
		
		// The same name on the tax being edited is not a duplicate. Only another tax with that
		// name is refused.
		if(tax != null && tax.getName().equals(taxName) && selectedTax.getId() != tax.getId()) {
			
			// change tax not selectedTax !!!
			// doublicate tax save not allowed!
			
			errorMessage = StringsUtil.getStringFromResource(activity, R.string.tax_alredy_exist);
			return false;
		}

		// After trimming, only single-character names are accepted.
		if(taxName.length() > 1) {
			errorMessage = StringsUtil.getStringFromResource(activity, R.string.tax_name_length_error);
			return false;
		}

		return true;

	}

	/**
	 * create tax bean from form
	 */
	private Tax createTaxFromForm() {

		// Edits the selected item in place rather than a copy. That bean keeps the new values even
		// if saving fails. Only name and description come from the form.
		Tax changeTaxItem = activity.formValues.selectedTaxItem;
		
		changeTaxItem.setName(parentDialog.taxName.getEditableText().toString().trim());
		changeTaxItem.setDescription(parentDialog.taxDescription.getEditableText().toString());
		
		return changeTaxItem;
	}


}
