/*
 * Builds an edit form for one product inside an AlertDialog hosted by a ProductsManagerActivity.
 * onCreateDialog inflates the layout. initInputsElements then finds each text field and checkbox
 * and fills it from activity.formValues.selectedCategorieProductsItem. It ends by filling the
 * color, tax and category spinners and preselecting their current values. The widgets are kept in
 * public fields, and both control buttons get a ChangeProductsDialog_ControlButtonsListener built
 * with the activity and this dialog. Every lookup searches changeProductDialogForm, so that view
 * must be inflated before any helper method runs.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.ProductsManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.adapter.ColorsSpinnerArrayAdapter;
import de.meltadex.mobilelite.commander.bean.Categorie;
import de.meltadex.mobilelite.commander.bean.Product;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.ChangeProductsDialog_ControlButtonsListener;
import de.meltadex.mobilelite.commander.modul.CategoriesModul;
import de.meltadex.mobilelite.commander.modul.TaxesModul;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint({ "ValidFragment", "NewApi" })
public class ChangeProductDialog extends BaseDialog {

	private final static boolean PRINT_LOG = false;
	private final static String LOG_TAG = "ChangeProductsDialog";
	// Host activity passed to the constructor. Its formValues supply the product, the tax list and
	// the category list shown here, and it is the context for the builder, the inflater and the
	// adapters.
	private ProductsManagerActivity activity;
	
	// Root view of the inflated form. Every lookup in this class searches it, so it stays null
	// until onCreateDialog has run.
	public View changeProductDialogForm;
	public TextView messageBox;

	public EditText productPLU;
	public EditText productEAN;
	public EditText productName;
	public EditText productDescription;
	public EditText productStockRoom;
	public EditText productStockPlace;

	public EditText productPrice;
	public CheckBox productFloatPrice;
	public CheckBox productIsService;

	public EditText productBuyPrice;
	public EditText productMinUnit;

	public EditText productConsisted;
	public EditText productMaxDiscount;
	public EditText productSortID;
	
	public Spinner productColorsList;
	public Spinner productTaxesList;
	public Spinner productCategoriesList;


	public ImageButton hideKayboard;
	public Button saveButton;
	public Button noButton;
	
	// Only stores the activity; no view exists until onCreateDialog is called.
	@SuppressLint("ValidFragment")
	public ChangeProductDialog( ProductsManagerActivity activity) {
		this.activity = activity;		
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		// The layout ID is resolved through BaseDialog's getLayoutResourceID with the activity.
		// The null parent is used because the view is attached to the dialog only later, by
		// setView.
		changeProductDialogForm = inflater.inflate(getLayoutResourceID(activity, R.layout.change_product_dialog), null);
		
		messageBox = (TextView) findTextViewById(changeProductDialogForm, R.id.changeProductDialogForm_messageBox);

		// Both steps search changeProductDialogForm, so they must come after the inflate above.
		// The fields are filled before the buttons are wired.
		initInputsElements();
		showControllButtons();
		builder.setView(changeProductDialogForm);

		// Create the AlertDialog object and return it
		return builder.create();
	}

	public void showControllButtons() {
		noButton = findButtonById(changeProductDialogForm, R.id.changeProductDialogForm_keyboardNOButton);
		// Both buttons get the same listener type with the same arguments, so this tag is the only
		// setting that tells cancel from save.
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		noButton.setOnTouchListener(new ChangeProductsDialog_ControlButtonsListener(activity, this));
		saveButton = findButtonById(changeProductDialogForm, R.id.changeProductDialogForm_keyboardSaveButton);
		saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		saveButton.setOnTouchListener(new ChangeProductsDialog_ControlButtonsListener(activity, this));

	}
	
	private void initInputsElements() {

		// Read straight from the activity's shared form state, so the dialog shows whatever
		// product was selected at the moment it is created.
		Product selectedCategorieProductsItem = activity.formValues.selectedCategorieProductsItem;

		// With no selected product, a freshly constructed Product supplies the values, so the form
		// opens with a new Product's defaults instead of failing on null.
		if (selectedCategorieProductsItem==null) {
			selectedCategorieProductsItem = new Product();
		}

		productPLU = findEditTextById(changeProductDialogForm, R.id.changeProductDialogForm_productPLU);
		productEAN = findEditTextById(changeProductDialogForm, R.id.changeProductDialogForm_productEAN);

		productName = findEditTextById(changeProductDialogForm, R.id.changeProductDialogForm_productName);
		productDescription = findEditTextById(changeProductDialogForm, R.id.changeProductDialogForm_productDescription);
		productStockRoom = findEditTextById(changeProductDialogForm, R.id.changeProductDialogForm_productStockRoom);
		productStockPlace= findEditTextById(changeProductDialogForm, R.id.changeProductDialogForm_productStockPlace);

		productFloatPrice = findCheckBoxById(changeProductDialogForm, R.id.changeProductDialogForm_productFloatPrice);
		productIsService = findCheckBoxById(changeProductDialogForm, R.id.changeProductDialogForm_productIsService);
		productPrice = findEditTextById(changeProductDialogForm, R.id.changeProductDialogForm_productPrice);
		productBuyPrice = findEditTextById(changeProductDialogForm, R.id.changeProductDialogForm_productBuyPrice);
		productMinUnit = findEditTextById(changeProductDialogForm, R.id.changeProductDialogForm_productMinUnit);

		productConsisted = findEditTextById(changeProductDialogForm, R.id.changeProductDialogForm_productConsisted);
		productMaxDiscount = findEditTextById(changeProductDialogForm, R.id.changeProductDialogForm_productMaxDiscount);

		productSortID = findEditTextById(changeProductDialogForm, R.id.changeProductDialogForm_productSortID);

		productPLU.setText(selectedCategorieProductsItem.getPLU());
		productEAN.setText(selectedCategorieProductsItem.getEAN());

		productName.setText(selectedCategorieProductsItem.getProductName());
		productDescription.setText(selectedCategorieProductsItem.getProductDescription());
		productStockRoom.setText(selectedCategorieProductsItem.getProductStockRoom());
		productStockPlace.setText(selectedCategorieProductsItem.getProductStockPlace());

		// Concatenating with an empty string turns the non-String getters into text for setText.
		// The same pattern is used for the buy price, minimum unit, consisted, maximum discount
		// and sort index.
		productPrice.setText(""+selectedCategorieProductsItem.getProductPrice());
		productBuyPrice.setText(""+selectedCategorieProductsItem.getProductBuyPrice());
		productMinUnit.setText(""+selectedCategorieProductsItem.getProductMinUnit());

		productFloatPrice.setChecked(selectedCategorieProductsItem.isFloatPrice());
		productIsService.setChecked(selectedCategorieProductsItem.isService());

		productConsisted.setText(""+selectedCategorieProductsItem.getProductConsisted());
		productMaxDiscount.setText(""+selectedCategorieProductsItem.getMaxProductDiscount());

		productSortID.setText(""+selectedCategorieProductsItem.getProductSortIndex());
		
		// The spinners come last and read formValues again themselves. A null product therefore
		// leads to empty search strings there, not to the substitute Product created above.
		showProductColorsList();
		showProductTaxesList();
		showCategoriesList();
		
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void showProductColorsList(){
		productColorsList = (Spinner) changeProductDialogForm.findViewById(R.id.changeProductDialogForm_productColor);
		// The color rows come from the colors_array resource. The adapter fixes each row to
		// Constants.COLORS_SPINNER_ITEMS_HEIGHT and uses its own dropdown layout.
		String[] colorsArray = getResources().getStringArray(R.array.colors_array); 				
		ArrayAdapter<String> adapterColorsWithFixedHeight = new ColorsSpinnerArrayAdapter(activity.getApplicationContext(), R.id.addNewProductDialogForm_productColor, colorsArray, Constants.COLORS_SPINNER_ITEMS_HEIGHT);
		adapterColorsWithFixedHeight.setDropDownViewResource(R.layout.colors_spinner_dropdown_item);
		productColorsList.setAdapter(adapterColorsWithFixedHeight);

		Product selectedCategorieProductsItem = activity.formValues.selectedCategorieProductsItem;
		int indexOfColorsArray = -1;
		String productColorString = "";
		// Without a selected product the search text stays empty. Otherwise the color is turned
		// into text, so it can be compared with the string entries of colors_array.
		if (selectedCategorieProductsItem!=null) {
			productColorString = ""+selectedCategorieProductsItem.getProductColor();
		}
		// ArrayAdapter.getPosition finds the entry equal to the text and returns -1 when no entry
		// matches.
		indexOfColorsArray = ((ArrayAdapter<String>)productColorsList.getAdapter()).getPosition(productColorString);
		productColorsList.setSelection(indexOfColorsArray);
		
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void showProductTaxesList(){
		productTaxesList = (Spinner) changeProductDialogForm.findViewById(R.id.changeProductDialogForm_productTaxesList);
		// The tax names come from formValues.taxesList, and the same array is used for the adapter
		// and the search below. That keeps the found index aligned with the spinner positions.
		String[] taxesItemsArray = TaxesModul.getTaxNamesArrayFromTaxes(activity.formValues.taxesList);
		int changeProductSpinnerDropdownTaxesItemResourceLayout = getLayoutResourceID(activity, R.layout.change_product_spinner_dropdown_taxes_item); 
		// One layout serves both the closed spinner and its dropdown rows, so both look the same.
		ArrayAdapter<String> taxesItemsWithFixedHeight = new ArrayAdapter(activity.getApplicationContext(), changeProductSpinnerDropdownTaxesItemResourceLayout, taxesItemsArray);
		taxesItemsWithFixedHeight.setDropDownViewResource(changeProductSpinnerDropdownTaxesItemResourceLayout);
		productTaxesList.setAdapter(taxesItemsWithFixedHeight);

		Product selectedCategorieProductsItem = activity.formValues.selectedCategorieProductsItem;
		int indexOfTaxesArray = -1;
		String taxesString = "";
		if (selectedCategorieProductsItem!=null) {
			// The product's tax is turned into text and then searched among the tax names.
			taxesString = ""+selectedCategorieProductsItem.getProductTax();
		}
		indexOfTaxesArray = StringsUtil.getIndexOfString(taxesItemsArray, taxesString);
		productTaxesList.setSelection(indexOfTaxesArray);
		
	}
		
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void showCategoriesList(){
		productCategoriesList = (Spinner) changeProductDialogForm.findViewById(R.id.changeProductDialogForm_productCategoriesList);
		// The category names come from formValues.categoriesItemsList and back the spinner built
		// below.
		String[] categoriesItemsArray = CategoriesModul.getCategoriesNamesArrayFromCategories(activity.formValues.categoriesItemsList);
		int orderedFoodChangeProductSpinnerDropdownCategoriesItemResourceLayout = getLayoutResourceID(activity, R.layout.change_product_spinner_dropdown_categories_item); 
		ArrayAdapter<String> categoriesItemsWithFixedHeight = new ArrayAdapter(activity.getApplicationContext(), orderedFoodChangeProductSpinnerDropdownCategoriesItemResourceLayout, categoriesItemsArray);
		categoriesItemsWithFixedHeight.setDropDownViewResource(orderedFoodChangeProductSpinnerDropdownCategoriesItemResourceLayout);
		productCategoriesList.setAdapter(categoriesItemsWithFixedHeight);
		// The preselected category is the one currently selected in the activity, not one read
		// from the product.
		Categorie selectedCategorieItem = activity.formValues.selectedCategorieItem;
		int indexOfCategoriesArray = 0;
		String categoriesName = "";
		// A null category leaves the search string empty, so only an entry named exactly "" could
		// match.
		if (selectedCategorieItem!=null) {
			categoriesName = selectedCategorieItem.getCategorieName();
		} else {
			categoriesName = "";
		}
		// Uses getPosition on the adapter, like the color spinner, rather than StringsUtil as the
		// tax spinner does.
		indexOfCategoriesArray = ((ArrayAdapter<String>)productCategoriesList.getAdapter()).getPosition(categoriesName);
		productCategoriesList.setSelection(indexOfCategoriesArray);
		
	}

}
