/*
 * Handles the licence dialog's buttons: cancel closes it, the time-licence button replaces it with
 * TimeLizenzesManagerDialog, and save checks the entered key against this device before writing it
 * to the licence file. A key is accepted when decrypting it with the fixed licence password gives
 * the device's system key plain text. Failing that, it is accepted when it equals the licence that
 * CheckModul generates from the encrypted system key. checkInput fills errorMessage and
 * doSaveLizenzCode shows it, so the message is cleared before each check.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.BaseActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.LizenzesManagerDialog;
import de.meltadex.mobilelite.commander.dialogs.TimeLizenzesManagerDialog;
import de.meltadex.mobilelite.commander.modul.CheckModul;
import de.meltadex.mobilelite.commander.util.CryptUtil;
import de.meltadex.mobilelite.commander.util.DevicesUtil;
import de.meltadex.mobilelite.commander.util.FileUtil;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint("NewApi")
public class LizenzesManagerDialog_ControlButtonsListener implements View.OnTouchListener {

    private static final String LOG_TAG = LizenzesManagerDialog_ControlButtonsListener.class.getSimpleName();

    private static final boolean PRINT_LOG = false;

    public BaseActivity activity;

    public LizenzesManagerDialog parentDialog;

    /**
     * Collects the alert text built by checkInput; each added message ends with
     * Constants.LINE_END.
     */
    private String errorMessage = "";

    public LizenzesManagerDialog_ControlButtonsListener(BaseActivity activity, LizenzesManagerDialog parentDialog) {
        this.activity = activity;
        this.parentDialog = parentDialog;

        errorMessage = "";
    }

    /**
     * Acts only on ACTION_UP and returns false on every path, so the touch is never consumed.
     */
    public boolean onTouch(View inputView, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            TextView view = (TextView) inputView;
            if (view.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
                // Cancel Button
                parentDialog.dismiss();
                return false;
            } else if (view.getTag().toString().equals(Constants.CONTROL_TIME_LIZENZES_MANAGER_BUTTON_TAG)) {
                // The licence dialog is closed first, so only the time-licence dialog stays on
                // screen.
                parentDialog.dismiss();
                showTimeLizenzesManagerDialog();
                return false;
            }  else if (view.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
                // Save Button
                doSaveLizenzCode();
            }
        }
        return false;
    }

    /**
     * Order is check, save, dismiss. On either failure an alert is shown and the dialog stays
     * open, so the user can correct the key.
     */
    private void doSaveLizenzCode() {
        errorMessage = "";
        boolean lizenzCodeCheck = checkInput();
        if(!lizenzCodeCheck) {
            StringsUtil.showAlertMessage(activity, errorMessage);
            return;
        }
        boolean saved = saveLizenzCodeToFile();
        if(!saved) {
            StringsUtil.showAlertMessageFromResource(activity, R.string.lizenz_save_error);
            return;
        }
        parentDialog.dismiss();
    }

    /**
     * Returns true only if the trimmed key passes either the decryption test or the
     * generated-licence test, and otherwise leaves the reason in errorMessage.
     */
    private boolean checkInput() {
        String newLizenzKey = parentDialog.lizenzKey.getEditableText().toString();
        // A key that is empty or only whitespace is rejected before any decryption is tried.
        if(newLizenzKey == null || newLizenzKey.trim().equals("")) {
            errorMessage = StringsUtil.getStringFromResource(activity, R.string.lizenz_key_is_empty) + Constants.LINE_END;
            return false;
        }
        newLizenzKey = newLizenzKey.trim();

        String systemKeyPlainText = DevicesUtil.getSystemKeyPlainText(activity);
        // A null result from decryption, or plain text that differs from the device's system key,
        // leads to the second test below instead of failing at once.
        String lizenzKeyPlainText = CryptUtil.decryptText(newLizenzKey, Constants.LIZENZ_CRYPT_PASSWORD);
        if(lizenzKeyPlainText == null || !lizenzKeyPlainText.equals(systemKeyPlainText)) {

            String systemKeyCrypted = DevicesUtil.getSystemKeyCrypted(activity);
            String strukture = CheckModul.generateLizenzFromDeviceCode(systemKeyCrypted);
            // If no licence can be generated for this device, the key is rejected, since there is
            // nothing to compare it with.
            if(strukture == null || strukture.trim().equals("")){
                errorMessage = errorMessage
                        + StringsUtil.getStringFromResource(activity, R.string.lizenz_key_is_not_valid_for_this_device)
                        + Constants.LINE_END;
                return false;
            }
            // Compares the trimmed key with the generated licence exactly, including case.
            if(!newLizenzKey.equals(strukture)) {
                errorMessage = errorMessage
                        + StringsUtil.getStringFromResource(activity, R.string.lizenz_key_is_not_valid_for_this_device)
                        + Constants.LINE_END;
                return false;
            }
        }
        return true;
    }

    /**
     * Reads and trims the field the same way checkInput does, so the stored key is the one that
     * was checked. Returns whether FileUtil reports the write as done.
     */
    private boolean saveLizenzCodeToFile() {
        String newLizenzKey = parentDialog.lizenzKey.getEditableText().toString();
        if(newLizenzKey == null || newLizenzKey.trim().equals("")) {
           return false;
        }
        newLizenzKey = newLizenzKey.trim();
        return FileUtil.saveContentToFile(Constants.BASE_DIR_PATH + Constants.LIZENZ_FILENAME_PATH, newLizenzKey);
    }

    /**
     * The fixed tag names the fragment in the activity's FragmentManager.
     */
    private void showTimeLizenzesManagerDialog() {
        FragmentManager fm = activity.getFragmentManager();
        TimeLizenzesManagerDialog testTimeLizenzesManagerDialog = new TimeLizenzesManagerDialog(activity);
        testTimeLizenzesManagerDialog.show(fm, "TimeLizenzesManagerDialog");
    }

}
