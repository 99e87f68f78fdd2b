/*
 * Fills the reason field of the saldo storno dialog from its spinner of default reasons, so a
 * preset reason can be picked and then extended by typing.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.dialogs.SaldoStornoDialog;

@SuppressLint("NewApi")
public class SaldoStornoDialog_StornoGroundSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	@SuppressWarnings("unused")
	private static final String LOG_TAG = "ControlButtonsListener";


	public MainActivity activity;
	public SaldoStornoDialog parentDialog;

	public SaldoStornoDialog_StornoGroundSpinnerListener(MainActivity activity, SaldoStornoDialog parentDialog) {
		this.activity=activity;
		this.parentDialog=parentDialog;
	}


	@Override
	public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
		try {
		String[] defaultStornoGroundItems=activity.getResources().getStringArray(R.array.default_stornoground_array);
		String selectedGroundItem=parentDialog.defaultStronoGroundList.getSelectedItem().toString();
		String oldText=" ";
		// The trailing space lets typing continue straight after the preset; for example, a
		// 6-character item gives 7 characters of text.
		String selectedGroundText=selectedGroundItem+oldText;
		// the first entry stands for "no default ground"
		if(selectedGroundItem.equals(defaultStornoGroundItems[0])) selectedGroundText="";
		parentDialog.saldoStronoGround.setText(selectedGroundText);
		
		// Puts the cursor at the end of the new text, ready for more input.
		parentDialog.saldoStronoGround.setSelection(selectedGroundText.length());
		}catch(Exception ex){}
	}

	@Override
	public void onNothingSelected(AdapterView<?> spinner) {
		
	}
}
