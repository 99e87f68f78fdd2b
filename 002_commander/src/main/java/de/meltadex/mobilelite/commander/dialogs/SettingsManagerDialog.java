/*
 * Shows a settings form as a dialog and fills it with the values currently stored in
 * SettingsParameterModul. onCreateDialog inflates the layout, then initInputsElements loads each
 * stored setting into its check box or text field, then showControllButtons wires the action
 * buttons. Every view it looks up is kept in a public field. Each control button gets its own
 * SettingsManagerDialog_ControlButtonsListener built with this dialog, so the listener can reach
 * those fields. Writing values back is not done in this class; it only prepares the form.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.BaseActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.SettingsManagerDialog_ControlButtonsListener;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.util.StringsUtil;

/**
 * Silences lint for the fragment constructor that takes an argument and for API-level checks on
 * this class.
 */
@SuppressLint({ "ValidFragment", "NewApi" })
public class SettingsManagerDialog extends BaseDialog {

	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = "SettingsManagerDialog";

	// Host activity from the constructor; it is the context for the builder, the inflater, the
	// keyboard service and string lookups, and it is passed to every button listener.
	private BaseActivity activity;

	//reference to manager dialog-form
	public View settingsManagerDialogForm;

	// views
	public TextView messageBox;

	// Buttons that open further dialogs; the tag set on each in showControllButtons tells the
	// shared listener class which dialog to open.
	public Button tseDialogButton;
	public Button extraScriptsButton;

	// Save and cancel controls, told apart by their tags just like the dialog buttons.
	public Button saveButton;
	public Button noButton;
	// Image button whose click closes the soft keyboard for this dialog's window.
	public ImageButton hideKayboard;

	// Check boxes mirroring boolean settings; initInputsElements only ever checks them, so a false
	// setting leaves whatever state the layout gives them.
	public CheckBox useTSEServer;
	public CheckBox showProductConsisted;
	public CheckBox checkProductConsisted;
	public CheckBox noAddProductByConsistedMinus;
	public CheckBox decrementPaidProductsCount;

	// Holds an integer setting shown as text.
	public EditText messageByProductConsistedLittleAs;
	
	// Free-text settings copied straight from the stored string values.
	public EditText currencyName;
	public EditText casseName;

	public CheckBox usePrintSpollerButton;
	public CheckBox showECPaymentButton;
	public CheckBox showInHousPaymentButton;
	public CheckBox showXReportButton;
	public CheckBox directBonToKasseButton;
	public CheckBox defaultInHouseSale;
	public CheckBox defaultNotPrintBon;
	public CheckBox printDoubleBonByECPayment;
	public CheckBox printDoubleBon;
	public CheckBox printSaldoSingleProducts;
	public CheckBox bonCommentIsMandatory;
	public CheckBox defaultPrintSingleBon;
	public CheckBox printSingleBonToSaldoPrinter;
	public CheckBox defaultPrintDeliveryNote;
	public CheckBox printDeliveryNoteToSaldoPrinter;
	public CheckBox logoutAfterBon;
	public CheckBox rememberCategorieAfterBon;
	public CheckBox showItemsOnlyFromAktiveUser;
	public CheckBox printQRCode;

	// Only stores the activity; no views exist until onCreateDialog runs, so the view fields stay
	// null before that.
	@SuppressLint("ValidFragment")
	public SettingsManagerDialog(BaseActivity activity) {
		this.activity=activity;
	}
	
	// Builds the dialog in a fixed order: inflate the form, find the message box, fill inputs,
	// wire buttons, then hand the form to the builder.
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// The activity is the context, so the dialog takes its theme and window from it.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		// get manager input-filed-form
		settingsManagerDialogForm= activity.getLayoutInflater().inflate(
				getLayoutResourceID(activity, R.layout.settings_manager_dialog),
				null);

		// message box above the dialog
		messageBox = findTextViewById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_messageBox);

		// Must come after the inflation above, because every lookup searches
		// settingsManagerDialogForm; if it were null, these lookups could not find any view.
		initInputsElements();

		// Runs after the inputs are loaded, so any listener created here sees fields that are
		// already filled.
		showControllButtons();

		// The inflated form is the whole content of the dialog; the builder adds no title or
		// buttons of its own.
		builder.setView(settingsManagerDialogForm);

		// The dialog is built here, but the form already holds the stored values and live
		// listeners.
		return builder.create();
	}


	// Each control button gets a fresh listener instance of the same class, built with the
	// activity and this dialog. Actions are bound through touch listeners, not click listeners, so
	// the listener class decides which touch events count as a press.
	public void showControllButtons() {


		tseDialogButton = findButtonById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_testTSEButton);
		// The tag is the only thing that tells this listener apart from the other three; changing
		// a tag changes what the shared listener class does for that button.
		tseDialogButton.setTag(Constants.CONTROL_SHOW_TSE_DIALOG_BOTTON_TAG);
		SettingsManagerDialog_ControlButtonsListener showTSEDialogListener = new SettingsManagerDialog_ControlButtonsListener(activity, this);
		tseDialogButton.setOnTouchListener(showTSEDialogListener);		

		extraScriptsButton = findButtonById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_extraScriptsButton);
		extraScriptsButton.setTag(Constants.CONTROL_SHOW_EXTRA_SCRIPTS_DIALOG_BOTTON_TAG);
		SettingsManagerDialog_ControlButtonsListener showExtraScriptsDialogListener = new SettingsManagerDialog_ControlButtonsListener(activity, this);
		extraScriptsButton.setOnTouchListener(showExtraScriptsDialogListener);
		// With extra scripts turned off in Constants, the button is disabled and its label swapped
		// for an explanatory resource string. The touch listener is still attached above.
		if (Constants.ENABLE_EXTRA_SCRIPTS==false) {
			extraScriptsButton.setEnabled(false);
			extraScriptsButton.setText(StringsUtil.getStringFromResource( activity, R.string.time_extra_scripts_must_be_aktivate));
		}

		noButton = findButtonById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_keyboardNOButton);
		// The cancel tag tells the listener to treat this press as dismissing without saving.
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		SettingsManagerDialog_ControlButtonsListener cancelListener = new SettingsManagerDialog_ControlButtonsListener(activity, this);
		noButton.setOnTouchListener(cancelListener);

		saveButton = findButtonById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_keyboardSaveButton);
		// The save button reuses the keyboard OK tag, so the listener handles it like a confirm
		// key.
		saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		SettingsManagerDialog_ControlButtonsListener saveListener = new SettingsManagerDialog_ControlButtonsListener(activity, this);
		saveButton.setOnTouchListener(saveListener);

		hideKayboard=findImageButtonById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_hideKayboard);
		// Made focusable so the button can take focus and give the window a token to close the
		// keyboard from.
		hideKayboard.setFocusable(true);
		hideKayboard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any exception raised while getting the input method service or hiding the
				// keyboard is caught and dropped, so a failed attempt leaves the keyboard open
				// with no error shown.
				try {
					InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					// Flag 0 hides the keyboard whether it was opened implicitly or explicitly.
					imm.hideSoftInputFromWindow(hideKayboard.getWindowToken(),0);
				}
				catch (Exception e) {
				}
			}
		});

	}

	

	// Each block finds a view in the inflated form, reads one setting by its constant name and
	// copies it into the view. Boolean settings only ever call setChecked(true), never false, so
	// an unchecked state comes from the layout. Blocks are independent, and their order only sets
	// the order of the lookups.
	private void initInputsElements() {

		// First block of the pattern; useTSEServer mirrors the TSE usage setting.
		useTSEServer=findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_useTSEServer);
		boolean useTSESetting=SettingsParameterModul.getSettingsParameterBooleanValueByName( 
				Constants.CONFIG_USE_TSE_SETTINGS_NAME);
		if (useTSESetting==true) {
			useTSEServer.setChecked(true);
		}


		showProductConsisted=findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_showProductConsisted);
		boolean showProductConsistedSetting=SettingsParameterModul.getSettingsParameterBooleanValueByName( 
				Constants.CONFIG_SHOW_PRODUCT_CONSISTED_SETTINGS_NAME);
		if (showProductConsistedSetting==true) {
			showProductConsisted.setChecked(true);
		}

		// Separate from showProductConsisted above: this box mirrors the check-consisted setting,
		// not the show-consisted one.
		checkProductConsisted=findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_checkProductConsisted);
		boolean checkProductConsistedSetting=SettingsParameterModul.getSettingsParameterBooleanValueByName( 
				Constants.CONFIG_CHECK_PRODUCT_CONSISTED_SETTINGS_NAME);
		if (checkProductConsistedSetting==true) {
			checkProductConsisted.setChecked(true);
		}

		noAddProductByConsistedMinus=findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_noAddProductByConsistedMinus);
		boolean noAddProductByConsistedMinusSetting=SettingsParameterModul.getSettingsParameterBooleanValueByName( 
				Constants.CONFIG_NO_ADD_PRODUCTS_BY_CONSISTED_MINUS_SETTINGS_NAME);
		if (noAddProductByConsistedMinusSetting==true) {
			noAddProductByConsistedMinus.setChecked(true);
		}

		decrementPaidProductsCount=findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_decrementPaidProductsCount);
		boolean decrementPaidProductsCountSetting=SettingsParameterModul.getSettingsParameterBooleanValueByName( 
				Constants.CONFIG_DECREMENT_PAID_PRODUCTS_COUNT_SETTINGS_NAME);
		if (decrementPaidProductsCountSetting==true) {
			decrementPaidProductsCount.setChecked(true);
		}

		// Integer setting shown as text. Concatenating with an empty string turns, for example, 5
		// into "5"; a negative value keeps its sign, like "-3".
		messageByProductConsistedLittleAs=findEditTextById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_messageByProductConsistedLittleAs);
		int messageByProductConsistedLittleAsSetting=SettingsParameterModul.getSettingsParameterIntValueByName( 
				Constants.CONFIG_MESSAGE_BY_PRODUCT_CONSISTED_LITTLE_AS_SETTINGS_NAME);
		messageByProductConsistedLittleAs.setText(""+messageByProductConsistedLittleAsSetting);

		currencyName=findEditTextById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_currencyName);
		// String settings are handed to setText exactly as the module returns them, with no
		// trimming or defaulting here.
		String currencyNameSetting=SettingsParameterModul.getSettingsParameterValueByName( 
				Constants.CONFIG_CURRENCY_NAME_SETTINGS_NAME);
		currencyName.setText(currencyNameSetting);

		casseName=findEditTextById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_casseName);
		String casseNameSetting=SettingsParameterModul.getSettingsParameterValueByName( 
				Constants.CONFIG_CASSE_NAME_SETTINGS_NAME);
		casseName.setText(casseNameSetting);

		// The print spooler box mirrors CONFIG_USE_PRINT_SPOOLER_SETTINGS_NAME.
		usePrintSpollerButton=findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_usePrintSpollerButton);
		boolean usePrintSpollerSetting=SettingsParameterModul.getSettingsParameterBooleanValueByName( 
				Constants.CONFIG_USE_PRINT_SPOOLER_SETTINGS_NAME);
		if (usePrintSpollerSetting==true) {
			usePrintSpollerButton.setChecked(true);
		}

		showECPaymentButton=findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_showECPaymentButton);
		boolean showECPaymentButtonSetting=SettingsParameterModul.getSettingsParameterBooleanValueByName( 
				Constants.CONFIG_SHOW_EC_PAYMENT_BUTTON_SETTINGS_NAME);
		if (showECPaymentButtonSetting==true) {
			showECPaymentButton.setChecked(true);
		}

		showInHousPaymentButton=findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_showInHousPaymentButton);
		boolean showInHousPaymentButtonSetting=SettingsParameterModul.getSettingsParameterBooleanValueByName( 
				Constants.CONFIG_SHOW_IN_HOUSE_BUTTON_SETTINGS_NAME);
		if (showInHousPaymentButtonSetting==true) {
			showInHousPaymentButton.setChecked(true);
		}
		
		// The X-report box mirrors the setting named CONFIG_SHOW_XRESULTS_BUTTON_SETTINGS_NAME.
		showXReportButton=findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_showXReportButton);
		boolean showXReportButtonSetting=SettingsParameterModul.getSettingsParameterBooleanValueByName( 
				Constants.CONFIG_SHOW_XRESULTS_BUTTON_SETTINGS_NAME);
		if (showXReportButtonSetting==true) {
			showXReportButton.setChecked(true);
		}

		// This box mirrors CONFIG_REDIRECT_BY_BON_TO_KASSE_SETTINGS_NAME.
		directBonToKasseButton=findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_directBonToKasseButton);
		boolean directBonToKasseButtonSetting=SettingsParameterModul.getSettingsParameterBooleanValueByName( 
				Constants.CONFIG_REDIRECT_BY_BON_TO_KASSE_SETTINGS_NAME);
		if (directBonToKasseButtonSetting==true) {
			directBonToKasseButton.setChecked(true);
		}

		defaultInHouseSale=findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_defaultInHouseSale);
		boolean defaultInHouseSaleSetting=SettingsParameterModul.getSettingsParameterBooleanValueByName( 
				Constants.CONFIG_DEFAULT_IN_HOUSE_SETTINGS_NAME);
		if (defaultInHouseSaleSetting==true) {
			defaultInHouseSale.setChecked(true);
		}

		defaultNotPrintBon=findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_defaultNotPrintBon);
		boolean defaultNotPrintBonSetting=SettingsParameterModul.getSettingsParameterBooleanValueByName( 
				Constants.CONFIG_DEFAULT_NOT_PRINT_BON_SETTINGS_NAME);
		if (defaultNotPrintBonSetting==true) {
			defaultNotPrintBon.setChecked(true);
		}

		// The EC payment double-receipt box is tied to the card-payment setting, and
		// printDoubleBon below is tied to the general double-receipt setting.
		printDoubleBonByECPayment=findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_printDoubleBonByECPayment);
		boolean printDoubleBonByECPaymentSetting=SettingsParameterModul.getSettingsParameterBooleanValueByName( 
				Constants.CONFIG_PRINT_DOUBLE_BON_BY_CARD_PAYMENT_SETTINGS_NAME);
		if (printDoubleBonByECPaymentSetting==true) {
			printDoubleBonByECPayment.setChecked(true);
		}

		printDoubleBon=findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_printDoubleBon);
		boolean printDoubleBonSetting=SettingsParameterModul.getSettingsParameterBooleanValueByName( 
				Constants.CONFIG_PRINT_DOUBLE_BON_SETTINGS_NAME);
		if (printDoubleBonSetting==true) {
			printDoubleBon.setChecked(true);
		}

		printSaldoSingleProducts=findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_printSaldoSingleProducts);
		boolean printSaldoSingleProductsSetting=SettingsParameterModul.getSettingsParameterBooleanValueByName( 
				Constants.CONFIG_PRINT_SALDO_SINGLE_PRODUCTS_SETTINGS_NAME);
		if (printSaldoSingleProductsSetting==true) {
			printSaldoSingleProducts.setChecked(true);
		}

		bonCommentIsMandatory=findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_bonCommentIsMandatory);
		boolean bonCommentIsMandatorySetting=SettingsParameterModul.getSettingsParameterBooleanValueByName( 
				Constants.CONFIG_BON_COMMENT_IS_MANDATORY_SETTINGS_NAME);
		if (bonCommentIsMandatorySetting==true) {
			bonCommentIsMandatory.setChecked(true);
		}

		defaultPrintSingleBon=findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_defaultPrintSingleBon);
		boolean defaultPrintSingleBonSetting=SettingsParameterModul.getSettingsParameterBooleanValueByName( 
				Constants.CONFIG_DEFAULT_PRINT_SINGLE_BON_SETTINGS_NAME);
		if (defaultPrintSingleBonSetting==true) {
			defaultPrintSingleBon.setChecked(true);
		}

		// This box mirrors CONFIG_PRINT_SINGLE_PRODUCTS_TO_SALDO_PRINTER_SETTINGS_NAME.
		printSingleBonToSaldoPrinter=findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_printSingleBonToSaldoPrinter);
		boolean printSingleBonToSaldoPrinterSetting=SettingsParameterModul.getSettingsParameterBooleanValueByName( 
				Constants.CONFIG_PRINT_SINGLE_PRODUCTS_TO_SALDO_PRINTER_SETTINGS_NAME);
		if (printSingleBonToSaldoPrinterSetting==true) {
			printSingleBonToSaldoPrinter.setChecked(true);
		}

		defaultPrintDeliveryNote=findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_defaultPrintDeliveryNote);
		boolean defaultPrintDeliveryNoteSetting=SettingsParameterModul.getSettingsParameterBooleanValueByName( 
				Constants.CONFIG_DEFAULT_PRINT_DELIVERY_NOTE_SETTINGS_NAME);
		if (defaultPrintDeliveryNoteSetting==true) {
			defaultPrintDeliveryNote.setChecked(true);
		}

		printDeliveryNoteToSaldoPrinter=findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_printDeliveryNoteToSaldoPrinter);
		boolean printDeliveryNoteToSaldoPrinterSetting=SettingsParameterModul.getSettingsParameterBooleanValueByName( 
				Constants.CONFIG_PRINT_DELIVERY_NOTE_TO_SALDO_PRINTER_SETTINGS_NAME);
		if (printDeliveryNoteToSaldoPrinterSetting==true) {
			printDeliveryNoteToSaldoPrinter.setChecked(true);
		}

		logoutAfterBon=findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_logoutAfterBon);
		boolean logoutAfterBonSetting=SettingsParameterModul.getSettingsParameterBooleanValueByName( 
				Constants.CONFIG_LOGOUT_AFTER_BON_SETTINGS_NAME);
		if (logoutAfterBonSetting==true) {
			logoutAfterBon.setChecked(true);
		}

		// This box mirrors CONFIG_REMEMBER_LAST_CATEGORIE_ON_START_SETTINGS_NAME.
		rememberCategorieAfterBon=findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_rememberCategorieAfterBon);
		boolean rememberCategorieAfterBonSetting=SettingsParameterModul.getSettingsParameterBooleanValueByName( 
				Constants.CONFIG_REMEMBER_LAST_CATEGORIE_ON_START_SETTINGS_NAME);
		if (rememberCategorieAfterBonSetting==true) {
			rememberCategorieAfterBon.setChecked(true);
		}

		showItemsOnlyFromAktiveUser=findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_showItemsOnlyFromAktiveUser);
		boolean showItemsOnlyFromAktiveUserSetting=SettingsParameterModul.getSettingsParameterBooleanValueByName( 
				Constants.CONFIG_SHOW_ITEMS_ONLY_FROM_AKTIVE_USER_SETTINGS_NAME);
		if (showItemsOnlyFromAktiveUserSetting==true) {
			showItemsOnlyFromAktiveUser.setChecked(true);
		}
		
		// Last block; a new setting added after it follows the same find, read, check steps and
		// needs a matching public field for the listener to reach.
		printQRCode=findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_printQRCode);
		boolean printQRCodeSetting=SettingsParameterModul.getSettingsParameterBooleanValueByName( 
				Constants.CONFIG_PRINT_QRCODE_SETTINGS_NAME);
		if (printQRCodeSetting==true) {
			printQRCode.setChecked(true);
		}
		

	}

}
