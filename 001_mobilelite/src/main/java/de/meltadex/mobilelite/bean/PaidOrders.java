/*
 * Describes one booking at the register: staff member, device, time, sum, money given and
 * returned, payment mode, customer data and flags for paid, storno, money input and money output.
 * It also carries signature data for the KassenSichV TSE and a sync expiry time. The constructor
 * calls init, which gives every field except latitude and longitude a default and reads the device
 * id from DevicesUtil. Besides plain accessors, the class derives a zero-padded bon number and a
 * paid-bon test. It also produces three text forms: toString, a separator-joined CSV line and Gson
 * JSON.
 */
package de.meltadex.mobilelite.bean;

import com.google.gson.Gson;

import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.interfaces.ToCSV;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.StringsUtil;

import java.io.Serializable;
import java.util.Date;

public class PaidOrders implements Serializable, ToCSV {

	private static final long serialVersionUID = 19l;

	private static final String LOG_TAG = "PaidOrders";
	private static final boolean PRINT_LOG = false;
	
	private int Id;
	private double latitude;
	private double longitude;
	private String deviceId;
	private String paymentOrdersNumber;
	private String bonNumber;
	private int personalId;
	private String personalName;
	/**
	 * Stored as epoch milliseconds. It is 0 until setDate is called, so getDate then returns the
	 * epoch start.
	 */
	private long date;	
	private float summ;
	private boolean paid;
	private boolean storno;
	private float givenMoney;
	private float customerDiscount;
	private float backMoney;
	private String paymentMode;
	private String ecPaymentTypName;
	private String customerNumber;
	private String customerText;
	private String shippingAdress;
	private int orderMode;
	private boolean inputMoney;
	private boolean outputMoney;
	private String comment;
	// parking session name
	private String sessionName;


	
	/**
	 * Felder für KassenSichV:
	 */
	/**
	 * der Wert enthält eine fortlaufende Nummer, welche ein DS je
	 * Kasse eindeutig und fortlaufend identifiziert.
	 */
	private String SerialNumber = "";
	/**
	 * These signature fields start empty or zero in init and change only through their setters.
	 * toCSV and toString leave them out, and toJson includes them.
	 */
	private long LogTime;	
	private int SignatureCounter;
	private String SignatureValue;
	private String ProcessData;
	private int  TransactionId;
	private int Result;

	/**
	 * Sync Zeit für gelöschte Transaktionen in der KassenSichV-TSE
	 */
	private long SyncExpirationDate;

	
	// ENUMS for orderMode: 
	public static final int PAYMENT_IN_HOUSE_MODE = 1;
	public static final int PAYMENT_OUT_OF_HAUS_MODE = 2;
	
	// ENUMS for paymentMode: 
	public static String PAYMENT_MODE_EC_CARD = "EC CARD";
	/**
	 * Used by init as the default payment mode. Both mode strings are static but not final, so a
	 * reassignment affects every instance initialised afterwards.
	 */
	public static String PAYMENT_MODE_CASCH = "Cash";
	

	
	
	// Constructor
	public PaidOrders() {
		super();
		init();		
	}
	
	// init default values
	private void init() {

		Id = 0;
		paymentOrdersNumber = "";
		bonNumber = "";
		personalId = 0;
		personalName = "";
		date = 0;	
		summ = 0.0f;
		paid = true;
		storno = false;
		givenMoney = 0.0f;
		backMoney = 0.0f;
		paymentMode = PAYMENT_MODE_CASCH;
		ecPaymentTypName = "";
		// 2 is the value of PAYMENT_OUT_OF_HAUS_MODE.
		orderMode = 2;
		shippingAdress = "";
		inputMoney = false;
		outputMoney = false;
		comment = "";
		sessionName = "";
		customerNumber = "";
		customerDiscount = 0.0f;
		customerText = "";
		// Java deserialization does not run this constructor, so a restored object keeps its
		// stored device id rather than reading it again.
		deviceId = DevicesUtil.getDeviceID();
		// Felder für KassenSichV:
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
	public void setId(int Id) {
		this.Id = Id;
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
	public Date getDate() {
		// A new Date is built on each call, so changing the returned object does not alter the
		// stored time.
		return new Date(date);
	}
	public void setDate(Date dateDate) {
		// A null date is ignored and the previous time is kept.
		if (dateDate == null) return;
		this.date = dateDate.getTime();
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
	
	public String getBonNumberAsString() {
		// String concatenation turns a null bon number into the text "null".
		String bonNumberString = "" +  getBonNumber();
		 
		// Zeros are prepended up to Config.BON_NUMBER_LENGTH characters; with a length of 6, "42"
		// becomes "000042".
		bonNumberString = StringsUtil.getCopyString("0", Config.BON_NUMBER_LENGTH - bonNumberString.length()) + bonNumberString;
		 return bonNumberString;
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
	 * True only for a paid booking that is neither storno nor flagged as money input or money
	 * output. For example, a paid storno gives false.
	 */
	public boolean isPaidBon() {
		return isPaid() && !isStorno() && !isInputMoney() && !isOutputMoney();
	}

	public String getSessionName() {
		return sessionName;
	}

	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	/**
	 * Getter und Setter für KassenSichV:
	 */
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

	/**
	 * Getter und Setter für Lösch Sync Zeit der Abgeschlossenen Transaktionen  
	 */
	public long getSyncExpirationDate() {
		return SyncExpirationDate;
	}

	public void setSyncExpirationDate(long deleteExpirationDate) {
		SyncExpirationDate = deleteExpirationDate;
	}
	
	public String getProcessData() {
		return ProcessData;
	}

	public void setProcessData(String processData) {
		ProcessData = processData;
	}

	/**
	 * Leaves out storno and all signature and sync fields.
	 */
	@Override
	public String toString() {
		return "PaidOrders [Id=" + Id + ", latitude=" + latitude + ", longitude" + longitude + ", deviceId=" + deviceId 
				+ ", paymentOrdersNumber=" + paymentOrdersNumber
				+ ", bonNumber=" + bonNumber + ", personalId=" + personalId
				+ ", personalName=" + personalName + ", date=" + date
				+ ", summ=" + summ + ", paid=" + paid + ", givenMoney="
				+ givenMoney + ", backMoney=" + backMoney + ", paymentMode="
				+ paymentMode + ", paymentModeTypName=" + ecPaymentTypName + ", customerNumber=" + customerNumber
				+ ", customerDiscount=" + customerDiscount + ", customerText="
				+ customerText + ", shippingAdress=" + shippingAdress
				+ ", orderMode=" + orderMode	+ ", inputMoney="
				+ inputMoney + ", outputMoney=" + outputMoney + ", comment=" + comment + 
				", sessionName=" + sessionName + "]";
	}

	/**
	 * Writes 22 fields in a fixed order, each followed by the separator, so the line ends with a
	 * separator and has no line end. storno, backMoney, shippingAdress and the signature fields
	 * are not written. Columns are identified only by position, so reordering any field shifts
	 * every later column.
	 */
	@Override
	public String toCSV() {
		String SEPARATER = Constants.CSV_SEPARATER;
		String LINE_END = Constants.LINE_END;
		String csvString = "";

		csvString += Id + SEPARATER;
		csvString += latitude + SEPARATER;
		csvString += longitude + SEPARATER;
		csvString += deviceId + SEPARATER;
		csvString += paymentOrdersNumber + SEPARATER;
		csvString += bonNumber + SEPARATER;
		csvString += personalId + SEPARATER;
		csvString += personalName + SEPARATER;
		// The date is written as raw epoch milliseconds, not formatted.
		csvString += date + SEPARATER;
		csvString += summ + SEPARATER;
		csvString +=  paid + SEPARATER;
		csvString +=  givenMoney + SEPARATER;
		csvString +=  paymentMode + SEPARATER;;
		csvString +=  ecPaymentTypName + SEPARATER;
		csvString +=  orderMode + SEPARATER;
		csvString +=  customerNumber + SEPARATER;
		csvString +=  customerDiscount + SEPARATER;
		csvString +=  customerText + SEPARATER;
		csvString +=  inputMoney + SEPARATER;;
		csvString +=  outputMoney + SEPARATER;
		csvString +=  comment + SEPARATER;	
		csvString +=  sessionName + SEPARATER;	

		return csvString;
	}

	/**
	 * Gson writes every non-static, non-transient field, including latitude, longitude and the
	 * signature fields. Any exception is swallowed and yields an empty string.
	 */
	public String toJson() {
		String jsonString = "";

		try {
			Gson gson = new Gson(); 
			jsonString = gson.toJson(this); 		
		} catch (Exception e) {		
		}
		
		return jsonString;
	}


}
