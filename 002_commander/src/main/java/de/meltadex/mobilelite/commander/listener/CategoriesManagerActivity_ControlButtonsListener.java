/*
 * Handles taps on the category manager's control buttons: going back to the main screen, opening
 * the add or change dialog, deleting the selected category, or calling the activity's browser
 * action. Change and delete need activity.formValues.selectedCategorieItem to be set; without it
 * they show an alert instead. A delete removes the category's products before the category itself,
 * logs the action with the logged-in user, then resets the form values and redraws the list.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.CategoriesManagerActivity;
import de.meltadex.mobilelite.commander.MainActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.Categorie;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.AddNewCategorieDialog;
import de.meltadex.mobilelite.commander.dialogs.ChangeCategorieDialog;
import de.meltadex.mobilelite.commander.modul.CategoriesModul;
import de.meltadex.mobilelite.commander.modul.CommunicateModul;
import de.meltadex.mobilelite.commander.modul.ProductsModul;
import de.meltadex.mobilelite.commander.util.LogUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint("NewApi")
public class CategoriesManagerActivity_ControlButtonsListener  implements View.OnTouchListener{
	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = CategoriesManagerActivity_ControlButtonsListener.class
			.getSimpleName();
	
	/**
	 * The activity whose formValues, session and view methods every action reads or drives; it is
	 * set once in the constructor.
	 */
	public CategoriesManagerActivity activity;
	
	public CategoriesManagerActivity_ControlButtonsListener(CategoriesManagerActivity activity)
	{
		this.activity = activity;
	}
	
	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
	
		// Only ACTION_UP gets past this switch; down, move and all other actions return false at
		// once, so a tap triggers its button's action once, on release.
		switch(event.getAction())
		{
		case MotionEvent.ACTION_UP:
			break;
		default:
			return false;
		
		} 
		TextView buttonView = (TextView) v;
		// Buttons are told apart by their tag string, compared against the Constants tags; a tag
		// that matches none of them does nothing.
		String buttonTag = buttonView.getTag().toString();
		
		if (buttonTag.equals(Constants.CATEGORIE_BACK_BOTTON_TAG)) {
			showMainActivity();
		}
		else if (buttonTag.equals(Constants.CONTROL_NEW_CATEGORIE_BUTTON_TAG)) 
		{
			showAddNewCategorieDialog();
		}
		else if (buttonTag.equals(Constants.CONTROL_CHANGE_CATEGORIE_BUTTON_TAG)) 
		{
			if (activity.formValues.selectedCategorieItem == null)
			{
				StringsUtil.showAlertMessageFromResource(activity, R.string.change_categorie_not_selected_item);
			} else 
			{
				showChangeCategorieDialog();
			}
		}
		else if (buttonTag.equals(Constants.CONTROL_DELETE_CATEGORIE_BUTTON_TAG)) 
		{
			if (activity.formValues.selectedCategorieItem == null)
			{
				StringsUtil.showAlertMessageFromResource(activity, R.string.delete_categorie_not_selected_item);
			} else 
			{
				// A false result means either nothing was deleted or the category delete failed
				// after its products were removed; both cases show the same delete error.
				if (!deleteSelectedCategorie())
					StringsUtil.showAlertMessageFromResource(activity, R.string.delete_categorie_error);
			}
		}
		else if (buttonTag.equals(Constants.TO_BLITZCONNECT_BOTTON_TAG)) {
			activity.showBlitzConnectInBrowser();
		}
		// Returning false leaves the touch unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
	
	private void showMainActivity()
	{
		activity.startOtherActivity(MainActivity.class);
	}
	
	private void showAddNewCategorieDialog()
	{
        AddNewCategorieDialog dialog = new AddNewCategorieDialog(activity);
        dialog.show(activity.getFragmentManager(), "AddNewCategorieDialog");
	}
	
	private void showChangeCategorieDialog()
	{
        ChangeCategorieDialog dialog = new ChangeCategorieDialog(activity);
        dialog.show(activity.getFragmentManager(), "showChangeCategorieDialog");
	}
	
	private boolean deleteSelectedCategorie()
	{
		Categorie selectedCategorieItem = activity.formValues.selectedCategorieItem;
		if (selectedCategorieItem == null)
			return false;
		
		// Produkte der Kategorie zuerst löschen
		boolean deleteSuccess = ProductsModul.deleteProductsByCategorieId(selectedCategorieItem.getCategorieId());
		// The category is deleted only when its products were deleted; a failed product delete
		// stops here and returns false.
		if (deleteSuccess)
		{
			deleteSuccess = CategoriesModul.deleteCategorie(selectedCategorieItem);
		}
		
		if (deleteSuccess)
		{
			CommunicateModul.saveToLog(selectedCategorieItem.toString(), 
					activity.activitysSession.getLoggedUser(), 
					LogUtils.DELETE_CATEGORIE_ACTION);
			
			// Clearing the temporary form values drops the deleted selection before the list is
			// redrawn.
			activity.formValues.initTempValues();
			activity.showCategoriesListView();
		}
		return deleteSuccess;
	}
	
}
