/*
 * Static helpers for reading, writing, appending, copying and deleting files on local storage, and
 * for reading app assets. Each method opens and closes its own streams, and no state is kept
 * between calls. Failures are swallowed. Writers report them as false, readers return an empty
 * string or empty array, and the copy and permission helpers show nothing. The private
 * closeQuietly does the shared cleanup in finally blocks, so a stream left open by an exception
 * still gets closed.
 */
package de.meltadex.mobilelite.util;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

@SuppressLint("NewApi")
public class FileUtil {

	private final static String LOG_TAG = "FileUtil";
	private final static boolean PRINT_LOG = false;

	/**
	 * Replaces the whole content of the file with the string, creating the file first when it is
	 * missing. Returns false if any step throws an IOException. FileWriter encodes the characters
	 * with the platform default charset.
	 */
	public static boolean saveContentToFile(String fileFullName,
			String fileContent) {
		boolean operationStutus = true;
		File printFile = new File(fileFullName);
		BufferedWriter buffWriter = null;
		byte[] contentBytes = fileContent.getBytes();

		try {
			if (!printFile.exists()) {
				printFile.createNewFile();
				printFile.setWritable(true);
			}

			FileWriter fWriter = new FileWriter(printFile);
			buffWriter = new BufferedWriter(fWriter);

			// Writes one char at a time; the BufferedWriter batches them, so the file still
			// receives large writes.
			for (int contentPos = 0; contentPos < fileContent.length(); contentPos++) {
				buffWriter.write(fileContent.charAt(contentPos));
			}
			buffWriter.close();

		} catch (IOException iE) {
			operationStutus = false;
		} finally {
			// After a normal close this second close does nothing. It matters when write throws
			// and the explicit close was skipped.
			closeQuietly(buffWriter);
		}

		return operationStutus;
	}

	/**
	 * Byte variant: the array is written unchanged and overwrites any earlier content.
	 */
	public static boolean saveContentToFile(String fileFullName,
			byte[] fileContent) {
		boolean operationStutus = true;
		File printFile = new File(fileFullName);
		FileOutputStream fileOutputStream = null;

		try {
			if (!printFile.exists()) {
				printFile.createNewFile();
				printFile.setWritable(true);
			}

			fileOutputStream = new FileOutputStream(printFile);
			fileOutputStream.write(fileContent);
			fileOutputStream.close();

		} catch (IOException iE) {
			operationStutus = false;
		}

		return operationStutus;
	}

	/**
	 * Opens the file in append mode, and println adds a line separator, so each call adds one
	 * line. Appending "a" and then "b" to an empty file gives two lines.
	 */
	public static boolean appendContentToFile(String fileFullName,
			String fileContent) {
		boolean operationStutus = true;
		File printFile = new File(fileFullName);
		BufferedWriter buffWriter = null;

		try {
			if (!printFile.exists()) {
				printFile.createNewFile();
				printFile.setWritable(true);
			}

			FileWriter fWriter = new FileWriter(printFile.getAbsolutePath(),
					true);
			buffWriter = new BufferedWriter(fWriter);
			PrintWriter writer = new PrintWriter(buffWriter);

			writer.println(fileContent);

			writer.close();

		} catch (IOException iE) {
			operationStutus = false;
		}

		return operationStutus;
	}

	public static void makeDirReadable(String dirName) {
		try {
			File f = new File(dirName);
			if (f.isDirectory()) {
				f.setReadable(true);
			}
		} catch (Exception e) {
		}
	}

	public static void makeFileReadable(String fileName) {
		try {
			File f = new File(fileName);
			if (f.isFile()) {
				f.setReadable(true);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Looks one level down. For each entry of dirName it tests whether entry/childDirName exists
	 * and returns the first such absolute path. With entries y and z and childDirName "logs", it
	 * checks dirName/y/logs and then dirName/z/logs. Returns "" when dirName is not a directory,
	 * nothing matches or an exception occurs. The test is exists(), so a plain file with that name
	 * also matches, and the winner follows listFiles order.
	 */
	public static String findDir(String dirName, String childDirName) {
		String findChildDirName = "";
		try {
			File parrentDirFile = new File(dirName);
			if (parrentDirFile.isDirectory()) {
				File[] parrentFileArray = parrentDirFile.listFiles();
				for (int parentDir = 0; parentDir < parrentFileArray.length; parentDir++) {
					File childDir = new File(
							parrentFileArray[parentDir].getAbsolutePath()
									+ File.separator + childDirName);
					if (childDir.exists()) {
						findChildDirName = childDir.getAbsolutePath();
						break;
					}
				}
			}

		} catch (Exception e) {
			findChildDirName = "";
		}
		return findChildDirName;
	}

	/**
	 * Each line is trimmed and the lines are joined without separators, so lines " a " and "b"
	 * give "ab". Returns "" if the file cannot be opened or read.
	 */
	public static String readFileAsString(String fileFullName) {

		String fileContent = "";
		BufferedReader fileReader = null;

		try {
			String lineContent = "";

			fileReader = new BufferedReader(new FileReader(fileFullName));

			StringBuilder stringBuilder = new StringBuilder();

			while ((lineContent = fileReader.readLine()) != null) {
				stringBuilder.append(lineContent.trim());
			}

			fileContent = stringBuilder.toString();
			fileReader.close();

		} catch (Exception e) {
		} finally {
			closeQuietly(fileReader);
		}

		return fileContent;
	}

	/**
	 * Sizes the array from File.length() and fills it with one read call. A missing file or any
	 * exception leaves the empty array.
	 */
	public static byte[] readFileAsByteArray(String fileFullName) {

		byte[] fileContent = new byte[0];

		try {

			File imageFile = new File(fileFullName);
			if (imageFile.exists()) {
				imageFile.setReadable(true);
				fileContent = new byte[(int) imageFile.length()];
				FileInputStream fileInputStream = new FileInputStream(imageFile);
				try {
					fileInputStream.read(fileContent);
				} finally {
					fileInputStream.close();
				}
			}

		} catch (Exception e) {
		}

		return fileContent;
	}

	/**
	 * Overwrites the destination with the source in 1024-byte chunks. Errors are swallowed, so the
	 * caller cannot tell whether the copy finished.
	 */
	public static void copyFile(String sourceFileFullName,
			String destanationFileFullName) {
		InputStream iS = null;
		OutputStream oS = null;
		try {
			File sourceFile = new File(sourceFileFullName);
			File destanationFile = new File(destanationFileFullName);

			iS = new FileInputStream(sourceFile);
			oS = new FileOutputStream(destanationFile);

			int bytesReaded = 0;
			byte[] buffer = new byte[1024];

			while ((bytesReaded = iS.read(buffer)) > 0) {
				oS.write(buffer, 0, bytesReaded);
			}

			iS.close();
			oS.close();

		} catch (Exception e) {
		} finally {
			closeQuietly(iS);
			closeQuietly(oS);
		}
	}

	/**
	 * Same chunked copy, except that the source is opened from the app assets by its asset path.
	 */
	public static void copyFileFromAssets(Context context,
			String sourceFileFullName, String destanationFileFullName) {
		InputStream iS = null;
		OutputStream oS = null;

		try {

			iS = context.getAssets().open(sourceFileFullName);
			oS = new FileOutputStream(destanationFileFullName);

			int bytesReaded = 0;
			byte[] buffer = new byte[1024];

			while ((bytesReaded = iS.read(buffer)) > 0) {
				oS.write(buffer, 0, bytesReaded);
			}

			oS.flush();
			oS.close();
			iS.close();

		} catch (Exception e) {

		} finally {
			closeQuietly(oS);
			closeQuietly(iS);
		}

	}

	/**
	 * The buffer size comes from available(), and the bytes are decoded with the platform default
	 * charset. Returns "" on any exception.
	 */
	public static String readStringFromAssetsFile(Context context,
			String fileFullName) {
		String resultString = "";
		try {

			InputStream is = context.getAssets().open(fileFullName);
			int size = is.available();
			byte[] buffer = new byte[size];

			is.read(buffer);
			is.close();

			resultString = new String(buffer);

		} catch (Exception e) {

		}

		return resultString;
	}

	public static void createDir(String dirFullName) {
		try {

			File dirFile = new File(dirFullName);

			dirFile.mkdirs();
			dirFile.setReadable(true);
			dirFile.setWritable(true);

		} catch (Exception e) {

		}
	}

	/**
	 * Works depth-first: children are deleted before the directory itself, because delete() fails
	 * on a non-empty directory. Once one child fails, resultFlag stays false, the remaining
	 * children are skipped and the directory is kept. Returns false for a missing path.
	 */
	public static boolean deleteDir(String dirFullName) {
		File dir = new File(dirFullName);
		if (!dir.exists()) {
			return false;
		}
		boolean resultFlag = true;

		if (dir.isDirectory()) {
			for (File childDir : dir.listFiles()) {
				if (resultFlag) {
					resultFlag = deleteDir(childDir.getAbsolutePath());
				}
			}
		}
		if (resultFlag && dir.delete()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Closes and ignores any IOException. Null is accepted because callers start their streams as
	 * null and may never assign them.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
