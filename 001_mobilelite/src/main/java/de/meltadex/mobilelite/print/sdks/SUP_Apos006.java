/*
 * Prints a ready byte buffer on the built-in matrix printer through the POS SDK: initialise, open
 * the printer, write the data, submit. Any exception ends the job without a report to the caller.
 */
package de.meltadex.mobilelite.print.sdks;

import cn.weipass.pos.sdk.IPrint;
import cn.weipass.pos.sdk.LatticePrinter;
import cn.weipass.pos.sdk.Weipos;
import cn.weipass.pos.sdk.impl.WeiposImpl;

import de.meltadex.mobilelite.config.Constants;

public class SUP_Apos006 {
	
	 private static final String LOG_TAG = SUP_Apos006.class.getSimpleName();
	 private static final boolean PRINT_LOG = false;
		
	 public static void printToMatrixPrinter(byte[] data) {
		 
		try {
		
			// The init and event listeners are empty, so no init result or print event reaches
			// this code.
			WeiposImpl.as().init(Constants.APPLICATION_CONTEXT, new Weipos.OnInitListener() {
				@Override public void onError(String message) {}
				@Override public void onInitOk() {}});
			
			WeiposImpl.as().getDeviceInfo();
			
			LatticePrinter latticePrinter = WeiposImpl.as().openLatticePrinter();
			if (latticePrinter != null) {
				latticePrinter.setOnEventListener(new IPrint.OnEventListener() {
					@Override public void onEvent(int what, String message) {}});
			}
			
			latticePrinter.writeData(data, data.length);
			latticePrinter.submitPrint();

		} catch (Exception e) {
		}
	 }
}
