/*
 * Holds per-session state for the app: the logged-in User and user name, plus a free-form map of
 * values addressed by string key.
 */
package de.meltadex.mobilelite.bean;

import java.io.Serializable;
import java.util.HashMap;

public class ActivitysSession implements Serializable{

	/**
	 * Field LOG_TAG
	 */
	private static final String LOG_TAG = "ActivitysSession";

	
	/**
	 * Field serialVersionUID
	 */
	private static final long serialVersionUID = 3L;


	private User loggedUser = null;
	private String loggedUserName = null;
	
	/**
	 * Null keys and values are accepted, and getSessionValue returns null both for a missing key
	 * and for a stored null. Serializing the session also writes this map, so stored values must
	 * be serializable for that to succeed.
	 */
	private HashMap<String,Object> sessionValues = new HashMap<String,Object>();

	
	public void addSessionValue(String key, Object value){
        sessionValues.put(key,value);
    }
	
	public Object getSessionValue(String key){
        return  sessionValues.get(key);
    }
	
	public void removeSessionValue(String key){
        sessionValues.remove(key);
    }
	
	public void clearSessionValues(){
		sessionValues.clear();
    }
	
	
	public User getLoggedUser() {
		return loggedUser;
	}
	public void setLoggedUser(User loggedUser) {
		this.loggedUser = loggedUser;
	}
	public String getLoggedUserName() {
		return loggedUserName;
	}
	public void setLoggedUserName(String loggedUserName) {
		this.loggedUserName = loggedUserName;
	}

	


}
