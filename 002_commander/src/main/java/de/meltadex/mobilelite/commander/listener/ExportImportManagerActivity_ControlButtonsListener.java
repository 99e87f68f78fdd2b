package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.ExportImportManagerActivity;
import de.meltadex.mobilelite.commander.MainActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.async.SaveDSFINVKDemon;
import de.meltadex.mobilelite.commander.async.SaveGDPDUDemon;
import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.BlitzConnectImportDialog;
import de.meltadex.mobilelite.commander.dialogs.MeltadexDBImportDialog;
import de.meltadex.mobilelite.commander.dialogs.FtpSettingsManagerDialog;
import de.meltadex.mobilelite.commander.dialogs.filedialog.FileChooserDialog;
import de.meltadex.mobilelite.commander.modul.CommunicateModul;
import de.meltadex.mobilelite.commander.modul.DBCreaterModul;
import de.meltadex.mobilelite.commander.modul.SynchronizeModul;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("NewApi")
public class ExportImportManagerActivity_ControlButtonsListener implements View.OnTouchListener {

	public ExportImportManagerActivity activity = null;
	
	private static final String LOG_TAG = "ExportImportManagerActivity_ControlButtonsListener"; 
	
	private static final boolean PRINT_LOG = false;

	public ExportImportManagerActivity_ControlButtonsListener(ExportImportManagerActivity outerActivity ){
		this.activity = outerActivity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if ( event.getAction() == MotionEvent.ACTION_UP ){
			TextView control = (TextView) v;
			String controlTag = control.getTag().toString();
			
			// go back to main activity
			if( controlTag.equals( Constants.CATEGORIE_BACK_BOTTON_TAG )  ){
				showMainActivity();
				return false;
			}
			
			// do CSV File export
			if( controlTag.equals( Constants.CSV_EXPORT_BOTTON_TAG )  ){
				doCSVExport();
				return false;
			}

			// do Analitics File export
			if( controlTag.equals( Constants.ANALYTICS_EXPORT_BOTTON_TAG )  ){
				// The analytics button runs the DSFINVK export.
				doDSFINVKExport();
				return false;
			}

			
			// do ftp-server manager
			if( controlTag.equals( Constants.CONTROL_FTP_SERVER_MANAGER_BUTTON_TAG )  ){
				showFtpSettingsManagerDialog();
				return false;
			}

			// do Settings save
			if( controlTag.equals( Constants.SETTINGS_SAVE_BOTTON_TAG )  ){
				showSaveSettingsSelectDirDialog();
				return false;
			}
			
			// do Settings import
			if( controlTag.equals( Constants.SETTINGS_IMPORT_BOTTON_TAG )  ){
				showImportSettingsSelectFileDialog();
				return false;
			}

			// do CA import
			if( controlTag.equals( Constants.CATEGORIES_PRODUCTS_IMPORT_BOTTON_TAG )  ){
				showImportCASelectFileDialog();
				return false;
			}

			// do CA import from BlitzConnect
			if( controlTag.equals( Constants.CATEGORIES_PRODUCTS_IMPORT_FROM_BLITZCONNECT_BOTTON_TAG )  ){
				showBlitzConnectImportDialog();
				return false;
			}
			
			// do CA import from Meltadex db
			if( controlTag.equals( Constants.CATEGORIES_PRODUCTS_IMPORT_FROM_MELTADEX_BOTTON_TAG )  ){
				showMeltaDexImportDialog();
				return false;
			}
			
		}
		return false;
	}
	
	private void showFtpSettingsManagerDialog(){
		FtpSettingsManagerDialog dialog = new FtpSettingsManagerDialog( activity );
		dialog.show( activity.getFragmentManager(), "FtpSettingsManagerDialog" );
	}

	private void showBlitzConnectImportDialog(){
		BlitzConnectImportDialog dialog = new BlitzConnectImportDialog( activity );
		dialog.show( activity.getFragmentManager(), "BlitzConnectImportDialog" );
	}
	
	private void showMeltaDexImportDialog(){
		MeltadexDBImportDialog dialog = new MeltadexDBImportDialog( activity );
		dialog.show( activity.getFragmentManager(), "MeltadexDBImportDialog" );
	}
	
	private void showMainActivity(){
		activity.startOtherActivity( MainActivity.class );
	}
	
	/**
	 * Starts the GDPDU export in the background into a new folder on external storage. The alert
	 * only announces the start, and completion is not reported here.
	 */
	private void doCSVExport(){
		
		// Get DateString
		SimpleDateFormat sdfDate = new SimpleDateFormat( Config.BON_FILE_DATE_FORMAT );
		String dateString = sdfDate.format( new Date() );

		// The folder name is "GDPDU-Export_" plus the current time in BON_FILE_DATE_FORMAT. Two
		// exports that format to the same string write to the same folder.
		String dirName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "GDPDU-Export_" + dateString;
		
		SaveGDPDUDemon demon = new SaveGDPDUDemon();
		demon.setDirName( dirName );
		demon.execute();
		
		StringsUtil.showAlertMessageFromResource( activity, R.string.start_gdpdu_asynchron_export );

		activity.formValues.initTempValues();
		
	}

	/**
	 * Same flow as doCSVExport, but with the SaveDSFINVKDemon task and a "DSFINVK-Export_" folder
	 * prefix.
	 */
	private void doDSFINVKExport(){

		// Get DateString
		SimpleDateFormat sdfDate = new SimpleDateFormat( Config.BON_FILE_DATE_FORMAT );
		String dateString = sdfDate.format( new Date() );

		String dirName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DSFINVK-Export_" + dateString;
		
		SaveDSFINVKDemon demon = new SaveDSFINVKDemon();
		demon.setDirName( dirName );
		demon.execute();
		
		StringsUtil.showAlertMessageFromResource( activity, R.string.start_analitics_asynchron_export );

		activity.formValues.initTempValues();
		
	}

	/**
	 * Writes an encrypted copy of the sales DB into the chosen export folder, with the date string
	 * prepended to the file name. Nothing happens unless a non-empty folder was chosen.
	 */
	private void savePlainSalesDB(){
		String exportFolder = activity.formValues.selectedExportFolder;
		boolean setFolderResult = activity.formValues.hasSelectedFolder;
		
		String dbFile = Constants.BASE_DIR_PATH + File.separator + Constants.SALES_DIR + File.separator + Constants.SALES_FILE_NAME;

		// Get DateString
		SimpleDateFormat sdfDate = new SimpleDateFormat( Config.BON_FILE_DATE_FORMAT );
		String dateString = sdfDate.format( new Date() );

		// This is built even when no folder is chosen, but it is only used after the check below.
		String modifyTarget = exportFolder + File.separator + dateString + "_" + Constants.SALES_FILE_NAME;
		
		if( setFolderResult == true && exportFolder != null && ! exportFolder.equals("") ){
			
			CommunicateModul.encryptDatabase( dbFile, modifyTarget, Constants.DB_PASSWORD, Constants.APPLICATION_CONTEXT );
		}
	}
	
	
    /**
     * Lets the user pick a folder under /mnt and then exports settings and sales data into it.
     * Both callback variants store the folder and run the export.
     */
    public void showSaveSettingsSelectDirDialog() {

		FileChooserDialog fileChooserDialog = new FileChooserDialog( this.activity );

        // Set the root folder
		String baseFolderName = "/mnt";
		fileChooserDialog.loadFolder( baseFolderName );

		// Set which confirmation dialogs should be shown to the user
		fileChooserDialog.setShowConfirmation(true, false);
        
        // Show the full path of the current folder in the title
		fileChooserDialog.setShowFullPath(true);

        // Set folder mode
        fileChooserDialog.setFolderMode( true );

        // Set whether the back button will close the dialog
        fileChooserDialog.setCancelable( true );

        // Adds a listener
        fileChooserDialog.addListener( new FileChooserDialog.OnFileSelectedListener() {
            public void onFileSelected(Dialog source, File file) {
                source.dismiss();
                String path = file.getAbsolutePath();

                setSelectedDir( path );
                
                saveDatabaseExport();
                
            }
            // Only the folder is used here; the name argument is ignored.
            public void onFileSelected( Dialog source, File folder, String name) {
                source.dismiss();
                String path = folder.getAbsolutePath();
                
                setSelectedDir( path );
                
                saveDatabaseExport();

            }
        });
    
    // to show the dialog
    fileChooserDialog.show();
    }

    
    /**
     * Lets the user pick a file whose name contains SETTINGS_FILE_NAME and imports it as settings.
     */
    public void showImportSettingsSelectFileDialog() {

		FileChooserDialog fileChooserDialog = new FileChooserDialog( this.activity );

        // Set the root folder
		String baseFolderName = "/mnt";
		fileChooserDialog.loadFolder( baseFolderName );

		// Set which confirmation dialogs should be shown to the user
		fileChooserDialog.setShowConfirmation( true, false );
        
        // Show the full path of the current folder in the title
		fileChooserDialog.setShowFullPath( true );

        // Set a filter for the settings file name
        fileChooserDialog.setFilter( ".*" + Constants.SETTINGS_FILE_NAME + ".*" );
        
        // Set whether only selectable items should be shown
        fileChooserDialog.setShowOnlySelectable( true );
        // Set folder mode
        fileChooserDialog.setFolderMode( false );

        // Set whether the back button will close the dialog
        fileChooserDialog.setCancelable( true );

        // Adds a listener
        fileChooserDialog.addListener( new FileChooserDialog.OnFileSelectedListener() {
            public void onFileSelected(Dialog source, File file) {
                source.dismiss();
                String path = file.getAbsolutePath();

                setSelectedFile( path );
                
                importSettingFile();
                
            }
            // The folder variant only records the folder; no import runs from here.
            public void onFileSelected( Dialog source, File folder, String name) {
                source.dismiss();
                String path = folder.getAbsolutePath();
                
                setSelectedDir( path );

            }
        });
    
    // to show the dialog
    fileChooserDialog.show();
    }

    
    /**
     * Same as the settings import dialog, but it filters on CATEGORIES_PRODUCTS_FILE_NAME and runs
     * importCAFile.
     */
    public void showImportCASelectFileDialog() {

		FileChooserDialog fileChooserDialog = new FileChooserDialog( this.activity );

        // Set the root folder
		String baseFolderName = "/mnt";
		fileChooserDialog.loadFolder( baseFolderName );

		// Set which confirmation dialogs should be shown to the user
		fileChooserDialog.setShowConfirmation( true, false );
        
        // Show the full path of the current folder in the title
		fileChooserDialog.setShowFullPath( true );

        // Set a filter for the categories/products file name
        fileChooserDialog.setFilter( ".*" + Constants.CATEGORIES_PRODUCTS_FILE_NAME + ".*" );
        
        // Set whether only selectable items should be shown
        fileChooserDialog.setShowOnlySelectable( true );
        // Set folder mode
        fileChooserDialog.setFolderMode( false );

        // Set whether the back button will close the dialog
        fileChooserDialog.setCancelable( true );

        // Adds a listener
        fileChooserDialog.addListener( new FileChooserDialog.OnFileSelectedListener() {
            public void onFileSelected(Dialog source, File file) {
                source.dismiss();
                String path = file.getAbsolutePath();

                setSelectedFile( path );
                
                importCAFile();
                
            }
            public void onFileSelected( Dialog source, File folder, String name) {
                source.dismiss();
                String path = folder.getAbsolutePath();
                
                setSelectedDir( path );

            }
        });
    
    // to show the dialog
    fileChooserDialog.show();
    }
    
    
    /**
     * Imports settings from the chosen file. On success it updates the local DB and then shows the
     * message; an exception from updateDB is reported as an import error and false is returned. Temp
     * values are reset in both cases.
     */
    public boolean importSettingFile(){

		String settingsFile = activity.formValues.selectedImportFile;
    	boolean setResult = SynchronizeModul.setImportedSettings( settingsFile );
    	if( setResult ){
    		try{
                // update the local database
                DBCreaterModul.updateDB();
                StringsUtil.showAlertMessageFromResource( activity, R.string.settings_import_sucessfull );
            } catch ( Exception e ) {
                setResult = false;
                StringsUtil.showAlertMessageFromResource( activity, R.string.settings_import_error );
            }    		
    	}
    	else{
    		StringsUtil.showAlertMessageFromResource( activity, R.string.settings_import_error );
    	}
    	
		activity.formValues.initTempValues();
		
    	return setResult;
    }
    
    
    /**
     * Same flow as importSettingFile, but for the categories/products file.
     */
    public boolean importCAFile(){

		String settingsFile = activity.formValues.selectedImportFile;
    	boolean setResult = SynchronizeModul.setImportedCategoriesProducts( settingsFile );
    	if( setResult ){
    		try{
                // update the local database
                DBCreaterModul.updateDB();
                StringsUtil.showAlertMessageFromResource( activity, R.string.settings_categories_products_sucessfull );
            } catch ( Exception e ) {
                setResult = false;
                StringsUtil.showAlertMessageFromResource( activity, R.string.settings_categories_products_error );
            }    		
    	}
    	else{
    		StringsUtil.showAlertMessageFromResource( activity, R.string.settings_categories_products_error );
    	}
    	
		activity.formValues.initTempValues();
		
    	return setResult;
    }
    
    
	/**
	 * Copies the settings and sales DB first and the sales files second. It is skipped unless a
	 * non-empty folder was chosen, and temp values are always reset afterwards.
	 */
	private void saveDatabaseExport(){

		String exportFolder = activity.formValues.selectedExportFolder;
		boolean setFolderResult = activity.formValues.hasSelectedFolder;
		
		if( setFolderResult == true && exportFolder != null && ! exportFolder.equals("") ){
			
			// copy settings and sales DB to the folder, then the sales files
			CommunicateModul.copySettingsAndSalesDBToFolder( exportFolder );
			CommunicateModul.restoreSalesFilesFromData( activity.getFilesDir(), new File( exportFolder ) );
		}
		
		activity.formValues.initTempValues();
		
	}
	
	
	// SETTER 
	public void setSelectedFile( String file ){
		activity.formValues.selectedImportFile = file;
		activity.formValues.hasSelectedFile = true;
	}
	
	public void setSelectedDir( String folder ){
		activity.formValues.selectedExportFolder = folder;
		activity.formValues.hasSelectedFolder = true;
	}
}
