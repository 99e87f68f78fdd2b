/*
 * Routes taps on the navigation bar of any BaseActivity by comparing the view's tag with four
 * navigation tags: logout, exit, switch to the office app, and install it. Logout drops the
 * activity's session and opens the login screen. When an EC cash server address is set, it also
 * calls ECPaymentModul.SetPrintOn with that address and port. Exit is confirmed through an
 * ExitDialog. The office switch launches Constants.COMMANDER_PACKAGE_NAME and closes this app only
 * when that package has a launch intent.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.BaseActivity;
import de.meltadex.mobilelite.LoginActivity;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.ExitDialog;
import de.meltadex.mobilelite.modul.ECPaymentModul;
import de.meltadex.mobilelite.modul.InstallModul;

@SuppressLint("NewApi")
public class NavigationButtonsListener implements View.OnTouchListener {

	private static final String LOG_TAG = NavigationButtonsListener.class.getSimpleName();
    private static final boolean PRINT_LOG = false;
    
    public BaseActivity activity;
	
    public NavigationButtonsListener(BaseActivity activity)
    {
    	this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_UP) {

			TextView button = (TextView) v;

			// Unlike the other listeners, the tag object is compared without toString, so it must
			// equal the constant itself.
			if (button.getTag().equals(Constants.NAVIGATION_LOGOUT_BOTTON_TAG)) 
			{
				Logout();
		    }

			if (button.getTag().equals(Constants.NAVIGATION_EXIT_BOTTON_TAG)) 
			{
				showExitDialog();
		    }

			if (button.getTag().equals(Constants.NAVIGATION_TO_OFFICE_BOTTON_TAG)) 
			{
		        PackageManager manager = activity.getPackageManager();
		        Intent launchIntent = manager.getLaunchIntentForPackage( Constants.COMMANDER_PACKAGE_NAME );

		        // getLaunchIntentForPackage returns null when the package is not installed or has
		        // no launcher activity. In that case the tap does nothing and this app stays open.
		        if ( launchIntent != null ) 
		        {
		            activity.startActivity( launchIntent );
		            activity.Exit();
		        }
		    }

			if (button.getTag().equals(Constants.NAVIGATION_INSTALL_OFFICE_BOTTON_TAG)) 
			{
				installCommander();
			}

		}
		
        return false;
    }
    
    public void installCommander() 
    {
    	// An exception from the install is ignored, so it never escapes into the touch handling.
    	try {InstallModul.installCommander(activity);}
    	catch (Exception ignored) {}
	}
	
	public void showExitDialog() 
	{
		ExitDialog dialog = new ExitDialog(activity);
		dialog.show(activity.getFragmentManager(), "ExitDialog");
	}
    
    public void Logout()
    {
	    activity.activitysSession = null;
	    activity.startOtherActivity(LoginActivity.class);
	    
	    // An address that is blank or only whitespace counts as not set, so SetPrintOn is not
	    // called.
	    if (Config.EC_CASH_SERVER_IP != null && !Config.EC_CASH_SERVER_IP.trim().equals("")) 
	    {
	    	ECPaymentModul.SetPrintOn(Config.EC_CASH_SERVER_IP, Config.EC_CASH_SERVER_PORT);
	    }

    }
    
}
