/*
 * Completes a sale on a background thread. It turns the pending order items into a paid order and
 * a sold-product list, optionally has a TSE sign them, stores them, and then drives the printers,
 * displays and uploads. Callers set the order items, form values, user, cash amount and print
 * flags through setters before start(), because saveBon reads them once from run. The database
 * insert runs on its own SaveBonToDBAsyncTask thread alongside the printing and display updates.
 * Constants.LAST_BON is cleared at the start and set again only after the bon is built.
 */
package de.meltadex.mobilelite.async;

import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.Bon;
import de.meltadex.mobilelite.bean.OrderItems;
import de.meltadex.mobilelite.bean.PaidOrders;
import de.meltadex.mobilelite.bean.SettingsParameter;
import de.meltadex.mobilelite.bean.SoldProduct;
import de.meltadex.mobilelite.bean.User;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.container.PaymentActivityFormValues;
import de.meltadex.mobilelite.converter.ProductOrderItemConverter;
import de.meltadex.mobilelite.demon.SendBonsToServerDemon;
import de.meltadex.mobilelite.fiskal.tse.bean.TSETransactionResult;
import de.meltadex.mobilelite.fiskal.tse.modul.TSETransactionModul;
import de.meltadex.mobilelite.modul.CommunicateModul;
import de.meltadex.mobilelite.modul.CustomerDisplayModul;
import de.meltadex.mobilelite.modul.MultimediaCustomerDisplayModul;
import de.meltadex.mobilelite.modul.PaymentModul;
import de.meltadex.mobilelite.modul.PrintModul;
import de.meltadex.mobilelite.modul.SettingsParameterModul;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.LogUtils;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.Vector;

public class SaveBonAsyncTask extends Thread
{
	
	private final static String LOG_TAG = "SaveBonAsyncTask";
	private static final boolean PRINT_LOG = true;
	

	/**
	 * Both converters in saveBon read this, so it has to be set before start().
	 */
	private OrderItems toPaymentOrderItems;
	private float cashMoney;

	private Vector<SoldProduct> soldProductsList;
	private PaidOrders paidOrders;
	
	private String bonComment = "";
	
	private boolean noPrintBonFlag;
	private boolean printSingleBonProductsFlag;
	private boolean printBusinessReceipt;
	private boolean printDeliveryNote;

	private User user;

	private PaymentActivityFormValues formValues;

	public String getBonComment() {
		return bonComment;
	}

	public void setBonComment(String bonComment) {
		this.bonComment = bonComment;
	}

	public float getCashMoney() {
		return cashMoney;
	}

	public void setCashMoney(float cashMoney) {
		this.cashMoney = cashMoney;
	}

	public void setToPaymentOrderItems(OrderItems toPaymentOrderItems) {
		this.toPaymentOrderItems = toPaymentOrderItems;
	}

	@Override
	public void run()
	{
		super.run();
		this.saveBon();
	}

	private boolean saveBon()
	{
		// Set last BON to Null
		Constants.LAST_BON = null;

		// The paid order is built from the given items, form values, user and cash. The comment
		// and the bon number are added to it right after.
		paidOrders = ProductOrderItemConverter.convertOrderItemsToPaidOrders(this.toPaymentOrderItems, this.formValues,
				user, this.cashMoney);

		paidOrders.setComment(bonComment);

		String bonNumber = PaymentModul.getNextBonNumber();
		paidOrders.setBonNumber(bonNumber);

		// Sold products are converted from the same items but also receive paidOrders, which
		// carries its bon number by now. The resulting vector is passed through
		// packSoldProductItems.
		soldProductsList = PaymentModul.packSoldProductItems(ProductOrderItemConverter.convertOrderItemsToSoldProductsVector(
				this.toPaymentOrderItems, paidOrders, user));

		// Communicate with TSE
		if (Config.USE_TSE)
		{	
			CommunicateModul.appendToLog("start TSE Transaction", TSETransactionModul.TSE_TRANSACTION_LOG_DIR + "tse_transaction.log");
			
			// At most two attempts are made. If the first result is null or not OK, the
			// initialised flag is cleared, the TSE is re-initialised and the same data is sent
			// once more.
			TSETransactionResult tseResult = TSETransactionModul.TSETransaction(soldProductsList, paidOrders.getPaymentMode(),
					Config.TSE_SERVER_IP, Config.TSE_SERVER_PORT);
			// if TSE-Process not Ok, then restart tseTransaction with second
			// init.
			if (tseResult == null || !tseResult.isOK())
			{
				// Try second time
				Config.TSE_IS_INITIALIZED = false;
				CommunicateModul.appendToLog("stop TSE second init", TSETransactionModul.TSE_TRANSACTION_LOG_DIR + "tse_transaction.log");
				TSETransactionModul.initTSE(Config.TSE_SERVER_IP, Config.TSE_SERVER_PORT);
				tseResult = TSETransactionModul.TSETransaction(soldProductsList, paidOrders.getPaymentMode(),
						Config.TSE_SERVER_IP, Config.TSE_SERVER_PORT);
			}
			// On success every TSE field is copied into paidOrders, and tseError holds only a
			// summary line for the log. On failure the resource error text is stored as the
			// signature value, and the sale carries on.
			String tseError = "";
			if (tseResult != null && tseResult.isOK())
			{
				tseError = tseResult.getProcessData() + " Transaction ID:" + tseResult.getTransactionId() + " signatur:" + tseResult.getSignatureValue();
				paidOrders.setLogTime(tseResult.getLogTime());
				paidOrders.setSerialNumber(tseResult.getSerialNumber());
				paidOrders.setSignatureCounter(tseResult.getSignatureCounter());
				paidOrders.setSignatureValue(tseResult.getSignatureValue());
				paidOrders.setTransactionId(tseResult.getTransactionId());
				paidOrders.setResult(tseResult.getResult());
				paidOrders.setSyncExpirationDate(tseResult.getSyncExpirationDate());
				paidOrders.setProcessData(tseResult.getProcessData());
			} else
			{
				tseError =  StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT,
						R.string.payment_no_tse_status_error);
				paidOrders.setSignatureValue(tseError);
			}

			CommunicateModul.appendToLog("stop TSE Transaction " + tseError, TSETransactionModul.TSE_TRANSACTION_LOG_DIR + "tse_transaction.log");
		}

		// ============================================================
		// Save BON to DataBase
		SaveBonToDBAsyncTask saveBonToDBAsyncTask = new SaveBonToDBAsyncTask();
		// The insert runs on a separate thread that gets the same paidOrders and soldProductsList
		// references. It overlaps with everything below, and saveBon neither waits for it nor
		// reads its result.
		saveBonToDBAsyncTask.setPaidOrders(paidOrders);
		saveBonToDBAsyncTask.setSoldProductsList(soldProductsList);
		saveBonToDBAsyncTask.start();

		// Now make BonFormat and print it.
		Bon newBon = PaymentModul.makeNewBon(this.paidOrders, soldProductsList);

		// BON extra text -------------------------
		if (Config.USE_EXTRA_SCRIPTS)
		{
			// The script text goes after a separator. When the script yields nothing, the comment
			// still gets the separator followed by an empty string.
			String extraBonText = getBonExtraText(newBon);
			String oldBonText = newBon.getComment();
			newBon.setComment(oldBonText + Constants.EXTRA_TEXT_SEPARATER + extraBonText);
		}

		// Save Bon for reprint
		Constants.LAST_BON = newBon; 

		// Open Cashbox
		PrintModul.openCashbox();

		// The cash drawer has already been opened whatever this flag says; the flag only skips the
		// main bon print.
		if(noPrintBonFlag == false) {
			PrintModul.printBon(newBon);
		}
		
		// Show BackMoney on CustomerDisplay
		if (newBon.getBackMoney() > 0)
		{
			// Change is shown only when it is positive. Each display message is followed by a 200
			// ms sleep on this thread before the next one is sent.
			showBonBackMoneyOnCustomerDisplay(newBon.getBackMoney());
			DevicesUtil.Sleep(200);
		}
		// Show BON-Info on Customer Display
		showBonInfoOnCustomerDisplay(newBon.getBonNumberAsString());
		DevicesUtil.Sleep(200);

		// Show start message on Customer Display
		final String startMessage = Config.CUSTOMER_DISPLAY_START_MESSAGE;
		CustomerDisplayModul.printCustomerDisplayMessage(startMessage);
		DevicesUtil.Sleep(200);

		String orderNumber = newBon.getBonNumber();

		// The preparation-list label keeps only the last three characters of the bon number, so
		// "000123" becomes "123". Numbers of three characters or fewer stay whole.
		if (orderNumber.length() > 3)
		{
			orderNumber = orderNumber.substring(orderNumber.length() - 3);
		}

		// With a mandatory comment the label becomes, for example, "123-Table 4". This comment is
		// the bon's comment, which may include the extra-script text appended above.
		if (Config.BON_COMMENT_IS_MANDATORY)
		{
			orderNumber = orderNumber + "-" + newBon.getComment().trim();
		}
		final String textLabel = orderNumber.trim();

		CustomerDisplayModul.sendAddNewOrderToPreparationList(textLabel);

		// Show BON-Number on Multimedia Customer Display
		MultimediaCustomerDisplayModul.printMultimediaCustomerDisplayBonNumber(newBon.getBonNumber());

		// Print SingleBonProducts
		if (this.printSingleBonProductsFlag) PrintModul.printSingleProducts(newBon);
		
		// Print BusinessReceipt
		if (this.printBusinessReceipt) PrintModul.printBusinessReceipt(newBon);
		
		// Print DeliveryNote
		if (this.printDeliveryNote) PrintModul.printDeliveryNote(newBon);
		
		// Decrement Count in Products after payment -----------------
		if (Config.DECREMENT_PAID_PRODUCTS_COUNT)
		{
			// Stock is decremented before the order and products are sent through
			// CommunicateModul.
			PaymentModul.decrementProductConsistedBySoldProducts(soldProductsList);
		}

		// Save in WEB-Server DB (CSV) ---------------------------------------------------------------------
		CommunicateModul.savePaidOrders(paidOrders, this.user);
		CommunicateModul.savePaidOrdersSoldProducts(soldProductsList, user);
		
		// Each sold product is logged as its own CSV line, and null entries are skipped.
		for (int i = 0; i < soldProductsList.size(); i++)
		{
			final SoldProduct oneSoldProduct = soldProductsList.get(i);
			if (oneSoldProduct != null)
			{
				
				CommunicateModul.saveToLog(oneSoldProduct.toCSV(), user, LogUtils.SOLD_PRODUCT_ACTION);
			}
		}

		// Save PaidOrders in SERVER (CSV) ---------------------------------------------------------------------
		if (Config.USE_SAVE_SALDO_ON_SERVER == true)
		{
			// Runs only when server saving is enabled. This bon is sent to the configured FTP
			// server, then a SendBonsToServerDemon is executed to send the bons in the bon
			// directory.
			CommunicateModul.sendBonToFtpServer(newBon, this.user, Config.FTP_SERVER_IP, Config.FTP_SERVER_PORT,
					Config.FTP_SERVER_USERNAME, Config.FTP_SERVER_USERPASSWORD, Config.FTP_SERVER_DIR);
			// Write all BONs in bon-directory to server
			SendBonsToServerDemon sendBonsToServerDemon = new SendBonsToServerDemon();
			sendBonsToServerDemon.execute();
		}

		// saveBon returns true on every path that reaches here, and run discards the value.
		boolean saveBonSuccess = true;
		return saveBonSuccess;
	}
	
	/**
	 * Null until saveBon has run its conversion; read it after the thread has finished to get the
	 * fully filled order.
	 */
	public PaidOrders getPaidOrders()
	{
		return paidOrders;
	}
	
	public Vector<SoldProduct> getSoldProductsList() {
		return soldProductsList;
	}
	
	public User getUser() {
		return user;
	}

	public void setUser(final User user) {
		this.user = user;
	}

	public boolean isNoPrintBonFlag() {
		return noPrintBonFlag;
	}
	
	public void setNoPrintBonFlag(boolean noPrintBonFlag) {
		this.noPrintBonFlag = noPrintBonFlag;
	}

	public boolean isPrintSingleBonProductsFlag() {
		return printSingleBonProductsFlag;
	}
	
	public void setPrintSingleBonProductsFlag(boolean printSingleBonProductsFlag) {
		this.printSingleBonProductsFlag = printSingleBonProductsFlag;
	}

	public boolean isPrintBusinessReceipt() {
		return printBusinessReceipt;
	}
	
	public boolean isPrintDeliveryNote() {
		return printDeliveryNote;
	}
	
	public void setPrintDeliveryNote(boolean printDeliveryNote) {
		this.printDeliveryNote = printDeliveryNote;
	}
	
	public void setPrintBusinessReceipt(boolean printBusinessReceipt) {
		this.printBusinessReceipt = printBusinessReceipt;
	}
	
	public void setFormValues(final PaymentActivityFormValues formValues) {
		this.formValues = formValues;
	}
	
	public void showBonBackMoneyOnCustomerDisplay(float backMoney)
	{
		// Show BON BackMoney on Customer Display
		String backMoneyLabel = StringsUtil.replaceUmlauts(StringsUtil.getStringFromResource(
				Constants.APPLICATION_CONTEXT, R.string.customer_display_bon_backmoney_label));
		String backMoneyFormat = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT,
				R.string.customer_display_bon_backmoney_value);
		String message = "";
		// The message starts empty before cutString is applied, and the label and the formatted
		// amount are appended to the result. With only sums shown, the whole message is replaced
		// by the negated amount, so 2.5 gives "-2.5".
		message = StringsUtil.cutString(message, Config.CUSTOMER_DISPLAY_LEFT_CHARS_COUNT);
		message = message + backMoneyLabel
				+ StringsUtil.formatString(backMoneyFormat, backMoney, Config.CURRENCY_NAME);
		if (Config.SHOW_ONLY_SUMM_ON_CUSTOMER_DISPLAY)
		{
			message = ("-" + backMoney).replace(",", ".");
		}

		CustomerDisplayModul.printCustomerDisplayMessage(message);
	}

	/**
	 * Puts the bon number into the resource template, or sends the bare number when only sums are
	 * shown. Each call sends one message.
	 */
	public void showBonInfoOnCustomerDisplay(String bonNumberAsString)
	{
		String bonNumberFormat = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT,
				R.string.customer_display_bon_info);
		String message = StringsUtil.formatString(bonNumberFormat, bonNumberAsString);
		if (Config.SHOW_ONLY_SUMM_ON_CUSTOMER_DISPLAY)
		{
			message = bonNumberAsString.replace(",", ".");
		}

		CustomerDisplayModul.printCustomerDisplayMessage(message);
	}
	
	/**
	 * Reads the EXTRA_BON_LIST_NUMBER counter, treating zero or negative as 1, stores it as the
	 * bon id and passes the bon's JSON to the extra-text script. The counter is advanced and saved
	 * only when the script returns non-blank text. For example, a stored 0 gives id 1 and saves 2,
	 * while a blank result leaves the stored value unchanged.
	 */
	public static String getBonExtraText(Bon newBon) {
		String getBonExtraTextScriptContent;
		int bonInternalCounter = SettingsParameterModul.getSettingsParameterIntValueByName("EXTRA_BON_LIST_NUMBER");
		if (bonInternalCounter <= 0)
			bonInternalCounter = 1;
		newBon.setId(bonInternalCounter);
		getBonExtraTextScriptContent = PrintModul.getScriptsExtraText(
				Constants.GET_BON_EXTRA_TEXT_SCRIPT_FILE_NAME, newBon.toJson());
		if (getBonExtraTextScriptContent == null || getBonExtraTextScriptContent.trim().equals(""))
			return "";

		// Save old BonNumber + 1 on in DB
		bonInternalCounter++;
		SettingsParameterModul.saveSettingsParameter(new SettingsParameter("EXTRA_BON_LIST_NUMBER", ""
				+ bonInternalCounter));

		return getBonExtraTextScriptContent;
	}
	
}
