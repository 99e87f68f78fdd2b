/*
 * Builds the cash-amount entry dialog. onCreateDialog inflates the form, finds the amount field,
 * the comment field and the message box, and then wires two tagged buttons to one listener class
 * that is given both the activity and this dialog. Tapping the message box hides the soft
 * keyboard. The form view is kept in a field because showControlButtons looks its buttons up in
 * it, so the form must be inflated before that call.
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
import de.meltadex.mobilelite.listener.InputMoneyDialogButtonsListener;

@SuppressLint( { "ValidFragment", "NewApi" })
public class InputMoneyDialog extends BaseDialog {

	// Public, so the input fields and the message box can be read and set through the dialog
	// reference that the button listeners receive.
	public View inputMoneyDialogForm;
	public EditText inputCashMoney;
	public EditText inputCashComment;
	public TextView messageBox;

	Button cancelOKButton;
	Button cancelNOButton;

	private static final String LOG_TAG = "InputMoneyDialog";

	private static final boolean PRINT_LOG = false;

	private MainActivity activity;

	// The activity passed here is the context for the builder, the inflater and the listeners; the
	// lint suppression covers the non-default fragment constructor.
	@SuppressLint("ValidFragment")
	public InputMoneyDialog(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		// Get the layout inflater
		LayoutInflater inflater = activity.getLayoutInflater();

		inputMoneyDialogForm = inflater.inflate(getLayoutResourceID(activity,
				R.layout.inputmoney_dialog), null);

		inputCashMoney = findEditTextById(inputMoneyDialogForm, R.id.inputmoneyDialogForm_inputCash);
		inputCashComment = findEditTextById(inputMoneyDialogForm,
				R.id.inputmoneyDialogForm_inputCashComment);

		messageBox = findTextViewById(inputMoneyDialogForm, R.id.inputmoneyDialogForm_messageBox);

		showControlButtons();

		messageBox.setFocusable(true);
		// по нажатию убрать клавиатуру
		messageBox.setOnClickListener(new TextView.OnClickListener() {
			public void onClick(View v) {
				// Any failure while hiding the keyboard is swallowed, so the tap then just does
				// nothing.
				try {
					InputMethodManager imm = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(messageBox.getWindowToken(), 0);
				} catch (Exception e) {
				}
			}
		});

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog
		// layout
		builder.setView(inputMoneyDialogForm);

		return builder.create();
	}

	// Needs inputMoneyDialogForm already inflated, as onCreateDialog does before calling it; each
	// call attaches new listener objects.
	public void showControlButtons() {

		cancelOKButton = findButtonById(inputMoneyDialogForm, R.id.inputmoneyDialogForm_keyboardOKButton);
		cancelOKButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		// Both buttons get the same listener class with the same arguments; the tag set just
		// before is the only per-button value given.
		cancelOKButton.setOnTouchListener(new InputMoneyDialogButtonsListener(activity, this));

		cancelNOButton = findButtonById(inputMoneyDialogForm, R.id.inputmoneyDialogForm_keyboardNOButton);
		cancelNOButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
		cancelNOButton.setOnTouchListener(new InputMoneyDialogButtonsListener(activity, this));
	}

}
