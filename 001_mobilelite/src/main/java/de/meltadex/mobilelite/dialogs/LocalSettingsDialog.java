package de.meltadex.mobilelite.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.listener.LocalSettingsDialogControlButtonsListener;

/**
 * Dialog for choosing the layout from the entries of layouts_array.
 */
@SuppressLint( { "ValidFragment", "NewApi" })
public class LocalSettingsDialog extends BaseDialog {

	private static final String LOG_TAG = "LocalSettingsDialog";

	private static final boolean PRINT_LOG = false;

	private MainActivity activity;

	View localSettingsDialogForm;

	Button cancelNoButton;
	Button okButton;
	
	public Spinner layoutsList; // поле со списком layouts 

	@SuppressLint("ValidFragment")
	public LocalSettingsDialog(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		// Get the layout inflater
		LayoutInflater inflater = activity.getLayoutInflater();

		localSettingsDialogForm = inflater.inflate(
				getLayoutResourceID(activity, R.layout.local_settings_dialog), null);

		// Both calls read views from localSettingsDialogForm, so they must follow the inflate
		// above.
		showLocalSettingsDialogControlButtons();
		
		showLayoutsList(); // список со всеми доступными layouts

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog
		// layout
		builder.setView(localSettingsDialogForm);

		return builder.create();
	}

	private void showLocalSettingsDialogControlButtons() {

		okButton = findButtonById(localSettingsDialogForm, R.id.localSettingsDialogForm_okButton);
		okButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		okButton.setOnTouchListener(new LocalSettingsDialogControlButtonsListener(activity, this));

		cancelNoButton = findButtonById(localSettingsDialogForm,
				R.id.localSettingsDialogForm_cancelNoButton);
		cancelNoButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
		cancelNoButton.setOnTouchListener(new LocalSettingsDialogControlButtonsListener(activity,
				this));

	}
	
	// показать список layouts
	public void showLayoutsList() {

		layoutsList = findSpinnerById(localSettingsDialogForm,
				R.id.localSettingsDialogForm_layoutsList);
				
		// The same array feeds both the adapter and the default search below, which keeps
		// positions consistent.
		String[] strings = getResources().getStringArray(R.array.layouts_array);
		int layoutName = getLayoutResourceID(activity, R.layout.select_session_spinner_dropdown_item);
		
		// The adapter is built on the application context, not on the activity.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.activity
				.getApplicationContext(), layoutName, strings);

		layoutsList.setAdapter(adapter);
 
		// найти в массиве layouts префикс выбранного layout (установка по умолчанию)
		String defaultLayoutPrefix = "";
		
		// ищем заданный в Constants префикс layout
		for (int i = 0; i < strings.length; i++) {
			// Exact, case-sensitive match. Only the first equal entry is taken.
			if (strings[i].equals(Constants.LAYOUT_PREFIX_NAME)) {
				defaultLayoutPrefix += strings[i];
				break;
			}
		}

		// найти позицию layout в списке, чтобы сделать его по умолчанию
		int index = ((ArrayAdapter<String>) layoutsList.getAdapter())
				.getPosition(defaultLayoutPrefix);
		
		// getPosition returns -1 when no entry equals the searched string, and that -1 is passed
		// on unchanged.
		layoutsList.setSelection(index);
	}

}
