/*
 * Records a tap on the split list of the split dialog. The index and a copy of the tapped item go
 * into parentDialog.formValues. From there, the undo button of the split dialog's control listener
 * reads them to move the item back to the to-split list.
 */
package de.meltadex.mobilelite.listener;

import android.view.View;
import android.widget.AdapterView;

import de.meltadex.mobilelite.dialogs.OrderItemsSplitDialog;

public class OrderItemsSplitDialogSplitedListener implements AdapterView.OnItemClickListener {
	
	private static final String LOG_TAG = OrderItemsSplitDialogSplitedListener.class.getSimpleName();
	
    public OrderItemsSplitDialog parentDialog;
	
	public OrderItemsSplitDialogSplitedListener(OrderItemsSplitDialog parentDialog)
	{
		this.parentDialog = parentDialog;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int selectedSplitedIndex, long arg3) {
		
		try 
		{ 
		    parentDialog.formValues.selectedSplitedIndex = selectedSplitedIndex;
		    parentDialog.formValues.selectedSplitedOrderItem = parentDialog.formValues.orderItemsSplitedList.getOrderItem(selectedSplitedIndex).cloneOrderItem(); 
		} 
		catch (Exception ignored) 
		{
			
		}
		// The row is checked even if storing the selection threw, because that exception is
		// ignored. In that case formValues may still hold an earlier item.
		parentDialog.orderItemsListSplitedView.setItemChecked(selectedSplitedIndex, true);
		
	}

}
