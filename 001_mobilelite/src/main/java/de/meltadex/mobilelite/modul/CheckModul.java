/*
 * Collects startup and runtime checks. They test whether the database tables answer, whether a
 * network service accepts a connection and whether a Z part payment is overdue. They also test
 * whether the last paid order's date fits the clock and whether the security key asset can be read
 * and decrypted. The boolean checks catch their own exceptions and answer with a fixed value
 * instead of throwing.
 */
package de.meltadex.mobilelite.modul;

import de.meltadex.mobilelite.bean.PaidOrders;
import de.meltadex.mobilelite.bean.ZPartPayment;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.util.CryptUtil;
import de.meltadex.mobilelite.util.FileUtil;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Date;

public class CheckModul {
	
	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = "CheckModul";
	
	public static boolean checkSystemEnveroment(){

		return checkDatabase();
	}
	
	
	/**
	 * Opens a TCP connection with a 200 ms timeout; any failure, including an unresolved host or a
	 * timeout, gives false.
	 */
	public static boolean isServiceAlive(String ipAddress, int port){
		try {
		    InetSocketAddress sockaddr = new InetSocketAddress(ipAddress, port);
		    Socket sock = new Socket();
		    int timeoutMs = 200;
		    sock.connect(sockaddr, timeoutMs);
		    sock.close();
		    
		    return true;
		} catch(Exception ex) { 
			return false; 
		}		
	}
	
	
	public static boolean checkLastZPaymentDate(int warningPeriod){
		
		try {
			
	    	long nowTimeLong = new Date().getTime();    	
	    	// 24L makes the product long: 30 days is 2,592,000,000 ms, more than an int can hold.
	    	long warningTimeLong = warningPeriod*24L*60*60*1000;
	    	
	    	long last_zpaymentTimeLong = 0;
	    	long last_check_dateLong = SettingsParameterModul.getSettingsParameterLongValueByName("FIRST_START_TIME");	    
		    ZPartPayment lastZPartPayment = PaymentModul.getLastZPartPayment();
		    PaidOrders lastPaidOrderItem = PaymentModul.getLastPaidOrders();
	    
		    // Without a Z payment the warning period counts from the FIRST_START_TIME setting
		    // instead. Example with warningPeriod 7: a last Z end older than 604,800,000 ms makes
		    // the method return false.
		    if( lastZPartPayment != null ) last_zpaymentTimeLong = lastZPartPayment.getEndDate().getTime();
		    
		    // True when the last Z payment ended after the last paid order was made; with no paid
		    // order at all the result is also true.
		    if( lastPaidOrderItem != null ) if(last_zpaymentTimeLong > lastPaidOrderItem.getDate().getTime() ) return true;
		    
			if( lastPaidOrderItem == null ) return true;
			
			// checken ob zvorgänge gemacht werden müssen 
		    if( ( (lastZPartPayment == null) && (last_check_dateLong + warningTimeLong < nowTimeLong) ) ){
		    	return false;
		    }
		    
		    // checken ZPayment-Vorgang wurde gemacht aber vor langer Zeit
		    if( ( lastZPartPayment != null ) && ( last_zpaymentTimeLong + warningTimeLong < nowTimeLong ) ){
		    	return false;
		    }
		   
		    return true;
		}
		catch (Exception e) { 
			// Any exception answers true, so a failed lookup never raises the warning.
			return true;
		}	
	}
	
	
	public static boolean checkDate(){
		boolean result = false;
		
		try {
			// letzte bezahlte Bestellung holen
		    PaidOrders lastPaidOrderItem = PaymentModul.getLastPaidOrders();
		    
		    // kleiz Zeitlimit - 2 hours
		    if (lastPaidOrderItem != null){
		    	
		    	// Passes when the last paid order's date is at most two hours (7,200,000 ms) ahead
		    	// of the device clock. An order dated further in the future, or an exception,
		    	// fails the check.
		    	if( (lastPaidOrderItem.getDate().getTime() - 7200000L) <= new Date().getTime() ){
		    		result = true;
		    	}
		    	else{
		    		result = false;
		    	}
		    }
		    else{
				// no payment yet, nothing to check
				result = true;	    	
		    }
	    
				
		}
		catch (Exception e) { 
			result = false; 
		}
		
		return result;
	}
	
	
	public static boolean checkDatabase(){
		boolean result = false;
		try {

			
			// Stops at the first module count equal to Constants.NO_FIND_INDEX; an exception in
			// any count also gives false.
			if( ParkingSessionsModul.getParkingSessionsCount() == Constants.NO_FIND_INDEX ) return false;
			if( SettingsParameterModul.getSettingsParametersItemsCount() == Constants.NO_FIND_INDEX ) return false;			
			if( UsersModul.getUsersItemsCount() == Constants.NO_FIND_INDEX ) return false;
			if( CompositeOrderItemModul.getCompositeOrderItemsCount() == Constants.NO_FIND_INDEX ) return false;
			
			if( CategoriesModul.getCategoriesCount() == Constants.NO_FIND_INDEX ) return false;
			if( ProductsModul.getProductsItemsCount() == Constants.NO_FIND_INDEX ) return false;
			if( TaxesModul.getTaxesItemsCount() == Constants.NO_FIND_INDEX ) return false;			
			if( PaymentModul.getPaidOrdersItemsCount() == Constants.NO_FIND_INDEX ) return false;
			if( PaymentModul.getSoldProductsItemsCount() == Constants.NO_FIND_INDEX ) return false;
			
			result = true;
		}
		catch (Exception e) { 
			result =  false; 
		}
		return result;
	}
	
	public static boolean checkSecKey(){
		boolean result = false;
		
		try {
			
			String code = getSecKey();
			// Only a non-null key that is not blank after trimming passes; exceptions leave the
			// result false.
			if (code != null){
				if(!code.trim().equals("") )
					result = true;
			}
			
		}
		catch (Exception e) {

		}	
		
		return result;
	}	
	
	/**
	 * Returns the raw text of settings/crypt.key under the install asset directory, without
	 * decrypting it.
	 */
	public static String getCryptPasswordKey(){
		return FileUtil.readStringFromAssetsFile(Constants.APPLICATION_CONTEXT, 
				InstallModul.ASSET_DIR_NAME + "/settings/crypt.key");
	}
	
	public static String getSecKey(){			
		String key = FileUtil.readStringFromAssetsFile(Constants.APPLICATION_CONTEXT, 
				InstallModul.ASSET_DIR_NAME + Constants.SECKEY_FILENAME_PATH);
		// decrypt the key read from the assets
		String result = CryptUtil.decryptText(key, Constants.CRYPT_PASSWORD);

		return result;
	}
	
	
}
