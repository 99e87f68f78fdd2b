/*
 * Builds the device settings form as an AlertDialog. onCreateDialog inflates the layout, and
 * initInputsElements then finds every printer, saldo printer, cash box, customer display, order
 * movement display and EC cash input and fills it from SettingsParameterModul. After that,
 * showControllButtons wires the action buttons. All views live in public fields that start null
 * and are assigned only along this creation path, so any code reading them must run after
 * onCreateDialog. Each action button gets a Constants tag and its own
 * DevicesManagerDialog_ControlButtonsListener built from the same activity and this dialog. The
 * hide-keyboard button instead uses an inline click listener.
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
import de.meltadex.mobilelite.commander.listener.DevicesManagerDialog_ControlButtonsListener;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;

@SuppressLint({ "ValidFragment", "NewApi" })
public class DevicesManagerDialog extends BaseDialog {

	private static final boolean PRINT_LOG = false;

	@SuppressWarnings("unused")
	private static final String LOG_TAG = DevicesManagerDialog.class
			.getSimpleName();

	// Host activity used for inflating the layout, reaching system services and building the
	// button listeners. It is set by the one-argument constructor, or taken from getActivity() in
	// onCreateDialog when the no-argument constructor was used.
	private BaseActivity activity;

	public DevicesManagerDialog(BaseActivity activity) {
		this.activity = activity;
	}

	// Used by the system when it re-creates the dialog; the activity is then taken from the host.
	public DevicesManagerDialog() {
	}

	// Root of the inflated form. Every find...ById call in this class searches inside it, so it
	// has to be assigned before initInputsElements or showControllButtons runs.
	public View devicesManagerDialogForm;

	public TextView messageBox;

	// The input fields from here on are assigned in initInputsElements and hold the values loaded
	// from SettingsParameterModul. They stay null until onCreateDialog has run.
	public EditText printerNetAddress;
	public EditText printerPort;
	public EditText printerCharsProLinesCount;
	public EditText printerLineSpacingCount;
	public CheckBox printerIsNarrow;
	public EditText printerCharSet;

	public EditText saldoPrinterNetAddress;
	public EditText saldoPrinterPort;
	public EditText saldoPrinterCharsProLinesCount;
	public EditText saldoPrinterLineSpacingCount;
	public CheckBox saldoPrinterIsNarrow;
	public EditText saldoPrinterCharSet;

	public EditText cashBoxPort;
	public CheckBox haveCashBox;

	public CheckBox showOnlySummOnCustomerDisplay;
	public EditText customerDisplayNetAddress;
	public EditText customerDisplayPort;
	public EditText customerDisplayCharsProLine;
	public EditText customerDisplayLeftMargin;
	public EditText customerDisplayStartMessage;

	public EditText orderMovementDisplayNetAddress;
	public EditText orderMovementDisplayPort;

	public EditText multimediaCustomerDisplayNetAddress;
	public EditText multimediaCustomerDisplayPort;

	// EC cash inputs. setInputElementsVisibility leaves these three disabled unless
	// Constants.ENABLE_EC_TERMINAL is true.
	public EditText ecCashNetAddress;
	public EditText ecCashPort;
	public CheckBox ecCashNeedRegistration;

	// Action buttons, assigned in showControllButtons and each given a Constants tag there.
	public Button printTestSiteButton;
	public Button saldoPrintTestSiteButton;
	public Button testCustomerDisplay;
	public Button testCashBox;

	public ImageButton hideKayboard;

	public Button saveButton;
	public Button noButton;
	public Button extendedDeviceSettingsButton;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// When the fragment is re-created through the no-argument constructor, no activity was
		// passed in, so the host is fetched here. The host must be a BaseActivity or this cast
		// throws.
		if (activity == null) {
			activity = (BaseActivity) getActivity();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		// The form is inflated before any lookup because both setup methods below search
		// devicesManagerDialogForm and would fail on a null root. The layout id is passed through
		// getLayoutResourceID together with the activity rather than used directly.
		devicesManagerDialogForm = activity.getLayoutInflater().inflate(
				getLayoutResourceID(activity, R.layout.devices_manager_dialog),
				null);

		messageBox = (TextView) findTextViewById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_messageBox);

		// Both setup steps run before setView, so the builder receives a form whose inputs are
		// already filled and whose buttons already have listeners.
		initInputsElements();

		showControllButtons();

		builder.setView(devicesManagerDialogForm);

		return builder.create();
	}

	// Looks up each action button, tags it with a Constants value, and attaches a new touch
	// listener holding the activity and this dialog. Passing the dialog itself gives the listener
	// access to this dialog's public fields. The action buttons use touch listeners, while the
	// keyboard button below uses a click listener.
	public void showControllButtons() {

		printTestSiteButton = findButtonById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_printTestSite);
		printTestSiteButton.setTag(Constants.PRINT_TEST_SITE_BOTTON_TAG);
		printTestSiteButton
				.setOnTouchListener(new DevicesManagerDialog_ControlButtonsListener(
						activity, this));

		saldoPrintTestSiteButton = findButtonById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_saldoPrintTestSite);
		saldoPrintTestSiteButton
				.setTag(Constants.SALDO_PRINT_TEST_SITE_BOTTON_TAG);
		saldoPrintTestSiteButton
				.setOnTouchListener(new DevicesManagerDialog_ControlButtonsListener(
						activity, this));

		testCashBox = findButtonById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_testCashBox);
		testCashBox.setTag(Constants.CASHBOX_TEST_BOTTON_TAG);
		testCashBox
				.setOnTouchListener(new DevicesManagerDialog_ControlButtonsListener(
						activity, this));

		testCustomerDisplay = findButtonById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_customerDisplayTest);
		testCustomerDisplay.setTag(Constants.CUSTOMER_DISPLAY_TEST_BOTTON_TAG);
		testCustomerDisplay
				.setOnTouchListener(new DevicesManagerDialog_ControlButtonsListener(
						activity, this));

		noButton = findButtonById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_keyboardNOButton);
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		noButton.setOnTouchListener(new DevicesManagerDialog_ControlButtonsListener(
				activity, this));

		extendedDeviceSettingsButton = findButtonById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_extendedDeviceSettingsButton);
		extendedDeviceSettingsButton
				.setTag(Constants.CONTROL_EXTENDED_DEVICE_SETTINGS_BOTTON_TAG);
		extendedDeviceSettingsButton
				.setOnTouchListener(new DevicesManagerDialog_ControlButtonsListener(
						activity, this));

		saveButton = findButtonById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_keyboardSaveButton);
		saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		saveButton.setOnTouchListener(new DevicesManagerDialog_ControlButtonsListener(
				activity, this));

		hideKayboard = findImageButtonById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_hideKayboard);
		hideKayboard.setFocusable(true);
		hideKayboard.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Hides the soft keyboard using this button's window token. Any exception, for
				// example a null input method manager, is swallowed, so a failure leaves the
				// keyboard open without notice.
				try {
					InputMethodManager imm = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);

					imm.hideSoftInputFromWindow(hideKayboard
							.getWindowToken(), 0);
				} catch (Exception e3) {
				}
			}
		});
	}

	// Works in two passes. First every input view is found in devicesManagerDialogForm, then each
	// one gets its stored value. The setText and setChecked calls depend on the lookups having run
	// first. setInputElementsVisibility is called at the end, so the EC cash inputs are adjusted
	// only after their values are loaded.
	private void initInputsElements() {

		printerNetAddress = findEditTextById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_printerNetAddress);
		printerPort = findEditTextById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_printerPort);

		saldoPrinterNetAddress = findEditTextById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_saldoPrinterNetAddress);
		saldoPrinterPort = findEditTextById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_saldoPrinterPort);

		printerCharsProLinesCount = findEditTextById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_printerCharsProLinesCount);

		printerLineSpacingCount = findEditTextById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_printerLineSpacingCount);

		printerCharSet = findEditTextById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_printerCharSet);

		printerIsNarrow = findCheckBoxById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_printerIsNarrow);

		saldoPrinterCharsProLinesCount = findEditTextById(
				devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_saldoPrinterCharsProLinesCount);

		saldoPrinterLineSpacingCount = findEditTextById(
				devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_saldoPrinterLineSpacingCount);

		saldoPrinterCharSet = findEditTextById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_saldoPrinterCharSet);

		saldoPrinterIsNarrow = findCheckBoxById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_saldoPrinterIsNarrow);

		cashBoxPort = findEditTextById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_cashBoxPort);
		haveCashBox = findCheckBoxById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_haveCashBox);

		showOnlySummOnCustomerDisplay = findCheckBoxById(
				devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_showOnlySummOnCustomerDisplay);

		customerDisplayNetAddress = findEditTextById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_customerDisplayNetAddress);
		customerDisplayPort = findEditTextById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_customerDisplayPort);
		customerDisplayCharsProLine = findEditTextById(
				devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_customerDisplayCharsProLine);
		customerDisplayLeftMargin = findEditTextById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_customerDisplayLeftMargin);
		customerDisplayStartMessage = findEditTextById(
				devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_customerDisplayStartMessage);

		orderMovementDisplayNetAddress = findEditTextById(
				devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_orderMovementDisplayNetAddress);
		orderMovementDisplayPort = findEditTextById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_orderMovementDisplayPort);

		multimediaCustomerDisplayNetAddress = findEditTextById(
				devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_multimediaCustomerDisplayNetAddress);
		multimediaCustomerDisplayPort = findEditTextById(
				devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_multimediaCustomerDisplayPort);

		ecCashNetAddress = findEditTextById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_ecCashNetAddress);
		ecCashPort = findEditTextById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_ecCashPort);
		ecCashNeedRegistration = findCheckBoxById(devicesManagerDialogForm,
				R.id.devicesManagerDialogForm_ecCashNeedRegistration);

		// Each text field shows the setting stored under its name constant. For example, the
		// printer port field receives whatever SettingsParameterModul returns for
		// CONFIG_PRINT_SERVER_PORT_SETTINGS_NAME.
		printerNetAddress
				.setText(SettingsParameterModul
						.getSettingsParameterValueByName(Constants.CONFIG_PRINT_SERVER_IP_SETTINGS_NAME));
		printerPort
				.setText(SettingsParameterModul
						.getSettingsParameterValueByName(Constants.CONFIG_PRINT_SERVER_PORT_SETTINGS_NAME));

		saldoPrinterNetAddress
				.setText(SettingsParameterModul
						.getSettingsParameterValueByName(Constants.CONFIG_SALDO_PRINT_SERVER_IP_SETTINGS_NAME));
		saldoPrinterPort
				.setText(SettingsParameterModul
						.getSettingsParameterValueByName(Constants.CONFIG_SALDO_PRINT_SERVER_PORT_SETTINGS_NAME));

		printerCharsProLinesCount
				.setText(SettingsParameterModul
						.getSettingsParameterValueByName(Constants.CONFIG_PRINTER_CHAR_COUNT_PRO_LINE_SETTINGS_NAME));
		printerLineSpacingCount
				.setText(SettingsParameterModul
						.getSettingsParameterValueByName(Constants.CONFIG_PRINTER_LINE_SPACING_SETTINGS_NAME));
		printerCharSet
				.setText(SettingsParameterModul
						.getSettingsParameterValueByName(Constants.CONFIG_PRINTER_CHARSET_SETTINGS_NAME));

		saldoPrinterCharsProLinesCount
				.setText(SettingsParameterModul
						.getSettingsParameterValueByName(Constants.CONFIG_SALDO_PRINTER_CHAR_COUNT_PRO_LINE_SETTINGS_NAME));
		saldoPrinterLineSpacingCount
				.setText(SettingsParameterModul
						.getSettingsParameterValueByName(Constants.CONFIG_SALDO_PRINTER_LINE_SPACING_SETTINGS_NAME));
		saldoPrinterCharSet
				.setText(SettingsParameterModul
						.getSettingsParameterValueByName(Constants.CONFIG_SALDO_PRINTER_CHARSET_SETTINGS_NAME));

		cashBoxPort
				.setText(SettingsParameterModul
						.getSettingsParameterValueByName(Constants.CONFIG_CASH_BOX_PORT_SETTINGS_NAME));

		customerDisplayNetAddress
				.setText(SettingsParameterModul
						.getSettingsParameterValueByName(Constants.CONFIG_CUSTOMER_DISPLAY_SERVER_IP_SETTINGS_NAME));
		customerDisplayPort
				.setText(SettingsParameterModul
						.getSettingsParameterValueByName(Constants.CONFIG_CUSTOMER_DISPLAY_SERVER_PORT_SETTINGS_NAME));
		customerDisplayCharsProLine
				.setText(SettingsParameterModul
						.getSettingsParameterValueByName(Constants.CONFIG_CUSTOMER_DISPLAY_CHARS_PRO_LINE_SETTINGS_NAME));
		customerDisplayLeftMargin
				.setText(SettingsParameterModul
						.getSettingsParameterValueByName(Constants.CONFIG_CUSTOMER_DISPLAY_LEFT_CHARS_COUNT_SETTINGS_NAME));
		customerDisplayStartMessage
				.setText(SettingsParameterModul
						.getSettingsParameterValueByName(Constants.CONFIG_CUSTOMER_DISPLAY_START_MESSAGE_SETTINGS_NAME));

		orderMovementDisplayNetAddress
				.setText(SettingsParameterModul
						.getSettingsParameterValueByName(Constants.CONFIG_ORDERS_MOVEMENT_DISPLAY_SERVER_IP_SETTINGS_NAME));
		orderMovementDisplayPort
				.setText(SettingsParameterModul
						.getSettingsParameterValueByName(Constants.CONFIG_ORDERS_MOVEMENT_SERVER_PORT_SETTINGS_NAME));

		multimediaCustomerDisplayNetAddress
				.setText(SettingsParameterModul
						.getSettingsParameterValueByName(Constants.CONFIG_MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP_SETTINGS_NAME));
		multimediaCustomerDisplayPort
				.setText(SettingsParameterModul
						.getSettingsParameterValueByName(Constants.CONFIG_MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_PORT_SETTINGS_NAME));

		ecCashNetAddress
				.setText(SettingsParameterModul
						.getSettingsParameterValueByName(Constants.CONFIG_EC_CASH_SERVER_IP_SETTINGS_NAME));
		ecCashPort.setText(SettingsParameterModul
				.getSettingsParameterValueByName(Constants.CONFIG_EC_CASH_SERVER_PORT_SETTINGS_NAME));

		// Checkboxes are only ever switched on here. A false setting leaves the box in the state
		// the layout gives it, because no branch calls setChecked(false).
		if (SettingsParameterModul
				.getSettingsParameterBooleanValueByName(Constants.CONFIG_EC_CASH_NEED_REGISTRATION_SETTINGS_NAME)) {
			ecCashNeedRegistration.setChecked(true);
		}

		if (SettingsParameterModul
				.getSettingsParameterBooleanValueByName(Constants.CONFIG_HAVE_CASH_BOX_SETTINGS_NAME)) {
			haveCashBox.setChecked(true);
		}

		if (SettingsParameterModul
				.getSettingsParameterBooleanValueByName(Constants.CONFIG_SHOW_ONLY_SUMM_ON_CUSTOMER_DISPLAY_SETTINGS_NAME)) {
			showOnlySummOnCustomerDisplay.setChecked(true);
		}

		if (SettingsParameterModul
				.getSettingsParameterBooleanValueByName(Constants.CONFIG_PRINTER_IS_NARROW_SETTINGS_NAME)) {
			printerIsNarrow.setChecked(true);
		}

		if (SettingsParameterModul
				.getSettingsParameterBooleanValueByName(Constants.CONFIG_SALDO_PRINTER_IS_NARROW_SETTINGS_NAME)) {
			saldoPrinterIsNarrow.setChecked(true);
		}

		// Runs after all values are loaded, so the enable and hint changes apply to fields that
		// already show their stored text.
		setInputElementsVisibility();
	}

	// First disables the three EC cash inputs and shows the must-be-activated hint in both text
	// fields. It then re-enables them with their normal hints only when
	// Constants.ENABLE_EC_TERMINAL is true. The loaded text and checked state are kept in either
	// case; only whether the inputs can be edited and which hint they show changes.
	public void setInputElementsVisibility() {
		activity.activitysSession.getLoggedUser();


		ecCashNetAddress.setEnabled(false);
		ecCashNetAddress
				.setHint(R.string.ec_cash_must_be_extra_activate);
		ecCashPort.setEnabled(false);
		ecCashPort.setHint(R.string.ec_cash_must_be_extra_activate);
		ecCashNeedRegistration.setEnabled(false);
	
		if (Constants.ENABLE_EC_TERMINAL) {
			ecCashNetAddress.setEnabled(true);
			ecCashPort.setEnabled(true);
			ecCashNeedRegistration.setEnabled(true);
			ecCashNetAddress.setHint(R.string.ec_cash_net_adress_hint);
			ecCashPort.setHint(R.string.ec_cash_port_hint);
		}
	}
}
