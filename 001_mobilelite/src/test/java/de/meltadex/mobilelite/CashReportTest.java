package de.meltadex.mobilelite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import de.meltadex.mobilelite.bean.PaidOrders;
import de.meltadex.mobilelite.bean.User;
import de.meltadex.mobilelite.modul.PaymentModul;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PrinterListener;

/** P-B21..P-B24: cash in and out, the cash drawer, X report and user X report from the functions menu. */
@RunWith(RobolectricTestRunner.class)
public class CashReportTest {

	/** P-B21: cash in and cash out store a money bon, open the drawer and print their slip; an amount of 0 is refused. */
	@Test
	public void cashInAndCashOut() throws Exception {
		try (PrinterListener printer = new PrinterListener(0)) {
			Activity a = PosSteps.acts(PosSteps.login(printer), "Funktionen", "Einlage", "inputmoneyDialogForm_inputCash=50",
					"inputmoneyDialogForm_inputCashComment=Wechselgeld", "inputmoneyDialogForm_keyboardOKButton");
			PosSteps.waitFor(printer, 2);
			PaidOrders in = PosSteps.bon("1");
			assertTrue(in.isInputMoney());
			assertEquals(50f, in.getSumm(), 0.001f);
			String printed = printer.getReceivedText();
			assertTrue(printed.contains("\u001bp"));
			assertTrue(printed.contains("Einlage") && printed.contains("Betrag EUR      50.00") && printed.contains("Wechselgeld"));
			printer.clear();

			a = PosSteps.acts(a, "Funktionen", "Entnahme", "outputmoneyDialogForm_outputCash=20", "outputmoneyDialogForm_outputCashComment=Einkauf",
					"outputmoneyDialogForm_keyboardOKButton");
			PosSteps.waitFor(printer, 2);
			PaidOrders out = PosSteps.bon("2");
			assertTrue(out.isOutputMoney());
			assertEquals(-20f, out.getSumm(), 0.001f);
			assertTrue(printer.getReceivedText().contains("Entnahme") && printer.getReceivedText().contains("Betrag EUR     -20.00"));

			a = PosSteps.acts(a, "Funktionen", "Einlage", "inputmoneyDialogForm_inputCash=0", "inputmoneyDialogForm_keyboardOKButton");
			assertEquals(a.getString(R.string.input_money_false_value), PosSteps.toast());
			assertNull(PosSteps.bon("3"));
		}
	}

	/** P-B22: the drawer opens through the printer; with a drawer port it gets the open signal there; without a drawer there is no button. */
	@Test
	public void opensCashDrawer() throws Exception {
		try (PrinterListener printer = new PrinterListener(0)) {
			Activity a = PosSteps.acts(PosSteps.login(printer, "HAVE_CASH_BOX", "true"), "Funktionen", "functionsDialogForm_controlOpenCashBoxButton");
			PosSteps.waitFor(printer, 1);
			assertArrayEquals(new byte[] {27, 64, 27, 112, 0, 120, 120}, printer.getReceived());

			File port = new File(a.getCacheDir(), "cashbox");
			a = PosSteps.acts(PosSteps.login(printer, "HAVE_CASH_BOX", "true", "CASH_BOX_PORT", port.getPath()), "Funktionen", "functionsDialogForm_controlOpenCashBoxButton");
			assertEquals("1\r", new String(Files.readAllBytes(port.toPath())));

			a = PosSteps.acts(PosSteps.login(printer, "HAVE_CASH_BOX", "false"), "Funktionen");
			assertFalse(AppDriver.texts(a).contains(a.getString(R.string.label_open_cash_box)));
		}
	}

	/** P-B23, P-B24: the X report shows and prints all users' takings; the user X report only the logged-in user's. */
	@Test
	public void xReportAndUserXReport() throws Exception {
		try (PrinterListener printer = new PrinterListener(0)) {
			Activity a = PosSteps.pay(PosSteps.login(printer), printer, "1", "Cola 0,33l");
			User other = new User();
			other.setId(100);
			other.setName("Kellner");
			PaymentModul.createNewInputMoneyBon(50, "Wechselgeld", other);
			// the order number is the time's last eight digits and the user ID, however long that is
			assertTrue(PosSteps.bon("2").getPaymentOrdersNumber().matches("\\d{8}100"));
			// the rate changed after the sale (as on 1 July 2020): the sale still counts at its own rate
			PosSteps.exec("/settings/categories_products_mobilelite.dbc", "update tbl_tax set Tax=16 where ID=1");

			a = PosSteps.acts(a, "Funktionen", "X-Bericht");
			String shown = AppDriver.texts(a).toString();
			assertTrue(shown, shown.contains("Umsatz gesamt: 2.80 EUR") && shown.contains("Einlagen: 50.00 EUR") && shown.contains("Kassenbestand: 52.80 EUR"));
			a = PosSteps.acts(a, "Drucken");
			PosSteps.waitFor(printer, 1);
			String printed = printer.getReceivedText();
			assertTrue(printed, printed.contains("X-Abschlag") && printed.contains("Umsatz brutto        2.80 EUR")
					&& printed.contains("Einlagen            50.00 EUR") && printed.contains("Kassenbestand       52.80 EUR"));
			printer.clear();

			a = PosSteps.acts(a, "Schließen", "Funktionen", "Mein X-Bericht");
			shown = AppDriver.texts(a).toString();
			assertTrue(shown, shown.contains("Bediener: Administrator") && shown.contains("Einlagen: 0.00 EUR") && shown.contains("Kassenbestand: 2.80 EUR"));
			PosSteps.acts(a, "Drucken");
			PosSteps.waitFor(printer, 1);
			printed = printer.getReceivedText();
			assertTrue(printed, printed.contains("Bediener-X-Abschlag") && printed.contains("Bediener: Administrator")
					&& printed.contains("Einlagen             0.00 EUR") && printed.contains("Kassenbestand        2.80 EUR"));
		}
	}
}
