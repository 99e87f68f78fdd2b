/*
 * Holds one row that pairs a product-set PLU with a part-product PLU and a part count, plus an id.
 * The fields start as empty strings and 0, so a new entry has no null values.
 */
package de.meltadex.mobilelite.bean;

import java.io.Serializable;

public class ProductSetEntry  implements Serializable {
	
	// id
	private int id;
	private String productSetPLU = "";
	private String partProductPLU = "";
	private int partProductCount = 0;
	
	/**
	 * Changing this value makes entries serialized under the old value unreadable by Java
	 * deserialization.
	 */
	private static final long serialVersionUID = 12233l;

	private static final String LOG_TAG = "ProductSetEntry";
	private static final boolean PRINT_LOG = false;

	public ProductSetEntry(){
		super();
	}
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getProductSetPLU() {
		return productSetPLU;
	}
	public void setProductSetPLU(String productSetPLU) {
		this.productSetPLU = productSetPLU;
	}
	public String getPartProductPLU() {
		return partProductPLU;
	}
	public void setPartProductPLU(String partProductPLU) {
		this.partProductPLU = partProductPLU;
	}
	public int getPartProductCount() {
		return partProductCount;
	}
	public void setPartProductCount(int partProductCount) {
		this.partProductCount = partProductCount;
	}


	@Override
	public String toString() {
		return "ProductSetEntry [id=" + id + ", productSetPLU="
				+ productSetPLU + ", partProductPLU=" + partProductPLU
				+ ", partProductCount=" + partProductCount + "]";
	}

}
