/*
 * Runs the app's start-up. It first makes sure storage read and write permissions are granted, and
 * restarts itself once the user has answered, then shows a progress dialog and runs the system
 * checks on a background thread. A failed secret-key check goes straight to the error screen; the
 * database and date checks run only while checkSystemOK stays true. On success the device id and
 * first start time are stored in the settings, the database is updated and USB printers are set
 * up. Each path dismisses the dialog and opens either the login screen or the start error screen,
 * with START_LOG_ERROR holding the reason for a failure.
 */
package de.meltadex.mobilelite.commander;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.bean.SettingsParameter;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.modul.CheckModul;
import de.meltadex.mobilelite.commander.modul.DBCreaterModul;
import de.meltadex.mobilelite.commander.modul.PrintModul;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.Date;

@SuppressLint("NewApi")
public class StartActivity extends BaseActivity {

	private static final String LOG_TAG = "StartActivity";
	
    static private final boolean PRINT_LOG = false;
    
    public static final String ERROR_SYSTEMDATE = "Systemdate is false";
    public static final String ERROR_CHECK_SEC_KEY = "Check sec.key file false";
    public static final String ERROR_CHECK_DATABASE = "Check Database error";
    
    /**
     * Reason for the last failed start, set by each failing check or to the exception text; being
     * static, it stays set across activity instances.
     */
    public static String START_LOG_ERROR = "";
    
    private String checkErrorString="";
    
    public static int REQUEST_WRITE_STORAGE_REQUEST_CODE;
    
    public View formView;
    public TextView messageBoxView;
    
    private ProgressDialog progressDialog;
    
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      
	  // The start goes on in onRequestPermissionsResult, once the user has answered.
	  if (!requestAppPermissions()) {
		  return;
	  }
	  
	  // Properties are read only once permissions are in place; on the permission path, onCreate
	  // runs again through recreate and reaches this line then.
	  Constants.readProperties(Constants.APPLICATION_CONTEXT);
      
	  setContentView(R.layout.start);
	  formView = (View)findViewById(R.id.startForm);
	  
	  messageBoxView = (TextView)findViewById(R.id.startForm_messageBox);
	  
      showLoginActivity();
 	}
 
 public void showLoginActivity() {
	 
	 // The dialog is indeterminate; every path through the thread below dismisses it before
	 // switching screens.
	 progressDialog = ProgressDialog.show(StartActivity.this,
				StringsUtil.getStringFromResource(this,R.string.app_name), 
				StringsUtil.getStringFromResource(this,R.string.app_system_check), true);
	 
	  // The checks run off the UI thread and report through the shared checkSystemOK flag,
	  // START_LOG_ERROR and the Constants fields.
	  Thread thread = new Thread() {
        public void run() {
        try {
	  		
              Constants.CRYPT_PASSWORD = CheckModul.getCryptPasswordKey();
              
       		  // A failed key check leaves at once for the error screen, so none of the later steps
       		  // run, including the second read of the properties.
       		  if (!CheckModul.checkSecKey()) {
       			 checkSystemOK = false;
       			 START_LOG_ERROR = ERROR_CHECK_SEC_KEY;
       			 progressDialog.dismiss();
       			 startOtherActivity( StartErrorActivity.class );
       			 return;
       		  }
       		  
       		// checkSystemOK is not reset in this method, so a false value already held skips the
       		// database password and then fails the database check below.
       		if(checkSystemOK) {
       			Constants.DB_PASSWORD = CheckModul.getSecKey();
       		}
       		  
       		  // Short-circuit order: if checkSystemOK is false or BASE_DIR_PATH is empty,
       		  // checkDatabase is not called; any one of the three conditions marks the start as
       		  // failed.
       		  if (!checkSystemOK || Constants.BASE_DIR_PATH.equals("") || !CheckModul.checkDatabase()) {
       			 checkSystemOK = false;
         		 START_LOG_ERROR = "Check Database error";
         		 progressDialog.dismiss();
       		  }      		         

       		  if (checkSystemOK) {
       			  // The date check runs only after the key and database checks have passed, and a
       			  // failure records its own reason.
       			  if (!CheckModul.checkDate()) {
       				  START_LOG_ERROR = ERROR_SYSTEMDATE;
       				  checkSystemOK = false;
       				  progressDialog.dismiss();
       			  }
       		  }
       		  
       		  if (checkSystemOK) {
       				// The device id is saved on every successful start, while FIRST_START_TIME is
       				// saved only when no such parameter exists yet, as epoch milliseconds turned
       				// into text, e.g. 1234L becomes the string "1234".
       				String android_id = Settings.Secure.getString(Constants.APPLICATION_CONTEXT.getContentResolver(), Settings.Secure.ANDROID_ID); 
       				SettingsParameterModul.saveSettingsParameter(new SettingsParameter("ANDROID_DEVICE_ID", android_id));
       				
       				long currentTime = new Date().getTime();
       				boolean isFirstSet = SettingsParameterModul.isSettingsParameterByName("FIRST_START_TIME");
       				if (!isFirstSet) SettingsParameterModul.saveSettingsParameter(new SettingsParameter("FIRST_START_TIME", currentTime+""));
       				
       				// The database update and printer setup run only after all checks have passed
       				// and both parameters have been written.
       				DBCreaterModul.updateDB();
       				
       			  PrintModul.initUsbPrinters();
       		  }

       		  // Properties are read again on both the success and the failure path, after any
       		  // database update.
       		  Constants.readProperties(Constants.APPLICATION_CONTEXT);
       		
       		  progressDialog.dismiss();
       		
       		  if (checkSystemOK) {
       			  startOtherActivity( LoginActivity.class );
       		  }else {
       			  startOtherActivity( StartErrorActivity.class );
       		  }
            	  
       	  }catch (Exception ex) {
       		  // Any exception in the steps above ends on the error screen, with its toString()
       		  // kept as the reason.
       		  checkSystemOK = false;
       		  START_LOG_ERROR = ex.toString();
       		  progressDialog.dismiss();
       		  startOtherActivity( StartErrorActivity.class );
       	  }
        }
	};
	thread.start();
 }

	private boolean requestAppPermissions() {
		// Below API level 21 no request is made and the start goes on at once.
		if (Build.VERSION.SDK_INT < 21) {
	        return true;
	    }

	    if (hasReadPermissions() && hasWritePermissions()) {
	        return true;
	    } 

	    // BLUETOOTH is requested together with the two storage permissions; the user's answer
	    // arrives later in onRequestPermissionsResult.
	    ActivityCompat.requestPermissions(this, new String[]
	        {
	        		Manifest.permission.READ_EXTERNAL_STORAGE,
	        		Manifest.permission.WRITE_EXTERNAL_STORAGE,
	        		Manifest.permission.BLUETOOTH
	        }, REQUEST_WRITE_STORAGE_REQUEST_CODE);
	    
	    if (hasReadPermissions() && hasWritePermissions() && hasBluetoothPermissions()) {
	        return true;
	    }
	    
	    // false tells onCreate to stop and wait for the permission result.
	    return false;
	}
	
	/**
	 * With read and write granted the start runs again from onCreate; otherwise the app exits.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    // Only read and write decide here; the BLUETOOTH outcome, requestCode and grantResults are
	    // not inspected, and the current grant state is queried instead.
	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    if (hasReadPermissions() && hasWritePermissions()) {
	        recreate();
	    } else {
	        Exit();
	    }
	}

	/**
	 * Each of these checks asks the base context whether the named permission is currently
	 * granted.
	 */
	private boolean hasReadPermissions() {
	    return (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
	}

	private boolean hasWritePermissions() {
	    return (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
	}
	
	private boolean hasBluetoothPermissions() {
	    return (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED);
	}
}
