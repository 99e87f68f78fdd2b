/*
 * Drives the dialog that cancels a whole bon from the search screen. The no button closes the
 * dialog. The OK button requires a cancellation reason and checks that the selected bon may still
 * be cancelled. It then does the work on a background thread behind a progress dialog: builds a
 * storno bon, signs it with the TSE if enabled, stores it, prints it, uploads it if enabled, and
 * shows the new bon in the search screen. UI updates from that thread go through runOnUiThread,
 * because Android views may only be touched on the main thread.
 */
package de.meltadex.mobilelite.listener;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.R;
import de.meltadex.mobilelite.SearchBonActivity;
import de.meltadex.mobilelite.bean.Bon;
import de.meltadex.mobilelite.bean.PaidOrders;
import de.meltadex.mobilelite.bean.SoldProduct;
import de.meltadex.mobilelite.bean.User;
import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.dialogs.BonStornoDialog;
import de.meltadex.mobilelite.fiskal.tse.bean.TSETransactionResult;
import de.meltadex.mobilelite.fiskal.tse.modul.TSETransactionModul;
import de.meltadex.mobilelite.modul.CommunicateModul;
import de.meltadex.mobilelite.modul.PaymentModul;
import de.meltadex.mobilelite.modul.PrintModul;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.StringsUtil;

@SuppressLint("NewApi")
public class BonStornoDialogButtonsListener implements View.OnTouchListener {

	private static final String LOG_TAG = "BonStornoDialogButtonsListener";
	private static final boolean PRINT_LOG = false;
	
    public SearchBonActivity activity;
    public BonStornoDialog parentDialog;
    
    /**
     * Created in doStornoBon and dismissed by the worker thread on each of its exit paths.
     */
    private ProgressDialog progressDialog;
    
    public BonStornoDialogButtonsListener(SearchBonActivity activity, BonStornoDialog parentDialog) {
        this.activity = activity;
        this.parentDialog = parentDialog;
    }
	
 	
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		
	    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
        	TextView tv = (TextView) view;
        	
    		if (tv.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG)) {
    			
    			doClose();
    			
    			return false;
    			
    		} else if (tv.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
    			
    			// doStornoBon only starts the thread, so the dialog closes at once while the work
    			// goes on. It also closes when doStornoBon refuses with an alert.
    			if (checkBonStorno()) {
    				
    				doStornoBon();
    				
    				doClose();
    				
    			}
    			
    		}
	    }
	    
	    
		return false;
	}

/* *************************************************************************************** */		

	
	private boolean checkBonStorno() {
		
		// Trimmed, so a reason made only of spaces counts as empty.
		String text = parentDialog.bonStronoGround.getText().toString().trim();
		
		if ((text == null) || (text.equals(""))) {
			
			StringsUtil.showAlertMessageFromResource(activity, R.string.bon_storno_ground_empty);
			
			return false;
			
		}
		
		return true;
	}

/* *************************************************************************************** */	
	
	private boolean doStornoBon() {
		
		// These checks run on the UI thread before any progress dialog appears, so their alerts
		// can be shown directly.
		if (!checkToStornedBon()) {
			return false;
		}
		
		String message_title = StringsUtil.getStringFromResource(activity, 
				R.string.app_name);
		
		String message_text = StringsUtil.getStringFromResource(activity, 
				R.string.button_waiting_name);
		
		// The true argument makes the progress display indeterminate.
		progressDialog = ProgressDialog.show(activity, message_title, message_text, true);
		
		new Thread() {
			@Override
			public void run() {
				
				try {
					
			        User userLogged = activity.activitysSession.getLoggedUser();

					PaidOrders paidOrders = activity.formValues.selectedBonItem;
			        
			        // The selected paid order is turned back into the original bon. makeStornoBon
			        // then builds the cancelling bon from it and the reason typed in the dialog.
			        Bon cancelledBon = PaymentModul.getBonFromPaidOrders(paidOrders);
		        
			        String cancellingGround = parentDialog.bonStronoGround.getText().toString().trim();
				
			        Bon bon = PaymentModul.makeStornoBon(activity, cancelledBon, cancellingGround);
		      	
			        // With TSE on, the storno bon's products and payment mode are signed on the
			        // configured server, and on success each returned field is copied onto the
			        // bon.
			        if (Config.USE_TSE) {
						TSETransactionResult tseTR = TSETransactionModul.TSETransaction(bon.getSoldProductsList(), 
								bon.getPaymentMode(), Config.TSE_SERVER_IP, Config.TSE_SERVER_PORT);
						
						if ((tseTR != null) && (tseTR.isOK())) {

							bon.setLogTime(tseTR.getLogTime());
							bon.setSerialNumber(tseTR.getSerialNumber());
							bon.setSignatureCounter(tseTR.getSignatureCounter());
							bon.setSignatureValue(tseTR.getSignatureValue());
							bon.setTransactionId(tseTR.getTransactionId());
							bon.setResult(tseTR.getResult());
							bon.setSyncExpirationDate(tseTR.getSyncExpirationDate());
							bon.setProcessData(tseTR.getProcessData());
							
						} else {
							
							// Without a valid result the bon is still stored and printed, but it
							// carries an error text in place of a signature, and the user gets an
							// alert.
							bon.setSignatureValue(
									StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, 
											R.string.payment_no_tse_status_error));	
							
							activity.runOnUiThread(new Runnable() { public void run() {
							StringsUtil.showAlertMessageFromResource(activity, 
									R.string.payment_tse_false_status_error);
							}});
							
							DevicesUtil.Sleep(500L);
							
						}
					}			      	
		        
					boolean insertedFlag = PaymentModul.insertBon(bon);
					
			        if (insertedFlag) {
			        	
			        	// The bon to print is rebuilt from the last stored paid order, not taken
			        	// from the in-memory bon.
			        	PaidOrders bufferPaidOrders = PaymentModul.getLastPaidOrders();
			        	
			        	Bon storneBon = PaymentModul.getBonFromPaidOrders(bufferPaidOrders);
			        	
			        	// print Bon twice :
			        	PrintModul.printStornoBon(storneBon);
			        	PrintModul.printStornoBon(storneBon);
			        	
			        	if (Config.USE_SAVE_SALDO_ON_SERVER) {

				        	// The upload sends the in-memory bon and the user who was logged in
				        	// when the thread started.
				        	CommunicateModul.sendBonToFtpServer(bon,
				        			userLogged, Config.FTP_SERVER_IP, Config.FTP_SERVER_PORT, 
				        			Config.FTP_SERVER_USERNAME, Config.FTP_SERVER_USERPASSWORD, Config.FTP_SERVER_DIR);
				        	
			        	}
			        	
			        	activity.runOnUiThread(new Runnable() { public void run() {
			        	// Putting the new bon number in the search field lets
			        	// doSearchBonByBonNumber load and select the storno bon just created.
			        	activity.bonNumber.setText(bon.getBonNumber());
			        	
			        	doSearchBonByBonNumber();
			        	
			        	// Cleared so the freshly shown storno bon does not offer a second
			        	// cancellation.
			        	activity.formValues.selectedStornableBonFlag = false;
			        	
						activity.showControllButtons();
						progressDialog.dismiss();
			        	}});

			        } else {
			        	
			        	activity.runOnUiThread(new Runnable() { public void run() {
						progressDialog.dismiss();
						StringsUtil.showAlertMessageFromResource(activity, R.string.payment_save_paid_order_items_error);
			        	}});
			        	
			        }

				} catch (Exception e) {
				
					// Any failure is only logged: the progress dialog is dismissed and no alert is
					// shown.
					CommunicateModul.appendToLog(e.getMessage(), LOG_TAG);
					
					progressDialog.dismiss();
					
				}
					
			}
			
		}.start();

		return true;
		
	}
	
	/**
	 * Three gates, each with its own alert: a bon must be selected, it must be a paid bon, and
	 * PaymentModul must report its payment order number as still cancellable.
	 */
	private boolean checkToStornedBon() {
		
		PaidOrders paidOrders = activity.formValues.selectedBonItem;
		
		SoldProduct soldProduct = activity.formValues.selectedBonProductsItem;
		
		if (paidOrders == null) {
			
			StringsUtil.showAlertMessageFromResource(activity,
					R.string.search_bon_bon_product_not_selected_item);
			
			return false;
			
		} else if (!paidOrders.isPaidBon()) {
				
			StringsUtil.showAlertMessageFromResource(activity,
					R.string.search_bon_not_stornable_bon_item);
			
			return false;
			
		} else {

			boolean isStornablePayedBon = PaymentModul.isStornablePaidOrdersByPayOrderNumber(paidOrders.getPaymentOrdersNumber());
				
			if (!isStornablePayedBon) {
				
				StringsUtil.showAlertMessageFromResource(activity,
						R.string.search_bon_already_stornabled_bon_item);
				
				return false;
				
			}

		}
		
		return true;
		
	}
	
	/**
	 * Runs on the UI thread. It does nothing for a blank field or an unknown bon number. Otherwise
	 * the bon list is replaced by that single bon, selected at index 0, and its info and products
	 * are shown.
	 */
	private void doSearchBonByBonNumber() {
		
		String searchTextString = activity.bonNumber.getText().toString();
		
		if ((searchTextString != null) && (!searchTextString.trim().equals(""))) {
			
			String searchTextStringTmp = searchTextString.trim();
			
			PaidOrders paidOrders = PaymentModul.getPaidOrdersByBonNumber(searchTextStringTmp);
			
			if (paidOrders == null) {
				
				return;
				
			}
			
			// Show selected Bon-Products :
			activity.formValues.selectedBonProductItemsList = 
				PaymentModul.getSoldProductsByBonNumber(searchTextStringTmp);
			
			activity.formValues.bonItemsList.clear();
			
			activity.formValues.bonItemsList.add(paidOrders);
			
			activity.formValues.selectedBonItem = paidOrders;
			
			activity.formValues.selectedBonItemIndex = 0;
			
			// Show Bon-info :
			activity.setBonInfo(paidOrders);
			
			activity.showBonListView();
			
			activity.showSelectedBonProductsListView();
			
		}
		
	}
	
	private void doClose() {

		parentDialog.dismiss();
		
	}	

}
