/*
 * Turns the OK and cancel buttons of the float-price product dialog into an order line. A click is
 * turned into a synthetic touch-up, so both input paths run through onTouch, which dispatches on
 * the button's tag. OK first validates the dialog's count and price fields. It then builds an
 * OrderItem from the dialog's product and those values, adds it to the activity's order list,
 * resets the activity's shared form state and dismisses the dialog. Cancel only dismisses.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.OrderItem;
import de.meltadex.mobilelite.bean.Product;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.ProductWithFloatPriceDialog;
import de.meltadex.mobilelite.modul.OrderItemsModul;
import de.meltadex.mobilelite.util.ParserUtils;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.Vector;

@SuppressLint("NewApi")
public class ProductWithFloatPriceDialogButtonsListener implements View.OnTouchListener, View.OnClickListener {

	private static final boolean PRINT_LOG=false;
	private static final String LOG_TAG = "OtherProductButtonsListener";

	public MainActivity activity;
    public ProductWithFloatPriceDialog parentDialog;

	public ProductWithFloatPriceDialogButtonsListener(MainActivity activity,
			ProductWithFloatPriceDialog parentDialog) {
		super();
		this.activity = activity;
		this.parentDialog = parentDialog;
	}

	@SuppressLint("Recycle")
	@Override
	public void onClick(View v) {
	    long eventtime = SystemClock.uptimeMillis();
	 
	    // onTouch looks only at the action, so an ACTION_UP event at the view's position lets a
	    // click run exactly the code a finger lift runs.
	    MotionEvent downEvent = MotionEvent.obtain(eventtime-20, eventtime, MotionEvent.ACTION_UP, v.getX(), v.getY(), 0);
	    onTouch(v, downEvent);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Other touch actions are ignored, and returning false leaves the event unconsumed so the
		// view still handles it.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			TextView button=(TextView)v;
			
			if (button.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG)) {
				doClose();
				return false;
			}
			if (button.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
				// On invalid input an alert is shown and the dialog stays open for correction; it
				// is closed only after a successful add.
				if(checkProductItem()) {
					 setProductToList();
					 doClose();
				}
			}
		}
		return false;
	}

	/**
	 * The count must be an int string other than 0 and the price a float string; a missing field
	 * view is treated as empty text. The alert is for the first field that fails, and false is
	 * returned.
	 */
	private boolean checkProductItem() {
		String sCount="";
		if(parentDialog.productCount!=null) sCount=parentDialog.productCount.getText().toString().trim();
		if(!ParserUtils.isIntString(sCount) || ParserUtils.getIntFromString(sCount)==0 ) {
			StringsUtil.showAlertMessageFromResource(this.activity, R.string.product_with_float_price_count_format_error);
			return false;	
		};
		
		String priceStr="";
		if(parentDialog.productPrice!=null) priceStr=parentDialog.productPrice.getText().toString().trim();
		if(!ParserUtils.isFloatString(priceStr)) {
			StringsUtil.showAlertMessageFromResource(this.activity, R.string.product_with_float_price_price_format_error);
			return false;	
		};
		return true;
	}

	private void setProductToList() {
		Product floatProduct=parentDialog.floatProduct;
		if(floatProduct==null) return;

		// The fields are read again without null checks, which relies on checkProductItem having
		// passed just before.
		String sCount=parentDialog.productCount.getText().toString().trim();
		String priceStr=parentDialog.productPrice.getText().toString().trim();
		int productCount=ParserUtils.getIntFromString(sCount);

		Vector<OrderItem>  serviceOrderItems=activity.orderItemsList.getOrderItemsByPlu(floatProduct.getPLU());
		// a service product may be added only once:
		if(floatProduct.isService() && (serviceOrderItems!=null) && (serviceOrderItems.size()>0)) {
			return;
		}else {
			// A service that is not yet in the order always gets count 1, whatever was typed.
			if(floatProduct.isService()) {
				productCount=1;
			}
		}
		
		float productPrice=ParserUtils.getFloatFromString(priceStr);
		
		//For products_bought_by_min_unit functionality: ====================================
		String productName=floatProduct.getProductName();
		float minUnitProductBuyPrice=floatProduct.getProductBuyPrice();
		String minUnit=floatProduct.getProductMinUnit();
		// The product's buy price, truncated to int, is used as the number of minimum units. When
		// it is positive, the line is priced from the product's list price instead of the typed
		// price, and the count moves into the name. Example: list price 12, minUnitCount 4 and
		// count 2 give price 12 / 4 * 2 = 6, name "2" + minUnit + " " + name, and count 1.
		int minUnitCount=(int)minUnitProductBuyPrice;
		if(minUnitCount>0) {
			productPrice=floatProduct.getProductPrice()/minUnitCount*productCount;
			productName=productCount + minUnit + " " + floatProduct.getProductName();
			productCount=1;
		}
		
		OrderItem orderItem=new OrderItem();
		orderItem.setProductId(floatProduct.getId());
		orderItem.setPLU(floatProduct.getPLU());
		orderItem.setProductName(productName);
		orderItem.setProductCount(productCount);
		orderItem.setProductPrice(productPrice);
		
		orderItem.setProductTaxID(floatProduct.getProductTaxId());
		orderItem.setProductTax(floatProduct.getProductTax());
		orderItem.setMaxProductDiscount(floatProduct.getMaxProductDiscount());

		// Tax id, tax and max discount are copied from the product, so the added line carries the
		// product's tax and discount rules.
		OrderItemsModul.addOtherOrderItemToList(activity, orderItem);

		
		// Resetting after the add leaves the form ready for the next scan or entry.
		Clear();
	}

	private void doClose() {
		this.parentDialog.dismiss();
	}

	/**
	 * Resets the shared pending count and selection to their defaults, clears the info message and
	 * scanned EAN, and returns focus to the form view. It also unchecks whichever order-list row
	 * is checked.
	 */
	private void Clear() {
		activity.formValues.newOrderItemsCount=Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;
		activity.formValues.selectedOrderItemIndex=Constants.ORDER_ITEM_UNSELECTED;
		activity.formValues.selectedOrderItem=null;
		
		activity.messageBoxInfoView.setText("");

		activity.formValues.scannedEAN="";
		activity.formView.setFocusable(true);
        activity.formView.requestFocus();

 	    int selectedProduct=activity.orderListContentView.getCheckedItemPosition();
        activity.orderListContentView.setItemChecked(selectedProduct,false); 
	}
}
