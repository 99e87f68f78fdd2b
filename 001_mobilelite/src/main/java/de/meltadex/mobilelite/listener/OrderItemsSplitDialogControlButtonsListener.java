/*
 * Drives the split dialog, where order items are moved between a to-split list and a split list
 * before part of an order is paid. The two row listeners store the tapped index and a copy of its
 * item in parentDialog.formValues. The move and undo buttons take that selection, add the item to
 * the other list, remove it from its own list by index, reset the temporary values and redraw both
 * lists. OK puts a clone of the split list into the activity session and starts PaymentActivity.
 * Cancel only dismisses the dialog.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.PaymentActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.OrderItem;
import de.meltadex.mobilelite.bean.OrderItems;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.OrderItemsSplitDialog;
import de.meltadex.mobilelite.util.StringsUtil;

@SuppressLint("NewApi")
public class OrderItemsSplitDialogControlButtonsListener implements View.OnTouchListener  {
	
	private static final String LOG_TAG = OrderItemsSplitDialogControlButtonsListener.class.getSimpleName();
	
    public PaymentActivity activity;
	
    public OrderItemsSplitDialog parentDialog;
	
	public OrderItemsSplitDialogControlButtonsListener(PaymentActivity activity, OrderItemsSplitDialog parentDialog)
	{
		this.activity = activity;
		this.parentDialog = parentDialog;
	}
	
    @Override
    public boolean onTouch(View v, MotionEvent event) {

    	if (event.getAction() == MotionEvent.ACTION_UP)
        {
           TextView button = (TextView)v;
           // Each handled tag returns right away, so one release triggers at most one action.
           if (button.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG)) 
           {
               doClose();
               return false;
           } 
           
           if (button.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) 
           {
               doSplit();
               return false;
           } 
           
           if (button.getTag().toString().equals(Constants.CONTROL_ORDER_ITEMS_SPLIT_BOTTON_TAG)) 
           {
               moveOrderItemToSplittedList();
               return false;
           }
           
           if (button.getTag().toString().equals(Constants.CONTROL_ORDER_ITEMS_UNDO_SPLIT_BOTTON_TAG)) 
           {
               undoSplitOrderItemList();
           }
        }
        return false;
    }
    
    private void moveOrderItemToSplittedList()
    {
    	// A move needs a row of the to-split list to have been tapped first. Without one, the
    	// button does nothing.
    	if (parentDialog.formValues.selectedToSplitOrderItem == null) return;
        
    	OrderItem selectedToSplitOrderItem = parentDialog.formValues.selectedToSplitOrderItem;
    	// The stored copy is added, and the original is then removed by the stored index. Both
    	// come from the same tap, so they name the same row as long as the list has not changed
    	// since.
    	parentDialog.formValues.orderItemsSplitedList.addOrderItem(selectedToSplitOrderItem);

    	int selectedToSplitIndex = parentDialog.formValues.selectedToSplitIndex;
        parentDialog.formValues.orderItemsToSplitList.removeOrderItems(selectedToSplitIndex);
        
        parentDialog.formValues.initTempValues();
        
        // Both list views are redrawn because both backing lists have just changed.
        parentDialog.showOrderItemsToSplitListView();
        parentDialog.showOrderItemsSplitedListView();
    }
    
    private void undoSplitOrderItemList()
    {
    	// Undo mirrors the move: it needs a tapped row of the split list, and it returns that item
    	// to the to-split list.
    	if (parentDialog.formValues.selectedSplitedOrderItem == null) return;
        
        OrderItem selectedSplitedOrderItem = parentDialog.formValues.selectedSplitedOrderItem;
        parentDialog.formValues.orderItemsToSplitList.addOrderItem(selectedSplitedOrderItem);

        int selectedSplitedIndex = parentDialog.formValues.selectedSplitedIndex;
        parentDialog.formValues.orderItemsSplitedList.removeOrderItems(selectedSplitedIndex);
        
        parentDialog.formValues.initTempValues();
        
        parentDialog.showOrderItemsToSplitListView();
        parentDialog.showOrderItemsSplitedListView();
    }
    
    private boolean doSplit() 
    {
    	parentDialog.formValues.orderItemsToSplitList.clone();

        // A missing or empty split list shows an alert and stays in the dialog instead of going on
        // to payment.
        if (parentDialog.formValues.orderItemsSplitedList== null ||
                parentDialog.formValues.orderItemsSplitedList.size() == 0) 
            {
                StringsUtil.showAlertMessageFromResource(activity, R.string.orders_split_no_splitted_items_error);
                return false;
            }


        // prepare payment
    	toPayment();
    	
        return true;
    }
    
    private void toPayment()
    {
        OrderItems splitOrderItems = parentDialog.formValues.orderItemsSplitedList.clone();
        // The clone is stored under the key TO_PAYMENT_ORDER_ITEMS before startOtherActivity runs,
        // so the session value is already there when the next activity is started.
        activity.activitysSession.addSessionValue("TO_PAYMENT_ORDER_ITEMS", splitOrderItems);

        activity.startOtherActivity(PaymentActivity.class);
    }

    private void doClose()
    {
    	parentDialog.dismiss();
    }
}
