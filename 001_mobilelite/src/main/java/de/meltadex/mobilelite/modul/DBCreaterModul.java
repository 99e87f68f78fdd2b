/*
 * Brings three SQLite databases up to the expected schema. updateDB opens the settings, sales and
 * categories/products adapters in turn. For each it runs that database's CREATE TABLE statements,
 * then its array of ADD COLUMN statements and, for categories/products, seed rows. It finally
 * calls UsersModul.updatePasswordsFromLiteCryptUtil. Nothing here records which steps already ran,
 * so a rerun relies on statements for existing columns and rows failing and being ignored; each
 * adapter is opened and closed inside its own block.
 */
package de.meltadex.mobilelite.modul;

import de.meltadex.mobilelite.helper.CategoriesProductsDBAdapter;
import de.meltadex.mobilelite.helper.SalesDBAdapter;
import de.meltadex.mobilelite.helper.SettingsDBAdapter;

/**
 * Schema upgrade for three databases: settings, sales, and categories/products. updateDB replays
 * every statement on each call. The CREATE TABLE strings use IF NOT EXISTS, but ADD COLUMN is
 * not guarded, so it succeeds only where the column is still missing.
 */
public class DBCreaterModul {

    public static String LOG_TAG = "DBCreaterModul";
    private static final boolean PRINT_LOG = false;
    
  	
    /**
     * Created in the categories/products database. SQLite does not enforce VARCHAR lengths, so the
     * declared sizes here and in the other tables do not cut off longer values.
     */
    public static String create_tbl_plu_to_eans = " CREATE TABLE IF NOT EXISTS `tbl_plu_to_eans` (" +
			"  `ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," +
			"   `tpPLU` VARCHAR(20) NOT NULL DEFAULT ''," +
			"   `tpEAN` VARCHAR(255) NOT NULL DEFAULT ''," +
			"   `Kod_Sinchro` VARCHAR(50) NOT NULL DEFAULT ''," +
			"   `DeviceID` VARCHAR(50) NOT NULL DEFAULT '')" +
			"  ";
    
	/**
	 * Column order here matters. The four seed INSERTs in categoriesProductsArray give no column
	 * list and bind their eight values by position to ID, BarcodeFormatName, BarcodeFormatPrefix,
	 * BarcodeFormatLength, BarcodeFormatTaxID, BarcodeFormatTax, Kod_Sinchro and DeviceID. Adding
	 * a column would make them fail on a fresh table, and moving one would put values into the
	 * wrong columns.
	 */
	public static String create_tbl_barcodeformat = " CREATE TABLE IF NOT EXISTS `tbl_barcodeformat` (" +
			"  `ID` INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT," +
			"  `BarcodeFormatName` VARCHAR(100)  NOT NULL DEFAULT ''," +
			"  `BarcodeFormatPrefix` VARCHAR(100)  NOT NULL DEFAULT ''," +
			"  `BarcodeFormatLength` INTEGER  NOT NULL DEFAULT 0," +
			"  `BarcodeFormatTaxID` INTEGER  NOT NULL DEFAULT 0," +
			"  `BarcodeFormatTax` DOUBLE NOT NULL DEFAULT 0," +
			"  `Kod_Sinchro` VARCHAR(50) NOT NULL DEFAULT ''," +
			"  `DeviceID` VARCHAR(50) NOT NULL DEFAULT '')" +
			" ";

	/**
	 * Here BarcodeFormatFieldMinusPrice sits between Kod_Sinchro and DeviceID. A table that
	 * received it through ADD COLUMN has it last instead. The seed INSERTs name their columns, so
	 * they bind the same way in either order.
	 */
	public static String create_tbl_barcodeformatfields = " CREATE TABLE IF NOT EXISTS `tbl_barcodeformatfields` (" +
			"  `ID` INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT," +
			"  `BarcodeFormatID` INTEGER  NOT NULL," +
			"  `BarcodeFormatFieldTyp` INTEGER  NOT NULL DEFAULT 0," +
			"  `BarcodeFormatFieldStart` INTEGER  NOT NULL DEFAULT 0," +
			"  `BarcodeFormatFieldStop` INTEGER  NOT NULL DEFAULT 0," +
			"  `Kod_Sinchro` VARCHAR(50) NOT NULL DEFAULT ''," +
			"  `BarcodeFormatFieldMinusPrice` INTEGER  NOT NULL DEFAULT 0," +
			"  `DeviceID` VARCHAR(50) NOT NULL DEFAULT '')" +
			" ";

	/**
	 * Created in the sales database by updateDB. Unlike the catalogue tables it has no Kod_Sinchro
	 * or DeviceID column, and no entry in salesArray gives it one.
	 */
	public static String createStornedOrderItemTable = " CREATE TABLE IF NOT EXISTS `tbl_storned_order_item` ("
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
		+ "`tpStornoComment` TEXT NOT NULL DEFAULT '')"
		+ " ";

	/**
	 * Also created in the sales database. It is the only private SQL string in this class, so it
	 * is reachable only through updateDB.
	 */
	private static String create_tbl_ecpayment_transactions = " CREATE TABLE IF NOT EXISTS `tbl_ecpayment_transactions`  ("
			+ " `ID` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT "
			+ " ,`BonNumber` VARCHAR(50) NOT NULL DEFAULT '' "
			+ " ,`PaymentTerminalTyp` VARCHAR(255) NOT NULL DEFAULT '' "
			+ " ,`PaymentTerminalResponse` TEXT NOT NULL DEFAULT ''"
			+ " ) ";
	
	/**
	 * Run against the settings database after its CREATE statements. SQLite refuses ADD COLUMN
	 * with NOT NULL unless a non-null default is given, which is why every entry carries a
	 * DEFAULT. tbl_personal, tbl_config and tbl_temp are not created in this class, so their
	 * statements only succeed where those tables already exist. The four tbl_customers entries are
	 * the only source of those contact columns, since create_tbl_customers does not declare them.
	 */
	public static String[] settingsArray = new String[]{

	// Таблица Персонала
	" ALTER TABLE tbl_personal ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' ",

	// Таблица Конфигураций
	" ALTER TABLE tbl_config ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' ",

	" ALTER TABLE tbl_temp ADD COLUMN `SessionID` INTEGER NOT NULL DEFAULT 0 ",
	" ALTER TABLE tbl_temp ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' ",
	" ALTER TABLE tbl_temp ADD COLUMN `tpPrintSaldo` INTEGER NOT NULL DEFAULT 0 ",
	" ALTER TABLE tbl_temp ADD COLUMN `tpKundenNr` VARCHAR(50) NOT NULL DEFAULT '' ",
    " ALTER TABLE tbl_temp ADD COLUMN `tpKundenRabatt` DOUBLE NOT NULL DEFAULT 0 ",


	" ALTER TABLE tbl_customers ADD COLUMN 'CustomerEmail' VARCHAR(50) NOT NULL DEFAULT '' ",
    " ALTER TABLE tbl_customers ADD COLUMN 'CustomerMobilePhone' VARCHAR(50)  NOT NULL DEFAULT '' ",
    " ALTER TABLE tbl_customers ADD COLUMN 'CustomerLandLinePhone' VARCHAR(50)  NOT NULL DEFAULT '' ",
    " ALTER TABLE tbl_customers ADD COLUMN 'CustomerFotoFileName' VARCHAR(256) NOT NULL DEFAULT '' "

	};

	/**
	 * Created in the settings database next to tbl_customers. CustomerID holds a tbl_customers ID,
	 * but no foreign key is declared between the two tables.
	 */
	public static String create_tbl_customer_notes = " CREATE TABLE IF NOT EXISTS `tbl_customer_notes` (" +
			"  `ID` INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT," +
			"  `UserName` VARCHAR(50)  NOT NULL DEFAULT ''," +
			"  `CustomerID` INTEGER  NOT NULL DEFAULT '0'," +
			"  `CustomerName` VARCHAR(255) NOT NULL DEFAULT ''," +
			"  `CustomerNote` VARCHAR(255) NOT NULL DEFAULT ''," +
			"  `CustomerNoteDate` NUMERIC(15)  NOT NULL DEFAULT 0," +
			"  `Kod_Sinchro` VARCHAR(50) NOT NULL DEFAULT ''," +
			"  `DeviceID` VARCHAR(50) NOT NULL DEFAULT '')" +
			" ";

	/**
	 * Lacks the email, phone and photo columns that settingsArray adds, so on a table created here
	 * those four columns end up after DeviceID.
	 */
	public static String create_tbl_customers = " CREATE TABLE IF NOT EXISTS `tbl_customers` (" +
			"  `ID` INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT," +
			"  `CustomerNummer` VARCHAR(50)  NOT NULL DEFAULT ''," +
					"  `CustomerFirma` VARCHAR(100)  NOT NULL DEFAULT ''," +
			"  `CustomerName` VARCHAR(100)  NOT NULL DEFAULT ''," +
			"  `CustomerStreet` VARCHAR(100)  NOT NULL DEFAULT ''," +
			"  `CustomerZip` VARCHAR(12)  NOT NULL DEFAULT ''," +
			"  `CustomerCity` VARCHAR(80)  NOT NULL DEFAULT ''," +
			"  `CustomerCard` VARCHAR(50)  NOT NULL DEFAULT ''," +
			"  `CustomerDiscount` DOUBLE  NOT NULL DEFAULT 0," +
			"  `CustomerComment` VARCHAR(255) NOT NULL DEFAULT ''," +
			"  `CustomerDate` NUMERIC(15)  NOT NULL DEFAULT 0," +
			"  `CustomerBirthday` NUMERIC(15)  NOT NULL DEFAULT 0," +
			"  `Kod_Sinchro` VARCHAR(50) NOT NULL DEFAULT ''," +
			"  `DeviceID` VARCHAR(50) NOT NULL DEFAULT '')" +
			" ";


	/**
	 * This table and tbl_parkingsessions use a named INTEGER PRIMARY KEY AUTOINCREMENT as their
	 * key instead of ID, unlike the other tables in this class.
	 */
	public static String create_tbl_ecpaymenttypes = " CREATE TABLE IF NOT EXISTS `tbl_ecpaymenttypes` (" +
			"  `ECPaymentTypeID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," +
			"  `ECPaymentTypeName` VARCHAR(24)  NOT NULL DEFAULT ''," +
			"  `Kod_Sinchro` VARCHAR(50) NOT NULL DEFAULT ''," +
			"  `DeviceID` VARCHAR(50) NOT NULL DEFAULT '')" +
			" ";

	public static String create_tbl_parkingsessions = " CREATE TABLE IF NOT EXISTS `tbl_parkingsessions` (" +
			"  `SessionID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," +
			"  `SessionName` VARCHAR(24)  NOT NULL DEFAULT ''," +
			"  `Kod_Sinchro` VARCHAR(50) NOT NULL DEFAULT ''," +
			"  `DeviceID` VARCHAR(50) NOT NULL DEFAULT '')" +
			" ";


    /**
     * Run against the sales database after its two CREATE statements. None of the tables altered
     * here is created in this class, so tbl_orders, tbl_soldproducts, tbl_zreports, tbl_xreport
     * and the two statistic tables must already exist. Each entry adds a distinct column, so one
     * failing has no effect on the others. In an upgraded table, added columns appear in the order
     * in which their statements first succeeded.
     */
    public static String[] salesArray = new String[]{

	// таблица Orders (продажи)
	" ALTER TABLE tbl_orders ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' ",
	" ALTER TABLE tbl_soldproducts ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' ",
	" ALTER TABLE tbl_zreports ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' ",
	" ALTER TABLE tbl_xreport ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' ",
	" ALTER TABLE tbl_xreport_categorie_statistic ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' ",
	" ALTER TABLE tbl_xreport_tax_statistic ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' ",
	" ALTER TABLE tbl_orders ADD COLUMN `Latitude` DOUBLE NOT NULL DEFAULT 0 ",
	" ALTER TABLE tbl_orders ADD COLUMN `Longitude` DOUBLE NOT NULL DEFAULT 0 ",

	// таблица Orders (продажи): add column ECPaymentTypeName
	" ALTER TABLE tbl_orders ADD COLUMN `ECPaymentTypeName` VARCHAR(255) NOT NULL DEFAULT '' ",

	// таблица Soldproducts: add column Comment
    " ALTER TABLE tbl_soldproducts ADD COLUMN `Comment` VARCHAR(255)  NOT NULL DEFAULT '' ",

    // таблица Soldproducts: add column ProdTaxBookAccount
    " ALTER TABLE tbl_soldproducts ADD COLUMN `ProdTaxBookAccount` VARCHAR(255)  NOT NULL DEFAULT '' ",

	// таблица Orders (продажи): add column CustomerNumber
	" ALTER TABLE tbl_orders ADD COLUMN `CustomerNumber` VARCHAR(50) NOT NULL DEFAULT '' ",

    // таблица Orders (продажи): add column CustomerDiscount
    " ALTER TABLE tbl_orders ADD COLUMN `CustomerDiscount` DOUBLE  NULL DEFAULT '' ",

    // таблица Orders (продажи): add column CustomerText
    " ALTER TABLE tbl_orders ADD COLUMN `CustomerText` TEXT NOT NULL DEFAULT '' ",

    // таблица Orders (продажи): add column SessionName
    " ALTER TABLE tbl_orders ADD COLUMN `SessionName` VARCHAR(255) NOT NULL DEFAULT '' ",

	// таблица ZReports (Z-Bericht): add column StartBonNumber
	" ALTER TABLE tbl_zreports ADD COLUMN `StartBonNumber` VARCHAR(255) NOT NULL DEFAULT '' ",

	// таблица ZReports (Z-Bericht): add column EndBonNumber
	" ALTER TABLE tbl_zreports ADD COLUMN `EndBonNumber` VARCHAR(255) NOT NULL DEFAULT '' ",

	// таблица Orders (продажи): add column LogTime
	" ALTER TABLE tbl_orders ADD COLUMN `LogTime` NUMERIC(15) NOT NULL DEFAULT 0 ",
        
    // таблица Orders (продажи): add column SerialNumber
    " ALTER TABLE tbl_orders ADD COLUMN `SerialNumber` VARCHAR(255) NOT NULL DEFAULT '' ",
    
    // таблица Orders (продажи): add column SignatureCounter
    " ALTER TABLE tbl_orders ADD COLUMN `SignatureCounter` INTEGER NOT NULL DEFAULT 0 ",
    
    // таблица Orders (продажи): add column SignatureValue
    " ALTER TABLE tbl_orders ADD COLUMN `SignatureValue` VARCHAR(255) NOT NULL DEFAULT '' ",

	// таблица Orders (продажи): add column TransactionId
	" ALTER TABLE tbl_orders ADD COLUMN `TransactionId` INTEGER NOT NULL DEFAULT 0 ",
	    
    // таблица Orders (продажи): add column Result
    " ALTER TABLE tbl_orders ADD COLUMN `Result` INTEGER NOT NULL DEFAULT 0 ",
        
    // таблица Orders (продажи): add column SyncExpirationDate
    " ALTER TABLE tbl_orders ADD COLUMN `SyncExpirationDate` NUMERIC(15) NOT NULL DEFAULT '0' ",   
      
        
    // таблица Orders (продажи): add column ProcessData
    " ALTER TABLE tbl_orders ADD COLUMN `ProcessData` VARCHAR(255) NOT NULL DEFAULT '' "
    

};

    /**
     * Run against the categories/products database after its three CREATE statements, and order
     * matters here. The format rows come after tbl_barcodeformat exists. The ADD COLUMN for
     * BarcodeFormatFieldMinusPrice precedes the field INSERTs, which name that column and would
     * fail on an older table lacking it. The seed rows use explicit IDs 1 to 4, and each field
     * row's BarcodeFormatID equals its own ID. On a rerun those IDs collide with the existing
     * INTEGER PRIMARY KEY, the insert fails and is skipped, so a row already holding that ID is
     * never overwritten.
     */
    public static String[] categoriesProductsArray = new String[]{

    // таблица Categories
    " ALTER TABLE tbl_categories ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' ",

    // таблица Products
    " ALTER TABLE tbl_products ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' ",

    // таблица Tax
    " ALTER TABLE tbl_tax ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' ",

	// таблица Products
	" ALTER TABLE tbl_products ADD COLUMN `FloatPrice` INTEGER NOT NULL DEFAULT 0 ",

	" ALTER TABLE tbl_products ADD COLUMN `IsService` INTEGER NOT NULL DEFAULT 0 ",

    " ALTER TABLE tbl_products ADD COLUMN `EAN` VARCHAR(50) NOT NULL DEFAULT '' ",
    " ALTER TABLE tbl_products ADD COLUMN `ProdDescription` VARCHAR(255) NOT NULL DEFAULT '' ",

	" ALTER TABLE tbl_products ADD COLUMN `ProdStockRoom` VARCHAR(50) NOT NULL DEFAULT '' ",
	" ALTER TABLE tbl_products ADD COLUMN `ProdStockPlace` VARCHAR(50) NOT NULL DEFAULT '' ",

	" ALTER TABLE tbl_products ADD COLUMN `BuyPrice` DOUBLE  NOT NULL DEFAULT 0 ",

	" INSERT INTO tbl_barcodeformat VALUES (1, 'Presse 7%', '419', 13, 2, 7, '', '') ",
    " INSERT INTO tbl_barcodeformat VALUES (2, 'Presse 19%', '414', 13, 1, 19, '', '') ",
    " INSERT INTO tbl_barcodeformat VALUES (3, 'Presse 7%', '439', 13, 2, 7, '', '') ",
	" INSERT INTO tbl_barcodeformat VALUES (4, 'Presse 19%', '434', 13, 1, 19, '', '') ",

	" ALTER TABLE tbl_barcodeformatfields ADD COLUMN `BarcodeFormatFieldMinusPrice` INTEGER  NOT NULL DEFAULT 0 ",

	" INSERT INTO tbl_barcodeformatfields (ID, BarcodeFormatID, BarcodeFormatFieldTyp, BarcodeFormatFieldStart, BarcodeFormatFieldStop, Kod_Sinchro, DeviceID, BarcodeFormatFieldMinusPrice) VALUES (1, 1, 1, 9, 12, '', '', 0) ",
	" INSERT INTO tbl_barcodeformatfields (ID, BarcodeFormatID, BarcodeFormatFieldTyp, BarcodeFormatFieldStart, BarcodeFormatFieldStop, Kod_Sinchro, DeviceID, BarcodeFormatFieldMinusPrice) VALUES (2, 2, 1, 9, 12, '', '', 0) ",
	" INSERT INTO tbl_barcodeformatfields (ID, BarcodeFormatID, BarcodeFormatFieldTyp, BarcodeFormatFieldStart, BarcodeFormatFieldStop, Kod_Sinchro, DeviceID, BarcodeFormatFieldMinusPrice) VALUES (3, 3, 1, 9, 12, '', '', 0 ) ",
	" INSERT INTO tbl_barcodeformatfields (ID, BarcodeFormatID, BarcodeFormatFieldTyp, BarcodeFormatFieldStart, BarcodeFormatFieldStop, Kod_Sinchro, DeviceID, BarcodeFormatFieldMinusPrice) VALUES (4, 4, 1, 9, 12, '', '', 0 ) ",

	// еще один атрибут для Категорий - НЕ печатать Сальдо
	" ALTER TABLE tbl_categories ADD COLUMN `NotPrintSaldo` INTEGER  NOT NULL DEFAULT 0",

	// еще один атрибут для Продуктов - Минимальная единица, например кг
	" ALTER TABLE tbl_products ADD COLUMN `MinUnit` VARCHAR(50)  NOT NULL DEFAULT ''"

};

	/**
	 * Each database is handled in its own try block, so a problem in one does not stop the next.
	 * Inside a block, a failing array statement is skipped and the rest still run; any other
	 * exception after open() ends the block, close() still runs, and the exception is discarded.
	 */
	public static void updateDB(){
		
		// open() sits outside the inner try, so if it throws, close() is not called and the outer
		// catch passes on to the sales database.
		try {
			SettingsDBAdapter adapter = new SettingsDBAdapter();
			adapter.open();
			try {
                
			// These CREATE calls have no catch of their own. If one throws, the remaining CREATEs
			// and the whole settingsArray loop are skipped for this database.
			adapter.execSQL( create_tbl_parkingsessions);
			adapter.execSQL( create_tbl_customers);
			adapter.execSQL( create_tbl_customer_notes);
			adapter.execSQL( create_tbl_ecpaymenttypes);

			// Runs after the CREATEs so that tbl_customers exists when its four ADD COLUMN entries
			// run. On a freshly created table those entries add the columns; where the columns
			// already exist they fail and are skipped.
			for (int i = 0; i < settingsArray.length; i++) {
				try {
					adapter.execSQL(settingsArray[i]);
				} catch (Exception ex) {
				}
			}
			} finally {
				adapter.close();
			}
		}catch(Exception ex){
		}

		try {
			SalesDBAdapter adapter = new SalesDBAdapter();
			adapter.open();
			try {

			// A failure in either CREATE skips the whole salesArray loop, including every
			// tbl_orders column it adds.
			adapter.execSQL( createStornedOrderItemTable);				
			adapter.execSQL( create_tbl_ecpayment_transactions);
	
			for (int i = 0; i < salesArray.length; i++) {
				try {
					adapter.execSQL(salesArray[i]);
				} catch (Exception ex) {
				}
			}

			} finally {
				adapter.close();
			}
		}catch(Exception ex){
		}

		try {
			CategoriesProductsDBAdapter adapter = new CategoriesProductsDBAdapter();
			adapter.open();
			try {

			// tbl_barcodeformat and tbl_barcodeformatfields must exist before the loop, since
			// categoriesProductsArray inserts into both. Without them every seed INSERT would fail
			// and be ignored.
			adapter.execSQL( create_tbl_barcodeformat);
			adapter.execSQL( create_tbl_barcodeformatfields);
			adapter.execSQL( create_tbl_plu_to_eans);

			for (int i = 0; i < categoriesProductsArray.length; i++) {
				try {
					adapter.execSQL(categoriesProductsArray[i]);
				} catch (Exception ex) {
				}
			}

			} finally {
				adapter.close();
			}
		}catch(Exception ex){
		}
		
		// Outside every try, so it runs after all three databases whatever their outcome, and
		// anything it throws reaches updateDB's caller.
		updatePasswordsFromLiteCryptUtil();
	}
	
	/**
	 * Delegates directly with no handling of its own; calling it alone leaves out all the schema
	 * steps.
	 */
	public static void updatePasswordsFromLiteCryptUtil(){
	  	UsersModul.updatePasswordsFromLiteCryptUtil();
	}
	
}
