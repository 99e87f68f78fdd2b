/*
 * Sends the three-byte abortCompletionData as soon as the first reply byte arrives and returns
 * true, so the base class stops reading after that byte; a write failure is logged and reading
 * continues.
 */
package de.meltadex.mobilelite.zvt.command;

import de.meltadex.mobilelite.modul.CommunicateModul;

import java.io.OutputStream;

public class AbortCommandNetZVTSocket extends ICommandNetZVTSocket {

	
	public AbortCommandNetZVTSocket(String serverIP, int serverPort, byte[] message) {
		super(serverIP, serverPort, message);
		LOG_TAG = AbortCommandNetZVTSocket.class.getSimpleName();
	}

	@Override
	public boolean communicateWithPT() {
		try {
			OutputStream out = clientSocket.getOutputStream();
			out.write(abortCompletionData);
			CommunicateModul.appendToLog("send abort: ", LOG_FILENAME);
			out.flush();
			return true;
		} catch (Exception e) {
			CommunicateModul.appendToLog("communicate with PT error: " + e.toString(), LOG_FILENAME);
			return false;
		}
	}
	

}
