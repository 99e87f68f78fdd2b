/*
 * Handles OK and Cancel for the add-product dialog. Cancel closes the dialog. OK runs two checks
 * in order, first the general field check and then the PLU uniqueness check; each has its own
 * alert and keeps the dialog open. A form that passes is mapped into a Product, with tax and
 * category taken by spinner position from the activity's form-value lists, then saved through
 * ProductsModul and logged on success. Finally, the products of the new product's category are
 * reloaded and shown, and the dialog closes.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.ProductsManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.Product;
import de.meltadex.mobilelite.commander.bean.Tax;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.AddNewProductDialog;
import de.meltadex.mobilelite.commander.modul.CommunicateModul;
import de.meltadex.mobilelite.commander.modul.ProductsModul;
import de.meltadex.mobilelite.commander.util.LogUtils;
import de.meltadex.mobilelite.commander.util.ParserUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

/**
 * Listener for buttons in AddNewProductDialog.
 */
@SuppressLint("NewApi")
public class AddNewProductDialog_ControlButtonsListener implements View.OnTouchListener{
    private static final boolean PRINT_LOG = false;
    private static final String LOG_TAG = "AddNewProductDialog_ControlButtonsListener";
    
    /**
     * Activity that supplies the tax and category lists used to build the product, and the product
     * list that is refreshed after saving.
     */
    public ProductsManagerActivity activity;
    public AddNewProductDialog parentDialog;
      
    
    /**
     * Constructor.
     */      
    public AddNewProductDialog_ControlButtonsListener(ProductsManagerActivity  activity,
    		AddNewProductDialog parentDialog){
        
    	this.activity = activity;
    	this.parentDialog = parentDialog;
        
    }
    
    
    /**
     * Save new product.
     */      
    private void doSaveNewProduct(){
    	
    	// check form:
    	if(!checkProductsInput()){
    		
    		// The field check runs first, so an empty PLU gets the generic false-values message
    		// rather than the duplicate-PLU one.
    		StringsUtil.showAlertMessageFromResource(activity, R.string.change_product_false_values);
            
        	return;
    	}
    	
    	// check product plu:
        if(!checkProductsPLU()){
            
            // Reached only when the other fields are valid; a product that already has the same
            // trimmed PLU stops the save here.
            StringsUtil.showAlertMessageFromResource(activity, R.string.double_product_plu_values);
            
            return;
        }
        
    	
    	// create Product item from form values:
    	Product product = createProductFromForm();
		
		// save item:
		boolean result = ProductsModul.saveProduct(product);
		
		// A failed save shows this alert but still reloads the list and dismisses the dialog
		// below.
		if(result == false){
    		
    		StringsUtil.showAlertMessageFromResource(activity, R.string.change_product_save_error);
        	
    	}
		
		if(result == true){
        	
        	// save log:        	
    		CommunicateModul.saveToLog(product.toString(), 
    				                   activity.activitysSession.getLoggedUser(), 
    				                   LogUtils.ADD_NEW_PRODUCT_ACTION);
        	
    	}
		
		// update products list items:
    	activity.formValues.selectedCategorieProductItemsList = ProductsModul.getAllProductsByCategorieId(product.getCategorieId());
    	// The shown list becomes the products of the category chosen in the dialog, reloaded after
    	// the save so the new product can appear in it.
    	activity.showSelectedCategorieProductsListView();
		
		// finish dialog:
		parentDialog.dismiss();
    	
    }
    
    
    /**
     * Check product PLU.
     */      
    private boolean checkProductsPLU(){
        
        // The PLU is the trimmed field text, used for the lookup and the comparison.
        String PLU = parentDialog.productPLU.getEditableText().toString().trim();
        
        // A PLU made only of spaces trims to empty and is rejected here, even though
        // checkProductsInput, which does not trim, let it through.
        if(PLU == null || PLU.equals("")){
            
            return false;
        }
        
        // The lookup uses the trimmed text, the same value createProductFromForm stores as the
        // PLU.
        Product product = ProductsModul.getProductByPLU(PLU);
        
        if(product != null){

            // A found product counts as a duplicate only when its stored PLU equals the trimmed
            // input exactly; if the lookup returns a product whose PLU differs, the PLU is
            // accepted.
            if(product.getPLU().equals(PLU.trim())){

                return false;

            } else {

                return true;
            }

        } else {

            return true;
        }
    }
    
    
    /**
     * Check the input fields for product item.
     */      
    private boolean checkProductsInput(){
    	
    	// PLU and name must be non-empty (untrimmed), and the price must be accepted by
    	// ParserUtils.isFloatString.
    	String productPLU = parentDialog.productPLU.getEditableText().toString();
    	if(productPLU == null || productPLU.equals("")){
    	    
    	    return false;
    	}
    	
    	String productName = parentDialog.productName.getEditableText().toString();
    	if(productName == null || productName.equals("")){
    	    
    	    return false;
    	}
    	
    	String productPrice = parentDialog.productPrice.getEditableText().toString();
        if(ParserUtils.isFloatString(productPrice) == false){
            
            return false;
        }
    	
    	// Position -1 means the spinner has no selection; both the tax and the category spinner
    	// need one, because createProductFromForm indexes lists with these positions.
    	if(parentDialog.productTaxesList.getSelectedItemPosition() == -1) {
    	    
    	    return false;
    	}
    	
        if(parentDialog.productCategoriesList.getSelectedItemPosition() == -1) {
            
            return false;
        }
    	
    	return true;
    }
    
    
    /**
     * Create Product object from form input.
     */      
    private Product createProductFromForm(){
    	
    	Product product = new Product();
    	
    	// plu:
    	product.setPLU(parentDialog.productPLU.getEditableText().toString().trim());
    	// ean:
    	product.setEAN(parentDialog.productEAN.getEditableText().toString());
    	// name:
    	product.setProductName(parentDialog.productName.getEditableText().toString());
    	// description:
    	product.setProductDescription(parentDialog.productDescription.getEditableText().toString());
    	// stockroom:
    	product.setProductStockRoom(parentDialog.productStockRoom.getEditableText().toString());
    	// stockplace:
    	product.setProductStockPlace(parentDialog.productStockPlace.getEditableText().toString());
    	// float price:
    	product.setFloatPrice(parentDialog.productFloatPrice.isChecked());
    	// price:
    	String price = parentDialog.productPrice.getEditableText().toString();
    	product.setProductPrice(ParserUtils.getFloatFromString(price));
    	// buy price:
        String buyPrice = parentDialog.productBuyPrice.getEditableText().toString();
        // Unlike the price, the buy price, consisted count and maximum discount have no format
        // check; the stored values are whatever the ParserUtils conversions return for the raw
        // text.
        product.setProductBuyPrice(ParserUtils.getFloatFromString(buyPrice));
    	// minunit:
    	product.setProductMinUnit(parentDialog.productMinUnit.getEditableText().toString());
    	// consisted
    	String consisted = parentDialog.productConsisted.getEditableText().toString();
        product.setProductConsisted(ParserUtils.getIntFromString(consisted));
        // discount:
        String maxDiscount = parentDialog.productMaxDiscount.getEditableText().toString();
        product.setMaxProductDiscount(ParserUtils.getFloatFromString(maxDiscount));
    	// color:
    	int index = parentDialog.productColorsList.getSelectedItemPosition();
    	String[] colorsArray = activity.getResources().getStringArray(R.array.colors_array);
    	// The colour spinner position is used directly as an index into colors_array, so the
    	// spinner must list colours in that array's order.
    	product.setProductColor(colorsArray[index]);
    	// SortID:
    	String sortIndex = parentDialog.productSortID.getEditableText().toString();
        product.setProductSortIndex(ParserUtils.getIntFromString(sortIndex));
    	// taxID, taxValue:
        int taxIndex = parentDialog.productTaxesList.getSelectedItemPosition();
        // The tax spinner position indexes activity.formValues.taxesList, so the spinner must show
        // taxes in that list's order. Both the tax id and its value are copied into the product.
        Tax  tax = activity.formValues.taxesList.get(taxIndex);
        product.setProductTaxId(tax.getId());
        product.setProductTax(tax.getTax());
    	// product categorie:
    	int categorieIndex = parentDialog.productCategoriesList.getSelectedItemPosition();
    	// The category spinner position indexes activity.formValues.categoriesItemsList in the
    	// same way, so both must share one order.
    	product.setCategorieId(activity.formValues.categoriesItemsList.get(categorieIndex).getCategorieId());
    	
    	return product;
    }
    
    
    /**
     * Handles the control buttons on touch up.
     */      
    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
       
       // Action value 1 is MotionEvent.ACTION_UP, so Cancel and OK fire only when the finger
       // lifts.
       if(arg1.getAction() == 1){   // up event
    	  
    	   // The buttons are identified by their tag constants; any other tag does nothing.
    	   TextView button = (TextView)arg0;
           
           // Cancel button:
           if(button.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)){
               
        	 // close dialog:
        	 parentDialog.dismiss();  
               
          // OK button:
          } else if(button.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)){
                
               doSaveNewProduct(); 
           }
       }     
       
       // Returning false leaves the touch event unconsumed, so the view's own handling still runs.
       return false;
    }


}
