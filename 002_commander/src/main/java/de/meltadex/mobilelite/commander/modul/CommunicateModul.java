/*
 * Writes sales data, print jobs and logs to files under Constants.BASE_DIR_PATH or external
 * storage, and copies, exports and prunes the database files. The order, item, print-job and
 * Z-report file names carry a timestamp formatted with Config.BON_FILE_DATE_FORMAT. The order,
 * item and Z-report writers also prefix the user name. These save methods create their target
 * directory on demand and report a boolean or a file path, turning any exception into false or
 * null. saveZPartPayment returns the path of the report it wrote, which is the kind of local file
 * path saveZPaymentToFTPServer takes. backupDatabase copies three database files into a
 * year/month/day tree and then calls cleanBackups to prune that tree.
 */
package de.meltadex.mobilelite.commander.modul;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import de.meltadex.mobilelite.commander.bean.PaidOrders;
import de.meltadex.mobilelite.commander.bean.SoldProduct;
import de.meltadex.mobilelite.commander.bean.User;
import de.meltadex.mobilelite.commander.bean.ZPartPayment;
import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.helper.SqlLiteCryptedHelper;
import de.meltadex.mobilelite.commander.util.DateUtils;
import de.meltadex.mobilelite.commander.util.DevicesUtil;
import de.meltadex.mobilelite.commander.util.FileUtil;
import de.meltadex.mobilelite.commander.util.FtpUploadUtil;
import de.meltadex.mobilelite.commander.util.LogUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

/*
 * Routines to save information to files and to transfer it to other systems,
 * for example:
 * save paid orders and sold products
 * save print jobs to the print spooler
 * write log files
 * save Z reports and upload them to an FTP server
 * backup and export of the databases
 */

@SuppressLint("NewApi")
public class CommunicateModul {

	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = "CommunicateModul";


	/**
	 * Writes the order as CSV to userName_timestamp.BON_FILE_EXTENSION in the bons folder under
	 * the logs folder. StringsUtil.setSpicialChars runs over the text first. Any exception, such
	 * as a null user, leaves the result false.
	 */
	@SuppressLint("NewApi")
	public static boolean savePaidOrders(PaidOrders paidOrders, User user) {

		boolean result = false;
		try {

			String path = Constants.BASE_DIR_PATH+Constants.LOGS_DIR+Constants.BONS_DIR;
			File dirFile1 = new File(path);
			if (!dirFile1.isDirectory()){
				dirFile1.mkdirs();
			}
			// Sets the directory writable even when it already existed.
			dirFile1.setWritable(true);

			SimpleDateFormat formatter = new SimpleDateFormat(Config.BON_FILE_DATE_FORMAT);
			String dateFinish = formatter.format(new Date());
			String fileName = Constants.BON_FILE_EXTENSION;
			String fileFullName = dirFile1 + File.separator + user.getName()+"_"+dateFinish+"."+fileName;

			result = FileUtil.saveContentToFile(fileFullName, StringsUtil.setSpicialChars(paidOrders.toCSV()));

		} catch (Exception ex) {
		}
		return result;

	}

    /**
     * Uses the same folder and naming as savePaidOrders but with BON_ORDER_ITEMS_FILE_EXTENSION.
     * An order and its items saved within the same timestamp for the same user therefore share a
     * base name. The CSV text comes from PaymentModul.getCSVFromSaldoPruductsVector.
     */
    @SuppressLint("NewApi")
	public static boolean savePaidOrdersSoldProducts(Vector<SoldProduct> soldProducts, User user) {

		boolean result = false;
		try {

			String path = Constants.BASE_DIR_PATH+Constants.LOGS_DIR+Constants.BONS_DIR;
			File dirFile = new File(path);
			if (!dirFile.isDirectory()){
				dirFile.mkdirs();
			}
			dirFile.setWritable(true);

			SimpleDateFormat formatter = new SimpleDateFormat(Config.BON_FILE_DATE_FORMAT);
			String dateFinish = formatter.format(new Date());
			String fileName = Constants.BON_ORDER_ITEMS_FILE_EXTENSION;

			String fileFullName = dirFile + File.separator + user.getName()+"_"+dateFinish+"."+fileName;
			result = FileUtil.saveContentToFile(fileFullName, StringsUtil.setSpicialChars(PaymentModul.getCSVFromSaldoPruductsVector(soldProducts)));

		} catch (Exception ex) {
		}
		return result;

    }

	/*
	 * Save content to print spooler
	 */
	@SuppressLint("NewApi")
	public static boolean saveToPrintSpooler(byte[] content) {

		// Print-job files carry no user name, only the timestamp and PRINT_JOB_FILE_EXTENSION, and
		// the bytes are written unchanged. This makes the timestamp format the only thing that
		// keeps two jobs apart.
		boolean result = false;
		try {

			String path = Constants.BASE_DIR_PATH+Constants.PRINT_SPOOLER_DIR;
			File dirFile = new File(path);
			if (!dirFile.isDirectory()){
				dirFile.mkdirs();
			}
			dirFile.setWritable(true);

			SimpleDateFormat formatter = new SimpleDateFormat(Config.BON_FILE_DATE_FORMAT);
			String dateFinish = formatter.format(new Date());
			String fileName = Constants.PRINT_JOB_FILE_EXTENSION;

			String fileFullName = dirFile + File.separator + dateFinish+"."+fileName;
			result = FileUtil.saveContentToFile(fileFullName, content);

		} catch (Exception ex) {
		}
		return result;

	}

    /**
     * Appends a line prefixed with the current timestamp to START_LOG_FILE_NAME in the external
     * storage root. checkDatabase records its failures here. Nothing in this method catches
     * exceptions, so file errors reach the caller unless FileUtil handles them.
     */
    public static void saveToStartLog(String logString){
        String logString2="";
        final SimpleDateFormat formatterONE = new SimpleDateFormat(Config.BON_FILE_DATE_FORMAT);
        String currentDateTime = formatterONE.format(new Date());
        logString2 +=  currentDateTime + " "+ logString;

        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dirFile1 = new File(path);
		if (!dirFile1.isDirectory()){
		    dirFile1.mkdirs();
		}
		dirFile1.setWritable(true);
        String fileName = Constants.START_LOG_FILE_NAME;
        FileUtil.appendContentToFile(dirFile1+ File.separator + fileName, logString2);
    }


    /**
     * Builds a block from a newline, a timestamp in DB_DATETIME_FORMAT, the user's login, the
     * caption, a newline and the message, then hands it to LogUtils.execute. A null user throws
     * before anything is handed on.
     */
    public static void saveToLog(String logString, User user, String caption){

        String logString2="";
        final SimpleDateFormat formatterONE = new SimpleDateFormat(Config.DB_DATETIME_FORMAT);
        String currentDateTime = formatterONE.format(new Date());

        logString2 = "\n"+ currentDateTime;
        logString2 +=  " " + user.getLogin();
        logString2 +=  " " + caption;
        logString2 +=  "\n" + logString;

        LogUtils logUtils = new LogUtils();
        logUtils.execute(logString2);
    }

    /**
     * Works like saveToStartLog, but the caller chooses the file under external storage and the
     * time comes from DateUtils.getNowDate.
     */
    public static void appendToLog(String logString, String destinationFileName){

        String logString2="";
        final SimpleDateFormat formatterONE = new SimpleDateFormat(Config.BON_FILE_DATE_FORMAT);
        String currentDateTime = formatterONE.format(DateUtils.getNowDate());
        logString2 =  currentDateTime + " "+ logString;
        FileUtil.appendContentToFile(
            Environment.getExternalStorageDirectory().getPath()+ File.separator + destinationFileName,
            logString2);

    }


    /**
     * Opens the encrypted source at pathToDBFile with the password, attaches the target with an
     * empty key, and lets sqlcipher_export copy schema and data into it. The copy at
     * pathToSQLCipherDBFile therefore has no key. Every failing step closes the helper and returns
     * false, except DETACH.
     */
    public static boolean encryptDatabase(String pathToDBFile,String pathToSQLCipherDBFile, String password, Context context) {

	    boolean result = false;
	    SqlLiteCryptedHelper sqlDLiteHelper = new SqlLiteCryptedHelper(context);
        sqlDLiteHelper.openDataBase(pathToDBFile,password);

        try {
            // Opening with the platform SQLite creates the target file along with an
            // android_metadata table. That table is dropped because sqlcipher_export recreates the
            // source tables and would fail on one that already exists.
            SQLiteDatabase sqlDatabase = SQLiteDatabase.openOrCreateDatabase(new File(pathToSQLCipherDBFile),null);
            String sql = "drop table "+"android_metadata";
            sqlDatabase.execSQL(sql);
            sqlDatabase.close();
        } catch (Exception ex) {
            sqlDLiteHelper.close();
            return result;
        }

        try {
            // key of the encrypted source database
            sqlDLiteHelper.myDataBase.rawExecSQL("PRAGMA key = '" + password + "'");
        } catch (Exception ex) {
            sqlDLiteHelper.close();
            return result;
        }

        try {
            // attach the target file as a database without key
            sqlDLiteHelper.myDataBase.rawExecSQL("ATTACH DATABASE '" + pathToSQLCipherDBFile + "' AS plaintext KEY ''");
        } catch (Exception ex) {
            sqlDLiteHelper.close();
            return result;
        }


        try {
            sqlDLiteHelper.myDataBase.rawExecSQL("SELECT sqlcipher_export('plaintext')");
        } catch (Exception ex) {
            sqlDLiteHelper.close();
            return result;
        }
        // A DETACH failure is ignored: the export has already completed, so the result stays true.
        try {
            sqlDLiteHelper.myDataBase.rawExecSQL("DETACH DATABASE plaintext");
        } catch (Exception ex) {
        }

        result = true;
        sqlDLiteHelper.close();
        return result;
    }

    /**
     * Returns the full path of the written file, or null when the JSON text is blank, the write
     * fails or an exception occurs. The folder is BONS_DIR directly under the base path, not under
     * LOGS_DIR as for orders.
     */
    public static String saveZPartPayment(ZPartPayment zPartPayment, User user) {

		String fullFileName = null;
		try {

			String path = Constants.BASE_DIR_PATH+Constants.BONS_DIR;
			File dirFile1 = new File(path);
			if (!dirFile1.isDirectory()){
				dirFile1.mkdirs();
			}
			dirFile1.setWritable(true);

			SimpleDateFormat formatter = new SimpleDateFormat(Config.BON_FILE_DATE_FORMAT);
			String dateFinish = formatter.format(new Date());
			String fileName = Constants.ZPART_FILE_EXTENSION;

			fullFileName = dirFile1 + File.separator + user.getName()+"_"+dateFinish+"."+fileName;
			String content = ReportsModul.getZPartPaymentJsonString(zPartPayment);
			if (content == null || content.trim().equals("")){
				return null;
			}
			else {
				if(FileUtil.saveContentToFile(fullFileName, content)){
					return fullFileName;
				}
				else {
					return null;
				}
			}

		} catch (Exception ex) {
		}


		return null;

	}

    /**
     * The remote name uses the device ID instead of the user name, plus a fresh timestamp and
     * ZPART_FILE_EXTENSION, so it usually differs from the local file name.
     */
    public static boolean saveZPaymentToFTPServer(String localFilePath, String ftpServerAdress, int ftpServerPort, String ftpUserName, String ftpUserPass, String ftpremoteDirectory) {

        SimpleDateFormat formatter = new SimpleDateFormat(Config.BON_FILE_DATE_FORMAT);
        String dateFinish = formatter.format(new Date());
        String fileName = DevicesUtil.getDeviceID() +"_"+dateFinish+"."+Constants.ZPART_FILE_EXTENSION;

        final FtpUploadUtil ftpUploadUtil = new FtpUploadUtil(ftpServerAdress, ftpServerPort, ftpUserName, ftpUserPass, localFilePath,  fileName, ftpremoteDirectory);
        // execute uploading, wait until it has ended but at most 5 sec., then get the upload flag
        try {
            // A timeout or failure is ignored, and the flag is read either way. An upload still
            // running after 5000 ms is therefore reported with whatever the flag holds at that
            // moment.
            ftpUploadUtil.execute().get(5000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
        }
        return ftpUploadUtil.isUploadFlag();

    }

    /**
     * Deletes the whole folder of the preceding year, then the current year's month folders more
     * than two months back. In June (curentMonth 6) the loop runs for i = 0 to 3 and removes
     * folders 00 to 03, keeping 04 to 06. In January and February the loop does not run.
     */
    public static void cleanBackups() {
        GregorianCalendar gc = new GregorianCalendar();
        int curentYear = gc.get(GregorianCalendar.YEAR);
        int curentMonth = gc.get(GregorianCalendar.MONTH)+1;

        String curentYearFormated = String.format("%4d", curentYear);
        String older2monthYearFormated = String.format("%4d", curentYear-1);

        //--- delete the backups of the previous year
        String oldBackupDir = Constants.BASE_DIR_PATH+ Constants.BACKUP_DIR+File.separator+older2monthYearFormated;
        FileUtil.deleteDir(oldBackupDir);


        //--- delete the month folders of the current year older than two months
        String curentMonthFormated = "";
        for(int i = 0; i<curentMonth-2; i++) {
            curentMonthFormated =  String.format("%02d", i);
            String oldMonth2DeleteDirPath = Constants.BASE_DIR_PATH + Constants.BACKUP_DIR+File.separator+ curentYearFormated+File.separator+curentMonthFormated;
            FileUtil.deleteDir(oldMonth2DeleteDirPath);
        }
    }
    /*
     * This is backup with actual Date as path
     */
    public static void backupDatabase() {

        //create path for backup going to
        final SimpleDateFormat formatterONE = new SimpleDateFormat(Config.BON_FILE_DATE_FORMAT);
        // One Date feeds every formatter, so the folder path and the file suffix agree even when
        // the call spans midnight.
        Date now = new Date();
        String dateForLogFile = formatterONE.format(now);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        String year = formatter.format(now);
        formatter = new SimpleDateFormat("MM");
        String month = formatter.format(now);
        formatter = new SimpleDateFormat("dd");
        String day = formatter.format(now);

        String basePath = Constants.BASE_DIR_PATH+ Constants.BACKUP_DIR+File.separator+year;
        String monthPath = basePath+File.separator+month;
        String dayPath = monthPath+File.separator+day;
        // check and create if not exist

        FileUtil.createDir(basePath);
        // The year, month and day folders are created parent first.
        FileUtil.createDir(monthPath);
        FileUtil.createDir(dayPath);

        String databaseBackupPathFrom = Constants.BASE_DIR_PATH+ Constants.SETTINGS_DIR +File.separator+ Constants.SETTINGS_FILE_NAME;
        String categoriesTreeBackupPathFrom = Constants.BASE_DIR_PATH+ Constants.SETTINGS_DIR +File.separator+ Constants.CATEGORIES_PRODUCTS_FILE_NAME;
        String ordersDatabaseBackupPathFrom = Constants.BASE_DIR_PATH+ Constants.SALES_DIR +File.separator+ Constants.SALES_FILE_NAME;

        String databaseBackupPathTo = dayPath+File.separator+ Constants.SETTINGS_FILE_NAME+"_"+dateForLogFile;
        String categoriesTreeBackupPathTo = dayPath+File.separator+ Constants.CATEGORIES_PRODUCTS_FILE_NAME+"_"+dateForLogFile;
        String ordersDatabaseBackupPathTo = dayPath+File.separator+ Constants.SALES_FILE_NAME+"_"+dateForLogFile;

        // Each file is copied with the full timestamp appended, so several backups on the same day
        // sit side by side in the day folder.
        FileUtil.copyFile(databaseBackupPathFrom, databaseBackupPathTo);
        FileUtil.copyFile(categoriesTreeBackupPathFrom, categoriesTreeBackupPathTo);
        FileUtil.copyFile(ordersDatabaseBackupPathFrom, ordersDatabaseBackupPathTo);

        // Pruning runs after every backup, so at most the folders kept by cleanBackups remain.
        cleanBackups();

    }
    
    /**
     * Exports to a folder the caller chooses. The settings and category/product files are copied
     * as they are. The sales database is written twice: once as a keyless export through
     * encryptDatabase and once byte for byte. A null or empty path does nothing.
     */
    public static void copySettingsAndSalesDBToFolder(String destinationFolderPath) {
        if (destinationFolderPath == null || destinationFolderPath.equals("")) {
            return;
        }
        final SimpleDateFormat formatter = new SimpleDateFormat(Config.BON_FILE_DATE_FORMAT);
        String dateFinish = formatter.format(new Date());


        String settingsDBFilePathFull = Constants.BASE_DIR_PATH+File.separator + Constants.SETTINGS_DIR + File.separator + Constants.SETTINGS_FILE_NAME;
        String settingsDBDestinationFilePathFull = destinationFolderPath+File.separator + Constants.SETTINGS_FILE_NAME+"_export_"+dateFinish;
        FileUtil.copyFile(settingsDBFilePathFull, settingsDBDestinationFilePathFull);

        String settingsCategoryProductsDBFilePathFull = Constants.BASE_DIR_PATH + File.separator + Constants.SETTINGS_DIR + File.separator + Constants.CATEGORIES_PRODUCTS_FILE_NAME;
        String settingsCategoryProductsDBDestinationFilePathFull = destinationFolderPath + File.separator + Constants.CATEGORIES_PRODUCTS_FILE_NAME+"_export_"+dateFinish;
        FileUtil.copyFile(settingsCategoryProductsDBFilePathFull, settingsCategoryProductsDBDestinationFilePathFull);

        String salesDBFilePathFull = Constants.BASE_DIR_PATH+File.separator + Constants.SALES_DIR + File.separator + Constants.SALES_FILE_NAME;

        // plain text copy of the sales database
        String salesDBDestinationFilePathFullPlainText = destinationFolderPath+File.separator + Constants.SALES_FILE_NAME+"_export_plain_"+dateFinish;
        // The source is opened with Constants.DB_PASSWORD. The export and the raw copy below run
        // independently, so a failed export does not stop the raw copy.
        encryptDatabase(salesDBFilePathFull, salesDBDestinationFilePathFullPlainText, Constants.DB_PASSWORD, Constants.APPLICATION_CONTEXT);
        String salesDBDestinationFilePathFull = destinationFolderPath+File.separator + Constants.SALES_FILE_NAME+"_export_"+dateFinish;
        FileUtil.copyFile(salesDBFilePathFull, salesDBDestinationFilePathFull);
    }
    
    /**
     * Copies the sales database into dataDir under the prefix PrepareDatabaseToFirstWork_ followed
     * by a timestamp.
     */
    public static void saveSalesDBToData(File dataDir) {
        String salesDBFilePathFull = Constants.BASE_DIR_PATH + Constants.SALES_DIR + File.separator + Constants.SALES_FILE_NAME;
        String newDateFormated = DateUtils.getFormatedString(DateUtils.getNowDate(), Config.BON_FILE_DATE_FORMAT);
        String salesDBDestinationFilePathFull = dataDir.getAbsolutePath() + File.separator + "PrepareDatabaseToFirstWork_"+ Constants.SALES_FILE_NAME+"_"+newDateFormated;

        FileUtil.copyFile(salesDBFilePathFull, salesDBDestinationFilePathFull);
    }

    /**
     * Copies each entry of dataDir into salesDir, creating salesDir first, and keeps the names
     * unchanged. When dataDir cannot be listed, list() returns null and nothing happens.
     */
    public static void restoreSalesFilesFromData (File dataDir, File salesDir) {
        String[] salesDataFilesNamesList = dataDir.list();
        if (salesDataFilesNamesList != null) {
            String destinationSalesDirPath = salesDir.getAbsolutePath();
            FileUtil.createDir(destinationSalesDirPath);
            for (String actualFileName : salesDataFilesNamesList) {
                String actualFilePath = dataDir.getAbsolutePath() + File.separator + actualFileName;
                String actualDestinationFilePath = destinationSalesDirPath + File.separator + actualFileName;
                FileUtil.copyFile(actualFilePath, actualDestinationFilePath);
            }
        }
    }

}
