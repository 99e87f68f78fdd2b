/*
 * Handles the release of a touch on the payment type manager's control buttons and dispatches on
 * each view's tag. The tags lead back to the main activity, open the add or change dialog, or
 * delete the selected entry. Change and delete read formValues.selectedECPaymentTypeItem, which
 * the list click listener sets, so they act only after a row was tapped.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.ECPaymentTypesManagerActivity;
import de.meltadex.mobilelite.commander.MainActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.ECPaymentType;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.AddNewECPaymentTypeDialog;
import de.meltadex.mobilelite.commander.dialogs.ChangeECPaymentTypeDialog;
import de.meltadex.mobilelite.commander.modul.CommunicateModul;
import de.meltadex.mobilelite.commander.modul.ECPaymentTypesModul;
import de.meltadex.mobilelite.commander.util.LogUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint("NewApi")
public class ECPaymentTypesManagerActivity_ControlButtonsListener implements View.OnTouchListener {

	/**
	 * Owning activity; its formValues hold the current selection, and its methods start activities
	 * and redraw the list.
	 */
	public ECPaymentTypesManagerActivity activity = null;
	
	private static final String LOG_TAG = "ECPaymentTypesManagerActivity_ControlButtonsListener"; 
	
	private static final boolean PRINT_LOG = false;

	public ECPaymentTypesManagerActivity_ControlButtonsListener(ECPaymentTypesManagerActivity outerActivity ){
		this.activity = outerActivity;
	}
	
	/**
	 * Acts only on ACTION_UP, so a press is handled once, when the finger lifts. Every path
	 * returns false, which leaves the event unconsumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if ( event.getAction() == MotionEvent.ACTION_UP ){
			// Assumes every control this listener is attached to is a TextView with a non-null
			// tag; otherwise the cast or toString throws.
			TextView control = (TextView) v;
			String controlTag = control.getTag().toString();
			
			// go back to main activity
			if( controlTag.equals( Constants.CATEGORIE_BACK_BOTTON_TAG )  ){
				showMainActivity();
				return false;
			}
			
			// do add new ECPaymentType
			if( controlTag.equals( Constants.CONTROL_NEW_ECPAYMENTTYPE_BUTTON_TAG )  ){
				showAddNewECPaymentTypeDialog();
				return false;
			}

			// do change ECPaymentType
			if( controlTag.equals( Constants.CONTROL_CHANGE_ECPAYMENTTYPE_BUTTON_TAG )  ){
				// Without a selected row, an alert is shown and no dialog opens.
				if( activity.formValues.selectedECPaymentTypeItem == null ){
					StringsUtil.showAlertMessageFromResource( activity, R.string.change_ec_payment_type_not_selected_item );
					return false;
				}

				showChangeECPaymentTypeDialog();
				return false;
			}

			// do delete selected ECPaymentType
			if( controlTag.equals( Constants.CONTROL_DELETE_ECPAYMENTTYPE_BUTTON_TAG )  ){
				if( activity.formValues.selectedECPaymentTypeItem == null ){
					StringsUtil.showAlertMessageFromResource( activity, R.string.delete_ec_payment_type_not_selected_item );
					return false;
				}
				
				// A false result shows an error alert; the form values are reset and the list
				// redrawn inside the delete method either way.
				boolean deleteResult = deleteSelectedECPaymentType();
				if( deleteResult == false ){
					// show error message
					StringsUtil.showAlertMessageFromResource( activity, R.string.delete_categorie_error );
				}
				return false;
			}
		}
		return false;
	}

	private void showMainActivity(){
		activity.startOtherActivity( MainActivity.class );
	}
	
	private void showAddNewECPaymentTypeDialog(){
		AddNewECPaymentTypeDialog dialog = new AddNewECPaymentTypeDialog( activity );
		dialog.show( activity.getFragmentManager(), "AddNewECPaymentTypeDialog" );
	}
	
	private void showChangeECPaymentTypeDialog(){
		ChangeECPaymentTypeDialog dialog = new ChangeECPaymentTypeDialog( activity );
		dialog.show( activity.getFragmentManager(), "showChangeECPaymentTypeDialog" );
	}
	
	/**
	 * Deletes the selected payment type through ECPaymentTypesModul and returns whether that
	 * worked. With nothing selected it returns false without touching the DB.
	 */
	private boolean deleteSelectedECPaymentType(){
		ECPaymentType ecPaymentType = activity.formValues.selectedECPaymentTypeItem;
		int selectedECPaymentTypeItemIndex = activity.formValues.selectedECPaymentTypeItemIndex;

		if( ecPaymentType == null ){ 
			return false;
		}
		
		// delete ECPaymentType in local DB
		boolean updateResult = ECPaymentTypesModul.deleteECPaymentType( ecPaymentType );
		
		// save to communicate log
		if( updateResult == true ){
			// The log entry is written only after a successful delete. It uses the item's toString
			// and the session's logged-in user.
			CommunicateModul.saveToLog( ecPaymentType.toString(), activity.activitysSession.getLoggedUser(), LogUtils.DELETE_EC_PAYMENT_TYP_ACTION );
		}
		
		// Refresh ListView-list
		activity.formValues.initTempValues();
		activity.showECPaymentTypesListView(); 

		return updateResult;
	}
	
}
