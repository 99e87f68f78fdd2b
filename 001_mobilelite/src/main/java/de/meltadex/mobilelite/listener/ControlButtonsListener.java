/*
 * Dispatches taps on the register screen's control buttons. It compares the released view's tag
 * against a set of constants and then opens a dialog, shifts a paging counter and redraws, removes
 * the selected order line, prints saldo items, or leaves for payment. All state lives on the
 * MainActivity passed in: its formValues (selection, typed count, scroll pages, chosen category),
 * its orderItemsList and its session. The immediate-receipt path copies the order list into a
 * background save task, deletes the matching composite items, resets the entry state through Clear
 * and redraws the lists. Clear is the shared reset that several completing actions end with.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.PaymentActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.async.SaveBonAsyncTask;
import de.meltadex.mobilelite.bean.CompositeOrderItem;
import de.meltadex.mobilelite.bean.OrderItem;
import de.meltadex.mobilelite.bean.OrderItems;
import de.meltadex.mobilelite.bean.Product;
import de.meltadex.mobilelite.bean.User;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.container.PaymentActivityFormValues;
import de.meltadex.mobilelite.dialogs.CancelDialog;
import de.meltadex.mobilelite.dialogs.DiscountDialog;
import de.meltadex.mobilelite.dialogs.FunctionsDialog;
import de.meltadex.mobilelite.dialogs.LastBonDialog;
import de.meltadex.mobilelite.dialogs.NewBonDialog;
import de.meltadex.mobilelite.dialogs.OtherProductsDialog;
import de.meltadex.mobilelite.dialogs.SaldoStornoDialog;
import de.meltadex.mobilelite.dialogs.SearchPLUEANDialog;
import de.meltadex.mobilelite.dialogs.SelectCategoriesAndProductsDialog;
import de.meltadex.mobilelite.fiskal.tse.modul.TSETransactionModul;
import de.meltadex.mobilelite.modul.CompositeOrderItemModul;
import de.meltadex.mobilelite.modul.CustomerDisplayModul;
import de.meltadex.mobilelite.modul.OrderItemsModul;
import de.meltadex.mobilelite.modul.PaymentModul;
import de.meltadex.mobilelite.modul.PrintModul;
import de.meltadex.mobilelite.modul.ProductsModul;
import de.meltadex.mobilelite.modul.ShowDialogsModul;
import de.meltadex.mobilelite.modul.StornedOrderItemsModul;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.ParserUtils;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.Vector;

@SuppressLint("NewApi")
public class ControlButtonsListener implements View.OnTouchListener {
	
	private static final String LOG_TAG = ControlButtonsListener.class.getSimpleName();

	private static final boolean PRINT_LOG = false;	
	
	// --------------------------
	// Members:
	
	public MainActivity activity;

	// --------------------------	 
	 
	
	public ControlButtonsListener(MainActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
    public boolean onTouch(View view, MotionEvent event) {
		
 		// The tag checks are separate if statements, not else-if, so after one action runs the
 		// later comparisons are still evaluated. Only the branches that return early stop them.
 		if(event.getAction() == MotionEvent.ACTION_UP) {
 			
 			TextView textView = (TextView)view;
 			
 			// *************************************************************************************
 			if ( textView.getTag().toString().equals(  Constants.CONTROL_CANCEL_BOTTON_TAG ) ) {
 				
 				// While the list holds any saldo order items, cancelling is refused with an alert,
 				// and the early return skips every remaining tag check.
 				if ( OrderItemsModul.containtSaldoOrderItems( activity.orderItemsList ) ) {
 					
					StringsUtil.showAlertMessageFromResource(
							activity, 
							R.string.saldo_no_cancel_order_items_possible);
					return false;
					
 				} else {
 				
 					showCancelDialog();
	 				
 				}
 				
 			}				
 			
 			// *************************************************************************************
 			if ( textView.getTag().toString().equals( Constants.CONTROL_PRODUCTDELETE_BOTTON_TAG) ) {
 				
 				// doRemoveProduct's result is ignored here, and the return ends the dispatch.
 				doRemoveProduct();
 				return false;
 				
 			}				
 			
 			// *************************************************************************************
 			if ( textView.getTag().toString().equals( Constants.CONTROL_RABBAT_BOTTON_TAG ) ) {
 				
 				showRabattDialog();
 				
 			}				
 			
 			// *************************************************************************************
 			if ( textView.getTag().toString().equals( Constants.CONTROL_OTHER_PRODUCTS_BOTTON_TAG ) ) {
 				
 				showOtherProductsDialog();
 				
 			}				
 			
 			
 			// *************************************************************************************
 			if ( textView.getTag().toString().equals( Constants.CONTROL_CATEGORIES_SCROLL_FORT_BOTTON_TAG ) ) {
 				
 				// The page counter is changed with no bounds check in this listener, and
 				// showCategorieButtons reads it back from formValues when it redraws.
 				activity.formValues.categoriesScrollPage++;
 				activity.showCategorieButtons();
 				
 			}	
 			
 			// *************************************************************************************
 			if ( textView.getTag().toString().equals( Constants.CONTROL_CATEGORIES_SCROLL_BACK_BOTTON_TAG ) ) {
 				
 				// This mirrors the forward button. Only the shared counter moves before the
 				// redraw.
 				activity.formValues.categoriesScrollPage--;
 				activity.showCategorieButtons();
 				
 			}
 			
 			
 			// *************************************************************************************
 			if ( textView.getTag().toString().equals( Constants.CONTROL_PRODUCTS_SCROLL_FORT_BOTTON_TAG ) ) {
 				
 				// Product paging redraws the category that CategorieButtonsListener stored in
 				// selectedCategorieId, with the page counter moved first.
 				activity.formValues.productsScrollPage++;
 				activity.showProductsByCategorie( activity.formValues.selectedCategorieId );
 				
 			}	
 			
 			// *************************************************************************************
 			if ( textView.getTag().toString().equals( Constants.CONTROL_PRODUCTS_SCROLL_BACK_BOTTON_TAG ) ) {
 				
 				// Going back decrements the same counter and redraws the same remembered category.
 				activity.formValues.productsScrollPage--;
 				activity.showProductsByCategorie( activity.formValues.selectedCategorieId );
 				
 			}
 			

 			// *************************************************************************************
 			if ( textView.getTag().toString().equals( Constants.CONTROL_SELECT_CATEGORIES_PRODUCTS_BOTTON_TAG ) ) {
 				
 				showSelectCategoriesAndProductsDialog();
 				
 			}				
 			
 			// *************************************************************************************
 			if ( textView.getTag().toString().equals( Constants.CONTROL_PAYMENT_BUTTON_TAG ) ) {
 				
 				toPayment();
 				
 			}

 			// *************************************************************************************
 			if ( textView.getTag().toString().equals( Constants.CONTROL_DIRECT_PAYMENT_BUTTON_TAG ) ) {
 				
 				// When Config.REDIRECT_BY_BON_TO_KASSE is set, the immediate-receipt button acts
 				// like the payment button and returns before makeSofortBon can run.
 				if ( Config.REDIRECT_BY_BON_TO_KASSE ) {
 				
 					toPayment();
 				
 					return false;
 					
 				}
 				
 				makeSofortBon();
 				
 			}	 			
 			
 			// *************************************************************************************
 			if ( textView.getTag().toString().equals( Constants.CONTROL_SEARCH_PLU_EAN_BUTTON_TAG ) ) {
 				
 				// The PLU/EAN button first tries the number typed into the message box and falls
 				// back to the search dialog.
 				addOderShowPLUDialog();
 				
 			}					 			

 			// *************************************************************************************
 			if ( textView.getTag().toString().equals( Constants.CONTROL_FUNCTIONS_BUTTON_TAG ) ) {
 				
 				showFunctiosDialog();
 				
 			}				
 			
 			// *************************************************************************************
 			if ( textView.getTag().toString().equals( Constants.CONTROL_LAST_BON_BUTTON_TAG ) ) {
 				
 				showLastBonDialog();
 				
 			}				
 			
 			// *************************************************************************************
 			if ( textView.getTag().toString().equals( Constants.CONTROL_PRINT_ORDERS_BOTTON_TAG ) ) {
 				
 				printSaldoOrders();
 				
 			}								 			

			
		}
		
	    // False is returned for every tag, matched or not, so the view keeps handling the event.
	    return false;

	}	
	
	/**
	 * Prints only the composite items returned as not yet salded, then sets their print-saldo flag
	 * to true for that same batch. It finally rebuilds the order list with all entries shown.
	 */
	private void printSaldoOrders() {

		Vector<CompositeOrderItem> compositeOrderItems = 
			CompositeOrderItemModul.getOnlyNotSaldedCompositeOrderItemsList();
		
		// ---------------------------------------------------------
		// Only Print, if necessary, if there are any not saldoed compositeorderitems.
		
		if ( compositeOrderItems == null 
				|| compositeOrderItems.size() == 0 ) {
			
			// A null or empty list returns before anything is printed or flagged.
			return;
			
		}
		
		PrintModul.printSaldoProducts( compositeOrderItems );		
		
		// ---------------------------------------------------------
		// Set flag in compositeOrderItem to printed!		
		
		boolean printed = true;
		
		// The flags are set only after printSaldoProducts has returned, so the marking follows the
		// print call.
		CompositeOrderItemModul.setCompositeOrderItemsPrintSaldoFlags( 
			compositeOrderItems, printed );
		
		// ---------------------------------------------------------
		// Show orderitems again
		
		boolean showAll = true;
		
		// Init-then-show is the same pair used after a removal and after an immediate receipt.
		activity.initOrderListView( showAll );
		activity.showOrderListView();
		
	}
	
	
		
	/**
	 * The discount dialog opens only when an order line is selected and its maximum product
	 * discount is nonzero. Each failing check shows its own alert and stops.
	 */
	private void showRabattDialog() {

		// ---------------------------------------------------------
		// 1. Schritt: OrderItem prüfen
		if ( activity.formValues.selectedOrderItemIndex == Constants.ORDER_ITEM_UNSELECTED ) {

			// Kein OrderItem besetzt!
			
			StringsUtil.showAlertMessageFromResource( 
					activity, R.string.discount_botton_not_selected_item );
			return;
						
		}

		// ---------------------------------------------------------
		// 2. Schritt: Rabatt des Produktes zu Schauen
		if ( getMaxProductDiscount() == 0 ) {

			// Kein Rabatt auf diesem Produkt!
			
			StringsUtil.showAlertMessageFromResource( 
					activity, R.string.discount_botton_no_discounded_item );
			return;
								
		}
		
		new DiscountDialog( activity).show( 
			activity.getFragmentManager(), "DiscountDialog");

	}
	
	/**
	 * Returns 0 when selectedOrderItem is null. A selected index without an item object therefore
	 * ends at the no-discount alert instead of the dialog.
	 */
	private float getMaxProductDiscount() {

		if ( activity.formValues.selectedOrderItem != null ) {
			
			return activity.formValues.selectedOrderItem.getMaxProductDiscount();
			
		} else {
			
			return 0f;
			
		}
		
	}

	
	private void showSearchPLUEANDialog() {
		
		new SearchPLUEANDialog( activity).show( 
			activity.getFragmentManager(), "SearchPLUEANDialog");
		
	} 	
	
	private void showOtherProductsDialog() {
		
		new OtherProductsDialog( activity).show( 
			activity.getFragmentManager(), "OtherProductsDialog");

	} 		
	
	private void showSelectCategoriesAndProductsDialog() {
		
		new SelectCategoriesAndProductsDialog( activity).show( 
			activity.getFragmentManager(), "SelectCategoriesAndProductsDialog");
		
	} 			
	
	
	
	/**
	 * The digits typed into the message box are held in newOrderItemsCount. If they differ from
	 * the default count, they are tried as a PLU/EAN code. If nothing was typed, or the add fails,
	 * the search dialog opens and the typed value is written back. For example, typing 4006381 for
	 * an unknown code opens the dialog with 4006381 still shown.
	 */
	private void addOderShowPLUDialog() {
		
		boolean addingProductsSuccess = false;

		// Saved before the attempt, because addProductByPLUEANFromKeyboard resets
		// newOrderItemsCount to the default.
		long     currentEditCurrentCount = activity.formValues.newOrderItemsCount ;		
		
		String currentEditCurrentCountText = "" +  activity.formValues.newOrderItemsCount ;
		
		if ( activity.formValues.newOrderItemsCount != 
				Constants.NEW_ORDER_ITEM_DEFAULT_COUNT ) {
			
			addingProductsSuccess = addProductByPLUEANFromKeyboard();
			
		} else {
		
			addingProductsSuccess = false;
			
		}

		// ----------------------------------------------------------------
		// If editor was empty or ADD from scanner or keybord was false
		
		if ( addingProductsSuccess == false ) {
			
			showSearchPLUEANDialog();
			
			// Restores the count that the failed attempt reset, and shows it again in the message
			// box.
			activity.formValues.newOrderItemsCount = currentEditCurrentCount;			
			activity.messageBoxInfoView.setText( "" + currentEditCurrentCountText );
			
		}
		
	}	
	
	
	/**
	 * Treats the typed number text as a scanned EAN. A float-price product opens the price dialog,
	 * clears the form and counts as success. Otherwise the result of
	 * OrderItemsModul.addOrderItemToListByScannedEAN decides whether the caller opens the search
	 * dialog.
	 */
	private boolean addProductByPLUEANFromKeyboard() {

		String currentCountText = "" +  activity.formValues.newOrderItemsCount ;

		// ---------------------------------------------------------------------------------
		// Set default values for new order
		activity.formValues.newOrderItemsCount = Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;
		
		// ---------------------------------------------------------------------------------
		// If plucode not empty, than try to add new product to orderlist by plucode from message editbox.
		
		activity.formValues.scannedEAN = currentCountText;
		
		// ------------------------------------------------------------------------------------------------------------
		// 1. check, if Product is available!
		
		Product product = ProductsModul.getProductsByPLUEAN( currentCountText );		

		// A null product does not return here. It still reaches addOrderItemToListByScannedEAN,
		// whose return value then decides success.
		if ( product != null && product.isFloatPrice() ) {
			
			ShowDialogsModul.showProductWithFloatPriceDialog( activity, product );
			
			Clear();
			
			return true;
			
		}
		
		
		// ------------------------------------------------------------------------------------------------------------
		// 2. Add Order Item to model:
		
		boolean addAfterScanedEAN = OrderItemsModul.addOrderItemToListByScannedEAN( 
				activity, currentCountText);

		// The order list is redrawn whether or not the add succeeded.
		activity.showOrderListView();
		
		return addAfterScanedEAN;
		
	}	
	
	
	private void showCancelDialog() {
		
		new CancelDialog( activity).show( 
			activity.getFragmentManager(), "CancelDialog");
		
	} 
	
	
	private void showFunctiosDialog() {
		
		new FunctionsDialog( activity).show( 
			activity.getFragmentManager(), "FunctionsDialog");
		
	}
	
	
	private void showNewBonDialog() {
		
		new NewBonDialog( activity).show( 
			activity.getFragmentManager(), "NewBonDialog");
		
	} 

	private void showLastBonDialog() {
		
		new LastBonDialog( activity).show( 
			activity.getFragmentManager(), "LastBonDialog");
		
	}

	
	private void showSaldoStornoDialog() {
		
		// we are in UI-Thread!
		
		new SaldoStornoDialog( activity).show( 
			activity.getFragmentManager(), "SaldoStornoDialog");
		
	}	
	

	/**
	 * Guards removal of the selected line. With no selected item it shows an alert. A logged-in
	 * user without the storno setting cannot delete a line that is not saldo-printed, and the
	 * method returns silently. Saldo-printed lines go to SaldoStornoDialog and other lines are
	 * removed at once. Every path returns false.
	 */
	public boolean doRemoveProduct() {
		
		// ------------------------------------------------------------------------------------------------------------
		// Check orderitem:
		
		OrderItem orderItem = activity.formValues.selectedOrderItem;

		if ( orderItem == null ) {		
			StringsUtil.showAlertMessageFromResource( 
					activity, R.string.delete_botton_not_selected_item );
			return false;			
		}
		
		// ------------------------------------------------------------------------------------------------------------
		// Check if User has setting for cancel products directly:
		
		User user = activity.activitysSession.getLoggedUser();		
		
		// A saldo-printed line passes this check whatever the user setting is, so it always
		// reaches the storno dialog. With no logged-in user the setting is not consulted at all.
		if ( user != null
				&& ! orderItem.isPrintSaldo()
				&& ! user.getUserSetting( Constants.USER_SETTINGS_ARRAY_STORNO_INDEX ) ) {
		
			return false;
			
		}
		
		// ------------------------------------------------------------------------------------------------------------
		// 1. check for SaldoStorno-Dialog or direct delete of orderitem		
		try{
			if ( orderItem != null && orderItem.isPrintSaldo() ) {
				
				showSaldoStornoDialog();
				return false;
				
			} else {
				
				removeProduct();
				
			}
			
		}
		catch ( Exception ex ) {
			
		}
		
		
		return false;

	}

	/**
	 * Records the cancellation with the immediate-cancellation reason before removing the line.
	 * The order matters because selectedOrderItem supplies the order id name, and Clear later sets
	 * it to null.
	 */
	private void removeProduct() {

		// The index is read before Clear resets selectedOrderItemIndex to ORDER_ITEM_UNSELECTED.
		int selectedOrderItemIndex = activity.formValues.selectedOrderItemIndex;
		
		// ------------------------------------------------------------------------------------------------------------
		// 1. Save storno of the position
			
		StornedOrderItemsModul.doSaveStornedOrderItems 
			( activity.activitysSession.getLoggedUser(), 
			  activity.formValues.selectedOrderItem.getOrderIdName(), 
			  StringsUtil.getStringFromResource( activity, R.string.saldo_storno_ground_immediate_cancellation ) );
		
		
		// ------------------------------------------------------------------------------------------------------------
		// 2. Remove Product from Model:
		
		OrderItemsModul.removeOrderItem( activity, selectedOrderItemIndex );
		
		Clear();
		
		activity.initOrderListView( true );
		activity.showOrderListView(); // shows all list
		
		// The sessions list is refreshed after removal as well as after an immediate receipt.
		activity.showSessionsList();		
		
	}


	/**
	 * Refuses an empty order list with an alert and returns false. With Config.USE_TSE set, a
	 * failed TSE init only shows an alert and waits 500 ms. Payment still opens afterwards, and
	 * true is returned.
	 */
	private boolean toPayment() {		

		// Check if empty...
		
		if ( activity.orderItemsList == null || activity.orderItemsList.size() == 0 ) {
			
			StringsUtil.showAlertMessageFromResource( 
					activity, R.string.payment_order_items_no_empty_error );
			return false;
			
		}
		

		// Init TSE in Background:
		
		if ( Config.USE_TSE ) {
			
			if (! TSETransactionModul.initTSE( Config.TSE_SERVER_IP, Config.TSE_SERVER_PORT ) ) {
				
				StringsUtil.showAlertMessageFromResource( 
						this.activity, R.string.payment_tse_false_status_error );
				DevicesUtil.Sleep( 500 );
				
			}			
			
		}		

		toPaymentActivity();
		
		return true;		
		
		
	}

	
	/**
	 * The order list is cloned before it is stored in the session. The TO_PAYMENT_ORDER_ITEMS key
	 * string is the only link between this stored value and whoever reads it from the session.
	 */
	private void toPaymentActivity() {
		
		final String TO_PAYMENT_ORDER_ITEMS    = "TO_PAYMENT_ORDER_ITEMS";		
		
		// 1. Set new orderlist on Session, get it from Payment after coming back
		OrderItems orderItems = activity.orderItemsList.clone();
		activity.activitysSession.addSessionValue( TO_PAYMENT_ORDER_ITEMS, orderItems);
		
		// 2. Start paymentactivity:
		activity.startOtherActivity( PaymentActivity.class );
		
	}
	
	
	/**
	 * Books an immediate receipt. After the empty check and the optional TSE init (a failure shows
	 * an alert, waits 1000 ms and continues), the bon is handed to a background save. When that
	 * has started, the method deletes the lines' composite items, opens the new-bon dialog, resets
	 * the form and redraws. The customer display is refreshed on every non-empty path.
	 */
	private boolean makeSofortBon() {		
		
		if (    activity.orderItemsList == null 
			 || activity.orderItemsList.size()  == 0 )
		{
			
			StringsUtil.showAlertMessageFromResource( activity, R.string.payment_order_items_no_empty_error );
			return false;
			
		}		
		
		if ( Config.USE_TSE ) {
		
			if (! TSETransactionModul.initTSE( Config.TSE_SERVER_IP, Config.TSE_SERVER_PORT ) ) {
				
				StringsUtil.showAlertMessageFromResource( 
						this.activity, R.string.payment_tse_false_status_error );
				DevicesUtil.Sleep( 1000 );
				
			}
			
		}	

		// doSaveSofortBon reports true as soon as it has called start() on the save task. The
		// steps below therefore follow the start of the save, not its completion.
		if ( doSaveSofortBon() ) {
			
			// 1. Delete printed positions in compositeorderitems:
			deleteSpritedOrderItems();			
			
			// 2. Show sure SOFORT-Bon-Wizard:
			showNewBonDialog();

			// 3. Clear from sofortbon:
			Clear();

			// 4. Show new orderitems list:
			this.activity.initOrderListView( true );
			this.activity.showOrderListView();

			// 5. Refresh titlebar:
			this.activity.showSessionsList();			
			
			// 6. Show products of the remembered categorie, otherwise the categorie buttons
			if ( Config.REMEMBER_LAST_CATEGORIE_ON_START
					&& activity.formValues.selectedCategorieId > 0 ) {
				
				activity.showProductsByCategorie( activity.formValues.selectedCategorieId );

			}
			else {
			
				this.activity.showCategorieButtons();
				
			}
			
		}		
		
		// print info to customerdisplay
		CustomerDisplayModul.createPresentationDisplay( this.activity );			
		
		return true;
		
	}	

	
	/**
	 * Builds and starts the save task for an immediate receipt. The whole total, customer discount
	 * included and rounded to two decimals, is booked as cash with an empty bon comment. The
	 * single-product and delivery-note print flags are taken from a new PaymentActivityFormValues.
	 */
	private boolean doSaveSofortBon() {
		
		// 0. Make a copy of orderitems:
		OrderItems toPaymentOrderItems = activity.orderItemsList.clone();

		// Repeats the caller's empty check on the copy and returns false, so no task is started
		// for an empty list.
		if (    toPaymentOrderItems == null 
			 || toPaymentOrderItems.size() == 0 )
		{
			
			return false;
			
		}
		
		// 1. calculate total
		float ordersTotalPrice = 
				PaymentModul.getOrdersTotalPriceCustomerDiscountIncluded( toPaymentOrderItems );
		
		// Rounded to two decimals
		int precision = 2;	
		float roundedTotalPrice = ParserUtils.roundFloat( ordersTotalPrice, precision );
		
		
		// 2. Structure to save Bon:
		PaymentActivityFormValues paymentActivityFormValues = new PaymentActivityFormValues();
		
		// 2.1 set ordering user
		User user = activity.activitysSession.getLoggedUser();		

		// 3. data for saving bon to kasse:
		boolean withoutPrintBon            = paymentActivityFormValues.noPrintBonFlag;
		boolean printSingleBonProductsFlag = paymentActivityFormValues.printSingleBonProductsFlag;
		boolean printBusinessReceipt       = paymentActivityFormValues.printBusinessReceipt;	
		
		boolean printDeliveryNoteFlag      = paymentActivityFormValues.printDeliveryNoteFlag;
		
		// 4. Save the bon in background:
		SaveBonAsyncTask saveBonAsyncTask = new SaveBonAsyncTask();
		
		saveBonAsyncTask.setToPaymentOrderItems( toPaymentOrderItems );
		saveBonAsyncTask.setUser( user );
		saveBonAsyncTask.setFormValues( paymentActivityFormValues );
		saveBonAsyncTask.setCashMoney( roundedTotalPrice );
		saveBonAsyncTask.setBonComment( "" );
		
		// Bon printing and the business receipt are fixed to off here instead of being taken from
		// the form values.
		saveBonAsyncTask.setNoPrintBonFlag( true );
		saveBonAsyncTask.setPrintSingleBonProductsFlag( printSingleBonProductsFlag );
		saveBonAsyncTask.setPrintBusinessReceipt( false );
		saveBonAsyncTask.setPrintDeliveryNote( printDeliveryNoteFlag );
		
		saveBonAsyncTask.start();
		
		return true;
		
	}
	
	/**
	 * For each line in the current order list, deletes the composite order item that has the same
	 * order id name. Null entries are skipped.
	 */
	private void deleteSpritedOrderItems() {
		
		Vector<OrderItem> _orderItemsList = activity.orderItemsList.getOrderItems();
		
		OrderItem _orderItem;
		
		
		for ( int i=0; i < _orderItemsList.size(); i++ ) {
			
			_orderItem = _orderItemsList.get( i );		
			
			if ( _orderItem != null )
				CompositeOrderItemModul
					.deleteCompositeOrderItemByOrderItemIdName( _orderItem.getOrderIdName() );
			
		}
		
	}

	/**
	 * Resets the entry state after an action. The typed count returns to the default, the selected
	 * item and index are cleared, the message box and scanned EAN are emptied, focus returns to
	 * formView, and the checked order-list row is unchecked.
	 */
	private void Clear() {

		// Set default values for new order
		activity.formValues.newOrderItemsCount = Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;
		activity.formValues.selectedOrderItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		activity.formValues.selectedOrderItem = null;		
		
		// set default values for editplucode and scannedEAN
		activity.messageBoxInfoView.setText("");
		activity.formValues.scannedEAN = "";
		
		activity.formView.setFocusable( true );;
		activity.formView.requestFocus();
		
		
		// Uncheck selected list position 
		int itemPosition = activity.orderListContentView.getCheckedItemPosition();
		activity.orderListContentView.setItemChecked( itemPosition, false);
		
		
	}


}
