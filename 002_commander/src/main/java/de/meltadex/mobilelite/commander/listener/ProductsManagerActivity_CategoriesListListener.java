/*
 * Handles a tap on a category. It stores the category's position and object in formValues and
 * loads that category's products through ProductsModul.getAllProductsByCategorieId into
 * selectedCategorieProductItemsList. It then checks the category row and calls
 * showSelectedCategorieProductsListView so the product list shows the new category. The product
 * list listener then indexes that same list.
 */
package de.meltadex.mobilelite.commander.listener;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import de.meltadex.mobilelite.commander.ProductsManagerActivity;
import de.meltadex.mobilelite.commander.bean.Categorie;
import de.meltadex.mobilelite.commander.modul.ProductsModul;

public class ProductsManagerActivity_CategoriesListListener implements
        AdapterView.OnItemClickListener {
    private static final boolean PRINT_LOG = false;
    private static final String LOG_TAG = "CategoriesListListener";
    public ProductsManagerActivity activity;

    public ProductsManagerActivity_CategoriesListListener(ProductsManagerActivity new_activity) {
        this.activity = new_activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (PRINT_LOG) Log.d(LOG_TAG, "Вибрали запис у списку на позиції:" + position);

        // Written before the lookup, like the index fields in the other list listeners.
        this.activity.formValues.selectedCategorieItemIndex = position;
        // The position indexes categoriesItemsList, so that list must match the rows in
        // categoriesListView.
        final Categorie temp_Categorie = this.activity.formValues.categoriesItemsList
                .get(position);
        this.activity.formValues.selectedCategorieItem = temp_Categorie;
        // The product list is reloaded from the database on every category tap. It is assigned
        // before showSelectedCategorieProductsListView is called at the end.
        this.activity.formValues.selectedCategorieProductItemsList =
                ProductsModul.getAllProductsByCategorieId(temp_Categorie.getCategorieId());

        this.activity.categoriesListView.setItemChecked(position, true);
        this.activity.showSelectedCategorieProductsListView();
    }
}
