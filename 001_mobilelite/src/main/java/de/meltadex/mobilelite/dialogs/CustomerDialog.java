/*
 * Shows the details and photo of one customer, with actions for it, in a dialog tied to
 * MainActivity's current order. onCreateDialog starts selectedCustomer from a clone of the order's
 * customer, looks up every view, sets up the buttons with initControlButtons, and fills the info
 * text and photo with showCustomerInfo. selectedCustomer is the state everything shares: each
 * button's visibility and the photo depend on whether it is null. showCustomerInfo re-applies
 * button state and photo on every call, so code that assigns selectedCustomer should call it
 * afterwards. All button listeners are CustomerDialogButtonsListener instances, told apart by the
 * tag on each button.
 */
package de.meltadex.mobilelite.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.Customer;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.listener.CustomerDialogButtonsListener;
import de.meltadex.mobilelite.util.StringsUtil;

import java.io.File;

@SuppressLint({"ValidFragment", "NewApi"})
public class CustomerDialog extends BaseDialog {

    private static final String LOG_TAG = "CustomerDialog";
    private MainActivity activity;

    Button searchCustomerButton;
    public EditText customerNumberCartName;

    public TextView foundCustomerBox;
    public TextView customerMessageBox;
    public ListView customersContentListView;

    public ImageView customerFoto;

    Button customerNotesButton;

    Button customerOKButton;
    Button customerNoButton;

    Button customerDiscountModeButton;
    Button customerDeleteButton;

    // Null means no customer is chosen: the notes, OK, discount and delete buttons are hidden, and
    // a blank photo is shown.
    public Customer selectedCustomer;

    @SuppressLint("ValidFragment")
    public CustomerDialog(MainActivity activity) {
        this.activity = activity;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();

        // Clones only when the order already has a customer. Otherwise selectedCustomer keeps its
        // current value, which is null for a freshly built dialog.
        if(activity.orderItemsList.getCustomer() != null) {
            selectedCustomer = (Customer)activity.orderItemsList.getCustomer().clone();
        }

        View customerDialogForm = inflater.inflate(getLayoutResourceID(activity, R.layout.customer_dialog), null);

        customerNumberCartName = findEditTextById(customerDialogForm, R.id.customerDialogForm_customerNumberCartName);

        foundCustomerBox = findTextViewById(customerDialogForm, R.id.customerDialogForm_foundCustomerBox);
        customerFoto = findImageViewById(customerDialogForm, R.id.customerDialogForm_customerFoto);

        customerMessageBox = findTextViewById(customerDialogForm, R.id.customerDialogForm_messageBox);

        searchCustomerButton = findButtonById(customerDialogForm, R.id.customerDialogForm_searchCustomerButton);
        customerNotesButton = findButtonById(customerDialogForm, R.id.customerDialogForm_customerNotesButton);
        customerDiscountModeButton = findButtonById(customerDialogForm, R.id.customerDialogForm_customerDiscountModeButton);
        customerOKButton = findButtonById(customerDialogForm, R.id.customerDialogForm_customerOKButton);
        customerNoButton = findButtonById(customerDialogForm, R.id.customerDialogForm_customerNoButton);
        customerDeleteButton = findButtonById(customerDialogForm, R.id.customerDialogForm_deleteCustomerButton);

        // Every view must be looked up before this point, because both initControlButtons and
        // showCustomerInfo use the fields without checking them.
        initControlButtons();

        showCustomerInfo();

        builder.setView(customerDialogForm);
        return builder.create();
    }

    // Sets tags and attaches a fresh listener to each button on every call, so repeated calls
    // replace the listeners instead of adding more. Search and no buttons keep their layout
    // visibility. Notes and OK are shown only when a customer is selected.
    private void initControlButtons() {
        searchCustomerButton.setTag(Constants.CONTROL_SEARCH_CUSTOMER_BUTTON_TAG);
        customerNotesButton.setTag(Constants.CONTROL_CUSTOMER_NOTES_BUTTON_TAG);
        customerOKButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
        customerNoButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);

        searchCustomerButton.setOnTouchListener(new CustomerDialogButtonsListener(activity, this));
        customerNotesButton.setOnTouchListener(new CustomerDialogButtonsListener(activity, this));
        customerOKButton.setOnTouchListener(new CustomerDialogButtonsListener(activity, this));
        customerNoButton.setOnTouchListener(new CustomerDialogButtonsListener(activity, this));

        if(selectedCustomer == null) {
            customerNotesButton.setVisibility(View.INVISIBLE);
            customerOKButton.setVisibility(View.INVISIBLE);
        } else {
            customerNotesButton.setVisibility(View.VISIBLE);
            customerOKButton.setVisibility(View.VISIBLE);
        }
        initCustomerDiscountButton();
        initCustomerDeleteButton();
    }

    // With no customer, the delete button is disabled, its listener is removed and it is hidden,
    // so it cannot fire on a stale customer. With a customer, all three are restored.
    private void initCustomerDeleteButton() {
        customerDeleteButton.setTag(Constants.CONTROL_CUSTOMER_DELETE_BOTTON_TAG);
        if(selectedCustomer == null) {
            customerDeleteButton.setEnabled(false);
            customerDeleteButton.setOnTouchListener(null);
            customerDeleteButton.setVisibility(View.INVISIBLE);
        } else {
        customerDeleteButton.setEnabled(true);
        customerDeleteButton.setOnTouchListener(new CustomerDialogButtonsListener(activity, this));
        customerDeleteButton.setVisibility(View.VISIBLE);
        }
    }

    // The button offers the opposite of the customer's current mode. If
    // isWithoutCustomerDiscount() is false, the button shows the "without" text and carries the
    // WITHOUT tag. If it is true, the button shows "with" and carries the WITH tag. The tag set
    // first only stays when no customer is selected.
    private void initCustomerDiscountButton() {
        customerDiscountModeButton.setTag(Constants.CONTROL_CUSTOMER_WITHOUT_DISCOUNT_BOTTON_TAG);
        if(selectedCustomer == null) {
            customerDiscountModeButton.setEnabled(false);
            customerDiscountModeButton.setOnTouchListener(null);
            customerDiscountModeButton.setVisibility(View.INVISIBLE);
        } else {
        customerDiscountModeButton.setEnabled(true);
        customerDiscountModeButton.setOnTouchListener(new CustomerDialogButtonsListener(activity, this));
        customerDiscountModeButton.setVisibility(View.VISIBLE);
        if (!selectedCustomer.isWithoutCustomerDiscount()) {
            String withoutMode = StringsUtil.getStringFromResource(activity, R.string.customer_discount_mode_without);
            customerDiscountModeButton.setText(withoutMode);
            customerDiscountModeButton.setTag(Constants.CONTROL_CUSTOMER_WITHOUT_DISCOUNT_BOTTON_TAG);
        } else {
            String withMode = StringsUtil.getStringFromResource(activity, R.string.customer_discount_mode_with);
            customerDiscountModeButton.setText(withMode);
            customerDiscountModeButton.setTag(Constants.CONTROL_CUSTOMER_WITH_DISCOUNT_BOTTON_TAG);
        }
        }
    }

    // Formats the customer_info resource with thirteen arguments in a fixed order: number, cart,
    // name, firma, street, zip, city, email, mobile, landline, comment, last date, discount. The
    // resource pattern must use them in that order.
    public void showCustomerInfo() {
        if (selectedCustomer != null) {
            String customerInfoFormatText = StringsUtil.getStringFromResource(activity, R.string.customer_info);
            float customerDiscount = selectedCustomer.getCustomerDiscount();
            // A customer marked as without discount shows 0 here, whatever their stored discount.
            // For example, a stored 5.0 with the flag set displays 0.
            if(selectedCustomer.isWithoutCustomerDiscount()) {
                customerDiscount = 0;
            }
            String customerInfo = String.format(
                    customerInfoFormatText,
                    selectedCustomer.getCustomerNumber(),
                    selectedCustomer.getCustomerCart(),
                    selectedCustomer.getCustomerName(),
                    selectedCustomer.getCustomerFirma(),
                    selectedCustomer.getCustomerStreet(),
                    selectedCustomer.getCustomerZipCode(),
                    selectedCustomer.getCustomerCity(),
                    selectedCustomer.getCustomerEmail(),
                    selectedCustomer.getCustomerMobilePhone(),
                    selectedCustomer.getCustomerLandLinePhone(),
                    selectedCustomer.getCustomerComment(),
                    selectedCustomer.getLastDateString(),
                    customerDiscount);

            foundCustomerBox.setText(customerInfo);
        } else {
            // Clears the text so details from a previously selected customer do not remain.
            foundCustomerBox.setText("");
        }
        // Buttons and photo are refreshed after the text, so one call brings the whole dialog in
        // line with selectedCustomer.
        initControlButtons();
        initCustomerFoto();
    }

    // Chooses the image in steps. With no customer it shows the blank photo. With a blank or
    // whitespace-only file name it shows the placeholder. If the file does not decode, it falls
    // back to the blank photo. If any exception is thrown, such as a null file name failing on
    // trim(), the outer catch also shows the blank photo.
    public void initCustomerFoto() {
        if (selectedCustomer == null) {
            try {
                customerFoto.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.customer_blank_foto));
            } catch (Exception ex) {}
        } else {
            try {
                if (!selectedCustomer.getCustomerFotoFileName().trim().equals("")) {
                    // The path is the base directory plus the images and customer photo
                    // directories, a separator, and the customer's file name.
                    String fileFotoPath = Constants.BASE_DIR_PATH + Constants.IMAGES_DIR + Constants.CUSTOMER_FOTOS_DIR + File.separator + selectedCustomer.getCustomerFotoFileName();
                    Bitmap customerFotoBitmap = BitmapFactory.decodeFile(fileFotoPath);
                    // decodeFile returns null for a missing or unreadable file without throwing
                    if (customerFotoBitmap == null) {
                        customerFotoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.customer_blank_foto);
                    }
                    customerFoto.setImageBitmap(customerFotoBitmap);
                } else {
                    try {
                        customerFoto.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.customer_foto_placeholder));
                    } catch (Exception ex) {}
                }
            } catch (Exception ex) {
                try {
                    customerFoto.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.customer_blank_foto));
                } catch (Exception innerexception) {}
            }
        }
    }

}
