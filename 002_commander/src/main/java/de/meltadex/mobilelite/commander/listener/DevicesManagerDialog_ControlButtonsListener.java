/*
 * Handles finger releases on the device settings dialog's buttons, picking the action by the
 * button's tag and reading every value directly from the dialog's input fields. The test buttons
 * drive the receipt printer, the saldo printer, the cash box and the customer display with the
 * values currently typed in, parsed to int through ParserUtils, so settings can be tried before
 * they are stored. The OK button writes the fields as string SettingsParameters and then dismisses
 * the dialog. Cancel dismisses without writing, and a further button opens the extended device
 * settings dialog.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.BaseActivity;
import de.meltadex.mobilelite.commander.bean.SettingsParameter;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.DevicesManagerDialog;
import de.meltadex.mobilelite.commander.dialogs.ExtendedDevicesManagerDialog;
import de.meltadex.mobilelite.commander.modul.CustomerDisplayModul;
import de.meltadex.mobilelite.commander.modul.PrintModul;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.util.ParserUtils;

@SuppressLint("NewApi")
public class DevicesManagerDialog_ControlButtonsListener 
     	              implements View.OnTouchListener {    

	 private static final String LOG_TAG = "DevicesManagerDialog_ControlButtonsListener";
	 private static final boolean PRINT_LOG = false;
	 
	 /**
	  * Both references are public fields set only in the constructor; the handlers read their
	  * input views through parentDialog, so this listener belongs to that dialog's own buttons.
	  */
	 public BaseActivity activity;
	 public DevicesManagerDialog parentDialog;

	 public DevicesManagerDialog_ControlButtonsListener(BaseActivity activity, DevicesManagerDialog parentDialog) {
		this.activity = activity;
		this.parentDialog = parentDialog;
	 }
	 
	 @Override
	  public boolean onTouch(View v, MotionEvent event) {

		  // Only ACTION_UP triggers an action and false is returned in every case, so this
		  // listener never consumes the event.
		  if(event.getAction() == MotionEvent.ACTION_UP){
			  
			  TextView view = (TextView)v;

			  // Every view this listener is attached to must be a TextView with a non-null tag;
			  // otherwise the cast or getTag().toString() throws.
			  if( view.getTag().toString().equals(Constants.PRINT_TEST_SITE_BOTTON_TAG) ) {

				  doPrintTestSite();
				  
				  return false;
				  
		      } 
	
			  else if( view.getTag().toString().equals(
					  Constants.SALDO_PRINT_TEST_SITE_BOTTON_TAG) ) {

				  // The saldo printer test uses its own address, port and layout fields,
				  // independent of the receipt printer fields.
				  doPrintSaldoPrinterTestSite();
				  
				  return false;
				  
		      } 

			  else if( view.getTag().toString().equals(
					  Constants.CASHBOX_TEST_BOTTON_TAG) ) {

				  // The cash box test is skipped silently while the have-cash-box checkbox is
				  // unchecked; the checkbox state is read at the moment of release, not from saved
				  // settings.
				  if( parentDialog.haveCashBox.isChecked() ) {
					  doCashBoxTest();
				  }
				  
				  return false;
				  
		      } 

			  else if( view.getTag().toString().equals(
					  Constants.CUSTOMER_DISPLAY_TEST_BOTTON_TAG) ) {

				  doCustomerDisplayTest();
				  
				  return false;
				  
		      } 
			  else if( view.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG) ) {
				  
				  // Cancel closes the dialog without calling saveToConfig.
				  parentDialog.dismiss();
				  
				  return false;
				  
		      } 
			  else if( view.getTag().toString().equals(
					  Constants.KEYBOARD_OK_BOTTON_TAG) ) {

				  doSaveDevicesSettings();
				  
				  return false;
				  
		      } 
			  else if( view.getTag().toString().equals(
					  Constants.CONTROL_EXTENDED_DEVICE_SETTINGS_BOTTON_TAG) ) {

				  // This branch has no return of its own; it falls through to the final return
				  // false, which gives the same result.
				  showExtendedDeviceSettingsDialog();
			  }
		  } 
		  return false;
	  }
	 
	 
	/* 
	 * Zeige ExtendedDeviceSettingsDialog
	 */
	private void showExtendedDeviceSettingsDialog() {
				
		// The extended dialog gets the activity, not this dialog, and is shown through the
		// activity's fragment manager with a fixed tag.
		ExtendedDevicesManagerDialog extendedDeviceSettingsDialog = 
				new ExtendedDevicesManagerDialog(activity);
		extendedDeviceSettingsDialog.show(activity.getFragmentManager(), "ExtendedDeviceSettingsDialog");

	}	

	 /**
	  * The cash box is opened through the receipt printer's address and port; the cash box port is
	  * passed on as the unparsed text from its field.
	  */
	 private void doCashBoxTest() {
		
		 String printerNetAddress = parentDialog.printerNetAddress.getEditableText().toString();
		 String printerPortString = parentDialog.printerPort.getEditableText().toString();

		 String cashBoxPortString = parentDialog.cashBoxPort.getEditableText().toString();

		 PrintModul.openCashbox(printerNetAddress, ParserUtils.getIntFromString(printerPortString), cashBoxPortString);
	 }	 

	 /**
	  * Sends the start message typed in the dialog to the customer display at the entered address
	  * and port, using the entered left margin.
	  */
	 private void doCustomerDisplayTest() {
			
		 String customerDisplayNetAddress = parentDialog.customerDisplayNetAddress.getEditableText().toString();
		 String customerDisplayPortString = parentDialog.customerDisplayPort.getEditableText().toString();
		 int customerDisplayPort=ParserUtils.getIntFromString(customerDisplayPortString);
		 
		 String customerDisplayStartMessage = parentDialog.customerDisplayStartMessage.getEditableText().toString();

		 String customerDisplayCharsProLineString = parentDialog.customerDisplayCharsProLine.getEditableText().toString();
		 int customerDisplayCharsProLine = ParserUtils.getIntFromString(customerDisplayCharsProLineString);

		 String customerDisplayLeftMarginString = parentDialog.customerDisplayLeftMargin.getEditableText().toString();
		 int customerDisplayLeftMarging = ParserUtils.getIntFromString(customerDisplayLeftMarginString);
		 
		 CustomerDisplayModul.printCustomerDisplayMessage(customerDisplayNetAddress, 
				 										  customerDisplayPort, 
				 										  customerDisplayStartMessage,
				 										  customerDisplayLeftMarging);
	 }	 

	 /**
	  * The logo is sent before the test page, both to the same receipt printer address and port.
	  * The numeric fields are parsed first, so the values passed are whatever ParserUtils returns
	  * for the entered text.
	  */
	 private void doPrintTestSite() {
		
		 String printerNetAddress = parentDialog.printerNetAddress.getEditableText().toString();
		 String printerPortString = parentDialog.printerPort.getEditableText().toString();
		 String printerCharsProLinesCountString = parentDialog.printerCharsProLinesCount.getEditableText().toString();
		 String printerLineSpacingCountString = parentDialog.printerLineSpacingCount.getEditableText().toString();
		 String printerCharSetIntString = parentDialog.printerCharSet.getEditableText().toString();

		 int printerPort = ParserUtils.getIntFromString(printerPortString);			
		 int printerCharsProLinesCount = ParserUtils.getIntFromString(printerCharsProLinesCountString);			
		 int printerLineSpacingCount = ParserUtils.getIntFromString(printerLineSpacingCountString);			
		 int printerCharSetInt = ParserUtils.getIntFromString(printerCharSetIntString);

		 PrintModul.printBonLogo(printerNetAddress, printerPort);
		 
		 PrintModul.printTestSite(printerNetAddress, printerPort, 
								printerCharsProLinesCount,
								printerLineSpacingCount,
								printerCharSetInt);
	 }
	 
	 /**
	  * Same steps as doPrintTestSite, but reading the saldo printer fields and without printing
	  * the logo first.
	  */
	 private void doPrintSaldoPrinterTestSite() {
		
		 String printerNetAddress = parentDialog.saldoPrinterNetAddress.getEditableText().toString();
		 String printerPortString = parentDialog.saldoPrinterPort.getEditableText().toString();
		 String printerCharsProLinesCountString = parentDialog.saldoPrinterCharsProLinesCount.getEditableText().toString();
		 String printerLineSpacingCountString = parentDialog.saldoPrinterLineSpacingCount.getEditableText().toString();
		 String printerCharSetIntString = parentDialog.saldoPrinterCharSet.getEditableText().toString();

		 int printerPort = ParserUtils.getIntFromString(printerPortString);			
		 int printerCharsProLinesCount = ParserUtils.getIntFromString(printerCharsProLinesCountString);			
		 int printerLineSpacingCount = ParserUtils.getIntFromString(printerLineSpacingCountString);			
		 int printerCharSetInt = ParserUtils.getIntFromString(printerCharSetIntString);
		 
		 PrintModul.printTestSite(printerNetAddress, printerPort, 
								printerCharsProLinesCount,
								printerLineSpacingCount,
								printerCharSetInt);
	 }
	 
	 /**
	  * Settings are written before the dialog is dismissed, while saveToConfig can still read the
	  * dialog's views.
	  */
	 private void doSaveDevicesSettings() {
		
		 saveToConfig();

		 parentDialog.dismiss();
	 }	 
	 


	 /**
	  * Each field is written as its own SettingsParameter, a setting name from Constants paired
	  * with a string value, with one saveSettingsParameter call per setting. Numeric fields such
	  * as ports are stored as the raw text entered, with no parsing or checking, so an empty field
	  * is saved as an empty string. Checkbox states become text by string concatenation, so a
	  * checked box is stored as "true" and an unchecked one as "false".
	  */
	 private void saveToConfig() {
		
		 String printerNetAddress = parentDialog.printerNetAddress.getEditableText().toString();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_PRINT_SERVER_IP_SETTINGS_NAME, 
										printerNetAddress));

		 // The port is stored as typed; the test buttons parse the same text with ParserUtils only
		 // when they run.
		 String printerPort = parentDialog.printerPort.getEditableText().toString();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_PRINT_SERVER_PORT_SETTINGS_NAME, 
										printerPort));

		 String printerCharsProLinesCount = parentDialog.printerCharsProLinesCount.getEditableText().toString();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_PRINTER_CHAR_COUNT_PRO_LINE_SETTINGS_NAME, 
										printerCharsProLinesCount));

		 String printerLineSpacingCount = parentDialog.printerLineSpacingCount.getEditableText().toString();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_PRINTER_LINE_SPACING_SETTINGS_NAME, 
										printerLineSpacingCount));
		 
		 String printerCharSet = parentDialog.printerCharSet.getEditableText().toString();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_PRINTER_CHARSET_SETTINGS_NAME, 
										printerCharSet));
		 
		 // The narrow flag is written in the same boolean-as-text form, "true" or "false".
		 boolean printerIsNarrow = parentDialog.printerIsNarrow.isChecked();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_PRINTER_IS_NARROW_SETTINGS_NAME, 
										""+printerIsNarrow));
		 
		 // The saldo printer settings mirror the receipt printer block above, under their own
		 // setting names.
		 String saldoPrinterNetAddress = parentDialog.saldoPrinterNetAddress.getEditableText().toString();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_SALDO_PRINT_SERVER_IP_SETTINGS_NAME, 
										saldoPrinterNetAddress));

		 String saldoPrinterPort = parentDialog.saldoPrinterPort.getEditableText().toString();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_SALDO_PRINT_SERVER_PORT_SETTINGS_NAME, 
										saldoPrinterPort));

		 String saldoPrinterCharsProLinesCount = parentDialog.saldoPrinterCharsProLinesCount.getEditableText().toString();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_SALDO_PRINTER_CHAR_COUNT_PRO_LINE_SETTINGS_NAME, 
										saldoPrinterCharsProLinesCount));

		 String saldoPrinterLineSpacingCount = parentDialog.saldoPrinterLineSpacingCount.getEditableText().toString();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_SALDO_PRINTER_LINE_SPACING_SETTINGS_NAME, 
										saldoPrinterLineSpacingCount));
		 
		 String saldoPrinterCharSet = parentDialog.saldoPrinterCharSet.getEditableText().toString();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_SALDO_PRINTER_CHARSET_SETTINGS_NAME, 
										saldoPrinterCharSet));
		 
		 boolean saldoPrinterIsNarrow = parentDialog.saldoPrinterIsNarrow.isChecked();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_SALDO_PRINTER_IS_NARROW_SETTINGS_NAME, 
										""+saldoPrinterIsNarrow));
		 
		 // The cash box port is kept as text, matching doCashBoxTest, which also passes it on
		 // unparsed.
		 String cashBoxPortSetting = parentDialog.cashBoxPort.getEditableText().toString();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_CASH_BOX_PORT_SETTINGS_NAME,
						 				cashBoxPortSetting));

		 boolean haveCashBox = parentDialog.haveCashBox.isChecked();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_HAVE_CASH_BOX_SETTINGS_NAME,
						 				""+haveCashBox));

		 // The customer display block saves the summary-only flag plus the address, port, chars
		 // per line, left margin and start message fields that the display test also reads.
		 boolean showOnlySummOnCustomerDisplay = parentDialog.showOnlySummOnCustomerDisplay.isChecked();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_SHOW_ONLY_SUMM_ON_CUSTOMER_DISPLAY_SETTINGS_NAME,
						 				""+showOnlySummOnCustomerDisplay));

		 String customerDisplayNetAddress = parentDialog.customerDisplayNetAddress.getEditableText().toString();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_CUSTOMER_DISPLAY_SERVER_IP_SETTINGS_NAME, 
						 				customerDisplayNetAddress));

		 String customerDisplayPort = parentDialog.customerDisplayPort.getEditableText().toString();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_CUSTOMER_DISPLAY_SERVER_PORT_SETTINGS_NAME, 
						 				customerDisplayPort));
		 
		 String customerDisplayCharsProLine = parentDialog.customerDisplayCharsProLine.getEditableText().toString();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_CUSTOMER_DISPLAY_CHARS_PRO_LINE_SETTINGS_NAME, 
						 				customerDisplayCharsProLine));
		 
		 String customerDisplayLeftMargin = parentDialog.customerDisplayLeftMargin.getEditableText().toString();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_CUSTOMER_DISPLAY_LEFT_CHARS_COUNT_SETTINGS_NAME, 
						 				customerDisplayLeftMargin));
		 
		 String customerDisplayStartMessage = parentDialog.customerDisplayStartMessage.getEditableText().toString();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_CUSTOMER_DISPLAY_START_MESSAGE_SETTINGS_NAME, 
						 				customerDisplayStartMessage));


		 // The order movement display and the multimedia customer display are stored only as
		 // address and port text; none of the test buttons here use them.
		 String orderMovementDisplayNetAddress = parentDialog.orderMovementDisplayNetAddress.getEditableText().toString();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_ORDERS_MOVEMENT_DISPLAY_SERVER_IP_SETTINGS_NAME, 
						 				orderMovementDisplayNetAddress));

		 String orderMovementDisplayPort = parentDialog.orderMovementDisplayPort.getEditableText().toString();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_ORDERS_MOVEMENT_SERVER_PORT_SETTINGS_NAME, 
						 				orderMovementDisplayPort));
		 
		 
		 String multimediaCustomerDisplayNetAddress = parentDialog.multimediaCustomerDisplayNetAddress.getEditableText().toString();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP_SETTINGS_NAME, 
						 				multimediaCustomerDisplayNetAddress));

		 String multimediaCustomerDisplayPort = parentDialog.multimediaCustomerDisplayPort.getEditableText().toString();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_PORT_SETTINGS_NAME, 
						 				multimediaCustomerDisplayPort));


		 // The EC cash terminal's address and port are saved as text and its registration checkbox
		 // as "true" or "false"; none of the test buttons here use them.
		 String ecCashNetAddress = parentDialog.ecCashNetAddress.getEditableText().toString();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_EC_CASH_SERVER_IP_SETTINGS_NAME, 
						 				ecCashNetAddress));

		 String ecCashPort = parentDialog.ecCashPort.getEditableText().toString();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_EC_CASH_SERVER_PORT_SETTINGS_NAME, 
						 				ecCashPort));

		 boolean ecCashNeedRegistration = parentDialog.ecCashNeedRegistration.isChecked();
		 SettingsParameterModul.saveSettingsParameter(
				 new SettingsParameter(Constants.CONFIG_EC_CASH_NEED_REGISTRATION_SETTINGS_NAME,
						 				""+ecCashNeedRegistration));
	}
}
