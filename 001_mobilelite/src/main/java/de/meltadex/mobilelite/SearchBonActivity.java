/*
 * Shows past receipts (bons) and the products of the selected one, and offers search, reprint and
 * storno actions on them. onCreate first checks the session, then builds both list views from
 * formValues. It then wires every action button to a SearchBonButtonsListener and the two date
 * fields to a SearchBonStartEndDateListener, each constructed with this activity. formValues is
 * the shared state: its two lists feed the list views, and its three flags decide in
 * setControlButtonsVisibility which print and storno buttons are shown. The view fields are
 * public, and each listener receives this activity as its argument.
 */
package de.meltadex.mobilelite;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import de.meltadex.mobilelite.adapter.ListAdapter;
import de.meltadex.mobilelite.bean.PaidOrders;
import de.meltadex.mobilelite.bean.SoldProduct;
import de.meltadex.mobilelite.bean.User;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.container.SearchBonActivityFormValues;
import de.meltadex.mobilelite.listener.BonListListener;
import de.meltadex.mobilelite.listener.BonProductsListListener;
import de.meltadex.mobilelite.listener.SearchBonButtonsListener;
import de.meltadex.mobilelite.listener.SearchBonStartEndDateListener;
import de.meltadex.mobilelite.modul.CustomerDisplayModul;
import de.meltadex.mobilelite.util.ButtonsUtil;
import de.meltadex.mobilelite.util.DateUtils;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.ArrayList;
import java.util.Vector;

public class SearchBonActivity extends BaseActivity  {
	
	/**
	 * Holds the search results, the selected bon's products and the flags that drive button state;
	 * a new instance is created with each activity instance.
	 */
	public SearchBonActivityFormValues formValues = new SearchBonActivityFormValues();
	
	public ImageButton hideKayboard;
	
	public TextView selectedBonInfo;
	public EditText bonNumber;
	public TextView startDate;
	public TextView endDate;
	public TextView messageBox;
	
	public Button okButton;
	public Button noButton;	
	
	public Button searchByBonNumberButton;
	public Button searchByDatesButton;	
	
	public Button printBonButton;
	public Button printBusinessreceiptButton;	
	
	public Button stornoBonButton;
	public Button stornoBonProductButton;
	
	public ListView bonListView;
	/**
	 * Display strings for bonListView; index i holds the text for element i of
	 * formValues.bonItemsList, because showBonListView fills it in list order.
	 */
	public ArrayList<String> bonListViewArrayList;
	
	public ListView selectedBonProductsListView;
	public ArrayList<String> selectedBonProductsListViewArrayList;

	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = "SearchBonActivity";	
	

	/** Called when the activity is first created.
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The session must hold a logged user before any view is built, because
		// setControlButtonsVisibility reads that user's settings. On failure the layout is never
		// set and control goes to the login screen.
		boolean sessionOK = checkSession();
		if (!sessionOK) {			
			StringsUtil.showAlertMessage(this, "Session Time Out");
			startOtherActivity( LoginActivity.class );
			return;
		}	
	
		setContentView(R.layout.search_bon);	
		
		messageBox = (TextView) findTextViewById(R.id.searchBonForm_messageBox);
		
		selectedBonInfo = (TextView) findTextViewById(R.id.searchBonForm_selectedBonInfo);
		bonNumber = (EditText) findEditTextById(R.id.searchBonForm_bonNumber);
		// Focus is taken from the bon number field here; showControllButtons later gives it to the
		// search by number button.
		bonNumber.clearFocus();
		
		initBonListView();
		showBonListView();
		
		initSelectedBonProductsListView();
		showSelectedBonProductsListView();
		
		showControllButtons();
		
		CustomerDisplayModul.createPresentationDisplay( this );	
    }

	
	/**
	 * Looks up every action view, gives each a tag constant and its own listener instance, then
	 * applies setControlButtonsVisibility. Several views share one listener class and differ only
	 * by the tag set here.
	 */
	public void showControllButtons() {
	    
		searchByBonNumberButton = (Button) findButtonById(R.id.searchBonForm_keyboardSearchByBonNumberButton);
		// The same button is looked up again below to attach its tag and listener; this first
		// lookup only gives it the initial focus.
		searchByBonNumberButton.requestFocus();
		
		noButton = (Button) findButtonById(R.id.searchBonForm_keyboardNOButton);
		noButton.setTag(  Constants.CONTROL_CANCEL_BOTTON_TAG );
		noButton.setOnTouchListener(new SearchBonButtonsListener(this));	
		
		startDate = (TextView) findTextViewById(R.id.searchBonForm_startDate);
		startDate.setTag(Constants.CONTROL_START_DATE_PICKER_TAG);
		startDate.setOnClickListener(new SearchBonStartEndDateListener(this));	

		endDate = (TextView) findTextViewById(R.id.searchBonForm_endDate);
		endDate.setTag(Constants.CONTROL_END_DATE_PICKER_TAG);
		endDate.setOnClickListener(new SearchBonStartEndDateListener(this));
		
		searchByBonNumberButton = (Button) findButtonById(R.id.searchBonForm_keyboardSearchByBonNumberButton);
		searchByBonNumberButton.setTag(  Constants.CONTROL_SEARCH_BON_BY_BONNUMBER_TAG );
		searchByBonNumberButton.setOnTouchListener(new SearchBonButtonsListener(this));	
		
		searchByDatesButton = (Button) findButtonById(R.id.searchBonForm_keyboardSearchByDatesButton);
		searchByDatesButton.setTag(  Constants.CONTROL_SEARCH_BON_BY_DATES_TAG );
		searchByDatesButton.setOnTouchListener(new SearchBonButtonsListener(this));			
		

		printBonButton = (Button) findButtonById(R.id.searchBonForm_printBonButton);
		printBonButton.setTag(  Constants.CONTROL_PRINT_BON_BOTTON_TAG );
		printBonButton.setOnTouchListener(new SearchBonButtonsListener(this));	
		
		printBusinessreceiptButton = (Button) findButtonById(R.id.searchBonForm_printBusinessreceiptButton);
		printBusinessreceiptButton.setTag(  Constants.CONTROL_PRINT_BUSINESSRECEIPT_BUTTON_TAG );
		printBusinessreceiptButton.setOnTouchListener(new SearchBonButtonsListener(this));			

		
		stornoBonButton = (Button) findButtonById(R.id.searchBonForm_strornoBonButton);
		stornoBonButton.setTag(  Constants.CONTROL_STORNO_BON_BUTTON_TAG );
		stornoBonButton.setOnTouchListener(new SearchBonButtonsListener(this));	
		// Both storno buttons start disabled; setControlButtonsVisibility, called at the end of
		// this method, decides whether they become usable.
		stornoBonButton.setEnabled( false );
		
		stornoBonProductButton = (Button) findButtonById(R.id.searchBonForm_strornoBonProductButton);
		stornoBonProductButton.setTag(  Constants.CONTROL_STORNO_BON_PRODUCT_BUTTON_TAG );
		stornoBonProductButton.setOnTouchListener(new SearchBonButtonsListener(this));	
		stornoBonProductButton.setEnabled( false );
		
		/*************************************************
		 * 
		 * hideKayboard
		 * 
		 */
		hideKayboard = (ImageButton) findImageButtonById(R.id.searchBonForm_hideKayboard);
		hideKayboard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
            	// If no view has focus, getCurrentFocus returns null and the resulting exception
            	// is swallowed, so the tap does nothing.
            	try {
	                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	                imm.hideSoftInputFromWindow(SearchBonActivity.this.getCurrentFocus().getWindowToken(), 0);
            	} catch( Exception e ) {;}
            }
        });         
		
		setControlButtonsVisibility(); 
		
	}	


	/**
	 * Derives the state of the print and storno buttons from the logged user's storno right and
	 * the formValues flags. Each button is first reset to its default, so running this again after
	 * the flags change gives a result that depends only on the current flags. Example:
	 * SHOW_STORNO_BUTTON true, user setting true, selectedStornableBonFlag true and
	 * selectedStornableBonProductsFlag false make the storno bon button visible and leave the
	 * product button invisible.
	 */
	public void setControlButtonsVisibility() {
		
		// Not null when reached from onCreate, since checkSession has already rejected a missing
		// user.
		User loggedUser = activitysSession.getLoggedUser();			

		boolean stornoFlag = true;

		// The global config switch overrides the user setting: with it off, no user gets the
		// storno buttons.
		if( Config.SHOW_STORNO_BUTTON ) {
			stornoFlag = loggedUser.getUserSetting( Constants.USER_SETTINGS_ARRAY_STORNO_INDEX );
		} else {
			stornoFlag = false;
		}

		if( stornoFlag == false ) {
			
			ButtonsUtil.disableButton( stornoBonButton );
			ButtonsUtil.disableButton( stornoBonProductButton );
		}
		
		/********************************************************
		 * 
		 * set Printbutton visible:
		 * 
		 * default: enabled
		 * disable by: formValues.selectedBonIsInOutputMoneyFlag == true
		 * 
		 */

		printBusinessreceiptButton.setEnabled( true );
		printBusinessreceiptButton.setVisibility( View.VISIBLE );	
	
		String buttonName = StringsUtil.getStringFromResource(this, R.string.button_print_bon_name);
		printBonButton.setText( buttonName );
		// Bons flagged as money in or out get the input/output receipt label, and the business
		// receipt button is hidden for them.
		if( formValues.selectedBonIsInOutputMoneyFlag ) {			
			buttonName = StringsUtil.getStringFromResource(this, R.string.button_print_input_output_receipt_name);
			printBonButton.setText( buttonName );
			printBusinessreceiptButton.setEnabled( false );
			printBusinessreceiptButton.setVisibility( View.INVISIBLE );	
		}		

		
		/********************************************************
		 * 
		 * set Strono Bon button visible:
		 * 
		 * default: disabled
		 * enable by: formValues.selectedStornableBonFlag == true
		 * 
		 */
		
		stornoBonButton.setEnabled( false );
		stornoBonButton.setVisibility( View.INVISIBLE );		

		// The bon button needs both the stornable flag and the storno right; otherwise it keeps
		// the hidden default set just above.
		if( formValues.selectedStornableBonFlag ) {
			if( stornoFlag ) {
				stornoBonButton.setEnabled( true );
				stornoBonButton.setVisibility( View.VISIBLE );	
			}
		}		
		
		/********************************************************
		 * 
		 * set Strono Bon Product button visible:
		 * 
		 * default: disabled
		 * enable by: formValues.selectedStornableBonProductsFlag == true
		 * 
		 */
		
		stornoBonProductButton.setEnabled( false );
		stornoBonProductButton.setVisibility( View.INVISIBLE );	
		
		// The product storno button needs the two formValues flags and the storno right from
		// stornoFlag above. The selected bon must be stornable and must have stornable products.
		if( formValues.selectedStornableBonProductsFlag ) {
			if( formValues.selectedStornableBonFlag && stornoFlag ) {			
				stornoBonProductButton.setEnabled( true );
				stornoBonProductButton.setVisibility( View.VISIBLE );
			}
		}
		
	}	
	
	/**
	 * The click listener is attached once here, while showBonListView may replace the adapter on
	 * each call. Single choice mode keeps one bon highlighted.
	 */
	public void initBonListView() {
		
		bonListView = findListViewById(R.id.searchBonForm_bonListView);       		

		bonListView.setOnItemClickListener( new BonListListener(SearchBonActivity.this) );
		
		// Always-scroll transcript mode scrolls to the end when the data changes, while items are
		// still stacked from the top.
		bonListView.setTranscriptMode( ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL );
		bonListView.setStackFromBottom(false);		
		bonListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

	} 	
	
	/**
	 * Rebuilds the display strings from formValues.bonItemsList and binds a new ListAdapter over
	 * them. It must be called again whenever that list changes, or the view keeps the old rows.
	 */
	public void showBonListView() {
		
		bonListViewArrayList = new ArrayList<String>();		
		
		Vector<PaidOrders> bonItemsList = formValues.bonItemsList;

		for (int i = 0; i < bonItemsList.size(); i++) {
			refreshBonViewByAdd(bonItemsList.get(i));		
		}

		bonListView = findListViewById(R.id.searchBonForm_bonListView);        		
		bonListView.setAdapter(new ListAdapter(SearchBonActivity.this,
                					          android.R.layout.simple_list_item_1,
                					          bonListViewArrayList));
	}
	
    private void refreshBonViewByAdd(PaidOrders orderItem) {

    	String text = makeBonItemText( orderItem );
    	bonListViewArrayList.add( text );    	

   }
    
	/**
	 * Fills the R.string.bon_list_item template with the bon number, the date formatted by
	 * Config.DATE_FORMAT, the sum and the payment mode. The argument order must match the
	 * template's placeholders.
	 */
	private String makeBonItemText(PaidOrders orderItem) {

        String startDateString = DateUtils.getFormatedString(orderItem.getDate(),Config.DATE_FORMAT);    
		
		String msg = StringsUtil.getStringFromResource(this, R.string.bon_list_item);
		msg = StringsUtil.formatString(msg, 
				                       orderItem.getBonNumber(),
				                       startDateString,
				                       orderItem.getSumm(), 
				                       orderItem.getPaymentMode());
		
		return msg;
		
	}

	/**
	 * Same setup as initBonListView, for the product list of the selected bon; item clicks go to a
	 * BonProductsListListener bound to this activity.
	 */
	public void initSelectedBonProductsListView() {
		
		selectedBonProductsListView = (ListView) findListViewById(R.id.searchBonForm_selectedBonProductsListView);  		

		selectedBonProductsListView.setOnItemClickListener(new BonProductsListListener(SearchBonActivity.this));		
		
		selectedBonProductsListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		selectedBonProductsListView.setStackFromBottom(false);		
		selectedBonProductsListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

	} 	
	
	/**
	 * Same rebuild pattern as showBonListView, fed from formValues.selectedBonProductItemsList, so
	 * position i shows product i.
	 */
	public void showSelectedBonProductsListView() {
		
		selectedBonProductsListViewArrayList = new ArrayList<String>();		
		
		Vector<SoldProduct> selectedBonProductItemsList = formValues.selectedBonProductItemsList;

		for (int i = 0; i < selectedBonProductItemsList.size(); i++) {
			refreshBonProductsViewByAdd( selectedBonProductItemsList.get(i) );		
		}

		selectedBonProductsListView = findListViewById(R.id.searchBonForm_selectedBonProductsListView);        		
		selectedBonProductsListView.setAdapter( new ListAdapter( SearchBonActivity.this,
				                                                 android.R.layout.simple_list_item_1,
				                                                 selectedBonProductsListViewArrayList ) );
	}		
	
    private void refreshBonProductsViewByAdd(SoldProduct selectedProductItem) {

    	String text = makeBonProductsItemText( selectedProductItem );
    	selectedBonProductsListViewArrayList.add( text );    	

   }	
    
	/**
	 * The argument order PLU, count, price, name must match the placeholders of
	 * R.string.bon_products_list_item.
	 */
	private String makeBonProductsItemText(SoldProduct selectedProductItem) {
		
        String msg = StringsUtil.getStringFromResource( this, R.string.bon_products_list_item );
        
        	msg = StringsUtil.formatString(msg, selectedProductItem.getProductPLU(),
        		                               selectedProductItem.getProductCount(),
        		                               selectedProductItem.getProductPrice(),
        		                               selectedProductItem.getProductName());
		
		return msg;
		
	}
	
	/**
	 * Shows a one-line summary of the chosen bon, or clears the text when passed null. Date and
	 * time come from the same date value, formatted separately with Config.DATE_FORMAT and
	 * Config.HOUR_MINUTE_FORMAT.
	 */
	public void setBonInfo( PaidOrders selectedBon ) {
		
		String selectedBonInfoAsString = "";
		
		if( selectedBon != null ) {
			
			String startDateString = DateUtils.getFormatedString( selectedBon.getDate(), Config.DATE_FORMAT); 
			String startTimeString = DateUtils.getFormatedString( selectedBon.getDate(), Config.HOUR_MINUTE_FORMAT);
	
			String msg = StringsUtil.getStringFromResource( this, R.string.selected_bon_item_info);
			msg = StringsUtil.formatString(msg, 
					selectedBon.getBonNumberAsString(),
                    startDateString,
                    startTimeString,
                    selectedBon.getPersonalName(),
                    selectedBon.getSumm());

		    selectedBonInfoAsString = msg;
	    
		} else {
			
			selectedBonInfoAsString = "";
		}
	
		selectedBonInfo.setText( selectedBonInfoAsString );
	    
	}	

	
	/**
	 * Returns false at the first missing piece: no session object, no logged user name, or no
	 * logged user. The checks run in that order, so the later calls never run on a null session.
	 */
	private boolean checkSession() {
		
		if( activitysSession == null )
			return false;
		if( activitysSession.getLoggedUserName() == null )
			return false;
		if( activitysSession.getLoggedUser() == null )
			return false;
		
		return true;
		
	}	
	    
   
    /******************************************************
     * 
     * 
     * Bildschirmdrehung abfangen
     * 
     */
    @Override 
    public void onConfigurationChanged(Configuration newConfig) 
    { 
      super.onConfigurationChanged(newConfig); 
      // Properties are read again before this activity is started anew for the new configuration.
      Constants.readProperties( getApplicationContext() );
      startOtherActivity( SearchBonActivity.class ); 
    }    
  
    
	/**************************************************
	 * 
	 * 
	 * Anwendung nur mit OK oder NO verlassen
	 * 
	 * 
	 */
	@Override public void onBackPressed() { }      


} // class
