/*
 * Shows a form for editing the comment of the order item currently selected in MainActivity's
 * formValues. onCreateDialog inflates the layout, then fills the comment field and wires the OK
 * and cancel buttons, both needing the inflated form. Both buttons send touches to
 * ProductCommentDialogButtonsListener with this dialog, told apart by tag.
 */
package de.meltadex.mobilelite.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.OrderItem;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.listener.ProductCommentDialogButtonsListener;
import de.meltadex.mobilelite.util.StringsUtil;

@SuppressLint({ "ValidFragment", "NewApi" })
public class ProductCommentDialog extends BaseDialog {

	private static final String LOG_TAG = ProductCommentDialog.class
			.getSimpleName();

	// Public so the listener, which receives this dialog, can read the entered comment.
	public EditText productComment;
	public View productCommentDialogForm;
	public TextView messageBox;
	public Button formOKButton;
	
	public Button formNOButton;

	private MainActivity activity;

	@SuppressLint("ValidFragment")
	public ProductCommentDialog(MainActivity activity) {

		this.activity = activity;

	}

	// initInputElements and showControlButtons both find views inside productCommentDialogForm, so
	// the inflate must run first.
	@SuppressLint("NewApi")
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		LayoutInflater inflater = activity.getLayoutInflater();
		
		productCommentDialogForm = inflater.inflate(
				getLayoutResourceID(activity, R.layout.product_comment_dialog), null);

		initInputElements();
		
		showControlButtons();
	
		builder.setView(productCommentDialogForm);

		return builder.create();
	}
	
	
	// Button captions come from string resources here, so they replace whatever text the layout
	// defines.
	public void showControlButtons() {
		
		formOKButton = (Button) productCommentDialogForm
				.findViewById(R.id.productCommentDialogForm_OKButton);
				
		formNOButton = (Button) productCommentDialogForm
				.findViewById(R.id.productCommentDialogForm_NOButton);
		
		String okButtonName = StringsUtil.getStringFromResource(activity,
				R.string.button_ok_name);
		formOKButton.setText(okButtonName);
		formOKButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		formOKButton.setOnTouchListener(new ProductCommentDialogButtonsListener(
				activity, this));
		
		String noButtonName = StringsUtil.getStringFromResource(activity,
				R.string.button_cancel_name);
		formNOButton.setText(noButtonName);
		formNOButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
		formNOButton.setOnTouchListener(new ProductCommentDialogButtonsListener(
				activity, this));		
		
		
	}
	
	
	
	// Reads the selected order item from the activity each time the dialog is built.
	public void initInputElements() {

		OrderItem selectedOrderItem = activity.formValues.selectedOrderItem;
		
		messageBox = (TextView) productCommentDialogForm
				.findViewById(R.id.productCommentDialogForm_messageBox);
		
		productComment = (EditText) productCommentDialogForm
				.findViewById(R.id.productCommentDialogForm_productComment);
		
		productComment.setFocusable(true);
		
		// With no selected item the comment field keeps the layout's default text.
		if (selectedOrderItem != null) {
			productComment.setText(selectedOrderItem.getComment());
		}

	}

}
