/*
 * Builds the function menu dialog shown from MainActivity. onCreateDialog inflates the form and
 * makes the cancel button close the dialog. showFunctionsDialogControlButtons then looks up, tags
 * and wires the twelve function buttons, and setControlButtonsVisibility disables those ruled out
 * by configuration, the logged-in user's settings or the parking state. Every function button
 * except the payment one gets a FunctionsDialogButtonsListener holding both the activity and this
 * dialog; the payment button gets a ControlButtonsListener holding only the activity, and buttons
 * are told apart by the tags set here.
 */
package de.meltadex.mobilelite.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.User;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.listener.ControlButtonsListener;
import de.meltadex.mobilelite.listener.FunctionsDialogButtonsListener;
import de.meltadex.mobilelite.modul.ParkingSessionsModul;
import de.meltadex.mobilelite.util.ButtonsUtil;

@SuppressLint({"ValidFragment", "NewApi"})
public class FunctionsDialog extends BaseDialog {
	
	private MainActivity activity;
	Button controlToPaymentButton;
	Button controlToCustomerButton;
	Button controlParkOrderItemsButton;
	Button controlUserXResultsButton;
	Button controlXResultsButton;
	Button controlFindBonButton;
	// The only public button field, so code outside this class that holds the dialog can reach it.
	public Button controlTemporaryBonButton;
	Button controlMoneyInputButton;
	Button controlMoneyOutputButton;
	Button controlTSETestButton;
	Button controlSystemInfoButton;
	Button controlOpenCashBoxButton;
	private static final String LOG_TAG = FunctionsDialog.class.getSimpleName();
	private static final boolean PRINT_LOG = false;
	View functionsDialogForm;
	Button cancelNoButton;

	@SuppressLint("ValidFragment")
	public FunctionsDialog (MainActivity activity) {
		this.activity = activity;
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {
// use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		functionsDialogForm = inflater.inflate(getLayoutResourceID(activity, R.layout.functions_dialog), null);
		cancelNoButton = findButtonById(functionsDialogForm, R.id.functionsDialogForm_cancelNoButton);
		// Dismisses on finger release and returns false, so the touch is not consumed and the
		// button still gets its normal pressed and click handling.
		cancelNoButton.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == android.view.MotionEvent.ACTION_UP){
					dismiss();
				}	    	
				return false;
			}
		});
		showFunctionsDialogControlButtons ();
		builder.setView(functionsDialogForm);
// Create the AlertDialog object and return it
		return builder.create();
	}
	
	private void showFunctionsDialogControlButtons () {

		controlToPaymentButton = findButtonById(functionsDialogForm, R.id.functionsDialogForm_controlToPaymentButton);
		controlToCustomerButton = findButtonById(functionsDialogForm, R.id.functionsDialogForm_controlToCustomerButton);
		controlParkOrderItemsButton = findButtonById(functionsDialogForm, R.id.functionsDialogForm_controlParkOrderItemsButton);
		controlUserXResultsButton = findButtonById(functionsDialogForm, R.id.functionsDialogForm_controlUserXResultsButton);
		controlXResultsButton = findButtonById(functionsDialogForm, R.id.functionsDialogForm_controlXResultsButton);
		controlFindBonButton = findButtonById(functionsDialogForm, R.id.functionsDialogForm_controlFindBonButton);
		controlMoneyInputButton = findButtonById(functionsDialogForm, R.id.functionsDialogForm_controlMoneyInputButton);
		controlMoneyOutputButton = findButtonById(functionsDialogForm, R.id.functionsDialogForm_controlMoneyOutputButton);
		controlTSETestButton = findButtonById(functionsDialogForm, R.id.functionsDialogForm_controlTSETestButton);
		controlSystemInfoButton = findButtonById(functionsDialogForm, R.id.functionsDialogForm_controlSystemInfoButton);
		controlOpenCashBoxButton = findButtonById(functionsDialogForm, R.id.functionsDialogForm_controlOpenCashBoxButton);
		controlTemporaryBonButton = (Button) functionsDialogForm.findViewById(R.id.functionsDialogForm_controlTemporaryBonButton);
		
		controlToPaymentButton.setTag(Constants.CONTROL_PAYMENT_BUTTON_TAG);
		controlToCustomerButton.setTag(Constants.CONTROL_TO_CUSTOMER_BOTTON_TAG);
		controlParkOrderItemsButton.setTag(Constants.CONTROL_PARK_ORDER_ITEMS_BOTTON_TAG);
		controlUserXResultsButton.setTag(Constants.CONTROL_USER_XRESULTS_BOTTON_TAG);
		controlXResultsButton.setTag(Constants.CONTROL_XRESULTS_BOTTON_TAG);
		controlFindBonButton.setTag(Constants.CONTROL_FIND_BON_BOTTON_TAG);
		controlMoneyInputButton.setTag(Constants.CONTROL_MONEY_INPUT_BOTTON_TAG);
		controlMoneyOutputButton.setTag(Constants.CONTROL_MONEY_OUTPUT_BOTTON_TAG);
		controlTSETestButton.setTag(Constants.CONTROL_TEST_TSE_BOTTON_TAG);
		controlSystemInfoButton.setTag(Constants.CONTROL_SYSTEMINFO_BOTTON_TAG);
		controlOpenCashBoxButton.setTag(Constants.CONTROL_OPEN_CASHBOX_BOTTON_TAG);
		controlTemporaryBonButton.setTag(Constants.CONTROL_TEMPORARY_BON_BUTTON_TAG);
		
		// Unlike the rest, the payment button's listener is not given this dialog.
		controlToPaymentButton.setOnTouchListener(new ControlButtonsListener(activity));
		controlToCustomerButton.setOnTouchListener(new FunctionsDialogButtonsListener (activity, this));
		controlParkOrderItemsButton.setOnTouchListener(new FunctionsDialogButtonsListener (activity, this));
		controlUserXResultsButton.setOnTouchListener(new FunctionsDialogButtonsListener (activity, this));
		controlXResultsButton.setOnTouchListener(new FunctionsDialogButtonsListener (activity, this));
		controlFindBonButton.setOnTouchListener(new FunctionsDialogButtonsListener (activity, this));
		controlMoneyInputButton.setOnTouchListener(new FunctionsDialogButtonsListener (activity, this));
		controlMoneyOutputButton.setOnTouchListener(new FunctionsDialogButtonsListener (activity, this));
		controlTSETestButton.setOnTouchListener(new FunctionsDialogButtonsListener (activity, this));
		controlSystemInfoButton.setOnTouchListener(new FunctionsDialogButtonsListener (activity, this));
		controlOpenCashBoxButton.setOnTouchListener(new FunctionsDialogButtonsListener (activity, this));
		controlTemporaryBonButton.setOnTouchListener(new FunctionsDialogButtonsListener (activity, this));

		// Runs last, after every button field is assigned, because it disables buttons through
		// those fields.
		setControlButtonsVisibility();
	}

	// Only disables and never re-enables, so calling it again cannot undo an earlier disable. The
	// rules overlap: money input and output go off when either the config flag or the user's money
	// setting is false, X results the same way, while user X results depends only on the config
	// flag. Example: SHOW_XRESULTS_BUTTON true and a user without the money setting disables money
	// input, money output and X results, but leaves user X results active.
	public void setControlButtonsVisibility () {
		// getLoggedUser must return a user, since getUserSetting is called on it below without a
		// null check.
		User loggedUser = activity.activitysSession.getLoggedUser();
		if (Config.SHOW_XRESULTS_BUTTON==false) {
			ButtonsUtil.disableButton(controlXResultsButton);
		}
		if (Config.HAVE_CASH_BOX==false) {
			ButtonsUtil.disableButton(controlOpenCashBoxButton);
		}
		if (Config.SHOW_MONEY_INPUT_OUTPUT_BUTTON==false) {
			ButtonsUtil.disableButton(controlMoneyInputButton);
			ButtonsUtil.disableButton(controlMoneyOutputButton);
		}
		if (Config.SHOW_XRESULTS_BUTTON==false) {
			ButtonsUtil.disableButton(controlXResultsButton);
			ButtonsUtil.disableButton(controlUserXResultsButton);
		}
		if (loggedUser.getUserSetting(Constants.USER_SETTINGS_ARRAY_MONEY_INPUT_OUTPUT_INDEX)==false) {
			ButtonsUtil.disableButton(controlMoneyInputButton);
			ButtonsUtil.disableButton(controlMoneyOutputButton);
			ButtonsUtil.disableButton(controlXResultsButton);
		}
		// The park button is disabled when no parking sessions exist; a count of one or more
		// leaves it as it is.
		if (ParkingSessionsModul.getParkingSessionsCount()==0) {
			ButtonsUtil.disableButton(controlParkOrderItemsButton);
		}
		// Config.USE_TSE false disables the TSE test button; like every flag here, false disables
		// and true leaves the button untouched.
		if (Config.USE_TSE==false) {
			ButtonsUtil.disableButton(controlTSETestButton);
			
		}
	}
}
