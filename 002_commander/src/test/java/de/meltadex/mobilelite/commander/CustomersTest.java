/*
 * Tests the customer manager: adding, searching, changing and deleting customers, attaching a
 * photo through the file chooser, and the notes and sales dialogs that print to a local
 * PrinterListener. Steps are view names passed to AppDriver.act. The helpers steps and newCustomer
 * chain them and keep the activity each step returns. Results are checked on screen through
 * AppDriver.texts and in the databases through rows and exec. chooserTap and find walk the current
 * screen's view tree to reach the chooser's list.
 */
package de.meltadex.mobilelite.commander;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import de.meltadex.mobilelite.commander.config.Constants;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.PrinterListener;

@RunWith(RobolectricTestRunner.class)
public class CustomersTest extends BackOfficeTestBase {

	/**
	 * The path is relative to the data folder; rows and exec add the separator.
	 */
	private static final String SALES_DB = "sales/sales_mobilelite.dbc";

	/**
	 * Runs each step in order and continues with the activity it returns, so a step that opens
	 * another screen is followed there.
	 */
	private static Activity steps(Activity screen, String... steps) {
		for (String step : steps) screen = AppDriver.act(screen, step);
		return screen;
	}

	/**
	 * Opens the new-customer dialog, fills number, name and card, and saves. If the save is
	 * refused, the dialog stays open and the caller must close it.
	 */
	private static Activity newCustomer(Activity screen, String number, String name, String card) {
		return steps(screen, "customersManagerForm_controlNewCustomerButton", "addNewCustomerDialogForm_customerNumber=" + number,
				"addNewCustomerDialogForm_customerName=" + name, "addNewCustomerDialogForm_customerCard=" + card, "addNewCustomerDialogForm_keyboardSaveButton");
	}

	/** C-K1..K4, K6: customers added (number and card unique), listed, searched, changed, deleted. */
	@Test
	public void customers() {
		Activity screen = newCustomer(walk("formFrame_customerManagerButton"), "100", "Meier", "C1");
		newCustomer(screen, "101", "Schulz", "C2");
		assertTrue(AppDriver.texts(screen).toString().contains("100 Meier C1"));
		// A second customer with number 100 is refused with a toast, and the dialog left open is
		// closed with its NO button.
		newCustomer(screen, "100", "Otto", "C3");
		assertEquals("Diese Kundennummer ist bereits vergeben.", AppDriver.toast().trim());
		steps(screen, "addNewCustomerDialogForm_keyboardNOButton");

		// Searching for card C2 narrows the list to that customer; refresh brings back the full
		// list.
		steps(screen, "customersManagerForm_customerNumberCardName=C2", "customersManagerForm_controlSearchCustomerButton");
		assertTrue(AppDriver.texts(screen).toString().contains("101 Schulz C2"));
		assertTrue(!AppDriver.texts(screen).toString().contains("100 Meier"));
		steps(screen, "customersManagerForm_controlRefreshCustomersListButton");
		assertTrue(AppDriver.texts(screen).toString().contains("100 Meier C1"));

		steps(screen, "customersManagerForm_customersListView#0", "customersManagerForm_controlChangeCustomerButton",
				"changeCustomerDialogForm_customerCity=Berlin", "changeCustomerDialogForm_customerEmail=meier@example.org", "changeCustomerDialogForm_keyboardSaveButton");
		// Row 0 is the customer with ID 1. The change shows in the database and in the list line,
		// where the city follows the card.
		assertEquals("[100|Meier|Berlin|meier@example.org]", rows(SETTINGS_DB, "SELECT CustomerNummer, CustomerName, CustomerCity, CustomerEmail FROM tbl_customers WHERE ID=1").toString());
		assertTrue(AppDriver.texts(screen).toString().contains("100 Meier C1   Berlin"));

		// Deleting row 1 removes the second customer from the table and from the list.
		steps(screen, "customersManagerForm_customersListView#1", "customersManagerForm_controlDeleteCustomerProductButton");
		assertEquals("[Meier]", rows(SETTINGS_DB, "SELECT CustomerName FROM tbl_customers").toString());
		assertTrue(!AppDriver.texts(screen).toString().contains("Schulz"));
	}

	/** C-K5: a photo picked with the file chooser is copied to the customer photos and stored with the customer; removed again. */
	@Test
	public void photo() throws Exception {
		Activity screen = steps(newCustomer(walk("formFrame_customerManagerButton"), "100", "Meier", "C1"),
				"customersManagerForm_customersListView#0", "customersManagerForm_controlChangeCustomerButton");
		// The change dialog's view is kept because the chooser then becomes the current screen;
		// save is later tapped on this kept view.
		View changeDialog = AppDriver.screen(screen);
		steps(screen, "changeCustomerDialogForm_selectCustomerFotoButton");
		File logo = new File(Constants.BASE_DIR_PATH + "/images/programm_logo.png");
		java.util.List<String> path = new java.util.ArrayList<>();
		// Collects each folder name from the top down to the logo's folder, stopping below the
		// root. For example, /a/b/images/programm_logo.png gives ["a/", "b/", "images/"].
		for (File f = logo.getParentFile(); f.getParentFile() != null; f = f.getParentFile()) path.add(0, f.getName() + "/");
		// Taps ".." once, then each collected folder, then the picture, and confirms with "Ja".
		chooserTap(screen, "..");
		for (String name : path) chooserTap(screen, name);
		chooserTap(screen, "programm_logo.png");
		AppDriver.act(screen, "Ja");
		AppDriver.tap(changeDialog.findViewById(R.id.changeCustomerDialogForm_keyboardSaveButton));
		// The copy is named from the customer number and name with the picture's extension, and
		// its bytes must equal the source file.
		assertEquals("[100_Meier.png]", rows(SETTINGS_DB, "SELECT CustomerFotoFileName FROM tbl_customers").toString());
		File copy = new File(Constants.BASE_DIR_PATH + "/images/customerfotos/100_Meier.png");
		assertArrayEquals(Files.readAllBytes(logo.toPath()), Files.readAllBytes(copy.toPath()));

		steps(screen, "customersManagerForm_customersListView#0", "customersManagerForm_controlChangeCustomerButton",
				"changeCustomerDialogForm_deleteCustomerFotoButton", "changeCustomerDialogForm_keyboardSaveButton");
		// After the photo is removed, the row holds an empty file name. A one-element list holding
		// an empty string prints as "[]".
		assertEquals("[]", rows(SETTINGS_DB, "SELECT CustomerFotoFileName FROM tbl_customers").toString());
	}

	/**
	 * Clicks the entry whose adapter item equals name in the first ListView of the current screen.
	 * It then idles the main looper so the click's work runs before the next tap, and throws if no
	 * entry matches.
	 */
	private static void chooserTap(Activity screen, String name) {
		ListView list = (ListView) find(AppDriver.screen(screen), ListView.class);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(list.getAdapter().getItem(i))) {
				list.performItemClick(null, i, i);
				Shadows.shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new IllegalArgumentException(name + " not in the chooser");
	}

	/**
	 * Depth-first search from view that returns the first view of the given type, or null if the
	 * tree has none.
	 */
	private static View find(View view, Class<?> type) {
		if (type.isInstance(view)) return view;
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** C-K7..K10: notes added and listed for this customer, printed; the customer's sales listed and printed. */
	@Test
	public void notesAndSales() throws Exception {
		try (PrinterListener printer = new PrinterListener(0)) {
			// Port 0 lets the listener take a free port. That port is stored as PRINT_SERVER_PORT
			// so prints go to the listener.
			exec(SETTINGS_DB, "UPDATE tbl_config SET Value=? WHERE Setting='PRINT_SERVER_PORT'", "" + printer.getPort());
			// Orders 17 (dated 86400000 ms, one day, earlier) and 18 belong to customer 100. Order
			// 19 belongs to customer 555 and must appear nowhere.
			exec(SALES_DB, "INSERT INTO tbl_orders (BonNumber, Date, Summe, CustomerNumber) VALUES ('17', ?, 12.5, '100'), ('18', ?, 4.0, '100'), ('19', ?, 99.0, '555')",
					System.currentTimeMillis() - 86400000L, System.currentTimeMillis(), System.currentTimeMillis());
			Activity screen = newCustomer(walk("formFrame_customerManagerButton"), "100", "Meier", "C1");
			// A note stored under another customer ID checks that only this customer's notes are
			// listed and printed.
			exec(SETTINGS_DB, "INSERT INTO tbl_customer_notes (CustomerID, CustomerName, UserName, CustomerNote, CustomerNoteDate) VALUES (99, 'Fremd', 'admin', 'Fremde Notiz', 0)");
			steps(screen, "customersManagerForm_customersListView#0", "customersManagerForm_controlChangeCustomerButton");
			View changeDialog = AppDriver.screen(screen);
			steps(screen, "changeCustomerDialogForm_customerNotesButton", "customerNotesDialogForm_newCustomerNote=Mag keinen Zucker", "customerNotesDialogForm_keyboardSaveButton");
			String notes = AppDriver.texts(screen).get(0);
			assertTrue(notes.contains("admin:\nMag keinen Zucker"));
			assertTrue(!notes.contains("Fremde Notiz"));
			// The new note is stored under CustomerID 1 with the logged-in user's name and the
			// customer's name.
			assertEquals("[admin|Meier|Mag keinen Zucker]", rows(SETTINGS_DB, "SELECT UserName, CustomerName, CustomerNote FROM tbl_customer_notes WHERE CustomerID=1").toString());
			steps(screen, "customerNotesDialogForm_keyboardPrintButton");
			assertTrue(printer.awaitConnections(1, 5000));
			String printed = printer.getReceivedText();
			assertTrue(printed.contains("Kunde 100") && printed.contains("Karte C1") && printed.contains("Mag keinen Zucker"));
			assertTrue(!printed.contains("Fremde Notiz"));
			// Cleared so the next print check reads only the sales print.
			printer.clear();
			steps(screen, "customerNotesDialogForm_keyboardNOButton");
			// The notes dialog is closed, so the sales button is tapped on the change dialog view
			// kept earlier.
			AppDriver.tap(changeDialog.findViewById(R.id.changeCustomerDialogForm_customerSalesButton));
			String sales = AppDriver.texts(screen).get(0);
			// The total is 12.50 + 4.00 = 16.50, since order 19's 99.00 belongs to another
			// customer.
			assertTrue(sales.contains("Bon 17:     12.50 EUR") && sales.contains("Bon 18:      4.00 EUR") && sales.contains("Total:    16.50 EUR"));
			steps(screen, "customerSalesDialogForm_keyboardPrintButton");
			assertTrue(printer.awaitConnections(1, 5000));
			printed = printer.getReceivedText();
			assertTrue(printed.contains("Bon 17     12.50") && printed.contains("Bon 18      4.00") && printed.contains("Gesamt EUR     16.50"));
			assertTrue(!printed.contains("99.00"));
		}
	}
}
