/*
 * Accepts TCP connections on PRINT_SERVER_PORT, reads each sender's full byte stream and passes it
 * to PrintModul.startPrintThread with the configured printer address and port. Connections are
 * handled one after another on this single thread, so the next client is accepted only after the
 * previous one has finished sending. It must be launched with start(), which calls run() and
 * enters the accept loop.
 */
package de.meltadex.mobilelite.demon;

import de.meltadex.mobilelite.config.Config;
import de.meltadex.mobilelite.modul.CommunicateModul;
import de.meltadex.mobilelite.modul.PrintModul;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class PrintServerDemon extends Thread {

    private static final String LOG_TAG = "PrintServerDemon";

    private static final boolean PRINT_LOG = false;

    private static int PRINT_SERVER_PORT = 9100;

    private void startServer() {
        try (ServerSocket serverSocket = new ServerSocket(PRINT_SERVER_PORT)) {

            while (true) {
                Socket socket = serverSocket.accept();
                try {
                    InputStream in = socket.getInputStream();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] data = new byte[10 * 1024];
                    int count = 0;
                    // Reading stops only at end of stream, when the sender closes its side; until
                    // then this thread cannot accept anyone else.
                    while ((count = in.read(data, 0, data.length)) != -1) {
                        bos.write(data, 0, count);
                    }

                    bos.flush();
                    byte[] printData = bos.toByteArray();
                    socket.close();

                    PrintModul.startPrintThread(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT, printData);
                } catch (Exception ex) {
                    CommunicateModul.appendToLog(ex.getMessage(), LOG_TAG);
                } finally {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (Exception ex) {
            // Reached if the port cannot be bound or accept fails; the error is logged and the
            // thread ends without restarting the server.
            CommunicateModul.appendToLog(ex.getMessage(), LOG_TAG);
        }
    }

    @Override
    public void run() {
        super.run();
        startServer();
    }
}
