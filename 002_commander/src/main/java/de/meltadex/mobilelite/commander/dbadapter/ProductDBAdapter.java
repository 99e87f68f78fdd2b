/*
 * Maps rows of tbl_products to Product objects and back, using the database handle mDb inherited
 * from CategoriesProductsDBAdapter. Reads run rawQuery with bound ? parameters, and
 * getProductFromResult turns each matching row into a Product. Inserts and updates build their
 * columns through getContentValuesFromProduct. Updates and deletes of single products match on PLU
 * rather than ID. Single-row lookups return null when nothing matches and list methods return an
 * empty Vector, while most write methods swallow exceptions and report 0 instead.
 */
package de.meltadex.mobilelite.commander.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelite.commander.bean.Product;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.helper.CategoriesProductsDBAdapter;
import de.meltadex.mobilelite.commander.modul.CommunicateModul;
import de.meltadex.mobilelite.commander.util.DevicesUtil;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.Vector;

public class ProductDBAdapter extends CategoriesProductsDBAdapter {

    private static final boolean PRINT_LOG = false;
    /**
     * Tag passed with the sort index to CommunicateModul.appendToLog whenever product columns are
     * built for a write.
     */
    private static final String LOG_TAG = ProductDBAdapter.class.getSimpleName();


    /**
     * Every query, insert, update and delete in this class targets this table.
     */
    private static final String DB_TABLE_NAME = "tbl_products";

    public ProductDBAdapter() {
        super();

    }

    public ProductDBAdapter(Context context) {
        super(context);
    }

    /**
     * Starts from Constants.NO_FIND_INDEX and keeps it when the query throws (the exception is
     * swallowed) or the cursor has no first row; an empty table still gives 0 from COUNT(*).
     */
    public int getRowCount() {
        int result = Constants.NO_FIND_INDEX;

        try {
            String sqlQuery = "SELECT COUNT(*) FROM " + DB_TABLE_NAME;
            Cursor cursor = mDb.rawQuery(sqlQuery, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = cursor.getInt(0);
                    cursor.close();
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Only the first matching row is mapped; with no match the method returns null, and a database
     * exception is not caught here.
     */
    public Product getProductById(int id) {
        Product product = null;
        String sqlQuery = "SELECT * FROM " + DB_TABLE_NAME + " where ID=?";
        Cursor cursor = mDb.rawQuery(sqlQuery, new String[]{"" + id});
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

    /**
     * Unlike getRowCount, this starts at 0 and has no catch, so a database exception reaches the
     * caller.
     */
    public int getProductsCountByCategorieId(int categorieId) {
        int result = 0;
        String sqlQuery = "SELECT COUNT(*) FROM " + DB_TABLE_NAME + " where CatID=?";

        Cursor cursor = mDb.rawQuery(sqlQuery, new String[]{"" + categorieId});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
                cursor.close();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    public Product getProductByPLU(String productPLU) {

        // The PLU is rewritten by StringsUtil.setSpicialChars before binding, so the WHERE clause
        // compares the stored PLU with the transformed string, not the caller's raw input.
        productPLU = StringsUtil.setSpicialChars(productPLU);
        Product product = null;
        String sqlQuery = "SELECT * FROM " + DB_TABLE_NAME + " where PLU=?";
        Cursor cursor = mDb.rawQuery(sqlQuery, new String[]{"" + productPLU});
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

    public Product getProductByEAN(String productEAN) {
        // Same transform as the PLU lookup; returns the first row whose EAN equals the transformed
        // value, or null.
        productEAN = StringsUtil.setSpicialChars(productEAN);
        Product product = null;
        String sqlQuery = "SELECT * FROM " + DB_TABLE_NAME + " where EAN=?";
        Cursor cursor = mDb.rawQuery(sqlQuery, new String[]{"" + productEAN});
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

    /**
     * Subtracts productCounter from ProdConsisted on every row with this PLU, e.g. a stock of 10
     * and a counter of 3 leaves 7, while a negative counter raises it. The counter is an int
     * written into the statement text, and only the PLU is bound. Exceptions are swallowed and
     * nothing is returned, so the caller learns neither failure nor how many rows changed.
     */
    public void decrementProductConsistedByPLU(String productPLU
            , int productCounter) {
        try {
            String sqlQuery = "update " + DB_TABLE_NAME + " set "
                    + "ProdConsisted= "
                    + "ProdConsisted -" + productCounter
                    + " where PLU=?";
            Object[] bindArgs = new Object[]{productPLU};
            mDb.execSQL(sqlQuery, bindArgs);
        } catch (Exception e) {

        }
    }

    public Vector<Product> getAllProducts() {

        // SortID orders the list and ID breaks ties, so products with equal sort index come out in
        // ascending ID order.
        String sqlQuery = "SELECT * FROM " + DB_TABLE_NAME + " order by "
                + "SortID asc, "
                + "ID asc";
        Cursor cursor = mDb.rawQuery(sqlQuery, null);
        Vector<Product> products = new Vector<Product>();
        Product product = null;
        if (cursor != null) {
            // getProductFromResult always builds a new Product, so each row of the cursor ends up
            // in the result.
            while (cursor.moveToNext()) {

                product = getProductFromResult(cursor);
                if (product != null) {

                    products.add(product);
                }

            }
            cursor.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        return products;
    }

    /**
     * Same ordering as getAllProducts, restricted to one CatID; a category without products yields
     * an empty Vector.
     */
    public Vector<Product> getAllProductsByCategoryID(int categoryID) {

        String sqlQuery = "SELECT * FROM " + DB_TABLE_NAME
                + " where CatID=?"
                + " order by SortID asc, "
                + "ID asc";
        Cursor cursor = mDb.rawQuery(sqlQuery, new String[]{categoryID + ""});
        Vector<Product> products = new Vector<Product>();
        Product product = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {

                product = getProductFromResult(cursor);
                if (product != null) {

                    products.add(product);
                }

            }
            cursor.close();
        }
        return products;
    }

    /**
     * Returns the id that insert reports for the new row, or 0 when building the values or
     * inserting throws.
     */
    public long insertProduct(Product product) {
        long result = 0;

        try {
            ContentValues initialValues = getContentValuesFromProduct(product);
            result = mDb.insert(DB_TABLE_NAME, null, initialValues);
        } catch (Exception e) {
            result = 0;
        }

        return result;
    }

    /**
     * Deletes by PLU, so every row sharing this product's PLU goes, whatever its ID. A null
     * product throws inside the try and gives 0.
     */
    public long deleteProduct(Product product) {

        long numDeleted = 0;
        try {
            String sqlWhereString = "PLU=?";

            numDeleted = mDb.delete(DB_TABLE_NAME
                    , sqlWhereString
                    , new String[]{product.getPLU()
                    });

        } catch (Exception e) {
            numDeleted = 0;
        }
        return numDeleted;

    }


    /**
     * Removes all products of the category and returns the count that delete reports, or 0 on an
     * exception.
     */
    public long deleteProductsByCategorieId(int categorieId) {

        long numDeleted = 0;
        try {
            String sqlWhereString = "CatID=?";

            numDeleted = mDb.delete(DB_TABLE_NAME
                    , sqlWhereString
                    , new String[]{categorieId + ""
                    });

        } catch (Exception e) {
            numDeleted = 0;
        }
        return numDeleted;

    }

    public long deleteAllProducts() {
        long numberOfDeletedRows = 0;
        try {

            // A null where clause removes every row of the table; any exception is swallowed and 0
            // is returned.
            numberOfDeletedRows = mDb.delete(DB_TABLE_NAME, null, null);
        } catch (Exception e) {
            numberOfDeletedRows = 0;

        }

        return numberOfDeletedRows;
    }

    /**
     * Overwrites all columns that getContentValuesFromProduct emits, DeviceID included and ID when
     * positive, on rows whose PLU matches the product's, and returns the affected row count or 0
     * on an exception.
     */
    public long updateProduct(Product product) {
        long result = 0;

        try {
            ContentValues values = getContentValuesFromProduct(product);
            result = mDb.update(DB_TABLE_NAME
                    , values
                    , "PLU=?"
                    , new String[]{product.getPLU()
                    });
        } catch (Exception e) {
            result = 0;

        }
        return result;

    }

    /**
     * Reads the cursor's current row column by column through the inherited getters; the caller
     * positions the cursor first and closes it afterwards.
     */
    private Product getProductFromResult(Cursor cursor) {
        Product product = new Product();

        product.setId(getIntValueByName(cursor, "ID"));
        product.setPLU(getStringValueByName(cursor, "PLU"));
        product.setEAN(getStringValueByName(cursor, "EAN"));
        product.setProductName(getStringValueByName(cursor, "ProdName"));
        product
                .setProductDescription(getStringValueByName(cursor,
                        "ProdDescription"));
        product.setProductStockRoom(getStringValueByName(cursor,
                "ProdStockRoom"));
        product.setProductStockPlace(getStringValueByName(cursor,
                "ProdStockPlace"));
        product.setProductConsisted(getIntValueByName(cursor,
                "ProdConsisted"));
        product.setCategorieId(getIntValueByName(cursor,
                "CatID"));
        product.setProductPrice(getFloatValueByName(cursor,
                "Price"));
        product.setProductBuyPrice(getFloatValueByName(cursor,
                "BuyPrice"));
        product.setProductMinUnit(getStringValueByName(cursor,
                "MinUnit"));
        product.setFloatPrice(getBooleanValueByName(cursor,
                "FloatPrice"));
        product.setIsService(getBooleanValueByName(cursor,
                "IsService"));

        product.setMaxProductDiscount(getFloatValueByName(cursor,
                "ProdMaxDiscount"));
        product.setProductTaxId(getIntValueByName(cursor,
                "ProdTaxID"));
        product.setProductTax(getFloatValueByName(cursor,
                "ProdTax"));

        product.setProductColor(getStringValueByName(cursor,
                "ProdColor"));
        product.setProductSortIndex(getIntValueByName(cursor,
                "SortID"));


        return product;
    }

    /**
     * Builds the column map shared by insertProduct and updateProduct, filled through the wrapper
     * object and returned via its getContentValues; Boolean columns are passed as Boolean objects.
     */
    private ContentValues getContentValuesFromProduct(Product product) {
        UmlautsDecryptedEnctEncryptedContentValues initVals = new
                UmlautsDecryptedEnctEncryptedContentValues();

        // ID is written only for a positive id, so a product with id 0 leaves the ID column out of
        // the insert or update.
        if (product.getId() > 0) {
            initVals.put("ID", Integer.valueOf(product.getId()));
        }
        initVals.put("PLU", product.getPLU());
        initVals.put("EAN", product.getEAN());
        initVals.put("ProdName", product.getProductName());
        initVals.put("ProdDescription", product.getProductDescription());
        initVals.put("ProdStockRoom", product.getProductStockRoom());
        initVals.put("ProdStockPlace", product.getProductStockPlace());
        initVals.put("CatID", Integer.valueOf(product.getCategorieId()));
        initVals.put("Price", Float.valueOf(product.getProductPrice()));
        initVals.put("BuyPrice", Float.valueOf(product.getProductBuyPrice()));
        initVals.put("MinUnit", product.getProductMinUnit());
        initVals.put("FloatPrice", Boolean.valueOf(product.isFloatPrice()));
        initVals.put("IsService", Boolean.valueOf(product.isService()));

        initVals.put("ProdConsisted", Integer.valueOf(product.getProductConsisted()));
        initVals.put("ProdMaxDiscount", Float.valueOf(product.getMaxProductDiscount()));
        initVals.put("ProdTaxID", Integer.valueOf(product.getProductTaxId()));
        initVals.put("ProdTax", Float.valueOf(product.getProductTax()));

        initVals.put("ProdColor", product.getProductColor());


        initVals.put("SortID", Integer.valueOf(product.getProductSortIndex()));


        // Logs the sort index through CommunicateModul every time product columns are built, that
        // is on each insert and update.
        CommunicateModul.appendToLog(product.getProductSortIndex() + "", LOG_TAG);

        // Stamps the written row with this device's identifier; getProductFromResult does not read
        // DeviceID back into the Product.
        initVals.put("DeviceID", DevicesUtil.getDeviceID());


        return initVals.getContentValues();
    }
}
