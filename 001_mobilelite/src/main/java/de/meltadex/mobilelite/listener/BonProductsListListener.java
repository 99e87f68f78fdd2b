/*
 * Reacts to a tap on a sold-product row of the selected bon. It stores the index and the product
 * in activity.formValues and highlights the row. It then recomputes whether that product line may
 * be cancelled and lets the activity refresh its buttons from that flag.
 */
package de.meltadex.mobilelite.listener;

import android.view.View;
import android.widget.AdapterView;

import de.meltadex.mobilelite.SearchBonActivity;
import de.meltadex.mobilelite.bean.SoldProduct;
import de.meltadex.mobilelite.config.Config;

public class BonProductsListListener implements AdapterView.OnItemClickListener {

	private static final String LOG_TAG = "BonProductsListListener";
	private static final boolean PRINT_LOG = false;
	
	public SearchBonActivity activity;
	
	public BonProductsListListener(SearchBonActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int selectedBonProductsItemIndex, long id) {

		activity.formValues.selectedBonProductsItemIndex = selectedBonProductsItemIndex;
		
		// The index must be valid for the product list loaded when the bon was selected.
		activity.formValues.selectedBonProductsItem = 
			activity.formValues.selectedBonProductItemsList.get(selectedBonProductsItemIndex);
		
		activity.selectedBonProductsListView.setItemChecked(selectedBonProductsItemIndex, true);
		
		// Reset first so the flag reflects only the newly tapped row.
		activity.formValues.selectedStornableBonProductsFlag = false;
		
		setShowBonProductsStornoButtonsFlag();
		
		activity.showControllButtons();

	}
	
/* *************************************************************************************** */		

	private void setShowBonProductsStornoButtonsFlag() {
		
		// The line is cancellable only if it is not already cancelled and its PLU matches neither
		// the cash deposit nor the cash withdrawal PLU from Config. getProductPLU must not return
		// null, since equals is called on it.
		SoldProduct soldProduct = activity.formValues.selectedBonProductsItem;
		
		if (soldProduct != null) {
			
			if (!soldProduct.isStorno()) {
				
				if (!soldProduct.getProductPLU().equals(Config.INPUT_MONEY_PLU)) {
					
					if (!soldProduct.getProductPLU().equals(Config.OUTPUT_MONEY_PLU)) {
						
						activity.formValues.selectedStornableBonProductsFlag = true;
						
					}
					
				}
				
			}
			
		}
	
	}

}
