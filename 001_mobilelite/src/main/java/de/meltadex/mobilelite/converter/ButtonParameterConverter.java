/*
 * Turns a category or a product into a ButtonParameter for a grid button. The parameter carries
 * the label text, a string passed as the third constructor argument (the category id or the
 * product PLU), and background and text colors parsed from color strings. Both methods follow the
 * same steps and differ only in where the label, id and color come from.
 */
package de.meltadex.mobilelite.converter;

import android.graphics.Color;

import de.meltadex.mobilelite.bean.ButtonParameter;
import de.meltadex.mobilelite.bean.Categorie;
import de.meltadex.mobilelite.bean.Product;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.util.StringsUtil;

public class ButtonParameterConverter {

	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = "ButtonParameterConverter";

	public static ButtonParameter convertCategorieToButtonParameter(int buttonId, Categorie categorie) {

		ButtonParameter buttonParameter = null;

		String categorieName = categorie.getCategorieName();
		// Holds the category id as a decimal string (id 7 gives "7") and is passed as the third
		// ButtonParameter constructor argument, the same slot the product method fills with the
		// PLU.
		String categorieIntColor = ""+categorie.getCategorieId();
		String categorieStringColor = StringsUtil.getNormirtColorString(categorie.getCategorieColor());

		buttonParameter = new ButtonParameter(buttonId, categorieName, categorieIntColor);
		// ggf. aus String einen Int-Wert erzeugen
		try {
			// Color.parseColor throws IllegalArgumentException on a string it cannot read. The
			// empty catch then leaves both colors at whatever ButtonParameter holds, and the text
			// color is skipped as well when the background fails first.
			buttonParameter.setButtonBackGroundColor(Color.parseColor(categorieStringColor));
			buttonParameter.setButtonTextColor(Color.parseColor(Constants.DEFAULT_BUTTON_TEXT_COLOR));
		} catch (Exception ex) {
		}

		// Standard-Wert fuer Button-Sichtbarkeit
		buttonParameter.setButtonVisible(0);

		return buttonParameter;
	}

	public static ButtonParameter convertProductToButtonParameter(int buttonId, Product product) {

		ButtonParameter buttonParameter = null;

		String productName = product.getProductName();

		if (Config.SHOW_PRODUCT_CONSISTED) {
			// With Config.SHOW_PRODUCT_CONSISTED on, a product named Cola whose consisted value is
			// 0,5l gets the label "Cola (0,5l)".
			productName = productName + " (" + product.getProductConsisted() + ")";
		}

		String productId = ""+product.getPLU();
		String productStringColor = StringsUtil.getNormirtColorString(product.getProductColor());

		buttonParameter = new ButtonParameter(buttonId, productName, productId);
		// ggf. aus String einen Int-Wert erzeugen
		try {
			buttonParameter.setButtonBackGroundColor(Color.parseColor(productStringColor));
			buttonParameter.setButtonTextColor(Color.parseColor(Constants.DEFAULT_BUTTON_TEXT_COLOR));
		} catch (Exception ex) {
		}

		// Standard-Wert fuer Button-Sichtbarkeit
		buttonParameter.setButtonVisible(0);

		return buttonParameter;
	}
}
