/*
 * Handles the cancel, OK and select buttons of the extended devices dialog by tag, and acts only
 * on ACTION_UP. Select loads the setting named in the dialog's spinner into
 * parentDialog.selectedSetting. OK writes the edited value back under that name through
 * SettingsParameterModul. Both end with initInputsElements so the dialog's inputs are refreshed.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.BaseActivity;
import de.meltadex.mobilelite.commander.bean.SettingsParameter;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.ExtendedDevicesManagerDialog;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;

@SuppressLint("NewApi")
public class ExtendedDevicesManagerDialog_ControlButtonsListener implements View.OnTouchListener {

	public BaseActivity activity = null;
	public ExtendedDevicesManagerDialog parentDialog = null;
	
	private static final String LOG_TAG = "ExtendedDevicesManagerDialog_ControlButtonsListener"; 
	
	private static final boolean PRINT_LOG = false;
	
	public ExtendedDevicesManagerDialog_ControlButtonsListener(BaseActivity outerActivity, ExtendedDevicesManagerDialog dialog ){
		this.activity = outerActivity;
		this.parentDialog = dialog;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if ( event.getAction() == MotionEvent.ACTION_UP ){
			TextView control = (TextView) v;
			String controlTag = control.getTag().toString();
			if( controlTag.equals( Constants.CONTROL_CANCEL_BOTTON_TAG )  ){
				parentDialog.dismiss();
				return false;
			}
			if( controlTag.equals( Constants.KEYBOARD_OK_BOTTON_TAG )  ){
				saveSelectedDeviceSettings();
				return false;
			}
			if( controlTag.equals( Constants.CONTROL_SELECT_EXTENDED_DEVICE_SETTINGS_BOTTON_TAG )  ){
				getSelectedDeviceSetting();
				return false;
			}
		}
		return false;
	}


	/**
	 * Saves the value field under the spinner's current name. It reuses selectedSetting only when
	 * its name matches and otherwise builds a new parameter; the spinner must have a selected
	 * item.
	 */
	private void saveSelectedDeviceSettings(){

		// get name from spinner (dropdown)
		String inputText = parentDialog.deviceSettingNamesList.getSelectedItem().toString();
		
		// names containing spaces are not saved
		if( inputText != null && inputText.trim().contains(" ") ){
			return;
		}
		
		SettingsParameter settingsParameter = parentDialog.selectedSetting;
		
		// The value is trimmed and its dots turned into commas, so an entry of " 12.5 " is stored
		// as "12,5".
		String inputValue = parentDialog.deviceSettingsValue.getEditableText().toString().trim().replace( ".", "," );
		
		// The names differ when, for example, the spinner was moved after select was pressed; then
		// the old selectedSetting is left as it was.
		if( settingsParameter != null && settingsParameter.getSettingsName().equals( inputText ) ){
			settingsParameter.setSettingsValue( inputValue );
		}
		else{
			settingsParameter = new SettingsParameter( inputText, inputValue );
		}
		SettingsParameterModul.saveSettingsParameter( settingsParameter );
		
		parentDialog.initInputsElements();
		
	}

	/**
	 * Looks up the spinner's name in the stored settings. An unknown name yields a new parameter
	 * with an empty value, so selectedSetting is not null afterwards.
	 */
	private void getSelectedDeviceSetting(){

		String inputText = parentDialog.deviceSettingNamesList.getSelectedItem().toString();
		
		SettingsParameter settingsParameter = SettingsParameterModul.getSettingsParameterByName( inputText );
		
		if( settingsParameter != null ){
			parentDialog.selectedSetting = settingsParameter;
		}
		else{
			parentDialog.selectedSetting = new SettingsParameter( inputText, ""  );
		}
		
		parentDialog.initInputsElements();
	}
	
}
