/*
 * Handles a touch on a category button in the picking dialog. The button's tag is parsed as the
 * category id, and the number of product pages for that category is computed with
 * CATEGORIE_BUTTONS_DIALOG_COUNT items per page. The id is stored as the selected category, which
 * the products paging buttons later reuse, and the products of that category are then drawn.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.SelectCategoriesAndProductsDialog;
import de.meltadex.mobilelite.modul.ProductsModul;
import de.meltadex.mobilelite.util.ParserUtils;

@SuppressLint("NewApi")
public class SelectCategoriesAndProductsDialogCategorieButtonsListener implements View.OnTouchListener {
	
	private static final String                          LOG_TAG="SelectCategoriesAndProductsDialogCategorieButtonsListener";
	
	private static final boolean                         PRINT_LOG = false; 
	
	public MainActivity activity;
	public SelectCategoriesAndProductsDialog parentDialog;
	
	public SelectCategoriesAndProductsDialogCategorieButtonsListener(SelectCategoriesAndProductsDialog dialog) {
		this.activity=dialog.activity;
		this.parentDialog=dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Stays 0 unless the event is a finger release, and is only used inside that branch.
		int categorie_id = 0;
		     
		// ************************************
	  	// ACTION_UP
	  	// ************************************
		    
		if(event.getAction()==MotionEvent.ACTION_UP)
		{
			    // ************************************
			  	// Get tag an categorie_id control button
			  	// ************************************
		    	
			    TextView clicked_button=(TextView)v;
			    // Each category button must carry a tag; its text is the category id.
			    String tag = clicked_button.getTag().toString();
			    categorie_id = ParserUtils.getIntFromString(tag);

			    // The page count and the selected id are stored in the dialog's form values before
			    // the redraw runs.
			    parentDialog.formValues.productItemsPagesCount = 
			    		ProductsModul.getProductsByCategoryPagesCount(categorie_id, Constants.CATEGORIE_BUTTONS_DIALOG_COUNT);
 			    parentDialog.formValues.selectedCategorieId=categorie_id;
 			    parentDialog.showProductsByCategorie(categorie_id);
 		}
		
		return false;
	}

  
}
