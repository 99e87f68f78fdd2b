package de.meltadex.mobilelite.commander;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.meltadex.mobilelite.commander.config.Constants;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;

/** Back-office tests: behind the key check, logged in through the login screen as a user does. */
public abstract class BackOfficeTestBase {

	static final String SETTINGS_DB = "settings/settings_mobilelite.dbc";
	static final String PRODUCTS_DB = "settings/categories_products_mobilelite.dbc";

	@Before
	public void behindKeyCheck() throws Exception {
		AppDriver.behindKeyCheck();
	}

	static Activity login(String password) {
		Activity activity = AppDriver.start(LoginActivity.class, null);
		activity = AppDriver.act(activity, "loginForm_userPassword=" + password);
		return AppDriver.act(activity, "loginForm_loginButton");
	}

	/** Logs in as admin and taps the steps. */
	static Activity walk(String... steps) {
		Activity activity = login("1234");
		for (String step : steps) activity = AppDriver.act(activity, step);
		return activity;
	}


	/** Rows of a query on a DB file of the data folder, each row's columns joined by "|". */
	static List<String> rows(String db, String sql, String... args) {
		List<String> rows = new ArrayList<>();
		SQLiteDatabase database = SQLiteDatabase.openDatabase(Constants.BASE_DIR_PATH + "/" + db, null, SQLiteDatabase.OPEN_READWRITE);
		try (Cursor cursor = database.rawQuery(sql, args)) {
			while (cursor.moveToNext()) {
				StringBuilder row = new StringBuilder();
				for (int i = 0; i < cursor.getColumnCount(); i++) row.append(i > 0 ? "|" : "").append(cursor.getString(i));
				rows.add(row.toString());
			}
		} finally {
			database.close();
		}
		return rows;
	}

	static void exec(String db, String sql, Object... args) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(Constants.BASE_DIR_PATH + "/" + db, null, SQLiteDatabase.OPEN_READWRITE);
		database.execSQL(sql, args);
		database.close();
	}
}
