package de.meltadex.mobilelite;

import static de.meltadex.mobilelite.PosSteps.SETTINGS_DB;
import static de.meltadex.mobilelite.PosSteps.acts;
import static de.meltadex.mobilelite.PosSteps.rows;
import static de.meltadex.mobilelite.PosSteps.text;
import static de.meltadex.mobilelite.PosSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.modul.CommunicateModul;
import de.meltadex.mobilelite.modul.DBCreaterModul;
import de.meltadex.mobilelite.util.CryptUtil;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import standin.PrinterListener;
import standin.TseServer;

/** Login screen, session and background jobs of the POS app. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private static final long DAY = 86400000L;

	@Before
	public void device() {
		PosSteps.device();
	}

	private static Activity tap(Activity activity, String name) {
		AppDriver.tap(AppDriver.find(activity, name));
		return activity;
	}

	/** P-A3: a wrong or empty password shows the error, the right one (button or Enter) opens the till for its user. */
	@Test
	public void loginByPassword() {
		Activity login = AppDriver.start(LoginActivity.class, null);
		assertEquals(LoginActivity.class, acts(login, "loginForm_userPassword=9999", "loginForm_loginButton").getClass());
		assertEquals("Das Passwort ist falsch.", toast());
		assertEquals(LoginActivity.class, acts(login, "loginForm_userPassword=", "loginForm_loginButton").getClass());
		assertEquals("Das Passwort ist falsch.", toast());
		Activity main = acts(login, "loginForm_userPassword=1234", "loginForm_loginButton");
		assertEquals(MainActivity.class, main.getClass());
		assertEquals("Bediener: admin", text(main, "formFrame_appLabel"));
		login = acts(AppDriver.start(LoginActivity.class, null), "loginForm_userPassword=1234");
		AppDriver.find(login, "loginForm_userPassword").dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
		assertEquals(MainActivity.class, AppDriver.follow(login, 300).getClass());
	}

	/** P-A3: a password with umlauts, stored as the back office stores it (SHA-256 of the password), logs in. */
	@Test
	public void loginWithUmlautPassword() {
		PosSteps.exec(SETTINGS_DB, "insert into tbl_personal (UserName, Login, Password) values ('Jörg', 'joerg', ?)", CryptUtil.SHA256("Grün7"));
		Activity main = PosSteps.login("Grün7");
		assertEquals("Bediener: joerg", text(main, "formFrame_appLabel"));
	}

	/** P-A3: a user deleted in the back office (Status 2) is refused; a live user with the same password logs in. */
	@Test
	public void deletedUserRefused() {
		PosSteps.exec(SETTINGS_DB, "insert into tbl_personal (UserName, Login, Password, Status) values ('Kellner', 'kellner1', ?, 2)", CryptUtil.SHA256("4711"));
		assertEquals(LoginActivity.class, PosSteps.login("4711").getClass());
		assertEquals("Das Passwort ist falsch.", toast());
		PosSteps.exec(SETTINGS_DB, "insert into tbl_personal (UserName, Login, Password) values ('Kellner', 'kellner2', ?)", CryptUtil.SHA256("4711"));
		assertEquals("Bediener: kellner2", text(PosSteps.login("4711"), "formFrame_appLabel"));
	}

	/** P-A4: with the spooler on, the app's print server (port 9100) and its spooler folder both reach the printer. */
	@Test
	public void printSpoolerAndPrintServer() throws Exception {
		try (PrinterListener printer = new PrinterListener(0)) {
			PosSteps.set("PRINT_SERVER_PORT", printer.getPort());
			PosSteps.set("USE_PRINT_SPOOLER", true);
			AppDriver.start(LoginActivity.class, null);
			for (int i = 0; ; i++) {
				try (Socket socket = new Socket("127.0.0.1", 9100)) {
					socket.getOutputStream().write("Testdruck\n".getBytes());
					break;
				} catch (java.net.ConnectException e) {
					if (i == 20) throw e;
					Thread.sleep(100);
				}
			}
			assertTrue(printer.awaitConnections(1, 5000));
			assertTrue(CommunicateModul.saveToPrintSpooler("Spooljob\n".getBytes()));
			assertTrue(printer.awaitConnections(2, 5000));
			assertEquals("Testdruck\nSpooljob\n", printer.getReceivedText());
			Thread.sleep(200);
			assertEquals(0, new File(Constants.BASE_DIR_PATH + Constants.PRINT_SPOOLER_DIR).list().length);
		}
	}

	/** P-A5: with TSE on the start sets it up: ready, the login shows no warning; not ready, the warning: go on without it, or leave the app. */
	@Test
	public void tseWarningAtLogin() throws Exception {
		TseServer tse = new TseServer(0);
		String[] useTse = { "USE_TSE", "true", "TSE_SERVER_PORT", "" + tse.getPort() };
		PosSteps.device(useTse);
		assertEquals("[Anmelden, Backoffice installieren\n30 Tage, Beenden]", AppDriver.texts(AppDriver.start(LoginActivity.class, null)).toString());
		tse.close();
		PosSteps.device(useTse);
		Config.TSE_SERVER_PORT = 8005; // the static port as the next start finds it
		Activity login = AppDriver.start(LoginActivity.class, null);
		assertEquals("[Die TSE ist nicht bereit. Bitte prüfen Sie die Verbindung zur TSE., Ohne TSE weiter, Beenden]", AppDriver.texts(login).toString());
		tap(login, "Ohne TSE weiter");
		assertEquals(MainActivity.class, acts(login, "loginForm_userPassword=1234", "loginForm_loginButton").getClass());
		login = AppDriver.start(LoginActivity.class, null);
		tap(login, "confirmDialogForm_NoButton");
		assertTrue(login.isFinishing());
	}

	private static String officeButton() {
		return text(AppDriver.start(LoginActivity.class, null), "loginForm_toOfficeButton");
	}

	/** P-A1, P-A6: the first start stores its time and the device id, so the trial shows its 30 days. */
	@Test
	public void firstStartStoresTrialStart() {
		assertEquals("Backoffice installieren\n30 Tage", officeButton());
		assertEquals("1|a1b2c3d4e5f60718", rows(SETTINGS_DB, "select count(*), (select Value from tbl_config where Setting='ANDROID_DEVICE_ID')"
				+ " from tbl_config where Setting='FIRST_START_TIME'"));
	}

	/** P-A6: days left of the trial from the first start, or of a time licence; none with a licence file or when running without one. */
	@Test
	public void trialDaysLabel() throws Exception {
		long now = System.currentTimeMillis();
		PosSteps.set("FIRST_START_TIME", now - 10 * DAY);
		assertEquals("Backoffice installieren\n20 Tage", officeButton());
		PosSteps.set("TIME_LIZENZ_EXPIRE_DATE", now + 100 * DAY + 3600000L);
		assertEquals("Backoffice installieren\n100 Tage", officeButton());
		PosSteps.set("RUN_WITHOUT_LIZENZ", true);
		assertEquals("Backoffice installieren", officeButton());
		PosSteps.set("RUN_WITHOUT_LIZENZ", false);
		assertTrue(new File(Constants.BASE_DIR_PATH + Constants.LIZENZ_FILENAME_PATH).createNewFile());
		assertEquals("Backoffice installieren", officeButton());
	}

	/** P-A7: without the back office the button opens the install of its APK; with it installed, it launches it and leaves. */
	@Test
	public void openBackOffice() {
		PosSteps.set("RUN_WITHOUT_LIZENZ", true);
		Activity login = tap(AppDriver.start(LoginActivity.class, null), "Backoffice installieren");
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/install/MeltaDexMobileLiteCommander.apk"));
		assertFalse(login.isFinishing());

		// where no installer takes the package, a browser downloads it, over https
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		packages.addActivityIfNotPresent(browser);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		web.addDataScheme("https");
		packages.addIntentFilterForActivity(browser, web);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(AppDriver.start(LoginActivity.class, null), "Backoffice installieren");
		assertEquals("https", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getScheme());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

		ComponentName commander = new ComponentName(Constants.COMMANDER_PACKAGE_NAME, Constants.COMMANDER_PACKAGE_NAME + ".StartActivity");
		packages.addActivityIfNotPresent(commander);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(commander, launcher);
		login = tap(AppDriver.start(LoginActivity.class, null), "Backoffice");
		Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(commander, launch.getComponent());
		assertTrue(login.isFinishing());
	}

	/** P-A8: logout ends the session and shows the login screen. */
	@Test
	public void logout() {
		Activity shown = acts(PosSteps.login("1234"), "Abmelden");
		assertEquals(LoginActivity.class, shown.getClass());
		assertEquals("", text(shown, "loginForm_userPassword"));
	}

	/** P-A9, P-E2: exit asks; "no" stays, "yes" backs up (as the start did) the three DB files into backup/yyyy/MM/dd, drops last year's backups and ends. */
	@Test
	public void exitWithBackup() throws Exception {
		Date now = new Date();
		File lastYear = new File(Constants.BASE_DIR_PATH + Constants.BACKUP_DIR, String.valueOf(Integer.parseInt(new SimpleDateFormat("yyyy").format(now)) - 1));
		assertTrue(new File(lastYear, "01").mkdirs());
		File day = new File(Constants.BASE_DIR_PATH + Constants.BACKUP_DIR, new SimpleDateFormat("yyyy/MM/dd").format(now));
		for (File startBackup : day.listFiles()) assertTrue(startBackup.delete()); // the start's, which may share the exit's second
		Activity main = acts(PosSteps.login("1234"), "Beenden");
		assertEquals("[Möchten Sie die Kasse beenden?, Ja, Nein]", AppDriver.texts(main).toString());
		acts(main, "Nein", "Beenden", "Ja");
		for (int i = 0; i < 100 && !main.isFinishing(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(main.isFinishing());
		String[] files = day.list();
		assertEquals(3, files.length);
		java.util.Arrays.sort(files);
		assertTrue(files[0], files[0].startsWith("categories_products_mobilelite.dbc_"));
		assertTrue(files[2], files[2].startsWith("settings_mobilelite.dbc_"));
		assertEquals(new File(Constants.BASE_DIR_PATH + "/settings/settings_mobilelite.dbc").length(), new File(day, files[2]).length());
		assertFalse(lastYear.exists());
	}

	/** P-E3: the schema update adds the tables and columns, and turns a stored password of the old form into SHA-256 so it logs in. */
	@Test
	public void schemaUpgradeAndPasswordMigration() {
		PosSteps.exec(SETTINGS_DB, "insert into tbl_personal (UserName, Login, Password) values ('Alt', 'alt', 'a49a50a51a53')");
		PosSteps.exec(SETTINGS_DB, "insert into tbl_personal (UserName, Login, Password) values ('Fremd', 'fremd', 'xyz123')");
		DBCreaterModul.updateDB();
		assertEquals(CryptUtil.SHA256("1234") + "\n" + CryptUtil.SHA256("1235") + "\nxyz123",
				rows(SETTINGS_DB, "select Password from tbl_personal order by Login"));
		assertEquals("0", rows(SETTINGS_DB, "select count(*) from tbl_customers"));
		assertEquals("0", rows(SETTINGS_DB, "select tpPrintSaldo from tbl_temp union select 0"));
		assertEquals("Bediener: alt", text(PosSteps.login("1235"), "formFrame_appLabel"));
	}

	/** P-E6: an added product is written to the day's user-action log. */
	@Test
	public void userActionLog() throws Exception {
		acts(PosSteps.login("1234"), "Getränke", "Kaffee");
		File log = new File(Constants.BASE_DIR_PATH + Constants.LOGS_DIR,
				"log_" + new SimpleDateFormat(Config.LOG_FILE_DATE_FORMAT).format(new Date()) + ".log");
		for (int i = 0; i < 50 && !log.exists(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		String text = new String(Files.readAllBytes(log.toPath()));
		assertTrue(text, text.contains("admin Add new product:") && text.contains("Kaffee"));
	}
}
