package de.meltadex.mobilelite.modul;

import android.content.Intent;
import android.os.Environment;

import com.google.gson.Gson;

import de.meltadex.mobilelite.PaymentActivity;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.ecpayment.bean.ECPaymentTransaction;
import de.meltadex.mobilelite.ecpayment.bean.ECPaymentZVTResult;
import de.meltadex.mobilelite.ecpayment.bean.SumUpResultBean;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.FileUtil;
import de.meltadex.mobilelite.zvt.command.AbortCommandNetZVTSocket;
import de.meltadex.mobilelite.zvt.command.ICommandNetZVTSocket;
import de.meltadex.mobilelite.zvt.command.PayCommandNetZVTSocket;
import de.meltadex.mobilelite.zvt.command.RegistrationCommandNetZVTSocket;

import java.io.File;

/**
 * Card payment: ZVT terminal over TCP, or the SumUp app. A paid transaction is stored with the
 * number of the bon that is saved next, so the bon can print the card data.
 */
public class ECPaymentModul {

	private static final long SUMUP_TIME_OUT = 120000L;

	private static final byte[] ZVT_ABORT = { 6, (byte) 0xB0, 0 };

	/**
	 * ZVT authorisation (06 01) with the amount in cent as 6 BCD bytes (bitmap 04). With
	 * EC_CASH_NEED_REGISTRATION a registration is sent first. True when the terminal reported
	 * result code 00 and completed.
	 */
	public static boolean processECPayment(float amount, String serverIP, int serverPort) {
		if (Config.EC_CASH_NEED_REGISTRATION) {
			runCommand(new RegistrationCommandNetZVTSocket(serverIP, serverPort, Config.ZVT_PREFIX_WITH_REGISTRATION));
		}
		String cents = "000000000000" + Math.round(amount * 100);
		cents = cents.substring(cents.length() - 12);
		byte[] payCommand = { 6, 1, 7, 4, 0, 0, 0, 0, 0, 0 };
		for (int i = 0; i < 6; i++) {
			payCommand[4 + i] = (byte) Integer.parseInt(cents.substring(2 * i, 2 * i + 2), 16);
		}
		PayCommandNetZVTSocket payCommandSocket = new PayCommandNetZVTSocket(serverIP, serverPort, payCommand);
		runCommand(payCommandSocket);
		ECPaymentZVTResult result = parseZVTResponse(payCommandSocket.getResponseBytesListAsByteArray());
		if (result == null || result.resultCode_27 != 0) {
			return false;
		}
		saveECPaymentTransaction(ECPaymentTransaction.PAYMENT_TERMINAL_TYP_ZVT, new Gson().toJson(result));
		return true;
	}

	/**
	 * Registration with ZVT_SET_PRINT_ON, so the terminal prints its own receipts again.
	 */
	public static void SetPrintOn(String serverIP, int serverPort) {
		new RegistrationCommandNetZVTSocket(serverIP, serverPort, Config.ZVT_SET_PRINT_ON).start();
	}

	public static void Abort(String serverIP, int serverPort) {
		new AbortCommandNetZVTSocket(serverIP, serverPort, ZVT_ABORT).start();
	}

	/**
	 * Starts the SumUp app with affiliateKey, amount and foreignTransactionId and waits up to two
	 * minutes for its result file <foreignTransactionId>.translog (JSON of SumUpResultBean) in the
	 * meltadex_sumup folder. False when the app is missing, no result came or it was not paid.
	 */
	public static boolean processSumUpPayment(PaymentActivity activity, float amount) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(Constants.EC_SUMUP_PACKAGE_NAME);
		if (intent == null) {
			return false;
		}
		String foreignTransactionId = "" + System.currentTimeMillis();
		String resultFilePath = Environment.getExternalStorageDirectory().getPath() + File.separator
				+ Constants.EC_SUMUP_APP_DIR_NAME + File.separator + foreignTransactionId + Constants.EC_TRANSACTION_FILE_EXTENSION;
		intent.putExtra("affiliateKey", Config.EC_CASH_SUMUP_AFFIKEY);
		intent.putExtra("amount", amount);
		intent.putExtra("foreignTransactionId", foreignTransactionId);
		activity.startActivity(intent);

		String response = "";
		SumUpResultBean result = null;
		long timeOut = System.currentTimeMillis() + SUMUP_TIME_OUT;
		while (result == null && System.currentTimeMillis() < timeOut) {
			DevicesUtil.Sleep(500);
			response = FileUtil.readFileAsString(resultFilePath);
			try {
				result = new Gson().fromJson(response, SumUpResultBean.class);
			} catch (Exception e) {
			}
		}
		if (result == null || !result.isSuccessful()) {
			return false;
		}
		saveECPaymentTransaction(ECPaymentTransaction.PAYMENT_TERMINAL_TYP_SUMUP, response);
		return true;
	}

	private static void runCommand(ICommandNetZVTSocket command) {
		command.start();
		while (!command.isProcessed()) {
			DevicesUtil.Sleep(100);
		}
	}

	private static void saveECPaymentTransaction(String paymentTerminalTyp, String paymentTerminalResponse) {
		ECPaymentTransaction ecPaymentTransaction = new ECPaymentTransaction();
		ecPaymentTransaction.setBonNumber(PaymentModul.getNextBonNumber());
		ecPaymentTransaction.setPaymentTerminalTyp(paymentTerminalTyp);
		ecPaymentTransaction.setPaymentTerminalResponse(paymentTerminalResponse);
		ECPaymentTransactionsModul.saveECPaymentTransaction(ecPaymentTransaction);
	}

	/**
	 * Walks the APDUs the terminal sent (class, instruction, length; length FF means two more
	 * length bytes, low byte first). Returns the status information only when the completion
	 * (06 0F) followed.
	 */
	private static ECPaymentZVTResult parseZVTResponse(byte[] response) {
		ECPaymentZVTResult result = null;
		boolean completed = false;
		int pos = 0;
		while (pos + 3 <= response.length) {
			int command = ((response[pos] & 0xFF) << 8) | (response[pos + 1] & 0xFF);
			int length = response[pos + 2] & 0xFF;
			int data = pos + 3;
			if (length == 0xFF && data + 2 <= response.length) {
				length = (response[data] & 0xFF) | ((response[data + 1] & 0xFF) << 8);
				data += 2;
			}
			int end = Math.min(response.length, data + length);
			if (command == 0x040F) {
				try {
					result = parseStatusInformation(response, data, end);
				} catch (Exception e) {
				}
			}
			if (command == 0x060F) {
				completed = true;
			}
			pos = end;
		}
		return completed ? result : null;
	}

	/**
	 * Reads the bitmaps of a status information. An unknown bitmap ends the reading, since its
	 * length is not known.
	 */
	private static ECPaymentZVTResult parseStatusInformation(byte[] b, int pos, int end) {
		ECPaymentZVTResult result = new ECPaymentZVTResult();
		while (pos < end) {
			int bmp = b[pos++] & 0xFF;
			int length;
			switch (bmp) {
			case 0x01: case 0x02: case 0x03: case 0x05: case 0x19: case 0x27: case 0x8A: case 0x8C: case 0xA0: case 0xD0: case 0xD2: case 0xD3:
				length = 1;
				break;
			case 0x0D: case 0x0E: case 0x17: case 0x3A: case 0x49: case 0x87:
				length = 2;
				break;
			case 0x0B: case 0x0C: case 0x37: case 0x3D: case 0x88: case 0xAA:
				length = 3;
				break;
			case 0x29:
				length = 4;
				break;
			case 0xBA:
				length = 5;
				break;
			case 0x04:
				length = 6;
				break;
			case 0x3B:
				length = 8;
				break;
			case 0x2A:
				length = 15;
				break;
			case 0x22: case 0x23: case 0x2D: case 0x8B: case 0xA7: case 0xD1: case 0xE1: case 0xE2: case 0xE3: case 0xE4: case 0xE5: case 0xE6:
				length = (b[pos] & 0x0F) * 10 + (b[pos + 1] & 0x0F);
				pos += 2;
				break;
			case 0x24: case 0x2E: case 0x3C: case 0x60: case 0x92: case 0x9A: case 0xAF:
				length = (b[pos] & 0x0F) * 100 + (b[pos + 1] & 0x0F) * 10 + (b[pos + 2] & 0x0F);
				pos += 3;
				break;
			case 0x06:
				length = b[pos++] & 0xFF;
				if (length == 0x81) {
					length = b[pos++] & 0xFF;
				} else if (length == 0x82) {
					length = ((b[pos] & 0xFF) << 8) | (b[pos + 1] & 0xFF);
					pos += 2;
				}
				break;
			default:
				return result;
			}
			if (pos + length > end) {
				return result;
			}
			String bcd = "";
			for (int i = pos; i < pos + length; i++) {
				bcd += String.format("%02X", b[i] & 0xFF);
			}
			String text = new String(b, pos, length).replace("\u0000", "").trim();
			switch (bmp) {
			case 0x27: result.resultCode_27 = b[pos] & 0xFF; break;
			case 0x19: result.paymentType_19 = b[pos] & 0xFF; break;
			case 0x0B: result.traceNumber_0B = Integer.parseInt(bcd); break;
			case 0x87: result.receiptNumber_87 = Integer.parseInt(bcd); break;
			case 0x17: result.cardSequenceNumber_17 = Integer.parseInt(bcd); break;
			case 0x0C: result.time_0C = bcd; break;
			case 0x0D: result.date_0D = bcd; break;
			case 0x0E: result.expireDate_0E = bcd; break;
			case 0x22: result.pan_22 = bcd.replace("F", "").replace("E", "X"); break;
			case 0x29: result.terminalID_29 = bcd; break;
			case 0x2A: result.vuNumber_2A = text; break;
			case 0x3B: result.aid_3B = text; break;
			case 0x8B: result.card_name_8B = text; break;
			default: break;
			}
			pos += length;
		}
		return result;
	}
}
