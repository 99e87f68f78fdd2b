/*
 * Builds the add-product dialog for ProductsManagerActivity. onCreateDialog inflates the form,
 * then initInputsElements fetches the text fields and the checkbox into public fields, seeds some
 * default values and fills three spinners. After that, showControllButtons wires cancel and save
 * to separate instances of one touch-listener class that receive this dialog. The tax and category
 * entries come from the activity's formValues, so those lists must be filled before the dialog is
 * created, and an already selected category is preselected. The returned AlertDialog keeps the
 * soft keyboard visible.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.AddNewProductDialog_ControlButtonsListener;
import de.meltadex.mobilelite.commander.modul.CategoriesModul;
import de.meltadex.mobilelite.commander.modul.TaxesModul;

@SuppressLint({"ValidFragment", "NewApi"})
public class AddNewProductDialog extends BaseDialog {

    private static final String LOG_TAG = "AddNewProductDialog";

    private static final boolean PRINT_LOG = false;


    public View addNewProductDialogForm;

    // Set only by the constructor. Besides serving as context and inflater source, it supplies
    // formValues, which the tax and category spinners read.
    private ProductsManagerActivity activity;

    public TextView messageBox;

    public Button saveButton;

    public Button noButton;

    public ImageButton hideKayboard;

    public EditText productPLU;

    public EditText productEAN;

    public EditText productName;

    public EditText productDescription;

    public EditText productStockRoom;

    public EditText productStockPlace;

    public CheckBox productFloatPrice;

    public EditText productPrice;

    public EditText productBuyPrice;

    public EditText productMinUnit;

    public EditText productConsisted;

    public EditText productMaxDiscount;

    public Spinner productTaxesList;

    public Spinner productCategoriesList;

    public EditText productSortID;

    public Spinner productColorsList;


    @SuppressLint("ValidFragment")
    public AddNewProductDialog(ProductsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();

        int layoutResourceID = getLayoutResourceID(activity, R.layout.add_new_product_dialog);

        // Inflated with no parent; builder.setView attaches it. All lookups, including the spinner
        // lookups, search this view.
        addNewProductDialogForm = inflater.inflate(layoutResourceID, null);

        messageBox = findTextViewById(addNewProductDialogForm, R.id.addNewProductDialogForm_messageBox);

        // Fields and spinners are set up before the buttons are wired, so a listener holding this
        // dialog finds them all in place.
        initInputsElements();

        showControllButtons();

        builder.setView(addNewProductDialogForm);

        AlertDialog dialog = builder.create();
        // Set on the dialog's own window, so the soft keyboard is shown for its fields and the
        // activity's window is left as it was.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    }

    public void showControllButtons() {

        noButton = findButtonById(addNewProductDialogForm, R.id.addNewProductDialogForm_keyboardNOButton);

        // Both buttons share one listener type, and this tag tells the listener that the touch
        // came from cancel.
        noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);

        noButton.setOnTouchListener(new AddNewProductDialog_ControlButtonsListener(activity, this));

        saveButton = findButtonById(addNewProductDialogForm, R.id.addNewProductDialogForm_keyboardSaveButton);

        saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);

        saveButton.setOnTouchListener(new AddNewProductDialog_ControlButtonsListener(activity, this));

    }

    private void initInputsElements() {

        productPLU = findEditTextById(addNewProductDialogForm, R.id.addNewProductDialogForm_productPLU);
        productEAN = findEditTextById(addNewProductDialogForm, R.id.addNewProductDialogForm_productEAN);
        productName = findEditTextById(addNewProductDialogForm, R.id.addNewProductDialogForm_productName);
        productDescription = findEditTextById(addNewProductDialogForm, R.id.addNewProductDialogForm_productDescription);
        productStockRoom = findEditTextById(addNewProductDialogForm, R.id.addNewProductDialogForm_productStockRoom);
        productStockPlace = findEditTextById(addNewProductDialogForm, R.id.addNewProductDialogForm_productStockPlace);

        productFloatPrice = findCheckBoxById(addNewProductDialogForm,R.id.addNewProductDialogForm_productFloatPrice);

        productPrice = findEditTextById(addNewProductDialogForm, R.id.addNewProductDialogForm_productPrice);
        productBuyPrice = findEditTextById(addNewProductDialogForm, R.id.addNewProductDialogForm_productBuyPrice);
        productMinUnit = findEditTextById(addNewProductDialogForm, R.id.addNewProductDialogForm_productMinUnit);
        productConsisted = findEditTextById(addNewProductDialogForm, R.id.addNewProductDialogForm_productConsisted);

        productMaxDiscount = findEditTextById(addNewProductDialogForm, R.id.addNewProductDialogForm_productMaxDiscount);

        productSortID =  findEditTextById(addNewProductDialogForm, R.id.addNewProductDialogForm_productSortID);

        // Buy price, consisted and max discount start at "0", and sort ID starts at "1". PLU, EAN,
        // name, description, stock room, stock place, price and min unit start empty.
        productBuyPrice.setText("0");
        productConsisted.setText("0");
        productMaxDiscount.setText("0");

        productSortID.setText("1");

        // The three spinners are filled last, after every text field has been found. Each one
        // touches only its own view and its own data source.
        showProductColorsList();

        showProductTaxesList();

        showCategoriesList();

    }

    // Color names come from the colors_array string resource and are shown through
    // ColorsSpinnerArrayAdapter. The adapter is given the row height from Constants and a dropdown
    // row layout of its own.
    public void showProductColorsList() {

        productColorsList = (Spinner) addNewProductDialogForm.findViewById(R.id.addNewProductDialogForm_productColor);

        String[] colorsArrayItems = getResources().getStringArray(R.array.colors_array);

        ColorsSpinnerArrayAdapter<String> dataAdapter = new ColorsSpinnerArrayAdapter<String>(activity.getApplicationContext(), R.id.addNewProductDialogForm_productColor, colorsArrayItems, Constants.COLORS_SPINNER_ITEMS_HEIGHT);

        dataAdapter.setDropDownViewResource(R.layout.colors_spinner_dropdown_item);

        productColorsList.setAdapter(dataAdapter);

    }

    public void showProductTaxesList() {

        productTaxesList = (Spinner) addNewProductDialogForm.findViewById(R.id.addNewProductDialogForm_productTaxesList);

        // One entry per tax name, in the order TaxesModul returns them from
        // activity.formValues.taxesList, so a spinner position is an index into that array.
        String[] taxesArrayItems = TaxesModul.getTaxNamesArrayFromTaxes(activity.formValues.taxesList);

        // This refers to the same array, not a copy.
        String[] taxesArrayItemsFinal = taxesArrayItems;

        // The same resolved layout is used both for the closed spinner and for its dropdown rows.
        int layoutResourceID = getLayoutResourceID(activity, R.layout.add_new_product_spinner_dropdown_taxes_item);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity.getApplicationContext(), layoutResourceID, taxesArrayItemsFinal);

        dataAdapter.setDropDownViewResource(layoutResourceID);

        productTaxesList.setAdapter(dataAdapter);
    }

    public void showCategoriesList() {

        productCategoriesList = (Spinner) addNewProductDialogForm.findViewById(R.id.addNewProductDialogForm_productCategoriesList);

        // One entry per category name, in the order CategoriesModul returns them from
        // activity.formValues.categoriesItemsList.
        String[] categoriesArrayItems = CategoriesModul.getCategoriesNamesArrayFromCategories(activity.formValues.categoriesItemsList);

        String[] categoriesArrayItemsFinal = categoriesArrayItems;

        int layoutResourceID = getLayoutResourceID(activity, R.layout.add_new_product_spinner_dropdown_categories_item);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity.getApplicationContext(), layoutResourceID, categoriesArrayItemsFinal);

        dataAdapter.setDropDownViewResource(layoutResourceID);

        productCategoriesList.setAdapter(dataAdapter);

        // With no selected category item, the spinner keeps its default selection.
        if (activity.formValues.selectedCategorieItem != null) {

            // getPosition matches by string equality and takes the first match. For example, with
            // entries Drinks, Food, Snacks and a selected category named Food, the result is 1. A
            // name that is missing from the list gives -1.
            int spinnerPosition = dataAdapter.getPosition(activity.formValues.selectedCategorieItem.getCategorieName());

            productCategoriesList.setSelection(spinnerPosition);

        }

    }

}
