/*
 * Drives the payment screen's buttons, telling them apart by the view tag. Toggle buttons flip a
 * flag in the activity's formValues and redraw the controls. Other buttons open the customer, EC
 * card, shipping address or split dialogs, and cancel returns to the main screen. OK runs
 * doPayment, which validates the cash against the discounted order total and starts a
 * SaveBonAsyncTask with the items, user and print flags. It then deletes the paid composite items
 * and either logs out or returns to the main screen.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.LoginActivity;
import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.PaymentActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.async.SaveBonAsyncTask;
import de.meltadex.mobilelite.bean.OrderItem;
import de.meltadex.mobilelite.bean.OrderItems;
import de.meltadex.mobilelite.bean.User;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.ECPaymentDialog;
import de.meltadex.mobilelite.dialogs.OrderItemsSplitDialog;
import de.meltadex.mobilelite.dialogs.PaymentCustomerDialog;
import de.meltadex.mobilelite.dialogs.PaymentShippingAdressDialog;
import de.meltadex.mobilelite.modul.CompositeOrderItemModul;
import de.meltadex.mobilelite.modul.CustomerDisplayModul;
import de.meltadex.mobilelite.modul.PaymentModul;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.ParserUtils;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.Vector;

@SuppressLint("NewApi")
public class PaymentControlButtonsListener implements View.OnTouchListener {

    private static final String LOG_TAG = "PaymentControlButtonsListener";
    private static final boolean PRINT_LOG = false;

    public PaymentActivity activity;

    public PaymentControlButtonsListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Only the release acts. Every branch returns false after its action, so the event is
        // never consumed and at most one button action runs per release.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

            TextView textView = (TextView) view;

            if (textView.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG)) {
                toMainActivityByCancel();
                return false;
            }

            if (textView.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
                doPayment();
                return false;
            }

            if (textView.getTag().toString().equals(Constants.CONTROL_PAYMENT_IN_HOUSE_BUTTON_TAG)) {
                // Each toggle is followed by showControlButtons so the button states on screen
                // match the flipped flag.
                activity.formValues.inHouseFlag = !activity.formValues.inHouseFlag;
                activity.showControlButtons();
                return false;
            }

            if (textView.getTag().equals(Constants.CONTROL_PAYMENT_PRINT_BUSINESS_RECEIPT_BUTTON_TAG)) {
                activity.formValues.printBusinessReceipt = !activity.formValues.printBusinessReceipt;
                activity.showControlButtons();
                return false;
            }

            if (textView.getTag().equals(Constants.CONTROL_PAYMENT_NO_PRINT_BON_BUTTON_TAG)) {
                activity.formValues.noPrintBonFlag = !activity.formValues.noPrintBonFlag;
                activity.showControlButtons();
                return false;
            }

            if (textView.getTag().equals(Constants.CONTROL_PAYMENT_CUSTOMER_BUTTON_TAG)) {
                showCustomersDialog();
                activity.showControlButtons();
                return false;
            }

            if (textView.getTag().equals(Constants.CONTROL_PAYMENT_PRINT_SINGLE_BON_PRODUCTS_BUTTON_TAG)) {
                activity.formValues.printSingleBonProductsFlag = !activity.formValues.printSingleBonProductsFlag;
                activity.showControlButtons();
                return false;
            }

            if (textView.getTag().equals(Constants.CONTROL_PAYMENT_PRINT_DELIVERY_NOTE_BUTTON_TAG)) {
                activity.formValues.printDeliveryNoteFlag = !activity.formValues.printDeliveryNoteFlag;
                activity.showControlButtons();
                return false;
            }

            if (textView.getTag().equals(Constants.CONTROL_PAYMENT_EC_CARD_BUTTON_TAG)) {
                showECPaymentDialog();
                activity.showControlButtons();
                return false;
            }

            if (textView.getTag().equals(Constants.CONTROL_PAYMENT_SHIPPING_ADRESS_BUTTON_TAG)) {
                showShippingAdressDialog();
                activity.showControlButtons();
                return false;
            }

            // The split button opens its dialog without redrawing the controls, unlike the other
            // dialog buttons.
            if (textView.getTag().equals(Constants.CONTROL_PAYMENT_SPLITT_BOTTON_TAG)) {
                showOrderItemsSplitDialog();
                return false;
            }

        }
        return false;

    }

    private void showCustomersDialog() {
        PaymentCustomerDialog splittDialog = new PaymentCustomerDialog(activity);
        splittDialog.show(activity.getFragmentManager(), "PaymentCustomerDialog");
    }

    private void showOrderItemsSplitDialog() {
        OrderItemsSplitDialog splittDialog = new OrderItemsSplitDialog(activity);
        splittDialog.show(activity.getFragmentManager(), "OrderItemsSplitDialog");
    }

    private void showShippingAdressDialog() {
        PaymentShippingAdressDialog shippingAdressDialog = new PaymentShippingAdressDialog(activity);
        shippingAdressDialog.show(activity.getFragmentManager(), "PaymentShippingAdressDialog");
    }

    private void showECPaymentDialog() {
        ECPaymentDialog ecPaymentDialog = new ECPaymentDialog(activity);
        ecPaymentDialog.show(activity.getFragmentManager(), "ECPaymentDialog");
    }

    /**
     * Calls DevicesUtil.Sleep(2000) on the calling thread, which is the UI thread when reached
     * from onTouch. It then drops the session and starts LoginActivity.
     */
    public void Logout() {
        DevicesUtil.Sleep(2000);
        activity.activitysSession = null;
        activity.startOtherActivity(LoginActivity.class);
    }

    /**
     * Removes the stored payment items from the session before returning to the main screen.
     * Unlike the cancel path, the customer display is not reset here.
     */
    private void toMainActivity() {
        activity.activitysSession.removeSessionValue("TO_PAYMENT_ORDER_ITEMS");
        activity.startOtherActivity(MainActivity.class);
    }

    /**
     * Cancel also puts the configured start message back on the customer display before leaving.
     */
    private void toMainActivityByCancel() {
        CustomerDisplayModul.printCustomerDisplayMessage(Config.CUSTOMER_DISPLAY_START_MESSAGE);
        activity.activitysSession.removeSessionValue("TO_PAYMENT_ORDER_ITEMS");
        activity.startOtherActivity(MainActivity.class);
    }

    /**
     * Validates before any save. Cash and the customer-discounted total are both rounded to two
     * decimals. A cash value of 0 counts as exact payment, so an empty or zero field with a total
     * of 12.40 passes as 12.40. When a bon comment is mandatory and the comment view exists, a
     * blank comment fails. Without the EC payment flag, cash below the total fails, for example
     * 10.00 against 12.40.
     */
    private boolean checkPaymentOrders() {

        float cashMoney = ParserUtils.getFloatFromString(activity.cachMoneyView.getText().toString());
        cashMoney = ParserUtils.roundFloat(cashMoney, 2);

        float ordersTotalSumm = ParserUtils.roundFloat(
                PaymentModul.getOrdersTotalPriceCustomerDiscountIncluded(
                        activity.toPaymentOrderItems
                ), 2);

        if (cashMoney == 0) {
            cashMoney = ordersTotalSumm;
        }

        if (Config.BON_COMMENT_IS_MANDATORY && activity.bonCommentView != null) {
            String bonComment = activity.bonCommentView.getEditableText().toString().trim();
            if (bonComment.equals("")) {
                StringsUtil.showAlertMessageFromResource(
                        activity,
                        R.string.orders_payment_no_comment_error
                );
                return false;
            }
        }

        if (!activity.formValues.ecPaymentFlag && (cashMoney < ordersTotalSumm)) {
            StringsUtil.showAlertMessageFromResource(
                    activity,
                    R.string.orders_payment_cach_delivery_error
            );
            return false;
        }
        return true;
    }

    public boolean doPayment() {
        if (!checkPaymentOrders()) {
            return false;
        }
        // The OK button is disabled before saving so a second tap cannot start another save. It is
        // enabled again only when the save is refused.
        activity.okButton.setEnabled(false);
        if (doSavePaymentOrders()) {
            // These steps follow right after the save task is started, not after it finishes.
            deleteSpritedOrderItems();
            if (Config.LOGOUT_AFTER_BON) {
                Logout();
            } else {
                toMainActivity();
            }
            return true;
        } else {
            activity.okButton.setEnabled(true);
            StringsUtil.showAlertMessageFromResource(activity,
                    R.string.payment_save_paid_order_items_error);
            return false;
        }
    }

    /**
     * Returns false only when there are no items to pay. Otherwise the cash value is taken
     * unrounded, and it defaults to the rounded total when it is 0. The form flags and the trimmed
     * bon comment are copied into a SaveBonAsyncTask, which is started. True is returned at once,
     * so true means the task was started.
     */
    @SuppressLint("NewApi")
    private boolean doSavePaymentOrders() {
        if (activity.toPaymentOrderItems == null
                || activity.toPaymentOrderItems.size() == 0) {
            return false;
        }
        float cashMoney = ParserUtils.getFloatFromString(activity.cachMoneyView.getText().toString());
        float ordersTotalSumm = ParserUtils.roundFloat(
                PaymentModul.getOrdersTotalPriceCustomerDiscountIncluded(
                        activity.toPaymentOrderItems
                ), 2);
        if (cashMoney == 0) {
            cashMoney = ordersTotalSumm;
        }
        User user = activity.activitysSession.getLoggedUser();
        boolean noPrintBonFlag = activity.formValues.noPrintBonFlag;
        boolean printSingleBonProductsFlag = activity.formValues.printSingleBonProductsFlag;
        boolean printBusinessReceipt = activity.formValues.printBusinessReceipt;
        boolean printDeliveryNoteFlag = activity.formValues.printDeliveryNoteFlag;
        // A missing comment view gives an empty comment rather than an error.
        String bonComment = activity.bonCommentView != null
                ? activity.bonCommentView.getEditableText().toString().trim() : "";
        OrderItems toPaymentOrderItems = activity.toPaymentOrderItems;

        SaveBonAsyncTask asyncTask = new SaveBonAsyncTask();
        asyncTask.setToPaymentOrderItems(toPaymentOrderItems);
        asyncTask.setUser(user);
        // The formValues object itself is passed, while the individual print flags were read into
        // locals first and are passed by value.
        asyncTask.setFormValues(activity.formValues);
        asyncTask.setCashMoney(cashMoney);
        asyncTask.setBonComment(bonComment);
        asyncTask.setNoPrintBonFlag(noPrintBonFlag);
        asyncTask.setPrintSingleBonProductsFlag(printSingleBonProductsFlag);
        asyncTask.setPrintBusinessReceipt(printBusinessReceipt);
        asyncTask.setPrintDeliveryNote(printDeliveryNoteFlag);
        asyncTask.start();

        return true;
    }

    /**
     * Removes the stored composite item for each paid item by its order id name, skipping null
     * entries. Nothing is removed from toPaymentOrderItems itself.
     */
    private void deleteSpritedOrderItems() {
        Vector<OrderItem> spritedOrderItems = activity.toPaymentOrderItems.getOrderItems();
        for (int i = 0; i < spritedOrderItems.size(); i++) {
            OrderItem orderItem = spritedOrderItems.get(i);
            if (orderItem != null) {
                CompositeOrderItemModul.deleteCompositeOrderItemByOrderItemIdName(orderItem.getOrderIdName());
            }
        }
    }

}
