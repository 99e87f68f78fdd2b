/*
 * Lists the taxes from the form values and wires the control buttons that act on them. onCreate
 * first checks the session and sends the user to LoginActivity if it fails. If the check passes,
 * it builds the layout, configures and fills the list, attaches the button listeners and writes a
 * default tax to the config when none is set. Every control button gets its own instance of one
 * listener class, which tells the buttons apart by their tags. When Constants.RUN_WITHOUT_LIZENS
 * is set, only the Blitz Connect button stays enabled, stretched to full screen width. A
 * configuration change reloads the properties and restarts the activity through
 * startOtherActivity.
 */
package de.meltadex.mobilelite.commander;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.adapter.ListAdapter;
import de.meltadex.mobilelite.commander.bean.Tax;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.container.TaxesManagerFormValues;
import de.meltadex.mobilelite.commander.listener.TaxesManagerActivity_ControlButtonsListener;
import de.meltadex.mobilelite.commander.listener.TaxesManagerActivity_TaxesListListener;
import de.meltadex.mobilelite.commander.modul.TaxesModul;
import de.meltadex.mobilelite.commander.util.ButtonsUtil;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.ArrayList;
import java.util.Vector;

public class TaxesManagerActivity extends BaseActivity {

    private final static String LOG_TAG = "TaxesManagerActivity";
    private final static boolean PRINT_LOG = false;

    public TextView messageBox;

    /**
     * Created with the activity; its taxesItemsList is read again on every showTaxesListView call.
     */
    public TaxesManagerFormValues formValues = new TaxesManagerFormValues();

    public ListView taxesListView;
    /**
     * Display strings added in the same order as taxesItemsList, so row i of the list shows
     * element i.
     */
    public ArrayList<String> taxesListViewArrayList;

    public Button controlBackButton;
    public Button controlChangeTaxButton;
    public Button controlNewTaxButton;
    public Button controlDeleteTaxButton;
    public Button controlToBlitzConnectButton;

    public Button okButton;
    public Button noButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The return skips setContentView and all view lookups, because the activity is leaving
        // for the login screen.
        if (!checkSession()) {
            StringsUtil.showAlertMessage(TaxesManagerActivity.this, "Session Time Out");
            startOtherActivity(LoginActivity.class);
            return;
        }

        setContentView(R.layout.taxes_manager);

        messageBox = (TextView) findTextViewById(R.id.taxesManagerForm_messageBox);

        // The click listener and list modes are set once here, while showTaxesListView may be
        // called again and only swaps the adapter.
        initTaxesListView();
        showTaxesListView();
        showControllButtons();
        showMenuControlButtons();

        // This runs after the UI is built and writes the config only when no default tax is set
        // yet.
        if (!TaxesModul.isDefaultTaxInConfigSetted()){
            TaxesModul.setConfigDefaultTax();
        }

    }

    public void showControllButtons() {

        controlBackButton = (Button) findButtonById(R.id.taxesManagerForm_controlBackButton);
        controlBackButton.setTag(Constants.BACK_BOTTON_TAG);
        // The tag set just above tells the shared listener class which action this button
        // triggers.
        controlBackButton.setOnTouchListener(new TaxesManagerActivity_ControlButtonsListener(this));

        controlChangeTaxButton = (Button) findButtonById(R.id.taxesManagerForm_controlChangeTaxButton);
        controlChangeTaxButton.setTag(Constants.CONTROL_CHANGE_TAX_BUTTON_TAG);
        controlChangeTaxButton.setOnTouchListener(new TaxesManagerActivity_ControlButtonsListener(this));

        controlNewTaxButton = (Button) findButtonById(R.id.taxesManagerForm_controlNewTaxButton);
        controlNewTaxButton.setTag(Constants.CONTROL_NEW_TAX_BUTTON_TAG);
        controlNewTaxButton.setOnTouchListener(new TaxesManagerActivity_ControlButtonsListener(this));

        controlDeleteTaxButton = (Button) findButtonById(R.id.taxesManagerForm_controlDeleteTaxProductButton);
        controlDeleteTaxButton.setTag(Constants.CONTROL_DELETE_TAX_BUTTON_TAG);
        controlDeleteTaxButton.setOnTouchListener(new TaxesManagerActivity_ControlButtonsListener(this));

        controlToBlitzConnectButton = (Button) findButtonById(R.id.taxesManagerForm_controlToBlitzConnectButton);
        controlToBlitzConnectButton.setTag(Constants.TO_BLITZCONNECT_BOTTON_TAG);
        controlToBlitzConnectButton.setOnTouchListener(new TaxesManagerActivity_ControlButtonsListener(this));

        if (Constants.RUN_WITHOUT_LIZENS) {
            // einziger aktiver Button ist "Blitz Connect"

            int  normalButtonHeight = controlNewTaxButton.getLayoutParams().height;
            DisplayMetrics metrics = getResources().getDisplayMetrics();

            ButtonsUtil.disableButton(controlNewTaxButton);

            ButtonsUtil.disableButton(controlChangeTaxButton);

            ButtonsUtil.disableButton(controlDeleteTaxButton);

            ViewGroup.LayoutParams params = controlToBlitzConnectButton.getLayoutParams();
            params.width = metrics.widthPixels;
            params.height = normalButtonHeight;
            controlToBlitzConnectButton.setLayoutParams(params);
        }

        setControlButtonsVisibility();
    }

    /**
     * The body is empty, so the call at the end of showControllButtons changes nothing.
     */
    public void setControlButtonsVisibility(){

    }

    public void initTaxesListView() {

        taxesListView = (ListView) findListViewById(R.id.taxesManagerForm_taxesListView);

        taxesListView.setOnItemClickListener(new TaxesManagerActivity_TaxesListListener(this));

        // The list scrolls to its last row whenever its data changes, fills from the top, and lets
        // at most one row be checked.
        taxesListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        taxesListView.setStackFromBottom(false);
        taxesListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }


    public void showTaxesListView() {

        // A fresh list is built on each call, so repeated calls do not duplicate rows.
        taxesListViewArrayList = new ArrayList<String>();

        Vector<Tax> usersItemsList = formValues.taxesItemsList;

        for (int i = 0; i < usersItemsList.size(); i++) {
            refreshUsersViewByAdd(usersItemsList.get(i));
        }

        taxesListView = (ListView) findListViewById(R.id.taxesManagerForm_taxesListView);

        ListAdapter listAdapter = new ListAdapter(this,
                android.R.layout.simple_list_item_1,
                taxesListViewArrayList);

        taxesListView.setAdapter(listAdapter);
    }


    /**
     * Appends one formatted row; it must run after taxesListViewArrayList has been created.
     */
    private void refreshUsersViewByAdd(Tax tax) {

        String bon_item_text = makeTaxItemText(tax);

        taxesListViewArrayList.add(bon_item_text);

    }

    private String makeTaxItemText(Tax tax) {

        // Stays empty unless the tax counts as in-house, so the fourth format argument adds
        // nothing for other taxes.
        String IsInHouseTaxText = "";

        if (TaxesModul.isInHouseTax(tax)) {
            IsInHouseTaxText = StringsUtil.getStringFromResource(this, R.string.tax_in_house_item);
        }

        String stringFormat = StringsUtil.getStringFromResource(this,
                R.string.taxes_list_item);

        // The resource pattern receives name, tax value, description and the in-house marker, in
        // that order.
        stringFormat = StringsUtil.formatString(stringFormat, tax.getName(), tax.getTax(), tax.getDescription(), IsInHouseTaxText);

        return stringFormat;

    }


    /**
     * All three checks must pass. A null session returns false before its getters are called.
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

        // Constants are reloaded with the application context so the restarted activity reads them
        // for the new configuration.
        Constants.readProperties(getApplicationContext());

        startOtherActivity(TaxesManagerActivity.class);
    }


}
