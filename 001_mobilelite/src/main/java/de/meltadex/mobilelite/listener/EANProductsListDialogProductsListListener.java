/*
 * Stores the tapped row of the EAN product list in the dialog's formValues, both as an index and
 * as the item from listFromEANProducts, for the OK button listener to read.
 */
package de.meltadex.mobilelite.listener;

import android.view.View;
import android.widget.AdapterView;

import de.meltadex.mobilelite.dialogs.EANProductsListDialog;

public class EANProductsListDialogProductsListListener implements AdapterView.OnItemClickListener {

    private static final String LOG_TAG = "EANProductsListDialogProductsListListener";
    
    public EANProductsListDialog parentDialog;
    
	
	public EANProductsListDialogProductsListListener(
			EANProductsListDialog parentDialog) {
		
		this.parentDialog = parentDialog;
		
	}

	
	@Override
	public void onItemClick(AdapterView<?> listView, View rowView, int itemIndex,
			long id) {
		
		try {
			
			// An exception from the lookup is swallowed. The row is still checked below, so the
			// visible check mark can point at a row while selectedProductItem holds an earlier
			// product or null.
			this.parentDialog.formValues.selectedProductListIndex = itemIndex;
			this.parentDialog.formValues.selectedProductItem = this.parentDialog.formValues.listFromEANProducts.get(itemIndex);
			
		} catch (Exception parseException) {
		}
		
		
		this.parentDialog.productsListView.setItemChecked(itemIndex, true);
		
	}//eof onItemClick
	

}
