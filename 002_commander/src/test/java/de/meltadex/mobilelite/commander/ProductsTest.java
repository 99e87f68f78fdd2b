/*
 * Exercises the back office's product screens under Robolectric and checks each change both in the
 * products and settings databases and on screen. Each test starts from the activity returned by
 * walk and then feeds view-id steps through steps, which hands each one to AppDriver.act. The
 * steps are written as a bare id to tap, id=text to type and id#n for list row n. Database checks
 * compare the string form of rows: one bracketed list, with the columns of each row joined by
 * pipes. Within a test the steps depend on their order, because rows added early are later changed
 * or deleted and list positions shift with them.
 */
package de.meltadex.mobilelite.commander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.AdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ProductsTest extends BackOfficeTestBase {

	/**
	 * Carries the activity returned by each act call into the next step, so later steps act on
	 * whatever activity the earlier ones led to; with no steps the given screen comes back
	 * unchanged.
	 */
	private static Activity steps(Activity screen, String... steps) {
		for (String step : steps) screen = AppDriver.act(screen, step);
		return screen;
	}

	/** C-P1..P4: a category's products listed, a product added, changed, deleted; a used PLU is refused. */
	@Test
	public void products() {
		// Row 0 of the category list is the category holding PLU 101; list entries read PLU, price
		// with currency, then name.
		Activity screen = walk("formFrame_productsManagerButton", "productsManagerForm_categoriesListView#0");
		assertTrue(AppDriver.texts(screen).contains("101 2.50 EUR Mineralwasser 0,5l"));

		steps(screen, "productsManagerForm_controlNewCategorieProductButton", "addNewProductDialogForm_productPLU=105",
				"addNewProductDialogForm_productName=Tee", "addNewProductDialogForm_productPrice=2.20", "addNewProductDialogForm_keyboardSaveButton");
		// The new product gets ID 10 and category ID 1, the category picked as row 0; the typed
		// price 2.20 is stored as the number 2.2.
		assertEquals("[105|Tee|2.2|1]", rows(PRODUCTS_DB, "SELECT PLU, ProdName, Price, CatID FROM tbl_products WHERE ID=10").toString());
		assertTrue(AppDriver.texts(screen).contains("105 2.20 EUR Tee"));

		// The same dialog with PLU 101, which already exists, so saving is refused; the dialog
		// must then be closed with its NO button.
		steps(screen, "productsManagerForm_controlNewCategorieProductButton", "addNewProductDialogForm_productPLU=101",
				"addNewProductDialogForm_productName=Tee", "addNewProductDialogForm_productPrice=2.20", "addNewProductDialogForm_keyboardSaveButton");
		assertEquals("Diese PLU ist bereits vergeben.", AppDriver.toast().trim());
		steps(screen, "addNewProductDialogForm_keyboardNOButton");

		// Row 0 is still the product with PLU 101 (ID 1); only name and price are typed, so its
		// PLU and category stay as they were.
		steps(screen, "productsManagerForm_selectedCategorieProductsListView#0", "productsManagerForm_controlChangeCategorieProductButton",
				"changeProductDialogForm_productName=Wasser still", "changeProductDialogForm_productPrice=2.60", "changeProductDialogForm_keyboardSaveButton");
		assertEquals("[101|Wasser still|2.6|1]", rows(PRODUCTS_DB, "SELECT PLU, ProdName, Price, CatID FROM tbl_products WHERE ID=1").toString());

		// Row 1 is the product added above with PLU 105; deleting it must remove both the database
		// row and the list entry.
		steps(screen, "productsManagerForm_selectedCategorieProductsListView#1", "productsManagerForm_controlDeleteCategorieProductButton");
		assertEquals("[0]", rows(PRODUCTS_DB, "SELECT count(*) FROM tbl_products WHERE PLU='105'").toString());
		assertEquals(false, AppDriver.texts(screen).contains("105 2.20 EUR Tee"));

		// a changed PLU is written to the same product, no copy is left under the old PLU
		steps(screen, "productsManagerForm_selectedCategorieProductsListView#0", "productsManagerForm_controlChangeCategorieProductButton",
				"changeProductDialogForm_productPLU=109", "changeProductDialogForm_keyboardSaveButton");
		// The query matches either ID 1 or the old PLU, so a single result of 109 shows that the
		// product now carries the new PLU and that no row still holds 101.
		assertEquals("[109]", rows(PRODUCTS_DB, "SELECT PLU FROM tbl_products WHERE ID=1 OR PLU='101'").toString());
	}

	/** C-P5, C-P6: find by EAN opens the product to change; an unknown code is shown; the "other product" text is stored. */
	@Test
	public void searchAndOtherProduct() {
		// Gives PLU 302 an EAN, so the search below must find the product through its 13-digit
		// code typed into the PLU field.
		exec(PRODUCTS_DB, "UPDATE tbl_products SET EAN='4001234567890' WHERE PLU='302'");
		Activity screen = walk("formFrame_productsManagerButton", "productsManagerForm_controlSearchPlUEANButton",
				"searchProductByPLUDialogForm_productPLU=4001234567890", "searchProductByPLUDialogForm_OKButton");
		// A found product opens straight in the change dialog, seen here by its PLU, its name and
		// the save button.
		assertTrue(AppDriver.texts(screen).containsAll(java.util.List.of("302", "Brezel", "Speichern")));
		steps(screen, "changeProductDialogForm_keyboardNOButton", "productsManagerForm_controlSearchPlUEANButton",
				"searchProductByPLUDialogForm_productPLU=999", "searchProductByPLUDialogForm_OKButton");
		assertEquals("Kein Artikel mit PLU/EAN 999 gefunden.", AppDriver.toast().trim());

		steps(screen, "productsManagerForm_controlOtherProductsSettingsButton", "otherProductsSettingsDialogForm_otherProductNameText=Sonstiges",
				"otherProductsSettingsDialogForm_keyboardSaveButton");
		assertEquals("[Sonstiges]", rows(SETTINGS_DB, "SELECT Value FROM tbl_config WHERE Setting='OTHER_PRODUCTS_START_TEXT'").toString());
	}

	/** C-P7..P10: press barcode formats added (with their prefix field), changed, deleted; a format's field positions changed. */
	@Test
	public void presseBarcodeFormats() {
		Activity screen = walk("formFrame_productsManagerButton", "productsManagerForm_controlBarCodeFormatsButton",
				"addChangePresseProductDialogForm_presseProductPrefixName=Zeitung", "addChangePresseProductDialogForm_presseProductPrefix=415",
				"addChangePresseProductDialogForm_keyboardSaveButton");
		assertTrue(AppDriver.texts(screen).contains("Zeitung Präfix: 415 MwSt.: 7.00 %"));
		// The join returns the new format, ID 5, with its one field row: the typed prefix, length
		// 13, tax 7, and field type 1 from position 9 to 12.
		assertEquals("[Zeitung|415|13|7|1|9|12]", rows(PRODUCTS_DB, "SELECT f.BarcodeFormatName, f.BarcodeFormatPrefix, f.BarcodeFormatLength, f.BarcodeFormatTax,"
				+ " d.BarcodeFormatFieldTyp, d.BarcodeFormatFieldStart, d.BarcodeFormatFieldStop FROM tbl_barcodeformat f JOIN tbl_barcodeformatfields d ON d.BarcodeFormatID=f.ID WHERE f.ID=5").toString());

		// Row 4 is the format just added, renamed and updated; row 0, the format with ID 1, is
		// deleted next.
		steps(screen, "barcodeFormatsManagerForm_barcodeFormatsListView#4", "addChangePresseProductDialogForm_presseProductPrefixName=Magazin",
				"addChangePresseProductDialogForm_keyboardUpdateButton", "barcodeFormatsManagerForm_barcodeFormatsListView#0", "addChangePresseProductDialogForm_keyboardDeleteButton");
		// IDs 2 to 5 remain, so the delete removed ID 1 and the rename kept prefix 415 on ID 5.
		assertEquals("[2|414, 3|439, 4|434, 5|415]", rows(PRODUCTS_DB, "SELECT ID, BarcodeFormatPrefix FROM tbl_barcodeformat").toString());
		assertEquals("[Magazin]", rows(PRODUCTS_DB, "SELECT BarcodeFormatName FROM tbl_barcodeformat WHERE ID=5").toString());
		// Deleting a format leaves no field rows under its ID.
		assertEquals("[0]", rows(PRODUCTS_DB, "SELECT count(*) FROM tbl_barcodeformatfields WHERE BarcodeFormatID=1").toString());

		// The field dialog needs a long click, which the step strings cannot express, so the
		// list's listener is called directly for row 0, which after the delete is the format with
		// ID 2.
		AdapterView<?> list = (AdapterView<?>) AppDriver.find(screen, "barcodeFormatsManagerForm_barcodeFormatsListView");
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		// Runs the main looper's pending work so that the dialog opened by the long click is
		// showing before its fields are typed.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		steps(screen, "changeBarcodeFormatFieldDialogForm_barcodeFormatFieldStart=8", "changeBarcodeFormatFieldDialogForm_barcodeFormatFieldEnd=12",
				"changeBarcodeFormatFieldDialogForm_updateButton");
		assertEquals("[8|12]", rows(PRODUCTS_DB, "SELECT BarcodeFormatFieldStart, BarcodeFormatFieldStop FROM tbl_barcodeformatfields WHERE BarcodeFormatID=2").toString());
	}
}
