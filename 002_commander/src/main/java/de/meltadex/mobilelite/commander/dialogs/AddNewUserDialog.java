/*
 * Builds the form dialog for entering a new user in UsersManagerActivity. onCreateDialog inflates
 * the layout, or a package-specific variant chosen by getLayoutResourceID. It then binds the
 * login, password, name and discount fields and nine permission check boxes, and wires the cancel,
 * save and keyboard-hide buttons. The widgets are public fields so that
 * AddNewUserDialog_ControlButtonsListener, which receives both the activity and this dialog, can
 * read them. They are set only once onCreateDialog has run, and the BaseDialog lookups never leave
 * one null.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.UsersManagerActivity;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.AddNewUserDialog_ControlButtonsListener;

@SuppressLint({ "ValidFragment", "NewApi" })
public class AddNewUserDialog extends BaseDialog {

	private static final String LOG_TAG = "AddNewUserDialog";
	private static final boolean PRINT_LOG = false;

	// Set once in the constructor and used as the builder context, the inflater source and the
	// system-service lookup, and handed to every listener.
	private UsersManagerActivity activity;

	public Button noButton;
	public Button saveButton;
	public TextView messageBox;
	public View addNewUserDialogForm;
	public ImageButton hideKayboard;

	// ----------------------------------
	// input widgets
	// ----------------------------------

	public EditText userLogin;
	public EditText userPassword;
	public EditText userName;
	public EditText userDiscount;

	public CheckBox userStornoSetting;
	public CheckBox userCancelSetting;
	public CheckBox userDiscountSetting;
	public CheckBox userPlusMinusSetting;
	public CheckBox userProductsEditSetting;
	public CheckBox userProductsCountSetting;
	public CheckBox userInputOutputMoneySetting;
	public CheckBox userConfigSetting;
	public CheckBox userOfficeSetting;

	// The activity comes in through the constructor rather than fragment arguments; the
	// "ValidFragment" suppression silences the lint check that asks fragments to be built through
	// a no-argument constructor.
	@SuppressLint("ValidFragment")
	public AddNewUserDialog(UsersManagerActivity myActivity) {
		this.activity = myActivity;
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		int layoutID = getLayoutResourceID(activity,
				R.layout.add_new_user_dialog);
		// Inflated with no parent, so the root element's layout parameters are not applied; the
		// AlertDialog builder takes the view through setView below.
		addNewUserDialogForm = inflater.inflate(layoutID, null);
		messageBox = findTextViewById(addNewUserDialogForm,
				R.id.addNewUserDialogForm_messageBox);
		// Inputs are bound, then buttons, both on the inflated view before it is handed to the
		// builder, so every public widget field is filled by the time create returns.
		initInputsElements();
		showControllButtons();
		builder.setView(addNewUserDialogForm);
		return builder.create();
	}

	// Reads addNewUserDialogForm, so it must run after inflation, as onCreateDialog does; it is
	// public but repeats the lookups and listener setup if called again.
	public void showControllButtons() {
		noButton = findButtonById(addNewUserDialogForm,
				R.id.addNewUserDialogForm_keyboardNOButton);
		// Each button gets its own instance of the same listener class with the same activity and
		// dialog; the tag set just before is what differs between the two.
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		noButton.setOnTouchListener(
				new AddNewUserDialog_ControlButtonsListener(activity, this));
		saveButton = findButtonById(addNewUserDialogForm,
				R.id.addNewUserDialogForm_keyboardSaveButton);
		saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		saveButton.setOnTouchListener(
				new AddNewUserDialog_ControlButtonsListener(activity, this));
		hideKayboard = findImageButtonById(addNewUserDialogForm,
				R.id.addNewUserDialogForm_hideKayboard);
		hideKayboard.setFocusable(true);
		// Hides the soft keyboard for the window this image button sits in, with flag 0 meaning no
		// extra conditions; any exception is swallowed, so a failed service lookup just leaves the
		// keyboard open.
		hideKayboard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					InputMethodManager inputManager = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(
							hideKayboard.getWindowToken(), 0);
				} catch (Exception e) {
				}
			}
		});
	}

	// Binds four text fields and nine permission check boxes; each EditText comes back from
	// findEditTextById with its keyboard action already set to Done.
	private void initInputsElements() {
		userLogin = findEditTextById(addNewUserDialogForm,
				R.id.addNewUserDialogForm_userLogin);
		userPassword = findEditTextById(addNewUserDialogForm,
				R.id.addNewUserDialogForm_userPassword);
		userName = findEditTextById(addNewUserDialogForm,
				R.id.addNewUserDialogForm_userName);
		userDiscount = findEditTextById(addNewUserDialogForm,
				R.id.addNewUserDialogForm_userDiscount);
		userStornoSetting = findCheckBoxById(addNewUserDialogForm,
				R.id.addNewUserDialogForm_userStornoSetting);
		userCancelSetting = findCheckBoxById(addNewUserDialogForm,
				R.id.addNewUserDialogForm_userCancelSetting);
		userDiscountSetting = findCheckBoxById(addNewUserDialogForm,
				R.id.addNewUserDialogForm_userDiscountSetting);
		userPlusMinusSetting = findCheckBoxById(addNewUserDialogForm,
				R.id.addNewUserDialogForm_userPlusMinusSetting);
		userProductsEditSetting = findCheckBoxById(addNewUserDialogForm,
				R.id.addNewUserDialogForm_userProductsEditSetting);
		userProductsCountSetting = findCheckBoxById(addNewUserDialogForm,
				R.id.addNewUserDialogForm_userProductsCountSetting);
		userInputOutputMoneySetting = findCheckBoxById(addNewUserDialogForm,
				R.id.addNewUserDialogForm_userInputOutputMoneySetting);
		userConfigSetting = findCheckBoxById(addNewUserDialogForm,
				R.id.addNewUserDialogForm_userConfigSetting);
		userOfficeSetting = findCheckBoxById(addNewUserDialogForm,
				R.id.addNewUserDialogForm_userOfficeSetting);
	}

}
