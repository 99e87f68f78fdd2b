/*
 * Checks the login screen and the main menu. On the login screen: the password and office-right
 * checks, log out, exit, and switching to the POS app. In the menu: the screen each button opens,
 * and which buttons stay enabled for a user without the settings right or after the trial has run
 * out. Rights and the first start time are set by updating tbl_personal and tbl_config before
 * logging in. An exit is detected as AppDriver.ExitCalled thrown from a tap.
 */
package de.meltadex.mobilelite.commander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class LoginMenuTest extends BackOfficeTestBase {

	/** C-A3: the POS app's user logs in with its password; a wrong one shows the error, a user without office right is refused. */
	@Test
	public void login() {
		// A wrong password leaves LoginActivity showing the error toast.
		Activity shown = login("9999");
		assertEquals(LoginActivity.class, shown.getClass());
		assertEquals("Falsches Passwort.", AppDriver.toast().trim());

		// With no WHERE clause, every user loses UserSetting9, the office right, so the admin
		// login is refused.
		exec(SETTINGS_DB, "UPDATE tbl_personal SET UserSetting9=0");
		shown = login("1234");
		assertEquals(LoginActivity.class, shown.getClass());
		assertEquals("Dieser Benutzer hat keine Berechtigung für das Back-Office.", AppDriver.toast().trim());

		exec(SETTINGS_DB, "UPDATE tbl_personal SET UserSetting9=1");
		shown = login("1234");
		assertEquals(MainActivity.class, shown.getClass());
		assertTrue(AppDriver.texts(shown).contains("Benutzer: admin"));
	}

	/** C-A4, C-A6: log out goes back to the login screen; exit ends the app, from the login screen too. */
	@Test
	public void logoutAndExit() {
		Activity shown = AppDriver.act(login("1234"), "formFrame_logoutButton");
		assertEquals(LoginActivity.class, shown.getClass());
		assertExits(shown, "loginForm_cancelButton");
		assertExits(login("1234"), "formFrame_exitButton");
	}

	/** C-A5: with the POS app installed, "to the till" starts it and ends the back office. */
	@Test
	public void switchToPosApp() {
		// Registers the POS app's start activity with a launcher filter in the shadow package
		// manager, so the app finds it installed.
		ComponentName pos = new ComponentName("de.meltadex.mobilelite", "de.meltadex.mobilelite.StartActivity");
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.addActivityIfNotPresent(pos);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(pos, launcher);

		assertExits(AppDriver.start(LoginActivity.class, null), "loginForm_toKasseButton");
		// The activity started on exit must be the registered component.
		assertEquals(pos, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
	}

	/** C-A7: each main-menu button and the side menu of a manager open their screen. */
	@Test
	public void menusOpenManagers() {
		// Each pair holds the button name after "formFrame_" and the simple class name of the
		// activity that button must open.
		String[][] buttons = { { "categoriesManagerButton", "CategoriesManagerActivity" },
				{ "productsManagerButton", "ProductsManagerActivity" }, { "customerManagerButton", "CustomersManagerActivity" },
				{ "taxesManagerButton", "TaxesManagerActivity" }, { "userManagerButton", "UsersManagerActivity" },
				{ "ecPaymentTypesManager", "ECPaymentTypesManagerActivity" }, { "sessionManagerButton", "ParkingSessionsManagerActivity" } };
		Activity main = login("1234");
		for (String[] button : buttons) {
			Activity manager = AppDriver.act(main, "formFrame_" + button[0]);
			assertEquals(button[1], manager.getClass().getSimpleName());
			// "Zurück" returns to the main screen, which is then used for the next button.
			main = AppDriver.act(manager, "Zurück");
			assertEquals(MainActivity.class, main.getClass());
		}
		// A manager's side menu opens another manager directly, and its logout returns to the
		// login screen.
		Activity taxes = AppDriver.act(AppDriver.act(main, "formFrame_categoriesManagerButton"), "menuFrame_taxesManagerButton");
		assertEquals(TaxesManagerActivity.class, taxes.getClass());
		assertEquals(LoginActivity.class, AppDriver.act(taxes, "menuFrame_logoutButton").getClass());
	}

	/** C-A7 gating: a user without the settings right, and a trial run out without licence, get the managers disabled. */
	@Test
	public void gating() {
		// With UserSetting8 off, the master data managers are disabled while the licence manager
		// and the Z part report stay enabled.
		exec(SETTINGS_DB, "UPDATE tbl_personal SET UserSetting8=0");
		Activity main = login("1234");
		assertFalse(AppDriver.find(main, "formFrame_categoriesManagerButton").isEnabled());
		assertTrue(AppDriver.find(main, "formFrame_lizenzManagerButton").isEnabled());
		assertTrue(AppDriver.find(main, "formFrame_zPartReportButton").isEnabled());

		exec(SETTINGS_DB, "UPDATE tbl_personal SET UserSetting8=1");
		// Moves the first start 31 days back: 31 × 24 × 3600 × 1000 = 2,678,400,000 ms. That is
		// above the int range, hence the long literal 31L. The toast below shows this puts the
		// trial past its end.
		exec(SETTINGS_DB, "UPDATE tbl_config SET Value=? WHERE Setting='FIRST_START_TIME'", "" + (System.currentTimeMillis() - 31L * 24 * 3600 * 1000));
		main = login("1234");
		assertEquals("Keine gültige Lizenz und die Testphase ist abgelaufen.", AppDriver.toast().trim());
		assertFalse(AppDriver.find(main, "formFrame_productsManagerButton").isEnabled());
		assertFalse(AppDriver.find(main, "formFrame_zPartReportButton").isEnabled());
		// Reports and the licence manager stay usable after the trial ends.
		assertTrue(AppDriver.find(main, "formFrame_raportsManagerButton").isEnabled());
		assertTrue(AppDriver.find(main, "formFrame_lizenzManagerButton").isEnabled());
	}

	/**
	 * Taps the button and passes only if the tap throws AppDriver.ExitCalled; a normal return
	 * fails the test.
	 */
	private static void assertExits(Activity activity, String button) {
		View view = AppDriver.find(activity, button);
		try {
			AppDriver.tap(view);
			fail("the app did not exit");
		} catch (AppDriver.ExitCalled expected) {
		}
	}
}
