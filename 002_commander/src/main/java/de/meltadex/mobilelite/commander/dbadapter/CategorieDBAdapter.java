/*
 * Reads and writes categorie rows of tbl_categories through the mDb handle inherited from
 * CategoriesProductsDBAdapter. Queries turn each cursor row into a Categorie via
 * getCategorieFromResult, and inserts and updates build their columns via
 * getContentValuesFromCategorie, so those two methods define the column mapping in both
 * directions. The write methods return 0 instead of throwing when anything fails.
 */
package de.meltadex.mobilelite.commander.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelite.commander.bean.Categorie;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.helper.CategoriesProductsDBAdapter;
import de.meltadex.mobilelite.commander.util.DevicesUtil;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.Vector;

public class CategorieDBAdapter extends CategoriesProductsDBAdapter {    

	private static final String LOG_TAG = "CategorieDBAdapter";
	private static final boolean PRINT_LOG = false;
	
	private String DB_TABLE_NAME = "tbl_categories";
 
    public CategorieDBAdapter() {		
    	super();
	}     

    public CategorieDBAdapter(Context context) {
		super(context);
	}    

	public int getRowCount() {		
		// Keeps Constants.NO_FIND_INDEX when the cursor is null, has no row, or the query throws,
		// so a failed count differs from an empty table's 0.
		int lReturnCount = Constants.NO_FIND_INDEX;		
		try{
			String lQueryString = "SELECT COUNT(*) FROM " + DB_TABLE_NAME;
	    	Cursor lCursor =  mDb.rawQuery(lQueryString , null);
			if(lCursor!=null){
				if ((lCursor.moveToFirst())){
					lReturnCount = lCursor.getInt(0);
					lCursor.close();
				}
				if (lCursor!=null){
					lCursor.close();
				}
			}
		} 
		catch(Exception e){
		}  	
		return lReturnCount;
	}
	
    /**
     * The id is bound as a string parameter, and null is returned when no row matches; exceptions
     * from rawQuery are not caught here.
     */
    public Categorie getCategorieById(int aCategorieID) {
		String lQueryString = "SELECT * FROM " + DB_TABLE_NAME + " where ID=?";
		Cursor lCursor =  mDb.rawQuery( lQueryString, new String[] { aCategorieID+""});
		Categorie lCategorie = null;
		if(lCursor!=null){
			if ((lCursor.moveToFirst())){
				lCategorie = getCategorieFromResult(lCursor);
				lCursor.close();
			}
		}
		if (lCursor!=null){
			lCursor.close();
		}
		return lCategorie;
	}

    public Vector<Categorie> getAllCategories() {
		// Orders by SortID, then by ID to break ties: rows (SortID 2, ID 1), (1, 7), (1, 5) come
		// back as IDs 5, 7, 1.
		String lQueryString = "SELECT * FROM " + DB_TABLE_NAME + " order by SortID asc, ID asc";
		Cursor lCursor =  mDb.rawQuery( lQueryString, null );
		Vector<Categorie> lCategories = new Vector<Categorie>();
		if(lCursor!=null){
			while(lCursor.moveToNext()){
				Categorie lCategorie = getCategorieFromResult(lCursor);		
				if (lCategorie!=null){
					lCategories.add(lCategorie);
				}
			}
			lCursor.close();
		}
		if (lCursor!=null){
			lCursor.close();
		}
		return lCategories;
	}
	
	/**
	 * Returns the result of mDb.insert, or 0 if building the values or the insert throws.
	 */
	public long insertCategorie(Categorie aCategorie) {
		try{			
			ContentValues lIV = getContentValuesFromCategorie(aCategorie);
			long lResult =  mDb.insert( DB_TABLE_NAME + "", null, lIV);
			return lResult;
		}catch(Exception e){			
		}		
		return 0;
	}

	/**
	 * Deletes by categorie id only and returns the number of rows removed, or 0 on any exception,
	 * a null argument included.
	 */
	public long deleteCategorie(Categorie aCategorie) {
		try{			
			String lColumnName = "ID";
			long lRows = mDb.delete(DB_TABLE_NAME + "", lColumnName + "=?", new String[] {""+aCategorie.getCategorieId()});
			return lRows;
		}catch(Exception e){			
		}		
		return 0;
	}	
	
	public long deleteAllCategories() {
		try{			
			long lRows = mDb.delete(DB_TABLE_NAME, null, null);
			return lRows;
		}catch(Exception e){			
		}		
		return 0;
	}	
	
	/**
	 * Matches the row by getCategorieId; because the values carry ID only for ids above 0, the ID
	 * column itself is rewritten only in that case.
	 */
	public long updateCategorie(Categorie aCategorie) {
		try{					
			ContentValues lIV = getContentValuesFromCategorie(aCategorie);
			String lColumnName = "ID";
			long lRows = mDb.update(DB_TABLE_NAME + "", lIV, lColumnName + "=?", new String[] {""+aCategorie.getCategorieId()});
			return lRows;
		}catch(Exception e){			
		}
		return 0;
	}

	private Categorie getCategorieFromResult(Cursor aCursor) {
		Categorie lCategorie = new Categorie();
		
		lCategorie.setCategorieId(getIntValueByName(aCursor, "ID"));
		lCategorie.setCategorieName(getStringValueByName(aCursor, "Catname"));
		lCategorie.setCategorieColor(getStringValueByName(aCursor, "Catcolor"));
		lCategorie.setCategorieSortIndex(getIntValueByName(aCursor, "SortID"));
		// DeviceID, which is written on every save, is not read back into the Categorie.
		lCategorie.setNotPrintSaldo(getBooleanValueByName(aCursor, "NotPrintSaldo"));		

		return lCategorie;
	}	

	private ContentValues getContentValuesFromCategorie(Categorie aCategorie){	
		UmlautsDecryptedEnctEncryptedContentValues lIV = new UmlautsDecryptedEnctEncryptedContentValues();
    	// A categorie with id 0 or less is written without an ID column.
    	if (aCategorie.getCategorieId()>0){
    		lIV.put("ID", aCategorie.getCategorieId());    
    	}
		// The name is converted with StringsUtil.setSpicialChars before it is stored.
		lIV.put("Catname", StringsUtil.setSpicialChars(aCategorie.getCategorieName()));
    	lIV.put("Catcolor", aCategorie.getCategorieColor());
		lIV.put("SortID", aCategorie.getCategorieSortIndex());
    	// DeviceID is taken from DevicesUtil.getDeviceID() at write time, so an update restamps
    	// the row with the current device.
    	lIV.put("DeviceID", DevicesUtil.getDeviceID());
		lIV.put("NotPrintSaldo", aCategorie.isNotPrintSaldo());
    	return lIV.getContentValues();
    }	    
	
}
