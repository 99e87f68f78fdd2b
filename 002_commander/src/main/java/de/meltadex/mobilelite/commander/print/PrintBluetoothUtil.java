/*
 * Construction alone starts the send, and the object keeps no state and reports no result. print
 * searches only bonded devices, so an unpaired printer cannot be reached, and it writes the whole
 * buffer once to the first match. Any failure is logged, and the socket is closed in every case.
 */
package de.meltadex.mobilelite.commander.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.OutputStream;
import java.util.UUID;

/**
 * Sends one byte buffer to a paired Bluetooth printer, found by its name or address, over the
 * serial port profile. The send runs in its own thread.
 */
public class PrintBluetoothUtil {

	/**
	 * The well-known service id of the Bluetooth serial port profile.
	 */
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	public PrintBluetoothUtil(final String deviceName, final byte[] buffer) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				print(deviceName, buffer);
			}
		}).start();
	}

	private static void print(String deviceName, byte[] buffer) {
		BluetoothSocket socket = null;
		try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter == null || deviceName == null || buffer == null) {
				return;
			}
			for (BluetoothDevice device : adapter.getBondedDevices()) {
				// The trimmed name must match exactly, while the address is compared ignoring
				// case.
				if (deviceName.trim().equals(device.getName()) || deviceName.trim().equalsIgnoreCase(device.getAddress())) {
					// Ongoing discovery slows down connecting, so it is stopped before connect.
					adapter.cancelDiscovery();
					socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
					socket.connect();
					OutputStream outputStream = socket.getOutputStream();
					outputStream.write(buffer);
					outputStream.flush();
					break;
				}
			}
		} catch (Exception e) {
			Log.e("PrintBluetoothUtil", "Print job to " + deviceName + " failed", e);
		} finally {
			try {
				if (socket != null) {
					socket.close();
				}
			} catch (Exception e) {
			}
		}
	}

}
