/*
 * Shows a confirmation dialog that the user cannot cancel, with a message and up to two buttons,
 * built from an inflated layout in onCreateDialog. The message, and the text of whichever button
 * is released, are each passed to CommunicateModul.appendToLog together with this class's log file
 * path. Releasing either button dismisses the dialog. The no button also calls the activity's Exit
 * when closeApp was set in the constructor. A null okText or noText hides that button with
 * INVISIBLE, so the button still takes up its space in the layout.
 */
package de.meltadex.mobilelite.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.meltadex.mobilelite.BaseActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.modul.CommunicateModul;

import java.io.File;

@SuppressLint({"ValidFragment", "NewApi"})
public class ConfirmDialog extends BaseDialog {

    private static final String LOG_TAG = "ConfirmDialog";
    private static final boolean PRINT_LOG = false;
    // Built from the app config directory, then the logs directory, a path separator and this
    // class's own file name.
    private static String logFilePath = Constants.APP_CONFIG_DIR_NAME + Constants.LOGS_DIR + File.separator + "ConfirmDialog.log";

    public BaseActivity activity;
    public String messageText;
    public String okText;
    public String noText;
    // When true, releasing the no button closes the dialog and then calls activity.Exit(). When
    // false, it only closes the dialog.
    public boolean closeApp;

    @SuppressLint("ValidFragment")
    public ConfirmDialog(BaseActivity activity, String messageText, String okText, String noText, boolean closeApp) {
        this.activity = activity;
        this.messageText = messageText;
        this.okText = okText;
        this.noText = noText;
        this.closeApp = closeApp;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // With cancelable off, the back key and taps outside do not close the dialog, so the two
        // buttons are the only way out.
        builder.setCancelable(false);

        LayoutInflater inflater = activity.getLayoutInflater();
        View confirmDialogForm = inflater.inflate(getLayoutResourceID(activity, R.layout.confirm_dialog), null);

        // This local variable shadows the field of the same name, so the string shown is read
        // explicitly through this.messageText.
        TextView messageText = findTextViewById(confirmDialogForm, R.id.confirmDialogForm_messageBox);
        messageText.setText(this.messageText);

        CommunicateModul.appendToLog(this.messageText, logFilePath);

        Button okButton = findButtonById(confirmDialogForm, R.id.confirmDialogForm_OKButton);
        okButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
        // Acts only on ACTION_UP, so pressing down does nothing until the finger lifts. Returning
        // false leaves the event unconsumed, so the button's normal touch handling still runs.
        okButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    CommunicateModul.appendToLog(okText, logFilePath);

                    dismiss();
                }
                return false;
            }
        });
        if (okText == null) {
            okButton.setVisibility(View.INVISIBLE);
        } else {
            okButton.setText(okText);
        }

        Button noButton = findButtonById(confirmDialogForm, R.id.confirmDialogForm_NoButton);
        noButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);

        if (noText == null) {
            noButton.setVisibility(View.INVISIBLE);
        } else {
            noButton.setText(noText);
        }

        noButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    CommunicateModul.appendToLog(noText, logFilePath);

                    // The dialog is dismissed before Exit is called, so it is already closing when
                    // the activity is told to exit.
                    dismiss();
                    if (closeApp) {
                        activity.Exit();
                    }
                }
                return false;
            }
        });

        builder.setView(confirmDialogForm);
        return builder.create();
    }

}
