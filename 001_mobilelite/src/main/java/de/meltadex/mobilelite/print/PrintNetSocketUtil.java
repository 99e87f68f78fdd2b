package de.meltadex.mobilelite.print;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Sends one print job as raw bytes to a network printer (ip:port) on its own thread.
 */
public class PrintNetSocketUtil implements Runnable {

	private static final int CONNECT_TIME_OUT = 5000;

	private String serverIP;
	private int serverPort;
	private byte[] buffer;

	public PrintNetSocketUtil(String serverIP, int serverPort, byte[] buffer) {
		this.serverIP = serverIP;
		this.serverPort = serverPort;
		this.buffer = buffer;
	}

	@Override
	public void run() {
		send(serverIP, serverPort, buffer);
	}

	/**
	 * Returns false when the address is blank or the bytes could not be sent.
	 */
	public static boolean send(String serverIP, int serverPort, byte[] buffer) {
		if (serverIP == null || serverIP.trim().equals("") || buffer == null) {
			return false;
		}
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(serverIP.trim(), serverPort), CONNECT_TIME_OUT);
			OutputStream out = socket.getOutputStream();
			out.write(buffer);
			out.flush();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			try {
				socket.close();
			} catch (Exception e) {
			}
		}
	}
}
