/*
 * Stores and looks up customers in tbl_customers through the inherited mDb connection. Lookups by
 * number, card, name or ID return the first matching row, mapped by getCustomerFromResult, or null
 * when nothing matches. Listing returns all customers in ascending ID order. Insert and update
 * share getContentValuesFromCustomer, which passes most text fields through
 * StringsUtil.replaceSpicialChars, while search arguments pass through StringsUtil.setSpicialChars
 * before binding. Update and delete match only on the customer's ID.
 */
package de.meltadex.mobilelite.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelite.bean.Customer;
import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.helper.SettingsDBAdapter;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.StringsUtil;

import java.util.Date;
import java.util.Vector;

public class CustomerDBAdapter extends SettingsDBAdapter {
	private static final boolean PRINT_LOG           = false;
	private static final String  LOG_TAG             = "CustomerDBAdapter";	
	private static final String  DB_TABLE_NAME       = "tbl_customers";

	
	public CustomerDBAdapter(Context aContext) {
		super(aContext);
	}

	public CustomerDBAdapter() {
		super();
	}

	/**
	 * Counts all customers. The result stays Constants.NO_FIND_INDEX when the cursor is null, when
	 * it has no row, or when the query throws.
	 */
	public int getRowCount() {
		int res = Constants.NO_FIND_INDEX;
		try {
			Cursor aCursor = mDb.rawQuery("SELECT COUNT(*) FROM "
					+ "tbl_customers", null);
			if ( aCursor != null ) {
				if ( aCursor.moveToFirst() ) {
					res = aCursor.getInt(0);
					aCursor.close();
				}		
			}
			if ( aCursor != null )
				aCursor.close();
		} catch (Exception e) {
		}
		return res;						
	}
	
	/**
	 * The same converted value is bound to all three placeholders, so a customer matches when the
	 * value equals its number, its name or its card. The query has no ORDER BY, so when the value
	 * is one customer's number and another customer's name, the query does not fix which of the
	 * two is returned.
	 */
	public Customer getCustomerByNumberCartName(String aStringValue) {
		Customer aCustomer = null;
		String aSearchValue = StringsUtil.setSpicialChars(aStringValue);
		Cursor aCursor = mDb.rawQuery("SELECT * FROM "
				+ " " + "tbl_customers" 
				+ " " + " where "
				+ " " + "CustomerNummer" + "=?"
				+ " " + " or "				
				+ " " + "CustomerName" + "=?"
				+ " " + " or "				
				+ " " + "CustomerCard" + "=?", 
				new String[] { aSearchValue,
					           aSearchValue,
				               aSearchValue});
		if (aCursor != null) {
			if(aCursor.moveToFirst()) {
				aCustomer = getCustomerFromResult(aCursor);
				aCursor.close();
			}				
		} 
		if (aCursor != null)
			aCursor.close();
		return aCustomer;
	}
	
	/**
	 * Returns the first row whose CustomerNummer equals the converted argument, or null when there
	 * is none.
	 */
	public Customer getCustomerByNumber(String aCustomerNumber) {
		Customer aCustomer = null;
		Cursor aCursor = mDb.rawQuery("SELECT * FROM "
				+ " " + "tbl_customers" 
				+ " " + " where "
				+ " " + "CustomerNummer" + "=?", 
				new String[] { StringsUtil.setSpicialChars(aCustomerNumber)});
		if (aCursor != null) {
			if(aCursor.moveToFirst()) {
				aCustomer = getCustomerFromResult(aCursor);
				aCursor.close();
			}				
		} 
		if (aCursor != null)
			aCursor.close();
		return aCustomer;
	}
	
	/**
	 * Same lookup as getCustomerByNumber, but on the CustomerCard column.
	 */
	public Customer getCustomerByCard(String aCustomerCard) {
		Customer aCustomer = null;
		Cursor aCursor = mDb.rawQuery("SELECT * FROM "
				+ " " + "tbl_customers" 
				+ " " + " where "
				+ " " + "CustomerCard" + "=?", 
				new String[] { StringsUtil.setSpicialChars(aCustomerCard)});
		if (aCursor != null) {
			if(aCursor.moveToFirst()) {
				aCustomer = getCustomerFromResult(aCursor);
				aCursor.close();
			}				
		} 
		if (aCursor != null)
			aCursor.close();
		return aCustomer;
	}
	
	/**
	 * The ID is bound as its decimal string. Returns null when no row has that ID.
	 */
	public Customer getCustomerById(int aCustomerID) {
		Customer aCustomer = null;
		Cursor aCursor = mDb.rawQuery("SELECT * FROM "
				+ " " + "tbl_customers" 
				+ " " + " where "
				+ " " + "ID" + "=?", 
				new String[] { ""  + aCustomerID });
		if (aCursor != null) {
			if(aCursor.moveToFirst()) {
				aCustomer = getCustomerFromResult(aCursor);
				aCursor.close();
			}				
		} 
		if (aCursor != null)
			aCursor.close();
		return aCustomer;
	}
	
	/**
	 * Returns an empty vector, not null, when the table has no rows.
	 */
	public Vector<Customer> getAllCustomers() {
		Cursor aCursor = mDb.rawQuery("SELECT * FROM "
				+ " " + "tbl_customers" 
				+ " " + " order by " + "ID" + " asc", null);
		Vector<Customer> aVector = new Vector<Customer>( );
		if (aCursor != null) {
			while (aCursor.moveToNext()) {
				Customer aCustomer = getCustomerFromResult(aCursor);
				if(aCustomer != null) {
					aVector.add(aCustomer);
				}
			}
		} 
		if (aCursor != null)
			aCursor.close();
		return aVector;
	}
	
	/**
	 * Returns whatever mDb.insert returns, or 0 when building the values or inserting throws.
	 */
	public long insertCustomer(Customer customer) {
		long aReturnValue = 0;
		try {
			ContentValues aContentValues = getContentValuesFromCustomer(customer);
			aReturnValue = mDb.insert("tbl_customers", null, aContentValues);
		} catch (Exception e) {
		}
		return aReturnValue;
	}
	
	/**
	 * Updates the row with the customer's ID. Columns left out of the values, such as a null date
	 * or birthday, keep their stored value. Returns the affected-row count, or 0 on an exception.
	 */
	public long updateCustomer(Customer customer) {
		long aReturnValue = 0;
		try {
			ContentValues aContentValues = getContentValuesFromCustomer(customer);
			aReturnValue = mDb.update("tbl_customers", aContentValues, 
					"ID" + "=?", new String[]{""+customer.getId()});
		} catch (Exception e) {
		}
		return aReturnValue;
	}

	/**
	 * Deletes by ID alone, without consulting the customer's other fields. Returns 0 when no row
	 * matched or when an exception was thrown.
	 */
	public long deleteCustomer(Customer customer) {
		long aReturnValue = 0;
		try {
			aReturnValue = mDb.delete("tbl_customers", "ID"
					+ "=?", new String[] { ""+customer.getId() });
		} catch (Exception e) {
		}
		return aReturnValue;
	}

	/**
	 * Both dates are read as epoch milliseconds and wrapped in new Date objects. The CustomerCard
	 * column feeds setCustomerCart. DeviceID is not read back.
	 */
	private Customer getCustomerFromResult(Cursor aCursor) {
		Customer customer = new Customer();
		customer.setId(getIntValueByName(aCursor,"ID"));
		customer.setCustomerNumber(getStringValueByName(aCursor,"CustomerNummer"));
		customer.setCustomerFirma(getStringValueByName(aCursor,"CustomerFirma"));
		customer.setCustomerName(getStringValueByName(aCursor,"CustomerName"));
		customer.setCustomerStreet(getStringValueByName(aCursor,"CustomerStreet"));
		customer.setCustomerZipCode(getStringValueByName(aCursor,"CustomerZip"));
		customer.setCustomerCity(getStringValueByName(aCursor,"CustomerCity"));
		customer.setCustomerCart(getStringValueByName(aCursor,"CustomerCard"));
		customer.setCustomerDiscount(getFloatValueByName(aCursor,"CustomerDiscount"));
		customer.setCustomerEmail(getStringValueByName(aCursor,"CustomerEmail"));
		customer.setCustomerMobilePhone(getStringValueByName(aCursor,"CustomerMobilePhone"));
		customer.setCustomerLandLinePhone(getStringValueByName(aCursor,"CustomerLandLinePhone"));
		customer.setCustomerFotoFileName(getStringValueByName(aCursor,"CustomerFotoFileName"));
		customer.setCustomerComment(getStringValueByName(aCursor,"CustomerComment"));
		customer.setCustomerDate(new Date(getLongValueByName(aCursor,"CustomerDate")));
		customer.setCustomerBirthDay(new Date(getLongValueByName(aCursor,"CustomerBirthday")));
		return customer;
	}

	/**
	 * Number, firma, name, street, zip, city, card and comment pass through
	 * StringsUtil.replaceSpicialChars, while email, both phones and the photo file name are stored
	 * as given. ID is never put, so it serves only as the key for update and delete. If any step
	 * throws, the exception is swallowed and the values put so far are returned.
	 */
	private ContentValues getContentValuesFromCustomer(Customer customer) {
		UmlautsDecryptedEnctEncryptedContentValues aUmlautsDecryptedEnctEncryptedContentValues = new UmlautsDecryptedEnctEncryptedContentValues();
		try {
			aUmlautsDecryptedEnctEncryptedContentValues.put("CustomerNummer", StringsUtil.replaceSpicialChars(customer.getCustomerNumber()));
			aUmlautsDecryptedEnctEncryptedContentValues.put("CustomerFirma", StringsUtil.replaceSpicialChars(customer.getCustomerFirma()));
			aUmlautsDecryptedEnctEncryptedContentValues.put("CustomerName", StringsUtil.replaceSpicialChars(customer.getCustomerName()));
			aUmlautsDecryptedEnctEncryptedContentValues.put("CustomerStreet", StringsUtil.replaceSpicialChars(customer.getCustomerStreet()));
			aUmlautsDecryptedEnctEncryptedContentValues.put("CustomerZip", StringsUtil.replaceSpicialChars(customer.getCustomerZipCode()));
			aUmlautsDecryptedEnctEncryptedContentValues.put("CustomerCity", StringsUtil.replaceSpicialChars(customer.getCustomerCity()));
			aUmlautsDecryptedEnctEncryptedContentValues.put("CustomerCard", StringsUtil.replaceSpicialChars(customer.getCustomerCart()));
			aUmlautsDecryptedEnctEncryptedContentValues.put("CustomerDiscount", customer.getCustomerDiscount());
			aUmlautsDecryptedEnctEncryptedContentValues.put("CustomerEmail", customer.getCustomerEmail());
			aUmlautsDecryptedEnctEncryptedContentValues.put("CustomerMobilePhone", customer.getCustomerMobilePhone());
			aUmlautsDecryptedEnctEncryptedContentValues.put("CustomerLandLinePhone", customer.getCustomerLandLinePhone());
			aUmlautsDecryptedEnctEncryptedContentValues.put("CustomerFotoFileName", customer.getCustomerFotoFileName());
			aUmlautsDecryptedEnctEncryptedContentValues.put("CustomerComment", StringsUtil.replaceSpicialChars(customer.getCustomerComment()));
			// A null CustomerDate or birthday leaves that column out of the values.
			if (customer.getCustomerDate() != null)
				aUmlautsDecryptedEnctEncryptedContentValues.put("CustomerDate", customer.getCustomerDate().getTime() );
			if (customer.getCustomerBirthDay() != null)
				aUmlautsDecryptedEnctEncryptedContentValues.put("CustomerBirthday", customer.getCustomerBirthDay().getTime() );
			// DeviceID is taken from the current device, so every successful insert or update
			// stamps it again.
			aUmlautsDecryptedEnctEncryptedContentValues.put("DeviceID"  , DevicesUtil.getDeviceID());
			
		} catch (Exception e) {
		}
		ContentValues aValues = aUmlautsDecryptedEnctEncryptedContentValues.getContentValues();
		return aValues;
	}
}
