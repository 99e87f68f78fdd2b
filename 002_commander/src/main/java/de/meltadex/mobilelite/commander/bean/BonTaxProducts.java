/*
 * Adds running money totals to a Tax: gross, net and absolute tax, plus a separate EC set of the
 * same three. Bon.calculateBon adds into the first three for each product at this rate; the EC
 * totals are not written by Bon.
 */
package de.meltadex.mobilelite.commander.bean;

import java.io.Serializable;

public class BonTaxProducts extends Tax implements Serializable, Cloneable {

	private static final long serialVersionUID = 1621L;

	private static final String LOG_TAG = BonTaxProducts.class.getSimpleName();

	/**
	 * All totals start at 0, so a newly created entry begins accumulating from zero.
	 */
	private float totalBrutto;
	private float totalNetto;
	private float totalAbsoluteTax;

	/**
	 * Kept apart from the plain totals; nothing here adds one set into the other.
	 */
	private float totalECBrutto;
	private float totalECNetto;
	private float totalECAbsoluteTax;

	public float getTotalBrutto() {
		return totalBrutto;
	}

	public void setTotalBrutto(float totalBrutto) {
		this.totalBrutto = totalBrutto;
	}

	public float getTotalNetto() {
		return totalNetto;
	}

	public void setTotalNetto(float totalNetto) {
		this.totalNetto = totalNetto;
	}

	public float getTotalAbsoluteTax() {
		return totalAbsoluteTax;
	}

	public void setTotalAbsoluteTax(float totalAbsoluteTax) {
		this.totalAbsoluteTax = totalAbsoluteTax;
	}

	public float getTotalECBrutto() {
		return totalECBrutto;
	}

	public void setTotalECBrutto(float totalECBrutto) {
		this.totalECBrutto = totalECBrutto;
	}

	public float getTotalECNetto() {
		return totalECNetto;
	}

	public void setTotalECNetto(float totalECNetto) {
		this.totalECNetto = totalECNetto;
	}

	public float getTotalECAbsoluteTax() {
		return totalECAbsoluteTax;
	}

	public void setTotalECAbsoluteTax(float totalECAbsoluteTax) {
		this.totalECAbsoluteTax = totalECAbsoluteTax;
	}

	/**
	 * Shows only the six totals, not the inherited Tax fields.
	 */
	@Override
	public String toString() {
		return "BonTaxProducts [totalBrutto=" + totalBrutto + ", totalNetto="
				+ totalNetto + ", totalAbsoluteTax=" + totalAbsoluteTax
				+ ", totalECBrutto=" + totalECBrutto + ", totalECNetto="
				+ totalECNetto + ", totalECAbsoluteTax=" + totalECAbsoluteTax
				+ "]";
	}

}
