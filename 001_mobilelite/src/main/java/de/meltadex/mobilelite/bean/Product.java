/*
 * Holds one sellable article: database id, PLU and EAN codes, name and description, stock
 * location, sale and buy prices, tax, a maximum discount in percent, category and grid display
 * settings. Both constructors set the tax to Config.PRODUCT_TAX_DEFAULT_VALUE, and the no-argument
 * one also starts the text fields as empty strings. The only derived value is the maximum discount
 * as an amount of money, computed from the sale price and the percentage. All other members store
 * and return values.
 */
package de.meltadex.mobilelite.bean;

import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.util.ParserUtils;

import java.io.Serializable;

public class Product implements Serializable {
	private int id;    // Database primary key
	// Product id for cashregister system  = PLU 
	private String PLU;
	// EAN - article number, barcode
	private String EAN;
	private int productTaxId;
	private String productName;
	private String productDescription;
	private String productStockRoom;
	private String productStockPlace;
	private int productConsisted;
	
	/**
	 * Sale price; getMaxAbsoluteProductDiscount bases the money discount on it.
	 */
	private float productPrice;
	private boolean floatPrice;
	private boolean isService;
	
	/**
	 * A percentage of productPrice, since getMaxAbsoluteProductDiscount divides the price by 100
	 * before multiplying by it.
	 */
	private float maxProductDiscount;
	private float productTax;

	/**
	 * Set independently of the categorie object below. Each has its own setter, so both must be
	 * set for the two to agree.
	 */
	private int categorieId;

	// Product categories. Example: Pizza, Drinks, Pasta, Vegetarian, Salads ...	
	private Categorie categorie;

	// for example: ltr. 
	private String productMinUnit;
	// buy price
	private float productBuyPrice;
	
	// sort order of the products:  
	private int productSortIndex;
	// color of the button in product grid 
	private String productColor;
	
	/**
	 * Changing this value makes products serialized under the old value unreadable by Java
	 * deserialization.
	 */
	private static final long serialVersionUID = 12l;

	private static final String LOG_TAG = "Product";
	private static final boolean PRINT_LOG = false;

	
	public Product() {
		super();
		PLU = "";
		EAN = "";
		productName = "";
		productDescription = "";
		productStockRoom = "";
		productStockPlace = "";
		productPrice = 0.0f;

		maxProductDiscount = 0.0f;
		productTax = Config.PRODUCT_TAX_DEFAULT_VALUE;
	}		
	
	/**
	 * Unlike the no-argument constructor, this one leaves EAN null and maxProductDiscount at 0.
	 */
	public Product(String PLU, String productName, float productPrice) {
		super();
		this.PLU = PLU;
		this.productName = productName;
		this.productDescription = "";
		this.productStockRoom = "";
		this.productStockPlace = "";
		this.productPrice = productPrice;
		this.productTax = Config.PRODUCT_TAX_DEFAULT_VALUE;
	}	

	public String getPLU() {
		return PLU;
	}
	public void setPLU(String PLU) {
		this.PLU = PLU;
	}
	
	public String getEAN() {
		return EAN;
	}
	public void setEAN(String EAN) {
		this.EAN = EAN;
	}
	
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductDescription() {
		return productDescription;
	}
	public void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}	
	public String getProductStockRoom() {
		return productStockRoom;
	}
	public void setProductStockRoom(String productStockRoom) {
		this.productStockRoom = productStockRoom;
	}	
	public String getProductStockPlace() {
		return productStockPlace;
	}
	public void setProductStockPlace(String productStockPlace) {
		this.productStockPlace = productStockPlace;
	}	
	public int getProductConsisted() {
		return productConsisted;
	}
	public void setProductConsisted(int productConsisted) {
		this.productConsisted = productConsisted;
	}
	
	public float getProductPrice() {
		return productPrice;
	}
	public boolean isFloatPrice() {
		return floatPrice;
	}
	public float getProductBuyPrice() {
		return productBuyPrice;
	}
	public void setProductBuyPrice(float productBuyPrice) {
		this.productBuyPrice = productBuyPrice;
	}	

	public String getProductMinUnit() {
		return productMinUnit;
	}

	public void setProductMinUnit(String productMinUnit) {
		this.productMinUnit = productMinUnit;
	}

	public void setFloatPrice(boolean floatPrice) {
		this.floatPrice = floatPrice;
	}

	public boolean isService() {
		return isService;
	}

	public void setIsService(boolean isService) {
		this.isService = isService;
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
	
	/**
	 * Example: a price of 20.0 and a maximum discount of 10 give 20.0 / 100 × 10 = 2.0. For 12.99
	 * and 15, the raw 1.9485 is passed to ParserUtils.roundFloat with 2 decimal places.
	 */
	public float getMaxAbsoluteProductDiscount() {
		float maxAbsoluteProductDiscount = productPrice/100.0f * maxProductDiscount;
		maxAbsoluteProductDiscount = ParserUtils.roundFloat(maxAbsoluteProductDiscount, 2);
		return maxAbsoluteProductDiscount;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int productId) {
		this.id = productId;
	}
	
	public float getProductTax() {
		return productTax;
	}
	public void setProductTax(float productTax) {
		this.productTax = productTax;
	}

	public int getProductTaxId() {
		return productTaxId;
	}

	public void setProductTaxId(int productTaxId) {
		this.productTaxId = productTaxId;
	}

	public int getCategorieId() {
		return categorieId;
	}

	public void setCategorieId(int categorieId) {
		this.categorieId = categorieId;
	}

	public Categorie getCategorie() {
		return categorie;
	}

	public void setCategorie(Categorie categorie) {
		this.categorie = categorie;
	}

	public String getProductColor() {
		return productColor;
	}

	public void setProductColor(String productColor) {
		this.productColor = productColor;
	}	


	public int getProductSortIndex() {
		return productSortIndex;
	}

	public void setProductSortIndex(int productSortIndex) {
		this.productSortIndex = productSortIndex;
	}	

	/**
	 * The categorie object is included through its own toString, and a null category prints as
	 * "null".
	 */
	@Override
	public String toString() {
		return "Product [id=" + id + ", PLU=" + PLU + ", EAN=" + EAN
				+ ", productName=" + productName + ", productDescription="
				+ productDescription + ", productStockRoom=" + productStockRoom
				+ ", productStockPlace=" + productStockPlace
				+ ", productPrice=" + productPrice
				+ ", floatPrice=" + floatPrice
				+ ", isService=" + isService
				+ ", productConsisted=" + productConsisted 
				+ ", productTaxId=" + productTaxId 
				+ ", productTax=" + productTax
				+ ", categorieId=" + categorieId
				+ ", categorie=" + categorie
				+ ", maxProductDiscount=" + maxProductDiscount
				+ ", productColor=" + productColor
				+ ", productSortIndex=" + productSortIndex + "]";
	}

	
	
}
