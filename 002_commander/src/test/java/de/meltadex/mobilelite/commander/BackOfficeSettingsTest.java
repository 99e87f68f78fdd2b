/*
 * Covers the back-office settings dialogs for firm data, general settings, TSE, extra scripts and
 * FTP. Each test types into the fields through AppDriver and saves. It then reads the stored
 * values back through SettingsParameterModul, or reads the files the save writes. The FTP test
 * runs a local FTP server on a temporary home folder. It uses ftpTest, which times the tap and
 * then pumps the main looper until the result toast arrives.
 */
package de.meltadex.mobilelite.commander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;

import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;

import java.io.File;
import java.nio.file.Files;

import org.apache.ftpserver.FtpServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** C-J15..C-J19: FTP, firm data, general, TSE and extra-scripts settings. */
@RunWith(RobolectricTestRunner.class)
public class BackOfficeSettingsTest {

	/**
	 * Reads one stored setting by its name.
	 */
	private static String setting(String name) {
		return SettingsParameterModul.getSettingsParameterValueByName(name);
	}

	@Test
	public void firmDataWritesSettingsAndReceiptHeader() throws Exception {
		Activity activity = AppDriver.act(BackOfficeDataTest.office(), "formFrame_firmsDatasButton");
		AppDriver.act(activity, "addchangeFirmsDataDialogForm_firmsName=Imbiss Sonne");
		AppDriver.act(activity, "addchangeFirmsDataDialogForm_firmsStreet=Hauptstr. 1");
		AppDriver.act(activity, "addchangeFirmsDataDialogForm_bonFooter=Danke für Ihren Besuch");
		AppDriver.act(activity, "addchangeFirmsDataDialogForm_keyboardSaveButton");

		assertEquals("Imbiss Sonne", setting("FIRMS_NAME"));
		assertEquals("Danke für Ihren Besuch", setting("BON_FOOTER"));
		// Saving firm data also rewrites the receipt header template, which must carry the name
		// and street just entered.
		String header = new String(Files.readAllBytes(new File(Constants.BASE_DIR_PATH + "/settings/templates/Bon_header.tpl").toPath()));
		assertTrue(header, header.contains("Imbiss Sonne") && header.contains("Hauptstr. 1"));
	}

	@Test
	public void generalSettingsAreStored() throws Exception {
		Activity activity = AppDriver.act(BackOfficeDataTest.office(), "formFrame_settingsManagerButton");
		// The value is read before the tap because tapping the checkbox toggles it. The assert
		// below expects the opposite, so the test holds whichever way the seed data sets USE_TSE.
		boolean useTse = Boolean.parseBoolean(setting("USE_TSE"));
		AppDriver.act(activity, "settingsManagerDialogForm_casseName=Kasse Theke");
		AppDriver.act(activity, "settingsManagerDialogForm_useTSEServer");
		AppDriver.act(activity, "settingsManagerDialogForm_keyboardSaveButton");

		assertEquals("Kasse Theke", setting("CASSE_NAME"));
		assertEquals(String.valueOf(!useTse), setting("USE_TSE"));
		// a restore (after the process was ended, or a configuration change) with the dialog open brings back the menu
		AppDriver.act(activity, "formFrame_settingsManagerButton");
		// Saves the activity's state while the dialog is open and builds a fresh MainActivity from
		// that bundle with the same intent.
		Bundle state = new Bundle();
		new Instrumentation().callActivityOnSaveInstanceState(activity, state);
		Activity restored = Robolectric.buildActivity(MainActivity.class, activity.getIntent()).setup(state).get();
		assertTrue(restored.findViewById(R.id.formFrame_settingsManagerButton).isShown());
	}

	@Test
	public void tseSettingsAreStoredAndTestShowsError() throws Exception {
		Activity activity = AppDriver.act(BackOfficeDataTest.office(), "formFrame_settingsManagerButton");
		// The TSE dialog is opened from the general settings dialog.
		AppDriver.act(activity, "settingsManagerDialogForm_testTSEButton");
		AppDriver.act(activity, "tseSettingsManagerDialogForm_tseServerIP=127.0.0.1");
		AppDriver.act(activity, "tseSettingsManagerDialogForm_tsePin=1234");
		AppDriver.act(activity, "tseSettingsManagerDialogForm_testTSEButton");
		// With only a four-digit PIN entered, the test reports the PIN/PUK validation error.
		assertEquals(activity.getString(R.string.payment_tse_pin_puk_not_valid_error), AppDriver.toast());

		AppDriver.act(activity, "tseSettingsManagerDialogForm_tsePin=12345678");
		AppDriver.act(activity, "tseSettingsManagerDialogForm_tsePuk=1234567890");
		AppDriver.act(activity, "tseSettingsManagerDialogForm_tseTimeAdminPin=87654321");
		AppDriver.act(activity, "tseSettingsManagerDialogForm_tseTimeAdminPuk=0987654321");
		AppDriver.act(activity, "tseSettingsManagerDialogForm_tseCasseName=Kasse1");
		AppDriver.act(activity, "tseSettingsManagerDialogForm_tsePath=/dev/tse");
		// no TSE server at 127.0.0.1: the test reports the error
		AppDriver.act(activity, "tseSettingsManagerDialogForm_testTSEButton");
		assertEquals(activity.getString(R.string.payment_tse_tim_status_error), AppDriver.toast());

		AppDriver.act(activity, "tseSettingsManagerDialogForm_keyboardSaveButton");
		assertEquals("127.0.0.1", setting("TSE_SERVER_IP"));
		// The init string joins the six fields with ";" in this order: PIN, PUK, time admin PIN,
		// time admin PUK, till name, path.
		assertEquals("12345678;1234567890;87654321;0987654321;Kasse1;/dev/tse", setting("TSE_INIT_STRING"));
		String key = new String(Files.readAllBytes(new File(Constants.BASE_DIR_PATH + "/tse/" + Constants.TSE_FILE_NAME).toPath()));
		// The same string is written to the TSE file; trim drops any trailing line break or space.
		assertEquals("12345678;1234567890;87654321;0987654321;Kasse1;/dev/tse", key.trim());
	}

	@Test
	public void extraScriptsSettingsAreStored() throws Exception {
		Activity activity = BackOfficeDataTest.office();
		// Rewrites the commander properties file and reloads it with Constants.readProperties, so
		// Constants holds these values before the settings dialog opens.
		Files.write(new File(Constants.BASE_DIR_PATH + "/settings/" + Constants.PROPERTYS_COMMANDER_FILE_NAME).toPath(),
				"SETTINGS_FILE_NAME=settings_mobilelite.dbc\nSALES_FILE_NAME=sales_mobilelite.dbc\nLAYOUT_PREFIX=vertical\nOPTIONS=de1,es1\n".getBytes());
		Constants.readProperties(activity);
		activity = AppDriver.act(activity, "formFrame_settingsManagerButton");
		AppDriver.act(activity, "settingsManagerDialogForm_extraScriptsButton");
		AppDriver.act(activity, "extraScriptsSettingsManagerDialogForm_bonExtraCounter=7");
		AppDriver.act(activity, "extraScriptsSettingsManagerDialogForm_useExtraScripts");
		AppDriver.act(activity, "extraScriptsSettingsManagerDialogForm_keyboardSaveButton");

		assertEquals("7", setting("EXTRA_BON_LIST_NUMBER"));
		assertEquals("true", setting("USE_EXTRA_SCRIPTS"));
	}

	@Test
	public void ftpSettingsTestAndSave() throws Exception {
		Activity activity = AppDriver.act(BackOfficeDataTest.office(), "formFrame_exportImportManagerButton");
		// The FTP home gets a kasse folder, which the dialog names as its target directory.
		File home = Files.createTempDirectory("ftp").toFile();
		new File(home, "kasse").mkdir();
		FtpServer server = AppDriver.ftpServer(home);
		try {
			AppDriver.act(activity, "exportImportManagerFrame_ftpServerManagerButton");
			AppDriver.act(activity, "ftpServerManagerDialogForm_ftpServerNetAddress=127.0.0.1");
			// The port comes from the running server through AppDriver.port, so no fixed port is
			// assumed.
			AppDriver.act(activity, "ftpServerManagerDialogForm_ftpServerPort=" + AppDriver.port(server));
			AppDriver.act(activity, "ftpServerManagerDialogForm_ftpServerDir=kasse");
			AppDriver.act(activity, "ftpServerManagerDialogForm_userName=kasse");
			AppDriver.act(activity, "ftpServerManagerDialogForm_userPassword=falsch");
			// With the wrong password the check reports failure.
			assertEquals(activity.getString(R.string.ftp_server_check_error), ftpTest(activity));

			AppDriver.act(activity, "ftpServerManagerDialogForm_userPassword=geheim");
			// With the right password the check succeeds and leaves exactly one uploaded file in
			// the target folder, named with the _Printer_test_site.tpl ending.
			assertEquals(activity.getString(R.string.ftp_server_check_succesfull), ftpTest(activity));
			String[] uploaded = new File(home, "kasse").list();
			assertEquals(1, uploaded.length);
			assertTrue(uploaded[0].endsWith("_Printer_test_site.tpl"));

			AppDriver.act(activity, "ftpServerManagerDialogForm_useFtpServerBackup");
			AppDriver.act(activity, "ftpServerManagerDialogForm_keyboardSaveButton");
			// IP, user name, password, directory and backup flag are joined by spaces, so one
			// assert shows all five stored values.
			assertEquals("127.0.0.1 kasse geheim kasse true", setting("FTP_SERVER_IP") + " " + setting("FTP_SERVER_USERNAME") + " "
					+ setting("FTP_SERVER_USERPASSWORD") + " " + setting("FTP_SERVER_DIR") + " " + setting("USE_FTP_SERVER_BACKUP"));
		} finally {
			// Stops the server even when an assert fails, so no server is left running for later
			// tests.
			server.stop();
		}
	}

	/** Taps the FTP test: the screen is free again at once, not after a fixed 5 s, and the result comes as a toast. */
	private static String ftpTest(Activity activity) throws InterruptedException {
		// Clears earlier toasts so the latest toast can only come from this tap.
		ShadowToast.reset();
		long tapped = System.currentTimeMillis();
		AppDriver.act(activity, "ftpServerManagerDialogForm_ftpServerTest");
		// The tap must return within 5000 ms, so the check itself does not hold the screen.
		assertTrue(System.currentTimeMillis() - tapped < 5000);
		// Polls every 50 ms for at most 20000 ms after the tap. Each round idles the main looper
		// so a toast posted back to the main thread gets shown. If no toast appears in time, the
		// loop ends and whatever AppDriver.toast returns is compared.
		for (long end = tapped + 20000; ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		return AppDriver.toast();
	}
}
