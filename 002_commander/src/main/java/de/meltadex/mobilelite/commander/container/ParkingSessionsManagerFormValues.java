/*
 * Keeps a list of parking sessions and the chosen session with its index for a management form.
 * The constructor runs init. init and initTempValues are identical: each clears the selection to
 * null and Constants.ORDER_ITEM_UNSELECTED and reloads the list from
 * ParkingSessionsModul.getAllParkingSessions.
 */
package de.meltadex.mobilelite.commander.container;

import de.meltadex.mobilelite.commander.bean.ParkingSession;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.modul.ParkingSessionsModul;

import java.util.Vector;

public class ParkingSessionsManagerFormValues {

	public ParkingSession selectedParkingSessionItem;
	public int selectedParkingSessionItemIndex;
	public Vector<ParkingSession> parkingSessionItemsList;
	
	
	public ParkingSessionsManagerFormValues() {
		
		init();
		
	}
	
	
	public void init() {

		selectedParkingSessionItem = null;
		selectedParkingSessionItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		parkingSessionItemsList = ParkingSessionsModul.getAllParkingSessions();	
		
	}
	
	
	public void initTempValues() {

		selectedParkingSessionItem = null; 
		selectedParkingSessionItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		parkingSessionItemsList = ParkingSessionsModul.getAllParkingSessions();	

	}
	
	
}
