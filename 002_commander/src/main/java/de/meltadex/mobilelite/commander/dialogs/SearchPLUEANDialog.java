/*
 * Asks for a PLU or EAN value for ProductsManagerActivity. onCreateDialog inflates the layout and
 * keeps the message box, the entry field and both buttons in public fields. It then labels and
 * wires the buttons and returns an AlertDialog built around the form. The dialog performs no
 * search itself; the OK and cancel buttons each get a SearchPLUEANDialogButtonsListener holding
 * the activity and this dialog, told apart by tag.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.ProductsManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.SearchPLUEANDialogButtonsListener;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint({ "ValidFragment", "NewApi" })
public class SearchPLUEANDialog extends BaseDialog{
	
	private static final String LOG_TAG					= "SearchPLUEANDialog";
	
	public Button formOKButton;
	public Button formNOButton;
	
	public TextView messageBox;
	
	public EditText productPLU;
	
	private ProductsManagerActivity productsManagerActivity;
	
	@SuppressLint("ValidFragment")
	public SearchPLUEANDialog(ProductsManagerActivity incommingProductsManagerActivity) {
		productsManagerActivity = incommingProductsManagerActivity;
	}

	@Override
	 public Dialog onCreateDialog(Bundle savedInstanceState) {
	    // Build the dialog
	    AlertDialog.Builder builder = new AlertDialog.Builder(productsManagerActivity);
	    // Get the layout inflater
	    LayoutInflater inflater 	= productsManagerActivity.getLayoutInflater();
	    
	    // Inflate and set the layout for the dialog
	    // Pass null as the parent view because its going in the dialog layout
        
	    int xmlResourceID 	= getLayoutResourceID(productsManagerActivity, R.layout.search_products_by_plu_dialog);
        
	    // Unlike the report dialogs, the inflated form is kept only in this local, so every view
	    // that is needed later must be looked up here.
	    View showCategoriesByPathDialogForm 	= inflater.inflate(xmlResourceID, null);
        
	    // These are plain casts of findViewById results: an id absent from the layout gives null,
	    // which fails at the setFocusable call below, and a different widget type throws a
	    // ClassCastException.
	    messageBox 				= (TextView) 		showCategoriesByPathDialogForm.findViewById(R.id.searchProductByPLUDialogForm_messageBox					);
	    productPLU 				= (EditText)		showCategoriesByPathDialogForm.findViewById(R.id.searchProductByPLUDialogForm_productPLU					);
	    
	    productPLU.setFocusable(true);
	    
	    // Both buttons must be assigned before showControlButtons runs, since it works only
	    // through these fields.
	    formOKButton	= (Button) 		showCategoriesByPathDialogForm.findViewById(R.id.searchProductByPLUDialogForm_OKButton						);
	    formNOButton	= (Button) 		showCategoriesByPathDialogForm.findViewById(R.id.searchProductByPLUDialogForm_NOButton						);
	    
	    // buttons
	    showControlButtons();
	    
	    builder.setView(showCategoriesByPathDialogForm);
	     
	    return builder.create();
	 }

    public void showControlButtons() {
        
        // Labels are set in code from string resources, replacing whatever text the layout defines
        // for the buttons.
        String okButtonName	= StringsUtil.getStringFromResource(productsManagerActivity, R.string.button_ok_name);
        formOKButton.setText(okButtonName);
        // The OK and NO tags are how the shared listener class decides which action a touch means.
        formOKButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
        formOKButton.setOnTouchListener(new SearchPLUEANDialogButtonsListener(productsManagerActivity, this));

        String newButtonName	= StringsUtil.getStringFromResource(productsManagerActivity, R.string.button_cancel_name);
        formNOButton.setText(newButtonName);
        formNOButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
        formNOButton.setOnTouchListener(new SearchPLUEANDialogButtonsListener(productsManagerActivity, this));
    }

}
