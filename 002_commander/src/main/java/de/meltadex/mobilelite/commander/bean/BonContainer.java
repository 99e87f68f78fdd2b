/*
 * Plain holder of four double values with getters, setters and a toString; nothing derives one
 * value from another, so a caller must set each of them.
 */
package de.meltadex.mobilelite.commander.bean;

public class BonContainer {
	
	/**
	 * All four fields start at 0.0 until set.
	 */
	private double dSteuerProzent;
	private double dBrutto;
	private double dNetto;
	private double dSteuerValue;
	
	
	public double getdSteuerProzent() {
		return dSteuerProzent;
	}
	public void setdSteuerProzent(double dSteuerProzent) {
		this.dSteuerProzent = dSteuerProzent;
	}
	public double getdBrutto() {
		return dBrutto;
	}
	public void setdBrutto(double dBrutto) {
		this.dBrutto = dBrutto;
	}
	public double getdNetto() {
		return dNetto;
	}
	public void setdNetto(double dNetto) {
		this.dNetto = dNetto;
	}
	public double getdSteuerValue() {
		return dSteuerValue;
	}
	public void setdSteuerValue(double dSteuerValue) {
		this.dSteuerValue = dSteuerValue;
	}
	/**
	 * Prints all four values in declaration order.
	 */
	@Override
	public String toString() {
		return "BonContainer [dSteuerProzent=" + dSteuerProzent + ", dBrutto="
				+ dBrutto + ", dNetto=" + dNetto + ", dSteuerValue="
				+ dSteuerValue + "]";
	}
	
	
	
}
