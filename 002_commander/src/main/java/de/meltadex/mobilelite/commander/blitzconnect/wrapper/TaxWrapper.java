/*
 * Holds one tax entry behind getters, with no setters. Name and description start as empty strings
 * rather than null, and the numeric fields start at zero.
 */
package de.meltadex.mobilelite.commander.blitzconnect.wrapper;

public class TaxWrapper {

	private int id;
	private String name = "";
	private String description = "";
	private float taxValue;
	private int country;
	private int status;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public float getTaxValue() {
		return taxValue;
	}

	public int getCountry() {
		return country;
	}

	public int getStatus() {
		return status;
	}

}
