/*
 * Writes one paid order and its sold products in a single call. It reuses the ContentValues
 * mappings of PaidOrderDBAdapter and SoldProductsDBAdapter and the mDb handle inherited from
 * SalesDBAdapter. The order row goes into tbl_orders first, and the products are written one row
 * each into tbl_soldproducts only after that insert succeeds.
 */
package de.meltadex.mobilelite.commander.dbadapter;

import android.content.ContentValues;
import android.content.Context;

import de.meltadex.mobilelite.commander.bean.PaidOrders;
import de.meltadex.mobilelite.commander.bean.SoldProduct;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.helper.SalesDBAdapter;

import java.util.Vector;

public class BonDBAdapter extends SalesDBAdapter{

	private static final String LOG_TAG = "BonDBAdapter";
	private static final String PAID_ORDERS_TABLE_NAME  = "tbl_orders";
	private static final String SOLD_PRODUCTS_TABLE_NAME  = "tbl_soldproducts";	
	private static final boolean PRINT_LOG = false;
	
	
	public BonDBAdapter(Context context) {
		super(context);		
	}  
	
	public BonDBAdapter() {		
	}
	
    /**
     * Returns false for a null order, a null product list, an insert id equal to
     * Constants.DATABASE_NO_INSERT_INDEX, or any exception. The method issues no rollback: with
     * three products where the third insert fails, the order row and the first two product rows
     * remain while false is returned.
     */
    public boolean insertBon(PaidOrders aOrder, Vector<SoldProduct> aProducts){
    	try{
    		if (aOrder==null)
    			return false;
    			ContentValues lIV = PaidOrderDBAdapter.getContentValuesFromPaidOrder(aOrder);		    		
    			long lWrittenID = mDb.insert(PAID_ORDERS_TABLE_NAME, null, lIV);
    			if (lWrittenID==Constants.DATABASE_NO_INSERT_INDEX){
    				return false;
    			}else{
    			// if write bon, than write also products:
    				if (aProducts==null)
    					return false;
    				for(int i=0; i<aProducts.size(); i++){
	    					SoldProduct lProduct = (SoldProduct) aProducts.get(i);
	    					// Null entries in the list are skipped and do not cause false.
	    					if (lProduct!=null){
	    		    			ContentValues lIVProd = SoldProductsDBAdapter.getContentValuesFromSoldProduct(lProduct);	    						    			
			    		    	lWrittenID = mDb.insert(SOLD_PRODUCTS_TABLE_NAME, null, lIVProd);
			    				if (lWrittenID == Constants.DATABASE_NO_INSERT_INDEX){
			    					return false;
			    				}	    				
	    					}
    				}
    			}
    	}
    	catch(Exception e){
    		return false;
    	}
    	return true;
    }  	

}
