/*
 * Reads and writes the user rows of tbl_personal through the mDb handle inherited from
 * SettingsDBAdapter. getUserFromResult maps each row to a User bean, and getContentValuesFromUser
 * maps each bean to column values. The name and login lookups convert their argument with
 * StringsUtil.setSpicialChars, the same conversion the wrapper's String put applies on writes, so
 * they compare against the stored form. Rows are keyed by PersonalID, which writes never set. Only
 * the password lookup excludes rows with Status 2.
 */
package de.meltadex.mobilelite.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import de.meltadex.mobilelite.bean.User;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.helper.SettingsDBAdapter;
import de.meltadex.mobilelite.util.CryptUtil;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.Vector;

public class UserDBAdapter extends SettingsDBAdapter {

	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = "UserDBAdapter";

	private static final String DB_TABLE_NAME = "tbl_personal";

	// Constructor
	public UserDBAdapter(Context ctx) {
		super(ctx);
	}
	
	// Constructor
	public UserDBAdapter() {
	}	
	
	public int getRowCount() {
		// Stays at Constants.NO_FIND_INDEX when the query throws or returns no row; rows of every
		// Status are counted.
		int result = Constants.NO_FIND_INDEX;

		try {
			String sql="SELECT COUNT(*) FROM "+DB_TABLE_NAME;
			Cursor c = mDb.rawQuery(sql, null);	

			if (c != null && c.moveToFirst()) {
					result = c.getInt(0); //The 0 is the column index, we only have 1 column, so the index is 0
					c.close();
			}
			
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			
		}
			
		return result;
	}	
	
	public Vector<User> getAllUsers() {
		
		Vector<User> vUsers = new Vector<User>();
		User resultUser;

		// Returns users of every Status, including 2, ordered by PersonalID.
		Cursor c = mDb.rawQuery("SELECT * FROM "+DB_TABLE_NAME+" order by PersonalID asc", 
																													null);
		if (c != null) {
			while (c.moveToNext()) {
				resultUser = getUserFromResult(c);
				
				if (resultUser != null) {
					vUsers.add(resultUser);
				}
			}
			c.close();
		}
		
		if(c != null) {
			c.close();
		}

		return vUsers;
	}
	
	// Getting User by the SHA-256 hash of the given password
	public User getUserByPassword(String password) {

		User resultUser = null;
		Cursor c = null;
		
		try {
			// A match needs the stored Password column to equal this hash string, so a user is
			// found only if the value saved from getPassword was already the hash.
			String sPasswordDecripted = CryptUtil.SHA256(password);
			
			c = mDb.rawQuery("SELECT * FROM "+DB_TABLE_NAME+" where Status <> ? and Password=?", new String[] { "2" /* USER_STATUS_DELETED of the back office */, sPasswordDecripted });

			if (c != null && c.moveToFirst()) {
				
				resultUser = getUserFromResult(c);
				
				c.close();
			}
			
			if(c != null) {
				c.close();
			}
		} catch (Exception e) {
			// On any exception the error is logged, the cursor is closed and null is returned.
			Log.e(LOG_TAG, "getUserByPassword failed", e);
			if (c != null) {
				c.close();
			}
		}

		return resultUser;
	}		
	
	// Getting User
	public User getUserByName(String name) {

		name = StringsUtil.setSpicialChars(name);
		
		Cursor c = mDb.rawQuery("SELECT * FROM "+DB_TABLE_NAME+" where UserName=?", new String[] { name });

		User resultOUser = null;

		if (c != null && c.moveToFirst()) {
			
			resultOUser = getUserFromResult(c);
			
			c.close();
		}
		
		if(c != null) {
			c.close();
		}

		return resultOUser;
	}		
	
	// Getting User
	public User getUserByLogin(String login) {

		login = StringsUtil.setSpicialChars(login);
		
		Cursor c = mDb.rawQuery("SELECT * FROM "+DB_TABLE_NAME+" where Login=?", new String[] { login });

		User resultOUser = null;

		if (c != null && c.moveToFirst()) {
			
			resultOUser = getUserFromResult(c);
			
			c.close();
		}
		
		if(c != null) {
			c.close();
		}

		return resultOUser;
	}		
	
	// Getting User by ID
	public User getUserByID(int id) {

		// Unlike the password lookup, no Status filter applies here, so a user with Status 2 is
		// still found by ID.
		Cursor c = mDb.rawQuery("SELECT * FROM "+DB_TABLE_NAME+" where PersonalID=?", new String[] { "" + id });

		User resultUser = null;

		if (c != null && c.moveToFirst()) {
			
			resultUser = getUserFromResult(c);
			
			c.close();
		}
		
		if(c != null) {
			c.close();
		}

		return resultUser;
	}	

	// Saves a User
	public long insertUser(User anUser) {
		long result = 0;
		
		try {
			ContentValues initialValues = getContentValuesFromUser(anUser);
			result = mDb.insert(DB_TABLE_NAME, null, initialValues);
		} catch (Exception e) {
			Log.e(LOG_TAG, "insertUser failed", e);
			// A failed insert returns -1 here, while a failed updateUser returns 0.
			result = -1;
		}

		return result;
	}

	// Updates a User
	public long updateUser(User anUser) {
		long result = 0;
		
		try {
			ContentValues initialValues = getContentValuesFromUser(anUser);
			// Matches the row by PersonalID; the values carry no PersonalID, so the key is kept.
			// Any exception leaves the result at 0.
			result = mDb.update(DB_TABLE_NAME, initialValues,
					"PersonalID=?", new String[] { ""
							+ anUser.getId() });
		} catch (Exception e) {
			
		}
		
		return result;
	}

	private ContentValues getContentValuesFromUser(User anUser) {
		UmlautsDecryptedEnctEncryptedContentValues initialValues = new UmlautsDecryptedEnctEncryptedContentValues(); 
		initialValues.put("UserName", anUser.getName());
		initialValues.put("Login", anUser.getLogin());
		initialValues.put("Password", anUser.getPassword());
		// Goes through the wrapper's Float or Double put, so the discount is stored rounded to two
		// decimal places.
		initialValues.put("Discount", anUser.getDiscount());
		
		// Columns are numbered from 1, the settings array from 0
		for(int settingsIndex = 1; settingsIndex <= Constants.USER_SETTINGS_ARRAY_LENGTH; settingsIndex++) {
			// With a length of 3, for example, settings 0, 1 and 2 are written to UserSetting1,
			// UserSetting2 and UserSetting3; a column must exist for each index, or the write
			// fails.
			initialValues.put("UserSetting" + settingsIndex, anUser.getUserSetting(settingsIndex-1));
		}
		
		initialValues.put("Status", anUser.getStatus());
		initialValues.put("aktiv", anUser.isAktiv());
		initialValues.put("DeviceID",DevicesUtil.getDeviceID());

		return initialValues.getContentValues();
	}

	private User getUserFromResult(Cursor c) {

		User oUser = new User();

		oUser.setId(getIntValueByName(c, "PersonalID"));
		oUser.setName(getStringValueByName(c, "UserName"));
		oUser.setLogin(getStringValueByName(c, "Login"));
		oUser.setPassword(getStringValueByName(c, "Password"));
		oUser.setDiscount(getFloatValueByName(c, "Discount"));
		
		for(int settingsIndex = 1; settingsIndex <= Constants.USER_SETTINGS_ARRAY_LENGTH; settingsIndex++) {
			// The same loop reads the settings back, each column read as an integer and turned
			// into a boolean by getBooleanFromIntValueByName.
			oUser.setUserSetting(settingsIndex-1, getBooleanFromIntValueByName(c, "UserSetting" + settingsIndex));
		}
		
		oUser.setStatus(getIntValueByName(c, "Status"));
		// aktiv is written from a boolean but read back through the integer-based helper, like the
		// settings.
		oUser.setAktiv(getBooleanFromIntValueByName(c,"aktiv"));		
		
		return oUser;
	}
}
