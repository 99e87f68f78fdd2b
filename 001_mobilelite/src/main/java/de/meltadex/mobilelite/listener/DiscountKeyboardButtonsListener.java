/*
 * Drives the discount dialog's keypad, where the view tag picks clear, cancel, OK, or a switch of
 * the unit between currency and percent. The dialog's discountDialogInEuroFlag is the shared
 * state: the unit buttons set it, and OK uses it to pick the limit for the entered value and to
 * decide whether the value is converted from a percent into an amount. The discount is applied
 * through OrderItemsModul to activity.formValues.selectedOrderItem. Closing clears that selection,
 * so the item must still be selected when OK is pressed.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.DiscountDialog;
import de.meltadex.mobilelite.modul.OrderItemsModul;
import de.meltadex.mobilelite.util.ParserUtils;
import de.meltadex.mobilelite.util.StringsUtil;

@SuppressLint("NewApi")
public class DiscountKeyboardButtonsListener implements View.OnTouchListener, View.OnClickListener {

	private final static String LOG_TAG = "DiscountKeyboardButtonsListener";

	private final static boolean PRINT_LOG = false;
	
	public MainActivity activity;
	public DiscountDialog parentDialog;
	
	
	public DiscountKeyboardButtonsListener(MainActivity activity, DiscountDialog parentDialog)	{
		this.activity = activity;
		this.parentDialog = parentDialog;
	}

	
	@SuppressLint("Recycle")
	@Override
	public void onClick(View view) {
		
		// Builds an ACTION_UP MotionEvent at the view's position, with a down time 20 ms earlier,
		// and routes it through onTouch, so clicks and touches run the same tag dispatch.
		long eventTime = SystemClock.uptimeMillis();
	    long downTime = eventTime - 20;

	    float x = view.getX();
	    float y = view.getY();

	    int metaState = 0;
	    
	    MotionEvent motionEvent = MotionEvent.obtain(
	        downTime, 
	        eventTime, 
	        MotionEvent.ACTION_UP, 
	        x, 
	        y, 
	        metaState
	    );

	    // handle the click as a touch-up event
	    this.onTouch(view, motionEvent);
		
	}

	
	@Override
	public boolean onTouch(View v, MotionEvent touchEvent) {

        TextView tv = null;
        
		if (touchEvent.getAction() == MotionEvent.ACTION_UP) {

			tv = (TextView)v;

			if( tv.getTag().toString().equals(Constants.KEYBOARD_C_BOTTON_TAG) ) {
				this.doClear();
			}
			else if( tv.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG) ) {
				
				this.doClose();
				
			}
			
			else if( tv.getTag().toString().equals( Constants.KEYBOARD_OK_BOTTON_TAG) ) {
			
				// The dialog closes only when the discount was accepted; after a validation alert
				// it stays open for correction.
				if( this.doSetRabatt() ) {
					this.doClose();
				}
				
			}// eof KEYBOARD_OK_BOTTON_TAG
			
			else if (tv.getTag().toString().equals(Constants.KEYBOARD_EURO_BOTTON_TAG)) {
				
				this.changeToEuroUnit();
				
			}// eof KEYBOARD_EURO_BOTTON_TAG
			else if( tv.getTag().toString().equals( Constants.KEYBOARD_PROCENT_BOTTON_TAG) ) {
				
				this.changeToPercentUnit();
			}
			
		}

		return false;

	}
	
	
	// DISCOUNT
	
	private boolean doSetRabatt() {
		
		// discountDialogForm_messageBox
		String discountString = this.parentDialog.discountDialogForm_messageBox.getText().toString();

    	// Checks run in two stages, first that the text parses and then that it is in range. Each
    	// failure shows its own alert and returns false before anything is applied.
    	if( !checkOrderItemDiscountString(discountString) ) {
    		
    		// dezimalzahlen nicht korrekt
    		StringsUtil.showAlertMessageFromResource(activity, R.string.discount_parse_false_discount_string);
    		return false;
    		
    	}
    	
    	// check discount value
    	if( !checkOrderItemDiscountValue(discountString) ) {
    		
    		StringsUtil.showAlertMessageFromResource(activity, R.string.discount_false_discount_value);
    		return false;
    		
    	}
    	
    	Float discountFloatValue = ParserUtils.getFloatFromString(discountString);   
    	
    	// In percent mode the entered value becomes an amount: price 20.00 and input 15 give 20 /
    	// 100 * 15 = 3.00. In currency mode the value is used as entered.
    	if( !parentDialog.discountDialogInEuroFlag ) {
    		
    		Float productPrice =  activity.formValues.selectedOrderItem.getProductPrice(); // Euro  
    		discountFloatValue = productPrice / 100.0F * discountFloatValue;
    		   
    	}
		
		OrderItemsModul.setSelectedOrderItemDiscount(activity, discountFloatValue);
    	
		return true;
		
	}// eof doSetRabatt()
	
	
	private boolean checkOrderItemDiscountValue(String discountValueString) {
		
		boolean errorFlag = false;

    	try {
    		
    		// A decimal comma is replaced by a dot, so "2,5" parses as 2.5. Percent input is
    		// compared with getMaxProductDiscount and currency input with
    		// getMaxAbsoluteProductDiscount. Only values strictly greater than the limit are
    		// rejected, so a value equal to it passes. Any exception, including one from a null
    		// selected item, rejects the input.
    		String discountValueStringRefactored = discountValueString.replace(",", ".");
    		
    		Float discountAsFloat = Float.parseFloat( discountValueStringRefactored );
    		
    		if( !parentDialog.discountDialogInEuroFlag && ( discountAsFloat > activity.formValues.selectedOrderItem.getMaxProductDiscount() ) ) {
    			
    			return false;
    			
    		}
    		if( parentDialog.discountDialogInEuroFlag && ( discountAsFloat > activity.formValues.selectedOrderItem.getMaxAbsoluteProductDiscount() ) ) {
    			
    			return false;
    			
    		}
    		 
    	}
    	catch(Exception e) {
    		
    		return false;
    		
    	}
    	
		return !errorFlag;
		
	}// eof checkOrderItemDiscountValue()
	
	
	private boolean checkOrderItemDiscountString(String discountString) {
		
		boolean returnFlag = false;
		
    	try {
    		
    		// Only tests that the text parses after the comma swap: "7,5" passes, while "" and
    		// "1,2,3" fail.
    		String discountStringRefactored = discountString.replace(",", ".");
    		
    		Float discountAsFloat = Float.parseFloat( discountStringRefactored );
    		
    		returnFlag = true;
    		 
    	}
    	catch(Exception e) {
    		
    		return false;
    		
    	}
    	
		return returnFlag;
		
	}// eof checkOrderItemDiscountString()
	
	
	// UNITS
	
	private void changeToPercentUnit() {
		
		// set flag
		parentDialog.discountDialogInEuroFlag = false;
		// Only the flag and the unit label change. The typed number is kept and is read in the new
		// unit when OK is pressed.
		String percentString = StringsUtil.getStringFromResource(activity, R.string.unit_percent);
		// set text field
		this.parentDialog.discountDialogForm_unitBox.setText(percentString);
		
	}// eof changeToPercentUnit()
	
	
	private void changeToEuroUnit() {
		
		// set flag
		parentDialog.discountDialogInEuroFlag = true;
		// The currency label comes from Config.CURRENCY_NAME, not from a string resource.
		String euroString = Config.CURRENCY_NAME;
		// set text field
		this.parentDialog.discountDialogForm_unitBox.setText(euroString);
		
		
	}// eof changeToEuroUnit()
	
	
	
	private void doClear() {
		this.parentDialog.discountDialogForm_messageBox.setText("");
	}
	
	private void  doClose() {
		// Each close, whether by cancel or after a successful OK, clears the activity's order item
		// selection. doSetRabatt reads selectedOrderItem, so it must run before this.
		activity.formValues.selectedOrderItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		activity.formValues.selectedOrderItem = null;	
		parentDialog.dismiss();
	}
	
	
}
