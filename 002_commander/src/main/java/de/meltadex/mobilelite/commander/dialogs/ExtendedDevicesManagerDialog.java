/*
 * Builds a dialog for editing one extended device setting: a spinner lists the setting names from
 * the device_settings_array resource, and a text field holds the value. selectedSetting carries
 * the setting shown. initInputsElements replaces a null one with an empty SettingsParameter,
 * writes its value into the text field, then calls showDevicesSettingsList to select its name in
 * the spinner. The select, cancel and save buttons each get a Constants tag and an
 * ExtendedDevicesManagerDialog_ControlButtonsListener built from the activity and this dialog.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.BaseActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.SettingsParameter;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.ExtendedDevicesManagerDialog_ControlButtonsListener;

@SuppressLint({ "ValidFragment", "NewApi" })
public class ExtendedDevicesManagerDialog extends BaseDialog {

	private static final boolean PRINT_LOG = false;

	@SuppressWarnings("unused")
	private static final String LOG_TAG = ExtendedDevicesManagerDialog.class
			.getSimpleName();

	// Set only by the constructor. There is no no-argument constructor and no getActivity()
	// fallback here, so onCreateDialog relies on this being non-null.
	private BaseActivity activity;

	// Public, and read by initInputsElements and showDevicesSettingsList. A null value is replaced
	// by a new empty SettingsParameter when initInputsElements runs.
	public SettingsParameter selectedSetting;

	public ExtendedDevicesManagerDialog(BaseActivity activity) {
		this.activity = activity;
	}

	public View extendDevicesManagerDialogForm;

	public TextView messageBox;

	public EditText deviceSettingsValue;
	public Spinner deviceSettingNamesList;

	public Button saveButton;
	public Button noButton;
	public Button selectSettingButton;

	public ImageButton hideKayboard;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		// Inflated before initInputsElements and showControllButtons, which both search inside
		// this root.
		extendDevicesManagerDialogForm = activity.getLayoutInflater().inflate(
				getLayoutResourceID(activity, R.layout.extend_devices_manager_dialog),
				null);

		messageBox = findTextViewById(extendDevicesManagerDialogForm,
				R.id.extendDevicesManagerDialogForm_messageBox);

		initInputsElements();

		showControllButtons();

		builder.setView(extendDevicesManagerDialogForm);

		return builder.create();
	}

	public void showControllButtons() {

		selectSettingButton = findButtonById(extendDevicesManagerDialogForm,
				R.id.extendDevicesManagerDialogForm_selectSettingButton);
		selectSettingButton.setTag(Constants.CONTROL_SELECT_EXTENDED_DEVICE_SETTINGS_BOTTON_TAG);
		selectSettingButton
				.setOnTouchListener(new ExtendedDevicesManagerDialog_ControlButtonsListener(
						activity, this));

		noButton = findButtonById(extendDevicesManagerDialogForm,
				R.id.extendDevicesManagerDialogForm_keyboardNOButton);
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		noButton.setOnTouchListener(new ExtendedDevicesManagerDialog_ControlButtonsListener(
				activity, this));

		saveButton = findButtonById(extendDevicesManagerDialogForm,
				R.id.extendDevicesManagerDialogForm_keyboardSaveButton);
		saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		saveButton.setOnTouchListener(new ExtendedDevicesManagerDialog_ControlButtonsListener(
				activity, this));

		hideKayboard = findImageButtonById(extendDevicesManagerDialogForm,
				R.id.extendDevicesManagerDialogForm_hideKayboard);
		hideKayboard.setFocusable(true);
		hideKayboard.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					InputMethodManager imm = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);

					imm.hideSoftInputFromWindow(hideKayboard
							.getWindowToken(), 0);
				} catch (Exception e3) {
				}
			}
		});
	}

	// Each call re-reads selectedSetting, rewrites the value field and rebuilds the spinner from
	// scratch.
	public void initInputsElements() {

		if (selectedSetting == null) {
			selectedSetting = new SettingsParameter();
		}
		deviceSettingsValue = findEditTextById(extendDevicesManagerDialogForm,
				R.id.extendDevicesManagerDialogForm_deviceSettingsValue);
		deviceSettingsValue.setText(selectedSetting.getSettingsValue());

		showDevicesSettingsList();
	}

	public void showDevicesSettingsList() {
		deviceSettingNamesList = (Spinner) extendDevicesManagerDialogForm
				.findViewById(R.id.extendDevicesManagerDialogForm_deviceSettingsName);

		String[] values = getResources().getStringArray(
				R.array.device_settings_array);

		int usedLayoutResourceID = getLayoutResourceID(activity,
				R.layout.spinner_dropdown_settings_name_item);
		
		
		// A new adapter over the name array, using the application context, is created and set on
		// every call.
		ArrayAdapter<String> adapter = new ArrayAdapter<>(activity
				.getApplicationContext(), usedLayoutResourceID, values);
		deviceSettingNamesList.setAdapter(adapter);

		String selectedTitle = "";

		// Finds the entry equal to the selected setting's name. If several entries match, the last
		// one wins; if none matches, selectedTitle keeps its initial value. Example: with names A,
		// B, C and a setting named B, selectedTitle becomes B, getPosition returns 1, and the
		// spinner selects the second entry.
		for (int i = 0; i < values.length; i++) {
			if (selectedSetting != null
					&& values[i].equals(selectedSetting.getSettingsName())) {
				selectedTitle = "" + values[i];
			}
		}

		// getPosition looks the title up by equals among the adapter's items. For a title that is
		// not among them, ArrayAdapter returns -1.
		int spinerPosition = ((ArrayAdapter) deviceSettingNamesList
				.getAdapter()).getPosition(selectedTitle);
		deviceSettingNamesList.setSelection(spinerPosition);
	}
}
