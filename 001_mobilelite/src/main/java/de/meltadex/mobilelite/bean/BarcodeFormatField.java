/*
 * Describes one slice of a barcode layout: its type, its start and stop positions and a flag for
 * negative prices, plus IDs and a device ID. BarcodeFormat.getBarcodeFormatPrice reads these
 * values to cut a price out of a scanned code.
 */
package de.meltadex.mobilelite.bean;

import java.io.Serializable;

// BarcodeFormatField
public class BarcodeFormatField implements Serializable {

	// ----------------------------------------------------------
	private static final String LOG_TAG = "BarcodeFormatField";

	private static final boolean PRINT_LOG = false;

	/**
	 * Field serialVersionUID
	 */
	private static final long serialVersionUID = 123L; 

	// ----------------------------------------------------------
	private int id;
	private int barcodeFormatID;
	/**
	 * This value is compared with the BarcodeFormat.TYP_ constants; only fields equal to TYP_PREIS
	 * are read for a price.
	 */
	private int barcodeFormatFieldTyp;
	/**
	 * Positions are used 1-based and inclusive on both ends: start 1 and stop 4 select the first
	 * four characters of the code.
	 */
	private int barcodeFormatFieldStart;
	private int barcodeFormatFieldStop;
	private String deviceID;
	
	/**
	 * When true, BarcodeFormat.getBarcodeFormatPrice negates the price read from this field. The
	 * constructor does not set it, so it starts false.
	 */
	private boolean barcodeFormatFieldMinusPrice;
	
	// ------------------------------------------------------------------------

	public BarcodeFormatField() {
		// The constructor zeroes the positions and type, so a new field has type 0, matches no
		// price type and is skipped until it is configured.
		super();
		barcodeFormatID = 0;
		barcodeFormatFieldTyp = 0;
		barcodeFormatFieldStart = 0;
		barcodeFormatFieldStop = 0;
		deviceID = "";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getBarcodeFormatID() {
		return barcodeFormatID;
	}

	public void setBarcodeFormatID(int barcodeProdinfoID) {
		this.barcodeFormatID = barcodeProdinfoID;
	}

	public int getBarcodeFormatFieldTyp() {
		return barcodeFormatFieldTyp;
	}

	public void setBarcodeFormatFieldTyp(int barcodePrdinfoFieldTyp) {
		this.barcodeFormatFieldTyp = barcodePrdinfoFieldTyp;
	}

	public int getBarcodeFormatFieldStart() {
		return barcodeFormatFieldStart;
	}

	public void setBarcodeFormatFieldStart(int barcodePrdinfoFieldStart) {
		this.barcodeFormatFieldStart = barcodePrdinfoFieldStart;
	}

	public int getBarcodeFormatFieldStop() {
		return barcodeFormatFieldStop;
	}

	public void setBarcodeFormatFieldStop(int barcodePrdinfoFieldStop) {
		this.barcodeFormatFieldStop = barcodePrdinfoFieldStop;
	}

	public boolean isBarcodeFormatFieldMinusPrice() {
		return barcodeFormatFieldMinusPrice;
	}

	public void setBarcodeFormatFieldMinusPrice(boolean barcodeFormatFieldMinusPrice) {
		this.barcodeFormatFieldMinusPrice = barcodeFormatFieldMinusPrice;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	// --------------------------------------------------------
	public String toString() {
		return "BarcodeFormatField [id=" + id + ", barcodeFormatID="
				+ barcodeFormatID + ", barcodeFormatFieldTyp="
				+ barcodeFormatFieldTyp + ", barcodeFormatFieldStart="
				+ barcodeFormatFieldStart + ", barcodeFormatFieldStop="
				+ barcodeFormatFieldStop + ", barcodeFormatFieldMinusPrice="
				+ barcodeFormatFieldMinusPrice + ", deviceID=" + deviceID + "]";
	}


	
	

}
