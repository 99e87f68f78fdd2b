/*
 * Sends one byte buffer to a Bluetooth printer over an RFCOMM socket. Constructing the object
 * starts the thread that does this, so the caller gets no result, and a failure shows only in the
 * log.
 */
package de.meltadex.mobilelite.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.OutputStream;
import java.util.UUID;

/**
 * Sends one print job to a Bluetooth printer (serial port profile) on its own thread.
 */
public class PrintBluetoothUtil implements Runnable {

	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private String address;
	private byte[] buffer;

	public PrintBluetoothUtil(String address, byte[] buffer) {
		this.address = address;
		this.buffer = buffer;
		new Thread(this).start();
	}

	@Override
	public void run() {
		BluetoothSocket socket = null;
		try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			// getRemoteDevice takes only upper-case addresses, hence trim and toUpperCase. A
			// malformed address throws and ends in the catch.
			BluetoothDevice device = adapter.getRemoteDevice(address.trim().toUpperCase());
			// A running discovery scan slows the connection, so it is stopped first.
			adapter.cancelDiscovery();
			socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
			socket.connect();
			OutputStream out = socket.getOutputStream();
			out.write(buffer);
			out.flush();
		} catch (Exception e) {
			Log.e("PrintBluetoothUtil", "Print job to " + address + " failed", e);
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
