/*
 * Writes one paid order and its sold products to the database on its own thread through
 * PaymentModul.createNewPaidOrders. Both setters must be called before start(). saveBonToDB
 * returns the insert's boolean result, but run discards it.
 */
package de.meltadex.mobilelite.async;

import de.meltadex.mobilelite.bean.PaidOrders;
import de.meltadex.mobilelite.bean.SoldProduct;
import de.meltadex.mobilelite.modul.PaymentModul;

import java.util.Vector;

public class SaveBonToDBAsyncTask extends Thread {

	private final static String LOG_TAG = "SaveBonToDBAsyncTask";
	private static final boolean PRINT_LOG = true;

	// In
	private PaidOrders paidOrders;
	private Vector<SoldProduct> soldProductsList;
	
	@Override
	public void run() {
		super.run();
		this.saveBonToDB();
	}

	private boolean saveBonToDB() {
		boolean saveBonSuccess = PaymentModul.createNewPaidOrders(paidOrders,
				soldProductsList);
		if (!saveBonSuccess)
			return false;
		return true;
	}
	
	public void setPaidOrders(PaidOrders paidOrders) {
		this.paidOrders = paidOrders;
	}
	
	public void setSoldProductsList(Vector<SoldProduct> soldProductsList) {
		this.soldProductsList = soldProductsList;
	}
}
