/*
 * Dispatches taps on the main activity's control buttons by the view's tag. Most buttons either
 * start a manager activity through MainActivity.startOtherActivity or show a DialogFragment on the
 * activity's fragment manager. The Z part payment button instead builds, saves and prints a report
 * on a background thread while a progress dialog is shown. That worker thread dismisses the dialog
 * through the shared progressDialog field.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.CategoriesManagerActivity;
import de.meltadex.mobilelite.commander.CustomersManagerActivity;
import de.meltadex.mobilelite.commander.ECPaymentTypesManagerActivity;
import de.meltadex.mobilelite.commander.ExportImportManagerActivity;
import de.meltadex.mobilelite.commander.MainActivity;
import de.meltadex.mobilelite.commander.ParkingSessionsManagerActivity;
import de.meltadex.mobilelite.commander.ProductsManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.ReportsManagerActivity;
import de.meltadex.mobilelite.commander.TaxesManagerActivity;
import de.meltadex.mobilelite.commander.UsersManagerActivity;
import de.meltadex.mobilelite.commander.ZReportsManagerActivity;
import de.meltadex.mobilelite.commander.bean.ZPartPayment;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.AddChangeFirmsDataDialog;
import de.meltadex.mobilelite.commander.dialogs.ClearDBDialog;
import de.meltadex.mobilelite.commander.dialogs.DevicesManagerDialog;
import de.meltadex.mobilelite.commander.dialogs.LizenzesManagerDialog;
import de.meltadex.mobilelite.commander.dialogs.PrepareDBToFirstWorkDialog;
import de.meltadex.mobilelite.commander.dialogs.SettingsManagerDialog;
import de.meltadex.mobilelite.commander.dialogs.SystemInfoDialog;
import de.meltadex.mobilelite.commander.dialogs.ZPartPaymentDialog;
import de.meltadex.mobilelite.commander.modul.ReportsModul;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint("NewApi")
public class ControlButtonsListener implements View.OnTouchListener {

	private static final String LOG_TAG = "ControlButtonsListener";
	private static final boolean PRINT_LOG = false;

	public MainActivity activity;

	/**
	 * Set by showZReportDialog so the worker thread can dismiss the spinner. It is replaced on
	 * each run.
	 */
	private ProgressDialog progressDialog;
	public ControlButtonsListener(MainActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View b, MotionEvent event) {

		// Only a touch release acts. Every path returns false, so the event is never consumed.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The view must be a TextView with a non-null tag, because the tag's string decides
			// which screen opens.
			TextView controlButton = (TextView) b;

			// Tags are compared one after another, and the first match runs its action and
			// returns. A tag that matches none falls through to the final return.
			if (controlButton.getTag().toString()
					.equals(Constants.CONTROL_PRODUCTS_MANAGER_BUTTON_TAG)) {
				showProductsManagerActivity();				
				return false;
			}

			if (controlButton.getTag().toString()
					.equals(Constants.CONTROL_FIRMS_DATA_BUTTON_TAG)) {
				showAddChangeFirmsDataDialog();				
				return false;
			}

			if (controlButton.getTag().toString()
					.equals(Constants.CONTROL_PRINTER_MANAGER_BUTTON_TAG)) {
				showDevicesManagerDialog();				
				return false;
			}

			if (controlButton.getTag().toString()
					.equals(Constants.CONTROL_CATEGORIES_MANAGER_BUTTON_TAG)) {
				showCategoriesManagerActivity();				
				return false;
			}

			if (controlButton.getTag().toString()
					.equals(Constants.CONTROL_ZPART_REPORT_BUTTON_TAG)) {
				showZReportDialog();				
				return false;
			}			
			
			if (controlButton.getTag().toString()
					.equals(Constants.CONTROL_ZPART_REPORTS_MANAGER_BUTTON_TAG)) {
				showZReportsManagerActivity();				
				return false;
			}					

			if (controlButton.getTag().toString()
					.equals(Constants.CONTROL_CLEAR_DATABASE_BUTTON_TAG)) {
				showClearDBDialog();				
				return false;
			}
			
			if (controlButton.getTag().toString()
					.equals(Constants.CONTROL_PREPARE_DATABASE_TO_FIRST_WORK_BUTTON_TAG)) {
				showPrepareDBToFirstWorkDialog();				
				return false;
			}			

			if (controlButton.getTag().toString()
					.equals(Constants.CONTROL_SETTINGS_MANAGER_BUTTON_TAG)) {
				showSettingsManagerDialog();				
				return false;
			}				

			if (controlButton.getTag().toString()
					.equals(Constants.CONTROL_USERS_MANAGER_BUTTON_TAG)) {
				showUsersManagerActivity();				
				return false;
			}						
			
			if (controlButton.getTag().toString()
					.equals(Constants.CONTROL_TAXES_MANAGER_BUTTON_TAG)) {
				showTaxesManagerActivity();				
				return false;
			}								

			if (controlButton.getTag().toString()
					.equals(Constants.CONTROL_ECPAYMENTSTYPES_MANAGER_BUTTON_TAG)) {
				showECPaymentTypesManagerActivity();				
				return false;
			}									

			if (controlButton.getTag().toString()
					.equals(Constants.CONTROL_EXPORT_IMPORT_MANAGER_BUTTON_TAG)) {
				showExportImportManagerActivity();				
				return false;
			}													
			
			if (controlButton.getTag().toString()
					.equals(Constants.CONTROL_SESSIONS_MANAGER_BUTTON_TAG)) {
				showParkingSessionsManagerActivity();				
				return false;
			}													
			
			if (controlButton.getTag().toString()
					.equals(Constants.CONTROL_LIZENZES_MANAGER_BUTTON_TAG)) {
				showLizenzesManagerDialog();				
				return false;
			}															

			if (controlButton.getTag().toString()
					.equals(Constants.CONTROL_SYSTEMINFO_BOTTON_TAG)) {
				// The string passed to show() is the fragment tag the fragment manager stores for
				// this dialog.
				new SystemInfoDialog(activity).show(activity.getFragmentManager(), "SystemInfoDialog");
				return false;
			}
			
			if (controlButton.getTag().toString()
					.equals(Constants.CONTROL_RAPORTS_MANAGER_BUTTON_TAG)) {
				showReportsManagerActivity();				
				return false;
			}						
			
			if (controlButton.getTag().toString()
					.equals(Constants.CONTROL_CUSTOMERS_MANAGER_BUTTON_TAG)) {
				showCustomerManagerActivity();
				return false;
			}								
			
		}

		return false;
	}

	/**
	 * Each activity launcher below only passes its target class to
	 * MainActivity.startOtherActivity.
	 */
	private void showCustomerManagerActivity() {
		activity.startOtherActivity(CustomersManagerActivity.class);
	}
	
	private void showParkingSessionsManagerActivity() {
		activity.startOtherActivity(ParkingSessionsManagerActivity.class);
	}
	
	private void showExportImportManagerActivity() {
		activity.startOtherActivity(ExportImportManagerActivity.class);
	}
	
	private void showZReportsManagerActivity() {
		activity.startOtherActivity(ZReportsManagerActivity.class);
	}			
	
	private void showProductsManagerActivity() {
		activity.startOtherActivity(ProductsManagerActivity.class);
	}
	
	private void showCategoriesManagerActivity() {
		activity.startOtherActivity(CategoriesManagerActivity.class);
	}
	
	private void showUsersManagerActivity() {
		activity.startOtherActivity(UsersManagerActivity.class);
	}	
	
	private void showTaxesManagerActivity() {
		activity.startOtherActivity(TaxesManagerActivity.class);
	}	
	
	private void showECPaymentTypesManagerActivity() {
		activity.startOtherActivity(ECPaymentTypesManagerActivity.class);
	}
	
	private void showReportsManagerActivity() {
		activity.startOtherActivity(ReportsManagerActivity.class);
	}
	
	/**
	 * Each dialog opener builds its dialog with the main activity and shows it under a fragment
	 * tag equal to the dialog's class name.
	 */
	private void showLizenzesManagerDialog() {
		DialogFragment lizenzesManagerDialog = new LizenzesManagerDialog(activity);
		lizenzesManagerDialog.show(activity.getFragmentManager(), "LizenzesManagerDialog");
	}	
	
	private void showAddChangeFirmsDataDialog() {
		DialogFragment addChangeFirmsDataDialog = new AddChangeFirmsDataDialog(activity);
		addChangeFirmsDataDialog.show(activity.getFragmentManager(), "AddChangeFirmsDataDialog");
	}	
	
	/**
	 * Shows an indeterminate progress dialog and then does the report work on a new thread, so the
	 * tap handler returns at once.
	 */
	private void showZReportDialog() {
		String title = StringsUtil.getStringFromResource(activity, R.string.app_name);
		String message = StringsUtil.getStringFromResource(activity, R.string.zpart_payment_check);		
		progressDialog = ProgressDialog.show(activity, title, message, true);

		Thread t = new Thread() {

			public void run() {
				try {
					
					// Computes a new Z part payment. A non-null result with a total of 0 means
					// there is nothing to report.
					ZPartPayment zPartPayment = ReportsModul.makeNewZPartPayment();
					
					// A total of exactly 0 shows an alert on the UI thread and returns without
					// saving. Any other result, null included, goes to the else branch.
					if ((zPartPayment != null) && (zPartPayment.getTotalPrice() == 0)) {
						progressDialog.dismiss();
						activity.runOnUiThread(new Runnable() {
							public void run() {
								StringsUtil.showAlertMessageFromResource(activity, R.string.zpart_payment_ist_empty);
							}
						});
						return;
					} else {
						// Saves and prints the payment for the logged-in user. The object that
						// comes back is the one the ZPartPaymentDialog displays.
						zPartPayment = ReportsModul.saveAndPrintZPartPayment(activity.activitysSession.getLoggedUser(), zPartPayment);
						progressDialog.dismiss();
						DialogFragment zpartPaymentDialog = new ZPartPaymentDialog(activity, zPartPayment);
						zpartPaymentDialog.show(activity.getFragmentManager(), "ZPartPaymentDialog");
					}
									
				} catch (Exception e) {
					// Any exception closes the spinner, and its text is shown through
					// showMessageInThread.
					progressDialog.dismiss();
					StringsUtil.showMessageInThread(activity, e.toString());
				}
			}
		};
		// start() returns immediately, so the work goes on after onTouch has returned.
		t.start();

	}	
	

	private void showClearDBDialog() {
		DialogFragment clearDBDialog = new ClearDBDialog(activity);
		clearDBDialog.show(activity.getFragmentManager(), "ClearDBDialog");
	}		
	
	private void showPrepareDBToFirstWorkDialog() {
		DialogFragment prepareDBToFirstWorkDialog = new PrepareDBToFirstWorkDialog(activity);
		prepareDBToFirstWorkDialog.show(activity.getFragmentManager(), "PrepareDBToFirstWorkDialog");
	}	
	
	private void showDevicesManagerDialog() {
		DialogFragment devicesManagerDialog = new DevicesManagerDialog(
				activity);
		devicesManagerDialog.show(activity.getFragmentManager(),
				"DevicesManagerDialog");
	}
	
	private void showSettingsManagerDialog() {
		DialogFragment popupSettingsDialog = new SettingsManagerDialog(
				activity);
		popupSettingsDialog.show(activity.getFragmentManager(),
				"SettingsManagerDialog");
	}	
}
