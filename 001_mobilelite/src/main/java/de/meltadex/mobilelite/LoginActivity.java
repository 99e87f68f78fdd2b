/*
 * Shows the password login screen, checks the typed password against a hash read from the database
 * and, on success, stores the user in the inherited session and passes that session to
 * MainActivity through startOtherActivity. onCreate first runs the base setup, then binds the
 * views and blocks the login button on a license or environment error. It then wires the office
 * button, logo, TSE warning dialog, print spooler threads and customer display. The login button's
 * touch listener and the Enter key handler both go through checkLogin. The static scannedChars
 * counter is shared by every instance and is reset on a successful button login.
 */
package de.meltadex.mobilelite;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import de.meltadex.mobilelite.bean.User;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.demon.PrintServerDemon;
import de.meltadex.mobilelite.dialogs.ConfirmDialog;
import de.meltadex.mobilelite.listener.NavigationButtonsListener;
import de.meltadex.mobilelite.modul.CheckModul;
import de.meltadex.mobilelite.modul.CustomerDisplayModul;
import de.meltadex.mobilelite.modul.UsersModul;
import de.meltadex.mobilelite.print.PrintSpoolerSocketUtil;
import de.meltadex.mobilelite.util.CryptUtil;
import de.meltadex.mobilelite.util.DateUtils;
import de.meltadex.mobilelite.util.StringsUtil;

import java.io.File;

@SuppressLint("NewApi")
public class LoginActivity extends BaseActivity implements OnKeyListener {

	private static final String LOG_TAG = "LoginActivity";

	private static final boolean PRINT_LOG = false;


	private static long scannedChars = 0;
	private static long lastScannedTime = 0;

	public View formView;
	public Button loginButton;
	public Button cancelButton;
	public Button toOfficeButton;
	public TextView messageBoxView;
	public EditText userPasswordView;
	public ImageView imageLogo;

	@Override
	@SuppressLint("NewApi") 
	protected void onCreate(Bundle savedInstanceState) {

		// This must come first: the base onCreate reads the session from the intent, sets
		// BASE_DIR_PATH and reads the properties that the logo, license and office-button steps
		// below rely on.
		super.onCreate(savedInstanceState);

		Constants.APPLICATION_CONTEXT = getApplicationContext();

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		setContentView(R.layout.login);
		
		formView = findViewById(R.id.loginForm);
		messageBoxView = (TextView) findViewById(R.id.loginForm_messageBox);
		userPasswordView = (EditText) findViewById(R.id.loginForm_userPassword);
		userPasswordView.requestFocus();
		loginButton = (Button)findViewById(R.id.loginForm_loginButton);
		cancelButton = (Button)findViewById(R.id.loginForm_cancelButton);
		toOfficeButton = (Button)findViewById(R.id.loginForm_toOfficeButton);

		// Both flags are inherited and start as true; the second check also requires a valid
		// license, so at most one error message is shown, with the license error taking priority.
		if (!checkLizensOK) {
		   messageBoxView.setTextColor(getResources().getColor(R.color.red));
		   messageBoxView.setText(getResources().getString(R.string.system_lizens_error)); 
		   loginButton.setEnabled(false);
		}
		if (checkLizensOK && !checkSystemOK) {
		   messageBoxView.setTextColor(getResources().getColor(R.color.red));
		   messageBoxView.setText(getResources().getString(R.string.system_enveroument_error)); 
		   loginButton.setEnabled(false);
		}
		
		this.loginButton.setOnTouchListener(new OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent event) {
  			   // Acting only on ACTION_UP makes one tap produce one login attempt; returning false
  			   // leaves the button's normal touch handling in place.
  			   if (event.getAction() == MotionEvent.ACTION_UP) {
   				   if (checkLogin()) {
     					       Config.AKTIVE_SESSION_ID = Config.DEFAULT_AKTIVE_SESSION_ID;
     					       scannedChars = 0;
     					       CustomerDisplayModul.printCustomerDisplayMessage(Config.CUSTOMER_DISPLAY_START_MESSAGE);
					           startOtherActivity(MainActivity.class);
   				   } else {
   					   showLoginAlert();
   				   }
	           }
  	           return false;
           }
		});

		cancelButton.setTag(Constants.NAVIGATION_EXIT_BOTTON_TAG);
		cancelButton.setOnTouchListener(new NavigationButtonsListener(LoginActivity.this));
		setToOfficeButtonView();
		userPasswordView.setOnKeyListener(this);
		
		initProgrammLogo();

		showTSEInitError();
		
		startServiceFunctions();
		
		CustomerDisplayModul.createPresentationDisplay(this);
		CustomerDisplayModul.printCustomerDisplayMessage(Config.CUSTOMER_DISPLAY_START_MESSAGE);

	}

	public void setToOfficeButtonView() {
		// A null launch intent means the office package is not installed, so the button gets the
		// install tag and label instead; NavigationButtonsListener chooses its action from the
		// tag.
		Intent officeIntent = LoginActivity.this.getPackageManager().getLaunchIntentForPackage(Constants.COMMANDER_PACKAGE_NAME);
		if (officeIntent != null) {
			toOfficeButton.setTag(Constants.NAVIGATION_TO_OFFICE_BOTTON_TAG);
			toOfficeButton.setOnTouchListener(new NavigationButtonsListener(LoginActivity.this));
		} else {
			toOfficeButton.setTag(Constants.NAVIGATION_INSTALL_OFFICE_BOTTON_TAG);
			toOfficeButton.setOnTouchListener(new NavigationButtonsListener(LoginActivity.this));
			toOfficeButton.setText(getResources().getString(R.string.button_install_office_name));
		}
		// This runs after the label has been chosen, so the day count is appended to either the
		// office or the install label.
		addFreeDaysMessageToOfficeButton();
	}	
	
	
	public void startServiceFunctions() {
		// Each call starts a new spooler socket thread and a new daemon, so every onCreate of this
		// screen starts another pair.
		if (Config.USE_PRINT_SPOOLER) {
			// starte den Print-Spooler: 
			PrintSpoolerSocketUtil printSpoolerSocketUtil = new PrintSpoolerSocketUtil(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT);
			new Thread(printSpoolerSocketUtil).start();
			PrintServerDemon printServerDemon = new PrintServerDemon();
			printServerDemon.start();
		}
	}


	public void addFreeDaysMessageToOfficeButton() {
		if (Config.RUN_WITHOUT_LIZENZ) {
			return;
		} 
		// if a Lizenz exists - no msg to show:  
		String lizenzFileName = Constants.BASE_DIR_PATH + Constants.LIZENZ_FILENAME_PATH;
		File lizenzFile = new File(lizenzFileName);
		if (lizenzFile.exists()) {
			return;
		}
		
		int expireDays = DateUtils.getLizenzTrialExpireDays();
		// For example, a label "Office" and 12 remaining days gives "Office", a line break, then
		// "12" followed by the days resource string.
		String buttonName = toOfficeButton.getText().toString() + "\n" + expireDays + StringsUtil.getStringFromResource(LoginActivity.this, R.string.days);
		toOfficeButton.setText(buttonName);
	}

	public void initProgrammLogo() {
		imageLogo = (ImageView) findViewById(R.id.loginForm_Logo);
		String logoPath = Constants.BASE_DIR_PATH + Constants.IMAGES_DIR + File.separator + Constants.APPLICATION_LOGO; 
		try {
			// decodeFile gives null for a missing or unreadable file, which leaves the view
			// without an image; any exception is ignored so the login screen still opens.
			imageLogo.setImageBitmap(BitmapFactory.decodeFile(logoPath));
		} catch (Exception ex) {
		}
	}

	/**
	 * The check with 5 runs first; if it fails, login is disabled and hidden with an alert. Only
	 * when it passes is the check with 1 run, and that one only shows a warning.
	 */
	public void checkLastZPartsDate() {
		// check last Z-Payment date:
		if (!CheckModul.checkLastZPaymentDate(5)) {
   		   loginButton.setEnabled(false);
   		   loginButton.setVisibility(View.INVISIBLE);
   		   StringsUtil.showAlertMessageFromResource(LoginActivity.this, R.string.last_z_part_payment_from_long_date); 
		} else {
			if (!CheckModul.checkLastZPaymentDate(1)) {
	   		   StringsUtil.showAlertMessageFromResource(LoginActivity.this, R.string.warning_last_z_part_payment_from_long_date);
			}
		}
	}
	
	public void showTSEInitError() {
		// The dialog appears only when TSE use is configured but the TSE did not initialize; it
		// receives this activity and its button labels through its constructor.
		if (Config.USE_TSE && !Config.TSE_IS_INITIALIZED) {
			String message = StringsUtil.getStringFromResource(LoginActivity.this, R.string.payment_tse_false_status_error);
			String toWithoutTSEButtonName = StringsUtil.getStringFromResource(LoginActivity.this, R.string.button_fort_without_tse_name);
			String toOfficeButtonName = StringsUtil.getStringFromResource(LoginActivity.this, R.string.button_exit_name);
			ConfirmDialog confirmDialog = new ConfirmDialog(LoginActivity.this, message, toWithoutTSEButtonName, toOfficeButtonName, true);
			confirmDialog.show(getFragmentManager(), "ConfirmDialog");
		}
	}
	
	/**
	 * Returns false for a missing view or blank input. Otherwise the trimmed password is hashed
	 * with SHA256 and compared with the value UsersModul returns for that password. On a match,
	 * the user is loaded by the same plain password and written to the session, and a null user
	 * also returns false.
	 */
	public boolean checkLogin(){
		if (userPasswordView != null && !userPasswordView.getText().toString().trim().equals("")) {
			// Check User-Password from DB:
			String userPassword = userPasswordView.getText().toString().trim();
			String hashedUserPassword = CryptUtil.SHA256(userPassword);
			
			if (hashedUserPassword.equals(UsersModul.getUserPasswordFromDB(userPassword))) {
				User user = UsersModul.getUserByPassword(userPassword);
				if (user != null) {
					activitysSession.setLoggedUser(user);
					if (user != null)
					   activitysSession.setLoggedUserName(user.getLogin());
					return true;
				} else
					return false;
			} else
				return false;
		} else
			return false;
	}

	public void showLoginAlert() {
	   StringsUtil.showAlertMessageFromResource(LoginActivity.this, R.string.login_password_error);
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Enter key confirms the login:
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == 66) {
   		   if (checkLogin()) {
   			   Config.AKTIVE_SESSION_ID = Config.DEFAULT_AKTIVE_SESSION_ID;
   		       startOtherActivity(MainActivity.class);
   		   } else {
   			   showLoginAlert();
   		   }
		}
		return false;
	}
}
