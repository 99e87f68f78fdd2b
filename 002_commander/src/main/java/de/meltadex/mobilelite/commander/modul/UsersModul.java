/*
 * Static helpers that read and write user records in the settings database. Each call builds its
 * own UserDBAdapter, opens it, runs one adapter query or write, and closes it again. When open()
 * yields null, the adapter is skipped and the method returns its default: 0, null, "" or false, or
 * true for the delete methods. saveUser picks insert or update by looking the id up first.
 * updatePasswordsFromLiteCryptUtil reads users through getAllUsers and writes each converted one
 * back through saveUser.
 */
package de.meltadex.mobilelite.commander.modul;

import de.meltadex.mobilelite.commander.bean.User;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dbadapter.UserDBAdapter;
import de.meltadex.mobilelite.commander.helper.SettingsDBAdapter;
import de.meltadex.mobilelite.commander.util.CryptUtil;
import de.meltadex.mobilelite.commander.util.LiteCryptUtil;

import java.util.Vector;

public class UsersModul {

	private static final String LOG_TAG = "UsersModul";
	private static final boolean PRINT_LOG = false;

	/**
	 * Gives 0 both for an empty table and when the database cannot be opened, so callers cannot
	 * tell the two cases apart.
	 */
	public static int getUsersCount() {
		int count = 0;
		UserDBAdapter userDbAdapter = new UserDBAdapter();
		SettingsDBAdapter db = userDbAdapter.open();
		if (db != null) {
			count  = userDbAdapter.getRowCount();
			userDbAdapter.close();
		}
		return count;
	}
	
	/**
	 * Returns null, not an empty Vector, when the database cannot be opened or the adapter yields
	 * null, so callers must test for null, as updatePasswordsFromLiteCryptUtil does.
	 */
	public static Vector<User> getAllUsers() {
		Vector<User> allUsers = null;
		UserDBAdapter userDbAdapter = new UserDBAdapter();
		SettingsDBAdapter db = userDbAdapter.open();
		if (db != null) {
			allUsers = userDbAdapter.getAllUsers();
			userDbAdapter.close();
		}
		
		if(allUsers == null) return null;
		return allUsers;
	}
	
	public static Vector<User> getAllWithDeletedUsers() {
		Vector<User> allWithDeletedUsers = null;
		UserDBAdapter userDbAdapter = new UserDBAdapter();
		SettingsDBAdapter db = userDbAdapter.open();
		if (db != null) {
			allWithDeletedUsers = userDbAdapter.getAllWithDeletedUsers();
			userDbAdapter.close();
		}
		
		if(allWithDeletedUsers == null) return null;
		return allWithDeletedUsers;
	}
	
	/**
	 * The login argument is handed to the adapter's getUserByPassword. A miss or an unopened
	 * database gives an empty string, and the adapter is closed before the early return.
	 */
	public static String getUserPasswordFromDB(String login) {
		String userPassword = "";
		UserDBAdapter userDBAdapter = new UserDBAdapter();
		SettingsDBAdapter db = userDBAdapter.open();
		if (db != null) {
			User user = userDBAdapter.getUserByPassword(login);
			if(user == null) {
				userDBAdapter.close();
				return "";
			}
			userPassword = user.getPassword();
			userDBAdapter.close();
		}
		return userPassword;
	}
	
	public static User getUserByPassword(String password) {
		User user = null;
		UserDBAdapter userDBAdapter = new UserDBAdapter();
		SettingsDBAdapter db = userDBAdapter.open();
		if (db != null) {
			user = userDBAdapter.getUserByPassword(password);
			userDBAdapter.close();
		}
		return user;
	}
	
	public static User getUserByID(int id) {
		User user = null;
		UserDBAdapter userDBAdapter = new UserDBAdapter();
		SettingsDBAdapter db = userDBAdapter.open();
		if (db != null) {
			user = userDBAdapter.getUserByID(id);
			userDBAdapter.close();
		}
		return user;
	}
	
	public static User getUserByLogin(String login) {
		User user = null;
		UserDBAdapter userDBAdapter = new UserDBAdapter();
		SettingsDBAdapter db = userDBAdapter.open();
		if (db != null) {
			user = userDBAdapter.getUserByLogin(login);
			userDBAdapter.close();
		}
		return user;
	}
	
	public static User getUserByName(String name) {
		User user = null;
		UserDBAdapter userDBAdapter = new UserDBAdapter();
		SettingsDBAdapter db = userDBAdapter.open();
		if (db != null) {
			user = userDBAdapter.getUserByName(name);
			userDBAdapter.close();
		}
		return user;
	}
	
	/**
	 * Looks the id up first: an existing row is updated, otherwise the user is inserted. Returns
	 * true only when the adapter returns more than 0; an unopened database leaves returnValue at 0
	 * and gives false.
	 */
	public static boolean saveUser(User user) {
		long returnValue = 0;
		boolean saveUserResult;
		UserDBAdapter userDBAdapter = new UserDBAdapter();
		SettingsDBAdapter db = userDBAdapter.open();
		if (db != null) {
			User userInDB = userDBAdapter.getUserByID(user.getId());
			if(userInDB==null) {
				returnValue = userDBAdapter.insertUser(user);
			} else {
				returnValue = userDBAdapter.updateUser(user);
			}
			userDBAdapter.close();
		}
	   	if(returnValue>0) {
   			saveUserResult = true;
   		} else {
   			saveUserResult = false;
   		}
	   	return saveUserResult;
	}
	
	public static boolean deleteUser(User user) {
		long deletedObjects = 0;
		UserDBAdapter userDBAdapter = new UserDBAdapter();
		SettingsDBAdapter db = userDBAdapter.open();
		if (db != null) {
			deletedObjects  = userDBAdapter.deleteUser(user);
			userDBAdapter.close();
		}
		// reported as success regardless of the number of deleted rows
		return true;	
	}
	
	public static boolean deleteAllUsers() {
		long returnValue = 0;
		UserDBAdapter userDBAdapter = new UserDBAdapter();
		SettingsDBAdapter db = userDBAdapter.open();
		if (db != null) {
			returnValue  = userDBAdapter.deleteAllUsers();
			userDBAdapter.close();
		}
		// reported as success regardless of the number of deleted rows
		return true;
	}
	
	/**
	 * Each non-null user becomes its toCSV() text followed by Constants.LINE_END, the last one
	 * included, so two users give row1, LINE_END, row2, LINE_END. Null or empty input gives an
	 * empty string.
	 */
	public static String getCSVFromUsersVector(Vector<User> allUsers) {
		if(allUsers == null) return "";
		
		String CSVText = "";
		for(int i=0; i<allUsers.size(); i++) {
			User user = allUsers.get(i);
			if(user != null) {
				CSVText  = CSVText + user.toCSV() + Constants.LINE_END;
			}
		}
		return CSVText;
	}
	
	/**
	 * For each user that passes the filters below, the stored password is decrypted with
	 * LiteCryptUtil, replaced by CryptUtil.SHA256 of the result and written back through saveUser,
	 * which opens the database once per saved user. A user that fails any filter keeps its stored
	 * value.
	 */
	public static void updatePasswordsFromLiteCryptUtil() {
        Vector<User> allUsers = getAllUsers();
        if(allUsers == null) return;
        if(allUsers.size() == 0) return;
        for(int i=0; i<allUsers.size(); i++) {
        	User currentUser = allUsers.get(i);
        	if(currentUser == null) continue;
        	String userEncryptedPassword = currentUser.getPassword().trim();
			// The test runs on the trimmed value, so it also skips any password without lowercase
			// letters, such as one made only of digits.
			if(userEncryptedPassword.equals(userEncryptedPassword.toUpperCase())) continue; //password alread updated -> only uppercase, no base64 char available
			if(userEncryptedPassword.length()>64) continue;
			// Only values of at most 64 characters whose length divides by 3 are decrypted: a
			// length of 24 passes, 25 is skipped. A null or blank decryption result leaves the
			// user untouched.
			if(userEncryptedPassword.length()%3==0) {
				String decodedPassword = LiteCryptUtil.decryptText(userEncryptedPassword);
				if(decodedPassword==null) continue;
				if(decodedPassword.trim().equals("")) continue;
				currentUser.setPassword(CryptUtil.SHA256(decodedPassword));
				saveUser(currentUser);
			}
        }
	}
	
}
