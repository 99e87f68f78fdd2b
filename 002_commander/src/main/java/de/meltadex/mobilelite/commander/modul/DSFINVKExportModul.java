/*
 * Writes a cash-register export into one directory: a copy of the sales database, a set of CSV
 * files, a success marker, and a DTD and index.xml copied from the app assets. exportDSFINVK
 * drives the run. makeMemoryDB first loads Z reports, paid orders, sold products, storned items,
 * taxes and products into the public static ALL_ vectors, and then each save method reads those
 * shared vectors and appends rows to its own file. Many save methods walk each Z report's
 * bon-number range, look up the paid order for each number and tag the row with that report's
 * number; others write one row per Z report or walk every paid order. Row-level exceptions are
 * caught inside the save methods, so a bad row is skipped and the export goes on.
 */
package de.meltadex.mobilelite.commander.modul;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;

import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.Bon;
import de.meltadex.mobilelite.commander.bean.BonTaxProducts;
import de.meltadex.mobilelite.commander.bean.Categorie;
import de.meltadex.mobilelite.commander.bean.Customer;
import de.meltadex.mobilelite.commander.bean.PaidOrders;
import de.meltadex.mobilelite.commander.bean.Product;
import de.meltadex.mobilelite.commander.bean.SoldProduct;
import de.meltadex.mobilelite.commander.bean.StornedOrderItem;
import de.meltadex.mobilelite.commander.bean.Tax;
import de.meltadex.mobilelite.commander.bean.ZPartPayment;
import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.converter.ProductOrderItemConverter;
import de.meltadex.mobilelite.commander.fiskal.tse.modul.TSETransactionModul;
import de.meltadex.mobilelite.commander.util.DevicesUtil;
import de.meltadex.mobilelite.commander.util.FileUtil;
import de.meltadex.mobilelite.commander.util.ParserUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Every member is static, so all state lives in the shared ALL_ vectors; the annotation silences
 * lint's API-level check for the whole class.
 */
@SuppressLint("NewApi")
public class DSFINVKExportModul {

    private static final boolean PRINT_LOG  			= false;
	private static final String LOG_TAG = "DSFINVKExportModul";

	/**
	 * Pattern for every timestamp written inside CSV rows: four-digit year, month and day, then
	 * 24-hour time with seconds. Config.BON_FILE_DATE_FORMAT is used instead for the log lines and
	 * the success marker's file name.
	 */
	private static String DSFINKVK_BON_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
		
	/**
	 * Name of the database copy placed in the export directory; createExportOrderAndPlainSalesDB
	 * skips the copy when a file of this name already exists there.
	 */
	private static String DSFINKVK_PLAIN_SALES_DB_FALE_NAME = "dsfinkv_sales_mobilelite_plain.dbc";	
				
	/**
	 * Written into every cashpointclosing.csv row as the format version column.
	 */
	public static String DSFINKVK_VERSION = "2.3";
	
	/**
	 * Three-letter country code written into location.csv and cashpointclosing.csv;
	 * transactions.csv uses a separate two-letter value for customers.
	 */
	public static String DSFINKVK_ISO_3166_ALPHA_3_COUNTRY_CODE = "DEU"; 
	
	/**
	 * Two decimals, used for sums in payment, datapayment, cash_per_currency, cashpointclosing,
	 * transactions and transactions_vat, and for the rate column of vat.csv.
	 */
	public static String DSFINKVK_FLOAT_FORMAT_SIMPLE = "%.2f";
	/**
	 * Five decimals, used only for the gross, net and tax columns of businesscases.csv.
	 */
	public static String DSFINKVK_FLOAT_FORMAT_TAX = "%.5f";
	/**
	 * Five decimals for unit prices and for the per-line gross, net and tax amounts in subitems,
	 * lines, itemamounts and lines_vat.
	 */
	public static String DSFINKVK_FLOAT_FORMAT_BASISPRICE = "%.5f";
	/**
	 * Three decimals for quantities; counts are cast to float before formatting, so a count of 5
	 * is written with three zero decimals.
	 */
	public static String DSFINKVK_FLOAT_FORMAT_MENGE = "%.3f";
	
	/**
	 * Z reports filled by makeMemoryDB; their end dates, report numbers and start and end bon
	 * numbers drive most files. When it is null, every save method that iterates it returns
	 * without writing.
	 */
	public static Vector<ZPartPayment> ALL_ZPART_PAYMENTS;	
	/**
	 * Paid orders, searched by bon number through PaymentModul.getPaidOrdersByBonNumberFromList
	 * and walked directly by the payment and business-case files.
	 */
	public static Vector<PaidOrders> ALL_PAIDORDERS;
	/**
	 * Sold products, filtered per bon number for the line files and passed whole into the bon and
	 * Z-report rebuilds.
	 */
	public static Vector<SoldProduct> ALL_SOLDPRODUCTS;
	/**
	 * Storned order items; only saveLines reads them, matched to each paid order.
	 */
	public static Vector<StornedOrderItem> ALL_STORNED_ORDERITEMS;		
	/**
	 * Tax definitions, passed into PaymentModul.getBonFromPaidOrders and the Z-report rebuild in
	 * saveVAT.
	 */
	public static Vector<Tax> ALL_TAXES;
	/**
	 * Products, searched by PLU in saveSubItems to fill the EAN column.
	 */
	public static Vector<Product> ALL_PRODUCTS;
	
    /**
     * Diese Methode exportiert den DSFINV-K Export
	 */
	@SuppressLint("NewApi")
	public static boolean  exportDSFINVK(String dsfinkvExportDirName) {

// Any exception that reaches this try ends the run with false. The steps after the failing one are
// skipped, and so are the success marker and the asset copies.
try {
	
	// Runs before the start time is taken, so the database copy is not counted in the start and
	// end stamps written to the SUCCESS_EXPORT_ file.
	createExportOrderAndPlainSalesDB( dsfinkvExportDirName );
	
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat( Config.BON_FILE_DATE_FORMAT );  
	
	String exportStartZeit = simpleDateFormat.format( new Date() );	
	
	// Must come before every save call. The save methods only read the ALL_ vectors, which without
	// this call would still hold the previous run's data or null.
	makeMemoryDB( dsfinkvExportDirName );
	
	// From here each save call writes its own file. An exception that a save method does not catch
	// itself propagates to the catch below and stops the remaining steps.
	saveNotRelevantFiles( dsfinkvExportDirName );
	
	saveLocation( dsfinkvExportDirName );
	
	saveCashRegister( dsfinkvExportDirName );

	saveCashPointClosing( dsfinkvExportDirName );

	saveAllocationGroups(  dsfinkvExportDirName );

	savePayments( dsfinkvExportDirName );

	saveCashPerCurrency( dsfinkvExportDirName );

	saveVAT( dsfinkvExportDirName );

	saveBusinessCases( dsfinkvExportDirName );

	saveDataPayments( dsfinkvExportDirName );

	saveSubItems( dsfinkvExportDirName );

	saveItemAmounts( dsfinkvExportDirName );

	saveLinesVat( dsfinkvExportDirName );

	saveLines( dsfinkvExportDirName );

	saveTransactionsVat( dsfinkvExportDirName );

	saveTransactions( dsfinkvExportDirName );

	saveTransactionsTse( dsfinkvExportDirName );

	saveTSE( dsfinkvExportDirName );

	// The marker's file name embeds the finish time in Config.BON_FILE_DATE_FORMAT, and its
	// content records the start and finish stamps of the CSV phase.
	String exportFinishTimestamp = simpleDateFormat.format( new Date() );	
	
	String exportStartFinishFileName = dsfinkvExportDirName + File.separator + "SUCCESS_EXPORT_" + exportFinishTimestamp;
	
	SimpleDateFormat dateFormat2nd = new SimpleDateFormat( Config.BON_FILE_DATE_FORMAT );
	
	FileUtil.appendContentToFile(exportStartFinishFileName, "start: " + exportStartZeit + " end: " + exportFinishTimestamp);
	
	// The DTD and index.xml are copied from the assets only after the marker exists; if a copy
	// throws, the method returns false even though the marker was already written.
	String dsfinkvDTDFileName = dsfinkvExportDirName + File.separator + "gdpdu-01-09-2004.dtd";
	
	FileUtil.copyFileFromAssets( Constants.APPLICATION_CONTEXT, "dsfinv-k/gdpdu-01-09-2004.dtd", dsfinkvDTDFileName );
	
	String dsfinkvnIndexFileName = dsfinkvExportDirName + File.separator + "index.xml";
	
	FileUtil.copyFileFromAssets( Constants.APPLICATION_CONTEXT, "dsfinv-k/index.xml", dsfinkvnIndexFileName );
	
	return true;
	
}
catch ( Exception e ) {
	// Only Exception is caught; the stack trace goes to logcat under LOG_TAG and nothing is
	// written to the export directory.
	Log.e( LOG_TAG, "DSFINV-K export failed", e );
}
		
		// Reached only through the catch above; a completed run returns true from inside the try.
		return  false;

	}
	
	/**
	 * Loads the six shared vectors one after another, bracketing each load with a start line and
	 * an end line in dsfinkvkexport.log. The end line gets a size only when the load returned
	 * non-null, so a missing size in the log marks a null result. Each assignment replaces the
	 * vector from any earlier run, even with null.
	 */
	private static void makeMemoryDB( String dsfinkvExportDirName ) {
		
		// createDir returns the directory, whose path is joined with the separator to form the log
		// path; the directory is created here if the database copy step did not create it.
		String exportLogFileName =  FileUtil.createDir( dsfinkvExportDirName ) + File.separator + "dsfinkvkexport.log";
		
		String dateFormatString = Config.BON_FILE_DATE_FORMAT;
		SimpleDateFormat dateFormat = new SimpleDateFormat( dateFormatString );
		
		String startCreateSummaryLoggingString = "";
		startCreateSummaryLoggingString = "start create ZPaymentsList: " + dateFormat.format(new Date());
		FileUtil.appendContentToFile( exportLogFileName, startCreateSummaryLoggingString );
		
		ALL_ZPART_PAYMENTS = ReportsModul.getAllZPartPaymentParts();

		// Both the start and end lines use the same formatter, so the gap between them gives the
		// load time of this list.
		String endCreateSummaryLoggingString = "end create ZPaymentsList: " + dateFormat.format(new Date());
		if ( ALL_ZPART_PAYMENTS != null ) {
			endCreateSummaryLoggingString = endCreateSummaryLoggingString  + " size: " +  ALL_ZPART_PAYMENTS.size(); 
		}
		FileUtil.appendContentToFile( exportLogFileName, endCreateSummaryLoggingString );		

		
		
		String startCreateOrdersLoggingString = "";
		startCreateOrdersLoggingString = "start create BonList: " + dateFormat.format(new Date());
		FileUtil.appendContentToFile( exportLogFileName, startCreateOrdersLoggingString );
		
		// The bon list feeds every file that resolves bon numbers, so a null here leaves those
		// files without rows even when Z reports exist.
		ALL_PAIDORDERS =  PaymentModul.getAllPaidOrdersParts(); 
		
		String addEndLoggingString = "end create BonList: " + dateFormat.format(new Date());
		if ( ALL_PAIDORDERS != null ) {
			addEndLoggingString = addEndLoggingString  + " size: " +  ALL_PAIDORDERS.size(); 
		}
		FileUtil.appendContentToFile( exportLogFileName, addEndLoggingString );		
		
		
		

		String startCreateProductsLoggingString = "";
		startCreateProductsLoggingString = "start create BonItemList: " + dateFormat.format(new Date());
		FileUtil.appendContentToFile( exportLogFileName, startCreateProductsLoggingString );
		
		ALL_SOLDPRODUCTS =  PaymentModul.getAllSoldProductsParts(); 
		
		String addEndProductsLoggingString = "end create BonItemList: " + dateFormat.format(new Date());
		if ( ALL_SOLDPRODUCTS != null ) {
			addEndProductsLoggingString = addEndProductsLoggingString  + " size: " +  ALL_SOLDPRODUCTS.size(); 
		}
		FileUtil.appendContentToFile( exportLogFileName, addEndProductsLoggingString );		
		
		

		String startCreateStornoOrderItemLoggingString = "";
		startCreateStornoOrderItemLoggingString = "start create StornoItemList: " + dateFormat.format(new Date());
		FileUtil.appendContentToFile( exportLogFileName, startCreateStornoOrderItemLoggingString );
		
		ALL_STORNED_ORDERITEMS =  StornedOrderItemsModul.getAllStornedOrderItems(); 
		
		String addEndStornoLoggingString = "end create StornoItemList: " + dateFormat.format(new Date());
		if ( ALL_STORNED_ORDERITEMS != null ) {
			addEndStornoLoggingString = addEndStornoLoggingString  + " size: " +  ALL_STORNED_ORDERITEMS.size(); 
		}
		FileUtil.appendContentToFile( exportLogFileName, addEndStornoLoggingString );		
		
		

		String startCreateOrdersItemTaxLoggingString = "";
		startCreateOrdersItemTaxLoggingString = "start create TaxList: " + dateFormat.format(new Date());
		FileUtil.appendContentToFile( exportLogFileName, startCreateOrdersItemTaxLoggingString );
		
		ALL_TAXES =  TaxesModul.getAllTaxes(); 
		
		String addEndTaxListLoggingString = "end create TaxList: " + dateFormat.format(new Date());
		if ( ALL_TAXES != null ) {
			addEndTaxListLoggingString = addEndTaxListLoggingString  + " size: " +  ALL_TAXES.size(); 
		}
		FileUtil.appendContentToFile( exportLogFileName, addEndTaxListLoggingString );		
		
		

		String startCreateProductListLoggingString = "";
		startCreateProductListLoggingString = "start create ProductList: " + dateFormat.format(new Date());
		FileUtil.appendContentToFile( exportLogFileName, startCreateProductListLoggingString );
		
		ALL_PRODUCTS =  ProductsModul.getAllProducts(); 
		
		String addProductsListEndLoggingString = "end create ProductsList: " + dateFormat.format(new Date());
		if ( ALL_PRODUCTS != null ) {
			addProductsListEndLoggingString = addProductsListEndLoggingString  + " size: " +  ALL_PRODUCTS.size(); 
		}
		FileUtil.appendContentToFile( exportLogFileName, addProductsListEndLoggingString );
		
		
	}
	
	/**
	 * Copies the sales database into the export directory through
	 * CommunicateModul.encryptDatabase, using Constants.DB_PASSWORD. The copy happens only when
	 * the target file does not exist yet, so a second run into the same directory keeps the first
	 * copy. Every exception is swallowed, and the bare file name, not the full path, is returned
	 * whether or not the copy succeeded.
	 */
	private static String createExportOrderAndPlainSalesDB( String dsfinkvExportDirName ){
		
		String outputSalesDBTempFileName = DSFINKVK_PLAIN_SALES_DB_FALE_NAME;
		String  outputSalesDBFileName = outputSalesDBTempFileName;
	
try {		
			// create export dir
			FileUtil.createDir( dsfinkvExportDirName );
			
			// Source path of the live sales database: base directory, sales directory and sales
			// file name joined with the platform separator.
			String orderDatabasePath = Constants.BASE_DIR_PATH + File.separator + Constants.SALES_DIR + File.separator + Constants.SALES_FILE_NAME;
			 
			// The target path is built inside the try, but the return value below is always the
			// bare name held in the temp variable.
			outputSalesDBFileName = dsfinkvExportDirName + File.separator + outputSalesDBTempFileName;
				
				File outputSalesDBFile = new File( outputSalesDBFileName ); 

			 
			// create data base from order items
			if ( !outputSalesDBFile.exists() ) {
				
				CommunicateModul.encryptDatabase( orderDatabasePath,  
																	outputSalesDBFileName,
																	Constants.DB_PASSWORD, 
																	Constants.APPLICATION_CONTEXT);
						
			}

		}

		catch (Exception e ) {
		}
		
		return outputSalesDBTempFileName;
	}
	
	/**
	 * Appends empty content to slaves.csv, pa.csv and references.csv, so this export writes no
	 * rows to any of the three.
	 */
	public static void saveNotRelevantFiles( String dsfinkvExportDirName ){
		
		File saveDir = FileUtil.createDir( dsfinkvExportDirName );
		 
		String slavesFileName = saveDir + File.separator + "slaves.csv";
		
		FileUtil.appendContentToFile( slavesFileName, "" );
		
		// ---------------------
		
		String paFileName = saveDir + File.separator + "pa.csv";
		
		FileUtil.appendContentToFile( paFileName, "" );
		
		// ---------------------
		
		String referencesFileName = saveDir + File.separator + "references.csv";
		
		FileUtil.appendContentToFile( referencesFileName, "" );
		
	}
	
	/**
	 * Writes one location.csv row per Z report: device ID, report end date, report number, firm
	 * name, street, zip, the value of the city setting, the country code and the tax-number
	 * setting.
	 */
	public static void saveLocation( String dsfinkvExportDirName ) {
		
		String exportFileName =  FileUtil.createDir( dsfinkvExportDirName ) + File.separator + "location.csv";
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( DSFINKVK_BON_DATE_FORMAT );

		if ( ALL_ZPART_PAYMENTS == null ) {
			// nothing to do
			return;
		}
		
		for ( int i=0; i < ALL_ZPART_PAYMENTS.size(); i++ ) {
			
			ZPartPayment zPartPayment = ALL_ZPART_PAYMENTS.get( i );
			
			if ( zPartPayment == null ) { 
				continue;
			}
			
try {			
			// The five settings are read again for every report, and the CSV separator is stripped
			// from each so that a firm name or street containing it cannot shift the columns. If a
			// setting comes back null, the replace call throws, the catch absorbs it and that
			// report's row is not written.
			String firmName      = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_FIRMS_NAME_SETTINGS_NAME );
			firmName = firmName.replace( Constants.CSV_SEPARATER, "" );			
			String firmStrasse   = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_FIRMS_STREET_SETTINGS_NAME );
			firmStrasse = firmStrasse.replace( Constants.CSV_SEPARATER, "" );			
			String firmPLZ       = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_FIRMS_ZIP_SETTINGS_NAME );
			firmPLZ = firmPLZ.replace( Constants.CSV_SEPARATER, "" );			
			String firmLand      = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_FIRMS_CITY_SETTINGS_NAME );
			firmLand = firmLand.replace( Constants.CSV_SEPARATER, "" );			
			String firmFinanzamt = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_FIRMS_TAX_NUMBER_SETTINGS_NAME );
			firmFinanzamt = firmFinanzamt.replace( Constants.CSV_SEPARATER, "" );			
			
			// The first column is the current device's ID, not a value stored on the report.
			FileUtil.appendContentToFile(exportFileName, 
					DevicesUtil.getDeviceID() + Constants.CSV_SEPARATER  
			+ simpleDateFormat.format( zPartPayment.getEndDate() ) + Constants.CSV_SEPARATER  
			+ zPartPayment.getReportNumber() + Constants.CSV_SEPARATER
			+ firmName + Constants.CSV_SEPARATER 
			+ firmStrasse + Constants.CSV_SEPARATER 
			+ firmPLZ + Constants.CSV_SEPARATER
			+ firmLand + Constants.CSV_SEPARATER
			+ DSFINKVK_ISO_3166_ALPHA_3_COUNTRY_CODE + Constants.CSV_SEPARATER
			+ firmFinanzamt );
}
catch ( Exception e ) {

}			
		}			
		
	}
	
	/**
	 * Writes one tse.csv row for each paid order found in each Z report's bon range, with the
	 * order's serial number and signature value and fixed values for the remaining columns.
	 */
	public static void saveTSE( String dsfinkvExportDirName ) {
		
		String exportFileName =  FileUtil.createDir( dsfinkvExportDirName ) + File.separator + "tse.csv";
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( DSFINKVK_BON_DATE_FORMAT );

		if ( ALL_ZPART_PAYMENTS == null ) {
			// nothing to do
			return;
		}
		
		// Read once before the loop, so every row carries the same algorithm and public key, while
		// the serial number and signature value come from each order.
		String signatureAlgorithm      = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_TSE_SIGNATURE_ALGORITH_SETTINGS_NAME );
		String publicKey               = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_TSE_PUBLIC_KEY_SETTINGS_NAME );
		
		for ( int i=0; i < ALL_ZPART_PAYMENTS.size(); i++ ) {
			
			ZPartPayment zPartPayment = ALL_ZPART_PAYMENTS.get( i );
			
			if ( zPartPayment == null ) { 
				continue;
			}
			
			// The stored bon-number strings are parsed so the range can be walked from start to
			// end inclusive; each number is looked up again as a string. With start 101 and end
			// 103 the lookups are "101", "102" and "103", and a number with no matching order
			// produces no row.
			int startBonNumberInt = ParserUtils.getIntFromString( zPartPayment.getStartBonNumber() );
			int endBonNumberInt = ParserUtils.getIntFromString( zPartPayment.getEndBonNumber() );
			
			String endDateZPartPayment = simpleDateFormat.format( zPartPayment.getEndDate() );
			
			for ( int bonNumberInt =  startBonNumberInt; bonNumberInt <= endBonNumberInt; bonNumberInt++ ) {
			
try {				
				String bonNumberString = "" + bonNumberInt;
				PaidOrders actualOrders = PaymentModul.getPaidOrdersByBonNumberFromList( ALL_PAIDORDERS, bonNumberString );
				if ( actualOrders == null ) {
					continue;
				}
				
				String serialNumber = actualOrders.getSerialNumber( );
				String signatureValue = actualOrders.getSignatureValue( );
						
				// The fixed columns are "1", "unixTime" and "ASCII", and the row ends with a
				// separator followed by an empty field.
				FileUtil.appendContentToFile(exportFileName, 
						DevicesUtil.getDeviceID() + Constants.CSV_SEPARATER 		
						+ endDateZPartPayment + Constants.CSV_SEPARATER  
				+ zPartPayment.getReportNumber() + Constants.CSV_SEPARATER  
				+ "1" + Constants.CSV_SEPARATER 				
				+  serialNumber  + Constants.CSV_SEPARATER 
				+  signatureAlgorithm  + Constants.CSV_SEPARATER
				+  "unixTime"  + Constants.CSV_SEPARATER
				+  "ASCII"  + Constants.CSV_SEPARATER
				+  publicKey + Constants.CSV_SEPARATER
				+  signatureValue + Constants.CSV_SEPARATER
				+   "");
					
			
}
catch (Exception e ) {
	
}
	
			}		
			
		}			
		
	}
	
	/**
	 * Writes one cashregister.csv row per Z report describing the device and the software:
	 * manufacturer and model from android.os.Build, the device ID, the app name from a string
	 * resource, the build number, currency EUR and a closing "0".
	 */
	public static void saveCashRegister( String dsfinkvExportDirName ) {
		
		String exportFileName =  FileUtil.createDir( dsfinkvExportDirName ) + File.separator + "cashregister.csv";
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( DSFINKVK_BON_DATE_FORMAT );

		if ( ALL_ZPART_PAYMENTS == null ) {
			// nothing to do
			return;
		}
		
		for ( int i=0; i < ALL_ZPART_PAYMENTS.size(); i++ ) {
			
			ZPartPayment zPartPayment = ALL_ZPART_PAYMENTS.get( i );
			
			if ( zPartPayment == null ) { 
				continue;
			}
			
try {			
			
			// Formatting a report that has no end date throws; the catch below drops only that
			// report's row.
			String endDateZPartPayment = simpleDateFormat.format( zPartPayment.getEndDate() );
		    
		    String produktName =  Build.MANUFACTURER;
		    String produktVersion =  Build.MODEL;
		    
		    // The device ID fills both the first column and the register ID column, so the two
		    // always match.
		    String  kassenID = DevicesUtil.getDeviceID();
		    String  saleSoftwareName = StringsUtil.getStringFromResource( Constants.APPLICATION_CONTEXT, R.string.app_name_title );
		    String  saleSoftwareVersion = Constants.SOFTWARE_BUILD_NUMBER;
		    
		    String  waehrungskuerzel = "EUR";
						
			FileUtil.appendContentToFile(exportFileName, 
					DevicesUtil.getDeviceID() + Constants.CSV_SEPARATER  
					+   endDateZPartPayment  + Constants.CSV_SEPARATER  
					+   zPartPayment.getReportNumber()+ Constants.CSV_SEPARATER  
					+   produktName  + Constants.CSV_SEPARATER 
					+   produktVersion  + Constants.CSV_SEPARATER 
					+   kassenID  + Constants.CSV_SEPARATER 
					+   saleSoftwareName  + Constants.CSV_SEPARATER 
					+   saleSoftwareVersion  + Constants.CSV_SEPARATER 
					+   waehrungskuerzel  + Constants.CSV_SEPARATER 
					+   "0"
					);
}
catch (Exception e ) {

}	
		
		}
	
	
	}
	
	/**
	 * Writes one cashpointclosing.csv row per Z report, with the report's bon range, the firm's
	 * address settings and the report's total and cash totals.
	 */
	public static void saveCashPointClosing( String dsfinkvExportDirName ) {
		
		String exportFileName =  FileUtil.createDir( dsfinkvExportDirName ) + File.separator + "cashpointclosing.csv";
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( DSFINKVK_BON_DATE_FORMAT );

		if ( ALL_ZPART_PAYMENTS == null ) {
			// nothing to do
			return;
		}
		
		for ( int i=0; i < ALL_ZPART_PAYMENTS.size(); i++ ) {
			
			ZPartPayment zPartPayment = ALL_ZPART_PAYMENTS.get( i );
			
			if ( zPartPayment == null ) { 
				continue;
			}
			
try {
			
			String firmName      = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_FIRMS_NAME_SETTINGS_NAME );
			// The separator is stripped from each setting for the same reason as in saveLocation;
			// a null setting throws here and the report's row is skipped.
			firmName = firmName.replace( Constants.CSV_SEPARATER, "" );
			String firmStrasse   = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_FIRMS_STREET_SETTINGS_NAME );
			firmStrasse = firmStrasse.replace( Constants.CSV_SEPARATER, "" );
			String firmPLZ       = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_FIRMS_ZIP_SETTINGS_NAME );
			firmPLZ = firmPLZ.replace( Constants.CSV_SEPARATER, "" );
			String firmLand      = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_FIRMS_CITY_SETTINGS_NAME );
			firmLand = firmLand.replace( Constants.CSV_SEPARATER, "" );
			String firmFinanzamt = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_FIRMS_TAX_NUMBER_SETTINGS_NAME );
			firmFinanzamt = firmFinanzamt.replace( Constants.CSV_SEPARATER, "" );
			
			
			String endDateZPartPayment = simpleDateFormat.format( zPartPayment.getEndDate() );
		
			// The end date fills two columns, the second and the fourth, so both always carry the
			// same timestamp.
			String  dzApp = endDateZPartPayment;
			
			String  dsfinkvVersion = DSFINKVK_VERSION;
			
		    // Written as stored, without the int parsing the range-walking methods apply.
		    String  z_nr_erste_bon = zPartPayment.getStartBonNumber();
		    String  z_nr_letzte_bon = zPartPayment.getEndBonNumber();
		    
		    String  dz_firma_namezusatz = firmName;
		    String  dz_strasse = firmStrasse;
		    String  dz_plz = firmPLZ;
		    String  dz_ort = firmLand;
		    String  dz_iso_country = DSFINKVK_ISO_3166_ALPHA_3_COUNTRY_CODE;
		    
		    // The same tax-number setting also fills the next column, so both columns always
		    // match.
		    String  dz_erstellende_kasse = firmFinanzamt;  // Steuer Nr des Finanzamts
		    String  dz_z_ersteller = firmFinanzamt;  // Steuer Nr des Finanzamts
			
			// The last two columns are the report's total price and its cash-payment total, each
			// with two decimals.
			FileUtil.appendContentToFile(exportFileName, 
					DevicesUtil.getDeviceID() + Constants.CSV_SEPARATER  
					+   dzApp  + Constants.CSV_SEPARATER  
					+   zPartPayment.getReportNumber()+ Constants.CSV_SEPARATER  
					+   dzApp  + Constants.CSV_SEPARATER 
					+   dsfinkvVersion  + Constants.CSV_SEPARATER 
					+   z_nr_erste_bon  + Constants.CSV_SEPARATER 
					+   z_nr_letzte_bon  + Constants.CSV_SEPARATER 

					+   dz_firma_namezusatz  + Constants.CSV_SEPARATER 
					+   dz_strasse  + Constants.CSV_SEPARATER 
					+   dz_plz  + Constants.CSV_SEPARATER 
					+   dz_ort  + Constants.CSV_SEPARATER 
					+   dz_iso_country  + Constants.CSV_SEPARATER 

					+   dz_erstellende_kasse  + Constants.CSV_SEPARATER 
					+   dz_z_ersteller  + Constants.CSV_SEPARATER 
					
					+   StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_SIMPLE, zPartPayment.getTotalPrice()) + Constants.CSV_SEPARATER 
					+   StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_SIMPLE, zPartPayment.getTotalPriceCashPayment()) );
}
catch ( Exception e ) {

}			
		}			
		
	}
	
	/**
	 * Writes one allocation_groups.csv row per paid order in each Z report's bon range, ending
	 * with the order's session name.
	 */
	public static void saveAllocationGroups( String dsfinkvExportDirName ) {
		
		String exportFileName =  FileUtil.createDir( dsfinkvExportDirName ) + File.separator + "allocation_groups.csv";
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( DSFINKVK_BON_DATE_FORMAT );

		if ( ALL_ZPART_PAYMENTS == null ) {
			// nothing to do
			return;
		}
		
		for ( int i=0; i < ALL_ZPART_PAYMENTS.size(); i++ ) {
			
			ZPartPayment zPartPayment = ALL_ZPART_PAYMENTS.get( i );
			
			if ( zPartPayment == null ) { 
				continue;
			}
			
			int startBonNumberInt = ParserUtils.getIntFromString( zPartPayment.getStartBonNumber() );
			int endBonNumberInt = ParserUtils.getIntFromString( zPartPayment.getEndBonNumber() );
			
			for ( int bonNumberInt =  startBonNumberInt; bonNumberInt <= endBonNumberInt; bonNumberInt++ ) {
			
try {				
				String bonNumberString = "" + bonNumberInt;
				PaidOrders actualOrders = PaymentModul.getPaidOrdersByBonNumberFromList( ALL_PAIDORDERS, bonNumberString );
				if ( actualOrders == null ) {
					continue;
				}
				
				String sessionId = actualOrders.getSessionName( );
					
				// Unlike most files, the first two columns come from the order itself (its device
				// ID and date) rather than from the current device and the report's end date.
				FileUtil.appendContentToFile(exportFileName, 
						actualOrders.getDeviceId()  + Constants.CSV_SEPARATER  
						+   simpleDateFormat.format(  actualOrders.getDate() )  + Constants.CSV_SEPARATER
						+   zPartPayment.getReportNumber()  + Constants.CSV_SEPARATER  
						+   actualOrders.getBonNumber() + Constants.CSV_SEPARATER
						+   sessionId );   
					
			
}
catch (Exception e ) {
	
	 
}
	
			}			
		}
			
		
	}
	
	/**
	 * Writes one payment.csv row for every paid order in ALL_PAIDORDERS, whether or not its bon
	 * number falls inside any Z report's range.
	 */
	public static void savePayments( String dsfinkvExportDirName ) {
		
		String exportFileName = FileUtil.createDir( dsfinkvExportDirName ) + File.separator + "payment.csv";
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( DSFINKVK_BON_DATE_FORMAT );

		if ( ALL_PAIDORDERS == null ) {
			// nothing to do
			return;
		}
		
		for ( int i=0; i < ALL_PAIDORDERS.size(); i++ ) {
			
			// The try spans the whole iteration, so a null payment mode, which makes equals throw,
			// skips only that order.
			try {
				PaidOrders actualPaidOrders = ALL_PAIDORDERS.get( i );
	
				if ( actualPaidOrders == null ) {
					continue;
				}
						
				// Defaults to cash with the PAYMENT_MODE_CASCH constant as subtype; only an
				// EC-card order becomes non-cash, with its EC payment type name, minus separators,
				// as subtype.
				String typString = "Bar";
				String subTypString = PaidOrders.PAYMENT_MODE_CASCH;
				String paymentMode = actualPaidOrders.getPaymentMode();
				if ( paymentMode.equals( PaidOrders.PAYMENT_MODE_EC_CARD ) ) {
					typString = "Unbar";
					subTypString = removeSeparator( actualPaidOrders.getECPaymentTypName() );
				}
					
				FileUtil.appendContentToFile(exportFileName, 
						actualPaidOrders.getDeviceId()  + Constants.CSV_SEPARATER 
						+   simpleDateFormat.format(  actualPaidOrders.getDate() )  + Constants.CSV_SEPARATER
						+   actualPaidOrders.getBonNumber() + Constants.CSV_SEPARATER						
						+   typString + Constants.CSV_SEPARATER
						+   subTypString + Constants.CSV_SEPARATER										
						+   StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_SIMPLE, actualPaidOrders.getSumm())  );					

			}
			catch ( Exception e ) {

}				
		}			
		
	}
	
	/**
	 * Writes one datapayment.csv row for every paid order, with the same cash or non-cash choice
	 * as savePayments but without a subtype.
	 */
	public static void saveDataPayments( String dsfinkvExportDirName ) {
		
		String exportFileName =  FileUtil.createDir( dsfinkvExportDirName ) + File.separator + "datapayment.csv";
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( DSFINKVK_BON_DATE_FORMAT );

		if ( ALL_PAIDORDERS == null ) {
			// nothing to do
			return;
		}
		
		for ( int i=0; i < ALL_PAIDORDERS.size(); i++ ) {
			
			try {
				PaidOrders actualPaidOrders = ALL_PAIDORDERS.get( i );
	
				if ( actualPaidOrders == null ) {
					continue;
				}
						
				String typString = "Bar";
				String paymentMode = actualPaidOrders.getPaymentMode();
				if ( paymentMode.equals( PaidOrders.PAYMENT_MODE_EC_CARD ) ) {
					typString = "Unbar";
				}
					
				// Currency is fixed to EUR and the column before the sum is always the literal
				// 0.00; only the sum comes from the order.
				FileUtil.appendContentToFile(exportFileName, 
						actualPaidOrders.getDeviceId()  + Constants.CSV_SEPARATER 
						+   simpleDateFormat.format(  actualPaidOrders.getDate() )  + Constants.CSV_SEPARATER
						+   actualPaidOrders.getBonNumber() + Constants.CSV_SEPARATER						
						+   typString + Constants.CSV_SEPARATER
						+  "EUR"  + Constants.CSV_SEPARATER
						+  "0.00" + Constants.CSV_SEPARATER
						+  StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_SIMPLE, actualPaidOrders.getSumm()) );					

			}
			catch ( Exception e ) {

}				
		}			
		
	}
	
	/**
	 * Writes one cash_per_currency.csv row per Z report with the cash held in the cash box, in
	 * EUR.
	 */
	public static void saveCashPerCurrency( String dsfinkvExportDirName ) {
		
		String exportFileName =  FileUtil.createDir( dsfinkvExportDirName ) + File.separator + "cash_per_currency.csv";
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( DSFINKVK_BON_DATE_FORMAT );

		if ( ALL_ZPART_PAYMENTS == null ) {
			// nothing to do
			return;
		}
		
		for ( int i=0; i < ALL_ZPART_PAYMENTS.size(); i++ ) {
			
			try {
				
				ZPartPayment zPartPayment = ALL_ZPART_PAYMENTS.get( i );

				if ( zPartPayment == null ) { 
					continue;
				}

				FileUtil.appendContentToFile(exportFileName, 
						
						 DevicesUtil.getDeviceID() + Constants.CSV_SEPARATER
						 +   simpleDateFormat.format(   zPartPayment.getEndDate() ) + Constants.CSV_SEPARATER
						+   zPartPayment.getReportNumber() + Constants.CSV_SEPARATER						
						+   "EUR" + Constants.CSV_SEPARATER										
						+   StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_SIMPLE, zPartPayment.getCashInCashBox())  );
					
					

			}
			catch ( Exception e ) {

}				
		}			
		
	}
	
	/**
	 * Writes one vat.csv row for each tax group of each Z report: the VAT ID, the rate and a
	 * description followed by the group's internal ID.
	 */
	public static void saveVAT( String dsfinkvExportDirName ) {
		
		String exportFileName =  FileUtil.createDir( dsfinkvExportDirName ) + File.separator + "vat.csv";

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( DSFINKVK_BON_DATE_FORMAT );

		if ( ALL_ZPART_PAYMENTS == null ) {
			// nothing to do
			return;
		}

		for ( int i=0; i < ALL_ZPART_PAYMENTS.size(); i++ ) {

			ZPartPayment incompleteZPartPayments = ALL_ZPART_PAYMENTS.get( i );

			if ( incompleteZPartPayments == null ) {
				continue;
			}

			// The report loaded by makeMemoryDB is passed with the shared lists to
			// ReportsModul.remakeZPartPaymentBonTaxProductsFromList, and only the returned
			// report's tax-group map is used. This call sits outside any try, so an exception here
			// leaves the method and makes exportDSFINVK return false.
			ZPartPayment zPartPayment = ReportsModul.remakeZPartPaymentBonTaxProductsFromList
												( 	incompleteZPartPayments,
													ALL_PAIDORDERS,
													ALL_SOLDPRODUCTS,
													ALL_TAXES );

			if ( zPartPayment == null ) {
				continue;
			}

			HashMap<String, BonTaxProducts> bonTaxProductsList  =  zPartPayment.getBonTaxProductsList(); 

			if ( bonTaxProductsList == null ) {
				continue;
			}

			// The values come from a HashMap, whose iteration order is unspecified, so the order
			// of a report's tax rows in the file can differ between runs.
			Iterator entriesIterator = bonTaxProductsList.values().iterator();

			while ( entriesIterator.hasNext() ) {

				BonTaxProducts actualBonTaxProducts = (BonTaxProducts) entriesIterator.next();

				if ( actualBonTaxProducts == null ) {  
					continue;
				}
				
try {				
				FileUtil.appendContentToFile( exportFileName, 
						 DevicesUtil.getDeviceID() + Constants.CSV_SEPARATER
						 + simpleDateFormat.format(  zPartPayment.getEndDate() ) + Constants.CSV_SEPARATER
						 + zPartPayment.getReportNumber() + Constants.CSV_SEPARATER 
						 + getVATIDByTaxValue( actualBonTaxProducts.getTax()) + Constants.CSV_SEPARATER
						 + StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_SIMPLE, actualBonTaxProducts.getTax()
                                                     ) + Constants.CSV_SEPARATER
						 + actualBonTaxProducts.getDescription() + " id intern:" +  actualBonTaxProducts.getId() );
				
}
catch ( Exception e ) {

	
}
			}
		
		}
	
}
	
	/**
	 * Writes businesscases.csv rows for every paid order: each order is turned into a Bon with its
	 * sold products and taxes, and each tax group with a nonzero gross amount gives one row, with
	 * five-decimal gross, net and tax.
	 */
	public static void saveBusinessCases( String dsfinkvExportDirName ) {
		
		String exportFileName =  FileUtil.createDir( dsfinkvExportDirName ) + File.separator + "businesscases.csv";
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( DSFINKVK_BON_DATE_FORMAT );
		
		if ( ALL_PAIDORDERS == null ) {
			// nothing to do
			return;
		}
		
		for ( int i=0; i < ALL_PAIDORDERS.size(); i++ ) {
			
			PaidOrders actualOrders = ALL_PAIDORDERS.get( i );
			
			if ( actualOrders == null ) { 
				continue;
			}

			// Outside the try, so an exception while building the bon leaves the method and fails
			// the whole export.
			Bon bon = PaymentModul.getBonFromPaidOrders( actualOrders, 
																		   ALL_SOLDPRODUCTS, 
																		   ALL_TAXES );
						
			if ( bon == null ) {
				continue;
			}
			 
			// The leading space makes the second type column read, for example, "Umsatz Storno
			// Bon" for a storno receipt.
			String stornoBemerkung = "";
			
			if ( bon.isStorno() ) {
				stornoBemerkung = " Storno Bon";
			}
			
			HashMap<String, BonTaxProducts> bonTaxProductsList  =  bon.getBonTaxProductsList(); 
			
			if ( bonTaxProductsList == null ) {
				continue;
			}
			
			Iterator entriesIterator = bonTaxProductsList.values().iterator();
			
			while ( entriesIterator.hasNext() ) {
					
				BonTaxProducts actualBonTaxProducts = (BonTaxProducts) entriesIterator.next();
					
				if ( actualBonTaxProducts == null ) {  
					continue;
				}
					
try {
				
				// Zero-gross groups are skipped for every bon here, unlike transactions_vat, which
				// keeps them for bons flagged as both input and output money.
				if ( actualBonTaxProducts.getTotalBrutto() == 0 ) {
					continue;					
				}
				
				FileUtil.appendContentToFile( exportFileName,
												DevicesUtil.getDeviceID() + Constants.CSV_SEPARATER
												+ simpleDateFormat.format(   bon.getDate() ) + Constants.CSV_SEPARATER  
												+ bon.getBonNumber() + Constants.CSV_SEPARATER  
												+ getBonPaymentTyp( bon ) + Constants.CSV_SEPARATER
												+ getBonPaymentTyp( bon ) + stornoBemerkung + Constants.CSV_SEPARATER
												+ getVATIDByTaxValue( actualBonTaxProducts.getTax()) + Constants.CSV_SEPARATER
												+ StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_TAX, actualBonTaxProducts.getTotalBrutto()) 
												+ Constants.CSV_SEPARATER
												+ StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_TAX, actualBonTaxProducts.getTotalNetto() ) 
												+ Constants.CSV_SEPARATER
												+ StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_TAX, actualBonTaxProducts.getTotalAbsoluteTax()) );
}
catch ( Exception e ) {
	
	// On failure, the exception text is appended to the export log as a line of its own.
	FileUtil.appendContentToFile( FileUtil.createDir( dsfinkvExportDirName ) + File.separator + "dsfinkvkexport.log", e.toString() );
	
}
					
			}
			
		}
		
		
	}
	
	/**
	 * Writes one subitems.csv row per sold product of every bon in each Z report's range, with
	 * product, category, quantity, unit price, VAT ID and the line's gross, net and tax.
	 */
	public static void saveSubItems( String dsfinkvExportDirName ) {
		
		String exportFileName =  FileUtil.createDir( dsfinkvExportDirName ) + File.separator + "subitems.csv";
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( DSFINKVK_BON_DATE_FORMAT );

		if ( ALL_ZPART_PAYMENTS == null ) {
			// nothing to do
			return;
		}
		
		for ( int i=0; i < ALL_ZPART_PAYMENTS.size(); i++ ) {
			
			ZPartPayment zPartPayment = ALL_ZPART_PAYMENTS.get( i );
			
			if ( zPartPayment == null ) { 
				continue;
			}
			
			int startBonNumber = ParserUtils.getIntFromString( zPartPayment.getStartBonNumber() );
			int endBonNumber = ParserUtils.getIntFromString( zPartPayment.getEndBonNumber() );
		
			for ( int actualBonNumber =  startBonNumber; actualBonNumber <= endBonNumber; actualBonNumber++ ) {
				
				PaidOrders actualPaidOrders = PaymentModul.getPaidOrdersByBonNumberFromList( ALL_PAIDORDERS, ""+ actualBonNumber );
				
				if ( actualPaidOrders == null ) {
					continue;
				}
				
				// The converted bon supplies only the order mode, the storno flag and the payment
				// type; the amounts come from the sold products themselves.
				Bon bon  = ProductOrderItemConverter.convertPaidOrdersToBon( actualPaidOrders );
				
				if ( bon == null ) {
					continue;
				}
				// The lookups above and this one sit outside the try, so an exception from them
				// ends the method and fails the whole export.
				Vector<SoldProduct> soldProducts  =  PaymentModul.getSoldProductsByBonNumberFromList( ALL_SOLDPRODUCTS, 
																				 ""+ actualBonNumber ); 
				
				if ( soldProducts == null ) {
					continue;
				}
				
				for ( int j=0; j < soldProducts.size(); j++ ) {
					
try {				

					SoldProduct actualSoldProduct = soldProducts.get( j );
					
					if ( actualSoldProduct == null ) { 
						continue;
					}
					
					// An order mode of 1 writes "1"; any other value writes "0".
					String bedinungsModusString = "0";
					if ( bon.getOrderMode() == 1 ) {
						bedinungsModusString = "1";
					}
					
					String stornoString = "";
					if ( bon.isStorno() ) {
						stornoString = "storno";
					}
					
					// The product is searched for in the cached ALL_PRODUCTS by PLU, only to fill
					// the EAN column.
					Product actualProduct = ProductsModul.getProductByPLUFromList
												(   ALL_PRODUCTS,
											        actualSoldProduct.getProductPLU() );
					String eAnString = "";
					
					// EAN is written only when the product was found and its EAN is not the empty
					// string; otherwise the column stays empty.
					if ( actualProduct != null && !actualProduct.getEAN().equals("" ) ) {
						eAnString = actualProduct.getEAN();
					}
					
					// The price is taken as gross per unit and the tax is backed out of the gross.
					// Price 2.38 times count 5 gives a gross of 11.90; at 19 percent the tax is
					// 11.90 / 119 * 19 = 1.90 and the net is 10.00. At 0 percent the tax is 0 and
					// net equals gross.
					float bruttoTotal = actualSoldProduct.getProductPrice() * actualSoldProduct.getProductCount();
					 
					// tax part contained in the gross amount
					float taxTotal   = bruttoTotal / ( 100 + actualSoldProduct.getProductTax() ) *  actualSoldProduct.getProductTax();  
						
					// The last three columns are gross, gross minus tax (net) and tax, each with
					// five decimals; the unit price before them uses the same format.
					FileUtil.appendContentToFile(exportFileName, 
							actualSoldProduct.getDeviceId()  + Constants.CSV_SEPARATER  
							+   simpleDateFormat.format(  zPartPayment.getEndDate() ) + Constants.CSV_SEPARATER
							+   zPartPayment.getReportNumber()+ Constants.CSV_SEPARATER  
							+   actualSoldProduct.getBonNumber() + Constants.CSV_SEPARATER
							+   actualSoldProduct.getId() + Constants.CSV_SEPARATER
							+   "0" + Constants.CSV_SEPARATER
							+   removeSeparator( actualSoldProduct.getProductName() ) + Constants.CSV_SEPARATER
							+   "" + Constants.CSV_SEPARATER 
							+   getBonPaymentTyp( bon ) + Constants.CSV_SEPARATER 
							+   "" + Constants.CSV_SEPARATER
							+   bedinungsModusString + Constants.CSV_SEPARATER
							+   stornoString + Constants.CSV_SEPARATER
							+   "" + Constants.CSV_SEPARATER
							+   "0" + Constants.CSV_SEPARATER
							+   actualSoldProduct.getProductPLU() + Constants.CSV_SEPARATER
							+   eAnString + Constants.CSV_SEPARATER
							+   actualSoldProduct.getProductCategorieId() + Constants.CSV_SEPARATER
							+   removeSeparator( actualSoldProduct.getProductCategorieName() ) + Constants.CSV_SEPARATER							
							+   StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_MENGE, (float)actualSoldProduct.getProductCount()) + Constants.CSV_SEPARATER
							+   "1" + Constants.CSV_SEPARATER 
							+   "Stk."  + Constants.CSV_SEPARATER
							
							+   StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_BASISPRICE, (float)actualSoldProduct.getProductPrice()) + Constants.CSV_SEPARATER
							+   getVATIDByTaxValue( actualSoldProduct.getProductTax()) + Constants.CSV_SEPARATER 
							+   StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_BASISPRICE, bruttoTotal) + Constants.CSV_SEPARATER
							+   StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_BASISPRICE, bruttoTotal - taxTotal) + Constants.CSV_SEPARATER
							+   StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_BASISPRICE, taxTotal) );
	
	
}
catch ( Exception e ) {

	
}
					
				}
				
			}
		
		}
		
			
		
	}
	
	/**
	 * Writes lines.csv rows for each bon in each Z report's range: first one row per sold product,
	 * then one row per storned item of that order, with the same columns up to the unit price.
	 */
	public static void saveLines( String dsfinkvExportDirName ) {
		
		String exportFileName =  FileUtil.createDir( dsfinkvExportDirName ) + File.separator + "lines.csv";
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( DSFINKVK_BON_DATE_FORMAT );

		if ( ALL_ZPART_PAYMENTS == null ) {
			// nothing to do
			return;
		}
		
		for ( int i=0; i < ALL_ZPART_PAYMENTS.size(); i++ ) {
			
			ZPartPayment zPartPayment = ALL_ZPART_PAYMENTS.get( i );
			
			if ( zPartPayment == null ) { 
				continue;
			}
			
			int startBonNumberInt = ParserUtils.getIntFromString( zPartPayment.getStartBonNumber() );
			int endBonNumberInt = ParserUtils.getIntFromString( zPartPayment.getEndBonNumber() );
			
			for ( int bonNumberInt =  startBonNumberInt; bonNumberInt <= endBonNumberInt; bonNumberInt++ ) {
			
				
				PaidOrders actualOrders = PaymentModul.getPaidOrdersByBonNumberFromList( ALL_PAIDORDERS, 
			    																			  ""+bonNumberInt ); 
				
				if ( actualOrders == null ) {
					continue;
				}
	
				Bon bonFromPaidOrder = ProductOrderItemConverter.convertPaidOrdersToBon( actualOrders ); 
				
				if ( bonFromPaidOrder == null ) {
					continue;
				}
					
				// When this lookup returns null, the continue also skips the storned-item rows
				// below, so those rows appear only for bons with a sold-products vector.
				Vector<SoldProduct> bon =  PaymentModul.getSoldProductsByBonNumberFromList( ALL_SOLDPRODUCTS, "" + bonNumberInt  );
				
				if ( bon == null ) {
					continue;
				}

				for ( int j= 0; j < bon.size(); j++ ) {
					
try {					
					SoldProduct soldProduct = bon.get( j );
					
					if ( soldProduct == null ) { 
						continue;
					}
					
					String modeString = "0";
					
					// An order mode of 1 writes "1"; any other value writes "0".
					if ( bonFromPaidOrder.getOrderMode( ) == 1 ) {
						modeString = "1";
					}
					
					String stornoBemerkung = "";
					
					if ( bonFromPaidOrder.isStorno() ) {
						stornoBemerkung = "storno";
					}
					
					// Unlike saveSubItems, the product is fetched through
					// ProductsModul.getProductByPLU rather than searched for in ALL_PRODUCTS.
					Product actualProduct = ProductsModul.getProductByPLU( soldProduct.getProductPLU() );
					
					String productEANString = "";
					
					if ( actualProduct != null ) {
						
						if ( !actualProduct.getEAN().equals("") ) {
							productEANString = actualProduct.getEAN();
						}
					}
					
					
					FileUtil.appendContentToFile( exportFileName,
							soldProduct.getDeviceId() + Constants.CSV_SEPARATER  
							+   simpleDateFormat.format(  zPartPayment.getEndDate() ) + Constants.CSV_SEPARATER  
							+   zPartPayment.getReportNumber()+ Constants.CSV_SEPARATER  
							+   soldProduct.getBonNumber() + Constants.CSV_SEPARATER
							+   soldProduct.getId() + Constants.CSV_SEPARATER
							+   "0" + Constants.CSV_SEPARATER
							+   removeSeparator( soldProduct.getProductName() ) + Constants.CSV_SEPARATER
							+   "" + Constants.CSV_SEPARATER 
							+   getBonPaymentTyp( bonFromPaidOrder ) + Constants.CSV_SEPARATER 
							+   "" + Constants.CSV_SEPARATER
							+   modeString + Constants.CSV_SEPARATER
							+   stornoBemerkung + Constants.CSV_SEPARATER							
							+   "" + Constants.CSV_SEPARATER
							+   "0" + Constants.CSV_SEPARATER
							+   soldProduct.getProductPLU() + Constants.CSV_SEPARATER
							+   productEANString + Constants.CSV_SEPARATER
							+   soldProduct.getProductCategorieId() + Constants.CSV_SEPARATER
							+   removeSeparator( soldProduct.getProductCategorieName() ) + Constants.CSV_SEPARATER

							+   StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_MENGE, (float)soldProduct.getProductCount()) + Constants.CSV_SEPARATER							
							+   "1" + Constants.CSV_SEPARATER 
							+   "Stk." + Constants.CSV_SEPARATER 
							+   StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_BASISPRICE, (float)soldProduct.getProductPrice()) 
		);				
						
}
catch (Exception e ) {

	
}
						
					}
				
				    // Storned items are matched to this order from the shared lists; they are
				    // written after the order's sold products and before the next bon number.
				    Vector<StornedOrderItem> stornedOrderItems = StornedOrderItemsModul.getStornedOrderItemsByPaidOrders( ALL_PAIDORDERS, 
						ALL_STORNED_ORDERITEMS, 
						actualOrders );
					
					if ( stornedOrderItems != null && stornedOrderItems.size() != 0   ) {
					
						for ( int k= 0; k < stornedOrderItems.size(); k++ ) {
							
try {					
							StornedOrderItem stornedOrderItem = stornedOrderItems.get( k );
							
							if ( stornedOrderItem == null ) {
								continue;
							}
							
							String modeString2 = "0";
							
							if ( bonFromPaidOrder.getOrderMode( ) == 1 ) {
								modeString2 = "1";
							}
							
							// Storned items carry only a category ID, so the name is looked up
							// through CategoriesModul; a missing category leaves the name empty.
							Categorie actualCategorie = CategoriesModul.getCategorieById( stornedOrderItem.getProductCategorieId() );
							
							String categorieNameString = "";
							
							if ( actualCategorie != null ) {
								categorieNameString = actualCategorie.getCategorieName() ;
							}
							
					// Storno rows take the device ID, bon number and ID from the order rather than
					// the item, always write "1" in the storno column and leave the EAN empty.
					FileUtil.appendContentToFile( exportFileName,
							actualOrders.getDeviceId() + Constants.CSV_SEPARATER
							+   simpleDateFormat.format(  zPartPayment.getEndDate() ) + Constants.CSV_SEPARATER
							+   zPartPayment.getReportNumber() + Constants.CSV_SEPARATER
							+   actualOrders.getBonNumber() + Constants.CSV_SEPARATER
							+   actualOrders.getId() + Constants.CSV_SEPARATER
							+   "0" + Constants.CSV_SEPARATER
							+   removeSeparator( stornedOrderItem.getProductName() ) + Constants.CSV_SEPARATER
							+   "" + Constants.CSV_SEPARATER
							+   getBonPaymentTyp( bonFromPaidOrder ) + Constants.CSV_SEPARATER
							+   "" + Constants.CSV_SEPARATER							
							+   modeString2 + Constants.CSV_SEPARATER
							+   "1" + Constants.CSV_SEPARATER
							+   "" + Constants.CSV_SEPARATER
							+   "0" + Constants.CSV_SEPARATER
							+   stornedOrderItem.getProductPLU() + Constants.CSV_SEPARATER
							+   "" + Constants.CSV_SEPARATER
							+   stornedOrderItem.getProductCategorieId() + Constants.CSV_SEPARATER
							+   removeSeparator( categorieNameString ) + Constants.CSV_SEPARATER
							+   StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_MENGE, (float)stornedOrderItem.getProductCount()) + Constants.CSV_SEPARATER 
							+   "1" + Constants.CSV_SEPARATER 
							+   "Stk." + Constants.CSV_SEPARATER
							+   StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_BASISPRICE, stornedOrderItem.getProductPrice()) );
							
}
catch (Exception e ) {
	
}
							
						}
					
					}
				
			}
			
		}
	
				
		
	}
	
	/**
	 * Writes one itemamounts.csv row per sold product of every bon in each Z report's range,
	 * labelled base_amount, with the VAT ID and the line's gross, net and tax.
	 */
	public static void saveItemAmounts( String dsfinkvExportDirName ) {
		
		String exportFileName =  FileUtil.createDir( dsfinkvExportDirName ) + File.separator + "itemamounts.csv";
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( DSFINKVK_BON_DATE_FORMAT );

		if ( ALL_ZPART_PAYMENTS == null ) {
			// nothing to do
			return;
		}
		
		for ( int i=0; i < ALL_ZPART_PAYMENTS.size(); i++ ) {
			
			ZPartPayment zPartPayment = ALL_ZPART_PAYMENTS.get( i );
			
			if ( zPartPayment == null ) { 
				continue;
			}
			
			int startBonNumber = ParserUtils.getIntFromString( zPartPayment.getStartBonNumber() );
			int endBonNumber = ParserUtils.getIntFromString( zPartPayment.getEndBonNumber() );
		
			for ( int actualBonNumber =  startBonNumber; actualBonNumber <= endBonNumber; actualBonNumber++ ) {
				
				PaidOrders actualPaidOrders = PaymentModul.getPaidOrdersByBonNumberFromList( ALL_PAIDORDERS, ""+ actualBonNumber );
				
				if ( actualPaidOrders == null ) {
					continue;
				}
				
				// The converted bon serves only as a gate: a bon that fails conversion writes no
				// rows, but none of its fields reach the file.
				Bon bon  = ProductOrderItemConverter.convertPaidOrdersToBon( actualPaidOrders );
				
				if ( bon == null ) {
					continue;
				}
				
				Vector<SoldProduct> soldProducts  = PaymentModul.getSoldProductsByBonNumberFromList( ALL_SOLDPRODUCTS,  
																					 ""+ actualBonNumber );
				

					if ( soldProducts == null ) {
						continue;
					}
					
					for ( int j=0; j < soldProducts.size(); j++ ) {
							
				try {				
						
							SoldProduct actualSoldProduct = soldProducts.get( j );
							
							if ( actualSoldProduct == null ) { 
								continue;
							}
										
						// Same gross and tax arithmetic as saveSubItems; at 7 percent a gross of
						// 10.70 gives a tax of 0.70 and a net of 10.00.
						float bruttoTotal = actualSoldProduct.getProductPrice() * actualSoldProduct.getProductCount();
						 
						// tax part contained in the gross amount
						float taxTotal   = bruttoTotal / ( 100 + actualSoldProduct.getProductTax() ) *  actualSoldProduct.getProductTax();  
							
						FileUtil.appendContentToFile(exportFileName, 
								actualSoldProduct.getDeviceId() + Constants.CSV_SEPARATER  
								+   simpleDateFormat.format(  zPartPayment.getEndDate() ) + Constants.CSV_SEPARATER  
								+   zPartPayment.getReportNumber()+ Constants.CSV_SEPARATER 								
								+   actualSoldProduct.getBonNumber() + Constants.CSV_SEPARATER
								+   actualSoldProduct.getId() + Constants.CSV_SEPARATER
								+   "base_amount" + Constants.CSV_SEPARATER
								+   getVATIDByTaxValue( actualSoldProduct.getProductTax()) + Constants.CSV_SEPARATER
								+   StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_BASISPRICE, bruttoTotal) + Constants.CSV_SEPARATER
								+   StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_BASISPRICE, bruttoTotal - taxTotal) + Constants.CSV_SEPARATER								
								+   StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_BASISPRICE, taxTotal) );
		}
		catch ( Exception e ) {
	
		}
							
					}
		
			}
		
		}
		
	}
	
	/**
	 * Writes lines_vat.csv with the same per-product rows as itemamounts.csv; the one difference
	 * is a trailing separator, which adds an empty last column.
	 */
	public static void saveLinesVat( String dsfinkvExportDirName ) {
		
		String exportFileName =  FileUtil.createDir( dsfinkvExportDirName ) + File.separator + "lines_vat.csv";
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( DSFINKVK_BON_DATE_FORMAT );

		if ( ALL_ZPART_PAYMENTS == null ) {
			// nothing to do
			return;
		}
		
		for ( int i=0; i < ALL_ZPART_PAYMENTS.size(); i++ ) {
			
			ZPartPayment zPartPayment = ALL_ZPART_PAYMENTS.get( i );
			
			if ( zPartPayment == null ) { 
				continue;
			}
			
			int startBonNumber = ParserUtils.getIntFromString( zPartPayment.getStartBonNumber() );
			int endBonNumber = ParserUtils.getIntFromString( zPartPayment.getEndBonNumber() );
		
			for ( int actualBonNumber =  startBonNumber; actualBonNumber <= endBonNumber; actualBonNumber++ ) {
				
				PaidOrders actualPaidOrders = PaymentModul.getPaidOrdersByBonNumberFromList( ALL_PAIDORDERS, ""+ actualBonNumber );
				
				if ( actualPaidOrders == null ) {
					continue;
				}
				// As in saveItemAmounts, the converted bon is only checked for null.
				Bon bon  = ProductOrderItemConverter.convertPaidOrdersToBon( actualPaidOrders );
				
				if ( bon == null ) {
					continue;
				}
				Vector<SoldProduct> soldProducts  = PaymentModul.getSoldProductsByBonNumberFromList( ALL_SOLDPRODUCTS,  
																					 ""+ actualBonNumber );

					if ( soldProducts == null ) {
						continue;
					}
					
					for ( int j=0; j < soldProducts.size(); j++ ) {
					
try {						
						
						SoldProduct actualSoldProduct = soldProducts.get( j );
						
						if ( actualSoldProduct == null ) { 
							continue;
						}

						// Gross is unit price times count; tax is the share of gross at the
						// product's rate, computed as gross / (100 + rate) * rate.
						float bruttoTotal = actualSoldProduct.getProductPrice() * actualSoldProduct.getProductCount();
						
						// tax part contained in the gross amount
						float taxTotal   = bruttoTotal / ( 100 + actualSoldProduct.getProductTax() ) *  actualSoldProduct.getProductTax();  
							
						FileUtil.appendContentToFile(exportFileName, 
								actualSoldProduct.getDeviceId()  + Constants.CSV_SEPARATER  
								+   simpleDateFormat.format(  zPartPayment.getEndDate() ) + Constants.CSV_SEPARATER  
								+   zPartPayment.getReportNumber()+ Constants.CSV_SEPARATER 								
								+   actualSoldProduct.getBonNumber() + Constants.CSV_SEPARATER
								+   actualSoldProduct.getId() + Constants.CSV_SEPARATER
								+   "base_amount" + Constants.CSV_SEPARATER
								+   getVATIDByTaxValue( actualSoldProduct.getProductTax()) + Constants.CSV_SEPARATER
								+   StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_BASISPRICE, bruttoTotal) + Constants.CSV_SEPARATER
								+   StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_BASISPRICE, bruttoTotal - taxTotal) + Constants.CSV_SEPARATER								
								+   StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_BASISPRICE, taxTotal) + Constants.CSV_SEPARATER );
							
		}
		catch ( Exception e ) {
	
		}
							
						}
		
					}
	
				}		
		
	}
	
	/**
	 * Writes transactions_vat.csv rows for each bon in each Z report's range, one per tax group,
	 * with the VAT ID and two-decimal gross, net and tax.
	 */
	public static void saveTransactionsVat( String dsfinkvExportDirName ) {
		
		String exportFileName =  FileUtil.createDir( dsfinkvExportDirName ) + File.separator + "transactions_vat.csv";
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( DSFINKVK_BON_DATE_FORMAT );
		
		if ( ALL_ZPART_PAYMENTS == null ) {
			// nothing to do
			return;
		}
		
		for ( int i=0; i < ALL_ZPART_PAYMENTS.size(); i++ ) {
			
			ZPartPayment zPartPayment = ALL_ZPART_PAYMENTS.get( i );
			
			if ( zPartPayment == null ) { 
				continue;
			}
			
			int startBonNumber = ParserUtils.getIntFromString( zPartPayment.getStartBonNumber() );
			int endBonNumber = ParserUtils.getIntFromString( zPartPayment.getEndBonNumber() );
			
			for ( int actualBonNumber =  startBonNumber; actualBonNumber <= endBonNumber; actualBonNumber++ ) {
				
				PaidOrders actualPaidOrders = PaymentModul.getPaidOrdersByBonNumberFromList( ALL_PAIDORDERS, ""+ actualBonNumber );
				
				if ( actualPaidOrders == null ) {
					continue;
				}
				
				// The bon is rebuilt with its sold products and taxes so its tax-group map is
				// filled; this call is outside the try, so an exception here fails the whole
				// export.
				Bon actualBon = PaymentModul.getBonFromPaidOrders( actualPaidOrders, 
						   ALL_SOLDPRODUCTS, 
						   ALL_TAXES );

				if ( actualBon == null ) {
					continue;
				}
				
				HashMap<String, BonTaxProducts> bonTaxProductsList  =  actualBon.getBonTaxProductsList(); 

				if ( bonTaxProductsList == null ) {
					continue;
				}

				Iterator entriesIterator = bonTaxProductsList.values().iterator();

				while ( entriesIterator.hasNext() ) {

					BonTaxProducts actualBonTaxProducts = (BonTaxProducts) entriesIterator.next();

					if ( actualBonTaxProducts == null ) {  
						continue;
					}
					
					// zero amounts are skipped unless the bon is both input and output money
					if ( !( actualBon.isInputMoney() &&  actualBon.isOutputMoney() ) && actualBonTaxProducts.getTotalBrutto() == 0 ) {
						continue;					
					}

// Only the append is guarded, so a failure here writes the exception text to the export log and
// goes on with the next tax group.
try {					
					FileUtil.appendContentToFile( exportFileName,													
								DevicesUtil.getDeviceID() + Constants.CSV_SEPARATER  
								+ simpleDateFormat.format( zPartPayment.getEndDate() ) + Constants.CSV_SEPARATER
								+ zPartPayment.getReportNumber() + Constants.CSV_SEPARATER 
								+ actualBon.getBonNumber( ) + Constants.CSV_SEPARATER
								+ getVATIDByTaxValue( actualBonTaxProducts.getTax()) + Constants.CSV_SEPARATER 
								+ StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_SIMPLE, actualBonTaxProducts.getTotalBrutto() ) + Constants.CSV_SEPARATER 
								+ StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_SIMPLE, actualBonTaxProducts.getTotalNetto())  + Constants.CSV_SEPARATER
								+ StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_SIMPLE, actualBonTaxProducts.getTotalAbsoluteTax()));
				
			}
catch ( Exception e ) {

	// On failure, the exception text is appended to the export log as a line of its own.
	FileUtil.appendContentToFile( FileUtil.createDir( dsfinkvExportDirName ) + File.separator + "dsfinkvkexport.log", e.toString() );
	
}
		}
		
	}
			
	}		
		
	}
	
	/**
	 * Writes one transactions.csv row per bon in each Z report's range, with payment type, storno
	 * flag, bon date, staff, total and customer details.
	 */
	public static void saveTransactions( String dsfinkvExportDirName ) {
		
		String exportFileName =  FileUtil.createDir( dsfinkvExportDirName ) + File.separator + "transactions.csv";
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( DSFINKVK_BON_DATE_FORMAT );
		
		if ( ALL_ZPART_PAYMENTS == null ) {
			// nothing to do
			return;
		}
		
		for ( int i=0; i < ALL_ZPART_PAYMENTS.size(); i++ ) {
			
			ZPartPayment zPartPayment = ALL_ZPART_PAYMENTS.get( i );
			
			if ( zPartPayment == null ) { 
				continue;
			}
			
			int startBonNumber = ParserUtils.getIntFromString( zPartPayment.getStartBonNumber() );
			int endBonNumber = ParserUtils.getIntFromString( zPartPayment.getEndBonNumber() );
			
			for ( int actualBonNumber =  startBonNumber; actualBonNumber <= endBonNumber; actualBonNumber++ ) {
				
try {				
				PaidOrders actualPaidOrders = PaymentModul.getPaidOrdersByBonNumberFromList( ALL_PAIDORDERS, ""+ actualBonNumber );
				
				if ( actualPaidOrders == null ) {
					continue;
				}
				
				Bon actualBon  = PaymentModul.getBonFromPaidOrders( actualPaidOrders, 
						ALL_SOLDPRODUCTS, 
						ALL_TAXES );

				if ( actualBon == null ) {
					continue;
				}
				
				// A storno bon writes "1"; every other bon writes "0".
				String stornoString = "0";
				
				if ( actualBon.isStorno() ) {
					stornoString = "1";
				}
				
				// A fresh Customer is the fallback, so the customer columns can be built the same
				// way whether or not a customer was found.
				Customer actualCustomer = new Customer();
				
				String countryCodeString = "";
				
				// A null customer number makes equals throw; the catch drops that bon's row.
				if (   !actualBon.getCustomerNumber() .equals( "" ) ) {
					
					Customer customer = CustomersModul.getCustomerByNumber(actualBon.getCustomerNumber());
					
					if ( customer != null ) {
						actualCustomer = customer;
						// The country column is filled only when a customer record was found for
						// the bon's customer number.
						countryCodeString = "DE";
					}
				}

				// The bon date fills both the start and end time columns. Firm and name are joined
				// with no space between them, number and cart with one space, and the row ends
				// with an empty field and a separator.
				FileUtil.appendContentToFile(exportFileName,			
										DevicesUtil.getDeviceID() + Constants.CSV_SEPARATER  
										+   simpleDateFormat.format(  zPartPayment.getEndDate() ) + Constants.CSV_SEPARATER  
										+   zPartPayment.getReportNumber()+ Constants.CSV_SEPARATER 
										+   actualBon.getBonNumber( ) + Constants.CSV_SEPARATER 
										+   getBonPaymentTyp( actualBon )  + Constants.CSV_SEPARATER 
										+   "" + Constants.CSV_SEPARATER
										+   actualBon.getDeviceId() + Constants.CSV_SEPARATER 
										+   stornoString + Constants.CSV_SEPARATER
										+   simpleDateFormat.format(  actualBon.getDate() )  + Constants.CSV_SEPARATER  
										+   simpleDateFormat.format(  actualBon.getDate() )  + Constants.CSV_SEPARATER
										+   actualBon.getPersonalId( ) + Constants.CSV_SEPARATER 
										+   removeSeparator( actualBon.getPersonalName() ) + Constants.CSV_SEPARATER 
										+   StringsUtil.formatString( DSFINKVK_FLOAT_FORMAT_SIMPLE,  actualBon.getSumm() ) + Constants.CSV_SEPARATER
										+   removeSeparator( actualCustomer.getCustomerFirma() +	actualCustomer.getCustomerName() ) + Constants.CSV_SEPARATER
										+   removeSeparator( actualCustomer.getCustomerNumber() + " " +  actualCustomer.getCustomerCart() ) + Constants.CSV_SEPARATER
										+   removeSeparator( actualCustomer.getCustomerStreet() ) + Constants.CSV_SEPARATER
										+   removeSeparator( actualCustomer.getCustomerZipCode() )  + Constants.CSV_SEPARATER 
										+   removeSeparator( actualCustomer.getCustomerCity() )  + Constants.CSV_SEPARATER
										+   countryCodeString + Constants.CSV_SEPARATER
										+   "" + Constants.CSV_SEPARATER );					
 
		}
catch ( Exception e ) {

	
}
			}
		}			
		
	}
	
	/**
	 * Writes one transactions_tse.csv row per paid order in each Z report's range, keyed by the
	 * TSE client ID, with its signature counter, signature value and process data.
	 */
	public static void saveTransactionsTse( String dsfinkvExportDirName ) {
		
		String exportFileName =  FileUtil.createDir( dsfinkvExportDirName ) + File.separator + "transactions_tse.csv";
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( DSFINKVK_BON_DATE_FORMAT );
		
		// Fetched once before the null check, so it runs even when there are no Z reports, and
		// every row carries the same client ID.
		String tseClientID = TSETransactionModul.getTSEClientID();
		
		if ( ALL_ZPART_PAYMENTS == null ) {
			// nothing to do
			return;
		}
		
		for ( int i=0; i < ALL_ZPART_PAYMENTS.size(); i++ ) {
			
			ZPartPayment zPartPayment = ALL_ZPART_PAYMENTS.get( i );
			
			if ( zPartPayment == null ) { 
				continue;
			}
			
			int startBonNumber = ParserUtils.getIntFromString( zPartPayment.getStartBonNumber() );
			int endBonNumber = ParserUtils.getIntFromString( zPartPayment.getEndBonNumber() );
			
			for ( int actualBonNumber =  startBonNumber; actualBonNumber <= endBonNumber; actualBonNumber++ ) {
				
try {	
				
				PaidOrders actualBon = PaymentModul.getPaidOrdersByBonNumberFromList( ALL_PAIDORDERS, ""+ actualBonNumber );
				
				if ( actualBon == null ) {
					continue;
				}
				
				// A storno order is written as AVBelegstorno and every other order as Beleg.
				// Multiplying the log time by 1000L gives the milliseconds Date expects, as a
				// long: 90 seconds becomes 90000 milliseconds. The same value fills both time
				// columns, and a bare separator leaves an empty column before the process data.
				String pabType = "Beleg";
				if ( actualBon.isStorno() ) {
					pabType = "AVBelegstorno";
				}
				
				// log time is stored in seconds
				FileUtil.appendContentToFile(exportFileName,							
										tseClientID + Constants.CSV_SEPARATER 
										+   simpleDateFormat.format(  actualBon.getDate() ) + Constants.CSV_SEPARATER  
										+   zPartPayment.getReportNumber()+ Constants.CSV_SEPARATER 
										+   actualBon.getBonNumber( ) + Constants.CSV_SEPARATER 
										+   "1" + Constants.CSV_SEPARATER  
										+   simpleDateFormat.format(  new Date( actualBon.getLogTime() * 1000L ) ) + Constants.CSV_SEPARATER 
										+   simpleDateFormat.format(  new Date( actualBon.getLogTime() * 1000L ) ) + Constants.CSV_SEPARATER 
										+   pabType  + Constants.CSV_SEPARATER
										+   actualBon.getSignatureCounter() + Constants.CSV_SEPARATER 
										+   actualBon.getSignatureValue() + Constants.CSV_SEPARATER
										+   Constants.CSV_SEPARATER 
										+   actualBon.getProcessData( ) );					
 
		}
catch ( Exception e ) {
	
}
			}
		}			
		
	}
	
	/**
	 * Removes every occurrence of the CSV separator. A null value is returned as null, and string
	 * concatenation in the callers then writes it as the text null.
	 */
	private static String removeSeparator( String value ) {
		if ( value == null ) {
			return null;
		}
		return value.replace( Constants.CSV_SEPARATER, "" );
	}
	
	/**
	 * Input money is checked first, so a bon flagged as both input and output money is labelled
	 * Einzahlung; a null bon or one with neither flag is Umsatz.
	 */
	private static String getBonPaymentTyp( Bon bon ) {
		
		String typeString = "Umsatz";
		
		if ( bon != null && bon.isInputMoney() ) {
			typeString = "Einzahlung";
		}
		else if ( bon != null && bon.isOutputMoney() ) {
			typeString = "Auszahlung";
		}
		
		return typeString;
	}
	
	/**
	 * Maps a tax rate to the export's VAT ID, falling back to 1 for unmatched rates. 10.7 is
	 * compared as a float literal because it has no exact binary form. 5.5, 0, 19, 7, 16 and 5 are
	 * exact in float, so comparing the widened double gives the same result. For example, 19.0f
	 * returns 11 and 8.0f returns 1.
	 */
	private static int getVATIDByTaxValue( float tax ) {

			// keine Zuordnung = dann 1	
			int vatIDInt = 1;
			
			double actualTax = tax;
			
			// 3 Steuersatz 10,7 % oder 5,5 %
			if ( tax == 10.7F ) {
				vatIDInt = 3;
			}
			else if ( actualTax == 5.5 ) {
				vatIDInt = 3;
			}
			
			// 5 Steuersatz 0 %	
			else if ( tax == 0 ) {
				vatIDInt = 5;
			}
			
			// 11 Steuersatz 19 %	
			else if ( actualTax == 19.0 ) {
				vatIDInt = 11;
			}
			
			// 12 Steuersatz 7 %
			else if ( actualTax == 7.0 ) {
				vatIDInt = 12;
			}
			
			// 21 Steuersatz 16 %	
			else if ( actualTax == 16.0 ) {
				vatIDInt = 21;
			}
			
			// 22 Steuersatz 5 %	
			else if ( actualTax == 5.0 ) {
				vatIDInt = 22;
			}
				
			return vatIDInt;
	}

}
