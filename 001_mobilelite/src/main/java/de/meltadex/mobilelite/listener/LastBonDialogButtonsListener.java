/*
 * Handles the touch release on the last-bon dialog's two print buttons and tells them apart by the
 * string form of each view's tag. Both print actions pick the bon the same way. getProcessedBon
 * polls the shared Constants.LAST_BON, and if that stays null, PaymentModul.getLastBon is the
 * fallback. If both give null, nothing is printed.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.bean.Bon;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.LastBonDialog;
import de.meltadex.mobilelite.modul.PaymentModul;
import de.meltadex.mobilelite.modul.PrintModul;
import de.meltadex.mobilelite.util.DevicesUtil;

@SuppressLint("NewApi")
public class LastBonDialogButtonsListener implements View.OnTouchListener  {
	
	private static final String LOG_TAG = LastBonDialogButtonsListener.class.getSimpleName();
    private static final boolean PRINT_LOG = false;
    
    public MainActivity activity;

    public LastBonDialog parentDialog;
	
	public LastBonDialogButtonsListener(MainActivity activity, LastBonDialog parentDialog)
	{
		this.activity = activity;
		this.parentDialog = parentDialog;
	}
	
    @Override
    public boolean onTouch(View v, MotionEvent event) {

    	// Only ACTION_UP acts, so one tap causes one print. Returning false lets the view's own
    	// touch handling run as well.
    	if (event.getAction() == MotionEvent.ACTION_UP)
        {
                // The cast and the tag read assume that every view wired to this listener is a
                // TextView with a non-null tag.
                TextView button = (TextView)v;
                if (button.getTag().toString().equals(Constants.CONTROL_PRINT_LASTBON_BOTTON_TAG)) 
                {
                	printLastBon();
                } 
                
                if ((button.getTag().toString().equals(Constants.CONTROL_PRINT_LAST_BUSINESSRECEIPT_BUTTON_TAG))) 
                {
                	printLastBusinessReceipt();
                };
        }
        return false;
    }
	
	private void printLastBon()
	{
		Bon bon = getProcessedBon();
		if (bon == null) bon = PaymentModul.getLastBon();
        if (bon == null) return;

		PrintModul.printBon(bon);
	}

	private void printLastBusinessReceipt()
	{
		Bon bon = getProcessedBon();
		if (bon == null) bon = PaymentModul.getLastBon();
        if (bon == null) return;

		PrintModul.printBusinessReceipt(bon);
	}

	// waits up to about five seconds for the currently processed bon
	private Bon getProcessedBon()
	{
		// The last check is also followed by a sleep, so a miss costs the full 10 × 500 ms = 5000
		// ms before null is returned, and the calling thread is blocked for that time.
		for (int i = 1; i <= 10; i++)
		{
			if (Constants.LAST_BON != null) return Constants.LAST_BON;
			DevicesUtil.Sleep(500);
		}
		return null;
	}

}
