/*
 * Records one cancelled order position: the table, the user fields and the separate storno user
 * fields, the product with count, unit price, discount and tax, and the order and cancellation
 * times as epoch milliseconds. A new instance has every text field empty and both times set to the
 * moment of construction. The item can be formatted with a chosen date pattern, written as a
 * separator-terminated CSV row, or copied field by field through cloneCompositeOrderItem.
 */
package de.meltadex.mobilelite.bean;

import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StornedOrderItem implements Serializable, Cloneable {

	private static final String LOG_TAG = "StornedOrderItem";

	private static final long serialVersionUID = 6l;

	private int id;

	private String itemIdName; // идентификационное имя заказанной позиции (таблица, столик)
	
	private int tableId; // id столика
	private String tableName; // name table (d.h. TischNummer)
	  
	private int userId;
	private String userName;

	private int stornoUserId; // id официанта сторнировавшего позицию 
	private String stornoUserName; // имя официанта сторнировавшего позицию

	private int productId; // id продукта 
	private String productPLU; // код продукта
	private String productName; // название продукта
	
	private int productCount; // количество заказанного товара
	
	private float productPrice; // цена единицы товара
	private float productDiscount; //  скидка на товарную позицию
	
	private float productTax;
	
	/**
	 * Both times are epoch milliseconds, set by init and replaced only through setDate and
	 * setStornoDate.
	 */
	private long date;
	private long stornoDate;

	private int productCategorieId;

	/**
	 * A yes/no flag kept apart from the productDiscount percentage; nothing in this class ties the
	 * two together.
	 */
	private boolean discount; // признак даётся ли скидка или нет
	
	private String comment; // комментарий к позиции заказа
	private String stornoComment;

	public StornedOrderItem() {
		init();
	}
	
	private void init() {
		
		id=0;
		
		itemIdName="";
		
		tableId=0;
		tableName="";
		
		userId=0;
		userName="";
		
		stornoUserId=0;
		stornoUserName="";
		
		productId=0;
		productPLU="";
		productName="";
		
		productCount=0;
		
		productCount=0;
		
		productPrice=0f;
		productDiscount=0f;
		
		productTax=0;
		
		// Two separate clock reads, so on a new object date and stornoDate can differ by a
		// millisecond.
		date= new Date().getTime();
		stornoDate = new Date().getTime();
		
		productCategorieId=0;
		
		discount=false;
		
		comment="";
		stornoComment="";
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

	/**
	 * Returns a new Date on each call, so changing it leaves the stored time untouched.
	 */
	public Date getDate() {
		return new Date(date);
	}

	/**
	 * SimpleDateFormat.format receives the long as a Number and treats it as milliseconds since
	 * the epoch.
	 */
	public String getDateString() {
		SimpleDateFormat format = new SimpleDateFormat(Config.DATE_FORMAT);
		return format.format(date);
	}

	/**
	 * A null pattern falls back to Config.DATE_FORMAT; any other pattern goes straight to
	 * SimpleDateFormat, which throws IllegalArgumentException for an invalid one, and "HH:mm" for
	 * instance yields only the time of day.
	 */
	public String getDateString(String DateFormat) {
		String usedDateFormat = Config.DATE_FORMAT;
		if (DateFormat!=null) {usedDateFormat = DateFormat;}
		SimpleDateFormat format = new SimpleDateFormat(usedDateFormat);
		return format.format(date);
	}

	/**
	 * Like getDate, wraps the stored milliseconds in a new Date each call; there is no string
	 * formatter for this time.
	 */
	public Date getStornoDate() {
		return new Date(stornoDate);
	}

	/**
	 * Only the millisecond value is stored; a null argument throws NullPointerException, and the
	 * same holds for setStornoDate.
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
		return "StornedOrderItem [id=" + id + ", itemIdName=" + itemIdName
				+ ", tableId=" + tableId + ", tableName=" + tableName
				+ ", userId=" + userId + ", userName=" + userName
				+ ", stornoUserId=" + stornoUserId + ", stornoUserName="
				+ stornoUserName + ", productId=" + productId
				+ ", productPLU=" + productPLU + ", productName=" + productName
				+ ", productCount=" + productCount + ", productPrice="
				+ productPrice + ", productDiscount=" + productDiscount
				+ ", productTax=" + productTax + ", date=" + date
				+ ", stornoDate=" + stornoDate + ", productCategorieId="
				+ productCategorieId + ", discount=" + discount + ", comment="
				+ comment + ", stornoComment=" + stornoComment + "]";
	}

	/**
	 * Writes 21 values in field order, each followed by Constants.CSV_SEPARATER including the
	 * last, with no line end; both times appear as raw milliseconds and the appended empty strings
	 * add nothing.
	 */
	public String toCSV() {
		String result = "";
		
		String separator = Constants.CSV_SEPARATER;
		String lineEnd = Constants.LINE_END;
		
		result += id+separator+ "" +
				itemIdName+separator+ "" +
				tableId+separator+ "" +
				tableName+separator+ "" +
				userId+separator+ "" +
				userName+separator+ "" +
				stornoUserId+separator+ "" +
				stornoUserName+separator+ "" +
				productId+separator+ "" +
				productPLU+separator+ "" +
				productName+separator+ "" +
				productCount+separator+ "" +
				productPrice+separator+ "" +
				productDiscount+separator+ "" +
				productTax+separator+ "" +
				date+separator+ "" +
				stornoDate+separator+ "" +
				productCategorieId+separator+ "" +
				discount+separator+ "" +
				comment+separator+ "" +
				stornoComment+separator;
		
		return result;
	}

	/**
	 * Returns the copy made by Object.clone; all fields are primitives or Strings, so setters on
	 * the copy leave the original unchanged. Null is returned only if clone throws, and
	 * Object.clone throws only for classes that are not Cloneable.
	 */
	public StornedOrderItem cloneCompositeOrderItem() {
		StornedOrderItem result = null;
		try {
			result = (StornedOrderItem) clone();
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Keeps protected access and the checked exception, so outside code copies through
	 * cloneCompositeOrderItem, which catches it.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
}
