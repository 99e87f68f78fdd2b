/*
 * Startup and licence checks that each return a boolean and turn any exception into false. The
 * database checks ask each table module for its row count and stop at the first one that reports
 * Constants.NO_FIND_INDEX. The date check compares the newest paid order with the system clock.
 * The combined licence check tries the decrypted licence file first, then a key derived from the
 * device code, and then a grace period after a stored expire date, which getLizenzExpireDate
 * fetches from a licence server over HTTP. The three licence checks succeed at once when
 * Constants.RUN_WITHOUT_LIZENS is set.
 */
package de.meltadex.mobilelite.commander.modul;

import android.app.Activity;

import de.meltadex.mobilelite.commander.bean.PaidOrders;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.util.CryptUtil;
import de.meltadex.mobilelite.commander.util.DateUtils;
import de.meltadex.mobilelite.commander.util.DevicesUtil;
import de.meltadex.mobilelite.commander.util.FileUtil;
import de.meltadex.mobilelite.commander.util.HttpURLConnectionUtils;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Date;

/*
 * Routines to keep the database consistent, for example
 * detect time shifts in the system clock,
 * check the database at start and check the software licence.
 */

public class CheckModul {

	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = "CheckModul";

	/**
	 * Delegates to checkDatabase alone, so the result is true exactly when every table count in
	 * checkDatabase is found.
	 */
	public static boolean checkSystemEnveroment() {
		if (checkDatabase()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Reachability probe: a TCP connect must succeed within 200 ms, and no data is sent. Any
	 * failure, such as an unresolvable host, a refused connection or a timeout, gives false.
	 */
	public static boolean isServiceAlive(String serviceIP, int servicePort) {
		try {
			InetSocketAddress socketAddress = new InetSocketAddress(serviceIP,servicePort);
			Socket socket = new Socket();		
			socket.connect(socketAddress, 200);
			socket.close();
			return true;
		}
		catch(Exception ex){
			return false;
		}
	}


	/**
	 * Covers the first six tables of checkDatabase only. Unlike checkDatabase, it does not check
	 * the payment and report tables and does not log an exception.
	 */
	public static boolean checkSettingsDatabase() {
        try {
        	// A count equal to NO_FIND_INDEX means the table could not be read. The first such
        	// table ends the check, so the tables after it are never queried.
        	if (ParkingSessionsModul.getParkingSessionsCount()==Constants.NO_FIND_INDEX){
        		return false;
        	}
        	if (SettingsParameterModul.getSettingsCount()==Constants.NO_FIND_INDEX){
        		return false;
        	}
        	if (UsersModul.getUsersCount()==Constants.NO_FIND_INDEX){
        		return false;
        	}
        	if (CategoriesModul.getCategoriesCount()==Constants.NO_FIND_INDEX){
        		return false;
        	}
        	if (ProductsModul.getProductsCount()==Constants.NO_FIND_INDEX){
        		return false;
        	}
        	if (TaxesModul.getTaxesCount()==Constants.NO_FIND_INDEX){
        		return false;
        	}          
          return true;
        }
		catch (Exception ex) {
			return false;
		} 

    }
	
	/**
	 * Checks nine tables in a fixed order: the six settings tables, then paid orders, sold
	 * products and Z part payments.
	 */
	public static boolean checkDatabase() {
        try {
        	if (ParkingSessionsModul.getParkingSessionsCount()==Constants.NO_FIND_INDEX){
        		return false;
        	}
        	if (SettingsParameterModul.getSettingsCount()==Constants.NO_FIND_INDEX){
        		return false;
        	}
        	if (UsersModul.getUsersCount()==Constants.NO_FIND_INDEX){
        		return false;
        	}
        	if (CategoriesModul.getCategoriesCount()==Constants.NO_FIND_INDEX){
        		return false;
        	}
        	if (ProductsModul.getProductsCount()==Constants.NO_FIND_INDEX){
        		return false;
        	}
        	if (TaxesModul.getTaxesCount()==Constants.NO_FIND_INDEX){
        		return false;
        	}          
        	if (PaymentModul.getPaidOrdersCount()==Constants.NO_FIND_INDEX){
        		return false;
        	}        	
        	if (PaymentModul.getSoldProductsCount()==Constants.NO_FIND_INDEX){
        		return false;
        	}        	
        	if (ReportsModul.getZPartPaymentsCount()==Constants.NO_FIND_INDEX){
        		return false;
        	}               	
			return true;
        }
		catch (Exception ex) {
        	// The exception text is appended to the start log on external storage, so a failed
        	// startup check leaves a trace even though the caller only sees false.
        	CommunicateModul.saveToStartLog(ex.toString());
			return false;
		} 

    }

    /**
     * Detects a clock that has been set back. The result is true when there is no paid order yet
     * or when the newest order is not later than now. For example, a last order at 10:00 with the
     * clock at 09:55 gives false.
     */
    public static boolean checkDate() {
        try {
    		PaidOrders paidOrders_LAST = PaymentModul.getLastPaidOrders();
    		if (paidOrders_LAST == null){
    			return true;
    		}
    		// An order without a date throws here, and the catch below turns that into false.
    		long lastDate = paidOrders_LAST.getDate().getTime();
            long nowDate = (new Date()).getTime();
            if (  lastDate  <= nowDate ){
                return true;
            }
            else {
                return false;
            }
        }
		catch(Exception ex) {
			return false;
		} 

    }

    /**
     * True only when the key asset decrypts to non-blank text. Both null and whitespace-only text
     * count as missing.
     */
    public static boolean checkSecKey() {
        try {
            String secKey = getSecKey();
            if (secKey != null && !secKey.trim().equals("")){
                return true;
            }
            else {
                return false;
            }
        } catch(Exception ex) {
            return false;
        }

    }

    /**
     * Returns the raw text of an asset bundled with the app, with no decryption applied.
     */
    public static String getCryptPasswordKey(){
        return FileUtil.readStringFromAssetsFile(Constants.APPLICATION_CONTEXT, "settings/crypt.key");
    }

    public static String getSecKey(){
        // Decrypts the asset named by Constants.SECKEY_FILENAME_PATH with
        // Constants.CRYPT_PASSWORD; checkSecKey bases its result on this value.
        return CryptUtil.decryptText(FileUtil.readStringFromAssetsFile(Constants.APPLICATION_CONTEXT, Constants.SECKEY_FILENAME_PATH), Constants.CRYPT_PASSWORD);
    }


    /**
     * First licence form: the licence file under the base directory must decrypt with
     * LIZENZ_CRYPT_PASSWORD to non-blank text. The decrypted text is not compared with anything.
     */
    public static boolean checkSoftwareLizenzOld(Activity aktivity) {

        if (Constants.RUN_WITHOUT_LIZENS){
            return true;
        }

		try{
			String cryptedSystemKey = FileUtil.readFileAsString(Constants.BASE_DIR_PATH + Constants.LIZENZ_FILENAME_PATH);
			String lizenzKey = CryptUtil.decryptText(cryptedSystemKey, Constants.LIZENZ_CRYPT_PASSWORD);
			if (lizenzKey != null && !lizenzKey.trim().equals("")){
				return true;
			}
			else {
				return false;
			}
		} catch(Exception ex) {
			return false;
		}

    }    
    
    /**
     * Second licence form: the stored licence file must match, character for character, the key
     * that generateLizenzFromDeviceCode builds from this device's encrypted system code.
     */
    public static boolean checkSoftwareLizenzNew(Activity aktivity) {

         if (Constants.RUN_WITHOUT_LIZENS){
            return true;
        }
        try{
        	String makedLizenzKey =  FileUtil.readFileAsString(Constants.BASE_DIR_PATH + Constants.LIZENZ_FILENAME_PATH);
        	String secredDeviceCode = DevicesUtil.getSystemKeyCrypted(aktivity);
        	try {
        		String generatedLizenzKey = generateLizenzFromDeviceCode(secredDeviceCode);
        		if (generatedLizenzKey != null && !generatedLizenzKey.trim().equals("")
        				&& generatedLizenzKey.equals(makedLizenzKey)){
        			return true;
        		}
        		else {
        			return false;
        		}
        	} catch(Exception ex) {
        		return false;
        	}
        }
        catch(Exception ex) {
            return false;
        }
    }
    
    /**
     * Gate that grants the licence if the old form passes, otherwise if the device-bound form
     * passes, otherwise if the grace period has not yet run out.
     */
    public static boolean checkAllSoftwareLizenz(Activity aktivity) {
    	
    	if (Constants.RUN_WITHOUT_LIZENS){
            return true;
        }	

       boolean lizonsFlag = checkSoftwareLizenzOld(aktivity);
        if (!lizonsFlag){
        	// no lizens detected;
        	lizonsFlag=checkSoftwareLizenzNew(aktivity);	
        }
        
        if (!lizonsFlag){
            // no licence: still allowed until the stored expire date plus the offset period
            long expireDate = SettingsParameterModul.getSettingsParameterLongValueByName(Constants.CONFIG_TIME_LIZENZ_EXPIRE_DATE_SETTINGS_NAME);
            // The licence lapses once the current timestamp passes expireDate plus
            // TIME_LIZENZ_OFFSET_PERIODE; a timestamp exactly equal to the sum still counts as
            // valid.
            if ((expireDate + Constants.TIME_LIZENZ_OFFSET_PERIODE )  >= DateUtils.getNowTimeStamp()){
                lizonsFlag = true;
             }

        }
        return lizonsFlag;
    }    
    
    /*
     * Licence key: every second character of the upper case SHA1 hash,
     * split into groups of four separated by "-"
     */
    public static String generateLizenzFromDeviceCode(String secCode){
    	// The salt is prepended before hashing, so the same device code always yields the same
    	// key. Upper-casing makes the letter case match stored keys.
    	String createdLizenzKey=CryptUtil.SHA1("<LIZENZ_SALT>"+secCode).toUpperCase();

		int i;
		String s= "";	
		String lizenzWithoutSpace = "";
		// Keeps the characters at even positions, so "A1B2C3" becomes "ABC". A 40-character hash
		// leaves 20 characters.
		for(i=0;i<createdLizenzKey.length();i=i+2){
			s= s+ createdLizenzKey.substring(i, i + 1);
			} 
		lizenzWithoutSpace=s;  
		
		s= "";	
		// Splits the text into groups of four joined by "-", so 20 characters give five groups.
		// The length must be a multiple of four, or substring(i, i+4) throws on the last group.
		// The check against length-4 leaves no dash after the final group.
		for(i=0;i<lizenzWithoutSpace.length();i=i+4){
			s= s+ lizenzWithoutSpace.substring(i, i+4);
			if (i<(lizenzWithoutSpace.length()-4)){
				s= s+"-";
			}
		}  

		return s;	    	
		
    }

    /**
     * With licensing switched off, returns the device's plain system key instead of the decrypted
     * licence file.
     */
    public static String getSoftwareLizenzKey(Activity aktivity) {

        if (Constants.RUN_WITHOUT_LIZENS){
            return DevicesUtil.getSystemKeyPlainText(aktivity);
        }

    	String cryptedSystemKey = FileUtil.readFileAsString(Constants.BASE_DIR_PATH + Constants.LIZENZ_FILENAME_PATH);
        return CryptUtil.decryptText(cryptedSystemKey, Constants.LIZENZ_CRYPT_PASSWORD);
    }
    
    /**
     * Returns the licence file text as stored, without decrypting it.
     */
    public static String getsoftwareLizenzKeyCrupted(Activity aktivity) {
    	return FileUtil.readFileAsString(Constants.BASE_DIR_PATH + Constants.LIZENZ_FILENAME_PATH);
    }


    /*
     * Get expire date
     */
    public static String getLizenzExpireDate(String customersNumber, String invoiceNumber, String createdSystemKeyCrypted) {

        // Query string made of the customer number, invoice number, a fixed form version and the
        // encrypted device code. The values are inserted as given.
        String clientParameter =
            "customers_number="+customersNumber+"&"+
            "invoice_number="+invoiceNumber+"&"+
            "frmVersion=30&"+
            "code="+createdSystemKeyCrypted;
        String lizenzServerURL = SettingsParameterModul.getSettingsParameterValueByName("LIZENZ_SERVER_URL");
        // An empty LIZENZ_SERVER_URL setting selects the built-in default service address.
        HttpURLConnectionUtils httpClient = new HttpURLConnectionUtils(lizenzServerURL.equals("") ? "http://license-host.example/BLGEN/actions/getLizenzExpireDateServiceAction.php" : lizenzServerURL,clientParameter);
        httpClient.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_GET);
        httpClient.start();
        // Blocks the caller, polling every 100 ms until the client reports that response content
        // is ready.
        while(!httpClient.isResponseContentFlag()) {
            DevicesUtil.Sleep(100);
        }
        String responseContent= httpClient.getResponseContent();
        // A response that contains "error" gives an empty string. Otherwise every "null" and the
        // "expiredate:" prefix are removed, so "expiredate:12345" becomes "12345". A null response
        // is returned as null.
        if (responseContent !=null ) {
            if (responseContent.contains("error")){
                return "";
            }
            else {
                responseContent = responseContent.replace("null", "");
                responseContent = responseContent.replace("expiredate:", "");
            }
        }
        return responseContent;
    }

}
