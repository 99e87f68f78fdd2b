/*
 * Builds a dialog with one text field holding a stored start text for other products, plus cancel
 * and save buttons. onCreateDialog inflates the form and fills the field from
 * SettingsParameterModul. It then wires both buttons to one listener class with different tags,
 * and sets the soft keyboard to show on the dialog's own window. The field and buttons are public,
 * so the listener, which receives this dialog, can reach them.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.ProductsManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.OtherProductSettingsDialog_ControlButtonsListener;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;

@SuppressLint({"ValidFragment","NewApi"})
public class OtherProductSettingsDialog extends BaseDialog {

	private static final String LOG_TAG = "OtherProductSettingsDialog";
	private static final boolean PRINT_LOG = false;

	// Only ProductsManagerActivity or a subclass can host this dialog; the same reference goes to
	// both button listeners.
	private ProductsManagerActivity activity;
	public View otherProductsSettingsDialogForm;
	public TextView messageBox;
	public EditText productNameText;
    public Button noButton;
    public Button saveButton;

	@SuppressLint("ValidFragment")
	public OtherProductSettingsDialog(ProductsManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();

		int formResourceID = getLayoutResourceID(activity,
				R.layout.other_products_settings_dialog);

		otherProductsSettingsDialogForm = inflater
				.inflate(formResourceID, null);

		messageBox = findTextViewById(otherProductsSettingsDialogForm,
				R.id.otherProductsSettingsDialogForm_messageBox);

        // Both helpers look views up inside the form inflated above, so this order is required.
        initInputsElements();
		showControllButtons();

		builder.setView(otherProductsSettingsDialogForm);
		AlertDialog dialog = builder.create();
		// Set on the dialog's own window, so the soft keyboard is shown for its fields and the
		// activity's window is left as it was.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		return dialog;
	}

	public void showControllButtons() {
		noButton = findButtonById(otherProductsSettingsDialogForm,
				R.id.otherProductsSettingsDialogForm_keyboardNOButton);
		// set tag and listener for Button:
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		// Cancel and save share a listener class and constructor arguments; their tags are the
		// only per-button difference.
		noButton.setOnTouchListener(new OtherProductSettingsDialog_ControlButtonsListener(
						activity, OtherProductSettingsDialog.this));

		saveButton = findButtonById(otherProductsSettingsDialogForm,
				R.id.otherProductsSettingsDialogForm_keyboardSaveButton);
		// set tag for Button:
		saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		saveButton.setOnTouchListener(new OtherProductSettingsDialog_ControlButtonsListener(
						activity, OtherProductSettingsDialog.this));

	}

	private void initInputsElements() {
        productNameText = findEditTextById(
                otherProductsSettingsDialogForm,
                R.id.otherProductsSettingsDialogForm_otherProductNameText);
        // Read on every dialog creation, so the field always starts from the stored value, not
        // from text typed into an earlier, unsaved instance.
        String settingsParameterValue = SettingsParameterModul
                .getSettingsParameterValueByName(Constants.CONFIG_OTHER_PRODUCTS_START_TEXT_SETTINGS_NAME);
        productNameText.setText(settingsParameterValue);

    }
}
