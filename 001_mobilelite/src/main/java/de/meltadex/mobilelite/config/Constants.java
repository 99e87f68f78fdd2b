package de.meltadex.mobilelite.config;

import android.content.Context;
import android.graphics.Color;

import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.Bon;
import de.meltadex.mobilelite.bean.User;
import de.meltadex.mobilelite.interfaces.LayoutParameter;
import de.meltadex.mobilelite.util.StringsUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class Constants {
	
	public static String DB_PASSWORD = "";
	
	public static String SOFTWARE_BUILD_NUMBER = "v.4.19.06.2024";
	
	public static final String ACTION_USB_PERMISSION = "de.meltadex.mobilelite.USB_PERMISSION";	 
	
	public static long DATABASE_NO_INSERT_INDEX = -1;
	
	public static int SESSIONS_SPINNER_ITEMS_HEIGHT = 0;
	
	public static int NO_FIND_INDEX = -1;

	public static int ORDER_ITEM_UNSELECTED = -1;
	
	/** Пакет приложения MeltaDex Kommander
	 * 
	 */
	public static String COMMANDER_PACKAGE_NAME = "de.meltadex.mobilelite.commander";		
	
	/** Пакет приложения MeltaDex SumUp
	 * 
	 */
	public static String EC_SUMUP_PACKAGE_NAME = "de.meltadex.sumup";		
	
	public static int TABLE_BUTTONS_COUNT;
	
	public static int CATEGORIE_BUTTONS_COUNT;
		
	public static int CATEGORIE_BUTTONS_DIALOG_COUNT;
	
	public static int LEVEL_BUTTONS_COUNT;

	public static User AKTIVE_USER;
	
	public static Bon LAST_BON;
	
	public static int DEFAULT_BACK_BUTTON_BACKGROUND_COLOR = Color.GRAY;
	public static int DEFAULT_BACK_BUTTON_TEXT_COLOR = Color.RED;

	public static int COLOR_UNSET;
	
			
	public static int DISPLAY_WIDTH;
	public static int DISPLAY_HIGHT;
	
	public static int DEVICE_WIDTH;
	public static int DEVICE_HIGHT;
	
	public static int LISTVIEW_PRODUCT_TEXT_LENGTH;
	
	public static int LISTVIEW_TEXT_SIZE;
	/** Размер текста сообщений
	 * 
	 */
	public static int MESSAGE_TEXT_SIZE = 20;
	
	public static String STRING_ARRAYS_SEPARATER = ",";
 	public static String DATABASE_LIST_SEPARATOR = ",";	
 	
 	public static String LINE_END = "\n";
 	public static String HACK_MARK = "\u2713" ;
 	public static String RESERV_MARK = "\u2713" ;
 	 			
 	public static String BLANK_SPACE = " ";
 	
 	public static String TEMPLATE_LINE_END = "<br>";
 	
 	public static String TEMPLATE_COMMAND_START_TAG = "[({";
 	public static String TEMPLATE_COMMAND_END_TAG = "})]";

 	public static int MIN_STRING_COLOR_LENGTH = 6;
 	
 	/** Разделитель дополнительного текста
 	 * 
 	 */
 	public static String EXTRA_TEXT_SEPARATER = ";;";
 	
 	/** Приварка к файлу шаблона
 	 * 
 	 */
 	public static String XML_HEADER = "<?xml version='1.0'?>";
 	/** Приварка к файлу шаблона
 	 * 
 	 */
	public static String XML_PREFIX = "<document>"; 
	/** Приварка к файлу шаблона
 	 * 
 	 */
	public static String XML_SUFIX = "</document>";
	
	/** Разделитель полей данных в CSV файле
	 *
	 */
	public static String CSV_SEPARATER = ";";
	
	public static int NEW_ORDER_ITEM_DEFAULT_COUNT = 1;
	
	public static String SYSTEM_MOUNT_DIR = "/mnt";
	
	public static String LIZENZ_FILENAME_PATH = "/settings/lizenz.key";
	public static String SECKEY_FILENAME_PATH = "/settings/sec.key"; 
	public static String SECKEY_FILENAME = "sec.key";
	
	public static String APP_CONFIG_DIR_NAME = "meltadex_mobilelite";
	
	public static String BASE_DIR_PATH = "";
	
	public static String BONS_DIR = File.separator + "bons";	
	public static String LOGS_DIR = File.separator + "logs";	
	public static String INSTALL_DIR = File.separator + "install";
	public static String IMAGES_DIR = File.separator + "images";
	public static String ADVERTISING_DIR = File.separator + "advertising";	
	public static String TSE_DIR = File.separator + "tse";	
	public static String CUSTOMER_FOTOS_DIR = File.separator + "customerfotos";		
	public static String PRINT_SPOOLER_DIR = File.separator + "printspooler";	
	public static String SETTINGS_DIR = File.separator + "settings";	
	public static String SALES_DIR = File.separator + "sales";
	public static String BACKUP_DIR = File.separator + "backup";
	public static String SCRIPTS_DIR = File.separator + "scripts";
	public static String IMPORT_DIR = File.separator + "import";
	public static String TEMPLATE_DIR = File.separator + "templates";	
	public static String TEMPLATE_DIR_NARROW = File.separator + "templates_narrow";

	public static String APPLICATION_LOGO = "programm_logo.png";
	public static String APPLICATION_BON_LOGO = "bon_logo.png";
	
	public static String START_LOG_FILE_NAME = "meltadex_mobilelite_start.log";
	public static String SETTINGS_FILE_NAME = "settings_mobilelite.dbc";
	public static String CATEGORIES_PRODUCTS_FILE_NAME = "categories_products_mobilelite.dbc";	
	public static String SALES_FILE_NAME = "sales_mobilelite.dbc";	
	
	/** SCANNER_BARCODE_PREFIX определяет символ, с которого 
	 * должен начинаться штрихкод сканера.
	 */
	public static String SCANNER_BARCODE_PREFIX = "2";
	
	public static String TSE_FILE_NAME = "tse.key";
	public static String COMMANDER_ASSETS_APK_FILE_NAME = "MeltaDexMobileLiteCommander.dat";
	public static String COMMANDER_APK_FILE_NAME = "MeltaDexMobileLiteCommander.apk";
	
	public static String EC_ZVT_LOG_FILE_NAME = "zvt.log";
	
	public static String EC_SUMUP_APP_DIR_NAME = "meltadex_sumup";		

	public static String EC_TRANSACTION_FILE_EXTENSION = ".translog"; 
		
	public static String SCRIPTS_ERROR_LOG_FILE_NAME = "scripts_error.log";	
	
	/** Шаблон Saldo для продажи отдельного товара
	 * 
	 */
	public static String SALDO_SINGLE_PRODUCTS_TEMPLATE_FILE_NAME = "Saldo_single_product.tpl";	
	
	/** Шаблон списка сальдированых продуктов
	 * 
	 */
	public static String SALDO_PRODUCTS_LIST_TEMPLATE_FILE_NAME = "Saldo_products_list.tpl";
	
	/** Шаблон сальдированного продукта
	 * 
	 */
	public static String SALDO_PRODUCTS_LIST_ITEM_TEMPLATE_FILE_NAME = "Saldo_products_list_item.tpl";
	
	/** Шаблон сторно отдельного товара
	 * 
	 */
	public static String STORNO_SINGLE_PRODUCTS_TEMPLATE_FILE_NAME = "Storno_single_product.tpl";	
	
	/** Шаблон промежуточного счета.
	 * 
	 */
	public static String TEMPORARY_BON_TEMPLATE_FILE_NAME = "Zwischen_Bon.tpl";
	
	/** Шаблон счета
	 * 
	 */
	public static String BON_TEMPLATE_FILE_NAME = "Bon.tpl";
	public static String BON_SIGNATUR_TEMPLATE_FILE_NAME = "Bon_signatur.tpl";
	public static String BON_PRODUCTS_ITEM_TEMPLATE_FILE_NAME = "Bon_products_item.tpl";	
	public static String BON_SUMMS_PRO_TAX_TYPES_ITEM_FILE_NAME = "Bon_summs_pro_tax_types_item.tpl";	
	
	public static String DELIVERY_NOTE_BON_TEMPLATE_FILE_NAME = "AbholLieferschein.tpl";
			
	/** Шаблон счета при сторно
	 * 
	 */
	public static String STORNO_BON_TEMPLATE_FILE_NAME = "Storno_bon.tpl";
	/** Шаблоны частей счета
	 * 
	 */
	public static String BON_HEADER_TEMPLATE_FILE_NAME = "Bon_header.tpl";
	public static String BON_FOOTER_TEMPLATE_FILE_NAME = "Bon_footer.tpl";	
	
	public static String BON_CUSTOMER_INFO_TEMPLATE_FILE_NAME = "Bon_customer_info.tpl";		
	public static String BON_SINGLE_PRODUCTS_TEMPLATE_FILE_NAME = "Bon_single_product.tpl";	
	
	public static String BON_EC_PAYMENT_TRANSACTION_INFO_TEMPLATE_FILE_NAME = "Bon_ec_payment_transaction_info.tpl";
	public static String BON_EC_PAYMENT_TRANSACTION_INFO_SUMUP_TEMPLATE_FILE_NAME = "Bon_ec_payment_transaction_info_sumup.tpl";
	
	/** Шаблон Bewirtungsbeleg
	 * 
	 */
	public static String BUSINESS_RECEIPT_TEMPLATE_FILE_NAME = "Bewirtungsbeleg.tpl";

	public static String USER_XPART_PAYMENT_TEMPLATE_FILE_NAME = "User_X_Abschlag.tpl";		
	public static String XPART_PAYMENT_TEMPLATE_FILE_NAME = "X_Abschlag.tpl";	
	public static String ZPART_PAYMENT_TEMPLATE_FILE_NAME = "Z_Abschlag.tpl";
	public static String TIME_PERIOD_ZPART_PAYMENT_TEMPLATE_FILE_NAME = "Umsatz_Bericht.tpl";
	
	public static String BUSINESS_RECEIPT_HEADER_TEMPLATE_FILE_NAME = "Bewirtungsbeleg_header.tpl";
	public static String BUSINESS_RECEIPT_FOOTER_TEMPLATE_FILE_NAME = "Bewirtungsbeleg_footer.tpl";

	public static String INPUT_MONEY_BON_TEMPLATE_FILE_NAME = "Einlage_bon.tpl";
	public static String OUTPUT_MONEY_BON_TEMPLATE_FILE_NAME = "Entnahme_bon.tpl";
	public static String PRINTER_TEST_SITE_TEMPLATE_FILE_NAME = "Printer_test_site.tpl";
	
	public static String PRODUCT_CONSISTED_REPORT_TEMPLATE_FILE_NAME = "Products_consisted_report.tpl";	
	public static String PRESSE_PRODUCT_REPORT_TEMPLATE_FILE_NAME = "Presse_products_report.tpl";
	
	public static String PAID_ARTIKELS_REPORT_TEMPLATE_FILE_NAME = "Kassenprotokoll.tpl";	
	public static String PAID_ARTIKELS_REPORT_TEMPLATE_CSV_FILE_NAME = "Kassenprotokoll_csv.tpl";
	public static String PAID_ARTIKELS_ITEM_REPORT_TEMPLATE_CSV_FILE_NAME = "Kassenprotokoll_artikel_item_csv.tpl";
	public static String PAID_ARTIKELS_ITEM_REPORT_TEMPLATE_FILE_NAME = "Kassenprotokoll_artikel_item.tpl";
	public static String SSTORNO_ARTIKELS_ITEM_REPORT_TEMPLATE_FILE_NAME = "Kassenprotokoll_sstorno_artikel_item.tpl";	
	public static String SSTORNO_ARTIKELS_ITEM_REPORT_TEMPLATE_CSV_FILE_NAME = "Kassenprotokoll_sstorno_artikel_item_csv.tpl";	
	
	
	public static String CUSTOMER_NOTES_TEMPLATE_FILE_NAME = "Customer_notes.tpl";		
	public static String CUSTOMER_SALES_TEMPLATE_FILE_NAME = "Customer_sales.tpl";	
	public static String CUSTOMER_SALES_ITEM_TEMPLATE_FILE_NAME = "Customer_sales_item.tpl";	
	
	public static String IMPORT_SETTINGS_FILE_NAME = "import_settings.db";	

	public static String SALDO_FILE_EXTENSION = "saldo";
	public static String SALDO_STORNO_FILE_EXTENSION = SALDO_FILE_EXTENSION + "_storno";
	
	public static String SALDO_STORNO_LOG_FILE_NAME = SALDO_STORNO_FILE_EXTENSION + "_log.log";
	
	public static String BON_FILE_EXTENSION = "bon";
	public static String PRINT_JOB_FILE_EXTENSION = "printjob";	
	
	public static String LOG_FILE_EXTENSION = "log";
	public static String BON_ORDER_ITEMS_FILE_EXTENSION = "bon_products";
	
	public static String SCRIPTS_FILE_EXTENSION = ".js";
	
	public static String GET_BON_EXTRA_TEXT_SCRIPT_FILE_NAME = "getBonExtraText";	
	public static String GET_SINGLE_BON_PRODUCTS_EXTRA_TEXT_SCRIPT_FILE_NAME = "getSingleBonProductExtraText";	
	
	public static String DEFAULT_BUTTON_TEXT_COLOR = "#000000";
	public static int DEFAULT_BUTTON_TEXT_COLOR_INT = Color.BLACK;
	
	public static String CRYPT_PASSWORD = "CRYPT_PASSWORD_PLACEHOLDER";
	
	/** Конфигурационный файл для приложения MeltaDex Mobile
	 * 
	 */
	public static String PROPERTYS_FILE_NAME = "meltadex.properties";		
	
	/** Конфигурационный файл для приложения MeltaDex Commander
	 * 
	 */
	public static String PROPERTYS_COMMANDER_FILE_NAME = "meltadex_commander.properties";		
	
	/** Имя лэйаута из конфигурационного файла
	 * 
	 */
	public static String LAYOUT_PREFIX = "_blank";	
	public static String LAYOUT_PREFIX_NAME = "";	

	/** Лэйаут для 5-дюймового дисплея
	 * 
	 */
	public static String LAYOUT_NAME_5_ZOLL = "5_zoll";	
	
	public static String LAYOUT_NAME_VERTICAL = "vertical";
	public static String LAYOUT_NAME_HORIZONTAL = "horizontal";
	
	public static String LAYOUT_NAME_VERTICAL_WZ = "vertical_wz";
	public static String LAYOUT_NAME_HORIZONTAL_WZ = "horizontal_wz";
	

	private static final String LOG_TAG = "Constants";
	
	public static final boolean DEBUG_LOG = false;
	
	private static final boolean PRINT_LOG = true;
	
	public static String MULTIMEDIA_CUSTOMER_DISPLAY_LINEEND = StringsUtil.convertHexToString("0D0A"); 
	public static String MULTIMEDIA_CUSTOMER_DISPLAY_PAKETEND = StringsUtil.convertHexToString("1A"); 
	
	public static String MULTIMEDIA_CUSTOMER_DISPLAY_SEPARATOR = "@#"; 
	
	public static String END_COMMAND = "#@";
	
	public static String ADD_TO_PREPARATION_LIST_COMMAND = "11";
	public static String ADD_TO_READY_LIST_COMMAND = "44";
	
	public static String DELETE_FROM_PREPARATION_LIST_COMMAND = "22";
	public static String DELETE_FROM_READY_LIST_COMMAND = "55";
	
	public static String MOVE_TO_READY_LIST_FROM_PREPARATION_LIST_COMMAND = "33";
	public static String MOVE_TO_PREPARATION_LIST_FROM_READY_LIST_COMMAND = "66";
	
	public static String GET_LIST_FROM_SERVER_COMMAND = "77";
	
	public static String OTHER_PRODUCTS_PLU_VALUE = "free";
	
	public static String PLU_LIST_SEPARATER = "-";

	public static Context APPLICATION_CONTEXT;

	public static int TRIAL_PERIOD = 30;

	public static boolean LOAD_CRYPTO_DB_LIBS_FLAG = false; 

	public static int USER_SETTINGS_ARRAY_LENGTH = 9;	
	public static int USER_SETTINGS_ARRAY_STORNO_INDEX = 0;
	public static int USER_SETTINGS_ARRAY_CANCEL_INDEX = USER_SETTINGS_ARRAY_STORNO_INDEX + 1;
	public static int USER_SETTINGS_ARRAY_DISCOUNT_INDEX = USER_SETTINGS_ARRAY_CANCEL_INDEX + 1;
	public static int USER_SETTINGS_ARRAY_PLUS_MINUS_INDEX = USER_SETTINGS_ARRAY_DISCOUNT_INDEX + 1;
	public static int USER_SETTINGS_ARRAY_PRODUCT_EDIT_INDEX = USER_SETTINGS_ARRAY_PLUS_MINUS_INDEX + 1;	
	public static int USER_SETTINGS_ARRAY_STOCK_PRODUCTS_COUNT_EDIT_INDEX = USER_SETTINGS_ARRAY_PRODUCT_EDIT_INDEX + 1;
	public static int USER_SETTINGS_ARRAY_MONEY_INPUT_OUTPUT_INDEX = USER_SETTINGS_ARRAY_STOCK_PRODUCTS_COUNT_EDIT_INDEX + 1;	
	public static int USER_SETTINGS_ARRAY_SETTINGS_INDEX = USER_SETTINGS_ARRAY_MONEY_INPUT_OUTPUT_INDEX + 1;	
	public static int USER_SETTINGS_OFFICE_INDEX = USER_SETTINGS_ARRAY_SETTINGS_INDEX + 1;		

	public static final String ADMINISTRATOR_LOGIN = "admin";

	/** Теги кнопок управления
	 * 
	 */
	public static String CONTROL_SELECT_CATEGORIES_PRODUCTS_BOTTON_TAG = "cmdSelectCategoriesProducts";
	public static String CATEGORIE_BACK_BOTTON_TAG = "cmdBack";
	public static String CONTROL_RABBAT_BOTTON_TAG = "cmdRabbat";
	public static String CONTROL_TEMPORARY_BON_BUTTON_TAG = "cmdTemporaryBon";
	public static String CONTROL_BON_BOTTON_TAG = "cmdBon";
	public static String CONTROL_OTHER_PRODUCTS_BOTTON_TAG = "cmdProductNotice";
	public static String CONTROL_CANCEL_BOTTON_TAG = "cmdCancel";
	public static String CONTROL_PRODUCTDELETE_BOTTON_TAG = "cmdProductDelete";
	public static String CONTROL_BONHISTORY_BOTTON_TAG = "cmdBonHistory";
	public static String CONTROL_FURTHERPAYMENT_BOTTON_TAG = "cmdFurtherPayment";
	public static String CONTROL_PRODUCT_GET_PRODUCT_BY_PLU_BOTTON_TAG = "cmdGetProductByPLU";
	public static String CONTROL_CATEGORIES_SCROLL_FORT_BOTTON_TAG = "cmdCategorieFortScroll";
	public static String CONTROL_CATEGORIES_SCROLL_BACK_BOTTON_TAG = "cmdCategorieBackScroll";
	public static String CONTROL_PRODUCTS_SCROLL_FORT_BOTTON_TAG = "cmdProductsFortScroll";
	public static String CONTROL_PRODUCTS_SCROLL_BACK_BOTTON_TAG = "cmdProductsBackScroll";
	public static String CONTROL_PAYMENT_BUTTON_TAG = "cmdPayment";
	public static String CONTROL_DIRECT_PAYMENT_BUTTON_TAG = "cmdDirectPayment";
	public static String CONTROL_SEARCH_PLU_EAN_BUTTON_TAG = "cmdSearchPLUEAN";
	public static String CONTROL_PAYMENT_CALCULATE_BUTTON_TAG = "cmdCalculateBarPayment";
	public static String CONTROL_PAYMENT_IN_HOUSE_BUTTON_TAG = "cmdInHous";
	public static String CONTROL_PAYMENT_OUTER_HOUSE_BUTTON_TAG = "cmdOuterHous";
	public static String CONTROL_PAYMENT_CUSTOMER_BUTTON_TAG = "cmdToCustomer";
	public static String CONTROL_PAYMENT_PRINT_BUSINESS_RECEIPT_BUTTON_TAG = "cmdPrintBusinessReceipt";
	public static String CONTROL_PAYMENT_NO_PRINT_BON_BUTTON_TAG = "cmdNoPrintBon";
	public static String CONTROL_PAYMENT_EC_CARD_BUTTON_TAG = "cmdECCardPayment";
	public static String CONTROL_PAYMENT_EC_CARD_ZVT_BUTTON_TAG = "cmdECCardZVTPayment";
	public static String CONTROL_PAYMENT_SHIPPING_ADRESS_BUTTON_TAG = "cmdShippingAdress";
	public static String CONTROL_PAYMENT_PRINT_SINGLE_BON_PRODUCTS_BUTTON_TAG = "cmdPrintSingleBonProducts";
	public static String CONTROL_PAYMENT_SPLITT_BOTTON_TAG = "cmdSplittBonOrders";
	public static String CONTROL_PAYMENT_PRINT_DELIVERY_NOTE_BUTTON_TAG = "cmdDeliveryNote";
	public static String CONTROL_FUNCTIONS_BUTTON_TAG = "cmdFunctions";
	public static String CONTROL_LAST_BON_BUTTON_TAG = "cmdLastBon";
	public static String CONTROL_PRINT_ORDERS_BOTTON_TAG = "cmdPrintOrders";
	public static String CONTROL_PRINT_LASTBON_BOTTON_TAG = "cmdPrintLastBon";
	public static String CONTROL_PRINT_LAST_BUSINESSRECEIPT_BUTTON_TAG = "cmdPrintLastBusinessReceipt";
	public static String CONTROL_TO_CUSTOMER_BOTTON_TAG = "cmdToCustomer";
	public static String CONTROL_PARK_ORDER_ITEMS_BOTTON_TAG = "cmdParkOrderItems";
	public static String CONTROL_USER_XRESULTS_BOTTON_TAG = "cmdUserXResults";
	public static String CONTROL_XRESULTS_BOTTON_TAG = "cmdXResults";
	public static String CONTROL_FIND_BON_BOTTON_TAG = "cmdFindBon";
	public static String CONTROL_MONEY_INPUT_BOTTON_TAG = "cmdMoneyInput";
	public static String CONTROL_MONEY_OUTPUT_BOTTON_TAG = "cmdMoneyOutput";
	public static String CONTROL_ZRESULTS_BOTTON_TAG = "cmdZResults";
	public static String CONTROL_STORNO_BOTTON_TAG = "cmdStorno";
	public static String CONTROL_TEST_TSE_BOTTON_TAG = "cmdTestTse";
	public static String CONTROL_SYSTEMINFO_BOTTON_TAG = "cmdSystemInfo";
	public static String CONTROL_OPEN_CASHBOX_BOTTON_TAG = "cmdOpenCashBox";
	public static String CONTROL_PRINT_USER_XPARTPAYMENT_BOTTON_TAG = "cmdPrintUserXPartPayment";
	public static String CONTROL_PRINT_XPARTPAYMENT_BOTTON_TAG = "cmdPrintXPartPayment";
	public static String CONTROL_START_DATE_PICKER_TAG = "cmdStartDate";
	public static String CONTROL_END_DATE_PICKER_TAG = "cmdEndDate";
	public static String CONTROL_SEARCH_BON_BY_BONNUMBER_TAG = "cmdSearchBonByBonnumber";
	public static String CONTROL_SEARCH_BON_BY_DATES_TAG = "cmdSearchBonByDates";
	public static String CONTROL_PRINT_BON_BOTTON_TAG = "cmdPrintBon";
	public static String CONTROL_PRINT_BUSINESSRECEIPT_BUTTON_TAG = "cmdPrintBusinessReceipt";
	public static String CONTROL_STORNO_BON_PRODUCT_BUTTON_TAG = "cmdStornoBonProduct";
	public static String CONTROL_STORNO_BON_BUTTON_TAG = "cmdStornoBon";
	public static String CONTROL_ORDER_ITEMS_SPLIT_BOTTON_TAG = "cmdSplitOrderItemsBon";
	public static String CONTROL_ORDER_ITEMS_UNDO_SPLIT_BOTTON_TAG = "cmdUndoSplitOrderItemsBon";
	public static String CONTROL_SELECTED_ORDER_ITEM_COMMENT_BOTTON_TAG = "cmdSelectedOrderItemComment";
	public static String CONTROL_CUSTOMER_DELETE_BOTTON_TAG = "cmdDeleteCustomer";
	public static String CONTROL_CUSTOMER_WITHOUT_DISCOUNT_BOTTON_TAG = "cmdCustomerWithoutDiscount";
	public static String CONTROL_CUSTOMER_WITH_DISCOUNT_BOTTON_TAG = "cmdCustomerWithDiscount";
	public static String CONTROL_ADD_NEW_CUSTOMER_BUTTON_TAG = "cmdAddNewCustomer";
	public static String CONTROL_SEARCH_CUSTOMER_BUTTON_TAG = "cmdSearchCustomer";
	public static String CONTROL_CUSTOMER_BIRTHDAY_PICKER_TAG = "cmdCustomerBirthdayPicker";
	public static String CONTROL_CUSTOMER_NOTES_BUTTON_TAG = "cmdCustomerNotes";
	public static String CONTROL_PRINT_CUSTOMER_NOTES_BUTTON_TAG = "cmdPrintCustomerNotes";

	/** Теги кнопок клавиатуры
	 * 
	 */
	public static String KEYBOARD_1_BOTTON_TAG = "cmd1";
	public static String KEYBOARD_2_BOTTON_TAG = "cmd2";
	public static String KEYBOARD_3_BOTTON_TAG = "cmd3";
	public static String KEYBOARD_4_BOTTON_TAG = "cmd4";
	public static String KEYBOARD_5_BOTTON_TAG = "cmd5";
	public static String KEYBOARD_6_BOTTON_TAG = "cmd6";
	public static String KEYBOARD_7_BOTTON_TAG = "cmd7";
	public static String KEYBOARD_8_BOTTON_TAG = "cmd8";
	public static String KEYBOARD_9_BOTTON_TAG = "cmd9";
	public static String KEYBOARD_0_BOTTON_TAG = "cmd0";
	public static String KEYBOARD_00_BOTTON_TAG = "cmd00";
	public static String KEYBOARD_SCROLL_TO_TOP_BOTTON_TAG = "cmdScrollToTop";
	public static String KEYBOARD_SCROLL_TO_DOWN_BOTTON_TAG = "cmdScrollToDown";
	public static String KEYBOARD_MINUS_BOTTON_TAG = "cmdMinus";
	public static String KEYBOARD_PLUS_BOTTON_TAG = "cmdPlus";
	public static String KEYBOARD_COMMA_BOTTON_TAG = "cmdComma";
	public static String KEYBOARD_C_BOTTON_TAG = "cmdC";
	public static String KEYBOARD_BACKSPACE_BOTTON_TAG = "cmdBackspace";
	public static String KEYBOARD_EURO_BOTTON_TAG = "cmdEuro";
	public static String KEYBOARD_PROCENT_BOTTON_TAG = "cmdProcent";
	public static String PRODUCT_TAX_BOTTON_TAG = "cmdTax";

	/** Теги кнопок навигации
	 * 
	 */
	public static String NAVIGATION_LOGOUT_BOTTON_TAG = "cmdLogout";
	public static String NAVIGATION_EXIT_BOTTON_TAG = "cmdExit";
	public static String NAVIGATION_TO_OFFICE_BOTTON_TAG = "cmdToOffice";
	public static String NAVIGATION_INSTALL_OFFICE_BOTTON_TAG = "installOffice";
	public static String KEYBOARD_OK_BOTTON_TAG = "cmdOk";
	public static String KEYBOARD_NO_BOTTON_TAG = "cmdNo";

	//======================================================

	/** Читает параметры конфигурации мобильного приложения
	 * 
	 * @param context
	 */
	public static void readProperties(Context context) {

			String configPath = Constants.BASE_DIR_PATH + 
					Constants.SETTINGS_DIR + 
					File.separator + 
					Constants.PROPERTYS_FILE_NAME;
			
	        FileInputStream inputStream;
	        Properties property = new Properties();

			try {
							        	
		        		inputStream = new FileInputStream(configPath);
		        	
		        		property.load(inputStream);	

		        		Constants.setConstantsFromProperties(property);
			        				
		        		// ВСЕ ПОСЛЕ В ЭТОМ МЕТОДЕ Обязательно после setConstantsFromProperties
		        		Constants.setLayoutsParameter(Constants.LAYOUT_PREFIX);		 
		        			
		    } catch (IOException e) {
		    }        
		
	}

	
 	/** Сохраняет параметры конфигурации мобильного приложения
 	 * 
 	 */
	public static void saveProperties() {
		 
	        Properties property = new Properties();    
	        FileOutputStream fos;
	        try {
		        	    
	        			property.setProperty("LAYOUT_PREFIX", LAYOUT_PREFIX_NAME);	        			

	        			String propertiesFileDecription = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, R.string.config_file_comment);
		        	    	        						       			
	        			String configPath = Constants.BASE_DIR_PATH + 
	        								Constants.SETTINGS_DIR + 
	        								File.separator + 
	        								Constants.PROPERTYS_FILE_NAME;
				    
	        			fos = new FileOutputStream(configPath);
	        			
		        		property.store(fos, propertiesFileDecription);
				        fos.close();
	        
	        } catch (IOException e) {
	        }        
	 	
	}    	
	
	
//=================================================
	
	   
	/**Установка параметров лэйаута по его имени
	 * 
	 * 
	 * @param layoutPrefixName
	 */
    private static void setLayoutsParameter(String layoutPrefixName) {
    	
	    	if(layoutPrefixName != null && layoutPrefixName.trim().equals(LAYOUT_NAME_5_ZOLL))			
					(new LayoutsParameter_5()).setLayoutsParameter();

	    	else if(layoutPrefixName != null && layoutPrefixName.trim().equals(LAYOUT_NAME_VERTICAL))			
				(new LayoutsParameter_Vertical()).setLayoutsParameter();

	    	else if(layoutPrefixName != null && layoutPrefixName.trim().equals(LAYOUT_NAME_HORIZONTAL))			
				(new LayoutsParameter_Horizontal()).setLayoutsParameter();

	    	else if(layoutPrefixName != null && layoutPrefixName.trim().equals(LAYOUT_NAME_VERTICAL_WZ))			
				(new LayoutsParameter_Vertical_WZ()).setLayoutsParameter();

	    	else if(layoutPrefixName != null && layoutPrefixName.trim().equals(LAYOUT_NAME_HORIZONTAL_WZ))			
				(new LayoutsParameter_Horizontal_WZ()).setLayoutsParameter();

	    	else
	    		Constants.setAutoLayout();
    }

	/**Выбор лэйаута при помощи автоматической процедуры
	 * 
	 */
	 private static void setAutoLayout() {
		 
		  	LayoutParameter[] layoutParameterList = {
		  											(new LayoutsParameter_5()),
		  											(new LayoutsParameter_Vertical()),
		  											(new LayoutsParameter_Horizontal())
		  											};
		  	
		  	int arrayPos = 0;
		  	
		  	int currentDisplayHoch = Constants.DEVICE_WIDTH;
		  	int deviceWidth = Constants.DEVICE_HIGHT; 

		  	for(int i = 0; i < layoutParameterList.length; i++)
		  		
		  		if(	currentDisplayHoch >= layoutParameterList[i].DISPLAY_WIDTH &&
		  			deviceWidth >= layoutParameterList[i].DISPLAY_HIGHT)
		  			arrayPos = i;
		  	
		  	layoutParameterList[arrayPos].setLayoutsParameter();
	 }	 
	
	   
	/**Возвращает значение параметра без пробелов по краям или пустую строку
	 * 
	 * 
	 * @param props
	 * @param parameterName
	 */
    private static String getPropertyValue(Properties props, String parameterName) {
    
    	    String value = props.getProperty(parameterName);
    
    	    if(value == null)  return "";
    		
    	return value.trim();
    }
   
	/**Заполнение констант при помощи содержимого конфигурационного файла 
	 * 
	 * 
	 * @param props
	 */
    private static void setConstantsFromProperties(Properties props) {
    		
		if(!Constants.getPropertyValue(props, "SETTINGS_FILE_NAME").equals("")) Constants.SETTINGS_FILE_NAME = Constants.getPropertyValue(props, "SETTINGS_FILE_NAME");

		if(!Constants.getPropertyValue(props, "SALES_FILE_NAME").equals("")) Constants.SALES_FILE_NAME = Constants.getPropertyValue(props, "SALES_FILE_NAME");

		if(!Constants.getPropertyValue(props, "SCANNER_BARCODE_PREFIX").equals("")) Constants.SCANNER_BARCODE_PREFIX = Constants.getPropertyValue(props, "SCANNER_BARCODE_PREFIX");

		if(!Constants.getPropertyValue(props, "LAYOUT_PREFIX").equals("")) Constants.LAYOUT_PREFIX = Constants.getPropertyValue(props, "LAYOUT_PREFIX");
		
    }	
}
