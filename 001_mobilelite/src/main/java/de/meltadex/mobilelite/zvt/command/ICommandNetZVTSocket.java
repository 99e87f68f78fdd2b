/*
 * Runs one request and reply exchange with a payment terminal over TCP on its own thread. run
 * opens the socket, writes the request, then reads the reply one byte at a time, and after each
 * byte the subclass's communicateWithPT decides whether to answer and whether to stop. The reply
 * is kept both as a space-separated hex string and as a byte list. processed becomes true once the
 * exchange ends for any reason, so other threads should poll isProcessed before reading the
 * results.
 */
package de.meltadex.mobilelite.zvt.command;

import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.modul.CommunicateModul;

import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Vector;

abstract public class ICommandNetZVTSocket extends Thread {

	protected Socket clientSocket;
	
	protected static final boolean PRINT_LOG = true;
	/**
	 * Static and overwritten by each subclass constructor, so all instances share whichever tag
	 * was assigned last.
	 */
	protected static String LOG_TAG = ICommandNetZVTSocket.class.getSimpleName();
	
	protected static final String ZVT_TERMINAL_COMMAND_OK_STRING = "8000";
	protected static final String ZVT_TERMINAL_TIMEOUT_STRING = "16C";
	protected static final String ZVT_TERMINAL_ABORT_STRING = "61E";
	
	protected static final String LOG_FILENAME = Constants.APP_CONFIG_DIR_NAME + Constants.LOGS_DIR + File.separator + Constants.EC_ZVT_LOG_FILE_NAME;

	protected byte[] positiveCompletionData;
	protected byte[] abortCompletionData;
	protected byte[] toSendData;
	
	/**
	 * Read timeout in milliseconds, applied when the socket opens, so setClientSocketTimeOut takes
	 * effect only if called before start; a read that waits longer throws and ends the exchange.
	 */
	protected int clientSocketTimeOut = 120000;	// Time out in ms 

	protected String serverIP = "";
	protected int serverPort = 0;
	
	protected volatile boolean processed = false;
	protected volatile String responseString = "";
	protected volatile Vector<Byte> responseBytesList = new Vector<Byte>();


	public ICommandNetZVTSocket(String serverIP, int serverPort, byte[] message) {
		this.positiveCompletionData = new byte[] {(byte)0x80, (byte)0x00, (byte)0x00};
		this.abortCompletionData = new byte[] {(byte)6, (byte)0xB0, (byte)0x00};
		this.serverIP = serverIP;
		this.serverPort = serverPort;
		this.toSendData = message;
	}

	@Override
	public void run() {
		// Any exception, such as a read timeout, ends in the catch branch, which likewise marks
		// the exchange processed, logs what arrived and closes the socket.
		try {
			if (openSocket()) {
				printBytes(toSendData);
			}
			InputStream in = clientSocket.getInputStream();
			DataInputStream dis = new DataInputStream(in);
			int byteRead;	
			while ((byteRead = dis.read()) != -1) {
				// Bytes are appended as unpadded uppercase hex, so the reply bytes 80 00 00 read
				// as ' 80 0 0', and with spaces removed as '8000'. Subclasses match on that
				// compacted form.
				responseString = responseString + " " + Integer.toHexString(byteRead).toUpperCase();
				responseBytesList.add(new Byte((byte)byteRead));
				boolean isReadFinish = false;
				// Called after every byte with the whole reply so far. Returning true stops
				// reading; otherwise the loop runs until the terminal closes the stream or the
				// read times out.
				isReadFinish = communicateWithPT();
				if (isReadFinish) 
					break;
			}
			processed = true;
			CommunicateModul.appendToLog("response: " + responseString, LOG_FILENAME);
			closeSocket();
		} catch (Exception e) {
			processed = true;
			CommunicateModul.appendToLog("response: " + responseString, LOG_FILENAME);
			CommunicateModul.appendToLog("response error:" + serverIP + ":" +  serverPort + " " + e.toString(), LOG_FILENAME);
			closeSocket();
		}
	}
	
	abstract public boolean communicateWithPT();
	
	private boolean openSocket(){
		try {
			InetAddress ia = InetAddress.getByName(serverIP);
			clientSocket = new Socket(ia, serverPort);
			// No-delay sends small frames at once instead of holding them for coalescing.
			clientSocket.setTcpNoDelay(true);
			clientSocket.setKeepAlive(false);
			clientSocket.setSoTimeout(clientSocketTimeOut);
			
			CommunicateModul.appendToLog("open socket: " +  serverIP + ":" +  serverPort + " timeout:" + clientSocketTimeOut, LOG_FILENAME);
			return true;
		}catch(Exception e) {
			CommunicateModul.appendToLog("open socket error: " + e.toString(), LOG_FILENAME);
			return false;
		}
	}
	
	public void closeSocket() {
	    try {
			if (clientSocket != null) {
				// Shutting down a socket that is already closed throws; the catch only logs it.
				clientSocket.shutdownInput();
				clientSocket.shutdownOutput();
				clientSocket.close();
				CommunicateModul.appendToLog("Socket closed", LOG_FILENAME);
			}
		} catch (Exception e) {
			CommunicateModul.appendToLog("close Socket:" + e.getMessage(), LOG_FILENAME);
		}
	}

	private void printBytes(byte bytes[]) {
		try {
			if (clientSocket != null) {
				OutputStream out = clientSocket.getOutputStream();
				out.write(bytes);
				out.flush();
				String bytesList = "";
				for (int i =0; i<bytes.length;i++) {
					// Used only for the log: Integer.toHexString sign-extends negative bytes, so
					// 0x80 is logged as FFFFFF80.
					bytesList = bytesList + " " + Integer.toHexString(bytes[i]).toUpperCase();
				}
				CommunicateModul.appendToLog("request: " + bytesList, LOG_FILENAME);
			}
		} catch (Exception e) {
			CommunicateModul.appendToLog("printBytes " + e.toString(), LOG_FILENAME);
		}
	}

	public String getServerIP() {
		return serverIP;
	}

	public void setServerIP(String serverIP) {
		this.serverIP = serverIP;
	}

	public int getServerPort() {
		return serverPort;
	}

	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}

	public boolean isProcessed() {
		return processed;
	}

	public String getResponseString() {
		return responseString;
	}

	public Vector<Byte> getResponseBytesList() {
		return responseBytesList;
	}

	/**
	 * Copies the collected bytes into a new array in the order they were received.
	 */
	public byte[] getResponseBytesListAsByteArray() {
		byte[] responseByteArray = new byte[responseBytesList.size()];
		for (int i=0; i <responseBytesList.size();i++) {
			
			responseByteArray[i] = responseBytesList.get(i).byteValue();
		}
		return responseByteArray;

	}

	public int getClientSocketTimeOut() {
		return clientSocketTimeOut;
	}

	public void setClientSocketTimeOut(int clientSocketTimeOut) {
		this.clientSocketTimeOut = clientSocketTimeOut;
	}
	

}
