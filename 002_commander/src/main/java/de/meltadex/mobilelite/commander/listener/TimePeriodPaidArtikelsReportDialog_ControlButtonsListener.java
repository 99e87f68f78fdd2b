/*
 * Handles the buttons of the time-period paid-article report dialog. Cancel dismisses it, print
 * sends the dialog's timeArtikelsReport to PrintModul, and export opens a folder chooser. When a
 * folder is chosen, its path is stored in the activity's formValues and the report is written
 * there as a CSV file. While the CSV template is filled, two static item template names in
 * Constants are switched to their CSV variants and restored afterwards.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.ReportsManagerActivity;
import de.meltadex.mobilelite.commander.bean.PaidArtikelsReport;
import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.TimePeriodPaidArtikelsReportDialog;
import de.meltadex.mobilelite.commander.dialogs.filedialog.FileChooserDialog;
import de.meltadex.mobilelite.commander.modul.PrintModul;
import de.meltadex.mobilelite.commander.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("NewApi")
public class TimePeriodPaidArtikelsReportDialog_ControlButtonsListener implements
		View.OnTouchListener {

	private final static String LOG_TAG = TimePeriodPaidArtikelsReportDialog_ControlButtonsListener.class.getSimpleName();
	private static final boolean PRINT_LOG = false;	
	
	public ReportsManagerActivity activity;
	public TimePeriodPaidArtikelsReportDialog parentDialog;
	
	public TimePeriodPaidArtikelsReportDialog_ControlButtonsListener(ReportsManagerActivity activity, 
			TimePeriodPaidArtikelsReportDialog parentDialog) {
		this.activity = activity;
		this.parentDialog = parentDialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			TextView tw = (TextView) v;
			if(tw.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
				parentDialog.dismiss();
			}				
			if(tw.getTag().toString().equals(Constants.CONTROL_PRINT_ZPARTPAYMENT_BOTTON_TAG)) {
				doPrintTimePeriodZPartPayment();
			}
			if(tw.getTag().toString().equals(Constants.CONTROL_EXPORT_TIME_PERIOD_PAID_ARTIKEL_REPORT_BOTTON_TAG)) {
				showSaveTimePeriodPaidArtikelsReportSelectDirDialog();
			}
		}
		return false;
	}


	// Artikelbericht fuer den Zeitraum drucken
	private void doPrintTimePeriodZPartPayment() {
		PrintModul.printTimePeriodPaidArtikelsReport(parentDialog.timeArtikelsReport);
	}			


	
	// Verzeichnis waehlen und den Bericht des Zeitraums dorthin exportieren
	public void showSaveTimePeriodPaidArtikelsReportSelectDirDialog() {
		// The chooser starts at /mnt in folder mode, so the user picks a directory rather than a
		// file; the chooser can be cancelled.
		FileChooserDialog dialog = new FileChooserDialog(activity);
		dialog.loadFolder("/mnt");
		dialog.setShowConfirmation(true, false);
		dialog.setShowFullPath(true);
		dialog.setFolderMode(true);
		dialog.setCancelable(true);
		dialog.addListener(new FileChooserDialog.OnFileSelectedListener() {
			// Both selection callbacks do the same steps. The path must be stored before the
			// export runs, because exportTimePeriodPaidArtikelsReport reads the folder from
			// formValues and does not take it as an argument.
			@Override
			public void onFileSelected(Dialog source, File file) {
				source.dismiss();
				setSelectedDir(file.getAbsolutePath());
				exportTimePeriodPaidArtikelsReport(parentDialog.timeArtikelsReport);				
			}

			@Override
			public void onFileSelected(Dialog source, File file, String info) {
				source.dismiss();
				setSelectedDir(file.getAbsolutePath());
				exportTimePeriodPaidArtikelsReport(parentDialog.timeArtikelsReport);				
			}
		});
		dialog.show();
	} 	

	// Setzt das vom User selektierte Verzeichnis, in das exportiert werden soll
	public void setSelectedDir(String folderName) {
		// The path and the hasSelectedFolder flag are set together on the activity's formValues,
		// and the export reads selectedExportFolder from there.
		activity.formValues.selectedExportFolder = folderName;
		activity.formValues.hasSelectedFolder = true;
	}	
	
	// Exportiert den Bericht als CSV in das ausgewaehlte Verzeichnis
	public void exportTimePeriodPaidArtikelsReport(PaidArtikelsReport paidArtikelsReport) {
			// The report template comes from the CSV template file. The two item template names
			// are kept in locals before they are swapped, so once the placeholder replacement
			// finishes they can be put back and later readers of those static fields see the
			// original values.
			String printTemplate = PrintModul.getTemplateFromFile(Constants.PAID_ARTIKELS_REPORT_TEMPLATE_CSV_FILE_NAME);

			// Artikel Template temp CSV-Template-Name setzen:
			String tempPaidArtikelsItemFileName = Constants.PAID_ARTIKELS_ITEM_REPORT_TEMPLATE_FILE_NAME; 
			Constants.PAID_ARTIKELS_ITEM_REPORT_TEMPLATE_FILE_NAME = Constants.PAID_ARTIKELS_ITEM_REPORT_TEMPLATE_CSV_FILE_NAME;
			String tempStornoArtikelsItemFileName = Constants.SSTORNO_ARTIKELS_ITEM_REPORT_TEMPLATE_FILE_NAME; 
			Constants.SSTORNO_ARTIKELS_ITEM_REPORT_TEMPLATE_FILE_NAME = Constants.SSTORNO_ARTIKELS_ITEM_REPORT_TEMPLATE_CSV_FILE_NAME;
			
			String printText = PrintModul.replaceTimePeriodPaidArtikelsReportTemplatePlaceHolders(printTemplate, paidArtikelsReport);
			// Line-End ersetzen
			printText = printText.replace(Constants.TEMPLATE_LINE_END, Constants.LINE_END);
			
			// Urspruengliche Artikel-Template-Namen wiederherstellen:
			Constants.PAID_ARTIKELS_ITEM_REPORT_TEMPLATE_FILE_NAME = tempPaidArtikelsItemFileName; 
			Constants.SSTORNO_ARTIKELS_ITEM_REPORT_TEMPLATE_FILE_NAME = tempStornoArtikelsItemFileName;
						
			// The file path joins the chosen folder, KASSEN_PROTOKOL_FILE_NAME, an underscore, the
			// current time formatted with Config.BON_FILE_DATE_FORMAT, a dot and
			// KASSEN_PROTOKOL_FILE_EXTENSION. For folder /mnt/sdcard this gives
			// /mnt/sdcard/name_date.extension, so exports made at different times get different
			// names, as far as the date format can tell them apart.
			final SimpleDateFormat sdf = new SimpleDateFormat(Config.BON_FILE_DATE_FORMAT);
			String fileAdd = sdf.format(new Date());

			FileUtil.saveContentToFile(activity.formValues.selectedExportFolder+File.separator+Constants.KASSEN_PROTOKOL_FILE_NAME+"_"+fileAdd+"."+Constants.KASSEN_PROTOKOL_FILE_EXTENSION, 
					printText.replace(Constants.TEMPLATE_LINE_END, Constants.LINE_END));						
	}			
	
	
}
