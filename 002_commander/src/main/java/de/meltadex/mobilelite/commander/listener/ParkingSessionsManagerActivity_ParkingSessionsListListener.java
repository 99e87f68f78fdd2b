/*
 * Records which parking session the user tapped in the list. It stores the row position and the
 * matching ParkingSession in the activity's formValues, then marks the row checked in
 * categoriesListView. The control buttons listener reads these two fields to decide whether change
 * and delete may go ahead.
 */
package de.meltadex.mobilelite.commander.listener;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import de.meltadex.mobilelite.commander.ParkingSessionsManagerActivity;
import de.meltadex.mobilelite.commander.bean.ParkingSession;

public class ParkingSessionsManagerActivity_ParkingSessionsListListener implements
        AdapterView.OnItemClickListener {
    private static final boolean PRINT_LOG = false;
    private static final String LOG_TAG =
            ParkingSessionsManagerActivity_ParkingSessionsListListener.class.getSimpleName();
    public ParkingSessionsManagerActivity activity;

    public ParkingSessionsManagerActivity_ParkingSessionsListListener(
            ParkingSessionsManagerActivity new_activity) {
        this.activity = new_activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (PRINT_LOG) Log.d(LOG_TAG, "Вибрали запис у списку на позиції:" + position);

        // The index is stored before the item lookup. If get throws for a bad position, the index
        // has already changed.
        this.activity.formValues.selectedParkingSessionItemIndex = position;
        // The click position indexes parkingSessionItemsList directly, so that list must hold the
        // rows in the same order the adapter shows them.
        final ParkingSession temp_ParkingSession = this.activity.formValues.parkingSessionItemsList
                .get(position);
        this.activity.formValues.selectedParkingSessionItem =
                temp_ParkingSession;

        // Checking the row makes the list highlight the selection stored above.
        this.activity.categoriesListView.setItemChecked(position, true);
    }
}
