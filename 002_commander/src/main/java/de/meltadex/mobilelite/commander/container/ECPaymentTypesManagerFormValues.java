/*
 * Keeps a list of ECPaymentType entries and the chosen entry with its index for a management form.
 * The constructor runs init. init and initTempValues are identical: each sets the selection to
 * null and the index to Constants.ORDER_ITEM_UNSELECTED, then reloads the list from
 * ECPaymentTypesModul.getAllECPaymentTypes.
 */
package de.meltadex.mobilelite.commander.container;

import de.meltadex.mobilelite.commander.bean.ECPaymentType;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.modul.ECPaymentTypesModul;

import java.util.Vector;

public class ECPaymentTypesManagerFormValues {

	public ECPaymentType selectedECPaymentTypeItem;
	public int selectedECPaymentTypeItemIndex;
	public Vector<ECPaymentType> ecPaymentTypesItemsList;
	
	
	public ECPaymentTypesManagerFormValues() {
		
		init();
		
	}
	
	
	public void init() {

		selectedECPaymentTypeItem = null;
		selectedECPaymentTypeItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		ecPaymentTypesItemsList = ECPaymentTypesModul.getAllECPaymentTypes();	
		
	}
	
	
	public void initTempValues() {

		selectedECPaymentTypeItem = null; 
		selectedECPaymentTypeItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		ecPaymentTypesItemsList = ECPaymentTypesModul.getAllECPaymentTypes();	

	}
	
	
}
