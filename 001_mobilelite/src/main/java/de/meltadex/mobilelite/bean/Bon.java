/*
 * Models a receipt built on PaidOrders: a list of sold items and a map of per-rate totals keyed by
 * the tax rate as text. calculateBon walks the items once to fill the overall price, the item
 * count and each rate's gross, tax and net sums, so those totals are current only after it runs.
 * The bon can be written out as CSV, one item per index, or as JSON through Gson.
 */
package de.meltadex.mobilelite.bean;

import com.google.gson.Gson;

import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.interfaces.ToCSV;
import de.meltadex.mobilelite.util.ParserUtils;
import de.meltadex.mobilelite.util.StringsUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

public class Bon extends PaidOrders implements Serializable, ToCSV {

	/**
	 * Field LOG_TAG
	 */
	// ----------------------------------------------------------
	private final static String LOG_TAG = "Bon";
	private final static boolean PRINT_LOG = false;

	/**
	 * Field serialVersionUID
	 */
	private static final long serialVersionUID = 20L;
	
	private Vector<SoldProduct> bonItems;
	/**
	 * Keys are the rate turned into text by string concatenation, so a float rate of 19 gives
	 * "19.0"; every lookup must build the key the same way.
	 */
	private HashMap<String, BonTaxProducts> taxProducts;
	private float totalPrice;
	private int totalProductsCount;
	
	
	// --------------------------------------------------------
	public Bon() {
		init();
	}
	
	
	// --------------------------------------------------------
	private void init(){
		bonItems = new Vector<SoldProduct>();
		taxProducts = new HashMap<String, BonTaxProducts>();
		totalPrice = 0.0f;
		totalProductsCount = 0;	
	}
	
	// --------------------------------------------------------
	public SoldProduct getSoldProduct(int position){
		SoldProduct soldProduct = null;
		// An index outside the list raises an exception that is swallowed here, so the caller gets
		// null instead.
		try {
			soldProduct = (SoldProduct)bonItems.get(position);
		} catch (Exception ex){
			// NOP
		}
		return soldProduct;
	}

	
	// --------------------------------------------------------
	public BonTaxProducts getBonTaxProducts(int tax){
		BonTaxProducts bonTaxProduct = null;
		try {
			// The int rate is cast to float first, so 7 is looked up as "7.0"; a rate with no
			// entry gives null.
			bonTaxProduct = (BonTaxProducts)taxProducts.get("" + (float) tax);
		} catch (Exception ex){
			// NOP
		}
		return bonTaxProduct;
	}	
	
	
	// --------------------------------------------------------
	public String getBonNumberAsString(){

		String bonNumberStr = "" + getBonNumber();
		int bonNumberLength = bonNumberStr.length();
		// Left-pads the number with zeros up to Config.BON_NUMBER_LENGTH. With a length of 6 and
		// bon number 42, the padding count passed is 6 - 2 = 4.
		bonNumberStr = StringsUtil.getCopyString("0", Config.BON_NUMBER_LENGTH - bonNumberLength) + bonNumberStr;
		return bonNumberStr;
	}
	
	
	// --------------------------------------------------------
	public int SoldProductsSize(){
		return bonItems.size();
	}

	
	// --------------------------------------------------------
	public int BonTaxProductsSize(){
		return taxProducts.size();
	}
	
	
	// --------------------------------------------------------
	public void clear(){
		// Empties the existing collections in place rather than replacing them, so a list already
		// handed out by getSoldProductsList is emptied too.
		bonItems.clear();
		taxProducts.clear();
		totalPrice = 0.0f;
		totalProductsCount = 0;
	}
	

	// --------------------------------------------------------
	public void calculateBon(){
		
		// Totals are added onto the existing per-rate entries, so those must hold zero before each
		// call. An item whose rate has no entry (one no longer in the tax table) gets its own.
		float absoluteTaxPart;
		float totalNettoPart;
		float totalBruttoPart;
		int productsSize = bonItems.size();
		float sumPrice = 0.0f;
		SoldProduct soldProduct;
		float price;
		BonTaxProducts bonTaxProducts = null;
		int totalCount = 0;
		
		for (int i=0; i< productsSize; i++){
			// Any exception while handling one item is swallowed, and the loop continues with the
			// next item.
			try {
				soldProduct = (SoldProduct)bonItems.get(i);
				if (soldProduct != null){
					
					// The line total is (price - discount) * count, so a price of 2.50 with a
					// discount of 0.50 and a count of 3 gives 6.00.
					price = (soldProduct.getProductPrice() - soldProduct.getProductDiscount()) * soldProduct.getProductCount();
					sumPrice = sumPrice + price;
					
					totalCount = totalCount + soldProduct.getProductCount();
					
					// In order mode 1, every item is forced to the default tax rate before its
					// rate key is read, so all such items fall under one entry.
					if (getOrderMode() == 1){
						soldProduct.setProductTax(Config.PRODUCT_TAX_DEFAULT_VALUE);
					}
					bonItems.set(i, soldProduct);
					
					// Update taxProducts
					bonTaxProducts = (BonTaxProducts)taxProducts.get("" + soldProduct.getProductTax());
					if (bonTaxProducts == null){
						bonTaxProducts = new BonTaxProducts();
						bonTaxProducts.setId(soldProduct.getProductTaxID());
						bonTaxProducts.setTax(soldProduct.getProductTax());
					}
					
					// Tax is pulled out of the gross line price: 6.00 / (19 + 100) * 19 is about
					// 0.958, and net is 6.00 minus that, about 5.042. Net is taken from the
					// unrounded tax part, before either value is rounded.
					absoluteTaxPart =  price /((soldProduct.getProductTax()) + 100)* soldProduct.getProductTax();
					totalNettoPart =  price - absoluteTaxPart;
					absoluteTaxPart = ParserUtils.roundFloat(absoluteTaxPart, 3);
					
					totalNettoPart = ParserUtils.roundFloat(totalNettoPart, 3);
					
					totalBruttoPart = price;
					totalBruttoPart = ParserUtils.roundFloat(totalBruttoPart, 3);
					
					bonTaxProducts.setTotalBrutto(bonTaxProducts.getTotalBrutto() + totalBruttoPart) ;
					bonTaxProducts.setTotalAbsoluteTax(bonTaxProducts.getTotalAbsoluteTax() + absoluteTaxPart) ;
					bonTaxProducts.setTotalNetto(bonTaxProducts.getTotalNetto() + totalNettoPart) ;
					
					taxProducts.put("" + soldProduct.getProductTax(), bonTaxProducts);
				}
					
			} catch (Exception ex){
				// NOP				
			}
		}
		
		// The totals are assigned, not added, so repeated calls give the same overall price and
		// count.
		totalPrice = sumPrice;
		totalProductsCount = totalCount;	
	}

	
	
	// --------------------------------------------------------
	// Getter and Setter.
	// --------------------------------------------------------
	public Vector<SoldProduct> getSoldProductsList() {
		return bonItems;
	}

	public void setSoldProductsList(Vector<SoldProduct> soldProducts) {
		this.bonItems = soldProducts;
	}

	
	// --------------------------------------------------------
	public HashMap<String, BonTaxProducts> getBonTaxProductsList() {
		return taxProducts;
	}
	

	// --------------------------------------------------------
	public void setBonTaxProductsList(Vector<BonTaxProducts> bonTaxProducts) {
		
		BonTaxProducts bonTaxProduct;
		// Entries are merged into the current map: a rate already present is overwritten, rates
		// not in the vector are kept and null entries are skipped.
		for (int i=0; i<bonTaxProducts.size();i++){
			bonTaxProduct  = bonTaxProducts.get(i); 
			if (bonTaxProduct != null){
				this.taxProducts.put("" + bonTaxProduct.getTax(), bonTaxProduct);
			}
		}
	}
	
	
	// --------------------------------------------------------
	public float getTotalPrice() {
		return totalPrice;
	}

	public int getTotalProductCount() {
		return totalProductsCount;
	}

	
	// --------------------------------------------------------
	public String toString() {
		String s  = "SoldProductList [totalPrice=" + totalPrice + ", totalProductCount=" + totalProductsCount;
		for (int i=0; i< bonItems.size(); i++){
			s = s + "i=" + i + " " + bonItems.get(i).toString();
		}
		s = s + "]";
		return s;
	}

	// ========================================================
	// Methods
	// ========================================================
	
	// # CSV ===========================================================
	public String toCSV(){
	
		String CSV_SEPARATER = Constants.CSV_SEPARATER;
		String LINE_END = Constants.LINE_END;	
		
		String bonItemLine = "";
		int soldProductsListSize = bonItems.size();
		for(int i=0; i<soldProductsListSize; i++ ){
			// Each item contributes its index, the separator and its own CSV text, so an empty bon
			// gives an empty string.
			bonItemLine = bonItemLine + i + CSV_SEPARATER + 
					bonItems.get(i).toCSV();
		}
		
		return bonItemLine ;
	}
	
	
	// ---------------------------------------------------
	public String toJson() {
		String json = "";
		
		try {
			// Gson serializes this object's fields, inherited ones included; any failure yields an
			// empty string.
			Gson gson = new Gson();
			json = gson.toJson(this);
			   
		} catch(Exception ex){
			
		} 
		
		return json;
		
	}
	


}
