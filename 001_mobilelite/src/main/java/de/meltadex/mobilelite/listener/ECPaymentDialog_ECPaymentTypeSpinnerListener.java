/*
 * Reacts to the payment type picked in the card payment dialog's spinner by switching which button
 * and message the dialog shows. Index 0 shows the start-transaction button and its message, but
 * only when Config.EC_CASH_SERVER_IP is non-empty. Every other index shows the plain OK button and
 * its message.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.dialogs.ECPaymentDialog;
import de.meltadex.mobilelite.util.StringsUtil;

@SuppressLint("NewApi")
public class ECPaymentDialog_ECPaymentTypeSpinnerListener implements AdapterView.OnItemSelectedListener {

	private final static String LOG_TAG = "ECPaymentDialog_ECPaymentTypeSpinnerListener";

	public ECPaymentDialog parentDialog;


	public ECPaymentDialog_ECPaymentTypeSpinnerListener(ECPaymentDialog parentDialog) {

		this.parentDialog = parentDialog;

	}


	@Override
	public void onItemSelected(AdapterView<?> adapterView, View rowView, int itemIndex,
			long id) {

		try {

			String ecMessage = StringsUtil.getStringFromResource(parentDialog.getActivity(), R.string.ec_payment_dialog_name);
			String ecWithZWTMessage = StringsUtil.getStringFromResource(parentDialog.getActivity(), R.string.ec_payment_dialog_with_zwt_name);
			
			// Any index other than 0, for example 2, hides the transaction button and shows OK
			// with the plain message.
			if( itemIndex != 0 ){
				
				this.parentDialog.startECTransactionButton.setVisibility(View.INVISIBLE);
				this.parentDialog.ecOKButton.setVisibility(View.VISIBLE);
				this.parentDialog.messageBox.setText(ecMessage);

			}
			else {
				
				// With index 0 and no server address set, nothing changes. After switching from
				// index 2 back to 0, the OK button therefore stays visible.
				if( Config.EC_CASH_SERVER_IP != null && !Config.EC_CASH_SERVER_IP.isEmpty() ) {
				
					this.parentDialog.startECTransactionButton.setVisibility(View.VISIBLE);
					this.parentDialog.ecOKButton.setVisibility(View.INVISIBLE);
					this.parentDialog.messageBox.setText(ecWithZWTMessage);
					
				}
				
			}

		} catch (Exception parseException) {
		}

	}//eof onItemSelected


	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}


}
