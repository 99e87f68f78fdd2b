/*
 * Reads product rows from tbl_products and applies one in-place stock change, turning each row
 * into a Product through getProductFromResult, which copies nineteen columns. Single lookups
 * return the first match or null. The list lookups return a possibly empty Vector, and the two
 * that list all products or a category's products order it by SortID, then ID. PLU and EAN
 * arguments to the lookups pass through StringsUtil.setSpicialChars before they are bound. Only
 * getRowCount and decrementProductConsistedByPLU catch exceptions, so the other queries let them
 * reach the caller.
 */
package de.meltadex.mobilelite.dbadapter;

import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelite.bean.Product;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.helper.CategoriesProductsDBAdapter;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.Vector;

public class ProductDBAdapter extends CategoriesProductsDBAdapter {

	private static final String LOG_TAG = "ProductDBAdapter";

	private static final boolean PRINT_LOG = false;

	private static final String DB_TABLE_NAME = "tbl_products";

	/**
	 * Constructor - Takes the context to allow the database to be opened
	 * 
	 * @param ctx
	 *            the Context within which to work
	 */
	public ProductDBAdapter(Context ctx) {

		super(ctx);
	}

	public ProductDBAdapter() {
	}

	public int getRowCount() {

		// Stays Constants.NO_FIND_INDEX when the query throws or returns no row. Otherwise it is
		// the COUNT(*) value, e.g. 120 for 120 products.
		int row_count = Constants.NO_FIND_INDEX;

		try {

			String SQL_get_row_count = "SELECT COUNT(*) FROM " + DB_TABLE_NAME;

			Cursor cursor = mDb.rawQuery(SQL_get_row_count, null);

			if (cursor != null) {

				if (cursor.moveToFirst()) {

					row_count = cursor.getInt(0);

					cursor.close();

				}
			}

			if (cursor != null) {

				cursor.close();
			}

		} catch (Exception ex) {

		}

		return row_count;
	}

	public Product getProductById(int id) {

		Product product = null;

		String SQL_get_row_count = "SELECT * FROM " + DB_TABLE_NAME + " where ID=?";

		// The id is bound as text, e.g. 15 becomes "15". Only the first matching row is mapped,
		// and null means no product has that ID.
		Cursor cursor = mDb.rawQuery(SQL_get_row_count, new String[] { id + "" });

		if (cursor != null) {

			if (cursor.moveToFirst()) {

				product = getProductFromResult(cursor);

				cursor.close();
			}
		}

		if (cursor != null) {

			cursor.close();
		}

		return product;
	}

	public int getProductsCountByCategorieId(int categorieId) {

		// Starts at 0 rather than Constants.NO_FIND_INDEX, so a category with no products gives 0.
		// Query errors are not caught here.
		int row_count = 0;

		String SQL_get_row_count = "SELECT COUNT(*) FROM " + DB_TABLE_NAME + " where CatID=?";

		Cursor cursor = mDb.rawQuery(SQL_get_row_count, new String[] { categorieId + "" });

		if (cursor != null) {

			if (cursor.moveToFirst()) {

				row_count = cursor.getInt(0);

				cursor.close();

			}
		}

		if (cursor != null) {

			cursor.close();
		}

		return row_count;
	}

	public Product getProductByPLU(String plu) {

		Product product = null;

		// The PLU is converted with StringsUtil.setSpicialChars before binding. Only the first
		// matching row is mapped, so when several products share a PLU, the first one the query
		// returns wins.
		plu = StringsUtil.setSpicialChars(plu);

		String SQL_get_row_count = "SELECT * FROM " + DB_TABLE_NAME + " where PLU=?";

		Cursor cursor = mDb.rawQuery(SQL_get_row_count, new String[] { plu + "" });

		if (cursor != null) {

			if (cursor.moveToFirst()) {

				product = getProductFromResult(cursor);

				cursor.close();
			}
		}

		if (cursor != null) {

			cursor.close();
		}

		return product;
	}

	public Vector<Product> getProductsByEAN(String ean) {

		Vector<Product> productsVector = null;

		ean = StringsUtil.setSpicialChars(ean);

		// One code is tried against both EAN and PLU, so an argument of 4001234 returns every
		// product whose EAN or PLU is 4001234. All hits are kept, in query order.
		String SQL_get_row_count = "SELECT * FROM " + DB_TABLE_NAME + " where EAN=? or PLU=?";

		Cursor cursor = mDb.rawQuery(SQL_get_row_count, new String[] { ean + "", ean + "" });

		productsVector = new Vector<Product>();

		Product product = null;

		if (cursor != null) {

			while (cursor.moveToNext()) {

				product = getProductFromResult(cursor);

				if (product != null) {

					productsVector.add(product);

				}
			}
			cursor.close();
		}

		if (cursor != null) {

			cursor.close();
		}

		return productsVector;
	}

	public void decrementProductConsistedByPLU(String plu, int productConsisted) {

		try {

			// The subtraction happens in SQL, so the row is changed without being read first:
			// ProdConsisted 10 with productConsisted 3 becomes 7. The amount is concatenated as an
			// int, while the PLU is bound as a parameter. If no row has that PLU, nothing changes,
			// and errors are swallowed.
			String SQL_update_table = "update " + DB_TABLE_NAME + " set ProdConsisted= ProdConsisted -" + productConsisted
					+ " where PLU=?";

			mDb.execSQL(SQL_update_table, new Object[] { plu });

		} catch (Exception ex) {
		}
	}

	/**
	 * Method to get all from DB to table
	 * 
	 * @return Vector of products, empty if none found
	 */
	public Vector<Product> getAllProducts() {

		// Sorts by SortID ascending, then by ID ascending, which breaks ties between products with
		// equal sort indexes.
		String SQL_get_row_count = "SELECT * FROM " + DB_TABLE_NAME + " order by SortID asc, ID asc";

		Cursor cursor = mDb.rawQuery(SQL_get_row_count, null);

		Vector<Product> allProducts = new Vector<Product>();

		Product product = null;

		if (cursor != null) {

			while (cursor.moveToNext()) {

				product = getProductFromResult(cursor);

				if (product != null) {

					allProducts.add(product);
				}
			}
			cursor.close();
		}

		if (cursor != null) {

			cursor.close();
		}

		return allProducts;
	}

	/**
	 * Method to get all products by CategorieID from DB to table
	 * 
	 * @return Vector of products, empty if none found
	 */
	public Vector<Product> getAllProductsByCategoryID(int categoryID) {

		// Uses the same ordering as getAllProducts but keeps only one CatID; an unknown category
		// gives an empty Vector.
		String SQL_get_row_count = "SELECT * FROM " + DB_TABLE_NAME + " where CatID=? order by SortID asc, ID asc";

		Cursor cursor = mDb.rawQuery(SQL_get_row_count, new String[] { categoryID + "" });

		Vector<Product> allProducts = new Vector<Product>();

		Product product = null;

		if (cursor != null) {

			while (cursor.moveToNext()) {

				product = getProductFromResult(cursor);

				if (product != null) {

					allProducts.add(product);
				}
			}
			cursor.close();
		}

		if (cursor != null) {

			cursor.close();
		}

		return allProducts;
	}

	private Product getProductFromResult(Cursor cursor) {

		Product product = new Product();

		// ID, PLU, EAN, ProdName,ProdDescription, ProdStockRoom, ProdStockPlace,
		// ProdConsisted, CatID, Price, BuyPrice, MinUnit, FloatPrice, IsService,
		// ProdMaxDiscount, ProdTaxID, ProdTax, ProdColor, SortID

		product.setId(getIntValueByName(cursor, "ID"));
		// Each field is filled by passing its column name to an inherited getter. Prices, discount
		// and tax are read as floats, and FloatPrice and IsService as booleans.
		product.setPLU(getStringValueByName(cursor, "PLU"));
		product.setEAN(getStringValueByName(cursor, "EAN"));
		product.setProductName(getStringValueByName(cursor, "ProdName"));
		product.setProductDescription(getStringValueByName(cursor, "ProdDescription"));
		product.setProductStockRoom(getStringValueByName(cursor, "ProdStockRoom"));
		product.setProductStockPlace(getStringValueByName(cursor, "ProdStockPlace"));
		product.setProductConsisted(getIntValueByName(cursor, "ProdConsisted"));
		product.setCategorieId(getIntValueByName(cursor, "CatID"));
		product.setProductPrice(getFloatValueByName(cursor, "Price"));
		product.setProductBuyPrice(getFloatValueByName(cursor, "BuyPrice"));
		product.setProductMinUnit(getStringValueByName(cursor, "MinUnit"));
		product.setFloatPrice(getBooleanValueByName(cursor, "FloatPrice"));
		product.setIsService(getBooleanValueByName(cursor, "IsService"));
		product.setMaxProductDiscount(getFloatValueByName(cursor, "ProdMaxDiscount"));
		product.setProductTaxId(getIntValueByName(cursor, "ProdTaxID"));
		product.setProductTax(getFloatValueByName(cursor, "ProdTax"));
		product.setProductColor(getStringValueByName(cursor, "ProdColor"));
		product.setProductSortIndex(getIntValueByName(cursor, "SortID"));

		return product;
	}

}
