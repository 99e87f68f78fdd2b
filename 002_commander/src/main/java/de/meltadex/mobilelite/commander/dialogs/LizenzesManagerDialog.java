/*
 * Builds a licence dialog showing a system key from DevicesUtil, an editable licence key, a
 * checkbox to run without a licence, and exit, save and time-licence buttons. onCreateDialog first
 * changes the soft input mode of the hosting activity's window. It then inflates the form, fills
 * the inputs, wires the buttons and wraps the form in an AlertDialog. The three buttons share one
 * listener class and are told apart by their tags. The checkbox is handled here instead: toggling
 * it updates Constants.RUN_WITHOUT_LIZENS and stores it as a setting at once, whether or not save
 * is pressed.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.BaseActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.SettingsParameter;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.LizenzesManagerDialog_ControlButtonsListener;
import de.meltadex.mobilelite.commander.modul.CheckModul;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.util.DevicesUtil;

@SuppressLint({"ValidFragment","NewApi"})
public class LizenzesManagerDialog extends BaseDialog {

	private static final String LOG_TAG = "LizenzesManagerDialog";
	private static final boolean PRINT_LOG = false;

	private BaseActivity activity;
	public View lizenzesManagerDialogForm;
	public TextView messageBox;
	public TextView systemKey;
    public EditText lizenzKey;
    public Button noButton;
	public Button controlTimeLizenzButton;
    public Button saveButton;
    public CheckBox runWithoutLizenz;

	@SuppressLint("ValidFragment")
	public LizenzesManagerDialog(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// This mode is applied to the activity's window before the dialog exists, not to the
		// dialog's own window.
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();

		int formResourceID = getLayoutResourceID(activity,
				R.layout.lizenzes_manager_dialog);

		lizenzesManagerDialogForm = inflater.inflate(formResourceID, null);

		messageBox = findTextViewById(lizenzesManagerDialogForm,
                R.id.lizenzesManagerDialogForm_messageBox);

		initInputsElements();
		showControllButtons();

		builder.setView(lizenzesManagerDialogForm);
		return builder.create();
	}

	public void showControllButtons() {
		noButton = findButtonById(lizenzesManagerDialogForm,
				R.id.lizenzesManagerDialogForm_controlExitButton);
		// set tag and listener for Button:
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		noButton
				.setOnTouchListener(new LizenzesManagerDialog_ControlButtonsListener(
						activity, LizenzesManagerDialog.this));

		saveButton = findButtonById(lizenzesManagerDialogForm,
				R.id.lizenzesManagerDialogForm_controlSaveLizenzButton);
		// set tag for Button:
		saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		saveButton
				.setOnTouchListener(new LizenzesManagerDialog_ControlButtonsListener(
						activity, LizenzesManagerDialog.this));

		// A third button, distinguished from exit and save only by its own tag, since its listener
		// is built with the same arguments.
		controlTimeLizenzButton = findButtonById(lizenzesManagerDialogForm,
				R.id.lizenzesManagerDialogForm_controlTimeLizenzButton);
		// set tag for Button:
		controlTimeLizenzButton.setTag(Constants.CONTROL_TIME_LIZENZES_MANAGER_BUTTON_TAG);
		controlTimeLizenzButton
				.setOnTouchListener(new LizenzesManagerDialog_ControlButtonsListener(
						activity, LizenzesManagerDialog.this));
	}
	
	
	private void initInputsElements(){
		
		// A TextView, so the system key is display-only, while the licence key below is an
		// editable field.
		systemKey = findTextViewById(
				lizenzesManagerDialogForm, R.id.lizenzesManagerDialogForm_systemKey);		
		 String systemKeyString=DevicesUtil.getSystemKeyCrypted(activity);
		// Both keys are only written when the helper returns non-null; otherwise the layout's
		// initial text remains.
		if(systemKeyString!=null){
			systemKey.setText(systemKeyString);
		}
		
		lizenzKey = findEditTextById(
				lizenzesManagerDialogForm, R.id.lizenzesManagerDialogForm_lizenzKey);		
		String lizenzKeyString=CheckModul.getsoftwareLizenzKeyCrupted(activity);
		if(lizenzKeyString!=null){
			lizenzKey.setText(lizenzKeyString);
		}
	
		 
		 runWithoutLizenz = (CheckBox)this.findCheckBoxById(this.lizenzesManagerDialogForm, R.id.lizenzesManagerDialogForm_runWithoutLizenz);
		 // Mirrors the in-memory static flag rather than re-reading the stored setting, and is set
		 // before the change listener is attached, so this initial setChecked does not trigger a
		 // save.
		 runWithoutLizenz.setChecked(Constants.RUN_WITHOUT_LIZENS);

         runWithoutLizenz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The static flag is updated first and then persisted, keeping both equal. The
                // concatenation stores the flag as "true" or "false"; unchecking, for example,
                // saves "false" under the run-without-licence setting name.
                Constants.RUN_WITHOUT_LIZENS = runWithoutLizenz.isChecked();
                SettingsParameterModul.saveSettingsParameter(new SettingsParameter(
                        Constants.CONFIG_RUN_WITHOUT_LIZENZ_SETTINGS_NAME,
                        Constants.RUN_WITHOUT_LIZENS + ""));
            }
        });
	}
	
}
