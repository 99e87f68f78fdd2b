/*
 * Converts between the app's order, payment and receipt beans. A product picked for sale becomes
 * an OrderItem, and a finished order list becomes a PaidOrders header plus one SoldProduct per
 * item. OrderItems are stored as CompositeOrderItem rows and restored from them, and PaidOrders
 * and Bon are copied field by field in both directions. Several methods look up data in the static
 * modules ProductsModul, CategoriesModul, TaxesModul, ParkingSessionsModul and PaymentModul, so
 * results depend on what those modules hold at call time. The SoldProduct converters read the bon
 * number, customer discount and order mode from the PaidOrders they are given.
 */
package de.meltadex.mobilelite.converter;

import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.Bon;
import de.meltadex.mobilelite.bean.BonTaxProducts;
import de.meltadex.mobilelite.bean.Categorie;
import de.meltadex.mobilelite.bean.CompositeOrderItem;
import de.meltadex.mobilelite.bean.Customer;
import de.meltadex.mobilelite.bean.OrderItem;
import de.meltadex.mobilelite.bean.OrderItems;
import de.meltadex.mobilelite.bean.PaidOrders;
import de.meltadex.mobilelite.bean.ParkingSession;
import de.meltadex.mobilelite.bean.Product;
import de.meltadex.mobilelite.bean.SoldProduct;
import de.meltadex.mobilelite.bean.StornedOrderItem;
import de.meltadex.mobilelite.bean.Tax;
import de.meltadex.mobilelite.bean.User;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.container.PaymentActivityFormValues;
import de.meltadex.mobilelite.modul.CategoriesModul;
import de.meltadex.mobilelite.modul.ParkingSessionsModul;
import de.meltadex.mobilelite.modul.PaymentModul;
import de.meltadex.mobilelite.modul.ProductsModul;
import de.meltadex.mobilelite.modul.TaxesModul;
import de.meltadex.mobilelite.util.ParserUtils;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.Date;
import java.util.Vector;

public class ProductOrderItemConverter {

	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = "ProductOrderItemConverter";

	/**
	 * Returns null for a null product; otherwise it copies price, tax id, tax rate and maximum
	 * discount, while discount and comment keep the OrderItem defaults.
	 */
	public static OrderItem convertProductToOrderItem(Product product) {
		OrderItem orderItem = null;
		if (product != null) {
			orderItem = new OrderItem();
			orderItem.setId(product.getId());
			// The PLU is stored as a String, e.g. 1001 becomes "1001"; later lookups such as
			// ProductsModul.getProductByPLU receive this string form.
			orderItem.setPLU("" + product.getPLU());
			orderItem.setProductName(product.getProductName());
			orderItem.setProductPrice(product.getProductPrice());
			orderItem.setProductTaxID(product.getProductTaxId());
			orderItem.setProductTax(product.getProductTax());
			orderItem.setMaxProductDiscount(product.getMaxProductDiscount());
			// Startanzahl 1

			orderItem.setProductCount(1);
		}
		return orderItem;
	}

	public static PaidOrders convertOrderItemsToPaidOrders(OrderItems orderItems,
			PaymentActivityFormValues paymentActivityFormValues, User user, float givenMoney) {
		PaidOrders paidOrders = new PaidOrders();

		// Without a user the header gets personal id 0 and an empty name, and the next order
		// number is requested for id 0.
		int personalId = 0;
		String personalName = "";
		if (user != null) {
			personalId = user.getId();
			personalName = "" + user.getId();
			// The name defaults to the user id as text; if both flags are on, the login wins
			// because it is checked last.
			if (Config.USE_USER_NAME_AS_PERSONALNAME) {
				personalName = user.getName();
			}
			if (Config.USE_USER_LOGIN_AS_PERSONALNAME) {
				personalName = user.getLogin();
			}
		}
		paidOrders.setPersonalId(personalId);
		paidOrders.setPersonalName(personalName);

		// The date is the moment of conversion, not the moment the items were ordered.
		paidOrders.setDate(new Date());

		// PaymentModul supplies the next order number for this personal id; a returned 42 is
		// stored as the string "42".
		long paymentOrdersNumber = PaymentModul.getNextPaymentOrdersNumber(personalId);
		paidOrders.setPaymentOrdersNumber("" + paymentOrdersNumber);

		// paymentActivityFormValues is read without a null check, so callers must pass a non-null
		// form.
		paidOrders.setShippingAdress(paymentActivityFormValues.shippingAddress);

		// 1=Inhouse, sonst 2
		int orderMode = 2;
		// Mode 1 later makes convertOrderItemToSoldProduct replace each item's tax with the
		// configured default tax.
		if (paymentActivityFormValues.inHouseFlag) {
			orderMode = 1;
		}
		paidOrders.setOrderMode(orderMode);

		paidOrders.setPaid(true);

		// Cash is the default; the EC type name is only set when the EC flag is on.
		String paymentMode = PaidOrders.PAYMENT_MODE_CASCH;
		if (paymentActivityFormValues.ecPaymentFlag) {
			paymentMode = PaidOrders.PAYMENT_MODE_EC_CARD;
			paidOrders.setECPaymentTypName(paymentActivityFormValues.ecPaymentTypeName);
		}
		paidOrders.setPaymentMode(paymentMode);

		// The total already includes the customer discount as computed by PaymentModul and is
		// rounded to two decimals by ParserUtils.roundFloat.
		float summ = ParserUtils.roundFloat(PaymentModul.getOrdersTotalPriceCustomerDiscountIncluded(orderItems), 2);
		paidOrders.setSumm(summ);

		float givenMoneyF = givenMoney;
		// For EC payment the given amount is forced to the total and the givenMoney argument is
		// ignored.
		if (paymentMode == PaidOrders.PAYMENT_MODE_EC_CARD) {
			givenMoneyF = summ;
		}
		// Runden
		givenMoneyF = ParserUtils.roundFloat(givenMoneyF, 2);
		paidOrders.setGivenMoney(givenMoneyF);

		// Cash example: given 20.00 against a total of 12.35 gives change 7.65, and rounding again
		// trims float residue such as 7.6499996. A given amount below the total yields negative
		// change, e.g. 10.00 against 12.35 gives -2.35.
		float backMoneyF = givenMoneyF - summ;
		// Runden
		backMoneyF = ParserUtils.roundFloat(backMoneyF, 2);
		paidOrders.setBackMoney(backMoneyF);
		// For EC payment the change is set to 0 outright, regardless of the difference computed
		// above.
		if (paymentActivityFormValues.ecPaymentFlag) {
			paidOrders.setBackMoney(0);
		}

		// The session name is taken from the first item. If orderItems is null or that lookup
		// throws, the exception is swallowed and the name stays unset.
		try {
			paidOrders.setSessionName(orderItems.getOrderItem(0).getSessionName());
		} catch (Exception ex) {
		}

		if (orderItems != null && orderItems.getCustomer() != null) {
			Customer customer = orderItems.getCustomer();
			paidOrders.setCustomerNumber(customer.getCustomerNumber());
			paidOrders.setCustomerDiscount(customer.getCustomerDiscount());
			paidOrders.setCustomerText(customer.getCustomerComment());
			
			// A customer flagged as without discount still has number and comment recorded, but
			// the discount copied just above is overwritten with 0.
			if(customer.isWithoutCustomerDiscount()){
				paidOrders.setCustomerDiscount(0f);
			}			
		}

		return paidOrders;
	}

	/**
	 * Builds one SoldProduct per non-null item in list order. orderItems must be non-null, and
	 * paidOrders must be non-null because each item's conversion reads it.
	 */
	public static Vector<SoldProduct> convertOrderItemsToSoldProductsVector(OrderItems orderItems,
			PaidOrders paidOrders, User user) {
		Vector<SoldProduct> soldProductsVector = new Vector<SoldProduct>();
		for (int i = 0; i < orderItems.size(); i++) {
			OrderItem orderItem = orderItems.getOrderItem(i);
			if (orderItem != null) {
				SoldProduct soldProduct = convertOrderItemToSoldProduct(orderItem, paidOrders, user);
				if (soldProduct != null) {
					// Product als zu trackende Position konvertiert und als Vector zurückgeben
					soldProductsVector.add(soldProduct);
				}
			}
		}
		return soldProductsVector;
	}

	public static Vector<SoldProduct> convertOrderItemsToSoldProductsVector(OrderItems orderItems,
			String currentPaymentOrdersNumber, User currentUser,
			Customer customer,
			int bonNumber) {
		float otherProductsTax = Config.PRODUCT_TAX_DEFAULT_VALUE;

		// This PaidOrders carries the payment order number and customer discount. Bon number and
		// order mode are whatever a new PaidOrders holds.
		PaidOrders paidOrders = new PaidOrders();
		paidOrders.setPaymentOrdersNumber(currentPaymentOrdersNumber);
		// No discount is copied when the customer is null or flagged as without discount, so the
		// PaidOrders default discount applies to every item.
		if (customer != null && !customer.isWithoutCustomerDiscount()) {
			paidOrders.setCustomerDiscount(customer.getCustomerDiscount());
		}

		Vector<SoldProduct> soldProductsVector = new Vector<SoldProduct>();
		for (int i = 0; i < orderItems.size(); i++) {
			OrderItem orderItem = orderItems.getOrderItem(i);
			if (orderItem != null) {
				SoldProduct soldProduct = convertOrderItemToSoldProduct(orderItem, paidOrders, currentUser);
				if (soldProduct != null) {
					// Product als zu trackende Position konvertiert und als Vector zurückgeben
					soldProductsVector.add(soldProduct);
				}
			}
		}
		return soldProductsVector;
	}

	/**
	 * Returns null only for a null orderItem. paidOrders must be non-null because its bon number,
	 * customer discount and order mode are read.
	 */
	public static SoldProduct convertOrderItemToSoldProduct(OrderItem orderItem, PaidOrders paidOrders, User user) {
		SoldProduct soldProduct = null;

		if (orderItem != null) {

			soldProduct = new SoldProduct();
			soldProduct.setPaymentOrderNumber("" + orderItem.getOrderIdName());

			soldProduct.setProductPLU(orderItem.getPLU());

			if (user != null) {
				soldProduct.setUserId(user.getId());
				soldProduct.setUserName(user.getName());
			}

			soldProduct.setBonNumber(paidOrders.getBonNumber());

			soldProduct.setProductName(orderItem.getProductName());

			soldProduct.setProductComment(orderItem.getComment());

			float productPrice = orderItem.getProductPrice();
			// Weicht der Gesamtpreis vom Einzelpreis ab, wird der Gesamtpreis uebernommen, sonst der Kundenrabatt abgezogen
			if (productPrice != orderItem.getProductPriceWithAll()) {
				soldProduct.setProductPrice(orderItem.getProductPriceWithAll());
			} else {
				// Example: a price of 10.00 with customer discount 5 gives 10.00 / 100 * 5 = 0.50
				// and a stored price of 9.50. The all-in branch above stores its price without
				// this deduction.
				float discount = productPrice / 100f * paidOrders.getCustomerDiscount();
				soldProduct.setProductPrice(productPrice - discount);
			}

			soldProduct.setProductTax(orderItem.getProductTax());

			// TaxToProduct zuweisen
			Tax tax = TaxesModul.getTaxByValue(orderItem.getProductTax());
			if (tax != null) {
				soldProduct.setProductTaxID(tax.getId());
				soldProduct.setProductTax(tax.getTax());
				soldProduct.setProductTaxBookAccount(tax.getDescription());
			}

			// Order mode 1 (in-house, as set in convertOrderItemsToPaidOrders) overrides any item
			// tax with the configured default id and rate. The booking account comes from the tax
			// with the default rate, or is kept from the step above if no such tax exists.
			if (paidOrders.getOrderMode() == 1) {
				soldProduct.setProductTaxID(Config.PRODUCT_TAX_ID_DEFAULT_VALUE);
				soldProduct.setProductTax(Config.PRODUCT_TAX_DEFAULT_VALUE);
				tax = TaxesModul.getTaxByValue(Config.PRODUCT_TAX_DEFAULT_VALUE);
				if (tax != null) {
					soldProduct.setProductTaxBookAccount(tax.getDescription());
				}
			}

			soldProduct.setProductCount(orderItem.getProductCount());

			// The timestamp is the conversion time, not a time stored on the item.
			soldProduct.setDate(new Date());

			soldProduct.setStorno(false);

			// Category id and name come from the current product catalog; a PLU with no product
			// leaves both at the SoldProduct defaults.
			Product product = ProductsModul.getProductByPLU(orderItem.getPLU());
			if (product != null) {
				int categorieId = product.getCategorieId();
				soldProduct.setProductCategorieId(categorieId);
				Categorie categorie = CategoriesModul.getCategorieById(categorieId);
				if (categorie != null) {
					soldProduct.setProductCategorieName(categorie.getCategorieName());
				}
			}

			// add productCategorie-Name for Other Products
			if (orderItem.getPLU().equals(Constants.OTHER_PRODUCTS_PLU_VALUE)) {
				soldProduct.setProductCategorieName(
						StringsUtil.getStringFromResource(
								Constants.APPLICATION_CONTEXT, R.string.other_products_categorie_name));
			}

		}
		return soldProduct;
	}

	/**
	 * orderItem must be non-null because its PLU is read first. Unlike the SoldProduct path, price
	 * and discount are stored unchanged, and the customer discount is recorded even for a customer
	 * flagged as without discount.
	 */
	public static CompositeOrderItem convertOrderItemToCompositeOrderItem(OrderItem orderItem, User user, int bonId,
			Customer customer) {
		CompositeOrderItem compositeOrderItem = null;
		compositeOrderItem = new CompositeOrderItem();

		Product product = ProductsModul.getProductByPLU(orderItem.getPLU());
		// A PLU missing from the catalog, and the other-products PLU in every case, get a blank
		// Product, so product id and category id come from Product defaults.
		if (product == null) {
			product = new Product();
		}
		if (orderItem.getPLU().equals(Constants.OTHER_PRODUCTS_PLU_VALUE)) {
			product = new Product();
		}

		compositeOrderItem.setItemIdName(orderItem.getOrderIdName());

		compositeOrderItem.setProductId(product.getId());
		compositeOrderItem.setProductPLU(orderItem.getPLU());

		if (user != null) {
			compositeOrderItem.setUserId(user.getId());
			compositeOrderItem.setUserName(user.getName());
		}

		compositeOrderItem.setProductName(orderItem.getProductName());
		compositeOrderItem.setProductCount(orderItem.getProductCount());

		compositeOrderItem.setProductPrice(orderItem.getProductPrice());
		compositeOrderItem.setProductDiscount(orderItem.getProductDiscount());

		compositeOrderItem.setComment(orderItem.getComment());

		compositeOrderItem.setProductTax(orderItem.getProductTax());
		// The date is the time this row is built, which
		// convertCompositeOrderItemToStornedOrderItem later copies unchanged.
		compositeOrderItem.setDate(new Date());

		compositeOrderItem.setBonId(bonId);
		compositeOrderItem.setProductCategorieId(product.getCategorieId());

		compositeOrderItem.setStorno(false);
		compositeOrderItem.setPrintSaldo(orderItem.isPrintSaldo());

		// Set Customer Nummer and Discount
		if (customer != null) {
			compositeOrderItem.setCustomerNumber(customer.getCustomerNumber());
			compositeOrderItem.setCustomerDiscount(customer.getCustomerDiscount());
		}

		return compositeOrderItem;
	}

	/**
	 * Reverses convertOrderItemToCompositeOrderItem and returns null for null input. User, date,
	 * category and customer data are not carried back, and the maximum discount is re-read from
	 * the current catalog, so it stays at the OrderItem default when the PLU is no longer found.
	 */
	public static OrderItem convertCompositeOrderItemToOrderItem(CompositeOrderItem compositeOrderItem) {
		OrderItem orderItem = null;

		if (compositeOrderItem != null) {
			orderItem = new OrderItem();
			
			Product product = ProductsModul.getProductByPLU(compositeOrderItem.getProductPLU());

			orderItem.setId(compositeOrderItem.getId());
			orderItem.setOrderIdName(compositeOrderItem.getItemIdName());
			orderItem.setPLU(compositeOrderItem.getProductPLU());
			orderItem.setProductId(compositeOrderItem.getProductId());
			orderItem.setProductName(compositeOrderItem.getProductName());
			orderItem.setProductCount(compositeOrderItem.getProductCount());

			orderItem.setProductPrice(compositeOrderItem.getProductPrice());
			orderItem.setProductTax(compositeOrderItem.getProductTax());

			if (product != null) {
				orderItem.setMaxProductDiscount(product.getMaxProductDiscount());
			}

			orderItem.setProductDiscount(compositeOrderItem.getProductDiscount());
			orderItem.setComment(compositeOrderItem.getComment());

			orderItem.setPrintSaldo(compositeOrderItem.isPrintSaldo());

			// sessionName
			int sessionId = compositeOrderItem.getSessionId();
			try {
				String[] sessionNamesStringArray = ParkingSessionsModul
						.getParkingSessionsNamesArrayFromParkingSessions(
								ParkingSessionsModul.getAllParkingSessions());
				String sessionName = sessionNamesStringArray[sessionId];
				orderItem.setSessionName(sessionName);
			} catch (Exception ex) {
			}
		}
		return orderItem;
	}

	/**
	 * Returns null for null input. The date is copied from the stored row rather than taken from
	 * the current time, and the storno flag is not set here.
	 */
	public static StornedOrderItem convertCompositeOrderItemToStornedOrderItem(CompositeOrderItem compositeOrderItem) {
		StornedOrderItem stornedOrderItems = null;

		if (compositeOrderItem != null) {
			stornedOrderItems = new StornedOrderItem();

			stornedOrderItems.setItemIdName(compositeOrderItem.getItemIdName());

			// The session id is used both as table id and as a list index into
			// getAllParkingSessions. The table name stays an empty string when that lookup fails.
			int sessionId = compositeOrderItem.getSessionId();
			stornedOrderItems.setTableId(sessionId);
			String tableName = "";
			try {
				tableName = ((ParkingSession) ParkingSessionsModul.getAllParkingSessions().get(sessionId))
						.getParkingSessionName();
			} catch (Exception ex) {
			}
			stornedOrderItems.setTableName(tableName);

			stornedOrderItems.setProductId(compositeOrderItem.getProductId());
			stornedOrderItems.setProductPLU(compositeOrderItem.getProductPLU());
			stornedOrderItems.setProductName(compositeOrderItem.getProductName());
			stornedOrderItems.setProductCount(compositeOrderItem.getProductCount());
			stornedOrderItems.setProductPrice(compositeOrderItem.getProductPrice());
			stornedOrderItems.setProductTax(compositeOrderItem.getProductTax());

			stornedOrderItems.setProductCategorieId(compositeOrderItem.getProductCategorieId());

			stornedOrderItems.setUserId(compositeOrderItem.getUserId());

			stornedOrderItems.setUserName(compositeOrderItem.getUserName());

			stornedOrderItems.setDate(compositeOrderItem.getDate());

			stornedOrderItems.setProductDiscount(compositeOrderItem.getProductDiscount());

			stornedOrderItems.setComment(compositeOrderItem.getComment());

		}
		return stornedOrderItems;
	}

	/**
	 * A null vector yields an empty vector rather than null. Each element is dereferenced by
	 * convertTaxToBonTaxProduct, so null elements must not occur.
	 */
	public static Vector<BonTaxProducts> convertTaxesToBonTaxProductsVector(Vector<Tax> taxes) {
		Vector<BonTaxProducts> bonTaxProductsVector = new Vector<BonTaxProducts>();

		if (taxes == null) {
			return bonTaxProductsVector;
		}

		for (int i = 0; i < taxes.size(); i++) {
			BonTaxProducts bonTaxProduct = convertTaxToBonTaxProduct(taxes.get(i));
			if (bonTaxProduct != null) {
				bonTaxProductsVector.add(bonTaxProduct);
			}
		}
		return bonTaxProductsVector;
	}

	/**
	 * Copies id, name, description, rate and country one to one; tax must be non-null.
	 */
	public static BonTaxProducts convertTaxToBonTaxProduct(Tax tax) {
		// Hier wird Tax->Bon-Konvertierung durchgefuehrt
		BonTaxProducts bonTaxProduct = new BonTaxProducts();

		bonTaxProduct.setId(tax.getId());
		bonTaxProduct.setName(tax.getName());
		bonTaxProduct.setDescription(tax.getDescription());
		bonTaxProduct.setTax(tax.getTax());
		bonTaxProduct.setCountry(tax.getCountry());

		return bonTaxProduct;
	}

	/**
	 * Copies the header fields one to one, including the signature data from serial number to
	 * process data; paidOrders must be non-null. A field left out of this list or out of
	 * convertBonToPaidOrders is lost on a round trip through both methods.
	 */
	public static Bon convertPaidOrdersToBon(PaidOrders paidOrders) {
		Bon bon = new Bon();

		// Hier wird PaidOrder->Bon-Konvertierung durchgefuehrt

		bon.setBackMoney(paidOrders.getBackMoney());
		bon.setBonNumber(paidOrders.getBonNumber());
		bon.setDate(paidOrders.getDate());
		bon.setGivenMoney(paidOrders.getGivenMoney());
		// Database BonId
		bon.setId(paidOrders.getId());
		bon.setOrderMode(paidOrders.getOrderMode());
		// PAYMENT OPTIONS: PAYMENT_MODE_CASCH, PAYMENT_MODE_EC_CARD
		bon.setPaymentMode(paidOrders.getPaymentMode());
		bon.setECPaymentTypName(paidOrders.getECPaymentTypName());
		bon.setPaid(paidOrders.isPaid());
		// PaymentOrders-Id
		bon.setPaymentOrdersNumber(paidOrders.getPaymentOrdersNumber());
		// Verkaufer-Id
		bon.setPersonalId(paidOrders.getPersonalId());
		// Verkaufer-Name
		bon.setPersonalName(paidOrders.getPersonalName());
		bon.setShippingAdress(paidOrders.getShippingAdress());
		bon.setSumm(paidOrders.getSumm());

		bon.setStorno(paidOrders.isStorno());

		// Tracken von Geräten
		bon.setDeviceId(paidOrders.getDeviceId());

		bon.setComment(paidOrders.getComment());

		bon.setLatitude(paidOrders.getLatitude());
		bon.setLongitude(paidOrders.getLongitude());

		bon.setCustomerNumber(paidOrders.getCustomerNumber());
		bon.setCustomerText(paidOrders.getCustomerText());
		bon.setCustomerDiscount(paidOrders.getCustomerDiscount());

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
	 * Copies the same set of fields as convertPaidOrdersToBon in the other direction; bon must be
	 * non-null.
	 */
	public static PaidOrders convertBonToPaidOrders(Bon bon) {
		PaidOrders paidOrders = new PaidOrders();

		// Hier wird Bon->PaidOrders-Konvertierung durchgefuehrt

		paidOrders.setBackMoney(bon.getBackMoney());
		paidOrders.setBonNumber(bon.getBonNumber());
		paidOrders.setDate(bon.getDate());
		paidOrders.setGivenMoney(bon.getGivenMoney());
		// Database BonId
		paidOrders.setId(bon.getId());
		paidOrders.setOrderMode(bon.getOrderMode());
		// PAYMENT OPTIONS: PAYMENT_MODE_CASCH, PAYMENT_MODE_EC_CARD
		paidOrders.setPaymentMode(bon.getPaymentMode());
		paidOrders.setECPaymentTypName(bon.getECPaymentTypName());

		paidOrders.setPaid(bon.isPaid());
		// PaymentOrders-Id
		paidOrders.setPaymentOrdersNumber(bon.getPaymentOrdersNumber());
		// Verkaufer-Id
		paidOrders.setPersonalId(bon.getPersonalId());
		// Verkaufer-Name
		paidOrders.setPersonalName(bon.getPersonalName());
		paidOrders.setShippingAdress(bon.getShippingAdress());
		paidOrders.setSumm(bon.getSumm());

		paidOrders.setStorno(bon.isStorno());

		// Tracken von Geräten
		paidOrders.setDeviceId(bon.getDeviceId());

		paidOrders.setLatitude(bon.getLatitude());
		paidOrders.setLongitude(bon.getLongitude());

		paidOrders.setCustomerNumber(bon.getCustomerNumber());
		paidOrders.setCustomerText(bon.getCustomerText());
		paidOrders.setCustomerDiscount(bon.getCustomerDiscount());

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
