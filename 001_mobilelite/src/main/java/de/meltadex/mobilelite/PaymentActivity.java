/*
 * Runs the payment screen for one order, taken from the session under "TO_PAYMENT_ORDER_ITEMS".
 * onCreate first caches the GPS position in static fields, loads the order, inflates the layout
 * and shows the total. It then wires the cash field to a PaymentTextWatcher, sets up the control
 * buttons and sends the bill sum to the customer display. All tagged control buttons share the
 * PaymentControlButtonsListener type, one instance per button, and the tag tells them apart. Each
 * init method labels its button from a string resource and prefixes Constants.HACK_MARK when the
 * matching formValues field is set.
 */
package de.meltadex.mobilelite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import de.meltadex.mobilelite.bean.OrderItems;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.container.PaymentActivityFormValues;
import de.meltadex.mobilelite.listener.PaymentControlButtonsListener;
import de.meltadex.mobilelite.listener.PaymentTextWatcher;
import de.meltadex.mobilelite.modul.CustomerDisplayModul;
import de.meltadex.mobilelite.modul.PaymentModul;
import de.meltadex.mobilelite.print.USBBroadcastReceiver;
import de.meltadex.mobilelite.util.ButtonsUtil;
import de.meltadex.mobilelite.util.GPSTracker;
import de.meltadex.mobilelite.util.ParserUtils;
import de.meltadex.mobilelite.util.StringsUtil;

public class PaymentActivity extends BaseActivity {

    private static final String LOG_TAG = "PaymentActivity";
    private static final boolean PRINT_LOG = false;

    /**
     * Static, so one receiver instance is shared by every PaymentActivity instance for as long as
     * the class stays loaded.
     */
    private static BroadcastReceiver mUsbReceiver = new USBBroadcastReceiver();

    public Button noButton;
    public Button okButton;

    public Button inHouseButton;
    public Button ecPaymentButton;
    public Button noPrintBonButton;
    public Button printSingleBonProductsButton;

    public Button businessReceiptButton;

    public Button shippingAddressButton;
    public Button deliveryNoteButton;
    public Button customerButton;
    public Button splitButton;

    public ImageButton hideKayboard;

    public EditText bonCommentView;

    public TextView messageBoxView;
    public TextView totalPriceView;
    public TextView deliveryMoneyView;

    public EditText cachMoneyView;

    /**
     * Null until onCreate reads it from the session. setTotalSumm, initCustomer,
     * calculateDeliveryMoney and showBonSummOnCustomerDisplay all use it, so it must be loaded
     * first.
     */
    public OrderItems toPaymentOrderItems = null;
    /**
     * Created fresh for each activity instance; the init methods read its flags and address to
     * decide which button labels get the mark prefix.
     */
    public PaymentActivityFormValues formValues = new PaymentActivityFormValues();

    public View paymentView;

    /**
     * Static, so the coordinates outlive the activity; onCreate overwrites them only with non-zero
     * tracker values, so the last non-zero reading is kept.
     */
    public static double latitude;
    public static double longitude;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, even though the cash field is an
        // EditText that could take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Получаем геолокацию:
        GPSTracker wgsTracker = new GPSTracker(this);
        // A value of exactly 0.0 counts as no reading: with a stored longitude of 13.4 and a
        // tracker value of 0.0, the field stays 13.4.
        if (wgsTracker.getLongitude() != 0.0) {
            longitude = wgsTracker.getLongitude();
        }
        if (wgsTracker.getLatitude() != 0.0) {
            latitude = wgsTracker.getLatitude();
        }

        // Must run before setTotalSumm and showControlButtons, because both dereference this
        // object through the calls they make.
        toPaymentOrderItems =
                (OrderItems) activitysSession.
                        getSessionValue("TO_PAYMENT_ORDER_ITEMS");


        // The layout has to be set before any of the find...ById calls below, which look views up
        // in it.
        setContentView(R.layout.payment);

        messageBoxView = findTextViewById(R.id.paymentForm_messageBox);

        totalPriceView = findTextViewById(R.id.paymentForm_totalPrice);
        setTotalSumm();

        cachMoneyView = findEditTextById(R.id.paymentForm_cachMoney);

        // The watcher gets this activity, so it can reach the public views and methods such as
        // calculateDeliveryMoney.
        cachMoneyView.addTextChangedListener(new PaymentTextWatcher(this));

        deliveryMoneyView = findTextViewById(R.id.paymentForm_deliveryMoney);

        bonCommentView = findEditTextById(R.id.paymentForm_bonComment);


        // Needs the inflated layout, plus both formValues and toPaymentOrderItems, because the
        // init methods read them to build the labels.
        showControlButtons();

        // Для создания дополнительного экрана:
        CustomerDisplayModul.createPresentationDisplay(this);
        // Called after createPresentationDisplay, so the sum goes to a display that has just been
        // set up.
        showBonSummOnCustomerDisplay();

        StringsUtil.playErrorSound();
    }


    public void showControlButtons() {
    okButton = findButtonById(R.id.paymentForm_OKButton);
    // The tag is how the shared listener type tells OK, NO and the other control buttons apart;
    // each button gets its own listener instance.
    okButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
    okButton.setOnTouchListener(new PaymentControlButtonsListener(this));

    noButton = findButtonById(R.id.paymentForm_NOButton);
    noButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
    noButton.setOnTouchListener(new PaymentControlButtonsListener(this));

    // in House:
    inHouseButton = findButtonById(R.id.paymentForm_inHouseButton);
    // EC Payment:
    ecPaymentButton = findButtonById(R.id.paymentForm_ecPaymentButton);
    // No print bon:
    noPrintBonButton = findButtonById(R.id.paymentForm_noPrintBonButton);
    // Print business receipt (for companies):
    businessReceiptButton = findButtonById(R.id.paymentForm_businessReceiptButton);
    // Shipping adress:
    shippingAddressButton = findButtonById(R.id.paymentForm_shippingAddressButton);
    // Print single bon products:
    printSingleBonProductsButton = findButtonById(R.id.paymentForm_PrintSingleBonProductsButton);
    // Print delivery note:
    deliveryNoteButton = findButtonById(R.id.paymentForm_deliveryNoteButton);
    // Customer:
    customerButton = findButtonById(R.id.paymentForm_customerButton);
    // Split button:
    splitButton = findButtonById(R.id.paymentForm_splitButton);
    splitButton.setTag(Constants.CONTROL_PAYMENT_SPLITT_BOTTON_TAG);
    splitButton.setOnTouchListener(new PaymentControlButtonsListener(this));

    // The init calls rely on the button fields assigned above; calling one earlier would hit a
    // null field.
    initECPayment();
    initInHouse();
    initNoPrintBon();
    initPrintSingleBonProducts();
    initPrintBusinessReceipt();
    initShippingAdress();
    initDeliveryNote();
    initCustomer();

    hideKayboard = findImageButtonById(R.id.paymentForm_hideKayboard);
    hideKayboard.setOnClickListener(new View.OnClickListener() {
        @Override
        public void
        onClick(View v) {
            // Скрываем экранную клавиатуру
            try {
                // If no view has focus, getCurrentFocus returns null and the resulting exception
                // is swallowed, so the tap has no effect.
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        0);
            } catch (Exception e) {

            }
        }
    });

    // Runs after the init methods, so a disable here wins over initInHouse setting the in-house
    // button enabled.
    setControlButtonsVisibility();
}


    public void setControlButtonsVisibility() {

        activitysSession.getLoggedUser();

        // Each Config switch that is false disables its button; the other buttons keep the state
        // the init methods gave them.
        if(!Config.SHOW_IN_HOUSE_BUTTON) {
            ButtonsUtil.disableButton(inHouseButton);
        }
        if(!Config.SHOW_PRINT_SINGLE_BON_PRODUCTS_BUTTON) {
            ButtonsUtil.disableButton(printSingleBonProductsButton);
        }
        if(!Config.SHOW_EC_PAYMENT_BUTTON) {
            ButtonsUtil.disableButton(ecPaymentButton);
        }
        if(!Config.SHOW_SHIPPING_ADRESS_BUTTON) {
            ButtonsUtil.disableButton(shippingAddressButton);
        }
    }

    private void initShippingAdress(){
        shippingAddressButton.setTag(Constants.CONTROL_PAYMENT_SHIPPING_ADRESS_BUTTON_TAG);
        shippingAddressButton.setOnTouchListener(new PaymentControlButtonsListener(this));

        String shippingAdressStr = StringsUtil.getStringFromResource(this, R.string.
                control_payment_shipping_adress_name);
        shippingAddressButton.setText(shippingAdressStr);

        // A blank address counts as none: "  " trims to "" and the label stays unmarked, while
        // "Main St 1" gets the mark prefix.
        if(formValues.shippingAddress != null && !formValues.shippingAddress.trim().equals("")) {
            shippingAddressButton.setText(Constants.HACK_MARK + shippingAdressStr);
        }

    }

    private void initDeliveryNote(){

        deliveryNoteButton.setTag(Constants.CONTROL_PAYMENT_PRINT_DELIVERY_NOTE_BUTTON_TAG);
        deliveryNoteButton.setOnTouchListener(new PaymentControlButtonsListener(this));

        String printDeliveryNoteStr = StringsUtil.getStringFromResource(this,
                R.string.control_payment_delivery_note_name);
        deliveryNoteButton.setText(printDeliveryNoteStr);

        if(formValues.printDeliveryNoteFlag) {
            deliveryNoteButton.setText(Constants.HACK_MARK + printDeliveryNoteStr);
        }

    }

    private void initCustomer(){

        customerButton.setTag(Constants.CONTROL_PAYMENT_CUSTOMER_BUTTON_TAG);
        customerButton.setOnTouchListener(new PaymentControlButtonsListener(this));

        String customerStr = StringsUtil.getStringFromResource(this,
                R.string.control_payment_customer_button_name);
        customerButton.setText(customerStr);

        if(toPaymentOrderItems.getCustomer()!= null) {
            customerButton.setText(Constants.HACK_MARK + customerStr);
        }

    }

    private void initECPayment(){

        ecPaymentButton.setTag(Constants.CONTROL_PAYMENT_EC_CARD_BUTTON_TAG);
        ecPaymentButton.setOnTouchListener(new PaymentControlButtonsListener(this));

        String ecCardStr = StringsUtil.getStringFromResource(this,
                R.string.control_payment_ec_card_button_name);
        ecPaymentButton.setText(ecCardStr);

        // Once EC payment is flagged, the button is both disabled and marked, so it cannot be
        // chosen again on this screen.
        if(formValues.ecPaymentFlag) {
            ecPaymentButton.setEnabled(false);
            ecPaymentButton.setText(Constants.HACK_MARK + ecCardStr);
        }
    }

    private void initInHouse(){

        inHouseButton.setTag(Constants.CONTROL_PAYMENT_IN_HOUSE_BUTTON_TAG);
        inHouseButton.setOnTouchListener(new PaymentControlButtonsListener(this));
        // Enabled explicitly on each init; setControlButtonsVisibility may disable it again
        // afterwards when Config hides it.
        inHouseButton.setEnabled(true);

        String inHouseStr = StringsUtil.getStringFromResource(this, R.string.control_payment_in_house_button_name);
        inHouseButton.setText(inHouseStr);

        if(formValues.inHouseFlag) {
            inHouseButton.setText(Constants.HACK_MARK + inHouseStr);
        }
    }

    private void initNoPrintBon() {

        noPrintBonButton.setTag(Constants.CONTROL_PAYMENT_NO_PRINT_BON_BUTTON_TAG);
        noPrintBonButton.setOnTouchListener(new PaymentControlButtonsListener(this));

        String noPrintBonStr =
                StringsUtil.getStringFromResource(this, R.string.control_payment_no_print_bon_button_name);

        noPrintBonButton.setText(noPrintBonStr);
        if (formValues.noPrintBonFlag) {
            noPrintBonButton.setText(Constants.HACK_MARK + noPrintBonStr);
        }

    }

    private void initPrintSingleBonProducts() {

        printSingleBonProductsButton.setTag(Constants.
                CONTROL_PAYMENT_PRINT_SINGLE_BON_PRODUCTS_BUTTON_TAG);
        printSingleBonProductsButton.setOnTouchListener(new PaymentControlButtonsListener(this));

        String printSingleBonsProductsStr = StringsUtil.getStringFromResource(this,
                R.string.control_payment_print_single_bons_products_button_name);

        printSingleBonProductsButton.setText(printSingleBonsProductsStr);
        if (formValues.printSingleBonProductsFlag) {
            printSingleBonProductsButton.setText(Constants.HACK_MARK + printSingleBonsProductsStr);
        }

    }

    private void initPrintBusinessReceipt() {

        businessReceiptButton.setTag(Constants.CONTROL_PAYMENT_PRINT_BUSINESS_RECEIPT_BUTTON_TAG);
        businessReceiptButton.setOnTouchListener(new PaymentControlButtonsListener(this));

        String businessReceiptStr = StringsUtil.getStringFromResource(this,
                R.string.control_payment_print_business_receipt_button_name);

        businessReceiptButton.setText(businessReceiptStr);
        if (formValues.printBusinessReceipt) {
            businessReceiptButton.setText(Constants.HACK_MARK + businessReceiptStr);
        }

    }

    public void setTotalSumm() {
        // The shown total is the order total with the customer discount included, filled into the
        // resource template with the currency name.
        float totalSumm = PaymentModul.getOrdersTotalPriceCustomerDiscountIncluded(
                toPaymentOrderItems);

        String orders_payment_total_price_str =
                                StringsUtil.getStringFromResource(this, R.string.orders_payment_total_price);

        String totalStr = StringsUtil.formatString(
                orders_payment_total_price_str, totalSumm, Config.CURRENCY_NAME);

        totalPriceView.setText(totalStr);
    }

    public void calculateDeliveryMoney() {
        float cachMoneySumm = ParserUtils.getFloatFromString(
                cachMoneyView.getText().toString());

        // The total is rounded to two decimals before subtracting, and the change is rounded again
        // to avoid float noise: cash 50 and total 42.37 give 7.63.
        float totalSumm = ParserUtils.roundFloat(
                PaymentModul.getOrdersTotalPriceCustomerDiscountIncluded(toPaymentOrderItems), 2);

        // Cash below the total gives a negative change: cash 40 and total 42.37 show -2.37.
        float delivery = ParserUtils.roundFloat(cachMoneySumm - totalSumm, 2);

        String deliveryStr = StringsUtil.formatString(StringsUtil.getStringFromResource(this, R.string.price_string),
                delivery, Config.CURRENCY_NAME);

        deliveryMoneyView.setText(deliveryStr);
    }

    public void showBonSummOnCustomerDisplay (){
        // Uses getTotalPrice on the order rather than the discount-inclusive total from
        // PaymentModul that setTotalSumm shows.
        float bonSumm = toPaymentOrderItems.getTotalPrice();

        String leftCustomerDisplayPartStr = StringsUtil.getStringFromResource(this,
                R.string.customer_display_bon_summ_label);
        leftCustomerDisplayPartStr =
                StringsUtil.replaceUmlauts(leftCustomerDisplayPartStr);

        String formatedTotalPrice = StringsUtil.getStringFromResource(this,
                R.string.customer_display_bon_summ_value);
        formatedTotalPrice = StringsUtil.formatString(formatedTotalPrice, bonSumm,
                Config.CURRENCY_NAME);

        String customerDisplayStr = StringsUtil.cutString("",
                Config.CUSTOMER_DISPLAY_LEFT_CHARS_COUNT);
        customerDisplayStr = customerDisplayStr + leftCustomerDisplayPartStr + formatedTotalPrice;

        // In sum-only mode the label text is dropped and only the number is sent. A decimal comma
        // from the format is turned into a point, so "12,50" becomes "12.50".
        if(Config.SHOW_ONLY_SUMM_ON_CUSTOMER_DISPLAY) {
            String formatedBonSumm = String.format(Config.FLOAT_FORMAT_SIMPLE, bonSumm);
            formatedBonSumm = formatedBonSumm.replace(",",".");

            customerDisplayStr = formatedBonSumm;
        }

        CustomerDisplayModul.printCustomerDisplayMessage(customerDisplayStr);
    }

    /**
     * При изменении конфигурации устройства перечитывает настройки
     * и перезапускает активити.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Settings are reread before the restart so the newly started screen uses the values for
        // the new configuration.
        Constants.readProperties(this.getApplicationContext());
        startOtherActivity(PaymentActivity.class);
    }

    /**
     * Left empty so the back key does nothing on this screen; it has to be left through the
     * screen's own buttons.
     */
    @Override
    public void onBackPressed() {
    }

}
