/*
 * Holds one order line combined with its user, product, tax and bon data, as a serializable bean
 * that can also write itself out as a CSV row. Callers create it with the no-argument constructor,
 * which sets every field to zero, empty text or false and records the current time, and then fill
 * it through setters. The time is kept as epoch milliseconds, so getDate returns a new Date on
 * each call and the string getters format that number when asked. toCSV and getCSVFieldsName
 * produce the same sixteen columns in the same order, so a header made by one lines up with rows
 * made by the other.
 */
package de.meltadex.mobilelite.commander.bean;

import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.interfaces.ToCSV;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CompositeOrderItem implements Serializable, ToCSV {
	
	/**
	 * Changing this number makes instances serialized with the old value fail to deserialize, with
	 * an InvalidClassException.
	 */
	private static final long serialVersionUID = 6L;
	
	private int id;
	private String itemIdName;
	private int userId;
	private String userName;
	private int productId;
	private String productPLU;
	private String productName;
	private int productCount;
	private float productPrice;
	private float productDiscount;
	private int productTaxId;
	private float productTax;
	/**
	 * The time is stored as epoch milliseconds rather than as a Date, so no caller can change it
	 * through an object this class hands out.
	 */
	private long date;
	private int bonId;
	private String comment;
	private int productCategorieId;
	private boolean storno;
	
	public static final int STATUS_NORMAL = 1;
	public static final int STATUS_BON = 2;
	public static final int STATUS_DELETE = 3;
	
	public CompositeOrderItem() {
		this.init();
	}
	
	/**
	 * Gives every field a defined default, so a fresh item returns no null Strings and toCSV
	 * prints no "null" text for it. The date is read from the system clock at construction.
	 */
	private void init()  {
		
		this.id = 0;
		this.itemIdName = "";
		this.userId = 0;
		this.userName = "";
		this.productId = 0;
		this.productPLU = "";
		this.productName = "";
		this.productCount = 0;
		this.productPrice = 0;
		this.productDiscount = 0;
		this.productCategorieId = 0;
		this.productTaxId = 0;
		this.productTax = 0;
		this.date = (new Date()).getTime();
		this.bonId = 0;
		this.comment = "";
		this.storno = false;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getItemIdName() {
		return itemIdName;
	}
	public void setItemIdName(String itemIdName) {
		this.itemIdName = itemIdName;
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
	
	public int getProductTaxId() {
		return productTaxId;
	}
	public void setProductTaxId(int productTaxId) {
		this.productTaxId = productTaxId;
	}
	public float getProductTax() {
		return productTax;
	}
	public void setProductTax(float productTax) {
		this.productTax = productTax;
	}
	public Date getDate() {
		// Builds a new Date from the stored milliseconds on each call, so changing the returned
		// object leaves this item unchanged.
		return new Date(date);
	}
	
	public String getDateString() {
		// A new formatter is made on each call, because SimpleDateFormat keeps mutable state. The
		// long is boxed to a Long, which DateFormat.format reads as epoch milliseconds.
		SimpleDateFormat sdf = new SimpleDateFormat(Config.DATE_FORMAT);
		return sdf.format(date);
	}
	
	public String getDateString(String format) {
		
		// A null pattern falls back to Config.DATE_FORMAT, so getDateString(null) returns the same
		// text as getDateString(). A malformed pattern makes the SimpleDateFormat constructor
		// throw IllegalArgumentException.
		if (format==null) {
			format = Config.DATE_FORMAT;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}
	
	public void setDate(Date date) {
		// Only the milliseconds are kept, so later changes to the Date passed in do not affect
		// this item. A null argument throws NullPointerException.
		this.date = date.getTime();
	}
	public int getBonId() {
		return bonId;
	}
	public void setBonId(int bonId) {
		this.bonId = bonId;
	}
	
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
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
	@Override
	public String toString() {
		return "CompositeOrderItem [id=" + id + ", itemIdName=" + itemIdName
				+ ", userId=" + userId + ", userName=" + userName
				+ ", productId=" + productId + ", productPLU=" + productPLU
				+ ", productName=" + productName + ", productCount="
				+ productCount + ", productPrice=" + productPrice
				+ ", productDiscount=" + productDiscount + ", productTaxId="
				+ productTaxId + ", productTax=" + productTax + ", date="
				+ date + ", bonId=" + bonId + ", comment=" + comment + ", productCategorieId=" + productCategorieId + "]";
	}

	@Override
	public String toCSV() {
		
		String retCSV;
		
		retCSV = "";
		
		// Every value is followed by the separator, the last one included, and the line end comes
		// after that. The date is written as raw milliseconds, not as formatted text. Floats use
		// Java's default text form, so a price of 2.5f is written as "2.5".
		retCSV = id  + Constants.CSV_SEPARATER + 
				 itemIdName + Constants.CSV_SEPARATER + 
				 userId + Constants.CSV_SEPARATER + 
				 userName + Constants.CSV_SEPARATER + 
				 productId + Constants.CSV_SEPARATER + 
				 productPLU + Constants.CSV_SEPARATER + 
				 productName + Constants.CSV_SEPARATER + 
				 productCount + Constants.CSV_SEPARATER +
				 productPrice + Constants.CSV_SEPARATER + 
				 productDiscount + Constants.CSV_SEPARATER + 
				 productTaxId + Constants.CSV_SEPARATER + 
				 productTax + Constants.CSV_SEPARATER + 
				 date + Constants.CSV_SEPARATER + 
				 bonId + Constants.CSV_SEPARATER + 
				 comment + Constants.CSV_SEPARATER + 
				 productCategorieId + Constants.CSV_SEPARATER +
				 Constants.LINE_END;
		
		return retCSV;
	}
	
	@Override
	public String getCSVFieldsName() {
		
		String retCSVFieldsName;
		
		retCSVFieldsName = "";
		
		// These names must stay in the same order as the values in toCSV. A new column has to be
		// added to both methods at the same position.
		retCSVFieldsName = "ID" + Constants.CSV_SEPARATER + "ItemIdName" + Constants.CSV_SEPARATER + "UserID" + Constants.CSV_SEPARATER + "UserName" + Constants.CSV_SEPARATER + "ProductID" + Constants.CSV_SEPARATER + "ProductPLU" + Constants.CSV_SEPARATER + "ProductName" + Constants.CSV_SEPARATER + "ProductCount" + Constants.CSV_SEPARATER + "ProductPrice" + Constants.CSV_SEPARATER + "ProductDiscount" + Constants.CSV_SEPARATER + "ProductTaxID" + Constants.CSV_SEPARATER + "ProductTax" + Constants.CSV_SEPARATER + "Date" + Constants.CSV_SEPARATER + "BonID" + Constants.CSV_SEPARATER + "Comment" + Constants.CSV_SEPARATER + "ProductCategorieID" + Constants.CSV_SEPARATER;
		
		retCSVFieldsName = retCSVFieldsName + Constants.LINE_END;
		
		return retCSVFieldsName;
	}
}
