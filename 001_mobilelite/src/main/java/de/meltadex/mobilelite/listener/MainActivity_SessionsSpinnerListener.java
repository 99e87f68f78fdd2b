/*
 * Switches the main screen to the session chosen in the sessions spinner. The item position is
 * stored as Config.AKTIVE_SESSION_ID, and the activity then rebuilds and redraws its order list,
 * control buttons and totals for that session.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.config.Config;

@SuppressLint("NewApi")
public class MainActivity_SessionsSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	private static final String LOG_TAG = "ControlButtonsListener";
    
    public MainActivity activity;
    
    public MainActivity_SessionsSpinnerListener(MainActivity activity)
    {
        this.activity = activity;
    }
    
	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
		try 
		{
		  // The spinner position is used directly as the session id, so the spinner's entry order
		  // must match the session numbering. Any exception during the refresh is ignored, and the
		  // steps after it are skipped.
		  Config.AKTIVE_SESSION_ID = position;
		  activity.initOrderListView(true);
		  activity.showOrderListView();
		  activity.showControlButtons();
		  activity.showOrderTotalInfo();
		}
		catch (Exception ignored) 
		{
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
	
}
