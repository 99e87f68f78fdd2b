/*
 * Builds a dialog that shows a Z report for a chosen time period as one block of text, with a
 * print button and a cancel button. onCreateDialog inflates the layout and finds the views.
 * initZPartReportView sets the font and the text, and showControllButtons tags both buttons and
 * gives each its touch listener. getZPartPaymentString builds the text by joining labelled lines
 * from string resources with values read from the ZPartPayment passed to the constructor. Two
 * private helpers add one line per tax rate. Every view field stays null until onCreateDialog has
 * run.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.BaseActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.BonTaxProducts;
import de.meltadex.mobilelite.commander.bean.ZPartPayment;
import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.TimePeriodZPartPaymentDialog_ControlButtonsListener;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.util.DateUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint({ "ValidFragment", "NewApi" })
public class TimePeriodZPartPaymentDialog extends BaseDialog {
	private static final String LOG_TAG = "TimePeriodZPartPaymentDialog";
	private static final boolean PRINT_LOG = false;

	// These view references are set only in onCreateDialog. initZPartReportView and
	// showControllButtons dereference them, so neither may be called before it.
	public TextView messageBox = null;
	public View timePeriodZPartPaymentDialogForm = null;
	public TextView timePeriodZPartPaymentReportView = null;

	public Button printButton = null;
	public Button noButton = null;

	// Every printed value is read from this report. If the report, or the user inside it, is null,
	// getZPartPaymentString ends with a NullPointerException.
	public ZPartPayment timePeriodZPartPaymentReport = null;

	private BaseActivity activity = null;

	// Only stores its arguments. The activity is later used for inflating, assets, string
	// resources and the button listeners, and nothing is built until onCreateDialog.
	@SuppressLint("ValidFragment")
	public TimePeriodZPartPaymentDialog(BaseActivity activity,
			ZPartPayment timePeriodZPartPaymentReport) {
		this.activity = activity;
		this.timePeriodZPartPaymentReport = timePeriodZPartPaymentReport;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// The form is inflated without a parent and handed to the builder through setView, which
		// adds it to the dialog.
		timePeriodZPartPaymentDialogForm = activity.getLayoutInflater().inflate(
				getLayoutResourceID(activity,
						R.layout.time_period_zpartpayment_dialog), null);
		messageBox = findTextViewById(timePeriodZPartPaymentDialogForm,
				R.id.timePeriodZPartPaymentDialogForm_messageBox);
		timePeriodZPartPaymentReportView = findTextViewById(
				timePeriodZPartPaymentDialogForm,
				R.id.timePeriodZPartPaymentDialogForm_zPartPaymentReport);
		// A movement method lets the report TextView scroll when the text is taller than the view,
		// which a report of this length can easily be.
		timePeriodZPartPaymentReportView
				.setMovementMethod(new ScrollingMovementMethod());

		// Both calls depend on the form and the report view looked up just above.
		initZPartReportView();
		showControllButtons();
		builder.setView(timePeriodZPartPaymentDialogForm);
		return builder.create();
	}

	public void initZPartReportView() {
		// The font is loaded from the app assets on every call. The text is rebuilt from the
		// report each time, so a second call shows the report's current values.
		Typeface type = Typeface.createFromAsset(activity.getAssets(),
				"fonts/meltadex_suite_light_bd.ttf");
		timePeriodZPartPaymentReportView.setTypeface(type);
		timePeriodZPartPaymentReportView.setText(getZPartPaymentString());
	}

	public void showControllButtons() {
		printButton = findButtonById(timePeriodZPartPaymentDialogForm,
				R.id.timePeriodZPartPaymentDialogForm_keyboardPrintButton);
		noButton = findButtonById(timePeriodZPartPaymentDialogForm,
				R.id.timePeriodZPartPaymentDialogForm_keyboardNOButton);
		// Both buttons get listeners of the same class built from the same arguments. These tags
		// are the only thing set here that tells the two buttons apart.
		printButton.setTag(Constants.CONTROL_PRINT_ZPARTPAYMENT_BOTTON_TAG);
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		printButton
				.setOnTouchListener(new TimePeriodZPartPaymentDialog_ControlButtonsListener(activity, this));
		noButton
				.setOnTouchListener(new TimePeriodZPartPaymentDialog_ControlButtonsListener(activity, this));
	}

	public String getZPartPaymentString() {
		ZPartPayment zPartPaymentReport = timePeriodZPartPaymentReport;

		String zPartReportString = "";

		// The currency name is read once for the totals below, and each tax helper reads it again
		// for itself.
		String currency = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_CURRENCY_NAME_SETTINGS_NAME);

		// Each line carries its own leading newline, so the text begins with an empty line. The
		// label comes from a resource and is handed with the values after it to
		// StringsUtil.formatString.
		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_report_user),
				zPartPaymentReport.getUser().getName());

		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_report_startdate),
				DateUtils.getFormatedString(
						zPartPaymentReport.getStartDate(),
						Config.BON_DATE_FORMAT));

		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_report_enddate),
				DateUtils.getFormatedString(
						zPartPaymentReport.getEndDate(),
						Config.BON_DATE_FORMAT));

		// The category statistic is inserted exactly as the report returns it, after a blank line
		// and without a label.
		zPartReportString += "\n\n" + zPartPaymentReport.getTotalCategoriesStatictic();

		zPartReportString += StringsUtil.formatString("\n\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_total_price),
				zPartPaymentReport.getTotalPrice(), currency);

		// Each rate line from the helper already ends with a newline, so the next label has none
		// of its own. If no rate qualifies, this single \n ends the total price line.
		zPartReportString += "\n"
				+ getSummsProTaxTypesAsString(zPartPaymentReport);

		zPartReportString += StringsUtil.formatString(
				StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_total_price_without_tax),
				zPartPaymentReport.getTotalPriceWithoutTax(),
				currency);

		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_total_tax),
				zPartPaymentReport.getTotalTax(), currency);

		// The label after this block keeps its own \n, so a non-empty tax block is followed by a
		// blank line.
		zPartReportString += "\n"
				+ getTaxProTaxTypesAsString(zPartPaymentReport);

		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_total_price_cash),
				zPartPaymentReport.getTotalPriceCashPayment(),
				currency);

		// The cash tax line and the EC tax line both reuse the total_tax label, so only their
		// place under the matching price line tells them apart.
		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_total_tax),
				zPartPaymentReport.getTotalTaxCashPayment(),
				currency);

		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_total_price_ec),
				zPartPaymentReport.getTotalPriceECPayment(),
				currency);

		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_total_tax),
				zPartPaymentReport.getTotalTaxECPayment(),
				currency);

		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_total_storno),
				zPartPaymentReport.getTotalPriceStorno(),
				currency);

		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_total_storno_tax),
				zPartPaymentReport.getTotalTaxPriceStorno(),
				currency);

		// Count lines pass no currency argument, while the money lines pass one.
		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_total_storno_products_count),
				zPartPaymentReport.getTotalStornoProductsCount());

		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_total_invoices_count),
				zPartPaymentReport.getTotalInvoicesCount());

		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_total_sold_products_count),
				zPartPaymentReport.getTotalSoldProductsCount());

		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_total_input_money_count),
				zPartPaymentReport.getTotalInputMoneyCount());

		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_total_input_money),
				zPartPaymentReport.getTotalInputMoney(), currency);

		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_total_output_money_count),
				zPartPaymentReport.getTotalOutputMoneyCount());

		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_total_output_money),
				zPartPaymentReport.getTotalOutputMoney(),
				currency);

		// A blank line sets off the first and last bon numbers of the period.
		zPartReportString += StringsUtil.formatString("\n\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_start_bon_number),
				zPartPaymentReport.getStartBonNumber());

		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_end_bon_number),
				zPartPaymentReport.getEndBonNumber());

		return zPartReportString;
	}
	
	// Lists the gross total per tax rate, one line for each entry in the values of the report's
	// tax map, in the order that map returns them. Null entries and entries whose gross total is 0
	// are skipped, and every line ends with a newline.
	private String getSummsProTaxTypesAsString(ZPartPayment zPartPaymentReport) {
		String resultString = "";
		String currency = SettingsParameterModul
				.getSettingsParameterValueByName(Constants.CONFIG_CURRENCY_NAME_SETTINGS_NAME);
		String format1 = StringsUtil.getStringFromResource(activity,
				R.string.zpartpayment_tax_format_1char);
		String format2 = StringsUtil.getStringFromResource(activity,
				R.string.zpartpayment_tax_format_2chars);
		String format = "";
		for (BonTaxProducts bonTaxProducts : zPartPaymentReport.getBonTaxProductsList()
				.values()) {
			if (bonTaxProducts != null
					&& bonTaxProducts.getTotalBrutto() != 0) {
				// A rate below 10 uses the one-char format and any other rate the two-char format.
				// For example, a rate of 7 picks format1 and a rate of 19 picks format2.
				format = (bonTaxProducts.getTax() < 10) ? format1 : format2;
				resultString += StringsUtil.formatString(format,
						bonTaxProducts.getTax(),
						bonTaxProducts.getTotalBrutto(), currency);
				resultString += "\n";
			}
		}
		return resultString;
	}

	// Uses the same loop, filter and format choice as getSummsProTaxTypesAsString but prints each
	// rate's absolute tax instead of its gross. The filter still tests the gross, so both blocks
	// list the same rates, and a rate with gross but zero tax still gets a line.
	private String getTaxProTaxTypesAsString(ZPartPayment zPartPaymentReport) {
		String resultString = "";
		String currency = SettingsParameterModul
				.getSettingsParameterValueByName(Constants.CONFIG_CURRENCY_NAME_SETTINGS_NAME);
		String format1 = StringsUtil.getStringFromResource(activity,
				R.string.zpartpayment_tax_format_1char);
		String format2 = StringsUtil.getStringFromResource(activity,
				R.string.zpartpayment_tax_format_2chars);
		String format = "";
		for (BonTaxProducts bonTaxProducts : zPartPaymentReport.getBonTaxProductsList()
				.values()) {
			if (bonTaxProducts != null
					&& bonTaxProducts.getTotalBrutto() != 0) {
				format = (bonTaxProducts.getTax() < 10) ? format1 : format2;
				resultString += StringsUtil.formatString(format,
						bonTaxProducts.getTax(),
						bonTaxProducts.getTotalAbsoluteTax(), currency);
				resultString += "\n";
			}
		}
		return resultString;
	}

}
