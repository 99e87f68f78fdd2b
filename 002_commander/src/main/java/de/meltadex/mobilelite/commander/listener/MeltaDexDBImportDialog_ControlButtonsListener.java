/*
 * Imports taxes, categories and products from a server whose IP is typed into the dialog. On OK,
 * checkConnect rejects a blank IP or a failed server check. It then has DBImportModul load the
 * server data into its static ALL_DB_ lists and requires each list to be non-null and non-empty.
 * Any failure or exception shows an alert. After all checks pass, saveMemoryDB is called and a
 * success text is written into the dialog's info box. The dialog stays open after an import; only
 * cancel dismisses it.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.BaseActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dbimport.modul.DBImportModul;
import de.meltadex.mobilelite.commander.dialogs.MeltadexDBImportDialog;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint("NewApi")
public class MeltaDexDBImportDialog_ControlButtonsListener implements View.OnTouchListener {

    private static final String LOG_TAG = "MeltaDexDBImportDialog_ControlButtonsListener";

    private static final boolean PRINT_LOG = false;

    public BaseActivity activity;

    public MeltadexDBImportDialog parentDialog;

    /*
    Listener constructor
    */
    public MeltaDexDBImportDialog_ControlButtonsListener(BaseActivity activity, MeltadexDBImportDialog parentDialog) {
        this.activity = activity;
        this.parentDialog = parentDialog;
    }

    /**
     * OnTouchListener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            TextView textView = (TextView) v;

            if (textView.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
                // Dialog schliessen
                parentDialog.dismiss();
            } else if (textView.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
                doImport();
            }
        }

        // Returning false leaves the touch unconsumed.
        return false;
    }

    /**
     * OK never dismisses the dialog, so the success text in infoBox stays visible until the user
     * cancels.
     */
    private void doImport() {
        boolean checkSuccess = checkConnect();
        if (checkSuccess) {
            importFromMeltaDex();
        }
    }

    private boolean checkConnect() {

        String serverIP = parentDialog.serverIP.getEditableText().toString();
        if (serverIP == null || serverIP.trim().equals("")) {
            StringsUtil.showAlertMessageFromResource(activity, R.string.meltadex_db_serverip_false_error);
            return false;
        }

        // A blank IP and a failed connection check get the same message.
        boolean checkConnectionSuccess = DBImportModul.checkRESTServerConnection(serverIP);
        if (!checkConnectionSuccess) {
            StringsUtil.showAlertMessageFromResource(activity, R.string.meltadex_db_serverip_false_error);
            return false;
        }

        try {

            // saveMemoryDB is called later only after this call has filled the ALL_DB_ lists
            // checked below.
            DBImportModul.makeMemoryDB(serverIP);

            // Unlike the other import dialog, an empty list is rejected here as well as a null
            // one.
            if (DBImportModul.ALL_DB_TAXES == null || DBImportModul.ALL_DB_TAXES.size() == 0) {
                StringsUtil.showAlertMessageFromResource(activity, R.string.meltadex_db_no_taxes_error);
                return false;
            }

            if (DBImportModul.ALL_DB_CATEGORIES == null || DBImportModul.ALL_DB_CATEGORIES.size() == 0) {
                StringsUtil.showAlertMessageFromResource(activity, R.string.meltadex_db_no_categories_error);
                return false;
            }

            if (DBImportModul.ALL_DB_PRODUCTS == null || DBImportModul.ALL_DB_PRODUCTS.size() == 0) {
                StringsUtil.showAlertMessageFromResource(activity, R.string.meltadex_db_no_products_error);
                return false;
            }

        } catch (Exception e) {
            // The exception is logged with its stack trace, then reported to the user with the
            // same message as an unreachable server.
            Log.e(LOG_TAG, "makeMemoryDB failed", e);
            StringsUtil.showAlertMessageFromResource(activity, R.string.meltadex_db_serverip_false_error);
            return false;
        }


        return true;
    }


    private void importFromMeltaDex() {
        DBImportModul.saveMemoryDB();

        String successInfo = StringsUtil.getStringFromResource(activity, R.string.meltadex_db_import_success_message);
        // The success text is shown inside the dialog rather than as an alert.
        parentDialog.infoBox.setText(successInfo);

    }

}
