/*
 * Checks the back office's Z reports, period reports and exports against sales written the way the
 * till writes them, through PaymentModul. setUp saves settings that send printing to a local
 * PrinterListener, logs the admin user into a session and stores two bons: cash 6.50 and EC card
 * 2.40. Most expected figures therefore derive from a total of 8.90. Reports are built on worker
 * threads, so the helpers poll: they idle the main looper and sleep until a new dialog, a toast, a
 * printed marker or an export folder appears, and they fail after a timeout. printed clears the
 * captured print text, so each call sees only what was printed since the call before it.
 */
package de.meltadex.mobilelite.commander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.bean.ActivitysSession;
import de.meltadex.mobilelite.commander.bean.PaidOrders;
import de.meltadex.mobilelite.commander.bean.SettingsParameter;
import de.meltadex.mobilelite.commander.bean.SoldProduct;
import de.meltadex.mobilelite.commander.bean.ZPartPayment;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.modul.PaymentModul;
import de.meltadex.mobilelite.commander.modul.ReportsModul;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.modul.UsersModul;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.apache.ftpserver.FtpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PrinterListener;

/** C-J1..C-J9: Z reports, period reports and exports on bons written through the back office's own moduls. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

	/**
	 * Collects the text sent to the print server; a new one is made for each test and closed in
	 * tearDown.
	 */
	private PrinterListener printer;
	/**
	 * Holds the logged-in admin user and is passed to every activity the tests start.
	 */
	private ActivitysSession session;

	@Before
	public void setUp() throws Exception {
		AppDriver.behindKeyCheck();
		printer = new PrinterListener(0);
		// Saved before any report runs, so every print goes to the listener on this machine at the
		// port it reports through getPort.
		setting("PRINT_SERVER_IP", "127.0.0.1");
		setting("PRINT_SERVER_PORT", printer.getPort() + "");
		session = new ActivitysSession();
		session.setLoggedUser(UsersModul.getUserByLogin("admin"));
		session.setLoggedUserName("admin");
		// the till's bons: cash 2 x Cola (19 %) + 1 Brezel (7 %), EC card 1 x Kaffee (19 %)
		bon("1", PaidOrders.PAYMENT_MODE_CASCH, new Object[] { "102", "Cola 0,33l", 2, 2.80f, 1, 19f, 1, "Getraenke" },
				new Object[] { "302", "Brezel", 1, 0.90f, 2, 7f, 3, "Backwaren" });
		bon("2", PaidOrders.PAYMENT_MODE_EC_CARD, new Object[] { "104", "Kaffee", 1, 2.40f, 1, 19f, 1, "Getraenke" });
	}

	@After
	public void tearDown() throws Exception {
		printer.close();
	}

	static void setting(String name, String value) {
		SettingsParameterModul.saveSettingsParameter(new SettingsParameter(name, value));
	}

	/** A bon as the till stores it, through PaymentModul.insertBon (BonDBAdapter). */
	static void bon(String number, String mode, Object[]... items) {
		// Each item array is read as PLU, name, count, unit price, tax ID, tax rate, category ID
		// and category name; one Date is shared by every product line and by the order.
		Date date = new Date();
		Vector<SoldProduct> sold = new Vector<>();
		float sum = 0;
		for (Object[] item : items) {
			SoldProduct product = new SoldProduct();
			product.setBonNumber(number);
			product.setPaymentOrderNumber(number);
			product.setUserId(1);
			product.setUserName("Administrator");
			product.setProductPLU((String) item[0]);
			product.setProductName((String) item[1]);
			product.setProductCount((Integer) item[2]);
			product.setProductPrice((Float) item[3]);
			product.setProductTaxID((Integer) item[4]);
			product.setProductTax((Float) item[5]);
			product.setProductCategorieId((Integer) item[6]);
			product.setProductCategorieName((String) item[7]);
			product.setDate(date);
			sold.add(product);
			// Sums count times unit price. For the first setUp bon this is 2 × 2.80 + 1 × 0.90 =
			// 6.50, which becomes both the order total and the money given, so no change is due.
			sum += (Integer) item[2] * (Float) item[3];
		}
		PaidOrders order = new PaidOrders();
		order.setBonNumber(number);
		order.setPaymentOrdersNumber(number);
		order.setPersonalId(1);
		order.setPersonalName("Administrator");
		order.setDate(date);
		order.setSumm(sum);
		order.setGivenMoney(sum);
		order.setPaymentMode(mode);
		// Only EC card orders get a card type name; the Z report shows that name with its 2.40.
		if (mode.equals(PaidOrders.PAYMENT_MODE_EC_CARD)) order.setECPaymentTypName("Girocard");
		// insertBon must report success, or the test stops here.
		assertTrue(PaymentModul.insertBon(order, sold));
	}

	/** Idles the main looper until a new dialog shows (the reports are built on worker threads). */
	static Dialog waitDialog(Dialog before, long ms) throws Exception {
		// Polls for up to ms milliseconds; each round first runs the main looper's queued work, so
		// that results posted from a worker thread reach the UI.
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			// A dialog counts only if it is the latest, differs from the one recorded before the
			// tap, is showing and is no ProgressDialog, so the spinner a report shows while it
			// works is skipped.
			if (dialog != null && dialog != before && dialog.isShowing() && !(dialog instanceof ProgressDialog)) return dialog;
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog");
	}

	private Activity tapForDialog(Activity activity, String button) throws Exception {
		// Records the latest dialog before the tap, so an old dialog still on screen is not taken
		// for the result; waits up to 8 s, then returns the same activity for the checks that
		// follow.
		Dialog before = ShadowDialog.getLatestDialog();
		AppDriver.act(activity, button);
		waitDialog(before, 8000);
		return activity;
	}

	private String printed(String marker) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (!printer.getReceivedText().contains(marker) && System.currentTimeMillis() < end) Thread.sleep(50);
		String text = printer.getReceivedText();
		// After clearing, the next call sees only text printed after this one.
		printer.clear();
		return text;
	}

	private static String shown(Activity activity) {
		// Joined with line breaks, so a single contains check can span several texts, as the stock
		// report check does with "\n".
		return String.join("\n", AppDriver.texts(activity));
	}


	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private static File find(File dir, String namePart) {
		File[] files = dir.listFiles();
		// Sorting fixes the search order no matter how the file system lists entries.
		Arrays.sort(files);
		// Depth first, so a match inside an earlier-sorting subfolder wins over a later file in
		// this folder; returns null when nothing matches.
		for (File file : files) {
			if (file.isDirectory()) {
				File found = find(file, namePart);
				if (found != null) return found;
			} else if (file.getName().contains(namePart)) {
				return file;
			}
		}
		return null;
	}

	/** C-J1: the Z report button stores the report, prints it and shows it; with no new bons it only says so. */
	@Test
	public void zReportIsStoredPrintedAndShown() throws Exception {
		Activity main = tapForDialog(AppDriver.start(MainActivity.class, session), "formFrame_zPartReportButton");

		String shown = shown(main);
		// Worked figures: 6.50 cash + 2.40 EC = 8.90 gross. Net is 8.00 / 1.19 = 6.72 for the 19 %
		// lines plus 0.90 / 1.07 = 0.84 for the 7 % line, 7.56 in all.
		assertTrue(shown, shown.contains("Z-Bericht Nr. 1") && shown.contains("Gesamtumsatz: 8.90 EUR")
				&& shown.contains("Umsatz netto: 7.56 EUR") && shown.contains("Bar: 6.50 EUR") && shown.contains("EC-Karte: 2.40 EUR")
				&& shown.contains("Girocard: 2.40 EUR") && shown.contains("Anzahl Belege: 2"));
		String paper = printed("Kassenbestand");
		// The receipt splits gross by rate, 5.60 + 2.40 = 8.00 at 19 % and 0.90 at 7 %, and covers
		// bons 1 to 2.
		assertTrue(paper, paper.contains("Z-Abschlag") && paper.contains("Umsatz brutto       8.90 EUR")
				&& paper.contains("7.00%:     0.90") && paper.contains("19.00%:     8.00") && paper.contains("Bon-Nr.: 1 - 2"));
		Vector<ZPartPayment> stored = ReportsModul.getAllZPartPayment();
		assertEquals(1, stored.size());
		assertEquals(8.90f, stored.get(0).getTotalPrice(), 0.001f);
		assertEquals(2.40f, stored.get(0).getTotalPriceECPayment(), 0.001f);
		assertEquals("Administrator", stored.get(0).getUserName());

		// the next period starts where this one ended: no new bons, no report, only the message
		AppDriver.act(main, "Abbrechen");
		AppDriver.act(main, "formFrame_zPartReportButton");
		assertEquals("Keine Umsätze für einen Z-Abschluss vorhanden.", AppDriver.toast());
		assertEquals(1, ReportsModul.getAllZPartPayment().size());
		// a new bon goes into report 2 only
		bon("3", PaidOrders.PAYMENT_MODE_CASCH, new Object[] { "101", "Mineralwasser 0,5l", 1, 2.50f, 1, 19f, 1, "Getraenke" });
		// Called directly on ReportsModul: the new report is numbered 2 and holds only the 2.50
		// bon, so bons 1 and 2 stay in report 1.
		ZPartPayment second = ReportsModul.makeNewZPartPayment();
		assertEquals(2, second.getReportNumber());
		assertEquals(2.50f, second.getTotalPrice(), 0.001f);
	}

	/** C-J2: the archive lists the stored report, shows it, reprints it and uploads it to the FTP server. */
	@Test
	public void zReportArchiveReprintsAndUploads() throws Exception {
		// Report 1 is stored and printed before the archive opens, and printed consumes that
		// print, so the reprints below are seen on their own.
		ZPartPayment report = ReportsModul.makeNewZPartPayment();
		ReportsModul.saveAndPrintZPartPayment(session.getLoggedUser(), report);
		printed("Kassenbestand");
		// The FTP server serves this folder, and its public subfolder is the /public directory set
		// in ftpServer.
		File ftpHome = new File(Environment.getExternalStorageDirectory(), "ftp");
		new File(ftpHome, "public").mkdirs();
		FtpServer ftp = ftpServer(ftpHome);
		try {
			Activity archive = AppDriver.start(ZReportsManagerActivity.class, session);
			assertTrue(shown(archive), shown(archive).startsWith("Nr. 1: "));
			AppDriver.act(archive, "zreportsManagerForm_zreportsListView#0");
			AppDriver.act(archive, "zreportsManagerForm_controlShowZRaportButton");
			assertTrue(shown(archive), shown(archive).contains("Z-Bericht Nr. 1") && shown(archive).contains("Gesamtumsatz: 8.90 EUR"));
			// FTP backup off (as installed): printed, not uploaded
			AppDriver.act(archive, "Drucken");
			assertTrue(printed("Kassenbestand").contains("Z-Abschlag"));
			assertEquals(0, new File(ftpHome, "public").listFiles().length);
			// With this setting saved, the next reprint also uploads.
			setting("USE_FTP_SERVER_BACKUP", "true");
			long tapped = System.currentTimeMillis();
			AppDriver.act(archive, "Drucken");
			// Measures how long the tap blocks the caller; it must stay under 5 s.
			assertTrue("held for a fixed 5 s", System.currentTimeMillis() - tapped < 5000);

			String paper = printed("Kassenbestand");
			assertTrue(paper, paper.contains("Z-Abschlag") && paper.contains("Nr.: 1") && paper.contains("Umsatz brutto       8.90 EUR"));
			// Exactly one file must arrive, named with the fixed prefix in the pattern and ending
			// in .zpart, and holding the report as JSON with its number and total.
			File[] uploaded = new File(ftpHome, "public").listFiles();
			assertEquals(1, uploaded.length);
			assertTrue(uploaded[0].getName(), uploaded[0].getName().matches("3f2a9c1e7b5d4a60_.*\\.zpart"));
			String json = read(uploaded[0]);
			assertTrue(json, json.contains("\"reportNumber\":1") && json.contains("\"totalPrice\":8.9") && !json.contains("48E17C2C"));
		} finally {
			ftp.stop();
		}
	}

	private static FtpServer ftpServer(File home) throws Exception {
		// Starts an FTP server on home, reads back its port and saves the connection settings the
		// back office reads, pointing it at this machine and the /public folder.
		FtpServer server = AppDriver.ftpServer(home);
		int port = AppDriver.port(server);
		setting("FTP_SERVER_IP", "127.0.0.1");
		setting("FTP_SERVER_PORT", port + "");
		setting("FTP_SERVER_USERNAME", "kasse");
		setting("FTP_SERVER_USERPASSWORD", "geheim");
		setting("FTP_SERVER_DIR", "/public");
		return server;
	}

	/** C-J3: the period turnover report shows and prints today's figures. */
	@Test
	public void periodTurnoverReportShowsAndPrints() throws Exception {
		// No dates are picked here, and the report still covers today's two bons.
		Activity reports = tapForDialog(AppDriver.start(ReportsManagerActivity.class, session), "reportsManagerFrame_timePeriodZPartReportButton");
		String shown = shown(reports);
		// The 7 % tax is 0.90 − 0.90 / 1.07 = 0.06.
		assertTrue(shown, shown.contains("Gesamtumsatz: 8.90 EUR") && shown.contains("MwSt. 7.00 %:       0.06 EUR") && shown.contains("Anzahl Belege: 2"));
		AppDriver.act(reports, "Drucken");
		String paper = printed("Kassenbestand");
		assertTrue(paper, paper.contains("Umsatzbericht") && paper.contains("Umsatz brutto       8.90 EUR") && paper.contains("EC-Karte            2.40 EUR"));
		// A period report is only shown and printed; it stores no Z report.
		assertEquals(0, ReportsModul.getAllZPartPayment().size());
	}

	/** C-J3/C-J4 rest on the period the user picks: a period of yesterday holds none of today's bons. */
	@Test
	public void reportPeriodComesFromTheDatePickers() throws Exception {
		Activity reports = AppDriver.start(ReportsManagerActivity.class, session);
		// Calendar months start at 0, as DatePickerDialog.updateDate expects, so the fields pass
		// straight through.
		java.util.Calendar yesterday = java.util.Calendar.getInstance();
		yesterday.add(java.util.Calendar.DATE, -1);
		for (String field : new String[] { "reportsManagerFrame_startDate", "reportsManagerFrame_endDate" }) {
			AppDriver.act(reports, field);
			// Tapping a date field opens a DatePickerDialog, and its positive button confirms the
			// picked date.
			android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
			picker.updateDate(yesterday.get(java.util.Calendar.YEAR), yesterday.get(java.util.Calendar.MONTH), yesterday.get(java.util.Calendar.DATE));
			AppDriver.tap(picker.getButton(Dialog.BUTTON_POSITIVE));
		}
		String day = new java.text.SimpleDateFormat("dd.MM.yyyy").format(yesterday.getTime());
		assertEquals(day, ((TextView) reports.findViewById(R.id.reportsManagerFrame_startDate)).getText().toString());
		assertEquals(day, ((TextView) reports.findViewById(R.id.reportsManagerFrame_endDate)).getText().toString());

		tapForDialog(reports, "reportsManagerFrame_timePeriodZPartReportButton");
		String shown = shown(reports);
		// The report spans the whole picked day, from 00:00:05 to 23:59:59, and finds none of
		// today's bons.
		assertTrue(shown, shown.contains("Von: " + day + " 00:00:05") && shown.contains("Bis: " + day + " 23:59:59") && shown.contains("Gesamtumsatz: 0.00 EUR") && shown.contains("Anzahl Belege: 0"));
	}

	/** C-J4: the paid-articles report lists the articles, prints the cash journal and exports it as CSV into a chosen folder. */
	@Test
	public void paidArticlesReportPrintsAndExportsCsv() throws Exception {
		Activity reports = tapForDialog(AppDriver.start(ReportsManagerActivity.class, session), "reportsManagerFrame_timeArtikelReportButton");
		String shown = shown(reports);
		// Each article shows count, unit price and line total, as in 2 × 2.80 = 5.60.
		assertTrue(shown, shown.contains("102 Cola 0,33l") && shown.contains("   2x    2.80        5.60 EUR") && shown.contains("104 Kaffee"));
		AppDriver.act(reports, "Drucken");
		String paper = printed("Entnahmen");
		// The cash journal prints one line per article with PLU, unit price, line total and tax
		// rate.
		assertTrue(paper, paper.contains("Kassenprotokoll") && paper.contains("PLU 102    2.80    5.60  19%") && paper.contains("PLU 302    0.90    0.90   7%"));

		// Export: the folder picker starts at /mnt; the user goes up and into the external storage
		Dialog report = ShadowDialog.getLatestDialog();
		// The report dialog captured just before this tap is checked afterwards to still be
		// showing.
		AppDriver.act(reports, "Exportieren");
		Dialog picker = ShadowDialog.getLatestDialog();
		File target = Environment.getExternalStorageDirectory();
		pick(picker, "..");
		// Picks each path segment with a trailing slash, as the picker lists folders; a path /a/b
		// is picked as "a/", then "b/".
		for (String part : target.getAbsolutePath().substring(1).split("/")) pick(picker, part + "/");
		AppDriver.tap(AppDriver.find(reports, "Diesen Ordner wählen"));
		// Confirms the alert that follows the folder choice.
		AppDriver.tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
		assertTrue(report.isShowing());
		File csv = find(target, "kassenprotokol");
		assertNotNull(csv);
		String content = read(csv);
		// CSV columns run count, PLU, name, padded unit price, total and padded tax rate.
		assertTrue(content, content.startsWith("Kassenprotokoll;") && content.contains("2;102;Cola 0,33l;   2.80;5.60; 19")
				&& content.contains("1;302;Brezel;   0.90;0.90;  7") && content.contains("Umsatz brutto;     8.90"));
	}

	/** C-J1, C-J4: a report that fails (here the sales file is gone) closes its spinner and shows the error. */
	@Test
	public void failedReportsCloseTheirSpinners() throws Exception {
		File sales = new File(Constants.BASE_DIR_PATH + Constants.SALES_DIR, Constants.SALES_FILE_NAME);
		// Moving the sales database away makes the report queries fail with an SQLiteException;
		// the assertion ensures the file existed and was moved.
		assertTrue(sales.renameTo(new File(sales.getPath() + "_away")));
		// The article report, the Z report from the main screen and the Z report from the reports
		// menu are tried in turn, and each must close its dialog and toast the exception text.
		String error = messageAfter(AppDriver.start(ReportsManagerActivity.class, session), "reportsManagerFrame_timeArtikelReportButton");
		assertTrue(error, error.startsWith("android.database.sqlite.SQLiteException"));
		error = messageAfter(AppDriver.start(MainActivity.class, session), "formFrame_zPartReportButton");
		assertTrue(error, error.startsWith("android.database.sqlite.SQLiteException"));
		error = messageAfter(AppDriver.start(ReportsManagerActivity.class, session), "menuFrame_zPartReportButton");
		assertTrue(error, error.startsWith("android.database.sqlite.SQLiteException"));
	}

	private static String messageAfter(Activity activity, String button) throws Exception {
		// Resets toasts so that only one raised after this tap counts.
		ShadowToast.reset();
		AppDriver.act(activity, button);
		// Polls up to 8 s, idling the main looper each round, until a toast appears.
		for (long end = System.currentTimeMillis() + 8000; ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The spinner must already be closed once the message is shown.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		View view = ShadowToast.getLatestToast().getView();
		// Takes the text from the toast's own TextView when it has one; otherwise AppDriver.toast
		// supplies it.
		return view instanceof TextView ? ((TextView) view).getText().toString() : AppDriver.toast();
	}

	/** C-J1: after three years of daily Z reports the empty check takes its time, and both Z report buttons still say so. */
	@Test
	public void emptyZReportIsReportedHoweverLongTheCheckTakes() throws Exception {
		// Report 1 takes both bons, so nothing is left for a new Z report.
		ReportsModul.saveAndPrintZPartPayment(session.getLoggedUser(), ReportsModul.makeNewZPartPayment());
		printed("Kassenbestand");
		SQLiteDatabase sales = SQLiteDatabase.openDatabase(new File(Constants.BASE_DIR_PATH + Constants.SALES_DIR, Constants.SALES_FILE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// The recursive CTE yields i from 1 to 1000; crossed with the single row ID 1, it inserts
		// 1000 copies of that report, 1001 reports in all.
		sales.execSQL("WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 1000) INSERT INTO tbl_zreports (ReportNumber, StartDate, EndDate, PersonalName)"
				+ " SELECT ReportNumber, StartDate, EndDate, PersonalName FROM n, tbl_zreports WHERE ID = 1");
		sales.close();
		// Both buttons must still end with the empty message, however long the check runs.
		assertEquals("Keine Umsätze für einen Z-Abschluss vorhanden.", messageAfter(AppDriver.start(MainActivity.class, session), "formFrame_zPartReportButton"));
		assertEquals("Keine Umsätze für einen Z-Abschluss vorhanden.", messageAfter(AppDriver.start(ReportsManagerActivity.class, session), "menuFrame_zPartReportButton"));
	}

	/** C-J5: the stock report lists every product with its stock and prints it. */
	@Test
	public void stockReportShowsAndPrints() throws Exception {
		Activity reports = tapForDialog(AppDriver.start(ReportsManagerActivity.class, session), "reportsManagerFrame_productsConsistedReportButton");
		String shown = shown(reports);
		// Entries are numbered and span lines: PLU and name, then category, then price, tax rate
		// and stock.
		assertTrue(shown, shown.contains("1) 101 Mineralwasser 0,5l\n Getränke\n 2.50 EUR  19.00%  100 st.") && shown.contains("9) 104 Kaffee"));
		AppDriver.act(reports, "Drucken");
		String paper = printed("Bestand gesamt");
		// The print ends with the stock summed over all products: 900.
		assertTrue(paper, paper.contains("Lagerbestand") && paper.contains("6) 302 Brezel") && paper.contains("Bestand gesamt: 900"));
	}

	/** C-J6: the press report counts only the press articles (press barcode prefixes) of the period. */
	@Test
	public void pressReportCountsPressArticles() throws Exception {
		bon("3", PaidOrders.PAYMENT_MODE_CASCH, new Object[] { "4141234501508", "Zeitung", 1, 1.50f, 1, 19f, 0, "" });
		// sold at a rate that is no longer in the tax table (5 %, as in the second half of 2020)
		bon("4", PaidOrders.PAYMENT_MODE_CASCH, new Object[] { "4141234501508", "Zeitung", 1, 2.00f, 3, 5f, 0, "" });
		// The report must sum 1.50 + 2.00 = 3.50 over 2 articles, bons 3 and 4, and leave out the
		// setUp bons.
		Activity reports = tapForDialog(AppDriver.start(ReportsManagerActivity.class, session), "reportsManagerFrame_presseReportButton");
		String shown = shown(reports);
		assertTrue(shown, shown.contains("Gesamtumsatz: 3.50 EUR") && shown.contains("Verkaufte Artikel: 2"));
		AppDriver.act(reports, "Drucken");
		String paper = printed("Entnahmen");
		assertTrue(paper, paper.contains("Presseartikel") && paper.contains("Umsatz brutto       3.50 EUR") && paper.contains("Bon-Nr.: 3 - 4"));
	}

	private static File awaitExport(String dirPrefix) throws Exception {
		// Polls up to 15 s. Each round idles the main looper and scans the top level of external
		// storage for a folder whose name starts with the prefix; the folder counts only once a
		// SUCCESS_EXPORT file exists somewhere below it.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			for (File dir : Environment.getExternalStorageDirectory().listFiles()) {
				if (dir.getName().startsWith(dirPrefix) && find(dir, "SUCCESS_EXPORT") != null) return dir;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + dirPrefix);
	}

	/** C-J7: the DATEV export writes one ledger XML per bon, the document.xml and the zip. */
	@Test
	public void datevExportWritesLedgerFilesAndZip() throws Exception {
		// The firm name is saved with HTML entities; document.xml must hold it decoded, with its
		// ampersand escaped for XML.
		setting("FIRMS_NAME", "M&uuml;ller & S&ouml;hne");
		AppDriver.act(AppDriver.start(ReportsManagerActivity.class, session), "reportsManagerFrame_datevReportButton");
		File dir = awaitExport("DATEV-Export_");

		// _1.xml belongs to the cash bon: consolidated amount 5.60 + 0.90 = 6.50, with the 5.60
		// Cola line and the 7 % Brezel line.
		String cash = read(find(dir, "_1.xml"));
		assertTrue(cash, cash.contains("consolidatedAmount=\"6.50\"") && cash.contains("<amount>5.60</amount>")
				&& cash.contains("<tax>7.00</tax>") && cash.contains("<information>Brezel</information>"));
		assertTrue(read(find(dir, "_2.xml")).contains("<information>Kaffee</information>"));
		assertTrue(read(find(dir, "document.xml")).contains("<clientName>Müller &amp; Söhne</clientName>"));
		List<String> zipped = new java.util.ArrayList<>();
		try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(find(dir, ".zip"))) {
			// Folder parts are stripped from entry names, so only file names are compared.
			zip.stream().forEach(e -> zipped.add(e.getName().replaceAll(".*/", "")));
		}
		// Three entries: document.xml plus one ledger file for each of the two bons.
		assertTrue(zipped.toString(), zipped.contains("document.xml") && zipped.size() == 3);
	}

	/** C-J8: the GDPdU export writes the tables as CSV (header and rows alike), the DTD and a well-formed INDEX.XML. */
	@Test
	public void gdpduExportWritesCsvDtdAndIndex() throws Exception {
		setting("FIRMS_NAME", "M&uuml;ller & S&ouml;hne");
		// A stored Z report gives the zreports table a row to export.
		ReportsModul.saveAndPrintZPartPayment(session.getLoggedUser(), ReportsModul.makeNewZPartPayment());
		AppDriver.act(AppDriver.start(ExportImportManagerActivity.class, session), "exportImportManagerFrame_csvExportButton");
		File dir = awaitExport("GDPDU-Export_");

		String[] orders = read(find(dir, "tbl_paidorders_")).split("\n");
		// A header plus one row per bon gives three lines.
		assertEquals(3, orders.length);
		assertTrue(orders[1], orders[1].startsWith("1;0.0;0.0;3f2a9c1e7b5d4a60;1;1;1;Administrator;"));
		String[] sold = read(find(dir, "tbl_soldproducts_")).split("\n");
		// The header and the first row must split into the same number of columns.
		assertEquals(sold[0].split(";").length, sold[1].split(";").length);
		assertTrue(sold[1], sold[1].startsWith("1;1;1;1;Administrator;102;Cola 0,33l;2;2.8;1;19.0;"));
		String products = read(find(dir, "tbl_products_"));
		assertTrue(products, products.contains("\n1;101;;Mineralwasser 0,5l;;;100;2.5;false;1;19.0;1;"));
		String zreports = read(find(dir, "tbl_zreports_"));
		// The Z report row holds 8.9 gross, 7.56 net and 1.34 tax (1.28 at 19 % + 0.06 at 7 %),
		// then 6.5 cash with 0.95 tax and 2.4 EC card with 0.38 tax.
		assertTrue(zreports, zreports.contains("\n1;1;") && zreports.contains(";8.9;7.56;1.34;6.5;0.95;2.4;0.38;0.0;0.0;0;2;4;0.0;0;0.0;0;0.0;6.5;"));
		assertTrue(read(find(dir, "GDPDU.dtd")).contains("<!ELEMENT DataSet"));
		javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
		// Turns off the Xerces loading of the external DTD that INDEX.XML names, so parsing only
		// checks that the file is well formed.
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		org.w3c.dom.Document index = factory.newDocumentBuilder().parse(find(dir, "INDEX.XML"));
		assertEquals("Müller & Söhne", index.getElementsByTagName("Name").item(0).getTextContent());
		assertEquals("Musterstraße 1 12345 Musterstadt", index.getElementsByTagName("Location").item(0).getTextContent());
		// The exported copy of the sales database must not be empty.
		assertTrue(find(dir, "_sales_mobilelite.dbc").length() > 0);
	}

	/** C-J9: the DSFinV-K export writes the closing, its bons and lines, the VAT table, DTD and index. */
	@Test
	public void dsfinvkExportWritesClosingFiles() throws Exception {
		ReportsModul.saveAndPrintZPartPayment(session.getLoggedUser(), ReportsModul.makeNewZPartPayment());
		AppDriver.act(AppDriver.start(ExportImportManagerActivity.class, session), "exportImportManagerFrame_analyticsExportButton");
		File dir = awaitExport("DSFINVK-Export_");

		String closing = read(new File(dir, "cashpointclosing.csv"));
		// The closing carries 8.90 gross and 6.50 cash from the stored Z report.
		assertTrue(closing, closing.contains(";Musterfirma;Musterstraße 1;12345;Musterstadt;DEU;123/456/78901;123/456/78901;8.90;6.50"));
		String lines = read(new File(dir, "lines.csv"));
		assertTrue(lines, lines.contains(";1;1;1;0;Cola 0,33l;;Umsatz;") && lines.contains(";1;2;3;0;Kaffee;"));
		// Two transactions, one per bon, once the trailing line break is trimmed.
		assertEquals(2, read(new File(dir, "transactions.csv")).trim().split("\n").length);
		assertTrue(read(new File(dir, "vat.csv")).contains(";12;7.00;"));
		// The EC card payment of 2.40 appears as a non-cash payment.
		assertTrue(read(new File(dir, "datapayment.csv")).contains(";Unbar;EUR;0.00;2.40"));
		assertTrue(read(new File(dir, "index.xml")).contains("cashpointclosing.csv"));
		assertTrue(find(dir, "gdpdu-01-09-2004.dtd").length() > 0);
	}

	/** Taps the picker's list entry with this text, as the user does. */
	private static void pick(Dialog picker, String entry) {
		// Finds the first ListView in the dialog's view tree and clicks the first entry whose
		// string form equals entry; fails if no entry matches.
		android.widget.ListView list = listView(picker.getWindow().getDecorView());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (entry.equals(String.valueOf(list.getAdapter().getItem(i)))) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no entry " + entry);
	}

	private static android.widget.ListView listView(android.view.View view) {
		// Searches depth first and returns null when the tree holds no ListView.
		if (view instanceof android.widget.ListView) return (android.widget.ListView) view;
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				android.widget.ListView found = listView(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}
}
