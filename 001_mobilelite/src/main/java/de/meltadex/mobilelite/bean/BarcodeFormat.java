/*
 * Describes one barcode layout: a name, prefix, length, tax data, device ID and an ordered list of
 * BarcodeFormatField slices. getBarcodeFormatPrice walks that list to cut the price digits out of
 * a scanned code, using each field's type, start, stop and minus flag. The constructor leaves tax
 * and the field list null, so the fields must be set before a price can be read.
 */
package de.meltadex.mobilelite.bean;

import de.meltadex.mobilelite.util.ParserUtils;

import java.io.Serializable;
import java.util.Vector;

// BarcodeFormat
public class BarcodeFormat implements Serializable {

	/**
	 * Field LOG_TAG
	 */
	// ----------------------------------------------------------
	private static final String LOG_TAG = "BarcodeFormat";

	/**
	 * Field PRINT_LOG
	 */
	// ----------------------------------------------------------
	private static final boolean PRINT_LOG = false;

	/**
	 * These values are compared with BarcodeFormatField.getBarcodeFormatFieldTyp; this class reads
	 * only TYP_PREIS.
	 */
	public static final int TYP_PREIS 			= 1;
	public static final int TYP_PRODUCT_PLU 	= 2;
	public static final int TYP_PRODUCT_WIGHT 	= 3;

	/**
	 * Field serialVersionUID
	 */
	private static final long serialVersionUID = 12L;

	// ----------------------------------------------------------
	private int id;

	private String barcodeFormatName;
	private String barcodeFormatPrefix;
	private int barcodeFormatLength;
	private int barcodeFormatTaxID;
	private float barcodeFormatTax;
	private String deviceID;

	private Tax tax = null;
	/**
	 * Order matters here: getBarcodeFormatPrice takes the first price field that parses, so an
	 * earlier valid price field hides any later ones.
	 */
	private Vector<BarcodeFormatField> barcodeFormatFieldsList = null;
	// ------------------------------------------------------------------------

	// ==========================================================
	// Constructor
	// ==========================================================
    public BarcodeFormat() {
		super();
		barcodeFormatName = "";
		barcodeFormatPrefix = "";
		barcodeFormatLength = 0;
		barcodeFormatTaxID = 0;
		barcodeFormatTax = 0.0f;
		deviceID = "";
	}
    
    // ==========================================================
    // Methods
    // ==========================================================
    public int getId() {
        return id;
    }
    
    public void setId(final int id) {
        this.id = id;
    }

	public String getBarcodeFormatName() {
		return barcodeFormatName;
	}

	public void setBarcodeFormatName(String barcodeProdinfoName) {
		this.barcodeFormatName = barcodeProdinfoName;
	}

	public String getBarcodeFormatPrefix() {
		return barcodeFormatPrefix;
	}

	public void setBarcodeFormatPrefix(String barcodeProdinfoPrefix) {
		this.barcodeFormatPrefix = barcodeProdinfoPrefix;
	}

	public int getBarcodeFormatLength() {
		return barcodeFormatLength;
	}

	public void setBarcodeFormatLength(int barcodePrdinfoLength) {
		this.barcodeFormatLength = barcodePrdinfoLength;
	}

	public int getBarcodeFormatTaxID() {
		return barcodeFormatTaxID;
	}

	public void setBarcodeFormatTaxID(int barcodeProdinfoTaxID) {
		this.barcodeFormatTaxID = barcodeProdinfoTaxID;
	}

	public float getBarcodeFormatTax() {
		return barcodeFormatTax;
	}

	public void setBarcodeFormatTax(float barcodePrdinfoTax) {
		this.barcodeFormatTax = barcodePrdinfoTax;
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
	
	
	// Reads the price from the first price field of the barcode (in cents)
	public float getBarcodeFormatPrice(String code) {
		// Float.MIN_VALUE is the smallest positive float, not a negative number. It is returned
		// when there are no fields or no price field yields a value, so callers must compare
		// against it rather than test for a negative.
		float prodinfoPrice = Float.MIN_VALUE;
		
		if ((barcodeFormatFieldsList == null) || (barcodeFormatFieldsList.size() == 0)){
			return prodinfoPrice;
		}
		
		for (int i=0; i<barcodeFormatFieldsList.size(); i++){
			
			BarcodeFormatField field = barcodeFormatFieldsList.get(i);
			if (field != null){
				
				if (field.getBarcodeFormatFieldTyp() ==  TYP_PREIS){
										
					// A null or too-short code, or a failing parse, throws inside this try; the
					// exception is swallowed and the loop moves on to the next price field.
					try {
						// Start is 1-based and stop is inclusive. With start 8 and stop 12 on
						// "2812345001995" this cuts indexes 7 to 11, which is "00199"; if that
						// parses to 199, the price becomes 1.99.
						String s = code.substring(field.getBarcodeFormatFieldStart() - 1, field.getBarcodeFormatFieldStop());
						prodinfoPrice = ParserUtils.getFloatFromString(s);
						prodinfoPrice = prodinfoPrice / 100.0f; 
						
						// A field flagged as a minus price turns the result negative, so 1.99
						// becomes -1.99.
						if (field.isBarcodeFormatFieldMinusPrice()){
							prodinfoPrice = prodinfoPrice *(-1);
						}
						
						return prodinfoPrice;
						
					} catch (Exception ex) {
					} 
				}
			}
		}
		return prodinfoPrice;	
	}


	// -----------------------------------------------------------
	public String toString() {
		return "BarcodeFormat [id=" + id + ", barcodeFormatName=" + barcodeFormatName + 
				", barcodeFormatPrefix=" + barcodeFormatPrefix + ", barcodeFormatLength=" + barcodeFormatLength
				+ ", barcodeFormatTaxID=" + barcodeFormatTaxID + ", barcodeFormatTax="
				+ barcodeFormatTax + ", deviceID=" + deviceID + "]";
	}



}
