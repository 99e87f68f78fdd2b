/*
 * Handles the new-bon dialog's two print buttons. Each one waits in the same bounded loop for
 * Constants.LAST_BON to be set, then prints the bon or the business receipt through PrintModul.
 * The dialog is dismissed after the print method returns, even when no bon turned up and nothing
 * was printed. Unlike the last-bon dialog, there is no fallback to PaymentModul, so only the bon
 * in Constants.LAST_BON is used here.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.bean.Bon;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.NewBonDialog;
import de.meltadex.mobilelite.modul.PrintModul;
import de.meltadex.mobilelite.util.DevicesUtil;

@SuppressLint("NewApi")
public class NewBonDialogButtonsListener implements View.OnTouchListener  {
	
	private static final String LOG_TAG = "LastBonDialogButtonsListener";
    private static final boolean PRINT_LOG = false;
    
    public MainActivity activity;

    public NewBonDialog parentDialog;
	
	public NewBonDialogButtonsListener(MainActivity activity, NewBonDialog parentDialog)
	{
		this.activity = activity;
		this.parentDialog = parentDialog;
	}
	
    @Override
    public boolean onTouch(View v, MotionEvent event) {

    	if (event.getAction() == MotionEvent.ACTION_UP)
        {
                TextView button = (TextView)v;
                if (button.getTag().toString().equals(Constants.CONTROL_PRINT_LASTBON_BOTTON_TAG)) 
                {
                	printLastBon();
                	// Dismissal comes after printing, so the dialog stays up through the wait,
                	// which can last up to 5000 ms.
                	parentDialog.dismiss();
                } 
                
                if ((button.getTag().toString().equals(Constants.CONTROL_PRINT_LAST_BUSINESSRECEIPT_BUTTON_TAG))) 
                {
                	printLastBusinessReceipt();
                	parentDialog.dismiss();
                };
        }
        return false;
    }
	
	private void printLastBon()
	{
		Bon bon;
		// This waits up to about five seconds (10 x 500 ms) for the bon being saved, then
		// returns without printing if there is still no bon.
		for (int i = 1; i <= 10; i++)
		{
			if (Constants.LAST_BON != null) break;
			DevicesUtil.Sleep(500);
		}
		// The field is read again after the loop. If all ten checks missed, it is still null and
		// the early return applies.
		bon = Constants.LAST_BON;
        if (bon == null) return;

		PrintModul.printBon(bon);
	}

	private void printLastBusinessReceipt()
	{
		Bon bon;
		// Same bounded wait as for the bon print, before printing the business receipt.
		for (int i = 1; i <= 10; i++)
		{
			if (Constants.LAST_BON != null) break;
			DevicesUtil.Sleep(500);
		}
		bon = Constants.LAST_BON;
        if (bon == null) return;

		PrintModul.printBusinessReceipt(bon);
	}
}
