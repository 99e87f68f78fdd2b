/*
 * Shows a scrollable text summary of sales totals for the logged-in user, with print and cancel
 * buttons. When the dialog is created it inflates its layout and asks ReportsModul for a report
 * built from the session's logged user. It renders that report into one text block and wires both
 * buttons to a UserXPartPaymentDialogButtonsListener. The report string is built top to bottom
 * from labelled string-resource lines, and two helpers add one line per tax rate, first for gross
 * sums and then for tax amounts. The report and the views are public fields, which the listener
 * can read through the dialog it is given.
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
import de.meltadex.mobilelite.listener.UserXPartPaymentDialogButtonsListener;
import de.meltadex.mobilelite.modul.ReportsModul;
import de.meltadex.mobilelite.util.DateUtils;
import de.meltadex.mobilelite.util.StringsUtil;

/**
 * The lint checks for a fragment without a no-argument constructor and for newer-API calls are
 * suppressed, since the only constructor here takes the activity.
 */
@SuppressLint(
{ "ValidFragment" , "NewApi"})
public class UserXPartPaymentDialog extends BaseDialog  {
	
	private static final String LOG_TAG = "XPartPaymentDialog";
	private static final boolean PRINT_LOG = false;
	
	// Root view inflated in onCreateDialog. showControllButtons looks up the buttons inside it, so
	// this must be set first.
	public View xpartpaymentDialogForm;
	public TextView messageBox;
	public TextView xPartPaymentReportView;
	public Button printButton;
	public Button noButton;
	
	// Report data for the logged-in user, assigned in onCreateDialog before any text is rendered.
	// getUserXPartPaymentString reads it from here, not from a parameter.
	public XPartPayment xPartPaymentReport;
	
	// Host activity, used to inflate the layout, read string resources and assets, and reach the
	// session's logged-in user.
	private MainActivity activity;
	
	@SuppressLint("ValidFragment")
	public UserXPartPaymentDialog(MainActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		xpartpaymentDialogForm=activity.getLayoutInflater().inflate(getLayoutResourceID(activity, R.layout.user_xpartpayment_dialog), null);
		messageBox=findTextViewById(xpartpaymentDialogForm, R.id.xpartpaymentDialogForm_messageBox);
		xPartPaymentReportView=findTextViewById(xpartpaymentDialogForm, R.id.xpartpaymentDialogForm_xPartPaymentReport);
		
		// Lets the report TextView scroll its own text, since the summary can be longer than the
		// visible area.
		xPartPaymentReportView.setMovementMethod(new ScrollingMovementMethod());
		
		// The report must be assigned before initUserXPartReport runs, because rendering reads
		// this field.
		xPartPaymentReport = ReportsModul.makeNewUserXPartPayment(activity.activitysSession.getLoggedUser());  
		
		// Attaches the logged-in user to the report, since the first rendered line prints the name
		// taken from the report's user.
		if (xPartPaymentReport!=null) {
			xPartPaymentReport.setUser(activity.activitysSession.getLoggedUser());
		}
		
		// Order matters: render the report text, then find and tag the buttons, and only then hand
		// the finished form to the builder.
		initUserXPartReport();
		showControllButtons();
		builder.setView(xpartpaymentDialogForm);
		return builder.create();
	}
	
	public void initUserXPartReport(){
		// Loads the report font from the app's assets on every call and applies it before the text
		// is set.
		Typeface myTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/meltadex_suite_light_bd.ttf");
		xPartPaymentReportView.setTypeface(myTypeface);
		xPartPaymentReportView.setText(getUserXPartPaymentString());
	}

	public void showControllButtons() {
		printButton=findButtonById(xpartpaymentDialogForm, R.id.xpartpaymentDialogForm_keyboardPrintButton);
		noButton=findButtonById(xpartpaymentDialogForm, R.id.xpartpaymentDialogForm_keyboardNOButton);
		// The tags tell the shared listener class which button fired: the print tag for this
		// per-user report, or the generic cancel tag. Each button gets its own listener instance,
		// and both instances hold the activity and this dialog.
		printButton.setTag(Constants.CONTROL_PRINT_USER_XPARTPAYMENT_BOTTON_TAG);
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);		
		printButton.setOnTouchListener(new UserXPartPaymentDialogButtonsListener(activity, this));
		noButton.setOnTouchListener(new UserXPartPaymentDialogButtonsListener(activity, this));
	}
	
	// Builds the whole report as one string in this order: user name, then start and end dates,
	// total and per-rate gross sums, net total, total and per-rate tax, and cash and EC totals
	// each followed by their tax. Storno amounts and count come next, then invoice, sold-product
	// and money-movement counts and sums, and finally the start and current cash-box amounts.
	// Money values are passed with Config.CURRENCY_NAME, and counts are passed without it.
	public String getUserXPartPaymentString(){
		String xPartPaymentReportStr = "";
		XPartPayment xPartRepport = this.xPartPaymentReport;
	
		// The user line has no LINE_END prefix, and every later line starts with one, so the text
		// opens directly with the name.
		xPartPaymentReportStr += StringsUtil.formatString(StringsUtil.getStringFromResource(activity, R.string.xpartpayment_user_name),
				                                          xPartRepport.getUser().getName()) ;

		xPartPaymentReportStr += StringsUtil.formatString(Constants.LINE_END+ StringsUtil.getStringFromResource(activity, R.string.xpartpayment_report_startdate),
                                                          DateUtils.getFormatedString(xPartRepport.getStartDate(), Config.BON_DATE_FORMAT));
		
		xPartPaymentReportStr += StringsUtil.formatString(Constants.LINE_END+ StringsUtil.getStringFromResource(activity, R.string.xpartpayment_report_enddate),
                                                          DateUtils.getFormatedString(xPartRepport.getEndDate(), Config.BON_DATE_FORMAT));
	
		// Two LINE_END prefixes leave a blank line between the date block and the totals.
		xPartPaymentReportStr += StringsUtil.formatString(Constants.LINE_END+ Constants.LINE_END+ StringsUtil.getStringFromResource(activity, R.string.xpartpayment_total_price),
                                                          xPartRepport.getTotalPrice(), Config.CURRENCY_NAME);
		
		// Each per-rate entry already ends in LINE_END, so the following net-total line adds no
		// prefix of its own.
		xPartPaymentReportStr += Constants.LINE_END + getSummsProTaxTypesAsString(xPartRepport);
		
		xPartPaymentReportStr += StringsUtil.formatString(StringsUtil.getStringFromResource(activity, R.string.xpartpayment_total_price_without_tax),
                                                          xPartRepport.getTotalPriceWithoutTax(), Config.CURRENCY_NAME) ;
		
		xPartPaymentReportStr += StringsUtil.formatString(Constants.LINE_END+StringsUtil.getStringFromResource(activity, R.string.xpartpayment_total_tax),
                                                          xPartRepport.getTotalTax(), Config.CURRENCY_NAME) ;
		
		xPartPaymentReportStr += Constants.LINE_END + getTaxProTaxTypesAsString(xPartRepport);
		
		// Cash and EC payments each get a total line followed by a tax line. All three tax lines
		// reuse the xpartpayment_total_tax label, so only their position tells them apart.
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
        
        // Counts are formatted without the currency name, unlike the money lines around them.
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
        // A literal two-newline prefix sets the cash-box lines apart from the money-movement
        // block.
        xPartPaymentReportStr += StringsUtil.formatString("\n\n"+ StringsUtil.getStringFromResource(activity, R.string.xpartpayment_start_money_in_cash_box),
        		                                              xPartRepport.getStartCashInCashBox(), Config.CURRENCY_NAME) ;
        xPartPaymentReportStr += StringsUtil.formatString(Constants.LINE_END+ StringsUtil.getStringFromResource(activity, R.string.xpartpayment_money_in_cash_box),
                                                          xPartRepport.getCashInCashBox(), Config.CURRENCY_NAME) ;
		return xPartPaymentReportStr;
	}
	
	// Returns one line per tax rate with that rate's gross total, each ending in LINE_END, in the
	// order the values of getBonTaxProductsList yield them. Null entries and rates whose gross
	// total is 0 are skipped. An empty or all-zero map therefore gives an empty string, and the
	// caller then adds only its LINE_END.
	private String getSummsProTaxTypesAsString(final XPartPayment xPartReport){
		String summProTaxTypes = "";
		String summProTaxTypesFormat1char = StringsUtil.getStringFromResource(activity, R.string.xpartpayment_tax_format_1char);
		String summProTaxTypesFormat2chars = StringsUtil.getStringFromResource(activity, R.string.xpartpayment_tax_format_2chars);
		
		Iterator<BonTaxProducts> bonTaxProductsIterator = xPartReport.getBonTaxProductsList().values().iterator();
        while (bonTaxProductsIterator.hasNext()) {
        	BonTaxProducts bonTaxItem = bonTaxProductsIterator.next();
			if (bonTaxItem!=null && bonTaxItem.getTotalBrutto()!=0) {
				String formatString = "";
				// Rates below 10 take the one-character format and the rest take the two-character
				// one. For example, a rate of 7 uses xpartpayment_tax_format_1char, while 10 and
				// 19 use xpartpayment_tax_format_2chars.
				if (bonTaxItem.getTax()<10f){
					formatString = summProTaxTypesFormat1char;
				} else {
					formatString = summProTaxTypesFormat2chars;
				}
				
				String formattedString = StringsUtil.formatString(formatString,
					                                              bonTaxItem.getTax(),  
					                                              bonTaxItem.getTotalBrutto(),
					                                              Config.CURRENCY_NAME);
				 summProTaxTypes += formattedString + Constants.LINE_END;
			 }			
		}
		return summProTaxTypes;
	}
	
// Uses the same walk and filter as getSummsProTaxTypesAsString, but prints each rate's absolute
// tax instead of its gross total. The filter still tests the gross total, so a rate with tax 0 but
// a nonzero gross is listed, and one with zero gross is dropped even if its tax is nonzero. Both
// blocks therefore list the same rates.
private String getTaxProTaxTypesAsString(final XPartPayment xPartReport){
		String taxProTaxTypes = "";
		String summProTaxTypesFormat1char = StringsUtil.getStringFromResource(activity, R.string.xpartpayment_tax_format_1char);
		String summProTaxTypesFormat2chars = StringsUtil.getStringFromResource(activity, R.string.xpartpayment_tax_format_2chars);
		
		Iterator<BonTaxProducts> bonTaxProductsIterator = xPartReport.getBonTaxProductsList().values().iterator();
        while (bonTaxProductsIterator.hasNext()) {
        	BonTaxProducts bonTaxItem = bonTaxProductsIterator.next();
			if (bonTaxItem!=null && bonTaxItem.getTotalBrutto()!=0) {
				String formatString = "";
                // The same below-10 rule picks the format here. A rate of 7 with a tax of 1.40 is
                // formatted with the one-character pattern, rate first, then amount, then currency
                // name.
                if (bonTaxItem.getTax()<10f){
					formatString = summProTaxTypesFormat1char;
				} else {
					formatString = summProTaxTypesFormat2chars;
				}					
				String formattedString = StringsUtil.formatString(formatString,
                        											 bonTaxItem.getTax(),  
                        											 bonTaxItem.getTotalAbsoluteTax(),
                        											 Config.CURRENCY_NAME);
				 taxProTaxTypes += formattedString + Constants.LINE_END;
			 }			
		}
		return taxProTaxTypes;
	}
}
