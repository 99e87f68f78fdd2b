/*
 * Handles a long press on the barcode-format list. It sets the dialog's selection the same way a
 * short tap does, by reloading all formats and taking the one at the pressed position. It then
 * opens a ChangeBarcodeFieldDialog for that format instead of filling the input fields.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import de.meltadex.mobilelite.commander.bean.BarcodeFormat;
import de.meltadex.mobilelite.commander.dialogs.AddChangePresseProductDialog;
import de.meltadex.mobilelite.commander.dialogs.ChangeBarcodeFieldDialog;
import de.meltadex.mobilelite.commander.modul.BarcodeFormatModul;

@SuppressLint("NewApi")
public class AddChangePresseProductDialog_BarcodeFormatsListLongTouchListener implements
		AdapterView.OnItemLongClickListener {
	
	private final static String LOG_TAG = "AddChangePresseProductDialog_BarcodeFormatsListLongTouchListener";
	private  static final boolean PRINT_LOG = false;

	public AddChangePresseProductDialog parentDialog;


	public AddChangePresseProductDialog_BarcodeFormatsListLongTouchListener(
					AddChangePresseProductDialog dialog)
	{
		this.parentDialog = dialog;
	}


	@Override
	public boolean onItemLongClick(AdapterView<?> items, View view, int pos, long id) {

		// The selection state is set in the same order as in the short-tap listener, so either
		// gesture leaves the dialog with the same selected index, list and item.
		parentDialog.formValues.selectedBarcodeFormatItemIndex = pos;

		parentDialog.formValues.barcodeFormatsItemsList = BarcodeFormatModul.getAllBarcodeFormats();
		BarcodeFormat barcodeFormat =
				parentDialog.formValues.barcodeFormatsItemsList.get(pos);
		parentDialog.formValues.selectedBarcodeFormatItem = barcodeFormat;
		// mark/check selected barcodeFormat
		parentDialog.barcodeFormatsListView.setItemChecked(pos, true);

		// selected barcodeFormat Field-Informations:
		showSelectedBarcodeFieldDialog(barcodeFormat);
		// Returning true consumes the long press, so Android does not also report a normal item
		// click for it.
		return true;
	}
	
	
	/**
	 * Shows the field dialog through the activity's fragment manager under the tag
	 * "ChangeBarcodeFieldDialog", passing the format that was just selected.
	 */
	private void showSelectedBarcodeFieldDialog(BarcodeFormat barcodeFormat) {
		
		ChangeBarcodeFieldDialog barcodeFormatFields_Dialog =
				new ChangeBarcodeFieldDialog(parentDialog.activity, barcodeFormat);
		barcodeFormatFields_Dialog.show(parentDialog.activity.getFragmentManager(), "ChangeBarcodeFieldDialog");
	}
	

}
