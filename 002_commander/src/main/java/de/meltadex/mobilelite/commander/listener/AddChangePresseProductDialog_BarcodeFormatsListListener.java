/*
 * Reacts to a tap on the barcode-format list of the press-product dialog. It records the tapped
 * position, reloads all barcode formats, and stores the entry at that position as the dialog's
 * selection. It then checks that row in the list and copies the format's prefix, name, length and
 * tax into the dialog's input fields.
 */
package de.meltadex.mobilelite.commander.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import de.meltadex.mobilelite.commander.ProductsManagerActivity;
import de.meltadex.mobilelite.commander.bean.BarcodeFormat;
import de.meltadex.mobilelite.commander.bean.Tax;
import de.meltadex.mobilelite.commander.dialogs.AddChangePresseProductDialog;
import de.meltadex.mobilelite.commander.modul.BarcodeFormatModul;
import de.meltadex.mobilelite.commander.modul.TaxesModul;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.Vector;

public class AddChangePresseProductDialog_BarcodeFormatsListListener implements AdapterView.OnItemClickListener {

	private final static String LOG_TAG="AddChangePresseProductDialog_BarcideFormatsListListener";
	private  static final boolean PRINT_LOG = false;

	public ProductsManagerActivity activity;
	public AddChangePresseProductDialog parentDialog;

	public AddChangePresseProductDialog_BarcodeFormatsListListener(
					ProductsManagerActivity activity, AddChangePresseProductDialog parentDialog)
	{
		this.activity = activity;
		this.parentDialog = parentDialog;
	}


	@Override
	public void onItemClick(AdapterView<?> items, View view, int pos, long id) {

		// The index is stored before the lookup below, so it holds the tapped position even if the
		// lookup then fails.
		parentDialog.formValues.selectedBarcodeFormatItemIndex = pos;
		
		// The list is reloaded on each tap and indexed by the tapped position, so this relies on
		// the list view showing the formats in the same order getAllBarcodeFormats returns them.
		parentDialog.formValues.barcodeFormatsItemsList = BarcodeFormatModul.getAllBarcodeFormats();
		BarcodeFormat barcodeFormat =
				parentDialog.formValues.barcodeFormatsItemsList.get(pos);
		parentDialog.formValues.selectedBarcodeFormatItem = barcodeFormat;
		// mark/check selected barcodeFormat
		parentDialog.barcodeFormatsListView.setItemChecked(pos, true);
		// set form to data from selected barcodeFormat:
		setDialogInputFields();
	}

	// show selected barcodeFormat data:
	private void setDialogInputFields() {

		BarcodeFormat selectedBarcodeFormatItem = parentDialog.formValues.selectedBarcodeFormatItem;
		// When nothing is selected, the input fields keep whatever they already showed.
		if(selectedBarcodeFormatItem!=null){
			// Prefix-Nummer:
			parentDialog.presseProductPrefix.setText(selectedBarcodeFormatItem.getBarcodeFormatPrefix());
			// Prefix-Namen:
			parentDialog.presseProductPrefixName.setText(selectedBarcodeFormatItem.getBarcodeFormatName());
			// Scann-Code-Lenght:
			parentDialog.presseProductScanCodeLength.setText(""+selectedBarcodeFormatItem.getBarcodeFormatLength());
			// Tax:
			// alle Steuern auslesen:
			Vector<Tax> allTaxes = TaxesModul.getAllTaxes();
			//create a list of items for the spinner.
			String[] taxNames = TaxesModul.getTaxNamesArrayFromTaxes(allTaxes);
			// preset selection for TaxString:
			String selectedTaxString = "";
			if (selectedBarcodeFormatItem != null)
				selectedTaxString = ""+selectedBarcodeFormatItem.getBarcodeFormatTax();
			@SuppressWarnings("unchecked")
			ArrayAdapter<String> spinnerTaxArrayAdapter = (ArrayAdapter<String>)parentDialog.productTaxesList.getAdapter();
			// preset Tax-String:
			int indexOfSelectedTaxString = StringsUtil.getIndexOfString(taxNames, selectedTaxString);
			// The index comes from the names returned by TaxesModul, so it only points at the
			// right spinner entry if the spinner lists the same names in the same order.
			parentDialog.productTaxesList.setSelection(indexOfSelectedTaxString);
		}

	}

}
