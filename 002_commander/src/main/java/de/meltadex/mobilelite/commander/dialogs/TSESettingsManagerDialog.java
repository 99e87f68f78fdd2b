/*
 * Edits the TSE settings stored through SettingsParameterModul. When the dialog is built, each
 * input is looked up in the inflated form and filled with its stored value. The test, cancel and
 * save buttons each get a TSESettingsManagerDialog_ControlButtonsListener that is given the
 * activity and this dialog, and the listener tells the buttons apart by their tags. The inputs are
 * public fields, so they can be reached through the dialog reference that each listener holds.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.BaseActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.TSESettingsManagerDialog_ControlButtonsListener;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;

@SuppressLint({ "ValidFragment", "NewApi" })
public class TSESettingsManagerDialog extends BaseDialog {

	@SuppressWarnings("unused")
	private static final String LOG_TAG = "TSESettingsManagerDialog";
	@SuppressWarnings("unused")
	private static final boolean PRINT_LOG = false;		

	public View tseSettingsManagerDialogForm;
	
	public Button testTSEButton;
	public Button noButton;
	public Button saveButton;

	public TextView messageBox;
	
	// The init string is shown in a TextView rather than an EditText, so it is displayed here but
	// not edited.
	public TextView tseInitString;
	public EditText tseServerIP;
	public EditText tsePin;
	public EditText tsePuk;
	public EditText tseTimeAdminPin;
	public EditText tseTimeAdminPuk;
	public EditText tseCasseName;
	public EditText tsePath;
	public CheckBox useSwissBit;
	
	public String publicKey = "";
	public String signatureAlgorithm = "";
	
	// Any BaseActivity can host this dialog. The activity provides the builder context, the layout
	// inflater and the activity passed to each button listener.
	private BaseActivity activity;
	
	@SuppressLint("ValidFragment")
	public TSESettingsManagerDialog(BaseActivity context) {
	    this.activity = context;
	}

	@Override
	public Dialog onCreateDialog( Bundle savedInstanceState ) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

    	int layoutResourceID = getLayoutResourceID(activity, R.layout.tse_settings_manager_dialog);
    	
    	tseSettingsManagerDialogForm = activity.getLayoutInflater().inflate( layoutResourceID, null );

    	messageBox = findTextViewById(tseSettingsManagerDialogForm, R.id.tseSettingsManagerDialogForm_messageBox);

		// The inputs are filled before the buttons are wired. Both steps need the form inflated
		// above, because every lookup searches that view.
		initInputsElements();
		
		showControllButtons();
		
		builder.setView(tseSettingsManagerDialogForm);
		
        return builder.create();
  	}	

	// The three buttons share one listener class, and the tag set on each button is what tells the
	// listener whether to test, cancel or save.
	public void showControllButtons(){
		
		testTSEButton = findButtonById(tseSettingsManagerDialogForm, R.id.tseSettingsManagerDialogForm_testTSEButton);
		testTSEButton.setTag(Constants.CONTROL_TEST_TSE_BOTTON_TAG);
		testTSEButton.setOnTouchListener(new TSESettingsManagerDialog_ControlButtonsListener(activity, this));

		noButton = findButtonById(tseSettingsManagerDialogForm, R.id.tseSettingsManagerDialogForm_keyboardNOButton);
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		noButton.setOnTouchListener(new TSESettingsManagerDialog_ControlButtonsListener(activity, this));

		saveButton = findButtonById(tseSettingsManagerDialogForm, R.id.tseSettingsManagerDialogForm_keyboardSaveButton);
		saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		saveButton.setOnTouchListener(new TSESettingsManagerDialog_ControlButtonsListener(activity, this));
	}
	
	private void initInputsElements() {
		
		tseInitString = findTextViewById(tseSettingsManagerDialogForm, R.id.tseSettingsManagerDialogForm_tseInitString);
		String tseInitStringValue = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_TSE_INIT_STRING_SETTINGS_NAME );
		tseInitString.setText(tseInitStringValue);

		tseServerIP = findEditTextById(tseSettingsManagerDialogForm, R.id.tseSettingsManagerDialogForm_tseServerIP);
		String tseServerIPValue = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_TSE_SERVER_IP_SETTINGS_NAME );
		// Only the server address is checked for a missing stored value. When the stored value is
		// null, the field keeps whatever text the layout defines.
		if(tseServerIPValue != null){
			tseServerIP.setText(tseServerIPValue);
		}

		tsePin = findEditTextById(tseSettingsManagerDialogForm, R.id.tseSettingsManagerDialogForm_tsePin);
		String tsePinValue = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_TSE_PIN_SETTINGS_NAME );
		// This field and the ones below are set to whatever the settings lookup returns, with no
		// null check.
		tsePin.setText(tsePinValue);

		tsePuk = findEditTextById(tseSettingsManagerDialogForm, R.id.tseSettingsManagerDialogForm_tsePuk);
		String tsePukValue = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_TSE_PUK_SETTINGS_NAME );
		tsePuk.setText(tsePukValue);

		tseTimeAdminPin = findEditTextById(tseSettingsManagerDialogForm, R.id.tseSettingsManagerDialogForm_tseTimeAdminPin);
		String tseTimeAdminPinValue = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_TSE_TIME_ADMIN_PIN_SETTINGS_NAME );
		tseTimeAdminPin.setText(tseTimeAdminPinValue);
		
		tseTimeAdminPuk = findEditTextById(tseSettingsManagerDialogForm, R.id.tseSettingsManagerDialogForm_tseTimeAdminPuk);
		String tseTimeAdminPukValue = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_TSE_TIME_ADMIN_PUK_SETTINGS_NAME );
		tseTimeAdminPuk.setText(tseTimeAdminPukValue);

		tseCasseName = findEditTextById(tseSettingsManagerDialogForm, R.id.tseSettingsManagerDialogForm_tseCasseName);
		String tseCasseNameValue = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_TSE_CASSE_NAME_SETTINGS_NAME );
		tseCasseName.setText(tseCasseNameValue);

		tsePath = findEditTextById(tseSettingsManagerDialogForm, R.id.tseSettingsManagerDialogForm_tsePath);
		String tsePathValue = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_TSE_PATH_SETTINGS_NAME );
		tsePath.setText(tsePathValue);

		useSwissBit = findCheckBoxById(tseSettingsManagerDialogForm, R.id.tseSettingsManagerDialogForm_useSwissBit);
		// The box is only ever switched on here. When the stored flag is false, the box keeps the
		// state given by the layout.
		if(SettingsParameterModul.getSettingsParameterBooleanValueByName( Constants.CONFIG_TSE_USE_SWISSBIT_SETTINGS_NAME )) {
			useSwissBit.setChecked(true);
		}
	}
	
}
