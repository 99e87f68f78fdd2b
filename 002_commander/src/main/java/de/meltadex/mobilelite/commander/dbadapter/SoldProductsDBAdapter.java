/*
 * Reads and writes rows of tbl_soldproducts, one row per sold product line, through the mDb handle
 * inherited from SalesDBAdapter. Each read runs a SELECT and passes every cursor row to
 * getSoldProductFromResult, which maps columns onto a SoldProduct. Each write goes the other way
 * through getContentValuesFromSoldProduct. The static variants take a plain android SQLiteDatabase
 * and cursor instead of mDb, so they work without an adapter instance. The row count, max ID and
 * all writes catch exceptions and return a fallback value instead of throwing.
 */
package de.meltadex.mobilelite.commander.dbadapter;

import android.content.ContentValues;
import android.content.Context;

import de.meltadex.mobilelite.commander.bean.SoldProduct;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.helper.SalesDBAdapter;
import de.meltadex.mobilelite.commander.util.DevicesUtil;
import de.meltadex.mobilelite.commander.util.ParserUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.Date;
import java.util.Vector;

import net.sqlcipher.Cursor;

public class SoldProductsDBAdapter extends SalesDBAdapter {

	/**
	 * Table name shared by every query here, including the static methods.
	 */
	private static final String DB_TABLE_NAME = "tbl_soldproducts"; 
	private static final String LOG_TAG = "SoldProductsDBAdapter";
	private static final boolean PRINT_LOG = false;

	public SoldProductsDBAdapter(Context context) {
		super(context);
		
	}
	
	public SoldProductsDBAdapter() {
		super();
	}


	
    /**
     * Returns the value from SELECT COUNT(*), or Constants.NO_FIND_INDEX when the query throws or
     * yields no row; the second null check closes the cursor on any path where one exists.
     */
    public int getRowCount(){    	
		int counter=Constants.NO_FIND_INDEX;
		try {
			String sqlTest="SELECT COUNT(*) FROM "+ DB_TABLE_NAME;
			Cursor cursorTest = mDb.rawQuery(sqlTest, null);
			if (cursorTest != null && cursorTest.moveToFirst()) {
				counter = cursorTest.getInt(0); 
				cursorTest.close();
		    }
			if (cursorTest != null){
				cursorTest.close();
			}
		} catch (Exception e) {
		}
		return counter;
    }
    
	/**
	 * DB Method:<br>
	 * Holt die MAX-id der verkauften Produkte aus der Datenbank.
	 * @return int     
	 */
	public int getMaxID() 
	{
		// Stays 0 when the query throws, and getAllSoldProductsParts then runs no block at all.
		int maxID=0;
		try {
			Cursor cursor = mDb.rawQuery("SELECT MAX(ID) FROM "+DB_TABLE_NAME, null);
			if (cursor != null && cursor.moveToFirst()) {
				int counter = cursor.getInt(0); 
				maxID = counter;	
				cursor.close();
		    }
			if (cursor != null){
				cursor.close();
			}		
		} catch (Exception e) {
		}
		return maxID;
	}   
	
	// reads the sold products in blocks of 500 IDs
	public Vector<SoldProduct> getAllSoldProductsParts(){
		// Walks ID ranges of width limit, each query taking ID > startID and ID <= endID. With
		// maxID 1234 the ranges are (0,500], (500,1000] and (1000,1500], and the loop ends once
		// startID reaches 1500. Gaps in IDs just give smaller blocks, and blocks are read in
		// rising ID order.
		int maxID=getMaxID();
	    int limit = 500;
	    int startID=0;
		Vector<SoldProduct> resultList =new Vector<SoldProduct>();
		while (startID < maxID){
			int endID=startID+limit;
			Cursor cursor = mDb.rawQuery("SELECT * FROM "+DB_TABLE_NAME+" where ID > ? and ID <= ? ", new String[]{""+startID,""+endID});
			if (cursor != null) {
				SoldProduct soldproduct;
				while (cursor.moveToNext()) {
					soldproduct=getSoldProductFromResult(cursor);
					if (soldproduct != null){ 
						resultList.add(soldproduct);
					}
				}
				cursor.close();
				startID=endID;
			}			
		}
		return resultList;
	}
	
	public Vector<SoldProduct> getAllSoldProducts(){
		Cursor cursor=null;
		Vector<SoldProduct> resultList =new Vector<SoldProduct>();
			// Newest rows come first, by descending ID.
			cursor = mDb.rawQuery("SELECT * FROM "+DB_TABLE_NAME+" order by ID desc", new String[]{});
			if (cursor != null) {
				SoldProduct soldproduct;
				while (cursor.moveToNext()) {
					soldproduct=getSoldProductFromResult(cursor);
					if (soldproduct != null){ 
						resultList.add(soldproduct);
					}
				}
				cursor.close();
			}			
		
		return resultList;
	}
	
    /**
     * Static lookup by primary key on a plain android database; the parameter named bonID is
     * matched against the ID column, not BonNumber. Returns the mapped row, or null when no row
     * matches.
     */
    public static SoldProduct getSoldProductByID(android.database.sqlite.SQLiteDatabase db, int bonID){
		
		SoldProduct soldproductResult=null;
		SoldProduct soldproduct;
		
		android.database.Cursor cursor = db.rawQuery("SELECT * FROM "+DB_TABLE_NAME+" where ID=? ", new String[]{""+bonID});
		
		if (cursor == null) {
			return null;	
		}
		if (cursor.moveToNext()) {
			// Resolves to the static overload taking android.database.Cursor, since this cursor is
			// not the sqlcipher type.
			soldproduct=getSoldProductFromResult(cursor);
			if (soldproduct != null) 
			{
				soldproductResult=soldproduct;
			}
		}	
		cursor.close();
		
		return soldproductResult;
	}
    
	public static Vector<SoldProduct> getSoldProductsByBonNumber(android.database.sqlite.SQLiteDatabase db, String bonNumber){
		
		// Unlike the instance overload, this one orders by ID. String concatenation turns a null
		// bonNumber into the text "null", which is then matched literally.
		android.database.Cursor cursor = db.rawQuery("SELECT * FROM "+DB_TABLE_NAME+" where BonNumber=?  order by ID", new String[]{""+bonNumber});
		
		Vector<SoldProduct> allBons=new Vector<SoldProduct>();
		SoldProduct soldproduct;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				soldproduct=getSoldProductFromResult(cursor);
				if (soldproduct != null) {
					allBons.add(soldproduct);
				}
			}
			cursor.close();
		}
		
		return allBons;
	}

	public Vector<SoldProduct> getSoldProductsByPaymentOrderNumber(String paymentOrderNumber){
		
		// Returns every row of the payment order with no ORDER BY, or an empty Vector when none
		// match.
		Cursor cursor = mDb.rawQuery("SELECT * FROM "+DB_TABLE_NAME+" where PaymentOrdersNumber=? ", new String[]{""+paymentOrderNumber});
		
		Vector<SoldProduct> allBons=new Vector<SoldProduct>();
		SoldProduct soldproduct;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				soldproduct=getSoldProductFromResult(cursor);
				if (soldproduct != null) {
					allBons.add(soldproduct);
				}
			}
			cursor.close();
		}
		
		return allBons;
	}
	
	
	
    // bonNumber is repeated for each product, so all products of the bon are returned:
	public Vector<SoldProduct> getSoldProductsByBonNumber(String bonNumber){
		
		// No ORDER BY here, so the row order is whatever SQLite returns.
		Cursor cursor = mDb.rawQuery("SELECT * FROM "+DB_TABLE_NAME+" where BonNumber=? ", new String[]{""+bonNumber});
		
		Vector<SoldProduct> allBons=new Vector<SoldProduct>();
		SoldProduct soldproduct;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				soldproduct=getSoldProductFromResult(cursor);
				if (soldproduct != null) {
					allBons.add(soldproduct);
				}
			}
			cursor.close();
		}
		
		return allBons;
	}
	
	/**
	 * DB Method:<br>
	 * Get all sold products after a date:
	 * @return Vector<SoldProduct>     
	 */
	public Vector<SoldProduct> getAllSoldProductsFromDate(long firstDate) 
	{
		// Date holds epoch milliseconds as written by getContentValuesFromSoldProduct. The
		// comparison is strict, so a row stamped exactly firstDate is left out.
		Cursor cursor = mDb.rawQuery("SELECT * FROM "+DB_TABLE_NAME+" where Date > ? order by ID asc", 
					new String[]{""+firstDate});
		
		Vector<SoldProduct> resultList =new Vector<SoldProduct>();
		if (cursor != null) {
			SoldProduct soldproduct;
			while (cursor.moveToNext()) {
				soldproduct=getSoldProductFromResult(cursor);
				if (soldproduct != null){ 
					resultList.add(soldproduct);
				}
			}
			cursor.close();
		}
		return resultList;
	}
	
	/**
	 * DB Method:<br>
	 * Liest alle Soldproducts anhand Ihres Datums aus der Datenbank.
	 * @return Vector<SoldProduct>     
	 */
	public Vector<SoldProduct> getAllSoldProductsFromDates(long firstDate, long lastDate) 
	{
		// Both bounds are exclusive: with firstDate 1000 and lastDate 2000, rows at 1000 or 2000
		// are skipped and a row at 1500 is kept.
		Cursor cursor = mDb.rawQuery("SELECT * FROM "+DB_TABLE_NAME+" where Date > ? and Date < ? order by ID asc", 
					new String[]{""+firstDate, ""+lastDate});
		
		Vector<SoldProduct> resultList =new Vector<SoldProduct>();
		if (cursor != null) {
			SoldProduct soldproduct;
			while (cursor.moveToNext()) {
				soldproduct=getSoldProductFromResult(cursor);
				if (soldproduct != null){ 
					resultList.add(soldproduct);
				}
			}
			cursor.close();
		}
		return resultList;
	}
	
	
	
	/**
	 * DB Method:<br>
	 * Insert a <code>SoldProduct</code> into the database.<br>
	 * @param <code>SoldProduct</code>
	 * @return long the row ID of the inserted SoldProduct     
	 */
	public long insertSoldProduct(SoldProduct soldProduct){
		
		ContentValues initialValues=null;
		// Stays 0 when mapping or insert throws; insert itself reports a failed row with -1, so
		// callers may see either value on failure.
		long inserId=0;
		
		try {
			initialValues = getContentValuesFromSoldProduct(soldProduct);
	
			inserId = mDb.insert(DB_TABLE_NAME, null, initialValues);
		} catch (Exception e) {
		}
		
		return inserId;
	}
	
	/**
	 * DB Method:<br>
	 * Update a <code>SoldProduct</code> in the database.<br>
	 * @param <code>SoldProduct</code>
	 * @return update counter:     
	 */
	public long updateSoldProduct(SoldProduct soldproduct){
		
		ContentValues args=null;
		long updateCounter=0;
		
		try {
			args = getContentValuesFromSoldProduct(soldproduct);
	
			// Matches by the bean's ID. The values carry no ID column, so the key is kept, while
			// DeviceID is rewritten to this device's ID.
			updateCounter = mDb.update(DB_TABLE_NAME, args, 
					"ID=?", new String[]{""+soldproduct.getId()});
		} catch (Exception e) {
		}
		
		return updateCounter;
	}
	

	public long deleteAllSoldProducts(){

		long deleteCounter=0;
				
		try {
			// A null where clause removes every row of the table.
			deleteCounter = mDb.delete(DB_TABLE_NAME, null, null);
		} catch (Exception e) {
		}

		return deleteCounter;
	}
	
	
	/**
	 * Generates a <code>SoldProduct</code> from a cursor object.<br>
	 * @param cursor The <code>Cursor</code>
	 * @return a <code>SoldProduct</code>      
	 */
	private SoldProduct getSoldProductFromResult(Cursor cursor){
		
		// Column-to-field mapping for the sqlcipher cursor from mDb. It must stay identical to the
		// static android overload below, and both must match the keys written by
		// getContentValuesFromSoldProduct.
		SoldProduct soldproduct = new SoldProduct();
		
		soldproduct.setId(getIntValueByName(cursor,"ID"));
		soldproduct.setDeviceId(getStringValueByName(cursor,"DeviceID"));
		
		soldproduct.setPaymentOrderNumber(getStringValueByName(cursor, "PaymentOrdersNumber"));
		soldproduct.setBonNumber(getStringValueByName(cursor, "BonNumber"));

		soldproduct.setProductPLU(getStringValueByName(cursor,"PLU"));
		soldproduct.setUserId(getIntValueByName(cursor,"PersonalID"));
		soldproduct.setUserName(getStringValueByName(cursor,"PersonalName"));
		
		soldproduct.setProductName(getStringValueByName(cursor,"ProdName"));
		soldproduct.setProductPrice(getFloatValueByName(cursor,"ProdPrice"));
		soldproduct.setProductTaxID(getIntValueByName(cursor,"ProdTaxID"));
		soldproduct.setProductTax(getFloatValueByName(cursor,"ProdTax"));
		soldproduct.setProductCount(getIntValueByName(cursor,"ProdVol"));
		soldproduct.setProductTaxBookAccount(getStringValueByName(cursor,"ProdTaxBookAccount"));
		
		// A stored 0, written when the bean had no date, comes back as new Date(0), not null.
		soldproduct.setDate(new Date(getLongValueByName(cursor,"Date")));
		
		soldproduct.setStorno(getBooleanValueByName(cursor,"Storno"));

		soldproduct.setProductCategorieId(getIntValueByName(cursor,"CatID"));
		soldproduct.setProductCategorieName(getStringValueByName(cursor,"CatName"));	

		return soldproduct;
	}
	
	//
	//  Static variant for plain android cursors:
	//  
	public static SoldProduct getSoldProductFromResult(android.database.Cursor cursor){
	
		// Same mapping as the instance overload, but through BaseDBModul's static readers, so it
		// can serve the static queries that hold no adapter.
		SoldProduct soldproduct = new SoldProduct();
		
		soldproduct.setId(BaseDBModul.getIntValueByName(cursor,"ID"));
		soldproduct.setDeviceId(BaseDBModul.getStringValueByName(cursor,"DeviceID"));
		
		soldproduct.setPaymentOrderNumber(BaseDBModul.getStringValueByName(cursor, "PaymentOrdersNumber"));
		soldproduct.setBonNumber(BaseDBModul.getStringValueByName(cursor, "BonNumber"));

		soldproduct.setProductPLU(BaseDBModul.getStringValueByName(cursor,"PLU"));
		soldproduct.setUserId(BaseDBModul.getIntValueByName(cursor,"PersonalID"));
		soldproduct.setUserName(BaseDBModul.getStringValueByName(cursor,"PersonalName"));
		
		soldproduct.setProductName(BaseDBModul.getStringValueByName(cursor,"ProdName"));
		soldproduct.setProductPrice(BaseDBModul.getFloatValueByName(cursor,"ProdPrice"));
		soldproduct.setProductTaxID(BaseDBModul.getIntValueByName(cursor,"ProdTaxID"));
		soldproduct.setProductTax(BaseDBModul.getFloatValueByName(cursor,"ProdTax"));
		soldproduct.setProductCount(BaseDBModul.getIntValueByName(cursor,"ProdVol"));
		soldproduct.setProductTaxBookAccount(BaseDBModul.getStringValueByName(cursor,"ProdTaxBookAccount"));
		
		soldproduct.setDate(new Date(BaseDBModul.getLongValueByName(cursor,"Date")));
		
		soldproduct.setStorno(BaseDBModul.getBooleanValueByName(cursor,"Storno"));

		soldproduct.setProductCategorieId(BaseDBModul.getIntValueByName(cursor,"CatID"));
		soldproduct.setProductCategorieName(BaseDBModul.getStringValueByName(cursor,"CatName"));	

		return soldproduct;
	}
	
	
	/** 
	 * Generates ContentValues object for an SoldProduct to insert or update.<br> 
	 * @param soldProduct The SoldProduct
	 * @return ContentValues object     
	 */
	public static ContentValues getContentValuesFromSoldProduct(SoldProduct soldProduct){
	
		// No ID is put, so insert leaves ID to the database and update never changes it.
		UmlautsDecryptedEnctEncryptedContentValues initialValues = new UmlautsDecryptedEnctEncryptedContentValues();
			
		initialValues.put("PaymentOrdersNumber", soldProduct.getPaymentOrderNumber());
		initialValues.put("BonNumber", soldProduct.getBonNumber());
			
		initialValues.put("PLU", soldProduct.getProductPLU());
		initialValues.put("PersonalID", soldProduct.getUserId());
		// User and product names pass through StringsUtil.setSpicialChars before storage; CatName
		// and the other strings are stored as given.
		initialValues.put("PersonalName", StringsUtil.setSpicialChars(soldProduct.getUserName()));
		initialValues.put("ProdName", StringsUtil.setSpicialChars(soldProduct.getProductName()));
		// The price goes through ParserUtils.roundFloat with 2 before storing, while ProdTax is
		// stored unchanged.
		initialValues.put("ProdPrice", ParserUtils.roundFloat(soldProduct.getProductPrice(),2));
		initialValues.put("ProdTaxID", soldProduct.getProductTaxID());
		initialValues.put("ProdTax", soldProduct.getProductTax());
		initialValues.put("ProdVol", soldProduct.getProductCount());
		initialValues.put("ProdTaxBookAccount", soldProduct.getProductTaxBookAccount());
		
		// A null date is saved as 0, so the column always receives a number.
		long saveDateLong = 0;
		Date saveDate = soldProduct.getDate();
		if (saveDate != null){							
			saveDateLong = saveDate.getTime();					
		}
		initialValues.put("Date", saveDateLong);

		
		initialValues.put("Storno", soldProduct.isStorno());
		initialValues.put("CatID", soldProduct.getProductCategorieId());
		initialValues.put("CatName", soldProduct.getProductCategorieName());
		
		// DeviceID comes from the running device, not from the bean, on every insert and update.
		initialValues.put("DeviceID", DevicesUtil.getDeviceID());
		
		return initialValues.getContentValues();
	}	


}
