/*
 * Holds one customer's master data: number, name, firm, address, contact details, photo file name,
 * comment, discount, last-visit date and birthday, plus a flag that switches the customer discount
 * off. Every String field starts as an empty string, and both Date fields start as null. Instances
 * can be Java-serialized, copied shallowly with clone and printed with toString. getLastDateString
 * renders the last-visit date with Config.DATE_FORMAT.
 */
package de.meltadex.mobilelite.bean;

import de.meltadex.mobilelite.config.Config;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Customer implements Serializable , Cloneable {

  private static final String LOG_TAG = Customer.class.getSimpleName();

  /**
   * Changing this value makes previously serialized Customer objects unreadable; deserializing
   * them throws InvalidClassException.
   */
  private static final long serialVersionUID = 7L;

  private int id = 0;
  /**
   * Strings default to "" rather than null, so every string getter returns "" on a new instance.
   * Only the two dates below start as null.
   */
  private String customerNumber = "";
  private String customerName = "";
  private String customerFirma= "";

  private String customerStreet= "";
  private String customerZipCode= "";
  private String customerCity= "";
  private String customerCart= "";
  private String customerEmail= "";
  private String customerMobilePhone= "";
  private String customerLandLinePhone= "";
  private String customerFotoFileName= "";
  private String customerComment= "";
  /**
   * Stored independently of withoutCustomerDiscount; nothing in this class combines the two
   * values.
   */
  private float customerDiscount = 0f;
  // Дата последнего посещения
  private Date customerDate = null;
  // Дата дня рождения
  private Date customerBirthDay = null;
  // клиентская скидка - без скидки клиента
  private boolean withoutCustomerDiscount = false;

  public Customer() {
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getCustomerNumber() {
    return customerNumber;
  }

  public void setCustomerNumber(String customerNumber) {
    this.customerNumber = customerNumber;
  }

  public String getCustomerName() {
    return customerName;
  }

  public void setCustomerName(String customerName) {
    this.customerName = customerName;
  }

  public String getCustomerFirma() { return customerFirma; }

  public void setCustomerFirma(String customerFirma) {
    this.customerFirma = customerFirma;
  }

  public String getCustomerStreet() { return customerStreet; }

  public void setCustomerStreet(String customerStreet) {
    this.customerStreet = customerStreet;
  }

  public String getCustomerZipCode() { return customerZipCode; }

  public void setCustomerZipCode(String customerZipCode) {
    this.customerZipCode = customerZipCode;
  }

  public String getCustomerCity() { return customerCity; }

  public void setCustomerCity(String customerCity) {
    this.customerCity = customerCity;
  }

  public String getCustomerCart() { return customerCart; }

  public void setCustomerCart(String customerCart) {
    this.customerCart = customerCart;
  }

  public String getCustomerEmail() { return customerEmail; }

  public void setCustomerEmail(String customerEmail) {
    this.customerEmail = customerEmail;
  }

  public String getCustomerMobilePhone() { return customerMobilePhone; }

  public void setCustomerMobilePhone(String customerMobilePhone) {
    this.customerMobilePhone = customerMobilePhone;
  }

  public String getCustomerLandLinePhone() { return customerLandLinePhone; }

  public void setCustomerLandLinePhone(String customerLandLinePhone) {
    this.customerLandLinePhone = customerLandLinePhone;
  }

  public String getCustomerFotoFileName() { return customerFotoFileName; }

  public void setCustomerFotoFileName(String customerFotoFileName) {
    this.customerFotoFileName = customerFotoFileName;
  }

  public String getCustomerComment() {
    return customerComment;
  }

  public void setCustomerComment(String customerComment) {
    this.customerComment = customerComment;
  }

  public float getCustomerDiscount() {
    return customerDiscount;
  }

  public void setCustomerDiscount(float customerDiscount) {
    this.customerDiscount = customerDiscount;
  }

  /**
   * Returns the stored Date itself, not a copy, so changing the result changes this customer. The
   * same holds for getCustomerBirthDay and for both Date setters, which keep the caller's object.
   */
  public Date getCustomerDate() {
    return customerDate;
  }

  public void setCustomerDate(Date customerDate) {
    this.customerDate = customerDate;
  }

  public Date getCustomerBirthDay() {
    return customerBirthDay;
  }

  public void setCustomerBirthDay(Date customerBirthDay) {
    this.customerBirthDay = customerBirthDay;
  }

  public boolean isWithoutCustomerDiscount() {
    return withoutCustomerDiscount;
  }

  public void setWithoutCustomerDiscount(boolean withoutCustomerDiscount) {
    this.withoutCustomerDiscount = withoutCustomerDiscount;
  }

  public String getLastDateString() {
    // Expects customerDate to be set first, because it starts as null and nothing here supplies a
    // default.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
      Config.DATE_FORMAT);
    String date_format = simpleDateFormat.format(customerDate);
    return date_format;
  }


  @Override
  public Customer clone() {
    Customer customInfoClone = null;
    try {
      // Object.clone copies field by field. The Strings are shared but cannot change. Both Date
      // objects, however, are shared between the original and the copy, so changing one Date shows
      // up in the other.
      customInfoClone = (Customer) super.clone();
    } catch (CloneNotSupportedException e) {
    }
    // Because Customer implements Cloneable, super.clone does not throw here, and the null
    // fallback is never returned.
    return customInfoClone;
  }

  @Override
  public String toString() {
    // Includes every field. Dates are printed through Date.toString, and an unset date appears as
    // "null" through string concatenation.
    return "Customer [id=" + id + ", customerNumber=" + customerNumber + ", customerName="
      + customerName + ", customerFirma=" + customerFirma +  ", customerStreet=" + customerStreet
      +  ", customerZipCode=" + customerZipCode +  ", customerCity=" + customerCity
      +  ", customerCart=" + customerCart +  ", customerEmail=" + customerEmail
      +  ", customerMobilePhone=" + customerMobilePhone +  ", customerLandLinePhone=" + customerLandLinePhone
      + ", customerFotoFileName=" + customerFotoFileName + ", customerComment=" + customerComment
      + ", customerDiscount=" + customerDiscount
      + ", customerDate=" + customerDate + ", customerBirthDay=" + customerBirthDay + ", withoutCustomerDiscount=" + withoutCustomerDiscount + "]";
  }

  
}
