/*
 * Holds a customer's contact, address, discount and date data as a serializable, cloneable bean
 * that can export itself to CSV. The constructor sets each text field to an empty string, the
 * discount to zero and both dates to null, so the dates stay unset until a caller provides them.
 * clone makes a shallow copy through Object.clone. getCSVFieldsName and toCSV produce matching
 * columns in the same order, and toCSV formats the two dates through DateUtils using two different
 * patterns.
 */
package de.meltadex.mobilelite.commander.bean;

import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.interfaces.ToCSV;
import de.meltadex.mobilelite.commander.util.DateUtils;

import java.io.Serializable;
import java.util.Date;

public class Customer implements Serializable, Cloneable, ToCSV {
	
	private static final String LOG_TAG = "Customer";
	private static final long serialVersionUID = 7L;
	
	private int id;
	private String customerNumber;
	private String customerName;
	private String customerFirma;
	private String customerStreet;
	private String customerZipCode;
	private String customerCity;
	private String customerCart;
	private String customerEmail;
	private String customerMobilePhone;
	private String customerLandLinePhone;
	private String customerFotoFileName;
	private String customerComment;
	
	/**
	 * The class does not fix a unit for this value. It is exported in Java's default float form,
	 * so 5.0f is written as "5.0".
	 */
	private float  customerDiscount;
    private Date customerDate;
    private Date customerBirthDay;
    
    /**
     * This class only stores this flag, prints it in toString and copies it in clone. Nothing here
     * reads it to change the discount.
     */
    private boolean withoutCustomerDiscount;
    
    public Customer() {
    	
    	this.id = 0;
    	this.customerNumber = "";
    	this.customerName  = "";
    	this.customerFirma = "";
    	this.customerStreet = "";
    	this.customerZipCode = "";
    	this.customerCity = "";
    	this.customerCart = "";
    	this.customerEmail = "";
    	this.customerMobilePhone = "";
    	this.customerLandLinePhone = "";
    	this.customerFotoFileName = "";
    	this.customerComment = "";
    	
    	this.customerDiscount = 0;
    	// Unlike the text fields, both dates start as null. Code that reads them must handle null
    	// until a value has been set.
    	this.customerDate = null;
    	this.customerBirthDay = null;
    	this.withoutCustomerDiscount = false;
    }

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCustomerNumber() {
		return customerNumber;
	}
	public void setCustomerNumber(String customerNumber) {
		this.customerNumber = customerNumber;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getCustomerFirma() {
		return customerFirma;
	}
	public void setCustomerFirma(String customerFirma) {
		this.customerFirma = customerFirma;
	}
	public String getCustomerStreet() {
		return customerStreet;
	}
	public void setCustomerStreet(String customerStreet) {
		this.customerStreet = customerStreet;
	}
	public String getCustomerZipCode() {
		return customerZipCode;
	}
	public void setCustomerZipCode(String customerZipCode) {
		this.customerZipCode = customerZipCode;
	}
	public String getCustomerCity() {
		return customerCity;
	}
	public void setCustomerCity(String customerCity) {
		this.customerCity = customerCity;
	}
	public String getCustomerCart() {
		return customerCart;
	}
	public void setCustomerCart(String customerCart) {
		this.customerCart = customerCart;
	}
	public String getCustomerEmail() {
		return customerEmail;
	}
	public void setCustomerEmail(String customerEmail) {
		this.customerEmail = customerEmail;
	}
	public String getCustomerMobilePhone() {
		return customerMobilePhone;
	}
	public void setCustomerMobilePhone(String customerMobilePhone) {
		this.customerMobilePhone = customerMobilePhone;
	}
	public String getCustomerLandLinePhone() {
		return customerLandLinePhone;
	}
	public void setCustomerLandLinePhone(String customerLandLinePhone) {
		this.customerLandLinePhone = customerLandLinePhone;
	}
	public String getCustomerFotoFileName() {
		return customerFotoFileName;
	}
	public void setCustomerFotoFileName(String customerFotoFileName) {
		this.customerFotoFileName = customerFotoFileName;
	}
	public String getCustomerComment() {
		return customerComment;
	}
	public void setCustomerComment(String customerComment) {
		this.customerComment = customerComment;
	}
	
	public float getCustomerDiscount() {
		return customerDiscount;
	}
	public void setCustomerDiscount(float customerDiscount) {
		this.customerDiscount = customerDiscount;
	}
	/**
	 * Returns the stored Date itself, not a copy. Any change a caller makes to it also changes
	 * this customer and any clone that shares it.
	 */
	public Date getCustomerDate() {
		return customerDate;
	}
	public void setCustomerDate(Date customerDate) {
		this.customerDate = customerDate;
	}
	public Date getCustomerBirthDay() {
		return customerBirthDay;
	}
	public void setCustomerBirthDay(Date customerBirthDay) {
		this.customerBirthDay = customerBirthDay;
	}
	
	public boolean isWithoutCustomerDiscount() {
		return withoutCustomerDiscount;
	}
	public void setWithoutCustomerDiscount(boolean withoutCustomerDiscount) {
		this.withoutCustomerDiscount = withoutCustomerDiscount;
	}
	
	@Override
	public Customer clone() {
		// Object.clone does not throw for a class that implements Cloneable, so the catch is not
		// reached and the result is a field-by-field copy. The two Date fields are shared between
		// the original and the clone. The Strings need no copy because they are immutable.
		Customer retCustomer = null;
		try {
			retCustomer=(Customer)super.clone();
		}
		catch(CloneNotSupportedException e) {
		}
		return retCustomer;
	}
	
	@Override
	public String getCSVFieldsName() {
		
		String retCSVFieldsName;
		
		retCSVFieldsName = "";
		
		// Every name is followed by the separator, the last one included, and the line end is
		// added at the end. The names must match the value order in toCSV one for one.
		retCSVFieldsName = "id" + Constants.CSV_SEPARATER;
		
		retCSVFieldsName = retCSVFieldsName + "customerNumber" + Constants.CSV_SEPARATER;
		retCSVFieldsName = retCSVFieldsName + "customerName" + Constants.CSV_SEPARATER;
		retCSVFieldsName = retCSVFieldsName + "customerFirma" + Constants.CSV_SEPARATER;
		retCSVFieldsName = retCSVFieldsName + "customerStreet" + Constants.CSV_SEPARATER;
		retCSVFieldsName = retCSVFieldsName + "customerZipCode" + Constants.CSV_SEPARATER;
		retCSVFieldsName = retCSVFieldsName + "customerEmail" + Constants.CSV_SEPARATER;
		retCSVFieldsName = retCSVFieldsName + "customerMobilePhone" + Constants.CSV_SEPARATER;
		retCSVFieldsName = retCSVFieldsName + "customerLandLinePhone" + Constants.CSV_SEPARATER;
		retCSVFieldsName = retCSVFieldsName + "customerFotoFileName" + Constants.CSV_SEPARATER;
		retCSVFieldsName = retCSVFieldsName + "customerComment" + Constants.CSV_SEPARATER;
		retCSVFieldsName = retCSVFieldsName + "customerDiscount" + Constants.CSV_SEPARATER;
		retCSVFieldsName = retCSVFieldsName + "customerDate" + Constants.CSV_SEPARATER;
		retCSVFieldsName = retCSVFieldsName + "customerBirthDay" + Constants.CSV_SEPARATER;
		
		retCSVFieldsName = retCSVFieldsName + Constants.LINE_END;
		
		return retCSVFieldsName;
	}
	
	@Override
	public String toString() {
		// Lists every field. A null date appears as the text "null" because of string
		// concatenation.
		return "Customer [id=" + id + ", customerNumber=" + customerNumber
				+ ", customerName=" + customerName + ", customerFirma="
				+ customerFirma + ", customerStreet=" + customerStreet
				+ ", customerZipCode=" + customerZipCode + ", customerCity="
				+ customerCity + ", customerCart=" + customerCart
				+ ", customerEmail=" + customerEmail + ", customerMobilePhone="
				+ customerMobilePhone + ", customerLandLinePhone="
				+ customerLandLinePhone + ", customerFotoFileName="
				+ customerFotoFileName + ", customerComment=" + customerComment
				+ ", customerDiscount=" + customerDiscount + ", customerDate="
				+ customerDate + ", customerBirthDay=" + customerBirthDay
				+ ", withoutCustomerDiscount=" + withoutCustomerDiscount + "]";
	}
	
	@Override
	public String toCSV() {
		
		String retCSV;
		
		retCSV = "";
		
		// Builds the row one field at a time, in the same order as getCSVFieldsName, with each
		// value followed by the separator.
		retCSV = id + Constants.CSV_SEPARATER;
		
		retCSV =  retCSV + customerNumber + Constants.CSV_SEPARATER;
		retCSV =  retCSV + customerName + Constants.CSV_SEPARATER;
		retCSV =  retCSV + customerFirma + Constants.CSV_SEPARATER;
		retCSV =  retCSV + customerStreet + Constants.CSV_SEPARATER;
		retCSV =  retCSV + customerZipCode + Constants.CSV_SEPARATER;
		retCSV =  retCSV + customerEmail + Constants.CSV_SEPARATER;
		retCSV =  retCSV + customerMobilePhone + Constants.CSV_SEPARATER;
		retCSV =  retCSV + customerLandLinePhone + Constants.CSV_SEPARATER;
		retCSV =  retCSV + customerFotoFileName + Constants.CSV_SEPARATER;
		retCSV =  retCSV + customerComment + Constants.CSV_SEPARATER;
		retCSV =  retCSV + customerDiscount + Constants.CSV_SEPARATER;
		// customerDate is formatted with Config.BON_DATE_FORMAT and the birthday with
		// Config.DATE_FORMAT, so these two columns can have different layouts.
		retCSV =  retCSV + DateUtils.getFormatedString(customerDate, Config.BON_DATE_FORMAT) + Constants.CSV_SEPARATER;
		retCSV =  retCSV + DateUtils.getFormatedString(customerBirthDay, Config.DATE_FORMAT) + Constants.CSV_SEPARATER;
		
		return retCSV;
	}
}
