/*
 * Builds a sales report from a list of sold product lines and the paid orders they belong to, and
 * exports its totals as one CSV row. Callers fill the report through the setters, at least
 * setSoldProductsList and setPaidOrdersList, and then call calculate. calculate walks every line,
 * looks up its order by bon number, and adds the line to cash-in, cash-out or sales totals, to
 * payment-mode and storno totals, and to a BonTaxProducts bucket for its tax rate. The results are
 * read back through the getters, toCSV and toLog, and getCSVFieldsName supplies the header row.
 */
package de.meltadex.mobilelite.commander.bean;

import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.interfaces.ToCSV;
import de.meltadex.mobilelite.commander.util.ParserUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class PaidArtikelsReport implements Serializable, ToCSV, Cloneable {
	
    private static final String LOG_TAG = "PaidArtikelsReport";
	
	private static final long serialVersionUID = 201L;
	

	/**
	 * Tax buckets are keyed by the string form of the float tax rate, so a rate of 19.0 is stored
	 * under "19.0"; calculate and setBonTaxProductsList both use this key.
	 */
	private HashMap<String, BonTaxProducts> taxProducts;
	private Vector<SoldProduct>        bonItems;
	/**
	 * init does not set this, so it stays null until setPaidOrdersList; with no orders, each line
	 * in calculate updates only the bon-number range.
	 */
	private Vector<PaidOrders>         bons;
	private int                        reportNumber;
    private long                       startDate;
    private long                       endDate;
    private User     	           user;	
    /**
     * Starts empty so that the first line processed by calculate becomes the start bon number.
     */
    private String                     startBonNumber = "";
    private String                     endBonNumber = "";
    private float                      totalPrice;
    private float                      totalPriceWithoutTax;
    private float                      totalTax;
    private float                      totalPriceCashPayment;
    private float                      totalTaxCashPayment;
    private float                      totalPriceECPayment;
    private float                      totalTaxECPayment;
    private float                      totalPriceStorno;
    private float                      totalTaxPriceStorno;
    private int                        totalStornoProductsCount;
    private int                        totalInvoicesCount;
    private int                        totalSoldProductsCount;
    private int       				   Id;
    private float                      totalInputMoney;
    private int                        totalInputMoneyCount;
    private float                      totalOutputMoney;
    private int                        totalOutputMoneyCount;
    private int                        userID;
	private String                     userName;	

    
	
	public  PaidArtikelsReport() {
		super();
		
		init();
		
	}
	
	/**
	 * Resets the line list, the tax map, the user fields, the dates and the totals; the bon-number
	 * range, the paid-order list, the report number and the id are left as they are.
	 */
	private void init() {
		this.bonItems = new Vector<SoldProduct>();
		this.taxProducts    = new HashMap<String, BonTaxProducts>();
		this.user = null;
	    this.userID = 0;	
	    this.userName = "";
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
	}

	
	
	/**
	 * Returns null instead of throwing for an out-of-range index, and also when the entry itself
	 * is null.
	 */
	public SoldProduct getSoldProduct(int index) {
		SoldProduct soldProduct = null;
		try {
			soldProduct = bonItems.get(index);
		} catch (Exception e) {
		}
		return soldProduct;
	}

	
	/**
	 * Copies the map values into a new Vector on each call, so the index follows HashMap iteration
	 * order, which can change as buckets are added; an out-of-range index returns null.
	 */
	public BonTaxProducts getBonTaxProducts(int index) {
		BonTaxProducts bonTaxProducts = null;
		try {
			bonTaxProducts = new Vector<BonTaxProducts>(taxProducts.values()).get(index);
		} catch (Exception e) {
		}
		return bonTaxProducts;
	}
	
	
	
	
	public int SoldProductsSize(){
		
		return this.bonItems.size();
		
	}

	
	public int BonTaxProductsSize(){
		
		return this.taxProducts.size();
		
	}
	
	
	/**
	 * Totals and tax buckets are added onto their current values, which only init resets, so
	 * calling this twice for the same lines counts every line twice. bonItems must be non-null,
	 * because its size is read before the loop.
	 */
	public void calculate(){
			int c       = 0;
			int n       = bonItems.size();
			SoldProduct soldProduct    = null;
			PaidOrders bonTmp = null;
			float sum = 0;
			float sumTaxValue = 0;
			float sumTotalNetto = 0;
			
			BonTaxProducts bonTaxProducts = null;
			
			for (c = 0; c < n; c++) {
				try{
					soldProduct = bonItems.get(c); 
					if(soldProduct!=null){
						
						String currentBonNumberStr = soldProduct.getBonNumber();
						
						// Lines whose bon number matches no paid order still move the end bon
						// number but add to no total.
						bonTmp = getPaidOrdersByBonNumber(currentBonNumberStr);
						
						// Only the first line processed sets the start, unless startBonNumber was
						// already set through setStartBonNumber. endBonNumber is overwritten by
						// each non-null line, so it ends as the bon number of the last one.
						if(startBonNumber==null || startBonNumber.trim().equals("")){
							startBonNumber = currentBonNumberStr;
						}
						ParserUtils.getIntFromString(endBonNumber);
						
						endBonNumber = currentBonNumberStr;
							
							if(bonTmp!=null){
								// Cash-in and cash-out lines add the bare product price without
								// the product count and raise their counter by one per line; they
								// skip the tax buckets and the sales totals.
								if(bonTmp.isInputMoney()){
									totalInputMoney+=soldProduct.getProductPrice();
									totalInputMoneyCount++; 
								} else if(bonTmp.isOutputMoney()){
									totalOutputMoney+=soldProduct.getProductPrice();
									totalOutputMoneyCount++; 
								} else {
									// Gross amount of the line: unit price times count.
									sum = soldProduct.getProductPrice() * soldProduct.getProductCount();
									
									totalSoldProductsCount+=soldProduct.getProductCount();  

									bonTaxProducts = this.taxProducts.get( "" + soldProduct.getProductTax() );
									
									// The first line with a new tax rate creates its bucket,
									// taking the id from getProductTaxID; later lines with the
									// same rate reuse that bucket.
									if(bonTaxProducts==null){
										bonTaxProducts = new BonTaxProducts();
										bonTaxProducts.setId( soldProduct.getProductTaxID() );
										bonTaxProducts.setTax( soldProduct.getProductTax() );
										
										this.taxProducts.put( "" + soldProduct.getProductTax() , bonTaxProducts);
									}

									// Extracts the tax contained in a gross amount whose rate is
									// given in percent. A gross of 11.9 at rate 19 gives 11.9 /
									// 119 * 19 = 1.9 tax and 10.0 net.
									sumTaxValue = (sum/(soldProduct.getProductTax()+100))*(soldProduct.getProductTax());
									sumTotalNetto = sum - sumTaxValue;
									
									// The bucket receives values passed through
									// ParserUtils.roundFloat with 3 as its second argument, while
									// totalPrice below adds the unrounded gross sum. The per-rate
									// gross sums and totalPrice are therefore built from different
									// values.
									sumTaxValue   = ParserUtils.roundFloat(sumTaxValue, 3);
									sumTotalNetto = ParserUtils.roundFloat(sumTotalNetto, 3);
									float sumBrutto = ParserUtils.roundFloat(sum, 3);
									
									bonTaxProducts.setTotalBrutto( bonTaxProducts.getTotalBrutto() + sumBrutto );
									bonTaxProducts.setTotalAbsoluteTax( bonTaxProducts.getTotalAbsoluteTax() + sumTaxValue );
									bonTaxProducts.setTotalNetto( bonTaxProducts.getTotalNetto() + sumTotalNetto );
									
									totalPrice += sum;
									totalPriceWithoutTax+= sumTotalNetto;
									totalTax+= sumTaxValue;
									
									// A line counts towards the cash or EC card totals only if its
									// order's payment mode equals one of these two constants;
									// other modes reach only the general totals.
									if(bonTmp.getPaymentMode().equals(PaidOrders.PAYMENT_MODE_CASCH)){
										totalPriceCashPayment += sum;
										totalTaxCashPayment+= sumTaxValue;
									}

									if(bonTmp.getPaymentMode().equals(PaidOrders.PAYMENT_MODE_EC_CARD)){
										totalPriceECPayment += sum;
										totalTaxECPayment+= sumTaxValue;
									}
									
									// Storno lines are still added to the general totals above,
									// and also to the storno totals here.
									if(soldProduct.isStorno()){
										totalPriceStorno += sum;
										
										totalTaxPriceStorno+= sumTaxValue;
										
										totalStornoProductsCount += soldProduct.getProductCount();
									}
								}
								
							}
							
					}
				} catch (Exception e) {
					// Any exception while handling a line skips the rest of that line and moves on
					// to the next; additions already made for that line remain.
					soldProduct = null;
				}	
			}		
			
			// weil Stornos mit berücksichtigt werden:
			totalSoldProductsCount = totalSoldProductsCount-(totalStornoProductsCount*2); 
	}
	
	

	/**
	 * Returns clones made by cloneSoldProductItem and skips null lines, so callers can change the
	 * copies without touching the report. When null lines are present, positions in this list can
	 * differ from getSoldProduct indexes.
	 */
	public Vector<SoldProduct> getSoldProductsList() {

		Vector<SoldProduct> list = new Vector<SoldProduct>();
		SoldProduct tmp = null;
		SoldProduct soldProductClone = null;
		for(int i=0; i<bonItems.size(); i++){
			tmp = bonItems.get(i);
			if(tmp!=null){
				soldProductClone = tmp.cloneSoldProductItem();
				list.add(soldProductClone);
			}
		}
		
		return list;
	}

	
	/**
	 * Stores the given Vector itself; totals are not recomputed until calculate runs.
	 */
	public void setSoldProductsList(Vector<SoldProduct> soldProduct) {
		this.bonItems = soldProduct;
	}
	

    public Vector<PaidOrders> getPaidOrdersList() {
		return bons;
	}

	public void setPaidOrdersList(Vector<PaidOrders> bons) {
		this.bons = bons;
	}

	/**
	 * Linear search comparing getBonNumber with equals, returning the first match or null;
	 * calculate calls it once per line.
	 */
	public PaidOrders getPaidOrdersByBonNumber(String bonNumber){
    	
    	if(bons==null){
    		return null;
    	}
    	
    	PaidOrders bon = null;
    	for(int i=0; i<bons.size(); i++){
    		bon = bons.get(i);
    		if(bon!=null){
    			if(bon.getBonNumber().equals(bonNumber)){
    				return bon;
    			}
    		}
    	}
    	
    	return null;
    }
	
	/**
	 * Returns the live map, the same one as getTaxProducts, so changes to it affect the report.
	 */
	public HashMap<String, BonTaxProducts> getBonTaxProductsList() {
		
		return taxProducts;
	}

	
	/**
	 * Merges into the existing map under the tax-rate string key. A bucket with the same rate as
	 * an earlier one replaces it, and null entries are skipped.
	 */
	public void setBonTaxProductsList(Vector<BonTaxProducts> bonTaxProductList) {
		
		BonTaxProducts bonTaxProduct = null;
		for(int i=0; i<bonTaxProductList.size(); i++){
			bonTaxProduct = bonTaxProductList.get(i);
			if(bonTaxProduct!=null){
				taxProducts.put( "" + bonTaxProduct.getTax() , bonTaxProduct);
			}
			
		}
		
	}
	public float getTotalPrice() {
		return totalPrice;
	}
	public HashMap<String, BonTaxProducts> getTaxProducts() {
		return taxProducts;
	}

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

	/**
	 * Dates are held as epoch milliseconds, and each getter returns a new Date, so changing that
	 * Date does not alter the report.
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

	public User getUser() {
		return user;
	}

	/**
	 * Keeps userID and userName in step with the user, resetting them to 0 and empty on null;
	 * setUserID and setUserName change them without touching user.
	 */
	public void setUser(User user) {
		this.user = user;
		if(user==null){
			this.userID   = 0;
			this.userName = "";
		} else {
			this.userID   = this.user.getId();
			this.userName = this.user.getName();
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
	 * Object.clone makes a shallow copy, so the clone shares the line list, the paid-order list,
	 * the tax map and the user with this report.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
        return super.clone(); 
    }

	@Override
	public String toString() {
		return "ZPartPayment [Id=" + Id + ", bons=" + bons + ", taxProducts=" + taxProducts + ", user=" + user
				+ ", userID=" + userID + ", userName=" + userName + ", bonItems=" + bonItems + ", reportNumber="
				+ reportNumber + ", startDate=" + startDate + ", endDate=" + endDate + ", startBonNumber="
				+ startBonNumber + ", endBonNumber=" + endBonNumber + ", totalPrice=" + totalPrice
				+ ", totalPriceWithoutTax=" + totalPriceWithoutTax + ", totalTax=" + totalTax
				+ ", totalPriceCashPayment=" + totalPriceCashPayment + ", totalTaxCashPayment=" + totalTaxCashPayment
				+ ", totalPriceECPayment=" + totalPriceECPayment + ", totalTaxECPayment=" + totalTaxECPayment
				+ ", totalPriceStorno=" + totalPriceStorno + ", totalTaxPriceStorno=" + totalTaxPriceStorno
				+ ", totalStornoProductsCount=" + totalStornoProductsCount + ", totalInvoicesCount="
				+ totalInvoicesCount + ", totalSoldProductsCount=" + totalSoldProductsCount + ", totalInputMoney="
				+ totalInputMoney + ", totalInputMoneyCount=" + totalInputMoneyCount + ", totalOutputMoney="
				+ totalOutputMoney + ", totalOutputMoneyCount=" + totalOutputMoneyCount + "]";
	}



	/**
	 * Same fields as toString, without the line, order and tax collections.
	 */
	public String toLog(){
		return "ZPartPayment [Id=" + Id + ", userID=" + userID + ", userName=" + userName
				+ ", reportNumber=" + reportNumber + ", startDate=" + startDate + ", endDate=" + endDate
				+ ", startBonNumber=" + startBonNumber + ", endBonNumber=" + endBonNumber + ", totalPrice="
				+ totalPrice + ", totalPriceWithoutTax=" + totalPriceWithoutTax + ", totalTax=" + totalTax
				+ ", totalPriceCashPayment=" + totalPriceCashPayment + ", totalTaxCashPayment="
				+ totalTaxCashPayment + ", totalPriceECPayment=" + totalPriceECPayment + ", totalTaxECPayment="
				+ totalTaxECPayment + ", totalPriceStorno=" + totalPriceStorno + ", totalTaxPriceStorno="
				+ totalTaxPriceStorno + ", totalStornoProductsCount=" + totalStornoProductsCount
				+ ", totalInvoicesCount=" + totalInvoicesCount + ", totalSoldProductsCount="
				+ totalSoldProductsCount + ", totalInputMoney=" + totalInputMoney + ", totalInputMoneyCount="
				+ totalInputMoneyCount + ", totalOutputMoney=" + totalOutputMoney + ", totalOutputMoneyCount="
				+ totalOutputMoneyCount + "]";		
	}
	
	
	/**
	 * Every value is followed by a separator, and no line end is appended. The report has no cash
	 * box or category figures, so the last three columns of the header stay empty.
	 */
	@Override
	public String toCSV() {
		
		String RES = "";
		
		String CSV_SEPARATER = Constants.CSV_SEPARATER;
   	    String LINE_END 	 = Constants.LINE_END;
   	    
   		RES += Id + CSV_SEPARATER ;
   		RES += reportNumber + CSV_SEPARATER;
   		RES += startDate + CSV_SEPARATER;
   		RES += endDate + CSV_SEPARATER;
   		RES += startBonNumber + CSV_SEPARATER;
   		RES += endBonNumber + CSV_SEPARATER;
   		RES += userID + CSV_SEPARATER;
   		RES += userName + CSV_SEPARATER;
   		
   		RES += totalPrice + CSV_SEPARATER;
   		RES += totalPriceWithoutTax + CSV_SEPARATER;
   		RES += totalTax + CSV_SEPARATER;
   		RES += totalPriceCashPayment + CSV_SEPARATER;
   		RES += totalTaxCashPayment + CSV_SEPARATER;
   		RES += totalPriceECPayment + CSV_SEPARATER;
   		RES += totalTaxECPayment + CSV_SEPARATER;
   		RES += totalPriceStorno + CSV_SEPARATER;
   		RES += totalTaxPriceStorno + CSV_SEPARATER;
   		RES += totalStornoProductsCount + CSV_SEPARATER;
   		RES += totalInvoicesCount + CSV_SEPARATER;
   		RES += totalSoldProductsCount + CSV_SEPARATER;
   		RES += totalInputMoney + CSV_SEPARATER;
   		RES += totalInputMoneyCount + CSV_SEPARATER;
   		RES += totalOutputMoney + CSV_SEPARATER;
   		RES += totalOutputMoneyCount + CSV_SEPARATER;
		
   	    return RES;
		
	}

	
	@Override
	public String getCSVFieldsName() {
		String RES = "";
		
		String CSV_SEPARATER = Constants.CSV_SEPARATER;
   	    String LINE_END 	 = Constants.LINE_END;

   	 	// Column names follow the value order of toCSV, so a value added there needs a matching
   	 	// header here at the same position.
   	 	RES += "ID" + CSV_SEPARATER ;
   		RES += "ReportNumber" + CSV_SEPARATER ;
   		RES += "StartDate" + CSV_SEPARATER ;
   		RES += "EndDate" + CSV_SEPARATER ;
   		RES += "StartBonNumber" + CSV_SEPARATER ;
   		RES += "EndBonNumber" + CSV_SEPARATER ;
   	    RES += "PersonalID" + CSV_SEPARATER ;
   	    RES += "PersonalName" + CSV_SEPARATER ;
        RES += "TotalPrice" + CSV_SEPARATER ;
        RES += "TotalPriceWithoutTax" + CSV_SEPARATER ;
        RES += "TotalTax" + CSV_SEPARATER ;
        RES += "TotalPriceCashPayment" + CSV_SEPARATER ;
        RES += "TotalTaxCashPayment" + CSV_SEPARATER ;
        RES += "TotalPriceECPayment" + CSV_SEPARATER ;
        RES += "TotalTaxECPayment" + CSV_SEPARATER ;
        RES += "TotalPriceStorno" + CSV_SEPARATER ;
        RES += "TotalTaxPriceStorno" + CSV_SEPARATER ;
        RES += "TotalStornoProductsCount" + CSV_SEPARATER ;
        RES += "TotalInvoicesCount" + CSV_SEPARATER ;
        RES += "TotalSoldProductsCount" + CSV_SEPARATER ;
        RES += "TotalInputMoney" + CSV_SEPARATER ;
        RES += "TotalInputMoneyCount" + CSV_SEPARATER ;
        RES += "TotalOutputMoney" + CSV_SEPARATER ;
        RES += "TotalOutputMoneyCount" + CSV_SEPARATER ;
        RES += "StartCashInCashBox" + CSV_SEPARATER ;
        RES += "CashInCashBox" + CSV_SEPARATER ;
        RES += "TotalCategoriesStatictic" + CSV_SEPARATER ;
        
   	    return RES + LINE_END;
	}


}
