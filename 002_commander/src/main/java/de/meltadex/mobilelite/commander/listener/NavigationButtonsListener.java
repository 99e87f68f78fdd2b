/*
 * Handles the navigation buttons. Logout clears the activity's session and opens LoginActivity,
 * exit calls the activity's Exit, and the register button launches the app named by
 * KASSE_PACKAGE_NAME and then exits this one.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.BaseActivity;
import de.meltadex.mobilelite.commander.LoginActivity;
import de.meltadex.mobilelite.commander.config.Constants;

@SuppressLint("NewApi")
public class NavigationButtonsListener implements View.OnTouchListener {

    private static final String LOG_TAG = NavigationButtonsListener.class.getSimpleName();

    private static final boolean PRINT_LOG = false;

    public BaseActivity activity;

    public NavigationButtonsListener(BaseActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View inputView, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            TextView view = (TextView) inputView;
            // The tag object is compared directly with equals, and each check is a separate if
            // rather than an else-if.
            if (view.getTag().equals(Constants.NAVIGATION_LOGOUT_BOTTON_TAG)) {
                Logout();
            }
            if (view.getTag().equals(Constants.NAVIGATION_EXIT_BOTTON_TAG)) {
                activity.Exit();
            }
            if (view.getTag().equals(Constants.NAVIGATION_TO_KASSE_BOTTON_TAG)) {
                Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(Constants.KASSE_PACKAGE_NAME);
                // If the package manager gives no launch intent for that package, the button does
                // nothing and this app stays open.
                if (launchIntent != null) {
                    activity.startActivity(launchIntent);
                    activity.Exit();
                }
            }
        }
        return false;
    }

    /**
     * The session is cleared before the login screen starts.
     */
    public void Logout() {
        activity.activitysSession = null;
        activity.startOtherActivity(LoginActivity.class);
    }

}
