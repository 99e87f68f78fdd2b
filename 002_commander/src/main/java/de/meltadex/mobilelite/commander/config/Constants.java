package de.meltadex.mobilelite.commander.config;

import android.content.Context;

import de.meltadex.mobilelite.commander.interfaces.LayoutParameter;
import de.meltadex.mobilelite.commander.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class Constants {

    private static final String LOG_TAG = "Constants";

    public static final String ACTION_USB_PERMISSION = "de.meltadex.mobilelite.commander.USB_PERMISSION";
    public static final String ADMINISTRATOR_LOGIN = "admin";

    /* Context of application */
    public static Context APPLICATION_CONTEXT;

    private static final boolean PRINT_LOG = false;

    public static boolean LOAD_CRYPTO_DB_LIBS_FLAG;

    public static String KASSE_PACKAGE_NAME = "de.meltadex.mobilelite";

    public static boolean ENABLE_EC_TERMINAL = false;
    public static boolean ENABLE_EXTRA_SCRIPTS = false;
    public static boolean ENABLE_DATEV_EXPORT = false;
    public static final boolean DEBUG_LOG = false;
    public static int LISTVIEW_TEXT_SIZE;
    public static int USER_SETTINGS_ARRAY_LENGTH = 9;
    public static int USER_SETTINGS_ARRAY_STORNO_INDEX = 0;
    public static int USER_SETTINGS_ARRAY_CANCEL_INDEX = 1;
    public static int USER_SETTINGS_ARRAY_DISCOUNT_INDEX = 2;
    public static int USER_SETTINGS_ARRAY_PLUS_MINUS_INDEX = 3;
    public static int USER_SETTINGS_ARRAY_PRODUCT_EDIT_INDEX = 4;
    public static int USER_SETTINGS_ARRAY_STOCK_PRODUCTS_COUNT_EDIT_INDEX = 5;
    public static int USER_SETTINGS_ARRAY_MONEY_INPUT_OUTPUT_INDEX = 6;
    public static int USER_SETTINGS_ARRAY_SETTINGS_INDEX = 7;
    public static int USER_SETTINGS_OFFICE_INDEX = 8;
    public static boolean ORDER_ITEMS_INVERT_VIEW = false;

    public static String SOFTWARE_BUILD_NUMBER = "v.4.19.06.2024";

    public static String PROPERTYS_COMMANDER_FILE_NAME  = "meltadex_commander.properties";
    public static String PROPERTYS_FILE_NAME = "meltadex.properties";

    public static int TABLE_BUTTONS_COUNT;
    public static int LEVEL_BUTTONS_COUNT;
    public static int CATEGORIE_BUTTONS_COUNT;
    public static int CATEGORIE_BUTTONS_DIALOG_COUNT;

    public static int COLORS_SPINNER_ITEMS_HEIGHT;


    public static String STRING_ARRAYS_SEPARATER = ",";

    public static int COLOR_UNSET;
    public static int DISPLAY_HIGHT;       // Dimension of Device
    public static int DISPLAY_WIDTH;
    public static int PRESSE_BARCODE_LENGTH = 13;


    public static int NEW_ORDER_ITEM_DEFAULT_COUNT = 1;
    public static int ORDER_ITEM_UNSELECTED = -1;
    // This variable is used to get "other product" from list.
    public static String OTHER_PRODUCTS_PLU_VALUE = "free";
    public static long DATABASE_NO_INSERT_INDEX = -1;

    public static String INPUT_MONEY_PLU    = "InputMoney";
    public static String OUTPUT_MONEY_PLU   = "OutputMoney";


    public static int NO_FIND_INDEX = -1;



    public static int MESSAGE_TEXT_SIZE = 20;

    public static String APPLICATION_LOGO = "programm_logo.png";
    public static String APPLICATION_BON_LOGO = "bon_logo.png";

    public static String BASE_DIR_PATH = "";

    public static String APP_CONFIG_DIR_NAME = "meltadex_mobilelite";

    public static String BONS_DIR = File.separator + "bons";
    public static String LOGS_DIR = File.separator + "logs";
    public static String PRINT_SPOOLER_DIR = File.separator + "printspooler";
    public static String SETTINGS_DIR = File.separator + "settings";
    public static String SALES_DIR = File.separator + "sales";
    public static String BACKUP_DIR = File.separator + "backup";
    public static String TSE_DIR = File.separator + "tse";
    public static String IMPORT_DIR = File.separator + "import";
    public static String TEMPLATE_DIR = File.separator+"templates";
    public static String IMAGES_DIR = File.separator + "images";
    public static String CUSTOMER_FOTOS_DIR = File.separator + "customerfotos";


    public static String START_LOG_FILE_NAME        = "meltadex_mobilelitecommander_start.log";
    public static String COMMANDER_LOG_FILE_NAME     = "meltadex_mobilelitecommander.log";

    public static String CATEGORIES_PRODUCTS_FILE_NAME = "categories_products_mobilelite.dbc";
    public static String SETTINGS_FILE_NAME = "settings_mobilelite.dbc";
    public static String SALES_FILE_NAME = "sales_mobilelite.dbc";
    public static String TSE_FILE_NAME = "tse.key";

    public static String ANALITICS_EXPORT_FILE_NAME = "analytics_export.dbc";

    public static String BON_TEMPLATE_FILE_NAME             = "Bon.tpl";
    public static String STORNO_BON_TEMPLATE_FILE_NAME      = "Storno_bon.tpl";
    public static String BON_HEADER_TEMPLATE_FILE_NAME      = "Bon_header.tpl";
    public static String BON_FOOTER_TEMPLATE_FILE_NAME      = "Bon_footer.tpl";
    public static String BON_SINGLE_PRODUCTS_TEMPLATE_FILE_NAME = "Bon_single_product.tpl";
    public static String BUSINESS_RECEIPT_TEMPLATE_FILE_NAME = "Bewirtungsbeleg.tpl";
    public static String XPART_PAYMENT_TEMPLATE_FILE_NAME = "X_Abschlag.tpl";
    public static String ZPART_PAYMENT_TEMPLATE_FILE_NAME = "Z_Abschlag.tpl";
    public static String TIME_PERIOD_ZPART_PAYMENT_TEMPLATE_FILE_NAME = "Umsatz_Bericht.tpl";
    public static String XPART_PAYMENT_TEMPLATE_SUMMS_PRO_TAX_TYPES_FORMAT_FILE_NAME = "X_Abschlag_Taxes_Format.tpl";
    public static String BUSINESS_RECEIPT_HEADER_TEMPLATE_FILE_NAME = "Bewirtungsbeleg_header.tpl";
    public static String BUSINESS_RECEIPT_FOOTER_TEMPLATE_FILE_NAME = "Bewirtungsbeleg_footer.tpl";
    public static String INPUT_MONEY_BON_TEMPLATE_FILE_NAME = "Einlage_bon.tpl";
    public static String OUTPUT_MONEY_BON_TEMPLATE_FILE_NAME = "Entnahme_bon.tpl";
    public static String PRODUCT_CONSISTED_REPORT_TEMPLATE_FILE_NAME = "Products_consisted_report.tpl";
    public static String PRESSE_PRODUCT_REPORT_TEMPLATE_FILE_NAME = "Presse_products_report.tpl";
    public static String PAID_ARTIKELS_REPORT_TEMPLATE_FILE_NAME = "Kassenprotokoll.tpl";
    public static String PAID_ARTIKELS_ITEM_REPORT_TEMPLATE_FILE_NAME = "Kassenprotokoll_artikel_item.tpl";
    public static String SSTORNO_ARTIKELS_ITEM_REPORT_TEMPLATE_FILE_NAME = "Kassenprotokoll_sstorno_artikel_item.tpl";
    public static String SSTORNO_ARTIKELS_ITEM_REPORT_TEMPLATE_CSV_FILE_NAME = "Kassenprotokoll_sstorno_artikel_item_csv.tpl";

    public static String PAID_ARTIKELS_REPORT_TEMPLATE_CSV_FILE_NAME = "Kassenprotokoll_csv.tpl";
    public static String PAID_ARTIKELS_ITEM_REPORT_TEMPLATE_CSV_FILE_NAME = "Kassenprotokoll_artikel_item_csv.tpl";

    public static String CUSTOMER_NOTES_TEMPLATE_FILE_NAME = "Customer_notes.tpl";
    public static String CUSTOMER_SALES_TEMPLATE_FILE_NAME = "Customer_sales.tpl";
    public static String CUSTOMER_SALES_ITEM_TEMPLATE_FILE_NAME = "Customer_sales_item.tpl";

    public static String PRINT_TEST_SITE_FILE_NAME = "Printer_test_site.tpl";


    public static String IMPORT_SETTINGS_FILE_NAME = "import_settings.db";

    /* All daily bons are saved in folder.
     * This is file extension.
     * */
    public static String BON_FILE_EXTENSION             = "bon";
    public static String ZPART_FILE_EXTENSION           = "zpart";
    public static String PRINT_JOB_FILE_EXTENSION       = "printjob";
    public static String LOG_FILE_EXTENSION             = "log";
    public static String BON_ORDER_ITEMS_FILE_EXTENSION = "bon_products";


    public static String KASSEN_PROTOKOL_FILE_NAME = "kassenprotokol";
    public static String KASSEN_PROTOKOL_FILE_EXTENSION = "csv";
    public static String CSV_SEPARATER = ";";


    /* Separator of list values stored in database strings.
     * */
    public static String DATABASE_LIST_SEPARATOR    = ",";

    /* It is Java (and system) specific line feed variable.
     * It is used to write bon to file.
     * */
    public static String LINE_END                   = "\n";

    public static String HACK_MARK                  ="✓";
    public static String RESERV_MARK                ="✓";


    public static String BLANK_SPACE                = " ";

    /* This is line feed which is used in templates.
    * */
    public static String TEMPLATE_LINE_END          = "<br>";

    /* This is start separator character which is used
     * to separate special templates command name and its data in templates.
     * */
    public static String TEMPLATE_COMMAND_START_TAG = "[({";

    /* This is end separator character which is used
     * to separate special templates command name and its data in templates.
     * */
    public static String TEMPLATE_COMMAND_END_TAG = "})]";



    public static int MIN_STRING_COLOR_LENGTH = 6;




    public static String XML_HEADER = "<?xml version='1.0'?>";
    public static String XML_PREFIX = "<document>";
    public static String XML_SUFIX  = "</document>";

    public static String CATEGORIE_BACK_BOTTON_TAG = "cmdBack";
    public static String BACK_BOTTON_TAG = "cmdBack";
    public static String CONTROL_SHOW_TSE_DIALOG_BOTTON_TAG = "cmdShowTSEDialog";
    public static String CONTROL_SHOW_EXTRA_SCRIPTS_DIALOG_BOTTON_TAG = "cmdShowExtraScriptsDialog";
    public static String CONTROL_TEST_TSE_BOTTON_TAG = "cmdTestTSE";

    public static String CONTROL_CANCEL_BOTTON_TAG  = "cmdCancel";
    public static String CONTROL_PRODUCT_DELETE_BOTTON_TAG1 = "cmdProductDelete";
    public static String CONTROL_BONHISTORY_BOTTON_TAG = "cmdBonHistory";
    public static String CONTROL_ZRESULTS_BOTTON_TAG = "cmdZResults";
    public static String CONTROL_SAVE_ZPARTPAYMENT_BOTTON_TAG = "cmdSaveZPartPayment";
    public static String CONTROL_PRINT_ZPARTPAYMENT_BOTTON_TAG = "cmdPrintZPartPayment";
    public static String CONTROL_PRINT_BUSINESSRECEIPT_BUTTON_TAG = "cmdPrintBusinessReceipt";
    public static String CONTROL_STORNO_BON_PRODUCT_BUTTON_TAG = "cmdStornoBonProduct";
    public static String CONTROL_STORNO_BON_BUTTON_TAG = "cmdStornoBon";
    public static String CONTROL_FIRMS_DATA_BUTTON_TAG = "cmdFirmsData";
    public static String CONTROL_CATEGORIES_MANAGER_BUTTON_TAG = "cmdCategoriesManager";
    public static String CONTROL_PRODUCTS_MANAGER_BUTTON_TAG = "cmdProductsManager";
    public static String CONTROL_OTHER_PRODUCTS_SETTINGS_BUTTON_TAG = "cmdOtherProductsSettings";
    public static String CONTROL_CHANGE_CATEGORIE_PRODUCT_BUTTON_TAG = "cmdChangeCategorieProduct";
    public static String CONTROL_NEW_CATEGORIE_PRODUCT_BUTTON_TAG = "cmdNewCategorieProduct";
    public static String CONTROL_DELETE_CATEGORIE_PRODUCT_BUTTON_TAG = "cmdDeleteCategorieProduct";

    public static String CONTROL_PRINTER_MANAGER_BUTTON_TAG = "cmdPrinterManager";

    public static String CONTROL_CHANGE_CATEGORIE_BUTTON_TAG = "cmdChangeCategorie";
    public static String CONTROL_NEW_CATEGORIE_BUTTON_TAG = "cmdNewCategorie";
    public static String CONTROL_DELETE_CATEGORIE_BUTTON_TAG = "cmdDeleteCategorie";
    public static String CONTROL_ZPART_REPORT_BUTTON_TAG = "cmdZPartReport";
    public static String CONTROL_ZPART_REPORTS_MANAGER_BUTTON_TAG = "cmdZPartReportsManager";
    public static String CONTROL_SHOW_ZREPORT_BUTTON_TAG = "cmdShowZReport";
    public static String CONTROL_SHOW_ALL_ZREPORT_BUTTON_TAG = "cmdShowAllZReport";
    public static String CONTROL_CLEAR_DATABASE_BUTTON_TAG = "cmdClearDatabase";
    public static String CONTROL_PREPARE_DATABASE_TO_FIRST_WORK_BUTTON_TAG = "cmdPrepareDatabaseToFirstWork";


    public static String PRODUCT_TAX_BOTTON_TAG = "cmdTax";

    public static String PRINT_TEST_SITE_BOTTON_TAG = "cmdPrintTestSite";
    public static String CONTROL_EXTENDED_DEVICE_SETTINGS_BOTTON_TAG = "cmdExtendedDeviceSettings";
    public static String CONTROL_SELECT_EXTENDED_DEVICE_SETTINGS_BOTTON_TAG = "cmdSelectExtendedDeviceSettings";
    public static String SALDO_PRINT_TEST_SITE_BOTTON_TAG = "cmdSaldoPrintTestSite";
    public static String CASHBOX_TEST_BOTTON_TAG = "cmdCashBoxTest";
    public static String CUSTOMER_DISPLAY_TEST_BOTTON_TAG = "cmdCustomerDisplayTest";

    public static String CONTROL_SETTINGS_MANAGER_BUTTON_TAG = "cmdSettingsManager";
    public static String CONTROL_USERS_MANAGER_BUTTON_TAG = "cmdUsersManager";
    public static String CONTROL_NEW_USER_BUTTON_TAG = "cmdAddNewUser";
    public static String CONTROL_CHANGE_USER_BUTTON_TAG = "cmdChangeUser";
    public static String CONTROL_DELETE_USER_BUTTON_TAG = "cmdDeleteUser";
    public static String CONTROL_TAXES_MANAGER_BUTTON_TAG = "cmdTaxesManager";
    public static String CONTROL_ECPAYMENTSTYPES_MANAGER_BUTTON_TAG = "cmdECPaymentTypesManager";

    public static String CONTROL_NEW_TAX_BUTTON_TAG = "cmdAddNewTax";
    public static String CONTROL_CHANGE_TAX_BUTTON_TAG = "cmdChangeTax";
    public static String CONTROL_DELETE_TAX_BUTTON_TAG = "cmdDeleteTax";
    public static String CONTROL_EXPORT_IMPORT_MANAGER_BUTTON_TAG = "cmdExportImportManager";

    public static String CSV_EXPORT_BOTTON_TAG = "cmdCSVExport";
    public static String ANALYTICS_EXPORT_BOTTON_TAG = "cmdAnalyticsExport";
    public static String SETTINGS_FTP_EXPORT_BOTTON_TAG = "cmdSettingsFTPExport";

    public static String SETTINGS_SAVE_BOTTON_TAG = "cmdSettingsSaveExport";
    public static String SETTINGS_IMPORT_BOTTON_TAG = "cmdSettingsImport";
    public static String CATEGORIES_PRODUCTS_IMPORT_BOTTON_TAG = "cmdCategorieProductsImport";
    public static String TO_BLITZCONNECT_BOTTON_TAG = "cmdToBlitzConnect";
    public static String CATEGORIES_PRODUCTS_IMPORT_FROM_BLITZCONNECT_BOTTON_TAG = "cmdCategorieProductsImportFromBlitzConnect";
    public static String CATEGORIES_PRODUCTS_IMPORT_FROM_MELTADEX_BOTTON_TAG = "cmdCategorieProductsImportFromMeltaDex";
    public static String CONTROL_SESSIONS_MANAGER_BUTTON_TAG = "cmdSessionManager";
    public static String CONTROL_NEW_SESSION_BUTTON_TAG = "cmdAddNewSession";
    public static String CONTROL_CHANGE_SESSION_BUTTON_TAG = "cmdChangeSession";
    public static String CONTROL_DELETE_SESSION_BUTTON_TAG = "cmdDeleteSession";

    public static String CONTROL_NEW_ECPAYMENTTYPE_BUTTON_TAG = "cmdAddNewECPaymentType";
    public static String CONTROL_CHANGE_ECPAYMENTTYPE_BUTTON_TAG = "cmdChangeECPaymentType";
    public static String CONTROL_DELETE_ECPAYMENTTYPE_BUTTON_TAG = "cmdDeleteECPaymentType";

    public static String CONTROL_CUSTOMERS_MANAGER_BUTTON_TAG = "cmdCustomersManager";
    public static String CONTROL_SEARCH_CUSTOMER_BUTTON_TAG = "cmdSearchCustomers";
    public static String CONTROL_REFRESH_CUSTOMERS_LIST_BUTTON_TAG = "cmdRefreshCustomersList";
    public static String CONTROL_CHANGE_CUSTOMER_BUTTON_TAG = "cmdChangeCustomer";

    public static String SELECT_CUSTOMERS_FOTO_BOTTON_TAG = "cmdSelectCustomerFoto";
    public static String DELETE_CUSTOMERS_FOTO_BOTTON_TAG = "cmdDeleteCustomerFoto";

    public static String SHOW_CUSTOMER_NOTES_BOTTON_TAG = "cmdShowCustomerNotes";
    public static String SHOW_CUSTOMER_SALES_BOTTON_TAG = "cmdShowCustomerSales";

    public static String CONTROL_NEW_CUSTOMER_BUTTON_TAG = "cmdAddNewCustomer";
    public static String CONTROL_DELETE_CUSTOMER_BUTTON_TAG = "cmdDeleteCustomer";

    public static String CONTROL_CUSTOMER_BIRTHDAY_PICKER_TAG = "cmdCustomerBirthDayPiker";


    public static String CONTROL_LIZENZES_MANAGER_BUTTON_TAG = "cmdLizenzesManager";
    public static String CONTROL_SYSTEMINFO_BOTTON_TAG = "cmdSystemInfo";
    public static String CONTROL_TIME_LIZENZES_MANAGER_BUTTON_TAG = "cmdTimeLizenzesManager";
    public static String CONTROL_GET_TIME_LIZENZ_EXPIRE_DATE_BUTTON_TAG = "cmdGetTimeLizenzExpireDate";

    public static String CONTROL_RAPORTS_MANAGER_BUTTON_TAG = "cmdRaportsManager";
    public static String PRODUCTS_CONSISTED_REPORT_BOTTON_TAG = "cmdProductsConsistedReport";
    public static String PRESSE_PRODUCTS_REPORT_BOTTON_TAG = "cmdPresseProductsReport";

    public static String TIME_PERIOD_ZPARTPAYMENT_REPORT_BOTTON_TAG = "cmdTimePeriodZPartPaymentReport";
    public static String TIME_ARTIKEL_REPORT_BOTTON_TAG = "cmdTimeArtikelReport";
    public static String DATEV_EXPORT_BOTTON_TAG = "cmdDatevExport";

    public static String CONTROL_PRINT_PRODUCTS_CONSISTED_REPORT_BOTTON_TAG = "cmdPrintProductsConsistedReport";

    public static String CONTROL_SEARCH_PRODUCT_BY_PLU_EAN_BOTTON_TAG = "cmdSearchProductByPLUEAN";
    public static String CONTROL_BARCODE_FORMATS_BOTTON_TAG = "cmdControlBarCodeFormats";

    public static String CONTROL_FTP_SERVER_MANAGER_BUTTON_TAG = "cmdFtpServerManager";
    public static String CONTROL_TEST_FTP_SERVER_TAG = "cmdTestFtpServer";

    public static String CONTROL_START_DATE_PICKER_TAG = "cmdStartDate";
    public static String CONTROL_END_DATE_PICKER_TAG = "cmdEndDate";

    public static String CONTROL_PRINT_CUSTOMER_NOTES_BUTTON_TAG = "cmdPrintCustomerNotes";
    public static String CONTROL_PRINT_CUSTOMER_SALES_BUTTON_TAG = "cmdPrintCustomerSales";
    public static String CONTROL_EXPORT_TIME_PERIOD_PAID_ARTIKEL_REPORT_BOTTON_TAG = "cmdExportTimePeriodsPaidArtikelReport";


    public static String NAVIGATION_LOGOUT_BOTTON_TAG = "cmdLogout";
    public static String NAVIGATION_EXIT_BOTTON_TAG = "cmdExit";
    public static String NAVIGATION_TO_KASSE_BOTTON_TAG = "cmdToKasse";


    public static String KEYBOARD_OK_BOTTON_TAG = "cmdOk";
    public static String KEYBOARD_NO_BOTTON_TAG = "cmdNo";
    public static String KEYBOARD_UPDATE_BOTTON_TAG = "cmdUpdate";
    public static String KEYBOARD_DELETE_BOTTON_TAG = "cmdDelete";


    /**
     * password which used to crypt Crypto DB and other files like settings.
     */
    public static String CRYPT_PASSWORD = "";


    /**
     * password which used to crypt lizencens.
     */
    public static String LIZENZ_CRYPT_PASSWORD      = "<lizenz-crypt-password>";

    /**
     * password which used to crypt Crypto DB.
     */
    public static String DB_PASSWORD                = "";

    public static String SECKEY_FILENAME_PATH = "settings/sec.key";
    public static String LIZENZ_FILENAME_PATH = "/settings/lizenz.key";

    public static float PRODUCT_MAXIMAL_DISCOUNT_DEFAULT_VALUE    = 20;

    public static float DEFAULT_IN_HOUSE_TAX_VALUE    = 19;
    public static int DEFAULT_IN_HOUSE_TAX_ID    = 1;



    /**
     * System specific variables
     */
    public static int DEVICE_WIDTH;       // Dimension of Device
    public static int DEVICE_HIGHT;

    public static String LAYOUT_PREFIX      = "_blank";
    public static String LAYOUT_NAME_5_ZOLL = "5_zoll";
    public static String LAYOUT_NAME_VERTICAL = "vertical";
    public static String LAYOUT_NAME_HORIZONTAL = "horizontal";
    public static String SYSTEM_MOUNT_DIR = "/mnt";


    public static String CONFIG_RUN_WITHOUT_LIZENZ_SETTINGS_NAME = "RUN_WITHOUT_LIZENZ";
    public static boolean RUN_WITHOUT_LIZENS = false;
    public static int REST_SERVER_PORT  =  8001;
    public static int TSE_SERVER_PORT = 8005;

    public static String CONFIG_TSE_SERVER_IP_SETTINGS_NAME = "TSE_SERVER_IP";
    public static String CONFIG_TSE_PIN_SETTINGS_NAME = "TSE_PIN";
    public static String CONFIG_TSE_PUK_SETTINGS_NAME = "TSE_PUK";
    public static String CONFIG_TSE_TIME_ADMIN_PIN_SETTINGS_NAME = "TSE_TIME_ADMIN_PIN";
    public static String CONFIG_TSE_TIME_ADMIN_PUK_SETTINGS_NAME = "TSE_TIME_ADMIN_PUK";
    public static String CONFIG_TSE_CASSE_NAME_SETTINGS_NAME = "TSE_CASSE_NAME";
    public static String CONFIG_TSE_PATH_SETTINGS_NAME = "TSE_PATH";
    public static String CONFIG_TSE_USE_SWISSBIT_SETTINGS_NAME = "TSE_USE_SWISSBIT";
    public static String CONFIG_TSE_INIT_STRING_SETTINGS_NAME = "TSE_INIT_STRING";
    public static String CONFIG_TSE_PUBLIC_KEY_SETTINGS_NAME = "TSE_PUBLIC_KEY";
    public static String CONFIG_TSE_SIGNATURE_ALGORITH_SETTINGS_NAME = "TSE_SIGNATURE_ALGORITH";

    public static String CONFIG_USE_TSE_SETTINGS_NAME = "USE_TSE";
    public static String CONFIG_EXTRA_BON_LIST_NUMBER_SETTINGS_NAME = "EXTRA_BON_LIST_NUMBER";
    public static String CONFIG_EXTRA_LIST_NUMBER_SETTINGS_NAME = "EXTRA_LIST_NUMBER";
    public static String CONFIG_CONFIG_USE_EXTRA_SCRIPTS_SETTINGS_NAME = "USE_EXTRA_SCRIPTS";

    public static String CONFIG_REMEMBER_LAST_CATEGORIE_ON_START_SETTINGS_NAME = "REMEMBER_LAST_CATEGORIE_ON_START";

    public static String CONFIG_TIME_LIZENZ_EXPIRE_DATE_SETTINGS_NAME = "TIME_LIZENZ_EXPIRE_DATE";

    public static String CONFIG_SHOW_PRODUCT_CONSISTED_SETTINGS_NAME = "SHOW_PRODUCT_CONSISTED";
    public static String CONFIG_CHECK_PRODUCT_CONSISTED_SETTINGS_NAME = "CHECK_PRODUCT_CONSISTED";
    public static String CONFIG_NO_ADD_PRODUCTS_BY_CONSISTED_MINUS_SETTINGS_NAME = "NO_ADD_PRODUCTS_BY_CONSISTED_MINUS";
    public static String CONFIG_DECREMENT_PAID_PRODUCTS_COUNT_SETTINGS_NAME = "DECREMENT_PAID_PRODUCTS_COUNT";
    public static long TIME_LIZENZ_OFFSET_PERIODE = 1000L * 3600L * 24L; // 1 Tag
    public static int TRIAL_DAYS_PERIODE = 30; // 30 Tagen
    public static String CONFIG_MESSAGE_BY_PRODUCT_CONSISTED_LITTLE_AS_SETTINGS_NAME = "MESSAGE_BY_PRODUCT_CONSISTED_LITTLE_AS";
    public static String CONFIG_SHOW_ITEMS_ONLY_FROM_AKTIVE_USER_SETTINGS_NAME = "SHOW_ITEMS_ONLY_FROM_AKTIVE_USER";

    public static String CONFIG_CASSE_NAME_SETTINGS_NAME = "CASSE_NAME";
    public static String CONFIG_USE_PRINT_SPOOLER_SETTINGS_NAME = "USE_PRINT_SPOOLER";
    public static String CONFIG_PRINT_QRCODE_SETTINGS_NAME = "PRINT_QRCODE";
    public static String CONFIG_LOGOUT_AFTER_BON_SETTINGS_NAME = "LOGOUT_AFTER_BON";

    public static String CONFIG_DEFAULT_IN_HOUSE_SETTINGS_NAME = "DEFAULT_IN_HOUSE";
    public static String CONFIG_DEFAULT_NOT_PRINT_BON_SETTINGS_NAME = "DEFAULT_NOT_PRINT_BON";
    public static String CONFIG_DEFAULT_PRINT_SINGLE_BON_SETTINGS_NAME = "DEFAULT_PRINT_SINGLE_BON";
    public static String CONFIG_DEFAULT_PRINT_DELIVERY_NOTE_SETTINGS_NAME = "DEFAULT_PRINT_DELIVERY_NOTE";
    public static String CONFIG_BON_COMMENT_IS_MANDATORY_SETTINGS_NAME = "BON_COMMENT_IS_MANDATORY";
    public static String CONFIG_REDIRECT_BY_BON_TO_KASSE_SETTINGS_NAME = "REDIRECT_BY_BON_TO_KASSE";

    public static String CONFIG_SHOW_EC_PAYMENT_BUTTON_SETTINGS_NAME = "SHOW_EC_PAYMENT_BUTTON";
    public static String CONFIG_SHOW_DISCOUNT_BUTTON_SETTINGS_NAME = "SHOW_DISCOUNT_BUTTON";
    public static String CONFIG_SHOW_OTHER_PRODUCTS_BUTTON_SETTINGS_NAME = "SHOW_OTHER_PRODUCTS_BUTTON";
    public static String CONFIG_SHOW_PRINT_LAST_BON_BUTTON_SETTINGS_NAME = "SHOW_PRINT_LAST_BON_BUTTON";
    public static String CONFIG_SHOW_PRINT_SINGLE_BON_PRODUCTS_BUTTON_SETTINGS_NAME = "SHOW_PRINT_SINGLE_BON_PRODUCTS_BUTTON";
    public static String CONFIG_SHOW_SHIPPING_ADRESS_BUTTON_SETTINGS_NAME = "SHOW_SHIPPING_ADRESS_BUTTON";
    public static String CONFIG_SHOW_IN_HOUSE_BUTTON_SETTINGS_NAME = "SHOW_IN_HOUSE_BUTTON";
    public static String CONFIG_SHOW_XRESULTS_BUTTON_SETTINGS_NAME = "SHOW_XRESULTS_BUTTON";
    public static String CONFIG_SHOW_ZRESULTS_BUTTON_SETTINGS_NAME = "SHOW_ZRESULTS_BUTTON";

    public static String CONFIG_SHOW_OPEN_CASHBOX_BUTTON_SETTINGS_NAME = "SHOW_OPEN_CASHBOX_BUTTON";
    public static String CONFIG_SHOW_MONEY_INPUT_OUTPUT_BUTTON_SETTINGS_NAME = "SHOW_MONEY_INPUT_OUTPUT_BUTTON";
    public static String CONFIG_SHOW_STORNO_BUTTON_SETTINGS_NAME = "SHOW_STORNO_BUTTON";

    public static String CONFIG_FIRMS_NAME_SETTINGS_NAME = "FIRMS_NAME";
    public static String CONFIG_FIRMS_PERSON_NAME_SETTINGS_NAME = "FIRMS_PERSON_NAME";
    public static String CONFIG_FIRMS_STREET_SETTINGS_NAME = "FIRMS_STREET";
    public static String CONFIG_FIRMS_ZIP_SETTINGS_NAME = "FIRMS_ZIP";
    public static String CONFIG_FIRMS_CITY_SETTINGS_NAME = "FIRMS_CITY";
    public static String CONFIG_FIRMS_TAX_NUMBER_SETTINGS_NAME = "FIRMS_TAX_NUMBER";
    public static String CONFIG_FIRMS_TELEFON_SETTINGS_NAME = "FIRMS_TELEFON";
    public static String CONFIG_FIRMS_EMAIL_SETTINGS_NAME = "FIRMS_EMAIL";
    public static String CONFIG_BON_FOOTER_SETTINGS_NAME = "BON_FOOTER";
    public static String CONFIG_CURRENCY_NAME_SETTINGS_NAME = "CURRENCY_NAME";
    public static String CONFIG_OTHER_PRODUCTS_START_TEXT_SETTINGS_NAME = "OTHER_PRODUCTS_START_TEXT";

    public static String CONFIG_INPUT_MONEY_PLU_SETTINGS_NAME = "INPUT_MONEY_PLU";
    public static String CONFIG_OUTPUT_MONEY_PLU_SETTINGS_NAME = "OUTPUT_MONEY_PLU";

    public static String CONFIG_PRINT_WITHOUT_EXTRAS_SETTINGS_NAME = "PRINT_WITHOUT_EXTRAS";

    public static String CONFIG_PRINT_SERVER_IP_SETTINGS_NAME = "PRINT_SERVER_IP";
    public static String CONFIG_PRINT_SERVER_PORT_SETTINGS_NAME = "PRINT_SERVER_PORT";
    public static String CONFIG_SALDO_PRINT_SERVER_IP_SETTINGS_NAME = "SALDO_PRINT_SERVER_IP";
    public static String CONFIG_SALDO_PRINT_SERVER_PORT_SETTINGS_NAME = "SALDO_PRINT_SERVER_PORT";
    public static String CONFIG_PRINTER_CHAR_COUNT_PRO_LINE_SETTINGS_NAME = "PRINTER_CHAR_COUNT_PRO_LINE";
    public static String CONFIG_PRINTER_LINE_SPACING_SETTINGS_NAME = "PRINTER_LINE_SPACING";
    public static String CONFIG_PRINTER_CHARSET_SETTINGS_NAME = "PRINTER_CHARSET";
    public static String CONFIG_PRINTER_IS_NARROW_SETTINGS_NAME = "PRINTER_IS_NARROW";

    public static String CONFIG_SALDO_PRINTER_CHAR_COUNT_PRO_LINE_SETTINGS_NAME = "SALDO_PRINTER_CHAR_COUNT_PRO_LINE";
    public static String CONFIG_SALDO_PRINTER_LINE_SPACING_SETTINGS_NAME = "SALDO_PRINTER_LINE_SPACING";
    public static String CONFIG_SALDO_PRINTER_CHARSET_SETTINGS_NAME = "SALDO_PRINTER_CHARSET";
    public static String CONFIG_SALDO_PRINTER_IS_NARROW_SETTINGS_NAME = "SALDO_PRINTER_IS_NARROW";

    public static String CONFIG_CASH_BOX_PORT_SETTINGS_NAME = "CASH_BOX_PORT";
    public static String CONFIG_HAVE_CASH_BOX_SETTINGS_NAME = "HAVE_CASH_BOX";

    public static String CONFIG_TEXT_ALIGN_LEFT_SETTINGS_NAME = "TEXT_ALIGN_LEFT";
    public static String CONFIG_TEXT_ALIGN_CENTER_SETTINGS_NAME = "TEXT_ALIGN_CENTER";
    public static String CONFIG_TEXT_ALIGN_RIGHT_SETTINGS_NAME = "TEXT_ALIGN_RIGHT";
    public static String CONFIG_PRINT_NV_IMAGE_NORMAL_SETTINGS_NAME = "PRINT_NV_IMAGE_NORMAL";
    public static String CONFIG_PRINT_NV_IMAGE_DOUBLE_WIDTH_SETTINGS_NAME = "NV_IMAGE_DOUBLE_WIDTH";
    public static String CONFIG_PRINT_NV_IMAGE_DOUBLE_HEIGHT_SETTINGS_NAME = "PRINT_NV_IMAGE_DOUBLE_HEIGHT";
    public static String CONFIG_PRINT_NV_IMAGE_QUADRUPLE_SETTINGS_NAME = "PRINT_NV_IMAGE_QUADRUPLE";
    public static String CONFIG_LINE_FEED_SETTINGS_NAME = "LINE_FEED";
    public static String CONFIG_INIT_PRINTER_SETTINGS_NAME = "INIT_PRINTER";
    public static String CONFIG_SALDO_INIT_PRINTER_SETTINGS_NAME = "SALDO_INIT_PRINTER";
    public static String CONFIG_CUT_PAPER_SETTINGS_NAME = "CUT_PAPER";
    public static String CONFIG_OPEN_CASHBOX_SETTINGS_NAME = "OPEN_CASHBOX";
    public static String CONFIG_SET_PRINT_MODE_SETTINGS_NAME = "SET_PRINT_MODE";
    public static String CONFIG_SET_CHAR_SET_SETTINGS_NAME = "SET_CHAR_SET";
    public static String CONFIG_SET_TEXT_ALIGN_SETTINGS_NAME = "SET_TEXT_ALIGN";
    public static String CONFIG_SET_DEFAULT_LINE_SPACING_SETTINGS_NAME = "SET_DEFAULT_LINE_SPACING";
    public static String CONFIG_SET_LINE_SPACING_SETTINGS_NAME = "SET_LINE_SPACING";

    public static String CONFIG_PRINT_NV_IMAGE_BYTES_SETTINGS_NAME = "PRINT_NV_IMAGE_BYTES";
    public static String CONFIG_PRINT_BAR_CODE_SIZE_BYTES_SETTINGS_NAME = "PRINT_BAR_CODE_SIZE_BYTES";
    public static String CONFIG_PRINT_BAR_CODE_BYTES_SETTINGS_NAME = "PRINT_BAR_CODE_BYTES";

    public static String CONFIG_SHOW_ONLY_SUMM_ON_CUSTOMER_DISPLAY_SETTINGS_NAME = "SHOW_ONLY_SUMM_ON_CUSTOMER_DISPLAY";
    public static String CONFIG_CUSTOMER_DISPLAY_SERVER_IP_SETTINGS_NAME = "CUSTOMER_DISPLAY_SERVER_IP";
    public static String CONFIG_CUSTOMER_DISPLAY_SERVER_PORT_SETTINGS_NAME = "CUSTOMER_DISPLAY_SERVER_PORT";
    public static String CONFIG_CUSTOMER_DISPLAY_CHARS_PRO_LINE_SETTINGS_NAME = "CUSTOMER_DISPLAY_CHARS_PRO_LINE";
    public static String CONFIG_CUSTOMER_DISPLAY_LEFT_CHARS_COUNT_SETTINGS_NAME = "CUSTOMER_DISPLAY_LEFT_CHARS_COUNT";
    public static String CONFIG_CUSTOMER_DISPLAY_START_MESSAGE_SETTINGS_NAME = "CUSTOMER_DISPLAY_START_MESSAGE";

    public static String CONFIG_ORDERS_MOVEMENT_DISPLAY_SERVER_IP_SETTINGS_NAME = "ORDERS_MOVEMENT_DISPLAY_SERVER_IP";
    public static String CONFIG_ORDERS_MOVEMENT_SERVER_PORT_SETTINGS_NAME = "ORDERS_MOVEMENT_SERVER_PORT";

    public static String CONFIG_MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP_SETTINGS_NAME = "MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP";
    public static String CONFIG_MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_PORT_SETTINGS_NAME = "MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_PORT";

    public static String CONFIG_EC_CASH_SERVER_IP_SETTINGS_NAME = "EC_CASH_SERVER_IP";
    public static String CONFIG_EC_CASH_SERVER_PORT_SETTINGS_NAME = "EC_CASH_SERVER_PORT";
    public static String CONFIG_EC_CASH_NEED_REGISTRATION_SETTINGS_NAME = "EC_CASH_NEED_REGISTRATION";
    public static String CONFIG_PRINT_SINGLE_PRODUCTS_TO_SALDO_PRINTER_SETTINGS_NAME = "PRINT_SINGLE_PRODUCTS_TO_SALDO_PRINTER";
    public static String CONFIG_PRINT_DELIVERY_NOTE_TO_SALDO_PRINTER_SETTINGS_NAME = "PRINT_DELIVERY_NOTE_TO_SALDO_PRINTER";

    public static String CONFIG_PRINT_DOUBLE_BON_BY_CARD_PAYMENT_SETTINGS_NAME = "PRINT_DOUBLE_BON_BY_CARD_PAYMENT";
    public static String CONFIG_PRINT_DOUBLE_BON_SETTINGS_NAME = "PRINT_DOUBLE_BON";
    public static String CONFIG_PRINT_SALDO_SINGLE_PRODUCTS_SETTINGS_NAME = "PRINT_SALDO_SINGLE_PRODUCTS";

    public static String CONFIG_PRODUCT_TAX_ID_DEFAULT_VALUE_SETTINGS_NAME = "PRODUCT_TAX_ID_DEFAULT_VALUE";
    public static String CONFIG_PRODUCT_TAX_DEFAULT_VALUE_SETTINGS_NAME = "PRODUCT_TAX_DEFAULT_VALUE";

    public static String CONFIG_FTP_SERVER_IP_SETTINGS_NAME = "FTP_SERVER_IP";
    public static String CONFIG_FTP_SERVER_PORT_SETTINGS_NAME = "FTP_SERVER_PORT";
    public static String CONFIG_FTP_SERVER_DIR_SETTINGS_NAME = "FTP_SERVER_DIR";
    public static String CONFIG_FTP_SERVER_USERNAME_SETTINGS_NAME = "FTP_SERVER_USERNAME";
    public static String CONFIG_FTP_SERVER_USERPASSWORD_SETTINGS_NAME = "FTP_SERVER_USERPASSWORD";
    public static String CONFIG_USE_FTP_SERVER_BACKUP_SETTINGS_NAME = "USE_FTP_SERVER_BACKUP";
    public static String CONFIG_USE_SAVE_SALDO_ON_SERVER_SETTINGS_NAME = "USE_SAVE_SALDO_ON_SERVER";


    public static void readProperties(Context context){

        try {
            String filePathDir = BASE_DIR_PATH + SETTINGS_DIR + File.separator + PROPERTYS_COMMANDER_FILE_NAME;
            File filePath = new File(filePathDir);
            if(filePath.exists())
            {}else{
                copySettingsPropertyFile();
            }


            FileInputStream fis = null;
            Properties propertiesSettings = null;
            fis = new FileInputStream(filePathDir);
            propertiesSettings = new Properties();
            propertiesSettings.load(fis);
            setConstantsFromProperties(propertiesSettings);
            setLayoutsParameter(Constants.LAYOUT_PREFIX);
        }
        catch(IOException ioe)
        {}

    }

    private static void copySettingsPropertyFile(){
        String propertyFilePath =    BASE_DIR_PATH+SETTINGS_DIR+File.separator+PROPERTYS_FILE_NAME;
        FileUtil.copyFileFromAssets(APPLICATION_CONTEXT, "settings/"+PROPERTYS_FILE_NAME, propertyFilePath);
    }


    private static void setLayoutsParameter(String layoutPrefix){

        if (layoutPrefix != null && layoutPrefix.trim().equals(LAYOUT_NAME_5_ZOLL)) {
            new LayoutsParameter_5().setLayoutsParameter();
        } else if (layoutPrefix != null && layoutPrefix.trim().equals(LAYOUT_NAME_VERTICAL)) {
            new LayoutsParameter_Vertical().setLayoutsParameter();
        } else if (layoutPrefix != null && layoutPrefix.trim().equals(LAYOUT_NAME_HORIZONTAL)) {
            new LayoutsParameter_Horizontal().setLayoutsParameter();
        }  else {
            setAutoLayout();
        }

    }

    /*
     * Picks the last layout whose display size fits into the device size.
     */
    private static void setAutoLayout(){

        LayoutParameter[] layoutsArray = new LayoutParameter[3];
        layoutsArray[0] = new LayoutsParameter_5();
        layoutsArray[1] = new LayoutsParameter_Vertical();
        layoutsArray[2] = new LayoutsParameter_Horizontal();

        int width = DEVICE_WIDTH;
        int height = DEVICE_HIGHT;

        int bestLayoutIndex = 0;
        for(int i = 0; i < layoutsArray.length; i++) {

           if (width >= layoutsArray[i].DISPLAY_WIDTH &&
                    height >= layoutsArray[i].DISPLAY_HIGHT) {
                bestLayoutIndex = i;
            }

        }

        layoutsArray[bestLayoutIndex].setLayoutsParameter();

    }




	private static String getPropertyValue(Properties propertySettings, String constantName){
        String settingsValue = propertySettings.getProperty(constantName);

        if(settingsValue == null) {
            return "";
        }
        return settingsValue.trim();
	}


	private static void setConstantsFromProperties(Properties propertySettings) {

        if(!getPropertyValue(propertySettings, "SETTINGS_FILE_NAME").equals("")){
            SETTINGS_FILE_NAME = getPropertyValue(propertySettings, "SETTINGS_FILE_NAME");
        }

        if(!getPropertyValue(propertySettings, "SALES_FILE_NAME").equals("")){
            SALES_FILE_NAME = getPropertyValue(propertySettings, "SALES_FILE_NAME");
        }

        // layout prefix
        if(!getPropertyValue(propertySettings, "LAYOUT_PREFIX").equals("")){
            LAYOUT_PREFIX = getPropertyValue(propertySettings, "LAYOUT_PREFIX");
        }

        if(!getPropertyValue(propertySettings, "OPTIONS").equals("")){
            String options = getPropertyValue(propertySettings, "OPTIONS");
            if(options != null && options.trim().length() > 0) {
                options = options.trim().toLowerCase();
                for(int i = 1; i <= 9; i++) {
                    if(options.contains("et" + i)) {
                        ENABLE_EC_TERMINAL = true;
                    }
                    if(options.contains("de" + i)) {
                        ENABLE_DATEV_EXPORT = true;
                    }
                    if(options.contains("es" + i)) {
                        ENABLE_EXTRA_SCRIPTS = true;
                    }
                }
            }
        }
	}

}
