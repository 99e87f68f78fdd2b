/*
 * Handles the OK and No buttons of the dialog where a PLU or EAN is typed in. No just closes it.
 * OK with blank input does nothing and leaves the dialog open. Otherwise the text is looked up as
 * a PLU, and a float-price product is handed to the activity's price-entry dialog. Any other input
 * is first tried as an EAN, then as a PLU, and the dialog closes even if neither adds anything.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.bean.Product;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.SearchPLUEANDialog;
import de.meltadex.mobilelite.modul.OrderItemsModul;
import de.meltadex.mobilelite.modul.ProductsModul;

@SuppressLint("NewApi")
public class SearchPLUEANDialogButtonsListener implements View.OnTouchListener {
	
	private static final String LOG_TAG="SearchPLUEANDialogButtonsListener";
	public MainActivity activity;
	public SearchPLUEANDialog parentDialog;
	
	public SearchPLUEANDialogButtonsListener(MainActivity parentActivity,SearchPLUEANDialog parentDialog) {
		activity=parentActivity;
		this.parentDialog=parentDialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// ***********************************
		// Check the control Button
		// ***********************************
		if(event.getAction()==MotionEvent.ACTION_UP)
		{
		    TextView button=(TextView)v;
		    // Concatenating with "" turns the field's CharSequence into a String before the tag
		    // checks.
		    String productPLU_EAN="" + parentDialog.productPLU.getText();
		    // check Button tag
		    if  (button.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG))
		   	{
		    	 doClose();
		  	    	return false;
		  	    }

   		    // OK
		    if  (button.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
		    	
		    	   if ( productPLU_EAN == null || productPLU_EAN.trim().equals("")) {
		    	    	return false;
		    	    }
		    	   
		    	   // A found product is only checked for a float price. A product with a fixed
		    	   // price, or no product at all, goes on to the EAN and PLU attempts below.
		    	   Product product=ProductsModul.getProductByPLU(productPLU_EAN);
		    	   if(product!=null) {
		    		   if( product.isFloatPrice())	{
			    			   activity.showProductWithFloatPriceDialog(product);
				    		   doClose();
				    		   return false;
		    		   }
		    	   }
		    	   // EAN is tried first, and the PLU path runs only when the EAN add reports
		    	   // false.
		    	   if(!addProductByEAN(productPLU_EAN))
		 	          addProductByPLU(productPLU_EAN);
		    	   doClose();
		    }
		}
		return false;
	}

	private boolean addProductByEAN(String scanned_ean){
		
		// The scanned text is stored as scannedEAN before the add is tried, so it stays there even
		// when the EAN lookup fails.
		activity.formValues.scannedEAN=scanned_ean;
		return OrderItemsModul.addOrderItemToListByScannedEAN(activity,scanned_ean);

	}
	
	private boolean addProductByPLU(String productPLU){
		
		return OrderItemsModul.addOrderItemToListByPLU(activity, productPLU);
	}

	/**
	 * The order list is refreshed before the dialog is dismissed.
	 */
	private void doClose() {
		activity.showOrderListView();
		parentDialog.dismiss();
	}
	

}
