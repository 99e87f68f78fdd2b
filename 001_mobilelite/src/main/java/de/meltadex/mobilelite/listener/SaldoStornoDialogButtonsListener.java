/*
 * Handles the OK and cancel buttons of the saldo storno dialog, which asks for a reason before an
 * order line is removed. OK requires non-blank reason text. If the affected line is marked for
 * saldo printing, it then saves a storno record with the logged-in user and the reason. It removes
 * the line at the selected index, resets the shared form state and refreshes the order and session
 * lists. Cancel only dismisses the dialog.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.OrderItem;
import de.meltadex.mobilelite.bean.User;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.SaldoStornoDialog;
import de.meltadex.mobilelite.modul.OrderItemsModul;
import de.meltadex.mobilelite.modul.StornedOrderItemsModul;
import de.meltadex.mobilelite.util.StringsUtil;

@SuppressLint("NewApi")
public class SaldoStornoDialogButtonsListener implements View.OnTouchListener {

	private static final boolean PRINT_LOG=false;
	private static final String LOG_TAG = "SaldoStornoDialogButtonsListener";

	public MainActivity activity;
    public SaldoStornoDialog parentDialog;

    public SaldoStornoDialogButtonsListener(MainActivity activity,
			SaldoStornoDialog parentDialog) {
		super();
		this.activity = activity;
		this.parentDialog = parentDialog;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			TextView button=(TextView)v;
			
			if (button.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG)) {
				doClose();
				return false;
			}
			if (button.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
				// The reason is read again after validation and passed on with the currently
				// selected order item from form values.
				if(checkSaldoStrono()) {
					String saldoStronoGrounrStr=parentDialog.saldoStronoGround.getText().toString().trim();
					 doSaldoStrono(activity.formValues.selectedOrderItem, saldoStronoGrounrStr);
					 doClose();
				}
			}
		}
		return false;
	}

	/**
	 * Only emptiness after trimming is checked; any non-blank text is accepted as a reason.
	 */
	private boolean checkSaldoStrono() {
		String saldoStronoGrounrStr=parentDialog.saldoStronoGround.getText().toString().trim();
		if((saldoStronoGrounrStr==null) || (saldoStronoGrounrStr.equals(""))) {
			StringsUtil.showAlertMessageFromResource(this.activity, R.string.saldo_storno_ground_empty);
			return false;	
		}else return true;
	}


	private boolean doSaldoStrono(OrderItem selectedOrderItem, String saldoStronoGrounrStr) {
		try{
		
		    // The index is read here, before Clear sets it to unselected.
		    int selectedOrderItemIndex=activity.formValues.selectedOrderItemIndex;
		    // with no selection the last order item is checked for saldo printing
			boolean canStornoSaldoProduct=(selectedOrderItemIndex==Constants.ORDER_ITEM_UNSELECTED
					&& activity.orderItemsList.getOrderItem(activity.orderItemsList.size()-1).isPrintSaldo())
					|| ((selectedOrderItem!=null) && selectedOrderItem.isPrintSaldo());
		
			User loggedUser=activity.activitysSession.getLoggedUser();
				// Only lines marked for saldo printing get a storno record, but the removal below
				// does not depend on that flag.
				if(canStornoSaldoProduct) StornedOrderItemsModul.doSaveStornedOrderItems(loggedUser, selectedOrderItem.getOrderIdName(), saldoStronoGrounrStr);
				doRemoveProduct();
			}catch(Exception ex){};
			
		
		// Clear must come after doRemoveProduct, because it resets selectedOrderItemIndex, which
		// the removal reads.
		Clear();
		
		doClose();
		// The order list view is rebuilt and shown again, so the display matches the order after
		// the removal.
		activity.initOrderListView(true);
		activity.showOrderListView();
		activity.showSessionsList();
		
		return true;
	}

	private void doRemoveProduct() {
		// Removes the line at the shared selected index; with no selection it passes the
		// unselected constant on to OrderItemsModul.
		OrderItemsModul.removeOrderItem(activity, activity.formValues.selectedOrderItemIndex);
	}


	private void Clear() {
		activity.formValues.newOrderItemsCount=Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;
		activity.formValues.selectedOrderItemIndex=Constants.ORDER_ITEM_UNSELECTED;
		activity.formValues.selectedOrderItem=null;
		
		activity.messageBoxInfoView.setText("");

		activity.formValues.scannedEAN="";
		activity.formView.setFocusable(true);
        activity.formView.requestFocus();

 	    int selectedProduct=activity.orderListContentView.getCheckedItemPosition();
        activity.orderListContentView.setItemChecked(selectedProduct,false); 
	}

	
	private void doClose() {
		this.parentDialog.dismiss();
	}
}
