/*
 * Builds a dialog form for entering a new category: a name, a sort ID preset to "1", and a colour
 * chosen from a spinner filled from the colours string array. onCreateDialog first sets the
 * hosting activity's soft input mode to always visible, then inflates the layout, fills the inputs
 * and wires the cancel, save and hide-keyboard buttons. The cancel and save listeners receive both
 * the activity and this dialog, and its public widget fields let them reach the entered values.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.CategoriesManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.adapter.ColorsSpinnerArrayAdapter;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.AddNewCategorieDialog_ControlButtonsListener;

/**
 * Add New Categorie Dialog.
 */

@SuppressLint({ "ValidFragment", "NewApi" })
public class AddNewCategorieDialog extends BaseDialog
{
    private static final String   LOG_TAG           = "ChangeCategoriesDialog";
    private static final boolean  PRINT_LOG         = false;


	// Root view of the inflated form; null until onCreateDialog, and every lookup here searches
	// inside it.
	public View addNewCategorieDialogForm;
	public Button noButton;
	public Button saveButton;
	public ImageButton hideKayboard;

	public TextView messageBox;

	public EditText categorieName;
	public EditText categorieSortID;
	public Spinner categorieColorsList;

	// Set only by the constructor; needed by every lookup, adapter and listener in this class.
	private CategoriesManagerActivity activity;

	
	@SuppressLint("ValidFragment")
	public AddNewCategorieDialog(CategoriesManagerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// This applies to the activity's window rather than the dialog's, so the mode stays set on
		// the activity after the dialog closes.
		activity
		.getWindow()
		.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);		
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Get the layout inflater
		LayoutInflater inflater = activity.getLayoutInflater();
		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		addNewCategorieDialogForm = inflater.inflate(
				getLayoutResourceID(activity, R.layout.add_new_categorie_dialog), null);
		// Looked up after inflating, because it lives inside the form view.
		messageBox = findTextViewById(addNewCategorieDialogForm,
				R.id.addNewCategorieDialogForm_messageBox);

		initInputsElements();
		showControllButtons();
		builder.setView(addNewCategorieDialogForm);
		return builder.create();
	}

	
	// Each button gets its own listener instance; the tag tells the shared listener class whether
	// cancel or save was touched.
	public void showControllButtons() {
		noButton = findButtonById(addNewCategorieDialogForm,
				R.id.addNewCategorieDialogForm_keyboardNOButton);
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		noButton.setOnTouchListener(new AddNewCategorieDialog_ControlButtonsListener(activity, this));
		saveButton = findButtonById(addNewCategorieDialogForm,
				R.id.addNewCategorieDialogForm_keyboardSaveButton);
		saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		saveButton.setOnTouchListener(new AddNewCategorieDialog_ControlButtonsListener(activity, this));

		hideKayboard = findImageButtonById(addNewCategorieDialogForm, R.id.addNewCategorieDialogForm_hideKayboard);
		// Made focusable so tapping it can draw focus from the edit fields.
		hideKayboard.setFocusable(true);
		hideKayboard.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Hides the keyboard using the button's window token; any exception is discarded
				// and the keyboard stays as it was.
				try {
					((InputMethodManager) activity.getSystemService(
							Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
									hideKayboard.getWindowToken(), 0);
				} catch (Exception e) {
				}
			}
		});
	}
	

	private void initInputsElements() {
		categorieName = findEditTextById(
				addNewCategorieDialogForm,
				R.id.addNewCategorieDialogForm_categorieName);
		categorieSortID = findEditTextById(
				addNewCategorieDialogForm,
				R.id.addNewCategorieDialogForm_categorieSortID);
		// A new category starts with sort ID "1" until the user changes it.
		categorieSortID.setText("1");
		showCategorieColorsList();
	}

	/**
	 * Fill Categories Colors Spinner by StringArray from resources
	 */
	public void showCategorieColorsList() {
		categorieColorsList = (Spinner) addNewCategorieDialogForm
				.findViewById(R.id.addNewCategorieDialogForm_categorieColor);
		// getResources() reads the colours array from resources; the spinner's positions follow
		// the array's order.
		String[] productCategoriesColorsStringArray = getResources().getStringArray(R.array.colors_array);
		// The adapter also receives Constants.COLORS_SPINNER_ITEMS_HEIGHT as the height for its
		// spinner items.
		ArrayAdapter<String> adapterCategoriesColorsList =
				new ColorsSpinnerArrayAdapter<String>(
						activity.getApplicationContext(),
						R.id.addNewCategorieDialogForm_categorieColor, productCategoriesColorsStringArray,
						Constants.COLORS_SPINNER_ITEMS_HEIGHT);
		// Drop-down rows use their own layout, separate from the closed spinner's view.
		adapterCategoriesColorsList.setDropDownViewResource(R.layout.colors_spinner_dropdown_item);
		categorieColorsList.setAdapter(adapterCategoriesColorsList);
	}




}
