/*
 * Holds the payment record of one order and turns it into log text and one CSV row. The record
 * covers who handled it, when and where, the amount, how it was paid, customer data, signature and
 * transaction fields, and the session it belongs to. The constructor fills most fields through
 * init, including a device id read from the settings module. A new object therefore starts as a
 * cash, out-of-house, paid and not storno order. isPaidBon combines four flags into one test, and
 * toCSV writes the same 22 columns, in the same order, that getCSVFieldsName names.
 */
package de.meltadex.mobilelite.commander.bean;

import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.interfaces.ToCSV;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable, so instances can be written as Java serialized objects; the fixed serialVersionUID
 * lets stored instances be read back after compatible field changes.
 */
public class PaidOrders implements Serializable, ToCSV{

    private static final long serialVersionUID = 19L;
    
    private static final String LOG_TAG = "PaidOrders";
	private static final boolean PRINT_LOG = false;
    
    private int Id;
	private String SerialNumber = "";
	private double latitude;
	private double longitude;
	private String deviceId;
	private String paymentOrdersNumber;
	private String bonNumber;
	private int personalId = 0;
	private String personalName;
	/**
	 * Kept as epoch milliseconds rather than a Date; getDate and setDate convert at the boundary,
	 * and 0, the init value, reads back as the epoch start.
	 */
	private long date;
	private long LogTime;
	private float summ;
	private boolean paid;
	private boolean storno;
	private float givenMoney;
	private float backMoney;
	private String paymentMode;
	private String ecPaymentTypName;
    private String SignatureValue;
    private String ProcessData;
	
	private int SignatureCounter;
	private int TransactionId;
	private int Result;
	private long SyncExpirationDate;
	

	/**
	 * Values for orderMode; init picks PAYMENT_OUT_OF_HAUS_MODE (2), and setOrderMode accepts any
	 * int without checking it against these.
	 */
	public static final int PAYMENT_IN_HOUSE_MODE = 1;
	public static final int PAYMENT_OUT_OF_HAUS_MODE = 2;
	
	private int orderMode;

	private String shippingAdress;
	private String customerNumber;
	private String customerText;
	private float customerDiscount;
	
	private boolean inputMoney;
	private boolean outputMoney;

	private String sessionName;
	
	/**
	 * These two strings are public and not final, so reassigning them changes what later init
	 * calls store as the default paymentMode; objects already built keep the reference they got.
	 */
	public static String PAYMENT_MODE_CASCH = "Cash";
	public static String PAYMENT_MODE_EC_CARD = "EC CARD";
	private String comment;
    
    /**
     * Every construction runs init and with it a settings lookup for the device id, so building a
     * PaidOrders always involves a call into SettingsParameterModul.
     */
    public PaidOrders(){
    	init();
    }

    private void init(){
    	
    	Id = 0;
    	paymentOrdersNumber = "";
		bonNumber = "";
		personalId = 0;
		personalName = "";
    	date = 0;
    	summ = 0;
    	// These defaults make a fresh object pass isPaidBon: paid true, storno false, and both
    	// inputMoney and outputMoney false.
    	paid = true;
    	storno = false;
    	givenMoney = 0;
    	backMoney = 0;
    	// Default payment is whatever PAYMENT_MODE_CASCH holds at this moment, with an empty EC
    	// type name.
    	paymentMode = PAYMENT_MODE_CASCH;
    	ecPaymentTypName = "";
    	orderMode = PAYMENT_OUT_OF_HAUS_MODE;
    	
    	shippingAdress = "";
    	inputMoney = false;
    	outputMoney = false;
    	
    	comment = "";
    	sessionName = "";
    	
    	customerNumber = "";
    	customerDiscount = 0;
    	customerText = "";
    	
    	// The device id comes from the settings entry named ANDROID_DEVICE_ID at construction
    	// time; setDeviceId can replace it later.
    	deviceId = SettingsParameterModul.getSettingsParameterValueByName("ANDROID_DEVICE_ID");
    	
    	LogTime = 0;
    	
    	SerialNumber = "";
    	
    	SignatureCounter = 0;
    	SignatureValue = "";
    	
    	TransactionId = 0;
    	Result = 0;
    	SyncExpirationDate = 0;

    	ProcessData = "";

    }
    
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}

	public String getPaymentOrdersNumber() {
		return paymentOrdersNumber;
	}
	public void setPaymentOrdersNumber(String paymentOrdersNumber) {
		this.paymentOrdersNumber = paymentOrdersNumber;
	}

	public int getPersonalId() {
		return personalId;
	}
	public void setPersonalId(int personalId) {
		this.personalId = personalId;
	}

	public String getPersonalName() {
		return personalName;
	}
	public void setPersonalName(String personalName) {
		this.personalName = personalName;
	}

	/**
	 * Returns a new Date on each call, so changing the returned object does not touch the stored
	 * millisecond value.
	 */
	public Date getDate() {
		return new Date(date);
	}
	public void setDate(Date date) {
		
		// A null date is ignored, and the previous value (0 after init) stays.
		if(null == date){
			return;
		}
			
		this.date = date.getTime();
	}
	
	public float getSumm() {
		return summ;
	}
	public void setSumm(float summ) {
		this.summ = summ;
	}
	
	public boolean isPaid() {
		return paid;
	}
	public void setPaid(boolean paid) {
		this.paid = paid;
	}
	
	public boolean isStorno() {
		return storno;
	}
	public void setStorno(boolean storno) {
		this.storno = storno;
	}
	
	public float getGivenMoney() {
		return givenMoney;
	}
	public void setGivenMoney(float givenMoney) {
		this.givenMoney = givenMoney;
	}
	
	public String getPaymentMode() {
		return paymentMode;
	}
	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	public String getECPaymentTypName() {
		return ecPaymentTypName;
	}
	public void setECPaymentTypName(String ecPaymentTypName) {
		this.ecPaymentTypName = ecPaymentTypName;
	}

	public String getShippingAdress() {
		return shippingAdress;
	}
	public void setShippingAdress(String shippingAdress) {
		this.shippingAdress = shippingAdress;
	}

	public int getOrderMode() {
		return orderMode;
	}
	public void setOrderMode(int orderMode) {
		this.orderMode = orderMode;
	}
	
	public String getCustomerNumber() {
		return customerNumber;
	}
	public void setCustomerNumber(String customerNumber) {
		this.customerNumber = customerNumber;
	}

	public float getCustomerDiscount() {
		return customerDiscount;
	}
	public void setCustomerDiscount(float customerDiscount) {
		this.customerDiscount = customerDiscount;
	}
	
	public String getCustomerText() {
		return customerText;
	}
	public void setCustomerText(String customerText) {
		this.customerText = customerText;
	}
	
	public String getBonNumber() {
		return bonNumber;
	}
	/**
	 * Left-pads the bon number with zeros up to Config.BON_NUMBER_LENGTH characters; for a length
	 * of 6, "42" becomes "000042".
	 */
	public String getBonNumberAsString() {
		// String concatenation turns a null bon number into the text "null", which is then padded
		// like any other value.
		String bon = "" + getBonNumber();
		return StringsUtil.getCopyString("0", Config.BON_NUMBER_LENGTH - bon.length()) +  bon;
	}
	public void setBonNumber(String bonNumber) {
		this.bonNumber = bonNumber;
	}

	public float getBackMoney() {
		return backMoney;
	}
	public void setBackMoney(float backMoney) {
		this.backMoney = backMoney;
	}

	public boolean isInputMoney() {
		return inputMoney;
	}
	public void setInputMoney(boolean inputMoney) {
		this.inputMoney = inputMoney;
	}

	public boolean isOutputMoney() {
		return outputMoney;
	}
	public void setOutputMoney(boolean outputMoney) {
		this.outputMoney = outputMoney;
	}

	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}

	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * True only when the order is paid, not storno, and neither inputMoney nor outputMoney is set;
	 * a paid storno order or a paid inputMoney entry both yield false.
	 */
	public boolean isPaidBon(){
		boolean paidBon = false;
		
		if( ( isPaid() == true) &&
		    ( isStorno() == false ) &&
		    ( isInputMoney() == false ) &&
		    ( isOutputMoney() == false ) ){
			paidBon = true;
		}
		
		return paidBon;
	}

	public String getSessionName() {
		return sessionName;
	}

	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	public long getLogTime() {
		return LogTime;
	}

	public void setLogTime(long logTime) {
		LogTime = logTime;
	}

	public String getSerialNumber() {
		return SerialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}

	public int getSignatureCounter() {
		return SignatureCounter;
	}
	public void setSignatureCounter(int signatureCounter) {
		SignatureCounter = signatureCounter;
	}

	public String getSignatureValue() {
		return SignatureValue;
	}
	public void setSignatureValue(String signatureValue) {
		SignatureValue = signatureValue;
	}
	
	public int getTransactionId() {
		return TransactionId;
	}
	public void setTransactionId(int transactionId) {
		TransactionId = transactionId;
	}
		
	public int getResult() {
		return Result;
	}
	public void setResult(int result) {
		Result = result;
	}

	public long getSyncExpirationDate() {
		return SyncExpirationDate;
	}
	public void setSyncExpirationDate(long syncExpirationDate) {
		SyncExpirationDate = syncExpirationDate;
	}

	public String getProcessData() {
		return ProcessData;
	}
	public void setProcessData(String processData) {
		ProcessData = processData;
	}
	
	/**
	 * Log text covering the order, payment and customer fields; the signature, transaction and
	 * serial fields are not part of it.
	 */
	@Override
	public String toString() {
		return "PaidOrders [" +
				"Id=" + Id + ", " +
				"latitude=" + latitude + ", " +
				"longitude=" + longitude + ", " +
				"deviceId=" + deviceId + ", " +
				"paymentOrdersNumber=" + paymentOrdersNumber + ", " +
				"bonNumber=" + bonNumber + ", " +
				"personalId=" + personalId + ", " +
				"personalName=" + personalName + ", " +
				"date=" + date + ", " +
				"summ=" + summ + ", " +
				"paid=" + paid + ", " +
				"givenMoney=" + givenMoney + ", " +
				"backMoney=" + backMoney + ", " +
				"paymentMode=" + paymentMode + ", " +
				"paymentModeTypName=" + ecPaymentTypName + ", " +
				"customerNumber=" + customerNumber + ", " +
				"customerDiscount=" + customerDiscount + ", " +
				"customerText=" + customerText + ", " +
				"shippingAdress=" + shippingAdress + ", " +
				"orderMode=" + orderMode + ", " +
				"inputMoney=" + inputMoney + ", " +
				"outputMoney=" + outputMoney + ", " +
				"comment=" + comment + ", " +
				"sessionName=" + sessionName + 
				"]";
	}

	@Override
	public String toCSV() {
		
		// Separator and line end come from Constants, the same source the other ToCSV beans here
		// use.
		final String SEP = Constants.CSV_SEPARATER;
		final String LE = Constants.LINE_END;

		String csvString = "";
		
		// Column order here has to match getCSVFieldsName, since one names the columns the other
		// fills; each value, the last one included, is followed by SEP, and no line end is added.
		csvString += Id + SEP;
		csvString += latitude + SEP;
		csvString += longitude + SEP;
		csvString += deviceId + SEP;
		csvString += paymentOrdersNumber + SEP;
		csvString += bonNumber + SEP;
		csvString += personalId + SEP;
		csvString += personalName + SEP;
		// The date is written as raw epoch milliseconds, not as a formatted date.
		csvString += date + SEP;
		csvString += summ + SEP;
		// Booleans and floats use Java's default string forms, such as true or 12.5.
		csvString += paid + SEP;
		csvString += givenMoney + SEP;
		csvString += paymentMode + SEP;
		csvString += ecPaymentTypName + SEP;
		csvString += orderMode + SEP;
		csvString += customerNumber + SEP;
		csvString += customerDiscount + SEP;
		csvString += customerText + SEP;
		csvString += inputMoney + SEP;
		csvString += outputMoney + SEP;
		csvString += comment + SEP;
		csvString += sessionName + SEP;
		
		return csvString;
	}

	/**
	 * Header row naming the 22 toCSV columns in the same order, ended by Constants.LINE_END.
	 */
	@Override
	public String getCSVFieldsName() {
		final String SEP = Constants.CSV_SEPARATER;
		final String LE = Constants.LINE_END;

		String csvString = "";
		csvString = "Id" + SEP;
		csvString += "latitude" + SEP;
		csvString += "longitude" + SEP;
		csvString += "deviceId" + SEP;
		csvString += "paymentOrdersNumber" + SEP;
		csvString += "bonNumber" + SEP;
		csvString += "personalId" + SEP;
		csvString += "personalName" + SEP;
		csvString += "date" + SEP;
		csvString += "summ" + SEP;
		csvString += "paid" + SEP;
		csvString += "givenMoney" + SEP;
		csvString += "paymentMode" + SEP;
		csvString += "ecPaymentTypName" + SEP;
		csvString += "orderMode" + SEP;
		csvString += "customerNumber" + SEP;
		csvString += "customerDiscount" + SEP;
		csvString += "customerText" + SEP;
		csvString += "inputMoney" + SEP;
		csvString += "outputMoney" + SEP;
		csvString += "comment" + SEP;
		csvString += "sessionName" + SEP;
		csvString += LE;
		
		return csvString;
	}

}
