/*
 * Uploads a batch of local files to an FTP server over a single session, run off the UI thread as
 * an AsyncTask. The constructor supplies the connection data and two parallel name arrays; entry i
 * of the local array is stored under entry i of the remote array. doInBackground calls uploadFiles
 * once. That method connects, logs in, switches to binary mode, optionally changes directory,
 * stores each file and disconnects. Each file can also be deleted locally once it has been stored.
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

public class FtpPaketUploadUtil extends AsyncTask {

	private static final boolean PRINT_LOG = true;
	private static final String LOG_TAG = "FtpPaketUploadUtil";

	/**
	 * Created anew on each uploadFiles call and also used by disconnect().
	 */
	private FTPClient ftp = null;
	private String hostIP = "";
	private int portNumber = 0;
	private String userName = "";
	private String userPassword = "";
	/**
	 * Paired with the remote array by index. An index the remote array lacks throws inside the
	 * per-file try, so that file is skipped.
	 */
	private String localFilesFullNameArray[] = null;
	private String remoteFilesNameArray[] = null;

	/**
	 * Null or blank means no directory change, so files land in whatever directory the session
	 * starts in.
	 */
	private String workingDirName = "";

	/**
	 * When true, each local file is deleted right after its own store succeeds, not after the
	 * whole batch.
	 */
	private boolean deleteLocalFileBySucessfullSendFlag = false;

	public FtpPaketUploadUtil(String hostIP, int portNumber, String userName,
			String userPassword, String localFilesFullNameArray[],
			String remoteFilesNameArray[]) {
		this.hostIP = hostIP;
		this.portNumber = portNumber;
		this.userName = userName;
		this.userPassword = userPassword;
		this.localFilesFullNameArray = localFilesFullNameArray;
		this.remoteFilesNameArray = remoteFilesNameArray;
	}

	public FtpPaketUploadUtil(String hostIP, int portNumber, String userName,
			String userPassword, String localFilesFullNameArray[],
			String remoteFilesNameArray[], String workingDirName) {
		this.hostIP = hostIP;
		this.portNumber = portNumber;
		this.userName = userName;
		this.userPassword = userPassword;
		this.localFilesFullNameArray = localFilesFullNameArray;
		this.remoteFilesNameArray = remoteFilesNameArray;
		this.workingDirName = workingDirName;
	}

	public FtpPaketUploadUtil(String hostIP, int portNumber, String userName,
			String userPassword, String localFilesFullNameArray[],
			String remoteFilesNameArray[], String workingDirName,
			boolean deleteLocalFileBySucessfullSendFlag) {
		this.hostIP = hostIP;
		this.portNumber = portNumber;
		this.userName = userName;
		this.userPassword = userPassword;
		this.localFilesFullNameArray = localFilesFullNameArray;
		this.remoteFilesNameArray = remoteFilesNameArray;
		this.workingDirName = workingDirName;
		this.deleteLocalFileBySucessfullSendFlag = deleteLocalFileBySucessfullSendFlag;
	}

	/**
	 * Returns false for a null or empty file list, a non-positive greeting or an exception outside
	 * the per-file loop. Otherwise it returns true once the loop ends, whatever the outcome for
	 * each file.
	 */
	private boolean uploadFiles() {
		boolean uploadFlag = false;
		try {
			if ((localFilesFullNameArray != null)
					&& (localFilesFullNameArray.length != 0)) {

				ftp = new FTPClient();

				// the login command is hidden so the password is not printed
				ftp.addProtocolCommandListener(new PrintCommandListener(
						new PrintWriter(System.out), true));

				ftp.connect(hostIP, portNumber);

				// connect() does not throw on a refusal reply, so the reply code has to be checked
				// before login.
				if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
					ftp.disconnect();
					return false;
				}

				ftp.login(userName, userPassword);

				// Binary mode sends the bytes unchanged; ASCII mode would rewrite line endings
				// inside the files.
				ftp.setFileType(org.apache.commons.net.ftp.FTPClient.BINARY_FILE_TYPE);

				if ((workingDirName != null)
						&& (!workingDirName.trim().equals(""))) {
					ftp.changeWorkingDirectory(workingDirName);
				}

				for (int fileNumber = 0; fileNumber < localFilesFullNameArray.length; fileNumber++) {
					// Per-file try: a missing local file or a failed store skips only that entry,
					// and the loop goes on.
					try {
						// Entries with a null or blank name on either side are skipped, and names
						// are trimmed before use.
						if ((localFilesFullNameArray[fileNumber] != null)
								&& (!localFilesFullNameArray[fileNumber].trim()
										.equals(""))
								&& (remoteFilesNameArray[fileNumber] != null)
								&& (!remoteFilesNameArray[fileNumber].trim()
										.equals(""))) {
							String localFileFullName = localFilesFullNameArray[fileNumber]
									.trim();
							String remoteFileName = remoteFilesNameArray[fileNumber]
									.trim();
							FileInputStream inStream = new FileInputStream(new File(
									localFileFullName));
							boolean flag;
							// The stream is closed whether or not storeFile throws.
							try {
								flag = ftp
										.storeFile(remoteFileName, inStream);
							} finally {
								inStream.close();
							}

							if (flag) {
								if (deleteLocalFileBySucessfullSendFlag) {
									deleteLocalFileBySucessfullSend(localFileFullName);
								}
							}
						}

					} catch (Exception e) {
					}
				}

				ftp.disconnect();
				uploadFlag = true;

			}
		} catch (Exception e) {
			// Reached when connect, login or the mode and directory calls throw. The socket is
			// closed if open and the method returns false.
			if ((ftp != null) && ftp.isConnected()) {
				try {
					ftp.disconnect();
				} catch (IOException f) {
				}
			}
		}
		return uploadFlag;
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

	private void deleteLocalFileBySucessfullSend(String localFileFullName) {
		try {
			File localFile = new File(localFileFullName);
			if (localFile.isFile()) {
				localFile.delete();
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Always returns true; the result of uploadFiles is not passed on.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		uploadFiles();
		return true;
	}
}
