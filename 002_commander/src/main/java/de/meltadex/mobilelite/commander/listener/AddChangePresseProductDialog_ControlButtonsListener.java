/*
 * Handles the cancel, save, update and delete buttons of the press-product barcode-format dialog,
 * choosing the action by the tag of the released button. Save and update first check the prefix,
 * the prefix name and the chosen tax, and show an alert if the check fails. Save, update and
 * delete then each reset the dialog's temporary values, redraw the format list and clear the two
 * prefix fields, whether or not the database call succeeded.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.ProductsManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.BarcodeFormat;
import de.meltadex.mobilelite.commander.bean.BarcodeFormatField;
import de.meltadex.mobilelite.commander.bean.Tax;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.AddChangePresseProductDialog;
import de.meltadex.mobilelite.commander.modul.BarcodeFormatFieldModul;
import de.meltadex.mobilelite.commander.modul.BarcodeFormatModul;
import de.meltadex.mobilelite.commander.modul.TaxesModul;
import de.meltadex.mobilelite.commander.util.ParserUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint("NewApi")
public class AddChangePresseProductDialog_ControlButtonsListener implements View.OnTouchListener {

	private final static String LOG_TAG = "AddNewCategorieDialog_ControlButtonsListener";
	private  static final boolean PRINT_LOG = false;

	public ProductsManagerActivity activity;
	public AddChangePresseProductDialog parentDialog = null;

	public AddChangePresseProductDialog_ControlButtonsListener(
				ProductsManagerActivity activity,
				AddChangePresseProductDialog parentDialog)
	{
		this.activity = activity;
		this.parentDialog = parentDialog;
	}


	// OnTouch-Event:
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the release of a touch acts, and each branch returns false so the event is never
		// consumed.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			TextView tv = (TextView) v;
			if (tv.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
				parentDialog.dismiss();

				return false;
			}
			if (tv.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
				doSaveNewBarcodeFormat();

				return false;
			}
			if (tv.getTag().toString().equals(Constants.KEYBOARD_UPDATE_BOTTON_TAG)) {
				doUpdateBarcodeFormat();

				return false;
			}
			if (tv.getTag().toString().equals(Constants.KEYBOARD_DELETE_BOTTON_TAG)) {
				doDeleteBarcodeFormat();
			}
		}
		return false;
	}


	// store new BarcodeFormat Data:
	private void doSaveNewBarcodeFormat(){
		// A failed check shows an alert and returns before anything is written, so the form keeps
		// its input.
		boolean checkInput = checkBarcodeFormatInput();
		if(!checkInput){
			StringsUtil.showAlertMessageFromResource(activity,
					R.string.change_presse_barcode_format_false_values);
			return;
		}
		BarcodeFormat presseProduktBarcodeFormat =
			createPresseBarcodeFormatFromForm();
		// The returned row id is needed to link the prefix field below to this new format.
		long barcodeFormatID = BarcodeFormatModul.insertBarcodeFormat(presseProduktBarcodeFormat);
		// Prefix-Feld speichern (Typ 1, Stellen 9 bis 12):
		BarcodeFormatField presseProduktBarcodeFormatField = new BarcodeFormatField();
		// The id is narrowed to int because the field stores the format id as an int.
		presseProduktBarcodeFormatField.setBarcodeFormatID((int)barcodeFormatID);
		presseProduktBarcodeFormatField.setBarcodeFormatFieldTyp(1);
		presseProduktBarcodeFormatField.setBarcodeFormatFieldStart(9);
		presseProduktBarcodeFormatField.setBarcodeFormatFieldStop(12);
		boolean presseProduktBarcodeFormatFieldID =
				BarcodeFormatFieldModul.saveBarcodeFormatField(presseProduktBarcodeFormatField);
		// pruefen, ob barcodeFormat komplett gespeichert wurde:
		// falls Fehler: barcodeFormat wieder entfernen!!
		if(!presseProduktBarcodeFormatFieldID){
			BarcodeFormatModul.deleteBarcodeFormat(presseProduktBarcodeFormat);
			StringsUtil.showAlertMessageFromResource(activity,
					R.string.change_presse_barcode_format_save_error);
		}
		// reset FormValues
		parentDialog.formValues.initTempValues();
		// refresh barcodeList
		parentDialog.showBarcodeFormatsListView();
		// leere Eingabe-Felder fuer naechste Prefix-Angabe
		parentDialog.presseProductPrefix.setText("");
		parentDialog.presseProductPrefixName.setText("");
	}

	// update BarcodeFormat:
	private void doUpdateBarcodeFormat(){
		boolean checkInput = checkBarcodeFormatInput();
		if(!checkInput){
			StringsUtil.showAlertMessageFromResource(activity,
					R.string.change_presse_barcode_format_false_values);
			return;
		}
		// BarcodeFormat-Felder mit aktuellen Form-Werten updaten:
		if(parentDialog.formValues.selectedBarcodeFormatItem!=null){
			BarcodeFormat selectedBarcodeFormatItem = createPresseBarcodeFormatFromForm();
			// The new object takes over the selected format's id so that saving overwrites that
			// row instead of adding a new one.
			selectedBarcodeFormatItem.setId(parentDialog.formValues.selectedBarcodeFormatItem.getId());
			boolean checkSave = BarcodeFormatModul.saveBarcodeFormat(selectedBarcodeFormatItem);
			if(!checkSave)
				StringsUtil.showAlertMessageFromResource(activity,
						R.string.change_presse_barcode_format_save_error);
		}
		// reset FormValues
		parentDialog.formValues.initTempValues();
		// refresh barcodeList
		parentDialog.showBarcodeFormatsListView();
		// leere Eingabe-Felder fuer naechste Prefix-Angabe
		parentDialog.presseProductPrefix.setText("");
		parentDialog.presseProductPrefixName.setText("");
	}

	// delete selected BarcodeFormat:
	private void doDeleteBarcodeFormat(){
		// Without a selection nothing is deleted, but the form is still reset and the list
		// redrawn.
		BarcodeFormat selectedBarcodeFormat = parentDialog.formValues.selectedBarcodeFormatItem;
		if(selectedBarcodeFormat!=null){
			// zuerst alle zugehoerigen FormatFelder loeschen:
			BarcodeFormatFieldModul.deleteBarcodeFormatFieldsByBarcodeFormatID(
					selectedBarcodeFormat.getId());
			// The format fields are deleted first, so they are already gone even if deleting the
			// format itself fails.
			boolean checkdelete = BarcodeFormatModul.deleteBarcodeFormat(selectedBarcodeFormat);
			if(!checkdelete)
				StringsUtil.showAlertMessageFromResource(activity,
						R.string.change_presse_barcode_format_save_error);
		}
		// reset FormValues
		parentDialog.formValues.initTempValues();
		// refresh barcodeList
		parentDialog.showBarcodeFormatsListView();
		// leere Eingabe-Felder fuer naechste Prefix-Angabe
		parentDialog.presseProductPrefix.setText("");
		parentDialog.presseProductPrefixName.setText("");
	}
	
	// Preufen der Eingaben:
	private boolean checkBarcodeFormatInput(){
		// input Prefix:
		String barcodeFormatPrefix =
			parentDialog.presseProductPrefix.getEditableText().toString();
		// Only an empty prefix is rejected; the text is not trimmed, so a prefix of only spaces
		// passes the check.
		if(barcodeFormatPrefix==null ||barcodeFormatPrefix.equals("")){
			return false;
		}
		// and Prefix-Name:
		String barcodeFormatPrefixName =
			parentDialog.presseProductPrefixName.getEditableText().toString();
		if(barcodeFormatPrefixName==null ||barcodeFormatPrefixName.equals("")) {
			return false;
		}
		// The selected spinner text is parsed as a float, e.g. "19.0" gives 19.0, and the check
		// passes only if a stored tax has exactly that value.
		String taxToCheck = parentDialog.productTaxesList.getSelectedItem().toString();
		float checkTax =ParserUtils.getFloatFromString(taxToCheck);
		Tax taxToResult = TaxesModul.getTaxByValue(checkTax);
		if(taxToResult==null)
			return false;
		return true;
		
	}

	// create Presse Produkt Barcode Format from input Data:
	private BarcodeFormat createPresseBarcodeFormatFromForm(){
		BarcodeFormat barcodeFormat = new BarcodeFormat();
		barcodeFormat.setBarcodeFormatPrefix(
			parentDialog.presseProductPrefix.getEditableText().toString());
		barcodeFormat.setBarcodeFormatName(
			parentDialog.presseProductPrefixName.getEditableText().toString());

		// The length is always the fixed press barcode length from Constants, not a value typed
		// into the form.
		barcodeFormat.setBarcodeFormatLength(Constants.PRESSE_BARCODE_LENGTH);

		String taxString = parentDialog.productTaxesList.getSelectedItem().toString();
		float tax = ParserUtils.getFloatFromString(taxString);
		Tax taxObject = TaxesModul.getTaxByValue(tax);
		// If no tax matches, the format is returned without a tax id, tax value or tax object; the
		// input check run before each caller rules this out in normal use.
		if(taxObject!=null){
			barcodeFormat.setBarcodeFormatTaxID(taxObject.getId());
			barcodeFormat.setBarcodeFormatTax(taxObject.getTax());
			barcodeFormat.setTax(taxObject);
		}
		return barcodeFormat;
	}

}
