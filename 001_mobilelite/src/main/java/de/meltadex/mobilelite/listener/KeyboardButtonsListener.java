/*
 * Implements the numeric keypad next to the order list. Digit keys build the quantity for the next
 * items added, held in activity.formValues.newOrderItemsCount, and newOrderItemsFirstInputFlag
 * decides whether a key replaces or extends that number. C resets the quantity and the selection.
 * Plus and minus change the selected order item's count by one unless that item is locked by a
 * printed saldo. The scroll keys move the order list by four rows. All state lives in the
 * activity's formValues, which MainActivity reads when adding items.
 */
package de.meltadex.mobilelite.listener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.CompositeOrderItem;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.modul.CompositeOrderItemModul;
import de.meltadex.mobilelite.modul.OrderItemsModul;
import de.meltadex.mobilelite.util.StringsUtil;

/**
 * The touch is never consumed; every path returns false.
 */
public class KeyboardButtonsListener implements View.OnTouchListener{
	
	private static final boolean PRINT_LOG = true;
	private static final String LOG_TAG = KeyboardButtonsListener.class.getSimpleName();	
		
	public MainActivity activity;
	
    
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {	
		if(event.getAction() == MotionEvent.ACTION_UP) {		        	
			TextView tv = (TextView) v;
			
			// The index is captured before any handler runs, so plus and minus re-check the same
			// row they changed.
			int selectedOrderItemIndex = activity.formValues.selectedOrderItemIndex; 
			
			// Stays true for every tag except C; plus, minus and the scroll keys return early, so
			// any other tag reaches setNewAddOrderItemsCount.
			boolean textInput = true;		
			if ( tv.getTag().equals( Constants.KEYBOARD_C_BOTTON_TAG )  ) {
				textInput = false;				
				Clear();
			} 
			
			if ( tv.getTag().equals( Constants.KEYBOARD_PLUS_BOTTON_TAG )  ) {		        					
				
				// Also true when nothing is selected, so an unselected plus press shows the same
				// alert instead of changing a count.
				if ( isSaldoPrinted() ) {
					StringsUtil.showAlertMessageFromResource(activity, R.string.saldo_no_change_item_possible);					
					return false;
				}				
				
				OrderItemsModul.changeSelectedOrderItemProductCount(activity, activity.formValues.selectedOrderItemIndex, 1);
				// Re-checks the row so it stays highlighted after the count change refreshes the
				// list.
				activity.orderListContentView.setItemChecked( selectedOrderItemIndex, true );
				return false;
			}
			if ( tv.getTag().equals( Constants.KEYBOARD_MINUS_BOTTON_TAG )  ) {
				
				if ( isSaldoPrinted() ) {
					StringsUtil.showAlertMessageFromResource(activity, R.string.saldo_no_change_item_possible);					
					return false;
				}				
				
				OrderItemsModul.changeSelectedOrderItemProductCount(activity, activity.formValues.selectedOrderItemIndex, -1);		        				
				activity.orderListContentView.setItemChecked( selectedOrderItemIndex, true );					        				
				return false;
			}
			
			if ( tv.getTag().equals( Constants.KEYBOARD_SCROLL_TO_TOP_BOTTON_TAG )  ) {
				try{
					int itemCount = activity.orderListContentView.getCount();						
					int firstPosition = activity.orderListContentView.getFirstVisiblePosition();
					// Example: the first visible row is 2, so 2-4 gives -2, which is clamped to
					// row 0.
					int toPosition = firstPosition-4;
					if ( toPosition<0 ) {
						toPosition = 0;
					}
					activity.orderListContentView.setSelection(toPosition);
				}
				catch (Exception ex){}
				return false;
			}
			
			if ( tv.getTag().equals( Constants.KEYBOARD_SCROLL_TO_DOWN_BOTTON_TAG )  ) {
				try{
					int itemCount = activity.orderListContentView.getCount();						
					int firstPosition = activity.orderListContentView.getFirstVisiblePosition();
					// Example: the first visible row is 10, so the list jumps to row 14.
					int toPosition = firstPosition+4;		        					
					activity.orderListContentView.setSelection(toPosition);
				}
				catch (Exception ex){}	
				return false;
			}
			
			if (textInput){
				setNewAddOrderItemsCount(tv.getTag().toString() );							
			}
			
		}
 
		return false;
	}
	
	
	
	public KeyboardButtonsListener ( MainActivity activity ) {	
		this.activity = activity;
	}
	
	
	/**
	 * The first key after a reset replaces the count, and later keys append digits. Example: 3
	 * gives 3, then 5 gives "35" = 35. As a first key, 0 yields 10 and 00 yields 100. An unknown
	 * first tag leaves "" and makes parseLong fail. Appending past Long.MAX_VALUE (19 digits) also
	 * fails to parse. Both failures fall back to the default count.
	 */
	private void setNewAddOrderItemsCount(String tagValue){
		
		long actualCount = activity.formValues.newOrderItemsCount;
		boolean firstInput = activity.formValues.newOrderItemsFirstInputFlag;
		
		String inputValue1 = "";
		if ( firstInput ) {
		
			// vor dem ersten wert - Zahl vollständig ersetzen
		
			inputValue1 = "";
			if ( tagValue.equals( Constants.KEYBOARD_1_BOTTON_TAG ) ){ inputValue1 = "1"; }
			if ( tagValue.equals( Constants.KEYBOARD_2_BOTTON_TAG ) ){ inputValue1 = "2"; }
			if ( tagValue.equals( Constants.KEYBOARD_3_BOTTON_TAG ) ){ inputValue1 = "3"; }
			if ( tagValue.equals( Constants.KEYBOARD_4_BOTTON_TAG ) ){ inputValue1 = "4"; }
			if ( tagValue.equals( Constants.KEYBOARD_5_BOTTON_TAG ) ){ inputValue1 = "5"; }
			if ( tagValue.equals( Constants.KEYBOARD_6_BOTTON_TAG ) ){ inputValue1 = "6"; }
			if ( tagValue.equals( Constants.KEYBOARD_7_BOTTON_TAG ) ){ inputValue1 = "7"; }
			if ( tagValue.equals( Constants.KEYBOARD_8_BOTTON_TAG ) ){ inputValue1 = "8"; }
			if ( tagValue.equals( Constants.KEYBOARD_9_BOTTON_TAG ) ){ inputValue1 = "9"; }
			if ( tagValue.equals( Constants.KEYBOARD_0_BOTTON_TAG ) ){ inputValue1 = "10"; }
			if ( tagValue.equals( Constants.KEYBOARD_00_BOTTON_TAG )){ inputValue1 = "100"; }
			// Cleared after any first key, even one that matched no digit, so the next key
			// appends.
			activity.formValues.newOrderItemsFirstInputFlag = false;
		}
		else {
				
			// weitere Eingabe - Ziffer an die Zahl anhängen

			inputValue1 = "" + actualCount; 
			
			if ( tagValue.equals( Constants.KEYBOARD_1_BOTTON_TAG ) ){ inputValue1 = inputValue1 + "1"; }
			if ( tagValue.equals( Constants.KEYBOARD_2_BOTTON_TAG ) ){ inputValue1 = inputValue1 + "2"; }
			if ( tagValue.equals( Constants.KEYBOARD_3_BOTTON_TAG ) ){ inputValue1 = inputValue1 + "3"; }
			if ( tagValue.equals( Constants.KEYBOARD_4_BOTTON_TAG ) ){ inputValue1 = inputValue1 + "4"; }
			if ( tagValue.equals( Constants.KEYBOARD_5_BOTTON_TAG ) ){ inputValue1 = inputValue1 + "5"; }
			if ( tagValue.equals( Constants.KEYBOARD_6_BOTTON_TAG ) ){ inputValue1 = inputValue1 + "6"; }
			if ( tagValue.equals( Constants.KEYBOARD_7_BOTTON_TAG ) ){ inputValue1 = inputValue1 + "7"; }
			if ( tagValue.equals( Constants.KEYBOARD_8_BOTTON_TAG ) ){ inputValue1 = inputValue1 + "8"; }
			if ( tagValue.equals( Constants.KEYBOARD_9_BOTTON_TAG ) ){ inputValue1 = inputValue1 + "9"; }
			if ( tagValue.equals( Constants.KEYBOARD_0_BOTTON_TAG ) ){ inputValue1 = inputValue1 + "0"; }
			if ( tagValue.equals( Constants.KEYBOARD_00_BOTTON_TAG )){ inputValue1 = inputValue1 + "00"; }
		}
		
		// Neuer String wieder als Zahl...
		try {
			long result = Long.parseLong(inputValue1);								
			activity.formValues.newOrderItemsCount = result;
		}
		catch (Exception ex){
			activity.formValues.newOrderItemsCount = Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;
		}
		// The count never stays zero or negative; such a value is replaced by the default count.
		if ( activity.formValues.newOrderItemsCount<=0) {
			activity.formValues.newOrderItemsCount = Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;
		}
		
		// Anzahl in der Infoanzeige ausgeben
		String infoStr = StringsUtil.formatString( StringsUtil.getStringFromResource(activity,  R.string.added_items_count),
				activity.formValues.newOrderItemsCount );
		
		// Shows the new quantity in the info box using the added_items_count resource as the
		// format.
		activity.messageBoxInfoView.setText(infoStr);	
		
	}		
	
	
	/**
	 * Returns true, meaning the change is blocked, when no item is selected, when no composite
	 * item matches the selected item's order ID name, or when that composite's saldo is printed.
	 * It returns false only for a found composite whose saldo is not printed.
	 */
	private boolean isSaldoPrinted(){
		
		if ( activity.formValues.selectedOrderItem==null ) {
			return true;
		}
		
		CompositeOrderItem compositeOrderItem = CompositeOrderItemModul.getCompositeOrderItemsByOrderItemIDName(activity.formValues.selectedOrderItem.getOrderIdName());
	    if ( compositeOrderItem==null ){
	    	return true;
	    }
	    else{
	    	if ( compositeOrderItem.isPrintSaldo() ) {
				return true;
	    	}
	    	else
	    		return false;	    			    	
	    }	    

	}
	
	/**
	 * Restores the keypad's start state: default quantity, the first-input flag set so the next
	 * digit replaces, no selected item, an empty info text and scanned EAN, focus on the form
	 * view, and the checked order row unchecked.
	 */
	private void Clear(){
		
		activity.formValues.newOrderItemsCount      = Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;
		activity.formValues.newOrderItemsFirstInputFlag = true;
		activity.formValues.selectedOrderItemIndex  = Constants.ORDER_ITEM_UNSELECTED;
		activity.formValues.selectedOrderItem       = null;		
		activity.messageBoxInfoView.setText("");
		activity.formValues.scannedEAN              = "";
		
		activity.formView.setFocusable(true);
		activity.formView.requestFocus();

		int itemPosition = activity.orderListContentView.getCheckedItemPosition();		
		activity.orderListContentView.setItemChecked(itemPosition, false);
	}
	
}
