/*
 * Shows every product found for one EAN code in a single-choice list so the user can pick among
 * them. The constructor stores the code and a fresh EANProductsListDialogFormValues.
 * onCreateDialog inflates the form and attaches the item-click listener. showProductsListView then
 * loads the products into formValues.listFromEANProducts and their display lines into
 * formValues.productListViewArrayList, the two lists that back the view together. The OK and
 * cancel buttons share EANProductsListDialogControlButtonsListener instances, which tell them
 * apart by their tags.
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

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.adapter.ListAdapter;
import de.meltadex.mobilelite.bean.Product;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.container.EANProductsListDialogFormValues;
import de.meltadex.mobilelite.listener.EANProductsListDialogControlButtonsListener;
import de.meltadex.mobilelite.listener.EANProductsListDialogProductsListListener;
import de.meltadex.mobilelite.modul.ProductsModul;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.ArrayList;

@SuppressLint({"ValidFragment", "NewApi"})
public class EANProductsListDialog extends BaseDialog {
	
	private MainActivity activity;
	private static final String LOG_TAG = EANProductsListDialog.class.getSimpleName();
	private String EAN = null;
	public EANProductsListDialogFormValues formValues;

	@SuppressLint("ValidFragment")
	public EANProductsListDialog (MainActivity activity, String EAN) {
		formValues = new EANProductsListDialogFormValues ();
		this.activity = activity;
		this.EAN = EAN;
	}

	public 	TextView  messageBox;
	public 	ListView  productsListView;
	public  View      productsListDialogForm;

	public Dialog onCreateDialog(Bundle savedInstanceState) {
// use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		productsListDialogForm = inflater.inflate(getLayoutResourceID(activity, R.layout.products_list_dialog), null);
		messageBox = (TextView) productsListDialogForm.findViewById(R.id.productsListDialogForm_messageBox);
		productsListView = (ListView) productsListDialogForm.findViewById(R.id.productsListDialogForm_productsListView);
		productsListView.setOnItemClickListener(new EANProductsListDialogProductsListListener(this));
		showProductsListView();
		showControlButtons();
		builder.setView(productsListDialogForm);
		return builder.create();
	}
	
	public void showControlButtons () {
		Button OKButton = (Button) productsListDialogForm.findViewById(R.id.productsListDialogForm_OKButton);
		OKButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		OKButton.setOnTouchListener(new EANProductsListDialogControlButtonsListener (activity, this));
		Button NOButton = (Button) productsListDialogForm.findViewById(R.id.productsListDialogForm_NOButton);
		NOButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
		NOButton.setOnTouchListener(new EANProductsListDialogControlButtonsListener (activity, this));
	}

	public void showProductsListView() {

		// Replaced with a new list on each call, so rows from an earlier call never remain.
		formValues.productListViewArrayList = new ArrayList<String>();
		formValues.listFromEANProducts = ProductsModul.getProductsByEAN(EAN);
		
		// An empty result still installs an adapter over the empty list so the view shows no rows;
		// a null result installs none and leaves the list view as it was.
		if (formValues.listFromEANProducts!=null && formValues.listFromEANProducts.size()==0) {
			refreshProductsListView();
		}

		// Null entries are skipped, so a row's position equals its index in listFromEANProducts
		// only while no earlier entry was null. Each added row replaces the adapter: with three
		// products, three adapters are created and only the last, holding all three lines, stays.
		for (int cou=0; formValues.listFromEANProducts!=null && cou < formValues.listFromEANProducts.size(); cou++) {
			Product currentProduct = formValues.listFromEANProducts.get(cou);
			if (currentProduct!=null) {
				refreshProductsListViewByAdd(activity, currentProduct);
			}
		}
		productsListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

	}

	public void refreshProductsListViewByAdd(MainActivity activity, Product orderItem) {
		String orderItemProductName = makeOrderItemText (activity, orderItem);
		formValues.productListViewArrayList.add(orderItemProductName);
		refreshProductsListView();
	}
	
	public void refreshProductsListView() {
		// Looks the list view up again in the inflated form, so it depends on
		// productsListDialogForm having been inflated in onCreateDialog.
		productsListView = (ListView) productsListDialogForm.findViewById(R.id.productsListDialogForm_productsListView);
		@SuppressWarnings("unchecked")
		ListAdapter ArrayAdapter = new ListAdapter(activity, android.R.layout.simple_list_item_1, formValues.productListViewArrayList);
		productsListView.setAdapter(ArrayAdapter);
	}
	
	public static String makeOrderItemText (MainActivity activity, Product product) {
		String orderItemProductName = null;
		// Arguments go in the order PLU, price, currency name, product name, so the placeholders
		// of the list-item resource string must follow that order.
		orderItemProductName = String.format(StringsUtil.getStringFromResource(activity, R.string.ean_product_list_item),
				  product.getPLU(), product.getProductPrice(), Config.CURRENCY_NAME, product.getProductName());
		return orderItemProductName;
	}
	
	
}
