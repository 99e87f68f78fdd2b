/*
 * Offers a choice between adding a new customer and selecting an existing one, plus a cancel
 * button, in a dialog inflated from its own layout. onCreateDialog inflates the form and makes
 * cancel dismiss the dialog on touch release. It then calls showFunctionsDialogControlButtons,
 * which tags the two action buttons and gives each one its own
 * CustomerActionsDialogButtonsListener built with the activity and this dialog. Both listeners get
 * the same constructor arguments, so the tag on the touched view is the only value that differs
 * between them.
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

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.listener.CustomerActionsDialogButtonsListener;

@SuppressLint({"ValidFragment", "NewApi"})
public class CustomerActionsDialog extends BaseDialog {
    private static final String LOG_TAG = "FunctionsDialog";
    private MainActivity activity;

    View customerActionsDialogForm;

    public Button controlSelectCustomerButton;
    public Button controlNewCustomerButton;
    Button cancelNoButton;


    @SuppressLint("ValidFragment")
    public CustomerActionsDialog(MainActivity activity) {
        this.activity = activity;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        // The form must be assigned here before showFunctionsDialogControlButtons runs, because
        // that method looks up its buttons inside this view.
        customerActionsDialogForm = inflater.inflate(getLayoutResourceID(activity, R.layout.customer_actions_dialog), null);

        cancelNoButton = (Button) customerActionsDialogForm.findViewById(R.id.customerActionsDialogForm_cancelNoButton);
        // Dismisses only on ACTION_UP and returns false, so the touch is not consumed.
        cancelNoButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return false;
            }
        });

        showFunctionsDialogControlButtons();

        builder.setView(customerActionsDialogForm);
        return builder.create();
    }

    // Looks up the two action buttons in the inflated form and stores them in public fields. It
    // tags each with its control constant before attaching a listener that receives both the
    // activity and this dialog.
    private void showFunctionsDialogControlButtons() {
        controlNewCustomerButton = (Button) customerActionsDialogForm.findViewById(R.id.customerActionsDialogForm_controlNewCustomerButton);
        controlSelectCustomerButton = (Button) customerActionsDialogForm.findViewById(R.id.customerActionsDialogForm_controlSelectCustomerButton);

        controlNewCustomerButton.setTag(Constants.CONTROL_ADD_NEW_CUSTOMER_BUTTON_TAG);
        controlSelectCustomerButton.setTag(Constants.CONTROL_SEARCH_CUSTOMER_BUTTON_TAG);

        controlNewCustomerButton.setOnTouchListener(new CustomerActionsDialogButtonsListener(activity, this));
        controlSelectCustomerButton.setOnTouchListener(new CustomerActionsDialogButtonsListener(activity, this));

        setControllButtonsVisibility();
   }

   private void setControllButtonsVisibility() {
   }

}
