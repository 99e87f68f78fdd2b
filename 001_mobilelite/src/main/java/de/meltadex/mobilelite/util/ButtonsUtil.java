/*
 * Finds groups of Android buttons by resource name and applies per-button settings to them.
 * getButtonArray, getButtonArrayByNumber and getButtonArrayByNumberFromView build ids from a
 * prefix plus a number and return Button arrays, leaving null wherever a lookup fails.
 * setButtonsParameter then applies the ButtonParameter entries, matched through
 * getButtonParameterFromListById. enableButton, disableButton and disableUnusedButtons switch
 * touch handling and visibility.
 */
package de.meltadex.mobilelite.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import de.meltadex.mobilelite.bean.ButtonParameter;
import de.meltadex.mobilelite.config.Constants;

import java.util.Vector;

public class ButtonsUtil {
	private static final String LOG_TAG = "ButtonsUtil";
	private final static boolean PRINT_LOG = false;

	/**
	 * For null it returns a new Button on the application context, attached to no layout, so
	 * callers never get null back.
	 */
	public static Button enableButton(Button button, View.OnTouchListener listener) {
		if (button == null) {
			return new Button(Constants.APPLICATION_CONTEXT);
		} else {
			button.setOnTouchListener(listener);
			button.setEnabled(true);
			button.setVisibility(View.VISIBLE);
			return button;
		}
	}

	/**
	 * Null is handled as in enableButton. INVISIBLE hides the button but keeps its space in the
	 * layout.
	 */
	public static Button disableButton(Button button) {
		if (button == null) {
			return new Button(Constants.APPLICATION_CONTEXT);
		} else {
			button.setOnTouchListener(null);
			button.setEnabled(false);
			button.setVisibility(View.INVISIBLE);
			return button;
		}
	}

	/**
	 * The first numberUsedButtons entries get the listener, and every later one loses its
	 * listener, text and tag. Every non-null button is made visible first, so unused buttons stay
	 * visible but blank unless erase is true. Null entries are skipped.
	 */
	public static Button[] disableUnusedButtons(Button[] buttons, int numberUsedButtons, View.OnTouchListener listener,
			boolean erase) {
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] != null) {
				buttons[i].setVisibility(View.VISIBLE);
				if (i < numberUsedButtons) {
					buttons[i].setOnTouchListener(listener);
				} else {
					buttons[i].setOnTouchListener(null);
					buttons[i].setText("");
					buttons[i].setTag(null);
					if (erase) {
						buttons[i].setVisibility(View.INVISIBLE);
					}
				}
			}
		}

		return buttons;
	}

	/**
	 * Each name is prefix plus ids[i]. Any failure, such as a view that is not a Button, leaves
	 * that slot null.
	 */
	public static Button[] getButtonArrayByNumber(String[] ids, String prefix, Activity activity) {
		if (ids == null) {
			return null;
		} else {
			Button[] buttonsArray;
			buttonsArray = new Button[ids.length];
			for (int i = 0; i < ids.length; i++) {
				try {
					int resourceId = 0;
					String buttonIdString = prefix + ids[i];
					resourceId = activity.getResources().getIdentifier(buttonIdString, "id",
							activity.getPackageName());

					buttonsArray[i] = (Button) activity.findViewById(resourceId);
				} catch (Exception e) {
				}
			}

			return buttonsArray;
		}
	}

	/**
	 * Works like getButtonArrayByNumber, but searches inside view and resolves names against the
	 * given package.
	 */
	public static Button[] getButtonArrayByNumberFromView(String[] ids, String prefix, View view, String packageName) {
		if (ids == null) {
			return null;
		} else {
			Button[] buttonsArray;
			buttonsArray = new Button[ids.length];
			for (int i = 0; i < ids.length; i++) {
				try {
					int resourceId = 0;
					String buttonIdString = prefix + ids[i];
					resourceId = view.getResources().getIdentifier(buttonIdString, "id", packageName);

					buttonsArray[i] = (Button) view.findViewById(resourceId);
				} catch (Exception e) {
				}
			}
			return buttonsArray;
		}
	}

	/**
	 * Only the length of ids is used; names are numbered from 1 by position.
	 */
	public static Button[] getButtonArray(String[] ids, String prefix, Activity activity) {
		if (ids == null) {
			return null;
		} else {
			Button[] buttonsArray;
			buttonsArray = new Button[ids.length];
			for (int i = 0; i < ids.length; i++) {
				try {
					int resId = 0;

					// Button-IDs sind ab 1 nummeriert
					String buttonIdString = prefix + (i + 1);
					resId = activity.getResources().getIdentifier(buttonIdString, "id",
							activity.getPackageName());

					buttonsArray[i] = (Button) activity.findViewById(resId);
				} catch (Exception e) {
				}
			}

			return buttonsArray;
		}
	}

	/**
	 * Parameters are matched by the 0-based array index. Colors are reset to white on black first,
	 * so an unset color does not keep a value from an earlier call. An exception skips only the
	 * button it occurs on.
	 */
	public static Button[] setButtonsParameter(Button[] buttons, Vector<ButtonParameter> buttonParameterVector) {
		if (buttons == null) {
			return null;
		}

		for (int i = 0; i < buttons.length; i++) {
			try {
				ButtonParameter params = getButtonParameterFromListById(buttonParameterVector, i);
				// Buttons ohne Parameter werden auf die Standardfarben zurueckgesetzt
				if (buttons[i] != null && params == null) {
					buttons[i].setTextColor(Color.WHITE);

					buttons[i].setBackgroundColor(Color.BLACK);
				}

				if (buttons[i] != null && params != null) {
					buttons[i].setTag(params.getButtonTag());
					buttons[i].setText(params.getButtonText());

					if (params.getResourceId() != 0 && params.getValueTag() != null)
						buttons[i].setTag(params.getResourceId(), params.getValueTag());

					buttons[i].setTextColor(Color.WHITE);
					if (params.getButtonTextColor() != Constants.COLOR_UNSET)
						buttons[i].setTextColor(params.getButtonTextColor());

					buttons[i].setBackgroundColor(Color.BLACK);
					if (params.getButtonBackGroundColor() != Constants.COLOR_UNSET)
						buttons[i].setBackgroundColor(params.getButtonBackGroundColor());

					buttons[i].setEnabled(params.isButtonEnabled());
					buttons[i].bringToFront();
					buttons[i].setFocusableInTouchMode(true);
				}
			} catch (Exception e) {
			}
		}

		return buttons;

	}

	/**
	 * Skips null entries and returns the first match, so later duplicates are never reached;
	 * returns null when no entry matches.
	 */
	public static ButtonParameter getButtonParameterFromListById(Vector<ButtonParameter> buttonParameterVector,
			int buttonId) {
		for (int i = 0; i < buttonParameterVector.size(); i++) {
			ButtonParameter param = (ButtonParameter) buttonParameterVector.get(i);
			if (param != null && param.getButtonId() == buttonId) {
				return param;
			}
		}

		return null;
	}
}
