package de.meltadex.mobilelite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import de.meltadex.mobilelite.bean.PaidOrders;
import de.meltadex.mobilelite.bean.SettingsParameter;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.modul.PaymentModul;
import de.meltadex.mobilelite.modul.SettingsParameterModul;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PrinterListener;

/** Test steps of the till: log in with the printer pointed at a listener, pay orders, read toasts and bons. */
final class Till {

	private Till() {
	}

	/** Behind the key check, the printer (and any name/value settings given) set through tbl_config; logs in as admin. */
	static Activity login(PrinterListener printer, String... settings) {
		AppDriver.behindKeyCheck();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "till-1");
		SettingsParameterModul.saveSettingsParameter(new SettingsParameter("PRINT_SERVER_PORT", "" + printer.getPort()));
		for (int i = 0; i < settings.length; i += 2) SettingsParameterModul.saveSettingsParameter(new SettingsParameter(settings[i], settings[i + 1]));
		Config.readConfig();
		return act(AppDriver.start(LoginActivity.class, null), "loginForm_userPassword=1234", "loginForm_loginButton");
	}

	static Activity act(Activity activity, String... steps) {
		for (String step : steps) activity = AppDriver.act(activity, step);
		return activity;
	}

	/** Books the drinks on the main screen and pays cash; waits until the bon is stored and printed. */
	static Activity pay(Activity main, PrinterListener printer, String bonNumber, String... drinks) throws Exception {
		main = act(main, "formFrame_productCategorieButton_1");
		main = act(main, drinks);
		main = act(main, "Zahlen", "paymentForm_OKButton");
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

	static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastLayoutContainer_messageText)).getText().toString();
	}
}
