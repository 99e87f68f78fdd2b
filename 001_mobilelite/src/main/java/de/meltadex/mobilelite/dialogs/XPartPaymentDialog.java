/*
 * Shows a scrollable text summary of sales totals, built without reference to any user, with print
 * and cancel buttons. When the dialog is created it inflates its layout and asks
 * ReportsModul.makeNewXPartPayment for a report. It renders the report into a single text block
 * and attaches an XPartPaymentDialogButtonsListener to each button. The text is assembled top to
 * bottom from labelled string-resource lines, and two helpers add one line per tax rate, first for
 * gross sums and then for tax amounts. The views and the report are public fields, which the
 * listener can read through the dialog it is given.
 */
package de.meltadex.mobilelite.dialogs;

import java.util.Iterator;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.BonTaxProducts;
import de.meltadex.mobilelite.bean.XPartPayment;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.listener.XPartPaymentDialogButtonsListener;
import de.meltadex.mobilelite.modul.ReportsModul;
import de.meltadex.mobilelite.util.DateUtils;
import de.meltadex.mobilelite.util.StringsUtil;

/**
 * The lint checks for a fragment without a no-argument constructor and for newer-API calls are
 * suppressed, since the only constructor here takes the activity.
 */
@SuppressLint(
{ "ValidFragment" , "NewApi"})
public class XPartPaymentDialog extends BaseDialog  {
	
	private static final String LOG_TAG = "XPartPaymentDialog";
	private static final boolean PRINT_LOG = false;
	
	// Root view inflated in onCreateDialog. showControllButtons finds both buttons inside it, so
	// it has to be set before that call.
	public View xpartpaymentDialogForm;
	public TextView messageBox;
	public TextView xPartPaymentReportView;
	public Button printButton;
	public Button noButton;
	
	// Report data assigned in onCreateDialog. getXPartPaymentString reads it from this field, so
	// it must be set before rendering.
	public XPartPayment xPartPaymentReport;
	
	// Host activity, used to inflate the layout, load the font asset and read the string resources
	// for every report line.
	private MainActivity activity;
	
	@SuppressLint("ValidFragment")
	public XPartPaymentDialog(MainActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		xpartpaymentDialogForm=activity.getLayoutInflater().inflate(getLayoutResourceID(activity, R.layout.xpartpayment_dialog), null);
		messageBox=findTextViewById(xpartpaymentDialogForm, R.id.xpartpaymentDialogForm_messageBox);
		xPartPaymentReportView=findTextViewById(xpartpaymentDialogForm, R.id.xpartpaymentDialogForm_xPartPaymentReport);
		
		// Makes the report TextView scroll internally, because the full summary can be taller than
		// the view.
		xPartPaymentReportView.setMovementMethod(new ScrollingMovementMethod());
		
		// Unlike the per-user dialog, this report is requested with no user argument, and no user
		// is set on it afterwards.
		xPartPaymentReport = ReportsModul.makeNewXPartPayment();  
		// The text is rendered first and the buttons wired second, and only then is the form given
		// to the builder, so the dialog is complete when created.
		initXPartReport();
		showControllButtons();
		builder.setView(xpartpaymentDialogForm);
		return builder.create();
	}
	
	public void initXPartReport(){
		// The font asset is loaded each time this runs and applied before the text is set.
		Typeface myTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/meltadex_suite_light_bd.ttf");
		xPartPaymentReportView.setTypeface(myTypeface);
		xPartPaymentReportView.setText(getXPartPaymentString());
	}

	public void showControllButtons() {
		printButton=findButtonById(xpartpaymentDialogForm, R.id.xpartpaymentDialogForm_keyboardPrintButton);
		noButton=findButtonById(xpartpaymentDialogForm, R.id.xpartpaymentDialogForm_keyboardNOButton);
		// The print tag is the one for this report, distinct from the per-user print tag, and the
		// cancel tag is shared. Each button gets its own listener instance holding the activity
		// and this dialog.
		printButton.setTag(Constants.CONTROL_PRINT_XPARTPAYMENT_BOTTON_TAG);
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);		
		printButton.setOnTouchListener(new XPartPaymentDialogButtonsListener(activity, this));
		noButton.setOnTouchListener(new XPartPaymentDialogButtonsListener(activity, this));
	}
	
	// Builds the report string in this order: start and end dates, total and per-rate gross sums,
	// net total, total and per-rate tax, and cash and EC totals each with their tax. Storno
	// amounts and count follow, then invoice, sold-product and money-movement counts and sums, and
	// last the start and current cash-box amounts. Money lines carry Config.CURRENCY_NAME, and
	// count lines do not.
	public String getXPartPaymentString(){
		String xPartPaymentReportStr ="";
		XPartPayment xPartRepport =this.xPartPaymentReport;
		
		// No user line is printed here, and even this first line starts with LINE_END, so the text
		// opens with a line break.
		xPartPaymentReportStr += StringsUtil.formatString(Constants.LINE_END+ StringsUtil.getStringFromResource(activity, R.string.xpartpayment_report_startdate),
                                                          DateUtils.getFormatedString(xPartRepport.getStartDate(), Config.BON_DATE_FORMAT));
		
		xPartPaymentReportStr += StringsUtil.formatString(Constants.LINE_END+ StringsUtil.getStringFromResource(activity, R.string.xpartpayment_report_enddate),
                                                          DateUtils.getFormatedString(xPartRepport.getEndDate(), Config.BON_DATE_FORMAT));
	
		// A double LINE_END prefix leaves a blank line between the dates and the totals.
		xPartPaymentReportStr += StringsUtil.formatString(Constants.LINE_END+ Constants.LINE_END+ StringsUtil.getStringFromResource(activity, R.string.xpartpayment_total_price),
                                                          xPartRepport.getTotalPrice(), Config.CURRENCY_NAME);
		
		// The per-rate entries each end with LINE_END, so the net-total line that follows needs no
		// prefix.
		xPartPaymentReportStr += Constants.LINE_END + getSummsProTaxTypesAsString(xPartRepport);
		
		xPartPaymentReportStr += StringsUtil.formatString(StringsUtil.getStringFromResource(activity, R.string.xpartpayment_total_price_without_tax),
                                                          xPartRepport.getTotalPriceWithoutTax(), Config.CURRENCY_NAME) ;
		
		xPartPaymentReportStr += StringsUtil.formatString(Constants.LINE_END+StringsUtil.getStringFromResource(activity, R.string.xpartpayment_total_tax),
                                                          xPartRepport.getTotalTax(), Config.CURRENCY_NAME) ;
		
		xPartPaymentReportStr += Constants.LINE_END + getTaxProTaxTypesAsString(xPartRepport);
		
		// The payment kinds each print a total and then a tax line, and those tax lines share the
		// xpartpayment_total_tax label with the overall tax line.
		xPartPaymentReportStr += StringsUtil.formatString(Constants.LINE_END+StringsUtil.getStringFromResource(activity, R.string.xpartpayment_total_price_cash),
                                                          xPartRepport.getTotalPriceCashPayment(), Config.CURRENCY_NAME) ;
		xPartPaymentReportStr += StringsUtil.formatString(Constants.LINE_END+StringsUtil.getStringFromResource(activity, R.string.xpartpayment_total_tax),
                                                          xPartRepport.getTotalTaxCashPayment(), Config.CURRENCY_NAME) ;

		xPartPaymentReportStr += StringsUtil.formatString(Constants.LINE_END+StringsUtil.getStringFromResource(activity, R.string.xpartpayment_total_price_ec),
                                                          xPartRepport.getTotalPriceECPayment(), Config.CURRENCY_NAME) ;
		xPartPaymentReportStr += StringsUtil.formatString(Constants.LINE_END+StringsUtil.getStringFromResource(activity, R.string.xpartpayment_total_tax),
                                                          xPartRepport.getTotalTaxECPayment(), Config.CURRENCY_NAME) ;

        xPartPaymentReportStr += StringsUtil.formatString(Constants.LINE_END+StringsUtil.getStringFromResource(activity, R.string.xpartpayment_total_storno),
                                                          xPartRepport.getTotalPriceStorno(), Config.CURRENCY_NAME) ;
        xPartPaymentReportStr += StringsUtil.formatString(Constants.LINE_END+StringsUtil.getStringFromResource(activity, R.string.xpartpayment_total_storno_tax),
                                                          xPartRepport.getTotalTaxPriceStorno(), Config.CURRENCY_NAME) ;
        
        // The storno product count is printed without the currency name.
        xPartPaymentReportStr += StringsUtil.formatString(Constants.LINE_END+StringsUtil.getStringFromResource(activity, R.string.xpartpayment_total_storno_products_count),
                                                          xPartRepport.getTotalStornoProductsCount()) ;
        
        xPartPaymentReportStr += StringsUtil.formatString(Constants.LINE_END+StringsUtil.getStringFromResource(activity, R.string.xpartpayment_total_invoices_count),
                                                          xPartRepport.getTotalInvoicesCount()) ;
        xPartPaymentReportStr += StringsUtil.formatString(Constants.LINE_END+StringsUtil.getStringFromResource(activity, R.string.xpartpayment_total_sold_products_count),
                                                          xPartRepport.getTotalSoldProductsCount()) ;
        xPartPaymentReportStr += StringsUtil.formatString(Constants.LINE_END+ StringsUtil.getStringFromResource(activity, R.string.xpartpayment_total_input_money_count),
                                                          xPartRepport.getTotalInputMoneyCount()) ;
        xPartPaymentReportStr += StringsUtil.formatString(Constants.LINE_END+ StringsUtil.getStringFromResource(activity, R.string.xpartpayment_total_input_money),
                                                          xPartRepport.getTotalInputMoney(), Config.CURRENCY_NAME) ;
        xPartPaymentReportStr += StringsUtil.formatString(Constants.LINE_END+ StringsUtil.getStringFromResource(activity, R.string.xpartpayment_total_output_money_count),
                                                          xPartRepport.getTotalOutputMoneyCount()) ;
        xPartPaymentReportStr += StringsUtil.formatString(Constants.LINE_END+ StringsUtil.getStringFromResource(activity, R.string.xpartpayment_total_output_money),
                                                          xPartRepport.getTotalOutputMoney(), Config.CURRENCY_NAME) ;
        // A literal two-newline prefix separates the cash-box block from the money-movement lines.
        xPartPaymentReportStr += StringsUtil.formatString("\n\n"+ StringsUtil.getStringFromResource(activity, R.string.xpartpayment_start_money_in_cash_box),
                                                          xPartRepport.getStartCashInCashBox(), Config.CURRENCY_NAME) ;
        xPartPaymentReportStr += StringsUtil.formatString(Constants.LINE_END+ StringsUtil.getStringFromResource(activity, R.string.xpartpayment_money_in_cash_box),
                                                          xPartRepport.getCashInCashBox(), Config.CURRENCY_NAME) ;
		return xPartPaymentReportStr;
	}
	
	// Lists the gross total per tax rate, one LINE_END-terminated line each, in the iteration
	// order of the values of getBonTaxProductsList. It skips null entries and rates with a gross
	// total of 0, and returns an empty string when nothing remains.
	private String getSummsProTaxTypesAsString(final XPartPayment xPartReport){
		String summProTaxTypes = "";
		String summProTaxTypesFormat1char = StringsUtil.getStringFromResource(activity, R.string.xpartpayment_tax_format_1char);
		String summProTaxTypesFormat2chars = StringsUtil.getStringFromResource(activity, R.string.xpartpayment_tax_format_2chars);
		
		Iterator<BonTaxProducts> bonTaxProductsIterator = xPartReport.getBonTaxProductsList().values().iterator();
        while (bonTaxProductsIterator.hasNext()) {
        	BonTaxProducts bonTaxItem = bonTaxProductsIterator.next();
			if (bonTaxItem!=null && bonTaxItem.getTotalBrutto()!=0) {
				String formatString = "";
				// The format is picked by rate: below 10 uses the one-character pattern, and 10 or
				// more uses the two-character pattern. For example, 7 maps to
				// xpartpayment_tax_format_1char and 19 to xpartpayment_tax_format_2chars.
				if (bonTaxItem.getTax()<10f){
					formatString = summProTaxTypesFormat1char;
				} else {
					formatString = summProTaxTypesFormat2chars;
				}
				
				String formattedString = StringsUtil.formatString(formatString,
					                                              bonTaxItem.getTax(),  
					                                              bonTaxItem.getTotalBrutto(), Config.CURRENCY_NAME);
				 summProTaxTypes += formattedString + Constants.LINE_END;
			 }			
		}
		return summProTaxTypes;
	}	
	
	// Mirrors getSummsProTaxTypesAsString but prints each rate's absolute tax. Rates are still
	// kept or dropped by their gross total, so a zero-gross rate is omitted even if it carries
	// tax, and both per-rate blocks show the same rates.
	private String getTaxProTaxTypesAsString(final XPartPayment xPartReport){
		String taxProTaxTypes = "";
		String summProTaxTypesFormat1char = StringsUtil.getStringFromResource(activity, R.string.xpartpayment_tax_format_1char);
		String summProTaxTypesFormat2chars = StringsUtil.getStringFromResource(activity, R.string.xpartpayment_tax_format_2chars);
		
		Iterator<BonTaxProducts> bonTaxProductsIterator = xPartReport.getBonTaxProductsList().values().iterator();
        while (bonTaxProductsIterator.hasNext()) {
        	BonTaxProducts bonTaxItem = bonTaxProductsIterator.next();
			if (bonTaxItem!=null && bonTaxItem.getTotalBrutto()!=0) {
				String formatString = "";
                if (bonTaxItem.getTax()<10f){
					formatString = summProTaxTypesFormat1char;
				} else {
					formatString = summProTaxTypesFormat2chars;
				}					
				String formattedString = StringsUtil.formatString(formatString,
                        											 bonTaxItem.getTax(),  
                        											 bonTaxItem.getTotalAbsoluteTax(), Config.CURRENCY_NAME);
				 taxProTaxTypes += formattedString + Constants.LINE_END;
			 }			
		}
		return taxProTaxTypes;
	}
}
