/*
 * Handles the cancel and OK buttons of the firm-data dialog: cancel only closes it, while OK
 * stores the form and then closes it. Storing runs three steps in fixed order, each reading the
 * dialog's text fields on its own. First every field goes into the settings and a change entry is
 * logged for the logged-in user. Then a receipt header and a receipt footer are built from the
 * non-blank fields and each is written to two template files in the template directory.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.BaseActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.SettingsParameter;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.AddChangeFirmsDataDialog;
import de.meltadex.mobilelite.commander.modul.CommunicateModul;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.util.FileUtil;
import de.meltadex.mobilelite.commander.util.LogUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.io.File;

@SuppressLint("NewApi")
public class AddChangeFirmsDataDialog_ControlButtonsListener implements View.OnTouchListener {

	private final static String LOG_TAG = "AddChangeFirmsDataDialog_ControlButtonsListener";
	private  static final boolean PRINT_LOG = false;

	/**
	 * Used for the logged-in user in the log entry and for resolving the telephone label string.
	 */
	public BaseActivity activity;
	/**
	 * Source of every form field read here; the OK branch also dismisses it once saving is done.
	 */
	public AddChangeFirmsDataDialog parentDialog = null;

	public AddChangeFirmsDataDialog_ControlButtonsListener(BaseActivity activity,
				AddChangeFirmsDataDialog parentDialog)
	{
		this.activity = activity;
		this.parentDialog = parentDialog;
	}
	
	// OnTouch-Event:
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the release of a touch acts, so a press followed by a release runs the action once;
		// returning false leaves the event unconsumed.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			TextView tv = (TextView) v;
			// Every button wired to this listener must carry a tag, because getTag() is
			// dereferenced without a check.
			if (tv.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
				parentDialog.dismiss();
				// Returning here means a cancel never reaches the save branch below.
				return false;
			}
			// Saving runs before dismiss so the dialog's text fields are still there to be read.
			if (tv.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
				doSaveFirmsData();
				parentDialog.dismiss();
			}
		}
		return false;
	}

	// store new Firma Data:
	private void doSaveFirmsData(){
		// The config is written first so the settings hold the raw, untrimmed text, while the
		// templates built next use trimmed values.
		saveToConfig();
		createHeaderTemplateFromForm();
		createFooterTemplateFromForm();
	}

	/**
	 * Stores each form field as a separate named settings parameter, one save call per field, with
	 * the value exactly as typed (untrimmed and possibly empty).
	 */
	private void saveToConfig() {
		// firms:
		String newFirmsName = parentDialog.firmsName.getEditableText().toString();
		SettingsParameter firmsNameSP = new SettingsParameter(Constants.CONFIG_FIRMS_NAME_SETTINGS_NAME, newFirmsName);
		SettingsParameterModul.saveSettingsParameter(firmsNameSP);
		String newFirmsPersonName = parentDialog.firmsPersonName.getEditableText().toString();
		SettingsParameter firmsPersonNameSP = new SettingsParameter(Constants.CONFIG_FIRMS_PERSON_NAME_SETTINGS_NAME, newFirmsPersonName);
		SettingsParameterModul.saveSettingsParameter(firmsPersonNameSP);
		String newFirmsStreet = parentDialog.firmsStreet.getEditableText().toString();
		SettingsParameter firmsStreetSP = new SettingsParameter(Constants.CONFIG_FIRMS_STREET_SETTINGS_NAME, newFirmsStreet);
		SettingsParameterModul.saveSettingsParameter(firmsStreetSP);
		String newFirmsZIP = parentDialog.firmsZIP.getEditableText().toString();
		SettingsParameter firmsZIPSP = new SettingsParameter(Constants.CONFIG_FIRMS_ZIP_SETTINGS_NAME, newFirmsZIP);
		SettingsParameterModul.saveSettingsParameter(firmsZIPSP);
		String newFirmsCity = parentDialog.firmsCity.getEditableText().toString();
		SettingsParameter firmsCitySP = new SettingsParameter(Constants.CONFIG_FIRMS_CITY_SETTINGS_NAME, newFirmsCity);
		SettingsParameterModul.saveSettingsParameter(firmsCitySP);
		String newFirmsTaxNumber = parentDialog.firmsTaxNumber.getEditableText().toString();
		SettingsParameter firmsTaxNumberSP= new SettingsParameter(Constants.CONFIG_FIRMS_TAX_NUMBER_SETTINGS_NAME, newFirmsTaxNumber);
		SettingsParameterModul.saveSettingsParameter(firmsTaxNumberSP);
		String newFirmsTelefon = parentDialog.firmsTelefon.getEditableText().toString();
		SettingsParameter firmsTelefonSP= new SettingsParameter(Constants.CONFIG_FIRMS_TELEFON_SETTINGS_NAME, newFirmsTelefon);
		SettingsParameterModul.saveSettingsParameter(firmsTelefonSP);
		String newFirmsEmail = parentDialog.firmsEmail.getEditableText().toString();
		SettingsParameter firmsEmailSP= new SettingsParameter(Constants.CONFIG_FIRMS_EMAIL_SETTINGS_NAME, newFirmsEmail);
		SettingsParameterModul.saveSettingsParameter(firmsEmailSP);

		// The receipt footer text is saved as a setting too, but it is left out of the log message
		// below.
		String newBonFooter = parentDialog.bonFooter.getEditableText().toString();
		SettingsParameter newBonFooterSP= new SettingsParameter(Constants.CONFIG_BON_FOOTER_SETTINGS_NAME, newBonFooter );
		SettingsParameterModul.saveSettingsParameter(newBonFooterSP);
		// log:
		String logMessage =
			"firmsName="+newFirmsName+
			",firmsPersonName="+newFirmsPersonName+", firmsTaxNumber="+newFirmsTaxNumber+
			", firmsStreet="+newFirmsStreet+", firmsZIP="+newFirmsZIP+ ", firmsCity="+newFirmsCity+
			", firmsTelefon="+newFirmsTelefon+ ", firmsEmail="+newFirmsEmail;
		// Writes one log entry for the whole change, tagged with the logged-in user and the
		// change-firm-data action.
		CommunicateModul.saveToLog(
				logMessage,
				activity.activitysSession.getLoggedUser(),
				LogUtils.CHANGE_FIRMSDATA_ACTION);
	}

	/**
	 * Builds the header one line per field, each ending in Constants.LINE_END; a field that is
	 * blank after trimming adds no line, so an all-blank form yields an empty header.
	 */
	private void createHeaderTemplateFromForm(){
		String receiptHeadertext = "";
		// firms:
		String newFirmsName = parentDialog.firmsName.getEditableText().toString();
		if(newFirmsName!=null && !newFirmsName.trim().equals(""))
			receiptHeadertext = receiptHeadertext + newFirmsName.trim() + Constants.LINE_END;
		String newFirmsPersonName = parentDialog.firmsPersonName.getEditableText().toString();
		if(newFirmsPersonName!=null && !newFirmsPersonName.trim().equals(""))
			receiptHeadertext = receiptHeadertext + newFirmsPersonName.trim() + Constants.LINE_END;
		String newFirmsStreet = parentDialog.firmsStreet.getEditableText().toString();
		if(newFirmsStreet!=null && !newFirmsStreet.trim().equals(""))
			receiptHeadertext = receiptHeadertext + newFirmsStreet.trim() + Constants.LINE_END;
		String newFirmsZIP = parentDialog.firmsZIP.getEditableText().toString();
		String newFirmsCity = parentDialog.firmsCity.getEditableText().toString();
		// ZIP and city share one line and appear only when both are non-blank, e.g. "12345" and
		// "Town" give "12345 Town"; if either one is blank, neither is printed.
		if(newFirmsZIP!=null && !newFirmsZIP.trim().equals("") &&
		   newFirmsCity!=null && !newFirmsCity.trim().equals(""))
			receiptHeadertext = receiptHeadertext +
							 newFirmsZIP.trim() +" "+ newFirmsCity.trim() + Constants.LINE_END;
		String newFirmsTaxNumber = parentDialog.firmsTaxNumber.getEditableText().toString();
		// The tax number line starts with one space before the trimmed value.
		if(newFirmsTaxNumber!=null && !newFirmsTaxNumber.trim().equals(""))
			receiptHeadertext = receiptHeadertext +
					" " + newFirmsTaxNumber.trim() + Constants.LINE_END;
		String newFirmsTelefon = parentDialog.firmsTelefon.getEditableText().toString();
		// The telephone number is printed after a label taken from string resources and a space.
		String telefonSignString = StringsUtil.getStringFromResource(activity, R.string.firms_telefon_bon_label);
		if(newFirmsTelefon!=null && !newFirmsTelefon.trim().equals(""))
			receiptHeadertext = receiptHeadertext +
								telefonSignString+" "+newFirmsTelefon.trim() + Constants.LINE_END;
		String newFirmsEmail = parentDialog.firmsEmail.getEditableText().toString();
		if(newFirmsEmail!=null && !newFirmsEmail.trim().equals(""))
			receiptHeadertext = receiptHeadertext + newFirmsEmail.trim() + Constants.LINE_END;
		// setSpicialChars runs on the whole assembled header once, just before it is written.
		receiptHeadertext = StringsUtil.setSpicialChars(receiptHeadertext);
		String receiptHeaderFileTemplateTargetDirPath = Constants.BASE_DIR_PATH +
				Constants.SETTINGS_DIR +
				Constants.TEMPLATE_DIR + File.separator;
		String receiptHeaderTemplateFileName = Constants.BON_HEADER_TEMPLATE_FILE_NAME;
		// The same header text is written to two template files, the header template and the
		// business-receipt header template.
		FileUtil.saveContentToFile(receiptHeaderFileTemplateTargetDirPath + receiptHeaderTemplateFileName,
				receiptHeadertext);
		receiptHeaderFileTemplateTargetDirPath = Constants.BASE_DIR_PATH +
				Constants.SETTINGS_DIR +
				Constants.TEMPLATE_DIR + File.separator;
		receiptHeaderTemplateFileName = Constants.BUSINESS_RECEIPT_HEADER_TEMPLATE_FILE_NAME;
		FileUtil.saveContentToFile(receiptHeaderFileTemplateTargetDirPath + receiptHeaderTemplateFileName,
				receiptHeadertext);
	}

	/**
	 * The footer is the trimmed footer text plus one LINE_END, or an empty string if it is blank;
	 * both footer files are written either way, so a blank field replaces their previous content
	 * with empty text.
	 */
	private void createFooterTemplateFromForm(){
		String receiptFootertext = "";
		String newBonFooter = parentDialog.bonFooter.getEditableText().toString();
		if(newBonFooter!=null && !newBonFooter.trim().equals(""))
			receiptFootertext = receiptFootertext + newBonFooter.trim() + Constants.LINE_END;

		receiptFootertext = StringsUtil.setSpicialChars(receiptFootertext);
		String receiptHeaderFileTemplateTargetDirPath = Constants.BASE_DIR_PATH +
				Constants.SETTINGS_DIR +
				Constants.TEMPLATE_DIR + File.separator;
		String receiptFooterTemplateFileName = Constants.BON_FOOTER_TEMPLATE_FILE_NAME;
		FileUtil.saveContentToFile(receiptHeaderFileTemplateTargetDirPath + receiptFooterTemplateFileName,
				receiptFootertext);
		// Rebuilds the same directory path as above, so both footer files end up side by side in
		// the template directory.
		receiptHeaderFileTemplateTargetDirPath = Constants.BASE_DIR_PATH +
				Constants.SETTINGS_DIR +
				Constants.TEMPLATE_DIR + File.separator;
		receiptFooterTemplateFileName = Constants.BUSINESS_RECEIPT_FOOTER_TEMPLATE_FILE_NAME;
		FileUtil.saveContentToFile(receiptHeaderFileTemplateTargetDirPath + receiptFooterTemplateFileName,
				receiptFootertext);
	}
}
