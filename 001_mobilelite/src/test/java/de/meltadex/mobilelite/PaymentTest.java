package de.meltadex.mobilelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.widget.TextView;

import de.meltadex.mobilelite.bean.PaidOrders;
import de.meltadex.mobilelite.bean.SettingsParameter;
import de.meltadex.mobilelite.bean.SoldProduct;
import de.meltadex.mobilelite.bean.Customer;
import de.meltadex.mobilelite.bean.ECPaymentType;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.modul.CustomersModul;
import de.meltadex.mobilelite.modul.ECPaymentModul;
import de.meltadex.mobilelite.modul.ECPaymentTransactionsModul;
import de.meltadex.mobilelite.modul.ECPaymentTypesModul;
import de.meltadex.mobilelite.fiskal.tse.bean.TSETransactionResult;
import de.meltadex.mobilelite.fiskal.tse.modul.TSETransactionModul;
import de.meltadex.mobilelite.modul.PaymentModul;
import de.meltadex.mobilelite.modul.PrintModul;
import de.meltadex.mobilelite.modul.ProductsModul;
import de.meltadex.mobilelite.modul.SettingsParameterModul;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PrinterListener;
import standin.TseServer;
import standin.ZvtTerminal;

/** P-C1, P-C2, P-C8: paying an order at the till, with printer, pole display and TSE stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	PrinterListener printer, display;
	TseServer tse;

	@Before
	public void setUp() throws Exception {
		printer = new PrinterListener(0);
		display = new PrinterListener(0);
		tse = new TseServer(0);
		AppDriver.behindKeyCheck("PRINT_SERVER_PORT", "" + printer.getPort(), "CUSTOMER_DISPLAY_SERVER_PORT", "" + display.getPort(),
				"USE_TSE", "true", "TSE_SERVER_PORT", "" + tse.getPort());
	}

	@After
	public void tearDown() throws Exception {
		printer.close();
		display.close();
		tse.close();
		Config.TSE_IS_INITIALIZED = false;
		Config.TSE_SERVER_PORT = 8005;
		Config.EC_CASH_SUMUP_AFFIKEY = "";
		Constants.LAST_BON = null;
	}

	static Activity orderCoffee() {
		Activity activity = AppDriver.start(LoginActivity.class, null);
		activity = AppDriver.act(activity, "loginForm_userPassword=1234");
		activity = AppDriver.act(activity, "loginForm_loginButton");
		activity = AppDriver.act(activity, "Getränke");
		return AppDriver.act(activity, "Kaffee");
	}

	static PaidOrders awaitPaidOrders() throws InterruptedException {
		for (int i = 0; i < 100 && PaymentModul.getLastPaidOrders() == null; i++) Thread.sleep(100);
		return PaymentModul.getLastPaidOrders();
	}

	/** P-C1, P-C2, P-E4 (pole display): cash payment stores, signs, prints the bon, opens the drawer, shows the change. */
	@Test
	public void cashPaymentSavesSignsAndPrintsBon() throws Exception {
		PosSteps.set("DECREMENT_PAID_PRODUCTS_COUNT", "true");
		Activity activity = AppDriver.act(orderCoffee(), "formFrame_controlPaymentButton");
		assertEquals(PaymentActivity.class, activity.getClass());
		assertTrue(AppDriver.texts(activity).contains("Gesamt: 2.40 EUR"));
		activity = AppDriver.act(activity, "paymentForm_cachMoney=10");
		activity = AppDriver.act(activity, "paymentForm_OKButton");
		assertEquals(MainActivity.class, activity.getClass());

		PaidOrders paid = awaitPaidOrders();
		assertEquals("0000001", paid.getBonNumberAsString());
		assertEquals(7.6f, paid.getBackMoney(), 0.001f);
		assertEquals(1, PaymentModul.getSoldProductsByBonNumber(paid.getBonNumber()).size());
		assertEquals(1, tse.getTransactionCounter());
		assertEquals(1, paid.getSignatureCounter());
		assertEquals(44, paid.getSignatureValue().length());
		assertTrue(printer.awaitConnections(3, 10000));
		String bon = printer.getReceivedText();
		assertTrue(bon, bon.contains("Bon-Nr.: 0000001") && bon.contains("1 Kaffee") && bon.contains("Zurueck EUR        7.60")
				&& bon.contains("Seriennr.: " + TseServer.SERIAL_NUMBER) && bon.contains(paid.getSignatureValue()));
		assertTrue(bon.contains("\u001bp\u0000xx"));
		Thread.sleep(1000);
		String shown = display.getReceivedText();
		assertTrue(shown, shown.contains("Rueckgeld: 7.60 EUR") && shown.contains("Bon-Nr. 0000001") && shown.endsWith("Willkommen"));
		assertEquals(99, ProductsModul.getProductByPLU("104").getProductConsisted());
	}

	/** P-C8: cancelling the payment goes back to the order, keeps it and greets on the display. */
	@Test
	public void cancelPaymentKeepsOrder() throws Exception {
		Activity activity = AppDriver.act(orderCoffee(), "formFrame_controlPaymentButton");
		Thread.sleep(500);
		display.clear();
		activity = AppDriver.act(activity, "paymentForm_NOButton");
		assertEquals(MainActivity.class, activity.getClass());
		assertTrue(AppDriver.texts(activity).contains("104 Kaffee 1 x 2.40 EUR"));
		assertTrue(display.awaitConnections(1, 5000));
		assertTrue(display.getReceivedText().contains("Willkommen"));
		assertEquals(null, PaymentModul.getLastPaidOrders());
	}

	/** P-C3: in-house, no bon, business receipt, single items and delivery note. */
	@Test
	public void paymentOptions() throws Exception {
		Activity activity = AppDriver.act(orderCoffee(), "formFrame_controlPaymentButton");
		for (String option : new String[] { "Im Haus", "Kein Bon", "Bewirtungsbeleg", "Einzelbons", "Lieferschein" }) {
			activity = AppDriver.act(activity, option);
		}
		activity = AppDriver.act(activity, "paymentForm_OKButton");
		PaidOrders paid = awaitPaidOrders();
		assertEquals(1, paid.getOrderMode());
		assertTrue(printer.awaitConnections(6, 10000));
		Thread.sleep(1000);
		String printed = printer.getReceivedText();
		assertTrue(printed, printed.contains("Einzelbeleg 1") && printed.contains("Bewirtungsbeleg") && printed.contains("Abhol-/Lieferschein")
				&& printed.contains("Im Haus") && !printed.contains("Gegeben EUR"));
	}

	static Activity toEcDialog() {
		ECPaymentType type = new ECPaymentType();
		type.setECPaymentTypeName("Girocard");
		ECPaymentTypesModul.saveECPaymentType(type);
		Activity activity = AppDriver.act(orderCoffee(), "formFrame_controlPaymentButton");
		return AppDriver.act(activity, "EC-Karte");
	}

	/** P-C6 manual: the card was paid outside the till; the bon is stored as card payment. */
	@Test
	public void ecCardManual() throws Exception {
		Activity activity = toEcDialog();
		activity = AppDriver.act(activity, "ecPaymentDialogForm_ecOKButton");
		PaidOrders paid = awaitPaidOrders();
		assertEquals(PaidOrders.PAYMENT_MODE_EC_CARD, paid.getPaymentMode());
		assertEquals("Girocard", paid.getECPaymentTypName());
		assertTrue(printer.awaitConnections(3, 10000));
		assertTrue(printer.getReceivedText().contains("EC-Karte Girocard\nBezahlt mit EC-Karte\n___"));
	}

	/** P-C6 ZVT: the terminal is asked for the total, its card data is kept and printed on the bon; drawn as on a device. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void ecCardZvtTerminal() throws Exception {
		try (ZvtTerminal terminal = new ZvtTerminal(0)) {
			PosSteps.set("EC_CASH_SERVER_IP", "127.0.0.1");
			PosSteps.set("EC_CASH_SERVER_PORT", "" + terminal.getPort());
			PosSteps.set("EC_CASH_NEED_REGISTRATION", "true");
			Activity activity = toEcDialog();
			activity = AppDriver.act(activity, "ecPaymentDialogForm_startECTransactionButton");
			assertEquals(MainActivity.class, AppDriver.follow(activity, 10000).getClass());
			PaidOrders paid = awaitPaidOrders();
			assertEquals(PaidOrders.PAYMENT_MODE_EC_CARD, paid.getPaymentMode());
			assertEquals(240, terminal.getLastAmountCents());
			assertEquals("06 00\n06 01\n", terminal.getCommands().replace("\r", ""));
			assertTrue(printer.awaitConnections(2, 10000)); // drawer and bon: drawn as on a device, no logo file decodes
			String bon = printer.getReceivedText();
			assertTrue(bon, bon.contains("girocard\nTerminal-ID: " + ZvtTerminal.TERMINAL_ID) && bon.contains("Karte: XXXXXXXXXXXX5678")
					&& bon.contains("Gueltig bis: 12/28") && bon.contains("Trace-Nr.: 1"));
		}
	}

	/** P-C6 SumUp: the SumUp app is started with the amount; its result file makes the payment. */
	@Test
	public void ecCardSumUp() throws Exception {
		PosSteps.set("EC_CASH_SERVER_IP", "sumup:affiliate-key-1");
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(Constants.EC_SUMUP_PACKAGE_NAME);
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = Constants.EC_SUMUP_PACKAGE_NAME;
		info.activityInfo.name = Constants.EC_SUMUP_PACKAGE_NAME + ".MainActivity";
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, info);
		Activity activity = toEcDialog();
		Thread sumUpApp = new Thread(() -> {
			try {
				for (int i = 0; i < 200; i++) {
					Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
					if (started != null && Constants.EC_SUMUP_PACKAGE_NAME.equals(started.getPackage())) {
						String id = started.getStringExtra("foreignTransactionId");
						File dir = new File(Environment.getExternalStorageDirectory(), Constants.EC_SUMUP_APP_DIR_NAME);
						dir.mkdirs();
						String json = "{\"status\":\"SUCCESSFUL\",\"transactionCode\":\"T" + started.getFloatExtra("amount", 0)
								+ "\",\"merchantCode\":\"M1\",\"foreignTransactionId\":\"" + id + "\",\"cardLast4Digits\":\"4242\",\"cardType\":\"VISA\"}";
						Files.write(new File(dir, id + Constants.EC_TRANSACTION_FILE_EXTENSION).toPath(), json.getBytes());
						return;
					}
					Thread.sleep(50);
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		sumUpApp.start();
		activity = AppDriver.act(activity, "ecPaymentDialogForm_startECTransactionButton");
		PaidOrders paid = awaitPaidOrders();
		assertEquals(PaidOrders.PAYMENT_MODE_EC_CARD, paid.getPaymentMode());
		assertTrue(printer.awaitConnections(3, 10000));
		String bon = printer.getReceivedText();
		assertTrue(bon, bon.contains("Karte: VISA 4242") && bon.contains("Transaktionscode: T2.4"));
	}

	/** P-C6 ZVT cancel sends the abort 06 B0; a refused or unreachable terminal gives no payment. */
	@Test
	public void zvtRefusedUnreachableAndAbort() throws Exception {
		try (ZvtTerminal terminal = new ZvtTerminal(0)) {
			PosSteps.set("EC_CASH_SERVER_IP", "127.0.0.1");
			PosSteps.set("EC_CASH_SERVER_PORT", "" + terminal.getPort());
			AppDriver.act(toEcDialog(), "ecPaymentDialogForm_ecNoButton");
			for (int i = 0; i < 50 && !terminal.getCommands().contains("06 B0"); i++) Thread.sleep(100);
			assertEquals("06 B0\n", terminal.getCommands().replace("\r", ""));
			assertEquals(null, PaymentModul.getLastPaidOrders());
			assertFalse(ECPaymentModul.processECPayment(0f, "127.0.0.1", terminal.getPort()));
			assertEquals(0, terminal.getLastAmountCents());
		}
		assertFalse(ECPaymentModul.processECPayment(2.4f, "127.0.0.1", printer.getPort() + 1));
		assertEquals(0, ECPaymentTransactionsModul.getECPaymentTransactionsCount());
	}

	/** P-C4, P-C5: a customer with discount and a shipping address chosen at payment reach the stored and printed bon. */
	@Test
	public void customerAndShippingAddressAtPayment() throws Exception {
		Customer customer = new Customer();
		customer.setCustomerNumber("K-77");
		customer.setCustomerName("Erika Muster");
		customer.setCustomerDiscount(10);
		CustomersModul.saveCustomer(customer);
		Activity activity = AppDriver.act(orderCoffee(), "formFrame_controlPaymentButton");
		activity = AppDriver.act(activity, "paymentForm_customerButton");
		activity = AppDriver.act(activity, "customerDialogForm_customerNumberCartName=K-77");
		activity = AppDriver.act(activity, "customerDialogForm_searchCustomerButton");
		activity = AppDriver.act(activity, "customerDialogForm_customerOKButton");
		assertTrue(AppDriver.texts(activity).contains("Gesamt: 2.16 EUR"));
		activity = AppDriver.act(activity, "paymentForm_shippingAddressButton");
		activity = AppDriver.act(activity, "paymentShippingAdressDialogForm_shippingsAdress=Hauptstr. 5, 12345 Musterstadt");
		activity = AppDriver.act(activity, "paymentShippingAdressDialogForm_cancelOKButton");
		activity = AppDriver.act(activity, "paymentForm_OKButton");
		PaidOrders paid = awaitPaidOrders();
		assertEquals("K-77", paid.getCustomerNumber());
		assertEquals(2.16f, paid.getSumm(), 0.001f);
		assertEquals("Hauptstr. 5, 12345 Musterstadt", paid.getShippingAdress());
		assertTrue(printer.awaitConnections(3, 10000));
		assertTrue(printer.getReceivedText().contains("Kunde: K-77 Erika Muster"));
	}

	/** P-C7: a split bill pays only the items moved to the split list; the rest stays on the order. */
	@Test
	public void splitBill() throws Exception {
		Activity activity = AppDriver.act(orderCoffee(), "Cola 0,33l");
		activity = AppDriver.act(activity, "formFrame_controlPaymentButton");
		activity = AppDriver.act(activity, "paymentForm_splitButton");
		activity = AppDriver.act(activity, "orderItemsSplitDialogForm_orderItemsListToSplitView#0");
		activity = AppDriver.act(activity, "orderItemsSplitDialogForm_toSplitedListButton");
		activity = AppDriver.act(activity, "orderItemsSplitDialogForm_OKButton");
		ShadowDialog.getLatestDialog().dismiss(); // the finished payment screen's dialog goes with it on a device
		assertTrue(AppDriver.texts(activity).contains("Gesamt: 2.40 EUR"));
		activity = AppDriver.act(activity, "paymentForm_OKButton");
		PaidOrders paid = awaitPaidOrders();
		assertEquals(2.4f, paid.getSumm(), 0.001f);
		assertTrue(AppDriver.texts(activity).contains("Bediener: admin Artikel: 1 Summe: 2.80 EUR"));
		assertTrue(AppDriver.texts(activity).contains("102 Cola 0,33l 1 x 2.80 EUR"));
	}

	/** P-B18, P-B17: the direct cash bon stores the bon unprinted; its dialog and "last bon" print it and the business receipt. */
	@Test
	public void directBonAndLastBonReprint() throws Exception {
		Activity activity = AppDriver.act(orderCoffee(), "formFrame_controlDirectPaymentButton");
		assertTrue(AppDriver.texts(activity).contains("Bon drucken"));
		PaidOrders paid = awaitPaidOrders();
		assertEquals(2.4f, paid.getGivenMoney(), 0.001f);
		Thread.sleep(500);
		assertEquals("\u001b@\u001bp\u0000xx", printer.getReceivedText());
		printer.clear();
		activity = AppDriver.act(activity, "newBonDialogForm_controlPrintNewBonButton");
		assertTrue(printer.awaitConnections(2, 5000));
		assertTrue(printer.getReceivedText().contains("Bon-Nr.: 0000001"));
		printer.clear();
		ShadowDialog.getLatestDialog().dismiss();
		assertTrue(AppDriver.texts(activity).contains("Noch keine Artikel erfasst."));
		activity = AppDriver.act(activity, "formFrame_controlLastBonButton");
		activity = AppDriver.act(activity, "lastBonDialogForm_controlPrintBusinessReceiptButton");
		assertTrue(printer.awaitConnections(2, 5000));
		String printed = printer.getReceivedText();
		assertTrue(printed.contains("Bewirtungsbeleg") && printed.contains("Bon-Nr.: 0000001") && printed.contains("Anlass der Bewirtung:"));
	}

	/** P-B20: the interim bon of a customer's order prints the customer's discounted prices. */
	@Test
	public void interimBonWithCustomerDiscount() throws Exception {
		PosSteps.exec(PosSteps.SETTINGS_DB, "insert into tbl_customers (CustomerNummer, CustomerCard, CustomerName, CustomerDiscount) values ('1001', '5001', 'Erika Muster', 10)");
		Activity activity = PosSteps.acts(orderCoffee(), "formFrame_orderListCustomerInfoView", "customerDialogForm_customerNumberCartName=Erika", "Suchen", "OK",
				"formFrame_controlFunctionButton", "functionsDialogForm_controlTemporaryBonButton");
		assertTrue(printer.awaitConnections(1, 5000));
		String printed = printer.getReceivedText();
		assertTrue(printed, printed.contains("1 Kaffee                  2.16 A"));
	}

	/** P-B20, P-B25: the interim bon prints the open order; the TSE self-test reports the TSE's answer. */
	@Test
	public void interimBonAndTseTest() throws Exception {
		Activity activity = AppDriver.act(orderCoffee(), "formFrame_controlFunctionButton");
		activity = AppDriver.act(activity, "functionsDialogForm_controlTemporaryBonButton");
		assertTrue(printer.awaitConnections(1, 5000));
		String printed = printer.getReceivedText();
		assertTrue(printed.contains("Zwischenrechnung") && printed.contains("1 Kaffee                  2.40 A"));
		assertEquals(null, PaymentModul.getLastPaidOrders());
		Config.TSE_IS_INITIALIZED = false;
		activity = AppDriver.act(activity, "functionsDialogForm_controlTSETestButton");
		assertEquals("Die TSE ist bereit.", PosSteps.toast());
		tse.close();
		Config.TSE_IS_INITIALIZED = false;
		activity = AppDriver.act(activity, "functionsDialogForm_controlTSETestButton");
		assertEquals("Die TSE ist nicht bereit. Bitte prüfen Sie die Verbindung zur TSE.", PosSteps.toast());
	}

	/** P-E7: with extra scripts the bon's and each single item's script answer is printed as QR code and the counters go up. */
	@Test
	public void extraScriptsPrintQrCodes() throws Exception {
		File scripts = new File(Constants.BASE_DIR_PATH + Constants.SCRIPTS_DIR);
		scripts.mkdirs();
		Files.write(new File(scripts, "getBonExtraText.js").toPath(),
				"function getBonExtraText(json) { var bon = JSON.parse(json); return 'BON-' + bon.bonItems[0].bonNumber + '-' + bon.bonItems[0].productName; }".getBytes());
		Files.write(new File(scripts, "getSingleBonProductExtraText.js").toPath(),
				"function getSingleBonProductExtraText(json) { var item = JSON.parse(json); return 'ITEM-' + item.id + '-' + item.productName; }".getBytes());
		PosSteps.set("USE_EXTRA_SCRIPTS", "true");
		Activity activity = AppDriver.act(orderCoffee(), "formFrame_controlPaymentButton");
		activity = AppDriver.act(activity, "Einzelbons");
		AppDriver.act(activity, "paymentForm_OKButton");
		awaitPaidOrders();
		assertTrue(printer.awaitConnections(4, 10000));
		Thread.sleep(500);
		String printed = printer.getReceivedText();
		assertEquals(";;BON-1-Kaffee", Constants.LAST_BON.getComment());
		assertTrue(printed.contains(new String(PrintModul.getQRBytes("BON-1-Kaffee"), "ISO-8859-1")));
		assertTrue(printed.contains(new String(PrintModul.getQRBytes("ITEM-1-Kaffee"), "ISO-8859-1")));
		assertEquals(2, SettingsParameterModul.getSettingsParameterIntValueByName("EXTRA_BON_LIST_NUMBER"));
		assertEquals(2, SettingsParameterModul.getSettingsParameterIntValueByName("EXTRA_LIST_NUMBER"));
	}

	/** P-C2 rules: too little cash and a missing mandatory comment are refused; with the TSE down the bon is saved with the error text. */
	@Test
	public void paymentRulesAndTseDown() throws Exception {
		PosSteps.set("BON_COMMENT_IS_MANDATORY", "true");
		Activity activity = AppDriver.act(orderCoffee(), "formFrame_controlPaymentButton");
		activity = AppDriver.act(activity, "paymentForm_cachMoney=1");
		activity = AppDriver.act(activity, "paymentForm_OKButton");
		assertEquals(PaymentActivity.class, activity.getClass());
		assertEquals("Bitte geben Sie eine Bemerkung zum Bon ein.", PosSteps.toast());
		activity = AppDriver.act(activity, "paymentForm_bonComment=Fenster");
		activity = AppDriver.act(activity, "paymentForm_OKButton");
		assertEquals(PaymentActivity.class, activity.getClass());
		assertEquals("Der gegebene Betrag reicht nicht aus.", PosSteps.toast());
		tse.close();
		activity = AppDriver.act(activity, "paymentForm_cachMoney=5");
		activity = AppDriver.act(activity, "paymentForm_OKButton");
		PaidOrders paid = awaitPaidOrders();
		assertEquals("TSE nicht erreichbar", paid.getSignatureValue());
		assertEquals("Fenster", paid.getComment());
	}

	/** TSE rules: the Swissbit endpoints sign as well, each transaction with the next counter; without init the TSE refuses. */
	@Test
	public void swissbitTseSignsWithCounter() throws Exception {
		try (TseServer fresh = new TseServer(0)) {
			PosSteps.set("TSE_USE_SWISSBIT", "true");
			Vector<SoldProduct> items = new Vector<>();
			SoldProduct item = new SoldProduct();
			item.setProductPrice(2.4f);
			item.setProductCount(2);
			item.setProductTax(7f);
			items.add(item);
			assertFalse(TSETransactionModul.TSETransaction(items, PaidOrders.PAYMENT_MODE_CASCH, "127.0.0.1", fresh.getPort()).isOK());
			Config.TSE_IS_INITIALIZED = false;
			assertTrue(TSETransactionModul.initTSE("127.0.0.1", fresh.getPort()));
			TSETransactionResult first = TSETransactionModul.TSETransaction(items, PaidOrders.PAYMENT_MODE_CASCH, "127.0.0.1", fresh.getPort());
			TSETransactionResult second = TSETransactionModul.TSETransaction(items, "EC CARD", "127.0.0.1", fresh.getPort());
			assertTrue(first.isOK() && second.isOK());
			assertEquals("Beleg^0.00_4.80_0.00_0.00_0.00^4.80:Bar", first.getProcessData());
			assertEquals("Beleg^0.00_4.80_0.00_0.00_0.00^4.80:Unbar", second.getProcessData());
			assertEquals(2, second.getSignatureCounter());
			assertFalse(first.getSignatureValue().equals(second.getSignatureValue()));
		}
	}
}
