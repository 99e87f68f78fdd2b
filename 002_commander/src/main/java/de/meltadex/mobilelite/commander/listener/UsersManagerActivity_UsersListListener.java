/*
 * Stores the tapped row of the users list as the current selection in the activity's formValues,
 * where the users control buttons read it for change and delete, and marks that row as checked.
 */
package de.meltadex.mobilelite.commander.listener;

import android.view.View;
import android.widget.AdapterView;

import de.meltadex.mobilelite.commander.UsersManagerActivity;
import de.meltadex.mobilelite.commander.bean.User;

public class UsersManagerActivity_UsersListListener implements AdapterView.OnItemClickListener {

	
	private final static String LOG_TAG = UsersManagerActivity_UsersListListener.class.getSimpleName();
	private static final boolean PRINT_LOG = false;	

	public UsersManagerActivity activity;
	
	public UsersManagerActivity_UsersListListener(UsersManagerActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long val) {
		// The position indexes usersItemsList directly, so the rows must match that list's order,
		// and a position outside it would throw.
		activity.formValues.selectedUserItemIndex = index;
		User user = activity.formValues.usersItemsList.get(index);
		activity.formValues.selectedUserItem = user;
		activity.usersListView.setItemChecked(index, true);
	} 
	
}
