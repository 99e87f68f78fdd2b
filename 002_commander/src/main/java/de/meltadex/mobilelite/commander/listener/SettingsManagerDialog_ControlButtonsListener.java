/*
 * Handles the control buttons of the general settings dialog. When a touch is released, it reads
 * the button's tag and does one of four things: opens the TSE sub-dialog, opens the extra-scripts
 * sub-dialog, closes the dialog, or writes the form to the settings store and then closes it. The
 * dialog is the shared state: saving reads its checkboxes and text fields directly at the moment
 * OK is released. Each value goes to SettingsParameterModul as a pair of strings, a setting name
 * and a value, with checkbox states written as "true" or "false".
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.BaseActivity;
import de.meltadex.mobilelite.commander.bean.SettingsParameter;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.ExtraScriptsSettingsManagerDialog;
import de.meltadex.mobilelite.commander.dialogs.SettingsManagerDialog;
import de.meltadex.mobilelite.commander.dialogs.TSESettingsManagerDialog;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.util.ParserUtils;

@SuppressLint("NewApi")
public class SettingsManagerDialog_ControlButtonsListener implements View.OnTouchListener {

    private static final String LOG_TAG = "SettingsManagerDialog_ControlButtonsListener";
    private static final boolean PRINT_LOG = false;

    /**
     * Host activity; it supplies the context and the fragment manager used to show the two
     * sub-dialogs.
     */
    public BaseActivity activity;

    /**
     * Dialog whose widgets are read when saving and which is dismissed by the cancel and OK
     * buttons.
     */
    public SettingsManagerDialog parentDialog;

    public SettingsManagerDialog_ControlButtonsListener(BaseActivity activity,
                                                        SettingsManagerDialog parentDialog) {

        this.activity = activity;
        this.parentDialog = parentDialog;
    }

    /**
     * Acts only on ACTION_UP, so pressing alone does nothing. It always returns false, which
     * leaves the event unconsumed for the view's own handling. Every view it is attached to must
     * be a TextView with a non-null tag; otherwise the cast or getTag().toString() throws.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            TextView buttonText = (TextView) v;
            // Opening either sub-dialog leaves this dialog open, with its unsaved form values
            // still on screen.
            if (buttonText.getTag().toString().equals(Constants.CONTROL_SHOW_TSE_DIALOG_BOTTON_TAG)) {
                showTSEDialog();
                return false;
            }
            if (buttonText.getTag().toString().equals(Constants.CONTROL_SHOW_EXTRA_SCRIPTS_DIALOG_BOTTON_TAG)) {
                showExtraScriptsDialog();
                return false;
            }
            // Cancel dismisses without writing anything, so any edits made in the form are
            // dropped.
            if (buttonText.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
                parentDialog.dismiss();
                return false;
            }
            // A tag that matches none of the four constants falls through, and the touch is
            // ignored.
            if (buttonText.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
                doSaveSettings();
            }
        }
        return false;
    }

    /**
     * The save runs first, while the form is still shown, and only then does the dialog close.
     */
    private void doSaveSettings() {
        saveToConfig();
        parentDialog.dismiss();
    }

    /**
     * Writes each setting with its own saveSettingsParameter call, in form order, with no grouping
     * of the calls. Checkbox states become strings by concatenation with "", so true is stored as
     * "true".
     */
    private void saveToConfig() {

        boolean tseIsEnabled = (parentDialog.useTSEServer.isChecked());
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_USE_TSE_SETTINGS_NAME, tseIsEnabled + ""));

        // Every checkbox is read with isChecked() at save time, so the stored value is whatever
        // the box shows when OK is released.
        boolean showProductConsisted = (parentDialog.showProductConsisted.isChecked());
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_SHOW_PRODUCT_CONSISTED_SETTINGS_NAME, showProductConsisted + ""));

        boolean checkProductConsisted = (parentDialog.checkProductConsisted.isChecked());
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_CHECK_PRODUCT_CONSISTED_SETTINGS_NAME, checkProductConsisted + ""));

        boolean noAddProductsByConsistedMinus = (parentDialog.noAddProductByConsistedMinus.isChecked());
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_NO_ADD_PRODUCTS_BY_CONSISTED_MINUS_SETTINGS_NAME, noAddProductsByConsistedMinus + ""));

        boolean decrementPaidProductsCount = (parentDialog.decrementPaidProductsCount.isChecked());
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_DECREMENT_PAID_PRODUCTS_COUNT_SETTINGS_NAME, decrementPaidProductsCount + ""));

        // The threshold text is parsed to an int, and any result of zero or less is replaced by 1.
        // For example, "0" or "-5" is stored as "1", while "12" is stored as "12".
        String productConsistedLittleAsValue = parentDialog.messageByProductConsistedLittleAs.getEditableText().toString();
        int iProductConsistedLittleAsValue = ParserUtils.getIntFromString(productConsistedLittleAsValue);
        if (iProductConsistedLittleAsValue <= 0) {
            iProductConsistedLittleAsValue = 1;
        }
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_MESSAGE_BY_PRODUCT_CONSISTED_LITTLE_AS_SETTINGS_NAME, iProductConsistedLittleAsValue + ""));

        // The currency name is stored trimmed, so " EUR " is saved as "EUR", and an empty field
        // stores an empty string.
        String currencyName = parentDialog.currencyName.getEditableText().toString();
        if (currencyName == null) {
            currencyName = "";
        }
        currencyName = currencyName.trim();
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_CURRENCY_NAME_SETTINGS_NAME, currencyName));

        // The cash-register name is also trimmed before saving; surrounding spaces typed into the
        // field are never stored.
        String casseName = parentDialog.casseName.getEditableText().toString();
        casseName = casseName.trim();
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_CASSE_NAME_SETTINGS_NAME, casseName));

        boolean usePrintSpollerButton = (parentDialog.usePrintSpollerButton.isChecked());
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_USE_PRINT_SPOOLER_SETTINGS_NAME, usePrintSpollerButton + ""));

        boolean showECPaymentButton = (parentDialog.showECPaymentButton.isChecked());
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_SHOW_EC_PAYMENT_BUTTON_SETTINGS_NAME, showECPaymentButton + ""));

        boolean showInHousePaymentButton = (parentDialog.showInHousPaymentButton.isChecked());
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_SHOW_IN_HOUSE_BUTTON_SETTINGS_NAME, showInHousePaymentButton + ""));

        boolean showXReportButton = (parentDialog.showXReportButton.isChecked());
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_SHOW_XRESULTS_BUTTON_SETTINGS_NAME, showXReportButton + ""));

        // The state of directBonToKasseButton is saved under the redirect-by-bon-to-kasse key, so
        // readers of that setting must use this constant.
        boolean redirectByBonToKasse = (parentDialog.directBonToKasseButton.isChecked());
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_REDIRECT_BY_BON_TO_KASSE_SETTINGS_NAME, redirectByBonToKasse + ""));

        boolean logoutAfterBon = (parentDialog.logoutAfterBon.isChecked());
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_LOGOUT_AFTER_BON_SETTINGS_NAME, logoutAfterBon + ""));

        boolean defaultInHouseSale = (parentDialog.defaultInHouseSale.isChecked());
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_DEFAULT_IN_HOUSE_SETTINGS_NAME, defaultInHouseSale + ""));

        boolean defaultNotPrintBon = (parentDialog.defaultNotPrintBon.isChecked());
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_DEFAULT_NOT_PRINT_BON_SETTINGS_NAME, defaultNotPrintBon + ""));

        boolean printDoubleBonByECPayment = (parentDialog.printDoubleBonByECPayment.isChecked());
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_PRINT_DOUBLE_BON_BY_CARD_PAYMENT_SETTINGS_NAME, printDoubleBonByECPayment + ""));

        boolean printDoubleBon = (parentDialog.printDoubleBon.isChecked());
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_PRINT_DOUBLE_BON_SETTINGS_NAME, printDoubleBon + ""));

        boolean printSaldoSingleProducts = (parentDialog.printSaldoSingleProducts.isChecked());
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_PRINT_SALDO_SINGLE_PRODUCTS_SETTINGS_NAME, printSaldoSingleProducts + ""));

        boolean bonCommentIsMandatory = (parentDialog.bonCommentIsMandatory.isChecked());
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_BON_COMMENT_IS_MANDATORY_SETTINGS_NAME, bonCommentIsMandatory + ""));

        boolean defaultPrintSingleBon = (parentDialog.defaultPrintSingleBon.isChecked());
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_DEFAULT_PRINT_SINGLE_BON_SETTINGS_NAME, defaultPrintSingleBon + ""));

        // This checkbox is stored under the key for printing single products to the saldo printer,
        // so whatever reads this setting must look it up by that constant.
        boolean printSingleBonToSaldoPrinter = (parentDialog.printSingleBonToSaldoPrinter.isChecked());
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_PRINT_SINGLE_PRODUCTS_TO_SALDO_PRINTER_SETTINGS_NAME, printSingleBonToSaldoPrinter + ""));

        boolean defaultPrintDeliveryNote = (parentDialog.defaultPrintDeliveryNote.isChecked());
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_DEFAULT_PRINT_DELIVERY_NOTE_SETTINGS_NAME, defaultPrintDeliveryNote + ""));

        boolean printDeliveryNoteToSaldoPrinter = (parentDialog.printDeliveryNoteToSaldoPrinter.isChecked());
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_PRINT_DELIVERY_NOTE_TO_SALDO_PRINTER_SETTINGS_NAME, printDeliveryNoteToSaldoPrinter + ""));

        // This checkbox is stored under the remember-last-category-on-start key, which is the name
        // readers must use.
        boolean rememberCategorieAfterBon = (parentDialog.rememberCategorieAfterBon.isChecked());
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_REMEMBER_LAST_CATEGORIE_ON_START_SETTINGS_NAME, rememberCategorieAfterBon + ""));

        boolean showItemsOnlyFromAktiveUser = (parentDialog.showItemsOnlyFromAktiveUser.isChecked());
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_SHOW_ITEMS_ONLY_FROM_AKTIVE_USER_SETTINGS_NAME, showItemsOnlyFromAktiveUser + ""));

        boolean printQRCode = (parentDialog.printQRCode.isChecked());
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_PRINT_QRCODE_SETTINGS_NAME, printQRCode + ""));

    }

    /**
     * Creates a new TSE settings dialog on each touch and shows it through the activity's fragment
     * manager under a fixed tag.
     */
    private void showTSEDialog() {
        TSESettingsManagerDialog tseSettingsManagerDialog = new TSESettingsManagerDialog(activity);
        tseSettingsManagerDialog.show(activity.getFragmentManager(), "TSESettingsManagerDialog");
    }

    /**
     * Creates a new extra-scripts settings dialog and shows it the same way, under its own fixed
     * tag.
     */
    private void showExtraScriptsDialog() {
        ExtraScriptsSettingsManagerDialog extraScriptsSettingsManagerDialog = new ExtraScriptsSettingsManagerDialog(activity);
        extraScriptsSettingsManagerDialog.show(activity.getFragmentManager(), "ExtraScriptsSettingsManagerDialog");
    }
}
