/*
 * Handles the buttons of the time licence dialog. Cancel dismisses the dialog. The expire-date
 * button asks CheckModul for the licence expiry, using the customer and invoice numbers typed into
 * the dialog and the device's crypted system key. It stores the result as a settings parameter and
 * then has the dialog show the date.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.BaseActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.SettingsParameter;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.TimeLizenzesManagerDialog;
import de.meltadex.mobilelite.commander.modul.CheckModul;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.util.DevicesUtil;
import de.meltadex.mobilelite.commander.util.ParserUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

@SuppressLint("NewApi")
public class TimeLizenzesManagerDialog_ControlButtonsListener implements View.OnTouchListener {
	
	private final static String LOG_TAG = TimeLizenzesManagerDialog_ControlButtonsListener.class.getSimpleName();
	private static final boolean PRINT_LOG = false;	

	public BaseActivity activity;
	public TimeLizenzesManagerDialog parentDialog;
	
	private String errorMessage = "";
		
	public TimeLizenzesManagerDialog_ControlButtonsListener(BaseActivity activity, TimeLizenzesManagerDialog parentDialog) {
		this.activity = activity;
		this.parentDialog = parentDialog;
		errorMessage = "";
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			TextView tw = (TextView) v;
			if(tw.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
				parentDialog.dismiss();
				return false;
			}
			if(tw.getTag().toString().equals(Constants.CONTROL_GET_TIME_LIZENZ_EXPIRE_DATE_BUTTON_TAG)) {
				// The boolean result is ignored, so showLizenzExpireDate runs after every attempt,
				// whether or not a new date was stored.
				getTimeLizenzExpireDate();
				parentDialog.showLizenzExpireDate();
				
			}
		}
		return false;
	}

	/**
	 * Returns true only after a date is stored. Both fields must be non-blank after trimming; for
	 * example, an invoice number of "  " brings up the customer/invoice alert. A null or empty
	 * answer brings up the expire-date alert. An answer that parses to 0 returns false with no
	 * alert.
	 */
	private boolean getTimeLizenzExpireDate() {
		String customerNumber = parentDialog.customerNumber.getEditableText().toString();
		String invoiceNumber = parentDialog.invoiceNumber.getEditableText().toString();
		
		if (customerNumber!=null && invoiceNumber!=null &&
			!customerNumber.trim().equals("") && !invoiceNumber.trim().equals("")) {
	
			 String expireDateStr = CheckModul.getLizenzExpireDate(customerNumber, invoiceNumber, DevicesUtil.getSystemKeyCrypted(activity));
			 
			if (expireDateStr==null || expireDateStr.trim().equals("")) {
				StringsUtil.showAlertMessageFromResource(activity, R.string.time_lizenz_get_expire_date_error);
				return false;				
			}			
			
			long expireLongDate = ParserUtils.getLongFromString(expireDateStr);			
			if (expireLongDate==0) {
				return false;
			}
			
			// Ablaufdatum der Zeitlizenz speichern:
			SettingsParameter serversDateParam = new SettingsParameter(Constants.CONFIG_TIME_LIZENZ_EXPIRE_DATE_SETTINGS_NAME, expireLongDate+""); 
			SettingsParameterModul.saveSettingsParameter(serversDateParam);
			
			return true;				
		} else {
			StringsUtil.showAlertMessageFromResource(activity, R.string.time_lizenz_customer_invoice_number_error);
			return false;
		}
	}

}
