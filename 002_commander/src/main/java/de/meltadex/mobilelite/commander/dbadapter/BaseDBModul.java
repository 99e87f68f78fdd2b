/*
 * Static helpers that read one value from the current row of a database cursor by column name, for
 * both android.database.Cursor and net.sqlcipher.Cursor, plus a MAX(ID) lookup. Each typed getter
 * finds the column index with StringsUtil.getIndexOfString over the cursor's column names and
 * reads the value at that index. If anything throws, it returns a fixed default instead: 0, an
 * empty string or false. The cursor must already be positioned on a row. Floats and doubles then
 * pass through ParserUtils rounding with argument 2, strings through
 * StringsUtil.replaceSpicialChars and trim, and booleans come from text or from an int.
 */
package de.meltadex.mobilelite.commander.dbadapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.meltadex.mobilelite.commander.bean.SettingsParameter;
import de.meltadex.mobilelite.commander.util.ParserUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

public class BaseDBModul {

	private static final String LOG_TAG = "BaseDBModul";
	private static final boolean PRINT_LOG = false;

   
    /**
     * aQueryString is appended directly after FROM, so it may carry a table name plus further
     * clauses; the result is 0 when the cursor is null, has no row, or the query throws.
     */
    public static int getMaxID(SQLiteDatabase aDb, String aQueryString){
    	int lMaxID = 0;
    	try{
    		Cursor lCursor = aDb.rawQuery( "SELECT MAX(ID) FROM " + aQueryString, null);
    		if (lCursor!=null){
	    		if ((lCursor.moveToFirst())){
	    			lMaxID = lCursor.getInt(0);
	    			lCursor.close();
	    		}
	    		if (lCursor!=null)
	    			lCursor.close();
    		}
    	}
    	catch(Exception e){}  
    	return lMaxID;  
    }
    
    /**
     * Reads the int at the column named aColumnName; any exception from the index lookup or the
     * read leaves the default 0.
     */
    public static int getIntValueByName(Cursor aCursor, String aColumnName) {
    	int lResult = 0; 
    	try {
    		lResult = aCursor.getInt(StringsUtil.getIndexOfString(aCursor.getColumnNames(), aColumnName));		    				
		} catch (Exception e) {
		}			
		return lResult;
	}       

    public static float getFloatValueByName(Cursor aCursor, String aColumnName) {
    	float lResult = 0; 
    	try {
    		lResult = aCursor.getFloat(StringsUtil.getIndexOfString(aCursor.getColumnNames(), aColumnName));		   
    		// If roundFloat throws, the unrounded value already held in lResult is returned rather
    		// than 0.
    		lResult = ParserUtils.roundFloat(lResult, 2);
		} catch (Exception e) {
		}			
		return lResult;
	}       

    public static double getDoubleValueByName(Cursor aCursor, String aColumnName) {
    	double lResult = 0; 
    	try {
    		lResult = aCursor.getDouble(StringsUtil.getIndexOfString(aCursor.getColumnNames(), aColumnName));		   
    		lResult = ParserUtils.roundDouble(lResult, 2);
		} catch (Exception e) {
		}			
		return lResult;
	}       
    
    /**
     * Returns the empty string on any exception, and null if replaceSpicialChars yields null,
     * since the trim below is skipped then.
     */
    public static String getStringValueByName(Cursor aCursor, String aColumnName){
	   	String lResultString = ""; 
	   	try{
	   		int lIndex = StringsUtil.getIndexOfString(aCursor.getColumnNames(), aColumnName);
	   		
	   		// getBytes() and new String() both use the platform default charset; if getString
	   		// yields null, getBytes throws and the empty string is returned.
	   		lResultString = new String( aCursor.getString(lIndex).getBytes() );
	   		lResultString = StringsUtil.replaceSpicialChars(lResultString);
	    		
			if (lResultString!=null)
				lResultString = lResultString.trim();
		} catch (Exception e) {
		}			
		return lResultString;
	}
    
    /**
     * The primitive is boxed on return, so the result is never null; any failure gives 0.
     */
    public static Long getLongValueByName(Cursor aCursor, String aColumnName) {
    	long lResult = 0; 
    	try {
    		lResult = aCursor.getLong(StringsUtil.getIndexOfString(aCursor.getColumnNames(), aColumnName));		   
		} catch (Exception e) {
		}			
		return lResult;
	}       
    
    public static boolean getBooleanValueByName(Cursor aCursor, String aColumnName) {
    	boolean lResult = false;
    	String lResultString = "";  
    	try {
    		lResultString = aCursor.getString(StringsUtil.getIndexOfString(aCursor.getColumnNames(), aColumnName));
    		// Only the texts "1" and "true" count as true after trimming and lower-casing: " TRUE
    		// " gives true, while "2", "yes" or a null value give false.
    		if (lResultString!=null && lResultString.trim().toLowerCase().equals("1"))
    			lResult = true;
    		if (lResultString!=null && lResultString.trim().toLowerCase().equals("true"))
    			lResult = true;
		} catch (Exception e) {
			lResult = false;
		}			
		return lResult;
	}       	
    
    /**
     * Builds on getIntValueByName, whose failures already give 0 and so read as false; any value
     * above 0 is true, e.g. 3 gives true and -1 gives false.
     */
    public static boolean getBooleanFromIntValueByName(Cursor aCursor, String aColumnName) {
    	boolean lResult = false; 
    	int lIntResult = 0; 
    	try {
    		lIntResult = getIntValueByName(aCursor, aColumnName);		
    		if (lIntResult>0){
    			lResult = true;
    		}else{
    			lResult = false;
    		}	    				
		} catch (Exception e) {
    		lResult = false;
		}			
		return lResult;
	}       

    /**
     * Reads the column as text through getStringValueByName, wraps it with the column name in a
     * SettingsParameter and lets that object split it with aByteMapTokenizer; this method catches
     * nothing itself.
     */
    public static byte[] getByteArrayValueByName(Cursor aCursor, String aColumnName, String aByteMapTokenizer) {
    	byte[] lResult = {};
    	
    	String lSettingsParameter = getStringValueByName(aCursor, aColumnName);		
    	SettingsParameter lSettingsParameterObj = new SettingsParameter(aColumnName, lSettingsParameter);
    	lResult = lSettingsParameterObj.getSettingsByteArrayValues(aByteMapTokenizer);    	
		return lResult;
	}       
    
// next params with sqlcipher!    
    
    public static int getIntValueByName(net.sqlcipher.Cursor aCursor, String aColumnName) {
    	// The methods from here on repeat the android.database.Cursor getters for
    	// net.sqlcipher.Cursor with the same defaults, rounding and boolean rules, so a change to
    	// one set needs mirroring in the other.
    	int lResult = 0; 
    	try {
    		lResult = aCursor.getInt(StringsUtil.getIndexOfString(aCursor.getColumnNames(), aColumnName));		    				
		} catch (Exception e) {
		}			
		return lResult;
	} 

    public static float getFloatValueByName(net.sqlcipher.Cursor aCursor, String aColumnName) {
    	float lResult = 0; 
    	try {
    		lResult = aCursor.getFloat(StringsUtil.getIndexOfString(aCursor.getColumnNames(), aColumnName));		   
    		lResult = ParserUtils.roundFloat(lResult, 2);
		} catch (Exception e) {
		}			
		return lResult;
	}       

    public static double getDoubleValueByName(net.sqlcipher.Cursor aCursor, String aColumnName) {
    	double lResult = 0; 
    	try {
    		lResult = aCursor.getDouble(StringsUtil.getIndexOfString(aCursor.getColumnNames(), aColumnName));		   
    		lResult = ParserUtils.roundDouble(lResult, 2);
		} catch (Exception e) {
		}			
		return lResult;
	}       
    
    public static String getStringValueByName(net.sqlcipher.Cursor aCursor, String aColumnName){
	   	String lResultString = ""; 
	   	try{
	   		int lIndex = StringsUtil.getIndexOfString(aCursor.getColumnNames(), aColumnName);
	   		
	   		lResultString = new String( aCursor.getString(lIndex).getBytes() );
	   		lResultString = StringsUtil.replaceSpicialChars(lResultString);	   	
	    		
			if (lResultString!=null)
				lResultString = lResultString.trim();
		} catch (Exception e) {
		}			
		return lResultString;
	}
    
    public static Long getLongValueByName(net.sqlcipher.Cursor aCursor, String aColumnName) {
    	long lResult = 0; 
    	try {
    		lResult = aCursor.getLong(StringsUtil.getIndexOfString(aCursor.getColumnNames(), aColumnName));		   
		} catch (Exception e) {
		}			
		return lResult;
	}       
    
    public static boolean getBooleanValueByName(net.sqlcipher.Cursor aCursor, String aColumnName) {
    	boolean lResult = false;
    	String lResultString = "";  
    	try {
    		lResultString = aCursor.getString(StringsUtil.getIndexOfString(aCursor.getColumnNames(), aColumnName));
    		if (lResultString!=null && lResultString.trim().toLowerCase().equals("1"))
    			lResult = true;
    		if (lResultString!=null && lResultString.trim().toLowerCase().equals("true"))
    			lResult = true;
		} catch (Exception e) {
			lResult = false;
		}			
		return lResult;
	}       	
    
    public static boolean getBooleanFromIntValueByName(net.sqlcipher.Cursor aCursor, String aColumnName) {
    	boolean lResult = false; 
    	int lIntResult = 0; 
    	try {
    		// The parameter's static type makes Java pick the net.sqlcipher.Cursor overload of
    		// getIntValueByName here.
    		lIntResult = getIntValueByName(aCursor, aColumnName);		
    		if (lIntResult>0){
    			lResult = true;
    		}else{
    			lResult = false;
    		}	    				
		} catch (Exception e) {
    		lResult = false;
		}			
		return lResult;
	}       
}
