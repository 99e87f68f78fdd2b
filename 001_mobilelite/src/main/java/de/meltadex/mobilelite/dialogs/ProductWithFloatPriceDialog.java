/*
 * Asks for a price and count for a product, in one of two modes chosen by the product's buy price.
 * With no product or a buy price of 0 or less, the user types a price and the count is prefilled
 * from formValues.newOrderItemsCount when it is positive. With a positive buy price, the price
 * field and its label are hidden and the price is set to "0". The count is cleared and focused,
 * and the message shows the unit price. OK and NO each get a touch and a click listener from
 * ProductWithFloatPriceDialogButtonsListener, told apart by tag.
 */
package de.meltadex.mobilelite.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.Product;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.listener.EditTextNumberWatcher;
import de.meltadex.mobilelite.listener.ProductWithFloatPriceDialogButtonsListener;
import de.meltadex.mobilelite.util.StringsUtil;

@SuppressLint({ "ValidFragment", "NewApi" })
public class ProductWithFloatPriceDialog extends BaseDialog {

	private static final String LOG_TAG = "OtherProductsDialog";

	private static final boolean PRINT_LOG = false;

	public EditText productCount;
	public EditText productPrice;

	private MainActivity activity;
	// May be null; the dialog then shows no product name and stays in price-entry mode.
	public Product floatProduct;
	public TextView messageBox;

	public Button noButton;
	public Button okButton;

	public View productWithFloatPriceDialogForm;
	public Spinner productTaxesList;

	public ProductWithFloatPriceDialog(MainActivity activity,
			Product floatProduct) {
		this.activity = activity;
		this.floatProduct = floatProduct;
	}

	@SuppressLint("NewApi")
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		LayoutInflater inflater = activity.getLayoutInflater();
		productWithFloatPriceDialogForm = inflater.inflate(
				getLayoutResourceID(activity,
						R.layout.product_with_float_price_dialog), null);

		messageBox = findTextViewById(productWithFloatPriceDialogForm,
				R.id.productWithFloatPriceDialogForm_messageBox);

		if (floatProduct != null) {
			messageBox.setText(floatProduct.getProductName());
		}

		productCount = findEditTextById(productWithFloatPriceDialogForm,
				R.id.productWithFloatPriceDialogForm_productCount);

		long count = activity.formValues.newOrderItemsCount;

		// A count of 0 or less leaves the field as the layout defines it.
		if (count > 0) {
			productCount.setText("" + count);
		}

		productPrice = findEditTextById(productWithFloatPriceDialogForm,
				R.id.productWithFloatPriceDialogForm_productPrice);

		productPrice.requestFocus();

		// The watcher is attached only to the price field, not to the count.
		EditTextNumberWatcher numberChekWatcher = new EditTextNumberWatcher(
				productPrice);
		productPrice.addTextChangedListener(numberChekWatcher);

		// This branch overrides the earlier setup: the count prefilled above is cleared, and focus
		// moves from price to count.
		if (floatProduct != null && floatProduct.getProductBuyPrice() > 0) {

			productPrice.setVisibility(View.INVISIBLE);
			productPrice.setText("0");

			productCount.setText("");
			productCount.requestFocus();

			TextView priceLabel = findTextViewById(
					productWithFloatPriceDialogForm,
					R.id.productWithFloatPriceDialogForm_priceLabel);
			priceLabel.setVisibility(View.INVISIBLE);

			// Example: price 2.5, buy price 100 and a unit of g give "<name> \n 2.50 <currency>
			// pro  100 g". %4.0f pads 100 to width 4, which adds the second space. The default
			// locale decides the decimal separator. The buy price must be a floating type for %f.
			String messageBoxText = String.format(
					"%s \n %.2f %s pro %4.0f %s", messageBox.getText(),
					floatProduct.getProductPrice(), Config.CURRENCY_NAME,
					floatProduct.getProductBuyPrice(),
					floatProduct.getProductMinUnit());

			messageBox.setText(messageBoxText);

		}

		showControllButtons();

		// Tapping the message text hides the soft keyboard; any exception is ignored.
		messageBox.setFocusable(true);
		messageBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					InputMethodManager imm = (InputMethodManager) activity
							.getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(messageBox.getWindowToken(), 0);
				} catch (Exception exc) {
				}
			}
		});

		builder.setView(productWithFloatPriceDialogForm);

		return builder.create();

	}

	// Each button gets two separate listener instances, one for touch and one for click events.
	public void showControllButtons() {

		String unitPercent = StringsUtil.getStringFromResource(activity,
				R.string.unit_percent);

		okButton = findButtonById(productWithFloatPriceDialogForm,
				R.id.productWithFloatPriceDialogForm_controlOKButton);

		okButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		okButton.setOnTouchListener(new ProductWithFloatPriceDialogButtonsListener(
				activity, this));
		okButton.setOnClickListener(new ProductWithFloatPriceDialogButtonsListener(
				activity, this));

		noButton = findButtonById(productWithFloatPriceDialogForm,
				R.id.productWithFloatPriceDialogForm_controlNoButton);

		noButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
		noButton.setOnTouchListener(new ProductWithFloatPriceDialogButtonsListener(
				activity, this));
		noButton.setOnClickListener(new ProductWithFloatPriceDialogButtonsListener(
				activity, this));

	}

}
