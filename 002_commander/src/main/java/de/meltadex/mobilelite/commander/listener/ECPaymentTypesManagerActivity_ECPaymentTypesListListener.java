/*
 * Records the tapped payment type row by storing both its position and the matching item in the
 * activity's formValues. The control buttons listener reads them for change and delete.
 */
package de.meltadex.mobilelite.commander.listener;

import android.view.View;
import android.widget.AdapterView;

import de.meltadex.mobilelite.commander.ECPaymentTypesManagerActivity;
import de.meltadex.mobilelite.commander.bean.ECPaymentType;

public class ECPaymentTypesManagerActivity_ECPaymentTypesListListener implements AdapterView.OnItemClickListener {

	public ECPaymentTypesManagerActivity activity = null;
	
	private static final String LOG_TAG = "ECPaymentTypesManagerActivity_ECPaymentTypesListListener"; 
	
	private static final boolean PRINT_LOG = false;


	public ECPaymentTypesManagerActivity_ECPaymentTypesListListener(ECPaymentTypesManagerActivity outerActivity ){
		this.activity = outerActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		activity.formValues.selectedECPaymentTypeItemIndex = position;
		
		// Relies on ecPaymentTypesItemsList having the same order as the adapter rows, so that
		// position indexes both.
		ECPaymentType ecPaymentType = activity.formValues.ecPaymentTypesItemsList.get( position );
		activity.formValues.selectedECPaymentTypeItem = ecPaymentType;
		activity.categoriesListView.setItemChecked( position, true);
	}

}
