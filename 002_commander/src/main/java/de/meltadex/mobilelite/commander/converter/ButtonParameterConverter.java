/*
 * Builds ButtonParameter values from Categorie and Product beans. Both static methods follow the
 * same steps: they use a name as the label, turn an id into a string ID, and construct the
 * parameter with the caller's index. They then try to set a text color and set the visibility flag
 * to 0.
 */
package de.meltadex.mobilelite.commander.converter;

import android.graphics.Color;

import de.meltadex.mobilelite.commander.bean.ButtonParameter;
import de.meltadex.mobilelite.commander.bean.Categorie;
import de.meltadex.mobilelite.commander.bean.Product;
import de.meltadex.mobilelite.commander.util.StringsUtil;

public class ButtonParameterConverter {

	@SuppressWarnings("unused")
	private static final String LOG_TAG = ButtonParameterConverter.class.getSimpleName();

	@SuppressWarnings("unused")
	private static final boolean PRINT_LOG = false;

	public static ButtonParameter convertCategorieToButtonParameter(int buttonIndex, Categorie categorie) {
		String buttonText = categorie.getCategorieName();
		String buttonID = categorie.getCategorieId() + "";
		ButtonParameter buttonParameter = new ButtonParameter(buttonIndex, buttonText, buttonID);

		// The stored color first goes through StringsUtil.getNormirtColorString and then
		// Color.parseColor. If parsing throws, for example on text that parseColor does not
		// recognise, the exception is swallowed and no text color is set, so the ButtonParameter
		// default stays.
		String colorString = StringsUtil.getNormirtColorString(categorie.getCategorieColor());
		try {
			int buttonColor = Color.parseColor(colorString);
			buttonParameter.setButtonTextColor(buttonColor);
		} catch (Exception e) {
		}
		buttonParameter.setButtonVisible(0);
		return buttonParameter;
	}

	public static ButtonParameter convertProductToButtonParameter(int buttonIndex, Product product) {
		String buttonText = product.getProductName();
		// The button ID comes from the product's PLU, turned into a string by concatenation.
		String buttonID = product.getPLU() + "";
		ButtonParameter buttonParameter = new ButtonParameter(buttonIndex, buttonText, buttonID);
		
		String colorString = StringsUtil.getNormirtColorString(product.getProductColor()); 
		try {
			int buttonColor = Color.parseColor(colorString);
			buttonParameter.setButtonTextColor(buttonColor);
		} catch (Exception e) {
		}
		buttonParameter.setButtonVisible(0);
		return buttonParameter;
	}

}
