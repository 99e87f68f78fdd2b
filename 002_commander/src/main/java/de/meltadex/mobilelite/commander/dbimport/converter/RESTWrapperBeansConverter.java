/*
 * Turns the wrapper beans that come from the REST server into the app's own Categorie, Tax,
 * Product and SettingsParameter beans, and keeps no state of its own. Each list method skips null
 * entries and hands every remaining wrapper to the matching single-item converter, which copies
 * the fields one by one into a new bean. Product conversion also fills in a missing PLU. The
 * config converter turns the public fields of one ConfigWrapper into a flat list of named
 * settings. DBImportModul calls the list converters with the lists parsed by RESTModul and
 * replaces a null result with an empty Vector.
 */
package de.meltadex.mobilelite.commander.dbimport.converter;

import de.meltadex.mobilelite.commander.bean.Categorie;
import de.meltadex.mobilelite.commander.bean.Product;
import de.meltadex.mobilelite.commander.bean.SettingsParameter;
import de.meltadex.mobilelite.commander.bean.Tax;
import de.meltadex.mobilelite.commander.dbimport.bean.CategorieWrapper;
import de.meltadex.mobilelite.commander.dbimport.bean.ConfigWrapper;
import de.meltadex.mobilelite.commander.dbimport.bean.ProductWrapper;
import de.meltadex.mobilelite.commander.dbimport.bean.TaxWrapper;

import java.util.List;
import java.util.Vector;

public class RESTWrapperBeansConverter {

	private static final String LOG_TAG = RESTWrapperBeansConverter.class.getSimpleName();
	private static final boolean PRINT_LOG = false;

	/**
	 * Builds a new Vector in the same order as the input list. The list itself must not be null,
	 * because size() is called on it before anything else.
	 */
	public static Vector<Categorie> convertCategorieWrapperListToCategorieList(List<CategorieWrapper> categorieWrapperList) {

		// An empty input gives null, not an empty Vector, so callers must check for null;
		// DBImportModul.getAllRestCategories does this.
		if (categorieWrapperList.size() == 0) {
			return null;
		}
		
		Vector<Categorie> categorieList = new Vector<Categorie>();

		for (int i = 0; i < categorieWrapperList.size(); i++) {
			CategorieWrapper categorieWrapper = categorieWrapperList.get(i);
			// Null entries are dropped rather than failing the whole list, so three wrappers with
			// one null give a Vector of two categories.
			if (categorieWrapper != null) {
				Categorie categorie = convertCategorieWrapperToCategorie(categorieWrapper);
				if (categorie != null) {
					categorieList.add(categorie);
				}

			}
		}

		return categorieList;
	}

	/**
	 * Always returns a new Categorie. The wrapper must not be null, because its getters are called
	 * without a check.
	 */
	public static Categorie convertCategorieWrapperToCategorie(CategorieWrapper categorieWrapper) {

		Categorie categorie = new Categorie();
		categorie.setCategorieId(categorieWrapper.getId());
		categorie.setCategorieName(categorieWrapper.getName());
		categorie.setCategorieColor(categorieWrapper.getColor());
		// The wrapper's sortId becomes the category sort index, and its noOrderPrint flag becomes
		// notPrintSaldo.
		categorie.setCategorieSortIndex(categorieWrapper.getSortId());
		categorie.setNotPrintSaldo(categorieWrapper.isNoOrderPrint());
		return categorie;
	}

	/**
	 * Works the same way as the category list converter: null for an empty list, null entries
	 * skipped, input order kept, and a null list is not allowed.
	 */
	public static Vector<Tax> convertTaxWrapperListToTaxList(List<TaxWrapper> taxWrapperList) {

		if (taxWrapperList.size() == 0) {
			return null;
		}

		Vector<Tax> taxList = new Vector<Tax>();

		for (int i = 0; i < taxWrapperList.size(); i++) {
			TaxWrapper taxWrapper = taxWrapperList.get(i);
			if (taxWrapper != null) {
				Tax tax = convertTaxWrapperToTax(taxWrapper);
				if (tax != null) {
					taxList.add(tax);
				}

			}
		}

		return taxList;
	}

	/**
	 * Copies the six tax fields into a new Tax; the wrapper's taxValue goes into setTax. The
	 * argument must not be null.
	 */
	public static Tax convertTaxWrapperToTax(TaxWrapper taxWrapper) {

		Tax tax = new Tax();
		tax.setId(taxWrapper.getId());
		tax.setName(taxWrapper.getName());
		tax.setDescription(taxWrapper.getDescription());
		tax.setTax(taxWrapper.getTaxValue());
		tax.setCountry(taxWrapper.getCountry());
		tax.setStatus(taxWrapper.getStatus());
		return tax;
	}

	/**
	 * Works the same way as the other list converters: an empty list gives null, null entries are
	 * skipped and the order is kept.
	 */
	public static Vector<Product> convertProductWrapperListToProductList(List<ProductWrapper> productWrapperList) {

		if (productWrapperList.size() == 0) {
			return null;
		}

		Vector<Product> productList = new Vector<Product>();

		for (int i = 0; i < productWrapperList.size(); i++) {
			ProductWrapper productWrapper = productWrapperList.get(i);
			if (productWrapper != null) {
				Product product = convertProductWrapperToProduct(productWrapper);
				if (product != null) {
					productList.add(product);
				}

			}
		}

		return productList;
	}

	/**
	 * Copies the wrapper into a new Product. The wrapper's kitchen name becomes the product
	 * description, and a blank PLU is replaced by the id, so every converted product has a
	 * non-empty PLU.
	 */
	public static Product convertProductWrapperToProduct(ProductWrapper productWrapper) {

		Product product = new Product();
		product.setId(productWrapper.getId());
		product.setProductName(productWrapper.getName());
		product.setProductDescription(productWrapper.getKitchenName());
		
		// A PLU that is null, or only whitespace, falls back to the id as text. For example, id 42
		// with PLU "  " gives PLU "42". A non-blank PLU is kept untrimmed.
		String plu = productWrapper.getPlu();
		if ( plu == null
			 || plu.trim().equals("")
		   ) {
			plu = productWrapper.getId()+"";
		}
		
		product.setPLU(plu);
		product.setProductPrice(productWrapper.getPrice());
		product.setMaxProductDiscount(productWrapper.getMaxDiscount());
		product.setProductTaxId(productWrapper.getTaxId());
		product.setProductTax(productWrapper.getTax());
		// The category id links the product to a Categorie from the category import; no check is
		// made here that it exists.
		product.setCategorieId(productWrapper.getCategoryId());
		product.setProductColor(productWrapper.getProductColor());
		product.setProductSortIndex(productWrapper.getSortId());
		product.setProductConsisted(productWrapper.getProductConsisted());
		product.setFloatPrice(productWrapper.isHasVariablePrice());
		product.setProductBuyPrice(productWrapper.getTotalUnitCount());
		product.setProductMinUnit(productWrapper.getMinUnitName());

		return product;
	}

	
	
	/**
	 * Gives null for a null wrapper. Otherwise each setting is added in a fixed order as a
	 * SettingsParameter, with a constant key and the matching public field of the wrapper as its
	 * value.
	 */
	public static Vector<SettingsParameter> convertConfigWrapperToSettingsParameterList(ConfigWrapper configWrapper) {
		
		if ( configWrapper == null ) {
			return null;
		}
		
		Vector<SettingsParameter> configurationsParameterList = new Vector<SettingsParameter>();
		
		// The keys do not always match the field names, so when adding a setting both the key
		// string and the source field must be chosen by hand.
		configurationsParameterList.add(new SettingsParameter("SHOW_PRODUCT_CONSISTED",                          configWrapper.showProductConsisted));
		configurationsParameterList.add(new SettingsParameter("CHECK_PRODUCT_CONSISTED",                         configWrapper.checkProductConsisted));
		configurationsParameterList.add(new SettingsParameter("NO_ADD_PRODUCTS_BY_CONSISTED_MINUS",              configWrapper.noAddProductsByConsistedMinus));
		configurationsParameterList.add(new SettingsParameter("MESSAGE_BY_PRODUCT_CONSISTED_LITTLE_AS",          configWrapper.messageByProductConsistedLittleAs));
		configurationsParameterList.add(new SettingsParameter("USE_DRINKMONEY_FUNCTION",                         configWrapper.useDrinkmoneyFunction));
		configurationsParameterList.add(new SettingsParameter("USE_CONDENCE_BON_PRODUCTS_FUNCTION",              configWrapper.useCondenceBonProductsFunction));
		configurationsParameterList.add(new SettingsParameter("USE_CONDENCE_SALDO_PRODUCTS_FUNCTION",            configWrapper.useCondenceSaldoProductsFunction));
		configurationsParameterList.add(new SettingsParameter("USE_BON_STORNO_FUNCTION",                         configWrapper.useBonStornoFunction));
		configurationsParameterList.add(new SettingsParameter("SALDO_WITHOUT_PRINT_FUNCTION",                    configWrapper.saldoWithoutPrintFunction));
		configurationsParameterList.add(new SettingsParameter("ONLY_FIRSRT_USER_CAN_SERVE",                      configWrapper.onlyFirsrtUserCanServe));
		configurationsParameterList.add(new SettingsParameter("PRINT_SALDO_SINGLE_PRODUCTS",                     configWrapper.printSaldoSingleProducts));
		configurationsParameterList.add(new SettingsParameter("PRINT_SINGLE_BON_ITEMS_AFTER_BON",                configWrapper.printSingleBonItemsAfterBon));
		configurationsParameterList.add(new SettingsParameter("CURRENCY_NAME",                                   configWrapper.currencyName));
		configurationsParameterList.add(new SettingsParameter("OTHER_PRODUCTS_START_TEXT",                       configWrapper.otherProductsStartText));
		
		configurationsParameterList.add(new SettingsParameter("PRODUCT_TAX_ID_DEFAULT_VALUE",                    configWrapper.productTaxIdDefaultValue));
		configurationsParameterList.add(new SettingsParameter("PRODUCT_TAX_DEFAULT_VALUE",                       configWrapper.productTaxDefaultValue));
		configurationsParameterList.add(new SettingsParameter("DEFAULT_PRINTER_ID",                              configWrapper.defaultPrinterId));
		configurationsParameterList.add(new SettingsParameter("DEFAULT_PRINT_SERVER_PORT",                       configWrapper.defaultPrintServerPort));
		configurationsParameterList.add(new SettingsParameter("DEFAULT_PRINT_SERVER_IP",                         configWrapper.defaultPrintServerIp));
		// DATABASE_VERSION comes from the same field that DBImportModul.checkRESTServerConnection
		// tests to decide whether the server answered.
		configurationsParameterList.add(new SettingsParameter("DATABASE_VERSION",                                configWrapper.databaseVersion));
		
		// The server's afterOrder fields fill the SALDO keys and its afterReceipt fields fill the
		// BON keys. Within each group, LevelDetails goes to GOTO_TABLES, Levels goes to
		// GOTO_LEVELS and Logout goes to LOGOUT.
		configurationsParameterList.add(new SettingsParameter("GOTO_TABLES_AFTER_SALDO",                         configWrapper.afterOrderGotoLevelDetails));
		configurationsParameterList.add(new SettingsParameter("GOTO_LEVELS_AFTER_SALDO",                         configWrapper.afterOrderGotoLevels));
		configurationsParameterList.add(new SettingsParameter("LOGOUT_AFTER_SALDO",                              configWrapper.afterOrderLogout));
		configurationsParameterList.add(new SettingsParameter("GOTO_TABLES_AFTER_BON",                           configWrapper.afterReceiptGotoLevelDetails));
		configurationsParameterList.add(new SettingsParameter("GOTO_LEVELS_AFTER_BON",                           configWrapper.afterReceiptGotoLevels));
		configurationsParameterList.add(new SettingsParameter("LOGOUT_AFTER_BON",                                configWrapper.afterReceiptLogout));
		
		// The company fields of the wrapper are stored under FIRMS_ keys, for example
		// companyAdress goes to FIRMS_STREET and companyOwner goes to FIRMS_PERSON_NAME.
		configurationsParameterList.add(new SettingsParameter("FIRMS_NAME",                                      configWrapper.companyName));
		configurationsParameterList.add(new SettingsParameter("FIRMS_STREET",                                    configWrapper.companyAdress));
		configurationsParameterList.add(new SettingsParameter("FIRMS_CITY",                                      configWrapper.companyCity));
		configurationsParameterList.add(new SettingsParameter("FIRMS_EMAIL",                                     configWrapper.companyEmail));
		configurationsParameterList.add(new SettingsParameter("FIRMS_PERSON_NAME",                               configWrapper.companyOwner));
		configurationsParameterList.add(new SettingsParameter("FIRMS_TELEFON",                                   configWrapper.companyPhone));
		configurationsParameterList.add(new SettingsParameter("FIRMS_TAX_NUMBER",                                configWrapper.companyTaxId));
		configurationsParameterList.add(new SettingsParameter("FIRMS_ZIP",                                       configWrapper.companyZip));
		
		configurationsParameterList.add(new SettingsParameter("BON_FOOTER",                                      configWrapper.receiptFooter));
		
		configurationsParameterList.add(new SettingsParameter("DEMO_STAMP",                                      configWrapper.demoStamp));
		
		return configurationsParameterList;
	
	}
		
}
