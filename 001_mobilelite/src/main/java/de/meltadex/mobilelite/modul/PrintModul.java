/*
 * Turns bons, saldo order items, customer notes and X-part payment reports into printer byte
 * streams and sends them to a main printer or a saldo printer. Each print method creates a Printer
 * buffer and adds init bytes. It then loads a text template from the settings folder, copying it
 * from the app assets when it is missing, and fills the bracketed placeholders. parseTemplate
 * turns the filled text and its embedded commands into bytes, and cut bytes close each ticket.
 * startPrintThread picks the transport from the printer address string, and all settings come from
 * static Config values and the other Modul classes.
 */
package de.meltadex.mobilelite.modul;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;

import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.Bon;
import de.meltadex.mobilelite.bean.BonTaxProducts;
import de.meltadex.mobilelite.bean.Categorie;
import de.meltadex.mobilelite.bean.CompositeOrderItem;
import de.meltadex.mobilelite.bean.Customer;
import de.meltadex.mobilelite.bean.CustomerNote;
import de.meltadex.mobilelite.bean.PaidOrders;
import de.meltadex.mobilelite.bean.Product;
import de.meltadex.mobilelite.bean.SettingsParameter;
import de.meltadex.mobilelite.bean.SoldProduct;
import de.meltadex.mobilelite.bean.Tax;
import de.meltadex.mobilelite.bean.XPartPayment;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.ecpayment.bean.ECPaymentTransaction;
import de.meltadex.mobilelite.ecpayment.bean.ECPaymentZVTResult;
import de.meltadex.mobilelite.ecpayment.bean.SumUpResultBean;
import de.meltadex.mobilelite.print.PrintBluetoothUtil;
import de.meltadex.mobilelite.print.PrintNetSocketUtil;
import de.meltadex.mobilelite.print.PrintUsbSerialUtil;
import de.meltadex.mobilelite.print.PrintUsbUtil;
import de.meltadex.mobilelite.print.Printer;
import de.meltadex.mobilelite.print.sdks.SUP_Apos006;
import de.meltadex.mobilelite.print.sdks.SunMeK2;
import de.meltadex.mobilelite.print.sdks.SunMeT1Mini;
import de.meltadex.mobilelite.util.BitMapUtils;
import de.meltadex.mobilelite.util.DateUtils;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.FileUtil;
import de.meltadex.mobilelite.util.ParserUtils;
import de.meltadex.mobilelite.util.StringsUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrintModul 
{
 private static final String LOG_TAG           = "PrintModul";   
 private static final boolean PRINT_LOG        = false;
    
    public PrintModul(){
    }            
   
    /**
     * Chooses the transport by the first marker found in the address, tested in this order: "bt:",
     * "usb:", "binder:", "/dev", then a network socket. Markers are matched with contains, not as
     * prefixes, so an address holding two markers goes to the earlier branch. The port is used
     * only by the network branch, the only one that starts its own Thread here. A null address
     * also falls through to it.
     */
    public static void startPrintThread(String PRINT_SERVER_IP, int PRINT_SERVER_PORT, byte[] buffer){
  
     if(PRINT_SERVER_IP != null && PRINT_SERVER_IP.contains("bt:")){
     // Every occurrence of "bt:" is removed and the rest is handed to PrintBluetoothUtil as the
     // device address, together with the bytes.
     String bt_address = PRINT_SERVER_IP.replace( "bt:", "");
     PrintBluetoothUtil  printBluetoothUtil = new PrintBluetoothUtil(bt_address, buffer);
     } else if(PRINT_SERVER_IP != null && PRINT_SERVER_IP.contains("usb:")){
     // The remainder is split into up to three ids in the order product id, vendor id, report id.
     // More than three parts aborts without printing, and missing parts stay 0. For example "usb:"
     // followed by 1234, separator, 5678 gives product 1234, vendor 5678 and report 0.
     String[] usb_ids_str_array = PRINT_SERVER_IP.replace( "usb:", "").split(Constants.CSV_SEPARATER);
     if(usb_ids_str_array == null  || usb_ids_str_array.length > 3) return;
     int product_id = 0;
     int vendor_id = 0;
     int report_id = 0;
     if(usb_ids_str_array[0] != null ) product_id = ParserUtils.getIntFromString(usb_ids_str_array[0]);
     if(usb_ids_str_array.length > 1 && usb_ids_str_array[1] != null ) vendor_id = ParserUtils.getIntFromString(usb_ids_str_array[1]);
     if(usb_ids_str_array.length > 2 && usb_ids_str_array[2] != null ) report_id = ParserUtils.getIntFromString(usb_ids_str_array[2]);
     // PrintUsbUtil takes the vendor id first, the reverse of the order used in the address
     // string.
     PrintUsbUtil  printUsbUtil = new PrintUsbUtil(vendor_id, product_id, report_id, buffer);
     } else  if(PRINT_SERVER_IP != null && PRINT_SERVER_IP.contains("binder:")) {
     String bind_id = PRINT_SERVER_IP.replace( "binder:", "");
     // The remainder is trimmed and compared against three fixed ids, each selecting one built-in
     // printer SDK class. Any other id sends nothing.
     if(bind_id != null && bind_id.trim().equals("001")){
         SUP_Apos006.printToMatrixPrinter(buffer);
     }
      if(bind_id != null && bind_id.trim().equals("002")){
         SunMeT1Mini.printToInternPrinter(buffer);
     }
      if(bind_id != null && bind_id.trim().equals("003")){
         SunMeK2.printToInternPrinter(buffer);
     }
     } else if (PRINT_SERVER_IP != null && PRINT_SERVER_IP.contains("/dev")){
     // Only a "device:" prefix is stripped, but the string must contain "/dev" to reach this
     // branch. The bytes are then written to that path as a file.
     String dev_port = PRINT_SERVER_IP.replace( "device:", "");
     printToFile( dev_port,  buffer);
     } else {
     // The network print runs as a runnable on a new thread, so this call returns before the bytes
     // are sent, and exceptions thrown on that thread do not reach the caller.
     PrintNetSocketUtil  printUtil = new PrintNetSocketUtil(PRINT_SERVER_IP, PRINT_SERVER_PORT, buffer);
     Thread  printThread = new Thread(printUtil);
     printThread.start();
     }
    }
    
    /**
     * Sends the configured init byte sequences to the main and saldo printers, but only when their
     * addresses are USB or binder ones. Bluetooth, device-file and network printers get nothing
     * here. The port argument is 0 because those two branches of startPrintThread ignore it.
     */
    public static void initUsbBinderPrinters(){
      String PRINT_SERVER_IP = Config.PRINT_SERVER_IP;
      String SALDO_PRINT_SERVER_IP = Config.SALDO_PRINT_SERVER_IP;
      
      byte[] INIT_PRINTER = Config.INIT_PRINTER;
      byte[] SALDO_INIT_PRINTER = Config.SALDO_INIT_PRINTER;
      if(PRINT_SERVER_IP != null && PRINT_SERVER_IP.contains("usb:")){
      startPrintThread(PRINT_SERVER_IP, 0, INIT_PRINTER);
      }
      if(SALDO_PRINT_SERVER_IP != null && SALDO_PRINT_SERVER_IP.contains("usb:")){
      startPrintThread(SALDO_PRINT_SERVER_IP, 0, SALDO_INIT_PRINTER);
      }
      if(PRINT_SERVER_IP != null && PRINT_SERVER_IP.contains("binder:")){
      startPrintThread(PRINT_SERVER_IP, 0, INIT_PRINTER);
      }
      if(SALDO_PRINT_SERVER_IP != null && SALDO_PRINT_SERVER_IP.contains("binder:")){
      startPrintThread(SALDO_PRINT_SERVER_IP, 0, SALDO_INIT_PRINTER);
      }
    }

  
    /**
     * Writes the raw bytes to the given path through FileUtil; startPrintThread uses it for
     * printers reached as device files.
     */
    public static void printToFile(String dev_port, byte[] buffer){
    FileUtil.saveContentToFile(dev_port, buffer);
    }
    
    /**
     * A non-blank CASH_BOX_PORT means a drawer addressed directly by the device. Otherwise the
     * drawer-open command is sent as a job to the main printer.
     */
    public static void openCashbox(){
    if(Config.CASH_BOX_PORT != null 
    && !Config.CASH_BOX_PORT.trim().equals("")){
    openLocalCashbox();
    } else {
    openCashboxOnPrinter();
    }
    }
    
    /**
     * Builds a job holding only the open-drawer bytes from getOpenCashbox and sends it to the main
     * printer address.
     */
    private static void openCashboxOnPrinter(){
    Printer p = new Printer();
    p.addBytes(getOpenCashbox());
    startPrintThread(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT, p.getBytes());
    }
    
    /**
     * A "usbserial:" port has the form product id, separator, baud rate, and the baud rate
     * defaults to 9600; the port gets the characters '1' and carriage return. Any other port
     * value is treated as a file path that receives the same two characters. Write errors are
     * ignored.
     */
    private static void openLocalCashbox(){
        if(Config.CASH_BOX_PORT != null 
        && Config.CASH_BOX_PORT.trim().contains("usbserial:")){
        String cash_box_port = Config.CASH_BOX_PORT.trim().replace("usbserial:", "");
        String[] usb_serial_ids_str_array = cash_box_port.split(Constants.CSV_SEPARATER);
        if(usb_serial_ids_str_array == null) return;
        int product_id = 0;
        int baud_rate = 9600;
        if(usb_serial_ids_str_array[0] != null ) product_id = ParserUtils.getIntFromString(usb_serial_ids_str_array[0]);
        if(usb_serial_ids_str_array.length > 1 && usb_serial_ids_str_array[1] != null ) baud_rate = ParserUtils.getIntFromString(usb_serial_ids_str_array[1]);
        PrintUsbSerialUtil  printUsbSerialUtil = new PrintUsbSerialUtil(product_id, baud_rate, new byte[]{'1', '\r'});
        printUsbSerialUtil.print();
        // Returning here keeps the file-path fallback below from also writing to the port string.
        return;
        }
        
        try {
        byte[] buffer = {'1', '\r'};
        FileUtil.saveContentToFile(Config.CASH_BOX_PORT, buffer);
        } catch(Exception e) {      
        }
    }

    /**
     * Sends the logo image as its own centred job, started before the job the caller builds next.
     * Nothing is sent when the image file cannot be decoded or any step throws, so a missing logo
     * drops only the logo and not the bon.
     */
    public static void printBonLogo(){
    Printer p = new Printer();
    p.addBytes(Config.SET_TEXT_ALIGN);
    p.addByte((byte)Config.TEXT_ALIGN_CENTER);
    try{
    Bitmap image = BitmapFactory.decodeFile(Constants.BASE_DIR_PATH + Constants.IMAGES_DIR + File.separator+ Constants.APPLICATION_BON_LOGO);
    if(image != null){
    byte[] buffer = BitMapUtils.decodeBitmap(image);
    p.addBytes(buffer);
    startPrintThread(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT, p.getBytes());
    }
    } catch(Exception e){
    }
    }
    
    /**
     * Renders the text as a 250 by 250 pixel QR bitmap and converts it to printer bytes. For blank
     * text, or when rendering or conversion throws, the result is a single line feed, so callers
     * can append it without checking.
     */
    public static byte[] getQRBytes(String text){
    byte[] byte_array = new byte[1]; 
    byte_array[0] = '\n';
    if(text == null || text.trim().equals("")) return byte_array;    
    Bitmap image = null;
    try{
    image = BitMapUtils.makeQRBitmap(text, 250, 250);
    byte_array = BitMapUtils.decodeBitmap(image);
    }catch(Exception e){
    } 
    return byte_array;
    }
    
    /**
     * Prints plain text as one job on the main printer, with init bytes before and cut bytes
     * after; no template is involved.
     */
    public static void printText(String text){
    Printer p = new Printer();
    p.addBytes(getInit());
    p.printText(text);
    p.addBytes(getCutPaper());
    startPrintThread(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT, p.getBytes());
    }    
            
    /**
     * Receipt flow: a logo job, then init bytes and the bon template with its placeholders filled
     * and parsed into bytes. An optional TSE QR code, an optional extra-text QR code and the cut
     * follow. The finished bytes are sent once or twice as separate jobs.
     */
    public static void printBon(Bon bon){

    printBonLogo();
    
    Printer p = new Printer();
    p.addBytes(getInit());

    // The Printer is passed in so the template is read from the narrow-template folder when this
    // printer is narrow.
    String bon_template_string = getTemplateFromFile(Constants.BON_TEMPLATE_FILE_NAME, p);
    bon_template_string =  replaceBonTemplatePlaceHolders(bon_template_string, bon, p);
       
    // The bon number is handed to parseTemplate as the text that a BARCODE command in the template
    // prints.
    p.addBytes(
    parseTemplate(bon_template_string, bon.getBonNumberAsString(), false)
    );
    
    // The TSE QR code is added only when TSE use and QR printing are both enabled. It follows the
    // template text and comes before the cut.
    if(Config.USE_TSE && Config.PRINT_QRCODE){
      String qr_code_string = getBonTseQRString(bon);
      byte[] qr_bytes = getQRBytes(qr_code_string);
      p.addBytes(qr_bytes);
    }

    String extra_text = bon.getComment();
    String qr_code_text = extra_text;
    // The bon comment holds fields split by EXTRA_TEXT_SEPARATER. Field 0 is printed as
    // [BONCOMMENT] and field 1 as [EXTRATEXT]. When field 1 is non-empty it is also printed here
    // as a second QR code.
    qr_code_text = StringsUtil.getCSVField(extra_text, Constants.EXTRA_TEXT_SEPARATER, 1);     
    if(!qr_code_text.equals("")){
      byte[] qr_bytes = getQRBytes(qr_code_text);
      p.addBytes(qr_bytes);
    }
  
    p.addBytes(getCutPaper());
    
    // one bon, two for card payments or when double bons are configured
    int begin_index = 0;
    // end_index minus begin_index is the copy count. Both flags only ever set it to 2, so enabling
    // both still prints two copies, not four.
    int end_index = 1;
    if(bon.getPaymentMode().equals(PaidOrders.PAYMENT_MODE_EC_CARD) && Config.PRINT_DOUBLE_BON_BY_CARD_PAYMENT){
    begin_index = 0;
    end_index = 2;
    }
    if(Config.PRINT_DOUBLE_BON){
    begin_index = 0;
    end_index = 2;
    }
 
    // Each copy is a separate startPrintThread call with the bytes of p, so on a network printer
    // each copy runs on its own thread.
    for(int i = begin_index; i < end_index; i++){
    startPrintThread(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT, p.getBytes());
    }

    }
    
    /**
     * Same template pipeline as printBon but with the temporary template: no logo, no QR codes and
     * always a single copy on the main printer.
     */
    public static void printTemporaryBon(Bon bon){
    Printer p = new Printer();
    p.addBytes(getInit());
    String bon_template_string = getTemplateFromFile(Constants.TEMPORARY_BON_TEMPLATE_FILE_NAME, p);
    bon_template_string =  replaceBonTemplatePlaceHolders(bon_template_string, bon, p);
    p.addBytes(
    parseTemplate(bon_template_string, bon.getBonNumberAsString(), false)
    );
    p.addBytes(getCutPaper());
    startPrintThread(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT, p.getBytes());
    }
    
    /**
     * Delivery notes go to the saldo printer or the main printer, chosen by
     * PRINT_DELIVERY_NOTE_TO_SALDO_PRINTER. That one flag must drive the Printer type, init bytes,
     * template folder, CUT_PAPER handling, cut bytes and target address together, which is why it
     * is read at four places.
     */
    public static void printDeliveryNote(Bon bon){
    
    Printer p;
    
    if(Config.PRINT_DELIVERY_NOTE_TO_SALDO_PRINTER){
    p = new Printer(true);
    p.addBytes(getSaldoInit());
    } else {
    // The logo job is only sent in the main-printer case; delivery notes on the saldo printer have
    // no logo.
    printBonLogo();
    p = new Printer();
    p.addBytes(getInit());
    }
   
    String bon_template_string = getTemplateFromFile(Constants.DELIVERY_NOTE_BON_TEMPLATE_FILE_NAME, p);
    bon_template_string =  replaceBonTemplatePlaceHolders(bon_template_string, bon, p);
    p.addBytes(
    parseTemplate(bon_template_string, bon.getBonNumberAsString(), Config.PRINT_DELIVERY_NOTE_TO_SALDO_PRINTER)
    );

    if(Config.USE_TSE && Config.PRINT_QRCODE){
      String qr_code_string = getBonTseQRString(bon);
      byte[] qr_bytes = getQRBytes(qr_code_string);
      p.addBytes(qr_bytes);
    }

    if(Config.PRINT_DELIVERY_NOTE_TO_SALDO_PRINTER){
    p.addBytes(getSaldoCutPaper());
    } else {
    p.addBytes(getCutPaper());
    }

    if(Config.PRINT_DELIVERY_NOTE_TO_SALDO_PRINTER){
    startPrintThread(Config.SALDO_PRINT_SERVER_IP, Config.SALDO_PRINT_SERVER_PORT, p.getBytes());
    } else {
    startPrintThread(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT, p.getBytes());
    }
    
    }
    
    /**
     * Prints the storno template on the main printer with an optional TSE QR code and a cut. It
     * prints one copy, with no logo and no extra-text QR code.
     */
    public static void printStornoBon(Bon bon){
    
    Printer p = new Printer();
    p.addBytes(getInit());

    String bon_template_string = getTemplateFromFile(Constants.STORNO_BON_TEMPLATE_FILE_NAME, p);
    bon_template_string =  replaceBonTemplatePlaceHolders(bon_template_string, bon, p);
    
    p.addBytes(
    parseTemplate(bon_template_string, bon.getBonNumberAsString(), false)
    );

    if(Config.USE_TSE && Config.PRINT_QRCODE){
      String qr_code_string = getBonTseQRString(bon);
      byte[] qr_bytes = getQRBytes(qr_code_string);
      p.addBytes(qr_bytes);
    }

    p.addBytes(getCutPaper());
    
    startPrintThread(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT, p.getBytes());
    }
    
    /**
     * Prints a cash-input bon on the main printer. The amount comes from the price of the bon's
     * first sold product, and the comment is printed whole.
     */
    public static void printInputMoneyBon(Bon bon){
    
    Printer p = new Printer();
    p.addBytes(getInit());

    String bon_template_string = getTemplateFromFile(Constants.INPUT_MONEY_BON_TEMPLATE_FILE_NAME, p);
    // The input-money placeholders are replaced before the general bon placeholders. Text inserted
    // here, such as the comment, is therefore scanned by the later replacement: a comment
    // containing [DATE] would print the bon date.
    bon_template_string =  replaceInputMoneyBonTemplatePlaceHolders(bon_template_string, bon);
    bon_template_string =  replaceBonTemplatePlaceHolders(bon_template_string, bon, p);

    p.addBytes(
    parseTemplate(bon_template_string, bon.getBonNumberAsString(), false)
    );

    if(Config.USE_TSE && Config.PRINT_QRCODE){
      String qr_code_string = getBonTseQRString(bon);
      byte[] qr_bytes = getQRBytes(qr_code_string);
      p.addBytes(qr_bytes);
    }

    p.addBytes(getCutPaper());
    
    startPrintThread(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT, p.getBytes());
    }
    
    /**
     * Mirror of printInputMoneyBon for cash output, using the output-money template and
     * placeholders, filled before the general bon placeholders.
     */
    public static void printOutputMoneyBon(Bon bon){
    
    Printer p = new Printer();
    p.addBytes(getInit());

    String bon_template_string = getTemplateFromFile(Constants.OUTPUT_MONEY_BON_TEMPLATE_FILE_NAME, p);
    bon_template_string =  replaceOutputMoneyBonTemplatePlaceHolders(bon_template_string, bon);
    bon_template_string =  replaceBonTemplatePlaceHolders(bon_template_string, bon, p);

    p.addBytes(
    parseTemplate(bon_template_string, bon.getBonNumberAsString(), false)
    );

    if(Config.USE_TSE && Config.PRINT_QRCODE){
      String qr_code_string = getBonTseQRString(bon);
      byte[] qr_bytes = getQRBytes(qr_code_string);
      p.addBytes(qr_bytes);
    }

    p.addBytes(getCutPaper());
    
    startPrintThread(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT, p.getBytes());
    }


    /**
     * Business receipt: a logo job first, then the business receipt template on the main printer
     * with an optional TSE QR code and a cut, as one copy.
     */
    public static void printBusinessReceipt(Bon bon){

    printBonLogo();
    
    Printer p = new Printer();
    p.addBytes(getInit());
    
    String bon_template_string = getTemplateFromFile(Constants.BUSINESS_RECEIPT_TEMPLATE_FILE_NAME, p);
    bon_template_string =  replaceBonTemplatePlaceHolders(bon_template_string, bon, p);

    p.addBytes(
    parseTemplate(bon_template_string, bon.getBonNumberAsString(), false)
    );
    
    if(Config.USE_TSE && Config.PRINT_QRCODE){
      String qr_code_string = getBonTseQRString(bon);
      byte[] qr_bytes = getQRBytes(qr_code_string);
      p.addBytes(qr_bytes);
    }

    p.addBytes(getCutPaper());
    
    startPrintThread(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT, p.getBytes());   
    }
    
    
    /**
     * Prints a customer's notes on the main printer, below the customer-notes template filled with
     * that customer's data. It returns without printing when the customer is null or the note list
     * is null or empty.
     */
    public static void printCustomerNotes(Customer customer, Vector<CustomerNote> customer_notes){

    if(customer == null || customer_notes == null || customer_notes.size() == 0) return;
    
    Printer p = new Printer();
    p.addBytes(getInit());
    
    float bon_customer_discount = customer.getCustomerDiscount();
    String template_file_name = Constants.CUSTOMER_NOTES_TEMPLATE_FILE_NAME;
    // The customer's own stored discount is shown, since no bon is involved here.
    String bon_template_string = getCustomerInfoAsString(customer, bon_customer_discount, template_file_name, p);

    String customer_notes_string = "";
    for(int i = 0; i < customer_notes.size(); i++){
    CustomerNote customer_note = customer_notes.get(i);
    if(customer_note == null) continue;
    // Each note becomes three template lines: the short date, a space, the user name and a colon;
    // then the note text; then an empty spacer line. Null entries are skipped.
    String customer_note_date_as_string = DateUtils.getFormatedString(customer_note.getCustomerNoteDate(), Config.BON_DATE_FORMAT_SHORT);  
    customer_note_date_as_string =  customer_note_date_as_string +  " " + customer_note.getUserName() + ":" + Constants.TEMPLATE_LINE_END;
    customer_note_date_as_string = customer_note_date_as_string +  customer_note.getCustomerNote() + Constants.TEMPLATE_LINE_END ; 
    customer_note_date_as_string = customer_note_date_as_string +  Constants.TEMPLATE_LINE_END;   
    customer_notes_string =  customer_notes_string + customer_note_date_as_string ;
    }
    
    
    // Notes are appended after the customer placeholders are filled, so placeholders inside note
    // text stay as typed. The empty header string means a BARCODE command in the template prints
    // nothing.
    bon_template_string =  bon_template_string + customer_notes_string;   
    p.addBytes(
    parseTemplate(bon_template_string, "" , false)
    );
    
    p.addBytes(getCutPaper());
    
    startPrintThread(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT, p.getBytes()); 
    }

    /**
     * Chooses between one saldo ticket per order item and one combined list ticket, according to
     * PRINT_SALDO_SINGLE_PRODUCTS.
     */
    public static void printSaldoProducts(Vector<CompositeOrderItem> orderitems_list){
    if(Config.PRINT_SALDO_SINGLE_PRODUCTS)
    printSaldoProductsSingle(orderitems_list);
    else printSaldoProductList(orderitems_list);
    }
        
    /**
     * Builds one saldo-printer job holding a ticket per eligible order item, each followed by its
     * own cut bytes. Items are skipped when null, when isPrintSaldo is already set, or when their
     * category is flagged isNotPrintSaldo. If every item is skipped, a job holding only the init
     * bytes is still sent.
     */
    public static void printSaldoProductsSingle(Vector<CompositeOrderItem> orderitems_list){

    if(orderitems_list == null || orderitems_list.size() == 0) return;
    
    Printer p = new Printer(true);
    p.addBytes(getSaldoInit());
	
    String inHouseName = Constants.APPLICATION_CONTEXT.getResources().getString(R.string.control_payment_in_house_button_name);
    String outerHouseName = Constants.APPLICATION_CONTEXT.getResources().getString(R.string.control_payment_outer_house_button_name);
    
    // The template is read once. Each loop pass starts again from this unchanged text, because
    // String.replace returns a new string.
    String saldoSingleProductsTemplateString = getTemplateFromFile(Constants.SALDO_SINGLE_PRODUCTS_TEMPLATE_FILE_NAME, p);

    for(int i = 0; i < orderitems_list.size(); i++){
    CompositeOrderItem orderitem = orderitems_list.get(i);
    if(orderitem == null ) continue;
    if(orderitem.isPrintSaldo() )  continue;
    Categorie productCategorie = CategoriesModul.getCategorieById(orderitem.getProductCategorieId());
    if(productCategorie != null && productCategorie.isNotPrintSaldo()) continue;
    // The product record looked up by PLU supplies stock room and stock place. An unknown PLU
    // leaves those placeholders empty.
    Product product_s = ProductsModul.getProductByPLU(orderitem.getProductPLU());
    String productNumber = orderitem.getItemIdName();
    String productPlu = orderitem.getProductPLU();
    // Line sum is unit price times count: a price of 2.50 and a count of 3 give 7.50, formatted
    // with XPARTPAYMENT_FLOAT_FORMAT.
    float productSumm =  orderitem.getProductPrice() * orderitem.getProductCount();
    String stornoSingleProductsTemplateString = saldoSingleProductsTemplateString;
    try{
    // The session name is the entry at the item's session id in the parking-session names array.
    // An id outside the array, or any failure in the lookup, is swallowed and leaves
    // [SALDOSESSIONNAME] unreplaced in the text.
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[SALDOSESSIONNAME]", ParkingSessionsModul.getParkingSessionsNamesArrayFromParkingSessions(ParkingSessionsModul.getAllParkingSessions())[orderitem.getSessionId()]);
    } catch(Exception e){        
    }

    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[SALDOPRODUCTNUMBER]", productNumber);
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[SALDOPRODUCTPLU]", productPlu);
    String productName = orderitem.getProductName();
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[SALDOPRODUCTNAME]", "" + productName);
	
    // Truncated name placeholders are supported for 1 to 50 characters in two spellings. For
    // example [SALDOPRODUCTNAME12] and [SALDOPRODUCTNAME_12] both become the name cut to 12
    // characters.
    for(int n = 1; n <= 50; n++){
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[SALDOPRODUCTNAME" + n + "]", "" + StringsUtil.cutString(productName,  n));
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[SALDOPRODUCTNAME_" + n + "]", "" + StringsUtil.cutString(productName,  n));
    }

    // Stock room, stock place and comment each start on a new template line only when non-blank.
    // Otherwise the placeholder disappears without leaving an empty line.
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[SALDOPRODUCTSTOCKROOM]", "" + ((product_s != null && !product_s.getProductStockRoom().trim().equals(""))?Constants.TEMPLATE_LINE_END + product_s.getProductStockRoom() : ""));
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[SALDOPRODUCTSTOCKPLACE]", "" + ((product_s != null && !product_s.getProductStockPlace().trim().equals(""))?Constants.TEMPLATE_LINE_END + product_s.getProductStockPlace() : ""));
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[SALDOPRODUCTCOMMENT]", "" + ((!orderitem.getComment().trim().equals(""))?Constants.TEMPLATE_LINE_END + orderitem.getComment() : ""));

    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[SALDOPRODUCTCOUNT]", "" + orderitem.getProductCount());
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[SALDOPRODUCTPRICE]", StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, orderitem.getProductPrice()));
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[CURRENCYSNAME]", Config.CURRENCY_NAME);
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[SALDOPRODUCTSUMM]", StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, productSumm));
    // [SALDOPRODUCT] is the whole item formatted by getSaldoProductAsString, which ends with its
    // own template line end.
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[SALDOPRODUCT]",  getSaldoProductAsString(orderitem));
	 
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[USERNAME]", orderitem.getUserName());
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[DATE]", DateUtils.getFormatedString(orderitem.getDate(), Config.BON_DATE_FORMAT));    
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[CURRENCYSNAME]", Config.CURRENCY_NAME);    
    // Rule lines are as long as the printer's characters per line. [TAB] here becomes four '='
    // characters.
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[LINE]", StringsUtil.getCopyString("_", p.getCharCountProLine()));
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[TAB]", StringsUtil.getCopyString("=", 4));
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[DOUBLELINE]", StringsUtil.getCopyString("=", p.getCharCountProLine()));
    // Real line ends are converted to template line ends last, so line breaks inside any value
    // inserted above are converted too.
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace(Constants.LINE_END, Constants.TEMPLATE_LINE_END);

    // Passing true makes parseTemplate use a saldo Printer, so a CUT_PAPER command inside the
    // template emits saldo cut bytes.
    p.addBytes(
    parseTemplate(stornoSingleProductsTemplateString, "" , true)
    );
    
    p.addBytes(getSaldoCutPaper());
    }
    
    startPrintThread(Config.SALDO_PRINT_SERVER_IP, Config.SALDO_PRINT_SERVER_PORT, p.getBytes());
    }
    
    /**
     * Prints all eligible items as one saldo ticket. The list template is filled, and
     * [SALDOPRODUCTLISTITEMS] expands to one item-template block per item. It returns without
     * printing for a null or empty list.
     */
    public static void printSaldoProductList(Vector<CompositeOrderItem> orderitems_list){

    if(orderitems_list == null || orderitems_list.size() == 0) return;
    
    Printer p = new Printer(true);
    p.addBytes(getSaldoInit());

    String saldo_products_list_template_string = getTemplateFromFile(Constants.SALDO_PRODUCTS_LIST_TEMPLATE_FILE_NAME, p);
    saldo_products_list_template_string =  replaceSaldoListTemplatePlaceHolders(saldo_products_list_template_string, orderitems_list, p);

    p.addBytes(
    parseTemplate(saldo_products_list_template_string, "", true)
    );
        
    p.addBytes(getSaldoCutPaper());
    
    startPrintThread(Config.SALDO_PRINT_SERVER_IP, Config.SALDO_PRINT_SERVER_PORT, p.getBytes());
    }
    
    /**
     * Header fields such as session name, date, time and user come from the first element only, so
     * values of later items never appear in them. The item rows come from
     * getSaldoListItemsAsString.
     */
    private static String replaceSaldoListTemplatePlaceHolders(String bon_template, Vector<CompositeOrderItem> orderitems_list,  Printer p){
    
    if(orderitems_list == null) return "";
    
    CompositeOrderItem orderitem = orderitems_list.get(0);
	
    try {
    // As in the single-ticket path, a failed session lookup leaves [SALDOSESSIONNAME] unreplaced.
    bon_template = bon_template.replace("[SALDOSESSIONNAME]", "" + ParkingSessionsModul.getParkingSessionsNamesArrayFromParkingSessions(ParkingSessionsModul.getAllParkingSessions())[orderitem.getSessionId()]);
    } catch(Exception e) {
    }
    
    bon_template = bon_template.replace("[SALDOPRODUCTLISTITEMS]", getSaldoListItemsAsString(orderitems_list));
    bon_template = bon_template.replace("[CURRENCYSNAME]", Config.CURRENCY_NAME);
    bon_template = bon_template.replace("[DATE]", DateUtils.getFormatedString(orderitem.getDate(), Config.BON_DATE_FORMAT));
    bon_template = bon_template.replace("[DAYMONTHYEAR]", DateUtils.getFormatedString(orderitem.getDate(), Config.DATE_FORMAT));
    bon_template = bon_template.replace("[HOURMINUTE]", DateUtils.getFormatedString(orderitem.getDate(), Config.HOUR_MINUTE_FORMAT));
    bon_template = bon_template.replace("[USERNAME]", orderitem.getUserName().trim());
    bon_template = bon_template.replace("[USERID]", "" + orderitem.getUserId());

    // [TAB] becomes four spaces here, unlike the four '=' used by the single and storno tickets.
    bon_template = bon_template.replace("[TAB]", StringsUtil.getCopyString(" ", 4));
    bon_template = bon_template.replace("[LINE]", StringsUtil.getCopyString("_", p.getCharCountProLine()));
    bon_template = bon_template.replace("[DOUBLELINE]", StringsUtil.getCopyString("=", p.getCharCountProLine()));
    bon_template = bon_template.replace(Constants.LINE_END, Constants.TEMPLATE_LINE_END);
   
    return bon_template;
    }
    
    /**
     * Expands the list item template once per order item and concatenates the blocks. Null items
     * and items with isPrintSaldo set are skipped. Unlike the single-ticket path, the category
     * flag is not checked here.
     */
    private static String getSaldoListItemsAsString(Vector<CompositeOrderItem> orderitems){
    
    if(orderitems == null) return "";
    
    // A separate saldo Printer is created only so that getTemplateFromFile can choose the narrow
    // or normal folder for a saldo printer.
    Printer p = new Printer(true);
    String saldo_products_list_item_template_string = getTemplateFromFile(Constants.SALDO_PRODUCTS_LIST_ITEM_TEMPLATE_FILE_NAME, p);
  
    String bon_products_string = "";

    for(int i = 0; i < orderitems.size(); i++){
    CompositeOrderItem orderitem = orderitems.get(i);
    if(orderitem == null) continue;
    if(orderitem.isPrintSaldo() )  continue;
	
    String bon_products_item_string = saldo_products_list_item_template_string;
    bon_products_item_string = bon_products_item_string.replace("[SALDOITEMPRODUCTNUMBER]", "" + orderitem.getItemIdName());
    bon_products_item_string = bon_products_item_string.replace("[SALDOITEMCOMMENT]", "" + orderitem.getComment());
    bon_products_item_string = bon_products_item_string.replace("[SALDOPRODUCTNUMBER]", "" + orderitem.getItemIdName());
    bon_products_item_string = bon_products_item_string.replace("[CURRENCYSNAME]", Config.CURRENCY_NAME);
    bon_products_item_string = bon_products_item_string.replace("[SALDOPRODUCTPLU]", "" + orderitem.getProductPLU().trim());
    bon_products_item_string = bon_products_item_string.replace("[SALDOITEMPRODUCTPLU]", "" + orderitem.getProductPLU().trim());
	
    String productName = orderitem.getProductName();
    bon_products_item_string = bon_products_item_string.replace("[SALDOITEMPRODUCTNAME]",  productName);
    for(int n = 1; n <= 50; n++){
    bon_products_item_string = bon_products_item_string.replace("[SALDOITEMPRODUCTNAME" + n + "]", "" + StringsUtil.cutString(productName,  n));
    bon_products_item_string = bon_products_item_string.replace("[SALDOITEMPRODUCTNAME_" + n + "]", "" + StringsUtil.cutString(productName,  n));
    }

    bon_products_item_string = bon_products_item_string.replace("[SALDOITEMPRODUCTPLU]", "" + orderitem.getProductPLU());
    bon_products_item_string = bon_products_item_string.replace("[SALDOITEMPRODUCTCOUNT]", "" + orderitem.getProductCount());
    bon_products_item_string = bon_products_item_string.replace("[SALDOITEMPRODUCTPRICE]", StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, orderitem.getProductPrice()));

    Product product_s = ProductsModul.getProductByPLU(orderitem.getProductPLU());
    // Two-step replacement: when the product has a non-blank stock room, it is inserted on a new
    // line. The second replace then clears the placeholder in every other case, including an
    // unknown PLU. Stock place below works the same way.
    if(product_s != null  && !product_s.getProductStockRoom().trim().equals("")){
    String product_stock_room = Constants.TEMPLATE_LINE_END + product_s.getProductStockRoom();
    bon_products_item_string = bon_products_item_string.replace("[SALDOITEMPRODUCTSTOCKROOM]", "" + product_stock_room);
    }
    bon_products_item_string = bon_products_item_string.replace("[SALDOITEMPRODUCTSTOCKROOM]", "");
    if(product_s != null  && !product_s.getProductStockPlace().trim().equals("")){
    String product_stock_place = Constants.TEMPLATE_LINE_END + product_s.getProductStockPlace();
    bon_products_item_string = bon_products_item_string.replace("[SALDOITEMPRODUCTSTOCKPLACE]", "" + product_stock_place);
    }
    bon_products_item_string = bon_products_item_string.replace("[SALDOITEMPRODUCTSTOCKPLACE]", "");

   
    // Same price times count sum as the single ticket, e.g. count 4 at 1.25 gives 5.00.
    float productSumm =  orderitem.getProductCount() * orderitem.getProductPrice();
    bon_products_item_string = bon_products_item_string.replace("[SALDOITEMPRODUCTSUMM]", StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, productSumm));
    bon_products_item_string = bon_products_item_string.replace("[SALDOITEMPRODUCT]",  getSaldoProductAsString(orderitem));
    
    bon_products_string += bon_products_item_string;
    }
  
    return bon_products_string;
    }
    
    /**
     * Prints storno tickets on the saldo printer for the opposite set from
     * printSaldoProductsSingle: only items whose isPrintSaldo flag is set. All tickets go out as
     * one job. A null list returns, but an empty list or one with no flagged items still sends the
     * init bytes alone.
     */
    public static void printStornoProducts(Vector<CompositeOrderItem> orderitems_list){
    if(orderitems_list == null) return;
    
    Printer p = new Printer(true);
    p.addBytes(getSaldoInit());
	
    String inHouseName = Constants.APPLICATION_CONTEXT.getResources().getString(R.string.control_payment_in_house_button_name);
    String outerHouseName = Constants.APPLICATION_CONTEXT.getResources().getString(R.string.control_payment_outer_house_button_name);
    
    for(int i = 0; i < orderitems_list.size(); i++){
    CompositeOrderItem orderitem = orderitems_list.get(i);
    if(orderitem == null ) continue;
    if(orderitem.isPrintSaldo() == false) continue;
	
    String productNumber = orderitem.getItemIdName();
    float productSumm =  orderitem.getProductPrice() * orderitem.getProductCount();
    Product product_s = ProductsModul.getProductByPLU(orderitem.getProductPLU());
	
    // Reading the template inside the loop gives each item a fresh copy, at the cost of one file
    // read per printed item.
    String stornoSingleProductsTemplateString = getTemplateFromFile(Constants.STORNO_SINGLE_PRODUCTS_TEMPLATE_FILE_NAME, p);
    try{
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[SALDOSESSIONNAME]", ParkingSessionsModul.getParkingSessionsNamesArrayFromParkingSessions(ParkingSessionsModul.getAllParkingSessions())[orderitem.getSessionId()]);
    } catch(Exception e){        
    }

    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[SALDOPRODUCTNUMBER]", productNumber);
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[SALDOPRODUCTNAME]", "" + orderitem.getProductName());
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[SALDOPRODUCTSTOCKROOM]", "" + ((product_s != null && !product_s.getProductStockRoom().trim().equals(""))?Constants.TEMPLATE_LINE_END + product_s.getProductStockRoom() : ""));
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[SALDOPRODUCTSTOCKPLACE]", "" + ((product_s != null && !product_s.getProductStockPlace().trim().equals(""))?Constants.TEMPLATE_LINE_END + product_s.getProductStockPlace() : ""));
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[SALDOPRODUCTCOMMENT]", "" + ((!orderitem.getComment().trim().equals(""))?Constants.TEMPLATE_LINE_END + orderitem.getComment() : ""));

    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[SALDOPRODUCTCOUNT]", "" + orderitem.getProductCount());
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[SALDOPRODUCTPRICE]", StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, orderitem.getProductPrice()));
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[CURRENCYSNAME]", Config.CURRENCY_NAME);
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[SALDOPRODUCTSUMM]", StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, productSumm));
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[SALDOPRODUCT]",  getSaldoProductAsString(orderitem));
	
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[USERNAME]", orderitem.getUserName());
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[DATE]", DateUtils.getFormatedString(orderitem.getDate(), Config.BON_DATE_FORMAT));    
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[CURRENCYSNAME]", Config.CURRENCY_NAME);    
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[LINE]", StringsUtil.getCopyString("_", p.getCharCountProLine()));
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[TAB]", StringsUtil.getCopyString("=", 4));
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace("[DOUBLELINE]", StringsUtil.getCopyString("=", p.getCharCountProLine()));
    stornoSingleProductsTemplateString = stornoSingleProductsTemplateString.replace(Constants.LINE_END, Constants.TEMPLATE_LINE_END);
   
    p.addBytes(
    parseTemplate(stornoSingleProductsTemplateString, "" , true)
    );
    
    p.addBytes(getSaldoCutPaper());
    }
    
    startPrintThread(Config.SALDO_PRINT_SERVER_IP, Config.SALDO_PRINT_SERVER_PORT, p.getBytes());
    }
    
    
    /**
     * Prints one ticket per sold product of a bon, all in one job, to the saldo or main printer
     * depending on PRINT_SINGLE_PRODUCTS_TO_SALDO_PRINTER. Each ticket carries the product's own
     * fields, the full bon placeholders, an optional script QR code and a cut.
     */
    public static void printSingleProducts(Bon bon){
    
    Printer p;
    
    if(Config.PRINT_SINGLE_PRODUCTS_TO_SALDO_PRINTER){
    p = new Printer(true);
    p.addBytes(getSaldoInit());
    } else {
    p = new Printer();
    p.addBytes(getInit());
    }
	
    String InHouseName = Constants.APPLICATION_CONTEXT.getResources().getString(R.string.control_payment_in_house_button_name);
    String OuterHouseName = Constants.APPLICATION_CONTEXT.getResources().getString(R.string.control_payment_outer_house_button_name);
    
    for(int i = 0; i < bon.SoldProductsSize(); i++){
        SoldProduct soldProduct = bon.getSoldProduct(i);
	
    String soldProductsTemplateString = getTemplateFromFile(Constants.BON_SINGLE_PRODUCTS_TEMPLATE_FILE_NAME, p);

    // The product number is the 1-based position in the bon; the third product prints as 3.
    String soldProductNumber = "" + (i + 1);
    float productSumm =  soldProduct.getProductPrice() * soldProduct.getProductCount();
    
    String OrderModus = InHouseName;
    // Order mode 2 shows the outer-house label and any other value the in-house label.
    // getBonOrderModeAsString treats only 1 as in-house, so [BONPRODUCTORDERTYPE] and
    // [BONORDERMODE] can differ for values other than 1 and 2.
    if(bon.getOrderMode() == 2) OrderModus = OuterHouseName;
    
    soldProductsTemplateString = soldProductsTemplateString.replace("[BONPRODUCTNUMBER]", soldProductNumber);
    soldProductsTemplateString = soldProductsTemplateString.replace("[BONPRODUCTNAME]", "" + soldProduct.getProductName());
    soldProductsTemplateString = soldProductsTemplateString.replace("[BONPRODUCTCOMMENT]", (!soldProduct.getProductComment().trim().equals(""))? Constants.TEMPLATE_LINE_END + soldProduct.getProductComment() : "");
    soldProductsTemplateString = soldProductsTemplateString.replace("[BONPRODUCTCOUNT]", "" + soldProduct.getProductCount());
    soldProductsTemplateString = soldProductsTemplateString.replace("[BONPRODUCTPRICE]", StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, soldProduct.getProductPrice()));
    soldProductsTemplateString = soldProductsTemplateString.replace("[BONPRODUCTSUMM]", StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, productSumm));
    soldProductsTemplateString = soldProductsTemplateString.replace("[BONPRODUCTORDERTYPE]", OrderModus);
   
    // [BONPRODUCT] is filled from the normal product item template, which is read again from file
    // for every product.
    soldProductsTemplateString = soldProductsTemplateString.replace("[BONPRODUCT]",  getBonProductAsString(soldProduct, getTemplateFromFile(Constants.BON_PRODUCTS_ITEM_TEMPLATE_FILE_NAME, p)));    
    
    soldProductsTemplateString = soldProductsTemplateString.replace("[CURRENCYSNAME]", Config.CURRENCY_NAME);
    soldProductsTemplateString = soldProductsTemplateString.replace("[LINE]", StringsUtil.getCopyString("_", p.getCharCountProLine()));
    soldProductsTemplateString = soldProductsTemplateString.replace("[TAB]", StringsUtil.getCopyString("=", 4));
    soldProductsTemplateString = soldProductsTemplateString.replace("[DOUBLELINE]", StringsUtil.getCopyString("=", p.getCharCountProLine()));
    soldProductsTemplateString = soldProductsTemplateString.replace(Constants.LINE_END, Constants.TEMPLATE_LINE_END);

    // Bon-wide placeholders are filled after the product ones, so header, footer and totals can
    // appear on each ticket. The bon number is passed on as barcode text.
    soldProductsTemplateString = replaceBonTemplatePlaceHolders(soldProductsTemplateString, bon, p);
    
    p.addBytes(
    parseTemplate(soldProductsTemplateString, bon.getBonNumberAsString() , Config.PRINT_SINGLE_PRODUCTS_TO_SALDO_PRINTER)   
    );
    
    // A counter stored as settings parameter EXTRA_LIST_NUMBER, raised to at least 1, is written
    // into the product's id. The product JSON is then given to the script, and a non-empty result
    // is printed as a QR code. The counter is saved incremented only when the script returned
    // text: a stored 0 gives id 1 and saves 2.
    if(Config.USE_EXTRA_SCRIPTS){
    int extra_list_number = SettingsParameterModul.getSettingsParameterIntValueByName("EXTRA_LIST_NUMBER");
    if(extra_list_number <= 0) extra_list_number = 1;
    soldProduct.setId(extra_list_number);
    String soldProductJson = soldProduct.toJson();
    String result = getScriptsExtraText(Constants.GET_SINGLE_BON_PRODUCTS_EXTRA_TEXT_SCRIPT_FILE_NAME, soldProductJson);
    if(result != null && !result.trim().equals("")){
    extra_list_number++;
    SettingsParameterModul.saveSettingsParameter(new SettingsParameter("EXTRA_LIST_NUMBER", "" + extra_list_number));
    p.addBytes(getQRBytes(result));
    }
    }
    
    if(Config.PRINT_SINGLE_PRODUCTS_TO_SALDO_PRINTER){
    p.addBytes(getSaldoCutPaper());
    } else {
    p.addBytes(getCutPaper());
    }
    
    }
    
    if(Config.PRINT_SINGLE_PRODUCTS_TO_SALDO_PRINTER){
    startPrintThread(Config.SALDO_PRINT_SERVER_IP, Config.SALDO_PRINT_SERVER_PORT, p.getBytes());
    } else {
    startPrintThread(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT, p.getBytes());
    }

    }
    
    /**
     * Runs the named script from the scripts folder through CommunicateModul and returns its text.
     * The path is base dir, scripts dir, separator, name and extension. A blank name or any
     * exception yields an empty string.
     */
    public static String getScriptsExtraText(String scriptFileName, String json){
    String extra_text = "";
    if(scriptFileName == null || scriptFileName.trim().equals("")) return extra_text;
    try{
        String scriptCommand = Constants.BASE_DIR_PATH + Constants.SCRIPTS_DIR + File.separator + scriptFileName + Constants.SCRIPTS_FILE_EXTENSION;
        extra_text = CommunicateModul.getRhinoScriptRequest(scriptCommand, scriptFileName, json); 
    }catch(Exception e){
       
    }
    
    return extra_text;
    }
    
    /**
     * User X-part report on the main printer from the user template, filled by the same
     * placeholder method as printXPartPayment.
     */
    public static void printUserXPartPayment(XPartPayment xPartPayment){
        
    Printer p = new Printer();
    p.addBytes(getInit());

    String xpart_payment_template_string = getTemplateFromFile(Constants.USER_XPART_PAYMENT_TEMPLATE_FILE_NAME, p);
    xpart_payment_template_string =  replaceXPartPaymentTemplatePlaceHolders(xpart_payment_template_string, xPartPayment, p);

    p.addBytes(
    parseTemplate(xpart_payment_template_string, "", false)
    );
    
    p.addBytes(getCutPaper());
    
    startPrintThread(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT, p.getBytes());
    }
    
    /**
     * X-part report on the main printer from the general X-part template; no barcode text is
     * passed.
     */
    public static void printXPartPayment(XPartPayment xPartPayment){
    
    Printer p = new Printer();
    p.addBytes(getInit());

    String xpart_payment_template_string = getTemplateFromFile(Constants.XPART_PAYMENT_TEMPLATE_FILE_NAME, p);
    xpart_payment_template_string =  replaceXPartPaymentTemplatePlaceHolders(xpart_payment_template_string, xPartPayment, p);
    
    p.addBytes(
    parseTemplate(xpart_payment_template_string, "", false)
    );
    
    p.addBytes(getCutPaper());
    
    startPrintThread(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT, p.getBytes());
    }
    
    /**
     * Converts filled template text into printer bytes on a new Printer. Plain text between
     * command tags is printed after special-character replacement, and each command is applied in
     * the order found. Text after the last tag is printed at the end. Any exception stops parsing
     * and returns the bytes gathered so far.
     */
    private static byte[] parseTemplate(String bon_template, String bon_saldo_header, boolean is_saldo_printer){

        Printer p = new Printer(is_saldo_printer);
        try {
            // Platform line separators are removed, so line breaks in the template file itself
            // never reach the printer.
            bon_template = bon_template.replace(System.getProperty("line.separator"),"");
            String input_text = "";
            while (true)
            {
                int position_start_tag = bon_template.indexOf(Constants.TEMPLATE_COMMAND_START_TAG);
                // Both tags are searched from the start of the remaining text. If the first end
                // tag lies before the first start tag, the loop stops and the rest is printed as
                // plain text.
                int position_end_tag = bon_template.indexOf(Constants.TEMPLATE_COMMAND_END_TAG);
                if(position_start_tag == -1 || position_end_tag == -1){ break; }
                // A tag pair whose start lies 5 or fewer characters before its end also stops
                // parsing. A start at 10 and an end at 15 gives 10 >= 10, so everything from there
                // on is printed literally.
                if(position_start_tag >= position_end_tag - 5){ break; }
                String command = bon_template.substring(position_start_tag + Constants.TEMPLATE_COMMAND_END_TAG.length(), position_end_tag);
                input_text = bon_template.substring(0, position_start_tag);
                p.printText(StringsUtil.replaceSpicialChars(input_text));
                // The remaining text continues right after the end tag, so each pass consumes one
                // command.
                bon_template = bon_template.substring(position_end_tag + Constants.TEMPLATE_COMMAND_END_TAG.length());
                // executeCommand returns the Printer it changed, and that Printer keeps its mode
                // for the text that follows.
                p = executeCommand(p, command, bon_saldo_header);
            }
            
            input_text = bon_template;
            p.printText(StringsUtil.replaceSpicialChars(input_text));
        } catch(Exception e){
        }
 
        return p.getBytes();  
    }
    
    /**
     * Loads a template, using the narrow folder when the given printer is narrow. If the read
     * gives an empty string, the template is copied from the app assets into that folder and the
     * thread sleeps 5 seconds before reading again. A template that stays empty is returned empty.
     * Line separators are removed and umlauts replaced before returning.
     */
    private static String getTemplateFromFile(String template_file_name, Printer p){
    
    String templates_dir = Constants.TEMPLATE_DIR;
    if(p != null && p.isNarrow()){
    templates_dir = Constants.TEMPLATE_DIR_NARROW;
    }
    String template_file_path =  Constants.BASE_DIR_PATH + Constants.SETTINGS_DIR + templates_dir + File.separator + template_file_name ;
    
    String bon_template_string = FileUtil.readFileAsString(template_file_path);
    
    if(bon_template_string.equals("")){
    String templates_dir_path =  Constants.BASE_DIR_PATH + Constants.SETTINGS_DIR + Constants.TEMPLATE_DIR + File.separator;  
    if(p != null && p.isNarrow()){
    templates_dir_path =  Constants.BASE_DIR_PATH + Constants.SETTINGS_DIR + Constants.TEMPLATE_DIR_NARROW + File.separator;
    }
    FileUtil.createDir(templates_dir_path);
    String assets_template_dir = "meltadex_mobilelite/settings/templates/";
    if(p != null && p.isNarrow()){
    assets_template_dir = "meltadex_mobilelite/settings/templates_narrow/";
    }
    CommunicateModul.appendToLog("copy from " + assets_template_dir + template_file_name, "PrintModul");
    CommunicateModul.appendToLog("to " + templates_dir_path + template_file_name, "PrintModul");
    FileUtil.copyFileFromAssets(Constants.APPLICATION_CONTEXT, assets_template_dir + template_file_name, templates_dir_path + template_file_name);
    // The 5 second sleep blocks the calling thread, and it happens again on every call for which
    // the file still reads empty.
    long wait_time = 5000L;
    DevicesUtil.Sleep(wait_time);
    bon_template_string = FileUtil.readFileAsString(template_file_path);
    }
    
    String templateString = StringsUtil.replaceUmlauts(bon_template_string.replace(System.getProperty("line.separator"),""));
    
    return templateString;
    }
    
    /**
     * Applies one template command to the Printer. Alignment commands always work. When
     * PRINT_WITHOUT_EXTRAS is 1, everything else (images, fonts, barcode, negative mode, cut) is
     * ignored. Unknown command names change nothing.
     */
    private static Printer executeCommand(Printer p, String command, String text){

    if(command.equals("ALIGN_LEFT")) p.setTextAlign(Printer.TEXT_ALIGN_LEFT);
    if(command.equals("ALIGN_CENTER")) p.setTextAlign(Printer.TEXT_ALIGN_CENTER);
    if(command.equals("ALIGN_RIGHT")) p.setTextAlign(Printer.TEXT_ALIGN_RIGHT);

    if(Config.PRINT_WITHOUT_EXTRAS == 1) return p;
    
    if(command.equals("PRINT_NV_IMAGE_NORMAL")) p.printNVImage(Printer.PRINT_NV_IMAGE_NORMAL);
    if(command.equals("PRINT_NV_IMAGE_DOUBLE_WIDTH")) p.printNVImage(Printer.PRINT_NV_IMAGE_DOUBLE_WIDTH);
    if(command.equals("PRINT_NV_IMAGE_DOUBLE_HEIGHT")) p.printNVImage(Printer.PRINT_NV_IMAGE_DOUBLE_HEIGHT);
    if(command.equals("PRINT_NV_IMAGE_QUADRUPLE")) p.printNVImage(Printer.PRINT_NV_IMAGE_QUADRUPLE);

    // Each FONT_ name selects one fixed argument set for the four- or eight-argument setPrintMode
    // overload.
    if(command.equals("FONT_AP")) p.setPrintMode(false, false, false, false);
    if(command.equals("FONT_APC")) p.setPrintMode(false, false, false, false, false, false, false, false);
    if(command.equals("FONT_APB")) p.setPrintMode(false, false, true, false);
    if(command.equals("FONT_APBU")) p.setPrintMode(false, false, true, true);
    if(command.equals("FONT_BP")) p.setPrintMode(true, false, false, false);
    if(command.equals("FONT_BPC")) p.setPrintMode(true, false, false, false, false, false, false, false);
    if(command.equals("FONT_BPB")) p.setPrintMode(true, false, true, false);
    if(command.equals("FONT_BPBU")) p.setPrintMode(true, false, true, true);
    
    if(command.equals("FONT_APDH")) p.setPrintMode(false, false, false, false, true, false, false, false);
    if(command.equals("FONT_APBDH")) p.setPrintMode(false, false, false, true, true, false, false, false);
    if(command.equals("FONT_APBDHU")) p.setPrintMode(false, false, false, true, true, false, false, true);
    if(command.equals("FONT_APDW")) p.setPrintMode(false, false, false, false, false, true, false, false);
    if(command.equals("FONT_APBDW")) p.setPrintMode(false, false, false, true, false, true, false, false);
    if(command.equals("FONT_APBDWU")) p.setPrintMode(false, false, false, true, false, true, false, true);
    if(command.equals("FONT_APBDHDW")) p.setPrintMode(false, false, false, true, true, true, false, false);
    if(command.equals("FONT_APBDHDWU")) p.setPrintMode(false, false, false, true, true, true, false, true);
    if(command.equals("FONT_BPDH")) p.setPrintMode(true, false, false, false, true, false, false, false);
    if(command.equals("FONT_BPBDH")) p.setPrintMode(true, false, false, true, true, false, false, false);
    if(command.equals("FONT_BPBDHU")) p.setPrintMode(true, false, false, true, true, false, false, true);
    if(command.equals("FONT_BPDW")) p.setPrintMode(true, false, false, false, false, true, false, false);
    if(command.equals("FONT_BPBDW")) p.setPrintMode(true, false, false, true, false, true, false, false);
    if(command.equals("FONT_BPBDWU")) p.setPrintMode(true, false, false, true, false, true, false, true);
    if(command.equals("FONT_BPBDHDW")) p.setPrintMode(true, false, false, true, true, true, false, false);
    if(command.equals("FONT_BPBDHDWU")) p.setPrintMode(true, false, false, true, true, true, false, true);

    // BARCODE prints the text passed in as bon_saldo_header, trimmed. For callers that pass an
    // empty string, nothing is printed.
    if(command.equals("BARCODE")){
    if(text != null && !text.trim().equals("")){
    text = text.trim();
    p.printBarCode(text);
    }
    }
    
    if(command.equals("FONT_NEGATIVE")) p.setNegativPositivePrintMode(true);
    if(command.equals("FONT_POSITIVE")) p.setNegativPositivePrintMode(false);
    
    // CUT_PAPER appends saldo or main cut bytes according to the Printer type that parseTemplate
    // created.
    if(command.equals("CUT_PAPER")) {
    if(p.isSaldoPrinter()){
    p.addBytes(getSaldoCutPaper());
    } else {
    p.addBytes(getCutPaper());
    }
    }
    
    return p;
    }
    
    /**
     * Fills the placeholders shared by all bon templates, and the order matters. Text inserted
     * early, such as header, customer info, products, payment remark and signature, is scanned by
     * every later replace. The footers are inserted near the end, so only the replacements after
     * them apply to footer text. Unlike the saldo and X-part fillers, real line ends are not
     * converted here.
     */
    private static String replaceBonTemplatePlaceHolders(String bon_template, Bon bon, Printer p) {

    String header = getTemplateFromFile(Constants.BON_HEADER_TEMPLATE_FILE_NAME, p).trim();
    bon_template = bon_template.replace("[HEADER]", header);
    
    String bon_business_receipt_header = getTemplateFromFile(Constants.BUSINESS_RECEIPT_HEADER_TEMPLATE_FILE_NAME, p).trim();
    bon_template = bon_template.replace("[BBHEADER]", bon_business_receipt_header);
              
    String casse_name = "";
    // The cash register name is the resource label, a space and CASSE_NAME; a blank CASSE_NAME
    // gives an empty string.
    if(Config.CASSE_NAME != null && !Config.CASSE_NAME.trim().equals("")) casse_name  = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, R.string.casse_name_label) + " " + Config.CASSE_NAME;
    bon_template = bon_template.replace("[CASSENAME]", casse_name);      	     
    
    String device_id = DevicesUtil.getDeviceID();	 
    bon_template = bon_template.replace("[DEVICEID]", device_id);
	 
    bon_template = bon_template.replace("[BONNUMBER]", bon.getBonNumberAsString().trim());
    bon_template = bon_template.replace("[BONPAYMENTORDERSNUMBER]", bon.getPaymentOrdersNumber().trim());     //payment_orders_number
    bon_template = bon_template.replace("[BONORDERMODE]", "" + getBonOrderModeAsString(bon));
    bon_template = bon_template.replace("[BONSESSIONNAME]", "" + bon.getSessionName().trim());
    // [TABLENUMBER] is an alias of [BONSESSIONNAME]; both take the trimmed session name.
    bon_template = bon_template.replace("[TABLENUMBER]", "" + bon.getSessionName().trim());
    bon_template = bon_template.replace("[CUSTOMERINFO]", "" + getCustomerInfoAsString(bon, p));
    // The comment is trimmed and split by EXTRA_TEXT_SEPARATER: field 0 fills [BONCOMMENT] and
    // field 1 fills [EXTRATEXT].
    bon_template = bon_template.replace("[BONCOMMENT]",    StringsUtil.getCSVField(bon.getComment().trim(), Constants.EXTRA_TEXT_SEPARATER, 0));  
    bon_template = bon_template.replace("[EXTRATEXT]",    StringsUtil.getCSVField(bon.getComment().trim(), Constants.EXTRA_TEXT_SEPARATER, 1));
    bon_template = bon_template.replace("[BONPRODUCTS]", getBonProductsAsString(bon, p));
    bon_template = bon_template.replace("[TOTALSUMM]", StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, bon.getSumm()));
    bon_template = bon_template.replace("[GIVEMONEY]", StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, bon.getGivenMoney()));
    bon_template = bon_template.replace("[BACKMONEY]", StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, bon.getBackMoney()));
    bon_template = bon_template.replace("[SUMMS_PRO_TAXTYPES]", getSummsProTaxTypesAsString(bon, p).trim());
    bon_template = bon_template.replace("[PAYMENTTYPE]", getPaymentModeString(bon));
    bon_template = bon_template.replace("[ECPAYMENTTYPENAME]", getECPaymentTypeName(bon));    
    bon_template = bon_template.replace("[PAYMENTTYPEREMARK]", getPaymentModeRemarkString(bon, p));    
    bon_template = bon_template.replace("[TSESIGNATUR]", getTSESignaturString(bon, p));   
    bon_template = bon_template.replace("[DATE]", DateUtils.getFormatedString(bon.getDate(), Config.BON_DATE_FORMAT));
    bon_template = bon_template.replace("[DAYMONTHYEAR]", DateUtils.getFormatedString(bon.getDate(), Config.DATE_FORMAT));

    bon_template = bon_template.replace("[USERNAME]", bon.getPersonalName().trim());
    bon_template = bon_template.replace("[SHIPPINGADRESS]", getBonShippingAdressAsString(bon).trim());
    
    String footer = getTemplateFromFile(Constants.BON_FOOTER_TEMPLATE_FILE_NAME, p).trim();
    bon_template = bon_template.replace("[FOOTER]", footer);
    
    String bon_business_receipt_footer = getTemplateFromFile(Constants.BUSINESS_RECEIPT_FOOTER_TEMPLATE_FILE_NAME, p).trim();
    bon_template = bon_template.replace("[BBFOOTER]", bon_business_receipt_footer);
    
    // [OPENDATE] is the timestamp embedded in the first product's payment order number, or empty
    // when none is found.
    long bon_timestamp = getBonFirstProductTimestamp(bon);
    if(bon_timestamp == 0L){
    bon_template = bon_template.replace("[OPENDATE]", "");
    } else {
    bon_template = bon_template.replace("[OPENDATE]", DateUtils.getFormatedString(new Date(bon_timestamp), Config.BON_DATE_FORMAT));
    }
    
    double lat = bon.getLatitude();
    double lng = bon.getLongitude();
    String latitude_format = "" + bon.getLatitude();
    String longitude_format = "" + bon.getLongitude();
    // A latitude or longitude of exactly 0 blanks both values, so a missing position prints
    // nothing instead of 0.0.
    if(lat == 0 || lng == 0) {
    latitude_format = "";
    longitude_format = "";
    }
    bon_template = bon_template.replace("[LATITUDE]", "" + latitude_format);
    bon_template = bon_template.replace("[LONGITUDE]", "" + longitude_format);
       
    bon_template = bon_template.replace("[CURRENCYSNAME]", Config.CURRENCY_NAME);      
    bon_template = bon_template.replace("[LINE]", StringsUtil.getCopyString("_", p.getCharCountProLine()));
    // [TAB] is four '=' characters. [LINE] and [DOUBLELINE] fill a whole printer line with '_' or
    // '='.
    bon_template = bon_template.replace("[TAB]", StringsUtil.getCopyString("=", 4));
    bon_template = bon_template.replace("[DOUBLELINE]", StringsUtil.getCopyString("=", p.getCharCountProLine()));
         
    return bon_template;
    }
    
    /**
     * Returns 0 when the bon has no first product, the number has no long digit run, or any
     * exception occurs. That includes a digit run too large for a long, which makes parseLong
     * throw. For "12-1234567890123-99" the short runs do not match and 1234567890123 is returned.
     */
    private static long getBonFirstProductTimestamp(Bon bon){
    long first_product_timestamp = 0L;
    try {
    SoldProduct first_bon_product = bon.getSoldProduct(0);
    if(first_bon_product != null){
    String payment_orders_number = first_bon_product.getPaymentOrderNumber();
    // the last run of at least 13 digits is taken as millisecond timestamp
    Pattern pattern = Pattern.compile("[0-9]{13,}");
    Matcher matcher = pattern.matcher(payment_orders_number);
    while (matcher.find()) {
    first_product_timestamp = Long.parseLong(matcher.group());
    }
    }
    } catch(Exception e){    
    }
    return first_product_timestamp;
    }
    
    /**
     * Returns the card transaction block for a bon, built from the stored terminal response JSON.
     * A "ZVTTERMINAL" transaction uses the ZVT template and a "SUMUP" one the SumUp template. No
     * transaction, another terminal type or a response that fails to parse returns an empty
     * string.
     */
    public static String getBonECTransactionInfo(String bon_number, Printer p){
    ECPaymentTransaction ecPaymentTransaction = ECPaymentTransactionsModul.getECPaymentTransactionByBonNumber(bon_number);
    if(ecPaymentTransaction == null) return "";       
    String zvt_payment_terminal = "ZVTTERMINAL";
    if(ecPaymentTransaction.getPaymentTerminalTyp().equals(zvt_payment_terminal)){
    String template_file_name = Constants.BON_EC_PAYMENT_TRANSACTION_INFO_TEMPLATE_FILE_NAME;
    String bon_template_string = getTemplateFromFile(template_file_name, p);
    ECPaymentZVTResult ecPaymentZVTResult = null;
    try{
    Gson gson = new Gson();
    ecPaymentZVTResult = gson.fromJson(ecPaymentTransaction.getPaymentTerminalResponse(), ECPaymentZVTResult.class);
    } catch(Exception j){
    return "";
    }
    // A ZVT response that parses to null falls through to the SUMUP check, which cannot match the
    // same type, so the result is empty.
    if(ecPaymentZVTResult != null) {
    bon_template_string = replaceBonECTransactionInfoPlaceHolders(bon_template_string, ecPaymentZVTResult);
    return bon_template_string;
    }
    }  
    
    String sumup_payment_terminal = "SUMUP";
    if(ecPaymentTransaction.getPaymentTerminalTyp().equals(sumup_payment_terminal)){
    String template_file_name = Constants.BON_EC_PAYMENT_TRANSACTION_INFO_SUMUP_TEMPLATE_FILE_NAME;
    String bon_template_string = getTemplateFromFile(template_file_name, p);
    SumUpResultBean sumUpResultBeanResult = null;
    try{
    Gson gson = new Gson();
    sumUpResultBeanResult = gson.fromJson(ecPaymentTransaction.getPaymentTerminalResponse(), SumUpResultBean.class);
    if(sumUpResultBeanResult == null) return "";
    } catch(Exception j){
    return "";
    }
    bon_template_string = replaceBonSumUpECTransactionInfoPlaceHolders(bon_template_string, sumUpResultBeanResult );
    return bon_template_string;
    }  
    
    return "";     
    }
    
    
    private static String replaceBonECTransactionInfoPlaceHolders(String bon_template_string, ECPaymentZVTResult ecPaymentZVTResult) {
    // An incomplete ZVT result returns an empty string instead of a partly filled template, so no
    // card block is printed.
    if(ecPaymentZVTResult == null || !ecPaymentZVTResult.isCompleteFill() ) return "";
    bon_template_string = bon_template_string.replace("[ECCARDNAME]", ecPaymentZVTResult.card_name_8B);
    bon_template_string = bon_template_string.replace("[ECTERMINALID]", "" + ecPaymentZVTResult.terminalID_29);
    bon_template_string = bon_template_string.replace("[TRANSACTIONDATE]", ecPaymentZVTResult.getDateString());   
    bon_template_string = bon_template_string.replace("[TRANSACTIONNUMBER]", "" + ecPaymentZVTResult.traceNumber_0B);   
    bon_template_string = bon_template_string.replace("[RECEIPTNUMBER]", "" + ecPaymentZVTResult.receiptNumber_87);     
    bon_template_string = bon_template_string.replace("[PAN]", ecPaymentZVTResult.getPanAsHiddenString());       
    bon_template_string = bon_template_string.replace("[CARDSEQUENCENUMBER]", "" + ecPaymentZVTResult.cardSequenceNumber_17);        
    bon_template_string = bon_template_string.replace("[EXPIREDATE]", "" + ecPaymentZVTResult.getExpireDateString());
    bon_template_string = bon_template_string.replace("[PAYMENTTYP]", "" + ecPaymentZVTResult.getPaymentTypString());
    bon_template_string = bon_template_string.replace("[VUNUMBER]", "" + ecPaymentZVTResult.vuNumber_2A);
    bon_template_string = bon_template_string.replace("[AUTORISATIONNUMBER]", "" + ecPaymentZVTResult.aid_3B);
    return bon_template_string;
    }
    
      /**
       * Fills the SumUp template from the parsed result; the caller has already returned empty for
       * a null result.
       */
      private static String replaceBonSumUpECTransactionInfoPlaceHolders(String bon_template_string, SumUpResultBean sumUpResultBeanResult) {
    bon_template_string = bon_template_string.replace("[CARDNUMBER]", sumUpResultBeanResult.getCardLast4Digits());
    bon_template_string = bon_template_string.replace("[CARDTYPE]", sumUpResultBeanResult.getCardType());
    bon_template_string = bon_template_string.replace("[TRANSACTIONID]", sumUpResultBeanResult.getForeignTransactionId());   
    bon_template_string = bon_template_string.replace("[TRANSACTIONCODE]", sumUpResultBeanResult.getTransactionCode());     
    bon_template_string = bon_template_string.replace("[MERCHANTCODE]", sumUpResultBeanResult.getMerchantCode());       
    return bon_template_string;
    }
    
    /**
     * Starts with the cash remark resource and switches to the EC card remark for EC card bons.
     * Any card transaction block stored for the bon number is appended on a new template line,
     * whatever the payment mode.
     */
    private static String getPaymentModeRemarkString(Bon bon, Printer p){
    String cardReamrk = Constants.APPLICATION_CONTEXT.getResources().getString(R.string.payment_orders_mode_cash_bon_remark);
    String cashReamrk = Constants.APPLICATION_CONTEXT.getResources().getString(R.string.payment_orders_mode_ec_card_bon_remark);
    if(bon.getPaymentMode().trim().equals(Bon.PAYMENT_MODE_EC_CARD)) cardReamrk = cashReamrk;
     String ec_transaction_info = getBonECTransactionInfo(bon.getBonNumber(), p);
     if(!ec_transaction_info.equals("")) cardReamrk += Constants.TEMPLATE_LINE_END + ec_transaction_info;
    return cardReamrk;
    }
    
    /**
     * Returns empty only when TSE use is off and the signature value is non-null and blank; in
     * every other case the signature template is filled. The log time is in seconds and is
     * multiplied by 1000 for Date.
     */
    private static String getTSESignaturString(Bon bon, Printer p){
    String signatur_value = bon.getSignatureValue();
    if(Config.USE_TSE == false && signatur_value != null && signatur_value.trim().equals("")) return "";
    String signatur_template_string = getTemplateFromFile(Constants.BON_SIGNATUR_TEMPLATE_FILE_NAME, p);
    signatur_template_string = signatur_template_string.replace("[SIGNATURVALUE]",     signatur_value);
    signatur_template_string = signatur_template_string.replace("[LOGTIME]",           "" + DateUtils.getFormatedString(new Date(bon.getLogTime() * 1000L), Config.BON_DATE_FORMAT) );
    signatur_template_string = signatur_template_string.replace("[TRANSACTIONID]",     "" + bon.getTransactionId());
    signatur_template_string = signatur_template_string.replace("[SIGNATURCOUNTER]",   "" + bon.getSignatureCounter());
    signatur_template_string = signatur_template_string.replace("[PROCESSDATA]",         "" + bon.getProcessData());
    signatur_template_string = signatur_template_string.replace("[SERIANNUMBER]",       "" + bon.getSerialNumber());
    return signatur_template_string;
    }
        
    /**
     * Builds the TSE QR payload as fields joined by CSV_SEPARATER, starting with the fixed version
     * "V0". The log start is set 2 seconds before the bon log time. Both times are formatted with
     * milliseconds, the space is turned into 'T' and 'Z' is appended. A log time of 1000 seconds
     * gives a start of 998000 ms and an end of 1000000 ms.
     */
    public static String getBonTseQRString(Bon bon){
    
    // TSE QR code: version, client id, process type, process data, transaction number,
    // signature counter, log start, log end, algorithm, time format, signature, public key
    
    String tseClientId =            Config.TSE_CASSE_NAME;
    String tseProcessType =         "Kassenbeleg-V1";
    String tseProcessData =         bon.getProcessData();  
    String tseTransactionNumber =   "" + bon.getTransactionId();
    String tseSignatureCounter =    "" + bon.getSignatureCounter();
    
    SimpleDateFormat   formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    // UTC is set explicitly so the printed times do not depend on the device time zone, matching
    // the appended 'Z'.
    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    String tseLogTimeBegin = (formatter.format(new Date((bon.getLogTime() - 2L)*1000L))) + "Z";
    tseLogTimeBegin = tseLogTimeBegin.replace(" ", "T");

    String tseLogTimeEnd = (formatter.format(new Date((bon.getLogTime())*1000L))) + "Z";
    tseLogTimeEnd = tseLogTimeEnd.replace(" ", "T");

    String tseSignatureAlgorithm =  Config.TSE_SIGNATURE_ALGORITH;
    String tseTimeFormat =          "unixTime";
    String tseSignatureValue =      bon.getSignatureValue();
    String tsePublicKey =           Config.TSE_PUBLIC_KEY;
    
    String tseQRCodeString =        "V0" + Constants.CSV_SEPARATER
                                   + tseClientId + Constants.CSV_SEPARATER
                                   + tseProcessType + Constants.CSV_SEPARATER
                                   + tseProcessData + Constants.CSV_SEPARATER
                                   + tseTransactionNumber + Constants.CSV_SEPARATER
                                   + tseSignatureCounter + Constants.CSV_SEPARATER
                                   + tseLogTimeBegin + Constants.CSV_SEPARATER
                                   + tseLogTimeEnd + Constants.CSV_SEPARATER
                                   + tseSignatureAlgorithm + Constants.CSV_SEPARATER
                                   + tseTimeFormat + Constants.CSV_SEPARATER
                                   + tseSignatureValue + Constants.CSV_SEPARATER
                                   + tsePublicKey;
    
    return tseQRCodeString;
    }
    
    
 
    
    /**
     * Returns the cash payment text resource, or the EC card text for EC card bons, compared after
     * trimming the mode.
     */
    private static String getPaymentModeString(Bon bon){
    String cardReamrk = Constants.APPLICATION_CONTEXT.getResources().getString(R.string.payment_orders_mode_cash_bon_text);
    String cashReamrk = Constants.APPLICATION_CONTEXT.getResources().getString(R.string.payment_orders_mode_ec_card_bon_text);
    if(bon.getPaymentMode().trim().equals(Bon.PAYMENT_MODE_EC_CARD)) cardReamrk = cashReamrk;
    return cardReamrk;
    }
    
    /**
     * The EC payment type name is only shown for EC card bons; other modes get an empty string.
     */
    private static String getECPaymentTypeName(Bon bon){
    if(bon.getPaymentMode().trim().equals(Bon.PAYMENT_MODE_EC_CARD)) return bon.getECPaymentTypName();
    return "";
    }

    /**
     * The cash amount is the price of the bon's first sold product, and the comment is inserted
     * trimmed. [CURRENCYSNAME] is filled here and again by the general filler.
     */
    private static String replaceInputMoneyBonTemplatePlaceHolders(String bon_template, Bon bon) {
    float price = bon.getSoldProduct(0).getProductPrice();
    bon_template = bon_template.replace("[CURRENCYSNAME]", Config.CURRENCY_NAME);
    bon_template = bon_template.replace("[INPUTMONEYCASH]", StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, price));
    String input_money_comment = bon.getComment();
    bon_template = bon_template.replace("[INPUTMONEYCOMMENT]", input_money_comment.trim());
    return bon_template; 	
    }
    
    /**
     * Same as the input-money filler, for the output-money placeholders.
     */
    private static String replaceOutputMoneyBonTemplatePlaceHolders(String bon_template, Bon bon) {
    float price = bon.getSoldProduct(0).getProductPrice();
    bon_template = bon_template.replace("[CURRENCYSNAME]", Config.CURRENCY_NAME);
    bon_template = bon_template.replace("[OUTPUTMONEYCASH]", StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, price));
    String outputMoneyComment = bon.getComment();
    bon_template = bon_template.replace("[OUTPUTMONEYCOMMENT]", outputMoneyComment.trim());
    return bon_template; 	
    }
    
    /**
     * Fills the X-part report template: header, period dates, category statistics, user name,
     * totals and counts. Amounts use XPARTPAYMENT_FLOAT_FORMAT and counts XPARTPAYMENT_INT_FORMAT.
     * Real line ends are converted last, so line breaks in any inserted value become template line
     * ends.
     */
    private static String replaceXPartPaymentTemplatePlaceHolders(String payment_template, XPartPayment xPartPayment, Printer p) {
    String floatFormat = Config.XPARTPAYMENT_FLOAT_FORMAT;
    String intFormat = Config.XPARTPAYMENT_INT_FORMAT;

  
    String template_file_name = Constants.BON_HEADER_TEMPLATE_FILE_NAME;
    // Unlike the bon filler, the header is inserted untrimmed.
    String header = getTemplateFromFile(template_file_name, p);
    payment_template = payment_template.replace("[HEADER]", header);
     
    payment_template = payment_template.replace("[STARTDATE]", DateUtils.getFormatedString(xPartPayment.getStartDate(), Config.BON_DATE_FORMAT));
    payment_template = payment_template.replace("[ENDDATE]", DateUtils.getFormatedString(xPartPayment.getEndDate(), Config.BON_DATE_FORMAT));
	  
    // The category statistic is built from the report's sold products, with the template line end
    // passed as its line separator.
    String categories_drill_down_set_string = StatisticModul.getSalesStatisticByCategoriesString(xPartPayment.getSoldProductsList(), Constants.TEMPLATE_LINE_END);
    payment_template = payment_template.replace("[CATEGORIESSTATISTIC]", categories_drill_down_set_string);

    payment_template = payment_template.replace("[USERNAME]", xPartPayment.getUser().getName().trim());
	  
    payment_template = payment_template.replace("[TOTALPRICE]",                      StringsUtil.formatString(floatFormat, xPartPayment.getTotalPrice()));
    payment_template = payment_template.replace("[TOTALPRICEWITHOUTTAX]",            StringsUtil.formatString(floatFormat, xPartPayment.getTotalPriceWithoutTax()));
    payment_template = payment_template.replace("[TOTALTAX]",                        StringsUtil.formatString(floatFormat, xPartPayment.getTotalTax()));
    payment_template = payment_template.replace("[TOTALSUMMSPROTAX]",               getXPartPaymentSummsProTaxTypesAsString(xPartPayment).trim());
    payment_template = payment_template.replace("[ABSOLUTEVALUESPROTAX]",           getXPartPaymentTaxProTaxTypesAsString(xPartPayment).trim());
    payment_template = payment_template.replace("[TOTALPRICECASHPAYMENT]",          StringsUtil.formatString(floatFormat, xPartPayment.getTotalPriceCashPayment()));
    payment_template = payment_template.replace("[TOTALTAXCASHPAYMENT]",            StringsUtil.formatString(floatFormat, xPartPayment.getTotalTaxCashPayment()));
    payment_template = payment_template.replace("[TOTALPRICEECPAYMENT]",            StringsUtil.formatString(floatFormat, xPartPayment.getTotalPriceECPayment()));
    payment_template = payment_template.replace("[TOTALTAXECPAYMENT]",              StringsUtil.formatString(floatFormat, xPartPayment.getTotalTaxECPayment()));
    payment_template = payment_template.replace("[TOTALPRICESTORNO]",               StringsUtil.formatString(floatFormat, xPartPayment.getTotalPriceStorno()));
    payment_template = payment_template.replace("[TOTALTAXPRICESTORNO]",            StringsUtil.formatString(floatFormat, xPartPayment.getTotalTaxPriceStorno()));
    payment_template = payment_template.replace("[TOTALSTORNOPRODUCTSCOUNT]",       StringsUtil.formatString(intFormat, xPartPayment.getTotalStornoProductsCount()));
    payment_template = payment_template.replace("[TOTALINVOICESCOUNT]",             StringsUtil.formatString(intFormat, xPartPayment.getTotalInvoicesCount()));
    payment_template = payment_template.replace("[TOTALSOLDPRODUCTSCOUNT]",         StringsUtil.formatString(intFormat, xPartPayment.getTotalSoldProductsCount()));
    payment_template = payment_template.replace("[TOTALINPUTMONEYCOUNT]",           StringsUtil.formatString(intFormat, xPartPayment.getTotalInputMoneyCount()));
    payment_template = payment_template.replace("[TOTALINPUTMONEY]",                StringsUtil.formatString(floatFormat, xPartPayment.getTotalInputMoney()));
    payment_template = payment_template.replace("[TOTALOUTPUTMONEYCOUNT]",          StringsUtil.formatString(intFormat, xPartPayment.getTotalOutputMoneyCount()));
    payment_template = payment_template.replace("[TOTALOUTPUTMONEY]",               StringsUtil.formatString(floatFormat, xPartPayment.getTotalOutputMoney()));
    payment_template = payment_template.replace("[STARTCASHINCASHBOX]",             StringsUtil.formatString(floatFormat, xPartPayment.getStartCashInCashBox()));
    payment_template = payment_template.replace("[CASHINCASHBOX]",                  StringsUtil.formatString(floatFormat, xPartPayment.getCashInCashBox()));
    payment_template = payment_template.replace("[CURRENCYSNAME]",                  Config.CURRENCY_NAME);
    payment_template = payment_template.replace("[LINE]",                            StringsUtil.getCopyString("_", p.getCharCountProLine()));
    payment_template = payment_template.replace("[TAB]",                             StringsUtil.getCopyString("=", 4));
    payment_template = payment_template.replace("[DOUBLELINE]",                     StringsUtil.getCopyString("=", p.getCharCountProLine()));
    payment_template = payment_template.replace(Constants.LINE_END,          Constants.TEMPLATE_LINE_END);

    return payment_template;

    }

    /**
     * Returns the trimmed shipping address with real line ends converted to template line ends, or
     * an empty string when none is set.
     */
    private static String getBonShippingAdressAsString(Bon bon){
    String shipping_addr = "";
    if(bon.getShippingAdress() != null && !bon.getShippingAdress().trim().equals("")){
    shipping_addr = shipping_addr + bon.getShippingAdress().trim();
    }
    shipping_addr = shipping_addr.replace( Constants.LINE_END, Constants.TEMPLATE_LINE_END);
    return shipping_addr;
    }
    
    /**
     * Formats one saldo line with BON_PRODUCT_FORMAT, passing count, name with umlauts replaced,
     * unit price, line sum and tax in that order, then appends a template line end. For count 3 at
     * 2.50 the sum argument is 7.50.
     */
    private static String getSaldoProductAsString(CompositeOrderItem orderitem) {
    int productCount = orderitem.getProductCount();
    float productPrice = orderitem.getProductPrice();
    float summ = productPrice * productCount;
    String product_name = StringsUtil.replaceUmlauts(orderitem.getProductName());
    String printStringResult = StringsUtil.formatString(Config.BON_PRODUCT_FORMAT, productCount,  product_name, productPrice, summ, orderitem.getProductTax());
    return printStringResult + Constants.TEMPLATE_LINE_END;
    }
    
    /**
     * Reads the product item template once and appends one filled copy per sold product in bon
     * order. A bon without products gives an empty string.
     */
    private static String getBonProductsAsString(Bon bon, Printer p){
    String bon_products_item_template_string = getTemplateFromFile(Constants.BON_PRODUCTS_ITEM_TEMPLATE_FILE_NAME, p);
    String bon_products_string = "";
    for(int i = 0; i < bon.SoldProductsSize(); i++){
    SoldProduct soldProduct = bon.getSoldProduct(i);        
    bon_products_string  =  bon_products_string + getBonProductAsString(soldProduct, bon_products_item_template_string);
    }
    return bon_products_string;
    }
   
    /**
     * Fills one product item template. The FIXED placeholders use FLOAT_FORMAT and INT_FORMAT, the
     * plain ones the SIMPLE formats. Names are offered cut to 10 through 40 characters in both the
     * [PRODUCTITEMNAMEn] and [PRODUCTITEMNAME_n] spellings. The description comes from the product
     * looked up by PLU and, like the comment, starts a new line only when non-blank.
     */
    private static String getBonProductAsString(SoldProduct soldProduct, String bon_products_item_template_string) {
    String floatFormat = Config.FLOAT_FORMAT;
    String intFormat = Config.INT_FORMAT;
    String intSimpleFormat = Config.INT_FORMAT_SIMPLE;
    String floatSimpleFormat = Config.FLOAT_FORMAT_SIMPLE;
    int productCount = soldProduct.getProductCount();
    float productPrice = soldProduct.getProductPrice();
    float summ = productPrice * productCount;
    String bon_products_item_string = bon_products_item_template_string;
    Product product_s = ProductsModul.getProductByPLU(soldProduct.getProductPLU());
    bon_products_item_string = bon_products_item_string.replace("[PRODUCTITEMPLU]",   soldProduct.getProductPLU());
    String productName =  StringsUtil.replaceUmlauts(soldProduct.getProductName());
    bon_products_item_string = bon_products_item_string.replace("[PRODUCTITEMNAME]",  productName);
    
    for(int n = 10; n <= 40; n++){
    bon_products_item_string = bon_products_item_string.replace("[PRODUCTITEMNAME" + n + "]", StringsUtil.cutString(productName,  n));
    bon_products_item_string = bon_products_item_string.replace("[PRODUCTITEMNAME_" + n + "]", StringsUtil.cutString(productName,  n));
    }
    
    bon_products_item_string = bon_products_item_string.replace("[PRODUCTITEMDESCRIPTION]",    (product_s != null && !product_s.getProductDescription().trim().equals(""))?Constants.TEMPLATE_LINE_END + product_s.getProductDescription() : "");
    bon_products_item_string = bon_products_item_string.replace("[PRODUCTITEMCOMMENT]",         (!soldProduct.getProductComment().trim().equals(""))?Constants.TEMPLATE_LINE_END + soldProduct.getProductComment() : "");    
    bon_products_item_string = bon_products_item_string.replace("[PRODUCTITEMPRICE]",           StringsUtil.formatString(floatFormat, soldProduct.getProductPrice()));   
    bon_products_item_string = bon_products_item_string.replace("[PRODUCTITEMPRICEFIXED]",      StringsUtil.formatString(floatFormat, soldProduct.getProductPrice()));
    bon_products_item_string = bon_products_item_string.replace("[PRODUCTITEMCOUNTFIXED]",      StringsUtil.formatString(intFormat, soldProduct.getProductCount()));     
    bon_products_item_string = bon_products_item_string.replace("[PRODUCTITEMCOUNT]",           StringsUtil.formatString(intSimpleFormat, soldProduct.getProductCount())); 
    bon_products_item_string = bon_products_item_string.replace("[PRODUCTITEMSUMMFIXED]",       StringsUtil.formatString(floatFormat, summ));     
    bon_products_item_string = bon_products_item_string.replace("[PRODUCTITEMSUMM]",            StringsUtil.formatString(floatSimpleFormat, summ)); 
    bon_products_item_string = bon_products_item_string.replace("[PRODUCTITEMTAXFLOAT]",        StringsUtil.formatString(floatFormat, soldProduct.getProductTax()));
    // The integer tax is a cast that drops the fraction, so 7.5 becomes 7.
    bon_products_item_string = bon_products_item_string.replace("[PRODUCTITEMTAX]",            StringsUtil.formatString(intFormat, (int)soldProduct.getProductTax()));
    bon_products_item_string = bon_products_item_string.replace("[PRODUCTITEMTAXBOOKACCOUNT]", soldProduct.getProductTaxBookAccount());

    // The tax name falls back to the integer tax value when no tax matches or the lookup throws.
    String bonProductItemTaxName = StringsUtil.formatString(intFormat, (int)soldProduct.getProductTax());
    try{
    Tax tax = TaxesModul.getTaxByValue(soldProduct.getProductTax());
    if(tax != null) bonProductItemTaxName = tax.getName();
    } catch(Exception e){        
    }
    bon_products_item_string = bon_products_item_string.replace("[PRODUCTITEMTAXNAME]",        bonProductItemTaxName);  
  
    return bon_products_item_string;
    }


    /**
     * Order mode 1 gives the in-house label; every other value gives the outer-house label.
     */
    private static String getBonOrderModeAsString(Bon bon){
    
    String OuterHouseName = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, R.string.control_payment_outer_house_button_name);
    String bonOrderMode = OuterHouseName;
    if(bon.getOrderMode() == 1) bonOrderMode = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, R.string.control_payment_in_house_button_name);
    return bonOrderMode;
    }
    
    /**
     * Resolves the bon's customer by number and fills the bon customer-info template with the
     * bon's discount. A blank number or an unknown customer gives an empty string, so
     * [CUSTOMERINFO] vanishes.
     */
    private static String getCustomerInfoAsString(Bon bon, Printer p){
    if(bon.getCustomerNumber() == null || bon.getCustomerNumber().trim().equals("")) return "";
    Customer customer = CustomersModul.getCustomerByNumber(bon.getCustomerNumber());
    if(customer == null) return "";
    return getCustomerInfoAsString(customer, bon.getCustomerDiscount(), Constants.BON_CUSTOMER_INFO_TEMPLATE_FILE_NAME, p);
    }
    
    /**
     * Shared by the bon and customer-notes printouts, with the template file as a parameter. The
     * discount is formatted with String.format and FLOAT_FORMAT_SIMPLE.
     */
    private static String getCustomerInfoAsString(Customer customer, float bonCustomerDiscount, String templateFileName, Printer p){
    if(customer == null) return "";
    String bon_template_string = getTemplateFromFile(templateFileName, p);
    bon_template_string = bon_template_string.replace("[CUSTOMERNUMBER]",          customer.getCustomerNumber());
    bon_template_string = bon_template_string.replace("[CUSTOMERCARD]",            customer.getCustomerCart());
    bon_template_string = bon_template_string.replace("[BONCUSTOMERDISCOUNT]",     String.format(Config.FLOAT_FORMAT_SIMPLE, bonCustomerDiscount));
    bon_template_string = bon_template_string.replace("[CUSTOMERFIRMA]",          customer.getCustomerFirma());
    bon_template_string = bon_template_string.replace("[CUSTOMERNAME]",             customer.getCustomerName());
    bon_template_string = bon_template_string.replace("[CUSTOMERSTREET]",           customer.getCustomerStreet());
    bon_template_string = bon_template_string.replace("[CUSTOMERZIPCODE]",          customer.getCustomerZipCode());
    bon_template_string = bon_template_string.replace("[CUSTOMERCITY]",             customer.getCustomerCity());
    bon_template_string = bon_template_string.replace("[CUSTOMEREMAIL]",             customer.getCustomerEmail());
    bon_template_string = bon_template_string.replace("[CUSTOMERMOBILEPHONE]",      customer.getCustomerMobilePhone());
    bon_template_string = bon_template_string.replace("[CUSTOMERLANDLINEPHONE]",    customer.getCustomerLandLinePhone());
    return bon_template_string;
    }
    
    /**
     * Builds one item-template block per tax group of the bon, skipping null groups and groups
     * whose gross total is exactly 0. [TAXITEMVALUE] is the rate cut to an integer, so 19.0
     * becomes 19, while [TAXITEMVALUEFLOAT] keeps the full rate.
     */
    private static String getSummsProTaxTypesAsString(Bon bon, Printer p){
    String sums_pro_tax_types_item_template_string = getTemplateFromFile(Constants.BON_SUMMS_PRO_TAX_TYPES_ITEM_FILE_NAME, p);
    float bonTaxProductsTaxPercent = 0.0F; 
    float bonTaxProductsTotalBruttoSumm = 0.0F; 
    float bonTaxProductsNettoSumm = 0.0F; 
    float bonTaxProductsAbsoluteSumm = 0.0F; 
    String floatFormat = Config.FLOAT_FORMAT;
    String intFormat = Config.INT_FORMAT;

    String result = "";
    for(BonTaxProducts bonTaxProducts : bon.getBonTaxProductsList().values()){
    if(bonTaxProducts == null || bonTaxProducts.getTotalBrutto() == 0.0F) continue;
    bonTaxProductsTaxPercent = bonTaxProducts.getTax();
    bonTaxProductsTotalBruttoSumm = bonTaxProducts.getTotalBrutto();
    bonTaxProductsNettoSumm = bonTaxProducts.getTotalNetto();
    bonTaxProductsAbsoluteSumm = bonTaxProducts.getTotalAbsoluteTax();
    String sums_pro_tax_types_item_string = sums_pro_tax_types_item_template_string;
    sums_pro_tax_types_item_string = sums_pro_tax_types_item_string.replace("[TAXITEMNAME]", bonTaxProducts.getName());
    sums_pro_tax_types_item_string = sums_pro_tax_types_item_string.replace("[TAXITEMVALUE]", StringsUtil.formatString(intFormat, (int)bonTaxProductsTaxPercent));   
    sums_pro_tax_types_item_string = sums_pro_tax_types_item_string.replace("[TAXITEMVALUEFLOAT]", StringsUtil.formatString(floatFormat, bonTaxProductsTaxPercent));   
    sums_pro_tax_types_item_string = sums_pro_tax_types_item_string.replace("[TAXITEMTOTALBRUTTOSUMM]", StringsUtil.formatString(floatFormat, bonTaxProductsTotalBruttoSumm));   
    sums_pro_tax_types_item_string = sums_pro_tax_types_item_string.replace("[TAXITEMTOTALNETTOSUMM]", StringsUtil.formatString(floatFormat, bonTaxProductsNettoSumm));       
    sums_pro_tax_types_item_string = sums_pro_tax_types_item_string.replace("[TAXITEMTABSOLUTSUMM]", StringsUtil.formatString(floatFormat, bonTaxProductsAbsoluteSumm));     
    result =  result + sums_pro_tax_types_item_string;
    }

    return result;
    }
    
    /**
     * Formats each tax group with BON_SUMMS_PRO_TAX_TYPES_FORMAT instead of a template file. It
     * passes name, rate, gross, net and tax amount in that order, one template line per group, and
     * skips zero-gross groups.
     */
    private static String getSummsProTaxTypesAsStringFromFormat(Bon bon){
    String sums_pro_tax_types_item_template_string = Config.BON_SUMMS_PRO_TAX_TYPES_FORMAT;
    String result = "";
    for(BonTaxProducts bonTaxProducts : bon.getBonTaxProductsList().values()){
    if(bonTaxProducts == null || bonTaxProducts.getTotalBrutto() == 0.0F) continue;
    String tax_pro_tax_type_items = StringsUtil.formatString(sums_pro_tax_types_item_template_string, 
                                                             bonTaxProducts.getName(),
                                                             bonTaxProducts.getTax(), 
                                                             bonTaxProducts.getTotalBrutto(), 
                                                             bonTaxProducts.getTotalNetto() , 
                                                             bonTaxProducts.getTotalAbsoluteTax()
                                                             );
    result =  result + tax_pro_tax_type_items + Constants.TEMPLATE_LINE_END;
    }

    return result;
    }

    
    /**
     * X-part gross total per tax rate: the format gets the rate and gross total, followed by the
     * currency name and a template line end. Zero-gross groups are left out.
     */
    private static String getXPartPaymentSummsProTaxTypesAsString(XPartPayment xPartPayment){
    String sums_pro_tax_types_item_template_string = Config.XPART_PAYMENT_TEMPLATE_SUMMS_PRO_TAX_TYPES_FORMAT;
    String result = "";
    for(BonTaxProducts bonTaxProducts : xPartPayment.getBonTaxProductsList().values()){
    if(bonTaxProducts == null || bonTaxProducts.getTotalBrutto() == 0.0F) continue;
    String tax_pro_tax_type_items = StringsUtil.formatString(sums_pro_tax_types_item_template_string, bonTaxProducts.getTax(), bonTaxProducts.getTotalBrutto()) + Config.CURRENCY_NAME + Constants.TEMPLATE_LINE_END;
    result = result + tax_pro_tax_type_items;
    }
    return result;
    }
    
    /**
     * Uses the same format string as the gross version, but with the absolute tax amount per rate
     * as the second argument.
     */
    private static String getXPartPaymentTaxProTaxTypesAsString(XPartPayment xPartPayment){
    String sums_pro_tax_types_item_template_string = Config.XPART_PAYMENT_TEMPLATE_SUMMS_PRO_TAX_TYPES_FORMAT;
    String result = "";
    for(BonTaxProducts bonTaxProducts : xPartPayment.getBonTaxProductsList().values()){
    if(bonTaxProducts == null || bonTaxProducts.getTotalBrutto() == 0.0F) continue;
    String tax_pro_tax_type_items = StringsUtil.formatString(sums_pro_tax_types_item_template_string, bonTaxProducts.getTax() , bonTaxProducts.getTotalAbsoluteTax()) + Config.CURRENCY_NAME + Constants.TEMPLATE_LINE_END;
    result = result + tax_pro_tax_type_items;
    }
    return result;
    }
    
    /**
     * Init bytes for the saldo printer: reset, default then configured line spacing, and the
     * configured character set. If a step throws, the bytes produced before it are still returned.
     */
    private static byte[] getSaldoInit(){
    Printer p = new Printer(true);
    try {
    p.initPrinter();
    p.setDefaultLineSpacing();
    p.setLineSpacing(Config.SALDO_PRINTER_LINE_SPACING);
    p.setCharSet(Config.SALDO_PRINTER_CHARSET);
    } catch (Exception ex) {
    }
    return p.getBytes();
    }
    
    /**
     * Main-printer counterpart of getSaldoInit, using the PRINTER_ line spacing and character set.
     */
    private static byte[] getInit(){
    Printer p = new Printer();
    try {
    p.initPrinter();
    p.setDefaultLineSpacing();
    p.setLineSpacing(Config.PRINTER_LINE_SPACING);
    p.setCharSet(Config.PRINTER_CHARSET);
    } catch (Exception ex) {
    }
    return p.getBytes();
    }
    
    /**
     * Init bytes followed by the drawer-open command for the main printer; openCashboxOnPrinter
     * sends them as their own job.
     */
    public static byte[] getOpenCashbox(){
    Printer p = new Printer();
    try {
    p.initPrinter();
    p.openKassenLade();	
    } catch (Exception ex) {
    }
    return p.getBytes();
    }
    
    /**
     * Saldo cut sequence: re-initialise, restore the saldo line spacing, feed 7 lines, then cut.
     * CUT_PAPER commands on saldo Printers also append these bytes.
     */
    public static byte[] getSaldoCutPaper(){
    Printer p = new Printer(true);
    try {
    p.initPrinter();
    p.setDefaultLineSpacing();
    p.setLineSpacing(Config.SALDO_PRINTER_LINE_SPACING);
    p.printLF(7);
    p.doCutPaper();
    } catch (Exception ex) {
    }
    return p.getBytes();
    }
    
    
    /**
     * Main-printer cut sequence using PRINTER_LINE_SPACING and the same 7-line feed before the
     * cut. CUT_PAPER commands on main-printer templates also append these bytes.
     */
    public static byte[] getCutPaper(){
    Printer p = new Printer();
    try {
    p.initPrinter();
    p.setDefaultLineSpacing();
    p.setLineSpacing(Config.PRINTER_LINE_SPACING);
    p.printLF(7);
    p.doCutPaper();
    } catch (Exception ex) {
    }
    return p.getBytes();
    }
 
}
