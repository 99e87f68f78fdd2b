/*
 * Uploads one local file to an FTP server on an AsyncTask background thread, using Apache Commons
 * Net. The constructors and setters store the host, port, credentials, local path, remote name and
 * an optional working directory. doInBackground then runs uploadFile, which connects, checks the
 * reply, logs in, switches to binary mode, changes directory if one is set, stores the file and
 * disconnects. The outcome is kept in uploadFlag and also returned as the task result.
 */
package de.meltadex.mobilelite.commander.util;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;

import org.apache.commons.net.PrintCommandListener;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Util fopr ftp-access.
 */
public class FtpUploadUtil extends AsyncTask {

    private static final String LOG_TAG = "FtpUtil";
    private static final boolean PRINT_LOG = true;

    /**
     * Created anew for each upload and shared with disconnect for cleanup after an exception.
     */
    private FTPClient ftp = null;

    private String hostIP = "";
    private int portNumber = 0;
    private String userName = "";
    private String userPassword = "";
    private String localFileFullName = "";
    private String remoteFileName = "";

    /**
     * Empty means the file is stored in the directory the server starts in after login; only the
     * seven-argument constructor sets it, as there is no setter.
     */
    private String workingDirName = "";

    /**
     * Volatile so another thread reads the latest result through isUploadFlag; it stays false
     * until an upload succeeds.
     */
    private volatile boolean uploadFlag = false;

    /**
     * Constructor fopr upload without workingDir
     *
     * @param hostIP
     * @param portNumber
     * @param userName
     * @param userPassword
     * @param localFileFullName
     * @param remoteFileName
     */
    public FtpUploadUtil(String hostIP, int portNumber, String userName, String userPassword, String localFileFullName, String remoteFileName) {
        this.hostIP = hostIP;
        this.portNumber = portNumber;
        this.userName = userName;
        this.userPassword = userPassword;
        this.localFileFullName = localFileFullName;
        this.remoteFileName = remoteFileName;
    }

    /**
     * Constructor fopr upload with workingDir
     *
     * @param hostIP
     * @param portNumber
     * @param userName
     * @param userPassword
     * @param localFileFullName
     * @param remoteFileName
     * @param workingDir
     */
    public FtpUploadUtil(String hostIP, int portNumber, String userName, String userPassword, String localFileFullName, String remoteFileName, String workingDir) {
        this.hostIP = hostIP;
        this.portNumber = portNumber;
        this.userName = userName;
        this.userPassword = userPassword;
        this.localFileFullName = localFileFullName;
        this.remoteFileName = remoteFileName;
        this.workingDirName = workingDir;
    }

    /**
     * Upload file to ftp.
     */
    private boolean uploadFile() {

        try {
            ftp = new FTPClient();

            // suppress login details
            ftp.addProtocolCommandListener(new PrintCommandListener(new PrintWriter(System.out), true));
            ftp.connect(hostIP, portNumber);

            // A reply outside the positive-completion range after connecting ends the attempt with
            // false.
            int reply = ftp.getReplyCode();
            if (!FTPReply.isPositiveCompletion(reply)) {
                ftp.disconnect();
                return false;
            }

            ftp.login(userName, userPassword);

            // Binary mode sends the bytes unchanged, with no line-ending conversion.
            ftp.setFileType(FTP.BINARY_FILE_TYPE);

            // set working dir
            if ((workingDirName != null) && !workingDirName.trim().equals("")) {
                // A failed directory change aborts before the local file is opened.
                if (!ftp.changeWorkingDirectory(workingDirName)) {
                    ftp.disconnect();
                    return false;
                }
            }

            InputStream input = new FileInputStream(new File(localFileFullName));
            boolean result;
            try {
                // storeFile's true or false becomes the result; the local stream is closed in
                // finally either way.
                result = ftp.storeFile(remoteFileName, input);
            } finally {
                input.close();
            }
            ftp.disconnect();

            return result;
        } catch (Exception e) {
            // Any exception, such as a missing local file or a failed connect, ends in false after
            // the cleanup in disconnect.
            if (ftp != null) {
                disconnect();
            }
            return false;
        }
    }

    /**
     * Disconnect ftp.
     */
    private void disconnect() {
        // Skipped when no connection is open; IOExceptions from logout or disconnect are ignored.
        if (this.ftp.isConnected()) {
            try {
                this.ftp.logout();
                this.ftp.disconnect();
            } catch (IOException f) {
                // do nothing as file is already saved to server
            }
        }
    }


    //////////////////////////////////////////////////////////////////////////////////////////
    // Getters / Setters
    //////////////////////////////////////////////////////////////////////////////////////////
    public String getHostIP() {
        return hostIP;
    }

    public void setHostIP(String hostIP) {
        this.hostIP = hostIP;
    }

    public int getPortNumber() {
        return portNumber;
    }

    public void setPortNumber(int portNumber) {
        this.portNumber = portNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getLocalFileFullName() {
        return localFileFullName;
    }

    public void setLocalFileFullName(String localFileFullName) {
        this.localFileFullName = localFileFullName;
    }

    public String getRemoteFileName() {
        return remoteFileName;
    }

    public void setRemoteFileName(String remoteFileName) {
        this.remoteFileName = remoteFileName;
    }

    public boolean isUploadFlag() {
        return uploadFlag;
    }

    @Override
    protected Object doInBackground(Object... arg0) {

        // Runs on the background thread; AsyncTask also hands the returned Boolean to
        // onPostExecute.
        uploadFlag = uploadFile();
        return this.uploadFlag;
    }

}
