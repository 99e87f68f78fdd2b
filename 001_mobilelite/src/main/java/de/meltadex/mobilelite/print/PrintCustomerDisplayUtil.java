package de.meltadex.mobilelite.print;

/**
 * Sends the bytes for a pole, order-movement or multimedia display to ip:port over TCP.
 */
public class PrintCustomerDisplayUtil extends PrintNetSocketUtil {

	public PrintCustomerDisplayUtil(String serverIP, int serverPort, byte[] buffer) {
		super(serverIP, serverPort, buffer);
	}
}
