/*
 * Shared base for the app's DialogFragments, giving them a layout resolver and typed view lookups.
 * getLayoutResourceID swaps a default layout for a variant named after it when the package defines
 * one. Each find...ById helper casts the result of findViewById. When the view is absent or of
 * another type, the helper instead returns a new widget built on the view's context. Callers
 * therefore never receive null, but a wrong id leaves them writing to a widget that is not on
 * screen.
 */
package de.meltadex.mobilelite.commander.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.config.Constants;

@SuppressLint({ "ValidFragment", "NewApi" })
public class BaseDialog extends DialogFragment {

	private static final String LOG_TAG = "BaseDialog";
	private static final boolean PRINT_LOG = false;

	// Uses a layout named "<default layout>" + LAYOUT_PREFIX if the package has one
	public int getLayoutResourceID(Activity activity, int defaultlayoutid) {
		Resources resources;
		String appLayout;
		String appPKG;

		// The default layout's entry name with LAYOUT_PREFIX appended is looked up as a layout in
		// the activity's own package; getIdentifier returns 0 when no such resource exists, which
		// selects the default id.
		resources = (activity.getApplicationContext()).getResources();
		appLayout = resources.getResourceEntryName(defaultlayoutid)
				+ Constants.LAYOUT_PREFIX;
		appPKG = activity.getPackageName();
		int customLayout = resources.getIdentifier(appLayout, "layout", appPKG);
		if (customLayout == 0) {
			return defaultlayoutid;
		}
		return customLayout;
	}

	public CheckBox findCheckBoxById(View inputDialogView, int findedViewId) {
		CheckBox genericCheckBox = null;
		// A view of another class makes the cast throw ClassCastException, which is caught here;
		// that case and a missing id, where findViewById gives null, both reach the fallback
		// below. The other helpers follow the same steps.
		try {
			genericCheckBox = (CheckBox) inputDialogView
					.findViewById(findedViewId);
		} catch (Exception e) {
		}
		if (genericCheckBox == null) {
			// The new widget belongs to no layout, so setting text, tags or listeners on it has no
			// visible effect.
			genericCheckBox = new CheckBox(inputDialogView.getContext());
		}
		return genericCheckBox;
	}

	public TextView findTextViewById(View inputDialogView, int findedViewId) {
		TextView genericTextView = null;
		try {
			genericTextView = (TextView) inputDialogView
					.findViewById(findedViewId);
		} catch (Exception e) {
		}
		if (genericTextView == null) {
			genericTextView = new TextView(inputDialogView.getContext());
		}
		return genericTextView;
	}

	public EditText findEditTextById(View inputDialogView, int findedViewId) {
		EditText genericEditText = null;
		try {
			genericEditText = (EditText) inputDialogView
					.findViewById(findedViewId);
		} catch (Exception e) {
		}
		if (genericEditText == null) {
			genericEditText = new EditText(inputDialogView.getContext());
		}
		// Applied to every returned EditText, including a newly built one, so the soft keyboard's
		// action key shows Done.
		genericEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		return genericEditText;
	}

	public Button findButtonById(View inputDialogView, int findedViewId) {
		Button genericButton = null;
		try {
			genericButton = (Button) inputDialogView.findViewById(findedViewId);
		} catch (Exception e) {
		}
		if (genericButton == null) {
			genericButton = new Button(inputDialogView.getContext());
		}
		return genericButton;
	}

	public ImageButton findImageButtonById(View inputDialogView,
			int findedViewId) {
		ImageButton genericButton = null;
		try {
			genericButton = (ImageButton) inputDialogView
					.findViewById(findedViewId);
		} catch (Exception e) {
		}
		if (genericButton == null) {
			genericButton = new ImageButton(inputDialogView.getContext());
		}
		return genericButton;
	}

	public ImageView findImageViewById(View inputDialogView, int findedViewId) {
		ImageView genericImageView = null;
		try {
			genericImageView = (ImageView) inputDialogView
					.findViewById(findedViewId);
		} catch (Exception e) {
		}
		if (genericImageView == null) {
			genericImageView = new ImageView(inputDialogView.getContext());
		}
		return genericImageView;
	}

	public ListView findListViewById(View inputDialogView, int findedViewId) {
		ListView genericListView = null;
		try {
			genericListView = (ListView) inputDialogView
					.findViewById(findedViewId);
		} catch (Exception e) {
		}
		if (genericListView == null) {
			genericListView = new ListView(inputDialogView.getContext());
		}
		return genericListView;
	}
}
