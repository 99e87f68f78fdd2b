/*
 * Describes one sellable item and exports it as CSV. It holds the PLU and EAN codes, name, stock
 * room and place, price, tax, category, discount cap, color and sort position. Both constructors
 * read the default tax rate from the settings module, so a product keeps that rate until
 * setProductTax changes it. getMaxAbsoluteProductDiscount turns the percentage cap into an amount
 * of the current price. compareTo orders products by productConsisted alone, so an ascending sort
 * puts the smallest values first.
 */
package de.meltadex.mobilelite.commander.bean;

import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.interfaces.ToCSV;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.io.Serializable;

/**
 * Implements the raw Comparable, so compareTo receives Object and has to check the type itself.
 */
public class Product implements Serializable, Comparable, ToCSV {

	private static final long serialVersionUID = 12L;

	private int id;
	private String PLU = "";
	private String EAN = "";
	private String productName = "";
	private String productDescription = "";
	private String productStockRoom = "";
	private String productStockPlace = "";
	/**
	 * The only field compareTo looks at; defaults to 0.
	 */
	private int productConsisted = 0;
	private String productMinUnit = "";
	private float productPrice = 0;
	private float productBuyPrice;
	private float productTax;
	private int productTaxId;
	private boolean floatPrice;
	private boolean isService;
	
	private int categorieId;
	
	/**
	 * Set separately from categorieId, and toCSV writes only categorieId.
	 */
	private Categorie categorie;
	
	/**
	 * Read as a percentage of productPrice by getMaxAbsoluteProductDiscount; 0 yields a discount
	 * amount of 0.
	 */
	private float maxProductDiscount;
	
	private String productColor;
	private int productSortIndex;

	public Product() {
		PLU = "";
		EAN = "";
		productName = "";
		productDescription = "";
		productStockRoom = "";
		productStockPlace = "";
		productMinUnit = "";
		productPrice = 0;
		maxProductDiscount = 0;
		// The default tax is read from the settings entry named by
		// CONFIG_PRODUCT_TAX_DEFAULT_VALUE_SETTINGS_NAME, so each new Product calls into the
		// settings module.
		productTax = SettingsParameterModul
				.getSettingsParameterFloatValueByName(Constants.CONFIG_PRODUCT_TAX_DEFAULT_VALUE_SETTINGS_NAME);
	}

	/**
	 * Constructor for code, name and price; EAN keeps its field initializer "" and the discount
	 * cap stays 0.
	 */
	public Product(final String PLU, final String productName,
			final float productPrice) {
		this.PLU = PLU;
		this.productName = productName;
		productDescription = "";
		productStockRoom = "";
		productStockPlace = "";
		productMinUnit = "";
		productStockRoom = "";
		productStockPlace = "";
		
		this.productPrice = productPrice;
		productTax = SettingsParameterModul
				.getSettingsParameterFloatValueByName(Constants.CONFIG_PRODUCT_TAX_DEFAULT_VALUE_SETTINGS_NAME);
	}

	public String getPLU() {
		return PLU;
	}

	public void setPLU(final String PLU) {
		this.PLU = PLU;
	}

	public String getEAN() {
		return EAN;
	}

	public void setEAN(final String EAN) {
		this.EAN = EAN;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(final String productName) {
		this.productName = productName;
	}

	public String getProductDescription() {
		return productDescription;
	}

	public void setProductDescription(final String productDescription) {
		this.productDescription = productDescription;
	}

	public String getProductStockRoom() {
		return productStockRoom;
	}

	public void setProductStockRoom(final String productStockRoom) {
		this.productStockRoom = productStockRoom;
	}

	public String getProductStockPlace() {
		return productStockPlace;
	}

	public void setProductStockPlace(final String productStockPlace) {
		this.productStockPlace = productStockPlace;
	}

	public int getProductConsisted() {
		return productConsisted;
	}

	public void setProductConsisted(final int productConsisted) {
		this.productConsisted = productConsisted;
	}

	public float getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(final float productPrice) {
		this.productPrice = productPrice;
	}

	public float getProductBuyPrice() {
		return productBuyPrice;
	}

	public void setProductBuyPrice(final float productBuyPrice) {
		this.productBuyPrice = productBuyPrice;
	}

	public String getProductMinUnit() {
		return productMinUnit;
	}

	public void setProductMinUnit(final String productMinUnit) {
		this.productMinUnit = productMinUnit;
	}

	public boolean isFloatPrice() {
		return floatPrice;
	}

	public void setFloatPrice(final boolean floatPrice) {
		this.floatPrice = floatPrice;
	}

	public boolean isService() {
		return isService;
	}

	public void setIsService(final boolean isService) {
		this.isService = isService;
	}

	public float getMaxProductDiscount() {
		return maxProductDiscount;
	}

	public void setMaxProductDiscount(final float maxProductDiscount) {
		this.maxProductDiscount = maxProductDiscount;
	}

	/**
	 * Converts the percentage cap to an amount: a price of 20.0 with a cap of 15 gives 20.0 / 100
	 * * 15 = 3.0. The float arithmetic can leave small rounding errors.
	 */
	public float getMaxAbsoluteProductDiscount() {
		return (float)(productPrice / (float)100) * maxProductDiscount;
	}

	public int getId() {
		return id;
	}

	public void setId(final int id) {
		this.id = id;
	}

	public float getProductTax() {
		return productTax;
	}

	public void setProductTax(final float productTax) {
		this.productTax = productTax;
	}

	public int getProductTaxId() {
		return productTaxId;
	}

	public void setProductTaxId(final int productTaxId) {
		this.productTaxId = productTaxId;
	}
	
	public int getCategorieId() {
		return categorieId;
	}

	public void setCategorieId(final int categorieId) {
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

	@Override
	public String toString() {
		return "Product [id=" + id + ", PLU=" + PLU + ", productName="
				+ productName + ", productDescription=" + productDescription
				+ ", productStockRoom=" + productStockRoom
				+ ", productStockPlace=" + productStockPlace
				+ ", productConsisted=" + productConsisted + ", productPrice="
				+ productPrice + ", productBuyPrice=" + productBuyPrice
				+ ", floatPrice=" + floatPrice + ", isService=" + isService
				+ ", productTaxId=" + productTaxId + ", productTax="
				+ productTax + ", categorieId=" + categorieId + ", categorie="
				+ categorie + ", maxProductDiscount=" + maxProductDiscount
				+ ", productColor=" + productColor + ", productSortIndex="
				+ productSortIndex + "]";
	}

	// ----------------------------------------------------------------------------------
	// ...CSV functions

	@Override
	public String toCSV() {

		final String SEP = Constants.CSV_SEPARATER;
		final String LE = Constants.LINE_END;

		String cvsString = "";

		// Columns have to stay in the order of getCSVFieldsName; every value is followed by SEP,
		// and the row gets no line end.
		cvsString = id + SEP;
		cvsString += PLU + SEP;
		cvsString += EAN + SEP;
		// Only the name has its umlauts replaced; other text fields, such as the stock room, are
		// written unchanged.
		cvsString += StringsUtil.replaceUmlauts(productName) + SEP;
		cvsString += productStockRoom + SEP;
		cvsString += productStockPlace + SEP;
		cvsString += productConsisted + SEP;
		cvsString += productPrice + SEP;
		cvsString += floatPrice + SEP;
		cvsString += productTaxId + SEP;
		cvsString += productTax + SEP;
		cvsString += categorieId + SEP;
		cvsString += maxProductDiscount + SEP;
		// A productColor that was never set is written as the text null by string concatenation.
		cvsString += productColor + SEP;
		cvsString += productSortIndex + SEP;

		return cvsString;
	}

	@Override
	public String getCSVFieldsName() {
		final String SEP = Constants.CSV_SEPARATER;
		final String LE = Constants.LINE_END;

		String cvsString = "";
		// Header for the 15 toCSV columns in the same order, ended by the line end constant.
		cvsString = "ID" + SEP;
		cvsString += "PLU" + SEP;
		cvsString += "EAN" + SEP;
		cvsString += "ProdName" + SEP;
		cvsString += "productStockRoom" + SEP;
		cvsString += "productStockPlace" + SEP;
		cvsString += "ProdConsisted" + SEP;
		cvsString += "Price" + SEP;
		cvsString += "FloatPrice" + SEP;
		cvsString += "ProdTaxId" + SEP;
		cvsString += "ProdTax" + SEP;
		cvsString += "CatID" + SEP;
		cvsString += "ProdMaxDiscount" + SEP;
		cvsString += "ProdColor" + SEP;
		cvsString += "SortID" + SEP;
		cvsString += LE;

		return cvsString;
	}

	// ---------------------------------------------------------------------------------------
	// ... compare function

	@Override
	public int compareTo(final Object proiector) {
		Product compareProduct = null;

		// Casting a non-Product throws ClassCastException, which is caught here so such an
		// argument makes this product compare greater.
		try {
			compareProduct = (Product) proiector;
		} catch (Exception ex) {
			return 1;
		}

		// A null argument casts without error, so it is checked separately and also makes this
		// product compare greater.
		if (compareProduct == null) {
			return 1; // >
		}
		
		// Ascending by productConsisted: 3 against 5 gives -1, 5 against 3 gives 1, and equal
		// values give 0 whatever the other fields hold.
		if(this.productConsisted>compareProduct.getProductConsisted()){
			return 1; // >
		}
		
		if(this.productConsisted<compareProduct.getProductConsisted()){
			return -1;
		}

		return 0;
	}
	
}
