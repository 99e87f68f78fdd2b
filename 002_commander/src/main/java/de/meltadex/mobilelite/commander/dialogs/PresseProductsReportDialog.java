/*
 * Shows a read-only, scrollable text report with print and cancel buttons, built from the
 * BonsReport handed in at construction. onCreateDialog inflates the layout, fills the report view
 * through initZPartReportView, wires the buttons and wraps the inflated view in an AlertDialog.
 * getZPartPaymentString assembles the text from the same BonsReport and the currency name stored
 * in settings. It writes the user, the start and end dates, the totals, and two blocks with one
 * line per tax rate. Both buttons get their own PresseProductsReportDialog_ControlButtonsListener,
 * which is given the activity and this dialog and tells the buttons apart by their tags.
 */
package de.meltadex.mobilelite.commander.dialogs;

import java.util.Map;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.ReportsManagerActivity;
import de.meltadex.mobilelite.commander.bean.BonTaxProducts;
import de.meltadex.mobilelite.commander.bean.BonsReport;
import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.PresseProductsReportDialog_ControlButtonsListener;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.util.DateUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint({ "ValidFragment", "NewApi" })
public class PresseProductsReportDialog extends BaseDialog  {

	private static final boolean PRINT_LOG				= false;
	private static final String LOG_TAG					= "PresseProductsReportDialog";
	
	public Button printButton;
	public Button noButton;
	
	public TextView messageBox;
	public TextView presseProductsReportView;
	public BonsReport bonsReport;

	
	public View presseProductsReportDialogForm;
	
	private ReportsManagerActivity activity;

	
	
	@SuppressLint("ValidFragment")
	public PresseProductsReportDialog(ReportsManagerActivity myActivity, BonsReport incommingBonsReport) {
		activity 	= myActivity;
		bonsReport 	= incommingBonsReport;
	}
	

	 @Override
	 public Dialog onCreateDialog(Bundle savedInstanceState) {
	    // Build the dialog
	    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	    // Get the layout inflater
	    LayoutInflater inflater 	= activity.getLayoutInflater();
	    
	    // Inflate and set the layout for the dialog
	    // Pass null as the parent view because its going in the dialog layout
        
	    int xmlResourceID = getLayoutResourceID(activity, R.layout.presse_products_report_dialog);
        
	    // The inflated form is kept in a field because showControllButtons looks up its buttons in
	    // it, so this assignment must come before that call.
	    presseProductsReportDialogForm = inflater.inflate(xmlResourceID, null);
        
	    messageBox 		= findTextViewById(presseProductsReportDialogForm, R.id.presseProductsReportDialogForm_messageBox		);
	    
	    // ZPartReport
	    presseProductsReportView	= findTextViewById(presseProductsReportDialogForm, R.id.presseProductsReportDialogForm_presseProductsReport);
	    // A long report can be taller than the view, and this movement method lets the TextView
	    // scroll its own text.
	    presseProductsReportView.setMovementMethod(new ScrollingMovementMethod());
	    // This must run after presseProductsReportView is assigned, because it sets the font and
	    // text on that view.
	    initZPartReportView();
	    
	    // buttons
	    showControllButtons();
	    
	    builder.setView(presseProductsReportDialogForm);
	     
	    return builder.create();
	 }
	
	public void initZPartReportView(){
		// The font is loaded from the app assets each time the view is initialised; if the asset
		// is missing, createFromAsset throws instead of returning a fallback.
		Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/meltadex_suite_light_bd.ttf");
		presseProductsReportView.setTypeface(font);
		String onePressesSummAsString = getZPartPaymentString();
		presseProductsReportView.setText(onePressesSummAsString);
	}

    public void showControllButtons() {

		printButton	= findButtonById(presseProductsReportDialogForm, R.id.presseProductsReportDialogForm_keyboardPrintButton	);
        noButton 	= findButtonById(presseProductsReportDialogForm, R.id.presseProductsReportDialogForm_keyboardNOButton	);
        
        // One listener class serves both buttons, and these tags are how it can tell the print
        // touch from the cancel touch.
        printButton.setTag(Constants.CONTROL_PRINT_ZPARTPAYMENT_BOTTON_TAG);
        noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
        
        printButton.setOnTouchListener(new PresseProductsReportDialog_ControlButtonsListener(activity, this));
        noButton.setOnTouchListener(new PresseProductsReportDialog_ControlButtonsListener(activity, this));
    }

	// Each line takes a string resource as a format pattern and fills it through
	// StringsUtil.formatString; most patterns get a leading newline so the entries stack
	// vertically. The order is user, start date, end date, total price, then gross per tax rate,
	// net total, total tax, then tax per tax rate, cash total and tax, EC total and tax, and
	// finally the sold products count.
	public String getZPartPaymentString(){
	    String result 	= "";
	    	    
	    BonsReport incommingBonsReport = bonsReport;
		// The currency name is read from settings on every call and passed as the last argument to
		// each money line.
		String currencyName = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_CURRENCY_NAME_SETTINGS_NAME);
	    
	    String zPartUserRaportHeader = "\n"+StringsUtil.getStringFromResource(activity, R.string.zpartpayment_report_user);
	    result += StringsUtil.formatString(zPartUserRaportHeader, incommingBonsReport.getUser().getName());
	    
	    String  zPartReportHeaderZDate = "\n"+StringsUtil.getStringFromResource(activity, R.string.zpartpayment_report_startdate);
	    result += StringsUtil.formatString(zPartReportHeaderZDate, DateUtils.getFormatedString(incommingBonsReport.getStartDate(), Config.BON_DATE_FORMAT));

	    String  zPartReportHeaderCDate = "\n"+StringsUtil.getStringFromResource(activity, R.string.zpartpayment_report_enddate);
	    result += StringsUtil.formatString(zPartReportHeaderCDate, DateUtils.getFormatedString(incommingBonsReport.getEndDate(), Config.BON_DATE_FORMAT));
	    
	    String  totalPrice = "\n\n"+StringsUtil.getStringFromResource(activity, R.string.zpartpayment_total_price);
	    result += StringsUtil.formatString(totalPrice, incommingBonsReport.getTotalPrice(), currencyName);

        // The per-rate block sits between the total price and the net total. If no rate has a
        // non-zero gross sum, the block is empty, but the added newline still separates the two
        // lines.
        result += "\n"+getSummsProTaxTypesAsString(incommingBonsReport);
	    
	    // This pattern gets no leading newline because the per-rate block before it already ends
	    // each entry with one.
	    String  totalPriceWithoutTax = StringsUtil.getStringFromResource(activity, R.string.zpartpayment_total_price_without_tax);
	    result += StringsUtil.formatString(totalPriceWithoutTax, incommingBonsReport.getTotalPriceWithoutTax(), currencyName);
	    
	    String  totalTax = "\n"+StringsUtil.getStringFromResource(activity, R.string.zpartpayment_total_tax);
	    result += StringsUtil.formatString(totalTax, incommingBonsReport.getTotalTax(), currencyName);
	    
        result += "\n"+getTaxProTaxTypesAsString(incommingBonsReport);

        
	    String  totalPriceCashPayment = "\n"+StringsUtil.getStringFromResource(activity, R.string.zpartpayment_total_price_cash);
	    result += StringsUtil.formatString(totalPriceCashPayment, incommingBonsReport.getTotalPriceCashPayment(), currencyName);

	    // The cash and EC tax lines reuse the label resource of the overall tax line; only the
	    // value passed in differs.
	    String  totalTaxCashPayment = "\n"+StringsUtil.getStringFromResource(activity, R.string.zpartpayment_total_tax);
	    result += StringsUtil.formatString(totalTaxCashPayment, incommingBonsReport.getTotalTaxCashPayment(), currencyName);
	    
	    String  totalPriceECPayment = "\n"+StringsUtil.getStringFromResource(activity, R.string.zpartpayment_total_price_ec);
	    result += StringsUtil.formatString(totalPriceECPayment, incommingBonsReport.getTotalPriceECPayment(), currencyName);
	    
	    String  totalTaxECPayment = "\n"+StringsUtil.getStringFromResource(activity, R.string.zpartpayment_total_tax);
	    result += StringsUtil.formatString(totalTaxECPayment, incommingBonsReport.getTotalTaxECPayment(), currencyName);

	    String  totalSoldProductsCount = "\n"+StringsUtil.getStringFromResource(activity, R.string.zpartpayment_total_sold_products_count);
	    result += StringsUtil.formatString(totalSoldProductsCount, incommingBonsReport.getTotalSoldProductsCount());

	    return result;
	}
	
    // Walks the report's tax-rate map in its iteration order and writes one line per rate with
    // that rate's gross total. Null entries and rates whose gross total is exactly 0 are skipped,
    // while negative totals are still written. Each line ends with a newline, so a non-empty
    // result always ends with one.
    private String getSummsProTaxTypesAsString(BonsReport incommingBonsReport) {
        String result    				    = "";
        
        String currencyName = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_CURRENCY_NAME_SETTINGS_NAME);
        
        String  taxProTaxTypesSumOne    = StringsUtil.getStringFromResource(activity, R.string.zpartpayment_tax_format_1char);
        String  taxProTaxTypesSumTwo    = StringsUtil.getStringFromResource(activity, R.string.zpartpayment_tax_format_2chars);
        
        String taxProTaxTypesSum 		= "";
        
        Map<String, BonTaxProducts> bonTaxProductsList = incommingBonsReport.getBonTaxProductsList();
        
        for(BonTaxProducts bonTaxProducts:bonTaxProductsList.values()){
        	if((bonTaxProducts!=null)&&(bonTaxProducts.getTotalBrutto()!=0)){
                // The format is chosen by how many digits the rate has: a rate of 7 uses the
                // one-character pattern, and 19 uses the two-character pattern. Any rate below 10,
                // including 0, takes the first branch.
                if(bonTaxProducts.getTax()<10){
                	taxProTaxTypesSum = StringsUtil.formatString(taxProTaxTypesSumOne, bonTaxProducts.getTax(), bonTaxProducts.getTotalBrutto(), currencyName);
                }
                else{
                	taxProTaxTypesSum = StringsUtil.formatString(taxProTaxTypesSumTwo, bonTaxProducts.getTax(), bonTaxProducts.getTotalBrutto(), currencyName);
                }
                result += taxProTaxTypesSum+"\n";
        	}
        }
        return result;
    }

    // Works like getSummsProTaxTypesAsString but prints each rate's absolute tax amount. The
    // filter still tests the gross total, so a rate with a non-zero gross total and zero tax, such
    // as a rate of 0, still gets a line.
    private String getTaxProTaxTypesAsString(BonsReport incommingBonsReport) {
        String result    				= "";
        String currencyName = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_CURRENCY_NAME_SETTINGS_NAME);
        
        String  taxProTaxTypesTaxOne    	= StringsUtil.getStringFromResource(activity, R.string.zpartpayment_tax_format_1char);
        String  taxProTaxTypesTaxTwo    	= StringsUtil.getStringFromResource(activity, R.string.zpartpayment_tax_format_2chars);
        
        String taxProTaxTypesTax 		= "";
        
        Map<String, BonTaxProducts> bonTaxProductsList = incommingBonsReport.getBonTaxProductsList();
        
        for(BonTaxProducts bonTaxProducts:bonTaxProductsList.values()){
        	if((bonTaxProducts!=null)&&(bonTaxProducts.getTotalBrutto()!=0)){
                if(bonTaxProducts.getTax()<10){
                	taxProTaxTypesTax = StringsUtil.formatString(taxProTaxTypesTaxOne, bonTaxProducts.getTax(), bonTaxProducts.getTotalAbsoluteTax(), currencyName);
                }
                else{
                	taxProTaxTypesTax = StringsUtil.formatString(taxProTaxTypesTaxTwo, bonTaxProducts.getTax(), bonTaxProducts.getTotalAbsoluteTax(), currencyName);
                }
                result += taxProTaxTypesTax+"\n";
        	}
        }
        return result;
    }
	
}
