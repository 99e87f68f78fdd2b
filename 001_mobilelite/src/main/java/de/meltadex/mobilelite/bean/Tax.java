/*
 * Serializable value object for one tax entry: a float rate plus name, description, country and
 * status, each read and written through plain getters and setters, with toString listing every
 * field.
 */
package de.meltadex.mobilelite.bean;

import java.io.Serializable;

//Tax
public class Tax implements Serializable {

	/**
	 * Fixed stream version; changing it makes Tax objects serialized with the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1620L;

	// ----------------------------------------------------------
	private int id;
	private float tax;
	/**
	 * name and description start empty, but their setters store whatever they are given, including
	 * null.
	 */
	private String name = "";
	private String description = "";
	private int country;
	private int status;
	// ----------------------------------------------------------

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

	public String toString() {
		return "Tax [id=" + id + ", tax=" + tax + ", name=" + name + ", description=" + description + ", country=" + country + ", status=" + status + "]";
	}
}
