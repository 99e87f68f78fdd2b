/*
 * Holds an id and name pair for a payment type and writes it out as a two-column CSV row.
 */
package de.meltadex.mobilelite.commander.bean;

import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.interfaces.ToCSV;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.io.Serializable;

public class ECPaymentType implements Serializable, ToCSV  {
	
	private static final long serialVersionUID = 106473456L;
	
	private int ecPaymentTypeId;
	private String ecPaymentTypeName;
	
	public ECPaymentType()  {
		
		this.ecPaymentTypeId = 0;
		// An empty default name means a fresh object never prints the text "null" in toString or
		// toCSV.
		this.ecPaymentTypeName  = "";
		
	}

	public int getECPaymentTypeId() {
		return ecPaymentTypeId;
	}
	public void setECPaymentTypeId(int ecPaymentTypeId) {
		this.ecPaymentTypeId = ecPaymentTypeId;
	}

	public String getECPaymentTypeName() {
		return ecPaymentTypeName;
	}
	public void setECPaymentTypeName(String ecPaymentTypeName) {
		this.ecPaymentTypeName = ecPaymentTypeName;
	}
	
	
	@Override
	public String toString() {
		return "ECPaymentType [ecPaymentTypeId=" + ecPaymentTypeId
				+ ", ecPaymentTypeName=" + ecPaymentTypeName + "]";
	}
	
	@Override
	public String toCSV() {
		
		String retCSV;
		
		retCSV = "";
		
		retCSV = retCSV + ecPaymentTypeId + Constants.CSV_SEPARATER;
		
		// The name passes through StringsUtil.replaceUmlauts before it is written, while the id is
		// written as plain decimal text. Each value is followed by the separator.
		retCSV = retCSV + StringsUtil.replaceUmlauts(ecPaymentTypeName) + Constants.CSV_SEPARATER;
		
		return retCSV;
	}
	
	@Override
	public String getCSVFieldsName() {
		
		String retCSVFieldsName;
		
		retCSVFieldsName = "";
		
		retCSVFieldsName = "SessionID" + Constants.CSV_SEPARATER;
		retCSVFieldsName = retCSVFieldsName + "SessionName" + Constants.CSV_SEPARATER;
		
		retCSVFieldsName = retCSVFieldsName + Constants.LINE_END;
		
		return retCSVFieldsName;
	}

}
