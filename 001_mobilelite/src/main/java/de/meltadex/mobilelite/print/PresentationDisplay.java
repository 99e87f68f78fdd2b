package de.meltadex.mobilelite.print;

import android.app.Presentation;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Customer display on a second screen: shows the last text it was given, large and centered.
 */
public class PresentationDisplay extends Presentation {

	private TextView displayInfoText;

	public PresentationDisplay(Context outerContext, Display display) {
		super(outerContext, display);
		displayInfoText = new TextView(getContext());
		displayInfoText.setGravity(Gravity.CENTER);
		displayInfoText.setTextSize(48);
		displayInfoText.setTextColor(Color.WHITE);
		displayInfoText.setBackgroundColor(Color.BLACK);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(displayInfoText);
	}

	/**
	 * May be called from any thread; the text is set on the display's UI thread.
	 */
	public void setDisplayInfoText(final String text) {
		displayInfoText.post(new Runnable() {
			@Override
			public void run() {
				displayInfoText.setText(text);
			}
		});
	}
}
