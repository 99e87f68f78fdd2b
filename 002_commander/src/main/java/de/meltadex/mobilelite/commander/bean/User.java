/*
 * Holds a user account: login data, a discount value, a boolean array of per-user settings, an
 * active flag and a status code. Single settings are read and written through index-based
 * accessors that swallow failures. toCSV and getCSVFieldsName produce a 15-column row and its
 * header, with the settings spread over nine columns.
 */
package de.meltadex.mobilelite.commander.bean;

import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.interfaces.ToCSV;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.io.Serializable;
import java.util.Arrays;

public class User implements Serializable, ToCSV {

	private static final long serialVersionUID = 16L;
	
    private static final String LOG_TAG = "User";
	
    /**
     * Status value that marks a deleted user; the constructor's default status is 0.
     */
    public static int USER_STATUS_DELETED = 2;
    
	private int     id;
	private String  name;
	private String  login;
	private String  password;
	private float   discount;
	private boolean[] userSettings;	
	private boolean aktiv;
	private int status;
	
	public User() {
		id = 0;
		name = "";
		login = "";
		password = "";
		discount = 0;
		// Length comes from Constants.USER_SETTINGS_ARRAY_LENGTH, and all entries start false.
		userSettings = new boolean[Constants.USER_SETTINGS_ARRAY_LENGTH];
		aktiv = false;
		status = 0;		
	}
	
		
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
	public float getDiscount() {
		return discount;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	/**
	 * Returns the stored array itself, not a copy, so a caller's changes alter this user's
	 * settings; setUserSettings likewise keeps the caller's array.
	 */
	public boolean[] getUserSettings() {
		return userSettings;
	}

	public boolean getUserSetting(int position) {
		// Any failure, such as a position outside the array or a null array, yields false, so an
		// unknown setting reads as off.
		try {
		    return userSettings[position];
		} catch (Exception e) {
			return false;
		}
	}
	
	public void setUserSettings(boolean[] userSettings) {
		this.userSettings = userSettings;
	}

	public void setUserSetting(int position, boolean setting) {
		// A position out of range or a null array is ignored silently, leaving the settings
		// unchanged.
		try {
		    userSettings[position] = setting;
		} catch (Exception e) {
		}
	}
	
	public boolean isAktiv() {
		return aktiv;
	}

	public void setAktiv(boolean aktiv) {
		this.aktiv = aktiv;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "User [id=" + id + ", name=" + name + ", login=" + login
				+ ", password=" + password + ", discount=" + discount
				+ ", userSettings=" + Arrays.toString(userSettings) + ", aktiv="
				+ aktiv + ", status=" + status + "]";
	}

	@Override
	public String toCSV() {
		String CSV_SEPARATER = Constants.CSV_SEPARATER;
		String LINE_END = Constants.LINE_END;
		// Reads indices 0 to 8 directly, so the array must hold at least nine entries or
		// ArrayIndexOutOfBoundsException is thrown. The name passes through
		// StringsUtil.replaceUmlauts while login is written as is, the password is not written,
		// and no line end follows the final separator.
		return  id + CSV_SEPARATER +
				StringsUtil.replaceUmlauts(name) + CSV_SEPARATER +
				login + CSV_SEPARATER +
				discount + CSV_SEPARATER +
				userSettings[0] + CSV_SEPARATER +
				userSettings[1] + CSV_SEPARATER +
				userSettings[2] + CSV_SEPARATER +
				userSettings[3] + CSV_SEPARATER +
				userSettings[4] + CSV_SEPARATER +
				userSettings[5] + CSV_SEPARATER +
				userSettings[6] + CSV_SEPARATER +
				userSettings[7] + CSV_SEPARATER +
				userSettings[8] + CSV_SEPARATER +
				aktiv + CSV_SEPARATER + 
				status + CSV_SEPARATER;				
	}
	
	@Override
	public String getCSVFieldsName() {
		String CSV_SEPARATER = Constants.CSV_SEPARATER;
		String LINE_END = Constants.LINE_END;
		// The same 15 columns as toCSV in the same order, with UserSetting1 to UserSetting9
		// standing for array indices 0 to 8, ending with LINE_END.
		return  "PersonalID" + CSV_SEPARATER +
				"UserName" + CSV_SEPARATER +
				"Login" + CSV_SEPARATER +
				"Discount" + CSV_SEPARATER +
				"UserSetting1" + CSV_SEPARATER +
				"UserSetting2" + CSV_SEPARATER +
				"UserSetting3" + CSV_SEPARATER +
				"UserSetting4" + CSV_SEPARATER +
				"UserSetting5" + CSV_SEPARATER +
				"UserSetting6" + CSV_SEPARATER +
				"UserSetting7" + CSV_SEPARATER +
				"UserSetting8" + CSV_SEPARATER +
				"UserSetting9" + CSV_SEPARATER +
				"aktiv" + CSV_SEPARATER + 
				"Status" + CSV_SEPARATER +
				LINE_END;				
	}
	
}
