/*
 * Turns vectors of sold products and paid orders into per-key sums and into printable text lines.
 * Each of the three summing methods walks its vector once and skips null and excluded entries. It
 * picks a grouping key (product category, EC payment type name or staff name) and adds the entry's
 * amount to a running Float in a HashMap. Each matching String method calls its summing method and
 * formats every map entry from a resource format string, the key, the sum and the configured
 * currency. It then joins the lines with the caller's line separator and replaces umlauts in the
 * whole text.
 */
package de.meltadex.mobilelite.commander.modul;

import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.PaidOrders;
import de.meltadex.mobilelite.commander.bean.SoldProduct;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/*
 * This class is modul of statistic
 * 
 */
public class StatisticModul {
	private final static String LOG_TAG = "StatisticModul";
    private final static boolean PRINT_LOG = false;
	
	/**
	 * Returns null for a null or empty vector, otherwise a map from category name to the summed
	 * price times count of the products in that category; a vector holding only skipped entries
	 * yields an empty map, not null.
	 */
	public static HashMap<String,Float> getSalesStatisticByCategories(Vector<SoldProduct> soldProducts){
		if(soldProducts==null || soldProducts.size()==0){
			return null;
		} else {
			HashMap<String,Float> salesStatistic = new HashMap<String,Float>();
			String salesStatisticKey ="";
			Float sumForCategorie;
			// The configured PLUs for money put into or taken out of the till; products carrying
			// either PLU are left out of the sums.
			String inputMoney = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_INPUT_MONEY_PLU_SETTINGS_NAME);
			String outputMoney = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_OUTPUT_MONEY_PLU_SETTINGS_NAME);
	        for (int j=0; j< soldProducts.size();j++) {
	        	SoldProduct soldProd = soldProducts.get(j);
	        	if(soldProd == null){
	        		continue;
	        	}
	        	// Ignore input money und output money, this is no real sold products:
	        	salesStatisticKey = soldProd.getProductCategorieName();
	        	if( (soldProd.getProductPLU() != null && soldProd.getProductPLU().equals(inputMoney) ) ||
	        		(soldProd.getProductPLU() != null && soldProd.getProductPLU().equals(outputMoney)) ){
	        		continue;
	        	}
	        	// A null, empty or blank category puts the product under the localized name for
	        	// other products.
	        	if(salesStatisticKey == null || salesStatisticKey.trim().equals("")){
	        		salesStatisticKey = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT,R.string.other_products_categorie_name);
	        	}
	        	// This check runs after the fallback, so a PLU with the press prefix moves the
	        	// product to the press category whatever its own category was.
	        	if(BarcodeFormatModul.isPressePrefix(soldProd.getProductPLU())){
	        		salesStatisticKey = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT,R.string.presse_products_categorie_name);
	        	}
	        	sumForCategorie = (float)0.0;
	        	// Starts from the key's running total, or 0 if the key is new. Example: in Drinks,
	        	// 2.5 x 2 gives 5.0, and a later 1.0 x 3 makes it 5.0 + 3.0 = 8.0.
	        	Float saleStatistic = salesStatistic.get(salesStatisticKey);
	        	if(saleStatistic!=null){
	        		sumForCategorie = saleStatistic.floatValue();
	        	}
	        	float sumPLU = sumForCategorie + (soldProd.getProductPrice() * soldProd.getProductCount());
	        	salesStatistic.put(salesStatisticKey, new Float(sumPLU));
	        }
            return salesStatistic;
		}
	}

	/**
	 * Returns an empty string when there is nothing to sum, otherwise one formatted line per
	 * category, each followed by newLine, including the last.
	 */
	public static String getSalesStatisticByCategoriesString(Vector<SoldProduct> soldProducts, String newLine) {
		HashMap<String,Float> salesStatistic = getSalesStatisticByCategories(soldProducts);
		if(salesStatistic==null){
			return "";
		}
		String allSalesStatistic = "";
		String formatString = "";
		String currency = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_CURRENCY_NAME_SETTINGS_NAME);
		formatString = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT,R.string.zpartpayment_statistic_by_categories);
		// HashMap keys come back in no fixed order, so the order of lines in the text is not
		// sorted by name or amount.
		Set<String> keys = salesStatistic.keySet();
        Iterator<String> it = keys.iterator();
        while(it.hasNext() ) {
            String key = it.next();
            Float sumAsFloat = salesStatistic.get(key);
            if(sumAsFloat==null){
            	continue;
            }
            String statisticString = StringsUtil.formatString(formatString, key, sumAsFloat.floatValue(), currency);
            allSalesStatistic += statisticString + newLine;
        }
		// Umlaut replacement runs once on the joined text, so it covers the category names and the
		// format text alike.
		return StringsUtil.replaceUmlauts(allSalesStatistic);
	}
	
	
	/**
	 * Works like the category sums, but counts only orders whose payment mode equals the EC card
	 * constant, grouped by EC payment type name and adding each order's sum. Input with no EC
	 * orders gives an empty map rather than null.
	 */
	public static HashMap<String,Float> getECPaymentStatistic(Vector<PaidOrders> paidOrders){
		if(paidOrders==null || paidOrders.size()==0){
			return null;
		} else {
			HashMap<String,Float> ecPaymentStatistic = new HashMap<String,Float>();
			String ecPaymentStatisticKey ="";
			Float sumForCategorie;
	        for (int j=0; j< paidOrders.size();j++) {
	        	PaidOrders orders = paidOrders.get(j);
	        	// getPaymentMode() is called on every non-null entry, so each such entry is
	        	// expected to carry a non-null payment mode.
	        	if(orders==null || !orders.getPaymentMode().equals(PaidOrders.PAYMENT_MODE_EC_CARD)){
	        		continue;
	        	}
	        	ecPaymentStatisticKey = orders.getECPaymentTypName();
	        	sumForCategorie = (float)0.0;
	        	Float saleStatistic = ecPaymentStatistic.get(ecPaymentStatisticKey);
	        	if(saleStatistic!=null){
	        		sumForCategorie = saleStatistic.floatValue();
	        	}
	        	float sumPLU = sumForCategorie + (orders.getSumm() );
	        	ecPaymentStatistic.put(ecPaymentStatisticKey, new Float(sumPLU));
	        }
            return ecPaymentStatistic;
		}
	}

	/**
	 * Gives an empty string for null or empty input; a map with no EC entries also yields an empty
	 * string because the loop finds nothing.
	 */
	public static String getECPaymentStatisticString(Vector<PaidOrders> paidOrders, String newLine) {
		HashMap<String,Float> paymentStatistic = getECPaymentStatistic(paidOrders);
		if(paymentStatistic==null){
			return "";
		}
		String allPaymentsStatistic = "";
		String formatString = "";
		String currency = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_CURRENCY_NAME_SETTINGS_NAME);
		formatString = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT,R.string.zpartpayment_statistic_by_ec_payments);
		Set<String> keys = paymentStatistic.keySet();
        Iterator<String> it = keys.iterator();
        while(it.hasNext() ) {
            String key = it.next();
            Float sumAsFloat = paymentStatistic.get(key);
            if(sumAsFloat==null){
            	continue;
            }
            String statisticString = StringsUtil.formatString(formatString, key, sumAsFloat.floatValue(), currency);
            allPaymentsStatistic += statisticString + newLine;
        }
		return StringsUtil.replaceUmlauts(allPaymentsStatistic);
	}	
	
	
	/**
	 * Sums order totals per staff name, leaving out orders that record money put in or taken out;
	 * returns null for a null or empty vector.
	 */
	public static HashMap<String,Float> getUsersPaymentStatistic(Vector<PaidOrders> paidOrders){
		if(paidOrders==null || paidOrders.size()==0){
			return null;
		} else {
			HashMap<String,Float> usersStatistics = new HashMap<String,Float>();
			String statisticKey ="";
			Float sumForCategorie;
	        for (int j=0; j< paidOrders.size();j++) {
	        	PaidOrders orders = paidOrders.get(j);
	        	if(orders==null || orders.isInputMoney() || orders.isOutputMoney()){
	        		continue;
	        	}
	        	statisticKey = orders.getPersonalName();
	        	sumForCategorie = (float)0.0;
	        	Float saleStatistic = usersStatistics.get(statisticKey);
	        	if(saleStatistic!=null){
	        		sumForCategorie = saleStatistic.floatValue();
	        	}
	        	float sumPLU = sumForCategorie + orders.getSumm();
	        	usersStatistics.put(statisticKey, new Float(sumPLU));
	        }
            return usersStatistics;
		}
	}

	/**
	 * Formats the same way as the other two String methods, using the users-payment format string.
	 */
	public static String getUsersPaymentStatisticString(Vector<PaidOrders> paidOrders, String newLine) {
		HashMap<String,Float> usersStatistic = getUsersPaymentStatistic(paidOrders);
		if(usersStatistic==null){
			return "";
		}
		String allUserStatistic = "";
		String formatString = "";
		String currency = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_CURRENCY_NAME_SETTINGS_NAME);
		formatString = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT,R.string.zpartpayment_statistic_by_users_payments);
		Set<String> keys = usersStatistic.keySet();
        Iterator<String> it = keys.iterator();
        while(it.hasNext() ) {
            String key = it.next();
            Float sumAsFloat = usersStatistic.get(key);
            if(sumAsFloat==null){
            	continue;
            }
            String statisticString = StringsUtil.formatString(formatString, key, sumAsFloat.floatValue(), currency);
            allUserStatistic += statisticString + newLine;
        }
		return StringsUtil.replaceUmlauts(allUserStatistic);
	}	
	
}
