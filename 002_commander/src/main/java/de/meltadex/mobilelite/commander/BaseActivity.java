/*
 * Base screen for the app: onCreate prepares a bundle without fragment state, records the app
 * context and the display size in dp in Constants, hides the title bar, locates the app directory,
 * stores the device id as a settings parameter, reads properties and config, and finally takes
 * over the session passed by the previous screen. Subclasses call setContentView, which prefers a
 * prefixed layout variant, and then showMenuControlButtons, which wires the shared menu buttons
 * and disables them by user right and licence state. The find*ById helpers never return null.
 * startOtherActivity hands the session to the next screen under the key "Session", where
 * readSessionFromIntent picks it up.
 */
package de.meltadex.mobilelite.commander;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;

import de.meltadex.mobilelite.commander.bean.ActivitysSession;
import de.meltadex.mobilelite.commander.bean.SettingsParameter;
import de.meltadex.mobilelite.commander.bean.User;
import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.MenuControlButtonsListener;
import de.meltadex.mobilelite.commander.listener.NavigationButtonsListener;
import de.meltadex.mobilelite.commander.modul.CheckModul;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.util.DateUtils;
import de.meltadex.mobilelite.commander.util.DevicesUtil;
import de.meltadex.mobilelite.commander.util.FileUtil;
import de.meltadex.mobilelite.commander.util.StringsUtil;

public class BaseActivity extends Activity {
	

	private static final String LOG_TAG = "BaseActivity";
	private static final boolean PRINT_LOG = true;

	
	/**
	 * The bundle actually handed to super.onCreate; after onCreate it is never null, because a
	 * fresh Bundle replaces a missing saved state.
	 */
	public Bundle bundleSavedInstanceState;
	/**
	 * Shared between screens: replaced in onCreate by the session from the launching intent and
	 * passed on again by startOtherActivity.
	 */
	public ActivitysSession activitysSession;
	
	public Button mlogoutButton;	
	public Button mexitButton;
	
	public Button mproductManagerButton;
	public Button mraportsManagerButton;
	public Button mzreportsManagerButton;
	public Button mecPaymentTypesManager;
	public Button mcategoriesManagerButton;
	public Button mtaxesManagerButton;
	public Button muserManagerButton;
	public Button mzPartReportButton;
	
	public Button mfirmsDatasButton;
	public Button mcustomersManagerButton;
	public Button mprinterManagerButton;
	public Button msessionManagerButton;

	public Button mclearDBButton;
	
	public Button mprepareDBToFirstWorkButton;
	
	public Button mexportImportManagerButton;
	
	public Button msettingsManagerButton;
	

	
	public Button mlizenzManagerButton;
	
	public ImageButton mhideKayboardButton;
	
	public boolean checkSystemOK = true;
	public boolean checkLizensOK = true;

	


    protected void onCreate(Bundle savedInstanceState) {
        bundleSavedInstanceState = savedInstanceState;
		// A fresh bundle is created when there is no saved state, so the removal below always has
		// a bundle to act on and super.onCreate gets a non-null argument.
		if (savedInstanceState == null) {
			bundleSavedInstanceState = new Bundle();
		}
		// The dialogs get their activity and data through their constructors, so the system
		// cannot rebuild them from a saved state: they are not restored.
		bundleSavedInstanceState.remove("android:fragments");
        super.onCreate(bundleSavedInstanceState);

        // Default session, so activitysSession is set even when the intent carries none;
        // readSessionFromIntent at the end of onCreate may replace it.
        activitysSession = new ActivitysSession();
        
        Constants.APPLICATION_CONTEXT = getApplicationContext();
        
        // Sizes are stored in density-independent units: a 1080 x 1920 pixel screen with density
        // 3.0 gives 360 x 640.
        DisplayMetrics metrics = DevicesUtil.getMetricsDisplay(BaseActivity.this);
        Constants.DEVICE_WIDTH = (int)(metrics.widthPixels / metrics.density);
        Constants.DEVICE_HIGHT = (int)(metrics.heightPixels / metrics.density);
                

        // Den Titlebar ausschalten
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Das Applikations-Verzeichnis ermitteln
        Constants.BASE_DIR_PATH = FileUtil.findDir(Constants.SYSTEM_MOUNT_DIR, Constants.APP_CONFIG_DIR_NAME);
        
        // The device id is read and written to the settings parameters every time any screen is
        // created.
        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID); 
        SettingsParameterModul.updateSettingsParameter(new SettingsParameter("ANDROID_DEVICE_ID",android_id));
        
        // Properties and config are reread on every screen creation, after the app directory has
        // been set in Constants.
        Constants.readProperties(BaseActivity.this);
        // Einlesen der Konfigurations-Daten
        Config.readConfig(BaseActivity.this);
        
        // Lesen des Sessions-Objekten von der vorherigen Activity
        readSessionFromIntent();

    }    
    
    /**
     * Must run after setContentView, since the buttons come from the current layout; it returns
     * silently when the layout has no menu scroll or menu container, so screens without the menu
     * can call it.
     */
    public void showMenuControlButtons() {
    	View menu = findViewById(R.id.menuFrame_menuScroll);
    	if(menu == null) {
        	return;
    	}
    	LinearLayout menuLinearLayout = (LinearLayout) menu.findViewById(R.id.menuFrame_menuContainer);
    	if(menuLinearLayout == null) {
        	return;
    	}
    	
    	// Buttons looked up through menuLinearLayout must exist in the layout, while those looked
    	// up with findButtonById fall back to a detached button; each button gets its own tag
    	// constant and a new listener bound to this activity.
    	mcategoriesManagerButton = (Button) menuLinearLayout.findViewById(R.id.menuFrame_categoriesManagerButton);
    	mcategoriesManagerButton.setTag(Constants.CONTROL_CATEGORIES_MANAGER_BUTTON_TAG);
    	mcategoriesManagerButton.setOnTouchListener(new MenuControlButtonsListener(this));

    	mtaxesManagerButton = (Button) menuLinearLayout.findViewById(R.id.menuFrame_taxesManagerButton);
    	mtaxesManagerButton.setTag(Constants.CONTROL_TAXES_MANAGER_BUTTON_TAG);
    	mtaxesManagerButton.setOnTouchListener(new MenuControlButtonsListener(this));

    	mecPaymentTypesManager = (Button) menuLinearLayout.findViewById(R.id.menuFrame_ecPaymentTypesManager);
    	mecPaymentTypesManager.setTag(Constants.CONTROL_ECPAYMENTSTYPES_MANAGER_BUTTON_TAG);
    	mecPaymentTypesManager.setOnTouchListener(new MenuControlButtonsListener(this));
        
    	muserManagerButton = (Button) menuLinearLayout.findViewById(R.id.menuFrame_userManagerButton);
    	muserManagerButton.setTag(Constants.CONTROL_USERS_MANAGER_BUTTON_TAG);
    	muserManagerButton.setOnTouchListener(new MenuControlButtonsListener(this));

    	mexportImportManagerButton = (Button) menuLinearLayout.findViewById(R.id.menuFrame_exportImportManagerButton);
    	mexportImportManagerButton.setTag(Constants.CONTROL_EXPORT_IMPORT_MANAGER_BUTTON_TAG);
    	mexportImportManagerButton.setOnTouchListener(new MenuControlButtonsListener(this));

    	msessionManagerButton = (Button) menuLinearLayout.findViewById(R.id.menuFrame_sessionManagerButton);
    	msessionManagerButton.setTag(Constants.CONTROL_SESSIONS_MANAGER_BUTTON_TAG);
    	msessionManagerButton.setOnTouchListener(new MenuControlButtonsListener(this));

    	mproductManagerButton = (Button) menuLinearLayout.findViewById(R.id.menuFrame_productsManagerButton);
    	mproductManagerButton.setTag(Constants.CONTROL_PRODUCTS_MANAGER_BUTTON_TAG);
    	mproductManagerButton.setOnTouchListener(new MenuControlButtonsListener(this));

    	mraportsManagerButton = (Button) menuLinearLayout.findViewById(R.id.menuFrame_raportsManagerButton);
    	mraportsManagerButton.setTag(Constants.CONTROL_RAPORTS_MANAGER_BUTTON_TAG);
    	mraportsManagerButton.setOnTouchListener(new MenuControlButtonsListener(this));

    	mcustomersManagerButton = (Button) menuLinearLayout.findViewById(R.id.menuFrame_customerManagerButton);
    	mcustomersManagerButton.setTag(Constants.CONTROL_CUSTOMERS_MANAGER_BUTTON_TAG);
    	mcustomersManagerButton.setOnTouchListener(new MenuControlButtonsListener(this));

    	// Unlike most menu buttons, this one is searched in the whole activity view rather than
    	// only inside the menu container.
    	mzreportsManagerButton = (Button) findButtonById(R.id.menuFrame_zreportsManagerButton);
    	mzreportsManagerButton.setTag(Constants.CONTROL_ZPART_REPORTS_MANAGER_BUTTON_TAG);
    	mzreportsManagerButton.setOnTouchListener(new MenuControlButtonsListener(this));

    	// Logout and exit get the navigation listener instead of the menu control listener.
    	mlogoutButton = (Button) findButtonById(R.id.menuFrame_logoutButton);
        mlogoutButton.setTag(Constants.NAVIGATION_LOGOUT_BOTTON_TAG);
        mlogoutButton.setOnTouchListener(new NavigationButtonsListener(this));
        
        mexitButton = (Button) findButtonById(R.id.menuFrame_exitButton);
        mexitButton.setTag(Constants.NAVIGATION_EXIT_BOTTON_TAG);
        mexitButton.setOnTouchListener(new NavigationButtonsListener(this));
        

    	mfirmsDatasButton = (Button) menuLinearLayout.findViewById(R.id.menuFrame_firmsDatasButton);
    	mfirmsDatasButton.setTag(Constants.CONTROL_FIRMS_DATA_BUTTON_TAG);
    	mfirmsDatasButton.setOnTouchListener(new MenuControlButtonsListener(this));

    	mprinterManagerButton = (Button) menuLinearLayout.findViewById(R.id.menuFrame_deviceManagerButton);
    	mprinterManagerButton.setTag(Constants.CONTROL_PRINTER_MANAGER_BUTTON_TAG);
    	mprinterManagerButton.setOnTouchListener(new MenuControlButtonsListener(this));

    	mzPartReportButton = findButtonById(R.id.menuFrame_zPartReportButton);
    	mzPartReportButton.setTag(Constants.CONTROL_ZPART_REPORT_BUTTON_TAG);
    	mzPartReportButton.setOnTouchListener(new MenuControlButtonsListener(this));

    	mclearDBButton = (Button) menuLinearLayout.findViewById(R.id.menuFrame_clearDatabaseButton);
    	mclearDBButton.setTag(Constants.CONTROL_CLEAR_DATABASE_BUTTON_TAG);
    	mclearDBButton.setOnTouchListener(new MenuControlButtonsListener(this));
    	
    	mprepareDBToFirstWorkButton = (Button) menuLinearLayout.findViewById(R.id.menuFrame_prepareDatabaseToFirstWorkButton);
    	mprepareDBToFirstWorkButton.setTag(Constants.CONTROL_PREPARE_DATABASE_TO_FIRST_WORK_BUTTON_TAG);
    	mprepareDBToFirstWorkButton.setOnTouchListener(new MenuControlButtonsListener(this));
    	

    	msettingsManagerButton = (Button) findButtonById(R.id.menuFrame_settingsManagerButton);
    	msettingsManagerButton.setTag(Constants.CONTROL_SETTINGS_MANAGER_BUTTON_TAG);
    	msettingsManagerButton.setOnTouchListener(new MenuControlButtonsListener(this));
    	

    	mlizenzManagerButton = (Button) menuLinearLayout.findViewById(R.id.menuFrame_lizenzManagerButton);
    	mlizenzManagerButton.setTag(Constants.CONTROL_LIZENZES_MANAGER_BUTTON_TAG);
    	mlizenzManagerButton.setOnTouchListener(new MenuControlButtonsListener(this));
    	
    	// Runs last, because it dereferences the button fields assigned above.
    	setMenusButtonsVisibility();
    }

    
    /**
     * Only ever disables buttons and never re-enables them, so its result depends on the buttons'
     * state from the layout plus the two checks below.
     */
    public void setMenusButtonsVisibility() {

    	User loggedUser = activitysSession.getLoggedUser();
		
		// The new licence check runs only when the old check fails.
		boolean checkSoftwareLizenzOldOK = CheckModul.checkSoftwareLizenzOld(BaseActivity.this);
		boolean checkSoftwareLizenzNewOK = false;
		if(!checkSoftwareLizenzOldOK) {
			checkSoftwareLizenzNewOK = CheckModul.checkSoftwareLizenzNew(BaseActivity.this);
		}
		
		boolean checkSoftwareLizensOK = false;
		
		// Checked in order: licence-free mode, old licence, new licence, then the stored time
		// licence. For example, with a stored expiry of 1000 and an offset of 500, a current time
		// of 1400 passes (1500 >= 1400) and 1600 fails.
		if(Constants.RUN_WITHOUT_LIZENS) {
			checkSoftwareLizensOK = true;

		} else 	if(checkSoftwareLizenzOldOK) {
			checkSoftwareLizensOK = true;
		} else 	if(checkSoftwareLizenzNewOK) {
			checkSoftwareLizensOK = true;
		} else {
			// Time licence still valid within the offset period
			long lizensExpireDataTime = SettingsParameterModul
					.getSettingsParameterLongValueByName(
							Constants.CONFIG_TIME_LIZENZ_EXPIRE_DATE_SETTINGS_NAME)
					+ Constants.TIME_LIZENZ_OFFSET_PERIODE;
			long systemTimeNow = DateUtils.getNowTimeStamp();
			if (lizensExpireDataTime >= systemTimeNow) {
				checkSoftwareLizensOK = true;
			} else {
				checkSoftwareLizensOK = false;
			}
			
		}


		// With no logged user the rights step is skipped and only the licence step below applies.
		if(loggedUser != null) {
			// Users lacking the setting at this index lose 15 manager buttons; zPartReport,
			// lizenz, logout and exit stay as they are.
			if(loggedUser.getUserSetting(Constants.USER_SETTINGS_ARRAY_SETTINGS_INDEX) == false ) {
				// Users without the settings right cannot use the managers
				
				mproductManagerButton.setEnabled(false);
				mfirmsDatasButton.setEnabled(false);
				mprinterManagerButton.setEnabled(false);
				mcategoriesManagerButton.setEnabled(false);
				mzreportsManagerButton.setEnabled(false);
				mraportsManagerButton.setEnabled(false);
				mclearDBButton.setEnabled(false);
				mprepareDBToFirstWorkButton.setEnabled(false);
				msettingsManagerButton.setEnabled(false);
				muserManagerButton.setEnabled(false);
				mtaxesManagerButton.setEnabled(false);
				mecPaymentTypesManager.setEnabled(false);
				mexportImportManagerButton.setEnabled(false);
				msessionManagerButton.setEnabled(false);
				mcustomersManagerButton.setEnabled(false);		
				
				
				
			}
		}
		
		// Triggers only when both the trial period is over and no licence check passed. This set
		// includes zPartReport but leaves raports and lizenz untouched.
		if(!DateUtils.isTrialPeriod() && !checkSoftwareLizensOK) {
			//Trial Periode is expired!!!
			//==> The Program can not work!
			
			mproductManagerButton.setEnabled(false);
			mfirmsDatasButton.setEnabled(false);
			mprinterManagerButton.setEnabled(false);
			mcategoriesManagerButton.setEnabled(false);
			mzreportsManagerButton.setEnabled(false); 
			mzPartReportButton.setEnabled(false);
			mclearDBButton.setEnabled(false);
			mprepareDBToFirstWorkButton.setEnabled(false);
			msettingsManagerButton.setEnabled(false);
			muserManagerButton.setEnabled(false);
			mtaxesManagerButton.setEnabled(false);
			mecPaymentTypesManager.setEnabled(false);
			mexportImportManagerButton.setEnabled(false);
			msessionManagerButton.setEnabled(false);
			mcustomersManagerButton.setEnabled(false);		

			// The alert is shown every time this method runs while the condition holds, that is,
			// on each screen that shows the menu.
			StringsUtil.showAlertMessageFromResource(BaseActivity.this, R.string.no_lizenz_and_trial_periode_expired);
		}

    }
    
	/**
	 * Looks up a layout named after the requested one with Constants.LAYOUT_PREFIX appended, for
	 * example "categories_manager" plus prefix P becomes "categories_managerP"; getIdentifier
	 * returns 0 when no such layout exists, and the requested layout is then used.
	 */
	public void setContentView(int layoutId) {
		// Use the layout variant with the configured prefix if it exists
		Resources resources = getApplicationContext().getResources();
	    String layoutName = resources.getResourceEntryName(layoutId);
	    int layoutId2 = resources.getIdentifier(layoutName+Constants.LAYOUT_PREFIX, "layout",
	    		getPackageName());
		if (layoutId2 != 0) {
			super.setContentView(layoutId2);
		} else {
			super.setContentView(layoutId);
		}
	}
	
	/**
	 * A wrong view type raises a ClassCastException, which is swallowed; in that case, and when
	 * the id is missing, a new view attached to no layout is returned, so callers can set text or
	 * listeners without null checks but the changes stay invisible.
	 */
	public TextView findTextViewById(int id) {
		TextView findView = null; 
		try {
			findView = (TextView) findViewById(id);
		} catch (Exception e) {}
		if(findView == null) {
			findView = new TextView(getApplicationContext());
		}
		return findView;
	}
	
	public ListView findListViewById(int id) {
		ListView findView = null; 
		try {
			findView = (ListView) findViewById(id);
		} catch (Exception e) {}
		if(findView == null) {
			findView = new ListView(getApplicationContext());
		}
		return findView;
	}
	
	public EditText findEditTextById(int id) {
		EditText findView = null; 
		try {
			findView = (EditText) findViewById(id);
		} catch (Exception e) {}
		if(findView == null) {
			findView = new EditText(getApplicationContext());
		}
		// Every returned field, including a detached fallback, gets the Done IME action.
		findView.setImeOptions(EditorInfo.IME_ACTION_DONE);
		return findView;
	}

	public Button findButtonById(int id) {
		Button findView = null; 
		try {
			findView = (Button) findViewById(id);
		} catch (Exception e) {}
		if(findView == null) {
			findView = new Button(getApplicationContext());
		}
		return findView;
	}
	
	public ImageButton findImageButtonById(int id) {
		ImageButton findView = null; 
		try {
			findView = (ImageButton) findViewById(id);
		} catch (Exception e) {}
		if(findView == null) {
			findView = new ImageButton(getApplicationContext());
		}
		return findView;
	}
	
	
	/**
	 * Without extras, getExtras() returns null and the resulting exception is swallowed, which
	 * keeps the session created in onCreate. A missing "Session" entry yields null and a new
	 * session. A cast failure aborts before the assignment, so the previous session stays.
	 */
	private void readSessionFromIntent() {
		try {
			Serializable userObject = getIntent().getExtras().getSerializable(
					"Session");
	
			activitysSession = (ActivitysSession) userObject;
			if (activitysSession == null) {
				activitysSession = new ActivitysSession();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * The session is serialized into the intent under "Session", the key readSessionFromIntent
	 * reads. This activity is finished, so the new screen replaces it instead of stacking on it.
	 */
	public void startOtherActivity(Class activityClass) {
		Intent nextActivity = new Intent(BaseActivity.this,
				activityClass);
		nextActivity.putExtra("Session", activitysSession);
		startActivity(nextActivity);
		finish();
	}

	/**
	 * Finishes the screen and then ends the whole process, not just this activity.
	 */
	public void Exit() {
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
	
    /**
     * Opens the shop portal address in whatever app handles ACTION_VIEW for that URI.
     */
    public void showBlitzConnectInBrowser() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.shop-portal.example"));
        startActivity(intent);
    }
    
    /**
     * Because this is empty, the back key never leaves a screen; moving between screens goes
     * through startOtherActivity.
     */
    @Override
    public void onBackPressed() {
    	// The back key is ignored
    }

	
}
