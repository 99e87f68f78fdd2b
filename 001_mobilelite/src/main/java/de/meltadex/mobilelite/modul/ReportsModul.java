/*
 * Builds XPartPayment reports for sales since the end of the most recent stored ZPartPayment,
 * either for all users or for one user. Both builders find the period start through
 * getLastZPartPayment and fall back to a fixed start date when no ZPartPayment exists. They then
 * fetch sold products and paid orders from that date through PaymentModul and end the period at
 * the current time. Taxes from TaxesModul are attached as BonTaxProducts before the report
 * calculates itself.
 */
package de.meltadex.mobilelite.modul;

import de.meltadex.mobilelite.bean.BonTaxProducts;
import de.meltadex.mobilelite.bean.PaidOrders;
import de.meltadex.mobilelite.bean.SoldProduct;
import de.meltadex.mobilelite.bean.User;
import de.meltadex.mobilelite.bean.XPartPayment;
import de.meltadex.mobilelite.bean.ZPartPayment;
import de.meltadex.mobilelite.converter.ProductOrderItemConverter;
import de.meltadex.mobilelite.dbadapter.ZReportDBAdapter;
import de.meltadex.mobilelite.util.DateUtils;

import java.util.Date;
import java.util.Vector;

public class ReportsModul {

	private static final boolean PRINT_LOG = false; 
	private static final String LOG_TAG = ReportsModul.class.getSimpleName();
	
	public ReportsModul() {
		super();
	}
	
	
	/**
	 * Make XPartPayment separately for user
	 * @param currentUser current User object
	 * @return XPartPayment for current user
	 */
	public static XPartPayment makeNewUserXPartPayment(User currentUser) {
		XPartPayment res = new XPartPayment();
		Vector<BonTaxProducts> boneTaxProductsList = ProductOrderItemConverter.convertTaxesToBonTaxProductsVector(TaxesModul.getAllTaxes());
		// Fallback period start, kept only when no ZPartPayment is stored; otherwise the period
		// starts at the end date of the last stored ZPartPayment.
		Date dateFrom = DateUtils.createDate(15, 10, 2013, 0, 0, 01);
		ZPartPayment lastZPartPaymentInDB = getLastZPartPayment(); 
		if (lastZPartPaymentInDB != null) {
			dateFrom = lastZPartPaymentInDB.getEndDate();
			lastZPartPaymentInDB.getCashInCashBox();
		}
		Vector<SoldProduct> allSoldProductsBeforeClose = PaymentModul.getAllSoldProductsFromDate(dateFrom);
		Vector<PaidOrders> allPaidOrdersBeforClose = PaymentModul.getAllPaidOrdersFromDate(dateFrom);
		// Same steps as makeNewXPartPayment, except that the full lists fetched from dateFrom are
		// narrowed to this user before they are attached.
		Vector<SoldProduct> currentSoldProductstList = PaymentModul.getOnlyUserSoldProducts(allSoldProductsBeforeClose, currentUser);
		Vector<PaidOrders> currentPaidOrdersList = PaymentModul.getOnlyUserPaidOrders(allPaidOrdersBeforClose, currentUser);
		res.setStartDate(dateFrom);
		res.setEndDate(new Date());
		res.setSoldProductsList(currentSoldProductstList);
		res.setPaidOrdersList(currentPaidOrdersList);
		res.setBonTaxProductsList(boneTaxProductsList);
		// Start cash is fixed at 0 for every report built here.
		res.setStartCashInCashBox(0);
		// calculate runs only after the period, lists and start cash are set; the invoice count is
		// then taken from the number of paid orders, e.g. 5 paid orders give 5.
		res.calculate();
		res.setTotalInvoicesCount(currentPaidOrdersList.size());
		return res;
	}

	
	/**
	 * Make XPartPayment
	 * @return XPartPayment
	 */
	public static XPartPayment makeNewXPartPayment() {
		XPartPayment res = new XPartPayment();
		
		Vector<BonTaxProducts> boneTaxProductsList = ProductOrderItemConverter.convertTaxesToBonTaxProductsVector(TaxesModul.getAllTaxes());
		Date dateFrom = DateUtils.createDate(15, 10, 2013, 0, 0, 01);
		ZPartPayment lastZPartPaymentInDB = getLastZPartPayment(); 
		if (lastZPartPaymentInDB != null) {
			dateFrom = lastZPartPaymentInDB.getEndDate();
			lastZPartPaymentInDB.getCashInCashBox();
		}
		
		Vector<SoldProduct> allSoldProductsBeforeClose = PaymentModul.getAllSoldProductsFromDate(dateFrom);
		Vector<PaidOrders> allPaidOrdersBeforClose = PaymentModul.getAllPaidOrdersFromDate(dateFrom);
		
		res.setStartDate(dateFrom);
		res.setEndDate(new Date());
		res.setSoldProductsList(allSoldProductsBeforeClose);
		res.setPaidOrdersList(allPaidOrdersBeforClose);
		res.setBonTaxProductsList(boneTaxProductsList);
		res.setStartCashInCashBox(0);
		res.calculate();
		res.setTotalInvoicesCount(allPaidOrdersBeforClose.size());
		return res;
	}

	/**
	 * Get last ZPartPayment in DB (if exists)
	 * @return Last ZPartpayment in DB or null
	 */
	public static ZPartPayment getLastZPartPayment() {
		// Returns element 0 of whatever list getAllZPartPayments yields, so which report counts as
		// last depends on that query's ordering; null when the database cannot be opened or holds
		// no ZPartPayment.
		ZPartPayment res = null;

		Vector<ZPartPayment> allZPartPaymentsInDB = null;
		ZReportDBAdapter zReportDBAdapter = new ZReportDBAdapter();
		if (zReportDBAdapter.open() != null) {
			allZPartPaymentsInDB = zReportDBAdapter.getAllZPartPayments();
			zReportDBAdapter.close();
		}
		
		if ((allZPartPaymentsInDB != null) && (allZPartPaymentsInDB.size() > 0)) {
			res = allZPartPaymentsInDB.get(0); 
		}
		return res;
	}
	
	
}
