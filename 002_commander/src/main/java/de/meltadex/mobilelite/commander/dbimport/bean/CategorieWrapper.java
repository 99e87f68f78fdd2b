/*
 * Holds one product category behind getters, with no setters. The strings default to null, the
 * numbers to zero and noOrderPrint to false.
 */
package de.meltadex.mobilelite.commander.dbimport.bean;

public class CategorieWrapper {

	private int id;
	private String name;
	private String color;
	private int sortId;
	private boolean noOrderPrint;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getColor() {
		return color;
	}

	public int getSortId() {
		return sortId;
	}

	public boolean isNoOrderPrint() {
		return noOrderPrint;
	}

}
