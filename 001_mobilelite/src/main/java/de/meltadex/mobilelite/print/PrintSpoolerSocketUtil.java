package de.meltadex.mobilelite.print;

import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.util.DevicesUtil;
import de.meltadex.mobilelite.util.FileUtil;

import java.io.File;
import java.util.Arrays;

/**
 * Print spooler: sends the job files that CommunicateModul.saveToPrintSpooler leaves in the
 * printspooler folder to the printer at ip:port, oldest first. A job file is deleted once sent;
 * when the printer cannot be reached, the jobs stay and are tried again.
 */
public class PrintSpoolerSocketUtil implements Runnable {

	private static final long SPOOLER_INTERVAL = 1000L;

	private String serverIP;
	private int serverPort;

	public PrintSpoolerSocketUtil(String serverIP, int serverPort) {
		this.serverIP = serverIP;
		this.serverPort = serverPort;
	}

	@Override
	public void run() {
		while (true) {
			File[] jobFiles = new File(Constants.BASE_DIR_PATH + Constants.PRINT_SPOOLER_DIR).listFiles();
			if (jobFiles != null) {
				Arrays.sort(jobFiles);
				for (File jobFile : jobFiles) {
					if (!jobFile.getName().endsWith("." + Constants.PRINT_JOB_FILE_EXTENSION)) {
						continue;
					}
					byte[] printJob = FileUtil.readFileAsByteArray(jobFile.getAbsolutePath());
					if (!PrintNetSocketUtil.send(serverIP, serverPort, printJob)) {
						break;
					}
					jobFile.delete();
				}
			}
			DevicesUtil.Sleep(SPOOLER_INTERVAL);
		}
	}
}
