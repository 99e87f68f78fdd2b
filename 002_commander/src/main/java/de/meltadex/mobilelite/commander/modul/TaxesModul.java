/*
 * Wraps TaxesDBAdapter for reading, counting, saving and deleting taxes. It also keeps the
 * in-house default tax as two settings entries, its id and its value. Each database call opens its
 * own adapter and closes it, and returns 0, null or false when open() fails. The other methods
 * work on vectors already read: lookup by value, arrays for dialog choices whose indices line up
 * with the vector, and CSV export.
 */
package de.meltadex.mobilelite.commander.modul;

import de.meltadex.mobilelite.commander.bean.SettingsParameter;
import de.meltadex.mobilelite.commander.bean.Tax;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dbadapter.TaxesDBAdapter;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/*
 * This class is modul of taxes.
 * Kommunication with DB is implemented here 
 * for get information about the taxes. 	 
 */
public class TaxesModul {
    private final static String LOG_TAG = "TaxesModul";
    private final static boolean PRINT_LOG = false;
	
	/**
	 * Returns 0 when the adapter cannot be opened.
	 */
	public static int getTaxesCount() {
		int count = 0;
		TaxesDBAdapter taxesdb = new TaxesDBAdapter();
		if(taxesdb.open()!=null){
			count = taxesdb.getRowCount();
			taxesdb.close();
		} 
		return count;
	}	
	
	public static Vector<Tax> getAllTaxes() {
		Vector<Tax> taxes = null;
		TaxesDBAdapter taxesdb = new TaxesDBAdapter();
		if(taxesdb.open()!=null){
			taxes = taxesdb.getAllTaxes();
			taxesdb.close();
		} 
		
		if(taxes==null){
			return null;
		} else {
			return taxes;
		}
	}

	public static Tax getTaxById(int taxId) {
		Tax tax = null;
		TaxesDBAdapter taxesdb = new TaxesDBAdapter();
		if(taxesdb.open()!=null){
			tax = taxesdb.getTaxByID(taxId);
			taxesdb.close();
		} 
		return tax;
	}	
	
	public static Tax getTaxByName(String taxName) {
		Tax tax = null;
		TaxesDBAdapter taxesdb = new TaxesDBAdapter();
		if(taxesdb.open()!=null){
			tax = taxesdb.getTaxByName(taxName);
			taxesdb.close();
		} 
		return tax;
	}
	
	/**
	 * Searches all stored taxes in order with exact float equality and returns the first match; a
	 * value that differs only by rounding, such as 19.000001 against 19.0, finds nothing.
	 */
	public static Tax getTaxByValue(float taxValue) {
		Tax tax = null;
		Vector<Tax> taxes = getAllTaxes();
		if(taxes==null){
			return null;
		}
		for(int i=0;i<taxes.size();i++){
			tax = taxes.get(i);
			if(tax == null){
				continue;
			}
			if(tax.getTax()==taxValue){
				return tax;
			}
		}
		return null; 
	}

	// if parameter for a inHouseTax are saved in configuration:
	public static boolean isDefaultTaxInConfigSetted() {
		// Both entries must be present: Integer.MIN_VALUE for the id or Float.MIN_VALUE for the
		// value is read as not set, and either one alone makes the answer false.
		int inHouseTaxIdConfig = SettingsParameterModul.getSettingsParameterIntValueByName(Constants.CONFIG_PRODUCT_TAX_ID_DEFAULT_VALUE_SETTINGS_NAME);
		float inHouseTaxValueConfig = SettingsParameterModul.getSettingsParameterFloatValueByName(Constants.CONFIG_PRODUCT_TAX_DEFAULT_VALUE_SETTINGS_NAME);
		if(inHouseTaxIdConfig == Integer.MIN_VALUE || inHouseTaxValueConfig == Float.MIN_VALUE){
			return false;
		} else {
			return true;
		}
	}
	
	public static void setConfigDefaultTax() {
		// The values are stored as strings by appending an empty string to the constants.
		SettingsParameter param1 = new SettingsParameter(Constants.CONFIG_PRODUCT_TAX_ID_DEFAULT_VALUE_SETTINGS_NAME,Constants.DEFAULT_IN_HOUSE_TAX_ID+"");
		SettingsParameter param2 = new SettingsParameter(Constants.CONFIG_PRODUCT_TAX_DEFAULT_VALUE_SETTINGS_NAME,Constants.DEFAULT_IN_HOUSE_TAX_VALUE+"");
		SettingsParameterModul.saveSettingsParameter(param1);
		SettingsParameterModul.saveSettingsParameter(param2);
	}
	
	/**
	 * Ignores null; otherwise overwrites both settings with the given tax's id and value, so
	 * isInHouseTax then matches that tax.
	 */
	public static void setInHouseTaxInConfig(Tax inHouseTax) {
		if(inHouseTax==null){
			return;
		}
		SettingsParameter param1 = new SettingsParameter(Constants.CONFIG_PRODUCT_TAX_ID_DEFAULT_VALUE_SETTINGS_NAME,inHouseTax.getId()+"");
		SettingsParameter param2 = new SettingsParameter(Constants.CONFIG_PRODUCT_TAX_DEFAULT_VALUE_SETTINGS_NAME,inHouseTax.getTax()+"");
		SettingsParameterModul.saveSettingsParameter(param1);
		SettingsParameterModul.saveSettingsParameter(param2);
	}	

	public static boolean isInHouseTax(Tax tax){
		if(tax==null){
			return false;
		}
		boolean retValue = false;
		int inHouseTaxIdConfig = SettingsParameterModul.getSettingsParameterIntValueByName(Constants.CONFIG_PRODUCT_TAX_ID_DEFAULT_VALUE_SETTINGS_NAME);
		float inHouseTaxValueConfig = SettingsParameterModul.getSettingsParameterFloatValueByName(Constants.CONFIG_PRODUCT_TAX_DEFAULT_VALUE_SETTINGS_NAME);
		// A tax counts as in-house only when both id and value match the stored settings exactly;
		// the same id with a changed rate gives false.
		if(tax.getId() == inHouseTaxIdConfig && tax.getTax() == inHouseTaxValueConfig){
			retValue = true;
		}
		return retValue;
	}
	
	
	//=====================================================================================================================================
	// CRUD:
	//=====================================================================================================================================	  
	
	  // insert a list of taxes to DB:
	  public static void insertTaxesList(List<Tax> val) {
		  if(val==null){
			  return;
		  }
	      // Inserts each non-null element separately, so each insert opens and closes its own
	      // adapter.
	      Iterator<Tax> iterator = val.iterator();
	      Tax tax;
	      while (iterator.hasNext()) {
	    	  tax = iterator.next();
	    	  if(tax != null){
	    		  insertTax(tax);
	    	  }
	      }
	  }
	  
	// CRUD "C(R)UD" ("CreateReadUpdateDelete") operations //////////////////////////////////////////////
	  public static long insertTax(Tax val ){
	    	// Returns 0 for a null tax or a failed open, otherwise the adapter's insert result.
	    	long rowId = 0;
	    	if(val==null){
	    		return 0;
	    	}
	    	TaxesDBAdapter taxesdb = new TaxesDBAdapter();
			// INSERT TO DB:
			if(taxesdb.open()!=null){
				rowId = taxesdb.insertTax(val);
				taxesdb.close();
			} 
			return rowId;
	   }

	  public static long updateTax(Tax val ){
	    	long rowId = 0;
	    	if(val==null){
	    		return 0;
	    	}
	    	TaxesDBAdapter taxesdb = new TaxesDBAdapter();
			// UPDATE TO DB:
			if(taxesdb.open()!=null){
				rowId = taxesdb.updateTax(val);
				taxesdb.close();
			} 
			return rowId;
	    }
	
	  /**
	   * Chooses insert or update by looking the id up in the database; insertTax and updateTax
	   * each open their own adapter while this one is still open. Returns true when the chosen
	   * call returned a value above 0.
	   */
	  public static boolean saveTax(Tax val ){
	    	long rowId = 0;
	    	TaxesDBAdapter taxesdb = new TaxesDBAdapter();

			if(taxesdb.open()!=null){
				Tax dbObject = taxesdb.getTaxByID(val.getId());
				if(dbObject==null){
					rowId = insertTax(val);
				} else {
					rowId = updateTax(val);
				}
				taxesdb.close();
			} 
			return (rowId > 0);
	    }
	  
	  /**
	   * Returns true even if the adapter could not be opened.
	   */
	  public static boolean deleteAllTaxes() {
	    	TaxesDBAdapter taxesdb = new TaxesDBAdapter();
			if(taxesdb.open()!=null){
				taxesdb.deleteAllTaxes();
				taxesdb.close();
			}				
	    	return true;
	  }	  
	//////////////////////////////////////////////////////////////////////////////////////////////////  	  
	// Variabls set for the dialogs options: /////////////////////////////////////////////////////////  
	public static  String[] getTaxNamesArrayFromTaxes(Vector<Tax> taxes){
		if(taxes==null){
			return new String[0];
		}
		// Null elements leave null slots; a tax of 19.0 becomes the label " 19.0", with a leading
		// space.
		String[] retArray = new String[taxes.size()];
		Tax tax;
		for(int i=0;i<taxes.size();i++){
			tax = taxes.get(i);
			if(tax != null){
				retArray[i] = " "+tax.getTax();
			}
		}
		return retArray;
	}
	/**
	 * Uses the same indices as the names array; null elements leave 0.0 in their slot.
	 */
	public static  float[] getTaxValuesArrayFromTaxes(Vector<Tax> taxes){
		if(taxes==null){
			return new float[0];
		}
		float[] retArray = new float[taxes.size()];
		Tax tax;
		for(int i=0;i<taxes.size();i++){
			tax = taxes.get(i);
			if(tax != null){
				retArray[i] = tax.getTax();
			}
		}
		return retArray;
	}
	///////////////////////////////////////////////////////////////////////////////////////////////
	//
	//  Methods for CSV:
	//
	///////////////////////////////////////////////////////////////////////////////////////////////
	public static String getCSVFromTaxesVector(Vector<Tax> taxes){
		// Writes one toCSV line per non-null tax, each ended with Constants.LINE_END; null input
		// gives an empty string.
		if(taxes==null){
			return "";
		}
		String retCSVBuffer = "";
		Tax tax;
		for(int i=0;i<taxes.size();i++){
			tax = taxes.get(i);
			if(tax == null){
				continue;
			}
			retCSVBuffer += tax.toCSV() + Constants.LINE_END;
		}
		return retCSVBuffer;
	}	
}
