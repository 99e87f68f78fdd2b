/*
 * Holds the state of a customer list dialog. Display strings go in customerListViewArrayList and
 * the matching Customer objects in listFromCustomers, alongside the chosen index and item.
 * initTempValues clears only the selection, so both lists keep their contents between uses.
 */
package de.meltadex.mobilelite.container;

import de.meltadex.mobilelite.bean.Customer;
import de.meltadex.mobilelite.config.Constants;

import java.util.ArrayList;
import java.util.Vector;

public class CustomersListDialogFormValues {

	public int selectedCustomerListIndex        = Constants.ORDER_ITEM_UNSELECTED;
	public Customer selectedCustomerItem        = null;
	
	public ArrayList<String> customerListViewArrayList;
	
	public Vector<Customer> listFromCustomers;
	
	
	public CustomersListDialogFormValues(){ 
		init();
	}
	
	private void init() {
		customerListViewArrayList = new ArrayList<String>();		
		this.listFromCustomers    = new Vector<Customer>();
	}
	
	
	public void initTempValues() {

		selectedCustomerListIndex = Constants.ORDER_ITEM_UNSELECTED;
		selectedCustomerItem      = null;

	}

	
	
}
