/*
 * Handles the release of a touch on the FTP settings dialog's buttons and picks one of three
 * actions by the view's tag: a server test, cancel, or save. The test reads the dialog's address,
 * port, directory, user name and password fields, uploads a local template file under a name built
 * from the device ID and the current date, and shows success or failure in an alert. Save stores
 * every text field trimmed, plus both check boxes, as settings parameters and then closes the
 * dialog. The fields are read from the shared dialog at the moment of the touch, so they always
 * reflect what is typed then.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.ExportImportManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.SettingsParameter;
import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.FtpSettingsManagerDialog;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.util.DevicesUtil;
import de.meltadex.mobilelite.commander.util.FtpUploadUtil;
import de.meltadex.mobilelite.commander.util.ParserUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds the activity and the dialog it acts on. Every path of onTouch returns false, so the touch
 * is never marked as consumed.
 */
@SuppressLint("NewApi")
public class FtpSettingsManagerDialog_ControlButtonsListener implements View.OnTouchListener {

    private static final String LOG_TAG = FtpSettingsManagerDialog_ControlButtonsListener.class.getSimpleName();

    private static final boolean PRINT_LOG = false;

    /**
     * Used to show the alerts and to run the test result on the UI thread.
     */
    public ExportImportManagerActivity activity;

    /**
     * Source of all input fields and check boxes, and the dialog that cancel and save close.
     */
    public FtpSettingsManagerDialog parentDialog;

    public FtpSettingsManagerDialog_ControlButtonsListener(ExportImportManagerActivity activity, FtpSettingsManagerDialog parentDialog) {
        this.activity = activity;
        this.parentDialog = parentDialog;
    }

    /**
     * Acts only on ACTION_UP, so one press and release triggers one action. Only TextViews with a
     * non-null tag may carry this listener, since the view is cast to TextView and its tag is
     * turned into a string.
     */
    public boolean onTouch(View inputView, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            TextView view = (TextView) inputView;
            if (view.getTag().toString().equals(Constants.CONTROL_TEST_FTP_SERVER_TAG)) {
                // FTP Server check Button: the test runs off the UI thread, its result is shown on it
                new Thread() {
                    public void run() {
                        // testFtpServer blocks until the upload ends, which is why it runs on this
                        // worker thread. Its result is kept in a final local so the Runnable
                        // posted to the UI thread can read it.
                        final boolean check = testFtpServer();
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if(check) {
                                    StringsUtil.showAlertMessageFromResource(activity, R.string.ftp_server_check_succesfull);
                                } else {
                                    StringsUtil.showAlertMessageFromResource(activity, R.string.ftp_server_check_error);
                                }
                            }
                        });
                    }
                }.start();
                return false;
            } else if (view.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
                // Cancel Button
                parentDialog.dismiss();
                return false;
            } else if (view.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
                // Save Button
                doSaveSettings();
            }
        }
        return false;
    }

    /**
     * Builds an upload of the test file from the dialog's current field values, waits for it to
     * finish, and returns the upload task's own success flag.
     */
    private boolean testFtpServer() {
        String ftpServerIP = parentDialog.ftpServerNetAddress.getEditableText().toString();
        String ftpServerPortStr = parentDialog.ftpServerPort.getEditableText().toString();
        // The port is parsed from the raw field text; what text that is not a number yields
        // depends on ParserUtils.getIntFromString.
        int ftpServerPort = ParserUtils.getIntFromString(ftpServerPortStr);
        String ftpServerDir = parentDialog.ftpServerDir.getEditableText().toString();
        String ftpServerUsername = parentDialog.userName.getEditableText().toString();
        String ftpServerPassword = parentDialog.userPassword.getEditableText().toString();
        // test file data for the ftp check
        String SSS_test_fileName =  Constants.PRINT_TEST_SITE_FILE_NAME;
        // Only the separator before the file name is added here, so the directory constants must
        // carry their own separators to form a valid path.
        String localFilePath = Constants.BASE_DIR_PATH + Constants.SETTINGS_DIR + Constants.TEMPLATE_DIR + File.separator + SSS_test_fileName;

        String date = new SimpleDateFormat(Config.BON_FILE_DATE_FORMAT).format(new Date());
        // The remote name is the device ID, the formatted date and the test file name joined by
        // underscores. For example, device ID "dev1", date "d" and file "t.txt" give
        // "dev1_d_t.txt", so tests from different devices or times do not share a name.
        String remoteFileName = DevicesUtil.getDeviceID() + "_" + date + "_" + SSS_test_fileName;

        FtpUploadUtil ftpUpload = new FtpUploadUtil(ftpServerIP, ftpServerPort, ftpServerUsername, ftpServerPassword, localFilePath, remoteFileName, ftpServerDir);
        // The calling thread waits until the upload has ended, however long it takes.
        try {
            // execute() starts the upload and get() waits for it. Any exception from the wait is
            // dropped, so the result comes only from the task's upload flag.
            ftpUpload.execute().get();
        } catch (Exception e) {
        }
        return ftpUpload.isUploadFlag();
    }

    /**
     * Saves before dismissing, so the fields are read while the dialog is still open.
     */
    private void doSaveSettings() {
        saveToConfig();
        parentDialog.dismiss();
    }

    /**
     * Each text field is trimmed and stored under its own settings name, so " 21 " in the port
     * field is saved as "21", and an empty field is saved as an empty string.
     */
    private void saveToConfig() {
        String ftpServerIP = parentDialog.ftpServerNetAddress.getEditableText().toString();
        if (ftpServerIP != null) {
            SettingsParameterModul.saveSettingsParameter(new SettingsParameter(Constants.CONFIG_FTP_SERVER_IP_SETTINGS_NAME, ftpServerIP.trim() + ""));
        }
        String ftpServerPort = parentDialog.ftpServerPort.getEditableText().toString();
        if (ftpServerPort != null) {
            // The port is stored as text, not parsed, so whatever was typed is kept (trimmed) even
            // if it is not a number.
            SettingsParameterModul.saveSettingsParameter(new SettingsParameter(Constants.CONFIG_FTP_SERVER_PORT_SETTINGS_NAME, ftpServerPort.trim() + ""));
        }
        String ftpServerDirectory = parentDialog.ftpServerDir.getEditableText().toString();
        if (ftpServerDirectory != null) {
            SettingsParameterModul.saveSettingsParameter(new SettingsParameter(Constants.CONFIG_FTP_SERVER_DIR_SETTINGS_NAME, ftpServerDirectory.trim() + ""));
        }
        String ftpServerUserName = parentDialog.userName.getEditableText().toString();
        if (ftpServerUserName != null) {
            SettingsParameterModul.saveSettingsParameter(new SettingsParameter(Constants.CONFIG_FTP_SERVER_USERNAME_SETTINGS_NAME, ftpServerUserName.trim() + ""));
        }
        String ftpServerUserPassword = parentDialog.userPassword.getEditableText().toString();
        if (ftpServerUserPassword != null) {
            SettingsParameterModul.saveSettingsParameter(new SettingsParameter(Constants.CONFIG_FTP_SERVER_USERPASSWORD_SETTINGS_NAME, ftpServerUserPassword.trim() + ""));
        }
        boolean configUseFtpServerBackup = parentDialog.useFtpBackup.isChecked();
        // Appending "" turns the check box state into the string "true" or "false".
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter(Constants.CONFIG_USE_FTP_SERVER_BACKUP_SETTINGS_NAME, configUseFtpServerBackup + ""));
        boolean configUseServerSaldoBackup = parentDialog.useSendSaldoToFtpServer.isChecked();
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter(Constants.CONFIG_USE_SAVE_SALDO_ON_SERVER_SETTINGS_NAME, configUseServerSaldoBackup + ""));
    }
}
