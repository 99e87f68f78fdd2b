/*
 * Builds a dialog form for a press product entry: a prefix, its name, a scan-code length preset
 * from Constants.PRESSE_BARCODE_LENGTH, a tax spinner filled from TaxesModul, and a list of
 * barcode formats. onCreateDialog inflates the layout and then, in order, fills the inputs, wires
 * four control buttons, sets up the list view's listeners and modes, and fills the list. The
 * list's rows come from formValues.barcodeFormatsItemsList, which lives on the dialog;
 * showBarcodeFormatsListView rebuilds the row texts and the adapter from it, so it can be called
 * again after that vector changes. The soft keyboard is forced visible on the dialog's own window.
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
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.ProductsManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.adapter.ListAdapter;
import de.meltadex.mobilelite.commander.bean.BarcodeFormat;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.container.AddChangePresseFormValues;
import de.meltadex.mobilelite.commander.listener.AddChangePresseProductDialog_BarcodeFormatsListListener;
import de.meltadex.mobilelite.commander.listener.AddChangePresseProductDialog_BarcodeFormatsListLongTouchListener;
import de.meltadex.mobilelite.commander.listener.AddChangePresseProductDialog_ControlButtonsListener;
import de.meltadex.mobilelite.commander.modul.TaxesModul;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Add Change Presse Dialog.
 */

@SuppressLint({"ValidFragment", "NewApi"})
public class AddChangePresseProductDialog extends BaseDialog {
	private static final String LOG_TAG = "AddChangePresseProductDialog";
	private static final boolean PRINT_LOG = true;

	// Root view of the inflated form; null until onCreateDialog, and every lookup in this class
	// searches inside it.
	public View addChangePresseProductDialogForm;
	public Button noButton;
	public Button saveButton;
	public Button updateButton;
	public Button deleteButton;
	public ImageButton hideKayboard;

	public TextView messageBox;

	public EditText presseProductPrefix;
	public EditText presseProductPrefixName;
	public EditText presseProductScanCodeLength;
	public Spinner productTaxesList;

    public ListView barcodeFormatsListView;
	// Created together with the dialog, so it exists before onCreateDialog; its
	// barcodeFormatsItemsList is the only source of the list rows, and being public it can be
	// changed by code holding the dialog.
	public AddChangePresseFormValues formValues = new AddChangePresseFormValues();


	// Row texts in the same order as barcodeFormatsItemsList, so row i describes item i; replaced
	// by a fresh list on each call of showBarcodeFormatsListView.
	public ArrayList<String> barcodeFormatsListViewArrayList;

	// Set only by the constructor; every view lookup, adapter and listener here uses it.
	public ProductsManagerActivity activity;

	@SuppressLint("ValidFragment")
	public AddChangePresseProductDialog(ProductsManagerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Get the layout inflater
		LayoutInflater inflater = activity.getLayoutInflater();
		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		addChangePresseProductDialogForm = inflater.inflate(
				getLayoutResourceID(activity,
						R.layout.add_change_presse_product_dialog), null);
		messageBox = findTextViewById(addChangePresseProductDialogForm,
				R.id.addChangePresseProductDialogForm_messageBox);

		// initInputsElements must follow the inflate step, and initBarcodeFormatsListView runs
		// before the list is filled so its listeners and modes are in place.
		initInputsElements();
		showControllButtons();
		initBarcodeFormatsListView();
		showBarcodeFormatsListView();

		builder.setView(addChangePresseProductDialogForm);
		// The window exists once create() has run, which is why the input mode is set on the
		// returned dialog afterwards.
		AlertDialog dialog = builder.create();
		// Set on the dialog's own window, so the soft keyboard is shown for its fields and the
		// activity's window is left as it was.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		return dialog;
	}

	// Four buttons share one listener class, each with its own instance holding the activity and
	// this dialog; the tags (cancel, OK, update, delete) tell the listener which action was
	// touched.
	public void showControllButtons() {
		noButton = findButtonById(addChangePresseProductDialogForm,
				R.id.addChangePresseProductDialogForm_keyboardNOButton);
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		noButton.setOnTouchListener(new AddChangePresseProductDialog_ControlButtonsListener(activity, this));
		saveButton = findButtonById(addChangePresseProductDialogForm,
				R.id.addChangePresseProductDialogForm_keyboardSaveButton);
		saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		saveButton.setOnTouchListener(new AddChangePresseProductDialog_ControlButtonsListener(activity, this));

		updateButton = findButtonById(addChangePresseProductDialogForm,
				R.id.addChangePresseProductDialogForm_keyboardUpdateButton);
		updateButton.setTag(Constants.KEYBOARD_UPDATE_BOTTON_TAG);
		updateButton.setOnTouchListener(new AddChangePresseProductDialog_ControlButtonsListener(activity, this));

		deleteButton = findButtonById(addChangePresseProductDialogForm,
				R.id.addChangePresseProductDialogForm_keyboardDeleteButton);
		deleteButton.setTag(Constants.KEYBOARD_DELETE_BOTTON_TAG);
		deleteButton.setOnTouchListener(new AddChangePresseProductDialog_ControlButtonsListener(activity, this));

		// Made focusable so tapping it can draw focus from the edit fields.
		hideKayboard = findImageButtonById(addChangePresseProductDialogForm,
				R.id.addChangePresseProductDialogForm_hideKayboard);
		hideKayboard.setFocusable(true);
		hideKayboard.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Hides the keyboard for the dialog's window via the button's token; any exception
				// is discarded, leaving the keyboard as it was.
				try {
					((InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(hideKayboard.getWindowToken(), 0);
				} catch (Exception e) {
				}
			}
		});
	}

	// Prefix and name start empty; only the scan-code length gets a preset before the tax spinner
	// is filled.
	public void initInputsElements() {
		presseProductPrefix = findEditTextById(
				addChangePresseProductDialogForm,
				R.id.addChangePresseProductDialogForm_presseProductPrefix);
		presseProductPrefixName = findEditTextById(
				addChangePresseProductDialogForm,
				R.id.addChangePresseProductDialogForm_presseProductPrefixName);
		presseProductScanCodeLength = findEditTextById(
				addChangePresseProductDialogForm,
				R.id.addChangePresseProductDialogForm_presseProductScanCodeLength);
		// Concatenating with an empty string gives the constant's text, so the CharSequence form
		// of setText is used; a bare int would instead select the resource-id overload.
		presseProductScanCodeLength.setText(""+Constants.PRESSE_BARCODE_LENGTH);

		showProductTaxesList();
	}

	/**
	 * Fill Taxes Spinner by Taxes List
	 */
	public void showProductTaxesList() {
		productTaxesList = (Spinner) addChangePresseProductDialogForm
				.findViewById(R.id.addChangePresseProductDialogForm_productTaxesList);
		// Names keep the order returned by getAllTaxes, so a spinner position matches the tax at
		// that index.
		String[] taxesNamesArray = TaxesModul.getTaxNamesArrayFromTaxes(TaxesModul.getAllTaxes());
		// The same row layout serves both the closed spinner and its drop-down list.
		int taxesListLayout = getLayoutResourceID(activity, R.layout.add_new_product_spinner_dropdown_taxes_item);
		ArrayAdapter<String> adapterTaxesList = new ArrayAdapter<String>(
				activity.getApplicationContext(), taxesListLayout,
				taxesNamesArray);
		adapterTaxesList.setDropDownViewResource(taxesListLayout);
		productTaxesList.setAdapter(adapterTaxesList);
	}

    /**
     * Init BarcodeFormats List
     */
    public void initBarcodeFormatsListView() {
        // Only sets listeners and modes; the rows are supplied later by
        // showBarcodeFormatsListView.
        barcodeFormatsListView = findListViewById(
                addChangePresseProductDialogForm,
                R.id.barcodeFormatsManagerForm_barcodeFormatsListView);
        // Item clicks and long clicks both receive this dialog, giving them access to formValues
        // and the list fields.
        barcodeFormatsListView.setOnItemClickListener(new AddChangePresseProductDialog_BarcodeFormatsListListener(activity, this));
        barcodeFormatsListView.setOnItemLongClickListener(new AddChangePresseProductDialog_BarcodeFormatsListLongTouchListener(this));
        // Always-scroll transcript mode moves the list to its end whenever the adapter's data
        // changes, so a newly appended format comes into view.
        barcodeFormatsListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        barcodeFormatsListView.setStackFromBottom(false);
        // Single-choice mode lets the list keep one checked row at a time.
        barcodeFormatsListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    /**
     * Show BarcodeFormatsList ListView
     */
    public void showBarcodeFormatsListView() {
        // A new list is made each time, so an adapter set earlier keeps its old rows until the new
        // adapter replaces it.
        barcodeFormatsListViewArrayList = new ArrayList<String>();
        Vector<BarcodeFormat> barcodeFormatsList = formValues.barcodeFormatsItemsList;
        // With an empty vector no rows are added and the list view shows nothing.
        for (int i = 0; i < barcodeFormatsList.size(); i++) {
            BarcodeFormat barcodeFormat = barcodeFormatsList.get(i);
            refreshBarcodeFormatsViewByAdd(barcodeFormat);
        }
        // Looking the view up again returns the same list view already set up by
        // initBarcodeFormatsListView.
        barcodeFormatsListView = findListViewById(
                addChangePresseProductDialogForm,
                R.id.barcodeFormatsManagerForm_barcodeFormatsListView);
        // The freshly built adapter replaces any earlier one, using the platform's one-line row
        // layout.
        barcodeFormatsListView.setAdapter(new ListAdapter(activity, android.R.layout.simple_list_item_1, barcodeFormatsListViewArrayList));
    }


    /**
     * Add BarcodeFormatsList ListView item
     *
     * @param barcodeFormat
     */
    private void refreshBarcodeFormatsViewByAdd(
            BarcodeFormat barcodeFormat) {
        String barcodeFormatListItem = makeBarcodeFormatItemText(barcodeFormat);
        barcodeFormatsListViewArrayList.add(barcodeFormatListItem);
    }

    /**
     * Make BarcodeFormatsList ListView item TEXT from Container to String
     *
     * @param barcodeFormat
     */
    private String makeBarcodeFormatItemText(BarcodeFormat barcodeFormat) {
        // The format string comes from a string resource and receives the format's name, prefix
        // and tax in that order, so the resource's placeholders decide where each one appears.
        String barcodeFormatListItem = StringsUtil
                .formatString(
                        StringsUtil.getStringFromResource(activity,
                                R.string.presse_product_list_item),
                        barcodeFormat.getBarcodeFormatName(),
                        barcodeFormat.getBarcodeFormatPrefix(),
                        barcodeFormat.getBarcodeFormatTax());
        return barcodeFormatListItem;
    }






}
