/*
 * Records which product the user tapped in the list of the current category. It stores the
 * position and the matching item from selectedCategorieProductItemsList in the activity's
 * formValues, then checks the row. The product control buttons listener requires
 * selectedCategorieProductsItem before it allows delete or change.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import de.meltadex.mobilelite.commander.ProductsManagerActivity;

@SuppressLint("NewApi")
public class ProductsManagerActivity_CategorieProductsListListener implements
		AdapterView.OnItemClickListener {

	public ProductsManagerActivity activity;

    private static final boolean PRINT_LOG = false;
    private static final String LOG_TAG = "CategorieProductsListListener";
	public ProductsManagerActivity_CategorieProductsListListener(
			ProductsManagerActivity new_activity) {
		this.activity = new_activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		if (PRINT_LOG) Log.d(LOG_TAG, "Вибрали запис у списку на позиції:" + position);
		// The index is written before the lookup. A bad position changes the index and then throws
		// from get.
		this.activity.formValues.selectedCategorieProductsItemIndex = position;
		// The position indexes selectedCategorieProductItemsList, which the category click
		// listener replaces. That list must still match the rows shown in
		// selectedCategorieProductsListView.
		this.activity.formValues.selectedCategorieProductsItem = this.activity.formValues.selectedCategorieProductItemsList
				.get(position);

		// Highlights the chosen product row in the product list, not in the category list.
		this.activity.selectedCategorieProductsListView.setItemChecked(
				position, true);

	}

}
