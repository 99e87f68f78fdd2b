/*
 * Shows a scrollable text report for a time period built from a PaidArtikelsReport passed in at
 * construction. onCreateDialog inflates the form, looks up the report view, fills it through
 * getPaidArtikelsReportString and then wires three buttons that share one listener class, told
 * apart by their tags. The report string lists user, date range and totals, then paid items, then
 * storno items from the report's own list, and finally immediate storno items loaded from
 * StornedOrderItemsModul for the same start and end dates. Two private helpers turn item vectors
 * into formatted text lines.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.ReportsManagerActivity;
import de.meltadex.mobilelite.commander.bean.PaidArtikelsReport;
import de.meltadex.mobilelite.commander.bean.SoldProduct;
import de.meltadex.mobilelite.commander.bean.StornedOrderItem;
import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.TimePeriodPaidArtikelsReportDialog_ControlButtonsListener;
import de.meltadex.mobilelite.commander.modul.PaymentModul;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.modul.StornedOrderItemsModul;
import de.meltadex.mobilelite.commander.util.DateUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.Vector;

@SuppressLint({ "ValidFragment", "NewApi" })
public class TimePeriodPaidArtikelsReportDialog extends BaseDialog {
	
	private final static String LOG_TAG = "TimeArtikelsReportDialog";	
	private final static boolean PRINT_LOG = false;
	
	private ReportsManagerActivity activity;
	// Report data supplied by the caller; every header line, total and item list in the text is
	// read from this object.
	public PaidArtikelsReport timeArtikelsReport;
	
	public TextView messageBox;
	public Button printButton;	
	public Button noButton;
	public Button exportReportButton;
	
	public View timePeriodZPartPaymentDialogForm;
	public TextView timePeriodPaidArtikelsReportReportView;	
	
	@SuppressLint("ValidFragment")
	public TimePeriodPaidArtikelsReportDialog(ReportsManagerActivity activity, PaidArtikelsReport timeArtikelsReport) {
		super();

		this.activity = activity;
		this.timeArtikelsReport = timeArtikelsReport;
	}	
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();

		timePeriodZPartPaymentDialogForm = inflater.inflate(getLayoutResourceID(activity, R.layout.time_period_paid_artikels_dialog), null);
		messageBox = (TextView) findTextViewById(timePeriodZPartPaymentDialogForm, R.id.timePeriodZPartPaymentDialogForm_messageBox);
		timePeriodPaidArtikelsReportReportView = (TextView) findTextViewById(timePeriodZPartPaymentDialogForm, R.id.timePeriodZPartPaymentDialogForm_artikelsReportReport);
		// Lets the long report text scroll inside the TextView instead of being cut off at the
		// view's height.
		timePeriodPaidArtikelsReportReportView.setMovementMethod(new ScrollingMovementMethod());
		
		initZPartReportView();		

		// Add the buttons
		showControllButtons();
 
	    builder.setView(timePeriodZPartPaymentDialogForm);

        return builder.create();
	}
		
	public void initZPartReportView() {
		
		// The font is loaded from the app assets on every call; a missing asset file makes
		// createFromAsset throw here, before any text is set.
		Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/meltadex_suite_light_bd.ttf");
		timePeriodPaidArtikelsReportReportView.setTypeface(tf);

		String paidArtikelReportString = getPaidArtikelsReportString(); 

		timePeriodPaidArtikelsReportReportView.setText(paidArtikelReportString);
	}
	
	// All three buttons get separate instances of the same listener class with this dialog, and
	// the tag on each decides which action that listener takes.
	public void showControllButtons() {
		printButton = (Button) findButtonById(timePeriodZPartPaymentDialogForm, R.id.timePeriodZPartPaymentDialogForm_keyboardPrintButton);
		noButton = (Button) findButtonById(timePeriodZPartPaymentDialogForm, R.id.timePeriodZPartPaymentDialogForm_keyboardNOButton);
		exportReportButton = (Button) findButtonById(timePeriodZPartPaymentDialogForm, R.id.timePeriodZPartPaymentDialogForm_exportReportButton);
		
		printButton.setTag(Constants.CONTROL_PRINT_ZPARTPAYMENT_BOTTON_TAG);
		printButton.setOnTouchListener(new TimePeriodPaidArtikelsReportDialog_ControlButtonsListener(activity, this));
		
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		noButton.setOnTouchListener(new TimePeriodPaidArtikelsReportDialog_ControlButtonsListener(activity, this));
		
		exportReportButton.setTag(Constants.CONTROL_EXPORT_TIME_PERIOD_PAID_ARTIKEL_REPORT_BOTTON_TAG);
		exportReportButton.setOnTouchListener(new TimePeriodPaidArtikelsReportDialog_ControlButtonsListener(activity, this));
	}
	
	// Builds the full report by appending each section to result in a fixed order; each label
	// comes from a string resource used as a format pattern, prefixed with a newline, and filled
	// through StringsUtil.formatString.
	public String getPaidArtikelsReportString() {
		
		PaidArtikelsReport artReport = timeArtikelsReport;
		// Currency name read once here for all money totals; the item helpers read it again on
		// their own.
		String currencyName = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_CURRENCY_NAME_SETTINGS_NAME);		

		String result = "";
		
		String user_zpart = "\n" + StringsUtil.getStringFromResource(activity, R.string.paid_artikels_report_user);		
		result = result + StringsUtil.formatString(user_zpart, artReport.getUser().getName());
		
		String startDate_zpart = "\n" + StringsUtil.getStringFromResource(activity, R.string.paid_artikels_report_startdate);		
		result = result + StringsUtil.formatString(startDate_zpart, DateUtils.getFormatedString(artReport.getStartDate(), Config.BON_DATE_FORMAT));
				
		String endDate_zpart = "\n" + StringsUtil.getStringFromResource(activity, R.string.paid_artikels_report_enddate);		
		result = result + StringsUtil.formatString(endDate_zpart, DateUtils.getFormatedString(artReport.getEndDate(), Config.BON_DATE_FORMAT));
		
		// The extra newline leaves a blank line so the money totals stand apart from the user and
		// date header.
		String totalPrice_zpart = "\n\n" + StringsUtil.getStringFromResource(activity, R.string.paid_artikels_total_price);
				
		result = result + StringsUtil.formatString(totalPrice_zpart,
				artReport.getTotalPrice(),
				currencyName);

		String totalPriceCash_zpart = "\n" + StringsUtil.getStringFromResource(activity, R.string.paid_artikels_total_price_cash);
		
		result = result + StringsUtil.formatString(totalPriceCash_zpart,
				artReport.getTotalPriceCashPayment(),
				currencyName);

		String totalPriceEC_zpart = "\n" + StringsUtil.getStringFromResource(activity, R.string.paid_artikels_total_price_ec);
		
		result = result + StringsUtil.formatString(totalPriceEC_zpart,
				artReport.getTotalPriceECPayment(),
				currencyName);

		String totalStorno_zpart = "\n" + StringsUtil.getStringFromResource(activity, R.string.paid_artikels_total_storno);		

		result = result + StringsUtil.formatString(totalStorno_zpart,
				artReport.getTotalPriceStorno(),
				currencyName);

		String totalStornoProductsCount_zpart = "\n" + StringsUtil.getStringFromResource(activity, R.string.paid_artikels_total_storno_products_count);		

		result = result + StringsUtil.formatString(totalStornoProductsCount_zpart,
				artReport.getTotalStornoProductsCount());

		String totalInvoicescount_zpart = "\n" + StringsUtil.getStringFromResource(activity, R.string.paid_artikels_total_invoices_count);		

		result = result + StringsUtil.formatString(totalInvoicescount_zpart,
				artReport.getTotalInvoicesCount());

		String totalSoldProductscount_zpart = "\n" + StringsUtil.getStringFromResource(activity, R.string.paid_artikels_total_sold_products_count);		

		result = result + StringsUtil.formatString(totalSoldProductscount_zpart,
				artReport.getTotalSoldProductsCount());

		String totalInputMoneyCount_zpart = "\n" + StringsUtil.getStringFromResource(activity, R.string.paid_artikels_total_input_money_count);		

		result = result + StringsUtil.formatString(totalInputMoneyCount_zpart,
				artReport.getTotalInputMoneyCount());

		String totalInputMoney_zpart = "\n" + StringsUtil.getStringFromResource(activity, R.string.paid_artikels_total_input_money);		

		result = result + StringsUtil.formatString(totalInputMoney_zpart,
				artReport.getTotalInputMoney(),
				currencyName);

		String totalOutputMoneyCount_zpart = "\n" + StringsUtil.getStringFromResource(activity, R.string.paid_artikels_total_output_money_count);		

		result = result + StringsUtil.formatString(totalOutputMoneyCount_zpart,
				artReport.getTotalOutputMoneyCount());

		String totalOutputMoney_zpart = "\n" + StringsUtil.getStringFromResource(activity, R.string.paid_artikels_total_output_money);		

		result = result + StringsUtil.formatString(totalOutputMoney_zpart,
				artReport.getTotalOutputMoney(),
				currencyName);

		// Again a blank line separates the first and last bon numbers from the counts and money
		// totals above.
		String startBonNumber_zpart = "\n\n" + StringsUtil.getStringFromResource(activity, R.string.paid_artikels_start_bon_number);		

		result = result + StringsUtil.formatString(startBonNumber_zpart,
				artReport.getStartBonNumber());

		String endBonNumber_zpart = "\n" + StringsUtil.getStringFromResource(activity, R.string.paid_artikels_end_bon_number);		

		result = result + StringsUtil.formatString(endBonNumber_zpart,
				artReport.getEndBonNumber());
		
		Vector<SoldProduct> soldProductzList = artReport.getSoldProductsList();		
		
		// Only paid items are kept from the report's list, then passed through
		// packSoldProductItems before formatting.
		String soldProductItemszString = getPaidArtikelsAsString( PaymentModul.packSoldProductItems( PaymentModul.getOnlyPaidSoldProductsItems(soldProductzList)));
		result = result + "\n\n" + soldProductItemszString;
		
		//// Storno items ////
		String stornoItemSectionTitel = "\n\n" + StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT,
				R.string.paid_artikels_storno_item_section_name) + "\n\n";
		// Storno items come from the same unfiltered list as the paid items and are formatted
		// without packing.
		Vector<SoldProduct> stornedSoldProducts = PaymentModul.getStornedSoldProductsItems( soldProductzList);
		soldProductItemszString = getPaidArtikelsAsString( stornedSoldProducts ); 
		// The section title is added only when there is at least one storno item; an empty vector
		// formats to an empty string, so the else branch appends nothing.
		if( stornedSoldProducts!=null && stornedSoldProducts.size()!=0 ){
			result = result + stornoItemSectionTitel + soldProductItemszString;
		}else{
			result = result + soldProductItemszString;			
		}
		String sofortStornoItemSectionTitel = "\n\n" + StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT,
				R.string.paid_artikels_sofort_storno_item_section_name) + "\n\n";
		// Loading immediate storno items may throw; the catch keeps the rest of the report and
		// appends the section title followed by the exception text instead of the items.
		try{
			// Fetched by the report's start and end dates, so this section is not taken from the
			// report object's item list.
			Vector<StornedOrderItem> stornedOrders = 
					StornedOrderItemsModul.getAllStornedOrderItemsByStartEndDate( 
							artReport.getStartDate(), artReport.getEndDate());
			soldProductItemszString = getStornedOrderItemsAsString(stornedOrders);
			// Like the storno section, the title appears only when the loaded vector has items.
			if( stornedOrders!=null && stornedOrders.size()!=0 ){
				result = result + sofortStornoItemSectionTitel + soldProductItemszString;
			}else{
				result = result + soldProductItemszString;			
			}
		}catch(Exception e){
			// the immediate storno section shows the error instead of its items
			Log.e(LOG_TAG, "Loading immediate storno items failed", e);
			result = result + sofortStornoItemSectionTitel + String.valueOf(e);
		}

		return result;
	}

	// Formats one two-line block per item: PLU and name, then count, unit price, line total and
	// currency; for example PLU 12, name Cola, count 3 and price 2.50 with currency EUR gives "12
	// Cola " then " " + "  3x    2.50        7.50 EUR". An empty vector returns an empty string.
	private String getPaidArtikelsAsString(Vector<SoldProduct> artikels) {

		String currencyName = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_CURRENCY_NAME_SETTINGS_NAME);		

		String result = "";
		float totalPrice;
		
		for (SoldProduct sp : artikels) {
			String product_string = "%s %s \n %3dx %7.2f  %10.2f %s";
			String endl = "\n";
			
			// Line total is computed as float price times count, so the printed total is rounded
			// to two decimals only by the %10.2f format.
			totalPrice = sp.getProductPrice()*sp.getProductCount();
			
			// Name is trimmed, each " :" becomes ":", and each pair of spaces becomes one in a
			// single pass, so four spaces shrink to two, not one; the result is then passed to
			// cutString with a limit of 35.
			String articelName = StringsUtil.cutString( 
							sp.getProductName().trim().replace(" :", ":").replace("  ", " "),
							35);
			
			result = result + StringsUtil.formatString(product_string, 
					
					sp.getProductPLU(),				
					articelName,
					sp.getProductCount(), 
					sp.getProductPrice(),					
					totalPrice,
							currencyName) + endl;
		}
		return result;
	}
	
	// Same per-item layout as getPaidArtikelsAsString, but each block is wrapped by who cancelled
	// the item and when, and ends with the storno comment.
	private String getStornedOrderItemsAsString(Vector<StornedOrderItem> artikels) {

		String currencyName = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_CURRENCY_NAME_SETTINGS_NAME);		

		String result = "";
		float totalPrice;
		
		for (StornedOrderItem sp : artikels) {

			// Five lines per item: storno user and storno date in DB_DATETIME_FORMAT, PLU and
			// name, count, unit price, total and currency, then the comment; the argument order
			// below must match these placeholders.
			String product_string = "%s %s \n%s %s \n %3dx %7.2f  %10.2f %s \n%s";
			String endl = "\n";
			
			// Same float price times count as in the paid-item helper, shown with two decimals by
			// the format.
			totalPrice = sp.getProductPrice()*sp.getProductCount();
					
			String articelName = StringsUtil.cutString( 
					sp.getProductName().trim().replace(" :", ":").replace("  ", " "),				
					35);
			
			result = result + StringsUtil.formatString(product_string, 
					sp.getStornoUserName(), sp.getStornoDateString(Config.DB_DATETIME_FORMAT),
					
					sp.getProductPLU(),				
					articelName,
					
					sp.getProductCount(), 
					sp.getProductPrice(),					
					totalPrice,
					currencyName,
					
					sp.getStornoComment()) + endl;
		}
		return result;
	}
			
}
