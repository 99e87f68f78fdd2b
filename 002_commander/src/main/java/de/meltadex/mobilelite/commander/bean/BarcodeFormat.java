/*
 * Describes one barcode layout: a name, prefix, length, tax data, device id and a list of field
 * definitions. getBarcodeFormatPrice walks that list to the first price-type field that can be
 * read from a given code, cuts its digits out with 1-based inclusive positions and divides by 100.
 * The tax object, tax id and tax value are stored independently; setting one does not update the
 * others.
 */
package de.meltadex.mobilelite.commander.bean;

import de.meltadex.mobilelite.commander.util.ParserUtils;

import java.io.Serializable;
import java.util.Vector;

/**
 * POCO
 *
 */
public class BarcodeFormat implements Serializable {
	
	private static final long serialVersionUID = 12L;

	private static final String LOG_TAG = BarcodeFormat.class.getSimpleName();
	private static final boolean PRINT_LOG = false;

	/**
	 * Type codes compared with BarcodeFormatField.getBarcodeFormatFieldTyp; only TYP_PREIS is read
	 * in this class.
	 */
	public final static int TYP_PREIS = 1;
	public final static int TYP_PRODUCT_PLU = 2;
	public final static int TYP_PRODUCT_WIGHT = 3;

	private int id;

	private Tax tax = null;

	private Vector<BarcodeFormatField> barcodeFormatFieldsList = null;
	private String barcodeFormatName = "";
	private String barcodeFormatPrefix = "";
	private int barcodeFormatLength = 0;
	private int barcodeFormatTaxID=0;
	private float barcodeFormatTax = 0;
	private String deviceID = "";
 

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBarcodeFormatName() {
		return barcodeFormatName;
	}

	public void setBarcodeFormatName(String barcodeFormatName) {
		this.barcodeFormatName = barcodeFormatName;
	}

	public String getBarcodeFormatPrefix() {
		return barcodeFormatPrefix;
	}

	public void setBarcodeFormatPrefix(String barcodeFormatPrefix) {
		this.barcodeFormatPrefix = barcodeFormatPrefix;
	}

	public int getBarcodeFormatLength() {
		return barcodeFormatLength;
	}

	public void setBarcodeFormatLength(int barcodeFormatLength) {
		this.barcodeFormatLength = barcodeFormatLength;
	}

	public int getBarcodeFormatTaxID() {
		return barcodeFormatTaxID;
	}

	public void setBarcodeFormatTaxID(int barcodeFormatTaxID) {
		this.barcodeFormatTaxID = barcodeFormatTaxID;
	}

	public float getBarcodeFormatTax() {
		return barcodeFormatTax;
	}

	public void setBarcodeFormatTax(float barcodeFormatTax) {
		this.barcodeFormatTax = barcodeFormatTax;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public Tax getTax() {
		return tax;
	}

	public void setTax(Tax tax) {
		this.tax = tax;
	}

	public Vector<BarcodeFormatField> getBarcodeFormatFieldsList() {
		return barcodeFormatFieldsList;
	}

	public void setBarcodeFormatFieldsList(
			Vector<BarcodeFormatField> barcodeFormatFieldsList) {
		this.barcodeFormatFieldsList = barcodeFormatFieldsList;
	}

	/**
	 * Returns price from BarcodeString
	 * 
	 * @param ean13
	 * @return float Price Float.MIN_VALUE if not found
	 */
	public float getBarcodeFormatPrice(String ean13) {

		// Float.MIN_VALUE is the smallest positive float, not a negative one, so callers must
		// compare against it exactly to detect that no price was found.
		float resu = Float.MIN_VALUE;

		BarcodeFormatField barcodeFormatField = null;

		if (barcodeFormatFieldsList != null
				&& barcodeFormatFieldsList.size() != 0) {
			for (int i = 0; i < barcodeFormatFieldsList.size(); i++) {

				barcodeFormatField = barcodeFormatFieldsList.get(i);

				if (barcodeFormatField != null
						&& barcodeFormatField.getBarcodeFormatFieldTyp() == TYP_PREIS) {
					// A null code, a code too short for the field or unset positions throw inside
					// this try; that field is skipped and the next price field is tried.
					try {
						// With start 8 and stop 12, "2112345012340" gives substring(7, 12) =
						// "01234"; if ParserUtils reads that as 1234, the price is 12.34.
						float price = ParserUtils
								.getFloatFromString(ean13
										.substring(
												barcodeFormatField
														.getBarcodeFormatFieldStart() - 1,
												barcodeFormatField
														.getBarcodeFormatFieldStop()));
						price = price / 100;

						return price;
					} catch (Exception ex) {
					}

				}
			}

		}

		return resu;
	}

	@Override
	public String toString() {
		// Leaves out the tax object and the field list.
		return "BarcodeFormat [id=" + id + ", barcodeFormatName="
				+ barcodeFormatName + ", barcodeFormatPrefix="
				+ barcodeFormatPrefix + ", barcodeFormatLength="
				+ barcodeFormatLength + ", barcodeFormatTaxID="
				+ barcodeFormatTaxID + ", barcodeFormatTax=" + barcodeFormatTax
				+ ", deviceID=" + deviceID + "]";
	}
}
