package de.meltadex.mobilelite.commander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;

import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PrinterListener;

/** C-J20, C-J21: device settings and device tests, extended device settings. */
@RunWith(RobolectricTestRunner.class)
public class BackOfficeDevicesTest {

	private static String setting(String name) {
		return SettingsParameterModul.getSettingsParameterValueByName(name);
	}

	@Test
	public void deviceTestsReachTheDevicesAndSettingsAreStored() throws Exception {
		try (PrinterListener printer = new PrinterListener(0); PrinterListener display = new PrinterListener(0)) {
			Activity activity = AppDriver.act(BackOfficeDataTest.office(), "formFrame_deviceManagerButton");
			AppDriver.act(activity, "devicesManagerDialogForm_printerNetAddress=127.0.0.1");
			AppDriver.act(activity, "devicesManagerDialogForm_printerPort=" + printer.getPort());
			AppDriver.act(activity, "devicesManagerDialogForm_printTestSite");
			assertTrue(printer.awaitConnections(1, 5000));
			assertTrue(printer.getReceivedText(), printer.getReceivedText().contains("Testseite"));

			printer.clear();
			AppDriver.act(activity, "devicesManagerDialogForm_haveCashBox");
			AppDriver.act(activity, "devicesManagerDialogForm_testCashBox");
			assertTrue(printer.awaitConnections(1, 5000));
			assertTrue(printer.getReceivedText().contains("\u001bp"));

			AppDriver.act(activity, "devicesManagerDialogForm_customerDisplayNetAddress=127.0.0.1");
			AppDriver.act(activity, "devicesManagerDialogForm_customerDisplayPort=" + display.getPort());
			AppDriver.act(activity, "devicesManagerDialogForm_customerDisplayStartMessage=Willkommen");
			AppDriver.act(activity, "devicesManagerDialogForm_customerDisplayTest");
			assertTrue(display.awaitConnections(1, 5000));
			assertEquals("\u000cWillkommen", display.getReceivedText());

			AppDriver.act(activity, "devicesManagerDialogForm_keyboardSaveButton");
			assertEquals("127.0.0.1 " + printer.getPort() + " true 127.0.0.1 Willkommen", setting("PRINT_SERVER_IP") + " " + setting("PRINT_SERVER_PORT")
					+ " " + setting("HAVE_CASH_BOX") + " " + setting("CUSTOMER_DISPLAY_SERVER_IP") + " " + setting("CUSTOMER_DISPLAY_START_MESSAGE"));
		}
	}

	@Test
	public void extendedSettingIsStoredUnderTheChosenNameAndUsed() throws Exception {
		try (PrinterListener display = new PrinterListener(0)) {
			Activity activity = AppDriver.act(BackOfficeDataTest.office(), "formFrame_deviceManagerButton");
			AppDriver.act(activity, "devicesManagerDialogForm_extendedDeviceSettingsButton");
			Spinner names = (Spinner) AppDriver.find(activity, "extendDevicesManagerDialogForm_deviceSettingsName");
			String[] values = activity.getResources().getStringArray(R.array.device_settings_array);
			names.setSelection(Arrays.asList(values).indexOf("CUSTOMER_DISPLAY_CLEAR"));
			AppDriver.act(activity, "extendDevicesManagerDialogForm_deviceSettingsValue=12.27");
			AppDriver.act(activity, "extendDevicesManagerDialogForm_keyboardSaveButton");
			assertEquals("12,27", setting("CUSTOMER_DISPLAY_CLEAR"));
			assertEquals(null, SettingsParameterModul.getSettingsParameterByName(""));

			AppDriver.act(activity, "extendDevicesManagerDialogForm_keyboardNOButton");
			AppDriver.act(activity, "formFrame_deviceManagerButton");
			AppDriver.act(activity, "devicesManagerDialogForm_customerDisplayNetAddress=127.0.0.1");
			AppDriver.act(activity, "devicesManagerDialogForm_customerDisplayPort=" + display.getPort());
			AppDriver.act(activity, "devicesManagerDialogForm_customerDisplayStartMessage=Hallo");
			AppDriver.act(activity, "devicesManagerDialogForm_customerDisplayTest");
			assertTrue(display.awaitConnections(1, 5000));
			assertEquals("\u000c\u001bHallo", display.getReceivedText());
		}
	}
}
