/*
 * Handles the change-customer dialog's buttons: cancel, OK to save, and opening the notes or sales
 * dialogs. Saving checks the required fields and that the customer number and card are unique,
 * collecting the reason in errorMessage. It then builds a Customer from the form and saves it
 * through CustomersModul, logging a successful save with the logged-in user. After any save
 * attempt the selection is cleared, the customer list is reloaded and redrawn, and the dialog is
 * dismissed, while failed validation shows the message and keeps the dialog open.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.CustomersManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.Customer;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.ChangeCustomerDialog;
import de.meltadex.mobilelite.commander.dialogs.CustomerNotesDialog;
import de.meltadex.mobilelite.commander.dialogs.CustomerSalesDialog;
import de.meltadex.mobilelite.commander.modul.CommunicateModul;
import de.meltadex.mobilelite.commander.modul.CustomersModul;
import de.meltadex.mobilelite.commander.util.LogUtils;
import de.meltadex.mobilelite.commander.util.ParserUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.Date;

@SuppressLint("NewApi")
public class ChangeCustomerDialog_ControlButtonsListener  implements View.OnTouchListener{
	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = ChangeCustomerDialog_ControlButtonsListener.class
			.getSimpleName();
	
	public CustomersManagerActivity activity;
	public ChangeCustomerDialog parentDialog;
	
	/**
	 * Holds the validation message for the current save attempt; doSaveNewCustomer empties it
	 * first so text from an earlier attempt is not shown again.
	 */
	private String errorMessage = "";
	
	public ChangeCustomerDialog_ControlButtonsListener(CustomersManagerActivity activity,
			ChangeCustomerDialog parentDialog)
	{
		this.activity = activity;
		this.parentDialog = parentDialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP triggers a button; every other action returns false without acting.
		switch(event.getAction())
		{
		case MotionEvent.ACTION_UP:
			break;
		default:
			return false;
		
		} 
		TextView buttonView = (TextView) v;
		String buttonTag = buttonView.getTag().toString();
		
		if (buttonTag.equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
			parentDialog.dismiss();
		}
		else if (buttonTag.equals(Constants.KEYBOARD_OK_BOTTON_TAG)) 
		{
			doSaveNewCustomer();
		}
		else if (buttonTag.equals(Constants.SHOW_CUSTOMER_NOTES_BOTTON_TAG)) 
		{
			showCustomerNotesDialog();
		}
		else if (buttonTag.equals(Constants.SHOW_CUSTOMER_SALES_BOTTON_TAG)) 
		{
			showCustomerSalesDialog();
		}
		return false;
	}
	
	private void doSaveNewCustomer()
	{
		errorMessage = "";
		boolean valuesOK = checkCustomersInput();
		if (!valuesOK)
			StringsUtil.showAlertMessage(activity, errorMessage);
		else 
		{
			Customer customer = createCustomerFromForm();
			boolean saveSuccess = CustomersModul.saveCustomer(customer);
			if (!saveSuccess)
			{
				StringsUtil.showAlertMessageFromResource(activity, R.string.change_customer_save_error);	
			}
			
			if (saveSuccess)
			{
				CommunicateModul.saveToLog(customer.toString(), 
						activity.activitysSession.getLoggedUser(),  
						LogUtils.CHANGE_CUSTOMER_ACTION);
			}
			
			// The list is fetched again from CustomersModul, so the redrawn view shows the stored
			// data rather than the list held before the save.
			activity.formValues.selectedCustomerItem = null;
			activity.formValues.customersItemsList = CustomersModul.getAllCustomers();
			
			activity.showCustomersListView();
			parentDialog.dismiss();
		}
	}
	
	private boolean checkCustomersInput()
	{
		// Number, name and birthday are all checked before failing, but any gap yields one shared
		// message; for example, an empty name and no birthday together add a single line.
		boolean hasEmptyValues = false;
		
		String customerNumber = parentDialog.customerNumber.getEditableText().toString();
		if ((customerNumber == null) || (customerNumber.equals("")))
		{	
			hasEmptyValues = true;
		}
		
		String customerName = parentDialog.customerName.getEditableText().toString();
		if ((customerName == null) || (customerName.equals("")))
		{	
			hasEmptyValues = true;
		}
		
		if (parentDialog.customerBirthDayDate == null) // kein Geburtstag ausgewählt
		{
			hasEmptyValues = true;
		}
		
		// Each failing branch returns at once, so errorMessage holds at most one line despite the
		// += appends.
		if (hasEmptyValues)
		{
			errorMessage += activity.getResources().getString(R.string.change_customer_false_values) + Constants.LINE_END;
			return false;
		}
		
		Customer currentCustomer = activity.formValues.selectedCustomerItem;
		
		// doppelte Kundennummern sind nicht erlaubt
		Customer customerByNumber = CustomersModul.getCustomerByNumber(customerNumber);
		// A conflict needs a different customer to hold the number. Finding the edited customer
		// itself, with the same id, passes, and with no selected customer the check is skipped.
		if ((customerByNumber != null) && (currentCustomer != null) && (currentCustomer.getId() != customerByNumber.getId()))
		{
			errorMessage += activity.getResources().getString(R.string.change_customer_number_alredy_exist) + Constants.LINE_END;
			return false;
		}
			
		// doppelte Kundenkarten sind nicht erlaubt
		String customerCard = parentDialog.customerCard.getEditableText().toString();
		// Blank or whitespace-only cards are not looked up, so any number of customers may have no
		// card; a non-blank card follows the same same-id rule as the number.
		if ((customerCard != null) && (!customerCard.trim().equals("") ))
		{
			Customer customerByCard = CustomersModul.getCustomerByCard(customerCard);
			if ((customerByCard != null) && (currentCustomer != null) && (currentCustomer.getId() != customerByCard.getId()))
			{
				errorMessage += activity.getResources().getString(R.string.change_customer_card_alredy_exist) + Constants.LINE_END;
				return false;
			}
		}

		return true;
	}
	
	private Customer createCustomerFromForm()
	{
		// Builds a new Customer rather than editing the selected one. Id and photo file name are
		// copied from the selection when there is one; every other field comes from the form.
		Customer customer = new Customer();
		
		Customer currentCustomer = activity.formValues.selectedCustomerItem;
		if (currentCustomer != null)
		{
			customer.setId(currentCustomer.getId());
		}
		
		customer.setCustomerNumber(parentDialog.customerNumber.getEditableText().toString());
		customer.setCustomerFirma(parentDialog.customerFirma.getEditableText().toString());
		
		customer.setCustomerName(parentDialog.customerName.getEditableText().toString());
		customer.setCustomerStreet(parentDialog.customerStreet.getEditableText().toString());
		customer.setCustomerZipCode(parentDialog.customerZip.getEditableText().toString());
		customer.setCustomerCity(parentDialog.customerCity.getEditableText().toString());
		
		customer.setCustomerEmail(parentDialog.customerEmail.getEditableText().toString());
		customer.setCustomerMobilePhone(parentDialog.customerMobilTelephone.getEditableText().toString());
		customer.setCustomerLandLinePhone(parentDialog.customerLandLineTelephone.getEditableText().toString());
		if (currentCustomer != null)
		{
			customer.setCustomerFotoFileName(currentCustomer.getCustomerFotoFileName());
		}
		
		customer.setCustomerCart(parentDialog.customerCard.getEditableText().toString());
		
		String discountString = parentDialog.customerDiscount.getEditableText().toString();
		// The discount text is converted by ParserUtils.getFloatFromString and is not checked in
		// checkCustomersInput.
		customer.setCustomerDiscount(ParserUtils.getFloatFromString(discountString));
		
		customer.setCustomerComment(parentDialog.customerComment.getEditableText().toString());
		// customerDate is set to the moment of saving, not kept from the previous record.
		customer.setCustomerDate(new Date()); 
		
		customer.setCustomerBirthDay(parentDialog.customerBirthDayDate);
		
		return customer;
	}
	
	/**
	 * The notes and sales dialogs open on top of this dialog, which stays open.
	 */
	private void showCustomerNotesDialog()
	{
        CustomerNotesDialog dialog = new CustomerNotesDialog(activity);
        dialog.show(activity.getFragmentManager(), "CustomerNotesDialog");
	}
	
	private void showCustomerSalesDialog()
	{
        CustomerSalesDialog dialog = new CustomerSalesDialog(activity);
        dialog.show(activity.getFragmentManager(), "CustomerSalesDialog");
	}
	
}
