/*
 * Tests the back office's export/import screen against a freshly installed data folder. Each test
 * starts from office(), opens that screen and drives its dialogs and file chooser through
 * AppDriver by view id names and visible texts. It checks the outcome in the DB files directly,
 * through the app's Modul classes or through the toast text. The two master-data imports fetch
 * their data from local servers that serve a properties file written by the test.
 */
package de.meltadex.mobilelite.commander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.meltadex.mobilelite.commander.bean.ActivitysSession;
import de.meltadex.mobilelite.commander.bean.SettingsParameter;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.bean.Product;
import de.meltadex.mobilelite.commander.modul.CategoriesModul;
import de.meltadex.mobilelite.commander.modul.ProductsModul;
import de.meltadex.mobilelite.commander.modul.TaxesModul;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.modul.UsersModul;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BlitzConnectServer;
import standin.MasterDataServer;

/** C-J10..C-J14: backup to a folder, DB file imports, master data from the REST server and BlitzConnect. */
@RunWith(RobolectricTestRunner.class)
public class BackOfficeDataTest {

	/**
	 * Only valid after behindKeyCheck has set BASE_DIR_PATH to the installed data folder.
	 */
	static File settingsDb() {
		return new File(Constants.BASE_DIR_PATH + "/settings/" + Constants.SETTINGS_FILE_NAME);
	}

	/** Behind the key check as StartActivity leaves it (device id, first start), the admin in the back office's main menu. */
	static Activity office() throws Exception {
		AppDriver.behindKeyCheck();
		// The admin user is read from the installed settings DB. The session then opens
		// MainActivity as if the login had passed.
		ActivitysSession session = new ActivitysSession();
		session.setLoggedUser(UsersModul.getUserByLogin("admin"));
		session.setLoggedUserName("admin");
		return AppDriver.start(MainActivity.class, session);
	}


	/**
	 * Depth-first search that returns the first ListView under the view, or null if there is none.
	 */
	private static ListView list(View view) {
		if (view instanceof ListView) return (ListView) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = list(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	private static void tapEntry(Activity activity, String entry) {
		ListView list = list(AppDriver.screen(activity));
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Compares with the adapter's items, not the row views' texts, so entry must equal an
			// item exactly, for example "import/" for a folder.
			if (entry.equals(list.getAdapter().getItem(i))) {
				// Clicks with no row view and the position as id. The idle lets the chooser refill
				// its list before the next lookup.
				list.performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new IllegalArgumentException("no entry " + entry);
	}

	/** In the file chooser the user goes up to "/", down to the file's folder, picks it (or the file) and confirms. */
	static void choose(Activity activity, File file, boolean folder) {
		while (AppDriver.texts(activity).contains("..")) tapEntry(activity, "..");
		// The path is split without its leading "/". For example, "/a/b/x.dbc" gives a, b and
		// x.dbc.
		String[] parts = file.getAbsolutePath().substring(1).split("/");
		// For a file the last part is left out here and tapped by its bare name below. For a
		// folder every part is tapped with a trailing "/".
		for (int i = 0; i < parts.length - (folder ? 0 : 1); i++) tapEntry(activity, parts[i] + "/");
		if (folder) AppDriver.act(activity, "Diesen Ordner wählen");
		else tapEntry(activity, file.getName());
		// "Ja" confirms the question that follows the choice.
		AppDriver.act(activity, "Ja");
	}

	private static String value(File db, String sql) {
		// Flag 0 opens the file read-write. The result is the first column of the first row, or
		// null when the query returns no row.
		SQLiteDatabase database = SQLiteDatabase.openDatabase(db.getAbsolutePath(), null, 0);
		try (Cursor cursor = database.rawQuery(sql, null)) {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			database.close();
		}
	}

	@Test
	public void backupDatabasesToFolder() throws Exception {
		Activity activity = AppDriver.act(office(), "formFrame_exportImportManagerButton");
		File folder = new File(Environment.getExternalStorageDirectory(), "sicherung");
		// The folder must exist for the chooser to list it as an entry to step into.
		folder.mkdirs();
		AppDriver.act(activity, "exportImportManagerFrame_settingsSaveButton");
		choose(activity, folder, true);

		String[] names = folder.list();
		// Sorting by name fixes the order that the prefix checks below rely on.
		java.util.Arrays.sort(names);
		assertEquals(4, names.length);
		assertTrue(names[0].startsWith("categories_products_mobilelite.dbc_export_"));
		assertTrue(names[1].startsWith("sales_mobilelite.dbc_export_"));
		assertTrue(names[2].startsWith("sales_mobilelite.dbc_export_plain_"));
		assertTrue(names[3].startsWith("settings_mobilelite.dbc_export_"));
		// The plain sales copy and the settings copy are opened here as ordinary SQLite files. The
		// settings copy must hold the installed admin's user name.
		assertEquals("1", value(new File(folder, names[2]), "SELECT count(*) FROM sqlite_master WHERE name='tbl_orders'"));
		assertEquals("Administrator", value(new File(folder, names[3]), "SELECT UserName FROM tbl_personal"));
	}

	@Test
	public void importSettingsAndCategoriesProductsFiles() throws Exception {
		Activity activity = AppDriver.act(office(), "formFrame_exportImportManagerButton");
		File folder = new File(Environment.getExternalStorageDirectory(), "import");
		folder.mkdirs();
		File settings = new File(folder, "settings_mobilelite.dbc_export_1");
		// Both import files are copies of the installed DBs with one value changed, so a
		// successful import shows up as that changed value.
		Files.copy(settingsDb().toPath(), settings.toPath());
		SQLiteDatabase db = SQLiteDatabase.openDatabase(settings.getAbsolutePath(), null, 0);
		db.execSQL("UPDATE tbl_config SET Value='Kasse Import' WHERE Setting='CASSE_NAME'");
		db.close();
		File products = new File(folder, "categories_products_mobilelite.dbc_export_1");
		Files.copy(new File(Constants.BASE_DIR_PATH + "/settings/" + Constants.CATEGORIES_PRODUCTS_FILE_NAME).toPath(), products.toPath());
		db = SQLiteDatabase.openDatabase(products.getAbsolutePath(), null, 0);
		db.execSQL("UPDATE tbl_categories SET Catname='Importiert'");
		db.close();

		AppDriver.act(activity, "exportImportManagerFrame_settingsImportButton");
		choose(activity, settings, false);
		// Each import goes through its button, the file chooser and then a toast whose text names
		// the result.
		assertEquals(activity.getString(R.string.settings_import_sucessfull), AppDriver.toast());
		assertEquals("Kasse Import", SettingsParameterModul.getSettingsParameterValueByName("CASSE_NAME"));

		AppDriver.act(activity, "exportImportManagerFrame_categoriesProductsImportButton");
		choose(activity, products, false);
		assertEquals(activity.getString(R.string.settings_categories_products_sucessfull), AppDriver.toast());
		// Every category was renamed, so whichever comes first must carry the new name.
		assertEquals("Importiert", CategoriesModul.getAllCategories().get(0).getCategorieName());

		// a file that is no settings DB is refused and the settings stay
		File broken = new File(folder, "settings_mobilelite.dbc_kaputt");
		// A file that is not SQLite at all, given a name like the settings exports.
		Files.write(broken.toPath(), "kein SQLite".getBytes());
		AppDriver.act(activity, "exportImportManagerFrame_settingsImportButton");
		choose(activity, broken, false);
		assertEquals(activity.getString(R.string.settings_import_error), AppDriver.toast());
		// The value from the first import is still there after the refused one.
		assertEquals("Kasse Import", SettingsParameterModul.getSettingsParameterValueByName("CASSE_NAME"));
	}

	private static File masterData(String content) throws Exception {
		// The file goes to the local server, which answers from it. Each line maps a key to the
		// JSON body for that key.
		File file = new File(Environment.getExternalStorageDirectory(), "stammdaten.properties");
		// Written as UTF-8 so names such as "Getränke" reach the app unchanged.
		Files.write(file.toPath(), content.getBytes("UTF-8"));
		return file;
	}

	@Test
	public void importMasterDataFromRestServer() throws Exception {
		Activity activity = AppDriver.act(office(), "formFrame_exportImportManagerButton");
		File data = masterData("ConfigComplete={\"databaseVersion\":\"3\"}\n"
				+ "getTaxes=[{\"id\":1,\"name\":\"MwSt 19\",\"description\":\"voll\",\"taxValue\":19.0,\"country\":1,\"status\":0}]\n"
				+ "getCategories=[{\"id\":5,\"name\":\"Getränke\",\"color\":\"#00FF00\",\"sortId\":1}]\n"
				+ "getProducts=[{\"id\":7,\"name\":\"Cola\",\"plu\":\"700\",\"price\":2.5,\"taxId\":1,\"tax\":19.0,\"categoryId\":5,\"kitchenName\":\"Cola\",\"productColor\":\"#FF0000\",\"minUnitName\":\"Stk\"}]\n");
		AppDriver.act(activity, "exportImportManagerFrame_categoriesProductsImportFromMeltaDexButton");
		// Only the address is typed. The server has to listen on the fixed REST_SERVER_PORT,
		// because the app connects there.
		AppDriver.act(activity, "meltadexDBImportDialogForm_serverIP=127.0.0.1");
		// The server closes at the end of this block, so the second save below finds no server at
		// that address.
		try (MasterDataServer server = new MasterDataServer(data.getPath(), Constants.REST_SERVER_PORT)) {
			AppDriver.act(activity, "meltadexDBImportDialogForm_keyboardSaveButton");
		}
		assertTrue(AppDriver.texts(activity).contains(activity.getString(R.string.meltadex_db_import_success_message)));
		assertEquals("MwSt 19", TaxesModul.getAllTaxes().get(0).getName());
		assertEquals("Getränke", CategoriesModul.getAllCategories().get(0).getCategorieName());
		Product product = ProductsModul.getAllProducts().get(0);
		assertEquals(1, ProductsModul.getAllProducts().size());
		// Name, PLU, price and category id as given in the getProducts JSON, joined by spaces.
		assertEquals("Cola 700 2.5 5", product.getProductName() + " " + product.getPLU() + " " + product.getProductPrice() + " " + product.getCategorieId());

		// no server there: the address is refused
		AppDriver.act(activity, "meltadexDBImportDialogForm_keyboardSaveButton");
		assertEquals(activity.getString(R.string.meltadex_db_serverip_false_error), AppDriver.toast());
	}

	@Test
	public void importMasterDataFromBlitzConnect() throws Exception {
		Activity activity = AppDriver.act(office(), "formFrame_exportImportManagerButton");
		File data = masterData("K1.get-tax=[{\"id\":2,\"name\":\"MwSt 7\",\"description\":\"ermäßigt\",\"taxValue\":7.0,\"country\":1,\"status\":0}]\n"
				+ "K1.get-categories-global=[{\"id\":8,\"name\":\"Speisen\",\"color\":\"#FF0000\",\"sortID\":1}]\n"
				+ "K1.get-product-global=[{\"id\":9,\"name\":\"Suppe\",\"plu\":\"900\",\"price\":4.5,\"tax\":\"/api/taxes/2\",\"productTax\":7.0,\"category\":\"/api/categories/8\"}]\n");
		// Port 0 lets the server take a free port, which is then stored as the URL setting the
		// import reads.
		try (BlitzConnectServer server = new BlitzConnectServer(data.getPath(), 0)) {
			SettingsParameterModul.saveSettingsParameter(new SettingsParameter("BLITZCONNECT_URL", "http://127.0.0.1:" + server.getPort()));
			AppDriver.act(activity, "exportImportManagerFrame_categoriesProductsImportFromBlitzConnectButton");
			// The data file has entries only for keys starting with "K1.", so connector K2 is
			// refused with an error toast.
			AppDriver.act(activity, "blitzconnectImportDialogForm_connectorID=K2");
			AppDriver.act(activity, "blitzconnectImportDialogForm_keyboardSaveButton");
			assertEquals(activity.getString(R.string.blitzconnect_connector_false_error), AppDriver.toast());

			AppDriver.act(activity, "blitzconnectImportDialogForm_connectorID=K1");
			AppDriver.act(activity, "blitzconnectImportDialogForm_keyboardSaveButton");
		}
		// The server is already closed here, so these values are the ones stored by the K1 import.
		assertEquals("MwSt 7", TaxesModul.getAllTaxes().get(0).getName());
		assertEquals("Speisen", CategoriesModul.getAllCategories().get(0).getCategorieName());
		Product product = ProductsModul.getAllProducts().get(0);
		assertEquals(1, ProductsModul.getAllProducts().size());
		// The expected category 8 and tax 2 are the numbers at the end of the "/api/categories/8"
		// and "/api/taxes/2" references in the product JSON.
		assertEquals("Suppe 900 4.5 8 2", product.getProductName() + " " + product.getPLU() + " " + product.getProductPrice() + " " + product.getCategorieId() + " " + product.getProductTaxId());
	}
}
