/*
 * Holds the selection state of a form that picks a barcode format: the chosen format, its index
 * and the list to choose from. init and initTempValues perform the same reset. They clear the
 * selection to null and Constants.ORDER_ITEM_UNSELECTED, then reload from BarcodeFormatModul only
 * the formats of length Constants.PRESSE_BARCODE_LENGTH. The constructor calls init.
 */
package de.meltadex.mobilelite.commander.container;

import de.meltadex.mobilelite.commander.bean.BarcodeFormat;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.modul.BarcodeFormatModul;

import java.util.Vector;

public class AddChangePresseFormValues {

	public BarcodeFormat selectedBarcodeFormatItem;
	public int selectedBarcodeFormatItemIndex;
	public Vector<BarcodeFormat> barcodeFormatsItemsList;
	
	
	public AddChangePresseFormValues() {
		
		init();
		
	}
	
	
	public void init() {

		selectedBarcodeFormatItem = null;
		selectedBarcodeFormatItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		barcodeFormatsItemsList = BarcodeFormatModul.getAllBarcodeFormatsByLength(Constants.PRESSE_BARCODE_LENGTH);
		
	}
	
	
	public void initTempValues() {

		selectedBarcodeFormatItem = null; 
		selectedBarcodeFormatItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		barcodeFormatsItemsList = BarcodeFormatModul.getAllBarcodeFormatsByLength(Constants.PRESSE_BARCODE_LENGTH);	

	}
	
	
}
