/*
 * Handles the cancel and OK buttons of the dialog that parks the current order under a chosen
 * parking session. OK moves every composite order item to the session picked in the dialog's
 * spinner. It then redraws the main screen's sessions list, order list, control buttons and totals
 * before closing the dialog.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.bean.CompositeOrderItem;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.ParkOrderItemsDialog;
import de.meltadex.mobilelite.modul.CompositeOrderItemModul;
import de.meltadex.mobilelite.modul.ParkingSessionsModul;

import java.util.Vector;

@SuppressLint("NewApi")
public class ParkOrderItemsDialogControlButtonsListener implements View.OnTouchListener {

    private static final String LOG_TAG = "ParkOrderItemsDialogControlButtonsListener";

    public MainActivity activity;
    public ParkOrderItemsDialog parentDialog;

    public ParkOrderItemsDialogControlButtonsListener(MainActivity activity, ParkOrderItemsDialog parentDialog) {
        this.activity = activity;
        this.parentDialog = parentDialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

            TextView textView = (TextView) view;

            if (textView.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG)) {
                doClose();
                return false;
            }

            if (textView.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
                // The boolean from doParkOrderItems is not checked, so the screen is refreshed and
                // the dialog closed even when nothing was parked.
                doParkOrderItems();
                activity.showSessionsList();
                activity.initOrderListView(true);
                activity.showOrderListView();
                activity.showControlButtons();
                activity.showOrderTotalInfo();
                doClose();
            }

        }
        return false;

    }

    /**
     * Returns false without changes when no session is selected or the item list is null.
     * Otherwise the global active session id is set to the number found for the selected name.
     * Each non-null item is then saved again through updateCompositeOrderItem.
     */
    private boolean doParkOrderItems() {
        Object selectedItem = parentDialog.sessionList.getSelectedItem();
        if (selectedItem == null) {
            return false;
        }
        String selectedSessionNameElement = selectedItem.toString();
        Vector<CompositeOrderItem> orderItems = CompositeOrderItemModul.getAllCompositeOrderItems();
        if (orderItems == null) {
            return false;
        }
        // temporarily switch the active session so the items are stored under the selected one
        int masterSessionID = Config.AKTIVE_SESSION_ID;
        Config.AKTIVE_SESSION_ID = ParkingSessionsModul.getParkingSessionNumberByName(selectedSessionNameElement);
        for (int i = 0; i < orderItems.size(); i++) {
            CompositeOrderItem orderItem = orderItems.get(i);
            if (orderItem != null) {
                CompositeOrderItemModul.updateCompositeOrderItem(orderItem);
            }
        }
        // Putting the saved id back keeps the rest of the app on the session it was using before
        // parking.
        Config.AKTIVE_SESSION_ID = masterSessionID;
        return true;
    }

    private void doClose() {
        parentDialog.dismiss();
    }

}
