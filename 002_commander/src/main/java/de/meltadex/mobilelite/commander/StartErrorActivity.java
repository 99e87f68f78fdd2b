/*
 * Shows a startup failure recorded in StartActivity.START_LOG_ERROR. onCreate reloads the
 * constants, inflates the start layout and then maps the stored error text to a localized message.
 * The raw text is written to the start log, and the localized message is shown as an alert and in
 * the message box. The shared static field is then reset to empty so the same error is not shown
 * again. A background thread waits 30 seconds and then calls Exit().
 */
package de.meltadex.mobilelite.commander;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.modul.CommunicateModul;
import de.meltadex.mobilelite.commander.util.DevicesUtil;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint("NewApi")
public class StartErrorActivity extends BaseActivity {

    private final static String LOG_TAG = "StartErrorActivity";
    private final static boolean PRINT_LOG = false;

    private ProgressDialog progressDialog = null;

    public TextView messageBoxView;

    public View formView;


    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Constants auslesen:
        Constants.readProperties(Constants.APPLICATION_CONTEXT);

        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.start);

        formView = (View) findViewById(R.id.startForm);

        messageBoxView = (TextView) findViewById(R.id.startForm_messageBox);

        showErrorMessage();

        StartActivity.START_LOG_ERROR = "";
    }


    private void showErrorMessage() {

        // An empty string means no error was recorded, and then only the 30-second timer below is
        // started.
        if (!StartActivity.START_LOG_ERROR.equals("")) {

            // A text matching none of the three known values leaves this empty, so the alert and
            // the message box show empty text while the raw text is still logged. The matches are
            // exact and case-sensitive.
            String errorMessage = "";

            if (StartActivity.START_LOG_ERROR.equals("Check sec.key file false")) {
                errorMessage = StringsUtil.getStringFromResource(this, R.string.ERROR_CHECK_SEC_KEY);
            }
            if (StartActivity.START_LOG_ERROR.equals("Check Database error")) {
                errorMessage = StringsUtil.getStringFromResource(this, R.string.ERROR_CHECK_DATABASE);
            }
            if (StartActivity.START_LOG_ERROR.equals("Systemdate is false")) {
                errorMessage = StringsUtil.getStringFromResource(this, R.string.ERROR_SYSTEMDATE);
            }

            // The log receives the raw error key, not the localized message.
            CommunicateModul.saveToStartLog(StartActivity.START_LOG_ERROR);

            StringsUtil.showAlertMessage(StartErrorActivity.this, errorMessage);

            messageBoxView.setText(errorMessage);
        }

        StartActivity.START_LOG_ERROR = "";

        // Activity nach 30 Sekunden beenden
        new Thread() {
            public void run() {
                try {
                    DevicesUtil.Sleep(30000L);
                    Exit();
                } catch (Exception e) {

                }
            }
        }.start();

    }


}
