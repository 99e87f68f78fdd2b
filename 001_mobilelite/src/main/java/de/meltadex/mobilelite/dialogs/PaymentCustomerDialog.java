/*
 * Provides the customer dialog used during payment: search for a customer, show their details and
 * photo, and offer notes, discount mode, delete, OK and cancel. onCreateDialog takes the order's
 * current customer, if it has one, into selectedCustomer, looks up all views, then calls
 * initControlButtons and showCustomerInfo. showCustomerInfo redraws the info text, the buttons and
 * the photo from selectedCustomer. It is public, so code that changes selectedCustomer can refresh
 * the form by calling it. Every button shares PaymentCustomerDialogButtonsListener, which receives
 * this dialog and tells the buttons apart by their tags.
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

import de.meltadex.mobilelite.PaymentActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.Customer;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.listener.PaymentCustomerDialogButtonsListener;
import de.meltadex.mobilelite.util.StringsUtil;

import java.io.File;

@SuppressLint({"ValidFragment", "NewApi" })
public class PaymentCustomerDialog extends BaseDialog {

	private static final String LOG_TAG = "PaymentCustomerDialog";

	// Set by the constructor. It supplies the order being paid, the inflater and the string
	// resources.
	private PaymentActivity activity;

	public TextView customerMessageBox;
	public EditText customerNumberCartName;
	public TextView foundCustomerBox;

	public ImageView customerFoto;
	
	public ListView customersContentListView;
	
	Button searchCustomerButton;
	Button customerOKButton;
	Button customerNoButton;
	Button customerNotesButton;
	Button customerDeleteButton;
	Button customerDiscountModeButton;

	// Null means no customer is chosen. Every button's visibility and the photo depend on this
	// field.
	public Customer selectedCustomer;

	@SuppressLint("ValidFragment")
	public PaymentCustomerDialog(PaymentActivity activity) {
		super();
		this.activity = activity;
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		
		Customer payedCustomer = activity.toPaymentOrderItems.getCustomer();
		
		// Only a customer with an id above 0 counts as chosen. An id of 0 or below leaves
		// selectedCustomer null, which hides the customer-specific buttons. The dialog works on a
		// clone rather than on the order's own Customer object.
		if ((payedCustomer != null) && (payedCustomer.getId() > 0)){
			selectedCustomer = (Customer) payedCustomer.clone();
		}

		View customerDialogForm = inflater.inflate(getLayoutResourceID(activity, R.layout.customer_dialog),null);

		customerNumberCartName = (EditText) customerDialogForm
				.findViewById(R.id.customerDialogForm_customerNumberCartName);

		foundCustomerBox = (TextView) customerDialogForm.findViewById(R.id.customerDialogForm_foundCustomerBox);
		customerFoto = findImageViewById(customerDialogForm,R.id.customerDialogForm_customerFoto);

		customerMessageBox = (TextView) customerDialogForm.findViewById(R.id.customerDialogForm_messageBox);

		searchCustomerButton = (Button) customerDialogForm.findViewById(R.id.customerDialogForm_searchCustomerButton);
		customerDiscountModeButton = (Button) customerDialogForm.findViewById(R.id.customerDialogForm_customerDiscountModeButton);
		customerNotesButton = findButtonById(customerDialogForm, R.id.customerDialogForm_customerNotesButton);
		customerOKButton = (Button) customerDialogForm.findViewById(R.id.customerDialogForm_customerOKButton);
		customerNoButton = (Button) customerDialogForm.findViewById(R.id.customerDialogForm_customerNoButton);
		customerDeleteButton = (Button) customerDialogForm.findViewById(R.id.customerDialogForm_deleteCustomerButton);

		// initControlButtons runs here and again inside showCustomerInfo, so on creation the
		// buttons are set up twice with new listener instances.
		initControlButtons();
		showCustomerInfo();

		builder.setView(customerDialogForm);
		AlertDialog alertDialog = builder.create();

		return alertDialog;

	}

	// Search and cancel are always visible. Notes and OK are shown only while a customer is
	// selected. The discount and delete buttons are then set up by their own helpers.
	private void initControlButtons() {

		searchCustomerButton.setTag(Constants.CONTROL_SEARCH_CUSTOMER_BUTTON_TAG);
		customerNotesButton.setTag(Constants.CONTROL_CUSTOMER_NOTES_BUTTON_TAG);
		customerOKButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		customerNoButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);

		searchCustomerButton.setOnTouchListener(new PaymentCustomerDialogButtonsListener(activity, this));
		customerNotesButton.setOnTouchListener(new PaymentCustomerDialogButtonsListener(activity,this));
		customerOKButton.setOnTouchListener(new PaymentCustomerDialogButtonsListener(activity, this));
		customerNoButton.setOnTouchListener(new PaymentCustomerDialogButtonsListener(activity, this));

		if (selectedCustomer == null) {
			customerNotesButton.setVisibility(View.INVISIBLE);
			customerOKButton.setVisibility(View.INVISIBLE);
		} else {
			customerNotesButton.setVisibility(View.VISIBLE);
			customerOKButton.setVisibility(View.VISIBLE);
		}
		
		initCustomerDiscountButton();
		initCustomerDeleteButton();

	}

	// Without a customer the delete button is hidden, disabled and has its touch listener removed,
	// so it cannot fire even if it becomes visible again.
	private void initCustomerDeleteButton() {

		customerDeleteButton.setTag(Constants.CONTROL_CUSTOMER_DELETE_BOTTON_TAG);
	
		if (selectedCustomer == null) {
			customerDeleteButton.setVisibility(View.INVISIBLE);
			customerDeleteButton.setEnabled(false);
			customerDeleteButton.setOnTouchListener(null);
		} else {
			customerDeleteButton.setVisibility(View.VISIBLE);
			customerDeleteButton.setEnabled(true);
			customerDeleteButton.setOnTouchListener(new PaymentCustomerDialogButtonsListener(activity, this));
		}
	
	}

	private void initCustomerDiscountButton() {

		// This tag is only a starting value. When a customer is selected, the branch below
		// replaces it.
		customerDiscountModeButton.setTag(Constants.CONTROL_CUSTOMER_WITHOUT_DISCOUNT_BOTTON_TAG);
	
		if (selectedCustomer == null) {
			customerDiscountModeButton.setVisibility(View.INVISIBLE);
			customerDiscountModeButton.setEnabled(false);
			customerDiscountModeButton.setOnTouchListener(null);
		} else {
			customerDiscountModeButton.setVisibility(View.VISIBLE);
			customerDiscountModeButton.setEnabled(true);
			customerDiscountModeButton.setOnTouchListener(new PaymentCustomerDialogButtonsListener(activity, this));

			// The button offers the opposite of the current state. A customer who gets the
			// discount sees the "without" text and the WITHOUT tag, and vice versa, so the tag
			// tells the listener which switch a press means.
			if (selectedCustomer.isWithoutCustomerDiscount() == false) {
				// with Discount
				String customerDiscountModeWithout = StringsUtil.getStringFromResource(activity,R.string.customer_discount_mode_without);
				customerDiscountModeButton.setText(customerDiscountModeWithout);
				customerDiscountModeButton.setTag(Constants.CONTROL_CUSTOMER_WITHOUT_DISCOUNT_BOTTON_TAG);
	
			} else {
				// without Discount
				String customerDiscountModeWith = StringsUtil.getStringFromResource(activity,R.string.customer_discount_mode_with);
				customerDiscountModeButton.setText(customerDiscountModeWith);
				customerDiscountModeButton.setTag(Constants.CONTROL_CUSTOMER_WITH_DISCOUNT_BOTTON_TAG);
			}
		}
	
	}

	/**
	 * Ausgewaehlte Kunden-Info wird angezeigt.
	 */
	public void showCustomerInfo() {

		if (selectedCustomer != null) {
			String customerInfoString = StringsUtil.getStringFromResource(activity,	R.string.customer_info);
			
			// The displayed discount is forced to 0 when the customer is flagged to pay without
			// the discount. For example, a stored 10 shows as 0, while a customer with the flag
			// off shows 10.
			float discount = selectedCustomer.getCustomerDiscount();
			
			if (selectedCustomer.isWithoutCustomerDiscount() == true){
				discount = 0;
			}

			// The arguments are passed by position in this order, so the placeholders in
			// R.string.customer_info must follow the same order and count (13 values).
			String customerInfo = String.format(customerInfoString,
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
					discount
					);

			foundCustomerBox.setText(customerInfo);
		} else {
			foundCustomerBox.setText("");// keine Kundeninfo
		}

		// Re-running the button setup and the photo here keeps them in step with selectedCustomer
		// after each change, not only at creation.
		initControlButtons();

		initCustomerFoto();

	}

	// Shows the blank default photo when no customer is selected. Otherwise it loads the
	// customer's photo file, and if loading fails or throws, it falls back to the default.
	public void initCustomerFoto() {
		if (selectedCustomer == null) {
			// Default Foto
			try {
				Bitmap defaultFoto = BitmapFactory.decodeResource(this.getResources(),R.drawable.customer_blank_foto);
				customerFoto.setImageBitmap(defaultFoto);
			} catch (Exception ex) {
			}

		} else {
			// Kundenspezifisches Foto
			try {
				// The path is BASE_DIR_PATH, IMAGES_DIR and CUSTOMER_FOTOS_DIR joined directly,
				// then a separator and the customer's photo file name. Those constants must carry
				// their own separators where needed.
				String customerFotoPath = Constants.BASE_DIR_PATH + Constants.IMAGES_DIR + Constants.CUSTOMER_FOTOS_DIR	+ File.separator + selectedCustomer.getCustomerFotoFileName();

				Bitmap foundCustomerFoto = BitmapFactory.decodeFile(customerFotoPath);
				// BitmapFactory.decodeFile returns null when the file is missing or cannot be
				// decoded, and that case also falls back to the blank photo.
				if (foundCustomerFoto == null) {
					foundCustomerFoto = BitmapFactory.decodeResource(this.getResources(),R.drawable.customer_blank_foto);
				}
				customerFoto.setImageBitmap(foundCustomerFoto);
			} catch (Exception ex) {
				//Default Foto
				try {
					Bitmap defaultFoto = BitmapFactory.decodeResource(this.getResources(),R.drawable.customer_blank_foto);
					customerFoto.setImageBitmap(defaultFoto);
				} catch (Exception ex2) {
				}
			}

		}
	}


}
