/*
 * Helpers that find Android buttons by resource id names, blank out or hide surplus ones, and copy
 * tag, text, colours and enabled state from ButtonParameter records onto them. Lookups join a
 * prefix and a suffix and resolve the name through Resources.getIdentifier, and any slot that
 * cannot be found or cast stays null. Methods return the array they were given, so calls can be
 * chained.
 */
package de.meltadex.mobilelite.commander.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import de.meltadex.mobilelite.commander.bean.ButtonParameter;
import de.meltadex.mobilelite.commander.config.Constants;

import java.util.Vector;

public class ButtonsUtil {
	
    private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = ButtonsUtil.class.getSimpleName();
	
	/**
	 * INVISIBLE keeps the button's space in the layout, unlike GONE.
	 */
	public static Button disableButton(Button button) {
		button.setOnTouchListener(null);
		button.setEnabled(false);
		button.setVisibility(View.INVISIBLE);
		return button;
	}	
	
	/**
	 * Mutates the button's existing LayoutParams, so the button must already have them; sizes are
	 * pixels or the MATCH_PARENT and WRAP_CONTENT constants.
	 */
	public static Button changeButtonSize(Button button, int width, int height) {
		ViewGroup.LayoutParams lp = button.getLayoutParams();
		lp.width = width;
		lp.height = height;
		button.setLayoutParams(lp);
		return button;
	}	
	
	/**
	 * Buttons below index maxQuantity get the shared listener, and the rest lose listener, text
	 * and tag. The rest are hidden only when isTransparent is set. Example: six buttons with
	 * maxQuantity 4 keep 0 to 3 active and blank 4 and 5.
	 */
	public static Button[] disableUnusedButtons(Button[] buttons, int maxQuantity, View.OnTouchListener buttonTouchListener, boolean isTransparent) {
		for (int j = 0; j < buttons.length; j ++) {
		     if (buttons[j] != null){
		        if (j < maxQuantity) {
	           		buttons[j].setOnTouchListener(buttonTouchListener);
			  	}else{
	    	  		buttons[j].setOnTouchListener(null);
		       		buttons[j].setText("");
		       		buttons[j].setTag(null);
		       		if (isTransparent) {
				       	buttons[j].setVisibility(View.INVISIBLE);
		       		}
		  		}
		  	}
		}
	  return buttons;
	}
	
	/**
	 * Each entry is a suffix, so prefix "btn" with entries {"3","7"} looks up ids btn3 and btn7
	 * into slots 0 and 1.
	 */
	public static Button[] getButtonArrayByNumber(String[] buttonArray, String paramButtonBase, Activity curActivity){
		if(buttonArray==null){
			return null;
		}
		Button[] buttons = new Button[buttonArray.length];
		for (int index=0; index<buttonArray.length;index++){
			 try {
				 String buttonIdName = paramButtonBase + buttonArray[index];
				 buttons[index] = (Button) curActivity.findViewById(
						 curActivity.getResources().getIdentifier(buttonIdName , "id", curActivity.getPackageName()));
			 }catch (Exception e){}
		}	
		return buttons;
	}
	/**
	 * Same lookup as getButtonArrayByNumber, but it searches inside curView and resolves names
	 * against the given package.
	 */
	public static Button[] getButtonArrayByNumberFromView(String[] buttonArray, String paramButtonBase, View curView, String packageName){
		if(buttonArray==null){
			return null;
		}
		Button[] buttons = new Button[buttonArray.length];
		for (int index=0; index<buttonArray.length;index++){
			 try {
				 String buttonIdName = paramButtonBase + buttonArray[index];
				 buttons[index] = (Button) curView.findViewById(
						 curView.getResources().getIdentifier(buttonIdName , "id", packageName));
			 }catch (Exception e){}
		}	
		return buttons;
	}
	
	/**
	 * Entries of buttonArray are ignored and only its length counts, so three entries look up
	 * prefix1, prefix2 and prefix3.
	 */
	public static Button[] getButtonArray(String[] buttonArray, String paramButtonBase, Activity curActivity){
		if(buttonArray==null){
			return null;
		}
		Button[] buttons = new Button[buttonArray.length];
		
		// button ids are numbered starting at 1
		for (int buttonIndex=0; buttonIndex<buttonArray.length;buttonIndex++){
			 try {
				 String buttonIdName = paramButtonBase + (buttonIndex +1);
				 buttons[buttonIndex] = (Button) curActivity.findViewById(
						 curActivity.getResources().getIdentifier(buttonIdName , "id", curActivity.getPackageName()));
			 }catch (Exception e){
			 }
		}	
		return buttons;
	}

	
	/**
	 * Slot i takes the parameter whose button id equals i, counted from zero. Text colour is reset
	 * to white first and replaced only when the parameter's colour differs from COLOR_UNSET. An
	 * unset background leaves the current one untouched.
	 */
	public static Button[] setButtonsParameter(Button[] buttonArray, Vector<ButtonParameter> buttonParametersOneScreen){
		if(buttonArray==null){
			return null;
		}
		for (int buttonIndex = 0; buttonIndex< buttonArray.length; buttonIndex++){
		    // A failure on one slot is swallowed, and the loop moves on to the next slot.
		    try {
				ButtonParameter buttonParameter = getButtonParameterFromListById(buttonParametersOneScreen, buttonIndex);
				
				if(buttonArray[buttonIndex]!=null && buttonParameter!=null) {
					 buttonArray[buttonIndex].setTag(buttonParameter.getButtonTag());
				     buttonArray[buttonIndex].setText(buttonParameter.getButtonText());
				     
				     if (buttonParameter.getResourceId() != 0 && buttonParameter.getValueTag() !=null) {
				    	 // The keyed tag is stored beside the plain tag only when both a nonzero
				    	 // resource id and a value are present.
				    	 buttonArray[buttonIndex].setTag(buttonParameter.getResourceId(), buttonParameter.getValueTag() );
	               	 }
				     buttonArray[buttonIndex].setTextColor(Color.WHITE);
				     if (buttonParameter.getButtonTextColor() != Constants.COLOR_UNSET) {
						 buttonArray[buttonIndex].setTextColor(buttonParameter.getButtonTextColor());
					 }
					 if (buttonParameter.getButtonBackGroundColor() != Constants.COLOR_UNSET) {
						 buttonArray[buttonIndex].setBackgroundColor(buttonParameter.getButtonBackGroundColor());		
					 }
					 buttonArray[buttonIndex].setEnabled(buttonParameter.isButtonEnabled());
					 buttonArray[buttonIndex].bringToFront();
					 buttonArray[buttonIndex].setFocusableInTouchMode(true);
			    }
			} catch (Exception e) {
	     	}
		}
		return buttonArray;
	}
	
	/**
	 * Linear scan that returns the first non-null entry with a matching id, or null if there is
	 * none; later duplicates are ignored.
	 */
	public static ButtonParameter getButtonParameterFromListById(Vector<ButtonParameter> buttonParameters, int buttonId){
		ButtonParameter returnButtonParameters = null;
		for (int index = 0; index< buttonParameters.size(); index++){
			ButtonParameter bp = buttonParameters.get(index);
			if (bp!=null && bp.getButtonId() == buttonId){
				returnButtonParameters = bp;
				break;
			}
		}
		return returnButtonParameters;
	}
}
