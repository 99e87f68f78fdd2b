/*
 * Prints raw bytes on a Sunmi external printer by binding to its service, waiting for the binding,
 * sending the data and unbinding again. The bound interface lives in a static field that the
 * ServiceConnection sets and clears, so every instance shares one binding. The static entry method
 * creates a short-lived instance to run connect, init, send and disconnect in that order. Remote
 * errors are caught and dropped.
 */
package de.meltadex.mobilelite.commander.print.sdks;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.sunmi.extprinterservice.ExtPrinterService;

import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.util.DevicesUtil;

/**
 * Sends raw print data to the Sunmi external printer service.
 */

public class SunMeK2 {
	 private static final boolean PRINT_LOG = false;
		
	private static final String SERVICE＿PACKAGE = "com.sunmi.extprinterservice";
	private static final String SERVICE＿ACTION = "com.sunmi.extprinterservice.PrinterService";

	/**
	 * Set only by onServiceConnected and cleared on disconnect or unbind; null means no usable
	 * binding exists.
	 */
	private static ExtPrinterService woyouService;

	private Context context;
	
	 public static void printToInternPrinter(byte[] data) {
		 SunMeK2 sunMeK2 = new SunMeK2();
		 if (woyouService == null) {
			 sunMeK2.connectPrinterService();
		 }
		 
		 // wait up to three times for the service binding
		 for (int i = 0; i<3; i++){
			 // The binding arrives later through the callback, so each pass sleeps 500 ms before
			 // checking. After three failed checks, about 1.5 s, the data is dropped without
			 // notice.
			 DevicesUtil.Sleep(500);
			 
			 if(sunMeK2.isConnect()) {
				 sunMeK2.initPrinter();
				 sunMeK2.sendRawData(data);
				 break;
			 }
		 }
		 // After a successful print this releases the binding and clears the static field, so the
		 // next call binds again.
		 sunMeK2.disconnectPrinterService(sunMeK2.context);
	 }

	public void connectPrinterService() {
		context = Constants.APPLICATION_CONTEXT;
	    Intent intent = new Intent();
	    intent.setPackage(SERVICE＿PACKAGE);
	    intent.setAction(SERVICE＿ACTION);
	    context.getApplicationContext().bindService(intent, connService,
	      Context.BIND_AUTO_CREATE);
    }

	public void disconnectPrinterService(Context context) {
		if (woyouService != null) {
			context.getApplicationContext().unbindService(connService);
			woyouService = null;
		}
	}
	
	public boolean isConnect() {
		boolean isConnected = true;
		if (woyouService != null) {
            isConnected = true;
		}else{
			isConnected = false;
		}
		return isConnected;
	}

	/**
	 * printer init 
	 */
	public void initPrinter() {
		if (woyouService == null) {
			return;
		}
		try {
			woyouService.printerInit();
		} catch (RemoteException e) {
		}
	}
	
	private void sendRawData(byte[] data) {
		if (woyouService == null) {
			return;
		}
		try {
			woyouService.sendRawData(data);
		} catch (RemoteException e) {
		}
	}

	private ServiceConnection connService = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			woyouService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			woyouService = ExtPrinterService.Stub.asInterface(service);

		}
	};

}
