/*
 * Handles the buttons of the dialog for a selected order item, of which only the comment button is
 * acted on. It opens ProductCommentDialog on the activity's FragmentManager and then dismisses the
 * selected-item dialog. A touch with any other tag falls through and returns false, like every
 * other path.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.ProductCommentDialog;
import de.meltadex.mobilelite.dialogs.SelectedOrderItemDialog;

@SuppressLint("NewApi")
public class SelectedOrderItemDialogButtonsListener implements View.OnTouchListener {
	
	private static final String LOG_TAG="SelectedOrderItemDialogButtonsListener";
	public MainActivity activity;
	public SelectedOrderItemDialog parentDialog;
	
	private static final boolean PRINT_LOG = false;   
	
	public SelectedOrderItemDialogButtonsListener(MainActivity parentActivity,SelectedOrderItemDialog parentDialog) {
		activity=parentActivity;
		this.parentDialog=parentDialog;
	}
	  
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ***********************************
		// Check the control Button
		// ***********************************
		if(event.getAction()==MotionEvent.ACTION_UP)
		{
		    TextView button=(TextView)v;
		  	    
		    // comment button
  		   if  (button.getTag().toString().equals(Constants.CONTROL_SELECTED_ORDER_ITEM_COMMENT_BOTTON_TAG))
 		    {
       		    // The comment dialog is shown before the parent dialog is dismissed.
       		    showSelectedOrderItemsDialog();
       		    parentDialog.dismiss(); 
 		   }

		}
		
		return false;
		
	}

	private void showSelectedOrderItemsDialog()
	{
	       // product comment dialog
			ProductCommentDialog productCommentDialog = new ProductCommentDialog( activity); 
			FragmentManager fm  =   activity.getFragmentManager();
			productCommentDialog.show(fm, "ProductCommentDialog");    
	}

}
