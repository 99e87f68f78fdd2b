/*
 * Holds one product behind getters, with no setters. Strings default to null, numbers to zero and
 * hasVariablePrice to false. Price, maxDiscount, tax and totalUnitCount are float, so arithmetic
 * on them carries binary rounding; for example, 0.1f is not exactly one tenth, and sums of prices
 * can drift by a fraction of a cent.
 */
package de.meltadex.mobilelite.commander.dbimport.bean;

public class ProductWrapper {

	private int id;
	private String name;
	private String kitchenName;
	private String plu;
	private float price;
	private float maxDiscount;
	private int taxId;
	private float tax;
	private int categoryId;
	private String productColor;
	private int sortId;
	private int productConsisted;
	private boolean hasVariablePrice;
	private float totalUnitCount;
	private String minUnitName;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getKitchenName() {
		return kitchenName;
	}

	public String getPlu() {
		return plu;
	}

	public float getPrice() {
		return price;
	}

	public float getMaxDiscount() {
		return maxDiscount;
	}

	public int getTaxId() {
		return taxId;
	}

	public float getTax() {
		return tax;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public String getProductColor() {
		return productColor;
	}

	public int getSortId() {
		return sortId;
	}

	public int getProductConsisted() {
		return productConsisted;
	}

	/**
	 * The getter name follows the boolean field as it stands, so renaming it changes the bean
	 * property name seen by code that looks properties up by name.
	 */
	public boolean isHasVariablePrice() {
		return hasVariablePrice;
	}

	public float getTotalUnitCount() {
		return totalUnitCount;
	}

	public String getMinUnitName() {
		return minUnitName;
	}

}
