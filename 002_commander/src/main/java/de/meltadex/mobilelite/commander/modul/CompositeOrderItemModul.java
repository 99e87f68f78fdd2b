/*
 * Static helpers that validate composite order items, store them through
 * CompositeOrderItemsDBAdapter and render lists of them as text. Each database method creates its
 * own adapter, opens it, makes one call (or a lookup followed by one call), closes it and returns
 * the adapter's result. When open() returns null, nothing is done and the default 0 or null is
 * returned. No state is kept between calls, so callers need no particular order. The batch storno
 * and delete helpers loop over a Vector and call the single-item methods, and each of those opens
 * and closes the adapter again.
 */
package de.meltadex.mobilelite.commander.modul;

import de.meltadex.mobilelite.commander.bean.CompositeOrderItem;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dbadapter.CompositeOrderItemsDBAdapter;

import java.util.Vector;

public class CompositeOrderItemModul
{
	private static final String LOG_TAG = "CompositeOrderItemModul";
	
	private static final boolean PRINT_LOG = false;

	
	/**
	 * Returns true only when every required field is set. Item id name, product PLU and product
	 * name must be non-null and not blank after trimming, and the date must be non-null. Product
	 * id, category id, count and user id must all be greater than zero. The first failing check
	 * returns false, so a count of 0 rejects an item that is otherwise complete.
	 */
	public static boolean checkCompositeOrderItem( CompositeOrderItem item )
	{
		if ( item == null )
			return false;
		
		if ( ( item.getItemIdName() == null ) ||
			 ( item.getItemIdName().trim().equals( "" ) ) )
		{
			return false;
		}
		
		if ( item.getDate() == null )
		{
			return false;
		}
		
		if ( item.getProductId() <= 0 )
		{
			return false;
		}
		
		if ( item.getProductCategorieId() <= 0 )
		{
			return false;
		}

		if ( item.getProductCount() <= 0 )
		{
			return false;
		}
		
		if ( ( item.getProductPLU() == null ) ||
			 ( item.getProductPLU().trim().equals( "" ) ) )
		{
			return false;
		}
		
		if ( ( item.getProductName() == null ) ||
			 ( item.getProductName().trim().equals( "" ) ) )
		{
			return false;
		}
		
		if ( item.getUserId() <= 0 )
		{
			return false;
		}
		
		return true;
	}

	
		
	/**
	 * Deletes one element at a time, so each element opens and closes its own adapter and the
	 * per-item counts are discarded. A null element is passed on and yields 0 from
	 * deleteCompositeOrderItem.
	 */
	public static void deleteCompositeOrderItems( Vector<CompositeOrderItem> orderItems )
	{
		if ( orderItems == null )
			return;
		
		for ( int i = 0; i < orderItems.size(); i++ )
		{
			deleteCompositeOrderItem( orderItems.get( i ) );
		}
	}
	
	
	public static long deleteCompositeOrderItem( CompositeOrderItem orderItem )
	{
		long deleted = 0;

		if ( orderItem == null )
			return 0;

		// DB's oeffnen und CompositeOrderItem loeschen
		CompositeOrderItemsDBAdapter db = new CompositeOrderItemsDBAdapter();
		
		// A null from open() means the database could not be opened, so the delete is skipped and
		// 0 is returned.
		if ( db.open() != null )
		{
			deleted = db.deleteCompositeOrderItem( orderItem );
			
			db.close();
		}
		
		return deleted;
	}
	
	
	public static long deleteAllCompositeOrderItems()
	{
		long deleted = 0;

		// DB's oeffnen und alle CompositeOrderItems loeschen
		CompositeOrderItemsDBAdapter db = new CompositeOrderItemsDBAdapter();
		
		if ( db.open() != null )
		{
			deleted = db.deleteAllCompositeOrderItems();
			
			db.close();
		}
		
		return deleted;
	}


	/**
	 * Removes only the rows the adapter matches to the given session id and returns its count, or
	 * 0 when open() fails.
	 */
	public static long deleteAllCompositeOrderItemsBySessionID( int sessionID )
	{
		long deleted = 0;

		// DB's oeffnen und alle CompositeOrderItems loeschen
		CompositeOrderItemsDBAdapter db = new CompositeOrderItemsDBAdapter();
		
		if ( db.open() != null )
		{
			deleted = db.deleteAllCompositeOrderItemsBySessionID( sessionID );
			
			db.close();
		}
		
		return deleted;
	}


	
	public static long insertCompositeOrderItem( CompositeOrderItem orderItem )
	{
		long inserted = 0;
		
		if ( orderItem == null )
			return 0;

		// DB's oeffnen und CompositeOrderItem anlegen
		CompositeOrderItemsDBAdapter db = new CompositeOrderItemsDBAdapter();
		
		if ( db.open() != null )
		{
			inserted = db.insertCompositeOrderItem( orderItem );
			
			db.close();
		}
		
		return inserted;
	}

	
	public static long updateCompositeOrderItem( CompositeOrderItem orderItem )
	{
		long updated = 0;

		if ( orderItem == null )
			return 0;
		
		// DB's oeffnen und CompositeOrderItem updaten
		CompositeOrderItemsDBAdapter db = new CompositeOrderItemsDBAdapter();
		
		if ( db.open() != null )
		{
			// The finally block closes the adapter even when the update throws, so the exception
			// still reaches the caller (as setCompositeOrderItemStornoFlagInDB expects) without
			// leaving the database open.
			try
			{
				updated = db.updateCompositeOrderItem( orderItem );
			}
			finally
			{
				db.close();
			}
		}
		
		return updated;
	}


	// Methode ueberprueft, ob Eintrag in DB vorhanden: 
	// wenn ja, wird Update gemacht, 
	// wenn nein, wird neuer Eintrag erzeugt
	public static long saveCompositeOrderItem( CompositeOrderItem orderItem )
	{
		long saved = 0;

		// DB's oeffnen und CompositeOrderItem speichern
		CompositeOrderItemsDBAdapter db = new CompositeOrderItemsDBAdapter();
		
		// Whether the item exists is decided by looking up its item id name, so an item whose id
		// name is found is updated rather than inserted again. The result is the update or insert
		// count, or 0 if open() fails.
		if ( db.open() != null )
		{
			// wenn Eintrag in DB vorhanden
			if ( db.getCompositeOrderItemsByOrderItemIDName( orderItem.getItemIdName() ) != null )
			{
				// dann führen wir Update durch
				saved = db.updateCompositeOrderItem( orderItem );
			}
			// ansonsten kreiem neuen Eintrag
			else
			{
				saved = db.insertCompositeOrderItem( orderItem );
			}
			
			db.close();
		}
		
		return saved;
	}

	
	public static Vector<CompositeOrderItem> getAllCompositeOrderItems()
	{
		// Stays null when open() fails, so callers must handle a null result.
		Vector<CompositeOrderItem> orderItems = null;
		
		// DB's oeffnen und alle CompositeOrderItems auslesen
		CompositeOrderItemsDBAdapter db = new CompositeOrderItemsDBAdapter();
		
		if ( db.open() != null )
		{
			orderItems = db.getAllCompositeOrderItems();
			
			db.close();
		}
		
		return orderItems;
	}
	
	
	public static CompositeOrderItem getCompositeOrderItemsByOrderItemIDName( String orderItemIDName )
	{
		CompositeOrderItem compositeOrderItem = null;
		
		// DB's oeffnen und CompositeOrderItem nach IDName auslesen 
		CompositeOrderItemsDBAdapter db = new CompositeOrderItemsDBAdapter();
		
		if ( db.open() != null )
		{
			compositeOrderItem = db.getCompositeOrderItemsByOrderItemIDName( orderItemIDName );
			
			db.close();
		}
		
		return compositeOrderItem;
	}	

	
	/**
	 * For each non-null element, sets the in-memory flag and then writes it to the database; null
	 * elements are skipped and the per-item success values are ignored.
	 */
	public static void setCompositeOrderItemsStornoFlags( Vector<CompositeOrderItem> orderItems, boolean storno )
	{
		if ( orderItems == null )
			return;
		
		for ( int i = 0; i < orderItems.size(); i++ )
		{
			CompositeOrderItem orderItem = orderItems.get( i );

			if ( orderItem == null )
				continue;
			
			orderItem.setStorno( storno );
			
			setCompositeOrderItemStornoFlagInDB( orderItem, storno );
		}
	}
	

	public static boolean setCompositeOrderItemStornoFlagInDB( CompositeOrderItem orderItem, boolean storno )
	{
		if ( orderItem == null )
			return false;

		// The result is false only when updateCompositeOrderItem throws. An update that reports 0
		// rows, or a database that cannot be opened, still yields true.
		boolean returnValue = true;
		
		orderItem.setStorno( storno );
				
		// CompositeOrderItem updaten
		try
		{
			updateCompositeOrderItem( orderItem );
		}
		catch ( Exception e )
		{
			returnValue = false;
		}

		return returnValue;
	}
	
	
	/**
	 * Joins each non-null item's toCSV() output with nothing in between, so any separator must
	 * come from toCSV itself. A null or empty Vector gives an empty string.
	 */
	public static String makeCSVStringFromCompositeOrderItems( Vector<CompositeOrderItem> orderItems )
	{
		String returnString = "";
	
		if ( orderItems == null )
			return "";
		
		for ( int i = 0; i < orderItems.size(); i++ )
		{
			CompositeOrderItem orderItem = orderItems.get( i );
			
			if ( orderItem != null )
			{
				returnString = returnString + orderItem.toCSV();
			}
		}

		return returnString;
	}
	
	
	public static String toStringFromCompositeOrderItems( Vector<CompositeOrderItem> orderItems )
	{
		String returnString = "";
	
		if ( orderItems == null )
			return "";
		
		for ( int i = 0; i < orderItems.size(); i++ )
		{
			CompositeOrderItem orderItem = orderItems.get( i );
			
			if ( orderItem != null )
			{
				// Constants.LINE_END goes before each item, so a non-empty result starts with it:
				// items a and b give LINE_END + a + LINE_END + b.
				returnString = returnString + Constants.LINE_END + orderItem.toString();
			}
		}

		return returnString;
	}
}
