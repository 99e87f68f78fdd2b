package de.meltadex.mobilelite.commander.print;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import de.meltadex.mobilelite.commander.modul.PrintModul;

/**
 * Receives the answer to a USB permission request. Once the user allows the device, the USB
 * printers get their init bytes, as at the start.
 */
public class USBBroadcastReceiver extends BroadcastReceiver {

	public static final String ACTION_USB_PERMISSION = "de.meltadex.mobilelite.commander.USB_PERMISSION";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_USB_PERMISSION.equals(intent.getAction())
				&& intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
			PrintModul.initUsbPrinters();
		}
	}

}
