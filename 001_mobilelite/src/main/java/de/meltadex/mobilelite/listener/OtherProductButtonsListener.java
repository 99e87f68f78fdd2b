/*
 * Handles the confirm and cancel buttons of the other-products dialog, where a free product is
 * entered with name, count, price and tax. A click is turned into a synthetic touch release, so
 * both input paths run through onTouch. OK validates the dialog fields, builds an OrderItem with
 * the fixed other-products PLU, adds it to the order, refreshes the main list and dismisses the
 * dialog. Cancel dismisses the dialog and resets the main activity's selection state through
 * Clear.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.OrderItem;
import de.meltadex.mobilelite.bean.Tax;
import de.meltadex.mobilelite.bean.User;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.OtherProductsDialog;
import de.meltadex.mobilelite.modul.OrderItemsModul;
import de.meltadex.mobilelite.modul.TaxesModul;
import de.meltadex.mobilelite.util.ParserUtils;
import de.meltadex.mobilelite.util.StringsUtil;

@SuppressLint("NewApi")
public class OtherProductButtonsListener implements View.OnTouchListener, View.OnClickListener {

    private static final boolean PRINT_LOG = false;
    private static final String LOG_TAG = "OtherProductButtonsListener";

    public MainActivity activity;
    public OtherProductsDialog parentDialog;

    public OtherProductButtonsListener(MainActivity activity, OtherProductsDialog parentDialog) {
        this.activity = activity;
        this.parentDialog = parentDialog;
    }

    @SuppressLint("Recycle")
    @Override
    public void onClick(View view) {
        // A click carries no MotionEvent, so one is built here as ACTION_UP at the view's
        // position. Its down time is set 20 ms earlier, and it is handed to onTouch so clicks and
        // touches share one code path.
        long eventTime = SystemClock.uptimeMillis();
        long downTime = eventTime - 20;
        MotionEvent motionEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP, view.getX(),
                view.getY(), 0);
        onTouch(view, motionEvent);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Only the release acts on the button, and the view's tag tells cancel from OK. The method
        // returns false in every branch, so the event is never marked as consumed.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

            TextView textView = (TextView) view;
            boolean keyBoardBottonListenerFirstStartFlag = parentDialog.keyBoardBottonListenerFirstStartFlag;

            if (textView.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG)) {
                doClose();
                Clear();
                return false;
            }

            if (textView.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
                // On a failed check nothing else happens: checkOtherOrderItem has already shown an
                // alert, and the dialog stays open with its values.
                if (checkOtherOrderItem()) {
                    setOtherProductToList();
                    doClose();
                }
            }

        }
        return false;

    }

    /**
     * Checks name, then count, then price, and stops at the first failure with an alert. A missing
     * field view counts as empty text, so a null name field fails the name check. The count must
     * parse as an int and must not be zero. A price containing a minus sign, such as "-5.00",
     * passes only if the logged user has the setting at the discount index.
     */
    private boolean checkOtherOrderItem() {
        String name = parentDialog.productName != null
                ? parentDialog.productName.getText().toString().trim()
                : "";
        if (name.equals("")) {
            StringsUtil.showAlertMessageFromResource(
                    activity,
                    R.string.other_product_empty_name);
            return false;
        }
        String count = parentDialog.productCount != null
                ? parentDialog.productCount.getText().toString().trim()
                : "";
        if (!ParserUtils.isIntString(count) || ParserUtils.getIntFromString(count) == 0) {
            StringsUtil.showAlertMessageFromResource(
                    activity,
                    R.string.other_product_count_format_error);
            return false;
        }
        String price = parentDialog.productPrice != null
                ? parentDialog.productPrice.getText().toString().trim()
                : "";
        if (!ParserUtils.isFloatString(price)) {
            StringsUtil.showAlertMessageFromResource(
                    activity,
                    R.string.other_product_price_format_error);
            return false;
        }
        User user = activity.activitysSession.getLoggedUser();
        if (price.contains("-") && !user.getUserSetting(Constants.USER_SETTINGS_ARRAY_DISCOUNT_INDEX)) {
            StringsUtil.showAlertMessageFromResource(
                    activity,
                    R.string.other_product_negative_price_format_error);
            return false;
        }
        return true;
    }

    private void setOtherProductToList() {
        String productName = parentDialog.productName.getText().toString().trim();
        String productCount = parentDialog.productCount.getText().toString().trim();
        String productPrice = parentDialog.productPrice.getText().toString().trim();

        // The tax is found by parsing the spinner's selected text to a float and looking up the
        // Tax with that value; both its id and its rate are copied to the item.
        int count = ParserUtils.getIntFromString(productCount);
        float price = ParserUtils.getFloatFromString(productPrice);
        String selectedTaxValue = parentDialog.productTaxesList.getSelectedItem().toString();
        float selectedTaxFloatValue = ParserUtils.getFloatFromString(selectedTaxValue);
        Tax selectedTax = TaxesModul.getTaxByValue(selectedTaxFloatValue);

        OrderItem orderItem = new OrderItem();
        orderItem.setPLU(Constants.OTHER_PRODUCTS_PLU_VALUE);
        orderItem.setProductName(productName);
        orderItem.setProductCount(count);
        orderItem.setProductPrice(price);
        orderItem.setProductTaxID(selectedTax.getId());
        orderItem.setProductTax(selectedTax.getTax());
        // Every item built here gets a max discount of 0. It is then added through
        // OrderItemsModul, and the order list is rebuilt and shown before the form is reset.
        orderItem.setMaxProductDiscount(0);

        OrderItemsModul.addOtherOrderItemToList(activity, orderItem);

        activity.initOrderListView(false);
        activity.showOrderListView();

        Clear();
    }

    private void doClose() {
        parentDialog.dismiss();
    }

    /**
     * Resets the main form to its idle state. The next item gets the default count, no order item
     * stays selected, and the info message and scanned EAN are emptied. Focus goes back to the
     * form view, and the checked row of the order list is unchecked.
     */
    private void Clear() {
        activity.formValues.newOrderItemsCount = Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;
        activity.formValues.selectedOrderItemIndex = Constants.ORDER_ITEM_UNSELECTED;
        activity.formValues.selectedOrderItem = null;
        activity.messageBoxInfoView.setText("");
        activity.formValues.scannedEAN = "";
        activity.formView.setFocusable(true);
        activity.formView.requestFocus();
        int checkedItemPosition = activity.orderListContentView.getCheckedItemPosition();
        activity.orderListContentView.setItemChecked(checkedItemPosition, false);
    }
}
