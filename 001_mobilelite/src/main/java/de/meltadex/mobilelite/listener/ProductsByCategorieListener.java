/*
 * Handles taps on a category's product buttons, whose tags hold product PLUs, and on a back button
 * tagged with a fixed constant. A product tap looks up the product by PLU. A float-price product
 * opens the price dialog, which then adds the item itself. Any other product goes straight into
 * the order after the stock checks switched on in Config, and the list views are refreshed and
 * form state reset. Back resets temp form values and shows the categories again.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.Product;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.ProductWithFloatPriceDialog;
import de.meltadex.mobilelite.modul.OrderItemsModul;
import de.meltadex.mobilelite.modul.ProductsModul;
import de.meltadex.mobilelite.util.StringsUtil;

@SuppressLint("NewApi")
public class ProductsByCategorieListener implements View.OnTouchListener {

	private static final boolean PRINT_LOG = true;
	private static final String LOG_TAG = "ProductsByCategorieListener";

	public MainActivity activity;

	public ProductsByCategorieListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the finger lift acts; false is returned so the event is never consumed here.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			TextView productButton = (TextView) v;
			if (!productButton.getTag().equals(
					Constants.CATEGORIE_BACK_BOTTON_TAG)) {
				// Any tag other than the back constant is taken as a PLU.
				doAddNewProduct(productButton.getTag().toString());

			} else {
				activity.formValues.initTempValues();
				activity.showCategorieButtons();
			}
		}
		return false;
	}


	private void doAddNewProduct(String selectedProductPLU) {
		
		Product selectedProduct=ProductsModul.getProductByPLU(selectedProductPLU);
		// An unknown PLU is ignored without a message.
		if(selectedProduct==null) { return; };
		
		if (selectedProduct.isFloatPrice()) {
			// No form reset here; the dialog's own listener adds the item and resets the form when
			// OK succeeds.
			showProductWithFloatPriceDialog(selectedProduct);
		} else {
		
			// Stock left after adding the pending quantity. For example, 3 in stock and a pending
			// count of 5 give -2, which stops the add when both config flags are set. Otherwise a
			// value below the message threshold only warns, and the item is still added.
			long leftProductCount=selectedProduct.getProductConsisted()-this.activity.formValues.newOrderItemsCount;
			if(Config.CHECK_PRODUCT_CONSISTED && Config.NO_ADD_PRODUCTS_BY_CONSISTED_MINUS && leftProductCount<0) {
				return;
			}else {
				if(Config.CHECK_PRODUCT_CONSISTED && leftProductCount<Config.MESSAGE_BY_PRODUCT_CONSISTED_LITTLE_AS) 
					StringsUtil.showAlertMessageFromResource(this.activity, R.string.product_consisted_critish);
			}
		    OrderItemsModul.addOrderItemToListByPLU(activity, selectedProductPLU);
		    // The PLU is stored in form values after the item is added, before the views are
		    // refreshed.
		    activity.formValues.selectedProductPLU=selectedProductPLU;
	        activity.showOrderListView();
	        activity.showSessionsList();
			Clear();
		}
	}

	private void Clear() {
		activity.formValues.newOrderItemsCount = Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;
		activity.formValues.selectedOrderItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		activity.formValues.selectedOrderItem = null;

		activity.messageBoxInfoView.setText("");

		activity.formValues.scannedEAN = "";
		activity.formView.setFocusable(true);
		activity.formView.requestFocus();

		int selectedProduct = activity.orderListContentView
				.getCheckedItemPosition();
		activity.orderListContentView.setItemChecked(selectedProduct, false);
	}


	private void showProductWithFloatPriceDialog(Product selectedProduct) {
	      ProductWithFloatPriceDialog productWithFloatPriceDialog = new ProductWithFloatPriceDialog(activity, selectedProduct);
	      productWithFloatPriceDialog.show(activity.getFragmentManager(), "ProductWithFloatPriceDialog");
	}

}
