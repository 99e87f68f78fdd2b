/*
 * Decides, for each byte of a payment reply, whether to acknowledge the terminal and when to stop
 * reading, based on codes found in the compacted hex reply.
 */
package de.meltadex.mobilelite.zvt.command;

import android.annotation.SuppressLint;

import de.meltadex.mobilelite.modul.CommunicateModul;

import java.io.OutputStream;

@SuppressLint("DefaultLocale")
public class PayCommandNetZVTSocket extends ICommandNetZVTSocket {

	private boolean sendCompletionFlag = false;
	private boolean transactionOKFlag = false;

	public PayCommandNetZVTSocket(String serverIP, int serverPort, byte[] message) {
		super(serverIP, serverPort, message);
		LOG_TAG = PayCommandNetZVTSocket.class.getSimpleName();
	}

	@Override
	public boolean communicateWithPT() {
		String responseChecked = responseString.replace(" ", "");
		String msgFinish = "6F0";
		String msgLenSt = "8B";
		String msgLenSt2 = "270";
		try {
			OutputStream out = clientSocket.getOutputStream();
			// wenn 270
			if (!sendCompletionFlag) {
				// The first time the reply contains 270, the positive completion is sent (only
				// once, guarded by sendCompletionFlag) and the transaction is marked OK.
				if (responseChecked.contains(msgLenSt2)) {
					out.write(positiveCompletionData);
					out.flush();
					CommunicateModul.appendToLog("send positive complection by CC: " + ZVT_TERMINAL_COMMAND_OK_STRING, LOG_FILENAME);
					sendCompletionFlag = true;
					transactionOKFlag = true;
				}
			}
			if (!transactionOKFlag) {
				// Until then, more than ten hex characters without 270 end the read at once.
				if (responseChecked.length() > 10 && !responseChecked.contains(msgLenSt2)) {
					return true;
				}
			}
			int lenStPos = responseChecked.lastIndexOf(msgLenSt);
			int lenStartPos = 0;
			int zerox0yPos = responseChecked.lastIndexOf("0");
			if (transactionOKFlag && lenStPos != -1 && zerox0yPos != -1) {
				// position after the last 8B; the length is not evaluated further
				lenStartPos = lenStPos + 23;
				if (lenStartPos < zerox0yPos) {
					responseChecked.length();
				}
			}
			// After the OK, 6F0 finishes the exchange. The abort or timeout code finishes it in
			// any state that reaches this line.
			return (transactionOKFlag && responseChecked.contains(msgFinish)) ||
					responseChecked.contains(ZVT_TERMINAL_ABORT_STRING) ||
					responseChecked.contains(ZVT_TERMINAL_TIMEOUT_STRING); 
		} catch (Exception e) {
			CommunicateModul.appendToLog("communicate with PT error: " + e.toString(), LOG_FILENAME);
			return false;
		}
	}

}
