/*
 * Holds a user account: id, name, login, password, a discount value, a boolean settings array of
 * fixed length, an active flag and a numeric status. Single settings are read and written by
 * index, with failed access turned into false or ignored. toCSV and getCSVFieldsName produce a
 * data row and a header row with the same fifteen columns in the same order.
 */
package de.meltadex.mobilelite.bean;

import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.interfaces.ToCSV;

import java.io.Serializable;
import java.util.Arrays;

public class User implements Serializable, ToCSV {

	private static final String LOG_TAG = "User";
	private static final boolean PRINT_LOG = false;

	private static final long serialVersionUID = 16l;

	private int id;
	private String name;
	private String login;
	private String password;
	private float discount;
	
	/**
	 * Created with Constants.USER_SETTINGS_ARRAY_LENGTH entries, all false; setUserSettings may
	 * replace it with an array of another length or with null.
	 */
	private boolean[] userSettings;
	
	private boolean aktiv;

	private int status;

	public User() {

		id = 0;
		name = "";
		login = "";
		password = "";
		discount = 0f;
		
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
	 * Returns the internal array itself, so writes by the caller change this user's settings.
	 */
	public boolean[] getUserSettings() {
		return userSettings;
	}

	/**
	 * Any exception, such as an index outside the array or a null array, yields false, so an
	 * unknown setting reads as off.
	 */
	public boolean getUserSetting(int userSettings_Array_Index) {
		try {
			return userSettings[userSettings_Array_Index];
		}
		catch(Exception ex) {return false;}
	}

	public void setUserSettings(boolean[] userSettings) {
		this.userSettings = userSettings;
	}

	/**
	 * A write to a missing index or into a null array is dropped without notice.
	 */
	public void setUserSetting(int userSettings_Array_Index, boolean value) {
		try {
			userSettings[userSettings_Array_Index]=value;
		}
		catch(Exception ex) {}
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


	/**
	 * Emits id, name, login, discount, settings 0 to 8, aktiv and status, each followed by the
	 * separator, with no line end; the password is not written. Reading indices 0 to 8 needs at
	 * least nine entries, otherwise ArrayIndexOutOfBoundsException leaves the method.
	 */
	@Override
	public String toCSV() {
		String result = "";

		String separator = Constants.CSV_SEPARATER;
		String lineEnd = Constants.LINE_END;
		
		result += this.id  + separator;
		result += this.name  + separator;
		result += this.login   + separator;
		result += this.discount  + separator;
		
		result += this.userSettings[0]  + separator;
		result += this.userSettings[1]  + separator;
		result += this.userSettings[2]  + separator;
		result += this.userSettings[3]  + separator;
		result += this.userSettings[4]  + separator;
		result += this.userSettings[5]  + separator;
		result += this.userSettings[6]  + separator;
		result += this.userSettings[7]  + separator;
		result += this.userSettings[8]  + separator;

		result += this.aktiv + separator;
		result += this.status + separator;
		
		return result;
	}	
	
	/**
	 * Column names in the same order as toCSV, where UserSetting1 to UserSetting9 stand for
	 * indices 0 to 8; unlike toCSV this row ends with Constants.LINE_END.
	 */
	public String getCSVFieldsName() {
		String result = "";
		
		String separator = Constants.CSV_SEPARATER;
		String lineEnd = Constants.LINE_END;
		
		result += "PersonalID" + separator;
		result += "UserName" + separator;
		result += "Login" + separator;
		result += "Discount" + separator;
		result += "UserSetting1" + separator;
		result += "UserSetting2" + separator;
		result += "UserSetting3" + separator;
		result += "UserSetting4" + separator;
		result += "UserSetting5" + separator;
		result += "UserSetting6" + separator;
		result += "UserSetting7" + separator;
		result += "UserSetting8" + separator;
		result += "UserSetting9" + separator;
		result += "aktiv" + separator;
		result += "Status" + separator;
		result += lineEnd;

		return result;
	}


}
