/*
 * Holds the main screen's working state: the order-item selection, the selected product, the
 * current bon ID, the selected category and the paging of categories and products. The two reset
 * methods differ. init clears the product selection and recomputes categorieItemsPagesCount
 * through CategoriesModul, using Constants.CATEGORIE_BUTTONS_COUNT buttons per page.
 * initTempValues clears the bon ID and the selected category and sets both scroll pages and the
 * product page count back to 1. Both reset the order-item selection and the new-item count.
 */
package de.meltadex.mobilelite.commander.container;

import de.meltadex.mobilelite.commander.bean.OrderItem;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.modul.CategoriesModul;

public class MainActivityFormValues {

	public int newOrderItemsCount = Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;
	public int selectedOrderItemIndex = Constants.ORDER_ITEM_UNSELECTED;
	public OrderItem selectedOrderItem = null;
	public int tempBonID = 0;
	//
	public String selectedProductPLU = "";
	public int selectedProductSupplemetId = 0;
	//
	public int categoriesScrollPage = 1;
	public int productsScrollPage = 1;
	public int categorieItemsPagesCount = 1;
	public int productItemsPagesCount = 1;
	public int selectedCategorieId = 0;

	public MainActivityFormValues() {

		init();

	}

	public void init() {

		selectedProductPLU = "";
		selectedProductSupplemetId = 0;
		//
		categorieItemsPagesCount = CategoriesModul.getProductCategoriesPagesCount(Constants.CATEGORIE_BUTTONS_COUNT);
		//
		selectedOrderItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		newOrderItemsCount = Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;
		selectedOrderItem = null;

	}

	public void initTempValues() {

		tempBonID = 0;
		selectedCategorieId = 0;
		productsScrollPage = 1;
		productItemsPagesCount = 1;
		categoriesScrollPage = 1;
		//
		selectedOrderItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		newOrderItemsCount = Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;
		selectedOrderItem = null;

	}

}
