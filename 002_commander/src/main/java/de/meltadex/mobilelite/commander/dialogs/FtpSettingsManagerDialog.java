/*
 * Builds a dialog for FTP server settings: address, port, directory, user name and password, plus
 * checkboxes for a backup option and for sending a saldo to the server. onCreateDialog inflates
 * the form and fills every field from SettingsParameterModul. It then wires the test, cancel and
 * save buttons and a button that hides the soft keyboard, and wraps the form in an AlertDialog.
 * The three control buttons share one listener class, which receives the activity and this dialog.
 * The inputs are public fields that this listener can read, since this class writes nothing back
 * to the settings.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.ExportImportManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.FtpSettingsManagerDialog_ControlButtonsListener;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;

@SuppressLint({"ValidFragment","NewApi"})
public class FtpSettingsManagerDialog extends BaseDialog {

	private static final String LOG_TAG = "FtpSettingsManagerDialog";
	private static final boolean PRINT_LOG = false;

	// Typed as ExportImportManagerActivity, so only that activity or a subclass can host the
	// dialog; the same reference is handed to every control-button listener.
	private ExportImportManagerActivity activity;
	public View ftpServerSettingsManagerDialogForm;
	public TextView messageBox;
	public Button noButton;
	public Button testButton;
    public Button saveButton;

    public ImageButton hideKayboard;

	public CheckBox useFtpBackup;
    public CheckBox useSendSaldoToFtpServer;
	public EditText ftpServerNetAddress;
	public EditText ftpServerDir;
	public EditText ftpServerPort;
	public EditText userName;
	public EditText userPassword;

	@SuppressLint("ValidFragment")
	public FtpSettingsManagerDialog(ExportImportManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();

		int formResourceID = getLayoutResourceID(activity,
				R.layout.ftp_server_manager_dialog);

		// Inflated without a parent; setView below makes it the dialog content.
		ftpServerSettingsManagerDialogForm = inflater.inflate(formResourceID, null);

        messageBox = findTextViewById(ftpServerSettingsManagerDialogForm,
                R.id.ftpServerManagerDialogForm_messageBox);

		// Both helpers search the form inflated above, so they must come after it.
		initInputsElements();
		showControllButtons();

		builder.setView(ftpServerSettingsManagerDialogForm);
		AlertDialog dialog = builder.create();
		// Set on the dialog's own window, so the soft keyboard is shown for its fields and the
		// activity's window is left as it was.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		return dialog;
	}

	public void showControllButtons() {
        testButton = findButtonById(ftpServerSettingsManagerDialogForm,
                R.id.ftpServerManagerDialogForm_ftpServerTest);
        // set tag and listener for Button:
        testButton.setTag(Constants.CONTROL_TEST_FTP_SERVER_TAG);
        // The test, cancel and save listeners are built from the same two arguments, so the tag
        // set on each button is the only thing distinguishing them.
        testButton
                .setOnTouchListener(new FtpSettingsManagerDialog_ControlButtonsListener(
                        activity, FtpSettingsManagerDialog.this));

		noButton = findButtonById(ftpServerSettingsManagerDialogForm,
				R.id.ftpServerManagerDialogForm_keyboardNOButton);
		// set tag and listener for Button:
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		noButton
				.setOnTouchListener(new FtpSettingsManagerDialog_ControlButtonsListener(
						activity, FtpSettingsManagerDialog.this));

		saveButton = findButtonById(ftpServerSettingsManagerDialogForm,
				R.id.ftpServerManagerDialogForm_keyboardSaveButton);
		// set tag for Button:
		saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		saveButton
				.setOnTouchListener(new FtpSettingsManagerDialog_ControlButtonsListener(
						activity, FtpSettingsManagerDialog.this));

        hideKayboard = findImageButtonById(ftpServerSettingsManagerDialogForm,
                R.id.ftpServerManagerDialogForm_hideKayboard);
        hideKayboard.setFocusable(true);
        // A plain click listener instead of the shared touch listener, so hiding the keyboard is
        // handled entirely here and this button needs no tag.
        hideKayboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If the service lookup or the hide call throws, for example on a null
                    // manager, the exception is swallowed and the tap simply has no effect.
                    InputMethodManager imm = (InputMethodManager) FtpSettingsManagerDialog.this.activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The window token of this button belongs to the dialog window, so the
                    // keyboard is hidden for that window.
                    imm.hideSoftInputFromWindow(hideKayboard.getWindowToken(), 0);
                } catch (Exception e) {
                }
            }
        });
	}

	private void initInputsElements() {

		ftpServerNetAddress = findEditTextById(
				ftpServerSettingsManagerDialogForm, R.id.ftpServerManagerDialogForm_ftpServerNetAddress);
		// Each stored value is read freshly when the dialog is created.
		String settingsParameterValue = SettingsParameterModul
                .getSettingsParameterValueByName(Constants.CONFIG_FTP_SERVER_IP_SETTINGS_NAME);
		// A field is only filled when a stored value exists; for null, the layout's initial text
		// stays, e.g. an empty address box before anything was saved.
		if(settingsParameterValue!=null){
            ftpServerNetAddress.setText(settingsParameterValue);
        }


		ftpServerPort = findEditTextById(
				ftpServerSettingsManagerDialogForm, R.id.ftpServerManagerDialogForm_ftpServerPort);
		settingsParameterValue = SettingsParameterModul
				.getSettingsParameterValueByName(Constants.CONFIG_FTP_SERVER_PORT_SETTINGS_NAME);
		if(settingsParameterValue!=null){
            ftpServerPort.setText(settingsParameterValue);
        }

        ftpServerDir = findEditTextById(
                ftpServerSettingsManagerDialogForm, R.id.ftpServerManagerDialogForm_ftpServerDir);
        settingsParameterValue = SettingsParameterModul
                .getSettingsParameterValueByName(Constants.CONFIG_FTP_SERVER_DIR_SETTINGS_NAME);
        if(settingsParameterValue!=null){
            ftpServerDir.setText(settingsParameterValue);
        }


		userName = findEditTextById(
				ftpServerSettingsManagerDialogForm, R.id.ftpServerManagerDialogForm_userName);
		settingsParameterValue = SettingsParameterModul
				.getSettingsParameterValueByName(Constants.CONFIG_FTP_SERVER_USERNAME_SETTINGS_NAME);
		if(settingsParameterValue!=null){
			userName.setText(settingsParameterValue);
		}

		userPassword = findEditTextById(
				ftpServerSettingsManagerDialogForm, R.id.ftpServerManagerDialogForm_userPassword);
		 settingsParameterValue = SettingsParameterModul
				.getSettingsParameterValueByName(Constants.CONFIG_FTP_SERVER_USERPASSWORD_SETTINGS_NAME);
		if(settingsParameterValue!=null){
			userPassword.setText(settingsParameterValue);
		}

        // As with the text fields, the checkboxes are set from stored flags at creation time.
        useFtpBackup = findCheckBoxById(ftpServerSettingsManagerDialogForm,
                R.id.ftpServerManagerDialogForm_useFtpServerBackup);
        boolean useSettingOn = SettingsParameterModul
                .getSettingsParameterBooleanValueByName(Constants.CONFIG_USE_FTP_SERVER_BACKUP_SETTINGS_NAME);
        // The checkbox is only ever switched on here; a false flag leaves the layout's default
        // state untouched.
        if (useSettingOn) {
            useFtpBackup.setChecked(true);
        }

        useSendSaldoToFtpServer = findCheckBoxById(ftpServerSettingsManagerDialogForm,
                R.id.ftpServerManagerDialogForm_useSendSaldoToFtpServer);
        // The same local is reused for the second flag; it is reassigned before it is read again,
        // so the first flag cannot leak into the second box.
        useSettingOn = SettingsParameterModul
                .getSettingsParameterBooleanValueByName(Constants.CONFIG_USE_SAVE_SALDO_ON_SERVER_SETTINGS_NAME);
        if (useSettingOn) {
            useSendSaldoToFtpServer.setChecked(true);
        }
	}





}
