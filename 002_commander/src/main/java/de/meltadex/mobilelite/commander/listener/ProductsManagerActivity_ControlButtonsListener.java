/*
 * Handles the control buttons of the product manager screen by comparing the touched view's tag
 * against each button constant in turn. Most matches open a dialog fragment that receives the
 * activity: other product settings, add product, change product, PLU/EAN search, or the press
 * product dialog behind the barcode formats tag. Other matches return to MainActivity or open
 * BlitzConnect in the browser. Add needs at least one category to exist, and change and delete
 * need a product selected through formValues.selectedCategorieProductsItem. A successful delete
 * writes a log entry and reloads the product list of the deleted product's category.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.MainActivity;
import de.meltadex.mobilelite.commander.ProductsManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.Categorie;
import de.meltadex.mobilelite.commander.bean.Product;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.AddChangePresseProductDialog;
import de.meltadex.mobilelite.commander.dialogs.AddNewProductDialog;
import de.meltadex.mobilelite.commander.dialogs.ChangeProductDialog;
import de.meltadex.mobilelite.commander.dialogs.OtherProductSettingsDialog;
import de.meltadex.mobilelite.commander.dialogs.SearchPLUEANDialog;
import de.meltadex.mobilelite.commander.modul.CategoriesModul;
import de.meltadex.mobilelite.commander.modul.CommunicateModul;
import de.meltadex.mobilelite.commander.modul.ProductsModul;
import de.meltadex.mobilelite.commander.util.LogUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.Vector;

@SuppressLint("NewApi")
public class ProductsManagerActivity_ControlButtonsListener implements
        View.OnTouchListener {

    /**
     * A compile-time false constant, so every guarded Log.d call is skipped.
     */
    private static final boolean PRINT_LOG = false;
    public ProductsManagerActivity activity;
    private static final String LOG_TAG = ProductsManagerActivity_ControlButtonsListener.class.getSimpleName();

    public ProductsManagerActivity_ControlButtonsListener(ProductsManagerActivity category_activity) {
        this.activity = category_activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only finger release triggers an action. Every path returns false and leaves the event
        // unconsumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (PRINT_LOG) Log.d(LOG_TAG, "User Touch...");

            // The listener must be attached only to TextViews with a non-null tag, otherwise the
            // cast or toString() throws.
            final TextView touched_TextView = (TextView) v;
            if (PRINT_LOG)
                Log.d(LOG_TAG, "touched_ImageView: " + touched_TextView.getTag().toString());

            if (touched_TextView.getTag().toString().equals(Constants.CONTROL_OTHER_PRODUCTS_SETTINGS_BUTTON_TAG)) {
                if (PRINT_LOG)
                    Log.d(LOG_TAG, "User Touch: CONTROL_OTHER_PRODUCTS_SETTINGS_BUTTON_TAG");
                showOtherProductSettingsDialog();
                return false;
            }

            if (touched_TextView.getTag().toString().equals(Constants.CATEGORIE_BACK_BOTTON_TAG)) {
                if (PRINT_LOG)
                    Log.d(LOG_TAG, "User Touch: CATEGORIE_BACK_BOTTON_TAG");
                showMainActivity();
                return false;
            }

            if (touched_TextView.getTag().toString().equals(
                    Constants.CONTROL_NEW_CATEGORIE_PRODUCT_BUTTON_TAG)) {
                if (PRINT_LOG)
                    Log.d(LOG_TAG,
                            "User Touch: CONTROL_NEW_CATEGORIE_PRODUCT_BUTTON_TAG");

                // Categories are queried on every tap, so a category created after the screen
                // opened is counted.
                final Vector<Categorie> categoriesItemsList = CategoriesModul
                        .getAllCategories();
                // A null or empty category list blocks the add dialog and shows an alert. For
                // example, with zero categories the size is 0, the alert appears and no dialog
                // opens.
                if (categoriesItemsList == null
                        || categoriesItemsList.size() == 0) {
                    StringsUtil.showAlertMessageFromResource(
                            activity, R.string.add_product_no_categories_exist);
                    return false;
                }
                showAddNewProductDialog();
                return false;
            }

            if (touched_TextView.getTag().toString().equals(
                    Constants.CONTROL_DELETE_CATEGORIE_PRODUCT_BUTTON_TAG)) {
                if (PRINT_LOG)
                    Log.d(LOG_TAG,
                            "User Touch: CONTROL_DELETE_CATEGORIE_PRODUCT_BUTTON_TAG");
                // Deleting needs a selected product. Without one, only an alert is shown.
                if (this.activity.formValues.selectedCategorieProductsItem == null) {
                    StringsUtil.showAlertMessageFromResource(
                            activity, R.string.delete_product_not_selected_item);
                    return false;
                }
                // A false result from the helper means ProductsModul.deleteProduct failed. Nothing
                // was logged or reloaded in that case.
                if (!deleteSelectedCategorieProduct()) {
                    StringsUtil.showAlertMessageFromResource(
                            activity, R.string.delete_product_error);
                }
                return false;
            }

            if (touched_TextView.getTag().toString().equals(
                    Constants.CONTROL_CHANGE_CATEGORIE_PRODUCT_BUTTON_TAG)) {
                if (PRINT_LOG)
                    Log.d(LOG_TAG,
                            "User Touch: CONTROL_CHANGE_CATEGORIE_PRODUCT_BUTTON_TAG");
                // Change has the same selection precondition as delete, with its own alert text.
                if (this.activity.formValues.selectedCategorieProductsItem == null) {
                    StringsUtil.showAlertMessageFromResource(
                            activity, R.string.change_product_not_selected_item);
                    return false;
                }

                showChangeProductDialog();

                return false;
            }

            if (touched_TextView.getTag().toString()
                    .equals(Constants.CONTROL_SEARCH_PRODUCT_BY_PLU_EAN_BOTTON_TAG)) {
                if (PRINT_LOG)
                    Log.d(LOG_TAG,
                            "User Touch: CONTROL_SEARCH_PRODUCT_BY_PLU_EAN_BOTTON_TAG");
                showSearchProductByPLUEANActivity();
                return false;
            }

            // The barcode formats tag opens AddChangePresseProductDialog.
            if (touched_TextView.getTag().toString()
                    .equals(Constants.CONTROL_BARCODE_FORMATS_BOTTON_TAG)) {
                if (PRINT_LOG)
                    Log.d(LOG_TAG,
                            "User Touch: CONTROL_BARCODE_FORMATS_BOTTON_TAG");

                showAddChangePresseProductDialog();
                return false;
            }

            // This is the last check and has no return of its own. Control falls through to the
            // shared return false.
            if (touched_TextView.getTag().toString()
                    .equals(Constants.TO_BLITZCONNECT_BOTTON_TAG)) {
                if (PRINT_LOG)
                    Log.d(LOG_TAG,
                            "User Touch: TO_BLITZCONNECT_BOTTON_TAG");
                this.activity.showBlitzConnectInBrowser();
            }

        }
        return false;
    }

    /**
     * Deletes the selected product through ProductsModul. Only when that succeeds does it log the
     * action and refresh the product list. Returns the deleteProduct result unchanged.
     */
    private boolean deleteSelectedCategorieProduct() {
        final Product selected_CategorieProduct = activity.formValues.selectedCategorieProductsItem;
        final boolean deleted = ProductsModul
                .deleteProduct(selected_CategorieProduct);
        if (deleted) {
            // The log text is the product's toString(), recorded with the logged-in user under
            // DELETE_PRODUCT_ACTION.
            CommunicateModul.saveToLog(selected_CategorieProduct.toString(),
                    this.activity.activitysSession.getLoggedUser(),
                            LogUtils.DELETE_PRODUCT_ACTION);
            if (PRINT_LOG)
                Log.d(LOG_TAG, "Product is deleted");
            // The reload takes the category id from the product object still held in formValues
            // after the database delete. For example, deleting a product of category 3 reloads
            // getAllProductsByCategorieId(3) and redraws that list.
            activity.formValues.selectedCategorieProductItemsList = ProductsModul
                    .getAllProductsByCategorieId(activity.formValues.selectedCategorieProductsItem.getCategorieId());
            this.activity.showSelectedCategorieProductsListView();
        }
        return deleted;
    }

	private void showAddChangePresseProductDialog() {
        // Like the other dialog helpers, it passes the activity to the dialog and shows it under a
        // fixed fragment tag through the activity's FragmentManager.
        final AddChangePresseProductDialog addNewProductDialog = new AddChangePresseProductDialog(
                this.activity);
        addNewProductDialog.show(this.activity.getFragmentManager(),
                "AddChangePresseProductDialog");
	}

    private void showChangeProductDialog() {
        final ChangeProductDialog changeProductDialog = new ChangeProductDialog(
                this.activity);
        // The fragment tag "ChangeProductsDialog" differs from the class name. Any code that looks
        // the fragment up by tag must use this exact string.
        changeProductDialog.show(this.activity.getFragmentManager(),
                "ChangeProductsDialog");
    }

    private void showAddNewProductDialog() {
        final AddNewProductDialog addNewProductDialog = new AddNewProductDialog(
                this.activity);
        addNewProductDialog.show(this.activity.getFragmentManager(),
                "AddNewProductDialog");
    }

    private void showSearchProductByPLUEANActivity() {
        final SearchPLUEANDialog searchPluEanDialog = new SearchPLUEANDialog(
                this.activity);
        searchPluEanDialog.show(this.activity.getFragmentManager(),
                "SearchPLUEANDialog");
    }

    private void showOtherProductSettingsDialog() {
        final OtherProductSettingsDialog otherProductSettingsDialog = new OtherProductSettingsDialog(
                this.activity);
        otherProductSettingsDialog.show(this.activity.getFragmentManager(),
                "OtherProductSettingsDialog");
    }

    /**
     * Uses the activity's own startOtherActivity helper to go back to MainActivity.
     */
    private void showMainActivity() {
        this.activity.startOtherActivity(MainActivity.class);
    }

}
