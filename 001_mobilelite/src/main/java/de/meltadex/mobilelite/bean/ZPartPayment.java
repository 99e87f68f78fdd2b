package de.meltadex.mobilelite.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * ZPartPayment Class
 * Hold all data for ZPartPayment
 */
public class ZPartPayment implements Serializable {
	/**
	 * Holds the same shift totals and cash-box figures as XPartPayment but no sold items, orders
	 * or tax buckets, and has no calculate(). Every value comes in through the setters.
	 */
	private static final String LOG_TAG="ZPartPayment";
	private static final boolean PRINT_LOG = false;	
	/**
	 * Same value as in XPartPayment. Stored instances read back only while this value and the
	 * field layout stay compatible.
	 */
	private static final long serialVersionUID = 201L;
	
	
	/**
	 * getId and setId read and write this field, and toString prints it as "Id".
	 */
	private int Id;
	private int reportNumber;
	
	// user of this shift
	private User user;
	
	/**
	 * Milliseconds since the epoch, 0 until a setter is called.
	 */
	private long startDate;
	private long endDate;
	
	private float totalPrice;
	private float totalPriceWithoutTax;
	private float totalTax;
	private float totalPriceCashPayment;
	private float totalTaxCashPayment;
	private float totalPriceECPayment;
	private float totalTaxECPayment;
	private float totalPriceStorno;
	private float totalTaxPriceStorno;
	private int totalStornoProductsCount;
	
	private int totalInvoicesCount;
	private int totalSoldProductsCount;
	
	private float totalInputMoney;
	private int totalInputMoneyCount;
	private float totalOutputMoney;
	private int totalOutputMoneyCount;
	private float startCashInCashBox;
	/**
	 * cashInCashBox is stored as given. Unlike XPartPayment, nothing here derives it from
	 * startCashInCashBox and the money movements.
	 */
	private float cashInCashBox;
	
		
	/**
	 * Constructor
	 * 
	 */
	public ZPartPayment()
	{
		init();
	}
	
	/**
	 * Only user is given an object. Everything else starts at zero, which Java would also give
	 * these fields by default.
	 */
	private void init()
	{
		user = new User(); // current user for this shift and this totalPrice
		
		startDate = 0;
		endDate = 0;
		
		totalPrice = 0;
		
		totalPrice = 0;
		totalPriceWithoutTax = 0;
		totalTax = 0;
		
		totalPriceCashPayment = 0;
		totalTaxCashPayment = 0;
		
		totalPriceECPayment = 0;
		totalTaxECPayment = 0;
		
		totalPriceStorno = 0;
		totalTaxPriceStorno = 0;
		totalStornoProductsCount  = 0;
		
		totalInvoicesCount  = 0;
		totalSoldProductsCount = 0;
		
		totalInputMoney = 0;
		totalInputMoneyCount = 0;
		
		totalOutputMoney = 0;
		totalOutputMoneyCount = 0;
		
		startCashInCashBox = 0;
		cashInCashBox = 0;
	}
	
	public float getTotalPrice() {
		return totalPrice;
	}
	
	public float getTotalPriceWithoutTax() 
	{
		return totalPriceWithoutTax;
	}

	/**
	 * @param totalPriceWithoutTax the totalPriceWithoutTax to set
	 */
	public void setTotalPriceWithoutTax(float totalPriceWithoutTax) 
	{
		this.totalPriceWithoutTax = totalPriceWithoutTax;
	}

	/**
	 * @return the totalTax
	 */
	public float getTotalTax() 
	{
		return totalTax;
	}

	/**
	 * @param totalTax the totalTax to set
	 */
	public void setTotalTax(float totalTax) 
	{
		this.totalTax = totalTax;
	}

	/**
	 * @return the totalPriceCashPayment
	 */
	public float getTotalPriceCashPayment() 
	{
		return totalPriceCashPayment;
	}

	/**
	 * @param totalPriceCashPayment the totalPriceCashPayment to set
	 */
	public void setTotalPriceCashPayment(float totalPriceCashPayment) 
	{
		this.totalPriceCashPayment = totalPriceCashPayment;
	}

	/**
	 * @return the totalTaxCashPayment
	 */
	public float getTotalTaxCashPayment() 
	{
		return totalTaxCashPayment;
	}

	/**
	 * @param totalTaxCashPayment the totalTaxCashPayment to set
	 */
	public void setTotalTaxCashPayment(float totalTaxCashPayment) 
	{
		this.totalTaxCashPayment = totalTaxCashPayment;
	}

	/**
	 * @return the totalPriceECPayment
	 */
	public float getTotalPriceECPayment() 
	{
		return totalPriceECPayment;
	}

	/**
	 * @param totalPriceECPayment the totalPriceECPayment to set
	 */
	public void setTotalPriceECPayment(float totalPriceECPayment) 
	{
		this.totalPriceECPayment = totalPriceECPayment;
	}

	/**
	 * @return the totalTaxECPayment
	 */
	public float getTotalTaxECPayment() 
	{
		return totalTaxECPayment;
	}

	/**
	 * @param totalTaxECPayment the totalTaxECPayment to set
	 */
	public void setTotalTaxECPayment(float totalTaxECPayment) 
	{
		this.totalTaxECPayment = totalTaxECPayment;
	}

	/**
	 * @return the totalPriceStorno
	 */
	public float getTotalPriceStorno() 
	{
		return totalPriceStorno;
	}

	/**
	 * @param totalPriceStorno the totalPriceStorno to set
	 */
	public void setTotalPriceStorno(float totalPriceStorno) 
	{
		this.totalPriceStorno = totalPriceStorno;
	}

	/**
	 * @return the totalTaxPriceStorno
	 */
	public float getTotalTaxPriceStorno() 
	{
		return totalTaxPriceStorno;
	}

	/**
	 * @param totalTaxPriceStorno the totalTaxPriceStorno to set
	 */
	public void setTotalTaxPriceStorno(float totalTaxPriceStorno) 
	{
		this.totalTaxPriceStorno = totalTaxPriceStorno;
	}

	/**
	 * @return the totalStornoProductsCount
	 */
	public int getTotalStornoProductsCount() 
	{
		return totalStornoProductsCount;
	}

	/**
	 * @param totalStornoProductsCount the totalStornoProductsCount to set
	 */
	public void setTotalStornoProductsCount(int totalStornoProductsCount) 
	{
		this.totalStornoProductsCount = totalStornoProductsCount;
	}

	/**
	 * @return the totalInvoicesCount
	 */
	public int getTotalInvoicesCount() 
	{
		return totalInvoicesCount;
	}

	/**
	 * @param totalInvoicesCount the totalInvoicesCount to set
	 */
	public void setTotalInvoicesCount(int totalInvoicesCount) 
	{
		this.totalInvoicesCount = totalInvoicesCount;
	}

	/**
	 * @return the totalSoldProductsCount
	 */
	public int getTotalSoldProductsCount() 
	{
		return totalSoldProductsCount;
	}

	/**
	 * @param totalSoldProductsCount the totalSoldProductsCount to set
	 */
	public void setTotalSoldProductsCount(int totalSoldProductsCount) 
	{
		this.totalSoldProductsCount = totalSoldProductsCount;
	}

	/**
	 * @return the totalInputMoney
	 */
	public float getTotalInputMoney() 
	{
		return totalInputMoney;
	}

	/**
	 * @param totalInputMoney the totalInputMoney to set
	 */
	public void setTotalInputMoney(float totalInputMoney) 
	{
		this.totalInputMoney = totalInputMoney;
	}

	/**
	 * @return the totalInputMoneyCount
	 */
	public int getTotalInputMoneyCount() 
	{
		return totalInputMoneyCount;
	}

	/**
	 * @param totalInputMoneyCount the totalInputMoneyCount to set
	 */
	public void setTotalInputMoneyCount(int totalInputMoneyCount) 
	{
		this.totalInputMoneyCount = totalInputMoneyCount;
	}

	/**
	 * @return the totalOutputMoney
	 */
	public float getTotalOutputMoney() 
	{
		return totalOutputMoney;
	}

	/**
	 * @param totalOutputMoney the totalOutputMoney to set
	 */
	public void setTotalOutputMoney(float totalOutputMoney) 
	{
		this.totalOutputMoney = totalOutputMoney;
	}

	/**
	 * @return the totalOutputMoneyCount
	 */
	public int getTotalOutputMoneyCount() 
	{
		return totalOutputMoneyCount;
	}

	/**
	 * @param totalOutputMoneyCount the totalOutputMoneyCount to set
	 */
	public void setTotalOutputMoneyCount(int totalOutputMoneyCount) 
	{
		this.totalOutputMoneyCount = totalOutputMoneyCount;
	}

	/**
	 * @return the startCashInCashBox
	 */
	public float getStartCashInCashBox() 
	{
		return startCashInCashBox;
	}

	/**
	 * @param startCashInCashBox the startCashInCashBox to set
	 */
	public void setStartCashInCashBox(float startCashInCashBox) 
	{
		this.startCashInCashBox = startCashInCashBox;
	}

	/**
	 * @return the cashInCashBox
	 */
	public float getCashInCashBox() 
	{
		return cashInCashBox;
	}

	/**
	 * @param cashInCashBox the cashInCashBox to set
	 */
	public void setCashInCashBox(float cashInCashBox) 
	{
		this.cashInCashBox = cashInCashBox;
	}

	/**
	 * @return the startDate
	 */
	public Date getStartDate() 
	{
		// Returns a new Date on each call. While startDate is still 0, this is the epoch rather
		// than a missing value.
		return new Date(startDate);
	}

	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(Date startDate) 
	{
		// A null argument throws here. The long overload sets a raw value such as 0.
		this.startDate = startDate.getTime();
	}

	/**
	 * @return the endDate
	 */
	public Date getEndDate() 
	{
		return new Date(endDate);
	}

	/**
	 * @param endDate the endDate to set
	 */
	public void setEndDate(Date endDate) 
	{
		this.endDate = endDate.getTime();
	}

	/**
	 * @return the user
	 */
	public User getUser() 
	{
		return user;
	}

	/**
	 * @param user the user to set
	 */
	public void setUser(User user) 
	{
		// Replaces the constructor's default user. Passing null leaves user null, which toString
		// prints as "null".
		this.user = user;
	}


	/**
	 * @return the id
	 */
	public int getId() 
	{
		return Id;
	}


	/**
	 * @param id the id to set
	 */
	public void setId(int id) 
	{
		this.Id = id;
	}

	/**
	 * @return the reportNumber
	 */
	public int getReportNumber() 
	{
		return reportNumber;
	}


	/**
	 * @param reportNumber the reportNumber to set
	 */
	public void setReportNumber(int reportNumber) 
	{
		this.reportNumber = reportNumber;
	}


	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(long startDate) 
	{
		this.startDate = startDate;
	}


	/**
	 * @param endDate the endDate to set
	 */
	public void setEndDate(long endDate) 
	{
		this.endDate = endDate;
	}


	/**
	 * @param totalPrice the totalPrice to set
	 */
	public void setTotalPrice(float totalPrice)
	{
		this.totalPrice = totalPrice;
	}
	
	
	
	@Override
	public String toString() {
		// The field order differs from XPartPayment's toString: user comes first here.
		return "ZPartPayment [user=" + user 
		+ ", Id=" + Id
		+ ", reportNumber=" + reportNumber 
		+ ", startDate=" + startDate
		+ ", endDate=" + endDate 
		+ ", totalPrice=" + totalPrice
		+ ", totalPriceWithoutTax=" + totalPriceWithoutTax 
		+ ", totalTax=" + totalTax 
		+ ", totalPriceCashPayment=" + totalPriceCashPayment 
		+ ", totalTaxCashPayment=" + totalTaxCashPayment 
		+ ", totalPriceECPayment=" + totalPriceECPayment 
		+ ", totalTaxECPayment=" + totalTaxECPayment 
		+ ", totalPriceStorno=" + totalPriceStorno 
		+ ", totalTaxPriceStorno=" + totalTaxPriceStorno 
		+ ", totalStornoProductsCount=" + totalStornoProductsCount 
		+ ", totalInvoicesCount=" + totalInvoicesCount 
		+ ", totalSoldProductsCount=" + totalSoldProductsCount 
		+ ", totalInputMoney=" + totalInputMoney 
		+ ", totalInputMoneyCount=" + totalInputMoneyCount 
		+ ", totalOutputMoney=" + totalOutputMoney 
		+ ", totalOutputMoneyCount=" + totalOutputMoneyCount 
		+ ", startCashInCashBox=" + startCashInCashBox 
		+ ", cashInCashBox=" + cashInCashBox
		+"]";
	}
}
