/*
 * On a long press on an order row, stores the row index and its item in activity.formValues and
 * marks the row as checked. It opens SelectedOrderItemDialog only when the item exists and its PLU
 * is not blank. Returning true consumes the long press, so no ordinary item click follows it.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.dialogs.SelectedOrderItemDialog;

@SuppressLint("NewApi")
public class OrderItemsListLongListener implements AdapterView.OnItemLongClickListener {
	
	private static final String LOG_TAG = OrderItemsListListener.class.getSimpleName();
    private static final boolean PRINT_LOG = false;
    
    public MainActivity activity;
    
    public OrderItemsListLongListener(MainActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int selectedOrderItemIndex, long arg3) {
		
	    activity.formValues.selectedOrderItemIndex = selectedOrderItemIndex;
		activity.formValues.selectedOrderItem = activity.orderItemsList.getOrderItem(selectedOrderItemIndex);
		activity.orderListContentView.setItemChecked(selectedOrderItemIndex, true);
        // An item whose trimmed PLU is empty still becomes the selection and is checked, but gets
        // no dialog. getPLU must not return null for a non-null item.
        if (activity.formValues.selectedOrderItem != null && !activity.formValues.selectedOrderItem.getPLU().trim().equals("")) 
		{
        	showSelectedOrderItemDialog();
		}
		return true;
	}
	
	private void showSelectedOrderItemDialog() 
	{
		final SelectedOrderItemDialog dialog = new SelectedOrderItemDialog(activity);
		dialog.show(activity.getFragmentManager(), "SelectedOrderItemDialog");
	}

}
