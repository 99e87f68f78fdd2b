/*
 * Maps users between User beans and the tbl_personal table through the inherited mDb handle.
 * Deleting a user sets Status to User.USER_STATUS_DELETED, so most queries filter that status out;
 * getAllWithDeletedUsers, getUserByName and getUserByID do not. Values are written through
 * UmlautsDecryptedEnctEncryptedContentValues. The name and login lookups convert their argument
 * with the same StringsUtil.setSpicialChars call, so search keys compare in the stored form. The
 * write methods swallow exceptions and return 0.
 */
package de.meltadex.mobilelite.commander.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelite.commander.bean.User;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.helper.SettingsDBAdapter;
import de.meltadex.mobilelite.commander.util.CryptUtil;
import de.meltadex.mobilelite.commander.util.DevicesUtil;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.Vector;

public class UserDBAdapter extends SettingsDBAdapter {

	private static final String LOG_TAG = "UserDBAdapter";
	
	private static final boolean PRINT_LOG			= false;
	
	private static final String DB_TABLE_NAME = "tbl_personal";

	// Constructors
	public UserDBAdapter() {
		super();
	}

	public UserDBAdapter(Context context) {
		super(context);
	}
	
	/**
	 * Returns the number of not deleted users in the database
	 */
	public int getRowCount() {
		// Constants.NO_FIND_INDEX is returned if the query throws or yields no row, and
		// soft-deleted users are not counted.
		int result = Constants.NO_FIND_INDEX;

		try {
			Cursor cursor = mDb.rawQuery("SELECT COUNT(*) FROM " + DB_TABLE_NAME + " where " 
			+ "Status <> ? " 
			,             
            new String[]{""+User.USER_STATUS_DELETED});
						
			if ((cursor != null) && (cursor.moveToFirst())) {
				result = cursor.getInt(0);
				cursor.close();
			}
			
			if ((cursor != null) ) {
				cursor.close();
			}

		} catch(Exception e) {
			
		}

		return result;
	}

	
	public Vector<User> getAllUsers() {
		
		// Users come in ascending PersonalID order, and an empty table gives an empty Vector
		// rather than null.
		Cursor cursor = mDb.rawQuery("SELECT * FROM " + DB_TABLE_NAME + " where " 
			+ "Status <> ? " 
			+ "order by PersonalID asc",             
            new String[]{""+User.USER_STATUS_DELETED});
						
		Vector<User> userResult = new Vector<User>();
		if(cursor != null ) { 
			while (cursor.moveToNext()) {
				User user = getUserFromResult(cursor);
				if(user != null) {
					userResult.add(user);
				}
			}
			cursor.close();
		}
		return userResult;
		
	}
	
	public Vector<User> getAllWithDeletedUsers() {
		
		// There is no status filter, so soft-deleted users appear alongside the others.
		Cursor cursor = mDb.rawQuery("SELECT * FROM " + DB_TABLE_NAME + " " 
			+ "order by PersonalID asc", null);
						
		Vector<User> userResult = new Vector<User>();
		if(cursor != null ) { 
			while (cursor.moveToNext()) {
				User user = getUserFromResult(cursor);
				if(user != null) {
					userResult.add(user);
				}
			}
			cursor.close();
		}
		return userResult;
		
	}

	/**
	 * Returns user by Password
	 * 
	 * @param password the password to find user.
	 * @return User
	 */
	public User getUserByPassword(String password) {
		
		User user = null;
		try{
			// The Password column is compared with the SHA-256 of the input as typed, the form the
			// user dialogs store. Any exception yields null.
			String cryptedPassword = CryptUtil.SHA256(password);
			Cursor cursor = mDb.rawQuery("SELECT * FROM " + DB_TABLE_NAME + " where " 
				+ "Status <> ? and "
				+ "Password=?"
	            ,             
	            new String[]{""+User.USER_STATUS_DELETED, cryptedPassword});
							
			if ((cursor != null) && (cursor.moveToFirst())) {
				user = getUserFromResult(cursor);
				cursor.close();
			}
	
			if ((cursor != null) ) {
				cursor.close();
			}
		}
		catch(Exception e) {
			
		}

		return user;
	}

	/**
	 * Returns user by Name
	 * 
	 * @param name the name to find user.
	 * @return User
	 */
	public User getUserByName(String name) {
		// No Status condition is applied, so a soft-deleted user can be returned; with several
		// matches, the first row the query yields is used.
		String encryptedName = StringsUtil.setSpicialChars(name);
		Cursor cursor = mDb.rawQuery("SELECT * FROM " + DB_TABLE_NAME + " where " 
			+ "UserName=?", 
			new String[]{encryptedName} );

		User user = null;
		if ((cursor != null) && (cursor.moveToFirst())) {
			user = getUserFromResult(cursor);
			cursor.close();
		}

		if ((cursor != null) ) {
			cursor.close();
		}

		return user;
	}

	/**
	 * Returns user by login
	 * 
	 * @param login the login to find user.
	 * @return User
	 */
	public User getUserByLogin(String login) {
		String encryptedLogin = StringsUtil.setSpicialChars(login);
		// Deleted users are skipped, so null means no live user has this login.
		Cursor cursor = mDb.rawQuery("SELECT * FROM " + DB_TABLE_NAME + " where " 
			+ "Status <> ? and "
			+ "Login=?"
            ,             
            new String[]{""+User.USER_STATUS_DELETED, encryptedLogin});

		User user = null;
		if ((cursor != null) && (cursor.moveToFirst())) {
			user = getUserFromResult(cursor);
			cursor.close();
		}

		if ((cursor != null) ) {
			cursor.close();
		}

		return user;
	}

	public long deleteAllUsers() {
		long result = 0;
		ContentValues initialValues = null;
		try {
			// This is a real delete, not a status change: every row whose Login is not admin is
			// removed, soft-deleted or not. Rows with a NULL Login are kept, since comparing with
			// NULL is never true in SQL.
			result = mDb.delete(DB_TABLE_NAME, "Login != ? ", new String[] {"admin"});
		}
		catch(Exception e) {
			
		}
		finally {
			initialValues = null;
		}
		return result;
	}

	/**
	 * Returns user by ID
	 * 
	 * @param elementID the elementID to find user.
	 * @return User
	 */
	public User getUserByID(int elementID) {
		// There is no status filter here, so soft-deleted users are found as well.
		Cursor cursor = mDb.rawQuery("SELECT * FROM " + DB_TABLE_NAME + " where " 
				+ "PersonalID=?", 
				new String[]{""+elementID} );

		User user = null;
		if ((cursor != null) && (cursor.moveToFirst())) {
			user = getUserFromResult(cursor);
			cursor.close();
		}

		if ((cursor != null) ) {
			cursor.close();
		}

		return user;
	}

	/**
	 * Create a new user. If the user is successfully created return the new
	 * rowID for that user, -1 if the insert failed, 0 on an error.
	 * 
	 * @param user user
	 * @return rowId, -1 or 0 if failed
	 */
	public long insertUser(User user) {

		long result = 0;
		ContentValues initialValues = null;

		try {
			initialValues = getContentValuesFromUser(user);
			result = mDb.insert(DB_TABLE_NAME, null, initialValues);
		}
		catch(Exception e) {
			
		}
		finally {
			initialValues = null;
		}

		return result;
	}
	
	public long deleteUser(User user) {
		long result = 0;
		ContentValues initialValues = null;
		try {
			// The caller's User is marked deleted before the write and stays marked even if the
			// update fails. The row itself is kept and is only hidden from the filtered queries.
			user.setStatus(User.USER_STATUS_DELETED);
			initialValues = getContentValuesFromUser(user);
			result = mDb.update(DB_TABLE_NAME, initialValues, "PersonalID=?", new String[]{ "" + user.getId() });
		}
		catch(Exception e) {
			
		}
		finally {
			initialValues = null;
		}
		
		return result;
	}
	
	/**
	 * Update the user
	 * 
	 * @param user user
	 * @return number of updated rows
	 */
	public long updateUser(User user) {

		long result = 0;
		ContentValues initialValues = null;
		
		try {
			initialValues = getContentValuesFromUser(user);
			// Every column, including Status and all settings, is overwritten from the bean, so
			// any field left unset in the bean replaces the stored value.
			result = mDb.update(DB_TABLE_NAME, initialValues, "PersonalID=?", new String[] { "" + user.getId() });
		}
		catch(Exception e) {
			
		}
		finally {
			initialValues = null;
		}
		
		return result;
	}

	/*
	 * All private
	 */
	private ContentValues getContentValuesFromUser(User user) {
		
		// The wrapper converts the UserName, Login and Password strings, and rounds Discount if it
		// is a float or double, before the values reach the table.
		UmlautsDecryptedEnctEncryptedContentValues initialValues = new UmlautsDecryptedEnctEncryptedContentValues();

		initialValues.put("UserName", user.getName());
		initialValues.put("Login", user.getLogin());
		initialValues.put("Password", user.getPassword());
		initialValues.put("Discount", user.getDiscount());

		// Index i-1 is stored in column UserSettingi, up to Constants.USER_SETTINGS_ARRAY_LENGTH;
		// for example, index 0 goes to UserSetting1.
		for(int i=1; i<=Constants.USER_SETTINGS_ARRAY_LENGTH; i++) {
			initialValues.put("UserSetting"+i, user.getUserSetting((i-1)));
		}
		
		initialValues.put("Status", user.getStatus());
		initialValues.put("aktiv", user.isAktiv());
		// DeviceID is written on each insert and update, but getUserFromResult never reads it.
		initialValues.put("DeviceID", DevicesUtil.getDeviceID());

		return initialValues.getContentValues();
	}
	
	private User getUserFromResult(Cursor cursor){
		
		User user = new User();
		// PersonalID becomes the bean's id, which updateUser and deleteUser use in their where
		// clause.
		user.setId(getIntValueByName(cursor, "PersonalID"));
		user.setName(getStringValueByName(cursor, "UserName"));
		user.setLogin(getStringValueByName(cursor, "Login"));
		user.setPassword(getStringValueByName(cursor, "Password"));
		user.setDiscount(getFloatValueByName(cursor, "Discount"));
		
		for(int i=1; i<=Constants.USER_SETTINGS_ARRAY_LENGTH; i++) {
			// The settings are read back as booleans from int columns, and this loop must use the
			// same 1-based column numbers as getContentValuesFromUser.
			boolean boolValue = getBooleanFromIntValueByName(cursor, "UserSetting"+i);
			user.setUserSetting((i-1), boolValue);
		}

		user.setStatus(getIntValueByName(cursor, "Status"));
		user.setAktiv(getBooleanFromIntValueByName(cursor, "aktiv"));
		
		return user;
		
	}
	
}
