/*
 * Holds one note written about a customer: the customer's id and name, the writing user's name,
 * the note text and the note's date, which defaults to the moment the note object is created.
 * Instances can be Java-serialized, cloned shallowly and printed.
 */
package de.meltadex.mobilelite.bean;

import java.io.Serializable;
import java.util.Date;

public class CustomerNote implements Serializable , Cloneable {

  private static final String LOG_TAG = CustomerNote.class.getSimpleName();

  private static final long serialVersionUID = 7L;

  private int id = 0;
  private int customerID = 0;
  private String customerName = "";
  private String userName = "";
  private String customerNote= "";
  // Дата заметки
  private Date customerNoteDate = new Date();

  public CustomerNote() {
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

  public String getUserName() { return userName; }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getCustomerNote() {
    return customerNote;
  }

  public void setCustomerNote(String customerNote) {
    this.customerNote = customerNote;
  }

  public Date getCustomerNoteDate() {
    return customerNoteDate;
  }

  public void setCustomerNoteDate(Date customerNoteDate) {
    this.customerNoteDate = customerNoteDate;
  }


  @Override
  public CustomerNote clone() {
    CustomerNote customNoteClone = null;
    try {
      // The copy is shallow: the clone shares the same customerNoteDate object, so changing that
      // Date through one note changes it in both.
      customNoteClone = (CustomerNote) super.clone();
    } catch (CloneNotSupportedException e) {
    }
    // CustomerNote implements Cloneable, so super.clone does not throw and null is never returned
    // here.
    return customNoteClone;
  }

  @Override
  public String toString() {
    return "CustomerNote [id=" + id + ", customerID=" + customerID + ", customerName=" + customerName
      + ", userName=" + userName + ", customerNote=" + customerNote
      + ", customerNoteDate=" + customerNoteDate + "]";
  }

  
}
