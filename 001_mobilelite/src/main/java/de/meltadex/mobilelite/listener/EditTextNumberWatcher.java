/*
 * Formats an EditText as a money amount typed in cents. Each edit strips leading zeros and
 * separators, removes all commas and dots, and shows the remaining digits divided by 100 with two
 * decimals. For example, "0.051" loses "0" and "." to become "51", and 51 / 100 is shown as
 * "0.51". String.format uses the default locale, so some locales show "0,51" instead.
 */
package de.meltadex.mobilelite.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class EditTextNumberWatcher implements TextWatcher {
	
	private static final String TAG 			= "EditTextNumberWatcher";
	
	private static final String START_TEXT 	= "0.00";
	
	private EditText et;
	
	
	public EditTextNumberWatcher(EditText et) {
		
		this.et = et;
		
	}

	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
		
	}

	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		
	}

	
	@Override
	public void afterTextChanged(Editable s) {
		
        // The watcher detaches itself while it rewrites the text and reattaches at the end, so its
        // own setText does not call afterTextChanged again.
        et.removeTextChangedListener(this);

        String tempValString = s.toString();

        while(	tempValString.startsWith("0") ||
        		tempValString.startsWith(",") ||
        		tempValString.startsWith(".")	) {
        	tempValString = tempValString.substring(1);
        }
        
        tempValString = tempValString.replace(",", "");
        tempValString = tempValString.replace(".", "");
        
        try {
            // When nothing is left after stripping, as with "0.0", the field resets to "0.00".
            if( tempValString.equals("") || tempValString.length() < 1 ) {
            	
            	et.setText(START_TEXT);
                
            }else {
                
            	// Text that does not parse as a number throws here. The catch leaves the field as
            	// typed, and the watcher is still reattached below.
            	double tempVal = Double.parseDouble( tempValString );
            	
            	tempVal /= 100;

            	String tempValString2 = String.format("%.2f", tempVal);
            	
            	et.setText(tempValString2);

            }
            
            // The cursor moves to the end so the next typed digit is appended.
            et.setSelection(et.length() );

        }
        catch(Exception e) { }

        et.requestFocus();
        et.addTextChangedListener(this);
		
	}

}
