/*
 * Lists the stored Z-reports from the form values, one row each with report number, start date and
 * end date. onCreate first checks the session and sends the user to LoginActivity if it fails. If
 * the check passes, it inflates the layout, configures and fills the list and attaches the control
 * buttons. The back, show-all and show-report buttons each get their own instance of one listener
 * class, which tells them apart by their tags. A separate image button hides the soft keyboard. A
 * configuration change reloads the properties and restarts the activity through
 * startOtherActivity.
 */
package de.meltadex.mobilelite.commander;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.adapter.ListAdapter;
import de.meltadex.mobilelite.commander.bean.ZPartPayment;
import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.container.ZReportsManagerFormValues;
import de.meltadex.mobilelite.commander.listener.ZReportsManagerActivity_ControlButtonsListener;
import de.meltadex.mobilelite.commander.listener.ZReportsManagerActivity_ZReportsListListener;
import de.meltadex.mobilelite.commander.util.DateUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.ArrayList;
import java.util.Vector;

public class ZReportsManagerActivity extends BaseActivity {

    private final static String LOG_TAG = "ZReportsManagerActivity";
    private final static boolean PRINT_LOG = false;

    public TextView messageBox;

    /**
     * Created with the activity; its zReportsItemsList is read on every showZReportsListView call
     * and may be null.
     */
    public ZReportsManagerFormValues formValues = new ZReportsManagerFormValues();

    public ListView zreportsListView;
    /**
     * Display strings added in the same order as zReportsItemsList, so row i of the list shows
     * element i.
     */
    public ArrayList<String> zreportsListViewArrayList;

    public Button controlBackButton;
    public Button controlShowZRaportButton;
    public Button controlShowAllButton;

    public ImageButton hideKayboardButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The return skips the layout and all view lookups once the activity has redirected to the
        // login screen.
        if (!checkSession()) {
            StringsUtil.showAlertMessage(ZReportsManagerActivity.this, "Session Time Out");
            startOtherActivity(LoginActivity.class);
            return;
        }

        setContentView(R.layout.zreports_manager);

        messageBox = (TextView) findTextViewById(R.id.zreportsManagerForm_messageBox);

        // The list must be configured before it is filled, because showZReportsListView only sets
        // a new adapter.
        initZReportsListView();
        showZReportsListView();
        showControllButtons();
        showMenuControlButtons();
    }

    public void showControllButtons() {

        controlBackButton = (Button) findButtonById(R.id.zreportsManagerForm_controlBackButton);
        controlBackButton.setTag(Constants.BACK_BOTTON_TAG);
        // Each of the three buttons is identified by its tag inside the shared listener class.
        controlBackButton.setOnTouchListener(new ZReportsManagerActivity_ControlButtonsListener(this));

        controlShowAllButton = (Button) findButtonById(R.id.zreportsManagerForm_controlShowAllButton);
        controlShowAllButton.setTag(Constants.CONTROL_SHOW_ALL_ZREPORT_BUTTON_TAG);
        controlShowAllButton.setOnTouchListener(new ZReportsManagerActivity_ControlButtonsListener(this));

        controlShowZRaportButton = (Button) findButtonById(R.id.zreportsManagerForm_controlShowZRaportButton);
        controlShowZRaportButton.setTag(Constants.CONTROL_SHOW_ZREPORT_BUTTON_TAG);
        controlShowZRaportButton.setOnTouchListener(new ZReportsManagerActivity_ControlButtonsListener(this));

        hideKayboardButton = (ImageButton) findImageButtonById(R.id.zreportsManagerForm_hideKayboard);
        hideKayboardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // When no view has focus, getCurrentFocus() returns null. The exception is
                    // swallowed, and the tap has no effect.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                } catch (Exception e) {

                }
            }
        });

        setControlButtonsVisibility();
    }

    /**
     * The body is empty, so calling it from showControllButtons changes nothing.
     */
    public void setControlButtonsVisibility(){

    }

    public void initZReportsListView() {

        zreportsListView = (ListView) findListViewById(R.id.zreportsManagerForm_zreportsListView);

        zreportsListView.setOnItemClickListener(new ZReportsManagerActivity_ZReportsListListener(this));

        // The list scrolls to its last row when its data changes, fills from the top, and allows
        // only one checked row.
        zreportsListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        zreportsListView.setStackFromBottom(false);
        zreportsListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }


    public void showZReportsListView() {

        // A new list is created on each call, so a refresh replaces the rows instead of appending
        // to them.
        zreportsListViewArrayList = new ArrayList<String>();

        Vector<ZPartPayment> zReportsItemsList = formValues.zReportsItemsList;

        // A null vector is treated as empty, and the list then gets an adapter with no rows.
        if (zReportsItemsList != null) {
            for (int i = 0; i < zReportsItemsList.size(); i++) {
                refreshZReportsViewByAdd(zReportsItemsList.get(i));
            }
        }

        zreportsListView = (ListView) findListViewById(R.id.zreportsManagerForm_zreportsListView);

        ListAdapter listAdapter = new ListAdapter(this,
                android.R.layout.simple_list_item_1,
                zreportsListViewArrayList);

        zreportsListView.setAdapter(listAdapter);
    }


    private void refreshZReportsViewByAdd(ZPartPayment zPartPayment) {

        String zreport_item_text = makeZReportItemText(zPartPayment);

        zreportsListViewArrayList.add(zreport_item_text);

    }

    private String makeZReportItemText(ZPartPayment zPartPayment) {

        String stringFormat = StringsUtil.getStringFromResource(this,
                R.string.zreports_list_item);

        // Both dates use the receipt date format from Config, so the start and end of a report
        // look alike.
        String startDateStr = DateUtils.getFormatedString(zPartPayment.getStartDate(), Config.BON_DATE_FORMAT);
        String endDateStr = DateUtils.getFormatedString(zPartPayment.getEndDate(), Config.BON_DATE_FORMAT);

        // The resource pattern receives report number, formatted start date and formatted end
        // date, in that order.
        stringFormat = StringsUtil.formatString(stringFormat, zPartPayment.getReportNumber(), startDateStr, endDateStr);

        return stringFormat;
    }


    /**
     * The session, the user name and the user must all be non-null. The checks run in that order,
     * so a null session stops before any getter call.
     */
    private boolean checkSession() {
        if (activitysSession == null) {
            return false;
        }
        if (activitysSession.getLoggedUserName() == null) {
            return false;
        }
        if (activitysSession.getLoggedUser() == null){
            return false;
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Constants are reloaded with the application context before the restart, so the new
        // instance reads them for the changed configuration.
        Constants.readProperties(getApplicationContext());

        startOtherActivity(ZReportsManagerActivity.class);
    }


}
