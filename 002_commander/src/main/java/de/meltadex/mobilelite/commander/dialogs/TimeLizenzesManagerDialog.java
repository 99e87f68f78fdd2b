/*
 * Shows a dialog that displays the stored expiry date of a time licence and offers customer-number
 * and invoice-number inputs. onCreateDialog inflates the form first, then looks up the expiry
 * label, the two text inputs and two buttons inside that form, so the form must exist before any
 * lookup. Both buttons share one listener class, told apart by the tag each button carries. The
 * hosting activity passed to the constructor supplies the context, inflater and string resources.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.BaseActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.TimeLizenzesManagerDialog_ControlButtonsListener;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.util.DateUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.Date;

@SuppressLint({ "ValidFragment", "NewApi" })
public class TimeLizenzesManagerDialog extends BaseDialog {
	
	private final static String LOG_TAG = "TimeLizenzesManagerDialog";	
	private final static boolean PRINT_LOG = false;
	
	// Hosting activity given at construction; it is the builder context, the inflater source, the
	// string-resource context and is handed to each button listener.
	private BaseActivity activity;
	
	public TextView messageBox;
	public EditText customerNumber;
	public EditText invoiceNumber;
	public Button noButton;
	public Button controlGetTimeLizenzExpireDateButton;
	
	public View timeLizenzesManagerDialogForm;
	public TextView expireDate;
		
	@SuppressLint("ValidFragment")
	public TimeLizenzesManagerDialog(BaseActivity activity) {
		super();

		this.activity = activity;
	}	
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		// Asks for the soft keyboard to be always visible on the activity's window rather than the
		// dialog's own, since the form holds text inputs.
		activity.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();

		// Inflated with no parent because the AlertDialog supplies the container; every later
		// findXById call searches this view, so this assignment must come before
		// initInputsElements and showControllButtons.
		timeLizenzesManagerDialogForm = inflater.inflate(getLayoutResourceID(activity, R.layout.time_lizenzes_manager_dialog), null);
		messageBox = (TextView) findTextViewById(timeLizenzesManagerDialogForm, R.id.timeLizenzesManagerDialogForm_messageBox);
		
		initInputsElements();
		
		// Add the buttons
		showControllButtons();
		
	    builder.setView(timeLizenzesManagerDialogForm);
        return builder.create();
	}

	// Each button gets its own listener instance of the same class; the listener receives this
	// dialog, and the tag set on the button tells which control was touched.
	public void showControllButtons() {
		noButton = (Button) findButtonById(timeLizenzesManagerDialogForm, R.id.timeLizenzesManagerDialogForm_controlExitButton);
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		noButton.setOnTouchListener(new TimeLizenzesManagerDialog_ControlButtonsListener(activity, this));
		
		controlGetTimeLizenzExpireDateButton = (Button) findButtonById(timeLizenzesManagerDialogForm, R.id.timeLizenzesManagerDialogForm_controlGetLizenzExpireDateButton);
		controlGetTimeLizenzExpireDateButton.setTag(Constants.CONTROL_GET_TIME_LIZENZ_EXPIRE_DATE_BUTTON_TAG);
		controlGetTimeLizenzExpireDateButton.setOnTouchListener(new TimeLizenzesManagerDialog_ControlButtonsListener(activity, this));
		
	}
	
	private void initInputsElements(){
		showLizenzExpireDate();
		customerNumber = (EditText) findEditTextById(timeLizenzesManagerDialogForm,
				R.id.timeLizenzesManagerDialogForm_customerNumber);
		invoiceNumber = (EditText) findEditTextById(timeLizenzesManagerDialogForm,
				R.id.timeLizenzesManagerDialogForm_incoiceNumber);	
	}

	// Reads the expiry setting as a millisecond timestamp; when it equals Long.MIN_VALUE the label
	// is left as the layout defines it, otherwise the resource prefix and the DateUtils day string
	// are joined with no separator added.
	public void showLizenzExpireDate() {
		expireDate = (TextView) findTextViewById(timeLizenzesManagerDialogForm, R.id.timeLizenzesManagerDialogForm_expireDate);
		long expire = SettingsParameterModul.getSettingsParameterLongValueByName(Constants.CONFIG_TIME_LIZENZ_EXPIRE_DATE_SETTINGS_NAME);
		String expireDateString;
		if( expire != Long.MIN_VALUE){
			expireDateString = StringsUtil.getStringFromResource(activity, R.string.time_lizenz_expire_date_text);
			expireDateString = expireDateString +  DateUtils.getDayString(new Date(expire));
			expireDate.setText(expireDateString);
		}		
	}
	
}
