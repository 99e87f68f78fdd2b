/*
 * Holds one sold line item of a payment order and keeps its date as epoch milliseconds, turning it
 * into a Date or a formatted string on each read. The constructor calls init, which empties every
 * field and reads the device id from SettingsParameterModul, so each new instance takes the device
 * setting current at that moment. toCSV and getCSVFieldsName produce a data row and a header with
 * the same 17 columns in the same order. cloneSoldProductItem returns a field-by-field copy, or
 * null if cloning fails.
 */
package de.meltadex.mobilelite.commander.bean;

import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.interfaces.ToCSV;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.util.DateUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SoldProduct implements Serializable, ToCSV, Cloneable {

	private static final long serialVersionUID = 26L;

	private int    id;
	private String paymentOrderNumber;
	private String bonNumber;
	private int    userId;
	private String userName;
	private String productPLU;
	private String productName;
	private int    productCount;
	private float  productPrice;
    private int    productTaxID;
    private float  productTax;
    private String productTaxBookAccount;
    /**
     * Epoch milliseconds, 0 until setDate is called; getDate then returns the epoch start rather
     * than any "missing" marker.
     */
    private long   date;
    private int    productCategorieId;
    private String productCategorieName;
    
    private String deviceId; 
    
    private boolean storno;
    
	public SoldProduct() {
		init();
	}

	private void init() {
		id = 0;
		paymentOrderNumber = "";
		bonNumber = "";
		userId = 0;
		userName = "";
		productPLU = "";
		productName = "";
		productCount = 0;
		productPrice = 0;
		productTaxID = 0;
		productTax = 0;
		productTaxBookAccount = "";
		date = 0;
		productCategorieId = 0;
		productCategorieName = ""; 
		storno = false;
		// Read once at construction, so later changes to the setting do not reach existing
		// instances, and clones keep the value of their source.
		deviceId = SettingsParameterModul.getSettingsParameterValueByName("ANDROID_DEVICE_ID");
	}
	

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPaymentOrderNumber() {
		return paymentOrderNumber;
	}

	public void setPaymentOrderNumber(String paymentOrderNumber) {
		this.paymentOrderNumber = paymentOrderNumber;
	}

	public String getBonNumber() {
		return bonNumber;
	}

	public void setBonNumber(String bonNumber) {
		this.bonNumber = bonNumber;
	}	

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public String getProductPLU() {
		return productPLU;
	}

	public void setProductPLU(String productPLU) {
		this.productPLU = productPLU;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getProductCount() {
		return productCount;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public float getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(float productPrice) {
		this.productPrice = productPrice;
	}
	
	public int getProductTaxID() {
		return productTaxID;
	}

	public void setProductTaxID(int productTaxID) {
		this.productTaxID = productTaxID;
	}	

	public float getProductTax() {
		return productTax;
	}

	public void setProductTax(float productTax) {
		this.productTax = productTax;
	}	

	public String getProductTaxBookAccount() {
		return productTaxBookAccount;
	}

	public void setProductTaxBookAccount(String productTaxBookAccount) {
		this.productTaxBookAccount = productTaxBookAccount;
	}	
	
	/**
	 * Builds a new Date on every call, so changing the returned object does not change this item.
	 */
	public Date getDate() {
		return new Date(date);
	}

	public String getDateString() {
		// A new SimpleDateFormat is made per call because that class keeps mutable state; format
		// gets the long boxed as a Long, which DateFormat treats as milliseconds.
		return new SimpleDateFormat(Config.DATE_FORMAT).format(date);
	}
	
	/**
	 * Only the millisecond value is kept, so later changes to the passed Date have no effect; a
	 * null argument throws NullPointerException.
	 */
	public void setDate(Date date) {
		this.date = date.getTime();
	}
	
	public int getProductCategorieId() {
		return productCategorieId;
	}

	public void setProductCategorieId(int productCategorieId) {
		this.productCategorieId = productCategorieId;
	}
	
	public boolean isStorno() {
		return storno;
	}

	public void setStorno(boolean storno) {
		this.storno = storno;
	}

	public String getProductCategorieName() {
		return productCategorieName;
	}

	public void setProductCategorieName(String productCategorieName) {
		this.productCategorieName = productCategorieName;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	/**
	 * Returns null instead of throwing when clone fails, so callers must check the result.
	 */
	public SoldProduct cloneSoldProductItem() {
		SoldProduct clone = null;
		try {
			clone = (SoldProduct) this.clone();
		} catch (Exception e) {
			clone = null;
		}
		return clone;
	}
		
	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Object.clone copies fields shallowly; since every field is a primitive or a String, the
		// copy shares nothing that the original's setters can change.
		return super.clone();
	}	
	
	@Override
	public String toString() {
		return "SoldProduct [id=" + id + ", paymentOrderNumber="
				+ paymentOrderNumber + ", bonNumber=" + bonNumber + ", userId="
				+ userId + ", userName=" + userName + ", productPLU="
				+ productPLU + ", productName=" + productName + ", productCount="
				+ productCount + ", productPrice=" + productPrice
				+ ", productTaxID=" + productTaxID + ", productTax=" + productTax
				+ ", productTaxBookAccount=" + productTaxBookAccount + ", date="
				+ date + ", productCategorieId=" + productCategorieId
				+ ", productCategorieName=" + productCategorieName
				+ ", deviceId=" + deviceId
				+ ", storno=" + storno
				+ "]";
	}

	@Override
	public String toCSV() {
		String CSV_SEPARATER = Constants.CSV_SEPARATER;
		// Each value, the last one included, is followed by the separator, and no line end is
		// appended, unlike the header. The date uses Config.BON_DATE_FORMAT, not the DATE_FORMAT
		// of getDateString. Keep this column order in step with getCSVFieldsName.
		return 		id + CSV_SEPARATER +
				    paymentOrderNumber + CSV_SEPARATER +
				    bonNumber + CSV_SEPARATER +
				    userId + CSV_SEPARATER +
				    userName + CSV_SEPARATER +				    
				    productPLU + CSV_SEPARATER +
				    productName + CSV_SEPARATER +				    
				    productCount + CSV_SEPARATER +
				    productPrice + CSV_SEPARATER +
					productTaxID + CSV_SEPARATER +
					productTax + CSV_SEPARATER +
					productTaxBookAccount + CSV_SEPARATER +
					DateUtils.getFormatedString(new Date(date), Config.BON_DATE_FORMAT) + CSV_SEPARATER + 
					productCategorieId + CSV_SEPARATER + 
					productCategorieName + CSV_SEPARATER +
					storno + CSV_SEPARATER +
					deviceId + CSV_SEPARATER;
	}

	@Override
	public String getCSVFieldsName() {
		String CSV_SEPARATER = Constants.CSV_SEPARATER;
		String LINE_END = Constants.LINE_END;
		// Header names for the 17 columns of toCSV, in the same order, ending with a separator and
		// then LINE_END.
		return 		"ID" + CSV_SEPARATER +
				    "PaymentOrdersNumber" + CSV_SEPARATER +
				    "BonNumber" + CSV_SEPARATER +
				    "PersonalID" + CSV_SEPARATER +
				    "PersonalName" + CSV_SEPARATER +	
				    "PLU" + CSV_SEPARATER +
				    "ProdName" + CSV_SEPARATER +
				    "ProdVol" + CSV_SEPARATER +
				    "ProdPrice" + CSV_SEPARATER +	
					"ProdTaxID" + CSV_SEPARATER +
					"ProdTax" + CSV_SEPARATER +
					"productTaxBookAccount" + CSV_SEPARATER +
					"Date" + CSV_SEPARATER +
					"CatID" + CSV_SEPARATER + 
					"CatName" + CSV_SEPARATER + 
					"Storno" + CSV_SEPARATER +
					"deviceId" + CSV_SEPARATER +
					LINE_END;
	}
	
}
