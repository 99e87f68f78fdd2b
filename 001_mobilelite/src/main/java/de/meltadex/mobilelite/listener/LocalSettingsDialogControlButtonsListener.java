/*
 * Handles the local settings dialog's cancel and confirm buttons. Cancel only dismisses the
 * dialog. Confirm copies the selected layout name into Constants.LAYOUT_PREFIX_NAME, saves it with
 * Constants.saveProperties, and then ends the activity and the process.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.LocalSettingsDialog;

@SuppressLint("NewApi")
public class LocalSettingsDialogControlButtonsListener implements View.OnTouchListener  {
	
	private static final String LOG_TAG = LocalSettingsDialogControlButtonsListener.class.getSimpleName();
	
    public MainActivity activity;
    public LocalSettingsDialog parentDialog;
    
    public LocalSettingsDialogControlButtonsListener(MainActivity activity, LocalSettingsDialog parentDialog)
    {
    	this.activity = activity;
    	this.parentDialog = parentDialog;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {

    	if (event.getAction() == MotionEvent.ACTION_UP)
        {
           TextView button = (TextView)v;
           if (button.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG)) 
           {
        	   doClose();
             return false;
           } 
           
           if (button.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) 
           {
        	   doSetSettings();
        	   // The exit runs after the save whatever doSetSettings returned, so the settings
        	   // have to be written before the process goes away.
        	   exitApp();
           };
        }
        return false;
    }
    
    private boolean doSetSettings() 
    {
    	// The string form of the spinner's current selection becomes the stored layout prefix.
    	String layoutName = parentDialog.layoutsList.getSelectedItem().toString();
        if (layoutName == null) return false;
        
        Constants.LAYOUT_PREFIX_NAME = layoutName;
        
        Constants.saveProperties();
        return true;
    }
    

    private void exitApp()
    {
	    // These are three ways to stop, in order: finish the activity, exit the VM, then kill the
	    // process by its own pid. Each one is wrapped on its own, so an exception from one does
	    // not skip the next.
	    try{activity.finish();}catch(Exception ex){}
	    try{System.exit(0);}catch(Exception ex){}
	    try{android.os.Process.killProcess(android.os.Process.myPid());}catch(Exception ex){}
    }

    
    private void doClose()
    {
    	parentDialog.dismiss();
    }
}
