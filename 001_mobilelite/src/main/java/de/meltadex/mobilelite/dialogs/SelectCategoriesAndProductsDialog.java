/*
 * Shows a paged set of category buttons and, once a category is chosen, reuses the same buttons to
 * list that category's products. Paging state lives in the public formValues: the current scroll
 * page and the page count, kept separately for categories and products. The listeners receive this
 * dialog, so they can reach that state and the public show methods. The back and forth scroll
 * buttons are shared by both modes, and each show method re-tags and re-wires them for its own
 * mode. The dialog's screen position is read from two text views in the layout.
 */
package de.meltadex.mobilelite.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.ButtonParameter;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.container.SelectCategoriesAndProductsFormValues;
import de.meltadex.mobilelite.listener.SelectCategoriesAndProductsByCategorieListener;
import de.meltadex.mobilelite.listener.SelectCategoriesAndProductsDialogCategorieButtonsListener;
import de.meltadex.mobilelite.listener.SelectCategoriesAndProductsDialogControlButtonsListener;
import de.meltadex.mobilelite.modul.CategoriesModul;
import de.meltadex.mobilelite.modul.ProductsModul;
import de.meltadex.mobilelite.util.ButtonsUtil;
import de.meltadex.mobilelite.util.ParserUtils;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.Vector;

@SuppressLint({ "ValidFragment", "NewApi" })
public class SelectCategoriesAndProductsDialog extends BaseDialog {
  private static final String LOG_TAG = "SelectCategoriesAndProductsDialog";

  private static final boolean PRINT_LOG = false;
  
  // Dialog-Components 
  public View                              selectCategoriesAndProductsDialogForm;
  
  // This one array serves both category and product mode. Its length comes from the numbered names
  // built from CATEGORIE_BUTTONS_DIALOG_COUNT in onCreateDialog.
  public Button[]                          categorieButtons;
  public Button                            cancelNoButton;
  public Button                            scrollBackButton;
  public Button                            scrollFortButton;
  public TextView                          messageBoxView;
 
  // Created with the dialog instance, so the paging values exist before onCreateDialog asks for
  // the first category page.
  public SelectCategoriesAndProductsFormValues   formValues   = new SelectCategoriesAndProductsFormValues();

  public MainActivity                      activity;
  
  @SuppressLint("ValidFragment")
  public SelectCategoriesAndProductsDialog(MainActivity bcf) {
      activity = bcf;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
   // Use the Builder class for convenient dialog construction
   AlertDialog.Builder builder   = new AlertDialog.Builder( activity );
   LayoutInflater inflater       = activity.getLayoutInflater();
   int layoutID                  = getLayoutResourceID(activity, R.layout.select_categories_and_products_dialog);
   selectCategoriesAndProductsDialogForm  =  inflater.inflate(layoutID, null);
  
   // Builds number strings from 1 to CATEGORIE_BUTTONS_DIALOG_COUNT. Together with the id prefix
   // and the package name, they are used to find the buttons by numbered name instead of by fixed
   // IDs.
   String[] resourceCategoriesButtonsNames = StringsUtil.getNumbersStringArray(1, Constants.CATEGORIE_BUTTONS_DIALOG_COUNT);
   categorieButtons                              = ButtonsUtil.getButtonArrayByNumberFromView( resourceCategoriesButtonsNames,
                                                                                               "selectCategorieAndProductsForm_productCategorieButton_", 
                                                                                               selectCategoriesAndProductsDialogForm, 
                                                                                               activity.getPackageName()
                                                                                             );

  // Category buttons are filled first, which also sets up the scroll buttons for category mode.
  // The cancel button is wired after that.
  showCategorieButtons();
  showControlButtons();
  
  builder.setView(selectCategoriesAndProductsDialogForm);
  
  TextView xPositionView        = (TextView) selectCategoriesAndProductsDialogForm.findViewById(R.id.selectCategorieAndProductsForm_xPosition);
  // If the layout has no such view the position defaults to 1. Otherwise the view's text is parsed
  // as an integer. The y value below follows the same rule.
  int xPosition                 = (xPositionView != null)?ParserUtils.getIntFromString(xPositionView.getText().toString()):1;
  
  TextView yPositionView        = (TextView) selectCategoriesAndProductsDialogForm.findViewById(R.id.selectCategorieAndProductsForm_yPosition);
  int yPosition                 = (yPositionView != null)?ParserUtils.getIntFromString(yPositionView.getText().toString()):1;
  
  // The position is applied to the finished dialog object, after builder.create().
  return setDialogPosition(builder.create(), xPosition, yPosition);
 }
  
  public void showControlButtons() {
      // The cancel button is looked up again on each call rather than cached.
      cancelNoButton                = (Button) findButtonById(selectCategoriesAndProductsDialogForm, R.id.selectCategorieAndProductsForm_NOButton);
      cancelNoButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
      cancelNoButton.setOnTouchListener(new SelectCategoriesAndProductsDialogControlButtonsListener(this));
  }

  public void showCategorieButtons() {
    // Fetches parameters only for the page in formValues.categoriesScrollPage, with at most
    // CATEGORIE_BUTTONS_DIALOG_COUNT buttons.
    Vector<ButtonParameter> buttonParameterVector = CategoriesModul.getCategorieButtonParameterVector(Constants.CATEGORIE_BUTTONS_DIALOG_COUNT, formValues.categoriesScrollPage);
  	  
  	// The array is reassigned from the return value, so later code uses whatever
  	// setButtonsParameter hands back.
  	categorieButtons = ButtonsUtil.setButtonsParameter(categorieButtons, buttonParameterVector);
    
  // Buttons with an index below the number of parameters get a category listener. The rest lose
  // their listener, text and tag, so nothing from an earlier page or from product mode stays
  // active. Example: with 12 buttons and 5 parameters, indices 0 to 4 are live and 5 to 11 are
  // blanked. Null slots are skipped.
  for (int buttonNumber = 0; buttonNumber < categorieButtons.length; buttonNumber++) {
	if (categorieButtons[buttonNumber] != null) {
      if (buttonNumber < buttonParameterVector.size()) {
	    categorieButtons[buttonNumber].setOnTouchListener(new SelectCategoriesAndProductsDialogCategorieButtonsListener(this));
      } else {
        categorieButtons[buttonNumber].setOnTouchListener(null);
        categorieButtons[buttonNumber].setText("");
		categorieButtons[buttonNumber].setTag(null);
      }
    }
  }
	  
	// Comes after the buttons so the scroll controls reflect the current formValues for category
	// mode.
	showCategoriesScrollButtons();
  }
  
  public void showCategoriesScrollButtons() {
	// show/hide Back button
	scrollBackButton              = (Button) findButtonById(selectCategoriesAndProductsDialogForm, R.id.selectCategorieAndProductsForm_productCategorieScrollBackButton);
	// Back is shown only when there is more than one page and the current page is not the first.
	// Example: with 3 pages, page 1 hides it and page 2 shows it.
	if ( (formValues.categorieItemsPagesCount > 1)
		 &&
		 (formValues.categoriesScrollPage > 1)
	   ) {
	  
	  // The category-specific tag distinguishes this from the product back action, which uses the
	  // same button.
	  scrollBackButton.setTag(Constants.CONTROL_CATEGORIES_SCROLL_BACK_BOTTON_TAG);
	  scrollBackButton.setOnTouchListener(new SelectCategoriesAndProductsDialogControlButtonsListener(this));	
	  scrollBackButton.setVisibility(View.VISIBLE);
	} else {
	  // disable
	  scrollBackButton.setVisibility(View.INVISIBLE);
	  scrollBackButton.setOnTouchListener(null);	
	}
		
	// show/hide Fort button
	scrollFortButton              = (Button) findButtonById(selectCategoriesAndProductsDialogForm, R.id.selectCategorieAndProductsForm_productCategorieScrollFortButton);
	// Forth is shown while the current page differs from the page count. Example: with 3 pages,
	// pages 1 and 2 show it and page 3 hides it.
	if ( (formValues.categorieItemsPagesCount > 1)
		 &&
	     (formValues.categoriesScrollPage != formValues.categorieItemsPagesCount)
	   ) {
	  scrollFortButton.setTag(Constants.CONTROL_CATEGORIES_SCROLL_FORT_BOTTON_TAG);
	  scrollFortButton.setOnTouchListener(new SelectCategoriesAndProductsDialogControlButtonsListener(this));
	  scrollFortButton.setVisibility(View.VISIBLE);
	} else {
	  // disable
	  scrollFortButton.setVisibility(View.INVISIBLE);
	  scrollFortButton.setOnTouchListener(null);	
	}	
	
  }
  
  // Fills the shared buttons with products of categorieID for formValues.productsScrollPage. It
  // uses the same button count as category mode and passes the activity to the module.
  public void showProductsByCategorie(int categorieID) {

    int buttonsCount = Constants.CATEGORIE_BUTTONS_DIALOG_COUNT;
    
    Vector<ButtonParameter> buttonParameterVector = ProductsModul.getProductsByCategorieButtonParameter(activity, 
    		                                                                                              buttonsCount,
    		                                                                                              categorieID, 
    		                                                                                              formValues.productsScrollPage
    		                                                                                             );
    
  	  categorieButtons = ButtonsUtil.setButtonsParameter(categorieButtons, buttonParameterVector);
  	  
  // Same split as in category mode: live buttons get the by-category product listener, and surplus
  // ones are cleared of listener, text and tag.
  for (int buttonNumber = 0; buttonNumber < categorieButtons.length; buttonNumber++) {
	if (categorieButtons[buttonNumber] != null) {
      if (buttonNumber < buttonParameterVector.size()) {
	    categorieButtons[buttonNumber].setOnTouchListener(new SelectCategoriesAndProductsByCategorieListener(this));
      } else {
        categorieButtons[buttonNumber].setOnTouchListener(null);
        categorieButtons[buttonNumber].setText("");
		categorieButtons[buttonNumber].setTag(null);
      }
    }
  }
	 
	showProductsByCategorieScrollButtons();

  }
  
  // Applies the category scroll rules to the product counters and product tags. After this, the
  // shared back and forth buttons page through products instead of categories.
  public void showProductsByCategorieScrollButtons() {
	
    // show/hide Back button
	scrollBackButton              = (Button) findButtonById(selectCategoriesAndProductsDialogForm, R.id.selectCategorieAndProductsForm_productCategorieScrollBackButton);
	if ( (formValues.productItemsPagesCount > 1)
		 &&
		 (formValues.productsScrollPage > 1)
	   ) {
	  
	  scrollBackButton.setTag(Constants.CONTROL_PRODUCTS_SCROLL_BACK_BOTTON_TAG);
	  scrollBackButton.setOnTouchListener(new SelectCategoriesAndProductsDialogControlButtonsListener(this));	
	  scrollBackButton.setVisibility(View.VISIBLE);
	} else {
	  // disable button
	  scrollBackButton.setVisibility(View.INVISIBLE);
	  scrollBackButton.setOnTouchListener(null);	
	}

	// show/hide Fort button
	scrollFortButton              = (Button) findButtonById(selectCategoriesAndProductsDialogForm, R.id.selectCategorieAndProductsForm_productCategorieScrollFortButton);
	if ( (formValues.productItemsPagesCount > 1)
		 &&
	     (formValues.productsScrollPage != formValues.productItemsPagesCount)
	   ) {
	  scrollFortButton.setTag(Constants.CONTROL_PRODUCTS_SCROLL_FORT_BOTTON_TAG);
	  scrollFortButton.setOnTouchListener(new SelectCategoriesAndProductsDialogControlButtonsListener(this));
	  scrollFortButton.setVisibility(View.VISIBLE);
	} else {
	  // disable
	  scrollFortButton.setVisibility(View.INVISIBLE);
	  scrollFortButton.setOnTouchListener(null);	
	}	
	
	}
}
