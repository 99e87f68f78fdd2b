/*
 * Keeps a list of ZPartPayment entries for a Z-report form, together with the chosen entry and its
 * index. init, run by the constructor, and initTempValues both clear the selection and reload the
 * list through ReportsModul.getAllZPartPayment with SHOW_LAST_COUNT.
 */
package de.meltadex.mobilelite.commander.container;

import de.meltadex.mobilelite.commander.bean.ZPartPayment;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.modul.ReportsModul;

import java.util.Vector;

public class ZReportsManagerFormValues {

	/**
	 * Passed to getAllZPartPayment on each reset. Because it is static and not final, changing it
	 * affects the next init or initTempValues call of every instance.
	 */
	public static int SHOW_LAST_COUNT = 31;

	public ZPartPayment selectedZReportItem;
	public int selectedZReportItemIndex;
	public Vector<ZPartPayment> zReportsItemsList;

	public ZReportsManagerFormValues() {

		init();

	}

	public void init() {

		selectedZReportItem = null;
		selectedZReportItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		zReportsItemsList = ReportsModul.getAllZPartPayment(SHOW_LAST_COUNT);

	}

	public void initTempValues() {

		selectedZReportItem = null;
		selectedZReportItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		zReportsItemsList = ReportsModul.getAllZPartPayment(SHOW_LAST_COUNT);

	}

}
