/*
 * Records a cancelled (storno) order item: the original order data together with the cancelling
 * user, the cancellation time and the cancellation comment. Both timestamps are kept as epoch
 * milliseconds and are set from DateUtils.getNowTimeStamp() in init rather than to zero, so an
 * item whose dates are never set still carries its construction time. Getters return new Date
 * objects, or strings formatted with Config.DATE_FORMAT or with a pattern the caller supplies.
 * toCSV writes one row of 21 fields, and cloneStornedOrderItem returns a shallow field copy or
 * null.
 */
package de.meltadex.mobilelite.commander.bean;

import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.util.DateUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StornedOrderItem implements Serializable, Cloneable {
	
	private static final long serialVersionUID = 6L;
	
	private static final String LOG_TAG = "StornedOrderItem";
	
	/**
	 * The table, the original user and the cancelling user are each stored as an id plus a display
	 * name; nothing here keeps each pair consistent.
	 */
	private int     id;
	private String  itemIdName;

	private int     tableId;
	private String  tableName;
	
	private int     userId;
	private String  userName;
	
	private int     stornoUserId;
	private String  stornoUserName;
	
	private int     productId; 
	private String  productPLU;
	private String  productName;
	private int     productCount;
	private float   productPrice;
	private float   productDiscount;
    private float   productTax;
    
	/**
	 * Both timestamps are epoch milliseconds and are changed only through setDate and
	 * setStornoDate.
	 */
	private long    date;
	private long    stornoDate;
	
	private int     productCategorieId;
	/**
	 * This flag is separate from productDiscount: init sets it to false and productDiscount to 0,
	 * and neither setter changes the other.
	 */
	private boolean discount;
	
	private String  comment;
	private String  stornoComment;
	
	public StornedOrderItem() {
		init();
	}

	private void init() {
		id = 0;
		itemIdName = "";
		
		tableId = 0;
		tableName = "";
		
		userId = 0;
		userName = "";
		
		stornoUserId = 0;
		stornoUserName = "";

		productId = 0;
		productPLU = "";
		productName = "";
		
		productCount = 0;
		productCount = 0;
		
		productPrice = 0;
		productDiscount = 0;
		productTax = 0;
		
		// Each timestamp comes from its own call at construction, so the two values can differ by
		// the time between the calls; each stays fixed until its setter runs.
		date = DateUtils.getNowTimeStamp();
		stornoDate = DateUtils.getNowTimeStamp();

		productCategorieId = 0;
		
		discount = false;
		
		comment = "";
		stornoComment = "";		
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
	
	public int getTableId() {
		return tableId;
	}

	public void setTableId(int tableId) {
		this.tableId = tableId;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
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

	public int getStornoUserId() {
		return stornoUserId;
	}

	public void setStornoUserId(int stornoUserId) {
		this.stornoUserId = stornoUserId;
	}

	public String getStornoUserName() {
		return stornoUserName;
	}

	public void setStornoUserName(String stornoUserName) {
		this.stornoUserName = stornoUserName;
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

	public float getProductTax() {
		return productTax;
	}

	public void setProductTax(float productTax) {
		this.productTax = productTax;
	}

	public Date getDate() {
		return new Date(date);
	}

	public String getDateString() {
		// Gives the same result as getDateString(null): date formatted with Config.DATE_FORMAT
		// through a new SimpleDateFormat.
		return new SimpleDateFormat(Config.DATE_FORMAT).format(date);
	}
	
	/**
	 * @param dateFormat format pattern, or null for the default format
	 */
	public String getDateString(String dateFormat) {
		String DATE_FORMAT;
		// A null pattern falls back to Config.DATE_FORMAT. Any other string goes to
		// SimpleDateFormat unchecked, so an invalid pattern throws IllegalArgumentException there.
		if (dateFormat == null) {
			DATE_FORMAT = Config.DATE_FORMAT;
		} 
		else {
			DATE_FORMAT = dateFormat;
		}
		return new SimpleDateFormat(DATE_FORMAT).format(date);
	}
	
	public Date getStornoDate() {
		return new Date(stornoDate);
	}

	/**
	 * @param dateFormat format pattern, or null for the default format
	 */
	public String getStornoDateString(String dateFormat) {
		String DATE_FORMAT;
		// Same fallback as getDateString(String), applied to stornoDate: for example, null and
		// Config.DATE_FORMAT give identical output.
		if (dateFormat == null) {
			DATE_FORMAT = Config.DATE_FORMAT;
		} 
		else {
			DATE_FORMAT = dateFormat;
		}
		return new SimpleDateFormat(DATE_FORMAT).format(stornoDate);
	}
	
	/**
	 * Only the millisecond value is kept, so later changes to the passed Date have no effect; a
	 * null argument throws NullPointerException from getTime.
	 */
	public void setDate(Date date) {
		this.date = date.getTime();
	}
	
	public void setStornoDate(Date stornoDate) {
		this.stornoDate = stornoDate.getTime();
	}
	
	public int getProductCategorieId() {
		return productCategorieId;
	}

	public void setProductCategorieId(int productCategorieId) {
		this.productCategorieId = productCategorieId;
	}
	
	public boolean isDiscount() {
		return discount;
	}

	public void setDiscount(boolean discount) {
		this.discount = discount;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getStornoComment() {
		return stornoComment;
	}

	public void setStornoComment(String stornoComment) {
		this.stornoComment = stornoComment;
	}

	@Override
	public String toString() {
		// Lists every field for logging, with both dates as raw milliseconds rather than
		// formatted.
		return new StringBuilder()
		.append("StornedOrderItem [")
		.append("id=")
		.append(id)
		.append(", ")
		.append("itemIdName=")
		.append(itemIdName)
		.append(", ")
		
		.append("tableId=")
		.append(tableId)
		.append(", ")
		.append("tableName=")
		.append(tableName)
		.append(", ")
		
		.append("userId=")
		.append(userId)
		.append(", ")		
		.append("userName=")
		.append(userName)
		.append(", ")
		.append("stornoUserId=")
		.append(stornoUserId)
		.append(", ")		
		.append("stornoUserName=")
		.append(stornoUserName)
		.append(", ")		
		
		.append("productId=")
		.append(productId)
		.append(", ")
		.append("productPLU=")
		.append(productPLU)
		.append(", ")
		.append("productName=")
		.append(productName)
		.append(", ")
		.append("productCount=")
		.append(productCount)
		.append(", ")
		.append("productPrice=")
		.append(productPrice)
		.append(", ")
		.append("productDiscount=")
		.append(productDiscount)
		.append(", ")
		.append("productTax=")
		.append(productTax)
		.append(", ")
		.append("date=")
		.append(date)
		.append(", ")
		.append("stornoDate=")
		.append(stornoDate)
		.append(", ")
		.append("productCategorieId=")
		.append(productCategorieId)
		.append(", ")
		.append("discount=")
		.append(discount)
		.append(", ")
		.append("comment=")
		.append(comment)
		.append(", ")
		.append("stornoComment=")
		.append(stornoComment)
		.append("]")
		.toString();
	}

	public String toCSV() {
		String CSV_SEPARATER = Constants.CSV_SEPARATER;
		String LINE_END = Constants.LINE_END;
		// Writes both dates as raw millisecond numbers, not formatted strings. It ends with a
		// separator after stornoComment and appends no line end. No header method exists for this
		// row, so its column order is defined only here.
		return id + CSV_SEPARATER +
			   itemIdName + CSV_SEPARATER +
			   tableId + CSV_SEPARATER +
			   tableName + CSV_SEPARATER +
			   userId + CSV_SEPARATER +
			   userName + CSV_SEPARATER +
			   stornoUserId + CSV_SEPARATER +
			   stornoUserName + CSV_SEPARATER +
			   productId + CSV_SEPARATER +
			   productPLU + CSV_SEPARATER +
			   productName + CSV_SEPARATER +
			   productCount + CSV_SEPARATER +
			   productPrice + CSV_SEPARATER +
			   productDiscount + CSV_SEPARATER +
			   productTax + CSV_SEPARATER +
			   date + CSV_SEPARATER +
			   stornoDate + CSV_SEPARATER +
			   productCategorieId + CSV_SEPARATER +
			   discount + CSV_SEPARATER +
			   comment + CSV_SEPARATER +
			   stornoComment + CSV_SEPARATER;
	}
	
	/**
	 * Returns null if clone throws, so callers must handle a null result.
	 */
	public StornedOrderItem cloneStornedOrderItem() {
		StornedOrderItem stornedOrderItemClone = null;
		try {
			stornedOrderItemClone = (StornedOrderItem) this.clone();
		} catch (Exception e) {
			stornedOrderItemClone = null;
		}
		return stornedOrderItemClone;
	}	
	
	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Shallow copy via Object.clone; since all fields are primitives or Strings, the copy can
		// be changed through its setters without affecting the source.
		return super.clone();
	}
	
}
