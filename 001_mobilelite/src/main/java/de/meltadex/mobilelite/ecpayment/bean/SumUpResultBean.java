package de.meltadex.mobilelite.ecpayment.bean;

/**
 * Result of a SumUp card payment as the SumUp app writes it (JSON, names as in the SumUp
 * transaction info). status is "SUCCESSFUL" for a paid transaction.
 */
public class SumUpResultBean {

	private String status = "";
	private String transactionCode = "";
	private String merchantCode = "";
	private String foreignTransactionId = "";
	private String cardLast4Digits = "";
	private String cardType = "";

	public boolean isSuccessful() {
		return "SUCCESSFUL".equals(status);
	}

	public String getTransactionCode() {
		return transactionCode;
	}

	public String getMerchantCode() {
		return merchantCode;
	}

	public String getForeignTransactionId() {
		return foreignTransactionId;
	}

	public String getCardLast4Digits() {
		return cardLast4Digits;
	}

	public String getCardType() {
		return cardType;
	}
}
