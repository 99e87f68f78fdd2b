/*
 * Handles OK and cancel in the product comment dialog of the main activity. OK writes the trimmed
 * comment to the composite order item that matches the activity's selected order item, resets the
 * selection, rebuilds the order list and session list, then closes. Cancel only resets the
 * selection and closes. The save must run before Clear, because Clear nulls
 * formValues.selectedOrderItem, which the save reads.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.bean.CompositeOrderItem;
import de.meltadex.mobilelite.bean.OrderItem;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.ProductCommentDialog;
import de.meltadex.mobilelite.modul.CompositeOrderItemModul;

@SuppressLint("NewApi")
public class ProductCommentDialogButtonsListener implements View.OnTouchListener {

    public MainActivity activity;
    public ProductCommentDialog parentDialog;

    @SuppressWarnings("unused")
    private static final String LOG_TAG = ProductCommentDialogButtonsListener.class.getSimpleName();

    private static final boolean PRINT_LOG = false;

    public ProductCommentDialogButtonsListener(MainActivity activity,
            ProductCommentDialog parentDialog) {

        this.activity = activity;
        this.parentDialog = parentDialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {

            TextView selectedControlButton = (TextView) v;

            // A failed save is not reported here; the views are rebuilt and the dialog closes
            // either way.
            if (selectedControlButton.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {

                // save selected item comment if selected:
                saveSelectedItemComment();

                // clear old parameters
                Clear();

                // init order list view:
                this.activity.initOrderListView(false);

                // show order list:
                this.activity.showOrderListView();

                // refresh sessions list view:
                this.activity.showSessionsList();

                // close dialog
                this.parentDialog.dismiss();

            }

            if (selectedControlButton.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG)) {

                // clear old parameters
                Clear();

                // close dialog
                this.parentDialog.dismiss();
            }

        }

        return false;
    }

    /**
     * Returns false without writing when no order item is selected or no composite item matches
     * its order id name; the caller ignores the result. The comment is trimmed before storing, so
     * "  extra cheese " is saved as "extra cheese".
     */
    private boolean saveSelectedItemComment() {

        // get selected orderItem
        OrderItem selectedOrderItem = this.activity.formValues.selectedOrderItem;

        // get new comment from view
        String newComment = this.parentDialog.productComment.getEditableText().toString();

        // check selected order item
        if (selectedOrderItem == null) return false;

        // get composite order item by id from database
        CompositeOrderItem compositeOrderItem = CompositeOrderItemModul
                .getCompositeOrderItemsByOrderItemIDName(selectedOrderItem.getOrderIdName());

        if (compositeOrderItem == null) return false;

        // set new comment
        compositeOrderItem.setComment(newComment.trim());

        // update database
        CompositeOrderItemModul.updateCompositeOrderItem(compositeOrderItem);

        return true;
    }

    /**
     * Resets the activity's selection state to its defaults, clears the message box and the
     * scanned EAN, and gives focus back to the form view. It also unchecks whichever row is
     * currently checked in the order list.
     */
    private void Clear() {

        this.activity.formValues.newOrderItemsCount = Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;
        this.activity.formValues.selectedOrderItemIndex = Constants.ORDER_ITEM_UNSELECTED;
        this.activity.formValues.selectedOrderItem = null;

        // clear messagebox
        this.activity.messageBoxInfoView.setText("");
        this.activity.formValues.scannedEAN = "";

        // set focus to keyboard
        this.activity.formView.setFocusable(true);
        this.activity.formView.requestFocus();

        // clear selected order item
        int oldIndex = this.activity.orderListContentView.getCheckedItemPosition();
        this.activity.orderListContentView.setItemChecked(oldIndex, false);
    }
}
