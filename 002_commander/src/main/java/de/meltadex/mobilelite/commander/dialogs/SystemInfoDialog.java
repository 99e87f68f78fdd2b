/*
 * Shows device and environment details in a dialog with a single close button. onCreateDialog
 * inflates the layout and fills the report view from DevicesUtil, using the owning activity as
 * context. It then wires the button before handing the form to the builder.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.MainActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.util.DevicesUtil;

@SuppressLint({ "ValidFragment", "NewApi" })
public class SystemInfoDialog extends BaseDialog {

	@SuppressWarnings("unused")
	private static final String LOG_TAG = "SystemInfoDialog";
	@SuppressWarnings("unused")
	private static final boolean PRINT_LOG = false;		

	public View systeminfoDialogForm;
	
	public Button printButton;
	public Button noButton;
	public TextView systemInfoReport;

	public TextView messageBox;
	
	private MainActivity activity;
	
	@SuppressLint("ValidFragment")
	public SystemInfoDialog(MainActivity activity) {
	    this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog( Bundle savedInstanceState ) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

    	int layoutResourceID = getLayoutResourceID(activity, R.layout.systeminfo_dialog);
    	
    	systeminfoDialogForm = activity.getLayoutInflater().inflate( layoutResourceID, null );

    	messageBox = findTextViewById(systeminfoDialogForm, R.id.systeminfoDialogForm_messageBox);
		systemInfoReport = findTextViewById(systeminfoDialogForm, R.id.systeminfoDialogForm_SystemInfoReport);

		// The text is set only when the dialog is built, so it is not refreshed while the dialog
		// stays open.
		systemInfoReport.setText(DevicesUtil.getEnvironmentParams(activity));
		
		showControllButtons();
		
		builder.setView(systeminfoDialogForm);
		
        return builder.create();
  	}	

	public void showControllButtons(){
		
		noButton = findButtonById(systeminfoDialogForm, R.id.systeminfoDialogForm_keyboardNOButton);

		// The dialog is dismissed on the first touch event the button receives, which is the
		// touch-down, without waiting for a full click. Returning false leaves the event to the
		// button's normal handling.
		noButton.setOnTouchListener( new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
                return false;
            }
		});
	}
	
}
