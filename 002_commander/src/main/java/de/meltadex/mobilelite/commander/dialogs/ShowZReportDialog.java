/*
 * Shows one selected Z report as a block of scrollable text in an alert dialog with print and
 * cancel buttons. onCreateDialog inflates the layout and looks up the text views, then fills the
 * report text and wires the buttons, so both later steps need the form to be inflated first.
 * getZReportString reads the report item selected on the owning activity and lets ReportsModul
 * rebuild its tax groups and statistics. It then joins lines built from string resources, and two
 * helpers add one line per tax value. Both buttons use the same listener type, which tells them
 * apart by their tags.
 */
package de.meltadex.mobilelite.commander.dialogs;

import java.util.Collection;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.ZReportsManagerActivity;
import de.meltadex.mobilelite.commander.bean.BonTaxProducts;
import de.meltadex.mobilelite.commander.bean.ZPartPayment;
import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.ShowZReportDialog_ControlButtonsListener;
import de.meltadex.mobilelite.commander.modul.ReportsModul;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.util.DateUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint({ "ValidFragment", "NewApi" })
public class ShowZReportDialog extends BaseDialog {

	@SuppressWarnings("unused")
	private static final String LOG_TAG = "ShowZReportDialog";
	@SuppressWarnings("unused")
	private static final boolean PRINT_LOG = false;		

	public View showZReportDialogForm;
	
	public Button printButton;
	public Button noButton;
	public TextView zReport;

	public TextView messageBox;
	
	// The owning activity supplies the builder context, the layout inflater, the assets, the
	// string resources and the selected report item that getZReportString reads.
	private ZReportsManagerActivity activity;
	
	@SuppressLint("ValidFragment")
	public ShowZReportDialog(ZReportsManagerActivity activity) {
	    this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog( Bundle savedInstanceState ) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

    	// The id passed to the inflater comes from getLayoutResourceID, not straight from
    	// R.layout.
    	int layoutResourceID = getLayoutResourceID(activity, R.layout.show_zreport_dialog);
    	
    	// The form is inflated with no parent because the builder attaches it to the dialog later.
    	// It is kept in a field because showControllButtons looks up the buttons in it.
    	showZReportDialogForm = activity.getLayoutInflater().inflate( layoutResourceID, null );

    	messageBox = findTextViewById(showZReportDialogForm, R.id.showZReportDialogForm_messageBox);
    	zReport = findTextViewById(showZReportDialogForm, R.id.showZReportDialogForm_zReport);
		// The report can be longer than the view, so a scrolling movement method lets the user
		// scroll the text inside the TextView itself.
		zReport.setMovementMethod(new ScrollingMovementMethod());
				
		// This must run after zReport is found above, because initZPartReport writes into it.
		initZPartReport();
		showControllButtons();
		
		builder.setView(showZReportDialogForm);
		
        return builder.create();
  	}	

	// Sets a font loaded from the app's assets on the report view and fills the view with the text
	// from getZReportString. The typeface is created again on every call.
	public void initZPartReport(){

		Typeface robotoface = Typeface.createFromAsset(activity.getAssets(), "fonts/meltadex_suite_light_bd.ttf");
		zReport.setTypeface(robotoface);
		
		zReport.setText(getZReportString());
	}
	
	public void showControllButtons(){
		
		printButton = findButtonById(showZReportDialogForm, R.id.showZReportDialogForm_keyboardPrintButton);
		noButton = findButtonById(showZReportDialogForm, R.id.showZReportDialogForm_keyboardNOButton);

		// The tags let the shared listener class tell the print action from the cancel action.
		printButton.setTag(Constants.CONTROL_PRINT_ZPARTPAYMENT_BOTTON_TAG);
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);

		// Each button gets its own listener instance, and each instance holds the activity and
		// this dialog, so it can act on the dialog.
		printButton.setOnTouchListener(new ShowZReportDialog_ControlButtonsListener(activity, this));
		noButton.setOnTouchListener(new ShowZReportDialog_ControlButtonsListener(activity, this));
	}

	// Returns an empty string when no report item is selected; otherwise returns the full report
	// as text with line breaks.
	public String getZReportString() {
		
		String resultString = "";
		
		ZPartPayment zPartPayment = activity.formValues.selectedZReportItem;

		if( zPartPayment == null){
			return resultString;
		}

		// Either rebuild step may return null. If the first returns null, the original item is the
		// input to the statistics step. If the statistics step also returns null, the original
		// item is used for the tax lines.
		ZPartPayment zReportWithBonTaxProducts = ReportsModul.remakeZPartPaymentBonTaxProducts( zPartPayment );
		ZPartPayment zReportWithStatistics = zReportWithBonTaxProducts;
		if( zReportWithBonTaxProducts == null){
			zReportWithStatistics = zPartPayment;
		}
		ZPartPayment zReportWithFullStatistics = ReportsModul.remakeZPartPaymentStatistics( zReportWithStatistics );
		if( zReportWithFullStatistics == null){
			zReportWithFullStatistics = zPartPayment;
		}

		// The currency name from the settings is passed as the last argument to every amount line.
		String currency = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_CURRENCY_NAME_SETTINGS_NAME );

		// Only the two per-tax blocks use zReportWithFullStatistics; every other value here is
		// read from the original selected item. Each label is a string resource used as a format
		// pattern, with the value as argument, plus the currency name for amounts. A leading "\n"
		// starts a new line and "\n\n" leaves a blank line before a new group.
		resultString +=   StringsUtil.formatString( StringsUtil.getStringFromResource( activity, R.string.zpartpayment_report_id)
					, zPartPayment.getReportNumber() )
					+ StringsUtil.formatString("\n" + StringsUtil.getStringFromResource( activity, R.string.zpartpayment_report_user), zPartPayment.getUser().getName() )
					+ StringsUtil.formatString("\n" + StringsUtil.getStringFromResource( activity, R.string.zpartpayment_report_startdate), DateUtils.getFormatedString(zPartPayment.getStartDate(), Config.BON_DATE_FORMAT) )
					+ StringsUtil.formatString("\n" + StringsUtil.getStringFromResource( activity, R.string.zpartpayment_report_enddate), DateUtils.getFormatedString(zPartPayment.getEndDate(), Config.BON_DATE_FORMAT) )
					
					+ "\n\n" + zPartPayment.getTotalCategoriesStatictic()

					+ "\n\n" + zPartPayment.getValueFromMap("USERS_PAYMENT_STATISTIC")

					+ StringsUtil.formatString("\n\n" + StringsUtil.getStringFromResource( activity, R.string.zpartpayment_total_price), zPartPayment.getTotalPrice(), currency )

					+ "\n" + getSummsProTaxTypesAsString(zReportWithFullStatistics)
					 
					+ StringsUtil.formatString(StringsUtil.getStringFromResource( activity, R.string.zpartpayment_total_price_without_tax), zPartPayment.getTotalPriceWithoutTax(), currency )
					+ StringsUtil.formatString("\n" + StringsUtil.getStringFromResource( activity, R.string.zpartpayment_total_tax), zPartPayment.getTotalTax(), currency )
					
					+ "\n" + getTaxProTaxTypesAsString(zReportWithFullStatistics)

					+ StringsUtil.formatString("\n" + StringsUtil.getStringFromResource( activity, R.string.zpartpayment_total_price_cash), zPartPayment.getTotalPriceCashPayment(), currency )					
					+ StringsUtil.formatString("\n" + StringsUtil.getStringFromResource( activity, R.string.zpartpayment_total_tax), zPartPayment.getTotalTaxCashPayment(), currency )					
					+ StringsUtil.formatString("\n" + StringsUtil.getStringFromResource( activity, R.string.zpartpayment_total_price_ec), zPartPayment.getTotalPriceECPayment(), currency )					
					+ StringsUtil.formatString("\n" + StringsUtil.getStringFromResource( activity, R.string.zpartpayment_total_tax), zPartPayment.getTotalTaxECPayment(), currency )					
					
					+ "\n" + zPartPayment.getValueFromMap("EC_PAYMENT_STATISTIC")

					+ StringsUtil.formatString("\n" + StringsUtil.getStringFromResource( activity, R.string.zpartpayment_total_storno), zPartPayment.getTotalPriceStorno(), currency )
					+ StringsUtil.formatString("\n" + StringsUtil.getStringFromResource( activity, R.string.zpartpayment_total_storno_tax), zPartPayment.getTotalTaxPriceStorno(), currency )

					+ StringsUtil.formatString("\n" + StringsUtil.getStringFromResource( activity, R.string.zpartpayment_total_storno_products_count), zPartPayment.getTotalStornoProductsCount())
					+ StringsUtil.formatString("\n" + StringsUtil.getStringFromResource( activity, R.string.zpartpayment_total_invoices_count), zPartPayment.getTotalInvoicesCount())
					+ StringsUtil.formatString("\n" + StringsUtil.getStringFromResource( activity, R.string.zpartpayment_total_sold_products_count), zPartPayment.getTotalSoldProductsCount())
					
					+ StringsUtil.formatString("\n" + StringsUtil.getStringFromResource( activity, R.string.zpartpayment_total_input_money_count), zPartPayment.getTotalInputMoneyCount())
					+ StringsUtil.formatString("\n" + StringsUtil.getStringFromResource( activity, R.string.zpartpayment_total_input_money), zPartPayment.getTotalInputMoney(), currency )
					+ StringsUtil.formatString("\n" + StringsUtil.getStringFromResource( activity, R.string.zpartpayment_total_output_money_count), zPartPayment.getTotalOutputMoneyCount())
					+ StringsUtil.formatString("\n" + StringsUtil.getStringFromResource( activity, R.string.zpartpayment_total_output_money), zPartPayment.getTotalOutputMoney(), currency )					
					+ StringsUtil.formatString("\n\n" + StringsUtil.getStringFromResource( activity, R.string.zpartpayment_start_money_in_cash_box), zPartPayment.getStartCashInCashBox(), currency )
					+ StringsUtil.formatString("\n" + StringsUtil.getStringFromResource( activity, R.string.zpartpayment_money_in_cash_box), zPartPayment.getCashInCashBox(), currency )
					+ StringsUtil.formatString("\n" + StringsUtil.getStringFromResource( activity, R.string.zpartpayment_start_bon_number), zPartPayment.getStartBonNumber())
					+ StringsUtil.formatString("\n" + StringsUtil.getStringFromResource( activity, R.string.zpartpayment_end_bon_number), zPartPayment.getEndBonNumber());
        
		return resultString;
	}
	
	// Builds one line per tax group showing its gross total, in the iteration order of the map's
	// values.
	private String getSummsProTaxTypesAsString(ZPartPayment zPartPayment) {
		
		String currency = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_CURRENCY_NAME_SETTINGS_NAME );

		String formatStringTax1Char = StringsUtil.getStringFromResource( activity, R.string.zpartpayment_tax_format_1char);		
		String formatStringTax2Char = StringsUtil.getStringFromResource( activity, R.string.zpartpayment_tax_format_2chars);		
		
		String resultString = "";
		
		Collection<BonTaxProducts> taxProductsValues = zPartPayment.getBonTaxProductsList().values();
		for(BonTaxProducts bonTaxProducts : taxProductsValues){
			// Null entries and groups with a gross total of zero are skipped, so a tax value with
			// no sales produces no line.
			if( bonTaxProducts == null || bonTaxProducts.getTotalBrutto() == 0){
				continue;
			}
			// A tax value below 10, such as 7, takes the one-character pattern. A value of 19
			// takes the two-character pattern, so one-digit and two-digit values each get their
			// own layout.
			String formatString = (bonTaxProducts.getTax()<10)?formatStringTax1Char:formatStringTax2Char; 
			// Each line ends with "\n", so whatever getZReportString appends next starts on a new
			// line.
			String zaxpartPaymentReportString = StringsUtil.formatString(formatString, bonTaxProducts.getTax(), bonTaxProducts.getTotalBrutto(), currency) + "\n";
			resultString += zaxpartPaymentReportString; 
		}

		return resultString;
	}
	
	// Walks the groups and skips entries by the same rules as getSummsProTaxTypesAsString. Each
	// line here shows the group's absolute tax amount instead of its gross total.
	private String getTaxProTaxTypesAsString(ZPartPayment zPartPayment) {
		
		String currency = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_CURRENCY_NAME_SETTINGS_NAME );

		String formatStringTax1Char = StringsUtil.getStringFromResource( activity, R.string.zpartpayment_tax_format_1char);		
		String formatStringTax2Char = StringsUtil.getStringFromResource( activity, R.string.zpartpayment_tax_format_2chars);		
		
		String formatString;
		String resultString = "";
		
		Collection<BonTaxProducts> taxProductsValues = zPartPayment.getBonTaxProductsList().values();
		for(BonTaxProducts bonTaxProducts : taxProductsValues){
			if( bonTaxProducts == null || bonTaxProducts.getTotalBrutto() == 0){
				continue;
			}
			formatString = (bonTaxProducts.getTax()<10)?formatStringTax1Char:formatStringTax2Char; 
			resultString += StringsUtil.formatString(formatString, bonTaxProducts.getTax(), bonTaxProducts.getTotalAbsoluteTax(), currency) + "\n";
		}

		return resultString;
	}

}
