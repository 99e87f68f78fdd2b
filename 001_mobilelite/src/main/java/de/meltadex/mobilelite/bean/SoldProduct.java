/*
 * Records one product line of a sale: seller, product, count, price, discounts, tax and time, plus
 * the device id read when the object is created. The discounted unit price is computed on demand
 * from one of two percentage discounts. A line can be written as a separator-terminated CSV row,
 * as JSON through Gson, or compared with another line by PLU, discounted price, bon number and
 * comment. The sale time is kept as epoch milliseconds and handed out as a fresh Date on each
 * read.
 */
package de.meltadex.mobilelite.bean;

import com.google.gson.Gson;

import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.interfaces.ToCSV;
import de.meltadex.mobilelite.util.DevicesUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SoldProduct implements Serializable, ToCSV {

	private static final String LOG_TAG = "SoldProduct";
	private static final boolean PRINT_LOG = false;

	private static final long serialVersionUID = 26l;

	private int id;
	
	private String paymentOrderNumber;
	private String bonNumber; // номер коммерческого выбива

	private int userId;
	private String userName;

	private int productId; // id продукта 
	private String productPLU; // код продукта
	private String productName; // название продукта
	
	private int productCount; // количество товара в коммерческом выбиве
	
	private float productPrice; // цена товарной позиции в коммерческом выбиве
	/**
	 * Percentage; when it is non-zero it takes precedence over customerDiscount in
	 * getProductPriceWithDiscount.
	 */
	private float productDiscount; //  скидка на товарную позицию

	private int productTaxID; // id налога
	
	private float productTax;
	private String productTaxBookAccount;  //счет, на который разносится сумма налога

	/**
	 * Epoch milliseconds; it stays 0 until setDate runs, so an unset line formats as the epoch.
	 */
	private long date; // дата и время продажи товара

	private int productCategorieId;
	private String productCategorieName;
	private String productComment; 

	private boolean storno;
	
	/**
	 * Percentage used by getProductPriceWithDiscount only when productDiscount is 0.
	 */
	private float customerDiscount;

	private String deviceId;
	

	/**
	 * Delegates to init so every field starts at zero, false or an empty string instead of null,
	 * except deviceId.
	 */
	public SoldProduct() {
		init();
	}
	
	private void init() {
		id = 0;
		paymentOrderNumber = "";
		bonNumber = "";

		userId = 0;
		userName = "";
		
		productId = 0;
		productPLU = "";
		productName = "";
		
		productCount = 0;
		
		productPrice = 0f;
		productDiscount = 0f;

		productTaxID = 0;
		
		productTax = 0;
		productTaxBookAccount = "";
		
		date = 0;

		productCategorieId = 0;
		productCategorieName = "";
		productComment = "";

		
		storno = false;
		
		customerDiscount = 0f;

		// The device id is read once, at construction; an object restored by Java deserialization
		// keeps its serialized value, because this constructor does not run then.
		deviceId = DevicesUtil.getDeviceID();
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

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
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

	public float getProductDiscount() {
		return productDiscount;
	}

	public void setProductDiscount(float productDiscount) {
		this.productDiscount = productDiscount;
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
	 * Returns a new Date on each call, so changing the returned object does not change this line.
	 */
	public Date getDate() {
		return new Date(date);
	}

	/**
	 * Formats the stored milliseconds with Config.DATE_FORMAT; a new SimpleDateFormat per call
	 * means no formatter is shared between calls.
	 */
	public String getDateString() {
		SimpleDateFormat format = new SimpleDateFormat(Config.DATE_FORMAT);
		return format.format(date);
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

	/**
	 * Uses one discount, never both: productDiscount if non-zero, otherwise customerDiscount,
	 * taken as a percentage of productPrice. Example: price 10.0 with productDiscount 0 and
	 * customerDiscount 20 gives 10 * (1 - 20/100) = 8.0; with productDiscount 5 the customer
	 * discount is ignored and the result is 9.5. The result is per unit; productCount is not
	 * applied.
	 */
	public float getProductPriceWithDiscount() {
		
		float discount = 0f;
		
		if (productDiscount!=0) {
			discount = productDiscount;
		} else {
			discount = customerDiscount;
		}

		// Скидка считается в процентах от цены товара.
		
		return productPrice * (1f-discount/100f);
	}

	public float getCustomerDiscount() {
		return customerDiscount;
	}

	public void setCustomerDiscount(float customerDiscount) {
		this.customerDiscount = customerDiscount;
	}

	public String getProductCategorieName() {
		return productCategorieName;
	}

	public void setProductCategorieName(String productCategorieName) {
		this.productCategorieName = productCategorieName;
	}

	public String getProductComment() {
		return productComment;
	}

	public void setProductComment(String productComment) {
		this.productComment = productComment;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * Takes a SoldProduct, so it is chosen only when the argument's static type is SoldProduct;
	 * calls through equals(Object) fall to Object's identity check. Two lines match when PLU and
	 * comment are equal, the discounted prices are exactly equal as floats, and the other line's
	 * bon number ends with this one, e.g. "B-17" matches "17". The argument's string fields must
	 * be non-null.
	 */
	public boolean equals(SoldProduct cmpSoldProduct) {
		if (cmpSoldProduct==null) {return false;}
		if (!cmpSoldProduct.getProductPLU().equals(this.productPLU)) {return false;}
		if (cmpSoldProduct.getProductPriceWithDiscount()!=this.getProductPriceWithDiscount()) {return false;}
		// Because endsWith is one-sided, a.equals(b) can be true while b.equals(a) is false.
		if (!cmpSoldProduct.getBonNumber().endsWith(this.bonNumber)) {return false;}
		if (!cmpSoldProduct.getProductComment().equals(this.productComment)) {return false;}
		return true;
	}

	@Override
	public String toString() {
		return "SoldProduct [id=" + id + ", paymentOrderNumber="
				+ paymentOrderNumber + ", bonNumber=" + bonNumber
				+ ", userId=" + userId + ", userName=" + userName
				+ ", productId=" + productId + ", productPLU=" + productPLU
				+ ", productName=" + productName + ", productCount="
				+ productCount + ", productPrice=" + productPrice
				+ ", productDiscount=" + productDiscount + ", productTaxID="
				+ productTaxID + ", productTax=" + productTax
				+ ", productTaxBookAccount=" + productTaxBookAccount
				+ ", date=" + date + ", productCategorieId="
				+ productCategorieId + ", productCategorieName="
				+ productCategorieName + ", productComment=" + productComment
				+ ", deviceId=" + deviceId + ", storno=" + storno
				+ ", customerDiscount=" + customerDiscount + "]";
	}

	/**
	 * Writes 21 values in fixed order, each followed by Constants.CSV_SEPARATER including the
	 * last, with no line end; date is written as raw milliseconds and no value is quoted.
	 */
	@Override
	public String toCSV() {
		String result = "";
		
		String csvSeparater = Constants.CSV_SEPARATER;
		
		result += id+csvSeparater+ 
		paymentOrderNumber+csvSeparater+ 
		bonNumber +csvSeparater+ 
		userId +csvSeparater+ 
		userName +csvSeparater+ 
		productId +csvSeparater+ 
		productPLU +csvSeparater+ 
		productName +csvSeparater+ 
		productCount +csvSeparater+ 
		productPrice +csvSeparater+ 
		productDiscount +csvSeparater+ 
		productTaxID +csvSeparater+ 
		productTax +csvSeparater+ 
		productTaxBookAccount +csvSeparater+ 
		date +csvSeparater+ 
		productCategorieId +csvSeparater+ 
		productCategorieName +csvSeparater+ 
		productComment +csvSeparater+ 
		deviceId +csvSeparater+ 
		storno +csvSeparater+
		customerDiscount+csvSeparater;

		return result;
	}
	
	/**
	 * Gson writes every instance field and skips the static constants; if Gson throws, the empty
	 * string is returned instead of JSON.
	 */
	public String toJson() {

		String retValue = "";

		Gson gson;
		
		try {
			gson = new Gson();
			retValue = gson.toJson(this);
		} catch (Exception ex) {
		}

		return retValue;
	}	
	
}
