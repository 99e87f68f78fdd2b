package de.meltadex.mobilelite;

import static de.meltadex.mobilelite.PosSteps.SALES_DB;
import static de.meltadex.mobilelite.PosSteps.SETTINGS_DB;
import static de.meltadex.mobilelite.PosSteps.acts;
import static de.meltadex.mobilelite.PosSteps.rows;
import static de.meltadex.mobilelite.PosSteps.text;
import static de.meltadex.mobilelite.PosSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import de.meltadex.mobilelite.config.Constants;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PrinterListener;

/** Order entry on MainActivity as the logged-in admin taps it. */
@RunWith(RobolectricTestRunner.class)
public class OrderEntryTest {

	private static final String TEMP = "select tpProdName, tpProdVol, tpProdPrice from tbl_temp order by ID";

	private PrinterListener kitchen;
	private Activity main;

	@Before
	public void login() throws Exception {
		PosSteps.device();
		kitchen = new PrinterListener(0);
		PosSteps.set("SALDO_PRINT_SERVER_PORT", kitchen.getPort());
		main = PosSteps.login("1234");
	}

	@After
	public void stop() throws Exception {
		kitchen.close();
	}

	private String order() {
		return AppDriver.texts(main).toString();
	}

	/** P-B1: category, product, and the item is in the order list, the total and tbl_temp. */
	@Test
	public void categoryThenProductAddsToOrder() {
		acts(main, "Getränke", "Mineralwasser 0,5l", "Cola 0,33l");
		assertTrue(order(), order().contains("101 Mineralwasser 0,5l 1 x 2.50 EUR, 102 Cola 0,33l 1 x 2.80 EUR"));
		assertTrue(order(), order().contains("Artikel: 2 Summe: 5.30 EUR"));
		assertEquals("Mineralwasser 0,5l|1|2.5\nCola 0,33l|1|2.8", rows(SETTINGS_DB, TEMP));
		assertEquals("0\n0", rows(SETTINGS_DB, "select SessionID from tbl_temp"));
		acts(main, "Zurück");
		assertTrue(order(), order().contains("Getränke, Speisen, Backwaren"));
	}

	/** P-B2: the picker dialog offers categories, then products, and adds the tapped one. */
	@Test
	public void pickerDialogAddsProduct() {
		acts(main, "formFrame_toSelectCategoryAndProductsButton");
		assertTrue(order(), order().startsWith("[Getränke, Speisen, Backwaren"));
		acts(main, "Speisen", "Schnitzel mit Salat");
		assertEquals("Schnitzel mit Salat|1|12.5", rows(SETTINGS_DB, TEMP));
	}

	/** P-B3: keypad count for the next item (first 0 is 10, C resets), + and - on the selected item. */
	@Test
	public void keypadCountAndPlusMinus() {
		acts(main, "3");
		assertTrue(order(), order().contains("Anzahl: 3"));
		acts(main, "Getränke", "Kaffee", "0", "C", "Cola 0,33l", "0", "Cola 0,33l");
		assertEquals("Kaffee|3|2.4\nCola 0,33l|1|2.8\nCola 0,33l|10|2.8", rows(SETTINGS_DB, TEMP));
		acts(main, "formFrame_orderListContentView#0", "+", "+");
		assertEquals("5", rows(SETTINGS_DB, "select tpProdVol from tbl_temp where tpProdName='Kaffee'"));
		acts(main, "-");
		assertTrue(order(), order().contains("104 Kaffee 4 x 2.40 EUR"));
	}

	/** P-B3, P-B8, P-B10, P-B11: a user without those rights gets no keypad, discount, delete or cancel buttons. */
	@Test
	public void userWithoutRights() {
		PosSteps.exec(SETTINGS_DB, "insert into tbl_personal (UserName, Login, Password) values ('Kellner', 'kellner', ?)", de.meltadex.mobilelite.util.CryptUtil.SHA256("4321"));
		main = PosSteps.login("4321");
		assertTrue(order(), order().contains("Bediener: kellner") && order().contains("Bestellung"));
		for (String hidden : new String[] { "1", "+", "Rabatt", "Löschen", "Storno" }) assertFalse(hidden, AppDriver.texts(main).contains(hidden));
	}

	/** P-B4: a product with open price asks count and price and adds them. */
	@Test
	public void openPriceProduct() throws Exception {
		PosSteps.exec("/settings/categories_products_mobilelite.dbc", "update tbl_products set FloatPrice=1 where PLU='303'");
		acts(main, "Backwaren", "Käsekuchen", "productWithFloatPriceDialogForm_productCount=2",
				"productWithFloatPriceDialogForm_productPrice=350", "productWithFloatPriceDialogForm_controlOKButton");
		assertTrue(order(), order().contains("303 Käsekuchen 2 x 3.50 EUR"));
		assertEquals("K&auml;sekuchen|2|3.5", rows(SETTINGS_DB, TEMP));
		// the action log has the item with the product's tax ID 2, not the product's own ID 9
		String log = "";
		for (File file : new File(Constants.BASE_DIR_PATH + Constants.LOGS_DIR).listFiles()) if (file.isFile()) log += new String(Files.readAllBytes(file.toPath()));
		assertTrue(log, log.matches("(?s).*;303;9;[^;]*;2;3\\.5;2;.*"));
		// a restore (after the process was ended, or a configuration change) with the dialog open brings back the screen
		acts(main, "Käsekuchen");
		Bundle state = new Bundle();
		new Instrumentation().callActivityOnSaveInstanceState(main, state);
		Activity restored = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(state).get();
		assertTrue(AppDriver.texts(restored).contains("Zahlen"));
	}

	/** P-B5: a free product with name, count, price and the tax from tbl_tax. */
	@Test
	public void freeProduct() {
		acts(main, "formFrame_controlOtherProductsButton", "otherProductsDialogForm_productName=Deko",
				"otherProductsDialogForm_productCount=2", "otherProductsDialogForm_productPrice=150");
		acts(main, "otherProductsDialogForm_controlOKButton");
		assertTrue(order(), order().contains("Deko 2 x 1.50 EUR"));
		assertEquals("Deko|free|2|1.5|19", rows(SETTINGS_DB, "select tpProdName, tpPLU, tpProdVol, tpProdPrice, tpProdTax from tbl_temp"));
	}

	/** P-B6: scanned codes add the product by PLU/EAN or by a press barcode format; an unknown code is reported. */
	@Test
	public void barcodeScan() {
		PosSteps.scan(main, "302");
		PosSteps.scan(main, "4190000002508");
		assertEquals("Brezel|1|0.9\nPresse 7%|1|2.5", rows(SETTINGS_DB, TEMP));
		PosSteps.scan(main, "999");
		assertEquals("Zu 999 wurde kein Artikel gefunden.", toast());
	}

	/** P-B6: a scanner that sends shift between the digits still adds the product. */
	@Test
	public void barcodeScanWithShiftKeys() {
		for (char c : "302".toCharArray()) {
			main.onKeyUp(KeyEvent.KEYCODE_SHIFT_LEFT, new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT, 0));
			KeyEvent up = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(new char[] { c })[1];
			main.onKeyUp(up.getKeyCode(), up);
		}
		main.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals("Brezel|1|0.9", rows(SETTINGS_DB, TEMP));
	}

	/** P-B7: a PLU typed on the keypad, or in the search dialog, adds its product. */
	@Test
	public void pluSearch() {
		acts(main, "2", "0", "1", "Suchen", "Suchen", "searchProductByPLUDialogForm_productPLU=301", "searchProductByPLUDialogForm_OKButton");
		assertEquals("Currywurst mit Pommes|1|7.9\nBr&ouml;tchen|1|0.45", rows(SETTINGS_DB, TEMP));
	}

	/** P-B8: percent discount on the selected item; without a selection the app says so. */
	@Test
	public void itemDiscount() {
		acts(main, "Getränke", "Mineralwasser 0,5l", "Rabatt");
		assertEquals("Bitte wählen Sie zuerst einen Artikel für den Rabatt aus.", toast());
		acts(main, "formFrame_orderListContentView#0", "Rabatt", "discountDialogForm_messageBox=10", "Prozent", "OK");
		assertTrue(order(), order().contains("(Rabatt) 101 Mineralwasser 0,5l 1 x 2.25 EUR"));
		assertEquals("0.25", rows(SETTINGS_DB, "select tpProdDiscount from tbl_temp"));
	}

	/** P-B9: long press on an item, comment, and it is stored and shown under the item. */
	@Test
	public void itemComment() {
		acts(main, "Getränke", "Cola 0,33l");
		acts(PosSteps.longPress(main, 0), "Bemerkung", "productCommentDialogForm_productComment=ohne Eis", "OK");
		assertTrue(order(), order().contains("102 Cola 0,33l 1 x 2.80 EUR\nohne Eis"));
		assertEquals("ohne Eis", rows(SETTINGS_DB, "select tpComment from tbl_temp"));
	}

	/** P-B10: an unprinted item is deleted at once; a kitchen-printed one needs a reason and prints a storno slip. */
	@Test
	public void deleteItemAndSaldoStorno() throws Exception {
		acts(main, "Getränke", "Kaffee", "Cola 0,33l", "formFrame_orderListContentView#0", "Löschen");
		assertEquals("Cola 0,33l|1|2.8", rows(SETTINGS_DB, TEMP));
		acts(main, "Bestellung");
		assertTrue(kitchen.awaitConnections(1, 5000));
		kitchen.clear();
		acts(main, "formFrame_orderListContentView#0", "Löschen", "saldoStornoDialogForm_controlOKButton");
		assertEquals("Bitte geben Sie einen Storno-Grund ein.", toast());
		acts(main, "saldoStornoDialogForm_saldoStornoGround=kalt", "saldoStornoDialogForm_controlOKButton");
		assertEquals("", rows(SETTINGS_DB, TEMP));
		assertTrue(kitchen.awaitConnections(1, 5000));
		assertTrue(kitchen.getReceivedText(), kitchen.getReceivedText().contains("STORNO") && kitchen.getReceivedText().contains("1 x Cola 0,33l"));
		assertEquals("Kaffee|Sofortstorno\nCola 0,33l|kalt", rows(SALES_DB, "select tpProdName, tpStornoComment from tbl_storned_order_item order by ID"));
		String log = new String(java.nio.file.Files.readAllBytes(new File(Constants.BASE_DIR_PATH + Constants.LOGS_DIR, "saldo_storno_log.log").toPath()));
		assertTrue(log, log.contains("Cola 0,33l") && log.contains("kalt"));
	}

	/** P-B11: cancel asks, then empties the order; refused once an item went to the kitchen. */
	@Test
	public void cancelOrder() {
		acts(main, "Getränke", "Kaffee", "Storno", "Ja");
		assertEquals("", rows(SETTINGS_DB, TEMP));
		assertTrue(order(), order().contains("Noch keine Artikel erfasst."));
		acts(main, "Kaffee", "Bestellung", "Storno");
		assertEquals("Die Bestellung enthält bereits gedruckte Artikel und kann nicht storniert werden.", toast());
		assertEquals("Kaffee|1|2.4", rows(SETTINGS_DB, TEMP));
	}

	/** P-B12: the order goes to the kitchen printer once, as a list or one slip per item; printed items stay printed, also after a discount. */
	@Test
	public void sendToKitchen() throws Exception {
		acts(main, "Getränke", "Kaffee", "Cola 0,33l", "Bestellung");
		assertTrue(kitchen.awaitConnections(1, 5000));
		String slip = kitchen.getReceivedText();
		assertTrue(slip, slip.contains("Theke") && slip.contains("1 x Kaffee") && slip.contains("1 x Cola 0,33l"));
		assertEquals("1\n1", rows(SETTINGS_DB, "select tpPrintSaldo from tbl_temp"));
		acts(main, "formFrame_orderListContentView#0", "+");
		assertEquals("Ein bereits gedruckter Artikel kann nicht geändert werden.", toast());
		acts(main, "Rabatt", "discountDialogForm_messageBox=10", "Prozent", "OK");
		assertEquals("1\n1", rows(SETTINGS_DB, "select tpPrintSaldo from tbl_temp"));
		PosSteps.set("PRINT_SALDO_SINGLE_PRODUCTS", true);
		kitchen.clear();
		acts(main, "Mineralwasser 0,5l", "Apfelschorle 0,5l", "Bestellung");
		assertTrue(kitchen.awaitConnections(1, 5000));
		slip = kitchen.getReceivedText();
		assertFalse(slip, slip.contains("Kaffee"));
		assertTrue(slip, slip.contains("Mineralwasser 0,5l") && slip.contains("Apfelschorle 0,5l"));
	}

	/** P-B13: park the order on a table, switch tables and get each table's order back. */
	@Test
	public void tablesParkAndSwitch() {
		acts(main, "Getränke", "Kaffee", "Funktionen", "Parken");
		PosSteps.select(main, "parkOptionItemsDialogForm_sessionList", 2);
		acts(main, "parkOptionItemsDialogForm_okButton");
		assertTrue(order(), order().contains("Noch keine Artikel erfasst."));
		acts(main, "Cola 0,33l");
		assertEquals("Kaffee|2\nCola 0,33l|0", rows(SETTINGS_DB, "select tpProdName, SessionID from tbl_temp order by ID"));
		PosSteps.select(main, "formFrame_sessionList", 2);
		assertTrue(order(), order().contains("Tisch 2") && order().contains("104 Kaffee 1 x 2.40 EUR") && !order().contains("102 Cola"));
		PosSteps.select(main, "formFrame_sessionList", 0);
		assertTrue(order(), order().contains("102 Cola 0,33l") && !order().contains("104 Kaffee"));
	}

	private void customer() {
		PosSteps.exec(SETTINGS_DB, "insert into tbl_customers (CustomerNummer, CustomerCard, CustomerName, CustomerDiscount) values ('1001', '5001', 'Erika Muster', 10)");
	}

	/** P-B14: find a customer by name and put them on the order, with or without their discount; remove them again. */
	@Test
	public void customerOnOrder() {
		customer();
		acts(main, "Getränke", "Kaffee", "formFrame_orderListCustomerInfoView", "customerDialogForm_customerNumberCartName=Erika", "Suchen");
		assertTrue(order(), order().contains("Name: Erika Muster") && order().contains("Rabatt: 10.00 %"));
		acts(main, "OK");
		assertTrue(order(), order().contains("Kunde: 1001 (5001) Erika Muster"));
		assertEquals("1001|10", rows(SETTINGS_DB, "select tpKundenNr, tpKundenRabatt from tbl_temp"));
		acts(main, "formFrame_orderListCustomerInfoView", "customerDialogForm_customerNumberCartName=5001", "Suchen", "Ohne Rabatt", "OK");
		assertEquals("1001|0", rows(SETTINGS_DB, "select tpKundenNr, tpKundenRabatt from tbl_temp"));
		acts(main, "formFrame_orderListCustomerInfoView", "customerDialogForm_customerNumberCartName=1001", "Suchen", "Kunde entfernen");
		assertTrue(order(), order().contains("Kunde auswählen"));
		assertEquals("|0", rows(SETTINGS_DB, "select tpKundenNr, tpKundenRabatt from tbl_temp"));
	}

	/** P-B15: a new customer is stored; a number or card already taken is refused. */
	@Test
	public void newCustomer() {
		customer();
		String[] form = { "Funktionen", "Kunde", "Neuer Kunde", "addNewCustomerDialogForm_customerNumber=1002", "addNewCustomerDialogForm_customerCard=5002",
				"addNewCustomerDialogForm_customerName=Hans Meier", "addNewCustomerDialogForm_customerDiscount=5", "Speichern" };
		acts(main, form);
		assertEquals("1002|5002|Hans Meier|5", rows(SETTINGS_DB, "select CustomerNummer, CustomerCard, CustomerName, CustomerDiscount from tbl_customers where CustomerNummer='1002'"));
		form[3] = "addNewCustomerDialogForm_customerNumber=1001";
		acts(main, form);
		assertTrue(toast().startsWith("Diese Kundennummer ist bereits vergeben."));
		acts(main, "addNewCustomerDialogForm_customerNumber=1003", "addNewCustomerDialogForm_customerCard=5001", "Speichern");
		assertTrue(toast().startsWith("Diese Kundenkarte ist bereits vergeben."));
		assertEquals("2", rows(SETTINGS_DB, "select count(*) from tbl_customers"));
	}

	/** P-B16: a note is stored, listed, and printed on the main printer. */
	@Test
	public void customerNotes() throws Exception {
		customer();
		try (PrinterListener printer = new PrinterListener(0)) {
			PosSteps.set("PRINT_SERVER_PORT", printer.getPort());
			acts(main, "formFrame_orderListCustomerInfoView", "customerDialogForm_customerNumberCartName=1001", "Suchen", "Notizen",
					"customerNotesDialogForm_newCustomerNote=mag keine Zwiebeln", "Speichern");
			assertTrue(order(), order().contains("admin:\nmag keine Zwiebeln"));
			assertEquals("admin|Erika Muster|mag keine Zwiebeln", rows(SETTINGS_DB, "select UserName, CustomerName, CustomerNote from tbl_customer_notes"));
			acts(main, "Drucken");
			assertTrue(printer.awaitConnections(1, 5000));
			assertTrue(printer.getReceivedText(), printer.getReceivedText().contains("Kunde 1001") && printer.getReceivedText().contains("mag keine Zwiebeln"));
		}
	}

	/** P-B19: the functions menu opens the dialogs it lists and closes. */
	@Test
	public void functionsMenu() {
		acts(main, "Funktionen");
		assertTrue(order(), order().startsWith("[Zahlen, Kunde, Parken, Zwischenbon, X-Bericht, Mein X-Bericht, Bon suchen, Einlage, Entnahme, Systeminfo, Schließen]"));
		acts(main, "Kunde");
		assertEquals("[Neuer Kunde, Kunde auswählen, Schließen]", order());
		acts(main, "Schließen", "Funktionen", "Schließen");
		assertTrue(order(), order().contains("Bediener: admin"));
	}

	/** P-B26: system info shows the device, local settings store the chosen layout and end the app. */
	@Test
	public void systemInfoAndLayoutChoice() throws Exception {
		acts(main, "Funktionen", "Systeminfo");
		String info = text(main, "systeminfoDialogForm_SystemInfoReport");
		assertTrue(info, info.contains("a1b2c3d4"));
		acts(main, "systeminfoDialogForm_localSettingsButton");
		PosSteps.select(main, "localSettingsDialogForm_layoutsList", 2);
		try {
			acts(main, "localSettingsDialogForm_okButton");
		} catch (AppDriver.ExitCalled e) {
		}
		String properties = new String(java.nio.file.Files.readAllBytes(new File(Constants.BASE_DIR_PATH + Constants.SETTINGS_DIR, "meltadex.properties").toPath()));
		assertTrue(properties, properties.contains("LAYOUT_PREFIX=horizontal"));
		assertTrue(main.isFinishing());
	}
}
