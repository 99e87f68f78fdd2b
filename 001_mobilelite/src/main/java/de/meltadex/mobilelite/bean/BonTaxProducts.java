/*
 * Extends Tax with running gross, net and absolute tax totals for one rate on a bon.
 * Bon.calculateBon adds each item's parts onto these totals, so a new instance, whose floats start
 * at 0, accumulates from zero.
 */
package de.meltadex.mobilelite.bean;

import java.io.Serializable;

public class BonTaxProducts extends Tax implements Serializable,  Cloneable {

	/**
	 * Field LOG_TAG
	 */
	// ----------------------------------------------------------
	private static final String LOG_TAG = "BonTaxProducts";

	private static final boolean PRINT_LOG = false;

	/**
	 * Field serialVersionUID
	 */
	private static final long serialVersionUID = 1621L;
	
	// ----------------------------------------------------------
	private float totalBrutto;
	private float totalNetto;
	private float totalAbsoluteTax;
	// ----------------------------------------------------------
	
	// --------------------------------------------------------
	public float getTotalBrutto() {
		return totalBrutto;
	}
	/**
	 * Each setter replaces the value outright; the summing is done by the caller.
	 */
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
	
	
	
	// --------------------------------------------------------
	// toString
	// --------------------------------------------------------
	public String toString() {
		// Appends the three totals to the Tax text from the superclass, giving one line with both
		// the rate data and the sums.
		String s  = super.toString() + "BonTaxProducts [totalBrutto=" + totalBrutto + ", totalNetto=" + totalNetto + ", totalAbsoluteTax=" + totalAbsoluteTax + "]";
		return s;
	}
}
