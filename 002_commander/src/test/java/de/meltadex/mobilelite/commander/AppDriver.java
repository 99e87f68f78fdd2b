package de.meltadex.mobilelite.commander;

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

import de.meltadex.mobilelite.commander.bean.ActivitysSession;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.modul.CheckModul;
import de.meltadex.mobilelite.commander.modul.DBCreaterModul;
import de.meltadex.mobilelite.commander.modul.PrintModul;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.bean.SettingsParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

	/** The POS app's data folder, as its first start installs it: settings, templates and DB files from its assets' SQL. */
	public static void installPosDataFolder(File base) throws Exception {
		File assets = new File("../001_mobilelite/src/main/assets/meltadex_mobilelite");
		for (String dir : new String[] { "backup", "install", "images/customerfotos", "images/advertising", "import",
				"scripts", "tse", "logs/bons", "printspooler", "settings/templates_narrow", "sales" }) {
			new File(base, dir).mkdirs();
		}
		copyTree(assets, base);
		File sales = new File(base, "sales/" + Constants.SALES_FILE_NAME);
		sqlite(sales, new File("src/test/resources/sales_mobilelite.sql"));
	}

	private static void copyTree(File from, File to) throws Exception {
		to.mkdirs();
		for (File file : from.listFiles()) {
			if (file.isDirectory()) {
				copyTree(file, new File(to, file.getName()));
			} else if (file.getName().endsWith(".sql")) {
				sqlite(new File(to, file.getName().replace(".sql", ".dbc")), file);
			} else {
				java.nio.file.Files.copy(file.toPath(), new File(to, file.getName()).toPath(),
						java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	private static void sqlite(File db, File sql) throws Exception {
		db.delete();
		Process process = new ProcessBuilder("sqlite3", db.getAbsolutePath(), ".read " + sql.getAbsolutePath())
				.redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes());
		if (process.waitFor() != 0) throw new IllegalStateException(output);
	}

	/** StartActivity's steps after the key check, on the POS app's data folder (found under SYSTEM_MOUNT_DIR as on a device): DB password, device id, first start, schema, USB printers, properties. */
	public static void behindKeyCheck() throws Exception {
		stopExit();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.BLUETOOTH);
		Constants.APPLICATION_CONTEXT = app;
		// a device has an id and a battery state
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c1e7b5d4a60");
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL));
		Constants.CRYPT_PASSWORD = CheckModul.getCryptPasswordKey();
		File base = new File(Environment.getExternalStorageDirectory(), Constants.APP_CONFIG_DIR_NAME);
		installPosDataFolder(base);
		Constants.BASE_DIR_PATH = base.getAbsolutePath();
		Constants.SYSTEM_MOUNT_DIR = base.getParentFile().getParent();
		Constants.DB_PASSWORD = "test";
		DBCreaterModul.updateDB(); // the POS app's first start has run its own, same schema update
		SettingsParameterModul.saveSettingsParameter(new SettingsParameter("ANDROID_DEVICE_ID",
				Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID)));
		SettingsParameterModul.saveSettingsParameter(new SettingsParameter("FIRST_START_TIME", new Date().getTime() + ""));
		DBCreaterModul.updateDB();
		PrintModul.initUsbPrinters();
		Constants.readProperties(app);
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

	/** The showing dialog's content, else the activity's. */
	public static View screen(Activity activity) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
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

	/** Apache FtpServer on 127.0.0.1 at a free port, where the user kasse / geheim writes under home. */
	public static FtpServer ftpServer(File home) throws Exception {
		int port;
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(port);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("kasse");
		user.setPassword("geheim");
		user.setHomeDirectory(home.getAbsolutePath());
		user.setAuthorities(java.util.List.of(new WritePermission()));
		factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		factory.getUserManager().save(user);
		FtpServer server = factory.createServer();
		server.start();
		return server;
	}

	/** The port an ftpServer listens on. */
	public static int port(FtpServer server) {
		return ((org.apache.ftpserver.impl.DefaultFtpServer) server).getListener("default").getPort();
	}

	/** The text of the last alert the app showed (its toast). */
	public static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastLayoutContainer_messageText)).getText().toString();
	}
}
