/*
 * Reacts to button releases on the taxes management screen. Each button is told apart by its view
 * tag and either returns to the main activity, opens the add or change tax dialog, or deletes the
 * selected tax. The selected tax is read from the activity's formValues, where the taxes list
 * listener stores it. When Constants.RUN_WITHOUT_LIZENS is set, the new, delete and change buttons
 * call the activity's browser method instead.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.MainActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.TaxesManagerActivity;
import de.meltadex.mobilelite.commander.bean.Tax;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.AddNewTaxDialog;
import de.meltadex.mobilelite.commander.dialogs.ChangeTaxDialog;
import de.meltadex.mobilelite.commander.modul.CommunicateModul;
import de.meltadex.mobilelite.commander.modul.TaxesModul;
import de.meltadex.mobilelite.commander.util.LogUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint("NewApi")
public class TaxesManagerActivity_ControlButtonsListener implements
		View.OnTouchListener {
	
	private final static String LOG_TAG = TaxesManagerActivity_ControlButtonsListener.class.getSimpleName();
	private static final boolean PRINT_LOG = false;	

	public TaxesManagerActivity activity;
	
	public TaxesManagerActivity_ControlButtonsListener(TaxesManagerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Acts only on ACTION_UP, so each press triggers once, when the finger lifts. Every path
	 * returns false, so the touch is not consumed and the view still runs its own touch handling.
	 * Each view must carry a tag, because getTag().toString() is called on it; a tag that matches
	 * none of the constants does nothing.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			TextView tw = (TextView) v;

			if(tw.getTag().toString().equals(Constants.BACK_BOTTON_TAG)) {
				showMainActivity();
				return false;
			}			
			if(tw.getTag().toString().equals(Constants.CONTROL_NEW_TAX_BUTTON_TAG)) {
				if (Constants.RUN_WITHOUT_LIZENS) {
					// Ohne Lizenz: Meltadex im Browser anzeigen
					activity.showBlitzConnectInBrowser();					
				} else {					
					showAddNewTaxDialog();
				}
				return false;
			}				
			if(tw.getTag().toString().equals(Constants.CONTROL_DELETE_TAX_BUTTON_TAG)) {
				if (Constants.RUN_WITHOUT_LIZENS) {
					// Ohne Lizenz: Meltadex im Browser anzeigen
					activity.showBlitzConnectInBrowser();					
				} else {					
					// The check shows its own alert for a missing or in-house tax, so the delete
					// error alert appears only when the save fails.
					if (checkSelectedToDeletedTax()) {
						if(! deleteSelectedTax()) {
							StringsUtil.showAlertMessageFromResource(activity,R.string.delete_tax_error);					
						}
					}
				}
				return false;
			}				
			if(tw.getTag().toString().equals(Constants.CONTROL_CHANGE_TAX_BUTTON_TAG)) {
				if (Constants.RUN_WITHOUT_LIZENS) {
					// Ohne Lizenz: Meltadex im Browser anzeigen
					activity.showBlitzConnectInBrowser();					
				} else {					
					if(activity.formValues.selectedTaxItem==null) {
						StringsUtil.showAlertMessageFromResource(activity,R.string.change_tax_not_selected_item);
						return false;
					}
					showChangeTaxDialog();					
				}
				return false;
			}				
			if(tw.getTag().toString().equals(Constants.TO_BLITZCONNECT_BOTTON_TAG)) {
				// Meltadex-Web in Browser starten
				activity.showBlitzConnectInBrowser();
			}				
		}

		return false;
	}

	
	private void showMainActivity() {
		activity.startOtherActivity(MainActivity.class);
	}
	
	private void showAddNewTaxDialog() {
		new AddNewTaxDialog(activity).show(activity.getFragmentManager(), "AddNewTaxDialog");
	}

	
	private void showChangeTaxDialog() {
		new ChangeTaxDialog(activity).show(activity.getFragmentManager(), "ChangeTaxDialog");
	}
	

	
	/**
	 * Returns true only when a tax is selected and TaxesModul.isInHouseTax does not report it as
	 * in-house; each failure shows its own alert.
	 */
	private boolean checkSelectedToDeletedTax() {
		Tax selItem = activity.formValues.selectedTaxItem;
		if(selItem==null) {
			StringsUtil.showAlertMessageFromResource(activity, R.string.delete_tax_not_selected_item);
			return false;
		}
		if (TaxesModul.isInHouseTax(selItem)) {
			StringsUtil.showAlertMessageFromResource(activity, R.string.delete_default_tax_not_possible);
			return false;
		}
		return true;
	}
	
	/**
	 * The tax is not removed but saved with status 2. The log entry is written only if the save
	 * succeeds, yet the temporary form values are reset and the list is redrawn in either case, so
	 * the selection is cleared even after a failed save.
	 */
	private boolean deleteSelectedTax() {
		Tax selItem = activity.formValues.selectedTaxItem;
		if(selItem==null) {
			return false;
		}
		// Status 2: als geloescht markieren
		selItem.setStatus(2);
		boolean saved = TaxesModul.saveTax(selItem);				
		if (saved) {
			CommunicateModul.saveToLog(selItem.toString(), activity.activitysSession.getLoggedUser(),LogUtils.DELETE_TAX_ACTION);
		}				
		activity.formValues.initTempValues();
		activity.showTaxesListView();
		return saved;
	}
	
		
}
