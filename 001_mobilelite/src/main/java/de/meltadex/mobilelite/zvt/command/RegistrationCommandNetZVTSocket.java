/*
 * Acknowledges a registration reply and stops reading once the compacted hex reply shows a
 * finishing pattern.
 */
package de.meltadex.mobilelite.zvt.command;

import de.meltadex.mobilelite.modul.CommunicateModul;

import java.io.OutputStream;

public class RegistrationCommandNetZVTSocket extends ICommandNetZVTSocket {

	public RegistrationCommandNetZVTSocket(String serverIP, int serverPort, byte[] message) {
		super(serverIP, serverPort, message);
		LOG_TAG = RegistrationCommandNetZVTSocket.class.getSimpleName();
	}

	@Override
	public boolean communicateWithPT() {
		String responseChecked = responseString.replace(" ", "");
		String msgInfotStrings = "841E";
		String msgFinish = "6F";
		String msgFinish2 = "190";
		try {
			OutputStream out = clientSocket.getOutputStream();
			// The positive completion is sent and reading stops when the reply has 841E with 8000,
			// or 6F with 8000, or 190 anywhere; && binds before ||, so 190 alone is enough.
			if (responseChecked.contains(msgInfotStrings) && responseChecked.contains(ZVT_TERMINAL_COMMAND_OK_STRING)) {
				out.write(positiveCompletionData);
				CommunicateModul.appendToLog("send positive complection: " + ZVT_TERMINAL_COMMAND_OK_STRING, LOG_FILENAME);
				out.flush();
				// after send OK no more read from Socket
				return true;
			} else if (responseChecked.contains(msgFinish)  && responseChecked.contains(ZVT_TERMINAL_COMMAND_OK_STRING) ||
					responseChecked.contains(msgFinish2) ) {
				out.write(positiveCompletionData);
				CommunicateModul.appendToLog("send positive complection: " + ZVT_TERMINAL_COMMAND_OK_STRING, LOG_FILENAME);
				out.flush();
				// after send OK no more read from Socket
				return true;
			}
			// Otherwise only the timeout code stops reading, and no answer is sent; a write error
			// returns false and reading continues.
			return responseChecked.contains(ZVT_TERMINAL_TIMEOUT_STRING); 
		} catch (Exception e) {
			CommunicateModul.appendToLog("communicate with PT error: " + e.toString(), LOG_FILENAME);
			return false;
		}
	}

}
