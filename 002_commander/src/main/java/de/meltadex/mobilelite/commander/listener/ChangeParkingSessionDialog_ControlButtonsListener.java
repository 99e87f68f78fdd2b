package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.ParkingSessionsManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.ParkingSession;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.ChangeParkingSessionDialog;
import de.meltadex.mobilelite.commander.modul.ParkingSessionsModul;
import de.meltadex.mobilelite.commander.util.StringsUtil;

/**
 * Listener implementation for Change parking session dialog
 */
@SuppressLint("NewApi")
public class ChangeParkingSessionDialog_ControlButtonsListener implements View.OnTouchListener {

	// tag for logger
	private static final String LOG_TAG = ChangeParkingSessionDialog_ControlButtonsListener.class.getSimpleName();

	// flag for print ot use log
	private static final boolean PRINT_LOG = false;

	/**
	 * context of created activity
	 */
	public ParkingSessionsManagerActivity activity;
	/**
	 * parent dialog activity
	 */
	public ChangeParkingSessionDialog parentDialog;
	

	public ChangeParkingSessionDialog_ControlButtonsListener(ParkingSessionsManagerActivity activity, ChangeParkingSessionDialog parentDialog) {
		this.activity = activity;
		this.parentDialog = parentDialog;
	}

	/**
	 * Cancel closes the dialog. OK validates and saves. Tags choose the action, so attached views
	 * need a non-null tag.
	 */
	public boolean onTouch(View view, MotionEvent event) {

		if(event.getAction() == MotionEvent.ACTION_UP) {
			TextView button = (TextView) view;
			if(button.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
				
				// close dialog
				parentDialog.dismiss();

				return false;
			} else
			if(button.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
				
				doSaveChangeParkingSession();

				return false;
			}
		}

		return false;

	}


	/**
	 * save changes of parking session and close dialog
	 */
	private void doSaveChangeParkingSession() {

		// input check
		if (!checkParkingSessionInput()) {
			// show alert about input error
			StringsUtil.showAlertMessageFromResource(activity,R.string.change_parking_session_false_values);

			// input error. dont close dialog, let user to correct im input!
			return;
		}

		// Built only after validation has passed. Unlike the other change dialogs, no log entry is
		// written after saving.
		ParkingSession changeParkingSession = createParkingSessionFromForm();

		// save changes in db
		boolean isParkingSessionSaved = ParkingSessionsModul.saveParkingSession(changeParkingSession);

		// check if saved
		if (!isParkingSessionSaved) {

			// show alert aboute DB error
			StringsUtil.showAlertMessageFromResource(activity,R.string.change_parking_session_save_error);
		}

		// reload parking sessions list and show it
		activity.formValues.parkingSessionItemsList = ParkingSessionsModul.getAllParkingSessions();
		activity.showParkingSessionsListView();

		// close dialog
		parentDialog.dismiss();

	}

	/**
	 * check input
	 */
	private boolean checkParkingSessionInput() {

		String parkingSessionName = parentDialog.parkingSessionName.getEditableText().toString();
		// Only an empty name is refused. Whitespace-only names pass and are kept as typed.
		if(parkingSessionName == null || parkingSessionName.equals("")) return false;

		return true;

	}

	/**
	 * create parking session bean from form
	 */
	private ParkingSession createParkingSessionFromForm() {

		ParkingSession parkingSessionItem = activity.formValues.selectedParkingSessionItem;

		// This is a new bean that copies only the id of the selected session. With no selection
		// the id keeps the bean's default.
		ParkingSession changeParkingSession = new ParkingSession();
		
		if(parkingSessionItem != null) {
			changeParkingSession.setParkingSessionId(parkingSessionItem.getParkingSessionId());
		}

		changeParkingSession.setParkingSessionName(parentDialog.parkingSessionName.getEditableText().toString());
		
		return changeParkingSession;
	}


}
