/*
 * Reads product categories from tbl_categories through the mDb handle inherited from
 * CategoriesProductsDBAdapter. Each row is mapped to a Categorie bean by getCategorieFromResult.
 * getCategorieById returns one category or null. getAllCategories returns all rows as a Vector
 * that is empty, not null, when the table has no rows.
 */
package de.meltadex.mobilelite.dbadapter;

import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelite.bean.Categorie;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.helper.CategoriesProductsDBAdapter;

import java.util.Vector;

public class CategorieDBAdapter
extends CategoriesProductsDBAdapter {

	private static final String LOG_TAG = CategorieDBAdapter.class.getSimpleName();

	private final static boolean PRINT_LOG = false;	

    private static final String DB_TABLE_NAME = "tbl_categories";		

	public CategorieDBAdapter(Context context) {
		super(context);		
	}

	public CategorieDBAdapter() {
		super();
	}

	/**
	 * An empty table gives 0, and a failing query gives the NO_FIND_INDEX sentinel.
	 */
	public int getRowCount() {
		int rowCount = Constants.NO_FIND_INDEX;
		try {
			// ---get the number of rows in the DB table---
			Cursor cursorCount = mDb.rawQuery("SELECT COUNT(*) FROM " + DB_TABLE_NAME, null);
			if (cursorCount != null) { 
				if (cursorCount.moveToFirst()) {
					rowCount = cursorCount.getInt(0);
					cursorCount.close();
				}
			}
			if (cursorCount != null) {
				cursorCount.close();				
			}
		} catch (Exception ex) {
		}
		return rowCount;
	}	

	public Categorie getCategorieById(int catId) {
		Categorie categorie = null;
		// ---get the categories from the table by id---
		Cursor cursor = mDb.rawQuery("SELECT * FROM " + DB_TABLE_NAME + " where ID=?", new String[]{"" + catId});
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				categorie = getCategorieFromResult(cursor);
				cursor.close();
			}
		}		
		return categorie;
	}

	public Vector<Categorie> getAllCategories() {
		Categorie categorie = null;
		// ---get all categories from the table---
		Cursor cursor = mDb.rawQuery("SELECT * FROM " + DB_TABLE_NAME + " order by SortID asc, ID asc", null);
		Vector<Categorie> categoryList = new Vector<Categorie>();
		if (cursor != null) {
			while (cursor.moveToNext()) {				
				categorie = getCategorieFromResult(cursor);
				if (categorie != null) {
					categoryList.add(categorie);
				}
			}
			cursor.close();
		}	
		return categoryList;
	}
	
	/**
	 * Columns are looked up by name: Catname and Catcolor fill the name and the colour, and SortID
	 * fills the sort index. NotPrintSaldo uses the text rule of getBooleanValueByName, so only "1"
	 * or "true" sets it.
	 */
	private Categorie getCategorieFromResult(Cursor cursor) {
		Categorie categorie = new Categorie();
		categorie.setCategorieId(getIntValueByName(cursor, "ID"));
		categorie.setCategorieName(getStringValueByName(cursor, "Catname"));
		categorie.setCategorieColor(getStringValueByName(cursor, "Catcolor"));
		categorie.setCategorieSortIndex(getIntValueByName(cursor, "SortID"));
		categorie.setNotPrintSaldo(getBooleanValueByName(cursor, "NotPrintSaldo"));
		return categorie;
	}

}
