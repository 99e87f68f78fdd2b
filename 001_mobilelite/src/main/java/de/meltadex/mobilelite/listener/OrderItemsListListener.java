/*
 * Reacts to a plain tap on an order row. It redraws the order list with that row's index, then
 * records the index and the item fetched from activity.orderItemsList in activity.formValues,
 * which holds the current selection. Unlike the long-press listener, a plain tap opens no dialog.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.dialogs.SelectedOrderItemDialog;

@SuppressLint("NewApi")
public class OrderItemsListListener implements AdapterView.OnItemClickListener {
	
	private static final String LOG_TAG = OrderItemsListListener.class.getSimpleName();
    private static final boolean PRINT_LOG = false;
    
    public MainActivity activity;
    
    public OrderItemsListListener(MainActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int selectedOrderItemIndex,
			long arg3) {
		
        activity.showOrderListView(selectedOrderItemIndex);
	    activity.formValues.selectedOrderItemIndex = selectedOrderItemIndex;
	    // The item is looked up by adapter position, so the row order in the list view must match
	    // the order in orderItemsList.
	    activity.formValues.selectedOrderItem = activity.orderItemsList.getOrderItem(selectedOrderItemIndex);
		
	}
	
	
	private void showSelectedOrderItemDialog() 
	{
		final SelectedOrderItemDialog dialog = new SelectedOrderItemDialog(activity);
		dialog.show(activity.getFragmentManager(), "SelectedOrderItemDialog");
	}

}
