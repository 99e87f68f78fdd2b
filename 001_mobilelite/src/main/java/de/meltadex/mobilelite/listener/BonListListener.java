/*
 * Reacts to a tap on a bon in the search screen's bon list and records the selection in
 * activity.formValues. It then loads and shows the bon's sold products and sets two flags that the
 * activity's showControllButtons reads. One says whether the bon is a cash deposit or withdrawal;
 * the other whether the bon may be cancelled. All of this state lives in formValues, which the
 * other listeners of that screen also read.
 */
package de.meltadex.mobilelite.listener;

import android.view.View;
import android.widget.AdapterView;

import de.meltadex.mobilelite.SearchBonActivity;
import de.meltadex.mobilelite.bean.PaidOrders;
import de.meltadex.mobilelite.modul.PaymentModul;

public class BonListListener implements AdapterView.OnItemClickListener {

	private static final String LOG_TAG = "OrderItemsListListener";
	private static final boolean PRINT_LOG = false;
	
	public SearchBonActivity activity;

	public BonListListener(SearchBonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int selectedBonItemIndex, long id) {

		activity.formValues.selectedBonItemIndex = selectedBonItemIndex;
		// The position must be a valid index into bonItemsList. The stored item is what the flag
		// methods and the storno dialog read later.
		activity.formValues.selectedBonItem = activity.formValues.bonItemsList.get(selectedBonItemIndex);
		
		activity.bonListView.setItemChecked(selectedBonItemIndex, true);

		// Show Bon-Info :
		setBonProductsInfoAndListView();

		setBonInputOutputMoneyFlag();

		// Reset before the recompute so a previously selected cancellable bon cannot leave the
		// flag set.
		activity.formValues.selectedStornableBonFlag = false;

		setShowBonStornoButtonsFlag();

		// Called after both flags are final. setBonInputOutputMoneyFlag also calls it earlier,
		// before the cancellable flag is recomputed.
		activity.showControllButtons();
		
	}
	
/* *************************************************************************************** */	

	private void setShowBonStornoButtonsFlag() {
		
		// The flag becomes true only for a bon that is not already cancelled and is neither a cash
		// deposit nor a cash withdrawal.
		PaidOrders paidOrders = activity.formValues.selectedBonItem;

		if (paidOrders != null) {

			// Kein Stornieren von schon stornierte Bon's
			if (!paidOrders.isStorno()) {

				// "Bon" "nicht" für In- u. Ausgaben
				if ((!paidOrders.isInputMoney()) && (!paidOrders.isOutputMoney())) {

					activity.formValues.selectedStornableBonFlag = true;

				}

			}
		}

	}

	/**
	 * Needs a selected bon: its bon number picks the sold-products list that the products view
	 * then shows.
	 */
	private void setBonProductsInfoAndListView() {
		
		activity.setBonInfo(activity.formValues.selectedBonItem);
		
		String bonNumber = activity.formValues.selectedBonItem.getBonNumber();

		activity.formValues.selectedBonProductItemsList = PaymentModul.getSoldProductsByBonNumber(bonNumber);
		
		activity.showSelectedBonProductsListView();

	}

	private void setBonInputOutputMoneyFlag() {

		PaidOrders paidOrders = activity.formValues.selectedBonItem;
		
		// Starts from false on each tap, so only a cash deposit or withdrawal bon ends with the
		// flag set.
		activity.formValues.selectedBonIsInOutputMoneyFlag = false;
		
		if (paidOrders != null) {
			
			if ((paidOrders.isInputMoney()) || (paidOrders.isOutputMoney())) {
				
				// Sollte kein "Bon" stornierbar" sein (insbesondere "Kassa Einzahlung", "Kassa Auszahlung") :
				activity.formValues.selectedBonIsInOutputMoneyFlag = true;
				
			}
			
		}
		
		activity.showControllButtons();
		
	}
	
}
