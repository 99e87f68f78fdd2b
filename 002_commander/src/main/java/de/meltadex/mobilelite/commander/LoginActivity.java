/*
 * Shows a password-only login screen and decides whether the entered password lets a user into the
 * main screen. onCreate builds the form and blocks the login button when the license or system
 * check inherited from BaseActivity has failed. It then opens the soft keyboard on the password
 * field and wires three buttons. Lifting a finger from the login button calls checkLogin, which
 * hashes the password, compares the hash with the stored value, loads the matching user and checks
 * that user's office setting before storing the user in the shared session. On failure checkLogin
 * leaves a message in errorMessage, which showLoginAlert then displays.
 */
package de.meltadex.mobilelite.commander;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.bean.User;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.NavigationButtonsListener;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.modul.UsersModul;
import de.meltadex.mobilelite.commander.util.ButtonsUtil;
import de.meltadex.mobilelite.commander.util.CryptUtil;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint("NewApi")
public class LoginActivity extends BaseActivity {

    // Session/login error between activities.
    private String errorMessage = "";

    // UI references.
    public EditText userPasswordView;
    public TextView messageBoxView;
    public View formView;

    private static final boolean PRINT_LOG = false;
    private static final String LOG_TAG = "LoginActivity";

    public LoginActivity() {
    }

    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

         getWindow().setSoftInputMode(
                      WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        setContentView(R.layout.login);
        formView = findViewById(R.id.loginForm);

        // Get UI elements
        messageBoxView = (TextView) findViewById(R.id.loginForm_messageBox);
        userPasswordView = (EditText) findViewById(R.id.loginForm_userPassword);
        userPasswordView.requestFocus();

        Button userLoginButton = (Button) findViewById(R.id.loginForm_loginButton);
        Button userCancelButton = (Button) findViewById(R.id.loginForm_cancelButton);
        Button toKasseButton = (Button) findViewById(R.id.loginForm_toKasseButton);

        // checkLizensOK and checkSystemOK are not declared here, so they come from BaseActivity. A
        // license failure takes precedence: the second block runs only when the license is fine,
        // so at most one error text is shown.
        if (!checkLizensOK) {
            messageBoxView.setTextColor(getResources().getColor(R.color.red));
            messageBoxView
                    .setText(getResources().getString(R.string.system_lizens_error));
            userLoginButton.setEnabled(false);
        }

        if (checkLizensOK && !checkSystemOK) {
            messageBoxView.setTextColor(getResources().getColor(R.color.red));
            messageBoxView
                    .setText(getResources().getString(R.string.system_enveroument_error));
            userLoginButton.setEnabled(false);
        }

       InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // force the soft keyboard open
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

        // show the keyboard for the password field
        imm.showSoftInput(userPasswordView, InputMethodManager.SHOW_IMPLICIT);

        userLoginButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Action 1 is MotionEvent.ACTION_UP, so the login is checked once when the finger
                // lifts, not on press or move. Returning false leaves the event unconsumed, so the
                // button keeps its normal touch handling.
                if (event.getAction() == 1) {

                    TextView view = (TextView) v;

                    if (!checkLogin()) {
                        showLoginAlert();
                    } else {
                        LoginActivity.this
                                .startOtherActivity(MainActivity.class);
                    }
                }
                return false;
            }

        });

        userCancelButton.setTag(Constants.NAVIGATION_EXIT_BOTTON_TAG);
        userCancelButton.setOnTouchListener(new NavigationButtonsListener(this));

        PackageManager packageManager = getPackageManager();

        // The cashier button is wired only when the cashier app package has a launch intent on
        // this device; otherwise it is disabled and gets no listener.
        Intent intent = packageManager.getLaunchIntentForPackage(Constants.KASSE_PACKAGE_NAME);
        if (intent != null) {
            toKasseButton.setTag(Constants.NAVIGATION_TO_KASSE_BOTTON_TAG);
            toKasseButton.setOnTouchListener(new NavigationButtonsListener(this));
        } else {
            ButtonsUtil.disableButton(toKasseButton);
        }

    }

    /*
    * Define Methods
    */

    public boolean checkLogin() {

        // Returns true only when the trimmed password is non-blank, its SHA-256 hash equals the
        // value UsersModul returns for it, a user is found for it and that user's office setting
        // is true. In that case the user and the login name go into activitysSession for the later
        // activities. A missing view or a blank password returns false without touching
        // errorMessage, so the following alert shows whatever message was there before (initially
        // empty).
        if (userPasswordView != null) {

            // read password value
            if (!userPasswordView.getText().toString().trim().equals("")) {

                String logPassword = userPasswordView.getText().toString()
                        .trim();
                String logPasswordSHA256 = CryptUtil.SHA256(logPassword);

                String dbPassword = UsersModul
                        .getUserPasswordFromDB(logPassword);

                // Refreshes the global run-without-license flag from the settings on every
                // non-blank attempt, before the password is verified.
                Constants.RUN_WITHOUT_LIZENS = SettingsParameterModul
                        .getSettingsParameterBooleanValueByName(Constants.CONFIG_RUN_WITHOUT_LIZENZ_SETTINGS_NAME);

                if (!logPasswordSHA256.equals(dbPassword)) {
                    errorMessage = StringsUtil.getStringFromResource(this, R.string.login_password_error) + Constants.LINE_END;
                    return false;
                }

                // A second lookup with the same plain password. A null user gets the same password
                // error as a hash mismatch, so the user cannot tell the two cases apart.
                User user = UsersModul.getUserByPassword(logPassword);
                if (user == null) {
                    errorMessage = StringsUtil.getStringFromResource(this, R.string.login_password_error) + Constants.LINE_END;
                    return false;
                }

                if (user.getUserSetting(Constants.USER_SETTINGS_OFFICE_INDEX) == true) {
                    activitysSession.setLoggedUser(user);
                    activitysSession.setLoggedUserName(user.getLogin());
                    return true;
                } else {
                    errorMessage = StringsUtil.getStringFromResource(this,
                            R.string.login_no_user_communicator_settings_error) + Constants.LINE_END;
                    return false;
                }
            }

        }

        return false;
    }

    /**
     * Meant to follow a false result from checkLogin, since it only shows whatever errorMessage
     * currently holds.
     */
    public void showLoginAlert() {
        StringsUtil.showAlertMessage(this, errorMessage);
    }


}
