/*
 * Builds its own view in code: a list whose rows line up index for index with the entries list,
 * and a select button shown only in folder mode. loadFolder fills both lists, and each option
 * setter calls reload. Reload lists the folder again only once loadFolder has set a current
 * folder, so options set earlier take effect at that first call. Every selection goes through
 * select, which may ask for confirmation, and then through notifyListeners.
 */
package de.meltadex.mobilelite.commander.dialogs.filedialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the folders and files of a folder. A tap on a folder opens it, ".." goes up. In file mode
 * a tap on a file that matches the filter selects it; in folder mode the button selects the
 * folder shown. The listeners get the selected file or folder.
 */
public class FileChooserDialog extends Dialog {

	public interface OnFileSelectedListener {
		void onFileSelected(Dialog source, File file);

		void onFileSelected(Dialog source, File folder, String name);
	}

	private static final String PARENT_FOLDER = "..";

	/**
	 * Listeners are called in the order they were added.
	 */
	private List<OnFileSelectedListener> listeners = new ArrayList<OnFileSelectedListener>();
	private File currentFolder;
	/**
	 * entries.get(i) is the File behind list row i, which the click handler relies on, so this
	 * list and the adapter must always be cleared and filled together.
	 */
	private List<File> entries = new ArrayList<File>();
	/**
	 * This is a regular expression that String.matches applies to the whole file name: "\.*\\.csv"
	 * accepts a.csv but not a.csv.bak. Null accepts every file.
	 */
	private String filter;
	private boolean folderMode;
	private boolean showOnlySelectable;
	private boolean showFullPath;
	private boolean confirmOnSelect;

	private ArrayAdapter<String> adapter;
	private Button selectButton;

	public FileChooserDialog(Context context) {
		super(context);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
		ListView listView = new ListView(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes entries directly because rows were added to the adapter in the
				// same order.
				onEntryClick(entries.get(position));
			}
		});
		// Height 0 with weight 1 lets the list take all space left above the button.
		layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		selectButton = new Button(context);
		selectButton.setText("Diesen Ordner wählen");
		selectButton.setVisibility(View.GONE);
		selectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Selects the folder currently shown, not a clicked row.
				select(currentFolder);
			}
		});
		layout.addView(selectButton);

		setContentView(layout);
	}

	public void loadFolder(String folderPath) {
		currentFolder = new File(folderPath);
		entries.clear();
		adapter.clear();

		// A root folder has no parent, so it gets no ".." row.
		File parentFolder = currentFolder.getParentFile();
		if (parentFolder != null) {
			entries.add(parentFolder);
			adapter.add(PARENT_FOLDER);
		}

		// listFiles returns null when the path is not a readable folder, and the list then holds
		// at most the ".." row.
		File[] files = currentFolder.listFiles();
		if (files != null) {
			// Both passes keep this sorted order, so folders come first and are marked with a
			// trailing separator, then files follow.
			Arrays.sort(files);
			for (File file : files) {
				if (file.isDirectory()) {
					entries.add(file);
					adapter.add(file.getName() + File.separator);
				}
			}
			for (File file : files) {
				// With showOnlySelectable on, files that fail isSelectable are hidden; in folder
				// mode that hides every file.
				if (file.isFile() && (!showOnlySelectable || isSelectable(file))) {
					entries.add(file);
					adapter.add(file.getName());
				}
			}
		}

		setTitle(showFullPath ? currentFolder.getAbsolutePath() : currentFolder.getName());
		selectButton.setVisibility(folderMode ? View.VISIBLE : View.GONE);
	}

	/**
	 * Turns on a yes/no question before each selection reaches the listeners.
	 */
	public void setShowConfirmation(boolean onSelect, boolean onCreate) {
		confirmOnSelect = onSelect;
	}

	public void setShowFullPath(boolean showFullPath) {
		this.showFullPath = showFullPath;
		// Lists the current folder again so the change shows at once; before the first loadFolder
		// this does nothing.
		reload();
	}

	public void setFilter(String filter) {
		this.filter = filter;
		reload();
	}

	public void setFolderMode(boolean folderMode) {
		this.folderMode = folderMode;
		reload();
	}

	public void setShowOnlySelectable(boolean showOnlySelectable) {
		this.showOnlySelectable = showOnlySelectable;
		reload();
	}

	public void addListener(OnFileSelectedListener listener) {
		listeners.add(listener);
	}

	private void reload() {
		if (currentFolder != null) {
			loadFolder(currentFolder.getAbsolutePath());
		}
	}

	private boolean isSelectable(File file) {
		// Folder mode makes every file unselectable; otherwise a null filter accepts any file.
		return !folderMode && (filter == null || file.getName().matches(filter));
	}

	/**
	 * A folder row, ".." included, opens that folder, and a file that is not selectable is
	 * ignored.
	 */
	private void onEntryClick(File file) {
		if (file.isDirectory()) {
			loadFolder(file.getAbsolutePath());
		} else if (isSelectable(file)) {
			select(file);
		}
	}

	private void select(final File file) {
		// Without confirmation the listeners are told at once. With it, only the "Ja" answer
		// notifies them, and "Nein" just closes the question.
		if (!confirmOnSelect) {
			notifyListeners(file);
			return;
		}
		new AlertDialog.Builder(getContext())
				.setMessage(file.getAbsolutePath() + " wählen?")
				.setPositiveButton("Ja", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						notifyListeners(file);
					}
				})
				.setNegativeButton("Nein", null)
				.show();
	}

	private void notifyListeners(File file) {
		for (OnFileSelectedListener listener : listeners) {
			listener.onFileSelected(this, file);
		}
	}

}
