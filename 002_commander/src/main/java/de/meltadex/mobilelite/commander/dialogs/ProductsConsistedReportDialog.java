/*
 * Shows a scrollable products report with print and cancel buttons for ReportsManagerActivity.
 * onCreateDialog inflates the layout, sets up the report view, wires the buttons and returns an
 * AlertDialog built around the inflated view. The report text comes from
 * ReportsModul.getProductsConsistedReportString and uses no state of this dialog. Both buttons get
 * their own ProductsConsistedReportDialog_ControlButtonsListener, which tells them apart by the
 * tag set on each.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.ReportsManagerActivity;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.listener.ProductsConsistedReportDialog_ControlButtonsListener;
import de.meltadex.mobilelite.commander.modul.ReportsModul;

@SuppressLint({ "ValidFragment", "NewApi" })
public class ProductsConsistedReportDialog extends BaseDialog  {

	private static final boolean PRINT_LOG				= false;
	private static final String LOG_TAG					= "XPartPaymentDialog";

	public Button printButton;
	public Button noButton;

	public TextView messageBox;
	public TextView productsConsistedReportView;
	
	public View productConsistedReportDialogForm;
	
	private ReportsManagerActivity activity;

	
	@SuppressLint("ValidFragment")
	public ProductsConsistedReportDialog(ReportsManagerActivity axActivity) {
		activity 	= axActivity;
	}
	

	 @Override
	 public Dialog onCreateDialog(Bundle savedInstanceState) {
	    // Build the dialog
	    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	    // Get the layout inflater
	    LayoutInflater inflater 	= activity.getLayoutInflater();
	    
	    // Inflate and set the layout for the dialog
	    // Pass null as the parent view because its going in the dialog layout
        
	    int xmlResourceID = getLayoutResourceID(activity, R.layout.products_consisted_report_dialog);
        
	    // The form is stored in a field because showControllButtons looks up the buttons in it
	    // afterwards.
	    productConsistedReportDialogForm = inflater.inflate(xmlResourceID, null);
        
	    messageBox 		= findTextViewById(productConsistedReportDialogForm, R.id.productConsistedReportDialogForm_messageBox		);
	    
	    // productConsitedReport
	    productsConsistedReportView	= findTextViewById(productConsistedReportDialogForm, R.id.productConsistedReportDialogForm_productConsistedReport);
	    // Scrolling is handled by the TextView itself, so a long report can be read inside a
	    // fixed-height view.
	    productsConsistedReportView.setMovementMethod(new ScrollingMovementMethod());
	    // This depends on productsConsistedReportView having been assigned just above.
	    initProductsConsistedReportView();
	    
	    // buttons
	    showControllButtons();
	    
	    builder.setView(productConsistedReportDialogForm);
	     
	    return builder.create();
	 }
	
	public void initProductsConsistedReportView(){
		Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/meltadex_suite_light_bd.ttf");
		productsConsistedReportView.setTypeface(font);
		// The report string is fetched once, when the dialog is created;
		// initProductsConsistedReportView is the only place in this class that sets the text.
		String onePressesSummAsString = ReportsModul.getProductsConsistedReportString();
		productsConsistedReportView.setText(onePressesSummAsString);
	}

    public void showControllButtons() {

		printButton	= findButtonById(productConsistedReportDialogForm, R.id.productConsistedReportDialogForm_keyboardPrintButton	);
        // Each tag is set right after its button is looked up, so the listener attached next can
        // identify which button was touched.
        printButton.setTag(Constants.CONTROL_PRINT_PRODUCTS_CONSISTED_REPORT_BOTTON_TAG);
        printButton.setOnTouchListener(new ProductsConsistedReportDialog_ControlButtonsListener(activity, this));
        
        noButton 	= findButtonById(productConsistedReportDialogForm, R.id.productConsistedReportDialogForm_keyboardNOButton	);
        noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
        noButton.setOnTouchListener(new ProductsConsistedReportDialog_ControlButtonsListener(activity, this));
    }

	
}
