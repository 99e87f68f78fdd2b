/*
 * A mutable bean whose setters store the values as given. The three strings start empty, so an
 * untouched object returns "" rather than null, while the ID starts at zero.
 */
package de.meltadex.mobilelite.commander.ecpayment.bean;

/**
 * One card-terminal transaction of a Bon: the terminal type and its stored answer.
 */
public class ECPaymentTransaction {

	private int ID;
	private String BonNumber = "";
	private String PaymentTerminalTyp = "";
	private String PaymentTerminalResponse = "";

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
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
