/*
 * Handles OK and Cancel for the add-EC-payment-type dialog. Cancel closes the dialog. OK requires
 * a non-empty name, builds an ECPaymentType that holds only that name and saves it through
 * ECPaymentTypesModul, logging it for the session user on success. After any save attempt, all
 * payment types are reloaded into the activity's form values, the list is redrawn and the dialog
 * closes.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.ECPaymentTypesManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.ECPaymentType;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.AddNewECPaymentTypeDialog;
import de.meltadex.mobilelite.commander.modul.CommunicateModul;
import de.meltadex.mobilelite.commander.modul.ECPaymentTypesModul;
import de.meltadex.mobilelite.commander.util.LogUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

/**
 * Listener for buttons in AddNewECPaymentTypeDialog.
 */
@SuppressLint("NewApi")
public class AddNewECPaymentTypeDialog_ControlButtonsListener implements View.OnTouchListener{
    private static final boolean PRINT_LOG = false;
    private static final String LOG_TAG = "AddNewECPaymentTypeDialog_ControlButtonsListener";
    
    /**
     * Activity whose payment-type list is replaced after a save and whose session names the user
     * in the log entry.
     */
    public ECPaymentTypesManagerActivity activity;
    public AddNewECPaymentTypeDialog parentDialog;
      
    
    /**
     * Constructor.
     */      
    public AddNewECPaymentTypeDialog_ControlButtonsListener(ECPaymentTypesManagerActivity  activity,
    		                                                AddNewECPaymentTypeDialog parentDialog){
        
    	this.activity = activity;
    	this.parentDialog = parentDialog;
        
    }
    
    
    /**
     * Save new ecPaymentType.
     */      
    private void doSaveECPaymentType(){
    	
    	// check form:
    	if(!checkECPaymentTypeInput()){
    		
    		// An empty name keeps the dialog open with this alert, and nothing is saved.
    		StringsUtil.showAlertMessageFromResource(activity, R.string.add_new_ec_payment_type_false_values);
            
        	return;
    	}
    	
    	// create ecPaymentType item from form values:
    	ECPaymentType ecPaymentType = createECPaymentTypeFromForm();
		
		// save item:
		boolean result = ECPaymentTypesModul.saveECPaymentType(ecPaymentType);
		
		// A failed save shows this alert, then still reloads the list and dismisses the dialog
		// below.
		if(result == false){
    		
    		StringsUtil.showAlertMessageFromResource(activity, R.string.add_new_ec_payment_type_save_error);
        	
    	}
		
		if(result == true){
        	
        	// save log:        	
    		CommunicateModul.saveToLog(ecPaymentType.toString(), 
    				                   activity.activitysSession.getLoggedUser(), 
    				                   LogUtils.ADD_NEW_EC_PAYMENT_TYP_ACTION);
        	
    	}
		
		// update ecPaymentTypes list items:
    	activity.formValues.ecPaymentTypesItemsList = ECPaymentTypesModul.getAllECPaymentTypes();
    	// The list was reassigned from getAllECPaymentTypes just before this redraw, so the new
    	// entry shows only through that reload.
    	activity.showECPaymentTypesListView();
		
		// finish dialog:
		parentDialog.dismiss();
    	
    }
    
    
    /**
     * Check the input fields for ecPaymentType item.
     */      
    private boolean checkECPaymentTypeInput(){
    	
    	// Only emptiness is checked: a name of spaces passes, and existing names are not looked up
    	// here.
    	String ecPaymentTypeName = parentDialog.ecPaymentTypeName.getEditableText().toString();
    	if( ecPaymentTypeName == null
    	||  ecPaymentTypeName.equals("")){
    	    
    	    return false;
    	}
    	
    	return true;
    }
    
    
    /**
     * Create ecPaymentType object from form input.
     */      
    private ECPaymentType createECPaymentTypeFromForm(){
    	
    	ECPaymentType ecPaymentType = new ECPaymentType();
    	
    	String name = 
    			parentDialog.ecPaymentTypeName.getEditableText().toString();
    	
    	// The name is the only property set on the new object; any other ECPaymentType properties
    	// keep what the no-argument constructor gives them.
    	ecPaymentType.setECPaymentTypeName(name);
    	
    	return ecPaymentType;
    }
    
    
    /**
     * Handles the control buttons on touch up.
     */      
    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
       
       // Action value 1 is MotionEvent.ACTION_UP, so the buttons react only when the finger lifts.
       if(arg1.getAction() == 1){   // up event
    	  
    	   // The two buttons are distinguished by their tag constants; any other tag is ignored.
    	   TextView button = (TextView)arg0;
           
           // Cancel button:
           if(button.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)){
               
        	 // close dialog:
        	 parentDialog.dismiss();  
               
          // OK button:
          } else if(button.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)){
                
               doSaveECPaymentType(); 
           }
       }     
       
       // Returning false does not consume the event, so the view's own touch handling still runs.
       return false;
    }


}
