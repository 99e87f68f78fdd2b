/*
 * Brings three databases (settings, sales, and categories/products) up to the current schema by
 * running fixed SQL strings held in static fields. updateDB opens one adapter per database and
 * runs that database's CREATE TABLE strings first, then its statement array in index order, then
 * closes the adapter before moving to the next database. Every statement goes through a
 * per-database helper that discards failures. This lets the sequence be rerun: statements whose
 * table, column or seeded row already exists fail and are skipped. After the three databases,
 * password data is updated through UsersModul.
 */
package de.meltadex.mobilelite.commander.modul;

import de.meltadex.mobilelite.commander.helper.CategoriesProductsDBAdapter;
import de.meltadex.mobilelite.commander.helper.SalesDBAdapter;
import de.meltadex.mobilelite.commander.helper.SettingsDBAdapter;

/**
 * Holds only static data and static methods. The SQL fields are public and non-final, so other
 * code can read or replace them before updateDB runs.
 */
public class DBCreaterModul {

    public static String LOG_TAG = "DBCreaterModul";
    private static final boolean PRINT_LOG = false;

    /**
     * Created by updateDB in the sales database, not the settings one. Every column except
     * tpOrderItemIdName is NOT NULL with a 0 or '' default, so an insert may name only the columns
     * it has values for. tpDate and tpStornoDate fall back to 0 the same way.
     */
    public static String createStornedOrderItemTable = " CREATE TABLE `tbl_storned_order_item` "
		    + "("
		    + "`ID` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
		    + "`tpOrderItemIdName` VARCHAR(50)  NULL DEFAULT '',"
		    + "`tpTableID` INTEGER NOT NULL DEFAULT 0,"
		    + "`tpTableName` VARCHAR(24)  NOT NULL DEFAULT '',"
		    + "`tpProdID` INTEGER NOT NULL DEFAULT 0,"
		    + "`tpPLU` VARCHAR(6) NOT NULL DEFAULT '',"
		    + "`tpKellnerID` INTEGER NOT NULL DEFAULT 0,"
		    + "`tpKellnerName` VARCHAR(50) NOT NULL DEFAULT '',"
		    + "`tpStornoKellnerID` INTEGER NOT NULL DEFAULT 0,"
		    + "`tpStornoKellnerName` VARCHAR(50) NOT NULL DEFAULT '',"
		    + "`tpProdName` VARCHAR(70)  NOT NULL DEFAULT '',"
		    + "`tpProdPrice` DOUBLE  NOT NULL DEFAULT 0,"
		    + "`tpProdDiscount` DOUBLE  NOT NULL DEFAULT 0,"
		    + "`tpProdTax` DOUBLE  NOT NULL DEFAULT 0,"
		    + "`tpProdVol` INTEGER  NOT NULL DEFAULT 0,"
		    + "`tpDate` NUMERIC(15)  NOT NULL DEFAULT 0,"
		    + "`tpStornoDate` NUMERIC(15)  NOT NULL DEFAULT 0,"
		    + "`tpCatID` INTEGER  NOT NULL DEFAULT 0,"
		    + "`tpRabatt` INTEGER  NOT NULL DEFAULT 0,"
		    + "`tpComment` TEXT NOT NULL DEFAULT '',"
		    + "`tpStornoComment` TEXT NOT NULL DEFAULT ''"
		    + ") ";

    /**
     * Created in the categories/products database. The seed INSERTs in categoriesProductsArray
     * give values by position, so they depend on this column order. For example, row 1 sets ID 1,
     * name 'Presse 7%', prefix '419', length 13, tax ID 2, tax 7, and empty Kod_Sinchro and
     * DeviceID. Reordering or inserting a column here shifts those values into the wrong columns.
     */
    public static String create_tbl_barcodeformat = " CREATE TABLE `tbl_barcodeformat` ("
		    + "  `ID` INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT,"
		    + "  `BarcodeFormatName` VARCHAR(100)  NOT NULL DEFAULT '',"
		    + "  `BarcodeFormatPrefix` VARCHAR(100)  NOT NULL DEFAULT '',"
		    + "  `BarcodeFormatLength` INTEGER  NOT NULL DEFAULT 0,"
		    + "  `BarcodeFormatTaxID` INTEGER  NOT NULL DEFAULT 0,"
		    + "  `BarcodeFormatTax` DOUBLE NOT NULL DEFAULT 0,"
		    + "  `Kod_Sinchro` VARCHAR(50) NOT NULL DEFAULT '',"
		    + "  `DeviceID` VARCHAR(50) NOT NULL DEFAULT ''"
		    + ") ";
    /**
     * Created right after tbl_barcodeformat. It has seven columns here, but the seed INSERTs give
     * eight values; the eighth lands in BarcodeFormatFieldMinusPrice, which an earlier ALTER in
     * categoriesProductsArray appends. BarcodeFormatID has no default, so every insert must set
     * it. The seeds link field rows 1 to 4 to format rows 1 to 4, each with type 1, start 9 and
     * stop 12.
     */
    public static String create_tbl_barcodeformatfields = " CREATE TABLE `tbl_barcodeformatfields` ("
		    + "  `ID` INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT,"
		    + "  `BarcodeFormatID` INTEGER  NOT NULL,"
		    + "  `BarcodeFormatFieldTyp` INTEGER  NOT NULL DEFAULT 0,"
		    + "  `BarcodeFormatFieldStart` INTEGER  NOT NULL DEFAULT 0,"
		    + "  `BarcodeFormatFieldStop` INTEGER  NOT NULL DEFAULT 0,"
		    + "  `Kod_Sinchro` VARCHAR(50) NOT NULL DEFAULT '',"
		    + "  `DeviceID` VARCHAR(50) NOT NULL DEFAULT ''"
		    + ") ";

    /**
     * Created in the settings database. CustomerID has the text default '0', which SQLite stores
     * as the integer 0 under INTEGER affinity.
     */
    public static String create_tbl_customer_notes  = " CREATE TABLE `tbl_customer_notes` ("
		    + "  `ID` INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT,"
		    + "  `UserName` VARCHAR(50)  NOT NULL DEFAULT '',"
		    + "  `CustomerID` INTEGER  NOT NULL DEFAULT '0',"
		    + "  `CustomerName` VARCHAR(255) NOT NULL DEFAULT '',"
		    + "  `CustomerNote` VARCHAR(255) NOT NULL DEFAULT '',"
		    + "  `CustomerNoteDate` NUMERIC(15)  NOT NULL DEFAULT 0,"
		    + "  `Kod_Sinchro` VARCHAR(50) NOT NULL DEFAULT '',"
		    + "  `DeviceID` VARCHAR(50) NOT NULL DEFAULT ''"
		    + ") ";

    /**
     * Created in the settings database before settingsArray runs, because four entries of that
     * array add columns to this table. Once they run the table has 18 columns: these 14, followed
     * by CustomerEmail, CustomerMobilePhone, CustomerLandLinePhone and CustomerFotoFileName in
     * that order.
     */
    public static String create_tbl_customers = " CREATE TABLE `tbl_customers` ("
		    + "  `ID` INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT,"
		    + "  `CustomerNummer` VARCHAR(50)  NOT NULL DEFAULT '',"
		    + "  `CustomerFirma` VARCHAR(100)  NOT NULL DEFAULT '',"
		    + "  `CustomerName` VARCHAR(100)  NOT NULL DEFAULT '',"
		    + "  `CustomerStreet` VARCHAR(100)  NOT NULL DEFAULT '',"
		    + "  `CustomerZip` VARCHAR(12)  NOT NULL DEFAULT '',"
		    + "  `CustomerCity` VARCHAR(80)  NOT NULL DEFAULT '',"
		    + "  `CustomerCard` VARCHAR(50)  NOT NULL DEFAULT '',"
		    + "  `CustomerDiscount` DOUBLE  NOT NULL DEFAULT 0,"
		    + "  `CustomerComment` VARCHAR(255) NOT NULL DEFAULT '',"
		    + "  `CustomerDate` NUMERIC(15)  NOT NULL DEFAULT 0,"
		    + "  `CustomerBirthday` NUMERIC(15)  NOT NULL DEFAULT 0,"
		    + "  `Kod_Sinchro` VARCHAR(50) NOT NULL DEFAULT '',"
		    + "  `DeviceID` VARCHAR(50) NOT NULL DEFAULT ''"
		    + ") ";

    /**
     * Keyed by ECPaymentTypeID rather than ID, unlike most tables here, so queries on it must use
     * that column name.
     */
    public static String create_tbl_ecpaymenttypes = " CREATE TABLE `tbl_ecpaymenttypes` "
		    + "("
		    + "  `ECPaymentTypeID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,"
		    + "  `ECPaymentTypeName` VARCHAR(24)  NOT NULL DEFAULT '',"
		    + "  `Kod_Sinchro` VARCHAR(50) NOT NULL DEFAULT '',"
		    + "  `DeviceID` VARCHAR(50) NOT NULL DEFAULT ''"
		    + ") ";

    /**
     * Settings database, keyed by SessionID. settingsArray also gives tbl_temp an INTEGER
     * SessionID column defaulting to 0.
     */
    public static String create_tbl_parkingsessions = " CREATE TABLE `tbl_parkingsessions` "
                    + "("
                    + "  `SessionID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,"
                    + "  `SessionName` VARCHAR(24)  NOT NULL DEFAULT '',"
                    + "  `Kod_Sinchro` VARCHAR(50) NOT NULL DEFAULT '',"
                    + "  `DeviceID` VARCHAR(50) NOT NULL DEFAULT ''"
                    + ") ";

    /**
     * Categories/products database. No unique constraint covers tpPLU or tpEAN, so the same PLU
     * may appear in several rows, one per EAN string.
     */
    public static String create_tbl_plu_to_eans = " CREATE TABLE `tbl_plu_to_eans` "
		    + "("
		    + "  `ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,"
		    + "   `tpPLU` VARCHAR(20) NOT NULL DEFAULT '',"
	    	+ "   `tpEAN` VARCHAR(255) NOT NULL DEFAULT '',"
		    + "   `Kod_Sinchro` VARCHAR(50) NOT NULL DEFAULT '',"
		    + "   `DeviceID` VARCHAR(50) NOT NULL DEFAULT ''"
		    + ")  ";

    /**
     * Run against the settings database, in this order, after the CREATE TABLE statements.
     * tbl_personal, tbl_config and tbl_temp are not created in this class and must already exist.
     * Adding a column that is already present makes that statement fail; the rest still run.
     */
    public static String[] settingsArray = {
    		   " ALTER TABLE tbl_personal ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' "
    		 , " ALTER TABLE tbl_config ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' "
    		 , " ALTER TABLE tbl_temp ADD COLUMN `SessionID` INTEGER NOT NULL DEFAULT 0 "
    		 , " ALTER TABLE tbl_temp ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' "
			 , " ALTER TABLE tbl_temp ADD COLUMN `tpPrintSaldo` INTEGER NOT NULL DEFAULT 0 "
			 , " ALTER TABLE tbl_temp ADD COLUMN `tpKundenNr` VARCHAR(50) NOT NULL DEFAULT '' "
			 , " ALTER TABLE tbl_temp ADD COLUMN `tpKundenRabatt` DOUBLE NOT NULL DEFAULT 0 "
             , " ALTER TABLE tbl_customers ADD COLUMN 'CustomerEmail' VARCHAR(50) NOT NULL DEFAULT '' "
             , " ALTER TABLE tbl_customers ADD COLUMN 'CustomerMobilePhone' VARCHAR(50)  NOT NULL DEFAULT '' "
             , " ALTER TABLE tbl_customers ADD COLUMN 'CustomerLandLinePhone' VARCHAR(50)  NOT NULL DEFAULT '' "
             , " ALTER TABLE tbl_customers ADD COLUMN 'CustomerFotoFileName' VARCHAR(256) NOT NULL DEFAULT '' "
              };

    /**
     * Sales database. BonNumber has no unique constraint, so several rows can share one bon
     * number.
     */
    public static String create_tbl_ecpayment_transactions = " CREATE TABLE `tbl_ecpayment_transactions` "
                    + " ( `ID` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT "
                    + " ,`BonNumber` VARCHAR(50) NOT NULL DEFAULT '' "
                    + " ,`PaymentTerminalTyp` VARCHAR(255) NOT NULL DEFAULT '' "
                    + " ,`PaymentTerminalResponse` TEXT NOT NULL DEFAULT '' "
                    + ") ";

    /**
     * Run on the sales database after its two CREATE statements. tbl_orders, tbl_soldproducts,
     * tbl_zreports, tbl_xreport and the two xreport statistic tables must already exist. SQLite
     * appends each added column at the end of its table, so this order fixes column positions; for
     * example, Latitude comes before Longitude in tbl_orders. New statements belong at the end:
     * one placed in the middle would be appended last on an already updated database but earlier
     * on a fresh one, giving the two different column layouts.
     */
    public static String[] salesArray = {
         " ALTER TABLE tbl_orders ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' "
       , " ALTER TABLE tbl_soldproducts ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' "
       , " ALTER TABLE tbl_zreports ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' "
       , " ALTER TABLE tbl_xreport ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' "
       , " ALTER TABLE tbl_xreport_categorie_statistic ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' "
       , " ALTER TABLE tbl_xreport_tax_statistic ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' "
       , " ALTER TABLE tbl_orders ADD COLUMN `Latitude` DOUBLE NOT NULL DEFAULT 0 "
       , " ALTER TABLE tbl_orders ADD COLUMN `Longitude` DOUBLE NOT NULL DEFAULT 0 "
       , " ALTER TABLE tbl_orders ADD COLUMN `ECPaymentTypeName` VARCHAR(255) NOT NULL DEFAULT '' "
       , " ALTER TABLE tbl_soldproducts ADD COLUMN `Comment` VARCHAR(255)  NOT NULL DEFAULT '' "
       , " ALTER TABLE tbl_soldproducts ADD COLUMN `ProdTaxBookAccount` VARCHAR(255)  NOT NULL DEFAULT '' "
       , " ALTER TABLE tbl_orders ADD COLUMN `CustomerNumber` VARCHAR(50) NOT NULL DEFAULT '' "
       , " ALTER TABLE tbl_orders ADD COLUMN `CustomerDiscount` DOUBLE  NULL DEFAULT '' "
       , " ALTER TABLE tbl_orders ADD COLUMN `CustomerText` TEXT NOT NULL DEFAULT '' "
       , " ALTER TABLE tbl_orders ADD COLUMN `SessionName` VARCHAR(255) NOT NULL DEFAULT '' "
       , " ALTER TABLE tbl_zreports ADD COLUMN `StartBonNumber` VARCHAR(255) NOT NULL DEFAULT '' "
       , " ALTER TABLE tbl_zreports ADD COLUMN `EndBonNumber` VARCHAR(255) NOT NULL DEFAULT '' "
       , " ALTER TABLE tbl_orders ADD COLUMN `LogTime` NUMERIC(15) NOT NULL DEFAULT 0 "
       , " ALTER TABLE tbl_orders ADD COLUMN `SerialNumber` VARCHAR(255) NOT NULL DEFAULT '' "
       , " ALTER TABLE tbl_orders ADD COLUMN `SignatureCounter` INTEGER NOT NULL DEFAULT 0 "
       , " ALTER TABLE tbl_orders ADD COLUMN `SignatureValue` VARCHAR(255) NOT NULL DEFAULT '' "
       , " ALTER TABLE tbl_orders ADD COLUMN `TransactionId` INTEGER NOT NULL DEFAULT 0 "
       , " ALTER TABLE tbl_orders ADD COLUMN `Result` INTEGER NOT NULL DEFAULT 0 "
       , " ALTER TABLE tbl_orders ADD COLUMN `SyncExpirationDate` NUMERIC(15) NOT NULL DEFAULT '0' "
       , " ALTER TABLE tbl_orders ADD COLUMN `ProcessData` VARCHAR(255) NOT NULL DEFAULT '' "
        };

    /**
     * Run on the categories/products database after tbl_barcodeformat, tbl_barcodeformatfields and
     * tbl_plu_to_eans are created. The seed INSERTs use fixed IDs 1 to 4, so on a second run they
     * collide with the existing primary keys and are skipped instead of duplicating rows. The
     * MinusPrice ALTER must stay before the four field INSERTs, which supply eight values and fail
     * without that column.
     */
    public static String[] categoriesProductsArray = {
    		  " ALTER TABLE tbl_categories ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' "
            , " ALTER TABLE tbl_products ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' "
            , " ALTER TABLE tbl_tax ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' "
            , " ALTER TABLE tbl_products ADD COLUMN `FloatPrice` INTEGER NOT NULL DEFAULT 0 "
            , " ALTER TABLE tbl_products ADD COLUMN `EAN` VARCHAR(50) NOT NULL DEFAULT '' "
            , " ALTER TABLE tbl_products ADD COLUMN `ProdDescription` VARCHAR(255) NOT NULL DEFAULT '' "
            , " ALTER TABLE tbl_products ADD COLUMN `ProdStockRoom` VARCHAR(50) NOT NULL DEFAULT '' "
            , " ALTER TABLE tbl_products ADD COLUMN `ProdStockPlace` VARCHAR(50) NOT NULL DEFAULT '' "
            , " ALTER TABLE tbl_products ADD COLUMN `BuyPrice` DOUBLE  NOT NULL DEFAULT 0 "
            , " INSERT INTO tbl_barcodeformat VALUES (1, 'Presse 7%', '419', 13, 2, 7, '', '') "
            , " INSERT INTO tbl_barcodeformat VALUES (2, 'Presse 19%', '414', 13, 1, 19, '', '') "
            , " INSERT INTO tbl_barcodeformat VALUES (3, 'Presse 7%', '439', 13, 2, 7, '', '') "
            , " INSERT INTO tbl_barcodeformat VALUES (4, 'Presse 19%', '434', 13, 1, 19, '', '') "
            , " ALTER TABLE tbl_barcodeformatfields ADD COLUMN `BarcodeFormatFieldMinusPrice` INTEGER NOT NULL DEFAULT 0 "
            , " INSERT INTO tbl_barcodeformatfields VALUES (1, 1, 1, 9, 12, '', '', 0 ) "
            , " INSERT INTO tbl_barcodeformatfields VALUES (2, 2, 1, 9, 12, '', '', 0 ) "
            , " INSERT INTO tbl_barcodeformatfields VALUES (3, 3, 1, 9, 12, '', '', 0 ) "
            , " INSERT INTO tbl_barcodeformatfields VALUES (4, 4, 1, 9, 12, '', '', 0 ) "
			 , " ALTER TABLE tbl_categories ADD COLUMN `NotPrintSaldo` INTEGER  NOT NULL DEFAULT 0"
			 , " ALTER TABLE tbl_products ADD COLUMN `IsService` INTEGER NOT NULL DEFAULT 0 "
			 , " ALTER TABLE tbl_products ADD COLUMN `MinUnit` VARCHAR(50)  NOT NULL DEFAULT ''"
              };

    /**
     * Applies every schema statement, one database at a time. Each database has its own try block.
     * A statement that fails (for example because its table or column already exists) is skipped,
     * and the remaining statements and close() still run. Exceptions are swallowed, so the caller
     * never learns of a partial update. The password update at the end runs whatever happened in
     * the three blocks.
     */
    public static void updateDB() {
	    // If open() throws, control jumps to the catch and skips the rest of this database,
	    // including close(). The next database is still tried.
	    try {
		    SettingsDBAdapter settingsDBAdapter = new SettingsDBAdapter();
		    settingsDBAdapter.open(); // open settings DB
		    // tbl_customers must be created before the loop because settingsArray alters it. On a
		    // fresh database those ALTERs would otherwise fail.
		    execSettings(settingsDBAdapter, create_tbl_parkingsessions);
		    execSettings(settingsDBAdapter, create_tbl_customers);
		    execSettings(settingsDBAdapter, create_tbl_customer_notes);
		    execSettings(settingsDBAdapter, create_tbl_ecpaymenttypes);

		    for (int i = 0; i < settingsArray.length; i++) {
			    execSettings(settingsDBAdapter, settingsArray[i]);
		    }
		    settingsDBAdapter.close(); // close settings DB
	    } catch (Exception ex) {
	    }

		try {
            SalesDBAdapter salesDBAdapter = new SalesDBAdapter();
            salesDBAdapter.open(); // open sales DB
		    execSales(salesDBAdapter, createStornedOrderItemTable);
		    execSales(salesDBAdapter, create_tbl_ecpayment_transactions);

            // Index order matters here because each ALTER appends its column after the ones added
            // before it.
            for (int i = 0; i < salesArray.length; i++) {
                execSales(salesDBAdapter, salesArray[i]);
            }
            salesDBAdapter.close(); // close sales DB
        } catch (Exception ex) {
        }
	    try {
		    CategoriesProductsDBAdapter categoriesProductsDBAdapter = new CategoriesProductsDBAdapter();
		    categoriesProductsDBAdapter.open(); // open categories & products DB
		    // These three CREATEs must run before the array, whose INSERTs fill tbl_barcodeformat
		    // and tbl_barcodeformatfields and whose ALTER extends the latter.
		    execCategoriesProducts(categoriesProductsDBAdapter, create_tbl_barcodeformat);
		    execCategoriesProducts(categoriesProductsDBAdapter, create_tbl_barcodeformatfields);
		    execCategoriesProducts(categoriesProductsDBAdapter, create_tbl_plu_to_eans);

		    // ALTERs and seed INSERTs run interleaved, in exactly the listed order.
		    for (int i = 0; i < categoriesProductsArray.length; i++) {
			    execCategoriesProducts(categoriesProductsDBAdapter, categoriesProductsArray[i]);
		    }
		    categoriesProductsDBAdapter.close(); // close categories & products DB
	    } catch (Exception ex) {
	    }

        // update password data
	    UsersModul.updatePasswordsFromLiteCryptUtil();
    }

    // Runs one statement; a failure (e.g. table or column already present) skips only that statement.
    private static void execSettings(SettingsDBAdapter adapter, String sql) {
	    try {
		    adapter.execSQL(sql);
	    } catch (Exception ex) {
	    }
    }

    // Runs one statement; a failure (e.g. table or column already present) skips only that statement.
    private static void execSales(SalesDBAdapter adapter, String sql) {
	    try {
		    adapter.execSQL(sql);
	    } catch (Exception ex) {
	    }
    }

    // Runs one statement; a failure (e.g. row, table or column already present) skips only that statement.
    private static void execCategoriesProducts(CategoriesProductsDBAdapter adapter, String sql) {
	    try {
		    adapter.execSQL(sql);
	    } catch (Exception ex) {
	    }
    }
}
