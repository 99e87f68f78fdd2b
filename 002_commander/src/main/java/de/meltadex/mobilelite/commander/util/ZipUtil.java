package de.meltadex.mobilelite.commander.util;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@SuppressLint("NewApi") 
public class ZipUtil {

	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = "FileUtil";

	/**
	 * Only regular files directly in the folder are zipped, named without a path; subfolders are
	 * skipped. aFolderName must be an existing directory. Otherwise listFiles gives null, and the
	 * NullPointerException reaches the caller, because only IOException is caught. Returns false
	 * when reading a file or writing the archive failed.
	 */
	public static boolean zipFolderFiles(String aFolderName, String aZipFileName) {
		try {
            FileOutputStream lFileOutputStream = new FileOutputStream(aZipFileName);
            ZipOutputStream lZipOutputStream = new ZipOutputStream(lFileOutputStream);
            try {
            File[] lFiles = new File(aFolderName).listFiles();
            byte[] lFileDataBuffer;
            for (int i=0; i<lFiles.length; i++) {
            	if (!lFiles[i].isDirectory()) {
            		lFileDataBuffer = new byte[1024];
                    FileInputStream lFileInputStream = new FileInputStream(lFiles[i]);
                    try {
                    lZipOutputStream.putNextEntry(new ZipEntry(lFiles[i].getName()));
                    int lByteLength;
                    while ((lByteLength = lFileInputStream.read(lFileDataBuffer)) > 0) {
                    	lZipOutputStream.write(lFileDataBuffer, 0, lByteLength);
                    }
                    lZipOutputStream.closeEntry();
                    } finally {
                    lFileInputStream.close();                    
                    }
            	}
            }
            } finally {
            lZipOutputStream.close();
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    } 
	
	/**
	 * Entry names start with the folder's own name: "/x/data" holding "a.txt" yields "data/a.txt".
	 * Returns false when a folder could not be listed, or reading or writing failed.
	 */
	public static boolean zipFolderWithSubFolder(String aFolderName, String aZipFileName) {
		try {
            FileOutputStream lFileOutputStream = new FileOutputStream(aZipFileName);
            ZipOutputStream lZipOutputStream = new ZipOutputStream(lFileOutputStream);
	        try {
	        ZipUtil.addFolderToZip("", aFolderName, lZipOutputStream);
	        lZipOutputStream.flush();
	        } finally {
			lZipOutputStream.close();	        
	        }
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	// flag == true: nur einen leeren Ordner-Eintrag anlegen
	private static void addFileToZip(String aParentLevelFolder, String aSourceFileName, ZipOutputStream zip, boolean flag) throws Exception {
		File lFolderFile = new File(aSourceFileName);
		if (flag == true) {
			// Empty folders still appear in the archive as an entry ending in a separator.
			zip.putNextEntry(new ZipEntry((aParentLevelFolder.equals("") ? "" : aParentLevelFolder + File.separator) + lFolderFile.getName() + File.separator));
		} else {
			if (lFolderFile.isDirectory() == true) {
				ZipUtil.addFolderToZip(aParentLevelFolder, aSourceFileName, zip);
			} else {
				byte[] buf = new byte[1024];
				int len;
				FileInputStream in = new FileInputStream(aSourceFileName);
				try {
				// The entry is not closed here. The next putNextEntry or close of the stream
				// finishes it.
				zip.putNextEntry(new ZipEntry(aParentLevelFolder + "/" + lFolderFile.getName()));
				while ((len = in.read(buf)) > 0) {
					zip.write(buf, 0, len);
				}
				} finally {
				in.close();
				}
			}
		}
	}
	
	private static void addFolderToZip(String aParentLevelFolder, String aSourceFolderName, ZipOutputStream aZipOutputStream) throws Exception {
		File lFolderFile = new File(aSourceFolderName);
		// list() returns null for a path that is not a directory. The resulting exception ends the
		// whole archive.
		if (lFolderFile.list().length == 0) {
			ZipUtil.addFileToZip(aParentLevelFolder, aSourceFolderName, aZipOutputStream, true);
		} else {
			for (String fileName : lFolderFile.list()) {
				// At the top level the prefix is the folder's name. Deeper levels append each
				// folder name with "/".
				if (aParentLevelFolder.equals("")) {
					ZipUtil.addFileToZip(lFolderFile.getName(), aSourceFolderName + "/" + fileName, aZipOutputStream, false);
				} else {
					ZipUtil.addFileToZip(aParentLevelFolder + "/" + lFolderFile.getName(), aSourceFolderName + "/" + fileName, aZipOutputStream, false);
				}
			}
		}
	}

}
