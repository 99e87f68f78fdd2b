/*
 * Keeps the tax list and the chosen tax with its index for a management form. The constructor
 * calls init. init and initTempValues are identical: each clears the selection to null and
 * Constants.ORDER_ITEM_UNSELECTED and reloads the list via TaxesModul.getAllTaxes.
 */
package de.meltadex.mobilelite.commander.container;

import de.meltadex.mobilelite.commander.bean.Tax;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.modul.TaxesModul;

import java.util.Vector;

public class TaxesManagerFormValues {

	public Tax selectedTaxItem;
	public int selectedTaxItemIndex;
	public Vector<Tax> taxesItemsList;
	
	
	public TaxesManagerFormValues() {
		
		init();
		
	}
	
	
	public void init() {

		selectedTaxItem = null;
		selectedTaxItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		taxesItemsList = TaxesModul.getAllTaxes();	
		
	}
	
	
	public void initTempValues() {

		selectedTaxItem = null; 
		selectedTaxItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		taxesItemsList = TaxesModul.getAllTaxes();	

	}
	
	
}
