/*
 * Handles taps on the customer change dialog's buttons for selecting and deleting a customer
 * photo. Select opens a file chooser for png, jpg or gif images. On a pick it stores the path,
 * copies the image into the customer photos folder and saves the new file name on the customer.
 * Delete blanks that file name. Both paths act on the selected customer in activity.formValues and
 * then call the dialog's initCustomerFoto to redraw the photo.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.CustomersManagerActivity;
import de.meltadex.mobilelite.commander.bean.Customer;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.ChangeCustomerDialog;
import de.meltadex.mobilelite.commander.dialogs.filedialog.FileChooserDialog;
import de.meltadex.mobilelite.commander.util.FileUtil;

import java.io.File;

@SuppressLint("NewApi")
public class ChangeCustomerDialog_SetCustomerImageListener implements
		View.OnTouchListener {

	// tag for logger
	private static final String LOG_TAG = ChangeCustomerDialog_SetCustomerImageListener.class.getSimpleName();

	// flag for print ot use log
	private static final boolean PRINT_LOG = false;

	/**
	 * context of created activity
	 */
	public CustomersManagerActivity activity;

	/**
	 * parent dialog activity
	 */
	public ChangeCustomerDialog parentDialog;

	/**
	 * Path to selected customer image file
	 */
	private String selectedFilePatch = "";

	/**
	 * set by close select file dialog
	 */
	private boolean hasSelectedFile = true;


	public ChangeCustomerDialog_SetCustomerImageListener(CustomersManagerActivity activity, ChangeCustomerDialog parentDialog) {
		this.activity = activity;
		this.parentDialog = parentDialog;
	}

	public boolean onTouch(View view, MotionEvent event) {

		// Only the finger-up action acts, so one tap fires one action, and every branch returns
		// false so the touch is never consumed here.
		if(event.getAction() == MotionEvent.ACTION_UP) {
			TextView button = (TextView) view;
			// The button's tag picks the action; any other tag falls through to the final return
			// false.
			if(button.getTag().toString().equals(Constants.SELECT_CUSTOMERS_FOTO_BOTTON_TAG)) {

				showSelectCustomerImageFile();

				return false;
			} else
			if(button.getTag().toString().equals(Constants.DELETE_CUSTOMERS_FOTO_BOTTON_TAG)) {

				deleteSelectCustomerImage();

				return false;
			}
		}

		return false;

	}

	public void deleteSelectCustomerImage() {
		// An empty file name marks the customer as having no photo; the image file on disk is left
		// untouched.
		activity.formValues.selectedCustomerItem.setCustomerFotoFileName("");
		parentDialog.initCustomerFoto();
	}

	
	public void showSelectCustomerImageFile() {

		FileChooserDialog dialog = new FileChooserDialog(activity);

		dialog.loadFolder("/mnt");

		dialog.setShowConfirmation(true, false);

		dialog.setShowFullPath(true);

		// Only files whose names match one of these three patterns are listed.
		dialog.setFilter(".*png|.*jpg|.*gif");

		dialog.setFolderMode(false);

		dialog.setCancelable(true);

		// set listener
		dialog.addListener(new FileChooserDialog.OnFileSelectedListener() {
			
			public void onFileSelected(Dialog source, File file) {
				
				source.dismiss();
				
				// The path must be stored before the next call, because
				// setSelectedImageToActiveCustomer reads it from selectedFilePatch.
				setSelectedFile(file.getAbsolutePath());
				
				// save selected image to active customer
				setSelectedImageToActiveCustomer();
				
				parentDialog.initCustomerFoto();

			}


			// A folder-and-name selection only closes the chooser; nothing is copied or saved.
			public void onFileSelected(Dialog source, File folder, String name) {
				source.dismiss();
			}
		});

		// show dialog
		dialog.show();
		
	}

		/**
	 * set selected file saved
	 * @param selectedFilePatch 
	 */
	public void setSelectedFile(String selectedFilePatch) {
		this.selectedFilePatch = selectedFilePatch;

		this.hasSelectedFile = true;
	}
	
	/**
	 * set selected file to active customer
	 */
	public void setSelectedImageToActiveCustomer() {
		
		if(hasSelectedFile) {
		
			Customer customer = activity.formValues.selectedCustomerItem;

			File orginalFotoFile = new File(this.selectedFilePatch);
			
			if(customer != null) {
				// get new name
				String fotoFileName = customer.getCustomerNumber() + "_" + customer.getCustomerName() + ".png";
				
				// For customer number 42 named Meyer the copy becomes 42_Meyer.png in the customer
				// photos folder, always with a .png name whatever the source format.
				String newFotoFilePatch = Constants.BASE_DIR_PATH + Constants.IMAGES_DIR + Constants.CUSTOMER_FOTOS_DIR + File.separator + fotoFileName;
				
				File newFotoFile = new File(newFotoFilePatch);
				
				FileUtil.copyFileToFile(orginalFotoFile, newFotoFile);
				
				// Only the bare file name is stored on the customer, not the full path.
				activity.formValues.selectedCustomerItem.setCustomerFotoFileName(fotoFileName);
			}

		}
		
	}

	
}
