/*
 * Static helpers over the paid-order and sold-product tables, plus bon assembly. Each database
 * method opens a fresh adapter, runs one query or write, closes it, and returns null, 0 or false
 * when open() gives null. The list methods filter vectors that are already loaded, so callers can
 * fetch once and then select by bon number or date in memory. Bons are rebuilt by converting a
 * paid order, attaching its sold products and tax buckets built from TaxesModul, then calling
 * calculateBon. Bon numbers come from the stored LAST_BONID setting, while payment order numbers
 * come from the clock.
 */
package de.meltadex.mobilelite.commander.modul;

import de.meltadex.mobilelite.commander.bean.Bon;
import de.meltadex.mobilelite.commander.bean.BonTaxProducts;
import de.meltadex.mobilelite.commander.bean.PaidOrders;
import de.meltadex.mobilelite.commander.bean.SettingsParameter;
import de.meltadex.mobilelite.commander.bean.SoldProduct;
import de.meltadex.mobilelite.commander.bean.Tax;
import de.meltadex.mobilelite.commander.bean.User;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.converter.ProductOrderItemConverter;
import de.meltadex.mobilelite.commander.dbadapter.BonDBAdapter;
import de.meltadex.mobilelite.commander.dbadapter.PaidOrderDBAdapter;
import de.meltadex.mobilelite.commander.dbadapter.SoldProductsDBAdapter;
import de.meltadex.mobilelite.commander.util.ParserUtils;

import java.util.Date;
import java.util.Vector;

public class PaymentModul {
	private static final String LOG_TAG = "PaymentModul";
	private static final boolean PRINT_LOG = false;

	/**
	 * Counts the rows of the paid-orders table; gives 0 both for an empty table and when the
	 * adapter cannot be opened.
	 */
	public static int getPaidOrdersCount() {
		int result = 0;
		PaidOrderDBAdapter paidOrderDBAdapter = new PaidOrderDBAdapter();
		if (paidOrderDBAdapter.open() != null) {
			result = paidOrderDBAdapter.getRowCount();
			paidOrderDBAdapter.close();
		}
		return result;
	}

	/**
	 * Same as the paid-order count, for the sold-products table.
	 */
	public static int getSoldProductsCount() {
		int result = 0;
		SoldProductsDBAdapter soldProductsDBAdapter = new SoldProductsDBAdapter();
		if (soldProductsDBAdapter.open() != null) {
			result = soldProductsDBAdapter.getRowCount();
			soldProductsDBAdapter.close();
		}
		return result;
	}

	/**
	 * Joins the toCSV text of each non-null item, each followed by Constants.LINE_END, so any
	 * non-empty result ends with a line end; a null vector gives an empty string.
	 */
	public static String getCSVFromSaldoPruductsVector(
				Vector<SoldProduct> soldProductsVector) {
		String result = "";
		if (soldProductsVector == null) {
			return result;
		}
		for (int i=0; i<soldProductsVector.size(); i++) {
			SoldProduct soldProductsItem = soldProductsVector.get(i);
			if (soldProductsItem != null) {
				result = result + soldProductsItem.toCSV()+Constants.LINE_END;
			}
		}
		return result;
	}

	/**
	 * Same layout as the sold-products export, one line per non-null paid order.
	 */
	public static String getCSVFromPaidOrdersVector(
			Vector<PaidOrders> paidOrdersVector) {
		String result = "";
		if (paidOrdersVector == null) {
			return result;
		}
		for (int i=0; i<paidOrdersVector.size(); i++) {
			PaidOrders paidOrdersItem = paidOrdersVector.get(i);
			if (paidOrdersItem != null) {
				result = result + paidOrdersItem.toCSV()+Constants.LINE_END;
			}
		}
		return result;
	}

	/**
	 * Builds the number from the current time in milliseconds with the person ID appended, then
	 * drops the first five characters. Example: time 1234567890123 and ID 4 give "12345678901234",
	 * which becomes 678901234. A two-digit ID leaves ten digits, so the number is a long. Two
	 * calls for the same ID in the same millisecond give the same number.
	 */
	public static long getNextPaymentOrdersNumber(int personID) {
		Date currentTime = new Date();
		long currentTimeAsLong = currentTime.getTime();
		String nextPayOrderNumber = ""+currentTimeAsLong+personID;
		nextPayOrderNumber = nextPayOrderNumber.substring(5);
		return ParserUtils.getLongFromString(nextPayOrderNumber);
	}

	/**
	 * Reads the LAST_BONID setting, adds one and writes the new value back before returning it, so
	 * each call advances the stored counter; a stored 41 yields "42" and leaves 42 stored.
	 */
	public static String getNextBonNumber() {
		SettingsParameter lastBonID = SettingsParameterModul.getSettingsParameterByName("LAST_BONID");
		String nextBonNumber = ""+(lastBonID.getSettingsIntValue()+1);
		lastBonID.setSettingsValue(nextBonNumber);
		SettingsParameterModul.updateSettingsParameter(lastBonID);
		return nextBonNumber;
	}
	
	/**
	 * Loads every paid order; the result is null when the adapter cannot be opened, which callers
	 * must tell apart from an empty vector.
	 */
	public static Vector<PaidOrders> getAllPaidOrders() {
		Vector<PaidOrders> result = null;
		PaidOrderDBAdapter paidOrderDBAdapter = new PaidOrderDBAdapter();
		if (paidOrderDBAdapter.open() != null) {
			result = paidOrderDBAdapter.getAllPaidOrders();
			paidOrderDBAdapter.close();
		}
		return result;
	}
	public static Vector<PaidOrders> getAllPaidOrdersParts() {
		Vector<PaidOrders> result = null;
		PaidOrderDBAdapter paidOrderDBAdapter = new PaidOrderDBAdapter();
		if (paidOrderDBAdapter.open() != null) {
			result = paidOrderDBAdapter.getAllPaidOrdersParts();
			paidOrderDBAdapter.close();
		}
		return result;
	}

	/**
	 * A null date is passed to the adapter as 0, the epoch, so the query starts at the earliest
	 * possible time.
	 */
	public static Vector<PaidOrders> getAllPaidOrdersFromDate(Date fromDate) {
		long fromDateLong = 0;
		if (fromDate != null) {
			fromDateLong = fromDate.getTime();
		}
		Vector<PaidOrders> result = null;
		PaidOrderDBAdapter paidOrderDBAdapter = new PaidOrderDBAdapter();
		if (paidOrderDBAdapter.open() != null) {
			result = paidOrderDBAdapter.getAllPaidOrdersFomDate(fromDateLong);
			paidOrderDBAdapter.close();
		}
		return result;
	}

	/**
	 * Returns the first non-null entry whose bon number equals the given one, or null when there
	 * is no match or the vector is null.
	 */
	public static PaidOrders getPaidOrdersByBonNumberFromList(Vector<PaidOrders> paidOrdersVector,String bonNumber) {
		if (paidOrdersVector == null) return null;
		for (int i=0; i<paidOrdersVector.size(); i++) {
			PaidOrders actualItem = paidOrdersVector.get(i);
			if (actualItem != null && actualItem.getBonNumber().equals(bonNumber)) return actualItem;
		}
		return null;
	}

	/**
	 * Keeps the non-null entries whose date lies in the inclusive range from fromDate to toDate,
	 * with a null bound taken as 0; items are kept by reference and the input vector is not
	 * changed.
	 */
	public static Vector<PaidOrders> getAllPaidOrdersByDatesFromList(Vector<PaidOrders> paidOrdersVector, Date fromDate, Date toDate) {
		if (paidOrdersVector == null) return null;
		long fromDateLong = 0;
		if (fromDate != null) fromDateLong = fromDate.getTime();
		long toDateLong = 0;
		if (toDate != null) toDateLong = toDate.getTime();
		Vector<PaidOrders> resultVector = new Vector<PaidOrders>();
		for (int i=0; i<paidOrdersVector.size(); i++) {
			PaidOrders actualItem = paidOrdersVector.get(i);
			if (actualItem != null && 
					actualItem.getDate().getTime() >= fromDateLong && 
					actualItem.getDate().getTime() <= toDateLong) {
				resultVector.add(actualItem);
			}
		}
		return resultVector;
	}

	/**
	 * Lets the adapter filter by both bounds in its query; null bounds are sent as 0.
	 */
	public static Vector<PaidOrders> getAllPaidOrdersFromDates(
			Date fromDate, Date toDate) {
		long fromDateLong = 0;
		if (fromDate != null) {
			fromDateLong = fromDate.getTime();
		}
		long toDateLong = 0;
		if (toDate != null) {
			toDateLong = toDate.getTime();
		}

		Vector<PaidOrders> result = null;
		PaidOrderDBAdapter paidOrderDBAdapter = new PaidOrderDBAdapter();
		if (paidOrderDBAdapter.open() != null) {
			result = paidOrderDBAdapter.getAllPaidOrdersFomDates(fromDateLong,
					toDateLong);
			paidOrderDBAdapter.close();
		}
		return result;
	}

	/**
	 * Combines a database query from fromDate with an in-memory cut at toDate, inclusive; a null
	 * toDate means now. If the query gives null, the result is an empty vector, not null.
	 */
	public static Vector<PaidOrders> getAllPaidOrdersFromVectorFromDates(
			Date fromDate, Date toDate) {
		Vector<PaidOrders> paidOrdersVector = getAllPaidOrdersFromDate(fromDate);

		Vector<PaidOrders> resultPaidOrders = new Vector<PaidOrders>();

		if (toDate == null) {
			toDate = new Date();
		}

		if (paidOrdersVector == null) {
			return resultPaidOrders;
		}
		
		long toDateAsLong = toDate.getTime();

		for (int i = 0; i < paidOrdersVector.size(); i++) {
			PaidOrders paidOrdersItem = (PaidOrders) paidOrdersVector.get(i);
			if (paidOrdersItem != null
					&& toDateAsLong >= paidOrdersItem.getDate().getTime()) {
				resultPaidOrders.add(paidOrdersItem);
			}
		}

		return resultPaidOrders;
	}

	/**
	 * Writes the paid order first and returns false if that insert gives 0, which
	 * insertPaidOrdersItem also gives for a failed open; only then is each non-null sold product
	 * inserted separately. The return value depends only on the paid-order insert.
	 */
	public static boolean createNewPaidOrders(PaidOrders paidOrders,
			Vector<SoldProduct> soldProductsVector) {
		if (paidOrders == null || soldProductsVector == null) {
			return false;
		}

		long result = insertPaidOrdersItem(paidOrders);
		if (result == 0)
			return false;

		for (int i = 0; i < soldProductsVector.size(); i++) {
			SoldProduct soldProductsItem = soldProductsVector.get(i);
			if (soldProductsItem != null) {
				result = insertSoldProductItem(soldProductsItem);
			}
		}

		return true;
	}

	/**
	 * Builds a cash deposit record: the given money equals the sum and no change is returned, so
	 * the entry balances; only the input flag is set.
	 */
	private static PaidOrders createNewInputMoneyBonsPaidOrders(float summ,
			String comment, User worker) {
		PaidOrders inputMoneyPaidOrdersItem = new PaidOrders();
		inputMoneyPaidOrdersItem.setPersonalId(worker.getId());
		inputMoneyPaidOrdersItem.setPersonalName(worker.getName());
		inputMoneyPaidOrdersItem.setSumm(summ);
		inputMoneyPaidOrdersItem.setGivenMoney(summ);
		inputMoneyPaidOrdersItem.setBackMoney(0);
		inputMoneyPaidOrdersItem
				.setPaymentMode(PaidOrders.PAYMENT_MODE_CASCH);
		inputMoneyPaidOrdersItem.setOrderMode(1);
		inputMoneyPaidOrdersItem.setComment(comment);
		inputMoneyPaidOrdersItem.setInputMoney(true);

		return inputMoneyPaidOrdersItem;
	}
	
	/**
	 * Walks the list in order and remembers the latest entry whose session name matches, stopping
	 * at the first entry whose id is at least bonID. With ids 3(s1), 5(s2), 7(s1), 9(s1), bonID 9
	 * and session s1 it returns the entry with id 7. The early stop gives the latest earlier match
	 * only if the list is ordered by ascending id.
	 */
	public static PaidOrders getBevorPaidOrdersByBonIDAndTableID(Vector<PaidOrders> paidOrdersVector,int bonID,String sessionName) {
		if (paidOrdersVector == null || paidOrdersVector.size() == 0) return null;
		PaidOrders result = null;
		for (int i=0; i<paidOrdersVector.size(); i++) {
			PaidOrders actualItem = paidOrdersVector.get(i);
			if (actualItem == null) continue;
			if (actualItem.getId() >= bonID) return result;
			if (actualItem.getSessionName().equals(sessionName)) result = actualItem;
		}
		return result;
	}

	/**
	 * Cash withdrawal counterpart of the deposit builder: same amounts and mode, with the output
	 * flag set and the input flag cleared explicitly.
	 */
	private static PaidOrders createNewOutputMoneyBonsPaidOrders(float summ,
			String comment, User worker) {
		PaidOrders outputMoneyPaidOrdersItem = new PaidOrders();
		outputMoneyPaidOrdersItem.setPersonalId(worker.getId());
		outputMoneyPaidOrdersItem.setPersonalName(worker.getName());
		outputMoneyPaidOrdersItem.setSumm(summ);
		outputMoneyPaidOrdersItem.setGivenMoney(summ);
		outputMoneyPaidOrdersItem.setBackMoney(0);
		outputMoneyPaidOrdersItem
				.setPaymentMode(PaidOrders.PAYMENT_MODE_CASCH);
		outputMoneyPaidOrdersItem.setOrderMode(1);
		outputMoneyPaidOrdersItem.setComment(comment);
		outputMoneyPaidOrdersItem.setInputMoney(false);
		outputMoneyPaidOrdersItem.setOutputMoney(true);

		return outputMoneyPaidOrdersItem;
	}

	/**
	 * Converts the bon into its paid-order record and hands it, together with the bon's own sold
	 * products, to the two-argument overload.
	 */
	public static boolean insertBon(Bon bon) {
		if (bon == null) return false;
		PaidOrders paidOrders = 
			ProductOrderItemConverter.convertBonToPaidOrders(bon);
		Vector<SoldProduct> soldProductsList = bon.getSoldProductsList();
		return insertBon(paidOrders,soldProductsList);
	}
	
	/**
	 * Both parts go to BonDBAdapter in a single call, so the paid order and its sold products are
	 * stored through one adapter session; false if the paid order is null or the adapter cannot be
	 * opened.
	 */
	public static boolean insertBon(PaidOrders paidOrders,
			Vector<SoldProduct> soldProductsList) {
		boolean result = false;

		if (paidOrders == null) { return false; }

		BonDBAdapter bonDBAdapter = new BonDBAdapter();
		if (bonDBAdapter.open() != null) {
			result = bonDBAdapter.insertBon(paidOrders, soldProductsList);
			bonDBAdapter.close();
		}

		return result;
	}

	/**
	 * Returns the adapter's insert result, or 0 for a null item or a failed open;
	 * createNewPaidOrders treats 0 as failure.
	 */
	public static long insertPaidOrdersItem(PaidOrders paidOrdersItem) {
		long result = 0;

		if (paidOrdersItem == null) { return 0; }

		PaidOrderDBAdapter paidOrderDBAdapter = new PaidOrderDBAdapter();
		if (paidOrderDBAdapter.open() != null) {
			result = paidOrderDBAdapter.insertPaidOrders(paidOrdersItem);
			paidOrderDBAdapter.close();
		}

		return result;
	}

	public static long insertSoldProductItem(SoldProduct soldProductItem) {
		long result = 0;

		if (soldProductItem == null) { return 0; }

		SoldProductsDBAdapter soldProductsDBAdapter = new SoldProductsDBAdapter();
		if (soldProductsDBAdapter.open() != null) {
			result = soldProductsDBAdapter.insertSoldProduct(soldProductItem);
			soldProductsDBAdapter.close();
		}

		return result;
	}

	/**
	 * Same open, update, close pattern; 0 covers a null item, a failed open, or an adapter result
	 * of 0.
	 */
	public static long updatePaidOrdersItem(PaidOrders paidOrdersItem) {
		long result = 0;

		if (paidOrdersItem == null) { return 0; }

		PaidOrderDBAdapter paidOrderDBAdapter = new PaidOrderDBAdapter();
		if (paidOrderDBAdapter.open() != null) {
			result = paidOrderDBAdapter.updatePaidOrders(paidOrdersItem);
			paidOrderDBAdapter.close();
		}

		return result;
	}

	public static long updateSoldProductItem(SoldProduct soldProductItem) {
		long result = 0;

		if (soldProductItem == null) { return 0; }

		SoldProductsDBAdapter soldProductsDBAdapter = new SoldProductsDBAdapter();
		if (soldProductsDBAdapter.open() != null) {
			result = soldProductsDBAdapter.updateSoldProduct(soldProductItem);
			soldProductsDBAdapter.close();
		}

		return result;
	}

	public static Vector<SoldProduct> getAllSoldProductsParts() {
		Vector<SoldProduct> result = null;
		SoldProductsDBAdapter soldProductsDBAdapter = new SoldProductsDBAdapter();
		if (soldProductsDBAdapter.open() != null) {
			result = soldProductsDBAdapter.getAllSoldProductsParts();
			soldProductsDBAdapter.close();
		}
		return result;
	}

	public static Vector<SoldProduct> getAllSoldProducts() {
		Vector<SoldProduct> result = null;
		SoldProductsDBAdapter soldProductsDBAdapter = new SoldProductsDBAdapter();
		if (soldProductsDBAdapter.open() != null) {
			result = soldProductsDBAdapter.getAllSoldProducts();
			soldProductsDBAdapter.close();
		}
		return result;
	}

	/**
	 * Null date is sent as 0, so the query covers all sold products up to the present.
	 */
	public static Vector<SoldProduct> getAllSoldProductsFromDate(Date fromDate) {
		long fromDateLong = 0;
		if (fromDate != null) {
			fromDateLong = fromDate.getTime();
		}
		Vector<SoldProduct> result = null;
		SoldProductsDBAdapter soldProductsDBAdapter = new SoldProductsDBAdapter();
		if (soldProductsDBAdapter.open() != null) {
			result = soldProductsDBAdapter
					.getAllSoldProductsFromDate(fromDateLong);
			soldProductsDBAdapter.close();
		}
		return result;
	}

	/**
	 * Same inclusive date filter as the paid-order version; a null vector gives null, while any
	 * other input gives a vector, possibly empty.
	 */
	public static Vector<SoldProduct> getAllSoldProductsByDatesFromList(
			Vector<SoldProduct> soldProductsVector, Date fromDate, Date toDate) {
		if (soldProductsVector == null) {
			return null;
		}
		long fromDateLong = 0;
		if (fromDate != null) {
			fromDateLong = fromDate.getTime();
		}
		long toDateLong = 0;
		if (toDate != null) {
			toDateLong = toDate.getTime();
		}
		Vector<SoldProduct> resultVector = new Vector<SoldProduct>();
		for (int i = 0; i < soldProductsVector.size(); i++) {
			SoldProduct actualItem = (SoldProduct) soldProductsVector.get(i);
			if (actualItem != null
					&& actualItem.getDate().getTime() >= fromDateLong
					&& actualItem.getDate().getTime() <= toDateLong) {
				resultVector.add(actualItem);
			}
		}
		return resultVector;
	}

	public static Vector<SoldProduct> getAllSoldProductsFromDates(
			Date fromDate, Date toDate) {
		long fromDateLong = 0;
		if (fromDate != null) {
			fromDateLong = fromDate.getTime();
		}
		long toDateLong = 0;
		if (toDate != null) {
			toDateLong = toDate.getTime();
		}

		Vector<SoldProduct> result = null;
		SoldProductsDBAdapter soldProductsDBAdapter = new SoldProductsDBAdapter();
		if (soldProductsDBAdapter.open() != null) {
			result = soldProductsDBAdapter.getAllSoldProductsFromDates(
					fromDateLong, toDateLong);
			soldProductsDBAdapter.close();
		}
		return result;
	}

	/**
	 * Database query from fromDate, after which items later than toDate are dropped in memory; a
	 * null toDate means now, and a failed query yields an empty vector.
	 */
	public static Vector<SoldProduct> getAllSoldProductsFromVectorFromDates(
			Date fromDate, Date toDate) {
		Vector<SoldProduct> soldProductsVector = getAllSoldProductsFromDate(fromDate);

		Vector<SoldProduct> resultSoldProducts = new Vector<SoldProduct>();

		if (toDate == null) {
			toDate = new Date();
		}

		long toDateAsLong = toDate.getTime();

		if (soldProductsVector == null) {
			return resultSoldProducts;
		}

		for (int i = 0; i < soldProductsVector.size(); i++) {
			SoldProduct soldProductItem = (SoldProduct) soldProductsVector.get(i);
			if (soldProductItem != null
					&& toDateAsLong >= soldProductItem.getDate().getTime()) {
				resultSoldProducts.add(soldProductItem);
			}
		}

		return resultSoldProducts;
	}

	public static Vector<PaidOrders> getAllPaidOrdersByCustomerNumber(
			String customerNumber) {
		Vector<PaidOrders> result = null;
		PaidOrderDBAdapter paidOrderDBAdapter = new PaidOrderDBAdapter();
		if (paidOrderDBAdapter.open() != null) {
			result = paidOrderDBAdapter
					.getAllPaidOrdersByCustomerNumber(customerNumber);
			paidOrderDBAdapter.close();
		}
		return result;
	}
	
	public static Vector<SoldProduct> getSoldProductsByPaymentOrderNumber(String payOrderNumber) {
		Vector<SoldProduct> result = null;
		SoldProductsDBAdapter soldProductsDBAdapter = new SoldProductsDBAdapter();
		if (soldProductsDBAdapter.open() != null) {
			result = soldProductsDBAdapter.getSoldProductsByPaymentOrderNumber(payOrderNumber);
			soldProductsDBAdapter.close();
		}
		return result;
	}


	/**
	 * Collects every non-null item with the given bon number, keeping input order; null input
	 * gives null and no match gives an empty vector.
	 */
	public static Vector<SoldProduct> getSoldProductsByBonNumberFromList(Vector<SoldProduct> allSoldProducts, String bonNumber) {
		Vector<SoldProduct> result = new Vector<SoldProduct>();
		if (allSoldProducts == null) return null;
		for (int i=0; i<allSoldProducts.size(); i++) {
			SoldProduct soldProductsItem = allSoldProducts.get(i);
			if (soldProductsItem != null && soldProductsItem.getBonNumber().equals(bonNumber)) {
				result.add(soldProductsItem);
			}
		}
		return result;
	}

	public static Vector<SoldProduct> getSoldProductsByBonNumber(String bonNumber) {
		Vector<SoldProduct> result = null;
		SoldProductsDBAdapter soldProductsDBAdapter = new SoldProductsDBAdapter();
		if (soldProductsDBAdapter.open() != null) {
			result = soldProductsDBAdapter.getSoldProductsByBonNumber(bonNumber);
			soldProductsDBAdapter.close();
		}
		return result;
	}

	/**
	 * Tax buckets are made from all taxes before the bon exists; calculateBon runs only after both
	 * the sold products and the buckets are attached.
	 */
	public static Bon makeNewBon(PaidOrders paidOrders,
			Vector<SoldProduct> soldProducts) {
	    Vector<Tax> taxVector = TaxesModul.getAllTaxes();
	    Vector<BonTaxProducts> bonTaxProductsVector = 
	    	ProductOrderItemConverter.convertTaxesToBonTaxProductsVector(taxVector);
		
		
		Bon bon = ProductOrderItemConverter.convertPaidOrdersToBon(paidOrders);
		bon.setSoldProductsList(soldProducts);
		bon.setBonTaxProductsList(bonTaxProductsVector);
		bon.calculateBon();
		
		return bon;
	}

	/**
	 * Asks the adapter for the latest paid order; null when nothing is stored or the adapter
	 * cannot be opened.
	 */
	public static PaidOrders getLastPaidOrders() {
		PaidOrders result = null;
		PaidOrderDBAdapter paidOrderDBAdapter = new PaidOrderDBAdapter();
		if (paidOrderDBAdapter.open() != null) {
			result = paidOrderDBAdapter.getLastPaidOrders();
			paidOrderDBAdapter.close();
		}
		return result;
	}

	public static PaidOrders getPaidOrdersByBonNumber(String bonNumber) {
		PaidOrders result = null;
		PaidOrderDBAdapter paidOrderDBAdapter = new PaidOrderDBAdapter();
		if (paidOrderDBAdapter.open() != null) {
			result = paidOrderDBAdapter.getPaidOrdersByBonNumber(bonNumber);
			paidOrderDBAdapter.close();
		}
		return result;
	}

	public static Vector<PaidOrders> getPaidOrdersByPaymentOrderNumber(String payOrderNumber) {
		Vector<PaidOrders> result = null;
		PaidOrderDBAdapter paidOrderDBAdapter = new PaidOrderDBAdapter();
		if (paidOrderDBAdapter.open() != null) {
			result = paidOrderDBAdapter.getPaidOrdersListByPaymentOrderNumber(payOrderNumber);
			paidOrderDBAdapter.close();
		}
		return result;
	}
	
	/**
	 * Sums getSumm over all paid orders with this payment order number and answers true only when
	 * the total is positive. A sale of 10 plus a storno of -10 totals 0 and gives false; a null
	 * lookup also gives false.
	 */
	public static boolean isStornablePaidOrdersByPayOrderNumber(String payOrderNumber) {
		boolean result = false;
		Vector<PaidOrders> paidOrdersVector = getPaidOrdersByPaymentOrderNumber(payOrderNumber);
		if (paidOrdersVector == null) return result;
		float resultSumm = 0;
		for (int i=0; i<paidOrdersVector.size(); i++) {
			PaidOrders paidOrdersItem = paidOrdersVector.get(i);
			if (paidOrdersItem == null) continue;
			resultSumm = resultSumm + paidOrdersItem.getSumm(); 
		}
		if (resultSumm > 0) return true;
		return result;
	}

	
	/**
	 * Fetches the latest bon's paid order, then rebuilds the whole bon, which reads all taxes and
	 * the bon's sold products from the database; null if nothing was found or the adapter failed.
	 */
	public static Bon getLastBon() {
		PaidOrders paidOrders = null;
		PaidOrderDBAdapter paidOrderDBAdapter = new PaidOrderDBAdapter();
		if (paidOrderDBAdapter.open() != null) {
			paidOrders = paidOrderDBAdapter.getLastBonPaidOrders();
			paidOrderDBAdapter.close();
		}
		if (paidOrders == null) return null;
		return 	getBonFromPaidOrders(paidOrders);
	}
	
	/**
	 * Builds the bon from lists the caller already loaded, picking this bon's products by bon
	 * number, so many bons can be rebuilt without one database query each. If allSoldProducts is
	 * null, the bon gets a null product list.
	 */
	public static Bon getBonFromPaidOrders(PaidOrders paidOrders,Vector<SoldProduct> allSoldProducts,Vector<Tax>	allTaxesVector) {
	    Vector<BonTaxProducts> bonTaxProductsVector = 
	    	ProductOrderItemConverter.convertTaxesToBonTaxProductsVector(allTaxesVector);
		
		Vector<SoldProduct> soldProductsVectorOfBon = 
			getSoldProductsByBonNumberFromList(allSoldProducts,paidOrders.getBonNumber());
		
		Bon bon = ProductOrderItemConverter.convertPaidOrdersToBon(paidOrders);
		bon.setSoldProductsList(soldProductsVectorOfBon);
		bon.setBonTaxProductsList(bonTaxProductsVector);
		bon.calculateBon();
		
		return bon;
	}
	
	/**
	 * Database variant of the overload above: taxes and the bon's sold products are queried for
	 * this one bon.
	 */
	public static Bon getBonFromPaidOrders(PaidOrders paidOrders) {
		
	    Vector<Tax>	allTaxesVector = TaxesModul.getAllTaxes();
	    Vector<BonTaxProducts> bonTaxProductsVector = 
	    	ProductOrderItemConverter.convertTaxesToBonTaxProductsVector(allTaxesVector);
		
		Vector<SoldProduct> soldProductsVectorOfBon = 
			getSoldProductsByBonNumber(paidOrders.getBonNumber());
		
		Bon bon = ProductOrderItemConverter.convertPaidOrdersToBon(paidOrders);
		bon.setSoldProductsList(soldProductsVectorOfBon);
		bon.setBonTaxProductsList(bonTaxProductsVector);
		bon.calculateBon();
		
		return bon;
	}
	
	/**
	 * For each non-null item, asks ProductsModul to reduce the stock of its PLU by the sold count;
	 * a null or empty vector does nothing.
	 */
	public static void decrementProductConsistedBySoldProducts(Vector<SoldProduct> soldProductsVector) {
		if (soldProductsVector == null || soldProductsVector.size() == 0) return;
		for (int i=0; i<soldProductsVector.size(); i++) {
			SoldProduct soldProductsItem = soldProductsVector.get(i);
			if (soldProductsItem == null) continue;
			ProductsModul.decrementProductConsistedByPLU(
					soldProductsItem.getProductPLU(),
					soldProductsItem.getProductCount());
		}
	}

	public static boolean deleteAllSoldProducts() {
		boolean result = false;
		long resultInt = 0;
		SoldProductsDBAdapter soldProductsDBAdapter = new SoldProductsDBAdapter();
		if (soldProductsDBAdapter.open() != null) {
			resultInt = soldProductsDBAdapter.deleteAllSoldProducts();
			soldProductsDBAdapter.close();
		}
		if (resultInt < 0) result = false;
		if (resultInt == 0) result = false;
		if (resultInt > 0) result = true;
		return true;
	}

	/**
	 * True only when the adapter reports more than zero deleted rows, so clearing an already empty
	 * table gives false, as does a failed open.
	 */
	public static boolean deleteAllPaidOrders() {
		boolean result = false;
		long resultInt = 0;
		PaidOrderDBAdapter paidOrderDBAdapter = new PaidOrderDBAdapter();
		if (paidOrderDBAdapter.open() != null) {
			resultInt = paidOrderDBAdapter.deleteAllPaidOrders();
			paidOrderDBAdapter.close();
		}
		if (resultInt < 0) result = false;
		if (resultInt == 0) result = false;
		if (resultInt > 0) result = true;
		return result;
	}


	/**
	 * Merges items that share PLU and price into cloned totals. For example A(PLU 10, price 2,
	 * count 1), B(PLU 10, price 2, count 3) and C(PLU 11) give a clone of A with count 4 and a
	 * clone of C. Storno items and items with OTHER_PRODUCTS_PLU_VALUE stay separate, and prices
	 * are compared with ==.
	 */
	public static Vector<SoldProduct> packSoldProductItems(Vector<SoldProduct> soldProducts) {
		Vector<SoldProduct> result = new Vector<SoldProduct>();
		
		if (soldProducts == null) return result;

		for (int i = 0; i < soldProducts.size(); i++) {
			SoldProduct soldProductItem = (SoldProduct) soldProducts.get(i)
					.cloneSoldProductItem();
			if (soldProductItem == null) {
				continue;
			}

			String actualProductPLU = soldProductItem.getProductPLU();

			// merge later items with the same PLU and price into this one, removing them from the input
			for (int j = i + 1; j < soldProducts.size(); j++) {
				SoldProduct actualItem = (SoldProduct) soldProducts.get(j);
				if (actualItem == null || actualItem.isStorno() || soldProductItem.isStorno()) {
					continue;
				}
				if (soldProductItem.getProductPLU().equals(
						actualItem.getProductPLU())
						&& soldProductItem.getProductPrice()==
							actualItem.getProductPrice() &&
						!actualProductPLU
							.equals(Constants.OTHER_PRODUCTS_PLU_VALUE)) {
					soldProductItem.setProductCount(soldProductItem
							.getProductCount()
							+ actualItem.getProductCount());
					// Removing shifts the later items down by one, so j is stepped back to examine
					// the item now at position j.
					soldProducts.remove(j);
					j--;
				}
			}
			result.add(soldProductItem);
		}
		return result;
	}

	
	/**
	 * Returns clones of the items that count as sales, leaving out storno lines and the input and
	 * output money PLUs; the input vector itself is not changed.
	 */
	public static Vector<SoldProduct> getOnlyPaidSoldProductsItems(Vector<SoldProduct> soldProducts) {
		Vector<SoldProduct> result = new Vector<SoldProduct>();

		if (soldProducts == null) return result;
		
		for (int i = 0; i < soldProducts.size(); i++) {
			SoldProduct soldProductsItemCopy = (SoldProduct) soldProducts.get(i).cloneSoldProductItem();
			if (soldProductsItemCopy == null || soldProductsItemCopy.isStorno() ||
					soldProductsItemCopy.getProductPLU().equals(Constants.INPUT_MONEY_PLU) ||
					soldProductsItemCopy.getProductPLU().equals(Constants.OUTPUT_MONEY_PLU)  
			) {continue;}

			result.add(soldProductsItemCopy);
		}

		return result;
	}
	
	/**
	 * Unlike the two methods above, this returns the original storno items rather than clones, so
	 * changes made to them reach the caller's objects.
	 */
	public static Vector<SoldProduct> getStornedSoldProductsItems(Vector<SoldProduct> soldProducts) {
		Vector<SoldProduct> result = new Vector<SoldProduct>();

		if (soldProducts == null) return result;
		
		for (int i = 0; i < soldProducts.size(); i++) {
			SoldProduct soldProductsItem = (SoldProduct) soldProducts.get(i);
			if (soldProductsItem == null || !soldProductsItem.isStorno()) {
				continue;
			}
			result.add(soldProductsItem);
		}

		return result;
	}

}
