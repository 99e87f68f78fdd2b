/*
 * Handles the cancel and update buttons of the barcode format field dialog. Update requires
 * integer start and end text and a selected field in the dialog. It then writes those values into
 * that selected field object and saves it through BarcodeFormatFieldModul. Invalid input or a
 * failed save shows an alert, and the dialog is dismissed after every update attempt.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.ProductsManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.BarcodeFormatField;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.ChangeBarcodeFieldDialog;
import de.meltadex.mobilelite.commander.modul.BarcodeFormatFieldModul;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint("NewApi")
public class ChangeBarcodeFieldDialog_ControlButtonsListener  implements View.OnTouchListener{
	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = ChangeBarcodeFieldDialog_ControlButtonsListener.class
			.getSimpleName();
	
	public ProductsManagerActivity activity;
	public ChangeBarcodeFieldDialog parentDialog;
	
	public ChangeBarcodeFieldDialog_ControlButtonsListener(ProductsManagerActivity activity,
			ChangeBarcodeFieldDialog parentDialog)
	{
		this.activity = activity;
		this.parentDialog = parentDialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP reaches the button dispatch; every other touch action returns false
		// without acting.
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
		else if (buttonTag.equals(Constants.KEYBOARD_UPDATE_BOTTON_TAG)) 
		{
			doUpdateBarcodeFormatField();
			// This runs whether or not the update passed validation and saved.
			parentDialog.dismiss();
		}
		return false;
	}
	
	
	private void doUpdateBarcodeFormatField()
	{
		boolean valuesOK = checkBarcodeFormatFieldInput();
		if (!valuesOK)
			StringsUtil.showAlertMessageFromResource(activity, R.string.change_presse_barcode_format_false_values);	
		else 
		{
			boolean saveSuccess = BarcodeFormatFieldModul.saveBarcodeFormatField(createPresseBarcodeFormatFromForm());
			if (!saveSuccess)
			{
				StringsUtil.showAlertMessageFromResource(activity, R.string.change_presse_barcode_format_save_error);	
			}
			
		}
	}
	
	/**
	 * Returns true only when both fields are non-empty, both parse as int and the dialog has a
	 * selected field; the first check that fails returns false.
	 */
	private boolean checkBarcodeFormatFieldInput()
	{
		String barcodeFormatFieldStartString = parentDialog.barcodeFormatFieldStart.getEditableText().toString();
		
		if ((barcodeFormatFieldStartString == null) || (barcodeFormatFieldStartString.equals("")))
		{	
			return false;
		}
		
		String barcodeFormatFieldEndString = parentDialog.barcodeFormatFieldEnd.getEditableText().toString();
		
		if ((barcodeFormatFieldEndString == null) || (barcodeFormatFieldEndString.equals("")))
		{	
			return false;
		}
		
		// beide Werte müssen ganze Zahlen sein
		try {
			// Parsing here is only a check: "12" and "-3" pass, while "12a" or a number beyond the
			// int range throws and yields false.
			Integer.parseInt(barcodeFormatFieldStartString);
			Integer.parseInt(barcodeFormatFieldEndString);
		} catch (Exception ex)
		{
			return false;
		}
		
		if (parentDialog.selectedBarcodeFormatField == null)
			return false;
		
		return true;
	}
	
	/**
	 * Writes start, stop and the minus-price flag into the dialog's selected field object and
	 * returns that same object, so the dialog's selection changes even if the save later fails. It
	 * needs checkBarcodeFormatFieldInput to have passed first, because parseInt is called again
	 * here with no guard.
	 */
	private BarcodeFormatField createPresseBarcodeFormatFromForm()
	{
		BarcodeFormatField selectedBarcodeFormatField = parentDialog.selectedBarcodeFormatField;
		
		Integer barcodeFormatFieldStartValue = Integer.parseInt(parentDialog.barcodeFormatFieldStart.getEditableText().toString());
		selectedBarcodeFormatField.setBarcodeFormatFieldStart(barcodeFormatFieldStartValue);

		Integer barcodeFormatFieldEndValue = Integer.parseInt(parentDialog.barcodeFormatFieldEnd.getEditableText().toString());
		selectedBarcodeFormatField.setBarcodeFormatFieldStop(barcodeFormatFieldEndValue);
		
		selectedBarcodeFormatField.setBarcodeFormatFieldMinusPrice(parentDialog.barcodeFormatFieldMinus.isChecked());
	
		return selectedBarcodeFormatField;
	}
	
	
}
