/*
 * Sends text to a network customer display. Each public entry point first checks that a server IP
 * is configured, and does nothing if it is null or only whitespace. It then renders the text
 * through CustomerDisplay into bytes and hands those bytes, with the configured IP and port, to a
 * PrintCustomerDisplayUtil run on a new thread. The clear and bon-number packets share one field
 * layout: a leading "1", a label, a value, "0", then the line and packet terminators, joined by
 * the separator constant.
 */
package de.meltadex.mobilelite.modul;

import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.print.CustomerDisplay;
import de.meltadex.mobilelite.print.PrintCustomerDisplayUtil;

public class MultimediaCustomerDisplayModul {

	private static final String LOG_TAG          = "MultimediaCustomerDisplayModul";
	private static final boolean PRINT_LOG = false;

	/**
	 * Starts a separate, unpooled thread for every message, so the caller never waits for the
	 * send. Two messages sent in quick succession run concurrently, with no ordering between them.
	 */
	public static void startPrintCustomerDisplayThread(
			final String customerDisplayServerIp, final int customerDisplayServerPort,
			final byte[] textBytesArray) {

		PrintCustomerDisplayUtil printCustomerDisplayUtil = new PrintCustomerDisplayUtil(
				customerDisplayServerIp, customerDisplayServerPort,
				textBytesArray);
		Thread printCustomerDisplayThread = new Thread(printCustomerDisplayUtil);
		printCustomerDisplayThread.start();
	}

	public static void printMultimediaCustomerDisplayMessage(String customerDisplayMessage) {
		// trim() makes a whitespace-only IP count as unconfigured, the same as null.
		if (Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP != null
				&& !Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP.trim().equals("")) {

			CustomerDisplay customerDisplay = new CustomerDisplay();
			customerDisplay.printText(customerDisplayMessage);
			MultimediaCustomerDisplayModul.startPrintCustomerDisplayThread(
					Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP,
					Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_PORT,
					customerDisplay.getBytes());
		}
	}
	
	public static void clearMultimediaCustomerDisplay() {
		if (Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP != null
				&& !Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP.trim().equals("")) {

			// The value field is empty here, which gives two separators in a row after "Storno".
			String storniertText = "1" + Constants.MULTIMEDIA_CUSTOMER_DISPLAY_SEPARATOR +
					"Storno" + Constants.MULTIMEDIA_CUSTOMER_DISPLAY_SEPARATOR +
					Constants.MULTIMEDIA_CUSTOMER_DISPLAY_SEPARATOR +
					"0" + Constants.MULTIMEDIA_CUSTOMER_DISPLAY_SEPARATOR +
					Constants.MULTIMEDIA_CUSTOMER_DISPLAY_LINEEND +
					Constants.MULTIMEDIA_CUSTOMER_DISPLAY_PAKETEND;
			
			CustomerDisplay customerDisplay = new CustomerDisplay();
			customerDisplay.printText(storniertText);
			MultimediaCustomerDisplayModul.startPrintCustomerDisplayThread(
					Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP,
					Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_PORT,
					customerDisplay.getBytes());
		}
	}
	
	public static void printMultimediaCustomerDisplayBonNumber(String orderBonNumber) {
		if (Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP != null
				&& !Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP.trim().equals("")) {
			
			// Same layout as the clear packet, but with the bon number in the value field. A null
			// orderBonNumber is concatenated as the text "null".
			String storniertText = "1" + Constants.MULTIMEDIA_CUSTOMER_DISPLAY_SEPARATOR +
					"Bon" + Constants.MULTIMEDIA_CUSTOMER_DISPLAY_SEPARATOR + 
					orderBonNumber + Constants.MULTIMEDIA_CUSTOMER_DISPLAY_SEPARATOR +
					"0" + Constants.MULTIMEDIA_CUSTOMER_DISPLAY_SEPARATOR +
					Constants.MULTIMEDIA_CUSTOMER_DISPLAY_LINEEND +
					Constants.MULTIMEDIA_CUSTOMER_DISPLAY_PAKETEND;
			
			CustomerDisplay customerDisplay = new CustomerDisplay();
			customerDisplay.printText(storniertText);
			MultimediaCustomerDisplayModul.startPrintCustomerDisplayThread(
					Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP,
					Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_PORT,
					customerDisplay.getBytes());
		}
	}

}
