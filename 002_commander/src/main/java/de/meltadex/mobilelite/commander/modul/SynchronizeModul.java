/*
 * Puts an imported file in place of a local file under the settings directory and keeps the local
 * one as a sibling with an _old suffix. Both methods follow the same order: check that both files
 * exist, rename the local file aside, copy the imported file to the local path and run
 * CheckModul.checkSettingsDatabase. On a failed check they rename the _old file back.
 */
package de.meltadex.mobilelite.commander.modul;

import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.util.FileUtil;

import java.io.File;

/*
 * This modul replaces the local settings files with imported files.
 * If the check of the imported database fails, the old file is restored.
 */
public class SynchronizeModul {
    private final static String LOG_TAG = "SynchronizeModul";
    private final static boolean PRINT_LOG = true;
	
	/**
	 * Returns false without touching anything when either path is not a regular file, or when the
	 * rename aside fails; after success the _old copy stays on disk.
	 */
	public static boolean setImportedSettings(String importedSettingsFilePathName) {
		String settingsFilePathName = Constants.BASE_DIR_PATH 
				              		  + Constants.SETTINGS_DIR 
				              		  + File.separator 
				              		  + Constants.SETTINGS_FILE_NAME;
		
		String originalSettingsFilePathName = Constants.BASE_DIR_PATH 
                                                + Constants.SETTINGS_DIR 
                                                + File.separator 
                                                + Constants.SETTINGS_FILE_NAME + "_old";
		
		File originalSettingsFile = new File(settingsFilePathName);
		File importedSettingsFile = new File(importedSettingsFilePathName);
		
		if(!originalSettingsFile.isFile()){
			return false;
		}
		if(!importedSettingsFile.isFile()){
			return false;
		}		
		
		// Save old settings:
		boolean result = originalSettingsFile.renameTo(new File(originalSettingsFilePathName));
		if(!result){
			return false;
		}
		
		FileUtil.copyFile(importedSettingsFilePathName, settingsFilePathName);
		
		// The check runs after the copy, so a bad import is caught before true is returned.
		result = CheckModul.checkSettingsDatabase();
		if(!result){
			File openSettings = new File(settingsFilePathName);
			File oldSettings = new File(originalSettingsFilePathName);
			// The outcome of the restore is not used; the method returns false either way.
			result = oldSettings.renameTo(openSettings);
			return false;
		}
		
		return true;
	}
	
	// Imports the categories products file instead of the settings file
	public static boolean setImportedCategoriesProducts(String importedCategoriesProductsFilePathName) {
		// Follows the same steps and return rules as setImportedSettings, applied to the
		// categories-products file and its _old sibling.
		String categoriesProductsFilePathName = Constants.BASE_DIR_PATH 
				              		  + Constants.SETTINGS_DIR 
				              		  + File.separator 
				              		  + Constants.CATEGORIES_PRODUCTS_FILE_NAME;
		
		String oridginalCategoriesProductsFilePathName = Constants.BASE_DIR_PATH 
                                                + Constants.SETTINGS_DIR 
                                                + File.separator 
                                                + Constants.CATEGORIES_PRODUCTS_FILE_NAME + "_old";
		
		File originalCategoriesProductsFile = new File(categoriesProductsFilePathName);
		File importedCategoriesProductsFile = new File(importedCategoriesProductsFilePathName);
		
		if(!originalCategoriesProductsFile.isFile()){
			return false;
		}
		if(!importedCategoriesProductsFile.isFile()){
			return false;
		}		
		
		// Save old categories products file:
		boolean result = originalCategoriesProductsFile.renameTo(new File(oridginalCategoriesProductsFilePathName));
		if(!result){
			return false;
		}
		
		FileUtil.copyFile(importedCategoriesProductsFilePathName, categoriesProductsFilePathName);
		
		result = CheckModul.checkSettingsDatabase();
		if(!result){
			File openCategoriesProductsFile = new File(categoriesProductsFilePathName);
			File oldCategoriesProductsFile = new File(oridginalCategoriesProductsFilePathName);
			result = oldCategoriesProductsFile.renameTo(openCategoriesProductsFile);
			return false;
		}
		
		return true;
	}	

	
}
