/*
 * Holds one note about a customer, linked by customer id and carrying the author's user name and a
 * timestamp, as a serializable, cloneable bean. The constructor records the current time, and
 * clone makes a shallow copy in which the Date object is shared.
 */
package de.meltadex.mobilelite.commander.bean;

import java.io.Serializable;
import java.util.Date;

public class CustomerNote implements Serializable, Cloneable {
	
	private static final String LOG_TAG = "CustomerNote";
	private static final long serialVersionUID = 7L;
	
	private int id;
	private int customerID;
	private String customerName;
	private String userName;
	private String customerNote;
	private Date customerNoteDate;
	
    public CustomerNote() {
    	
    	this.id = 0;
    	this.customerID = 0;
    	this.customerName  = "";
    	this.userName = "";
    	this.customerNote = "";
    	
    	// Defaults to the moment of construction, so a note has a date before any setter is
    	// called.
    	this.customerNoteDate = new Date();
    	
    }

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getCustomerID() {
		return customerID;
	}
	public void setCustomerID(int customerID) {
		this.customerID = customerID;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getCustomerNote() {
		return customerNote;
	}
	public void setCustomerNote(String customerNote) {
		this.customerNote = customerNote;
	}
	/**
	 * Returns the stored Date instance, not a copy. Changing it also changes this note and any
	 * clone made from it.
	 */
	public Date getCustomerNoteDate() {
		return customerNoteDate;
	}
	public void setCustomerNoteDate(Date customerNoteDate) {
		this.customerNoteDate = customerNoteDate;
	}
	
	
	@Override
	public CustomerNote clone() {
		CustomerNote retCustomerNote = null;
		try {
			// Object.clone does not throw here because the class implements Cloneable, so the
			// catch is not reached.
			retCustomerNote=(CustomerNote)super.clone();
		}
		catch(CloneNotSupportedException e) {
		}
		return retCustomerNote;
	}


	@Override
	public String toString() {
		return "CustomerNote [id=" + id + ", customerID=" + customerID
				+ ", customerName=" + customerName + ", userName=" + userName
				+ ", customerNote=" + customerNote + ", customerNoteDate="
				+ customerNoteDate + "]";
	}
	
	
}
