package de.meltadex.mobilelite.print;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import de.meltadex.mobilelite.modul.PrintModul;

/**
 * Answer to the USB permission request of PrintUsbUtil: once granted, the USB printers get their
 * init bytes.
 */
public class USBBroadcastReceiver extends BroadcastReceiver {

	public static final String ACTION_USB_PERMISSION = "de.meltadex.mobilelite.USB_PERMISSION";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_USB_PERMISSION.equals(intent.getAction())
				&& intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
			PrintModul.initUsbBinderPrinters();
		}
	}
}
