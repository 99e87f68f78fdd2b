/*
 * Builds the card-payment dialog for PaymentActivity: a message line, a spinner of payment type
 * names, and OK, cancel and start-transaction buttons. Whether Config.EC_CASH_SERVER_IP holds a
 * non-empty value decides two things together: which dialog name resource is shown and which of
 * the OK and start-transaction buttons stays visible. All three buttons get
 * PaymentECDialogControlButtonsListener instances that receive the activity and this dialog and
 * tell the buttons apart by tag.
 */
package de.meltadex.mobilelite.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import de.meltadex.mobilelite.PaymentActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.listener.ECPaymentDialog_ECPaymentTypeSpinnerListener;
import de.meltadex.mobilelite.listener.PaymentECDialogControlButtonsListener;
import de.meltadex.mobilelite.modul.ECPaymentTypesModul;
import de.meltadex.mobilelite.util.StringsUtil;

@SuppressLint({"ValidFragment", "NewApi"})
public class ECPaymentDialog extends BaseDialog {
	
	private PaymentActivity activity;
	private static final String LOG_TAG = ECPaymentDialog.class.getSimpleName();
	public Button startECTransactionButton;
	public Button ecOKButton;
	public Button ecNoButton;
	public Spinner ecPaymentTypeNames;

	@SuppressLint("ValidFragment")
	public ECPaymentDialog (PaymentActivity activity) {
		this.activity = activity;
	}

	public 	TextView  messageBox;
	// Package-private, unlike the other views; assigned in onCreateDialog and read by
	// showControlButtons and showECPaymentTypeNamesList, which therefore must run after inflation.
	View      ecPaymentDialogForm;

	public Dialog onCreateDialog(Bundle savedInstanceState) {
// use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		ecPaymentDialogForm = inflater.inflate(getLayoutResourceID(activity, R.layout.ec_payment_dialog), null);
		messageBox = (TextView) findTextViewById(ecPaymentDialogForm, R.id.ecPaymentDialogForm_messageBox);
		String dialogName = StringsUtil.getStringFromResource(activity,R.string.ec_payment_dialog_name);  
		// A null and an empty server address both count as no server and keep the default name;
		// only a non-empty address switches to the other name resource.
		if (Config.EC_CASH_SERVER_IP!=null && !Config.EC_CASH_SERVER_IP.isEmpty()) {
			dialogName = StringsUtil.getStringFromResource(activity,R.string.ec_payment_dialog_with_zwt_name);  
		}
		messageBox.setText(dialogName);
		showControlButtons ();
		showECPaymentTypeNamesList();
		builder.setView(ecPaymentDialogForm);
		return builder.create();
	}
	
	public void showControlButtons () {
		startECTransactionButton = findButtonById(ecPaymentDialogForm, R.id.ecPaymentDialogForm_startECTransactionButton);
		ecOKButton = findButtonById(ecPaymentDialogForm, R.id.ecPaymentDialogForm_ecOKButton);
		ecNoButton = findButtonById(ecPaymentDialogForm, R.id.ecPaymentDialogForm_ecNoButton);
		ecNoButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
		ecNoButton.setOnTouchListener(new PaymentECDialogControlButtonsListener (activity, this));
		ecOKButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		ecOKButton.setOnTouchListener(new PaymentECDialogControlButtonsListener (activity, this));
		startECTransactionButton.setTag(Constants.CONTROL_PAYMENT_EC_CARD_ZVT_BUTTON_TAG);
		startECTransactionButton.setOnTouchListener(new PaymentECDialogControlButtonsListener (activity, this));
		// Same test as in onCreateDialog: with a server address only the start-transaction button
		// is visible, without one only OK is; INVISIBLE keeps each hidden button's space in the
		// layout.
		if (Config.EC_CASH_SERVER_IP!=null && !Config.EC_CASH_SERVER_IP.isEmpty()) {
			ecOKButton.setVisibility(View.INVISIBLE);
		}
		else {
			startECTransactionButton.setVisibility(View.INVISIBLE);
		}
	}

	public void showECPaymentTypeNamesList() {
		ecPaymentTypeNames = (Spinner) findSpinnerById(ecPaymentDialogForm, R.id.ecPaymentDialogForm_ecPaymentTypeNames);
		ecPaymentTypeNames.setOnItemSelectedListener(new ECPaymentDialog_ECPaymentTypeSpinnerListener (this));
		String[] ecPaymentTypesNamesArray = ECPaymentTypesModul.getECPaymentTypesNamesArray();
		// The same item layout serves both the closed spinner and its drop-down rows, and the
		// adapter lists the names in the order ECPaymentTypesModul returns them.
		int spinnerViewResourceID = getLayoutResourceID(activity,
                R.layout.select_ecpaymenttypenames_spinner_dropdown_item); 
		ArrayAdapter<String> ecPaymentTypeNamesAdapter = new ArrayAdapter<String>(
				activity.getApplicationContext(),
				spinnerViewResourceID, 
				ecPaymentTypesNamesArray);
		ecPaymentTypeNamesAdapter.setDropDownViewResource(spinnerViewResourceID);
		ecPaymentTypeNames.setAdapter(ecPaymentTypeNamesAdapter);
	}
}
