package de.meltadex.mobilelite.print;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import de.meltadex.mobilelite.config.Constants;

/**
 * Writes bytes to a USB serial (CDC) device such as a cash drawer or pole display. The device is
 * the one with the given product id, otherwise the one at that position in the device list.
 */
public class PrintUsbSerialUtil implements Runnable {

	private int productId;
	private int baudRate;
	private byte[] buffer;

	public PrintUsbSerialUtil(int productId, int baudRate, byte[] buffer) {
		this.productId = productId;
		this.baudRate = baudRate;
		this.buffer = buffer;
	}

	public void print() {
		new Thread(this).start();
	}

	@Override
	public void run() {
		try {
			UsbManager usbManager = (UsbManager) Constants.APPLICATION_CONTEXT.getSystemService(Context.USB_SERVICE);
			UsbDevice[] devices = usbManager.getDeviceList().values().toArray(new UsbDevice[0]);
			UsbDevice device = (productId >= 0 && productId < devices.length) ? devices[productId] : null;
			for (UsbDevice usbDevice : devices) {
				if (usbDevice.getProductId() == productId) {
					device = usbDevice;
				}
			}
			if (device != null) {
				PrintUsbUtil.send(usbManager, device, -1, buffer, baudRate);
			}
		} catch (Exception e) {
		}
	}
}
