/*
 * Starts the app either at the login screen (when the start property is login) or through the
 * start screen, then replays the comma-separated steps of the clicks property one at a time. Each
 * step's resulting activity replaces the current one, and show prints that activity's visible
 * texts and writes a numbered screenshot, with step 0 being the screen before any click.
 */
package de.meltadex.mobilelite;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the app (-Dstart=login: behind the licence check), performs the
 * steps of -Dclicks (see AppDriver.act), prints the visible texts after each step and writes a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

	@Test
	public void run() throws Exception {
		Activity activity;
		if ("login".equals(System.getProperty("start"))) {
			AppDriver.behindKeyCheck();
			activity = AppDriver.start(LoginActivity.class, null);
		} else {
			AppDriver.stopExit();
			org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
					android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
					android.Manifest.permission.BLUETOOTH);
			activity = AppDriver.follow(AppDriver.start(StartActivity.class, null), 30000);
		}
		// An unset property gives an empty string, which split turns into one empty element; that
		// element, and the empty pieces between doubled commas, are skipped in the loop.
		String[] steps = System.getProperty("clicks", "").split(",");
		int step = 0;
		show(activity, step);
		for (String click : steps) {
			if (click.isEmpty()) continue;
			activity = AppDriver.act(activity, click);
			System.out.println("> " + click);
			// The counter is raised before show, so clicks a,b write screen-0, screen-1 and
			// screen-2.
			show(activity, ++step);
		}
	}

	private static void show(Activity activity, int step) throws Exception {
		System.out.println("[" + step + "] " + activity.getClass().getSimpleName() + ": " + AppDriver.texts(activity));
		AppDriver.screenshot(activity, new File("target/screen-" + step + ".png"));
	}
}
