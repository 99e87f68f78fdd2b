/*
 * Saves the extra scripts dialog's three inputs as settings parameters when OK is touched, then
 * closes the dialog; cancel closes it without saving. Only ACTION_UP is acted on, and each branch
 * returns false so the touch is not consumed.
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
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;

@SuppressLint("NewApi")
public class ExtraScriptsSettingsManagerDialog_ControlButtonsListener implements View.OnTouchListener {

	public BaseActivity activity = null;
	public ExtraScriptsSettingsManagerDialog parentDialog = null;
	
	private static final String LOG_TAG = "ExtraScriptsSettingsManagerDialog_ControlButtonsListener"; 
	
	private static final boolean PRINT_LOG = false;
	

	public ExtraScriptsSettingsManagerDialog_ControlButtonsListener(BaseActivity outerActivity, ExtraScriptsSettingsManagerDialog dialog ){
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
				doSaveSettings();
				return false;
			}
		}
		return false;
	}


	/**
	 * Nothing here checks the inputs, so OK always saves and then closes the dialog.
	 */
	private void doSaveSettings(){

		// Step I. : save to config
		saveToConfig();
		
		// Step II : close dialog
		parentDialog.dismiss();
	}

	
	/**
	 * Writes three parameters, each built fresh from a constant name and the current input: two
	 * counter texts and the checkbox state.
	 */
	private void saveToConfig(){

		// ExtraBonListNumber
		String className = Constants.CONFIG_EXTRA_BON_LIST_NUMBER_SETTINGS_NAME;
		// The text is saved as typed after trimming, so an empty field yields an empty value.
		String inputText = this.parentDialog.bonExtraCounter.getEditableText().toString().trim();
		SettingsParameter settingsParameter = new SettingsParameter( className, inputText );
		SettingsParameterModul.saveSettingsParameter( settingsParameter );

		// ExtraSingleBonProductListNumber
		className = Constants.CONFIG_EXTRA_LIST_NUMBER_SETTINGS_NAME;
		inputText = this.parentDialog.singleBonProductExtraCounter.getEditableText().toString().trim();
		settingsParameter = new SettingsParameter( className, inputText );
		SettingsParameterModul.saveSettingsParameter( settingsParameter );
		
		// should Extra-Script be used
		className = Constants.CONFIG_CONFIG_USE_EXTRA_SCRIPTS_SETTINGS_NAME;
		// The checkbox state is stored as the text "true" or "false" through string concatenation.
		boolean boolResult = this.parentDialog.useExtraScripts.isChecked();
		settingsParameter = new SettingsParameter( className, "" + boolResult );
		SettingsParameterModul.saveSettingsParameter( settingsParameter );
	}
	
}
