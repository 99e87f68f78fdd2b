/*
 * Builds, rebuilds, stores, prints and exports Z part-payment reports, plus ad hoc time-period,
 * article and press-product reports. Every builder follows the same path: it turns the current tax
 * list into BonTaxProducts, fetches sold products and paid orders for a date range from
 * PaymentModul, sets them on a report bean and calls calculate(). makeNewZPartPayment chains onto
 * the stored reports, so each new report starts where the last one ended and takes the next
 * number. Database access opens a ZReportDBAdapter for each call and closes it only when open()
 * returned a non-null handle.
 */
package de.meltadex.mobilelite.commander.modul;

import de.meltadex.mobilelite.commander.bean.BonTaxProducts;
import de.meltadex.mobilelite.commander.bean.BonsReport;
import de.meltadex.mobilelite.commander.bean.Categorie;
import de.meltadex.mobilelite.commander.bean.PaidArtikelsReport;
import de.meltadex.mobilelite.commander.bean.PaidOrders;
import de.meltadex.mobilelite.commander.bean.Product;
import de.meltadex.mobilelite.commander.bean.SoldProduct;
import de.meltadex.mobilelite.commander.bean.Tax;
import de.meltadex.mobilelite.commander.bean.User;
import de.meltadex.mobilelite.commander.bean.ZPartPayment;
import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.converter.ProductOrderItemConverter;
import de.meltadex.mobilelite.commander.dbadapter.ZReportDBAdapter;
import de.meltadex.mobilelite.commander.helper.SalesDBAdapter;
import de.meltadex.mobilelite.commander.util.LogUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

public class ReportsModul {
	
	private static final String      LOG_TAG         = "ReportsModul";
	private static final boolean     PRINT_LOG       = false;
	
	// gibt die Anzahl der Zwischenberichte zurück
	public static int getZPartPaymentsCount() {

		// Stays 0 when the database cannot be opened, so callers cannot tell "no reports" from "no
		// database".
		int reportsCount = 0;
		
		ZReportDBAdapter zReportDBAdapter = new ZReportDBAdapter();
		SalesDBAdapter db = zReportDBAdapter.open();

		if (db != null) {

			reportsCount = zReportDBAdapter.getRowCount();
			zReportDBAdapter.close();
		}
		return reportsCount;		
		
	}
	
	
	
	
	/**
	 * Builds an unsaved report covering everything since the previous report;
	 * createSaveAndPrintZPartPayment stores and prints it.
	 */
	public static ZPartPayment makeNewZPartPayment () {
		

		Vector<Tax> allTaxes = TaxesModul
				.getAllTaxes();
		Vector<BonTaxProducts> allBonTaxProducts = ProductOrderItemConverter
				.convertTaxesToBonTaxProductsVector(allTaxes);

		// bestimme Start und End Daten
		GregorianCalendar currentGregorianCalendar = new GregorianCalendar();

		// This is the start date for the very first report. A missing setting makes the lookup
		// return Long.MIN_VALUE, and that value becomes the date.
		Long firstStartTime = (Long) SettingsParameterModul
				.getSettingsParameterLongValueByName("FIRST_START_TIME");
		Date startDate = new Date(firstStartTime);
		// Chains onto the latest stored report. If report 7 ended at 18:00, the new report covers
		// 18:00 to now and is numbered 8 (see below).
		ZPartPayment lastZPartPayment = ReportsModul
				.getLastZPartPayment();
		if (lastZPartPayment != null) {
			startDate = lastZPartPayment.getEndDate();
		}
		// The end date is captured before the queries below, which select only by start date and
		// have no upper bound.
		Date endDate = new Date();

		// bestimme zugehoerige Belege
		Vector<SoldProduct> allSoldProducts = PaymentModul
				.getAllSoldProductsFromDate(startDate);
		Vector<PaidOrders> allPaidOrders = PaymentModul
				.getAllPaidOrdersFromDate(startDate);

		// erstelle den neuen ZReport
		ZPartPayment newZReport = new ZPartPayment();

		int reportNumber = 1;
		if (lastZPartPayment != null) {
			reportNumber = lastZPartPayment.getReportNumber() + 1;
		}

		newZReport.setReportNumber(reportNumber);
		newZReport.setStartDate(startDate);
		newZReport.setEndDate(endDate);

		newZReport.setStartCashInCashBox(0.0f);
		newZReport.setSoldProductsList(allSoldProducts);
		newZReport.setPaidOrdersList(allPaidOrders);
		newZReport.setBonTaxProductsList(allBonTaxProducts);
		// calculate() runs once the lists are set; the invoice count and the statistic strings are
		// set after it.
		newZReport.calculate();
		
		// Throws NullPointerException if PaymentModul returned null for the orders.
		newZReport.setTotalInvoicesCount(allPaidOrders.size());
		newZReport
				.setTotalCategoriesStatictic(StatisticModul
						.getSalesStatisticByCategoriesString(allSoldProducts,
								Constants.LINE_END));
		
		// ECPaymentStatistic
		newZReport.addValueToMap("EC_PAYMENT_STATISTIC", StatisticModul.getECPaymentStatisticString(allPaidOrders,
				Constants.LINE_END));

		// UsersPaymentStatistic
		newZReport.addValueToMap("USERS_PAYMENT_STATISTIC", StatisticModul.getUsersPaymentStatisticString(allPaidOrders,
				Constants.LINE_END));
		
		return newZReport;
		
	}

	/**
	 * Recomputes a copy of a stored report from lists already in memory. The copy's start and end
	 * dates filter them, so no database query runs for sales. Number, dates, user and statistic
	 * map come from the clone; only the three lists and calculated values change.
	 */
	public static ZPartPayment remakeZPartPaymentBonTaxProductsFromList (ZPartPayment zPartPayment, Vector<PaidOrders> allPaidOrders, 
			                                                             Vector<SoldProduct> allSoldProducts, Vector<Tax> allTaxes) {


		
		ZPartPayment newZPartPayment = null;
		
		try {
			// A CloneNotSupportedException is swallowed, which leaves the copy null, and the
			// method then returns null.
			newZPartPayment = (ZPartPayment) zPartPayment.clone();
		} catch (CloneNotSupportedException e1) {
		}
		
		if (newZPartPayment == null) {
			return null;
		}


		Vector<BonTaxProducts> allBonTaxProducts = ProductOrderItemConverter
				.convertTaxesToBonTaxProductsVector(allTaxes);

		// bestimme NEUE zugehoerige Belege
		Vector<SoldProduct> filterDatesSoldProducts = PaymentModul.getAllSoldProductsByDatesFromList(allSoldProducts, zPartPayment.getStartDate(), zPartPayment.getEndDate());
		Vector<PaidOrders> filterDatesPaidOrders = PaymentModul.getAllPaidOrdersByDatesFromList(allPaidOrders, zPartPayment.getStartDate(), zPartPayment.getEndDate());

		
		newZPartPayment.setSoldProductsList(filterDatesSoldProducts);
		newZPartPayment.setPaidOrdersList(filterDatesPaidOrders);
		newZPartPayment.setBonTaxProductsList(allBonTaxProducts);
		newZPartPayment.calculate();

		return newZPartPayment;
		
		
	}


	/**
	 * Same recomputation as the list-based variant, but it queries the database for the report's
	 * date range and uses the tax table as it is now.
	 */
	public static ZPartPayment remakeZPartPaymentBonTaxProducts (ZPartPayment zPartPayment) {

		ZPartPayment newZPartPayment = null;
		
		try {
			newZPartPayment = (ZPartPayment) zPartPayment.clone();
		} catch (CloneNotSupportedException e1) {
		}
		
		if (newZPartPayment == null) {
			return null;
		}


		Vector<Tax> allTaxes = TaxesModul
				.getAllTaxes();
		Vector<BonTaxProducts> allBonTaxProducts = ProductOrderItemConverter
				.convertTaxesToBonTaxProductsVector(allTaxes);

		// bestimme NEUE zugehoerige Belege
		Vector<SoldProduct> filterDatesSoldProducts = PaymentModul.getAllSoldProductsFromDates(zPartPayment.getStartDate(), zPartPayment.getEndDate());
		Vector<PaidOrders> filterDatesPaidOrders = PaymentModul.getAllPaidOrdersFromDates(zPartPayment.getStartDate(), zPartPayment.getEndDate());

		if (filterDatesPaidOrders != null) {
			filterDatesPaidOrders.size();
		}
		
		newZPartPayment.setSoldProductsList(filterDatesSoldProducts);
		newZPartPayment.setPaidOrdersList(filterDatesPaidOrders);
		newZPartPayment.setBonTaxProductsList(allBonTaxProducts);
		newZPartPayment.calculate();

		return newZPartPayment;
		
		
	}
	
	/**
	 * Refreshes only the EC and users statistic entries on a copy, leaving totals untouched. If
	 * the order query yields null, the unchanged copy is returned.
	 */
	public static ZPartPayment remakeZPartPaymentStatistics (ZPartPayment zPartPayment) {

		ZPartPayment newZPartPayment = null;
		
		try {
			newZPartPayment = (ZPartPayment) zPartPayment.clone();
		} catch (CloneNotSupportedException e1) {
		}
		
		if (newZPartPayment == null) {
			return null;
		}

		// bestimme NEUE zugehoerige Belege
		Vector<PaidOrders> filterDatesPaidOrders = PaymentModul.getAllPaidOrdersFromDates(newZPartPayment.getStartDate(), newZPartPayment.getEndDate());
		
		if (filterDatesPaidOrders == null) {
			return newZPartPayment;
		}
		
		// ECPaymentStatistic
		newZPartPayment.addValueToMap("EC_PAYMENT_STATISTIC", StatisticModul.getECPaymentStatisticString(filterDatesPaidOrders,
				Constants.LINE_END));

		// UsersPaymentStatistic
		newZPartPayment.addValueToMap("USERS_PAYMENT_STATISTIC", StatisticModul.getUsersPaymentStatisticString(filterDatesPaidOrders,
				Constants.LINE_END));

		return newZPartPayment;
		
		
	}
	
	public static Vector<ZPartPayment> getAllZPartPayment() {

		
		// Passes Constants.NO_FIND_INDEX as the index to the indexed variant.
		return getAllZPartPayment(Constants.NO_FIND_INDEX);
		
	}
	
	public static Vector<ZPartPayment> getAllZPartPayment( int index ) {

		Vector<ZPartPayment> allZPartPayment = null;

		ZReportDBAdapter zReportDBAdapter = new ZReportDBAdapter();
		SalesDBAdapter db = zReportDBAdapter.open();

		// Returns null when the database is unavailable, unlike the count method, which returns 0,
		// so callers must check for null.
		if (db == null) {
			return null;
		}

		allZPartPayment = zReportDBAdapter.getAllZPartPayments( index );

		zReportDBAdapter.close();

		return allZPartPayment;

	}
	

	/**
	 * Opens and closes the adapter in the same pattern as getAllZPartPayment; null means the
	 * database could not be opened.
	 */
	public static Vector<ZPartPayment> getAllZPartPaymentParts() {

		Vector<ZPartPayment> allZPartPaymentParts = null;

		ZReportDBAdapter zReportDBAdapter = new ZReportDBAdapter();
		SalesDBAdapter db = zReportDBAdapter.open();

		if (db == null) {
			return null;
		}

		allZPartPaymentParts = zReportDBAdapter.getAllZPartPaymentParts();

		zReportDBAdapter.close();

		return allZPartPaymentParts;

	}

	/**
	 * Builds a report for any date range that is never stored. Its number is fixed at 1, it does
	 * not chain onto earlier reports, and it has no EC or users statistics.
	 */
	public static ZPartPayment makeTimePeriodZPartPayment ( Date startDate, Date endDate) {
		

		Vector<Tax> allTaxes = TaxesModul
				.getAllTaxes();
		Vector<BonTaxProducts> allBonTaxProducts = ProductOrderItemConverter
				.convertTaxesToBonTaxProductsVector(allTaxes);

		// bestimme zugehoerige Belege
		Vector<SoldProduct> allSoldProducts = PaymentModul
				.getAllSoldProductsFromDates(startDate,endDate);
		Vector<PaidOrders> allPaidOrders = PaymentModul
				.getAllPaidOrdersFromDates(startDate,endDate);

		// erstelle den neuen ZReport
		ZPartPayment newZReport = new ZPartPayment();

		int reportNumber = 1;

		newZReport.setReportNumber(reportNumber);
		newZReport.setStartDate(startDate);
		newZReport.setEndDate(endDate);

		newZReport.setStartCashInCashBox(0.0f);
		newZReport.setSoldProductsList(allSoldProducts);
		newZReport.setPaidOrdersList(allPaidOrders);
		newZReport.setBonTaxProductsList(allBonTaxProducts);
		newZReport.calculate();
		

		newZReport.setTotalInvoicesCount(allPaidOrders.size());
		newZReport
				.setTotalCategoriesStatictic(StatisticModul
						.getSalesStatisticByCategoriesString(allSoldProducts,
								Constants.LINE_END));
		
		return newZReport;
		
	}

	/**
	 * Article variant of the time-period report: no start cash and no category statistic; only the
	 * invoice count is added after calculate().
	 */
	public static PaidArtikelsReport makeTimeArtikelReport ( Date startDate, Date endDate) {
		

		Vector<Tax> allTaxes = TaxesModul
				.getAllTaxes();
		Vector<BonTaxProducts> allBonTaxProducts = ProductOrderItemConverter
				.convertTaxesToBonTaxProductsVector(allTaxes);

		// bestimme zugehoerige Belege
		Vector<SoldProduct> allSoldProducts = PaymentModul
				.getAllSoldProductsFromDates(startDate,endDate);
		Vector<PaidOrders> allPaidOrders = PaymentModul
				.getAllPaidOrdersFromDates(startDate,endDate);

		// erstelle den neuen Artikelbericht
		PaidArtikelsReport newArtikelReport = new PaidArtikelsReport();

		int reportNumber = 1;

		newArtikelReport.setReportNumber(reportNumber);
		newArtikelReport.setStartDate(startDate);
		newArtikelReport.setEndDate(endDate);

		newArtikelReport.setSoldProductsList(allSoldProducts);
		newArtikelReport.setPaidOrdersList(allPaidOrders);
		newArtikelReport.setBonTaxProductsList(allBonTaxProducts);
		newArtikelReport.calculate();
		

		newArtikelReport.setTotalInvoicesCount(allPaidOrders.size());
		
		return newArtikelReport;
		
	}

	
	
	/**
	 * Each non-null report becomes one toCSV() line followed by Constants.LINE_END. Two reports
	 * give "csvA" + LINE_END + "csvB" + LINE_END; a null vector gives "".
	 */
	public static String getCSVFromZPartPaymentVector(Vector<ZPartPayment> zPartPaymentVector) {

		String csvString = "";
		
		if (zPartPaymentVector == null) {
			return csvString;
		}

		for (int i = 0; i < zPartPaymentVector.size(); i++) {
			ZPartPayment zPartPayment  = (ZPartPayment) zPartPaymentVector
					.get(i);
			if (zPartPayment != null) {
				csvString = csvString + zPartPayment.toCSV() + Constants.LINE_END;
			}
		}
		
		return csvString;
		
	}
	

	/**
	 * Treats element 0 of the adapter's list as the latest report. Returns null when the database
	 * cannot be opened or no report is stored, and makeNewZPartPayment then starts at number 1.
	 */
	public static ZPartPayment getLastZPartPayment() {

		ZReportDBAdapter zReportDBAdapter = new ZReportDBAdapter();
		SalesDBAdapter db = zReportDBAdapter.open();

		Vector<ZPartPayment> allZPartPayment = null;
		if (db != null) {
			allZPartPayment = zReportDBAdapter.getAllZPartPayments();
			zReportDBAdapter.close();
		}

		ZPartPayment lastZPartPayment = null;
		if (allZPartPayment != null && allZPartPayment.size() > 0) {
			lastZPartPayment = (ZPartPayment) allZPartPayment.get(0);
		}

		return lastZPartPayment;

	}
	
	/**
	 * If the database cannot be opened the insert is skipped silently, with no error returned.
	 */
	public static void insertZPartPayment(ZPartPayment insertZPartPayment) {

		ZReportDBAdapter zReportDBAdapter = new ZReportDBAdapter();
		SalesDBAdapter db = zReportDBAdapter.open();

		if (db != null) {
			zReportDBAdapter.insertZPartPayment(insertZPartPayment);
			zReportDBAdapter.close();
		}
	}
	
	/**
	 * Order matters: build, attach user, store, print, then back up. Any exception from the backup
	 * is swallowed, so a stored and printed report is still returned. Exceptions from printing are
	 * not caught.
	 */
	public static ZPartPayment createSaveAndPrintZPartPayment (User user) {

		ZPartPayment newZPartPayment = makeNewZPartPayment();

		newZPartPayment.setUser(user);
		
		insertZPartPayment(newZPartPayment);
		
		PrintModul.printZPartPayment(newZPartPayment);

		try {
			ReportsModul.saveZPartPaymentToFTPServer(newZPartPayment, user);
		} catch (Exception e) {
		}

		return newZPartPayment;
		
	}

	/**
	 * Returns early if the backup setting is off, the report is null, or XML conversion returns
	 * null. Missing string settings arrive as "" and a missing port as Integer.MIN_VALUE; all are
	 * passed on as read.
	 */
	public static void saveZPartPaymentToFTPServer (ZPartPayment zReport, User currentUser) {

		// checke, ob das FTP-Backup aktiviert ist
		
		boolean isSaveZReportToFTPServer = SettingsParameterModul.getSettingsParameterBooleanValueByName(Constants.CONFIG_USE_FTP_SERVER_BACKUP_SETTINGS_NAME);

		if (!isSaveZReportToFTPServer) {
			return;
		}
		
		if (zReport == null) {
			return;
		}
		
		String zReportXMLData = CommunicateModul.saveZPartPayment(zReport, currentUser);
		if (zReportXMLData == null) {
			return;
		}

		String ftpServerAdress = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_FTP_SERVER_IP_SETTINGS_NAME);

		int ftpServerPort = SettingsParameterModul.getSettingsParameterIntValueByName(Constants.CONFIG_FTP_SERVER_PORT_SETTINGS_NAME);
				
		String ftpUserName = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_FTP_SERVER_USERNAME_SETTINGS_NAME);
		
		String ftpUserPassword = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_FTP_SERVER_USERPASSWORD_SETTINGS_NAME);

		String ftpServerDir = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_FTP_SERVER_DIR_SETTINGS_NAME);
		
		CommunicateModul.saveZPaymentToFTPServer(zReportXMLData, ftpServerAdress, ftpServerPort, ftpUserName, ftpUserPassword, ftpServerDir);

	}


	/**
	 * Stores, prints and logs a report built elsewhere, for example by a remake method; no FTP
	 * backup runs here. A null report throws at the first call.
	 */
	public static ZPartPayment saveAndPrintZPartPayment ( User currentUser, ZPartPayment zPartPayment ) {

		zPartPayment.setUser(currentUser);

		ReportsModul.insertZPartPayment(zPartPayment);
		

		PrintModul.printZPartPayment(zPartPayment);
		
		CommunicateModul.saveToLog(zPartPayment.toLog(), currentUser, LogUtils.MAKE_ZPARTPAYMENT_ACTION);

		return zPartPayment;
		
	}
	
	
	/**
	 * Returns the adapter's result, or 0 when the database cannot be opened.
	 */
	public static long deleteAllZPartPayments() {

		long reportsCount = 0;
		ZReportDBAdapter zReportDBAdapter = new ZReportDBAdapter();
		SalesDBAdapter db = zReportDBAdapter.open();

		if (db != null) {
			reportsCount = zReportDBAdapter.deleteAllZPartPayments();
			zReportDBAdapter.close();
		}
		return reportsCount;

	}

	
	/**
	 * Serialises a clone after blanking the attached user's password. Returns "" for a null
	 * report, a report without a user, or any exception during cloning or serialising.
	 */
	public static String getZPartPaymentJsonString(ZPartPayment zPartPayment) {

		if (zPartPayment == null) {
			return "";
		}
		
		try {
			ZPartPayment customZPartPayment = (ZPartPayment) zPartPayment.clone();
		
			if (customZPartPayment == null) {
				return "";
			}

			User customUser = customZPartPayment.getUser();
		
			if (customUser == null) {
				return "";
			}

			// password loeschen !
			customUser.setPassword("");
			customZPartPayment.setUser(customUser);
		
			return customZPartPayment.toJson();
		} catch (Exception e) {
			return "";
		}
		
	}

	
	// statischer Bericht erzeugen
	public static String getProductsConsistedReportString() {

		// Builds one formatted row per product in natural sort order. A failed sort is ignored and
		// the list order is kept.
		String reportString = "";
		String currencySymbol = 

				SettingsParameterModul
				.getSettingsParameterValueByName(Constants.CONFIG_CURRENCY_NAME_SETTINGS_NAME);

		String reportRowFormat = Config.PRODUCTS_CONSISTED_REPORT_ROW_FORMAT;
				
				
		Vector allProducts = ProductsModul.getAllProducts();
		
		if (allProducts == null) {
			return reportString;
		}

		try {
			Collections.sort(allProducts);
		} catch (Exception e) {
		}

		Product currentProduct = null;
		Categorie currentCategorie = null;

		String categorieNameString = "";
		
		for (int i = 0; i < allProducts.size(); i++) {

			// The row number is i + 1, so a null entry still uses up a number. If the third entry
			// is null, the next row is numbered 4.
			currentProduct = (Product) allProducts.get(i);
			if (currentProduct != null) {
				
				categorieNameString = "";
				// Categories are looked up per product; an unknown id leaves the category column
				// empty.
				currentCategorie = CategoriesModul
						.getCategorieById(currentProduct.getCategorieId());
				if (currentCategorie != null) {
					categorieNameString = currentCategorie.getCategorieName();
				}
				
				reportString = reportString
						+ StringsUtil.formatString(reportRowFormat,
								(i + 1),
								currentProduct.getPLU(),
								currentProduct.getProductName(),
								categorieNameString,
								currentProduct.getProductPrice(),
								currencySymbol,
								currentProduct.getProductTax(),
								currentProduct.getProductConsisted()
						);
			}
		}

		return reportString;

	}

	
	
	
	/**
	 * Null dates default to the first start time and to now. Only sold products whose PLU passes
	 * isPressePrefix are counted. Paid orders are not filtered, so the invoice count covers every
	 * order in the range. The report number is 0.
	 */
	public static BonsReport makePresseProductsReport (Date startDate, Date endDate, User currentUser) {
		

		Vector<Tax> taxes = TaxesModul
				.getAllTaxes();
		Vector<BonTaxProducts> allBonTaxProducts = ProductOrderItemConverter
				.convertTaxesToBonTaxProductsVector(taxes);


		
		// bestimme NEUE zugehoerige Belege
		if (startDate == null ) {
			Long firstStartTime = (Long) SettingsParameterModul
					.getSettingsParameterLongValueByName("FIRST_START_TIME");
			startDate = new Date(firstStartTime);
		}
		if (endDate == null) {
			endDate = new Date();
		}
		Vector<SoldProduct> allSoldProducts = PaymentModul.getAllSoldProductsFromDates(startDate, endDate);


		// filtere zu zaehlende Produkte
		Vector<SoldProduct> allCountedSoldProducts = new Vector<SoldProduct>();
		SoldProduct soldProduct = null;
		// A null result from the sold-products query throws NullPointerException here.
		for (int i = 0; i < allSoldProducts.size(); i++) {
			soldProduct = (SoldProduct) allSoldProducts.get(i);
			if (soldProduct == null) {
				continue;
			}
			if (BarcodeFormatModul.isPressePrefix(soldProduct.getProductPLU())) {
				allCountedSoldProducts.add(soldProduct);				
			}
		}
		
		

		
		Vector<PaidOrders> allPaidOrders = PaymentModul
				.getAllPaidOrdersFromDates(startDate, endDate);

		BonsReport bonsReport = new BonsReport();
		
		bonsReport.setUser(currentUser);
		bonsReport.setReportNumber(0);
		bonsReport.setStartDate(startDate);
		bonsReport.setEndDate(endDate);

		bonsReport.setStartCashInCashBox(0.0f);
		bonsReport.setSoldProductsList(allCountedSoldProducts);
		bonsReport.setPaidOrdersList(allPaidOrders);
		bonsReport.setBonTaxProductsList(allBonTaxProducts);
		bonsReport.calculate();
		

		bonsReport.setTotalInvoicesCount(allPaidOrders.size());
		
		return bonsReport;
	}

}
