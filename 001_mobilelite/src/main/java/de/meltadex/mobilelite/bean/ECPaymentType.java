/*
 * Pairs an EC payment type's id with its name and writes them out as a CSV row, with a matching
 * header row from getCSVFieldsName.
 */
package de.meltadex.mobilelite.bean;

import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.interfaces.ToCSV;
import de.meltadex.mobilelite.util.StringsUtil;

import java.io.Serializable;

public class ECPaymentType implements Serializable, ToCSV {
  private static final long serialVersionUID = 106473456L;

  private int ecPaymentTypeId;
  /**
   * Defaults to "", so toCSV gets a non-null name unless a caller has set null.
   */
  private String ecPaymentTypeName = "";

  public int getECPaymentTypeId() {
    return ecPaymentTypeId;
  }

  public void setECPaymentTypeId(int ECPaymentTypeId) {
    this.ecPaymentTypeId = ECPaymentTypeId;
  }

  public String getECPaymentTypeName() {
    return ecPaymentTypeName;
  }

  public void setECPaymentTypeName(String ECPaymentTypeName) {
    this.ecPaymentTypeName = ECPaymentTypeName;
  }

  @Override
  public String toString() {
    return "ECPaymentType [ecPaymentTypeId=" + ecPaymentTypeId + ", ecPaymentTypeName=" + ecPaymentTypeName + "]";
  }

  @Override
  public String toCSV() {

    String CSV_SEPARATER = Constants.CSV_SEPARATER;
    String LINE_END = Constants.LINE_END;

    // The row is the id, a separator, the name after StringsUtil.replaceUmlauts and a closing
    // separator. Unlike the header, it has no LINE_END, so code joining rows must add the line
    // ends itself.
    String csvString = ecPaymentTypeId + CSV_SEPARATER;

    String csvPaymentTypeName = StringsUtil.replaceUmlauts(ecPaymentTypeName);
    csvString = csvString + csvPaymentTypeName + CSV_SEPARATER;

    return csvString;
  }

  public String getCSVFieldsName() {

    String CSV_SEPARATER = Constants.CSV_SEPARATER;
    String LINE_END = Constants.LINE_END;

    // The header holds two column labels, one per value that toCSV writes, and it ends with
    // LINE_END.
    String csvString = "SessionID" + CSV_SEPARATER;

    csvString = csvString + "SessionName" + CSV_SEPARATER;

    csvString = csvString + LINE_END;

    return csvString;
  }
}
