/*
 * Talks to a printer service that also drives a small customer display. Both static entry points
 * bind on first use and wait for the binder that connService stores in the static woyouService.
 * They then send either init plus raw print bytes, or one display string. Calls pass null
 * callbacks, and remote errors and timeouts end quietly, with no result for the caller.
 */
package de.meltadex.mobilelite.print.sdks;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.util.DevicesUtil;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;
import woyou.aidlservice.jiuiv5.PrinterCallback;

/**
 * Sends raw print data to the Sunmi woyou printer service, and text to its customer display.
 */


public class SunMeT1Mini {
	private static final boolean PRINT_LOG = false;
	
	private static final String SERVICE＿PACKAGE = "woyou.aidlservice.jiuiv5";
	private static final String SERVICE＿ACTION = "woyou.aidlservice.jiuiv5.IWoyouService";

	/**
	 * Shared by all instances and both entry points; it is set only by onServiceConnected and
	 * cleared on disconnect.
	 */
	private static IWoyouService woyouService;

	private Context context;
	
	 public static void printToInternPrinter(byte[] data) {
		 SunMeT1Mini sunMeT1Mini = new SunMeT1Mini();
		 if (woyouService == null) {
			 sunMeT1Mini.connectPrinterService();
		 }
		 
		 // wait up to three times for the service binding
		 for (int i = 0; i<3; i++){
			 // Sleeps before each of the three checks, so about 1.5 s pass before a new binding is
			 // given up.
			 DevicesUtil.Sleep(500);
			 
			 if(sunMeT1Mini.isConnect()) {
				 sunMeT1Mini.initPrinter();
				 sunMeT1Mini.sendRawData(data);
				 break;
			 }
		 }
	 }

	 public static void printToCustomerDisplay(String text) {
		 SunMeT1Mini sunMeT1Mini = new SunMeT1Mini();
		 if (woyouService == null) {
			 sunMeT1Mini.connectPrinterService();
		 }
		 
		 // The wait is the same as for printing, but no printerInit goes out before the display
		 // text.
		 for (int i = 0; i<3; i++){
			 DevicesUtil.Sleep(500);
			 
			 if(sunMeT1Mini.isConnect()) {
				 sunMeT1Mini.sendLCDString(text);
				 break;
			 }
		 }
	 }

	public void connectPrinterService() {
		context = Constants.APPLICATION_CONTEXT;
	    Intent intent = new Intent();
	    intent.setPackage(SERVICE＿PACKAGE);
	    intent.setAction(SERVICE＿ACTION);
	    // The service is started as well as bound, so it keeps running after the binding ends.
	    context.getApplicationContext().startService(intent);
	    context.getApplicationContext().bindService(intent, connService,
	      Context.BIND_AUTO_CREATE);
    }

	/**
	 * unbindService needs the bound connection object, which belongs to this instance, so only the
	 * binding instance can undo it.
	 */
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
			woyouService.printerInit(null);
		} catch (RemoteException e) {
		}
	}
	
	/**
	 * The returned callback does nothing with a result report; the calls in this class pass null
	 * instead.
	 */
	public ICallback generateCB(final PrinterCallback cb) {
		ICallback callback = new ICallback.Stub(){

			@Override
			public void onRunResult(boolean isSuccess, int code, String message)
					throws RemoteException {
			}

			
		};
		
		return callback;
	}
	
	private void sendRawData(byte[] data) {
		if (woyouService == null) {
			return;
		}
		try {
			woyouService.sendRAWData(data, null);
		} catch (RemoteException e) {
		}
	}

	private void sendLCDString(String text) {
		if (woyouService == null) {
			return;
		}
		try {
			woyouService.sendLCDString(text, null);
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
			woyouService = IWoyouService.Stub.asInterface(service);

		}
	};

}
