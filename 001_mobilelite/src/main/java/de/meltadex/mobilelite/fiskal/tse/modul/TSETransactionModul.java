/*
 * Builds fiscal-device (TSE) requests for a sale and exchanges them as JSON over HTTP with a TSE
 * service at a given host and port. There is one set of endpoints for the CryptoVision device and
 * one for the Swissbit device, chosen by Config.TSE_USE_SWISSBIT. Init and transaction requests
 * both get credentials and the client id from makeTSEInitBeanFromConfigOrFile, which reads Config
 * fields and falls back to an init string or file. Each request runs on the worker thread of
 * HttpURLConnectionUtils while the caller polls every 100 ms for the response, which Gson then
 * parses; a failure yields null. initTSE stores success in the shared Config.TSE_IS_INITIALIZED
 * flag, so later calls skip the device.
 */
package de.meltadex.mobilelite.fiskal.tse.modul;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.gson.Gson;

import de.meltadex.mobilelite.bean.PaidOrders;
import de.meltadex.mobilelite.bean.SoldProduct;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.fiskal.tse.bean.TSEInit;
import de.meltadex.mobilelite.fiskal.tse.bean.TSEStatus;
import de.meltadex.mobilelite.fiskal.tse.bean.TSETransactionRequest;
import de.meltadex.mobilelite.fiskal.tse.bean.TSETransactionResult;
import de.meltadex.mobilelite.fiskal.tse.bean.TSEWORMStatus;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.FileUtil;
import de.meltadex.mobilelite.util.HttpURLConnectionUtils;
import de.meltadex.mobilelite.util.StringsUtil;

import java.io.File;
import java.util.Date;
import java.util.Vector;

@SuppressLint("NewApi")
public class TSETransactionModul {
	
	private static final String LOG_TAG = "TSETransactionModul";

	private static final boolean PRINT_LOG = false;

	/**
	 * Relative path of the transaction log folder under the app config folder; it ends with a
	 * separator so a file name can be appended directly.
	 */
	public static final String TSE_TRANSACTION_LOG_DIR = Constants.APP_CONFIG_DIR_NAME + File.separator +Constants.LOGS_DIR + File.separator;
	
	/**
	 * TseSeparator divides the sections of the process data, and TseTaxSeparator divides the five
	 * per-rate sums inside the first section, as built in makeTSETransactionRequest.
	 */
	public static final String TseSeparator 	= "^";
	public static final String TseTaxSeparator  = "_";
	
	public static final int MIN_TSE_INIT_STRING_LENGTH = 40;
	public static final int MIN_TSE_INIT_STRING_LENGTH_SWISSBIT = 26;
	
	/**
	 * Returns true once the TSE of the configured type is initialised. Success is cached in
	 * Config.TSE_IS_INITIALIZED, so after one success no further init request is sent until that
	 * flag is cleared elsewhere.
	 */
	public static boolean initTSE(String iTSEHostname, int iTSEHostPort){
		boolean lReturn = false;
		TSEInit lTSEInitBean = TSETransactionModul.makeTSEInitBeanFromConfigOrFile();
		
		if(!Config.TSE_USE_SWISSBIT) {
			if (Config.TSE_IS_INITIALIZED) {
				lReturn = true;
			} else {
				TSEStatus lTSEStatusAnswer = TSETransactionModul.initTSECryptoVision(
						lTSEInitBean, iTSEHostname, iTSEHostPort);

				// CryptoVision init succeeds only when a status came back and reports isOK(). A
				// null status means the request failed or the answer could not be parsed.
				if (lTSEStatusAnswer != null && lTSEStatusAnswer.isOK()) {
					lReturn = true;
					Config.TSE_IS_INITIALIZED = true;
				}
			}
		}
		else {
			if (Config.TSE_IS_INITIALIZED) {
				lReturn = true;
			} else {
				TSEWORMStatus lTSEWORMStatus = TSETransactionModul.initWORMTSE(
						lTSEInitBean, iTSEHostname, iTSEHostPort);

				// Swissbit reports success with an Exception field that is present but empty. A
				// null field or any text in it counts as failure and leaves the flag unset.
				if (lTSEWORMStatus != null && lTSEWORMStatus.Exception != null && lTSEWORMStatus.Exception.equals("")) {
					lReturn = true;
					Config.TSE_IS_INITIALIZED = true;
				}
			}
			
		}
		
		return lReturn;
	}
	
	
	/**
	 * Posts the init bean as JSON to /tseInit and returns the parsed status. Any exception while
	 * sending, waiting or parsing is dropped, and null is returned.
	 */
	public static TSEStatus initTSECryptoVision(TSEInit iTSEInitBean, String iHostname, int iPort) {

		TSEStatus lReturn = null;

		String lTSEUrl = "http://" + iHostname + ":" + iPort + "/tseInit";
		
		Gson lGson = new Gson();

		String lJSONRequest = lGson.toJson(iTSEInitBean);
		
		try {
			HttpURLConnectionUtils lHttpURLConnectionUtils = new HttpURLConnectionUtils(lTSEUrl, lJSONRequest);
			lHttpURLConnectionUtils.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_POST);
			lHttpURLConnectionUtils.setContentType("application/json");

			// Sends the HTTP POST request to the TSE on a separate thread:
			lHttpURLConnectionUtils.start();

			// Blocks the calling thread until the worker sets its response flag; the loop has no
			// exit other than that flag.
			while (lHttpURLConnectionUtils.isResponseContentFlag() == false) {
				DevicesUtil.Sleep(100);
			}

			// Removes a literal null sitting directly before an opening brace in the response
			// text, so Gson receives a plain JSON object.
			String lTseAnswer = lHttpURLConnectionUtils.getResponseContent().replace("null{","{");
			
			lReturn = lGson.fromJson(lTseAnswer, TSEStatus.class);

		}
		catch (Exception e) {
		}

		return lReturn;
	}
	
	/**
	 * Queries /tseStatus with a GET and an empty body; any exception gives null.
	 */
	public static TSEStatus getTSEStatus(String iHostname, int iPort) {
		TSEStatus lReturn = null;
		String lTSEUrl = "http://"+iHostname+":"+iPort + "/tseStatus";

		try {

			HttpURLConnectionUtils lHttpURLConnectionUtils = new HttpURLConnectionUtils(lTSEUrl, "");
			lHttpURLConnectionUtils.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_GET);
			lHttpURLConnectionUtils.setContentType("application/json");

			// Sends the HTTP GET request to the TSE on a separate thread:
			lHttpURLConnectionUtils.start();

			while (lHttpURLConnectionUtils.isResponseContentFlag() == false) {
				DevicesUtil.Sleep(100);
			}

			String lTseAnswer = lHttpURLConnectionUtils.getResponseContent().replace("null{","{");
			
			Gson lGson = new Gson();
			lReturn = lGson.fromJson(lTseAnswer, TSEStatus.class);

		} catch (Exception e) {
		}
	
		return lReturn;
	}
	
	/**
	 * Swissbit counterpart of initTSECryptoVision that posts to /swissBitInit and raises the read
	 * timeout.
	 */
	public static TSEWORMStatus initWORMTSE(TSEInit iTSEInitBean, String iHostname, int iPort) {
		TSEWORMStatus lReturn = null;

		String lTSEUrl = "http://"+iHostname+":"+iPort + "/swissBitInit";
		
		Gson lGson = new Gson();

		String lJSONRequest = lGson.toJson(iTSEInitBean);
		
		try {
			HttpURLConnectionUtils lHttpURLConnectionUtils = new HttpURLConnectionUtils(lTSEUrl, lJSONRequest);
			lHttpURLConnectionUtils.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_POST);
			lHttpURLConnectionUtils.setContentType("application/json");
			
			// Set before start() so it applies to the request that the worker thread sends.
			lHttpURLConnectionUtils.setReadTimeOut(70000);
			
			// Sends the HTTP POST request to the TSE on a separate thread:
			lHttpURLConnectionUtils.start();
			
			while (lHttpURLConnectionUtils.isResponseContentFlag() == false) {
				DevicesUtil.Sleep(100);
			}
			
			String lTseAnswer = lHttpURLConnectionUtils.getResponseContent().replace("null{","{");
			
			lReturn = lGson.fromJson(lTseAnswer, TSEWORMStatus.class);

		} catch (Exception e) {
		}
		
		return lReturn;
	}
	
	
	/**
	 * Dispatches on Config.TSE_USE_SWISSBIT. Both paths build the same request body and differ in
	 * endpoint and read timeout.
	 */
	public static TSETransactionResult TSETransaction(Vector<SoldProduct> iProductsVector, String iPaymentMode, String iTSEHostname, int iTSEHostPort){
		
		TSETransactionResult lTSETransactionResult = null;
		
		if(Config.TSE_USE_SWISSBIT)
			lTSETransactionResult = TSEWORMTransaction(iProductsVector, iPaymentMode, iTSEHostname, iTSEHostPort);
		else
			lTSETransactionResult = TSETransactionCryptoVision(iProductsVector, iPaymentMode, iTSEHostname, iTSEHostPort);
		
		return lTSETransactionResult;
	}
	
	
	/**
	 * Sends the sale to /tseExecuteTransaction and returns the device result. It returns null when
	 * the call throws or the answer is empty or unparseable, and logs both cases.
	 */
	public static TSETransactionResult TSETransactionCryptoVision(Vector<SoldProduct> iProductsVector, String iPaymentMode, String iTSEHostname, int iTSEHostPort){
		TSETransactionResult lTSETransactionResult = null;
		
		String lTSEUrl = "http://"+iTSEHostname+":"+iTSEHostPort + "/tseExecuteTransaction";

		TSETransactionRequest lTSETransactionRequest = makeTSETransactionRequest(iProductsVector, iPaymentMode);
		
		Gson lGson = new Gson();
		String lTSERequestJSON = lGson.toJson(lTSETransactionRequest);
		
 		try {
			HttpURLConnectionUtils lHttpURLConnectionUtils = new HttpURLConnectionUtils(lTSEUrl, lTSERequestJSON);
			lHttpURLConnectionUtils.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_POST);
			lHttpURLConnectionUtils.setContentType("application/json");
			
			lHttpURLConnectionUtils.setReadTimeOut(70000);
			
			
			// Sends the HTTP POST request to the TSE on a separate thread:
			lHttpURLConnectionUtils.start();
			
			while (lHttpURLConnectionUtils.isResponseContentFlag() == false) {
				DevicesUtil.Sleep(100);
			}
			
			String lTseAnswer = lHttpURLConnectionUtils.getResponseContent().replace("null{","{");
			
			lTSETransactionResult = lGson.fromJson(lTseAnswer, TSETransactionResult.class);
			// Copies the request's process data onto the result, so the caller gets the exact
			// receipt string that was sent together with the device answer.
			if (lTSETransactionResult != null)
				lTSETransactionResult.setProcessData(lTSETransactionRequest.getProcessData());
			else
				Log.e(LOG_TAG, "Empty or unreadable TSE transaction answer: " + lTseAnswer);

		} catch (Exception e) {
			Log.e(LOG_TAG, "TSE transaction failed", e);
		}

		return lTSETransactionResult;
		
	}
	
	/**
	 * Same flow as TSETransactionCryptoVision, but against /swissBitExecuteTransaction and without
	 * raising the read timeout.
	 */
	public static TSETransactionResult TSEWORMTransaction(Vector<SoldProduct> iProductsVector, String iPaymentMode, String iTSEHostname, int iTSEHostPort){
		TSETransactionResult lTSETransactionResult = null;
		
		String lTSEUrl = "http://"+iTSEHostname+":"+iTSEHostPort + "/swissBitExecuteTransaction";

		
		TSETransactionRequest lTSETransactionRequest = makeTSETransactionRequest(iProductsVector, iPaymentMode);
		Gson lGson = new Gson();
		String lTSERequestJSON = lGson.toJson(lTSETransactionRequest);
		
 		try {
			HttpURLConnectionUtils lHttpURLConnectionUtils = new HttpURLConnectionUtils(lTSEUrl, lTSERequestJSON);
			lHttpURLConnectionUtils.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_POST);
			lHttpURLConnectionUtils.setContentType("application/json");
					
			// Sends the HTTP POST request to the TSE on a separate thread:
			lHttpURLConnectionUtils.start();
			
			while (lHttpURLConnectionUtils.isResponseContentFlag() == false) {
				DevicesUtil.Sleep(100);
			}
			
			String lTseAnswer = lHttpURLConnectionUtils.getResponseContent().replace("null{","{");
			
			lTSETransactionResult = lGson.fromJson(lTseAnswer, TSETransactionResult.class);
			if (lTSETransactionResult != null)
				lTSETransactionResult.setProcessData(lTSETransactionRequest.getProcessData());
			else
				Log.e(LOG_TAG, "Empty or unreadable TSE transaction answer: " + lTseAnswer);

		} catch (Exception e) {
			Log.e(LOG_TAG, "TSE transaction failed", e);
		}

		return lTSETransactionResult;
		
	}
	
	
	
	/**
	 * Turns a sale into a request carrying the client id, the current time in epoch milliseconds
	 * and a process-data string shaped Beleg^A_B_C_D_E^Total:PaymentType. iProductsVector must not
	 * be null, or the loop throws; null entries are skipped.
	 */
	public static TSETransactionRequest makeTSETransactionRequest(Vector<SoldProduct> iProductsVector, String iPaymentMode){
		TSETransactionRequest lReturn = new TSETransactionRequest();
		String lPaymentType = "";
		float lTaxTypeA = 0;
		float lTaxTypeB = 0;
		float lTaxTypeC = 0;
		float lTaxTypeD = 0;
		float lTaxTypeE = 0;
		float lSumTax = 0;
		
		String lReceiptTaxSpecification = "";
		
		// Only the cash payment mode maps to Bar; a null or any other mode maps to Unbar.
		if(iPaymentMode != null && iPaymentMode.equals(PaidOrders.PAYMENT_MODE_CASCH))
			lPaymentType = "Bar";
		else
			lPaymentType = "Unbar";
		
		for(SoldProduct lSoldProductBean : iProductsVector){
			if(lSoldProductBean == null)
				continue;
			
			// A line total is unit price times count, for example 2.50 × 3 = 7.50.
			float lTotalSum = lSoldProductBean.getProductPrice()*lSoldProductBean.getProductCount();
			
			// Each line total goes into one bucket by its exact tax rate: 19 or 16 to A, 7 or 5 to
			// B, 10.7 to C, 5.5 to D, 0 to E. For example, 7.50 at 19 and 2.00 at 7 give A = 7.50,
			// B = 2.00 and a total of 9.50. A rate matching none of these still adds to the total,
			// so the buckets can sum to less than the total.
			lTaxTypeA += (lSoldProductBean.getProductTax()==19.0f || lSoldProductBean.getProductTax()==16.0f)?lTotalSum:0;   
			lTaxTypeB += (lSoldProductBean.getProductTax()==7.0f || lSoldProductBean.getProductTax()==5.0f)?lTotalSum:0;    
			lTaxTypeC += (lSoldProductBean.getProductTax()==10.7f)?lTotalSum:0;  
			lTaxTypeD += (lSoldProductBean.getProductTax()==5.5f)?lTotalSum:0;   
			lTaxTypeE += (lSoldProductBean.getProductTax()==0.0f)?lTotalSum:0;

			lSumTax += lTotalSum;
		}
		
		
		// Sections are joined in a fixed order: the label, the five bucket sums from A to E, the
		// total, then the payment type after a colon.
		lReceiptTaxSpecification =  "Beleg" + 
									TSETransactionModul.TseSeparator +
									StringsUtil.formatString(Config.FLOAT_FORMAT_SIMPLE, lTaxTypeA) +
									TSETransactionModul.TseTaxSeparator + 
									StringsUtil.formatString(Config.FLOAT_FORMAT_SIMPLE, lTaxTypeB) +
									TSETransactionModul.TseTaxSeparator + 
									StringsUtil.formatString(Config.FLOAT_FORMAT_SIMPLE, lTaxTypeC) +
									TSETransactionModul.TseTaxSeparator + 
									StringsUtil.formatString(Config.FLOAT_FORMAT_SIMPLE, lTaxTypeD) +
									TSETransactionModul.TseTaxSeparator + 
									StringsUtil.formatString(Config.FLOAT_FORMAT_SIMPLE, lTaxTypeE) +
									TSETransactionModul.TseSeparator +
									StringsUtil.formatString(Config.FLOAT_FORMAT_SIMPLE, lSumTax) +
									":" + 
									lPaymentType;

		// Turns decimal commas into dots, so amounts formatted under a locale with a decimal comma
		// still come out with dots.
		lReceiptTaxSpecification = lReceiptTaxSpecification.replace(",", ".");
				
		// Only the client id is taken from the init bean; no credentials go into a transaction
		// request.
		TSEInit lTSEInitBean = makeTSEInitBeanFromConfigOrFile();
		
		lReturn.setClientId(lTSEInitBean.getClientId());
		lReturn.setProcessData(lReceiptTaxSpecification);
		lReturn.setTransactionDate(new Date().getTime());
		
		return lReturn;
	}
	
 
	/**
	 * Builds the init bean from Config values. If any step throws, for example getBytes on a null
	 * PIN, the whole bean is replaced by the one from makeTSEInitBeanFromFile. Only this path sets
	 * the Swissbit flag.
	 */
	public static TSEInit makeTSEInitBeanFromConfigOrFile(){

		TSEInit lReturn = new TSEInit(); 
		
		try {
			lReturn.setAdminPin(Config.TSE_PIN.getBytes(	"ASCII"));
			lReturn.setAdminPuk(Config.TSE_PUK.getBytes(	"ASCII"));
			lReturn.setTimeAdminPin(Config.TSE_TIME_ADMIN_PIN.getBytes(	"ASCII"));
			lReturn.setTimeAdminPuk(Config.TSE_TIME_ADMIN_PUK.getBytes(	"ASCII"));
			lReturn.setClientId(Config.TSE_CASSE_NAME);
			lReturn.setDevicePath(Config.TSE_PATH);
			lReturn.setSwissbitTSE(Config.TSE_USE_SWISSBIT);
		} 
		catch (Exception e) {
			lReturn = makeTSEInitBeanFromFile();
		}
		
		return lReturn;
	}

	
	/**
	 * Parses six separated fields in this order: admin PIN, admin PUK, time admin PIN, time admin
	 * PUK, client id, device path. Config.TSE_INIT_STRING takes priority; the file in the TSE
	 * folder is read only when that string is null or blank.
	 */
	private static TSEInit makeTSEInitBeanFromFile(){ 
		TSEInit lReturn = new TSEInit();

		String lPath = Constants.BASE_DIR_PATH + Constants.TSE_DIR;
		// Makes sure the TSE folder exists and is writable before the file path inside it is used.
		File lTSEDirFile = new File(lPath);
		if(!lTSEDirFile.isDirectory())
			lTSEDirFile.mkdirs();
		
		lTSEDirFile.setWritable(true);
		
		String lFilePath = lPath + File.separator + Constants.TSE_FILE_NAME;
		
		String lContentString = Config.TSE_INIT_STRING;
		if(lContentString == null || lContentString.trim().equals("")){
			lContentString = FileUtil.readFileAsString(lFilePath);
		}

		
		if(lContentString != null && !lContentString.trim().equals("")){
			lContentString = lContentString.trim();
			try {
				// split treats CSV_SEPARATER as a regular expression. With fewer than six fields,
				// the index access throws before any setter runs, so an empty bean is returned
				// after logging; extra fields are ignored.
				String[] lInitFileValues = lContentString.split(Constants.CSV_SEPARATER);

				String lTSE_PIN 					= lInitFileValues[0];
				String lTSE_PUK 					= lInitFileValues[1];
				String lTSE_TIME_ADMIN_PIN 			= lInitFileValues[2];
				String lTSE_TIME_ADMIN_PUK 			= lInitFileValues[3];
				String lTSE_CASSE_NAME				= lInitFileValues[4];
				String lTSE_DEVICE_PATH				= lInitFileValues[5];
				
				lReturn.setAdminPin(lTSE_PIN.getBytes(	"ASCII"));
				lReturn.setAdminPuk(lTSE_PUK.getBytes(	"ASCII"));
				lReturn.setTimeAdminPin(lTSE_TIME_ADMIN_PIN.getBytes(	"ASCII"));
				lReturn.setTimeAdminPuk(lTSE_TIME_ADMIN_PUK.getBytes(	"ASCII"));
				lReturn.setClientId(lTSE_CASSE_NAME);
				lReturn.setDevicePath(lTSE_DEVICE_PATH);

			} catch (Exception e) {
				Log.e(LOG_TAG, "Invalid TSE init string", e);
			}
		}
		
		
		return lReturn;
	}
	
}
