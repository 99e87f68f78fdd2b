/*
 * Reads, writes, copies and deletes files and directories on the local file system, and reads
 * files from the app's assets. Most methods catch their own exceptions and report failure through
 * a false, empty or null result instead of throwing. copyInputStreamToFile and
 * copyInputStreamToOutputStream throw IOException and close the streams they are given.
 * copyFileToFile opens a stream and hands it down through copyInputStreamToFile into
 * copyInputStreamToOutputStream, which owns closing it. The save and append methods create a
 * missing file before opening it.
 */
package de.meltadex.mobilelite.commander.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;

import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.modul.CommunicateModul;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

@SuppressLint("NewApi")
/**
 * DIese Klasse enthält Hilfsmethoden bei der Arbeit mit Files
 *
 */
public class FileUtil {

    private static final String LOG_TAG = "FileUtil";
    private static final boolean PRINT_LOG = false;

    /**
     * Save string to file.
     */
    public static boolean saveContentToFile(String dataPath, String text) {
        // Returns false on any IOException; the file is overwritten, not appended to, and
        // FileWriter encodes the text in the platform default charset.
        boolean res = true;
        File file = new File(dataPath);
        byte bytes[] = text.getBytes();
        try {
            if (!file.exists()) {
                file.createNewFile();
                file.setWritable(true);
            }
            FileWriter filewriter = new FileWriter(file);
            BufferedWriter out = new BufferedWriter(filewriter);

            try {
                out.write(text);
            } finally {
                // Closing the BufferedWriter in finally flushes it and closes the FileWriter
                // beneath it, even when write throws.
                out.close();
            }
        } catch (IOException e) {
            res = false;
        }
        return res;
    }

    /**
     * Save byte[] to file.
     */
    public static boolean saveContentToFile(String dataPath, byte byteContent[]) {
        boolean res = true;
        File file = new File(dataPath);
        try {
            if (!file.exists()) {
                file.createNewFile();
                file.setWritable(true);
            }
            // Replaces any existing content with exactly the given bytes.
            FileOutputStream out = new FileOutputStream(file);

            out.write(byteContent);

            out.flush();
            out.close();
        } catch (IOException e) {
            res = false;
        }
        return res;
    }


    /**
     * Append string to file.
     */
    public static boolean appendContentToFile(String dataPath, String text) {
        boolean res = true;
        File file = new File(dataPath);
        try {
            if (!file.exists()) {
                file.createNewFile();
                file.setWritable(true);
            }
            // The true argument opens the writer in append mode, and println adds a line separator
            // after the text, so each call adds one line.
            FileWriter filewriter = new FileWriter(file.getAbsolutePath(), true);
            BufferedWriter out = new BufferedWriter(filewriter);

            PrintWriter writer = new PrintWriter(out);
            writer.println(text);

            // Closing the PrintWriter flushes and closes the buffered writer and the file writer
            // beneath it.
            writer.close();
        } catch (IOException e) {
            res = false;
        }
        return res;
    }


    public static void makeDirReadable(String dirFullPath) {
        try {
            File dir = new File(dirFullPath);
            // Does nothing when the path is not a directory; any exception is ignored.
            if (dir.isDirectory()) {
                dir.setReadable(true);
            }
        } catch (Exception ex) {

        }
    }

    public static void makeFileReadable(String fileFullPath) {
        try {
            File file = new File(fileFullPath);
            if (file.isFile()) {
                file.setReadable(true);
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Sucht in den direkten Unterordnern von dirPath nach relFilePath und liefert den ersten gefundenen Pfad.
     */
    public static String findDir(String dirPath, String relFilePath) {
        File dir = null;
        File file = null;

        try {
            dir = new File(dirPath);
            // Only immediate subdirectories are checked, in listFiles order, e.g. dirPath "/data"
            // with children "a" and "b" and relFilePath "x/y.txt" tests "/data/a/x/y.txt" and then
            // "/data/b/x/y.txt"; "" means no match, an error, or dirPath is not a directory.
            if (dir.isDirectory()) {
                File[] dirs = dir.listFiles();
                for (int i = 0; i < dirs.length; i++) {
                    file = new File(dirs[i].getAbsolutePath() + File.separator + relFilePath);
                    if (file.exists()) {
                        return file.getAbsolutePath();
                    }
                }
            } else {
                return "";
            }
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * Reads the text of a file
     *
     * @param fileFullPath
     * @return the produced string
     */
    public static String readFileAsString(String fileFullPath) {
        String text = "";
        try {
            // Each line is trimmed and joined with no separator, so the lines "ab " and "  cd"
            // become "abcd"; any error returns "".
            BufferedReader reader = new BufferedReader(new FileReader(fileFullPath));
            String line = null;
            StringBuilder stringBuilder = new StringBuilder();
            line = reader.readLine();
            while (line != null) {
                stringBuilder.append(line.trim());
                line = reader.readLine();
            }
            reader.close();
            text = stringBuilder.toString();
        } catch (Exception ex) {
        }
        return text;

    }

    /**
     * Reads the text of a file.
     *
     * @param fileFullPath
     * @return the produced byte[]
     */
    public static byte[] readFileAsByteArray(String fileFullPath) {

        byte[] buffer = new byte[]{};
        try {
            File file = new File(fileFullPath);
            // A missing file gives an empty array; otherwise the buffer is sized from
            // file.length() and filled by one read call.
            if (file.exists()) {
                file.setReadable(true);
                buffer = new byte[(int) file.length()];

                FileInputStream inStream = new FileInputStream(file);
                try {
                    inStream.read(buffer);
                } finally {
                    inStream.close();
                }
            }
        } catch (Exception ex) {
        }
        return buffer;
    }

    /**
     * Copy file from assets to local filesystem
     */
    public static void copyFileFromAssets(Context ctx, String srcPath, String dstPath) {
        try {
            // Copies the asset in 1024-byte chunks into dstPath, overwriting it; every failure is
            // swallowed, so callers cannot tell whether the copy happened.
            final AssetManager am = ctx.getAssets();
            InputStream inputStream = am.open(srcPath);
            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(dstPath);

                byte buffer[] = new byte[1024];
                int length;

                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }

                outputStream.flush();
            } finally {
                // The nested finally closes the input stream even when closing the output throws.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } finally {
                    inputStream.close();
                }
            }

        } catch (FileNotFoundException ex) {

        } catch (IOException ex) {

        } catch (Exception ex) {

        }
    }


    /**
     * Reads the text of a file
     *
     * @param context
     * @param filePathFromAssets
     * @return the produced string
     */
    public static String readFileFromAssetsAsString(Context context, String filePathFromAssets) {
        String result = "";
        try {
            AssetManager am = context.getAssets();
            InputStream inputStream = am.open(filePathFromAssets);

            StringBuilder builder = new StringBuilder();

            // Decodes as UTF-8 and appends Constants.LINE_END after every line, the last included,
            // so a two-line asset ends with LINE_END.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                builder.append(line + Constants.LINE_END);
            }
            reader.close();
            result = builder.toString();
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * Reads the text of a file
     *
     * @return the produced string
     */
    public static String readStringFromAssetsFile(Context context, String fileName) {
        String result = "";

        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);

            // Sizes the buffer from available() and decodes it with the platform default charset;
            // any error gives "".
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            result = new String(buffer);
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * Copy file
     */
    public static void copyFile(String sourceFullFileName, String destinateFullFileName) {
        try {
            File sourceFile = new File(sourceFullFileName);
            File destinateFile = new File(destinateFullFileName);

            // Same chunked copy as copyFileFromAssets but between two files; a missing source or
            // any I/O error is swallowed.
            InputStream in = new FileInputStream(sourceFile);
            OutputStream out = null;
            try {
                out = new FileOutputStream(destinateFile);

                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                try {
                    in.close();
                } finally {
                    if (out != null) {
                        out.close();
                    }
                }
            }

        } catch (Exception ex) {
        }
    }

    public static boolean copyFileToFile(File srcFile, File destFile) {
        boolean result = true;
        try {
            FileInputStream input = new FileInputStream(srcFile);
            // The copy closes the input stream; the destination then takes the source's
            // modification time. Any exception gives false.
            copyInputStreamToFile(input, destFile);
            destFile.setLastModified(srcFile.lastModified());
        } catch (Exception ex) {
            result = false;
        }

        return result;
    }

    public static void copyInputStreamToFile(InputStream input, File file) throws IOException {
        OutputStream output;
        try {
            output = new FileOutputStream(file);
        } catch (IOException e) {
            // The input is closed here because copyInputStreamToOutputStream, which would close
            // it, is never reached when the output cannot be opened.
            input.close();
            throw e;
        }
        copyInputStreamToOutputStream(input, output);
    }

    public static void copyInputStreamToOutputStream(InputStream input, OutputStream output) throws IOException {
        try {
            byte[] buffer = new byte[1024];
            int n = 0;
            // read returns -1 at end of stream; unlike the loops above, which stop on any count of
            // 0 or less, a zero-length read keeps this loop going.
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
            }
        } finally {
            // Both streams are closed whatever happens: output first, then input, even if closing
            // output throws.
            try {
                output.close();
            } finally {
                input.close();
            }
        }
    }

    public static File createDir(String fullDirName) {
        try {
            File dir = new File(fullDirName);
            // mkdirs also creates missing parents; the File is returned whether or not creation
            // worked, and null comes back only after an exception, which is logged through
            // CommunicateModul.
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            dir.setReadable(true);
            dir.setWritable(true);
            return dir;
        } catch (Exception ex) {
            CommunicateModul.appendToLog(ex.toString(), LOG_TAG);
        }
        return null;
    }

    public static boolean deleteDir(String path) {
        File rootFile = new File(path);
        // Deletes path and everything under it, depth first; a path that does not exist gives
        // false.
        if (!rootFile.exists()) {
            return false;
        }
        boolean result = true;
        if (rootFile.isDirectory()) {
            for (File child : rootFile.listFiles()) {
                // Once a child fails, result stays false and the && skips every later child, e.g.
                // with children a and b, a failed delete of a leaves b and the root in place.
                if (!(result && deleteDir(child.getAbsolutePath())))
                    result = false;
            }
        }
        // The root is deleted only when every child went, and the result is true only if that
        // delete succeeds.
        if (result && rootFile.delete())
            result = true;
        else
            result = false;
        return result;
    }


}
