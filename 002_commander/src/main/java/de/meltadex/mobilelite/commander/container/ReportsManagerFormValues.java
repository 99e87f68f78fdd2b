/*
 * Tracks a chosen export folder and import file for the reports form, each with a flag telling
 * whether one was picked. init, run by the constructor, and initTempValues both clear the paths to
 * "" and the flags to false.
 */
package de.meltadex.mobilelite.commander.container;

public class ReportsManagerFormValues {

	public String selectedExportFolder;
	public String selectedImportFile;

	public boolean hasSelectedFolder;
	public boolean hasSelectedFile;

	public ReportsManagerFormValues() {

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
