/*
 * Builds ESC-style byte streams for receipts, reports, test pages, logos and cash-drawer commands,
 * and hands them to whichever printer transport a device address selects. Each print method
 * follows the same order: initialisation bytes, optional spacing and charset, a template read from
 * disk, placeholders filled from a domain object, then command parsing and a paper cut. The
 * finished buffer goes to startPrintThread, which picks Bluetooth, USB, USB serial, a built-in
 * device SDK, a device file or a network socket by the address prefix. Templates are read fresh
 * for every job through getTemplateFromFile, so edits on disk take effect on the next print.
 */
package de.meltadex.mobilelite.commander.modul;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.Bon;
import de.meltadex.mobilelite.commander.bean.BonTaxProducts;
import de.meltadex.mobilelite.commander.bean.BonsReport;
import de.meltadex.mobilelite.commander.bean.Customer;
import de.meltadex.mobilelite.commander.bean.CustomerNote;
import de.meltadex.mobilelite.commander.bean.PaidArtikelsReport;
import de.meltadex.mobilelite.commander.bean.PaidOrders;
import de.meltadex.mobilelite.commander.bean.Product;
import de.meltadex.mobilelite.commander.bean.SoldProduct;
import de.meltadex.mobilelite.commander.bean.StornedOrderItem;
import de.meltadex.mobilelite.commander.bean.ZPartPayment;
import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.print.PrintBluetoothUtil;
import de.meltadex.mobilelite.commander.print.PrintNetSocketUtil;
import de.meltadex.mobilelite.commander.print.PrintUsbSerialUtil;
import de.meltadex.mobilelite.commander.print.PrintUsbUtil;
import de.meltadex.mobilelite.commander.print.Printer;
import de.meltadex.mobilelite.commander.print.sdks.SUP_Apos006;
import de.meltadex.mobilelite.commander.print.sdks.SunMeK2;
import de.meltadex.mobilelite.commander.print.sdks.SunMeT1Mini;
import de.meltadex.mobilelite.commander.util.BitMapUtils;
import de.meltadex.mobilelite.commander.util.DateUtils;
import de.meltadex.mobilelite.commander.util.DevicesUtil;
import de.meltadex.mobilelite.commander.util.FileUtil;
import de.meltadex.mobilelite.commander.util.ParserUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.Vector;

/**
 * All members are static; a job's state lives only in the local Printer objects each method
 * creates, so no instance is needed.
 */
public class PrintModul {
	
    private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = "PrintModul";

	/**
	 * Routes a finished byte buffer by testing the address for each prefix in turn; the first
	 * match wins and everything unmatched, null included, falls through to a network socket.
	 */
	public static void startPrintThread(String printDeviceAddress, int port, byte[] bufferForSendToPrinter) {
		
		// A "bt:" address carries the Bluetooth device name after the prefix; PrintBluetoothUtil
		// is constructed with the buffer, and the constructor call is all this method does with
		// it.
		if ((printDeviceAddress != null) && (printDeviceAddress.contains("bt:")) ) {
			
			String bluetoothDeviceName = printDeviceAddress.replace("bt:", "");
			new PrintBluetoothUtil(bluetoothDeviceName, bufferForSendToPrinter);	
			
		}else{
			
			if ((printDeviceAddress != null) && (printDeviceAddress.contains("usb:")) ) {
				
				// The part after "usb:" is split on the CSV separator into vendor id, product id
				// and interface id, in that order.
				String[] param = printDeviceAddress.replace("usb:", "").split(Constants.CSV_SEPARATER);
				// With fewer than three fields nothing is sent and no error is reported, so a
				// malformed USB address prints silently nothing.
				if((param != null) && (param.length >= 3) ){					
					
					// Each id stays 0 unless its field is present, and ParserUtils does the
					// conversion from text.
					int usbDeviceVendorId = 0;
					if (param[0] != null)  {  usbDeviceVendorId = ParserUtils.getIntFromString(param[0]); }
					
					int usbDeviceProductId = 0;
					if (param[1] != null)  {  usbDeviceProductId = ParserUtils.getIntFromString(param[1]); }
					
					int usbDeviceInterfaceId = 0;
					if (param[2] != null)  {  usbDeviceInterfaceId = ParserUtils.getIntFromString(param[2]); }
						
					new PrintUsbUtil(usbDeviceVendorId, usbDeviceProductId, usbDeviceInterfaceId, bufferForSendToPrinter);
				}
				
			}else{
				
				if ((printDeviceAddress != null) && (printDeviceAddress.contains("usbserial:")) ) {
										
					// After "usbserial:" only the first field is read, as the device id; any
					// further fields are ignored on this path.
					String[] param = printDeviceAddress.replace("usbserial:", "").split(Constants.CSV_SEPARATER);
					if(param == null){
					    return;
					}					
								
					int usbDeviceId = 0;
					if (param[0] != null){
					    usbDeviceId = ParserUtils.getIntFromString(param[0]);
					}						
					// For USB serial, the port value is handed to PrintUsbSerialUtil as its second
					// argument, the same position openLocalCashbox fills with a baud rate; print()
					// is then called on the new object.
					new PrintUsbSerialUtil(usbDeviceId, port, bufferForSendToPrinter).print();	
										
				} else{
					
					if ((printDeviceAddress != null) && (printDeviceAddress.contains("binder:")) ) {
						
						// The text after "binder:" is a device type code compared after trimming;
						// each code is tested separately.
						String printDeviceType = printDeviceAddress.replace("binder:", "");
		
						// Code "001" sends to SUP_Apos006, "002" to SunMeT1Mini and "003" to
						// SunMeK2; any other code sends nothing.
						if( (printDeviceType != null) && (printDeviceType.trim().equals("001") ) ){
							SUP_Apos006.printToMatrixPrinter(bufferForSendToPrinter);	
						}
		
						if( (printDeviceType != null) && (printDeviceType.trim().equals("002") ) ){				
						    SunMeT1Mini.printToInternPrinter(bufferForSendToPrinter);
						}
						
						if( (printDeviceType != null) && (printDeviceType.trim().equals("003") ) ){				
						    SunMeK2.printToInternPrinter(bufferForSendToPrinter);
						}        
											
					}else {
								
						// Any address containing "/dev" is treated as a device file; a leading
						// "device:" prefix is stripped before the buffer is written there.
						if ((printDeviceAddress != null) && (printDeviceAddress.contains("/dev")) ) {
							
							String printDevicePath = printDeviceAddress.replace("device:", "");
							printToFile(printDevicePath, bufferForSendToPrinter);		    	
							
						}else{
							
							// wenn printDeviceAddress == "192.168.0.XXX"
							PrintNetSocketUtil printNetSocketUtil = new PrintNetSocketUtil(printDeviceAddress, port, bufferForSendToPrinter);
							// Network printing runs on its own thread, so this method returns
							// before the bytes are sent and never reports a socket failure to the
							// caller.
							Thread thread= new Thread(printNetSocketUtil);
							thread.start();    	
				
						}	
					}		
				}
			}		
		}
	}
		    
	/**
	 * Sends each configured printer its init byte sequence at start-up, but only when its address
	 * is a USB address.
	 */
	public static void initUsbPrinters(){

		String priname = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_PRINT_SERVER_IP_SETTINGS_NAME);
		String saiprname = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_SALDO_PRINT_SERVER_IP_SETTINGS_NAME);

		// Init sequences are stored in settings as separator-joined strings and converted to byte
		// arrays by SettingsParameterModul.
		byte[] initpr = SettingsParameterModul.getSettingsParameterByteArrayValueByName(Constants.CONFIG_INIT_PRINTER_SETTINGS_NAME, Constants.STRING_ARRAYS_SEPARATER);
		byte[] initsaipr = SettingsParameterModul.getSettingsParameterByteArrayValueByName(Constants.CONFIG_SALDO_INIT_PRINTER_SETTINGS_NAME, Constants.STRING_ARRAYS_SEPARATER);
		
		// Only "usb:" addresses are initialised here; Bluetooth, serial and network printers
		// receive no init from this method.
		if( (priname != null) && 
			priname.contains("usb:")){
			// Port 0 is passed because the USB path in startPrintThread never reads the port.
			PrintModul.startPrintThread(priname, 0, initpr);
		}
		
		if( (saiprname != null) && 
			saiprname.contains("usb:")){
			PrintModul.startPrintThread(saiprname, 0, initsaipr);
		}
		
	}
	
	/**
	 * Prints the logo image file from the images directory as raster bytes after a default init;
	 * no paper cut is appended.
	 */
	public static void printBonLogo(String printServerIp, int printServerPort){

		Printer printer = new Printer();
		
		// The no-argument getInit uses Config defaults rather than the user's spacing and charset
		// settings.
		byte[] initbuffer = PrintModul.getInit();
		printer.addBytes(initbuffer);

		// Any exception while reading or converting the image is swallowed, so a failed logo print
		// leaves no trace.
		try{

			String bonlogofileName = Constants.APPLICATION_BON_LOGO;
			String bonlogofilePath = Constants.BASE_DIR_PATH + Constants.IMAGES_DIR + File.separator + bonlogofileName;
			
			// decodeFile yields null when the file is missing or unreadable, and in that case
			// nothing is sent at all.
			Bitmap bitmapForPrint = BitmapFactory.decodeFile(bonlogofilePath);
			if(bitmapForPrint != null){

				// BitMapUtils turns the bitmap into printable bytes that are appended after the
				// init sequence.
				byte[] bytesForPrint = BitMapUtils.decodeBitmap(bitmapForPrint);    
				printer.addBytes(bytesForPrint);

				byte[] bufferForSendToPrinter = printer.getBytes();
				
				startPrintThread(printServerIp, printServerPort, bufferForSendToPrinter);
			}
		}catch(Exception e){
		}
	}

	/**
	 * Unlike the report methods, the test page takes spacing, charset and line width as arguments
	 * instead of reading them from settings, so a caller can try values before saving them.
	 */
	public static void printTestSite(String printServerIp, int printServerPort, int TestSitePrintCharCountProLine, int lineSpacing, int charset ){
		
		Printer printer = new Printer();
		
		// The init bytes already carry the charset, and setting it on the printer as well lets
		// parseTemplate copy it into its temporary printer.
		byte[] initbuffer = getInit(lineSpacing, charset);
		printer.addBytes(initbuffer);

		printer.setCharSet(charset);
		
		// The test-page template comes from the narrow or wide template directory, depending on
		// the narrow-printer setting.
		String template = getTemplateFromFile(Constants.PRINT_TEST_SITE_FILE_NAME);
		// The line-width argument sets how long the [LINE] and [DOUBLELINE] separators are.
		template = replaceTestSitePlaceHolders(template, TestSitePrintCharCountProLine);
		
		byte[] bytesForPrint = parseTemplate(template, printer);    
		printer.addBytes(bytesForPrint);

		// The cut sequence is appended last so feed and cut follow the printed text.
		byte[] cutPaper = getCutPaper();
		printer.addBytes(cutPaper);

		byte[] bufferForSendToPrinter = printer.getBytes();
		
		startPrintThread(printServerIp, printServerPort, bufferForSendToPrinter);
	}

	/**
	 * Writes the raw buffer to a path through FileUtil, which is how device-file printers receive
	 * data.
	 */
	public static void printToFile(String filePath, byte[] bufferForSendToFile){
		
		FileUtil.saveContentToFile(filePath, bufferForSendToFile);
	}

	/**
	 * Kasse oeffnen ...
	 */

	public static void openCashbox( String printServerIp, int printServerPort, String commanderPrinterRs232SerialPortPath ) {
		// A non-blank serial port path means the drawer is driven directly; otherwise the
		// open-drawer command is sent through the receipt printer's own connection.
		if( (commanderPrinterRs232SerialPortPath != null) && (!commanderPrinterRs232SerialPortPath.trim().equals("")) ){
			openLocalCashbox(commanderPrinterRs232SerialPortPath);
		}else{
			openCashboxOnPrinter( printServerIp, printServerPort );
		}
	}
	
	/**
	 * Sends a fixed two-byte drawer command either over USB serial or by writing it to a device
	 * path.
	 */
	private static void openLocalCashbox(String printDeviceAddress){

		if ((printDeviceAddress != null) && (printDeviceAddress.contains("usbserial:"))) {
							
			String openCashDrawerCommand = printDeviceAddress.replace("usbserial:", "");
			// The part after "usbserial:" holds the device id and, optionally, a baud rate.
			String[] param = openCashDrawerCommand.split(Constants.CSV_SEPARATER);
			if(param == null){
			    return;
			}					
						
			int usbDeviceId = 0;
			if (param[0] != null){
			    usbDeviceId = ParserUtils.getIntFromString(param[0]);
			}						
						
			// 9600 is used when no second field is given; for example "usbserial:2" opens device 2
			// at 9600 and "usbserial:2;19200" uses 19200, if ';' is the CSV separator.
			int baudRate = 9600;
			if ((param.length > 1) && (param[1] != null)){
			    baudRate = ParserUtils.getIntFromString(param[1]);
			}						

			// The same two bytes are written on both branches; only the transport differs.
			new PrintUsbSerialUtil(usbDeviceId, baudRate, new byte[]{(byte)0x31, (byte)0x0d}).print();	
							
		} else {
					
				// Without the "usbserial:" prefix the address is treated as a file path, and write
				// errors are swallowed.
				try{
					
				    byte[] cm = new byte[]{(byte)0x31, (byte)0x0d};
					FileUtil.saveContentToFile(printDeviceAddress, cm);
								
				}catch(Exception e){
				}	
		}		
	}

	/**
	 * Builds init plus open-drawer bytes and sends them over the normal print path, so it works
	 * with any transport startPrintThread supports.
	 */
	public static void openCashboxOnPrinter(String printServerIp, int printServerPort){
		
		Printer printer = new Printer();
		byte[] openCashboxArray = getOpenCashbox();
		printer.addBytes(openCashboxArray);
		byte[] bufferForSendToPrinter = printer.getBytes();
		startPrintThread(printServerIp, printServerPort, bufferForSendToPrinter);
	}

	
    /**
     * Prints the product-consisted report: settings decide spacing, charset, printer address and
     * port, and the template is filled from the given product list.
     */
    public static void printProductsConsistedReport(Vector<Product> productsConsisted) {

        Printer printer = new Printer();

        byte[] initbuffer = getInit();
        printer.addBytes(initbuffer);

        // Spacing and charset read from settings are applied after the default init, so they
        // override Config defaults for this job.
        int printerLineSpacing = SettingsParameterModul.getSettingsParameterIntValueByName(Constants.CONFIG_PRINTER_LINE_SPACING_SETTINGS_NAME);
        printer.setLineSpacing(printerLineSpacing);

        int printerCharset = SettingsParameterModul.getSettingsParameterIntValueByName(Constants.CONFIG_PRINTER_CHARSET_SETTINGS_NAME);
        printer.setCharSet(printerCharset);

        String template = getTemplateFromFile(Constants.PRODUCT_CONSISTED_REPORT_TEMPLATE_FILE_NAME);

        // Header, footer, report body, total, date and separators are all substituted before any
        // template command is parsed.
        template = replaceProductsConsistedReportTemplatePlaceHolders(template, productsConsisted);

        byte[] bytesForPrint = parseTemplate(template, printer);
        printer.addBytes(bytesForPrint);

        // The cut is a separate byte block added after the parsed body, not a command inside the
        // template.
        byte[] cutPaper = getCutPaper();
        printer.addBytes(cutPaper);

        byte[] bufferForSendToPrinter = printer.getBytes();

        // The destination is read from settings on every call, so a changed printer address takes
        // effect on the next print without a restart.
        String printServerIp = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_PRINT_SERVER_IP_SETTINGS_NAME);
        int printServerPort = SettingsParameterModul.getSettingsParameterIntValueByName(Constants.CONFIG_PRINT_SERVER_PORT_SETTINGS_NAME);

        startPrintThread(printServerIp, printServerPort, bufferForSendToPrinter);
    }

    /**
     * Prints a customer's address block followed by each note, each note preceded by its date and
     * author.
     */
    public static void printCustomerNotes(Customer customer, Vector<CustomerNote> customerNotesList) {

        // A missing customer or an empty note list prints nothing and sends no bytes.
        if ((customer == null) || (customerNotesList == null) || (customerNotesList.size() == 0)) {
            return;
        }

        Printer printer = new Printer();

        byte[] initbuffer = PrintModul.getInit();
        printer.addBytes(initbuffer);

        // The discount passed in is the customer's own discount; the customer-notes template
        // supplies the layout of the address block.
        String customerInfo = getCustomerInfoAsString(customer, customer.getCustomerDiscount(), Constants.CUSTOMER_NOTES_TEMPLATE_FILE_NAME);

        String notesString = "";
        for (int i = 0; i < customerNotesList.size(); i++) {

            CustomerNote customerNotes = customerNotesList.get(i);
            if (customerNotes == null) {
                continue;
            }
            // Each note becomes "date user:" on one line and the note text on the next, using the
            // template line-end token so parseTemplate keeps the break.
            String noteText = DateUtils.getFormatedString(customerNotes.getCustomerNoteDate(), Config.BON_DATE_FORMAT_SHORT) + " " + customerNotes.getUserName() + ":" + Constants.TEMPLATE_LINE_END +
                    customerNotes.getCustomerNote() + Constants.TEMPLATE_LINE_END;

            // One extra line end per note leaves a blank line between notes.
            String noteStringWithEndLine = noteText + Constants.TEMPLATE_LINE_END;

            notesString = notesString + noteStringWithEndLine;
        }

        // There is no separate notes template file; the filled address block and the note lines
        // are simply joined.
        String template = customerInfo + notesString;

        // Spacing and charset are never set here, so parseTemplate copies whatever charset the
        // printer holds after construction.
        byte[] bytesForPrint = parseTemplate(template, printer);
        printer.addBytes(bytesForPrint);

        byte[] cutPaper = getCutPaper();
        printer.addBytes(cutPaper);

        byte[] bufferForSendToPrinter = printer.getBytes();

        String printServerIp = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_PRINT_SERVER_IP_SETTINGS_NAME);
        int printServerPort = SettingsParameterModul.getSettingsParameterIntValueByName(Constants.CONFIG_PRINT_SERVER_PORT_SETTINGS_NAME);

        startPrintThread(printServerIp, printServerPort, bufferForSendToPrinter);
    }

    /**
     * Prints a customer's purchase history: one line per paid order with date, bon number and
     * amount, followed by the total.
     */
    public static void printCustomerSales(Customer customer, Vector<PaidOrders> paidOrdersList) {

        if ((customer == null) || (paidOrdersList == null) || (paidOrdersList.size() == 0)) {
            return;
        }

        Printer printer = new Printer();

        byte[] initbuffer = PrintModul.getInit();
        printer.addBytes(initbuffer);

        // The address block reuses the customer-notes template and is then placed into the sales
        // template's [CUSTOMERINFO] slot.
        String customerInfo = getCustomerInfoAsString(customer, customer.getCustomerDiscount(), Constants.CUSTOMER_NOTES_TEMPLATE_FILE_NAME);

        String template = getTemplateFromFile(Constants.CUSTOMER_SALES_TEMPLATE_FILE_NAME);

        // Customer info is inserted first, so placeholders in the address block that also appear
        // later, such as [BONCURRENCY], are filled by the later replacements too.
        template = template.replace("[CUSTOMERINFO]", customerInfo );

        String currency = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_CURRENCY_NAME_SETTINGS_NAME);

        // The item template is read once and reused for each order, which keeps file access out of
        // the loop.
        String itemTemplate = getTemplateFromFile(Constants.CUSTOMER_SALES_ITEM_TEMPLATE_FILE_NAME);

        String salesItems = "";

        // The total is accumulated as a float; for example orders of 12.50 and 7.25 give 19.75,
        // which is then formatted with the part-payment float format.
        float totalSumm = 0.0f;

        for (int i = 0; i < paidOrdersList.size(); i++) {

            PaidOrders paidOrders = paidOrdersList.get(i);
            if (paidOrders == null) {
                continue;
            }

            // Each order gets its own copy of the item template with date, bon number and amount
            // filled in.
            String salesItem = itemTemplate.replace("[BONDATE]", DateUtils.getFormatedString(paidOrders.getDate(), Config.BON_DATE_FORMAT_SHORT));
            salesItem = salesItem.replace("[BONNUMBER]", paidOrders.getBonNumber());
            salesItem = salesItem.replace("[BONSUMM]", StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, paidOrders.getSumm()));

            salesItems = salesItems + salesItem;

            // Null entries are skipped before this line, so they add nothing to the total.
            totalSumm = totalSumm + paidOrders.getSumm();
        }

        // The concatenated item lines replace the single [CUSTOMERSALEITEMS] slot in the outer
        // template.
        template = template.replace("[CUSTOMERSALEITEMS]", salesItems);

        template = template.replace("[CUSTOMERSALESTOTAL]", StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, totalSumm) );

        // Currency is replaced last so it fills every occurrence, including those that came in
        // with the item lines.
        template = template.replace("[BONCURRENCY]", currency);

        byte[] bytesForPrint = parseTemplate(template, printer);
        printer.addBytes(bytesForPrint);

        byte[] cutPaper = getCutPaper();
        printer.addBytes(cutPaper);

        byte[] bufferForSendToPrinter = printer.getBytes();

        String printServerIp = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_PRINT_SERVER_IP_SETTINGS_NAME);
        int printServerPort = SettingsParameterModul.getSettingsParameterIntValueByName(Constants.CONFIG_PRINT_SERVER_PORT_SETTINGS_NAME);

        startPrintThread(printServerIp, printServerPort, bufferForSendToPrinter);
    }


	/**
	 * Prints a Z report from the given ZPartPayment using the Z template and the configured
	 * printer.
	 */
	public static void printZPartPayment(ZPartPayment zPartPayment) {

		Printer printer = new Printer();
		
		byte[] initbuffer = PrintModul.getInit();
		printer.addBytes(initbuffer);

		// Spacing and charset come from settings; the charset value then carries into
		// parseTemplate's temporary printer.
		int printerLineSpacing = SettingsParameterModul.getSettingsParameterIntValueByName(Constants.CONFIG_PRINTER_LINE_SPACING_SETTINGS_NAME);
		printer.setLineSpacing(printerLineSpacing);

		int printerCharset = SettingsParameterModul.getSettingsParameterIntValueByName(Constants.CONFIG_PRINTER_CHARSET_SETTINGS_NAME);
		printer.setCharSet(printerCharset);

		String template = PrintModul.getTemplateFromFile(Constants.ZPART_PAYMENT_TEMPLATE_FILE_NAME);
		
		// All totals, tax tables and statistics are substituted here before parsing.
		template = replaceZPartPaymentTemplatePlaceHolders(template, zPartPayment);
		
		byte [] bytesForPrint = PrintModul.parseTemplate(template, printer);    
		printer.addBytes(bytesForPrint);

		byte[] cutPaper = PrintModul.getCutPaper();
		printer.addBytes(cutPaper);

		byte[] bufferForSendToPrinter = printer.getBytes();
		
		String printServerIp = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_PRINT_SERVER_IP_SETTINGS_NAME);
		int printServerPort = SettingsParameterModul.getSettingsParameterIntValueByName(Constants.CONFIG_PRINT_SERVER_PORT_SETTINGS_NAME);
		
		startPrintThread(printServerIp, printServerPort, bufferForSendToPrinter);
	}

	/**
	 * Same pipeline as printZPartPayment, but with the time-period template; both share
	 * replaceZPartPaymentTemplatePlaceHolders, so a change to the placeholder set affects both
	 * reports.
	 */
	public static void printTimePeriodZPartPayment(ZPartPayment zPartPayment) {

        Printer printer = new Printer();

		byte[] initbuffer = PrintModul.getInit();
		printer.addBytes(initbuffer);

		int printerLineSpacing = SettingsParameterModul.getSettingsParameterIntValueByName(Constants.CONFIG_PRINTER_LINE_SPACING_SETTINGS_NAME);
		printer.setLineSpacing(printerLineSpacing);

		int printerCharset = SettingsParameterModul.getSettingsParameterIntValueByName(Constants.CONFIG_PRINTER_CHARSET_SETTINGS_NAME);
		printer.setCharSet(printerCharset);

		String template = PrintModul.getTemplateFromFile(Constants.TIME_PERIOD_ZPART_PAYMENT_TEMPLATE_FILE_NAME);
		
		template = replaceZPartPaymentTemplatePlaceHolders(template, zPartPayment);
		
		byte [] bytesForPrint = PrintModul.parseTemplate(template, printer);    
		printer.addBytes(bytesForPrint);

		byte[] cutPaper = PrintModul.getCutPaper();
		printer.addBytes(cutPaper);

		byte[] bufferForSendToPrinter = printer.getBytes();
		
		String printServerIp = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_PRINT_SERVER_IP_SETTINGS_NAME);
		int printServerPort = SettingsParameterModul.getSettingsParameterIntValueByName(Constants.CONFIG_PRINT_SERVER_PORT_SETTINGS_NAME);
		
		startPrintThread(printServerIp, printServerPort, bufferForSendToPrinter);
	}

	/**
	 * Prints the paid-articles report for a time range, including paid, cancelled and immediately
	 * cancelled items when the template asks for those sections.
	 */
	public static void printTimePeriodPaidArtikelsReport(PaidArtikelsReport paidArtikelsReport) {

        Printer printer = new Printer();

		byte[] initbuffer = PrintModul.getInit();
		printer.addBytes(initbuffer);

		int printerLineSpacing = SettingsParameterModul.getSettingsParameterIntValueByName(Constants.CONFIG_PRINTER_LINE_SPACING_SETTINGS_NAME);
		printer.setLineSpacing(printerLineSpacing);

		int printerCharset = SettingsParameterModul.getSettingsParameterIntValueByName(Constants.CONFIG_PRINTER_CHARSET_SETTINGS_NAME);
		printer.setCharSet(printerCharset);

		String template = PrintModul.getTemplateFromFile(Constants.PAID_ARTIKELS_REPORT_TEMPLATE_FILE_NAME);
		
		// This replacement step reads product and cancellation data through other modules, so
		// printing this report also performs those lookups.
		template = replaceTimePeriodPaidArtikelsReportTemplatePlaceHolders(template, paidArtikelsReport);
		
		byte [] bytesForPrint = PrintModul.parseTemplate(template, printer);    
		printer.addBytes(bytesForPrint);
		
		byte[] cutPaper = PrintModul.getCutPaper();
		printer.addBytes(cutPaper);

		byte[] bufferForSendToPrinter = printer.getBytes();
		
		String printServerIp = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_PRINT_SERVER_IP_SETTINGS_NAME);
		int printServerPort = SettingsParameterModul.getSettingsParameterIntValueByName(Constants.CONFIG_PRINT_SERVER_PORT_SETTINGS_NAME);
		
		startPrintThread(printServerIp, printServerPort, bufferForSendToPrinter);
	}
	
	/**
	 * Prints the press-products report from a BonsReport with its own template but the shared
	 * bons-report placeholders.
	 */
	public static void printPresseProductsReport(BonsReport bonsReport) {

		Printer printer = new Printer();

		byte[] initbuffer = PrintModul.getInit();
		printer.addBytes(initbuffer);

		int printerLineSpacing = SettingsParameterModul.getSettingsParameterIntValueByName(Constants.CONFIG_PRINTER_LINE_SPACING_SETTINGS_NAME);
		printer.setLineSpacing(printerLineSpacing);

		int printerCharset = SettingsParameterModul.getSettingsParameterIntValueByName(Constants.CONFIG_PRINTER_CHARSET_SETTINGS_NAME);
		printer.setCharSet(printerCharset);

		// Only the template file separates this report from other BonsReport layouts; the data
		// mapping is in replaceBonsReportTemplatePlaceHolders.
		String template = PrintModul.getTemplateFromFile(Constants.PRESSE_PRODUCT_REPORT_TEMPLATE_FILE_NAME);
		
		template = replaceBonsReportTemplatePlaceHolders(template, bonsReport);
		
		byte [] bytesForPrint = PrintModul.parseTemplate(template, printer);    
		printer.addBytes(bytesForPrint);
		
		byte[] cutPaper = PrintModul.getCutPaper();
		printer.addBytes(cutPaper);

		byte[] bufferForSendToPrinter = printer.getBytes();
		
		String printServerIp = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_PRINT_SERVER_IP_SETTINGS_NAME);
		int printServerPort = SettingsParameterModul.getSettingsParameterIntValueByName(Constants.CONFIG_PRINT_SERVER_PORT_SETTINGS_NAME);
		
		PrintModul.startPrintThread(printServerIp, printServerPort, bufferForSendToPrinter);
	}

	/**
	 * Turns a filled template into printer bytes: plain text segments are printed and each command
	 * block between the tags switches alignment, font, image or cut in sequence.
	 */
	private static byte[] parseTemplate(String template, Printer printer){

		// A fresh printer collects only the body bytes; callers append the result to their own
		// buffer after the init bytes.
		Printer tmpPrinter = new Printer();
		// Only the charset is copied from the caller's printer; line spacing and other state are
		// not carried over.
		tmpPrinter.setCharSet(printer.getCharSet());
		
		try{
			
			// Source line breaks are stripped, so only explicit line-end tokens in the template
			// produce new lines on paper.
			template = template.replace(System.getProperty("line.separator"), "");
	
			while (true) {
	
				// Each pass takes the first start tag and the first end tag in what remains of the
				// template.
				int startCommandBlock = template.indexOf(Constants.TEMPLATE_COMMAND_START_TAG);
				int endCommandBlock = template.indexOf(Constants.TEMPLATE_COMMAND_END_TAG);
	
				// Without both tags the loop ends and the rest is printed as plain text.
				if ((startCommandBlock == -1) || (endCommandBlock == -1)) {
					break;
				}else{
					// The loop also stops when the start tag is not at least five characters
					// before the end tag, so an end tag before or too close to its start tag ends
					// command processing and the rest prints as text.
					if(startCommandBlock >= (endCommandBlock -5) ){
						break;
					}
				}
	
				// The command name is cut out using the end tag's length as the offset past the
				// start position, up to the end tag.
				String command = template.substring(startCommandBlock + Constants.TEMPLATE_COMMAND_END_TAG.length(), endCommandBlock);
	
				// Text before the command is printed first, so a formatting switch only affects
				// text that follows it.
				tmpPrinter.printText(StringsUtil.replaceSpicialChars(template.substring(0, startCommandBlock)));
	
				// The consumed text, command and end tag are dropped from the template before the
				// next pass.
				template = template.substring(endCommandBlock + Constants.TEMPLATE_COMMAND_END_TAG.length());
	
				// The command acts on the same temporary printer, so its effect continues until
				// another command changes it.
				tmpPrinter = executeCommand(tmpPrinter, command);
			}
			
			// Whatever follows the last command is printed with the current formatting.
			tmpPrinter.printText(StringsUtil.replaceSpicialChars(template));
			
		}catch(Exception e){
		}
		
		// Any exception stops parsing, and the bytes produced so far are still returned, so a bad
		// template gives a partial print instead of an error.
		return tmpPrinter.getBytes();
	}

	/**
	 * Reads a template from the settings directory, picking the narrow-printer variant by setting
	 * and seeding the file from the app assets on first use.
	 */
	public static String getTemplateFromFile(String templateFileName){
		
		String templatesDirName = Constants.TEMPLATE_DIR;
		String templatesDirPathInAssets = "settings/templates/";
		
		// A narrow printer switches both the disk directory, with "_narrow" appended, and the
		// asset folder, so both must hold the same file names.
		boolean printerIsNarrow = SettingsParameterModul.getSettingsParameterBooleanValueByName(Constants.CONFIG_PRINTER_IS_NARROW_SETTINGS_NAME);
		
		if(printerIsNarrow){

			templatesDirName = templatesDirName + "_narrow";
			templatesDirPathInAssets = "settings/templates_narrow/";
		}
		
		// The disk path is the base dir plus the settings dir plus the template dir name plus the
		// file name.
		String templatesDirPath = Constants.BASE_DIR_PATH + Constants.SETTINGS_DIR + templatesDirName + File.separator;
		
		String filePath = templatesDirPath + templateFileName;
		String templateString = FileUtil.readFileAsString(filePath);

		// An empty read is taken as a missing template, so an existing but empty file is also
		// overwritten from assets.
		if( templateString.equals("") ) {
			
			FileUtil.createDir(templatesDirPath);
			
			String assetsNamePath =  templatesDirPathInAssets + templateFileName;
			String toFileName = templatesDirPath + templateFileName;
			
			FileUtil.copyFileFromAssets(Constants.APPLICATION_CONTEXT, assetsNamePath, toFileName);
			
			// The thread blocks for 5000 ms after the copy before reading again; this pause
			// happens on each template whose first read was empty.
			DevicesUtil.Sleep(5000);
			
			// If the asset copy also fails, the second read is returned as it is, and callers then
			// fill an empty template.
			templateString = FileUtil.readFileAsString( filePath );
		}
		
		// Zeilenumbrueche entfernen
		templateString = templateString.replace(System.getProperty("line.separator"), "");
		
		// Umlaute ersetzen
		templateString = StringsUtil.replaceUmlauts(templateString);
		
		// The returned text has line separators removed and umlauts replaced, so callers see it on
		// one line.
		return templateString;
	}

	/**
	 * Shablon rashiryat funktionen
	 */
	
	private static Printer executeCommand(Printer printer, String command) {

		// The checks are independent ifs; since the names differ, at most one matches, and an
		// unknown command changes nothing.
		if (command.equals("ALIGN_LEFT")) {
			printer.setTextAlign(Printer.TEXT_ALIGN_LEFT);
		}

		if (command.equals("ALIGN_CENTER")) {
			printer.setTextAlign(Printer.TEXT_ALIGN_CENTER);
		}

		if (command.equals("ALIGN_RIGHT")) {
			printer.setTextAlign(Printer.TEXT_ALIGN_RIGHT);
		}
		
		// The without-extras setting is read on every command; with value 1, only the three
		// alignment commands take effect and images, fonts, inversion and cuts are ignored.
		int printWithoutExtras = SettingsParameterModul.getSettingsParameterIntValueByName(Constants.CONFIG_PRINT_WITHOUT_EXTRAS_SETTINGS_NAME);
		if(printWithoutExtras == 1){
			// ohne Extras werden nur die Ausrichtungsbefehle ausgefuehrt
			return printer;
		}

		// The NV image commands print an image already stored in the printer at one of four scale
		// modes chosen by the command name.
		if (command.equals("PRINT_NV_IMAGE_NORMAL")) {
			printer.printNVImage(Printer.PRINT_NV_IMAGE_NORMAL);
		}

		if (command.equals("PRINT_NV_IMAGE_DOUBLE_WIDTH")) {
			printer.printNVImage(Printer.PRINT_NV_IMAGE_DOUBLE_WIDTH);
		}
		
		if (command.equals("PRINT_NV_IMAGE_DOUBLE_HEIGHT")) {
			printer.printNVImage(Printer.PRINT_NV_IMAGE_DOUBLE_HEIGHT);
		}

		if (command.equals("PRINT_NV_IMAGE_QUADRUPLE")) {
			printer.printNVImage(Printer.PRINT_NV_IMAGE_QUADRUPLE);
		}
		
		// Each FONT_ command maps to a fixed argument pattern for the four- or eight-argument
		// setPrintMode; the name-to-pattern table below must stay consistent with the templates
		// that use these names.
		if (command.equals("FONT_AP")) {
			printer.setPrintMode(false, false, false, false);
		}

		if (command.equals("FONT_APC")) {
			printer.setPrintMode(false, false, false, false, false, false, false, false);
		}

		if (command.equals("FONT_APB")) {
			printer.setPrintMode(false, false, true, false);
		}

		if (command.equals("FONT_APBU")) {
			printer.setPrintMode(false, false, true, true);
		}

		if (command.equals("FONT_BP")) {
			printer.setPrintMode(true, false, false, false);
		}

		if (command.equals("FONT_BPC")) {
			printer.setPrintMode(true, false, false, false, false, false, false, false);
		}
		
		if (command.equals("FONT_BPB")) {
			printer.setPrintMode(true, false, true, false);
		}

		if (command.equals("FONT_BPBU")) {
			printer.setPrintMode(true, false, true, true);
		}

		if (command.equals("FONT_APDH")) {
			printer.setPrintMode(false, false, false, false, true, false, false, false);
		}

		if (command.equals("FONT_APBDH")) {
			printer.setPrintMode(false, false, false, true, true, false, false, false);
		}

		if (command.equals("FONT_APBDHU")) {
			printer.setPrintMode(false, false, false, true, true, false, false, true);
		}

		if (command.equals("FONT_APDW")) {
			printer.setPrintMode(false, false, false, false, false, true, false, false);
		}

		if (command.equals("FONT_APBDW")) {
			printer.setPrintMode(false, false, false, true, false, true, false, false);
		}

		if (command.equals("FONT_APBDWU")) {
			printer.setPrintMode(false, false, false, true, false, true, false, true);
		}

		if (command.equals("FONT_APBDHDW")) {
			printer.setPrintMode(false, false, false, true, true, true, false, false);
		}

		if (command.equals("FONT_APBDHDWU")) {
			printer.setPrintMode(false, false, false, true, true, true, false, true);
		}

		if (command.equals("FONT_BPDH")) {
			printer.setPrintMode(true, false, false, false, true, false, false, false);
		}

		if (command.equals("FONT_BPBDH")) {
			printer.setPrintMode(true, false, false, true, true, false, false, false);
		}

		if (command.equals("FONT_BPBDHU")) {
			printer.setPrintMode(true, false, false, true, true, false, false, true);
		}

		if (command.equals("FONT_BPDW")) {
			printer.setPrintMode(true, false, false, false, false, true, false, false);
		}

		if (command.equals("FONT_BPBDW")) {
			printer.setPrintMode(true, false, false, true, false, true, false, false);
		}

		if (command.equals("FONT_BPBDWU")) {
			printer.setPrintMode(true, false, false, true, false, true, false, true);
		}

		if (command.equals("FONT_BPBDHDW")) {
			printer.setPrintMode(true, false, false, true, true, true, false, false);
		}

		if (command.equals("FONT_BPBDHDWU")) {
			printer.setPrintMode(true, false, false, true, true, true, false, true);
		}

		// Inversion is a separate switch from the font mode, so FONT_NEGATIVE stays active across
		// font changes until FONT_POSITIVE.
		if (command.equals("FONT_NEGATIVE")) {
			printer.setNegativPositivePrintMode(true);
		}

		if (command.equals("FONT_POSITIVE")) {
			printer.setNegativPositivePrintMode(false);
		}

		// A template can cut inside the body, for example between two copies; the caller still
		// appends its own final cut.
		if (command.equals("CUT_PAPER")) {
			byte[] cutPaper = getCutPaper();
			printer.addBytes(cutPaper);
		}
		
		// The same printer object is returned so parseTemplate keeps writing to it.
		return printer;
	}

	/**
	 * Fills only the separator lines and line ends for the test page; the test page has no data
	 * placeholders.
	 */
	private static String replaceTestSitePlaceHolders(String template, int printCharCountProLine){
		
		// The brackets keep "[LINE]" from matching inside "[DOUBLELINE]", so the two replacements
		// can run in either order.
		template = template.replace("[LINE]", StringsUtil.getCopyString("_", printCharCountProLine) );
		template = template.replace("[DOUBLELINE]", StringsUtil.getCopyString("=", printCharCountProLine) );
		
		// LINE_END markers are converted to the template line-end token, which survives the
		// separator stripping in parseTemplate.
		template = template.replace(Constants.LINE_END, Constants.TEMPLATE_LINE_END);

		return template;
	}

	/**
	 * Fills the products-consisted report: header and footer sub-templates first, then report
	 * body, total, date and separators.
	 */
	private static String replaceProductsConsistedReportTemplatePlaceHolders(String template, Vector<Product> productsConsisted){

        // Header and footer are inserted before the other replacements, so placeholders inside
        // them such as [DATE] or [LINE] are filled too.
        String headerString = PrintModul.getTemplateFromFile(Constants.BON_HEADER_TEMPLATE_FILE_NAME).trim();
        template = template.replace("[HEADER]", headerString);

        String footerString = PrintModul.getTemplateFromFile(Constants.BON_FOOTER_TEMPLATE_FILE_NAME).trim();
        template = template.replace("[FOOTER]", footerString);

		// The report body is taken from ReportsModul and not from the productsConsisted argument;
		// the argument only feeds the total below.
		String productsConsistedReportString = ReportsModul.getProductsConsistedReportString();
		template = template.replace("[PRODUCTSCONSISTEDREPORT]", productsConsistedReportString);

        // The total is turned into text by string concatenation, with no number format applied.
        template = template.replace("[TOTALPRODUCTSCONSISTED]", "" + ProductsModul.getTotalProductsConsisted(productsConsisted));

		Date date = new Date();
		// [DATE] is the print time, taken when the template is filled.
		template = template.replace("[DATE]", DateUtils.getFormatedString(date, Config.BON_DATE_FORMAT_SHORT));

		// Zeichen pro Zeile vom Drucker
		int printCharCountProLine = SettingsParameterModul.getSettingsParameterIntValueByName(Constants.CONFIG_PRINTER_CHAR_COUNT_PRO_LINE_SETTINGS_NAME);
		
		template = template.replace("[LINE]", StringsUtil.getCopyString("_", printCharCountProLine) );
		template = template.replace("[DOUBLELINE]", StringsUtil.getCopyString("=", printCharCountProLine) );
		
		// Line-end conversion runs last so line ends coming from substituted values are converted
		// too.
		template = template.replace(Constants.LINE_END, Constants.TEMPLATE_LINE_END);

		return template;
	}
	
	private static String replaceInputMoneyBonTemplatePlaceHolders(String template, Bon bon){
		
		SoldProduct soldProductEntity = (SoldProduct)bon.getSoldProduct(0);
		float inputMoneyValue = soldProductEntity.getProductPrice();
		String inputMoneyCommentValue = bon.getComment();
		
		template = template.replace("[INPUTMONEYCASH]", StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, inputMoneyValue));
		template = template.replace("[INPUTMONEYCOMMENT]", inputMoneyCommentValue.trim());
		template = template.replace(Constants.LINE_END, Constants.TEMPLATE_LINE_END);
		
		return template;
	}

	private static String replaceOutputMoneyBonTemplatePlaceHolders(String template, Bon bon){
		
		SoldProduct soldProductEntity = (SoldProduct)bon.getSoldProduct(0);
		float outputMoneyValue = soldProductEntity.getProductPrice();
		String outputMoneyCommentValue = bon.getComment();
		
		template = template.replace("[OUTPUTMONEYCASH]", StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, outputMoneyValue));
		template = template.replace("[OUTPUTMONEYCOMMENT]", outputMoneyCommentValue.trim());		
		template = template.replace(Constants.LINE_END, Constants.TEMPLATE_LINE_END);
		
		return template;
	}

	/**
	 * Fills the Z report template: identity fields, totals by payment type, tax tables for all,
	 * cash and EC payments, statistics, cash-box amounts, currency and separators.
	 */
	private static String replaceZPartPaymentTemplatePlaceHolders(String template, ZPartPayment aZPartPayment){
		
		String currencyName = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_CURRENCY_NAME_SETTINGS_NAME);

		// The header sub-template goes in first so any placeholders it contains are filled by the
		// replacements below.
		String headerString = PrintModul.getTemplateFromFile(Constants.BON_HEADER_TEMPLATE_FILE_NAME).trim();
        template = template.replace("[HEADER]", headerString);

		// The report number is turned into text by concatenation, without a format.
		String reportsNumber = aZPartPayment.getReportNumber() + "";
		
		String startDate = DateUtils.getFormatedString(aZPartPayment.getStartDate(), Config.BON_DATE_FORMAT);
		String endDate = DateUtils.getFormatedString(aZPartPayment.getEndDate(), Config.BON_DATE_FORMAT);

		String startBonNumber = aZPartPayment.getStartBonNumber();
		String endBonNumber = aZPartPayment.getEndBonNumber();

		String totalCategoriesStatictic = aZPartPayment.getTotalCategoriesStatictic();
		// Per-user and EC statistics come from the report's value map under fixed keys and are
		// inserted as prepared text.
		String usersPaymentStatictic = aZPartPayment.getValueFromMap("USERS_PAYMENT_STATISTIC");
		
		String userName = aZPartPayment.getUser().getName();
		
		String ecPaymentStatictic = aZPartPayment.getValueFromMap("EC_PAYMENT_STATISTIC");

		String floatFormat = Config.XPARTPAYMENT_FLOAT_FORMAT;
		String intFormat = Config.XPARTPAYMENT_INT_FORMAT;

		template = template.replace("[REPORTSNUMBER]", reportsNumber);
		template = template.replace("[STARTDATE]", startDate);
		template = template.replace("[ENDDATE]", endDate);
		template = template.replace("[STARTBONNUMBER]", startBonNumber);
		template = template.replace("[ENDBONNUMBER]", endBonNumber);
		template = template.replace("[TOTALCATEGORIESSTATISTIC]", totalCategoriesStatictic);
		template = template.replace("[USERSPAYMENTSTATISTIC]", usersPaymentStatictic);
		template = template.replace("[USERNAME]", userName.trim());

		template = template.replace("[TOTALPRICE]", StringsUtil.formatString(floatFormat, aZPartPayment.getTotalPrice()) );
		template = template.replace("[TOTALPRICEWITHOUTTAX]", StringsUtil.formatString(floatFormat, aZPartPayment.getTotalPriceWithoutTax()) );
		template = template.replace("[TOTALTAX]", StringsUtil.formatString(floatFormat, aZPartPayment.getTotalTax()) );
		// The flag pair (false,false) gives rows over all payments; each tax table is trimmed to
		// drop its trailing line end before insertion.
		template = template.replace("[TOTALSUMMSPROTAX]", getZPartPaymentSummsProTaxTypesAsString(aZPartPayment, false, false).trim() );
		template = template.replace("[ABSOLUTEVALUESPROTAX]", getZPartPaymentTaxProTaxTypesAsString(aZPartPayment, false, false).trim() );

		// (false,true) selects cash-only rows and (true,false) selects EC-only rows below; the
		// order of the two flags is EC first, then cash.
		template = template.replace("[TOTALCASHSUMMSPROTAX]", getZPartPaymentSummsProTaxTypesAsString(aZPartPayment, false, true).trim() );
		template = template.replace("[ABSOLUTECASHVALUESPROTAX]", getZPartPaymentTaxProTaxTypesAsString(aZPartPayment, false, true).trim() );

		template = template.replace("[TOTALECSUMMSPROTAX]", getZPartPaymentSummsProTaxTypesAsString(aZPartPayment, true, false).trim() );
		template = template.replace("[ABSOLUTEECVALUESPROTAX]", getZPartPaymentTaxProTaxTypesAsString(aZPartPayment, true, false).trim() );

		template = template.replace("[TOTALPRICECASHPAYMENT]", StringsUtil.formatString(floatFormat, aZPartPayment.getTotalPriceCashPayment()) );
		template = template.replace("[TOTALTAXCASHPAYMENT]", StringsUtil.formatString(floatFormat, aZPartPayment.getTotalTaxCashPayment()) );
		template = template.replace("[TOTALPRICEECPAYMENT]", StringsUtil.formatString(floatFormat, aZPartPayment.getTotalPriceECPayment()) );
		template = template.replace("[ECPAYMENTSTATISTIC]", ecPaymentStatictic);
		template = template.replace("[TOTALTAXECPAYMENT]", StringsUtil.formatString(floatFormat, aZPartPayment.getTotalTaxECPayment()) );
		template = template.replace("[TOTALPRICESTORNO]", StringsUtil.formatString(floatFormat, aZPartPayment.getTotalPriceStorno()) );
		template = template.replace("[TOTALTAXPRICESTORNO]", StringsUtil.formatString(floatFormat, aZPartPayment.getTotalTaxPriceStorno()) );
		template = template.replace("[TOTALSTORNOPRODUCTSCOUNT]", StringsUtil.formatString(intFormat, aZPartPayment.getTotalStornoProductsCount()) );
		template = template.replace("[TOTALINVOICESCOUNT]", StringsUtil.formatString(intFormat, aZPartPayment.getTotalInvoicesCount()) );
		template = template.replace("[TOTALSOLDPRODUCTSCOUNT]", StringsUtil.formatString(intFormat, aZPartPayment.getTotalSoldProductsCount()) );
		template = template.replace("[TOTALINPUTMONEYCOUNT]", StringsUtil.formatString(intFormat, aZPartPayment.getTotalInputMoneyCount()) );
		template = template.replace("[TOTALINPUTMONEY]", StringsUtil.formatString(floatFormat, aZPartPayment.getTotalInputMoney()) );
		template = template.replace("[TOTALOUTPUTMONEYCOUNT]", StringsUtil.formatString(intFormat, aZPartPayment.getTotalOutputMoneyCount()) );
		template = template.replace("[TOTALOUTPUTMONEY]", StringsUtil.formatString(floatFormat, aZPartPayment.getTotalOutputMoney()) );
		
		// The start and current cash-box amounts use the same float format as the other totals.
		template = template.replace("[STARTCASHINCASHBOX]", StringsUtil.formatString(floatFormat, aZPartPayment.getStartCashInCashBox()) );
		template = template.replace("[CASHINCASHBOX]", StringsUtil.formatString(floatFormat, aZPartPayment.getCashInCashBox()) );
		
		// Zeichen pro Zeile vom Drucker
		int printCharCountProLine = SettingsParameterModul.getSettingsParameterIntValueByName(Constants.CONFIG_PRINTER_CHAR_COUNT_PRO_LINE_SETTINGS_NAME);
		
		// Currency, separators and date are filled after the totals, so they also reach text that
		// came in with earlier values.
		template = template.replace("[CURRENCYSNAME]", currencyName );
		
		template = template.replace("[LINE]", StringsUtil.getCopyString("_", printCharCountProLine) );
		template = template.replace("[DOUBLELINE]", StringsUtil.getCopyString("=", printCharCountProLine) );
		
		Date date = new Date();
		template = template.replace("[DATE]", DateUtils.getFormatedString(date, Config.BON_DATE_FORMAT_SHORT));
		
		// Line-end conversion last covers line ends coming from the inserted statistics and tax
		// tables.
		template = template.replace(Constants.LINE_END, Constants.TEMPLATE_LINE_END);
		
		return template;
	}

	/**
	 * Fills the paid-articles report: header, identity and totals, then item lists for paid,
	 * cancelled and immediately cancelled articles, counts, currency and separators.
	 */
	public static String replaceTimePeriodPaidArtikelsReportTemplatePlaceHolders(String template, PaidArtikelsReport aPaidArtikelsReport){

        String headerString = PrintModul.getTemplateFromFile(Constants.BON_HEADER_TEMPLATE_FILE_NAME).trim();
        template = template.replace("[HEADER]", headerString);

		// Start and end dates use the long bon date format, unlike the short format used for the
		// print date elsewhere.
		String reportsNumber = aPaidArtikelsReport.getReportNumber() + "";

		String startDate = DateUtils.getFormatedString(aPaidArtikelsReport.getStartDate(), Config.BON_DATE_FORMAT);
		String endDate = DateUtils.getFormatedString(aPaidArtikelsReport.getEndDate(), Config.BON_DATE_FORMAT);

		String startBonNumber = aPaidArtikelsReport.getStartBonNumber();
		String endBonNumber = aPaidArtikelsReport.getEndBonNumber();

		String userName = aPaidArtikelsReport.getUser().getName();

		String floatFormat = Config.XPARTPAYMENT_FLOAT_FORMAT;
		String intFormat = Config.XPARTPAYMENT_INT_FORMAT;

        template = template.replace("[REPORTSNUMBER]", reportsNumber);
		template = template.replace("[STARTDATE]", startDate);
		template = template.replace("[ENDDATE]", endDate);
		template = template.replace("[STARTBONNUMBER]", startBonNumber);
		template = template.replace("[ENDBONNUMBER]", endBonNumber);

		template = template.replace("[USERNAME]", userName.trim());

		template = template.replace("[TOTALPRICE]", StringsUtil.formatString(floatFormat, aPaidArtikelsReport.getTotalPrice()) );
		template = template.replace("[TOTALPRICEWITHOUTTAX]", StringsUtil.formatString(floatFormat, aPaidArtikelsReport.getTotalPriceWithoutTax()) );
		template = template.replace("[TOTALTAX]", StringsUtil.formatString(floatFormat, aPaidArtikelsReport.getTotalTax()) );

		template = template.replace("[TOTALPRICECASHPAYMENT]", StringsUtil.formatString(floatFormat, aPaidArtikelsReport.getTotalPriceCashPayment()) );
		template = template.replace("[TOTALTAXCASHPAYMENT]", StringsUtil.formatString(floatFormat, aPaidArtikelsReport.getTotalTaxCashPayment()) );
		template = template.replace("[TOTALPRICEECPAYMENT]", StringsUtil.formatString(floatFormat, aPaidArtikelsReport.getTotalPriceECPayment()) );
		template = template.replace("[TOTALTAXECPAYMENT]", StringsUtil.formatString(floatFormat, aPaidArtikelsReport.getTotalTaxECPayment()) );
		template = template.replace("[TOTALPRICESTORNO]", StringsUtil.formatString(floatFormat, aPaidArtikelsReport.getTotalPriceStorno()) );
		template = template.replace("[TOTALTAXPRICESTORNO]", StringsUtil.formatString(floatFormat, aPaidArtikelsReport.getTotalTaxPriceStorno()) );

		// paid Artikels

		Vector<SoldProduct> itemsForReport = aPaidArtikelsReport.getSoldProductsList();

		// Paid items are filtered from the full sold-products list and then packed by PaymentModul
		// before formatting.
		Vector<SoldProduct> soldProductsItemsVector = PaymentModul.getOnlyPaidSoldProductsItems(itemsForReport);
		// Packing happens only for the paid list; the cancelled list below is formatted without
		// packing.
		soldProductsItemsVector = PaymentModul.packSoldProductItems(soldProductsItemsVector);

		String paidArtikelsString = getPaidArtikelsAsString(soldProductsItemsVector);
		template = template.replace("[PAIDARTIKELS]", paidArtikelsString);

		// storno artikels

		try {

			// The cancelled section is built only when the template contains its placeholder,
			// which avoids the extra lookup for templates without it.
			if (template.contains("[STORNOARTIKELS]")) {

				// The section title comes from app string resources, so it follows the device
				// language.
				String stornoItemsSectionName = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, R.string.paid_artikels_storno_item_section_name) + Constants.TEMPLATE_LINE_END;

				soldProductsItemsVector = PaymentModul.getStornedSoldProductsItems(itemsForReport);

				String stornoPaidArtikelsString = null;

				// The title is only printed when there are cancelled items; with none, the
				// placeholder becomes empty.
				if ((soldProductsItemsVector == null) || (soldProductsItemsVector.size() == 0)) {
					stornoPaidArtikelsString = "";
				} else {
					stornoPaidArtikelsString = stornoItemsSectionName;
				}

				// If anything in this block throws, the exception is caught and [STORNOARTIKELS]
				// stays in the template unreplaced.
				stornoPaidArtikelsString = stornoPaidArtikelsString + getPaidArtikelsAsString(soldProductsItemsVector);

				template = template.replace("[STORNOARTIKELS]", stornoPaidArtikelsString);
			}

		} catch (Exception e) {
		}

        try {

            // The immediate-cancellation section is likewise built only when its placeholder is
            // present.
            if (template.contains("[SOFORTSTORNOARTIKELS]")) {

                // This title is framed by two newline characters on each side instead of the
                // template line-end token.
                String stornoOrderItemsSectionName = "\n\n" + StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, R.string.paid_artikels_sofort_storno_item_section_name) + "\n\n";

                // These items are fetched by the report's start and end dates, so the section
                // covers the same period as the rest of the report.
                Vector<StornedOrderItem> stornedOrderItemsVector = StornedOrderItemsModul.getAllStornedOrderItemsByStartEndDate(aPaidArtikelsReport.getStartDate(), aPaidArtikelsReport.getEndDate());

                String stornoOrderItemsString = null;
                // With no items in the period the placeholder becomes empty, title included.
                if((stornedOrderItemsVector == null) || (stornedOrderItemsVector.size() == 0)){
                    stornoOrderItemsString = "";
                }else{
                    stornoOrderItemsString = stornoOrderItemsSectionName;
                }

                stornoOrderItemsString = stornoOrderItemsString + getStornedOrderItemsAsString(stornedOrderItemsVector);

                template = template.replace("[SOFORTSTORNOARTIKELS]", stornoOrderItemsString);
            }

        } catch (Exception e) {
        }

		// Count fields use the integer format and money fields the float format from Config.
		template = template.replace("[TOTALSTORNOPRODUCTSCOUNT]", StringsUtil.formatString(intFormat, aPaidArtikelsReport.getTotalStornoProductsCount()) );
		template = template.replace("[TOTALINVOICESCOUNT]", StringsUtil.formatString(intFormat, aPaidArtikelsReport.getTotalInvoicesCount()) );
		template = template.replace("[TOTALSOLDPRODUCTSCOUNT]", StringsUtil.formatString(intFormat, aPaidArtikelsReport.getTotalSoldProductsCount()) );
		template = template.replace("[TOTALINPUTMONEYCOUNT]", StringsUtil.formatString(intFormat, aPaidArtikelsReport.getTotalInputMoneyCount()) );
		template = template.replace("[TOTALINPUTMONEY]", StringsUtil.formatString(floatFormat, aPaidArtikelsReport.getTotalInputMoney()) );
		template = template.replace("[TOTALOUTPUTMONEYCOUNT]", StringsUtil.formatString(intFormat, aPaidArtikelsReport.getTotalOutputMoneyCount()) );
		template = template.replace("[TOTALOUTPUTMONEY]", StringsUtil.formatString(floatFormat, aPaidArtikelsReport.getTotalOutputMoney()) );

		// Zeichen pro Zeile vom Drucker
		int printCharCountProLine = SettingsParameterModul.getSettingsParameterIntValueByName(Constants.CONFIG_PRINTER_CHAR_COUNT_PRO_LINE_SETTINGS_NAME);

		String currencyName = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_CURRENCY_NAME_SETTINGS_NAME);

		// Currency and separator replacements run after the item lists so they also fill
		// placeholders inside the item lines.
		template = template.replace("[CURRENCYSNAME]", currencyName );
		template = template.replace("[LINE]", StringsUtil.getCopyString("_", printCharCountProLine) );
		template = template.replace("[DOUBLELINE]", StringsUtil.getCopyString("=", printCharCountProLine) );

		template = template.replace(Constants.LINE_END, Constants.TEMPLATE_LINE_END);

		return template;
	}

    /**
     * Fills a BonsReport template; the mapping matches the Z report except that there are no EC or
     * cash tax tables and no per-user or EC statistics.
     */
    private static String replaceBonsReportTemplatePlaceHolders(String template, BonsReport aBonsReport){

        // The header sub-template goes in first so its own placeholders are filled by the
        // replacements below.
        String headerString = getTemplateFromFile(Constants.BON_HEADER_TEMPLATE_FILE_NAME).trim();
        template = template.replace("[HEADER]", headerString);

        String reportsNumber = aBonsReport.getReportNumber() + "";

        String startDate = DateUtils.getFormatedString(aBonsReport.getStartDate(), Config.BON_DATE_FORMAT);
        String endDate = DateUtils.getFormatedString(aBonsReport.getEndDate(), Config.BON_DATE_FORMAT);

        String startBonNumber = aBonsReport.getStartBonNumber();
        String endBonNumber = aBonsReport.getEndBonNumber();

        String totalCategoriesStatictic = aBonsReport.getTotalCategoriesStatictic();

        String userName = aBonsReport.getUser().getName();

        String floatFormat = Config.XPARTPAYMENT_FLOAT_FORMAT;
        String intFormat = Config.XPARTPAYMENT_INT_FORMAT;

        template = template.replace("[REPORTSNUMBER]", reportsNumber);
        template = template.replace("[STARTDATE]", startDate);
        template = template.replace("[ENDDATE]", endDate);
        template = template.replace("[STARTBONNUMBER]", startBonNumber);
        template = template.replace("[ENDBONNUMBER]", endBonNumber);
        template = template.replace("[TOTALCATEGORIESSTATISTIC]", totalCategoriesStatictic);

        template = template.replace("[USERNAME]", userName.trim());

        template = template.replace("[TOTALPRICE]", StringsUtil.formatString(floatFormat, aBonsReport.getTotalPrice()) );
        template = template.replace("[TOTALPRICEWITHOUTTAX]", StringsUtil.formatString(floatFormat, aBonsReport.getTotalPriceWithoutTax()) );
        template = template.replace("[TOTALTAX]", StringsUtil.formatString(floatFormat, aBonsReport.getTotalTax()) );
        // Both tax tables are built over all payments and trimmed of their trailing line end.
        template = template.replace("[TOTALSUMMSPROTAX]", getBonsReportSummsProTaxTypesAsString(aBonsReport).trim() );
        template = template.replace("[ABSOLUTEVALUESPROTAX]", getBonsReportTaxProTaxTypesAsString(aBonsReport).trim() );

        template = template.replace("[TOTALPRICECASHPAYMENT]", StringsUtil.formatString(floatFormat, aBonsReport.getTotalPriceCashPayment()) );
        template = template.replace("[TOTALTAXCASHPAYMENT]", StringsUtil.formatString(floatFormat, aBonsReport.getTotalTaxCashPayment()) );
        template = template.replace("[TOTALPRICEECPAYMENT]", StringsUtil.formatString(floatFormat, aBonsReport.getTotalPriceECPayment()) );
        template = template.replace("[TOTALTAXECPAYMENT]", StringsUtil.formatString(floatFormat, aBonsReport.getTotalTaxECPayment()) );
        template = template.replace("[TOTALPRICESTORNO]", StringsUtil.formatString(floatFormat, aBonsReport.getTotalPriceStorno()) );
        template = template.replace("[TOTALTAXPRICESTORNO]", StringsUtil.formatString(floatFormat, aBonsReport.getTotalTaxPriceStorno()) );
        template = template.replace("[TOTALSTORNOPRODUCTSCOUNT]", StringsUtil.formatString(intFormat, aBonsReport.getTotalStornoProductsCount()) );
        template = template.replace("[TOTALINVOICESCOUNT]", StringsUtil.formatString(intFormat, aBonsReport.getTotalInvoicesCount()) );
        template = template.replace("[TOTALSOLDPRODUCTSCOUNT]", StringsUtil.formatString(intFormat, aBonsReport.getTotalSoldProductsCount()) );
        template = template.replace("[TOTALINPUTMONEYCOUNT]", StringsUtil.formatString(intFormat, aBonsReport.getTotalInputMoneyCount()) );
        template = template.replace("[TOTALINPUTMONEY]", StringsUtil.formatString(floatFormat, aBonsReport.getTotalInputMoney()) );
        template = template.replace("[TOTALOUTPUTMONEYCOUNT]", StringsUtil.formatString(intFormat, aBonsReport.getTotalOutputMoneyCount()) );
        template = template.replace("[TOTALOUTPUTMONEY]", StringsUtil.formatString(floatFormat, aBonsReport.getTotalOutputMoney()) );

        template = template.replace("[STARTCASHINCASHBOX]", StringsUtil.formatString(floatFormat, aBonsReport.getStartCashInCashBox()) );
        template = template.replace("[CASHINCASHBOX]", StringsUtil.formatString(floatFormat, aBonsReport.getCashInCashBox()) );

        // Zeichen pro Zeile vom Drucker
        int printCharCountProLine = SettingsParameterModul.getSettingsParameterIntValueByName(Constants.CONFIG_PRINTER_CHAR_COUNT_PRO_LINE_SETTINGS_NAME);
        // The currency is read from settings here and placed into [CURRENCYSNAME] below.
        String currencyName = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_CURRENCY_NAME_SETTINGS_NAME);

        Date date = new Date();
        // [DATE] is the moment of printing, in the short bon format.
        template = template.replace("[DATE]", DateUtils.getFormatedString(date, Config.BON_DATE_FORMAT_SHORT));

        template = template.replace("[CURRENCYSNAME]", currencyName );

        template = template.replace("[LINE]", StringsUtil.getCopyString("_", printCharCountProLine) );
        template = template.replace("[DOUBLELINE]", StringsUtil.getCopyString("=", printCharCountProLine) );

        template = template.replace(Constants.LINE_END, Constants.TEMPLATE_LINE_END);

        return template;
    }

	/**
	 * Fills the given customer template with number, card, discount, company, name, address and
	 * contact fields.
	 */
	private static String getCustomerInfoAsString(Customer customer, float customerDiscount, String templateName){
		
		// A null customer yields an empty string, so callers can concatenate the result without a
		// check.
		if(customer == null){
			return "";
		}
		
		String customerInfo = PrintModul.getTemplateFromFile(templateName);
		
		String customerNumber = customer.getCustomerNumber();
		String customerCart = customer.getCustomerCart();
		// The discount is formatted with String.format and the simple float pattern, unlike other
		// amounts here, which go through StringsUtil.
		String bonCustomerDiscount = String.format(Config.FLOAT_FORMAT_SIMPLE, customerDiscount); 		

		String customerFirma = customer.getCustomerFirma();
		String customerName = customer.getCustomerName();
		String customerStreet = customer.getCustomerStreet();
		String customerZipCode = customer.getCustomerZipCode();
		String customerCity = customer.getCustomerCity();
		String customerEmail = customer.getCustomerEmail();
		String customerMobilePhone = customer.getCustomerMobilePhone();
		String customerLandLinePhone = customer.getCustomerLandLinePhone();
		
		customerInfo = customerInfo.replace("[CUSTOMERNUMBER]", customerNumber);
		customerInfo = customerInfo.replace("[CUSTOMERCARD]",   customerCart);
		customerInfo = customerInfo.replace("[BONCUSTOMERDISCOUNT]", bonCustomerDiscount);
		customerInfo = customerInfo.replace("[CUSTOMERFIRMA]", customerFirma);
		customerInfo = customerInfo.replace("[CUSTOMERNAME]", customerName);
		customerInfo = customerInfo.replace("[CUSTOMERSTREET]", customerStreet);
		customerInfo = customerInfo.replace("[CUSTOMERZIPCODE]", customerZipCode);
		customerInfo = customerInfo.replace("[CUSTOMERCITY]", customerCity);
		customerInfo = customerInfo.replace("[CUSTOMEREMAIL]", customerEmail);
		customerInfo = customerInfo.replace("[CUSTOMERMOBILEPHONE]", customerMobilePhone);
		customerInfo = customerInfo.replace("[CUSTOMERLANDLINEPHONE]", customerLandLinePhone);

		return customerInfo;
	}

	/**
	 * Formats each sold product with the paid-article item template and joins the results in list
	 * order.
	 */
	private static String getPaidArtikelsAsString(Vector<SoldProduct> paidSoldProductsItems){
		
		String paidArtikelItemTemplate = "";
				
		// The item template is read once for the whole list.
		paidArtikelItemTemplate = PrintModul.getTemplateFromFile(Constants.PAID_ARTIKELS_ITEM_REPORT_TEMPLATE_FILE_NAME);
			
		String result = "";
		
		// The list must not be null; size() is called without a check, and null entries are not
		// skipped.
		int productsCount = paidSoldProductsItems.size();
		
		for (int i = 0; i < productsCount; i++) {
						
			SoldProduct soldProduct = paidSoldProductsItems.get(i);
			
			String paidArtikelItemString = getPaidArtikelAsString( soldProduct, paidArtikelItemTemplate);
			
			result = result + paidArtikelItemString;
		}
		
		return result;
	}
	
	/**
	 * Builds one report line from the item template: PLU, name, optional description, price,
	 * count, line total and tax.
	 */
	private static String getPaidArtikelAsString(SoldProduct paidSoldProductItem, String paidArtikelItemTemplate){

		String item = "";
		
		item = paidArtikelItemTemplate;
		
		String floatFormat = Config.FLOAT_FORMAT;
		String intFormat = Config.INT_FORMAT;

		String intFormatSimple  = Config.INT_FORMAT_SIMPLE;
		String floatFormatSimple  = Config.FLOAT_FORMAT_SIMPLE;
		
		String PLU = paidSoldProductItem.getProductPLU();
		String productName = StringsUtil.replaceUmlauts( paidSoldProductItem.getProductName() );
				
		int productCount = paidSoldProductItem.getProductCount();
		float productPrice = paidSoldProductItem.getProductPrice();
		
		// The line total is price times count; for example 2.50 and 3 give 7.5, formatted both
		// fixed and simple.
		float summ = paidSoldProductItem.getProductPrice() * productCount;
		
		// The product is looked up again by PLU only to fetch its description.
		Product productInProductsDatabase = ProductsModul.getProductByPLU(PLU);
		
		String productDescription = ""; 
		// A description is added only for a known product with non-blank text, and it is placed on
		// its own line.
		if( (productInProductsDatabase != null) &&
			(!productInProductsDatabase.getProductDescription().trim().equals("")) ){			
			productDescription = Constants.TEMPLATE_LINE_END + productInProductsDatabase.getProductDescription();
		}
		
		// Names have umlauts replaced before insertion so they match the replaced template text.
		item = item.replace("[PRODUCTITEMPLU]", PLU);
		item = item.replace("[PRODUCTITEMNAME]", productName);
		item = item.replace("[PRODUCTITEMDESCRIPTION]", productDescription);
		
		String itemprice = StringsUtil.formatString(floatFormat, paidSoldProductItem.getProductPrice());
		
		item = item.replace("[PRODUCTITEMPRICE]",  itemprice );
		item = item.replace("[PRODUCTITEMPRICEFIXED]",  StringsUtil.formatString(floatFormat, paidSoldProductItem.getProductPrice()));
		item = item.replace("[PRODUCTITEMCOUNTFIXED]",  StringsUtil.formatString(intFormat, paidSoldProductItem.getProductCount() ));
		item = item.replace("[PRODUCTITEMCOUNT]",       StringsUtil.formatString(intFormatSimple, paidSoldProductItem.getProductCount()));

		item = item.replace("[PRODUCTITEMSUMMFIXED]",  StringsUtil.formatString(floatFormat, summ));
		item = item.replace("[PRODUCTITEMSUMM]",       StringsUtil.formatString(floatFormatSimple, summ));

		item = item.replace("[PRODUCTITEMTAXFLOAT]",  StringsUtil.formatString(floatFormat, paidSoldProductItem.getProductTax()) );
		// The integer tax field truncates the rate with an int cast; for example 7.5 prints as 7
		// while 19.0 prints as 19.
		item = item.replace("[PRODUCTITEMTAX]", StringsUtil.formatString(intFormat, (int)paidSoldProductItem.getProductTax()) );
		
		return item;		
	}

	/**
	 * Formats each immediately cancelled item with the cancelled-item template; null entries are
	 * skipped, but the list itself must not be null.
	 */
	private static String getStornedOrderItemsAsString(Vector<StornedOrderItem> stornedOrderItemVector){
		
		String stornoOrderItemsArtikelItemTemplate = "";
				
		stornoOrderItemsArtikelItemTemplate = PrintModul.getTemplateFromFile(Constants.SSTORNO_ARTIKELS_ITEM_REPORT_TEMPLATE_FILE_NAME);
			
		String result = "";
		
		int orderItemsCount = stornedOrderItemVector.size();
		
		for (int i = 0; i < orderItemsCount; i++) {
						
			StornedOrderItem stornedOrderItem = stornedOrderItemVector.get(i);
			if(stornedOrderItem == null){
			    continue;
			}
			
			String stornedOrderItemString = getStornedOrderItemAsString( stornedOrderItem, stornoOrderItemsArtikelItemTemplate);
			
			result = result + stornedOrderItemString;
		}
		
		return result;
	}
	
	/**
	 * Builds one cancelled-item line: table, user, date, PLU, name, reason, price, count, total,
	 * tax rate and currency.
	 */
	private static String getStornedOrderItemAsString(StornedOrderItem aStornedOrderItem, String stornoOrderItemsArtikelItemTemplate){

		String item = "";
				
		item = stornoOrderItemsArtikelItemTemplate;
				
		String PLU = aStornedOrderItem.getProductPLU();
		String productName = StringsUtil.replaceUmlauts( aStornedOrderItem.getProductName() );
		String stornoOrderItemComment = StringsUtil.replaceUmlauts( aStornedOrderItem.getStornoComment() );

		// The total is price times count; for example 4.00 and 2 give 8.0.
		float summ = aStornedOrderItem.getProductPrice() * aStornedOrderItem.getProductCount();
		
		// The currency is read from settings once per item.
		String currencyName = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_CURRENCY_NAME_SETTINGS_NAME);

		item = item.replace("[SSTORNOTABLENAME]", aStornedOrderItem.getTableName() );
		item = item.replace("[SSTORNOUSERNAME]", aStornedOrderItem.getStornoUserName());
		item = item.replace("[SSTORNODATE]", aStornedOrderItem.getStornoDateString(Config.BON_DATE_FORMAT_SHORT));
		
		item = item.replace("[SSTORNOPRODUCTPLU]", PLU);		
		item = item.replace("[SSTORNOPRODUCTNAME]", productName);
		item = item.replace("[SSTORNOPRODUCTGROUND]", stornoOrderItemComment);
		
		item = item.replace("[SSTORNOPRODUCTPRICE]",  StringsUtil.formatString(Config.FLOAT_FORMAT_SIMPLE, aStornedOrderItem.getProductPrice()) );
		item = item.replace("[SSTORNOPRODUCTCOUNT]", StringsUtil.formatString(Config.INT_FORMAT_SIMPLE, aStornedOrderItem.getProductCount()));

		item = item.replace("[SSTORNOPRODUCTSUMM]", StringsUtil.formatString(Config.FLOAT_FORMAT_SIMPLE, summ));
		// The tax rate is truncated to a whole number before formatting.
		item = item.replace("[SSTORNOPRODUCTTAX]", StringsUtil.formatString(Config.INT_FORMAT_SIMPLE, (int)aStornedOrderItem.getProductTax()) );
		
		item = item.replace("[CURRENCYSNAME]", currencyName );
	
		return item;
	}

	private static String getSummsProTaxTypesAsString(Bon bon){

		String summString = Config.BON_SUMMS_PRO_TAX_TYPES_FORMAT;
		
		String currentTaxProBonString = "";
		
		Collection<BonTaxProducts> bonTaxProductsList = bon.getBonTaxProductsList().values();
		for (BonTaxProducts bonTaxProductsEntity : bonTaxProductsList) {
						
			if( (bonTaxProductsEntity==null) ||
				(bonTaxProductsEntity.getTotalBrutto()==0) ){
				continue;
			}
			
			String name = bonTaxProductsEntity.getName();
			float tax = bonTaxProductsEntity.getTax();
			
			float totalBrutto = bonTaxProductsEntity.getTotalBrutto();
			float totalNetto = bonTaxProductsEntity.getTotalNetto();
			float totalAbsoluteTax = bonTaxProductsEntity.getTotalAbsoluteTax();		
			
			String taxProBonItem = StringsUtil.formatString(summString, name, tax, totalBrutto, totalNetto, totalAbsoluteTax );
			
			currentTaxProBonString = currentTaxProBonString + taxProBonItem + Constants.TEMPLATE_LINE_END;
		}
		
		return currentTaxProBonString;
	}

	/**
	 * Builds one line per tax rate with the rate and its gross total, for all payments, EC only or
	 * cash only, depending on the flags.
	 */
	private static String getZPartPaymentSummsProTaxTypesAsString(ZPartPayment aZPartPayment, boolean isECPayment, boolean isCashPayment){

		// Asking for EC and cash together is reset to the all-payments view.
		if( isCashPayment && isECPayment ){
			isCashPayment = false;
			isECPayment = false;
		}
		
		String summString = Config.XPART_PAYMENT_TEMPLATE_SUMMS_PRO_TAX_TYPES_FORMAT;
		
		String currentTaxProBonString = "";
		
		Collection<BonTaxProducts> bonTaxProductsList = aZPartPayment.getBonTaxProductsList().values();
		for (BonTaxProducts bonTaxProductsEntity : bonTaxProductsList) {

			// The cash gross is the total gross minus the EC gross; for example 100 gross with 30
			// by EC gives 70.
			float cashSumm = bonTaxProductsEntity.getTotalBrutto() - bonTaxProductsEntity.getTotalECBrutto(); 
			
			// Tax rates with zero gross are left out in every mode.
			if( (bonTaxProductsEntity==null) ||
				(bonTaxProductsEntity.getTotalBrutto()==0) ){
				continue;
			}

			// In EC mode, rates with no EC gross are left out.
			if( (bonTaxProductsEntity==null) ||
				(isECPayment) &&
				(bonTaxProductsEntity.getTotalECBrutto()==0) ){
				continue;
			}

			// In cash mode, rates whose cash remainder is exactly zero are left out.
			if( (bonTaxProductsEntity==null) ||
				(isCashPayment) &&
				(cashSumm==0) ){
				continue;
			}
			
			float tax = bonTaxProductsEntity.getTax();
			
			float totalBrutto = bonTaxProductsEntity.getTotalBrutto();
			// The printed amount is the EC gross in EC mode, the cash remainder in cash mode, and
			// the full gross otherwise.
			if(isECPayment){
				totalBrutto = bonTaxProductsEntity.getTotalECBrutto();
			}
			
			if(isCashPayment){
				totalBrutto = cashSumm;
			}
			
			// The row uses the shared part-payment tax-row format with rate and amount.
			String taxProBonItem = StringsUtil.formatString(summString,	tax, totalBrutto );
			
			currentTaxProBonString = currentTaxProBonString + taxProBonItem + Constants.TEMPLATE_LINE_END;
		}
		
		return currentTaxProBonString;
	}

	/**
	 * Same selection as the gross variant, but over absolute tax amounts, with cash tax computed
	 * as total tax minus EC tax.
	 */
	private static String getZPartPaymentTaxProTaxTypesAsString(ZPartPayment aZPartPayment, boolean isECPayment, boolean isCashPayment){

		if( isCashPayment && isECPayment ){
			isCashPayment = false;
			isECPayment = false;
		}
		
		String summString = Config.XPART_PAYMENT_TEMPLATE_SUMMS_PRO_TAX_TYPES_FORMAT;
		
		String currentTaxProBonString = "";
		
		Collection<BonTaxProducts> bonTaxProductsList = aZPartPayment.getBonTaxProductsList().values();
		for (BonTaxProducts bonTaxProductsEntity : bonTaxProductsList) {
						
			// For example 19.00 total tax with 5.70 from EC leaves 13.30 cash tax.
			float cashSumm = bonTaxProductsEntity.getTotalAbsoluteTax() - bonTaxProductsEntity.getTotalECAbsoluteTax(); 
			
			if( (bonTaxProductsEntity==null) ||
				(bonTaxProductsEntity.getTotalAbsoluteTax()==0) ){
				continue;
			}

			if( (bonTaxProductsEntity==null) ||
				(isECPayment) &&
				(bonTaxProductsEntity.getTotalECAbsoluteTax()==0) ){
				continue;
			}

			if( (bonTaxProductsEntity==null) ||
				(isCashPayment) &&
				(cashSumm==0) ){
				continue;
			}
			
			// Rows are skipped when the relevant tax amount is zero, mirroring the gross variant.
			float tax = bonTaxProductsEntity.getTax();
			
			float totalAbsoluteTax = bonTaxProductsEntity.getTotalAbsoluteTax();
			
			if(isECPayment){
				totalAbsoluteTax = bonTaxProductsEntity.getTotalECAbsoluteTax();
			}
			
			// In cash mode the printed tax is the computed remainder instead of a stored value.
			if(isCashPayment){
				totalAbsoluteTax = cashSumm;
			}
			
			String taxProBonItem = StringsUtil.formatString(summString,	tax, totalAbsoluteTax );
			
			currentTaxProBonString = currentTaxProBonString + taxProBonItem + Constants.TEMPLATE_LINE_END;
		}
		
		return currentTaxProBonString;
	}

	/**
	 * Lists one row per tax rate with its gross total over all payments, leaving out rates with
	 * zero gross.
	 */
	private static String getBonsReportSummsProTaxTypesAsString(BonsReport aBonsReport){

		String summString = Config.XPART_PAYMENT_TEMPLATE_SUMMS_PRO_TAX_TYPES_FORMAT;

		String currentTaxProBonString = "";

		Collection<BonTaxProducts> bonTaxProductsList = aBonsReport.getBonTaxProductsList().values();
		for (BonTaxProducts bonTaxProductsEntity : bonTaxProductsList) {

			// Null entries and zero gross totals are both skipped.
			if( (bonTaxProductsEntity==null) ||
					(bonTaxProductsEntity.getTotalBrutto()==0) ){
				continue;
			}

			float tax = bonTaxProductsEntity.getTax();
			float totalBrutto = bonTaxProductsEntity.getTotalBrutto();

			String taxProBonItem = StringsUtil.formatString(summString,	tax, totalBrutto );

			currentTaxProBonString = currentTaxProBonString + taxProBonItem + Constants.TEMPLATE_LINE_END;
		}

		return currentTaxProBonString;
	}

	/**
	 * Lists one row per tax rate with its absolute tax over all payments.
	 */
	private static String getBonsReportTaxProTaxTypesAsString(BonsReport aBonsReport){

		String summString = Config.XPART_PAYMENT_TEMPLATE_SUMMS_PRO_TAX_TYPES_FORMAT;

		String currentTaxProBonString = "";

		Collection<BonTaxProducts> bonTaxProductsList = aBonsReport.getBonTaxProductsList().values();
		for (BonTaxProducts bonTaxProductsEntity : bonTaxProductsList) {

			// Rows are selected by gross total, so a rate with gross but zero tax still prints a
			// row with zero tax.
			if( (bonTaxProductsEntity==null) ||
					(bonTaxProductsEntity.getTotalBrutto()==0) ){
				continue;
			}

			float tax = bonTaxProductsEntity.getTax();
			float totalAbsoluteTax = bonTaxProductsEntity.getTotalAbsoluteTax();

			String taxProBonItem = StringsUtil.formatString(summString,	tax, totalAbsoluteTax );

			currentTaxProBonString = currentTaxProBonString + taxProBonItem + Constants.TEMPLATE_LINE_END;
		}

		return currentTaxProBonString;
	}

	/**
	 * Init bytes with the Config default spacing and charset, used by jobs that set their own
	 * values afterwards.
	 */
	private static byte[] getInit() {
		
		int printerLineSpacing = Config.DEFAULT_LINE_SPACING;		
		int printerCharset = Config.DEFAULT_CHARSET;	
		
		return getInit(printerLineSpacing, printerCharset);
	}

	/**
	 * Produces init bytes: printer reset, default spacing, optional custom spacing, then charset.
	 */
	private static byte[] getInit(int printerLineSpacing, int printerCharset) {
	
		Printer printer = new Printer();
		try{
					
			printer.initPrinter();
			// The default spacing is always set first so a job without a custom value starts from
			// a known state.
			printer.setDefaultLineSpacing();
			// Zero or a negative value keeps the default spacing.
			if(printerLineSpacing>0){
				printer.setLineSpacing(printerLineSpacing);
			}
			
			// The charset is always set, zero included.
			printer.setCharSet(printerCharset);
			
		}catch(Exception e){
		}
		
		// If a step throws, the bytes from the steps before it are still returned.
		byte[] result = printer.getBytes();
		
		return result;
	}

	/**
	 * Init followed by the open-drawer command, returned as raw bytes for any transport.
	 */
	public static byte[] getOpenCashbox() {
		
		Printer printer = new Printer();
		try{
			
			// The init comes first so the drawer command is not affected by earlier modes.
			printer.initPrinter();
			printer.openKassenLade();
			
		}catch(Exception e){
		}
		
		byte[] result = printer.getBytes();
		
		return result;
	}

	/**
	 * Init, fixed spacing 25, seven line feeds and a cut, so printed text clears the cutter before
	 * the paper is cut.
	 */
	public static byte[] getCutPaper(){

		Printer printer = new Printer();
		try{
							
			printer.initPrinter();
			printer.setDefaultLineSpacing();
			// Spacing 25 is fixed and independent of settings, so the feed length is the same for
			// every printer.
			printer.setLineSpacing(25);
			
			// Seven feeds at that spacing move the last printed line past the cutter.
			printer.printLF(7);
			// The cut comes after the feeds; with an exception before it, the bytes produced so
			// far are returned without the cut.
			printer.doCutPaper();
			
		}catch(Exception e){
		}
		
		byte[] result = printer.getBytes();
		
		return result;
	}

}
