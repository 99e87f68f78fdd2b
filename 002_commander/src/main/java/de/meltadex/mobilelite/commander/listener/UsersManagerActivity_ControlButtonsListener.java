/*
 * Reacts to button releases on the users management screen. The view tag decides between returning
 * to the main activity, opening the add or change user dialog, and deleting the selected user. The
 * selection is read from the activity's formValues, filled by the users list listener, and change
 * and delete show an alert when it is null. Deleting runs the checks first, then removes the user
 * through UsersModul and redraws the list.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.MainActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.UsersManagerActivity;
import de.meltadex.mobilelite.commander.bean.User;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.AddNewUserDialog;
import de.meltadex.mobilelite.commander.dialogs.ChangeUserDialog;
import de.meltadex.mobilelite.commander.modul.CommunicateModul;
import de.meltadex.mobilelite.commander.modul.UsersModul;
import de.meltadex.mobilelite.commander.util.LogUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint("NewApi")
public class UsersManagerActivity_ControlButtonsListener implements
		View.OnTouchListener {

	
	private final static String LOG_TAG = UsersManagerActivity_ControlButtonsListener.class.getSimpleName();
	private static final boolean PRINT_LOG = false;	

	public UsersManagerActivity activity;
	
	public UsersManagerActivity_ControlButtonsListener(UsersManagerActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			TextView tw = (TextView) v;

			if(tw.getTag().toString().equals(Constants.BACK_BOTTON_TAG)) {
				showMainActivity();
				return false;
			}			
			if(tw.getTag().toString().equals(Constants.CONTROL_NEW_USER_BUTTON_TAG)) {
				showAddNewUserDialog();
				return false;
			}				
			if(tw.getTag().toString().equals(Constants.CONTROL_DELETE_USER_BUTTON_TAG)) {
				// The check shows its own alerts, so the delete error appears only when the
				// removal itself fails.
				if(checkSelectedDeletedUser()) {
					if(! deleteSelectedUser()) {
						StringsUtil.showAlertMessageFromResource(activity, R.string.delete_user_error);
					}
				}
				return false;
			}				
			if(tw.getTag().toString().equals(Constants.CONTROL_CHANGE_USER_BUTTON_TAG)) {
				if(activity.formValues.selectedUserItem==null) {
					StringsUtil.showAlertMessageFromResource(activity, R.string.change_user_not_selected_item);
					return false;
				}				
				showChangeUserDialog();
			}
		}

		return false;
	}

	
	private void showMainActivity() {
		activity.startOtherActivity(MainActivity.class);
	}
	
	private void showAddNewUserDialog() {
		new AddNewUserDialog(activity).show(activity.getFragmentManager(), "AddNewUserDialog");
	}

	
	private void showChangeUserDialog() {
		new ChangeUserDialog(activity).show(activity.getFragmentManager(), "ChangeUserDialog");
	}			

	
	/**
	 * Refuses, each time with its own alert, when no user is selected or when the selected user's
	 * login is exactly "admin"; String.equals makes that comparison case-sensitive.
	 */
	private boolean checkSelectedDeletedUser() {
		User selItem = activity.formValues.selectedUserItem;
		if(activity.formValues.selectedUserItem==null) {
			StringsUtil.showAlertMessageFromResource(activity, R.string.delete_user_not_selected_item);
			return false;
		}
		if(selItem.getLogin().equals("admin")) {
			StringsUtil.showAlertMessageFromResource(activity, R.string.delete_user_admin_not_possible);
			return false;
		}
		return true;
	}
	
	
	/**
	 * The follow-up steps run only when UsersModul.deleteUser reports success. The in-memory
	 * user's password is blanked before its toString is logged along with the logged-in user, then
	 * the temporary form values are reset and the list is redrawn. On failure, the selection and
	 * the list stay as they were.
	 */
	private boolean deleteSelectedUser() {
		User selItem = activity.formValues.selectedUserItem;
		if(selItem==null) {
			return false;
		}				
		boolean deleted = UsersModul.deleteUser(selItem);
		if (deleted) {
			selItem.setPassword("");
			CommunicateModul.saveToLog(selItem.toString(), activity.activitysSession.getLoggedUser(),LogUtils.DELETE_USER_ACTION);
			activity.formValues.initTempValues();
			activity.showUsersListView();
		}
		return deleted;
	}
	
	
}
