/*
 * Shows a dialog for parking the current order items: a spinner of parking sessions plus OK and
 * cancel buttons. onCreateDialog inflates the layout into parkOrderItemsDialogForm, then wires the
 * buttons and fills the session spinner. Both helpers search that inflated form, so they depend on
 * running after it. ParkOrderItemsDialogControlButtonsListener receives this dialog, and the
 * public sessionList is the field it can read the chosen session from.
 */
package de.meltadex.mobilelite.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.adapter.SessionsListAdapter;
import de.meltadex.mobilelite.bean.ParkingSession;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.listener.ParkOrderItemsDialogControlButtonsListener;
import de.meltadex.mobilelite.modul.CompositeOrderItemModul;
import de.meltadex.mobilelite.modul.ParkingSessionsModul;

import java.util.Vector;

/**
 * Diese Klasse beinhaltet den Parkslot - Dialog
 * 
 */
@SuppressLint({ "ValidFragment", "NewApi" })
public class ParkOrderItemsDialog extends BaseDialog {

	private final static String LOG_TAG = "ParkOrderItemsDialog";
	private final static boolean PRINT_LOG = false;

	// Stored by the constructor. It provides the builder context, the inflater and the application
	// context for the adapter.
	private MainActivity activity;

	public Spinner sessionList;

	View parkOrderItemsDialogForm;

	Button okButton;
	Button cancelNoButton;

	@SuppressLint("ValidFragment")
	public ParkOrderItemsDialog(MainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Die spezifische Elemente des Dialogs werden hier erzeugt.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();

		parkOrderItemsDialogForm = inflater.inflate(	getLayoutResourceID(activity, R.layout.park_order_items_dialog), null);

		/*
		 * Buttons (Ok, Abbrechen) werden erzeugt.
		 */
		showParkingDialogControlButtons();

		// Sessions-Liste wird erzeugt.
		showSessionsList();

		builder.setView(parkOrderItemsDialogForm);
		AlertDialog alertDialog = builder.create();

		return alertDialog;
	}

	/*
	 * Buttons (Ok, Abbrechen) werden erzeugt.
	 */
	private void showParkingDialogControlButtons() {

		//-------------------------------------------------------------
		okButton = findButtonById(parkOrderItemsDialogForm,	R.id.parkOptionItemsDialogForm_okButton);
		okButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		
		// Each button gets its own listener instance and is told apart by its tag. Only touch
		// events are wired.
		okButton.setOnTouchListener(new ParkOrderItemsDialogControlButtonsListener (activity,this));

		//-------------------------------------------------------------
		cancelNoButton = findButtonById(parkOrderItemsDialogForm,R.id.parkOptionItemsDialogForm_cancelNoButton);
		cancelNoButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);

		cancelNoButton.setOnTouchListener(new ParkOrderItemsDialogControlButtonsListener (activity,this));

	}

	/**
	 * Die Liste der Parking-Sessions wird angezeigt; die aktive Session ist ausgewaehlt.
	 * Gibt es keine Sessions, wird die Liste deaktiviert und ausgeblendet.
	 */
	public void showSessionsList() {

		sessionList = findSpinnerById(parkOrderItemsDialogForm,	R.id.parkOptionItemsDialogForm_sessionList);

		Vector<ParkingSession> parkingSessions = ParkingSessionsModul.getAllParkingSessions();

		String[] sessionsNamesArray = ParkingSessionsModul	.getParkingSessionsNamesArrayFromParkingSessions(parkingSessions);

		// The per-session order counts are requested for exactly as many entries as there are
		// session names, so the adapter receives two arrays of equal length.
		int[] countOfCompositeOrders = CompositeOrderItemModul.getCompositeOrdersCountSessionsArray(sessionsNamesArray.length);

		// The adapter is built only when at least one session exists. A null or empty session list
		// falls through to the else branch.
		if ((parkingSessions != null) && (parkingSessions.size() != 0)) {
			int selectSessionItemsResourceId = getLayoutResourceID(activity,R.layout.select_session_spinner_dropdown_item);
			SessionsListAdapter sessionsListAdapter = new SessionsListAdapter(
					activity.getApplicationContext(), selectSessionItemsResourceId,
					sessionsNamesArray, countOfCompositeOrders, Constants.SESSIONS_SPINNER_ITEMS_HEIGHT);

			sessionsListAdapter.setDropDownViewResource(selectSessionItemsResourceId);

			sessionList.setAdapter(sessionsListAdapter);
			
			// Config.AKTIVE_SESSION_ID is passed as a list position, so it selects the entry at
			// that index of sessionsNamesArray.
			sessionList.setSelection(Config.AKTIVE_SESSION_ID);
		} else {
			// With no sessions the spinner is disabled and made INVISIBLE rather than GONE, so it
			// still takes up its space in the layout.
			sessionList.setEnabled(false);
			sessionList.setVisibility(View.INVISIBLE);
		}

	}

}
