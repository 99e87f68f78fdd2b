/*
 * A serializable bean for a tax rate, with plain accessors and a CSV form through ToCSV. toCSV
 * writes id, rate, name, description, country and status in that order. getCSVFieldsName writes a
 * header with the same six columns in the same order, so the two must change together.
 */
package de.meltadex.mobilelite.commander.bean;

import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.interfaces.ToCSV;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.io.Serializable;

/**
 * One row of tbl_tax: the rate in percent, its name and description, country and status.
 */
public class Tax implements Serializable, ToCSV {

	private static final long serialVersionUID = 1620L;

	private int id;
	private float tax;
	/**
	 * Name and description start as empty strings rather than null, so a fresh bean has text in
	 * both columns.
	 */
	private String name = "";
	private String description = "";
	private int country;
	private int status;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public float getTax() {
		return tax;
	}

	public void setTax(float tax) {
		this.tax = tax;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getCountry() {
		return country;
	}

	public void setCountry(int country) {
		this.country = country;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toCSV() {

		String CSV = "";
		String CSV_Separater = Constants.CSV_SEPARATER;

		// Each value is followed by the separator, so a row ends with a trailing separator and no
		// line end, unlike the header.
		CSV = id + CSV_Separater;
		// The float is written in Java's default form, so a rate of 7 becomes "7.0".
		CSV = CSV + tax + CSV_Separater;
		// Umlauts are replaced only in the two text columns.
		CSV = CSV + StringsUtil.replaceUmlauts(name) + CSV_Separater;
		CSV = CSV + StringsUtil.replaceUmlauts(description) + CSV_Separater;
		CSV = CSV + country + CSV_Separater;
		CSV = CSV + status + CSV_Separater;
		return CSV;
	}

	@Override
	public String getCSVFieldsName() {

		String CSVFieldsNames = "";
		String CSV_Separater = Constants.CSV_SEPARATER;
		String CSV_LINE_END = Constants.LINE_END;

		CSVFieldsNames = "ID" + CSV_Separater;
		CSVFieldsNames = CSVFieldsNames + "Tax" + CSV_Separater;
		CSVFieldsNames = CSVFieldsNames + "Name" + CSV_Separater;
		CSVFieldsNames = CSVFieldsNames + "Description" + CSV_Separater;
		CSVFieldsNames = CSVFieldsNames + "Country" + CSV_Separater;
		CSVFieldsNames = CSVFieldsNames + "Status" + CSV_Separater;
		// Only the header line gets a line end here.
		CSVFieldsNames = CSVFieldsNames + CSV_LINE_END;

		return CSVFieldsNames;
	}

}
