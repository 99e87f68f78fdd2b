/*
 * Handles touches on the report screen's control buttons. When the finger is released it reads the
 * touched view's tag and then opens the main activity, shows a report dialog, or starts an export.
 * Reports cover the range held in the activity's startDateObject and endDateObject, which the date
 * listeners in this package set. Two of the reports are built on a new thread while a progress
 * dialog is shown. That dialog is kept in the shared progressDialog field and is dismissed once
 * the report is built or when building it fails.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.MainActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.ReportsManagerActivity;
import de.meltadex.mobilelite.commander.async.SaveDatevDemon;
import de.meltadex.mobilelite.commander.bean.BonsReport;
import de.meltadex.mobilelite.commander.bean.PaidArtikelsReport;
import de.meltadex.mobilelite.commander.bean.ZPartPayment;
import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.PresseProductsReportDialog;
import de.meltadex.mobilelite.commander.dialogs.ProductsConsistedReportDialog;
import de.meltadex.mobilelite.commander.dialogs.TimePeriodPaidArtikelsReportDialog;
import de.meltadex.mobilelite.commander.dialogs.TimePeriodZPartPaymentDialog;
import de.meltadex.mobilelite.commander.modul.ReportsModul;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("NewApi")
public class ReportsManagerActivity_ControlButtonsListener implements
		View.OnTouchListener {

	private static final String LOG_TAG = ReportsManagerActivity_ControlButtonsListener.class
			.getSimpleName();

	private static final boolean PRINT_LOG = false;

	/**
	 * Owning screen; it supplies the date range, the logged user, the fragment manager and
	 * formValues.
	 */
	public ReportsManagerActivity activity;
	
	/**
	 * Holds the progress dialog of the latest threaded report so the worker thread can dismiss it;
	 * each new threaded report overwrites it.
	 */
	private ProgressDialog progressDialog;

	public ReportsManagerActivity_ControlButtonsListener(
			ReportsManagerActivity ReportsManagerActivity) {
		this.activity = ReportsManagerActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Acts only on ACTION_UP, so one tap triggers one action and down or move events are
		// ignored. Every view passed here must be a TextView with a non-null tag, or the cast or
		// toString() throws.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			
			if (((TextView) v).getTag().toString()
					.equals(Constants.CATEGORIE_BACK_BOTTON_TAG)) {
				showMainActivity();
			}
			
			else if (((TextView) v).getTag().toString()
					.equals(Constants.PRODUCTS_CONSISTED_REPORT_BOTTON_TAG)) {
				showProductsConsistedReportDialog();
			} 
			
			else if (((TextView) v).getTag().toString()
					.equals(Constants.PRESSE_PRODUCTS_REPORT_BOTTON_TAG)) {
				showPresseProductsReportDialog();
			}
			
			else if (((TextView) v).getTag().toString()
					.equals(Constants.TIME_PERIOD_ZPARTPAYMENT_REPORT_BOTTON_TAG)) {
				showTimePeriodZReportDialog();
			}

			else if (((TextView) v).getTag().toString()
					.equals(Constants.TIME_ARTIKEL_REPORT_BOTTON_TAG)) {
				showTimeArtikelReportDialog();
			}
			
			else if (((TextView) v).getTag().toString()
					.equals(Constants.DATEV_EXPORT_BOTTON_TAG)) {
				doDatevExport();
			}

		}
		// Returns false so the touch is not consumed and the view's own handling still runs.
		return false;
	}


	private void showMainActivity() {
		activity.startOtherActivity(MainActivity.class);
	}

	
	private void showProductsConsistedReportDialog() {
		ProductsConsistedReportDialog dialog = new ProductsConsistedReportDialog(
				activity);
		dialog.show(activity.getFragmentManager(),
				"ProductsConsistedReportDialog");
	}
	
	private void showPresseProductsReportDialog() {
		// Unlike the two threaded reports, this one is built on the calling thread, and the logged
		// user is passed into the report call instead of being set afterwards.
		BonsReport presseProductsReport = ReportsModul.makePresseProductsReport(activity.startDateObject, activity.endDateObject, activity.activitysSession.getLoggedUser());
		PresseProductsReportDialog dialog = new PresseProductsReportDialog(
				activity, presseProductsReport);
		dialog.show(activity.getFragmentManager(),
				"PresseProductsReportDialog");
	}
	
	
	
	private void showTimeArtikelReportDialog() {

		final String titleText = StringsUtil.getStringFromResource(activity,
				R.string.app_name);
		final String messageText = StringsUtil.getStringFromResource(activity,
				R.string.time_artikel_payment_check);
		// The last argument true makes the dialog indeterminate; it is shown before the thread
		// starts, and both the success path and the catch block dismiss it.
		progressDialog = ProgressDialog.show(activity, titleText,
				messageText, true);

		new Thread() {
			public void run() {
				try {

					// May return null; the null check below only guards setUser, and the dialog is
					// still created with the null report.
					PaidArtikelsReport timePeriodPaidArtikelsReport = ReportsModul
							.makeTimeArtikelReport(
									activity.startDateObject,
									activity.endDateObject);
					
					if (timePeriodPaidArtikelsReport != null) {
						timePeriodPaidArtikelsReport.setUser(activity.activitysSession.getLoggedUser());
					}
					
					progressDialog.dismiss();

					TimePeriodPaidArtikelsReportDialog timePeriodPaymentDialog = new TimePeriodPaidArtikelsReportDialog(
							activity,
							timePeriodPaidArtikelsReport);

					timePeriodPaymentDialog
							.show(activity.getFragmentManager(),
									"TimePeriodArtikelsReportDialog");

				} catch (Exception e) {
					// Any exception, including one from the dialog steps above, dismisses the
					// progress dialog and shows the exception text through showMessageInThread.
					progressDialog.dismiss();
					StringsUtil.showMessageInThread(activity, e.toString());
				}
			};
		}.start();

	}

	private void showTimePeriodZReportDialog() {

		final String titleText = StringsUtil.getStringFromResource(activity,
				R.string.app_name);
		final String messageText = StringsUtil.getStringFromResource(activity,
				R.string.time_period_zpart_payment_check);
		progressDialog = ProgressDialog.show(activity, titleText,
				messageText, true);

		new Thread() {
			public void run() {
				try {

					// Same flow as the article report, here producing the Z part payment for the
					// chosen range.
					ZPartPayment timePeriodZPartPayment = ReportsModul
							.makeTimePeriodZPartPayment(
									activity.startDateObject,
									activity.endDateObject);
					
					if (timePeriodZPartPayment != null) {
						timePeriodZPartPayment.setUser(activity.activitysSession.getLoggedUser());
					}
					
					progressDialog.dismiss();

					TimePeriodZPartPaymentDialog timePeriodPaymentDialog = new TimePeriodZPartPaymentDialog(
							activity,
							timePeriodZPartPayment);

					timePeriodPaymentDialog
							.show(activity.getFragmentManager(),
									"TimePeriodZPartPaymentDialog");

				} catch (Exception e) {
					progressDialog.dismiss();
					StringsUtil.showMessageInThread(activity, e.toString());
				}
			};
		}.start();

	}

	
	private void doDatevExport() {
		
		// Today's date, formatted with Config.BON_FILE_DATE_FORMAT, is appended to the folder name
		// under the external storage root, so exports started on different days go to different
		// folders.
		SimpleDateFormat dateFormatter = new SimpleDateFormat(Config.BON_FILE_DATE_FORMAT);
        String curentDateStr = dateFormatter.format(new Date());
		
		String dirName= Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"DATEV-Export_"+curentDateStr; 
		
		// The exporter receives the folder and the current range before execute() is called; the
		// alert below is shown right after that call.
		SaveDatevDemon saveDatevDemon = new SaveDatevDemon();
		saveDatevDemon.setDirName(dirName);
		saveDatevDemon.setStartDate(activity.startDateObject);
		saveDatevDemon.setEndDate(activity.endDateObject);
		saveDatevDemon.execute();
		
		StringsUtil.showAlertMessageFromResource(activity, R.string.start_datev_asynchron_export);
		
		activity.formValues.initTempValues();
	
	}
	
	
	
}
