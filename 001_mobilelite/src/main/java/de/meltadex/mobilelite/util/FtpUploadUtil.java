/*
 * Uploads one local file to an FTP server as an AsyncTask and can delete the local copy
 * afterwards. The constructor sets the connection data, the local path and the remote name.
 * doInBackground runs uploadFile and stores its result in uploadFlag. Only when that succeeds, and
 * the flag asks for it, does it delete the local file. A non-blank working directory that cannot
 * be entered aborts the upload. isUploadFlag exposes the stored result once the task has run.
 */
package de.meltadex.mobilelite.util;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;

import org.apache.commons.net.PrintCommandListener;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class FtpUploadUtil extends AsyncTask {

	private static final boolean PRINT_LOG = true;
	private static final String LOG_TAG = "FtpUtil";

	private FTPClient ftp = null;
	private String hostIP = "";
	private int portNumber = 0;
	private String userName = "";
	private String userPassword = "";
	private String localFileFullName = "";
	private String remoteFileName = "";

	private String workingDirName = "";

	/**
	 * Stays false until doInBackground completes, then holds the result of uploadFile.
	 */
	private boolean uploadFlag = false;

	private boolean deleteLocalFileBySucessfullSendFlag = false;

	public FtpUploadUtil(String hostIP, int portNumber, String userName,
			String userPassword, String localFileFullName, String remoteFileName) {
		this.hostIP = hostIP;
		this.portNumber = portNumber;
		this.userName = userName;
		this.userPassword = userPassword;
		this.localFileFullName = localFileFullName;
		this.remoteFileName = remoteFileName;
	}

	public FtpUploadUtil(String hostIP, int portNumber, String userName,
			String userPassword, String localFileFullName,
			String remoteFileName, String workingDirName) {
		this.hostIP = hostIP;
		this.portNumber = portNumber;
		this.userName = userName;
		this.userPassword = userPassword;
		this.localFileFullName = localFileFullName;
		this.remoteFileName = remoteFileName;
		this.workingDirName = workingDirName;
	}

	public FtpUploadUtil(String hostIP, int portNumber, String userName,
			String userPassword, String localFileFullName,
			String remoteFileName, String workingDirName,
			boolean deleteLocalFileBySucessfullSendFlag) {
		this.hostIP = hostIP;
		this.portNumber = portNumber;
		this.userName = userName;
		this.userPassword = userPassword;
		this.localFileFullName = localFileFullName;
		this.remoteFileName = remoteFileName;
		this.workingDirName = workingDirName;
		this.deleteLocalFileBySucessfullSendFlag = deleteLocalFileBySucessfullSendFlag;
	}

	/**
	 * Returns true only when the greeting is positive, any requested directory change succeeds and
	 * storeFile reports success. Every other path disconnects and returns false.
	 */
	private boolean uploadFile() {
		try {

			ftp = new FTPClient();

			// the login command is hidden so the password is not printed
			ftp.addProtocolCommandListener(new PrintCommandListener(
					new PrintWriter(System.out), true));

			ftp.connect(hostIP, portNumber);

			// connect() does not throw on a negative greeting, so the reply code must be checked
			// before login.
			if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
				ftp.disconnect();
				return false;
			}

			ftp.login(userName, userPassword);

			// Binary mode keeps the file bytes unchanged; ASCII mode would convert line endings.
			ftp.setFileType(org.apache.commons.net.ftp.FTPClient.BINARY_FILE_TYPE);

			if ((workingDirName != null) && (!workingDirName.trim().equals(""))) {
				// A directory that cannot be entered ends the upload with false, instead of
				// storing the file in the login directory.
				if (!ftp.changeWorkingDirectory(workingDirName)) {
					ftp.disconnect();
					return false;
				}
			}

			FileInputStream inStream = new FileInputStream(new File(
					localFileFullName));

			boolean flag;
			// The local stream is closed even when storeFile throws.
			try {
				flag = ftp.storeFile(remoteFileName, inStream);
			} finally {
				inStream.close();
			}

			ftp.disconnect();

			return flag;

		} catch (Exception f) {
			// no logout first: on a dead connection it throws and the socket would stay open
			try {
				ftp.disconnect();
			} catch (IOException e) {
			}
		}
		return false;

	}

	/**
	 * Disconnect
	 */
	private void disconnect() {
		// Logs out before closing the socket. IOExceptions from either step are ignored.
		if (ftp.isConnected()) {
			try {
				ftp.logout();
				ftp.disconnect();
			} catch (IOException f) {
			}
		}
	}

	/**
	 * @return the hostIP
	 */
	public String getHostIP() {
		return hostIP;
	}

	/**
	 * @param hostIP
	 *            the hostIP to set
	 */
	public void setHostIP(String hostIP) {
		this.hostIP = hostIP;
	}

	/**
	 * @return the portNumber
	 */
	public int getPortNumber() {
		return portNumber;
	}

	/**
	 * @param portNumber
	 *            the portNumber to set
	 */
	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the userPassword
	 */
	public String getUserPassword() {
		return userPassword;
	}

	/**
	 * @param userPassword
	 *            the userPassword to set
	 */
	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	/**
	 * @return the localFileFullName
	 */
	public String getLocalFileFullName() {
		return localFileFullName;
	}

	/**
	 * @param localFileFullName
	 *            the localFileFullName to set
	 */
	public void setLocalFileFullName(String localFileFullName) {
		this.localFileFullName = localFileFullName;
	}

	/**
	 * @return the remoteFileName
	 */
	public String getRemoteFileName() {
		return remoteFileName;
	}

	/**
	 * @param remoteFileName
	 *            the remoteFileName to set
	 */
	public void setRemoteFileName(String remoteFileName) {
		this.remoteFileName = remoteFileName;
	}

	/**
	 * @return the uploadFlag
	 */
	public boolean isUploadFlag() {
		return uploadFlag;
	}

	/**
	 * Deletes only a regular file. A directory or a missing path is left alone, and errors are
	 * ignored.
	 */
	private void deleteLocalFileBySucessfullSend() {
		try {
			File localFile = new File(localFileFullName);
			if (localFile.isFile()) {
				localFile.delete();
			}

		} catch (Exception e) {
		}
	}

	/**
	 * The returned Boolean goes to onPostExecute, and isUploadFlag reports the same value.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		uploadFlag = uploadFile();
		if (uploadFlag && deleteLocalFileBySucessfullSendFlag) {
			deleteLocalFileBySucessfullSend();
		}
		return uploadFlag;
	}

}
