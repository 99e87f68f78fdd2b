/*
 * Supplies an adapter view with one Button per entry of the given string array, reusing the
 * recycled view as that button when one is passed in. Each button shows its entry and gets its
 * position as id and as tag.
 */
package de.meltadex.mobilelite.commander.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

public class ButtonAdapter extends ArrayAdapter{

	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = ButtonAdapter.class.getSimpleName();
	
	private Context ctxt;
	private String[] itemsList;
	
	public ButtonAdapter(Context context, int textViewResourceId,
			String[] objects) {
		super(context, textViewResourceId, objects);
		
		ctxt = context;
		itemsList = objects;
	}

	public View getView(int position, View view, ViewGroup parent){
		
		Button button = (Button) view;
		
		if(view == null ){
			button = new Button(ctxt);
			
			view = button;
			}
			
		button.setText(itemsList[position]);
		
		button.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if (event.getAction() == MotionEvent.ACTION_UP) {
					  TextView textView=(TextView)v;
				  }
				// Returning false leaves the event for the button's own handling.
				return false;
				
			}
			
		});

		// Ids and tags follow the position, so position 3 gives id 3 and tag "Tag3".
		button.setId(position);
		button.setTag("Tag"+position);
		button.bringToFront();
        button.setFocusableInTouchMode(true);

		return view;
		
	}
	
}
