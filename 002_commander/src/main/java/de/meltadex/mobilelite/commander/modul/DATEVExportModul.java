/*
 * Exports the paid orders of a date range as XML files, zips them and leaves a marker file once
 * the export has succeeded. exportToDatev loads the orders and turns each into a Bon through
 * PaymentModul. createCashLedger builds one ledger document per Bon, and saveDocumentToFile writes
 * it into a timestamped subdirectory. The orders that got a ledger then go to
 * createCashLedgersDocument, which writes an index named document.xml. The static timestamps and
 * the saveFailed flag are shared state: exportToDatev sets them before the helpers read them, and
 * saveFailed decides whether the zip and the marker are written.
 */
package de.meltadex.mobilelite.commander.modul;

import android.annotation.SuppressLint;

import de.meltadex.mobilelite.commander.bean.Bon;
import de.meltadex.mobilelite.commander.bean.PaidOrders;
import de.meltadex.mobilelite.commander.bean.SoldProduct;
import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.util.DateUtils;
import de.meltadex.mobilelite.commander.util.FileUtil;
import de.meltadex.mobilelite.commander.util.StringsUtil;
import de.meltadex.mobilelite.commander.util.ZipUtil;

import java.io.File;
import java.io.StringWriter;
import java.util.Date;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@SuppressLint("NewApi")
public class DATEVExportModul {
	private static final String LOG_TAG = "DATEVExportModul";
	private static final boolean PRINT_LOG = false;
	
	// Attributes for make xml-Documents
	private static String exportDocumentDateAndTime = "";

	/**
	 * Reset just before the ledger loop and set by saveDocumentToFile on any write error. It is
	 * checked only after document.xml has been written, so one failed ledger still lets the
	 * remaining files be written but stops the zip.
	 */
	private static boolean saveFailed = false;
	
	/**
	 * Day, month and four-digit year with no separators; used in each ledger file name and in the
	 * matching datafile attribute of the index.
	 */
	public static String DATEV_FILENAME_DATE_STRING_FORMAT = "ddMMyyyy";
	/**
	 * Export start time in the zip pattern, set by exportToDatev. It is the suffix of the
	 * subdirectory name, of the zip name and of the index description, so all three carry the same
	 * stamp.
	 */
	private static String exportSubDirAndZipDateAndTime = "";

	public static String DATEV_ZIP_FILENAME_DATE_STRING_FORMAT = "yyyy-MM-dd_HHmmss";

	public static String DATEV_XML_DATE_STRING_FORMAT = "yyyy-MM-dd";

	/**
	 * Every value formatted with this pattern then goes through replace(",", "."), so a locale
	 * that writes a decimal comma still yields a point, e.g. 12,50 becomes 12.50.
	 */
	public static String DATEV_FLOAT_FORMAT_SIMPLE = "%.2f";

	/**
	 * Directory and zip share this prefix, with the timestamp appended directly and no separator
	 * in between.
	 */
	public static String DATEV_ZIP_DIR_FILENAME = "StatistikBelegDaten";
	
    /**
     * Returns without creating anything when the range has no paid orders. On success the export
     * directory holds the timestamped subdirectory, its zip and a SUCCESS_EXPORT_ marker file.
     */
    public static void exportToDatev(String exportDirPath, Date fromDate, Date toDate) {
    	
	    	Vector<PaidOrders> paidOrdersList = PaymentModul.getAllPaidOrdersFromDates(fromDate, toDate);
	    	if(paidOrdersList == null 
	    	|| paidOrdersList.size() == 0) {
	    		return;
	    	}
	    	
	    	// A single Date feeds all three start stamps, so the subdirectory, the zip name and
	    	// the index header agree to the second.
	    	Date exportStartDate = new Date();
	    	String exportStartDateString = DateUtils.getFormatedString(exportStartDate, Config.BON_FILE_DATE_FORMAT);
	    	
			exportSubDirAndZipDateAndTime = DateUtils.getFormatedString(exportStartDate,
					DATEV_ZIP_FILENAME_DATE_STRING_FORMAT);
	    	
			// Two patterns joined by a literal T give a local time such as yyyy-MM-ddTHH:mm:ss for
			// the index date element.
			exportDocumentDateAndTime =
				DateUtils.getFormatedString(exportStartDate, "yyyy-MM-dd")
			    + "T" + DateUtils.getFormatedString(exportStartDate, "HH:mm:ss");
			
			// The parent directory is created first so that the timestamped subdirectory below it
			// can be made.
			FileUtil.createDir(exportDirPath);
			
			// For an exportDirPath of /x this yields /x/StatistikBelegDaten followed directly by
			// the stamp.
			String exportDirectoryPath =
			exportDirPath + File.separator + DATEV_ZIP_DIR_FILENAME +
			exportSubDirAndZipDateAndTime;
			FileUtil.createDir(exportDirectoryPath);

			// --------------------------------------------------------------
			// --------------------------------------------------------------
			// Make cashLedger-XML-documents for all PaidOrders
			// Save into the export sub-directory
			// --------------------------------------------------------------
			// --------------------------------------------------------------
			PaidOrders paidOrders;
			Bon bon;
			Document ledgerDocument;
			String exportXMLDocumentFileName;
			String exportXMLDocumentFilePathAndName;
			// Collects the orders whose ledger document was built; only these get an entry in
			// document.xml.
			Vector<PaidOrders> exportedPaidOrdersList = new Vector<PaidOrders>();
			// Cleared here so that a failure left from an earlier export does not block this one.
			saveFailed = false;
			for (int i = 0; i < paidOrdersList.size(); i++) {
				paidOrders = paidOrdersList.elementAt(i);
				// --------------------------------------------------------------
				// get all soldProducts for all paidOrderses from bonNumber
				// --------------------------------------------------------------
				if (paidOrders != null) {
					// Orders with no sold products are skipped: they get neither a ledger file nor
					// an index entry.
					Vector<SoldProduct> bdSoldProductsList = PaymentModul
							.getSoldProductsByBonNumber(paidOrders
									.getBonNumber());

					if (bdSoldProductsList != null
							&& bdSoldProductsList.size() != 0) {

						// --------------------------------------------------------------
						// make Bon from paidOrders and bdSoldProductsList
						// --------------------------------------------------------------
						bon = PaymentModul.makeNewBon(paidOrders,
								bdSoldProductsList);

						if (bon != null) {
							// A null result means building the XML threw, and the order is then
							// left out silently.
							ledgerDocument = createCashLedger(bon);
							// Save LedgerDocument into the export sub-directory
							if (ledgerDocument != null) {
								// The index rebuilds this name from the PaidOrders date and bon
								// number, so the Bon's date and number must match them for the
								// datafile entry to point at this file.
								exportXMLDocumentFileName = "Kasse"
										+ "_"
										+ DateUtils.getFormatedString(
												bon.getDate(),
												DATEV_FILENAME_DATE_STRING_FORMAT)
										+ "_" + bon.getBonNumber() + ".xml";
								exportXMLDocumentFilePathAndName = exportDirectoryPath
										+ File.separator
										+ exportXMLDocumentFileName;
								saveDocumentToFile(ledgerDocument,
										exportXMLDocumentFilePathAndName);
								exportedPaidOrdersList.add(paidOrders);
							}
						}
					}
				}
			}
			// --------------------------------------------------------------
			// --------------------------------------------------------------
			// Make document-XML-document for all PaidOrders
			// --------------------------------------------------------------
			// --------------------------------------------------------------
			String fullZipFileName = exportDirPath + File.separator
					+ DATEV_ZIP_DIR_FILENAME + exportSubDirAndZipDateAndTime
					+ ".zip";
			Document document = createCashLedgersDocument(exportedPaidOrdersList);
			String documentFilePathAndName = exportDirectoryPath
					+ File.separator + "document.xml";
			saveDocumentToFile(document, documentFilePathAndName);
			// --------------------------------------------------------------
			// Create one Zip-File with all cashLedger-Documents and
			// document-Document
			// --------------------------------------------------------------
			if (saveFailed) {
				// Any failed write of a ledger or of document.xml ends the export here. The
				// unzipped subdirectory stays in place, but no zip and no marker are written.
				return;
			}
			// A zip failure likewise ends the export before the marker is written.
			if (!ZipUtil.zipFolderFiles(exportDirectoryPath, fullZipFileName)) {
				return;
			}
			
			Date exportEndDate = new Date();
			String exportEndDateString = DateUtils.getFormatedString(exportEndDate, Config.BON_FILE_DATE_FORMAT);
			
			// Written only after the zip was written. Its name uses the end time, and its content
			// holds both the start and the end stamps.
			String exportJobFileDirectoryPath =
					exportDirPath + File.separator + "SUCCESS_EXPORT_" + exportEndDateString;
				
					// The content reads "start: <start stamp> end: <end stamp>", both in the bon
					// file format.
					StringBuffer sb = new StringBuffer();
				sb.append("start: " + exportStartDateString);
				sb.append(" end: " + exportEndDateString);
			FileUtil.saveContentToFile(exportJobFileDirectoryPath, sb.toString());
    	
    }

	// --------------------------------------------------------------
	// Make cashLedgers-document for export
	// --------------------------------------------------------------

	private static Document createCashLedgersDocument(Vector<PaidOrders> paidOrdersList) {

		// Any exception is swallowed and the method returns null instead of a partial document.
		try {
			
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();   
			Document document = documentBuilder.newDocument();
			
			Element archiveElement = document.createElement("archive");
			// The namespace and schema location are set as plain attributes on a document that is
			// not namespace-aware, so they appear literally in the serialized root element.
			archiveElement.setAttribute("version", "4.0");
			archiveElement.setAttribute("generatingSystem", "Blitz!Kasse");
			archiveElement.setAttribute("xmlns:xsi",
					"http://www.w3.org/2001/XMLSchema-instance");
			archiveElement.setAttribute("xmlns",
					"http://xml.datev.de/bedi/tps/document/v04.0");
			archiveElement.setAttribute("xsi:schemaLocation",
					"http://xml.datev.de/bedi/tps/document/v04.0 Document_v040.xsd");

			// ------------------------------------------------------------------------
			// make Document-Header -Element
			// ------------------------------------------------------------------------

			Element headerElement = document.createElement("header");

			Element dateElement = document.createElement("date");
			// Reads the stamp that exportToDatev sets; it is still an empty string if this runs
			// before any export.
			dateElement.setTextContent(exportDocumentDateAndTime);

			Element descriptionElement = document.createElement("description");
			// The description equals the base name of the subdirectory and of the zip.
			descriptionElement.setTextContent(DATEV_ZIP_DIR_FILENAME
					+ exportSubDirAndZipDateAndTime);

			Element clientNameElement = document.createElement("clientName");
			// The client name comes from the stored settings by name.
			clientNameElement.setTextContent(SettingsParameterModul
					.getSettingsParameterValueByName(Constants.CONFIG_FIRMS_NAME_SETTINGS_NAME));

			headerElement.appendChild(dateElement);
			headerElement.appendChild(descriptionElement);
			headerElement.appendChild(clientNameElement);

			// Header append-Child
			archiveElement.appendChild(headerElement);
			
			// ------------------------------------------------------------------------
			// make Document-Content-Element
			// ------------------------------------------------------------------------

			Element contentElement = document.createElement("content");

			PaidOrders paidOrders;
			Element documentElement;
			Element extensionElement;
			Element propertyElement;
			// Entries appear in the same order as the list passed in.
			for (int i = 0; i < paidOrdersList.size(); i++) {
				paidOrders = paidOrdersList.elementAt(i);
				// An entry is listed for every non-null PaidOrders passed in, which exportToDatev
				// limits to those whose ledger file was written.
				if (paidOrders != null) {

					// document-Element
					documentElement = document.createElement("document");

					extensionElement = document.createElement("extension");
					extensionElement.setAttribute("xsi:type", "cashLedger");
					extensionElement.setAttribute("datafile", "Kasse" + "_"
							+ DateUtils.getFormatedString(paidOrders.getDate(),
									DATEV_FILENAME_DATE_STRING_FORMAT) + "_"
							+ paidOrders.getBonNumber() + ".xml");

					propertyElement = document.createElement("property");
					propertyElement.setAttribute("key", "1");
					// Property key 1 holds the order's year and month, e.g. yyyy-MM; key 3 always
					// holds the constant Kasse.
					propertyElement.setAttribute("value", DateUtils
							.getFormatedString(paidOrders.getDate(), "yyyy-MM"));
					extensionElement.appendChild(propertyElement);

					propertyElement = document.createElement("property");
					propertyElement.setAttribute("key", "3");
					propertyElement.setAttribute("value", "Kasse");
					extensionElement.appendChild(propertyElement);

					// document append-Child
					documentElement.appendChild(extensionElement);
					// Content append-Child
					contentElement.appendChild(documentElement);
				}
			}
			// Archive append-Child
			archiveElement.appendChild(contentElement);
			// document append-Child
			document.appendChild(archiveElement);

			return document;

		} catch (Exception e) {
		}
		return null;

	}
	
	// --------------------------------------------------------------
	// Make Ledger-document for export
	// --------------------------------------------------------------

	private static Document createCashLedger(Bon bon) {

		// Any exception, including a null sold-product list, leads to a null return, which
		// exportToDatev treats as "skip this order".
		try {

			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder documentBuilder = documentBuilderFactory
					.newDocumentBuilder();
			Document document = documentBuilder.newDocument();

			Element ledgerImportElement = document.createElement("LedgerImport");
			ledgerImportElement.setAttribute("version", "4.0");
			ledgerImportElement.setAttribute("generator_info",
					"Blitz!Kasse-Export");
			ledgerImportElement.setAttribute("generating_system",
					"Blitz!Kasse");

			ledgerImportElement.setAttribute("xmlns:xsi",
					"http://www.w3.org/2001/XMLSchema-instance");
			ledgerImportElement.setAttribute("xmlns",
					"http://xml.datev.de/bedi/tps/ledger/v040");
			ledgerImportElement
					.setAttribute("xsi:schemaLocation",
							"http://xml.datev.de/bedi/tps/ledger/v040 Belegverwaltung_online_ledger_import_v040.xsd");
			ledgerImportElement.setAttribute("xml_data",
					"Kopie nur zur Verbuchung berechtigt nicht zum Vorsteuerabzug");

			Element consolidateElement = document.createElement("consolidate");

			// The Bon total as two decimals with a point, e.g. a sum of 23.5 becomes "23.50"; the
			// empty-string prefix turns the result into a String.
			consolidateElement.setAttribute("consolidatedAmount", ""
					+ StringsUtil.formatString(
									DATEV_FLOAT_FORMAT_SIMPLE,
									bon.getSumm()).replace(",", "."));
			consolidateElement.setAttribute("consolidatedDate", DateUtils
					.getFormatedString(bon.getDate(),
							DATEV_XML_DATE_STRING_FORMAT));
			consolidateElement.setAttribute("consolidatedCurrencyCode", "EUR");

			// append-Child
			ledgerImportElement.appendChild(consolidateElement);

			Vector<SoldProduct> soldProductsList = bon
					.getSoldProductsList();

			SoldProduct soldProduct;
			Element cashLedgerElement;
			Element dateElement;
			Element amountElement;
			Element taxElement;
			Element informationElement;
			Element currencyCodeElement;
			Element invoiceIdElement;
			Element bookingTextElement;

			// Each sold product becomes one cashLedger element inside consolidate, in list order.
			for (int i = 0; i < soldProductsList.size(); i++) {

				soldProduct = soldProductsList.elementAt(i);

				cashLedgerElement = document.createElement("cashLedger");

				dateElement = document.createElement("date");
				dateElement.setTextContent(DateUtils.getFormatedString(
						soldProduct.getDate(),
						DATEV_XML_DATE_STRING_FORMAT));
				cashLedgerElement.appendChild(dateElement);

				amountElement = document.createElement("amount");
				// The line amount is unit price times count, e.g. 2.50 × 3 gives "7.50" after
				// formatting.
				String amountValueString = StringsUtil.formatString(
						DATEV_FLOAT_FORMAT_SIMPLE,
						soldProduct.getProductPrice()
								* soldProduct.getProductCount());
				amountElement.setTextContent(amountValueString.replace(",", "."));
				cashLedgerElement.appendChild(amountElement);

				taxElement = document.createElement("tax");
				// The tax value is written as stored on the product and is not multiplied by the
				// count.
				String taxValueString = StringsUtil.formatString(
						DATEV_FLOAT_FORMAT_SIMPLE,
						soldProduct.getProductTax());
				taxElement.setTextContent(taxValueString.replace(",", "."));
				cashLedgerElement.appendChild(taxElement);

				informationElement = document.createElement("information");
				informationElement.setTextContent(soldProduct
						.getProductName());
				cashLedgerElement.appendChild(informationElement);

				currencyCodeElement = document.createElement("currencyCode");
				currencyCodeElement.setTextContent("EUR");
				cashLedgerElement.appendChild(currencyCodeElement);

				invoiceIdElement = document.createElement("invoiceId");
				// invoiceId repeats the bon number, so every line of one file carries the same id.
				invoiceIdElement.setTextContent(soldProduct
						.getBonNumber());
				cashLedgerElement.appendChild(invoiceIdElement);

				bookingTextElement = document.createElement("bookingText");
				bookingTextElement.setTextContent(soldProduct
						.getProductCategorieName());
				cashLedgerElement.appendChild(bookingTextElement);

				// append cashLedger-Child
				consolidateElement.appendChild(cashLedgerElement);
			}
			// append LedgerImport-Child
			document.appendChild(ledgerImportElement);

			return document;

		} catch (Exception e) {
		}
		return null;

	}

	// --------------------------------------------------------------
	// Save xml-Document to file
	// --------------------------------------------------------------
	
	private static void saveDocumentToFile(Document document, String fullFileName) {
		
		// An existing file at this path is overwritten by the transform.
		File file = new File(fullFileName);
		
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			// Output is UTF-8, indented, and declared standalone="no".
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.STANDALONE, "no");
			// A failure is shown as an alert and not rethrown. It is recorded, so the export
			// writes neither the zip nor the success marker.
			transformer.transform(new DOMSource(document), new StreamResult(file));
		} catch (Exception e) {
			// show AlertMessage
			saveFailed = true;
			// The alert shows the exception text through the application context held in
			// Constants.
			StringsUtil.showAlertMessage(Constants.APPLICATION_CONTEXT, e.toString());
		}
		
	}
	
	// --------------------------------------------------------------
	// Convert xml-Document to String
	// --------------------------------------------------------------
	
	private static String getStringFromDocument(Document doc) {
		// Serializes with default transformer settings, with no indent or explicit encoding;
		// returns null if the transform fails.
		try {
			DOMSource domSource = new DOMSource(doc);
			StringWriter writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			transformer.transform(domSource, result);
			return writer.toString();
		} catch (TransformerException ex) {
			return null;
		}
	}
	
}
