/*
 * Shows a list of customers taken from the form-values holder and wires up the buttons that act on
 * it. onCreate first checks that the inherited session has a logged user. If it has none, onCreate
 * shows an alert, switches to LoginActivity and returns before any layout is set. Otherwise it
 * inflates the layout, binds and fills the list view, binds the search field and then binds the
 * tagged control buttons. Each button gets its own ControlButtonsListener built with this
 * activity, and the view and list fields are public, so code holding the activity can read them.
 */
package de.meltadex.mobilelite.commander;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.adapter.ListAdapter;
import de.meltadex.mobilelite.commander.bean.Customer;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.container.CustomersManagerFormValues;
import de.meltadex.mobilelite.commander.listener.CustomersManagerActivity_ControlButtonsListener;
import de.meltadex.mobilelite.commander.listener.CustomersManagerActivity_CustomersListListener;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.ArrayList;
import java.util.Vector;

public class CustomersManagerActivity extends BaseActivity {

	private static final String LOG_TAG = "CustomersManagerActivity";
	private static final boolean PRINT_LOG = false;
	
	
	/**
	 * Source of the customers rendered by showCustomersListView; it is created along with the
	 * activity, so its contents are whatever CustomersManagerFormValues holds after construction.
	 */
	public CustomersManagerFormValues formValues = new CustomersManagerFormValues();
	
	public TextView messageBox;
	public EditText customerNumberCardName;
	public ListView customersListView;
	/**
	 * Display strings backing the list adapter, one per customer in the same order as
	 * formValues.customersItemsList, so row i of the list view corresponds to element i of that
	 * vector.
	 */
	public ArrayList<String> customersListViewArrayList;
	
	
	public Button controlBackButton;
	public Button controlNewCustomerButton;
	public Button controlDeleteCustomerButton;
	public Button controlChangeCustomerButton;
	public Button searchCustomerButton;
	public Button refreshCustomersListButton;
	
	
	public Button okButton;
	public Button noButton;
	
	public ImageButton hideKayboardButton;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		// The check has to run before setContentView: on failure the method returns with no layout
		// and no views bound, so every view field below stays unset.
		if (!checkSession()) {
			StringsUtil.showAlertMessage(this, "Session Time Out");
			startOtherActivity(LoginActivity.class);
			return;
		}
		
		
		setContentView(R.layout.customers_manager); 

		
		messageBox = findTextViewById(R.id.customersManagerForm_messageBox);

		// The list view is configured before it is filled; showCustomersListView looks the same
		// view up again and only attaches the adapter.
		initCustomersListView();
		showCustomersListView();
		
		initInputElements();
		
		
		showControllButtons();

		showMenuControlButtons();
	}

	
	public void showControllButtons() {
		controlBackButton = findButtonById(R.id.customersManagerForm_controlBackButton);
		// The tag is set before the listener is attached, so every touch the listener receives
		// comes from a button that already carries its constant.
		controlBackButton.setTag(Constants.BACK_BOTTON_TAG);
		controlBackButton.setOnTouchListener(new CustomersManagerActivity_ControlButtonsListener(this));

		
		controlChangeCustomerButton = findButtonById(R.id.customersManagerForm_controlChangeCustomerButton);
		controlChangeCustomerButton.setTag(Constants.CONTROL_CHANGE_CUSTOMER_BUTTON_TAG);
		controlChangeCustomerButton.setOnTouchListener(new CustomersManagerActivity_ControlButtonsListener(this));
		
		controlNewCustomerButton = findButtonById(R.id.customersManagerForm_controlNewCustomerButton);
		controlNewCustomerButton.setTag(Constants.CONTROL_NEW_CUSTOMER_BUTTON_TAG);
		controlNewCustomerButton.setOnTouchListener(new CustomersManagerActivity_ControlButtonsListener(this));
		
		controlDeleteCustomerButton = findButtonById(R.id.customersManagerForm_controlDeleteCustomerProductButton);
		controlDeleteCustomerButton.setTag(Constants.CONTROL_DELETE_CUSTOMER_BUTTON_TAG);
		controlDeleteCustomerButton.setOnTouchListener(new CustomersManagerActivity_ControlButtonsListener(this));
		
		searchCustomerButton = findButtonById(R.id.customersManagerForm_controlSearchCustomerButton);
		searchCustomerButton.setTag(Constants.CONTROL_SEARCH_CUSTOMER_BUTTON_TAG);
		searchCustomerButton.setOnTouchListener(new CustomersManagerActivity_ControlButtonsListener(this));
		
		refreshCustomersListButton = findButtonById(R.id.customersManagerForm_controlRefreshCustomersListButton);
		refreshCustomersListButton.setTag(Constants.CONTROL_REFRESH_CUSTOMERS_LIST_BUTTON_TAG);
		refreshCustomersListButton.setOnTouchListener(new CustomersManagerActivity_ControlButtonsListener(this));
		
		hideKayboardButton = findImageButtonById(R.id.customersManagerForm_hideKayboard);
		hideKayboardButton.setOnClickListener( new View.OnClickListener() {
		    
			 // Hides the soft keyboard for the window of the focused view; when nothing has focus,
			 // getCurrentFocus returns null, the call throws, and the empty catch turns the tap
			 // into a no-op.
			 public void onClick(View v) {
				    try {
				        InputMethodManager inputManager = (InputMethodManager) getSystemService( CustomersManagerActivity.this.INPUT_METHOD_SERVICE);
				        inputManager.hideSoftInputFromWindow(CustomersManagerActivity.this.getCurrentFocus().getWindowToken(), 0);
				    } catch (Exception e) {};
		         }
		});

		
		setControlButtonsVisibility();
	}
	
	
	public void setControlButtonsVisibility() {
	}

	

    public void initInputElements(){
    	customerNumberCardName = findEditTextById(R.id.customersManagerForm_customerNumberCardName);
    }
	

    
	public void initCustomersListView() {
		customersListView = findListViewById(R.id.customersManagerForm_customersListView);						
		customersListView.setOnItemClickListener(new CustomersManagerActivity_CustomersListListener(this));
		
		// ALWAYS_SCROLL makes the list jump to its last row whenever the adapter's data changes,
		// and CHOICE_MODE_SINGLE keeps at most one row checked.
		customersListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		customersListView.setStackFromBottom(false);
		customersListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}
	

	
	/**
	 * Rebuilds the display list from scratch on every call, so calling it again after formValues
	 * changes replaces the rows rather than appending to them; an empty vector yields an empty
	 * adapter, not an error.
	 */
	public void showCustomersListView() {

		customersListViewArrayList =  new ArrayList<String>();
		
		Vector<Customer> customersItemsList = formValues.customersItemsList;
		
		for (int i = 0; i < customersItemsList.size(); i++) {
			refreshUsersViewByAdd(customersItemsList.get(i));
		}
		

		// Finds the same view that initCustomersListView configured, so its click listener and
		// modes are kept when the new adapter is set.
		customersListView = findListViewById(R.id.customersManagerForm_customersListView);

		customersListView.setAdapter(new ListAdapter(CustomersManagerActivity.this, android.R.layout.simple_list_item_1, customersListViewArrayList));
		
	}
	

	private void refreshUsersViewByAdd(Customer customerItem){
		String item = makeCustomerItemText(customerItem);
		customersListViewArrayList.add(item);
	}
	


	/**
	 * Fills the customers_list_item string resource with six customer values in fixed order
	 * (number, name, getCustomerCart, getCustomerFirma, street, city) plus an empty string as a
	 * seventh argument; the placeholders in the resource are filled in that order.
	 */
	private String makeCustomerItemText(Customer customerItem){
		StringBuffer resultString = new StringBuffer();
		
			
		resultString.append(StringsUtil.formatString(StringsUtil.getStringFromResource(CustomersManagerActivity.this, R.string.customers_list_item), 
				customerItem.getCustomerNumber(),
				customerItem.getCustomerName(),
				customerItem.getCustomerCart(),
				customerItem.getCustomerFirma(),
				customerItem.getCustomerStreet(),
				customerItem.getCustomerCity(),
				""
			));
			    
		return resultString.toString();
			    
	}

	

		
	/**
	 * Returns true only if the inherited session exists and has both a logged user name and a
	 * logged user object; for example, a session with a name but no user object fails.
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
	 * The empty body overrides the back key, so pressing back leaves this screen open.
	 */
	@Override
	public void onBackPressed() {
		return;
	}

	

	
	// Reload the properties and restart the activity when the configuration changes
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Android requires this super call; if an override skips it, the framework throws.
		super.onConfigurationChanged(newConfig);
		

		Constants.readProperties(getApplicationContext());
		
		startOtherActivity(CustomersManagerActivity.class);
	}


}
