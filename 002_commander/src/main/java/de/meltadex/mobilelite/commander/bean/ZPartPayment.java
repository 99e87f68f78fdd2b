/*
 * Holds the totals of one reporting period, identified by report number, start and end date, and
 * derives them from a list of sold items matched to their paid orders by bon number. calculate
 * walks the sold items and sorts each one by its order into money input, money output or a normal
 * sale. Normal sales go into per-tax-rate BonTaxProducts entries, overall and payment-mode totals
 * and storno totals, and the cash box amount is derived after the loop. The order list and the
 * item list must both be set before calculate, because an item whose order cannot be found adds to
 * no total. Results are read through getters or exported as a CSV row that matches
 * getCSVFieldsName, as Gson JSON, or as log text.
 */
package de.meltadex.mobilelite.commander.bean;

import com.google.gson.Gson;

import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.interfaces.ToCSV;
import de.meltadex.mobilelite.commander.util.ParserUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

/**
 * Serializable, so the field set together with serialVersionUID fixes the stored form; Cloneable,
 * so clone can rely on Object.clone without throwing.
 */
public class ZPartPayment implements Serializable, ToCSV, Cloneable{
	
	private static final String LOG_TAG = "ZPartPayment";
	
	public static final String USERS_PAYMENT_STATISTIC = "USERS_PAYMENT_STATISTIC";
	public static final String EC_PAYMENT_STATISTIC = "EC_PAYMENT_STATISTIC";
	
	/**
	 * Changing this value makes instances serialized with the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 201L;
	
	private int Id;
	
	/**
	 * Orders that calculate searches by bon number. init does not create this vector, so it stays
	 * null until setPaidOrdersList is called, and every lookup returns null before then.
	 */
	private Vector<PaidOrders> bons;
	
	/**
	 * Per-tax-rate totals keyed by "" + tax; for example, a float tax of 19 gives the key "19.0".
	 * calculate and setBonTaxProductsList build keys the same way, so they update the same entry.
	 */
	private HashMap<String,BonTaxProducts> taxProducts;
	
	/**
	 * setUser keeps userID and userName in step with this object, but setting userID or userName
	 * directly does not change user.
	 */
	private User user;
	private int userID;
	private String userName;
	/**
	 * Sold items that calculate reads; startBonNumber comes from the first item it reaches and
	 * endBonNumber from the last.
	 */
	private Vector<SoldProduct> bonItems;
		
	private int reportNumber;
	
	/**
	 * Stored as epoch milliseconds, so the initial 0 reads back as the epoch start through
	 * getStartDate and getEndDate.
	 */
	private long startDate;
	private long endDate;
	/**
	 * Starts empty so that calculate's blank check lets the first processed item fill it; a value
	 * set before calculate is kept.
	 */
	private String startBonNumber  = "";
	private String endBonNumber  = "";
	
	/**
	 * This and the totals below grow inside calculate, which adds to their current values and
	 * never resets them.
	 */
	private float totalPrice;
	private float totalPriceWithoutTax;
	private float totalTax;
	
	private float totalPriceCashPayment;
	private float totalTaxCashPayment;
	
	private float totalPriceECPayment;
	private float totalTaxECPayment;
	
	private float totalPriceStorno;
	private float totalTaxPriceStorno;
	
	private int 	totalStornoProductsCount;
	/**
	 * calculate leaves this unchanged; it is changed only by init and setTotalInvoicesCount.
	 */
	private int 	totalInvoicesCount;
	private int 	totalSoldProductsCount;
	
	private float totalInputMoney;
	private int 	totalInputMoneyCount;
	
	private float totalOutputMoney;
	private int 	totalOutputMoneyCount;
	
	/**
	 * Opening cash amount that calculate adds into cashInCashBox, so it has to be set before
	 * calculate runs.
	 */
	private float startCashInCashBox;
	/**
	 * Free text exported as the last CSV column after the character replacements in toCSV.
	 */
	private String totalCategoriesStatictic;
	private float cashInCashBox;
		
	/**
	 * Extra string pairs; getValueFromMap turns a missing key into an empty string.
	 */
	private HashMap<String,String> valuesMap;
	
	public ZPartPayment(){
		init();
	}

	
	/**
	 * Creates new item, tax and value collections and zeroes every total and the user data; bons
	 * is not touched, and the bon number fields keep their initial empty strings.
	 */
	private void init(){
		bonItems = new Vector<SoldProduct>();
		taxProducts = new HashMap<String, BonTaxProducts>();
		valuesMap = new HashMap<String, String>();
		user =  null;
		userID = 0;
		userName = "";
		startDate = 0l;
		endDate = 0l;
		totalPrice = 0f;
		totalPrice = 0f;
		totalPriceWithoutTax = 0f;
		totalTax = 0f;
		totalPriceCashPayment = 0f;
		totalTaxCashPayment = 0f;
		totalPriceECPayment = 0f;
		totalTaxECPayment = 0f;
		totalPriceStorno = 0f;
		totalTaxPriceStorno = 0f;
		totalStornoProductsCount= 0;
		totalInvoicesCount= 0;
		totalSoldProductsCount= 0;
		totalInputMoney = 0f;
		totalInputMoneyCount = 0;
		totalOutputMoney = 0f;
		totalOutputMoneyCount = 0;
		startCashInCashBox = 0f;
		totalCategoriesStatictic = "";
		cashInCashBox =0f; 
	}
	

	/**
	 * Returns null instead of throwing when index is outside 0..size-1, because the exception from
	 * get is caught and dropped.
	 */
	public SoldProduct getSoldProduct( int index){
		SoldProduct result = null; 
		try {
			result = bonItems.get(index);
		} catch (Exception e) {
			
		}
		
		return result;
	}
	
	/**
	 * Copies the map's values into a new Vector on every call, so each lookup costs a full copy.
	 * The order follows HashMap iteration, which is not insertion order and can change after new
	 * rates are added. An index out of range gives null.
	 */
	public BonTaxProducts getBonTaxProducts(int index){
		BonTaxProducts result = null; 
		try {
			result = new Vector<BonTaxProducts>(taxProducts.values()).get(index);
		} catch (Exception e) {
			
		}
		
		return result;
	}
	
	public int SoldProductsSize(){
		return bonItems.size();
	}
	
	public int BonTaxProductsSize(){
		return taxProducts.size();
	}
	
	/**
	 * setPaidOrdersList, setSoldProductsList and setStartCashInCashBox must come first, since all
	 * three feed the results. A second call adds every item again, because no total is cleared
	 * here.
	 */
	public void calculate(){
		
		float price = 0f;
		String bonNumber;
		PaidOrders bon;
		// The size is read once, so the loop processes only the items present at its start.
		int count = bonItems.size();

		for (int i = 0; i < count; i++) {

			try {
				SoldProduct soldProduct = bonItems.get(i);
				// Null entries are skipped and do not touch the bon number range.
				if (soldProduct != null) {
					
					bonNumber= soldProduct.getBonNumber();
					// When no order matches, bon is null; the item still moves the bon number
					// range below but adds to no total.
					bon = getPaidOrdersByBonNumber(bonNumber);
					
					// Only the first item reached while the field is null or blank sets the start.
					if( (startBonNumber == null) || (startBonNumber.trim().equals("")) ){
						startBonNumber = bonNumber;
					}
					
					endBonNumber = bonNumber;
					
					if ( bon != null ) {
						// Input and output money add the unit price once per item, ignoring the
						// product count, and count items rather than quantities.
						if ( bon.isInputMoney() ) {
							
							totalInputMoney += soldProduct.getProductPrice();
							totalInputMoneyCount++;
							
						} else if ( bon.isOutputMoney() ) {
	
							totalOutputMoney += soldProduct.getProductPrice();
							totalOutputMoneyCount++;
							
						} else {
	
							/* normale Verkäufe */
	
							/* brutto preis für ein posten */
							price =  soldProduct.getProductPrice() * soldProduct.getProductCount();
	
							/* total sold products count */
							totalSoldProductsCount = totalSoldProductsCount + soldProduct.getProductCount();
	
							/* brutto preis in der tabelle für die stattistik */					
							BonTaxProducts bonTaxProducts= taxProducts.get("" + soldProduct.getProductTax());
							// The first item with a given rate creates that rate's entry with its
							// tax id and value; later items with the same rate add to it.
							if( bonTaxProducts ==  null){
								bonTaxProducts= new  BonTaxProducts();
								bonTaxProducts.setId(soldProduct.getProductTaxID());
								bonTaxProducts.setTax(soldProduct.getProductTax());
								taxProducts.put("" + soldProduct.getProductTax(), bonTaxProducts);
							}
	
							
							// Extracts the tax contained in a gross price as gross / (100 + rate)
							// * rate. Example: 2 items at 5.95 with rate 19 give price 11.90, tax
							// 11.90 / 119 * 19 = 1.90 and netto 10.00.
							float absoluteTax =  price/(soldProduct.getProductTax() + 100f) * soldProduct.getProductTax();
							// The rounded tax goes into the sums, but netto is taken from the
							// unrounded tax, so rounded netto plus rounded tax need not equal
							// rounded gross.
							float totalAbsoluteTaxForEveryProduct = ParserUtils.roundFloat( absoluteTax , 3);
							
							/* netto from the unrounded tax */
							float totalNettoForEveryProduct =   price - absoluteTax;
	
							totalNettoForEveryProduct = ParserUtils.roundFloat(totalNettoForEveryProduct, 3);
							
							float totalBruttoForEveryProduct = ParserUtils.roundFloat(price, 3);
	
							// Per-rate sums add the rounded values, while totalPrice below adds
							// the unrounded price, so the two can differ by rounding amounts.
							bonTaxProducts.setTotalBrutto((bonTaxProducts.getTotalBrutto() + totalBruttoForEveryProduct));
							bonTaxProducts.setTotalAbsoluteTax((bonTaxProducts .getTotalAbsoluteTax() + totalAbsoluteTaxForEveryProduct));
							bonTaxProducts.setTotalNetto((bonTaxProducts.getTotalNetto() + totalNettoForEveryProduct));
	
							// EC sales also go into the per-rate EC sums. If this line throws, for
							// example on a null payment mode, the catch skips the rest of the
							// item, and the per-rate sums already added for it remain.
							if( bon.getPaymentMode().equals(PaidOrders.PAYMENT_MODE_EC_CARD) ){
								bonTaxProducts.setTotalECBrutto((bonTaxProducts.getTotalECBrutto() + totalBruttoForEveryProduct));
								bonTaxProducts.setTotalECAbsoluteTax((bonTaxProducts.getTotalECAbsoluteTax() + totalAbsoluteTaxForEveryProduct));
								bonTaxProducts.setTotalECNetto((bonTaxProducts.getTotalECNetto() + totalNettoForEveryProduct));
							}
							
							/* total price */
							totalPrice =   totalPrice + price;
	
							/* total price without tax */
							totalPriceWithoutTax = totalPriceWithoutTax +  totalNettoForEveryProduct;
	
							/* total tas */
							totalTax = totalTax + totalAbsoluteTaxForEveryProduct;
							
							/* total price for cassh payment */
							if( bon.getPaymentMode().equals(PaidOrders.PAYMENT_MODE_CASCH) ){
								// Cash and EC are matched by exact equality with the two
								// PaidOrders constants; a sale in any other mode counts only in
								// the overall totals.
								totalPriceCashPayment =  totalPriceCashPayment + price;
								totalTaxCashPayment = totalTaxCashPayment + totalAbsoluteTaxForEveryProduct;
							}
	
							/* total price for ec payment */
							if( bon.getPaymentMode().equals(PaidOrders.PAYMENT_MODE_EC_CARD) ){
								totalPriceECPayment =  totalPriceECPayment + price;
								totalTaxECPayment = totalTaxECPayment + totalAbsoluteTaxForEveryProduct;
							}
	
							/* total price for Storno */
							if( soldProduct.isStorno() ){
								
								// Storno items have already been added to totalPrice and the
								// payment totals above; their price is tracked here as well.
								totalPriceStorno = totalPriceStorno + price;
								totalTaxPriceStorno = totalTaxPriceStorno + totalAbsoluteTaxForEveryProduct;
								
								// Adds the item quantity, which corrects totalSoldProductsCount
								// after the loop.
								totalStornoProductsCount = totalStornoProductsCount + soldProduct.getProductCount();
							}
	
						}
	
					}
				}
			} catch (Exception e) {
			}
		}

		// Subtracts twice the storno quantity from a count that already includes the storno items;
		// for example, 5 counted including one storno item of 1 gives 5 - 2 * 1 = 3. The cash box
		// amount then uses the absolute values of the money movements, so their stored sign does
		// not matter: 100 + 50 + |20| - |-30| = 140.
		totalSoldProductsCount =totalSoldProductsCount  - (totalStornoProductsCount * 2);
		
		/* calculate cash in cash box */
		cashInCashBox = startCashInCashBox + totalPriceCashPayment + Math.abs(totalInputMoney) - (Math.abs(totalOutputMoney));
	
	}
	/**
	 * Returns the live vector rather than a copy, so changes made through it affect later
	 * calculate runs.
	 */
	public Vector<SoldProduct> getSoldProductsList() {
		return bonItems;
	}

	/**
	 * Replaces the item list without recalculating the totals.
	 */
	public void setSoldProductsList(Vector<SoldProduct> bonItems) {
		this.bonItems = bonItems;
	}

	public Vector<PaidOrders> getPaidOrdersList() {
		return bons;
	}

	public void setPaidOrdersList( Vector<PaidOrders> bons) {
		this.bons = bons;
	}

	
	/**
	 * Linear search that returns the first order whose bon number equals the argument. It returns
	 * null when nothing matches or no list is set, and null entries in the list are skipped.
	 */
	public PaidOrders getPaidOrdersByBonNumber(String bonNumber ){
		
		if( bons == null ){
			return null;
		}else{
			PaidOrders paidOrder;
			int size = bons.size();
			PaidOrders result = null;
			for (int i=0 ; i< size ; i++ ){
				paidOrder = bons.get(i);
				if ( (  paidOrder != null ) && (paidOrder.getBonNumber().equals(bonNumber)) ){
					result = paidOrder;
					break;
				}
			}
			return result;
		}
	}
	
	
	/**
	 * Returns the same map object as getTaxProducts.
	 */
	public HashMap<String,BonTaxProducts> getBonTaxProductsList() {
		return taxProducts;
	}

	/**
	 * Merges into the current map instead of replacing it. Entries are keyed by their tax value,
	 * so a later item with the same rate replaces an earlier one, and null items are skipped.
	 */
	public void setBonTaxProductsList( Vector<BonTaxProducts> taxProducts) {

		BonTaxProducts item;
		int count = taxProducts.size();
		
		for ( int i=0; i<count; i++){
			item = taxProducts.get(i);
			if( item != null){
				this.taxProducts.put(""+item.getTax(), item);
			}
		}

	}


	public float getTotalPrice() {
		return totalPrice;
	}


	public HashMap<String, BonTaxProducts> getTaxProducts() {
		return taxProducts;
	}


	/**
	 * Replaces the whole map, unlike setBonTaxProductsList, which merges.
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
	 * Builds a new Date on each call, so changing the returned object does not alter the stored
	 * time.
	 */
	public Date getStartDate() {
		return new Date(startDate);
	}


	/**
	 * Stores only the millisecond value; a null Date throws NullPointerException.
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate.getTime();
	}


	public Date getEndDate() {
		return new Date(endDate);
	}


	public void setEndDate(Date endDate) {
		this.endDate = endDate.getTime();
	}


	public User getUser() {
		return user;
	}


	/**
	 * A null user resets userID to 0 and userName to empty; otherwise both are copied from the
	 * user at this moment.
	 */
	public void setUser(User user) {
		this.user = user;
		
		if(user == null){
			userID = 0;
			userName = "";
		}else{
			userID = user.getId();
			userName = user.getName();
		}
	}


	public int getId() {
		return Id;
	}


	public void setId(int id) {
		Id = id;
	}


	public int getReportNumber() {
		return reportNumber;
	}


	public void setReportNumber( int reportNumber) {
		this.reportNumber = reportNumber;
	}


	/**
	 * Millisecond overload of setStartDate(Date), storing the value unchanged.
	 */
	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public String getStartBonNumber() {
		return startBonNumber;
	}
	
	public String getEndBonNumber() {
		return endBonNumber;
	}

	public void setStartBonNumber( String startBonNumber ) {
		this.startBonNumber = startBonNumber;
	}
	
	public void setEndBonNumber( String endBonNumber) {
		this.endBonNumber = endBonNumber;
	}
	
	public void setTotalPrice(float totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getTotalCategoriesStatictic() {
		return totalCategoriesStatictic;
	}

	public void setTotalCategoriesStatictic(String totalCategoriesStatictic) {
		this.totalCategoriesStatictic = totalCategoriesStatictic;
	}

	public HashMap<String,String> getValuesMap() {
		return valuesMap;
	}

	/**
	 * Replaces any existing value for the key; the result is always true.
	 */
	public boolean addValueToMap( String key, String value) {
		valuesMap.put(key, value);
		return true;
	}

	/**
	 * A missing key and a stored null value both come back as an empty string.
	 */
	public String getValueFromMap( String key) {
		String result;
		String value= valuesMap.get(key);
		if(value == null ){
			result = "";
		}else{
			result = value;
		}
		return result;
	}
	
	
	public void setValuesMap(HashMap<String, String> valuesMap) {
		this.valuesMap = valuesMap;
	}

	
	public int getUserID() {
		return userID;
	}


	public void setUserID(int userID) {
		this.userID = userID;
	}


	public String getUserName() {
		return userName;
	}


	public void setUserName(String userName) {
		this.userName = userName;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone makes a shallow copy, so the clone shares bons, bonItems, taxProducts,
		// valuesMap and user with this object, and changes to those show in both.
		return super.clone();
	}

	
	/**
	 * Includes the collections and the user, so the text grows with the item list; toLog prints
	 * the same scalar fields without them.
	 */
	@Override
	public String toString() {
		return "ZPartPayment [Id=" + Id + ", bons=" + bons
				+ ", taxProducts=" + taxProducts + ", user=" + user + ", userID=" + userID + ", userName=" + userName
				+ ", bonItems=" + bonItems + ", reportNumber=" + reportNumber + ", startDate=" + startDate
				+ ", endDate=" + endDate + ", startBonNumber=" + startBonNumber + ", endBonNumber=" + endBonNumber
				+ ", totalPrice=" + totalPrice + ", totalPriceWithoutTax=" + totalPriceWithoutTax + ", totalTax="
				+ totalTax + ", totalPriceCashPayment=" + totalPriceCashPayment + ", totalTaxCashPayment="
				+ totalTaxCashPayment + ", totalPriceECPayment=" + totalPriceECPayment + ", totalTaxECPayment="
				+ totalTaxECPayment + ", totalPriceStorno=" + totalPriceStorno + ", totalTaxPriceStorno="
				+ totalTaxPriceStorno + ", totalStornoProductsCount=" + totalStornoProductsCount
				+ ", totalInvoicesCount=" + totalInvoicesCount + ", totalSoldProductsCount=" + totalSoldProductsCount
				+ ", totalInputMoney=" + totalInputMoney + ", totalInputMoneyCount=" + totalInputMoneyCount
				+ ", totalOutputMoney=" + totalOutputMoney + ", totalOutputMoneyCount=" + totalOutputMoneyCount
				+ ", startCashInCashBox=" + startCashInCashBox + ", totalCategoriesStatictic="
				+ totalCategoriesStatictic + ", cashInCashBox=" + cashInCashBox + "]";
	}


	/**
	 * Leaves out bons, taxProducts, user and bonItems, so the output is a fixed set of scalar
	 * fields.
	 */
	public String toLog() {
		return "ZPartPayment [Id=" + Id + ", userID=" + userID
				+ ", userName=" + userName + ", reportNumber=" + reportNumber + ", startDate=" + startDate
				+ ", endDate=" + endDate + ", startBonNumber=" + startBonNumber + ", endBonNumber=" + endBonNumber
				+ ", totalPrice=" + totalPrice + ", totalPriceWithoutTax=" + totalPriceWithoutTax + ", totalTax="
				+ totalTax + ", totalPriceCashPayment=" + totalPriceCashPayment + ", totalTaxCashPayment="
				+ totalTaxCashPayment + ", totalPriceECPayment=" + totalPriceECPayment + ", totalTaxECPayment="
				+ totalTaxECPayment + ", totalPriceStorno=" + totalPriceStorno + ", totalTaxPriceStorno="
				+ totalTaxPriceStorno + ", totalStornoProductsCount=" + totalStornoProductsCount
				+ ", totalInvoicesCount=" + totalInvoicesCount + ", totalSoldProductsCount=" + totalSoldProductsCount
				+ ", totalInputMoney=" + totalInputMoney + ", totalInputMoneyCount=" + totalInputMoneyCount
				+ ", totalOutputMoney=" + totalOutputMoney + ", totalOutputMoneyCount=" + totalOutputMoneyCount
				+ ", startCashInCashBox=" + startCashInCashBox + ", totalCategoriesStatictic="
				+ totalCategoriesStatictic + ", cashInCashBox=" + cashInCashBox + "]";
	}
	
	/* (non-Javadoc)
	* @see de.meltadex.mobilelite.commander.interfaces.ToCSV#toCSV()
	*/
	@Override
	public String toCSV() {
	
		// Values must stay in the same order as the columns in getCSVFieldsName. The row ends with
		// a separator after the last value and, unlike the header, has no LINE_END appended.
		String CSV_SEPARATER = Constants.CSV_SEPARATER;
		String LINE_END = Constants.LINE_END;
		String result = "";
		
		
			result  = result  + Id + CSV_SEPARATER;
			result  = result  + reportNumber + CSV_SEPARATER;
			// Dates are written as raw epoch milliseconds, not as formatted text.
			result  = result  + startDate + CSV_SEPARATER;
			result  = result  + endDate + CSV_SEPARATER;
			result  = result  + startBonNumber + CSV_SEPARATER;
			result  = result  + endBonNumber + CSV_SEPARATER;
			
			result  = result  + userID + CSV_SEPARATER;
			result  = result  + userName + CSV_SEPARATER;
			
			result  = result  + totalPrice + CSV_SEPARATER;
			result  = result  + totalPriceWithoutTax + CSV_SEPARATER;
			result  = result  + totalTax + CSV_SEPARATER;
			
			result  = result  + totalPriceCashPayment + CSV_SEPARATER;
			result  = result  + totalTaxCashPayment + CSV_SEPARATER;
			result  = result  + totalPriceECPayment + CSV_SEPARATER;
			result  = result  + totalTaxECPayment + CSV_SEPARATER;

			result  = result  + totalPriceStorno + CSV_SEPARATER;
			result  = result  + totalTaxPriceStorno + CSV_SEPARATER;
			result  = result  + totalStornoProductsCount + CSV_SEPARATER;
			result  = result  + totalInvoicesCount + CSV_SEPARATER;
			result  = result  + totalSoldProductsCount + CSV_SEPARATER;

			result  = result  + totalInputMoney + CSV_SEPARATER;
			result  = result  + totalInputMoneyCount + CSV_SEPARATER;
			
			result  = result  + totalOutputMoney + CSV_SEPARATER;
			result  = result  + totalOutputMoneyCount + CSV_SEPARATER;
			
			result  = result  + startCashInCashBox + CSV_SEPARATER;				
			result  = result  + cashInCashBox + CSV_SEPARATER;
			
			// Example after umlaut replacement: "Drinks,  3€" becomes "Drinks.  3€", then
			// "Drinks.3€", then "Drinks.3,". Commas from the text turn into dots, and each euro
			// sign becomes a comma.
			String totalCategoriesStatictic = StringsUtil.replaceUmlauts(this.totalCategoriesStatictic);
			totalCategoriesStatictic = totalCategoriesStatictic.replace(",", "."); //otherwish strings will separated in the CSV file
			totalCategoriesStatictic = totalCategoriesStatictic.replace("  ", "");
			totalCategoriesStatictic = totalCategoriesStatictic.replace("€", ","); //€
			
			result  = result  + totalCategoriesStatictic + CSV_SEPARATER;
			
			return result;
	}

	
	/* (non-Javadoc)
	* @see de.meltadex.mobilelite.commander.interfaces.ToCSV#getCSVFieldsName()
	*/
	@Override
	public String getCSVFieldsName() {
	
		// Column names in the order that toCSV writes its values, ending with a separator and then
		// LINE_END.
		String CSV_SEPARATER = Constants.CSV_SEPARATER;
		String LINE_END = Constants.LINE_END;
		String result = "";
		
			result  = result  +  "ID" + CSV_SEPARATER;
			result  = result  +  "ReportNumber" + CSV_SEPARATER;
			result  = result  +  "StartDate" + CSV_SEPARATER;
			result  = result  +  "EndDate" + CSV_SEPARATER;
			result  = result  +  "StartBonNumber" + CSV_SEPARATER;
			result  = result  +  "EndBonNumber" + CSV_SEPARATER;

			result  = result  + "PersonalID" + CSV_SEPARATER;
			result  = result  + "PersonalName" + CSV_SEPARATER;

			
			result  = result  +  "TotalPrice" + CSV_SEPARATER;
			result  = result  +  "TotalPriceWithoutTax" + CSV_SEPARATER;
			result  = result  +  "TotalTax" + CSV_SEPARATER;
			
			result  = result  +  "TotalPriceCashPayment" + CSV_SEPARATER;
			result  = result  +  "TotalTaxCashPayment" + CSV_SEPARATER;
			result  = result  +  "TotalPriceECPayment" + CSV_SEPARATER;
			result  = result  +  "TotalTaxECPayment" + CSV_SEPARATER;
			
			result  = result  +  "TotalPriceStorno" + CSV_SEPARATER;
			result  = result  +  "TotalTaxPriceStorno" + CSV_SEPARATER;
			result  = result  +  "TotalStornoProductsCount" + CSV_SEPARATER;
			result  = result  +  "TotalInvoicesCount" + CSV_SEPARATER;
			result  = result  +  "TotalSoldProductsCount" + CSV_SEPARATER;

			result  = result  +  "TotalInputMoney" + CSV_SEPARATER;
			result  = result  +  "TotalInputMoneyCount" + CSV_SEPARATER;
			
			result  = result  +  "TotalOutputMoney" + CSV_SEPARATER;
			result  = result  +  "TotalOutputMoneyCount" + CSV_SEPARATER;
			
			result  = result  +  "StartCashInCashBox" + CSV_SEPARATER;
			result  = result  +  "CashInCashBox" + CSV_SEPARATER;
			
			result  = result  +  "TotalCategoriesStatictic" + CSV_SEPARATER;
			
			result  = result  + LINE_END;
			
			return result;
	}
	
	
	/**
	 * Gson serializes the non-static fields, including the nested collections and the user; any
	 * exception during serialization gives an empty string instead.
	 */
	public String toJson(){
		
		String result  = "";
		try {
			Gson gson = new Gson();
			result = gson.toJson(this);
		} catch (Exception e) {
		}
		
		return result;
	}

}
