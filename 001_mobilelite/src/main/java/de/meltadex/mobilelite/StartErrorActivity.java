/*
 * Shows why startup failed, then ends the app. It maps StartActivity.START_LOG_ERROR to a
 * localized message, writes the raw value to the start log, and shows the message as an alert and
 * in the message box. It then clears the value and exits after 30 seconds on a background thread.
 */
package de.meltadex.mobilelite;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.modul.CommunicateModul;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.StringsUtil;

@SuppressLint("NewApi")
public class StartErrorActivity extends BaseActivity {
	
	public static String START_LOG_ERROR = "";	
	
	public View formView;
	
	public TextView messageBoxView;
	
	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = "StartActivity";
	
	@Override 
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate( savedInstanceState );		
	    
		Constants.readProperties( Constants.APPLICATION_CONTEXT );
		setContentView(R.layout.start);

		formView = (View) findViewById(R.id.startForm);
		
		messageBoxView = (TextView) findTextViewById(R.id.startForm_messageBox);
		
		// An unknown non-empty value is still logged, but an empty message is shown.
		if( ! StartActivity.START_LOG_ERROR.equals("") ) {
			
			String message = "";
			
			if( StartActivity.START_LOG_ERROR.equals( StartActivity.ERROR_CHECK_SEC_KEY )) {
				message = StringsUtil.getStringFromResource(this, R.string.ERROR_CHECK_SEC_KEY);
			}
			if( StartActivity.START_LOG_ERROR.equals( StartActivity.ERROR_CHECK_DATABASE )) {
				message = StringsUtil.getStringFromResource(this, R.string.ERROR_CHECK_DATABASE);
			}	
			if( StartActivity.START_LOG_ERROR.equals( StartActivity.ERROR_SYSTEMDATE )) {
			    message = StringsUtil.getStringFromResource(this, R.string.ERROR_SYSTEMDATE);
			}
			
			
			CommunicateModul.saveToStartLog( StartActivity.START_LOG_ERROR );
			
			StringsUtil.showAlertMessage(this, message);
			
			messageBoxView.setText( message );
		}
		
		// Cleared so a later start does not report this error again.
		StartActivity.START_LOG_ERROR = "";
		
		
		new Thread() {

			@Override
			public void run() {
				
				try {
						
						// Exit runs after a 30000 ms pause whether or not an error was shown.
						DevicesUtil.Sleep( 30000 );
					    Exit( );
					
				} catch(Exception e) {
				} 
					
			}
				
		}.start(); 	 	     
		
	} 
	

} // class
