/*
 * Receipt that keeps the sold products in order and a map of per-tax totals keyed by the tax rate
 * as a float string, such as "19.0". calculateBon walks the products, replaces the total price and
 * product count, and adds each product's gross, net and tax amounts into the matching tax entry.
 * Those entries must exist before the run, for example from setBonTaxProductsList; a product whose
 * rate has no entry still counts in the totals but adds nothing to the tax map. The product list
 * is returned and stored without copying, so outside changes show up at the next calculateBon.
 */
package de.meltadex.mobilelite.commander.bean;

import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.interfaces.ToCSV;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.util.ParserUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

/**
 * POCO Encapsulates a SoldProducts, that are represented by Bon with
 * additional informations like TotalPriceSum, BonNumber, TotalProductCount
 * 
 * 
 */
public class Bon extends PaidOrders implements Serializable, ToCSV {

	private static final long serialVersionUID = 20L;

	private static final String LOG_TAG = Bon.class.getSimpleName();
	private static final boolean PRINT_LOG = false;

	private Vector<SoldProduct> bonItems = null;
	private HashMap<String, BonTaxProducts> taxProducts = null;

	private float totalPrice;
	private int totalProductsCount;

	public Bon() {
		init();
	}

	private void init() {
		bonItems = new Vector<SoldProduct>();
		taxProducts = new HashMap<String, BonTaxProducts>();

		totalPrice = 0;
		totalProductsCount = 0;

	}

	/**
	 * An index outside the list gives null instead of an exception.
	 */
	public SoldProduct getSoldProduct(int index) {
		SoldProduct soldProduct = null;
		try {
			soldProduct = bonItems.get(index);
		} catch (Exception ex) {
		}
		return soldProduct;
	}

	/**
	 * The int is turned into a float before building the key, so 7 looks up "7.0", matching keys
	 * built from float tax values.
	 */
	public BonTaxProducts getBonTaxProducts(int taxID) {

		BonTaxProducts bonTaxProducts = null;

		try {
			bonTaxProducts = taxProducts.get("" + (float) taxID);
		} catch (Exception ex) {
		}
		return bonTaxProducts;
	}

	/**
	 * Returns the BonNumber as String
	 * 
	 * @return
	 */
	public String getBonNumberAsString() {
		String resu = "";
		resu += getBonNumber();
		// Left-pads with zeros up to Config.BON_NUMBER_LENGTH; for a length of 6, bon number 42
		// becomes "000042".
		resu = StringsUtil.getCopyString("0", Config.BON_NUMBER_LENGTH
				- resu.length())
				+ resu;
		return resu;
	}

	public int SoldProductsSize() {
		return bonItems.size();
	}

	public int BonTaxProductsSize() {
		return taxProducts.size();
	}

	public void clear() {

		bonItems.clear();
		taxProducts.clear();

		totalPrice = 0;
		totalProductsCount = 0;

	}

	/**
	 * Calculated Product Value
	 */
	public void calculateBon() {

		SoldProduct p;

		int soldProductsCount = bonItems.size();

		float bonTotalPrice = 0;
		int bonTotalProductsCount = 0;

		float productPrice;
		float float_tax_one_prod;
		float float_tax_prod;
		float float_brutto;
		float float_netto;
		BonTaxProducts bonTaxProducts;

		// Read once per run and applied only in order mode 1.
		float defaultTaxValue = SettingsParameterModul
				.getSettingsParameterFloatValueByName(Constants.CONFIG_PRODUCT_TAX_DEFAULT_VALUE_SETTINGS_NAME);

		for (int bonTaxProductsIndex = 0; bonTaxProductsIndex < soldProductsCount; bonTaxProductsIndex++) {

			try {
				p = (SoldProduct) bonItems.get(bonTaxProductsIndex);

				if (p == null)
					continue;

				productPrice = p.getProductPrice();

				float currentSoldProductTotalPrice = productPrice
						* p.getProductCount();

				bonTotalPrice += currentSoldProductTotalPrice;

				bonTotalProductsCount += p.getProductCount();

				// order mode 1: every product gets the default tax value
				if (getOrderMode() == 1) { 
					p.setProductTax(defaultTaxValue);  
					bonItems.set(bonTaxProductsIndex, p);
				}
				
				bonTaxProducts = (BonTaxProducts) taxProducts.get(""
						+ p.getProductTax());

				// Splits the gross price at the product's rate: 2.50 × 2 = 5.00 at 19 gives 5 /
				// 119 = 0.0420 per percent, tax 0.798 and net 4.202 after roundFloat(..., 3).
				float_tax_one_prod = (currentSoldProductTotalPrice / (p.getProductTax() + 100.F));
				float_tax_prod = p.getProductTax() * float_tax_one_prod;

				float_netto = currentSoldProductTotalPrice;
				float_netto -= float_tax_prod;
				float_netto = ParserUtils
						.roundFloat(float_netto, 3);

				float_tax_prod = ParserUtils
						.roundFloat(float_tax_prod, 3);

				float_brutto = currentSoldProductTotalPrice;
				float_brutto = ParserUtils
						.roundFloat(float_brutto, 3);

				// Adds onto the stored totals instead of resetting them, so a second run without
				// clear() counts each product twice here, while totalPrice and totalProductsCount
				// are replaced.
				bonTaxProducts.setTotalBrutto(bonTaxProducts.getTotalBrutto()
						+ float_brutto);

				bonTaxProducts.setTotalAbsoluteTax(bonTaxProducts
						.getTotalAbsoluteTax() + float_tax_prod);

				bonTaxProducts.setTotalNetto(bonTaxProducts.getTotalNetto()
						+ float_netto);

				taxProducts.put("" + p.getProductTax(), bonTaxProducts);

			} catch (Exception ex) {
			}
		}

		totalPrice = bonTotalPrice;
		totalProductsCount = bonTotalProductsCount;

	}

	public Vector<SoldProduct> getSoldProductsList() {
		return bonItems;
	}

	public void setSoldProductsList(Vector<SoldProduct> bonItems) {
		this.bonItems = bonItems;
	}

	public HashMap<String, BonTaxProducts> getBonTaxProductsList() {
		return taxProducts;
	}

	/**
	 * Keys each non-null entry by "" + getTax(); these keys must match the float form calculateBon
	 * builds from each product's tax, or that run finds no entry.
	 */
	public void setBonTaxProductsList(Vector<BonTaxProducts> productTaxesList) {
		BonTaxProducts bonTaxProducts;
		for (int tax_i = 0; tax_i < productTaxesList.size(); tax_i++) {
			bonTaxProducts = (BonTaxProducts) productTaxesList.get(tax_i);
			if (bonTaxProducts == null)
				continue;
			taxProducts.put("" + bonTaxProducts.getTax(), bonTaxProducts);

		}
	}

	public float getTotalPrice() {
		return totalPrice;
	}

	public int getTotalProductCount() {
		return totalProductsCount;
	}

	@Override
	public String toString() {

		String resu = "";

		resu = "SoldProductList [" + "totalPrice=" + totalPrice
				+ ", totalProductCount=" + totalProductsCount;

		for (int i = 0; i < bonItems.size(); i++) {

			resu += "i=" + i + " " + bonItems.get(i).toString();
		}

		resu += "]";

		return resu;

	}

	@Override
	public String toCSV() {
		String separater = Constants.CSV_SEPARATER;
		String line_end = Constants.LINE_END;

		String resu = "";

		for (int i = 0; i < bonItems.size(); i++) {
			// Each product's CSV is prefixed by its 0-based index and the separator.
			resu += "" + i + separater + bonItems.get(i).toCSV();
		}

		return resu;
	}

}
