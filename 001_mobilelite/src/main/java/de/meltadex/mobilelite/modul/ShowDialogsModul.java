package de.meltadex.mobilelite.modul;

import de.meltadex.mobilelite.MainActivity;
import de.meltadex.mobilelite.bean.Product;
import de.meltadex.mobilelite.dialogs.ProductWithFloatPriceDialog;

/**
 * Opens dialogs on behalf of other modules.
 */
public class ShowDialogsModul {

		private static final boolean PRINT_LOG = false;
		private static final String LOG_TAG = ShowDialogsModul.class.getSimpleName();
		
		
public ShowDialogsModul() {
			
		}
		
		
		/**
		 * Show 'ProductWithFloatPriceDialog' dialog for current product (with float price)
		 * @param currentActivity current activity
		 * @param curProduct current product
		 */
		public static void showProductWithFloatPriceDialog (MainActivity currentActivity, Product curProduct) {
    		ProductWithFloatPriceDialog currentDialog = new ProductWithFloatPriceDialog(currentActivity, curProduct);
	    	// The tag is the key under which the fragment manager stores this dialog.
	    	currentDialog.show(currentActivity.getFragmentManager(), "ProductWithFloatPriceDialog");
		}
		
}
