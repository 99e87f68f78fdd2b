/*
 * Covers the master data managers for categories, taxes, users, EC payment types and parking
 * sessions. Each test logs in as admin with walk and drives the list and dialog steps. It then
 * checks the screen texts and the rows written to the product or settings database. Deleted taxes
 * and users stay in their tables with Status 2. posHash rebuilds the POS password hash so stored
 * passwords can be compared.
 */
package de.meltadex.mobilelite.commander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MasterDataTest extends BackOfficeTestBase {

	/** C-C1..C4: categories listed, added, changed, deleted with their products. */
	@Test
	public void categories() {
		// Adds Suppen with sort 5, renames row 0 and deletes row 1, all in one walk.
		Activity screen = walk("formFrame_categoriesManagerButton", "categoriesManagerForm_controlNewCategorieButton",
				"addNewCategorieDialogForm_categorieName=Suppen", "addNewCategorieDialogForm_categorieSortID=5", "addNewCategorieDialogForm_keyboardSaveButton",
				"categoriesManagerForm_categoriesListView#0", "categoriesManagerForm_controlChangeCategorieButton",
				"changeCategorieDialogForm_categorieName=Getränke kalt", "changeCategorieDialogForm_keyboardSaveButton",
				"categoriesManagerForm_categoriesListView#1", "categoriesManagerForm_controlDeleteCategorieProductButton");
		assertTrue(AppDriver.texts(screen).containsAll(java.util.List.of("Getränke kalt", "Backwaren", "Suppen")));
		// The stored name has the umlaut as the HTML entity &auml;, while the screen shows plain
		// text. Rows come in ID order with their sort values.
		assertEquals("[Getr&auml;nke kalt|1, Backwaren|3, Suppen|5]", rows(PRODUCTS_DB, "SELECT Catname, SortID FROM tbl_categories ORDER BY ID").toString());
		// No product is left under CatID 2.
		assertEquals("[0]", rows(PRODUCTS_DB, "SELECT count(*) FROM tbl_products WHERE CatID=2").toString());

		AppDriver.act(screen, "categoriesManagerForm_controlNewCategorieButton");
		AppDriver.act(screen, "addNewCategorieDialogForm_keyboardSaveButton");
		// Saving an empty new category is refused with the check message.
		assertEquals("Bitte Name und Sortierung der Kategorie prüfen.", AppDriver.toast().trim());
	}

	/** C-T1..T4: taxes listed with the in-house mark, added, changed (made in-house), deleted (soft); the in-house tax can't be deleted, names are unique. */
	@Test
	public void taxes() {
		Activity screen = walk("formFrame_taxesManagerButton");
		// The in-house default tax carries its mark in the list line.
		assertTrue(AppDriver.texts(screen).toString().contains("A 19.00 % Regelsteuersatz 19% (Standard im Haus)"));
		AppDriver.act(screen, "taxesManagerForm_controlNewTaxButton");
		for (String step : new String[] { "addNewTaxDialogForm_taxName=C", "addNewTaxDialogForm_taxValue=10", "addNewTaxDialogForm_taxDescription=Zehn", "addNewTaxDialogForm_keyboardSaveButton" }) AppDriver.act(screen, step);
		// The new tax gets ID 3 with Status 0.
		assertEquals("[10|C|Zehn|0]", rows(PRODUCTS_DB, "SELECT Tax, Name, Description, Status FROM tbl_tax WHERE ID=3").toString());

		for (String step : new String[] { "taxesManagerForm_controlNewTaxButton", "addNewTaxDialogForm_taxName=C", "addNewTaxDialogForm_taxValue=5", "addNewTaxDialogForm_keyboardSaveButton" }) AppDriver.act(screen, step);
		// A second tax named C is refused, and the open dialog is closed with NO.
		assertEquals("Dieser Steuername ist bereits vergeben.", AppDriver.toast().trim());
		AppDriver.act(screen, "addNewTaxDialogForm_keyboardNOButton");

		// At this point row 0 is the tax with ID 3, as the asserts below confirm. Ticking the
		// in-house setting makes it the default.
		for (String step : new String[] { "taxesManagerForm_taxesListView#0", "taxesManagerForm_controlChangeTaxButton", "changeTaxDialogForm_taxDescription=Zehn Prozent",
				"changeTaxDialogForm_taxIsDefaultInHouseSetting", "changeTaxDialogForm_keyboardSaveButton" }) AppDriver.act(screen, step);
		assertEquals("[Zehn Prozent]", rows(PRODUCTS_DB, "SELECT Description FROM tbl_tax WHERE ID=3").toString());
		// Both the default tax ID and its rate go to tbl_config. ORDER BY Setting DESC puts
		// PRODUCT_TAX_ID_DEFAULT_VALUE before PRODUCT_TAX_DEFAULT_VALUE, giving 3, then 10.0.
		assertEquals("[3, 10.0]", rows(SETTINGS_DB, "SELECT Value FROM tbl_config WHERE Setting IN ('PRODUCT_TAX_ID_DEFAULT_VALUE', 'PRODUCT_TAX_DEFAULT_VALUE') ORDER BY Setting DESC").toString());

		AppDriver.act(screen, "taxesManagerForm_taxesListView#0");
		AppDriver.act(screen, "taxesManagerForm_controlDeleteTaxProductButton");
		// Row 0, now the in-house tax, cannot be deleted.
		assertEquals("Die Standardsteuer kann nicht gelöscht werden.", AppDriver.toast().trim());
		AppDriver.act(screen, "taxesManagerForm_taxesListView#1");
		AppDriver.act(screen, "taxesManagerForm_controlDeleteTaxProductButton");
		// Deleting row 1 keeps the row with ID 2 but sets its Status to 2, and the tax leaves the
		// list.
		assertEquals("[2]", rows(PRODUCTS_DB, "SELECT Status FROM tbl_tax WHERE ID=2").toString());
		assertEquals(false, AppDriver.texts(screen).toString().contains("Ermäßigter"));
	}

	/** C-U1..U4: a user added here has the POS app's password hash and logs in; changed, deleted (soft); admin is reserved. */
	@Test
	public void users() throws Exception {
		Activity screen = walk("formFrame_userManagerButton", "usersManagerForm_controlNewUserButton", "addNewUserDialogForm_userName=Anna",
				"addNewUserDialogForm_userLogin=anna", "addNewUserDialogForm_userPassword=5678", "addNewUserDialogForm_userDiscount=10",
				"addNewUserDialogForm_userOfficeSetting", "addNewUserDialogForm_keyboardSaveButton");
		assertTrue(AppDriver.texts(screen).contains("Anna (anna)"));
		// The user row holds the hash of 5678, discount 10, UserSetting9 = 1 for the office right,
		// and Status 0. The new password then logs in.
		assertEquals("[Anna|anna|" + posHash("5678") + "|10|1|0]",
				rows(SETTINGS_DB, "SELECT UserName, Login, Password, Discount, UserSetting9, Status FROM tbl_personal WHERE Login='anna'").toString());
		assertEquals(MainActivity.class, login("5678").getClass());

		screen = walk("formFrame_userManagerButton", "usersManagerForm_controlNewUserButton", "addNewUserDialogForm_userName=Chef",
				"addNewUserDialogForm_userLogin=admin", "addNewUserDialogForm_userPassword=1111", "addNewUserDialogForm_keyboardSaveButton");
		// The login admin is already taken, so adding it is refused.
		assertEquals("Dieser Benutzer existiert bereits.", AppDriver.toast().trim());
		AppDriver.act(screen, "addNewUserDialogForm_keyboardNOButton");

		for (String step : new String[] { "usersManagerForm_usersListView#1", "usersManagerForm_controlChangeUserButton", "changeUserDialogForm_userName=Anna B",
				"changeUserDialogForm_userPassword=8765", "changeUserDialogForm_keyboardSaveButton" }) AppDriver.act(screen, step);
		// Row 1 is anna. The changed password is stored hashed by the same rule.
		assertEquals("[Anna B|" + posHash("8765") + "]", rows(SETTINGS_DB, "SELECT UserName, Password FROM tbl_personal WHERE Login='anna'").toString());

		AppDriver.act(screen, "usersManagerForm_usersListView#0");
		AppDriver.act(screen, "usersManagerForm_controlDeleteUserProductButton");
		// Row 0 is admin, which cannot be deleted.
		assertEquals("Der Benutzer admin kann nicht gelöscht werden.", AppDriver.toast().trim());
		AppDriver.act(screen, "usersManagerForm_usersListView#1");
		AppDriver.act(screen, "usersManagerForm_controlDeleteUserProductButton");
		// The soft delete sets Status 2, and that user can no longer log in.
		assertEquals("[2]", rows(SETTINGS_DB, "SELECT Status FROM tbl_personal WHERE Login='anna'").toString());
		assertEquals(LoginActivity.class, login("8765").getClass());

		walk("formFrame_userManagerButton", "usersManagerForm_controlNewUserButton", "addNewUserDialogForm_userName=Ben",
				"addNewUserDialogForm_userLogin=ben", "addNewUserDialogForm_userPassword=2468 ", "addNewUserDialogForm_userDiscount=0",
				"addNewUserDialogForm_userOfficeSetting", "addNewUserDialogForm_keyboardSaveButton");
		// The password was typed with a trailing space but is stored as the hash of "2468", so the
		// input is trimmed before hashing.
		assertEquals("[" + posHash("2468") + "]", rows(SETTINGS_DB, "SELECT Password FROM tbl_personal WHERE Login='ben'").toString());
	}

	/** The POS app's rule (its LoginActivity and UserDBAdapter): SHA-256 of the password and its salt, upper-case hex. */
	private static String posHash(String password) throws Exception {
		// The digest covers the password followed by a fixed suffix, encoded in UTF-8.
		byte[] hash = MessageDigest.getInstance("SHA-256").digest((password + "Imbisowka").getBytes(StandardCharsets.UTF_8));
		// BigInteger(1, …) reads the 32 bytes as a positive number. %064X writes it as 64
		// upper-case hex digits and keeps leading zeros.
		return String.format("%064X", new BigInteger(1, hash));
	}

	/** C-E1..E4: EC payment types added, listed, renamed, deleted. */
	@Test
	public void ecPaymentTypes() {
		Activity screen = walk("formFrame_ecPaymentTypesManager", "ecPaymentTypeManagerForm_controlNewECPaymentTypeButton",
				"addNewECPaymentTypeDialogForm_ECPaymentTypeName=Girocard", "addNewECPaymentTypeDialogForm_keyboardSaveButton",
				"ecPaymentTypeManagerForm_controlNewECPaymentTypeButton", "addNewECPaymentTypeDialogForm_ECPaymentTypeName=Visa", "addNewECPaymentTypeDialogForm_keyboardSaveButton");
		assertTrue(AppDriver.texts(screen).containsAll(java.util.List.of("Girocard", "Visa")));
		// Row 1 is renamed Mastercard and row 0 is deleted, leaving only Mastercard in the table
		// and on screen.
		for (String step : new String[] { "ecPaymentTypeManagerForm_ecPaymentTypeListView#1", "ecPaymentTypeManagerForm_controlChangeECPaymentTypeButton",
				"changeECPaymentTypeDialogForm_ECPaymentTypeName=Mastercard", "changeECPaymentTypeDialogForm_keyboardSaveButton",
				"ecPaymentTypeManagerForm_ecPaymentTypeListView#0", "ecPaymentTypeManagerForm_controlDeleteECPaymentTypeButton" }) AppDriver.act(screen, step);
		assertEquals("[Mastercard]", rows(SETTINGS_DB, "SELECT ECPaymentTypeName FROM tbl_ecpaymenttypes").toString());
		assertTrue(AppDriver.texts(screen).contains("Mastercard"));
	}

	/** C-PS1..PS4: tables added, renamed, deleted with the orders parked on them (later tables' orders move up one place). */
	@Test
	public void parkingSessions() {
		// Parks one item on each of sessions 0, 1 and 2, so the delete below can show what happens
		// to parked orders.
		exec(SETTINGS_DB, "INSERT INTO tbl_temp (tpProdName, SessionID) VALUES ('Kaffee', 0), ('Cola', 1), ('Brezel', 2)");
		// Adds Terrasse, renames row 2 to Tisch 9 and deletes row 1.
		Activity screen = walk("formFrame_sessionManagerButton", "parkingSessionsManagerForm_controlNewParkingSessionButton",
				"addNewParkingSessionDialogForm_parkingSessionName=Terrasse", "addNewParkingSessionDialogForm_keyboardSaveButton",
				"parkingSessionsManagerForm_parkingSessionsListView#2", "parkingSessionsManagerForm_controlChangeParkingSessionButton",
				"changeParkingSessionDialogForm_parkingSessionName=Tisch 9", "changeParkingSessionDialogForm_keyboardSaveButton",
				"parkingSessionsManagerForm_parkingSessionsListView#1", "parkingSessionsManagerForm_controlDeleteParkingSessionProductButton");
		assertTrue(AppDriver.texts(screen).containsAll(java.util.List.of("Theke", "Tisch 9", "Terrasse")));
		assertEquals("[Theke, Tisch 9, Terrasse]", rows(SETTINGS_DB, "SELECT SessionName FROM tbl_parkingsessions ORDER BY SessionID").toString());
		// Cola, parked on the deleted session 1, is gone, and Brezel moves from session 2 to 1.
		// Kaffee on session 0 is untouched.
		assertEquals("[Kaffee|0, Brezel|1]", rows(SETTINGS_DB, "SELECT tpProdName, SessionID FROM tbl_temp ORDER BY ID").toString());
	}
}
