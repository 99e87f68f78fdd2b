/*
 * Builds XPartPayment reports from paid orders and sold products, together with a tax statistic
 * built from all taxes returned by TaxesModul.getAllTaxes. It also merges a newer report into an
 * accumulated one by adding each money total and count field by field. The merged period runs from
 * the end of the last ZPartPayment up to now, and the tax statistics are combined entry by entry
 * through updateXPartPaymentTaxStatistic. Nothing is stored here; callers hold the reports.
 */
package de.meltadex.mobilelite.modul;

import de.meltadex.mobilelite.bean.BonTaxProducts;
import de.meltadex.mobilelite.bean.PaidOrders;
import de.meltadex.mobilelite.bean.SoldProduct;
import de.meltadex.mobilelite.bean.XPartPayment;
import de.meltadex.mobilelite.bean.ZPartPayment;
import de.meltadex.mobilelite.converter.ProductOrderItemConverter;
import de.meltadex.mobilelite.util.DateUtils;

import java.util.Date;
import java.util.Vector;

public class XPartPaymentModul {

	// Logging-Konstanten:
	private final static String LOG_TAG = "XPartPaymentModul";
	private final static boolean PRINT_LOG = false;

	public static XPartPayment makeXPartPaymentFromPaidOrders( Vector<PaidOrders> paidOrdersList, 
			 												   Vector<SoldProduct> soldProductsOfPaidOrders ){

		// Steuer-Statistik aus allen Steuersaetzen bilden:
		Vector<BonTaxProducts> bonTaxProductStatistic = ProductOrderItemConverter.convertTaxesToBonTaxProductsVector(TaxesModul.getAllTaxes());			

		// A freshly built report gets no start date here; updateXpartPaymentValues sets one when
		// merging.
		XPartPayment xPartPayment = new XPartPayment();
		xPartPayment.setEndDate(new Date());
		xPartPayment.setSoldProductsList(soldProductsOfPaidOrders);
		xPartPayment.setPaidOrdersList(paidOrdersList);
		xPartPayment.setBonTaxProductsList(bonTaxProductStatistic);
	
		// Alles Werte nachtraeglich ermitteln:
		xPartPayment.calculate();
		
		return xPartPayment;
	}

	// Neue XPartPayment-Werte zum bisherigen hinaddieren
	
	public static XPartPayment updateXpartPaymentValues(XPartPayment oldXPartPayment, XPartPayment newXPartPayment ){
		
		// The old report is changed in place and returned. With no old report the new report is
		// returned as it is. With no new report the old one comes back
		// unchanged.
		if ( oldXPartPayment == null ){
			return newXPartPayment;
		}
		if ( newXPartPayment == null ){
			return oldXPartPayment;
		}

		// start- und enddatum:
		oldXPartPayment.setStartDate(getXPartStartDate());
		oldXPartPayment.setEndDate(new Date());
		
		// Each total is summed field by field; for example, an old total of 120.50 plus a new
		// 30.00 gives 150.50. The sold-products and paid-orders lists are not merged, so the old
		// report keeps its own.
		oldXPartPayment.setTotalPrice(oldXPartPayment.getTotalPrice() +  
									  newXPartPayment.getTotalPrice());
		oldXPartPayment.setTotalPriceWithoutTax(oldXPartPayment.getTotalPriceWithoutTax() +  
												newXPartPayment.getTotalPriceWithoutTax());
		oldXPartPayment.setTotalTax(oldXPartPayment.getTotalTax() +  
									newXPartPayment.getTotalTax());
		oldXPartPayment.setTotalPriceCashPayment(oldXPartPayment.getTotalPriceCashPayment() +  
												 newXPartPayment.getTotalPriceCashPayment());
		oldXPartPayment.setTotalTaxCashPayment(oldXPartPayment.getTotalTaxCashPayment() +  
											   newXPartPayment.getTotalTaxCashPayment());
		oldXPartPayment.setTotalPriceECPayment(oldXPartPayment.getTotalPriceECPayment() +  
											   newXPartPayment.getTotalPriceECPayment());
		oldXPartPayment.setTotalTaxECPayment(oldXPartPayment.getTotalTaxECPayment() +  
											 newXPartPayment.getTotalTaxECPayment());
		oldXPartPayment.setTotalPriceStorno(oldXPartPayment.getTotalPriceStorno() +  
											newXPartPayment.getTotalPriceStorno());
		oldXPartPayment.setTotalTaxPriceStorno(oldXPartPayment.getTotalTaxPriceStorno() +
											   newXPartPayment.getTotalTaxPriceStorno());
	
		oldXPartPayment.setTotalStornoProductsCount(oldXPartPayment.getTotalStornoProductsCount() +
				                                    newXPartPayment.getTotalStornoProductsCount());

		oldXPartPayment.setTotalInvoicesCount(oldXPartPayment.getTotalInvoicesCount() +
				                              newXPartPayment.getTotalInvoicesCount());
		oldXPartPayment.setTotalSoldProductsCount(oldXPartPayment.getTotalSoldProductsCount() +
				                                  newXPartPayment.getTotalSoldProductsCount());
		
		oldXPartPayment.setTotalInputMoney(oldXPartPayment.getTotalInputMoney() + 
				                           newXPartPayment.getTotalInputMoney());
		
		oldXPartPayment.setTotalInputMoneyCount(oldXPartPayment.getTotalInputMoneyCount() + 
				                           		newXPartPayment.getTotalInputMoneyCount());
		
		oldXPartPayment.setTotalOutputMoney(oldXPartPayment.getTotalOutputMoney() + 
				                            newXPartPayment.getTotalOutputMoney());
		
		oldXPartPayment.setTotalOutputMoneyCount(oldXPartPayment.getTotalOutputMoneyCount() + 
				                            	 newXPartPayment.getTotalOutputMoneyCount()); 
		
		oldXPartPayment.setCashInCashBox(oldXPartPayment.getCashInCashBox() + 
										newXPartPayment.getCashInCashBox());

		// The merged tax list replaces the old one and holds only rates present in the new
		// report's list.
		oldXPartPayment.setBonTaxProductsList(updateXPartPaymentTaxStatistic(oldXPartPayment.getBonTaxProductsListVector(), 
				                                                             newXPartPayment.getBonTaxProductsListVector()));
		
		return oldXPartPayment;
	}

	/**
	 * Returns the end date of the last Z report when one exists, otherwise a fixed fallback date
	 * built through DateUtils. X totals are therefore counted from the last Z closing.
	 */
	public static Date getXPartStartDate( ){

		Date date = DateUtils.createDate(1, 1, 2012, 0, 0, 1);
		ZPartPayment zPartPayment = ReportsModul.getLastZPartPayment();
		if ( zPartPayment != null ){
			date =  zPartPayment.getEndDate();
		}
		return date; 
	}

	/**
	 * Produces one result entry per non-null entry of the new list, in the new list's order. A new
	 * entry whose tax equals (==) an old entry's tax is added into that old entry, which is
	 * changed in place and reused; otherwise the new entry itself is taken. Old entries without a
	 * match are not carried over. For example, old {7: brutto 10, 19: brutto 20} and new {19:
	 * brutto 5} give [{19: brutto 25}]. A null old list counts as empty.
	 */
	public static Vector<BonTaxProducts> updateXPartPaymentTaxStatistic( Vector<BonTaxProducts>  oldXBonTaxProductsListVector, 
		   	                                                             Vector<BonTaxProducts>  newXBonTaxProductsListVector ){

		Vector<BonTaxProducts> resultBonTaxProductsListVector = new Vector<BonTaxProducts>();
		if ( oldXBonTaxProductsListVector == null ){
			oldXBonTaxProductsListVector = new Vector<BonTaxProducts>();
		}
		for ( int i=0; i<newXBonTaxProductsListVector.size(); i++){
			BonTaxProducts newBonTaxProducts = newXBonTaxProductsListVector.get(i);
			if ( newBonTaxProducts != null ){
				BonTaxProducts actBonTaxInvoiceSummery = null;
				for ( int j=0; j<oldXBonTaxProductsListVector.size(); j++){
					 BonTaxProducts oldBonTaxProducts = oldXBonTaxProductsListVector.get(j);
					 if ( oldBonTaxProducts.getTax() == newBonTaxProducts.getTax() ){
						 actBonTaxInvoiceSummery = oldBonTaxProducts;
						 break;
					 }
				}
				if ( actBonTaxInvoiceSummery != null ){
					actBonTaxInvoiceSummery.setTotalAbsoluteTax(actBonTaxInvoiceSummery.getTotalAbsoluteTax() + 
					                 							newBonTaxProducts.getTotalAbsoluteTax());
					actBonTaxInvoiceSummery.setTotalBrutto(actBonTaxInvoiceSummery.getTotalBrutto() + 
            								               newBonTaxProducts.getTotalBrutto());
					actBonTaxInvoiceSummery.setTotalNetto(actBonTaxInvoiceSummery.getTotalNetto() + 
   								                          newBonTaxProducts.getTotalNetto());
					resultBonTaxProductsListVector.add(actBonTaxInvoiceSummery);
				} else {
					resultBonTaxProductsListVector.add(newBonTaxProducts);
				}
			}
			
		}
		return resultBonTaxProductsListVector;  
	}
	
}
