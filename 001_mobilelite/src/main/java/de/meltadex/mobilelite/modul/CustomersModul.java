/*
 * Static customer lookups and writes. Except for getCustomerListByNumberCartName, each method
 * opens its own CustomerDBAdapter, does one query or write and closes it, returning null, false or
 * 0 when open() returns null. getCustomerListByNumberCartName instead loads every customer through
 * getAllCustomers and filters in memory. It trims and lower-cases both sides, then matches by
 * exact number, then exact card, then name substring. No state is kept between calls.
 */
package de.meltadex.mobilelite.modul;

import de.meltadex.mobilelite.bean.Customer;
import de.meltadex.mobilelite.dbadapter.CustomerDBAdapter;

import java.util.Vector;

public class CustomersModul {

	private static final String LOG_TAG = "CustomersModul";
	private static final boolean PRINT_LOG = false;

	public static Customer getCustomerByID(int customerID){
        CustomerDBAdapter adapter = new CustomerDBAdapter();
        Customer customer = null;
        if (adapter.open() != null) {
        	customer = adapter.getCustomerById( customerID);
        	adapter.close();
        }
        return customer;
	}

	public static Customer getCustomerByNumberCartName(String numberCartName){
        CustomerDBAdapter adapter = new CustomerDBAdapter();
        Customer customer = null;
        if (adapter.open() != null) {
        	customer = adapter.getCustomerByNumberCartName( numberCartName);
        	adapter.close();
        }
        return customer;
	}
	
	public static Vector<Customer> getCustomerListByNumberCartName(String numberCartName){
		Vector<Customer> cardNummerCustomersList = new Vector<Customer>();
		Vector<Customer> allCustomers = getAllCustomers();
		if( numberCartName == null ){
			return null;
		}
		if( allCustomers == null || allCustomers.size() == 0 ){
			return null;
		}
		numberCartName = numberCartName.trim();
		numberCartName = numberCartName.toLowerCase();
		// Needed because an empty term would match every customer through the name contains()
		// check below, since every string contains the empty string. For example, "   " trims to
		// "" and returns null here.
		if( numberCartName.equals("") ){
			return null;
		}
		
		// The checks form an else-chain, so a customer is added at most once even when several
		// fields match. Number and card must equal the term, while the name only has to contain
		// it. Example: term "anna" does not equal number "k-7" or card "", then is added because
		// "hanna berg" contains "anna".
		for( int i= 0; i < allCustomers.size(); i++){
			Customer customer = allCustomers.get(i);
			if( customer != null  ){			
				// Stored values get the same trim and lower-casing as the term, so " K-100" in the
				// table matches a search for "k-100 ".
				String happy_customer_number = customer.getCustomerNumber();
				happy_customer_number = happy_customer_number.trim();
				happy_customer_number = happy_customer_number.toLowerCase();
				
				if( happy_customer_number.equals( numberCartName ) ){
					cardNummerCustomersList.add( customer );
				} else {
					String happy_customer_cart = customer.getCustomerCart();
					happy_customer_cart = happy_customer_cart.trim();
					happy_customer_cart = happy_customer_cart.toLowerCase();
					
					if( happy_customer_cart.equals( numberCartName ) ){
						cardNummerCustomersList.add( customer );
					} else {
						String happy_customer_name = customer.getCustomerName();
						happy_customer_name = happy_customer_name.trim();
						happy_customer_name = happy_customer_name.toLowerCase();
						
						if( happy_customer_name.contains( numberCartName )){
							cardNummerCustomersList.add( customer );
						}
					}
				}
			}
		}
		// An empty result also comes back as null, so null means a null or blank term, no
		// customers, a failed open or no match alike.
		if( cardNummerCustomersList.size() == 0){
			return null;
		}else {
			return cardNummerCustomersList;
		}
	}
	
	/**
	 * Unlike the list search above, the string goes to the adapter unchanged, with no trim or
	 * lower-casing.
	 */
	public static Customer getCustomerByNumber(String customerNumber){
        CustomerDBAdapter adapter = new CustomerDBAdapter();
        Customer customer = null;
        if (adapter.open() != null) {
            customer = adapter.getCustomerByNumber( customerNumber);
        	adapter.close();
        }
        return customer;
	}
	
	public static Customer getCustomerByCard(String customerCard){
        CustomerDBAdapter adapter = new CustomerDBAdapter();
        Customer customer = null;
        if (adapter.open() != null) {
        	customer = adapter.getCustomerByCard( customerCard);
        	adapter.close();
        }
        return customer;
	}
	
	public static Vector<Customer> getAllCustomers(){
        CustomerDBAdapter adapter = new CustomerDBAdapter();
        Vector<Customer> customers = null;
        if (adapter.open() != null) {
        	customers = adapter.getAllCustomers();
        	adapter.close();
        }
        // Null covers both a failed open() and a null from the adapter;
        // getCustomerListByNumberCartName treats it like an empty table.
        if (customers == null) {
                return null;
        } else {
            return customers;
        }

	}
	
	/**
	 * Upsert keyed by getId(): a lookup that finds no row inserts the customer, and one that finds
	 * a row updates it. Only an adapter result above 0 returns true.
	 */
	public static boolean saveCustomer(Customer checkingCustomer){
        CustomerDBAdapter adapter = new CustomerDBAdapter();
        long result = 0;
        if (adapter.open() != null) {
        	
                Customer customerExist = adapter.getCustomerById( checkingCustomer.getId());
                if(customerExist==null){
                        result = adapter.insertCustomer( checkingCustomer);
                }else{
                        result = adapter.updateCustomer( checkingCustomer);
                }
                adapter.close();
        }
        
        if(result > 0){
        	return true;
        }else{
        	return false;
        }
        
	}

	public static boolean deleteCustomer(Customer deletingCustomer){
	        CustomerDBAdapter adapter = new CustomerDBAdapter();
	        long result = 0;
	        if (adapter.open() != null) {
	        	result = adapter.deleteCustomer( deletingCustomer);
	        	adapter.close();
	        }
	        
	        // Only a positive adapter result becomes 1 and returns true. Zero and negative results
	        // return false, as does a failed open(), which leaves result at 0.
	        int statusResultInt = 0;
	        if(result < 0){
	                statusResultInt = -1; // ERROR
	        }else if(result == 0){
	                statusResultInt = 0; // NO_RESULT
	        }else if(result > 0){
	                statusResultInt = 1; // OK
	        }
	                
	        return statusResultInt > 0;
	}
	
	/**
	 * Returns 0 both for an empty table and when open() fails.
	 */
	public static int getCustomerCount(){
        CustomerDBAdapter adapter = new CustomerDBAdapter();
        int result = 0;
        if (adapter.open() != null) {
        	result = adapter.getRowCount();
        	adapter.close();
        }
		return result;
	}
	
}
