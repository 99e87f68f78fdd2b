package de.meltadex.mobilelite.ecpayment.bean;

/**
 * Card data of a ZVT payment, taken from the terminal's status information (04 0F). Each field is
 * named after its ZVT bitmap: BCD values as digit strings or numbers, texts as read.
 */
public class ECPaymentZVTResult {

	public int resultCode_27 = -1;
	public int traceNumber_0B;
	public int receiptNumber_87;
	public int cardSequenceNumber_17;
	public int paymentType_19;
	/** HHMMSS */
	public String time_0C;
	/** MMDD */
	public String date_0D;
	/** YYMM */
	public String expireDate_0E;
	public String pan_22;
	public String terminalID_29;
	public String vuNumber_2A;
	public String aid_3B;
	public String card_name_8B;

	public boolean isCompleteFill() {
		return card_name_8B != null && terminalID_29 != null && pan_22 != null && date_0D != null && time_0C != null;
	}

	public String getDateString() {
		return date_0D.substring(2, 4) + "." + date_0D.substring(0, 2) + ". "
				+ time_0C.substring(0, 2) + ":" + time_0C.substring(2, 4) + ":" + time_0C.substring(4, 6);
	}

	/**
	 * All digits but the last four as X.
	 */
	public String getPanAsHiddenString() {
		String hidden = "";
		for (int i = 0; i < pan_22.length(); i++) {
			hidden += (i < pan_22.length() - 4) ? "X" : pan_22.substring(i, i + 1);
		}
		return hidden;
	}

	public String getExpireDateString() {
		if (expireDate_0E == null || expireDate_0E.length() < 4) {
			return "";
		}
		return expireDate_0E.substring(2, 4) + "/" + expireDate_0E.substring(0, 2);
	}

	public String getPaymentTypString() {
		switch (paymentType_19) {
		case 0x40:
			return "Offline";
		case 0x50:
			return "Karte gepr\u00fcft";
		case 0x60:
			return "Online";
		case 0x70:
			return "PIN";
		default:
			return "";
		}
	}
}
