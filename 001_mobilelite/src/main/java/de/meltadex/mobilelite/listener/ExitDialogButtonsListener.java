/*
 * Turns touches on the exit confirmation dialog into either a plain dismiss or a full app
 * shutdown. OK dismisses the dialog, shows a blocking progress dialog and runs the shutdown on a
 * new thread: clear the customer display, optionally back up the database, switch EC terminal
 * printing back on, wait five seconds, then finish the activity and end the process. NO only
 * dismisses the dialog. If any shutdown step throws outside its own guard, the catch still
 * dismisses the progress dialog and kills the process, so an exit request always ends the app.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.BaseActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.ExitDialog;
import de.meltadex.mobilelite.modul.CommunicateModul;
import de.meltadex.mobilelite.modul.CustomerDisplayModul;
import de.meltadex.mobilelite.modul.ECPaymentModul;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.StringsUtil;

/**
 * Listener attached to the exit dialog's OK and NO buttons; it never consumes the touch, so each
 * handler returns false.
 */
@SuppressLint("NewApi")
public class ExitDialogButtonsListener implements View.OnTouchListener{
	
	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = ExitDialogButtonsListener.class.getSimpleName();	
	
	/**
	 * Dismissed first on OK, before the progress dialog appears, and on its own for NO.
	 */
	public ExitDialog parentDialog;
	
	public BaseActivity activity;
	/**
	 * Set in doExit and dismissed from the worker thread on both the normal and the error path.
	 */
	private ProgressDialog progressDialog;		

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {	
		// Acting only on finger release means a single tap fires one action, not one per DOWN/MOVE
		// event.
		if(event.getAction() == MotionEvent.ACTION_UP) {		        	
			// The touched view must be a TextView carrying a non-null tag, or the cast or
			// toString() throws.
			TextView tv = (TextView) v;
			// nur für den Text Button OK
			if ( tv.getTag().toString().equals( Constants.KEYBOARD_OK_BOTTON_TAG )  ) {
				
				// ***************************************************************
				// Exit
				// ***************************************************************
				doExit();
				
				// Returning here skips the NO check; the result is false either way.
				return false;
			}
			if ( tv.getTag().toString().equals( Constants.KEYBOARD_NO_BOTTON_TAG )  ) {	
				parentDialog.dismiss();				
			}				
		}
		return false;
	}	
	
	
	public ExitDialogButtonsListener (BaseActivity activity, ExitDialog parentDialog) {	
		this.activity      = activity;
		this.parentDialog  = parentDialog;
	}	
	
	private void doExit(){
		
		parentDialog.dismiss();
		
		String title = StringsUtil.getStringFromResource(activity, R.string.app_name);
		String message = StringsUtil.getStringFromResource(activity, R.string.app_exit_backup);
		
		// The final true makes the progress dialog indeterminate, since the shutdown has no
		// measurable progress.
		progressDialog = ProgressDialog.show( activity, title, message, true );
		
		new Thread() {
	        public void run() {
	        	
	        	try {	        	                	            	
	        		
	        		// ***************************************************************
					// Kundendisplay abschliessen
					// ***************************************************************
	        		CustomerDisplayModul.clearCustomerDisplay();

					// ***************************************************************
					// Backup der Datenbank
					// ***************************************************************
	        		try {
	        			// The backup sits in its own try so a failed backup does not stop the
	        			// display, EC and termination steps that follow.
	        			if ( Config.MAKE_DB_BACKUP_ON_PROGRAMM_EXIT ) {
	        				CommunicateModul.backupDatabase();
	        			}
	        		}
	        		catch (Exception ex){
	        			
	        		}

	        		// ***************************************************************
					// EC Kassierwerk: Drucken einschalten
					// ***************************************************************
					if ( Config.EC_CASH_SERVER_IP!=null && !Config.EC_CASH_SERVER_IP.trim().equals("") ){
						// Skipped when the configured server IP is null or only whitespace, e.g. "
						// " after trim() is "".
						ECPaymentModul.SetPrintOn(Config.EC_CASH_SERVER_IP,
												  Config.EC_CASH_SERVER_PORT);
					}

	        		// ***************************************************************
					// eine Weile Warten ...
					// ***************************************************************
					DevicesUtil.Sleep(5000);	        						        		
					
					
					// ***************************************************************
					// Progressdialog schliessen
					// ***************************************************************
		        	progressDialog.dismiss(); 					
		        	
		        	// Each termination step has its own try so a failure in finish() still lets
		        	// System.exit and killProcess run.
		        	try{
		        		activity.finish();
	        		}
	        		catch(Exception ex){}
					try{		
						System.exit(0);	       				       		
	        		}
	        		catch(Exception ex){}
		        	// Reached only if System.exit returns; killing its own pid ends the process
		        	// regardless.
		        	android.os.Process.killProcess(android.os.Process.myPid());
		        	
		        	
	        	}
	        	catch (Exception ex){
	        		// Error path: dismiss and finish share one try, so if dismiss throws, finish
	        		// is skipped, but the kill below always runs.
	        		try{
	        			progressDialog.dismiss();
	        			activity.finish();
	        		}
	        		catch(Exception e){}
	        		android.os.Process.killProcess(android.os.Process.myPid());
	        	}
	        }
		}.start();		
		
	}
	
	
}
