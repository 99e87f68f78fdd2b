package de.meltadex.mobilelite.commander.modul;

import de.meltadex.mobilelite.commander.bean.CustomerNote;
import de.meltadex.mobilelite.commander.dbadapter.CustomerNoteDBAdapter;

import java.util.Vector;

/**
 * Each call opens its own CustomerNoteDBAdapter and closes it. If open() returns null, lookups
 * give null, counts give 0 and saves give false.
 */
public class CustomerNotesModul
{
	private static final String LOG_TAG = "CustomerNotesModul";
	
	private static final boolean PRINT_LOG = false;

	
	public static CustomerNote getCustomerNoteByID( int id )
	{
		CustomerNote customerNote = null;
		
		// DB's oeffnen und CustomerNote nach ID auslesen 
		CustomerNoteDBAdapter db = new CustomerNoteDBAdapter();
		
		if ( db.open() != null )
		{
			customerNote = db.getCustomerNoteById( id );
			
			db.close();
		}
		
		return customerNote;
	}
	
	public static Vector<CustomerNote> getAllCustomerNotesByCustomerID( int customerID )
	{
		Vector<CustomerNote> customerNotes = null;
		
		// DB's oeffnen und alle CustomerNotes des Kunden auslesen 
		CustomerNoteDBAdapter db = new CustomerNoteDBAdapter();
		
		if ( db.open() != null )
		{
			customerNotes = db.getCustomerNotesByCustomerID( customerID );
			
			db.close();
		}
		
		if ( customerNotes == null )
			return null;
			
		return customerNotes;
	}

	
	/**
	 * customerNote must not be null, as its ID is read once the database opens. A note whose ID is
	 * not found is inserted, otherwise it is updated. Returns true only when the adapter reports
	 * more than 0.
	 */
	public static boolean saveCustomerNote( CustomerNote customerNote )
	{
		long saved = 0;

		// DB's oeffnen und CustomerNote speichern
		CustomerNoteDBAdapter db = new CustomerNoteDBAdapter();
		
		if ( db.open() != null )
		{
			// wenn Eintrag nicht in DB vorhanden
			if ( db.getCustomerNoteById( customerNote.getId() ) == null )
			{
				// dann kreiem neuen Eintrag
				saved = db.insertCustomerNote( customerNote );
			}
			// ansonsten führen wir Update durch
			else
			{
				saved = db.updateCustomerNote( customerNote );
			}
			
			db.close();
		}
		
		if ( saved > 0 )
			return true;
		else
			return false;
	}


	public static boolean deleteCustomerNote( CustomerNote customerNote )
	{
		long deleted = 0;

		// DB's oeffnen und CustomerNote loeschen
		CustomerNoteDBAdapter db = new CustomerNoteDBAdapter();
		
		if ( db.open() != null )
		{
			deleted = db.deleteCustomerNote( customerNote );
			
			db.close();
		}
		
		if ( deleted > 0 )
			return true;
		else
			return false;
	}


	/**
	 * 0 is returned both for an empty table and for a database that fails to open.
	 */
	public static int getCustomerNoteCount()
	{
		int customerNoteCount = 0;

		// DB's oeffnen und alle CustomerNotes zaehlen
		CustomerNoteDBAdapter db = new CustomerNoteDBAdapter();
		
		if ( db.open() != null )
		{
			customerNoteCount = db.getRowCount();
			
			db.close();
		}
		
		return customerNoteCount;
	}

}
