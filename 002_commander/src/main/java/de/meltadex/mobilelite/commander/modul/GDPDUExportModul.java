/*
 * Writes a GDPDU export package into a given directory. The package holds a date-stamped copy of
 * the sales database, one CSV file per data set, a DTD, an INDEX.XML filled from settings, a copy
 * of the commander log and a SUCCESS_EXPORT marker. Paid orders and sold products are read from
 * the freshly written copy. Categories, products, taxes, users, customers and Z part payments come
 * from their modules' live getters. One timestamp in Config.BON_FILE_DATE_FORMAT names the
 * database copy and every CSV file of a run, and failures go to CommunicateModul.appendToLog
 * instead of being thrown.
 */
package de.meltadex.mobilelite.commander.modul;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import de.meltadex.mobilelite.commander.bean.Categorie;
import de.meltadex.mobilelite.commander.bean.Customer;
import de.meltadex.mobilelite.commander.bean.PaidOrders;
import de.meltadex.mobilelite.commander.bean.Product;
import de.meltadex.mobilelite.commander.bean.SoldProduct;
import de.meltadex.mobilelite.commander.bean.Tax;
import de.meltadex.mobilelite.commander.bean.User;
import de.meltadex.mobilelite.commander.bean.ZPartPayment;
import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dbadapter.BaseDBModul;
import de.meltadex.mobilelite.commander.dbadapter.PaidOrderDBAdapter;
import de.meltadex.mobilelite.commander.dbadapter.SoldProductsDBAdapter;
import de.meltadex.mobilelite.commander.helper.SQLLiteUniversalDBAdapter;
import de.meltadex.mobilelite.commander.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

@SuppressLint("NewApi")
public class GDPDUExportModul {

	// ***************************************************************************************************
	// *
	// * FIELDS
	// *
	// ***************************************************************************************************

	private static final String LOG_TAG = "GDPDUExportModul";
	private final static boolean PRINT_LOG = false;

	/**
	 * These are table names inside the copied sales database; the paid orders rows are written to
	 * a CSV file named tbl_paidorders, not after this table name.
	 */
	private static String PAID_ORDERS_DB_TABLE_NAME = "tbl_orders";
	private static String SALES_PRODUCTS_DB_TABLE_NAME = "tbl_soldproducts";

	/**
	 * Returns the outcome of the last save that assigned result. On a normal run that is the
	 * INDEX.XML write, so a failed CSV write earlier does not show in the returned value. If an
	 * exception stops the run before INDEX.XML, the value of the last completed save is returned,
	 * or false if none ran.
	 */
	@SuppressLint("NewApi")
	public static boolean exportGDPDU(String exportDirName) {

		boolean result = false;

		try {

			File exportDir = new File(exportDirName);
			if (!exportDir.isDirectory())
				exportDir.mkdirs();
			exportDir.setWritable(true);

			SimpleDateFormat sdf = new SimpleDateFormat(Config.BON_FILE_DATE_FORMAT);

			// Taken once so the database copy and all CSV names of this run share the same stamp;
			// finishDate later records when the run ended.
			String exportDate = sdf.format(new Date());

			// Zugriff auf alte DB zum Lesen:
			String oldSalesDBFileName = "" + Constants.BASE_DIR_PATH + File.separator + Constants.SALES_DIR + File.separator
					+ Constants.SALES_FILE_NAME;

			// neuer Sicherungsdateiname:
			String newSalesDBFileName = "" + exportDate + "_" + Constants.SALES_FILE_NAME;

			// Sicherungskopie anlegen:
			CommunicateModul.encryptDatabase(oldSalesDBFileName, exportDirName + File.separator + newSalesDBFileName,
					Constants.DB_PASSWORD, Constants.APPLICATION_CONTEXT);

			// *******************************************************************************************
			// tbl_orders
			// *******************************************************************************************
			try {

				// Opens the file that CommunicateModul.encryptDatabase just wrote into
				// exportDirName under newSalesDBFileName, not the live sales database, so the
				// exported rows match the backup in the same package.
				SQLLiteUniversalDBAdapter mDBAdapter = new SQLLiteUniversalDBAdapter(Constants.APPLICATION_CONTEXT, exportDirName,
						newSalesDBFileName);
				mDBAdapter.open();
				String exportCSVFileName = exportDir + File.separator + "tbl_paidorders" + "_" + exportDate + ".csv";
				// The header line is saved first; each row is then appended after it.
				result = FileUtil.saveContentToFile(exportCSVFileName, (new PaidOrders()).getCSVFieldsName());

				// Rows are fetched one at a time by id, from 1 up to the highest id, and ids with
				// no row come back null and are skipped. Example: ids 1, 2 and 5 give a maximum of
				// 5, five lookups and three CSV rows. A maximum of 0 leaves only the header.
				int rowCount = BaseDBModul.getMaxID(mDBAdapter.mDb, PAID_ORDERS_DB_TABLE_NAME);

				for (int i = 1; i <= rowCount; i++) {

					PaidOrders paidOrders = PaidOrderDBAdapter.getPaidOrdersByID(mDBAdapter.mDb, i);
					if (paidOrders != null)
						FileUtil.appendContentToFile(exportCSVFileName, paidOrders.toCSV());

				} // for

				mDBAdapter.close();

			} catch (Exception e) {

				// Each table block has its own catch, so a failure while exporting paid orders
				// still lets sold products and the later files be written.
				CommunicateModul.appendToLog(e.toString(), LOG_TAG);

			} //

			// *******************************************************************************************
			// tbl_soldproducts
			// *******************************************************************************************
			try {

				// A new adapter reopens the same database copy, because the previous one was
				// closed at the end of its block.
				SQLLiteUniversalDBAdapter mDBAdapter = new SQLLiteUniversalDBAdapter(Constants.APPLICATION_CONTEXT, exportDirName,
						newSalesDBFileName);
				mDBAdapter.open();
				String exportCSVFileName = exportDir + File.separator + "tbl_soldproducts" + "_" + exportDate + ".csv";
				result = FileUtil.saveContentToFile(exportCSVFileName, (new SoldProduct()).getCSVFieldsName());

				// This walks the ids in the same way as for paid orders, here over the sold
				// products table.
				int rowCount = BaseDBModul.getMaxID(mDBAdapter.mDb, SALES_PRODUCTS_DB_TABLE_NAME);

				for (int i = 1; i <= rowCount; i++) {

					SoldProduct soldProduct = SoldProductsDBAdapter.getSoldProductByID(mDBAdapter.mDb, i);
					if (soldProduct != null)
						FileUtil.appendContentToFile(exportCSVFileName, soldProduct.toCSV());

				} // for

				mDBAdapter.close();

			} catch (Exception e) {

				CommunicateModul.appendToLog(e.toString(), LOG_TAG);

			} //

			// *******************************************************************************************
			// tbl_categories
			// *******************************************************************************************

			String exportCSVFileName = exportDir + File.separator + "tbl_categories" + "_" + exportDate + ".csv";
			// From here on the data comes from the live modules, not from the copy. The header and
			// all rows are joined into one string and written with a single save.
			Vector<Categorie> categories = CategoriesModul.getAllCategories();
			result = FileUtil.saveContentToFile(exportCSVFileName, (new Categorie()).getCSVFieldsName()
					+ CategoriesModul.getCSVFromCategoriesVector(categories));

			// *******************************************************************************************
			// tbl_products
			// *******************************************************************************************

			exportCSVFileName = exportDir + File.separator + "tbl_products" + "_" + exportDate + ".csv";
			Vector<Product> products = ProductsModul.getAllProducts();
			result = FileUtil.saveContentToFile(exportCSVFileName,
					(new Product()).getCSVFieldsName() + ProductsModul.getCSVFromProductsVector(products));

			// *******************************************************************************************
			// tbl_tax
			// *******************************************************************************************

			exportCSVFileName = exportDir + File.separator + "tbl_tax" + "_" + exportDate + ".csv";
			Vector<Tax> taxes = TaxesModul.getAllTaxes();
			result = FileUtil.saveContentToFile(exportCSVFileName, (new Tax()).getCSVFieldsName()
					+ TaxesModul.getCSVFromTaxesVector(taxes));

			// *******************************************************************************************
			// tbl_personal
			// *******************************************************************************************

			exportCSVFileName = exportDir + File.separator + "tbl_personal" + "_" + exportDate + ".csv";
			Vector<User> users = UsersModul.getAllWithDeletedUsers();
			result = FileUtil.saveContentToFile(exportCSVFileName, (new User()).getCSVFieldsName()
					+ UsersModul.getCSVFromUsersVector(users));

			// *******************************************************************************************
			// tbl_customers
			// *******************************************************************************************

			exportCSVFileName = exportDir + File.separator + "tbl_customers" + "_" + exportDate + ".csv";
			Vector<Customer> customers = CustomersModul.getAllCustomers();
			result = FileUtil.saveContentToFile(exportCSVFileName, (new Customer()).getCSVFieldsName()
					+ CustomersModul.getCSVFromCustomersVector(customers));

			// *******************************************************************************************
			// tbl_zreports
			// *******************************************************************************************

			exportCSVFileName = exportDir + File.separator + "tbl_zreports" + "_" + exportDate + ".csv";
			Vector<ZPartPayment> zReports = ReportsModul.getAllZPartPayment();
			result = FileUtil.saveContentToFile(exportCSVFileName, (new ZPartPayment()).getCSVFieldsName()
					+ ReportsModul.getCSVFromZPartPaymentVector(zReports));

			// *******************************************************************************************
			// DTD
			// *******************************************************************************************

			String dtdFileName = exportDir + File.separator + "GDPDU.dtd";
			// The DTD is copied unchanged from the app's assets under gdpdu/.
			FileUtil.copyFileFromAssets(Constants.APPLICATION_CONTEXT, "gdpdu/GDPDU.dtd", dtdFileName);

			// *******************************************************************************************
			// INDEX.XML
			// *******************************************************************************************
			String indexFileName = exportDir + File.separator + "INDEX.XML";

			// INDEX.XML is a template read from assets. String.replace fills every occurrence of
			// [EXPORTDATE], [FIRMSNAME] and [FIRMSADRESS].
			String indexFileContent = FileUtil.readFileFromAssetsAsString(Constants.APPLICATION_CONTEXT, "gdpdu/INDEX.XML");

			indexFileContent = indexFileContent.replace("[EXPORTDATE]", exportDate);

			String firmsName = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_FIRMS_NAME_SETTINGS_NAME);

			// TextUtils.htmlEncode escapes characters such as & or < in the setting, so they
			// cannot break the XML structure.
			indexFileContent = indexFileContent.replace("[FIRMSNAME]", TextUtils.htmlEncode(firmsName));

			// The street, zip and city settings are joined with single spaces into one address
			// line before encoding.
			String firmsAdress = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_FIRMS_STREET_SETTINGS_NAME)
					+ " " + SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_FIRMS_ZIP_SETTINGS_NAME) + " "
					+ SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_FIRMS_CITY_SETTINGS_NAME);

			indexFileContent = indexFileContent.replace("[FIRMSADRESS]", TextUtils.htmlEncode(firmsAdress));

			result = FileUtil.saveContentToFile(indexFileName, indexFileContent);

			// *******************************************************************************************
			// LOGS
			// *******************************************************************************************

			String oldLogFileDirName = Constants.BASE_DIR_PATH + Constants.LOGS_DIR;
			File oldLogFile = new File(oldLogFileDirName + File.separator + Constants.COMMANDER_LOG_FILE_NAME);
			File newLogFile = new File(exportDir + File.separator + Constants.COMMANDER_LOG_FILE_NAME);
			// The commander log is copied only when it exists; a missing log does not stop the
			// export.
			if (oldLogFile.exists())
				FileUtil.copyFileToFile(oldLogFile, newLogFile);

			// *******************************************************************************************
			// FINDTIME
			// *******************************************************************************************

			String finishDate = sdf.format(new Date());

			// The marker is written last and named with the finish time. Its presence shows that
			// no exception reached the outer catch before this point. Its save does not change
			// result.
			exportCSVFileName = exportDir + File.separator + "SUCCESS_EXPORT" + "_" + finishDate;
			sdf = new SimpleDateFormat(Config.BON_FILE_DATE_FORMAT);
			FileUtil.saveContentToFile(exportCSVFileName, "start: " + exportDate + " end: " + finishDate);

		} catch (Exception e) {

			// Any exception outside the two table blocks ends the export here, and the files that
			// follow in the sequence are not written.
			CommunicateModul.appendToLog(e.toString(), LOG_TAG);

		} //

		return result;

	} // exportGDPDU(String exportDirName)

}
