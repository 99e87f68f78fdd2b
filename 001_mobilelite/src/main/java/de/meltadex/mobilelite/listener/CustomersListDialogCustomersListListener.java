/*
 * Records the tapped row of the customer search results in the list dialog's formValues, where the
 * control buttons listener reads it on OK.
 */
package de.meltadex.mobilelite.listener;

import android.view.View;
import android.widget.AdapterView;

import de.meltadex.mobilelite.dialogs.CustomerListDialog;

public class CustomersListDialogCustomersListListener implements AdapterView.OnItemClickListener {

    private static final String LOG_TAG = "CustomersListDialogCustomersListListener";
    
    public CustomerListDialog parentDialog;
    
	
	public CustomersListDialogCustomersListListener(CustomerListDialog parentDialog) {
		
		this.parentDialog = parentDialog;
		
	}

	
	@Override
	public void onItemClick(AdapterView<?> listView, View rowView, int itemIndex,
			long id) {
		
		try {
			
			// The index is stored before the lookup. If get throws, for example on an index
			// outside listFromCustomers, the exception is swallowed and selectedCustomerItem keeps
			// its earlier value. The row below is still marked as checked.
			this.parentDialog.formValues.selectedCustomerListIndex = itemIndex;
			this.parentDialog.formValues.selectedCustomerItem = this.parentDialog.formValues.listFromCustomers.get(itemIndex);
			
		} catch (Exception parseException) {
		}
		
		
		this.parentDialog.customersListView.setItemChecked(itemIndex, true);
		
	}//eof onItemClick
	

}
