/*
 * Two Robolectric tests run StartActivity on a first start with the base path reset. The first
 * grants the storage and Bluetooth rights up front, follows the activity chain until it lands on
 * StartErrorActivity, and then checks the key error text and the settings, products and sales
 * files. The second starts without those rights and checks that the activity stays open. It then
 * answers the last permission request as granted and expects the same error screen.
 */
package de.meltadex.mobilelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import de.meltadex.mobilelite.config.Constants;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** P-A1, P-A2: the first start installs the data folder, and without a key ends on the start-failure screen. */
	@Test
	public void startWithoutKeyInstallsFilesAndShowsKeyError() {
		AppDriver.stopExit();
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
				android.Manifest.permission.BLUETOOTH);
		Constants.BASE_DIR_PATH = "";
		Activity shown = AppDriver.follow(AppDriver.start(StartActivity.class, null), 30000);

		assertEquals(StartErrorActivity.class, shown.getClass());
		String message = ((TextView) shown.findViewById(R.id.startForm_messageBox)).getText().toString();
		assertEquals(shown.getString(R.string.ERROR_CHECK_SEC_KEY), message);
		File settings = new File(Constants.BASE_DIR_PATH + Constants.SETTINGS_DIR);
		// The settings and products files must have content, but the sales file only has to exist.
		assertTrue(new File(settings, Constants.SETTINGS_FILE_NAME).length() > 0);
		assertTrue(new File(settings, Constants.CATEGORIES_PRODUCTS_FILE_NAME).length() > 0);
		assertTrue(new File(Constants.BASE_DIR_PATH + Constants.SALES_DIR, Constants.SALES_FILE_NAME).exists());
	}

	/** P-A1: a first start without the storage rights asks for them and waits for the answer; granted, the start goes on. */
	@Test
	public void firstStartWaitsForTheStorageRights() {
		AppDriver.stopExit();
		Constants.BASE_DIR_PATH = "";
		Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// The activity is still open, so it is waiting for the permission answer.
		assertFalse(start.isFinishing());
		ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(start).getLastRequestedPermission();
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
		// The int array starts as all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
		// requested right is reported as granted.
		start.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
		assertEquals(StartErrorActivity.class, AppDriver.follow(start, 30000).getClass());
	}
}
