/*
 * Shows the main administration menu after login. onCreate first checks the shared session and
 * sends the user back to the login screen if the session lacks a user or a name. Otherwise it puts
 * the logged user's name in the header and wires the buttons. Each menu button gets a tag constant
 * and its own ControlButtonsListener, while logout and exit use NavigationButtonsListener.
 * setControlButtonsVisibility runs last, after every button field is assigned, and disables groups
 * of buttons according to the user's settings flag and to the license and trial state.
 */
package de.meltadex.mobilelite.commander;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.bean.User;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.container.MainActivityFormValues;
import de.meltadex.mobilelite.commander.listener.ControlButtonsListener;
import de.meltadex.mobilelite.commander.listener.NavigationButtonsListener;
import de.meltadex.mobilelite.commander.modul.CheckModul;
import de.meltadex.mobilelite.commander.print.USBBroadcastReceiver;
import de.meltadex.mobilelite.commander.util.DateUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

public class MainActivity extends BaseActivity {

	/*
	 * Define Variables
	 */

	public TextView messageBoxView;
	public TextView messageBoxUserInfoView;
	public TextView messageBoxInfoView;

    public ListView orderListContentView;
	public Button[] categorieButtons;

	public Button userManagerButton;
	public Button taxesManagerButton;
	public Button customersManagerButton;
	public Button ecPaymentTypesManager;
	public Button firmsDatasButton;
	public Button settingsManagerButton;
	public Button lizenzManagerButton;
	public Button raportsManagerButton;
	public Button zreportsManagerButton;
	public Button zPartReportButton;
	public Button productManagerButton;
    public Button printerManagerButton;
	public Button categoriesManagerButton;
	public Button logoutButton;
	public Button exitButton;

	public Button prepareDBToFirstWorkButton;
	public Button clearDBButton;

    public Button exportImportManagerButton;

    public Button sessionManagerButton;

	public ImageButton hideKayboardButton;

	public View buttonControlsView;
	public View keyboardControlsView;

	public MainActivityFormValues formValues = new MainActivityFormValues();
	public View formView;
	public View categorieView;

	private static BroadcastReceiver mUsbReceiver = new USBBroadcastReceiver();

	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = "MainActivity";

	public MainActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Without a logged-in user and name, the login screen is started. onCreate then returns
		// without building this layout.
		if (!checkSession()) {
			// The return after starting LoginActivity matters: the layout is never set, so every
			// view field of this activity stays null.
			StringsUtil.showAlertMessage(this, "Session Time Out");
			startOtherActivity(LoginActivity.class);
			return;
		}

		setContentView(R.layout.main);

		// View with frame elements (bottons and scrollbars, etc.)
		formView = (View) findViewById(R.id.formFrame);
		buttonControlsView = (View) findViewById(R.id.formFrame_buttonControls);

		messageBoxView = findTextViewById(R.id.formFrame_messageBox);
		messageBoxUserInfoView = findTextViewById(R.id.formFrame_messageBoxUserInfo);

		// Create context-dependent user text
		String userLabel = StringsUtil.getFormatedString(this, R.string.main_form_user_label, new String[] {
				activitysSession.getLoggedUserName(), "", "" });

		messageBoxUserInfoView.setText(userLabel);

		// showControlButtons ends by calling setControlButtonsVisibility, so all control button
		// fields are assigned and checked before the navigation buttons are wired.
		showControlButtons();
		showNavigationButtons();

	}

	public void showNavigationButtons() {
		// Both navigation buttons get the same listener class, so the tag set on each button is
		// the only thing that distinguishes logout from exit.
		logoutButton = findButtonById(R.id.formFrame_logoutButton);

		logoutButton.setTag(Constants.NAVIGATION_LOGOUT_BOTTON_TAG);
		logoutButton.setOnTouchListener(new NavigationButtonsListener(this));

		exitButton = findButtonById(R.id.formFrame_exitButton);

		exitButton.setTag(Constants.NAVIGATION_EXIT_BOTTON_TAG);
		exitButton.setOnTouchListener(new NavigationButtonsListener(this));

	}

	public void showControlButtons() {

		// Each button below goes through the same three steps: look it up, tag it with its
		// Constants value, and attach a new ControlButtonsListener bound to this activity. The
		// listeners themselves are identical, so the tag is what identifies the button. A new menu
		// button therefore needs its own tag constant.
		productManagerButton = findButtonById(R.id.formFrame_productsManagerButton);
		productManagerButton.setTag(Constants.CONTROL_PRODUCTS_MANAGER_BUTTON_TAG);
		productManagerButton.setOnTouchListener(new ControlButtonsListener(this));

		firmsDatasButton = findButtonById(R.id.formFrame_firmsDatasButton);
		firmsDatasButton.setTag(Constants.CONTROL_FIRMS_DATA_BUTTON_TAG);
		firmsDatasButton.setOnTouchListener(new ControlButtonsListener(this));

        printerManagerButton = findButtonById(R.id.formFrame_deviceManagerButton);
        printerManagerButton.setTag(Constants.CONTROL_PRINTER_MANAGER_BUTTON_TAG);
        printerManagerButton.setOnTouchListener(new ControlButtonsListener(this));

		categoriesManagerButton = findButtonById(R.id.formFrame_categoriesManagerButton);
		categoriesManagerButton.setTag(Constants.CONTROL_CATEGORIES_MANAGER_BUTTON_TAG);
		categoriesManagerButton.setOnTouchListener(new ControlButtonsListener(this));

		zPartReportButton = findButtonById(R.id.formFrame_zPartReportButton);
		zPartReportButton.setTag(Constants.CONTROL_ZPART_REPORT_BUTTON_TAG);
		zPartReportButton.setOnTouchListener(new ControlButtonsListener(this));

		zreportsManagerButton = findButtonById(R.id.formFrame_zreportsManagerButton);
		zreportsManagerButton.setTag(Constants.CONTROL_ZPART_REPORTS_MANAGER_BUTTON_TAG);
		zreportsManagerButton.setOnTouchListener(new ControlButtonsListener(this));

		clearDBButton = findButtonById(R.id.formFrame_clearDatabaseButton);
		clearDBButton.setTag(Constants.CONTROL_CLEAR_DATABASE_BUTTON_TAG);
		clearDBButton.setOnTouchListener(new ControlButtonsListener(this));

		prepareDBToFirstWorkButton = findButtonById(R.id.formFrame_prepareDatabaseToFirstWorkButton);
		prepareDBToFirstWorkButton
				.setTag(Constants.CONTROL_PREPARE_DATABASE_TO_FIRST_WORK_BUTTON_TAG);
		prepareDBToFirstWorkButton.setOnTouchListener(new ControlButtonsListener(this));

		settingsManagerButton = findButtonById(R.id.formFrame_settingsManagerButton);
		settingsManagerButton.setTag(Constants.CONTROL_SETTINGS_MANAGER_BUTTON_TAG);
		settingsManagerButton.setOnTouchListener(new ControlButtonsListener(this));

		userManagerButton = findButtonById(R.id.formFrame_userManagerButton);
		userManagerButton.setTag(Constants.CONTROL_USERS_MANAGER_BUTTON_TAG);
		userManagerButton.setOnTouchListener(new ControlButtonsListener(this));

		taxesManagerButton = findButtonById(R.id.formFrame_taxesManagerButton);
		taxesManagerButton.setTag(Constants.CONTROL_TAXES_MANAGER_BUTTON_TAG);
		taxesManagerButton.setOnTouchListener(new ControlButtonsListener(this));

		ecPaymentTypesManager = findButtonById(R.id.formFrame_ecPaymentTypesManager);
		ecPaymentTypesManager.setTag(Constants.CONTROL_ECPAYMENTSTYPES_MANAGER_BUTTON_TAG);
		ecPaymentTypesManager.setOnTouchListener(new ControlButtonsListener(this));

        exportImportManagerButton = findButtonById(R.id.formFrame_exportImportManagerButton);
        exportImportManagerButton.setTag(Constants.CONTROL_EXPORT_IMPORT_MANAGER_BUTTON_TAG);
        exportImportManagerButton.setOnTouchListener(new ControlButtonsListener(this));

        sessionManagerButton = findButtonById(R.id.formFrame_sessionManagerButton);
        sessionManagerButton.setTag(Constants.CONTROL_SESSIONS_MANAGER_BUTTON_TAG);
        sessionManagerButton.setOnTouchListener(new ControlButtonsListener(this));


		lizenzManagerButton = findButtonById(R.id.formFrame_lizenzManagerButton);
		lizenzManagerButton.setTag(Constants.CONTROL_LIZENZES_MANAGER_BUTTON_TAG);
		lizenzManagerButton
				.setOnTouchListener(new ControlButtonsListener(this));

		// systemInfoButton is kept only in a local variable, so setControlButtonsVisibility cannot
		// reach it and it always stays enabled.
		Button systemInfoButton = findButtonById(R.id.formFrame_systemInfoButton);
		systemInfoButton.setTag(Constants.CONTROL_SYSTEMINFO_BOTTON_TAG);
		systemInfoButton.setOnTouchListener(new ControlButtonsListener(this));

		raportsManagerButton = findButtonById(R.id.formFrame_raportsManagerButton);
		raportsManagerButton.setTag(Constants.CONTROL_RAPORTS_MANAGER_BUTTON_TAG);

		raportsManagerButton.setOnTouchListener(new ControlButtonsListener(this));

		customersManagerButton = findButtonById(R.id.formFrame_customerManagerButton);
		customersManagerButton.setTag(Constants.CONTROL_CUSTOMERS_MANAGER_BUTTON_TAG);
		customersManagerButton.setOnTouchListener(new ControlButtonsListener(this));

		// HideKeyboard Button
		hideKayboardButton = findImageButtonById(R.id.formFrame_hideKayboard);
		// Hides the keyboard using the window token of the hide button itself. Any exception from
		// the input method service is caught and ignored, so the tap then simply has no effect.
		hideKayboardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View sender) {
				try {
					InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					keyboard.hideSoftInputFromWindow(hideKayboardButton.getWindowToken(), 0);
				} catch (Exception e) {
				}
			}
		});

		// Must stay after every assignment above: the visibility rules dereference these button
		// fields and would throw on a null one.
		setControlButtonsVisibility();
	}

	/**
	 * Two independent checks that only disable buttons and never re-enable them.
	 * lizenzManagerButton, the system info button and the logout and exit buttons appear in
	 * neither list, so a restricted or unlicensed user can still open the license manager and
	 * leave.
	 */
	public void setControlButtonsVisibility() {

		// A null user skips the settings block entirely and leaves those buttons enabled.
		// checkSession in onCreate rules this out before the method first runs.
		User user = activitysSession.getLoggedUser();

		// The license is checked on every call, even when the trial period makes its result
		// irrelevant to the second block.
		boolean lizenzOK = CheckModul.checkAllSoftwareLizenz(this);

		// Set user Menu
		if (user != null
				&& !user.getUserSetting(Constants.USER_SETTINGS_ARRAY_SETTINGS_INDEX)) {

			productManagerButton.setEnabled(false);
			firmsDatasButton.setEnabled(false);
            printerManagerButton.setEnabled(false);
			categoriesManagerButton.setEnabled(false);
			zreportsManagerButton.setEnabled(false);
			raportsManagerButton.setEnabled(false);
			clearDBButton.setEnabled(false);
			prepareDBToFirstWorkButton.setEnabled(false);
			settingsManagerButton.setEnabled(false);
			userManagerButton.setEnabled(false);
			taxesManagerButton.setEnabled(false);
			ecPaymentTypesManager.setEnabled(false);
            exportImportManagerButton.setEnabled(false);
            sessionManagerButton.setEnabled(false);
			customersManagerButton.setEnabled(false);

		}

		// Applies only when the trial period is over and the license check failed. Here
		// raportsManagerButton stays enabled but zPartReportButton is disabled, the reverse of the
		// user-settings block, and an alert explains the restriction.
		if (!DateUtils.isTrialPeriod() && lizenzOK == false) {

			productManagerButton.setEnabled(false);
			firmsDatasButton.setEnabled(false);
            printerManagerButton.setEnabled(false);
			categoriesManagerButton.setEnabled(false);
			zreportsManagerButton.setEnabled(false);
			zPartReportButton.setEnabled(false);
			clearDBButton.setEnabled(false);
			prepareDBToFirstWorkButton.setEnabled(false);
			settingsManagerButton.setEnabled(false);
			userManagerButton.setEnabled(false);
			taxesManagerButton.setEnabled(false);
			ecPaymentTypesManager.setEnabled(false);
            exportImportManagerButton.setEnabled(false);
            sessionManagerButton.setEnabled(false);
			customersManagerButton.setEnabled(false);
			StringsUtil
					.showAlertMessageFromResource(this, R.string.no_lizenz_and_trial_periode_expired);

		}

	}

	/**
	 * True only when the session object, its logged user name and its logged user are all
	 * non-null. LoginActivity.checkLogin sets the last two together on a successful login.
	 */
	private boolean checkSession() {

		if (activitysSession == null) {
			return false;
		} else if (activitysSession.getLoggedUserName() == null) {
			return false;
		} else {
			if (activitysSession.getLoggedUser() == null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Does not adapt the current layout. It re-reads the properties into Constants and starts a
	 * new MainActivity, so the screen is built again for the new configuration.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Constants.readProperties(getApplicationContext());
		startOtherActivity(MainActivity.class);
	}
}
