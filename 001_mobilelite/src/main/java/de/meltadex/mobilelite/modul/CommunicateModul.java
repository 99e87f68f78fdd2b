/*
 * Writes the till's data to local storage and passes some of it on. It writes paid-order and
 * sold-product CSVs, raw print jobs for the spooler directory, bon JSON files, log lines and dated
 * copies of the settings, category and sales files, and it runs a named function from a script
 * file through Rhino. Each file-writing method builds its directory from Constants and creates it
 * when missing. It names the file with the current time formatted by Config.BON_FILE_DATE_FORMAT
 * and reports failure as false or null rather than throwing. sendBonToFtpServer relies on the path
 * layout that saveBon builds, and backupDatabase always finishes by calling cleanBackups.
 */
package de.meltadex.mobilelite.modul;

import android.annotation.SuppressLint;
import android.os.Environment;

import de.meltadex.mobilelite.bean.Bon;
import de.meltadex.mobilelite.bean.PaidOrders;
import de.meltadex.mobilelite.bean.SoldProduct;
import de.meltadex.mobilelite.bean.User;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.util.DateUtils;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.FileUtil;
import de.meltadex.mobilelite.util.FtpUploadUtil;
import de.meltadex.mobilelite.util.LogUtils;
import de.meltadex.mobilelite.util.StringsUtil;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;

@SuppressLint("NewApi")
public class CommunicateModul {
	
	private static final boolean PRINT_LOG=false;
	private static final String LOG_TAG="CommunicateModul";
	
	/**
	 * Writes the paid orders as CSV into the bons directory under the logs directory, in a file
	 * named login_timestamp with BON_FILE_EXTENSION. Returns true only when FileUtil reports the
	 * save succeeded. Any exception, such as one from a null paidOrders or user, gives false.
	 */
	@SuppressLint("NewApi") 
	public static boolean savePaidOrders(PaidOrders paidOrders, User user){
		String fileData=null;
		
		String bonFilePath;		
		File bonsDirFile;		
		String bonFile;
				
		java.text.SimpleDateFormat dateFormat;
		
		boolean ret=false;
		
		try {
							
			bonFilePath = Constants.BASE_DIR_PATH + Constants.LOGS_DIR + Constants.BONS_DIR;						
			bonsDirFile = new File(bonFilePath);		
			
			// mkdirs also creates missing parent directories; if it cannot create them, the
			// failure only shows up when the file is written.
			if (!bonsDirFile.isDirectory()){
				bonsDirFile.mkdirs();		
			}
			
			bonsDirFile.setWritable(true);
						
			dateFormat = new java.text.SimpleDateFormat(Config.BON_FILE_DATE_FORMAT);
			
			String dateString = dateFormat.format(new Date());
			
			fileData = paidOrders.toCSV();
			
			bonFile=bonsDirFile 
					+ File.separator
					+ user.getLogin()
					+ "_"
					+ dateString
					+ "."					
					+ Constants.BON_FILE_EXTENSION;	
			
			fileData=StringsUtil.setSpicialChars(fileData);
						
			if (FileUtil.saveContentToFile(bonFile, fileData)){
				ret=true;
			}						
						
		} catch (Exception e) {
			ret=false;
		}
		
		return(ret);		
	}
	
	/**
	 * Uses the same directory, naming and error handling as savePaidOrders. The content is
	 * PaymentModul's CSV of the sold products and the extension is BON_ORDER_ITEMS_FILE_EXTENSION,
	 * so a paid-order file and its item file written within one timestamp share the same
	 * login_timestamp stem.
	 */
	@SuppressLint("NewApi") 
	public static boolean savePaidOrdersSoldProducts(Vector<SoldProduct> soldProducts, User user){
		String fileData=null;
		
		String bonFilePath;		
		File bonsDirFile;		
		String bonFile;
				
		java.text.SimpleDateFormat dateFormat;
		
		boolean ret=false;
		
		try {
							
			bonFilePath = Constants.BASE_DIR_PATH + Constants.LOGS_DIR + Constants.BONS_DIR;
			bonsDirFile = new File(bonFilePath);			
			
			if (!bonsDirFile.isDirectory()){
				bonsDirFile.mkdirs();		
			}
			
			bonsDirFile.setWritable(true);
						
			dateFormat = new java.text.SimpleDateFormat(Config.BON_FILE_DATE_FORMAT);
			
			String dateString = dateFormat.format(new Date());
			
			fileData=PaymentModul.getCSVFromSaldoPruductsVector(soldProducts);
			
			bonFile=bonsDirFile 
					+ java.io.File.separator
					+ user.getLogin()
					+ "_"
					+ dateString
					+ "."					
					+ Constants.BON_ORDER_ITEMS_FILE_EXTENSION;	
			
			fileData=StringsUtil.setSpicialChars(fileData);
						
			if (FileUtil.saveContentToFile(bonFile, fileData)){
				ret=true;
			}						
						
		} catch (Exception e) {
			ret=false;
		}
		
		return(ret);		
	}

	/**
	 * Stores the print job byte for byte in the print spooler directory, named only by the
	 * timestamp with no login. No character conversion happens because the content is raw bytes.
	 * Two jobs saved within the same formatted timestamp get the same path.
	 */
	@SuppressLint("NewApi") 
	public static boolean saveToPrintSpooler(byte[] printJob){
		String printJobFilePath;		
		File printJobFileDir;		
		String printJobFile;
				
		java.text.SimpleDateFormat dateFormat;
		
		boolean ret=false;
		
		try {
			
			printJobFilePath = Constants.BASE_DIR_PATH + Constants.PRINT_SPOOLER_DIR;
			printJobFileDir = new File(printJobFilePath);			
			
			if (!printJobFileDir.isDirectory()){
				printJobFileDir.mkdirs();		
			}
			
			printJobFileDir.setWritable(true);
						
			dateFormat = new java.text.SimpleDateFormat(Config.BON_FILE_DATE_FORMAT);
						
			printJobFile=printJobFileDir 
					+ java.io.File.separator					
					+ dateFormat.format(new Date())
					+ "."					
					+ Constants.PRINT_JOB_FILE_EXTENSION;	
								
			if (FileUtil.saveContentToFile(printJobFile, printJob)){
				ret=true;
			}						
						
		} catch (Exception e) {
			ret=false;
		}
		
		return(ret);		
	}

	/**
	 * Prefixes the message with the current timestamp and hands it to LogUtils for the start log
	 * file; saveToLog below adds no timestamp of its own.
	 */
	public static void saveToStartLog(String message) {
	
		java.text.SimpleDateFormat dateFormat;
		String logMessage;
		
		dateFormat = new java.text.SimpleDateFormat(Config.BON_FILE_DATE_FORMAT);
		
		logMessage = dateFormat.format(new Date()) + " " + message;
		
		new LogUtils().execute(logMessage, Constants.START_LOG_FILE_NAME);		
		
	}	
	
	/**
	 * Builds "login context message" for LogUtils' default log. The user must not be null, since
	 * getLogin is called without a check or catch.
	 */
	public static void saveToLog(String message, User user, String _context) {
	
		String logMessage;
		
		logMessage = user.getLogin() + " " + _context + " " + message;
		
		new LogUtils().execute(logMessage);		
		
	}	
	
	/**
	 * Appends one timestamped line to fileName resolved under the external storage root, not under
	 * BASE_DIR_PATH. getRhinoScriptRequest and CustomerDisplayModul send their error lines here.
	 */
	public static void appendToLog(String message, String fileName){		
		
		String logFileData=null;
		String logFilePath;		
				
		java.text.SimpleDateFormat dateFormat;
		
		logFilePath = Environment.getExternalStorageDirectory().getPath() + File.separator + fileName;
		
		dateFormat = new java.text.SimpleDateFormat(Config.BON_FILE_DATE_FORMAT);
		
		logFileData = dateFormat.format(DateUtils.getNowDate()) + " " + message;
		
		FileUtil.appendContentToFile(logFilePath, logFileData);
		
	}
	
	/**
	 * Deletes the whole backup folder of the previous year. It then deletes the low-numbered month
	 * folders inside the current year's backup folder, which backupDatabase lays out as
	 * yyyy/MM/dd.
	 */
	public static void cleanBackups(){
										
		GregorianCalendar myCal = new GregorianCalendar();
		
		int _year = myCal.get(Calendar.YEAR);
		int _month = myCal.get(Calendar.MONTH) + 1;

        // %4d pads with spaces rather than zeros, which matches the yyyy folder names for
        // four-digit years.
        String yearStr	=	String.format("%4d", _year);
        String lastYearStr	=	String.format("%4d", _year - 1);
        String monthStr;
		
		String backupsToCleanDirectoryPath = 
			Constants.BASE_DIR_PATH
			+ Constants.BACKUP_DIR
			+ File.separator
			+ lastYearStr;
		
		FileUtil.deleteDir(backupsToCleanDirectoryPath);
		
		// Calendar.MONTH counts from zero, hence the +1 above. In May, _month is 5, so i runs from
		// 0 to 2 and folders 00, 01 and 02 are deleted while 03, 04 and 05 remain. In January and
		// February the loop does not run.
		for (int i=0; i<_month-2; i++) {
			
	        monthStr	=	String.format("%02d", i);
			
			String cleanBackupsInMonthDirectoryPath = 
				Constants.BASE_DIR_PATH
				+ Constants.BACKUP_DIR
				+ File.separator
				+ yearStr
				+ File.separator
				+ monthStr;
			
			FileUtil.deleteDir(cleanBackupsInMonthDirectoryPath);
			
		}
		
	}
		
	/**
	 * Copies the settings, product-category and sales files into backup/yyyy/MM/dd, each with the
	 * full timestamp appended to its name, then prunes old backups. The year, month and day
	 * folders are created in that order so each parent exists before its child.
	 */
	public static void backupDatabase(){		
		
		java.text.SimpleDateFormat dateFormat;
		java.text.SimpleDateFormat yearFormat;		
		java.text.SimpleDateFormat monthFormat;
		java.text.SimpleDateFormat dayFormat;
		
		String yearDirectoryPath;
		String monthDirectoryPath;
		String dayDirectoryPath;
		
		Date date;
		
					
		dateFormat = new java.text.SimpleDateFormat(Config.BON_FILE_DATE_FORMAT);
		yearFormat = new java.text.SimpleDateFormat("yyyy");
		monthFormat = new java.text.SimpleDateFormat("MM");
		dayFormat = new java.text.SimpleDateFormat("dd");
		
		// A single Date feeds every folder and file name, so all the parts agree even if the call
		// runs across midnight.
		date = new Date();
		
		yearDirectoryPath = 
			Constants.BASE_DIR_PATH
			+ Constants.BACKUP_DIR
			+ java.io.File.separator
			+ yearFormat.format(date);
		
		monthDirectoryPath = 
				yearDirectoryPath
				+ java.io.File.separator
				+ monthFormat.format(date);
		
		dayDirectoryPath = 
				monthDirectoryPath
				+ java.io.File.separator
				+ dayFormat.format(date);
		
		FileUtil.createDir(yearDirectoryPath);
		FileUtil.createDir(monthDirectoryPath);
		FileUtil.createDir(dayDirectoryPath);
		
		// Steuerdaten:
		// Einstellungen:
		String baseDirectoryPath = Constants.BASE_DIR_PATH + Constants.SETTINGS_DIR; 
		String settingsFilePath = baseDirectoryPath + File.separator + Constants.SETTINGS_FILE_NAME;
		String productCategoriesFilePath = baseDirectoryPath + File.separator + Constants.CATEGORIES_PRODUCTS_FILE_NAME;
		
		// Verkaufsdaten
		baseDirectoryPath = Constants.BASE_DIR_PATH + Constants.SALES_DIR;
		String salesFilePath = baseDirectoryPath + File.separator + Constants.SALES_FILE_NAME;
		
		String settingsFileCopyPath = 
				dayDirectoryPath 
				+ File.separator 
				+ Constants.SETTINGS_FILE_NAME
				+ "_"
				+ dateFormat.format(date);
		
		String productCategoriesFileCopyPath = 
				dayDirectoryPath 
				+ File.separator 
				+ Constants.CATEGORIES_PRODUCTS_FILE_NAME
				+ "_"
				+ dateFormat.format(date);
		
		String salesFileCopyPath = 
				dayDirectoryPath 
				+ File.separator 
				+ Constants.SALES_FILE_NAME
				+ "_"
				+ dateFormat.format(date);
		
		FileUtil.copyFile(settingsFilePath, settingsFileCopyPath);
		FileUtil.copyFile(productCategoriesFilePath, productCategoriesFileCopyPath);
		FileUtil.copyFile(salesFilePath, salesFileCopyPath);
		
		cleanBackups();
		
	}
	
	/**
	 * Writes the bon as JSON into the bons directory directly under BASE_DIR_PATH, not the logs
	 * one used above. Returns the full path, or null when saving fails or throws.
	 */
	@SuppressLint("NewApi")
	public static String saveBon(Bon bon, String login) {
		String bonFileData;

		String bonFileName;
		String bonFilePath;
		String retPath = null;

		File bonDir;
		String bonFile;

		java.text.SimpleDateFormat dateFormat;

		try {

			bonFilePath = Constants.BASE_DIR_PATH + Constants.BONS_DIR;
			bonDir = new File(bonFilePath);

			if (!bonDir.isDirectory()) {
				bonDir.mkdirs();
			}

			bonDir.setWritable(true);

			dateFormat = new java.text.SimpleDateFormat(Config.BON_FILE_DATE_FORMAT);

			bonFileName = login + "_" + dateFormat.format(new Date())
					+ "." + Constants.BON_FILE_EXTENSION;

			// sendBonToFtpServer strips BASE_DIR_PATH + BONS_DIR + separator from this path to get
			// bonFileName back, so both places must build the path the same way.
			bonFile = bonDir + File.separator + bonFileName;

			bonFileData = bon.toJson();

			if (FileUtil.saveContentToFile(bonFile, bonFileData)) {
				retPath = bonFile;
			}

		} catch (Exception e) {
			retPath = null;
		}

		return (retPath);
	}
	
	/**
	 * Saves the bon locally, uploads it by FTP under its file name and returns the upload flag. A
	 * missing user or login, or a failed local save, returns false without contacting the server.
	 */
	public static boolean sendBonToFtpServer(
		Bon bon, 
		User user, 
		String ftpServerIP, 
		int ftpServerPort,
		String ftpUserName,
		String ftpUserPassword,
		String ftpServerDirectory	
	) {

		boolean retFlag = false;

		String filePath;
		String fileName;

		if (user == null || user.getLogin() == null) {
			return (retFlag);
		}

		filePath = CommunicateModul.saveBon(bon, user.getLogin());

		if (filePath == null) {
			return (retFlag);
		}

		fileName = filePath.replace(Constants.BASE_DIR_PATH + Constants.BONS_DIR + File.separator, "");

		FtpUploadUtil ftpUploadUtil = new FtpUploadUtil(
			ftpServerIP, 
			ftpServerPort, 
			ftpUserName, 
			ftpUserPassword,
			filePath, 
			fileName, 
			ftpServerDirectory
		);

		ftpUploadUtil.execute();

		// The flag is read after a fixed two-second pause following execute, so the result
		// reflects the upload state at that moment.
		DevicesUtil.Sleep(2000L);

		// The local JSON file is deleted only after a successful upload; otherwise it stays in the
		// bons directory.
		if (ftpUploadUtil.isUploadFlag()) {
			File f = new File(filePath);
			if (f.isFile()) {
				f.delete();
			}
		}
		
		retFlag = ftpUploadUtil.isUploadFlag();

		return(retFlag);
		
	}	
	
	/**
	 * Loads a script file, evaluates it, calls the named function with orderData as its only
	 * argument and returns the result cast to String. It returns an empty string when either name
	 * is blank, when the file is empty or when Rhino throws.
	 */
	public static String getRhinoScriptRequest(String scriptFileName, String scriptFunctionName, String orderData) {

		String resultString = "";

		// appendToLog later places this relative path under the external storage root.
		String log_file_path = Constants.APP_CONFIG_DIR_NAME + Constants.LOGS_DIR + File.separator
				+ Constants.SCRIPTS_ERROR_LOG_FILE_NAME;

		if (scriptFileName == null || scriptFileName.trim().equals("") || scriptFunctionName == null
				|| scriptFunctionName.trim().equals("")) {

			return (resultString);

		}

		Object[] functionParams = new Object[] { orderData };

		String script = FileUtil.readFileAsString(scriptFileName);

		if (script == null || script.trim().equals("")) {

			return (resultString);

		}

		Context cx = Context.enter();

		// Level -1 runs Rhino in interpreted mode, without generating Java bytecode, which Android
		// cannot load at runtime.
		cx.setOptimizationLevel(-1);

		try {

			Scriptable scope = cx.initStandardObjects();

			cx.evaluateString(scope, script, "JavaScript", 1, null);

			Function fct = (Function) scope.get(scriptFunctionName,
					scope);

			Object result = fct.call(cx, scope, scope, functionParams);

			resultString = (String) result;

		} catch (RhinoException e) {

			CommunicateModul
					.appendToLog(scriptFunctionName + " " + e.toString(), log_file_path);

		} finally {

			// Every Context.enter must be matched by exit on the same thread, so exit sits in
			// finally and runs after both success and error.
			Context.exit();

		}

		return (resultString);
	}
	
}
