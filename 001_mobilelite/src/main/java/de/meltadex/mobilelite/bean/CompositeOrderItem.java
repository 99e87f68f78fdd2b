/*
 * Holds one order line together with its user, product, tax, bon, session and customer data in a
 * flat value object that can be Java-serialized, written as a CSV row or converted to a JSON
 * string. A new instance starts with zeros, empty strings, false flags and the current time, so no
 * getter returns null unless a caller stores null. The date is kept as epoch milliseconds.
 * getDate, setDate and both getDateString methods convert it on the way in and out, while toCSV
 * and toJson emit the raw number.
 */
package de.meltadex.mobilelite.bean;

import com.google.gson.Gson;

import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.interfaces.ToCSV;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CompositeOrderItem implements Serializable, ToCSV {
  private static final String LOG_TAG = CompositeOrderItem.class
      .getSimpleName();
  private static final boolean PRINT_LOG = false;
  
  /**
   * Serialized instances written under a different value fail to deserialize with
   * InvalidClassException, so this must change together with any incompatible change to the
   * fields.
   */
  private static final long serialVersionUID = 6L;

  public final static int STATUS_NORMAL = 1; // все нормально
  public final static int STATUS_BON = 2; // печать чека
  public final static int STATUS_DELETE = 3; // удаление

  private int id;
  private String itemIdName;
  private int userId;  
  private String userName;    
  private int productId;    
  private String productPLU;
  private String productName;
  private int productCount;
  private float productPrice;
  private float productDiscount; // скидка на товар
  private int productCategorieId; // id категории товара
  private int productTaxId; // id налога на товар
  private float productTax; // налог на товар
  /**
   * Kept as a long rather than a Date, so this object holds no mutable Date that a caller could
   * alter after passing it in or reading it out.
   */
  private long date; // выбранная дата 
  private int bonId;  // id чека
  private String comment;  // комментарий
  private boolean storno; // true - удалить  , false - все обычно
  private int sessionId;  // id session
  private boolean printSaldo; // true - сальдо или недостачи - распечатать его 
  private float customerDiscount; // скидка клиента в нашем магазине
  private String customerNumber; // номер клиента в нашем магазине

  public CompositeOrderItem() {
    init();
  }

  private void init() {
    id = 0;
    itemIdName = "";
    userId = 0;
    userName = "";
    productId = 0;
    productPLU = "";
    productName = "";
    productCount = 0;
    productPrice = 0.0f;
    productDiscount = 0.0f;
    productCategorieId = 0;
    productTaxId = 0;
    productTax = 0.0f;
    // Each new item is stamped with the moment it is constructed. setDate replaces that value.
    date = new Date().getTime();
    bonId  = 0;
    comment = "";
    storno = false;
    sessionId = 0;
    printSaldo = false;
    customerNumber = "";
    customerDiscount = 0.0f;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getItemIdName() {
    return itemIdName;
  }

  public void setItemIdName(String itemName) {
    this.itemIdName = itemName;
  }

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }
  
  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }
  
  public int getProductId() {
    return productId;
  }

  public void setProductId(int productId) {
    this.productId = productId;
  }

  // Стринг - может быть и числом
  public String getProductPLU() {
    return productPLU;
  }

  public void setProductPLU(String productPLU) {
    this.productPLU = productPLU;
  }
  
  public String getProductName() {
    return productName;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public int getProductCount() {
    return productCount;
  }

  public void setProductCount(int productCount) {
    this.productCount = productCount;
  }

  public float getProductPrice() {
    return productPrice;
  }

  public void setProductPrice(float productPrice) {
    this.productPrice = productPrice;
  }

  public float getProductDiscount() {
    return productDiscount;
  }

  // скидка на товар
  public void setProductDiscount(float productDiscount) {
    this.productDiscount = productDiscount;
  }

  // id налога на товар
  public int getProductTaxId() {
    return productTaxId;
  }

  public void setProductTaxId(int productTaxId) {
    this.productTaxId = productTaxId;
  }

  // налог на товар
  public float getProductTax() {
    return productTax;
  }

  public void setProductTax(float productTax) {
    this.productTax = productTax;
  }
  
  // выбранная дата
  public Date getDate() {
    // Builds a fresh Date from the stored milliseconds on each call, so changing the returned Date
    // leaves this item unchanged.
    return new Date(date);
  }
   
  // Выбранная дата
  public String getDateString() {
    // A new formatter is made per call, so no formatter state is shared between calls or threads.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Config.DATE_FORMAT);
    // The long goes to Format.format(Object), which DateFormat treats as milliseconds since the
    // epoch. The result is the same as formatting new Date(date).
    String date_format = simpleDateFormat.format(date);
    return date_format;
  }
  
  // Выбранная дата; без формата используется Config.DATE_FORMAT
  public String getDateString(String dateFormat) {
    
    String newDateFormat = Config.DATE_FORMAT;
    // Only null falls back to the configured pattern. Any non-null string, however it is written,
    // is used as the pattern.
    if( dateFormat != null) 
      newDateFormat = dateFormat;
      
    // A malformed pattern makes this constructor throw IllegalArgumentException, which reaches the
    // caller because nothing here catches it.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(newDateFormat);
    String date_format = simpleDateFormat.format(date);
    
    return date_format;
  }
    
  public void setDate(Date date) {
    // Only the milliseconds are copied, so later changes to the caller's Date do not reach this
    // item. A null argument throws NullPointerException here.
    this.date = date.getTime();
  }

  public int getBonId() {
    return bonId;
  }

  public void setBonId(int bonId) {
    this.bonId = bonId;
  }
  
  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  // id категории товара
  public int getProductCategorieId() {
    return productCategorieId;
  }

  public void setProductCategorieId(int productCategorieId) {
    this.productCategorieId = productCategorieId;
  }
  
  
  public boolean isStorno() {
    return storno;
  }

  public void setStorno(boolean storno) {
    this.storno = storno;
  }
  
  public int getSessionId() {
    return sessionId;
  }

  // id session
  public void setSessionId(int sessionId) {
    this.sessionId = sessionId;
  }

  public boolean isPrintSaldo() {
    return printSaldo;
  }

  public void setPrintSaldo(boolean printSaldo) {
    this.printSaldo = printSaldo;
  }
  
  public String getCustomerNumber() {
    return customerNumber;
  }

  public void setCustomerNumber(String customerNumber) {
    this.customerNumber = customerNumber;
  }
  
  
  public float getCustomerDiscount() {
    return customerDiscount;
  }

  public void setCustomerDiscount(float customerDiscount) {
    this.customerDiscount = customerDiscount;
  }
  
  
  /**
   * Lists every field except storno. The order is close to toCSV's, but sessionId and printSaldo
   * are added before productCategorieId.
   */
  @Override
  public String toString() {
    return "CompositeOrderItem [id=" + id + ", itemIdName=" + itemIdName
        + ", userId=" + userId 
        + ", userName=" + userName 
        + ", productId=" + productId 
        + ", productPLU=" + productPLU + ", productName=" + productName
        + ", productCount=" + productCount  + ", productPrice=" + productPrice
        + ", productDiscount=" + productDiscount + ", productTaxId=" + productTaxId + ", productTax=" + productTax 
        + ", customerNumber=" + customerNumber + ", customerDiscount=" + customerDiscount 
        + ", date=" + date + ", bonId=" + bonId + ", comment=" + comment + ", sessionId=" + sessionId 
        + ", printSaldo=" + printSaldo + ", productCategorieId=" + productCategorieId + "]";
  }

  @Override
  public String toCSV() {

    // Besides storno, sessionId and printSaldo are also absent from the row, so a reader of this
    // CSV cannot recover them. The column order also differs from the field order:
    // productCategorieId, which is declared after productDiscount, comes last.
    String CSV_SEPARATER = Constants.CSV_SEPARATER;
    String LINE_END = Constants.LINE_END;

   // Column order is the row format, and moving a field shifts every later column. Each value, the
   // last included, is followed by the separator, then LINE_END closes the row. The date goes out
   // as raw milliseconds, e.g. 1000 ms after the epoch as "1000". Floats use Java's default form,
   // e.g. 5 as "5.0". The storno flag is not written.
   String csvString = 
    id + CSV_SEPARATER
   + itemIdName + CSV_SEPARATER
   + userId + CSV_SEPARATER
   + userName + CSV_SEPARATER
   + productId + CSV_SEPARATER
   + productPLU + CSV_SEPARATER
   + productName + CSV_SEPARATER
   + productCount + CSV_SEPARATER
   + productPrice + CSV_SEPARATER
   + productDiscount + CSV_SEPARATER
   + productTaxId + CSV_SEPARATER
   + productTax + CSV_SEPARATER
   + customerNumber + CSV_SEPARATER
   + customerDiscount + CSV_SEPARATER
   + date + CSV_SEPARATER
   + bonId + CSV_SEPARATER
   + comment + CSV_SEPARATER
   + productCategorieId + CSV_SEPARATER
    + LINE_END;
    
    return csvString;

  }

  public String toJson() {
    String json = "";
    try {
      // Gson writes the instance fields by reflection and skips static ones by default. LOG_TAG,
      // the STATUS_ constants and serialVersionUID therefore stay out of the JSON, while storno,
      // sessionId and printSaldo are included, unlike in toCSV.
      json = (new Gson()).toJson(this);
    } catch (Exception e) {
      
    }
    // An exception from Gson is swallowed and json stays the empty string, so an empty result
    // means the conversion threw.
    return json; 
  }
}
