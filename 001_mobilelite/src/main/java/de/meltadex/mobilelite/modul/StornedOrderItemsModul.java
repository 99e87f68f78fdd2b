/*
 * Records cancellations of order items. A composite order item is looked up by its ID name and
 * converted to a cancellation record. The record is stamped with the cancelling user, the time and
 * a comment, stored through the storno database adapter, and then appended as one formatted line
 * to a log file. The other static methods wrap the same adapter for delete, read, count and schema
 * checks. Each opens a new adapter, makes one call and closes it again; when open() returns null,
 * the call is skipped and the method returns its initial value.
 */
package de.meltadex.mobilelite.modul;

import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.bean.CompositeOrderItem;
import de.meltadex.mobilelite.bean.StornedOrderItem;
import de.meltadex.mobilelite.bean.User;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.converter.ProductOrderItemConverter;
import de.meltadex.mobilelite.dbadapter.StornedOrderItemsDBAdapter;
import de.meltadex.mobilelite.util.DateUtils;
import de.meltadex.mobilelite.util.FileUtil;
import de.meltadex.mobilelite.util.StringsUtil;

import java.io.File;
import java.util.Date;
import java.util.Vector;

public class StornedOrderItemsModul {

	private final static String LOG_TAG = "StornedOrderItemsModul";
	private final static boolean PRINT_LOG = false;
	
	/**
	 * Returns false before anything is stored when the composite item is not found, cannot be
	 * converted, or no user is given. The storno date is the current time of this call.
	 */
	public static boolean doSaveStornedOrderItems( User actUser, String compositeOrderItemIDName,
												   String stornoComment ){

		boolean result = true;
		CompositeOrderItem compositeOrderItemForStorno = CompositeOrderItemModul.getCompositeOrderItemsByOrderItemIDName(compositeOrderItemIDName);
		if ( compositeOrderItemForStorno == null ){
			return false;
		}

		StornedOrderItem stornedOrderItem = ProductOrderItemConverter.convertCompositeOrderItemToStornedOrderItem(compositeOrderItemForStorno);
		if ( stornedOrderItem  == null){
			return false;
		}
		if ( actUser == null ){
			return false;
		}
		stornedOrderItem.setStornoUserId(actUser.getId());
		stornedOrderItem.setStornoUserName(actUser.getName());
		Date stornoDate = new Date();
		stornedOrderItem.setStornoDate(stornoDate);
		stornedOrderItem.setStornoComment(stornoComment);

		// The log line is written after the insert whatever the insert's outcome, and the method's
		// result reflects only the database insert, not the log write.
		result = insertStornedOrderItem(stornedOrderItem);
		
		doSaveStornedOrderItemsToLog(stornedOrderItem);
		
		return result;
	}

	public static boolean doSaveStornedOrderItemsToLog( StornedOrderItem stornedOrderItem ){

		if ( stornedOrderItem == null ){
			return false;
		}

		// The log directory is created on demand; the results of mkdirs and setWritable are
		// ignored, and the method's result comes from the append alone.
		String logDirPathString = Constants.BASE_DIR_PATH + Constants.LOGS_DIR; 
		File logDir = new File( logDirPathString );
		if ( !(logDir.isDirectory())){
			logDir.mkdirs();
		}
		logDir.setWritable(true);

		String logFileName = Constants.SALDO_STORNO_LOG_FILE_NAME;

		// logDir is joined here through File.toString(), which yields the path it was built from.
		String logFilePathString = logDir + File.separator + logFileName;
		boolean result = FileUtil.appendContentToFile(logFilePathString, makeStornedOrderItemsLogString(stornedOrderItem));

		return result;
	}

	public static String makeStornedOrderItemsLogString( StornedOrderItem stornedOrderItem ){

		// The resource format must take twelve arguments in this order: order time and storno time
		// (both in the DB datetime format), table, ordering user, cancelling user, PLU, product
		// name, count, price, tax, order comment and storno comment. The item must not be null;
		// doSaveStornedOrderItemsToLog checks that before calling.
		String stornoLogFormat = StringsUtil.getStringFromResource( Constants.APPLICATION_CONTEXT, R.string.saldo_storno_log_format);
		String stornoLogString = String.format(stornoLogFormat,
											   DateUtils.getFormatedString(stornedOrderItem.getDate(), Config.DB_DATETIME_FORMAT),
											   DateUtils.getFormatedString(stornedOrderItem.getStornoDate(), Config.DB_DATETIME_FORMAT),
											   stornedOrderItem.getTableName(),
											   stornedOrderItem.getUserName(),
											   stornedOrderItem.getStornoUserName(),
											   stornedOrderItem.getProductPLU(),
											   stornedOrderItem.getProductName(),
											   stornedOrderItem.getProductCount(),
											   stornedOrderItem.getProductPrice(),
											   stornedOrderItem.getProductTax(),
											   stornedOrderItem.getComment(),
											   stornedOrderItem.getStornoComment());
 		return stornoLogString;
	}

	/**
	 * The result is true only when the adapter returns a value above zero. It stays false when the
	 * adapter cannot be opened.
	 */
	public static boolean insertStornedOrderItem( StornedOrderItem stornedOrderItem ){

		long insertResult = 0;
		StornedOrderItemsDBAdapter dbAdapter = new StornedOrderItemsDBAdapter();
		if (dbAdapter.open() != null){
			insertResult = dbAdapter.insertStornedOrderItem(stornedOrderItem);
			dbAdapter.close();
		}
		boolean result = (insertResult > 0);
		return result;
	}

	// Liefert immer true, unabhaengig vom Ergebnis der Loeschung
	public static boolean deleteStornedOrderItem( StornedOrderItem stornedOrderItemParam ){
	
		long deleteResult = 0;
		StornedOrderItemsDBAdapter dbAdapter = new StornedOrderItemsDBAdapter();
		if (dbAdapter.open() != null){
			deleteResult = dbAdapter.deleteStornedOrderItem(stornedOrderItemParam);
			dbAdapter.close();
		}
		return true;
	}
	
	// Liefert immer true, unabhaengig vom Ergebnis der Loeschung
	public static boolean deleteAllStornedOrderItems(){
		
		long deleteResult = 0;
		StornedOrderItemsDBAdapter dbAdapter = new StornedOrderItemsDBAdapter();
		if (dbAdapter.open() != null){
			deleteResult = dbAdapter.deleteAllStornedOrderItems();
			dbAdapter.close();
		}
		return true;
	}
	
	/**
	 * Returns null when the adapter cannot be opened or yields no vector.
	 */
	public static Vector<StornedOrderItem> getAllStornedOrderItems(){	
	
		StornedOrderItemsDBAdapter dbAdapter = new StornedOrderItemsDBAdapter();	
		Vector<StornedOrderItem> stornedOrderItems = null;
		if (dbAdapter.open() != null){
			stornedOrderItems = dbAdapter.getAllStornedOrderItems();
			dbAdapter.close();
		}
		if (stornedOrderItems == null){
			return null;	
		}
		return stornedOrderItems;
	}

	/**
	 * A failed open yields 0, the same as an empty table.
	 */
	public static int getStornedOrderItemsCount(){
		
		int count = 0;
		StornedOrderItemsDBAdapter dbAdapter = new StornedOrderItemsDBAdapter();
		if (dbAdapter.open() != null){
			count = dbAdapter.getRowCount();
			dbAdapter.close();
		}
		return count;
	}
	
	/**
	 * Returns false both when the structure check fails and when the adapter cannot be opened.
	 */
	public static boolean checkStornedOrderItemsTableStructur(){
		
		boolean result = false;
		StornedOrderItemsDBAdapter dbAdapter = new StornedOrderItemsDBAdapter();	
		if (dbAdapter.open() != null){
			result = dbAdapter.checkTableStructurFromStornedOrderItems();
			dbAdapter.close();
		}
		return result;
	}
	
}
