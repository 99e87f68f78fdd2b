/*
 * Tests the customer-facing displays and the way print output is routed by address. The first test
 * adds an external presentation display and points the print, multimedia and order-movement
 * settings at three local listeners. It then logs in, orders a coffee and pays, checking after
 * each step what the presentation screen shows and what each listener received. The second test
 * sends one job through a network socket, device files, a bound service object and a Bluetooth
 * socket, and reads back what arrived at each of them.
 */
package de.meltadex.mobilelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.meltadex.mobilelite.modul.CustomerDisplayModul;
import de.meltadex.mobilelite.modul.PrintModul;

import java.io.DataInputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.internal.DisplayConfig;
import org.robolectric.shadows.ShadowDisplayManager;

import standin.PrinterListener;
import woyou.aidlservice.jiuiv5.IWoyouService;

/** P-E4 customer displays and P-E5 print routing. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

	/** P-E4: second screen, multimedia display and order-movement display follow the order and the payment. */
	@Test
	public void secondScreenMultimediaAndOrderMovementDisplays() throws Exception {
		AppDriver.behindKeyCheck();
		int id = ShadowDisplayManager.addDisplay("w480dp-h272dp");
		// The method is looked up with getDeclaredMethod and made accessible so that it can be
		// called even if it is not public; the null target makes it a static call.
		Method change = ShadowDisplayManager.class.getDeclaredMethod("changeDisplay", int.class, Consumer.class);
		change.setAccessible(true);
		// The added display becomes an external display, and the presentation flag is OR-ed in so
		// that its existing flags stay.
		change.invoke(null, id, (Consumer<DisplayConfig>) config -> {
			config.type = Display.TYPE_EXTERNAL;
			config.flags |= Display.FLAG_PRESENTATION;
		});
		// Each listener is created with 0, and its actual port is read back with getPort for the
		// settings below.
		try (PrinterListener printer = new PrinterListener(0); PrinterListener multimedia = new PrinterListener(0);
				PrinterListener movement = new PrinterListener(0)) {
			PosSteps.set("PRINT_SERVER_PORT", "" + printer.getPort());
			// The customer display is set to the word presentation rather than to an address; the
			// later assertions read its text from CustomerDisplayModul.PRESENTATION_DISPLAY.
			PosSteps.set("CUSTOMER_DISPLAY_SERVER_IP", "presentation");
			PosSteps.set("MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP", "127.0.0.1");
			PosSteps.set("MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_PORT", "" + multimedia.getPort());
			PosSteps.set("ORDERS_MOVEMENT_DISPLAY_SERVER_IP", "127.0.0.1");
			PosSteps.set("ORDERS_MOVEMENT_SERVER_PORT", "" + movement.getPort());
			Activity activity = AppDriver.start(LoginActivity.class, null);
			((TextView) activity.findViewById(R.id.loginForm_userPassword)).setText("1234");
			activity = AppDriver.act(activity, "loginForm_loginButton");
			assertEquals("Willkommen", presentationText());
			activity = AppDriver.act(activity, "Getränke");
			activity = AppDriver.act(activity, "Kaffee");
			// startsWith is used because the presentation text may go on after the total line.
			assertTrue(presentationText().startsWith("Kaffee              1 x 2.40 \nTotal 2.40"));
			// The multimedia display is fed over a socket, so the test waits, with a limit of
			// 5000, for its first connection before reading what it received.
			assertTrue(multimedia.awaitConnections(1, 5000));
			assertEquals("1@#Kaffee@#2.40@#2.40@#\r\n\u001a", multimedia.getReceivedText());
			activity = AppDriver.act(activity, "formFrame_controlPaymentButton");
			assertEquals("Summe: 2.40 EUR", presentationText());
			((TextView) activity.findViewById(R.id.paymentForm_cachMoney)).setText("5");
			activity = AppDriver.act(activity, "paymentForm_OKButton");
			assertTrue(movement.awaitConnections(1, 10000));
			assertEquals("111#@", movement.getReceivedText());
			// Payment opens a second connection, and the received text still holds the first
			// message, so only its end is compared.
			assertTrue(multimedia.awaitConnections(2, 5000));
			assertTrue(multimedia.getReceivedText().endsWith("1@#Bon@#1@#0@#\r\n\u001a"));
			// This gives the presentation time to go back to its welcome text after the payment.
			Thread.sleep(500);
			assertEquals("Willkommen", presentationText());
		} finally {
			// PRESENTATION_DISPLAY is static, so it is cleared whether the test passes or fails.
			CustomerDisplayModul.PRESENTATION_DISPLAY = null;
		}
	}

	/**
	 * Runs pending main-looper work first so that updates posted to the UI thread are visible,
	 * then takes the first child of the presentation's content view. That child must be a TextView
	 * or the cast fails, and a null PRESENTATION_DISPLAY throws.
	 */
	static String presentationText() {
		shadowOf(Looper.getMainLooper()).idle();
		View content = ((ViewGroup) CustomerDisplayModul.PRESENTATION_DISPLAY.findViewById(android.R.id.content)).getChildAt(0);
		return ((TextView) content).getText().toString();
	}

	/** P-E5 (and the pole display's device file): the address picks the transport: network socket, device file, built-in Sunmi printer and its customer display, Bluetooth. */
	@Test
	public void printRoutingByAddressForm() throws Exception {
		AppDriver.behindKeyCheck();
		byte[] job = "Testdruck\n".getBytes(StandardCharsets.US_ASCII);
		try (PrinterListener printer = new PrinterListener(0)) {
			PrintModul.startPrintThread("127.0.0.1", printer.getPort(), job);
			assertTrue(printer.awaitConnections(1, 5000));
			assertEquals("Testdruck\n", printer.getReceivedText());
		}
		File device = new File(Environment.getExternalStorageDirectory(), "dev/usb/lp0");
		// This creates dev/usb under external storage for the device: address; it also creates
		// dev, the parent of the pole display's file below.
		device.getParentFile().mkdirs();
		PrintModul.startPrintThread("device:" + device.getAbsolutePath(), 0, job);
		// The file is read right after the call returns, so this relies on the write being
		// complete by then.
		assertEquals("Testdruck\n", new String(Files.readAllBytes(device.toPath()), StandardCharsets.US_ASCII));
		File pole = new File(Environment.getExternalStorageDirectory(), "dev/ttyS1");
		// The pole display takes a plain path, without the device: prefix.
		CustomerDisplayModul.startPrintCustomerDisplayThread(pole.getAbsolutePath(), 0, job);
		assertEquals("Testdruck\n", new String(Files.readAllBytes(pole.toPath()), StandardCharsets.US_ASCII));

		IWoyouService.Printer sunmi = new IWoyouService.Printer();
		// Binding to this intent is answered with the sunmi object, which records the printed
		// bytes and the display text.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("woyou.aidlservice.jiuiv5.IWoyouService").setPackage("woyou.aidlservice.jiuiv5"),
				new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.WoyouService"), sunmi);
		// The print runs on its own thread, while this thread idles the main looper every 50 ms,
		// where Robolectric delivers the service connection, until the print thread ends.
		Thread printing = new Thread(() -> PrintModul.startPrintThread("binder:002", 0, job));
		printing.start();
		while (printing.isAlive()) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals("Testdruck\n", sunmi.received.toString("US-ASCII"));
		// the same device's customer display shows its text; the paper gets none of it
		Thread display = new Thread(() -> CustomerDisplayModul.startPrintCustomerDisplayThread("binder:002", 0, "Summe 2.40".getBytes()));
		display.start();
		while (display.isAlive()) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals("Summe 2.40", sunmi.display);
		// Checking the printed bytes again shows that the display text was not added to the paper
		// output.
		assertEquals("Testdruck\n", sunmi.received.toString("US-ASCII"));

		BluetoothSocket bluetooth = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
				.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		PrintModul.startPrintThread("bt:00:11:22:33:44:55", 0, job);
		byte[] sent = new byte[job.length];
		// The bytes are read from the output sink of a socket made for the same address and UUID;
		// readFully blocks until the job's full length has arrived.
		new DataInputStream(shadowOf(bluetooth).getOutputStreamSink()).readFully(sent);
		assertEquals("Testdruck\n", new String(sent, StandardCharsets.US_ASCII));
	}
}
