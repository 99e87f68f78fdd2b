/*
 * Manages the line items of the order open in MainActivity: adding them by PLU, EAN list or
 * scanned barcode format, changing count or discount, removing them, and building their display
 * texts. A change updates the in-memory mainActivity.orderItemsList and the stored
 * CompositeOrderItem records through CompositeOrderItemModul. Most changes are also logged through
 * CommunicateModul.saveToLog and echoed to the text customer display and the multimedia display.
 * The methods read and write MainActivity's public fields (formValues, orderItemsList,
 * orderItemsViewArrayList, activitysSession) directly. Several catch every exception and then
 * return a fixed value, so a boolean result does not always mean success.
 */
package de.meltadex.mobilelite.modul;

import android.widget.ListView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.adapter.MainListAdapter;
import de.meltadex.mobilelite.bean.BarcodeFormat;
import de.meltadex.mobilelite.bean.CompositeOrderItem;
import de.meltadex.mobilelite.bean.Customer;
import de.meltadex.mobilelite.bean.OrderItem;
import de.meltadex.mobilelite.bean.OrderItems;
import de.meltadex.mobilelite.bean.Product;
import de.meltadex.mobilelite.bean.Tax;
import de.meltadex.mobilelite.bean.User;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.converter.ProductOrderItemConverter;
import de.meltadex.mobilelite.util.LogUtils;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.Date;
import java.util.Vector;

public class OrderItemsModul {

	private static final String LOG_TAG          = "OrderItemsModul";
	private static final boolean PRINT_LOG = false;
	
	/**
	 * Rebuilds the order items from the stored composite items. It returns null, not an empty
	 * vector, when the store returns null, and it skips entries the converter turns into null.
	 */
	public static Vector<OrderItem> getOrderItemList() {
		Vector<OrderItem> orderItemList = new Vector<OrderItem>();

			
		Vector<CompositeOrderItem> compositeOrderItemList = CompositeOrderItemModul.getAllCompositeOrderItems();
		
		if(compositeOrderItemList == null) return null;
			
		int compositeOrderItemListSize = compositeOrderItemList.size();
		for (int i = 0; i < compositeOrderItemListSize; i++) {
			CompositeOrderItem compositeOrderItem = (CompositeOrderItem) compositeOrderItemList.get(i);
			OrderItem orderItem = ProductOrderItemConverter.convertCompositeOrderItemToOrderItem(compositeOrderItem);
			if(orderItem != null) {
				orderItemList.add(orderItem);
			}
		}
		return orderItemList;
	}
	

	
	public static boolean addOrderItemsToListByScannedEANList(MainActivity mainActivity, String eanList) {
		// All spaces are removed before splitting, so a code scanned as "40 01" is looked up as
		// "4001".
		String ean = eanList.replace(" ","");
		try {
			// String.split treats the separator constant as a regular expression. Parts that are
			// empty after trimming are skipped.
			String[] eanParts = ean.split(Constants.PLU_LIST_SEPARATER);
			if(eanParts != null && eanParts.length > 0) {
				int eanPartsCount = eanParts.length;
				for (int i = 0; i < eanPartsCount; i++) {
					String eanItem = eanParts[i];
					if(eanItem != null && !eanItem.trim().equals("")) {
						// The result of each single add is ignored, and the method returns true
						// even if an exception stopped the loop early.
						addOrderItemToListByScannedEAN(mainActivity, eanItem.trim());
					}
				}
			}
		} catch (Exception e) {
		}
		return true;
	}
	
	public static boolean addOrderItemToListByScannedBarcodeFormat(MainActivity mainActivity, String plu) {
		// The quantity comes from the pending count in the form, narrowed to int. Unlike
		// addProductToOrderItemList, it is used even when it is zero or negative.
		int barcodFormatCount = (int) mainActivity.formValues.newOrderItemsCount;
		
		BarcodeFormat barcodeFormat = BarcodeFormatModul.selectBarcodeFormatByScannedBarcode(plu);
		if(barcodeFormat == null) return false;

	    Tax  tax = TaxesModul.getTaxByValue(barcodeFormat.getBarcodeFormatTax());  
	      
		OrderItem orderItem = new OrderItem();
		orderItem.setPLU(plu);
		orderItem.setProductName(barcodeFormat.getBarcodeFormatName());
		orderItem.setProductCount(barcodFormatCount);
		// The price is derived from the scanned code itself by the matched barcode format, not
		// taken from a product record.
		orderItem.setProductPrice(barcodeFormat.getBarcodeFormatPrice(plu));
		orderItem.setProductTaxID(tax.getId());
		orderItem.setProductTax(tax.getTax());
		orderItem.setMaxProductDiscount(0f);

		// Routes through addOtherOrderItemToList, which inserts the stored record, refreshes the
		// list view and returns false on failure.
		return addOtherOrderItemToList(mainActivity, orderItem);
	}

	/**
	 * No match returns false. Several matches open a selection dialog and return true without
	 * adding anything. Exactly one match is added through addProductToOrderItemList.
	 */
	public static boolean addOrderItemToListByScannedEAN(MainActivity mainActivity, String ean) {
		
		Vector<Product> productList = ProductsModul.getProductsByEAN(ean);
		
		if(productList == null || productList.size() == 0) {
			return false;
		}
		else if(productList.size() > 1) {
			mainActivity.showEANProductsListDialog();
			return true;
		}
		
		Product product = (Product) productList.get(0);
		if(product == null) return false;
		return addProductToOrderItemList(mainActivity, product);
	}

	public static boolean addOrderItemToListByPLU(MainActivity mainActivity, String plu) {
	    try {
			// When the order is empty, the visible lines are cleared first, so lines left from a
			// finished order do not stay on screen.
			if (mainActivity.orderItemsList.size() == 0) {
				mainActivity.orderItemsViewArrayList.clear();
			}
			
			Product product = ProductsModul.getProductByPLU(plu);
			if(product == null) return false;
			return addProductToOrderItemList(mainActivity, product);
			
	    } catch (Exception e) { }		
		

		
		// Reached only when an exception was swallowed, so a failure is reported as true.
		return true;
		
	}
	
	/**
	 * Adds one product as a new line. The count defaults from the converter and is overridden by a
	 * positive pending count. The line is then added in memory, persisted, logged and sent to both
	 * displays. The list view is not refreshed here. Any exception is swallowed and true is
	 * returned.
	 */
	public static boolean addProductToOrderItemList(MainActivity mainActivity, Product product) {
	    try {
			if (mainActivity.orderItemsList.size() == 0) {
				mainActivity.orderItemsViewArrayList.clear();
			}

			if(product == null) return false;
			OrderItem orderItem = ProductOrderItemConverter.convertProductToOrderItem(product);
			
			if(mainActivity.formValues.newOrderItemsCount > 0) orderItem.setProductCount((int)mainActivity.formValues.newOrderItemsCount); 
			// Must run before addOrderItem, because the generated id uses the list size from
			// before this item is added.
			orderItem.setOrderIdName(generateOrderItemIdName(mainActivity));

			Vector<OrderItem> orderItemsVector = mainActivity.orderItemsList.getOrderItemsByPlu(product.getPLU());
			
			
			// A service product is accepted only once per order (matched by PLU) and always with
			// count 1. A second add returns false and leaves the order unchanged.
			if (product.isService() && orderItemsVector != null && orderItemsVector.size() > 0) {
				// the product is a service => only once add to list:
				return false;			    
			} else if (product.isService()) {
				orderItem.setProductCount(1);
			}
			
			mainActivity.orderItemsList.addOrderItem(orderItem);
			saveOrderItem(mainActivity, orderItem);
		    CommunicateModul.saveToLog(orderItem.toCSV(),
		    		                   mainActivity.activitysSession.getLoggedUser(),
		                               LogUtils.ADD_NEW_PRODUCT_ACTION);
			
			CustomerDisplayModul.printCustomerDisplayMessage(getCustomerDisplayAddProductText(mainActivity, orderItem));
			MultimediaCustomerDisplayModul.printMultimediaCustomerDisplayMessage(mainActivity.orderItemsList.getAllOrderItemsString());
			
	    } catch (Exception e) { }		
		return true;
	}
	
	/**
	 * With SHOW_ONLY_SUMM_ON_CUSTOMER_DISPLAY set, only the order total is shown. Otherwise the
	 * resource template is filled with the name line (umlauts replaced, cut to the display width),
	 * the count, the discounted price, the order total and an empty last argument.
	 */
	private static String getCustomerDisplayAddProductText(MainActivity mainActivity, OrderItem orderItem) {

		if (Config.SHOW_ONLY_SUMM_ON_CUSTOMER_DISPLAY) {
			return getCustomerDisplayAddProductTotalSumm(mainActivity);

		} else {
		
			String productName = StringsUtil.replaceUmlauts(orderItem.getProductName());
			
			String customerDisplayOrderListItemText = 
				StringsUtil.cutString("", Config.CUSTOMER_DISPLAY_LEFT_CHARS_COUNT)
			    + StringsUtil.cutString(productName, Config.CUSTOMER_DISPLAY_CHARS_PRO_LINE);

			String customerDisplayText = 
					StringsUtil.formatString(
						StringsUtil.getStringFromResource(mainActivity, 
								    	                  R.string.customer_display_order_list_item_with_total), 
						 customerDisplayOrderListItemText,
						 orderItem.getProductCount(),
						 orderItem.getProductPriceWithDiscount(),
						 mainActivity.orderItemsList.getTotalPrice(), "");
			return customerDisplayText;
		}
	}

	/**
	 * Formats the total with FLOAT_FORMAT_SIMPLE and turns a decimal comma into a point, so a
	 * locale output of "12,50" is shown as "12.50".
	 */
	public static String getCustomerDisplayAddProductTotalSumm(MainActivity mainActivity) {

		return StringsUtil.formatString( Config.FLOAT_FORMAT_SIMPLE, mainActivity.orderItemsList.getTotalPrice() ).replace(",", ".");
	}
	

	/**
	 * Used for items that do not come from a product record. Unlike addProductToOrderItemList, it
	 * has no service check, uses insertOrderItem instead of saveOrderItem, and rebuilds and shows
	 * the list view. It returns true only when every step completes.
	 */
	public static boolean addOtherOrderItemToList (MainActivity mainActivity,
	                                              OrderItem orderItem) {
		if(orderItem == null) return false;

		try {
			if (mainActivity.orderItemsList.size() == 0) {
				mainActivity.orderItemsViewArrayList.clear();
			}
			
			orderItem.setOrderIdName(generateOrderItemIdName(mainActivity));
			insertOrderItem(mainActivity, orderItem);
		    CommunicateModul.saveToLog(orderItem.toCSV(),
		    		                   mainActivity.activitysSession.getLoggedUser(),
		                               LogUtils.ADD_NEW_PRODUCT_ACTION);
			mainActivity.initOrderListView(true);
			mainActivity.showOrderListView();
			
			CustomerDisplayModul.printCustomerDisplayMessage(getCustomerDisplayAddProductText(mainActivity, orderItem));
			MultimediaCustomerDisplayModul.printMultimediaCustomerDisplayMessage(mainActivity.orderItemsList.getAllOrderItemsString());

			return true;
			
	    } catch (Exception e) { }		
		    return false;
	}


	/**
	 * Returns true as soon as any item is marked print-saldo. Null entries are skipped, and a null
	 * or empty list gives false.
	 */
	public static boolean containtSaldoOrderItems(OrderItems aOrderItems) {
		boolean isSaldo = false;
		if(aOrderItems == null || aOrderItems.size() == 0) return isSaldo;
		for(int i = 0; i < aOrderItems.size(); i++) {
			OrderItem orderItem = (OrderItem) aOrderItems.getOrderItem(i);
			if(orderItem == null) continue;
			if(orderItem.isPrintSaldo()) return true;
		}
		return isSaldo;
	}	
	
	
	/**
	 * Adds incrementCount to the selected line's count, which may be negative. An unselected
	 * index, a PLU with no product and service products leave the count unchanged.
	 */
	public static void changeSelectedOrderItemProductCount(MainActivity mainActivity,
			                                               int selectedOrderItemIndex, int incrementCount) {
		try {
			if (selectedOrderItemIndex == Constants.ORDER_ITEM_UNSELECTED)
				return;
				
			
			OrderItem selectedOrderItem = mainActivity.orderItemsList.getOrderItem(selectedOrderItemIndex);

			Product product = ProductsModul.getProductByPLU(selectedOrderItem.getPLU());

			if (product != null && !product.isService()) {
				if (selectedOrderItem != null) {
					// Stops a decrement at count 1. For example, count 1 with -1 returns
					// unchanged, while count 3 with -1 becomes 2. An increment of 0 at count 1
					// also returns early.
					if (selectedOrderItem.getProductCount() == 1 && incrementCount < 1)
						return;
					selectedOrderItem.setProductCount(
							selectedOrderItem.getProductCount() + incrementCount);
					mainActivity.orderItemsList.setOrderItem(
							selectedOrderItemIndex, selectedOrderItem);
					mainActivity.showOrderListView();
					saveOrderItem(mainActivity, selectedOrderItem);
				    CommunicateModul.saveToLog(selectedOrderItem.toCSV(),
				    		                   mainActivity.activitysSession.getLoggedUser(),
				                               LogUtils.CHANGE_PRODUCT_ACTION);
					CustomerDisplayModul.printCustomerDisplayMessage(getCustomerDisplayAddProductText(mainActivity, selectedOrderItem));
					MultimediaCustomerDisplayModul.printMultimediaCustomerDisplayMessage(mainActivity.orderItemsList.getAllOrderItemsString());
					
				}
			}
		} catch (Exception e) { }
	}
	
	/**
	 * Requires formValues.selectedOrderItem and selectedOrderItemIndex to describe the same line,
	 * because the discount is written to that object and then stored at that index. There is no
	 * null check and no exception handling here.
	 */
	public static void setSelectedOrderItemDiscount(MainActivity mainActivity,
			                                        float productDiscount) {
		
		mainActivity.formValues.selectedOrderItem.setProductDiscount(productDiscount);
		mainActivity.orderItemsList.setOrderItem(
				mainActivity.formValues.selectedOrderItemIndex,
				mainActivity.formValues.selectedOrderItem);
		mainActivity.showOrderListView();
		OrderItem orderItem = mainActivity.formValues.selectedOrderItem;
		saveOrderItem(mainActivity, orderItem);
	    CommunicateModul.saveToLog(orderItem.toCSV(),
	    		                   mainActivity.activitysSession.getLoggedUser(),
	                               LogUtils.CHANGE_PRODUCT_ACTION);
	    
		CustomerDisplayModul.printCustomerDisplayMessage(getCustomerDisplayAddProductText(mainActivity, orderItem));
		MultimediaCustomerDisplayModul.printMultimediaCustomerDisplayMessage(mainActivity.orderItemsList.getAllOrderItemsString());
	}

	/**
	 * Builds the list line for an item. A discount above 0 adds the discount note, and a
	 * print-saldo item then adds HACK_MARK, each followed by a space. The placeholder PLU for
	 * other products is shown as a resource label. A non-blank comment goes on its own line after
	 * the main text.
	 */
	public static String makeOrderItemText(MainActivity activity, OrderItem orderItem) {
		
		String orderListItemSaldoHackMarkText = "";
		if(orderItem.getProductDiscount() > 0f) {
			orderListItemSaldoHackMarkText = StringsUtil.getStringFromResource(activity, R.string.order_list_item_note_discount) + " ";
		}
		
		if(orderItem.isPrintSaldo()) {
			orderListItemSaldoHackMarkText = orderListItemSaldoHackMarkText + Constants.HACK_MARK + " ";
		}
		
		String productPLU = orderItem.getPLU();
		if(orderItem.getPLU().equals(Constants.OTHER_PRODUCTS_PLU_VALUE)) {
			productPLU = StringsUtil.getStringFromResource(activity, R.string.other_product_order_item_plu_name);
		}
		
		String orderItemText = StringsUtil.formatString(
							StringsUtil.getStringFromResource(activity, R.string.order_list_item),
							productPLU
						  , orderItem.getProductName(), orderItem.getProductCount(), orderItem.getProductPriceWithAll()
						  , Config.CURRENCY_NAME
						  , orderListItemSaldoHackMarkText);

		String comment = orderItem.getComment();
		if(comment != null && !comment.trim().equals("")) {
		    orderItemText = orderItemText + Constants.LINE_END + comment.trim();
		}
		
		return orderItemText;
	}
	

	/**
	 * Returns 0 without touching the store when no composite item could be built. Otherwise it
	 * returns whatever saveCompositeOrderItem returns.
	 */
	public static long saveOrderItem(MainActivity mainActivity, OrderItem orderItem) {
		CompositeOrderItem compositeOrderItem = makeNewCompositeOrderItem(mainActivity, orderItem);
		if(compositeOrderItem == null) return 0;
		return CompositeOrderItemModul.saveCompositeOrderItem(compositeOrderItem);
	}
	
	/**
	 * Same as saveOrderItem, but it creates a new stored record through insertCompositeOrderItem.
	 */
	public static long insertOrderItem(MainActivity mainActivity, OrderItem orderItem) {
		CompositeOrderItem compositeOrderItem = makeNewCompositeOrderItem(mainActivity, orderItem);
		if(compositeOrderItem == null) return 0;
		return CompositeOrderItemModul.insertCompositeOrderItem(compositeOrderItem);
	}
	
	/**
	 * The composite item carries the logged-in user, a fixed 0, and the order's customer, or null
	 * when there is no order list.
	 */
	public static CompositeOrderItem makeNewCompositeOrderItem(MainActivity mainActivity, OrderItem orderItem) {
		if(orderItem == null) return null;
		
			    User user = mainActivity.activitysSession.getLoggedUser();
				long userID = 0;
				if(user != null) {
					userID = user.getId();
				}
				return ProductOrderItemConverter.convertOrderItemToCompositeOrderItem(	orderItem,
																						user,
																						0,
																						mainActivity.orderItemsList != null ? mainActivity.orderItemsList.getCustomer(): null);
	}
	
	/**
	 * Builds the id as user name, current milliseconds and item count joined by "_". With three
	 * items already listed this gives "<user>_<millis>_3". An empty list gives count 0, and a null
	 * list gives 1.
	 */
	public static String generateOrderItemIdName(MainActivity activity) {
		long time = new Date().getTime();
		int itemCount = 1;
		if (activity.orderItemsList != null) {
			itemCount = activity.orderItemsList.size();
		}
		return activity.activitysSession.getLoggedUserName() + "_" + time + "_" + itemCount;
	}


	/**
	 * Resets the pending count to its default and sets the first-input flag, so the next number
	 * typed starts a new quantity. It appends the item's text line, updates the total, and rebinds
	 * the list view with a new MainListAdapter.
	 */
	public static void refreshOrdersViewsByAdd(MainActivity activity, OrderItem orderItem) {
		
		activity.messageBoxInfoView.setText(StringsUtil.getStringFromResource(activity, R.string.char_empty));

		activity.formValues.newOrderItemsCount = Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;
		activity.formValues.newOrderItemsFirstInputFlag = true;
		
		String itemText = makeOrderItemText(activity ,orderItem);
		activity.orderItemsViewArrayList.add(itemText);
		
		activity.showOrderTotalInfo();
		
		activity.orderListContentView = (ListView) activity.findViewById(R.id.formFrame_orderListContentView);
		activity.orderListContentView.setAdapter(new MainListAdapter(activity, android.R.layout.simple_list_item_1 ,
				                                         activity.orderItemsViewArrayList));
	}
	
	/**
	 * Deletes every stored composite item. Storno printing happens only when the active session id
	 * differs from the default. The multimedia display is then cleared.
	 */
	public static void removeAllOrderItems(MainActivity activity) {
		
		Vector<CompositeOrderItem> compositeOrderItemList = CompositeOrderItemModul.getAllCompositeOrderItems();
		
		if(compositeOrderItemList != null) {
			CompositeOrderItemModul.deleteCompositeOrderItems(compositeOrderItemList);
		}
        boolean sessionAktive = Config.AKTIVE_SESSION_ID != Config.DEFAULT_AKTIVE_SESSION_ID;
		if (sessionAktive) PrintModul.printStornoProducts(compositeOrderItemList);

		MultimediaCustomerDisplayModul.clearMultimediaCustomerDisplay();
	}
	
	public static void removeOrderItem(MainActivity activity, int selectedOrderItemIndex) {
		// A null list, or a single item that is not print-saldo, ends in whole-order removal,
		// including the storno print and the display clear.
		if(activity.orderItemsList == null
				|| (activity.orderItemsList.size() == 1 && !activity.orderItemsList.getOrderItem(0).isPrintSaldo())) {

			removeAllOrderItems(activity);

		} else {
			
			if(selectedOrderItemIndex == Constants.ORDER_ITEM_UNSELECTED) {
				int orderItemsListSize = activity.orderItemsList.size();
			}
			
			// The line is taken from formValues.selectedOrderItem and found in the store by its
			// order id name. selectedOrderItemIndex does not pick the line.
			OrderItem selectedOrderItem = activity.formValues.selectedOrderItem;
			if (selectedOrderItem != null) {
				
				String selectedOrderIDName = selectedOrderItem.getOrderIdName();
				
				CompositeOrderItem deletedCompositeOrderItem = CompositeOrderItemModul.getCompositeOrderItemsByOrderItemIDName(selectedOrderIDName);
				CompositeOrderItemModul.deleteCompositeOrderItem(deletedCompositeOrderItem);
	            Vector<CompositeOrderItem> compositeOrderItemList = new Vector<CompositeOrderItem>();
	            compositeOrderItemList.add(deletedCompositeOrderItem);
	    		 PrintModul.printStornoProducts(compositeOrderItemList);
					
				
				
				CustomerDisplayModul.printCustomerDisplayMessage(StringsUtil.getStringFromResource(activity, R.string.button_product_delete_name));

				activity.initOrderListView(true);
				// The price is negated on the item object so the customer display shows the
				// removal as a negative amount, for example 2.50 becomes -2.50. The CSV logged
				// below also carries the negated price.
				selectedOrderItem.setProductPrice(-selectedOrderItem.getProductPrice());
				CustomerDisplayModul.printCustomerDisplayMessage(getCustomerDisplayAddProductText(activity, selectedOrderItem));
				MultimediaCustomerDisplayModul.printMultimediaCustomerDisplayMessage(activity.orderItemsList.getAllOrderItemsString());
			}

			if (selectedOrderItem != null) {
				CommunicateModul.saveToLog(selectedOrderItem.toCSV(),
			    		                   activity.activitysSession.getLoggedUser(),
			                               LogUtils.DELETE_PRODUCT_ACTION);
			}
		} // else

	}
	
	/**
	 * Returns early only when the customer number is null. An empty number is still written, which
	 * removeCustomerInfoFromDB relies on.
	 */
	public static void setCustomerInfoToDB(MainActivity activity) {
		Customer customer = activity.orderItemsList.getCustomer();
		if(customer.getCustomerNumber() == null) return;
		CompositeOrderItemModul.setCustomersInfoToCompositeOrderItemsToAktiveSessionID(customer);
	}
	
	public static void removeCustomerInfoFromDB(MainActivity activity) {
		// Clearing is done by storing an empty customer number with discount 0 over the active
		// session's items.
		Customer customerForSave = new Customer();
		customerForSave.setCustomerNumber("");
		customerForSave.setCustomerDiscount(0f);
		activity.orderItemsList.setCustomer(customerForSave);
	    setCustomerInfoToDB(activity);
	}
	
	/**
	 * Restores the customer from the first stored composite item only. A stored discount of 0
	 * marks the loaded customer as having no customer discount. The same orderItems object is
	 * returned, changed or not.
	 */
	public static OrderItems setCustomerToOrderItems(OrderItems orderItems) {
		Vector<CompositeOrderItem> compositeOrderItemsList = CompositeOrderItemModul.getAllCompositeOrderItems();
		if(compositeOrderItemsList != null && compositeOrderItemsList.size() > 0) {
			CompositeOrderItem firstCompositeOrderItem = (CompositeOrderItem) compositeOrderItemsList.get(0);
			String customerNumber = firstCompositeOrderItem.getCustomerNumber();
			Customer customer = CustomersModul.getCustomerByNumber(customerNumber);
			if(customer != null) {
				if(firstCompositeOrderItem.getCustomerDiscount() == 0f) {
					customer.setWithoutCustomerDiscount(true);
				}
				orderItems.setCustomer(customer);
			}
		}
		return orderItems;
	}
	
}
