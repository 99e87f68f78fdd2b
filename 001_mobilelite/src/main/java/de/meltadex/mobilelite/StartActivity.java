/*
 * Runs the app's startup checks and then routes to the login screen or the error screen. onCreate
 * first ensures storage permissions; if they must be requested, it stops, and
 * onRequestPermissionsResult recreates the activity. showLoginActivity does the work on a
 * background thread in a fixed order: install files if needed, check the security key, database
 * and system date, record device settings, set up the TSE module, back up the database and load
 * the last bon. A failed check leaves its error text in the static START_LOG_ERROR, which
 * StartErrorActivity reads.
 */
package de.meltadex.mobilelite;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.bean.SettingsParameter;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.fiskal.tse.modul.TSETransactionModul;
import de.meltadex.mobilelite.modul.CheckModul;
import de.meltadex.mobilelite.modul.CommunicateModul;
import de.meltadex.mobilelite.modul.CustomerDisplayModul;
import de.meltadex.mobilelite.modul.DBCreaterModul;
import de.meltadex.mobilelite.modul.InstallModul;
import de.meltadex.mobilelite.modul.PaymentModul;
import de.meltadex.mobilelite.modul.PrintModul;
import de.meltadex.mobilelite.modul.SettingsParameterModul;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.StringsUtil;

import java.io.File;
import java.util.Date;

@SuppressLint("NewApi")
public class StartActivity extends BaseActivity {
	
	/**
	 * Holds one of the three ERROR_ constants after a failed check, or stays empty; it is static
	 * so StartErrorActivity can read it after the switch.
	 */
	public static String START_LOG_ERROR = "";
	
	public final static String ERROR_CHECK_SEC_KEY = "Check sec.key file false";
	public final static String ERROR_CHECK_DATABASE = "Check Database error";
	public final static String ERROR_SYSTEMDATE = "Systemdate is false";	
	
	public View formView;
	
	public TextView messageBoxView;

	private ProgressDialog progressDialog;
	
	private static final boolean PRINT_LOG = true;
	private static final String LOG_TAG = "StartActivity";
	
	/**
	 * Never assigned, so the permission request uses code 0; onRequestPermissionsResult does not
	 * look at the code.
	 */
	public static int REQUEST_WRITE_STORAGE_REQUEST_CODE;
	
	@Override 
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate( savedInstanceState );
	    
				boolean requestResult = requestAppPermissions();
				// The start goes on in onRequestPermissionsResult, once the user has answered.
				if( !requestResult ) {
					return;
				}
	
		Constants.readProperties( Constants.APPLICATION_CONTEXT );
		setContentView(R.layout.start);

		formView = (View) findViewById(R.id.startForm);
		
		messageBoxView = (TextView) findViewById(R.id.startForm_messageBox);
		
	    showLoginActivity();

	}
	
	 
	
	public void showLoginActivity() {
		
		progressDialog = ProgressDialog.show(this,
				                             StringsUtil.getStringFromResource(this, R.string.app_name),
				                             StringsUtil.getStringFromResource(this, R.string.app_system_check),
				                             true
				                            );
		// Reset before each run; START_LOG_ERROR is static and would otherwise keep an earlier
		// run's error.
		START_LOG_ERROR = "";	
		checkSystemOK = true;		
		
		// The checks touch files, the database and a TSE server, so they run off the main thread
		// while the indeterminate progress dialog is shown.
		new Thread() {

			@Override
			public void run() {
				
				try {
					 
					Constants.CRYPT_PASSWORD = CheckModul.getCryptPasswordKey();
					
					/********************************************************
					 * 
					 * copy Files from Assets to Device:
					 * 
					 */
		    		if( Constants.BASE_DIR_PATH.equals("") ) {
		    		
		    			// Only while BASE_DIR_PATH is still unset is the config directory on
		    			// external storage computed and the asset files copied there.
		    			Constants.BASE_DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() +
				    			                   File.separator + (Constants.APP_CONFIG_DIR_NAME);
		    			
		    			installFiles();
		    		} 
		    		
		    		// The security key check is not gated, and each later check runs only while
		    		// checkSystemOK is still true, so START_LOG_ERROR keeps the first failure.
		    		if( !CheckModul.checkSecKey() ) {
		    			checkLizensOK = false;
		        		checkSystemOK = false;
		        		START_LOG_ERROR = ERROR_CHECK_SEC_KEY;
		        		progressDialog.dismiss();
		    		}			

					if( checkSystemOK ) {
						// The database password must be set from the key before checkDatabase
						// runs.
						Constants.DB_PASSWORD = CheckModul.getSecKey(); 		
						if( !CheckModul.checkDatabase() )	{
							progressDialog.dismiss();	
							START_LOG_ERROR = ERROR_CHECK_DATABASE;
							checkSystemOK = false;
						}
					}	
					
					if( checkSystemOK ) {
						if( !CheckModul.checkDate() ) {
							START_LOG_ERROR = ERROR_SYSTEMDATE;
							progressDialog.dismiss();
							checkSystemOK = false;
						}
					}

					if( checkSystemOK ) {
						String paramName = "ANDROID_DEVICE_ID";
	                    String paramValue = Settings.Secure.getString(Constants.APPLICATION_CONTEXT.getContentResolver(), 
	                    											  Settings.Secure.ANDROID_ID);
	                    SettingsParameter deviceIdParameter = new SettingsParameter(paramName, paramValue);
	                    SettingsParameterModul.updateSettingsParameter(  deviceIdParameter  );
	                    
						paramName = "FIRST_START_TIME";
						long currentTime = (new Date()).getTime();
						// Stored only when absent, so it keeps the time of the first successful
						// start as milliseconds in decimal text; the device id above is
						// overwritten on every run.
						if( !SettingsParameterModul.isSettingsParameterByName( paramName ) ) {
							paramValue = "" + currentTime;
							SettingsParameter firstStartTimeParameter = new SettingsParameter(paramName, paramValue);
						    SettingsParameterModul.saveSettingsParameter(  firstStartTimeParameter  );
						}
						
						// Properties and config are read only after the checks pass, and before
						// the TSE block below reads Config.USE_TSE and the server address.
						Constants.readProperties( Constants.APPLICATION_CONTEXT );
						Config.readConfig(); 
						
						CustomerDisplayModul.clearCustomerDisplay();
						
						PrintModul.initUsbBinderPrinters();
					
					}			
				
					
			          
					// Runs whatever the outcome of the checks above.
					DBCreaterModul.updateDB();					
					
					
					/*******************************************************
					 * 
					 * TSE Modul initialisieren:
					 * 
					 */
					if( Config.USE_TSE ) {
						
						// A TSE server is started only when it is on this device. If nothing
						// answers on its port, another app is launched with the command
						// startserver, if it is installed.
						if( (Config.TSE_SERVER_IP.equals("localhost") || Config.TSE_SERVER_IP.equals("127.0.0.1")) ) {
							
			               	boolean sokraServiceIsActive = CheckModul.isServiceAlive( Config.TSE_SERVER_IP, Config.TSE_SERVER_PORT );         		 
				            if (!sokraServiceIsActive) {
				            	 	Intent intent = getPackageManager().getLaunchIntentForPackage("de.posdevlistener");
				                    if (intent != null) {
				                        Bundle bundle = new Bundle();
				                        bundle.putString("command","startserver");
				                        intent.putExtras(bundle);
				                        startActivity(intent);
				                 	}
				            }            
				            
						}
				         // wait for 2 sec:
				         DevicesUtil.Sleep( 2000 );

						Config.TSE_IS_INITIALIZED = TSETransactionModul.initTSE(Config.TSE_SERVER_IP, Config.TSE_SERVER_PORT);						
						
					}
					
					
					CommunicateModul.backupDatabase();
					Constants.LAST_BON = PaymentModul.getLastBon();	
					
					progressDialog.dismiss();
					
					// A failed check still passes through the TSE, backup and last-bon steps above
					// before the error screen is shown.
					if( !checkSystemOK ) {
						startOtherActivity( StartErrorActivity.class );
					} else {
						startOtherActivity( LoginActivity.class );
					}	
					
					
				} catch(Exception e) {
					// Any exception goes to the error screen; START_LOG_ERROR may then be empty or
					// hold an earlier check's error.
					progressDialog.dismiss();
					startOtherActivity( StartErrorActivity.class );
				}
					
			}
				
		}.start(); 	 	     
		
	} 
	

	  
	/**
	 * Creates the directories before copying settings, templates, images and database files into
	 * them.
	 */
	private void installFiles() {
		
		InstallModul.createDirs();
		InstallModul.copySettingsFiles();
		InstallModul.copyTemplates();
		InstallModul.copyImageFiles();
		InstallModul.copyDBFiles();
		
	} 
	
	
	/***********************************************************************************
	 * 
	 * 
	 * Permission handling:
	 * 
	 * 
	 */    
    
    private boolean requestAppPermissions() {
		
        // Below API 21 the permissions are treated as granted and startup continues.
        if (Build.VERSION.SDK_INT < 21) {
          
          return true;
        }
		
		
        // Bluetooth is not part of this first test; it is only requested together with storage.
        if (hasReadPermissions() && hasWritePermissions()) {
          
          return true;
          
        } else {
			  
			  // The answer arrives asynchronously in onRequestPermissionsResult, so the check
			  // below still sees the state from before the request.
			  ActivityCompat.requestPermissions(StartActivity.this,
			                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, 
					                                         Manifest.permission.WRITE_EXTERNAL_STORAGE,
					                                         Manifest.permission.BLUETOOTH
					                                                },
					                                REQUEST_WRITE_STORAGE_REQUEST_CODE);
        }
        
        if( hasReadPermissions() && hasWritePermissions() && hasBluetoothPermissions() ) {
  		  
            return true;
        }

           return false;    
        
    }
    
	/**
	 * With read and write granted the start runs again from onCreate; otherwise the app exits.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Decides on the current permission state rather than on grantResults.
		if (hasReadPermissions() && hasWritePermissions()) {
			recreate();
		} else {
			Exit();
		}
	}

	private boolean hasReadPermissions() {
	   return (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
	}

	private boolean hasWritePermissions() {
	   return (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
	}
	
	private boolean hasBluetoothPermissions() {
		   return (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED);
	}   
	
	

} // class
