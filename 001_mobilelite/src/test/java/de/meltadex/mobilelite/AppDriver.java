package de.meltadex.mobilelite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import de.meltadex.mobilelite.bean.ActivitysSession;
import de.meltadex.mobilelite.bean.SettingsParameter;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.fiskal.tse.modul.TSETransactionModul;
import de.meltadex.mobilelite.modul.CheckModul;
import de.meltadex.mobilelite.modul.CommunicateModul;
import de.meltadex.mobilelite.modul.CustomerDisplayModul;
import de.meltadex.mobilelite.modul.DBCreaterModul;
import de.meltadex.mobilelite.modul.InstallModul;
import de.meltadex.mobilelite.modul.PaymentModul;
import de.meltadex.mobilelite.modul.PrintModul;
import de.meltadex.mobilelite.modul.SettingsParameterModul;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test helper: does what StartActivity does once the key check has passed, starts activities as the
 * app does and acts on their views as a user would.
 */
public final class AppDriver {

	private AppDriver() {
	}

	/** The app's exits call System.exit: a test stops the exit instead of the JVM. */
	public static class ExitCalled extends SecurityException {
		ExitCalled() {
			super("System.exit");
		}
	}

	@SuppressWarnings("removal")
	public static void stopExit() {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				for (Class<?> caller : getClassContext()) {
					if (caller.getName().startsWith("de.meltadex.") && !caller.getName().startsWith(AppDriver.class.getName())) throw new ExitCalled();
				}
			}
		});
	}

	/**
	 * StartActivity's steps after the key check, in its order, on a device: install, DB password, the
	 * settings given (name, value: as an admin set them before this start), device id, first start,
	 * properties, config, customer display, printers, schema, TSE, backup, last bon. The listener app
	 * that StartActivity launches for a silent local TSE server, and its 2 s wait, are not here.
	 */
	public static void behindKeyCheck(String... settings) {
		stopExit();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.BLUETOOTH);
		Constants.APPLICATION_CONTEXT = app;
		// a device has an id and a battery state
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL));
		Constants.CRYPT_PASSWORD = CheckModul.getCryptPasswordKey();
		Constants.BASE_DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + Constants.APP_CONFIG_DIR_NAME;
		InstallModul.createDirs();
		InstallModul.copySettingsFiles();
		InstallModul.copyTemplates();
		InstallModul.copyImageFiles();
		InstallModul.copyDBFiles();
		Constants.DB_PASSWORD = "test";
		for (int i = 0; i < settings.length; i += 2) SettingsParameterModul.saveSettingsParameter(new SettingsParameter(settings[i], settings[i + 1]));
		SettingsParameterModul.updateSettingsParameter(new SettingsParameter("ANDROID_DEVICE_ID", "a1b2c3d4e5f60718"));
		if (!SettingsParameterModul.isSettingsParameterByName("FIRST_START_TIME")) {
			SettingsParameterModul.saveSettingsParameter(new SettingsParameter("FIRST_START_TIME", "" + new Date().getTime()));
		}
		Constants.readProperties(app);
		Config.readConfig();
		CustomerDisplayModul.clearCustomerDisplay();
		PrintModul.initUsbBinderPrinters();
		DBCreaterModul.updateDB();
		Config.TSE_IS_INITIALIZED = false; // as in a new process
		if (Config.USE_TSE) Config.TSE_IS_INITIALIZED = TSETransactionModul.initTSE(Config.TSE_SERVER_IP, Config.TSE_SERVER_PORT);
		CommunicateModul.backupDatabase();
		Constants.LAST_BON = PaymentModul.getLastBon();
	}

	/** Starts an activity with the session the app passes, and follows the activities it starts. */
	public static Activity start(Class<? extends Activity> activityClass, ActivitysSession session) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
		if (session != null) intent.putExtra("Session", session);
		return follow(Robolectric.buildActivity(activityClass, intent).setup().get(), 500);
	}

	/** Waits up to waitMs for the next activity the current one starts, and starts it. */
	@SuppressWarnings("unchecked")
	public static Activity follow(Activity current, long waitMs) {
		long end = System.currentTimeMillis() + waitMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null
					&& next.getComponent().getPackageName().equals(current.getPackageName())) {
				try {
					Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
					return follow(Robolectric.buildActivity(cls, next).setup().get(), 500);
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
			}
			if (System.currentTimeMillis() > end) return current;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return current;
			}
		}
	}

	/** The content of the dialog this activity shows, else the activity's. */
	public static View screen(Activity activity) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) return dialog.getWindow().getDecorView();
		return activity.getWindow().getDecorView();
	}

	/** The visible texts of the screen, in order. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(screen(activity), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) texts.add(text.toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
		}
	}

	/** The view on the screen with this id name or this text. */
	public static View find(Activity activity, String name) {
		View view = find(screen(activity), name);
		if (view == null) throw new IllegalArgumentException("no view '" + name + "' on the screen " + texts(activity));
		return view;
	}

	private static View find(View view, String name) {
		if (view.getVisibility() != View.VISIBLE) return null;
		if (view.getId() != View.NO_ID && view.getId() > 0) {
			try {
				if (view.getResources().getResourceEntryName(view.getId()).equals(name)) return view;
			} catch (RuntimeException ignored) {
			}
		}
		if (view instanceof TextView && name.equals(String.valueOf(((TextView) view).getText()))) return view;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), name);
				if (found != null) return found;
			}
		}
		return null;
	}

	/**
	 * One step as a user makes it: "name" taps the view with that id name or text, "name=text" types
	 * text into it, "name#3" taps item 3 of that list. Returns the activity shown afterwards.
	 */
	public static Activity act(Activity activity, String step) {
		if (step.contains("=")) {
			int at = step.indexOf('=');
			((TextView) find(activity, step.substring(0, at))).setText(step.substring(at + 1));
		} else if (step.contains("#")) {
			int at = step.lastIndexOf('#');
			AdapterView<?> list = (AdapterView<?>) find(activity, step.substring(0, at));
			int position = Integer.parseInt(step.substring(at + 1));
			shadowOf(Looper.getMainLooper()).idle();
			list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
		} else {
			tap(find(activity, step));
		}
		return follow(activity, 300);
	}

	/** A finger down and up on the view, as the touch listeners read it; a click where no listener took it. */
	public static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0);
		boolean handled = view.dispatchTouchEvent(down) | view.dispatchTouchEvent(up);
		if (!handled) view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Draws the screen (and a showing dialog over it) into a PNG. */
	public static void screenshot(Activity activity, File file) throws Exception {
		View decor = activity.getWindow().getDecorView();
		int width = Math.max(decor.getWidth(), 1), height = Math.max(decor.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		View shown = screen(activity);
		if (shown != decor) shown.draw(canvas);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
