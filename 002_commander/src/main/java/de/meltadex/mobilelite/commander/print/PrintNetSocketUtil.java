package de.meltadex.mobilelite.commander.print;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Sends one byte buffer to host:port over TCP (network printer, port 9100 by default). Run it in
 * its own thread; a failed connection drops the buffer.
 */
public class PrintNetSocketUtil implements Runnable {

	private static final int CONNECT_TIMEOUT = 5000;

	private String host;
	private int port;
	private byte[] buffer;

	public PrintNetSocketUtil(String host, int port, byte[] buffer) {
		this.host = host;
		this.port = port;
		this.buffer = buffer;
	}

	@Override
	public void run() {
		if (host == null || buffer == null) {
			return;
		}
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(host.trim(), port), CONNECT_TIMEOUT);
			OutputStream outputStream = socket.getOutputStream();
			outputStream.write(buffer);
			outputStream.flush();
		} catch (Exception e) {
		} finally {
			try {
				socket.close();
			} catch (Exception e) {
			}
		}
	}

}
