/*
 * Turns a string array into list rows where each row is a plain Button labelled with the item at
 * that position. getView reuses the recycled view when one is passed and otherwise builds a new
 * Button from the stored context. On every call it then sets the label, id, tag and touch
 * listener.
 */
package de.meltadex.mobilelite.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

public class ButtonAdapter extends ArrayAdapter {

    private static final boolean PRINT_LOG = false;
    private String[] itemsList;
    private Context ctxt;
    private final static String LOG_TAG = "ButtonAdapter";

    public ButtonAdapter(Context updateCountsActivity, int textViewResourceId, String[] listItem) {
        super(updateCountsActivity, textViewResourceId, listItem);
        ctxt = updateCountsActivity;
        itemsList = listItem;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        // The cast assumes any recycled view came from this adapter and is a Button. When view is
        // null, a fresh Button is built and used instead.
        Button oneButton = (Button) view;
        if (view == null) {
            view = new Button(ctxt);
            oneButton = (Button) view;
        }
        oneButton.setText(itemsList[pos]);
        // The listener returns false, so the touch is not consumed and the button's normal press
        // and click handling still runs.
        oneButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    TextView touchedButton = (TextView) v;
                }
                return false;
            }
        });
        // The id and tag come from the row position, so row 3 gets id 3 and tag "Tag3". A recycled
        // button is overwritten with its new position.
        oneButton.setId(pos);
        oneButton.setTag("Tag" + pos);
        oneButton.bringToFront();
        oneButton.setFocusableInTouchMode(true);
        return view;
    }

}
