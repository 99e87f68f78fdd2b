package de.meltadex.mobilelite.commander.print;

/**
 * Sends one byte buffer to a customer display reached over TCP at host:port.
 */
public class PrintCustomerDisplayUtil extends PrintNetSocketUtil {

	public PrintCustomerDisplayUtil(String host, int port, byte[] buffer) {
		super(host, port, buffer);
	}

}
