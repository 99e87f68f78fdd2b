/*
 * Presents export, import and settings actions as tagged buttons, plus a back button and a line
 * showing the logged user's name. All of these buttons share one listener type. If the inherited
 * session lacks a logged user, onCreate redirects to LoginActivity and stops. Only after that
 * check does it read the user name, so the later dereference of activitysSession cannot hit a null
 * session. It then binds the message views, the action buttons through showControlButtons and the
 * back button through showNavigationButtons, followed by the inherited menu buttons.
 */
package de.meltadex.mobilelite.commander;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.container.ExportImportManagerFormValues;
import de.meltadex.mobilelite.commander.listener.ExportImportManagerActivity_ControlButtonsListener;
import de.meltadex.mobilelite.commander.util.StringsUtil;

public class ExportImportManagerActivity extends BaseActivity {

	private static final String LOG_TAG = "ExportImportManagerActivity";
	private static final boolean PRINT_LOG = false;
	
	
	/**
	 * Form state for this screen, created along with the activity and public, so code holding the
	 * activity can reach it.
	 */
	public ExportImportManagerFormValues formValues = new ExportImportManagerFormValues();
	
	public TextView messageBoxView;
	public TextView messageBoxUserInfoView;
	public TextView messageBoxInfoView;
	public Button backButton;
	public Button csvExportButton;
	public Button analyticsExportButton;
	public Button ftpServerManagerButton;
	public Button settingsSaveButton;
	public Button settingsImportButton;
	public Button categoriesProductsImportButton;
	public Button categoriesProductsImportFromBlitzConnectButton;
	public Button categoriesProductsImportFromMeltaDexButton;
	public Button exitButton;
	
	public ImageButton hideKayboardButton;

	public View buttonControlsView;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		// This check must stay ahead of every use of activitysSession below: the user-info text
		// dereferences the session, and on failure the method returns without a layout.
		if (!checkSession()) {
			StringsUtil.showAlertMessage(this, "Session Time Out");
			startOtherActivity(LoginActivity.class);
			return;
		}
		
		
		
		setContentView(R.layout.export_import_manager); 

		buttonControlsView = (View)findViewById(R.id.exportImportManagerFrame_buttonControls);

		messageBoxView = findTextViewById(R.id.exportImportManagerFrame_messageBox);
		
		messageBoxUserInfoView = findTextViewById(R.id.exportImportManagerFrame_messageBoxUserInfo);
		// Formats main_form_user_label with three arguments, the logged user name and two empty
		// strings; checkSession has already guaranteed that the name is non-null.
		String userInfo = StringsUtil.getFormatedString(ExportImportManagerActivity.this, R.string.main_form_user_label, 
				    new String[]{activitysSession.getLoggedUserName(), "", ""});
		messageBoxUserInfoView.setText(userInfo);

		showControlButtons();
		showNavigationButtons();
		
		showMenuControlButtons();
	}

	

	/**
	 * Binds only the back button, kept apart from the action buttons that showControlButtons
	 * binds.
	 */
	public void showNavigationButtons() {
		
		backButton = findButtonById(R.id.exportImportManagerFrame_controlBackButton);
		backButton.setTag(Constants.CATEGORIE_BACK_BOTTON_TAG);
		backButton.setOnTouchListener(new ExportImportManagerActivity_ControlButtonsListener(this));
	}

	
	/**
	 * Binds eight action buttons, each with its own tag constant from Constants and a fresh
	 * listener instance built with this activity, and then the keyboard-hiding image button.
	 */
	public void showControlButtons() {
		
		csvExportButton = findButtonById(R.id.exportImportManagerFrame_csvExportButton);
		csvExportButton.setTag(Constants.CSV_EXPORT_BOTTON_TAG);
		csvExportButton.setOnTouchListener(new ExportImportManagerActivity_ControlButtonsListener(this));
		
		
		analyticsExportButton = findButtonById(R.id.exportImportManagerFrame_analyticsExportButton);
		analyticsExportButton.setTag(Constants.ANALYTICS_EXPORT_BOTTON_TAG);
		analyticsExportButton.setOnTouchListener(new ExportImportManagerActivity_ControlButtonsListener(this));
		

		ftpServerManagerButton = findButtonById(R.id.exportImportManagerFrame_ftpServerManagerButton);
		ftpServerManagerButton.setTag(Constants.CONTROL_FTP_SERVER_MANAGER_BUTTON_TAG);
		ftpServerManagerButton.setOnTouchListener(new ExportImportManagerActivity_ControlButtonsListener(this));
		
		
		
		settingsSaveButton = findButtonById(R.id.exportImportManagerFrame_settingsSaveButton);
		settingsSaveButton.setTag(Constants.SETTINGS_SAVE_BOTTON_TAG);
		settingsSaveButton.setOnTouchListener(new ExportImportManagerActivity_ControlButtonsListener(this));
		

		settingsImportButton = findButtonById(R.id.exportImportManagerFrame_settingsImportButton);
		settingsImportButton.setTag(Constants.SETTINGS_IMPORT_BOTTON_TAG);
		settingsImportButton.setOnTouchListener(new ExportImportManagerActivity_ControlButtonsListener(this));
		
		
		categoriesProductsImportButton = findButtonById(R.id.exportImportManagerFrame_categoriesProductsImportButton);
		categoriesProductsImportButton.setTag(Constants.CATEGORIES_PRODUCTS_IMPORT_BOTTON_TAG);
		categoriesProductsImportButton.setOnTouchListener(new ExportImportManagerActivity_ControlButtonsListener(this));
		
		
		categoriesProductsImportFromBlitzConnectButton = findButtonById(R.id.exportImportManagerFrame_categoriesProductsImportFromBlitzConnectButton);
		categoriesProductsImportFromBlitzConnectButton.setTag(Constants.CATEGORIES_PRODUCTS_IMPORT_FROM_BLITZCONNECT_BOTTON_TAG);
		categoriesProductsImportFromBlitzConnectButton.setOnTouchListener(new ExportImportManagerActivity_ControlButtonsListener(this));
		
		
		
		categoriesProductsImportFromMeltaDexButton = findButtonById(R.id.exportImportManagerFrame_categoriesProductsImportFromMeltaDexButton);
		categoriesProductsImportFromMeltaDexButton.setTag(Constants.CATEGORIES_PRODUCTS_IMPORT_FROM_MELTADEX_BOTTON_TAG);
		categoriesProductsImportFromMeltaDexButton.setOnTouchListener(new ExportImportManagerActivity_ControlButtonsListener(this));
		
	    
		hideKayboardButton = findImageButtonById(R.id.exportImportManagerFrame_hideKayboard);
		hideKayboardButton.setOnClickListener( new View.OnClickListener() {
		    
			 // Hides the soft keyboard for the focused view's window; if no view has focus,
			 // getCurrentFocus returns null, the exception is swallowed, and the tap does nothing.
			 public void onClick(View v) {
				    try {
				        InputMethodManager inputManager = (InputMethodManager) getSystemService( ExportImportManagerActivity.this.INPUT_METHOD_SERVICE);
				        inputManager.hideSoftInputFromWindow(ExportImportManagerActivity.this.getCurrentFocus().getWindowToken(), 0);
				    } catch (Exception e) {};
		         }
		});


		setControlButtonsVisibility();
	}
	
	
	public void setControlButtonsVisibility() {

		activitysSession.getLoggedUser();
	}

	
    /**
     * Returns false when the session, its logged user name or its logged user is null; it returns
     * true only when all three are present.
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
		// Android requires an override of this callback to call super, otherwise the framework
		// throws.
		super.onConfigurationChanged(newConfig);


		// Rereads properties into Constants before the screen is opened again, so the new instance
		// works with the reloaded values.
		Constants.readProperties(getApplicationContext());
		
		startOtherActivity(ExportImportManagerActivity.class);
		
	}
	


}
