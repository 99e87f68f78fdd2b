package de.meltadex.mobilelite.bean;

import de.meltadex.mobilelite.util.ParserUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

/**
 * XPartPayment Class
 * Hold all data for XPartPayment
 */
public class XPartPayment implements Serializable {
	/**
	 * Holds one shift's sold items and paid orders together with the totals that calculate()
	 * derives from them. The totals are zero until calculate() or the setters change them.
	 */
	private static final String LOG_TAG="XPartPayment";
	private static final boolean PRINT_LOG = false;	
	/**
	 * Stored instances read back only while this value and the field layout stay compatible.
	 * ZPartPayment uses the same value.
	 */
	private static final long serialVersionUID = 201L;
	
	
	private int id;
	private int reportNumber;
	
	// all sold products
	private Vector<SoldProduct> bonItems;
	
	// all paid orders
	private Vector<PaidOrders> bons;
	
	// all taxes products of all sold products, keyed by tax
	private HashMap<String, BonTaxProducts> taxProducts;
	
	// user of this shift
	private User user;
	
	/**
	 * Milliseconds since the epoch. The value is 0 until set, so the Date getters then return the
	 * epoch itself.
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
	/**
	 * calculate() derives cashInCashBox from this start amount, so set it before calling
	 * calculate().
	 */
	private float startCashInCashBox;
	private float cashInCashBox;
	
	
	/**
	 * Constructor
	 * 
	 */
	public XPartPayment()
	{
		init();
	}
	
	/**
	 * Gives the list and map empty, non-null values so size and lookup calls work at once. bons is
	 * not set here and stays null until setPaidOrdersList is called.
	 */
	private void init()
	{
		bonItems = new Vector<SoldProduct>(); // for all sold products
		
		taxProducts = new HashMap<String, BonTaxProducts>();
	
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
	
	
	/**
	 * Get SoldProduct from SoldProductsList by index.
	 * 
	 * @param index
	 * @return SoldProduct from SoldProductsList by index
	 */
	public SoldProduct getSoldProduct(int index)
	{
		// An index outside the vector makes get throw. The catch turns that into null, so callers
		// must check for null rather than catch.
		SoldProduct item = null;
		try
		{
			item = (SoldProduct)bonItems.get(index);
		}
		catch (Exception e)
		{
			item = null;	// no SoldProduct at this index
		}	
		
		return item;
	}
	
	/**
	 * Get BonTaxProducts from the tax products map.
	 * 
	 * @param tax
	 * @return BonTaxProducts for the given key, or null
	 */
	public BonTaxProducts getBonTaxProducts(int tax)
	{
		BonTaxProducts item = null;
		try
		{
			item = (BonTaxProducts)taxProducts.get(""+(float)tax);
		}
		catch (Exception e)
		{
			item = null;	// no BonTaxProducts for this key
		}	
		
		return item;
	}
	
	/**
	 * Get SoldProductsList Size
	 * 
	 * @return SoldProductsList Size
	 */
	public int SoldProductsSize()
	{
		return bonItems.size();
	}
	
	/**
	 * Get BonTaxProducts Size
	 * 
	 * @return BonTaxProducts Size
	 */
	public int BonTaxProductsSize()
	{
		return taxProducts.size();
	}
	
	/**
	 * Calculate all sums by paymentMode, all taxProducts, storno
	 */
	public void calculate()
	{
		// Adds every sold item into the totals, finding its paid order by bon number. The sums are
		// added onto the current field values, which only init() sets to zero. bons, taxProducts
		// and startCashInCashBox must be set first.
		SoldProduct soldItem;
		PaidOrders bon;
		float priceWithotTax;
		float absoluteTax;
		float bonPrice;
		float priceWithotTaxRounded;
		float absoluteTaxRounded;
		float bonPriceRounded;
		BonTaxProducts taxBonProducts;
		// The size is read once, so items added while the loop runs are not visited.
		int soldItemsSize = bonItems.size();
		
		for (int i=0; i<soldItemsSize; i++)
		{
			try
			{
				soldItem = bonItems.get(i);
				if (soldItem != null)
				{
					// An item whose bon number matches no paid order adds nothing to any total.
					// The same holds for every item while bons is null.
					bon = this.getPaidOrdersByBonNumber(soldItem.getBonNumber());
					
					if (bon != null)
					{
						// Money moved into or out of the drawer counts only the product price,
						// once per item, ignoring count, discount and tax. It never reaches the
						// sales totals.
						if (bon.isInputMoney())
						{
							totalInputMoney = totalInputMoney + soldItem.getProductPrice();
							totalInputMoneyCount++;
						}
						else
						if (bon.isOutputMoney())
						{
							totalOutputMoney = totalOutputMoney + soldItem.getProductPrice();
							totalOutputMoneyCount++;
						}
						else
						{
							// The discount is per unit and is subtracted before multiplying: price
							// 5.00, discount 0.50 and count 2 give 9.00.
							bonPrice = (soldItem.getProductPrice()-soldItem.getProductDiscount()) * soldItem.getProductCount();
							
							// The key is the tax rate as a string, the same form
							// setBonTaxProductsList stores. A rate that has no entry (one no
							// longer in the tax table) gets its own.
							taxBonProducts = (BonTaxProducts) taxProducts.get(""+soldItem.getProductTax());
							if (taxBonProducts == null)
							{
								taxBonProducts = new BonTaxProducts();
								taxBonProducts.setId(soldItem.getProductTaxID());
								taxBonProducts.setTax(soldItem.getProductTax());
								taxProducts.put(""+soldItem.getProductTax(), taxBonProducts);
							}
							
							// all Tax products-------------------------------------
							absoluteTax = bonPrice / (100 + (float) soldItem.getProductTax()) * (float) soldItem.getProductTax();
							// bonPrice is gross, so the tax is taken out of it, not added: 9.00 at
							// 19 gives 9.00 / 119 * 19 = 1.43697, rounded to 1.437, with net
							// 7.563.
							absoluteTaxRounded = ParserUtils.roundFloat(absoluteTax, 3);
							priceWithotTax = bonPrice - absoluteTax;
							priceWithotTaxRounded = ParserUtils.roundFloat(priceWithotTax, 3);
							bonPriceRounded = ParserUtils.roundFloat(bonPrice, 3);
							
							taxBonProducts.setTotalBrutto(taxBonProducts.getTotalBrutto() + bonPriceRounded);		// summ all price with all taxes
							taxBonProducts.setTotalAbsoluteTax(taxBonProducts.getTotalAbsoluteTax() + absoluteTaxRounded);	// summ all tax						
							taxBonProducts.setTotalNetto(taxBonProducts.getTotalNetto() + priceWithotTaxRounded);	// summ all price without tax
							totalSoldProductsCount = totalSoldProductsCount + soldItem.getProductCount();
							// all Tax products end-------------------------------------
							totalPrice = totalPrice + bonPrice;
							// totalPrice just above adds the unrounded bonPrice, while net and tax
							// add rounded values. totalPrice can therefore differ slightly from
							// their sum.
							totalPriceWithoutTax = totalPriceWithoutTax + priceWithotTaxRounded;
							totalTax = totalTax + absoluteTaxRounded;
							
							// The two mode checks are independent. An order whose mode matches
							// neither still counts in the overall totals but in neither payment
							// total.
							if (bon.getPaymentMode().equals(PaidOrders.PAYMENT_MODE_CASCH))
							{
								totalPriceCashPayment = totalPriceCashPayment + bonPrice;
								totalTaxCashPayment = totalTaxCashPayment + absoluteTaxRounded;
							}
							if (bon.getPaymentMode().equals(PaidOrders.PAYMENT_MODE_EC_CARD))
							{
								totalPriceECPayment = totalPriceECPayment + bonPrice;
								totalTaxECPayment = totalTaxECPayment + absoluteTaxRounded;
							}
							
							// Storno items were already added to the overall and payment totals
							// above. These sums are kept beside them, not subtracted.
							if (soldItem.isStorno())
							{
								totalPriceStorno = totalPriceStorno + bonPrice;
								totalTaxPriceStorno = totalTaxPriceStorno + absoluteTaxRounded;
								totalStornoProductsCount = totalStornoProductsCount + soldItem.getProductCount();
							}
						}
					}
				}
			}
			catch(Exception ex)
			{
			}
		}
		// Math.abs makes the result independent of the sign the amounts are stored with. Start
		// 100, cash 50, input 20 or -20 and output 30 or -30 give 140.
		cashInCashBox = startCashInCashBox + totalPriceCashPayment + Math.abs(totalInputMoney) - Math.abs(totalOutputMoney);
	}
	

	public int getId() 
	{
		return id;
	}

	public void setId(int id) 
	{
		this.id = id;
	}


	public int getReportNumber() {
		return reportNumber;
	}

	public void setReportNumber(int reportNumber) {
		this.reportNumber = reportNumber;
	}

	/**
	 * Returns the live vector, so changes made through it show in the next calculate().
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
	 * Linear search that returns the first order with an equal bon number. It returns null when
	 * bons is null, nothing matches or bonNumber is null.
	 */
	public PaidOrders getPaidOrdersByBonNumber(String bonNumber) 
	{
		if (bons == null) return null;
		for (int i=0; i<bons.size(); i++)
		{
			PaidOrders paidOrder = (PaidOrders) bons.get(i);
			if (paidOrder != null)
			{
				if (paidOrder.getBonNumber().equals(bonNumber))
				{
					return paidOrder;
				}
			}
		}
		
		return null;
	}

	/**
	 * Returns the same map as getTaxProducts, not a copy.
	 */
	public HashMap<String, BonTaxProducts> getBonTaxProductsList() {
		return taxProducts;
	}
	
	/**
	 * Copies the map values into a new vector on each call. The order follows the HashMap and is
	 * unspecified; the BonTaxProducts objects themselves are shared with the map.
	 */
	public Vector<BonTaxProducts> getBonTaxProductsListVector() 
	{
		Vector<BonTaxProducts> list = new Vector<BonTaxProducts>();
		
		for (BonTaxProducts tp : taxProducts.values()) {
			list.add(tp);
		}
		
		return list;
	}
	

	/**
	 * Merges into the current map rather than replacing it. Null elements are skipped, and a later
	 * element with the same tax replaces the earlier one. The vector must not be null.
	 */
	public void setBonTaxProductsList(Vector<BonTaxProducts> vector) 
	{
		for (int i=0; i< vector.size(); i++)
		{
			BonTaxProducts elem = vector.get(i);
			if (elem != null)
			{
				taxProducts.put(""+elem.getTax(), elem);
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
	 * Replaces the map that calculate() and setBonTaxProductsList read and write.
	 */
	public void setTaxProducts(HashMap<String, BonTaxProducts> taxProducts) {
		this.taxProducts = taxProducts;
	}


	
	/**
	 * @return the totalPriceWithoutTax
	 */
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
		// A new Date is built on each call, so changing the returned object does not alter the
		// stored time.
		return new Date(startDate);
	}

	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(Date startDate) 
	{
		// A null argument throws here. Use the long overload to set a raw value such as 0.
		this.startDate = startDate.getTime();
	}
	
	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(long startDate) 
	{
		this.startDate = startDate;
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
	 * @param endDate the endDate to set
	 */
	public void setEndDate(long endDate) 
	{
		this.endDate = endDate;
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
		this.user = user;
	}

	/**
	 * Prints the whole item, order and tax lists, so the output grows with the shift.
	 */
	@Override
	public String toString() {
		return "XPartPayment [ "
		+ " id=" + id
		+ " reportNumber=" + reportNumber
		+ " bonItems=" + bonItems
		+ ", bons="	+ bons 
		+ ", taxProducts=" + taxProducts 
		+ ", user=" + user 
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
