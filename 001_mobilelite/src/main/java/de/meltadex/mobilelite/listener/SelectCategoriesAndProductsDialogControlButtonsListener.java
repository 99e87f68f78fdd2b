/*
 * Handles the paging and close buttons of the category and product picking dialog. Forward and
 * back change categoriesScrollPage or productsScrollPage in the dialog's form values by one and
 * redraw. The product redraw uses selectedCategorieId, which the category button listener stores,
 * so a category must have been picked first. This listener applies no bounds to the page counters
 * itself. The No button dismisses the dialog. Every path returns false, so touches are never
 * reported as consumed.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.SelectCategoriesAndProductsDialog;

@SuppressLint("NewApi")
public class SelectCategoriesAndProductsDialogControlButtonsListener implements View.OnTouchListener {
	
	private static final String LOG_TAG="SelectCategoriesAndProductsDialogControlButtonsListener";
	
	private static final boolean PRINT_LOG = false;   
	
	public MainActivity activity;
	public SelectCategoriesAndProductsDialog parentDialog;
	
	public SelectCategoriesAndProductsDialogControlButtonsListener(SelectCategoriesAndProductsDialog dialog) {
		this.activity=dialog.activity;
		this.parentDialog=dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		     
		// ************************************
	  	// ACTION_UP
	  	// ************************************
		    
		if(event.getAction()==MotionEvent.ACTION_UP)
		{
		    // The view must be a TextView with a tag, or the cast or tag lookup throws.
		    TextView button=(TextView)v;
		    
		    // ************************************
		    // categories scroll forward button
		    // ************************************
		   if  (button.getTag().toString().equals(Constants.CONTROL_CATEGORIES_SCROLL_FORT_BOTTON_TAG))
		    {
		    	// One page forward; the category buttons are redrawn from the new page value.
		    	parentDialog.formValues.categoriesScrollPage++;
		    	parentDialog.showCategorieButtons();
		    }
		    
		   // ************************************
		   // categories scroll back button
		   // ************************************
		    
		   if  (button.getTag().toString().equals(Constants.CONTROL_CATEGORIES_SCROLL_BACK_BOTTON_TAG))
		   {
			   parentDialog.formValues.categoriesScrollPage--;
		       parentDialog.showCategorieButtons();
		   }
		    
		    // ************************************
		    // products scroll forward button
		    // ************************************
		   
		   if  (button.getTag().toString().equals(Constants.CONTROL_PRODUCTS_SCROLL_FORT_BOTTON_TAG))
		   {
			   parentDialog.formValues.productsScrollPage++;
		       // The product redraw reuses the category chosen earlier, since this button carries
		       // no category of its own.
		       parentDialog.showProductsByCategorie(parentDialog.formValues.selectedCategorieId);
		   }
		   
		   // ************************************
		   // products scroll back button
		   // ************************************
		   
		   if  (button.getTag().toString().equals(Constants.CONTROL_PRODUCTS_SCROLL_BACK_BOTTON_TAG))
		   {
		       // One product page back, for the same stored category.
		       parentDialog.formValues.productsScrollPage--;
		       parentDialog.showProductsByCategorie(parentDialog.formValues.selectedCategorieId);
		   }
		  
		   // ************************************
		   // NO - Button
		   // ************************************
		  
		  if  (button.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG))
		  {
			   
			   // Closing only dismisses the dialog; no form values are reset here.
			   parentDialog.dismiss();
			   return false;
		 }
			    
			return false;	
	 }	
		
    return false;
	}
  
}
