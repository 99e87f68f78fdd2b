/*
 * Lists the users from the form values and wires the buttons that change, add or delete them.
 * onCreate first checks the session and sends the user to LoginActivity if it fails. If the check
 * passes, it inflates the layout, configures the list, fills it with one formatted row per user
 * and attaches the control buttons. Every control button gets its own instance of one listener
 * class, which tells the buttons apart by their tags. A separate image button hides the soft
 * keyboard. A configuration change reloads the properties and restarts the activity through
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
import de.meltadex.mobilelite.commander.bean.User;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.container.UsersManagerFormValues;
import de.meltadex.mobilelite.commander.listener.UsersManagerActivity_ControlButtonsListener;
import de.meltadex.mobilelite.commander.listener.UsersManagerActivity_UsersListListener;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.ArrayList;
import java.util.Vector;

public class UsersManagerActivity extends BaseActivity {

    private final static String LOG_TAG = "UsersManagerActivity";
    private final static boolean PRINT_LOG = false;

    public TextView messageBox;

    /**
     * Created with the activity; its usersItemsList is read again on every showUsersListView call.
     */
    public UsersManagerFormValues formValues = new UsersManagerFormValues();

    public ListView usersListView;
    /**
     * Display strings added in the same order as usersItemsList, so row i of the list shows
     * element i.
     */
    public ArrayList<String> usersListViewArrayList;

    public Button controlBackButton;
    public Button controlChangeUserButton;
    public Button controlNewUserButton;
    public Button controlDeleteButton;

    public Button okButton;
    public Button noButton;

    public ImageButton hideKayboardButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The return skips the layout and view lookups once the activity has redirected to the
        // login screen.
        if (!checkSession()) {
            StringsUtil.showAlertMessage(UsersManagerActivity.this, "Session Time Out");
            startOtherActivity(LoginActivity.class);
            return;
        }

        setContentView(R.layout.users_manager);

        messageBox = (TextView) findTextViewById(R.id.usersManagerForm_messageBox);

        // The listener and list modes are set once, before the first fill, while showUsersListView
        // only replaces the adapter.
        initUsersListView();
        showUsersListView();
        showControllButtons();
        showMenuControlButtons();
    }

    public void showControllButtons() {

        controlBackButton = (Button) findButtonById(R.id.usersManagerForm_controlBackButton);
        controlBackButton.setTag(Constants.BACK_BOTTON_TAG);
        // The tag set just above lets the shared listener class decide which action this button
        // performs.
        controlBackButton.setOnTouchListener(new UsersManagerActivity_ControlButtonsListener(this));

        controlChangeUserButton = (Button) findButtonById(R.id.usersManagerForm_controlChangeUserButton);
        controlChangeUserButton.setTag(Constants.CONTROL_CHANGE_USER_BUTTON_TAG);
        controlChangeUserButton.setOnTouchListener(new UsersManagerActivity_ControlButtonsListener(this));

        controlNewUserButton = (Button) findButtonById(R.id.usersManagerForm_controlNewUserButton);
        controlNewUserButton.setTag(Constants.CONTROL_NEW_USER_BUTTON_TAG);
        controlNewUserButton.setOnTouchListener(new UsersManagerActivity_ControlButtonsListener(this));

        controlDeleteButton = (Button) findButtonById(R.id.usersManagerForm_controlDeleteUserProductButton);
        controlDeleteButton.setTag(Constants.CONTROL_DELETE_USER_BUTTON_TAG);
        controlDeleteButton.setOnTouchListener(new UsersManagerActivity_ControlButtonsListener(this));


        hideKayboardButton = (ImageButton) findImageButtonById(R.id.usersManagerForm_hideKayboard);
        // The keyboard is hidden for the view that currently has focus.
        hideKayboardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // getCurrentFocus() returns null when no view has focus. The resulting
                    // exception is caught and ignored, so the tap then does nothing.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                } catch (Exception e) {

                }
            }
        });


        setControlButtonsVisibility();
    }

    /**
     * The body is empty, so the call at the end of showControllButtons has no effect.
     */
    public void setControlButtonsVisibility(){

    }

    public void initUsersListView() {

        usersListView = (ListView) findListViewById(R.id.usersManagerForm_usersListView);

        usersListView.setOnItemClickListener(new UsersManagerActivity_UsersListListener(this));

        // The list scrolls to its last row when its data changes, fills from the top, and allows a
        // single checked row.
        usersListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        usersListView.setStackFromBottom(false);
        usersListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }


    public void showUsersListView() {

        // The list is rebuilt from scratch on each call, so rows are never duplicated.
        usersListViewArrayList = new ArrayList<String>();

        Vector<User> usersItemsList = formValues.usersItemsList;

        for (int i = 0; i < usersItemsList.size(); i++) {
            refreshUsersViewByAdd(usersItemsList.get(i));
        }

        usersListView = (ListView) findListViewById(R.id.usersManagerForm_usersListView);

        ListAdapter listAdapter = new ListAdapter(this,
                android.R.layout.simple_list_item_1,
                usersListViewArrayList);

        usersListView.setAdapter(listAdapter);
    }


    private void refreshUsersViewByAdd(User user) {

        String bon_item_text = makeUserItemText(user);

        usersListViewArrayList.add(bon_item_text);

    }

    private String makeUserItemText(User user) {

        String stringFormat = StringsUtil.getStringFromResource(this,
                R.string.users_list_item);

        // The resource pattern receives the user's name and login, in that order.
        stringFormat = StringsUtil.formatString(stringFormat, user.getName(), user.getLogin());

        return stringFormat;
    }


    /**
     * All three must be non-null, and a null session returns false before its getters are used.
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

        // Properties are reloaded before the restart so the new instance sees them for the new
        // configuration.
        Constants.readProperties(getApplicationContext());

        startOtherActivity(UsersManagerActivity.class);
    }


}
