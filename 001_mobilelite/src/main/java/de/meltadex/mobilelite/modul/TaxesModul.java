/*
 * Reads and creates tax rates through the taxes database adapter, opening and closing a new
 * adapter per call. It also turns tax lists into parallel arrays of display labels and values, and
 * getNextTaxFloatArrayValue cycles through those values. getNullTax makes sure a zero-rate tax
 * exists, creating it on first use.
 */
package de.meltadex.mobilelite.modul;

import de.meltadex.mobilelite.bean.Tax;
import de.meltadex.mobilelite.dbadapter.TaxesDBAdapter;

import java.util.Vector;

public class TaxesModul {

	private final static String LOG_TAG = "TaxesModul"; 
	private final static boolean PRINT_LOG = false;

	public static int getTaxesItemsCount(){
		int count = 0;
		TaxesDBAdapter dbAdapter = new TaxesDBAdapter();
		if (dbAdapter.open() != null){
			count = dbAdapter.getRowCount();
			dbAdapter.close();
		}
		return count;
	}
	
	public static Vector<Tax> getAllTaxes(){	

		TaxesDBAdapter dbAdapter = new TaxesDBAdapter();	
		Vector<Tax> allTaxesVector = null;
		if (dbAdapter.open() != null){
			allTaxesVector = dbAdapter.getAllTaxes();
			dbAdapter.close();
		}
		if (allTaxesVector == null){
			return null;
		}
		return allTaxesVector;
	}
	
	public static Tax getTaxByValue( float value ){	
		
		Tax tax = null;
		TaxesDBAdapter dbAdapter = new TaxesDBAdapter();
		if (dbAdapter.open() != null){
			tax = dbAdapter.getTaxByValue( value );
			dbAdapter.close();
		}
		return tax;
	}
	
	/**
	 * Lazily creates the zero-rate tax named C on first use; later calls find it by lookup. The
	 * built object is not returned: the row is re-read after insertTax, so the result can still be
	 * null if the insert or the second lookup fails.
	 */
	public static Tax getNullTax(){
		float nullValue = 0;
		Tax tax = TaxesModul.getTaxByValue(nullValue);
		if ( tax != null ){
			return tax;
		}
		// sonst ist der Tax "null" noch nicht vorhanden - 
		// Lazy-Initializing!
		tax = new Tax();
		tax.setName("C");
		tax.setDescription("intern");
		tax.setTax(nullValue);
		insertTax(tax);
		tax = TaxesModul.getTaxByValue(nullValue); 
		return tax;
	}
	
	public static long insertTax( Tax tax ){	
		
		if ( tax == null ){
			return 0;
		}
		long insertResult = 0;
		TaxesDBAdapter dbAdapter = new TaxesDBAdapter();
		if (dbAdapter.open() != null){
			insertResult = dbAdapter.insertTax(tax);
			dbAdapter.close();
		}
		return insertResult;
	}

	// Presentation-Methode:

	public static String[] getTaxNamesArrayFromTaxes( Vector<Tax> allTaxesParam )
	{

	   if ( allTaxesParam == null ){
		   return new String[0];
	   }
	   // The arrays keep the input's indexes, so label i and value i from
	   // getTaxValuesArrayFromTaxes belong to the same tax. A null entry leaves null at its index,
	   // and a rate of 19.0 becomes the label " 19.0".
	   String[] nullTaxesArray = new String[allTaxesParam.size()];
	   for (int index=0; index<allTaxesParam.size(); index++){
		   Tax actTax = allTaxesParam.get(index);
		   if ( actTax != null ){
			   String taxDisplayString = " " + actTax.getTax();
			   nullTaxesArray[index] = taxDisplayString;
		   }
	   }
	   return nullTaxesArray;
	}

	// Presentation-Methode:

	public static float[] getTaxValuesArrayFromTaxes( Vector<Tax> allTaxesParam )
	{
	  if ( allTaxesParam == null ){
		   return new float[0];
	   }
	   float[] taxValuesFloatArray = new float[allTaxesParam.size()];
	   for (int index=0; index<allTaxesParam.size(); index++){
		   Tax actTax = allTaxesParam.get(index);
		   if ( actTax != null ){
			   // A null entry leaves 0.0 at its index.
			   taxValuesFloatArray[index] = actTax.getTax(); 
		   }
	   }
	   return taxValuesFloatArray;
	}

	// Liefert den auf actValue folgenden Wert, am Ende oder wenn nicht gefunden den ersten
	public static float getNextTaxFloatArrayValue( float[] floatArray, float actValue ){
		int actIndex = -1;
		// Matching uses exact float equality. With {0.0, 7.0, 19.0}, 7.0 gives 19.0 and 19.0 wraps
		// to 0.0. 5.0 is not found (index -1), so it also gives 0.0.
		for (int i=0; i < floatArray.length; i++){
			if ( floatArray[i] == actValue ){
				actIndex = i;
				break;
			}
		}

		// An empty array returns actValue unchanged instead of indexing into it.
		if ( floatArray.length == 0 ){
			return actValue;
		}
		int resultIndex = actIndex + 1;
		if ( resultIndex >= floatArray.length ){
			resultIndex = 0;
		}
		return floatArray[resultIndex];
	}

	public static boolean isDefaultTaxInConfigSetted(){

		int defaultTaxIdInteger = SettingsParameterModul.getSettingsParameterIntValueByName("PRODUCT_TAX_ID_DEFAULT_VALUE");
		float defaultTaxFloat = SettingsParameterModul.getSettingsParameterFloatValueByName("PRODUCT_TAX_DEFAULT_VALUE");
		// Both settings must differ from Integer.MIN_VALUE and Float.MIN_VALUE respectively; those
		// exact values are read as not set.
		boolean result = ( (defaultTaxIdInteger != Integer.MIN_VALUE) &&
		                   (defaultTaxFloat != Float.MIN_VALUE) ) ;
		return result;
	}


}
