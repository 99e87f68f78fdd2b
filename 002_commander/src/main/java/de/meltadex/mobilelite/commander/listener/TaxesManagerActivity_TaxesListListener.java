/*
 * Stores the tapped row of the taxes list as the current selection in the activity's formValues,
 * where the taxes control buttons read it, and marks that row as checked.
 */
package de.meltadex.mobilelite.commander.listener;

import android.view.View;
import android.widget.AdapterView;

import de.meltadex.mobilelite.commander.TaxesManagerActivity;
import de.meltadex.mobilelite.commander.bean.Tax;

public class TaxesManagerActivity_TaxesListListener implements AdapterView.OnItemClickListener {

	
	private final static String LOG_TAG = TaxesManagerActivity_TaxesListListener.class.getSimpleName();
	private static final boolean PRINT_LOG = false;	

	public TaxesManagerActivity activity;
	
	public TaxesManagerActivity_TaxesListListener(TaxesManagerActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long val) {
		// The click position is used directly as an index into taxesItemsList, so the rows must be
		// in the same order as that list.
		activity.formValues.selectedTaxItemIndex = index;
		Tax tax = activity.formValues.taxesItemsList.get(index);
		activity.formValues.selectedTaxItem = tax;
		activity.taxesListView.setItemChecked(index, true);
	} 
	
}
