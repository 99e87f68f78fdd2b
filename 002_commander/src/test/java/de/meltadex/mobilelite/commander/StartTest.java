package de.meltadex.mobilelite.commander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** C-A1, C-A2: without a key the start ends on the start-failure screen with the key error. */
	@Test
	public void startWithoutKeyShowsKeyError() {
		AppDriver.stopExit();
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
				android.Manifest.permission.BLUETOOTH);
		Activity shown = AppDriver.follow(AppDriver.start(StartActivity.class, null), 30000);

		assertEquals(StartErrorActivity.class, shown.getClass());
		String message = ((TextView) shown.findViewById(R.id.startForm_messageBox)).getText().toString();
		assertEquals(shown.getString(R.string.ERROR_CHECK_SEC_KEY), message);
	}

	/** C-A1: a first start without the storage rights asks for them and waits for the answer; granted, the start goes on. */
	@Test
	public void firstStartWaitsForTheStorageRights() {
		AppDriver.stopExit();
		Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertFalse(start.isFinishing());
		ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(start).getLastRequestedPermission();
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
		start.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
		assertEquals(StartErrorActivity.class, AppDriver.follow(start, 30000).getClass());
	}
}
