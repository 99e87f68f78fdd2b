/*
 * Builds a dialog for typing in a product number, with a message box, an input field and OK and
 * cancel buttons. The widgets are public fields, and the same dialog instance is handed to each
 * button's SearchPLUEANDialogButtonsListener along with the activity. onCreateDialog inflates the
 * layout and fills the fields, and only then wires the buttons. So showControlButtons must not run
 * before onCreateDialog, because both button fields are still null until then. Tapping the message
 * box hides the soft keyboard.
 */
package de.meltadex.mobilelite.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.listener.SearchPLUEANDialogButtonsListener;
import de.meltadex.mobilelite.util.StringsUtil;

@SuppressLint({ "ValidFragment", "NewApi" })
public class SearchPLUEANDialog extends BaseDialog {
  private static final String LOG_TAG = "SearchPLUEANDialog";

  // Dialog-Components
  public TextView       messageBox;
  // Takes the number the user types. It is null until onCreateDialog has inflated the layout.
  public EditText        productPLU;
  public Button         formOKButton;
  public Button         formNOButton;
  
  private MainActivity activity;
  
  @SuppressLint("ValidFragment")
  public SearchPLUEANDialog(MainActivity bcf) {
      activity = bcf;      
  }
  
  
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Use the Builder class for convenient dialog construction
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    LayoutInflater inflater     = activity.getLayoutInflater();
    // The layout ID is passed through the base class's getLayoutResourceID together with the
    // activity, and is not used directly.
    int layoutID                = getLayoutResourceID(activity, R.layout.search_products_by_plu_dialog);
    // The layout is inflated with no parent, so it is not attached anywhere here; the builder
    // hosts it later through setView.
    View dialogForm             =  inflater.inflate(layoutID, null);
    
    messageBox                  = (TextView)   dialogForm.findViewById(R.id.searchProductByPLUDialogForm_messageBox);
    productPLU                  = (EditText)   dialogForm.findViewById(R.id.searchProductByPLUDialogForm_productPLU);
    productPLU.setFocusable(true);
    
    formOKButton                = (Button) dialogForm.findViewById(R.id.searchProductByPLUDialogForm_OKButton);
    formNOButton                = (Button) dialogForm.findViewById(R.id.searchProductByPLUDialogForm_NOButton);
     
    // Wiring comes after both button lookups, because showControlButtons dereferences formOKButton
    // and formNOButton.
    showControlButtons();
    
    messageBox.setFocusable(true);
    
    // tapping the message box hides the soft keyboard
    messageBox.setOnClickListener(new OnClickListener() {
      public void onClick(View v) {
        try {
          InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
          // The message box's window token is used, which is the window that also holds the input
          // field. Flags are 0.
          inputManager.hideSoftInputFromWindow( messageBox.getWindowToken(), 0);
        } catch (Exception e) {
          // Any failure while hiding the keyboard is ignored, and the dialog stays as it is.
          ;
        }
      }
    }); 
   
    // Set View of Body Dialog
    builder.setView(dialogForm);
    return builder.create();
  }

  
  public void showControlButtons() {
    String buttonName;
    buttonName = StringsUtil.getStringFromResource(activity, R.string.button_ok_name);
    formOKButton.setText(buttonName); 
    // Both buttons get separate instances of the same listener class with the same arguments, so
    // this tag is the only value that differs between OK and cancel.
    formOKButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
    formOKButton.setOnTouchListener(new SearchPLUEANDialogButtonsListener(activity, this));

    buttonName = StringsUtil.getStringFromResource(activity, R.string.button_cancel_name);
    formNOButton.setText(buttonName); 
    formNOButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
    formNOButton.setOnTouchListener(new SearchPLUEANDialogButtonsListener(activity, this));
  }
  
}
