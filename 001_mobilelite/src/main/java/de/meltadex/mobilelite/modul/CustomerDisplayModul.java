/*
 * Sends byte commands to a customer display or an order-preparation display, choosing the
 * transport from the target string in Config. The transport can be USB, USB serial, a binder
 * device, a device file or a network connection on a new thread. The message helpers build display
 * bytes with CustomerDisplay and route them through startPrintCustomerDisplayThread. A
 * presentation target is the exception: its text goes to a secondary screen held in the static
 * PRESENTATION_DISPLAY, which createPresentationDisplay must set up first.
 */
package de.meltadex.mobilelite.modul;

import android.content.Context;
import android.view.Display;

import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.print.CustomerDisplay;
import de.meltadex.mobilelite.print.PresentationDisplay;
import de.meltadex.mobilelite.print.PrintCustomerDisplayUtil;
import de.meltadex.mobilelite.print.PrintUsbSerialUtil;
import de.meltadex.mobilelite.print.PrintUsbUtil;
import de.meltadex.mobilelite.print.sdks.SunMeT1Mini;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.FileUtil;
import de.meltadex.mobilelite.util.ParserUtils;

public class CustomerDisplayModul {
	
	private static final boolean PRINT_LOG=false;		
	private static final String LOG_TAG="CustomerDisplayModul";
	
	/**
	 * Set only by createPresentationDisplay. It stays null when no presentation display exists,
	 * and printPresentationDisplayMessage then catches the resulting exception.
	 */
	public static PresentationDisplay PRESENTATION_DISPLAY;
	
	/**
	 * The target prefixes are tested in order and the first match wins. Only the final network
	 * case starts a new Thread here; the other cases are handled from the caller's thread.
	 */
	public static void startPrintCustomerDisplayThread(
		final String customerDisplayServerIP, 
		final int customerDisplayServerPort,
		byte[] cmp){
	
		if (customerDisplayServerIP!=null && 
				customerDisplayServerIP.contains("usb:")){
			
			int vendorID = 0;
			int productID = 0;
			int usbPortNumber = 0;		
			String[] usbValues;
			
			usbValues = customerDisplayServerIP.replace("usb:", "").split(Constants.CSV_SEPARATER);
			
			// expects "usb:vendorID,productID,portNumber"
			if (usbValues!=null && usbValues.length>=3){
				
				// For "usb:1234,5678,1" this gives vendor 1234, product 5678 and port 1. With
				// fewer than three values, no PrintUsbUtil is created.
				vendorID = (usbValues[0]!=null) ? 
					ParserUtils.getIntFromString(usbValues[0]) : 0;
				productID = (usbValues[1]!=null)? 
					ParserUtils.getIntFromString(usbValues[1]) : 0;
				usbPortNumber = (usbValues[2]!=null)? 
					ParserUtils.getIntFromString(usbValues[2]) : 0;
					
				new PrintUsbUtil(vendorID, productID, usbPortNumber, cmp);
					
			}
			return;
			
		} else if (customerDisplayServerIP!=null && 
				customerDisplayServerIP.contains("usbserial:")){
			
			int usbPortNumber = 0;		
			String[] usbValues;
			
			usbValues = customerDisplayServerIP.replace("usbserial:", "").split(Constants.CSV_SEPARATER);
			
			if (usbValues==null){
				return;
			}			
			
			// The first value is the port number; customerDisplayServerPort goes to
			// PrintUsbSerialUtil as its second argument.
			usbPortNumber = (usbValues[0]!=null)? 
				ParserUtils.getIntFromString(usbValues[0]) : 0;
				
				
			PrintUsbSerialUtil printUsbSerialUtil = new PrintUsbSerialUtil(usbPortNumber, customerDisplayServerPort, cmp);				
				
			printUsbSerialUtil.print();				
					
			return;
			
		} else if (customerDisplayServerIP!=null && 
				customerDisplayServerIP.contains("binder:")){

			String binderDeviceID = customerDisplayServerIP.replace("binder:", "");
			
			// Only binder device id 002 is handled; any other id returns without output.
			if (binderDeviceID!=null && binderDeviceID.trim().equals("002")){
				SunMeT1Mini.printToCustomerDisplay(new String(cmp));
			}
			return;
			
		} else if (customerDisplayServerIP!=null && 
				customerDisplayServerIP.contains("/dev")){

			// Any "device:" prefix is removed, so "device:/dev/ttyS1" writes the bytes to
			// /dev/ttyS1.
			printToFile(
				customerDisplayServerIP.replace("device:", ""),
				cmp
			);
			return;
			
		}
		
		PrintCustomerDisplayUtil printCustomerDisplayUtil = new PrintCustomerDisplayUtil(
				customerDisplayServerIP,
				customerDisplayServerPort,		
				cmp
		);		
		
		Thread print_customer_display_thread = new Thread(printCustomerDisplayUtil);

		print_customer_display_thread.start();		
				
	}	
	
	public static void printToFile(final String displayFileName, final byte[] cmp){
		FileUtil.saveContentToFile(displayFileName, cmp);
	}
	
	public static void printCustomerDisplayMessage(String message){	
		
		// This test trims and ignores case, while printPresentationDisplayMessage and
		// createPresentationDisplay require exactly "presentation".
		if (Config.CUSTOMER_DISPLAY_SERVER_IP.trim().toLowerCase().contains("presentation")){
			printPresentationDisplayMessage(message.replace("Total", "\nTotal"));
			return;
		}
		
		CustomerDisplay customerDisplay = new CustomerDisplay();
		
		// The clear command goes into the same byte buffer ahead of the text, so the new text
		// replaces what the display showed before.
		customerDisplay.clearCustomerDisplay();
		
		customerDisplay.printText(message);
		
		CustomerDisplayModul.startPrintCustomerDisplayThread(
			Config.CUSTOMER_DISPLAY_SERVER_IP, 
			Config.CUSTOMER_DISPLAY_SERVER_PORT, 
			customerDisplay.getBytes()
		);
	}
	
	public static void printPresentationDisplayMessage(String message){			
		try {			
			if (!Config.CUSTOMER_DISPLAY_SERVER_IP.equals("presentation")){
				return;
			}			
			CustomerDisplayModul.PRESENTATION_DISPLAY.setDisplayInfoText(message);
			
		} catch (Exception e) {
		}		
	}
	
	/**
	 * Shows the first presentation display found and starts it with empty text. Displays are
	 * looked up through Constants.APPLICATION_CONTEXT, and errors go to presentation.log via
	 * appendToLog.
	 */
	public static void createPresentationDisplay(Context _context){
		try {						
			if (!Config.CUSTOMER_DISPLAY_SERVER_IP.equals("presentation")){
				return;
			}
			Display[] displays = DevicesUtil.getAllPesentationDisplays(Constants.APPLICATION_CONTEXT);
			
			if (displays == null || displays.length <= 0){
				return;
			}
			
			Display pesentationDisplay = displays[0];
			    
		    PRESENTATION_DISPLAY = new PresentationDisplay(_context, pesentationDisplay);
		    PRESENTATION_DISPLAY.show();		    
		    PRESENTATION_DISPLAY.setDisplayInfoText("");
		    
		} catch (Exception e) {
			CommunicateModul.appendToLog(e.toString(), "presentation.log");
		}
	}
	
	/**
	 * Sends the order number followed by the add command and the end marker to the orders-movement
	 * display. A missing or blank target sends nothing.
	 */
	public static void sendAddNewOrderToPreparationList(String customerOrderNumberString){	
	
		if (Config.ORDERS_MOVEMENT_DISPLAY_SERVER_IP==null || Config.ORDERS_MOVEMENT_DISPLAY_SERVER_IP.trim().equals("")){			
			return;		
		}
		
		String data = customerOrderNumberString + 
			Constants.ADD_TO_PREPARATION_LIST_COMMAND +
			Constants.END_COMMAND;
		
		CustomerDisplayModul.startPrintCustomerDisplayThread(
			Config.ORDERS_MOVEMENT_DISPLAY_SERVER_IP, 
			Config.ORDERS_MOVEMENT_SERVER_PORT, 
			data.getBytes());		
		
	}	
	
	public static void clearCustomerDisplay(){
		
		CustomerDisplay customerDisplay = new CustomerDisplay();
		
		customerDisplay.clearCustomerDisplay();
		
		CustomerDisplayModul.startPrintCustomerDisplayThread(
			Config.CUSTOMER_DISPLAY_SERVER_IP, 
			Config.CUSTOMER_DISPLAY_SERVER_PORT, 
			customerDisplay.getBytes()
		);
		
	}
	
}
