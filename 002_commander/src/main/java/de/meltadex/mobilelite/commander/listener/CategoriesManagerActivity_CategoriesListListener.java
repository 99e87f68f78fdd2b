/*
 * Records a tap in the categories list. The tapped position becomes the selected index, the
 * Categorie at that position in formValues.categoriesItemsList becomes the selected item, and the
 * row is shown as checked. Positions index that list directly, so it must be in the same order as
 * the rows shown, or get() picks the wrong item or throws.
 */
package de.meltadex.mobilelite.commander.listener;

import android.view.View;
import android.widget.AdapterView;

import de.meltadex.mobilelite.commander.CategoriesManagerActivity;
import de.meltadex.mobilelite.commander.bean.Categorie;

public class CategoriesManagerActivity_CategoriesListListener implements AdapterView.OnItemClickListener {

    private static final String LOG_TAG = "CategoriesManagerActivity_CategoriesListListener";

    private static final boolean PRINT_LOG = false;

    public CategoriesManagerActivity activity;

    public CategoriesManagerActivity_CategoriesListListener(CategoriesManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * OnItemClickListener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        activity.formValues.selectedCategorieItemIndex = position;

        Categorie selectedCategorie = activity.formValues.categoriesItemsList.get(position);
        activity.formValues.selectedCategorieItem = selectedCategorie;

        activity.categoriesListView.setItemChecked(position, true);

    }

}
