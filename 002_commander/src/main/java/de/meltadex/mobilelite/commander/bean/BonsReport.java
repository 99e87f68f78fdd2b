/*
 * Holds one cash-register report and derives its totals from the sold items and paid orders handed
 * to it. A caller fills bonItems and bons, and optionally the tax table, through the setters, then
 * calls calculate once. That walk takes each sold item, finds its paid order by bon number, adds
 * to per-tax-rate entries in taxProducts and to the report-wide sums, and ends with the cash box
 * balance. Results are read back through getters, written as a row by toCSV under the header from
 * getCSVFieldsName, or copied by a shallow clone.
 */
package de.meltadex.mobilelite.commander.bean;

import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.interfaces.ToCSV;
import de.meltadex.mobilelite.commander.util.ParserUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

/**
 * No field is transient, so the Vectors, the map and the User are written by Java serialization
 * along with their elements, and those element types must be serializable too.
 */
public class  BonsReport implements Serializable, ToCSV, Cloneable{

	private static final String LOG_TAG = BonsReport.class.getSimpleName();
	private static final long serialVersionUID = 202L;
	
	/**
	 * Sold items in report order, read by index in calculate; they also set the bon number range:
	 * the first item fills startBonNumber while it is empty, and the last non-null item sets
	 * endBonNumber.
	 */
	private Vector<SoldProduct> bonItems;
    /**
     * Per-tax-rate sums keyed by string concatenation of the rate ("" + rate).
     * setBonTaxProductsList and calculate both build keys this way, so a lookup only hits when
     * both rate values print identically.
     */
    private HashMap<String,BonTaxProducts> taxProducts;
    private User user;
    /**
     * userID and userName are what toCSV writes; setUser refreshes them from the User, but their
     * own setters change them without touching user.
     */
    private int userID;
    private String userName;
    
    /**
     * Epoch milliseconds; 0 until set, which the Date getters turn into a Date at the epoch start.
     */
    private long startDate = 0;
    private long endDate = 0;
    
    /**
     * The empty string counts as unset: calculate fills startBonNumber only while it is null or
     * blank, and overwrites endBonNumber on every item.
     */
    private String startBonNumber ="";
    private String endBonNumber ="";
    
    /**
     * Accumulators written by calculate. They start at zero here and in init, and calculate adds
     * to them without resetting, so a second call on the same report adds every item again.
     */
    private float totalPrice = 0;
    private float totalPriceWithoutTax = 0;
	private float totalTax = 0;

	private float totalPriceCashPayment = 0;
	private float totalTaxCashPayment = 0;
	
	private float totalPriceECPayment = 0;
	private float totalTaxECPayment = 0;

	private float totalPriceStorno = 0;
	private float totalTaxPriceStorno = 0;
			
	private int totalStornoProductsCount = 0;

	/**
	 * totalInvoicesCount is not changed by calculate; it only comes in through its setter.
	 */
	private int totalInvoicesCount = 0;
	private int totalSoldProductsCount = 0;
	private float totalInputMoney = 0;
	private int totalInputMoneyCount = 0;
	private float totalOutputMoney = 0;
	private int totalOutputMoneyCount = 0;
	/**
	 * Opening balance of the cash box, an input to the cashInCashBox formula at the end of
	 * calculate.
	 */
	private float startCashInCashBox = 0;
	private int reportNumber;

	private int Id;
		
	/**
	 * Free text written as the last CSV column, after the character replacements in toCSV.
	 */
	private String totalCategoriesStatictic;

	private float cashInCashBox = 0;
	/**
	 * Not created by init, so it stays null until setPaidOrdersList; getPaidOrdersByBonNumber then
	 * returns null and calculate adds no item to any total.
	 */
	private Vector<PaidOrders> bons;
	
    /**
     * init creates both collections, so bonItems and taxProducts are non-null after construction
     * unless a setter later passes null.
     */
    public  BonsReport (){
        init();
    }

    private void init(){
        
    	bonItems = new Vector<SoldProduct>();
        taxProducts = new HashMap<String,BonTaxProducts>();
        
        user = null;
        userID = 0;
        userName = "";
        
        startDate = 0;
        endDate = 0;
        totalPrice=0;
        totalPrice=0;
        totalPriceWithoutTax=0;
        totalTax=0;
        
        totalPriceCashPayment = 0;
    	totalTaxCashPayment = 0;
    	
    	totalPriceECPayment = 0;
    	totalTaxECPayment = 0;

    	totalPriceStorno = 0;
    	totalTaxPriceStorno = 0;
    			
    	totalStornoProductsCount = 0;

    	totalInvoicesCount = 0;
    	totalSoldProductsCount = 0;
    	totalInputMoney = 0;
    	totalInputMoneyCount = 0;
    	totalOutputMoney = 0;
    	totalOutputMoneyCount = 0;
    	startCashInCashBox = 0;
    	
    	totalCategoriesStatictic = "";
    	cashInCashBox = 0;
    }

    /**
     * Returns the item at index elem, or null when the index is out of range; the catch turns the
     * exception into null.
     */
    public SoldProduct getSoldProduct(int elem) {
        SoldProduct result = null;
        try{
            result = (SoldProduct)bonItems.get(elem);
        }catch(Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Copies the map's values into a new Vector on each call and returns the one at elem, or null
     * if out of range. The order follows HashMap iteration, not the order rates were added, so
     * loop from 0 to BonTaxProductsSize() and don't tie an index to a rate.
     */
    public BonTaxProducts getBonTaxProducts(int elem) {
    	BonTaxProducts result = null;
        try{
            result = (BonTaxProducts)new Vector<BonTaxProducts>(taxProducts.values()).get(elem);
        }catch(Exception e) {
            result = null;
        }
        return result;
    }

    public int SoldProductsSize(){
        return this.bonItems.size();
    }

    public int BonTaxProductsSize(){
        return this.taxProducts.size();
    }

    // Berechnung der Daten des Tagesberichts:
    public void calculate() {
		int size = bonItems.size();
		float productPrice = 0;
		float productSum = 0;
		float productTax = 0;

		float netto = 0;
		float tax = 0;
		float brutto = 0;

		BonTaxProducts bonTaxProducts = null;

		// Each item runs in its own try, so an exception abandons only the rest of that item: what
		// it already added stays, and the loop goes on to the next index.
		for (int i = 0; i < size; i++) {
			try {
				SoldProduct soldProduct = bonItems.get(i);
				if (soldProduct != null) {
					String bonNumber = soldProduct.getBonNumber();
					// Linear search over bons; an item whose bon number has no paid order still
					// moves the bon number range but is left out of every total below.
					PaidOrders paidOrders = getPaidOrdersByBonNumber(bonNumber);
					if (startBonNumber == null || startBonNumber.trim().equals("")) {
						startBonNumber = bonNumber;
					}
					endBonNumber = bonNumber;

					if (paidOrders != null) {
						// Money put into or taken out of the box counts getProductPrice once per
						// item, ignoring the product count, and never reaches the tax table or
						// totalPrice.
						if (paidOrders.isInputMoney()) {
							totalInputMoney = totalInputMoney + soldProduct.getProductPrice();
							totalInputMoneyCount = totalInputMoneyCount + 1;
						} else if (paidOrders.isOutputMoney()) {
							totalOutputMoney = totalOutputMoney + soldProduct.getProductPrice();
							totalOutputMoneyCount = totalOutputMoneyCount + 1;
						} else {

							productPrice = soldProduct.getProductPrice();
							productTax = soldProduct.getProductTax();

							// Gross amount for the line, e.g. price 2.50 with count 4 gives 10.00.
							productSum = productPrice * soldProduct.getProductCount();

							// The key is the string form of the product's tax rate, so it must
							// match the keys written by setBonTaxProductsList. A rate that has no
							// entry (one no longer in the tax table) gets its own.
							bonTaxProducts = (BonTaxProducts) taxProducts.get("" + soldProduct.getProductTax());
							if (bonTaxProducts == null) {
								bonTaxProducts = new BonTaxProducts();
								bonTaxProducts.setId(soldProduct.getProductTaxID());
								bonTaxProducts.setTax(soldProduct.getProductTax());
								taxProducts.put("" + soldProduct.getProductTax(), bonTaxProducts);
							}

							// Steueranteil aus dem Bruttobetrag
							tax = (productSum/(productTax+100))*productTax;

							// Netto aus dem ungerundeten Steueranteil
							netto = (productSum-tax);
                            // Worked example at rate 19: productSum 11.90 gives tax 11.90 / 119 *
                            // 19 = 1.90 and netto 11.90 - 1.90 = 10.00. netto comes from the tax
                            // before rounding, and only then do netto, tax and brutto go through
                            // ParserUtils.roundFloat with 3.
                            netto = ParserUtils.roundFloat(netto, 3);                           
							tax = ParserUtils.roundFloat(tax, 3);							
							brutto = productSum;
	                        brutto = ParserUtils.roundFloat(brutto, 3);
							
							// The per-rate entry receives the values returned by roundFloat,
							// whereas totalPrice and the cash, EC and storno price sums add
							// productSum as computed.
							bonTaxProducts.setTotalBrutto(bonTaxProducts.getTotalBrutto() + brutto);
							bonTaxProducts.setTotalAbsoluteTax(bonTaxProducts.getTotalAbsoluteTax() + tax);
							bonTaxProducts.setTotalNetto(bonTaxProducts.getTotalNetto() + netto);
							totalSoldProductsCount = totalSoldProductsCount + soldProduct.getProductCount();

							totalPrice = totalPrice + productSum;
							totalPriceWithoutTax = totalPriceWithoutTax + netto;
							totalTax = totalTax + tax;

							// Only the cash and EC-card modes get their own sums; an order with
							// another payment mode counts in the overall totals alone. A null
							// payment mode throws here, after the overall totals were already
							// added.
							if (paidOrders.getPaymentMode().equals(PaidOrders.PAYMENT_MODE_CASCH)) {
								totalPriceCashPayment = totalPriceCashPayment + productSum;
								totalTaxCashPayment = totalTaxCashPayment + tax;
							}

							if (paidOrders.getPaymentMode().equals(PaidOrders.PAYMENT_MODE_EC_CARD)) {
								totalPriceECPayment = totalPriceECPayment + productSum;
								totalTaxECPayment = totalTaxECPayment + tax;
							}

							// Storno items are not subtracted: they are added to the overall
							// totals like any other item and additionally to the storno sums and
							// count.
							if (soldProduct.isStorno()) {
								totalPriceStorno = totalPriceStorno + productSum;
								totalTaxPriceStorno = totalTaxPriceStorno + tax;
								totalStornoProductsCount = totalStornoProductsCount + soldProduct.getProductCount();
							}

						}
					}

				}
			} catch (Exception e) {
				// nothing
			}
		}

		// Cash box balance as start + cash sales + input - output, with absolute values, so the
		// sign stored for input or output money doesn't matter. E.g. start 100, cash 50, input
		// -20, output 30 gives 100 + 50 + 20 - 30 = 140; EC payments never enter the box.
		cashInCashBox = startCashInCashBox + totalPriceCashPayment + Math.abs(totalInputMoney) - Math.abs(totalOutputMoney);

	}

    /**
     * Returns the live Vector, not a copy, so changes made by the caller show up in the next
     * calculate.
     */
    public Vector<SoldProduct> getSoldProductsList(){
        return this.bonItems;
    }

    public void setSoldProductsList(Vector<SoldProduct> bonItems){
        this.bonItems = bonItems;
    }

    public Vector<PaidOrders> getPaidOrdersList(){
        return this.bons;
    }

    /**
     * Must be set before calculate, since item totals come only from items whose bon number
     * matches an order in this list.
     */
    public void setPaidOrdersList(Vector<PaidOrders> bons){
        this.bons = bons;
    }

    /**
     * First order whose bon number equals the argument, by a linear scan that skips null entries;
     * null when bons is null or nothing matches.
     */
    public PaidOrders getPaidOrdersByBonNumber(String bonNumber){
    	if(bons == null) return null;
    	
    	for(int i=0; i<bons.size(); i++){
			PaidOrders paidOrders = bons.get(i);
			if (paidOrders != null) {
				if(paidOrders.getBonNumber().equals(bonNumber)) return paidOrders;
			}    		
    	}
    	
    	return null;
    }

    /**
     * Returns the same map object as getTaxProducts.
     */
    public HashMap<String,BonTaxProducts> getBonTaxProductsList() {
        return this.taxProducts;
    }

    /**
     * Adds each non-null entry under its rate key into the existing map without clearing it; a
     * later entry with the same rate replaces an earlier one. Call it before calculate so sold
     * items add to these entries instead of creating fresh ones.
     */
    public void setBonTaxProductsList(Vector<BonTaxProducts> taxProducts){
        int size = taxProducts.size();
        for(int i=0; i<size; i++){
        	BonTaxProducts tP = taxProducts.get(i);
        	if(tP != null){
        		this.taxProducts.put(""+tP.getTax(), tP);
        	}
        }
    }

	public float getTotalPrice() {
		return totalPrice;
	}

	public HashMap<String,BonTaxProducts> getTaxProducts() {
		return taxProducts;
	}

	/**
	 * Replaces the whole map, so entries added before by setBonTaxProductsList are dropped.
	 */
	public void setTaxProducts(HashMap<String,BonTaxProducts> taxProducts) {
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
	 * Builds a new Date from the stored milliseconds on each call, so changing the returned object
	 * does not change the report.
	 */
	public Date getStartDate() {
		return new Date(startDate);
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate.getTime();
	}

	public Date getEndDate() {
		return new Date(endDate);
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate.getTime();
	}


	public User getUser(){
		return user;
	}

	/**
	 * Keeps userID and userName in step with the User; a null user resets them to 0 and the empty
	 * string.
	 */
	public void setUser(User _user){
		user = _user;
		if(user == null) {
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

	public void setReportNumber(int reportNumber) {
		this.reportNumber = reportNumber;
	}

	/**
	 * The long overloads take epoch milliseconds directly, the same form toCSV writes.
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

	public void setStartBonNumber(String startBonNumber) {
		this.startBonNumber = startBonNumber;
	}

	public void setEndBonNumber(String endBonNumber) {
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

	/**
	 * Object.clone makes a shallow copy: the clone shares bonItems, taxProducts, bons and user
	 * with this report, so calculate or setBonTaxProductsList on one changes collections the other
	 * also reads.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	@Override
	public String toString() {
		return "ZPartPayment [Id=" + Id +", bons=" + bons +", taxProducts=" + taxProducts +", user=" + user +", userID=" + userID +", userName=" + userName +", bonItems=" + bonItems +", reportNumber=" + reportNumber
				+ ", startDate=" + startDate + ", endDate=" + endDate + ", startBonNumber"+ startBonNumber+ ", endBonNumber"+ endBonNumber+", totalPrice=" + totalPrice + ", totalPriceWithoutTax=" + totalPriceWithoutTax + ", totalTax=" + totalTax + ", totalPriceCashPayment=" + totalPriceCashPayment + ", totalTaxCashPayment=" + totalTaxCashPayment + ", totalPriceECPayment=" + totalPriceECPayment
				+ ", totalTaxECPayment=" + totalTaxECPayment + ", totalPriceStorno=" + totalPriceStorno + ", totalTaxPriceStorno=" + totalTaxPriceStorno + ", totalStornoProductsCount=" + totalStornoProductsCount + ", totalInvoicesCount=" + totalInvoicesCount + ", totalSoldProductsCount=" + totalSoldProductsCount + ", totalInputMoney=" + totalInputMoney
				+ ", totalInputMoneyCount=" + totalInputMoneyCount + ", totalOutputMoney=" + totalOutputMoney + ", totalOutputMoneyCount=" + totalOutputMoneyCount + ", startCashInCashBox=" + startCashInCashBox + ", totalCategoriesStatictic=" + totalCategoriesStatictic + ", cashInCashBox=" + cashInCashBox + "]";
	}
	
	/**
	 * Builds one row in the column order of getCSVFieldsName. Every value, the last included, is
	 * followed by the separator, and unlike the header no line end is added. Dates go out as raw
	 * epoch milliseconds and floats in Java's default float text.
	 */
	@Override 
	public String toCSV(){
		
		String CSV= "";
		String CSV_Separater = Constants.CSV_SEPARATER;
		String CSV_LINE_END = Constants.LINE_END;
		
		CSV = Id +CSV_Separater;
		CSV = CSV + reportNumber +CSV_Separater;
		CSV = CSV + startDate + CSV_Separater; 
		CSV = CSV + endDate + CSV_Separater; 

		CSV = CSV + startBonNumber + CSV_Separater; 
		CSV = CSV + endBonNumber + CSV_Separater; 
		
		CSV = CSV + userID +CSV_Separater;
		CSV = CSV + userName +CSV_Separater;
		
		CSV = CSV + totalPrice +CSV_Separater;
		CSV = CSV + totalPriceWithoutTax +CSV_Separater;
		CSV = CSV + totalTax +CSV_Separater;

		CSV = CSV + totalPriceCashPayment +CSV_Separater;
		CSV = CSV + totalTaxCashPayment +CSV_Separater;

		CSV = CSV + totalPriceECPayment +CSV_Separater;
		CSV = CSV + totalTaxECPayment +CSV_Separater;
		
		CSV = CSV + totalPriceStorno +CSV_Separater;
		CSV = CSV + totalTaxPriceStorno +CSV_Separater;
		CSV = CSV + totalStornoProductsCount +CSV_Separater;
		
		CSV = CSV + totalInvoicesCount +CSV_Separater;
		CSV = CSV + totalSoldProductsCount +CSV_Separater;
		
		CSV = CSV + totalInputMoney +CSV_Separater;
		CSV = CSV + totalInputMoneyCount +CSV_Separater;

		CSV = CSV + totalOutputMoney +CSV_Separater;
		CSV = CSV + totalOutputMoneyCount +CSV_Separater;
		
		CSV = CSV + startCashInCashBox +CSV_Separater;
		CSV = CSV + cashInCashBox +CSV_Separater;
		
		// Order matters: commas left after replaceUmlauts turn into dots before each euro sign
		// turns into a comma, so the commas this step adds are not rewritten; double spaces are
		// dropped.
		CSV = CSV + StringsUtil.replaceUmlauts(totalCategoriesStatictic).replace(",", ".").replace("  ","").replace("\u20ac", ",")+CSV_Separater;
		return CSV;
	}
	
	/**
	 * Header row matching toCSV column for column, ending with a separator and then the line end;
	 * PersonalID and PersonalName head the userID and userName columns.
	 */
	@Override 
	public String getCSVFieldsName(){
		
		String CSVFieldsNames= "";
		String CSV_Separater = Constants.CSV_SEPARATER;
		String CSV_LINE_END = Constants.LINE_END;
		
		CSVFieldsNames = "ID" +CSV_Separater;
		CSVFieldsNames = CSVFieldsNames + "ReportNumber" +CSV_Separater;
		CSVFieldsNames = CSVFieldsNames + "StartDate" + CSV_Separater; 
		CSVFieldsNames = CSVFieldsNames + "EndDate" + CSV_Separater; 
		
		CSVFieldsNames = CSVFieldsNames + "StartBonNumber" + CSV_Separater; 
		CSVFieldsNames = CSVFieldsNames + "EndBonNumber" + CSV_Separater; 
		
		CSVFieldsNames = CSVFieldsNames + "PersonalID" +CSV_Separater;
		CSVFieldsNames = CSVFieldsNames + "PersonalName" +CSV_Separater;
		
		CSVFieldsNames = CSVFieldsNames + "TotalPrice" +CSV_Separater;
		CSVFieldsNames = CSVFieldsNames + "TotalPriceWithoutTax" +CSV_Separater;
		CSVFieldsNames = CSVFieldsNames + "TotalTax" +CSV_Separater;

		CSVFieldsNames = CSVFieldsNames + "TotalPriceCashPayment" +CSV_Separater;
		CSVFieldsNames = CSVFieldsNames + "TotalTaxCashPayment" +CSV_Separater;

		CSVFieldsNames = CSVFieldsNames + "TotalPriceECPayment" +CSV_Separater;
		CSVFieldsNames = CSVFieldsNames + "TotalTaxECPayment" +CSV_Separater;
		
		CSVFieldsNames = CSVFieldsNames + "TotalPriceStorno" +CSV_Separater;
		CSVFieldsNames = CSVFieldsNames + "TotalTaxPriceStorno" +CSV_Separater;
		CSVFieldsNames = CSVFieldsNames + "TotalStornoProductsCount" +CSV_Separater;
		
		CSVFieldsNames = CSVFieldsNames + "TotalInvoicesCount" +CSV_Separater;
		CSVFieldsNames = CSVFieldsNames + "TotalSoldProductsCount" +CSV_Separater;
		
		CSVFieldsNames = CSVFieldsNames + "TotalInputMoney" +CSV_Separater;
		CSVFieldsNames = CSVFieldsNames + "TotalInputMoneyCount" +CSV_Separater;

		CSVFieldsNames = CSVFieldsNames + "TotalOutputMoney" +CSV_Separater;
		CSVFieldsNames = CSVFieldsNames + "TotalOutputMoneyCount" +CSV_Separater;
		
		CSVFieldsNames = CSVFieldsNames + "StartCashInCashBox" +CSV_Separater;
		CSVFieldsNames = CSVFieldsNames + "CashInCashBox" +CSV_Separater;
		
		CSVFieldsNames = CSVFieldsNames + "TotalCategoriesStatictic"+CSV_Separater+CSV_LINE_END;
		return CSVFieldsNames;
	}
	
	
}
