/*
 * Handles OK and cancel on the list of products that match a scanned EAN code. OK takes the
 * product chosen in the dialog's formValues. A product that needs a price entered is handed to the
 * float-price dialog; any other product is added to the order directly, and the stored scanned EAN
 * is then cleared. Every path closes the list and shows the order list view.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.bean.Product;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.EANProductsListDialog;
import de.meltadex.mobilelite.modul.OrderItemsModul;

@SuppressLint("NewApi")
public class EANProductsListDialogControlButtonsListener implements View.OnTouchListener  {

	private final static String LOG_TAG = "EANProductsListDialogControlButtonsListener";
    
	public MainActivity activity;
	public EANProductsListDialog parentDialog;

	
	public EANProductsListDialogControlButtonsListener(MainActivity activity, EANProductsListDialog parentDialog)	{
		
		this.activity = activity;
		this.parentDialog = parentDialog;
		
	}

	
	@Override
	public boolean onTouch(View v, MotionEvent touchEvent) {

        TextView tv = null;
        
		if (touchEvent.getAction() == MotionEvent.ACTION_UP) {

			tv = (TextView)v;

			if( tv.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG) ) {
				
				doClose();
				
			}
			
			else if( tv.getTag().toString().equals( Constants.KEYBOARD_OK_BOTTON_TAG) ) {
			
				doAddProduct();
				
			}// eof KEYBOARD_OK_BOTTON_TAG
			
		}

		return false;

	}
	
	
	// BUTTONS
	
	private boolean doAddProduct() {
		
		// formValues
		Product selectedProduct = parentDialog.formValues.selectedProductItem;
		
		boolean addProductResult = false;
		
		if( selectedProduct != null ) {
			
			// product with float price: ask for the price first
			if( selectedProduct != null && selectedProduct.isFloatPrice() ){
					
				activity.showProductWithFloatPriceDialog(selectedProduct);
					
				// close dialog
				doClose();

				return true;
					
			}
			
			// scannedEAN is cleared whether or not adding the product succeeded.
			addProductResult = OrderItemsModul.addProductToOrderItemList(activity, selectedProduct);
    				

			// ean code was used
			activity.formValues.scannedEAN = "";
							
		}
		
		doClose();
		
		// False when no product was picked or the add failed; onTouch ignores the value.
		return addProductResult;
	}
	
	
	private void doClose() {
		
		parentDialog.dismiss();
		activity.showOrderListView();
		
	}
	
	
}
