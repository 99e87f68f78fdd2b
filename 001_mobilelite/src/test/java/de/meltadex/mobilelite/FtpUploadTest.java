/*
 * Starts an embedded Apache FTP server on a local address, with a writable user whose home holds a
 * public folder, and points the app's FTP settings at it. It then pays for a coffee and polls
 * until a bon file has arrived and the local bon folder is empty. Finally it checks the upload's
 * name and JSON content and that no local copy is left. The server is stopped in finally, whatever
 * the outcome.
 */
package de.meltadex.mobilelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import de.meltadex.mobilelite.config.Constants;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PrinterListener;

/** P-E1: with "save bons on server" a paid bon goes to the FTP server as JSON, and the local copy is removed. */
@RunWith(RobolectricTestRunner.class)
public class FtpUploadTest {

	@Test
	public void paidBonIsUploadedToFtpServer() throws Exception {
		AppDriver.behindKeyCheck();
		File home = Files.createTempDirectory("ftp").toFile();
		new File(home, "public").mkdir();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 lets the listener take a free port; the real port is read from the factory's
		// listener once the server has started.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("kasse");
		user.setPassword("geheim");
		user.setHomeDirectory(home.getAbsolutePath());
		// WritePermission allows this user to store files in the home directory; without it the
		// upload is refused.
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		factory.getUserManager().save(user);
		FtpServer server = factory.createServer();
		server.start();
		try (PrinterListener printer = new PrinterListener(0)) {
			PosSteps.set("PRINT_SERVER_PORT", "" + printer.getPort());
			PosSteps.set("USE_SAVE_SALDO_ON_SERVER", "true");
			PosSteps.set("FTP_SERVER_IP", "127.0.0.1");
			PosSteps.set("FTP_SERVER_PORT", "" + factory.getListener("default").getPort());
			PosSteps.set("FTP_SERVER_USERNAME", "kasse");
			PosSteps.set("FTP_SERVER_USERPASSWORD", "geheim");
			PosSteps.set("FTP_SERVER_DIR", "/public");
			Activity activity = AppDriver.act(PaymentTest.orderCoffee(), "formFrame_controlPaymentButton");
			AppDriver.act(activity, "paymentForm_OKButton");
			File[] uploaded = null;
			// This polls at most 100 times with 100 ms between tries, about ten seconds, and stops
			// early only once an upload is present and the local bon folder is empty, since either
			// may still be pending after the payment returns.
			for (int i = 0; i < 100; i++) {
				uploaded = new File(home, "public").listFiles();
				if (uploaded.length > 0 && new File(Constants.BASE_DIR_PATH + Constants.BONS_DIR).list().length == 0) break;
				Thread.sleep(100);
			}
			// Exactly one file is expected, so a second upload of the bon fails here.
			assertEquals(1, uploaded.length);
			assertTrue(uploaded[0].getName().startsWith("admin_") && uploaded[0].getName().endsWith(".bon"));
			String json = new String(Files.readAllBytes(uploaded[0].toPath()));
			assertTrue(json, json.contains("\"bonNumber\":\"1\"") && json.contains("\"productName\":\"Kaffee\""));
			assertEquals(0, new File(Constants.BASE_DIR_PATH + Constants.BONS_DIR).list().length);
		} finally {
			server.stop();
		}
	}
}
