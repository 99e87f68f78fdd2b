package de.meltadex.mobilelite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import de.meltadex.mobilelite.bean.PaidOrders;
import de.meltadex.mobilelite.bean.SettingsParameter;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.container.MainActivityFormValues;
import de.meltadex.mobilelite.modul.PaymentModul;
import de.meltadex.mobilelite.modul.SettingsParameterModul;

import java.time.Duration;

import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import standin.PrinterListener;

/** Steps the POS tests share: the device behind the licence check, settings, login, and reading what the user gets. */
final class PosSteps {

	static final String SETTINGS_DB = "/settings/settings_mobilelite.dbc";
	static final String SALES_DB = "/sales/sales_mobilelite.dbc";

	private PosSteps() {
	}

	/** Behind the key check (with the name/value settings given before the start), nothing chosen on the main screen yet. */
	static void device(String... settings) {
		AppDriver.behindKeyCheck(settings);
		MainActivityFormValues.selectedCategorieId = 0;
	}

	/** A setting stored through the app's own modul and read again, as the app does at its start. */
	static void set(String name, Object value) {
		SettingsParameterModul.saveSettingsParameter(new SettingsParameter(name, String.valueOf(value)));
		Config.readConfig();
	}

	static Activity login(String password) {
		Activity login = AppDriver.start(LoginActivity.class, null);
		AppDriver.act(login, "loginForm_userPassword=" + password);
		return AppDriver.act(login, "loginForm_loginButton");
	}

	static Activity acts(Activity activity, String... steps) {
		for (String step : steps) activity = AppDriver.act(activity, step);
		return activity;
	}

	static String text(Activity activity, String name) {
		return ((TextView) AppDriver.find(activity, name)).getText().toString();
	}

	/** The last alert the app showed (its toast), then forgotten. */
	static String toast() {
		if (ShadowToast.getLatestToast() == null) return null;
		View view = ShadowToast.getLatestToast().getView();
		TextView text = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(R.id.toastLayoutContainer_messageText);
		ShadowToast.reset();
		return text.getText().toString();
	}

	static void select(Activity activity, String spinner, int position) {
		((Spinner) AppDriver.find(activity, spinner)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Activity longPress(Activity activity, int position) {
		ListView list = (ListView) AppDriver.find(activity, "formFrame_orderListContentView");
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
		return AppDriver.follow(activity, 300);
	}

	/** A barcode scanner as a keyboard: the code's keys, then Enter. */
	static void scan(Activity activity, String code) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(100));
		for (char c : code.toCharArray()) {
			KeyEvent up = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(new char[] { c })[1];
			activity.onKeyUp(up.getKeyCode(), up);
		}
		activity.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Rows of a query on one of the app's DB files, columns joined by '|', rows by '\n'. */
	static String rows(String db, String sql, Object... args) {
		String[] params = new String[args.length];
		for (int i = 0; i < args.length; i++) params[i] = String.valueOf(args[i]);
		StringBuilder result = new StringBuilder();
		SQLiteDatabase database = SQLiteDatabase.openDatabase(Constants.BASE_DIR_PATH + db, null, SQLiteDatabase.OPEN_READWRITE);
		try (Cursor c = database.rawQuery(sql, params)) {
			while (c.moveToNext()) {
				if (result.length() > 0) result.append('\n');
				for (int i = 0; i < c.getColumnCount(); i++) result.append(i > 0 ? "|" : "").append(c.getString(i));
			}
		} finally {
			database.close();
		}
		return result.toString();
	}

	static void exec(String db, String sql, Object... args) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(Constants.BASE_DIR_PATH + db, null, SQLiteDatabase.OPEN_READWRITE);
		database.execSQL(sql, args);
		database.close();
	}

	/** Behind the key check with the name/value settings given, the printer set through tbl_config; logs in as admin. */
	static Activity login(PrinterListener printer, String... settings) {
		AppDriver.behindKeyCheck(settings);
		set("PRINT_SERVER_PORT", printer.getPort());
		return acts(AppDriver.start(LoginActivity.class, null), "loginForm_userPassword=1234", "loginForm_loginButton");
	}

	/** Books the drinks on the main screen and pays cash; waits until the bon is stored and printed. */
	static Activity pay(Activity main, PrinterListener printer, String bonNumber, String... drinks) throws Exception {
		main = acts(main, "formFrame_productCategorieButton_1");
		main = acts(main, drinks);
		main = acts(main, "Zahlen", "paymentForm_OKButton");
		waitFor(printer, 2);
		for (int i = 0; i < 100 && PaymentModul.getPaidOrdersByBonNumber(bonNumber) == null; i++) Thread.sleep(50);
		printer.clear();
		return AppDriver.follow(main, 300);
	}

	/** Waits for the printer's connections and for what the worker threads posted to the screen. */
	static void waitFor(PrinterListener printer, int connections) throws Exception {
		if (!printer.awaitConnections(connections, 10000)) throw new AssertionError("printed only: " + printer.getReceivedText());
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static PaidOrders bon(String bonNumber) {
		return PaymentModul.getPaidOrdersByBonNumber(bonNumber);
	}
}
