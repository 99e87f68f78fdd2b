/*
 * Builds a yes/no exit confirmation dialog from the exit_dialog layout and gives both buttons an
 * ExitDialogButtonsListener that receives the activity and this dialog. The view is inflated and
 * wired within onCreateDialog alone, and nothing else in the class touches the buttons afterwards.
 */
package de.meltadex.mobilelite.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import de.meltadex.mobilelite.BaseActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.listener.ControlButtonsListener;
import de.meltadex.mobilelite.listener.ExitDialogButtonsListener;

@SuppressLint({"ValidFragment", "NewApi"})
public class ExitDialog extends BaseDialog {
	
	// Typed as BaseActivity rather than a concrete activity, so any activity extending it can show
	// this dialog.
	private BaseActivity activity;
	ControlButtonsListener bottonListener;
	private static final String LOG_TAG = ExitDialog.class.getSimpleName();
	private static final boolean PRINT_LOG = false;

	@SuppressLint("ValidFragment")
	public ExitDialog (BaseActivity activity) {
		this.activity = activity;
		this.bottonListener = bottonListener;
	}
 
	public Dialog onCreateDialog(Bundle savedInstanceState) {
// use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		
		LayoutInflater inflater = activity.getLayoutInflater();
		View dialogV = inflater.inflate(getLayoutResourceID(activity, R.layout.exit_dialog), null);

		Button exitOKButton = findButtonById(dialogV, R.id.exitDialogForm_exitOKButton);
		Button exitNoButton = findButtonById(dialogV, R.id.exitDialogForm_exitNoButton);
		// The NO and OK tags let the two listener instances, built with the same arguments, tell
		// the buttons apart.
		exitNoButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
		exitNoButton.setOnTouchListener(new ExitDialogButtonsListener (activity, this));
		exitOKButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		exitOKButton.setOnTouchListener(new ExitDialogButtonsListener (activity, this));
		builder.setView(dialogV);
// Create the AlertDialog object and return it
		return builder.create();
	}
	
}
