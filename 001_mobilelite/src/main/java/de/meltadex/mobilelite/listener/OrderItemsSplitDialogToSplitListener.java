/*
 * Records a tap on the to-split list of the split dialog. The index and a copy of the tapped item
 * go into parentDialog.formValues. From there, the split button of the split dialog's control
 * listener reads them to move the item into the split list.
 */
package de.meltadex.mobilelite.listener;

import android.view.View;
import android.widget.AdapterView;

import de.meltadex.mobilelite.dialogs.OrderItemsSplitDialog;

public class OrderItemsSplitDialogToSplitListener implements AdapterView.OnItemClickListener {
	
	private static final String LOG_TAG = OrderItemsSplitDialogToSplitListener.class.getSimpleName();
	
    public OrderItemsSplitDialog parentDialog;
	
	public OrderItemsSplitDialogToSplitListener(OrderItemsSplitDialog parentDialog)
	{
		this.parentDialog = parentDialog;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int selectedToSplitIndex, long arg3) {
		
		try 
		{ 
		    parentDialog.formValues.selectedToSplitIndex = selectedToSplitIndex;
		    parentDialog.formValues.selectedToSplitOrderItem = parentDialog.formValues.orderItemsToSplitList.getOrderItem(selectedToSplitIndex).cloneOrderItem(); 
		} 
		catch (Exception ignored) 
		{
			
		}
		// The row is checked even if storing the selection threw, because that exception is
		// ignored. In that case formValues may still hold an earlier item.
		parentDialog.orderItemsListToSplitView.setItemChecked(selectedToSplitIndex, true);
		
	}

}
