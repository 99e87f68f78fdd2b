/*
 * Builds a discount-entry dialog for the order item currently selected in MainActivity.
 * onCreateDialog inflates the form and writes the item's discount limits and its list line into
 * the info text. It then calls showDiscountKeybordButtons to wire the two unit buttons, OK and
 * cancel. Each of those buttons gets a DiscountKeyboardButtonsListener that receives both the
 * activity and this dialog, and the public view fields and discountDialogInEuroFlag can be reached
 * through the dialog. The buttons are looked up inside the inflated form, so
 * showDiscountKeybordButtons depends on onCreateDialog having inflated discountDialogForm first.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.listener.DiscountKeyboardButtonsListener;
import de.meltadex.mobilelite.util.StringsUtil;

@SuppressLint({"ValidFragment", "NewApi"})
public class DiscountDialog extends BaseDialog {
	
	private MainActivity activity;
	public Button discountDialogFormEuroButton;
	public Button discountDialogFormProcentButton;
	private static final String LOG_TAG = DiscountDialog.class.getSimpleName();
	private static final boolean PRINT_LOG = false;
	public Button okButton;
	public Button noButton;
	// Starts as true, which agrees with the currency name written into the unit box when the form
	// is built.
	public boolean discountDialogInEuroFlag = true;

	@SuppressLint("ValidFragment")
	public DiscountDialog (MainActivity activity) {
		this.activity = activity;
	}
	public 	TextView  discountDialogForm_productInfo;
	public 	EditText  discountDialogForm_messageBox;
	public 	TextView  discountDialogForm_unitBox;
	public  View      discountDialogForm;

	public Dialog onCreateDialog(Bundle savedInstanceState) {
// use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		discountDialogForm = inflater.inflate(getLayoutResourceID(activity, R.layout.discount_dialog), null);
		discountDialogForm_productInfo = (TextView) findTextViewById(discountDialogForm, R.id.discountDialogForm_productInfo);
		discountDialogForm_messageBox = (EditText) findEditTextById(discountDialogForm, R.id.discountDialogForm_messageBox);
		discountDialogForm_unitBox = (TextView) findTextViewById(discountDialogForm, R.id.discountDialogForm_unitBox);
		discountDialogForm_unitBox.setText(Config.CURRENCY_NAME);
		// Two formatted resource lines joined by a newline: the first fills the limit text with
		// the item's maximum discount, its maximum absolute discount and the currency, the second
		// with PLU, name, count, price and currency; activity.formValues.selectedOrderItem must be
		// set before the dialog is shown, because every getter here is called on it.
		String discountDialogForm_productInfoString =
				 StringsUtil.formatString(StringsUtil.getStringFromResource(activity, R.string.max_product_discount_info),
				 activity.formValues.selectedOrderItem.getMaxProductDiscount(),
				 activity.formValues.selectedOrderItem.getMaxAbsoluteProductDiscount(),
				 Config.CURRENCY_NAME)
				 +"\n"+
				 StringsUtil.formatString(StringsUtil.getStringFromResource(activity, R.string.discounted_list_item),
				 activity.formValues.selectedOrderItem.getPLU(),
				 activity.formValues.selectedOrderItem.getProductName(), 
				 activity.formValues.selectedOrderItem.getProductCount(),
				 activity.formValues.selectedOrderItem.getProductPrice(), 
				 Config.CURRENCY_NAME);
		discountDialogForm_productInfo.setText(discountDialogForm_productInfoString);
		showDiscountKeybordButtons();
		// Making the info text focusable and clickable gives a tap target outside the entry box
		// that closes the on-screen keyboard; any failure while hiding it is swallowed, so a
		// missing input service leaves the dialog usable.
		discountDialogForm_productInfo.setFocusable (true);
		discountDialogForm_productInfo.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				try {
					InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(discountDialogForm_productInfo.getWindowToken(), 0);
				}
				catch (Exception e) {}
			}
		});
		builder.setView(discountDialogForm);
// Create the AlertDialog object and return it
		return builder.create();
	}
	
	public void showDiscountKeybordButtons () {
		
		discountDialogFormEuroButton = findButtonById(discountDialogForm, R.id.discountDialogForm_keyboardUnitEuro);
		discountDialogFormProcentButton = findButtonById(discountDialogForm, R.id.discountDialogForm_keyboardUnitProcent);
		okButton = findButtonById(discountDialogForm, R.id.discountDialogForm_keyboardOKButton);
		noButton = findButtonById(discountDialogForm, R.id.discountDialogForm_keyboardNOButton);
		
		// The tags are how the shared listener class tells the four buttons apart, since all four
		// get listeners built with the same arguments.
		discountDialogFormEuroButton.setTag(Constants.KEYBOARD_EURO_BOTTON_TAG);
		discountDialogFormProcentButton.setTag(Constants.KEYBOARD_PROCENT_BOTTON_TAG);
		okButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		noButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);

		discountDialogFormEuroButton.setOnTouchListener(new DiscountKeyboardButtonsListener (activity, this));
		discountDialogFormProcentButton.setOnTouchListener(new DiscountKeyboardButtonsListener (activity, this));
		okButton.setOnTouchListener(new DiscountKeyboardButtonsListener (activity, this));
		noButton.setOnTouchListener(new DiscountKeyboardButtonsListener (activity, this));

		// OK and cancel are registered for clicks as well as touches, each with another new
		// listener instance; the unit buttons react to touches only.
		okButton.setOnClickListener(new DiscountKeyboardButtonsListener (activity, this));
		noButton.setOnClickListener(new DiscountKeyboardButtonsListener (activity, this));

	}

}
