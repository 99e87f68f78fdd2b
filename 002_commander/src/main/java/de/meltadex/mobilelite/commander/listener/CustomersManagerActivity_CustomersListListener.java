/*
 * Records a tap on a customer list row: it stores the row position and the customer at that
 * position in the activity's formValues, which the control button listeners read as the current
 * selection, and marks the row as checked. The position indexes customersItemsList directly, so
 * the adapter's rows must follow that list's order.
 */
package de.meltadex.mobilelite.commander.listener;

import android.view.View;
import android.widget.AdapterView;

import de.meltadex.mobilelite.commander.CustomersManagerActivity;
import de.meltadex.mobilelite.commander.bean.Customer;

public class CustomersManagerActivity_CustomersListListener 
								implements AdapterView.OnItemClickListener {
	
	private static final String LOG_TAG = "CustomersManagerActivity_CustomersListListener";
	private static final boolean PRINT_LOG = false;
	public CustomersManagerActivity activity;

	
	public CustomersManagerActivity_CustomersListListener(CustomersManagerActivity activity) {
		this.activity = activity;
	}
	
  @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    	activity.formValues.selectedCustomerItemIndex = position;
    	Customer customerItem= activity.formValues.customersItemsList.get(position);
    	activity.formValues.selectedCustomerItem = customerItem;
    	activity.customersListView.setItemChecked(position, true);
    }

}
