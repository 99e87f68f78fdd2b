package de.meltadex.mobilelite.modul;

import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.SoldProduct;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

/**
 * Builds per-categorie sales totals from sold products.
 */
public class StatisticModul {
	
	private static final boolean PRINT_LOG = false; 
	private static final String LOG_TAG = StatisticModul.class.getSimpleName();

	public StatisticModul() {
		super();
	}	
	
	/**
	 * Sum sold products values per categorie
	 * @param soldProductsList sold products
	 * @return map categorie name to sum, or null if list is null or empty
	 */
	public static HashMap<String, Float> getSalesStatisticByCategories(Vector<SoldProduct> soldProductsList) {
		// Returns null for both a null list and an empty list, so callers test only for null.
		if (soldProductsList == null) {
			return null;
		}
		
		if (soldProductsList.size() == 0) {
			return null;
		}
		
		HashMap<String, Float> res = new HashMap<String, Float>();
		
		int size = soldProductsList.size();
		for (int cnt = 0; cnt < size; cnt++) {
			SoldProduct currentSoldProduct = soldProductsList.get(cnt);
			if (currentSoldProduct != null) {
				String categorieName = currentSoldProduct.getProductCategorieName();
				// Products whose categorie name is null or blank are left out of every total.
				if ((categorieName != null) && !(categorieName.trim().equals(""))) {
					Float currentProductsCategorieCount = res.get(categorieName);
					float categoryValue = 0;
					if (currentProductsCategorieCount != null) {
						categoryValue = currentProductsCategorieCount.floatValue();
					}
					
					// Check for float price value (can be 0 price)
					if (currentSoldProduct.getProductPrice() > 0) {
						// The sum is price times count, added to the running total. Example: price
						// 2.5 and count 3 add 7.5.
						float newFloatValue = (currentSoldProduct.getProductPrice() * currentSoldProduct.getProductCount()) + categoryValue;
						Float newValue = new Float(newFloatValue);
						res.put(categorieName, newValue);
					}
					
				}
			}
		}
		
		return res;
	}

	
	/**
	 * Make statistic string from all sold products
	 * @param soldProductsList sold products
	 * @param lineEnd appended after each categorie line
	 * @return statistic string, empty if there is no statistic
	 */
	public static String getSalesStatisticByCategoriesString (Vector<SoldProduct> soldProductsList, String lineEnd) {
		// Returns "" when there is no statistic. An empty map also ends up as "".
		String res = "";
		
		HashMap<String, Float> salesStatistic = getSalesStatisticByCategories(soldProductsList);
		if (salesStatistic == null) {
			return res;
		}
		
		String statisticByCategoriesResString = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, R.string.xpartpayment_statistic_by_categories);
		
		Set<String> keySet = salesStatistic.keySet();
		// Lines follow HashMap key order, which is not sorted and not guaranteed to stay the same.
		for (java.util.Iterator<String> i = keySet.iterator(); i.hasNext();) {
			String key = i.next();
			
			Float fCurCategorieValue = (Float) salesStatistic.get(key);
			if (fCurCategorieValue == null) continue;

			String currentCategoriesStatisticString = StringsUtil.formatString(statisticByCategoriesResString, key, fCurCategorieValue.floatValue(), Config.CURRENCY_NAME);			
			// lineEnd is appended after every line, including the last.
			res = res + currentCategoriesStatisticString + lineEnd;
		}		
		
		return res;
	}
	
}
