/*
 * Static wrappers that look up, save, delete and count customers through CustomerDBAdapter, plus a
 * helper that renders a customer list as CSV. Each database method opens its own adapter, makes
 * its call or calls, closes it and returns the result. If open() returns null, nothing is done and
 * the method returns null, false or 0. No state is shared between calls.
 */
package de.meltadex.mobilelite.commander.modul;

import de.meltadex.mobilelite.commander.bean.Customer;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dbadapter.CustomerDBAdapter;

import java.util.Vector;

public class CustomersModul
{
	private static final String LOG_TAG = "CustomersModul";
	
	private static final boolean PRINT_LOG = false;

	
	public static Customer getCustomerByID( int id )
	{
		Customer customer = null;
		
		// DB's oeffnen und Customer nach ID auslesen 
		CustomerDBAdapter db = new CustomerDBAdapter();
		
		if ( db.open() != null )
		{
			customer = db.getCustomerById( id );
			
			db.close();
		}
		
		return customer;
	}
	
	
	/**
	 * Hands the search string to the adapter unchanged and returns null when open() fails.
	 */
	public static Customer getCustomerByNumberCartName( String numberCardName )
	{
		Customer customer = null;
		
		// DB's oeffnen und Customer nach Nummer/Karte/Name auslesen 
		CustomerDBAdapter db = new CustomerDBAdapter();
		
		if ( db.open() != null )
		{
			customer = db.getCustomerByNumberCartName( numberCardName );
			
			db.close();
		}
		
		return customer;
	}


	public static Customer getCustomerByNumber( String customerNumber )
	{
		Customer customer = null;
		
		// DB's oeffnen und Customer nach Nummer auslesen 
		CustomerDBAdapter db = new CustomerDBAdapter();
		
		if ( db.open() != null )
		{
			customer = db.getCustomerByNumber( customerNumber );
			
			db.close();
		}
		
		return customer;
	}


	
	public static Customer getCustomerByCard( String cardID )
	{
		Customer customer = null;
		
		// DB's oeffnen und Customer nach Karte auslesen 
		CustomerDBAdapter db = new CustomerDBAdapter();
		
		if ( db.open() != null )
		{
			customer = db.getCustomerByCard( cardID );
			
			db.close();
		}
		
		return customer;
	}

	
	public static Vector<Customer> getAllCustomers()
	{
		Vector<Customer> customers = null;
		
		// DB's oeffnen und alle Customers auslesen 
		CustomerDBAdapter db = new CustomerDBAdapter();
		
		if ( db.open() != null )
		{
			customers = db.getAllCustomers();
			
			db.close();
		}
		
		// Both branches return the same value, so the result is null both when open() fails and
		// when the adapter itself returns null.
		if ( customers == null )
			return null;
			
		return customers;
	}

	
	public static boolean saveCustomer( Customer customer )
	{
		long saved = 0;

		// DB's oeffnen und Customer speichern
		CustomerDBAdapter db = new CustomerDBAdapter();
		
		// Insert versus update is chosen by looking up customer.getId(): no match inserts, a match
		// updates. The method returns true only when the chosen call reports a count above 0, so
		// an update touching 1 row gives true and a failed open() gives false.
		if ( db.open() != null )
		{
			// wenn Eintrag nicht in DB vorhanden
			if ( db.getCustomerById( customer.getId() ) == null )
			{
				// dann kreiem neuen Eintrag
				saved = db.insertCustomer( customer );
			}
			// ansonsten führen wir Update durch
			else
			{
				saved = db.updateCustomer( customer );
			}
			
			db.close();
		}
		
		if ( saved > 0 )
			return true;
		else
			return false;
	}


	public static boolean deleteCustomer( Customer customer )
	{
		long deleted = 0;

		// DB's oeffnen und Customer loeschen
		CustomerDBAdapter db = new CustomerDBAdapter();
		
		if ( db.open() != null )
		{
			deleted = db.deleteCustomer( customer );
			
			db.close();
		}
		
		// Success means the adapter reported at least one deleted row; 0 rows and a failed open()
		// both give false.
		if ( deleted > 0 )
			return true;
		else
			return false;
	}


	/**
	 * Returns the adapter's row count, or 0 when open() fails, so an empty table and a database
	 * that cannot be opened look the same.
	 */
	public static int getCustomerCount()
	{
		int customerCount = 0;

		// DB's oeffnen und alle Customers zaehlen
		CustomerDBAdapter db = new CustomerDBAdapter();
		
		if ( db.open() != null )
		{
			customerCount = db.getRowCount();
			
			db.close();
		}
		
		return customerCount;
	}


	/**
	 * LINE_END is appended after each non-null customer's toCSV() output, so customers a and b
	 * give a + LINE_END + b + LINE_END. Null elements are skipped, and a null Vector gives an
	 * empty string.
	 */
	public static String getCSVFromCustomersVector( Vector<Customer> customers )
	{
		String customersAsCSV = "";
		
		if ( customers == null )
			return "";
		
		for ( int i = 0; i < customers.size(); i++ )
		{
			Customer customer = customers.get( i );
			
			if ( customer != null )
				customersAsCSV = customersAsCSV + customer.toCSV() + Constants.LINE_END;
		}
		
		return customersAsCSV;
	}
}
