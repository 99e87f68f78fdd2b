/*
 * Holds the state of a product management form: the category list with its selection, the product
 * list of the chosen category with its selection, and all taxes. init, called by the constructor,
 * and initTempValues run the same steps. They clear both selections to null and
 * Constants.ORDER_ITEM_UNSELECTED and reload categories and taxes from their modules. They also
 * replace the product list with a new empty Vector, so it holds no products until something adds
 * to it.
 */
package de.meltadex.mobilelite.commander.container;

import de.meltadex.mobilelite.commander.bean.Categorie;
import de.meltadex.mobilelite.commander.bean.Product;
import de.meltadex.mobilelite.commander.bean.Tax;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.modul.CategoriesModul;
import de.meltadex.mobilelite.commander.modul.TaxesModul;

import java.util.Vector;

public class ProductsManagerFormValues {

	public Categorie selectedCategorieItem;
	public int selectedCategorieItemIndex;
	public Vector<Categorie> categoriesItemsList;
	public Vector<Product> selectedCategorieProductItemsList;
	public Product selectedCategorieProductsItem;
	public int selectedCategorieProductsItemIndex;
	public Vector<Tax> taxesList;

	public ProductsManagerFormValues() {

		init();

	}

	public void init() {

		selectedCategorieItem = null;
		selectedCategorieItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		categoriesItemsList = CategoriesModul.getAllCategories();

		selectedCategorieProductsItem = null;
		selectedCategorieProductsItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		selectedCategorieProductItemsList = new Vector<Product>();

		taxesList = TaxesModul.getAllTaxes();

	}

	public void initTempValues() {

		selectedCategorieItem = null;
		selectedCategorieItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		categoriesItemsList = CategoriesModul.getAllCategories();
		selectedCategorieProductsItem = null;
		selectedCategorieProductsItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		selectedCategorieProductItemsList = new Vector<Product>();

		taxesList = TaxesModul.getAllTaxes();

	}

}
