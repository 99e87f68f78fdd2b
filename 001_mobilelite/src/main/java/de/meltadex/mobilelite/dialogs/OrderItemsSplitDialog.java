/*
 * Splits the payment activity's order items into two lists shown side by side. formValues holds
 * both item collections and the display strings built from them. onCreateDialog seeds the to-split
 * side from clone() of activity.toPaymentOrderItems and the split side with an empty OrderItems,
 * then renders both lists. Item clicks go to one listener per list, and four tagged buttons share
 * one control listener class; each is handed this dialog, through which formValues and the public
 * refresh methods are reachable.
 */
package de.meltadex.mobilelite.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import de.meltadex.mobilelite.PaymentActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.adapter.ListAdapter;
import de.meltadex.mobilelite.bean.OrderItem;
import de.meltadex.mobilelite.bean.OrderItems;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.container.ProductOrderItemsSplitDialogFormValues;
import de.meltadex.mobilelite.listener.OrderItemsSplitDialogControlButtonsListener;
import de.meltadex.mobilelite.listener.OrderItemsSplitDialogSplitedListener;
import de.meltadex.mobilelite.listener.OrderItemsSplitDialogToSplitListener;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.ArrayList;
import java.util.Vector;

/*
 * OrderItemsSplitDialog
 * 
 * 	делит текущий заказ на два
 * 
 */
@SuppressLint( { "ValidFragment", "NewApi" })
public class OrderItemsSplitDialog extends BaseDialog {

	private static final String LOG_TAG = "OrderItemsSplitDialog";
	
	public View orderItemsSplitDialogForm;
	
	public ListView orderItemsListToSplitView;
	public ListView orderItemsListSplitedView;
	
	public TextView messageBox;

	private PaymentActivity activity;
	
	// Created once per dialog object; each onCreateDialog run replaces its item lists, and each
	// show method replaces the matching string list.
	public ProductOrderItemsSplitDialogFormValues formValues = new ProductOrderItemsSplitDialogFormValues();

	@SuppressLint("ValidFragment")
	public OrderItemsSplitDialog(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		// Get the layout inflater
		LayoutInflater inflater = activity.getLayoutInflater();

		orderItemsSplitDialogForm = inflater.inflate(
				getLayoutResourceID(activity, R.layout.order_items_split_dialog), null);

		messageBox = (TextView) orderItemsSplitDialogForm
				.findViewById(R.id.orderItemsSplitDialogForm_messageBox);
		
		orderItemsListToSplitView = (ListView) orderItemsSplitDialogForm
				.findViewById(R.id.orderItemsSplitDialogForm_orderItemsListToSplitView);
		// все orderItems которые могут быть разделены	
		formValues.orderItemsToSplitList = activity.toPaymentOrderItems.clone();
		// The click listener is set on the ListView, not on the adapter, so it survives the
		// adapter replacements that the refresh methods make.
		orderItemsListToSplitView.setOnItemClickListener(new OrderItemsSplitDialogToSplitListener(
				this));
		showOrderItemsToSplitListView();

		orderItemsListSplitedView = (ListView) orderItemsSplitDialogForm
				.findViewById(R.id.orderItemsSplitDialogForm_orderItemsListSplitedView);
		// разделенные orderItems пока пустые
		formValues.orderItemsSplitedList = new OrderItems();
		orderItemsListSplitedView.setOnItemClickListener(new OrderItemsSplitDialogSplitedListener(
				this));
		showOrderItemsSplitedListView();

		showControlButtons();

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog
		// layout
		builder.setView(orderItemsSplitDialogForm);

		return builder.create();
	}

	public void showControlButtons() {

		// One local variable is reused for all four buttons; the tag set on each is the only
		// per-button value, since every listener is built from the same activity and dialog.
		Button button = null;

		/*
		 * Кнопка <OK>
		 */
		button = (Button) (TextView) orderItemsSplitDialogForm
				.findViewById(R.id.orderItemsSplitDialogForm_OKButton);
		button.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		button.setOnTouchListener(new OrderItemsSplitDialogControlButtonsListener(activity, this));
		/*
		 * Кнопка <NO>
		 */
		button = (Button) (TextView) orderItemsSplitDialogForm
				.findViewById(R.id.orderItemsSplitDialogForm_NOButton);
		button.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
		button.setOnTouchListener(new OrderItemsSplitDialogControlButtonsListener(activity, this));

		/*
		 * Кнопка <toSplited List>: перенес в список разделенных
		 */
		button = (Button) (TextView) orderItemsSplitDialogForm
				.findViewById(R.id.orderItemsSplitDialogForm_toSplitedListButton);
		button.setTag(Constants.CONTROL_ORDER_ITEMS_SPLIT_BOTTON_TAG);
		button.setOnTouchListener(new OrderItemsSplitDialogControlButtonsListener(activity, this));

		/*
		 * Кнопка <Undo Split>: из разделенных вернул назад
		 */
		button = (Button) (TextView) orderItemsSplitDialogForm
				.findViewById(R.id.orderItemsSplitDialogForm_undoSplitButton);
		button.setTag(Constants.CONTROL_ORDER_ITEMS_UNDO_SPLIT_BOTTON_TAG);
		button.setOnTouchListener(new OrderItemsSplitDialogControlButtonsListener(activity, this));
	
	}

	// Starts a fresh string list each time; when the vector is empty it sets an adapter over that
	// empty list, otherwise each non-null item adds its text and rebuilds the adapter. With three
	// items, for example, three adapters are set in turn, and the last one holds all three lines.
	public void showOrderItemsToSplitListView() {
		formValues.orderItemsToSplitViewArrayList = new ArrayList<String>();

		Vector<OrderItem> orderItems = formValues.orderItemsToSplitList.getOrderItems();

		if (orderItems == null || orderItems.size() == 0)
			refreshOrdersListToSplitView();

		if (orderItems != null) {
			if (orderItems.size() == 0) {
				refreshOrdersListSplitedView();
			}
		}

		// Null entries are skipped, so the string list can hold fewer lines than the vector has
		// entries, and list positions then no longer match vector indexes.
		for (int i = 0; i < orderItems.size(); i++) {
			OrderItem orderItem = orderItems.get(i);
			if (orderItem != null)
				refreshOrdersListToSplitViewByAdd(activity, orderItem);
		}

		// Single-choice mode lets at most one row be marked as checked at a time.
		orderItemsListToSplitView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	// Appends one line and rebuilds the adapter at once, so it needs
	// orderItemsToSplitViewArrayList already created by showOrderItemsToSplitListView.
	public void refreshOrdersListToSplitViewByAdd(PaymentActivity activity, OrderItem orderItem) {

		String orderItemDescription = makeOrderItemText(activity, orderItem);

		formValues.orderItemsToSplitViewArrayList.add(orderItemDescription);

		refreshOrdersListToSplitView();

	}

	// Looks the ListView up again by id and sets a new ListAdapter over the current string list,
	// so lines added to that list appear once this runs.
	public void refreshOrdersListToSplitView() {

		orderItemsListToSplitView = (ListView) orderItemsSplitDialogForm
				.findViewById(R.id.orderItemsSplitDialogForm_orderItemsListToSplitView);

		orderItemsListToSplitView.setAdapter(new ListAdapter(activity,
				android.R.layout.simple_list_item_1, formValues.orderItemsToSplitViewArrayList));
	}

	// Same flow as the to-split side: a fresh string list, an empty adapter when there are no
	// items, then one line and one adapter rebuild for each non-null item.
	public void showOrderItemsSplitedListView() {
		formValues.orderItemsSplitedViewArrayList = new ArrayList<String>();

		Vector<OrderItem> orderItems = formValues.orderItemsSplitedList.getOrderItems();

		if (orderItems == null || orderItems.size() == 0)
			refreshOrdersListSplitedView();

		for (int i = 0; i < orderItems.size(); i++) {
			OrderItem orderItem = orderItems.get(i);
			if (orderItem != null)
				refreshOrdersListSplitedViewByAdd(activity, orderItem);
		}

		orderItemsListSplitedView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	public void refreshOrdersListSplitedViewByAdd(PaymentActivity activity, OrderItem orderItem) {

		String orderItemDescription = makeOrderItemText(activity, orderItem);

		formValues.orderItemsSplitedViewArrayList.add(orderItemDescription);

		refreshOrdersListSplitedView();

	}

	// Mirrors refreshOrdersListToSplitView for the split side, reassigning the field to the view
	// found by id.
	public void refreshOrdersListSplitedView() {

		orderItemsListSplitedView = (ListView) orderItemsSplitDialogForm
				.findViewById(R.id.orderItemsSplitDialogForm_orderItemsListSplitedView);

		orderItemsListSplitedView.setAdapter(new ListAdapter(activity,
				android.R.layout.simple_list_item_1, formValues.orderItemsSplitedViewArrayList));
	}

	// Static, so it needs no dialog instance. The discount note from resources is added only when
	// getProductDiscount() is above zero; otherwise an empty string fills that slot. The six
	// format arguments go in this order: PLU, name, count, price with all, Config.CURRENCY_NAME,
	// discount note.
	public static String makeOrderItemText(PaymentActivity activity, OrderItem orderItem) {
		String discount = "";

		if (orderItem.getProductDiscount() > 0)
			discount = StringsUtil.getStringFromResource(activity,
					R.string.order_list_item_note_discount);

		String sellItem = String.format(StringsUtil.getStringFromResource(activity, R.string.order_split_list_item),
				orderItem.getPLU(), orderItem.getProductName(), orderItem.getProductCount(),
				orderItem.getProductPriceWithAll(), Config.CURRENCY_NAME, discount);

		return sellItem;
	}

}
