/*
 * Handles the control buttons of the TSE settings dialog. The test button validates the PIN/PUK
 * form, starts a local server app if needed, and initialises the TSE over the network. On success,
 * it keeps the returned public key and signature algorithm on the dialog. OK saves every form
 * field, saves those two values if they are set, and saves a combined init string when its length
 * fits the TSE type, then closes the dialog. A test must succeed before OK is pressed for the key
 * values to be saved.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.BaseActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.SettingsParameter;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.TSESettingsManagerDialog;
import de.meltadex.mobilelite.commander.fiskal.tse.bean.TSEInit;
import de.meltadex.mobilelite.commander.fiskal.tse.bean.TSEStatus;
import de.meltadex.mobilelite.commander.fiskal.tse.bean.TSEWORMStatus;
import de.meltadex.mobilelite.commander.fiskal.tse.modul.TSETransactionModul;
import de.meltadex.mobilelite.commander.modul.CheckModul;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.util.DevicesUtil;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint("NewApi")
public class TSESettingsManagerDialog_ControlButtonsListener implements View.OnTouchListener {

    private static final String LOG_TAG = "TSESettingsManagerDialog_ControlButtonsListener";
    private static final boolean PRINT_LOG = false;

    /**
     * Context for alerts, resource strings and launching the server app.
     */
    public BaseActivity activity;

    /**
     * Holds the form widgets plus publicKey and signatureAlgorithm; testTSEStatus sets those two
     * values and saveToConfig reads them.
     */
    public TSESettingsManagerDialog parentDialog;

    public TSESettingsManagerDialog_ControlButtonsListener(BaseActivity activity,
                                                           TSESettingsManagerDialog parentDialog) {

        this.activity = activity;
        this.parentDialog = parentDialog;
    }

    /**
     * Acts only on ACTION_UP and always returns false. The view must be a TextView with a non-null
     * tag. Test and cancel return early, OK saves and then dismisses, and any other tag is
     * ignored.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            TextView buttonText = (TextView) v;
            if (buttonText.getTag().toString().equals(Constants.CONTROL_TEST_TSE_BOTTON_TAG)) {
                testTSEStatus();
                return false;
            }
            if (buttonText.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
                parentDialog.dismiss();
                return false;
            }
            if (buttonText.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
                doSaveSettings();
            }
        }
        return false;
    }

    private void doSaveSettings() {
        saveToConfig();
        parentDialog.dismiss();
    }

    /**
     * Stores each field trimmed, without validating it first. The PIN and PUK values are saved
     * even when their lengths are wrong; only the combined init string below depends on the length
     * check.
     */
    private void saveToConfig() {

        String tsePin = parentDialog.tsePin.getEditableText().toString();
        tsePin = tsePin.trim();
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_TSE_PIN_SETTINGS_NAME, tsePin));

        String tsePuk = parentDialog.tsePuk.getEditableText().toString();
        tsePuk = tsePuk.trim();
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_TSE_PUK_SETTINGS_NAME, tsePuk));

        String tseTimeAdminPin = parentDialog.tseTimeAdminPin.getEditableText().toString();
        tseTimeAdminPin = tseTimeAdminPin.trim();
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_TSE_TIME_ADMIN_PIN_SETTINGS_NAME, tseTimeAdminPin));

        String tseTimeAdminPuk = parentDialog.tseTimeAdminPuk.getEditableText().toString();
        tseTimeAdminPuk = tseTimeAdminPuk.trim();
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_TSE_TIME_ADMIN_PUK_SETTINGS_NAME, tseTimeAdminPuk));

        String tseCasseName = parentDialog.tseCasseName.getEditableText().toString();
        if (tseCasseName == null) {
            tseCasseName = "BltzKasse";
        }
        tseCasseName = tseCasseName.trim();
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_TSE_CASSE_NAME_SETTINGS_NAME, tseCasseName));

        String tsePath = parentDialog.tsePath.getEditableText().toString().trim();
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_TSE_PATH_SETTINGS_NAME, tsePath));

        String tseServerIP = parentDialog.tseServerIP.getEditableText().toString().trim();
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_TSE_SERVER_IP_SETTINGS_NAME, tseServerIP));

        // The SwissBit choice decides which init call testTSEStatus makes and which length the
        // init string must have.
        boolean useSwissBit = (parentDialog.useSwissBit.isChecked());
        SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                (Constants.CONFIG_TSE_USE_SWISSBIT_SETTINGS_NAME, useSwissBit + ""));

        // The public key and signature algorithm are written only when a successful test has set
        // them to non-blank text. Otherwise they are not saved at all.
        if (parentDialog.publicKey != null && !parentDialog.publicKey.trim().equals("")) {
            SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                    (Constants.CONFIG_TSE_PUBLIC_KEY_SETTINGS_NAME, parentDialog.publicKey + ""));
        }

        if (parentDialog.signatureAlgorithm != null && !parentDialog.signatureAlgorithm.trim().equals("")) {
            SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                    (Constants.CONFIG_TSE_SIGNATURE_ALGORITH_SETTINGS_NAME, parentDialog.signatureAlgorithm + ""));
        }

        // The init string is the PIN, PUK, time-admin PIN and time-admin PUK, each followed by the
        // separator.
        String tseInitString = tsePin + Constants.CSV_SEPARATER + tsePuk
                + Constants.CSV_SEPARATER + tseTimeAdminPin + Constants.CSV_SEPARATER + tseTimeAdminPuk
                + Constants.CSV_SEPARATER;

        boolean isInitStringOK = false;

        // the expected length of the PIN/PUK part depends on the TSE type
        if (useSwissBit) {
            // Take the lengths checkTSEFormElements demands and a one-character separator.
            // SwissBit gives 5+6+5+6 plus 4 separators = 26, and the other type gives 8+10+8+10
            // plus 4 = 40. Any other length skips the init string entirely.
            isInitStringOK = (tseInitString.trim().length() == 26);
        } else {
            isInitStringOK = (tseInitString.trim().length() == 40);
        }
        if (isInitStringOK) {
            // Only a string of the right length gets the cash-register name and path appended. It
            // is then both stored as a setting and passed to TSETransactionModul.
            tseInitString = tseInitString + tseCasseName + Constants.CSV_SEPARATER + tsePath;
            SettingsParameterModul.saveSettingsParameter(new SettingsParameter
                    (Constants.CONFIG_TSE_INIT_STRING_SETTINGS_NAME, tseInitString));
            TSETransactionModul.saveTSEInitString(tseInitString);
        }
    }

    /**
     * Returns true only when the PINs and PUKs have the exact lengths for the selected type and
     * the server address, cash-register name and path are non-empty after trimming. The lengths
     * are 8 and 10, or 5 and 6 with SwissBit, so a 5-character PIN with SwissBit off fails. An
     * exception while reading the widgets also gives false.
     */
    private boolean checkTSEFormElements() {

        try {
            String serverIP = parentDialog.tseServerIP.getEditableText().toString().trim();
            String pin = parentDialog.tsePin.getEditableText().toString().trim();
            String puk = parentDialog.tsePuk.getEditableText().toString().trim();
            String tseTimeAdminPinValue = parentDialog.tseTimeAdminPin.getEditableText().toString().trim();
            String tseTimeAdminPukValue = parentDialog.tseTimeAdminPuk.getEditableText().toString().trim();
            String tseCasseNameValue = parentDialog.tseCasseName.getEditableText().toString().trim();
            String tsePath = parentDialog.tsePath.getEditableText().toString().trim();
            boolean useSwissBit = (parentDialog.useSwissBit.isChecked());
            int tse_pin_len = 8;
            int tse_puk_len = 10;
            if (useSwissBit) {
                tse_pin_len = 5;
                tse_puk_len = 6;
            }
            if (pin.length() == tse_pin_len
                    && tseTimeAdminPinValue.length() == tse_pin_len
                    && puk.length() == tse_puk_len
                    && tseTimeAdminPukValue.length() == tse_puk_len
                    && !serverIP.equals("")
                    && !tseCasseNameValue.equals("")
                    && !tsePath.equals("")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs the whole check on the calling thread, including the network init and a possible
     * two-second sleep. Every failure, exceptions included, ends in an alert. Success appends the
     * status to the dialog's init string view and shows a success alert.
     */
    private void testTSEStatus() {
        try {
            String serverIP = parentDialog.tseServerIP.getEditableText().toString().trim();
            String pin = parentDialog.tsePin.getEditableText().toString().trim();
            String puk = parentDialog.tsePuk.getEditableText().toString().trim();
            String tseTimeAdminPinValue = parentDialog.tseTimeAdminPin.getEditableText().toString().trim();
            String tseTimeAdminPukValue = parentDialog.tseTimeAdminPuk.getEditableText().toString().trim();
            String tseCasseNameValue = parentDialog.tseCasseName.getEditableText().toString().trim();
            String tsePath = parentDialog.tsePath.getEditableText().toString().trim();
            boolean useSwissBit = (parentDialog.useSwissBit.isChecked());

            // Validation happens before any server start or network call, so a malformed form
            // produces only the PIN/PUK alert.
            if (!checkTSEFormElements()) {
                StringsUtil.showAlertMessageFromResource(activity, R.string.payment_tse_pin_puk_not_valid_error);
                return;
            }

            boolean success = false;

            // start the local TSE server app if it is not running yet
            if (serverIP.equals("localhost") || serverIP.equals("127.0.0.1")) {
                if (CheckModul.isServiceAlive(serverIP, Constants.TSE_SERVER_PORT) == false) {
                    PackageManager manager = activity.getPackageManager();
                    Intent i = manager.getLaunchIntentForPackage("de.posdevlistener");
                    Bundle params = new Bundle();
                    params.putString("command", "startserver");
                    if (i != null) {
                        i.putExtras(params);
                        activity.startActivity(i);
                    }
                    long sTime = 2000; // Time in milliseconds
                    DevicesUtil.Sleep(sTime);
                }
            }
            String exceptionString = "";
            TSEInit tseInit = new TSEInit(pin, puk, tseTimeAdminPinValue, tseTimeAdminPukValue,
                    tseCasseNameValue, useSwissBit);
            tseInit.setDevicePath(tsePath);

            if (!useSwissBit) {
                // Non-SwissBit path: success needs a non-null status whose isOK() returns true.
                TSEStatus tseStatus = TSETransactionModul.initTSE(tseInit, serverIP, Constants.TSE_SERVER_PORT);

                if (tseStatus != null) {
                    exceptionString = tseStatus.Exception;
                }

                success = (tseStatus != null) && tseStatus.isOK();

                if (success) {
                    String text = parentDialog.tseInitString.getText()
                            + "\n" + tseStatus.toString();
                    parentDialog.tseInitString.setText(text);
                    // These values stay on the dialog until OK saves them; cancelling discards
                    // them.
                    parentDialog.publicKey = tseStatus.getPublicKey();
                    parentDialog.signatureAlgorithm = tseStatus.getSignatureAlgorithm();
                }

            } else {
                TSEWORMStatus tseWORMStatus = TSETransactionModul.initWORMTSE(tseInit,
                        serverIP,
                        Constants.TSE_SERVER_PORT);

                if (tseWORMStatus != null) {
                    exceptionString = tseWORMStatus.Exception;
                }

                // SwissBit path: success means a status whose Exception is exactly the empty
                // string; a null Exception counts as failure.
                success = (tseWORMStatus != null)
                        && (tseWORMStatus.Exception != null)
                        && (tseWORMStatus.Exception.equals(""));

                if (success) {
                    String text = parentDialog.tseInitString.getText()
                            + "\n" + tseWORMStatus.toString();
                    parentDialog.tseInitString.setText(text);

                    parentDialog.publicKey = tseWORMStatus.getPublicKey();
                    parentDialog.signatureAlgorithm = tseWORMStatus.getSignatureAlgorithm();

                }
            }


            if (success) {
                StringsUtil.showAlertMessageFromResource(activity, R.string.payment_tse_tim_status_success);
            } else {
                String errorMessage = StringsUtil.getStringFromResource(activity, R.string.payment_tse_tim_status_error);
                // A non-blank exception text from the status is placed above the generic error,
                // separated by a blank line.
                if (exceptionString != null && !exceptionString.trim().equals("")) {
                    errorMessage = exceptionString + "\n\n" + errorMessage;
                }
                StringsUtil.showAlertMessage(activity, errorMessage);
            }
        } catch (Exception e) {
            // Any exception, including one from the network calls, is shown as its toString() text
            // instead of being propagated.
            StringsUtil.showAlertMessage(activity, e.toString());
        }
    }

}
