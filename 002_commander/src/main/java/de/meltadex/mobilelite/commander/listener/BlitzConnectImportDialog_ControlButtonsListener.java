/*
 * Replaces the local taxes, categories and products with lists fetched from a remote import
 * service, keyed by the connector ID typed into the dialog. On OK, checkConnect rejects a blank
 * ID, verifies the ID with the service, and fetches all three lists only to make sure none is
 * null. Any failure or exception there shows an alert and keeps the dialog open. On success,
 * importFromBlitzConnect fetches the lists again and, for each kind in turn, deletes all local
 * rows and inserts the converted ones. The dialog is then dismissed. Cancel only dismisses.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.BaseActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.Categorie;
import de.meltadex.mobilelite.commander.bean.Product;
import de.meltadex.mobilelite.commander.bean.Tax;
import de.meltadex.mobilelite.commander.blitzconnect.converter.BlitzconnectWrapperBeansConverter;
import de.meltadex.mobilelite.commander.blitzconnect.modul.BlitzConnectModul;
import de.meltadex.mobilelite.commander.blitzconnect.wrapper.CategorieWrapper;
import de.meltadex.mobilelite.commander.blitzconnect.wrapper.ProductWrapper;
import de.meltadex.mobilelite.commander.blitzconnect.wrapper.TaxWrapper;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.BlitzConnectImportDialog;
import de.meltadex.mobilelite.commander.modul.CategoriesModul;
import de.meltadex.mobilelite.commander.modul.ProductsModul;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.modul.TaxesModul;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.List;

@SuppressLint("NewApi")
public class BlitzConnectImportDialog_ControlButtonsListener implements View.OnTouchListener {

    private static final String LOG_TAG = "BlitzConnectImportDialog_ControlButtonsListener";

    private static final boolean PRINT_LOG = false;

    public BaseActivity activity;

    public BlitzConnectImportDialog parentDialog;

    /**
     * Read once, when the listener is created: the BLITZCONNECT_URL settings parameter if it
     * exists, else the fixed default. A later change to the setting only affects listeners created
     * afterwards.
     */
    public final String blitzConnectUrl = SettingsParameterModul.isSettingsParameterByName("BLITZCONNECT_URL") ? SettingsParameterModul.getSettingsParameterValueByName("BLITZCONNECT_URL") : "https://import-service.example";

    /*
    Listener constructor
    */
    public BlitzConnectImportDialog_ControlButtonsListener(BaseActivity activity, BlitzConnectImportDialog parentDialog) {
        this.activity = activity;
        this.parentDialog = parentDialog;
    }

    /**
     * OnTouchListener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            TextView textView = (TextView) v;

            if (textView.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
                // Dialog schliessen
                parentDialog.dismiss();
            } else if (textView.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
                doImport();
            }
        }

        // Returning false leaves the touch unconsumed.
        return false;
    }

    private void doImport() {
        // Dismissal happens only after a passed check. It also happens when importFromBlitzConnect
        // returns early because a second fetch failed.
        boolean checkSuccess = checkConnect();
        if (checkSuccess) {
            importFromBlitzConnect();
            // Dialog schliessen
            parentDialog.dismiss();

        }
    }

    /**
     * Only null lists are rejected, so an empty list passes. The fetched lists are thrown away,
     * and any exception during a fetch becomes the generic connector error.
     */
    private boolean checkConnect() {

        String connectorID = parentDialog.connectorID.getEditableText().toString();
        // A blank ID gets the same message as an ID the service rejects.
        if (connectorID == null || connectorID.trim().equals("")) {
            StringsUtil.showAlertMessageFromResource(activity, R.string.blitzconnect_connector_false_error);
            return false;
        }

        boolean checkConnectorIDSuccess = BlitzConnectModul.checkConnectorID(blitzConnectUrl, connectorID);
        if (!checkConnectorIDSuccess) {
            StringsUtil.showAlertMessageFromResource(activity, R.string.blitzconnect_connector_false_error);
            return false;
        }

        try {
            List<TaxWrapper> wrappers = BlitzConnectModul.getBlitzConnectTaxesList(blitzConnectUrl, connectorID);
            if (wrappers == null) {
                StringsUtil.showAlertMessageFromResource(activity, R.string.blitzconnect_no_taxes_error);
                return false;
            }

            List<CategorieWrapper> categorieList = BlitzConnectModul.getBlitzConnectCategoriesList(blitzConnectUrl, connectorID);
            if (categorieList == null) {
                StringsUtil.showAlertMessageFromResource(activity, R.string.blitzconnect_no_categories_error);
                return false;
            }

            List<ProductWrapper> productList = BlitzConnectModul.getBlitzConnectProductsList(blitzConnectUrl, connectorID);
            if (productList == null) {
                StringsUtil.showAlertMessageFromResource(activity, R.string.blitzconnect_no_products_error);
                return false;
            }


        } catch (Exception e) {
            StringsUtil.showAlertMessageFromResource(activity, R.string.blitzconnect_connector_false_error);
            return false;
        }


        return true;
    }


    private void importFromBlitzConnect() {
        // checkConnect keeps nothing, so the ID is read again and all three lists are fetched a
        // second time.
        String connectorID = parentDialog.connectorID.getEditableText().toString();
        List<TaxWrapper> taxList = BlitzConnectModul.getBlitzConnectTaxesList(blitzConnectUrl, connectorID);
        List<CategorieWrapper> categorieList = BlitzConnectModul.getBlitzConnectCategoriesList(blitzConnectUrl, connectorID);
        List<ProductWrapper> productList = BlitzConnectModul.getBlitzConnectProductsList(blitzConnectUrl, connectorID);
        // Checked before any deletion, so a failed second fetch leaves all local data untouched.
        if (taxList == null || categorieList == null || productList == null) {
            StringsUtil.showAlertMessageFromResource(activity, R.string.blitzconnect_connector_false_error);
            return;
        }

        // Taxes

        TaxesModul.deleteAllTaxes();

        // Taxes, categories and products each follow the same pattern: delete all, convert,
        // insert. An empty list from the service leaves that kind empty locally.
        List<Tax> newTaxesList = BlitzconnectWrapperBeansConverter.convertTaxWrapperListToTaxList(taxList);
        TaxesModul.insertTaxesList(newTaxesList);

        // Categories

        CategoriesModul.deleteAllCategories();

        List<Categorie> newCategoriesList = BlitzconnectWrapperBeansConverter.convertCategorieWrapperListToCategorieList(categorieList);
        CategoriesModul.insertCategoriesList(newCategoriesList);

        // Products

        ProductsModul.deleteAllProducts();

        List<Product> newProductssList = BlitzconnectWrapperBeansConverter.convertProductWrapperListToProductList(productList);
        ProductsModul.insertProductsList(newProductssList);

    }


}
