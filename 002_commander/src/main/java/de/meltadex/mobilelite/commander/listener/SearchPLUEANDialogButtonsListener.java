/*
 * Handles the OK and NO buttons of the PLU/EAN search dialog when the finger is released. On OK it
 * looks the entered code up first as an EAN and, only if that finds nothing, as a PLU. A hit
 * stores the product and its category in the activity's formValues, redraws the category and
 * product lists and opens the change-product dialog. A miss shows a message that contains the
 * code. Either button then closes the search dialog.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.ProductsManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.Categorie;
import de.meltadex.mobilelite.commander.bean.Product;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.ChangeProductDialog;
import de.meltadex.mobilelite.commander.dialogs.SearchPLUEANDialog;
import de.meltadex.mobilelite.commander.modul.CategoriesModul;
import de.meltadex.mobilelite.commander.modul.ProductsModul;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint("NewApi")
public class SearchPLUEANDialogButtonsListener implements
		View.OnTouchListener {

	private static final String LOG_TAG = SearchPLUEANDialogButtonsListener.class
			.getSimpleName();

	
	/**
	 * Screen whose formValues and list views a successful search updates; parentDialog supplies
	 * the entered code and is dismissed afterwards.
	 */
	public ProductsManagerActivity activity;
	public SearchPLUEANDialog parentDialog;
	
	public SearchPLUEANDialogButtonsListener(ProductsManagerActivity activity, SearchPLUEANDialog parentDialog){
		this.activity=activity;
		this.parentDialog=parentDialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {

			// Concatenating with "" turns the field's CharSequence into a String; the same text is
			// tried both as an EAN and as a PLU.
			String productPLU = "" + parentDialog.productPLU.getText();

			if (((TextView) v).getTag().toString()
					.equals(Constants.KEYBOARD_NO_BOTTON_TAG)) {
				doClose();
			}

			else if (((TextView) v).getTag().toString()
					.equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {

                boolean productFoundByEAN = searchProductByEAN(productPLU);

                boolean productFoundByPLU = false;

                // The PLU lookup runs only when the EAN lookup failed, so a code that matches both
                // selects the EAN product.
                if (!productFoundByEAN){
                    productFoundByPLU = searchProductByPLU(productPLU);
                }

                if (productFoundByPLU || productFoundByEAN){
                    showChangeProductDialog();
                } else {
                    String msg = StringsUtil.getFormatedString(activity, R.string.product_plu_ean_not_found, new String[]{productPLU});
                    StringsUtil.showAlertMessage(activity, msg);
                }

				// Runs after either outcome, so the search dialog closes even when the code was
				// not found.
				doClose();
			}
		}
		return false;
	}

	
	private void showChangeProductDialog() {
		ChangeProductDialog dialog = new ChangeProductDialog(activity);
		dialog.show(activity.getFragmentManager(), "ChangeProductsDialog");
	}

	
	
	/**
	 * Looks the code up as an EAN. On a hit, the product's category is fetched by its categorie id
	 * and both become the current selection before the lists are redrawn. Returns false and
	 * changes nothing when no product matches.
	 */
	private boolean searchProductByEAN(String productEAN) {
        boolean productFound = false;

		Product selectedProduct = ProductsModul.getProductByEAN(productEAN);
        if (selectedProduct != null){
            final Categorie selectedCategorie = CategoriesModul.getCategorieById(selectedProduct.getCategorieId());

            activity.formValues.selectedCategorieProductsItem=selectedProduct;
            activity.formValues.selectedCategorieItem=selectedCategorie;

            activity.showCategoriesListView();
            activity.showSelectedCategorieProductsListView();

            productFound = true;
        }

        return productFound;
	}

    /**
     * Same steps as searchProductByEAN, but using the PLU lookup.
     */
    private boolean searchProductByPLU(String productPLU) {
        boolean productFound = false;

        Product selectedProduct = ProductsModul.getProductByPLU(productPLU);
        if (selectedProduct != null){
            final Categorie selectedCategorie = CategoriesModul.getCategorieById(selectedProduct.getCategorieId());

            activity.formValues.selectedCategorieProductsItem=selectedProduct;
            activity.formValues.selectedCategorieItem=selectedCategorie;

            activity.showCategoriesListView();
            activity.showSelectedCategorieProductsListView();

            productFound = true;
        }

        return productFound;
    }
	
	
	private void doClose(){
		parentDialog.dismiss();
	}
	
}
