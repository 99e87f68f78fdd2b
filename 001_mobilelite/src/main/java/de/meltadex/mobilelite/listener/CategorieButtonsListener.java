/*
 * Handles touches on the category buttons. When the finger lifts, it reads the category id from
 * the button's tag and stores that category's product page count and id in the activity's form
 * values. It then asks the activity to draw that category's products.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.modul.ProductsModul;
import de.meltadex.mobilelite.util.ParserUtils;

@SuppressLint("NewApi")
public class CategorieButtonsListener implements View.OnTouchListener {
	
	private static final String LOG_TAG = CategorieButtonsListener.class.getSimpleName();

	private static final boolean PRINT_LOG = false;	
		
	
	// --------------------------
	// Members:
	
	public MainActivity activity;

	// --------------------------
	
	
	public CategorieButtonsListener(MainActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
    public boolean onTouch(View view, MotionEvent event) {
		
 		// Only the release acts, so one tap triggers one redraw rather than one per down or move
 		// event.
 		if(event.getAction() == MotionEvent.ACTION_UP) {
 			
 			int categorieId = ParserUtils.getIntFromString( ((TextView)view).getTag().toString() );
 			
 			// set necessary values to paging in activity.showProductsButtons....
 			activity.formValues.productItemsPagesCount = 
 					ProductsModul.getProductsByCategoryPagesCount( categorieId, Constants.CATEGORIE_BUTTONS_COUNT );
 			
 			// The id is kept so that the product scroll buttons in ControlButtonsListener can
 			// redraw this same category on the next or previous page.
 			activity.formValues.selectedCategorieId = categorieId;
 			activity.showProductsByCategorie( categorieId );
 			
		}
		
	    // Returning false leaves the event unconsumed, so the view's own touch handling still runs
	    // after this listener.
	    return false;

	}



}
