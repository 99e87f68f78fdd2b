/*
 * Static helpers that link the payment screens to the database adapters and to bon building. Each
 * adapter-based helper opens its own adapter, makes one call, closes it, and returns null, zero or
 * a fallback constant when open() returns null. A bon is stored as one PaidOrders header plus a
 * vector of SoldProduct rows that share a bon number, a payment order number and a date. Cash-in
 * and cash-out bons are built here, signed through TSETransactionModul when TSE is enabled, and
 * stored through insertBon. Bon numbers are taken from the last stored paid order and copied into
 * the LAST_BONID setting. Storno helpers rewrite a loaded Bon in place into its negated
 * counterpart, which callers then store.
 */
package de.meltadex.mobilelite.modul;

import android.app.Activity;

import de.meltadex.mobilelite.PaymentActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.Bon;
import de.meltadex.mobilelite.bean.BonTaxProducts;
import de.meltadex.mobilelite.bean.OrderItem;
import de.meltadex.mobilelite.bean.OrderItems;
import de.meltadex.mobilelite.bean.PaidOrders;
import de.meltadex.mobilelite.bean.SettingsParameter;
import de.meltadex.mobilelite.bean.SoldProduct;
import de.meltadex.mobilelite.bean.Tax;
import de.meltadex.mobilelite.bean.User;
import de.meltadex.mobilelite.bean.ZPartPayment;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.converter.ProductOrderItemConverter;
import de.meltadex.mobilelite.dbadapter.BonDBAdapter;
import de.meltadex.mobilelite.dbadapter.PaidOrderDBAdapter;
import de.meltadex.mobilelite.dbadapter.SoldProductsDBAdapter;
import de.meltadex.mobilelite.dbadapter.ZReportDBAdapter;
import de.meltadex.mobilelite.fiskal.tse.bean.TSETransactionResult;
import de.meltadex.mobilelite.fiskal.tse.modul.TSETransactionModul;
import de.meltadex.mobilelite.util.ParserUtils;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.Date;
import java.util.Vector;

/**
 * Holds no instance state; every member is static, and the class only groups operations.
 */
public class PaymentModul {

    // Debugging
    private static final String LOG_TAG = "PaymentModul";
    private static final boolean PRINT_LOG = false;

    // =========================================================================
		public static int getSoldProductsItemsCount(){
			// Stays Constants.NO_FIND_INDEX when the adapter cannot be opened, so a failed open
			// returns that constant instead of a row count.
			int itemsCount=Constants.NO_FIND_INDEX;
			SoldProductsDBAdapter soldProductsDBAdapter=new SoldProductsDBAdapter();
			
			if(soldProductsDBAdapter.open()!=null){
				itemsCount=soldProductsDBAdapter.getRowCount();
				soldProductsDBAdapter.close();
				}
			return itemsCount;
			}		
    // =========================================================================
		public static int getPaidOrdersItemsCount(){
			// Follows the same pattern as the sold products count, but on the paid orders adapter.
			int itemsCount=Constants.NO_FIND_INDEX;
			PaidOrderDBAdapter paidOrderDBAdapter=new PaidOrderDBAdapter();
			
			if(paidOrderDBAdapter.open()!=null){
				itemsCount=paidOrderDBAdapter.getRowCount();
				paidOrderDBAdapter.close();
				}
			return itemsCount;
			}		
    // =========================================================================
		public static String getCSVFromSaldoPruductsVector(Vector<SoldProduct> soldProductsVector){
			// Each non-null product becomes one CSV line ending in Constants.LINE_END. Null
			// entries are skipped, and a null vector gives an empty string.
			String csvStr="";
			SoldProduct soldProduct;
			if(soldProductsVector==null){
				return csvStr;
				}
			for(int i=0; i<soldProductsVector.size(); i++){
				soldProduct=soldProductsVector.get(i);
				if(soldProduct!=null){
					csvStr=csvStr+soldProduct.toCSV()+Constants.LINE_END;
					}
				}
			return csvStr;
			}
   // =========================================================================
		public static long getNextPaymentOrdersNumber(int userID){
			Date currentTime = new Date();
			long loginTimeAsLong = currentTime.getTime();
			// Time and user id are concatenated as text, not added; from user id 10 on the number
			// has ten digits or more, so it is a long.
			String paymentOrdersNumberStr=""+loginTimeAsLong+userID;
			// The first five characters are dropped and the rest is read as a number. For example,
			// time 1712345678901 and user 12 give "171234567890112", which is cut to "4567890112"
			// and then read as 4567890112.
			paymentOrdersNumberStr=paymentOrdersNumberStr.substring(5);
			long paymentOrdersNumberLong=ParserUtils.getLongFromString(paymentOrdersNumberStr);
			return paymentOrdersNumberLong;
			}
    // =========================================================================
		public static String getNextBonNumberFromConfig(){
			// Reads LAST_BONID, adds one and writes the new value back before returning, so each
			// call uses up a number: a stored 41 returns "42" and stores 42. The parameter must
			// exist, because its result is used without a null check.
			SettingsParameter lastBonIDSettingsParameter=SettingsParameterModul.getSettingsParameterByName("LAST_BONID");
			int nextBonIDInt=lastBonIDSettingsParameter.getSettingsIntValue()+1;
			String nextBonIDStr=nextBonIDInt+"";
			lastBonIDSettingsParameter.setSettingsValue(nextBonIDStr);
			SettingsParameterModul.updateSettingsParameter(lastBonIDSettingsParameter);
			return nextBonIDStr;
			}
    // =========================================================================
		public static String getNextBonNumber(){
			int currentBonNumberInt=0;
			// Takes the last number from the most recently stored paid order, not from the
			// setting.
			PaidOrders lastBonPaidOrders=getLastPaidOrders();
			if(lastBonPaidOrders!=null){
					currentBonNumberInt=ParserUtils.getIntFromString(lastBonPaidOrders.getBonNumber());
				}
			// With no stored paid order the counter starts from 0, so the first bon is "1". A last
			// bon "41" gives "42".
			currentBonNumberInt++;
			String nextBonNumberStr=""+currentBonNumberInt;
			// Writes the new number to LAST_BONID, so the setting follows every number handed out,
			// even one the caller never stores.
			SettingsParameterModul.updateSettingsParameter(new SettingsParameter("LAST_BONID",nextBonNumberStr));
			return nextBonNumberStr;
			}
    // =========================================================================
		public static Vector<PaidOrders> getAllPaidOrders(){
			// Returns null, not an empty vector, when the adapter cannot be opened.
			Vector<PaidOrders> allPaidOrdersVector=null;
			PaidOrderDBAdapter paidOrderDBAdapter=new PaidOrderDBAdapter();
			
			if(paidOrderDBAdapter.open()!=null){
				allPaidOrdersVector=paidOrderDBAdapter.getAllPaidOrders();
				paidOrderDBAdapter.close();
				}
			return allPaidOrdersVector;
			}
    // =========================================================================
		public static Vector<PaidOrders> getAllPaidOrdersFromDate(Date fromDate){
			Vector<PaidOrders> paidOrdersVector=null;
			PaidOrderDBAdapter paidOrdersDBAdapter=new PaidOrderDBAdapter();
			
			// A null fromDate becomes 0 milliseconds, so the query starts at the epoch and returns
			// all rows from then on.
			long fromDateLong=0;
			if(fromDate!=null){
				fromDateLong=fromDate.getTime();
				}
			if(paidOrdersDBAdapter.open()!=null){
				paidOrdersVector=paidOrdersDBAdapter.getAllPaidOrdersFomDate(fromDateLong);
				paidOrdersDBAdapter.close();
				}
			return paidOrdersVector;
			}
    // =========================================================================
		public static Vector<PaidOrders> getAllPaidOrdersFromDates(Date fromDate, Date toDate){
			// The lower bound is applied by the database query and the upper bound here in memory.
			// The result keeps the adapter's order, because nothing is sorted.
			Vector<PaidOrders> unsortedPaidOrdersVector=getAllPaidOrdersFromDate(fromDate);
			Vector<PaidOrders> orderdPaidOrdersVector=new Vector<PaidOrders>();

			PaidOrders currentPaidOrders;

			// A null toDate means up to the current moment.
			if(toDate==null){
				toDate=new Date();
				}
			long toDateLong=toDate.getTime();

			// A failed load gives an empty vector here, while getAllPaidOrdersFromDate gives null.
			if(unsortedPaidOrdersVector==null){
				return orderdPaidOrdersVector;
				}
			for(int i=0; i<unsortedPaidOrdersVector.size(); i++){
				currentPaidOrders=unsortedPaidOrdersVector.get(i);
				if(currentPaidOrders!=null){
					// The upper bound is inclusive: with toDate 1000, orders at 999 and 1000 are
					// kept and 1001 is dropped. Every loaded order must have a non-null date.
					if(toDateLong>=currentPaidOrders.getDate().getTime()){
						orderdPaidOrdersVector.add(currentPaidOrders);
						}
					}
				}
			return orderdPaidOrdersVector;
			}
    // =========================================================================
		public static boolean createNewInputMoneyBon(float summ, String comment, User user) {
			// Both numbers are drawn before any record is built, and one currentDate goes to both
			// records, so the header and its item can later be matched by bon number or payment
			// order number. Drawing the bon number already updates LAST_BONID.
			String bonNumber=getNextBonNumber();
			long paymentOrdersNumber=getNextPaymentOrdersNumber(user.getId());
			Date currentDate=new Date();
			// 1) PaidOrders
	    PaidOrders newPaidOrders = createNewInputMoneyBonsPaidOrders(summ, comment, user);
			newPaidOrders.setBonNumber(bonNumber);
			newPaidOrders.setPaymentOrdersNumber(""+paymentOrdersNumber);
			newPaidOrders.setDate(currentDate);

			// 2) SaldoProdukt
	    SoldProduct newSoldProduct = createNewInputMoneyBonsSoldProduct(summ, user);
	    newSoldProduct.setPaymentOrderNumber(""+paymentOrdersNumber);
	    newSoldProduct.setBonNumber(bonNumber);
	    newSoldProduct.setDate(currentDate);
			Vector<SoldProduct> soldProductItems = new Vector<SoldProduct>();
			soldProductItems.add(newSoldProduct);
			
			// 3) TSE
			if (Config.USE_TSE) {
				TSETransactionResult tseData = TSETransactionModul.TSETransaction(soldProductItems,
						newPaidOrders.getPaymentMode(), Config.TSE_SERVER_IP, Config.TSE_SERVER_PORT);

				if (tseData == null || !tseData.isOK()) {
					String errorstr = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT,
							R.string.payment_no_tse_status_error);
					newPaidOrders.setSignatureValue(errorstr);
				} else {
					newPaidOrders.setLogTime(tseData.getLogTime());
					newPaidOrders.setSerialNumber(tseData.getSerialNumber());
					newPaidOrders.setSignatureCounter(tseData.getSignatureCounter());
					newPaidOrders.setSignatureValue(tseData.getSignatureValue());
					newPaidOrders.setTransactionId(tseData.getTransactionId());
					newPaidOrders.setResult(tseData.getResult());
					newPaidOrders.setSyncExpirationDate(tseData.getSyncExpirationDate());
					newPaidOrders.setProcessData(tseData.getProcessData());
					}
				}
			// 4) Bon
			return insertBon(newPaidOrders, soldProductItems);
			}
   // =========================================================================
		public static boolean createNewOutputMoneyBon(float summ, String comment, User user) {
			// Forces the amount to be negative so cash-out bons reduce the totals: 50 becomes -50,
			// and -50 is kept as given.
			if(summ>=0){
				summ=-summ;
				}
			String bonNumber=getNextBonNumber();
			long paymentOrdersNumber=getNextPaymentOrdersNumber(user.getId());
			Date currentDate=new Date();
			// 1) PaidOrders
	    PaidOrders newPaidOrders = createNewOutputMoneyBonsPaidOrders(summ, comment, user);
			newPaidOrders.setBonNumber(bonNumber);
			newPaidOrders.setPaymentOrdersNumber(""+paymentOrdersNumber);
			newPaidOrders.setDate(currentDate);

			// 2) SaldoProdukt
	    SoldProduct newSoldProduct = createNewOutputMoneyBonsSoldProduct(summ, user);
	    newSoldProduct.setPaymentOrderNumber(""+paymentOrdersNumber);
	    newSoldProduct.setBonNumber(bonNumber);
	    newSoldProduct.setDate(currentDate);
			Vector<SoldProduct> soldProductItems = new Vector<SoldProduct>();
			soldProductItems.add(newSoldProduct);

			// 3) TSE
			if (Config.USE_TSE) {
				// Uses the same TSE handling as cash-in: a failure is recorded in the signature
				// value and the bon is still stored.
				TSETransactionResult tseData = TSETransactionModul.TSETransaction(soldProductItems,
						newPaidOrders.getPaymentMode(), Config.TSE_SERVER_IP, Config.TSE_SERVER_PORT);

				if (tseData == null || !tseData.isOK()) {
					String errorstr = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT,
							R.string.payment_no_tse_status_error);
					newPaidOrders.setSignatureValue(errorstr);
				} else {
					newPaidOrders.setLogTime(tseData.getLogTime());
					newPaidOrders.setSerialNumber(tseData.getSerialNumber());
					newPaidOrders.setSignatureCounter(tseData.getSignatureCounter());
					newPaidOrders.setSignatureValue(tseData.getSignatureValue());
					newPaidOrders.setTransactionId(tseData.getTransactionId());
					newPaidOrders.setResult(tseData.getResult());
					newPaidOrders.setSyncExpirationDate(tseData.getSyncExpirationDate());
					newPaidOrders.setProcessData(tseData.getProcessData());
					}
				}
		
			// 4) Bon
			return insertBon(newPaidOrders, soldProductItems);
			}
   // =========================================================================
		private static PaidOrders createNewInputMoneyBonsPaidOrders(float summ, String comment, User user){
			// Cash-in header: given money equals the amount, no change is returned, payment is
			// cash, order mode is 1 and the input-money flag is set. The caller fills in the bon
			// number, payment order number and date.
			PaidOrders newPaidOrders=new PaidOrders();
			newPaidOrders.setPersonalId(user.getId());
			newPaidOrders.setPersonalName(user.getName());
			newPaidOrders.setSumm(summ);
			newPaidOrders.setGivenMoney(summ);
			newPaidOrders.setBackMoney(0);
			newPaidOrders.setPaymentMode(PaidOrders.PAYMENT_MODE_CASCH);
			newPaidOrders.setOrderMode(1);
			newPaidOrders.setComment(comment);
			newPaidOrders.setInputMoney(true);
			return newPaidOrders;
			}
   // =========================================================================
		private static SoldProduct createNewInputMoneyBonsSoldProduct(float summ, User user){
			// Cash-in item: one unit of the configured input-money PLU, priced at the amount, in
			// category 0. The tax fields come from TaxesModul.getNullTax() only when that tax
			// exists; otherwise they keep the SoldProduct defaults.
			SoldProduct newSoldProduct=new SoldProduct();
			newSoldProduct.setProductPLU(Config.INPUT_MONEY_PLU);
			newSoldProduct.setUserId(user.getId());
			newSoldProduct.setUserName(user.getName());
			newSoldProduct.setProductName(Config.INPUT_MONEY_PRODUCT_NAME);
			newSoldProduct.setProductPrice(summ);
			Tax nullTax=TaxesModul.getNullTax();
			if(nullTax!=null){
				newSoldProduct.setProductTaxID(nullTax.getId());
				newSoldProduct.setProductTax(nullTax.getTax());
				}
			newSoldProduct.setProductCount(1);
			newSoldProduct.setProductCategorieId(0);
			return newSoldProduct;
			}
    // =========================================================================
		private static PaidOrders createNewOutputMoneyBonsPaidOrders(float summ, String comment, User user){
			// Same as the cash-in header, except it sets output money instead of input money. The
			// amount arrives already negated.
			PaidOrders newPaidOrders=new PaidOrders();
			newPaidOrders.setPersonalId(user.getId());
			newPaidOrders.setPersonalName(user.getName());
			newPaidOrders.setSumm(summ);
			newPaidOrders.setGivenMoney(summ);
			newPaidOrders.setBackMoney(0);
			newPaidOrders.setPaymentMode(PaidOrders.PAYMENT_MODE_CASCH);
			newPaidOrders.setOrderMode(1);
			newPaidOrders.setComment(comment);
			newPaidOrders.setInputMoney(false);
			newPaidOrders.setOutputMoney(true);
			return newPaidOrders;
			}
   // =========================================================================
		private static SoldProduct createNewOutputMoneyBonsSoldProduct(float summ, User user){
			SoldProduct newSoldProduct=new SoldProduct();
			// Cash-out item with the configured output-money PLU and name: one unit at the
			// negative amount, in category 0.
			newSoldProduct.setProductPLU(Config.OUTPUT_MONEY_PLU);
			newSoldProduct.setUserId(user.getId());
			newSoldProduct.setUserName(user.getName());
			newSoldProduct.setProductName(Config.OUTPUT_MONEY_PRODUCT_NAME);
			newSoldProduct.setProductPrice(summ);
			Tax nullTax=TaxesModul.getNullTax();
			if(nullTax!=null){
				newSoldProduct.setProductTaxID(nullTax.getId());
				newSoldProduct.setProductTax(nullTax.getTax());
				}
			newSoldProduct.setProductTaxID(0);
			newSoldProduct.setProductTax(0);
			newSoldProduct.setProductCount(1);
			newSoldProduct.setProductCategorieId(0);
			return newSoldProduct;
			}
   // =========================================================================
		public static boolean insertBon(Bon bon){
			if (bon == null){
				return false;
				}
			// The converter builds the paid-order header from the Bon, and the Bon's own item list
			// is passed unchanged, so both parts reach the same adapter call.
			PaidOrders newPaidOrders = ProductOrderItemConverter.convertBonToPaidOrders(bon);
			Vector<SoldProduct> soldProductItems=bon.getSoldProductsList();
			return insertBon(newPaidOrders, soldProductItems);
			}
   // =========================================================================
		public static boolean insertBon(PaidOrders newPaidOrders, Vector<SoldProduct> soldProductItems){
			boolean insertResult=false;
			if (newPaidOrders == null){
				return false;
				}
			// Header and items go to BonDBAdapter in one insertBon call, so storing them together
			// is left to that adapter. False means a null header, a failed open or a false result
			// from the adapter.
			BonDBAdapter bonDBAdapter = new BonDBAdapter();
			
			if(bonDBAdapter.open()!=null){
				insertResult=bonDBAdapter.insertBon(newPaidOrders, soldProductItems);
				bonDBAdapter.close();
				}
			return insertResult;
			}
   // =========================================================================
		public static long insertPaidOrdersItem(PaidOrders newPaidOrders){
			// Zero means nothing was inserted: a null argument and a failed open both return 0,
			// and createNewPaidOrders reads 0 as failure.
			long insertResult=0;
			if (newPaidOrders == null){
				return insertResult;
				}
			PaidOrderDBAdapter paidOrdersDBAdapter = new PaidOrderDBAdapter();
			
			if(paidOrdersDBAdapter.open()!=null){
				insertResult=paidOrdersDBAdapter.insertPaidOrders(newPaidOrders);
				paidOrdersDBAdapter.close();
				}
			return insertResult;
			}
   // =========================================================================
		public static long insertSoldProductItem(SoldProduct newSoldProduct){
			// Returns 0 for null input or a failed open; otherwise returns what the adapter's
			// insertSoldProduct gives.
			long insertResult=0;
			if (newSoldProduct == null){
				return insertResult;
				}
			SoldProductsDBAdapter soldProductsDBAdapter = new SoldProductsDBAdapter();
			
			if(soldProductsDBAdapter.open()!=null){
				insertResult=soldProductsDBAdapter.insertSoldProduct(newSoldProduct);
				soldProductsDBAdapter.close();
				}
			return insertResult;
			}
   // =========================================================================
		public static long updatePaidOrdersItem(PaidOrders newPaidOrders){
			// Returns 0 for null input or a failed open; otherwise returns the adapter's update
			// result.
			long updateResult=0;
			if (newPaidOrders == null){
				return updateResult;
				}
			PaidOrderDBAdapter paidOrdersDBAdapter = new PaidOrderDBAdapter();
			
			if(paidOrdersDBAdapter.open()!=null){
				updateResult=paidOrdersDBAdapter.updatePaidOrders(newPaidOrders);
				paidOrdersDBAdapter.close();
				}
			return updateResult;
			}
    // =========================================================================
		public static boolean createNewPaidOrders(PaidOrders paidOrdersItem, Vector<SoldProduct> soldProductItems){
    	long paidOrdersItemID;
    
    	// Unlike insertBon, this path writes the header and each item through separate adapters.
    	// If either argument is null it returns false without writing anything.
    	if(paidOrdersItem!=null && soldProductItems!=null){
				// Copies the position held in PaymentActivity's static fields at call time onto
				// the order.
				paidOrdersItem.setLatitude(PaymentActivity.latitude);
				paidOrdersItem.setLongitude(PaymentActivity.longitude);
			
				paidOrdersItemID=insertPaidOrdersItem(paidOrdersItem);
				// Stops before writing items when the header insert returned 0, so no items are
				// stored without their paid order.
				if(paidOrdersItemID==0){
					return false;
					}
				// Null items are skipped. The true result reports only the header insert, whatever
				// the item inserts return.
				for(int i=0; i<soldProductItems.size(); i++){
					SoldProduct newSoldProduct = soldProductItems.get(i);
					if(newSoldProduct!=null){
						insertSoldProductItem(newSoldProduct);
						}
					}
		   	return true;
		   	}
    	return false;
			}
    // =========================================================================
		public static String makeJsonStringFromPaidOrders(Vector<PaidOrders> paidOrdersVector){
			// Each order's toJson output is appended directly after the previous one, with no
			// separator and no surrounding array. Null entries are skipped, and a null vector
			// gives an empty string.
			String jsonString = "";

       if (paidOrdersVector == null){
            return jsonString;
        	}
       for(int i=0; i<paidOrdersVector.size(); i++){
       	PaidOrders paidOrderItem = paidOrdersVector.get(i);
				if(paidOrderItem!=null) {
					jsonString += paidOrderItem.toJson();
					}
       	} 
       return jsonString;
			}
    // =========================================================================
		public static String makeJsonStringFromSoldProducts(Vector<SoldProduct> soldProductsVector){
		// Joins sold products the same way as the paid orders method above.
		String jsonString = "";

   	if (soldProductsVector == null){
        return jsonString;
    	}
   	for(int i=0; i<soldProductsVector.size(); i++){
   		SoldProduct soldProductItem = soldProductsVector.get(i);
			if(soldProductItem!=null){
				jsonString += soldProductItem.toJson();
				}
   		}
   	return jsonString;
			}
    // =========================================================================
		public static long updateSoldProductItem(SoldProduct soldProduct){
			// Returns 0 for null input or a failed open; otherwise returns the adapter's update
			// result.
			long updateResult=0;
			if (soldProduct == null){
				return updateResult;
				}
			SoldProductsDBAdapter soldProductsDBAdapter = new SoldProductsDBAdapter();
			
			if(soldProductsDBAdapter.open()!=null){
				updateResult=soldProductsDBAdapter.updateSoldProduct(soldProduct);
				soldProductsDBAdapter.close();
				}
			return updateResult;
			}
    // =========================================================================
		public static Vector<SoldProduct> getAllSoldProducts(){
			// Returns null, not an empty vector, when the adapter cannot be opened.
			Vector<SoldProduct> soldProductsVector=null;
			SoldProductsDBAdapter soldProductsDBAdapter=new SoldProductsDBAdapter();
			
			if(soldProductsDBAdapter.open()!=null){
				soldProductsVector=soldProductsDBAdapter.getAllSoldProducts();
				soldProductsDBAdapter.close();
				}
			return soldProductsVector;
			}
    // =========================================================================
		public static Vector<SoldProduct> getAllSoldProductsFromDate(Date fromDate){
			Vector<SoldProduct> soldProductsVector=null;
			SoldProductsDBAdapter soldProductsDBAdapter=new SoldProductsDBAdapter();
			
			// A null fromDate becomes 0, the epoch, so the query covers all stored rows from then
			// on.
			long fromDateLong=0;
			if(fromDate!=null){
				fromDateLong=fromDate.getTime();
				}
			if(soldProductsDBAdapter.open()!=null){
				soldProductsVector=soldProductsDBAdapter.getAllSoldProductsFromDate(fromDateLong);
				soldProductsDBAdapter.close();
				}
			return soldProductsVector;
			}
  // =========================================================================
		public static Vector<SoldProduct>  getSoldProductsByPaymentOrderNumber(String paymentOrderNumberStr){
			// Returns null when the adapter cannot be opened; otherwise returns what the adapter
			// finds for that payment order number.
			Vector<SoldProduct> foundSoldProductsItemsVector=null;
			SoldProductsDBAdapter soldProductsDBAdapter=new SoldProductsDBAdapter();
			if(soldProductsDBAdapter.open()!=null){
				foundSoldProductsItemsVector=soldProductsDBAdapter.getSoldProductsByPaymentOrderNumber(paymentOrderNumberStr);
				soldProductsDBAdapter.close();
				}
			return foundSoldProductsItemsVector;
			}
  // =========================================================================
		public static Vector<SoldProduct> getSoldProductsByBonNumber(String bonNumberStr){
			// Items are tied to their bon by the bon number string; getBonFromPaidOrders uses this
			// lookup to reload a stored bon's lines.
			Vector<SoldProduct> foundSoldProductsItemsVector=null;
			SoldProductsDBAdapter soldProductsDBAdapter=new SoldProductsDBAdapter();
			if(soldProductsDBAdapter.open()!=null){
				foundSoldProductsItemsVector=soldProductsDBAdapter.getSoldProductsByBonNumber(bonNumberStr);
				soldProductsDBAdapter.close();
				}
			return foundSoldProductsItemsVector;
			}
  // =========================================================================
		public static Bon makeNewBon(PaidOrders paidOrders, Vector<SoldProduct> soldProductVector){
  	  // Creates one BonTaxProducts entry per known tax and attaches it with the given items before
  	  // calculateBon runs. The only database read is the tax list; nothing is written.
  	  Vector<Tax> allTaxesVector = TaxesModul.getAllTaxes();
  	  Vector<BonTaxProducts> bonTaxProducts = ProductOrderItemConverter.convertTaxesToBonTaxProductsVector(allTaxesVector);
  	  Bon bon=ProductOrderItemConverter.convertPaidOrdersToBon(paidOrders);
  	  bon.setSoldProductsList(soldProductVector);
  	  bon.setBonTaxProductsList(bonTaxProducts);
  	  bon.calculateBon();
			return bon;
			}
  // =========================================================================
		public static PaidOrders getLastPaidOrders(){
			// getNextBonNumber uses this as its source for the last bon number. Returns null when
			// the adapter cannot be opened.
			PaidOrders lastPaidOrders=null;
			PaidOrderDBAdapter paidOrderDBAdapter=new PaidOrderDBAdapter();
			if(paidOrderDBAdapter.open()!=null){
				lastPaidOrders=paidOrderDBAdapter.getLastPaidOrders();
				paidOrderDBAdapter.close();
				}
			return lastPaidOrders;
			}
  // =========================================================================
		public static ZPartPayment getLastZPartPayment(){
			// Returns null when the ZReport adapter cannot be opened.
			ZPartPayment lastZPartPayment=null;
			ZReportDBAdapter zReportDBAdapter=new ZReportDBAdapter();
			if(zReportDBAdapter.open()!=null){
				lastZPartPayment=zReportDBAdapter.getLastZPartPayment();
				zReportDBAdapter.close();
				}
			return lastZPartPayment;
			}
  // =========================================================================
		public static PaidOrders getPaidOrdersByBonNumber(String bonNumber){
			// Looks up one PaidOrders by bon number; returns null when the adapter cannot be
			// opened.
			PaidOrders paidOrders=null;
			PaidOrderDBAdapter paidOrderDBAdapter=new PaidOrderDBAdapter();
			if(paidOrderDBAdapter.open()!=null){
				paidOrders=paidOrderDBAdapter.getPaidOrdersByBonNumber(bonNumber);
				paidOrderDBAdapter.close();
				}
			return paidOrders;
			}
  // =========================================================================
		public static Vector<PaidOrders> getPaidOrdersByPaymentOrderNumber(String paymentOrderNumber){
			// Returns a vector holding every paid order the adapter matches for this payment order
			// number, or null on a failed open.
			Vector<PaidOrders> paidOrdersVector=null;
			PaidOrderDBAdapter paidOrderDBAdapter=new PaidOrderDBAdapter();
			if(paidOrderDBAdapter.open()!=null){
				paidOrdersVector=paidOrderDBAdapter.getPaidOrdersListByPaymentOrderNumber(paymentOrderNumber);
				paidOrderDBAdapter.close();
				}
			return paidOrdersVector;
			}
  // =========================================================================
		public static boolean isStornablePaidOrdersByPayOrderNumber(String paymentOrderNumber){
			// Adds the amounts of every paid order under this payment order number; only a
			// positive total allows a storno. A sale of 20 alone gives true, but that sale plus a
			// stored -20 storno sums to 0 and gives false. A failed load returns false.
			Vector<PaidOrders> paidOrdersVector=getPaidOrdersByPaymentOrderNumber(paymentOrderNumber);
			if(paidOrdersVector==null) return false;
			float paidOrdersSumm=0;
			PaidOrders paidOrders;
			boolean stornabel=true;
			for(int i=0; i<paidOrdersVector.size(); i++){
				paidOrders=paidOrdersVector.get(i);
				if(paidOrders!=null){
					paidOrdersSumm+=paidOrders.getSumm();
					}
				}
			if(paidOrdersSumm<=0){
				stornabel=false;
				}
			return stornabel;
			}
  // =========================================================================
  public static Bon getLastBon(){
  	PaidOrders lastPaidOrders;
  	// Uses the adapter's getLastBonPaidOrders, a separate query from getLastPaidOrders, then
  	// rebuilds the full Bon with items and taxes. Returns null on a failed open or when nothing is
  	// found.
  	PaidOrderDBAdapter paidOrdersDBAdapter=new PaidOrderDBAdapter();
  	if(paidOrdersDBAdapter.open()!=null){
  		lastPaidOrders=paidOrdersDBAdapter.getLastBonPaidOrders();
  		paidOrdersDBAdapter.close();
  		}
  	else{
  		return null;
  		}
  	if(lastPaidOrders==null){
  		return null;
  		}
  	Bon lastBon = getBonFromPaidOrders(lastPaidOrders);
		return lastBon;
  	}
  // =========================================================================
  public static Bon getBonFromPaidOrders(PaidOrders paidOrders){
  	Vector<SoldProduct> soldProductVector;
  	// paidOrders must not be null, because its bon number selects the items.
  	Vector<Tax> allTaxesVector = TaxesModul.getAllTaxes(); // Tax-Objekte
  	Vector<BonTaxProducts> bonTaxProducts = ProductOrderItemConverter.convertTaxesToBonTaxProductsVector(allTaxesVector);

  	soldProductVector=getSoldProductsByBonNumber(paidOrders.getBonNumber());
  	// calculateBon is called last, after both the item list and the tax entries are attached.
  	Bon fromPaidOrdersBon = ProductOrderItemConverter.convertPaidOrdersToBon(paidOrders);
  	fromPaidOrdersBon.setSoldProductsList(soldProductVector);
  	fromPaidOrdersBon.setBonTaxProductsList(bonTaxProducts);
  	fromPaidOrdersBon.calculateBon();
  	return fromPaidOrdersBon;
  	}
  // =========================================================================
  public static Bon makeStornoBon(Activity currentActivity,Bon orginalBon, String comment){
  	Vector<SoldProduct> stornoSoldProductVector;
  	// The original number is read before setBonNumber overwrites it, so the storno comment still
  	// names the bon being cancelled.
  	String orginalBonNumber=orginalBon.getBonNumberAsString();
  	// Drawing the next number advances LAST_BONID even though nothing is stored here; the caller
  	// must store the returned Bon.
  	String newBonNumber=getNextBonNumber();
  	String newComment=StringsUtil.getStringFromResource(currentActivity, R.string.storno_bon_comment);
  	newComment=StringsUtil.formatString(newComment, orginalBonNumber, comment);

  	Date currentDate= new Date();

		// The passed Bon and its SoldProduct objects are changed in place and returned, so the
		// caller no longer holds the original afterwards. Amounts change sign: a summ of 12.50
		// becomes -12.50 and back money 2.50 becomes -2.50. Given money is set to 0 and the
		// payment mode to cash, whatever they were before.
		orginalBon.setBonNumber(newBonNumber);
		orginalBon.setDate(currentDate);
		orginalBon.setStorno(true);
		orginalBon.setGivenMoney(0);
		orginalBon.setBackMoney(-orginalBon.getBackMoney());
		orginalBon.setPaymentMode(PaidOrders.PAYMENT_MODE_CASCH);
		orginalBon.setSumm(-orginalBon.getSumm());
		orginalBon.setComment(newComment);
		
		stornoSoldProductVector=new Vector<SoldProduct>();
  	Vector<SoldProduct> origninalSoldProductVector = orginalBon.getSoldProductsList();
  	
  	// Each non-null item is negated by makeStornoSoldProduct and moved to a new vector; null
  	// entries are dropped. The Bon must have a non-null item list.
  	for(int i=0; i<origninalSoldProductVector.size(); i++){
  		SoldProduct soldProduct = origninalSoldProductVector.get(i);
  		if(soldProduct!=null){
  			soldProduct=makeStornoSoldProduct(soldProduct, currentDate, newBonNumber, newComment);
  			stornoSoldProductVector.add(soldProduct);
  			}
  		}
  	orginalBon.setSoldProductsList(stornoSoldProductVector);
  	// Totals are recalculated from the negated items.
  	orginalBon.calculateBon();
		return orginalBon;
  	}
  // =========================================================================
  public static Bon makeProductStornoBon(Activity currentActivity,Bon orginalBon){
  	Vector<SoldProduct> stornoSoldProductVector;
  	// Cancels only the first item of the Bon; no other item is carried over into the storno.
  	String orginalBonNumber=orginalBon.getBonNumberAsString();
  	String newBonNumber=getNextBonNumber();
  	String newComment=StringsUtil.getStringFromResource(currentActivity, R.string.storno_bon_comment);
  	newComment=StringsUtil.formatString(newComment, orginalBonNumber, "");

  	Date currentDate= new Date();
  	SoldProduct stornoProduct=orginalBon.getSoldProduct(0); // Ersters und einziges Produkt
  	// A Bon without a first item gives null, but by then getNextBonNumber has already advanced
  	// LAST_BONID.
  	if(stornoProduct==null){
  		return null;
  		}
		orginalBon.setBonNumber(newBonNumber);
		orginalBon.setDate(currentDate);
		orginalBon.setStorno(true);
		orginalBon.setGivenMoney(0);
		// The amount is taken from price times count before makeStornoSoldProduct negates the
		// price below. For example, price 2.50 and count 3 give a summ and back money of -7.50,
		// with given money 0.
		orginalBon.setBackMoney(-stornoProduct.getProductPrice()*stornoProduct.getProductCount());
		orginalBon.setPaymentMode(PaidOrders.PAYMENT_MODE_CASCH);
		orginalBon.setSumm(-stornoProduct.getProductPrice()*stornoProduct.getProductCount());
		orginalBon.setComment(newComment);
		
		stornoProduct=makeStornoSoldProduct(stornoProduct, currentDate, newBonNumber, newComment);
		stornoSoldProductVector=new Vector<SoldProduct>();
		stornoSoldProductVector.add(stornoProduct);
		orginalBon.setSoldProductsList(stornoSoldProductVector);
		orginalBon.calculateBon();
		
		return orginalBon;
  	}
  // =========================================================================
  private static SoldProduct makeStornoSoldProduct(SoldProduct orginalSoldProduct, Date currentDate, String newBonNumber, String newComment){
  	// Negates only the price and keeps the count, so price times count turns negative. The object
  	// itself is changed, its name gets the storno comment as a prefix, and it is returned so
  	// callers can use it directly.
  	if(orginalSoldProduct==null){
  		return null;
  		}
		orginalSoldProduct.setBonNumber(newBonNumber);
		orginalSoldProduct.setStorno(true);
		orginalSoldProduct.setProductPrice(-orginalSoldProduct.getProductPrice());
		orginalSoldProduct.setDate(currentDate);
		orginalSoldProduct.setProductName(newComment+orginalSoldProduct.getProductName());
		return orginalSoldProduct;
  	}
  // =========================================================================
  public static void decrementProductConsistedBySoldProducts(Vector<SoldProduct> stornoSoldProducts){

  	// For each non-null item, ProductsModul lowers the stock of the product with that PLU by the
  	// item's count. A null or empty vector does nothing.
  	if(stornoSoldProducts==null || stornoSoldProducts.size()==0){
  		return;
  		}
  	SoldProduct currentSoldProduct;

  	for(int i=0; i<stornoSoldProducts.size(); i++){
  		currentSoldProduct=stornoSoldProducts.get(i);
  		if(currentSoldProduct!=null){
     		ProductsModul.decrementProductConsistedByPLU(currentSoldProduct.getProductPLU(),currentSoldProduct.getProductCount());
  			}
  		}
  	}
  // =========================================================================
  public static float getOrdersTotalPriceCustomerDiscountIncluded(OrderItems orderItems){
  	// Adds up price times count over the order, applying the customer discount only to items that
  	// are not already discounted. A null or empty order gives 0.
  	if(orderItems==null){
  		return 0;
  		}
  	if(orderItems.size()==0){
  		return 0;
  		}
  	float totalPriceCustomerDiscountIncluded=0;
  	float currentDiscountPrice=0;
  	int currentProductCount=0;
  	OrderItem orderItem;
  	float currentDiscount=0;
  	
  	for(int i=0; i<orderItems.size(); i++){
  		orderItem=orderItems.getOrderItem(i);
  		if(orderItem!=null){
  			// Starts from the item's final price. An item whose base price is above that final
  			// price counts as already discounted and keeps it unchanged, so discounts never stack.
  			currentDiscountPrice=orderItem.getProductPriceWithAll();
  			if(orderItem.getProductPrice()>orderItem.getProductPriceWithAll()){ // bereits rabatiertes Produkt
  				currentProductCount=orderItem.getProductCount();
  				}
    		else{ // zeitbedingter oder kundenrabatt
	    		if(orderItems.getCustomer()!=null && (!orderItems.getCustomer().isWithoutCustomerDiscount())){ // Kundenrabatt erhalten
	    			// The customer discount is a percentage of the final price: 10.00 at 15
	    			// percent takes off 1.50, leaving 8.50 per unit and 17.00 for two units.
	    			currentDiscount=(currentDiscountPrice/100)*(orderItems.getCustomer().getCustomerDiscount());
	    			currentDiscountPrice=(currentDiscountPrice-currentDiscount);
	    			currentProductCount=orderItem.getProductCount();
	    			}
	    		else{ // zeitbedingter oder kein Rabatt
	    			currentProductCount=orderItem.getProductCount();
	    			}
	    		}
  			// Every branch sets the count before this line, so each item adds its own quantity.
  			totalPriceCustomerDiscountIncluded+=currentDiscountPrice*currentProductCount;
  			}
  		}
  	return totalPriceCustomerDiscountIncluded;
    }
  // =========================================================================
  public static Vector<SoldProduct> getOnlyUserSoldProducts(Vector<SoldProduct> allSoldProducts, User user){
  	// Keeps the items whose user id matches the given user, in input order. A null user or null
  	// vector gives an empty vector.
  	Vector<SoldProduct> onlyUserSoldProductsItems = new Vector<SoldProduct>();

  	if(allSoldProducts!=null){
	  	SoldProduct onlyUserSoldProduct;
	  	for(int i=0; i<allSoldProducts.size(); i++){
	  		onlyUserSoldProduct=allSoldProducts.get(i);
	  		if(onlyUserSoldProduct!=null && user!=null){
	  			if(onlyUserSoldProduct.getUserId()==user.getId()){ // Nur Produkte dieser Benutzers
	  				onlyUserSoldProductsItems.add(onlyUserSoldProduct);
	  				}
	  			}
	  		}
	  	// clone gives a shallow copy: a new vector holding the same SoldProduct objects.
	  	onlyUserSoldProductsItems=(Vector<SoldProduct>)onlyUserSoldProductsItems.clone();
    	}
    return onlyUserSoldProductsItems;
    }
  // =========================================================================
  public static Vector<PaidOrders> getOnlyUserPaidOrders(Vector<PaidOrders> allPaidOrders, User user){
  	// Keeps the orders whose personal id matches the given user, in input order. A null user or
  	// null vector gives an empty vector.
  	Vector<PaidOrders> onlyUserPaidOrdersVector = new Vector<PaidOrders>();

  	if(allPaidOrders!=null){
	  	PaidOrders onlyUserPaidOrders;
	  	for(int i=0; i<allPaidOrders.size(); i++){
	  		onlyUserPaidOrders=allPaidOrders.get(i);
	  		if(onlyUserPaidOrders!=null && user!=null){
	  			if(onlyUserPaidOrders.getPersonalId()==user.getId()){ // Nur Bestellungen dieses Benutzers
	  				onlyUserPaidOrdersVector.add(onlyUserPaidOrders);
	  				}
	  			}
	  		}
	  	// clone gives a shallow copy: a new vector holding the same PaidOrders objects.
	  	onlyUserPaidOrdersVector=(Vector<PaidOrders>)onlyUserPaidOrdersVector.clone();
    	}
    return onlyUserPaidOrdersVector;
    }
  // =========================================================================
  public static String convertScannedBonNumberToBonNumber(String scannedBonNumber){
  	// Null stays null. Trimmed input of at least Config.BON_NUMBER_LENGTH characters is treated as
  	// a scanned barcode, and as many leading characters as Constants.SCANNER_BARCODE_PREFIX has
  	// are cut off without being checked. Shorter text is treated as a typed bon number.
  	if(scannedBonNumber==null){
  		return null;
  		}
  	scannedBonNumber=scannedBonNumber.trim();
  	String convertedBonNumberStr=scannedBonNumber;
  	if(scannedBonNumber.length()>=Config.BON_NUMBER_LENGTH){
  		convertedBonNumberStr=scannedBonNumber.substring(Constants.SCANNER_BARCODE_PREFIX.length());
  		}
  	// Parsing to int and back drops leading zeros, so the result matches the plain numbers
  	// getNextBonNumber hands out: "000123" becomes "123".
  	int convertedBonNumberInt=ParserUtils.getIntFromString(convertedBonNumberStr);
  	convertedBonNumberStr=""+convertedBonNumberInt;
  	return convertedBonNumberStr;
  	}
  // =========================================================================
  public static Vector<SoldProduct> packSoldProductItems(Vector<SoldProduct> inputSoldProductItems){
  	// Merges equal items into their first occurrence and returns those first occurrences in input
  	// order. A null input gives an empty vector.
  	Vector<SoldProduct> packedSoldProductItems= new Vector<SoldProduct>();
  	if(inputSoldProductItems==null){
  		return packedSoldProductItems;
  		}
  	SoldProduct currentSoldProduct;
  	SoldProduct nextSoldProduct;
  	String currentPLU="";
  	
  	for(int i=0; i<inputSoldProductItems.size(); i++){
  		currentSoldProduct=inputSoldProductItems.get(i);
  		if(currentSoldProduct!=null){
  			currentPLU=currentSoldProduct.getProductPLU();
  			// Later entries that SoldProduct.equals treats as equal are folded into the current
  			// one: their count is added and they are removed from the input vector itself, so the
  			// caller's vector shrinks as well. For example, A(2), B(1), A(3) gives A(5), B(1).
  			for(int j=(i+1); j<inputSoldProductItems.size(); j++){
    			nextSoldProduct=inputSoldProductItems.get(j);
    			if(nextSoldProduct!=null && currentSoldProduct.equals(nextSoldProduct)){ // Produkte gleich, in bestehendes Produkt packen
    	  			currentSoldProduct.setProductCount(currentSoldProduct.getProductCount()+nextSoldProduct.getProductCount());
    	  			inputSoldProductItems.remove(j);
    	  			// Steps back after the removal so the element that moved into index j is also
    	  			// checked.
    	  			j--;
    	  			}
    			}
  			// The merged object is the original first occurrence, so its raised count is also
  			// visible through the input vector.
  			packedSoldProductItems.add(currentSoldProduct);
    		}
  		}
  	return packedSoldProductItems;
  	}  // =========================================================================
  
}
