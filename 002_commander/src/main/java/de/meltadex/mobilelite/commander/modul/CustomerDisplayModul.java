package de.meltadex.mobilelite.commander.modul;

import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.print.CustomerDisplay;
import de.meltadex.mobilelite.commander.print.PrintCustomerDisplayUtil;
import de.meltadex.mobilelite.commander.print.PrintUsbSerialUtil;
import de.meltadex.mobilelite.commander.print.PrintUsbUtil;
import de.meltadex.mobilelite.commander.util.ParserUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

/**
 * Sends raw byte sequences to a customer display. The kind of connection is read from
 * connectionString.
 */
public class CustomerDisplayModul
{
	private static final String LOG_TAG = "CustomerDisplayModul";
	
	private static final boolean PRINT_LOG = false;

	
	/**
	 * Branches are tried in this order and the first match wins, using contains() rather than a
	 * prefix test: "usb:", then "usbserial:", then "/dev", else the string goes to the network
	 * printer thread. baudrate is used only by the usbserial and network branches, and only the
	 * last branch starts a thread here. In the device branch a "device:" part is stripped, so
	 * "device:/dev/ttyS0" becomes "/dev/ttyS0".
	 */
	public static void startPrintCustomerDisplayThread( String connectionString
													 , int baudrate
													 , byte [] printDaten 
													 )
	{
		// wir schicken die Print-Daten an die Kundendisplay auf dem USB-Port
		if ( ( connectionString != null ) && 
			 ( connectionString.contains( "usb:" ) ) )
		{
			// wir trennen den usb: vom Rest des Strings ab und als naechstes werden die IDs 
			// fuer VendorID, ProductID, DeviceID nach usb: folgen
			String usbDeviceIDs = connectionString.replace( "usb:", "" );
			
			// After "usb:" is removed, the parts split on Constants.CSV_SEPARATER are vendor ID,
			// product ID and device ID, in that order. With fewer than three parts nothing is
			// sent, and parts past the third are ignored.
			String[] usbDeviceStringIDs = usbDeviceIDs.split( Constants.CSV_SEPARATER );
			
			if ( usbDeviceStringIDs == null )
				return;

			// jetzt brauchen wir mindestens 3 Werte: vendorID, productID, deviceID
			if ( usbDeviceStringIDs.length >= 3 )
			{
				int vendorID = 0;
				int productID = 0;
				int deviceID = 0;
				
				if ( usbDeviceStringIDs[0] != null )
				{
					vendorID = ParserUtils.getIntFromString( usbDeviceStringIDs[0] );
				}
	
				if ( usbDeviceStringIDs[1] != null )
				{
					productID = ParserUtils.getIntFromString( usbDeviceStringIDs[1] );
				}
	
				if ( usbDeviceStringIDs[2] != null )
				{
					deviceID = ParserUtils.getIntFromString( usbDeviceStringIDs[2] );
				}
				
				// jetzt wollen wir den USB-Print-Kram aufrufen
				PrintUsbUtil print = new PrintUsbUtil( vendorID
													 , productID
													 , deviceID
													 , printDaten
													 );
			}
		}
		else if ( ( connectionString != null ) && 
				  ( connectionString.contains( "usbserial:" ) ) )
		{
			// wir trennen den usbserial: vom Rest des Strings ab und als naechstes wird die Port-Nummer 
			// fuer USB-Serial-Geraeten folgen
			String usbDeviceID = connectionString.replace( "usbserial:", "" );
			
			String[] usbDeviceStringIDs = usbDeviceID.split( Constants.CSV_SEPARATER );
			
			if ( usbDeviceStringIDs == null )
				return;

			int usbPortNumber = 0;
			
			if ( usbDeviceStringIDs[0] != null )
			{
				// Only the first part is read as the port number; anything after the separator is
				// ignored.
				usbPortNumber = ParserUtils.getIntFromString( usbDeviceStringIDs[0] );
			}
			
			// jetzt wollen wir den USB-Print-Kram aufrufen
			PrintUsbSerialUtil print = new PrintUsbSerialUtil( usbPortNumber
					 									 , baudrate
					 									 , printDaten
					 									 );

			print.print();
		}
		// sonst versuchen wir es mit der Annahme, dass connectionString einen Device-Pfad enthaelt
		else if ( ( connectionString != null ) && 
				  ( connectionString.contains( "/dev" ) ) )
		{
			// druck geht an file
			PrintModul.printToFile( connectionString.replace( "device:"
								  , ""
								  )
					              , printDaten 
					              );
		}
		// sonst versuchen wir es mit der Annahme, dass connectionString die IP-Adresse enthaelt
		else
		{
			PrintCustomerDisplayUtil print = new PrintCustomerDisplayUtil( connectionString
						                                                , baudrate
			                                                            , printDaten
			                                                            );			
			
			Thread printThread = new Thread( print );
			printThread.start();
		}
	}
	
	
	/**
	 * The clear command and the text are collected in the one CustomerDisplay. Both go out in one
	 * send, so the message lands on an emptied display.
	 */
	public static void printCustomerDisplayMessage( String connectionString
												  , int baudrate
			                                      , String message
			                                      , int customerDisplayRows 
						                          )
	{
		CustomerDisplay customerDisplay = new CustomerDisplay();

		// wir loeschen den Inhalt des Kundendisplays
		customerDisplay.clearCustomerDisplay();
		
		// dann schreiben wir die Meldung auf das Display
		customerDisplay.printText( StringsUtil.cutString( "", customerDisplayRows ) 
				                 + message );

		startPrintCustomerDisplayThread( connectionString
								       , baudrate
									   , customerDisplay.getBytes()
				 					   );
	}
	
	
	public static void clearCustomerDisplay( String connectionString
											, int baudrate
											)
	{
		CustomerDisplay customerDisplay = new CustomerDisplay();

		// wir loeschen den Inhalt des Kundendisplays
		customerDisplay.clearCustomerDisplay();
		
		startPrintCustomerDisplayThread( connectionString
								       , baudrate
									   , customerDisplay.getBytes()
				 					   );
	}

}
