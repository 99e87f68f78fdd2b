/*
 * Handles the cancel and OK buttons of the change-category dialog. OK requires a non-empty name
 * and an integer sort ID. It then builds a new Categorie that carries the selected category's id
 * plus the form's name, color, sort index and no-saldo flag, and saves it through CategoriesModul.
 * A successful save is logged with the logged-in user. After any save attempt the temporary form
 * values are reset, the list is redrawn and the dialog closes, while invalid input only shows an
 * alert and leaves the dialog open.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.CategoriesManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.Categorie;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.ChangeCategorieDialog;
import de.meltadex.mobilelite.commander.modul.CategoriesModul;
import de.meltadex.mobilelite.commander.modul.CommunicateModul;
import de.meltadex.mobilelite.commander.util.LogUtils;
import de.meltadex.mobilelite.commander.util.ParserUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint("NewApi")
public class ChangeCategorieDialog_ControlButtonsListener  implements View.OnTouchListener{
	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = "AddNewCategorieDialog_ControlButtonsListener";
	
	public CategoriesManagerActivity activity;
	public ChangeCategorieDialog parentDialog;
	
	public ChangeCategorieDialog_ControlButtonsListener(CategoriesManagerActivity activity,
			ChangeCategorieDialog parentDialog)
	{
		this.activity = activity;
		this.parentDialog = parentDialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP triggers an action, so each tap is handled once, on release.
		switch(event.getAction())
		{
		case MotionEvent.ACTION_UP:
			break;
		default:
			return false;
		
		} 
		TextView buttonView = (TextView) v;
		String buttonTag = buttonView.getTag().toString();
		
		if (buttonTag.equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
			parentDialog.dismiss();
		}
		else if (buttonTag.equals(Constants.KEYBOARD_OK_BOTTON_TAG)) 
		{
			doSaveChangedCategorie();
		}
		return false;
	}
	
	private void doSaveChangedCategorie()
	{
		boolean valuesOK = checkCategoriesInput();
		if (!valuesOK)
			StringsUtil.showAlertMessageFromResource(activity, R.string.change_categorie_false_values);	
		else 
		{
			Categorie categorie = createCategorieFromForm();
			boolean saveSuccess = CategoriesModul.saveCategorie(categorie);
			if (!saveSuccess)
			{
				StringsUtil.showAlertMessageFromResource(activity, R.string.change_categorie_save_error);	
			}
			
			if (saveSuccess)
			{
				CommunicateModul.saveToLog(categorie.toString(), 
						activity.activitysSession.getLoggedUser(),  
						LogUtils.CHANGE_CATEGORIE_ACTION);
			}
		
			activity.formValues.initTempValues();
			activity.showCategoriesListView();
			parentDialog.dismiss();
		}
	}
	
	private boolean checkCategoriesInput()
	{
		String categorieName = parentDialog.categorieName.getEditableText().toString();
		
		if ((categorieName == null) || (categorieName.equals("")))
		{	
			return false;
		}
		
		String categorieSortIDStr = parentDialog.categorieSortID.getEditableText().toString();
		// The sort ID text must pass ParserUtils.isIntString, so that createCategorieFromForm can
		// turn it into the sort index.
		boolean isIntDigit = ParserUtils.isIntString(categorieSortIDStr);
		if (!isIntDigit)
			return false;
			
		return true;
	}
	
	private Categorie createCategorieFromForm()
	{
		// Only the id comes from the selected category, and Categorie fields not set below keep a
		// fresh object's values. A selection is expected here; the category manager shows an alert
		// instead of opening this dialog when none is set.
		Categorie selectedCategorieItem = activity.formValues.selectedCategorieItem;
	
		Categorie categorie = new Categorie();
		
		categorie.setCategorieId(selectedCategorieItem.getCategorieId());
		categorie.setCategorieName(parentDialog.categorieName.getEditableText().toString());
		int selectedCategoriePosition = parentDialog.categorieColorsList.getSelectedItemPosition();
		String[] colorsArray = activity.getResources().getStringArray(R.array.colors_array);
		// The spinner position indexes R.array.colors_array directly, so both must share one
		// order; for example, position 2 stores the array's third entry.
		String itemColor = colorsArray[selectedCategoriePosition];
		categorie.setCategorieColor(itemColor);
		String sortIndexString = parentDialog.categorieSortID.getEditableText().toString();
		categorie.setCategorieSortIndex(ParserUtils.getIntFromString(sortIndexString));
		
		boolean categorieNotPrintSaldoSetting = parentDialog.categorieNotPrintSaldoSetting.isChecked();
		categorie.setNotPrintSaldo(categorieNotPrintSaldoSetting);
		
		return categorie;
	}
	
	
}
