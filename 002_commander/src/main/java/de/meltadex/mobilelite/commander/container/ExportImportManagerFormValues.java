/*
 * Tracks a chosen export folder and import file, each with a flag telling whether one was picked.
 * init, which the constructor calls, and initTempValues both reset the paths to empty strings and
 * the flags to false.
 */
package de.meltadex.mobilelite.commander.container;

public class ExportImportManagerFormValues {

	public String selectedExportFolder;
	public String selectedImportFile;

	public boolean hasSelectedFolder;
	public boolean hasSelectedFile;

	public ExportImportManagerFormValues() {

		init();

	}

	public void init() {

		selectedExportFolder = "";
		selectedImportFile = "";
		hasSelectedFolder = false;
		hasSelectedFile = false;

	}

	public void initTempValues() {

		selectedExportFolder = "";
		selectedImportFile = "";
		hasSelectedFolder = false;
		hasSelectedFile = false;

	}

}
