/*
 * Lists parking sessions by name and provides back, change, new and delete buttons for them.
 * onCreate checks the shared session, prepares the list view, fills it from
 * formValues.parkingSessionItemsList and wires the buttons. Each row is the session name inserted
 * into a format string resource. Taps on a row go to
 * ParkingSessionsManagerActivity_ParkingSessionsListListener, while the four control buttons share
 * one listener class and are told apart by their tags.
 */
package de.meltadex.mobilelite.commander;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.adapter.ListAdapter;
import de.meltadex.mobilelite.commander.bean.ParkingSession;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.container.ParkingSessionsManagerFormValues;
import de.meltadex.mobilelite.commander.listener.ParkingSessionsManagerActivity_ControlButtonsListener;
import de.meltadex.mobilelite.commander.listener.ParkingSessionsManagerActivity_ParkingSessionsListListener;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.ArrayList;
import java.util.Vector;

public class ParkingSessionsManagerActivity extends BaseActivity {

	/*
	 * Define Variables
	 */

	public TextView messageBox;

	public Button controlBackButton;
	public Button controlChangeParkingSessionButton;
	public Button controlNewParkingSessionButton;
	public Button controlDeleteButton;
	public Button okButton;
	public Button noButton;

    public ListView categoriesListView;

    public ArrayList<String> categoriesListViewArrayList;

    public ImageButton hideKayboardButton;

	public ParkingSessionsManagerFormValues formValues = new ParkingSessionsManagerFormValues();

	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = "ParkingSessionsManagerActivity";

	public ParkingSessionsManagerActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Same session rule as MainActivity: without a logged user and name, the login screen is
		// started and this layout is never built.
		if (!checkSession()) {
			StringsUtil.showAlertMessage(this, "Session Time Out");
			startOtherActivity(LoginActivity.class);
			return;
		}

		setContentView(R.layout.parking_sessions_manager);

		messageBox = findTextViewById(R.id.parkingSessionsManagerForm_messageBox);

		// Prepare ListViews
		initParkingSessionsListView();
		showParkingSessionsListView();

		showControllButtons();

		showMenuControlButtons();

	}

	public void showControllButtons() {

		controlBackButton = findButtonById(R.id.parkingSessionsManagerForm_controlBackButton);
		// The back button reuses the categories back tag constant. The four buttons get identical
		// listener instances, so these tags are all that separates their actions.
		controlBackButton.setTag(Constants.CATEGORIE_BACK_BOTTON_TAG);
		controlBackButton.setOnTouchListener(new ParkingSessionsManagerActivity_ControlButtonsListener(this));

		controlChangeParkingSessionButton = findButtonById(R.id.parkingSessionsManagerForm_controlChangeParkingSessionButton);
		controlChangeParkingSessionButton.setTag(Constants.CONTROL_CHANGE_SESSION_BUTTON_TAG);
		controlChangeParkingSessionButton
				.setOnTouchListener(new ParkingSessionsManagerActivity_ControlButtonsListener(this));

		controlNewParkingSessionButton = findButtonById(R.id.parkingSessionsManagerForm_controlNewParkingSessionButton);
		controlNewParkingSessionButton.setTag(Constants.CONTROL_NEW_SESSION_BUTTON_TAG);
		controlNewParkingSessionButton
				.setOnTouchListener(new ParkingSessionsManagerActivity_ControlButtonsListener(this));

		controlDeleteButton = findButtonById(R.id.parkingSessionsManagerForm_controlDeleteParkingSessionProductButton);
		controlDeleteButton.setTag(Constants.CONTROL_DELETE_SESSION_BUTTON_TAG);
		controlDeleteButton
				.setOnTouchListener(new ParkingSessionsManagerActivity_ControlButtonsListener(this));

		// Hides the keyboard using the window token of whichever view has focus. When nothing has
		// focus, getCurrentFocus returns null, the resulting exception is caught, and the tap does
		// nothing.
		hideKayboardButton = findImageButtonById(R.id.usersManagerForm_hideKayboard);
		hideKayboardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View sender) {
				try {
					InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					keyboard.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {
				}
			}
		});

		setControlButtonsVisibility();

	}

    public void setControlButtonsVisibility() {


    }

	public void initParkingSessionsListView() {

		// Prepare scroll lists to store the data
		categoriesListView = (ListView) findListViewById(R.id.parkingSessionsManagerForm_parkingSessionsListView);

		categoriesListView
				.setOnItemClickListener(new ParkingSessionsManagerActivity_ParkingSessionsListListener(
						this));
		// TRANSCRIPT_MODE_ALWAYS_SCROLL scrolls the list to its end when the data changes, while
		// stackFromBottom false still lays items out from the top. CHOICE_MODE_SINGLE allows only
		// one selected row at a time.
		categoriesListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		categoriesListView.setStackFromBottom(false);
		categoriesListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	public void showParkingSessionsListView() {

		// The display list is rebuilt from scratch on each call, so calling this again after
		// formValues changes replaces the rows instead of appending duplicates. Rows are added in
		// order, so row i of the adapter matches element i of parkingSessionItemsList; for
		// example, the third session becomes adapter position 2.
		categoriesListViewArrayList = new ArrayList<String>();

		Vector<ParkingSession> categoriesListItems = formValues.parkingSessionItemsList;

		for (int i = 0; i < categoriesListItems.size(); i++) {
			refreshParkingSessionsViewByAdd(categoriesListItems.get(i));
		}

		// The list view is looked up again rather than reusing the field, so this method works
		// even if the field was never set, though the rows then have no click listener.
		categoriesListView = findListViewById(R.id.parkingSessionsManagerForm_parkingSessionsListView);

		categoriesListView.setAdapter(new ListAdapter(this,
				android.R.layout.simple_list_item_1, categoriesListViewArrayList));
	}

	private void refreshParkingSessionsViewByAdd(ParkingSession parkingSession) {

		String ListItemText = makeParkingSessionItemText(parkingSession);

		categoriesListViewArrayList.add(ListItemText);

	}

	private String makeParkingSessionItemText(ParkingSession parkingSession) {

		// The resource text is used as a format pattern with the session name as its only
		// argument, so every row shows the same fixed text around a different name.
		String ListItemText = StringsUtil.formatString(StringsUtil.getStringFromResource(this, R.string.parkingsession_list_item),
				parkingSession.getParkingSessionName());

		return ListItemText;

	}

	/**
	 * Same rule as MainActivity.checkSession: the session, its logged user name and its logged
	 * user must all be non-null.
	 */
	private boolean checkSession() {

		if (activitysSession == null) {
			return false;
		} else if (activitysSession.getLoggedUserName() == null) {
			return false;
		} else {
			if (activitysSession.getLoggedUser() == null) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Constants.readProperties(getApplicationContext());
		// Reloads the properties, then starts this screen again, so onCreate rebuilds the list and
		// buttons for the new configuration.
		startOtherActivity(ParkingSessionsManagerActivity.class);
	}
}
