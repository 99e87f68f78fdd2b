/*
 * Copies data between bean types used for receipts. Tax records become BonTaxProducts, one at a
 * time or as a whole Vector, and PaidOrders and Bon are converted into each other field by field.
 * Every method builds a new target object and fills it through setters, and no state is kept
 * between calls.
 */
package de.meltadex.mobilelite.commander.converter;

import de.meltadex.mobilelite.commander.bean.Bon;
import de.meltadex.mobilelite.commander.bean.BonTaxProducts;
import de.meltadex.mobilelite.commander.bean.PaidOrders;
import de.meltadex.mobilelite.commander.bean.Tax;

import java.util.Vector;

public class ProductOrderItemConverter {

	@SuppressWarnings("unused")
	private static final String LOG_TAG = ProductOrderItemConverter.class.getSimpleName();

	@SuppressWarnings("unused")
	private static final boolean PRINT_LOG = false;

	/**
	 * Returns a new Vector in the same order as the input. A null input yields an empty Vector
	 * rather than null, so callers can iterate without checking. A null element inside the Vector
	 * makes convertTaxToBonTaxProduct throw a NullPointerException, which is not caught here.
	 */
	public static Vector<BonTaxProducts> convertTaxesToBonTaxProductsVector(Vector<Tax> taxesVector) {
		Vector<BonTaxProducts> bonTaxProductsVector = new Vector<BonTaxProducts>();

		if (taxesVector == null) {
			return bonTaxProductsVector;
		}

		for (int i = 0; i < taxesVector.size(); i++) {
			Tax tax = taxesVector.get(i);
			BonTaxProducts bonTaxProducts = convertTaxToBonTaxProduct(tax);
			if (bonTaxProducts != null) {
				bonTaxProductsVector.add(bonTaxProducts);
			}
		}

		return bonTaxProductsVector;
	}

	/**
	 * Copies id, name, description, tax value and country. A null tax throws a
	 * NullPointerException at the first getter.
	 */
	public static BonTaxProducts convertTaxToBonTaxProduct(Tax tax) {
		BonTaxProducts bonTaxProducts = new BonTaxProducts();
		bonTaxProducts.setId(tax.getId());
		bonTaxProducts.setName(tax.getName());
		bonTaxProducts.setDescription(tax.getDescription());
		bonTaxProducts.setTax(tax.getTax());
		bonTaxProducts.setCountry(tax.getCountry());
		return bonTaxProducts;
	}

	/**
	 * Copies the same 25 fields, in the same order, that convertBonToPaidOrders copies back. A
	 * field added to either bean must be added to both methods, or it is lost when a value is
	 * converted to the other type and back.
	 */
	public static Bon convertPaidOrdersToBon(PaidOrders paidOrders) {
		Bon bon = new Bon();
		bon.setBackMoney(paidOrders.getBackMoney());
		bon.setBonNumber(paidOrders.getBonNumber());
		bon.setDate(paidOrders.getDate());
		bon.setGivenMoney(paidOrders.getGivenMoney());
		bon.setId(paidOrders.getId());
		bon.setOrderMode(paidOrders.getOrderMode());
		bon.setPaymentMode(paidOrders.getPaymentMode());
		bon.setPaid(paidOrders.isPaid());
		bon.setPaymentOrdersNumber(paidOrders.getPaymentOrdersNumber());
		bon.setPersonalId(paidOrders.getPersonalId());
		bon.setPersonalName(paidOrders.getPersonalName());
		bon.setShippingAdress(paidOrders.getShippingAdress());
		bon.setSumm(paidOrders.getSumm());
		bon.setStorno(paidOrders.isStorno());
		bon.setDeviceId(paidOrders.getDeviceId());
		bon.setComment(paidOrders.getComment());
		bon.setSessionName(paidOrders.getSessionName());
		bon.setLogTime(paidOrders.getLogTime());
		bon.setSerialNumber(paidOrders.getSerialNumber());
		bon.setSignatureCounter(paidOrders.getSignatureCounter());
		bon.setSignatureValue(paidOrders.getSignatureValue());
		bon.setTransactionId(paidOrders.getTransactionId());
		bon.setResult(paidOrders.getResult());
		bon.setSyncExpirationDate(paidOrders.getSyncExpirationDate());
		bon.setProcessData(paidOrders.getProcessData());
		return bon;
	}

	/**
	 * Mirror of convertPaidOrdersToBon. A null bon throws a NullPointerException at the first
	 * getter.
	 */
	public static PaidOrders convertBonToPaidOrders(Bon bon) {
		PaidOrders paidOrders = new PaidOrders();
		paidOrders.setBackMoney(bon.getBackMoney());
		paidOrders.setBonNumber(bon.getBonNumber());
		paidOrders.setDate(bon.getDate());
		paidOrders.setGivenMoney(bon.getGivenMoney());
		paidOrders.setId(bon.getId());
		paidOrders.setOrderMode(bon.getOrderMode());
		paidOrders.setPaymentMode(bon.getPaymentMode());
		paidOrders.setPaid(bon.isPaid());
		paidOrders.setPaymentOrdersNumber(bon.getPaymentOrdersNumber());
		paidOrders.setPersonalId(bon.getPersonalId());
		paidOrders.setPersonalName(bon.getPersonalName());
		paidOrders.setShippingAdress(bon.getShippingAdress());
		paidOrders.setSumm(bon.getSumm());
		paidOrders.setStorno(bon.isStorno());
		paidOrders.setDeviceId(bon.getDeviceId());
		paidOrders.setComment(bon.getComment());
		paidOrders.setSessionName(bon.getSessionName());
		paidOrders.setLogTime(bon.getLogTime());
		paidOrders.setSerialNumber(bon.getSerialNumber());
		paidOrders.setSignatureCounter(bon.getSignatureCounter());
		paidOrders.setSignatureValue(bon.getSignatureValue());
		paidOrders.setTransactionId(bon.getTransactionId());
		paidOrders.setResult(bon.getResult());
		paidOrders.setSyncExpirationDate(bon.getSyncExpirationDate());
		paidOrders.setProcessData(bon.getProcessData());
		return paidOrders;
	}

}
