/*
 * Handles finger releases on the add-user dialog's buttons: cancel dismisses and OK validates and
 * saves a new user. Validation stops at the first failing rule and leaves its message in
 * errorMessage, which is shown while the dialog stays open. A valid form becomes a User with a
 * SHA-256 password hash, nine right flags and the active flag. After a successful save the
 * password field is blanked and the user is logged under the session's user. The activity's user
 * list is always reloaded and redrawn and the dialog closed, even after a failed save.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.UsersManagerActivity;
import de.meltadex.mobilelite.commander.bean.User;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.AddNewUserDialog;
import de.meltadex.mobilelite.commander.modul.CommunicateModul;
import de.meltadex.mobilelite.commander.modul.UsersModul;
import de.meltadex.mobilelite.commander.util.CryptUtil;
import de.meltadex.mobilelite.commander.util.LogUtils;
import de.meltadex.mobilelite.commander.util.ParserUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint("NewApi")
public class AddNewUserDialog_ControlButtonsListener implements View.OnTouchListener {

    private static final String LOG_TAG = "AddNewCategorieDialog_ControlButtonsListener";

    private static final boolean PRINT_LOG = false;

    public UsersManagerActivity activity;

    public AddNewUserDialog parentDialog;

    /**
     * Set by checkUserInput. Two checks append to it instead of replacing it, so doSaveNewUser
     * clears it first.
     */
    private String errorMessage = "";

    /*
    Listener constructor
    */
    public AddNewUserDialog_ControlButtonsListener(UsersManagerActivity activity, AddNewUserDialog parentDialog) {
        this.activity = activity;
        this.parentDialog = parentDialog;
        this.errorMessage = "";
    }

    /**
     * OnTouchListener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only ACTION_UP acts. The view must be a TextView with a tag. Returning false leaves the
        // event for the view's default handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            TextView textView = (TextView) v;

            // Dialog schliessen
            if (textView.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
                parentDialog.dismiss();

            } else if (textView.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {

                doSaveNewUser();

            }
        }

        return false;
    }

    private void doSaveNewUser() {

        errorMessage = "";

        if (!checkUserInput()) {
            StringsUtil.showAlertMessage(activity, errorMessage);
            return;
        }
        User newUser = createUserFromForm();
        boolean saveUserSuccess = UsersModul.saveUser(newUser);

        // A failed save shows an alert but does not return, so the refresh and dismiss below still
        // run.
        if (!saveUserSuccess) {
            StringsUtil.showAlertMessageFromResource(activity, R.string.add_new_user_save_error);
        }

        if (saveUserSuccess) {
            // Blanked after saving, so the log entry built from toString() holds an empty password
            // instead of the hash.
            newUser.setPassword("");
            CommunicateModul.saveToLog(newUser.toString(), activity.activitysSession.getLoggedUser(), LogUtils.ADD_NEW_USER_ACTION);
        }

        // formvalues aktualisieren
        activity.formValues.usersItemsList = UsersModul.getAllUsers();

        activity.showUsersListView();
        // Dialog schliessen
        parentDialog.dismiss();

    }


    /**
     * The order is: login not blank, letters, digits and underscore only, login not taken, login
     * not "admin". Then the password is not blank and not equal to an existing user's password;
     * then the name is not blank; then the discount is a number within 0..100.
     */
    private boolean checkUserInput() {

        String userLogin = parentDialog.userLogin.getEditableText().toString();

        if (userLogin != null && !userLogin.trim().equals("")) {

            // Spaces / Umlaute sind als Login-Name nicht gueltig!
            try {
                // Matched against the untrimmed text, so " bob" and "müller" are both rejected
                // here. The '*' would allow an empty string, but blank logins never reach this
                // line.
                if (!userLogin.matches("[a-zA-Z_0-9]*")) {
                    errorMessage = StringsUtil.getStringFromResource(activity, R.string.user_loginname_is_not_conform);
                    return false;
                }
            } catch (Exception e) {
                // unerwartet...
            }

            userLogin = userLogin.trim();
            // Doppelte Logins sind nicht erlaubt!
            User midUser = UsersModul.getUserByLogin(userLogin);
            // The comparison is exact, so "Bob" and "bob" count as different logins, and "Admin"
            // passes the reserved-name check below.
            if (midUser != null && midUser.getLogin().equals(userLogin)) {
                errorMessage = StringsUtil.getStringFromResource(activity, R.string.user_alredy_exist);
                return false;
            }

            // Der Loginname Admin ist reserviert!
            if (userLogin.equals("admin")) {
                errorMessage = StringsUtil.getStringFromResource(activity, R.string.user_login_name_admin_is_reservt);
                return false;
            }

        } else {
            // Only this message gets LINE_END appended.
            errorMessage = StringsUtil.getStringFromResource(activity, R.string.user_loginname_is_empty) + Constants.LINE_END;
            return false;
        }


        String userPassword = parentDialog.userPassword.getEditableText().toString();
        if (userPassword != null && !userPassword.trim().equals("")) {
            userPassword = userPassword.trim();
            // The lookup gets the plain trimmed password, but the match is confirmed against the
            // stored value compared with its SHA-256 hash. A new user therefore cannot share a
            // password with the user the lookup returns.
            String userPasswordHash = CryptUtil.SHA256(userPassword);

            // Doppelte Passwoerter sind auch nicht erlaubt!
            User midUser = UsersModul.getUserByPassword(userPassword);
            if (midUser != null && midUser.getPassword().equals(userPasswordHash)) {
                errorMessage = StringsUtil.getStringFromResource(activity, R.string.user_alredy_exist);
                return false;
            }

        } else {
            errorMessage = StringsUtil.getStringFromResource(activity, R.string.user_password_is_empty);
            return false;
        }

        String userName = parentDialog.userName.getEditableText().toString();
        if (userName == null || userName.trim().equals("")) {
            errorMessage = StringsUtil.getStringFromResource(activity, R.string.user_username_is_empty);
            return false;
        }


        String userDiscountString = parentDialog.userDiscount.getEditableText().toString();
        // Accepts either float or integer text. Both bounds are inclusive. errorMessage is still
        // empty here, because every earlier failure returned, so the append yields just this
        // message.
        if (ParserUtils.isFloatString(userDiscountString) || ParserUtils.isIntString(userDiscountString)) {
            float userDiscount = ParserUtils.getFloatFromString(userDiscountString);

            if ((userDiscount < 0f) || (userDiscount > 100f)) {
                errorMessage = errorMessage + StringsUtil.getStringFromResource(activity, R.string.user_discount_values_error);
                return false;
            }

        } else {
            errorMessage = errorMessage + StringsUtil.getStringFromResource(activity, R.string.user_discount_format_error);
            return false;
        }


        return true;
    }


    private User createUserFromForm() {

        User user = new User();
        // Stored untrimmed, but the regex check already ruled out whitespace, so this equals the
        // trimmed login that was checked. The password is hashed from trimmed text, as in
        // checkUserInput.
        user.setLogin(parentDialog.userLogin.getEditableText().toString());
        user.setPassword(CryptUtil.SHA256(parentDialog.userPassword.getEditableText().toString().trim()));
        user.setName(parentDialog.userName.getEditableText().toString());

        user.setDiscount(ParserUtils.getFloatFromString(parentDialog.userDiscount.getEditableText().toString()));

        // Rechte des Benutzers nach Index
        user.setUserSetting(0, parentDialog.userStornoSetting.isChecked());
        // The index, not the checkbox, selects the right, so reordering these calls changes which
        // right each box grants.
        user.setUserSetting(1, parentDialog.userCancelSetting.isChecked());
        user.setUserSetting(2, parentDialog.userDiscountSetting.isChecked());
        user.setUserSetting(3, parentDialog.userPlusMinusSetting.isChecked());
        user.setUserSetting(4, parentDialog.userProductsEditSetting.isChecked());
        user.setUserSetting(5, parentDialog.userProductsCountSetting.isChecked());
        user.setUserSetting(6, parentDialog.userInputOutputMoneySetting.isChecked());
        user.setUserSetting(7, parentDialog.userConfigSetting.isChecked());
        user.setUserSetting(8, parentDialog.userOfficeSetting.isChecked());

        // Every user created here starts active.
        user.setAktiv(true);

        return user;
    }
}
