/*
 * Shows a small dialog for a selected order item with two buttons: cancel and item comment. Cancel
 * is handled inline and closes the dialog when the touch is released. The comment button is tagged
 * and handed to SelectedOrderItemDialogButtonsListener along with the activity and this dialog.
 * Both buttons are looked up from the inflated form inside onCreateDialog, so they exist only
 * after it has run.
 */
package de.meltadex.mobilelite.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.listener.SelectedOrderItemDialogButtonsListener;

@SuppressLint({ "ValidFragment", "NewApi" })
public class SelectedOrderItemDialog extends BaseDialog {
  private static final String LOG_TAG = "SelectedOrderItemDialog";

  private static final boolean PRINT_LOG = false;
  
  // Dialog-Components 
  View                              selectedOrderItemDialogForm;
  
  // Package-private, like the other view fields here, and set only in onCreateDialog.
  Button                            cancelNoButton;
  Button                            controlSelectedItemCommentButton;
  
  private MainActivity              activity;
  
  @SuppressLint("ValidFragment")
  public SelectedOrderItemDialog(MainActivity bcf) {
      activity = bcf;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
   // Use the Builder class for convenient dialog construction
   AlertDialog.Builder builder    = new AlertDialog.Builder(activity);
   LayoutInflater inflater        = activity.getLayoutInflater();
   int layoutID                   = getLayoutResourceID(activity, R.layout.selected_order_item_dialog);
   selectedOrderItemDialogForm    = inflater.inflate(layoutID, null);

   cancelNoButton                 = (Button) findButtonById(selectedOrderItemDialogForm, R.id.selectedOrderItemDialogForm_cancelNoButton);
	
   // Only the release of a touch dismisses the dialog. A press does nothing, so the user can slide
   // off before lifting without any effect on the press itself.
   cancelNoButton.setOnTouchListener(new OnTouchListener(){
        public boolean onTouch(View v, MotionEvent event) {
    	  
          int action = event.getAction();
          switch (action) {
	      case MotionEvent.ACTION_DOWN: {
		    break;
		  }
		  case MotionEvent.ACTION_UP: { 
			SelectedOrderItemDialog.this.dismiss();
		    break;
		  }
         }
          
        // Returning false leaves the event unconsumed for every action, so the button's own touch
        // handling still runs.
        return false;
      }
	});
	  
  // Runs after the form is inflated, because the comment button is looked up from
  // selectedOrderItemDialogForm.
  showFunctionsDialogControlButtons();
  
  builder.setView(selectedOrderItemDialogForm);
  return builder.create();
}

  private void showFunctionsDialogControlButtons() {
	  controlSelectedItemCommentButton        = (Button)   findButtonById(selectedOrderItemDialogForm, R.id.selectedOrderItemDialogForm_controlSelectedItemCommentButton);
	  
      // The tag is set before the listener is attached, so the listener shared through this dialog
      // can tell which control was touched.
      controlSelectedItemCommentButton.setTag(Constants.CONTROL_SELECTED_ORDER_ITEM_COMMENT_BOTTON_TAG);
      controlSelectedItemCommentButton.setOnTouchListener(new SelectedOrderItemDialogButtonsListener( activity, this));
      
      // setControlButtonsVisibility has an empty body, so this call changes nothing at present.
      setControlButtonsVisibility();
  }
  
  public void setControlButtonsVisibility() {
  }
}
