/*
 * Records which Z report row the user tapped. The position is stored as the selected index, the
 * matching ZPartPayment from formValues.zReportsItemsList becomes the selected item, and the row
 * is marked checked. The control-buttons listener reads this selection before it opens the report
 * dialog.
 */
package de.meltadex.mobilelite.commander.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import de.meltadex.mobilelite.commander.ZReportsManagerActivity;
import de.meltadex.mobilelite.commander.bean.ZPartPayment;

public class ZReportsManagerActivity_ZReportsListListener implements OnItemClickListener {

	private static final String LOG_TAG = ZReportsManagerActivity_ZReportsListListener.class.getSimpleName();
	private final static boolean PRINT_LOG = false; 	 	
	
	public ZReportsManagerActivity activity;
	
	public ZReportsManagerActivity_ZReportsListListener(ZReportsManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The adapter position is used directly as the list index, so the list view rows must
		// follow the order of zReportsItemsList.
		int selectedZPartPaymentIndex 	= position;
		this.activity.formValues.selectedZReportItemIndex = selectedZPartPaymentIndex;
								
		ZPartPayment selectedZPartPayment = this.activity.formValues.zReportsItemsList.get(selectedZPartPaymentIndex);
		this.activity.formValues.selectedZReportItem = selectedZPartPayment;						
								
		this.activity.zreportsListView.setItemChecked(selectedZPartPaymentIndex, true);				
	}
}
