package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.ECPaymentTypesManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.ECPaymentType;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.ChangeECPaymentTypeDialog;
import de.meltadex.mobilelite.commander.modul.CommunicateModul;
import de.meltadex.mobilelite.commander.modul.ECPaymentTypesModul;
import de.meltadex.mobilelite.commander.util.LogUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

/**
 * Listener implementation for Change ec payment type dialog
 */
@SuppressLint("NewApi")
public class ChangeECPaymentTypeDialog_ControlButtonsListener implements View.OnTouchListener {

	// tag for logger
	private static final String LOG_TAG = ChangeECPaymentTypeDialog_ControlButtonsListener.class.getSimpleName();

	// flag for print ot use log
	private static final boolean PRINT_LOG = false;

	/**
	 * context of created activity
	 */
	public ECPaymentTypesManagerActivity activity;
	
	/**
	 * parent dialog activity
	 */
	public ChangeECPaymentTypeDialog parentDialog;
	

	public ChangeECPaymentTypeDialog_ControlButtonsListener(ECPaymentTypesManagerActivity activity, ChangeECPaymentTypeDialog parentDialog) {
		this.activity = activity;
		this.parentDialog = parentDialog;
	}

	/**
	 * Cancel closes the dialog. OK validates and saves. Other touch phases are ignored and the
	 * event is never consumed.
	 */
	public boolean onTouch(View view, MotionEvent event) {

		if(event.getAction() == MotionEvent.ACTION_UP) {
			TextView button = (TextView) view;
			// The tag's text chooses the action, so every attached view needs a non-null tag.
			if(button.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
				
				// close dialog
				parentDialog.dismiss();

				return false;
			} else
			if(button.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
				
				doSaveChangeECPaymentType();

				return false;
			}
		}

		return false;

	}


	/**
	 * save changes of ec payment type and close dialog
	 */
	private void doSaveChangeECPaymentType() {

		// input check
		if (!checkECPaymentTypeInput()) {
			// show alert aboute input error
			StringsUtil.showAlertMessageFromResource(activity,R.string.change_ec_payment_type_false_values);

			// input error. dont close dialog, let user to correct im input!

			return;
		}

		// Built only after validation, so the name is never empty here.
		ECPaymentType changeECPaymentType = createECPaymentTypeFromForm();

		// save changes in db
		boolean isECPaymentTypeSaved = ECPaymentTypesModul.saveECPaymentType(changeECPaymentType);

		// check if saved
		if (!isECPaymentTypeSaved) {

			// show alert aboute DB error
			StringsUtil.showAlertMessageFromResource(activity,R.string.change_ec_payment_type_save_error);
		}

		// A log entry is written only for a successful save.
		if(isECPaymentTypeSaved) {
			// save log data
			CommunicateModul.saveToLog(changeECPaymentType.toString(), activity.activitysSession.getLoggedUser(), LogUtils.CHANGE_EC_PAYMENT_TYP_ACTION);
		}

		// reload payment type list and show it
		activity.formValues.ecPaymentTypesItemsList = ECPaymentTypesModul.getAllECPaymentTypes();
		activity.showECPaymentTypesListView();

		// close dialog
		parentDialog.dismiss();

	}

	/**
	 * check input
	 */
	private boolean checkECPaymentTypeInput() {

		String ecPaymentTypeName = parentDialog.ecPaymentTypeName.getEditableText().toString();
		// Only an empty name is refused. A name of spaces passes and is stored untrimmed.
		if(ecPaymentTypeName == null || ecPaymentTypeName.equals("")) return false;

		return true;

	}

	/**
	 * create payment type bean from form
	 */
	private ECPaymentType createECPaymentTypeFromForm() {

		ECPaymentType ecPaymentTypeItem = activity.formValues.selectedECPaymentTypeItem;

		// Always a fresh bean. Editing is told apart from creating only by the copied id. With no
		// selected item the id stays at the bean's default.
		ECPaymentType changecECPaymentType = new ECPaymentType();
		
		if(ecPaymentTypeItem != null) {
			changecECPaymentType.setECPaymentTypeId(ecPaymentTypeItem.getECPaymentTypeId());
		}

		// The name text is taken as typed, without trimming.
		changecECPaymentType.setECPaymentTypeName(parentDialog.ecPaymentTypeName.getEditableText().toString());
		
		return changecECPaymentType;
	}


}
