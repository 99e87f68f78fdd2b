package de.meltadex.mobilelite.print;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import de.meltadex.mobilelite.config.Constants;

/**
 * Sends one job to a USB printer or display (host mode) by bulk transfer on its own thread. The
 * device is found by vendor and product id; interfaceNumber picks its interface (0 when out of
 * range). Without USB permission the permission is requested and the job is dropped.
 */
public class PrintUsbUtil implements Runnable {

	private static final int TRANSFER_TIME_OUT = 5000;
	private static final int TRANSFER_CHUNK = 16384;

	private int vendorId;
	private int productId;
	private int interfaceNumber;
	private byte[] buffer;

	public PrintUsbUtil(int vendorId, int productId, int interfaceNumber, byte[] buffer) {
		this.vendorId = vendorId;
		this.productId = productId;
		this.interfaceNumber = interfaceNumber;
		this.buffer = buffer;
		new Thread(this).start();
	}

	@Override
	public void run() {
		try {
			UsbManager usbManager = (UsbManager) Constants.APPLICATION_CONTEXT.getSystemService(Context.USB_SERVICE);
			for (UsbDevice device : usbManager.getDeviceList().values()) {
				if (device.getVendorId() == vendorId && device.getProductId() == productId) {
					send(usbManager, device, interfaceNumber, buffer, 0);
					return;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * With baudRate > 0 the interface is treated as CDC serial: line coding (8N1) and DTR/RTS are
	 * set before the bytes go out. Returns false when nothing was sent.
	 */
	static boolean send(UsbManager usbManager, UsbDevice device, int interfaceNumber, byte[] buffer, int baudRate) {
		if (!usbManager.hasPermission(device)) {
			Context context = Constants.APPLICATION_CONTEXT;
			Intent intent = new Intent(USBBroadcastReceiver.ACTION_USB_PERMISSION).setPackage(context.getPackageName());
			int flags = (Build.VERSION.SDK_INT >= 31) ? PendingIntent.FLAG_MUTABLE : 0;
			usbManager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, flags));
			return false;
		}
		UsbInterface usbInterface = null;
		UsbEndpoint endpoint = null;
		for (int i = 0; i < device.getInterfaceCount() && endpoint == null; i++) {
			if (interfaceNumber >= 0 && interfaceNumber < device.getInterfaceCount() && i != interfaceNumber) {
				continue;
			}
			usbInterface = device.getInterface(i);
			for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
				UsbEndpoint ep = usbInterface.getEndpoint(e);
				if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == UsbConstants.USB_DIR_OUT) {
					endpoint = ep;
					break;
				}
			}
		}
		if (endpoint == null) {
			return false;
		}
		UsbDeviceConnection connection = usbManager.openDevice(device);
		if (connection == null) {
			return false;
		}
		boolean result = true;
		try {
			connection.claimInterface(usbInterface, true);
			if (baudRate > 0) {
				byte[] lineCoding = { (byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24), 0, 0, 8 };
				connection.controlTransfer(0x21, 0x20, 0, 0, lineCoding, lineCoding.length, TRANSFER_TIME_OUT);
				connection.controlTransfer(0x21, 0x22, 0x03, 0, null, 0, TRANSFER_TIME_OUT);
			}
			for (int offset = 0; offset < buffer.length && result; offset += TRANSFER_CHUNK) {
				byte[] chunk = java.util.Arrays.copyOfRange(buffer, offset, Math.min(buffer.length, offset + TRANSFER_CHUNK));
				result = connection.bulkTransfer(endpoint, chunk, chunk.length, TRANSFER_TIME_OUT) >= 0;
			}
			connection.releaseInterface(usbInterface);
		} finally {
			connection.close();
		}
		return result;
	}
}
