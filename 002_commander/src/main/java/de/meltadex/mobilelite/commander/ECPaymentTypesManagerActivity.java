/*
 * Lists EC payment types held by a form-values container and binds the buttons that change that
 * list. If the inherited session lacks a logged user, onCreate redirects to LoginActivity and
 * returns. Otherwise it sets the layout, configures and fills the list, then tags each control
 * button and attaches a fresh ControlButtonsListener built with this activity. Row clicks go to an
 * ECPaymentTypesListListener, also built with this activity, and each row's text is built from one
 * payment type's name.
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
import de.meltadex.mobilelite.commander.bean.ECPaymentType;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.container.ECPaymentTypesManagerFormValues;
import de.meltadex.mobilelite.commander.listener.ECPaymentTypesManagerActivity_ControlButtonsListener;
import de.meltadex.mobilelite.commander.listener.ECPaymentTypesManagerActivity_ECPaymentTypesListListener;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.ArrayList;
import java.util.Vector;

public class ECPaymentTypesManagerActivity extends BaseActivity {

	private static final String LOG_TAG = "ECPaymentTypesManagerActivity";
	private static final boolean PRINT_LOG = false;
	
	
	/**
	 * Holds ecPaymentTypesItemsList, the vector that showECPaymentTypesListView renders; row i of
	 * the list view shows element i.
	 */
	public ECPaymentTypesManagerFormValues formValues = new ECPaymentTypesManagerFormValues();
	
	
	public TextView messageBox;
	public Button controlBackButton;
	public Button controlNewECPaymentTypeButton;
	public Button controlDeleteButton;
	public Button controlChangeECPaymentTypeButton;
	public Button okButton;
	public Button noButton;
	
	public ListView categoriesListView;
	/**
	 * One formatted name per payment type, index-aligned with formValues.ecPaymentTypesItemsList;
	 * each refresh replaces it with a new list.
	 */
	public ArrayList<String> categoriesListViewArrayList;
	
	public ImageButton hideKayboardButton;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		// On a failed check the method returns before setContentView, so no view field gets bound.
		if (!checkSession()) {
			StringsUtil.showAlertMessage(this, "Session Time Out");
			startOtherActivity(LoginActivity.class);
			return;
		}
		
		
		
		setContentView(R.layout.ec_payment_type_manager); 

		
		messageBox = findTextViewById(R.id.ecPaymentTypeManagerForm_messageBox);

		// Configuration has to come before filling, because the fill step re-finds the same view
		// and only attaches the adapter.
		initECPaymentTypesListView();
		showECPaymentTypesListView();
		
		showControllButtons();

		showMenuControlButtons();
	}

	
	public void showControllButtons() {
		controlBackButton = findButtonById(R.id.ecPaymentTypeManagerForm_controlBackButton);
		// Each button carries its own tag constant and its own listener instance built with this
		// activity.
		controlBackButton.setTag(Constants.CATEGORIE_BACK_BOTTON_TAG);
		controlBackButton.setOnTouchListener(new ECPaymentTypesManagerActivity_ControlButtonsListener(this));

		
		controlChangeECPaymentTypeButton = findButtonById(R.id.ecPaymentTypeManagerForm_controlChangeECPaymentTypeButton);
		controlChangeECPaymentTypeButton.setTag(Constants.CONTROL_CHANGE_ECPAYMENTTYPE_BUTTON_TAG);
		controlChangeECPaymentTypeButton.setOnTouchListener(new ECPaymentTypesManagerActivity_ControlButtonsListener(this));
		
		controlNewECPaymentTypeButton = findButtonById(R.id.ecPaymentTypeManagerForm_controlNewECPaymentTypeButton);
		controlNewECPaymentTypeButton.setTag(Constants.CONTROL_NEW_ECPAYMENTTYPE_BUTTON_TAG);
		controlNewECPaymentTypeButton.setOnTouchListener(new ECPaymentTypesManagerActivity_ControlButtonsListener(this));
		
		controlDeleteButton = findButtonById(R.id.ecPaymentTypeManagerForm_controlDeleteECPaymentTypeButton);
		controlDeleteButton.setTag(Constants.CONTROL_DELETE_ECPAYMENTTYPE_BUTTON_TAG);
		controlDeleteButton.setOnTouchListener(new ECPaymentTypesManagerActivity_ControlButtonsListener(this));

	    
		hideKayboardButton = findImageButtonById(R.id.usersManagerForm_hideKayboard);
		hideKayboardButton.setOnClickListener( new View.OnClickListener() {
		    
			 // Hides the soft keyboard using the focused view's window token; with no focused
			 // view, getCurrentFocus returns null, the dereference throws, and the empty catch
			 // drops the exception, so nothing happens.
			 public void onClick(View v) {
				    try {
				        InputMethodManager inputManager = (InputMethodManager) getSystemService( ECPaymentTypesManagerActivity.this.INPUT_METHOD_SERVICE);
				        inputManager.hideSoftInputFromWindow(ECPaymentTypesManagerActivity.this.getCurrentFocus().getWindowToken(), 0);
				    } catch (Exception e) {};
		         }
		});


		setControlButtonsVisibility();
	}
	
	
	public void setControlButtonsVisibility() {
	}

	

	public void initECPaymentTypesListView() {
		// Row clicks are routed to a list listener built with this activity, which can read the
		// public fields declared above.
		categoriesListView = findListViewById(R.id.ecPaymentTypeManagerForm_ecPaymentTypeListView);						
		categoriesListView.setOnItemClickListener(new ECPaymentTypesManagerActivity_ECPaymentTypesListListener(this));
		
		// The list scrolls to its newest row whenever the data changes, and only a single row can
		// be selected.
		categoriesListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		categoriesListView.setStackFromBottom(false);
		categoriesListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}
	

	
	
	/**
	 * Builds a fresh ArrayList on each call, so repeated calls do not duplicate rows; an empty
	 * vector gives an empty list.
	 */
	public void showECPaymentTypesListView() {

		categoriesListViewArrayList =  new ArrayList<String>();
		
		Vector<ECPaymentType> ecPaymentTypesItemsList = formValues.ecPaymentTypesItemsList;
		
		for (int i = 0; i < ecPaymentTypesItemsList.size(); i++) {
			refreshECPaymentTypesViewByAdd(ecPaymentTypesItemsList.get(i));
			
		}
		

		categoriesListView = findListViewById(R.id.ecPaymentTypeManagerForm_ecPaymentTypeListView);

		categoriesListView.setAdapter(new ListAdapter(ECPaymentTypesManagerActivity.this, android.R.layout.simple_list_item_1, categoriesListViewArrayList));
		
	}
	

	private void refreshECPaymentTypesViewByAdd(ECPaymentType ecPaymentType){
		String item = makeECPaymentTypeItemText(ecPaymentType);
		categoriesListViewArrayList.add(item);
	}
	



	/**
	 * Fills the referenced string resource through StringsUtil.formatString with a single
	 * argument, the payment type's name.
	 */
	private String makeECPaymentTypeItemText(ECPaymentType ecPaymentType){
		StringBuffer resultString = new StringBuffer();
		
			
		resultString.append(StringsUtil.formatString(StringsUtil.getStringFromResource(ECPaymentTypesManagerActivity.this, R.string.parkingsession_list_item), 
				ecPaymentType.getECPaymentTypeName()
			));
			    
		return resultString.toString();
			    
	}
	

		
	/**
	 * Returns true only when the session, its logged user name and its logged user are all
	 * non-null; any one null makes it false.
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



	
	// Reload the properties and restart the activity when the configuration changes
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The framework throws if an override of this callback skips the super call.
		super.onConfigurationChanged(newConfig);


		// Properties are reread before the activity is started again, so the new instance sees the
		// reloaded Constants.
		Constants.readProperties(getApplicationContext());
		
		startOtherActivity(ECPaymentTypesManagerActivity.class);
		
	}


}
