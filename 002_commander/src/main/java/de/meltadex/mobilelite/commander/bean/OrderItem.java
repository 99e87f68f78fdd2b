/*
 * Represents one line of an order being entered: product identity, count, unit price, tax, and a
 * discount with an upper limit. Construction runs init, which sets fixed defaults and reads the
 * default tax id and tax value from SettingsParameterModul, so that module must be able to answer
 * whenever an item is created. productDiscount is an absolute amount taken off the price.
 * maxProductDiscount is a percentage that getMaxAbsoluteProductDiscount turns into an amount.
 * cloneOrderItem returns an independent copy, because every field is a primitive or an immutable
 * String.
 */
package de.meltadex.mobilelite.commander.bean;

import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;

import java.io.Serializable;

public class OrderItem implements Serializable, Cloneable {
	
	private static final String LOG_TAG = "OrderItem";
	private static final long serialVersionUID = 11L;
	
	private int Id;
	private String orderIdName;
	private String PLU;
	private int productId;
	private String productName;
	private int productCount;
	private float productPrice;
	private float maxProductDiscount;
	private float productDiscount;
	private int productTaxID;
	private float productTax;
	/**
	 * Stored as a float, so toCSV and toString print a whole id such as 5 as "5.0".
	 */
	private float bonID;

	
	public OrderItem() {
		this.init();
	}
	
	/**
	 * Runs init first so the tax fields come from the settings, then overwrites the four given
	 * values.
	 */
	public OrderItem(String _PLU, String _productName, int _productCount, float _productPrice) {
		
		this.init();
		
		this.PLU = _PLU;
		this.productName = _productName;
		this.productCount = _productCount;
		this.productPrice = _productPrice;
	}
	
	/**
	 * This method is public, so calling it again resets every field except Id to its default. That
	 * includes a fresh read of both tax settings.
	 */
	public void init() {
		
		this.orderIdName = "";
		this.PLU = "";
		this.productId = 0;
		this.productName = "";
		this.productCount = 0;
		this.productPrice = 0;
		this.maxProductDiscount = Constants.PRODUCT_MAXIMAL_DISCOUNT_DEFAULT_VALUE;
		this.productDiscount =0;
		this.bonID = 0;
		
		this.productTaxID = SettingsParameterModul.getSettingsParameterIntValueByName(Constants.CONFIG_PRODUCT_TAX_ID_DEFAULT_VALUE_SETTINGS_NAME );
		this.productTax =  SettingsParameterModul.getSettingsParameterFloatValueByName(Constants.CONFIG_PRODUCT_TAX_DEFAULT_VALUE_SETTINGS_NAME );
		
	}

	public String getPLU() {
		return PLU;
	}

	public void setPLU(String PLU) {
		this.PLU = PLU;
	}

	public int getProductTaxID() {
		return productTaxID;
	}

	public void setProductTaxID(int productTaxID) {
		this.productTaxID = productTaxID;
	}

	public float getBonID() {
		return bonID;
	}

	public void setBonID(float bonID) {
		this.bonID = bonID;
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
	
	public float getProductPriceWithDiscount() {
		// The discount is an absolute amount. For example, a price of 10.0 with a discount of 1.5
		// gives 8.5. Neither productCount nor productTax is applied.
		return productPrice - productDiscount;
	}
	
	public float getProductPriceWithAll() {
		
		// Returns the same value as getProductPriceWithDiscount. productTax is not added.
		float ret = getProductPriceWithDiscount();
		
		return ret;
	}
	
	public void setProductPrice(float productPrice) {
		this.productPrice = productPrice;
	}
	
	public float getMaxProductDiscount() {
		return maxProductDiscount;
	}

	public void setMaxProductDiscount(float maxProductDiscount) {
		this.maxProductDiscount = maxProductDiscount;
	}

	public float getMaxAbsoluteProductDiscount() {
		// Converts the percentage limit into an amount. For example, a price of 20.0 with a limit
		// of 10 gives (20.0 / 100) * 10 = 2.0.
		return  ( productPrice / 100 ) * maxProductDiscount;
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
	
	public int getId() {
		return Id;
	}

	public void setId(int id) {
		this.Id = id;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}
	
	public String getOrderIdName() {
		return orderIdName;
	}

	public void setOrderIdName(String orderIdName) {
		this.orderIdName = orderIdName;
	}
	
	public OrderItem cloneOrderItem() {
		OrderItem retOrderItem = null;
		// If clone throws, the exception is swallowed and null is returned, so callers must check
		// for null instead of catching an exception.
		try {
			retOrderItem=(OrderItem)clone();
		}
		catch(Exception e) {
		}
		return retOrderItem;
	}

	@Override
	public Object clone()
			throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public String toString() {
		return "OrderItem [Id=" + Id + ", orderIdName=" + orderIdName + ", PLU=" + PLU + ", productId=" + productId
				+ ", productName=" + productName + ", productCount=" + productCount + ", productPrice=" + productPrice
				+ ", productTaxID=" + productTaxID + ", bonID=" + bonID + ", productTax=" + productTax
				+ ", maxProductDiscount=" + maxProductDiscount + ", productDiscount=" + productDiscount + "]";
	}
	
	public String toCSV() {
		
		String retCSV;
		
		retCSV = "";
		
		// Writes the twelve fields in the same order as toString, with each value followed by the
		// separator.
		retCSV = Id  + Constants.CSV_SEPARATER + 
				 orderIdName + Constants.CSV_SEPARATER +				 
				 PLU + Constants.CSV_SEPARATER + 
				 productId + Constants.CSV_SEPARATER + 
				 productName + Constants.CSV_SEPARATER + 
				 productCount + Constants.CSV_SEPARATER +
				 productPrice + Constants.CSV_SEPARATER + 
				 productTaxID + Constants.CSV_SEPARATER + 
				 bonID + Constants.CSV_SEPARATER + 
				 productTax + Constants.CSV_SEPARATER + 
				 maxProductDiscount + Constants.CSV_SEPARATER + 
				 productDiscount + Constants.CSV_SEPARATER; 				 
		
		return retCSV;
	}

}
