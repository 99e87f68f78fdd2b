/*
 * Shows a scrollable report of the device environment, followed by a formatted software build
 * line. The report is built once when the dialog is created. The close button dismisses the
 * dialog. The local settings button dismisses it and opens a LocalSettingsDialog through the
 * activity's fragment manager. View fields are filled only inside onCreateDialog, and the button
 * wiring runs after the layout is inflated because it looks the buttons up from that form.
 */
package de.meltadex.mobilelite.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.StringsUtil;

@SuppressLint({ "ValidFragment", "NewApi" })
public class SystemInfoDialog extends BaseDialog {
  private static final String LOG_TAG = "SystemInfoDialog";

  private static final boolean PRINT_LOG = false;
  
  // Dialog-Components 
  public View                   systeminfoDialogForm;
  public TextView               messageBox;
  public TextView               systemInfoReport;
  public Button                 noButton;
  public Button                 localSettingsButton;
  
  private MainActivity activity;
  
  @SuppressLint("ValidFragment")
  public SystemInfoDialog(MainActivity bcf) {
      activity  = bcf;
  }
  
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Use the Builder class for convenient dialog construction
    AlertDialog.Builder builder   = new AlertDialog.Builder( activity );
    LayoutInflater inflater       = activity.getLayoutInflater();
    systeminfoDialogForm          =  inflater.inflate(getLayoutResourceID( activity, R.layout.systeminfo_dialog), null);
    
    messageBox                    = (TextView) findTextViewById(systeminfoDialogForm, R.id.systeminfoDialogForm_messageBox);
    systemInfoReport              = (TextView) findTextViewById(systeminfoDialogForm, R.id.systeminfoDialogForm_SystemInfoReport);
    
    // The movement method lets the report scroll inside the text view's bounds when it is longer
    // than the space the layout gives it.
    systemInfoReport.setMovementMethod(new ScrollingMovementMethod());
    // The report text is computed here and not refreshed while the dialog stays open.
    systemInfoReport.setText(getSystemInfoText());
    // controll Buttons
    showControllButtons();
    
    // Set View of Body Dialog
    builder.setView(systeminfoDialogForm);
    return builder.create();
  }
  
  
  private String  getSystemInfoText() {
    // The report joins the environment parameters, a newline, then the build line.
    StringBuffer systeminfoReportBuffer = new StringBuffer();
    
    systeminfoReportBuffer.append(DevicesUtil.getEnvironmentParams(activity));
    systeminfoReportBuffer.append("\n");
    
    String   softwareBuildVersionMSG = StringsUtil.getStringFromResource(activity, R.string.app_software_build_version);
    // Fills the resource text with Constants.SOFTWARE_BUILD_NUMBER through
    // StringsUtil.formatString.
    String softwareBuildVersionMSGFormat = StringsUtil.formatString(softwareBuildVersionMSG, Constants.SOFTWARE_BUILD_NUMBER);
    systeminfoReportBuffer.append(softwareBuildVersionMSGFormat);
    
    return systeminfoReportBuffer.toString();
  }
  

  // close / local settings Buttons
  public void showControllButtons() {
    noButton = (Button) findButtonById(systeminfoDialogForm, R.id.systeminfoDialogForm_keyboardNOButton);
    // This listener checks no action, so the first event of any touch, normally the press, already
    // dismisses the dialog.
    noButton.setOnTouchListener(new OnTouchListener(){
      public boolean onTouch(View v, MotionEvent event) {
        SystemInfoDialog.this.dismiss();
        // Returning false leaves the event unconsumed.
        return false;
      }
    });    
 
    localSettingsButton = (Button) findButtonById(systeminfoDialogForm, R.id.systeminfoDialogForm_localSettingsButton);
    // Unlike the close button, this reacts only to the release of a touch.
    localSettingsButton.setOnTouchListener(new OnTouchListener(){
      public boolean onTouch(View v, MotionEvent event) {
        // getActionMasked strips the pointer index, so the comparison with ACTION_UP holds even
        // when the action code carries pointer bits.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
          return false;
        }
        // The dialog closes before the new one is shown. The new dialog gets the activity and the
        // activity's fragment manager, not anything tied to this dismissed dialog.
        SystemInfoDialog.this.dismiss();
        
        LocalSettingsDialog localSettingsDialog = new LocalSettingsDialog( activity );
        // The tag "LocalSettingsDialog" is the name the fragment manager can use to find this
        // dialog again.
        localSettingsDialog.show(activity.getFragmentManager(), "LocalSettingsDialog");

        return false;
      }
    });
    
  }
}
