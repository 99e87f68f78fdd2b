/*
 * Shows a products manager screen: after a session check it fills two single-choice lists, the
 * categories and the products of the selected category, from the vectors held in formValues, and
 * wires up the control buttons. The list views are set up once in the init methods, while each
 * show method rebuilds its list's text from formValues and attaches a new adapter, so it can be
 * called again whenever formValues changes. Row texts come from string resources; product rows
 * also carry the currency name read from the settings. When Constants.RUN_WITHOUT_LIZENS is set,
 * the new, change and delete buttons are disabled and controlToBlitzConnectButton is resized to
 * fill the screen width.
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
import de.meltadex.mobilelite.commander.bean.Product;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.container.ProductsManagerFormValues;
import de.meltadex.mobilelite.commander.listener.ProductsManagerActivity_CategorieProductsListListener;
import de.meltadex.mobilelite.commander.listener.ProductsManagerActivity_CategoriesListListener;
import de.meltadex.mobilelite.commander.listener.ProductsManagerActivity_ControlButtonsListener;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.util.ButtonsUtil;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.ArrayList;
import java.util.Vector;

public class ProductsManagerActivity extends BaseActivity {

	private static final String LOG_TAG = "ProductsManagerActivity";
	
    static private final boolean PRINT_LOG = false;
	
	public Button controlBackButton;
	public Button  controlOtherProductsSettingsButton;
	public Button  controlDeleteProductButton;
	public Button controlChangeCategorieProductButton;
	public Button controlNewCategorieProductButton;
	public Button controlSearchPlUEANButton;
	public Button controlBarCodeFormatsButton;
	public Button controlToBlitzConnectButton;
	
	public Button okButton;
	public Button noButton;
	
	public ImageButton hideKayboardButton;
	
	public TextView messageBox;
	
	public ListView categoriesListView;
	public ArrayList<String> categoriesListViewArrayList;
	
	public ListView selectedCategorieProductsListView;
	public ArrayList<String> selectedCategorieProductsListViewArrayList;
	
	
	/**
	 * Created with the activity, so each new instance, including the one started on a
	 * configuration change, begins with its own ProductsManagerFormValues object.
	 */
	public ProductsManagerFormValues formValues = new ProductsManagerFormValues();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
               
      // Without a valid session the layout is never set, and the return keeps the list and button
      // code below from looking up views that do not exist.
      if (!checkSession()) {
    	  StringsUtil.showAlertMessage(this, "Session Time Out");
    	  startOtherActivity( LoginActivity.class );
    	  return;
      }
      
      setContentView(R.layout.products_manager);
      
      messageBox = (TextView)findTextViewById(R.id.productsManagerForm_messageBox);
      
      // init has to come before show only for the click listener and the list modes; the show
      // method looks the view up again by itself.
      initCategoriesListView();
      showCategoriesListView();
      
      initSelectedCategorieProductsListView();
      showSelectedCategorieProductsListView();
      
      showControllButtons();
      
      showMenuControlButtons();
      
	}
	
	public void setControlButtonsVisibility() {
		
	}
	
	public void showControllButtons() {
		// Every button is given its tag constant before its listener, plus its own
		// ProductsManagerActivity_ControlButtonsListener bound to this activity; the tag is the
		// only thing that differs between these setups, so a new button needs its own constant
		// too.
		controlBackButton = (Button)findButtonById(R.id.productsManagerForm_controlBackButton);
		controlBackButton.setTag(Constants.CATEGORIE_BACK_BOTTON_TAG);
		controlBackButton.setOnTouchListener( new ProductsManagerActivity_ControlButtonsListener(this));
		
		controlOtherProductsSettingsButton = (Button)findButtonById(R.id.productsManagerForm_controlOtherProductsSettingsButton);
		controlOtherProductsSettingsButton.setTag(Constants.CONTROL_OTHER_PRODUCTS_SETTINGS_BUTTON_TAG);
		controlOtherProductsSettingsButton.setOnTouchListener( new ProductsManagerActivity_ControlButtonsListener(this));
		
		controlChangeCategorieProductButton = (Button)findButtonById(R.id.productsManagerForm_controlChangeCategorieProductButton);
		controlChangeCategorieProductButton.setTag(Constants.CONTROL_CHANGE_CATEGORIE_PRODUCT_BUTTON_TAG);
		controlChangeCategorieProductButton.setOnTouchListener( new ProductsManagerActivity_ControlButtonsListener(this));
		
		controlNewCategorieProductButton = (Button)findButtonById(R.id.productsManagerForm_controlNewCategorieProductButton);
		controlNewCategorieProductButton.setTag(Constants.CONTROL_NEW_CATEGORIE_PRODUCT_BUTTON_TAG);
		controlNewCategorieProductButton.setOnTouchListener( new ProductsManagerActivity_ControlButtonsListener(this));
		
		controlDeleteProductButton = (Button)findButtonById(R.id.productsManagerForm_controlDeleteCategorieProductButton);
		controlDeleteProductButton.setTag(Constants.CONTROL_DELETE_CATEGORIE_PRODUCT_BUTTON_TAG);
		controlDeleteProductButton.setOnTouchListener( new ProductsManagerActivity_ControlButtonsListener(this));
		
		controlSearchPlUEANButton = (Button)findButtonById(R.id.productsManagerForm_controlSearchPlUEANButton);
		controlSearchPlUEANButton.setTag(Constants.CONTROL_SEARCH_PRODUCT_BY_PLU_EAN_BOTTON_TAG);
		controlSearchPlUEANButton.setOnTouchListener( new ProductsManagerActivity_ControlButtonsListener(this));
		
		controlBarCodeFormatsButton = (Button)findButtonById(R.id.productsManagerForm_controlBarCodeFormatsButton);
		controlBarCodeFormatsButton.setTag(Constants.CONTROL_BARCODE_FORMATS_BOTTON_TAG);
		controlBarCodeFormatsButton.setOnTouchListener( new ProductsManagerActivity_ControlButtonsListener(this));
		
		controlToBlitzConnectButton = (Button)findButtonById(R.id.productsManagerForm_controlToBlitzConnectButton);
		controlToBlitzConnectButton.setTag(Constants.TO_BLITZCONNECT_BOTTON_TAG);
		controlToBlitzConnectButton.setOnTouchListener( new ProductsManagerActivity_ControlButtonsListener(this));
		
		//Lizens
		if (Constants.RUN_WITHOUT_LIZENS ) {
			// The height is read from the new-product button before that button is disabled and is
			// reused below, so the resized button gets the same height; a special layout value
			// such as wrap_content is copied as it is.
			int buttonHeight = controlNewCategorieProductButton.getLayoutParams().height;
			
			DisplayMetrics dm = getResources().getDisplayMetrics();
			
			ButtonsUtil.disableButton(controlNewCategorieProductButton);
			ButtonsUtil.disableButton(controlChangeCategorieProductButton);
			ButtonsUtil.disableButton(controlDeleteProductButton);
			
			ViewGroup.LayoutParams layoutParams = controlToBlitzConnectButton.getLayoutParams();
			// Full display width in pixels less 40, e.g. a display 1080 px wide gives 1040 px; the
			// params object is changed in place and then set back so that the new size takes
			// effect.
			layoutParams.width = dm.widthPixels-40;
			layoutParams.height = buttonHeight;
			controlToBlitzConnectButton.setLayoutParams(layoutParams);
		}
	    // setup the button's OnClickListener
		hideKayboardButton = (ImageButton)findImageButtonById(R.id.productsManagerForm_hideKayboard);
		// getCurrentFocus() returns null when no view has focus; the resulting exception is
		// swallowed, so a tap then does nothing.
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
		
		setControlButtonsVisibility();
	}
	
	public void initCategoriesListView() {
		categoriesListView = (ListView)findListViewById(R.id.productsManagerForm_categoriesListView);
		categoriesListView.setOnItemClickListener(new ProductsManagerActivity_CategoriesListListener(this));
		
		// Für die Darstellung besser:
       	categoriesListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
       	// ALWAYS_SCROLL moves the list to its last row whenever the data changes, while
       	// stackFromBottom false keeps the rows filling from the top.
       	categoriesListView.setStackFromBottom(false);
		
       	// At most one category row can be checked at a time.
       	categoriesListView.setChoiceMode( ListView.CHOICE_MODE_SINGLE);
       	
	}
	
	public void showCategoriesListView() {
		// A new list is built on every call, so repeated calls replace the rows instead of
		// appending to them; an empty categoriesItemsList gives an empty list view.
		categoriesListViewArrayList = new ArrayList<String>();
   	 	
   	 	Vector<Categorie> items = formValues.categoriesItemsList;
   	 	for (int i=0; i < items.size(); i++){
   	 		refreshCategoriesViewByAdd( items.get(i));
   	 	}
   	 	
		// Looked up again by the same id as in initCategoriesListView, so this method does not
		// depend on that field already being set.
		categoriesListView = (ListView)findListViewById(R.id.productsManagerForm_categoriesListView);
		
		// A new adapter is set on each call instead of notifying the old one; every row uses the
		// platform's one-line simple_list_item_1 layout.
		categoriesListView.setAdapter(new ListAdapter( this, android.R.layout.simple_list_item_1, categoriesListViewArrayList));
	}

	/**
	 * Valid only while showCategoriesListView has a fresh categoriesListViewArrayList in place;
	 * rows keep the order of the vector.
	 */
	private void refreshCategoriesViewByAdd(Categorie item) {
		String itemText = makeCategorieItemText(item);
		categoriesListViewArrayList.add(itemText);
	}

	/**
	 * Fills the categories_list_item string resource with the category name as its only argument.
	 */
	private String makeCategorieItemText(Categorie item) {
		String result = StringsUtil.formatString (
				StringsUtil.getStringFromResource(this, R.string.categories_list_item), 
				item.getCategorieName());
	    return result;
	}	
	
	public void initSelectedCategorieProductsListView() {
		selectedCategorieProductsListView = (ListView)findListViewById(R.id.productsManagerForm_selectedCategorieProductsListView);
		
		selectedCategorieProductsListView.setOnItemClickListener(new ProductsManagerActivity_CategorieProductsListListener(this));
		
	 	// Für die Darstellung besser:
		selectedCategorieProductsListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		selectedCategorieProductsListView.setStackFromBottom(false);
		
		selectedCategorieProductsListView.setChoiceMode( ListView.CHOICE_MODE_SINGLE);
	}
	
	public void showSelectedCategorieProductsListView() {
		// Same rebuild as for the categories: a new list, one row per product in vector order,
		// then a new adapter.
		selectedCategorieProductsListViewArrayList = new ArrayList<String>();
   	 	
   	 	Vector<Product> items = formValues.selectedCategorieProductItemsList;
   	 	for (int i=0; i < items.size(); i++){
   	 		refreshCategorieProductsViewByAdd( items.get(i));
   	 	}
   	 	
		selectedCategorieProductsListView = (ListView)findListViewById(R.id.productsManagerForm_selectedCategorieProductsListView);
		
		selectedCategorieProductsListView.setAdapter(new ListAdapter( this, android.R.layout.simple_list_item_1, selectedCategorieProductsListViewArrayList));
	}

	private void refreshCategorieProductsViewByAdd(Product item) {
		String itemText = makeCategorieProductsItemText(item);
		selectedCategorieProductsListViewArrayList.add(itemText);
	}

	private String makeCategorieProductsItemText(Product item) {
		// The currency setting is read once per product row, so a list of 20 products makes 20
		// lookups.
		String currencyName = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_CURRENCY_NAME_SETTINGS_NAME);
		
		// Arguments are passed in the order PLU, price, currency name, product name, and must
		// match the placeholders of the products_list_item resource.
		String result = StringsUtil.formatString (
				StringsUtil.getStringFromResource(this, R.string.products_list_item), 
				item.getPLU(),
				item.getProductPrice(),
				currencyName,
				item.getProductName()
				);
	    return result;
	}
	
	/**
	 * CHECK LOGGED USER SESSION
	 */
	private boolean checkSession() {
		// A session counts as valid only when the session object, its user name and its user are
		// all non-null.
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

	    // Constants are read again from the application context, and the screen is then rebuilt by
	    // starting this activity anew instead of adapting the current layout.
	    Constants.readProperties(this.getApplicationContext());
	    
	    startOtherActivity(ProductsManagerActivity.class);
	}
	
}
