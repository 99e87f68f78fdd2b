/*
 * Keeps the user list and the chosen user with its index for a management form. The constructor
 * calls init. init and initTempValues are identical: each clears the selection to null and
 * Constants.ORDER_ITEM_UNSELECTED and reloads the list via UsersModul.getAllUsers.
 */
package de.meltadex.mobilelite.commander.container;

import de.meltadex.mobilelite.commander.bean.User;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.modul.UsersModul;

import java.util.Vector;

public class UsersManagerFormValues {

	public User selectedUserItem;
	public int selectedUserItemIndex;
	public Vector<User> usersItemsList;
	
	
	public UsersManagerFormValues() {
		
		init();
		
	}
	
	
	public void init() {

		selectedUserItem = null;
		selectedUserItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		usersItemsList = UsersModul.getAllUsers();	
		
	}
	
	
	public void initTempValues() {

		selectedUserItem = null; 
		selectedUserItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		usersItemsList = UsersModul.getAllUsers();	

	}
	
	
}
