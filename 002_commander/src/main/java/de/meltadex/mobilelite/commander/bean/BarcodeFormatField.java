/*
 * Holds one field of a barcode layout: the id of the format it belongs to, a type code checked
 * against BarcodeFormat's TYP constants, start and stop positions in the code, a minus-price flag
 * and a device id.
 */
package de.meltadex.mobilelite.commander.bean;

import java.io.Serializable;

/**
 * POCO
 *
 */
public class BarcodeFormatField implements Serializable {
	
	private static final long serialVersionUID = 123L;

	private static final String LOG_TAG = BarcodeFormatField.class.getSimpleName();
	private static final boolean PRINT_LOG = false;

	/**
	 * BarcodeFormat.getBarcodeFormatPrice does not read this flag.
	 */
	private boolean barcodeFormatFieldMinusPrice;
	
	private  int id;
	
	/**
	 * Links the field to a BarcodeFormat by id only; BarcodeFormat holds its fields in a Vector
	 * that is filled separately through its setter.
	 */
	private int barcodeFormatID = 0;
	private int barcodeFormatFieldTyp = 0; //1 = Preis
	/**
	 * Start is 1-based and stop inclusive, as BarcodeFormat cuts substring(start - 1, stop); with
	 * both left at 0 the cut is substring(-1, 0), which throws, so an unset field never yields a
	 * price.
	 */
	private int barcodeFormatFieldStart = 0;
	private int barcodeFormatFieldStop = 0;

	private String deviceID = "";
 

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getBarcodeFormatID() {
		return barcodeFormatID;
	}

	public void setBarcodeFormatID(int barcodeFormatID) {
		this.barcodeFormatID = barcodeFormatID;
	}

	public int getBarcodeFormatFieldTyp() {
		return barcodeFormatFieldTyp;
	}

	public void setBarcodeFormatFieldTyp(int barcodeFormatFieldTyp) {
		this.barcodeFormatFieldTyp = barcodeFormatFieldTyp;
	}

	public int getBarcodeFormatFieldStart() {
		return barcodeFormatFieldStart;
	}

	public void setBarcodeFormatFieldStart(int barcodeFormatFieldStart) {
		this.barcodeFormatFieldStart = barcodeFormatFieldStart;
	}

	public int getBarcodeFormatFieldStop() {
		return barcodeFormatFieldStop;
	}

	public void setBarcodeFormatFieldStop(int barcodeFormatFieldStop) {
		this.barcodeFormatFieldStop = barcodeFormatFieldStop;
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

	@Override
	public String toString() {
		return "BarcodeFormatField [id=" + id + ", barcodeFormatID="
				+ barcodeFormatID + ", barcodeFormatFieldTyp="
				+ barcodeFormatFieldTyp + ", barcodeFormatFieldStart="
				+ barcodeFormatFieldStart + ", barcodeFormatFieldStop="
				+ barcodeFormatFieldStop + ", barcodeFormatFieldMinusPrice="
				+ barcodeFormatFieldMinusPrice + ", deviceID=" + deviceID + "]";
	}

	
	
	
	
}
