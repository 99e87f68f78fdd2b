/*
 * Handles finger releases on the add-tax dialog's buttons, and the view's tag decides the action:
 * cancel dismisses the dialog and OK starts a save. A save first validates the form, stopping at
 * the first failed check, which leaves its text in errorMessage. A failed check shows that text
 * and keeps the dialog open. Otherwise the form becomes a Tax and is saved, and it is logged only
 * if the save succeeded. The activity's taxes list is then reloaded and redrawn and the dialog
 * closed, whether or not the save worked.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.TaxesManagerActivity;
import de.meltadex.mobilelite.commander.bean.Tax;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.AddNewTaxDialog;
import de.meltadex.mobilelite.commander.modul.CommunicateModul;
import de.meltadex.mobilelite.commander.modul.TaxesModul;
import de.meltadex.mobilelite.commander.util.LogUtils;
import de.meltadex.mobilelite.commander.util.ParserUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint("NewApi")
public class AddNewTaxDialog_ControlButtonsListener implements View.OnTouchListener {

    private static final String LOG_TAG = "AddNewTaxDialog_ControlButtonsListener";

    private static final boolean PRINT_LOG = false;

    public TaxesManagerActivity activity;

    public AddNewTaxDialog parentDialog;

    /**
     * Written by checkTaxInput when a check fails and read by doSaveNewTax to show the alert.
     */
    private String errorMessage = "";

    /*
    Listener constructor
    */
    public AddNewTaxDialog_ControlButtonsListener(TaxesManagerActivity activity, AddNewTaxDialog parentDialog) {
        this.activity = activity;
        this.parentDialog = parentDialog;
        this.errorMessage = "";
    }

    /**
     * OnTouchListener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only ACTION_UP acts, so one press-and-release saves once. The cast and getTag() expect a
        // TextView with a tag set.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            TextView textView = (TextView) v;
            if (textView.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
                parentDialog.dismiss();
            } else if (textView.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {

                doSaveNewTax();
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    private void doSaveNewTax() {

        // Cleared so that text from an earlier failed attempt is not shown again.
        errorMessage = "";

        if (!checkTaxInput()) {
            StringsUtil.showAlertMessage(activity, errorMessage);
            return;
        }

        Tax newTax = createTaxFromForm();
        boolean saveTaxSuccess = TaxesModul.saveTax(newTax);

        // A failed save only shows an alert and does not return. The list refresh and dismiss
        // below still run, so the user must reopen the dialog to retry.
        if (!saveTaxSuccess) {
            StringsUtil.showAlertMessageFromResource(activity, R.string.tax_add_new_tax_save_error);
        }

        if (saveTaxSuccess) {
            CommunicateModul.saveToLog(newTax.toString(), activity.activitysSession.getLoggedUser(), LogUtils.ADD_NEW_TAX_ACTION);
        }

        // formvalues aktualisieren
        activity.formValues.taxesItemsList = TaxesModul.getAllTaxes();
        activity.showTaxesListView();
        // Dialog schliessen
        parentDialog.dismiss();

    }

    /**
     * The checks run in order: name not blank, trimmed name not taken, name at most one character,
     * value parses as a float, value within 0..100. For example, " A " is trimmed to "A" and
     * rejected if tax "A" exists; "AB" fails the length check; "150" fails the range check.
     */
    private boolean checkTaxInput() {

        String taxName = parentDialog.taxName.getEditableText().toString();
        if (taxName == null || taxName.trim().equals("")) {
            errorMessage = StringsUtil.getStringFromResource(activity, R.string.tax_name_is_empty);
            return false;
        }
        taxName = taxName.trim();
        Tax tax = TaxesModul.getTaxByName(taxName);
        // The name of the returned tax is compared again, so only an exact, case-sensitive match
        // counts as a duplicate.
        if ((tax != null) && tax.getName().equals(taxName)) {
            errorMessage = StringsUtil.getStringFromResource(activity, R.string.tax_alredy_exist);
            return false;
        }


        // Der Steuername darf max. ein Zeichen lang sein
        if (taxName.length() > 1) {
            errorMessage = StringsUtil.getStringFromResource(activity, R.string.tax_name_length_error);
            return false;
        }


        String taxValueString = parentDialog.taxValue.getEditableText().toString();
        if (!ParserUtils.isFloatString(taxValueString)) {
            errorMessage = StringsUtil.getStringFromResource(activity, R.string.tax_values_format_error);
            return false;
        }

        float taxValue = ParserUtils.getFloatFromString(taxValueString);

        // Both bounds are inclusive: 0 and 100 pass, while -0.5 and 100.1 fail.
        if ((taxValue < 0f) || (taxValue > 100f)) {
            errorMessage = StringsUtil.getStringFromResource(activity, R.string.tax_values_error);
            return false;
        }


        return true;
    }

    private Tax createTaxFromForm() {

        Tax tax = new Tax();

        // The name is trimmed as in checkTaxInput, so the stored name is the one checked for
        // duplicates. The description is kept as typed, and the value is parsed again from the
        // already validated text.
        tax.setName(parentDialog.taxName.getEditableText().toString().trim());
        tax.setDescription(parentDialog.taxDescription.getEditableText().toString());
        tax.setTax(ParserUtils.getFloatFromString(parentDialog.taxValue.getEditableText().toString()));

        return tax;
    }
}
