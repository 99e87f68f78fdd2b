/*
 * Keeps every setting as a String, including flags, ports, ids and tax values, so each reader
 * parses the value it needs. The class has no methods, so it supplies no defaults, conversion or
 * validation. A field that is never assigned stays null, and anything that reads a setting must
 * handle that.
 */
package de.meltadex.mobilelite.commander.dbimport.bean;

/**
 * The REST server's configuration object: each field is the JSON key of one setting.
 */
public class ConfigWrapper {

	public String showProductConsisted;
	public String checkProductConsisted;
	public String noAddProductsByConsistedMinus;
	public String messageByProductConsistedLittleAs;
	public String useDrinkmoneyFunction;
	public String useCondenceBonProductsFunction;
	public String useCondenceSaldoProductsFunction;
	public String useBonStornoFunction;
	public String saldoWithoutPrintFunction;
	public String onlyFirsrtUserCanServe;
	public String printSaldoSingleProducts;
	public String printSingleBonItemsAfterBon;
	public String currencyName;
	public String otherProductsStartText;
	public String productTaxIdDefaultValue;
	public String productTaxDefaultValue;
	public String defaultPrinterId;
	/**
	 * This is text like every other field, so turning it into a socket port needs a parse and a
	 * check for null or non-numeric values.
	 */
	public String defaultPrintServerPort;
	public String defaultPrintServerIp;
	/**
	 * This is plain text, so comparing versions takes parsing by the caller rather than a numeric
	 * comparison.
	 */
	public String databaseVersion;
	public String afterOrderGotoLevelDetails;
	public String afterOrderGotoLevels;
	public String afterOrderLogout;
	public String afterReceiptGotoLevelDetails;
	public String afterReceiptGotoLevels;
	public String afterReceiptLogout;
	public String companyName;
	public String companyAdress;
	public String companyCity;
	public String companyEmail;
	public String companyOwner;
	public String companyPhone;
	public String companyTaxId;
	public String companyZip;
	public String receiptFooter;
	public String demoStamp;

}
