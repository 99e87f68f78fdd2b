/*
 * Handles button releases in the change-user dialog. Cancel closes the dialog. OK runs
 * checkUserInput, and if that passes it builds a new User from the form, saves it, writes a log
 * entry, reloads the activity's user list and closes the dialog. The activity's selectedUserItem
 * supplies the id and the old values for the user being edited. The errorMessage field carries the
 * reason for a failed check from the validator to the alert that shows it.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.UsersManagerActivity;
import de.meltadex.mobilelite.commander.bean.User;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.ChangeUserDialog;
import de.meltadex.mobilelite.commander.modul.CommunicateModul;
import de.meltadex.mobilelite.commander.modul.UsersModul;
import de.meltadex.mobilelite.commander.util.CryptUtil;
import de.meltadex.mobilelite.commander.util.LogUtils;
import de.meltadex.mobilelite.commander.util.ParserUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint("NewApi")
public class ChangeUserDialog_ControlButtonsListener implements View.OnTouchListener {

	private static final String LOG_TAG = "ChangeUserDialog_ControlButtonsListener";
	private static final boolean PRINT_LOG = false;

	public UsersManagerActivity activity;
	public ChangeUserDialog parentDialog;

	/**
	 * Holds the message from the first failed check in checkUserInput; doSaveChangedUser shows it
	 * in an alert.
	 */
	private String errorMessage = "";	

	public ChangeUserDialog_ControlButtonsListener(UsersManagerActivity activity, ChangeUserDialog parentDialog) {
		this.activity = activity;
		this.parentDialog = parentDialog;
		errorMessage = "";
	}

	public boolean onTouch(View b, MotionEvent event) {

		// Only the release of a touch acts. Every path returns false, so the event is never
		// consumed.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Each view given this listener must be a TextView with a non-null tag, because the
			// tag string picks the action.
			TextView keyboardButton = (TextView) b;
			if (keyboardButton.getTag().toString()
					.equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
				parentDialog.dismiss();
				return false;
			}
			if (keyboardButton.getTag().toString()
					.equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
				doSaveChangedUser();
				return false;
			}
		}

		return false;
	}

	private void doSaveChangedUser() {
		// The discount checks append to errorMessage instead of assigning it, so it is reset here
		// first or an old message would stay in front.
		errorMessage = "";
		if (checkUserInput() == false) {
			StringsUtil.showAlertMessage(activity, errorMessage);
			return;
		}

		User user = createChengedUserFromForm();
		boolean result = UsersModul.saveUser(user);

		// A failed save shows an alert, but the list reload and the dismiss below still run.
		if (result == false) {
			StringsUtil.showAlertMessageFromResource(activity,
					R.string.add_new_user_save_error);
		}

		if (result) {
			// The password is cleared on this freshly built object before its toString() text is
			// written to the log.
			user.setPassword("");
			CommunicateModul.saveToLog(user.toString(),
					activity.activitysSession.getLoggedUser(),
					LogUtils.CHANGE_USER_ACTION);
		}

		// Reloads every user from storage so the list shows the result. This runs whether or not
		// the save succeeded.
		activity.formValues.usersItemsList = UsersModul.getAllUsers();
		activity.showUsersListView();
		parentDialog.dismiss();
	}

	/**
	 * Checks password, then login, then name, then discount, and stops at the first failure. A
	 * match with an existing user counts as a conflict only when that user's id differs from the
	 * one being edited, so a user may keep their own values.
	 */
	private boolean checkUserInput() {
		User alredyExistUser = null;
		
		User userItem = activity.formValues.selectedUserItem;

		// Details prüfen

		String passwordTMP = parentDialog.userPassword.getEditableText()
				.toString();
		
		// Input made only of whitespace counts as empty and ends validation here.
		if ((passwordTMP == null) || (passwordTMP.trim().equals(""))) {
			errorMessage = StringsUtil.getStringFromResource(activity,
					R.string.user_password_is_empty);
			return false;
		} else {
			passwordTMP = passwordTMP.trim();
			String crypt_passwordTMP = CryptUtil.SHA256(passwordTMP);
			alredyExistUser = UsersModul.getUserByPassword(passwordTMP);
			if ((alredyExistUser != null) &&
					(alredyExistUser.getPassword().equals(crypt_passwordTMP)) &&
					(userItem.getId() != alredyExistUser.getId())) {
				errorMessage = StringsUtil.getStringFromResource(activity,
						R.string.user_alredy_exist);
				return false;
			}
		}		

		String loginTMP = parentDialog.userLogin
				.getEditableText().toString();
		
		if ((loginTMP == null) || (loginTMP.trim().equals(""))) {
			errorMessage = StringsUtil.getStringFromResource(activity,
					R.string.user_loginname_is_empty)
					+ Constants.LINE_END;			
			return false;
		} else {
			
			try {
				
				// Allows only letters, digits and underscore. The check runs on the untrimmed
				// text, so leading or trailing spaces fail it.
				if ((loginTMP).matches("[a-zA-Z_0-9]*")) {
					
				} else {
					errorMessage = StringsUtil.getStringFromResource(activity,
							R.string.user_loginname_is_not_conform);
					return false;					
				}
				
			} catch (Exception e) {
				
			}
			
			loginTMP = loginTMP.trim();
			alredyExistUser = UsersModul.getUserByLogin(loginTMP);
			
			if ((alredyExistUser != null) 
					&&  (alredyExistUser.getLogin().equals(loginTMP)) 
					&& (userItem.getId() != alredyExistUser.getId())) {
				errorMessage = StringsUtil.getStringFromResource(activity,
						R.string.user_alredy_exist);
				return false;
			}
			// Only the user who already has the login "admin" may keep it. Renaming "bob" to
			// "admin" fails this check, renaming "admin" to "bob" fails the next one, and "admin"
			// to "admin" passes both.
			if ((loginTMP.equals("admin")) && (!userItem.getLogin().equals("admin"))) {
				errorMessage = StringsUtil.getStringFromResource(activity,
						R.string.user_login_name_admin_is_reservt);
				return false;
			} 
			if ((!loginTMP.equals("admin")) && (userItem.getLogin().equals("admin"))) {
				errorMessage = StringsUtil.getStringFromResource(activity,
						R.string.user_login_name_admin_is_reservt);
				return false;
			}			
		}

		String nameTMP = parentDialog.userName.getEditableText()
				.toString();
		
		if ((nameTMP == null) || (nameTMP.trim().equals(""))) {
			errorMessage = StringsUtil.getStringFromResource(activity,
					R.string.user_username_is_empty);
			return false;
		} else {
			nameTMP = nameTMP.trim();
		}		

		String discountTMP = parentDialog.userDiscount
				.getEditableText().toString();
		
		// The discount must parse as a float or an int and lie in 0..100 inclusive. For example,
		// "12.5" passes, "150" fails the range check and "abc" fails the format check.
		if (ParserUtils.isFloatString(discountTMP) ||
				ParserUtils.isIntString(discountTMP)) {
			float v_discount = ParserUtils
					.getFloatFromString(discountTMP);
			if ((v_discount < 0) || (v_discount > 100)) {
				errorMessage = errorMessage
						+ StringsUtil.getStringFromResource(activity, R.string.user_discount_values_error);
				return false;
			}
		} else {
			errorMessage = errorMessage
					+ StringsUtil.getStringFromResource(activity, R.string.user_discount_format_error);
			return false;
		}		

		return true;
	}

	/**
	 * Builds a new User that keeps the selected user's id, so saveUser writes to that record.
	 * Login and name are copied from the fields untrimmed.
	 */
	private User createChengedUserFromForm() {
		
		User userItem = activity.formValues.selectedUserItem;		
		User user = new User();
		user.setId(userItem.getId());
		user.setLogin(parentDialog.userLogin.getEditableText().toString());
		
		String passwordTMP = parentDialog.userPassword.getEditableText()
				.toString();		
		// An empty password field keeps the stored hash. Otherwise the trimmed text is hashed with
		// SHA-256.
		if ((passwordTMP == null) || (passwordTMP.trim().equals(""))) {
			user.setPassword(userItem.getPassword());
		} else {
			user.setPassword(CryptUtil.SHA256(passwordTMP.trim()));	
		}		
		
		user.setName(parentDialog.userName.getEditableText().toString());
		user.setDiscount(ParserUtils.getFloatFromString(parentDialog.userDiscount
				.getEditableText().toString()));
		// Users Setting:
		
		user.setUserSetting(0, parentDialog.userStornoSetting.isChecked());
		// Each index from 0 to 8 ties one permission checkbox to a fixed settings slot on the
		// user.
		user.setUserSetting(1,
				parentDialog.userCancelSetting.isChecked());
		user.setUserSetting(2,
				parentDialog.userDiscountSetting.isChecked());
		user.setUserSetting(3,
				parentDialog.userPlusMinusSetting.isChecked());
		user.setUserSetting(4,
				parentDialog.userProductsEditSetting.isChecked());
		user.setUserSetting(5,
				parentDialog.userProductsCountSetting.isChecked());
		user.setUserSetting(6,
				parentDialog.userInputOutputMoneySetting.isChecked());
		user.setUserSetting(7,
				parentDialog.userConfigSetting.isChecked());
		user.setUserSetting(8,
				parentDialog.userOfficeSetting.isChecked());

		// The saved user is always marked active.
		user.setAktiv(true);

		return user;
	}
}
