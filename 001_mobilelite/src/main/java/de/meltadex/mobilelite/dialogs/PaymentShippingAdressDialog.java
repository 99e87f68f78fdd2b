/*
 * Shows a form for editing the shipping address, prefilled from the payment activity's
 * formValues.shippingAddress. OK and NO touches go to
 * PaymentShippingAdressDialogControlButtonsListener together with this dialog. This class never
 * writes the edited text back itself; it stays readable through the public shippingsAdressView
 * field.
 */
package de.meltadex.mobilelite.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import de.meltadex.mobilelite.PaymentActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.listener.PaymentShippingAdressDialogControlButtonsListener;

@SuppressLint({ "ValidFragment", "NewApi" })
public class PaymentShippingAdressDialog extends BaseDialog {

	private static final String LOG_TAG = PaymentShippingAdressDialog.class
			.getSimpleName();

	private static final boolean PRINT_LOG = false;

	// Public so the button listener, which receives this dialog, can reach the edited text.
	public EditText shippingsAdressView; 
	private PaymentActivity payActivity;
		

	@SuppressLint("ValidFragment")
	public PaymentShippingAdressDialog(PaymentActivity activity) {
		
		this.payActivity = activity;

	}

	// Inflates the form, fills the address field and wires both buttons before handing the view to
	// the builder.
	@SuppressLint("NewApi")
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(payActivity);

		LayoutInflater inflater = payActivity.getLayoutInflater();
		View paymentShippingAdressDialogForm = inflater.inflate(
				getLayoutResourceID(payActivity,
						R.layout.payment_shipping_adress_dialog), null);
				
		shippingsAdressView = findEditTextById(paymentShippingAdressDialogForm,
				R.id.paymentShippingAdressDialogForm_shippingsAdress);
		
		// Shows whatever address the activity currently holds, so reopening the dialog starts from
		// the last stored value.
		shippingsAdressView.setText(payActivity.formValues.shippingAddress);
		
		shippingsAdressView.setFocusable(true);

		Button cancelOKButton = findButtonById(
				paymentShippingAdressDialogForm,
				R.id.paymentShippingAdressDialogForm_cancelOKButton);
		// Both buttons use one listener class; this tag and the NO tag below tell them apart.
		cancelOKButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		cancelOKButton.setOnTouchListener(new PaymentShippingAdressDialogControlButtonsListener(
				payActivity, this));

		Button cancelNoButton = findButtonById(
				paymentShippingAdressDialogForm,
				R.id.paymentShippingAdressDialogForm_cancelNoButton);
		cancelNoButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
		cancelNoButton.setOnTouchListener(new PaymentShippingAdressDialogControlButtonsListener(
				payActivity, this));

		builder.setView(paymentShippingAdressDialogForm);

		return builder.create();
	}

}
