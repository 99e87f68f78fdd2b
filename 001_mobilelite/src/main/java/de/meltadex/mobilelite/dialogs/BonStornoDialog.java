/*
 * Dialog for cancelling a receipt from SearchBonActivity: it inflates its layout, binds the reason
 * field and attaches OK and Cancel buttons, each with its own BonStornoDialogButtonsListener
 * holding the activity and this dialog. initInputElements and showControlButtons read
 * saldoStornoDialogForm, so they only work after the inflate in onCreateDialog.
 */
package de.meltadex.mobilelite.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.SearchBonActivity;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.listener.BonStornoDialogButtonsListener;

@SuppressLint({ "ValidFragment", "NewApi" })
public class BonStornoDialog extends BaseDialog {
	private static final String LOG_TAG = "BonStornoDialog";

	View saldoStornoDialogForm;

	public Button okButton = null;
	public Button cancelButton = null;

	public EditText bonStronoGround;

	private SearchBonActivity activity;

	@SuppressLint("ValidFragment")
	public BonStornoDialog(SearchBonActivity searchBonActivity) {
		this.activity = searchBonActivity;
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		saldoStornoDialogForm = activity.getLayoutInflater().inflate(
				getLayoutResourceID(activity, R.layout.bon_storno_dialog), null);

		initInputElements();

		showControlButtons();

		builder.setView(saldoStornoDialogForm);
		return builder.create();

	}

	public void initInputElements() {
		bonStronoGround = (EditText) findEditTextById(saldoStornoDialogForm,
				R.id.bonStornoDialogForm_bonStornoGround);
	}

	public void showControlButtons() {

		okButton = (Button) findButtonById(saldoStornoDialogForm, R.id.bonStornoDialogForm_controlOKButton);
		// OK and Cancel share the listener class and differ only in these tags.
		okButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		okButton.setOnTouchListener(new BonStornoDialogButtonsListener(activity, this));

		cancelButton = (Button) findButtonById(saldoStornoDialogForm, R.id.bonStornoDialogForm_controlNOButton);
		cancelButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
		cancelButton.setOnTouchListener(new BonStornoDialogButtonsListener(activity, this));
	}
}
