/*
 * Builds the dialog form for entering a product by hand: a name, a price, a count and a tax choice
 * from a spinner, plus OK and cancel buttons. onCreateDialog inflates the layout into
 * otherProductsDialogForm, fills in the default values and then calls showOtherProductButtons and
 * showTaxesList. Both helpers look up views inside otherProductsDialogForm, so they only work
 * after that inflate has run. Each button gets OtherProductButtonsListener instances that receive
 * both the activity and this dialog, which gives them the public view fields.
 */
package de.meltadex.mobilelite.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.listener.EditTextNumberWatcher;
import de.meltadex.mobilelite.listener.OtherProductButtonsListener;
import de.meltadex.mobilelite.modul.TaxesModul;
import de.meltadex.mobilelite.util.StringsUtil;

/**
 * Diese Klasse stellt den "sonstigen Dienstleistungen" Formular dar.
 */
@SuppressLint({ "ValidFragment", "NewApi" })
public class OtherProductsDialog extends BaseDialog {

	private static final String LOG_TAG = "OtherProductsDialog";
	private static final boolean PRINT_LOG = false;

	// Set once by the constructor and used for the inflater, string resources, the input method
	// service and the main form's pending value in formValues.
	private MainActivity activity;

	public TextView messageBox;

	public EditText productName;
	public EditText productPrice;
	public EditText productCount;
	public Spinner productTaxesList;
	
	public View otherProductsDialogForm;

	public Button okButton;
	public Button noButton;

	public boolean keyBoardBottonListenerFirstStartFlag;

	@SuppressLint("ValidFragment")
	public OtherProductsDialog(MainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Diese Methode erzeugt den Dialog fuer die Eingabe einer Fremdware. 
	 * 
	 */
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();

		// The form is inflated without a parent and is attached only through builder.setView at
		// the end of this method.
		otherProductsDialogForm = inflater.inflate(getLayoutResourceID(activity, R.layout.other_products_dialog), null);

		messageBox = findTextViewById(otherProductsDialogForm, R.id.otherProductsDialogForm_messageBox);

		productName = findEditTextById(otherProductsDialogForm, R.id.otherProductsDialogForm_productName);

		productName.setText(Config.OTHER_PRODUCTS_START_TEXT);

		productCount = findEditTextById(otherProductsDialogForm, R.id.otherProductsDialogForm_productCount);

		// The count field starts at the default count, and the same constant below decides whether
		// a price is carried over.
		productCount.setText(Constants.NEW_ORDER_ITEM_DEFAULT_COUNT + "");

		productPrice = findEditTextById(otherProductsDialogForm, R.id.otherProductsDialogForm_productPrice);

		//************* Preis wird von dem MeltaDex Haupt - Dialog uebernommen.
		if (activity.formValues.newOrderItemsCount > Constants.NEW_ORDER_ITEM_DEFAULT_COUNT) {
			// The value from the main form is read as cents: the cast to float comes before the
			// division, so 1250 gives 12.5 rather than the 12 that integer division would give.
			// The result is then formatted with Config.FLOAT_FORMAT_SIMPLE.
			float price = ((float) activity.formValues.newOrderItemsCount / 100);
			String priceString = String.format(Config.FLOAT_FORMAT_SIMPLE, price);
			productPrice.setText(priceString);
		}

		// The watcher is attached after the preset price text is written, so that first setText
		// does not pass through EditTextNumberWatcher.
		productPrice.requestFocus();
		productPrice.addTextChangedListener(new EditTextNumberWatcher(productPrice));

		showOtherProductButtons();

		showTaxesList();

		messageBox.setFocusable(true);
		// Tapping the message box hides the soft keyboard. Any exception from the input method
		// service is swallowed, so the tap then does nothing.
		messageBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					final InputMethodManager inputManager = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(messageBox.getWindowToken(), 0);

				} catch (Exception e) {
				}
			}

		});

		builder.setView(otherProductsDialogForm);
		AlertDialog alertDialog = builder.create();

		return alertDialog;

	}

	/**
	 * Buttons (Ok, Abbrechen) werden erzeugt.
	 */
	public void showOtherProductButtons() {

		StringsUtil.getStringFromResource(activity,R.string.unit_percent);

		//-------------------------------------------------------------
		okButton = findButtonById(otherProductsDialogForm, R.id.otherProductsDialogForm_controlOKButton);
		okButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);

		// The same listener class is registered for both touch and click, as separate instances.
		// The button tags set above let the listener tell OK and cancel apart.
		okButton.setOnTouchListener(new OtherProductButtonsListener(activity, this));
		okButton.setOnClickListener(new OtherProductButtonsListener(activity, this));

		//-------------------------------------------------------------
		noButton = findButtonById(otherProductsDialogForm, R.id.otherProductsDialogForm_controlNoButton);
		noButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);

		noButton.setOnTouchListener(new OtherProductButtonsListener(activity, this));
		noButton.setOnClickListener(new OtherProductButtonsListener(activity, this));

	}

	public void showTaxesList() {

		// Needs otherProductsDialogForm to be inflated already, so this is only valid once
		// onCreateDialog has run.
		productTaxesList = (Spinner) otherProductsDialogForm.findViewById(R.id.otherProductsDialogForm_productTaxesList);

		String[] taxNamesArray = TaxesModul.getTaxNamesArrayFromTaxes(TaxesModul.getAllTaxes());

		// One layout is used both for the closed spinner and for its dropdown rows.
		int selectSessionItemsResourceId = getLayoutResourceID(activity,R.layout.other_product_spinner_dropdown_taxes_item);

		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(activity.getApplicationContext(),
				selectSessionItemsResourceId, taxNamesArray);

		spinnerAdapter.setDropDownViewResource(selectSessionItemsResourceId);

		productTaxesList.setAdapter(spinnerAdapter);
		
		// When a default tax is configured, the spinner is preset by finding the default's text
		// among the tax names. Otherwise the spinner keeps its first entry.
		if (TaxesModul.isDefaultTaxInConfigSetted()){
			int index = StringsUtil.getIndexOfString(taxNamesArray, Config.PRODUCT_TAX_DEFAULT_VALUE + "");
			productTaxesList.setSelection(index);
		}

	}


}
