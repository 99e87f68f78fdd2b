/*
 * Builds a dialog form for the firm's name, contact person, address, tax number, phone, e-mail and
 * the bon footer text, with each field prefilled from a stored settings value. onCreateDialog
 * inflates the layout, then initInputsElements finds and fills the nine edit fields, then
 * showControllButtons wires the cancel, save and hide-keyboard buttons. Both helpers search inside
 * addChangeFirmsDataDialogForm, so they only work after the inflate step. The activity comes from
 * the constructor or, when the no-argument constructor was used, from getActivity() at creation
 * time.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.BaseActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.AddChangeFirmsDataDialog_ControlButtonsListener;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;

/**
 * Add Change Firms Data Dialog.
 */

@SuppressLint({ "ValidFragment", "NewApi" })
public class AddChangeFirmsDataDialog extends BaseDialog
{
    private static final String   LOG_TAG           = "ChangeProductsDialog";
    private static final boolean  PRINT_LOG         = false;


    // Root view of the inflated form; null until onCreateDialog runs, and every widget lookup in
    // this class searches inside it.
    public View         addChangeFirmsDataDialogForm;
    // The widget fields are public so code given this dialog, such as the listeners built in
    // showControllButtons, can reach them.
    public Button        noButton;
    public Button        saveButton;
    public ImageButton   hideKayboard;

    public TextView      messageBox;

    // Filled by initInputsElements with the matching stored settings values before the dialog is
    // shown.
    public EditText      firmsName;
    public EditText      firmsPersonName;
    public EditText      firmsStreet;
    public EditText      firmsZIP;
    public EditText      firmsCity;

    public EditText      firmsTaxNumber;
    public EditText      firmsTelefon;
    public EditText      firmsEmail;

    public EditText      bonFooter;


    // Null after the no-argument constructor until onCreateDialog fills it from getActivity().
    private BaseActivity   activity;


    @SuppressLint("ValidFragment")
    public AddChangeFirmsDataDialog(BaseActivity activity)
    {
        super();
        this.activity = activity;
    }

    // Leaves activity null; onCreateDialog then takes the hosting activity instead.
    public AddChangeFirmsDataDialog()
    {
        super();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only falls back when no activity was passed in; the cast throws ClassCastException if
        // the host is not a BaseActivity.
        if (activity == null)
        {
            activity = (BaseActivity) getActivity();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Get the layout inflater
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        addChangeFirmsDataDialogForm =
                inflater.inflate(getLayoutResourceID(activity, R.layout.add_change_firmsdata_dialog), null);
        // Looked up after inflating, because it lives inside the form view.
        messageBox = findTextViewById(addChangeFirmsDataDialogForm, R.id.addchangeFirmsDataDialogForm_messageBox);
        // Runs before the dialog is built, so the fields already hold the stored values when it
        // first appears.
        initInputsElements();
        showControllButtons();
        builder.setView(addChangeFirmsDataDialogForm);
        return builder.create();
    }


    // Each button gets its own listener instance holding the activity and this dialog; the tag set
    // on each button lets the shared listener class tell cancel from save.
    public void showControllButtons()
    {
        noButton = findButtonById(addChangeFirmsDataDialogForm, R.id.addchangeFirmsDataDialogForm_keyboardNOButton);
        noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
        // Uses a touch listener, so the reaction comes from the listener's touch handling rather
        // than a click callback.
        noButton.setOnTouchListener(new AddChangeFirmsDataDialog_ControlButtonsListener(activity, this));
        saveButton = findButtonById(addChangeFirmsDataDialogForm, R.id.addchangeFirmsDataDialogForm_keyboardSaveButton);
        saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
        saveButton.setOnTouchListener(new AddChangeFirmsDataDialog_ControlButtonsListener(activity, this));

        // Made focusable so tapping it can take focus away from the edit fields.
        hideKayboard = findImageButtonById(addChangeFirmsDataDialogForm, R.id.addchangeFirmsDataDialogForm_hideKayboard);
        hideKayboard.setFocusable(true);
        hideKayboard.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The window token comes from the button, so it names the dialog's window; any
                // exception while hiding is discarded and the keyboard simply stays as it was.
                try
                {
                    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(hideKayboard.getWindowToken(), 0);
                } catch (Exception e)
                {
                }
            }
        });
    }


    // All nine fields are found first and only then filled, each from the settings parameter whose
    // name constant matches that field.
    private void initInputsElements() {
        firmsName = findEditTextById(addChangeFirmsDataDialogForm, R.id.addchangeFirmsDataDialogForm_firmsName);
        firmsPersonName = findEditTextById(addChangeFirmsDataDialogForm, R.id.addchangeFirmsDataDialogForm_firmsPersonName);
        firmsStreet = findEditTextById(addChangeFirmsDataDialogForm, R.id.addchangeFirmsDataDialogForm_firmsStreet);
        firmsZIP = findEditTextById(addChangeFirmsDataDialogForm, R.id.addchangeFirmsDataDialogForm_firmsZIP);
        firmsCity = findEditTextById(addChangeFirmsDataDialogForm, R.id.addchangeFirmsDataDialogForm_firmsCity);

        firmsTaxNumber  = findEditTextById(addChangeFirmsDataDialogForm, R.id.addchangeFirmsDataDialogForm_firmsTaxNumber);
        firmsTelefon  = findEditTextById(addChangeFirmsDataDialogForm, R.id.addchangeFirmsDataDialogForm_firmsTelefon);
        firmsEmail  = findEditTextById(addChangeFirmsDataDialogForm, R.id.addchangeFirmsDataDialogForm_firmsEmail);

        bonFooter  = findEditTextById(addChangeFirmsDataDialogForm, R.id.addchangeFirmsDataDialogForm_bonFooter);

        firmsName.setText(SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_FIRMS_NAME_SETTINGS_NAME));
        firmsPersonName.setText(SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_FIRMS_PERSON_NAME_SETTINGS_NAME));
        firmsStreet.setText(SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_FIRMS_STREET_SETTINGS_NAME));
        firmsZIP.setText(SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_FIRMS_ZIP_SETTINGS_NAME));
        firmsCity.setText(SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_FIRMS_CITY_SETTINGS_NAME));
        firmsTaxNumber.setText(SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_FIRMS_TAX_NUMBER_SETTINGS_NAME));
        firmsTelefon.setText(SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_FIRMS_TELEFON_SETTINGS_NAME));
        firmsEmail.setText(SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_FIRMS_EMAIL_SETTINGS_NAME));
        bonFooter.setText(SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_BON_FOOTER_SETTINGS_NAME));
    }




}
