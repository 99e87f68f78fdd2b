/*
 * Models one line of an order being entered: product identity and PLU, count, unit price, tax id
 * and rate, a discount amount chosen by the seller with a percentage cap on it, plus bon, comment,
 * session name and print flag. Both constructors run init, which sets strings to empty, numbers to
 * zero and the tax fields to Config defaults. The four-argument constructor then overwrites PLU,
 * name, count and price. Because every field is a primitive or a String, cloneOrderItem yields a
 * copy that changes independently of the original.
 */
package de.meltadex.mobilelite.bean;

import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.util.ParserUtils;

import java.io.Serializable;

public class OrderItem implements Serializable , Cloneable {

  private static final String LOG_TAG = OrderItem.class
      .getSimpleName();

  private static final boolean PRINT_LOG = false;

  private static final long serialVersionUID = 11L;

  private int Id;

  private String orderIdName;
  
  // PLU artikula NUmber
  private String PLU;

  private int productId;

  private String productName;
  private int productCount;
  private float productPrice;

  // налог на товар
  private float productTax;
  // id налога на товар
  private int productTaxID;

  /**
   * Stored as a float, so toCSV and toString print it with a decimal point; for example, bon 7
   * appears as "7.0".
   */
  private float bonID;

  // Коментарий
  private String comment;

  // Скидка на товар в процентах, которые может дать продавец на товар
  private float maxProductDiscount;

  // Скидка на товар, которую продавец назначил конкретно на этот товар
  private float productDiscount;

  // печатать общую сумму дизи или нет
  private boolean printSaldo;

  // Имя дизи к которому придренн этот товар
  private String sessionName;

  public OrderItem() {
    init();
  }

  public OrderItem(String PLU, String productName, int productCount,
                   float productPrice) {
    init();
    this.PLU = PLU;
    this.productName = productName;
    this.productCount = productCount;
    this.productPrice = productPrice;
  }

  /**
   * init leaves Id untouched. Calling it on an existing item clears its content but keeps its id,
   * and a new item's Id is 0 only through Java's default.
   */
  public void init() {
    orderIdName = "";
    PLU = "";
    productId = 0;
    productName = "";
    productCount = 0;
    productPrice = 0.0f;

    maxProductDiscount = 0.0f;
    productDiscount = 0.0f;
    // bon id
    bonID = 0.0f;

    // The tax id and rate come from Config rather than zero, so an item built without tax data
    // already carries the default tax.
    productTaxID = Config.PRODUCT_TAX_ID_DEFAULT_VALUE;
    // налог на товар
    productTax = Config.PRODUCT_TAX_DEFAULT_VALUE;

    comment = "";
    printSaldo = false;
    sessionName = "";
  }

  public String getPLU() {
    return PLU;
  }


  public void setPLU(String PLU) {
    this.PLU = PLU;
  }

  public int getProductTaxID() {
    return productTaxID;
  }

  public void setProductTaxID(int productTaxID) {
    this.productTaxID = productTaxID;
  }

  public float getBonID() {
    return bonID;
  }

  public void setBonID(float bonID) {
    this.bonID = bonID;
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

  // Цена с учетом скидки на товар
  public float getProductPriceWithDiscount() {
    // Treats productDiscount as an amount in price units, not a percentage. For example, price
    // 10.0 with discount 1.5 gives 8.5.
    return productPrice - productDiscount;
  }

  public float getProductPriceWithAll() {
    // Returns exactly the value of getProductPriceWithDiscount; no further adjustment is applied.
    float productPriceWithAll = getProductPriceWithDiscount();
    return productPriceWithAll;
  }

  public void setProductPrice(float productPrice) {
    this.productPrice = productPrice;
  }

  public float getMaxProductDiscount() {
    return maxProductDiscount;
  }

  // Макимальный размер скидки
  public void setMaxProductDiscount(float maxProductDiscount) {
    this.maxProductDiscount = maxProductDiscount;
  }

  public float getMaxAbsoluteProductDiscount() {
    // Turns the percentage cap into an amount of the price, rounded to two decimals by
    // ParserUtils.roundFloat. For example, price 50 with a cap of 10 gives 50 / 100 * 10 = 5.0.
    float newMaxAbsoluteProductDiscount = ParserUtils.roundFloat(productPrice / 100.0f * maxProductDiscount,2);
    return newMaxAbsoluteProductDiscount;
  }

  public float getProductDiscount() {
    return productDiscount;
  }

  public void setProductDiscount(float productDiscount) {
    this.productDiscount = productDiscount;
  }

  public float getProductTax() {
    return productTax;
  }

  public void setProductTax(float productTax) {
    this.productTax = productTax;
  }

  public int getId() {
    return Id;
  }

  public void setId(int Id) {
    this.Id = Id;
  }

  public int getProductId() {
    return productId;
  }

  public void setProductId(int productId) {
    this.productId = productId;
  }

  public String getOrderIdName() {
    return orderIdName;
  }

  public void setOrderIdName(String orderIdName) {
    this.orderIdName = orderIdName;
  }

  public OrderItem cloneOrderItem() {
    OrderItem clone = null;
    try {
      // OrderItem implements Cloneable, so this clone does not throw, and the catch with its null
      // result is not reached.
      clone = (OrderItem) this.clone();

    } catch (Exception e) {

    }
    return clone;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public boolean isPrintSaldo() {
    return printSaldo;
  }

  public void setPrintSaldo(boolean printSaldo) {
    this.printSaldo = printSaldo;
  }

  public String getSessionName() {
    return sessionName;
  }

  public void setSessionName(String sessionName) {
    this.sessionName = sessionName;
  }

  /**
   * Widened to public so that cloneOrderItem and outside code can call it. It still declares
   * CloneNotSupportedException, which direct callers must handle.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  @Override
  public String toString() {
    return "OrderItem [Id=" + Id + ", orderIdName=" + orderIdName + ", PLU=" + PLU
        + ", productId=" + productId + ", productName=" + productName
        + ", productCount=" + productCount + ", productPrice="
        + productPrice + ", productTaxID=" + productTaxID + ", bonID=" + bonID
        + ", productTax=" + productTax + ", maxProductDiscount="
        + maxProductDiscount + ", printSaldo=" + printSaldo
        + ", sessionName=" + sessionName + ", comment=" + comment
        + ", productDiscount=" + productDiscount + "]";
  }


  public String toCSV() {

    String CSV_SEPARATER = Constants.CSV_SEPARATER;
    String LINE_END = Constants.LINE_END;

    // Fields go out in this fixed order, which is not the declaration order: bonID, productTax and
    // maxProductDiscount follow productTaxID. Each value is followed by a separator, and no
    // LINE_END is appended, so the caller must end the row. Strings are written as they are, and
    // printSaldo appears as "true" or "false".
    String csvString = Id + CSV_SEPARATER + orderIdName + CSV_SEPARATER + PLU
        + CSV_SEPARATER + productId + CSV_SEPARATER + productName
        + CSV_SEPARATER + productCount + CSV_SEPARATER + productPrice
        + CSV_SEPARATER + productTaxID + CSV_SEPARATER
        + bonID + CSV_SEPARATER
        + productTax + CSV_SEPARATER
        + maxProductDiscount + CSV_SEPARATER
        + printSaldo + CSV_SEPARATER
        + sessionName + CSV_SEPARATER
        + comment + CSV_SEPARATER
        + productDiscount + CSV_SEPARATER;
    return csvString;

  }
}
