/*
 * Static helpers that each open a fresh CustomerNoteDBAdapter, run one lookup, save, delete or
 * count on customer notes, and close it before returning. Nothing is shared between calls, so they
 * can be used in any order. When open() returns null, both the database step and close() are
 * skipped, and the method returns its default: null for the two lookups, false for save and
 * delete, 0 for the count.
 */
package de.meltadex.mobilelite.modul;

import de.meltadex.mobilelite.bean.CustomerNote;
import de.meltadex.mobilelite.dbadapter.CustomerNoteDBAdapter;

import java.util.Vector;

public class CustomerNotesModul {

	private static final String LOG_TAG = "CustomerNotesModul";
	private static final boolean PRINT_LOG = false;

	public static CustomerNote getCustomerNoteByID(int customerNoteID){
        CustomerNoteDBAdapter adapter = new CustomerNoteDBAdapter();
        CustomerNote customerNote = null;
        if (adapter.open() != null) {
            customerNote = adapter.getCustomerNoteById( customerNoteID);
        	adapter.close();
        }
        return customerNote;
	}
        
	public static Vector<CustomerNote> getAllCustomerNotesByCustomerID(int customerID){
        CustomerNoteDBAdapter adapter = new CustomerNoteDBAdapter();
        Vector<CustomerNote> customerNotes = null;
        if (adapter.open() != null) {
        	customerNotes = adapter.getCustomerNotesByCustomerID( customerID);
        	adapter.close();
        }
        // Null here covers both a failed open() and a null from the adapter, so callers cannot
        // tell the two apart.
        if (customerNotes == null) {
                return null;
        } else {
            return customerNotes;
        }

	}
	
	public static boolean saveCustomerNote(CustomerNote checkingCustomerNote){
        CustomerNoteDBAdapter adapter = new CustomerNoteDBAdapter();
        long result = 0;
        if (adapter.open() != null) {
        	
                // The lookup by getId() decides between insert and update: no existing row means
                // insert, an existing row means update. Either way only a result above 0 yields
                // true.
                CustomerNote customerNoteExist = adapter.getCustomerNoteById( checkingCustomerNote.getId());
                if(customerNoteExist==null){
                        result = adapter.insertCustomerNote(checkingCustomerNote);
                }else{
                        result = adapter.updateCustomerNote(checkingCustomerNote);
                }
                adapter.close();
        }
        
        if(result > 0){
        	return true;
        }else{
        	return false;
        }
        
	}

	public static boolean deleteCustomerNote(CustomerNote deletingCustomerNote){
        CustomerNoteDBAdapter adapter = new CustomerNoteDBAdapter();
        long result = 0;
        if (adapter.open() != null) {
        	result = adapter.deleteCustomerNote( deletingCustomerNote);
        	adapter.close();
        }
        
        // Only a positive adapter result maps to 1, so 0 and negative results both give false. For
        // example, 2 becomes 1 and returns true, while -1 stays -1 and returns false.
        int statusResultInt = 0;
        if(result < 0){
                statusResultInt = -1; // ERROR
        }else if(result == 0){
                statusResultInt = 0; // NO_RESULT
        }else if(result > 0){
                statusResultInt = 1; // OK
        }
                
        return statusResultInt == 1;
	}
	
	public static int getCustomerNoteCount(){
        CustomerNoteDBAdapter adapter = new CustomerNoteDBAdapter();
        int result = 0;
        if (adapter.open() != null) {
        	result = adapter.getRowCount();
        	adapter.close();
        }
		return result;
	}
	
}
