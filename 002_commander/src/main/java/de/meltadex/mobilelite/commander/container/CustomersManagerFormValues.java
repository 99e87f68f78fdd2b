/*
 * Keeps a list of customers and the chosen entry with its index for a management form. The
 * constructor runs init. init and initTempValues do the same thing: each clears the selection to
 * null and Constants.ORDER_ITEM_UNSELECTED and reloads the list from
 * CustomersModul.getAllCustomers.
 */
package de.meltadex.mobilelite.commander.container;

import de.meltadex.mobilelite.commander.bean.Customer;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.modul.CustomersModul;

import java.util.Vector;

public class CustomersManagerFormValues {

	public Customer selectedCustomerItem;
	public int selectedCustomerItemIndex;
	public Vector<Customer> customersItemsList;
	
	
	public CustomersManagerFormValues() {
		
		init();
		
	}
	
	
	public void init() {

		selectedCustomerItem = null;
		selectedCustomerItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		customersItemsList = CustomersModul.getAllCustomers();	
		
	}
	
	
	public void initTempValues() {

		selectedCustomerItem = null; 
		selectedCustomerItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		customersItemsList = CustomersModul.getAllCustomers();	

	}
	
	
}
