package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.ProductsManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.Product;
import de.meltadex.mobilelite.commander.bean.Tax;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.ChangeProductDialog;
import de.meltadex.mobilelite.commander.modul.CommunicateModul;
import de.meltadex.mobilelite.commander.modul.ProductsModul;
import de.meltadex.mobilelite.commander.util.LogUtils;
import de.meltadex.mobilelite.commander.util.ParserUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

/**
 * Listener implementation for Change product dialog
 */
@SuppressLint("NewApi")
public class ChangeProductsDialog_ControlButtonsListener implements View.OnTouchListener {

	// tag for logger
	private static final String LOG_TAG = ChangeProductsDialog_ControlButtonsListener.class.getSimpleName();

	// flag for print ot use log
	private static final boolean PRINT_LOG = false;

	/**
	 * context of created activity
	 */
	public ProductsManagerActivity activity;
	
	/**
	 * parent dialog activity
	 */
	public ChangeProductDialog parentDialog;
	

	public ChangeProductsDialog_ControlButtonsListener(ProductsManagerActivity activity, ChangeProductDialog parentDialog) {
		this.activity = activity;
		this.parentDialog = parentDialog;
	}

	/**
	 * Cancel closes the dialog. OK validates and saves. Tags choose the action, so attached views
	 * need a non-null tag.
	 */
	public boolean onTouch(View view, MotionEvent event) {

		if(event.getAction() == MotionEvent.ACTION_UP) {
			TextView button = (TextView) view;
			if(button.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
				
				// close dialog
				parentDialog.dismiss();

				return false;
			} else
			if(button.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
				
				doSaveProduct();

				return false;
			}
		}

		return false;

	}


	/**
	 * save changes of product and close dialog
	 */
	private void doSaveProduct() {

		// input check
		if (!checkProductsInput()) {
			// show alert about input error
			StringsUtil.showAlertMessageFromResource(activity,R.string.change_product_false_values);
			// input error. dont close dialog, let user to correcthis input!

			return;
		}

		// Runs after the general input check, so the PLU is known to be non-empty. A clash gets
		// its own alert, and the dialog stays open.
		if (!checkProductsPLU()) {
			// show alert about double product PLU input
			StringsUtil.showAlertMessageFromResource(activity,R.string.double_product_plu_values);

			// error. dont close dialog, let user to correcthis input!
			
			return;
		}

		// Both checks have passed, so the price parses and the tax and category spinners have a
		// selection.
		Product changeProduct = createProductFromForm();

		// saveProduct matches by PLU: on a changed PLU the old row goes first, so the product
		// is written again under its own ID
		Product selectedProduct = activity.formValues.selectedCategorieProductsItem;
		if (!selectedProduct.getPLU().equals(changeProduct.getPLU())) {
			ProductsModul.deleteProduct(selectedProduct);
		}

		// save changes in db
		boolean isProductSaved = ProductsModul.saveProduct(changeProduct);

		// check if saved
		if (!isProductSaved) {

			// show alert aboute DB error
			StringsUtil.showAlertMessageFromResource(activity,R.string.change_product_save_error);
		}

		// A log entry is written only for a successful save.
		if(isProductSaved) {
			// save log data
			CommunicateModul.saveToLog(changeProduct.toString(), activity.activitysSession.getLoggedUser(), LogUtils.CHANGE_PRODUCT_ACTION);
		}

		// reload product list of the categorie and show it
		activity.formValues.selectedCategorieProductItemsList = ProductsModul.getAllProductsByCategorieId(changeProduct.getCategorieId());
		activity.showSelectedCategorieProductsListView();

		// close dialog
		parentDialog.dismiss();

	}

	/**
	 * check if PLU doublicate
	 */
	private boolean checkProductsPLU() {

		String productPLU = parentDialog.productPLU.getEditableText().toString().trim();
		
		Product selectedProduct = activity.formValues.selectedCategorieProductsItem;
		
		// check if PLU is not empty
		if(productPLU == null || productPLU.equals("")) 
				return false;
		
		// A product found here already owns this PLU. It is a clash only if it is a different
		// product from the one being edited.
		Product doubleProduct = ProductsModul.getProductByPLU(productPLU);
		
		if(doubleProduct != null) {
			
			// by change product - correct product by selectedProduct
			if(doubleProduct.getId() != selectedProduct.getId()) {
				return false;
			}
		}

		return true;

	}

	/**
	 * check input
	 */
	private boolean checkProductsInput() {

		// check PLU
		String productPLU = parentDialog.productPLU.getEditableText().toString().trim();
		if(productPLU == null || productPLU.equals("")) return false;

		// check name
		String productName = parentDialog.productName.getEditableText().toString();
		if(productName == null || productName.equals("")) return false;

		// check price
		String price = parentDialog.productPrice.getEditableText().toString();
		// Only the sale price is validated. Buy price, minimum unit, consisted count, discount and
		// sort index are parsed below without a check.
		if(!ParserUtils.isFloatString(price)) return false;

		// check tax
		int selectedTax = parentDialog.productTaxesList.getSelectedItemPosition();
		// -1 means the spinner has no selection. Without one, the list lookup in
		// createProductFromForm would have no valid index.
		if(selectedTax == -1)
			return false;

		// check categorie
		int selectedCategorie = parentDialog.productCategoriesList.getSelectedItemPosition();
		if(selectedCategorie == -1)
			return false;
		
		return true;

	}

	/**
	 * create product bean from form
	 */
	private Product createProductFromForm() {

		// A new bean filled from the form. The id is copied from the selected product so the
		// save updates it.
		Product changeProduct = new Product();
		changeProduct.setId(activity.formValues.selectedCategorieProductsItem.getId());
		
		changeProduct.setPLU(parentDialog.productPLU.getEditableText().toString().trim());
		changeProduct.setEAN(parentDialog.productEAN.getEditableText().toString());
		changeProduct.setProductName(parentDialog.productName.getEditableText().toString());
		changeProduct.setProductDescription(parentDialog.productDescription.getEditableText().toString());
		changeProduct.setProductStockRoom(parentDialog.productStockRoom.getEditableText().toString());
		changeProduct.setProductStockPlace(parentDialog.productStockPlace.getEditableText().toString());
		
		changeProduct.setFloatPrice(parentDialog.productFloatPrice.isChecked());
		changeProduct.setIsService(parentDialog.productIsService.isChecked());
		
		changeProduct.setProductPrice(ParserUtils.getFloatFromString(parentDialog.productPrice.getEditableText().toString()));
		changeProduct.setProductBuyPrice(ParserUtils.getFloatFromString(parentDialog.productBuyPrice.getEditableText().toString()));
		changeProduct.setProductMinUnit(parentDialog.productMinUnit.getEditableText().toString());
		changeProduct.setProductConsisted(ParserUtils.getIntFromString(parentDialog.productConsisted.getEditableText().toString()));
		changeProduct.setMaxProductDiscount(ParserUtils.getFloatFromString(parentDialog.productMaxDiscount.getEditableText().toString()));
		
		// get selected color
		int selectedColorPosition = parentDialog.productColorsList.getSelectedItemPosition();
		// The spinner position indexes colors_array directly, so the spinner must list the colors
		// in that array's order. The position is not checked for -1.
		String selectedColor = activity.getResources().getStringArray(R.array.colors_array)[selectedColorPosition];
		changeProduct.setProductColor(selectedColor);
		changeProduct.setProductSortIndex(ParserUtils.getIntFromString(parentDialog.productSortID.getEditableText().toString()));
		
		// get selected tax
		int selectedTaxPosition = parentDialog.productTaxesList.getSelectedItemPosition();
		// The position indexes taxesList, so the tax spinner must be filled from that list in the
		// same order. Both the tax id and the rate are copied onto the product.
		Tax tax = activity.formValues.taxesList.get(selectedTaxPosition);
		changeProduct.setProductTaxId(tax.getId());
		changeProduct.setProductTax(tax.getTax());
		
		// get selected categorie and set selectedCategorieId
		int selectedCategoriePosition = parentDialog.productCategoriesList.getSelectedItemPosition();
		// The same order rule applies to categoriesItemsList and the category spinner.
		changeProduct.setCategorieId(activity.formValues.categoriesItemsList.get(selectedCategoriePosition).getCategorieId());
		
		return changeProduct;
	}


}
