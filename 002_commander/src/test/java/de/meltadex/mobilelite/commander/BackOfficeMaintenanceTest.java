/*
 * Drives three maintenance actions of the back office through their buttons and dialogs: clearing
 * master data, preparing the database for first use, and the system info report. Each test starts
 * from the screen returned by BackOfficeDataTest.office() and taps through AppDriver. It then
 * checks the result in the database files through the count helper, on disk, or in the shown
 * report. The helper opens its own connection to read what the app wrote.
 */
package de.meltadex.mobilelite.commander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.meltadex.mobilelite.commander.bean.SettingsParameter;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.modul.CategoriesModul;
import de.meltadex.mobilelite.commander.modul.ParkingSessionsModul;
import de.meltadex.mobilelite.commander.modul.ProductsModul;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.modul.TaxesModul;
import de.meltadex.mobilelite.commander.modul.UsersModul;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C-J24 clear master data, C-J25 prepare the database for first use, C-J26 system info. */
@RunWith(RobolectricTestRunner.class)
public class BackOfficeMaintenanceTest {

	/**
	 * Returns the row count of a table in a database file under Constants.BASE_DIR_PATH. db is
	 * appended as is, so it must start with "/". Flag 0 is SQLiteDatabase.OPEN_READWRITE. The
	 * table name is concatenated into the SQL, so only fixed names are passed.
	 */
	private static int count(String db, String table) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(Constants.BASE_DIR_PATH + db, null, 0);
		try (Cursor cursor = database.rawQuery("SELECT count(*) FROM " + table, null)) {
			// count(*) always yields exactly one row, so moving to the first row finds it.
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			// The cursor is closed by try-with-resources before this finally closes the database,
			// also when the query throws.
			database.close();
		}
	}

	@Test
	public void clearMasterDataKeepsTaxesAndUsers() throws Exception {
		Activity activity = BackOfficeDataTest.office();
		int taxes = TaxesModul.getTaxesCount();
		// Checks that seed rows exist first; without them the zero counts below would pass even if
		// clearing did nothing.
		assertTrue(CategoriesModul.getCategoriesCount() > 0 && ProductsModul.getProductsCount() > 0 && ParkingSessionsModul.getParkingSessionsCount() > 0);
		AppDriver.act(activity, "formFrame_clearDatabaseButton");
		AppDriver.act(activity, "clearDBDialogForm_keyboardOKButton");

		// Categories, products, parking sessions and the tbl_temp rows of the settings file must
		// all be empty. The four counts are joined into one string so a failure shows all of them.
		assertEquals("0 0 0 0", CategoriesModul.getCategoriesCount() + " " + ProductsModul.getProductsCount() + " "
				+ ParkingSessionsModul.getParkingSessionsCount() + " " + count("/settings/" + Constants.SETTINGS_FILE_NAME, "tbl_temp"));
		// Taxes keep their count and exactly one user remains after the clear.
		assertEquals(taxes, TaxesModul.getTaxesCount());
		assertEquals(1, UsersModul.getUsersCount());
	}

	@Test
	public void prepareDatabaseBacksUpAndEmptiesSales() throws Exception {
		Activity activity = BackOfficeDataTest.office();
		// Seeds one order with a matching sold product and sets LAST_BONID to 1. The asserts below
		// can then show that the rows went into a backup and the counter was reset.
		SQLiteDatabase sales = SQLiteDatabase.openDatabase(Constants.BASE_DIR_PATH + "/sales/" + Constants.SALES_FILE_NAME, null, 0);
		sales.execSQL("INSERT INTO tbl_orders (BonNumber, PersonalID, PersonalName, Date, Summe, PaymentMode) VALUES ('1', 1, 'Administrator', ?, 4.5, 'BAR')",
				new Object[] { System.currentTimeMillis() });
		sales.execSQL("INSERT INTO tbl_soldproducts (BonNumber, PLU, ProdName, ProdPrice, ProdVol) VALUES ('1', '100', 'Suppe', 4.5, 1)");
		// Closed before the action so no handle is held here while the app works on the file.
		sales.close();
		SettingsParameterModul.saveSettingsParameter(new SettingsParameter("LAST_BONID", "1"));

		AppDriver.act(activity, "formFrame_prepareDatabaseToFirstWorkButton");
		AppDriver.act(activity, "prepareDBToFirstWorkDialogForm_keyboardOKButton");

		String sold = "/sales/" + Constants.SALES_FILE_NAME;
		assertEquals("0 0", count(sold, "tbl_orders") + " " + count(sold, "tbl_soldproducts"));
		assertEquals("0", SettingsParameterModul.getSettingsParameterValueByName("LAST_BONID"));
		// The "yyyy/MM/dd" pattern nests today's backup folder as year/month/day, and that folder
		// must hold three entries.
		File day = new File(Constants.BASE_DIR_PATH + "/backup/" + new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
		assertEquals(3, day.list().length);
		// The first-use backup folder must hold exactly one file, and that copy must still contain
		// the one seeded order.
		String[] kept = new File(Constants.BASE_DIR_PATH + "/backup/PrepareDatabaseToFirstWork").list();
		assertEquals(1, kept.length);
		assertEquals("1", String.valueOf(count("/backup/PrepareDatabaseToFirstWork/" + kept[0], "tbl_orders")));
	}

	@Test
	public void systemInfoShowsTheDevice() throws Exception {
		Activity activity = BackOfficeDataTest.office();
		AppDriver.act(activity, "formFrame_systemInfoButton");
		String report = ((android.widget.TextView) AppDriver.find(activity, "systeminfoDialogForm_SystemInfoReport")).getText().toString();
		// The whole report is the assertion message, so a failure prints what was shown.
		assertTrue(report, report.contains("3f2a9c1e7b5d4a60"));
	}
}
