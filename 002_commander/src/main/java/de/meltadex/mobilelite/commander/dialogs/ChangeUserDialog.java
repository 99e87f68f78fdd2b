/*
 * Shows an edit form for the user in activity.formValues.selectedUserItem inside an AlertDialog
 * hosted by a UsersManagerActivity. onCreateDialog inflates the layout and fills login, name,
 * discount and nine permission checkboxes from that user. It then wires the cancel and save
 * buttons to a ChangeUserDialog_ControlButtonsListener built with the activity and this dialog,
 * and adds a button that closes the soft keyboard. The input widgets are public fields that are
 * set only when a user is selected.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.UsersManagerActivity;
import de.meltadex.mobilelite.commander.bean.User;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.ChangeUserDialog_ControlButtonsListener;

@SuppressLint({ "ValidFragment", "NewApi" })
public class ChangeUserDialog extends BaseDialog {

	private final static boolean PRINT_LOG = false;
	private final static String LOG_TAG = "ChangeUserDialog";
	// Host activity; its formValues supply the user being edited, and it also gives the inflater
	// and the input method service.
	private UsersManagerActivity activity;
	
	public View changeUserDialogForm;
	public TextView messageBox;

	public EditText userName;
	public EditText userLogin;
	// Found on the form but never filled, so the password field opens with whatever the layout
	// holds.
	public EditText userPassword;
	public EditText userDiscount;

	// Each permission checkbox mirrors one entry of the user's settings, read by an index constant
	// from Constants.
	public CheckBox userStornoSetting;
	public CheckBox userCancelSetting;
	public CheckBox userDiscountSetting;
	public CheckBox userPlusMinusSetting;
	public CheckBox userProductsEditSetting;
	public CheckBox userProductsCountSetting;
	public CheckBox userInputOutputMoneySetting;
	public CheckBox userConfigSetting;
	public CheckBox userOfficeSetting;
	
	public ImageButton hideKayboard;
	public Button saveButton;
	public Button noButton;
	
	@SuppressLint("ValidFragment")
	public ChangeUserDialog( UsersManagerActivity activity) {
		this.activity = activity;		
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		changeUserDialogForm = inflater.inflate(getLayoutResourceID(activity, R.layout.change_user_dialog), null);
		
		messageBox = (TextView) findTextViewById(changeUserDialogForm, R.id.changeUserDialogForm_messageBox);

		// The inputs are filled before the buttons are wired. Both steps must follow the inflate
		// because they search changeUserDialogForm.
		initInputsElements();
		showControllButtons();
		builder.setView(changeUserDialogForm);

		// Create the AlertDialog object and return it
		return builder.create();
	}

	public void showControllButtons() {
		noButton = findButtonById(changeUserDialogForm, R.id.changeUserDialogForm_keyboardNOButton);
		// The tag is the only setting that differs between the two buttons given the same listener
		// type.
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		noButton.setOnTouchListener(new ChangeUserDialog_ControlButtonsListener(activity, this));
		saveButton = findButtonById(changeUserDialogForm, R.id.changeUserDialogForm_keyboardSaveButton);
		saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		saveButton.setOnTouchListener(new ChangeUserDialog_ControlButtonsListener(activity, this));
		hideKayboard = findImageButtonById(changeUserDialogForm, R.id.changeUserDialogForm_hideKayboard);
		hideKayboard.setFocusable(true);
		// Closes the keyboard through this button's window token, which belongs to the dialog's
		// window. Any exception thrown is caught and dropped, so the tap then does nothing.
		hideKayboard.setOnClickListener( new OnClickListener(){
			   @Override
			   public void onClick(View v){				   
				   try {
					   InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			    	   imm.hideSoftInputFromWindow(hideKayboard.getWindowToken(), 0);		
				   } catch (Exception eeK) {
				   }
			   }
		} );

	}
	
	private void initInputsElements() {

		User selectedUserItem = activity.formValues.selectedUserItem;
		// Without a selected user, no input field is looked up and every input member stays null.
		// The dialog still shows, because messageBox and the buttons are set up in onCreateDialog.
		if (selectedUserItem==null) return;

		userLogin = findEditTextById(changeUserDialogForm, R.id.changeUserDialogForm_userLogin);
		userLogin.setText(selectedUserItem.getLogin());
		// The login is filled but the password is not, so existing passwords never appear in the
		// form.
		userPassword = findEditTextById(changeUserDialogForm, R.id.changeUserDialogForm_userPassword);
		
		userName = findEditTextById(changeUserDialogForm, R.id.changeUserDialogForm_userName);
		userName.setText(selectedUserItem.getName());
		userDiscount = findEditTextById(changeUserDialogForm, R.id.changeUserDialogForm_userDiscount);
		// The discount is turned into text with an empty-string concatenation, since it is not a
		// String.
		userDiscount.setText(""+selectedUserItem.getDiscount());

		userStornoSetting = findCheckBoxById(changeUserDialogForm, R.id.changeUserDialogForm_userStornoSetting);
		// getUserSetting takes a position in the user's settings. Each of the following checkboxes
		// uses its own Constants index, up to USER_SETTINGS_OFFICE_INDEX for the office flag.
		userStornoSetting.setChecked(selectedUserItem.getUserSetting(Constants.USER_SETTINGS_ARRAY_STORNO_INDEX));

		userCancelSetting = findCheckBoxById(changeUserDialogForm, R.id.changeUserDialogForm_userCancelSetting);
		userCancelSetting.setChecked(selectedUserItem.getUserSetting(Constants.USER_SETTINGS_ARRAY_CANCEL_INDEX));

		userDiscountSetting = findCheckBoxById(changeUserDialogForm, R.id.changeUserDialogForm_userDiscountSetting);
		userDiscountSetting.setChecked(selectedUserItem.getUserSetting(Constants.USER_SETTINGS_ARRAY_DISCOUNT_INDEX));

		userPlusMinusSetting = findCheckBoxById(changeUserDialogForm, R.id.changeUserDialogForm_userPlusMinusSetting);
		userPlusMinusSetting.setChecked(selectedUserItem.getUserSetting(Constants.USER_SETTINGS_ARRAY_PLUS_MINUS_INDEX));

		userProductsEditSetting = findCheckBoxById(changeUserDialogForm, R.id.changeUserDialogForm_userProductsEditSetting);
		userProductsEditSetting.setChecked(selectedUserItem.getUserSetting(Constants.USER_SETTINGS_ARRAY_PRODUCT_EDIT_INDEX));

		userProductsCountSetting = findCheckBoxById(changeUserDialogForm, R.id.changeUserDialogForm_userProductsCountSetting);
		userProductsCountSetting.setChecked(selectedUserItem.getUserSetting(Constants.USER_SETTINGS_ARRAY_STOCK_PRODUCTS_COUNT_EDIT_INDEX));

		userInputOutputMoneySetting = findCheckBoxById(changeUserDialogForm, R.id.changeUserDialogForm_userInputOutputMoneySetting);
		userInputOutputMoneySetting.setChecked(selectedUserItem.getUserSetting(Constants.USER_SETTINGS_ARRAY_MONEY_INPUT_OUTPUT_INDEX));

		userConfigSetting = findCheckBoxById(changeUserDialogForm, R.id.changeUserDialogForm_userConfigSetting);
		userConfigSetting.setChecked(selectedUserItem.getUserSetting(Constants.USER_SETTINGS_ARRAY_SETTINGS_INDEX));

		userOfficeSetting = findCheckBoxById(changeUserDialogForm, R.id.changeUserDialogForm_userOfficeSetting);
		userOfficeSetting.setChecked(selectedUserItem.getUserSetting(Constants.USER_SETTINGS_OFFICE_INDEX));
		
	}

}
