/*
 * Builds a settings dialog with two editable fields for stored counter values, a checkbox for a
 * stored on/off setting, and cancel and save buttons. onCreateDialog inflates the form first.
 * initInputsElements then fills the inputs from SettingsParameterModul, and showControllButtons
 * wires the two buttons. Finally the form becomes the AlertDialog's view. Both helpers search the
 * inflated form for their views, so they only work after it exists. The widgets are public fields,
 * and each button's listener is given this dialog, which lets it reach them.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.BaseActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.ExtraScriptsSettingsManagerDialog_ControlButtonsListener;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;

@SuppressLint({"ValidFragment","NewApi"})
public class ExtraScriptsSettingsManagerDialog extends BaseDialog {

	private static final String LOG_TAG = "ExtraScriptsSettingsManagerDialog";
	private static final boolean PRINT_LOG = false;

	// Serves as the context for the builder, the inflater and every button listener.
	private BaseActivity activity;
	public View extraScriptsSettingsManagerDialogForm;
	public TextView messageBox;
    public EditText singleBonProductExtraCounter;
    public EditText bonExtraCounter;

    public CheckBox useExtraScripts;

    public Button noButton;
	public Button testTSEButton;
    public Button saveButton;

    public String publicKey = "";
    public String signatureAlgorithm = "";

	// The activity comes in through this constructor and not from the framework, so lint's
	// ValidFragment check is suppressed here and on the class; that check expects fragments to be
	// re-creatable through a no-argument constructor.
	@SuppressLint("ValidFragment")
	public ExtraScriptsSettingsManagerDialog(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();

		int formResourceID = getLayoutResourceID(
				activity,
				R.layout.extra_scripts_settings_manager_dialog);

		// Inflated without a parent view; the builder attaches it as the dialog content further
		// down.
		extraScriptsSettingsManagerDialogForm = inflater
				.inflate(formResourceID, null);

		messageBox = findTextViewById(extraScriptsSettingsManagerDialogForm,
				R.id.extraScriptsSettingsManagerDialogForm_messageBox);

        // Must run after the inflate above, since both helpers look their views up inside this
        // form.
        initInputsElements();
		showControllButtons();

		builder.setView(extraScriptsSettingsManagerDialogForm);
		return builder.create();
	}

	public void showControllButtons() {
		noButton = findButtonById(extraScriptsSettingsManagerDialogForm,
				R.id.extraScriptsSettingsManagerDialogForm_keyboardNOButton);
		// set tag and listener for Button:
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		// Both buttons get a listener built from the same activity and dialog, so the tag set just
		// before is the only per-button difference the listener gets.
		noButton.setOnTouchListener(new ExtraScriptsSettingsManagerDialog_ControlButtonsListener(
						activity, ExtraScriptsSettingsManagerDialog.this));

		saveButton = findButtonById(extraScriptsSettingsManagerDialogForm,
				R.id.extraScriptsSettingsManagerDialogForm_keyboardSaveButton);
		// set tag for Button:
		saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		saveButton.setOnTouchListener(new ExtraScriptsSettingsManagerDialog_ControlButtonsListener(
						activity, ExtraScriptsSettingsManagerDialog.this));

	}

	private void initInputsElements() {
        bonExtraCounter = findEditTextById(
                extraScriptsSettingsManagerDialogForm,
                R.id.extraScriptsSettingsManagerDialogForm_bonExtraCounter);
        // Read again each time the dialog is created, so the field shows the last stored value
        // rather than text typed into an earlier, unsaved instance.
        String settingsParameterValue = SettingsParameterModul
                .getSettingsParameterValueByName(Constants.CONFIG_EXTRA_BON_LIST_NUMBER_SETTINGS_NAME);
        bonExtraCounter.setText(settingsParameterValue);


        singleBonProductExtraCounter = findEditTextById(
                extraScriptsSettingsManagerDialogForm,
                R.id.extraScriptsSettingsManagerDialogForm_singleBonProductExtraCounter);
        settingsParameterValue = SettingsParameterModul
                .getSettingsParameterValueByName(Constants.CONFIG_EXTRA_LIST_NUMBER_SETTINGS_NAME);
        singleBonProductExtraCounter.setText(settingsParameterValue);

        useExtraScripts = findCheckBoxById(extraScriptsSettingsManagerDialogForm,
                R.id.extraScriptsSettingsManagerDialogForm_useExtraScripts);
        // The box is only switched on here, never off: when the stored flag is false, the checkbox
        // keeps whatever state the layout gives it.
        boolean useExtraScriptesOn = SettingsParameterModul
                .getSettingsParameterBooleanValueByName(Constants.CONFIG_CONFIG_USE_EXTRA_SCRIPTS_SETTINGS_NAME);
        if (useExtraScriptesOn) {
            useExtraScripts.setChecked(true);
        }

    }
}
