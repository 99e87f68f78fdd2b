/*
 * Handles OK and Cancel for the add-parking-session dialog. Cancel closes the dialog. OK requires
 * a non-empty name, builds a ParkingSession that carries only that name and saves it through
 * ParkingSessionsModul. Whether or not the save succeeds, all sessions are reloaded into the
 * activity's form values, the list view is redrawn and the dialog closes; only a validation
 * failure keeps it open.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.ParkingSessionsManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.ParkingSession;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.AddNewParkingSessionDialog;
import de.meltadex.mobilelite.commander.modul.ParkingSessionsModul;
import de.meltadex.mobilelite.commander.util.StringsUtil;

/**
 * Listener for buttons in AddNewParkingSessionDialog.
 */
@SuppressLint("NewApi")
public class AddNewParkingSessionDialog_ControlButtonsListener implements View.OnTouchListener{
    private static final boolean PRINT_LOG = false;
    private static final String LOG_TAG = "AddNewParkingSessionDialog_ControlButtonsListener";
    
    /**
     * Activity whose parking-session list is replaced and redrawn after each save attempt.
     */
    public ParkingSessionsManagerActivity activity;
    public AddNewParkingSessionDialog parentDialog;
      
    
    /**
     * Constructor.
     */      
    public AddNewParkingSessionDialog_ControlButtonsListener(ParkingSessionsManagerActivity  activity,
    		                                                AddNewParkingSessionDialog parentDialog){
        
    	this.activity = activity;
    	this.parentDialog = parentDialog;
        
    }
    
    
    /**
     * Save new parkingSession name.
     */
    private void doSaveNewParkingSession(){
    	
    	// check form:
    	if(!checkParkingSessionInput()){
    		
    		// Failing validation shows this alert and returns before anything is saved or
    		// refreshed.
    		StringsUtil.showAlertMessageFromResource(activity, R.string.add_new_parking_session_false_values);
            
        	return;
    	}
    	
    	// create parkingSession item from form values:
    	ParkingSession parkingSession = createParkingSessionFromForm();
		
		// save item:
		boolean result = ParkingSessionsModul.saveParkingSession(parkingSession);
		
		// This alert is the only reaction to a failed save; this method writes no log entry in
		// either case.
		if(result == false){
    		
    		StringsUtil.showAlertMessageFromResource(activity, R.string.add_new_parking_session_save_error);
        	
    	}
		
		// update parkingSessions list items:
    	activity.formValues.parkingSessionItemsList = ParkingSessionsModul.getAllParkingSessions();
    	// The list was just reassigned from getAllParkingSessions, so the redraw includes the new
    	// session if it was stored.
    	activity.showParkingSessionsListView();
		
		// finish dialog:
		parentDialog.dismiss();
    	
    }
    
    
    /**
     * Check the input fields for parkingSession item.
     */      
    private boolean checkParkingSessionInput(){
    	
    	String parkingSessionName = parentDialog.parkingSessionName.getEditableText().toString();
    	// The name is not trimmed, so a name made only of spaces is accepted.
    	if( parkingSessionName == null
    	||  parkingSessionName.equals("")){
    	    
    	    return false;
    	}
    	
    	return true;
    }
    
    
    /**
     * Create parkingSession object from form input.
     */
    private ParkingSession createParkingSessionFromForm(){
    	
    	ParkingSession parkingSession = new ParkingSession();
    	
    	String name = 
    			parentDialog.parkingSessionName.getEditableText().toString();
    	
    	// The name is the only value set; other ParkingSession properties keep their constructor
    	// defaults.
    	parkingSession.setParkingSessionName(name);
        
    	return parkingSession;
    }
    
    
    /**
     * Handles the control buttons on touch up.
     */      
    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
       
       // Action value 1 is MotionEvent.ACTION_UP, so the buttons act only on finger lift.
       if(arg1.getAction() == 1){   // up event
    	  
    	   // The buttons are matched by their tag constants; any other tag does nothing.
    	   TextView button = (TextView)arg0;
           
           // Cancel button:
           if(button.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)){
               
        	 // close dialog:
        	 parentDialog.dismiss();  
               
          // OK button:
          } else if(button.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)){
                
               doSaveNewParkingSession(); 
           }
       }     
       
       // Returning false leaves the event unconsumed, so the view's default handling continues.
       return false;
    }


}
