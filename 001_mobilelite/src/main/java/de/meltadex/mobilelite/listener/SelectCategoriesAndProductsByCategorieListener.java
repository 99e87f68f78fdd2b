/*
 * Handles touches on the product buttons and the back button inside the category and product
 * picking dialog. Each product button's tag is the product's PLU. The back button resets the
 * dialog's temporary values and redraws the category buttons. An unknown PLU is ignored, and a
 * float-price product opens ProductWithFloatPriceDialog. Any other product is recorded as the
 * selected PLU, added to the order list, and the order view is refreshed while the picking dialog
 * stays open.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.bean.Product;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.ProductWithFloatPriceDialog;
import de.meltadex.mobilelite.dialogs.SelectCategoriesAndProductsDialog;
import de.meltadex.mobilelite.modul.OrderItemsModul;
import de.meltadex.mobilelite.modul.ProductsModul;

@SuppressLint("NewApi")
public class SelectCategoriesAndProductsByCategorieListener implements View.OnTouchListener{
	
	private static final String                         LOG_TAG="SelectCategoriesAndProductsByCategorieListener";
	
	private static final boolean                        PRINT_LOG = false; 
	
	private MainActivity activity;
	private SelectCategoriesAndProductsDialog parentDialog;
	
	/**
	 * The activity is taken from the dialog's own activity field at construction, so both
	 * references point to the same activity.
	 */
	public SelectCategoriesAndProductsByCategorieListener(SelectCategoriesAndProductsDialog parentDialog) {
		this.activity=parentDialog.activity;
		this.parentDialog=parentDialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// ************************************************
		//                                            	
		//   Tag from button have a PLU                  
		//                                            	
		// ************************************************
		
		if(event.getAction()==MotionEvent.ACTION_UP)
		{
		    TextView button=(TextView)v;   
		
		    // ************************************************
			//                                            	
			//   BACK-Botton to change categories       	
			//                                            	
			// ************************************************
			
		    if  (!button.getTag().equals(Constants.CATEGORIE_BACK_BOTTON_TAG)) {
		    		
		    	String plu=button.getTag().toString();
		    	doAddNewProduct(plu);
		    } else {
		    	   parentDialog.formValues.initTempValues();
		    	   parentDialog.showCategorieButtons();
		    	   
		    }
		    
		}
		
        return false;
	}

	private void doAddNewProduct(String plu)
	{
		   
		   Product product=ProductsModul.getProductByPLU(plu);
			
		   if(product==null){
			   return;
		   }
		   
		   if(product.isFloatPrice()) {
			   showProductWithFloatPriceDialog(product);
			   return;
		   }
		   
	       // The selected PLU is recorded only for fixed-price products, just before the item is
	       // added.
	       parentDialog.activity.formValues.selectedProductPLU=plu;
	       
	       OrderItemsModul.addProductToOrderItemList(activity, product);
	       activity.showOrderListView();

	}
	
	/**
	 * Shows the price-entry dialog through the activity's FragmentManager; it is given the product
	 * to be priced.
	 */
	private void showProductWithFloatPriceDialog(Product product)
	{
		// float price dialog
		ProductWithFloatPriceDialog floatPriceProductDialog = new ProductWithFloatPriceDialog(activity, product);
		FragmentManager fm = activity.getFragmentManager();
		floatPriceProductDialog.show(fm, "ProductWithFloatPriceDialog");
   }

}
