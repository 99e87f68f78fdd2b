/*
 * Serializable holder for the logged-in user, that user's name and a map of arbitrary values under
 * string keys; for serialization to succeed the user object and every stored value must be
 * serializable themselves.
 */
package de.meltadex.mobilelite.commander.bean;

import java.io.Serializable;
import java.util.HashMap;

public class ActivitysSession implements Serializable {

	private static final long serialVersionUID = 3L;

	private static final String LOG_TAG = ActivitysSession.class.getSimpleName();
	
	private  User loggedUser = null;
	private String loggedUserName = null;
	
	/**
	 * Putting an existing key replaces its value; getting a missing key returns null.
	 */
	private HashMap sessionValues = new HashMap();
	
	public void addSessionValue(String key, Object value){
		sessionValues.put(key, value);
	}
	
	public Object getSessionValue(String key){
		return sessionValues.get(key);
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
