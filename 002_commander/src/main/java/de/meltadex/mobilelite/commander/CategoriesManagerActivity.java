/*
 * Categories screen: onCreate first checks that the session has a logged user and otherwise
 * returns to the login screen. It then builds the layout, the list of categories taken from
 * formValues, the screen's control buttons and the shared menu. List rows are plain strings
 * formatted from a string resource and shown through a new ListAdapter. In licence-free mode the
 * editing buttons are disabled and the remaining button is stretched across the screen. A
 * configuration change reloads the properties and restarts this screen with the same session.
 */
package de.meltadex.mobilelite.commander;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.adapter.ListAdapter;
import de.meltadex.mobilelite.commander.bean.Categorie;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.container.CategoriesManagerFormValues;
import de.meltadex.mobilelite.commander.listener.CategoriesManagerActivity_CategoriesListListener;
import de.meltadex.mobilelite.commander.listener.CategoriesManagerActivity_ControlButtonsListener;
import de.meltadex.mobilelite.commander.util.ButtonsUtil;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.ArrayList;
import java.util.Vector;

public class CategoriesManagerActivity extends BaseActivity {

    private static final String LOG_TAG = "CategoriesManagerActivity";
    private static final boolean PRINT_LOG = false;

    /**
     * showCategoriesListView builds the list rows from categoriesItemsList in this object.
     */
    public CategoriesManagerFormValues formValues = new CategoriesManagerFormValues();

    public TextView messageBox;
    public ListView categoriesListView;
    /**
     * Row texts in list order; rebuilt from scratch on each showCategoriesListView call.
     */
    public ArrayList<String> categoriesListViewArrayList;

    public Button controlBackButton;
    public Button controlChangeCategorieButton;
    public Button controlNewCategorieButton;
    public Button controlToBlitzConnectButton;
    public Button controlDeleteButton;

    public Button noButton;
    public Button okButton;

    public ImageButton hideKayboardButton;

    /**
     * super.onCreate runs first because it loads activitysSession, which checkSession tests.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // startOtherActivity calls finish(), and this method then returns, so the layout below is
        // not built for an invalid session.
        if (!checkSession()) {
            // Alert message when session is timeout
            StringsUtil.showAlertMessage(CategoriesManagerActivity.this, "Session Time Out");
            startOtherActivity(LoginActivity.class);
            return;
        }

        setContentView(R.layout.categories_manager);

        messageBox = (TextView) findTextViewById(R.id.categoriesManagerForm_messageBox);

        // Listener and list modes are set first; showCategoriesListView looks up the same view
        // again and only attaches the adapter.
        initCategoriesListView();

        showCategoriesListView();

        showControllButtons();

        showMenuControlButtons();
    }

    public void setControlButtonsVisibility() {
    }

    public void showControllButtons() {

        controlBackButton = findButtonById(R.id.categoriesManagerForm_controlBackButton);
        controlBackButton.setTag(Constants.CATEGORIE_BACK_BOTTON_TAG);
        controlBackButton.setOnTouchListener(new CategoriesManagerActivity_ControlButtonsListener(
                CategoriesManagerActivity.this));

        controlChangeCategorieButton = findButtonById(R.id.categoriesManagerForm_controlChangeCategorieButton);
        controlChangeCategorieButton.setTag(Constants.CONTROL_CHANGE_CATEGORIE_BUTTON_TAG);
        controlChangeCategorieButton.setOnTouchListener(new CategoriesManagerActivity_ControlButtonsListener(
                CategoriesManagerActivity.this));

        controlNewCategorieButton = findButtonById(R.id.categoriesManagerForm_controlNewCategorieButton);
        controlNewCategorieButton.setTag(Constants.CONTROL_NEW_CATEGORIE_BUTTON_TAG);
        controlNewCategorieButton.setOnTouchListener(new CategoriesManagerActivity_ControlButtonsListener(
                CategoriesManagerActivity.this));

        controlDeleteButton = findButtonById(R.id.categoriesManagerForm_controlDeleteCategorieProductButton);
        controlDeleteButton.setTag(Constants.CONTROL_DELETE_CATEGORIE_BUTTON_TAG);
        controlDeleteButton.setOnTouchListener(new CategoriesManagerActivity_ControlButtonsListener(
                CategoriesManagerActivity.this));

        controlToBlitzConnectButton = findButtonById(R.id.categoriesManagerForm_controlToBlitzConnectButton);
        controlToBlitzConnectButton.setTag(Constants.TO_BLITZCONNECT_BOTTON_TAG);
        controlToBlitzConnectButton.setOnTouchListener(new CategoriesManagerActivity_ControlButtonsListener(
                CategoriesManagerActivity.this));

        // In licence-free mode the new, change and delete buttons are disabled, and the
        // BlitzConnect button is widened to the screen width in pixels minus 40, e.g. 1080 gives
        // 1040, with the height taken from the new-category button's layout params.
        if (Constants.RUN_WITHOUT_LIZENS) {

            int buttonHight = controlNewCategorieButton.getLayoutParams().height;
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

            ButtonsUtil.disableButton(controlNewCategorieButton);
            ButtonsUtil.disableButton(controlChangeCategorieButton);
            ButtonsUtil.disableButton(controlDeleteButton);

            ViewGroup.LayoutParams lp = controlToBlitzConnectButton.getLayoutParams();
            lp.width = displayMetrics.widthPixels - 40;
            lp.height = buttonHight;
            controlToBlitzConnectButton.setLayoutParams(lp);

        }

        hideKayboardButton = findImageButtonById(R.id.categoriesManagerForm_hideKayboard);

        // With no focused view, getCurrentFocus() returns null and the exception is swallowed, so
        // the tap then does nothing.
        hideKayboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                }
            }
        });

        setControlButtonsVisibility();
    }

    public void initCategoriesListView() {
        categoriesListView = findListViewById(R.id.categoriesManagerForm_categoriesListView);
        categoriesListView.setOnItemClickListener(new CategoriesManagerActivity_CategoriesListListener(
                CategoriesManagerActivity.this));
        // The list scrolls to its last row whenever its data changes, while rows still fill from
        // the top, and at most one row can be selected.
        categoriesListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        categoriesListView.setStackFromBottom(false);
        categoriesListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

    }

    public void showCategoriesListView() {

        // A new list and a new adapter are created on every call, so repeated calls replace rows
        // instead of duplicating them; an empty categoriesItemsList gives an empty list.
        categoriesListViewArrayList = new ArrayList<String>();

        Vector<Categorie> categoriesItemsList = formValues.categoriesItemsList;
        for (int i = 0; i < categoriesItemsList.size(); i++) {
            Categorie categorie = categoriesItemsList.get(i);
            refreshCategoriesViewByAdd(categorie);
        }

        categoriesListView = findListViewById(R.id.categoriesManagerForm_categoriesListView);
        categoriesListView.setAdapter(new ListAdapter(CategoriesManagerActivity.this,
                android.R.layout.simple_list_item_1, categoriesListViewArrayList));

    }

    private void refreshCategoriesViewByAdd(Categorie categorie) {
        String categorieItemText = makeCategorieItemText(categorie);
        categoriesListViewArrayList.add(categorieItemText);
    }

    /**
     * The category name is inserted as the argument of the categories_list_item string resource.
     */
    private String makeCategorieItemText(Categorie categorie) {
        String categorieItemText = StringsUtil.formatString(StringsUtil
                .getStringFromResource(CategoriesManagerActivity.this, R.string.categories_list_item),
                categorie.getCategorieName());

        return categorieItemText;
    }

    /**
     * A session counts as valid only when the session, the logged user name and the logged user
     * are all non-null.
     */
    private boolean checkSession() {
        if (activitysSession == null) {
            return false;
        }
        if (activitysSession.getLoggedUserName() == null) {
            return false;
        }
        if (activitysSession.getLoggedUser() == null) {
            return false;
        }

        return true;
    }


	/**
	 * Android calls this only for configuration changes the manifest declares as handled; the
	 * screen then reloads properties and restarts itself through startOtherActivity, which passes
	 * the session on and finishes this instance.
	 */
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            Constants.readProperties(CategoriesManagerActivity.this.getApplicationContext());
            startOtherActivity(CategoriesManagerActivity.class);
    }

}
