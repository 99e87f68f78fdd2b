/*
 * Looks up, counts and saves users through the user database adapter, opening and closing a new
 * adapter on every call. updatePasswordsFromLiteCryptUtil ties the parts together: it reads all
 * users, turns each qualifying stored password into a SHA-256 hash and writes each changed user
 * back through saveUser.
 */
package de.meltadex.mobilelite.modul;

import de.meltadex.mobilelite.bean.User;
import de.meltadex.mobilelite.dbadapter.UserDBAdapter;
import de.meltadex.mobilelite.util.CryptUtil;
import de.meltadex.mobilelite.util.LiteCryptUtil;

import java.util.Vector;

public class UsersModul {

	private final static String LOG_TAG = "UsersModul"; 
	private final static boolean PRINT_LOG = false;

	public static int getUsersItemsCount(){

		int count = 0;
		UserDBAdapter dbAdapter = new UserDBAdapter();
		if (dbAdapter.open() != null){
			count = dbAdapter.getRowCount();
			dbAdapter.close();
		}
		return count;
	}

	public static Vector<User> getAllUsers(){	

		UserDBAdapter dbAdapter = new UserDBAdapter();	
		Vector<User> allUsers = null;
		if (dbAdapter.open() != null){
			allUsers = dbAdapter.getAllUsers();
			dbAdapter.close();
		}
		if (allUsers == null){
			return null;
		}
		return allUsers;

	}

	/**
	 * Looks the user up by the given password and returns the value stored in the database. An
	 * empty string means there was no match or the adapter could not be opened.
	 */
	public static String getUserPasswordFromDB( String userPassword ){

		UserDBAdapter dbAdapter = new UserDBAdapter();	
		String userPasswordInDB = "";
		if (dbAdapter.open() != null){
			User actUser = dbAdapter.getUserByPassword( userPassword );
			if ( actUser == null ){
				// The adapter is closed on this early-return path too.
				dbAdapter.close();
				return "";
			}
			userPasswordInDB = actUser.getPassword();
			dbAdapter.close();
		}
		return userPasswordInDB;
	}

	public static User getUserByPassword( String userPassword ){

		UserDBAdapter dbAdapter = new UserDBAdapter();	
		User user = null;
		if (dbAdapter.open() != null){
			user = dbAdapter.getUserByPassword( userPassword );
			dbAdapter.close();
		}
		return user;
	}

	public static User getUserByID( int id ){

		UserDBAdapter dbAdapter = new UserDBAdapter();	
		User user = null;
		if (dbAdapter.open() != null){
			user = dbAdapter.getUserByID( id );
			dbAdapter.close();
		}
		return user;
	}

	public static User getUserByLogin( String login ){

		UserDBAdapter dbAdapter = new UserDBAdapter();	
		User user = null;
		if (dbAdapter.open() != null){
			user = dbAdapter.getUserByLogin( login );
			dbAdapter.close();
		}
		return user;
	}

	public static User getUserByName( String name ){

		UserDBAdapter dbAdapter = new UserDBAdapter();	
		User user = null;
		if (dbAdapter.open() != null){
			user = dbAdapter.getUserByName( name );
			dbAdapter.close();
		}
		return user;
	}

	/**
	 * Chooses insert or update by whether a user with the same ID already exists. The result is
	 * true only when the adapter call returns more than zero, and false when the adapter cannot be
	 * opened.
	 */
	public static boolean saveUser( User userParam ){

		long saveResult = 0;
		UserDBAdapter dbAdapter = new UserDBAdapter();
		if (dbAdapter.open() != null){
			User actUser = dbAdapter.getUserByID( userParam.getId() );
			if ( actUser == null ){
				saveResult = dbAdapter.insertUser(userParam);
			} else {
				saveResult = dbAdapter.updateUser(userParam);
			}
			dbAdapter.close();
		}
		boolean result = (saveResult > 0);
		return result;
	}

	public static void updatePasswordsFromLiteCryptUtil(){

		Vector<User> allUsers = getAllUsers();
		if ( allUsers == null ){
			return;
		}
		if ( allUsers.size() == 0 ){
			return;
		}

		for ( int i=0; i<allUsers.size(); i++ ){

			User actUser = allUsers.get(i);
			if ( actUser != null ){
				String actUserPassword = actUser.getPassword().trim();
				// Only values shorter than 65 characters whose length is a multiple of 3 are
				// passed to LiteCryptUtil. A 64-character value, for instance, is skipped because
				// 64 % 3 is 1.
				if ( (actUserPassword.length() < 65) && (actUserPassword.length() % 3 == 0) ){
					String decryptedPassword = LiteCryptUtil.decryptText(actUserPassword);
					// A null or blank decryption result leaves the user unchanged.
					if ( (decryptedPassword != null) && 
						 (!decryptedPassword.trim().equals("")) ){
						String cryptedPassword = CryptUtil.SHA256(decryptedPassword);
						actUser.setPassword( cryptedPassword );
						saveUser(actUser);
					}
				}
			}
		}
	}


}
