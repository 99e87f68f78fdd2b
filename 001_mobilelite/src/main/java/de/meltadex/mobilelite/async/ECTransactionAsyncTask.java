/*
 * Runs a card payment against a payment terminal on a background thread and then updates the
 * payment screen on the UI thread. run proceeds only when both activity and dialog are set.
 * doZVTTransaction sends the order total to the configured server address, then posts a Runnable
 * that books the payment if it succeeded and dismisses the dialog either way.
 */
package de.meltadex.mobilelite.async;

import android.view.View;

import de.meltadex.mobilelite.PaymentActivity;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.dialogs.ECPaymentDialog;
import de.meltadex.mobilelite.listener.PaymentControlButtonsListener;
import de.meltadex.mobilelite.modul.ECPaymentModul;

public class ECTransactionAsyncTask extends Thread
{

	private final static String LOG_TAG = "ECTransactionAsyncTask";
	private static final boolean PRINT_LOG = false;

	private ECPaymentDialog dialog;
	private PaymentActivity activity;

	public ECTransactionAsyncTask(final PaymentActivity pActivity, final ECPaymentDialog pDialog)
	{
		activity = pActivity;
		dialog = pDialog;
	}

	public void doZVTTransaction()
	{
		// When the server address is null or empty, nothing is sent and no UI work is posted.
		if (Config.EC_CASH_SERVER_IP != null && Config.EC_CASH_SERVER_IP.isEmpty() == false)
		{
			// processECPayment blocks this thread until the terminal answers, and its boolean
			// decides whether the payment is booked.
			final boolean ecCashResult = ECPaymentModul.processECPayment(activity.toPaymentOrderItems.getTotalPrice(),
					Config.EC_CASH_SERVER_IP, Config.EC_CASH_SERVER_PORT);
			// The views and the payment are touched on the UI thread; the terminal talk stays here.
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (ecCashResult)
						doPayment();
					dialog.dismiss();
				}
			});
		}
	}

	private void doPayment()
	{
		// The EC flag, the type name and the cash field are set first, so the form already holds
		// them when the listener's doPayment is called.
		doSetECPaymentFlag();
		final PaymentControlButtonsListener paymentControlButtonsListener = new PaymentControlButtonsListener(activity);
		paymentControlButtonsListener.doPayment();
	}

	private void doSetECPaymentFlag()
	{
		activity.okButton.setEnabled(false);
		activity.okButton.setVisibility(View.INVISIBLE);
		activity.formValues.ecPaymentFlag = true;
		activity.formValues.ecPaymentTypeName = dialog.ecPaymentTypeNames.getSelectedItem().toString();
		final float totalPrice = activity.toPaymentOrderItems.getTotalPrice();
		activity.cachMoneyView.setText("" + totalPrice);
		activity.cachMoneyView.setEnabled(false);
		activity.showControlButtons();
	}

	@Override
	public void run()
	{
		if (activity != null && dialog != null)
			this.doZVTTransaction();
	}

}
