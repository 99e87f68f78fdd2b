package de.meltadex.mobilelite.commander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.config.Constants;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.LizenzServer;

@RunWith(RobolectricTestRunner.class)
public class LizenzTest extends BackOfficeTestBase {

	/**
	 * C-A8: an empty key and a made-up key are refused and nothing is stored. The device code is
	 * enciphered with the crypt key asset of the licence check, which is not shipped: no code is shown.
	 */
	@Test
	public void keyRefused() {
		Activity main = walk("formFrame_lizenzManagerButton");
		assertEquals("", ((TextView) AppDriver.find(main, "lizenzesManagerDialogForm_systemKey")).getText().toString());

		AppDriver.act(main, "lizenzesManagerDialogForm_controlSaveLizenzButton");
		assertEquals("Bitte einen Lizenzschlüssel eingeben.", AppDriver.toast().trim());
		AppDriver.act(main, "lizenzesManagerDialogForm_lizenzKey=ABCD-EFGH-1234-5678-9ABC");
		AppDriver.act(main, "lizenzesManagerDialogForm_controlSaveLizenzButton");
		assertEquals("Der Lizenzschlüssel gilt nicht für dieses Gerät.", AppDriver.toast().trim());
		assertFalse(new File(Constants.BASE_DIR_PATH + Constants.LIZENZ_FILENAME_PATH).exists());
	}

	/** C-A9: the switch stores RUN_WITHOUT_LIZENZ at once; then master data is read-only and offers the web portal (C-W1). */
	@Test
	public void runWithoutLizenzSwitch() {
		Activity main = walk("formFrame_lizenzManagerButton", "lizenzesManagerDialogForm_runWithoutLizenz");
		assertEquals("[true]", rows(SETTINGS_DB, "SELECT Value FROM tbl_config WHERE Setting='RUN_WITHOUT_LIZENZ'").toString());

		Activity categories = AppDriver.act(AppDriver.act(main, "lizenzesManagerDialogForm_controlExitButton"), "formFrame_categoriesManagerButton");
		assertFalse(AppDriver.texts(categories).contains("Neu"));
		AppDriver.tap(AppDriver.find(categories, "categoriesManagerForm_controlToBlitzConnectButton"));
		assertEquals("http://www.shop-portal.example",
				org.robolectric.Shadows.shadowOf(categories).getNextStartedActivity().getData().toString());

		main = walk("formFrame_lizenzManagerButton", "lizenzesManagerDialogForm_runWithoutLizenz");
		assertEquals("[false]", rows(SETTINGS_DB, "SELECT Value FROM tbl_config WHERE Setting='RUN_WITHOUT_LIZENZ'").toString());
	}

	/** C-A10: the time-licence fetch asks the licence server (set in tbl_config); its refusal is shown, no date stored. */
	@Test
	public void timeLizenzRefused() throws Exception {
		try (LizenzServer server = new LizenzServer(0)) {
			exec(SETTINGS_DB, "INSERT INTO tbl_config (Setting, Value) VALUES ('LIZENZ_SERVER_URL', ?)",
					"http://127.0.0.1:" + server.getPort() + "/BLGEN/actions/getLizenzExpireDateServiceAction.php");
			Activity main = walk("formFrame_lizenzManagerButton");
			AppDriver.act(main, "lizenzesManagerDialogForm_controlTimeLizenzButton");
			AppDriver.act(main, "timeLizenzesManagerDialogForm_customerNumber=4711");
			AppDriver.act(main, "timeLizenzesManagerDialogForm_incoiceNumber=R-815");
			AppDriver.act(main, "timeLizenzesManagerDialogForm_controlGetLizenzExpireDateButton");

			assertEquals("Das Ablaufdatum konnte nicht abgerufen werden.", AppDriver.toast().trim());
			Map<String, String> request = server.getRequests().get(0);
			assertEquals("4711", request.get("customers_number"));
			assertEquals("R-815", request.get("invoice_number"));
			assertEquals("[0]", rows(SETTINGS_DB, "SELECT Value FROM tbl_config WHERE Setting='TIME_LIZENZ_EXPIRE_DATE'").toString());
			assertTrue(AppDriver.texts(main).contains("Lizenz gültig bis: 01.01.1970"));
		}
	}
}
