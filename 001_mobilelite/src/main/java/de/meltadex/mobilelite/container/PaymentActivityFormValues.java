/*
 * Holds the options chosen on the payment screen: in-house, bon and receipt printing, delivery
 * note, EC payment type and a shipping address. init and initTempValues set the same eight fields
 * to the same values. They take the in-house and print defaults from Config and clear the rest, so
 * calling either one restores a fresh payment form.
 */
package de.meltadex.mobilelite.container;

import de.meltadex.mobilelite.config.Config;

public class PaymentActivityFormValues {

	/**
	 * The constructor's init overwrites these initializers, so the effective starting values come
	 * from Config.
	 */
	public boolean inHouseFlag                 = false;
	public boolean noPrintBonFlag              = false;
	public boolean printBusinessReceipt 	   = false;
	public boolean printDeliveryNoteFlag       = false;
	public boolean printSingleBonProductsFlag  = false;
	public boolean ecPaymentFlag               = false;
	public String  ecPaymentTypeName           = "";
	
	public String shippingAddress              = "";
	
	
	public PaymentActivityFormValues(){ 
	   init();
	}

	public void init() {
		
		this.inHouseFlag                = Config.DEFAULT_IN_HOUSE;
		this.noPrintBonFlag             = Config.DEFAULT_NOT_PRINT_BON;
		this.printBusinessReceipt       = false;
		this.printDeliveryNoteFlag      = Config.DEFAULT_PRINT_DELIVERY_NOTE;
		this.printSingleBonProductsFlag = Config.DEFAULT_PRINT_SINGLE_BON;
		this.ecPaymentFlag 		        = false;
		this.ecPaymentTypeName 		    = "";
		
		this.shippingAddress            = "";
		
	}
	
	
	public void initTempValues() {
		
		this.inHouseFlag                = Config.DEFAULT_IN_HOUSE;
		this.noPrintBonFlag             = Config.DEFAULT_NOT_PRINT_BON;
		 
		this.printSingleBonProductsFlag = Config.DEFAULT_PRINT_SINGLE_BON;
		this.printDeliveryNoteFlag      = Config.DEFAULT_PRINT_DELIVERY_NOTE;
		 		
		this.printBusinessReceipt       = false;
		this.ecPaymentFlag 		        = false;
		this.ecPaymentTypeName 		    = "";
		
		this.shippingAddress            = "";
		
	}

	
}
