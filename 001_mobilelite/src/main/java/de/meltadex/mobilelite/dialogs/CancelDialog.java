/*
 * Asks the user to confirm abandoning the current order on MainActivity. No only closes the
 * dialog. OK runs doCancel, which empties the order in OrderItemsModul and in the activity's
 * lists, resets the temporary form values, shows a cancellation text and then the start message on
 * the customer display, and refreshes the order and session views before the dialog closes.
 */
package de.meltadex.mobilelite.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.listener.ControlButtonsListener;
import de.meltadex.mobilelite.modul.CustomerDisplayModul;
import de.meltadex.mobilelite.modul.OrderItemsModul;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.StringsUtil;

@SuppressLint({ "ValidFragment", "NewApi" })
public class CancelDialog extends BaseDialog {

	private static final String LOG_TAG = "CancelDialog";

	private static final boolean PRINT_LOG = false;

	private MainActivity activity;
	ControlButtonsListener bottonListener;

	@SuppressLint("ValidFragment")
	public CancelDialog(MainActivity activity) {
		this.activity = activity;
		this.bottonListener = bottonListener;
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		View dialogForm = activity.getLayoutInflater().inflate(
				getLayoutResourceID(activity, R.layout.cancel_dialog), null);

		Button okButton = (Button) findButtonById(dialogForm, R.id.cancelDialogForm_cancelOKButton);

		Button noButton = (Button) findButtonById(dialogForm, R.id.cancelDialogForm_cancelNoButton);
		noButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts only when the finger lifts, and returns false so the touch is not consumed
				// and the button keeps its normal pressed handling.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					dismiss();
				}
				return false;
			}
		});
		okButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// doCancel runs before dismiss, so the activity is updated while the dialog is
					// still attached.
					doCancel();
					dismiss();
				}
				return false;
			}
		});

		builder.setView(dialogForm);
		return builder.create();
	}

	private void doCancel() {
		activity.formValues.initTempValues();

		OrderItemsModul.removeAllOrderItems(activity);
		activity.orderItemsViewArrayList.clear();
		activity.orderItemsList.clear();
		activity.formValues.initTempValues();

		CustomerDisplayModul.printCustomerDisplayMessage(StringsUtil.getStringFromResource(activity,
				R.string.button_sofort_bon_storno_name));
		// The pause sits between the two customer display messages so the cancellation text can be
		// seen before the start message replaces it; being called from a touch listener, it runs
		// on the UI thread.
		DevicesUtil.Sleep(500);
		CustomerDisplayModul.printCustomerDisplayMessage(Config.CUSTOMER_DISPLAY_START_MESSAGE);
		activity.messageBoxTotalInfoView.setText("");
		activity.showOrderListView();
		activity.showSessionsList();
	}
}
