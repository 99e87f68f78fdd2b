/*
 * Drives the receipt journal on bons paid through the till: search by number and by date, reprints
 * of sales and cash-in slips, full and single-line storno with and without a TSE, and the storno
 * right. Each test opens a printer listener, logs in and pays through PosSteps, then opens the
 * journal from the functions menu. It checks the journal's list fields, the stored bons fetched by
 * number, toasts and the printed text. Bon numbers start at 1 in each test, so storno bons take
 * the numbers that follow the sales.
 */
package de.meltadex.mobilelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import de.meltadex.mobilelite.bean.PaidOrders;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.modul.PaymentModul;
import de.meltadex.mobilelite.util.DateUtils;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PrinterListener;
import standin.TseServer;

/** P-D1..P-D4: the receipt journal (SearchBonActivity) on bons paid through the till. */
@RunWith(RobolectricTestRunner.class)
public class JournalTest {


	/**
	 * Formats the current date with the app's own date format, so the expected list lines are
	 * built the same way the journal builds them.
	 */
	private static String today() {
		return DateUtils.getFormatedString(new Date(), Config.DATE_FORMAT);
	}

	/** P-D1: by number (typed or scanned with prefix) and by date range; a range without bons lists none. */
	@Test
	public void findsBonsByNumberAndByDates() throws Exception {
		try (PrinterListener printer = new PrinterListener(0)) {
			Activity a = PosSteps.pay(PosSteps.login(printer), printer, "1", "Cola 0,33l");
			a = PosSteps.pay(a, printer, "2", "Kaffee");
			SearchBonActivity journal = (SearchBonActivity) PosSteps.acts(a, "Funktionen", "functionsDialogForm_controlFindBonButton");

			PosSteps.acts(journal, "searchBonForm_bonNumber=2", "searchBonForm_keyboardSearchByBonNumberButton");
			assertEquals(Arrays.asList("Bon 2 vom " + today() + ": 2.40 (Cash)"), journal.bonListViewArrayList);
			assertEquals(Arrays.asList("104 1 x 2.40 Kaffee"), journal.selectedBonProductsListViewArrayList);
			// The longer number carries a prefix in front of the bon number, as a scanned code
			// does, and still finds bon 1 alone.
			PosSteps.acts(journal, "searchBonForm_bonNumber=20000001", "searchBonForm_keyboardSearchByBonNumberButton");
			assertEquals(Arrays.asList("Bon 1 vom " + today() + ": 2.80 (Cash)"), journal.bonListViewArrayList);

			PosSteps.acts(journal, "searchBonForm_startDate=" + today(), "searchBonForm_endDate=" + today(), "searchBonForm_keyboardSearchByDatesButton");
			// A date search lists newest first, bon 2 before bon 1, and leaves the product list
			// empty because no bon is selected.
			assertEquals(Arrays.asList("Bon 2 vom " + today() + ": 2.40 (Cash)", "Bon 1 vom " + today() + ": 2.80 (Cash)"), journal.bonListViewArrayList);
			assertTrue(journal.selectedBonProductsListViewArrayList.isEmpty());
			// Bons were created only today, so a range in 2020 lists none.
			PosSteps.acts(journal, "searchBonForm_startDate=1.1.2020", "searchBonForm_endDate=2.1.2020", "searchBonForm_keyboardSearchByDatesButton");
			assertTrue(journal.bonListViewArrayList.isEmpty());
		}
	}

	/** P-D2: a sale reprints as bon and as business receipt; a cash-in bon reprints as its own slip, without business receipt. */
	@Test
	public void reprintsFromJournal() throws Exception {
		try (PrinterListener printer = new PrinterListener(0)) {
			Activity a = PosSteps.pay(PosSteps.login(printer), printer, "1", "Cola 0,33l");
			// The cash-in bon is stored directly for the logged-in user, without the dialog, and
			// becomes bon 2.
			PaymentModul.createNewInputMoneyBon(50, "Wechselgeld", ((MainActivity) a).activitysSession.getLoggedUser());
			// The list is newest first, so #1 is the sale, bon 1, and #0 further down is the
			// cash-in bon.
			a = PosSteps.acts(a, "Funktionen", "functionsDialogForm_controlFindBonButton", "searchBonForm_startDate=" + today(),
					"searchBonForm_endDate=" + today(), "searchBonForm_keyboardSearchByDatesButton", "searchBonForm_bonListView#1", "Bon drucken");
			PosSteps.waitFor(printer, 1);
			assertTrue(printer.getReceivedText(), printer.getReceivedText().contains("Bon-Nr.: 0000001"));
			assertTrue(printer.getReceivedText().contains("1 Cola 0,33l              2.80 A"));
			printer.clear();
			PosSteps.acts(a, "Bewirtungsbeleg");
			PosSteps.waitFor(printer, 1);
			assertTrue(printer.getReceivedText().contains("Bewirtungsbeleg"));
			printer.clear();

			a = PosSteps.acts(a, "searchBonForm_bonListView#0");
			// A cash-in bon offers no business receipt button, only its own slip.
			assertFalse(AppDriver.texts(a).contains("Bewirtungsbeleg"));
			PosSteps.acts(a, "Beleg drucken");
			PosSteps.waitFor(printer, 1);
			assertTrue(printer.getReceivedText().contains("Einlage"));
			assertTrue(printer.getReceivedText().contains("Wechselgeld"));
			printer.clear();

			// the rate changed after the sale (as on 1 July 2020): the reprint still has the bon's tax line
			PosSteps.exec("/settings/categories_products_mobilelite.dbc", "update tbl_tax set Tax=16 where ID=1");
			PosSteps.acts(a, "searchBonForm_bonListView#1", "Bon drucken");
			PosSteps.waitFor(printer, 1);
			// The reprint keeps the 19% stored with the bon: 2.80 gross divided by 1.19 gives 2.35
			// net and 0.45 tax.
			assertTrue(printer.getReceivedText(), printer.getReceivedText().contains("19%    2.35    0.45    2.80"));
		}
	}

	/** P-D3: full storno needs a reason, stores a negative bon with the reason, prints it twice; the bon can't be cancelled again. */
	@Test
	public void fullStornoOfBon() throws Exception {
		try (PrinterListener printer = new PrinterListener(0)) {
			Activity a = PosSteps.pay(PosSteps.login(printer), printer, "1", "Cola 0,33l", "Cola 0,33l", "Kaffee");
			a = PosSteps.acts(a, "Funktionen", "functionsDialogForm_controlFindBonButton", "searchBonForm_bonNumber=1",
					"searchBonForm_keyboardSearchByBonNumberButton", "searchBonForm_bonListView#0", "Bon stornieren", "bonStornoDialogForm_controlOKButton");
			// OK without a reason only shows the toast and stores no storno bon.
			assertEquals("Bitte geben Sie einen Storno-Grund ein.", PosSteps.toast());
			assertNull(PosSteps.bon("2"));

			PosSteps.acts(a, "bonStornoDialogForm_bonStornoGround=Falsch gebucht", "bonStornoDialogForm_controlOKButton");
			PosSteps.waitFor(printer, 2);
			PaidOrders storno = PosSteps.bon("2");
			assertTrue(storno.isStorno());
			// The storno covers the whole bon: two colas at 2.80 plus one coffee at 2.40 make
			// 8.00.
			assertEquals(-8.00f, storno.getSumm(), 0.001f);
			assertEquals("Storno zu Bon 0000001 Falsch gebucht", storno.getComment());
			String printed = printer.getReceivedText();
			// split with limit -1 keeps trailing empty strings, so the number of parts minus one
			// counts every STORNO, even one at the very end; two prints give two.
			assertEquals(printed, 2, printed.split("STORNO", -1).length - 1);
			assertTrue(printed.contains("Summe EUR      -8.00"));
			SearchBonActivity journal = (SearchBonActivity) a;
			assertEquals(Arrays.asList("Bon 2 vom " + today() + ": -8.00 (Cash)"), journal.bonListViewArrayList);
			assertFalse(AppDriver.texts(a).contains("Bitte warten..."));

			// A second storno of bon 1 is refused, and so is a single-product storno on the
			// cancelled bon, so no bon 3 is stored.
			a = PosSteps.acts(a, "searchBonForm_bonNumber=1", "searchBonForm_keyboardSearchByBonNumberButton", "searchBonForm_bonListView#0",
					"Bon stornieren", "bonStornoDialogForm_bonStornoGround=nochmal", "bonStornoDialogForm_controlOKButton");
			assertEquals(a.getString(R.string.search_bon_already_stornabled_bon_item), PosSteps.toast());
			a = PosSteps.acts(a, "searchBonForm_selectedBonProductsListView#0", "Artikel stornieren");
			assertEquals(a.getString(R.string.search_bon_bon_product_storno_not_succesfull), PosSteps.toast());
			assertNull(PosSteps.bon("3"));
		}
	}

	/** P-D3 with TSE: the storno bon is signed by the TSE and printed with its signature; with the TSE down it is stored with the error text. */
	@Test
	public void fullStornoWithTse() throws Exception {
		try (PrinterListener printer = new PrinterListener(0); TseServer tse = new TseServer(0)) {
			// The device settings point printing and the TSE at the two local listeners before
			// login.
			PosSteps.device("PRINT_SERVER_PORT", "" + printer.getPort(), "USE_TSE", "true", "TSE_SERVER_PORT", "" + tse.getPort());
			Activity a = PosSteps.acts(AppDriver.start(LoginActivity.class, null), "loginForm_userPassword=1234", "loginForm_loginButton");
			a = PosSteps.pay(PosSteps.pay(a, printer, "1", "Cola 0,33l"), printer, "2", "Kaffee");
			a = PosSteps.acts(a, "Funktionen", "functionsDialogForm_controlFindBonButton", "searchBonForm_bonNumber=1", "searchBonForm_keyboardSearchByBonNumberButton",
					"searchBonForm_bonListView#0", "Bon stornieren", "bonStornoDialogForm_bonStornoGround=Falsch gebucht", "bonStornoDialogForm_controlOKButton");
			PosSteps.waitFor(printer, 2);
			PaidOrders storno = PosSteps.bon("3");
			// Two sales plus the storno make three TSE transactions, and the storno, bon 3,
			// carries signature counter 3.
			assertEquals(3, tse.getTransactionCounter());
			assertEquals(TseServer.SERIAL_NUMBER, storno.getSerialNumber());
			assertEquals(3, storno.getSignatureCounter());
			String printed = printer.getReceivedText();
			// -2.80 is the negative of bon 1's single cola, paid in cash.
			assertTrue(printed, printed.contains("Signaturzaehler: 3") && printed.contains("Beleg^-2.80_0.00_0.00_0.00_0.00^-2.80:Bar") && printed.contains(storno.getSignatureValue()));

			// Closing the TSE listener makes the TSE unreachable for bon 2's storno, which is
			// still stored as bon 4, with the error text in place of a signature.
			tse.close();
			printer.clear();
			PosSteps.acts(a, "searchBonForm_bonNumber=2", "searchBonForm_keyboardSearchByBonNumberButton", "searchBonForm_bonListView#0", "Bon stornieren",
					"bonStornoDialogForm_bonStornoGround=Falsch gebucht", "bonStornoDialogForm_controlOKButton");
			PosSteps.waitFor(printer, 2);
			assertEquals(a.getString(R.string.payment_tse_false_status_error), PosSteps.toast());
			storno = PosSteps.bon("4");
			assertEquals(-2.40f, storno.getSumm(), 0.001f);
			assertEquals("TSE nicht erreichbar", storno.getSignatureValue());
			assertTrue(printer.getReceivedText().contains("TSE nicht erreichbar"));
		} finally {
			// Runs whether the test passes or fails, putting the static TSE fields in Config back
			// to these values.
			Config.TSE_IS_INITIALIZED = false;
			Config.TSE_SERVER_PORT = 8005;
		}
	}

	/** P-D4: cancelling one line of two items stores and prints a negative bon for both items. */
	@Test
	public void singleProductStorno() throws Exception {
		try (PrinterListener printer = new PrinterListener(0)) {
			Activity a = PosSteps.pay(PosSteps.login(printer), printer, "1", "Cola 0,33l", "Cola 0,33l", "Kaffee");
			a = PosSteps.acts(a, "Funktionen", "functionsDialogForm_controlFindBonButton", "searchBonForm_bonNumber=1",
					"searchBonForm_keyboardSearchByBonNumberButton", "searchBonForm_bonListView#0", "searchBonForm_selectedBonProductsListView#0",
					"Artikel stornieren");
			PosSteps.waitFor(printer, 2);
			PaidOrders storno = PosSteps.bon("2");
			assertTrue(storno.isStorno());
			assertEquals(-5.60f, storno.getSumm(), 0.001f);
			PosSteps.acts(a, "searchBonForm_bonNumber=2", "searchBonForm_keyboardSearchByBonNumberButton");
			// The storno line reuses the product and names the original bon in its text.
			assertEquals(Arrays.asList("102 2 x -2.80 Storno zu Bon 0000001 Cola 0,33l"), ((SearchBonActivity) a).selectedBonProductsListViewArrayList);
			assertTrue(printer.getReceivedText(), printer.getReceivedText().contains("Summe EUR      -5.60"));
		}
	}

	/** P-D4: without the storno right (storno switched off in the settings) a bon's product cannot be cancelled. */
	@Test
	public void productStornoNeedsStornoRight() throws Exception {
		try (PrinterListener printer = new PrinterListener(0)) {
			Activity a = PosSteps.pay(PosSteps.login(printer), printer, "1", "Kaffee");
			// The setting is switched off only after the sale, and the journal opened after that
			// must already leave out the storno button.
			PosSteps.set("SHOW_STORNO_BUTTON", false);
			a = PosSteps.acts(a, "Funktionen", "functionsDialogForm_controlFindBonButton", "searchBonForm_bonNumber=1",
					"searchBonForm_keyboardSearchByBonNumberButton", "searchBonForm_bonListView#0", "searchBonForm_selectedBonProductsListView#0");
			assertFalse(AppDriver.texts(a).contains("Artikel stornieren"));
		}
	}
}
