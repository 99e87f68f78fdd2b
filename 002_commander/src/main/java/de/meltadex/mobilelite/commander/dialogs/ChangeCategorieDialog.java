/*
 * Builds the edit form for a Categorie as an AlertDialog shown over a CategoriesManagerActivity.
 * onCreateDialog inflates the layout and calls initInputsElements, which fills the name, the sort
 * index, the not-print-saldo check box and the colour spinner from the activity's
 * formValues.selectedCategorieItem. It then calls showControllButtons, which wires cancel and save
 * to one shared touch listener class. That listener receives this dialog and reads what was
 * entered through the public view fields, which are only set once onCreateDialog has run.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.CategoriesManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.adapter.ColorsSpinnerArrayAdapter;
import de.meltadex.mobilelite.commander.bean.Categorie;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.ChangeCategorieDialog_ControlButtonsListener;

@SuppressLint({"ValidFragment", "NewApi"})
public class ChangeCategorieDialog extends BaseDialog
{
	private static final String LOG_TAG = "ChangeCategoriesDialog";
	private static final boolean PRINT_LOG           = false;

	// Owning screen. Its formValues supplies the categorie being edited, and its inflater, context
	// and system services are used to build the dialog.
	private CategoriesManagerActivity activity;

	// Root of the inflated form. Every view lookup below searches inside it, so it must be set
	// before initInputsElements or showControllButtons runs.
	public View         changeCategorieDialogForm;

	public Button       noButton;
	public Button       saveButton;
	public ImageButton  hideKayboard;

	public TextView     messageBox;
	public EditText     categorieName;
	public Spinner      categorieColorsList;
	public EditText     categorieSortID;
	public CheckBox     categorieNotPrintSaldoSetting;


	// Keeps the activity passed in rather than asking getActivity(). onCreateDialog uses this
	// reference directly, so it must not be null.
	@SuppressLint("ValidFragment")
    public ChangeCategorieDialog(CategoriesManagerActivity activity)
    {
        super();
        this.activity = activity;
    } // end constructor

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // this is dialogs Layout
        changeCategorieDialogForm = activity.getLayoutInflater().inflate(
                getLayoutResourceID(activity,R.layout.change_categorie_dialog),
                null);
        // Looked up here but not written in this class. It is public, so code holding the dialog
        // can reach it.
        messageBox = findTextViewById(changeCategorieDialogForm, R.id.changeCategorieDialogForm_messageBox);

        initInputsElements();
        showControllButtons();

        builder.setView(changeCategorieDialogForm);

        // Create the AlertDialog object and return it
        AlertDialog dialog = builder.create();
        // Set on the dialog's own window, so the soft keyboard is shown for its fields and the
        // activity's window is left as it was.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    } // end onCreateDialog(

    public void showControllButtons()
    {
        // cancel button
        noButton = findButtonById(changeCategorieDialogForm, R.id.changeCategorieDialogForm_keyboardNOButton);
        // Cancel and save get separate instances of the same listener class, and the tag is what
        // tells the two apart. The tag constants therefore have to be the ones the listener
        // compares against.
        noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
        noButton.setOnTouchListener(new ChangeCategorieDialog_ControlButtonsListener(activity, this));

        // save button
        saveButton = findButtonById(changeCategorieDialogForm, R.id.changeCategorieDialogForm_keyboardSaveButton);
        saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
        saveButton.setOnTouchListener(new ChangeCategorieDialog_ControlButtonsListener(activity, this));

        // hide keyboard button
        hideKayboard = findImageButtonById(changeCategorieDialogForm, R.id.changeCategorieDialogForm_hideKayboard);
        hideKayboard.setFocusable(true);
        // Hides the soft keyboard using this button's window token, which belongs to the dialog's
        // window. Any exception is swallowed, so a failed hide leaves the form unchanged.
        hideKayboard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try  {
                    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(hideKayboard.getWindowToken(), 0);
                } catch (Exception e) {
                } // end catch

            } // end onClick
        });
    } // end showControllButtons

    private void initInputsElements()
    {
        // A null selection means a new categorie. A fresh Categorie then supplies the starting
        // values, so the form is filled the same way in both cases.
        Categorie selectedCategorieItem = activity.formValues.selectedCategorieItem;
        if (null == selectedCategorieItem) {
            selectedCategorieItem = new Categorie();
        }

        // categorie name
        categorieName = findEditTextById(changeCategorieDialogForm, R.id.changeCategorieDialogForm_categorieName);

        // sort index
        categorieSortID = findEditTextById(changeCategorieDialogForm, R.id.changeCategorieDialogForm_categorieSortID);

        categorieNotPrintSaldoSetting = findCheckBoxById(changeCategorieDialogForm,
                                            R.id.changeCategorieDialogForm_categorieNotPrintSaldoSetting);


        categorieName.setText(selectedCategorieItem.getCategorieName());
        // Concatenating with an empty string passes a String. A bare int given to setText would be
        // taken as a string resource ID.
        categorieSortID.setText("" + selectedCategorieItem.getCategorieSortIndex());

        categorieNotPrintSaldoSetting.setChecked(selectedCategorieItem.isNotPrintSaldo());

        showCategorieColorsList();
    } // end initInputsElements

    public void showCategorieColorsList()
    {
        ArrayAdapter<String> adapter;

        categorieColorsList = (Spinner) changeCategorieDialogForm
                .findViewById(R.id.changeCategorieDialogForm_categorieColor);

        // The spinner entries are the strings of colors_array, and the stored colour is matched
        // against these strings below.
        String[] data = getResources().getStringArray(R.array.colors_array);

        adapter = new ColorsSpinnerArrayAdapter<String>(
                activity.getApplicationContext(),
                R.id.changeCategorieDialogForm_categorieColor, data, Constants.COLORS_SPINNER_ITEMS_HEIGHT);

        adapter.setDropDownViewResource(R.layout.colors_spinner_dropdown_item);


        categorieColorsList.setAdapter(adapter);
        // select the color of the selected categorie
        Categorie selectedCategorieItem = activity.formValues.selectedCategorieItem;

        // With no selection, colorCode stays empty. getPosition finds an entry by equals, so a
        // stored colour 5 becomes "5" and selects the entry equal to "5". A value not found in the
        // array gives -1.
        String colorCode = "";
        if (selectedCategorieItem != null) {

            colorCode = ""+selectedCategorieItem.getCategorieColor();
        }

        int position = ((ArrayAdapter<String>) categorieColorsList.getAdapter())
                .getPosition(colorCode);
        categorieColorsList.setSelection(position);

    } // end showCategorieColorsList



} // end class
