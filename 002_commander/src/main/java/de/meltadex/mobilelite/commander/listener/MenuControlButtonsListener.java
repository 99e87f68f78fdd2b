/*
 * Dispatches the main menu buttons by tag. Each button either starts another activity through
 * BaseActivity.startOtherActivity or creates a new dialog fragment and shows it through the
 * activity's FragmentManager. The Z-part report button works differently: it shows a progress
 * dialog and builds a new ZPartPayment on a worker thread. If the payment is empty it shows an
 * alert; otherwise it saves and prints the payment for the logged-in user and shows the result
 * dialog. The progressDialog field is shared between the UI thread that shows it and the worker
 * thread that dismisses it.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.BaseActivity;
import de.meltadex.mobilelite.commander.CategoriesManagerActivity;
import de.meltadex.mobilelite.commander.CustomersManagerActivity;
import de.meltadex.mobilelite.commander.ECPaymentTypesManagerActivity;
import de.meltadex.mobilelite.commander.ExportImportManagerActivity;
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
import de.meltadex.mobilelite.commander.dialogs.ZPartPaymentDialog;
import de.meltadex.mobilelite.commander.modul.ReportsModul;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint("NewApi")
public class MenuControlButtonsListener implements View.OnTouchListener {

    private static final String LOG_TAG = MenuControlButtonsListener.class.getSimpleName();

    private static final boolean PRINT_LOG = true;

    public BaseActivity activity;

    /**
     * Set by showZReportDialog on the UI thread and dismissed from the worker thread; it refers
     * only to the most recently started report.
     */
    private ProgressDialog progressDialog = null;

    public MenuControlButtonsListener(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Tags are compared in order and the first match runs, then false is returned. The customer
     * branch has no return of its own but reaches the same final return false, so every branch
     * leaves the touch unconsumed. Only TextViews with a non-null tag may carry this listener,
     * because of the cast and the getTag().toString() call.
     */
    public boolean onTouch(View inputView, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            TextView view = (TextView) inputView;
            if (view.getTag().toString().equals(Constants.CONTROL_PRODUCTS_MANAGER_BUTTON_TAG)) {
                showProductsManagerActivity();
                return false;
            } else if (view.getTag().toString().equals(Constants.CONTROL_FIRMS_DATA_BUTTON_TAG)) {
                showAddChangeFirmsDataDialog();
                return false;
            } else if (view.getTag().toString().equals(Constants.CONTROL_PRINTER_MANAGER_BUTTON_TAG)) {
                showDevicesManagerDialog();
                return false;
            } else if (view.getTag().toString().equals(Constants.CONTROL_CATEGORIES_MANAGER_BUTTON_TAG)) {
                showCategoriesManagerActivity();
                return false;
            } else if (view.getTag().toString().equals(Constants.CONTROL_ZPART_REPORT_BUTTON_TAG)) {
                showZReportDialog();
                return false;
            } else if (view.getTag().toString().equals(Constants.CONTROL_ZPART_REPORTS_MANAGER_BUTTON_TAG)) {
                showZReportsManagerActivity();
                return false;
            } else if (view.getTag().toString().equals(Constants.CONTROL_CLEAR_DATABASE_BUTTON_TAG)) {
                showClearDBDialog();
                return false;
            } else if (view.getTag().toString().equals(Constants.CONTROL_PREPARE_DATABASE_TO_FIRST_WORK_BUTTON_TAG)) {
                showPrepareDBToFirstWorkDialog();
                return false;
            } else if (view.getTag().toString().equals(Constants.CONTROL_SETTINGS_MANAGER_BUTTON_TAG)) {
                showSettingsManagerDialog();
                return false;
            } else if (view.getTag().toString().equals(Constants.CONTROL_USERS_MANAGER_BUTTON_TAG)) {
                showUsersManagerActivity();
                return false;
            } else if (view.getTag().toString().equals(Constants.CONTROL_TAXES_MANAGER_BUTTON_TAG)) {
                // To Taxes Manager
                showTaxesManagerActivity();
                return false;
            } else if (view.getTag().toString().equals(Constants.CONTROL_ECPAYMENTSTYPES_MANAGER_BUTTON_TAG)) {
                // To EC Payment Types Manager
                showECPaymentTypesManagerActivity();
                return false;
            } else if (view.getTag().toString().equals(Constants.CONTROL_EXPORT_IMPORT_MANAGER_BUTTON_TAG)) {
                // To Export/Import Manager
                showExportImportManagerActivity();
                return false;
            } else if (view.getTag().toString().equals(Constants.CONTROL_SESSIONS_MANAGER_BUTTON_TAG)) {
                showParkingSessionsManagerActivity();
                return false;
            } else if (view.getTag().toString().equals(Constants.CONTROL_LIZENZES_MANAGER_BUTTON_TAG)) {
                showLizenzesManagerDialog();
                return false;
            } else if (view.getTag().toString().equals(Constants.CONTROL_RAPORTS_MANAGER_BUTTON_TAG)) {
                showReportsManagerActivity();
                return false;
            } else if (view.getTag().toString().equals(Constants.CONTROL_CUSTOMERS_MANAGER_BUTTON_TAG)) {
                showCustomerManagerActivity();
            }
        }
        return false;
    }

    /**
     * Each activity button goes through BaseActivity.startOtherActivity with the target activity
     * class. The helpers below differ only in that class.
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
     * Each touch creates a new dialog instance; the string passed to show is the fragment tag in
     * the activity's FragmentManager.
     */
    private void showLizenzesManagerDialog() {
        FragmentManager fm = activity.getFragmentManager();
        LizenzesManagerDialog lizenzesManagerDialog = new LizenzesManagerDialog(activity);
        lizenzesManagerDialog.show(fm, "LizenzesManagerDialog");
    }


    private void showAddChangeFirmsDataDialog() {
        FragmentManager fm = activity.getFragmentManager();
        AddChangeFirmsDataDialog newUserDataDialog = new AddChangeFirmsDataDialog(activity);
        newUserDataDialog.show(fm, "AddChangeFirmsDataDialog");
    }

    /**
     * Runs the Z-part report without blocking the UI: the progress dialog is shown first, then all
     * building, saving and printing happens on a new thread.
     */
    private void showZReportDialog() {
        String title = StringsUtil.getStringFromResource(activity, R.string.app_name);
        String message = StringsUtil.getStringFromResource(activity, R.string.zpart_payment_check);
        // The last argument makes the progress indeterminate, since the work reports no progress.
        progressDialog = ProgressDialog.show(activity, title, message, true);
        Thread thread = new Thread() {
            public void run() {
                try {
                    // Building the payment runs on the worker thread because it may take time.
                    ZPartPayment newZPartPayment = ReportsModul.makeNewZPartPayment();
                    // Only a non-null payment whose total is exactly 0.0f counts as empty; a null
                    // payment goes on to the save step.
                    if(newZPartPayment != null && newZPartPayment.getTotalPrice() == 0.0f) {
                        progressDialog.dismiss();
                        // The empty-report alert is posted to the UI thread with runOnUiThread.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                StringsUtil.showAlertMessageFromResource(activity, R.string.zpart_payment_ist_empty);
                            }
                        });
                        // Returns early so an empty report is neither saved nor printed.
                        return;
                    }
                    // Saves and prints the payment under the user stored in the activity's
                    // session, and keeps the returned payment for display.
                    newZPartPayment = ReportsModul.saveAndPrintZPartPayment(activity.activitysSession.getLoggedUser(), newZPartPayment);
                    progressDialog.dismiss();
                    FragmentManager fm = activity.getFragmentManager();
                    // The dialog shows the payment returned by the save step, not the one first
                    // built.
                    ZPartPaymentDialog zPartPaymentDialog = new ZPartPaymentDialog(activity, newZPartPayment);
                    zPartPaymentDialog.show(fm, "ZPartPaymentDialog");
                } catch (Exception e) {
                    // On any exception the progress dialog is dismissed first, then the exception
                    // text is shown through StringsUtil.showMessageInThread.
                    progressDialog.dismiss();
                    StringsUtil.showMessageInThread(activity, e.toString());
                }
            }
        };
        thread.start();
    }

    private void showClearDBDialog() {
        FragmentManager fm = activity.getFragmentManager();
        ClearDBDialog clearDBDialog = new ClearDBDialog(activity);
        clearDBDialog.show(fm, "ClearDBDialog");
    }

    private void showPrepareDBToFirstWorkDialog() {
        FragmentManager fm = activity.getFragmentManager();
        PrepareDBToFirstWorkDialog prepareDBToFirstWorkDialog = new PrepareDBToFirstWorkDialog(activity);
        prepareDBToFirstWorkDialog.show(fm, "PrepareDBToFirstWorkDialog");
    }

    private void showDevicesManagerDialog() {
        FragmentManager fm = activity.getFragmentManager();
        DevicesManagerDialog devicesManagerDialog = new DevicesManagerDialog(activity);
        devicesManagerDialog.show(fm, "DevicesManagerDialog");
    }

    private void showSettingsManagerDialog() {
        FragmentManager fm = activity.getFragmentManager();
        SettingsManagerDialog settingsManagerDialog = new SettingsManagerDialog(activity);
        settingsManagerDialog.show(fm, "SettingsManagerDialog");
    }

}
