/*
 * Handles touches on the control buttons of the parking sessions screen. When the finger is
 * lifted, it reads the touched view's tag and either returns to the main activity, opens the add
 * or change dialog, or deletes the selected session. The selection is shared through the
 * activity's formValues: selectedParkingSessionItem and selectedParkingSessionItemIndex are set by
 * the list listener, and change and delete are refused while no item is selected. Every path
 * returns false, so the touch is never consumed and other handlers on the view still see it.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.MainActivity;
import de.meltadex.mobilelite.commander.ParkingSessionsManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.ParkingSession;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.AddNewParkingSessionDialog;
import de.meltadex.mobilelite.commander.dialogs.ChangeParkingSessionDialog;
import de.meltadex.mobilelite.commander.modul.CompositeOrderItemModul;
import de.meltadex.mobilelite.commander.modul.ParkingSessionsModul;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint("NewApi")
public class ParkingSessionsManagerActivity_ControlButtonsListener implements
        View.OnTouchListener {

    /**
     * A compile-time false constant, so every guarded Log.d call is skipped. Setting it to true
     * turns on debug output for this listener.
     */
    private static final boolean PRINT_LOG = false;
    /**
     * The owning activity. Its formValues, dialogs and navigation are all reached through this
     * reference.
     */
    public ParkingSessionsManagerActivity activity;
    private static final String LOG_TAG = ParkingSessionsManagerActivity_ControlButtonsListener.class.getSimpleName();

    public ParkingSessionsManagerActivity_ControlButtonsListener(ParkingSessionsManagerActivity category_activity) {
        this.activity = category_activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only the release of the finger triggers an action. Down and move events fall through to
        // the final return false.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (PRINT_LOG) Log.d(LOG_TAG, "User Touch...");

            // The listener must only be attached to TextViews that carry a non-null tag. Another
            // view type throws ClassCastException, and a null tag throws on toString().
            final TextView touched_TextView = (TextView) v;
            if (PRINT_LOG)
                Log.d(LOG_TAG, "touched_ImageView: " + touched_TextView.getTag().toString());

            // Each branch returns right after handling its tag, so at most one action runs per
            // release.
            if (touched_TextView.getTag().toString().equals(Constants.CATEGORIE_BACK_BOTTON_TAG)) {
                if (PRINT_LOG)
                    Log.d(LOG_TAG, "User Touch: CATEGORIE_BACK_BOTTON_TAG");
                showMainActivity();
                return false;
            }

            if (touched_TextView.getTag().toString().equals(Constants.CONTROL_NEW_SESSION_BUTTON_TAG)) {
                if (PRINT_LOG)
                    Log.d(LOG_TAG, "User Touch: CONTROL_NEW_SESSION_BUTTON_TAG");
                showAddNewParkingSessionDialog();
                return false;
            }

            if (touched_TextView.getTag().toString().equals(Constants.CONTROL_CHANGE_SESSION_BUTTON_TAG)) {
                if (PRINT_LOG)
                    Log.d(LOG_TAG, "User Touch: CONTROL_CHANGE_SESSION_BUTTON_TAG");
                // Changing needs a selected session. Without one, an alert is shown from the
                // string resource and no dialog opens.
                if (this.activity.formValues.selectedParkingSessionItem == null) {
                    StringsUtil.showAlertMessageFromResource(activity, R.string.change_parking_session_not_selected_item);
                    return false;
                }
                showChangeParkingSessionDialog();
                return false;
            }

            if (touched_TextView.getTag().toString().equals(Constants.CONTROL_DELETE_SESSION_BUTTON_TAG)) {
                if (PRINT_LOG)
                    Log.d(LOG_TAG, "User Touch: CONTROL_DELETE_SESSION_BUTTON_TAG");
                // Delete has the same selection precondition as change, with its own alert
                // message.
                if (this.activity.formValues.selectedParkingSessionItem == null) {
                    StringsUtil.showAlertMessageFromResource(activity, R.string.delete_parking_session_not_selected_item);
                    return false;
                }
                // A false result from the delete helper covers both a failed item cleanup and a
                // failed session delete. Both show the same error message.
                if (!deleteSelectedParkingSession()) {
                    StringsUtil.showAlertMessageFromResource(activity, R.string.delete_categorie_error);
                }
                return false;
            }

        }
        return false;
    }

    private void showMainActivity() {
        this.activity.startOtherActivity(MainActivity.class);
    }

    private void showAddNewParkingSessionDialog() {
        // The dialog receives the activity so it can work on the same screen state. The string
        // passed to show is its fragment tag.
        final AddNewParkingSessionDialog addNewParkingSessionDialog = new AddNewParkingSessionDialog(this.activity);
        addNewParkingSessionDialog.show(this.activity.getFragmentManager(), "AddNewParkingSessionDialog");
    }

    private void showChangeParkingSessionDialog() {
        final ChangeParkingSessionDialog addNewParkingSessionDialog = new ChangeParkingSessionDialog(this.activity);
        addNewParkingSessionDialog.show(this.activity.getFragmentManager(), "showChangeParkingSessionDialog");
    }

    /**
     * Deletes the composite order items for the selection by calling
     * CompositeOrderItemModul.deleteAllCompositeOrderItemsBySessionID with
     * selectedParkingSessionItemIndex. Only if that result is zero or more does it delete the
     * ParkingSession itself. On success it resets the form's temporary values and redraws the
     * session list. Returns true only when the session delete reports success.
     */
    private boolean deleteSelectedParkingSession() {

        final ParkingSession selected_ParkingSession = this.activity.formValues.selectedParkingSessionItem;
        final int selectedParkingSessionIndex = this.activity.formValues.selectedParkingSessionItemIndex;

        // Starts at -1 so the code reads as failed until the item cleanup returns a value.
        long delete_compositeitems_result = -1L;
        boolean parkingsession_is_delete = false;

        // A second guard on the selection, so the helper does not touch the database when nothing
        // is selected.
        if (selected_ParkingSession == null) {
            return false;
        }

        delete_compositeitems_result = CompositeOrderItemModul.deleteAllCompositeOrderItemsBySessionID(selectedParkingSessionIndex);
        // A negative cleanup result, such as -1, skips the session delete.
        // parkingsession_is_delete then stays false and the caller shows the error.
        if (delete_compositeitems_result >= 0) {
            parkingsession_is_delete = ParkingSessionsModul.deleteParkingSession(selected_ParkingSession);
        }
        if (parkingsession_is_delete) {
            // The temporary form values are reset before the list is redrawn, so the redraw sees
            // the state after the delete.
            this.activity.formValues.initTempValues();
            this.activity.showParkingSessionsListView();
            if (PRINT_LOG)
                Log.d(LOG_TAG, "Session is delete");
        }

        return parkingsession_is_delete;
    }


}
