/*
 * Holds one static, process-wide product list, ALL_PRODUCTS, which stays null until some code
 * assigns it.
 */
package de.meltadex.mobilelite.dbadapter;

import de.meltadex.mobilelite.bean.Product;

import java.util.Vector;

public class MemoryDBAdapter {
	public static Vector<Product> ALL_PRODUCTS = null;

	private static final String LOG_TAG = MemoryDBAdapter.class.getSimpleName();
	private static final boolean PRINT_LOG = false;
}
