/*
 * Runs the main order-entry screen. onCreate checks the session, then looks up the layout's views,
 * loads the current order items and parking sessions, and connects the category, keyboard, control
 * and navigation buttons to listener objects that each receive this activity. The public widget
 * fields and formValues hold the state that the screen regions are redrawn from: showOrderListView
 * redraws the order list, and showCategorieButtons or showProductsByCategorie redraw the one
 * shared grid of category buttons. Scanner input arrives as key-up events; onKeyUp collects
 * characters into formValues.scannedEAN and, on Enter, tries several product lookups in turn
 * before showing an alert. The logged user's settings and Config flags decide which keyboard and
 * control buttons get disabled.
 */
package de.meltadex.mobilelite;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import de.meltadex.mobilelite.adapter.MainListAdapter;
import de.meltadex.mobilelite.adapter.SessionsListAdapter;
import de.meltadex.mobilelite.bean.ButtonParameter;
import de.meltadex.mobilelite.bean.Customer;
import de.meltadex.mobilelite.bean.OrderItem;
import de.meltadex.mobilelite.bean.OrderItems;
import de.meltadex.mobilelite.bean.ParkingSession;
import de.meltadex.mobilelite.bean.Product;
import de.meltadex.mobilelite.bean.User;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.container.MainActivityFormValues;
import de.meltadex.mobilelite.demon.PrintServerDemon;
import de.meltadex.mobilelite.dialogs.CustomerDialog;
import de.meltadex.mobilelite.dialogs.EANProductsListDialog;
import de.meltadex.mobilelite.dialogs.ProductWithFloatPriceDialog;
import de.meltadex.mobilelite.listener.CategorieButtonsListener;
import de.meltadex.mobilelite.listener.ControlButtonsListener;
import de.meltadex.mobilelite.listener.KeyboardButtonsListener;
import de.meltadex.mobilelite.listener.MainActivity_SessionsSpinnerListener;
import de.meltadex.mobilelite.listener.NavigationButtonsListener;
import de.meltadex.mobilelite.listener.OrderItemsListListener;
import de.meltadex.mobilelite.listener.OrderItemsListLongListener;
import de.meltadex.mobilelite.listener.ProductsByCategorieListener;
import de.meltadex.mobilelite.modul.CategoriesModul;
import de.meltadex.mobilelite.modul.CompositeOrderItemModul;
import de.meltadex.mobilelite.modul.CustomerDisplayModul;
import de.meltadex.mobilelite.modul.OrderItemsModul;
import de.meltadex.mobilelite.modul.ParkingSessionsModul;
import de.meltadex.mobilelite.modul.ProductsModul;
import de.meltadex.mobilelite.print.PrintSpoolerSocketUtil;
import de.meltadex.mobilelite.print.USBBroadcastReceiver;
import de.meltadex.mobilelite.util.ButtonsUtil;
import de.meltadex.mobilelite.util.StringsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Keeps its widgets in public fields, reachable from any object given this activity. They are
 * filled in by onCreate and the show/init methods, so they stay null when onCreate returns early
 * after a failed session check.
 */
@SuppressLint("NewApi")
public class MainActivity extends BaseActivity {

    private static final String LOG_TAG = "MainActivity";
    private static final boolean PRINT_LOG = false;

    // USB-Datenkommunikation
    private static BroadcastReceiver mUsbReceiver = new USBBroadcastReceiver();
    
    public TextView messageBoxInfoView;
    public TextView messageBoxTotalInfoView;
    public TextView orderListCustomerInfoView;
    public View formView;
    public View categorieView;
    public ListView orderListContentView;
    /**
     * The order on screen. initOrderListView(true) replaces it, and showOrderListView,
     * showOrderTotalInfo and initOrderListCustomerInfoView read it, so it must be set before any
     * of those runs.
     */
    public OrderItems orderItemsList;
    public Spinner sessionList;
    
    public View buttonControlsView;
    public View keyboardControlsView;
    
    // labels
    public TextView appLabel;
    public Button logoutButton;
    public Button exitButton;
    
    public ImageButton hideKayboard;
    public ImageView imageLogo;

	// Buttons
    public Button keyboard0Button, keyboard00Button, 
            keyboard1Button, keyboard2Button, keyboard3Button,
            keyboard4Button, keyboard5Button, keyboard6Button,
            keyboard7Button, keyboard8Button, keyboard9Button,
            keyboardScrollToTopButton, keyboardScrollToDownButton,
            keyboardPlusButton, keyboardMinusButton,
            keyboardClearButton;
    
    
    public Button selectCategoryAndProductsButton;

    public Button productDiscountButton;
    public Button controlOtherProductsButton;
    public Button controlCancelButton;
    public Button controlDeleteButton;
    public Button controlPaymentButton;
    public Button controlDirectPaymentButton;
    public Button controlSearchPLUEANButton;
    public Button controlFunctionsButton;
    public Button controlLastBonButton;
    
    // Drucker-Buttons
    public Button controlPrintOrdersButton;
    
    /**
     * The two scroll buttons are shared by the category view and the product view. Each
     * show...ScrollButtons call re-tags them and either sets or clears their touch listener.
     */
    public Button scrollBackButton, scrollFortButton;
    

    // values
    public MainActivityFormValues formValues = new MainActivityFormValues();
    /**
     * One fixed set of CATEGORIE_BUTTONS_COUNT buttons, looked up by name in onCreate. It shows
     * either the categories or one category's products; the two show methods relabel it and attach
     * a different listener type.
     */
    public Button[] categorieButtons;

    // list of orderItems
    public ArrayList<String> orderItemsViewArrayList;



    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
    	
    	super.onCreate(pSavedInstanceState);
    	
    	// A failed check shows an alert and starts the login activity. onCreate then returns
    	// without building the screen.
    	if(!checkSession()) {
    		StringsUtil.showAlertMessage(MainActivity.this, "Session Time Out");
    		startOtherActivity(LoginActivity.class);
    		return;
    	}
    	
    	// Setting the View
        setContentView(R.layout.main);
        
        // init the TableLayout for buttons
        formView = findViewById(R.id.formFrame);
        // The form frame is made focusable and focused here and again in onKeyUp, so focus goes
        // back to it instead of staying on another view.
        formView.setFocusable(true);
        formView.requestFocus();
        
        keyboardControlsView = findViewById(R.id.formFrame_keyboardControls);
        buttonControlsView = findViewById(R.id.formFrame_buttonControls);
        categorieView = findViewById(R.id.formFrame_productCategories);
        
        initProgrammLogo();
        
        // init content ListView
        orderListContentView = (ListView)findViewById(R.id.formFrame_orderListContentView);
        // Event handler for the product item list
        orderListContentView.setOnItemClickListener(new OrderItemsListListener(MainActivity.this));
        // A long press on an order row goes to a separate listener from the plain click.
        orderListContentView.setOnItemLongClickListener(new OrderItemsListLongListener(MainActivity.this));

        // init the orderItemOverviewView, here the already selected products are drown
        initContentListView();

        // init label views
        appLabel = findTextViewById(R.id.formFrame_appLabel);
        
        // init message boxe
        messageBoxInfoView = findTextViewById(R.id.formFrame_messageBoxInfo);
        // Holds the user info plus the order totals, written by showOrderTotalInfo.
        messageBoxTotalInfoView = findTextViewById(R.id.formFrame_messageBoxTotalInfo);
        orderListCustomerInfoView = findTextViewById(R.id.formFrame_orderListCustomerInfoView);

        // get and show the user info
        String userInfo = getUserInfo();
        // The header label shows the user info text on its own; showOrderTotalInfo later puts the
        // same text, followed by the totals, into the total box.
        appLabel.setText(userInfo);

        // init and show the OrderListView: register an onItemClickListener
        initOrderListView(true);
        // initOrderListView(true) must run first, because showOrderListView reads orderItemsList
        // and would hit a null reference without it.
        showOrderListView();

        // Sessionsauswahl einlesen
        showSessionsList();
        
        // init button
        categorieButtons = ButtonsUtil.getButtonArrayByNumber(StringsUtil.getNumbersStringArray(1, Constants.CATEGORIE_BUTTONS_COUNT), "formFrame_productCategorieButton_", this);
        
        // begin with categories
  		if(MainActivityFormValues.selectedCategorieId == 0 ) {
  			// selectedCategorieId is read through the class, so it is static and outlives this
  			// activity instance. A value of 0 opens the category grid, and any other id reopens
  			// that category's products when the screen is built again. categorieButtons must
  			// already be filled, since both branches write into that array.
  			showCategorieButtons();
  		}
  		else {
  			showProductsByCategorie(MainActivityFormValues.selectedCategorieId);
  		}
        
        // init, show and register the keyboard Buttons
        showKeybordButtons();
        // The control buttons are wired after the keyboard, and navigation comes last. Each method
        // looks up its own buttons, so none of them depends on the others' results.
        showControlButtons();
        showNavigationButtons();

        // create and show CustomerDisplay
        CustomerDisplayModul.createPresentationDisplay(MainActivity.this);
        // The customer display is created first, so that the start message has a display to go to.
        CustomerDisplayModul.printCustomerDisplayMessage(Config.CUSTOMER_DISPLAY_START_MESSAGE);
    }
    
    
    /**
     * Starts the print connections only when Config.USE_PRINT_SPOOLER is set. Each call builds a
     * new socket helper, runs it on its own thread so the UI thread is not blocked, and starts a
     * new PrintServerDemon.
     */
    public void startServiceFunctions() {
    	
       // Datenverbindung zum Printserver starten
       if(Config.USE_PRINT_SPOOLER) {
		    // Start the PRINT-Socket
       		PrintSpoolerSocketUtil printSpoolerSocketUtil = new PrintSpoolerSocketUtil(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT);
       		// The socket helper is a Runnable, so it only does work once it is wrapped in this
       		// thread and started.
       		Thread printSpoolerSocketUtilThread = new Thread(printSpoolerSocketUtil);
       		printSpoolerSocketUtilThread.start();
       		
       		// Print SERVER starten
	       	PrintServerDemon printServerDemon = new PrintServerDemon();
	       	printServerDemon.start();
       }
       
    }
    
    
    /**
     * Shows a logo file from the images directory if one exists, and otherwise shows the bundled
     * drawable. Any exception is ignored, which leaves the image view as it was.
     */
    public void initProgrammLogo() {
    	
    	imageLogo = (ImageView)findViewById(R.id.formFrame_Logo);
    	// The path is BASE_DIR_PATH followed by IMAGES_DIR, the platform separator and
    	// APPLICATION_LOGO, so BASE_DIR_PATH has to end with a separator of its own.
    	String logoPath = Constants.BASE_DIR_PATH + Constants.IMAGES_DIR + File.separator + Constants.APPLICATION_LOGO;
        try {
			File logofile = new File(logoPath);
			if(logofile.exists()) {
				// BitmapFactory.decodeFile returns null for a file it cannot decode, and that null
				// leaves the view with no image.
				Bitmap bmp = BitmapFactory.decodeFile(logoPath);
				imageLogo.setImageBitmap(bmp);
			}
			else {
				imageLogo.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.blitz_kasse_mobilelite_logo));
			}
		 } catch (Exception e) {
		 	// Ignore
		 }
    }
    
    
    public String getUserInfo() {
    	
    	// Fills the main_form_user string resource with the logged user's name. This relies on
    	// activitysSession being non-null, which checkSession makes sure of before onCreate builds
    	// the screen.
    	String userInfo = StringsUtil.getFormatedString(MainActivity.this, R.string.main_form_user, new String[]{ activitysSession.getLoggedUserName() });
    	
    	return userInfo;
    	
    }
    
    
    /**
     * Fills the session spinner with one row per parking session and shows the number of composite
     * orders in each row. With no sessions at all, the spinner is disabled and hidden.
     */
    public void showSessionsList() {
    	
    	sessionList = (Spinner)findViewById(R.id.formFrame_sessionList);
    	
		// get all parking-sessions
		Vector<ParkingSession> parkingSessionsArray = ParkingSessionsModul.getAllParkingSessions();
		
		// format all parking-session's to names array
		String[] namesArray = ParkingSessionsModul.getParkingSessionsNamesArrayFromParkingSessions(parkingSessionsArray);
		
		// get array of all compositeOrder-items for all parking-sessions
		int[] ordersCountSessionsArray = CompositeOrderItemModul.getCompositeOrdersCountSessionsArray(namesArray.length);
    	
		// If no parkingSessions found
    	if( parkingSessionsArray == null || parkingSessionsArray.size() == 0) {
    		sessionList.setEnabled(false);
    		// INVISIBLE keeps the spinner's space in the layout, so the rest of the screen does
    		// not shift when there are no sessions.
    		sessionList.setVisibility(View.INVISIBLE);
    	}
    	else {
    			
    		// add new Listener to choose the aktive-session
	    	sessionList.setOnItemSelectedListener(new MainActivity_SessionsSpinnerListener(MainActivity.this));

    		// create adapter for show the orders-count in the steel of parking-session-names
	        int drowDownItemResource = MainActivity.this.getLayoutResourceID(MainActivity.this, R.layout.select_session_spinner_dropdown_item);
			// The counts array is requested with namesArray.length, so the adapter gets a name and
			// a count for every row.
			SessionsListAdapter sessionAdapter = new SessionsListAdapter(this.getApplicationContext(), drowDownItemResource, namesArray, ordersCountSessionsArray, Constants.SESSIONS_SPINNER_ITEMS_HEIGHT);

			// select the drop-down-item-layout
			sessionAdapter.setDropDownViewResource(drowDownItemResource);

			// activate the ParkingSession adapter
			sessionList.setAdapter(sessionAdapter);
			
			// activate the aktive parking session
			sessionList.setSelection(Config.AKTIVE_SESSION_ID);
    	}

    }
    
    
    /**
     * Shows a scroll-back button only when there is more than one page and the current page is
     * past page 1. It shows a scroll-forward button only when there is more than one page and the
     * current page is not the last.
     */
    public void showCategoriesScrollButtons() {
    	
		// SCROLL-BACK-Button
		scrollBackButton = findButtonById(R.id.formFrame_productCategorieScrollBackButton);
    	// For example, with 3 pages, page 1 hides back, page 2 shows both buttons, and page 3
    	// hides forward. With 1 page, both buttons are hidden.
    	if(formValues.categorieItemsPagesCount > 1 && formValues.categoriesScrollPage > 1) {
			scrollBackButton.setTag(Constants.CONTROL_CATEGORIES_SCROLL_BACK_BOTTON_TAG);
			scrollBackButton.setOnTouchListener(new ControlButtonsListener(MainActivity.this));
			scrollBackButton.setVisibility(View.VISIBLE);
    	}
    	else {
    		scrollBackButton.setVisibility(View.INVISIBLE);
    		scrollBackButton.setOnTouchListener(null);
    	}
    	
		// SCROLL-FORT-Button
		scrollFortButton = findButtonById(R.id.formFrame_productCategorieScrollFortButton);
    	// The test is != rather than <, so a page number above the page count still shows the
    	// forward button.
    	if(formValues.categorieItemsPagesCount > 1 && (formValues.categoriesScrollPage != formValues.categorieItemsPagesCount)) {
			scrollFortButton.setTag(Constants.CONTROL_CATEGORIES_SCROLL_FORT_BOTTON_TAG);
			scrollFortButton.setOnTouchListener(new ControlButtonsListener(MainActivity.this));
			scrollFortButton.setVisibility(View.VISIBLE);
    	}
    	else {
    		scrollFortButton.setVisibility(View.INVISIBLE);
    		scrollFortButton.setOnTouchListener(null);
    	}
    }

    
    /**
     * Same paging rule as showCategoriesScrollButtons, but it uses the product page fields and
     * product tags, so the same two buttons page through products instead of categories.
     */
    public void showProductsByCategorieScrollButtons() {
    	
		// SCROLL-BACK-Button
		scrollBackButton = findButtonById(R.id.formFrame_productCategorieScrollBackButton);
    	if(formValues.productItemsPagesCount > 1 && formValues.productsScrollPage > 1) {
			scrollBackButton.setTag(Constants.CONTROL_PRODUCTS_SCROLL_BACK_BOTTON_TAG);
			scrollBackButton.setOnTouchListener(new ControlButtonsListener(MainActivity.this));
			scrollBackButton.setVisibility(View.VISIBLE);
    	}
    	else {
    		scrollBackButton.setVisibility(View.INVISIBLE);
    		scrollBackButton.setOnTouchListener(null);
    	}
    	
		// SCROLL-FORT-Button
		scrollFortButton = findButtonById(R.id.formFrame_productCategorieScrollFortButton);
    	if(formValues.productItemsPagesCount > 1 && (formValues.productsScrollPage != formValues.productItemsPagesCount)) {
			scrollFortButton.setTag(Constants.CONTROL_PRODUCTS_SCROLL_FORT_BOTTON_TAG);
			scrollFortButton.setOnTouchListener(new ControlButtonsListener(MainActivity.this));
			scrollFortButton.setVisibility(View.VISIBLE);
    	}
    	else {
    		scrollFortButton.setVisibility(View.INVISIBLE);
    		scrollFortButton.setOnTouchListener(null);
    	}
    }
    
    
    /**
     * Wires the logout, exit and hide-keyboard buttons. Logout and exit each get their own
     * NavigationButtonsListener, so they can be told apart only by the touched view and its tag.
     */
    public void showNavigationButtons() {
    	
    	// LOGOUT-Button
		logoutButton = findButtonById(R.id.formFrame_logoutButton);
		logoutButton.setTag(Constants.NAVIGATION_LOGOUT_BOTTON_TAG);
		logoutButton.setOnTouchListener(new NavigationButtonsListener(this));
    	
    	// EXIT-Button
		exitButton = findButtonById(R.id.formFrame_exitButton);
		exitButton.setTag(Constants.NAVIGATION_EXIT_BOTTON_TAG);
		exitButton.setOnTouchListener(new NavigationButtonsListener(this));

		// Hide-Kaybord-Button
		hideKayboard = findImageButtonById(R.id.formFrame_hideKayboard);
		hideKayboard.setOnClickListener(new View.OnClickListener() {
			
		    @Override
		    public void onClick(View v) {
		    	
                try {
                
                	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                	// getCurrentFocus returns null when no view has focus; the catch below then
                	// turns the tap into a no-op.
                	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                	} 
                catch (Exception e) {
                    // Ignore
                }
		    }
		});
    }

    
    /**
     * Loads the button data for the current categoriesScrollPage, writes it onto the shared
     * buttons, and disables the buttons left over. For example, with 12 buttons and 5 categories
     * on the page, buttons 6 to 12 are disabled. It then refreshes the scroll buttons for that
     * page.
     */
    public void showCategorieButtons() {
    
        final Vector<ButtonParameter> categorieButtonParameterVector = CategoriesModul.getCategorieButtonParameterVector(Constants.CATEGORIE_BUTTONS_COUNT, formValues.categoriesScrollPage);

        // setButtonsParameter returns the array, and the result is stored again so later calls use
        // the same array.
        categorieButtons = ButtonsUtil.setButtonsParameter(categorieButtons, categorieButtonParameterVector);
        
        // The unused buttons are invisible
        categorieButtons = ButtonsUtil.disableUnusedButtons(categorieButtons, categorieButtonParameterVector.size(), new CategorieButtonsListener(this), false);

        // The scroll buttons are refreshed last, after the grid shows the page that they page
        // from.
        showCategoriesScrollButtons();
    }

    
    /**
     * Same steps as showCategorieButtons, but with one category's products for productsScrollPage
     * and a ProductsByCategorieListener. The grid touches then act on products until the
     * categories are shown again.
     */
    public void showProductsByCategorie(int pCategorieId) {

    	final Vector<ButtonParameter> productButtonParameter = ProductsModul.getProductsByCategorieButtonParameter(MainActivity.this, Constants.CATEGORIE_BUTTONS_COUNT, pCategorieId, formValues.productsScrollPage);
        // set the product parameters to the buttons
        categorieButtons = ButtonsUtil.setButtonsParameter(categorieButtons, productButtonParameter);
        
        // The unused buttons are invisible
        categorieButtons = ButtonsUtil.disableUnusedButtons(categorieButtons, productButtonParameter.size(), new ProductsByCategorieListener(this), false);

        showProductsByCategorieScrollButtons();
    }
    
    
    // init, show and register the keyboard Buttons
    public void showKeybordButtons() {

        // init the buttons
        // numbers
        keyboard0Button = findButtonById(R.id.formFrame_keyboard0Button);
        // Every keyboard button is looked up from the layout again on each call, so the fields
        // always point at the current views.
        keyboard00Button = findButtonById(R.id.formFrame_keyboard00Button);
        keyboard1Button = findButtonById(R.id.formFrame_keyboard1Button);
        keyboard2Button = findButtonById(R.id.formFrame_keyboard2Button);
        keyboard3Button = findButtonById(R.id.formFrame_keyboard3Button);
        keyboard4Button = findButtonById(R.id.formFrame_keyboard4Button);
        keyboard5Button = findButtonById(R.id.formFrame_keyboard5Button);
        keyboard6Button = findButtonById(R.id.formFrame_keyboard6Button);
        keyboard7Button = findButtonById(R.id.formFrame_keyboard7Button);
        keyboard8Button = findButtonById(R.id.formFrame_keyboard8Button);
        keyboard9Button = findButtonById(R.id.formFrame_keyboard9Button);

        // buttons
        keyboardScrollToTopButton = findButtonById(R.id.formFrame_keyboardScrollToTopButton);
        keyboardScrollToDownButton = findButtonById(R.id.formFrame_keyboardScrollToDownButton);
        keyboardPlusButton = findButtonById(R.id.formFrame_keyboardPlusButton);
        keyboardMinusButton = findButtonById(R.id.formFrame_keyboardMinusButton);
        keyboardClearButton = findButtonById(R.id.formFrame_keyboardClearButton);
        
        // init the tag to button
        keyboard0Button.setTag(Constants.KEYBOARD_0_BOTTON_TAG);
		// Each key gets its own tag constant. The listener instances are all built the same way,
		// so they can tell keys apart only through the touched view, such as its tag.
		keyboard00Button.setTag(Constants.KEYBOARD_00_BOTTON_TAG);
        keyboard1Button.setTag(Constants.KEYBOARD_1_BOTTON_TAG);
        keyboard2Button.setTag(Constants.KEYBOARD_2_BOTTON_TAG);
        keyboard3Button.setTag(Constants.KEYBOARD_3_BOTTON_TAG);
        keyboard4Button.setTag(Constants.KEYBOARD_4_BOTTON_TAG);
        keyboard5Button.setTag(Constants.KEYBOARD_5_BOTTON_TAG);
        keyboard6Button.setTag(Constants.KEYBOARD_6_BOTTON_TAG);
        keyboard7Button.setTag(Constants.KEYBOARD_7_BOTTON_TAG);
        keyboard8Button.setTag(Constants.KEYBOARD_8_BOTTON_TAG);
        keyboard9Button.setTag(Constants.KEYBOARD_9_BOTTON_TAG);
        keyboardScrollToTopButton.setTag(Constants.KEYBOARD_SCROLL_TO_TOP_BOTTON_TAG);
        keyboardScrollToDownButton.setTag(Constants.KEYBOARD_SCROLL_TO_DOWN_BOTTON_TAG);
        keyboardPlusButton.setTag(Constants.KEYBOARD_PLUS_BOTTON_TAG);
        keyboardMinusButton.setTag(Constants.KEYBOARD_MINUS_BOTTON_TAG);
        keyboardClearButton.setTag(Constants.KEYBOARD_C_BOTTON_TAG);
        
        // register the buttons with an event-listener
        keyboard0Button.setOnTouchListener(new KeyboardButtonsListener(MainActivity.this));
        // One listener instance per key, each holding this activity.
        keyboard00Button.setOnTouchListener(new KeyboardButtonsListener(MainActivity.this));
        keyboard1Button.setOnTouchListener(new KeyboardButtonsListener(MainActivity.this));
        keyboard2Button.setOnTouchListener(new KeyboardButtonsListener(MainActivity.this));
        keyboard3Button.setOnTouchListener(new KeyboardButtonsListener(MainActivity.this));
        keyboard4Button.setOnTouchListener(new KeyboardButtonsListener(MainActivity.this));
        keyboard5Button.setOnTouchListener(new KeyboardButtonsListener(MainActivity.this));
        keyboard6Button.setOnTouchListener(new KeyboardButtonsListener(MainActivity.this));
        keyboard7Button.setOnTouchListener(new KeyboardButtonsListener(MainActivity.this));
        keyboard8Button.setOnTouchListener(new KeyboardButtonsListener(MainActivity.this));
        keyboard9Button.setOnTouchListener(new KeyboardButtonsListener(MainActivity.this));
        
        keyboardScrollToTopButton.setOnTouchListener(new KeyboardButtonsListener(MainActivity.this));
        keyboardScrollToDownButton.setOnTouchListener(new KeyboardButtonsListener(MainActivity.this));
        keyboardMinusButton.setOnTouchListener(new KeyboardButtonsListener(MainActivity.this));
        keyboardPlusButton.setOnTouchListener(new KeyboardButtonsListener(MainActivity.this));
        keyboardClearButton.setOnTouchListener(new KeyboardButtonsListener(MainActivity.this));

    	// Einstelluungen von aktuellem User
    	User loggedUser = activitysSession.getLoggedUser();

    	// If the User have not the autorisation for Plus and Minus buttons
    	if (loggedUser == null || !loggedUser.getUserSetting(Constants.USER_SETTINGS_ARRAY_PLUS_MINUS_INDEX)) {
		    // make the buttons unselectable
		    ButtonsUtil.disableButton(keyboardMinusButton);
		    // Along with minus above, plus and every digit key are disabled when there is no
		    // logged user or when the plus/minus setting is false. The scroll keys and the clear
		    // key stay usable in both cases.
		    ButtonsUtil.disableButton(keyboardPlusButton);
		    ButtonsUtil.disableButton(keyboard0Button);
		    ButtonsUtil.disableButton(keyboard00Button);
		    ButtonsUtil.disableButton(keyboard1Button);
		    ButtonsUtil.disableButton(keyboard2Button);
		    ButtonsUtil.disableButton(keyboard3Button);
		    ButtonsUtil.disableButton(keyboard4Button);
		    ButtonsUtil.disableButton(keyboard5Button);
		    ButtonsUtil.disableButton(keyboard6Button);
		    ButtonsUtil.disableButton(keyboard7Button);
		    ButtonsUtil.disableButton(keyboard8Button);
		    ButtonsUtil.disableButton(keyboard9Button);
    	}
    }
    
    
    // init, show and register the contol Buttons
    public void showControlButtons() {

        // init the buttons
        selectCategoryAndProductsButton = findButtonById(R.id.formFrame_toSelectCategoryAndProductsButton);
        // Looks up all eleven control buttons, including the print-orders button, before any tag
        // or listener is set.
        productDiscountButton = findButtonById(R.id.formFrame_discountButton);
        controlOtherProductsButton = findButtonById(R.id.formFrame_controlOtherProductsButton);
        controlCancelButton = findButtonById(R.id.formFrame_controlCancelButton);
        controlDeleteButton = findButtonById(R.id.formFrame_controlDeleteButton);
        controlDirectPaymentButton = findButtonById(R.id.formFrame_controlDirectPaymentButton);
        controlPaymentButton = findButtonById(R.id.formFrame_controlPaymentButton);
        controlSearchPLUEANButton = findButtonById(R.id.formFrame_controlSearchPLUEANButton);
        controlFunctionsButton = findButtonById(R.id.formFrame_controlFunctionButton);
        controlLastBonButton = findButtonById(R.id.formFrame_controlLastBonButton);
        
        controlPrintOrdersButton = findButtonById(R.id.formFrame_controlPrintOrdersButton);
        
        // init the tag to button
        selectCategoryAndProductsButton.setTag(Constants.CONTROL_SELECT_CATEGORIES_PRODUCTS_BOTTON_TAG);
        // The tags set the control buttons apart for the shared ControlButtonsListener type.
        productDiscountButton.setTag(Constants.CONTROL_RABBAT_BOTTON_TAG);
        controlOtherProductsButton.setTag(Constants.CONTROL_OTHER_PRODUCTS_BOTTON_TAG);
        controlCancelButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
        controlDeleteButton.setTag(Constants.CONTROL_PRODUCTDELETE_BOTTON_TAG);
        controlDirectPaymentButton.setTag(Constants.CONTROL_DIRECT_PAYMENT_BUTTON_TAG);
        controlPaymentButton.setTag(Constants.CONTROL_PAYMENT_BUTTON_TAG);
        controlSearchPLUEANButton.setTag(Constants.CONTROL_SEARCH_PLU_EAN_BUTTON_TAG);
        controlFunctionsButton.setTag(Constants.CONTROL_FUNCTIONS_BUTTON_TAG);
        controlLastBonButton.setTag(Constants.CONTROL_LAST_BON_BUTTON_TAG);
        controlPrintOrdersButton.setTag(Constants.CONTROL_PRINT_ORDERS_BOTTON_TAG);

        // register the buttons with an event-listener
        selectCategoryAndProductsButton.setOnTouchListener(new ControlButtonsListener(MainActivity.this));
        // Listeners are attached to every control button first; setControlButtonsVisibility
        // afterwards disables the ones the user or Config does not allow.
        productDiscountButton.setOnTouchListener(new ControlButtonsListener(MainActivity.this));
        controlOtherProductsButton.setOnTouchListener(new ControlButtonsListener(MainActivity.this));
        controlCancelButton.setOnTouchListener(new ControlButtonsListener(MainActivity.this));
        controlDeleteButton.setOnTouchListener(new ControlButtonsListener(MainActivity.this));
        controlDirectPaymentButton.setOnTouchListener(new ControlButtonsListener(MainActivity.this));
        controlPaymentButton.setOnTouchListener(new ControlButtonsListener(MainActivity.this));
        controlSearchPLUEANButton.setOnTouchListener(new ControlButtonsListener(MainActivity.this));
        controlFunctionsButton.setOnTouchListener(new ControlButtonsListener(MainActivity.this));
        controlLastBonButton.setOnTouchListener(new ControlButtonsListener(MainActivity.this));
        controlPrintOrdersButton.setOnTouchListener(new ControlButtonsListener(MainActivity.this));

        // show or hide the controlButtons
        setControlButtonsVisibility();
    }
    
    
    // show or hide the controlButtons
    public void setControlButtonsVisibility() {

    	// Einstelluungen von aktuellem User
    	try {
        	// Any exception in this block ends the checks early, which leaves the remaining
        	// buttons as they are.
        	User loggedUser = activitysSession.getLoggedUser();

        	// If the user-right is false or global-config-setting is false => DISCOUNT-BUTTON will be disabled
        	if(Config.SHOW_DISCOUNT_BUTTON == false || loggedUser.getUserSetting(Constants.USER_SETTINGS_ARRAY_DISCOUNT_INDEX) == false) {
			    // make the buttons unselectable
			    ButtonsUtil.disableButton(productDiscountButton);
        	}
        	
        	// The other-products and last-bon buttons depend only on Config flags, not on the
        	// user.
        	if(Config.SHOW_OTHER_PRODUCTS_BUTTON == false) {
			    // make the buttons unselectable
			    ButtonsUtil.disableButton(controlOtherProductsButton);
        	}
        	
        	// The last-bon button is disabled only when Config.SHOW_PRINT_LAST_BON_BUTTON is
        	// false.
        	if(Config.SHOW_PRINT_LAST_BON_BUTTON == false) {
			    // make the buttons unselectable
        		ButtonsUtil.disableButton(controlLastBonButton);
        	}
        	
        	// If the User have not the autorisation for C or CL buttons
        	if(loggedUser == null || loggedUser.getUserSetting(Constants.USER_SETTINGS_ARRAY_CANCEL_INDEX) == false) {
			    // make the buttons unselectable
			    ButtonsUtil.disableButton(controlDeleteButton);
			    // The delete and cancel buttons share one user right, the cancel setting, so the
			    // two are always enabled or disabled together.
			    ButtonsUtil.disableButton(controlCancelButton);
        	}
    		    		
    	} 
    	catch (Exception e) {
    		// Ignore
    	}
    	
    }
    

    // init ListView with the orderItems
    public void initOrderListView(boolean setNewOrderItems) {

    	// true rebuilds the order from OrderItemsModul, while false keeps the current
    	// orderItemsList. In both cases the customer is attached again and the customer label is
    	// redrawn.
    	if(setNewOrderItems) {
    		orderItemsList = new OrderItems();
    		// A new OrderItems is created before the list is set, so nothing from the earlier
    		// order object carries over.
    		orderItemsList.setOrderItems(OrderItemsModul.getOrderItemList());
    	}
    	
    	// get customer to orderItems
    	orderItemsList = OrderItemsModul.setCustomerToOrderItems(orderItemsList);
    	
    	// Runs after setCustomerToOrderItems, so the label shows the customer that was just
    	// attached.
    	initOrderListCustomerInfoView();
    }
    
    
    // Init-list-view with orderList
    public void initOrderListCustomerInfoView() {

    	// intit the orderListCustomerInfo
    	orderListCustomerInfoView = findTextViewById(R.id.formFrame_orderListCustomerInfoView);
    	// The customer label is looked up again on each call, gets new text, and gets a new touch
    	// listener that replaces the earlier one.
    	String customerInfo = "";
    	
    	// get customer by ordelist
    	Customer customer = orderItemsList.getCustomer();
    	
    	// If no customer set
    	if(customer == null) {
    		// With no customer, the label shows the prompt from button_select_customer_name.
    		customerInfo = StringsUtil.getStringFromResource(MainActivity.this, R.string.button_select_customer_name);
    	}
    	else {
    		// The button_customer_info template is filled in order with the customer number, cart
    		// and name. For example, a template of "%s / %s / %s" gives "1001 / 55 / Shop".
    		customerInfo = String.format(StringsUtil.getStringFromResource(MainActivity.this, R.string.button_customer_info), customer.getCustomerNumber(), customer.getCustomerCart(), customer.getCustomerName()); 
    	}
    	orderListCustomerInfoView.setText(customerInfo);
    	
    	// init tag
    	orderListCustomerInfoView.setTag(Constants.CONTROL_SEARCH_CUSTOMER_BUTTON_TAG);
    	
		// show the customer dialog on touch
    	orderListCustomerInfoView.setOnTouchListener(new View.OnTouchListener() {
			
    		@Override
    		public boolean onTouch(View v, MotionEvent event) {
		
    			// Only ACTION_DOWN opens the dialog, so one touch opens it once and is not
    			// repeated on release.
    			switch (event.getAction()) {
    			
    			// touch - down
    			case MotionEvent.ACTION_DOWN:
    				showCustomerDialog();
    					break;
    			// touch - up
    			case MotionEvent.ACTION_UP:
    					break;
    			}
				// Returning false means the touch is not consumed.
				return false;
			}
		});
    }

    
    // add orderItems to ListView
    public void showOrderListView() {

    	// Redraws the order with no row selected.
    	showOrderListView(Constants.ORDER_ITEM_UNSELECTED);
    }

    // add orderItems to ListView
    public void showOrderListView(int pSelectedOrderItemIndex) {
    	
    	// The row list is created empty on each call. In the empty-order case it holds only the
    	// placeholder text.
    	orderItemsViewArrayList = new ArrayList<String>();

    	Vector<OrderItem> orderItems = orderItemsList.getOrderItems();
    	
    	// If no order items exists
    	if ( orderItems == null || orderItems.size() == 0) {

			// create and show the liste with the string "order_startitem"
			String dataItem = StringsUtil.getStringFromResource(MainActivity.this, R.string.order_startitem);
			// An empty order still shows one row, the order_startitem text, instead of a blank
			// list.
			orderItemsViewArrayList.add(dataItem);
			orderListContentView = (ListView) findViewById(R.id.formFrame_orderListContentView);

			// MainListAdapter is used with the platform's simple one-line row layout.
			MainListAdapter orderListAdapter = new MainListAdapter(MainActivity.this, android.R.layout.simple_list_item_1, orderItemsViewArrayList);
			orderListContentView.setAdapter(orderListAdapter);
		}
		// create and show the order liste
		else {

			// refresh ORDER-VIEWs, LIST and Total-info-view
			for (int i=0; i < orderItemsList.size(); i++) {
				// Each item is passed to refreshOrdersViewsByAdd in list order, which redraws the
				// order views for that item.
				OrderItem orderItem = (OrderItem)orderItems.get(i);
				OrderItemsModul.refreshOrdersViewsByAdd(MainActivity.this, orderItem);
			}
			
			// if any orderItem was selected
			if(pSelectedOrderItemIndex != Constants.ORDER_ITEM_UNSELECTED) {
				// select the orderItemRow
				orderListContentView.setItemChecked(pSelectedOrderItemIndex, true);
			}
		}
    }

    // refresh the total info view
    public void showOrderTotalInfo() {
    	
    	// The order_totalinfo template is filled in order with the total product count, the total
    	// price and Config.CURRENCY_NAME.
    	String orderTotalInfoTempleate = StringsUtil.getStringFromResource(MainActivity.this, R.string.order_totalinfo);
    	String totalInfoString = StringsUtil.formatString(orderTotalInfoTempleate, 
    			orderItemsList.getTotalProductCount(), orderItemsList.getTotalPrice(), Config.CURRENCY_NAME);

    	// show the total message
    	String userAndTotalInfo = getUserInfo() + " " + totalInfoString;
       	// The user info and the totals share one text view, joined by a single space.
       	messageBoxTotalInfoView.setText(userAndTotalInfo);
    }
    

    // init the listView to get the scroll-effect by add the orderItems
    public void initContentListView() {
    	
		// Event handler for the order item list
		orderListContentView.setOnItemClickListener(new OrderItemsListListener(MainActivity.this));
    	
		// TRANSCRIPT_MODE_ALWAYS_SCROLL keeps the list scrolled to its end whenever rows change,
		// so the newest order item stays in view.
		orderListContentView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		// Rows fill from the bottom up, so a short order sits next to the totals rather than at
		// the top.
		orderListContentView.setStackFromBottom(true);
	    // Single choice mode is what lets showOrderListView highlight one row with setItemChecked.
	    orderListContentView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

	}
    
    
	/**
	 * The session counts as valid only if it exists, has a logged user name and has a logged user
	 * object. The three checks run in this order and stop at the first one that fails.
	 */
	private boolean checkSession() {
		
		// session is lost
        if (activitysSession == null) {
        	// There is no session object at all.
        	return false;
        }
        // exist the session but the user is not logged
        else if(activitysSession != null && activitysSession.getLoggedUserName() == null) {

        	// The session exists, but no user name is stored in it.
        	return false;
        }
        // session exists, but no logged user
        else if(activitysSession != null && activitysSession.getLoggedUser() == null) {
        	
        	// The user name is present, but the User object that the keyboard and control rights
        	// are read from is missing.
        	return false;
        }
        
        return true;
    }
	
	
	/**
	 * Handles hardware and scanner keys. Every key-up is consumed by returning true, so none of
	 * them reach the base class. Enter ends a scan, and other keys add their character to
	 * formValues.scannedEAN.
	 */
	@Override
	public boolean onKeyUp(int pKeycode, KeyEvent pKeyEvent) {
		
		// Focus is pulled back to the form frame before any key is handled, and again after each
		// branch.
		formView.setFocusable(true);
        formView.requestFocus();

		if( pKeycode == KeyEvent.KEYCODE_TAB) {
	    	// Tab is swallowed, so it neither moves focus nor adds to the scan buffer.
	    	return true;
	    } 

	    if( pKeycode == KeyEvent.KEYCODE_ENTER) {
	    	
	    	// scanEANCorrect records whether any of the lookups below added a product. Each lookup
	    	// runs only while it is still false.
	    	boolean scanEANCorrect = false;
	    	
	    	// The lookups work on a copy of the buffer, so the buffer can be reset at the end
	    	// without affecting them.
	    	String productEANsList = "" + formValues.scannedEAN;

	    	// Wenn PLU mit Semicolon
	    	if ( productEANsList.trim().toLowerCase().contains(Constants.PLU_LIST_SEPARATER)) {
	    		
	    		// A buffer that contains PLU_LIST_SEPARATER is first tried as a list of codes, and
	    		// the order list is redrawn after the attempt.
	    		boolean addedSuccessfully = OrderItemsModul.addOrderItemsToListByScannedEANList(MainActivity.this, productEANsList.trim());
	    		showOrderListView();
	    		scanEANCorrect = addedSuccessfully;
	    	}
	    	
	    	// If not not correct-added with Semicolon 
	    	if(scanEANCorrect == false) {
	    		// If the list attempt fails, or there was no separator, the whole buffer is tried
	    		// as a single EAN.
	    		boolean addedSuccessfully = OrderItemsModul.addOrderItemToListByScannedEAN(MainActivity.this, productEANsList);
	    		showOrderListView();
	    		scanEANCorrect = addedSuccessfully;
	    	}
	    	
	    	// If not not correct-added yet
	    	if(scanEANCorrect == false) {
	    		// The last attempt treats the buffer as a barcode format. No redraw follows this
	    		// step here.
	    		boolean addedSuccessfully = OrderItemsModul.addOrderItemToListByScannedBarcodeFormat(MainActivity.this, productEANsList);
	    		scanEANCorrect = addedSuccessfully;
	    	}
	    	
			// not correct-added product search 
	    	if(!scanEANCorrect && productEANsList != null && !productEANsList.trim().equals("") ) {
				// The alert is shown only when all three lookups failed and the buffer is not
				// blank, so an Enter with nothing scanned stays silent.
				StringsUtil.showAlertMessage(MainActivity.this, StringsUtil.formatString(StringsUtil.getStringFromResource(MainActivity.this, R.string.product_ean_not_found), productEANsList));
			}

	    	// reset the EAN-barcode-variable
	    	formValues.scannedEAN ="";

	    	// The buffer was cleared just above, so the next scan starts empty.
	    	formView.setFocusable(true);
	        formView.requestFocus();
	    } 
	    // Wenn Nomal-Buchstabe aus der Scanner-DataWadge-Tastatur ist
	    else {
	    	
	    	// getUnicodeChar returns 0 for keys with no printable character, so such keys add
	    	// nothing to the buffer.
	    	char pressedKey = (char) pKeyEvent.getUnicodeChar();
	    	
	    	// Initialisiere die EAN-Barcode-Variable
	    	if(pKeyEvent.getEventTime() - formValues.lastScannedEANTime > 50) {
	    		// A key more than 50 ms after the previous one starts a new buffer. For example,
	    		// keys at 1000 ms and 1030 ms build "12", but a key at 1100 ms restarts the buffer
	    		// with its own character, since 1100 − 1030 = 70 > 50.
	    		formValues.scannedEAN = "";
	    	}
	    				            
	    	// init new ean-number-part
	    	if(pressedKey != 0) {
	    		// Keys with no printable character leave the buffer as it is, but they still
	    		// update the timestamp below.
	    		formValues.scannedEAN += Character.toString(pressedKey);
	    	}
	    				            
	    	// save the time for correct PDA's
	    	formValues.lastScannedEANTime = pKeyEvent.getEventTime();
	    	
	    	// The timestamp is set from this key's event time, so the 50 ms gap is measured
	    	// between two keys in a row, not from the start of the scan.
	    	formView.setFocusable(true);
	        formView.requestFocus();
	    }
	    
		// Every path that does not return early ends here, so all keys are consumed.
		return true;
	}
	
	 
	
	/**
	 * The dialog is given the current scannedEAN when it is created. It has to be opened before
	 * onKeyUp clears the buffer after Enter, or it would get the empty string.
	 */
	public void showEANProductsListDialog() {
			
		// hole die PLU Einträge als liste
		new EANProductsListDialog(this, formValues.scannedEAN).show(getFragmentManager(), "EANProductsListDialog");
		
	}

	
	public void showProductWithFloatPriceDialog(Product pProduct) {
				
		// Opens the price-entry dialog for the given product and attaches it through the fragment
		// manager.
		new ProductWithFloatPriceDialog(this, pProduct).show(getFragmentManager(), "ProductWithFloatPriceDialog");
		
	}

	
	private void showCustomerDialog() {
		
		// Opened from the customer label's touch listener.
		new CustomerDialog(this).show(getFragmentManager(), "CustomerDialog");
		
	}
	
	
	/**
	 * The configuration change is not applied to this screen. Properties are read again and
	 * MainActivity is started anew, so the new instance rebuilds its views from the fresh values.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
		
		// Properties are read again before the restart, so the new screen's onCreate sees the
		// updated Constants.
		Constants.readProperties(getApplicationContext());
		startOtherActivity(MainActivity.class);
	}

}
