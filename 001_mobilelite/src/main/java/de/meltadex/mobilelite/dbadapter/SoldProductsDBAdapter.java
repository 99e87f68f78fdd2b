/*
 * Records and reads the line items of sales in tbl_soldproducts, using the SQLCipher Cursor for
 * results, and maps each row to a SoldProduct. Items can be listed all at once, by payment order
 * number, by BonNumber, or after a point in time. Each list reader returns a possibly empty
 * Vector. Writes take their values from the public static getContentValuesFromSoldProduct, which
 * rounds the price, stores the date as epoch milliseconds and stamps the current device ID. Insert
 * and update catch all exceptions and return 0 on failure.
 */
package de.meltadex.mobilelite.dbadapter;

import android.content.ContentValues;
import android.content.Context;

import de.meltadex.mobilelite.bean.SoldProduct;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.helper.SalesDBAdapter;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.ParserUtils;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.Date;
import java.util.Vector;

import net.sqlcipher.Cursor;

public class SoldProductsDBAdapter extends SalesDBAdapter {

	private static final String LOG_TAG = "SoldProductsDBAdapter";

	private static final boolean PRINT_LOG = false;

	private static final String DB_TABLE_NAME = "tbl_soldproducts";

	public SoldProductsDBAdapter(Context ctx) {

		super(ctx);
	}

	public SoldProductsDBAdapter() {
	}

	public int getRowCount() {

		// Gives the COUNT(*) value, or Constants.NO_FIND_INDEX when the query throws or yields no
		// row.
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

	public Vector<SoldProduct> getAllSoldProducts() {

		// Lists items newest-first by ID. The argument array is empty because the query has no
		// placeholders.
		String SQL_get_row_count = "SELECT * FROM " + DB_TABLE_NAME + " order by ID desc";

		Cursor cursor = mDb.rawQuery(SQL_get_row_count, new String[] {});

		Vector<SoldProduct> productsVector = new Vector<SoldProduct>();

		SoldProduct soldProduct = null;

		if (cursor != null) {

			while (cursor.moveToNext()) {

				soldProduct = getSoldProductFromResult(cursor);

				if (soldProduct != null) {

					productsVector.add(soldProduct);
				}
			}
			cursor.close();
		}

		if (cursor != null) {

			cursor.close();
		}

		return productsVector;
	}

	public Vector<SoldProduct> getSoldProductsByPaymentOrderNumber(String paymentOrdersNumber) {

		String SQL_get_row_count = "SELECT * FROM " + DB_TABLE_NAME + " where PaymentOrdersNumber=? ";

		// Returns every line item that carries this payment order number, in query order. An
		// unknown number gives an empty Vector, and query errors reach the caller.
		Cursor cursor = mDb.rawQuery(SQL_get_row_count, new String[] { paymentOrdersNumber + "" });

		Vector<SoldProduct> productsVector = new Vector<SoldProduct>();

		SoldProduct soldProduct = null;

		if (cursor != null) {

			while (cursor.moveToNext()) {

				soldProduct = getSoldProductFromResult(cursor);

				if (soldProduct != null) {

					productsVector.add(soldProduct);
				}
			}
			cursor.close();
		}

		if (cursor != null) {

			cursor.close();
		}

		return productsVector;
	}

	public Vector<SoldProduct> getSoldProductsByBonNumber(String bonNumber) {

		String SQL_get_row_count = "SELECT * FROM " + DB_TABLE_NAME + " where BonNumber=? ";

		// Works like the payment order lookup but matches BonNumber, so every line item sharing
		// that number is returned.
		Cursor cursor = mDb.rawQuery(SQL_get_row_count, new String[] { bonNumber + "" });

		Vector<SoldProduct> productsVector = new Vector<SoldProduct>();

		SoldProduct soldProduct = null;

		if (cursor != null) {

			while (cursor.moveToNext()) {

				soldProduct = getSoldProductFromResult(cursor);

				if (soldProduct != null) {

					productsVector.add(soldProduct);
				}
			}
			cursor.close();
		}

		if (cursor != null) {

			cursor.close();
		}

		return productsVector;
	}

	public Vector<SoldProduct> getAllSoldProductsFromDate(long date) {

		// The cutoff is compared with the Date column, which getContentValuesFromSoldProduct fills
		// with Date.getTime() values, so date must be in epoch milliseconds. The comparison is
		// strict: an item stamped exactly at date is left out. Results are newest-first by ID.
		String SQL_get_row_count = "SELECT * FROM " + DB_TABLE_NAME + " where Date > ? order by ID desc";

		Cursor cursor = mDb.rawQuery(SQL_get_row_count, new String[] { date + "" });

		Vector<SoldProduct> productsVector = new Vector<SoldProduct>();

		SoldProduct soldProduct = null;

		if (cursor != null) {

			while (cursor.moveToNext()) {

				soldProduct = getSoldProductFromResult(cursor);

				if (soldProduct != null) {

					productsVector.add(soldProduct);
				}
			}
			cursor.close();
		}

		if (cursor != null) {

			cursor.close();
		}

		return productsVector;
	}

	public long insertSoldProduct(SoldProduct soldProduct) {

		long rowId = 0;

		try {

			// ID is not among the written columns. The result is 0 when building the values or the
			// insert throws.
			ContentValues ContentValues = getContentValuesFromSoldProduct(soldProduct);

			rowId = mDb.insert(DB_TABLE_NAME, null, ContentValues);

		} catch (Exception ex) {
		}

		return rowId;
	}

	public long updateSoldProduct(SoldProduct soldProduct) {

		long updatedRowId = 0;

		try {

			ContentValues ContentValues = getContentValuesFromSoldProduct(soldProduct);

			// Matches on the bean's ID and overwrites every written column of that row, including
			// DeviceID, with the bean's current values and this device's ID.
			updatedRowId = mDb.update(DB_TABLE_NAME, ContentValues, "ID=?", new String[] { soldProduct.getId() + "" });

		} catch (Exception ex) {
		}

		return updatedRowId;
	}

	private SoldProduct getSoldProductFromResult(Cursor cursor) {

		// Reads ID plus the seventeen columns that getContentValuesFromSoldProduct writes. A row
		// saved with a null date holds 0 in Date and still comes back as a Date built from that
		// value, not as null.
		SoldProduct soldProduct = new SoldProduct();

		// ID, DeviceID, PaymentOrdersNumber, BonNumber, PLU, PersonalID, PersonalName, ProdName, ProdPrice, ProdTaxID,
		// ProdTax, ProdTaxBookAccount, ProdVol, Date, Storno, CatID, CatName, Comment

		soldProduct.setId(getIntValueByName(cursor, "ID"));

		soldProduct.setDeviceId(getStringValueByName(cursor, "DeviceID"));

		soldProduct.setPaymentOrderNumber(getStringValueByName(cursor, "PaymentOrdersNumber"));
		soldProduct.setBonNumber(getStringValueByName(cursor, "BonNumber"));
		soldProduct.setProductPLU(getStringValueByName(cursor, "PLU"));
		soldProduct.setUserId(getIntValueByName(cursor, "PersonalID"));
		soldProduct.setUserName(getStringValueByName(cursor, "PersonalName"));
		soldProduct.setProductName(getStringValueByName(cursor, "ProdName"));
		soldProduct.setProductPrice(getFloatValueByName(cursor, "ProdPrice"));
		soldProduct.setProductTaxID(getIntValueByName(cursor, "ProdTaxID"));
		soldProduct.setProductTax(getFloatValueByName(cursor, "ProdTax"));
		soldProduct.setProductTaxBookAccount(getStringValueByName(cursor, "ProdTaxBookAccount"));
		soldProduct.setProductCount(getIntValueByName(cursor, "ProdVol"));
		soldProduct.setDate(new Date(getLongValueByName(cursor, "Date")));
		soldProduct.setStorno(getBooleanValueByName(cursor, "Storno"));
		soldProduct.setProductCategorieId(getIntValueByName(cursor, "CatID"));
		soldProduct.setProductCategorieName(getStringValueByName(cursor, "CatName"));
		soldProduct.setProductComment(getStringValueByName(cursor, "Comment"));

		return soldProduct;
	}

	/**
	 * Public and static, so values can be built without an adapter instance.
	 */
	public static ContentValues getContentValuesFromSoldProduct(SoldProduct soldProduct) {

		UmlautsDecryptedEnctEncryptedContentValues umlautsDecryptedEnctEncryptedContentValues = new UmlautsDecryptedEnctEncryptedContentValues();

		// PaymentOrdersNumber, BonNumber, PLU, PersonalID, PersonalName, ProdName, ProdPrice, ProdTaxID, ProdTax,
		// ProdTaxBookAccount, ProdVol, Date, Storno, CatID, CatName, Comment, DeviceID

		umlautsDecryptedEnctEncryptedContentValues.put("PaymentOrdersNumber", soldProduct.getPaymentOrderNumber());
		umlautsDecryptedEnctEncryptedContentValues.put("BonNumber", soldProduct.getBonNumber());
		umlautsDecryptedEnctEncryptedContentValues.put("PLU", soldProduct.getProductPLU());
		umlautsDecryptedEnctEncryptedContentValues.put("PersonalID", soldProduct.getUserId());
		// Only the user name and the product name are converted with setSpicialChars. Other text
		// columns, such as CatName and Comment, are stored as given.
		umlautsDecryptedEnctEncryptedContentValues.put("PersonalName", StringsUtil.setSpicialChars(soldProduct.getUserName()));
		umlautsDecryptedEnctEncryptedContentValues.put("ProdName", StringsUtil.setSpicialChars(soldProduct.getProductName()));
		// The price is passed through ParserUtils.roundFloat with 2 before it is stored, so the
		// row keeps the rounded value rather than the bean's raw float.
		umlautsDecryptedEnctEncryptedContentValues.put("ProdPrice", ParserUtils.roundFloat(soldProduct.getProductPrice(), 2));
		umlautsDecryptedEnctEncryptedContentValues.put("ProdTaxID", soldProduct.getProductTaxID());
		umlautsDecryptedEnctEncryptedContentValues.put("ProdTax", soldProduct.getProductTax());
		umlautsDecryptedEnctEncryptedContentValues.put("ProdTaxBookAccount", soldProduct.getProductTaxBookAccount());
		umlautsDecryptedEnctEncryptedContentValues.put("ProdVol", soldProduct.getProductCount());
		// A missing date is stored as 0 instead of null, so the column always receives a number.
		umlautsDecryptedEnctEncryptedContentValues.put("Date", soldProduct.getDate()!=null?soldProduct.getDate().getTime():0);
		umlautsDecryptedEnctEncryptedContentValues.put("Storno", soldProduct.isStorno());
		umlautsDecryptedEnctEncryptedContentValues.put("CatID", soldProduct.getProductCategorieId());
		umlautsDecryptedEnctEncryptedContentValues.put("CatName", soldProduct.getProductCategorieName());
		umlautsDecryptedEnctEncryptedContentValues.put("Comment", soldProduct.getProductComment());
		// The DeviceID written is this device's, not the bean's, so updating a row that was read
		// from another device relabels it with the current one.
		umlautsDecryptedEnctEncryptedContentValues.put("DeviceID", DevicesUtil.getDeviceID());

		return umlautsDecryptedEnctEncryptedContentValues.getContentValues();

	}

}
