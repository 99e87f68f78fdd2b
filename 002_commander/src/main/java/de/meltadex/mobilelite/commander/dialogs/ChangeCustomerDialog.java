/*
 * Builds the customer edit form as an AlertDialog for a CustomersManagerActivity, filled from the
 * activity's formValues.selectedCustomerItem. Save, cancel, notes and sales share one control
 * listener class and are told apart by their tags. The two foto buttons share an image listener,
 * and the birthday text opens a date listener. Each listener receives this dialog and works
 * through its public view fields and customerBirthDayDate. initCustomerFoto and
 * setControllButtonsVisibility are public, so they can be called again to refresh the picture and
 * the delete button.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.CustomersManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.Customer;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.ChangeCustomerDialog_ControlButtonsListener;
import de.meltadex.mobilelite.commander.listener.ChangeCustomerDialog_DateAndBirthDayListener;
import de.meltadex.mobilelite.commander.listener.ChangeCustomerDialog_SetCustomerImageListener;
import de.meltadex.mobilelite.commander.util.DateUtils;

import java.io.File;
import java.util.Date;

@SuppressLint({"ValidFragment", "NewApi"})
public class ChangeCustomerDialog extends BaseDialog
{
	private static final String LOG_TAG = "ChangeCustomerDialog";
	private static final boolean PRINT_LOG = false;

	// Null when the dialog is built through the no-argument constructor, until onCreateDialog
	// takes it from getActivity().
	private CustomersManagerActivity activity;

	public View        changeCustomerDialogForm;
	public TextView    messageBox;
	public Button       saveButton;
	public Button       noButton;
	public ImageButton hideKayboard;
	public ImageView   customerFoto;
	public Button      selectCustomerFotoButton;
	public Button      deleteCustomerFotoButton;
	public Button      customerNotesButton;
	public Button      customerSalesButton;
	public EditText    customerNumber;
	public EditText    customerName;
	public EditText    customerStreet;
	public EditText    customerZip;
	public EditText    customerCity;
	public EditText    customerCard;
	public EditText    customerDiscount;
	public EditText    customerFirma;
	public EditText    customerEmail;
	public EditText    customerMobilTelephone;
	public EditText    customerLandLineTelephone;
	// A TextView rather than an EditText: the birthday is picked through its click listener
	// instead of being typed.
	public TextView   customerBirthDay;
	// The birthday as a Date, kept next to the formatted text in customerBirthDay. It stays null
	// until a selected customer supplies one.
	public Date customerBirthDayDate = null;
	public EditText    customerComment;

	@SuppressLint("ValidFragment")
    public ChangeCustomerDialog(CustomersManagerActivity activity) {
        super();
        this.activity = activity;
    } // end constructor

    // Used when the framework re-creates the fragment, which it does through a no-argument
    // constructor. activity is left null here.
    public ChangeCustomerDialog() {
        super();
    } // end constructor

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Covers the no-argument constructor case. The cast throws ClassCastException if the host
        // is any other activity type.
        if (activity == null) {
            activity = (CustomersManagerActivity) getActivity();
        }
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // this is dialogs Layout
        changeCustomerDialogForm = activity.getLayoutInflater()
                .inflate(
                        getLayoutResourceID(activity,R.layout.change_customer_dialog),
                        null);
        messageBox = findTextViewById(changeCustomerDialogForm, R.id.changeCustomerDialogForm_messageBox);

        // This must come before initInputsElements. That method ends in
        // setControllButtonsVisibility, which skips the delete foto button while the field is
        // still null, so reversing the order would leave the button visible for a customer with no
        // foto.
        showControllButtons();
        initInputsElements();

        builder.setView(changeCustomerDialogForm);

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
        noButton = findButtonById(changeCustomerDialogForm,R.id.changeCustomerDialogForm_keyboardNOButton);
        // All four buttons using ChangeCustomerDialog_ControlButtonsListener get their own
        // instance, and the tag tells the listener which action was touched.
        noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
        noButton.setOnTouchListener(new ChangeCustomerDialog_ControlButtonsListener(activity,this));

        // save button
        saveButton = findButtonById(changeCustomerDialogForm,R.id.changeCustomerDialogForm_keyboardSaveButton);
        saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
        saveButton.setOnTouchListener(new ChangeCustomerDialog_ControlButtonsListener(activity,this));

        // customerImage button
        selectCustomerFotoButton = findButtonById(changeCustomerDialogForm,R.id.changeCustomerDialogForm_selectCustomerFotoButton);
        // Select and delete share ChangeCustomerDialog_SetCustomerImageListener and are told apart
        // by the two foto tags.
        selectCustomerFotoButton.setTag(Constants.SELECT_CUSTOMERS_FOTO_BOTTON_TAG);
        selectCustomerFotoButton.setOnTouchListener(new ChangeCustomerDialog_SetCustomerImageListener(activity,this));

        // customer delete Image foto button
        deleteCustomerFotoButton = findButtonById(
                        changeCustomerDialogForm,R.id.changeCustomerDialogForm_deleteCustomerFotoButton);
        deleteCustomerFotoButton.setTag(Constants.DELETE_CUSTOMERS_FOTO_BOTTON_TAG);
        deleteCustomerFotoButton.setOnTouchListener(new ChangeCustomerDialog_SetCustomerImageListener(activity,this));

        // customerNotes button
        customerNotesButton = findButtonById(
                          changeCustomerDialogForm, R.id.changeCustomerDialogForm_customerNotesButton);
        customerNotesButton.setTag(Constants.SHOW_CUSTOMER_NOTES_BOTTON_TAG);
        customerNotesButton.setOnTouchListener(new ChangeCustomerDialog_ControlButtonsListener(activity, this));

        // customerSales button
        customerSalesButton = findButtonById(
                          changeCustomerDialogForm,R.id.changeCustomerDialogForm_customerSalesButton);
        customerSalesButton.setTag(Constants.SHOW_CUSTOMER_SALES_BOTTON_TAG);
        customerSalesButton.setOnTouchListener(new ChangeCustomerDialog_ControlButtonsListener(activity,
                                                     this));

        // hide keyboard button
        hideKayboard = findImageButtonById(
                changeCustomerDialogForm,R.id.changeCustomerDialogForm_hideKayboard);
        hideKayboard.setFocusable(true);
        // Hides the soft keyboard through this button's window token, which is the dialog window.
        // Exceptions are swallowed, so a failed hide is silent.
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

    // First makes the delete foto button visible, then hides it when the selected customer's foto
    // file name is empty after trimming. For example, "  " hides it. INVISIBLE keeps the button's
    // space in the layout. With no selected customer the button stays visible, and before the
    // buttons are looked up nothing changes.
    public void setControllButtonsVisibility()
    {
        Customer selectedCustomerItem = activity.formValues.selectedCustomerItem;

        // Bind deleteCustomerFoto Button
        if (deleteCustomerFotoButton != null)
        {
            deleteCustomerFotoButton.setVisibility(View.VISIBLE);

            if ((selectedCustomerItem != null) && selectedCustomerItem.getCustomerFotoFileName().trim().isEmpty())
            {
                deleteCustomerFotoButton.setVisibility(View.INVISIBLE);
            }
        }

    } // end setControllButtonsVisibility


    // Every field is looked up in all cases but filled only when a customer is selected. Otherwise
    // the fields keep the layout's contents, and customerBirthDayDate stays null.
    private void initInputsElements()
    {
        Customer selectedCustomerItem = activity.formValues.selectedCustomerItem;

        customerNumber = findEditTextById(
                changeCustomerDialogForm, R.id.changeCustomerDialogForm_customerNumber);
        customerFirma = findEditTextById(
                changeCustomerDialogForm, R.id.changeCustomerDialogForm_customerFirma);
        customerName = findEditTextById(
                changeCustomerDialogForm, R.id.changeCustomerDialogForm_customerName);
        customerStreet = findEditTextById(
                changeCustomerDialogForm, R.id.changeCustomerDialogForm_customerStreet);
        customerZip = findEditTextById(
                changeCustomerDialogForm, R.id.changeCustomerDialogForm_customerZip);
        customerCity = findEditTextById(
                changeCustomerDialogForm, R.id.changeCustomerDialogForm_customerCity);
        customerCard = findEditTextById(
                changeCustomerDialogForm, R.id.changeCustomerDialogForm_customerCard);
        customerDiscount = findEditTextById(
                changeCustomerDialogForm, R.id.changeCustomerDialogForm_customerDiscount);
        customerEmail = findEditTextById(
                changeCustomerDialogForm, R.id.changeCustomerDialogForm_customerEmail);
        customerMobilTelephone = findEditTextById(
                changeCustomerDialogForm, R.id.changeCustomerDialogForm_customerMobilTelephone);
        customerLandLineTelephone = findEditTextById(
                changeCustomerDialogForm, R.id.changeCustomerDialogForm_customerLandLineTelephone);

        customerComment = findEditTextById(
                changeCustomerDialogForm, R.id.changeCustomerDialogForm_customerComment);

        customerBirthDay = findTextViewById(
                changeCustomerDialogForm, R.id.changeCustomerDialogForm_customerBirthDay);
        // The tag lets the date listener know which picker was requested when the birthday text is
        // clicked.
        customerBirthDay.setTag(Constants.CONTROL_CUSTOMER_BIRTHDAY_PICKER_TAG);
        customerBirthDay.setOnClickListener(
                new ChangeCustomerDialog_DateAndBirthDayListener(
                        activity, this));

        if (selectedCustomerItem != null)
        {
            customerNumber.setText(selectedCustomerItem.getCustomerNumber());
            customerFirma.setText(selectedCustomerItem.getCustomerFirma());
            customerName.setText(selectedCustomerItem.getCustomerName());
            customerStreet.setText(selectedCustomerItem.getCustomerStreet());
            customerZip.setText(selectedCustomerItem.getCustomerZipCode());
            customerCity.setText(selectedCustomerItem.getCustomerCity());
            customerCard.setText(selectedCustomerItem.getCustomerCart());
            customerEmail.setText(selectedCustomerItem.getCustomerEmail());
            customerMobilTelephone.setText(selectedCustomerItem.getCustomerMobilePhone());
            customerLandLineTelephone.setText(selectedCustomerItem.getCustomerLandLinePhone());
            // The empty-string concatenation passes text. An int given to setText would be read as
            // a string resource ID.
            customerDiscount.setText(""+selectedCustomerItem.getCustomerDiscount());
            customerComment.setText(selectedCustomerItem.getCustomerComment());
            // The Date and its formatted text are set together, so what the listener reads matches
            // what is displayed.
            customerBirthDayDate = selectedCustomerItem.getCustomerBirthDay();
            customerBirthDay.setText(DateUtils.getDayString(selectedCustomerItem.getCustomerBirthDay()));

        }
        initCustomerFoto();

    } // end initInputsElements

    // Loads the customer's picture into customerFoto and falls back to the placeholder drawable in
    // three cases: a blank file name, a file that decodes to null, or any exception. With no
    // selected customer, the file name lookup throws and the outer catch shows the placeholder.
    public void initCustomerFoto()
    {
        Customer selectedCustomerItem = activity.formValues.selectedCustomerItem;
        customerFoto = findImageViewById(changeCustomerDialogForm, R.id.changeCustomerDialogForm_customerFoto);
        try {
            if (!selectedCustomerItem.getCustomerFotoFileName().trim().equals("")) {
                // BASE_DIR_PATH, IMAGES_DIR and CUSTOMER_FOTOS_DIR are joined as they are, with
                // File.separator added only before the file name. Those constants therefore have
                // to carry their own separators.
                String fotoFileName = Constants.BASE_DIR_PATH
                                        + Constants.IMAGES_DIR
                                        + Constants.CUSTOMER_FOTOS_DIR + File.separator
                                        + selectedCustomerItem.getCustomerFotoFileName();

                // decodeFile returns null for a missing or unreadable file without throwing, so
                // the placeholder is used in that case.
                Bitmap fotoBitmap = BitmapFactory.decodeFile(fotoFileName);
                if (fotoBitmap == null) {
                    fotoBitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.customer_foto_placeholder);
                }
                customerFoto.setImageBitmap(fotoBitmap);
            } else {
                // no foto file: show the placeholder
                try {
                    customerFoto.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.customer_foto_placeholder));
                } catch (Exception ee) {
                } // end catch
            }
        } catch (Exception e) {
            // Any failure above, including a null customer or name, ends here with the
            // placeholder. A failure to load the placeholder itself is ignored, which leaves the
            // image unchanged.
            try {
                customerFoto.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.customer_foto_placeholder));
            } catch (Exception ee) {
            } // end catch
        } // end catch

        // Runs after every picture load, so the delete button follows the current file name.
        setControllButtonsVisibility();

    } // end initCustomerFoto




} // end ChangeCustomerDialog
