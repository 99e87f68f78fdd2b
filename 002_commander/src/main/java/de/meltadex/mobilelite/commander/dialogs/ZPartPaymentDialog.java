/*
 * Shows a Z report as scrollable text in a dialog, with a print button and a cancel button.
 * onCreateDialog inflates the form and finds the views. initZPartReportView then sets the font and
 * the text, and showControllButtons tags the two buttons and attaches touch listeners.
 * getZPartPaymentString joins resource labels with values from the ZPartPayment given to the
 * constructor. Besides the period totals, it includes the report number, user and EC statistics
 * taken from the report's map, and the cash box amounts. Two private helpers add a line per tax
 * rate. Every view field stays null until onCreateDialog runs.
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
import de.meltadex.mobilelite.commander.listener.ZPartPaymentDialog_ControlButtonsListener;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.util.DateUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint({ "ValidFragment", "NewApi" })
public class ZPartPaymentDialog extends BaseDialog {
	private static final String LOG_TAG = "ZPartPaymentDialog";
	private static final boolean PRINT_LOG = false;

	// Assigned only in onCreateDialog. The two init methods read these views, so they must run
	// after the lookups there.
	public TextView messageBox = null;
	public View zpartpaymentDialogForm = null;
	public TextView zPartPaymentReportView = null;

	public Button printButton = null;
	public Button noButton = null;

	// The source of every value in the report text. A null report, or a null user in it, makes
	// getZPartPaymentString throw a NullPointerException.
	public ZPartPayment zPartPaymentReport = null;

	private BaseActivity activity = null;

	// Only keeps the activity and the report. The activity is needed later for inflating, fonts,
	// string resources and the listeners.
	@SuppressLint("ValidFragment")
	public ZPartPaymentDialog(BaseActivity activity,
			ZPartPayment zPartPaymentReport) {
		this.activity = activity;
		this.zPartPaymentReport = zPartPaymentReport;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Inflated without a parent, because setView below attaches the form to the dialog.
		zpartpaymentDialogForm = activity.getLayoutInflater().inflate(
				getLayoutResourceID(activity,
						R.layout.zpartpayment_dialog), null);
		messageBox = findTextViewById(zpartpaymentDialogForm,
				R.id.zpartpaymentDialogForm_messageBox);
		zPartPaymentReportView = findTextViewById(
				zpartpaymentDialogForm,
				R.id.zpartpaymentDialogForm_zPartPaymentReport);
		// The report can be longer than the view, and this movement method lets the TextView
		// scroll through it.
		zPartPaymentReportView
				.setMovementMethod(new ScrollingMovementMethod());

		// Both methods use the views found just above, so they must stay after those lookups.
		initZPartReportView();
		showControllButtons();
		builder.setView(zpartpaymentDialogForm);
		return builder.create();
	}

	public void initZPartReportView() {
		// The font asset is loaded on every call. The text is recomputed from the report each
		// time, so calling this again shows the report's current values.
		Typeface type = Typeface.createFromAsset(activity.getAssets(),
				"fonts/meltadex_suite_light_bd.ttf");
		zPartPaymentReportView.setTypeface(type);
		zPartPaymentReportView.setText(getZPartPaymentString());
	}

	public void showControllButtons() {
		printButton = findButtonById(zpartpaymentDialogForm,
				R.id.zpartpaymentDialogForm_keyboardPrintButton);
		noButton = findButtonById(zpartpaymentDialogForm,
				R.id.zpartpaymentDialogForm_keyboardNOButton);
		// The two listeners are of the same class and are built from the same activity and dialog,
		// so the tag set here is what differs between the buttons.
		printButton.setTag(Constants.CONTROL_PRINT_ZPARTPAYMENT_BOTTON_TAG);
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		printButton
				.setOnTouchListener(new ZPartPaymentDialog_ControlButtonsListener(
						activity, this));
		noButton
				.setOnTouchListener(new ZPartPaymentDialog_ControlButtonsListener(
						activity, this));
	}

	public String getZPartPaymentString() {
		ZPartPayment zPartPaymentReport = this.zPartPaymentReport;

		String zPartReportString = "";

		// The currency name is read once for this method, while each helper reads it again.
		String currency = SettingsParameterModul
				.getSettingsParameterValueByName(Constants.CONFIG_CURRENCY_NAME_SETTINGS_NAME);

		// The report number line is the only one without a leading newline, so the text starts
		// with it. Every following line opens with its own \n.
		zPartReportString += StringsUtil.formatString(StringsUtil
				.getStringFromResource(activity, R.string.zpartpayment_report_id),
				zPartPaymentReport.getReportNumber());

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

		zPartReportString += "\n\n"
				+ zPartPaymentReport.getTotalCategoriesStatictic();

		// The user payment statistic is taken from the report's map under this key and appended
		// unlabelled after a blank line. If the map returns null, string concatenation prints the
		// word null.
		zPartReportString += "\n\n"
				+ zPartPaymentReport
						.getValueFromMap("USERS_PAYMENT_STATISTIC");

		zPartReportString += StringsUtil.formatString("\n\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_total_price),
				zPartPaymentReport.getTotalPrice(), currency);

		// The rate lines each end in a newline, so the label after them carries none. With no
		// qualifying rate, this \n alone ends the total price line.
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

		// The next label keeps its leading \n, so a non-empty tax block is followed by a blank
		// line.
		zPartReportString += "\n"
				+ getTaxProTaxTypesAsString(zPartPaymentReport);

		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_total_price_cash),
				zPartPaymentReport.getTotalPriceCashPayment(), currency);

		// The total_tax label is reused under both the cash price and the EC price, so a tax line
		// belongs to the price line just above it.
		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_total_tax),
				zPartPaymentReport.getTotalTaxCashPayment(), currency);

		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_total_price_ec),
				zPartPaymentReport.getTotalPriceECPayment(), currency);

		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_total_tax),
				zPartPaymentReport.getTotalTaxECPayment(), currency);

		// The EC statistic from the map sits directly after the EC tax line, with no label and no
		// blank line.
		zPartReportString += "\n"
				+ zPartPaymentReport
						.getValueFromMap("EC_PAYMENT_STATISTIC");

		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_total_storno),
				zPartPaymentReport.getTotalPriceStorno(), currency);

		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_total_storno_tax),
				zPartPaymentReport.getTotalTaxPriceStorno(), currency);

		// The count lines pass no currency argument.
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
				zPartPaymentReport.getTotalOutputMoney(), currency);

		// A blank line separates the cash box amounts, meaning the starting cash and the current
		// cash from the report, from the totals above them.
		zPartReportString += StringsUtil.formatString("\n\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_start_money_in_cash_box),
				zPartPaymentReport.getStartCashInCashBox(), currency);

		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_money_in_cash_box),
				zPartPaymentReport.getCashInCashBox(), currency);

		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_start_bon_number),
				zPartPaymentReport.getStartBonNumber());

		zPartReportString += StringsUtil.formatString("\n"
				+ StringsUtil.getStringFromResource(activity,
						R.string.zpartpayment_end_bon_number),
				zPartPaymentReport.getEndBonNumber());

		return zPartReportString;
	}
	
	// Builds one line per tax entry showing its rate and gross total, in the order the report's
	// tax map returns its values. Null entries and entries with a gross of 0 are left out.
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
				// Rates under 10 get the one-char format, and all other rates get the two-char
				// format. For example, 7 uses format1 and 19 uses format2.
				format = (bonTaxProducts.getTax() < 10) ? format1 : format2;
				resultString += StringsUtil.formatString(format,
						bonTaxProducts.getTax(),
						bonTaxProducts.getTotalBrutto(), currency);
				resultString += "\n";
			}
		}
		return resultString;
	}

	// The loop and filter match getSummsProTaxTypesAsString, but each line shows the absolute tax.
	// Because the filter is on the gross, both blocks list the same rates, and a taxed-at-zero
	// rate with sales still appears.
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
