/*
 * Holds the figures of one interim sales report (totals split by cash and EC payment,
 * cancellations, cash inputs and outputs, cash box at start and end, time span) together with its
 * sold items, paid orders and per-tax groups, as a serializable value object. Most members only
 * store and return a value. The tax groups live in a HashMap keyed by the text form of each
 * group's tax, and are copied into a fresh Vector whenever they are read by index. Index lookups
 * return null instead of throwing, and the dates are stored as long milliseconds and wrapped in a
 * new Date on every read.
 */
package de.meltadex.mobilelite.commander.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class XPartPayment implements Serializable {
	/**
	 * Changing this number makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 201L;

	private static final String LOG_TAG = "XPartPayment";
	private static final boolean PRINT_LOG = false;

	private int id;
	private int reportNumber;
	private Vector<SoldProduct> bonItems;
	/**
	 * Not created in init, so this stays null until setPaidOrdersList is called;
	 * getPaidOrdersByBonNumber checks for that.
	 */
	private Vector<PaidOrders> bons;
	
	/**
	 * Key is the empty string concatenated with getTax(), so two groups whose tax prints the same
	 * share one slot.
	 */
	private HashMap<String, BonTaxProducts> taxProducts;
	private User user;

	/**
	 * Milliseconds as from Date.getTime(); they stay 0 until set, so getStartDate and getEndDate
	 * then return a Date at the epoch.
	 */
	private long startDate;
	private long endDate;
	
	//gesamtbetrag des berichts
	private float totalPrice;
	
	//gesamtumsatz des berichts ohne mwst
	private float totalPriceWithoutTax;
	
	//mwst betrag von dem gesamtbetrag des berichts
	private float totalTax;
	
	//umsatz bei bar-zahlung 
	private float totalPriceCashPayment;

	//gesamte mwst bei bar-zahlung
	private float totalTaxCashPayment;
	
	//umsatz bei ec-zahlung
	private float totalPriceECPayment;
	
	//gesamte mwst bei ec-zahlung
	private float totalTaxECPayment;
	
	//storno ware - brutto gesamtbetrag
	private float totalPriceStorno;
	
	//storno ware - brutto gesamt mwst
	private float totalTaxPriceStorno;
	
	
	private int totalStornoProductsCount;
	private int totalInvoicesCount;
	private int totalSoldProductsCount;
	
	private float totalInputMoney;
	private int totalInputMoneyCount;
	
	private float totalOutputMoney;
	private int totalOutputMoneyCount;
	
	//geld bestand zu begin des berichts
	private float startCashInCashBox;
	
	//geld bestand zu ende des berichts
	private float cashInCashBox;
	

	public XPartPayment() {
		init();
	}

	/**
	 * Creates the sold-item vector, the tax map and an empty User so their accessors work on a new
	 * report; bons, id and reportNumber keep their Java defaults (null and 0).
	 */
	private void init() {
		this.bonItems = new Vector<SoldProduct>();
		this.taxProducts = new HashMap<String, BonTaxProducts>();
		this.user = new User();

		this.startDate = 0;
		this.endDate = 0;
		
		this.totalPrice = 0;
		this.totalPrice = 0;
		this.totalPriceWithoutTax = 0;
		this.totalTax = 0;
		this.totalPriceCashPayment = 0;
		this.totalTaxCashPayment = 0;
		this.totalPriceECPayment = 0;
		this.totalTaxECPayment = 0;
		this.totalPriceStorno = 0;
		this.totalTaxPriceStorno = 0;
		this.totalStornoProductsCount = 0;
		this.totalInvoicesCount = 0;
		this.totalSoldProductsCount = 0;
		this.totalInputMoney = 0;
		this.totalInputMoneyCount = 0;
		this.totalOutputMoney = 0;
		this.totalOutputMoneyCount = 0;
		this.startCashInCashBox = 0;
		this.cashInCashBox = 0;
		

	}
	
	/**
	 * Any exception from the lookup, such as asking for index 3 in a vector of 3 items, is
	 * swallowed and null is returned, so callers must check for null rather than catch.
	 */
	public SoldProduct getSoldProduct(int index) {
		SoldProduct aSoldProduct = null;

		try {
			aSoldProduct = (SoldProduct) bonItems
					.get(index);

		} catch (Exception e) {
		}

		return aSoldProduct;
	}

	/**
	 * Builds a new Vector from the map on each call, so a loop over all groups copies the map once
	 * per index; the order follows HashMap iteration and can change after new groups are added.
	 */
	public BonTaxProducts getBonTaxProducts(int index) {
		BonTaxProducts aBonTaxProducts = null;

		try {
			aBonTaxProducts = (BonTaxProducts) getBonTaxProductsListVector()
					.get(index);

		} catch (Exception e) {
		}

		return aBonTaxProducts;
	}

	public int SoldProductsSize() {
		return bonItems.size();
	}
	/**
	 * Counts distinct tax keys, which matches the index range of getBonTaxProducts.
	 */
	public int BonTaxProductsSize() {
		return taxProducts.size();
	}
	
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getReportNumber() {
		return reportNumber;
	}

	public void setReportNumber(int reportNumber) {
		this.reportNumber = reportNumber;
	}

	/**
	 * Hands out the stored vector itself, so changes made by the caller change this report.
	 */
	public Vector<SoldProduct> getSoldProductsList() {
		return bonItems;
	}

	public void setSoldProductsList(Vector<SoldProduct> bonItems) {
		this.bonItems = bonItems;
	}

	public Vector<PaidOrders> getPaidOrdersList() {
		return bons;
	}

	public void setPaidOrdersList(Vector<PaidOrders> bons) {
		this.bons = bons;
	}

	/**
	 * Linear scan that returns the first order with an equal bon number and skips null entries; a
	 * null bonNumber never matches and gives null.
	 */
	public PaidOrders getPaidOrdersByBonNumber(String bonNumber) {
		if (bons == null)
			return null;
		PaidOrders bon;
		for (int index = 0; index < bons.size(); index++) {
			bon = bons.get(index);
			if (bon != null) {
				if (bon.getBonNumber().equals(bonNumber)) {
					return bon;
				}
			}
		}
		return null;
	}
	
	
	/**
	 * Returns the same live map as getTaxProducts.
	 */
	public HashMap<String, BonTaxProducts> getBonTaxProductsList() {
		return taxProducts;
	}
	
	public Vector<BonTaxProducts> getBonTaxProductsListVector() {
		Vector<BonTaxProducts> productsList = new Vector<BonTaxProducts>();
		Iterator<BonTaxProducts> iterator = taxProducts.values().iterator();
		while (iterator.hasNext()) 
			productsList.add(iterator.next());
		
		return productsList;
	}

	/**
	 * Merges into the current map instead of replacing it, so groups already present stay unless a
	 * new group has the same tax key; within the vector, a later group with the same key replaces
	 * an earlier one, and null entries are skipped.
	 */
	public void setBonTaxProductsList(Vector<BonTaxProducts> bonTaxProductsList) {
		
		BonTaxProducts bonTaxProducts;
		for (int index = 0; index < bonTaxProductsList.size(); index++) {
			bonTaxProducts = (BonTaxProducts) bonTaxProductsList.get(index);
			if(bonTaxProducts!=null){
				taxProducts.put(""+bonTaxProducts.getTax(), bonTaxProducts);
			}
		}		
	}

	public void setTotalPrice(float totalPrice) {
		this.totalPrice = totalPrice;
	}

	public float getTotalPrice() {
		return totalPrice;
	}


	public HashMap<String, BonTaxProducts> getTaxProducts() {
		return taxProducts;
	}

	/**
	 * Replaces the whole map; later setBonTaxProductsList calls merge into this new map.
	 */
	public void setTaxProducts(HashMap<String, BonTaxProducts> taxProducts) {
		this.taxProducts = taxProducts;
	}

	public float getTotalPriceWithoutTax() {
		return totalPriceWithoutTax;
	}

	public void setTotalPriceWithoutTax(float totalPriceWithoutTax) {
		this.totalPriceWithoutTax = totalPriceWithoutTax;
	}

	public float getTotalTax() {
		return totalTax;
	}

	public void setTotalTax(float totalTax) {
		this.totalTax = totalTax;
	}

	public float getTotalPriceCashPayment() {
		return totalPriceCashPayment;
	}

	public void setTotalPriceCashPayment(float totalPriceCashPayment) {
		this.totalPriceCashPayment = totalPriceCashPayment;
	}

	
	public float getTotalTaxCashPayment() {
		return totalTaxCashPayment;
	}

	public void setTotalTaxCashPayment(float totalTaxCashPayment) {
		this.totalTaxCashPayment = totalTaxCashPayment;
	}

	public float getTotalPriceECPayment() {
		return totalPriceECPayment;
	}

	public void setTotalPriceECPayment(float totalPriceECPayment) {
		this.totalPriceECPayment = totalPriceECPayment;
	}

	public float getTotalTaxECPayment() {
		return totalTaxECPayment;
	}

	public void setTotalTaxECPayment(float totalTaxECPayment) {
		this.totalTaxECPayment = totalTaxECPayment;
	}

	public float getTotalPriceStorno() {
		return totalPriceStorno;
	}

	public void setTotalPriceStorno(float totalPriceStorno) {
		this.totalPriceStorno = totalPriceStorno;
	}

	public float getTotalTaxPriceStorno() {
		return totalTaxPriceStorno;
	}

	public void setTotalTaxPriceStorno(float totalTaxPriceStorno) {
		this.totalTaxPriceStorno = totalTaxPriceStorno;
	}

	public int getTotalStornoProductsCount() {
		return totalStornoProductsCount;
	}

	public void setTotalStornoProductsCount(int totalStornoProductsCount) {
		this.totalStornoProductsCount = totalStornoProductsCount;
	}

	public int getTotalInvoicesCount() {
		return totalInvoicesCount;
	}

	public void setTotalInvoicesCount(int totalInvoicesCount) {
		this.totalInvoicesCount = totalInvoicesCount;
	}

	public int getTotalSoldProductsCount() {
		return totalSoldProductsCount;
	}

	public void setTotalSoldProductsCount(int totalSoldProductsCount) {
		this.totalSoldProductsCount = totalSoldProductsCount;
	}

	public float getTotalInputMoney() {
		return totalInputMoney;
	}

	public void setTotalInputMoney(float totalInputMoney) {
		this.totalInputMoney = totalInputMoney;
	}

	public int getTotalInputMoneyCount() {
		return totalInputMoneyCount;
	}

	public void setTotalInputMoneyCount(int totalInputMoneyCount) {
		this.totalInputMoneyCount = totalInputMoneyCount;
	}

	public float getTotalOutputMoney() {
		return totalOutputMoney;
	}

	public void setTotalOutputMoney(float totalOutputMoney) {
		this.totalOutputMoney = totalOutputMoney;
	}

	public int getTotalOutputMoneyCount() {
		return totalOutputMoneyCount;
	}

	public void setTotalOutputMoneyCount(int totalOutputMoneyCount) {
		this.totalOutputMoneyCount = totalOutputMoneyCount;
	}

	public float getStartCashInCashBox() {
		return startCashInCashBox;
	}

	public void setStartCashInCashBox(float startCashInCashBox) {
		this.startCashInCashBox = startCashInCashBox;
	}

	public float getCashInCashBox() {
		return cashInCashBox;
	}

	public void setCashInCashBox(float cashInCashBox) {
		this.cashInCashBox = cashInCashBox;
	}
	
	
	/**
	 * A new Date is built on each read, so changing the returned object does not touch the stored
	 * time.
	 */
	public Date getStartDate() {
		return new Date(startDate);
	}
	/**
	 * Converts to milliseconds and defers to the long overload, which is the only place the field
	 * is written.
	 */
	public void setStartDate(Date startDate) {
		setStartDate(startDate.getTime());
	}
	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}
	public Date getEndDate() {
		return new Date(endDate);
	}
	/**
	 * Same pattern as setStartDate: the Date form only forwards its millisecond value.
	 */
	public void setEndDate(Date endDate) {
		this.setEndDate(endDate.getTime());
	}
	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * Prints the full item, order and tax collections through their own toString, so the text
	 * grows with the size of the report.
	 */
	@Override
	public String toString() {
		return "XPartPayment [  id=" + id + " reportNumber=" + reportNumber
				+ " bonItems=" + bonItems
				+ ", bons=" + bons + ", taxProducts=" + taxProducts
				+ ", user=" + user + ", startDate=" + startDate + ", endDate="
				+ endDate + ", totalPrice=" + totalPrice
				+ ", totalPriceWithoutTax=" + totalPriceWithoutTax
				+ ", totalTax=" + totalTax + ", totalPriceCashPayment="
				+ totalPriceCashPayment + ", totalTaxCashPayment="
				+ totalTaxCashPayment + ", totalPriceECPayment="
				+ totalPriceECPayment + ", totalTaxECPayment="
				+ totalTaxECPayment + ", totalPriceStorno=" + totalPriceStorno
				+ ", totalTaxPriceStorno=" + totalTaxPriceStorno
				+ ", totalStornoProductsCount=" + totalStornoProductsCount
				+ ", totalInvoicesCount=" + totalInvoicesCount
				+ ", totalSoldProductsCount=" + totalSoldProductsCount
				+ ", totalInputMoney=" + totalInputMoney
				+ ", totalInputMoneyCount=" + totalInputMoneyCount
				+ ", totalOutputMoney=" + totalOutputMoney
				+ ", totalOutputMoneyCount=" + totalOutputMoneyCount
				+ ", startCashInCashBox=" + startCashInCashBox
				+ ", cashInCashBox=" + cashInCashBox + "]";
	}
}
