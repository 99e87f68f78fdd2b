/*
 * Builds a small dialog form with two text fields, an amount and a comment (per their view ids),
 * plus a message box and OK and cancel buttons. onCreateDialog inflates the layout into
 * outputMoneyDialogForm, looks up the fields and then calls showControlButtons. That helper
 * searches the same inflated form, so it must run after the inflate. The buttons are handled by
 * OutputMoneyDialogButtonsListener, which receives this dialog and can therefore reach the public
 * field references.
 */
package de.meltadex.mobilelite.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.listener.OutputMoneyDialogButtonsListener;

@SuppressLint({"ValidFragment", "NewApi" })
public class OutputMoneyDialog extends BaseDialog{

	private static final String LOG_TAG = "OutputMoneyDialog";
	private static final boolean PRINT_LOG = false;


	// Set by the constructor. It supplies the inflater, the builder context and the input method
	// service.
	private MainActivity activity;

	public EditText outputCashMoney;
	public EditText outputCashComment;
	
	public TextView messageBox;

	public View outputMoneyDialogForm;

	Button cancelOKButton;
	Button cancelNOButton;

	@SuppressLint("ValidFragment")
	public OutputMoneyDialog(MainActivity activity) {
		super();
		
		this.activity = activity;
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();

		outputMoneyDialogForm = inflater.inflate(getLayoutResourceID(activity, R.layout.outputmoney_dialog), null);

		outputCashMoney = findEditTextById(outputMoneyDialogForm, R.id.outputmoneyDialogForm_outputCash);
		outputCashComment = findEditTextById(outputMoneyDialogForm, R.id.outputmoneyDialogForm_outputCashComment);
		
		messageBox = findTextViewById(outputMoneyDialogForm,R.id.outputmoneyDialogForm_messageBox);

		// Runs after the inflate, because the buttons are looked up inside outputMoneyDialogForm.
		showControlButtons();
		
		messageBox.setFocusable(true);
		// A tap on the message box hides the soft keyboard. Failures are ignored, so the tap is
		// then a no-op.
		messageBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					final InputMethodManager inputManager = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(messageBox.getWindowToken(), 0);

				} catch (Exception e) {
				}
			}

		});
		

		builder.setView(outputMoneyDialogForm);
		AlertDialog alertDialog = builder.create();

		return alertDialog;

	}

	/**
	 * Buttons (Ok, Abbrechen) werden erzeugt.
	 */
	public void showControlButtons() {

		//-------------------------------------------------------------
		cancelOKButton = findButtonById(outputMoneyDialogForm, R.id.outputmoneyDialogForm_keyboardOKButton);
		// The tag marks this as the OK button, because both buttons share the same listener class.
		cancelOKButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);

		// Only a touch listener is registered here, with no click listener, so the listener's
		// touch handling carries the whole action.
		cancelOKButton.setOnTouchListener(new OutputMoneyDialogButtonsListener(activity,this));		

		//-------------------------------------------------------------
		cancelNOButton = findButtonById(outputMoneyDialogForm, R.id.outputmoneyDialogForm_keyboardNOButton);
		cancelNOButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
		
		cancelNOButton.setOnTouchListener(new OutputMoneyDialogButtonsListener(activity,this));		
		
	}	
	
	
}
