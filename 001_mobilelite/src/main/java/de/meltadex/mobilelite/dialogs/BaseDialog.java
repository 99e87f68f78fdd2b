/*
 * Base for the app's dialog fragments, supplying a layout lookup that prefers a variant layout and
 * typed find helpers that never return null. Each find helper catches a failed lookup or cast and
 * substitutes a new, unattached view of the requested type built on the container's context.
 * Callers can therefore configure the result without null checks, though changes to a substitute
 * are never displayed.
 */
package de.meltadex.mobilelite.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import de.meltadex.mobilelite.config.Constants;

@SuppressLint({ "ValidFragment", "NewApi" })
public class BaseDialog extends DialogFragment {

	private static final String LOG_TAG = "BaseDialog";

	private static final boolean PRINT_LOG = false;

	public BaseDialog() {
		super();
	}

	// Appends Constants.LAYOUT_PREFIX to the entry name of defResID and looks for a layout of that
	// name in the app package; getIdentifier returns 0 when none exists, and then defResID itself
	// is used. For R.layout.cancel_dialog it first tries the layout named cancel_dialog followed
	// by that suffix.
	public int getLayoutResourceID(Activity activity, int defResID) {
		int resID = defResID;
		Context context = activity.getApplicationContext();
		Resources resources = context.getResources();
		String entryName = resources.getResourceEntryName(defResID) + Constants.LAYOUT_PREFIX;
		resID = resources.getIdentifier(entryName, "layout", activity.getPackageName());
		if (resID == 0)
			resID = defResID;
		return resID;
	}

	public View findContainerViewById(View container, int resource) {
		View view = null;
		try {
			view = container.findViewById(resource);
		} catch (Exception ex) {
			view = null;
		}
		if (view == null)
			view = new View(container.getContext());
		return view;
	}

	// Static, so it works on any AlertDialog: it writes x and y into the window's layout
	// parameters, where they act as offsets whose reference point depends on the window gravity,
	// and returns the same dialog for chaining.
	public static AlertDialog setDialogPosition(AlertDialog alert, int dialogPositionX, int dialogPositionY) {
		Window window = alert.getWindow();
		WindowManager.LayoutParams wlp = alert.getWindow().getAttributes();
		wlp.x = dialogPositionX;
		wlp.y = dialogPositionY;
		window.setAttributes(wlp);
		return alert;
	}

	public TextView findTextViewById(View container, int resource) {
		TextView view = null;
		try {
			// A view of another type makes this cast throw ClassCastException, which is caught and
			// handled like a missing ID.
			view = (TextView) container.findViewById(resource);
		} catch (Exception ex) {
			view = null;
		}
		if (view == null)
			view = new TextView(container.getContext());
		return view;
	}

	public EditText findEditTextById(View container, int resource) {
		EditText view = null;
		try {
			view = (EditText) container.findViewById(resource);
		} catch (Exception ex) {
			view = null;
		}
		if (view == null)
			view = new EditText(container.getContext());
		// The action is set after the fallback, so substitutes get it as well.
		view.setImeOptions(6); // 6 = EditorInfo.IME_ACTION_DONE
		return view;
	}

	public ImageButton findImageButtonById(View container, int resource) {
		ImageButton view = null;
		try {
			view = (ImageButton) container.findViewById(resource);
		} catch (Exception ex) {
			view = null;
		}
		if (view == null)
			view = new ImageButton(container.getContext());
		return view;
	}

	public ImageView findImageViewById(View container, int resource) {
		ImageView view = null;
		try {
			view = (ImageView) container.findViewById(resource);
		} catch (Exception ex) {
			view = null;
		}
		if (view == null)
			view = new ImageView(container.getContext());
		return view;
	}

	public Button findButtonById(View container, int resource) {
		Button view = null;
		try {
			view = (Button) container.findViewById(resource);
		} catch (Exception ex) {
			view = null;
		}
		if (view == null)
			view = new Button(container.getContext());
		return view;
	}

	public Spinner findSpinnerById(View container, int resource) {
		Spinner view = null;
		try {
			view = (Spinner) container.findViewById(resource);
		} catch (Exception ex) {
			view = null;
		}
		if (view == null)
			view = new Spinner(container.getContext());
		return view;
	}

	public ListView findListViewById(View container, int resource) {
		ListView view = null;
		try {
			view = (ListView) container.findViewById(resource);
		} catch (Exception ex) {
			view = null;
		}
		if (view == null)
			view = new ListView(container.getContext());
		return view;
	}
}
