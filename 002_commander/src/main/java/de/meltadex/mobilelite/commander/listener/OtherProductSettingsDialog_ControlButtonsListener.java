/*
 * Handles the buttons of the dialog for the start text of "other" products. Cancel closes it. Save
 * stores the product name field as a settings parameter and then closes the dialog.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.ProductsManagerActivity;
import de.meltadex.mobilelite.commander.bean.SettingsParameter;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.OtherProductSettingsDialog;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;

@SuppressLint("NewApi")
public class OtherProductSettingsDialog_ControlButtonsListener implements View.OnTouchListener {

    private static final String LOG_TAG = OtherProductSettingsDialog_ControlButtonsListener.class.getSimpleName();

    private static final boolean PRINT_LOG = false;

    public ProductsManagerActivity activity;

    public OtherProductSettingsDialog parentDialog;

    public OtherProductSettingsDialog_ControlButtonsListener(ProductsManagerActivity activity, OtherProductSettingsDialog parentDialog) {
        this.activity = activity;
        this.parentDialog = parentDialog;
    }

    /**
     * Acts only on ACTION_UP and returns false on every path, so the touch is not consumed.
     */
    public boolean onTouch(View inputView, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            TextView view = (TextView) inputView;
            if (view.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
                // Cancel Button
                parentDialog.dismiss();
                return false;
            } else if (view.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
                // Save Button
                doSaveOtherProductSettings();
            }
        }
        return false;
    }

    /**
     * The text is stored as typed, without trimming, so leading and trailing spaces are kept. The
     * dialog closes after saving.
     */
    private void doSaveOtherProductSettings() {
        String productName = parentDialog.productNameText.getEditableText().toString();
        if (productName != null) {
            SettingsParameterModul.saveSettingsParameter(new SettingsParameter(Constants.CONFIG_OTHER_PRODUCTS_START_TEXT_SETTINGS_NAME, productName+""));
        }
        parentDialog.dismiss();
    }
}
