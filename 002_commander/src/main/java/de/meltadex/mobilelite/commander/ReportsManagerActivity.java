/*
 * Shows the reports screen: after a session check it displays the logged user's name, two date
 * fields and a set of report buttons. startDateObject comes from DateUtils.getStartDayOfDate
 * applied to the current date, and endDateObject is the current time; both are taken once, when
 * the instance is created, and setStartEndDateView copies them into the date fields. Each date
 * field carries a picker tag constant and gets its own
 * ReportsManagerActivity_StartEndDateListener, while each report button and the back button carry
 * a tag constant and get their own ReportsManagerActivity_ControlButtonsListener. The export
 * button is enabled only when Constants.ENABLE_DATEV_EXPORT is set.
 */
package de.meltadex.mobilelite.commander;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.container.ReportsManagerFormValues;
import de.meltadex.mobilelite.commander.listener.ReportsManagerActivity_ControlButtonsListener;
import de.meltadex.mobilelite.commander.listener.ReportsManagerActivity_StartEndDateListener;
import de.meltadex.mobilelite.commander.util.DateUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.Date;

public class ReportsManagerActivity extends BaseActivity {

	private static final String LOG_TAG = "ReportsManagerActivity";
	
    static private final boolean PRINT_LOG = false;
    
    public View formView;
    public View buttonControlsView;
    
    public Button backButton;
    public Button exitButton;
    
    public Button timeArtikelReportButton;
    public Button  productsConsistedReportButton;
    public Button presseReportButton;
    
    public Button datevReportButton;
	public Button timePeriodZPartReportButton;
	
	public TextView startDate;
	public Date startDateObject = DateUtils.getStartDayOfDate(new Date());
	public TextView endDate;
	public Date endDateObject = new Date();
	
	public ImageButton hideKayboardButton;
    
    public TextView messageBoxView;
    public TextView messageBoxUserInfoView;
    public TextView messageBoxInfoView;
	
	public ReportsManagerFormValues formValues = new ReportsManagerFormValues();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
               
      // Besides skipping the layout, the early return keeps activitysSession.getLoggedUserName()
      // below from being called on a missing session.
      if (!checkSession()) {
    	  StringsUtil.showAlertMessage(this, "Session Time Out");
    	  startOtherActivity( LoginActivity.class );
    	  return;
      }
      
      setContentView( R.layout.reports_manager);

      formView = (View)findViewById(R.id.formFrame);
      buttonControlsView = (View)findViewById(R.id.reportsManagerFrame_buttonControls);
      
      messageBoxView = (TextView)findTextViewById(R.id.reportsManagerFrame_messageBox);
      messageBoxUserInfoView = (TextView)findTextViewById(R.id.reportsManagerFrame_messageBoxUserInfo);
      
      // The user label resource takes three arguments; only the first is filled, with the logged
      // user's name, and the other two are passed as empty strings.
      String userLabel = StringsUtil.getFormatedString(this, R.string.main_form_user_label, 
    		  new String[] {
      			activitysSession.getLoggedUserName(),
      			"",
      			""
      		}
      );
      messageBoxUserInfoView.setText( userLabel);
      
      // showControlButtons has to run before anything that uses the date fields or
      // datevReportButton, because those views are looked up there.
      showControlButtons();
      
      showNavigationButtons();
      
	  showMenuControlButtons();
	  
  }
  
  public void showNavigationButtons() {
	  
	  backButton = (Button)findButtonById(R.id.reportsManagerFrame_controlBackButton);
	  // The back button reuses the categories back tag constant, but its touches go to the reports
	  // listener.
	  backButton.setTag(Constants.CATEGORIE_BACK_BOTTON_TAG);
	  backButton.setOnTouchListener( new ReportsManagerActivity_ControlButtonsListener(this));
  }
    
	public void showControlButtons() {
		startDate = (TextView)findTextViewById(R.id.reportsManagerFrame_startDate);
		startDate.setTag(Constants.CONTROL_START_DATE_PICKER_TAG);
		startDate.setOnClickListener(new ReportsManagerActivity_StartEndDateListener(this));
		
		endDate = (TextView)findTextViewById(R.id.reportsManagerFrame_endDate);
		endDate.setTag(Constants.CONTROL_END_DATE_PICKER_TAG);
		endDate.setOnClickListener(new ReportsManagerActivity_StartEndDateListener(this));
		
		// Both date TextViews are looked up just above, so this call has to stay after them; it
		// shows the default range from the field initializers.
		setStartEndDateView();
	 
	      
		productsConsistedReportButton = (Button)findButtonById(R.id.reportsManagerFrame_productsConsistedReportButton);
		productsConsistedReportButton.setTag(Constants.PRODUCTS_CONSISTED_REPORT_BOTTON_TAG);
		productsConsistedReportButton.setOnTouchListener( new ReportsManagerActivity_ControlButtonsListener(this));
	      
	    presseReportButton = (Button)findButtonById(R.id.reportsManagerFrame_presseReportButton);
	    presseReportButton.setTag(Constants.PRESSE_PRODUCTS_REPORT_BOTTON_TAG);
	    presseReportButton.setOnTouchListener( new ReportsManagerActivity_ControlButtonsListener(this));
	      
	    timePeriodZPartReportButton = (Button)findButtonById(R.id.reportsManagerFrame_timePeriodZPartReportButton);
	    timePeriodZPartReportButton.setTag(Constants.TIME_PERIOD_ZPARTPAYMENT_REPORT_BOTTON_TAG);
	    timePeriodZPartReportButton.setOnTouchListener( new ReportsManagerActivity_ControlButtonsListener(this));
	    
	    timeArtikelReportButton = (Button)findButtonById(R.id.reportsManagerFrame_timeArtikelReportButton);
	    timeArtikelReportButton.setTag(Constants.TIME_ARTIKEL_REPORT_BOTTON_TAG);
	    timeArtikelReportButton.setOnTouchListener( new ReportsManagerActivity_ControlButtonsListener(this));
	      
	    datevReportButton = (Button)findButtonById(R.id.reportsManagerFrame_datevReportButton);
	    datevReportButton.setTag(Constants.DATEV_EXPORT_BOTTON_TAG);
	    datevReportButton.setOnTouchListener( new ReportsManagerActivity_ControlButtonsListener(this));
	    
	    // setup the button's OnClickListener
	    hideKayboardButton = (ImageButton)findImageButtonById(R.id.reportsManagerFrame_hideKayboard);
	    // getCurrentFocus() returns null when no view has focus; the exception is swallowed, so
	    // the tap then does nothing.
	    hideKayboardButton.setOnClickListener(new View.OnClickListener()
	        {
			public void onClick(View v)
			{
				try {
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				}catch ( Exception e) { }
			}
	        });
	    
	    // Must come after datevReportButton is looked up, because it writes that button's state
	    // and text.
	    setControlButtonsVisibility();
	}
  
    /**
     * The date fields are written only here, so this has to be called again after startDateObject
     * or endDateObject changes for the shown dates to follow.
     */
    public void setStartEndDateView() {
    	startDate.setText(DateUtils.getDayString(startDateObject));
    	endDate.setText(DateUtils.getDayString(endDateObject));
    }
    
    public void setControlButtonsVisibility(){		
        
    	activitysSession.getLoggedUser();
  	  	
    	// The button is first set to disabled with the must-be-activated text and is switched on
    	// only when the flag is set, so each call leaves it in one of these two states whatever it
    	// showed before.
    	datevReportButton.setEnabled(false);
        datevReportButton.setText(R.string.time_datev_report_must_be_aktivate);
        if (Constants.ENABLE_DATEV_EXPORT) {
        	datevReportButton.setEnabled(true);
        	datevReportButton.setText(R.string.time_period_artikel_datev_report_title_name);
        }
        
    }
  	
	private boolean checkSession() {
		// Same three null checks as on the other manager screens: session, user name and user must
		// all be present.
		if (activitysSession == null) return false;
		if (activitysSession.getLoggedUserName() == null) return false;
		if (activitysSession.getLoggedUser() == null) return false;
		return true;
	}
	
	 /**
	  * Implementations for orientation changes
	  */
	 @Override
	 public void onConfigurationChanged(Configuration conf) {
		    super.onConfigurationChanged(conf);

		    // Constants are read again, then the screen is rebuilt by starting this activity anew.
		    Constants.readProperties(this.getApplicationContext());
		    startOtherActivity(ReportsManagerActivity.class);
	 }
}
