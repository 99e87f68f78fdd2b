package de.meltadex.mobilelite.ecpayment.bean;

/**
 * One card-terminal transaction of tbl_ecpayment_transactions: the bon it paid, the terminal type
 * ("ZVTTERMINAL" or "SUMUP") and the terminal's answer as JSON (ECPaymentZVTResult or
 * SumUpResultBean).
 */
public class ECPaymentTransaction {

	public static final String PAYMENT_TERMINAL_TYP_ZVT = "ZVTTERMINAL";
	public static final String PAYMENT_TERMINAL_TYP_SUMUP = "SUMUP";

	private int ID;
	private String BonNumber = "";
	private String PaymentTerminalTyp = "";
	private String PaymentTerminalResponse = "";

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getBonNumber() {
		return BonNumber;
	}

	public void setBonNumber(String bonNumber) {
		BonNumber = bonNumber;
	}

	public String getPaymentTerminalTyp() {
		return PaymentTerminalTyp;
	}

	public void setPaymentTerminalTyp(String paymentTerminalTyp) {
		PaymentTerminalTyp = paymentTerminalTyp;
	}

	public String getPaymentTerminalResponse() {
		return PaymentTerminalResponse;
	}

	public void setPaymentTerminalResponse(String paymentTerminalResponse) {
		PaymentTerminalResponse = paymentTerminalResponse;
	}
}
