/*
 * Prepares the app's working storage: it builds a folder tree under Constants.BASE_DIR_PATH and
 * copies bundled assets into it from the assets folder named by ASSET_DIR_NAME. Those assets are
 * the logo, property files, receipt and report templates, the prebuilt settings and category
 * databases, and the commander APK. It also creates the SQLCipher-encrypted sales database and its
 * tables. Every source and destination path is assembled from Constants fields, and every asset
 * copy uses Constants.APPLICATION_CONTEXT, so this class works on state shared through Constants
 * rather than its own. copyDBFiles chains into copyCommanderAPKFile and then createNewSalesDB,
 * which stores the database key in Constants.DB_PASSWORD. installCommander hands the copied APK to
 * the system installer and, if that throws, opens a download page in a browser instead.
 */
package de.meltadex.mobilelite.modul;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.util.FileUtil;

import java.io.File;
import java.lang.reflect.Method;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Every member is static and there are no instances; the only mutable data besides the public
 * ASSET_DIR_NAME are the SQL strings, which are never reassigned.
 */
public class InstallModul {
	/**
	 * Root folder inside the APK's assets; each copy method appends a subfolder such as /images/,
	 * /data/, /settings/ or /settings/templates/ to it. The field is public and not final, so
	 * anything that changes it redirects every later copy.
	 */
	public static String ASSET_DIR_NAME = "meltadex_mobilelite";
	
	private static final String LOG_TAG = "InstallModul";
	
	private static final boolean PRINT_LOG = false;
	
	 /**
	  * Schema for one row per stored payment terminal response, linked to a receipt through
	  * BonNumber; createNewSalesDB creates it last of its four tables.
	  */
	 private static String create_tbl_ecpayment_transactions = 
			 " CREATE TABLE `tbl_ecpayment_transactions` " + 
				        " ( `ID` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT " +
				        " ,`BonNumber` VARCHAR(50) NOT NULL DEFAULT ''" +
				        " ,`PaymentTerminalTyp` VARCHAR(255) NOT NULL DEFAULT ''" +
				        " ,`PaymentTerminalResponse` TEXT NOT NULL DEFAULT ''" +
				        " ) ";	
	 
	 /**
	  * Schema for the order header table. Almost every column carries a default (0 or an empty
	  * string), so an INSERT may name only the columns it knows. Timestamps such as Date, LogTime
	  * and SyncExpirationDate are NUMERIC(15). createNewSalesDB creates this table first, so if it
	  * already exists the CREATE throws and none of the later tables are attempted.
	  */
	 private static String create_tbl_orders =
			 " CREATE TABLE `tbl_orders` " + 
        " (" + 
        		"`ID` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT " +
        		" , `DeviceID` VARCHAR(50) NOT NULL DEFAULT ''" + 
        		" ,`PaymentOrdersNumber` VARCHAR(50) NOT NULL DEFAULT ''" +
                " ,`BonNumber` VARCHAR(50) NOT NULL DEFAULT ''" +
                " ," + "`PersonalID` SMALLINT  NOT NULL DEFAULT 0" +
                " ,`PersonalName` VARCHAR(50) NOT NULL DEFAULT ''" +
                " ," + "`Date` NUMERIC(15)  NOT NULL DEFAULT 0" +
                " ," + "`Summe` DOUBLE  NOT NULL DEFAULT 0" +
                " ,`Paid` INTEGER NOT NULL DEFAULT 1" +
                " ,`Storno` INTEGER NOT NULL DEFAULT 0" +
                " ," + "`GivenMoney` DOUBLE  NOT NULL DEFAULT 0" +
                " ," + "`BackMoney` DOUBLE  NOT NULL DEFAULT 0" +
                " ,`PaymentMode` VARCHAR(50) NOT NULL DEFAULT ''" +
                " ,`ECPaymentTypeName` VARCHAR(255) NOT NULL DEFAULT ''" + 
                " ," + "`OrderMode` SMALLINT  NOT NULL DEFAULT 0" +
                " ,`ShippmentAdress` TEXT NOT NULL DEFAULT ''" +
                " ,`InputMoney` INTEGER NOT NULL DEFAULT 0" + 
                " ,`OutputMoney` INTEGER NOT NULL DEFAULT 0" + 
                " ,`Comment` VARCHAR(255) NOT NULL DEFAULT ''" +
                " ,`Kod_Sinchro` VARCHAR(50) NOT NULL DEFAULT ''" +
        	    " ,`Latitude` DOUBLE NOT NULL DEFAULT 0" +
		    	" ,`Longitude` DOUBLE NOT NULL DEFAULT ''" +
		    	" ,`CustomerNumber` VARCHAR(50) NOT NULL DEFAULT ''" +
		    	" ,`CustomerDiscount` DOUBLE  NULL DEFAULT ''" +    	
		    	" ,`CustomerText` TEXT NOT NULL DEFAULT ''" +
		    	" ,`SessionName` VARCHAR(255) NOT NULL DEFAULT ''" +	    				    	
                " ,`LogTime` NUMERIC(15) NOT NULL DEFAULT 0" +                
		    	" ,`SerialNumber` VARCHAR(255) NOT NULL DEFAULT ''" +	    	
		    	" ,`SignatureCounter` INTEGER NOT NULL DEFAULT 0" +	    	
		    	" ,`SignatureValue` VARCHAR(255) NOT NULL DEFAULT ''" +	    	
				" ,`TransactionId` INTEGER NOT NULL DEFAULT 0" +
				" ,`Result` INTEGER NOT NULL DEFAULT 0" + 	    	
		    	" ,`SyncExpirationDate` NUMERIC(15) NOT NULL DEFAULT '0'" +
                " ,`ProcessData` VARCHAR(255) NOT NULL DEFAULT ''" +
                " )";
    
	 
	 /**
	  * Schema for the per-item lines of a sale; it repeats the DeviceID, PaymentOrdersNumber and
	  * BonNumber columns of tbl_orders. It also copies product name, price, tax and category into
	  * each row rather than referencing a product table.
	  */
	 private static String create_tbl_soldproducts = 
			 " CREATE TABLE `tbl_soldproducts` " +
			          " ( `ID` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT" +
			          " , `DeviceID` VARCHAR(50) NOT NULL DEFAULT ''" +
			          " , `PaymentOrdersNumber` VARCHAR(50) NOT NULL DEFAULT ''" +
			          " , `BonNumber` VARCHAR(50) NOT NULL DEFAULT ''" +
			          " , `PLU` VARCHAR(20)  NOT NULL DEFAULT ''" +
			          " ," +  "`PersonalID` INTEGER " + " NULL DEFAULT 0" +
			          " ,`PersonalName` VARCHAR(50) NOT NULL DEFAULT ''" +
			          " ," +  "`ProdName` VARCHAR(50) " + " NULL DEFAULT ''" +
			          " ," + "`ProdPrice` DOUBLE " + " NOT NULL DEFAULT 0" +
			          " ," + "`ProdTaxID` INTEGER " + " NOT NULL DEFAULT 0" +
			          " ," + "`ProdTax` DOUBLE " + " NOT NULL DEFAULT 0" +
			          " ,`ProdTaxBookAccount` VARCHAR(255) NOT NULL DEFAULT ''" +
			          " ," + "`ProdVol` INTEGER " + " NOT NULL DEFAULT 0" +
			          " ," + "`Date` NUMERIC(15) " + " NOT NULL DEFAULT 0" +
			          " ," + "`Storno` INTEGER " + " NOT NULL DEFAULT 0" +
			          " ," + "`CatID` INTEGER " + " NOT NULL DEFAULT 0" +
			          " ," + "`CatName` VARCHAR(45) " + " NOT NULL DEFAULT ''" +
			    " ," + "Kod_Sinchro VARCHAR(50) " + " NOT NULL DEFAULT ''" +
			    " ," + "`Comment` VARCHAR(255) " + " NOT NULL DEFAULT ''" +
			          ") ";
	 
	 
	 /**
	  * Schema for cancelled order items: tp-prefixed columns keep the original item data plus a
	  * second staff ID, name, date and comment for the cancellation itself.
	  */
	 private static String create_tbl_storned_order_item = 
					"CREATE TABLE `tbl_storned_order_item` ( " + 
					" `ID` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT " +
					",`tpOrderItemIdName` VARCHAR(50) " + " NULL DEFAULT ''" +
					",`tpTableID` INTEGER NOT NULL DEFAULT 0" +
					",`tpTableName` VARCHAR(24) " + " NOT NULL DEFAULT ''" +					
				    ",`tpProdID` INTEGER NOT NULL DEFAULT 0" + 
					",`tpPLU` VARCHAR(6)" +  " NOT NULL DEFAULT ''" +
					",`tpKellnerID` INTEGER NOT NULL DEFAULT 0" +
					",`tpKellnerName` VARCHAR(50) " + " NOT NULL DEFAULT ''" +
					",`tpStornoKellnerID` INTEGER NOT NULL DEFAULT 0" + 
					",`tpStornoKellnerName` VARCHAR(50) " + "NOT NULL DEFAULT ''" +
					",`tpProdName` VARCHAR(70) " + " NOT NULL DEFAULT ''" +
					",`tpProdPrice` DOUBLE " + " NOT NULL DEFAULT 0" +
					",`tpProdDiscount` DOUBLE " + " NOT NULL DEFAULT 0" +
					",`tpProdTax` DOUBLE " + " NOT NULL DEFAULT 0" +
					",`tpProdVol` INTEGER " + " NOT NULL DEFAULT 0" +
					",`tpDate` NUMERIC(15) " + " NOT NULL DEFAULT 0" +
					",`tpStornoDate` NUMERIC(15) " + " NOT NULL DEFAULT 0" +
					",`tpCatID` INTEGER " + " NOT NULL DEFAULT 0" +
					",`tpRabatt` INTEGER " + " NOT NULL DEFAULT 0" + 
					",`tpComment` TEXT NOT NULL DEFAULT ''" +	
					",`tpStornoComment` TEXT NOT NULL DEFAULT ''" +	
				") ";

					
	 /**
	  * Schema for stored Z reports: a ReportNumber, a StartDate to EndDate span, totals split by
	  * cash, EC and storno, money in and out of the cash box, a TEXT statistic per category and
	  * the first and last bon numbers of the span. Counts are declared DOUBLE just like the
	  * amounts.
	  */
	 private static String create_tbl_zreports = 
		" CREATE TABLE `tbl_zreports` " + 
				        " ( `ID` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT" +
						" , `ReportNumber` INTEGER " + " NOT NULL DEFAULT 0" +
						" ," + "`StartDate` NUMERIC(15) " + " NOT NULL DEFAULT 0" +
						" ," + "`EndDate` NUMERIC(15) " + " NOT NULL DEFAULT 0" +
						" ," + "`PersonalID` INTEGER  NULL DEFAULT 0" +
						" ,`PersonalName` VARCHAR(50) NOT NULL DEFAULT ''" +
						" ," + "`TotalPrice` DOUBLE " + " NOT NULL DEFAULT 0" +
						" ," + "`TotalPriceWithoutTax` DOUBLE " + " NOT NULL DEFAULT 0" +
						" ," + "`TotalTax` DOUBLE " + " NOT NULL DEFAULT 0" +
						" ," + "`TotalPriceCashPayment` DOUBLE " + " NOT NULL DEFAULT 0" +
						" ," + "`TotalTaxCashPayment` DOUBLE " + " NOT NULL DEFAULT 0" +
						" ," + "`TotalPriceECPayment` DOUBLE " + " NOT NULL DEFAULT 0" +
						" ," + "`TotalTaxECPayment` DOUBLE " + " NOT NULL DEFAULT 0" +
						" ," + "`TotalPriceStorno` DOUBLE " + " NOT NULL DEFAULT 0" +
						" ," + "`TotalTaxPriceStorno` DOUBLE " + " NOT NULL DEFAULT 0" +
						" ," + "`TotalStornoProductsCount` DOUBLE " + " NOT NULL DEFAULT 0" +
						" ," + "`TotalInvoicesCount` DOUBLE " + " NOT NULL DEFAULT 0" +
						" ," + "`TotalSoldProductsCount` DOUBLE " + " NOT NULL DEFAULT 0" +
						" ," + "`TotalInputMoney` DOUBLE " + " NOT NULL DEFAULT 0" +
						" ," + "`TotalInputMoneyCount` DOUBLE " + " NOT NULL DEFAULT 0" +
						" ," + "`TotalOutputMoney` DOUBLE " + " NOT NULL DEFAULT 0" +
						" ," + "`TotalOutputMoneyCount` DOUBLE " + " NOT NULL DEFAULT 0" +
						" ," + "`StartCashInCashBox` DOUBLE " + " NOT NULL DEFAULT 0" +
						" ," + "`CashInCashBox` DOUBLE " + " NOT NULL DEFAULT 0 "+
						" ," + "`TotalCategoriesStatictic` TEXT NOT NULL DEFAULT ''" +
						" , `DeviceID` VARCHAR(50) NOT NULL DEFAULT ''" +
						" ,`StartBonNumber` VARCHAR(255) NOT NULL DEFAULT ''" +
						" ,`EndBonNumber` VARCHAR(255) NOT NULL DEFAULT ''" +
				        ") ";
	 
			 
	/**
	 * Builds the folder tree used by every copy method below. Parents are listed before their
	 * children (IMAGES_DIR before its two subfolders, LOGS_DIR before BONS_DIR, SETTINGS_DIR
	 * before both template folders), so the order still works if FileUtil.createDir does not
	 * create missing parents.
	 */
	public static void createDirs() {		
		
		String BASE_DIR_PATH = Constants.BASE_DIR_PATH;
				
		// The base folder goes first because every other path below is nested inside it.
		FileUtil.createDir(BASE_DIR_PATH); 
				
		FileUtil.createDir(BASE_DIR_PATH + Constants.BACKUP_DIR);
		FileUtil.createDir(BASE_DIR_PATH + Constants.INSTALL_DIR);
		FileUtil.createDir(BASE_DIR_PATH + Constants.IMAGES_DIR);
		FileUtil.createDir(BASE_DIR_PATH + Constants.IMAGES_DIR + Constants.CUSTOMER_FOTOS_DIR);
		FileUtil.createDir(BASE_DIR_PATH + Constants.IMAGES_DIR + Constants.ADVERTISING_DIR);
		FileUtil.createDir(BASE_DIR_PATH + Constants.IMPORT_DIR);
		
		FileUtil.createDir(BASE_DIR_PATH + Constants.SCRIPTS_DIR);
		
		FileUtil.createDir(BASE_DIR_PATH + Constants.TSE_DIR);		
		
		FileUtil.createDir(BASE_DIR_PATH + Constants.LOGS_DIR);
		FileUtil.createDir(BASE_DIR_PATH + Constants.LOGS_DIR + Constants.BONS_DIR);
		
		FileUtil.createDir(BASE_DIR_PATH + Constants.PRINT_SPOOLER_DIR);
				
		FileUtil.createDir(BASE_DIR_PATH + Constants.SETTINGS_DIR);
		FileUtil.createDir(BASE_DIR_PATH + Constants.SETTINGS_DIR + Constants.TEMPLATE_DIR);
		FileUtil.createDir(BASE_DIR_PATH + Constants.SETTINGS_DIR + Constants.TEMPLATE_DIR_NARROW);
		
		FileUtil.createDir(BASE_DIR_PATH + Constants.SALES_DIR);
	}
	
	/**
	 * Copies only the application logo: asset images/<APPLICATION_LOGO> lands in IMAGES_DIR under
	 * the base path with the same file name.
	 */
	public static void copyImageFiles() {
		String BASE_DIR_PATH = Constants.BASE_DIR_PATH;		
		String ASSET_FILE_PATH = ASSET_DIR_NAME + "/images/";		
		Context CONTEXT = Constants.APPLICATION_CONTEXT;				
		
		String AP_LUGH_FILE_NAME = Constants.APPLICATION_LOGO;
		String destFilePath = BASE_DIR_PATH + Constants.IMAGES_DIR +  File.separator + AP_LUGH_FILE_NAME;		
		FileUtil.copyFileFromAssets(CONTEXT, ASSET_FILE_PATH + AP_LUGH_FILE_NAME, destFilePath);		
	}
	
	/**
	 * The asset name (COMMANDER_ASSETS_APK_FILE_NAME) and the stored name
	 * (COMMANDER_APK_FILE_NAME) are separate constants, so the file can be renamed while copying.
	 * instalCommanderFromDisk rebuilds exactly this destination path, so the two must stay in
	 * step.
	 */
	public static void copyCommanderAPKFile() {
		String BASE_DIR_PATH = Constants.BASE_DIR_PATH;		
		String ASSET_FILE_PATH = ASSET_DIR_NAME + "/data/";		
		Context CONTEXT = Constants.APPLICATION_CONTEXT;				
		
		String COMMANDER_APK_FILE_NAME = Constants.COMMANDER_APK_FILE_NAME;
		String commanderAPKDestFilePath = BASE_DIR_PATH + Constants.INSTALL_DIR + File.separator + COMMANDER_APK_FILE_NAME;		
		String commanderAPKSourceFilePath = ASSET_FILE_PATH + Constants.COMMANDER_ASSETS_APK_FILE_NAME;		
		FileUtil.copyFileFromAssets(CONTEXT, commanderAPKSourceFilePath, commanderAPKDestFilePath);		
	}
	
	/**
	 * Copies the two property files from the settings assets into SETTINGS_DIR, each keeping its
	 * asset file name.
	 */
	public static void copySettingsFiles() {
		String BASE_DIR_PATH = Constants.BASE_DIR_PATH;		
		String ASSET_FILE_PATH = ASSET_DIR_NAME + "/settings/";		
		Context CONTEXT = Constants.APPLICATION_CONTEXT;				
		
		String mobilePropsDestFileName = Constants.PROPERTYS_FILE_NAME;
		String mobilePropsDestFilePath = BASE_DIR_PATH + Constants.SETTINGS_DIR +  File.separator + mobilePropsDestFileName;		
		FileUtil.copyFileFromAssets(CONTEXT, ASSET_FILE_PATH + mobilePropsDestFileName, mobilePropsDestFilePath);
		
		String commanderPropsDestFileName = Constants.PROPERTYS_COMMANDER_FILE_NAME;
		String commanderPropsDestFilePath = BASE_DIR_PATH + Constants.SETTINGS_DIR + File.separator + commanderPropsDestFileName;		
		FileUtil.copyFileFromAssets(CONTEXT, ASSET_FILE_PATH + commanderPropsDestFileName, commanderPropsDestFilePath);	
	}
	
	/**
	 * Copies each receipt, report and CSV template twice: once from the wide template assets and
	 * once from the narrow ones. Both copies keep the same file name, in TEMPLATE_DIR and
	 * TEMPLATE_DIR_NARROW respectively.
	 */
	public static void copyTemplates() {
		String BASE_DIR_PATH = Constants.BASE_DIR_PATH;		
		String ASSET_FILE_PATH = ASSET_DIR_NAME + "/settings/templates/";		
		String ASSET_FILE_PATH_NARROW = ASSET_DIR_NAME + "/settings/templates_narrow/";		
		Context CONTEXT = Constants.APPLICATION_CONTEXT;		
		
		// Each name listed here must exist under both settings/templates/ and
		// settings/templates_narrow/ in the assets, because the loop below copies it from both.
		String[] fileNamesList = new String[] {
			Constants.BUSINESS_RECEIPT_FOOTER_TEMPLATE_FILE_NAME,
			Constants.BUSINESS_RECEIPT_HEADER_TEMPLATE_FILE_NAME,
			Constants.BUSINESS_RECEIPT_TEMPLATE_FILE_NAME,			
			
			Constants.BON_FOOTER_TEMPLATE_FILE_NAME,	
			Constants.BON_HEADER_TEMPLATE_FILE_NAME,
			Constants.BON_PRODUCTS_ITEM_TEMPLATE_FILE_NAME,
			Constants.BON_SUMMS_PRO_TAX_TYPES_ITEM_FILE_NAME,
			Constants.BON_SINGLE_PRODUCTS_TEMPLATE_FILE_NAME,
			Constants.BON_TEMPLATE_FILE_NAME,
			Constants.BON_SIGNATUR_TEMPLATE_FILE_NAME,
			Constants.BON_EC_PAYMENT_TRANSACTION_INFO_TEMPLATE_FILE_NAME,
			Constants.BON_EC_PAYMENT_TRANSACTION_INFO_SUMUP_TEMPLATE_FILE_NAME,		
			Constants.TEMPORARY_BON_TEMPLATE_FILE_NAME,
			Constants.BON_CUSTOMER_INFO_TEMPLATE_FILE_NAME,
			
			Constants.INPUT_MONEY_BON_TEMPLATE_FILE_NAME,
			Constants.OUTPUT_MONEY_BON_TEMPLATE_FILE_NAME,		
			
			Constants.PRINTER_TEST_SITE_TEMPLATE_FILE_NAME,
			
			Constants.PRODUCT_CONSISTED_REPORT_TEMPLATE_FILE_NAME,
			Constants.PRESSE_PRODUCT_REPORT_TEMPLATE_FILE_NAME,
			
			Constants.SALDO_SINGLE_PRODUCTS_TEMPLATE_FILE_NAME,			
			Constants.SALDO_PRODUCTS_LIST_TEMPLATE_FILE_NAME,			
			Constants.SALDO_PRODUCTS_LIST_ITEM_TEMPLATE_FILE_NAME,	
			
			Constants.STORNO_BON_TEMPLATE_FILE_NAME,
			Constants.STORNO_SINGLE_PRODUCTS_TEMPLATE_FILE_NAME,
			
			Constants.USER_XPART_PAYMENT_TEMPLATE_FILE_NAME,
			Constants.XPART_PAYMENT_TEMPLATE_FILE_NAME,
			Constants.ZPART_PAYMENT_TEMPLATE_FILE_NAME,			
			Constants.TIME_PERIOD_ZPART_PAYMENT_TEMPLATE_FILE_NAME,
			
			Constants.PAID_ARTIKELS_REPORT_TEMPLATE_FILE_NAME,
			Constants.PAID_ARTIKELS_ITEM_REPORT_TEMPLATE_FILE_NAME,					
			Constants.PAID_ARTIKELS_REPORT_TEMPLATE_CSV_FILE_NAME,
			Constants.PAID_ARTIKELS_ITEM_REPORT_TEMPLATE_CSV_FILE_NAME,			
			
			Constants.SSTORNO_ARTIKELS_ITEM_REPORT_TEMPLATE_FILE_NAME,
			Constants.SSTORNO_ARTIKELS_ITEM_REPORT_TEMPLATE_CSV_FILE_NAME,
			
			Constants.DELIVERY_NOTE_BON_TEMPLATE_FILE_NAME,
			
			Constants.CUSTOMER_NOTES_TEMPLATE_FILE_NAME,
			Constants.CUSTOMER_SALES_TEMPLATE_FILE_NAME,
			Constants.CUSTOMER_SALES_ITEM_TEMPLATE_FILE_NAME,
			
		};
		
		String destDirPath = BASE_DIR_PATH + Constants.SETTINGS_DIR + Constants.TEMPLATE_DIR + File.separator;		
		String destDirPathNarrow = BASE_DIR_PATH + Constants.SETTINGS_DIR + Constants.TEMPLATE_DIR_NARROW + File.separator;
		// For a name N, the first copy goes from ASSET_DIR_NAME/settings/templates/N to
		// BASE_DIR_PATH+SETTINGS_DIR+TEMPLATE_DIR/N. The second goes from
		// ASSET_DIR_NAME/settings/templates_narrow/N to
		// BASE_DIR_PATH+SETTINGS_DIR+TEMPLATE_DIR_NARROW/N.
		for (int icounter = 0; icounter < fileNamesList.length; icounter++) {
			String fileName = fileNamesList[icounter];			
						
			String destFilePath = destDirPath + fileName;
			String fullAssetsFilePath = ASSET_FILE_PATH + fileName;
					
			FileUtil.copyFileFromAssets(CONTEXT, fullAssetsFilePath, destFilePath);
			
			// Narrow
			String destFilePathNarrow = destDirPathNarrow + fileName;
			String fullAssetsFilePathNarrow = ASSET_FILE_PATH_NARROW + fileName;
			FileUtil.copyFileFromAssets(CONTEXT, fullAssetsFilePathNarrow, destFilePathNarrow);
		}	
	}
	
	/**
	 * Copies the prebuilt settings and categories databases into SETTINGS_DIR, then copies the
	 * commander APK and creates the sales database. Calling this one method therefore also
	 * performs copyCommanderAPKFile and createNewSalesDB.
	 */
	public static void copyDBFiles() {
		String BASE_DIR_PATH = Constants.BASE_DIR_PATH;		
		String SETTINGS_ASSET_FILE_PATH = ASSET_DIR_NAME + "/settings/";		
		String SALES_ASSET_FILE_PATH = ASSET_DIR_NAME + "/sales/";		
		Context CONTEXT = Constants.APPLICATION_CONTEXT;				
		
		String settingsDBFileDestFilePath = BASE_DIR_PATH + Constants.SETTINGS_DIR + File.separator + Constants.SETTINGS_FILE_NAME;		
		String settingsDBFileSourceFilePath = SETTINGS_ASSET_FILE_PATH + Constants.SETTINGS_FILE_NAME;
		FileUtil.copyFileFromAssets(CONTEXT, settingsDBFileSourceFilePath, settingsDBFileDestFilePath);
		
		String categoriesDBFileDestFilePath = BASE_DIR_PATH + Constants.SETTINGS_DIR + File.separator +  Constants.CATEGORIES_PRODUCTS_FILE_NAME;		
		String categoriesDBFileSourceFilePath = SETTINGS_ASSET_FILE_PATH + Constants.CATEGORIES_PRODUCTS_FILE_NAME;
		FileUtil.copyFileFromAssets(CONTEXT, categoriesDBFileSourceFilePath, categoriesDBFileDestFilePath);
		
		// Commander APK
		copyCommanderAPKFile();
		
		// The sales database is created empty here rather than copied from the assets; it is the
		// only database this class builds itself.
		createNewSalesDB();
	}
	
	
	 /**
	  * Creates or opens SALES_DIR/SALES_FILE_NAME as an encrypted database keyed with
	  * CheckModul.getSecKey(), then adds tbl_orders, tbl_soldproducts, tbl_zreports and
	  * tbl_ecpayment_transactions in that order. The key is kept in Constants.DB_PASSWORD, so code
	  * that opens the same file can read it from there.
	  */
	 @SuppressLint("NewApi")
	public static void createNewSalesDB() {
		 
		 String BASE_DIR_PATH = Constants.BASE_DIR_PATH;		
		 String SALES_DIR = Constants.SALES_DIR;
		
		 String SALE_DIR_PATH = BASE_DIR_PATH + SALES_DIR + File.separator;
		 String SALE_FILE_PATH = SALE_DIR_PATH + Constants.SALES_FILE_NAME;
		 
		   // SQLCipher's native libraries must be loaded before the first open; the shared flag
		   // makes this happen once per process, even across repeated calls from here or from
		   // other code that checks the same flag.
		   if (Constants.LOAD_CRYPTO_DB_LIBS_FLAG == false) {
			   SQLiteDatabase.loadLibs(Constants.APPLICATION_CONTEXT);
			   Constants.LOAD_CRYPTO_DB_LIBS_FLAG = true;
		   }
		   File salesDB = new File(SALE_FILE_PATH);
		   // The key is fetched again on every call and overwrites the shared
		   // Constants.DB_PASSWORD, so the value stored there always matches the key last used on
		   // this file.
		   Constants.DB_PASSWORD = CheckModul.getSecKey();
		   SQLiteDatabase dbSales = null;
		   try {
			   // openOrCreateDatabase with a password opens an existing encrypted file or creates
			   // a new one; the null argument means no custom cursor factory.
			   dbSales = SQLiteDatabase.openOrCreateDatabase(salesDB, Constants.DB_PASSWORD, null);
			   // Each CREATE TABLE lacks IF NOT EXISTS, so on a file that already holds tbl_orders
			   // the first statement throws. Control then goes straight to finally, and the
			   // remaining three statements are skipped.
			   dbSales.execSQL(create_tbl_orders);
			   dbSales.execSQL(create_tbl_soldproducts);
			   dbSales.execSQL(create_tbl_zreports);
			   dbSales.execSQL(create_tbl_ecpayment_transactions);
		   } catch (Exception e) {
		   } finally {
			   // Closing in finally releases the handle whether the table creation succeeded or
			   // threw; dbSales is still null only if the open itself failed.
			   if (dbSales != null) {
				   dbSales.close();
			   }
		   }
		   
		   // These run even when table creation failed. With the default ownerOnly form, both
		   // calls change only the owner's permission bits, and each returns false if the file
		   // does not exist.
		   salesDB.setReadable(true);   
		   salesDB.setWritable(true);
	   }
	
	/**
	 * Any exception from the disk install, for example when no activity can handle the install
	 * intent, switches to the browser download instead. Nothing here reports which path was taken.
	 */
	public static void installCommander(Activity activity) {
		
		try {
			instalCommanderFromDisk(activity);
		} catch (Exception e) {
			startCommanderDownload(activity);
		}			
	}
	
	
	/**
	 * Starts the system package installer on INSTALL_DIR/COMMANDER_APK_FILE_NAME, the path that
	 * copyCommanderAPKFile writes. The activity is used only to launch the intent.
	 */
	public static void instalCommanderFromDisk(Activity activity) {
		String BASE_DIR_PATH = Constants.BASE_DIR_PATH;
		String destFilePath = BASE_DIR_PATH + Constants.INSTALL_DIR + File.separator + Constants.COMMANDER_APK_FILE_NAME;		
		
		// allow a file:// URI to be passed in the install intent
		if (Build.VERSION.SDK_INT >= 24) {
		    try {
		        Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
		        m.invoke(null);
		    } catch (Exception e) { }
		}
		
		Intent commanderIntent = new Intent(Intent.ACTION_VIEW);	
		// A plain file URI is used rather than a content provider URI, which is why the StrictMode
		// step above is needed on newer API levels.
		Uri uri = Uri.fromFile(new File(destFilePath));
		commanderIntent.setDataAndType(uri, "application/vnd.android.package-archive");
		
		// Runs the installer in a new task. Any ActivityNotFoundException from startActivity
		// propagates to installCommander, which then falls back to the download.
		commanderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    activity.startActivity(commanderIntent);
	}	
	
	
	/**
	 * Opens the APK download address in whatever app handles ACTION_VIEW for that URL, normally a
	 * browser.
	 */
	public static void startCommanderDownload(Activity activity) {
		String url = "https://www.vendor.example/download/AndroidSoft/MobileCommander.apk";
	    Intent intentWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

	    // Starts the activity only when some app can resolve the intent; otherwise the method
	    // returns silently and nothing is shown to the user.
	    if (intentWeb.resolveActivity(activity.getPackageManager()) != null) {
	    	activity.startActivity(intentWeb);	    
	    }
	}
	
}
