package de.meltadex.mobilelite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.meltadex.mobilelite.bean.ActivitysSession;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.FileUtil;

/**
 * Base for the app's activities. Each onCreate fills the static Constants, carries the
 * ActivitysSession between activities and swaps a layout for its variant named with
 * Constants.LAYOUT_PREFIX.
 */
public class BaseActivity extends Activity {

	private static final String LOG_TAG = "BaseActivity"; 

	private static final boolean PRINT_LOG = false;

	public ActivitysSession activitysSession;

	public Bundle bundleSavedInstanceState;
	
	public boolean checkSystemOK = true;
	public boolean checkLizensOK = true;

	@Override
	protected void onCreate(Bundle bundleSavedInstanceState) {

		// set the bundleSavedInstanceState:
		this.bundleSavedInstanceState = bundleSavedInstanceState;
		// Subclasses can rely on this field never being null after onCreate.
		if (this.bundleSavedInstanceState == null) {
			this.bundleSavedInstanceState = new Bundle();
		}
		// The dialogs get their activity and data through their constructors, so the system
		// cannot rebuild them from a saved state: they are not restored.
		this.bundleSavedInstanceState.remove("android:fragments");

		super.onCreate(this.bundleSavedInstanceState);

		activitysSession = new ActivitysSession();
		
		// Must be set before readProperties below, which receives it.
		Constants.APPLICATION_CONTEXT = getApplicationContext();
		
		// set device dimensions:
		DisplayMetrics metricsDisplay = DevicesUtil.getMetricsDisplay(this); 
		// Stored in density-independent units and truncated: 1080 px at density 3.0 gives 360.
		Constants.DEVICE_WIDTH = (int)((metricsDisplay.widthPixels / metricsDisplay.density));
		Constants.DEVICE_HIGHT = (int)((metricsDisplay.heightPixels / metricsDisplay.density));
		
		//hide Title_Bar:
        requestWindowFeature( Window.FEATURE_NO_TITLE );
		
		// Static, so the search runs only while the path is empty; a found path is reused by later
		// activities.
		if (Constants.BASE_DIR_PATH.equals("")) {
			Constants.BASE_DIR_PATH = FileUtil.findDir(Constants.SYSTEM_MOUNT_DIR, Constants.APP_CONFIG_DIR_NAME);
		}		
		
		// read the Constants-Properties:
		Constants.readProperties(Constants.APPLICATION_CONTEXT);

		// read the Session-Objekt:
		readSessionFromIntent();
	}

	// modifies the LayoutID: gets the new Name of xml-layout def and translate to id:
	@Override
	public void setContentView(int layoutResID) {

		// Uses the layout named after layoutResID plus Constants.LAYOUT_PREFIX when one exists.
		// Otherwise getIdentifier returns 0 and the given id is kept.
		int layoutResIDNew = layoutResID;

		// add the new prefix and try to read from the res.layout dir:
		Context context = getApplicationContext();

		// get the name of the layout.xml file:
		String layoutResourceName = context.getResources().getResourceEntryName(layoutResID);

		int layoutResourceIDNew = context.getResources().getIdentifier(
				layoutResourceName + Constants.LAYOUT_PREFIX, "layout",
				getPackageName());

		// if a new layout was found - it will be set:
		if (layoutResourceIDNew != 0) {
			layoutResIDNew = layoutResourceIDNew;
		}

		super.setContentView(layoutResIDNew);
	}

	// finds and returns the new Layout-id:
	public int getLayoutResourceID(Activity activity, int layoutResID) {

		// Same lookup as setContentView, but only returns the id for the given activity.
		int layoutResIDNew = layoutResID;

		// add the new prefix and try to read from the res.layout dir:
		Context context = activity.getApplicationContext();

		// get the name of the layout.xml file:
		String layoutResourceName = context.getResources().getResourceEntryName(layoutResID);

		int layoutResourceIDNew = context.getResources().getIdentifier(
				layoutResourceName
						+ Constants.LAYOUT_PREFIX, "layout",
				activity.getPackageName());

		// if a new layout was found - it will be set:
		if (layoutResourceIDNew != 0) {
			layoutResIDNew = layoutResourceIDNew;
		}

		return layoutResIDNew;
	}

	/**
	 * Never returns null. A missing id or a view of another type (the ClassCastException is
	 * swallowed) yields a new view that is not in the layout, so changes to it are not shown. The
	 * other find methods follow the same rule.
	 */
	public TextView findTextViewById(int id) {
		TextView textView = null;
		try {
			textView = (TextView) findViewById(id);
		} catch (Exception e) {
		}
		if (textView == null)
			textView = new TextView(getApplicationContext());
		return textView;
	}

	public ListView findListViewById(int id) {
		ListView listView = null;
		try {
			listView = (ListView) findViewById(id);
		} catch (Exception e) {
		}
		if (listView == null)
			listView = new ListView(getApplicationContext());
		return listView;
	}

	public EditText findEditTextById(int id) {
		EditText editText = null;
		try {
			editText = (EditText) findViewById(id);
		} catch (Exception e) {
		}
		if (editText == null)
			editText = new EditText(getApplicationContext());
		return editText;
	}

	public ImageButton findImageButtonById(int id) {
		ImageButton imageButton = null;
		try {
			imageButton = (ImageButton) findViewById(id);
		} catch (Exception e) {
		}
		if (imageButton == null)
			imageButton = new ImageButton(getApplicationContext());
		return imageButton;
	}

	public Button findButtonById(int id) {
		Button button = null;
		try {
			button = (Button) findViewById(id);
		} catch (Exception e) {
		}
		if (button == null)
			button = new Button(getApplicationContext());
		return button;
	}

	public ImageView findImageViewById(int id) {
		ImageView imageView = null;
		try {
			imageView = (ImageView) findViewById(id);
		} catch (Exception e) {
		}
		if (imageView == null)
			imageView = new ImageView(getApplicationContext());
		return imageView;
	}

	private void readSessionFromIntent() {
		Intent intent = null;
		try {
			intent = getIntent();
			// The key "Session" must match the one written in startOtherActivity.
			activitysSession = (ActivitysSession) intent.getExtras().getSerializable("Session");
			if (activitysSession == null) {
				activitysSession = new ActivitysSession();
			}
			// Skipped when the intent has no extras, which leaves the previous AKTIVE_USER.
			Constants.AKTIVE_USER = activitysSession.getLoggedUser(); 
		} catch (Exception e) {
		}
	}

    public void startOtherActivity(Class clazz){
	    Intent intent = new Intent(BaseActivity.this, clazz);
		intent.putExtra("Session", activitysSession);
		startActivity(intent);
        // Finishing after the start removes the current activity from the back stack.
        finish();
    }

    /**
     * Each step has its own try, so a failure cannot skip the next one. System.exit is reached
     * only if killProcess returns.
     */
    public void Exit() {
        try {
            finish();
        } catch (Exception e) {
		}
        try {
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
		}
        try {
            System.exit(0);
        } catch (Exception e) {
		}
    }    
}
